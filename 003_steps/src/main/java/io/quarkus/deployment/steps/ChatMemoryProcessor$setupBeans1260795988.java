/*
 * Reads the chat memory settings mapped under the quarkus.langchain4j.chat-memory prefix and
 * passes them to ChatMemoryRecorder.messageWindow. The result is stored under proxykey42 in the
 * StartupContext for later steps.
 */
package io.quarkus.deployment.steps;

import io.quarkiverse.langchain4j.runtime.ChatMemoryRecorder;
import io.quarkiverse.langchain4j.runtime.aiservice.ChatMemoryConfig;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.smallrye.config.SmallRyeConfig;

import org.eclipse.microprofile.config.ConfigProvider;

public class ChatMemoryProcessor$setupBeans1260795988 implements StartupTask {

    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("ChatMemoryProcessor.setupBeans");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] parameters) {

        // A fresh recorder is created inline. The cast to SmallRyeConfig throws ClassCastException
        // if another Config implementation is active.
        startupContext.putValue(
                "proxykey42", new ChatMemoryRecorder()
                        .messageWindow(
                                ((SmallRyeConfig) ConfigProvider.getConfig())
                                        .getConfigMapping(ChatMemoryConfig.class, "quarkus.langchain4j.chat-memory"))
        );
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
