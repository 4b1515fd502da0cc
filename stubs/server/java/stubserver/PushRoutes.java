// Stand-in of the app's own server: the JPush message store (/v1/messagePush/..., JZNetDataModel envelope),
// and of the JPush cloud that carries the messages to the devices (/jpush/messages).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.UUID;

/**
 * Push messages are store records of kind "pushMessage": {Id, Alias, Title, Content, Extras (JSON text),
 * CreateTime "yyyy-MM-dd HH:mm:ss"}; the alias is the one the client registers with JPush
 * (privateCloudId_userLoginName@tenantName). The last read time of an alias is kept in kind "pushRead".
 * The server's own events add messages through {@link #send}; the Extras' timeStamp is UTC, as the
 * client reads it. The JPush stand-in in the app polls /jpush/messages for those of its alias.
 */
final class PushRoutes {
    static final String PUSH_MESSAGE = "pushMessage";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final StubServer server;

    PushRoutes(StubServer server) {
        this.server = server;
    }

    void register(Rest rest) {
        rest.auth("POST", "/v1/messagePush/GetUnpushedMessages", this::unpushed);
        rest.auth("POST", "/v1/messagePush/UpdateLastReadTimeStamp", this::updateLastRead);
        rest.open("GET", "/jpush/messages", this::pushed);
    }

    /** Records a message to a tenant user; extras get its messagId, tenantId and timeStamp. */
    static void send(StubServer server, JsonObject tenant, JsonObject user, String title, String content, JsonObject extras) {
        String id = UUID.randomUUID().toString();
        extras.addProperty("messagId", id);
        extras.addProperty("tenantId", Seed.str(tenant, "Id"));
        extras.addProperty("timeStamp", LocalDateTime.now(ZoneOffset.UTC).format(TIME));
        JsonObject m = new JsonObject();
        m.addProperty("Id", id);
        m.addProperty("Alias", Seed.str(server.seed.section("im"), "privateCloudId") + "_" + Seed.str(user, "LoginName")
                + "@" + Seed.str(tenant, "Name"));
        m.addProperty("Title", title);
        m.addProperty("Content", content);
        m.addProperty("Extras", extras.toString());
        m.addProperty("CreateTime", LocalDateTime.now().format(TIME));
        server.store.put(PUSH_MESSAGE, id, m);
    }

    /**
     * The messages of an alias newer than startDatetime (all when it is empty): the client sends the
     * timeStamp of its newest message in its local time, which is this server's here.
     */
    private void unpushed(Call c) throws IOException {
        String alias = c.param("alias", "");
        String start = c.param("startDatetime", "");
        JsonArray list = new JsonArray();
        for (JsonObject m : server.store.all(PUSH_MESSAGE)) {
            String time = localTimeStamp(m);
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

    private static String localTimeStamp(JsonObject m) {
        String utc = Seed.str(JsonParser.parseString(Seed.str(m, "Extras")).getAsJsonObject(), "timeStamp");
        return utc == null ? null : LocalDateTime.parse(utc, TIME).atOffset(ZoneOffset.UTC)
                .atZoneSameInstant(ZoneId.systemDefault()).format(TIME);
    }

    /**
     * The JPush cloud's side: {last, messages} where last counts the messages recorded so far and
     * messages are those of the alias recorded after the first "after" of them (none without after).
     */
    private void pushed(Call c) throws IOException {
        String alias = c.param("alias", "");
        List<JsonObject> all = server.store.all(PUSH_MESSAGE);
        int after = Integer.parseInt(c.param("after", String.valueOf(all.size())));
        JsonArray list = new JsonArray();
        for (JsonObject m : all.subList(Math.min(Math.max(after, 0), all.size()), all.size())) {
            if (alias.equals(Seed.str(m, "Alias"))) {
                list.add(m);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("last", all.size());
        o.add("messages", list);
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
