// Stand-in of the app's own server: attendance sign-in configurations and the face sample and check.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Attendance configurations come from seed "attendance.configs": one map per sign-in scheme, keyed by
 * the captions the client reads ("名称", "签到信息存储配置-员工ID字段", ...), with TenantId for the tenant
 * it belongs to. They are served as they are by getListAttendanceConfigByApp / getAttendanceConfigCnByApp,
 * and as the client configuration "签到功能配置v2" (a form of one row per scheme) by getClientConfiguration.
 * <p>
 * The sign-in saves a form instance through the form actions of {@link FormRoutes}.
 * <p>
 * Face: /v1/account/takeFaceSample keeps the user's samples (store kind "faceSample", Id = user id);
 * /v1/account/faceRecognized answers, when the tenant has EnableFaceRecognition, "人脸未采样" for a user
 * without samples and data true for one with them (a face matcher is not rebuilt).
 */
final class SignInRoutes {
    static final String CONFIG_NAME = "签到功能配置v2";

    private final StubServer server;

    SignInRoutes(StubServer server) {
        this.server = server;
        for (JsonObject tenant : server.seed.tenants()) {
            JsonObject configs = Seed.obj(tenant, "clientConfigurations");
            if (configs != null && !configs.has(CONFIG_NAME)) {
                configs.add(CONFIG_NAME, clientConfiguration(Seed.str(tenant, "Id")));
            }
        }
    }

    void register(Rest rest, Ashx ashx) {
        ashx.auth("getListAttendanceConfigByApp", c -> Ashx.Result.ok(configs(c, null)));
        ashx.auth("getAttendanceConfigCnByApp", c -> Ashx.Result.ok(configs(c, c.param("id", ""))));
        rest.auth("POST", "/v1/account/takeFaceSample", this::takeFaceSample);
        rest.auth("POST", "/v1/account/faceRecognized", this::faceRecognized);
    }

    // ---------------------------------------------------------------- attendance configurations

    /** The session tenant's schemes (all, or the one with that Id), without the seed's TenantId. */
    private JsonArray configs(Call c, String id) {
        JsonArray list = new JsonArray();
        for (JsonObject config : tenantConfigs(c.session.tenantId)) {
            if (id == null || id.equals(Seed.str(config, "Id"))) {
                list.add(config);
            }
        }
        return list;
    }

    private List<JsonObject> tenantConfigs(String tenantId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject config : Seed.list(server.seed.section("attendance"), "configs")) {
            if (tenantId != null && tenantId.equals(Seed.str(config, "TenantId"))) {
                JsonObject copy = config.deepCopy();
                copy.remove("TenantId");
                list.add(copy);
            }
        }
        return list;
    }

    /**
     * The schemes as the client configuration form: a template field per key ("group-caption" splits into
     * GroupName and Caption; "名称" is the Title field) and a row of {Id, FieldName, Value} per scheme.
     */
    private JsonObject clientConfiguration(String tenantId) {
        List<String> keys = new ArrayList<>();
        for (JsonObject config : tenantConfigs(tenantId)) {
            for (String key : config.keySet()) {
                if (!Seed.isNote(key) && !keys.contains(key)) {
                    keys.add(key);
                }
            }
        }
        JsonArray fields = new JsonArray();
        for (String key : keys) {
            JsonObject field = new JsonObject();
            int dash = key.indexOf('-');
            field.addProperty("GroupName", dash < 0 ? "" : key.substring(0, dash));
            field.addProperty("Caption", dash < 0 ? key : key.substring(dash + 1));
            field.addProperty("FieldName", fieldName(keys, key));
            fields.add(field);
        }
        JsonArray rows = new JsonArray();
        for (JsonObject config : tenantConfigs(tenantId)) {
            JsonArray row = new JsonArray();
            for (Map.Entry<String, JsonElement> e : config.entrySet()) {
                if (Seed.isNote(e.getKey())) {
                    continue;
                }
                JsonObject value = new JsonObject();
                value.addProperty("Id", Seed.str(config, "Id") + "/" + fieldName(keys, e.getKey()));
                value.addProperty("FieldName", fieldName(keys, e.getKey()));
                value.add("Value", e.getValue());
                row.add(value);
            }
            rows.add(row);
        }
        JsonObject template = new JsonObject();
        template.add("Fields", fields);
        JsonObject item = new JsonObject();
        item.addProperty("ConfigItemName", "签到功能配置");
        item.add("FormTplData", template);
        item.add("FormDatas", rows);
        JsonArray data = new JsonArray();
        data.add(item);
        JsonObject config = new JsonObject();
        config.addProperty("Id", UUID.nameUUIDFromBytes((tenantId + CONFIG_NAME).getBytes()).toString());
        config.addProperty("Enable", true);
        config.addProperty("ConfigName", CONFIG_NAME);
        config.add("ConfigData", data);
        return config;
    }

    private static String fieldName(List<String> keys, String key) {
        return key.equals("名称") ? "Title" : "F" + keys.indexOf(key);
    }

    // ---------------------------------------------------------------- face


    /** Keeps the posted samples (a JSON array of base64 pictures) as the user's. */
    private void takeFaceSample(Call c) throws IOException {
        String image = c.param("imageData", "");
        boolean ok = c.session.userId != null && c.session.userId.equals(c.param("userId")) && !image.isEmpty()
                && image.startsWith("[") && JsonParser.parseString(image).getAsJsonArray().size() > 0;
        if (ok) {
            JsonObject sample = new JsonObject();
            sample.addProperty("Id", c.session.userId);
            sample.add("Images", JsonParser.parseString(image));
            server.store.put("faceSample", c.session.userId, sample);
        }
        c.json(200, result(ok, ok ? "" : "人脸样本不正确", ok ? new JsonPrimitive(true) : null));
    }

    private void faceRecognized(Call c) throws IOException {
        JsonObject tenant = server.seed.tenant(c.session.tenantId);
        if (!Seed.bool(tenant, "EnableFaceRecognition")) {
            c.json(200, result(false, "未开启人脸识别", null));
        } else if (c.session.userId == null || !c.session.userId.equals(c.param("userId")) || c.param("imageData", "").isEmpty()) {
            c.json(200, result(false, "人脸图片不正确", null));
        } else if (server.store.get("faceSample", c.session.userId) == null) {
            c.json(200, result(false, "人脸未采样", null));
        } else {
            c.json(200, result(true, "", new JsonPrimitive(true)));
        }
    }

    private static JsonObject result(boolean success, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.addProperty("message", message);
        o.add("data", data);
        return o;
    }
}
