package io.quarkus.runtime.generated;

import io.quarkus.runtime.BannerRuntimeConfig;
import io.quarkus.runtime.LiveReloadConfig;
import io.quarkus.runtime.ThreadPoolConfig;
import io.quarkus.runtime.shutdown.ShutdownConfig;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.management.ManagementInterfaceBuildTimeConfig;
import io.quarkus.vertx.http.runtime.management.ManagementInterfaceConfiguration;

/**
 * Compile-time stand-in of the config class that a Quarkus build generates: only the fields the
 * committed start-up steps read. Only on 003_steps' source path, never packaged; the build's
 * generated class is the one that runs.
 */
public class Config {

    public static BannerRuntimeConfig BannerRuntimeConfig;
    public static HttpBuildTimeConfig HttpBuildTimeConfig;
    public static HttpConfiguration HttpConfiguration;
    public static LiveReloadConfig LiveReloadConfig_2;
    public static ManagementInterfaceBuildTimeConfig ManagementInterfaceBuildTimeConfig;
    public static ManagementInterfaceConfiguration ManagementInterfaceConfiguration;
    public static ShutdownConfig ShutdownConfig;
    public static ThreadPoolConfig ThreadPoolConfig;
}
