/*
 * Creates the Qute engine context with empty template paths, tags, variants and template contents
 * and a single template root, "templates/", then stores it under proxykey77 for later tasks.
 */
package io.quarkus.deployment.steps;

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
            java.util.ArrayList templatePaths = new java.util.ArrayList();
            java.util.ArrayList tags = new java.util.ArrayList();
            java.util.HashMap variants = new java.util.HashMap();
            // A HashSet keeps each root once; the root string, trailing slash included, is passed
            // as written.
            java.util.HashSet templateRoots = new java.util.HashSet();
            templateRoots.add("templates/");
            java.util.HashMap templateContents = new java.util.HashMap();
            startupContext.putValue("proxykey77",
                    quteRecorder.createContext(templatePaths, tags, variants, templateRoots, templateContents));
        }
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
