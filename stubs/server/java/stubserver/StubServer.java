// Stand-in for the app's servers (not the real services); see the class comment and the README.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Stand-in for the app's servers, which can't be reached here: the data hosts (GitHub raw and the
 * CDN of DataResourceType), the emoji-mix image host (the pictures of the shipped emoji pairs, under
 * data/android/keyboard, which are no sample pictures), the search host, the customer-support API, the Slack webhook and the
 * event ingest of com.fenviren, and Firebase Remote Config's service. It serves the sample data set under stubs/server/data, answers
 * searches over it, keeps support orders with their ratings, uploads, feedback, device tokens,
 * Slack messages and event batches in memory, and serves the remote config values a run sets.
 * Its staff complete an order with a result picture: POST staff/order/complete {"id", "image"}.
 * Not the real service.
 *
 * Start: {@code mvn -q test-compile exec:java@stub-server} (port 8089), then run the app with
 * {@code -Dstub.server.url=http://127.0.0.1:8089/}.
 */
public final class StubServer {
    private final HttpServer server;
    private final Path dataDir;
    private final Gson gson = new Gson();
    private final List<Map<String, Object>> orders = new CopyOnWriteArrayList<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    /** Each POST body that is only kept (feedback, tokens, Slack messages, events), by path. */
    public final Map<String, List<String>> received = new LinkedHashMap<>();
    /**
     * The remote config values of this run (key to value, as the config service's console holds
     * them), served at GET remote-config; first read from the JSON file that the property
     * stub.remote.config names (an object value is kept as its JSON text).
     */
    public final Map<String, String> remoteConfig = new ConcurrentHashMap<>();

    private StubServer(int port, Path dataDir) throws IOException {
        this.dataDir = dataDir;
        String config = System.getProperty("stub.remote.config");
        if (config != null) {
            gson.fromJson(Files.readString(Paths.get(config)), JsonObject.class).entrySet().forEach(e -> remoteConfig.put(
                    e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts on the given port (0 picks a free one), serving the sample set in dataDir. */
    public static StubServer start(int port, Path dataDir) throws IOException {
        return new StubServer(port, dataDir);
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089, Paths.get("stubs/server/data"));
        System.out.println("stub server at " + s.url());
    }

    /** The base URL that stub.server.url takes. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> query = query(ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String text = new String(body, StandardCharsets.UTF_8);
        try {
            switch (path) {
                case "/api/category/merge-data": {
                    List<String> files = sampleFiles();
                    json(ex, 200, Map.of("data", files, "status", "success", "total_count", files.size()));
                    return;
                }
                case "/api/category/trending-search": {
                    // The first ten sample pictures, named after their files, stand for the most searched (paths on the
                    // data host, which the app puts in front).
                    json(ex, 200, sampleFiles().stream().limit(10).map(f -> Map.of("name",
                            f.substring(f.lastIndexOf('/') + 1).replaceFirst("\\.[^.]*$", ""), "imageUrl", f))
                            .collect(Collectors.toList()));
                    return;
                }
                case "/api/category/search-all-data-app": {
                    search(ex, query);
                    return;
                }
                case "/api/order/create": {
                    JsonObject req = gson.fromJson(text, JsonObject.class);
                    Map<String, Object> order = new LinkedHashMap<>();
                    String now = now();
                    order.put("id", String.valueOf(orders.size() + 1));
                    order.put("device_id", req.get("device_id").getAsString());
                    order.put("name", req.get("name").getAsString());
                    order.put("detail", req.get("detail").getAsString());
                    order.put("metadata", req.get("metadata").getAsString());
                    order.put("status", req.has("status") ? req.get("status").getAsInt() : 0);
                    order.put("image", "");
                    order.put("created_at", now);
                    order.put("updated_at", now);
                    orders.add(order);
                    json(ex, 200, Map.of("status", 200, "message", "created " + order.get("id")));
                    return;
                }
                case "/api/order/list": {
                    JsonObject req = gson.fromJson(text, JsonObject.class);
                    String device = req.get("device_id").getAsString();
                    List<Map<String, Object>> mine = orders.stream()
                            .filter(o -> o.get("device_id").equals(device))
                            .filter(o -> !req.has("status") || req.get("status").isJsonNull()
                                    || o.get("status").equals(req.get("status").getAsInt()))
                            .collect(Collectors.toList());
                    int page = Math.max(1, req.get("page").getAsInt());
                    int size = Math.max(1, req.get("page_size").getAsInt());
                    List<Map<String, Object>> slice = mine.stream().skip((long) (page - 1) * size).limit(size)
                            .collect(Collectors.toList());
                    json(ex, 200, Map.of("status", "success", "data", Map.of("data", slice, "page", page,
                            "page_size", size, "total", mine.size(), "total_pages", (mine.size() + size - 1) / size)));
                    return;
                }
                case "/api/order/detail": {
                    Map<String, Object> order = order(query.get("id"));
                    if (order == null) json(ex, 404, Map.of("status", "not found"));
                    else json(ex, 200, Map.of("status", "success", "data", order));
                    return;
                }
                case "/api/order/rate": {
                    JsonObject req = gson.fromJson(text, JsonObject.class);
                    Map<String, Object> order = order(req.get("id").getAsString());
                    if (order == null) {
                        json(ex, 404, Map.of("status", "not found"));
                        return;
                    }
                    order.put("rating", req.get("rating").getAsInt());
                    order.put("updated_at", now());
                    json(ex, 200, Map.of("status", "success", "data", order));
                    return;
                }
                case "/staff/order/complete": {
                    // The support staff's answer: the order is completed with a result picture, a path
                    // on this data host (the sample set, or uploads/), which the app's request row and
                    // order detail load with the data host's domain in front.
                    JsonObject req = gson.fromJson(text, JsonObject.class);
                    Map<String, Object> order = order(req.get("id").getAsString());
                    if (order == null) {
                        json(ex, 404, Map.of("status", "not found"));
                        return;
                    }
                    String image = req.get("image").getAsString().replaceFirst("^/", "");
                    order.put("status", 2);
                    order.put("image", image);
                    order.put("metadata", gson.toJson(List.of(image)));
                    order.put("updated_at", now());
                    json(ex, 200, Map.of("status", "success", "data", order));
                    return;
                }
                case "/api/device/check": {
                    String device = gson.fromJson(text, JsonObject.class).get("device_id").getAsString();
                    List<Map<String, Object>> mine = orders.stream().filter(o -> o.get("device_id").equals(device))
                            .collect(Collectors.toList());
                    // 0: no request, 1: one still open, 2: all done
                    int status = mine.isEmpty() ? 0 : mine.stream().anyMatch(o -> (int) o.get("status") < 2) ? 1 : 2;
                    json(ex, 200, Map.of("status", "success", "data", Map.of("status", status)));
                    return;
                }
                case "/remote-config": {
                    json(ex, 200, remoteConfig);
                    return;
                }
                case "/api/upload": {
                    json(ex, 200, Map.of("status", "success", "results", upload(ex, body)));
                    return;
                }
                default:
                    if (path.startsWith("/s/e/notoemoji/latest/") && path.endsWith("/emoji.svg")) {
                        // The emoji font host: one solid disc for each emoji code, its colour taken from the code.
                        String code = path.substring(22, path.length() - 10);
                        String svg = String.format("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"128\" height=\"128\">"
                                + "<circle cx=\"64\" cy=\"64\" r=\"60\" fill=\"#%06x\"/></svg>",
                                java.awt.Color.HSBtoRGB(Math.floorMod(code.hashCode(), 11) / 11f, 0.8f, 0.85f) & 0xffffff);
                        send(ex, 200, "image/svg+xml", svg.getBytes(StandardCharsets.UTF_8));
                        return;
                    }
                    if ("POST".equals(ex.getRequestMethod())) {
                        // feedback, device tokens, Slack messages, event batches: kept as sent
                        received.computeIfAbsent(path, k -> new CopyOnWriteArrayList<>()).add(text);
                        System.out.println("stub server received POST " + path + " (" + text.length() + " bytes)");
                        json(ex, 200, Map.of("status", 200, "ok", true, "message", "received"));
                        return;
                    }
                    file(ex, path);
            }
        } catch (RuntimeException e) {
            json(ex, 400, Map.of("status", "error", "message", String.valueOf(e.getMessage())));
        }
    }

    private void search(HttpExchange ex, Map<String, String> query) throws IOException {
        String[] words = query.getOrDefault("keyword", "").toLowerCase(Locale.ROOT).trim().split("\\s+");
        List<String> hits = sampleFiles().stream().filter(f -> {
            String name = f.substring(f.lastIndexOf('/') + 1).toLowerCase(Locale.ROOT);
            for (String w : words) if (w.isEmpty() || !f.toLowerCase(Locale.ROOT).contains(w)) return false;
            return !name.isEmpty();
        }).collect(Collectors.toList());
        int page = Math.max(1, Integer.parseInt(query.getOrDefault("page", "1")));
        int size = Math.max(1, Integer.parseInt(query.getOrDefault("pageSize", "20")));
        List<String> list = hits.stream().skip((long) (page - 1) * size).limit(size).collect(Collectors.toList());
        json(ex, 200, Map.of("code", 200, "message", "ok", "from_cache", false, "data", Map.of("list", list,
                "page", page, "pageSize", size, "suggestion", "", "total", hits.size(),
                "totalPages", (hits.size() + size - 1) / size)));
    }

    /** Keeps each file part of a multipart body and answers where it is served. */
    private List<Map<String, String>> upload(HttpExchange ex, byte[] body) {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        String all = new String(body, StandardCharsets.ISO_8859_1);
        List<Map<String, String>> results = new ArrayList<>();
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int nameAt = part.indexOf("filename=\"");
            int dataAt = part.indexOf("\r\n\r\n");
            if (nameAt < 0 || dataAt < 0) continue;
            String name = part.substring(nameAt + 10, part.indexOf('"', nameAt + 10));
            String data = part.substring(dataAt + 4, part.length() - 2);
            synchronized (uploads) {
                uploads.put(name, data.getBytes(StandardCharsets.ISO_8859_1));
            }
            results.add(Map.of("file_name", name, "path_storage", url() + "uploads/" + name));
        }
        return results;
    }

    private void file(HttpExchange ex, String path) throws IOException {
        byte[] bytes;
        synchronized (uploads) {
            bytes = path.startsWith("/uploads/") ? uploads.get(path.substring(9)) : null;
        }
        Path file = dataDir.resolve(path.substring(1)).normalize();
        if (bytes == null && file.startsWith(dataDir) && Files.isRegularFile(file)) bytes = Files.readAllBytes(file);
        if (bytes == null) {
            json(ex, 404, Map.of("status", "not found"));
            return;
        }
        send(ex, 200, path.endsWith(".png") ? "image/png" : "application/octet-stream", bytes);
    }

    private List<String> sampleFiles() {
        try (Stream<Path> files = Files.walk(dataDir)) {
            return files.filter(Files::isRegularFile).map(p -> dataDir.relativize(p).toString().replace('\\', '/'))
                    .filter(f -> !f.startsWith("android/keyboard/")).sorted().collect(Collectors.toList());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private Map<String, Object> order(String id) {
        return orders.stream().filter(o -> o.get("id").equals(id)).findFirst().orElse(null);
    }

    private static String now() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date());
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private void json(HttpExchange ex, int code, Object value) throws IOException {
        send(ex, code, "application/json", gson.toJson(value).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
