/* Stand-in routes for the exit-entry screens' own services: appointments, deliveries, the self centre. Part of StubServer. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The base data (districts, identities, nations, units, time slots, business types) comes from the data files under
 * files/as/open/base; bookable dates are the working days from each unit's lead time on; a submitted appointment
 * takes its slot (two places each) and is kept, with everything the user saves under as/sec, in memory.
 */
public final class AppointRoutes {

    /** Places per unit, day and time slot. */
    private static final int SLOT_PLACES = 2;
    private static final int BOOKABLE_DAYS = 7;

    private static final List<JsonObject> APPOINTMENTS = new ArrayList<>();
    private static final Map<String, JsonObject> DEFAULT_DELIVERY = new HashMap<>();
    private static final Map<String, String> PHONE = new HashMap<>();
    /** Change-phone codes by "old mobile>new mobile". */
    private static final Map<String, String> CODES = new HashMap<>();
    private static final Random RANDOM = new Random();

    private AppointRoutes() {
    }

    static void register(StubServer server) {
        server.route("/as/open/base/districts", req -> SdkRoutes.list(req, cities()));
        server.route("/as/open/base/getDistrictOfProvince", req -> SdkRoutes.list(req, cities()));
        server.route("/as/open/base/getChildDistricts", req -> {
            JsonObject node = find(tree(), param(req).getAsString());
            return SdkRoutes.list(req, node == null || !node.has("childs") ? null : strip(node.getAsJsonArray("childs")));
        });
        server.route("/as/open/base/getDistrictLikeName", req -> {
            String key = param(req).getAsString();
            JsonArray found = new JsonArray();
            collectLike(tree(), key, found);
            return SdkRoutes.list(req, found);
        });
        server.route("/as/open/base/getDistrictBusinessInfoByDistrictCode", req -> {
            String code = param(req).getAsString();
            if (find(tree(), code) == null) {
                return SdkRoutes.fail(req, -1, "该地区暂未开通出入境预约");
            }
            JsonObject info = data("/as/open/base/getDistrictBusinessInfoByDistrictCode").getAsJsonObject();
            info.addProperty("districtCode", code);
            return SdkRoutes.single(req, info);
        });
        server.route("/as/open/base/latestUnits", req -> {
            JsonObject p = param(req).getAsJsonObject();
            List<JsonObject> units = units(str(p, "districtCode"));
            JsonObject last = lastAppointment(user(req));
            if (last != null) {
                // the unit of the user's last appointment comes first
                final String sid = str(last, "acceptUnit");
                units.sort(Comparator.comparing(u -> !sid.equals(str(u, "sid"))));
            }
            return SdkRoutes.list(req, StubServer.GSON.toJsonTree(units));
        });
        server.route("/as/open/base/getAppointFastestCertUnits", req -> {
            List<JsonObject> units = units(str(param(req).getAsJsonObject(), "districtCode"));
            units.sort(Comparator.comparingLong(u -> firstFreeDay(str(u, "sid"))));
            return SdkRoutes.list(req, StubServer.GSON.toJsonTree(units));
        });
        server.route("/as/open/base/getServerDate", req -> {
            JsonArray dates = new JsonArray();
            for (long day : bookableDays(param(req).getAsString())) {
                dates.add(day);
            }
            return SdkRoutes.list(req, dates);
        });
        server.route("/as/open/base/getServerTime", req -> {
            JsonObject p = param(req).getAsJsonObject();
            return SdkRoutes.list(req, freeSlots(str(p, "code"), Long.parseLong(str(p, "date"))));
        });
        server.route("/as/sec/apply/applyAppoint", signedIn(req -> apply(req, param(req).getAsJsonObject(), user(req))));
        server.route("/as/sec/apply/getApplyAppointByIdCode", signedIn(req -> {
            String idCode = param(req).getAsString();
            JsonArray found = new JsonArray();
            synchronized (APPOINTMENTS) {
                for (JsonObject a : APPOINTMENTS) {
                    if (idCode.equals(str(a, "idCode"))) {
                        found.add(a);
                    }
                }
            }
            return SdkRoutes.single(req, found);
        }));
        server.route("/as/sec/defaultdelivery/getDefultDelivery", signedIn(req -> {
            synchronized (DEFAULT_DELIVERY) {
                return SdkRoutes.single(req, DEFAULT_DELIVERY.get(user(req)));
            }
        }));
        server.route("/as/sec/defaultdelivery/updateDefultDelivery", signedIn(req -> {
            JsonObject info = param(req).getAsJsonObject();
            if (str(info, "name").isEmpty() || !str(info, "mobile").matches("1[3-9]\\d{9}")
                    || str(info, "districtCode").isEmpty() || str(info, "address").isEmpty()) {
                return SdkRoutes.fail(req, -1, "配送地址不完整");
            }
            synchronized (DEFAULT_DELIVERY) {
                DEFAULT_DELIVERY.put(user(req), info);
            }
            return SdkRoutes.single(req, true);
        }));
        server.route("/as/sec/delivery/getDeliveryInfos", signedIn(req -> {
            return SdkRoutes.single(req, SdkRoutes.page(deliveries(user(req)), param(req).getAsJsonObject()));
        }));
        server.route("/as/sec/user/getUserInfo", signedIn(req -> {
            JsonObject info = new JsonObject();
            info.addProperty("account", user(req));
            info.addProperty("mobile", phone(user(req)));
            return SdkRoutes.single(req, info);
        }));
        // sending the code and changing the number share one path: only the change carries checkCode
        server.route("/as/sec/user/updateMobile", signedIn(req -> {
            JsonObject p = param(req).getAsJsonObject();
            String oldMobile = str(p, "oldMobile");
            String newMobile = str(p, "newMobile");
            String user = user(req);
            synchronized (CODES) {
                String current = phone(user);
                if (current != null && !current.equals(oldMobile)) {
                    return SdkRoutes.fail(req, -1, "原手机号码不正确");
                }
                if (!p.has("checkCode")) {
                    CODES.put(oldMobile + ">" + newMobile, String.format("%06d", RANDOM.nextInt(1000000)));
                    return SdkRoutes.single(req, null);
                }
                String code = CODES.get(oldMobile + ">" + newMobile);
                if (code == null || !code.equals(str(p, "checkCode"))) {
                    return SdkRoutes.fail(req, -1, "验证码错误");
                }
                CODES.remove(oldMobile + ">" + newMobile);
                PHONE.put(user, newMobile);
            }
            return SdkRoutes.single(req, null);
        }));
    }

