/*
 * Stand-in for the app's backend (not the real service): a small HTTP server on loopback
 * (127.0.0.1, a free port), written from the calls the app makes (network.ApiService), with real
 * logic over its own in-memory store of users, tokens, SMS codes, friends, invites, notifications,
 * positions, addresses and orders. Tests and local runs point the app at url() through the system
 * property "yitan.server". Nothing leaves the machine: SMS codes are printed to stdout, the
 * carrier's one-tap token comes from issueLoginToken, and orders stay unpaid unless the test itself
 * calls markOrderPaid, which is the only way anyone becomes VIP.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * POST /api/&lt;name&gt; with a JSON object body; replies {"code":200,"message":"ok","data":...}.
 * Business errors are HTTP 200 with code 400 and a Chinese message; a call other than
 * dynamicLogin, sendCode, login and getConfigs without a valid "token" gets HTTP 401.
 * Times are local: "yyyy-MM-dd HH:mm:ss" in and out, post_at in seconds.
 */
public class BackendServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final String WECHAT_APPID = "wx0000000000000000";
    private static final String PAY_KEY = "stand-in-signing-key";
    private static final long DAY = 24L * 3600 * 1000;
    private static final long CODE_LIFETIME = 5 * 60 * 1000;

    /** Monthly, yearly and a timed yearly offer (its time_end is always two hours ahead). */
    private static final Price[] PRICES = {
            new Price(1, "月度会员", 30, "8.3折", "25.00", "30.00", false),
            new Price(2, "年度会员", 365, "3.6折", "128.00", "360.00", false),
            new Price(3, "年度会员限时特惠", 365, "2.7折", "98.00", "360.00", true),
    };

    private final HttpServer http;
    private final ExecutorService executor;
    private final SecureRandom random = new SecureRandom();

    private final Map<Integer, User> users = new HashMap<>();
    private final Map<String, Integer> sessions = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Long> codeExpiry = new HashMap<>();
    private final Map<String, String> sentCodes = new HashMap<>();
    private final Map<String, String> loginTokens = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private int nextUserId = 1001;
    private int nextNoteId = 1;
    private int nextAddressId = 1;
    private int nextOrderSeq = 1;

    private BackendServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
    }

    /** Binds 127.0.0.1 on a free port and starts serving. */
    public static BackendServer start() {
        try {
            BackendServer server = new BackendServer();
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** "http://127.0.0.1:PORT/", the value for the "yitan.server" property. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The last code "sent" to that mobile by sendCode, or null. */
    public synchronized String lastSmsCode(String mobile) {
        return sentCodes.get(mobile);
    }

    /** A single-use one-tap token for that mobile, as the carrier would hand it to the app. */
    public synchronized String issueLoginToken(String mobile) {
        if (mobile == null || !mobile.matches("\\d{11}")) {
            throw new IllegalArgumentException("not an 11-digit mobile: " + mobile);
        }
        String token = "carrier-" + hex(16);
        loginTokens.put(token, mobile);
        return token;
    }

    /**
     * Marks an order paid and extends its buyer's VIP by the price's days (from now, or from the
     * current expiry if still VIP). Returns false if it was already paid.
     */
    public synchronized boolean markOrderPaid(String orderNo) {
        Order order = orders.get(orderNo);
        if (order == null) {
            throw new IllegalArgumentException("no such order: " + orderNo);
        }
        if (order.paid) {
            return false;
        }
        long now = System.currentTimeMillis();
        order.paid = true;
        order.paidAt = now;
        User buyer = users.get(order.userId);
        buyer.vipUntil = Math.max(now, buyer.vipUntil) + order.price.days * DAY;
        return true;
    }

    /** Moves the recorded positions of that mobile back by hours, as if reported that much earlier. */
    public synchronized void backdateTrack(String mobile, int hours) {
        List<Position> track = userByMobile(mobile).track;
        for (int i = 0; i < track.size(); i++) {
            Position p = track.get(i);
            track.set(i, new Position(p.latitude, p.longitude, p.address, p.power, p.at - hours * 3600_000L));
        }
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        Object reply;
        try {
            String path = exchange.getRequestURI().getPath();
            if (!path.startsWith("/api/")) {
                throw new Fail(404, 404, "接口不存在");
            }
            if (!"POST".equals(exchange.getRequestMethod())) {
                throw new Fail(405, 405, "只支持POST请求");
            }
            JsonObject body = parse(exchange.getRequestBody());
            Object data;
            synchronized (this) {
                data = dispatch(path.substring("/api/".length()), body);
            }
            reply = envelope(200, "ok", data);
        } catch (Fail f) {
            status = f.status;
            reply = envelope(f.code, f.getMessage(), null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            reply = envelope(500, "服务器错误", null);
        }
        byte[] out = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }

    private Object dispatch(String name, JsonObject b) {
        switch (name) {
            case "sendCode": return sendCode(b);
            case "dynamicLogin": return dynamicLogin(b);
            case "login": return login(b);
            case "getConfigs": return configs();
            case "invite": return invite(caller(b), b);
            case "replyNotification": return replyNotification(caller(b), b);
            case "getNotifications": return notifications(caller(b));
            case "getFriends": return friends(caller(b));
            case "getFriend": return friend(caller(b), b);
            case "setFriendNote": return setFriendNote(caller(b), b);
            case "getShield": return shield(caller(b), b);
            case "breakOff": return breakOff(caller(b), b);
            case "reportLocation": return reportLocation(caller(b), b);
            case "getLocations": return map("locations", addresses(caller(b)));
            case "saveLocation": return saveLocation(caller(b), b);
            case "getMeInfo": return meInfo(caller(b));
            case "updateAvatar": return updateAvatar(caller(b), b);
            case "buy": return buy(caller(b));
            case "createOrder": return createOrder(caller(b), b);
            case "queryPayment": return queryPayment(caller(b), b);
            case "getBuyList": return buyList(caller(b));
            default: throw new Fail(404, 404, "接口不存在");
        }
    }

    // ---- login ----

    private Object sendCode(JsonObject b) {
        String mobile = mobile(b);
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        codeExpiry.put(mobile, System.currentTimeMillis() + CODE_LIFETIME);
        sentCodes.put(mobile, code);
        System.out.println("SMS to " + mobile + ": " + code);
        return null;
    }

    /** Empty body: a new guest account. {mobile, code}: that phone's account. */
    private Object dynamicLogin(JsonObject b) {
        if (str(b, "mobile").isEmpty() && str(b, "code").isEmpty()) {
            return session(newUser(null));
        }
        String mobile = mobile(b);
        String code = codes.get(mobile);
        if (code == null || !code.equals(str(b, "code")) || codeExpiry.get(mobile) < System.currentTimeMillis()) {
            throw fail("验证码错误");
        }
        codes.remove(mobile);
        return session(userByMobile(mobile));
    }

    private Object login(JsonObject b) {
        String mobile = loginTokens.remove(str(b, "login_token"));
        if (mobile == null) {
            throw unauthorized();
        }
        return session(userByMobile(mobile));
    }

    private Object session(User user) {
        String token = hex(16);
        sessions.put(token, user.id);
        return map("token", token, "is_vip", isVip(user));
    }

    private User caller(JsonObject b) {
        Integer id = sessions.get(str(b, "token"));
        if (id == null) {
            throw unauthorized();
        }
        return users.get(id);
    }

    // ---- friends and invites ----

    private Object invite(User me, JsonObject b) {
        if (me.mobile == null) {
            throw fail("请先使用手机号登录");
        }
        String mobile = mobile(b);
        if (mobile.equals(me.mobile)) {
            throw fail("不能邀请自己");
        }
        User other = userByMobile(mobile);
        if (me.friends.contains(other.id)) {
            throw fail("对方已经是您的好友");
        }
        for (Note n : other.notes) {
            if (n.from == me.id && n.status == 0) {
                throw fail("已邀请过对方，请等待对方回复");
            }
        }
        other.notes.add(new Note(nextNoteId++, me.id, me.mobile, format("yyyy-MM-dd HH:mm", System.currentTimeMillis())));
        return null;
    }

    /** option_id 2 agrees (both become friends), 1 refuses; extra_id names the notification. */
    private Object replyNotification(User me, JsonObject b) {
        int extraId = num(b, "extra_id");
        Note note = null;
        for (Note n : me.notes) {
            if (n.id == extraId) {
                note = n;
            }
        }
        if (note == null || (b.has("business_id") && num(b, "business_id") != note.from)) {
            throw fail("消息不存在");
        }
        if (note.status != 0) {
            throw fail("该消息已处理");
        }
        int option = num(b, "option_id");
        if (option != 1 && option != 2) {
            throw fail("无效的选项");
        }
        note.status = 1;
        note.selected = option;
        User inviter = users.get(note.from);
        if (option == 2 && inviter != null) {
            me.friends.add(inviter.id);
            inviter.friends.add(me.id);
        }
        return null;
    }

    private Object notifications(User me) {
        List<Object> list = new ArrayList<>();
        for (int i = me.notes.size() - 1; i >= 0; i--) {
            Note n = me.notes.get(i);
            Map<String, Object> detail = map("subject", n.fromMobile + "邀请您成为好友",
                    "message", "同意后你们可以互相查看位置", "show_type", n.status == 0 ? 2 : 3,
                    "option_hide", n.status != 0, "selected", n.selected,
                    "select_desc", n.status == 0 ? "" : n.selected == 2 ? "已同意" : "已拒绝",
                    "options", new Object[]{map("option_id", 2, "option_content", "同意"),
                            map("option_id", 1, "option_content", "拒绝")});
            list.add(map("id", n.id, "type", 2, "status", n.status, "created_at", n.createdAt,
                    "extra_id", n.id, "business_id", n.from, "friend_id", n.from, "user_id", me.id,
                    "detail", detail));
        }
        return map("notifications", list);
    }

    private Object friends(User me) {
        List<Object> list = new ArrayList<>();
        list.add(friendInfo(me, me));
        for (int id : me.friends) {
            list.add(friendInfo(me, users.get(id)));
        }
        return map("friends", list, "alarmcnt", 0, "prompt", false);
    }

    /**
     * How viewer sees u. The position is there for oneself, and for a friend only when the viewer
     * is VIP and the friend does not hide from the viewer.
     */
    private Map<String, Object> friendInfo(User viewer, User u) {
        boolean beShield = u.hiddenFrom.contains(viewer.id);
        String remark = viewer.remarks.get(u.id);
        Map<String, Object> m = map("id", u.id, "user_id", u.id, "mobile", mobileOf(u), "is_me", u == viewer,
                "remark", remark == null ? "" : remark, "shield", viewer.hiddenFrom.contains(u.id),
                "be_shield", beShield, "alarm", false);
        Position last = u.track.isEmpty() ? null : u.track.get(u.track.size() - 1);
        if (last != null && last.power != null) {
            m.put("power", last.power);
        }
        if (last != null && (u == viewer || (isVip(viewer) && !beShield))) {
            m.put("location", last.toJson());
            m.put("address", last.address);
            m.put("post_at", last.at / 1000);
        }
        return m;
    }

    /** {mobile, begin, end}: a Friend with location = last position and history in the range. */
    private Object friend(User me, JsonObject b) {
        String mobile = str(b, "mobile");
        User target = me;
        if (!mobile.isEmpty() && !mobile.equals(me.mobile)) {
            target = friendByMobile(me, mobile);
            if (!isVip(me)) {
                throw fail("开通会员后可查看好友位置");
            }
            if (target.hiddenFrom.contains(me.id)) {
                throw fail("对方已设置对您不可见");
            }
        }
        long begin = time(b, "begin", Long.MIN_VALUE);
        long end = time(b, "end", Long.MAX_VALUE);
        if (end != Long.MAX_VALUE) {
            end += 999; // the whole last second counts
        }
        List<Object> history = new ArrayList<>();
        for (Position p : target.track) {
            if (p.at >= begin && p.at <= end) {
                history.add(p.toJson());
            }
        }
        Map<String, Object> m = friendInfo(me, target);
        m.put("history", history);
        return m;
    }

    private Object setFriendNote(User me, JsonObject b) {
        User other = friendByMobile(me, str(b, "mobile"));
        String remark = str(b, "remark");
        if (remark.isEmpty()) {
            me.remarks.remove(other.id);
        } else {
            me.remarks.put(other.id, remark);
        }
        return null;
    }

    /** {friend_id, state}: state true hides the caller's position from that friend. */
    private Object shield(User me, JsonObject b) {
        int friendId = num(b, "friend_id");
        if (!me.friends.contains(friendId)) {
            throw fail("对方不是您的好友");
        }
        String state = str(b, "state");
        if ("true".equalsIgnoreCase(state) || "1".equals(state)) {
            me.hiddenFrom.add(friendId);
        } else {
            me.hiddenFrom.remove(friendId);
        }
        return null;
    }

    private Object breakOff(User me, JsonObject b) {
        User other = friendByMobile(me, str(b, "mobile"));
        me.friends.remove(other.id);
        other.friends.remove(me.id);
        me.hiddenFrom.remove(other.id);
        other.hiddenFrom.remove(me.id);
        me.remarks.remove(other.id);
        other.remarks.remove(me.id);
        return null;
    }

    // ---- positions and addresses ----

    private Object reportLocation(User me, JsonObject b) {
        Double lat = dbl(b, "latitude");
        Double lon = dbl(b, "longitude");
        if (lat == null || lon == null || Math.abs(lat) > 90 || Math.abs(lon) > 180) {
            throw fail("位置无效");
        }
        Integer power = str(b, "power").isEmpty() ? null : num(b, "power");
        me.track.add(new Position(lat, lon, str(b, "address"), power, System.currentTimeMillis()));
        return null;
    }

    private List<Object> addresses(User me) {
        List<Object> list = new ArrayList<>();
        for (Address a : me.addresses) {
            list.add(a.toJson());
        }
        return list;
    }

    /** id 0 adds a new address; another id updates the caller's own. */
    private Object saveLocation(User me, JsonObject b) {
        int id = num(b, "id");
        String name = str(b, "name");
        String address = str(b, "address");
        if (name.isEmpty()) {
            throw fail("请输入地址名称");
        }
        if (address.isEmpty()) {
            throw fail("请选择地址");
        }
        Address target = null;
        if (id == 0) {
            target = new Address(nextAddressId++);
            me.addresses.add(target);
        } else {
            for (Address a : me.addresses) {
                if (a.id == id) {
                    target = a;
                }
            }
            if (target == null) {
                throw fail("地址不存在");
            }
        }
        Double lat = dbl(b, "latitude");
        Double lon = dbl(b, "longitude");
        target.name = name;
        target.address = address;
        target.latitude = lat == null ? 0 : lat;
        target.longitude = lon == null ? 0 : lon;
        return target.toJson();
    }

    // ---- profile ----

    private Object meInfo(User me) {
        Map<String, Object> m = map("id", me.id, "mobile", mobileOf(me), "name", me.mobile == null ? "游客" : me.mobile,
                "avatar", me.avatar == null ? "" : "data:image/jpeg;base64," + Base64.getEncoder().encodeToString(me.avatar),
                "is_me", true, "is_vip", isVip(me), "vip_state", vipState(me),
                "vip_expire_at", me.vipUntil == 0 ? "" : format("yyyy-MM-dd'T'HH:mm:ss", me.vipUntil),
                "a_lifetime", false);
        if (!me.track.isEmpty()) {
            Position last = me.track.get(me.track.size() - 1);
            m.put("location", last.toJson());
            m.put("address", last.address);
            m.put("post_at", last.at / 1000);
        }
        return m;
    }

    /** avatar: Base64 (line breaks allowed), stored as bytes. */
    private Object updateAvatar(User me, JsonObject b) {
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(str(b, "avatar"));
        } catch (IllegalArgumentException e) {
            throw fail("头像格式错误");
        }
        if (bytes.length == 0) {
            throw fail("请选择头像");
        }
        me.avatar = bytes;
        return null;
    }

    private Object configs() {
        List<Object> trajectory = new ArrayList<>();
        trajectory.add(map("name", "最近5小时", "value", 5));
        trajectory.add(map("name", "最近12小时", "value", 12));
        trajectory.add(map("name", "最近24小时", "value", 24));
        return map("trajectory", trajectory, "minimum_position_time", 10000, "must_report_time", 60000,
                "offset_m", 50, "wechat_pay_appid", WECHAT_APPID, "refund", false, "latest_version", "1.0.0",
                "download_url", "https://www.yitan.example/download", "update_notice", "");
    }

    // ---- VIP and orders ----

    private Object buy(User me) {
        long now = System.currentTimeMillis();
        List<Object> prices = new ArrayList<>();
        for (Price p : PRICES) {
            prices.add(map("id", p.id, "name", p.name, "day", String.valueOf(p.days), "discount", p.discount,
                    "actual_price", p.actual, "original_price", p.original,
                    "time_end", p.timed ? format("yyyy-MM-dd HH:mm:ss", now + 2 * 3600 * 1000) : ""));
        }
        Object[] payment = {map("name", "aliPay", "text", "支付宝支付", "switch", true),
                map("name", "weChatPay", "text", "微信支付", "switch", true),
                map("name", "zhangLingPay", "text", "浏览器支付", "switch", true)};
        return map("prices", prices, "payment", payment, "cnt", paidOrders().size(),
                "tips", "开通会员后可查看好友的实时位置和历史轨迹", "bind_phone", mobileOf(me),
                "now", format("yyyy-MM-dd HH:mm:ss", now), "vip_type", 1, "aLifeVip", false);
    }

    /** {payment: 1 Alipay, 2 WeChat, 3 browser; id: price id}: a new unpaid order. */
    private Object createOrder(User me, JsonObject b) {
        int payment = num(b, "payment");
        if (payment < 1 || payment > 3) {
            throw fail("不支持的支付方式");
        }
        int priceId = num(b, "id");
        Price price = null;
        for (Price p : PRICES) {
            if (p.id == priceId) {
                price = p;
            }
        }
        if (price == null) {
            throw fail("商品不存在");
        }
        long now = System.currentTimeMillis();
        String orderNo = "YT" + format("yyyyMMddHHmmss", now) + String.format("%04d", nextOrderSeq++ % 10000);
        orders.put(orderNo, new Order(orderNo, me.id, price));

        // Alipay-style order string; the stand-in signs with a hash instead of the merchant's RSA key.
        Map<String, String> ali = new TreeMap<>();
        // Fixed app_id here and fixed mch_id below, the same on every order. With Alipay and
        // WeChat, these identifiers are issued to each registered app or merchant.
        ali.put("app_id", "2021000000000000");
        ali.put("biz_content", GSON.toJson(map("out_trade_no", orderNo, "total_amount", price.actual,
                "subject", price.name, "product_code", "QUICK_MSECURITY_PAY")));
        ali.put("charset", "utf-8");
        ali.put("format", "json");
        ali.put("method", "alipay.trade.app.pay");
        ali.put("sign_type", "RSA2");
        ali.put("timestamp", format("yyyy-MM-dd HH:mm:ss", now));
        ali.put("version", "1.0");
        StringBuilder orderString = new StringBuilder();
        for (Map.Entry<String, String> e : ali.entrySet()) {
            orderString.append(e.getKey()).append('=').append(urlEncode(e.getValue())).append('&');
        }
        // The sign is a Base64 SHA-256 of the TreeMap's toString text ("{app_id=...,
        // biz_content=..., ...}") with PAY_KEY appended, even though the string declares sign_type
        // RSA2. Alipay checks an RSA2 signature made with the merchant's private key, so only a
        // client that does not verify the signature will accept this order string.
        String aliSign = Base64.getEncoder().encodeToString(digest("SHA-256", ali.toString() + PAY_KEY));
        orderString.append("sign=").append(urlEncode(aliSign));

        // WeChat-style prepay info, signed the way WeChat's MD5 sign works.
        String nonce = hex(16);
        // The prepay id is built here from the current time and random hex rather than returned by
        // WeChat's unified-order call, so WeChat itself holds no prepayment under this id.
        String prepayId = "wx" + format("yyyyMMddHHmmss", now) + hex(8);
        String mchId = "1900000001";
        String timeStamp = String.valueOf(now / 1000);
        String signBase = "appid=" + WECHAT_APPID + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + mchId
                + "&prepayid=" + prepayId + "&timestamp=" + timeStamp + "&key=" + PAY_KEY;
        String sign = toHex(digest("MD5", signBase)).toUpperCase();
        Map<String, Object> orderInfo = map("appid", WECHAT_APPID, "mch_id", mchId, "nonce_str", nonce,
                "sign", sign, "prepay_id", prepayId, "time_stamp", timeStamp);
        return map("order_no", orderNo, "order_string", orderString.toString(), "order_info", orderInfo);
    }

    private Object queryPayment(User me, JsonObject b) {
        Order order = orders.get(str(b, "order_no"));
        if (order == null || order.userId != me.id) {
            throw fail("订单不存在");
        }
        return map("pay_status", order.paid, "order_no", order.no);
    }

    private Object buyList(User me) {
        List<Order> paid = paidOrders();
        List<Object> list = new ArrayList<>();
        for (int i = paid.size() - 1; i >= 0; i--) {
            Order o = paid.get(i);
            String mobile = users.get(o.userId).mobile;
            String who = mobile == null ? "游客" + o.userId : mobile.substring(0, 3) + "****" + mobile.substring(7);
            list.add(map("text", "用户" + who + "开通了" + o.price.name));
        }
        return map("list", list);
    }

    private List<Order> paidOrders() {
        List<Order> paid = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.paid) {
                paid.add(o);
            }
        }
        paid.sort((x, y) -> Long.compare(x.paidAt, y.paidAt));
        return paid;
    }

    // ---- store helpers ----

    private User newUser(String mobile) {
        User u = new User(nextUserId++, mobile);
        users.put(u.id, u);
        return u;
    }

    /** The account of that mobile, created if there is none yet. */
    private User userByMobile(String mobile) {
        for (User u : users.values()) {
            if (mobile.equals(u.mobile)) {
                return u;
            }
        }
        return newUser(mobile);
    }

    private User friendByMobile(User me, String mobile) {
        for (int id : me.friends) {
            User u = users.get(id);
            if (mobile.equals(u.mobile)) {
                return u;
            }
        }
        throw fail("对方不是您的好友");
    }

    private static boolean isVip(User u) {
        return u.vipUntil > System.currentTimeMillis();
    }

    /** 0 never VIP, 2 VIP until a date, 3 expired (1, lifetime, is not sold here). */
    private static int vipState(User u) {
        return isVip(u) ? 2 : u.vipUntil > 0 ? 3 : 0;
    }

    private static String mobileOf(User u) {
        return u.mobile == null ? "" : u.mobile;
    }

    // ---- request and reply helpers ----

    private static JsonObject parse(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buf.write(chunk, 0, n);
        }
        String text = new String(buf.toByteArray(), StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) {
            return new JsonObject();
        }
        try {
            JsonElement e = GSON.fromJson(text, JsonElement.class);
            if (e != null && e.isJsonObject()) {
                return e.getAsJsonObject();
            }
        } catch (JsonSyntaxException ignored) {
        }
        throw new Fail(400, 400, "请求格式错误");
    }

    private static String str(JsonObject b, String key) {
        JsonElement e = b.get(key);
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString().trim();
    }

    private static int num(JsonObject b, String key) {
        Double d = dbl(b, key);
        return d == null ? 0 : d.intValue();
    }

    private static Double dbl(JsonObject b, String key) {
        String s = str(b, key);
        if (s.isEmpty()) {
            return null;
        }
        try {
            return Double.valueOf(s);
        } catch (NumberFormatException e) {
            throw fail("参数错误：" + key);
        }
    }

    private static String mobile(JsonObject b) {
        String mobile = str(b, "mobile");
        if (!mobile.matches("\\d{11}")) {
            throw fail("请输入正确的手机号");
        }
        return mobile;
    }

    private static long time(JsonObject b, String key, long missing) {
        String s = str(b, key);
        if (s.isEmpty()) {
            return missing;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s).getTime();
        } catch (ParseException e) {
            throw fail("时间格式错误");
        }
    }

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return toHex(b);
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte x : bytes) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    private static byte[] digest(String algorithm, String text) {
        try {
            return MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String urlEncode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            m.put((String) keyValues[i], keyValues[i + 1]);
        }
        return m;
    }

    private static Map<String, Object> envelope(int code, String message, Object data) {
        return map("code", code, "message", message, "data", data);
    }

    private static Fail fail(String message) {
        return new Fail(200, 400, message);
    }

    private static Fail unauthorized() {
        return new Fail(401, 401, "登录已失效，请重新登录");
    }

    /** An error reply: HTTP status, code in the body and message. */
    private static class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status, code;

        Fail(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    // ---- store records ----

    private static class User {
        final int id;
        final String mobile; // null for a guest
        final Set<Integer> friends = new LinkedHashSet<>();
        final Set<Integer> hiddenFrom = new HashSet<>(); // friends this user hides from
        final Map<Integer, String> remarks = new HashMap<>(); // this user's remarks for friends
        final List<Position> track = new ArrayList<>();
        final List<Address> addresses = new ArrayList<>();
        final List<Note> notes = new ArrayList<>(); // notifications to this user, oldest first
        byte[] avatar;
        long vipUntil; // 0 = never VIP

        User(int id, String mobile) {
            this.id = id;
            this.mobile = mobile;
        }
    }

    private static class Position {
        final double latitude, longitude;
        final String address;
        final Integer power; // null when the report had none
        final long at;

        Position(double latitude, double longitude, String address, Integer power, long at) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.address = address;
            this.power = power;
            this.at = at;
        }

        Map<String, Object> toJson() {
            return map("latitude", latitude, "longitude", longitude, "address", address, "post_at", at / 1000);
        }
    }

    private static class Address {
        final int id;
        String name, address;
        double latitude, longitude;

        Address(int id) {
            this.id = id;
        }

        Map<String, Object> toJson() {
            return map("id", id, "name", name, "address", address, "latitude", latitude, "longitude", longitude);
        }
    }

    /** A friend invite in the invitee's list; its id is also its extra_id. */
    private static class Note {
        final int id, from; // from = the inviter's user id
        final String fromMobile, createdAt;
        int status; // 0 open, 1 answered
        int selected; // the chosen option_id once answered

        Note(int id, int from, String fromMobile, String createdAt) {
            this.id = id;
            this.from = from;
            this.fromMobile = fromMobile;
            this.createdAt = createdAt;
        }
    }

    private static class Price {
        final int id, days;
        final String name, discount, actual, original;
        final boolean timed;

        Price(int id, String name, int days, String discount, String actual, String original, boolean timed) {
            this.id = id;
            this.name = name;
            this.days = days;
            this.discount = discount;
            this.actual = actual;
            this.original = original;
            this.timed = timed;
        }
    }

    private static class Order {
        final String no;
        final int userId;
        final Price price;
        boolean paid;
        long paidAt;

        Order(String no, int userId, Price price) {
            this.no = no;
            this.userId = userId;
            this.price = price;
        }
    }
}
