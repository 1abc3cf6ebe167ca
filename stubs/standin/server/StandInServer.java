// Stand-in for the app's server, which can't be had: a small in-memory server on 127.0.0.1 serving the paths the app calls, state seeded from seed.json.
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Every call reads and changes in-memory state loaded from seed.json, and that state is lost when
 * the process ends; no SMS, bank or payment service is reached, so sending codes, paying deposits
 * and withdrawing only touch that state.
 */
public class StandInServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String L = "/transport/api/v12/", M = L + "member/", R = "/canggang/api/v12/";
    private static final String[] IMG = {"/app/", "/portal/", "/files/", "/canggang/", "/platform/"};
    private static final String[] CONTRACTS = {"/canggang/contract.html", "/portal/contract.html", "/example/contract.html"};
    private static final String[] REAL = {"certType", "certName", "certNo", "telephone", "contactName", "fixedTelephone",
            "certFile", "transportFile", "idcardpositiveFile", "idcardreverseFile"};
    private static final Map<String, Route> ROUTES = new HashMap<>();
    private static final Random RND = new Random();
    private static HttpServer server;
    private static Db db;
    private static final Map<String, byte[]> blobs = new HashMap<>();
    private static final Map<String, String> sms = new HashMap<>(), tokens = new HashMap<>();
    private static final List<Row> prepays = new ArrayList<>();
    private static int seq;

    interface Route {
        Object on(Map<String, String> f, List<Object[]> parts);
    }

    /** The state: seed.json as loaded, then changed by the calls. */
    static class Db {
        Row conf, orderBase;
        Map<String, String> files;
        List<Row> users, cards, bankTypes, vehicles, orders, carriers, trips;
    }

    static class Row extends LinkedHashMap<String, Object> {
        String s(String k) {
            Object v = get(k);
            return v == null ? "" : v.toString();
        }

        double d(String k) {
            return num(s(k));
        }

        Row with(Object... kv) {
            for (int i = 0; i < kv.length; i += 2) {
                put((String) kv[i], kv[i + 1]);
            }
            return this;
        }

        Row pick(String... keys) {
            Row r = new Row();
            for (String k : keys) {
                r.put(k, s(k));
            }
            return r;
        }
    }

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg, null, false, false);
            this.code = code;
        }
    }

    public static synchronized void start(int port) {
        if (server != null) {
            return;
        }
        reset();
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", StandInServer::serve);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static synchronized void reset() {
        db = GSON.fromJson(new InputStreamReader(StandInServer.class.getResourceAsStream("seed.json"), UTF_8), Db.class);
        for (Row o : db.orders) {
            Row full = new Row();
            full.putAll(db.orderBase);
            full.putAll(o);
            o.putAll(full);
        }
        // Sessions are kept: a request still on its way from before the reset keeps its login.
        blobs.clear();
        sms.clear();
        prepays.clear();
        seq = 1000;
        placeholders(db);
    }

    /** The SMS code last sent to a phone (what the phone would receive), or null. */
    public static synchronized String smsCode(String mobile) {
        return sms.get(mobile);
    }

    public static void main(String[] a) {
        int port = a.length > 0 ? Integer.parseInt(a[0]) : 18089;
        start(port);
        System.out.println("stand-in server on http://127.0.0.1:" + port);
    }

    // ---- HTTP ----

    private static void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> f = new HashMap<>();
            List<Object[]> parts = new ArrayList<>();
            form(ex.getRequestURI().getRawQuery(), f);
            byte[] body = ex.getRequestBody().readAllBytes();
            String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (ct.startsWith("multipart/")) {
                multipart(body, ct.substring(ct.indexOf("boundary=") + 9).replace("\"", ""), f, parts);
            } else {
                form(new String(body, UTF_8), f);
            }
            byte[] out = null;
            String type = "application/json;charset=utf-8";
            synchronized (StandInServer.class) {
                Route route = ROUTES.get(path);
                if (route != null) {
                    Row res;
                    try {
                        res = (Row) route.on(f, parts);
                    } catch (Fail e) {
                        res = new Row().with("code", e.code, "msg", e.getMessage());
                    }
                    if (path.startsWith(R)) {
                        int c = (Integer) res.get("code");
                        res.put("code", c == 1 || c == 9000 ? String.valueOf(c) : "9999");
                    }
                    out = GSON.toJson(res).getBytes(UTF_8);
                } else if (List.of(CONTRACTS).contains(path) && contract(f.get("type")) != null) {
                    type = "text/html;charset=utf-8";
                    out = contract(f.get("type")).getBytes(UTF_8);
                } else {
                    for (String p : IMG) {
                        if (out == null && path.startsWith(p)) {
                            out = blobs.get(path.substring(p.length()));
                            type = URLConnection.guessContentTypeFromName(path);
                        }
                    }
                }
            }
            if (out == null) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private static void form(String s, Map<String, String> f) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) {
                f.put(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
            }
        }
    }

    /** Text parts go into f; file parts into parts as {name, filename, bytes}. */
    private static void multipart(byte[] body, String boundary, Map<String, String> f, List<Object[]> parts) {
        String s = new String(body, ISO_8859_1), sep = "--" + boundary;
        for (int i = s.indexOf(sep), next; i >= 0 && (next = s.indexOf(sep, i + sep.length())) > 0; i = next) {
            String part = s.substring(i + sep.length(), next);
            int h = part.indexOf("\r\n\r\n");
            if (h > 0) {
                String head = part.substring(0, h), name = attr(head, "name"), file = attr(head, "filename");
                byte[] data = part.substring(h + 4, part.length() - 2).getBytes(ISO_8859_1);
                if (file != null) {
                    parts.add(new Object[]{name, file, data});
                } else if (name != null) {
                    f.put(name, new String(data, UTF_8));
                }
            }
        }
    }

    private static String attr(String head, String a) {
        Matcher m = Pattern.compile("[; ]" + a + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static String contract(String type) {
        Object title = ((Map<?, ?>) db.conf.get("contracts")).get(type);
        return title == null ? null : "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                + "</h3><p>" + title + "（" + type + "）的条款以平台公布的文本为准。</p></body></html>";
    }

    /** Every seed image path ("data/...") is served as a small solid image (PNG, or JPEG for .jpg), its colour taken from the path. */
    private static void placeholders(Object o) {
        if (o instanceof Db) {
            Db d = (Db) o;
            for (Object part : new Object[]{d.conf, d.files, d.users, d.bankTypes, d.vehicles, d.orders, d.trips}) {
                placeholders(part);
            }
        } else if (o instanceof Map) {
            placeholders(((Map<?, ?>) o).values());
        } else if (o instanceof Collection) {
            for (Object e : (Collection<?>) o) {
                placeholders(e);
            }
        } else if (o instanceof String && ((String) o).startsWith("data/")) {
            BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
            Graphics g = img.getGraphics();
            g.setColor(new Color(Color.HSBtoRGB((o.hashCode() & 255) / 255f, 0.5f, 0.85f)));
            g.fillRect(0, 0, 48, 48);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, ((String) o).endsWith(".jpg") ? "jpg" : "png", out);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            blobs.put((String) o, out.toByteArray());
        }
    }

    // ---- helpers ----

    private static void on(String path, Route r) {
        ROUTES.put(path, r);
    }

    private static Row ok(String msg, Object data) {
        return new Row().with("code", 1, "msg", msg, "data", data);
    }

    private static Fail no(String msg) {
        return new Fail(0, msg);
    }

    private static Fail no(int code, String msg) {
        return new Fail(code, msg);
    }

    static double num(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    private static String fmt(double x) {
        return java.math.BigDecimal.valueOf(x).setScale(2, java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    private static String money(double x) {
        return String.format("%.2f", x);
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** A new session token of the user; earlier ones stay valid. */
    private static Row login(Row u) {
        String t = UUID.randomUUID().toString();
        tokens.put(t, u.s("memberId"));
        return new Row().with("token", t);
    }

    private static String id(String prefix) {
        return prefix + (++seq);
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<Row> all(List<Row> l, Predicate<Row> p) {
        List<Row> r = new ArrayList<>();
        for (Row x : l) {
            if (p.test(x)) {
                r.add(x);
            }
        }
        return r;
    }

    private static Row find(List<Row> l, String k, String v) {
        List<Row> r = all(l, x -> x.s(k).equals(v));
        return r.isEmpty() ? null : r.get(0);
    }

    private static <T> List<T> page(List<T> l, String pageNumber, String pageSize) {
        int size = (int) Math.max(1, or(num(String.valueOf(pageSize)), 10));
        int from = ((int) Math.max(1, or(num(String.valueOf(pageNumber)), 1)) - 1) * size;
        return from >= l.size() ? new ArrayList<>() : new ArrayList<>(l.subList(from, Math.min(l.size(), from + size)));
    }

    private static double or(double x, double dflt) {
        return Double.isNaN(x) ? dflt : x;
    }

    private static double sum(List<Row> l, String k) {
        double s = 0;
        for (Row r : l) {
            s += or(r.d(k), 0);
        }
        return s;
    }

    private static Row me(Map<String, String> f) {
        String t = f.get("token");
        Row u = empty(t) || !tokens.containsKey(t) ? null : find(db.users, "memberId", tokens.get(t));
        if (u == null) {
            throw no(9000, "登录已失效，请重新登录");
        }
        return u;
    }

    // ---- orders, carrier orders, trips ----

    private static double carried(Row o) {
        return sum(all(db.carriers, c -> c.s("demindId").equals(o.s("demindId"))), "carryWeight");
    }

    private static boolean open(Row o) {
        return o.s("sts").equals("W") && o.d("weight") - carried(o) > 0;
    }

    private static List<Row> tripsOf(String demindCarrierId) {
        return all(db.trips, t -> t.s("demindCarrierId").equals(demindCarrierId));
    }

    private static List<Row> receipts(String demindCarrierId) {
        return all(tripsOf(demindCarrierId), t -> !t.s("status").isEmpty());
    }

    private static Row orderRow(Row o) {
        Row r = new Row();
        r.putAll(o);
        r.remove("orderCode");
        double done = 0;
        for (Row c : all(db.carriers, c -> c.s("demindId").equals(o.s("demindId")))) {
            done += sum(receipts(c.s("demindCarrierId")), "weight");
        }
        return r.with("carryWeight", fmt(carried(o)), "alreadyWeight", fmt(done));
    }

    private static Row carrierRow(Row c) {
        Row r = orderRow(find(db.orders, "demindId", c.s("demindId")));
        r.putAll(c);
        List<Row> done = receipts(c.s("demindCarrierId"));
        return r.with("alreadyWeight", fmt(sum(done, "weight")), "vehicleNumber", String.valueOf(done.size()));
    }

    /** The user's carrier order named by its own id, or else the newest one on the order with that id. */
    private static Row carrier(Row u, String id) {
        List<Row> l = all(db.carriers, c -> c.s("memberId").equals(u.s("memberId"))
                && (c.s("demindCarrierId").equals(id) || c.s("demindId").equals(id)));
        if (l.isEmpty()) {
            throw no("运单不存在");
        }
        Row own = find(l, "demindCarrierId", id);
        return own != null ? own : l.get(l.size() - 1);
    }

    private static List<Row> myTrips(Row u, String demindId) {
        List<Row> l = new ArrayList<>();
        for (Row c : all(db.carriers, c -> c.s("memberId").equals(u.s("memberId"))
                && (c.s("demindId").equals(demindId) || c.s("demindCarrierId").equals(demindId)))) {
            l.addAll(tripsOf(c.s("demindCarrierId")));
        }
        return l;
    }

    private static Row myTrip(Row u, String demindVehicleId) {
        Row t = find(db.trips, "demindVehicleId", demindVehicleId);
        if (t == null || !carrier(u, t.s("demindCarrierId")).s("demindCarrierId").equals(t.s("demindCarrierId"))) {
            throw no("车辆运单不存在");
        }
        return t;
    }

    private static Row vehicle(String vehicleId) {
        Row v = find(db.vehicles, "vehicleId", vehicleId);
        return v == null ? new Row() : v;
    }

    private static Row tripCar(Row t) {
        Row v = vehicle(t.s("vehicleId"));
        return t.pick("demindVehicleId", "vehicleId", "state", "createTime", "arriveTimes")
                .with("vehiclephotoThumb", v.s("vehiclephotoThumb"), "plateNumber", v.s("plateNumber"));
    }

    private static Row receiptRow(Row t) {
        Row r = new Row();
        r.putAll(t);
        Row k = find(db.cards, "cardId", t.s("cardId"));
        Row v = vehicle(t.s("vehicleId"));
        String first = t.s("receiptFile").split(",")[0];
        return r.with("receiptId", t.s("demindVehicleId"), "vehiclephotoThumb", v.s("vehiclephotoThumb"),
                "plateNumber", v.s("plateNumber"), "receiptPhoto", db.files.getOrDefault(first, ""),
                "auditStateDesc", Map.of("P", "待付款", "A", "待审核", "B", "审核中", "D", "开票中").getOrDefault(t.s("status"), ""),
                "custName", k == null ? "" : k.s("custName"), "idCard", k == null ? "" : k.s("idCard"),
                "bankCardNo", k == null ? "" : k.s("bankNo"));
    }

    /** Checks a receipt's weight, times, photos and card (unless the driver collects, mode "1"); answers the weight. */
    private static double receiptInput(Row u, Row c, Map<String, String> f, double before) {
        double w = num(f.getOrDefault("weight", ""));
        if (!(w > 0)) {
            throw no("请输入有效的卸货吨数");
        }
        if (w - before > c.d("carryWeight") - sum(receipts(c.s("demindCarrierId")), "weight")) {
            throw no("卸货吨数超过剩余承运吨数");
        }
        String start = f.getOrDefault("startMoveTime", ""), stop = f.getOrDefault("stopMoveTime", "");
        if (empty(start) || empty(stop) || stop.compareTo(start) < 0) {
            throw no("请选择正确的出厂时间和卸货时间");
        }
        for (String id : f.getOrDefault("receiptFile", "").split(",")) {
            if (!db.files.containsKey(id)) {
                throw no("请上传票据照片");
            }
        }
        if (!c.s("mode").equals("1")) {
            myCard(u, f.get("cardId"));
        }
        return w;
    }

    private static void fillReceipt(Row t, Row c, Map<String, String> f, double w) {
        // No route here audits receipts, so a receipt filled in here keeps status A and audit
        // states A unless seed.json gave it others.
        t.with("weight", fmt(w), "primaryTime", f.get("startMoveTime"), "arrivalTime", f.get("stopMoveTime"),
                "receiptFile", f.get("receiptFile"), "cardId", f.getOrDefault("cardId", ""), "status", "A", "auditState", "A",
                "lytAuditState", "A", "lytAuditRemark", "", "sumFreight", fmt(w * c.d("carrierFreight")));
    }

    // ---- wallet, cards ----

    private static double draw(Row u) {
        return u.d("balance") - u.d("lockAmounts");
    }

    private static void checkPay(Row u, String pw) {
        if (u.s("payPassword").isEmpty()) {
            throw no("请先设置支付密码");
        }
        if (!u.s("payPassword").equals(pw)) {
            throw no("支付密码错误");
        }
    }

    private static void debit(Row u, double amount) {
        if (draw(u) < amount) {
            throw no("余额不足,请充值");
        }
        u.put("balance", money(u.d("balance") - amount));
    }

    private static List<Row> myCards(Row u) {
        return all(db.cards, k -> k.s("memberId").equals(u.s("memberId")));
    }

    private static Row myCard(Row u, String cardId) {
        Row k = find(myCards(u), "cardId", String.valueOf(cardId));
        if (k == null) {
            throw no("请选择银行卡");
        }
        return k;
    }

    private static double pending(Row k) {
        return sum(all(db.trips, t -> t.s("cardId").equals(k.s("cardId")) && "PAB".contains(t.s("status"))
                && !t.s("status").isEmpty()), "sumFreight");
    }

    private static Row cardRow(Row k) {
        Row t = find(db.bankTypes, "bankId", k.s("bankId"));
        return k.pick("cardId", "bankNo", "idCard", "custName", "defaults").with("amount", fmt(pending(k)),
                "bankTypeName", t.s("bankName"), "bankTypeIcon", t.s("bankIcon"), "bankTypeColour", t.s("colour"));
    }

    // ---- taking an order, deposits ----

    /** Checks a take request and creates the carrier order; with a pay password the deposit is paid from the wallet. */
    private static Row take(Row u, Map<String, String> f, boolean wallet, boolean prepay) {
        Row o = find(db.orders, "demindId", String.valueOf(f.get("demindId")));
        if (o == null || !open(o)) {
            throw no(4121, "该订单已失效");
        }
        double w = num(f.getOrDefault("carryWeight", "")), left = o.d("weight") - carried(o);
        if (!(w > 0)) {
            throw no("请填写有效承运吨数");
        }
        if (w > left) {
            throw no("承运吨数不能大于剩余吨数" + fmt(left) + "吨");
        }
        if (o.s("needCode").equals("Y") && !o.s("orderCode").equals(f.get("orderCode"))) {
            throw no("验证码错误");
        }
        double freight = num(f.getOrDefault("freight", ""));
        if (!(freight > 0) || freight > o.d("freight")) {
            throw no("运费不能大于货主运费");
        }
        double deposit = o.d("amount") > 0 ? Math.ceil(w / o.d("weight") * o.d("amount")) : 0;
        if (prepay && deposit == 0) {
            throw no("该订单无需支付押金");
        }
        if (wallet) {
            checkPay(u, f.get("payPassword"));
            debit(u, deposit);
        }
        Row c = new Row().with("demindCarrierId", id("C"), "demindId", o.s("demindId"), "memberId", u.s("memberId"),
                "carryWeight", fmt(w), "vehicleNum", String.valueOf((int) or(num(f.getOrDefault("vehicleNum", "")), 0)),
                "carrierFreight", fmt(freight), "carrierRemark", f.getOrDefault("remark", ""),
                "informationFee", f.getOrDefault("informationFee", "0"), "informationFeeState", f.getOrDefault("informationFeeState", "N"),
                "vehicleCarrierMode", f.getOrDefault("vehicleCarrierMode", "N"), "mode", f.getOrDefault("mode", "0"),
                "deposit", fmt(deposit), "depositState", wallet || deposit == 0 ? "Y" : "N", "sts", "T");
        db.carriers.add(c);
        return c;
    }

    /** The carrier order whose deposit is still to be paid. */
    private static Row unpaid(Row u, String demindCarrierId) {
        Row c = carrier(u, String.valueOf(demindCarrierId));
        if (find(db.orders, "demindId", c.s("demindId")).s("sts").equals("X")) {
            throw no(4121, "该订单已失效");
        }
        if (!c.s("depositState").equals("N")) {
            throw no("押金已支付");
        }
        return c;
    }

    /** A WeChat or Alipay prepay order for the deposit; it stays unpaid (no payment service here). */
    private static Row prepay(Row c, boolean wx) {
        String id = id("P"), nonce = Long.toHexString(RND.nextLong()), ts = String.valueOf(System.currentTimeMillis() / 1000);
        prepays.add(new Row().with("id", id, "demindCarrierId", c.s("demindCarrierId"), "amount", c.s("deposit"), "paid", "N"));
        Row r = new Row().with("demindCarrier", c.pick("demindCarrierId"));
        // The sign is an MD5 of the order's own fields with no merchant key, so neither payment
        // service could verify it; nothing in this class ever sets paid to Y, so a deposit can
        // only be settled through payDeposit2 from the wallet.
        return wx ? r.with("appid", db.conf.s("wxAppId"), "partnerid", db.conf.s("wxPartnerId"), "prepayid", id, "package", "Sign=WXPay",
                "noncestr", nonce, "timestamp", ts, "sign", md5(id + nonce + ts))
                : r.with("response", "out_trade_no=" + id + "&total_amount=" + c.s("deposit") + "&sign=" + md5(id + c.s("deposit")));
    }

    static {
        // accounts and real-name data
        on(M + "smsCode.html", (f, p) -> {
            String m = f.getOrDefault("mobile", "");
            if (!m.matches("1\\d{10}")) {
                throw no("请输入正确手机号");
            }
            // The code is kept in memory and printed to standard output, not sent to the phone;
            // smsCode hands it back, for example to a test.
            sms.put(m, String.format("%06d", RND.nextInt(1000000)));
            System.out.println("stand-in SMS to " + m + ": " + sms.get(m));
            return ok("验证码已发送", new Row());
        });
        on(M + "register.html", (f, p) -> {
            String m = f.getOrDefault("mobile", "");
            if (find(db.users, "mobile", m) != null) {
                throw no(1205, "该手机号已注册,请直接登录");
            }
            if (sms.get(m) == null || !sms.get(m).equals(f.get("code"))) {
                throw no("验证码错误");
            }
            if (empty(f.get("password"))) {
                throw no("密码不能为空");
            }
            sms.remove(m);
            Row u = new Row().with("memberId", id("M"), "mobile", m, "password", f.get("password"), "payPassword", "",
                    "balance", "0.00", "lockAmounts", "0.00");
            db.users.add(u);
            return ok("注册成功", login(u).with("memberId", u.s("memberId")));
        });
        on(M + "login.html", (f, p) -> {
            Row u = find(db.users, "mobile", f.getOrDefault("mobile", ""));
            if (u == null || !u.s("password").equals(f.get("password"))) {
                throw no("手机号或密码错误");
            }
            Row r = login(u);
            r.putAll(u.pick("memberId", "certName", "contactName", "certType", "checkApproveState"));
            return ok("登录成功", r);
        });
        on(M + "getMyRealName.html", (f, p) -> {
            Row u = me(f), r = u.pick(REAL).with("checkApproveState", u.s("checkApproveState"), "auditRemark", u.s("auditRemark"));
            for (String k : new String[]{"cert", "transport", "idcardpositive", "idcardreverse"}) {
                r.put(k + "Thumb", db.files.getOrDefault(u.s(k + "File"), ""));
            }
            return ok("", r);
        });
        Route submit = (f, p) -> {
            Row u = me(f);
            boolean personal = "P".equals(f.get("certType"));
            String need = personal ? "certNo telephone contactName idcardpositiveFile idcardreverseFile"
                    : "certName certNo telephone contactName certFile";
            for (String k : need.split(" ")) {
                if (empty(f.get(k)) || k.endsWith("File") && !db.files.containsKey(f.get(k))) {
                    throw no("请填写完整的认证资料");
                }
            }
            for (String k : REAL) {
                if (f.containsKey(k)) {
                    u.put(k, f.get(k));
                }
            }
            if (personal) {
                u.put("certName", "");
            }
            // No review follows, so the account stays at state A until a reset reloads the user
            // from seed.json.
            u.with("checkApproveState", "A", "auditRemark", "");
            return ok("提交成功,请等待审核", null);
        };
        on(M + "submitPersonalRealname.html", submit);
        on(M + "submitCompanyRealname.html", submit);
        on(L + "common/uploadImage.html", (f, p) -> {
            me(f);
            List<String> ids = new ArrayList<>();
            for (Object[] part : p) {
                if ("file".equals(part[0])) {
                    String id = id("F"), name = (String) part[1], path = "data/attach/upload/" + id
                            + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".jpg");
                    db.files.put(id, path);
                    blobs.put(path, (byte[]) part[2]);
                    ids.add(id);
                }
            }
            if (ids.isEmpty()) {
                throw no("请选择图片");
            }
            return ok("上传成功", new Row().with("fileId", String.join(",", ids)));
        });
        on(L + "common/settingTelGet.html", (f, p) -> ok("", new Row().with("telephone", db.conf.s("telephone"))));
        on(R + "app/StartPage/getStartPage.html", (f, p) -> {
            Object img = ((Map<?, ?>) db.conf.get("startPages")).get(f.get("pageType"));
            if (img == null) {
                throw no("暂无启动页");
            }
            return ok("", img);
        });

        // orders
        on(M + "carrierOrderList.html", (f, p) -> {
            me(f);
            List<Row> l = new ArrayList<>();
            for (Row o : all(db.orders, o -> open(o) && (empty(f.get("goodsId")) || o.s("goodsId").equals(f.get("goodsId"))))) {
                l.add(orderRow(o));
            }
            return ok("", new Row().with("rows", page(l, f.get("pageNumber"), f.get("pageSize"))));
        });
        on(M + "getWaitTakeOrderDetail.html", (f, p) -> {
            me(f);
            Row o = find(db.orders, "demindId", String.valueOf(f.get("demindId")));
            if (o == null || !open(o)) {
                throw no(4121, "该订单已失效");
            }
            return ok("", orderRow(o));
        });
        on(M + "carrierOrderZero.html", (f, p) -> {
            Row u = me(f);
            boolean wallet = f.containsKey("payPassword");
            return ok(wallet ? "支付成功" : "接单成功", new Row().with("demindCarrier", take(u, f, wallet, false).pick("demindCarrierId")));
        });
        on(M + "wxPayDeposit.html", (f, p) -> ok("支付订单已创建,未支付", prepay(take(me(f), f, false, true), true)));
        on(M + "aliPay.html", (f, p) -> ok("支付订单已创建,未支付", prepay(take(me(f), f, false, true), false)));
        on(M + "wxPayDeposit2.html", (f, p) -> ok("支付订单已创建,未支付", prepay(unpaid(me(f), f.get("demindCarrierId")), true)));
        on(M + "aliPay2.html", (f, p) -> ok("支付订单已创建,未支付", prepay(unpaid(me(f), f.get("demindCarrierId")), false)));
        on(M + "payDeposit2.html", (f, p) -> {
            Row u = me(f), c = unpaid(u, f.get("demindCarrierId"));
            checkPay(u, f.get("payPassword"));
            debit(u, c.d("deposit"));
            c.put("depositState", "Y");
            return ok("支付成功", null);
        });
        on(M + "getWorkTorgetherOrderList.html", (f, p) -> {
            Row u = me(f);
            List<Row> l = new ArrayList<>();
            for (Row c : all(db.carriers, c -> c.s("memberId").equals(u.s("memberId")) && c.s("sts").equals(f.get("orderType")))) {
                l.add(carrierRow(c));
            }
            return ok("", new Row().with("rows", page(l, f.get("pageNumber"), f.get("pageSize"))));
        });
        on(R + "member/demindCarrier/selectNotPayList.html", (f, p) -> {
            Row u = me(f);
            List<Row> l = new ArrayList<>();
            for (Row c : all(db.carriers, c -> c.s("memberId").equals(u.s("memberId")) && c.s("depositState").equals("N"))) {
                l.add(carrierRow(c));
            }
            return ok("", new Row().with("rows", page(l, f.get("page"), f.get("pageSize"))));
        });
        on(M + "demindCarrier/selectCarrierStsDetails.html", (f, p) -> ok("", carrierRow(carrier(me(f), String.valueOf(f.get("demindCarrierId"))))));
        on(M + "demindCarrier/selectNotPayDetails.html", (f, p) -> {
            Row c = carrier(me(f), String.valueOf(f.get("demindCarrierId")));
            if (!c.s("depositState").equals("N")) {
                throw no("押金已支付");
            }
            return ok("", carrierRow(c));
        });
        on(R + "member/demindCarrier/updateVehicleNum.html", (f, p) -> {
            Row c = carrier(me(f), String.valueOf(f.get("demindCarrierId")));
            double n = num(f.getOrDefault("vehicleNum", ""));
            if (!c.s("sts").equals("T")) {
                throw no("运单已完成,不能调整车次");
            }
            if (!(n >= 1) || n != Math.floor(n) || n < tripsOf(c.s("demindCarrierId")).size()) {
                throw no("车次数不能少于已派车辆数" + tripsOf(c.s("demindCarrierId")).size());
            }
            c.put("vehicleNum", String.valueOf((int) n));
            return ok("修改成功", null);
        });

        // vehicles
        on(M + "getMyCarList.html", (f, p) -> {
            Row u = me(f);
            return ok("", all(db.vehicles, v -> v.s("owner").equals(u.s("memberId"))));
        });
        on(M + "memberVehicle/selectVList.html", (f, p) -> {
            Row u = me(f);
            List<Row> l = all(db.vehicles, v -> !(v.s("owner").equals(u.s("memberId")) && v.s("sts").equals("Y")));
            return ok("", new Row().with("rows", page(l, f.get("pageNumber"), f.get("pageSize"))));
        });
        on(M + "memberVehicle/selectV.html", (f, p) -> {
            me(f);
            Row v = find(db.vehicles, "memberId", String.valueOf(f.get("carMemberId")));
            v = v != null ? v : find(db.vehicles, "vehicleId", String.valueOf(f.get("carMemberId")));
            if (v == null) {
                throw no("车辆不存在");
            }
            return ok("", v);
        });
        on(M + "addCar.html", (f, p) -> {
            Row u = me(f), v = find(db.vehicles, "plateNumber", String.valueOf(f.get("vehicleName")));
            if (v == null) {
                throw no("未找到该车辆");
            }
            if (!v.s("owner").isEmpty()) {
                throw no(v.s("owner").equals(u.s("memberId")) ? "该车辆已在您的车队中" : "该车辆已加入其他车队");
            }
            v.with("owner", u.s("memberId"), "sts", "W", "originator", "M");
            // No invitation reaches the driver, and no route here changes sts from W to Y, so
            // carrierAppointVehicle rejects a vehicle added this way.
            return ok("邀请已发送,等待司机同意", null);
        });
        on(M + "demindCarrier/carrierAppointVehicle.html", (f, p) -> {
            Row u = me(f), c = carrier(u, String.valueOf(f.get("demindId")));
            Row v = find(db.vehicles, "vehicleId", String.valueOf(f.get("vehicleId")));
            List<Row> trips = tripsOf(c.s("demindCarrierId"));
            if (!c.s("sts").equals("T")) {
                throw no("运单已完成");
            }
            if (v == null || !v.s("owner").equals(u.s("memberId")) || !v.s("sts").equals("Y")) {
                throw no("该车辆不在您的车队中");
            }
            if (!all(trips, t -> t.s("vehicleId").equals(v.s("vehicleId")) && !t.s("state").equals("C")).isEmpty()) {
                throw no("该车辆已指派到此运单");
            }
            if (trips.size() >= c.d("vehicleNum")) {
                throw no("指派车辆已达车次数" + c.s("vehicleNum"));
            }
            db.trips.add(new Row().with("demindVehicleId", id("V"), "demindCarrierId", c.s("demindCarrierId"),
                    "vehicleId", v.s("vehicleId"), "state", "W", "createTime", now(), "arriveTimes", ""));
            return ok("指派成功", null);
        });
        Route carsOnOrder = (f, p) -> {
            List<Row> l = new ArrayList<>();
            for (Row t : myTrips(me(f), String.valueOf(f.get("demindId")))) {
                Row r = tripCar(t);
                if ((empty(f.get("vehicleName")) || r.s("plateNumber").contains(f.get("vehicleName")))
                        && (empty(f.get("assignStatus")) || r.s("state").equals(f.get("assignStatus")))) {
                    l.add(r);
                }
            }
            return l;
        };
        on(M + "getOrderVehiclesList.html", (f, p) -> ok("", new Row().with("rows", carsOnOrder.on(f, p))));
        on(M + "getInviteVehicleList.html", (f, p) -> ok("", all(cast(carsOnOrder.on(f, p)), r -> r.s("state").equals("W"))));
        on(M + "getSingleLocation.html", (f, p) -> {
            Row t = myTrip(me(f), String.valueOf(f.get("demindVehicleId"))), v = vehicle(t.s("vehicleId"));
            Row o = find(db.orders, "demindId", carrier(me(f), t.s("demindCarrierId")).s("demindId"));
            // A trip still under way reports the vehicle's position from seed.json stamped with
            // the current time, so it never moves; no tracking service is asked.
            return ok("", t.s("state").equals("C")
                    ? new Row().with("time", t.s("arriveTimes"), "address", o.s("myCustAddress"), "longitude", o.s("custLongitude"), "latitude", o.s("custLatitude"))
                    : new Row().with("time", now(), "address", v.s("address"), "longitude", v.s("lng"), "latitude", v.s("lat")));
        });
        on(M + "getHistoryRoute.html", (f, p) -> {
            Row u = me(f);
            List<Row> l = new ArrayList<>();
            for (Row t : all(db.trips, t -> t.s("vehicleId").equals(f.get("vehicleId")) && !t.s("status").isEmpty())) {
                Row c = find(db.carriers, "demindCarrierId", t.s("demindCarrierId"));
                if (c.s("memberId").equals(u.s("memberId"))) {
                    Row o = find(db.orders, "demindId", c.s("demindId"));
                    // The route is only two points per receipt, the departure and arrival
                    // addresses with the receipt's times, not a recorded track.
                    l.add(new Row().with("time", t.s("primaryTime"), "address", o.s("myShipAddress")));
                    l.add(new Row().with("time", t.s("arrivalTime"), "address", o.s("myCustAddress")));
                }
            }
            return ok("", l);
        });
        on(M + "getCarrierVehicleFreight.html", (f, p) -> {
            Map<String, Row> byCar = new LinkedHashMap<>();
            for (Row t : all(myTrips(me(f), String.valueOf(f.get("demindId"))), t -> !t.s("status").isEmpty())) {
                Row r = byCar.computeIfAbsent(t.s("vehicleId"), k -> tripCar(t).pick("demindVehicleId", "vehiclephotoThumb", "plateNumber"));
                r.with("sumFreight", fmt(or(r.d("sumFreight"), 0) + t.d("sumFreight")), "weight", fmt(or(r.d("weight"), 0) + t.d("weight")),
                        "vehicleNumber", fmt(or(r.d("vehicleNumber"), 0) + 1));
            }
            return ok("", new Row().with("rows", new ArrayList<>(byCar.values())));
        });
        on(M + "getFreightDetailsVehicle.html", (f, p) -> {
            Row t0 = myTrip(me(f), String.valueOf(f.get("orderId")));
            List<Row> l = new ArrayList<>();
            for (Row t : receipts(t0.s("demindCarrierId"))) {
                if (t.s("vehicleId").equals(t0.s("vehicleId"))) {
                    l.add(t.pick("createTime", "weight").with("freight", t.s("sumFreight")));
                }
            }
            return ok("", l);
        });
        on(R + "member/baseinfo/getplateNumber.html", (f, p) -> {
            me(f);
            List<Row> l = new ArrayList<>();
            for (Row v : all(db.vehicles, v -> v.s("plateNumber").equalsIgnoreCase(f.getOrDefault("plateNumber", "")))) {
                l.add(v.pick("mobile"));
            }
            return ok(l.isEmpty() ? "未找到该车牌的车辆" : "", l);
        });
        on(R + "member/demindCarrier/getVehicleInfo.html", (f, p) -> {
            me(f);
            Row v = find(db.vehicles, "mobile", f.getOrDefault("mobile", ""));
            if (v == null) {
                throw no("未找到该司机的车辆");
            }
            return ok("", v.pick("mobile", "contactName", "plateNumber", "vehiclephotoThumb", "vehiclelicenceThumb"));
        });

        // receipts
        on(M + "owner/getReceiptAuditnum.html", (f, p) -> {
            Row c = carrier(me(f), String.valueOf(f.get("demindCarrierId")));
            List<Row> l = new ArrayList<>();
            for (Row t : receipts(c.s("demindCarrierId"))) {
                if (empty(f.get("auditStatus")) || t.s("status").equals(f.get("auditStatus"))) {
                    l.add(receiptRow(t));
                }
            }
            int size = (int) Math.max(1, or(num(String.valueOf(f.get("pageSize"))), 10));
            return ok("", new Row().with("pageCount", (l.size() + size - 1) / size, "rows", page(l, f.get("pageNumber"), f.get("pageSize"))));
        });
        on(M + "getReceiptDetail.html", (f, p) -> {
            Row t = myTrip(me(f), String.valueOf(f.get("receiptId")));
            if (t.s("status").isEmpty()) {
                throw no("票据不存在");
            }
            return ok("", receiptRow(t));
        });
        on(R + "member/demindCarrier/uploadReceipt.html", (f, p) -> {
            Row u = me(f), t = myTrip(u, String.valueOf(f.get("demindVehicleId")));
            Row c = find(db.carriers, "demindCarrierId", t.s("demindCarrierId"));
            if (t.s("status").isEmpty() || t.s("lytAuditState").equals("B") || t.s("auditState").equals("Q")) {
                throw no("票据审核中或已审核,不能修改");
            }
            fillReceipt(t, c, f, receiptInput(u, c, f, t.d("weight")));
            return ok("修改成功,请等待审核", null);
        });
        on(R + "member/demindCarrier/addVehicle.html", (f, p) -> {
            Row u = me(f), c = carrier(u, String.valueOf(f.get("demindCarrierId")));
            Row v = find(db.vehicles, "mobile", f.getOrDefault("mobile", ""));
            if (!c.s("sts").equals("T")) {
                throw no("运单已完成");
            }
            if (v == null) {
                throw no("未找到该司机的车辆");
            }
            double w = receiptInput(u, c, f, 0);
            List<Row> free = all(tripsOf(c.s("demindCarrierId")), t -> t.s("vehicleId").equals(v.s("vehicleId")) && t.s("status").isEmpty());
            Row t = free.isEmpty() ? new Row().with("demindVehicleId", id("V"), "demindCarrierId", c.s("demindCarrierId"),
                    "vehicleId", v.s("vehicleId"), "createTime", now()) : free.get(0);
            if (free.isEmpty()) {
                db.trips.add(t);
            }
            fillReceipt(t, c, f, w);
            t.with("state", "C", "arriveTimes", f.get("stopMoveTime"), "primaryWeight", fmt(w),
                    "primaryReceiptPhoto", db.files.get(f.get("receiptFile").split(",")[0]));
            return ok("添加成功", null);
        });

        // wallet and bank cards
        on(M + "getBalance.html", (f, p) -> {
            Row u = me(f);
            return ok("", new Row().with("balance", money(u.d("balance")), "drawAmounts", money(draw(u)), "lockAmounts", money(u.d("lockAmounts"))));
        });
        on(L + "checkPayPassword.html", (f, p) -> ok("", new Row().with("payPasswordState", me(f).s("payPassword").isEmpty() ? "N" : "Y")));
        on(L + "setPayPassword.html", (f, p) -> {
            Row u = me(f);
            String pw = f.getOrDefault("payPassword", "");
            if (!u.s("payPassword").isEmpty()) {
                throw no("支付密码已设置");
            }
            if (!pw.matches("[0-9a-f]{32}")) {
                throw no("支付密码格式错误");
            }
            u.put("payPassword", pw);
            return ok("支付密码设置成功", null);
        });
        on(M + "drawCash.html", (f, p) -> {
            Row u = me(f);
            double amount = num(f.getOrDefault("amount", ""));
            checkPay(u, f.get("payPassword"));
            myCard(u, f.get("cardId"));
            if (!(amount > 0)) {
                throw no("请输入提现金额");
            }
            // Only the balance drops: no transfer to the card is made and the withdrawal is not
            // recorded anywhere.
            debit(u, amount);
            return ok("提现申请已提交", null);
        });
        on(M + "getCardTypeList.html", (f, p) -> {
            me(f);
            List<Row> l = new ArrayList<>();
            for (Row t : db.bankTypes) {
                l.add(t.pick("bankId", "bankName", "bankIcon"));
            }
            return ok("", l);
        });
        on(M + "bindBankCard.html", (f, p) -> {
            Row u = me(f);
            String no = f.getOrDefault("bankcard", "").replace(" ", "");
            if (empty(f.get("trueName")) || empty(f.get("idcard")) || !no.matches("\\d{12,19}")) {
                throw no("请填写正确的持卡人、身份证号和银行卡号");
            }
            if (find(db.bankTypes, "bankId", String.valueOf(f.get("bankId"))) == null) {
                throw no("请选择所属银行");
            }
            if (find(myCards(u), "bankNo", no) != null) {
                throw no("该银行卡已绑定");
            }
            db.cards.add(new Row().with("cardId", id("K"), "memberId", u.s("memberId"), "bankId", f.get("bankId"), "bankNo", no,
                    "custName", f.get("trueName"), "idCard", f.get("idcard"), "defaults", myCards(u).isEmpty() ? "0" : "1"));
            return ok("绑定成功", null);
        });
        on(M + "unbindBankCard.html", (f, p) -> {
            Row u = me(f), k = myCard(u, f.get("cardId"));
            if (pending(k) > 0) {
                throw no("该卡有待收运费,暂不能解绑");
            }
            db.cards.remove(k);
            if (k.s("defaults").equals("0") && !myCards(u).isEmpty()) {
                myCards(u).get(0).put("defaults", "0");
            }
            return ok("解绑成功", null);
        });
        on(R + "member/bankcard/getBankcardList.html", (f, p) -> {
            String q = f.getOrDefault("cardNumberPersonName", "").trim();
            List<Row> l = new ArrayList<>();
            for (Row k : myCards(me(f))) {
                if (k.s("bankNo").contains(q) || k.s("custName").contains(q)) {
                    l.add(cardRow(k));
                }
            }
            l.sort((a, b) -> a.s("defaults").compareTo(b.s("defaults")));
            return ok("", new Row().with("rows", page(l, f.get("page"), f.get("pageSize"))));
        });
        on(R + "member/bankcard/updatedefaults.html", (f, p) -> {
            Row u = me(f), k = myCard(u, f.get("cardId"));
            if ("0".equals(f.get("defaults"))) {
                for (Row x : myCards(u)) {
                    x.put("defaults", "1");
                }
            }
            k.put("defaults", "0".equals(f.get("defaults")) ? "0" : "1");
            return ok("设置成功", null);
        });
        on(R + "member/bankcard/querReceivablesBankcard.html", (f, p) -> {
            Row k = find(myCards(me(f)), "defaults", "0");
            if (k == null) {
                throw no("请先绑定收款银行卡");
            }
            return ok("", cardRow(k).pick("cardId", "bankNo", "idCard", "custName", "amount"));
        });
    }

    @SuppressWarnings("unchecked")
    private static List<Row> cast(Object o) {
        return (List<Row>) o;
    }
}
