// Stand-in of the app's own server: workflow instances moving through the nodes of their template.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.UUID;

/**
 * Templates are the tenant's "workflowTemplates" (their "Definition" is what getWFTemplate serves).
 * An instance is a store record of kind "wfInstance": {Id, WFTplId, WFCategory, Title, Creator,
 * CreatorName, CreatorPositionId, CreateTime, Status (1 completed, 2 suspended, 3 aborted, 4 draft,
 * 5 running), CurrentNodeId, ActorPositionIds (who has it in the to-do list), IsImportant, IsUrgent,
 * IsRejected, IsHasten, Version, Forms {data object id: form instance id}, History [run result rows],
 * ReadBy [user ids]}. Submitting moves a draft from the start node along the node's first transition;
 * approving (actionResult 1) moves it on, the end node completes it; rejecting (2) and withdrawing (4)
 * send it back to its creator at the start node; 3 vetoes, 11 suspends, 10 continues, 12 ends it.
 * The next node's actors are its position actors (ActorType 6), or the positions the sender chose
 * (actorList), which a node with actors of type 9 requires. Form data of an instance is kept as store
 * records of kind "formInstance" (as the forms' own: {Id, FormTplId, TenantId, Title, IsValid, IsBlock,
 * Creator.., ModifyBy.., Values {field id: value}}, plus WFInstanceId).
 * Default memos are records of kind "actionMemo", handwritten signatures of kind "handwrittenSign".
 * Whoever an instance reaches (submit, approve, reject, withdraw) or is urged (催办) gets a push message.
 */
final class WorkflowRoutes {
    static final String INSTANCE = "wfInstance";
    static final String FORM = "formInstance";
    static final String MEMO = "actionMemo";
    static final String SIGN = "handwrittenSign";
    static final int COMPLETED = 1, SUSPENDED = 2, ABORTED = 3, DRAFT = 4, RUNNING = 5;
    private static final String PENDING_TIME = "0001/01/01 00:00:00";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss");

    private final StubServer server;

    WorkflowRoutes(StubServer server) {
        this.server = server;
        JsonObject seed = server.seed.section("workflow");
        for (JsonObject memo : Seed.list(seed, "actionMemos")) {
            server.store.put(MEMO, Seed.str(memo, "Id"), memo.deepCopy());
        }
        for (JsonObject inst : Seed.list(seed, "instances")) {
            server.store.put(INSTANCE, Seed.str(inst, "Id"), inst.deepCopy());
        }
        for (JsonObject form : Seed.list(seed, "forms")) {
            server.store.put(FORM, Seed.str(form, "Id"), form.deepCopy());
        }
    }

    void register(Rest rest, Ashx ashx) {
        ashx.auth("getWFTemplate", this::template);
        ashx.auth("getWFNodeList", this::nodeList);
        ashx.auth("getWFDataInstances", this::dataInstances);
        ashx.auth("getWFInstance", this::instance);
        ashx.auth("getListWorkflowData", this::listData);
        ashx.auth("getToDoWFInstances", this::toDo);
        ashx.auth("saveWorkflowInstance", this::save);
        ashx.auth("saveAndUpdateWFStatus", c -> update(c, false));
        ashx.auth("splitAndUpdateWFStatus", c -> update(c, true));
        ashx.authFlat("getAllowWFInstWithdraw", c -> Ashx.Result.ok(new JsonPrimitive(mayWithdraw(c, instance(c.param("wfInstanceId"))))));
        ashx.auth("getWFRunResult", this::runResult);
        ashx.auth("deleteWFInstance", this::delete);
        ashx.auth("getWFFreeNodeActionorList", this::freeNodeActors);
        ashx.auth("getWFFormInstance", this::formInstance);
        ashx.auth("generateUserHandwrittenSignUploadData", this::signUploadData);
        ashx.auth("getUserLastHandwrittenSignUrl", this::lastSign);
        rest.auth("POST", "/workflow/WorkFlowHasten", this::hasten);
        rest.auth("GET", "/v1/workflow/getCustomActionMemos", this::memos);
        rest.auth("POST", "/v1/workflow/saveCustomActionMemos", this::saveMemo);
        rest.auth("POST", "/v1/workflow/deleteCustomActionMemos", this::deleteMemos);
        rest.open("POST", "/files/signs/upload", this::uploadSign);
        rest.open("GET", "/files/signs/{name}", this::sign);
    }

    // ---------------------------------------------------------------- templates

    private JsonObject definition(Call c, String tplId) {
        JsonObject tenant = server.seed.tenant(c.session.tenantId);
        return Seed.obj(Seed.find(Seed.list(tenant, "workflowTemplates"), "Id", tplId), "Definition");
    }

    private static JsonObject node(JsonObject def, String nodeId) {
        return Seed.find(Seed.list(def, "WFNodes"), "Id", nodeId);
    }

    private static JsonObject startNode(JsonObject def) {
        for (JsonObject n : Seed.list(def, "WFNodes")) {
            if (Seed.bool(n, "IsStartNode")) {
                return n;
            }
        }
        return null;
    }

    private static JsonObject nextNode(JsonObject def, JsonObject node) {
        List<JsonObject> out = Seed.list(node, "WFTransactionConditions");
        return out.isEmpty() ? null : node(def, Seed.str(out.get(0), "TargetNodeId"));
    }

    /** The rights a data object grants at a node (its NodeList entry), or none. */
    private static JsonObject rights(JsonObject dataObject, String nodeId) {
        JsonObject r = Seed.find(Seed.list(dataObject, "NodeList"), "NodeId", nodeId);
        return r != null ? r : new JsonObject();
    }

    private Ashx.Result template(Call c) {
        JsonObject def = definition(c, c.param("wfTplId"));
        return def == null ? Ashx.Result.fail("工作流模板不存在") : Ashx.Result.ok(Seed.expand(def, c.baseUrl()));
    }

