/* Stand-in routes for the online business services: forms, consults, queries. Part of StubServer. */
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
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Forms (wsga/form): a form's fields are the data file wsga/form/formdata/<formkey>.json; a submission
 * (saveform) is checked against it and filed with the user centre as a record of the signed-in user
 * (UserRoutes.addBusiness), which answers for the records (formdata with an itemkey). The public answers of
 * a consult form are the data file wsga/form/itemList/<formkey>.json, paged. Queries
 * (wsga/query): duplicate names, traffic violations and scores, ID card progress, answered from data files
 * under wsga/query. The picture captchas and the SMS code are issued here and checked here; a picture
 * captcha is used up by its check.
 */
public final class BusinessRoutes {

    /** Kind ("car", "license": picture captchas; "sms": the text message code) -> the code issued. */
    private static final Map<String, String> codes = new ConcurrentHashMap<>();
    private static final Random random = new Random();

    private BusinessRoutes() {
    }

    static void register(StubServer server) {
        // a form's fields here; with an itemkey, a user's record, which the user centre (registered before) keeps
        StubServer.Route[] records = new StubServer.Route[2];
        records[0] = server.route("/wsga/form/formdata", request -> request.params().containsKey("itemkey")
                ? records[0].handle(request) : formData(request));
        // the public answers listed here; any other public record from the user centre
        records[1] = server.route("/wsga/form/pubformdata", request -> {
            StubServer.Response answer = publicItem(request);
            return answer != null ? answer : records[1].handle(request);
        });
        server.route("/wsga/form/itemList", BusinessRoutes::itemList);
        server.route("/wsga/form/saveform", BusinessRoutes::saveForm);
        server.route("/wsga/query/duplicate", request -> {
            JsonArray found = new JsonArray();
            for (JsonElement e : data("/wsga/query/duplicate.json").getAsJsonArray()) {
                if (e.getAsJsonObject().get("name").getAsString().equals(request.params().get("name"))) {
                    found.add(e);
                }
            }
            return StubServer.Response.json(found);
        });
        server.route("/wsga/query/car/captcha", request -> captcha("car"));
        server.route("/wsga/query/car/doquery", BusinessRoutes::traffic);
        server.route("/wsga/query/license/captcha", request -> captcha("license"));
        server.route("/wsga/query/license/dosendmsg", request -> {
            Map<String, String> p = request.params();
            if (!check("license", p.get("checkcode"), true)) {
                return reply("code", 0, "message", "图片验证码错误");
            }
            codes.put("sms", String.format("%06d", random.nextInt(1000000)));
            return reply("code", 1, "message", "短信验证码已发送至" + p.get("tel"));
        });
        server.route("/wsga/query/license/doquery", request -> {
            Map<String, String> p = request.params();
            if (!check("sms", p.get("checkcode"), false)) {
                return reply("message", "短信验证码错误");
            }
            for (JsonElement e : data("/wsga/query/license/records.json").getAsJsonArray()) {
                JsonObject record = e.getAsJsonObject();
                if (record.get("gmsfhm").getAsString().equalsIgnoreCase(p.get("idcard"))
                        && record.get("xm").getAsString().equals(p.get("name"))) {
                    JsonObject data = new JsonObject();
                    data.add("gmsfzblzt", record);
                    JsonObject answer = json("message", "查询成功");
                    answer.add("data", data);
                    return StubServer.Response.json(answer);
                }
            }
            return reply("message", "未查询到您的证件办理信息");
        });
    }

    /** The code last issued of a kind ("car", "license", "sms"), as the user reads it off the picture or the phone. */
    public static String code(String kind) {
        return codes.get(kind);
    }

    /** ?formkey: the form's fields. */
    private static StubServer.Response formData(StubServer.Request request) throws IOException {
        JsonObject form = form(request.params().get("formkey"));
        return form == null ? StubServer.Response.text(404, "no such form") : StubServer.Response.json(form);
    }

    /** formkey + itemkey: a public answer of a consult form, or null. */
    private static StubServer.Response publicItem(StubServer.Request request) throws IOException {
        Map<String, String> p = request.params();
        JsonObject form = form(p.get("formkey"));
        for (JsonElement e : publicItems(p.get("formkey"))) {
            JsonObject item = e.getAsJsonObject();
            if (form != null && item.get("id").getAsString().equals(p.get("itemkey"))) {
                JsonObject formItem = new JsonObject();
                formItem.add("id", item.get("id"));
                formItem.add("feedback", item.get("feedback"));
                JsonObject answer = form.deepCopy();
                answer.add("itemMap", item.get("info"));
                answer.add("formitem", formItem);
                return StubServer.Response.json(answer);
            }
        }
        return null;
    }