    /** The code last sent for changing oldMobile to newMobile (the stand-in's SMS). */
    public static String sentCode(String oldMobile, String newMobile) {
        synchronized (CODES) {
            return CODES.get(oldMobile + ">" + newMobile);
        }
    }

    /** The user's phone: the changed one, else the one the SDK's account ("userId&phone") carries. */
    private static String phone(String user) {
        synchronized (CODES) {
            return PHONE.containsKey(user) ? PHONE.get(user)
                    : user.contains("&") ? user.substring(user.indexOf('&') + 1) : null;
        }
    }

    private static StubServer.Response apply(StubServer.Request req, JsonObject info, String user) throws IOException {
        String unit = str(info, "acceptUnit");
        String slot = str(info, "appointTimeBucket");
        String idCode = str(info, "idCode");
        if (idCode.isEmpty() || str(info, "chinese_name").isEmpty() || str(info, "phoneNum").isEmpty()) {
            return SdkRoutes.fail(req, -1, "申请人信息不完整");
        }
        long day;
        try {
            day = Long.parseLong(str(info, "appointDate"));
        } catch (NumberFormatException e) {
            return SdkRoutes.fail(req, -1, "预约日期不正确");
        }
        if (!bookableDays(unit).contains(day)) {
            return SdkRoutes.fail(req, -1, "该日期不可预约");
        }
        synchronized (APPOINTMENTS) {
            boolean free = false;
            for (JsonElement s : freeSlots(unit, day)) {
                free |= slot.equals(str(s.getAsJsonObject(), "timeSlot"));
            }
            if (!free) {
                return SdkRoutes.fail(req, -1, "该时段已约满，请选择其他时段");
            }
            for (JsonObject a : APPOINTMENTS) {
                if (idCode.equals(str(a, "idCode")) && day == Long.parseLong(str(a, "appointDate"))) {
                    return SdkRoutes.fail(req, -1, "您当天已有预约");
                }
            }
            String code = "YY" + new SimpleDateFormat("yyyyMMdd").format(new Date(day))
                    + String.format("%04d", APPOINTMENTS.size() + 1);
            JsonObject stored = info.deepCopy();
            stored.addProperty("appointCode", code);
            stored.addProperty("user", user);
            stored.addProperty("applyTime", System.currentTimeMillis());
            APPOINTMENTS.add(stored);
            return SdkRoutes.single(req, code);
        }
    }

    private static JsonObject lastAppointment(String user) {
        if (user == null) {
            return null;
        }
        synchronized (APPOINTMENTS) {
            for (int i = APPOINTMENTS.size() - 1; i >= 0; i--) {
                if (user.equals(str(APPOINTMENTS.get(i), "user"))) {
                    return APPOINTMENTS.get(i);
                }
            }
        }
        return null;
    }

    /** The user's appointments with delivery (newest first), then the deliveries on record. */
    private static List<JsonElement> deliveries(String user) throws IOException {
        List<JsonElement> all = new ArrayList<>();
        synchronized (APPOINTMENTS) {
            for (JsonObject a : APPOINTMENTS) {
                if (user.equals(str(a, "user")) && !str(a, "recipient").isEmpty()) {
                    JsonObject d = new JsonObject();
                    d.addProperty("acceptTime", a.get("applyTime").getAsLong());
                    d.addProperty("price", "22");
                    if (a.has("appointNum_Hz") && a.get("appointNum_Hz").getAsBoolean()) {
                        d.addProperty("businessCode_HZ", str(a, "appointCode"));
                    }
                    if (a.has("appointNum_Ga") && a.get("appointNum_Ga").getAsBoolean()) {
                        d.addProperty("businessCode_GA", str(a, "appointCode"));
                    }
                    if (a.has("appointNum_Ft") && a.get("appointNum_Ft").getAsBoolean()) {
                        d.addProperty("businessCode_TW", str(a, "appointCode"));
                    }
                    JsonObject consignee = new JsonObject();
                    consignee.addProperty("name", str(a, "recipient"));
                    consignee.addProperty("mobile", str(a, "recipientTelNum"));
                    consignee.addProperty("districtFullName", str(a, "emsDistrictName"));
                    d.add("consignee", consignee);
                    all.add(0, d);
                }
            }
        }
        for (JsonElement d : JsonParser.parseString(StubServer.text("/as/sec/delivery/getDeliveryInfos")).getAsJsonArray()) {
            all.add(d);
        }
        return all;
    }

