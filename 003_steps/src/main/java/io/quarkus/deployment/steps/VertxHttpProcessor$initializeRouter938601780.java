/*
 * Adds one route at path "/quarkus/json-rpc" to the router stored under "proxykey65", served by
 * the handler stored under "proxykey127". A new VertxHttpRecorder is built from the same four
 * configuration objects that the other HTTP tasks use. A BasicRoute is then given the path, and
 * addRoute receives the router, the route, the handler and the NORMAL handler type. Both values
 * come from the startup context, so this task depends on the tasks that put those two keys.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.BasicRoute;
import io.quarkus.vertx.http.runtime.HandlerType;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;
import io.quarkus.vertx.http.runtime.management.ManagementInterfaceBuildTimeConfig;
import io.quarkus.vertx.http.runtime.management.ManagementInterfaceConfiguration;
import io.vertx.core.Handler;

public class VertxHttpProcessor$initializeRouter938601780 implements StartupTask {
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxHttpProcessor.initializeRouter");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] __args) {
        HttpBuildTimeConfig config = Config.HttpBuildTimeConfig;

        ManagementInterfaceBuildTimeConfig managementBuildTimeConfig = Config.ManagementInterfaceBuildTimeConfig;

        RuntimeValue<HttpConfiguration> httpConfigurationRuntimeValue= new RuntimeValue(
            Config.HttpConfiguration);

        RuntimeValue<ManagementInterfaceConfiguration> managementInterfaceConfigurationRuntimeValue= new RuntimeValue<ManagementInterfaceConfiguration>(
            Config.ManagementInterfaceConfiguration);

        VertxHttpRecorder recorder = new VertxHttpRecorder(
            config,
            managementBuildTimeConfig,
            httpConfigurationRuntimeValue,
            managementInterfaceConfigurationRuntimeValue);

        // Only the path is set, so every other property of the route keeps the BasicRoute
        // defaults.
        BasicRoute basicRoute = new BasicRoute();

        basicRoute.setPath("/quarkus/json-rpc");

        // "proxykey65" holds the RuntimeValue returned by initializeRouter in the pre-initialize
        // task, so the route lands on the same router that the finalizing task later receives.
        // HandlerType.valueOf resolves "NORMAL" by name.
        recorder.addRoute(
            (RuntimeValue)startupContext.getValue("proxykey65"),
            basicRoute,
            (Handler)startupContext.getValue("proxykey127"),
            HandlerType.valueOf("NORMAL")
            );
    }

    public Object[] $quarkus$createArray() {
        return new Object[] {
        };
    }
}
