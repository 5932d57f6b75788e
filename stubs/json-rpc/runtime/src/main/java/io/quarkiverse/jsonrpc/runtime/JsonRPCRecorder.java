// Stand-in: local replacement of the JSON-RPC extension, which no registry serves.
package io.quarkiverse.jsonrpc.runtime;

import java.util.Map;

import io.quarkiverse.jsonrpc.runtime.model.JsonRPCMethod;
import io.quarkiverse.jsonrpc.runtime.model.JsonRPCMethodName;
import io.quarkus.arc.runtime.BeanContainer;
import io.quarkus.runtime.annotations.Recorder;
import io.vertx.core.Handler;
import io.vertx.ext.web.RoutingContext;

/**
 * Builds the JSON-RPC router at start-up and hands out its WebSocket handler.
 */
@Recorder
public class JsonRPCRecorder {

    private JsonRPCRouter router;

    public void createJsonRpcRouter(BeanContainer beanContainer, Map<JsonRPCMethodName, JsonRPCMethod> methods) {
        router = new JsonRPCRouter(beanContainer, methods);
    }

    public Handler<RoutingContext> webSocketHandler() {
        JsonRPCRouter r = router;
        return ctx -> ctx.request().toWebSocket()
                .onSuccess(ws -> ws.textMessageHandler(text -> r.handle(ctx.vertx(), ws, text)));
    }
}
