// Stand-in for the app's data servers, which can't be had here: a small HTTP server on 127.0.0.1
// that answers each request with the document stored for its path in a data folder.
package com.evdavia.backend;

import com.evdavia.calciolibrary.utils.MCrypt;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

/**
 * A GET of /a/b.json answers the document data/a/b.json; the app asks for a resource's gzipped form
 * by adding ".cgz". A POST (the api.php pages) answers data/&lt;path&gt;/&lt;page&gt;/&lt;action&gt;.json
 * and first stores the fields it is sent in data/&lt;path&gt;/&lt;page&gt;/&lt;action&gt;.posted.json, a list
 * that later documents of that page may read. The fields of a request's query are kept in {@link #queries}.
 * The app-versions document (the one holding "app") and the configuration it names are sent
 * encrypted as the app reads them (crypt mode 2); every resource of the configuration is sent in
 * the form its "crypt_mode", "cgz" and "cgz_cm" give, made with the app's own MCrypt and gzip; the
 * older version's .xml feeds, hex-encrypted (crypt mode 1).
 */
public class DataServer {

    private final File folder;
    private final HttpServer server;
    /** The fields of the query of each path's last request (the older version sends its feedback as a GET's query) */
    public final Map<String, Map<String, String>> queries = new ConcurrentHashMap<>();

    public DataServer(File folder, int port) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The address the documents use as host and the app uses for its app-versions document */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            boolean gzip = path.endsWith(".cgz");
            if (gzip) {
                path = path.substring(0, path.length() - 4);
            }
            File file = new File(folder, path);
            if (exchange.getRequestURI().getRawQuery() != null) {
                queries.put(path, form(exchange.getRequestURI().getRawQuery()));
            }
            if ("POST".equals(exchange.getRequestMethod())) {
                Map<String, String> fields = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                File page = new File(new File(file, fields.getOrDefault("page", "")), fields.getOrDefault("action", "index"));
                store(new File(page.getPath() + ".posted.json"), fields);
                file = new File(page.getPath() + ".json");
            }
            if (!file.isFile()) {
                send(exchange, 404, new byte[0]);
                return;
            }
            byte[] raw = Files.readAllBytes(file.toPath());
            String text = new String(raw, StandardCharsets.UTF_8);
            int[] modes = modes(path);
            int cryptMode = modes[0];
            if (gzip) {
                if (modes[1] == 0) {
                    send(exchange, 404, new byte[0]);
                    return;
                }
                cryptMode = modes[2] >= 0 ? modes[2] : (cryptMode > 0 ? 2 : 0);
                if (cryptMode != 0) {
                    // MCrypt encrypts text only: the app falls back to the plain form
                    send(exchange, 404, new byte[0]);
                    return;
                }
                send(exchange, 200, gzip(text));
                return;
            }
            byte[] body = raw;
            if (cryptMode != 0) {
                body = MCrypt.getInstance().encrypt(text);
                if (cryptMode == 1) {
                    body = MCrypt.bytesToHex(body).getBytes(StandardCharsets.UTF_8);
                }
            }
            send(exchange, 200, body);
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, new byte[0]);
        }
    }

    /** crypt mode, gzip offered (0/1) and crypt mode of the gzipped form for a request path */
    private int[] modes(String path) throws Exception {
        for (File f : documents(folder)) {
            JSONObject doc = read(f);
            if (doc == null) {
                continue;
            }
            JSONObject app = doc.optJSONObject("app");
            if (app != null) {
                if (("/" + relative(f)).equals(path) || matches(pathOf(app.optString("version_config_url")), path)) {
                    return new int[]{2, 1, -1};
                }
            }
            JSONObject config = doc.optJSONObject("config");
            if (config == null || config.optJSONObject("data") == null) {
                continue;
            }
            JSONObject data = config.getJSONObject("data");
            Map<String, String> hosts = new LinkedHashMap<>();
            JSONArray hostList = data.optJSONArray("hosts");
            for (int i = 0; hostList != null && i < hostList.length(); i++) {
                hosts.put(hostList.getJSONObject(i).getString("id"), hostList.getJSONObject(i).getString("url"));
            }
            JSONArray resources = data.optJSONArray("resources");
            for (int i = 0; resources != null && i < resources.length(); i++) {
                JSONObject resource = resources.getJSONObject(i);
                String host = hosts.get(resource.optString("host"));
                if (host == null) {
                    continue;
                }
                String pattern = pathOf(host.replace("[domain]", resource.optString("domain", ""))) + resource.getString("resource");
                if (matches(pattern, path)) {
                    return new int[]{resource.optInt("crypt_mode"), resource.optBoolean("cgz") ? 1 : 0, resource.optInt("cgz_cm", -1)};
                }
            }
        }
        // the older version's .xml feeds are all hex-encrypted (crypt mode 1)
        return path.endsWith(".xml") ? new int[]{1, 0, -1} : new int[]{0, 1, 0};
    }

    private static String pathOf(String url) {
        return url.isEmpty() ? "" : URI.create(url.replace("[", "%5B").replace("]", "%5D")).getPath();
    }

    /** A "[name]" placeholder of the pattern stands for any text without '/' */
    private static boolean matches(String pattern, String path) {
        StringBuilder regex = new StringBuilder();
        for (String part : pattern.split("\\[[^\\]/]*\\]", -1)) {
            if (regex.length() > 0 || pattern.startsWith("[")) {
                regex.append("[^/]*");
            }
            regex.append(Pattern.quote(part));
        }
        return path.matches(regex.toString());
    }

    private String relative(File f) {
        return folder.toURI().relativize(f.toURI()).getPath();
    }

    private static Iterable<File> documents(File dir) {
        List<File> list = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    for (File g : documents(f)) list.add(g);
                } else if (f.getName().endsWith(".json") && !f.getName().endsWith(".posted.json")) {
                    list.add(f);
                }
            }
        }
        return list;
    }

    private static JSONObject read(File f) {
        try {
            return new JSONObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
        } catch (Exception e) {
            return null;
        }
    }

    private static synchronized void store(File file, Map<String, String> fields) throws Exception {
        JSONArray list = file.isFile() ? new JSONArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)) : new JSONArray();
        list.put(new JSONObject(fields));
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), list.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, String> form(String body) throws Exception {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return fields;
    }

    private static byte[] gzip(String text) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
            gz.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Starts the stand-in: java com.evdavia.backend.DataServer &lt;data folder&gt; &lt;port&gt; */
    public static void main(String[] args) throws IOException {
        DataServer server = new DataServer(new File(args[0]), Integer.parseInt(args[1]));
        server.start();
        System.out.println("Data stand-in at " + server.url());
    }
}
