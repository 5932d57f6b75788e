/*
 * Wraps another HttpClient and rewrites the JSON body of non-streaming responses so that each
 * entry in its "results" array carries a URL in strict ASCII URI form. Both execute and
 * executeAsync feed the delegate's response through sanitize. sanitize parses the body, rebuilds
 * the results array and returns a new response with the re-encoded body. Results whose url is
 * missing, not a string or not convertible are dropped. A body without a results array, or one
 * that cannot be processed, is returned untouched, and streaming and server-sent-event calls pass
 * straight through.
 */
package io.quarkiverse.langchain4j.tavily;

import dev.langchain4j.http.client.HttpClient;
import dev.langchain4j.http.client.HttpRequest;
import dev.langchain4j.http.client.SuccessfulHttpResponse;
import dev.langchain4j.http.client.sse.HttpStreamingEvent;
import dev.langchain4j.http.client.sse.ServerSentEventListener;
import dev.langchain4j.http.client.sse.ServerSentEventParser;
import dev.langchain4j.internal.CompletableFutureUtils;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

import jakarta.ws.rs.core.UriBuilder;
import jakarta.ws.rs.core.UriBuilderException;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Flow;

import org.jboss.logging.Logger;

/**
 * Normalizes result URLs from Tavily before LangChain4j parses the response.
 */
class TavilyResultUrlSanitizer implements HttpClient {

    private static final Logger log = Logger.getLogger(TavilyResultUrlSanitizer.class);

    private final HttpClient delegate;

    TavilyResultUrlSanitizer(HttpClient delegate) {
        this.delegate = delegate;
    }

    @Override
    public SuccessfulHttpResponse execute(HttpRequest request) {
        // Exceptions from the delegate propagate unchanged; only successful responses are
        // sanitized.
        return sanitize(delegate.execute(request));
    }

    @Override
    public CompletableFuture<SuccessfulHttpResponse> executeAsync(HttpRequest request) {
        CompletableFuture<SuccessfulHttpResponse> httpFuture = delegate.executeAsync(request);
        // thenApply runs sanitize only on success; a failed httpFuture passes its error on to the
        // result future as is.
        CompletableFuture<SuccessfulHttpResponse> result = httpFuture.thenApply(TavilyResultUrlSanitizer::sanitize);
        // thenApply creates a new future, so cancellation of the returned one is linked back to
        // httpFuture.
        CompletableFutureUtils.propagateCancellation(result, httpFuture);
        return result;
    }

    @Override
    public void execute(HttpRequest request, ServerSentEventListener listener) {
        // Streaming and server-sent-event paths are forwarded without sanitizing.
        delegate.execute(request, listener);
    }

    @Override
    public void execute(HttpRequest request, ServerSentEventParser parser, ServerSentEventListener listener) {
        delegate.execute(request, parser, listener);
    }

    @Override
    public Flow.Publisher<HttpStreamingEvent> stream(HttpRequest request) {
        return delegate.stream(request);
    }

    @Override
    public Flow.Publisher<HttpStreamingEvent> stream(HttpRequest request, ServerSentEventParser parser) {
        return delegate.stream(request, parser);
    }

    private static SuccessfulHttpResponse sanitize(SuccessfulHttpResponse response) {
        try {
            // A body that is not a JSON object throws here and is handled by the catch below.
            JsonObject body = new JsonObject(response.body());
            JsonArray results = body.getJsonArray("results");
            if (results == null) {
                return response;
            }

            body.put("results", sanitizedResults(results));
            // Status and headers are kept except Content-Length, which would no longer match once
            // results are removed and the body is re-encoded.
            return SuccessfulHttpResponse.builder()
                    .statusCode(response.statusCode())
                    .headers(headersWithoutContentLength(response.headers()))
                    .body(body.encode())
                    .build();
        } catch (RuntimeException e) {
            // Leave the response untouched.
            log.debugf(e, "Tavily response could not be sanitized, passing it through unchanged");
            return response;
        }
    }

    /**
     * Normalizes each result URL, dropping results whose URL cannot be converted.
     */
    private static JsonArray sanitizedResults(JsonArray results) {
        JsonArray validResults = new JsonArray();
        for (Object item : results) {
            // Items that are not JSON objects become an empty object, whose missing url causes
            // them to be dropped below.
            JsonObject result = item instanceof JsonObject resultObject ? resultObject : new JsonObject();
            String url = normalizedUrl(result.getValue("url"));
            if (url == null) {
                log.warnf("Skipping Tavily search result with invalid URL: %s", result.getValue("url"));
                continue;
            }
            // The result object is updated in place, and surviving results keep their original
            // order.
            result.put("url", url);
            validResults.add(result);
        }
        return validResults;
    }

    /**
     * Returns the URL as a valid URI string, or {@code null} if no URI can be
     * derived from it.
     */
    private static String normalizedUrl(Object rawUrl) {
        // Null, numbers and other non-string values count as invalid.
        if (!(rawUrl instanceof String url)) {
            return null;
        }
        try {
            return toUri(url).toASCIIString();
        } catch (IllegalArgumentException | UriBuilderException e) {
            return null;
        }
    }

    private static URI toUri(String url) {
        URI uri;
        try {
            uri = new URI(url);
        } catch (URISyntaxException e) {
            // fall back to UriBuilder for strings that java.net.URI rejects
            uri = UriBuilder.newInstance().uri(url).build();
        }
        // Re-parsing the ASCII form checks the final string; URI.create throws
        // IllegalArgumentException if it is not a valid URI, which normalizedUrl turns into null.
        return URI.create(uri.toASCIIString());
    }

    private static Map<String, List<String>> headersWithoutContentLength(Map<String, List<String>> headers) {
        Map<String, List<String>> copy = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> header : headers.entrySet()) {
            // Content-Length is matched case-insensitively; the other headers keep their order and
            // share their original value lists.
            if (!"content-length".equalsIgnoreCase(header.getKey())) {
                copy.put(header.getKey(), header.getValue());
            }
        }
        return copy;
    }
}
