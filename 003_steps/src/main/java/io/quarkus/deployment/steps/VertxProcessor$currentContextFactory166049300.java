/*
 * Creates a current-context factory from a new VertxEventBusConsumerRecorder and stores it under
 * "proxykey36" in the startup context. deploy only records the step name and delegates to deploy_0
 * with an empty argument array.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.runtime.VertxEventBusConsumerRecorder;

public class VertxProcessor$currentContextFactory166049300 implements StartupTask {
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxProcessor.currentContextFactory");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] __args) {
        startupContext.putValue("proxykey36", new VertxEventBusConsumerRecorder().currentContextFactory());
    }

    public Object[] $quarkus$createArray() {
        return new Object[] {
        };
    }
}
