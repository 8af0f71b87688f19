/* Stand-in routes for the user centre: captcha, SMS codes, register, login, user info, avatar, my business. Part of StubServer. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

/**
 * The user centre keeps its accounts and records in memory, starting from the resource stubserver/users.json
 * (accounts, the forms of the seeded records, records). A session lives in the cookie WSGASESSION, set by the
 * first reply that needs one (the captcha); it holds the captcha last shown and the signed-in account.
 * Text codes go to a phone number (SMS is the host's: a test reads them with {@link #smsCode}) and last five
 * minutes. Records are the forms a user handed in: bizstate 2 in progress, 3 done (with feedback, then a
 * star rating); itemtype 0 a business, 1 a consult.
 */
public final class UserRoutes {

    static final String SESSION_COOKIE = "WSGASESSION";
    private static final long CODE_LIFE = 5 * 60 * 1000;
    private static final Random RANDOM = new Random();
    private static final AtomicLong ids = new AtomicLong(2000);

    /** Session id -> {captcha, user}. */
    private static final Map<String, Map<String, String>> sessions = new ConcurrentHashMap<>();
    /** Account id -> account. */
    private static final Map<String, JsonObject> accounts = new ConcurrentHashMap<>();
    /** Phone number -> {code, time}. */
    private static final Map<String, String[]> codes = new ConcurrentHashMap<>();
    /** Reset id (sendValideCode) -> phone number. */
    private static final Map<String, String> resets = new ConcurrentHashMap<>();
    private static final List<JsonObject> records = new CopyOnWriteArrayList<>();
    /** File key -> uploaded bytes. */
    private static final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private static volatile String lastCaptcha;
    private static volatile String release;

    private UserRoutes() {
    }

    static void register(StubServer server) {
        seed();
        server.route("/wsga/user/captcha", UserRoutes::captcha);
        server.route("/wsga/user/loginApp", UserRoutes::login);
        server.route("/wsga/center/userjson", request -> json(userJson(user(request))));
        server.route("/wsga/mobileUser/logout", request -> {
            Map<String, String> session = sessions.get(String.valueOf(request.cookie(SESSION_COOKIE)));
            if (session != null) {
                session.remove("user");
            }
            return text("true");
        });
        server.route("/wsga/user/regcheck", request -> {
            Map<String, String> p = request.params();
            for (String key : new String[]{"username", "idcard", "mobilephone"}) {
                if (p.containsKey(key) && find(key, p.get(key)).size() > 0) {
                    return text("false");
                }
            }
            return text("true");
        });
        server.route("/wsga/user/sendAuthcode/emailOrPhone", request -> {
            Map<String, String> p = request.params();
            JsonObject reply = new JsonObject();
            String captcha = session(request).get("captcha");
            boolean right = captcha != null && captcha.equalsIgnoreCase(p.get("code"));
            if (right) {
                issueCode(p.get("emailOrPhone"));
            }
            reply.addProperty("status", right ? 1 : 0);
            return json(reply);
        });
        server.route("/wsga/user/registerApp", UserRoutes::registerAccount);
        server.route("/wsga/user/findtokencheck", request ->
                text(String.valueOf(!holders(request.params()).isEmpty())));
        server.route("/wsga/user/sendValideCode", request -> {
            Map<String, String> p = request.params();
            if (holders(p).isEmpty()) {
                return text("");
            }
            String id = UUID.randomUUID().toString().replace("-", "");
            resets.put(id, p.get("bindcount"));
            issueCode(p.get("bindcount"));
            return text(id);
        });
        server.route("/wsga/user/enterPass", request -> text(resetPassword(request.params())));
        server.route("/wsga/center/settings/saveOtherinfo", request -> {
            JsonObject account = user(request);
            String key = request.params().get("userphoto");
            if (account == null || key == null || !files.containsKey(key)) {
                return text("false");
            }
            account.addProperty("userphoto", key);
            return text("true");
        });
        server.route("/wsga/file/upload", UserRoutes::upload);
        server.route("/wsga/file/downloaduserphoto", request -> {
            byte[] data = files.get(String.valueOf(request.query.get("filekey")));
            return data == null ? StubServer.Response.text(404, "no such file")
                    : new StubServer.Response(200, "image/png", data);
        });
        server.route("/wsga/center/home/itemList", UserRoutes::itemList);
        server.route("/wsga/form/formdata", request -> formData(request, false));
        server.route("/wsga/form/pubformdata", request -> formData(request, true));
        server.route("/wsga/form/isevaluate", request -> {
            Map<String, String> p = request.params();
            JsonObject record = record(p.get("itemkey"));
            boolean own = record != null && record.get("user").getAsString().equals(p.get("userid"));
            return text(own ? String.valueOf(record.get("star").getAsInt()) : "0");
        });
        server.route("/wsga/form/saveevaluate", request -> {
            Map<String, String> p = request.params();
            JsonObject account = user(request);
            JsonObject record = record(p.get("itemid"));
            int star = Integer.parseInt(p.get("starlevel"));
            if (account == null || record == null || !record.get("user").getAsString().equals(account.get("id").getAsString())
                    || record.get("bizstate").getAsInt() != 3 || record.get("star").getAsInt() != 0 || star < 1 || star > 5) {
                return text("0");
            }
            record.addProperty("star", star);
            return text("1");
        });
        server.route("/app/upgrade/android.json", request -> {
            JsonObject info = JsonParser.parseString(StubServer.text("/app/upgrade/android.json")).getAsJsonObject();
            if (release != null) {
                info.addProperty("version", release);
            }
            info.addProperty("installUrl", "http://" + request.header("Host") + "/app/upgrade/app-release.apk");
            return json(info);
        });
    }

