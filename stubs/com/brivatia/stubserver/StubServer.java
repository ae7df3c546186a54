/*
 * Stand-in for the app's backend (the HTTP API of utils/net/Urls.java, reached through
 * HubRequestHelper) and for the object storage that AliYunPutClient uploads to. It runs on the
 * JDK's own HTTP server on 127.0.0.1, keeps its state in memory (Store, seeded from data.json) and
 * answers in the envelope HubRequestHelper parses: {"code":100,"msg":...,"data":...} on success,
 * another code with a message on a refused request. Tests start it in-process; `main` starts it
 * alone and prints its address, which the app reads from the system property wallet.server.
 */
package com.brivatia.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public class StubServer {

    /**
     * Bucket named in the STS info; objects live under /BUCKET/key. It is the bucket that
     * AliYunPutClient uploads to; for an IP endpoint the OSS SDK addresses objects path-style.
     */
    public static final String BUCKET = "big-data-api";

    /** Answers a request with the data of a success envelope, or throws ApiError. */
    public interface Handler {
        Object handle(Request request);
    }

    /** A refused request: its code and message go into the envelope. */
    public static class ApiError extends RuntimeException {
        final int code;
        /** Data sent along with the refusal (some screens read it), or null. */
        final Object data;

        public ApiError(int code, String msg) {
            this(code, msg, null);
        }

        public ApiError(int code, String msg, Object data) {
            super(msg);
            this.code = code;
            this.data = data;
        }
    }

    /** A success whose envelope carries its own msg (an answer that puts data there). */
    public static class Answer {
        final String msg;
        final Object data;

        public Answer(String msg, Object data) {
            this.msg = msg;
            this.data = data;
        }
    }

    /** One call: its path, the query and form or multipart parameters, and uploaded files. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();

        Request(String method, String path) {
            this.method = method;
            this.path = path;
        }

        /** The parameter, or "" when absent. */
        public String get(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        /** The parameter, refused with code 101 when absent or empty. */
        public String need(String name) {
            String v = get(name);
            if (v.isEmpty() || "null".equals(v)) throw new ApiError(101, "缺少参数" + name);
            return v;
        }

        public int getInt(String name, int def) {
            try {
                return Integer.parseInt(get(name).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    private final HttpServer http;
    private final Store store;
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    /** Every call received, newest last, so a test can see what the app sent. */
    public final List<Request> received = new CopyOnWriteArrayList<>();

    private StubServer(int port) throws IOException {
        store = Store.seeded();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        Apis.registerAll(this);
    }

    /** Starts a server on the port (0: a free one). */
    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port);
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stub server at " + server.baseUrl());
        Thread.currentThread().join();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public Store store() {
        return store;
    }

    /** The stored object under the key, or null. */
    public byte[] object(String key) {
        return objects.get(key);
    }

    /** Stores an object (as an upload would) and returns its address. */
    public String putObject(String key, byte[] data) {
        objects.put(key, data);
        return baseUrl() + "/" + BUCKET + "/" + key;
    }

    public Map<String, byte[]> objects() {
        return Collections.unmodifiableMap(objects);
    }

    public void on(String path, Handler handler) {
        handlers.put(path, handler);
    }

    /** The last call received on the path, or null. */
    public Request last(String path) {
        for (int i = received.size() - 1; i >= 0; i--) {
            if (received.get(i).path.equals(path)) return received.get(i);
        }
        return null;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            if (ex.getRequestURI().getRawAuthority() != null) {
                // "//key": the OSS SDK's request for an IP endpoint names no bucket
                path = "/" + BUCKET + "/" + ex.getRequestURI().getRawAuthority() + path;
            }
            String method = ex.getRequestMethod();
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("/" + BUCKET + "/")) {
                serveObject(ex, method, decode(path.substring(BUCKET.length() + 2)), body);
                return;
            }
            Request request = new Request(method, path);
            parseForm(ex.getRequestURI().getRawQuery(), request.params);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(type, body, request);
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8), request.params);
            }
            received.add(request);
            JSONObject envelope = new JSONObject(true);
            Handler handler = handlers.get(path);
            if (handler == null) {
                envelope.put("code", 404);
                envelope.put("msg", "接口不存在");
            } else {
                try {
                    Object data;
                    synchronized (store) {
                        data = handler.handle(request);
                    }
                    envelope.put("code", 100);
                    envelope.put("msg", data instanceof Answer ? ((Answer) data).msg : "成功");
                    envelope.put("data", data instanceof Answer ? ((Answer) data).data : data);
                } catch (ApiError e) {
                    envelope.put("code", e.code);
                    envelope.put("msg", e.getMessage());
                    envelope.put("data", e.data);
                }
            }
            send(ex, 200, "application/json; charset=utf-8",
                    JSON.toJSONString(envelope, SerializerFeature.DisableCircularReferenceDetect)
                            .getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void serveObject(HttpExchange ex, String method, String key, byte[] body) throws IOException {
        if ("PUT".equals(method) || "POST".equals(method)) {
            String token = ex.getRequestHeaders().getFirst("x-oss-security-token");
            synchronized (store) {
                if (token == null || store.find("sts", "SecurityToken", token) == null) {
                    send(ex, 403, "text/plain", "InvalidAccessKeyId".getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
            objects.put(key, body);
            ex.getResponseHeaders().add("ETag", "\"" + md5Hex(body) + "\"");
            ex.getResponseHeaders().add("x-oss-request-id", Long.toHexString(System.nanoTime()));
            send(ex, 200, null, new byte[0]);
        } else if (objects.containsKey(key)) {
            send(ex, 200, "application/octet-stream", objects.get(key));
        } else {
            send(ex, 404, "text/plain", "NoSuchKey".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
        ex.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** "a=1&b=2" pairs; the app appends values unencoded, so a value that can't be decoded stays raw. */
    static void parseForm(String raw, Map<String, String> into) {
        if (raw == null) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static void parseMultipart(String type, byte[] body, Request request) {
        String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, sep, 0);
        while (pos >= 0) {
            int start = pos + sep.length + 2;
            int next = indexOf(body, sep, start);
            if (next < 0 || start >= body.length) break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            String name = attr(headers, "name");
            String filename = attr(headers, "filename");
            if (filename != null) {
                request.files.put(name, content);
            } else if (name != null) {
                request.params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String headers, String key) {
        int i = headers.indexOf(" " + key + "=\"");
        if (i < 0) i = headers.indexOf(";" + key + "=\"");
        if (i < 0) return null;
        int from = i + key.length() + 3;
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    static String md5Hex(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
