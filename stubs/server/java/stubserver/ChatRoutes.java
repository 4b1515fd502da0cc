// Stand-in of the app's own server: IM groups (/v1/im/groups..., /v1/im/users/me/groups) kept beside the RongCloud chat,
// the private messages the server sends on a user's behalf (/v1/im/Message/SendPrivateMessage), and the IM server's
// relay (/im/messages) that carries chat messages between the RongCloud client stand-ins of the users.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Groups are store records of kind "imGroup": {Id, Name, Bulletin, TenantId, Members: [{MemberId, UserId (IM id),
 * Role (0 owner, 1 member), NickName, IsQuit}]}; seed key "store.imGroup" may preload some. IM ids are the
 * server's (Views.imUserId): a tenant user's id "@" its tenant's Name, or an account id and "." for a personal user. A group is
 * external (groupType 1) when a member is not in the owner's tenant. Only members may read or change a
 * group; only its owner may rename, dismiss, transfer or remove members.
 * A private message sent through the server (the live invitation, Type "live") goes through the relay below as a
 * private message from the caller, of the content type the app registers for its Type (see SERVER_SENT).
 * The relay: the IM client stand-in holds a token "im-" + IM id + ";" + this server's base URL (Views.imToken), sends
 * it as header X-IM-Token, POSTs each private or group message it sends to /im/messages and GETs /im/messages for
 * what waits for it (each answered once). A message waits as a record of kind "imMessage" per recipient:
 * {Id, To, type (ConversationType value: 1 private, 3 group), targetId (as the recipient sees it: the sender for a
 * private message, the group), senderUserId, objectName, content (the body's JSON), uid, sentTime}. A group message
 * goes to the group's other members; a change of a group (add, kick, quit, rename, dismiss) sends a group notice
 * (RC:GrpNtf, operation Add/Kicked/Quit/Rename/Dismiss) from the caller to the members (see notice).
 */
final class ChatRoutes {
    static final String GROUP = "imGroup";
    static final String RELAYED = "imMessage";
    private static final int PRIVATE = 1;
    private static final int GROUP_TYPE = 3;
    /** The object name (@MessageTag) of each Type that the server sends on a user's behalf. */
    private static final Map<String, String> SERVER_SENT = Map.of("live", "Dada:LiveMsg");
    /** The notice text of each operation: %1$s the operator, %2$s the members added or removed, %3$s the group's name. */
    private static final Map<String, String> NOTICES = Map.of("Add", "%1$s 邀请 %2$s 加入了群组", "Kicked", "%1$s 将 %2$s 移出了群组",
            "Quit", "%1$s 退出了群组", "Rename", "%1$s 修改群名称为 %3$s", "Dismiss", "%1$s 解散了群组");

    private final StubServer server;

    ChatRoutes(StubServer server) {
        this.server = server;
    }

    void register(Rest rest) {
        rest.auth("POST", "/v1/im/groups", this::create);
        rest.auth("GET", "/v1/im/users/me/groups", this::myGroups);
        rest.auth("GET", "/v1/im/groups/{id}/members/search", this::searchMembers);
        rest.auth("GET", "/v1/im/groups/{id}/members", this::members);
        rest.auth("POST", "/v1/im/groups/{id}/members", this::addMembers);
        rest.auth("PUT", "/v1/im/groups/{id}/members/{memberId}/displayName", this::displayName);
        rest.auth("POST", "/v1/im/groups/{id}/kick", this::kick);
        rest.auth("PUT", "/v1/im/groups/{id}/name", c -> change(c, true, "Rename", g -> g.addProperty("Name", required(c, "name"))));
        rest.auth("PUT", "/v1/im/groups/{id}/bulletin", c -> memberChange(c, g -> g.addProperty("Bulletin", c.bodyField("bulletin"))));
        rest.auth("POST", "/v1/im/groups/{id}/quit", this::quit);
        rest.auth("POST", "/v1/im/groups/{id}/dismiss", c -> change(c, true, "Dismiss", g -> g.addProperty("Dismissed", true)));
        rest.auth("POST", "/v1/im/groups/{id}/transfer", this::transfer);
        rest.auth("GET", "/v1/im/groups/{id}", this::group);
        rest.auth("POST", "/v1/im/Message/SendPrivateMessage", this::sendPrivate);
        rest.open("POST", "/im/messages", this::relaySend);
        rest.open("GET", "/im/messages", this::relayFetch);
    }

    private interface Change {
        void apply(JsonObject group) throws IOException;
    }

    // ---------------------------------------------------------------- routes

    /** CreateGroupBean {OperatorId, GroupName, MemberIds} -> CreateGroupResult {groupId}; the caller owns the group. */
    private void create(Call c) throws IOException {
        JsonObject body = c.jsonBody();
        String name = c.bodyField("GroupName");
        if (name == null || name.trim().isEmpty()) {
            c.error(400, "群名称不能为空");
            return;
        }
        String me = server.views.imUserId(c.session);
        JsonArray members = new JsonArray();
        members.add(member(me, 0));
        JsonElement ids = body.get("MemberIds");
        for (JsonElement id : ids == null || !ids.isJsonArray() ? new JsonArray() : ids.getAsJsonArray()) {
            if (!me.equals(id.getAsString()) && person(id.getAsString()) != null) {
                members.add(member(id.getAsString(), 1));
            }
        }
        if (members.size() < 2) {
            c.error(400, "请选择至少一名成员");
            return;
        }
        JsonObject group = new JsonObject();
        group.addProperty("Id", UUID.randomUUID().toString());
        group.addProperty("Name", name.trim());
        group.addProperty("TenantId", c.session.tenantId);
        group.add("Members", members);
        server.store.put(GROUP, Seed.str(group, "Id"), group);
        JsonObject o = new JsonObject();
        o.addProperty("groupId", Seed.str(group, "Id"));
        c.json(200, o);
    }

    /**
     * {FormUserId, ToUserId (comma-separated IM ids), Type, Content, ...}: relayed to each recipient as a private message
     * from the caller, body {content, extra {senderId, receiverId}} as the app puts on its own messages.
     */
    private void sendPrivate(Call c) throws IOException {
        String from = server.views.imUserId(c.session);
        String objectName = SERVER_SENT.get(c.bodyField("Type"));
        if (objectName == null) {
            c.error(400, "不支持的消息类型");
            return;
        }
        String to = c.bodyField("ToUserId");
        for (String target : to == null ? new String[0] : to.split(",")) {
            if (target.isEmpty()) {
                continue;
            }
            JsonObject extra = new JsonObject();
            extra.addProperty("senderId", from);
            extra.addProperty("receiverId", target);
            JsonObject content = new JsonObject();
            content.addProperty("content", c.bodyField("Content"));
            content.addProperty("extra", extra.toString());
            JsonObject m = new JsonObject();
            m.addProperty("type", PRIVATE);
            m.addProperty("targetId", from);
            m.addProperty("senderUserId", from);
            m.addProperty("objectName", objectName);
            m.addProperty("content", content.toString());
            relay(m, List.of(target));
        }
        c.empty(200);
    }

    /** MyGroupModel {groups: [GroupListItemBean]}: the groups the caller is in. */
    private void myGroups(Call c) throws IOException {
        String me = server.views.imUserId(c.session);
        JsonArray groups = new JsonArray();
        for (JsonObject g : server.store.all(GROUP)) {
            if (memberOf(g, me) == null) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("id", Seed.str(g, "Id"));
            item.addProperty("name", Seed.str(g, "Name"));
            item.addProperty("tenantDisPlayName", tenantName(Seed.str(g, "TenantId")));
            item.addProperty("groupOwnerUserId", Seed.str(owner(g), "UserId"));
            item.addProperty("groupType", external(g) > 0 ? 1 : 0);
            groups.add(item);
        }
        JsonObject o = new JsonObject();
        o.add("groups", groups);
        o.addProperty("version", server.store.version(GROUP));
        c.json(200, o);
    }

    /** GroupInfo of a group the caller is in. */
    private void group(Call c) throws IOException {
        JsonObject g = readable(c);
        if (g == null) {
            return;
        }
        JsonObject owner = owner(g);
        JsonObject o = new JsonObject();
        o.addProperty("id", Seed.str(g, "Id"));
        o.addProperty("name", Seed.str(g, "Name"));
        o.addProperty("bulletin", Seed.str(g, "Bulletin"));
        o.addProperty("tenantId", Seed.str(g, "TenantId"));
        o.addProperty("groupType", external(g) > 0 ? 1 : 0);
        o.addProperty("groupMemberTotal", active(g).size());
        o.addProperty("externalGroupMemberTotal", external(g));
        o.addProperty("isInGroup", true);
        o.addProperty("groupVersion", server.store.version(GROUP));
        o.addProperty("groupMemberVersion", server.store.version(GROUP));
        o.add("owner", owner == null ? null : memberView(owner, c.baseUrl()));
        c.json(200, o);
    }

    /** GroupMemberInfo {groupMemberVersion, groupMembers: [GroupMembersBean]}: the members now in the group. */
    private void members(Call c) throws IOException {
        JsonObject g = readable(c);
        if (g == null) {
            return;
        }
        JsonArray list = new JsonArray();
        for (JsonObject m : active(g)) {
            list.add(memberView(m, c.baseUrl()));
        }
        JsonObject o = new JsonObject();
        o.addProperty("groupMemberVersion", server.store.version(GROUP));
        o.add("groupMembers", list);
        c.json(200, o);
    }

    /** [GroupMembersBean] of the given IM ids (comma-separated "userIds"), quit members included. */
    private void searchMembers(Call c) throws IOException {
        JsonObject g = readable(c);
        if (g == null) {
            return;
        }
        List<String> wanted = List.of(c.param("userIds", "").split(","));
        JsonArray list = new JsonArray();
        for (JsonObject m : Seed.list(g, "Members")) {
            if (wanted.contains(Seed.str(m, "UserId"))) {
                list.add(memberView(m, c.baseUrl()));
            }
        }
        c.json(200, list);
    }

    /** {"MemberIds": [IM ids]}: any member may add people; one who had quit comes back. */
    private void addMembers(Call c) throws IOException {
        change(c, false, "Add", g -> {
            for (String id : ids(c.jsonBody(), "MemberIds")) {
                JsonObject m = memberOf(g, id);
                JsonObject old = find(g, id);
                if (m == null && old != null) {
                    old.addProperty("IsQuit", false);
                } else if (m == null && person(id) != null) {
                    g.getAsJsonArray("Members").add(member(id, 1));
                }
            }
        });
    }

    /** {"MemberIds": [IM ids]}: the owner removes members (not itself). */
    private void kick(Call c) throws IOException {
        change(c, true, "Kicked", g -> {
            for (String id : ids(c.jsonBody(), "MemberIds")) {
                JsonObject m = memberOf(g, id);
                if (m != null && !Seed.str(m, "UserId").equals(Seed.str(owner(g), "UserId"))) {
                    m.addProperty("IsQuit", true);
                }
            }
        });
    }

    /** {"displayName"}: a member sets its own nickname in the group. */
    private void displayName(Call c) throws IOException {
        memberChange(c, g -> {
            JsonObject m = memberById(g, c.param("memberId"));
            if (m == null || !Seed.str(m, "UserId").equals(server.views.imUserId(c.session))) {
                throw new Refused(403, "只能修改自己的群昵称");
            }
            m.addProperty("NickName", c.bodyField("displayName"));
        });
    }

    /** The owner must hand the group over first; a group left without members is gone. */
    private void quit(Call c) throws IOException {
        change(c, false, "Quit", g -> {
            JsonObject m = memberOf(g, server.views.imUserId(c.session));
            if (m.get("Role").getAsInt() == 0 && active(g).size() > 1) {
                throw new Refused(400, "群主请先转让群主再退出");
            }
            m.addProperty("IsQuit", true);
            if (active(g).isEmpty()) {
                g.addProperty("Dismissed", true);
            }
        });
    }

    /** {"MemberId"}: the owner makes another member the owner. */
    private void transfer(Call c) throws IOException {
        ownerChange(c, g -> {
            JsonObject next = memberById(g, c.bodyField("MemberId"));
            if (next == null || Seed.bool(next, "IsQuit")) {
                throw new Refused(400, "该成员不在群中");
            }
            owner(g).addProperty("Role", 1);
            next.addProperty("Role", 0);
        });
    }

    // ---------------------------------------------------------------- changes

    private static final class Refused extends IOException {
        final int status;

        Refused(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private void memberChange(Call c, Change change) throws IOException {
        change(c, false, null, change);
    }

    private void ownerChange(Call c, Change change) throws IOException {
        change(c, true, null, change);
    }

    /**
     * Applies a change to a copy of the group the caller may change, then stores it; 200 without a body. An operation
     * named sends its group notice.
     */
    private void change(Call c, boolean ownerOnly, String operation, Change change) throws IOException {
        JsonObject g = readable(c);
        if (g == null) {
            return;
        }
        JsonObject owner = owner(g);
        if (ownerOnly && (owner == null || !Seed.str(owner, "UserId").equals(server.views.imUserId(c.session)))) {
            c.error(403, "只有群主可以操作");
            return;
        }
        JsonObject copy = g.deepCopy();
        try {
            change.apply(copy);
        } catch (Refused e) {
            c.error(e.status, e.getMessage());
            return;
        }
        server.store.put(GROUP, Seed.str(copy, "Id"), copy);
        if (operation != null) {
            notice(server.views.imUserId(c.session), operation, g, copy);
        }
        c.empty(200);
    }

    private static String required(Call c, String field) throws Refused {
        String value = c.bodyField(field);
        if (value == null || value.trim().isEmpty()) {
            throw new Refused(400, "名称不能为空");
        }
        return value.trim();
    }

    // ---------------------------------------------------------------- the IM relay

    /** {type, targetId, objectName, content, uid} from the token's user: kept for the other user, or the group's other members. */
    private void relaySend(Call c) throws IOException {
        String from = imSender(c);
        if (from == null) {
            return;
        }
        JsonObject m = c.jsonBody();
        String target = Seed.str(m, "targetId");
        List<String> to = new ArrayList<>();
        if (m.get("type").getAsInt() == PRIVATE) {
            // the client names a personal user without the IM id's final "."
            to.add(person(target) == null && person(target + ".") != null ? target + "." : target);
            m.addProperty("targetId", from);
        } else {
            JsonObject g = server.store.get(GROUP, target);
            if (g == null || Seed.bool(g, "Dismissed") || memberOf(g, from) == null) {
                c.error(403, "您不在该群中");
                return;
            }
            for (JsonObject member : active(g)) {
                if (!from.equals(Seed.str(member, "UserId"))) {
                    to.add(Seed.str(member, "UserId"));
                }
            }
        }
        m.addProperty("senderUserId", from);
        relay(m, to);
        c.empty(200);
    }

    /** The messages waiting for the token's user, oldest first; each is handed out once. An empty answer is not logged. */
    private void relayFetch(Call c) throws IOException {
        String me = imSender(c);
        if (me == null) {
            return;
        }
        JsonArray list = new JsonArray();
        for (JsonObject m : server.store.all(RELAYED)) {
            if (me.equals(Seed.str(m, "To"))) {
                server.store.remove(RELAYED, Seed.str(m, "Id"));
                list.add(m);
            }
        }
        c.quiet = list.isEmpty();
        c.json(200, list);
    }

    /** The IM id of the header X-IM-Token ("im-" + IM id + ";" + base URL), or null after answering 401. */
    private String imSender(Call c) throws IOException {
        String token = c.header("X-IM-Token");
        if (token == null || !token.startsWith("im-")) {
            c.error(401, "IM token missing or incorrect");
            return null;
        }
        int end = token.indexOf(';');
        return token.substring(3, end < 0 ? token.length() : end);
    }

    /** Keeps a copy of the message for each recipient, all with one uid and the time it was sent. */
    private void relay(JsonObject m, List<String> to) {
        if (!m.has("uid")) {
            m.addProperty("uid", UUID.randomUUID().toString());
        }
        m.addProperty("sentTime", System.currentTimeMillis());
        for (String id : to) {
            JsonObject copy = m.deepCopy();
            copy.addProperty("Id", UUID.randomUUID().toString());
            copy.addProperty("To", id);
            server.store.put(RELAYED, Seed.str(copy, "Id"), copy);
        }
    }

    /**
     * The group notice of a change: data {targetUserIds (members added or removed), targetGroupName}, extra {senderId,
     * receiverId} as the app puts on its own messages, to everyone in the group before or after the change; a quit only
     * to the one who quit (the app tells the user that the others are not told).
     */
    private void notice(String operator, String operation, JsonObject before, JsonObject after) {
        List<String> to = new ArrayList<>();
        for (JsonObject m : active(before)) {
            to.add(Seed.str(m, "UserId"));
        }
        List<String> was = new ArrayList<>(to);
        for (JsonObject m : active(after)) {
            if (!to.contains(Seed.str(m, "UserId"))) {
                to.add(Seed.str(m, "UserId"));
            }
        }
        JsonArray targets = new JsonArray();
        List<String> names = new ArrayList<>();
        for (String id : to) {
            if (was.contains(id) != (memberOf(after, id) != null)) {
                targets.add(id);
                names.add(nickName(id));
            }
        }
        String groupId = Seed.str(after, "Id");
        JsonObject data = new JsonObject();
        data.add("targetUserIds", targets);
        data.addProperty("targetGroupName", Seed.str(after, "Name"));
        JsonObject extra = new JsonObject();
        extra.addProperty("senderId", operator);
        extra.addProperty("receiverId", groupId);
        JsonObject content = new JsonObject();
        content.addProperty("operatorUserId", operator);
        content.addProperty("operation", operation);
        content.addProperty("data", data.toString());
        content.addProperty("message", String.format(NOTICES.get(operation), nickName(operator), String.join("、", names), Seed.str(after, "Name")));
        content.addProperty("extra", extra.toString());
        JsonObject m = new JsonObject();
        m.addProperty("type", GROUP_TYPE);
        m.addProperty("targetId", groupId);
        m.addProperty("senderUserId", operator);
        m.addProperty("objectName", "RC:GrpNtf");
        m.addProperty("content", content.toString());
        relay(m, "Quit".equals(operation) ? List.of(operator) : to);
    }

    private String nickName(String imId) {
        JsonObject user = imUser(imId, "");
        return user == null ? imId : Seed.str(user, "nickName");
    }

    // ---------------------------------------------------------------- helpers

    /** The group of the path, when it exists and the caller is in it; otherwise the error is answered and null returned. */
    private JsonObject readable(Call c) throws IOException {
        JsonObject g = server.store.get(GROUP, c.param("id"));
        if (g == null || Seed.bool(g, "Dismissed")) {
            c.error(404, "群组不存在或已解散");
            return null;
        }
        if (memberOf(g, server.views.imUserId(c.session)) == null) {
            c.error(403, "您不在该群中");
            return null;
        }
        return g;
    }

    private static JsonObject member(String imId, int role) {
        JsonObject m = new JsonObject();
        m.addProperty("MemberId", UUID.randomUUID().toString());
        m.addProperty("UserId", imId);
        m.addProperty("Role", role);
        m.addProperty("IsQuit", false);
        return m;
    }

    private static List<JsonObject> active(JsonObject g) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : Seed.list(g, "Members")) {
            if (!Seed.bool(m, "IsQuit")) {
                list.add(m);
            }
        }
        return list;
    }

    private static JsonObject find(JsonObject g, String imId) {
        return Seed.find(Seed.list(g, "Members"), "UserId", imId);
    }

    private static JsonObject memberOf(JsonObject g, String imId) {
        JsonObject m = find(g, imId);
        return m == null || Seed.bool(m, "IsQuit") ? null : m;
    }

    private static JsonObject memberById(JsonObject g, String memberId) {
        return Seed.find(Seed.list(g, "Members"), "MemberId", memberId);
    }

    private static JsonObject owner(JsonObject g) {
        for (JsonObject m : active(g)) {
            if (m.get("Role").getAsInt() == 0) {
                return m;
            }
        }
        return null;
    }

    /** Active members whose home tenant is not the group's. */
    private int external(JsonObject g) {
        int count = 0;
        for (JsonObject m : active(g)) {
            JsonObject[] p = person(Seed.str(m, "UserId"));
            if (p != null && (p[0] == null || !Seed.str(p[0], "Id").equals(Seed.str(g, "TenantId")))) {
                count++;
            }
        }
        return count;
    }

    private static List<String> ids(JsonObject body, String key) {
        List<String> ids = new ArrayList<>();
        JsonElement e = body.get(key);
        if (e != null && e.isJsonArray()) {
            for (JsonElement id : e.getAsJsonArray()) {
                ids.add(id.getAsString());
            }
        }
        return ids;
    }

    /** GroupMembersBean of a member record. */
    private JsonObject memberView(JsonObject m, String baseUrl) {
        JsonObject o = new JsonObject();
        o.addProperty("memberId", Seed.str(m, "MemberId"));
        o.addProperty("userId", Seed.str(m, "UserId"));
        o.addProperty("role", m.get("Role").getAsInt());
        o.addProperty("nickName", Seed.str(m, "NickName"));
        o.addProperty("isQuit", Seed.bool(m, "IsQuit"));
        o.add("user", imUser(Seed.str(m, "UserId"), baseUrl));
        return o;
    }

    /**
     * IMUserInfo of an IM id: {id, originalId (the tenant user id), nickName, portraitUri,
     * tenantDisplayName}, or null for an id nobody has.
     */
    JsonObject imUser(String imId, String baseUrl) {
        JsonObject[] p = person(imId);
        if (p == null) {
            return null;
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", imId);
        o.addProperty("originalId", p[1] == null ? null : Seed.str(p[1], "Id"));
        o.addProperty("nickName", p[1] == null ? Seed.str(p[2], "NickName") : Seed.str(p[1], "Name"));
        o.addProperty("portraitUri", Seed.expand(Seed.str(p[2], "PortraitUri"), baseUrl));
        o.addProperty("tenantDisplayName", p[0] == null ? "" : Seed.str(p[0], "DisplayName"));
        return o;
    }

    /** {tenant or null, tenant user or null, account} behind an IM id, or null. */
    private JsonObject[] person(String imId) {
        if (imId == null) {
            return null;
        }
        if (imId.endsWith(".")) {
            JsonObject account = server.seed.account(imId.substring(0, imId.length() - 1));
            return account == null ? null : new JsonObject[]{null, null, account};
        }
        int at = imId.lastIndexOf('@');
        JsonObject t = at < 0 ? null : server.seed.tenantByName(imId.substring(at + 1));
        JsonObject u = t == null ? null : server.seed.user(t, imId.substring(0, at));
        return u == null ? null : new JsonObject[]{t, u, server.seed.account(Seed.str(u, "AccountId"))};
    }

    private String tenantName(String tenantId) {
        JsonObject t = tenantId == null ? null : server.seed.tenant(tenantId);
        return t == null ? "" : Seed.str(t, "DisplayName");
    }
}