    /**
     * Files a form handed in by the account signed in on the request as a new record in progress; itemType 0 is a
     * business, 1 a consult; formtable is the form as shown ({bizname, fieldList}), values its fields by enname.
     * Returns the record's id, or null when nobody is signed in.
     */
    static String addBusiness(StubServer.Request request, int itemType, String formKey, JsonObject formtable,
                              Map<String, String> values) {
        JsonObject account = user(request);
        if (account == null) {
            return null;
        }
        JsonObject record = new JsonObject();
        record.addProperty("id", "b" + ids.incrementAndGet());
        record.addProperty("formid", formKey);
        record.addProperty("user", account.get("id").getAsString());
        record.addProperty("itemtype", itemType);
        record.addProperty("bizstate", 2);
        record.addProperty("crttime", String.valueOf(System.currentTimeMillis()));
        record.add("formtable", formtable);
        record.add("itemMap", StubServer.GSON.toJsonTree(values));
        add(record);
        return record.get("id").getAsString();
    }

    /** The text code last sent to that phone number, or null. */
    public static String smsCode(String phone) {
        String[] code = codes.get(phone);
        return code == null ? null : code[0];
    }

    /** The captcha last drawn. */
    public static String captcha() {
        return lastCaptcha;
    }

    /** Publishes a release of that version (null: back to the one in the data file). */
    public static void release(String version) {
        release = version;
    }

    private static void seed() {
        JsonObject seed = JsonParser.parseReader(new InputStreamReader(
                UserRoutes.class.getClassLoader().getResourceAsStream("stubserver/users.json"), StandardCharsets.UTF_8))
                .getAsJsonObject();
        for (JsonElement account : seed.getAsJsonArray("accounts")) {
            accounts.put(account.getAsJsonObject().get("id").getAsString(), account.getAsJsonObject());
        }
        JsonObject forms = seed.getAsJsonObject("forms");
        for (JsonElement element : seed.getAsJsonArray("records")) {
            JsonObject record = element.getAsJsonObject();
            record.add("formtable", forms.get(record.get("formid").getAsString()));
            add(record);
        }
    }

    private static void add(JsonObject record) {
        JsonObject formtable = record.getAsJsonObject("formtable");
        record.addProperty("bizname", formtable.get("bizname").getAsString());
        if (!record.has("star")) {
            record.addProperty("star", 0);
        }
        if (!record.has("public")) {
            record.addProperty("public", false);
        }
        records.add(record);
    }

    private static StubServer.Response captcha(StubServer.Request request) throws IOException {
        String code = String.valueOf(1000 + RANDOM.nextInt(9000));
        lastCaptcha = code;
        String id = request.cookie(SESSION_COOKIE);
        Map<String, String> session = id == null ? null : sessions.get(id);
        StubServer.Response response = new StubServer.Response(200, "image/png", draw(code));
        if (session == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            session = new ConcurrentHashMap<>();
            sessions.put(id, session);
            response.header("Set-Cookie", SESSION_COOKIE + "=" + id + "; Path=/");
        }
        session.put("captcha", code);
        return response;
    }

