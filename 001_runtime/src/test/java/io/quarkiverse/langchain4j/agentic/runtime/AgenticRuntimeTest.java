/*
 * Checks two runtime pieces without starting an application. The first is resolveAgentProxy, which
 * returns the proxy only when the first value is the very same reference as the self and a proxy
 * is given. The second is the AgenticRuntimeConfig mapping, read from an in-memory property source
 * into per-agent thresholds.
 */
package io.quarkiverse.langchain4j.agentic.runtime;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.smallrye.config.PropertiesConfigSource;
import io.smallrye.config.SmallRyeConfig;
import io.smallrye.config.SmallRyeConfigBuilder;

import java.util.Map;

import org.junit.jupiter.api.Test;

class AgenticRuntimeTest {

    @Test
    void resolveAgentProxySwapsOnlyTheIdenticalSelf() {
        // new String makes two distinct objects with equal content. Literals would be interned
        // into one reference, and the test could then not tell identity from equals.
        String self = new String("agent");
        String equalButDistinct = new String("agent");
        Object proxy = new Object();

        assertSame(proxy, AgentClassCreateInfo.resolveAgentProxy(self, self, proxy));
        assertSame(equalButDistinct, AgentClassCreateInfo.resolveAgentProxy(equalButDistinct, self, proxy));
        assertSame(self, AgentClassCreateInfo.resolveAgentProxy(self, self, null));
    }

    @Test
    void readsThresholdsPerAgentAndPerModel() {
        // Registering the mapping with the builder is what lets getConfigMapping return it; 100 is
        // the ordinal of the property source.
        SmallRyeConfig config = new SmallRyeConfigBuilder()
                .withMapping(AgenticRuntimeConfig.class)
                .withSources(new PropertiesConfigSource(Map.of(
                        "quarkus.langchain4j.agentic.decision-agent.router.threshold", "0.7",
                        "quarkus.langchain4j.agentic.decision-agent.router.threshold-by-model.gpt-4o", "0.4",
                        "quarkus.langchain4j.agentic.decision-agent.critic.threshold-by-model.llama3", "0.9"),
                        "test", 100))
                .build();

        Map<String, AgenticRuntimeConfig.DecisionAgentConfig> agents = config
                .getConfigMapping(AgenticRuntimeConfig.class).decisionAgents();

        assertEquals(0.7, agents.get("router").threshold().orElseThrow());
        assertEquals(Map.of("gpt-4o", 0.4), agents.get("router").thresholdByModel());
        // critic still appears in the map because a threshold-by-model key names it, yet its plain
        // threshold stays empty.
        assertTrue(agents.get("critic").threshold().isEmpty());
        assertEquals(0.9, agents.get("critic").thresholdByModel().get("llama3"));
    }
}
