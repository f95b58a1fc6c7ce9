// Stand-in for the app's own gateway backend, on 127.0.0.1 (see the class comment below).
package server;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Stands in for the app's own gateway backend (service/RetrofitService: POST
 * /index.php?m=Gateway&c=Index|User&a=...). It answers exactly those twelve calls on 127.0.0.1,
 * keeps every account in memory and computes each reply from that state. Avatars sent with setInfo
 * are served back with GET /avatar/<name>.png.
 *
 * Exchange rate: 100 金币 = 1 元 = 1 Q币, so doExchange costs money * 100 coins for every way.
 * A daily sign-in adds 100 coins, binding a referrer adds 200 coins.
 */
public class GatewayServer {
    static final int COINS_PER_UNIT = 100;
    static final int SIGN_COINS = 100;
    static final int BIND_COINS = 200;
    static final int PAGE_SIZE = 10;

    /** One account; the non-transient fields are the keys of dao/data/item/LoginItemDao. */
    static class Account {
        String uid, uno, password, token, username = "", mobile = "", rcode = "", avatar = "", sex = "0", qq = "";
        @SerializedName("wechat_amount") String wechatAmount = "";
        @SerializedName("alipay_amount") String alipayAmount = "";
        @SerializedName("alipay_username") String alipayUsername = "";
        transient int coin;
        transient LocalDate signDay;
        transient List<Map<String, String>> tasks = new ArrayList<>();
        transient List<Map<String, String>> exchanges = new ArrayList<>();
    }

    private static final Map<String, String> WAYS = new HashMap<>();

    static {
        WAYS.put("QCoin", "Q币");
        WAYS.put("bill", "话费");
        WAYS.put("cash_alipay", "支付宝提现");
        WAYS.put("cash_wechat", "微信提现");
    }

    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, byte[]> avatars = new HashMap<>();
    private final HttpServer http;
    private int nextUid = 1;
    private int nextTask = 1;
    private int nextCash = 1;
    private int nextAvatar = 1;

