/*
 * Stand-in for the app's backend server (Api.HOST, http://203.0.113.10:8080/areaShop/), which can't
 * be had here and whose logic would outgrow all its callers. A small HTTP server on 127.0.0.1, built
 * on the JDK's com.sun.net.httpserver, that answers each API path with the whole JSON body a data file gives
 * for it, keeps every request it got, and takes object uploads (HTTP PUT) as the OSS SDK sends them.
 *
 * The data file is one JSON object: each key is an API path of http/Api.java, relative to the
 * server's base path ("mallHome/findBeannerList"), optionally preceded by the method
 * ("POST shopTrolley/trolley"); each value is the {code, msg, data} envelope to answer. A path that
 * is not in the file gets HTTP 404, except a PUT, which is kept as an uploaded object.
 *
 * The app reaches it without any change to Api.java: runs set the JVM's proxy settings
 * (http.proxyHost=127.0.0.1, http.proxyPort=port()), which OkHttp honours (see useAsProxy()).
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class BackendStandIn {
    /** The base path of Api.HOST; keys of the data file are relative to it. */
    private static final String BASE_PATH = "/areaShop/";

    /** One request as the stand-in received it. */
    public static class Call {
        public final String method;
        /** The path relative to the base path, without the query: the data file's key form. */
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> form;
        /** Header values by lower-case name. */
        public final Map<String, String> headers;
        public final byte[] body;

        Call(String method, String path, Map<String, String> query, Map<String, String> form,
             Map<String, String> headers, byte[] body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.form = form;
            this.headers = headers;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + path + (query.isEmpty() ? "" : " " + query) + (form.isEmpty() ? "" : " " + form);
        }
    }

    private final HttpServer server;
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private final List<Call> calls = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();

    public static BackendStandIn start(File dataFile) throws IOException {
        return start(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
    }

    public static BackendStandIn start(String dataJson) throws IOException {
        BackendStandIn standIn = new BackendStandIn();
        JsonObject data = JsonParser.parseString(dataJson).getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : data.entrySet()) {
            standIn.put(entry.getKey(), entry.getValue().toString());
        }
        standIn.server.start();
        return standIn;
    }

    private BackendStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
    }

    /** Sets (or replaces) the body answered for a key of the data file's form. */
    public void put(String key, String body) {
        answers.put(key, body);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Points this JVM's HTTP traffic at the stand-in, so Api.HOST reaches it unchanged. */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        System.setProperty("http.nonProxyHosts", "");
    }

    public List<Call> calls() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }

    /** The last request to this path (key form, without method), or null. */
    public Call last(String path) {
        List<Call> all = calls();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).path.equals(path)) {
                return all.get(i);
            }
        }
        return null;
    }

    /** The bytes of an uploaded object, by its path (key form), or null. */
    public byte[] upload(String path) {
        return uploads.get(path);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getRawPath();
        path = path.startsWith(BASE_PATH) ? path.substring(BASE_PATH.length()) : path.substring(1);
        String rawQuery = exchange.getRequestURI().getRawQuery();
        Map<String, String> query = rawQuery == null ? new LinkedHashMap<>() : decode(rawQuery);
        byte[] body = readAll(exchange.getRequestBody());
        Map<String, String> headers = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
            headers.put(header.getKey().toLowerCase(Locale.ROOT), header.getValue().get(0));
        }
        String type = headers.get("content-type");
        Map<String, String> form = type != null && type.startsWith("application/x-www-form-urlencoded")
                ? decode(new String(body, StandardCharsets.UTF_8)) : new LinkedHashMap<>();
        calls.add(new Call(method, path, query, form, headers, body));

        String answer = answers.get(method + " " + path);
        if (answer == null) {
            answer = answers.get(path);
        }
        byte[] reply = new byte[0];
        int status = 404;
        if (answer != null) {
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            reply = answer.getBytes(StandardCharsets.UTF_8);
            status = 200;
        } else if ("PUT".equals(method)) {
            uploads.put(path, body);
            // The ETag is the hex of the body's Java hash, whereas OSS gives the content's MD5 for
            // a simple upload.
            exchange.getResponseHeaders().set("ETag", "\"" + Integer.toHexString(Arrays.hashCode(body)) + "\"");
            status = 200;
        }
        exchange.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }

    private static Map<String, String> decode(String text) {
        Map<String, String> map = new LinkedHashMap<>();
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            try {
                map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return map;
    }
}
