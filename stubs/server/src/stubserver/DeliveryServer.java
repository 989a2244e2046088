// Stand-in for the delivery backend behind HttpConfig.BASE_URL: the paths the app calls, served
// over HTTPS on 127.0.0.1 from the couriers and orders of a seed file, changes kept in memory.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Replies in BaseObserver's envelope {error, msg, data}: 0 success, 9 no data, 1 bad opaque,
 * 2 wrong phone or password, 3 no session, 4 unknown order or wrong state, 5 bad parameters.
 * Seed (JSON): couriers {uid, phone, password, username, headPic}; goods {goodsName,
 * goodsSpecification, goodsPrice, goodImages}; orders {orderId, userId, state (0 待配送, 1 待送达,
 * 2 delivered), userName, phone, country (address), payType, invoiceHead, orderRemarks, goods
 * [[index into goods, count]...], daysAgo, hour}. Order times count from daysAgo days before
 * today at hour:00 (ordered), +1 h reserved, +2 h dispatched (state 1 and 2), +3 h delivered
 * (state 2).
 */
public class DeliveryServer implements HttpHandler {
    private static final String KEY = "YOUR_SIGNING_KEY";    // BaseRequest's KEY
    private static final char[] STORE_PASSWORD = "stubpass".toCharArray();
    private static final int PAGE_SIZE = 10;
    private static final int WAIT = 0, WAITING = 1, DELIVERED = 2;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    // Takes "2019-3-7" (the history's picked days) as well as "2019-03-07".
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-M-d");

    static class Courier {
        int uid;
        String phone, password, username, headPic;
    }

    static class Good {
        String goodsName, goodsSpecification, goodsPrice, goodImages;
    }

    static class Order {
        String orderId, userName, phone, country, payType, invoiceHead, orderRemarks;
        String orderTime, reserveSendTime, arrivalTime, deliveryTime;
        int userId, state, daysAgo, hour;
        int[][] goods;
    }

    static class Seed {
        List<Courier> couriers;
        List<Good> goods;
        List<Order> orders;
    }

    private final Gson gson = new Gson();
    private final Seed seed;
    private final HttpsServer server;
    private final Map<String, Integer> sessions = new HashMap<String, Integer>();
    private final Map<Integer, Integer> workStatus = new HashMap<Integer, Integer>();
    private final Map<Integer, double[]> locations = new HashMap<Integer, double[]>();
    private final Map<String, Integer> forcedErrors = new HashMap<String, Integer>();

    /** port 0 takes a free port. */
    public static DeliveryServer start(int port) {
        try {
            return new DeliveryServer(port);
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException("backend stand-in could not start", e);
        }
    }

