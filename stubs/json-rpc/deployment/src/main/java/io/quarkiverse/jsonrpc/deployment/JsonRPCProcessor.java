// Stand-in: local replacement of the JSON-RPC extension, which no registry serves.
package io.quarkiverse.jsonrpc.deployment;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeSet;

import org.jboss.jandex.AnnotationInstance;
import org.jboss.jandex.ClassInfo;
import org.jboss.jandex.DotName;
import org.jboss.jandex.MethodInfo;

import io.quarkiverse.jsonrpc.runtime.JsonRPCRecorder;
import io.quarkiverse.jsonrpc.runtime.api.JsonRPCApi;
import io.quarkiverse.jsonrpc.runtime.model.JsonRPCMethod;
import io.quarkiverse.jsonrpc.runtime.model.JsonRPCMethodName;
import io.quarkus.arc.deployment.AdditionalBeanBuildItem;
import io.quarkus.arc.deployment.BeanContainerBuildItem;
import io.quarkus.arc.processor.BuiltinScope;
import io.quarkus.deployment.annotations.BuildProducer;
import io.quarkus.deployment.annotations.BuildStep;
import io.quarkus.deployment.annotations.ExecutionTime;
import io.quarkus.deployment.annotations.Record;
import io.quarkus.deployment.builditem.CombinedIndexBuildItem;
import io.quarkus.deployment.builditem.FeatureBuildItem;
import io.quarkus.deployment.execannotations.ExecutionModelAnnotationsAllowedBuildItem;
import io.quarkus.vertx.http.deployment.RouteBuildItem;
import io.smallrye.common.annotation.Blocking;
import io.smallrye.common.annotation.NonBlocking;

/**
 * Finds the {@link JsonRPCApi} classes, makes them beans and serves their public methods on
 * the WebSocket route {@code /quarkus/json-rpc}.
 */
public class JsonRPCProcessor {

    private static final DotName API = DotName.createSimple(JsonRPCApi.class);
    private static final DotName BLOCKING = DotName.createSimple(Blocking.class);
    private static final DotName NON_BLOCKING = DotName.createSimple(NonBlocking.class);

    @BuildStep
    void beans(CombinedIndexBuildItem index, BuildProducer<FeatureBuildItem> feature,
            BuildProducer<AdditionalBeanBuildItem> beans) {
        feature.produce(new FeatureBuildItem("json-rpc"));
        AdditionalBeanBuildItem.Builder builder = AdditionalBeanBuildItem.builder().setUnremovable()
                .setDefaultScope(BuiltinScope.APPLICATION.getName());
        for (AnnotationInstance api : index.getIndex().getAnnotations(API)) {
            builder.addBeanClasses(api.target().asClass().name().toString());
        }
        beans.produce(builder.build());
    }

    /** Lets endpoint methods carry {@code @Blocking} / {@code @NonBlocking}. */
    @BuildStep
    ExecutionModelAnnotationsAllowedBuildItem allowExecutionAnnotations() {
        return new ExecutionModelAnnotationsAllowedBuildItem(m -> m.declaringClass().hasDeclaredAnnotation(API));
    }

    @BuildStep
    @Record(ExecutionTime.RUNTIME_INIT)
    RouteBuildItem registerHandlers(JsonRPCRecorder recorder, BeanContainerBuildItem beanContainer,
            CombinedIndexBuildItem index) throws ClassNotFoundException {
        Map<JsonRPCMethodName, JsonRPCMethod> methods = new HashMap<>();
        for (AnnotationInstance api : index.getIndex().getAnnotations(API)) {
            ClassInfo classInfo = api.target().asClass();
            String scope = api.value().asString();
            Class<?> clazz = Class.forName(classInfo.name().toString(), false,
                    Thread.currentThread().getContextClassLoader());
            for (MethodInfo info : classInfo.methods()) {
                if (!Modifier.isPublic(info.flags()) || Modifier.isStatic(info.flags()) || info.isSynthetic()
                        || info.isConstructor()) {
                    continue;
                }
                // Types come from the reflective method of the same name and arity (the key's unit)
                Method reflective = findMethod(clazz, info);
                Map<String, Class<?>> params = new LinkedHashMap<>();
                for (int i = 0; i < info.parametersCount(); i++) {
                    params.put(info.parameterName(i), reflective.getParameterTypes()[i]);
                }
                String name = scope + "#" + info.name();
                JsonRPCMethodName methodName = new JsonRPCMethodName();
                methodName.setName(name + "(" + String.join("|", new TreeSet<>(params.keySet())) + ")");
                methodName.setOrderedParameterKey(name + "[" + params.size() + "]");
                JsonRPCMethod method = new JsonRPCMethod();
                method.setMethodName(info.name());
                method.setParams(params);
                method.setClazz(clazz);
                method.setExplicitlyBlocking(info.hasDeclaredAnnotation(BLOCKING));
                method.setExplicitlyNonBlocking(info.hasDeclaredAnnotation(NON_BLOCKING));
                methods.put(methodName, method);
            }
        }
        recorder.createJsonRpcRouter(beanContainer.getValue(), methods);
        return RouteBuildItem.builder().route("/quarkus/json-rpc").handler(recorder.webSocketHandler()).build();
    }

    private static Method findMethod(Class<?> clazz, MethodInfo info) {
        for (Method method : clazz.getDeclaredMethods()) {
            if (method.getName().equals(info.name()) && method.getParameterCount() == info.parametersCount()) {
                return method;
            }
        }
        throw new IllegalStateException("No method " + info + " on " + clazz);
    }
}
