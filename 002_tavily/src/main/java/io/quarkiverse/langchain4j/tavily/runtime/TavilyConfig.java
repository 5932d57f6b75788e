package io.quarkiverse.langchain4j.tavily.runtime;

import io.quarkiverse.langchain4j.tavily.SearchDepth;
import io.quarkus.runtime.annotations.ConfigDocDefault;
import io.quarkus.runtime.annotations.ConfigPhase;
import io.quarkus.runtime.annotations.ConfigRoot;
import io.smallrye.config.ConfigMapping;
import io.smallrye.config.WithDefault;

import java.time.Duration;
import java.util.List;
import java.util.Optional;

/**
 * Values are read at run time, so they can change without a rebuild. apiKey has no default and
 * must be set. logRequests and logResponses default to the global quarkus.langchain4j flags;
 * ConfigDocDefault affects only the generated documentation. The domain lists are empty Optionals
 * when unset.
 */
@ConfigRoot(phase = ConfigPhase.RUN_TIME)
@ConfigMapping(prefix = "quarkus.langchain4j.tavily")
public interface TavilyConfig {

    /**
     * Base URL of the Tavily API.
     */
    @WithDefault("https://api.tavily.com")
    String baseUrl();

    /**
     * Tavily API key.
     */
    String apiKey();

    /**
     * Maximum number of search results to return.
     */
    @WithDefault("5")
    Integer maxResults();

    /**
     * Tavily API timeout
     */
    @WithDefault("60s")
    Duration timeout();

    /**
     * Whether the Tavily API should log requests
     */
    @WithDefault("${quarkus.langchain4j.log-requests}")
    @ConfigDocDefault("false")
    Optional<Boolean> logRequests();

    /**
     * Whether the Tavily API should log response.
     */
    @WithDefault("${quarkus.langchain4j.log-responses}")
    @ConfigDocDefault("false")
    Optional<Boolean> logResponses();

    /**
     * The search depth used by Tavily
     */
    @WithDefault("BASIC")
    SearchDepth searchDepth();

    /**
     * Whether to include an answer in the response.
     */
    @WithDefault("false")
    boolean includeAnswer();

    /**
     * Whether to include the raw content of each search result.
     */
    @WithDefault("false")
    boolean includeRawContent();

    /**
     * Domains to specifically include in results.
     */
    @ConfigDocDefault("empty list")
    Optional<List<String>> includeDomains();

    /**
     * Domains to specifically exclude from results.
     */
    @ConfigDocDefault("empty list")
    Optional<List<String>> excludeDomains();

    /**
     * Name of the tls-configuration that Tavily client should use
     */
    Optional<String> tlsConfigurationName();

    /**
     * Name of the proxy-configuration that Tavily client should use
     */
    Optional<String> proxyConfigurationName();
}
