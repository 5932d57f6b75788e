package io.quarkiverse.langchain4j.runtime;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import dev.langchain4j.memory.ChatMemory;
import dev.langchain4j.memory.chat.ChatMemoryProvider;
import dev.langchain4j.memory.chat.MessageWindowChatMemory;
import io.quarkiverse.langchain4j.runtime.aiservice.ChatMemoryConfig;
import io.quarkus.arc.SyntheticCreationalContext;
import io.quarkus.runtime.annotations.Recorder;

/**
 * Creates the chat memory provider bean.
 */
@Recorder
public class ChatMemoryRecorder {

    /** A provider keeping one message-window memory per memory id. */
    public Function<SyntheticCreationalContext<ChatMemoryProvider>, ChatMemoryProvider> messageWindow(
            ChatMemoryConfig config) {
        return context -> {
            Map<Object, ChatMemory> memories = new ConcurrentHashMap<>();
            return id -> memories.computeIfAbsent(id,
                    key -> MessageWindowChatMemory.builder().id(key).maxMessages(config.maxMessages()).build());
        };
    }
}
