/*
 * Declares an AI service with two suggestFix overloads, one for a stack trace alone and one that
 * adds the throwing source. The framework fills the placeholders of both the shared system message
 * and each user message from the parameters of the same names. It maps the model's JSON reply onto
 * SuggestedFix.
 */
package org.chappiebot.exception;

import dev.langchain4j.service.SystemMessage;
import dev.langchain4j.service.UserMessage;
import io.quarkiverse.langchain4j.RegisterAiService;

/**
 * AI service that suggests a fix for an exception, with or without the source that threw it.
 */
@RegisterAiService
public interface ExceptionAssistant {

    /**
     * The four-parameter form, used when no source is at hand; its prompt holds only the stack
     * trace.
     */
    @SystemMessage(SYSTEM_MESSAGE)
    @UserMessage("""
                I have the following java exception:
                ```
                {stacktrace}
                ```
                Please help me fix it.
            """)
    SuggestedFix suggestFix(String programmingLanguage, String product, String version, String stacktrace);

    @SystemMessage(SYSTEM_MESSAGE)
    @UserMessage("""
                I have the following java exception:
                ```
                {stacktrace}
                ```
                That comes from this code:
                ```
                {source}
                ```
                Please help me fix it.
            """)
    SuggestedFix suggestFix(String programmingLanguage, String product, String version, String stacktrace,
            String source);

    /**
     * A text block is a compile-time constant, so it can serve as the annotation value above, and
     * interface fields are implicitly public static final. The listed field names match the
     * SuggestedFix components, which is how the reply maps onto the record.
     */
    String SYSTEM_MESSAGE = """
                You are an AI assistant helping to debug {programmingLanguage} exceptions in a {product} {version} application.
                You will receive the exception stacktrace and the relevant source that caused the exception.

               Approach this task step-by-step, take your time and do not skip steps.

                Respond with a json file, and only a json file, that is valid, and can be parsed in {programmingLanguage}.

                You must respond in a valid JSON format.
                You must not wrap JSON response in backticks, markdown, or in any other way, but return it as plain text.
                The json response must contain the following fields:
                    - response (your reply)
                    - explanation
                    - diff (between source and suggested source, to show the changes)
                    - suggestedSource (this must be the full source code as provided, with the error fixed. Note that this suggested source should compile, and should not include any diff plus or minus in the code)

               JSON Structure:
               {
                   'response': 'String',
                   'explanation': 'String',
                   'diff': 'String',
                   'suggestedSource: 'String'
               }

            """;
}
