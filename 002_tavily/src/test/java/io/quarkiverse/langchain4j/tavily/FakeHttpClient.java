/*
 * A test double for the HTTP client. Each blocking execute calls the supplier afresh, so a lambda
 * returning a fixed response answers every request and a throwing lambda makes execute throw. The
 * streaming execute is not supported.
 */
package io.quarkiverse.langchain4j.tavily;

import dev.langchain4j.http.client.HttpClient;
import dev.langchain4j.http.client.HttpRequest;
import dev.langchain4j.http.client.SuccessfulHttpResponse;
import dev.langchain4j.http.client.sse.ServerSentEventListener;
import dev.langchain4j.http.client.sse.ServerSentEventParser;

import java.util.function.Supplier;

/**
 * A delegate client whose every call returns (or throws) what the supplier gives.
 */
class FakeHttpClient implements HttpClient {

    private final Supplier<SuccessfulHttpResponse> answer;

    FakeHttpClient(Supplier<SuccessfulHttpResponse> answer) {
        this.answer = answer;
    }

    @Override
    public SuccessfulHttpResponse execute(HttpRequest request) {
        return answer.get();
    }

    @Override
    public void execute(HttpRequest request, ServerSentEventParser parser, ServerSentEventListener listener) {
        throw new UnsupportedOperationException();
    }
}
