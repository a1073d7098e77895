// Stand-in for the app's backend server (API under /app/, Qiniu form upload at "/", stored files at /files/): in memory.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer server;
    private final Api api = new Api();

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() { return server.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port() + "/app/"; }

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).baseUrl());
    }

    /** One request: form fields (body and query), multipart fields and files, headers. */
    static class Req {
        final Map<String, String> f = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        String path, host, tokenHeader;

        String s(String k) { String v = f.get(k); return v == null ? "" : v; }

        int i(String k) {
            try { return (int) Double.parseDouble(s(k).trim()); } catch (NumberFormatException e) { return 0; }
        }

        double d(String k) {
            try { return Double.parseDouble(s(k).trim()); } catch (NumberFormatException e) { return 0; }
        }

        String token() { return f.containsKey("token") ? s("token") : tokenHeader == null ? "" : tokenHeader; }

        String fileBase() { return "http://" + host + "/files/"; }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                byte[] b = api.file(path.substring(7));
                send(ex, b == null ? 404 : 200, guessType(path), b == null ? new byte[0] : b);
                return;
            }
            Req r = read(ex);
            Object answer;
            if (path.startsWith("/app/")) answer = api.call(path.substring(5), r);
            else if (path.equals("/")) {
                ex.getResponseHeaders().set("X-Reqid", Long.toHexString(System.nanoTime()));
                try {
                    answer = api.qiniuUpload(r);
                } catch (Api.Fail f) {
                    send(ex, f.code, "application/json", GSON.toJson(Api.m("error", f.getMessage())).getBytes(StandardCharsets.UTF_8));
                    return;
                }
            } else { send(ex, 404, "text/plain", new byte[0]); return; }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String guessType(String p) {
        return p.endsWith(".png") ? "image/png" : p.endsWith(".aac") ? "audio/aac" : p.endsWith(".html") ? "text/html; charset=utf-8" : "image/jpeg";
    }

    private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(b); }
    }

    private static Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.path = ex.getRequestURI().getPath();
        r.host = ex.getRequestHeaders().getFirst("Host");
        if (r.host == null) r.host = ex.getLocalAddress().getHostString() + ":" + ex.getLocalAddress().getPort();
        r.tokenHeader = ex.getRequestHeaders().getFirst("token");
        form(ex.getRequestURI().getRawQuery(), r.f);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) multipart(body, type, r);
        else form(new String(body, StandardCharsets.UTF_8), r.f);
        return r;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) o.write(buf, 0, n);
        return o.toByteArray();
    }

    private static void form(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int e = kv.indexOf('=');
            if (e < 0) continue;
            into.put(URLDecoder.decode(kv.substring(0, e), "UTF-8"), URLDecoder.decode(kv.substring(e + 1), "UTF-8"));
        }
    }

    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\""), FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    /** Minimal multipart/form-data: parts with a filename go to files, the rest to fields (JSON strings unquoted). */
    private static void multipart(byte[] body, String type, Req r) {
        String boundary = type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2;
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int hEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(body, start, hEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, hEnd + 4, next - 2);
            Matcher n = NAME.matcher(headers);
            if (n.find()) {
                if (FILENAME.matcher(headers).find()) r.files.put(n.group(1), content);
                else {
                    String v = new String(content, StandardCharsets.UTF_8);
                    if (headers.toLowerCase().contains("json") && v.startsWith("\"")) v = GSON.fromJson(v, String.class);
                    r.f.put(n.group(1), v);
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }
}
