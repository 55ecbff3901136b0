// Stand-in for the app's server (not to be had): answers ApiService from what it stores and from data/.
package pinhole.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PinholeServer {
    public static final String DATA_DIR = "stubs/server/data/";
    private static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    /** Paths like "options/list" that answer code 500 "服务器错误". */
    public final Set<String> failing = Collections.synchronizedSet(new HashSet<>());
    public int latestVersionCode;
    /** Every parsed request body, with "_path" added. */
    public final List<Map<String, Object>> requests = Collections.synchronizedList(new ArrayList<>());
    /** deviceId -> registration time. */
    public final Map<String, String> devices = new ConcurrentHashMap<>();
    public final List<Map<String, Object>> feedbacks = Collections.synchronizedList(new ArrayList<>());

    private final Map<String, User> users = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private HttpServer http;
    private ExecutorService pool;
    private int port;

    private static class User {
        String phone, password, nickName, userUniqueCode;
        boolean vip;
        long vipExpireTime;
    }

    private static class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public static PinholeServer start(int port) throws IOException {
        PinholeServer s = new PinholeServer();
        s.latestVersionCode = read("version.json").getAsJsonObject().get("versionCode").getAsInt();
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.pool = Executors.newFixedThreadPool(4);
        s.http.setExecutor(s.pool);
        s.http.createContext("/", s::handle);
        s.http.start();
        s.port = s.http.getAddress().getPort();
        return s;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] a) throws IOException {
        PinholeServer s = start(a.length > 0 ? Integer.parseInt(a[0]) : 18080);
        System.out.println("PinholeServer listening on http://127.0.0.1:" + s.port + "/");
    }

    /** The only way a user becomes VIP. */
    public void setVip(String phone, boolean vip, long expireMillis) {
        User u = users.get(phone);
        if (u == null) throw new IllegalArgumentException("no such user: " + phone);
        synchronized (this) {
            u.vip = vip;
            u.vipExpireTime = expireMillis;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                serveFile(ex, path.substring(7));
                return;
            }
            path = path.substring(1);
            JsonObject env = new JsonObject();
            int status = 200;
            try {
                String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                JsonObject body;
                try {
                    JsonElement e = text.isBlank() ? new JsonObject() : JsonParser.parseString(text);
                    body = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
                } catch (RuntimeException e) {
                    body = new JsonObject();
                }
                Map<String, Object> rec = GSON.fromJson(body, new TypeToken<LinkedHashMap<String, Object>>() { }.getType());
                rec.put("_path", path);
                requests.add(rec);
                if (failing.contains(path)) throw new ApiError(500, "服务器错误");
                Object data;
                synchronized (this) {
                    data = api(path, body);
                }
                if (data == null) {
                    status = 404;
                    throw new ApiError(404, "接口不存在");
                }
                env.addProperty("code", 200);
                env.addProperty("msg", "success");
                env.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
            } catch (ApiError e) {
                env = new JsonObject();
                env.addProperty("code", e.code);
                env.addProperty("msg", e.getMessage());
            }
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            send(ex, status, env.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private Object api(String path, JsonObject b) throws IOException {
        switch (path) {
            case "device/register": {
                String id = str(b, "deviceId");
                if (id == null || id.isEmpty()) throw new ApiError(400, "缺少设备号");
                devices.putIfAbsent(id, Instant.now().toString());
                return id;
            }
            case "options/list":
                return read("options.json");
            case "user/register": {
                String phone = str(b, "phone"), pw = str(b, "password");
                if (phone == null || pw == null || !phone.matches("1\\d{10}") || !pw.matches("\\d{6}")) throw new ApiError(400, "参数错误");
                if (users.containsKey(phone)) throw new ApiError(1001, "该手机号已注册");
                User u = new User();
                u.phone = phone;
                u.password = pw;
                u.nickName = "用户" + phone.substring(7);
                u.userUniqueCode = UUID.randomUUID().toString().replace("-", "");
                users.put(phone, u);
                return "注册成功";
            }
            case "user/login": {
                User u = users.get(String.valueOf(str(b, "phone")));
                if (u == null || !u.password.equals(str(b, "password"))) throw new ApiError(1002, "手机号或密码错误");
                String token = UUID.randomUUID().toString();
                tokens.put(token, u.phone);
                return info(u, token);
            }
            case "user/info": {
                User u = user(b);
                if (b.has("sign") && !sign(b).equals(str(b, "sign"))) throw new ApiError(1004, "签名错误");
                return info(u, str(b, "token"));
            }
            case "user/password": {
                User u = user(b);
                if (!u.password.equals(str(b, "oldPassword"))) throw new ApiError(1003, "旧密码错误");
                String pw = str(b, "newPassword");
                if (pw == null || !pw.matches("\\d{6}")) throw new ApiError(400, "参数错误");
                u.password = pw;
                tokens.values().removeIf(u.phone::equals);
                return "修改成功";
            }
            case "feedback/submit": {
                User u = user(b);
                String content = str(b, "content");
                if (content == null || content.isEmpty()) throw new ApiError(400, "请填写反馈内容");
                Map<String, Object> f = new LinkedHashMap<>();
                f.put("phone", u.phone);
                f.put("content", content);
                f.put("contact", str(b, "contact"));
                feedbacks.add(f);
                return "提交成功";
            }
            case "mac/query": {
                Set<String> prefixes = new HashSet<>();
                JsonElement macs = b.get("macs");
                if (macs != null && macs.isJsonArray()) {
                    for (JsonElement m : macs.getAsJsonArray()) {
                        if (m == null || m.isJsonNull()) continue;
                        String[] g = m.getAsString().split(":");
                        if (g.length >= 3) prefixes.add((g[0] + g[1] + g[2]).toUpperCase());
                    }
                }
                JsonArray out = new JsonArray();
                for (JsonElement row : read("macs.json").getAsJsonArray()) {
                    if (prefixes.contains(row.getAsJsonObject().get("macStart").getAsString().toUpperCase())) out.add(row);
                }
                return out;
            }
            case "app/version": {
                JsonObject v = new JsonObject();
                v.addProperty("versionCode", latestVersionCode);
                v.add("versionDescribe", read("version.json").getAsJsonObject().get("versionDescribe"));
                v.addProperty("apkUrl", url("update.apk"));
                return v;
            }
            case "app/list": {
                JsonArray out = new JsonArray();
                for (JsonElement e : read("apps.json").getAsJsonArray()) {
                    JsonObject r = e.getAsJsonObject(), o = new JsonObject();
                    o.add("appName", r.get("appName"));
                    o.addProperty("appIconUrl", url(r.get("icon").getAsString()));
                    o.addProperty("apkUrl", url(r.get("apk").getAsString()));
                    out.add(o);
                }
                return out;
            }
            case "video/list": {
                int page = 1;
                try {
                    page = (int) Double.parseDouble(str(b, "page"));
                } catch (RuntimeException e) {
                    // missing or not a number: first page
                }
                JsonArray rows = read("videos.json").getAsJsonArray(), out = new JsonArray();
                for (int i = Math.max(0, (page - 1) * 3); i < Math.min(rows.size(), Math.max(0, page * 3)); i++) {
                    JsonObject r = rows.get(i).getAsJsonObject(), o = new JsonObject();
                    o.add("mediaTitle", r.get("mediaTitle"));
                    o.addProperty("mediaUrl", url(r.get("file").getAsString()));
                    o.addProperty("firstScreenUrl", url(r.get("cover").getAsString()));
                    out.add(o);
                }
                return out;
            }
            default:
                return null;
        }
    }

    private User user(JsonObject b) {
        String phone = tokens.get(String.valueOf(str(b, "token")));
        User u = phone == null ? null : users.get(phone);
        if (u == null) throw new ApiError(401, "请先登录");
        return u;
    }

    private static Map<String, Object> info(User u, String token) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("loginToken", token);
        m.put("userUniqueCode", u.userUniqueCode);
        m.put("vip", u.vip);
        m.put("nickName", u.nickName);
        m.put("phone", u.phone);
        m.put("vipExpireTime", u.vipExpireTime);
        return m;
    }

    /** md5 over "k=v&..." of all fields but "sign", sorted by key; lowercase hex. */
    static String sign(JsonObject b) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, JsonElement> e : new TreeMap<>(b.asMap()).entrySet()) {
            if (e.getKey().equals("sign")) continue;
            if (sb.length() > 0) sb.append('&');
            JsonElement v = e.getValue();
            sb.append(e.getKey()).append('=').append(v.isJsonPrimitive() ? v.getAsString() : v.toString());
        }
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String str(JsonObject b, String k) {
        JsonElement e = b.get(k);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static JsonElement read(String name) throws IOException {
        return JsonParser.parseString(Files.readString(Path.of(DATA_DIR + name)));
    }

    private String url(String file) {
        return "http://127.0.0.1:" + port + "/files/" + file;
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        Path p = Path.of(DATA_DIR, "files", name);
        if (name.isEmpty() || name.contains("/") || name.contains("..") || !Files.isRegularFile(p)) {
            send(ex, 404, new byte[0]);
            return;
        }
        ex.getResponseHeaders().set("Content-Type", name.endsWith(".png") ? "image/png" : "application/octet-stream");
        send(ex, 200, Files.readAllBytes(p));
    }

    private static void send(HttpExchange ex, int status, byte[] bytes) throws IOException {
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
