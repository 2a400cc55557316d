/*
 * Stand-in for the hulu app's server, written for this app (the real one can't be had): a plain JDK HTTP
 * server on 127.0.0.1 that answers the calls the app makes from the data it ships
 * (/server/hulu-data.json), keeping users, sessions, follows, likes, folders and purchases in memory.
 * URL form: host + "/" + endpoint key [+ "/" + path segment ...], parameters from the query string, a
 * form, multipart or JSON body; header (or parameter) "accesskey" carries the session key that login and
 * register hand out. OkGo user calls: /api/user/login, /api/user/thirdlogin, /api/user/register,
 * /api/user{id}. Run: java server.StandInServer [port] (default 8090).
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StandInServer {
    public static final int DEFAULT_PORT = 8090;
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    final HuluData data;
    /** The one picture served for every image the data names (files/img/...): a plain grey square. */
    static final byte[] PLACEHOLDER = placeholder();
    private final HttpServer http;
    private final Map<String, Handler> handlers = new HashMap<>();
    /** Keys whose answer is a bare JSON array (ArrayResponseCallback), not an envelope. */
    static final List<String> ARRAY_KEYS = Arrays.asList("tangramMall", "tangramfind", "tangramShop", "home");

    interface Handler {
        JsonElement handle(Call c);
    }

    /** An answer with a non-zero code: {code, message}. */
    static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public StandInServer(int port) throws IOException {
        InputStream in = StandInServer.class.getResourceAsStream("/server/hulu-data.json");
        if (in == null) throw new IOException("/server/hulu-data.json not on the class path");
        try {
            data = new HuluData(in);
        } finally {
            in.close();
        }
        Api.register(handlers, data);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    // Test-only settings: membership and balance start unpaid and are set by no HTTP call.
    public synchronized void setMembership(String userId, int days) {
        data.setMembership(userId, days);
    }

    public synchronized void setBalance(String userId, double money) {
        data.need(data.users, "userId", userId, HuluData.E_PARAM, "no user").addProperty("money", money);
    }

    /** Announces a newer app version (the data ships the version this build has). */
    public synchronized void announceVersion(int verno, String vername, String note) {
        JsonObject v = data.list("version").get(0);
        v.addProperty("verno", verno);
        v.addProperty("vername", vername);
        v.addProperty("title", vername);
        v.addProperty("note", note);
    }

    /** The code the last "sms" call sent to this mobile (there is no SMS gateway; it is also logged). */
    public synchronized String smsCode(String mobile) {
        return data.smsCodes.get(mobile);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        StandInServer server = new StandInServer(port);
        server.start();
        System.out.println("hulu stand-in server on http://127.0.0.1:" + server.getPort() + "/");
    }

    private synchronized void serve(HttpExchange ex) throws IOException {
        int status = 200;
        String body;
        Call c = null;
        try {
            c = parse(ex);
            if ("files".equals(c.key)) {
                byte[] file = data.files.get(String.join("/", c.segs));
                if (file != null) {
                    send(ex, 200, "image/jpeg", file);
                    return;
                }
                if (!c.segs.isEmpty() && "img".equals(c.segs.get(0))) {
                    send(ex, 200, "image/png", PLACEHOLDER);
                    return;
                }
            }
            if ("read".equals(c.key)) {
                readPage(ex, c);
                return;
            }
            Handler h = handlers.get(c.key);
            if (h == null) {
                status = 404;
                throw new ApiError(404, "unknown api: " + c.key);
            }
            JsonElement result = h.handle(c);
            if (ARRAY_KEYS.contains(c.key)) {
                body = GSON.toJson(result);
            } else {
                body = envelope(0, c.message, result, c.key.startsWith("api/user"));
            }
            body = body.replace(HuluData.FILE_HOST, c.base + "files/");
        } catch (ApiError e) {
            body = envelope(e.code, e.getMessage(), null, false);
        } catch (RuntimeException e) {
            status = 500;
            body = envelope(500, String.valueOf(e), null, false);
        }
        if (status != 200 || !body.startsWith("{\"code\":0") && !body.startsWith("[")) {
            System.out.println((c == null ? ex.getRequestURI() : c.key + " " + c.segs + " " + c.params) + " -> " + body);
        }
        send(ex, status, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * GET read/{articleId}?resourceId=&resourceType=: the article's web page that the reader loads (ArticleUrls);
     * 404 for an unknown article, 403 while it is locked (not free, not bought, viewer no member).
     */
    private void readPage(HttpExchange ex, Call c) throws IOException {
        JsonObject a = c.segs.isEmpty() ? null : HuluData.find(data.articles, "articleId", c.segs.get(0));
        int status = a == null ? 404 : data.open(a, c.viewer) ? 200 : 403;
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><script>"
                + "function setFontSize(s){document.body.style.fontSize=s+'px';}</script></head><body>");
        if (status == 404) {
            html.append("<p>文章不存在</p>");
        } else {
            html.append("<h1>").append(esc(HuluData.s(a, "title"))).append("</h1><p class=\"author\">")
                    .append(esc(HuluData.s(a, "author"))).append("</p>");
            html.append(status == 200 ? "<p>" + esc(HuluData.s(a, "summary")) + "</p>" : "<p>开通会员或购买后阅读全文</p>");
            if (status == 200 && c.viewer != null) data.link("read", HuluData.s(c.viewer, "userId"), HuluData.s(a, "articleId"), true);
        }
        send(ex, status, "text/html; charset=utf-8", html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] placeholder() {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = image.getGraphics();
        g.setColor(new java.awt.Color(0xB0BEC5));
        g.fillRect(0, 0, 64, 64);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** {code, message, result}; the OkGo user calls (Gson ObjectResponse) also get the payload as "data". */
    static String envelope(int code, String message, JsonElement result, boolean withData) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        if (result != null) {
            o.add("result", result);
            if (withData) o.add("data", result);
        }
        return GSON.toJson(o);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private Call parse(HttpExchange ex) throws IOException {
        Call c = new Call();
        String path = ex.getRequestURI().getRawPath().replaceAll("/+", "/").replaceAll("^/|/$", "");
        if (path.startsWith("api/user")) {
            String rest = path.substring("api/user".length()).replaceAll("^/", "");
            if (rest.equals("login") || rest.equals("thirdlogin") || rest.equals("register")) {
                c.key = "api/user/" + rest;
            } else {
                c.key = "api/user";
                if (!rest.isEmpty()) c.segs.add(decode(rest));
            }
        } else {
            if (path.startsWith("api/")) path = path.substring(4);
            String[] parts = path.split("/");
            c.key = parts[0];
            for (int i = 1; i < parts.length; i++) c.segs.add(decode(parts[i]));
        }
        readForm(ex.getRequestURI().getRawQuery(), c.params);
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        if (body.length > 0) {
            if (type.contains("application/json")) {
                JsonElement json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                if (json.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                        JsonElement v = e.getValue();
                        c.params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                    }
                }
            } else if (type.contains("multipart/form-data")) {
                readMultipart(body, ex.getRequestHeaders().getFirst("Content-Type").replaceAll("(?i).*boundary=\"?([^\";]+).*", "$1"), c);
            } else {
                readForm(new String(body, StandardCharsets.UTF_8), c.params);
            }
        }
        String key = ex.getRequestHeaders().getFirst("accesskey");
        c.token = key != null && !key.isEmpty() ? key : c.params.get("accesskey");
        c.viewer = data.session(c.token);
        String host = ex.getRequestHeaders().getFirst("Host");
        c.base = "http://" + (host != null ? host : "127.0.0.1:" + getPort()) + "/";
        c.data = data;
        return c;
    }

    private static void readForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) {
                if (!pair.isEmpty()) into.put(decode(pair), "");
            } else {
                into.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            }
        }
    }

    /** Fields go to params; the first part with a filename is the uploaded file. */
    private static void readMultipart(byte[] body, String boundary, Call c) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String content = part.substring(split + 4).replaceAll("\r\n$", "");
            String name = head.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=")) {
                if (c.file == null) c.file = content.getBytes(StandardCharsets.ISO_8859_1);
            } else {
                c.params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** One request: endpoint key, path segments, parameters and the logged-in user, if any. */
    static class Call {
        String key;
        final List<String> segs = new ArrayList<>();
        final Map<String, String> params = new HashMap<>();
        String token;
        JsonObject viewer;
        String base;
        byte[] file;
        String message = "ok";
        HuluData data;

        /** A required, non-blank parameter. */
        String str(String name) {
            String v = params.get(name);
            if (v == null || v.trim().isEmpty()) throw new ApiError(HuluData.E_PARAM, "missing parameter " + name);
            return v;
        }

        String opt(String name, String def) {
            String v = params.get(name);
            return v == null ? def : v;
        }

        int num(String name) {
            return toInt(name, str(name));
        }

        int num(String name, int def) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? def : toInt(name, v);
        }

        private static int toInt(String name, String v) {
            try {
                return Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                throw new ApiError(HuluData.E_PARAM, "bad parameter " + name + "=" + v);
            }
        }

        /** A path segment, else the named parameter. */
        String seg(int i, String param) {
            return segs.size() > i ? segs.get(i) : str(param);
        }

        /** The logged-in user: 2001 without a session, 4001 when the key was replaced by a later login. */
        JsonObject me() {
            if (viewer != null) return viewer;
            if (token != null && data.retired.contains(token)) throw new ApiError(HuluData.E_OFFLINE, "已在其他终端登录");
            throw new ApiError(HuluData.E_LOGIN, "请先登录");
        }

        Call say(String text) {
            message = text;
            return this;
        }
    }
}
