/*
 * Generates a CDI bean class for each interface annotated with @RegisterAiService and records
 * per-method metadata for it at static init. Each generated abstract method forwards its name key
 * and boxed arguments to one static dispatcher, which runs with the recorded metadata. A second
 * build step, at runtime init, registers a singleton QuarkusAiServiceContext per interface,
 * qualified by the interface name and built by the recorder. The method key string is the link
 * between the two: it is both the metadata map key and the constant compiled into the generated
 * body. A method lacking @UserMessage fails the build.
 */
package io.quarkiverse.langchain4j.deployment;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.StringJoiner;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Named;
import jakarta.inject.Singleton;

import org.jboss.jandex.AnnotationInstance;
import org.jboss.jandex.AnnotationValue;
import org.jboss.jandex.ClassInfo;
import org.jboss.jandex.DotName;
import org.jboss.jandex.FieldInfo;
import org.jboss.jandex.IndexView;
import org.jboss.jandex.MethodInfo;
import org.jboss.jandex.Type;

import dev.langchain4j.service.SystemMessage;
import dev.langchain4j.service.UserMessage;
import io.quarkiverse.langchain4j.RegisterAiService;
import io.quarkiverse.langchain4j.runtime.AiServicesRecorder;
import io.quarkiverse.langchain4j.runtime.aiservice.AiServiceClassCreateInfo;
import io.quarkiverse.langchain4j.runtime.aiservice.AiServiceMethodCreateInfo;
import io.quarkiverse.langchain4j.runtime.aiservice.AiServiceMethodCreateInfo.ResponseSchemaInfo;
import io.quarkiverse.langchain4j.runtime.aiservice.AiServiceMethodCreateInfo.TemplateInfo;
import io.quarkiverse.langchain4j.runtime.aiservice.AiServiceMethodCreateInfo.UserMessageInfo;
import io.quarkiverse.langchain4j.runtime.aiservice.AiServiceMethodImplementationSupport;
import io.quarkiverse.langchain4j.runtime.aiservice.DeclarativeAiServiceCreateInfo;
import io.quarkiverse.langchain4j.runtime.aiservice.QuarkusAiServiceContext;
import io.quarkus.arc.deployment.GeneratedBeanBuildItem;
import io.quarkus.arc.deployment.GeneratedBeanGizmoAdaptor;
import io.quarkus.arc.deployment.SyntheticBeanBuildItem;
import io.quarkus.deployment.annotations.BuildProducer;
import io.quarkus.deployment.annotations.BuildStep;
import io.quarkus.deployment.annotations.ExecutionTime;
import io.quarkus.deployment.annotations.Record;
import io.quarkus.deployment.builditem.CombinedIndexBuildItem;
import io.quarkus.gizmo.ClassCreator;
import io.quarkus.gizmo.ClassOutput;
import io.quarkus.gizmo.DescriptorUtils;
import io.quarkus.gizmo.MethodCreator;
import io.quarkus.gizmo.MethodDescriptor;
import io.quarkus.gizmo.ResultHandle;

/**
 * Turns each {@code @RegisterAiService} interface into a generated {@code <Interface>$$QuarkusImpl}
 * bean, the method metadata it runs with, and a {@link QuarkusAiServiceContext} bean named after the
 * interface.
 */
public class AiServicesProcessor {

    private static final DotName REGISTER_AI_SERVICE = DotName.createSimple(RegisterAiService.class);
    private static final DotName SYSTEM_MESSAGE = DotName.createSimple(SystemMessage.class);
    private static final DotName USER_MESSAGE = DotName.createSimple(UserMessage.class);
    private static final String DEFAULT_NAME = "<default>";
    /**
     * Placeholder whose presence in a system or user template is recorded in the method's response
     * schema info.
     */
    private static final String RESPONSE_SCHEMA = "{response_schema}";
    /**
     * Signature of the static dispatcher every generated method calls: service name, method key
     * and argument array, returning Object.
     */
    private static final MethodDescriptor IMPLEMENT = MethodDescriptor.ofMethod(AiServiceMethodImplementationSupport.class,
            "implement", Object.class, String.class, String.class, Object[].class);

