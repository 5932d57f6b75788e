/*
 * Builds the request-body handler for HTTP routes and stores it in the shared startup context
 * under "proxykey63", where the router-finalizing task reads it back. deploy records the step name
 * and then calls deploy_0. deploy_0 reads four configuration objects from Config, wraps the two
 * runtime ones in RuntimeValue, and passes all four to a new VertxHttpRecorder.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;
import io.quarkus.vertx.http.runtime.management.ManagementInterfaceBuildTimeConfig;
import io.quarkus.vertx.http.runtime.management.ManagementInterfaceConfiguration;
import io.vertx.core.Handler;
import io.vertx.ext.web.RoutingContext;

public class VertxHttpProcessor$bodyHandler1176441513 implements StartupTask {
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxHttpProcessor.bodyHandler");
        // The argument array is always empty, so deploy_0 takes all its input from Config and the
        // startup context.
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] __args) {
        HttpBuildTimeConfig config = Config.HttpBuildTimeConfig;

        ManagementInterfaceBuildTimeConfig managementBuildTimeConfig = Config.ManagementInterfaceBuildTimeConfig;

        RuntimeValue<HttpConfiguration> httpConfigurationRuntimeValue= new RuntimeValue(
            Config.HttpConfiguration);

        RuntimeValue<ManagementInterfaceConfiguration> managementInterfaceConfigurationRuntimeValue= new RuntimeValue<ManagementInterfaceConfiguration>(
            Config.ManagementInterfaceConfiguration);

        // The recorder serves only this one call, and the handler it returns is the only thing
        // this task produces.
        Handler<RoutingContext> handler = new VertxHttpRecorder(
            config,
            managementBuildTimeConfig,
            httpConfigurationRuntimeValue,
            managementInterfaceConfigurationRuntimeValue
            ).createBodyHandler();

        // The router-finalizing task casts this key back to Handler, so this task has to run
        // before that one.
        startupContext.putValue("proxykey63", handler);
    }

    /**
     * Returns a new zero-length array on each call.
     */
    public Object[] $quarkus$createArray() {
        return new Object[] {
        };
    }
}
