package com.ralvevex.app645.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BiConsumer;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the app's backend behind Configuration.SERVER_API_URL (the REST API under /api/,
 * its uploads under /api/uploads/, the payment page and the social-login page). A small HTTP
 * server on loopback that keeps its whole state in memory, loaded from a JSON data file
 * (stubs/server/data.json unless told otherwise); what a call writes, a later call reads.
 * The SignalR hub is mounted on it from outside with {@link #addContext}.
 */
public class StandInServer {

    public static final String DATA_PROPERTY = "app645.data";
    public static final String SERVER_PROPERTY = "app645.server";
    static final String DEFAULT_DATA = "stubs/server/data.json";
    /** Key of the HttpServer now serving, in the JVM-wide system properties. */
    private static final String RUNNING_SERVER = "app645.server.running";

    private static StandInServer sShared;

    final Object lock = new Object();
    private final List<Route> mRoutes = new ArrayList<>();
    private final Map<String, HttpHandler> mContexts = new LinkedHashMap<>();
    /** Bytes of the served media by "images/name" or "videos/name"; placeholders for the data's names, then uploads. */
    final Map<String, byte[]> mFiles = new HashMap<>();
    private HttpServer mServer;
    private ExecutorService mExecutor;
    private int mPort;
    private JsonObject mData;
    private final File mDataFile;

    /**
     * Called after each chat message is stored, once per client member of its conversation (the
     * sender too): the member's user id and the ChatMessage JSON as that member sees it.
     */
    public volatile BiConsumer<Integer, JsonObject> chatMessageListener;

    /**
     * The card processor's answer for a purchase being paid on the payment page. It answers
     * unpaid; only a test may set another answer.
     */
    public volatile Predicate<JsonObject> cardPaymentApprover = UNPAID;

    private static final Predicate<JsonObject> UNPAID = purchase -> false;

    public StandInServer(File dataFile) {
        mDataFile = dataFile;
        AccountRoutes.register(this);
        Media.register(this);
        FeedRoutes.register(this);
        GalleryRoutes.register(this);
        ShopRoutes.register(this);
        BookingRoutes.register(this);
        ChatRoutes.register(this);
        ChatHub.mount(this);
        reset(dataFile);
    }

    /**
     * The one server of this classloader, started on a free loopback port (started again on it
     * if a test stopped it), with its data loaded.
     */
    public static synchronized StandInServer shared() {
        if (sShared == null) {
            sShared = new StandInServer(defaultDataFile());
        }
        // The app reads app645.server once per classloader; when another classloader's server
        // (another Robolectric sandbox) holds the port, this one takes the port over.
        Object running = System.getProperties().get(RUNNING_SERVER);
        if (running instanceof HttpServer && running != sShared.mServer) {
            int port = ((HttpServer) running).getAddress().getPort();
            ((HttpServer) running).stop(0);
            synchronized (sShared) {
                sShared.mServer = null;
                sShared.mPort = port;
            }
        }
        sShared.start();
        System.getProperties().put(RUNNING_SERVER, sShared.mServer);
        System.setProperty(SERVER_PROPERTY, sShared.baseUrl());
        return sShared;
    }

    static File defaultDataFile() {
        return new File(System.getProperty(DATA_PROPERTY, DEFAULT_DATA));
    }

    /** Reloads the data file the server was made with (the shipped one for shared()): fresh state. */
    public void reset() {
        reset(mDataFile);
    }

    /** Loads that data file instead: fresh state, and card payments unpaid again. */
    public void reset(File dataFile) {
        try {
            String text = new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8);
            synchronized (lock) {
                cardPaymentApprover = UNPAID;
                mData = new JsonParser().parse(text).getAsJsonObject();
                mFiles.clear();
                Media.addPlaceholders(mData, mFiles);
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the data file " + dataFile.getAbsolutePath(), e);
        }
    }

    /** The live state; the arrays and objects are the ones the endpoints read and write. */
    public JsonObject data() {
        return mData;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + mPort + "/";
    }

    public int port() {
        return mPort;
    }

    /** Starts serving, on the port used before if there was one. */
    public synchronized void start() {
        if (mServer != null) {
            return;
        }
        try {
            mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), mPort), 50);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot listen on port " + mPort, e);
        }
        mPort = mServer.getAddress().getPort();
        mExecutor = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "stand-in-server");
            thread.setDaemon(true);
            return thread;
        });
        mServer.setExecutor(mExecutor);
        mServer.createContext("/", this::handle);
        for (Map.Entry<String, HttpHandler> context : mContexts.entrySet()) {
            mServer.createContext(context.getKey(), context.getValue());
        }
        mServer.start();
    }

    public synchronized void stop() {
        if (mServer != null) {
            System.getProperties().remove(RUNNING_SERVER, mServer);
            mServer.stop(0);
            mExecutor.shutdownNow();
            mServer = null;
        }
    }

    /** Mounts another handler (e.g. the chat hub under "/api/signalr"); kept across stop/start. */
    public synchronized void addContext(String path, HttpHandler handler) {
        mContexts.put(path, handler);
        if (mServer != null) {
            mServer.createContext(path, handler);
        }
    }

    /** The user id a login token stands for, or null. */
    public Integer userIdForToken(String token) {
        synchronized (lock) {
            JsonElement id = token == null ? null : obj("tokens").get(token);
            return id == null || id.isJsonNull() ? null : id.getAsInt();
        }
    }

    /**
     * Stores a chat message as POST Chat/App does and pushes it to the members: from that user,
     * or with a null sender from the app's support into an existing support conversation.
     */
    public JsonObject sendChatMessage(Integer senderUserId, JsonObject createMessage) {
        List<Runnable> after = new ArrayList<>();
        JsonObject message;
        synchronized (lock) {
            mAfter = after;
            try {
                message = ChatRoutes.store(this, senderUserId, createMessage);
            } finally {
                mAfter = null;
            }
        }
        for (Runnable runnable : after) {
            runnable.run();
        }
        return message;
    }

    public static void main(String[] args) throws Exception {
        File dataFile = args.length > 0 ? new File(args[0]) : defaultDataFile();
        StandInServer server = new StandInServer(dataFile);
        if (args.length > 1) {
            server.mPort = Integer.parseInt(args[1]);
        }
        server.start();
        System.out.println("Stand-in server on " + server.baseUrl() + " with " + dataFile.getPath());
    }

    // ---------------------------------------------------------------- routing

    interface Handler {
        Object handle(Call call) throws Exception;
    }

    static final class Route {
        final String method;
        final Pattern pattern;
        final boolean needsUser;
        final Handler handler;

        Route(String method, Pattern pattern, boolean needsUser, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.needsUser = needsUser;
            this.handler = handler;
        }
    }

    /** A path under /api/ with "{}" for each path value, e.g. "Feed/{}/Likes". */
    void route(String method, String path, boolean needsUser, Handler handler) {
        String regex = Pattern.quote(path).replace("{}", "\\E([^/]*)\\Q");
        mRoutes.add(new Route(method, Pattern.compile(regex, Pattern.CASE_INSENSITIVE), needsUser, handler));
    }

    /** An error answered as {"message": key} with the given HTTP status. */
    static final class ApiError extends RuntimeException {
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    static ApiError error(String key) {
        return new ApiError(400, key);
    }

    static ApiError notFound() {
        return new ApiError(404, "AN_INTERNAL_SERVER_ERROR");
    }

    /** A non-JSON answer. */
    static final class Raw {
        final int status;
        final String contentType;
        final byte[] body;
        final String location;

        Raw(int status, String contentType, byte[] body, String location) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
            this.location = location;
        }

        static Raw html(String html) {
            return new Raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8), null);
        }

        static Raw redirect(String url) {
            return new Raw(302, "text/html; charset=utf-8", new byte[0], url);
        }
    }

    /** One request, as a handler sees it. */
    final class Call {
        final HttpExchange exchange;
        final String method;
        final List<String> args = new ArrayList<>();
        final Map<String, String> query;
        final byte[] body;
        JsonObject user;

        Call(HttpExchange exchange, byte[] body) {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.body = body;
            this.query = decodeForm(exchange.getRequestURI().getRawQuery());
        }

        String arg(int i) {
            return args.get(i);
        }

        int intArg(int i) {
            try {
                return Integer.parseInt(args.get(i));
            } catch (NumberFormatException e) {
                throw notFound();
            }
        }

        JsonObject json() {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            JsonElement element = text.isEmpty() ? null : new JsonParser().parse(text);
            return element != null && element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        }

        Map<String, String> form() {
            return decodeForm(new String(body, StandardCharsets.UTF_8));
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        Integer userId() {
            return user == null ? null : user.get("id").getAsInt();
        }

        int requireUserId() {
            if (user == null) {
                throw new ApiError(401, "Authorization has been denied for this request.");
            }
            return userId();
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            byte[] body = readAll(exchange.getRequestBody());
            String path = exchange.getRequestURI().getRawPath();
            Object result;
            List<Runnable> after = new ArrayList<>();
            synchronized (lock) {
                result = dispatch(exchange, path, body, after);
            }
            send(exchange, result);
            for (Runnable runnable : after) {
                runnable.run();
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, new ApiError(500, "AN_INTERNAL_SERVER_ERROR"));
        } finally {
            exchange.close();
        }
    }

    /** Work to run after the answer is sent and the state lock released (chat pushes). */
    private List<Runnable> mAfter;

    void afterResponse(Runnable runnable) {
        mAfter.add(runnable);
    }

    private Object dispatch(HttpExchange exchange, String path, byte[] body, List<Runnable> after) {
        if (!path.startsWith("/api/")) {
            return notFound();
        }
        String status = str(mData, "status");
        if (status != null && !"active".equals(status)) {
            return error(status);
        }
        String apiPath = path.substring("/api/".length());
        Call call = new Call(exchange, body);
        boolean pathKnown = false;
        for (Route route : mRoutes) {
            Matcher matcher = route.pattern.matcher(apiPath);
            if (!matcher.matches()) {
                continue;
            }
            pathKnown = true;
            if (!route.method.equals(call.method)) {
                continue;
            }
            for (int i = 1; i <= matcher.groupCount(); i++) {
                call.args.add(urlDecode(matcher.group(i)));
            }
            call.user = userForAuthorization(call.header("Authorization"));
            mAfter = after;
            try {
                if (route.needsUser) {
                    call.requireUserId();
                }
                Object result = route.handler.handle(call);
                return result == null ? JsonNull.INSTANCE : result;
            } catch (ApiError e) {
                return e;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            } finally {
                mAfter = null;
            }
        }
        return pathKnown ? new ApiError(405, "AN_INTERNAL_SERVER_ERROR") : notFound();
    }

    private JsonObject userForAuthorization(String authorization) {
        if (authorization == null || !authorization.toLowerCase().startsWith("bearer ")) {
            return null;
        }
        JsonElement id = obj("tokens").get(authorization.substring("bearer ".length()).trim());
        return id == null ? null : findById("users", id.getAsInt());
    }

    private void send(HttpExchange exchange, Object result) throws IOException {
        int status = 200;
        String contentType = "application/json; charset=utf-8";
        byte[] bytes;
        if (result instanceof ApiError) {
            ApiError error = (ApiError) result;
            status = error.status;
            JsonObject body = new JsonObject();
            body.addProperty("message", error.getMessage());
            bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        } else if (result instanceof Raw) {
            Raw raw = (Raw) result;
            status = raw.status;
            contentType = raw.contentType;
            bytes = raw.body;
            if (raw.location != null) {
                exchange.getResponseHeaders().set("Location", raw.location);
            }
        } else {
            bytes = result.toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    static String urlDecode(String value) {
        try {
            return URLDecoder.decode(value.replace("+", "%2B"), "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, String> decodeForm(String text) {
        Map<String, String> values = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return values;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                values.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return values;
    }

    // ---------------------------------------------------------------- state helpers

    /** The top-level array of that name, made if missing. */
    JsonArray arr(String key) {
        JsonElement element = mData.get(key);
        if (element == null || !element.isJsonArray()) {
            element = new JsonArray();
            mData.add(key, element);
        }
        return element.getAsJsonArray();
    }

    /** The top-level object of that name, made if missing. */
    JsonObject obj(String key) {
        JsonElement element = mData.get(key);
        if (element == null || !element.isJsonObject()) {
            element = new JsonObject();
            mData.add(key, element);
        }
        return element.getAsJsonObject();
    }

    JsonObject findById(String key, long id) {
        return find(arr(key), "id", id);
    }

    JsonObject mustFind(String key, long id, String errorKey) {
        JsonObject found = findById(key, id);
        if (found == null) {
            throw error(errorKey);
        }
        return found;
    }

    static JsonObject find(JsonArray array, String field, long value) {
        for (JsonElement element : array) {
            JsonObject object = element.getAsJsonObject();
            JsonElement v = object.get(field);
            if (v != null && !v.isJsonNull() && v.getAsLong() == value) {
                return object;
            }
        }
        return null;
    }

    static JsonObject findBy(JsonArray array, String field, String value) {
        for (JsonElement element : array) {
            JsonObject object = element.getAsJsonObject();
            if (value != null && value.equals(str(object, field))) {
                return object;
            }
        }
        return null;
    }

    static List<JsonObject> where(JsonArray array, String field, long value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : array) {
            JsonObject object = element.getAsJsonObject();
            JsonElement v = object.get(field);
            if (v != null && !v.isJsonNull() && v.getAsLong() == value) {
                found.add(object);
            }
        }
        return found;
    }

    int nextId(String key) {
        long max = 0;
        for (JsonElement element : arr(key)) {
            JsonElement id = element.getAsJsonObject().get("id");
            if (id != null && id.isJsonPrimitive() && id.getAsJsonPrimitive().isNumber()) {
                max = Math.max(max, id.getAsLong());
            }
        }
        return (int) max + 1;
    }

    static String str(JsonObject object, String key) {
        JsonElement v = object == null ? null : object.get(key);
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }

    static long num(JsonObject object, String key, long fallback) {
        JsonElement v = object == null ? null : object.get(key);
        return v == null || v.isJsonNull() ? fallback : v.getAsLong();
    }

    static double dbl(JsonObject object, String key, double fallback) {
        JsonElement v = object == null ? null : object.get(key);
        return v == null || v.isJsonNull() ? fallback : v.getAsDouble();
    }

    static boolean bool(JsonObject object, String key) {
        JsonElement v = object == null ? null : object.get(key);
        return v != null && !v.isJsonNull() && v.getAsBoolean();
    }

    static JsonArray array(JsonObject object, String key) {
        JsonElement v = object == null ? null : object.get(key);
        return v != null && v.isJsonArray() ? v.getAsJsonArray() : new JsonArray();
    }

    static JsonElement copy(JsonElement element) {
        return element == null ? JsonNull.INSTANCE : new JsonParser().parse(element.toString());
    }

    /** A copy of just those keys of the source (the keys a model reads). */
    static JsonObject pick(JsonObject source, String... keys) {
        JsonObject result = new JsonObject();
        for (String key : keys) {
            if (source.has(key)) {
                result.add(key, copy(source.get(key)));
            }
        }
        return result;
    }

    /** An object from key, value pairs (values: String, Number, Boolean, JsonElement or null). */
    static JsonObject json(Object... pairs) {
        JsonObject result = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            result.add((String) pairs[i], element(pairs[i + 1]));
        }
        return result;
    }

    static JsonElement element(Object value) {
        if (value == null) {
            return JsonNull.INSTANCE;
        } else if (value instanceof JsonElement) {
            return (JsonElement) value;
        } else if (value instanceof Number) {
            return new JsonPrimitive((Number) value);
        } else if (value instanceof Boolean) {
            return new JsonPrimitive((Boolean) value);
        }
        return new JsonPrimitive(value.toString());
    }

    static JsonArray list(List<? extends JsonElement> elements) {
        JsonArray result = new JsonArray();
        for (JsonElement element : elements) {
            result.add(element);
        }
        return result;
    }

    static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    JsonObject appConfig() {
        return obj("appConfig");
    }

    /** The currency id a user pays in: the account's, when the config has it, else the first. */
    int currencyIdOf(JsonObject user) {
        JsonArray currencies = array(appConfig(), "currencies");
        long wanted = num(user == null ? null : user.getAsJsonObject("settings"), "currencyId", -1);
        if (find(currencies, "id", wanted) != null) {
            return (int) wanted;
        }
        return currencies.size() > 0 ? currencies.get(0).getAsJsonObject().get("id").getAsInt() : -1;
    }

    /** A price list's value in that currency, 0 when none matches, as ShopPriceExtractor reads it. */
    static double priceIn(JsonArray prices, int currencyId) {
        for (JsonElement element : prices) {
            if (num(element.getAsJsonObject(), "currencyId", -1) == currencyId) {
                return dbl(element.getAsJsonObject(), "value", 0);
            }
        }
        return 0;
    }
}
