/*
 * Marker annotation with no members, placed on method parameters and retained at run time for
 * reflective reading.
 */
package io.quarkiverse.langchain4j.agentic.runtime;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface CdiBean {
}
