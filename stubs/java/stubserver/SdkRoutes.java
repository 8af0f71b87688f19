/* Stand-in routes for the exit-entry server's SDK services (as/open, service): SDK login, basic data versions, credential types, photo templates, error texts. Part of StubServer. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK posts a JSON request {requestTime, requestNo, param} and reads one of two envelopes:
 * {error, requestNo, exception:{code, message, level}, data} (single / collection replies) or
 * {requestNo, state, message, data} (list replies, state 0 = success). A session starts with
 * as/open/user/login (a form post j_username + protectCode, or JSON param {account | phoneNumber,
 * accountType | authtype, protectCode}) and lives in the cookie JSESSIONID; every as/sec path
 * without one answers HTTP 401 (see user()). Static lists are data files at their own path.
 */
final class SdkRoutes {

    static final String SESSION_COOKIE = "JSESSIONID";

    /** Session id -> signed-in account. */
    private static final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** Account -> user id, kept across sessions. */
    private static final Map<String, Long> userIds = new ConcurrentHashMap<>();
    /** Account -> the protect code it signed up with. */
    private static final Map<String, String> protectCodes = new ConcurrentHashMap<>();
    /** Basic-data type -> version (as/open/basicdataVersion/...). */
    private static final Map<String, Integer> versions = new ConcurrentHashMap<>();

    private SdkRoutes() {
    }

    static void register(StubServer server) {
        server.route("/as/open/user/login", SdkRoutes::login);
        server.route("/as/sec/user/loginout", request -> {
            if (user(request) == null) {
                return unauthorized();
            }
            sessions.remove(request.cookie(SESSION_COOKIE));
            return single(request, null).header("Set-Cookie", SESSION_COOKIE + "=; Path=/; Max-Age=0");
        });
        server.route("/as/sec/system/isEcho", request -> user(request) == null ? unauthorized() : single(request, true));
        server.route("/as//open/*", request -> StubServer.file(request.path.replace("//", "/")));

        server.route("/as/open/basicdataVersion/getVersion", request -> single(request, version(param(request).getAsString())));
        server.route("/as/open/basicdataVersion/initVersion", request -> {
            versions.put(param(request).getAsString(), 1);
            return single(request, 1);
        });
        server.route("/as/open/basicdataVersion/incrementVersion", request -> {
            String type = param(request).getAsString();
            versions.put(type, version(type) + 1);
            return single(request, true);
        });
        server.route("/as/open/basicdataVersion/getBasicDataUpdateVersionList", request -> {
            JsonArray list = new JsonArray();
            for (Map.Entry<String, Integer> e : versions.entrySet()) {
                JsonObject v = new JsonObject();
                v.addProperty("basicDataType", e.getKey());
                v.addProperty("version", e.getValue());
                list.add(v);
            }
            return single(request, list);
        });

        server.route("/as/open/credType/getCredTypeList", request -> single(request, data("/sdk/credtypes.json")));
        server.route("/as/open/credType/getCredType", request -> {
            for (JsonElement type : data("/sdk/credtypes.json").getAsJsonArray()) {
                if (type.getAsJsonObject().get("id").getAsLong() == param(request).getAsLong()) {
                    return single(request, type);
                }
            }
            return fail(request, 404, "no such certificate type");
        });
        server.route("/as/open/template/*", SdkRoutes::template);

        server.route("/service/errorinfo/getErrorInfoVersion", request -> single(request, String.valueOf(version("ErrorInfo"))));
        server.route("/service/errorinfo/getErrorInfoListAtNew", request -> {
            JsonObject beans = data("/sdk/errorinfo.json").getAsJsonObject();
            beans.addProperty("version", String.valueOf(version("ErrorInfo")));
            return single(request, beans);
        });
    }

    /** The account signed in with the request's session cookie, or null. */
    static String user(StubServer.Request request) {
        String session = request.cookie(SESSION_COOKIE);
        return session == null ? null : sessions.get(session);
    }

    private static StubServer.Response login(StubServer.Request request) {
        String account;
        String protectCode;
        Map<String, String> form = request.params();
        if (form.containsKey("j_username")) {
            account = form.get("j_username");
            protectCode = form.get("protectCode");
        } else {
            JsonObject p = param(request).getAsJsonObject();
            account = text(p, "account", text(p, "phoneNumber", null));
            protectCode = text(p, "protectCode", null);
        }
        if (account == null || account.isEmpty()) {
            return fail(request, 1, "账号不能为空");
        }
        // An account that signed in with a protect code must give it again. The SDK tells this
        // error by code 0, the ordinal of its UserErrCode.USER_PROTECTCODE_ERR.
        String known = protectCodes.get(account);
        if (known != null && !known.equals(protectCode)) {
            return fail(request, 0, "保护码错误");
        }
        if (known == null && protectCode != null) {
            protectCodes.put(account, protectCode);
        }
        long userId = userIds.computeIfAbsent(account, a -> 10000L + userIds.size() + 1);
        String session = UUID.randomUUID().toString().replace("-", "");
        sessions.put(session, account);
        JsonObject user = new JsonObject();
        user.addProperty("userId", userId);
        user.addProperty("username", account);
        user.addProperty("nickname", account.split("&")[0]);
        user.addProperty("loginDate", System.currentTimeMillis());
        user.addProperty("isTest", false);
        return single(request, user).header("Set-Cookie", SESSION_COOKIE + "=" + session + "; Path=/");
    }

