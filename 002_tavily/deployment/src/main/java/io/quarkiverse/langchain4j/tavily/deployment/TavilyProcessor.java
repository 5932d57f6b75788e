/*
 * Registers the langchain4j-tavily feature and declares an application-scoped WebSearchEngine
 * synthetic bean. The bean's instance is made at run-time init by the function TavilyRecorder
 * returns.
 */
package io.quarkiverse.langchain4j.tavily.deployment;

import dev.langchain4j.web.search.WebSearchEngine;

import io.quarkiverse.langchain4j.tavily.runtime.TavilyRecorder;
import io.quarkus.arc.deployment.SyntheticBeanBuildItem;
import io.quarkus.deployment.annotations.BuildStep;
import io.quarkus.deployment.annotations.ExecutionTime;
import io.quarkus.deployment.annotations.Record;
import io.quarkus.deployment.builditem.FeatureBuildItem;
import io.quarkus.proxy.ProxyConfigurationRegistry;
import io.quarkus.tls.TlsConfigurationRegistry;

import jakarta.enterprise.context.ApplicationScoped;

import org.jboss.jandex.ClassType;

/**
 * Offers the Tavily search engine as a {@link WebSearchEngine} bean, created at run time.
 */
class TavilyProcessor {

    private static final String FEATURE = "langchain4j-tavily";

    @BuildStep
    FeatureBuildItem feature() {
        return new FeatureBuildItem(FEATURE);
    }

    @BuildStep
    @Record(ExecutionTime.RUNTIME_INIT)
    SyntheticBeanBuildItem webSearchEngine(TavilyRecorder recorder) {
        // setRuntimeInit defers creation until run-time config exists, and unremovable keeps the
        // bean even when nothing in the application injects it. The two declared injection points
        // let the recorder look up the TLS and proxy registries from its creational context.
        return SyntheticBeanBuildItem.configure(WebSearchEngine.class)
                .scope(ApplicationScoped.class)
                .setRuntimeInit()
                .unremovable()
                .addInjectionPoint(ClassType.create(TlsConfigurationRegistry.class))
                .addInjectionPoint(ClassType.create(ProxyConfigurationRegistry.class))
                .createWith(recorder.webSearchEngine())
                .done();
    }
}
