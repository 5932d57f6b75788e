package io.quarkiverse.langchain4j.openai.runtime.config;

import java.time.Duration;

import io.quarkus.runtime.annotations.ConfigPhase;
import io.quarkus.runtime.annotations.ConfigRoot;
import io.smallrye.config.ConfigMapping;
import io.smallrye.config.WithDefault;

/**
 * OpenAI configuration.
 */
@ConfigRoot(phase = ConfigPhase.RUN_TIME)
@ConfigMapping(prefix = "quarkus.langchain4j.openai")
public interface LangChain4jOpenAiConfig {

    /**
     * Base URL of the OpenAI-compatible API.
     */
    @WithDefault("https://api.openai.com/v1/")
    String baseUrl();

    /**
     * API key, sent as a bearer token.
     */
    String apiKey();

    /**
     * Timeout of a request.
     */
    @WithDefault("60s")
    Duration timeout();

    /**
     * Chat model settings.
     */
    ChatModelConfig chatModel();

    /**
     * Chat model settings.
     */
    interface ChatModelConfig {

        /**
         * Name of the model.
         */
        @WithDefault("gpt-4o-mini")
        String modelName();

        /**
         * Sampling temperature.
         */
        @WithDefault("1.0")
        double temperature();
    }
}
