package io.quarkiverse.langchain4j.runtime.aiservice;

import java.util.Map;

/**
 * Build-time metadata of one AI service interface: its methods by key
 * ({@code name([parameter types])}) and the name of the generated implementation class.
 */
public record AiServiceClassCreateInfo(Map<String, AiServiceMethodCreateInfo> methodMap, String implClassName) {
}
