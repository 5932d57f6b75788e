// Stand-in: a local OpenAI-compatible chat-completions server for the assistant service, used in place
// of a real language model, since none can be had here. Its answers are computed from the request.
package org.chappiebot.stubs.openai;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Answers {@code POST /v1/chat/completions}: a stack trace in the last user message gets a JSON fix
 * (response, explanation, diff, suggestedSource) derived from the trace and source; other text is echoed.
 */
public class OpenAiStubServer {

    private static final ObjectMapper MAPPER = new ObjectMapper();
    private static final AtomicLong IDS = new AtomicLong();
    private static final Pattern TYPE = Pattern.compile("([\\w$]+(?:\\.[\\w$]+)+)(?::\\s*(.*))?");
    private static final Pattern FENCE = Pattern.compile("(?ms)^([ \\t]*)```[^\\n]*\\n(.*?)\\n[ \\t]*```");
    private static final Pattern FRAME = Pattern.compile("at\\s+([\\w$.<>/]+)\\.([\\w$<>]+)\\(([^:()]+):(\\d+)\\)");

    public static HttpServer start(int port, String apiKey) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // daemon workers, so a stopped server leaves nothing running; the dispatcher keeps main alive
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "openai-stub");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", exchange -> {
            try (exchange) {
                handle(exchange, apiKey);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        String key = args.length > 1 ? args[1] : "sk-local";
        HttpServer server = start(port, key);
        System.out.println("OpenAI stand-in listening on http://127.0.0.1:" + server.getAddress().getPort() + "/v1");
    }

    private static void handle(HttpExchange ex, String apiKey) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (!"POST".equals(ex.getRequestMethod())
                || !(path.equals("/v1/chat/completions") || path.equals("/chat/completions"))) {
            send(ex, 404, error("Unknown request URL: " + path, null));
            return;
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String key = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : "";
        if (!key.equals(apiKey)) {
            send(ex, 401, error("Incorrect API key provided: " + key, "invalid_api_key"));
            return;
        }
        JsonNode request;
        try (InputStream in = ex.getRequestBody()) {
            request = MAPPER.readTree(in);
        } catch (IOException e) {
            request = null;
        }
        JsonNode messages = request == null ? null : request.get("messages");
        if (messages == null || !messages.isArray() || messages.isEmpty()) {
            send(ex, 400, error("Could not parse the JSON body or it has no messages", null));
            return;
        }
        String last = "";
        int promptTokens = 0;
        for (JsonNode m : messages) {
            String content = m.path("content").asText();
            promptTokens += words(content);
            if ("user".equals(m.path("role").asText())) {
                last = content;
            }
        }
        // The answer here is computed from the last user message alone, unlike the OpenAI API,
        // whose model answers from the whole conversation; fields such as stream, n, temperature
        // and tools are ignored, so a single choice always comes back as one JSON body rather than
        // the server-sent events the API sends when stream is true.
        String answer = answer(last);
        ObjectNode body = MAPPER.createObjectNode();
        body.put("id", "chatcmpl-" + IDS.incrementAndGet());
        body.put("object", "chat.completion");
        body.put("created", System.currentTimeMillis() / 1000);
        // A request without a model gets gpt-4o-mini here, whereas the OpenAI API rejects a
        // request that names no model.
        body.put("model", request.path("model").asText("gpt-4o-mini"));
        ObjectNode choice = body.putArray("choices").addObject();
        choice.put("index", 0);
        choice.putObject("message").put("role", "assistant").put("content", answer);
        choice.put("finish_reason", "stop");
        int completionTokens = words(answer);
        // These counts are whitespace-separated words, unlike the OpenAI API, which counts
        // tokenizer tokens.
        body.putObject("usage").put("prompt_tokens", promptTokens).put("completion_tokens", completionTokens)
                .put("total_tokens", promptTokens + completionTokens);
        send(ex, 200, body);
    }

    private static String answer(String user) throws IOException {
        List<String> blocks = new ArrayList<>();
        for (Matcher b = FENCE.matcher(user); b.find();) {
            // the fence's indentation was put before the block's first line too
            blocks.add(b.group(2).startsWith(b.group(1)) ? b.group(2).substring(b.group(1).length()) : b.group(2));
        }
        if (blocks.isEmpty()) {
            String t = user.strip();
            return "You said: " + t.substring(0, Math.min(200, t.length()));
        }
        String trace = blocks.get(0).strip();
        Matcher type = TYPE.matcher(trace.lines().findFirst().orElse(""));
        boolean typed = type.find();
        String fqType = typed ? type.group(1) : "java.lang.Exception";
        String message = typed && type.group(2) != null ? type.group(2).strip() : "";
        String simpleType = fqType.substring(fqType.lastIndexOf('.') + 1);
        Matcher frame = FRAME.matcher(trace);
        boolean hasFrame = frame.find();
        String method = hasFrame ? frame.group(2) : null;
        String file = hasFrame ? frame.group(3) : "Source.java";
        int line = hasFrame ? Integer.parseInt(frame.group(4)) : 0;
        String where = hasFrame ? frame.group(1).substring(frame.group(1).lastIndexOf('/') + 1) + "." + method
                + " (" + file + ":" + line + ")" : "an unknown place";
        String thrown = " was thrown in " + where + (message.isEmpty() ? "." : ": " + message);

        String suggested = "";
        String diff = "";
        if (blocks.size() > 1) {
            // mark the frame's line, else the first line naming the method, else the first line
            List<String> src = new ArrayList<>(Arrays.asList(blocks.get(1).split("\n", -1)));
            int at = line >= 1 && line <= src.size() ? line : 0;
            for (int i = 0; at == 0 && method != null && i < src.size(); i++) {
                at = src.get(i).contains(method) ? i + 1 : 0;
            }
            at = Math.max(at, 1);
            String target = src.get(at - 1);
            String fix = target.substring(0, target.length() - target.stripLeading().length()) + "// Fix: "
                    + simpleType + " thrown here" + (message.isEmpty() ? "" : ": " + message);
            src.add(at - 1, fix);
            suggested = String.join("\n", src);
            diff = "--- a/" + file + "\n+++ b/" + file + "\n@@ -" + at + ",1 +" + at + ",2 @@\n+" + fix + "\n "
                    + target + "\n";
        }
        ObjectNode fixNode = MAPPER.createObjectNode();
        fixNode.put("response", "A " + fqType + thrown);
        fixNode.put("explanation", explain(simpleType) + " It" + thrown);
        fixNode.put("diff", diff);
        fixNode.put("suggestedSource", suggested);
        return MAPPER.writeValueAsString(fixNode);
    }

    private static String explain(String simpleType) {
        return switch (simpleType.endsWith("IndexOutOfBoundsException") ? "IndexOutOfBounds" : simpleType) {
            case "NullPointerException" -> "A null value was used where an object is needed; check it first.";
            case "IndexOutOfBounds" -> "An index outside an array, list or string was used; check it against the size.";
            case "NumberFormatException" -> "A text that is no valid number was parsed; validate the input first.";
            case "ClassCastException" -> "An object was cast to a type it is not; check it with instanceof first.";
            case "ArithmeticException" -> "An illegal arithmetic operation, e.g. a division by zero, was done.";
            default -> "The code hit a state it cannot handle; check the arguments and state there.";
        };
    }

    private static int words(String s) {
        String t = s.strip();
        return t.isEmpty() ? 0 : t.split("\\s+").length;
    }

    private static ObjectNode error(String message, String code) {
        ObjectNode err = MAPPER.createObjectNode();
        err.putObject("error").put("message", message).put("type", "invalid_request_error").putNull("param")
                .put("code", code);
        return err;
    }

    private static void send(HttpExchange ex, int status, JsonNode body) throws IOException {
        byte[] bytes = MAPPER.writeValueAsBytes(body);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
    }
}
