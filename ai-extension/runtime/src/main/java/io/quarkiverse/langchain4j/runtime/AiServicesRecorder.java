/*
 * Holds the per-interface method metadata recorded at build time in one static map. It also
 * produces the factory for each service's QuarkusAiServiceContext bean, which pairs the
 * ChatLanguageModel bean with a memory provider from the supplier class named in the annotation.
 */
package io.quarkiverse.langchain4j.runtime;

import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import dev.langchain4j.memory.chat.ChatMemoryProvider;
import dev.langchain4j.model.chat.ChatLanguageModel;
import io.quarkiverse.langchain4j.runtime.aiservice.AiServiceClassCreateInfo;
import io.quarkiverse.langchain4j.runtime.aiservice.DeclarativeAiServiceCreateInfo;
import io.quarkiverse.langchain4j.runtime.aiservice.QuarkusAiServiceContext;
import io.quarkus.arc.Arc;
import io.quarkus.arc.SyntheticCreationalContext;
import io.quarkus.runtime.annotations.Recorder;

/**
 * Keeps the AI services' build-time metadata and creates each service's context.
 */
@Recorder
public class AiServicesRecorder {

    /**
     * Static and volatile, so a value set during static init is visible to any thread reading it
     * later; until it is set, reads give an empty map.
     */
    private static volatile Map<String, AiServiceClassCreateInfo> metadata = Map.of();

    /** The metadata of every AI service interface, by interface name. */
    public static Map<String, AiServiceClassCreateInfo> getMetadata() {
        return metadata;
    }

    public void setMetadata(Map<String, AiServiceClassCreateInfo> metadata) {
        AiServicesRecorder.metadata = metadata;
    }

    /** Creates the context of one declarative service from the chat model bean and its memory supplier. */
    public Function<SyntheticCreationalContext<QuarkusAiServiceContext>, QuarkusAiServiceContext> createDeclarativeAiService(
            DeclarativeAiServiceCreateInfo info) {
        // Runs whenever the container creates the context bean, which for a singleton is once per
        // service.
        return context -> {
            ChatMemoryProvider memoryProvider = (ChatMemoryProvider) newSupplier(
                    info.chatMemoryProviderSupplierClassName()).get();
            return new QuarkusAiServiceContext(Arc.container().instance(ChatLanguageModel.class).get(), memoryProvider);
        };
    }

    private static Supplier<?> newSupplier(String className) {
        try {
            // Loads through the context class loader so application supplier classes resolve; the
            // class needs a public no-argument constructor, and any reflective failure becomes an
            // IllegalStateException naming it.
            return (Supplier<?>) Class.forName(className, true, Thread.currentThread().getContextClassLoader())
                    .getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + className, e);
        }
    }
}