    private Ashx.Result nodeList(Call c) {
        JsonObject def = definition(c, c.param("wfTplId"));
        if (def == null) {
            return Ashx.Result.fail("工作流模板不存在");
        }
        JsonArray nodes = new JsonArray();
        for (JsonObject n : Seed.list(def, "WFNodes")) {
            nodes.add(Views.pick(n, new String[]{"Id", "Name"}));
        }
        return Ashx.Result.ok(nodes);
    }

    private JsonObject formDefinition(Call c, String formTplId) {
        JsonObject tenant = server.seed.tenant(c.session.tenantId);
        JsonObject def = Seed.obj(Seed.find(Seed.list(tenant, "formTemplates"), "Id", formTplId), "Definition");
        return def != null ? def : Seed.obj(Seed.obj(server.seed.section("workflow"), "formFallback"), String.valueOf(formTplId));
    }

    // ---------------------------------------------------------------- instances as the client reads them

    private JsonObject instance(String id) {
        return id == null || id.isEmpty() ? null : server.store.get(INSTANCE, id);
    }

    private static List<String> strings(JsonObject o, String key) {
        List<String> list = new ArrayList<>();
        JsonElement e = o.get(key);
        if (e != null && e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                list.add(item.getAsString());
            }
        }
        return list;
    }

    private static int status(JsonObject inst) {
        return inst.get("Status").getAsInt();
    }

    private boolean isActor(Call c, JsonObject inst) {
        return status(inst) == RUNNING && strings(inst, "ActorPositionIds").contains(c.session.positionId);
    }

    private boolean isCreator(Call c, JsonObject inst) {
        return c.session.userId.equals(Seed.str(inst, "Creator"));
    }

    private String userName(Call c, String userId) {
        return Seed.str(server.seed.user(server.seed.tenant(c.session.tenantId), userId), "Name");
    }

    /** "张三(总经理)" for each user holding one of the positions. */
    private String actorNames(Call c, List<String> positionIds) {
        JsonObject tenant = server.seed.tenant(c.session.tenantId);
        List<String> names = new ArrayList<>();
        for (String pos : positionIds) {
            for (JsonObject u : Seed.list(tenant, "users")) {
                if (strings(u, "Positions").contains(pos)) {
                    names.add(Seed.str(u, "Name") + "(" + Seed.str(server.seed.position(tenant, pos), "Name") + ")");
                }
            }
        }
        return String.join(",", names);
    }

    /** JZWFListCellModel of an instance, as the session sees it. */
    private JsonObject cell(Call c, JsonObject inst) {
        JsonObject def = definition(c, Seed.str(inst, "WFTplId"));
        JsonObject node = node(def, Seed.str(inst, "CurrentNodeId"));
        JsonObject next = node == null ? null : nextNode(def, node);
        JsonObject o = Views.pick(inst, new String[]{"Id", "Creator", "CreatorName", "CreatorPositionId", "CreateTime", "Title",
                "CurrentNodeId", "WFTplId", "IsImportant", "IsUrgent", "IsHasten", "IsRejected", "Version"});
        o.addProperty("Status_2", status(inst));
        o.addProperty("WFTplName", Seed.str(def, "Name"));
        o.addProperty("CurrentNodeName", Seed.str(node, "Name"));
        o.addProperty("CurrentActors", actorNames(c, strings(inst, "ActorPositionIds")));
        o.addProperty("NextNodeName", Seed.str(next, "Name"));
        o.addProperty("ApproveText", Seed.str(node, "ApproveText"));
        o.addProperty("RejectText", Seed.str(node, "RejectText"));
        o.addProperty("ChooseBtnText", Seed.str(node, "ChooseBtnText"));
        o.addProperty("IsStartNode", Seed.bool(node, "IsStartNode"));
        o.addProperty("IsTask", isActor(c, inst));
        o.addProperty("ActionType", node != null && node.has("ActionType") ? node.get("ActionType").getAsInt() : 0);
        o.addProperty("ChooseNextNodeActors", Seed.bool(node, "ChooseNextNodeActors"));
        o.addProperty("ForceChooseNextNodeActors", Seed.bool(node, "ForceChooseNextNodeActors"));
        o.addProperty("CanSplitFormData", Seed.bool(node, "CanSplitFormData"));
        o.add("SplitItemListFields", node != null && node.has("SplitItemListFields") ? node.get("SplitItemListFields") : new JsonArray());
        o.addProperty("Control", Seed.bool(node, "Control"));
        o.addProperty("Veto", Seed.bool(node, "Veto"));
        o.addProperty("CreatedByMyself", isCreator(c, inst));
        o.addProperty("IsRead", strings(inst, "ReadBy").contains(c.session.userId));
        o.addProperty("ForceHandwrittenSign", forcesSign(def, Seed.str(inst, "CurrentNodeId")));
        JsonArray history = inst.getAsJsonArray("History");
        if (!history.isEmpty()) {
            JsonObject last = history.get(history.size() - 1).getAsJsonObject();
            JsonObject pre = node(def, Seed.str(last, "NodeId"));
            o.addProperty("PreNodeId", Seed.str(pre, "Id"));
            o.addProperty("PreNodeName", Seed.str(pre, "Name"));
            o.addProperty("PreNodeType", pre != null && pre.has("NodeType") ? pre.get("NodeType").getAsInt() : 0);
            o.addProperty("PreNodeIsStartNode", Seed.bool(pre, "IsStartNode"));
        }
        JsonObject creator = server.seed.user(server.seed.tenant(c.session.tenantId), Seed.str(inst, "Creator"));
        JsonObject account = creator == null ? null : server.seed.account(Seed.str(creator, "AccountId"));
        o.addProperty("CreatorPortraiUri", Seed.expand(Seed.str(account, "PortraitUri"), c.baseUrl()));
        return o;
    }

    private static boolean forcesSign(JsonObject def, String nodeId) {
        for (JsonObject obj : Seed.list(def, "WFDataObjects")) {
            if (Seed.bool(Seed.find(Seed.list(obj, "NodeSignSettingList"), "NodeId", nodeId), "ForceHandwrittenSign")) {
                return true;
            }
        }
        return false;
    }

    private Ashx.Result instance(Call c) {
        JsonObject inst = instance(c.param("wfInstanceId"));
        if (inst == null || !visible(c, inst)) {
            return Ashx.Result.fail("流程实例不存在或已被删除");
        }
        if ("true".equals(c.param("setReadStatus")) && !strings(inst, "ReadBy").contains(c.session.userId)) {
            inst.getAsJsonArray("ReadBy").add(c.session.userId);
        }
        return Ashx.Result.ok(cell(c, inst));
    }

    /** The creator, the current actors and whoever acted on an instance may see it. */
    private boolean visible(Call c, JsonObject inst) {
        if (isCreator(c, inst) || strings(inst, "ActorPositionIds").contains(c.session.positionId)) {
            return true;
        }
        for (JsonElement row : inst.getAsJsonArray("History")) {
            if (c.session.positionId.equals(Seed.str(row.getAsJsonObject(), "ActionorPositionId"))) {
                return true;
            }
        }
        return false;
    }

    private Ashx.Result dataInstances(Call c) {
        JsonObject def = definition(c, c.param("wfTplId"));
        if (def == null) {
            return Ashx.Result.fail("工作流模板不存在");
        }
        JsonObject inst = instance(c.param("wfInstanceId"));
        String nodeId = c.param("currentNodeId", "");
        if (nodeId.isEmpty()) {
            nodeId = inst != null ? Seed.str(inst, "CurrentNodeId") : Seed.str(startNode(def), "Id");
        }
        JsonArray list = new JsonArray();
        for (JsonObject obj : Seed.list(def, "WFDataObjects")) {
            String formId = inst == null ? "" : Seed.str(Seed.obj(inst, "Forms"), Seed.str(obj, "Id"));
            JsonObject rights = rights(obj, nodeId);
            JsonObject d = new JsonObject();
            d.addProperty("Id", formId == null ? "" : formId);
            d.addProperty("WFInstanceId", inst == null ? "" : Seed.str(inst, "Id"));
            d.addProperty("WFDataTplId", Seed.str(obj, "Id"));
            d.addProperty("DataInstanceId", formId == null ? "" : formId);
            d.addProperty("ObjDataInstanceId", formId == null ? "" : formId);
            d.add("ObjType", obj.get("ObjType"));
            d.addProperty("ObjName", inst == null ? Seed.str(obj, "ObjName") : Seed.str(inst, "Title"));
            d.addProperty("MustBeNew", Seed.bool(obj, "MustBeNew"));
            d.addProperty("ObjTplId", Seed.str(obj, "ObjId"));
            d.addProperty("ObjTplName", Seed.str(obj, "ObjName"));
            d.addProperty("Action", formId == null || formId.isEmpty() ? "create" : "update");
            d.addProperty("FormU", Seed.bool(rights, "U"));
            d.addProperty("U", Seed.bool(rights, "U"));
            d.addProperty("R", Seed.bool(rights, "R"));
            d.addProperty("SU", Seed.bool(rights, "SU"));
            JsonArray nodes = new JsonArray();
            for (JsonObject r : Seed.list(obj, "NodeList")) {
                JsonObject n = r.deepCopy();
                n.addProperty("FieldFilter", false);
                n.add("FieldRoleActions", new JsonArray());
                nodes.add(n);
            }
            d.add("NodeList", nodes);
            d.add("NodeSignSettingList", obj.has("NodeSignSettingList") ? obj.get("NodeSignSettingList").deepCopy() : new JsonArray());
            list.add(d);
        }
        return Ashx.Result.ok(list);
    }

    /** {IsValid, RoleAction, <field id>: {Value, Required, U, R, C, D}} with the rights of the node. */
    private Ashx.Result formInstance(Call c) {
        String formTplId = c.param("formTplId");
        JsonObject form = server.store.get(FORM, c.param("formInstanceId", ""));
        JsonObject inst = instance(c.param("wfInstanceId"));
        JsonObject def = definition(c, inst != null ? Seed.str(inst, "WFTplId") : null);
        JsonObject rights = new JsonObject();
        for (JsonObject obj : Seed.list(def, "WFDataObjects")) {
            if (formTplId != null && formTplId.equals(Seed.str(obj, "ObjId"))) {
                rights = rights(obj, c.param("nodeId", ""));
            }
        }
        // the node's rights hold for the actors; anyone else only reads
        boolean acting = inst != null && (isActor(c, inst) || (status(inst) == DRAFT && isCreator(c, inst)));
        boolean u = acting && Seed.bool(rights, "U");
        JsonObject role = new JsonObject();
        role.addProperty("C", acting && Seed.bool(rights, "C"));
        role.addProperty("R", true);
        role.addProperty("U", u);
        role.addProperty("D", acting && Seed.bool(rights, "D"));
        JsonObject o = new JsonObject();
        o.addProperty("IsValid", true);
        o.add("RoleAction", role);
        JsonObject values = form == null ? new JsonObject() : Seed.obj(form, "Values");
        for (JsonObject field : Seed.list(formDefinition(c, formTplId), "Fields")) {
            String id = Seed.str(field, "Id");
            JsonObject f = new JsonObject();
            f.add("Value", values.has(id) ? values.get(id) : JsonNull.INSTANCE);
            f.addProperty("Required", !Seed.bool(field, "Nullable"));
            f.addProperty("U", u);
            f.addProperty("R", true);
            f.addProperty("C", u);
            f.addProperty("D", u);
            o.add(id, f);
        }
        return Ashx.Result.ok(o);
    }

    // ---------------------------------------------------------------- lists

    private Ashx.Result listData(Call c) {
        String tplId = c.param("wfTplId");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject inst : server.store.all(INSTANCE)) {
            if (tplId != null && tplId.equals(Seed.str(inst, "WFTplId")) && visible(c, inst) && matches(c, inst)) {
                rows.add(inst);
            }
        }
        JsonObject def = definition(c, tplId);
        JsonObject roleAction = new JsonObject();
        for (String k : new String[]{"C", "R", "U", "D", "Control", "Veto", "Export"}) {
            roleAction.addProperty(k, Seed.bool(def, k));
        }
        return page(c, rows).with("RoleAction", roleAction);
    }

    private Ashx.Result toDo(Call c) {
        String category = c.param("wfCategory", "");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject inst : server.store.all(INSTANCE)) {
            if (isActor(c, inst) && matches(c, inst)
                    && (category.isEmpty() || category.equals(Seed.str(inst, "WFCategory")))) {
                rows.add(inst);
            }
        }
        return page(c, rows);
    }

    /** Newest first; start/limit when given. */
    private Ashx.Result page(Call c, List<JsonObject> rows) {
        rows.sort((a, b) -> Seed.str(b, "CreateTime").compareTo(Seed.str(a, "CreateTime")));
        int start = Integer.parseInt(c.param("start", "0"));
        String limitParam = c.param("limit", "");
        int end = limitParam.isEmpty() ? rows.size() : Math.min(rows.size(), start + Integer.parseInt(limitParam));
        JsonArray list = new JsonArray();
        for (int i = start; i < end; i++) {
            list.add(cell(c, rows.get(i)));
        }
        return Ashx.Result.ok(list, rows.size());
    }

    /**
     * The query keys [{id, value1, value2}] of the keyword and advanced searches (keys read in any
     * case, as the lists' default keys send Id, Value1): title, creator and operator contain value1;
     * status, nodeId, isImportant, isUrgent (1/0) equal it; createTime and operatorTime lie between
     * value1 and value2; iStart, iHandled and resultType "notify" keep the instances that the work
     * centre's template lists count as mine (WorkCenterRoutes.aboutMe).
     */
    private boolean matches(Call c, JsonObject inst) {
        String raw = c.param("queryKey", "");
        if (raw.isBlank()) {
            return true;
        }
        for (JsonElement e : JsonParser.parseString(raw).getAsJsonArray()) {
            JsonObject key = new JsonObject();
            for (var kv : e.getAsJsonObject().entrySet()) {
                key.add(kv.getKey().toLowerCase(), kv.getValue());
            }
            String v1 = Seed.str(key, "value1") == null ? "" : Seed.str(key, "value1");
            String v2 = Seed.str(key, "value2") == null ? "" : Seed.str(key, "value2");
            boolean ok = switch (String.valueOf(Seed.str(key, "id"))) {
                case "title" -> Seed.str(inst, "Title").contains(v1);
                case "creator" -> Seed.str(inst, "CreatorName").contains(v1);
                case "status" -> v1.equals(String.valueOf(status(inst)));
                case "nodeId" -> v1.equals(Seed.str(inst, "CurrentNodeId"));
                case "isImportant" -> v1.equals(Seed.bool(inst, "IsImportant") ? "1" : "0");
                case "isUrgent" -> v1.equals(Seed.bool(inst, "IsUrgent") ? "1" : "0");
                case "iStart", "iHandled" -> WorkCenterRoutes.aboutMe(c, inst, Seed.str(key, "id").equals("iStart"), false);
                case "resultType" -> WorkCenterRoutes.aboutMe(c, inst, false, "notify".equals(v1));
                case "createTime" -> between(Seed.str(inst, "CreateTime"), v1, v2);
                case "operator", "operatorTime" -> {
                    boolean any = false;
                    for (JsonElement row : inst.getAsJsonArray("History")) {
                        JsonObject r = row.getAsJsonObject();
                        any |= Seed.str(key, "id").equals("operator") ? Seed.str(r, "Actionor").contains(v1)
                                : between(Seed.str(r, "ActionTime"), v1, v2);
                    }
                    yield any;
                }
                default -> true;
            };
            if (!ok) {
                return false;
            }
        }
        return true;
    }

    /** Dates compared as text with "-" for "/": the day of from up to the whole day of to. */
    private static boolean between(String time, String from, String to) {
        String t = time.replace('/', '-');
        return (from.isEmpty() || t.compareTo(from.replace('/', '-')) >= 0)
                && (to.isEmpty() || t.compareTo(to.replace('/', '-') + "\uffff") <= 0);
    }

    // ---------------------------------------------------------------- saving and moving

    /** saveWorkflowInstance: creates or saves a draft (isSubmit false), or submits it from the start node. */
    private Ashx.Result save(Call c) {
        JsonObject def = definition(c, c.param("wfTplId"));
        if (def == null) {
            return Ashx.Result.fail("工作流模板不存在");
        }
        JsonObject start = startNode(def);
        JsonObject inst = instance(c.param("wfInstanceId"));
        if (inst == null) {
            inst = new JsonObject();
            inst.addProperty("Id", UUID.randomUUID().toString());
            inst.addProperty("WFTplId", Seed.str(def, "Id"));
            inst.addProperty("WFCategory", c.param("wfCategory", ""));
            inst.addProperty("Creator", c.session.userId);
            inst.addProperty("CreatorName", userName(c, c.session.userId));
            inst.addProperty("CreatorPositionId", c.session.positionId);
            inst.addProperty("CreateTime", now());
            inst.addProperty("Status", DRAFT);
            inst.addProperty("CurrentNodeId", Seed.str(start, "Id"));
            inst.add("ActorPositionIds", new JsonArray());
            inst.addProperty("IsRejected", false);
            inst.addProperty("IsHasten", false);
            inst.add("Version", def.get("Version"));
            inst.add("Forms", new JsonObject());
            inst.add("History", new JsonArray());
            inst.add("ReadBy", new JsonArray());
        } else if (!isCreator(c, inst) || !Seed.str(start, "Id").equals(Seed.str(inst, "CurrentNodeId"))
                || !(status(inst) == DRAFT || isActor(c, inst))) {
            return Ashx.Result.fail("流程已提交，不能再保存");
        }
        inst.addProperty("Title", c.param("title", ""));
        inst.addProperty("IsImportant", "true".equals(c.param("isImportant")));
        inst.addProperty("IsUrgent", "true".equals(c.param("isUrgent")));
        saveForms(c, def, inst, start);
        if ("true".equals(c.param("isSubmit"))) {
            String error = route(c, def, inst, start);
            if (error != null) {
                return Ashx.Result.fail(error);
            }
            record(c, inst, start, 1, "", c.param("actionSignUrl", ""));
            notifyActors(c, inst, "待办提醒", toDoText(c, inst));
        }
        inst.add("ReadBy", new JsonArray());
        server.store.put(INSTANCE, Seed.str(inst, "Id"), inst);
        JsonObject data = new JsonObject();
        data.addProperty("wFInstanceId", Seed.str(inst, "Id"));
        return Ashx.Result.ok(data);
    }

    /** saveAndUpdateWFStatus / splitAndUpdateWFStatus: the action of the current node. */
    private Ashx.Result update(Call c, boolean split) {
        JsonObject inst = instance(c.param("wfInstanceId"));
        if (inst == null) {
            return Ashx.Result.fail("流程实例不存在或已被删除");
        }
        JsonObject def = definition(c, Seed.str(inst, "WFTplId"));
        JsonObject node = node(def, Seed.str(inst, "CurrentNodeId"));
        if (!Seed.str(inst, "CurrentNodeId").equals(c.param("nodeId"))) {
            return Ashx.Result.fail("该流程已被处理，请刷新后再试");
        }
        int action = Integer.parseInt(c.param("actionResult", "-1"));
        String memo = c.param("actionMemo", "");
        String signUrl = c.param("actionSignUrl", "");
        JsonObject start = startNode(def);
        switch (action) {
            case 4 -> {
                if (!mayWithdraw(c, inst)) {
                    return Ashx.Result.fail("当前流程不能撤回");
                }
                record(c, inst, node, 4, memo, signUrl);
                backToCreator(inst, start);
            }
            case 10, 11, 12 -> {
                if (!isCreator(c, inst) && !Seed.bool(node, "Control")) {
                    return Ashx.Result.fail("没有操作权限");
                }
                if (action == 10 ? status(inst) != SUSPENDED : status(inst) != RUNNING && status(inst) != SUSPENDED) {
                    return Ashx.Result.fail("流程当前状态不能执行此操作");
                }
                record(c, inst, node, action, memo, signUrl);
                inst.addProperty("Status", action == 10 ? RUNNING : action == 11 ? SUSPENDED : ABORTED);
                if (action == 12) {
                    inst.add("ActorPositionIds", new JsonArray());
                }
            }
            case 1, 2, 3 -> {
                if (!isActor(c, inst)) {
                    return Ashx.Result.fail("您不是当前节点的办理人");
                }
                if (action == 3 && !Seed.bool(node, "Veto")) {
                    return Ashx.Result.fail("当前节点不能否决");
                }
                saveForms(c, def, inst, node);
                JsonObject row = record(c, inst, node, action, memo, signUrl);
                if (split) {
                    row.addProperty("SplitFormData", c.param("splitFormData", "{}"));
                }
                if (action == 1) {
                    String error = route(c, def, inst, node);
                    if (error != null) {
                        inst.getAsJsonArray("History").remove(row);
                        return Ashx.Result.fail(error);
                    }
                } else if (action == 2) {
                    backToCreator(inst, start);
                    inst.addProperty("IsRejected", true);
                } else {
                    inst.addProperty("Status", ABORTED);
                    inst.add("ActorPositionIds", new JsonArray());
                }
            }
            default -> {
                return Ashx.Result.fail("未知的操作: " + action);
            }
        }
        if (action == 1 || action == 2 || action == 4) {
            notifyActors(c, inst, "待办提醒", toDoText(c, inst));
        }
        inst.add("ReadBy", new JsonArray());
        server.store.put(INSTANCE, Seed.str(inst, "Id"), inst);
        return Ashx.Result.ok(new JsonPrimitive(Seed.str(inst, "Id")));
    }

    /**
     * Moves the instance from a node along its first transition: to the end node (completed) or to
     * the next node's actors, the ones chosen by the sender when given. A next node whose actors are
     * to be chosen (ActorType 9) without a choice answers Invalid_ActorList.
     */
    private String route(Call c, JsonObject def, JsonObject inst, JsonObject from) {
        JsonObject next = nextNode(def, from);
        if (next == null) {
            return "节点没有后续节点";
        }
        JsonArray actors = new JsonArray();
        if (Seed.bool(next, "IsEndNode")) {
            inst.addProperty("Status", COMPLETED);
        } else {
            String chosen = c.param("actorList", "");
            if (!chosen.isBlank()) {
                for (JsonElement a : JsonParser.parseString(chosen).getAsJsonArray()) {
                    actors.add(Seed.str(a.getAsJsonObject(), "CompositeId"));
                }
            }
            if (actors.isEmpty()) {
                for (JsonObject a : Seed.list(next, "WFNodeActors")) {
                    if (a.get("ActorType").getAsInt() == 9) {
                        return "Invalid_ActorList";
                    }
                    actors.add(Seed.str(a, "CompositeId"));
                }
            }
            inst.addProperty("Status", RUNNING);
        }
        inst.addProperty("CurrentNodeId", Seed.str(next, "Id"));
        inst.add("ActorPositionIds", actors);
        inst.addProperty("IsHasten", false);
        return null;
    }

    private static void backToCreator(JsonObject inst, JsonObject start) {
        JsonArray actors = new JsonArray();
        actors.add(Seed.str(inst, "CreatorPositionId"));
        inst.addProperty("Status", RUNNING);
        inst.addProperty("CurrentNodeId", Seed.str(start, "Id"));
        inst.add("ActorPositionIds", actors);
        inst.addProperty("IsHasten", false);
    }

    /** A history row (WFRunResultBean) for the session's action at a node. */
    private JsonObject record(Call c, JsonObject inst, JsonObject node, int result, String memo, String signUrl) {
        JsonObject row = new JsonObject();
        row.addProperty("Id", UUID.randomUUID().toString());
        row.addProperty("WFInstanceId", Seed.str(inst, "Id"));
        row.addProperty("NodeId", Seed.str(node, "Id"));
        row.addProperty("NodeName", Seed.str(node, "Name"));
        row.addProperty("Actionor", userName(c, c.session.userId));
        row.addProperty("ActionorPositionId", c.session.positionId);
        row.addProperty("ActorName", actorNames(c, List.of(c.session.positionId)).split(",")[0]);
        row.addProperty("ActionTime", now());
        row.addProperty("ActionResult", result);
        row.addProperty("ActionMemo", memo);
        row.addProperty("ActionSignUrl", signUrl);
        row.addProperty("ApproveText", Seed.str(node, "ApproveText"));
        row.addProperty("RejectText", Seed.str(node, "RejectText"));
        row.addProperty("Status", status(inst));
        inst.getAsJsonArray("History").add(row);
        return row;
    }

    /**
     * The form data sent with a save or an action (jsonForms: [{formTplId, formInstanceId,
     * JsonFormData}]) goes into the form instances of the data objects, where the node lets the
     * form be updated; empty auto-code fields get their code as a saved form's do.
     */
    private void saveForms(Call c, JsonObject def, JsonObject inst, JsonObject node) {
        String raw = c.param("jsonForms", "");
        if (raw.isBlank()) {
            return;
        }
        for (JsonElement e : JsonParser.parseString(raw).getAsJsonArray()) {
            JsonObject sent = e.getAsJsonObject();
            for (JsonObject obj : Seed.list(def, "WFDataObjects")) {
                if (!Seed.str(obj, "ObjId").equals(Seed.str(sent, "formTplId")) || !Seed.bool(rights(obj, Seed.str(node, "Id")), "U")) {
                    continue;
                }
                JsonObject forms = inst.getAsJsonObject("Forms");
                String formId = Seed.str(forms, Seed.str(obj, "Id"));
                JsonObject form = formId == null ? null : server.store.get(FORM, formId);
                if (form == null) {
                    form = new JsonObject();
                    formId = UUID.randomUUID().toString();
                    form.addProperty("Id", formId);
                    form.addProperty("FormTplId", Seed.str(obj, "ObjId"));
                    form.addProperty("TenantId", c.session.tenantId);
                    form.addProperty("WFInstanceId", Seed.str(inst, "Id"));
                    form.addProperty("IsBlock", false);
                    form.addProperty("Creator", c.session.userId);
                    form.addProperty("CreatorName", userName(c, c.session.userId));
                    form.addProperty("CreatorPositionId", c.session.positionId);
                    form.addProperty("CreateTime", now());
                    form.add("Values", new JsonObject());
                    forms.addProperty(Seed.str(obj, "Id"), formId);
                }
                form.addProperty("Title", Seed.str(inst, "Title"));
                form.addProperty("IsValid", "true".equals(c.param("isSubmit")) || status(inst) != DRAFT);
                form.addProperty("ModifyBy", c.session.userId);
                form.addProperty("ModifyByName", userName(c, c.session.userId));
                form.addProperty("ModifyTime", now());
                String data = Seed.str(sent, "JsonFormData");
                if (data != null && !data.isBlank()) {
                    for (var v : JsonParser.parseString(data).getAsJsonObject().entrySet()) {
                        form.getAsJsonObject("Values").add(v.getKey(), v.getValue());
                    }
                }
                server.forms.autoNumber(formDefinition(c, Seed.str(obj, "ObjId")), form.getAsJsonObject("Values"));
                server.store.put(FORM, formId, form);
            }
        }
    }

    /**
     * The creator may take an instance back while the node after the start node has not handled it:
     * running, and the last step is the creator's own submit.
     */
    private boolean mayWithdraw(Call c, JsonObject inst) {
        if (inst == null || !isCreator(c, inst) || status(inst) != RUNNING) {
            return false;
        }
        JsonObject def = definition(c, Seed.str(inst, "WFTplId"));
        JsonArray history = inst.getAsJsonArray("History");
        if (history.isEmpty() || Seed.bool(node(def, Seed.str(inst, "CurrentNodeId")), "IsStartNode")) {
            return false;
        }
        JsonObject last = history.get(history.size() - 1).getAsJsonObject();
        return Seed.bool(node(def, Seed.str(last, "NodeId")), "IsStartNode") && last.get("ActionResult").getAsInt() == 1
                && c.session.positionId.equals(Seed.str(last, "ActionorPositionId"));
    }

    private Ashx.Result runResult(Call c) {
        JsonObject inst = instance(c.param("wfInstanceId"));
        if (inst == null || !visible(c, inst)) {
            return Ashx.Result.fail("流程实例不存在或已被删除");
        }
        JsonObject def = definition(c, Seed.str(inst, "WFTplId"));
        JsonArray rows = new JsonArray();
        String previous = Seed.str(inst, "CreateTime");
        for (JsonElement e : inst.getAsJsonArray("History")) {
            JsonObject row = e.getAsJsonObject().deepCopy();
            row.addProperty("ElapsedTime", elapsed(previous, Seed.str(row, "ActionTime")));
            previous = Seed.str(row, "ActionTime");
            rows.add(row);
        }
        if (status(inst) == RUNNING || status(inst) == SUSPENDED) {
            JsonObject node = node(def, Seed.str(inst, "CurrentNodeId"));
            JsonObject pending = new JsonObject();
            pending.addProperty("NodeId", Seed.str(node, "Id"));
            pending.addProperty("NodeName", Seed.str(node, "Name"));
            pending.addProperty("ActorName", actorNames(c, strings(inst, "ActorPositionIds")));
            pending.addProperty("ActionTime", PENDING_TIME);
            pending.addProperty("ActionResult", 0);
            pending.addProperty("ActionMemo", "");
            rows.add(pending);
        }
        JsonArray extend = new JsonArray();
        JsonObject total = new JsonObject();
        boolean over = status(inst) == COMPLETED || status(inst) == ABORTED;
        total.addProperty("ElapsedTime", over ? "总耗时：" + elapsed(Seed.str(inst, "CreateTime"), previous) : "");
        extend.add(total);
        return Ashx.Result.ok(rows).with("ExtendData", extend);
    }

    private static String elapsed(String from, String to) {
        Duration d = Duration.between(LocalDateTime.parse(from, TIME), LocalDateTime.parse(to, TIME));
        return d.toDays() > 0 ? d.toDays() + "天" + d.toHoursPart() + "小时"
                : d.toHours() > 0 ? d.toHours() + "小时" + d.toMinutesPart() + "分钟"
                : Math.max(d.toMinutes(), 0) + "分钟";
    }

    /** ids "a|b": drafts of the session's own only. */
    private Ashx.Result delete(Call c) {
        List<JsonObject> doomed = new ArrayList<>();
        for (String id : c.param("ids", "").split("\\|")) {
            JsonObject inst = instance(id);
            if (inst == null || !isCreator(c, inst) || status(inst) != DRAFT) {
                return Ashx.Result.fail("只能删除自己的草稿");
            }
            doomed.add(inst);
        }
        for (JsonObject inst : doomed) {
            for (var form : inst.getAsJsonObject("Forms").entrySet()) {
                server.store.remove(FORM, form.getValue().getAsString());
            }
            server.store.remove(INSTANCE, Seed.str(inst, "Id"));
        }
        return Ashx.Result.ok(new JsonPrimitive(doomed.size()));
    }

    /** The actors of a (free) node: [{ActorType, CompositeId, CompositeName}]. */
    private Ashx.Result freeNodeActors(Call c) {
        JsonObject inst = instance(c.param("wfInstanceId"));
        if (inst == null) {
            return Ashx.Result.fail("流程实例不存在或已被删除");
        }
        JsonObject def = definition(c, Seed.str(inst, "WFTplId"));
        String nodeId = c.param("nodeId", "");
        JsonArray actors = new JsonArray();
        for (JsonElement e : inst.getAsJsonArray("History")) {
            JsonObject row = e.getAsJsonObject();
            if (nodeId.equals(Seed.str(row, "NodeId"))) {
                JsonObject a = new JsonObject();
                a.addProperty("ActorType", 6);
                a.addProperty("CompositeId", Seed.str(row, "ActionorPositionId"));
                a.addProperty("CompositeName", Seed.str(row, "ActorName"));
                actors.add(a);
            }
        }
        if (actors.isEmpty()) {
            for (JsonObject a : Seed.list(node(def, nodeId), "WFNodeActors")) {
                actors.add(Views.pick(a, new String[]{"ActorType", "CompositeId", "CompositeName"}));
            }
        }
        return Ashx.Result.ok(actors);
    }

    private String toDoText(Call c, JsonObject inst) {
        JsonObject def = definition(c, Seed.str(inst, "WFTplId"));
        return Seed.str(inst, "Title") + "（" + Seed.str(def, "Name") + "）已到" + Seed.str(node(def, Seed.str(inst, "CurrentNodeId")), "Name")
                + "，请您办理";
    }

    /** A push message (PushRoutes.send) that opens the instance, to each user who has it to do now, the sender aside. */
    private void notifyActors(Call c, JsonObject inst, String title, String content) {
        if (status(inst) != RUNNING) {
            return;
        }
        JsonObject tenant = server.seed.tenant(c.session.tenantId);
        for (JsonObject u : Seed.list(tenant, "users")) {
            for (String pos : strings(inst, "ActorPositionIds")) {
                if (strings(u, "Positions").contains(pos) && !c.session.userId.equals(Seed.str(u, "Id"))) {
                    JsonObject extras = new JsonObject();
                    extras.addProperty("objectName", "JZ:WFInstance");
                    extras.addProperty("wfInstanceId", Seed.str(inst, "Id"));
                    extras.addProperty("wfTplId", Seed.str(inst, "WFTplId"));
                    extras.addProperty("positionId", pos);
                    PushRoutes.send(server, tenant, u, title, content, extras);
                    break;
                }
            }
        }
    }

    private void hasten(Call c) throws IOException {
        JsonObject inst = instance(c.param("id"));
        JsonObject o = new JsonObject();
        if (inst == null || !isCreator(c, inst) || status(inst) != RUNNING) {
            o.addProperty("success", false);
            o.addProperty("message", "只有发起人可以催办进行中的流程");
        } else {
            inst.addProperty("IsHasten", true);
            server.store.put(INSTANCE, Seed.str(inst, "Id"), inst);
            notifyActors(c, inst, "催办提醒", Seed.str(inst, "CreatorName") + "催您办理" + Seed.str(inst, "Title")
                    + "（" + Seed.str(definition(c, Seed.str(inst, "WFTplId")), "Name") + "）");
            o.addProperty("success", true);
            o.addProperty("message", "已催办：" + actorNames(c, strings(inst, "ActorPositionIds")));
        }
        c.json(200, o);
    }

    // ---------------------------------------------------------------- default memos

    private void memos(Call c) throws IOException {
        int type = Integer.parseInt(c.param("actionType", "0"));
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject m : server.store.all(MEMO)) {
            if (c.session.userId.equals(Seed.str(m, "UserId")) && m.get("ActionType").getAsInt() == type) {
                mine.add(m);
            }
        }
        mine.sort((a, b) -> "asc".equalsIgnoreCase(c.param("dir")) ? a.get("OrderIndex").getAsInt() - b.get("OrderIndex").getAsInt()
                : b.get("OrderIndex").getAsInt() - a.get("OrderIndex").getAsInt());
        int start = Integer.parseInt(c.param("start", "0"));
        int end = Math.min(mine.size(), start + Integer.parseInt(c.param("limit", "50")));
        JsonArray list = new JsonArray();
        for (int i = start; i < end; i++) {
            list.add(Views.pick(mine.get(i), new String[]{"Id", "ActionMemo", "ActionType", "OrderIndex"}));
        }
        JsonObject o = envelope(true, "");
        o.add("data", list);
        o.addProperty("total", mine.size());
        c.json(200, o);
    }

    private void saveMemo(Call c) throws IOException {
        JsonObject body = c.jsonBody();
        String text = Seed.str(body, "ActionMemo");
        if (text == null || text.isBlank()) {
            c.json(200, envelope(false, "常用意见不能为空"));
            return;
        }
        String id = "update".equals(Seed.str(body, "Action")) && Seed.str(body, "Id") != null ? Seed.str(body, "Id") : UUID.randomUUID().toString();
        JsonObject m = new JsonObject();
        m.addProperty("Id", id);
        m.addProperty("UserId", c.session.userId);
        m.addProperty("ActionType", body.has("ActionType") ? body.get("ActionType").getAsInt() : 1);
        m.addProperty("ActionMemo", text.trim());
        m.addProperty("OrderIndex", body.has("OrderIndex") ? body.get("OrderIndex").getAsInt() : 0);
        server.store.put(MEMO, id, m);
        JsonObject o = envelope(true, "");
        o.addProperty("data", id);
        c.json(200, o);
    }

    /** Body: a JSON array of memo ids. */
    private void deleteMemos(Call c) throws IOException {
        int removed = 0;
        for (JsonElement id : JsonParser.parseString(c.bodyText()).getAsJsonArray()) {
            JsonObject m = server.store.get(MEMO, id.getAsString());
            if (m != null && c.session.userId.equals(Seed.str(m, "UserId"))) {
                server.store.remove(MEMO, id.getAsString());
                removed++;
            }
        }
        c.json(200, removed > 0 ? envelope(true, "") : envelope(false, "常用意见不存在"));
    }

    private static JsonObject envelope(boolean success, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.addProperty("message", message);
        return o;
    }

    // ---------------------------------------------------------------- handwritten signatures

    /**
     * {formField {key, ...}, fileServerEndpoint}: the client posts the drawing with these form fields
     * to the endpoint; the key is the signature's address, which then goes with the action.
     */
    private Ashx.Result signUploadData(Call c) {
        String key = "/files/signs/" + c.session.userId + "-" + UUID.randomUUID() + ".jpg";
        JsonObject field = new JsonObject();
        field.addProperty("key", key);
        field.addProperty("OSSAccessKeyId", "stub");
        // The policy field carries only the Base64 of the session's user id, which uploadSign
        // decodes to learn the owner. An OSS POST policy is instead a Base64 JSON document of
        // expiry and conditions, signed by the Signature field.
        field.addProperty("policy", Base64.getEncoder().encodeToString(c.session.userId.getBytes(StandardCharsets.UTF_8)));
        field.addProperty("Signature", "stub");
        field.addProperty("x-oss-object-acl", "private");
        JsonObject o = new JsonObject();
        o.add("formField", field);
        o.addProperty("fileServerEndpoint", c.baseUrl() + "/files/signs/upload");
        return Ashx.Result.ok(o);
    }

    /** The multipart post of the upload data: keeps the file under its key, for the user named by the policy. */
    private void uploadSign(Call c) throws IOException {
        String type = c.header("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) {
            c.error(400, "multipart/form-data expected");
            return;
        }
        Multipart parts = new Multipart(c.rawBody(), type.substring(b + "boundary=".length()));
        String key = parts.text("key");
        byte[] file = parts.file("file");
        String user = parts.text("policy") == null ? null : new String(Base64.getDecoder().decode(parts.text("policy")), StandardCharsets.UTF_8);
        // Only the key's prefix is checked against the decoded user here, and OSSAccessKeyId and
        // Signature are never read. OSS instead rejects a POST whose signature does not match its
        // policy.
        if (key == null || file == null || user == null || !key.startsWith("/files/signs/" + user + "-")) {
            c.error(400, "key and file expected");
            return;
        }
        JsonObject sign = new JsonObject();
        sign.addProperty("Id", key);
        sign.addProperty("UserId", user);
        sign.addProperty("Time", now());
        sign.addProperty("Data", Base64.getEncoder().encodeToString(file));
        server.store.put(SIGN, key, sign);
        // This answers 200 with a text body. OSS answers a successful POST upload with 204 and no
        // body unless success_action_status asks for another status.
        c.bytes(200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
    }

    private void sign(Call c) throws IOException {
        JsonObject sign = server.store.get(SIGN, "/files/signs/" + c.param("name"));
        if (sign == null) {
            c.error(404, "no such file");
            return;
        }
        c.bytes(200, "image/jpeg", Base64.getDecoder().decode(Seed.str(sign, "Data")));
    }

    /** The address of the session user's last uploaded signature, or "". */
    private Ashx.Result lastSign(Call c) {
        String last = "";
        for (JsonObject s : server.store.all(SIGN)) {
            if (c.session.userId.equals(Seed.str(s, "UserId"))) {
                last = Seed.str(s, "Id");
            }
        }
        return Ashx.Result.ok(new JsonPrimitive(last));
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    /** The parts of a multipart/form-data body: text fields and files by name. */
    private static final class Multipart {
        private final java.util.Map<String, byte[]> parts = new java.util.HashMap<>();

        Multipart(byte[] body, String boundary) {
            byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int at = indexOf(body, delimiter, 0);
            while (at >= 0) {
                int headStart = at + delimiter.length + 2;
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
                int next = indexOf(body, delimiter, headStart);
                if (headEnd < 0 || next < 0) {
                    break;
                }
                String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
                int n = head.indexOf("name=\"");
                if (n >= 0) {
                    String name = head.substring(n + 6, head.indexOf('"', n + 6));
                    int end = Math.max(headEnd + 4, next - 2);
                    parts.put(name, java.util.Arrays.copyOfRange(body, headEnd + 4, end));
                }
                at = next;
            }
        }

        String text(String name) {
            byte[] v = parts.get(name);
            return v == null ? null : new String(v, StandardCharsets.UTF_8);
        }

        byte[] file(String name) {
            return parts.get(name);
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) {
                    if (data[i + j] != pattern[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }
    }
}
