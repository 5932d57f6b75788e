/*
 * Wraps another HttpClient and logs Tavily traffic at INFO level, leaving the actual calls to the
 * delegate. The blocking and async execute paths log the request before delegating. They then log
 * either the successful response or, for an HttpException, the failure's status code and message.
 * Request and response logging are switched by separate flags fixed at construction. Headers are
 * flattened to one line with sensitive ones masked, and bodies pass through a redaction step
 * first. Streaming and server-sent-event calls go straight to the delegate without any logging.
 */
package io.quarkiverse.langchain4j.tavily;

import dev.langchain4j.exception.HttpException;
import dev.langchain4j.http.client.HttpClient;
import dev.langchain4j.http.client.HttpRequest;
import dev.langchain4j.http.client.SuccessfulHttpResponse;
import dev.langchain4j.http.client.sse.HttpStreamingEvent;
import dev.langchain4j.http.client.sse.ServerSentEventListener;
import dev.langchain4j.http.client.sse.ServerSentEventParser;
import dev.langchain4j.internal.CompletableFutureUtils;

import io.quarkiverse.langchain4j.runtime.SensitiveHeaderMasker;
import io.vertx.core.buffer.Buffer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.concurrent.Flow;

import org.jboss.logging.Logger;

/**
 * Logs Tavily HTTP traffic at request/response level.
 */
class TavilyLoggingHttpClient implements HttpClient {

    private static final Logger log = Logger.getLogger(TavilyLoggingHttpClient.class);

    /**
     * Client that performs every request; this class only observes the traffic around it.
     */
    private final HttpClient delegate;
    /**
     * Gates logRequest; each flag is also combined with the logger's INFO check, so nothing is
     * formatted when INFO is off.
     */
    private final boolean logRequests;
    /**
     * Gates both successful-response logging and failure logging.
     */
    private final boolean logResponses;

    TavilyLoggingHttpClient(HttpClient delegate, boolean logRequests, boolean logResponses) {
        this.delegate = delegate;
        this.logRequests = logRequests;
        this.logResponses = logResponses;
    }

    @Override
    public SuccessfulHttpResponse execute(HttpRequest request) {
        // Logged before delegating, so the request appears even if the call then fails.
        logRequest(request);
        try {
            SuccessfulHttpResponse response = delegate.execute(request);
            logResponse(response);
            return response;
        } catch (HttpException e) {
            logFailure(e);
            throw e;
        }
    }

    @Override
    public CompletableFuture<SuccessfulHttpResponse> executeAsync(HttpRequest request) {
        logRequest(request);
        CompletableFuture<SuccessfulHttpResponse> httpFuture = delegate.executeAsync(request);
        // whenComplete yields a future with the same outcome as httpFuture, so logging never
        // alters the result or swallows an error.
        CompletableFuture<SuccessfulHttpResponse> result = httpFuture.whenComplete((response, error) -> {
            if (error == null) {
                logResponse(response);
            } else {
                // A failure may arrive wrapped in CompletionException; unwrapping exposes an
                // HttpException so it is logged just as on the blocking path, while other errors
                // are not logged here.
                Throwable cause = error instanceof CompletionException && error.getCause() != null
                        ? error.getCause()
                        : error;
                if (cause instanceof HttpException httpException) {
                    logFailure(httpException);
                }
            }
        });
        // whenComplete created a separate future, so cancellation of the returned one is linked
        // back to httpFuture.
        CompletableFutureUtils.propagateCancellation(result, httpFuture);
        return result;
    }

    @Override
    public void execute(HttpRequest request, ServerSentEventListener listener) {
        // Server-sent-event and streaming calls are forwarded with no logging.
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

    private void logRequest(HttpRequest request) {
        if (logRequests && log.isInfoEnabled()) {
            // Formatting or redaction errors are caught and reported as warnings so logging never
            // fails the HTTP call.
            try {
                log.infof("Request:\n- method: %s\n- url: %s\n- headers: %s\n- body: %s",
                        request.method(), request.url(),
                        inOneLine(request.headers()),
                        shadowBody(request.body()));
            } catch (Exception e) {
                log.warn("Failed to log request", e);
            }
        }
    }

    private void logResponse(SuccessfulHttpResponse response) {
        if (logResponses && log.isInfoEnabled()) {
            try {
                log.infof("Response:\n- status code: %s\n- headers: %s\n- body: %s",
                        response.statusCode(),
                        inOneLine(response.headers()),
                        shadowBody(response.body()));
            } catch (Exception e) {
                log.warn("Failed to log response", e);
            }
        }
    }

    private void logFailure(HttpException e) {
        if (logResponses && log.isInfoEnabled()) {
            try {
                // The exception message stands in for the response body and is redacted like a
                // normal body.
                log.infof("Response:\n- status code: %s\n- body: %s",
                        e.statusCode(), shadowBody(e.getMessage()));
            } catch (Exception ex) {
                log.warn("Failed to log response", ex);
            }
        }
    }

    private static String shadowBody(String body) {
        // A null body logs as an empty string instead of reaching the redaction step.
        if (body == null) {
            return "";
        }
        // redact sensitive values
        return ShadowSensitiveData.process(Buffer.buffer(body), "api_key");
    }

    private static String inOneLine(Map<String, List<String>> headers) {
        List<String> items = new ArrayList<>();
        for (Map.Entry<String, List<String>> header : headers.entrySet()) {
            // Each header becomes one bracketed item, e.g. Accept with values a and b gives
            // "[Accept: a, b]", and items are joined with ", ".
            items.add(String.format("[%s: %s]", header.getKey(),
                    maskedValue(header.getKey(), header.getValue())));
        }
        return String.join(", ", items);
    }

    private static String maskedValue(String name, List<String> values) {
        String value = String.join(", ", values);
        // The joined values are masked as a whole when SensitiveHeaderMasker flags the header
        // name; other headers print as they are.
        if (SensitiveHeaderMasker.isSensitive(name)) {
            return SensitiveHeaderMasker.mask(value);
        }
        return value;
    }
}
