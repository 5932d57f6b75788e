package io.quarkiverse.langchain4j.tavily;

import java.util.Locale;

/**
 * Search depth of a Tavily search; Tavily's API knows {@code basic} and {@code advanced}.
 */
public enum SearchDepth {
    BASIC,
    ADVANCED;

    /**
     * The value sent on the wire, in lower case.
     */
    public String value() {
        return name().toLowerCase(Locale.ROOT);
    }
}
