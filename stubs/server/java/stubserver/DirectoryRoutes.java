// Stand-in of the app's own server: colleagues, people search, friend invitations and friendships, org and roles tree.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * People are named by IM ids (see {@link Views}): "userId@tenantName" for a tenant user, "accountId." for a
 * personal user. Friend invitations are store records of kind "friendInvitation": {Id, SenderId, ReceiverId
 * (account ids), SenderImId, Extra, DisplayName (the sender's remark for the receiver), Status (1 pending,
 * 2 accepted, 3 refused), CreateTime}; accepting one makes a friendship each way (see {@link ContactRoutes}).
 * Groups are store records of kind "group": {Id, Name, PortraitUri, OwnerId, GroupType, Members: [IM ids]}.
 * Seed: a tenant's "roles" [{Id, Name, Positions: [position ids]}].
 */
final class DirectoryRoutes {
    static final String INVITATION = "friendInvitation";

    private final StubServer server;

    DirectoryRoutes(StubServer server) {
        this.server = server;
    }

    void register(Rest rest, Ashx ashx) {
        rest.auth("GET", "/v1/Organization/InternalUsers/TenantUser/{tenantUserId}", this::colleagueByUserId);
        rest.auth("GET", "/v1/Organization/InternalUsers/{imUserId}", this::colleague);
        rest.auth("GET", "/v1/im/users/search", this::search);
        rest.auth("GET", "/v1/im/users/me/friendInvitations", this::invitations);
        rest.auth("GET", "/v1/im/users/{id}/userAndFriendShip", this::userAndFriendShip);
        rest.auth("GET", "/v1/im/users/addFriend", c -> contactInfo(c, c.param("code")));
        rest.auth("POST", "/v1/im/friendInvitations", this::invite);
        rest.auth("PUT", "/v1/im/friendInvitations/{id}/agree", c -> answer(c, true));
        rest.auth("PUT", "/v1/im/friendInvitations/{id}/reject", c -> answer(c, false));
        rest.auth("DELETE", "/v1/im/friendShips/{id}/delete", this::deleteFriend);
        rest.auth("PUT", "/v1/im/friendShips/{id}/changeDisplayName", this::changeDisplayName);
        ashx.auth("getAllPositions", this::allPositions);
        ashx.auth("getAllRoles", this::allRoles);
    }

    // ---------------------------------------------------------------- people

    /** {tenant, user, account} of an IM id (tenant and user null for a personal id), or null when nobody has it. */
    private JsonObject[] person(String imUserId) {
        if (imUserId == null) {
            return null;
        }
        int at = imUserId.lastIndexOf('@');
        if (at > 0) {
            JsonObject tenant = server.seed.tenantByName(imUserId.substring(at + 1));
            JsonObject user = tenant == null ? null : server.seed.user(tenant, imUserId.substring(0, at));
            return user == null ? null : new JsonObject[]{tenant, user, server.seed.account(Seed.str(user, "AccountId"))};
        }
        JsonObject account = imUserId.endsWith(".") ? server.seed.account(imUserId.substring(0, imUserId.length() - 1)) : null;
        return account == null ? null : new JsonObject[]{null, null, account};
    }

    /** IMUserInfo of a person. */
    private JsonObject userInfo(JsonObject[] p, String baseUrl) {
        JsonObject o = new JsonObject();
        if (p[0] != null) {
            o.addProperty("id", Views.imUserId(p[0], p[1]));
            o.addProperty("originalId", Seed.str(p[1], "Id"));
            o.addProperty("nickName", Seed.str(p[1], "Name"));
            o.addProperty("tenantDisplayName", Seed.str(p[0], "DisplayName"));
        } else {
            o.addProperty("id", Seed.str(p[2], "Id") + ".");
            o.addProperty("originalId", Seed.str(p[2], "Id"));
            o.addProperty("nickName", Seed.str(p[2], "NickName"));
            o.addProperty("tenantDisplayName", "");
        }
        o.addProperty("portraitUri", Seed.expand(Seed.str(p[2], "PortraitUri"), baseUrl));
        return o;
    }

    /** InternalContactDetailModel of a user of the caller's tenant. */
    private void colleague(Call c) throws IOException {
        JsonObject[] p = person(c.param("imUserId"));
        if (p == null || p[0] == null || !Seed.str(p[0], "Id").equals(c.session.tenantId)) {
            c.error(404, "用户不存在");
            return;
        }
        c.json(200, colleagueDetail(p[0], p[1], c.baseUrl()));
    }

