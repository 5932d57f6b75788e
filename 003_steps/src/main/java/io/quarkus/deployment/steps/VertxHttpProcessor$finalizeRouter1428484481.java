/*
 * Completes the main HTTP router by passing a VertxHttpRecorder the filters, routers, handlers and
 * executor that earlier startup tasks placed in the context. It first stores the recorder's
 * graceful-shutdown handler under "proxykey138". It then builds a one-element filter list around
 * the handler found under "proxykey32". Finally it calls finalizeRouter with values read back from
 * the context, including the routers under "proxykey65" and "proxykey66" and the body handler
 * under "proxykey63". Those keys must already be filled, so the tasks that put them have to run
 * first.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.BeanContainer;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.LiveReloadConfig;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.runtime.shutdown.ShutdownConfig;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;
import io.quarkus.vertx.http.runtime.filters.Filters;
import io.quarkus.vertx.http.runtime.filters.GracefulShutdownFilter;
import io.quarkus.vertx.http.runtime.management.ManagementInterfaceBuildTimeConfig;
import io.quarkus.vertx.http.runtime.management.ManagementInterfaceConfiguration;
import io.vertx.core.Handler;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.Executor;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

public class VertxHttpProcessor$finalizeRouter1428484481 implements StartupTask {
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxHttpProcessor.finalizeRouter");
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

        // This has to be stored before finalizeRouter, which reads the same key back later in this
        // method as a GracefulShutdownFilter.
        startupContext.putValue("proxykey138", recorder.createGracefulShutdownHandler());

        // A capacity of 1 matches the single filter added below.
        ArrayList filters = new ArrayList<>(1);

        Filters.SimpleFilter simpleFilter = new Filters.SimpleFilter();

        // Marks the filter as a normal request handler rather than a failure handler.
        simpleFilter.setFailureHandler(false);

        simpleFilter.setHandler((Handler)startupContext.getValue("proxykey32"));

        simpleFilter.setPriority(300);

        filters.add(simpleFilter);

        // The list stays empty, so no management-interface filters are passed.
        List managementInterfaceFilters = new ArrayList<>();

        LiveReloadConfig liveReloadConfig = Config.LiveReloadConfig_2;

        // The empty Optional and the zero-length conditions array mean that no main router and no
        // conditions are supplied.
        Optional mainRouter = Optional.empty();

        BooleanSupplier[] requireBodyHandlerConditions = new BooleanSupplier[0];

        ShutdownConfig shutdownConfig = Config.ShutdownConfig;

        // The arguments are positional. Three are passed as null, "/" and "/q/" are fixed path
        // strings, and the launch mode is resolved by name through Enum.valueOf. Each context
        // value is cast to its parameter type, so a stored value of another type fails here with
        // ClassCastException.
        recorder.finalizeRouter(
            (BeanContainer)startupContext.getValue("proxykey121"),
            null,
            filters,
            managementInterfaceFilters,
            (Supplier)startupContext.getValue("proxykey56"),
            liveReloadConfig,
            mainRouter,
            (RuntimeValue)startupContext.getValue("proxykey65"),
            (RuntimeValue)startupContext.getValue("proxykey66"),
            null,
            null,
            "/",
            "/q/",
            LaunchMode.valueOf("NORMAL"),
            requireBodyHandlerConditions,
            (Handler)startupContext.getValue("proxykey63"),
            (GracefulShutdownFilter)startupContext.getValue("proxykey138"),
            shutdownConfig,
            (Executor)startupContext.getValue("proxykey53")
            );
    }

    public Object[] $quarkus$createArray() {
        return new Object[] {
        };
    }
}
