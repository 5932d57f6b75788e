/*
 * Creates the main router and a Mutiny router around it, and stores them under "proxykey65" and
 * "proxykey66" for the later route-adding and router-finalizing tasks. deploy_0 builds a
 * VertxHttpRecorder from the four configuration objects and calls initializeRouter with the value
 * under "proxykey56". It then passes the resulting router to createMutinyRouter.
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

import java.util.function.Supplier;

public class VertxHttpProcessor$preinitializeRouter1141331088 implements StartupTask {
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxHttpProcessor.preinitializeRouter");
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

        // This put has to come first, because the next line reads "proxykey65" back to build the
        // Mutiny router. Swapping the two statements would make createMutinyRouter read the key
        // before this task has stored anything there.
        startupContext.putValue("proxykey65", recorder.initializeRouter((Supplier)startupContext.getValue("proxykey56")));

        startupContext.putValue("proxykey66", recorder.createMutinyRouter((RuntimeValue)startupContext.getValue("proxykey65")));
    }

    public Object[] $quarkus$createArray() {
        return new Object[] {
        };
    }
}
