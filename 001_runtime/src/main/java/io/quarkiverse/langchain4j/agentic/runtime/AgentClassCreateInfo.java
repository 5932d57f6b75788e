package io.quarkiverse.langchain4j.agentic.runtime;

public record AgentClassCreateInfo(String implClassName) {

    /**
     * Returns {@code agentProxy} in place of {@code result} when the result is {@code self}
     * and a proxy is available; otherwise returns {@code result} unchanged.
     */
    public static Object resolveAgentProxy(Object result, Object self, Object agentProxy) {
        // Identity check, not equals: an equal but distinct object is returned unchanged.
        if (result == self && agentProxy != null) {
            return agentProxy;
        }
        return result;
    }
}
