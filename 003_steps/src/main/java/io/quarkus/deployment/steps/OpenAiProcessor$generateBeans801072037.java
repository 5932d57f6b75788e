/*
 * Loads the LangChain4j OpenAI config mapping under the prefix "quarkus.langchain4j.openai" and
 * uses it to create a chat model and a streaming chat model, stored under proxykey89 and
 * proxykey94 for later tasks.
 */
package io.quarkus.deployment.steps;

public class OpenAiProcessor$generateBeans801072037 implements io.quarkus.runtime.StartupTask {

    public OpenAiProcessor$generateBeans801072037() {
    }

    public void deploy(io.quarkus.runtime.StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("OpenAiProcessor.generateBeans");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(io.quarkus.runtime.StartupContext startupContext, Object[] parameters) {
        {
            io.quarkiverse.langchain4j.openai.runtime.OpenAiRecorder openAiRecorder = new io.quarkiverse.langchain4j.openai.runtime.OpenAiRecorder();

            // The cast to SmallRyeConfig is needed because getConfigMapping is a SmallRye method;
            // with any other Config implementation the cast throws ClassCastException.
            io.quarkiverse.langchain4j.openai.runtime.config.LangChain4jOpenAiConfig configMapping =
                    ((io.smallrye.config.SmallRyeConfig) org.eclipse.microprofile.config.ConfigProvider
                    .getConfig()).getConfigMapping(
                            io.quarkiverse.langchain4j.openai.runtime.config.LangChain4jOpenAiConfig.class,
                            "quarkus.langchain4j.openai");
            // Both models come from the same mapping and are requested under the same name
            // "<default>".
            startupContext.putValue("proxykey89", openAiRecorder
                    .chatModel(configMapping, "<default>"));
            startupContext.putValue("proxykey94", openAiRecorder
                    .streamingChatModel(configMapping, "<default>"));
        }
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
