/*
 * Collects the names of deprecated runtime configuration properties into a set and hands it to
 * DeprecatedRuntimePropertiesRecorder.reportDeprecatedProperties at startup. Nothing is read from
 * or stored in the StartupContext.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.configuration.DeprecatedRuntimePropertiesRecorder;

import java.util.LinkedHashSet;
import java.util.Set;

public class DeprecatedRuntimePropertiesBuildStep$reportDeprecatedProperties2011807353 implements StartupTask {

    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("DeprecatedRuntimePropertiesBuildStep.reportDeprecatedProperties");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] parameters) {

        DeprecatedRuntimePropertiesRecorder deprecatedRuntimePropertiesRecorder = new DeprecatedRuntimePropertiesRecorder();
        // LinkedHashSet keeps the insertion order below and would collapse duplicate names. The
        // eleven strings added are all distinct, since the two rest-client entries differ in the
        // dots after rest-client, so the set ends up with eleven entries.
        Set s1 = new LinkedHashSet();
        s1.add("quarkus.http.ssl.certificate.key-store-key-password");
        s1.add("quarkus.log.console.color");
        s1.add("quarkus.rest-client.multipart.max-chunk-size");
        s1.add("quarkus.management.ssl.certificate.key-store-key-password");
        s1.add("quarkus.http.ssl.certificate.key-store-key-password-key");
        s1.add("quarkus.management.ssl.certificate.key-store-key-password-key");
        s1.add("quarkus.rest-client..multipart.max-chunk-size");
        s1.add("quarkus.http.ssl.certificate.key-store-key-alias");
        s1.add("quarkus.log.handler.console.color");
        s1.add("quarkus.management.ssl.certificate.key-store-key-alias");
        s1.add("quarkus.http.auth.form.redirect-after-login");
        deprecatedRuntimePropertiesRecorder.reportDeprecatedProperties(s1);
    }

    /**
     * Returns a zero-length array; deploy_0 ignores its parameters.
     */
    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
