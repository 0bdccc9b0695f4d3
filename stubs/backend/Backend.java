/*
 * Stand-in for the app's merchant backend, which can't be had here: a small HTTP server on
 * 127.0.0.1 (port chosen at start) that answers the paths the app calls with the JSON its beans
 * read, computed from data held in memory and loaded from the seed files in stubs/backend/seed/.
 * What the app writes changes that data. It also answers, over HTTPS on port 443, the few URLs
 * that the app writes out in full (pay.example, refund-host.example, api.iot.rtzltech.cn): the
 * JVM's hosts file maps those names to this machine and its trust store holds the key that
 * build/prepare.sh makes (see README).
 * Each *Routes class beside this one registers the paths of one part of the app.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Backend {

    /** One request as a route sees it. */
    public static class Call {
        public String path;
        public String host;
        public String token;
        /** The Authorization header (the cloud speaker calls carry their signature there), or null. */
        public String authorization;
        public final Map<String, String> params = new LinkedHashMap<>();
        /** The body when it was JSON (the cloud speaker calls), else null. */
        public JsonObject json;
        /** Uploaded files of a multipart body, by field name. */
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        /** The signed-in person that the token header names, or null. */
        public JsonObject person;

        public String param(String name) {
            String v = params.get(name);
            if (v == null && json != null && json.has(name) && !json.get(name).isJsonNull()) {
                v = json.get(name).getAsString();
            }
            return v;
        }

        public int intParam(String name, int orElse) {
            String v = param(name);
            try {
                return v == null || v.isEmpty() ? orElse : Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                return orElse;
            }
        }
    }

    public interface Route {
        /** Returns the whole response body: a JsonObject, or a String sent as it is. */
        Object handle(Call call) throws Exception;
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final String SEED_DIR = "stubs/backend/seed";
    private static Backend instance;

    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Route> fullUrlRoutes = new HashMap<>();
    private HttpServer http;
    /** All data, one JSON array or object per seed file key. */
    public JsonObject db;
    public final Map<String, String> tokens = new HashMap<>();
    private int nextId = 100000;

    /** Starts the stand-in once per JVM and returns it, its data freshly loaded. */
    public static synchronized Backend start() {
        if (instance == null) {
            instance = new Backend();
            try {
                instance.listen();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        instance.reset();
        return instance;
    }

    private Backend() {
        CoreRoutes.register(this);
        HomeRoutes.register(this);
        PaymentRoutes.register(this);
        ReconciliationRoutes.register(this);
        IncomeRoutes.register(this);
        StoreRoutes.register(this);
        StaffRoutes.register(this);
        MyRoutes.register(this);
        RedPacketRoutes.register(this);
        SpeakerRoutes.register(this);
        MallRoutes.register(this);
    }

    /** The API base that the app's UrlUtils.PATH is pointed at. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** A path under UrlUtils.PATH, such as "login" or "redPacket/detail". */
    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** A URL that the app writes out in full, as host + path: "pay.example/togetherPayChange". */
    public void fullUrl(String hostAndPath, Route route) {
        fullUrlRoutes.put(hostAndPath, route);
    }

    /** Reloads every seed file, forgetting all that was written and every session. */
    public synchronized void reset() {
        db = new JsonObject();
        File[] seeds = new File(SEED_DIR).listFiles();
        if (seeds == null) {
            throw new IllegalStateException("no seed files in " + new File(SEED_DIR).getAbsolutePath());
        }
        for (File f : seeds) {
            if (!f.getName().endsWith(".json")) {
                continue;
            }
            try (InputStreamReader r = new InputStreamReader(new FileInputStream(f), StandardCharsets.UTF_8)) {
                for (Map.Entry<String, JsonElement> e : new JsonParser().parse(r).getAsJsonObject().entrySet()) {
                    db.add(e.getKey(), e.getValue());
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        tokens.clear();
        for (JsonElement o : list("orders")) {
            datedFromDaysAgo(o.getAsJsonObject());
        }
    }

    /** Seed rows give "daysAgo" and "time"; the row gets "createTime" counted from today. */
    public static void datedFromDaysAgo(JsonObject row) {
        if (row.has("daysAgo")) {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_MONTH, -row.get("daysAgo").getAsInt());
            String time = row.has("time") ? row.get("time").getAsString() : "12:00:00";
            row.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()) + " " + time);
        }
    }

    // ---- data helpers for the routes ----

    public JsonArray list(String key) {
        if (!db.has(key)) {
            db.add(key, new JsonArray());
        }
        return db.getAsJsonArray(key);
    }

    public JsonObject find(String key, String field, String value) {
        for (JsonElement e : list(key)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    public List<JsonObject> where(String key, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(key)) {
            JsonObject o = e.getAsJsonObject();
            if (value == null || (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value))) {
                out.add(o);
            }
        }
        return out;
    }

    public synchronized String newId() {
        return String.valueOf(nextId++);
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    /** The rows of one page (page counted from 1). */
    public static <T> List<T> page(List<T> rows, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= rows.size() ? new ArrayList<T>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    /** ok({"count", "page", "size", key: the rows of the page the call asks for}). */
    public static JsonObject pageOf(Call call, List<JsonObject> rows, int defaultSize, String key) {
        int page = call.intParam("page", 1), size = call.intParam("size", defaultSize);
        JsonObject data = new JsonObject();
        data.addProperty("count", rows.size());
        data.addProperty("page", page);
        data.addProperty("size", size);
        data.add(key, array(page(rows, page, size)));
        return ok(data);
    }

    public static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject o : rows) {
            a.add(o.deepCopy());
        }
        return a;
    }

    /** {"code":200,"message":"成功","data":data} */
    public static JsonObject ok(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("message", "成功");
        o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return o;
    }

    /** A refusal with the backend's message, which the app shows as a toast. */
    public static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 300);
        o.addProperty("message", message);
        return o;
    }

    /** The token of a new session for this person. */
    public synchronized String signIn(JsonObject person) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, str(person, "personId"));
        return token;
    }

    // ---- HTTP ----

    private void listen() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", new Handler(false));
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        File keyStore = new File(System.getProperty("standin.keystore", "target/stand-in.p12"));
        if (keyStore.exists()) {
            try {
                KeyStore ks = KeyStore.getInstance("PKCS12");
                try (InputStream in = new FileInputStream(keyStore)) {
                    ks.load(in, "changeit".toCharArray());
                }
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(ks, "changeit".toCharArray());
                SSLContext ssl = SSLContext.getInstance("TLS");
                ssl.init(kmf.getKeyManagers(), null, null);
                HttpsServer https = HttpsServer.create(new InetSocketAddress(System.getProperty("standin.ip", "127.0.0.1"), 443), 0);
                https.setHttpsConfigurator(new HttpsConfigurator(ssl));
                https.createContext("/", new Handler(true));
                https.setExecutor(Executors.newCachedThreadPool());
                https.start();
            } catch (Exception e) {
                System.err.println("backend stand-in: no HTTPS on 443: " + e);
            }
        }
    }

    private class Handler implements HttpHandler {
        private final boolean fullUrls;

        Handler(boolean fullUrls) {
            this.fullUrls = fullUrls;
        }

        @Override
        public void handle(HttpExchange ex) throws IOException {
            String body;
            int status = 200;
            try {
                Call call = parse(ex);
                Route route;
                synchronized (Backend.this) {
                    route = fullUrls ? fullUrlRoutes.get(call.host + "/" + call.path) : routes.get(call.path);
                }
                if (route == null) {
                    System.err.println("backend stand-in: no route for " + call.host + "/" + call.path);
                    status = 404;
                    body = "{\"status\":404,\"error\":\"Not Found\",\"path\":\"/" + call.path + "\"}";
                } else {
                    Object out;
                    synchronized (Backend.this) {
                        out = route.handle(call);
                    }
                    body = out instanceof String ? (String) out : GSON.toJson((JsonElement) out);
                }
            } catch (Exception e) {
                e.printStackTrace();
                status = 500;
                body = "{\"status\":500,\"error\":\"" + e.getClass().getSimpleName() + "\"}";
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            ex.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private Call parse(HttpExchange ex) throws IOException {
        Call call = new Call();
        String path = ex.getRequestURI().getPath();
        call.path = path.replaceAll("^/+", "");
        String host = ex.getRequestHeaders().getFirst("Host");
        call.host = host == null ? "" : host.replaceAll(":\\d+$", "");
        call.token = ex.getRequestHeaders().getFirst("token");
        call.authorization = ex.getRequestHeaders().getFirst("Authorization");
        if (ex.getRequestURI().getRawQuery() != null) {
            form(ex.getRequestURI().getRawQuery(), call.params);
        }
        byte[] raw = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            multipart(raw, type.substring(type.indexOf("boundary=") + 9), call);
        } else if (raw.length > 0) {
            String text = new String(raw, StandardCharsets.UTF_8);
            if (text.trim().startsWith("{")) {
                call.json = new JsonParser().parse(text).getAsJsonObject();
            } else {
                form(text, call.params);
            }
        }
        synchronized (this) {
            String personId = call.token == null ? null : tokens.get(call.token);
            call.person = personId == null ? null : find("persons", "personId", personId);
        }
        return call;
    }

    private static void form(String text, Map<String, String> into) throws IOException {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static void multipart(byte[] raw, String boundary, Call call) {
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) {
                call.files.put(name.group(1), bytes);
            } else {
                call.params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
