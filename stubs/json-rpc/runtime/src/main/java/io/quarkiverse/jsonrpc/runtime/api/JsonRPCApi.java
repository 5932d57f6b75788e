// Stand-in: local replacement of the JSON-RPC extension, which no registry serves.
package io.quarkiverse.jsonrpc.runtime.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class whose public methods are served over JSON-RPC as {@code scope#method}.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface JsonRPCApi {

    /** The scope, the part before {@code #} in method names. */
    String value();
}
