// Stand-in of the app's own server: form templates, form instances, their data sources, attachments and focus.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Templates are the tenant's seed "formTemplates" ({Id, Name, Definition}); the Definition holds
 * JZFormTemplateModel's keys (Fields, SubEntityForm, ...). The hashes the client reads as JSON strings
 * are derived from the fields: ControlNameHash (caption, or "sub-form.caption", to field id) and
 * AutoFillHash (controller field id to the formula fields that use it).
 * <p>
 * Saved instances are store records of kind "formInstance", one per instance:
 * {Id, FormTplId, TenantId, Title, IsValid, IsBlock, Creator, CreatorName, CreatorPositionId, CreateTime,
 * ModifyBy, ModifyByName, ModifyTime, Values{fieldId: value}}. A sub-form's value is its rows
 * [{Id, OrderIndex, subFieldId: value}]; a picture or file field's value is the list of its attachment
 * ids (store kind "formAttachment"). Times are "yyyy/MM/dd HH:mm:ss".
 * Seed "forms" holds the dictionaries (getDictionaryDatas) and data sources (getListDataSource).
 */
final class FormRoutes {
    static final String INSTANCE = "formInstance";
    static final String ATTACHMENT = "formAttachment";
    static final String FOCUS = "positionFocus";
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss");
    private static final Pattern FIELD_TOKEN = Pattern.compile("\\[([^\\[\\]{}]+)]|\\{([^\\[\\]{}]+)}");

    private final StubServer server;
    /** Last number handed out per auto-code field and day. */
    private final Map<String, Integer> codeNumbers = new HashMap<>();

    FormRoutes(StubServer server) {
        this.server = server;
    }

    void register(Rest rest, Ashx ashx) {
        ashx.auth("getFormTemplate", this::template);
        ashx.auth("getFormAuthorization", this::authorization);
        ashx.auth("getFormInstance", this::instance);
        ashx.auth("saveFormV3", this::save);
        ashx.auth("getListFormData", this::list);
        ashx.auth("deleteFormDatas", this::delete);
        ashx.authFlat("getAutoFillData", this::autoFill);
        ashx.auth("getDictionaryDatas", c -> Ashx.Result.ok(named(forms("dictionaries"), c.param("typeId", ""), null)));
        ashx.auth("getListDataSource", c -> Ashx.Result.ok(named(forms("dataSources"), c.param("data", ""), c.param("query"))));
        ashx.auth("checkIsFocus", c -> Ashx.Result.ok(new JsonPrimitive(findFocus(c) != null)));
        ashx.auth("addPositionFocus", this::addFocus);
        ashx.auth("cancelPositionFocus", this::cancelFocus);
        rest.auth("POST", "/v1/data/generateFieldAutoCode", this::generateAutoCode);
        ashx.auth("getFileUploadRequest", this::uploadRequest);
        rest.open("PUT", "/oss/upload", this::upload);
        ashx.auth("getFileAttachmentsV3", this::fieldAttachments);
    }

    // ---------------------------------------------------------------- templates

    /** The tenant's template by id or name, with its definition, or null. */
    JsonObject templateRecord(Call c, String idOrName) {
        JsonObject tenant = server.seed.tenant(c.session.tenantId);
        for (JsonObject t : Seed.list(tenant, "formTemplates")) {
            if (idOrName.equalsIgnoreCase(Seed.str(t, "Id")) || idOrName.equals(Seed.str(t, "Name"))) {
                return Seed.obj(t, "Definition") == null ? null : t;
            }
        }
        return null;
    }

    private static JsonObject definition(JsonObject record) {
        return Seed.obj(record, "Definition");
    }

    /** The main fields, then the fields of every sub-form. */
    private static List<JsonObject> allFields(JsonObject record) {
        List<JsonObject> fields = new ArrayList<>(Seed.list(definition(record), "Fields"));
        for (JsonObject sub : Seed.list(definition(record), "SubEntityForm")) {
            fields.addAll(Seed.list(sub, "Fields"));
        }
        return fields;
    }

