/*
 * Creates the Qute message bundle context from two empty maps, one for message templates and one
 * for bundle interfaces, and stores it under proxykey92 for later tasks to read. deploy sets the
 * step name, then runs deploy_0 with an empty parameter array that is not used.
 */
package io.quarkus.deployment.steps;

public class MessageBundleProcessor$initBundleContext87446725 implements io.quarkus.runtime.StartupTask {

    public MessageBundleProcessor$initBundleContext87446725() {
    }

    public void deploy(io.quarkus.runtime.StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("MessageBundleProcessor.initBundleContext");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(io.quarkus.runtime.StartupContext startupContext, Object[] parameters) {
        {
            io.quarkus.qute.runtime.MessageBundleRecorder messageBundleRecorder = new io.quarkus.qute.runtime.MessageBundleRecorder();
            java.util.HashMap messageTemplates = new java.util.HashMap();
            java.util.HashMap bundleInterfaces = new java.util.HashMap();
            // Both maps are empty, so the context starts with no templates and no bundle
            // interfaces.
            startupContext.putValue("proxykey92",
                    messageBundleRecorder.createContext(messageTemplates, bundleInterfaces));
        }
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
