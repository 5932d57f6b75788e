/*
 * Builds and registers the AI service metadata for the ExceptionAssistant interface, which has two
 * suggestFix overloads. For each overload it builds a system message template and a user message
 * template, each made of text plus a map from template variable names to integers. It adds a
 * response schema and an empty tool list, combines all of it into an AiServiceMethodCreateInfo,
 * and files that in the methods map under a signature key. Both entries are then wrapped in one
 * AiServiceClassCreateInfo, keyed by the interface name and passed to
 * AiServicesRecorder.setMetadata. Apart from the build step name, nothing is read from or written
 * to the StartupContext.
 */
package io.quarkus.deployment.steps;

import io.quarkiverse.langchain4j.runtime.AiServicesRecorder;
import io.quarkiverse.langchain4j.runtime.aiservice.AiServiceClassCreateInfo;
import io.quarkiverse.langchain4j.runtime.aiservice.AiServiceMethodCreateInfo;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class AiServicesProcessor$handleAiServices507919795 implements StartupTask {

    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("AiServicesProcessor.handleAiServices");
        // The step name is recorded on the context before deploy_0 runs, so it is already set
        // while deploy_0 works. The parameter array is always empty, and deploy_0 never reads it.
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] parameters) {

        AiServicesRecorder aiServicesRecorder = new AiServicesRecorder();
        // serviceClasses maps an interface name to its class info. methods maps a method key to that
        // method's info.
        Map serviceClasses = new HashMap();
        Map methods = new HashMap();
        // Optional is immutable, so this one empty instance fills every absent slot in the calls
        // below.
        Optional empty = Optional.empty();
        // The prompt text goes in as written, placeholders in braces included. Optional.ofNullable
        // on a non-null literal always yields a present Optional.
        Optional systemMessageText = Optional.ofNullable(
                "    You are an AI assistant helping to debug {programmingLanguage} exceptions in a {product} {version} application.\n    You will receive the exception stacktrace and the relevant source that caused the exception.\n\n   Approach this task step-by-step, take your time and do not skip steps.\n\n    Respond with a json file, and only a json file, that is valid, and can be parsed in {programmingLanguage}.\n\n    You must respond in a valid JSON format.\n    You must not wrap JSON response in backticks, markdown, or in any other way, but return it as plain text.\n    The json response must contain the following fields:\n        - response (your reply)\n        - explanation\n        - diff (between source and suggested source, to show the changes)\n        - suggestedSource (this must be the full source code as provided, with the error fixed. Note that this suggested source should compile, and should not include any diff plus or minus in the code)\n\n   JSON Structure:\n   {\n       'response': 'String',\n       'explanation': 'String',\n       'diff': 'String',\n       'suggestedSource: 'String'\n   }\n\n");
        // Keys are template variable names and values are integers. For this overload the values
        // run 0 to 3, one per String parameter in the four-String suggestFix key below.
        Map systemMessageParams = new HashMap();
        systemMessageParams.put("product", 1);
        systemMessageParams.put("stacktrace", 3);
        systemMessageParams.put("programmingLanguage", 0);
        systemMessageParams.put("version", 2);
        Optional systemMessageTemplate = Optional.ofNullable(
                new AiServiceMethodCreateInfo.TemplateInfo(systemMessageText, systemMessageParams, empty));
        Optional userMessageText = Optional.ofNullable(
                "    I have the following java exception:\n    ```\n    {stacktrace}\n    ```\n    Please help me fix it.\n");
        // The user map repeats the system map entry for entry, though the user text itself only
        // references {stacktrace}.
        Map userMessageParams = new HashMap();
        userMessageParams.put("product", 1);
        userMessageParams.put("stacktrace", 3);
        userMessageParams.put("programmingLanguage", 0);
        userMessageParams.put("version", 2);
        Optional userMessageTemplate = Optional.ofNullable(
                new AiServiceMethodCreateInfo.TemplateInfo(userMessageText, userMessageParams, empty));
        // The user message template is the only present part; the two remaining slots get the
        // shared empty Optional.
        AiServiceMethodCreateInfo.UserMessageInfo userMessageInfo =
                new AiServiceMethodCreateInfo.UserMessageInfo(userMessageTemplate, empty, empty);
        Optional schemaInUserMessage = Optional.ofNullable(false);
        // The schema text lists the same four string fields (response, explanation, diff,
        // suggestedSource) that the system prompt asks for. Changing the fields in one without the
        // other leaves the two instructions disagreeing.
        AiServiceMethodCreateInfo.ResponseSchemaInfo responseSchemaInfo = new AiServiceMethodCreateInfo.ResponseSchemaInfo(
                true, false, schemaInUserMessage,
                "\nYou must answer strictly in the following JSON format: {\n\"response\": (type: string),\n\"explanation\": (type: string),\n\"diff\": (type: string),\n\"suggestedSource\": (type: string)\n}"
        );
        List toolClassNames = Collections.emptyList();
        // The owner interface and the method name come first, and the return type is given as a
        // JVM type descriptor of the form L...;.
        AiServiceMethodCreateInfo suggestFix =
                new AiServiceMethodCreateInfo(
                        "org.chappiebot.exception.ExceptionAssistant", "suggestFix",
                        systemMessageTemplate, userMessageInfo, empty, false,
                        "Lorg/chappiebot/exception/SuggestedFix;", empty, empty, empty,
                        responseSchemaInfo, toolClassNames
                );
        // Both overloads share the name suggestFix, so only the bracketed parameter list keeps
        // their keys apart. A HashMap put with an equal key would replace the earlier entry.
        methods.put("suggestFix([java.lang.String, java.lang.String, java.lang.String, java.lang.String])", suggestFix);
        // This system text matches the first overload's word for word; only the variable maps
        // below differ.
        Optional systemMessageTextWithSource = Optional.ofNullable(
                "    You are an AI assistant helping to debug {programmingLanguage} exceptions in a {product} {version} application.\n    You will receive the exception stacktrace and the relevant source that caused the exception.\n\n   Approach this task step-by-step, take your time and do not skip steps.\n\n    Respond with a json file, and only a json file, that is valid, and can be parsed in {programmingLanguage}.\n\n    You must respond in a valid JSON format.\n    You must not wrap JSON response in backticks, markdown, or in any other way, but return it as plain text.\n    The json response must contain the following fields:\n        - response (your reply)\n        - explanation\n        - diff (between source and suggested source, to show the changes)\n        - suggestedSource (this must be the full source code as provided, with the error fixed. Note that this suggested source should compile, and should not include any diff plus or minus in the code)\n\n   JSON Structure:\n   {\n       'response': 'String',\n       'explanation': 'String',\n       'diff': 'String',\n       'suggestedSource: 'String'\n   }\n\n");
        Map systemMessageParamsWithSource = new HashMap();
        systemMessageParamsWithSource.put("product", 1);
        systemMessageParamsWithSource.put("stacktrace", 3);
        systemMessageParamsWithSource.put("programmingLanguage", 0);
        // source gets 4, which extends the 0 to 3 range of the first overload to cover the fifth
        // String parameter.
        systemMessageParamsWithSource.put("source", 4);
        systemMessageParamsWithSource.put("version", 2);
        Optional systemMessageTemplateWithSource = Optional.ofNullable(
                new AiServiceMethodCreateInfo.TemplateInfo(systemMessageTextWithSource, systemMessageParamsWithSource, empty));
        // Unlike the first user text, this one adds {source} in a second fenced block after the
        // stack trace.
        Optional userMessageTextWithSource = Optional.ofNullable(
                "    I have the following java exception:\n    ```\n    {stacktrace}\n    ```\n    That comes from this code:\n    ```\n    {source}\n    ```\n    Please help me fix it.\n");
        Map userMessageParamsWithSource = new HashMap();
        userMessageParamsWithSource.put("product", 1);
        userMessageParamsWithSource.put("stacktrace", 3);
        userMessageParamsWithSource.put("programmingLanguage", 0);
        userMessageParamsWithSource.put("source", 4);
        userMessageParamsWithSource.put("version", 2);
        Optional userMessageTemplateWithSource = Optional.ofNullable(
                new AiServiceMethodCreateInfo.TemplateInfo(userMessageTextWithSource, userMessageParamsWithSource, empty));
        AiServiceMethodCreateInfo.UserMessageInfo userMessageInfoWithSource =
                new AiServiceMethodCreateInfo.UserMessageInfo(userMessageTemplateWithSource, empty, empty);
        Optional schemaInUserMessageWithSource = Optional.ofNullable(false);
        AiServiceMethodCreateInfo.ResponseSchemaInfo responseSchemaInfoWithSource = new AiServiceMethodCreateInfo.ResponseSchemaInfo(
                true, false, schemaInUserMessageWithSource,
                "\nYou must answer strictly in the following JSON format: {\n\"response\": (type: string),\n\"explanation\": (type: string),\n\"diff\": (type: string),\n\"suggestedSource\": (type: string)\n}"
        );
        List toolClassNamesWithSource = Collections.emptyList();
        AiServiceMethodCreateInfo suggestFixWithSource =
                new AiServiceMethodCreateInfo(
                        "org.chappiebot.exception.ExceptionAssistant", "suggestFix",
                        systemMessageTemplateWithSource, userMessageInfoWithSource, empty, false,
                        "Lorg/chappiebot/exception/SuggestedFix;", empty, empty, empty,
                        responseSchemaInfoWithSource, toolClassNamesWithSource
                );
        // Because this key lists five Strings, the entry sits beside the four-String one instead
        // of overwriting it.
        methods.put(
                "suggestFix([java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String])",
                suggestFixWithSource
        );
        // The class info wraps the methods map, now holding two entries, together with an
        // implementation class name formed by appending $$QuarkusImpl to the interface name.
        AiServiceClassCreateInfo serviceClass =
                new AiServiceClassCreateInfo(methods, "org.chappiebot.exception.ExceptionAssistant$$QuarkusImpl");
        serviceClasses.put("org.chappiebot.exception.ExceptionAssistant", serviceClass);
        // setMetadata is called only after both the methods map and the service map are fully
        // populated.
        aiServicesRecorder.setMetadata(serviceClasses);
    }

    /**
     * Returns a fresh zero-length array, since this step takes no recorded parameters.
     */
    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