    /**
     * Recorded for static init, so setMetadata runs before the runtime-init steps, such as the
     * context beans made below.
     */
    @BuildStep
    @Record(ExecutionTime.STATIC_INIT)
    void handleAiServices(AiServicesRecorder recorder, CombinedIndexBuildItem combinedIndex,
            BuildProducer<GeneratedBeanBuildItem> generatedBeans) {
        IndexView index = combinedIndex.getIndex();
        // Classes written to this output are registered as generated beans, so the implementation
        // becomes a CDI bean.
        ClassOutput output = new GeneratedBeanGizmoAdaptor(generatedBeans);
        Map<String, AiServiceClassCreateInfo> metadata = new HashMap<>();
        for (AnnotationInstance service : index.getAnnotations(REGISTER_AI_SERVICE)) {
            ClassInfo serviceClass = service.target().asClass();
            String serviceName = serviceClass.name().toString();
            // For example, org.acme.Fixer yields org.acme.Fixer$$QuarkusImpl; the same name is
            // stored in the metadata.
            String implName = serviceName + "$$QuarkusImpl";
            Map<String, AiServiceMethodCreateInfo> methods = new HashMap<>();
            // Closing the creator writes the class to the output, so the class is complete before
            // its metadata is stored.
            try (ClassCreator impl = ClassCreator.builder().classOutput(output).className(implName)
                    .interfaces(serviceName).build()) {
                impl.addAnnotation(ApplicationScoped.class);
                for (MethodInfo method : serviceClass.methods()) {
                    // Default and static interface methods are left as they are; only abstract
                    // methods get a body and metadata.
                    if (!Modifier.isAbstract(method.flags())) {
                        continue;
                    }
                    // The key is the name plus the list of parameter type names: fix(String code,
                    // int line) gives fix([java.lang.String, int]). Overloads therefore get
                    // distinct keys, and the same string is compiled into the body, so both must
                    // stay identical.
                    String key = method.name() + "("
                            + method.parameterTypes().stream().map(t -> t.name().toString()).toList() + ")";
                    methods.put(key, methodInfo(index, serviceName, method));
                    // return (R) AiServiceMethodImplementationSupport.implement(serviceName, key, new Object[] {args});
                    MethodCreator body = impl.getMethodCreator(MethodDescriptor.of(method));
                    // Boxes every argument into an Object array in parameter order; a method with
                    // no parameters passes an empty array.
                    ResultHandle args = body.newArray(Object.class, method.parametersCount());
                    for (int i = 0; i < method.parametersCount(); i++) {
                        body.writeArrayValue(args, i, body.getMethodParam(i));
                    }
                    ResultHandle result = body.invokeStaticMethod(IMPLEMENT, body.load(serviceName), body.load(key), args);
                    // Void methods discard the dispatcher result; other methods cast it to the
                    // return type's name, which for a generic type is its raw class.
                    body.returnValue(method.returnType().kind() == Type.Kind.VOID ? null
                            : body.checkCast(result, method.returnType().name().toString()));
                }
            }
            metadata.put(serviceName, new AiServiceClassCreateInfo(methods, implName));
        }
        recorder.setMetadata(metadata);
    }

    @BuildStep
    @Record(ExecutionTime.RUNTIME_INIT)
    void handleDeclarativeServices(AiServicesRecorder recorder, CombinedIndexBuildItem combinedIndex,
            BuildProducer<SyntheticBeanBuildItem> beans) {
        // Same annotation scan as above, now at runtime init, producing one context bean per
        // service.
        for (AnnotationInstance service : combinedIndex.getIndex().getAnnotations(REGISTER_AI_SERVICE)) {
            String serviceName = service.target().asClass().name().toString();
            AnnotationValue modelValue = service.value("modelName");
            // Jandex gives null for a member left at its default, so the default name is filled in
            // here; className does the same for the supplier classes.
            String modelName = modelValue == null ? DEFAULT_NAME : modelValue.asString();
            List<String> tools = new ArrayList<>();
            // Tool classes are only recorded by name.
            if (service.value("tools") != null) {
                for (Type tool : service.value("tools").asClassArray()) {
                    tools.add(tool.name().toString());
                }
            }
            DeclarativeAiServiceCreateInfo info = new DeclarativeAiServiceCreateInfo(serviceName, null, tools,
                    className(service, "chatMemoryProviderSupplier", RegisterAiService.BeanChatMemoryProviderSupplier.class),
                    null,
                    className(service, "retrievalAugmentor", RegisterAiService.BeanIfExistsRetrievalAugmentorSupplier.class),
                    className(service, "auditService", RegisterAiService.BeanIfExistsAuditServiceSupplier.class),
                    className(service, "moderationModelSupplier", RegisterAiService.BeanIfExistsModerationModelSupplier.class),
                    null, modelName, modelName, false, false);
            // Qualified with @Named carrying the interface name, so each service's context can be
            // found by that name; unremovable keeps it even when nothing injects it.
            beans.produce(SyntheticBeanBuildItem.configure(QuarkusAiServiceContext.class)
                    .addQualifier().annotation(Named.class).addValue("value", serviceName).done()
                    .scope(Singleton.class)
                    .setRuntimeInit()
                    .unremovable()
                    .createWith(recorder.createDeclarativeAiService(info))
                    .done());
        }
    }

