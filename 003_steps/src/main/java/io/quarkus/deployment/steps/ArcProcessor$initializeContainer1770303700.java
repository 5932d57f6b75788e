/*
 * Starts the ArC bean container during startup. It takes the shutdown context and the value stored
 * under proxykey36 from the StartupContext and passes both to ArcRecorder.initContainer, with
 * false as the last argument. The resulting container is stored under proxykey119, which the
 * notifyBeanContainerListeners step reads, so that step has to run after this one.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class ArcProcessor$initializeContainer1770303700 implements StartupTask {

    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("ArcProcessor.initializeContainer");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] parameters) {

        try {
            ArcRecorder arcRecorder = new ArcRecorder();
            // The shutdown context is stored under its interface's fully qualified name rather
            // than under a proxykey.
            Object shutdownContext = startupContext.getValue("io.quarkus.runtime.ShutdownContext");
            Object proxyKey36 = startupContext.getValue("proxykey36");
            startupContext.putValue(
                    "proxykey119", arcRecorder.initContainer((ShutdownContext) shutdownContext, (RuntimeValue) proxyKey36, false)
            );
        } catch (Throwable throwable) {
            // Any failure, including a checked exception from the recorder, propagates as the
            // original throwable.
            throw $quarkus$unwrapThrowable(throwable);
        }
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }

    // Rethrows any throwable unchecked, without wrapping it
    private static <T extends Throwable> RuntimeException $quarkus$unwrapThrowable(Throwable throwable) throws T {
        // The cast to the type variable T is erased, so it never fails at runtime. The
        // RuntimeException return type lets callers write throw in front of the call even though
        // it never returns.
        throw (T) throwable;
    }
}
