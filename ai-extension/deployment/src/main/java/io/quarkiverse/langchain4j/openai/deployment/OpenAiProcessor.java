/*
 * Registers the blocking and streaming OpenAI chat model beans, both built at runtime init from
 * the OpenAI config, and adds the REST client interface to the build index.
 */
package io.quarkiverse.langchain4j.openai.deployment;

import jakarta.inject.Singleton;

import dev.langchain4j.model.chat.ChatLanguageModel;
import dev.langchain4j.model.chat.StreamingChatLanguageModel;
import io.quarkiverse.langchain4j.openai.OpenAiRestApi;
import io.quarkiverse.langchain4j.openai.runtime.OpenAiRecorder;
import io.quarkiverse.langchain4j.openai.runtime.config.LangChain4jOpenAiConfig;
import io.quarkus.arc.deployment.SyntheticBeanBuildItem;
import io.quarkus.deployment.annotations.BuildProducer;
import io.quarkus.deployment.annotations.BuildStep;
import io.quarkus.deployment.annotations.ExecutionTime;
import io.quarkus.deployment.annotations.Record;
import io.quarkus.deployment.builditem.AdditionalIndexedClassesBuildItem;

/**
 * Registers the OpenAI chat model beans and indexes the REST client interface they use.
 */
public class OpenAiProcessor {

    private static final String DEFAULT_NAME = "<default>";

    /**
     * Adds OpenAiRestApi to the class index the build works from.
     */
    @BuildStep
    AdditionalIndexedClassesBuildItem indexRestApi() {
        return new AdditionalIndexedClassesBuildItem(OpenAiRestApi.class.getName());
    }

    @BuildStep
    @Record(ExecutionTime.RUNTIME_INIT)
    void generateBeans(OpenAiRecorder recorder, LangChain4jOpenAiConfig config,
            BuildProducer<SyntheticBeanBuildItem> beans) {
        // The blocking model bean is made through a function of the creational context; as a
        // singleton it builds one OpenAiChatModel.
        beans.produce(SyntheticBeanBuildItem.configure(ChatLanguageModel.class)
                .scope(Singleton.class)
                .setRuntimeInit()
                .unremovable()
                .createWith(recorder.chatModel(config, DEFAULT_NAME))
                .done());
        // The streaming bean uses a plain supplier that builds a second OpenAiChatModel; it makes
        // a non-streamed request and delivers the whole text in one onNext call.
        beans.produce(SyntheticBeanBuildItem.configure(StreamingChatLanguageModel.class)
                .scope(Singleton.class)
                .setRuntimeInit()
                .unremovable()
                .supplier(recorder.streamingChatModel(config, DEFAULT_NAME))
                .done());
    }
}
