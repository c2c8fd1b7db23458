/*
 * Stand-in for the feedback API at http://api.example/ (com.valbelor.f.net.ApiManager), a server
 * that is not here. It answers POST /app/feedback/create.json (form fields text and email) with
 * {"result":1,"info":...} and appends each feedback it receives, as its form line, to a file;
 * an empty text gets result 0. The system property feedback.api points the app at it.
 * Run: java -cp target/classes example.api.FeedbackServer [port, 8931] [file, target/feedback.txt]
 */
package example.api;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.HashMap;
import java.util.Map;

public class FeedbackServer {
    private final HttpServer server;
    private final Path store;

    public FeedbackServer(int port, Path store) throws IOException {
        this.store = store;
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/app/feedback/create.json", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            answer(exchange, 405, "{\"result\":0,\"info\":\"POST only\"}");
            return;
        }
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String text = form.getOrDefault("text", "");
        if (text.isEmpty()) {
            answer(exchange, 200, "{\"result\":0,\"info\":\"反馈内容为空\"}");
            return;
        }
        synchronized (this) {
            Files.write(store, (body + "\n").getBytes(StandardCharsets.UTF_8),
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        }
        answer(exchange, 200, "{\"result\":1,\"info\":\"反馈已收到\"}");
    }

    private static void answer(HttpExchange exchange, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8931;
        Path store = Paths.get(args.length > 1 ? args[1] : "target/feedback.txt");
        new FeedbackServer(port, store);
        System.out.println("feedback API stand-in on http://localhost:" + port + "/, storing into " + store);
    }
}