    /** JZFormTemplateModel; data null when the client's cached version is current. */
    private Ashx.Result template(Call c) {
        JsonObject record = templateRecord(c, c.param("formTplId", c.param("tplIdOrName", "")));
        if (record == null) {
            return Ashx.Result.fail("表单模板不存在");
        }
        JsonObject model = Seed.expand(definition(record), c.baseUrl()).getAsJsonObject();
        model.addProperty("Id", Seed.str(record, "Id"));
        List<JsonObject> modelFields = new ArrayList<>(Seed.list(model, "Fields"));
        for (JsonObject sub : Seed.list(model, "SubEntityForm")) {
            modelFields.addAll(Seed.list(sub, "Fields"));
        }
        for (JsonObject field : modelFields) {
            if (!field.has("Hidden")) {
                field.addProperty("Hidden", false);
            }
        }
        JsonObject names = new JsonObject();
        for (JsonObject field : Seed.list(definition(record), "Fields")) {
            names.addProperty(Seed.str(field, "Caption"), Seed.str(field, "Id"));
        }
        for (JsonObject sub : Seed.list(definition(record), "SubEntityForm")) {
            for (JsonObject field : Seed.list(sub, "Fields")) {
                names.addProperty(Seed.str(sub, "Name") + "." + Seed.str(field, "Caption"), Seed.str(field, "Id"));
            }
        }
        JsonObject autoFill = new JsonObject();
        for (JsonObject field : allFields(record)) {
            String formulation = Seed.str(field, "Formulation");
            if (formulation == null || field.get("PassiveValueType") == null || field.get("PassiveValueType").getAsInt() != 2) {
                continue;
            }
            Matcher m = FIELD_TOKEN.matcher(formulation);
            while (m.find()) {
                JsonElement controller = names.get(m.group(1) != null ? m.group(1) : m.group(2));
                if (controller == null) {
                    continue;
                }
                JsonObject target = new JsonObject();
                target.addProperty("Id", Seed.str(field, "Id"));
                target.addProperty("mode", 2);
                target.addProperty("rule", formulation);
                if (!autoFill.has(controller.getAsString())) {
                    autoFill.add(controller.getAsString(), new JsonArray());
                }
                autoFill.getAsJsonArray(controller.getAsString()).add(target);
            }
        }
        model.addProperty("ControlNameHash", names.toString());
        model.addProperty("AutoFillHash", autoFill.toString());
        for (String key : new String[]{"C", "R", "U", "D"}) {
            model.addProperty(key, "true");
        }
        return Ashx.Result.ok(model);
    }

    /** AuthorizationModel: every tenant user may create, read, update and delete; Required follows Nullable. */
    private Ashx.Result authorization(Call c) {
        JsonObject record = templateRecord(c, c.param("tplIdOrName", ""));
        if (record == null) {
            return Ashx.Result.fail("表单模板不存在");
        }
        JsonObject o = roleAction();
        JsonArray fields = new JsonArray();
        for (JsonObject field : allFields(record)) {
            JsonObject f = new JsonObject();
            f.addProperty("FieldId", Seed.str(field, "Id"));
            f.addProperty("Required", !Seed.bool(field, "Nullable"));
            for (String key : new String[]{"C", "R", "U", "D"}) {
                f.addProperty(key, true);
            }
            fields.add(f);
        }
        o.add("Fields", fields);
        return Ashx.Result.ok(o);
    }

