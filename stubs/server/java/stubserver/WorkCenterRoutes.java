// Stand-in of the app's own server: home page portal, to-do list, followed items, articles, personal tasks and the project assistant.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Seed "workCenter" (see its _about). Workflow records (kind wfInstance) follow the workflow
 * stand-in: Status 5 is running, ActorPositionIds the positions it waits for. Focus records (kind
 * positionFocus): {Id, PositionId, TplType, TplId, InstanceId, GraphId, CreateTime}. Personal tasks
 * answer in the JZNetDataModel shape; a task belongs to the users named in Std_ExecutorIds or
 * Std_TaskDelivererIds. A stage's tasks come highest Std_TaskOrder first (a task dropped above
 * another gets that one's order + 1); finished tasks (TaskStatus "2") come newest finish first.
 * A tag, project or category (the Sys_Person* forms) belongs to its Creator, the user who saved it.
 */
final class WorkCenterRoutes {
    static final String WF = "wfInstance";
    static final String FOCUS = "positionFocus";
    static final String ARTICLE = "article";
    static final String MESSAGE_STATUS = "messageStatus";
    static final String TASK = "personTask";
    static final String TASK_TYPE = "personTaskType";
    static final String PROJECT = "personProject";
    static final String TAG = "personTaskTag";
    static final String PROJECT_INFO = "projectInfo";
    static final String PROJECT_TASK_TYPE = "projectTaskType";
    static final String PROJECT_TASK = "projectTask";
    private static final int RUNNING = 5;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss");
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
    /** The system forms of the task and project assistants, by the name the client asks for (FormRoutes saves them). */
    static final Map<String, String> FORMS = Map.of(
            "Sys_PersonTaskStatusForm", TASK_TYPE, "Sys_PersonProjectForm", PROJECT, "Sys_PersonTaskTagForm", TAG,
            "Sys_ProjectInfoForm", PROJECT_INFO, "Sys_ProjectTaskStatusForm", PROJECT_TASK_TYPE, "Sys_ProjectTaskForm", PROJECT_TASK);
    /** The forms whose rows are the user's own. */
    private static final Set<String> PERSONAL = Set.of(TASK_TYPE, PROJECT, TAG);

    private final StubServer server;
    private final JsonObject section;

    WorkCenterRoutes(StubServer server) {
        this.server = server;
        this.section = server.seed.section("workCenter");
        load("toDo", WF);
        load("focus", FOCUS);
        load("articles", ARTICLE);
        load("taskTypes", TASK_TYPE);
        load("projects", PROJECT);
        load("tags", TAG);
        load("tasks", TASK);
        load("projectInfos", PROJECT_INFO);
        load("projectTaskTypes", PROJECT_TASK_TYPE);
        load("projectTasks", PROJECT_TASK);
    }

    private void load(String key, String kind) {
        for (JsonObject record : Seed.list(section, key)) {
            JsonObject copy = Seed.expand(record, "").getAsJsonObject();
            server.store.put(kind, Seed.str(copy, "Id"), copy);
        }
    }

    void register(Rest rest, Ashx ashx) {
        ashx.auth("getPortalConfiguration", this::portal);
        ashx.auth("changePosition", this::changePosition);
        ashx.auth("getStartOrActorWFTemplate", this::wfTemplates);
        ashx.auth("getPositionFocus", this::focus);
        ashx.auth("getListArticle", this::articles);
        ashx.auth("getArticle", this::article);
        ashx.auth("updateMessageStatusByType", this::messageStatus);
        ashx.auth("getFormExtensibleDCsByQueryConditionV3", this::systemFormRows);
        rest.auth("GET", "/v1/StandardModule/getFunctionEnableState", this::functionEnabled);
        rest.auth("GET", "/v1/personTask/getPersonalTaskTypes", this::taskTypes);
        rest.auth("GET", "/v1/personTask/getPersonalTasks", this::tasks);
        rest.auth("GET", "/v1/personTask/getPersonalTask", this::task);
        rest.auth("POST", "/v1/personTask/savePersonalTask", this::saveTask);
        rest.auth("POST", "/v1/personTask/updateTaskOrder", this::moveTask);
        rest.auth("DELETE", "/v1/personTask/deletePersonalTask", this::deleteTask);
        rest.auth("POST", "/v1/personTask/saveProgressStatus", this::saveProgressStatus);
        rest.auth("DELETE", "/v1/personTask/deleteDatas", this::deleteDatas);
        rest.auth("GET", "/v1/form/templates/{idOrName}/instances/{instanceId}", this::systemFormRow);
        rest.auth("GET", "/data/GetPojectFormData", this::projectFormData);
        rest.auth("GET", "/data/GetProjectTasks", this::projectTasks);
        for (Map.Entry<String, JsonElement> e : section.getAsJsonObject("pages").entrySet()) {
            if (Seed.isNote(e.getKey())) {
                continue;
            }
            String html = e.getValue().getAsString();
            rest.open("GET", e.getKey(), c -> c.bytes(200, "text/html; charset=utf-8",
                    Seed.expand(html, c.baseUrl()).getBytes(StandardCharsets.UTF_8)));
        }
    }

