// Stand-in of the app's own server: the report (query) actions, saved queries, charts and the temp folder.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A report template (seed tenant "reportTemplates", its "Definition" is the client's JZReportTplModel)
 * reads the stored instances of its MainDataSource form (see {@link FormInstances}): doReportQuery(V2)
 * filters them by the query string ([{Id, Operator, DestValue, StartValue, EndValue}], Id a query
 * column of the template), sorts them (sort/dir, "|"-separated for several keys; groupBy/groupDir
 * first), pages them (start, limit) and answers the rows (column FieldMap -> value, "dataObjs" the
 * JSON text naming the form instance behind the row), the number of matches (total) and the
 * column summaries over all matches (ExtendData[0]: FieldMap -> sum/avg/max/min/count).
 * Saved queries (store "reportInstance") and temp folder items ("reportTempFolder") belong to the
 * signed-in user. getGraphData aggregates the matches per graph of the template's GraphConfigurations;
 * the chart page /chart-mobile.html (seed "reports.chartPage") draws them.
 */
final class ReportRoutes {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Pattern LATEST = Pattern.compile("^(\\d+(?:\\.\\d+)?)\\s*(.*)$");

    private final StubServer server;
    private final FormInstances forms;

    ReportRoutes(StubServer server) {
        this.server = server;
        this.forms = new FormInstances(server.store);
    }

    void register(Ashx ashx, Rest rest) {
        ashx.auth("getReportTemplate", c -> {
            JsonObject tpl = template(c);
            return tpl == null ? Ashx.Result.fail("报表模板不存在") : Ashx.Result.ok(Seed.expand(tpl, c.baseUrl()));
        });
        ashx.auth("doReportQueryV2", this::query);
        ashx.auth("doReportQuery", this::query);
        ashx.auth("getListReportData", this::savedQueries);
        ashx.auth("saveReportInstance", this::saveQuery);
        ashx.auth("deleteReportInstance", this::deleteQueries);
        ashx.auth("getGraphData", this::graphData);
        ashx.auth("getReportTempFolderItemsCount", c -> Ashx.Result.ok(new JsonPrimitive(tempFolder(c).size())));
        ashx.auth("getReportTempFolderItems", this::tempFolderItems);
        ashx.auth("addReportTempFolderItem", this::addTempFolderItem);
        ashx.auth("deleteReportTempFolderItems", this::deleteTempFolderItems);
        ashx.auth("clearReportTempFolderItems", this::clearTempFolder);
        rest.open("GET", "/chart-mobile.html", c -> c.bytes(200, "text/html; charset=utf-8",
                Seed.expand(Seed.str(server.seed.section("reports"), "chartPage"), c.baseUrl()).getBytes(StandardCharsets.UTF_8)));
    }

    // ---------------------------------------------------------------- templates

    private JsonObject tenant(Call c) {
        return c.session.tenantId == null ? null : server.seed.tenant(c.session.tenantId);
    }

    /** The Definition of the report template named by reportTplId (its id or name). */
    private JsonObject template(Call c) {
        String id = c.param("reportTplId", "");
        for (JsonObject t : Seed.list(tenant(c), "reportTemplates")) {
            if (id.equalsIgnoreCase(Seed.str(t, "Id")) || id.equals(Seed.str(t, "Name"))) {
                return Seed.obj(t, "Definition");
            }
        }
        return null;
    }

    private String formName(Call c, String formTplId) {
        JsonObject t = Seed.find(Seed.list(tenant(c), "formTemplates"), "Id", formTplId);
        return t == null ? "" : Seed.str(t, "Name");
    }

    // ---------------------------------------------------------------- the query

    private Ashx.Result query(Call c) {
        JsonObject tpl = template(c);
        if (tpl == null) {
            return Ashx.Result.fail("报表模板不存在");
        }
        List<JsonObject> matches = matches(c, tpl);
        matches.sort(order(tpl, c.param("groupBy"), c.param("groupDir"), c.param("sort"), c.param("dir")));
        int start = Math.max(0, number(c.param("start"), 0));
        int limit = number(c.param("limit"), matches.size());
        List<JsonObject> page = matches.subList(Math.min(start, matches.size()),
                limit <= 0 ? matches.size() : Math.min(matches.size(), start + limit));
        JsonArray rows = new JsonArray();
        for (JsonObject instance : page) {
            rows.add(row(c, tpl, instance));
        }
        JsonArray extend = new JsonArray();
        extend.add(summaries(tpl, matches));
        return Ashx.Result.ok(rows, matches.size()).with("ExtendData", extend);
    }