    private GatewayServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/index.php", this::handleApi);
        http.createContext("/avatar/", this::handleAvatar);
        http.start();
    }

    public static GatewayServer start(int port) {
        try {
            return new GatewayServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("gateway server cannot listen on port " + port, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] a) {
        GatewayServer server = start(a.length > 0 ? Integer.parseInt(a[0]) : 8090);
        System.out.println("gateway server on http://127.0.0.1:" + server.port());
    }

    private void handleAvatar(HttpExchange ex) throws IOException {
        byte[] png;
        synchronized (this) {
            png = avatars.get(ex.getRequestURI().getPath().substring("/avatar/".length()));
        }
        if (!"GET".equals(ex.getRequestMethod()) || png == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        OfferWallServer.send(ex, 200, "image/png", png);
    }

    private void handleApi(HttpExchange ex) throws IOException {
        Map<String, String> query = parseForm(ex.getRequestURI().getRawQuery());
        Map<String, String> form = parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        Map<String, Object> reply;
        if (!"POST".equals(ex.getRequestMethod()) || !"Gateway".equals(query.get("m"))) {
            reply = envelope(404, "未知请求", null);
        } else {
            synchronized (this) {
                reply = dispatch(query.get("c"), query.get("a"), form);
            }
        }
        OfferWallServer.send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private Map<String, Object> dispatch(String c, String a, Map<String, String> f) {
        if ("Index".equals(c)) {
            if ("oneRegister".equals(a)) {
                return oneRegister();
            } else if ("setLogin".equals(a)) {
                return setLogin(f.get("uno"), f.get("password"));
            }
            return envelope(404, "未知请求", null);
        }
        if (!"User".equals(c)) {
            return envelope(404, "未知请求", null);
        }
        Account acc = accounts.get(f.get("uid"));
        if (acc == null || !acc.token.equals(f.get("token"))) {
            return envelope(401, "登录已失效，请重新登录", null);
        }
        switch (String.valueOf(a)) {
            case "checkSign":
                boolean signed = LocalDate.now().equals(acc.signDay);
                return ok(signed ? 1 : 0, signed ? "今日已签到" : "今日未签到");
            case "setSign":
                return setSign(acc);
            case "getInfo":
                return info(1, "获取成功", acc);
            case "setInfo":
                return setInfo(acc, f);
            case "bindRecommendCode":
                return bindRecommendCode(acc, f.get("rcode"));
            case "taskList":
                return page(acc.tasks, f.get("curpage"));
            case "exchangeList":
                return page(acc.exchanges, f.get("curpage"));
            case "getOffline":
                List<Map<String, String>> offline = new ArrayList<>();
                for (Account o : accounts.values()) {
                    if (acc.uno.equals(o.rcode)) {
                        Map<String, String> item = new LinkedHashMap<>();
                        item.put("avatar", o.avatar);
                        item.put("uid", o.uid);
                        item.put("uno", o.uno);
                        item.put("username", o.username);
                        offline.add(item);
                    }
                }
                return page(offline, f.get("curpage"));
            case "doExchange":
                return doExchange(acc, f.get("way"), f.get("phone"), f.get("money"));
            case "getCoin":
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("coin", acc.coin);
                return envelope(200, "", data);
            default:
                return envelope(404, "未知请求", null);
        }
    }

    private Map<String, Object> oneRegister() {
        Account acc = new Account();
        acc.uid = String.valueOf(nextUid++);
        acc.uno = String.valueOf(100000 + Integer.parseInt(acc.uid));
        acc.password = String.format("%06d", random.nextInt(1000000));
        acc.token = UUID.randomUUID().toString().replace("-", "");
        accounts.put(acc.uid, acc);
        return info(1, "注册成功，您的账号：" + acc.uno + "，密码：" + acc.password, acc);
    }

    private Map<String, Object> setLogin(String uno, String password) {
        for (Account acc : accounts.values()) {
            if (acc.uno.equals(uno) && acc.password.equals(password)) {
                acc.token = UUID.randomUUID().toString().replace("-", "");
                return info(1, "登录成功", acc);
            }
        }
        return ok(0, "账号或密码错误");
    }

    private Map<String, Object> setSign(Account acc) {
        if (LocalDate.now().equals(acc.signDay)) {
            return ok(0, "今日已签到，请明天再来");
        }
        acc.signDay = LocalDate.now();
        acc.coin += SIGN_COINS;
        addTask(acc, "日常任务", "每日签到", SIGN_COINS);
        return ok(1, "签到成功，获得" + SIGN_COINS + "金币");
    }

    private Map<String, Object> setInfo(Account acc, Map<String, String> f) {
        String avatar = f.get("avatar");
        byte[] png = null;
        if (avatar != null && !avatar.isEmpty()) {
            try {
                png = Base64.getMimeDecoder().decode(avatar);
            } catch (IllegalArgumentException e) {
                return info(0, "头像格式有误", acc);
            }
        }
        if (png != null) {
            String name = acc.uid + "-" + nextAvatar++ + ".png";
            avatars.put(name, png);
            acc.avatar = "http://127.0.0.1:" + port() + "/avatar/" + name;
        }
        String password = f.get("password");
        if (password != null && !password.isEmpty()) {
            acc.password = password;
        }
        acc.username = f.getOrDefault("username", acc.username);
        acc.sex = f.getOrDefault("sex", acc.sex);
        acc.qq = f.getOrDefault("qq", acc.qq);
        acc.mobile = f.getOrDefault("mobile", acc.mobile);
        acc.alipayUsername = f.getOrDefault("alipay_username", acc.alipayUsername);
        acc.alipayAmount = f.getOrDefault("alipay_amount", acc.alipayAmount);
        acc.wechatAmount = f.getOrDefault("wechat_amount", acc.wechatAmount);
        return info(1, "保存成功", acc);
    }

    private Map<String, Object> bindRecommendCode(Account acc, String rcode) {
        if (!acc.rcode.isEmpty()) {
            return ok(0, "推荐人已存在");
        }
        for (Account o : accounts.values()) {
            if (o != acc && o.uno.equals(rcode)) {
                acc.rcode = rcode;
                acc.coin += BIND_COINS;
                addTask(acc, "新手任务", "绑定推荐人", BIND_COINS);
                return ok(1, "绑定成功，获得" + BIND_COINS + "金币");
            }
        }
        return ok(0, "推荐人账号不存在");
    }

    private Map<String, Object> doExchange(Account acc, String way, String phone, String money) {
        String label = WAYS.get(way);
        int amount;
        try {
            amount = Integer.parseInt(String.valueOf(money));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (label == null || amount <= 0) {
            return ok(0, "兑换方式或数量有误");
        }
        long cost = (long) amount * COINS_PER_UNIT;
        if (cost > acc.coin) {
            return ok(0, "金币不足，需要" + cost + "金币，当前" + acc.coin + "金币");
        }
        acc.coin -= (int) cost;
        Map<String, String> item = new LinkedHashMap<>();
        item.put("cash_id", String.valueOf(nextCash++));
        item.put("money", String.valueOf(amount));
        item.put("way", label);
        item.put("addtime", now());
        item.put("status", "审核中");
        acc.exchanges.add(0, item);
        return ok(1, "兑换请求已提交");
    }

    private void addTask(Account acc, String platform, String name, int amount) {
        Map<String, String> item = new LinkedHashMap<>();
        item.put("task_id", String.valueOf(nextTask++));
        item.put("addtime", now());
        item.put("amount", String.valueOf(amount));
        item.put("task_name", name);
        item.put("platform", platform);
        acc.tasks.add(0, item);
    }

    /** One page (newest first) of a list, with cur_page and total_page as strings. */
    private Map<String, Object> page(List<Map<String, String>> all, String curpage) {
        int cur;
        try {
            cur = Math.max(1, Integer.parseInt(String.valueOf(curpage)));
        } catch (NumberFormatException e) {
            cur = 1;
        }
        int total = Math.max(1, (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        int from = Math.min(all.size(), (cur - 1) * PAGE_SIZE);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("code", 1);
        data.put("msg", "");
        data.put("list", new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE))));
        data.put("cur_page", String.valueOf(cur));
        data.put("total_page", String.valueOf(total));
        return envelope(200, "", data);
    }

    private Map<String, Object> info(int code, String msg, Account acc) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("code", code);
        data.put("msg", msg);
        data.put("info", gson.toJsonTree(acc));
        return envelope(200, "", data);
    }

    private Map<String, Object> ok(int code, String msg) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("code", code);
        data.put("msg", msg);
        return envelope(200, "", data);
    }

    private static Map<String, Object> envelope(int ret, String msg, Map<String, Object> data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("ret", ret);
        reply.put("msg", msg);
        if (data != null) {
            reply.put("data", data);
        }
        return reply;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static Map<String, String> parseForm(String raw) {
        Map<String, String> fields = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return fields;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            fields.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return fields;
    }
}