    private void colleagueByUserId(Call c) throws IOException {
        JsonObject tenant = c.session.tenantId == null ? null : server.seed.tenant(c.session.tenantId);
        JsonObject user = server.seed.user(tenant, c.param("tenantUserId"));
        if (user == null) {
            c.error(404, "用户不存在");
            return;
        }
        c.json(200, colleagueDetail(tenant, user, c.baseUrl()));
    }

    private JsonObject colleagueDetail(JsonObject tenant, JsonObject user, String baseUrl) {
        JsonArray positions = new JsonArray();
        for (JsonElement id : user.getAsJsonArray("Positions")) {
            JsonObject pos = new JsonObject();
            pos.addProperty("name", Seed.str(server.seed.position(tenant, id.getAsString()), "Name"));
            positions.add(pos);
        }
        JsonObject account = server.seed.account(Seed.str(user, "AccountId"));
        JsonObject o = new JsonObject();
        o.addProperty("imUserId", Views.imUserId(tenant, user));
        o.addProperty("name", Seed.str(user, "Name"));
        o.addProperty("portraitUri", Seed.expand(Seed.str(account, "PortraitUri"), baseUrl));
        o.addProperty("mobile", Seed.str(user, "Mobile"));
        o.addProperty("email", Seed.str(user, "Email"));
        o.add("positions", positions);
        return o;
    }

    /** NewFriendSearchResult list: the account with that mobile, as others see it; empty when none. */
    private void search(Call c) throws IOException {
        JsonArray list = new JsonArray();
        JsonObject account = server.seed.accountByMobile(c.param("phone", "").trim());
        if (account != null) {
            list.add(userInfo(person(server.views.imUserId(account)), c.baseUrl()));
        }
        c.json(200, list);
    }

    private void userAndFriendShip(Call c) throws IOException {
        contactInfo(c, c.param("id"));
    }

    /**
     * ContactInfoModel: the person and the caller's friendship with them. The add-friend link of a
     * QR card ("/v1/im/users/addFriend?code=") names the person by IM id as its code.
     */
    private void contactInfo(Call c, String imUserId) throws IOException {
        JsonObject[] p = person(imUserId);
        if (p == null) {
            c.error(404, "用户不存在");
            return;
        }
        JsonObject o = new JsonObject();
        o.add("user", userInfo(p, c.baseUrl()));
        JsonObject f = p[2] == null ? null : friendShip(c.session.accountId, Seed.str(p[2], "Id"));
        o.addProperty("isFriendShip", f != null);
        if (f != null) {
            JsonObject bean = new JsonObject();
            bean.addProperty("friendShipId", Seed.str(f, "Id"));
            bean.addProperty("displayName", Seed.str(f, "DisplayName"));
            o.add("friendShip", bean);
        }
        o.addProperty("isDelete", f != null && Seed.bool(f, "PeerDeleted"));
        c.json(200, o);
    }