    /** The instances of the report's form that meet every condition of queryString. */
    private List<JsonObject> matches(Call c, JsonObject tpl) {
        List<JsonObject> conditions = conditions(c.param("queryString"));
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject instance : forms.of(Seed.str(tpl, "MainDataSource"))) {
            boolean ok = true;
            for (JsonObject condition : conditions) {
                JsonObject column = queryColumn(tpl, Seed.str(condition, "Id"));
                if (column != null && !meets(valueOf(instance, fieldId(column)), condition)) {
                    ok = false;
                    break;
                }
            }
            if (ok) {
                result.add(instance);
            }
        }
        return result;
    }

    private static List<JsonObject> conditions(String queryString) {
        List<JsonObject> result = new ArrayList<>();
        if (queryString == null || queryString.isBlank()) {
            return result;
        }
        for (JsonElement e : JsonParser.parseString(queryString).getAsJsonArray()) {
            result.add(e.getAsJsonObject());
        }
        return result;
    }

    /** A query column by its Id (or, as saved conditions may name it, its EntityPropertyName). */
    private static JsonObject queryColumn(JsonObject tpl, String id) {
        for (JsonObject q : Seed.list(tpl, "QueryColumns")) {
            if (id != null && (id.equals(Seed.str(q, "Id")) || id.equals(Seed.str(q, "EntityPropertyName")))) {
                return q;
            }
        }
        return null;
    }

    /** The form field a column reads: its FieldId, else its FieldMap (CreatorName, CreateTime, Title). */
    private static String fieldId(JsonObject column) {
        String id = Seed.str(column, "FieldId");
        return id == null || id.isEmpty() ? Seed.str(column, "FieldMap") : id;
    }

    /** The form field behind a FieldMap the client names (sort, group, graph fields). */
    private static String fieldId(JsonObject tpl, String fieldMap) {
        for (String key : new String[]{"Columns", "QueryColumns"}) {
            JsonObject column = Seed.find(Seed.list(tpl, key), "FieldMap", fieldMap);
            if (column != null) {
                return fieldId(column);
            }
        }
        return fieldMap;
    }

    /** A field value of the instance, else one of its own keys (CreateTime, CreatorName, Title). */
    private static JsonElement valueOf(JsonObject instance, String field) {
        Object value = FormInstances.value(instance, field);
        if (value != null) {
            return (JsonElement) value;
        }
        return field != null && instance.has(field) ? instance.get(field) : JsonNull.INSTANCE;
    }

    private static String text(JsonElement e) {
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String text(JsonObject o, String key) {
        return text(o.get(key));
    }

    /** Whether a value meets one condition; the operators are the client's codes (JZReportDataProcessor). */
    static boolean meets(JsonElement value, JsonObject condition) {
        String v = text(value);
        String op = Seed.str(condition, "Operator");
        String dest = text(condition, "DestValue");
        String start = text(condition, "StartValue");
        String end = text(condition, "EndValue");
        String one = dest.isEmpty() ? start : dest;
        switch (op == null ? "=" : op) {
            case "like":
                return v.contains(one);
            case "not like":
                return !v.contains(one);
            case "<>":
                return compare(v, one) != 0;
            case ">":
                return !v.isEmpty() && compare(v, one) > 0;
            case "<":
                return !v.isEmpty() && compare(v, one) < 0;
            case ">=":
                return !v.isEmpty() && compare(v, one) >= 0;
            case "<=":
                return !v.isEmpty() && compare(v, one) <= 0;
            case "range":
                return !v.isEmpty() && (start.isEmpty() || compare(v, start) >= 0) && (end.isEmpty() || compare(day(v), end) <= 0);
            case "empty":
                return v.isEmpty();
            case "notempty":
                return !v.isEmpty();
            case "Last":
            case "Latest":
                return within(v, dest);
            default:
                LocalDate[] period = period(op, LocalDate.now());
                if (period != null) {
                    LocalDate date = date(v);
                    return date != null && !date.isBefore(period[0]) && !date.isAfter(period[1]);
                }
                return compare(v, one) == 0;
        }
    }

    /** Numbers compare as numbers, everything else (dates are yyyy-MM-dd...) as text. */
    static int compare(String a, String b) {
        Double x = parse(a);
        Double y = parse(b);
        return x != null && y != null ? Double.compare(x, y) : a.compareTo(b);
    }

    private static Double parse(String s) {
        try {
            return s == null || s.isBlank() ? null : Double.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String day(String dateTime) {
        return dateTime.length() > 10 && date(dateTime) != null ? dateTime.substring(0, 10) : dateTime;
    }

    private static LocalDate date(String s) {
        try {
            return s.length() >= 10 ? LocalDate.parse(s.substring(0, 10).replace('/', '-')) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The first and last day of a named period around today, or null when op names none. */
    static LocalDate[] period(String op, LocalDate today) {
        LocalDate quarter = today.withMonth((today.getMonthValue() - 1) / 3 * 3 + 1).withDayOfMonth(1);
        LocalDate week = today.with(DayOfWeek.MONDAY);
        switch (op) {
            case "Today":
                return new LocalDate[]{today, today};
            case "Yesterday":
                return new LocalDate[]{today.minusDays(1), today.minusDays(1)};
            case "ThisWeek":
                return new LocalDate[]{week, week.plusDays(6)};
            case "LastWeek":
                return new LocalDate[]{week.minusWeeks(1), week.minusDays(1)};
            case "ThisMonth":
                return new LocalDate[]{today.withDayOfMonth(1), today.withDayOfMonth(today.lengthOfMonth())};
            case "LastMonth":
                LocalDate last = today.minusMonths(1);
                return new LocalDate[]{last.withDayOfMonth(1), last.withDayOfMonth(last.lengthOfMonth())};
            case "ThisQuarter":
                return new LocalDate[]{quarter, quarter.plusMonths(3).minusDays(1)};
            case "LastQuarter":
                return new LocalDate[]{quarter.minusMonths(3), quarter.minusDays(1)};
            case "ThisYear":
                return new LocalDate[]{today.withDayOfYear(1), today.withMonth(12).withDayOfMonth(31)};
            case "LastYear":
                return new LocalDate[]{today.minusYears(1).withDayOfYear(1), today.withDayOfYear(1).minusDays(1)};
            default:
                return null;
        }
    }

    /** "Last"/"Latest": the value lies within the given number of minutes, hours or days before now ("7天", "3hours"). */
    private static boolean within(String v, String amount) {
        Matcher m = LATEST.matcher(amount.trim());
        LocalDate date = date(v);
        if (!m.matches() || date == null) {
            return false;
        }
        double n = Double.parseDouble(m.group(1));
        String unit = m.group(2);
        long minutes = (long) (unit.contains("分") || unit.startsWith("min") ? n : unit.contains("时") || unit.startsWith("hour") ? n * 60 : n * 1440);
        LocalDateTime at = v.length() >= 19 ? LocalDateTime.parse(v.substring(0, 19).replace('/', '-').replace('T', ' '), TIME) : date.atStartOfDay();
        return !at.isBefore(LocalDateTime.now().minusMinutes(minutes));
    }

    /** Group field first (groupDir), then each sort field with its direction ("|"-separated lists). */
    private static Comparator<JsonObject> order(JsonObject tpl, String groupBy, String groupDir, String sort, String dir) {
        List<String> fields = new ArrayList<>();
        List<String> dirs = new ArrayList<>();
        if (groupBy != null && !groupBy.isBlank()) {
            fields.add(groupBy);
            dirs.add(groupDir == null ? "ASC" : groupDir);
        }
        if (sort != null && !sort.isBlank()) {
            String[] d = dir == null ? new String[0] : dir.split("\\|");
            String[] s = sort.split("\\|");
            for (int i = 0; i < s.length; i++) {
                fields.add(s[i]);
                dirs.add(i < d.length ? d[i] : "ASC");
            }
        }
        Comparator<JsonObject> order = (a, b) -> 0;
        for (int i = 0; i < fields.size(); i++) {
            String field = fieldId(tpl, fields.get(i));
            Comparator<JsonObject> one = (a, b) -> compare(text(valueOf(a, field)), text(valueOf(b, field)));
            order = order.thenComparing("DESC".equalsIgnoreCase(dirs.get(i)) ? one.reversed() : one);
        }
        return order;
    }

    /** One row: each column's FieldMap with the instance's value, and the instance behind it in "dataObjs". */
    private JsonObject row(Call c, JsonObject tpl, JsonObject instance) {
        JsonObject row = new JsonObject();
        for (JsonObject column : Seed.list(tpl, "Columns")) {
            JsonElement value = valueOf(instance, fieldId(column));
            boolean files = (Seed.bool(column, "IsAttachment") || Seed.bool(column, "IsPicture")) && value.isJsonArray();
            row.add(Seed.str(column, "FieldMap"), files ? FormRoutes.attachments(server.store, value, c.baseUrl())
                    : Seed.expand(value, c.baseUrl()));
        }
        JsonObject form = new JsonObject();
        String formTplId = Seed.str(instance, "FormTplId");
        form.addProperty("tplId", formTplId);
        form.addProperty("tplName", formName(c, formTplId));
        form.addProperty("tplType", "1");
        form.addProperty("instanceId", Seed.str(instance, "Id"));
        form.addProperty("title", Seed.str(instance, "Title"));
        form.addProperty("isBlock", 0);
        form.addProperty("isValid", Seed.bool(instance, "IsValid") ? 1 : 0);
        JsonObject rights = new JsonObject();
        for (String right : new String[]{"C", "R", "LU", "U", "D"}) {
            rights.addProperty(right, true);
        }
        form.add("roleAction", rights);
        form.add("subFormInstances", new JsonArray());
        JsonArray formInstances = new JsonArray();
        formInstances.add(form);
        JsonObject objs = new JsonObject();
        objs.add("formInstances", formInstances);
        objs.add("wfInstances", new JsonArray());
        row.addProperty("dataObjs", objs.toString());
        return row;
    }

    /** Each summed column (Summary sum, avg, max, min or count) over all matches: FieldMap -> number. */
    static JsonObject summaries(JsonObject tpl, List<JsonObject> matches) {
        JsonObject result = new JsonObject();
        for (JsonObject column : Seed.list(tpl, "Columns")) {
            String kind = Seed.str(column, "Summary");
            String field = Seed.str(column, "FieldMap");
            if (kind == null || kind.isBlank()) {
                continue;
            }
            List<Double> numbers = new ArrayList<>();
            for (JsonObject instance : matches) {
                Double d = parse(text(valueOf(instance, fieldId(column))));
                if (d != null) {
                    numbers.add(d);
                }
            }
            double sum = numbers.stream().mapToDouble(Double::doubleValue).sum();
            switch (kind.toLowerCase()) {
                case "count":
                    result.addProperty(field, matches.size());
                    break;
                case "avg":
                    result.addProperty(field, numbers.isEmpty() ? 0 : sum / numbers.size());
                    break;
                case "max":
                    result.addProperty(field, numbers.stream().mapToDouble(Double::doubleValue).max().orElse(0));
                    break;
                case "min":
                    result.addProperty(field, numbers.stream().mapToDouble(Double::doubleValue).min().orElse(0));
                    break;
                default:
                    result.addProperty(field, sum);
            }
        }
        return result;
    }

    private static int number(String s, int fallback) {
        Double d = parse(s);
        return d == null ? fallback : d.intValue();
    }

    // ---------------------------------------------------------------- charts

    /** Per graph of the template (or only graphId): the matches' ValueField aggregated by CategoryField. */
    private Ashx.Result graphData(Call c) {
        JsonObject tpl = template(c);
        if (tpl == null) {
            return Ashx.Result.fail("报表模板不存在");
        }
        String graphId = c.param("graphId");
        List<JsonObject> matches = matches(c, tpl);
        JsonArray graphs = new JsonArray();
        for (JsonObject graph : Seed.list(tpl, "GraphConfigurations")) {
            if (graphId != null && !graphId.isEmpty() && !graphId.equals(Seed.str(graph, "Id"))) {
                continue;
            }
            Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
            for (JsonObject instance : matches) {
                groups.computeIfAbsent(text(valueOf(instance, fieldId(tpl, Seed.str(graph, "CategoryField")))), k -> new ArrayList<>()).add(instance);
            }
            JsonObject column = new JsonObject();
            column.addProperty("FieldMap", Seed.str(graph, "ValueField"));
            column.addProperty("FieldId", fieldId(tpl, Seed.str(graph, "ValueField")));
            column.addProperty("Summary", Seed.str(graph, "Aggregator"));
            JsonObject columns = new JsonObject();
            JsonArray list = new JsonArray();
            list.add(column);
            columns.add("Columns", list);
            JsonArray categories = new JsonArray();
            JsonArray values = new JsonArray();
            for (Map.Entry<String, List<JsonObject>> e : groups.entrySet()) {
                categories.add(e.getKey());
                values.add(summaries(columns, e.getValue()).get(Seed.str(graph, "ValueField")));
            }
            JsonObject data = new JsonObject();
            data.addProperty("Id", Seed.str(graph, "Id"));
            data.addProperty("Name", Seed.str(graph, "Name"));
            data.addProperty("GraphType", Seed.str(graph, "GraphType"));
            data.add("Categories", categories);
            data.add("Values", values);
            graphs.add(data);
        }
        return Ashx.Result.ok(graphs);
    }

    // ---------------------------------------------------------------- saved queries

    /** The user's saved queries of the template, newest first, with the rights on them (RoleAction). */
    private Ashx.Result savedQueries(Call c) {
        String tplId = c.param("reportTplId", "");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject q : server.store.all("reportInstance")) {
            if (tplId.equalsIgnoreCase(Seed.str(q, "ReportTplId")) && String.valueOf(c.session.userId).equals(Seed.str(q, "Creator"))) {
                mine.add(q);
            }
        }
        if (!"ASC".equalsIgnoreCase(c.param("dir"))) {
            Collections.reverse(mine); // stored in the order saved
        }
        JsonArray list = new JsonArray();
        mine.forEach(list::add);
        JsonObject rights = new JsonObject();
        for (String right : new String[]{"C", "R", "U", "D"}) {
            rights.addProperty(right, true);
        }
        return Ashx.Result.ok(list, list.size()).with("RoleAction", rights);
    }

    /** Saves a query (name, data = its query string) as new, or over reportInstanceId; the id. */
    private Ashx.Result saveQuery(Call c) {
        String name = c.param("name", "").trim();
        if (name.isEmpty()) {
            return Ashx.Result.fail("名称不能为空");
        }
        String id = c.param("reportInstanceId", "");
        JsonObject q = id.isEmpty() ? null : server.store.get("reportInstance", id);
        if (q == null) {
            id = UUID.randomUUID().toString();
            q = new JsonObject();
            q.addProperty("Id", id);
            q.addProperty("ReportTplId", c.param("reportTplId", ""));
            q.addProperty("Creator", c.session.userId);
            q.addProperty("CreatorName", userName(c));
            q.addProperty("CreateTime", LocalDateTime.now().format(TIME));
            q.addProperty("D", true);
            q.addProperty("U", true);
        }
        q.addProperty("Name", name);
        q.addProperty("Data", c.param("data", "[]"));
        server.store.put("reportInstance", id, q);
        return Ashx.Result.ok(new JsonPrimitive(id));
    }

    /** Deletes the user's saved queries named by ids ("a|b"). */
    private Ashx.Result deleteQueries(Call c) {
        for (String id : c.param("ids", "").split("\\|")) {
            JsonObject q = server.store.get("reportInstance", id);
            if (q != null && String.valueOf(c.session.userId).equals(Seed.str(q, "Creator"))) {
                server.store.remove("reportInstance", id);
            }
        }
        return Ashx.Result.ok(JsonNull.INSTANCE);
    }

    private String userName(Call c) {
        JsonObject user = server.seed.user(tenant(c), c.session.userId);
        return user == null ? "" : Seed.str(user, "Name");
    }

    // ---------------------------------------------------------------- temp folder

    private List<JsonObject> tempFolder(Call c) {
        String tplId = c.param("reportTplId", "");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject item : server.store.all("reportTempFolder")) {
            if (tplId.equalsIgnoreCase(Seed.str(item, "ReportTplId")) && String.valueOf(c.session.userId).equals(Seed.str(item, "Owner"))) {
                items.add(item);
            }
        }
        return items;
    }

    /** The rows put in the temp folder (their data, with the item Id). */
    private Ashx.Result tempFolderItems(Call c) {
        JsonArray list = new JsonArray();
        for (JsonObject item : tempFolder(c)) {
            JsonObject data = Seed.obj(item, "Data").deepCopy();
            data.addProperty("Id", Seed.str(item, "Id"));
            list.add(data);
        }
        return Ashx.Result.ok(list, list.size());
    }

    /** Puts a row (data: header -> value, dataObjs) in the temp folder: the new item's id, total the folder's count. */
    private Ashx.Result addTempFolderItem(Call c) {
        String id = UUID.randomUUID().toString();
        JsonObject item = new JsonObject();
        item.addProperty("Id", id);
        item.addProperty("ReportTplId", c.param("reportTplId", ""));
        item.addProperty("Owner", c.session.userId);
        item.add("Data", JsonParser.parseString(c.param("data", "{}")));
        server.store.put("reportTempFolder", id, item);
        return Ashx.Result.ok(new JsonPrimitive(id), tempFolder(c).size());
    }

    private Ashx.Result deleteTempFolderItems(Call c) {
        for (String id : c.param("ids", "").split("\\|")) {
            JsonObject item = server.store.get("reportTempFolder", id);
            if (item != null && String.valueOf(c.session.userId).equals(Seed.str(item, "Owner"))) {
                server.store.remove("reportTempFolder", id);
            }
        }
        return Ashx.Result.ok(JsonNull.INSTANCE, tempFolder(c).size());
    }

    private Ashx.Result clearTempFolder(Call c) {
        for (JsonObject item : tempFolder(c)) {
            server.store.remove("reportTempFolder", Seed.str(item, "Id"));
        }
        return Ashx.Result.ok(JsonNull.INSTANCE, 0);
    }
}
