package io.quarkiverse.langchain4j.runtime.aiservice;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import io.quarkus.runtime.annotations.RecordableConstructor;

/**
 * Build-time metadata of one AI service method: its message templates, where its arguments go and
 * how its answer is turned into the return type. The metrics and span infos are always empty here.
 */
public final class AiServiceMethodCreateInfo {

    private final String interfaceName;
    private final String methodName;
    private final Optional<TemplateInfo> systemMessageInfo;
    private final UserMessageInfo userMessageInfo;
    private final Optional<Integer> memoryIdParamPosition;
    private final boolean requiresModeration;
    private final String returnTypeSignature;
    private final Optional<Object> metricsTimedInfo;
    private final Optional<Object> metricsCountedInfo;
    private final Optional<Object> spanInfo;
    private final ResponseSchemaInfo responseSchemaInfo;
    private final List<String> toolClassNames;

    @RecordableConstructor
    public AiServiceMethodCreateInfo(String interfaceName, String methodName, Optional<TemplateInfo> systemMessageInfo,
            UserMessageInfo userMessageInfo, Optional<Integer> memoryIdParamPosition, boolean requiresModeration,
            String returnTypeSignature, Optional<Object> metricsTimedInfo, Optional<Object> metricsCountedInfo,
            Optional<Object> spanInfo, ResponseSchemaInfo responseSchemaInfo, List<String> toolClassNames) {
        this.interfaceName = interfaceName;
        this.methodName = methodName;
        this.systemMessageInfo = systemMessageInfo;
        this.userMessageInfo = userMessageInfo;
        this.memoryIdParamPosition = memoryIdParamPosition;
        this.requiresModeration = requiresModeration;
        this.returnTypeSignature = returnTypeSignature;
        this.metricsTimedInfo = metricsTimedInfo;
        this.metricsCountedInfo = metricsCountedInfo;
        this.spanInfo = spanInfo;
        this.responseSchemaInfo = responseSchemaInfo;
        this.toolClassNames = toolClassNames;
    }

    // the recorder reads every constructor argument back through its getter

    public String getInterfaceName() {
        return interfaceName;
    }

    public String getMethodName() {
        return methodName;
    }

    public Optional<TemplateInfo> getSystemMessageInfo() {
        return systemMessageInfo;
    }

    public UserMessageInfo getUserMessageInfo() {
        return userMessageInfo;
    }

    public Optional<Integer> getMemoryIdParamPosition() {
        return memoryIdParamPosition;
    }

    public boolean isRequiresModeration() {
        return requiresModeration;
    }

    public String getReturnTypeSignature() {
        return returnTypeSignature;
    }

    public Optional<Object> getMetricsTimedInfo() {
        return metricsTimedInfo;
    }

    public Optional<Object> getMetricsCountedInfo() {
        return metricsCountedInfo;
    }

    public Optional<Object> getSpanInfo() {
        return spanInfo;
    }

    public ResponseSchemaInfo getResponseSchemaInfo() {
        return responseSchemaInfo;
    }

    public List<String> getToolClassNames() {
        return toolClassNames;
    }

    /**
     * A Qute template and the method parameter position of each name it may use.
     */
    public record TemplateInfo(Optional<String> text, Map<String, Integer> nameToParamPosition,
            Optional<Integer> methodParamPosition) {
    }

    /**
     * The user message: a template, or the position of the parameter holding it.
     */
    public record UserMessageInfo(Optional<TemplateInfo> template, Optional<Integer> paramPosition,
            Optional<Integer> userNameParamPosition) {
    }

    /**
     * The JSON format instructions derived from the return type, and whether a template places them
     * itself through <code>{response_schema}</code>.
     */
    public record ResponseSchemaInfo(boolean enabled, boolean isInSystemMessage, Optional<Boolean> isInUserMessage,
            String outputFormatInstructions) {
    }
}