    /** The live friendship record owner → friend (account ids), or null. */
    private JsonObject friendShip(String ownerId, String friendId) {
        for (JsonObject f : server.store.all(ContactRoutes.FRIENDSHIP)) {
            if (ownerId.equals(Seed.str(f, "OwnerId")) && friendId.equals(Seed.str(f, "FriendId")) && !Seed.bool(f, "Deleted")) {
                return f;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- invitations and friendships

    /** NewFriendRequestModel list: the invitations the caller received, newest first. */
    private void invitations(Call c) throws IOException {
        JsonArray list = new JsonArray();
        for (JsonObject inv : server.store.all(INVITATION)) {
            if (!c.session.accountId.equals(Seed.str(inv, "ReceiverId"))) {
                continue;
            }
            JsonObject sender = userInfo(person(Seed.str(inv, "SenderImId")), c.baseUrl());
            JsonObject o = new JsonObject();
            o.addProperty("friendInvitationId", Seed.str(inv, "Id"));
            o.addProperty("name", sender.get("nickName").getAsString());
            o.add("portraitUri", sender.get("portraitUri"));
            o.add("tenantDisplayName", sender.get("tenantDisplayName"));
            o.addProperty("extra", Seed.str(inv, "Extra"));
            o.addProperty("status", inv.get("Status").getAsInt());
            list.add(o);
        }
        JsonArray newestFirst = new JsonArray();
        for (int i = list.size() - 1; i >= 0; i--) {
            newestFirst.add(list.get(i));
        }
        c.json(200, newestFirst);
    }

    /** Body {OperatorId, Receiver (IM id), Extra, DisplayName}; a pending invitation to the same person is renewed. */
    private void invite(Call c) throws IOException {
        JsonObject[] receiver = person(c.bodyField("Receiver"));
        if (receiver == null || receiver[2] == null) {
            c.error(400, "用户不存在");
            return;
        }
        String receiverId = Seed.str(receiver[2], "Id");
        if (receiverId.equals(c.session.accountId)) {
            c.error(400, "不能添加自己为好友");
            return;
        }
        if (friendShip(c.session.accountId, receiverId) != null) {
            c.error(400, "对方已经是您的好友");
            return;
        }
        JsonObject inv = null;
        for (JsonObject old : server.store.all(INVITATION)) {
            if (c.session.accountId.equals(Seed.str(old, "SenderId")) && receiverId.equals(Seed.str(old, "ReceiverId"))
                    && old.get("Status").getAsInt() == 1) {
                inv = old;
            }
        }
        if (inv == null) {
            inv = new JsonObject();
            inv.addProperty("Id", UUID.randomUUID().toString());
            inv.addProperty("SenderId", c.session.accountId);
            inv.addProperty("ReceiverId", receiverId);
            inv.addProperty("Status", 1);
        }
        inv.addProperty("SenderImId", server.views.imUserId(c.session));
        inv.addProperty("Extra", c.bodyField("Extra"));
        inv.addProperty("DisplayName", c.bodyField("DisplayName"));
        inv.addProperty("CreateTime", LocalDateTime.now().format(Accounts.TIME));
        server.store.put(INVITATION, Seed.str(inv, "Id"), inv);
        c.empty(200);
    }

    /** Only the receiver answers, once; agreeing makes (or renews) the friendship each way. */
    private void answer(Call c, boolean agree) throws IOException {
        JsonObject inv = server.store.get(INVITATION, c.param("id"));
        if (inv == null || !c.session.accountId.equals(Seed.str(inv, "ReceiverId")) || inv.get("Status").getAsInt() != 1) {
            c.error(400, "该好友请求已失效");
            return;
        }
        inv.addProperty("Status", agree ? 2 : 3);
        server.store.put(INVITATION, Seed.str(inv, "Id"), inv);
        if (agree) {
            befriend(Seed.str(inv, "SenderId"), Seed.str(inv, "ReceiverId"), Seed.str(inv, "DisplayName"));
            befriend(Seed.str(inv, "ReceiverId"), Seed.str(inv, "SenderId"), null);
        }
        c.empty(200);
    }

    private void befriend(String ownerId, String friendId, String displayName) {
        JsonObject f = null;
        for (JsonObject old : server.store.all(ContactRoutes.FRIENDSHIP)) {
            if (ownerId.equals(Seed.str(old, "OwnerId")) && friendId.equals(Seed.str(old, "FriendId"))) {
                f = old;
            }
        }
        if (f == null) {
            f = new JsonObject();
            f.addProperty("Id", UUID.randomUUID().toString());
            f.addProperty("OwnerId", ownerId);
            f.addProperty("FriendId", friendId);
        }
        f.addProperty("DisplayName", displayName == null ? "" : displayName);
        f.addProperty("Deleted", false);
        f.addProperty("PeerDeleted", false);
        server.store.put(ContactRoutes.FRIENDSHIP, Seed.str(f, "Id"), f);
    }

    /** The owner's record goes; the friend keeps theirs, marked as deleted by the peer. */
    private void deleteFriend(Call c) throws IOException {
        JsonObject f = ownFriendShip(c);
        if (f == null) {
            return;
        }
        f.addProperty("Deleted", true);
        server.store.put(ContactRoutes.FRIENDSHIP, Seed.str(f, "Id"), f);
        JsonObject back = friendShip(Seed.str(f, "FriendId"), Seed.str(f, "OwnerId"));
        if (back != null) {
            back.addProperty("PeerDeleted", true);
            server.store.put(ContactRoutes.FRIENDSHIP, Seed.str(back, "Id"), back);
        }
        c.empty(200);
    }

    private void changeDisplayName(Call c) throws IOException {
        JsonObject f = ownFriendShip(c);
        if (f == null) {
            return;
        }
        String name = c.bodyField("DisplayName");
        f.addProperty("DisplayName", name == null ? "" : name);
        server.store.put(ContactRoutes.FRIENDSHIP, Seed.str(f, "Id"), f);
        c.empty(200);
    }

    /** The caller's live friendship of path id {id}; null after answering 404. */
    private JsonObject ownFriendShip(Call c) throws IOException {
        JsonObject f = server.store.get(ContactRoutes.FRIENDSHIP, c.param("id"));
        if (f == null || Seed.bool(f, "Deleted") || !c.session.accountId.equals(Seed.str(f, "OwnerId"))) {
            c.error(404, "好友关系不存在");
            return null;
        }
        return f;
    }

    // ---------------------------------------------------------------- organisation (ashx)

    private JsonObject tenant(Call c) {
        return c.session.tenantId == null ? null : server.seed.tenant(c.session.tenantId);
    }

    /** PositionNode list: the OU tree, each OU with its positions (one node per holder) and sub-OUs. */
    private Ashx.Result allPositions(Call c) {
        JsonObject tenant = tenant(c);
        JsonArray roots = new JsonArray();
        for (JsonObject ou : Seed.list(tenant, "ous")) {
            roots.add(ouNode(tenant, ou));
        }
        return Ashx.Result.ok(roots);
    }

    private JsonObject ouNode(JsonObject tenant, JsonObject ou) {
        JsonArray positions = new JsonArray();
        for (JsonObject pos : Seed.list(tenant, "positions")) {
            if (Seed.str(ou, "Id").equals(Seed.str(pos, "OUId"))) {
                for (JsonObject node : positionNodes(tenant, pos, "text")) {
                    node.addProperty("IsOU", false);
                    positions.add(node);
                }
            }
        }
        JsonArray children = new JsonArray();
        for (JsonObject child : Seed.list(ou, "Children")) {
            children.add(ouNode(tenant, child));
        }
        JsonObject o = new JsonObject();
        o.addProperty("Id", Seed.str(ou, "Id"));
        o.addProperty("text", Seed.str(ou, "Name"));
        o.addProperty("IsOU", true);
        o.add("positions", positions);
        o.add("children", children);
        return o;
    }

    /** A position as nodes named under nameKey: one per user holding it, or one without a user. */
    private JsonObject[] positionNodes(JsonObject tenant, JsonObject pos, String nameKey) {
        List<JsonObject> nodes = new ArrayList<>();
        for (JsonObject user : Seed.list(tenant, "users")) {
            for (JsonElement id : user.getAsJsonArray("Positions")) {
                if (id.getAsString().equals(Seed.str(pos, "Id"))) {
                    JsonObject node = new JsonObject();
                    node.addProperty("UserId", Seed.str(user, "Id"));
                    node.addProperty("UserName", Seed.str(user, "Name"));
                    node.addProperty("RongUserId", Views.imUserId(tenant, user));
                    nodes.add(node);
                }
            }
        }
        if (nodes.isEmpty()) {
            nodes.add(new JsonObject());
        }
        for (JsonObject node : nodes) {
            node.addProperty("Id", Seed.str(pos, "Id"));
            node.addProperty(nameKey, Seed.str(pos, "Name"));
        }
        return nodes.toArray(new JsonObject[0]);
    }

    /** RolseNode list: each role (no OUId) with its positions as children. */
    private Ashx.Result allRoles(Call c) {
        JsonObject tenant = tenant(c);
        JsonArray roles = new JsonArray();
        for (JsonObject role : Seed.list(tenant, "roles")) {
            JsonArray children = new JsonArray();
            for (JsonElement id : role.getAsJsonArray("Positions")) {
                JsonObject pos = server.seed.position(tenant, id.getAsString());
                for (JsonObject node : positionNodes(tenant, pos, "Name")) {
                    node.addProperty("OUId", Seed.str(pos, "OUId"));
                    node.addProperty("RolesId", Seed.str(role, "Id"));
                    children.add(node);
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("Id", Seed.str(role, "Id"));
            o.addProperty("Name", Seed.str(role, "Name"));
            o.addProperty("OUId", "");
            o.add("children", children);
            roles.add(o);
        }
        return Ashx.Result.ok(roles);
    }
}
