// Stand-in for the app's server (a game's server, not rebuilt): one small HTTP server on loopback
// answering the addresses and RPC operations the app calls, from the request and in-memory state.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import standin.Ids;

public class GameServer {
    private static final String AES_KEY = "YOUR_AES_KEY_16B";
    private static final String PRIVATE_KEY = "MIICeAIBADANBgkqhkiG9w0BAQEFAASCAmIwggJeAgEAAoGBANG75SuaAhtZN4FsVNSCXTnNkGHOqwpDYAurPiZxUV6TgZigGRiRxfavrBWO8H7b58W4KpCvZw3gHjAU8dvtcPuEiO7VfNspry4lMk/z3lO//ABfUIyC7uBpXHRXRzXU6vHKdGBY6wzsQ7swhN1Po8CDiqqbM9UBqMbbVhfWgfh9AgMBAAECgYBKdBpBpTV0QfKrViqzGehAWdIUdopPZWWWHt88RGPvYAvUg5kFGNKe5PQA3zJOxn/7t4ocvLenvFTbGsRVH3BIpEij+p2/AXky9ZPHPV9C5KbimoMgCYs7FQ2e3IV8wPYCOZZ9wyFwRqRkRLZIm7uELoaBnbDF6J70pY2jDEqe4QJBAPvZ9gJgurxrGuDxJwkXpTvePjZsV4os+xfnStwcPtjZDol2TxHIpIw6uEQ4EHKc93GtCOZtnCCKTjjkfu9EZ6UCQQDVMFP54PbUocnivjfnBLIEJWzYEpTOYR9s5J51m24a8uCbP17NgkGNqPYli8J2+i0agc37kUm7jdYVPeJuNDX5AkEA7ctLm80nI7ZhJ5iqicw4qEFcLli3gvCbmGM7bH6C3I59Sk9Zsunma70ZtNfWt9D7VerSJ3fA3XyZBODB9Tp6PQJBAL885AfCQwkIvNY2dmU4tAu+Gr5VJMFhJFSFXJP5QrLP7qW1GfDWCMHvsCaMEXyy/OTLTiB9+xtQp5tUcRsUoNkCQQDszwIJxOPeS63xqLqwIeXUQa5/0makSFOZnE/eSiBVXDeSpw61XO8/aqIojjSVaOGMrHY6VEo3/gOd6YE6kxDq";
    private static final List<String> JSON_PATHS = Arrays.asList("/app/info", "/mgw.htm", "/userinfo/tokenLogin",
            "/userinfo/wxBind", "/userinfo/shareInfo", "/hc/openProfit", "/userinfo/safV1");
    private static final Map<String, String> PAGES = Map.of("/privacy.html", "隐私政策", "/agreement.html", "用户协议",
            "/friend.html", "邀请好友");

    private static HttpServer server;
    private static final Map<String, String> switches = new HashMap<>();
    private static final Map<String, Device> devices = new HashMap<>();
    private static final Map<String, Record> records = new HashMap<>();
    private static final List<JSONObject> safReports = new ArrayList<>();
    private static int recordCount;
    private static int safsCount;

    /** Balance in cents and the bound WeChat name and picture. */
    private static class Device {
        long cents;
        String username;
        String userpic;
    }

    /** A reported ad view: the device it pays and what it pays, until the reward report uses it. */
    private static class Record {
        final String device;
        final long cents;

        Record(String device, long cents) {
            this.device = device;
            this.cents = cents;
        }
    }

