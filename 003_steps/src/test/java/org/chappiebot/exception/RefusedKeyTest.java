/*
 * Boots the app against the local chat server with a profile that swaps in another API key. It
 * then checks that one JSON-RPC call comes back as an error object.
 */
package org.chappiebot.exception;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import io.quarkus.test.common.QuarkusTestResource;
import io.quarkus.test.common.http.TestHTTPResource;
import io.quarkus.test.junit.QuarkusTest;
import io.quarkus.test.junit.QuarkusTestProfile;
import io.quarkus.test.junit.TestProfile;

import java.net.URI;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * A key that the chat-completions server refuses reaches the JSON-RPC caller as an error.
 */
@QuarkusTest
@QuarkusTestResource(OpenAiStubResource.class)
@TestProfile(RefusedKeyTest.WrongKey.class)
class RefusedKeyTest {

    public static class WrongKey implements QuarkusTestProfile {
        @Override
        public Map<String, String> getConfigOverrides() {
            // A key different from the one the local server was started with, so chat requests
            // made with it are expected to be refused.
            return Map.of("quarkus.langchain4j.openai.api-key", "sk-wrong");
        }
    }

    @TestHTTPResource("/quarkus/json-rpc")
    URI endpoint;

    @Test
    void refusedKeyIsAnError() throws Exception {
        // Replaces only the leading http, so http becomes ws and https becomes wss.
        try (JsonRpcClient client = new JsonRpcClient(URI.create(endpoint.toString().replaceFirst("^http", "ws")))) {
            JsonNode reply = client.call(ExceptionEndpointTest.suggestFix(1, ExceptionEndpointTest.DIVISION, ""));
            // -32603 is the JSON-RPC internal error code; the message is expected to carry the
            // HTTP 401 status.
            assertEquals(-32603, reply.get("error").get("code").asInt());
            assertTrue(reply.get("error").get("message").asText().contains("401"), reply.toString());
        }
    }
}
