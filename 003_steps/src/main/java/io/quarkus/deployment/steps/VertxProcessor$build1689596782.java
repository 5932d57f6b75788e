/*
 * Configures Vert.x event-bus consumers through a VertxEventBusConsumerRecorder and stores the
 * result of forceStart under "proxykey87". configureVertx receives the value under "proxykey56",
 * empty consumer, codec and selector collections, the NORMAL launch mode and the shutdown context.
 * forceStart is then called with the same "proxykey56" value.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.runtime.VertxEventBusConsumerRecorder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

public class VertxProcessor$build1689596782 implements StartupTask {
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxProcessor.build");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] __args) {
        VertxEventBusConsumerRecorder recorder = new VertxEventBusConsumerRecorder();

        // All three collections stay empty, so configureVertx is given no consumer configurations,
        // codecs or selector types.
        List messageConsumerConfigurations = new ArrayList<>();

        Map codecByClass = new HashMap<>();

        List selectorTypes = new ArrayList<>();

        recorder.configureVertx(
            (Supplier)startupContext.getValue("proxykey56"),
            messageConsumerConfigurations,
            LaunchMode.valueOf("NORMAL"),
            (ShutdownContext)startupContext.getValue("io.quarkus.runtime.ShutdownContext"),
            codecByClass,
            selectorTypes
            );

        // forceStart runs only after configureVertx on the same recorder instance, and its return
        // value is what later tasks find under this key.
        startupContext.putValue("proxykey87", recorder.forceStart((Supplier)startupContext.getValue("proxykey56")));
    }

    public Object[] $quarkus$createArray() {
        return new Object[] {
        };
    }
}
