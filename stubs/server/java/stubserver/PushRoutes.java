// Stand-in of the app's own server: the JPush message store (/v1/messagePush/..., JZNetDataModel envelope).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;

/**
 * Push messages are store records of kind "pushMessage": {Id, Alias, Title, Content, Extras (JSON text),
 * CreateTime "yyyy-MM-dd HH:mm:ss"}; the alias is the one the client registers with JPush
 * (privateCloudId_userLoginName@tenantName). The last read time of an alias is kept in kind "pushRead".
 */
final class PushRoutes {
    static final String PUSH_MESSAGE = "pushMessage";

    private final StubServer server;

    PushRoutes(StubServer server) {
        this.server = server;
    }

    void register(Rest rest) {
        rest.auth("POST", "/v1/messagePush/GetUnpushedMessages", this::unpushed);
        rest.auth("POST", "/v1/messagePush/UpdateLastReadTimeStamp", this::updateLastRead);
    }

    /** The messages of an alias created after startDatetime (all when it is empty). */
    private void unpushed(Call c) throws IOException {
        String alias = c.param("alias", "");
        String start = c.param("startDatetime", "");
        JsonArray list = new JsonArray();
        for (JsonObject m : server.store.all(PUSH_MESSAGE)) {
            String time = Seed.str(m, "CreateTime");
            if (alias.equals(Seed.str(m, "Alias")) && (start.isEmpty() || (time != null && time.compareTo(start) > 0))) {
                list.add(m);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("message", "");
        o.add("data", list);
        o.addProperty("total", list.size());
        c.json(200, o);
    }

    private void updateLastRead(Call c) throws IOException {
        JsonObject read = new JsonObject();
        read.addProperty("Id", c.param("alias", ""));
        read.addProperty("LastReadTimeStamp", c.param("lastReadTimeStamp", ""));
        server.store.put("pushRead", c.param("alias", ""), read);
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("message", "");
        c.json(200, o);
    }
}
