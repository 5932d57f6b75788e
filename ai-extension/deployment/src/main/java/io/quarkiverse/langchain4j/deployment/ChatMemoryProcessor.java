/*
 * Registers one singleton ChatMemoryProvider bean, built at runtime init by the memory recorder
 * from the memory config. Unremovable keeps it even without injection points, since the default
 * supplier fetches it by container lookup.
 */
package io.quarkiverse.langchain4j.deployment;

import jakarta.inject.Singleton;

import dev.langchain4j.memory.chat.ChatMemoryProvider;
import io.quarkiverse.langchain4j.runtime.ChatMemoryRecorder;
import io.quarkiverse.langchain4j.runtime.aiservice.ChatMemoryConfig;
import io.quarkus.arc.deployment.SyntheticBeanBuildItem;
import io.quarkus.deployment.annotations.BuildStep;
import io.quarkus.deployment.annotations.ExecutionTime;
import io.quarkus.deployment.annotations.Record;

/**
 * Registers the message-window {@link ChatMemoryProvider} bean.
 */
public class ChatMemoryProcessor {

    /**
     * Recorded for runtime init, so the memory config values are those read at startup.
     */
    @BuildStep
    @Record(ExecutionTime.RUNTIME_INIT)
    SyntheticBeanBuildItem setupBeans(ChatMemoryRecorder recorder, ChatMemoryConfig config) {
        return SyntheticBeanBuildItem.configure(ChatMemoryProvider.class)
                .scope(Singleton.class)
                .setRuntimeInit()
                .unremovable()
                .createWith(recorder.messageWindow(config))
                .done();
    }
}