    // ---------------------------------------------------------------- position and portal and to-do list

    /** Moves the session to another position of the same user; an unheld position is refused. */
    private Ashx.Result changePosition(Call c) {
        JsonObject tenant = server.seed.tenant(c.session.tenantId);
        JsonObject user = server.seed.user(tenant, c.session.userId);
        String positionId = c.param("positionId", "");
        if (user == null || !user.has("Positions") || !user.getAsJsonArray("Positions").contains(new JsonPrimitive(positionId))) {
            return Ashx.Result.fail("无此岗位");
        }
        c.session.positionId = positionId;
        return Ashx.Result.ok(new JsonPrimitive(true));
    }

    /** The portal page named by "page" ("" = the home page); a to-do page carries its first page of items. */
    private Ashx.Result portal(Call c) {
        JsonObject portals = Seed.obj(section, "portals");
        String page = c.param("page", "");
        JsonObject config = Seed.obj(portals, page);
        if (config == null || Seed.isNote(page)) {
            return Ashx.Result.fail("未找到门户配置: " + page);
        }
        JsonObject o = Seed.expand(config, c.baseUrl()).getAsJsonObject();
        if (o.get("ObjectType").getAsInt() == 4) {
            List<JsonObject> rows = toDoRows(c);
            JsonObject first = new JsonObject();
            first.addProperty("success", true);
            first.addProperty("message", "");
            first.add("data", page(c, rows, 0, 15));
            first.addProperty("total", rows.size());
            o.addProperty("ConfigData", Call.GSON.toJson(first));
        }
        return Ashx.Result.ok(o);
    }

