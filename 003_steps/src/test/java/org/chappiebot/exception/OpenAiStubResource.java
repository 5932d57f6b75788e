/*
 * Starts a local OpenAI-compatible HTTP server for Quarkus tests and returns config pointing the
 * chat model at it, using the key the server was started with.
 */
package org.chappiebot.exception;

import com.sun.net.httpserver.HttpServer;

import io.quarkus.test.common.QuarkusTestResourceLifecycleManager;

import java.util.Map;

import org.chappiebot.stubs.openai.OpenAiStubServer;

/**
 * Starts the local OpenAI-compatible stand-in on a free port and points the service at it.
 */
public class OpenAiStubResource implements QuarkusTestResourceLifecycleManager {

    private HttpServer server;

    @Override
    public Map<String, String> start() {
        try {
            // Port 0 lets the system choose a free port, which the returned base URL reads back
            // from the server address.
            server = OpenAiStubServer.start(0, "sk-test");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return Map.of("quarkus.langchain4j.openai.base-url", "http://localhost:" + server.getAddress().getPort() + "/v1",
                "quarkus.langchain4j.openai.api-key", "sk-test");
    }

    @Override
    public void stop() {
        server.stop(0);
    }
}
