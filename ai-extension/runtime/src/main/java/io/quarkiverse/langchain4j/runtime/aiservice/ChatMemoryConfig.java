package io.quarkiverse.langchain4j.runtime.aiservice;

import io.quarkus.runtime.annotations.ConfigPhase;
import io.quarkus.runtime.annotations.ConfigRoot;
import io.smallrye.config.ConfigMapping;
import io.smallrye.config.WithDefault;

/**
 * Chat memory configuration.
 */
@ConfigRoot(phase = ConfigPhase.RUN_TIME)
@ConfigMapping(prefix = "quarkus.langchain4j.chat-memory")
public interface ChatMemoryConfig {

    /**
     * How many messages the message-window memory keeps.
     */
    @WithDefault("10")
    int maxMessages();
}
