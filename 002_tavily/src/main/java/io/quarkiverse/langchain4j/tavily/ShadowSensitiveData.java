package io.quarkiverse.langchain4j.tavily;

import io.quarkiverse.langchain4j.runtime.SensitiveHeaderMasker;
import io.vertx.core.buffer.Buffer;
import io.vertx.core.json.DecodeException;
import io.vertx.core.json.JsonObject;

/**
 * Hides the value of a sensitive JSON field in a logged body.
 */
final class ShadowSensitiveData {

    private ShadowSensitiveData() {
    }

    /**
     * Returns the body with the value of the top-level field {@code field} masked; a body that is
     * not a JSON object is returned as is.
     */
    static String process(Buffer body, String field) {
        JsonObject json;
        try {
            json = body.toJsonObject();
        } catch (DecodeException e) {
            return body.toString();
        }
        Object value = json.getValue(field);
        if (value != null) {
            json.put(field, SensitiveHeaderMasker.mask(value.toString()));
        }
        return json.encode();
    }
}
