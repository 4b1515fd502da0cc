// Stand-in of the app's own server: what the app saves, kept in memory.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Records by kind and id, in insertion order. Each kind has a version that grows with every change
 * (the client asks for lists "since version"). Seed key "store" preloads records: {kind: [{"Id":..}, ..]}.
 */
final class Store {
    private final Map<String, Map<String, JsonObject>> kinds = new HashMap<>();
    private final Map<String, Long> versions = new HashMap<>();

    Store(JsonObject preload) {
        if (preload == null) {
            return;
        }
        for (Map.Entry<String, JsonElement> kind : preload.entrySet()) {
            if (Seed.isNote(kind.getKey())) {
                continue;
            }
            for (JsonElement record : kind.getValue().getAsJsonArray()) {
                JsonObject o = record.getAsJsonObject();
                put(kind.getKey(), o.get("Id").getAsString(), o);
            }
        }
    }

    synchronized void put(String kind, String id, JsonObject record) {
        kinds.computeIfAbsent(kind, k -> new LinkedHashMap<>()).put(id, record);
        versions.merge(kind, 1L, Long::sum);
    }

    synchronized JsonObject get(String kind, String id) {
        Map<String, JsonObject> records = kinds.get(kind);
        return records == null ? null : records.get(id);
    }

    synchronized List<JsonObject> all(String kind) {
        Map<String, JsonObject> records = kinds.get(kind);
        return records == null ? new ArrayList<>() : new ArrayList<>(records.values());
    }

    synchronized JsonObject remove(String kind, String id) {
        Map<String, JsonObject> records = kinds.get(kind);
        JsonObject removed = records == null ? null : records.remove(id);
        if (removed != null) {
            versions.merge(kind, 1L, Long::sum);
        }
        return removed;
    }

    synchronized long version(String kind) {
        return versions.getOrDefault(kind, 0L);
    }
}
