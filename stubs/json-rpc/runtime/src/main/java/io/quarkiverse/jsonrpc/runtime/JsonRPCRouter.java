// Stand-in: local replacement of the JSON-RPC extension, which no registry serves.
package io.quarkiverse.jsonrpc.runtime;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.CompletionException;
import java.util.concurrent.CompletionStage;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import io.quarkiverse.jsonrpc.runtime.model.JsonRPCMethod;
import io.quarkiverse.jsonrpc.runtime.model.JsonRPCMethodName;
import io.quarkus.arc.Arc;
import io.quarkus.arc.InstanceHandle;
import io.quarkus.arc.ManagedContext;
import io.quarkus.arc.runtime.BeanContainer;
import io.smallrye.mutiny.Uni;
import io.vertx.core.Vertx;
import io.vertx.core.http.ServerWebSocket;

/**
 * Serves JSON-RPC 2.0 requests arriving as WebSocket text frames: finds the method by its
 * named or positional key, converts the params with Jackson and writes the result or error.
 */
public class JsonRPCRouter {

    private record Target(Object bean, Method method, String[] names, boolean blocking) {
    }

    private final Map<String, Target> targets = new HashMap<>();
    private final ManagedContext requestContext;
    private final ObjectMapper mapper;

    JsonRPCRouter(BeanContainer beanContainer, Map<JsonRPCMethodName, JsonRPCMethod> methods) {
        requestContext = beanContainer.requestContext();
        InstanceHandle<ObjectMapper> handle = Arc.container().instance(ObjectMapper.class);
        mapper = handle.isAvailable() ? handle.get() : new ObjectMapper();
        methods.forEach((name, m) -> {
            try {
                Method method = m.getClazz().getMethod(m.getMethodName(), m.getParams().values().toArray(Class[]::new));
                Class<?> type = method.getReturnType();
                boolean async = Uni.class.isAssignableFrom(type) || CompletionStage.class.isAssignableFrom(type);
                Target target = new Target(beanContainer.beanInstance(m.getClazz()), method,
                        m.getParams().keySet().toArray(String[]::new),
                        m.isExplicitlyBlocking() || !(m.isExplicitlyNonBlocking() || async));
                targets.put(name.getName(), target);
                targets.put(name.getOrderedParameterKey(), target);
            } catch (NoSuchMethodException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    void handle(Vertx vertx, ServerWebSocket ws, String text) {
        JsonNode request;
        try {
            request = mapper.readTree(text);
        } catch (Exception e) {
            error(ws, null, -32700, "Parse error");
            return;
        }
        JsonNode id = request.get("id");
        JsonNode params = request.get("params");
        if (!request.isObject() || !request.path("method").isTextual()
                || (params != null && !params.isObject() && !params.isArray())) {
            error(ws, id, -32600, "Invalid request");
            return;
        }
        String name = request.get("method").asText();
        Target target;
        if (params != null && params.isObject()) {
            TreeSet<String> sorted = new TreeSet<>();
            params.fieldNames().forEachRemaining(sorted::add);
            target = targets.get(name + "(" + String.join("|", sorted) + ")");
        } else {
            target = targets.get(name + "[" + (params == null ? 0 : params.size()) + "]");
        }
        if (target == null) {
            error(ws, id, -32601, "Method not found: " + name);
            return;
        }
        Object[] args = new Object[target.names.length];
        try {
            for (int i = 0; i < args.length; i++) {
                JsonNode value = params.isObject() ? params.get(target.names[i]) : params.get(i);
                args[i] = mapper.convertValue(value,
                        mapper.constructType(target.method.getGenericParameterTypes()[i]));
            }
        } catch (IllegalArgumentException e) {
            error(ws, id, -32602, "Invalid params: " + e.getMessage());
            return;
        }
        if (target.blocking) {
            vertx.executeBlocking(() -> invoke(target, args), false).onSuccess(r -> reply(ws, id, r));
        } else {
            reply(ws, id, invoke(target, args));
        }
    }

    /** Calls the method within a request context; returns what it returned or threw. */
    private Object invoke(Target target, Object[] args) {
        requestContext.activate();
        try {
            return target.method.invoke(target.bean, args);
        } catch (InvocationTargetException e) {
            return e.getCause();
        } catch (IllegalAccessException e) {
            return e;
        } finally {
            requestContext.terminate();
        }
    }

    /** Writes the result once available, or an internal error when the method failed. */
    private void reply(ServerWebSocket ws, JsonNode id, Object result) {
        if (result instanceof Uni<?> uni) {
            uni.subscribe().with(r -> reply(ws, id, r), t -> reply(ws, id, t));
        } else if (result instanceof CompletionStage<?> stage) {
            stage.whenComplete((r, t) -> reply(ws, id, t instanceof CompletionException ? t.getCause() : t != null ? t : r));
        } else if (result instanceof Throwable t) {
            error(ws, id, -32603, t.getMessage());
        } else {
            send(ws, id, "result", mapper.valueToTree(result));
        }
    }

    private void error(ServerWebSocket ws, JsonNode id, int code, String message) {
        send(ws, id, "error", mapper.createObjectNode().put("code", code).put("message", message));
    }

    private void send(ServerWebSocket ws, JsonNode id, String field, JsonNode value) {
        ObjectNode response = mapper.createObjectNode().put("jsonrpc", "2.0");
        response.set("id", id);
        response.set(field, value);
        ws.writeTextMessage(response.toString());
    }
}
