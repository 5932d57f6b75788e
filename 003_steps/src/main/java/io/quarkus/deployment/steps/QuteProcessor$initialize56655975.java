package io.quarkus.deployment.steps;

/**
 * Startup task that creates the Qute context and stores it under "proxykey77".
 */
public class QuteProcessor$initialize56655975 implements io.quarkus.runtime.StartupTask {

    public QuteProcessor$initialize56655975() {
    }

    public void deploy(io.quarkus.runtime.StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("QuteProcessor.initialize");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(io.quarkus.runtime.StartupContext startupContext, Object[] parameters) {
        {
            io.quarkus.qute.runtime.QuteRecorder quteRecorder = new io.quarkus.qute.runtime.QuteRecorder();
            java.util.ArrayList firstList = new java.util.ArrayList();
            java.util.ArrayList secondList = new java.util.ArrayList();
            java.util.HashMap firstMap = new java.util.HashMap();
            // "templates/" is the only template root passed, and the two lists and two maps are
            // passed empty. A HashSet keeps one copy if a root is added twice.
            java.util.HashSet templateRoots = new java.util.HashSet();
            templateRoots.add("templates/");
            java.util.HashMap secondMap = new java.util.HashMap();
            startupContext.putValue("proxykey77",
                    quteRecorder.createContext((java.util.List) firstList, (java.util.List) secondList, (java.util.Map) firstMap,
                            (java.util.Set) templateRoots, (java.util.Map) secondMap));
        }
    }

    public Object[] $quarkus$createArray() {
        {
            Object[] array = new Object[0];
            return array;
        }
    }
}