    private static JsonObject roleAction() {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"C", "R", "U", "D", "LU"}) {
            o.addProperty(key, true);
        }
        for (String key : new String[]{"SU", "Control", "Veto", "Export", "IgnoreDefault"}) {
            o.addProperty(key, false);
        }
        return o;
    }

    // ---------------------------------------------------------------- instances

    /** The instance of this tenant and template, or null. */
    JsonObject instanceRecord(Call c, JsonObject template, String id) {
        JsonObject r = id == null ? null : server.store.get(INSTANCE, id);
        return r != null && Seed.str(template, "Id").equals(Seed.str(r, "FormTplId"))
                && c.session.tenantId.equals(Seed.str(r, "TenantId")) ? r : null;
    }

    /** {Id, IsValid, RoleAction, fieldId: {Value, Required, R, U, C, D}}. */
    private Ashx.Result instance(Call c) {
        JsonObject template = templateRecord(c, c.param("tplIdOrName", ""));
        if (template == null) {
            return Ashx.Result.fail("表单模板不存在");
        }
        JsonObject r = instanceRecord(c, template, c.param("instanceId"));
        if (r == null) {
            return Ashx.Result.fail("表单数据不存在或已被删除");
        }
        JsonObject values = r.getAsJsonObject("Values");
        JsonObject o = new JsonObject();
        o.addProperty("Id", Seed.str(r, "Id"));
        o.addProperty("IsValid", Seed.bool(r, "IsValid"));
        o.add("RoleAction", roleAction());
        for (JsonObject field : Seed.list(definition(template), "Fields")) {
            String id = Seed.str(field, "Id");
            int type = field.get("ControlTypes").getAsInt();
            JsonElement value = values.has(id) ? values.get(id) : JsonNull.INSTANCE;
            if (type == 7 || type == 11) {
                value = attachments(server.store, value, c.baseUrl());
            }
            JsonObject f = new JsonObject();
            f.add("Value", value);
            f.addProperty("Required", !Seed.bool(field, "Nullable"));
            for (String key : new String[]{"C", "R", "U", "D"}) {
                f.addProperty(key, true);
            }
            o.add(id, f);
        }
        return Ashx.Result.ok(o);
    }

    /** Creates (empty instanceId) or updates an instance; data is its id. */
    private Ashx.Result save(Call c) {
        JsonObject template = templateRecord(c, c.param("tplIdOrName", ""));
        String systemKind = WorkCenterRoutes.FORMS.get(c.param("tplIdOrName", ""));
        if (template == null && systemKind != null) {
            return saveSystemRow(c, systemKind);
        }
        if (template == null) {
            return Ashx.Result.fail("表单模板不存在");
        }
        String id = c.param("instanceId", "");
        JsonObject r = id.isEmpty() ? null : instanceRecord(c, template, id);
        if (!id.isEmpty() && r == null) {
            return Ashx.Result.fail("表单数据不存在或已被删除");
        }
        JsonObject data = JsonParser.parseString(c.param("JsonFormData", "{}")).getAsJsonObject();
        JsonObject values = r == null ? new JsonObject() : r.getAsJsonObject("Values").deepCopy();
        for (JsonObject field : Seed.list(definition(template), "Fields")) {
            String fieldId = Seed.str(field, "Id");
            if (!data.has(fieldId)) {
                continue;
            }
            int type = field.get("ControlTypes").getAsInt();
            JsonElement value = data.get(fieldId);
            if (type == 10) {
                values.add(fieldId, mergeRows(values.get(fieldId), value.getAsJsonArray()));
            } else if ((type == 7 || type == 11) && value.isJsonPrimitive()) {
                values.add(fieldId, JsonParser.parseString(value.getAsString()));
            } else {
                values.add(fieldId, value);
            }
        }
        boolean submit = "true".equalsIgnoreCase(c.param("isSubmit", ""));
        if (submit) {
            for (JsonObject field : Seed.list(definition(template), "Fields")) {
                if (!Seed.bool(field, "Nullable") && isEmpty(values.get(Seed.str(field, "Id")))) {
                    return Ashx.Result.fail(Seed.str(field, "Caption") + "不能为空");
                }
            }
        }
        String now = LocalDateTime.now().format(TIME);
        String userName = userName(c);
        if (r == null) {
            r = new JsonObject();
            id = UUID.randomUUID().toString();
            r.addProperty("Id", id);
            r.addProperty("FormTplId", Seed.str(template, "Id"));
            r.addProperty("TenantId", c.session.tenantId);
            r.addProperty("IsValid", false);
            r.addProperty("IsBlock", false);
            r.addProperty("Creator", c.session.userId);
            r.addProperty("CreatorName", userName);
            r.addProperty("CreatorPositionId", c.session.positionId);
            r.addProperty("CreateTime", now);
        }
        autoNumber(definition(template), values);
        r.addProperty("Title", title(template, values, userName));
        r.addProperty("IsValid", Seed.bool(r, "IsValid") || submit);
        r.addProperty("ModifyBy", c.session.userId);
        r.addProperty("ModifyByName", userName);
        r.addProperty("ModifyTime", now);
        r.add("Values", values);
        server.store.put(INSTANCE, id, r);
        return Ashx.Result.ok(new JsonPrimitive(id));
    }

    /**
     * A row of a system form (the task and project assistants' records, kept by WorkCenterRoutes):
     * JsonFormData holds its fields by name (keyOption 3); a new row gets an Id and the saver as Creator.
     */
    private Ashx.Result saveSystemRow(Call c, String kind) {
        String id = c.param("instanceId", "");
        JsonObject row = id.isEmpty() ? new JsonObject() : server.store.get(kind, id);
        if (row == null || !id.isEmpty() && !WorkCenterRoutes.owns(c, kind, row)) {
            return Ashx.Result.fail("表单数据不存在或已被删除");
        }
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            row.addProperty("Id", id);
            row.addProperty("Creator", c.session.userId);
        }
        for (Map.Entry<String, JsonElement> e : JsonParser.parseString(c.param("JsonFormData", "{}")).getAsJsonObject().entrySet()) {
            if (!e.getKey().equals("Id")) {
                row.add(e.getKey(), e.getValue());
            }
        }
        server.store.put(kind, id, row);
        return Ashx.Result.ok(new JsonPrimitive(id));
    }

    /** The stored rows with the sent ones applied by their Action (create, update, delete). */
    private static JsonArray mergeRows(JsonElement stored, JsonArray sent) {
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        if (stored != null && stored.isJsonArray()) {
            for (JsonElement row : stored.getAsJsonArray()) {
                rows.put(Seed.str(row.getAsJsonObject(), "Id"), row.getAsJsonObject());
            }
        }
        for (JsonElement item : sent) {
            JsonObject row = item.getAsJsonObject().deepCopy();
            String action = Seed.str(row, "Action");
            String rowId = Seed.str(row, "Id");
            row.remove("Action");
            row.remove("Selected");
            if ("delete".equals(action)) {
                rows.remove(rowId);
            } else {
                rows.put(rowId, row);
            }
        }
        List<JsonObject> ordered = new ArrayList<>(rows.values());
        ordered.sort(Comparator.comparingDouble(row -> row.has("OrderIndex") ? row.get("OrderIndex").getAsDouble() : 0));
        JsonArray result = new JsonArray();
        ordered.forEach(result::add);
        return result;
    }

    private static boolean isEmpty(JsonElement value) {
        return value == null || value.isJsonNull()
                || (value.isJsonPrimitive() && value.getAsString().trim().isEmpty())
                || (value.isJsonArray() && value.getAsJsonArray().isEmpty());
    }

    /** The Title field's value, else the template name and the creator. */
    private static String title(JsonObject template, JsonObject values, String userName) {
        for (JsonObject field : Seed.list(definition(template), "Fields")) {
            if ("Title".equals(Seed.str(field, "FieldName")) && !isEmpty(values.get(Seed.str(field, "Id")))) {
                return values.get(Seed.str(field, "Id")).getAsString();
            }
        }
        return Seed.str(template, "Name") + "-" + userName;
    }

    /** Gives each empty auto-code field (PassiveValueType 3) of a form definition its next code. */
    void autoNumber(JsonObject definition, JsonObject values) {
        for (JsonObject field : Seed.list(definition, "Fields")) {
            JsonElement rule = field.get("PassiveValueRule");
            if (field.get("PassiveValueType") != null && field.get("PassiveValueType").getAsInt() == 3
                    && rule != null && isEmpty(values.get(Seed.str(field, "Id")))) {
                values.addProperty(Seed.str(field, "Id"), nextCode(Seed.str(field, "Id"), rule.getAsString()));
            }
        }
    }

    /** A code from the rule: "{yyyyMMdd}" (any date pattern) is today, "{000}" the next number of the day. */
    private synchronized String nextCode(String fieldId, String rule) {
        LocalDateTime now = LocalDateTime.now();
        Matcher m = Pattern.compile("\\{([^{}]+)}").matcher(rule);
        StringBuilder prefix = new StringBuilder();
        String digits = null;
        int last = 0;
        while (m.find()) {
            prefix.append(rule, last, m.start());
            if (m.group(1).matches("0+")) {
                digits = m.group(1);
            } else {
                prefix.append(now.format(DateTimeFormatter.ofPattern(m.group(1))));
            }
            last = m.end();
        }
        prefix.append(rule.substring(last));
        int n = codeNumbers.merge(fieldId + "|" + prefix, 1, Integer::sum);
        return prefix + (digits == null ? "" : String.format("%0" + digits.length() + "d", n));
    }

    /** POST /v1/data/generateFieldAutoCode: JZNetDataModel with the next code of the field. */
    private void generateAutoCode(Call c) throws IOException {
        JsonObject template = templateRecord(c, c.param("tplIdOrName", ""));
        String fieldId = c.param("fieldId", "");
        JsonObject field = template == null ? null : Seed.find(allFields(template), "Id", fieldId);
        JsonObject o = new JsonObject();
        if (field == null || Seed.str(field, "PassiveValueRule") == null) {
            o.addProperty("success", false);
            o.addProperty("message", "字段没有编码规则");
        } else {
            o.addProperty("success", true);
            o.addProperty("message", "");
            o.addProperty("data", nextCode(fieldId, Seed.str(field, "PassiveValueRule")));
        }
        c.json(200, o);
    }

    /** JZFormListCellModel list of the template, newest first, filtered by queryKey, paged by start/limit. */
    private Ashx.Result list(Call c) {
        JsonObject template = templateRecord(c, c.param("formTplId", ""));
        if (template == null) {
            return Ashx.Result.fail("表单模板不存在");
        }
        String query = c.param("queryKey", "");
        JsonArray keys = query.isBlank() ? new JsonArray() : JsonParser.parseString(query).getAsJsonArray();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject r : server.store.all(INSTANCE)) {
            if (Seed.str(template, "Id").equals(Seed.str(r, "FormTplId")) && c.session.tenantId.equals(Seed.str(r, "TenantId"))
                    && matches(r, keys)) {
                found.add(r);
            }
        }
        Comparator<JsonObject> byTime = Comparator.comparing(r -> Seed.str(r, "CreateTime"));
        found.sort("ASC".equalsIgnoreCase(c.param("dir", "DESC")) ? byTime : byTime.reversed());
        int start = Integer.parseInt(c.param("start", "0"));
        int limit = Integer.parseInt(c.param("limit", String.valueOf(found.size())));
        JsonArray page = new JsonArray();
        for (JsonObject r : found.subList(Math.min(start, found.size()), Math.min(start + limit, found.size()))) {
            JsonObject item = Views.pick(r, new String[]{"Id", "Title", "IsValid", "IsBlock", "Creator", "CreatorName",
                    "CreateTime", "ModifyByName", "ModifyTime"});
            JsonObject user = server.seed.user(server.seed.tenant(c.session.tenantId), Seed.str(r, "Creator"));
            JsonObject account = user == null ? null : server.seed.account(Seed.str(user, "AccountId"));
            item.addProperty("PortraiUri", Seed.expand(Seed.str(account, "PortraitUri"), c.baseUrl()));
            page.add(item);
        }
        JsonObject role = roleAction();
        return Ashx.Result.ok(page, found.size()).with("RoleAction", role);
    }

    /** A query key: {Id|id, Operator, Value1|value1, Value2|value2}; Id is title, creator, createTime, status or a field id. */
    private static boolean matches(JsonObject r, JsonArray keys) {
        for (JsonElement k : keys) {
            JsonObject key = k.getAsJsonObject();
            String id = either(key, "Id", "id");
            String v1 = either(key, "Value1", "value1");
            String v2 = either(key, "Value2", "value2");
            String op = Seed.str(key, "Operator");
            if (id == null || v1 == null) {
                continue;
            }
            String actual;
            switch (id) {
                case "title":
                    actual = Seed.str(r, "Title");
                    break;
                case "creator":
                    actual = Seed.str(r, "CreatorName");
                    break;
                case "createTime":
                    actual = Seed.str(r, "CreateTime").replace('/', '-');
                    op = op == null ? "range" : op;
                    break;
                case "status":
                    actual = Seed.bool(r, "IsValid") ? "1" : "0";
                    op = "=";
                    break;
                default:
                    JsonElement value = r.getAsJsonObject("Values").get(id);
                    actual = value == null || value.isJsonNull() ? "" : value.isJsonPrimitive() ? value.getAsString() : value.toString();
            }
            if (!compare(actual == null ? "" : actual, op == null ? "like" : op, v1, v2)) {
                return false;
            }
        }
        return true;
    }

    private static String either(JsonObject o, String a, String b) {
        return Seed.str(o, a) != null ? Seed.str(o, a) : Seed.str(o, b);
    }

    private static boolean compare(String actual, String op, String v1, String v2) {
        switch (op) {
            case "=":
                return actual.equals(v1);
            case "<>":
                return !actual.equals(v1);
            case "not like":
                return !actual.contains(v1);
            case ">":
            case ">=":
            case "<":
            case "<=": {
                int cmp = order(actual, v1);
                return op.equals(">") ? cmp > 0 : op.equals(">=") ? cmp >= 0 : op.equals("<") ? cmp < 0 : cmp <= 0;
            }
            case "range":
                return (v1.isEmpty() || order(actual, v1) >= 0)
                        && (v2 == null || v2.isEmpty() || order(actual.substring(0, Math.min(actual.length(), v2.length())), v2) <= 0);
            default:
                return actual.contains(v1);
        }
    }

    /** Numbers by value, other text as text. */
    private static int order(String a, String b) {
        try {
            return new BigDecimal(a).compareTo(new BigDecimal(b));
        } catch (NumberFormatException e) {
            return a.compareTo(b);
        }
    }

    /** deleteFormDatas(formTplId, ids "id,id"): removes the instances of the template. */
    private Ashx.Result delete(Call c) {
        JsonObject template = templateRecord(c, c.param("formTplId", ""));
        if (template == null) {
            return Ashx.Result.fail("表单模板不存在");
        }
        for (String id : c.param("ids", "").split(",")) {
            if (instanceRecord(c, template, id.trim()) != null) {
                server.store.remove(INSTANCE, id.trim());
            }
        }
        return Ashx.Result.ok(JsonNull.INSTANCE);
    }

    /**
     * getAutoFillData: the values the server's rules give. On the first fill of a new form (isInit)
     * those are the fields' default values, null where a field has none. The formulas of this stand-in's templates are all worked
     * out by the client, so later calls give back the plain fields' values as sent (the client takes
     * an empty answer for "no rules" and resets the form to its defaults).
     */
    private Ashx.Result autoFill(Call c) {
        JsonObject template = templateRecord(c, c.param("formTplId", ""));
        if (template == null) {
            return Ashx.Result.fail("表单模板不存在");
        }
        JsonObject o = new JsonObject();
        boolean init = "true".equalsIgnoreCase(c.param("isInit", ""));
        JsonObject sent = init ? new JsonObject() : JsonParser.parseString(c.param("jsonFormData", "{}")).getAsJsonObject();
        for (JsonObject field : Seed.list(definition(template), "Fields")) {
            int type = field.get("ControlTypes").getAsInt();
            JsonElement value = init ? field.get("DefaultValue") : sent.get(Seed.str(field, "Id"));
            if ((init || !isEmpty(value)) && type != 7 && type != 10 && type != 11) {
                JsonObject f = new JsonObject();
                f.add("Value", value == null ? JsonNull.INSTANCE : value);
                o.add(Seed.str(field, "Id"), f);
            }
        }
        return Ashx.Result.ok(o);
    }

    // ---------------------------------------------------------------- data sources

    private JsonObject forms(String key) {
        JsonObject o = Seed.obj(server.seed.section("forms"), key);
        return o != null ? o : new JsonObject();
    }

    /** The list under name, each {Name, ..}, those whose Name contains query when one is given. */
    private static JsonArray named(JsonObject lists, String name, String query) {
        JsonArray result = new JsonArray();
        for (JsonObject item : Seed.list(lists, name)) {
            if (query == null || query.isEmpty() || Seed.str(item, "Name").contains(query)) {
                result.add(item);
            }
        }
        return result;
    }

    // ---------------------------------------------------------------- attachments

    /** The attachment records (JZAttachmentsModel) of a picture or file field's id list. */
    static JsonElement attachments(Store store, JsonElement ids, String baseUrl) {
        JsonArray list = new JsonArray();
        if (ids == null || !ids.isJsonArray()) {
            return list;
        }
        for (JsonElement id : ids.getAsJsonArray()) {
            JsonObject a = store.get(ATTACHMENT, id.getAsString());
            if (a != null) {
                list.add(Seed.expand(a, baseUrl));
            }
        }
        return list;
    }

    /** getFileUploadRequest(key, count): where to put the file of that key (a presigned PUT of this stand-in). */
    private Ashx.Result uploadRequest(Call c) {
        JsonObject o = new JsonObject();
        o.addProperty("uploadBaseUrl", c.baseUrl() + "/oss/upload?key="
                + java.net.URLEncoder.encode(c.param("key", ""), java.nio.charset.StandardCharsets.UTF_8));
        return Ashx.Result.ok(o);
    }

    /**
     * PUT /oss/upload?key=form/[temp/{date}/]{tenant}/{template}/{instance}/{field}/{file}: the file
     * becomes an attachment record (kind formAttachment) of that instance and field, its body kept
     * byte for byte under the key; its URLs name /oss/file, which serves those bytes.
     */
    private void upload(Call c) throws IOException {
        String[] key = c.param("key", "").split("/");
        if (key.length < 6) {
            c.bytes(400, "text/plain", "bad key".getBytes());
            return;
        }
        int n = key.length;
        JsonObject a = new JsonObject();
        String id = UUID.randomUUID().toString();
        a.addProperty("Id", id);
        a.addProperty("FormId", key[n - 4]);
        a.addProperty("InstanceId", key[n - 3]);
        a.addProperty("FieldName", key[n - 2]);
        a.addProperty("FileName", key[n - 1]);
        a.addProperty("FileLength", c.header("Content-Length"));
        a.addProperty("RemoteFileName", c.param("key"));
        String url = "{baseUrl}/oss/file?key=" + java.net.URLEncoder.encode(c.param("key"), java.nio.charset.StandardCharsets.UTF_8);
        for (String size : new String[]{"Original", "Bmiddle", "Thumbnail", "FileUrl"}) {
            a.addProperty(size, url);
        }
        a.addProperty("CreateTime", LocalDateTime.now().format(TIME));
        server.store.put(ATTACHMENT, id, a);
        server.files.put(c.param("key"), c.rawBody());
        c.bytes(200, "text/plain", new byte[0]);
    }

    /** getFileAttachmentsV3(formTplId, instanceId, conditionField): the attachments uploaded to that field. */
    private Ashx.Result fieldAttachments(Call c) {
        JsonArray list = new JsonArray();
        for (JsonObject a : server.store.all(ATTACHMENT)) {
            if (c.param("instanceId", "").equals(Seed.str(a, "InstanceId"))
                    && c.param("conditionField", "").equals(Seed.str(a, "FieldName"))) {
                list.add(Seed.expand(a, c.baseUrl()));
            }
        }
        return Ashx.Result.ok(list);
    }

    // ---------------------------------------------------------------- focus

    /** Focus records (kind "positionFocus"): {Id, PositionId, TplType, TplId, InstanceId, GraphId}. */
    private JsonObject findFocus(Call c) {
        for (JsonObject f : server.store.all(FOCUS)) {
            if (c.session.positionId.equals(Seed.str(f, "PositionId"))
                    && c.param("tplType", "").equals(Seed.str(f, "TplType"))
                    && c.param("tplId", "").equals(Seed.str(f, "TplId"))
                    && c.param("instanceId", "").equals(Seed.str(f, "InstanceId"))
                    && c.param("graphId", "").equals(Seed.str(f, "GraphId"))) {
                return f;
            }
        }
        return null;
    }

    private Ashx.Result addFocus(Call c) {
        if (findFocus(c) == null) {
            JsonObject f = new JsonObject();
            f.addProperty("Id", UUID.randomUUID().toString());
            f.addProperty("PositionId", c.session.positionId);
            for (String key : new String[]{"tplType", "tplId", "instanceId", "graphId"}) {
                f.addProperty(Character.toUpperCase(key.charAt(0)) + key.substring(1), c.param(key, ""));
            }
            f.addProperty("CreateTime", LocalDateTime.now().format(TIME));
            server.store.put(FOCUS, Seed.str(f, "Id"), f);
        }
        return Ashx.Result.ok(new JsonPrimitive(true));
    }

    private Ashx.Result cancelFocus(Call c) {
        JsonObject f = findFocus(c);
        if (f != null) {
            server.store.remove(FOCUS, Seed.str(f, "Id"));
        }
        return Ashx.Result.ok(new JsonPrimitive(true));
    }

    private String userName(Call c) {
        return Seed.str(server.seed.user(server.seed.tenant(c.session.tenantId), c.session.userId), "Name");
    }
}
