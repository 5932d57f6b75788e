package io.quarkiverse.langchain4j.runtime.aiservice;

import dev.langchain4j.memory.chat.ChatMemoryProvider;
import dev.langchain4j.model.chat.ChatLanguageModel;

/**
 * What a call of an AI service needs: the chat model and the provider of its chat memory.
 */
public record QuarkusAiServiceContext(ChatLanguageModel chatModel, ChatMemoryProvider chatMemoryProvider) {
}
