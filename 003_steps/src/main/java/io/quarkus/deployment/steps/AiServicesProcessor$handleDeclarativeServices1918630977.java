/*
 * Creates the declarative AI service for the ExceptionAssistant interface at startup and publishes
 * it in the StartupContext under proxykey85, where later steps can fetch it. The create info names
 * the interface and supplier classes for chat memory, retrieval augmentor, audit service and
 * moderation model. It also passes "<default>" for two settings, an empty list, several nulls and
 * two false flags.
 */
package io.quarkus.deployment.steps;

import io.quarkiverse.langchain4j.runtime.AiServicesRecorder;
import io.quarkiverse.langchain4j.runtime.aiservice.DeclarativeAiServiceCreateInfo;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.ArrayList;
import java.util.List;

public class AiServicesProcessor$handleDeclarativeServices1918630977 implements StartupTask {

    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("AiServicesProcessor.handleDeclarativeServices");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] parameters) {

        AiServicesRecorder aiServicesRecorder = new AiServicesRecorder();
        // l1 is created empty and handed to the create info without any elements added.
        List l1 = new ArrayList();
        startupContext.putValue(
                "proxykey85", aiServicesRecorder.createDeclarativeAiService(
                        new DeclarativeAiServiceCreateInfo(
                                "org.chappiebot.exception.ExceptionAssistant", null, l1,
                                "io.quarkiverse.langchain4j.RegisterAiService$BeanChatMemoryProviderSupplier",
                                null, "io.quarkiverse.langchain4j.RegisterAiService$BeanIfExistsRetrievalAugmentorSupplier",
                                "io.quarkiverse.langchain4j.RegisterAiService$BeanIfExistsAuditServiceSupplier",
                                "io.quarkiverse.langchain4j.RegisterAiService$BeanIfExistsModerationModelSupplier", null,
                                "<default>", "<default>", false, false
                        )
                )
        );
    }

    /**
     * Returns a zero-length array; deploy_0 ignores its parameters.
     */
    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