    /** ?formkey&pageNo: one page (10 items) of the form's public answers. */
    private static StubServer.Response itemList(StubServer.Request request) throws IOException {
        Map<String, String> p = request.params();
        JsonArray all = publicItems(p.get("formkey"));
        int pageSize = 10;
        int pageNo = Math.max(1, Integer.parseInt(p.getOrDefault("pageNo", "1")));
        JsonArray list = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(all.size(), pageNo * pageSize); i++) {
            list.add(all.get(i));
        }
        JsonObject page = new JsonObject();
        page.addProperty("pageNo", pageNo);
        page.addProperty("pageSize", pageSize);
        page.addProperty("totalCount", all.size());
        page.add("list", list);
        return StubServer.Response.json(page);
    }

    /** POST formkey + one value per field (by enname): checked against the form and filed for the signed-in user. */
    private static StubServer.Response saveForm(StubServer.Request request) throws IOException {
        Map<String, String> p = request.params();
        JsonObject form = form(p.get("formkey"));
        if (form == null) {
            return reply("saveformresult", "false", "message", "表单不存在");
        }
        JsonObject formtable = form.getAsJsonObject("formtable");
        JsonArray fields = formtable.getAsJsonArray("fieldList");
        Map<String, String> values = new LinkedHashMap<>();
        for (int i = 1; i < fields.size(); i++) {
            JsonObject field = fields.get(i).getAsJsonObject();
            String value = p.getOrDefault(field.get("enname").getAsString(), "");
            if (field.has("nullcheck") && field.get("nullcheck").getAsInt() == 1 && value.trim().isEmpty()) {
                return reply("saveformresult", "false", "message", field.get("cnname").getAsString() + "不能为空");
            }
            values.put(field.get("enname").getAsString(), value);
        }
        // a form with a public answer list is a consult form: filed as a consult, the others as businesses
        int itemType = StubServer.text("/wsga/form/itemList/" + p.get("formkey") + ".json") != null ? 1 : 0;
        String id = UserRoutes.addBusiness(request, itemType, p.get("formkey"), formtable, values);
        if (id == null && formtable.get("needauth").getAsInt() == 1) {
            return reply("saveformresult", "false", "message", "请先登录");
        }
        return reply("saveformresult", "true", "message", "提交成功");
    }

    /** type 1: violations by plate, plate type and engine number; type 2: score by licence and file number. */
    private static StubServer.Response traffic(StubServer.Request request) throws IOException {
        Map<String, String> p = request.params();
        if (!check("car", p.get("checkcode"), true)) {
            return reply("state", "1", "msg", "验证码错误，请重新输入");
        }
        JsonObject records = data("/wsga/query/car/records.json").getAsJsonObject();
        if ("1".equals(p.get("type"))) {
            for (JsonElement e : records.getAsJsonArray("cars")) {
                JsonObject car = e.getAsJsonObject();
                if (car.get("carnum").getAsString().equalsIgnoreCase(p.get("carnum"))
                        && car.get("cartype").getAsString().equals(p.get("cartype"))
                        && car.get("carenginenum").getAsString().equals(p.get("carenginenum"))) {
                    JsonObject answer = json("state", "0", "msg", "");
                    answer.add("data", car.get("violations"));
                    return StubServer.Response.json(answer);
                }
            }
            return reply("state", "2", "msg", "车辆信息有误，请核对号牌号码、号牌种类和发动机号");
        }
        for (JsonElement e : records.getAsJsonArray("drivers")) {
            JsonObject driver = e.getAsJsonObject();
            if (driver.get("cardrivenum").getAsString().equalsIgnoreCase(p.get("cardrivenum"))
                    && driver.get("cardocumentnum").getAsString().equals(p.get("cardocumentnum"))) {
                JsonObject answer = json("state", "0", "msg", "");
                answer.add("data", driver.get("score"));
                return StubServer.Response.json(answer);
            }
        }
        return reply("state", "2", "msg", "驾驶证信息有误，请核对驾驶证号码和档案编号");
    }

    /** A new four-digit code of that kind, drawn as a picture (segment digits, no fonts needed). */
    private static StubServer.Response captcha(String kind) throws IOException {
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(kind, code);
        BufferedImage image = new BufferedImage(100, 36, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xEEF3FA));
        g.fillRect(0, 0, 100, 36);
        g.setColor(new Color(0x1F4E8C));
        // segments a-g of each digit: top, upper right, lower right, bottom, lower left, upper left, middle
        int[] segments = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
        int[][] boxes = {{2, 0, 12, 3}, {13, 0, 3, 15}, {13, 14, 3, 15}, {2, 26, 12, 3}, {0, 14, 3, 15}, {0, 0, 3, 15}, {2, 13, 12, 3}};
        for (int d = 0; d < 4; d++) {
            int bits = segments[code.charAt(d) - '0'];
            for (int s = 0; s < 7; s++) {
                if ((bits >> s & 1) != 0) {
                    g.fillRect(10 + d * 22 + boxes[s][0], 3 + boxes[s][1], boxes[s][2], boxes[s][3]);
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return new StubServer.Response(200, "image/png", png.toByteArray());
    }

    private static boolean check(String kind, String value, boolean useUp) {
        String code = useUp ? codes.remove(kind) : codes.get(kind);
        return code != null && code.equals(value);
    }

    private static JsonObject form(String formKey) throws IOException {
        JsonElement form = formKey == null ? null : data("/wsga/form/formdata/" + formKey + ".json");
        return form == null ? null : form.getAsJsonObject();
    }

    private static JsonArray publicItems(String formKey) throws IOException {
        JsonElement list = formKey == null ? null : data("/wsga/form/itemList/" + formKey + ".json");
        return list == null ? new JsonArray() : list.getAsJsonArray();
    }

    private static JsonElement data(String path) throws IOException {
        String text = StubServer.text(path);
        return text == null ? null : JsonParser.parseString(text);
    }

    private static StubServer.Response reply(Object... pairs) {
        return StubServer.Response.json(json(pairs));
    }

    /** A JSON object of the given name/value pairs. */
    private static JsonObject json(Object... pairs) {
        JsonObject answer = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] instanceof Number) {
                answer.addProperty((String) pairs[i], (Number) pairs[i + 1]);
            } else {
                answer.addProperty((String) pairs[i], (String) pairs[i + 1]);
            }
        }
        return answer;
    }
}
