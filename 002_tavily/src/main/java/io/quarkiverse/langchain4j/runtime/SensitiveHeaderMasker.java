package io.quarkiverse.langchain4j.runtime;

import java.util.Locale;
import java.util.Set;

/**
 * Tells which HTTP headers carry secrets and masks their values for logging.
 */
public final class SensitiveHeaderMasker {

    private static final Set<String> SENSITIVE = Set.of("authorization", "proxy-authorization", "cookie",
            "set-cookie");

    private SensitiveHeaderMasker() {
    }

    /**
     * Whether the header (any casing) carries credentials: authorization, cookies, api keys.
     */
    public static boolean isSensitive(String headerName) {
        String name = headerName.toLowerCase(Locale.ROOT);
        return SENSITIVE.contains(name) || name.contains("api-key") || name.contains("api_key")
                || name.contains("apikey");
    }

    /**
     * Keeps only the first few characters of the value; short values are hidden completely.
     */
    public static String mask(String value) {
        if (value == null || value.length() <= 8) {
            return "*****";
        }
        return value.substring(0, 4) + "*****";
    }
}
