/*
 * Stand-in for the app's backend (the API host https://api.market.example), used by the tests.
 *
 * It serves, over HTTPS on port 443 where the hosts file points the API host, the user and order endpoints of the appraiser app under
 * /ident-app/v1.0/ (see /work/shared/inventory/jobs.md §5): login by phone and SMS code, the
 * appraiser's profile and income, listening status, receiving settings, dispatched orders,
 * the order lists and details, the studio's connection polling, end-of-appraisal summaries and
 * playbacks. Every answer is the app's envelope {code, msg, data, nowTime}: code 0 is success,
 * code 900 means the login cookie (userinfo_cookie) is missing or expired, any other code is a
 * refusal with its message. Unknown paths get HTTP 404.
 *
 * Also: the hot-patch list and reports (/ident-app/v1.0/hotupdate/..., JSON bodies, two published patches
 * whose encrypted files are at /hotupdate-files/patch-N, the second with a wrong MD5) and the live-room
 * error pings (/wjb-app/v1.0/liveroom/ping-msg), the CDN's media files at /cdn/<name> (stubs/backend/cdn);
 * every request is recorded with its parameters.
 * Media: the media centre's /api/v1/upload-* calls (host sk.mediacenter.example) and the storage
 * they name: a COS bucket host (signed PUT with the temporary credentials, GET) and Qiniu (zone query on
 * uc.qbox.me, multipart upload over plain HTTP on port 80 to upload.qiniup.com, GET); files are kept in memory.
 *
 * State lives in memory, seeded from stubs/backend/data.json, so what one call changes the next one
 * sees. The host names are pointed at 127.0.0.1 by stubs/backend/hosts (-Djdk.net.hosts.file); the
 * TLS key is made by the build with keytool into target/backend-tls.p12 (see pom.xml).
 *
 * Test hooks: start()/stop(), lastCode(telephone), expireSessions(), requests(), last(path), stored(url),
 * refuseStorage(), refuseUploadTokenOnce().
 * Standalone: java ... standin.backend.Backend [data.json] [keystore.p12]
 */
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Backend {

    /** The keystore password the build gives keytool (pom.xml). */
    public static final String KEYSTORE_PASSWORD = "standin";
    private static final String PREFIX = "/ident-app/v1.0";
    private static final int PORT = 443;
    private static final String API_HOST = "api.market.example";

    /** One request as the server saw it. */
    public static final class Recorded {
        public final String method;
        public final String path;
        /** Query and form parameters; a repeated name keeps every value. */
        public final Map<String, List<String>> params;
        /** The userinfo_cookie the request carried, or null. */
        public final String cookie;

        Recorded(String method, String path, Map<String, List<String>> params, String cookie) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.cookie = cookie;
        }

        public String param(String name) {
            List<String> values = params.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }
    }

    /** A refusal: answered as {code, msg} with empty data. */
    private static final class Refusal extends Exception {
        final int code;

        Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private interface Handler {
        JsonElement handle(Map<String, List<String>> params) throws Refusal;
    }

    private final Path dataFile;
    private final Path keyStore;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> routes = new HashMap<>();
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Set<String> loginPaths = new HashSet<>();

    // state
    private JsonObject appraiser;
    private JsonObject autoAccept;
    private final List<JsonObject> orders = new ArrayList<>();
    private final List<JsonObject> distributable = new ArrayList<>();
    private JsonObject incomingCall;
    private int connectInterval;
    private long distributeInterval;
    private int pageSize;
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final List<Recorded> recorded = new ArrayList<>();

    private HttpsServer server;
    private HttpServer plainServer;
    private ExecutorService executor;

    /** Seed data and keystore at their places in the project (working directory = project root). */
    public Backend() {
        this(Paths.get("stubs/backend/data.json"), Paths.get("target/backend-tls.p12"));
    }

    public Backend(Path dataFile, Path keyStore) {
        this.dataFile = dataFile;
        this.keyStore = keyStore;
        route("GET", "/user/send-login-code", false, this::sendLoginCode);
        route("POST", "/user/login", false, this::login);
        route("GET", "/user/check-cookie", false, this::checkCookie);
        route("GET", "/user/identer-center-l", true, p -> appraiserInfo());
        route("GET", "/user/set-user-status-l", true, this::setUserStatus);
        route("GET", "/user/get-auto-accept-l", true, p -> autoAccept.deepCopy());
        route("GET", "/user/set-auto-accept-time-l", true, this::setAutoAcceptTime);
        route("GET", "/user/set-auto-accept-status-l", true, this::setAutoAcceptStatus);
        route("GET", "/user/set-ident-type-l", true, this::setIdentTypes);
        route("GET", "/user/get-unread-num-l", true, this::unreadNum);
        route("GET", "/identer/loop-distribute-orders-l", true, p -> distributeList());
        route("GET", "/identer/distribute-order-l", true, this::distributeOrder);
        route("GET", "/identer/get-list-l", true, this::orderList);
        route("GET", "/identer/get-urgent-list-l", true, p -> urgentList());
        route("GET", "/identer/get-ident-live-detail-l", true, this::orderDetail);
        route("GET", "/identer/get-end-info-l", true, this::endInfo);
        route("GET", "/identer/connect-polling-l", true, p -> connectPolling());
        route("GET", "/identer/call-connect-l", true, this::callConnect);
        route("GET", "/identer/get-assessment-l", true, p -> inner(0, "success", assessment(param(p, "identUri"))));
        route("POST", "/identer/save-assessment-detail-l", true, this::saveAssessmentDetail);
        route("POST", "/identer/modify-assessment-detail-l", true, this::modifyAssessmentDetail);
        route("POST", "/identer/save-assessment-l", true, this::saveAssessment);
        route("GET", "/live/get-live-playback-l", true, this::playback);
        route("GET", "/live/start-l", true, this::startLive);
        route("GET", "/live/user-sig-l", true, this::userSig);
        route("GET", "/live/init-live-cache-l", true, p -> { param(p, "littleAnchorUid"); return null; });
        route("GET", "/live/accept-call-back-l", true, p -> { liveOrder(p); return null; });
        route("GET", "/identer/add-live-node-l", true, this::addLiveNode);
        route("GET", "/identer/hangup-l", true, p -> { liveCall = null; return null; });
        route("GET", "/live/offline-l", true, p -> { liveCall = null; return null; });
        route("GET", "/identer/get-input-params-l", true, this::inputParams);
        route("POST", "/identer/input-result-l", true, this::inputResult);
        route("POST", "/hotupdate/get-patch-list", false, this::patchList);
        route("POST", "/hotupdate/report", false, p -> null);
        routes.put("/wjb-app/v1.0/liveroom/ping-msg", "POST");
        handlers.put("/wjb-app/v1.0/liveroom/ping-msg", p -> null);
        mediaRoute("/api/v1/upload-token", this::uploadToken);
        mediaRoute("/api/v1/upload-temp-token", this::uploadTempToken);
        mediaRoute("/api/v1/upload-result", this::uploadResult);
        mediaRoute("/api/v1/upload-video-token", this::uploadVideoToken);
        mediaRoute("/api/v1/upload-video-result", this::uploadVideoResult);
        reset();
    }

    private void route(String method, String path, boolean needsLogin, Handler handler) {
        routes.put(PREFIX + path, method);
        handlers.put(PREFIX + path, handler);
        if (needsLogin) {
            loginPaths.add(PREFIX + path);
        }
    }

    // ---- test hooks ----

    public synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getByName(API_HOST), PORT), 0); // where the hosts file points the app
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        https.createContext("/", this::serve);
        https.createContext(ROOM_SERVICE + "/", this::serveRoom);
        https.createContext("/hotupdate-files/", this::servePatchFile);
        https.createContext("/cdn/", this::serveCdnFile);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread thread = new Thread(r, "standin-backend");
            thread.setDaemon(true);
            return thread;
        });
        https.setExecutor(executor);
        HttpServer http;
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getByName(API_HOST), 80), 0); // Qiniu uploads over plain HTTP
        } catch (IOException busy) {
            https.stop(0);
            throw busy;
        }
        http.createContext("/", e -> { if (!serveStorage(e)) send(e, 404, "{}"); });
        http.setExecutor(executor);
        https.start();
        http.start();
        server = https;
        plainServer = http;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            plainServer.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /** The code last issued for this telephone by send-login-code, or null. */
    public synchronized String lastCode(String telephone) {
        return codes.get(telephone);
    }

    /** Ends every login session: the next -l request answers code 900. */
    public synchronized void expireSessions() {
        sessions.clear();
    }

    /** Every request served so far, oldest first. */
    public synchronized List<Recorded> requests() {
        return new ArrayList<>(recorded);
    }

    /** The last request served at this path, or null. */
    public synchronized Recorded last(String path) {
        Recorded found = null;
        for (Recorded r : recorded) {
            if (r.path.equals(path)) {
                found = r;
            }
        }
        return found;
    }

    /** Back to the seed data, without sessions, codes or recorded requests. */
    public synchronized void reset() {
        JsonObject seed;
        try {
            seed = JsonParser.parseString(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("seed data " + dataFile.toAbsolutePath(), e);
        }
        appraiser = seed.getAsJsonObject("appraiser");
        autoAccept = seed.getAsJsonObject("autoAccept");
        orders.clear();
        seed.getAsJsonArray("orders").forEach(e -> orders.add(e.getAsJsonObject()));
        distributable.clear();
        seed.getAsJsonArray("distributable").forEach(e -> distributable.add(e.getAsJsonObject()));
        incomingCall = seed.get("incomingCall").isJsonObject() ? seed.getAsJsonObject("incomingCall") : null;
        connectInterval = seed.get("connectInterval").getAsInt();
        distributeInterval = seed.get("distributeInterval").getAsLong();
        pageSize = seed.get("pageSize").getAsInt();
        codes.clear();
        sessions.clear();
        recorded.clear();
        liveCall = null;
        rooms.clear();
        if (incomingCall != null) { // the calling studio's room (roomID = its IM group) is open in the room service
            rooms.put(incomingCall.getAsJsonObject("liveRoomInfo").get("timId").getAsString(), new LinkedHashMap<>());
        }
        callCancelled = false;
        assessments.clear();
        objects.clear();
        cosSessions.clear();
        qiniuTokens.clear();
        refuseStorage = false;
        refuseUploadToken = false;
    }

    public static void main(String[] args) throws Exception {
        Backend backend = args.length >= 2 ? new Backend(Paths.get(args[0]), Paths.get(args[1])) : new Backend();
        backend.start();
        System.out.println("stand-in backend on https://127.0.0.1:" + PORT);
        Thread.currentThread().join();
    }

    // ---- transport ----

    private SSLContext sslContext() throws IOException {
        try (InputStream in = Files.newInputStream(keyStore)) {
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(in, KEYSTORE_PASSWORD.toCharArray());
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(store, KEYSTORE_PASSWORD.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), null, null);
            return context;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("TLS key " + keyStore.toAbsolutePath(), e);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        if (serveStorage(exchange)) {
            return;
        }
        try {
            String path = exchange.getRequestURI().getRawPath();
            String method = routes.get(path);
            if (method == null) {
                send(exchange, 404, "{}");
                return;
            }
            if (!method.equals(exchange.getRequestMethod())) {
                send(exchange, 405, "{}");
                return;
            }
            Map<String, List<String>> params = new LinkedHashMap<>();
            parseParams(exchange.getRequestURI().getRawQuery(), params);
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] body = exchange.getRequestBody().readAllBytes();
            if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                parseParams(new String(body, StandardCharsets.UTF_8), params);
            } else if (contentType != null && contentType.startsWith("application/json") && body.length > 0) {
                JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject().entrySet().forEach(e -> params
                        .computeIfAbsent(e.getKey(), k -> new ArrayList<>()).add(e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
            }
            String cookie = cookie(exchange.getRequestHeaders().getFirst("Cookie"));
            JsonObject envelope = new JsonObject();
            synchronized (this) {
                recorded.add(new Recorded(method, path, params, cookie));
                try {
                    if (loginPaths.contains(path) && (cookie == null || !sessions.containsKey(cookie))) {
                        throw new Refusal(900, "登录已过期，请重新登录");
                    }
                    JsonElement data = handlers.get(path).handle(params);
                    envelope.addProperty("code", 0);
                    envelope.addProperty("msg", "success");
                    envelope.add("data", data == null ? new JsonObject() : data);
                } catch (Refusal refusal) {
                    envelope.addProperty("code", refusal.code);
                    envelope.addProperty("msg", refusal.getMessage());
                    envelope.add("data", new JsonObject());
                }
            }
            envelope.addProperty("nowTime", now());
            send(exchange, 200, gson.toJson(envelope));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "{}");
        }
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        sendBytes(exchange, status, "application/json; charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void parseParams(String raw, Map<String, List<String>> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            into.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** The userinfo_cookie value of a Cookie header ("null" and empty count as none). */
    private static String cookie(String header) {
        if (header == null) {
            return null;
        }
        for (String part : header.split(";")) {
            String p = part.trim();
            if (p.startsWith("userinfo_cookie=")) {
                String value = p.substring("userinfo_cookie=".length());
                return value.isEmpty() || value.equals("null") ? null : value;
            }
        }
        return null;
    }

    private static long now() {
        return Instant.now().getEpochSecond();
    }

    private static String param(Map<String, List<String>> params, String name) throws Refusal {
        List<String> values = params.get(name);
        if (values == null || values.isEmpty() || values.get(0).isEmpty()) {
            throw new Refusal(1, "缺少参数 " + name);
        }
        return values.get(0);
    }

    private static int intParam(Map<String, List<String>> params, String name) throws Refusal {
        String value = param(params, name);
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new Refusal(1, "参数错误 " + name);
        }
    }

    // ---- user ----

    private JsonElement sendLoginCode(Map<String, List<String>> params) throws Refusal {
        String telephone = param(params, "telephone");
        if (!telephone.matches("1\\d{10}")) {
            throw new Refusal(1, "手机号格式错误");
        }
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(telephone, code);
        System.out.println("[stand-in backend] login code for " + telephone + ": " + code);
        return null;
    }

    private JsonElement login(Map<String, List<String>> params) throws Refusal {
        String telephone = param(params, "telephone");
        String verifyCode = param(params, "verifyCode");
        String issued = codes.get(telephone);
        if (issued == null || !issued.equals(verifyCode)) {
            throw new Refusal(1, "验证码错误");
        }
        if (!telephone.equals(appraiser.get("telephone").getAsString())) {
            throw new Refusal(1, "该手机号不是鉴定师账号");
        }
        codes.remove(telephone);
        String cookie = randomHex(16);
        sessions.put(cookie, telephone);
        JsonObject user = new JsonObject();
        user.add("avatar", appraiser.get("avatar"));
        user.add("userName", appraiser.get("userName"));
        JsonObject bean = new JsonObject();
        bean.addProperty("cookie", cookie);
        bean.add("uri", appraiser.get("uri"));
        bean.add("identUserinfo", user);
        return bean;
    }

    private JsonElement checkCookie(Map<String, List<String>> params) throws Refusal {
        String cookieStr = param(params, "cookieStr");
        JsonObject bean = new JsonObject();
        boolean live = sessions.containsKey(cookieStr);
        bean.addProperty("isMatch", live ? 1 : 0);
        bean.addProperty("reason", live ? "" : "登录已过期，请重新登录");
        return bean;
    }

    private JsonElement appraiserInfo() {
        JsonObject info = appraiser.deepCopy();
        info.remove("telephone");
        return info;
    }

    private JsonElement setUserStatus(Map<String, List<String>> params) throws Refusal {
        appraiser.addProperty("isOnline", zeroOrOne(intParam(params, "status")));
        return null;
    }

    private JsonElement setAutoAcceptStatus(Map<String, List<String>> params) throws Refusal {
        autoAccept.addProperty("autoAcceptStatus", zeroOrOne(intParam(params, "status")));
        return null;
    }

    private static int zeroOrOne(int status) throws Refusal {
        if (status != 0 && status != 1) {
            throw new Refusal(1, "状态错误");
        }
        return status;
    }

    private JsonElement setAutoAcceptTime(Map<String, List<String>> params) throws Refusal {
        String timeType = param(params, "timeType");
        String time = param(params, "time");
        if (!timeType.equals("start") && !timeType.equals("end")) {
            throw new Refusal(1, "参数错误 timeType");
        }
        if (!time.matches("([01]\\d|2[0-3]):[0-5]\\d")) {
            throw new Refusal(1, "时间格式错误");
        }
        String start = timeType.equals("start") ? time : autoAccept.get("autoAcceptStartTime").getAsString();
        String end = timeType.equals("end") ? time : autoAccept.get("autoAcceptEndTime").getAsString();
        if (start.compareTo(end) >= 0) {
            throw new Refusal(1, "开始时间应小于结束时间");
        }
        autoAccept.addProperty("autoAcceptStartTime", start);
        autoAccept.addProperty("autoAcceptEndTime", end);
        return null;
    }

    private JsonElement setIdentTypes(Map<String, List<String>> params) throws Refusal {
        List<String> types = params.getOrDefault("identTypeList[]", Collections.emptyList());
        if (types.isEmpty()) {
            throw new Refusal(1, "至少选择一种鉴定类型");
        }
        JsonArray known = autoAccept.getAsJsonArray("identTypeData");
        for (String type : types) {
            boolean found = false;
            for (JsonElement e : known) {
                found |= e.getAsJsonObject().get("identType").getAsString().equals(type);
            }
            if (!found) {
                throw new Refusal(1, "鉴定类型错误");
            }
        }
        for (JsonElement e : known) {
            JsonObject item = e.getAsJsonObject();
            item.addProperty("selected", types.contains(item.get("identType").getAsString()) ? 1 : 0);
        }
        return null;
    }

    private JsonElement unreadNum(Map<String, List<String>> params) {
        List<String> anchor = params.getOrDefault("anchorUid", Collections.emptyList());
        List<String> little = params.getOrDefault("littleAnchorUid", Collections.emptyList());
        int count = 0;
        for (JsonObject order : orders) {
            JsonObject detail = order.getAsJsonObject("detail");
            if (anchor.contains(detail.get("anchorUid").getAsString())
                    && little.contains(detail.get("littleAnchorUid").getAsString())) {
                count = order.get("unread").getAsInt();
            }
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("count", count);
        return bean;
    }

    // ---- orders ----

    /** Orders wait for an appraiser who listens (isOnline 1) and takes their type (1 video, 2 teletext). */
    private JsonElement distributeList() {
        JsonArray list = new JsonArray();
        if (appraiser.get("isOnline").getAsInt() == 1) {
            for (JsonObject order : distributable) {
                if (takesType(order.get("orderType").getAsInt())) {
                    JsonObject item = new JsonObject();
                    for (String key : new String[]{"orderType", "identUri", "appointmentTime", "categoryName"}) {
                        item.add(key, order.get(key));
                    }
                    list.add(item);
                }
            }
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("interval", distributeInterval);
        bean.addProperty("count", list.size());
        bean.add("list", list);
        return bean;
    }

    private boolean takesType(int orderType) {
        for (JsonElement e : autoAccept.getAsJsonArray("identTypeData")) {
            JsonObject item = e.getAsJsonObject();
            if (item.get("identType").getAsInt() == orderType && item.get("selected").getAsInt() == 1) {
                return true;
            }
        }
        return false;
    }

    private JsonElement distributeOrder(Map<String, List<String>> params) throws Refusal {
        int acceptType = intParam(params, "acceptType");
        String identUri = param(params, "identUri");
        if (acceptType != 1 && acceptType != 2) {
            throw new Refusal(1, "参数错误 acceptType");
        }
        JsonObject order = find(distributable, identUri);
        if (order == null) {
            throw new Refusal(1, "订单已失效");
        }
        distributable.remove(order);
        if (acceptType == 1) {
            order.addProperty("acceptTime", now());
            order.addProperty("identProcess", 40);
            orders.add(order);
        }
        return null;
    }

    private static JsonObject find(List<JsonObject> list, String identUri) {
        for (JsonObject order : list) {
            if (order.get("identUri").getAsString().equals(identUri)) {
                return order;
            }
        }
        return null;
    }

    private JsonObject findOrder(Map<String, List<String>> params) throws Refusal {
        JsonObject order = find(orders, param(params, "identUri"));
        if (order == null) {
            throw new Refusal(1, "订单不存在");
        }
        return order;
    }

    private static JsonObject listItem(JsonObject order) {
        JsonObject item = order.deepCopy();
        for (String key : new String[]{"detail", "endInfo", "playback", "unread"}) {
            item.remove(key);
        }
        return item;
    }

    /** stage 1: in progress (identProcess 40), stage 2: finished (any other); newest first, pageSize a page. */
    private JsonElement orderList(Map<String, List<String>> params) throws Refusal {
        int page = intParam(params, "page");
        int stage = intParam(params, "stage");
        int orderType = intParam(params, "orderType");
        if (page < 1 || (stage != 1 && stage != 2)) {
            throw new Refusal(1, "参数错误");
        }
        List<JsonObject> matching = new ArrayList<>();
        for (JsonObject order : orders) {
            boolean inProgress = order.get("identProcess").getAsInt() == 40;
            if (order.get("orderType").getAsInt() == orderType && inProgress == (stage == 1)) {
                matching.add(order);
            }
        }
        matching.sort(Comparator.comparingLong((JsonObject o) -> o.get("createTime").getAsLong()).reversed());
        int from = Math.min((page - 1) * pageSize, matching.size());
        int to = Math.min(from + pageSize, matching.size());
        JsonArray items = new JsonArray();
        for (JsonObject order : matching.subList(from, to)) {
            items.add(listItem(order));
        }
        boolean end = to >= matching.size();
        JsonObject bean = new JsonObject();
        bean.addProperty("page", end ? page : page + 1);
        bean.addProperty("isEnd", end ? 1 : 0);
        bean.add("items", items);
        return bean;
    }

    /** Orders still waiting for the appraiser (identProcess 40), earliest appointment first. */
    private JsonElement urgentList() {
        List<JsonObject> waiting = new ArrayList<>();
        for (JsonObject order : orders) {
            if (order.get("identProcess").getAsInt() == 40) {
                waiting.add(order);
            }
        }
        waiting.sort(Comparator.comparingLong(o -> o.get("appointmentTime").getAsLong()));
        JsonArray items = new JsonArray();
        waiting.forEach(o -> items.add(listItem(o)));
        JsonObject bean = new JsonObject();
        bean.addProperty("page", 1);
        bean.addProperty("isEnd", 1);
        bean.add("items", items);
        return bean;
    }

    private JsonElement orderDetail(Map<String, List<String>> params) throws Refusal {
        JsonObject order = findOrder(params);
        JsonObject detail = order.getAsJsonObject("detail").deepCopy();
        detail.add("orderType", order.get("orderType"));
        detail.add("identProcess", order.get("identProcess"));
        return detail;
    }

    private JsonElement endInfo(Map<String, List<String>> params) throws Refusal {
        JsonObject order = findOrder(params);
        JsonObject info = order.has("endInfo") ? order.getAsJsonObject("endInfo").deepCopy() : new JsonObject();
        if (!order.has("endInfo")) {
            info.addProperty("identLiveLength", 0);
            info.addProperty("identNum", 0);
            info.addProperty("earnings", 0);
        }
        info.add("customerTel", appraiser.get("customerTel"));
        return info;
    }

    private JsonElement playback(Map<String, List<String>> params) throws Refusal {
        JsonObject order = findOrder(params);
        String liveUniqUri = param(params, "liveUniqUri");
        JsonObject playback = order.has("playback") ? order.getAsJsonObject("playback").deepCopy() : null;
        if (playback == null || !playback.get("liveUniqTag").getAsString().equals(liveUniqUri)) {
            throw new Refusal(1, "暂无回放");
        }
        playback.remove("liveUniqTag");
        return playback;
    }

    // ---- studio connection ----

    /** The studio hung up before an answer: the next poll answers 8000 once. */
    private boolean callCancelled;

    /** Test hook: the calling studio hangs up. */
    public synchronized void hangUp() {
        incomingCall = null;
        callCancelled = true;
    }

    /** connectStatus 0: no call, 1: a studio is calling, 2: answered. */
    private JsonElement connectPolling() throws Refusal {
        if (callCancelled) {
            callCancelled = false;
            throw new Refusal(8000, "连线已取消");
        }
        JsonObject bean = incomingCall == null ? new JsonObject() : incomingCall.deepCopy();
        if (incomingCall == null) {
            bean.addProperty("connectStatus", 0);
        }
        bean.addProperty("interval", connectInterval);
        return bean;
    }

    private JsonElement callConnect(Map<String, List<String>> params) throws Refusal {
        int type = intParam(params, "type");
        if (type != 1 && type != 2) {
            throw new Refusal(1, "参数错误 type");
        }
        if (incomingCall == null) {
            throw new Refusal(8000, "连线已取消");
        }
        if (type == 1) {
            incomingCall.addProperty("connectStatus", 2);
        } else {
            incomingCall = null;
        }
        return null;
    }

    // ---- studio appraisal ----

    /**
     * The assessment endpoints are declared as Call<BaseResponse<...>> on the client that unwraps
     * data, so their answer is a second envelope {code, msg, data, nowTime} inside data.
     */
    private static JsonObject inner(int code, String msg, JsonElement data) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", code);
        envelope.addProperty("msg", msg);
        envelope.add("data", data == null ? new JsonObject() : data);
        envelope.addProperty("nowTime", now());
        return envelope;
    }

    /** identUri -> the appraiser's assessment of that item (identDetail, then the result fields once saved). */
    private final Map<String, JsonObject> assessments = new HashMap<>();

    private JsonObject assessment(String identUri) {
        return assessments.computeIfAbsent(identUri, uri -> {
            JsonObject bean = new JsonObject();
            bean.addProperty("identUri", uri);
            bean.add("identDetail", new JsonArray());
            bean.add("dynastyList", gson.toJsonTree(new String[]{"明", "清", "民国", "现代"}));
            bean.add("textureList", gson.toJsonTree(new String[]{"瓷", "玉", "铜", "木"}));
            return bean;
        });
    }

    /** One screenshot and its voice notes; refused with 8001 once the item's result is saved. */
    private JsonElement saveAssessmentDetail(Map<String, List<String>> params) throws Refusal {
        JsonObject bean = assessment(param(params, "identUri"));
        if (bean.has("truth")) {
            return inner(8001, "该藏品已鉴定", null);
        }
        JsonObject detail = new JsonObject();
        detail.addProperty("screenshot", param(params, "screenshot"));
        JsonArray voices = new JsonArray();
        List<String> list = params.get("voiceList");
        if (list != null) {
            for (JsonElement val : JsonParser.parseString(list.get(0)).getAsJsonArray()) {
                JsonObject voice = new JsonObject();
                voice.add("val", val);
                voice.addProperty("duration", "");
                voices.add(voice);
            }
        }
        detail.add("voiceList", voices);
        bean.getAsJsonArray("identDetail").add(detail);
        return inner(0, "success", null);
    }

    private JsonElement modifyAssessmentDetail(Map<String, List<String>> params) throws Refusal {
        JsonObject bean = assessment(param(params, "identUri"));
        if (bean.has("truth")) {
            return inner(8001, "该藏品已鉴定", null);
        }
        List<String> detail = params.get("identDetail");
        bean.add("identDetail", detail == null ? new JsonArray() : JsonParser.parseString(detail.get(0)));
        return inner(0, "success", null);
    }

    /** The result: author, dynasty, texture, truth and a price range with low below high. */
    private JsonElement saveAssessment(Map<String, List<String>> params) throws Refusal {
        JsonObject bean = assessment(param(params, "identUri"));
        for (String key : new String[]{"author", "dynasty", "texture"}) {
            bean.addProperty(key, param(params, key));
        }
        int low = intParam(params, "lowPrice");
        int high = intParam(params, "highPrice");
        if (low >= high) {
            return inner(1, "最低价应小于最高价", null);
        }
        bean.addProperty("lowPrice", low);
        bean.addProperty("highPrice", high);
        bean.addProperty("truth", intParam(params, "truth"));
        JsonObject result = new JsonObject();
        result.addProperty("isFinish", 1);
        return inner(0, "success", result);
    }

    // ---- hot patches ----

    /** A small patch payload; served encrypted exactly as PatchManager decrypts it (AES/ECB/PKCS5Padding, its key). */
    private static final byte[] PATCH_PAYLOAD = "standin robust patch".getBytes(StandardCharsets.UTF_8);
    private static final String PATCH_KEY = "REPLACE_WITH_KEY";

    /** Two published patches: 1 with the payload's MD5, 2 with a wrong MD5 (the app refuses it). */
    private JsonElement patchList(Map<String, List<String>> params) throws Refusal {
        param(params, "appVersion");
        JsonArray items = new JsonArray();
        items.add(patchItem(1, md5Hex(PATCH_PAYLOAD)));
        items.add(patchItem(2, "0123456789abcdef0123456789abcdef"));
        JsonObject data = new JsonObject();
        data.add("items", items);
        return data;
    }

    private static JsonObject patchItem(int id, String md5) {
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("patchMD5", md5);
        item.addProperty("patchStatus", "published");
        item.addProperty("patchUrl", "https://api.market.example/hotupdate-files/patch-" + id);
        item.addProperty("patchVersion", id);
        return item;
    }

    /** MD5 as lower-case hex, two digits a byte (as PatchManager.verifyPatch computes it). */
    private static String md5Hex(byte[] bytes) {
        try {
            return hex(java.security.MessageDigest.getInstance("MD5").digest(bytes));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Media files of the CDN stand-in (stubs/backend/cdn: a picture, a replay video's MP4 header); 404 for any other name. */
    private void serveCdnFile(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        synchronized (this) {
            recorded.add(new Recorded(exchange.getRequestMethod(), path, new LinkedHashMap<>(), null));
        }
        Path file = dataFile.resolveSibling("cdn").resolve(path.substring("/cdn/".length()));
        if (!path.matches("/cdn/[\\w.-]+") || !Files.isRegularFile(file)) {
            send(exchange, 404, "{}");
            return;
        }
        sendBytes(exchange, 200, path.endsWith(".mp4") ? "video/mp4" : "image/png", Files.readAllBytes(file));
    }

    /** GET /hotupdate-files/patch-N: the payload, AES-encrypted with the app's key. */
    private void servePatchFile(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        synchronized (this) {
            recorded.add(new Recorded(exchange.getRequestMethod(), path, new LinkedHashMap<>(), null));
        }
        if (!path.matches("/hotupdate-files/patch-[12]")) {
            send(exchange, 404, "{}");
            return;
        }
        byte[] bytes;
        try {
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(javax.crypto.Cipher.ENCRYPT_MODE,
                    new javax.crypto.spec.SecretKeySpec(PATCH_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            bytes = cipher.doFinal(PATCH_PAYLOAD);
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException(e);
        }
        sendBytes(exchange, 200, "application/octet-stream", bytes);
    }

    // ---- video call ----

    /** The room service (MLVBLiveRoomImpl's HttpRequests) lives under this path; start-l names it as linkLiveDomain. */
    private static final String ROOM_SERVICE = "/room-service";
    /** The order whose video call runs (start-l until hangup-l/offline-l), or null. */
    private JsonObject liveCall;
    /** Room service: roomID -> pushers (userID -> {userID, userName, userAvatar, accelerateURL}). */
    private final Map<String, Map<String, JsonObject>> rooms = new HashMap<>();

    private JsonObject liveOrder(Map<String, List<String>> params) throws Refusal {
        JsonObject order = findOrder(params);
        if (order.get("orderType").getAsInt() != 1) {
            throw new Refusal(1, "非视频鉴定单");
        }
        return order;
    }

    /** A call to a customer who is already in a call answers 6050. */
    private JsonElement startLive(Map<String, List<String>> params) throws Refusal {
        JsonObject order = liveOrder(params);
        JsonObject detail = order.getAsJsonObject("detail");
        if (!detail.get("littleAnchorUid").getAsString().equals(param(params, "littleAnchorUid"))) {
            throw new Refusal(1, "用户不匹配");
        }
        if (liveCall != null) {
            throw new Refusal(6050, "当前用户正忙，请稍后发起");
        }
        liveCall = order;
        String identUri = order.get("identUri").getAsString();
        JsonObject room = new JsonObject();
        room.addProperty("roomId", "room_" + identUri);
        room.addProperty("timId", "room_" + identUri);
        room.addProperty("roomName", order.get("categoryName").getAsString());
        room.addProperty("pushUrl", "rtmp://push.market.example/live/" + identUri);
        room.addProperty("linkLiveDomain", "https://api.market.example" + ROOM_SERVICE);
        room.addProperty("liveUniqTag", "lu" + identUri);
        room.addProperty("linkRoomStatus", 2);
        JsonObject anchor = new JsonObject();
        anchor.add("nickname", detail.get("nickName"));
        anchor.add("headimgurl", detail.get("headImg"));
        anchor.add("userinfoUri", detail.get("littleAnchorUri"));
        JsonObject bean = new JsonObject();
        bean.addProperty("connectStatus", 2);
        bean.add("liveRoomInfo", room);
        bean.add("littleAnchorInfo", anchor);
        return bean;
    }

    private JsonElement userSig(Map<String, List<String>> params) throws Refusal {
        String user = param(params, "userinfoUri");
        param(params, "ek");
        JsonObject bean = new JsonObject();
        bean.addProperty("userSig", "sig-" + user);
        bean.add("headimgurl", appraiser.get("avatar"));
        return bean;
    }

    private JsonElement addLiveNode(Map<String, List<String>> params) throws Refusal {
        JsonObject order = liveOrder(params);
        param(params, "screenshot");
        if (liveCall != order || !param(params, "liveUniqUri").equals("lu" + order.get("identUri").getAsString())) {
            throw new Refusal(1, "直播已结束");
        }
        return null;
    }

    private JsonElement inputParams(Map<String, List<String>> params) throws Refusal {
        liveOrder(params);
        return JsonParser.parseString(new String(readSeed(), StandardCharsets.UTF_8)).getAsJsonObject().get("inputParams");
    }

    private byte[] readSeed() throws Refusal {
        try {
            return Files.readAllBytes(dataFile);
        } catch (IOException e) {
            throw new Refusal(1, "seed");
        }
    }

    /** Every required field of get-input-params-l must come back non-empty. */
    private JsonElement inputResult(Map<String, List<String>> params) throws Refusal {
        JsonObject order = liveOrder(params);
        for (JsonElement e : inputParams(params).getAsJsonObject().getAsJsonArray("inputParams")) {
            JsonObject field = e.getAsJsonObject();
            if (field.get("isRequired").getAsInt() == 1) {
                param(params, field.get("fieldKey").getAsString());
            }
        }
        order.addProperty("identProcess", 50);
        return null;
    }

    /** The room service: a JSON POST per command, answered {code, message, ...}. */
    private void serveRoom(HttpExchange exchange) throws IOException {
        String command = exchange.getRequestURI().getPath().substring(ROOM_SERVICE.length() + 1);
        byte[] body = exchange.getRequestBody().readAllBytes();
        JsonObject in = body.length == 0 ? new JsonObject() : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        Map<String, List<String>> query = new LinkedHashMap<>();
        parseParams(exchange.getRequestURI().getRawQuery(), query);
        JsonObject out = new JsonObject();
        out.addProperty("code", 0);
        out.addProperty("message", "ok");
        synchronized (this) {
            recorded.add(new Recorded("POST", exchange.getRequestURI().getPath(), query, null));
            String roomID = in.has("roomID") ? in.get("roomID").getAsString() : null;
            String userID = in.has("userID") ? in.get("userID").getAsString() : null;
            if (command.equals("login")) {
                if (userID == null || !in.has("userSig") || !in.get("userSig").getAsString().equals("sig-" + userID)) {
                    out.addProperty("code", 7001);
                    out.addProperty("message", "userSig无效");
                } else {
                    out.addProperty("userID", userID);
                    out.addProperty("token", "tk-" + userID);
                }
            } else if (!query.containsKey("token") || !query.get("token").get(0).equals("tk-" + query.get("userID").get(0))) {
                out.addProperty("code", 7002);
                out.addProperty("message", "未登录");
            } else if (command.equals("create_room")) {
                rooms.put(roomID, new LinkedHashMap<>());
                out.addProperty("roomID", roomID);
            } else if (command.equals("add_pusher") && rooms.containsKey(roomID)) {
                JsonObject pusher = new JsonObject();
                pusher.addProperty("userID", userID);
                pusher.add("userName", in.get("userName"));
                pusher.add("userAvatar", in.get("userAvatar"));
                pusher.add("accelerateURL", in.get("pushURL"));
                rooms.get(roomID).put(userID, pusher);
            } else if (command.equals("get_pushers") && rooms.containsKey(roomID)) {
                JsonArray pushers = new JsonArray();
                rooms.get(roomID).values().forEach(pushers::add);
                out.addProperty("roomID", roomID);
                out.add("pushers", pushers);
            } else if (command.equals("get_push_url")) {
                out.addProperty("pushURL", "rtmp://push.market.example/live/" + roomID + "_" + userID);
                out.addProperty("accelerateURL", "rtmp://play.market.example/live/" + roomID + "_" + userID);
            } else if (command.equals("delete_pusher") && rooms.containsKey(roomID)) {
                rooms.get(roomID).remove(userID);
            } else if (command.equals("destroy_room")) {
                rooms.remove(roomID);
            } else if (!command.equals("logout") && !command.equals("merge_stream") && !(command.equals("pusher_heartbeat") && rooms.containsKey(roomID))) {
                out.addProperty("code", 203010);
                out.addProperty("message", "房间不存在");
            }
        }
        send(exchange, 200, gson.toJson(out));
    }

    // ---- media centre and storage ----

    /** The COS bucket the media centre hands out for images; its host is in stubs/backend/hosts. */
    private static final String COS_BUCKET = "jzg-1300000000";
    private static final String COS_HOST = COS_BUCKET + ".cos.ap-shanghai.myqcloud.com";
    /** Qiniu: the SDK asks uc.qbox.me (HTTPS) for the bucket's upload hosts, then posts the file to one over HTTP. */
    private static final String QINIU_UC_HOST = "uc.qbox.me";
    private static final String QINIU_UP_HOST = "upload.qiniup.com";
    private static final String QINIU_BUCKET = "jzg-video";
    private static final String QINIU_AK = "standin-qiniu-ak";

    /** Stored objects by "host/key". */
    private final Map<String, byte[]> objects = new HashMap<>();
    /** COS temporary credentials handed out: session token to secret id. */
    private final Map<String, String> cosSessions = new HashMap<>();
    /** Qiniu upload tokens handed out: token to the key it may upload ("" for any key of the bucket). */
    private final Map<String, String> qiniuTokens = new HashMap<>();
    private boolean refuseStorage;
    private boolean refuseUploadToken;

    /** From now on the storage (COS and Qiniu) refuses uploads, as it refuses a bad signature or token. */
    public synchronized void refuseStorage() {
        refuseStorage = true;
    }

    /** The media centre refuses its next upload-token call (the COS configuration). */
    public synchronized void refuseUploadTokenOnce() {
        refuseUploadToken = true;
    }

    /** The bytes stored at this address (as upload-result and upload-video-result name it), or null. */
    public synchronized byte[] stored(String url) {
        return objects.get(url.replaceFirst("^https?://", ""));
    }

    private void mediaRoute(String path, Handler handler) {
        routes.put(path, "POST");
        handlers.put(path, handler);
    }

    private static void sceneParams(Map<String, List<String>> p, String other) throws Refusal {
        param(p, "source");
        param(p, "businessName");
        param(p, "sceneName");
        param(p, other);
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return hex(b);
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /** Where images go: COS region and bucket. */
    private JsonElement uploadToken(Map<String, List<String>> p) throws Refusal {
        sceneParams(p, "mediaType");
        if (refuseUploadToken) {
            refuseUploadToken = false;
            throw new Refusal(1, "服务繁忙");
        }
        JsonObject data = new JsonObject();
        data.addProperty("region", "ap-shanghai");
        data.addProperty("bucket", COS_BUCKET);
        return data;
    }

    /** Temporary COS credentials, valid for 30 minutes. */
    private JsonElement uploadTempToken(Map<String, List<String>> p) throws Refusal {
        sceneParams(p, "mediaType");
        String token = randomHex(16);
        String id = "AKID" + randomHex(8);
        cosSessions.put(token, id);
        JsonObject tencent = new JsonObject();
        tencent.addProperty("sessionToken", token);
        tencent.addProperty("tmpSecretId", id);
        tencent.addProperty("tmpSecretKey", randomHex(16));
        JsonObject data = new JsonObject();
        data.add("tencent", tencent);
        data.addProperty("expiredTime", now() + 1800);
        return data;
    }

    /** An image stored in COS under filename: its address. */
    private JsonElement uploadResult(Map<String, List<String>> p) throws Refusal {
        sceneParams(p, "mediaType");
        String filename = param(p, "filename");
        if (!objects.containsKey(COS_HOST + "/" + filename)) {
            throw new Refusal(4004, "文件不存在");
        }
        JsonObject data = new JsonObject();
        data.addProperty("tempVisit", "https://" + COS_HOST + "/" + filename);
        data.addProperty("filename", filename);
        data.addProperty("pipelineResult", "");
        return data;
    }

    /** A Qiniu upload token (access key, signature, encoded put policy) for one new video key. */
    private JsonElement uploadVideoToken(Map<String, List<String>> p) throws Refusal {
        sceneParams(p, "isServerTrans");
        String key = param(p, "businessName") + "/" + param(p, "sceneName") + "/" + randomHex(8) + ".mp4";
        // audio files are named by the app (audio/jzg/...), so an audio scene's token covers the whole bucket
        boolean anyKey = param(p, "sceneName").equals("yinpin");
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", anyKey ? QINIU_BUCKET : QINIU_BUCKET + ":" + key);
        policy.addProperty("deadline", now() + 3600);
        // The middle part is random hex, whereas a real Qiniu upload token carries the URL-safe
        // Base64 HMAC-SHA1 of the encoded policy, signed with the account's secret key. Because of
        // this, the token is only ever recognised by this stub's own lookup in qiniuTokens.
        String token = QINIU_AK + ":" + randomHex(14) + ":"
                + Base64.getUrlEncoder().encodeToString(policy.toString().getBytes(StandardCharsets.UTF_8));
        qiniuTokens.put(token, anyKey ? "" : key);
        JsonObject data = new JsonObject();
        data.addProperty("region", "z0");
        data.addProperty("bucket", QINIU_BUCKET);
        data.addProperty("uploadToken", token);
        data.addProperty("videoKey", key);
        return data;
    }

    /** A video stored in Qiniu under videoKey: its address (size and cover are not known for an untranscoded file). */
    private JsonElement uploadVideoResult(Map<String, List<String>> p) throws Refusal {
        sceneParams(p, "isServerTrans");
        String key = param(p, "videoKey");
        if (!objects.containsKey(QINIU_UP_HOST + "/" + key)) {
            throw new Refusal(4004, "视频不存在");
        }
        JsonObject data = new JsonObject();
        data.addProperty("videoKey", key);
        data.addProperty("videoUrl", "http://" + QINIU_UP_HOST + "/" + key);
        data.addProperty("videoSize", "");
        data.addProperty("coverUrl", "");
        return data;
    }

    /**
     * The storage hosts: COS (PUT /key with its temporary credentials, GET /key), Qiniu's zone query
     * (GET /v2/query on uc.qbox.me) and upload host (multipart POST / with token, key and file; GET /key).
     * False for any other host.
     */
    private boolean serveStorage(HttpExchange exchange) throws IOException {
        String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
        if (!host.equals(COS_HOST) && !host.equals(QINIU_UC_HOST) && !host.equals(QINIU_UP_HOST)) {
            return false;
        }
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getRawPath();
        byte[] body = exchange.getRequestBody().readAllBytes();
        Map<String, List<String>> params = new LinkedHashMap<>();
        parseParams(exchange.getRequestURI().getRawQuery(), params);
        synchronized (this) {
            recorded.add(new Recorded(method, path, params, null));
            if (method.equals("GET") && host.equals(QINIU_UC_HOST) && path.equals("/v2/query")
                    && QINIU_AK.equals(akParam(params)) && params.containsKey("bucket")) {
                JsonObject hosts = new JsonObject();
                JsonArray main = new JsonArray();
                main.add(QINIU_UP_HOST);
                hosts.add("main", main);
                JsonObject up = new JsonObject();
                for (String kind : new String[]{"acc", "src", "old_acc", "old_src"}) {
                    up.add(kind, hosts);
                }
                JsonObject zone = new JsonObject();
                zone.addProperty("ttl", 86400);
                zone.add("up", up);
                send(exchange, 200, zone.toString());
            } else if (method.equals("GET") && objects.containsKey(host + path)) {
                sendBytes(exchange, 200, "application/octet-stream", objects.get(host + path));
            } else if (method.equals("PUT") && host.equals(COS_HOST)) {
                String id = cosSessions.get(exchange.getRequestHeaders().getFirst("x-cos-security-token"));
                String auth = exchange.getRequestHeaders().getFirst("Authorization");
                // This only checks that the Authorization header names the secret id issued with
                // the given session token. Real COS also verifies the request signature made with
                // the temporary secret key and refuses credentials past their expiry. Here any
                // signature passes, and so does a PUT after the expiredTime handed out by
                // upload-temp-token.
                if (refuseStorage || id == null || auth == null || !auth.contains("q-ak=" + id + "&")) {
                    sendBytes(exchange, 403, "application/xml",
                            "<Error><Code>AccessDenied</Code></Error>".getBytes(StandardCharsets.UTF_8));
                } else {
                    objects.put(host + path, body);
                    exchange.getResponseHeaders().set("ETag", "\"" + md5Hex(body) + "\"");
                    sendBytes(exchange, 200, "application/xml", new byte[0]);
                }
            } else if (method.equals("POST") && host.equals(QINIU_UP_HOST) && path.equals("/")) {
                Map<String, byte[]> form = multipart(exchange.getRequestHeaders().getFirst("Content-Type"), body);
                String key = form.containsKey("key") ? new String(form.get("key"), StandardCharsets.UTF_8) : null;
                String token = form.containsKey("token") ? new String(form.get("token"), StandardCharsets.UTF_8) : null;
                exchange.getResponseHeaders().set("X-Reqid", randomHex(8));
                // The token is accepted on lookup alone. Qiniu verifies the token's signature and
                // refuses it after the policy deadline, but this stub checks neither. Only the key
                // stored for the token, or "" for a bucket-wide token, limits what may be
                // uploaded.
                if (refuseStorage || key == null || !(key.equals(qiniuTokens.get(token)) || "".equals(qiniuTokens.get(token))) || !form.containsKey("file")) {
                    send(exchange, 401, "{\"error\":\"bad token\"}");
                } else {
                    objects.put(host + "/" + key, form.get("file"));
                    JsonObject out = new JsonObject();
                    out.addProperty("key", key);
                    out.addProperty("hash", qetag(form.get("file")));
                    send(exchange, 200, out.toString());
                }
            } else {
                send(exchange, 404, "{}");
            }
        }
        return true;
    }

    private static String akParam(Map<String, List<String>> params) {
        List<String> ak = params.get("ak");
        return ak == null || ak.isEmpty() ? null : ak.get(0);
    }

    private static void sendBytes(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The fields of a multipart/form-data body by name. */
    private static Map<String, byte[]> multipart(String contentType, byte[] body) {
        Map<String, byte[]> fields = new HashMap<>();
        if (contentType == null || !contentType.contains("boundary=")) {
            return fields;
        }
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).split(";")[0].replace("\"", "");
        Pattern name = Pattern.compile("name=\"([^\"]*)\"");
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher m = name.matcher(part);
            if (split < 0 || !m.find() || m.start() > split || part.length() < split + 6) {
                continue;
            }
            fields.put(m.group(1), part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
        }
        return fields;
    }

    /** Qiniu's file hash: SHA-1 of the file (of its 4 MB blocks' SHA-1s for larger files), a prefix byte, URL-safe Base64. */
    private static String qetag(byte[] data) {
        try {
            int block = 4 << 20;
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            byte[] out = new byte[21];
            if (data.length <= block) {
                out[0] = 0x16;
                System.arraycopy(sha1.digest(data), 0, out, 1, 20);
            } else {
                for (int i = 0; i < data.length; i += block) {
                    sha1.update(MessageDigest.getInstance("SHA-1").digest(Arrays.copyOfRange(data, i, Math.min(data.length, i + block))));
                }
                out[0] = (byte) 0x96;
                System.arraycopy(sha1.digest(), 0, out, 1, 20);
            }
            return Base64.getUrlEncoder().encodeToString(out);
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
