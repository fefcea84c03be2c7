/*
 * STAND-IN for the vendor's OTA update server, which cannot be had here. A small JDK HTTP server on
 * a loopback port that serves a folder of update files described by catalog.json in that folder:
 *
 *   GET /ota?modelName=&fileType=&buildDate=&mac=  {"list":[...]}: the catalog entries of that
 *                                                  model and file type (web API; off with
 *                                                  --files-only, then 404 as on a file server)
 *   GET /serverlist                                the server's base URL, as text
 *   GET /files/<name>                              the update file, with Range: bytes=N- (206)
 *   GET /<any other path>                          the whole catalog, as the file server's
 *                                                  version-info document
 *
 * Each list entry carries the catalog's fields plus md5 and downUrl computed from the real file.
 * Start: java -cp target/classes updateserver.UpdateServer <folder> <port> [--files-only]
 */
package updateserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UpdateServer {
    private final HttpServer server;
    private final File folder;
    private final boolean webApi;
    /** Each request served, as "GET /path" plus " Range: ..." when it asked for one. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    public UpdateServer(File folder, int port, boolean webApi) throws IOException {
        this.folder = folder;
        this.webApi = webApi;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String range = exchange.getRequestHeaders().getFirst("Range");
        requests.add(exchange.getRequestMethod() + " " + path + (range == null ? "" : " Range: " + range));
        try {
            if (path.equals("/ota")) {
                if (!webApi) {
                    send(exchange, 404, "text/plain", "no web API here");
                    return;
                }
                Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
                send(exchange, 200, "application/json", list(query.get("modelName"), query.get("fileType")));
            } else if (path.equals("/serverlist")) {
                send(exchange, 200, "text/plain", baseUrl() + "\n");
            } else if (path.startsWith("/files/")) {
                sendFile(exchange, new File(folder, path.substring("/files/".length())), range);
            } else {
                send(exchange, 200, "application/json", list(null, null));
            }
        } catch (IOException e) {
            // The client may close early, as a length probe does once it has the headers.
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", e.toString());
        } finally {
            exchange.close();
        }
    }

    /** The catalog entries of the model and file type given, or all when both are null. */
    private String list(String modelName, String fileType) throws IOException {
        JsonArray catalog = new Gson().fromJson(
                new String(Files.readAllBytes(new File(folder, "catalog.json").toPath()), StandardCharsets.UTF_8),
                JsonArray.class);
        JsonArray list = new JsonArray();
        for (JsonElement element : catalog) {
            JsonObject entry = element.getAsJsonObject().deepCopy();
            if (modelName != null && !modelName.equals(entry.get("modelName").getAsString())) {
                continue;
            }
            if (fileType != null && !fileType.equals(entry.get("fileType").getAsString())) {
                continue;
            }
            String name = entry.remove("file").getAsString();
            entry.addProperty("md5", md5(new File(folder, name)));
            entry.addProperty("downUrl", baseUrl() + "files/" + name);
            list.add(entry);
        }
        JsonObject body = new JsonObject();
        body.add("list", list);
        return body.toString();
    }

    private void sendFile(HttpExchange exchange, File file, String range) throws IOException {
        if (!file.isFile()) {
            send(exchange, 404, "text/plain", "no such file");
            return;
        }
        long length = file.length();
        long start = 0;
        if (range != null && range.startsWith("bytes=") && range.endsWith("-")) {
            start = Long.parseLong(range.substring("bytes=".length(), range.length() - 1));
            if (start >= length) {
                exchange.getResponseHeaders().set("Content-Range", "bytes */" + length);
                send(exchange, 416, "text/plain", "range not satisfiable");
                return;
            }
            exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + (length - 1) + "/" + length);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        exchange.sendResponseHeaders(range == null ? 200 : 206, length - start);
        try (RandomAccessFile in = new RandomAccessFile(file, "r"); OutputStream out = exchange.getResponseBody()) {
            in.seek(start);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }

    private static void send(HttpExchange exchange, int code, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return map;
    }

    static String md5(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 2) {
            System.err.println("usage: UpdateServer <folder> <port> [--files-only]");
            System.exit(2);
        }
        boolean filesOnly = args.length > 2 && args[2].equals("--files-only");
        UpdateServer server = new UpdateServer(new File(args[0]), Integer.parseInt(args[1]), !filesOnly);
        System.out.println("Update server on " + server.baseUrl() + " serving " + args[0]);
    }
}
