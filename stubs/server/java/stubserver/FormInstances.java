// Stand-in of the app's own server: the stored form instances, as the reports read them.
package stubserver;

import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The one place where the reports touch form instances: store kind "formInstance" (the form area's
 * records), one record per saved instance, {"Id", "FormTplId", "TenantId", "Title", "Creator",
 * "CreatorName", "CreateTime", "IsValid", "Values": {field id: value}}. A report column reads the
 * value of its FieldId (see seed reportTemplates), or a key of the record itself (CreatorName).
 */
final class FormInstances {
    static final String KIND = "formInstance";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss");

    private final Store store;

    FormInstances(Store store) {
        this.store = store;
    }

    /** The saved instances of a form template, oldest first. */
    List<JsonObject> of(String formTplId) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject record : store.all(KIND)) {
            if (formTplId != null && formTplId.equalsIgnoreCase(Seed.str(record, "FormTplId"))) {
                result.add(record);
            }
        }
        return result;
    }

    /** A field value of an instance, or null. */
    static Object value(JsonObject instance, String field) {
        JsonObject values = Seed.obj(instance, "Values");
        return values == null || field == null || !values.has(field) || values.get(field).isJsonNull() ? null : values.get(field);
    }

    /** Stores a new instance with its field values; its id. */
    String add(String tenantId, String formTplId, String creator, String creatorName, JsonObject values) {
        String id = UUID.randomUUID().toString();
        JsonObject record = new JsonObject();
        record.addProperty("Id", id);
        record.addProperty("FormTplId", formTplId);
        record.addProperty("TenantId", tenantId);
        record.addProperty("Title", creatorName + " " + LocalDateTime.now().format(TIME));
        record.addProperty("Creator", creator);
        record.addProperty("CreatorName", creatorName);
        record.addProperty("CreateTime", LocalDateTime.now().format(TIME));
        record.addProperty("IsValid", true);
        record.add("Values", values);
        store.put(KIND, id, record);
        return id;
    }
}
