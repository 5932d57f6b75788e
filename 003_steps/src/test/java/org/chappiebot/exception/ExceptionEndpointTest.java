/*
 * Runs the application with a chat-model stub server supplied by OpenAiStubResource and talks
 * JSON-RPC 2.0 to it over a WebSocket at /quarkus/json-rpc. One test checks that the reply fields
 * come from the stack trace and source that were sent, with and without source. The other sends an
 * unknown method, wrong parameter types and broken JSON and expects the standard error codes. The
 * same connection must then still serve a normal call.
 */
package org.chappiebot.exception;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import dev.langchain4j.memory.chat.ChatMemoryProvider;

import io.quarkus.test.common.QuarkusTestResource;
import io.quarkus.test.common.http.TestHTTPResource;
import io.quarkus.test.junit.QuarkusTest;

import jakarta.inject.Inject;

import java.net.URI;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * Asks the running service for fixes over its JSON-RPC WebSocket, answered through the local
 * OpenAI-compatible stand-in.
 */
@QuarkusTest
@QuarkusTestResource(OpenAiStubResource.class)
class ExceptionEndpointTest {

    /**
     * Tab escapes give the stack-frame indentation, and the closing quotes on the last line leave
     * no trailing newline.
     */
    static final String NPE = """
            java.lang.NullPointerException: Cannot invoke "String.length()" because "name" is null
            \tat org.acme.Greeter.greet(Greeter.java:5)
            \tat org.acme.Main.main(Main.java:3)""";
    static final String GREETER = """
            package org.acme;

            public class Greeter {
                public int greet(String name) {
                    return name.length();
                }
            }""";
    static final String DIVISION = """
            java.lang.ArithmeticException: / by zero
            \tat org.acme.Calc.divide(Calc.java:3)""";

    @TestHTTPResource("/quarkus/json-rpc")
    URI endpoint;

    @Inject
    ChatMemoryProvider chatMemoryProvider;

    /**
     * Named parameters map to the endpoint's arguments, and "exception#suggestfix" is scope, then
     * method. The source key is always present, so blank and empty sources also reach the
     * endpoint.
     */
    static String suggestFix(int id, String stacktrace, String source) throws Exception {
        return new ObjectMapper().writeValueAsString(Map.of("jsonrpc", "2.0", "id", id, "method", "exception#suggestfix",
                "params", Map.of("programmingLanguage", "java", "product", "Quarkus", "version", "3.13.3",
                        "stacktrace", stacktrace, "source", source)));
    }

    JsonRpcClient connect() {
        return new JsonRpcClient(URI.create(endpoint.toString().replaceFirst("^http", "ws")));
    }

    @Test
    void suggestsFixesDrawnFromEachStackTrace() throws Exception {
        try (JsonRpcClient client = connect()) {
            JsonNode withSource = client.call(suggestFix(1, NPE, GREETER));
            // The reply echoes the request id, which is how replies on one connection are told
            // apart.
            assertEquals(1, withSource.get("id").asInt());
            JsonNode fix = withSource.get("result");
            assertTrue(fix.get("response").asText().contains("NullPointerException"), fix.toString());
            assertTrue(fix.get("suggestedSource").asText().contains("return name.length();"), fix.toString());
            assertTrue(fix.get("diff").asText().contains("Greeter"), fix.toString());

            // A blank source takes the four-parameter method, whose prompt has no source block.
            JsonNode blank = client.call(suggestFix(2, DIVISION, " ")).get("result");
            assertTrue(blank.get("response").asText().contains("ArithmeticException"), blank.toString());
            // With no source sent, the suggested source comes back empty.
            assertEquals("", blank.get("suggestedSource").asText());

            // No call leaves its messages in the memory that calls without a memory id share.
            assertTrue(chatMemoryProvider.get("default").messages().isEmpty());
        }
    }

    @Test
    void answersErrorsAndKeepsTheConnection() throws Exception {
        try (JsonRpcClient client = connect()) {
            JsonNode unknown = client.call("{\"jsonrpc\":\"2.0\",\"id\":3,\"method\":\"exception#nosuch\",\"params\":{}}");
            // -32601 is the JSON-RPC 2.0 method-not-found code, and the id is still echoed on an
            // error.
            assertEquals(-32601, unknown.get("error").get("code").asInt());
            assertEquals(3, unknown.get("id").asInt());

            JsonNode badParams = client.call("{\"jsonrpc\":\"2.0\",\"id\":4,\"method\":\"exception#suggestfix\",\"params\":"
                    + "{\"programmingLanguage\":{\"not\":\"a string\"},\"product\":\"Quarkus\",\"version\":\"3.13.3\","
                    + "\"stacktrace\":\"x\",\"source\":\"\"}}");
            // -32602 means invalid params: programmingLanguage is an object where a string is
            // expected.
            assertEquals(-32602, badParams.get("error").get("code").asInt());

            // The truncated text cannot be parsed, which gives -32700.
            assertEquals(-32700, client.call("{\"jsonrpc\":\"2.0\",\"id\":").get("error").get("code").asInt());

            // An empty source takes the four-parameter path, the same as a blank one.
            JsonNode stillServed = client.call(suggestFix(5, DIVISION, ""));
            assertTrue(stillServed.get("result").get("response").asText().contains("ArithmeticException"));
        }
    }
}
