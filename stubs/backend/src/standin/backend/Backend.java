/*
 * Stand-in for the app's backend (the API host https://api.market.example), used by the tests.
 *
 * It serves, over HTTPS on 127.0.0.1:443, the user and order endpoints of the appraiser app under
 * /ident-app/v1.0/ (see /work/shared/inventory/jobs.md §5): login by phone and SMS code, the
 * appraiser's profile and income, listening status, receiving settings, dispatched orders,
 * the order lists and details, the studio's connection polling, end-of-appraisal summaries and
 * playbacks. Every answer is the app's envelope {code, msg, data, nowTime}: code 0 is success,
 * code 900 means the login cookie (userinfo_cookie) is missing or expired, any other code is a
 * refusal with its message. Unknown paths get HTTP 404.
 *
 * Also: the hot-patch list and reports (/ident-app/v1.0/hotupdate/..., JSON bodies, two published patches
 * whose encrypted files are at /hotupdate-files/patch-N, the second with a wrong MD5) and the live-room
 * error pings (/wjb-app/v1.0/liveroom/ping-msg); every request is recorded with its parameters.
 *
 * State lives in memory, seeded from stubs/backend/data.json, so what one call changes the next one
 * sees. The host names are pointed at 127.0.0.1 by stubs/backend/hosts (-Djdk.net.hosts.file); the
 * TLS key is made by the build with keytool into target/backend-tls.p12 (see pom.xml).
 *
 * Test hooks: start()/stop(), lastCode(telephone), expireSessions(), requests().
 * Standalone: java ... standin.backend.Backend [data.json] [keystore.p12]
 */
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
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
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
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
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread thread = new Thread(r, "standin-backend");
            thread.setDaemon(true);
            return thread;
        });
        https.setExecutor(executor);
        https.start();
        server = https;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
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
        callCancelled = false;
        assessments.clear();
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
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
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
        byte[] token = new byte[16];
        random.nextBytes(token);
        StringBuilder cookie = new StringBuilder();
        for (byte b : token) {
            cookie.append(String.format("%02x", b));
        }
        sessions.put(cookie.toString(), telephone);
        JsonObject user = new JsonObject();
        user.add("avatar", appraiser.get("avatar"));
        user.add("userName", appraiser.get("userName"));
        JsonObject bean = new JsonObject();
        bean.addProperty("cookie", cookie.toString());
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

    // ---- studio appraisal (J11) ----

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
            StringBuilder sb = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(bytes)) {
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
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
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- video call (J10) ----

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
}
