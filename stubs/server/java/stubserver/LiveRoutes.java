// Stand-in of the app's own server: live rooms (/Live/...) and, in place of the live cloud, the streams pushed to them.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Base64;
import java.util.List;
import java.util.UUID;

/**
 * Rooms are store records of kind "liveRoom", in the shape of the client's LiveRoomModel.DataBean plus TenantId,
 * LiveTypeCode, Living and Ended. A room's stream is live while a pusher holds it: the pusher stand-in POSTs its push
 * URL (as http) when it starts and DELETEs it when it stops, as the live cloud would tell the server, and POSTs each
 * message it sends to that URL's /messages: the stream carries them (Messages, a line each in base64). A stream that
 * ended in a room with IsTranscribe keeps its recording, the room's media. A room is seen by its owner and by the
 * users chosen as viewers (WatchStatus 2 takes a viewer out); a room with no viewers chosen, by its whole tenant.
 * Live types come from seed key "liveTypes".
 */
final class LiveRoutes {
    static final String ROOM = "liveRoom";

    private final StubServer server;

    LiveRoutes(StubServer server) {
        this.server = server;
    }

    void register(Rest rest) {
        rest.auth("GET", "/Live/GetOpenStatus", c -> c.json(200, envelope(new JsonPrimitive(true))));
        rest.auth("GET", "/Live/GetLiveTypeList", this::types);
        rest.auth("POST", "/Live/CreateRoom", this::create);
        rest.auth("GET", "/Live/GetWatchLiveRoomList", this::rooms);
        rest.auth("GET", "/Live/GetLiveRoomInfo", this::info);
        rest.auth("POST", "/Live/SetWatchLiveStatus", this::watchStatus);
        rest.auth("POST", "/Live/UpdateWatchLivePerson", this::updateViewers);
        rest.auth("GET", "/Live/DescribeStreamPlayInfo", this::online);
        rest.auth("GET", "/Live/GetMediaList", this::media);
        rest.open("POST", "/live/{stream}", c -> stream(c, true));
        rest.open("DELETE", "/live/{stream}", c -> stream(c, false));
        rest.open("POST", "/live/{stream}/messages", this::message);
        rest.open("GET", "/live/{file}", this::play);
    }

    private void types(Call c) throws IOException {
        JsonArray types = new JsonArray();
        for (JsonElement t : server.seed.section("liveTypes").getAsJsonArray("types")) {
            types.add(Seed.expand(t, c.baseUrl()));
        }
        c.json(200, envelope(types));
    }