    /** Running workflows waiting for the session's position, of the asked category, newest first. */
    private List<JsonObject> toDoRows(Call c) {
        String category = c.param("wfCategory", "");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject wf : server.store.all(WF)) {
            if (isActor(c, wf) && (category.isEmpty() || category.equals(Seed.str(wf, "WFCategory")))) {
                rows.add(wf);
            }
        }
        rows.sort(Comparator.comparing((JsonObject wf) -> Seed.str(wf, "CreateTime")).reversed());
        return rows;
    }

    private JsonArray page(Call c, List<JsonObject> rows, int start, int limit) {
        JsonArray list = new JsonArray();
        for (int i = start; i < Math.min(rows.size(), start + limit); i++) {
            list.add(wfCell(c, rows.get(i)));
        }
        return list;
    }

    private static int limit(Call c) {
        String limit = c.param("limit", "");
        return limit.isEmpty() ? Integer.MAX_VALUE : Integer.parseInt(limit);
    }

    private static boolean isActor(Call c, JsonObject wf) {
        return wf.get("Status").getAsInt() == RUNNING && strings(wf, "ActorPositionIds").contains(c.session.positionId);
    }

    /** JZWFListCellModel of a workflow record; node names (current, and previous: the last history row's) come from the template when it has a definition. */
    private JsonObject wfCell(Call c, JsonObject wf) {
        JsonObject template = template(c, "workflowTemplates", Seed.str(wf, "WFTplId"));
        JsonObject node = null;
        for (JsonObject n : Seed.list(Seed.obj(template, "Definition"), "WFNodes")) {
            if (n.get("Id").getAsString().equals(Seed.str(wf, "CurrentNodeId"))) {
                node = n;
            }
        }
        JsonObject o = Views.pick(wf, new String[]{"Id", "Title", "Creator", "CreatorName", "CreatorPositionId", "CreateTime",
                "CurrentNodeId", "WFTplId", "IsImportant", "IsUrgent", "IsHasten", "IsRejected", "Version"});
        o.addProperty("Status_2", wf.get("Status").getAsInt());
        o.addProperty("WFTplName", Seed.str(template, "Name"));
        o.addProperty("CurrentNodeName", node != null ? Seed.str(node, "Name") : Seed.str(wf, "CurrentNodeName"));
        o.addProperty("CurrentActors", positionNames(c, strings(wf, "ActorPositionIds")));
        o.addProperty("IsStartNode", node != null && Seed.bool(node, "IsStartNode"));
        o.addProperty("ApproveText", node != null ? Seed.str(node, "ApproveText") : "同意");
        o.addProperty("RejectText", node != null ? Seed.str(node, "RejectText") : "驳回");
        o.addProperty("IsTask", isActor(c, wf));
        o.addProperty("CreatedByMyself", c.session.userId.equals(Seed.str(wf, "Creator")));
        o.addProperty("IsRead", strings(wf, "ReadBy").contains(c.session.userId));
        List<JsonObject> history = Seed.list(wf, "History");
        if (!history.isEmpty()) {
            JsonObject pre = Seed.find(Seed.list(Seed.obj(template, "Definition"), "WFNodes"), "Id",
                    Seed.str(history.get(history.size() - 1), "NodeId"));
            o.addProperty("PreNodeName", Seed.str(pre, "Name"));
            o.addProperty("PreNodeIsStartNode", Seed.bool(pre, "IsStartNode"));
        }
        return o;
    }

    private String positionNames(Call c, List<String> positionIds) {
        JsonObject tenant = server.seed.tenant(c.session.tenantId);
        List<String> names = new ArrayList<>();
        for (String id : positionIds) {
            names.add(Seed.str(server.seed.position(tenant, id), "Name"));
        }
        return String.join(",", names);
    }

    /**
     * Workflow templates about me: isStart true those I started, false those I act on or acted on,
     * resultType notify those whose waiting workflows were hastened. TodoCount counts what waits for me.
     */
    private Ashx.Result wfTemplates(Call c) {
        boolean notify = "notify".equals(c.param("resultType"));
        boolean start = "true".equals(c.param("isStart"));
        JsonArray list = new JsonArray();
        for (JsonObject template : Seed.list(server.seed.tenant(c.session.tenantId), "workflowTemplates")) {
            int toDo = 0;
            boolean mine = false;
            for (JsonObject wf : server.store.all(WF)) {
                if (!template.get("Id").getAsString().equals(Seed.str(wf, "WFTplId"))) {
                    continue;
                }
                if (isActor(c, wf)) {
                    toDo++;
                }
                mine |= aboutMe(c, wf, start, notify);
            }
            if (mine) {
                JsonObject o = new JsonObject();
                o.addProperty("Id", Seed.str(template, "Id"));
                o.addProperty("Name", Seed.str(template, "Name"));
                o.addProperty("HasNewMsg", false);
                o.addProperty("TodoCount", toDo);
                list.add(o);
            }
        }
        return Ashx.Result.ok(list, list.size());
    }

    /** Started by me (start), hastened while waiting for me (notify), or else waiting for me or acted on by me. */
    static boolean aboutMe(Call c, JsonObject wf, boolean start, boolean notify) {
        if (notify) {
            return isActor(c, wf) && Seed.bool(wf, "IsHasten");
        }
        return start ? c.session.userId.equals(Seed.str(wf, "Creator")) : isActor(c, wf) || actedOn(c, wf);
    }

    private static boolean actedOn(Call c, JsonObject wf) {
        for (JsonObject row : Seed.list(wf, "History")) {
            if (c.session.positionId.equals(Seed.str(row, "ActionorPositionId"))) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- followed items

    /** JZPositionFocusModel list of the session's position, newest first; items whose instance is gone are left out. */
    private Ashx.Result focus(Call c) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject f : server.store.all(FOCUS)) {
            if (c.session.positionId.equals(Seed.str(f, "PositionId"))) {
                JsonObject o = focusModel(c, f);
                if (o != null) {
                    rows.add(o);
                }
            }
        }
        rows.sort(Comparator.comparing((JsonObject o) -> Seed.str(o, "CreateTime")).reversed());
        int start = Integer.parseInt(c.param("start", "0"));
        JsonArray list = new JsonArray();
        for (int i = start; i < Math.min(rows.size(), start + limit(c)); i++) {
            list.add(rows.get(i));
        }
        return Ashx.Result.ok(list, rows.size());
    }

    private JsonObject focusModel(Call c, JsonObject f) {
        int type = Integer.parseInt(Seed.str(f, "TplType"));
        String tplId = Seed.str(f, "TplId");
        String instanceId = Seed.str(f, "InstanceId");
        JsonObject template = template(c, type == 1 ? "formTemplates" : type == 2 ? "workflowTemplates" : "reportTemplates", tplId);
        JsonObject o = Views.pick(f, new String[]{"Id", "TplId", "PositionId", "CreateTime"});
        // an empty instance or graph id is left out: the client tells a whole-template focus by a null InstanceId
        for (String key : new String[]{"InstanceId", "GraphId"}) {
            if (Seed.str(f, key) != null && !Seed.str(f, key).isEmpty()) {
                o.addProperty(key, Seed.str(f, key));
            }
        }
        o.addProperty("TplType", type);
        o.addProperty("TplName", Seed.str(template, "Name"));
        if (instanceId == null || instanceId.isEmpty() || type == 4) {
            o.addProperty("Title", Seed.str(template, "Name")); // what is followed: the unfollow prompt names it
            if (type == 4) {
                o.add("Data", new JsonObject());
            }
            return o;
        }
        JsonObject instance = server.store.get(type == 1 ? "formInstance" : type == 2 ? WF : "reportInstance", instanceId);
        if (instance == null) {
            return null;
        }
        o.addProperty("Title", Seed.str(instance, "Title"));
        o.addProperty("CreatorName", Seed.str(instance, "CreatorName"));
        o.add("Data", type == 2 ? wfCell(c, instance) : Views.pick(instance, new String[]{"Id", "Title", "IsValid", "IsBlock",
                "Creator", "CreatorName", "CreateName", "CreateTime", "ModifyByName", "ModifyTime", "Data"}));
        return o;
    }

    private JsonObject template(Call c, String kind, String id) {
        return Seed.find(Seed.list(server.seed.tenant(c.session.tenantId), kind), "Id", id);
    }

    // ---------------------------------------------------------------- articles

    /**
     * Approved and posted articles (toBeApproved=true: those awaiting approval), their title
     * containing the queryKey's "title" value, newest first; IsReaded says whether this user opened one.
     */
    private Ashx.Result articles(Call c) {
        boolean toBeApproved = "true".equals(c.param("toBeApproved"));
        String title = "";
        String queryKey = c.param("queryKey", "");
        if (!queryKey.isBlank()) {
            for (JsonElement key : JsonParser.parseString(queryKey).getAsJsonArray()) {
                if ("title".equals(Seed.str(key.getAsJsonObject(), "id"))) {
                    title = Seed.str(key.getAsJsonObject(), "value1");
                }
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : server.store.all(ARTICLE)) {
            boolean published = Seed.bool(a, "IsApproved") && Seed.bool(a, "IsPost");
            if (published != toBeApproved && Seed.str(a, "Title").contains(title)) {
                rows.add(a);
            }
        }
        rows.sort(Comparator.comparing((JsonObject a) -> Seed.str(a, "CreateTime")).reversed());
        int start = Integer.parseInt(c.param("start", "0"));
        JsonArray list = new JsonArray();
        for (int i = start; i < Math.min(rows.size(), start + limit(c)); i++) {
            JsonObject o = Views.pick(rows.get(i), new String[]{"Id", "Title", "Type", "CreateTime", "CreatorName", "ModifyTime",
                    "Modifier", "ApproveTime", "Approver", "IsPost", "IsApproved"});
            o.addProperty("IsReaded", strings(rows.get(i), "ReadBy").contains(c.session.userId));
            list.add(o);
        }
        return Ashx.Result.ok(list, rows.size());
    }

    /** {"article": {...}} with the HTML-escaped content; the reader is noted. */
    private Ashx.Result article(Call c) {
        JsonObject a = server.store.get(ARTICLE, c.param("Id", ""));
        if (a == null) {
            return Ashx.Result.fail("文章不存在或已删除");
        }
        if (!strings(a, "ReadBy").contains(c.session.userId)) {
            a.getAsJsonArray("ReadBy").add(c.session.userId);
        }
        JsonObject o = new JsonObject();
        o.add("article", Views.pick(a, new String[]{"Id", "Title", "Type", "Content", "Attachments", "CreateTime", "CreatorName"}));
        return Ashx.Result.ok(o);
    }

    /** The user has seen the messages of this type (3 = articles) up to now. */
    private Ashx.Result messageStatus(Call c) {
        JsonObject o = new JsonObject();
        String id = c.session.userId + "/" + c.param("type", "");
        o.addProperty("Id", id);
        o.addProperty("ReadTime", LocalDateTime.now().format(TIME));
        server.store.put(MESSAGE_STATUS, id, o);
        return Ashx.Result.ok(new JsonPrimitive(true));
    }

    // ---------------------------------------------------------------- personal tasks

    private void functionEnabled(Call c) throws IOException {
        JsonObject functions = Seed.obj(section, "functions");
        c.json(200, model(new JsonPrimitive(Seed.bool(functions, c.param("functionalId", ""))), 0));
    }

    /** The rows of a task assistant form matching queryFilter [{Id, Operator "=", value1}]. */
    private Ashx.Result systemFormRows(Call c) {
        String kind = FORMS.get(c.param("tplIdOrName", ""));
        if (kind == null) {
            return Ashx.Result.fail("表单不存在: " + c.param("tplIdOrName", ""));
        }
        JsonArray list = new JsonArray();
        for (JsonObject row : server.store.all(kind)) {
            if (matches(row, c.param("queryFilter", "")) && visible(c, kind, row)) {
                list.add(row);
            }
        }
        return Ashx.Result.ok(list, list.size());
    }

    /** One row of a task assistant form, as it is kept. */
    private void systemFormRow(Call c) throws IOException {
        String kind = FORMS.get(c.param("idOrName", ""));
        JsonObject row = kind == null ? null : server.store.get(kind, c.param("instanceId", ""));
        if (row == null || !visible(c, kind, row)) {
            c.error(404, "表单数据不存在或已被删除");
            return;
        }
        c.json(200, row);
    }

    /**
     * Creates (no Id) or changes a task category: its name and stages. New stages get an Id and the
     * PROCESSING flag; a new category gets the fixed first (NOTSTARTED) and last (FINISHED) stages
     * around the ones sent, as the edit screen keeps those of a loaded one. Data is {Id}.
     */
    private void saveProgressStatus(Call c) throws IOException {
        JsonObject body = c.jsonBody();
        String id = Seed.str(body, "Id");
        JsonObject type = id == null ? new JsonObject() : server.store.get(TASK_TYPE, id);
        String name = Seed.str(body, "Std_TaskTypeName");
        boolean gone = type == null || id != null && !owns(c, TASK_TYPE, type);
        if (gone || name == null || name.isBlank()) {
            c.json(200, fail(gone ? "任务类型不存在或已删除" : "任务类型名称不能为空"));
            return;
        }
        List<JsonObject> stages = new ArrayList<>(Seed.list(body, "Std_TaskProgressStatusSubForm"));
        if (id == null) {
            id = UUID.randomUUID().toString();
            type.addProperty("Id", id);
            type.addProperty("Creator", c.session.userId);
            stages.add(0, stage("未开始", "NOTSTARTED", "0"));
            stages.add(stage("已完成", "FINISHED", "100"));
        }
        JsonArray list = new JsonArray();
        for (JsonObject s : stages) {
            JsonObject st = s.deepCopy();
            if (Seed.str(st, "Id") == null) {
                st.addProperty("Id", UUID.randomUUID().toString());
            }
            if (Seed.str(st, "Std_TaskStatusFlag") == null) {
                st.addProperty("Std_TaskStatusFlag", "PROCESSING");
            }
            st.addProperty("Std_TaskStatusOrder", list.size() + 1);
            list.add(st);
        }
        type.addProperty("Std_TaskTypeName", name.trim());
        type.add("Std_TaskProgressStatusSubForm", list);
        server.store.put(TASK_TYPE, id, type);
        JsonObject data = new JsonObject();
        data.addProperty("Id", id);
        c.json(200, model(data, 0));
    }

    /**
     * Deletes rows of the user's own personal form named by entityName (ids comma separated), with what
     * hangs on them: a tag leaves its tasks, a project's tasks lose it, a category's tasks go with it.
     */
    private void deleteDatas(Call c) throws IOException {
        JsonObject body = c.jsonBody();
        String kind = FORMS.get(String.valueOf(Seed.str(body, "entityName")));
        List<JsonObject> rows = new ArrayList<>();
        for (String id : ids(Seed.str(body, "ids"))) {
            JsonObject row = kind == null || !PERSONAL.contains(kind) ? null : server.store.get(kind, id);
            if (row == null || !owns(c, kind, row)) {
                c.json(200, fail("数据不存在或已删除"));
                return;
            }
            rows.add(row);
        }
        for (JsonObject row : rows) {
            String id = Seed.str(row, "Id");
            for (JsonObject t : server.store.all(TASK)) {
                if (kind.equals(TAG) && t.get("Std_TagId") instanceof JsonArray tags) {
                    tags.remove(new JsonPrimitive(id));
                } else if (kind.equals(PROJECT) && id.equals(Seed.str(t, "Std_ProjectId"))) {
                    t.remove("Std_ProjectId");
                    t.remove("Std_ProjectName");
                } else if (kind.equals(TASK_TYPE) && id.equals(Seed.str(t, "Std_TaskTypeId"))) {
                    server.store.remove(TASK, Seed.str(t, "Id"));
                }
            }
            server.store.remove(kind, id);
        }
        c.json(200, model(new JsonPrimitive(rows.size()), rows.size()));
    }

    /** True unless the row is of a personal form and another user saved it. */
    static boolean owns(Call c, String kind, JsonObject row) {
        return !PERSONAL.contains(kind) || c.session.userId.equals(Seed.str(row, "Creator"));
    }

    /** Mine, or a category holding a task of mine (its tasks are shown by the category). */
    private boolean visible(Call c, String kind, JsonObject row) {
        if (owns(c, kind, row)) {
            return true;
        }
        for (JsonObject t : kind.equals(TASK_TYPE) ? myTasks(c) : List.<JsonObject>of()) {
            if (row.get("Id").getAsString().equals(Seed.str(t, "Std_TaskTypeId"))) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject stage(String name, String flag, String completion) {
        JsonObject o = new JsonObject();
        o.addProperty("Std_TaskProgressStatusName", name);
        o.addProperty("Std_TaskStatusFlag", flag);
        o.addProperty("Std_TaskCompletion", completion);
        return o;
    }

    /** The rows of a project assistant form with the fields named by selectFields (std_ names, see dataKey). */
    private void projectFormData(Call c) throws IOException {
        String kind = FORMS.get(c.param("tplIdOrName", ""));
        if (kind == null) {
            c.json(200, fail("表单不存在: " + c.param("tplIdOrName", "")));
            return;
        }
        List<String> fields = Arrays.asList(c.param("selectFields", "").split(","));
        JsonArray list = new JsonArray();
        for (JsonObject row : server.store.all(kind)) {
            JsonObject o = new JsonObject();
            o.add("Id", row.get("Id"));
            for (Map.Entry<String, JsonElement> e : row.entrySet()) {
                if (fields.contains(dataKey(e.getKey()))) {
                    o.add(dataKey(e.getKey()), e.getValue());
                }
            }
            list.add(o);
        }
        c.json(200, model(list, list.size()));
    }

    /**
     * Project tasks matching queryKey [{Id, Operator, Value1}], paged by start/limit: the rows with
     * std_ keys, their name as the tree node's text, each a leaf (queryTree=false).
     */
    private void projectTasks(Call c) throws IOException {
        String kind = FORMS.get(c.param("tplIdOrName", ""));
        if (kind == null) {
            c.json(200, fail("表单不存在: " + c.param("tplIdOrName", "")));
            return;
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : server.store.all(kind)) {
            if (matches(row, c.param("queryKey", ""))) {
                rows.add(row);
            }
        }
        int start = Integer.parseInt(c.param("start", "0"));
        JsonArray list = new JsonArray();
        for (int i = start; i < Math.min(rows.size(), start + limit(c)); i++) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> e : rows.get(i).entrySet()) {
                o.add(dataKey(e.getKey()), e.getValue());
            }
            o.addProperty("text", Seed.str(rows.get(i), "Std_TaskName"));
            o.addProperty("leaf", true);
            list.add(o);
        }
        c.json(200, model(list, rows.size()));
    }

    /** The /data/ routes name a form's Std_ fields std_ (Std_ProjectName is std_ProjectName); other keys stay. */
    private static String dataKey(String key) {
        return key.startsWith("Std_") ? "std_" + key.substring(4) : key;
    }

    /** The task categories holding my tasks, with how many there are and how many are unfinished. */
    private void taskTypes(Call c) throws IOException {
        JsonArray list = new JsonArray();
        for (JsonObject type : server.store.all(TASK_TYPE)) {
            int total = 0;
            int open = 0;
            for (JsonObject t : myTasks(c)) {
                if (type.get("Id").getAsString().equals(Seed.str(t, "Std_TaskTypeId"))) {
                    total++;
                    open += "2".equals(Seed.str(t, "TaskStatus")) ? 0 : 1;
                }
            }
            if (total > 0) {
                JsonObject o = Views.pick(type, new String[]{"Id", "Std_TaskTypeName"});
                o.addProperty("TotalCount", total);
                o.addProperty("TotalNoFinished", open);
                list.add(o);
            }
        }
        c.json(200, model(list, list.size()));
    }

    /** My tasks matching conditions [{Id, Operator "=", Value1}] (the subtasks of parentId when given). */
    private void tasks(Call c) throws IOException {
        String parentId = c.param("parentId", "");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : myTasks(c)) {
            if ((parentId.isEmpty() || parentId.equals(Seed.str(t, "Std_ParentTaskId"))) && matches(t, c.param("conditions", ""))) {
                rows.add(t);
            }
        }
        rows.sort(Comparator.comparing((JsonObject t) -> "2".equals(Seed.str(t, "TaskStatus")) ? String.valueOf(Seed.str(t, "FinishedTime")) : "")
                .thenComparing(t -> Integer.parseInt(Seed.str(t, "Std_TaskOrder"))).reversed());
        int start = Integer.parseInt(c.param("start", "0"));
        JsonArray list = new JsonArray();
        for (int i = start; i < Math.min(rows.size(), start + limit(c)); i++) {
            list.add(taskView(rows.get(i), false));
        }
        c.json(200, model(list, rows.size()));
    }

    /** One task with its subtasks and its operation log. */
    private void task(Call c) throws IOException {
        JsonObject t = server.store.get(TASK, c.param("id", ""));
        if (t == null || !mine(c, t)) {
            c.json(200, fail("任务不存在或已删除"));
            return;
        }
        c.json(200, model(taskView(t, true), 0));
    }

    /** Action "create" makes a task in the given category and stage; "update" changes the fields sent. */
    private void saveTask(Call c) throws IOException {
        JsonObject body = c.jsonBody();
        boolean create = "create".equals(Seed.str(body, "Action"));
        JsonObject t = create ? new JsonObject() : server.store.get(TASK, Seed.str(body, "Id"));
        if (t == null || !create && !mine(c, t)) {
            c.json(200, fail("任务不存在或已删除"));
            return;
        }
        String name = body.has("Std_TaskName") ? Seed.str(body, "Std_TaskName") : Seed.str(t, "Std_TaskName");
        if (name == null || name.isBlank()) {
            c.json(200, fail("任务名称不能为空"));
            return;
        }
        if (create) {
            t.addProperty("Id", UUID.randomUUID().toString());
            t.add("TaskOperationList", new JsonArray());
        }
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            if (e.getKey().startsWith("Std_")) {
                JsonElement v = e.getValue();
                boolean time = e.getKey().startsWith("Std_Scheduled") && v.isJsonPrimitive();
                t.add(e.getKey(), time ? new JsonPrimitive(isoTime(v.getAsString())) : v);
            }
        }
        if (create) {
            t.addProperty("Std_TaskOrder", String.valueOf(topOrder(Seed.str(t, "Std_TaskProgressStatusId")) + 1));
        }
        setStage(t, Seed.str(t, "Std_TaskProgressStatusId"));
        log(c, t, create ? "创建了任务" : "修改了任务");
        server.store.put(TASK, Seed.str(t, "Id"), t);
        c.json(200, model(new JsonPrimitive(Seed.str(t, "Id")), 0));
    }

    /** Moves a task to a stage and order ({Id, Std_TaskProgressStatusId, Std_TaskOrder}); tasks at or above that order move up one. */
    private void moveTask(Call c) throws IOException {
        JsonObject body = c.jsonBody();
        JsonObject t = server.store.get(TASK, Seed.str(body, "Id"));
        if (t == null || !mine(c, t)) {
            c.json(200, fail("任务不存在或已删除"));
            return;
        }
        String stage = Seed.str(body, "Std_TaskProgressStatusId");
        int order = body.get("Std_TaskOrder").getAsInt();
        for (JsonObject other : server.store.all(TASK)) {
            if (other != t && stage.equals(Seed.str(other, "Std_TaskProgressStatusId"))
                    && Integer.parseInt(Seed.str(other, "Std_TaskOrder")) >= order && order >= 0) {
                other.addProperty("Std_TaskOrder", String.valueOf(Integer.parseInt(Seed.str(other, "Std_TaskOrder")) + 1));
            }
        }
        t.addProperty("Std_TaskOrder", String.valueOf(order));
        setStage(t, stage);
        log(c, t, "将任务移至“" + Seed.str(t, "Std_TaskProgressStatusName") + "”");
        c.json(200, model(new JsonPrimitive(Seed.str(t, "Id")), 0));
    }

    /** Deletes a task and its subtasks. */
    private void deleteTask(Call c) throws IOException {
        JsonObject t = server.store.get(TASK, c.param("id", ""));
        if (t == null || !mine(c, t)) {
            c.error(404, "任务不存在或已删除");
            return;
        }
        for (JsonObject child : children(t)) {
            server.store.remove(TASK, Seed.str(child, "Id"));
        }
        server.store.remove(TASK, Seed.str(t, "Id"));
        c.empty(200);
    }

    private List<JsonObject> myTasks(Call c) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : server.store.all(TASK)) {
            if (mine(c, t)) {
                list.add(t);
            }
        }
        return list;
    }

    private static boolean mine(Call c, JsonObject t) {
        return ids(Seed.str(t, "Std_ExecutorIds")).contains(c.session.userId)
                || ids(Seed.str(t, "Std_TaskDelivererIds")).contains(c.session.userId);
    }

    private List<JsonObject> children(JsonObject t) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject child : server.store.all(TASK)) {
            if (t.get("Id").getAsString().equals(Seed.str(child, "Std_ParentTaskId"))) {
                list.add(child);
            }
        }
        return list;
    }

    /** TaskBean: the record with its tag names and colours and the subtask counts (with the subtasks and log when full). */
    private JsonObject taskView(JsonObject t, boolean full) {
        JsonObject o = t.deepCopy();
        JsonArray names = new JsonArray();
        JsonArray colors = new JsonArray();
        for (String id : strings(t, "Std_TagId")) {
            JsonObject tag = server.store.get(TAG, id);
            names.add(Seed.str(tag, "Std_TagName"));
            colors.add(Seed.str(tag, "Std_TagColor"));
        }
        o.add("Std_TagName", names);
        o.add("Std_TagColor", colors);
        List<JsonObject> children = children(t);
        int finished = 0;
        JsonArray list = new JsonArray();
        for (JsonObject child : children) {
            finished += "2".equals(Seed.str(child, "TaskStatus")) ? 1 : 0;
            list.add(taskView(child, false));
        }
        o.addProperty("TotalChild", String.valueOf(children.size()));
        o.addProperty("TotalFinished", String.valueOf(finished));
        if (full) {
            o.add("Children", list);
        } else {
            o.remove("TaskOperationList");
        }
        return o;
    }

    /** Puts a task into a stage of its category: the stage name, and finished (TaskStatus "2") in the FINISHED stage. */
    private void setStage(JsonObject t, String stageId) {
        JsonObject type = server.store.get(TASK_TYPE, Seed.str(t, "Std_TaskTypeId"));
        JsonObject stage = Seed.find(Seed.list(type, "Std_TaskProgressStatusSubForm"), "Id", stageId);
        if (stage == null) {
            stage = Seed.list(type, "Std_TaskProgressStatusSubForm").isEmpty() ? null : Seed.list(type, "Std_TaskProgressStatusSubForm").get(0);
        }
        if (stage == null) {
            return;
        }
        t.addProperty("Std_TaskTypeName", Seed.str(type, "Std_TaskTypeName"));
        t.addProperty("Std_TaskProgressStatusId", Seed.str(stage, "Id"));
        t.addProperty("Std_TaskProgressStatusName", Seed.str(stage, "Std_TaskProgressStatusName"));
        boolean finished = "FINISHED".equals(Seed.str(stage, "Std_TaskStatusFlag"));
        if (finished && !"2".equals(Seed.str(t, "TaskStatus"))) {
            t.addProperty("FinishedTime", LocalDateTime.now(ZoneOffset.UTC).format(ISO));
        }
        t.addProperty("TaskStatus", finished ? "2" : "1");
    }

    private int topOrder(String stageId) {
        int top = 0;
        for (JsonObject t : server.store.all(TASK)) {
            if (stageId != null && stageId.equals(Seed.str(t, "Std_TaskProgressStatusId"))) {
                top = Math.max(top, Integer.parseInt(Seed.str(t, "Std_TaskOrder")));
            }
        }
        return top;
    }

    private void log(Call c, JsonObject t, String what) {
        JsonObject entry = new JsonObject();
        entry.addProperty("Id", UUID.randomUUID().toString());
        entry.addProperty("Std_TaskOperater", Seed.str(server.seed.user(server.seed.tenant(c.session.tenantId), c.session.userId), "Name"));
        entry.addProperty("Std_TaskOperationDescription", what);
        entry.addProperty("Std_TaskOperationTime", LocalDateTime.now(ZoneOffset.UTC).format(ISO));
        t.getAsJsonArray("TaskOperationList").add(entry);
    }

    /** "2026-12-20" (as the client sends a date) becomes the ISO time it reads back; other text is kept. */
    private static String isoTime(String value) {
        return value.matches("\\d{4}-\\d{2}-\\d{2}") ? LocalDate.parse(value).atStartOfDay().format(ISO) : value;
    }

    // ---------------------------------------------------------------- helpers

    /** True when every condition [{Id, Operator, Value1|value1}] holds ("=" compares as text, "like" contains). */
    private static boolean matches(JsonObject row, String conditions) {
        if (conditions == null || conditions.isBlank()) {
            return true;
        }
        for (JsonElement e : JsonParser.parseString(conditions).getAsJsonArray()) {
            JsonObject cond = e.getAsJsonObject();
            String value = null;
            String field = null;
            String operator = "=";
            for (Map.Entry<String, JsonElement> kv : cond.entrySet()) {
                String v = kv.getValue().isJsonNull() ? null : kv.getValue().getAsString();
                switch (kv.getKey().toLowerCase()) {
                    case "id" -> field = v;
                    case "value1" -> value = v;
                    case "operator" -> operator = v;
                    default -> {
                    }
                }
            }
            String actual = Seed.str(row, field);
            boolean ok = "like".equalsIgnoreCase(operator) ? actual != null && value != null && actual.contains(value)
                    : String.valueOf(value).equals(String.valueOf(actual));
            if (!ok) {
                return false;
            }
        }
        return true;
    }

    private static List<String> strings(JsonObject o, String key) {
        List<String> list = new ArrayList<>();
        JsonElement e = o == null ? null : o.get(key);
        if (e != null && e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                list.add(item.getAsString());
            }
        }
        return list;
    }

    private static List<String> ids(String commaList) {
        return commaList == null ? List.of() : Arrays.asList(commaList.split(","));
    }

    /** The JZNetDataModel shape of the /v1/personTask answers. */
    private static JsonObject model(JsonElement data, int total) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("message", "");
        o.add("data", data);
        o.addProperty("total", total);
        return o;
    }

    private static JsonObject fail(String message) {
        JsonObject o = model(null, 0);
        o.addProperty("success", false);
        o.addProperty("message", message);
        return o;
    }
}
