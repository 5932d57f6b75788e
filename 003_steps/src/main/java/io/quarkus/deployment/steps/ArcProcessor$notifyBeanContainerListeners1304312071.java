/*
 * Hands the started bean container to ArcRecorder.initBeanContainer together with an empty list,
 * and stores the result under proxykey121. The container comes from proxykey119, which the
 * initializeContainer step writes, so this step depends on that one having run first.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.ArrayList;
import java.util.List;

public class ArcProcessor$notifyBeanContainerListeners1304312071 implements StartupTask {

    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("ArcProcessor.notifyBeanContainerListeners");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] parameters) {

        try {
            ArcRecorder arcRecorder = new ArcRecorder();
            // l1 stays empty, so no entries are passed with the container.
            List l1 = new ArrayList();
            // If another type sits under this key, the cast throws ClassCastException, which the
            // catch below rethrows unchanged.
            Object proxyKey119 = startupContext.getValue("proxykey119");
            startupContext.putValue("proxykey121", arcRecorder.initBeanContainer((ArcContainer) proxyKey119, l1));
        } catch (Throwable throwable) {
            throw $quarkus$unwrapThrowable(throwable);
        }
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }

    // Rethrows any throwable unchecked, without wrapping it
    private static <T extends Throwable> RuntimeException $quarkus$unwrapThrowable(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
