/*
 * Passes the ExecutorService stored under proxykey53 in the StartupContext to
 * ArcRecorder.initExecutor. Whichever step stores that value has to run before this one.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.concurrent.ExecutorService;

public class ArcProcessor$setupExecutor1831044820 implements StartupTask {

    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("ArcProcessor.setupExecutor");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] parameters) {

        ArcRecorder arcRecorder = new ArcRecorder();
        // A value of another type under that key makes the cast throw ClassCastException, which is
        // not caught here.
        arcRecorder.initExecutor(
                (ExecutorService) startupContext.getValue("proxykey53")
        );
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
