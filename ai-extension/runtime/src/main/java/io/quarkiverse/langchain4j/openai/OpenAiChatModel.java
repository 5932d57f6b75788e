/*
 * Sends a conversation to an OpenAI-compatible chat-completions endpoint through the REST client,
 * then turns the JSON answer into an AiMessage with token usage. The constructor fixes the client,
 * bearer header, model name and temperature from config once, and every generate call reuses them.
 */
package io.quarkiverse.langchain4j.openai;

import java.net.URI;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import com.fasterxml.jackson.databind.JsonNode;

import dev.langchain4j.data.message.AiMessage;
import dev.langchain4j.data.message.ChatMessage;
import dev.langchain4j.model.chat.ChatLanguageModel;
import dev.langchain4j.model.output.Response;
import dev.langchain4j.model.output.TokenUsage;
import io.quarkiverse.langchain4j.openai.runtime.config.LangChain4jOpenAiConfig;
import io.quarkus.rest.client.reactive.QuarkusRestClientBuilder;

/**
 * Chat model calling {@code POST {baseUrl}/chat/completions} of an OpenAI-compatible server.
 */
public class OpenAiChatModel implements ChatLanguageModel {

    private final OpenAiRestApi api;
    private final String authorization;
    private final String modelName;
    private final double temperature;

    public OpenAiChatModel(LangChain4jOpenAiConfig config) {
        // One timeout bounds both connecting and reading; the 60s default gives 60000 ms for each.
        long timeout = config.timeout().toMillis();
        this.api = QuarkusRestClientBuilder.newBuilder()
                .baseUri(URI.create(config.baseUrl()))
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .build(OpenAiRestApi.class);
        this.authorization = "Bearer " + config.apiKey();
        this.modelName = config.chatModel().modelName();
        this.temperature = config.chatModel().temperature();
    }

    @Override
    public Response<AiMessage> generate(List<ChatMessage> messages) {
        // Each message becomes a role and content pair in input order; an unsupported message type
        // stops the call before any request is sent.
        List<Map<String, String>> body = messages.stream()
                .map(m -> Map.of("role", role(m), "content", m.text()))
                .toList();
        JsonNode answer = api.chatCompletion(
                Map.of("model", modelName, "messages", body, "temperature", temperature), authorization);
        // path and at return a missing node instead of null, so an answer without usage gives null
        // token usage, and one without choices gives empty text.
        JsonNode usage = answer.path("usage");
        return Response.from(AiMessage.from(answer.at("/choices/0/message/content").asText()),
                usage.isObject()
                        ? new TokenUsage(usage.path("prompt_tokens").asInt(), usage.path("completion_tokens").asInt())
                        : null);
    }

    /**
     * Message types other than system, user and AI have no mapping here and raise
     * IllegalArgumentException.
     */
    private static String role(ChatMessage message) {
        return switch (message.type()) {
            case SYSTEM -> "system";
            case USER -> "user";
            case AI -> "assistant";
            default -> throw new IllegalArgumentException("Unsupported message type " + message.type());
        };
    }
}