    public static synchronized void start(int port) {
        if (server != null) {
            return;
        }
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("server stand-in cannot bind port " + port, e);
        }
        server.createContext("/", GameServer::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "game-server");
            t.setDaemon(true);
            return t;
        }));
        // The dispatcher thread takes its daemon flag from the thread that starts the server, so a
        // daemon thread starts it and the server never keeps the JVM alive.
        Thread starter = new Thread(server::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public static synchronized void set(String name, String value) {
        switches.put(name, value);
    }

    /** The security reports received (/userinfo/safV1), oldest first. */
    public static synchronized List<JSONObject> securityReports() {
        return new ArrayList<>(safReports);
    }

    public static synchronized void reset() {
        switches.clear();
        devices.clear();
        records.clear();
        safReports.clear();
        recordCount = 0;
        safsCount = 0;
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            String base = "http://" + ex.getRequestHeaders().getFirst("Host");
            if (method.equals("POST") && JSON_PATHS.contains(path)) {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                String ip = ex.getRemoteAddress().getAddress().getHostAddress();
                JSONObject reply = reply(path, ex.getRequestHeaders().getFirst("Operation-Type"), body, base, ip);
                if (reply == null) {
                    send(ex, 503, "text/plain", new byte[0]);
                } else {
                    send(ex, 200, "application/json; charset=utf-8", reply.toJSONString().getBytes(StandardCharsets.UTF_8));
                }
            } else if (method.equals("GET") && path.endsWith(".png") && (path.startsWith("/img/head/") || path.startsWith("/img/qr/"))) {
                send(ex, 200, "image/png", png(path.startsWith("/img/qr/"), path.substring(path.lastIndexOf('/') + 1, path.length() - 4)));
            } else if (method.equals("GET") && PAGES.containsKey(path)) {
                String title = PAGES.get(path);
                String html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                        + title + "</h1></body></html>";
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", new byte[0]);
            }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Null when the switch rpc=down makes the RPC gateway unavailable. */
    private static synchronized JSONObject reply(String path, String op, String body, String base, String ip) {
        if (path.equals("/mgw.htm") && "down".equals(switches.get("rpc"))) {
            return null;
        }
        String action = switches.remove("action");
        if (action != null && !action.isEmpty()) {
            int colon = action.indexOf(':');
            String name = colon < 0 ? action : action.substring(0, colon);
            String text = colon < 0 ? "" : action.substring(colon + 1);
            JSONObject r = obj("ret_code", 0, "ret_action", name, "msg_desc", text);
            if (name.equals("quick")) {
                r.put("ret_cpi", text);
            }
            return r;
        }
        JSONObject r;
        try {
            r = answer(path, op, body, base, ip);
        } catch (Exception e) {
            r = obj("ret_code", -1, "msg_desc", path.equals("/hc/openProfit") ? "bad data" : "bad request");
        }
        String safs = switches.get("safs");
        if (r.getIntValue("ret_code") == 1 && safs != null && !safs.isEmpty()) {
            JSONArray list = new JSONArray();
            for (String s : safs.split(",")) {
                list.add(Integer.parseInt(s.trim()));
            }
            r.put("safs", list);
            r.put("safs_data", "sd-" + (++safsCount));
        }
        return r;
    }

    private static JSONObject answer(String path, String op, String body, String base, String ip) throws Exception {
        int isReal = "1".equals(switches.get("isReal")) ? 1 : 0;
        if (path.equals("/app/info")) {
            Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
            aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            JSON.parseObject(new String(aes.doFinal(Base64.getMimeDecoder().decode(body.trim())), StandardCharsets.UTF_8));
            return obj("ret_code", 1, "protocolUrl", base + "/privacy.html", "userAgreement", base + "/agreement.html",
                    "userFriendUrl", base + "/friend.html", "isReal", isReal);
        }
        if (path.equals("/hc/openProfit")) {
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY))));
            String data = JSON.parseObject(body).getString("data");
            String[] parts = new String(rsa.doFinal(Base64.getDecoder().decode(data)), StandardCharsets.UTF_8).split(",");
            long cents = Math.round(Double.parseDouble(parts[2]) * 10);
            if ("1".equals(switches.get("has_max"))) {
                String text = "今日红包已领完，请明日再来哦！";
                return obj("ret_code", 0, "ret_action", "toast", "msg_desc", text, "has_max", 1, "open_toast", text);
            }
            String id = "R" + (++recordCount);
            records.put(id, new Record(parts[0], cents));
            return obj("ret_code", 1, "has_max", 0, "data", id);
        }
        JSONObject req = JSON.parseObject(body);
        String eid = str(req, "equipmentid");
        Device device = devices.computeIfAbsent(eid, k -> new Device());
        String usercode = String.valueOf(100000 + Math.floorMod(eid.hashCode(), 900000));
        switch (path) {
            case "/userinfo/tokenLogin":
                return obj("ret_code", 1, "userid", eid, "token", "T" + Ids.md5(eid + "token").substring(0, 16),
                        "usercode", usercode, "client_ip", ip, "bindwx", device.username != null ? 1 : 0,
                        "username", device.username != null ? device.username : "",
                        "userpic", device.userpic != null ? device.userpic : "");
            case "/userinfo/wxBind":
                String code = str(req, "data");
                if (code.isEmpty()) {
                    return obj("ret_code", -1, "msg_desc", "授权码无效");
                }
                device.username = "微信用户" + code.substring(0, Math.min(4, code.length()));
                device.userpic = base + "/img/head/" + code + ".png";
                return obj("ret_code", 1, "username", device.username, "userpic", device.userpic);
            case "/userinfo/shareInfo":
                return obj("ret_code", 1, "qrcode", base + "/img/qr/" + usercode + ".png", "usercode", usercode,
                        "userimage", device.userpic != null ? device.userpic : base + "/img/head/" + eid + ".png",
                        "welcome", "快来和我一起玩吧！",
                        "username", device.username != null ? device.username : "玩家" + usercode);
            case "/userinfo/safV1":
                safReports.add(req);
                return obj("ret_code", 1);
            default:
                return rpc(op == null ? "" : op, req, base, ip, isReal);
        }
    }

    private static JSONObject rpc(String op, JSONObject req, String base, String ip, int isReal) {
        switch (op) {
            case "equipmentRegisterPost":
                String id = "E" + Ids.md5(str(req, "androidid") + str(req, "oaid") + str(req, "smid")).substring(0, 12);
                devices.computeIfAbsent(id, k -> new Device());
                long now = System.currentTimeMillis();
                return obj("ret_code", 1, "equipmentid", id, "registerTime", now,
                        "registerDate", Long.parseLong(new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date(now))),
                        "ip", ip, "isReal", isReal, "userPic", base + "/img/head/" + id + ".png",
                        "adChannel", req.getString("channel"));
            case "hcOpenRdinfoPost":
                Record record = records.remove(str(req, "data"));
                if (record == null) {
                    return obj("ret_code", 0, "ret_action", "toast", "msg_desc", "奖励已领取");
                }
                Device owner = devices.computeIfAbsent(record.device, k -> new Device());
                owner.cents += record.cents;
                return obj("ret_code", 1, "income", money(record.cents), "balls", money(owner.cents));
            case "hcWithdrawTxPost":
                long cents;
                try {
                    cents = Integer.parseInt(str(req, "amountid")) * 30L;
                } catch (NumberFormatException e) {
                    return obj("ret_code", -1, "msg_desc", "档位无效");
                }
                String refused = switches.get("withdraw");
                if (refused != null && !refused.isEmpty()) {
                    return obj("ret_code", -1, "msg_desc", refused);
                }
                Device device = devices.computeIfAbsent(str(req, "equipmentid"), k -> new Device());
                if (device.cents < cents) {
                    return obj("ret_code", 2, "msg_desc", "余额不足");
                }
                device.cents -= cents;
                return obj("ret_code", 1, "money", money(cents), "income", money(cents), "balls", money(device.cents));
            default:
                return obj("ret_code", -1, "msg_desc", "unknown operation");
        }
    }

    /** A head picture (96x96, one colour from the name's hash) or a QR-like code (200x200, 8-px cells from the name's MD5 bits, white border). */
    private static byte[] png(boolean qr, String name) throws IOException {
        int size = qr ? 200 : 96;
        byte[] bits = md5Bytes(name);
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                int cell = (y - 20) / 8 * 20 + (x - 20) / 8;
                boolean black = x >= 20 && x < 180 && y >= 20 && y < 180 && (bits[cell / 8 % 16] >> (cell % 8) & 1) == 1;
                image.setRGB(x, y, !qr ? name.hashCode() & 0xFFFFFF : black ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static JSONObject obj(Object... keyValues) {
        JSONObject o = new JSONObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            o.put((String) keyValues[i], keyValues[i + 1]);
        }
        return o;
    }

    private static String str(JSONObject o, String key) {
        String s = o == null ? null : o.getString(key);
        return s == null ? "" : s;
    }

    private static String money(long cents) {
        return String.format(Locale.ROOT, "%d.%02d", cents / 100, cents % 100);
    }

    private static byte[] md5Bytes(String text) {
        try {
            return MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
