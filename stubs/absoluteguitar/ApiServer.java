/*
 * Stand-in for the guitar learning part's server (App_World.server_domain, path
 * /absoluteguitar/api.php), which cannot be reached: a small HTTP server for this machine.
 * - GET  ?action=start&version=..&code=..&fcmid=..  registers the install: an unknown or empty code
 *   gets a new one ("AG1", "AG2", ...); answers <status>true</status><code>..</code> and, when the
 *   server was started with a referral value, <refer>..</refer> (else <status>false</status>).
 * - POST ?action=record, form fields script ("millis:sample,millis:sample,..." with the app's raw
 *   sample names such as a3, e012, e15, empty) and song: renders the notes at their times as a
 *   16-bit mono WAV (22050 Hz) and answers it; 400 for a script it cannot read.
 * Start: java -cp target/classes absoluteguitar.ApiServer [port, default 8089] [refer]
 */
package absoluteguitar;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ApiServer {
    static final int RATE = 22050;
    static final double NOTE_SECONDS = 0.3;

    private final String refer;
    private final Set<String> codes = ConcurrentHashMap.newKeySet();
    private int lastCode = 0;

    public ApiServer(String refer) {
        this.refer = refer;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        start(port, args.length > 1 ? args[1] : "");
        System.out.println("absoluteguitar stand-in server on port " + port);
    }

    public static HttpServer start(int port, String refer) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ApiServer api = new ApiServer(refer);
        server.createContext("/absoluteguitar/api.php", api::handle);
        server.start();
        return server;
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> q = form(ex.getRequestURI().getRawQuery());
        if ("POST".equals(ex.getRequestMethod())) {
            q.putAll(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        }
        String action = q.getOrDefault("action", "");
        try {
            if (action.equals("start")) {
                send(ex, 200, start(q.getOrDefault("code", "")).getBytes(StandardCharsets.UTF_8));
            } else if (action.equals("record")) {
                send(ex, 200, render(q.getOrDefault("script", "")));
            } else {
                send(ex, 404, "<status>false</status><message>unknown action</message>".getBytes(StandardCharsets.UTF_8));
            }
        } catch (IllegalArgumentException e) {
            send(ex, 400, ("<status>false</status><message>" + e.getMessage() + "</message>").getBytes(StandardCharsets.UTF_8));
        }
    }

    synchronized String start(String code) {
        if (code.isEmpty() || !codes.contains(code)) {
            code = "AG" + (++lastCode);
            codes.add(code);
        }
        String codeTag = "<code>" + code + "</code>";
        return refer.isEmpty() ? "<status>false</status>" + codeTag
                : "<status>true</status>" + codeTag + "<refer>" + refer + "</refer>";
    }

    /** The open-string pitch of a sample name's string and its fret, in Hz; 0 for "empty". */
    static double pitch(String sample) {
        if (sample.equals("empty")) return 0;
        String[][] strings = {{"e0", "329.63"}, {"e1", "82.41"}, {"b", "246.94"}, {"g", "196"}, {"d", "146.83"}, {"a", "110"}};
        for (String[] s : strings) {
            if (sample.startsWith(s[0]) && sample.length() > s[0].length()) {
                int fret = Integer.parseInt(sample.substring(s[0].length()));
                if (fret < 0 || fret > 12) break;
                return Double.parseDouble(s[1]) * Math.pow(2, fret / 12.0);
            }
        }
        throw new IllegalArgumentException("unknown sample " + sample);
    }

    static byte[] render(String script) {
        if (script.isEmpty()) throw new IllegalArgumentException("empty script");
        String[] notes = script.split(",");
        long[] at = new long[notes.length];
        double[] hz = new double[notes.length];
        try {
            for (int i = 0; i < notes.length; i++) {
                String[] p = notes[i].split(":");
                at[i] = Long.parseLong(p[0]);
                hz[i] = pitch(p[1]);
            }
        } catch (RuntimeException e) {
            throw new IllegalArgumentException("bad script");
        }
        long first = at[0];
        for (long t : at) first = Math.min(first, t);
        long last = 0;
        for (long t : at) last = Math.max(last, t - first);
        int n = (int) ((last / 1000.0 + NOTE_SECONDS) * RATE);
        double[] mix = new double[n];
        for (int i = 0; i < notes.length; i++) {
            int start = (int) ((at[i] - first) / 1000.0 * RATE);
            for (int k = 0; k < NOTE_SECONDS * RATE && start + k < n; k++) {
                double t = (double) k / RATE;
                mix[start + k] += hz[i] == 0 ? 0 : 0.3 * Math.exp(-6 * t) * Math.sin(2 * Math.PI * hz[i] * t);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeWavHeader(out, n);
        for (double v : mix) {
            int s = (int) (Math.max(-1, Math.min(1, v)) * 32000);
            out.write(s & 0xff);
            out.write((s >> 8) & 0xff);
        }
        return out.toByteArray();
    }

    private static void writeWavHeader(ByteArrayOutputStream out, int samples) {
        int data = samples * 2;
        out.writeBytes("RIFF".getBytes(StandardCharsets.US_ASCII));
        le(out, 36 + data, 4);
        out.writeBytes("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        le(out, 16, 4);
        le(out, 1, 2);      // PCM
        le(out, 1, 2);      // mono
        le(out, RATE, 4);
        le(out, RATE * 2, 4);
        le(out, 2, 2);
        le(out, 16, 2);
        out.writeBytes("data".getBytes(StandardCharsets.US_ASCII));
        le(out, data, 4);
    }

    private static void le(ByteArrayOutputStream out, int v, int bytes) {
        for (int i = 0; i < bytes; i++) out.write((v >> (8 * i)) & 0xff);
    }

    private static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        if (s == null) return m;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                m.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return m;
    }

    private static void send(HttpExchange ex, int status, byte[] body) throws IOException {
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
