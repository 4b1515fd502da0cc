// Stand-in of the app's own server: the seed data (stubs/server/seed.json), held and changed in memory.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Accounts (platform users: mobile, password, nick name) and tenants; a tenant holds its OU tree,
 * positions, users (each linked to an account by AccountId), menus, templates, product fields and
 * client configurations. Keys are spelled as the client reads them, so records can be served as they are.
 */
final class Seed {
    final JsonObject root;

    private Seed(JsonObject root) {
        this.root = root;
    }

    static Seed load(Path path) throws IOException {
        return new Seed(JsonParser.parseString(Files.readString(path, StandardCharsets.UTF_8)).getAsJsonObject());
    }

    JsonObject section(String name) {
        JsonObject o = obj(root, name);
        return o != null ? o : new JsonObject();
    }

    int number(String section, String key, int fallback) {
        JsonElement e = section(section).get(key);
        return e == null || e.isJsonNull() ? fallback : e.getAsInt();
    }

    List<JsonObject> tenants() {
        return list(root, "tenants");
    }

    JsonObject tenant(String id) {
        return find(tenants(), "Id", id);
    }

    JsonObject tenantByName(String name) {
        for (JsonObject t : tenants()) {
            if (name.equalsIgnoreCase(str(t, "Name"))) {
                return t;
            }
        }
        return null;
    }

    JsonObject account(String id) {
        return find(list(root, "accounts"), "Id", id);
    }

    JsonObject accountByMobile(String mobile) {
        return find(list(root, "accounts"), "Mobile", mobile);
    }

    JsonObject user(JsonObject tenant, String id) {
        return find(list(tenant, "users"), "Id", id);
    }

    JsonObject userByLogin(JsonObject tenant, String loginName) {
        for (JsonObject u : list(tenant, "users")) {
            if (loginName.equalsIgnoreCase(str(u, "LoginName"))) {
                return u;
            }
        }
        return null;
    }

    JsonObject position(JsonObject tenant, String id) {
        return find(list(tenant, "positions"), "Id", id);
    }

    /** An OU anywhere in the tenant's tree. */
    JsonObject ou(JsonObject tenant, String id) {
        List<JsonObject> open = new ArrayList<>(list(tenant, "ous"));
        while (!open.isEmpty()) {
            JsonObject ou = open.remove(0);
            if (ou.get("Id").getAsString().equals(id)) {
                return ou;
            }
            open.addAll(list(ou, "Children"));
        }
        return null;
    }

    /** The tenant users linked to an account, as {tenant, user} pairs. */
    List<JsonObject[]> memberships(String accountId) {
        List<JsonObject[]> result = new ArrayList<>();
        for (JsonObject t : tenants()) {
            for (JsonObject u : list(t, "users")) {
                if (accountId.equals(str(u, "AccountId"))) {
                    result.add(new JsonObject[]{t, u});
                }
            }
        }
        return result;
    }

    // ---------------------------------------------------------------- JSON helpers

    static List<JsonObject> list(JsonObject owner, String key) {
        List<JsonObject> result = new ArrayList<>();
        JsonElement e = owner == null ? null : owner.get(key);
        if (e != null && e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                result.add(item.getAsJsonObject());
            }
        }
        return result;
    }

    static JsonObject find(List<JsonObject> records, String key, String value) {
        for (JsonObject o : records) {
            if (value != null && value.equals(str(o, key))) {
                return o;
            }
        }
        return null;
    }

    static JsonObject obj(JsonObject owner, String key) {
        JsonElement e = owner == null ? null : owner.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static boolean bool(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    /** A copy with "{baseUrl}" in every string replaced by the given address, without the "_" notes of the seed. */
    static JsonElement expand(JsonElement e, String baseUrl) {
        if (e == null || e.isJsonNull()) {
            return e;
        }
        if (e.isJsonObject()) {
            JsonObject copy = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                if (!isNote(entry.getKey())) {
                    copy.add(entry.getKey(), expand(entry.getValue(), baseUrl));
                }
            }
            return copy;
        }
        if (e.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement item : e.getAsJsonArray()) {
                copy.add(expand(item, baseUrl));
            }
            return copy;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        return p.isString() ? new JsonPrimitive(p.getAsString().replace("{baseUrl}", baseUrl)) : p;
    }

    /** Keys starting with "_" are notes for the reader of seed.json. */
    static boolean isNote(String key) {
        return key.startsWith("_");
    }

    static String expand(String s, String baseUrl) {
        return s == null ? null : s.replace("{baseUrl}", baseUrl);
    }
}
