/*
 * Checks the configured TLS certificates at startup and publishes a certificate supplier under
 * proxykey96. The TLS settings are the config mapping under the quarkus.tls prefix. They go to
 * validateCertificates together with the value stored under proxykey87 and the shutdown context,
 * and getSupplier is then called on the same recorder.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.tls.runtime.CertificateRecorder;
import io.quarkus.tls.runtime.config.TlsConfig;
import io.smallrye.config.SmallRyeConfig;

import org.eclipse.microprofile.config.ConfigProvider;

public class CertificatesProcessor$initializeCertificate877524439 implements StartupTask {

    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("CertificatesProcessor.initializeCertificate");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] parameters) {

        CertificateRecorder certificateRecorder = new CertificateRecorder();
        // The cast assumes the active MicroProfile Config is a SmallRyeConfig; otherwise it throws
        // ClassCastException.
        TlsConfig tlsConfig = ((SmallRyeConfig) ConfigProvider.getConfig()).getConfigMapping(TlsConfig.class, "quarkus.tls");
        Object proxyKey87 = startupContext.getValue("proxykey87");
        Object shutdownContext = startupContext.getValue("io.quarkus.runtime.ShutdownContext");
        certificateRecorder.validateCertificates(tlsConfig, (RuntimeValue) proxyKey87, (ShutdownContext) shutdownContext);
        // This runs only after validateCertificates returns, so if validation throws, nothing is
        // stored under proxykey96.
        startupContext.putValue("proxykey96", certificateRecorder.getSupplier());
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
