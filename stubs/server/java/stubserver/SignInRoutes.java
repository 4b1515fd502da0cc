// Stand-in of the app's own server: attendance sign-in (configurations, the sign-in record form) and the face sample and check.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Attendance configurations come from seed "attendance.configs": one map per sign-in scheme, keyed by
 * the captions the client reads ("名称", "签到信息存储配置-员工ID字段", ...), with TenantId for the tenant
 * it belongs to. They are served as they are by getListAttendanceConfigByApp / getAttendanceConfigCnByApp,
 * and as the client configuration "签到功能配置v2" (a form of one row per scheme) by getClientConfiguration.
 * <p>
 * The sign-in saves a form instance: the minimal form actions the sign-in calls are here (template, field
 * permissions, remote autofill, instance, save, list query), over the tenant's "formTemplates" (their
 * "Definition") and store kind "formInstance" {Id, FormTplId, TenantId, Status (1 submitted, 0 draft),
 * Creator, CreatorName, CreatorPositionId, CreateTime, ModifyByName, ModifyTime, Values{fieldId: value}}.
 * <p>
 * Face: /v1/account/takeFaceSample keeps the user's samples (store kind "faceSample", Id = user id);
 * /v1/account/faceRecognized answers, when the tenant has EnableFaceRecognition, "人脸未采样" for a user
 * without samples and data true for one with them (a face matcher is not rebuilt).
 */
final class SignInRoutes {
    static final String CONFIG_NAME = "签到功能配置v2";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss");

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
        ashx.authFallback("getFormTemplate", this::formTemplate);
        ashx.authFallback("getFormAuthorization", this::formAuthorization);
        ashx.authFallback("getAutoFillData", c -> Ashx.Result.ok(new JsonObject()));
        ashx.authFallback("getFormInstance", this::formInstance);
        ashx.authFallback("saveFormV3", this::saveForm);
        ashx.authFallback("getListFormData", this::listFormData);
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

    // ---------------------------------------------------------------- forms

    /** The tenant's template by id or name; null when there is none or it has no definition. */
    private JsonObject template(Call c, String idOrName) {
        JsonObject tenant = server.seed.tenant(c.session.tenantId);
        for (JsonObject t : Seed.list(tenant, "formTemplates")) {
            if (idOrName.equalsIgnoreCase(Seed.str(t, "Id")) || idOrName.equals(Seed.str(t, "Name"))) {
                JsonObject definition = Seed.obj(t, "Definition");
                return definition == null ? null : (JsonObject) Seed.expand(definition, c.baseUrl());
            }
        }
        return null;
    }

    /**
     * JZFormTemplateModel, whatever version the client has cached: its copy read back from the cache
     * file holds LinkedHashMap fields where the packaging casts to LinkedTreeMap, so "data null = the
     * cached copy is current" would fail the second load of a form.
     */
    private Ashx.Result formTemplate(Call c) {
        JsonObject t = template(c, c.param("formTplId", ""));
        return t == null ? Ashx.Result.fail("表单模板不存在") : Ashx.Result.ok(t);
    }

    /** AuthorizationModel: the template's permissions, every field readable and writable. */
    private Ashx.Result formAuthorization(Call c) {
        JsonObject t = template(c, c.param("tplIdOrName", ""));
        if (t == null) {
            return Ashx.Result.fail("表单模板不存在");
        }
        JsonObject auth = roleAction();
        JsonArray fields = new JsonArray();
        for (JsonObject f : Seed.list(t, "Fields")) {
            JsonObject a = new JsonObject();
            a.addProperty("FieldId", Seed.str(f, "Id"));
            a.addProperty("Required", !Seed.bool(f, "Nullable"));
            a.addProperty("R", true);
            a.addProperty("U", true);
            fields.add(a);
        }
        auth.add("Fields", fields);
        return Ashx.Result.ok(auth);
    }

    private static JsonObject roleAction() {
        JsonObject r = new JsonObject();
        for (String k : new String[]{"C", "R", "LU", "U", "D"}) {
            r.addProperty(k, true);
        }
        return r;
    }

    /** {IsValid, RoleAction, "<field id>": {Value, Required, R, U, C, D}} of a saved instance. */
    private Ashx.Result formInstance(Call c) {
        JsonObject t = template(c, c.param("tplIdOrName", ""));
        JsonObject instance = instance(c, c.param("instanceId", ""));
        if (t == null || instance == null) {
            return Ashx.Result.fail("表单实例不存在");
        }
        JsonObject values = instance.getAsJsonObject("Values");
        JsonObject o = new JsonObject();
        o.addProperty("IsValid", true);
        o.add("RoleAction", roleAction());
        for (JsonObject f : Seed.list(t, "Fields")) {
            JsonObject v = new JsonObject();
            JsonElement value = values.get(Seed.str(f, "Id"));
            v.add("Value", value == null ? null : value);
            v.addProperty("Required", !Seed.bool(f, "Nullable"));
            for (String k : new String[]{"R", "U", "C", "D"}) {
                v.addProperty(k, true);
            }
            o.add(Seed.str(f, "Id"), v);
        }
        return Ashx.Result.ok(o);
    }

