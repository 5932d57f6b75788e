/*
 * Turns one call on a generated AI service implementation into a single chat-model request and
 * converts the reply into the method's return type. implement looks up the method's build-time
 * metadata by service name and method key, fetches the service's QuarkusAiServiceContext and the
 * Qute Engine from the Arc container, and renders the user and optional system templates through
 * render. It sends the memory's messages to the chat model and passes the answer text to
 * toReturnType.
 */
package io.quarkiverse.langchain4j.runtime.aiservice;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import dev.langchain4j.data.message.AiMessage;
import dev.langchain4j.data.message.SystemMessage;
import dev.langchain4j.data.message.UserMessage;
import dev.langchain4j.memory.ChatMemory;
import io.quarkiverse.langchain4j.runtime.AiServicesRecorder;
import io.quarkiverse.langchain4j.runtime.aiservice.AiServiceMethodCreateInfo.ResponseSchemaInfo;
import io.quarkiverse.langchain4j.runtime.aiservice.AiServiceMethodCreateInfo.TemplateInfo;
import io.quarkus.arc.Arc;
import io.quarkus.qute.Engine;
import io.quarkus.qute.TemplateInstance;
import jakarta.enterprise.inject.literal.NamedLiteral;

/**
 * Runs one AI service method call; the generated implementation classes delegate every method here.
 */
public final class AiServiceMethodImplementationSupport {

    /**
     * Built once and shared by all calls; extra JSON fields that the model adds and the target
     * class lacks are skipped instead of failing the call.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    /**
     * Only static methods; never instantiated.
     */
    private AiServiceMethodImplementationSupport() {
    }

    /**
     * Renders the method's messages with the arguments, sends the memory's messages to the chat
     * model and turns the answer into the method's return type.
     */
    public static Object implement(String serviceName, String methodKey, Object[] args) {
        // The method key has the form name([parameter types]), the same key under which the build
        // recorded the method in the service's methodMap.
        AiServiceMethodCreateInfo info = AiServicesRecorder.getMetadata().get(serviceName).methodMap().get(methodKey);
        // The context bean is picked by a @Named qualifier equal to the service name, so each
        // service gets its own chat model and memory provider.
        QuarkusAiServiceContext context = Arc.container()
                .select(QuarkusAiServiceContext.class, NamedLiteral.of(serviceName)).get();
        Engine engine = Arc.container().instance(Engine.class).get();
        ResponseSchemaInfo schema = info.getResponseSchemaInfo();
        // When the schema is disabled this is the empty string, so a {response_schema} in a
        // template renders to nothing and nothing gets appended below.
        String instructions = schema.enabled() ? schema.outputFormatInstructions() : "";

        // Only template-based user messages are handled here; an empty template Optional makes
        // orElseThrow throw NoSuchElementException.
        String user = render(engine, info.getUserMessageInfo().template().orElseThrow(), args, instructions);
        // Instructions are appended only when they are enabled and neither template places them
        // itself; an absent isInUserMessage counts as false, e.g. enabled, not in the system
        // message, empty Optional gives an append.
        if (schema.enabled() && !schema.isInSystemMessage() && !schema.isInUserMessage().orElse(false)) {
            user += instructions;
        }
        // no memory id parameter: the call has a memory of its own, so concurrent and later calls
        // don't send each other's messages; it is released when the call ends
        ChatMemory memory = context.chatMemoryProvider().get(new Object());
        try {
            // The system message is added before the user message, so the model receives it first;
            // it is rendered with the same arguments and instructions.
            info.getSystemMessageInfo()
                    .ifPresent(t -> memory.add(SystemMessage.from(render(engine, t, args, instructions))));
            memory.add(UserMessage.from(user));
            AiMessage answer = context.chatModel().generate(memory.messages()).content();
            memory.add(answer);
            return toReturnType(answer.text(), info.getReturnTypeSignature());
        } finally {
            // This runs even when the model call or the conversion throws.
            memory.clear();
        }
    }

    private static String render(Engine engine, TemplateInfo template, Object[] args, String instructions) {
        TemplateInstance instance = engine.parse(template.text().orElseThrow()).instance();
        // Positions index into args, e.g. {"question": 0} binds args[0] under the name question.
        template.nameToParamPosition().forEach((name, position) -> instance.data(name, args[position]));
        // Bound after the named parameters, so a parameter named response_schema would be replaced
        // by the instructions.
        return instance.data("response_schema", instructions).render();
    }

    /**
     * Chooses the conversion by the JVM type descriptor of the return type, e.g. "Lcom/acme/Fix;"
     * names the class com.acme.Fix.
     */
    private static Object toReturnType(String text, String signature) {
        // "V" is the void descriptor: the answer is dropped.
        if (signature.equals("V")) {
            return null;
        }
        // A String return gets the raw, unstripped text, fences included.
        if (signature.equals("Ljava/lang/String;")) {
            return text;
        }
        String json = text.strip();
        // Keeps the text between the fence's first line break and the last fence, e.g.
        // "```json\n{\"a\":1}\n```" becomes "{\"a\":1}\n".
        if (json.startsWith("```")) {
            // a fenced answer such as ```json ... ```
            json = json.substring(json.indexOf('\n') + 1, json.lastIndexOf("```"));
        }
        String className = signature.substring(1, signature.length() - 1).replace('/', '.');
        try {
            // Passing false loads the class without running its static initializers; the context
            // class loader is used to find the application's classes.
            return MAPPER.readValue(json, Class.forName(className, false, Thread.currentThread().getContextClassLoader()));
        } catch (Exception e) {
            // Wraps both a missing class and a JSON error, with the raw answer in the message.
            throw new IllegalStateException("Cannot turn the model's answer into " + className + ": " + text, e);
        }
    }
}
