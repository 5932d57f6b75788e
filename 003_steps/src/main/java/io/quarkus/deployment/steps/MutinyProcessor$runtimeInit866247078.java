/*
 * Configures Mutiny's infrastructure from three context values: a scheduled executor under
 * proxykey53, the shutdown context stored under its own class name, and a context handler under
 * proxykey44. Nothing is stored back. Each value is cast to its expected type, so a value of
 * another type fails with ClassCastException.
 */
package io.quarkus.deployment.steps;

public class MutinyProcessor$runtimeInit866247078 implements io.quarkus.runtime.StartupTask {

    public MutinyProcessor$runtimeInit866247078() {
    }

    public void deploy(io.quarkus.runtime.StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("MutinyProcessor.runtimeInit");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(io.quarkus.runtime.StartupContext startupContext, Object[] parameters) {
        {
            new io.quarkus.mutiny.runtime.MutinyInfrastructure().configureMutinyInfrastructure(
                    (java.util.concurrent.ScheduledExecutorService) startupContext.getValue("proxykey53"),
                    (io.quarkus.runtime.ShutdownContext) startupContext.getValue("io.quarkus.runtime.ShutdownContext"),
                    (org.jboss.threads.ContextHandler) startupContext.getValue("proxykey44"));
        }
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
