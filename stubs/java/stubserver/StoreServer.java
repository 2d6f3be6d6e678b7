// Stand-in for the store and app-config server the app talks to: serves every ApiService path for one
// sample store held in /store/*.json on the classpath. "{{host}}" in the data becomes the request's Host
// header, so the app's later calls come back to this server.
package stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StoreServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final int COLLECTIONS_PER_PAGE = 25, DEFAULT_LIMIT = 50, MAX_LIMIT = 250;
    private static final Pattern COLLECTION_PRODUCTS = Pattern.compile("/collections/([^/]+)/products\\.json");
    private static final Pattern PRODUCT = Pattern.compile("/products/([^/]+)\\.json");
    private static final Pattern CATEGORY = Pattern.compile("/apps/[^/]+/categories/([^/]+)\\.json");
    private static final Pattern PAGE = Pattern.compile("/shops/[^/]+/pages/([^/]+)");
    private static final Pattern IMAGE = Pattern.compile("/images/[\\w.-]+\\.png");
    // place details: the data's long_name field, its short_name field, then the component's types
    private static final String[][] PLACE_PARTS = {{"street_number", "street_number", "street_number"},
        {"route", "route", "route"}, {"locality", "locality", "locality", "political"},
        {"state", "state_code", "administrative_area_level_1", "political"},
        {"postal_code", "postal_code", "postal_code"}, {"country", "country_code", "country", "political"}};

    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    private final JsonObject store = load("store.json").getAsJsonObject();
    private final JsonArray collections = load("collections.json").getAsJsonArray();
    private final Map<String, JsonObject> products = new LinkedHashMap<>();
    private final JsonObject categories = load("categories.json").getAsJsonObject();
    private final JsonObject pages = load("pages.json").getAsJsonObject();
    private final JsonArray places = load("places.json").getAsJsonArray();
    private final byte[] png = placeholderPng();
    private final HttpsServer server;

    private StoreServer(int port) throws IOException {
        for (JsonElement p : load("products.json").getAsJsonArray()) {
            products.put(str(p, "handle"), p.getAsJsonObject());
        }
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls()));
        server.createContext("/", this::handle);
        server.setExecutor(pool);
        server.start();
    }

    /** TLS with the build's self-signed key for 127.0.0.1 (store.keystore; the tests trust it as their trust store). */
    private static SSLContext tls() throws IOException {
        char[] password = System.getProperty("store.keystore.password", "store-tls").toCharArray();
        try (InputStream in = new FileInputStream(System.getProperty("store.keystore", "target/store-tls.p12"))) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, password);
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keys, password);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(keyManagers.getKeyManagers(), null, null);
            return tls;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** Starts the server on 127.0.0.1 at the given port (0 = any free port). */
    public static StoreServer start(int port) {
        try {
            return new StoreServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        StoreServer s = start(Integer.getInteger("store.port", 8089));
        System.out.println("Store server listening on https://127.0.0.1:" + s.getPort() + "/");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String host = ex.getRequestHeaders().getFirst("Host");
            if (host == null || !host.matches("[\\w.:\\[\\]-]+")) {
                host = "127.0.0.1:" + getPort();
            }
            Matcher m;
            if (!"GET".equals(ex.getRequestMethod())) {
                send(ex, 404, "text/plain", "Not found", host);
            } else if (path.equals("/")) {
                String title = str(store.get("config"), "app_name");
                send(ex, 200, "text/html; charset=utf-8", "<html><head><title>" + title
                        + "</title></head><body><h1>" + title + "</h1></body></html>", host);
            } else if (IMAGE.matcher(path).matches()) {
                ex.getResponseHeaders().set("Content-Type", "image/png");
                ex.sendResponseHeaders(200, png.length);
                ex.getResponseBody().write(png);
            } else if (path.equals("/app_config.json")) {
                json(ex, appConfig(q.get("id"), host), host);
            } else if (path.equals("/collections.json")) {
                json(ex, collectionList(num(q.get("page"), 1)), host);
            } else if ((m = COLLECTION_PRODUCTS.matcher(path)).matches()) {
                json(ex, productList(m.group(1), num(q.get("page"), 1), num(q.get("limit"), DEFAULT_LIMIT), q.get("sort_by")), host);
            } else if ((m = PRODUCT.matcher(path)).matches()) {
                json(ex, products.containsKey(m.group(1)) ? wrap("product", products.get(m.group(1))) : null, host);
            } else if ((m = CATEGORY.matcher(path)).matches()) {
                json(ex, categories.get(m.group(1)), host);
            } else if ((m = PAGE.matcher(path)).matches() && pages.has(m.group(1))) {
                send(ex, 200, "text/html; charset=utf-8", str(pages, m.group(1)), host);
            } else if (path.equals("/search.json")) {
                json(ex, search(q.getOrDefault("query", ""), q.getOrDefault("types", "product,category")), host);
            } else if (path.equals("/places/autocomplete.json")) {
                json(ex, autocomplete(q.getOrDefault("input", "")), host);
            } else if (path.equals("/places/details.json")) {
                JsonObject details = placeDetails(q.get("place_id"));
                send(ex, details.has("result") ? 200 : 404, "application/json; charset=utf-8", GSON.toJson(details), host);
            } else {
                send(ex, 404, "text/plain", "Not found", host);
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e), "");
        } finally {
            ex.close();
        }
    }

    /** The config when the id is one of the store's aliases or this server's own address, else null. */
    private JsonElement appConfig(String id, String host) {
        if (id == null) {
            return null;
        }
        String key = id.trim().toLowerCase(Locale.ROOT).replaceFirst("^https?://", "").replaceFirst("/+$", "");
        List<String> known = new ArrayList<>(Arrays.asList(host.toLowerCase(Locale.ROOT),
                "localhost:" + getPort(), "127.0.0.1:" + getPort()));
        for (JsonElement alias : store.getAsJsonArray("aliases")) {
            known.add(alias.getAsString().toLowerCase(Locale.ROOT));
        }
        return known.contains(key) ? store.get("config") : null;
    }

    private JsonElement collectionList(int page) {
        List<JsonElement> all = new ArrayList<>();
        collections.forEach(all::add);
        JsonArray out = new JsonArray();
        for (JsonElement c : slice(all, page, COLLECTIONS_PER_PAGE)) {
            JsonObject item = c.getAsJsonObject().deepCopy();
            item.addProperty("products_count", item.remove("products").getAsJsonArray().size());
            out.add(item);
        }
        return wrap("collections", out);
    }

    private JsonElement productList(String handle, int page, int limit, String sortBy) {
        List<JsonObject> items = null;
        for (JsonElement c : collections) {
            if (str(c, "handle").equals(handle)) {
                items = new ArrayList<>();
                for (JsonElement h : c.getAsJsonObject().getAsJsonArray("products")) {
                    items.add(products.get(h.getAsString()));
                }
            }
        }
        if (items == null) {
            return null;
        }
        if ("price-ascending".equals(sortBy)) {
            items.sort(Comparator.comparingDouble(StoreServer::price));
        } else if ("price-descending".equals(sortBy)) {
            items.sort(Comparator.comparingDouble(StoreServer::price).reversed());
        } else if ("created-descending".equals(sortBy)) {
            items.sort(Comparator.comparing((JsonObject p) -> str(p, "created_at")).reversed());
        } else if ("best-selling".equals(sortBy)) {
            items.sort(Comparator.comparingInt((JsonObject p) -> p.get("sales").getAsInt()).reversed());
        }
        limit = Math.max(1, Math.min(limit, MAX_LIMIT));
        JsonObject out = wrap("products", GSON.toJsonTree(slice(items, page, limit)));
        out.addProperty("total_pages", Math.max(1, (items.size() + limit - 1) / limit));
        out.addProperty("current_page", page);
        return out;
    }

    /** Products and categories whose titles hold, for every query word, a word starting with it. */
    private JsonElement search(String query, String types) {
        List<String> words = words(query);
        List<String> wanted = Arrays.asList(types.split(","));
        JsonArray results = new JsonArray();
        if (!words.isEmpty() && wanted.contains("product")) {
            for (JsonObject p : products.values()) {
                if (matches(str(p, "title"), words)) {
                    results.add(obj("type", "product", "handle", str(p, "handle"), "title", str(p, "title"),
                            "thumbnail", str(p.get("image"), "src")));
                }
            }
        }
        if (!words.isEmpty() && wanted.contains("category")) {
            Set<String> seen = new HashSet<>();
            for (Map.Entry<String, JsonElement> list : categories.entrySet()) {
                for (JsonElement c : list.getValue().getAsJsonObject().getAsJsonArray("categories")) {
                    if (matches(str(c, "title"), words) && seen.add(str(c, "title") + "|" + str(c, "link_dest"))) {
                        JsonObject r = obj("type", "category", "title", str(c, "title"));
                        r.add("category", c);
                        results.add(r);
                    }
                }
            }
        }
        return wrap("results", results);
    }

    /** Stored addresses whose street line starts with the input. */
    private JsonElement autocomplete(String input) {
        String prefix = input.trim().toLowerCase(Locale.ROOT);
        JsonArray predictions = new JsonArray();
        for (JsonElement p : places) {
            String street = str(p, "street_number") + " " + str(p, "route");
            if (prefix.isEmpty() || !street.toLowerCase(Locale.ROOT).startsWith(prefix)) {
                continue;
            }
            String[] parts = {street, str(p, "locality"), str(p, "state_code"), str(p, "country")};
            JsonArray terms = new JsonArray();
            int offset = 0;
            for (String part : parts) {
                JsonObject term = obj("value", part);
                term.addProperty("offset", offset);
                terms.add(term);
                offset += part.length() + 2;
            }
            JsonObject prediction = obj("description", String.join(", ", parts), "place_id", str(p, "place_id"));
            prediction.add("terms", terms);
            prediction.add("types", GSON.toJsonTree(new String[] {"street_address"}));
            predictions.add(prediction);
        }
        JsonObject out = wrap("predictions", predictions);
        out.addProperty("status", predictions.size() == 0 ? "ZERO_RESULTS" : "OK");
        return out;
    }

    private JsonObject placeDetails(String placeId) {
        for (JsonElement p : places) {
            if (str(p, "place_id").equals(placeId)) {
                JsonArray components = new JsonArray();
                for (String[] part : PLACE_PARTS) {
                    JsonObject c = obj("long_name", str(p, part[0]), "short_name", str(p, part[1]));
                    c.add("types", GSON.toJsonTree(Arrays.copyOfRange(part, 2, part.length)));
                    components.add(c);
                }
                JsonObject out = wrap("result", wrap("address_components", components));
                out.addProperty("status", "OK");
                return out;
            }
        }
        return obj("status", "NOT_FOUND");
    }

    private static List<String> words(String text) {
        List<String> words = new ArrayList<>(Arrays.asList(text.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")));
        words.remove("");
        return words;
    }

    private static boolean matches(String title, List<String> queryWords) {
        List<String> titleWords = words(title);
        return queryWords.stream().allMatch(q -> titleWords.stream().anyMatch(w -> w.startsWith(q)));
    }

    private static double price(JsonObject product) {
        return Double.parseDouble(str(product.getAsJsonArray("variants").get(0), "price"));
    }

    private static <T> List<T> slice(List<T> all, int page, int size) {
        long from = (long) (page - 1) * size;
        return page < 1 || from >= all.size() ? Collections.<T>emptyList()
                : all.subList((int) from, (int) Math.min(all.size(), from + size));
    }

    private static JsonObject wrap(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    private static JsonObject obj(String... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        return o;
    }

    private static String str(JsonElement o, String key) {
        JsonElement e = o == null || o.isJsonNull() ? null : o.getAsJsonObject().get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int num(String s, int fallback) {
        try {
            return s == null ? fallback : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static Map<String, String> query(String raw) throws UnsupportedEncodingException {
        Map<String, String> q = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            q.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return q;
    }

    private static void json(HttpExchange ex, JsonElement body, String host) throws IOException {
        String text = body == null ? "{\"error\":\"Not found\"}" : GSON.toJson(body);
        send(ex, body == null ? 404 : 200, "application/json; charset=utf-8", text, host);
    }

    private static void send(HttpExchange ex, int status, String type, String body, String host) throws IOException {
        byte[] bytes = body.replace("{{host}}", host).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    private static JsonElement load(String name) throws IOException {
        try (Reader r = new InputStreamReader(StoreServer.class.getResourceAsStream("/store/" + name), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r);
        }
    }

    private static byte[] placeholderPng() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = StoreServer.class.getResourceAsStream("/store/placeholder.png")) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return out.toByteArray();
    }
}
