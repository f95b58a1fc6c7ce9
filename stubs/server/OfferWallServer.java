/*
 * Stand-in for the offer-wall ad service that the SDK (com.jaldevio.sdk.android) talks to: the
 * mobile API under <headUrl>/?action=... (apiuserinfo, appofferlist, myoffers, userinfo,
 * appofferdetail, download, offerreg, adpop) and the reward claim at UrlConstants.CallBack.
 * A plain local server on 127.0.0.1: offers come from stubs/server/offers.json (relative to the
 * project root), members, records and points live in memory. A download or register request opens
 * a record, a claim finishes it and credits its points. It also serves the APK files, the
 * register pages and the offer pictures (solid placeholder PNGs) its answers link to.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class OfferWallServer {
    static final Path OFFERS_FILE = Paths.get("stubs", "server", "offers.json");
    static final String VC_NAME = "金币";
    // the salt PointsManager signs a claim with: sign = md5(salt + tid + uid)
    static final String SIGN_SALT = "SIGN_SALT_PLACEHOLDER";

    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Gson gson = new Gson();
    private final List<Map<String, String>> offers;
    private final Map<String, Member> members = new HashMap<>();
    private final Map<String, Record> records = new LinkedHashMap<>();
    private int nextMember = 1;
    private int nextRecord = 1;

    static class Member {
        String id, token, pid, uid;
        int points;
    }

    static class Record {
        String tid;
        Member member;
        Map<String, String> offer;
        boolean finished;
        Date opened, finishedAt;
    }

    private OfferWallServer(int port) throws IOException {
        try (Reader in = Files.newBufferedReader(OFFERS_FILE, StandardCharsets.UTF_8)) {
            offers = gson.fromJson(in, new TypeToken<List<Map<String, String>>>() { }.getType());
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
        http.start();
    }

    public static OfferWallServer start(int port) {
        try {
            return new OfferWallServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("offer-wall server failed to start", e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] a) {
        OfferWallServer server = start(a.length > 0 ? Integer.parseInt(a[0]) : 8091);
        System.out.println("offer-wall server on http://127.0.0.1:" + server.port()
                + " (headUrl 127.0.0.1:" + server.port() + "/mobile)");
    }

    private String base() {
        return "http://127.0.0.1:" + port();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = GatewayServer.parseForm(ex.getRequestURI().getRawQuery());
            q.putAll(GatewayServer.parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            if (path.startsWith("/mobile")) {
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(api(q)).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/callback/")) {
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(claim(q)).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/files/")) {
                // a few bytes standing in for the offer's APK
                send(ex, 200, "application/vnd.android.package-archive",
                        ("PK\u0003\u0004 fake apk " + path).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/reg/")) {
                String page = "<html><body><h3>注册</h3><form><input name=\"phone\"/><button>提交</button></form></body></html>";
                send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", png(path));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private synchronized Map<String, Object> api(Map<String, String> q) {
        String action = q.getOrDefault("action", "");
        if ("apiuserinfo".equals(action)) {
            return userInfo(q);
        }
        Member m = members.get(q.get("member_id"));
        if (m == null || !m.token.equals(q.get("token"))) {
            return error("会员验证失败");
        }
        Map<String, String> offer = offer(q.get("oid"));
        switch (action) {
            case "appofferlist": {
                List<Object> data = new ArrayList<>();
                for (Map<String, String> o : offers) {
                    data.add(listItem(o));
                }
                Map<String, Object> r = ok();
                r.put("data", data);
                return r;
            }
            case "myoffers": {
                boolean finished = "2".equals(q.get("select_type"));
                List<Object> data = new ArrayList<>();
                for (Record rec : records.values()) {
                    if (rec.member == m && rec.finished == finished) {
                        data.add(recordItem(rec));
                    }
                }
                Map<String, Object> r = ok();
                r.put("total_num", String.valueOf(data.size()));
                r.put("data", data);
                return r;
            }
            case "userinfo": {
                Map<String, Object> r = ok();
                r.put("membervc", String.valueOf(m.points));
                r.put("vc_name", VC_NAME);
                return r;
            }
            case "appofferdetail": {
                if (offer == null) {
                    return error("任务不存在");
                }
                Map<String, Object> r = ok();
                r.put("data", detail(offer, m));
                return r;
            }
            case "download":
            case "offerreg": {
                if (offer == null) {
                    return error("任务不存在");
                }
                boolean register = isRegister(offer);
                if (register != "offerreg".equals(action)) {
                    return error(register ? "该任务需要注册" : "该任务不是注册任务");
                }
                Record rec = openRecord(m, offer);
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("tid", rec.tid);
                data.put("oid", offer.get("e_offer_id"));
                data.put("un_id", m.uid);
                data.put("target_url", register ? base() + "/reg/" + offer.get("e_offer_id") + ".html"
                        : base() + "/files/" + offer.get("e_offer_id") + "/" + offer.get("apk_filename"));
                Map<String, Object> res = ok();
                res.put("data", data);
                return res;
            }
            case "adpop":
                if (offer == null || !offer.get("ad_config_id").equals(q.get("config_id"))) {
                    return error("任务配置不存在");
                }
                if (q.getOrDefault("submit_data", "").trim().isEmpty()) {
                    return error("请填写内容");
                }
                return ok();
            default:
                return error("未知操作");
        }
    }

    private Map<String, Object> userInfo(Map<String, String> q) {
        String pid = q.get("ert_sdk_pid");
        String uid = q.get("ert_sdk_uid");
        if (pid == null || pid.isEmpty() || uid == null || uid.isEmpty()) {
            return error("商户或用户参数为空");
        }
        Member m = null;
        for (Member x : members.values()) {
            if (x.pid.equals(pid) && x.uid.equals(uid)) {
                m = x;
            }
        }
        if (m == null) {
            m = new Member();
            m.id = String.valueOf(nextMember++);
            m.pid = pid;
            m.uid = uid;
            members.put(m.id, m);
        }
        m.token = UUID.randomUUID().toString().replace("-", "");
        Map<String, Object> r = ok();
        r.put("member_id", m.id);
        r.put("token", m.token);
        return r;
    }

    private synchronized Map<String, Object> claim(Map<String, String> q) {
        String tid = q.getOrDefault("tid", "");
        String uid = q.getOrDefault("uid", "");
        if (!md5(SIGN_SALT + tid + uid).equals(q.get("sign"))) {
            return error("签名错误");
        }
        Record rec = records.get(tid);
        if (rec == null || !rec.member.uid.equals(uid)) {
            return error("任务记录不存在");
        }
        if (rec.finished) {
            return error("奖励已领取");
        }
        rec.finished = true;
        rec.finishedAt = new Date();
        int points = Integer.parseInt(rec.offer.get("vc_amount"));
        rec.member.points += points;
        Map<String, Object> r = ok();
        r.put("vc_points", String.valueOf(points));
        r.put("membervc", String.valueOf(rec.member.points));
        return r;
    }

    private Record openRecord(Member m, Map<String, String> offer) {
        for (Record rec : records.values()) {
            if (rec.member == m && rec.offer == offer && !rec.finished) {
                return rec;
            }
        }
        Record rec = new Record();
        rec.tid = String.valueOf(nextRecord++);
        rec.member = m;
        rec.offer = offer;
        rec.opened = new Date();
        records.put(rec.tid, rec);
        return rec;
    }

    private Map<String, String> offer(String oid) {
        for (Map<String, String> o : offers) {
            if (o.get("e_offer_id").equals(oid)) {
                return o;
            }
        }
        return null;
    }

    private static boolean isRegister(Map<String, String> offer) {
        String t = offer.get("offer_type_id");
        return "16".equals(t) || "17".equals(t) || "18".equals(t);
    }

    private String completed(Map<String, String> offer) {
        int n = Integer.parseInt(offer.get("complate_num"));
        for (Record rec : records.values()) {
            if (rec.offer == offer && rec.finished) {
                n++;
            }
        }
        return String.valueOf(n);
    }

    private String image(Map<String, String> offer, String kind) {
        return base() + "/img/" + kind + "_" + offer.get("e_offer_id") + ".png";
    }

    private Map<String, Object> listItem(Map<String, String> o) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("e_offer_id", o.get("e_offer_id"));
        d.put("offer_star", o.get("offer_star"));
        d.put("name", o.get("name"));
        d.put("image_url", image(o, "icon"));
        d.put("apk_size", o.get("apk_size"));
        d.put("currency_name", VC_NAME);
        d.put("complate_num", completed(o));
        d.put("vc_amount", o.get("vc_amount"));
        d.put("firstECoin", o.get("eCoin"));
        d.put("all_step_vc", o.get("vc_amount"));
        d.put("all_step_eCoin", o.get("eCoin"));
        d.put("shortDesc", o.get("shortDesc"));
        d.put("description", o.get("description"));
        d.put("recommendation", o.get("recommendation"));
        return d;
    }

    private Map<String, Object> detail(Map<String, String> o, Member m) {
        Record rec = null;
        for (Record r : records.values()) {
            if (r.member == m && r.offer == o && (rec == null || !r.finished)) {
                rec = r;
            }
        }
        String status = rec == null ? "0" : rec.finished ? "2" : "1";
        Map<String, Object> d = new LinkedHashMap<>();
        for (String k : new String[] {"e_offer_id", "name", "apk_size", "offer_type_id", "offer_star",
                "howtodo", "offer_instruction", "type", "first_step_name", "apk_filename", "apk_package",
                "apk_version", "popup", "ad_config_id", "ad_validate_txt", "virus", "ad", "free"}) {
            d.put(k, o.get(k));
        }
        d.put("image_url", image(o, "icon"));
        d.put("offer_url", base() + "/files/" + o.get("e_offer_id") + "/" + o.get("apk_filename"));
        d.put("complate_num", completed(o));
        d.put("image_gongluetu_url", image(o, "guide"));
        d.put("currency_name", VC_NAME);
        d.put("first_step_status", status);
        d.put("first_step_status_str", new String[] {"未参与", "进行中", "已完成"}[Integer.parseInt(status)]);
        d.put("current_step", "1");
        d.put("first_step_vcpoint", o.get("vc_amount"));
        d.put("first_step_eCoin", o.get("eCoin"));
        d.put("total_vc", o.get("vc_amount"));
        d.put("total_eCoin", o.get("eCoin"));
        d.put("service_no", "S" + o.get("e_offer_id"));
        d.put("unique_id", rec == null ? "" : rec.tid);
        List<Object> shows = new ArrayList<>();
        for (int i = 1; i <= Integer.parseInt(o.get("pictures")); i++) {
            Map<String, String> p = new LinkedHashMap<>();
            p.put("miniImage", image(o, "mini" + i));
            p.put("image", image(o, "shot" + i));
            shows.add(p);
        }
        d.put("productShow", shows);
        return d;
    }

    private Map<String, Object> recordItem(Record rec) {
        Map<String, String> o = rec.offer;
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("time_delay_string", rec.finished ? "" : "24小时内");
        d.put("select_type", rec.finished ? "2" : "1");
        d.put("e_pid", rec.member.pid);
        d.put("e_oid", o.get("e_offer_id"));
        d.put("name", o.get("name"));
        d.put("offer_star", o.get("offer_star"));
        d.put("apk_size", o.get("apk_size"));
        d.put("complate_num", completed(o));
        d.put("image_url", image(o, "icon"));
        d.put("oper_ts", fmt.format(rec.opened));
        d.put("f_record_ts", rec.finished ? fmt.format(rec.finishedAt) : "");
        d.put("vc_points", o.get("vc_amount"));
        d.put("vc_name", VC_NAME);
        d.put("eCoin", o.get("eCoin"));
        d.put("statuscode", rec.finished ? "2" : "1");
        d.put("statuscode_str", rec.finished ? "已完成" : "进行中");
        d.put("step", "1");
        d.put("o_type", o.get("offer_type_id"));
        return d;
    }

    private static Map<String, Object> ok() {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("flg", "1");
        return r;
    }

    private static Map<String, Object> error(String message) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("flg", "0");
        r.put("errorMessage", message);
        return r;
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // a solid square whose colour follows the picture's name, so pictures tell apart
    private static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        Color c = new Color(Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.6f, 0.85f));
        for (int x = 0; x < 48; x++) {
            for (int y = 0; y < 48; y++) {
                img.setRGB(x, y, c.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    public static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if ("HEAD".equals(ex.getRequestMethod())) {
            // a length check asks for the headers only
            ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            ex.sendResponseHeaders(code, -1);
            ex.close();
            return;
        }
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
        ex.close();
    }
}
