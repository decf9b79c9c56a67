/*
 * Stand-in for three servers that can't be had here, answering on this machine (port 8090 unless
 * given): the log collector (POST /log keeps each posted log, GET /log lists them as a JSON array),
 * the SDK's sign-in server (POST /login with the form field device_id answers {ret, msg, data},
 * data carrying the LoadParams fields) and the game page host (GET /game, a plain HTML page).
 * Start it with: java stubs/StubServer.java [port]
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

public class StubServer {
    public static final int PORT = 8090;

    private final HttpServer server;
    private final List<String> logs = new ArrayList<>();

    private StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/log", this::log);
        server.createContext("/login", this::login);
        server.createContext("/game", exchange -> answer(exchange, "text/html",
                "<html><body><h1>Game</h1><p>" + exchange.getRequestURI().getRawQuery() + "</p>"
                        + "<button onclick=\"mcsdk.logout()\">Logout</button></body></html>"));
        server.start();
    }

    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        start(port);
        System.out.println("stand-in servers on http://127.0.0.1:" + port + " (/log, /login, /game)");
    }

    /** Every log body posted so far, oldest first. */
    public List<String> logs() {
        synchronized (logs) {
            return new ArrayList<>(logs);
        }
    }

    public void stop() {
        server.stop(0);
    }

    private void log(HttpExchange exchange) throws IOException {
        if ("POST".equals(exchange.getRequestMethod())) {
            String body = read(exchange);
            synchronized (logs) {
                logs.add(body);
            }
            answer(exchange, "application/json", "{\"ret\":1,\"msg\":\"ok\"}");
        } else {
            answer(exchange, "application/json", "[" + String.join(",", logs()) + "]");
        }
    }

    /** openId and the token (openKey) are digests of the device's id, so each device keeps its account. */
    private void login(HttpExchange exchange) throws IOException {
        String deviceId = "";
        for (String pair : read(exchange).split("&")) {
            if (pair.startsWith("device_id=")) {
                deviceId = URLDecoder.decode(pair.substring("device_id=".length()), "UTF-8");
            }
        }
        if (deviceId.isEmpty()) {
            answer(exchange, "application/json", "{\"ret\":1001,\"msg\":\"device_id is required\"}");
            return;
        }
        String openId = md5("open:" + deviceId).substring(0, 16);
        long expire = System.currentTimeMillis() / 1000 + 7 * 24 * 3600;
        String data = "{\"oid\":\"mc\",\"openId\":\"" + openId + "\",\"openKey\":\"" + md5("token:" + deviceId)
                + "\",\"nick\":\"player_" + openId.substring(0, 6) + "\",\"login_type\":1,\"expire\":\"" + expire + "\"}";
        answer(exchange, "application/json", "{\"ret\":1,\"msg\":\"ok\",\"data\":" + data + "}");
    }

    private static String read(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void answer(HttpExchange exchange, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
