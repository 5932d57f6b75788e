package io.quarkiverse.langchain4j.tavily.deployment;

import static org.junit.jupiter.api.Assertions.assertTrue;

import io.quarkus.test.QuarkusUnitTest;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

/**
 * Start-up fails with a config error naming the api-key property when it is not set.
 */
class TavilyMissingApiKeyTest {

    @RegisterExtension
    static final QuarkusUnitTest app = new QuarkusUnitTest()
            .withEmptyApplication()
            .assertException(e -> assertTrue(messages(e).contains("quarkus.langchain4j.tavily.api-key"),
                    () -> messages(e)));

    private static String messages(Throwable e) {
        StringBuilder text = new StringBuilder();
        for (Throwable t = e; t != null; t = t.getCause()) {
            text.append(t.getMessage()).append('\n');
        }
        return text.toString();
    }

    @Test
    void failsStartUp() {
        // the assertion is made on the start-up failure
    }
}
