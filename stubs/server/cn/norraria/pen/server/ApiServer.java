// Replacement for the app's REST server (JDK HttpServer, in-memory state), for runs and tests here.
package cn.norraria.pen.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApiServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final Map<String, String> WX_CODES = new ConcurrentHashMap<>();
    private static final Map<String, String> QQ_TOKENS = new ConcurrentHashMap<>();

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final ApiState state;

    public static void main(String[] args) throws IOException {
        System.out.println("server at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).baseUrl());
    }

    /** port 0 picks a free port. */
    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port);
    }

    private ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        state = new ApiState(this::baseUrl);
        http.createContext("/api/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/api/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last code issued for phone and purpose (login, register, bindPhone, resetPassword, resetPhoneOld, resetPhoneNew). */
    public String captcha(String phone, String purpose) {
        return state.captcha(phone, purpose);
    }

    /** A one-time WeChat OAuth code for openId, as the WeChat app would hand it to the app. */
    public static String issueWxCode(String openId) {
        // Codes here stay valid until they are used, whereas WeChat's codes expire a few minutes
        // after they are issued.
        String code = UUID.randomUUID().toString();
        WX_CODES.put(code, openId);
        return code;
    }

    /** A QQ access token for openId, as QQ's server-side login hands it to the app. */
    public static String issueQqCode(String openId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        QQ_TOKENS.put(token, openId);
        return token;
    }

    static String wxOpenId(String code) {
        return WX_CODES.remove(code);
    }

    static String qqOpenId(String token) {
        return QQ_TOKENS.get(token);
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            Map<String, String> query = new HashMap<>();
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) for (String kv : raw.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) query.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
            }
            ApiState.Req req = new ApiState.Req(ex.getRequestMethod(), ex.getRequestURI().getPath().substring(5), query,
                    ex.getRequestHeaders().getFirst("Authorization"), ex.getRequestHeaders().getFirst("Content-Type"),
                    ex.getRequestBody().readAllBytes());
            ApiState.Raw out = state.call(req);
            ex.getResponseHeaders().set("Content-Type", out.type());
            ex.sendResponseHeaders(out.status(), out.bytes().length == 0 ? -1 : out.bytes().length);
            ex.getResponseBody().write(out.bytes());
        }
    }

    private static String dec(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }
}
