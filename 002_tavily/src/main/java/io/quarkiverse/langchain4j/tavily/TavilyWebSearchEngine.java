/*
 * Turns a WebSearchRequest into a JSON POST to the search path under the configured base URL, with
 * the key, query and every search option taken from TavilyConfig on each call. It maps the JSON
 * reply back into organic results plus an optional answer. Requests go through a chain built once
 * in the constructor: the URL sanitizer wraps the logging client, which wraps the JDK client.
 */
package io.quarkiverse.langchain4j.tavily;

import dev.langchain4j.http.client.HttpClient;
import dev.langchain4j.http.client.HttpMethod;
import dev.langchain4j.http.client.HttpRequest;
import dev.langchain4j.http.client.jdk.JdkHttpClient;
import dev.langchain4j.web.search.WebSearchEngine;
import dev.langchain4j.web.search.WebSearchInformationResult;
import dev.langchain4j.web.search.WebSearchOrganicResult;
import dev.langchain4j.web.search.WebSearchRequest;
import dev.langchain4j.web.search.WebSearchResults;

import io.quarkiverse.langchain4j.tavily.runtime.TavilyConfig;
import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A {@link WebSearchEngine} backed by Tavily's {@code POST /search} API.
 * The answer, when {@code include-answer} is set, is in the search information metadata under
 * {@code answer}.
 */
public class TavilyWebSearchEngine implements WebSearchEngine {

    private final TavilyConfig config;
    private final HttpClient client;

    /**
     * @param httpClientBuilder JDK client builder, already set up with TLS and proxy
     */
    public TavilyWebSearchEngine(TavilyConfig config, java.net.http.HttpClient.Builder httpClientBuilder) {
        this.config = config;
        HttpClient jdkClient = JdkHttpClient.builder()
                .httpClientBuilder(httpClientBuilder)
                .connectTimeout(config.timeout())
                .readTimeout(config.timeout())
                .build();
        // Because the logger sits inside the sanitizer, logs show the reply as received, before
        // URLs are rewritten; unset log flags count as off.
        this.client = new TavilyResultUrlSanitizer(new TavilyLoggingHttpClient(jdkClient,
                config.logRequests().orElse(false), config.logResponses().orElse(false)));
    }

    @Override
    public WebSearchResults search(WebSearchRequest request) {
        // The key travels in the body, not a header. A request's own maxResults wins over the
        // configured default, and unset domain lists go out as empty arrays.
        JsonObject body = new JsonObject()
                .put("api_key", config.apiKey())
                .put("query", request.searchTerms())
                .put("max_results", request.maxResults() != null ? request.maxResults() : config.maxResults())
                .put("search_depth", config.searchDepth().value())
                .put("include_answer", config.includeAnswer())
                .put("include_raw_content", config.includeRawContent())
                .put("include_domains", new JsonArray(config.includeDomains().orElse(List.of())))
                .put("exclude_domains", new JsonArray(config.excludeDomains().orElse(List.of())));
        HttpRequest httpRequest = HttpRequest.builder()
                .method(HttpMethod.POST)
                .url(config.baseUrl(), "search")
                .addHeader("Content-Type", "application/json")
                .body(body.encode())
                .build();
        // The reply must be a JSON object; any other body makes the parse throw.
        JsonObject response = new JsonObject(client.execute(httpRequest).body());

        List<WebSearchOrganicResult> results = new ArrayList<>();
        for (Object item : response.getJsonArray("results", new JsonArray())) {
            JsonObject result = (JsonObject) item;
            // URI.create throws on a URL that is not a valid URI, so this relies on the sanitizer
            // having encoded or dropped such entries. Without raw content, the content argument is
            // null.
            results.add(WebSearchOrganicResult.from(result.getString("title"), URI.create(result.getString("url")),
                    result.getString("content"),
                    config.includeRawContent() ? result.getString("raw_content") : null));
        }
        String answer = config.includeAnswer() ? response.getString("answer") : null;
        Map<String, Object> metadata = answer != null ? Map.of("answer", answer) : Map.of();
        // The total is the count of results kept here, and the page number is left null.
        return WebSearchResults.from(WebSearchInformationResult.from((long) results.size(), null, metadata), results);
    }
}