    /**
     * Templates and crop data by certificate type: getXxxByCertTypeBaseId answers the entry of the
     * type named by param, getXxxList the whole list; the photo URLs carry the data version, so a
     * new version is new data.
     */
    private static StubServer.Response template(StubServer.Request request) throws IOException {
        String name = request.path.substring("/as/open/template/".length());
        Map<String, String> kinds = new LinkedHashMap<>();
        kinds.put("CredEffectTemplate", "CertPhotoEffect");
        kinds.put("CredPasteTemplate", "TidCertPhoto");
        kinds.put("CredReceiptTemplate", "ReceiptCertPhoto");
        kinds.put("CutMask", "CertPhotoMask");
        kinds.put("CutStandard", "CutStandard");
        kinds.put("CredEffectLicenseLibraryTemplate", "LicenseLibraryTemplate");
        for (Map.Entry<String, String> kind : kinds.entrySet()) {
            JsonObject byType = data("/sdk/templates.json").getAsJsonObject().getAsJsonObject(kind.getKey());
            int version = version(kind.getValue());
            if (name.equals("get" + kind.getKey() + "List")) {
                JsonArray all = new JsonArray();
                for (Map.Entry<String, JsonElement> e : byType.entrySet()) {
                    all.add(versioned(e.getValue(), version));
                }
                return single(request, all);
            }
            if (name.equals("get" + kind.getKey() + "ByCertTypeBaseId")) {
                JsonElement entry = byType.get(param(request).getAsString());
                return entry == null ? fail(request, 404, "no template for this certificate type")
                        : single(request, versioned(entry, version));
            }
        }
        return null;
    }

    private static JsonElement versioned(JsonElement entry, int version) {
        String text = entry.toString().replace("{version}", String.valueOf(version));
        return JsonParser.parseString(text);
    }

    private static int version(String type) {
        return versions.getOrDefault(type, 1);
    }

    static JsonElement data(String path) throws IOException {
        String text = StubServer.text(path);
        if (text == null) {
            throw new IllegalStateException("missing data file " + path);
        }
        return JsonParser.parseString(text);
    }

    /** The param of the request, JSON null when there is none. */
    static JsonElement param(StubServer.Request request) {
        if (request.body.length == 0) {
            return JsonNull.INSTANCE;
        }
        JsonElement body = request.json();
        JsonElement param = body.isJsonObject() ? body.getAsJsonObject().get("param") : null;
        return param == null ? JsonNull.INSTANCE : param;
    }

    private static String text(JsonObject object, String key, String otherwise) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? otherwise : value.getAsString();
    }

    private static String requestNo(StubServer.Request request) {
        String type = request.header("Content-Type");
        if (request.body.length == 0 || type == null || !type.startsWith("application/json")) {
            return null;
        }
        JsonElement no = request.json().getAsJsonObject().get("requestNo");
        return no == null || no.isJsonNull() ? null : no.getAsString();
    }

    /** {error:false, requestNo, data} */
    static StubServer.Response single(StubServer.Request request, Object data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("error", false);
        reply.addProperty("requestNo", requestNo(request));
        reply.add("data", StubServer.GSON.toJsonTree(data));
        return StubServer.Response.json(reply);
    }

    /** {error:true, requestNo, exception:{code, message, level}} */
    static StubServer.Response fail(StubServer.Request request, int code, String message) {
        JsonObject exception = new JsonObject();
        exception.addProperty("code", code);
        exception.addProperty("message", message);
        exception.addProperty("level", 1);
        JsonObject reply = new JsonObject();
        reply.addProperty("error", true);
        reply.addProperty("requestNo", requestNo(request));
        reply.add("exception", exception);
        return StubServer.Response.json(reply);
    }

    /** {requestNo, state:0, data:[...]} */
    static StubServer.Response list(StubServer.Request request, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("requestNo", requestNo(request));
        reply.addProperty("state", 0);
        reply.add("data", data);
        return StubServer.Response.json(reply);
    }

    /** The page the param asks for (pageIndex from 0, pageLength): {datas, pageIndex, pageLength, totalLength}. */
    static JsonObject page(List<JsonElement> all, JsonObject param) {
        int index = param.get("pageIndex").getAsInt();
        int length = param.get("pageLength").getAsInt();
        JsonArray datas = new JsonArray();
        for (int i = index * length; i < Math.min(all.size(), (index + 1) * length); i++) {
            datas.add(all.get(i));
        }
        JsonObject page = new JsonObject();
        page.add("datas", datas);
        page.addProperty("pageIndex", index);
        page.addProperty("pageLength", length);
        page.addProperty("totalLength", all.size());
        return page;
    }

    /** Not signed in (or the session ended): HTTP 401. */
    static StubServer.Response unauthorized() {
        return StubServer.Response.text(401, "login required");
    }
}
