// Stand-in: a local Tavily search API server, used in place of the real Tavily web search service,
// which cannot be reached here. It answers from the few documents in tavily-documents.json.
package org.chappiebot.stubs.tavily;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.stream.Collectors;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Answers {@code POST /search} like Tavily: checks {@code api_key} (401 otherwise) and
 * {@code search_depth} (400 unless basic or advanced), matches documents by query words and honours
 * {@code max_results}, {@code include_domains}, {@code exclude_domains}, {@code include_answer} and
 * {@code include_raw_content}.
 */
public class TavilyStubServer {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    /**
     * Usage: {@code TavilyStubServer [port (8090)] [api key (tvly-local)]}.
     */
    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090,
                args.length > 1 ? args[1] : "tvly-local");
        System.out.println("Tavily stand-in listening on http://localhost:" + server.getAddress().getPort());
    }

    /**
     * Starts the server on localhost; port 0 picks a free port.
     */
    public static HttpServer start(int port, String apiKey) throws IOException {
        JsonNode documents;
        try (InputStream in = TavilyStubServer.class.getResourceAsStream("/tavily-documents.json")) {
            documents = MAPPER.readTree(in);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/search", exchange -> {
            try (exchange) {
                JsonNode request = MAPPER.readTree(exchange.getRequestBody());
                if (!"POST".equals(exchange.getRequestMethod()) || !request.isObject()) {
                    reply(exchange, 400, error("Send a JSON object with POST."));
                } else if (!apiKey.equals(request.path("api_key").asText())) {
                    reply(exchange, 401, error("Unauthorized: missing or invalid API key."));
                } else if (!Set.of("basic", "advanced").contains(request.path("search_depth").asText("basic"))) {
                    reply(exchange, 400, error("Invalid search_depth, use basic or advanced."));
                } else {
                    reply(exchange, 200, search(documents, request));
                }
            }
        });
        server.start();
        return server;
    }

    private static ObjectNode search(JsonNode documents, JsonNode request) {
        String query = request.path("query").asText("");
        Set<String> words = Arrays.stream(query.toLowerCase(Locale.ROOT).split("\\W+"))
                .filter(w -> w.length() > 2).collect(Collectors.toSet());
        Set<String> include = texts(request.path("include_domains"));
        Set<String> exclude = texts(request.path("exclude_domains"));
        List<ObjectNode> matches = new ArrayList<>();
        for (JsonNode doc : documents) {
            String text = (doc.path("title").asText() + " " + doc.path("content").asText()).toLowerCase(Locale.ROOT);
            long found = words.stream().filter(text::contains).count();
            String host = host(doc.path("url").asText());
            if (found == 0 || (!include.isEmpty() && !inDomains(host, include)) || inDomains(host, exclude)) {
                continue;
            }
            ObjectNode result = MAPPER.createObjectNode()
                    .put("title", doc.path("title").asText())
                    .put("url", doc.path("url").asText())
                    .put("content", doc.path("content").asText())
                    .put("score", (double) found / words.size());
            result.set("raw_content", request.path("include_raw_content").asBoolean()
                    ? doc.path("raw_content") : MAPPER.nullNode());
            matches.add(result);
        }
        matches.sort(Comparator.comparingDouble((ObjectNode r) -> r.path("score").asDouble()).reversed());
        List<ObjectNode> results = matches.subList(0, Math.min(matches.size(), request.path("max_results").asInt(5)));

        ObjectNode response = MAPPER.createObjectNode().put("query", query);
        if (request.path("include_answer").asBoolean()) {
            // the answer is the first sentence of each result, best first
            response.put("answer", results.isEmpty() ? "No answer found." : results.stream()
                    .map(r -> r.path("content").asText().split("(?<=\\.) ")[0])
                    .collect(Collectors.joining(" ")));
        } else {
            response.putNull("answer");
        }
        // This stub always returns an empty images array and ignores include_images, while Tavily
        // returns image URLs when that flag is true.
        response.putArray("images");
        response.putArray("results").addAll(results);
        // The response_time is fixed here, whereas Tavily reports the time the search actually
        // took.
        response.put("response_time", 0.01);
        return response;
    }

    private static Set<String> texts(JsonNode array) {
        Set<String> values = new HashSet<>();
        array.forEach(v -> values.add(v.asText().toLowerCase(Locale.ROOT)));
        return values;
    }

    /** Host part of a URL, taken from the text since some document URLs are not valid URIs. */
    private static String host(String url) {
        String rest = url.substring(url.indexOf("://") + 3);
        return rest.split("[/:?#]", 2)[0].toLowerCase(Locale.ROOT);
    }

    private static boolean inDomains(String host, Set<String> domains) {
        return domains.stream().anyMatch(d -> host.equals(d) || host.endsWith("." + d));
    }

    private static ObjectNode error(String message) {
        ObjectNode body = MAPPER.createObjectNode();
        body.putObject("detail").put("error", message);
        return body;
    }

    private static void reply(HttpExchange exchange, int status, JsonNode body) throws IOException {
        byte[] bytes = MAPPER.writeValueAsBytes(body);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
    }
}
