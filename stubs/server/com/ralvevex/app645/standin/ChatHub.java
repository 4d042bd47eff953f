package com.ralvevex.app645.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Stands in for the backend's SignalR 2 hub "ChatHub" (under Configuration.SERVER_CHAT_URL, i.e.
 * /api/signalr/ on the stand-in server). It speaks the long-polling transport the way signalr4j
 * (behind the app's SignalR client stand-in) uses it: negotiate, connect, poll/reconnect, send,
 * start and abort, answered for any path under the mount point that ends in one of those names
 * (so both /api/signalr/negotiate and /api/signalr/signalr/negotiate work).
 * The login token arrives as the query value bearer_token; negotiate without a token of a user of
 * the server's state answers 401. Each chat message the server stores is pushed to every open
 * connection of the member it is meant for as the hub call addMessage with one ChatMessage argument.
 * A connection opened before the server's state was reset is told to disconnect.
 */
public class ChatHub implements HttpHandler {

    static final String PATH = "/api/signalr";
    private static final String HUB = "ChatHub";
    private static final String METHOD_ADD_MESSAGE = "addMessage";
    private static final long POLL_HOLD_MS = 10000;
    /** A connection that has not polled for this long is gone (the negotiated DisconnectTimeout). */
    private static final long DISCONNECT_TIMEOUT_MS = 30000;

    private final Function<String, Integer> mUserForToken;
    private final Supplier<Object> mGeneration;
    private final Map<String, Connection> mConnections = new ConcurrentHashMap<>();

    private static final class Connection {
        final String id = UUID.randomUUID().toString();
        final int userId;
        final Object generation;
        final LinkedBlockingQueue<JsonObject> queue = new LinkedBlockingQueue<>();
        volatile boolean polling;
        volatile long lastSeen = System.currentTimeMillis();
        long cursor;

        Connection(int userId, Object generation) {
            this.userId = userId;
            this.generation = generation;
        }
    }

    /** userForToken: the user id a login token stands for, or null; generation: changes on reset. */
    public ChatHub(Function<String, Integer> userForToken, Supplier<Object> generation) {
        mUserForToken = userForToken;
        mGeneration = generation;
    }

    /** Mounts a hub on the server and has it push each chat message the server stores. */
    static ChatHub mount(StandInServer server) {
        ChatHub hub = new ChatHub(server::userIdForToken, server::data);
        server.addContext(PATH, hub);
        server.chatMessageListener = hub::push;
        return hub;
    }

    /** Sends one ChatMessage JSON (already as that user sees it) to the user's open connections. */
    public void push(int userId, JsonObject chatMessage) {
        JsonObject call = new JsonObject();
        call.addProperty("H", HUB);
        call.addProperty("M", METHOD_ADD_MESSAGE);
        JsonArray args = new JsonArray();
        args.add(chatMessage);
        call.add("A", args);
        Object generation = mGeneration.get();
        long now = System.currentTimeMillis();
        for (Connection connection : mConnections.values()) {
            if (!connection.polling && now - connection.lastSeen > DISCONNECT_TIMEOUT_MS) {
                mConnections.remove(connection.id);
            } else if (connection.userId == userId && connection.generation == generation) {
                connection.queue.add(call);
            }
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String action = path.substring(path.lastIndexOf('/') + 1);
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            drain(exchange.getRequestBody());
            switch (action) {
                case "negotiate":
                    negotiate(exchange, query);
                    break;
                case "connect":
                case "reconnect":
                case "poll":
                    receive(exchange, query, action);
                    break;
                case "start":
                    answer(exchange, 200, "{\"Response\":\"started\"}");
                    break;
                case "send":
                    answer(exchange, 200, "{}");
                    break;
                case "abort":
                    // signalr4j aborts before it reconnects, so this only ends the held poll
                    Connection connection = mConnections.get(String.valueOf(query.get("connectionToken")));
                    if (connection != null) {
                        connection.queue.add(new JsonObject());
                    }
                    answer(exchange, 200, "");
                    break;
                default:
                    answer(exchange, 404, "");
            }
        } finally {
            exchange.close();
        }
    }

    private void negotiate(HttpExchange exchange, Map<String, String> query) throws IOException {
        Integer userId = mUserForToken.apply(query.get("bearer_token"));
        if (userId == null) {
            answer(exchange, 401, "");
            return;
        }
        Connection connection = new Connection(userId, mGeneration.get());
        mConnections.put(connection.id, connection);
        JsonObject body = new JsonObject();
        body.addProperty("Url", PATH);
        body.addProperty("ConnectionToken", connection.id);
        body.addProperty("ConnectionId", connection.id);
        body.addProperty("KeepAliveTimeout", 20.0);
        body.addProperty("DisconnectTimeout", 30.0);
        body.addProperty("TryWebSockets", false);
        body.addProperty("ProtocolVersion", "1.3");
        body.addProperty("TransportConnectTimeout", 5.0);
        body.addProperty("LongPollDelay", 0.0);
        answer(exchange, 200, body.toString());
    }

    private void receive(HttpExchange exchange, Map<String, String> query, String action) throws IOException {
        Connection connection = mConnections.get(String.valueOf(query.get("connectionToken")));
        JsonObject body = new JsonObject();
        if (connection == null || connection.generation != mGeneration.get()) {
            if (connection != null) {
                mConnections.remove(connection.id);
            }
            body.addProperty("D", 1);
            body.add("M", new JsonArray());
            answer(exchange, 200, body.toString());
            return;
        }
        List<JsonObject> messages = new ArrayList<>();
        if (!action.equals("connect")) {
            connection.polling = true;
            try {
                JsonObject first = connection.queue.poll(POLL_HOLD_MS, TimeUnit.MILLISECONDS);
                if (first != null) {
                    messages.add(first);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } finally {
                connection.lastSeen = System.currentTimeMillis();
                connection.polling = false;
            }
        }
        connection.queue.drainTo(messages);
        JsonArray array = new JsonArray();
        for (JsonObject message : messages) {
            if (message.size() > 0) {
                array.add(message);
            }
        }
        synchronized (connection) {
            connection.cursor += array.size();
            body.addProperty("C", String.valueOf(connection.cursor));
        }
        if (action.equals("connect")) {
            body.addProperty("S", 1);
        }
        body.add("M", array);
        answer(exchange, 200, body.toString());
    }

    private static Map<String, String> query(String rawQuery) throws IOException {
        Map<String, String> values = new LinkedHashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    values.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return values;
    }

    private static void drain(InputStream in) throws IOException {
        byte[] buffer = new byte[4096];
        while (in.read(buffer) > 0) {
            // the app never invokes hub methods: what a send carries is not needed
        }
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
        }
    }
}
