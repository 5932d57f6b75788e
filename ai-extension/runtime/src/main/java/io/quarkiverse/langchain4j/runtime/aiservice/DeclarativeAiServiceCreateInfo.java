package io.quarkiverse.langchain4j.runtime.aiservice;

import java.util.List;

/**
 * What a {@code @RegisterAiService} annotation declares, recorded to build the service's
 * {@link QuarkusAiServiceContext} at run time.
 */
public record DeclarativeAiServiceCreateInfo(String serviceClassName, String languageModelSupplierClassName,
        List<String> toolsClassNames, String chatMemoryProviderSupplierClassName, String retrieverClassName,
        String retrievalAugmentorSupplierClassName, String auditServiceClassSupplierName,
        String moderationModelSupplierClassName, String imageModelSupplierClassName, String chatModelName,
        String moderationModelName, boolean needsStreamingChatLanguageModel, boolean needsModerationModel) {
}
