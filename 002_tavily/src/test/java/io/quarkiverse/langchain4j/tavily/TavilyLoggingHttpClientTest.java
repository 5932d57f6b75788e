/*
 * Drives TavilyLoggingHttpClient over FakeHttpClient and reads what it logs through a
 * java.util.logging handler on the logger named after the class. A logged request must show the
 * query but not the key, in neither the body nor the Authorization header. A failed call must log
 * its status and rethrow the same exception.
 */
package io.quarkiverse.langchain4j.tavily;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.langchain4j.exception.HttpException;
import dev.langchain4j.http.client.HttpMethod;
import dev.langchain4j.http.client.HttpRequest;
import dev.langchain4j.http.client.SuccessfulHttpResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.jboss.logmanager.ExtLogRecord;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TavilyLoggingHttpClientTest {

    /**
     * The key is longer than eight characters, so the mask keeps "tvly" and replaces the rest with
     * asterisks; the tail digits must then not appear anywhere.
     */
    private static final String KEY = "tvly-secret-0123456789";
    private static final HttpRequest REQUEST = HttpRequest.builder().method(HttpMethod.POST)
            .url("http://localhost/search")
            .addHeader("Authorization", "Bearer " + KEY)
            .body("{\"api_key\":\"" + KEY + "\",\"query\":\"quarkus\"}")
            .build();

    private final Logger logger = Logger.getLogger(TavilyLoggingHttpClient.class.getName());
    private final List<String> logged = new ArrayList<>();
    private final Handler handler = new Handler() {
        @Override
        public void publish(LogRecord record) {
            // The cast requires JBoss LogManager records, and getFormattedMessage gives the text
            // with its parameters filled in.
            logged.add(((ExtLogRecord) record).getFormattedMessage());
        }

        @Override
        public void flush() {
        }

        @Override
        public void close() {
        }
    };

    @BeforeEach
    void capture() {
        logger.addHandler(handler);
    }

    @AfterEach
    void release() {
        // Each test adds and removes the handler, so records from one test do not reach another's
        // list.
        logger.removeHandler(handler);
    }

    @Test
    void logsRequestWithKeyAndSensitiveHeaderHidden() {
        SuccessfulHttpResponse response = SuccessfulHttpResponse.builder().statusCode(200).body("{}").build();
        new TavilyLoggingHttpClient(new FakeHttpClient(() -> response), true, false).execute(REQUEST);

        String log = String.join("\n", logged);
        assertTrue(log.contains("\"query\":\"quarkus\""), log);
        // The header name stays readable, while its value must not show the key.
        assertTrue(log.contains("[Authorization: "), log);
        assertFalse(log.contains("0123456789"), log);
    }

    @Test
    void logsHttpErrorWithStatusAndRethrows() {
        HttpException error = new HttpException(401, "{\"detail\":{\"error\":\"Unauthorized\"}}");
        TavilyLoggingHttpClient client = new TavilyLoggingHttpClient(new FakeHttpClient(() -> {
            throw error;
        }), false, true);

        // assertSame proves the original exception propagates rather than a wrapper.
        assertSame(error, assertThrows(HttpException.class, () -> client.execute(REQUEST)));
        String log = String.join("\n", logged);
        assertTrue(log.contains("status code: 401") && log.contains("Unauthorized"), log);
    }
}