    private static List<JsonObject> units(String districtCode) throws IOException {
        List<JsonObject> units = new ArrayList<>();
        for (JsonElement u : data("/as/open/base/latestUnits").getAsJsonArray()) {
            if (str(u.getAsJsonObject(), "districtCode").equals(districtCode)) {
                units.add(u.getAsJsonObject());
            }
        }
        return units;
    }

    private static JsonObject unit(String sid) throws IOException {
        for (JsonElement u : data("/as/open/base/latestUnits").getAsJsonArray()) {
            if (str(u.getAsJsonObject(), "sid").equals(sid)) {
                return u.getAsJsonObject();
            }
        }
        return null;
    }

    /** Midnights of the unit's next working days, from its lead time on. */
    private static List<Long> bookableDays(String sid) throws IOException {
        List<Long> days = new ArrayList<>();
        JsonObject unit = unit(sid);
        if (unit == null) {
            return days;
        }
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        day.add(Calendar.DAY_OF_MONTH, unit.get("leadDays").getAsInt());
        while (days.size() < BOOKABLE_DAYS) {
            int weekday = day.get(Calendar.DAY_OF_WEEK);
            if (weekday != Calendar.SATURDAY && weekday != Calendar.SUNDAY) {
                days.add(day.getTimeInMillis());
            }
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    private static long firstFreeDay(String sid) {
        try {
            for (long day : bookableDays(sid)) {
                if (freeSlots(sid, day).size() > 0) {
                    return day;
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return Long.MAX_VALUE;
    }

    /** The slots of that unit and day with a place left (none for a day it does not open). */
    private static JsonArray freeSlots(String sid, long day) throws IOException {
        JsonArray free = new JsonArray();
        if (!bookableDays(sid).contains(day)) {
            return free;
        }
        for (JsonElement slot : data("/as/open/base/getServerTime").getAsJsonArray()) {
            String text = str(slot.getAsJsonObject(), "timeSlot");
            int taken = 0;
            synchronized (APPOINTMENTS) {
                for (JsonObject a : APPOINTMENTS) {
                    if (sid.equals(str(a, "acceptUnit")) && text.equals(str(a, "appointTimeBucket"))
                            && day == Long.parseLong(str(a, "appointDate"))) {
                        taken++;
                    }
                }
            }
            if (taken < SLOT_PLACES) {
                free.add(slot);
            }
        }
        return free;
    }

    private static JsonArray tree() throws IOException {
        return data("/as/open/base/getDistrictOfProvince").getAsJsonArray();
    }

    private static JsonArray cities() throws IOException {
        return strip(tree());
    }

    private static JsonObject find(JsonArray nodes, String code) {
        for (JsonElement e : nodes) {
            JsonObject node = e.getAsJsonObject();
            if (code.equals(str(node, "code"))) {
                return node;
            }
            if (node.has("childs")) {
                JsonObject found = find(node.getAsJsonArray("childs"), code);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collectLike(JsonArray nodes, String key, JsonArray found) {
        for (JsonElement e : nodes) {
            JsonObject node = e.getAsJsonObject();
            if (str(node, "name").contains(key)) {
                JsonObject copy = node.deepCopy();
                copy.remove("childs");
                found.add(copy);
            }
            if (node.has("childs")) {
                collectLike(node.getAsJsonArray("childs"), key, found);
            }
        }
    }

    private static JsonArray strip(JsonArray nodes) {
        JsonArray out = new JsonArray();
        for (JsonElement e : nodes) {
            JsonObject copy = e.getAsJsonObject().deepCopy();
            copy.remove("childs");
            out.add(copy);
        }
        return out;
    }

    /** The "data" of a data file. */
    private static JsonElement data(String path) throws IOException {
        return JsonParser.parseString(StubServer.text(path)).getAsJsonObject().get("data");
    }

    /** The request's "param" (SdkRoutes' reading of the SDK's envelope). */
    private static JsonElement param(StubServer.Request req) {
        return SdkRoutes.param(req);
    }

    /** The signed-in account (SdkRoutes' session), e.g. "userId&phone" for the SDK's login. */
    private static String user(StubServer.Request req) {
        return SdkRoutes.user(req);
    }

    /** as/sec paths answer only a signed-in session. */
    private static StubServer.Route signedIn(StubServer.Route route) {
        return req -> user(req) == null ? SdkRoutes.unauthorized() : route.handle(req);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
