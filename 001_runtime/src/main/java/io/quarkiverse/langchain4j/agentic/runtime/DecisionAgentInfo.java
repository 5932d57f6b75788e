/*
 * Immutable record pairing an agent name with two boolean flags.
 */
package io.quarkiverse.langchain4j.agentic.runtime;

public record DecisionAgentInfo(String agentName, boolean booleanAnswer, boolean hasThresholdSupplier) {
}