    private JsonObject instance(Call c, String id) {
        JsonObject instance = server.store.get("formInstance", id);
        return instance != null && c.session.tenantId.equals(Seed.str(instance, "TenantId")) ? instance : null;
    }

    /** Creates (empty instanceId) or updates an instance with the fields of JsonFormData; data is its id. */
    private Ashx.Result saveForm(Call c) {
        JsonObject t = template(c, c.param("tplIdOrName", ""));
        if (t == null) {
            return Ashx.Result.fail("表单模板不存在");
        }
        JsonElement posted = JsonParser.parseString(c.param("JsonFormData", "{}"));
        if (!posted.isJsonObject()) {
            return Ashx.Result.fail("表单数据格式不正确");
        }
        String now = LocalDateTime.now().format(TIME);
        JsonObject user = server.seed.user(server.seed.tenant(c.session.tenantId), c.session.userId);
        String id = c.param("instanceId", "");
        JsonObject instance;
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            instance = new JsonObject();
            instance.addProperty("Id", id);
            instance.addProperty("FormTplId", Seed.str(t, "Id"));
            instance.addProperty("TenantId", c.session.tenantId);
            instance.addProperty("Status", 0);
            instance.addProperty("Creator", c.session.userId);
            instance.addProperty("CreatorName", Seed.str(user, "Name"));
            instance.addProperty("CreatorPositionId", c.session.positionId);
            instance.addProperty("CreateTime", now);
            instance.add("Values", new JsonObject());
        } else {
            instance = instance(c, id);
            if (instance == null) {
                return Ashx.Result.fail("表单实例不存在");
            }
            instance = instance.deepCopy();
        }
        JsonObject values = instance.getAsJsonObject("Values");
        for (Map.Entry<String, JsonElement> e : posted.getAsJsonObject().entrySet()) {
            values.add(e.getKey(), e.getValue());
        }
        if ("true".equalsIgnoreCase(c.param("isSubmit"))) {
            instance.addProperty("Status", 1);
        }
        instance.addProperty("ModifyByName", Seed.str(user, "Name"));
        instance.addProperty("ModifyTime", now);
        server.store.put("formInstance", id, instance);
        return Ashx.Result.ok(new JsonPrimitive(id));
    }

    /**
     * The template's instances matching every condition of queryKey ([{"Id": field id or a column such as
     * "status", "value1": value}]), sorted by sort/dir, a page of start/limit; total is the match count.
     */
    private Ashx.Result listFormData(Call c) {
        String tplId = c.param("formTplId", "");
        JsonArray conditions = JsonParser.parseString(c.param("queryKey", "[]")).getAsJsonArray();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject instance : server.store.all("formInstance")) {
            if (tplId.equalsIgnoreCase(Seed.str(instance, "FormTplId"))
                    && c.session.tenantId.equals(Seed.str(instance, "TenantId")) && matches(instance, conditions)) {
                found.add(instance);
            }
        }
        String sort = c.param("sort", "CreateTime");
        Comparator<JsonObject> order = Comparator.comparing(i -> String.valueOf(column(i, sort)));
        found.sort("DESC".equalsIgnoreCase(c.param("dir", "DESC")) ? order.reversed() : order);
        int start = Integer.parseInt(c.param("start", "0"));
        int limit = Integer.parseInt(c.param("limit", "15"));
        JsonArray page = new JsonArray();
        for (JsonObject instance : found.subList(Math.min(start, found.size()), Math.min(start + limit, found.size()))) {
            JsonObject row = new JsonObject();
            for (String k : new String[]{"Id", "Creator", "CreatorName", "CreatorPositionId", "CreateTime", "ModifyByName", "ModifyTime"}) {
                row.add(k, instance.get(k));
            }
            row.addProperty("Title", String.valueOf(column(instance, "Title")));
            row.addProperty("IsValid", true);
            row.addProperty("IsBlock", false);
            row.addProperty("EntityFormId", Seed.str(instance, "FormTplId"));
            page.add(row);
        }
        return Ashx.Result.ok(page, found.size());
    }

    private static boolean matches(JsonObject instance, JsonArray conditions) {
        for (JsonElement e : conditions) {
            JsonObject condition = e.getAsJsonObject();
            String wanted = Seed.str(condition, "value1");
            Object actual = column(instance, Seed.str(condition, "Id"));
            if (!String.valueOf(wanted).equals(String.valueOf(actual))) {
                return false;
            }
        }
        return true;
    }

    /** A field value by field id, else an instance column by name (any case), else null. */
    private static Object column(JsonObject instance, String name) {
        if (name == null) {
            return null;
        }
        JsonElement value = instance.getAsJsonObject("Values").get(name);
        if (value == null) {
            for (String k : instance.keySet()) {
                if (k.equalsIgnoreCase(name) && !k.equals("Values")) {
                    value = instance.get(k);
                }
            }
        }
        return value == null || value.isJsonNull() ? null : value.isJsonPrimitive() ? value.getAsString() : value.toString();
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
