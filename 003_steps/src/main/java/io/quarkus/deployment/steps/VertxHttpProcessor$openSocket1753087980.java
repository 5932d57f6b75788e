/*
 * Starts the HTTP server by passing the VertxHttpRecorder several arguments: the value under
 * "proxykey56", the shutdown context, the NORMAL launch mode, the value under "proxykey34", an
 * empty websocket sub-protocol list and four boolean flags. The whole body runs in a try block
 * whose catch hands every Throwable to rethrow. As a result, checked exceptions from startServer
 * leave deploy_0 unwrapped, even though they are not declared.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;
import io.quarkus.vertx.http.runtime.management.ManagementInterfaceBuildTimeConfig;
import io.quarkus.vertx.http.runtime.management.ManagementInterfaceConfiguration;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class VertxHttpProcessor$openSocket1753087980 implements StartupTask {
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxHttpProcessor.openSocket");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] __args) {
        try {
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

            // The list is empty, so no websocket sub-protocols are passed to the server.
            List websocketSubProtocols = new ArrayList<>();

            // The shutdown context is read under its class name rather than a proxykey, so any
            // task that wants it must use the same string key.
            recorder.startServer(
                (Supplier)startupContext.getValue("proxykey56"),
                (ShutdownContext)startupContext.getValue("io.quarkus.runtime.ShutdownContext"),
                LaunchMode.valueOf("NORMAL"),
                false,
                true,
                (Supplier)startupContext.getValue("proxykey34"),
                websocketSubProtocols,
                false,
                true
                );
        }
        catch(Throwable throwable)     {
            // rethrow never returns normally, so the throw keyword only lets Java's flow rules
            // treat the catch block as ending. The caller receives the original throwable, not a
            // wrapper.
            throw rethrow(throwable);
        }
    }

    public Object[] $quarkus$createArray() {
        return new Object[] {
        };
    }

    // Rethrows any throwable without wrapping it, bypassing checked exception declarations.
    private static <T extends Throwable>RuntimeException rethrow(Throwable throwable) throws T {
        // The cast to T is erased at run time, so no check takes place and the throwable is thrown
        // exactly as received.
        throw (T)throwable;
    }
}
