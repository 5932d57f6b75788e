package io.quarkiverse.langchain4j;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.function.Supplier;

import dev.langchain4j.memory.chat.ChatMemoryProvider;
import dev.langchain4j.model.moderation.ModerationModel;
import dev.langchain4j.rag.RetrievalAugmentor;
import io.quarkus.arc.Arc;
import io.quarkus.arc.InstanceHandle;

/**
 * Marks an interface as an AI service: the build generates a bean implementing it whose methods
 * send the rendered {@code @SystemMessage}/{@code @UserMessage} templates to the chat model.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RegisterAiService {

    /** Tool classes; recorded with the service, this run time does not call tools. */
    Class<?>[] tools() default {};

    /** Supplies the chat memory provider of the service. */
    Class<? extends Supplier<ChatMemoryProvider>> chatMemoryProviderSupplier() default BeanChatMemoryProviderSupplier.class;

    /** Supplies the retrieval augmentor of the service, if any. */
    Class<? extends Supplier<RetrievalAugmentor>> retrievalAugmentor() default BeanIfExistsRetrievalAugmentorSupplier.class;

    /** Supplies the audit service of the service, if any. */
    Class<? extends Supplier<?>> auditService() default BeanIfExistsAuditServiceSupplier.class;

    /** Supplies the moderation model of the service, if any. */
    Class<? extends Supplier<ModerationModel>> moderationModelSupplier() default BeanIfExistsModerationModelSupplier.class;

    /** Name of the model configuration used for chat and moderation. */
    String modelName() default "<default>";

    /** Returns the {@link ChatMemoryProvider} bean. */
    class BeanChatMemoryProviderSupplier implements Supplier<ChatMemoryProvider> {
        @Override
        public ChatMemoryProvider get() {
            return Arc.container().instance(ChatMemoryProvider.class).get();
        }
    }

    /** Returns the {@link RetrievalAugmentor} bean, or null when there is none. */
    class BeanIfExistsRetrievalAugmentorSupplier implements Supplier<RetrievalAugmentor> {
        @Override
        public RetrievalAugmentor get() {
            InstanceHandle<RetrievalAugmentor> bean = Arc.container().instance(RetrievalAugmentor.class);
            return bean.isAvailable() ? bean.get() : null;
        }
    }

    /** There is no audit service type here: always returns null. */
    class BeanIfExistsAuditServiceSupplier implements Supplier<Object> {
        @Override
        public Object get() {
            return null;
        }
    }

    /** Returns the {@link ModerationModel} bean, or null when there is none. */
    class BeanIfExistsModerationModelSupplier implements Supplier<ModerationModel> {
        @Override
        public ModerationModel get() {
            InstanceHandle<ModerationModel> bean = Arc.container().instance(ModerationModel.class);
            return bean.isAvailable() ? bean.get() : null;
        }
    }
}
