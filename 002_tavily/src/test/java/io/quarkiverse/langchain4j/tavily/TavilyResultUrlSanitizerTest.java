/*
 * Feeds canned replies through TavilyResultUrlSanitizer over FakeHttpClient. URLs in the results
 * array are percent-encoded where possible, entries whose URL still cannot be parsed are dropped,
 * and other fields stay. Content-Length is removed since the body changes. A reply that is not
 * JSON or has no results comes back as the same object.
 */
package io.quarkiverse.langchain4j.tavily;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import dev.langchain4j.http.client.HttpMethod;
import dev.langchain4j.http.client.HttpRequest;
import dev.langchain4j.http.client.SuccessfulHttpResponse;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class TavilyResultUrlSanitizerTest {

    private static final HttpRequest REQUEST = HttpRequest.builder().method(HttpMethod.POST)
            .url("http://localhost/search").body("{}").build();

    private static SuccessfulHttpResponse response(String body) {
        // The Content-Length value is arbitrary; it only has to be present so its removal can be
        // seen.
        return SuccessfulHttpResponse.builder().statusCode(200)
                .headers(Map.of("Content-Length", List.of("123"), "Content-Type", List.of("application/json")))
                .body(body).build();
    }

    private static SuccessfulHttpResponse sanitize(SuccessfulHttpResponse response) {
        return new TavilyResultUrlSanitizer(new FakeHttpClient(() -> response)).execute(REQUEST);
    }

    @Test
    void normalisesUrlsAndDropsResultsWithoutOne() {
        SuccessfulHttpResponse sanitized = sanitize(response(new JsonObject()
                .put("answer", "a")
                .put("results", new JsonArray()
                        .add(new JsonObject().put("title", "fixable").put("url", "https://blog.example.com/a b|c"))
                        .add(new JsonObject().put("title", "broken").put("url", "http://exa mple.com:port/x")))
                .encode()));

        JsonObject body = new JsonObject(sanitized.body());
        // "a b|c" becomes "a%20b%7Cc", while the entry with a space in its host and a non-numeric
        // port is dropped.
        assertEquals(new JsonArray().add(new JsonObject().put("title", "fixable")
                .put("url", "https://blog.example.com/a%20b%7Cc")), body.getJsonArray("results"));
        assertEquals("a", body.getString("answer"));
        assertEquals(Map.of("Content-Type", List.of("application/json")), sanitized.headers());
    }

    @Test
    void passesBodiesWithoutResultsUnchanged() {
        SuccessfulHttpResponse notJson = response("upstream error");
        // assertSame shows such replies are passed through, not rebuilt.
        assertSame(notJson, sanitize(notJson));
        SuccessfulHttpResponse noResults = response("{\"answer\":\"a\"}");
        assertSame(noResults, sanitize(noResults));
    }
}
