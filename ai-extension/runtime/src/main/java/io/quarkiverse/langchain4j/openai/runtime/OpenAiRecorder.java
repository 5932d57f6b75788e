package io.quarkiverse.langchain4j.openai.runtime;

import java.util.function.Function;
import java.util.function.Supplier;

import dev.langchain4j.data.message.AiMessage;
import dev.langchain4j.model.chat.ChatLanguageModel;
import dev.langchain4j.model.chat.StreamingChatLanguageModel;
import dev.langchain4j.model.output.Response;
import io.quarkiverse.langchain4j.openai.OpenAiChatModel;
import io.quarkiverse.langchain4j.openai.runtime.config.LangChain4jOpenAiConfig;
import io.quarkus.arc.SyntheticCreationalContext;
import io.quarkus.runtime.annotations.Recorder;

/**
 * Creates the OpenAI chat model beans. {@code configName} is always {@code <default>}: the only
 * configuration there is.
 */
@Recorder
public class OpenAiRecorder {

    public Function<SyntheticCreationalContext<ChatLanguageModel>, ChatLanguageModel> chatModel(
            LangChain4jOpenAiConfig config, String configName) {
        return context -> new OpenAiChatModel(config);
    }

    /** A streaming model making the same non-streamed request: the whole text comes in one onNext. */
    public Supplier<StreamingChatLanguageModel> streamingChatModel(LangChain4jOpenAiConfig config, String configName) {
        return () -> {
            ChatLanguageModel model = new OpenAiChatModel(config);
            return (messages, handler) -> {
                Response<AiMessage> response;
                try {
                    response = model.generate(messages);
                } catch (RuntimeException e) {
                    handler.onError(e);
                    return;
                }
                handler.onNext(response.content().text());
                handler.onComplete(response);
            };
        };
    }
}
