package io.quarkiverse.langchain4j.runtime;

import java.util.function.Function;

import dev.langchain4j.memory.chat.ChatMemoryProvider;
import dev.langchain4j.memory.chat.MessageWindowChatMemory;
import dev.langchain4j.store.memory.chat.ChatMemoryStore;
import dev.langchain4j.store.memory.chat.InMemoryChatMemoryStore;
import io.quarkiverse.langchain4j.runtime.aiservice.ChatMemoryConfig;
import io.quarkus.arc.SyntheticCreationalContext;
import io.quarkus.runtime.annotations.Recorder;

/**
 * Creates the chat memory provider bean.
 */
@Recorder
public class ChatMemoryRecorder {

    /** A provider keeping one message-window memory per memory id; clearing a memory releases it. */
    public Function<SyntheticCreationalContext<ChatMemoryProvider>, ChatMemoryProvider> messageWindow(
            ChatMemoryConfig config) {
        return context -> {
            ChatMemoryStore store = new InMemoryChatMemoryStore();
            return id -> MessageWindowChatMemory.builder().id(id).maxMessages(config.maxMessages())
                    .chatMemoryStore(store).build();
        };
    }
}