    private DeliveryServer(int port) throws IOException, GeneralSecurityException {
        InputStream in = new FileInputStream(System.getProperty("stubs.seed", "stubs/server/seed.json"));
        try {
            seed = gson.fromJson(new InputStreamReader(in, "UTF-8"), Seed.class);
        } finally {
            in.close();
        }
        for (Order o : seed.orders) {
            LocalDateTime t = LocalDate.now().minusDays(o.daysAgo).atTime(o.hour, 0);
            o.orderTime = t.format(TIME);
            o.reserveSendTime = t.plusHours(1).format(TIME);
            o.arrivalTime = o.state >= WAITING ? t.plusHours(2).format(TIME) : null;
            o.deliveryTime = o.state == DELIVERED ? t.plusHours(3).format(TIME) : null;
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        in = new FileInputStream(System.getProperty("stubs.keystore", "stubs/server/keystore.p12"));
        try {
            keys.load(in, STORE_PASSWORD);
        } finally {
            in.close();
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, STORE_PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this);
        server.start();
    }

    public String baseUrl() {
        return "https://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Serves on args[0] or 8443 until killed. */
    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8443).baseUrl());
    }

    /** From now on the path answers with this error code and no data (e.g. 9, no data). */
    public synchronized void answer(String path, int error) {
        forcedErrors.put(path, error);
    }

    /** The last workStatus sent for the user, or null. */
    public synchronized Integer workStatus(int userId) {
        return workStatus.get(userId);
    }

    /** {longitude, latitude} last sent for the user by updateLocation or with a work status, or null. */
    public synchronized double[] location(int userId) {
        return locations.get(userId);
    }

    /** 0 待配送, 1 待送达, 2 delivered, -1 for no such order. */
    public synchronized int orderStatus(String orderId) {
        Order o = order(orderId);
        return o == null ? -1 : o.state;
    }

    /** Ids of the courier's orders in that state, in seed order. */
    public synchronized List<String> orders(int userId, int state) {
        List<String> ids = new ArrayList<String>();
        for (Order o : seed.orders) {
            if (o.userId == userId && o.state == state) {
                ids.add(o.orderId);
            }
        }
        return ids;
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> p = new TreeMap<String, String>();
        parse(ex.getRequestURI().getRawQuery(), p);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = ex.getRequestBody().read(buf)) > 0; ) {
            body.write(buf, 0, n);
        }
        parse(body.toString("UTF-8"), p);
        JsonObject out;
        try {
            out = route(ex, path, p);
        } catch (RuntimeException e) {
            out = result(5, "参数错误: " + e, null);
        }
        if (out == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        byte[] bytes = out.toString().getBytes("UTF-8");
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    private JsonObject route(HttpExchange ex, String path, Map<String, String> p) {
        // BaseRequest: md5 of "path?k=v&...&key=KEY" over the sorted parameters, opaque left out.
        String opaque = p.remove("opaque");
        StringBuilder signed = new StringBuilder(path).append('?');
        for (Map.Entry<String, String> e : p.entrySet()) {
            signed.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        if (!md5(signed.append("key=").append(KEY).toString()).equals(opaque)) {
            return result(1, "签名错误", null);
        }
        if (forcedErrors.containsKey(path)) {
            return result(forcedErrors.get(path), "暂无数据", null);
        }
        if (path.startsWith("/v1/session/business/phone/")) {
            String phone = path.substring(path.lastIndexOf('/') + 1);
            for (Courier c : seed.couriers) {
                if (c.phone.equals(phone) && c.password.equals(p.get("password"))) {
                    String session = UUID.randomUUID().toString().replace("-", "");
                    sessions.put(session, c.uid);
                    ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + session + "; Path=/");
                    JsonObject data = new JsonObject();
                    data.addProperty("uid", c.uid);
                    data.addProperty("username", c.username);
                    data.addProperty("headPic", c.headPic);
                    data.addProperty("requestUrl", baseUrl());
                    return result(0, "OK", data);
                }
            }
            return result(2, "手机号或密码错误", null);
        }
        int userId = p.containsKey("userId") ? Integer.parseInt(p.get("userId")) : 0;
        switch (path) {
            case "/v1/session/business/updateSendUserWorkStatus":
                workStatus.put(userId, Integer.valueOf(p.get("workStatus")));
                // fall through: the status carries the location too
            case "/v1/session/business/updateLocation":
                locations.put(userId, new double[]{Double.parseDouble(p.get("longitude")), Double.parseDouble(p.get("latitude"))});
                return result(0, "OK", null);
            case "/v1/order/wait":
                return page(select(userId, WAIT, false, p.get("conditions"), null, null), p);
            case "/v1/order/waiting":
                return page(select(userId, WAITING, false, p.get("conditions"), null, null), p);
            case "/v1/order/findCashDeliveryOrderByUserId":
                return page(select(userId, DELIVERED, true, p.get("conditions"), null, null), p);
            case "/v1/order/updateOrderStatusList":
                return updateStatus(p.get("updateType"), p.get("orderIds"));
            case "/v1/order/findSendOrderDetailsByOrderId":
                Order o = order(p.get("orderId"));
                return o == null ? result(4, "订单不存在", null) : result(0, "OK", new JsonPrimitive(view(o, true).toString()));
            case "/v1/order/waitByDateAndUserList":
                return history(select(userId, DELIVERED, false, p.get("conditions"), day(p.get("beginTime")), day(p.get("endTime"))), p);
            case "/v1/order/sendOrderStatisticsPie":
            case "/v1/order/sendOrderStatistics":
                Integer uid = sessions.get(cookie(ex.getRequestHeaders().get("Cookie")));
                if (uid == null) {
                    return result(3, "未登录", null);
                }
                List<Order> done = select(uid, DELIVERED, false, null, null, null);
                return path.endsWith("Pie") ? pie(done, p.get("year")) : line(done, p);
            default:
                return null;
        }
    }

    /** The user's orders in the state, newest delivery first for delivered ones, else by reserve
     *  time; optionally cash on delivery only, matching conditions, delivered within [from, to]. */
    private List<Order> select(int userId, final int state, boolean cash, String conditions, LocalDate from, LocalDate to) {
        List<Order> found = new ArrayList<Order>();
        for (Order o : seed.orders) {
            if (o.userId != userId || o.state != state || cash && !"5".equals(o.payType)) {
                continue;
            }
            if (conditions != null && !(o.orderId + "\n" + o.userName + "\n" + o.phone + "\n" + o.country).contains(conditions)) {
                continue;
            }
            if (from != null && (day(o.deliveryTime).isBefore(from) || day(o.deliveryTime).isAfter(to))) {
                continue;
            }
            found.add(o);
        }
        Collections.sort(found, new Comparator<Order>() {
            @Override
            public int compare(Order a, Order b) {
                return state == DELIVERED ? b.deliveryTime.compareTo(a.deliveryTime) : a.reserveSendTime.compareTo(b.reserveSendTime);
            }
        });
        return found;
    }

    /** The orders of page "pages" (zero-based), or an empty list. */
    private static List<Order> slice(List<Order> orders, Map<String, String> p) {
        int from = (p.containsKey("pages") ? Integer.parseInt(p.get("pages")) : 0) * PAGE_SIZE;
        return from >= orders.size() ? new ArrayList<Order>() : orders.subList(from, Math.min(from + PAGE_SIZE, orders.size()));
    }

    private JsonObject page(List<Order> orders, Map<String, String> p) {
        JsonArray rows = new JsonArray();
        for (Order o : slice(orders, p)) {
            rows.add(view(o, false));
        }
        return rows.size() == 0 ? result(9, "暂无数据", rows) : result(0, "OK", rows);
    }

    /** data: a JSON string of [{key: delivery date, valueList: JSON string of its orders}]. */
    private JsonObject history(List<Order> orders, Map<String, String> p) {
        Map<String, JsonArray> byDay = new LinkedHashMap<String, JsonArray>();
        for (Order o : slice(orders, p)) {
            String key = o.deliveryTime.substring(0, 10);
            if (!byDay.containsKey(key)) {
                byDay.put(key, new JsonArray());
            }
            byDay.get(key).add(view(o, false));
        }
        if (byDay.isEmpty()) {
            return result(0, "暂无数据", null);
        }
        JsonArray groups = new JsonArray();
        for (Map.Entry<String, JsonArray> e : byDay.entrySet()) {
            JsonObject group = new JsonObject();
            group.addProperty("key", e.getKey());
            group.addProperty("valueList", e.getValue().toString());
            groups.add(group);
        }
        return result(0, "OK", new JsonPrimitive(groups.toString()));
    }

    /** updateType 0: 待配送 to 待送达; 1: 待送达 to delivered. All of orderIds or none;
     *  data: how many changed (the callers log data.toString()). */
    private JsonObject updateStatus(String updateType, String orderIds) {
        int from = Integer.parseInt(updateType);
        List<Order> found = new ArrayList<Order>();
        for (String id : String.valueOf(orderIds).split(",")) {
            Order o = order(id);
            if (o == null || o.state != from || from > WAITING) {
                return result(4, "订单不存在或状态不符: " + id, null);
            }
            found.add(o);
        }
        String now = LocalDateTime.now().format(TIME);
        for (Order o : found) {
            o.state = from + 1;
            if (from == WAIT) {
                o.arrivalTime = now;
            } else {
                o.deliveryTime = now;
            }
        }
        return result(0, "OK", new JsonPrimitive(found.size()));
    }

    /** Deliveries per month of the year, months without any left out. */
    private JsonObject pie(List<Order> done, String year) {
        Map<String, Integer> perMonth = new TreeMap<String, Integer>();
        for (Order o : done) {
            if (o.deliveryTime.startsWith(year + "-")) {
                String month = o.deliveryTime.substring(0, 7);
                perMonth.put(month, perMonth.containsKey(month) ? perMonth.get(month) + 1 : 1);
            }
        }
        JsonArray slices = new JsonArray();
        for (Map.Entry<String, Integer> e : perMonth.entrySet()) {
            JsonObject slice = new JsonObject();
            slice.addProperty("day", e.getKey());
            slice.addProperty("number", e.getValue());
            slices.add(slice);
        }
        return result(0, "OK", slices);
    }

    /** Deliveries per day: type 2 the last 7 days up to today, type 5 beginTime to endTime. */
    private JsonObject line(List<Order> done, Map<String, String> p) {
        String type = p.get("type");
        if (!"2".equals(type) && !"5".equals(type)) {
            return result(5, "参数错误: type " + type, null);
        }
        LocalDate to = "5".equals(type) ? day(p.get("endTime")) : LocalDate.now();
        LocalDate from = "5".equals(type) ? day(p.get("beginTime")) : to.minusDays(6);
        Map<LocalDate, Integer> perDay = new LinkedHashMap<LocalDate, Integer>();
        for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
            perDay.put(d, 0);
        }
        int total = 0;
        for (Order o : done) {
            LocalDate d = day(o.deliveryTime);
            if (perDay.containsKey(d)) {
                perDay.put(d, perDay.get(d) + 1);
                total++;
            }
        }
        JsonArray days = new JsonArray();
        for (Map.Entry<LocalDate, Integer> e : perDay.entrySet()) {
            JsonObject row = new JsonObject();
            row.addProperty("day", e.getKey().format(DateTimeFormatter.ofPattern("MM-dd")));
            row.addProperty("number", e.getValue());
            row.addProperty("totalNumber", total);
            days.add(row);
        }
        return result(0, "OK", days);
    }

    /** The list row (Order, HistoryRecordBean names), or with detail the OrderDetail names. */
    private JsonObject view(Order o, boolean detail) {
        JsonObject j = new JsonObject();
        j.addProperty("orderId", o.orderId);
        j.addProperty(detail ? "acceptName" : "userName", o.userName);
        j.addProperty(detail ? "acceptPhone" : "phone", o.phone);
        j.addProperty(detail ? "acceptAddress" : "country", o.country);
        j.addProperty("payType", o.payType);
        j.addProperty("reserveSendTime", o.reserveSendTime);
        j.addProperty("arrivalTime", o.arrivalTime);
        j.addProperty("deliveryTime", o.deliveryTime);
        if (detail) {
            j.addProperty("orderTime", o.orderTime);
            j.addProperty("invoiceHead", o.invoiceHead);
            j.addProperty("orderRemarks", o.orderRemarks);
            JsonArray goodList = new JsonArray();
            BigDecimal total = BigDecimal.ZERO;
            for (int[] item : o.goods) {
                Good g = seed.goods.get(item[0]);
                JsonObject good = gson.toJsonTree(g).getAsJsonObject();
                good.addProperty("goodsCount", item[1]);
                goodList.add(good);
                total = total.add(new BigDecimal(g.goodsPrice).multiply(BigDecimal.valueOf(item[1])));
            }
            j.addProperty("totalPrice", total.toPlainString());
            j.add("goodList", goodList);
        }
        return j;
    }

    private Order order(String orderId) {
        for (Order o : seed.orders) {
            if (o.orderId.equals(orderId)) {
                return o;
            }
        }
        return null;
    }

    private static JsonObject result(int error, String msg, JsonElement data) {
        JsonObject r = new JsonObject();
        r.addProperty("error", error);
        r.addProperty("msg", msg);
        r.add("data", data);
        return r;
    }

    /** The day of "2019-3-7", "2019-03-07" or "2019-03-07 10:00:00". */
    private static LocalDate day(String text) {
        return LocalDate.parse(text.split(" ")[0], DAY);
    }

    /** The JSESSIONID value among the Cookie headers, or null. */
    private static String cookie(List<String> headers) {
        for (String header : headers == null ? Collections.<String>emptyList() : headers) {
            for (String part : header.split(";")) {
                if (part.trim().startsWith("JSESSIONID=")) {
                    return part.trim().substring("JSESSIONID=".length());
                }
            }
        }
        return null;
    }

    private static void parse(String encoded, Map<String, String> into) throws IOException {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
