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

/**
 * Startup task that builds the AI service metadata table and hands it to the recorder. Nothing is
 * put into the startup context here.
 */
public class AiServicesProcessor$handleAiServices507919795 implements StartupTask {

    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("AiServicesProcessor.handleAiServices");
        // The step name is set before any work, so the context reports this step while deploy_0
        // runs.
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] parameters) {

        AiServicesRecorder aiServicesRecorder = new AiServicesRecorder();
        // m1 maps an interface name to its class info. m2 maps a method key to that method's info.
        Map m1 = new HashMap();
        Map m2 = new HashMap();
        // One shared empty Optional is reused below for every field that has no value.
        Optional opt1 = Optional.empty();
        Optional opt2 = Optional.ofNullable(
                "    You are an AI assistant helping to debug {programmingLanguage} exceptions in a {product} {version} application.\n    You will receive the exception stacktrace and the relevant source that caused the exception.\n\n   Approach this task step-by-step, take your time and do not skip steps.\n\n    Respond with a json file, and only a json file, that is valid, and can be parsed in {programmingLanguage}.\n\n    You must respond in a valid JSON format.\n    You must not wrap JSON response in backticks, markdown, or in any other way, but return it as plain text.\n    The json response must contain the following fields:\n        - response (your reply)\n        - explanation\n        - diff (between source and suggested source, to show the changes)\n        - suggestedSource (this must be the full source code as provided, with the error fixed. Note that this suggested source should compile, and should not include any diff plus or minus in the code)\n\n   JSON Structure:\n   {\n       'response': 'String',\n       'explanation': 'String',\n       'diff': 'String',\n       'suggestedSource: 'String'\n   }\n\n");
        Map m3 = new HashMap();
        // Keys are template placeholders and values are zero-based parameter positions. For
        // suggestFix(a, b, c, d), {programmingLanguage} comes from a, {product} from b, {version}
        // from c and {stacktrace} from d.
        m3.put("product", 1);
        m3.put("stacktrace", 3);
        m3.put("programmingLanguage", 0);
        m3.put("version", 2);
        // This is the system message template, and it uses the same placeholder-to-position table
        // as the user message.
        Optional opt3 = Optional.ofNullable(new AiServiceMethodCreateInfo.TemplateInfo(opt2, m3, opt1));
        Optional opt4 = Optional.ofNullable(
                "    I have the following java exception:\n    ```\n    {stacktrace}\n    ```\n    Please help me fix it.\n");
        Map m4 = new HashMap();
        m4.put("product", 1);
        m4.put("stacktrace", 3);
        m4.put("programmingLanguage", 0);
        m4.put("version", 2);
        // The user message uses only {stacktrace}, but it gets the full table so that any
        // placeholder resolves to the same argument.
        Optional opt5 = Optional.ofNullable(new AiServiceMethodCreateInfo.TemplateInfo(opt4, m4, opt1));
        AiServiceMethodCreateInfo.UserMessageInfo usermessageinfo1 =
                new AiServiceMethodCreateInfo.UserMessageInfo(opt5, opt1, opt1);
        Optional opt6 = Optional.ofNullable(false);
        // The string lists the fields of SuggestedFix: response, explanation, diff and
        // suggestedSource. It must stay in step with that type's fields.
        AiServiceMethodCreateInfo.ResponseSchemaInfo responseschemainfo1 = new AiServiceMethodCreateInfo.ResponseSchemaInfo(
                true, false, opt6,
                "\nYou must answer strictly in the following JSON format: {\n\"response\": (type: string),\n\"explanation\": (type: string),\n\"diff\": (type: string),\n\"suggestedSource\": (type: string)\n}"
        );
        List l1 = Collections.emptyList();
        AiServiceMethodCreateInfo aiservicemethodcreateinfo1 =
                new AiServiceMethodCreateInfo(
                        "org.chappiebot.exception.ExceptionAssistant", "suggestFix", opt3, usermessageinfo1, opt1, false,
                        "Lorg/chappiebot/exception/SuggestedFix;", opt1, opt1, opt1, responseschemainfo1, l1
                );
        // Keys are built from the method name plus its parameter types, so the four- and
        // five-parameter overloads get separate entries. HashMap.put replaces any earlier entry
        // whose key is equal.
        m2.put("suggestFix([java.lang.String, java.lang.String, java.lang.String, java.lang.String])", aiservicemethodcreateinfo1);
        Optional opt7 = Optional.ofNullable(
                "    You are an AI assistant helping to debug {programmingLanguage} exceptions in a {product} {version} application.\n    You will receive the exception stacktrace and the relevant source that caused the exception.\n\n   Approach this task step-by-step, take your time and do not skip steps.\n\n    Respond with a json file, and only a json file, that is valid, and can be parsed in {programmingLanguage}.\n\n    You must respond in a valid JSON format.\n    You must not wrap JSON response in backticks, markdown, or in any other way, but return it as plain text.\n    The json response must contain the following fields:\n        - response (your reply)\n        - explanation\n        - diff (between source and suggested source, to show the changes)\n        - suggestedSource (this must be the full source code as provided, with the error fixed. Note that this suggested source should compile, and should not include any diff plus or minus in the code)\n\n   JSON Structure:\n   {\n       'response': 'String',\n       'explanation': 'String',\n       'diff': 'String',\n       'suggestedSource: 'String'\n   }\n\n");
        Map m5 = new HashMap();
        m5.put("product", 1);
        m5.put("stacktrace", 3);
        m5.put("programmingLanguage", 0);
        // The five-parameter overload adds source at position 4, which fills {source} in the user
        // message below.
        m5.put("source", 4);
        m5.put("version", 2);
        Optional opt8 = Optional.ofNullable(new AiServiceMethodCreateInfo.TemplateInfo(opt7, m5, opt1));
        Optional opt9 = Optional.ofNullable(
                "    I have the following java exception:\n    ```\n    {stacktrace}\n    ```\n    That comes from this code:\n    ```\n    {source}\n    ```\n    Please help me fix it.\n");
        Map m6 = new HashMap();
        m6.put("product", 1);
        m6.put("stacktrace", 3);
        m6.put("programmingLanguage", 0);
        m6.put("source", 4);
        m6.put("version", 2);
        Optional opt10 = Optional.ofNullable(new AiServiceMethodCreateInfo.TemplateInfo(opt9, m6, opt1));
        AiServiceMethodCreateInfo.UserMessageInfo usermessageinfo2 =
                new AiServiceMethodCreateInfo.UserMessageInfo(opt10, opt1, opt1);
        Optional opt11 = Optional.ofNullable(false);
        AiServiceMethodCreateInfo.ResponseSchemaInfo responseschemainfo2 = new AiServiceMethodCreateInfo.ResponseSchemaInfo(
                true, false, opt11,
                "\nYou must answer strictly in the following JSON format: {\n\"response\": (type: string),\n\"explanation\": (type: string),\n\"diff\": (type: string),\n\"suggestedSource\": (type: string)\n}"
        );
        List l2 = Collections.emptyList();
        AiServiceMethodCreateInfo aiservicemethodcreateinfo2 =
                new AiServiceMethodCreateInfo(
                        "org.chappiebot.exception.ExceptionAssistant", "suggestFix", opt8, usermessageinfo2, opt1, false,
                        "Lorg/chappiebot/exception/SuggestedFix;", opt1, opt1, opt1, responseschemainfo2, l2
                );
        m2.put(
                "suggestFix([java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String])",
                aiservicemethodcreateinfo2
        );
        AiServiceClassCreateInfo aiserviceclasscreateinfo =
                new AiServiceClassCreateInfo(m2, "org.chappiebot.exception.ExceptionAssistant$$QuarkusImpl");
        m1.put("org.chappiebot.exception.ExceptionAssistant", aiserviceclasscreateinfo);
        // The finished map is handed over in one call, after every entry has been added.
        aiServicesRecorder.setMetadata(m1);
    }

    public Object[] $quarkus$createArray() {
        // deploy_0 never reads its parameters, so an empty array is enough.
        return new Object[0];
    }
}
