/*
 * Supplies the creation function for the WebSearchEngine bean. When the container makes the bean
 * at run-time init, the function reads TavilyConfig and starts a JDK HttpClient builder. It adds
 * the SSL context of the named TLS configuration and the named proxy with its credentials, then
 * hands the builder to TavilyWebSearchEngine. It needs the TLS and proxy registries to be declared
 * injection points of the bean.
 */
package io.quarkiverse.langchain4j.tavily.runtime;

import dev.langchain4j.web.search.WebSearchEngine;

import io.quarkiverse.langchain4j.tavily.TavilyWebSearchEngine;
import io.quarkus.arc.SyntheticCreationalContext;
import io.quarkus.proxy.ProxyConfiguration;
import io.quarkus.proxy.ProxyConfigurationRegistry;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.annotations.Recorder;
import io.quarkus.tls.TlsConfiguration;
import io.quarkus.tls.TlsConfigurationRegistry;

import java.net.Authenticator;
import java.net.InetSocketAddress;
import java.net.PasswordAuthentication;
import java.net.ProxySelector;
import java.net.http.HttpClient;
import java.util.Optional;
import java.util.function.Function;

/**
 * Creates the Tavily {@link WebSearchEngine} at run time from {@link TavilyConfig}, with the named
 * TLS and proxy configurations applied to its HTTP client.
 */
@Recorder
public class TavilyRecorder {

    /**
     * Held as a RuntimeValue and read only inside the function, so the configuration used is the
     * run-time one at bean creation.
     */
    private final RuntimeValue<TavilyConfig> config;

    public TavilyRecorder(RuntimeValue<TavilyConfig> config) {
        this.config = config;
    }

    public Function<SyntheticCreationalContext<WebSearchEngine>, WebSearchEngine> webSearchEngine() {
        return context -> {
            TavilyConfig tavily = config.getValue();
            HttpClient.Builder builder = HttpClient.newBuilder();
            // from() fails for an unknown name and is empty when no name is set
            Optional<TlsConfiguration> tls = TlsConfiguration.from(
                    context.getInjectedReference(TlsConfigurationRegistry.class), tavily.tlsConfigurationName());
            if (tls.isPresent()) {
                try {
                    // createSSLContext throws checked exceptions, which are rethrown unchecked
                    // with the configuration name. get() is safe here since a TLS configuration is
                    // only found for a set name.
                    builder.sslContext(tls.get().createSSLContext());
                } catch (Exception e) {
                    throw new IllegalStateException("Cannot create the SSL context of TLS configuration "
                            + tavily.tlsConfigurationName().get(), e);
                }
            }
            // get() fails for an unknown name, and the name "none" means no proxy
            Optional<ProxyConfiguration> proxy = context.getInjectedReference(ProxyConfigurationRegistry.class)
                    .get(tavily.proxyConfigurationName())
                    .filter(p -> !ProxyConfigurationRegistry.NONE.equals(p.host()));
            proxy.ifPresent(p -> configureProxy(builder, p.assertHttpType()));
            return new TavilyWebSearchEngine(tavily, builder);
        };
    }

    private static void configureProxy(HttpClient.Builder builder, ProxyConfiguration proxy) {
        // ProxySelector.of sends every request of this client to that one address.
        builder.proxy(ProxySelector.of(new InetSocketAddress(proxy.host(), proxy.port())));
        if (proxy.username().isPresent()) {
            PasswordAuthentication credentials = new PasswordAuthentication(proxy.username().get(),
                    proxy.password().orElse("").toCharArray());
            builder.authenticator(new Authenticator() {
                @Override
                protected PasswordAuthentication getPasswordAuthentication() {
                    // Credentials go only to proxy challenges; a server challenge gets null, so
                    // the proxy login is not handed to the target host.
                    return getRequestorType() == RequestorType.PROXY ? credentials : null;
                }
            });
        }
    }
}
