package io.quarkiverse.langchain4j.agentic.runtime;

import io.quarkus.runtime.annotations.ConfigDocMapKey;
import io.quarkus.runtime.annotations.ConfigPhase;
import io.quarkus.runtime.annotations.ConfigRoot;
import io.smallrye.config.ConfigMapping;
import io.smallrye.config.WithName;

import java.util.Map;
import java.util.Optional;

/**
 * Read at run time, so these values can differ per launch without rebuilding the application.
 */
@ConfigRoot(phase = ConfigPhase.RUN_TIME)
@ConfigMapping(prefix = "quarkus.langchain4j.agentic")
public interface AgenticRuntimeConfig {

    /**
     * Decision agent configuration, keyed by agent name.
     */
    @WithName("decision-agent")
    @ConfigDocMapKey("agent-name")
    Map<String, DecisionAgentConfig> decisionAgents();

    /**
     * Example key:
     * quarkus.langchain4j.agentic.decision-agent.<agent-name>.threshold-by-model.<model-name>=0.5
     */
    interface DecisionAgentConfig {

        /**
         * Threshold for the decision agent.
         */
        Optional<Double> threshold();

        /**
         * Threshold for the decision agent, keyed by model name.
         */
        @WithName("threshold-by-model")
        @ConfigDocMapKey("model-name")
        Map<String, Double> thresholdByModel();
    }
}
