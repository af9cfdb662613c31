/*
 * Stand-in for the servers that the app talks to and that can't be had here: the cold wallet's
 * service host (https://api.service-host.example and its staging twin, paths cold/v1.0/...) and the
 * app store's update check (/stub/stubUpdateCheck.as, against the versions it publishes).
 * A plain-HTTP server on loopback (com.sun.net.httpserver) that answers from its own data files
 * (stubs/servers/data, or the folder named by the system property coldwallet.standin.data) and
 * computes each answer from the request. The app is pointed at it by the system properties
 * coldwallet.server.url and coldwallet.appstore.url (both set to url()).
 */
package servers;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.bitcoinj.core.Address;
import org.bitcoinj.core.NetworkParameters;
import org.bitcoinj.params.MainNetParams;
import org.bitcoinj.params.TestNet3Params;
import org.bitcoinj.script.ScriptBuilder;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class ColdWalletServerStandIn {
    private static final String RUNNING = "coldwallet.standin.running";
    private final HttpServer server;
    private final File dataDir;
    // Devices (fbaseId) registered per test app package.
    private final Map<String, Set<String>> testAppDevices = new ConcurrentHashMap<>();

    private ColdWalletServerStandIn(HttpServer server, File dataDir) {
        this.server = server;
        this.dataDir = dataDir;
    }

    /**
     * Starts on 127.0.0.1. Port 0 takes the one the system property coldwallet.standin.port names
     * (the app keeps the first server URL it reads for the life of the process, as on a device), or
     * a free one when that is unset.
     */
    public static ColdWalletServerStandIn start(int port) throws IOException {
        if (port == 0) {
            port = Integer.getInteger("coldwallet.standin.port", 0);
        }
        // One stand-in serves the named port at a time: a new start takes over from the running one.
        Object running = System.getProperties().get(RUNNING);
        if (port != 0 && running instanceof HttpServer) {
            ((HttpServer) running).stop(0);
        }
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        if (port != 0) {
            System.getProperties().put(RUNNING, http);
        }
        ColdWalletServerStandIn standIn = new ColdWalletServerStandIn(http,
                new File(System.getProperty("coldwallet.standin.data", "stubs/servers/data")));
        http.createContext("/", exchange -> {
            try {
                standIn.handle(exchange);
            } catch (RuntimeException e) {
                standIn.send(exchange, 500, error("CLD0N5000", String.valueOf(e)));
            } finally {
                exchange.close();
            }
        });
        http.start();
        return standIn;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        ColdWalletServerStandIn standIn = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(standIn.url());
    }

    private void handle(HttpExchange ex) throws IOException {
        String[] p = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "").split("/");
        Map<String, List<String>> query = parseQuery(ex.getRequestURI().getRawQuery());
        boolean get = "GET".equals(ex.getRequestMethod());
        if (get && p.length == 2 && "stub".equals(p[0]) && "stubUpdateCheck.as".equals(p[1])) {
            sendXml(ex, storeUpdateCheck(query));
            return;
        }
        if (p.length < 3 || !"cold".equals(p[0]) || !"v1.0".equals(p[1])) {
            send(ex, 404, error("CLD0N4040", "no such endpoint"));
            return;
        }
        String region = first(query, "termCC2", ex.getRequestHeaders().getFirst("x-smks-cc2"));
        if (get && p.length == 4 && "app".equals(p[2]) && "version".equals(p[3])) {
            appVersion(ex, region);
        } else if (get && p.length == 3 && "terms".equals(p[2])) {
            terms(ex, region, query.getOrDefault("termType", new ArrayList<>()), first(query, "effectiveDate", null));
        } else if (get && p.length == 3 && "notices".equals(p[2])) {
            JsonObject list = new JsonObject();
            list.addProperty("noticeUpdateKey", noticeUpdateKey());
            JsonArray notices = new JsonArray();
            for (JsonObject notice : activeNotices()) {
                JsonObject item = notice.deepCopy();
                item.remove("contents");
                notices.add(item);
            }
            list.add("notices", notices);
            send(ex, 200, list);
        } else if (get && p.length == 4 && "notices".equals(p[2])) {
            JsonObject found = activeNotices().stream()
                    .filter(n -> p[3].equals(n.get("id").getAsString())).findFirst().orElse(null);
            send(ex, found != null ? 200 : 404, found != null ? found : error("CLD1N4040", "no such notice"));
        } else if (!get && p.length == 4 && "3apps".equals(p[2]) && "verify".equals(p[3])) {
            verifyPartnerApp(ex, bodyObject(ex));
        } else if (!get && p.length == 4 && "testapps".equals(p[2]) && "verify".equals(p[3])) {
            verifyTestApp(ex, bodyObject(ex));
        } else if (!get && p.length == 5 && "utxos".equals(p[4])) {
            utxos(ex, p[2], p[3], body(ex));
        } else if (get && p.length == 6 && "witness".equals(p[4])) {
            JsonObject ofPlatform = data("witnesses").getAsJsonObject().getAsJsonObject(p[2]);
            JsonElement name = ofPlatform == null ? null : ofPlatform.get(p[5]);
            JsonObject witness = new JsonObject();
            witness.addProperty("address", p[5]);
            witness.add("name", name);
            send(ex, name != null ? 200 : 404, name != null ? witness : error("CLD1N4041", "no such witness"));
        } else if (get && p.length == 6 && "tokens".equals(p[4])) {
            JsonElement token = data("tokens").getAsJsonObject()
                    .get(p[2] + "/" + p[3] + "/" + p[5].toLowerCase());
            if (token == null) {
                send(ex, 404, error("CLD1N4042", "no such token"));
                return;
            }
            JsonObject info = token.getAsJsonObject().deepCopy();
            info.addProperty("address", p[5]);
            send(ex, 200, info);
        } else {
            send(ex, 404, error("CLD0N4040", "no such endpoint"));
        }
    }

    // App version: the app's latest and mandatory versions, and the keys that tell the app when the
    // terms of its region or the notices have changed.
    private void appVersion(HttpExchange ex, String region) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("termUpdateKey", termUpdateKey(region));
        answer.addProperty("noticeUpdateKey", noticeUpdateKey());
        answer.add("app", data("app-version"));
        send(ex, 200, answer);
    }

    // Terms of the region (or "GLOBAL"): per requested type (all when none), the version in force
    // at effectiveDate, or the latest one; previousVersions lists every version's date, newest first.
    private void terms(HttpExchange ex, String region, List<String> types, String effectiveDate) throws IOException {
        String key = termRegion(region);
        List<JsonObject> versions = objects(data("terms").getAsJsonObject().getAsJsonArray(key));
        JsonArray terms = new JsonArray();
        versions.stream().map(t -> t.get("id").getAsString()).distinct()
                .filter(id -> types.isEmpty() || types.contains(id)).forEach(id -> {
                    List<JsonObject> ofType = new ArrayList<>();
                    versions.stream().filter(t -> id.equals(t.get("id").getAsString())).forEach(ofType::add);
                    ofType.sort(Comparator.comparing((JsonObject t) -> t.get("effectiveDate").getAsString()).reversed());
                    JsonObject chosen = ofType.stream().filter(t -> effectiveDate == null
                            || effectiveDate.equals(t.get("effectiveDate").getAsString())).findFirst().orElse(null);
                    if (chosen != null) {
                        JsonObject term = chosen.deepCopy();
                        JsonArray previous = new JsonArray();
                        ofType.forEach(t -> previous.add(t.get("effectiveDate")));
                        term.add("previousVersions", previous);
                        terms.add(term);
                    }
                });
        if (terms.size() == 0) {
            send(ex, 404, error("CLD1N4043", "no such terms"));
            return;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("termsCC2", key);
        answer.addProperty("termUpdateKey", termUpdateKey(region));
        answer.add("terms", terms);
        send(ex, 200, answer);
    }

    private String termRegion(String region) {
        return region != null && data("terms").getAsJsonObject().has(region) ? region : "GLOBAL";
    }

    private String termUpdateKey(String region) {
        String key = termRegion(region);
        String latest = objects(data("terms").getAsJsonObject().getAsJsonArray(key)).stream()
                .map(t -> t.get("effectiveDate").getAsString()).max(String::compareTo).orElse("");
        return key + "-" + latest;
    }

    private List<JsonObject> activeNotices() {
        long now = System.currentTimeMillis();
        List<JsonObject> active = new ArrayList<>();
        for (JsonObject n : objects(data("notices").getAsJsonArray())) {
            JsonElement end = n.get("endTime");
            if (n.get("startTime").getAsLong() <= now && (end == null || end.isJsonNull() || end.getAsLong() > now)) {
                active.add(n);
            }
        }
        active.sort(Comparator.comparing((JsonObject n) -> !n.get("pinToTop").getAsBoolean())
                .thenComparing(n -> -n.get("updateTime").getAsLong()));
        return active;
    }

    private String noticeUpdateKey() {
        return String.valueOf(activeNotices().stream().mapToLong(n -> n.get("updateTime").getAsLong()).max().orElse(0));
    }

    // A partner app is verified when its id, package and signing key are listed with its release
    // type; the token is derived from what was verified. Any other app is refused with CLD1N1001.
    private void verifyPartnerApp(HttpExchange ex, JsonObject req) throws IOException {
        for (JsonObject app : objects(data("partner-apps").getAsJsonArray())) {
            if (req != null && same(app, req, "appId") && same(app, req, "packageName") && same(app, req, "apkSignature")
                    && app.getAsJsonArray("releaseTypeCodes").contains(req.get("releaseTypeCode"))) {
                JsonObject answer = new JsonObject();
                answer.addProperty("accessToken", sha256(req.toString()));
                send(ex, 200, answer);
                return;
            }
        }
        send(ex, 400, error("CLD1N1001", "unregistered partner app"));
    }

    // A test app is listed by package and name, and may be used on at most maxAllowedCount devices.
    private void verifyTestApp(HttpExchange ex, JsonObject req) throws IOException {
        for (JsonObject app : objects(data("test-apps").getAsJsonArray())) {
            if (req != null && req.has("fbaseId") && same(app, req, "packageName") && same(app, req, "appName")) {
                Set<String> devices = testAppDevices.computeIfAbsent(app.get("packageName").getAsString(), k -> new HashSet<>());
                int max = app.get("maxAllowedCount").getAsInt();
                synchronized (devices) {
                    String device = req.get("fbaseId").getAsString();
                    if (!devices.contains(device) && devices.size() >= max) {
                        break;
                    }
                    devices.add(device);
                    JsonObject answer = new JsonObject();
                    answer.add("appId", app.get("appId"));
                    answer.addProperty("accessToken", sha256(req.toString()));
                    answer.addProperty("registeredCount", devices.size());
                    answer.addProperty("maxAllowedCount", max);
                    send(ex, 200, answer);
                    return;
                }
            }
        }
        send(ex, 400, error("CLD2N4000", "test app not registered or device limit reached"));
    }

    // UTXOs are kept by address; each requested outpoint that one of them holds is answered with
    // its value and the output script of its address, its txid as asked (the app sends it with 0x).
    // Unknown outpoints are left out.
    private void utxos(HttpExchange ex, String platform, String network, JsonElement body) throws IOException {
        NetworkParameters params = "mainnet".equals(network) ? MainNetParams.get()
                : "testnet".equals(network) ? TestNet3Params.get() : null;
        JsonObject byAddress = data("utxos").getAsJsonObject().getAsJsonObject(platform + "/" + network);
        if (params == null || byAddress == null || body == null || !body.isJsonArray()) {
            send(ex, 400, error("CLD1N4000", "unsupported network or request"));
            return;
        }
        JsonArray answer = new JsonArray();
        for (JsonObject wanted : objects(body.getAsJsonArray())) {
            for (Map.Entry<String, JsonElement> entry : byAddress.entrySet()) {
                for (JsonObject utxo : objects(entry.getValue().getAsJsonArray())) {
                    String txid = wanted.get("txid").getAsString();
                    if (utxo.get("txid").getAsString().equals(txid.replaceFirst("^0x", ""))
                            && utxo.get("vout").getAsLong() == wanted.get("vout").getAsLong()) {
                        JsonObject out = utxo.deepCopy();
                        out.addProperty("txid", txid);
                        JsonObject script = new JsonObject();
                        script.addProperty("hex", hex(ScriptBuilder.createOutputScript(
                                Address.fromString(params, entry.getKey())).getProgram()));
                        out.add("scriptPubKey", script);
                        answer.add(out);
                    }
                }
            }
        }
        send(ex, 200, answer);
    }

    // The app store: the version it publishes of each app (store-apps.json) against the installed one
    // (versionCode of the request): an update (resultCode 2) when newer, else none (1); an app it
    // doesn't list is not found (0).
    private String storeUpdateCheck(Map<String, List<String>> query) {
        String appId = first(query, "appId", "");
        long installed = Long.parseLong(first(query, "versionCode", "0"));
        JsonObject app = objects(data("store-apps").getAsJsonArray()).stream()
                .filter(a -> appId.equals(a.get("appId").getAsString())).findFirst().orElse(null);
        long published = app == null ? 0 : app.get("versionCode").getAsLong();
        int code = app == null ? 0 : published > installed ? 2 : 1;
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><result><appId>" + appId + "</appId>"
                + "<resultCode>" + code + "</resultCode><resultMsg>"
                + new String[]{"App not found", "No update", "Update available"}[code] + "</resultMsg><versionCode>"
                + published + "</versionCode></result>";
    }

    private JsonElement data(String name) {
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(new File(dataDir, name + ".json").toPath()),
                    StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("stand-in data file missing: " + name, e);
        }
    }

    private static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        if (array != null) {
            array.forEach(e -> list.add(e.getAsJsonObject()));
        }
        return list;
    }

    private static boolean same(JsonObject a, JsonObject b, String field) {
        return a.has(field) && b.has(field) && !b.get(field).isJsonNull()
                && a.get(field).getAsString().equals(b.get(field).getAsString());
    }

    private static JsonElement body(HttpExchange ex) {
        return JsonParser.parseReader(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8));
    }

    private static JsonObject bodyObject(HttpExchange ex) {
        JsonElement body = body(ex);
        return body.isJsonObject() ? body.getAsJsonObject() : null;
    }

    private static Map<String, List<String>> parseQuery(String rawQuery) {
        Map<String, List<String>> query = new ConcurrentHashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] kv = pair.split("=", 2);
                query.computeIfAbsent(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), k -> new ArrayList<>())
                        .add(kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    private static String first(Map<String, List<String>> query, String name, String fallback) {
        List<String> values = query.get(name);
        return values == null || values.isEmpty() ? fallback : values.get(0);
    }

    private static JsonObject error(String code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("resultCode", code);
        error.addProperty("resultMessage", message);
        return error;
    }

    private static String sha256(String s) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private void send(HttpExchange ex, int status, JsonElement json) throws IOException {
        write(ex, status, "application/json", new Gson().toJson(json));
    }

    private static void sendXml(HttpExchange ex, String xml) throws IOException {
        write(ex, 200, "text/xml", xml);
    }

    private static void write(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
