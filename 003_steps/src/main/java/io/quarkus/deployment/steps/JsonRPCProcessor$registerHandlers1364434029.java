/*
 * Registers a single JSON-RPC method, suggestfix on ExceptionEndpoint, builds a router for it with
 * the bean container under proxykey121, and stores the recorder's web socket handler under
 * proxykey127. The method is keyed by a JsonRPCMethodName holding the name with its parameter list
 * plus an ordered key carrying the parameter count. Any Throwable, including
 * ClassNotFoundException from the class loads, leaves deploy_0 unchanged through rethrow.
 */
package io.quarkus.deployment.steps;

public class JsonRPCProcessor$registerHandlers1364434029 implements io.quarkus.runtime.StartupTask {

    public JsonRPCProcessor$registerHandlers1364434029() {
    }

    public void deploy(io.quarkus.runtime.StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("JsonRPCProcessor.registerHandlers");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(io.quarkus.runtime.StartupContext startupContext, Object[] parameters) {
        try {
            io.quarkiverse.jsonrpc.runtime.JsonRPCRecorder jsonRpcRecorder = new io.quarkiverse.jsonrpc.runtime.JsonRPCRecorder();
            java.util.HashMap methods = new java.util.HashMap();
            io.quarkiverse.jsonrpc.runtime.model.JsonRPCMethodName methodName = new io.quarkiverse.jsonrpc.runtime.model.JsonRPCMethodName();
            // The five parameter names appear here in alphabetical order separated by "|", and the
            // "[5]" in the ordered key matches the five entries put into params below.
            methodName.setName("exception#suggestfix(product|programmingLanguage|source|stacktrace|version)");
            methodName.setOrderedParameterKey("exception#suggestfix[5]");
            io.quarkiverse.jsonrpc.runtime.model.JsonRPCMethod method = new io.quarkiverse.jsonrpc.runtime.model.JsonRPCMethod();
            method.setExplicitlyBlocking(false);
            method.setExplicitlyNonBlocking(false);
            method.setMethodName("suggestfix");
            // LinkedHashMap keeps insertion order, programmingLanguage, product, version,
            // stacktrace, source, which is not the alphabetical order used in the name string
            // above.
            java.util.LinkedHashMap params = new java.util.LinkedHashMap();
            // Each parameter type is loaded by name through the current thread's context class
            // loader with initialization set to true.
            params.put("programmingLanguage", java.lang.Class.forName("java.lang.String", true,
                    java.lang.Thread.currentThread().getContextClassLoader()));
            params.put("product", java.lang.Class.forName("java.lang.String", true,
                    java.lang.Thread.currentThread().getContextClassLoader()));
            params.put("version", java.lang.Class.forName("java.lang.String", true,
                    java.lang.Thread.currentThread().getContextClassLoader()));
            params.put("stacktrace", java.lang.Class.forName("java.lang.String", true,
                    java.lang.Thread.currentThread().getContextClassLoader()));
            params.put("source", java.lang.Class.forName("java.lang.String", true,
                    java.lang.Thread.currentThread().getContextClassLoader()));
            method.setParams(params);
            // If the endpoint class cannot be loaded, Class.forName throws ClassNotFoundException,
            // which reaches the catch below before any router is created.
            method.setClazz(java.lang.Class
                    .forName("org.chappiebot.exception.ExceptionEndpoint", true,
                            java.lang.Thread.currentThread().getContextClassLoader()));
            methods.put(methodName, method);
            // The router gets the one-entry map, so suggestfix is the only method it knows.
            jsonRpcRecorder.createJsonRpcRouter(
                    (io.quarkus.arc.runtime.BeanContainer) startupContext.getValue("proxykey121"),
                    methods);
            startupContext.putValue("proxykey127", jsonRpcRecorder.webSocketHandler());
        } catch (java.lang.Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Returns a new zero-length array each time; deploy_0 ignores it.
     */
    public Object[] $quarkus$createArray() {
        return new Object[0];
    }

    // Rethrows any throwable as is, without having to declare it
    private static <T extends java.lang.Throwable> RuntimeException rethrow(java.lang.Throwable thrown) throws T {
        // The unchecked cast to T lets a checked exception leave without a throws clause. No
        // RuntimeException is ever returned; the return type only allows "throw rethrow(...)" at
        // the call site.
        throw (T) thrown;
    }
}
