package org.chappiebot.exception;

import io.quarkiverse.jsonrpc.runtime.api.JsonRPCApi;

import jakarta.inject.Inject;

/**
 * JSON-RPC endpoint of scope {@code exception}: {@code exception#suggestfix} asks the assistant
 * for a fix, with the source block only when a source was sent.
 */
@JsonRPCApi("exception")
public class ExceptionEndpoint {

    @Inject
    ExceptionAssistant exceptionAssistant;

    public SuggestedFix suggestfix(String programmingLanguage, String product, String version, String stacktrace,
            String source) {
        if (source == null || source.isBlank()) {
            return exceptionAssistant.suggestFix(programmingLanguage, product, version, stacktrace);
        }
        return exceptionAssistant.suggestFix(programmingLanguage, product, version, stacktrace, source);
    }
}
