/*
 * Drives JSON-RPC over one WebSocket for tests: call sends a whole text frame and blocks on a
 * queue that onText fills with each complete reply. Calls must go one at a time, or replies could
 * be matched to the wrong request.
 */
package org.chappiebot.exception;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.WebSocket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A WebSocket client that sends one JSON-RPC text frame at a time and waits for its reply.
 */
class JsonRpcClient implements WebSocket.Listener, AutoCloseable {

    private final BlockingQueue<String> replies = new LinkedBlockingQueue<>();
    /**
     * Holds the fragments of the message being received until the fragment marked last arrives; it
     * is then queued and reset for the next message.
     */
    private final StringBuilder partial = new StringBuilder();
    private final WebSocket webSocket;

    JsonRpcClient(URI uri) {
        webSocket = HttpClient.newHttpClient().newWebSocketBuilder().buildAsync(uri, this).join();
    }

    JsonNode call(String frame) throws Exception {
        webSocket.sendText(frame, true).join();
        // Waits at most 30 seconds; on timeout poll gives null, and call returns null instead of
        // throwing.
        String reply = replies.poll(30, TimeUnit.SECONDS);
        return reply == null ? null : new ObjectMapper().readTree(reply);
    }

    @Override
    public CompletionStage<?> onText(WebSocket socket, CharSequence data, boolean last) {
        partial.append(data);
        if (last) {
            replies.add(partial.toString());
            partial.setLength(0);
        }
        // Asks for the next message; without it the socket delivers nothing after this one.
        socket.request(1);
        return null;
    }

    @Override
    public void close() {
        webSocket.sendClose(WebSocket.NORMAL_CLOSURE, "done").join();
    }
}
