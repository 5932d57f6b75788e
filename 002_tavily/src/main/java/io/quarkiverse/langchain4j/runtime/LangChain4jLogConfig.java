package io.quarkiverse.langchain4j.runtime;

import io.quarkus.runtime.annotations.ConfigPhase;
import io.quarkus.runtime.annotations.ConfigRoot;
import io.smallrye.config.ConfigMapping;
import io.smallrye.config.WithDefault;

/**
 * The global LangChain4j logging flags, which the clients' own flags default to.
 */
@ConfigRoot(phase = ConfigPhase.RUN_TIME)
@ConfigMapping(prefix = "quarkus.langchain4j")
public interface LangChain4jLogConfig {

    /**
     * Whether clients log their requests.
     */
    @WithDefault("false")
    boolean logRequests();

    /**
     * Whether clients log their responses.
     */
    @WithDefault("false")
    boolean logResponses();
}
