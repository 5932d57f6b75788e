/*
 * Builds the startup banner supplier and stores it under proxykey46 in the StartupContext for
 * later steps. The banner runtime configuration is read from the static Config.BannerRuntimeConfig
 * field, wrapped in a RuntimeValue and given to the BannerRecorder constructor.
 * provideBannerSupplier then receives the banner text.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.BannerRecorder;
import io.quarkus.runtime.BannerRuntimeConfig;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;

public class BannerProcessor$recordBanner921118789 implements StartupTask {

    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("BannerProcessor.recordBanner");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] parameters) {

        BannerRuntimeConfig bannerRuntimeConfig = Config.BannerRuntimeConfig;
        RuntimeValue rv1 = new RuntimeValue(bannerRuntimeConfig);
        // Each escaped backslash, quote and Unicode escape in the literal stands for one character
        // of the picture. Removing one shifts every later column on that line.
        startupContext.putValue(
                "proxykey46", new BannerRecorder(rv1).provideBannerSupplier(
                        "   ___ _                       _       \n  / __\\ |__   __ _ _ __  _ __ (_) ___  \n / /  | \'_ \\ / _\u0060 | \'_ \\| \'_ \\| |/ _ \\ \n/ /___| | | | (_| | |_) | |_) | |  __/ \n\\____/|_| |_|\\__,_| .__/| .__/|_|\\___| \n                  |_|   |_|           \n---------------------- assistant.example\n\n              Powered by Quarkus 3.13.3\n"
                )
        );
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