    /** The digits in seven-segment strokes, dark on light. */
    private static byte[] draw(String code) throws IOException {
        int[] segments = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
        BufferedImage image = new BufferedImage(24 * code.length() + 8, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xE8F0F8));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(new Color(0x1A3A6A));
        for (int i = 0; i < code.length(); i++) {
            int s = segments[code.charAt(i) - '0'];
            int x = 8 + 24 * i;
            int[][] bars = {{x, 4, 14, 3}, {x + 13, 4, 3, 16}, {x + 13, 19, 3, 17}, {x, 33, 14, 3},
                    {x - 2, 19, 3, 17}, {x - 2, 4, 3, 16}, {x, 18, 14, 3}};
            for (int b = 0; b < 7; b++) {
                if ((s & (1 << b)) != 0) {
                    g.fillRect(bars[b][0], bars[b][1], bars[b][2], bars[b][3]);
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static StubServer.Response login(StubServer.Request request) {
        Map<String, String> p = request.params();
        Map<String, String> session = session(request);
        JsonObject tip = new JsonObject();
        String captcha = session.get("captcha");
        List<JsonObject> found = find("username", p.get("username"));
        if (captcha == null || !captcha.equalsIgnoreCase(p.get("captcha"))) {
            tip.addProperty("state", 0);
            tip.addProperty("errortext", "验证码错误");
        } else if (found.isEmpty() || !found.get(0).get("password").getAsString().equals(p.get("password"))) {
            tip.addProperty("state", 0);
            tip.addProperty("errortext", "用户名或密码错误");
        } else {
            session.put("user", found.get(0).get("id").getAsString());
            tip.addProperty("state", 1);
            tip.addProperty("username", p.get("username"));
        }
        return json(tip);
    }

    private static StubServer.Response registerAccount(StubServer.Request request) {
        Map<String, String> p = request.params();
        JsonObject reply = new JsonObject();
        String error = null;
        String[] code = codes.get(String.valueOf(p.get("emailOrPhone")));
        if (code == null || !code[0].equals(p.get("validcode")) || expired(code)) {
            error = "短信验证码错误";
        } else if (!find("username", p.get("username")).isEmpty() || !find("idcard", p.get("idcard")).isEmpty()) {
            error = "用户名或身份证号已被注册";
        } else if (!find("mobilephone", p.get("emailOrPhone")).isEmpty()) {
            error = "该手机号已经被注册";
        } else if (p.get("password") == null || !p.get("password").equals(p.get("pwdconfirm"))) {
            error = "两次输入的密码不一致";
        }
        if (error != null) {
            // the person form reads errortext, the company form error
            reply.addProperty("state", 0);
            reply.addProperty("errortext", error);
            reply.addProperty("error", error);
            return json(reply);
        }
        codes.remove(p.get("emailOrPhone"));
        JsonObject account = new JsonObject();
        account.addProperty("id", "u" + ids.incrementAndGet());
        for (String key : new String[]{"username", "password", "realname", "idcard", "firmname", "firmtype", "license",
                "orgcode", "ownername", "owneridcard"}) {
            if (p.containsKey(key)) {
                account.addProperty(key, p.get(key));
            }
        }
        account.addProperty("mobilephone", p.get("emailOrPhone"));
        account.addProperty("usertype", Integer.parseInt(p.get("usertype")));
        account.addProperty("gender", "");
        account.addProperty("userphoto", "");
        accounts.put(account.get("id").getAsString(), account);
        reply.addProperty("state", 1);
        reply.addProperty("message", "注册成功");
        return json(reply);
    }

    /** enterPass answers 1 done, 2 wrong code, 3 code expired, 4 passwords differ, 5 several accounts, 6 or 0 failed. */
    private static String resetPassword(Map<String, String> p) {
        String phone = resets.get(String.valueOf(p.get("authcodeid")));
        if (phone == null || !phone.equals(p.get("operateaccount"))) {
            return "0";
        }
        String[] code = codes.get(phone);
        if (code == null || expired(code)) {
            return "3";
        }
        if (!code[0].equals(p.get("authcode"))) {
            return "2";
        }
        if (p.get("newpassword") == null || !p.get("newpassword").equals(p.get("repassword"))) {
            return "4";
        }
        List<JsonObject> found = find("mobilephone", phone);
        if (found.size() > 1) {
            return "5";
        }
        if (found.isEmpty() || p.get("newpassword").isEmpty()) {
            return "6";
        }
        found.get(0).addProperty("password", p.get("newpassword"));
        codes.remove(phone);
        resets.remove(p.get("authcodeid"));
        return "1";
    }

    private static StubServer.Response upload(StubServer.Request request) {
        String type = String.valueOf(request.header("Content-Type"));
        int at = type.indexOf("boundary=");
        if (at < 0) {
            return StubServer.Response.text(400, "multipart expected");
        }
        byte[] boundary = ("--" + type.substring(at + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        JsonArray keys = new JsonArray();
        byte[] body = request.body;
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, boundary, start + boundary.length);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            if (head.contains("filename=\"")) {
                String name = head.substring(head.indexOf("filename=\"") + 10);
                name = name.substring(0, name.indexOf('"'));
                String key = "f" + ids.incrementAndGet() + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
                byte[] data = new byte[next - 2 - (headEnd + 4)];
                System.arraycopy(body, headEnd + 4, data, 0, data.length);
                files.put(key, data);
                keys.add(key);
            }
            start = next;
        }
        return json(keys);
    }

    private static StubServer.Response itemList(StubServer.Request request) {
        Map<String, String> p = request.params();
        JsonObject account = user(request);
        JsonObject reply = new JsonObject();
        if (account == null) {
            return json(reply);
        }
        JsonArray list = new JsonArray();
        for (JsonObject record : records) {
            if (record.get("user").getAsString().equals(account.get("id").getAsString())
                    && record.get("bizstate").getAsString().equals(p.get("bizstate"))
                    && record.get("itemtype").getAsString().equals(p.get("itemtype"))) {
                JsonObject item = new JsonObject();
                item.add("id", record.get("id"));
                item.add("formid", record.get("formid"));
                item.add("bizname", record.get("bizname"));
                item.add("crttime", record.get("crttime"));
                list.add(item);
            }
        }
        JsonObject bizlist = new JsonObject();
        bizlist.addProperty("pageNumber", 1);
        bizlist.addProperty("totalCount", list.size());
        bizlist.add("list", list);
        reply.add("bizlist", bizlist);
        return json(reply);
    }

    /**
     * A record's form, values and result: the user's own, or (pubformdata) a public one. Without an itemkey
     * (a blank form asked for by its formkey) it is not a record: that falls through to the data files.
     */
    private static StubServer.Response formData(StubServer.Request request, boolean published) {
        Map<String, String> p = request.params();
        if (!p.containsKey("itemkey")) {
            return null;
        }
        JsonObject record = record(p.get("itemkey"));
        JsonObject account = user(request);
        boolean visible = record != null && record.get("formid").getAsString().equals(p.get("formkey"))
                && (published ? record.get("public").getAsBoolean()
                : account != null && record.get("user").getAsString().equals(account.get("id").getAsString()));
        JsonObject reply = new JsonObject();
        if (!visible) {
            reply.addProperty("message", "没有该事项");
            return json(reply);
        }
        reply.add("formtable", record.get("formtable"));
        reply.add("itemMap", record.get("itemMap"));
        JsonObject formitem = new JsonObject();
        formitem.add("id", record.get("id"));
        formitem.addProperty("feedback", record.has("feedback") ? record.get("feedback").getAsString() : "");
        reply.add("formitem", formitem);
        return json(reply);
    }

    private static JsonObject record(String id) {
        for (JsonObject record : records) {
            if (record.get("id").getAsString().equals(id)) {
                return record;
            }
        }
        return null;
    }

    private static Map<String, String> session(StubServer.Request request) {
        Map<String, String> session = sessions.get(String.valueOf(request.cookie(SESSION_COOKIE)));
        return session == null ? new ConcurrentHashMap<>() : session;
    }

    /** The account signed in on the request's session, or null. */
    static JsonObject user(StubServer.Request request) {
        String id = session(request).get("user");
        return id == null ? null : accounts.get(id);
    }

    private static JsonObject userJson(JsonObject account) {
        JsonObject user = new JsonObject();
        for (String key : new String[]{"id", "username", "realname", "userphoto", "mobilephone", "gender", "idcard"}) {
            user.addProperty(key, account == null ? "" : account.get(key).getAsString());
        }
        user.addProperty("usertype", account == null ? 0 : account.get("usertype").getAsInt());
        return user;
    }

    private static List<JsonObject> find(String key, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject account : accounts.values()) {
            if (value != null && account.has(key) && account.get(key).getAsString().equals(value)) {
                found.add(account);
            }
        }
        return found;
    }

    /** The accounts with that ID card whose phone number is the bindcount. */
    private static List<JsonObject> holders(Map<String, String> p) {
        List<JsonObject> found = find("idcard", p.get("idcard"));
        found.retainAll(find("mobilephone", p.get("bindcount")));
        return found;
    }

    private static void issueCode(String phone) {
        if (phone != null && !phone.isEmpty()) {
            codes.put(phone, new String[]{String.valueOf(100000 + RANDOM.nextInt(900000)),
                    String.valueOf(System.currentTimeMillis())});
        }
    }

    private static boolean expired(String[] code) {
        return System.currentTimeMillis() - Long.parseLong(code[1]) > CODE_LIFE;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = from; i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static StubServer.Response json(JsonElement value) {
        return StubServer.Response.json(value);
    }

    private static StubServer.Response text(String text) {
        return StubServer.Response.text(200, text);
    }
}