    /**
     * Name of the class written in the annotation member, or of defaultValue when the member was
     * left out.
     */
    private static String className(AnnotationInstance annotation, String name, Class<?> defaultValue) {
        AnnotationValue value = annotation.value(name);
        return value == null ? defaultValue.getName() : value.asClass().name().toString();
    }

    private static AiServiceMethodCreateInfo methodInfo(IndexView index, String serviceName, MethodInfo method) {
        Optional<TemplateInfo> system = template(method, SYSTEM_MESSAGE);
        Optional<TemplateInfo> user = template(method, USER_MESSAGE);
        if (user.isEmpty()) {
            throw new IllegalStateException(serviceName + "#" + method.name() + " needs a @UserMessage");
        }
        Type returnType = method.returnType();
        // A schema is used for any return type other than void or String, such as a record or a
        // List; otherwise the format instructions are empty.
        boolean schemaEnabled = returnType.kind() != Type.Kind.VOID
                && !returnType.name().toString().equals(String.class.getName());
        // The system flag is false when there is no system message; the user flag stays an
        // Optional, which is never empty at this point.
        ResponseSchemaInfo schema = new ResponseSchemaInfo(schemaEnabled,
                system.map(AiServicesProcessor::hasSchema).orElse(false), user.map(AiServicesProcessor::hasSchema),
                schemaEnabled ? outputFormatInstructions(index, returnType) : "");
        return new AiServiceMethodCreateInfo(serviceName, method.name(), system,
                new UserMessageInfo(user, Optional.empty(), Optional.empty()), Optional.empty(), false,
                DescriptorUtils.typeToString(returnType), Optional.empty(), Optional.empty(), Optional.empty(), schema,
                Collections.emptyList());
    }

    /** The template of a {@code @SystemMessage}/{@code @UserMessage} on the method; every parameter name is usable. */
    private static Optional<TemplateInfo> template(MethodInfo method, DotName annotationName) {
        AnnotationInstance annotation = method.declaredAnnotation(annotationName);
        if (annotation == null) {
            return Optional.empty();
        }
        AnnotationValue delimiter = annotation.value("delimiter");
        // Array values are joined with the delimiter, a newline by default, so the value {"Fix:",
        // "{code}"} becomes those two strings on separate lines.
        String text = String.join(delimiter == null ? "\n" : delimiter.asString(), annotation.value().asStringArray());
        // Maps each parameter name to its position, for example code to 0 and line to 1, whether
        // or not the template mentions it.
        Map<String, Integer> positions = new HashMap<>();
        for (int i = 0; i < method.parametersCount(); i++) {
            positions.put(method.parameterName(i), i);
        }
        return Optional.of(new TemplateInfo(Optional.of(text), positions, Optional.empty()));
    }

    private static boolean hasSchema(TemplateInfo template) {
        // A template with no text counts as not containing the placeholder.
        return template.text().orElse("").contains(RESPONSE_SCHEMA);
    }

    /** Lists the return type's fields in declaration order with their JSON types. */
    private static String outputFormatInstructions(IndexView index, Type type) {
        // For a class Fix with fields String code and int line, this yields a newline, the
        // JSON-format sentence ending in {, then "code": (type: string) and "line": (type:
        // integer) on separate lines, then a closing brace.
        StringJoiner fields = new StringJoiner(",\n", "\nYou must answer strictly in the following JSON format: {\n",
                "\n}");
        ClassInfo clazz = index.getClassByName(type.name());
        // A return type the index lacks, or one with no instance fields, leaves only the prefix
        // and suffix.
        if (clazz != null) {
            for (FieldInfo field : clazz.unsortedFields()) {
                if (!Modifier.isStatic(field.flags())) {
                    fields.add("\"" + field.name() + "\": (type: " + jsonType(field.type()) + ")");
                }
            }
        }
        return fields.toString();
    }

    private static String jsonType(Type type) {
        // Matches the erased type name, so List<Fix> maps to array and primitives match by
        // keyword; any other type, Set and Map included, maps to object.
        return switch (type.name().toString()) {
            case "java.lang.String" -> "string";
            case "int", "long", "java.lang.Integer", "java.lang.Long" -> "integer";
            case "double", "float", "java.lang.Double", "java.lang.Float" -> "number";
            case "boolean", "java.lang.Boolean" -> "boolean";
            case "java.util.List" -> "array";
            default -> "object";
        };
    }
}