    /** CreateRoomRequestModel -> LiveRoomModel with the push and play URLs of a new stream. */
    private void create(Call c) throws IOException {
        JsonObject body = c.jsonBody();
        String name = c.bodyField("Name");
        if (name == null || name.trim().isEmpty()) {
            c.json(200, failure("直播名称不能为空"));
            return;
        }
        JsonObject tenant = server.seed.tenant(c.session.tenantId);
        JsonObject owner = tenant == null ? null : server.seed.user(tenant, c.session.userId);
        if (owner == null) {
            c.json(200, failure("个人用户不能发起直播"));
            return;
        }
        String stream = "s" + UUID.randomUUID().toString().replace("-", "");
        String host = c.baseUrl().replaceFirst("^https?://", "");
        JsonObject room = new JsonObject();
        room.addProperty("Id", UUID.randomUUID().toString());
        room.addProperty("TenantId", c.session.tenantId);
        room.addProperty("StreamName", stream);
        room.addProperty("Name", name.trim());
        room.addProperty("Introduction", c.bodyField("Introduction"));
        room.addProperty("IsTranscribe", "true".equalsIgnoreCase(c.bodyField("IsTranscribe")));
        room.addProperty("LiveTypeCode", c.bodyField("LiveTypeCode"));
        room.addProperty("UserId", c.session.userId);
        room.addProperty("UserName", Seed.str(owner, "Name"));
        room.addProperty("CreateTime", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
        room.addProperty("PushUrl", "rtmp://" + host + "/live/" + stream + "?txSecret=" + UUID.randomUUID().toString().replace("-", ""));
        room.addProperty("PlayRtmpUrl", "rtmp://" + host + "/live/" + stream);
        room.addProperty("PlayFlvUrl", c.baseUrl() + "/live/" + stream + ".flv");
        room.addProperty("PlayHlsUrl", c.baseUrl() + "/live/" + stream + ".m3u8");
        JsonArray users = new JsonArray();
        JsonElement wanted = body.get("Users");
        for (JsonElement u : wanted == null || !wanted.isJsonArray() ? new JsonArray() : wanted.getAsJsonArray()) {
            JsonObject user = u.getAsJsonObject();
            JsonObject known = Seed.str(user, "UserId") == null ? null : server.seed.user(tenant, Seed.str(user, "UserId"));
            JsonObject viewer = new JsonObject();
            viewer.addProperty("Id", UUID.randomUUID().toString());
            viewer.addProperty("LiveRoomRecordId", Seed.str(room, "Id"));
            viewer.addProperty("TenantId", c.session.tenantId);
            viewer.addProperty("UserId", Seed.str(user, "UserId"));
            viewer.addProperty("UserName", known != null ? Seed.str(known, "Name") : Seed.str(user, "UserName"));
            viewer.addProperty("Phone", known != null ? Seed.str(known, "Mobile") : Seed.str(user, "Phone"));
            viewer.addProperty("WatchStatus", 0);
            users.add(viewer);
        }
        room.add("Users", users);
        room.addProperty("Living", false);
        room.addProperty("Ended", false);
        server.store.put(ROOM, Seed.str(room, "Id"), room);
        c.json(200, envelope(view(room, c.baseUrl(), false)));
    }

    /** [LiveBean] of the rooms the caller may watch: live now (isLiving) or ended, newest first, paged by start and limit. */
    private void rooms(Call c) throws IOException {
        boolean living = Boolean.parseBoolean(c.param("isLiving", "false"));
        JsonArray all = new JsonArray();
        List<JsonObject> rooms = server.store.all(ROOM);
        rooms.sort((a, b) -> Seed.str(b, "CreateTime").compareTo(Seed.str(a, "CreateTime")));
        for (JsonObject room : rooms) {
            if (visible(room, c.session) && (living ? Seed.bool(room, "Living") : Seed.bool(room, "Ended"))) {
                all.add(view(room, c.baseUrl(), false));
            }
        }
        int start = Integer.parseInt(c.param("start", "0"));
        int limit = Integer.parseInt(c.param("limit", "20"));
        JsonArray page = new JsonArray();
        for (int i = start; i < all.size() && i < start + limit; i++) {
            page.add(all.get(i));
        }
        JsonObject o = envelope(page);
        o.addProperty("total", all.size());
        c.json(200, o);
    }

    /** LiveRoomModel of one room the caller may watch, with its RoomSummary when isSummary. */
    private void info(Call c) throws IOException {
        JsonObject room = server.store.get(ROOM, c.param("roomId", ""));
        if (room == null || !visible(room, c.session)) {
            c.json(200, failure("直播不存在或无权观看"));
            return;
        }
        c.json(200, envelope(view(room, c.baseUrl(), Boolean.parseBoolean(c.param("isSummary", "false")))));
    }

    /** Form fields roomId, userId, watchStatus: the caller's watch status in the room (1 watching). */
    private void watchStatus(Call c) throws IOException {
        JsonObject room = server.store.get(ROOM, c.param("roomId", ""));
        if (room == null || !visible(room, c.session)) {
            c.error(404, "直播不存在");
            return;
        }
        JsonObject viewer = viewer(room, c.session.userId);
        if (viewer == null) {
            viewer = new JsonObject();
            viewer.addProperty("UserId", c.session.userId);
            room.getAsJsonArray("Users").add(viewer);
        }
        viewer.addProperty("WatchStatus", Integer.parseInt(c.param("watchStatus", "0")));
        c.empty(200);
    }

    /** UpdatePersonModel {RoomId, Users}: the owner adds viewers (WatchStatus 0) or takes them out (2). */
    private void updateViewers(Call c) throws IOException {
        JsonObject room = server.store.get(ROOM, c.bodyField("RoomId") == null ? "" : c.bodyField("RoomId"));
        if (room == null || !c.session.userId.equals(Seed.str(room, "UserId"))) {
            c.error(403, "只有主播可以修改可观看人员");
            return;
        }
        JsonElement users = c.jsonBody().get("Users");
        for (JsonElement u : users == null || !users.isJsonArray() ? new JsonArray() : users.getAsJsonArray()) {
            JsonObject user = u.getAsJsonObject();
            JsonObject viewer = viewer(room, Seed.str(user, "UserId"));
            if (viewer == null) {
                viewer = user.deepCopy();
                room.getAsJsonArray("Users").add(viewer);
            }
            viewer.add("WatchStatus", user.get("WatchStatus"));
        }
        c.empty(200);
    }

    /** StreamCountBean {Online}: viewers watching now. */
    private void online(Call c) throws IOException {
        JsonObject room = server.store.get(ROOM, c.param("roomId", ""));
        int online = 0;
        for (JsonElement u : room == null ? new JsonArray() : room.getAsJsonArray("Users")) {
            online += u.getAsJsonObject().get("WatchStatus").getAsInt() == 1 ? 1 : 0;
        }
        JsonObject o = new JsonObject();
        o.addProperty("Online", online);
        c.json(200, o);
    }

    /** VidoeBean {MediaInfoSet: [{BasicInfo: {MediaUrl}}]}: the live stream while it lasts, then its recording. */
    private void media(Call c) throws IOException {
        JsonArray set = new JsonArray();
        for (JsonObject room : server.store.all(ROOM)) {
            if (room.get("StreamName").getAsString().equals(c.param("streamName", "")) && visible(room, c.session)) {
                String url = mediaUrl(room, c.baseUrl());
                if (url != null) {
                    JsonObject basic = new JsonObject();
                    basic.addProperty("Name", Seed.str(room, "Name"));
                    basic.addProperty("MediaUrl", url);
                    JsonObject info = new JsonObject();
                    info.add("BasicInfo", basic);
                    set.add(info);
                }
            }
        }
        JsonObject o = new JsonObject();
        o.add("MediaInfoSet", set);
        c.json(200, o);
    }

    /** The pusher starts (POST) or stops (DELETE) its stream; stopping ends the room. */
    private void stream(Call c, boolean begin) throws IOException {
        JsonObject room = byStream(c.param("stream"));
        if (room == null || (!begin && !Seed.bool(room, "Living"))) {
            c.error(404, "no such stream");
            return;
        }
        room.addProperty("Living", begin);
        room.addProperty("Ended", !begin);
        if (begin) {
            room.addProperty("Messages", "");
        }
        c.empty(200);
    }

    /** The pusher sends a message inside its live stream. */
    private void message(Call c) throws IOException {
        JsonObject room = byStream(c.param("stream"));
        if (room == null || !Seed.bool(room, "Living")) {
            c.error(404, "no such stream");
            return;
        }
        room.addProperty("Messages", Seed.str(room, "Messages") + Base64.getEncoder().encodeToString(c.rawBody()) + "\n");
        c.empty(200);
    }

    /** A player fetches a stream (.flv, .m3u8: its messages) while it is live, or its recording (.mp4) once it ended. */
    private void play(Call c) throws IOException {
        String file = c.param("file");
        int dot = file.lastIndexOf('.');
        JsonObject room = dot < 0 ? null : byStream(file.substring(0, dot));
        boolean playable = room != null && (Seed.bool(room, "Living") ? !file.endsWith(".mp4")
                : (c.baseUrl() + c.path).equals(mediaUrl(room, c.baseUrl())));
        if (!playable) {
            c.error(404, "no such stream");
            return;
        }
        c.bytes(200, file.endsWith(".mp4") ? "video/mp4" : "video/x-flv",
                file.endsWith(".mp4") ? new byte[0] : Seed.str(room, "Messages").getBytes(StandardCharsets.UTF_8));
    }

    private String mediaUrl(JsonObject room, String baseUrl) {
        if (Seed.bool(room, "Living")) {
            return baseUrl + "/live/" + Seed.str(room, "StreamName") + ".flv";
        }
        return Seed.bool(room, "Ended") && Seed.bool(room, "IsTranscribe") ? baseUrl + "/live/" + Seed.str(room, "StreamName") + ".mp4" : null;
    }

    private JsonObject byStream(String stream) {
        for (JsonObject room : server.store.all(ROOM)) {
            if (room.get("StreamName").getAsString().equals(stream)) {
                return room;
            }
        }
        return null;
    }

    private boolean visible(JsonObject room, Auth.Session s) {
        if (!Seed.str(room, "TenantId").equals(s.tenantId)) {
            return false;
        }
        JsonArray users = room.getAsJsonArray("Users");
        if (s.userId.equals(Seed.str(room, "UserId")) || users.size() == 0) {
            return true;
        }
        JsonObject viewer = viewer(room, s.userId);
        return viewer != null && viewer.get("WatchStatus").getAsInt() != 2;
    }

    private static JsonObject viewer(JsonObject room, String userId) {
        for (JsonElement u : room.getAsJsonArray("Users")) {
            if (userId != null && userId.equals(Seed.str(u.getAsJsonObject(), "UserId"))) {
                return u.getAsJsonObject();
            }
        }
        return null;
    }

    /** The room as the client reads it: LiveRoomModel.DataBean and LiveBean, the owner's portrait as headImage. */
    private JsonObject view(JsonObject room, String baseUrl, boolean summary) {
        JsonObject o = room.deepCopy();
        JsonObject tenant = server.seed.tenant(Seed.str(room, "TenantId"));
        JsonObject owner = server.seed.user(tenant, Seed.str(room, "UserId"));
        JsonObject account = owner == null ? null : server.seed.account(Seed.str(owner, "AccountId"));
        String portrait = account == null ? null : Seed.expand(Seed.str(account, "PortraitUri"), baseUrl);
        JsonObject head = new JsonObject();
        head.addProperty("FileUrl", portrait);
        head.add("ImageUrl", Views.headImage(portrait));
        o.add("HeadImage", head);
        o.add("headImage", head);
        for (JsonElement t : server.seed.section("liveTypes").getAsJsonArray("types")) {
            if (Seed.str(t.getAsJsonObject(), "Code").equals(Seed.str(room, "LiveTypeCode"))) {
                o.add("LiveType", Seed.expand(t, baseUrl));
            }
        }
        if (summary) {
            int watched = 0;
            for (JsonElement u : room.getAsJsonArray("Users")) {
                watched += u.getAsJsonObject().get("WatchStatus").getAsInt() == 1 ? 1 : 0;
            }
            JsonObject s = new JsonObject();
            s.addProperty("WatchTotal", watched);
            s.addProperty("Duration", (Instant.now().toEpochMilli() - Instant.parse(Seed.str(room, "CreateTime")).toEpochMilli()) / 1000);
            o.add("RoomSummary", s);
        }
        return o;
    }

    private static JsonObject envelope(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.add("data", data);
        return o;
    }

    private static JsonObject failure(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("message", message);
        return o;
    }
}
