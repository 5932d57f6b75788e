/*
 * Boots an empty application with the extension against the Tavily stub server and checks that the
 * configured options shape the results. Excluded domains are filtered out, result URLs arrive
 * percent-encoded, raw content fills each result's content, and the answer lands in the search
 * metadata. A request's own maximum overrides the configured one.
 */
package io.quarkiverse.langchain4j.tavily.deployment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.langchain4j.web.search.WebSearchEngine;
import dev.langchain4j.web.search.WebSearchOrganicResult;
import dev.langchain4j.web.search.WebSearchRequest;
import dev.langchain4j.web.search.WebSearchResults;

import com.sun.net.httpserver.HttpServer;
import io.quarkus.test.QuarkusUnitTest;
import jakarta.inject.Inject;

import java.io.IOException;
import java.util.List;

import org.chappiebot.stubs.tavily.TavilyStubServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

/**
 * An application with the extension injects {@link WebSearchEngine} and searches the local stand-in.
 */
class TavilyWebSearchTest {

    private static final String BASE_URL = "quarkus.langchain4j.tavily.base-url";
    private static HttpServer stub;

    @RegisterExtension
    static final QuarkusUnitTest app = new QuarkusUnitTest()
            .withEmptyApplication()
            // started once, before the application, which reads its address from a system property
            .setBeforeAllCustomizer(() -> {
                try {
                    stub = TavilyStubServer.start(0, "test-key");
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
                // The base URL carries the port the system chose, since the server was started on
                // port 0.
                System.setProperty(BASE_URL, "http://localhost:" + stub.getAddress().getPort());
            })
            .setAfterAllCustomizer(() -> {
                stub.stop(0);
                // Removing the property after all tests keeps a later test in the same JVM from
                // reaching a stopped server.
                System.clearProperty(BASE_URL);
            })
            .overrideConfigKey("quarkus.langchain4j.tavily.api-key", "test-key")
            // the stand-in rejects any depth but "basic" and "advanced"
            .overrideConfigKey("quarkus.langchain4j.tavily.search-depth", "advanced")
            .overrideConfigKey("quarkus.langchain4j.tavily.include-answer", "true")
            .overrideConfigKey("quarkus.langchain4j.tavily.include-raw-content", "true")
            .overrideConfigKey("quarkus.langchain4j.tavily.exclude-domains", "docs.example.com");

    @Inject
    WebSearchEngine engine;

    @Test
    void searchesWithTheConfiguredOptions() {
        WebSearchResults results = engine.search("quarkus");

        // "quarkus" matches four documents: one is on an excluded domain, one has a URL that cannot be
        // made a URI and is dropped
        List<String> urls = results.results().stream().map(r -> r.url().toString()).toList();
        // %20 and %7C are the percent-encoded space and pipe, the form the result URL sanitizer
        // gives such characters before the URL becomes a URI.
        assertEquals(List.of("https://guides.example.org/writing-extensions",
                "https://blog.example.com/posts/quarkus%20tips%7Ctricks"), urls);
        WebSearchOrganicResult first = results.results().get(0);
        assertEquals("Writing Quarkus extensions", first.title());
        // The snippet comes from the result's content field and the content from raw_content,
        // which the engine reads only because include-raw-content is true.
        assertTrue(first.snippet().startsWith("A Quarkus extension has a runtime module"));
        assertTrue(first.content().endsWith("Recorders turn method calls into bytecode."));
        // Metadata holds "answer" only when include-answer is set and the reply has one; otherwise
        // the map is empty and this would be null.
        String answer = (String) results.searchInformation().metadata().get("answer");
        assertNotNull(answer);
        assertTrue(answer.startsWith("A Quarkus extension has a runtime module"));

        // max_results from the request
        assertEquals(1, engine.search(WebSearchRequest.from("quarkus", 1)).results().size());
    }
}
