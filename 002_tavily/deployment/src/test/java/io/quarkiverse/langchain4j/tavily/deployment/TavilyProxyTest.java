/*
 * Starts the Tavily stub server on a free port before the application boots and points the "local"
 * proxy configuration at it. It then checks that a search against a host under .invalid, which
 * cannot resolve, still returns the stub's result, so the request must have gone through the
 * proxy.
 */
package io.quarkiverse.langchain4j.tavily.deployment;

import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.langchain4j.web.search.WebSearchEngine;

import com.sun.net.httpserver.HttpServer;
import io.quarkus.test.QuarkusUnitTest;
import jakarta.inject.Inject;

import java.io.IOException;

import org.chappiebot.stubs.tavily.TavilyStubServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

/**
 * The named proxy configuration takes effect: a base URL that resolves nowhere is reached through
 * the proxy, here the local stand-in itself.
 */
class TavilyProxyTest {

    private static final String PROXY_PORT = "quarkus.proxy.local.port";
    private static HttpServer stub;

    @RegisterExtension
    static final QuarkusUnitTest app = new QuarkusUnitTest()
            .withEmptyApplication()
            .setBeforeAllCustomizer(() -> {
                try {
                    stub = TavilyStubServer.start(0, "test-key");
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
                // The port is known only once the server is up, after the override chain was
                // already built, so it reaches the configuration as a system property.
                System.setProperty(PROXY_PORT, String.valueOf(stub.getAddress().getPort()));
            })
            .setAfterAllCustomizer(() -> {
                stub.stop(0);
                // Clearing the property keeps the port from leaking into later tests in the same
                // JVM.
                System.clearProperty(PROXY_PORT);
            })
            .overrideConfigKey("quarkus.langchain4j.tavily.api-key", "test-key")
            .overrideConfigKey("quarkus.langchain4j.tavily.base-url", "http://tavily.invalid")
            .overrideConfigKey("quarkus.langchain4j.tavily.proxy-configuration-name", "local")
            .overrideConfigKey("quarkus.proxy.local.host", "localhost");

    @Inject
    WebSearchEngine engine;

    @Test
    void searchesThroughTheNamedProxy() {
        assertEquals("Java records", engine.search("records").results().get(0).title());
    }
}
