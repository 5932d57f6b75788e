package io.quarkiverse.langchain4j.openai;

import jakarta.ws.rs.client.WebTarget;
import jakarta.ws.rs.ext.ParamConverterProvider;

import java.util.List;
import java.util.function.BiFunction;

/**
 * Compile-time stand-in of the REST client creator that a Quarkus build generates for
 * {@code OpenAiRestApi}. Never packaged; the build's generated class is the one that runs.
 */
public class OpenAiRestApi$$QuarkusRestClientInterfaceCreator
        implements BiFunction<WebTarget, List<ParamConverterProvider>, Object> {

    @Override
    public Object apply(WebTarget target, List<ParamConverterProvider> providers) {
        throw new UnsupportedOperationException("compile-time stand-in of a generated class");
    }
}
