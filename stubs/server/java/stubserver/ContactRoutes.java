// Stand-in of the app's own server: the company contact tree, friend lists and the IM token (REST).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;

/**
 * The contact tree is the tenant's OU tree, each OU listing the users who hold a position in it.
 * Friendships are store records of kind "friendShip": {Id, OwnerId, FriendId (account ids), DisplayName,
 * Deleted, PeerDeleted (the friend deleted the owner)}; the list version is the store's version of that kind.
 */
final class ContactRoutes {
    static final String FRIENDSHIP = "friendShip";

    private final StubServer server;

    ContactRoutes(StubServer server) {
        this.server = server;
    }

    void register(Rest rest) {
        rest.auth("GET", "/v1/Contact/CorpContactTree", this::corpContactTree);
        rest.auth("GET", "/v1/im/users/me/friendShips", this::friendShips);
        rest.auth("GET", "/v1/im/users/me/friendShips/personal", this::personalFriendShips);
        rest.auth("GET", "/v1/im/users/me/token", this::imToken);
    }

    /** AllInternalContactDataModel. */
    private void corpContactTree(Call c) throws IOException {
        JsonObject tenant = c.session.tenantId == null ? null : server.seed.tenant(c.session.tenantId);
        JsonArray ous = new JsonArray();
        for (JsonObject ou : Seed.list(tenant, "ous")) {
            ous.add(ouNode(tenant, ou, c.baseUrl()));
        }
        JsonObject o = new JsonObject();
        o.add("ous", ous);
        c.json(200, o);
    }

    private JsonObject ouNode(JsonObject tenant, JsonObject ou, String baseUrl) {
        String ouId = Seed.str(ou, "Id");
        JsonArray users = new JsonArray();
        for (JsonObject user : Seed.list(tenant, "users")) {
            JsonArray positions = new JsonArray();
            for (var id : user.getAsJsonArray("Positions")) {
                JsonObject p = server.seed.position(tenant, id.getAsString());
                if (ouId.equals(Seed.str(p, "OUId"))) {
                    JsonObject cp = new JsonObject();
                    cp.addProperty("positionId", Seed.str(p, "Id"));
                    cp.addProperty("positionName", Seed.str(p, "Name"));
                    positions.add(cp);
                }
            }
            if (positions.isEmpty()) {
                continue;
            }
            JsonObject account = server.seed.account(Seed.str(user, "AccountId"));
            JsonObject node = new JsonObject();
            node.addProperty("id", Seed.str(user, "Id"));
            node.addProperty("name", Seed.str(user, "Name"));
            node.addProperty("isOu", false);
            node.addProperty("ouId", ouId);
            node.addProperty("imUserId", Views.imUserId(tenant, user));
            node.addProperty("portraitUri", Seed.expand(Seed.str(account, "PortraitUri"), baseUrl));
            node.add("contactPositions", positions);
            users.add(node);
        }
        JsonArray children = new JsonArray();
        for (JsonObject child : Seed.list(ou, "Children")) {
            children.add(ouNode(tenant, child, baseUrl));
        }
        JsonObject node = new JsonObject();
        node.addProperty("id", ouId);
        node.addProperty("name", Seed.str(ou, "Name"));
        node.addProperty("isOu", true);
        node.addProperty("ouId", ouId);
        node.add("users", users);
        node.add("children", children);
        return node;
    }

    /** ExternalContactListModel: all friends of the account. */
    private void friendShips(Call c) throws IOException {
        JsonArray friends = new JsonArray();
        for (JsonObject f : server.store.all(FRIENDSHIP)) {
            if (c.session.accountId.equals(Seed.str(f, "OwnerId")) && !Seed.bool(f, "Deleted")) {
                friends.add(friend(f, c.baseUrl()));
            }
        }
        JsonObject o = new JsonObject();
        o.add("friendShips", friends);
        o.addProperty("friendshipVersion", server.store.version(FRIENDSHIP));
        c.json(200, o);
    }

    /**
     * ExternalContactListModelForIndividual: friends with the caller's tenant suffix (for a personal
     * user: the other personal users), and the others (enterprise users, with their company).
     */
    private void personalFriendShips(Call c) throws IOException {
        String mySuffix = suffix(server.views.imUserId(c.session));
        JsonArray insides = new JsonArray();
        JsonArray externals = new JsonArray();
        for (JsonObject f : server.store.all(FRIENDSHIP)) {
            if (!c.session.accountId.equals(Seed.str(f, "OwnerId")) || Seed.bool(f, "Deleted")) {
                continue;
            }
            String friendImId = server.views.imUserId(server.seed.account(Seed.str(f, "FriendId")));
            (mySuffix.equals(suffix(friendImId)) ? insides : externals).add(friend(f, c.baseUrl()));
        }
        JsonObject o = new JsonObject();
        o.add("friendShipsInsides", insides);
        o.add("friendShipsExternals", externals);
        o.addProperty("friendshipVersion", server.store.version(FRIENDSHIP));
        c.json(200, o);
    }

    /** The tenant suffix of an IM id as the client reads it: from the last "@", else ".". */
    static String suffix(String imUserId) {
        return imUserId.contains("@") ? imUserId.substring(imUserId.lastIndexOf('@')) : ".";
    }

    /** ExternalContactModel of one friendship. */
    private JsonObject friend(JsonObject friendShip, String baseUrl) {
        JsonObject account = server.seed.account(Seed.str(friendShip, "FriendId"));
        JsonObject[] home = Accounts.defaultMembership(server.seed.memberships(Seed.str(account, "Id")));
        String imId = server.views.imUserId(account);
        JsonObject o = new JsonObject();
        o.addProperty("userId", imId);
        o.addProperty("friendId", imId);
        o.addProperty("name", Seed.str(account, "NickName"));
        o.addProperty("displayName", Seed.str(friendShip, "DisplayName"));
        o.addProperty("portraitUri", Seed.expand(Seed.str(account, "PortraitUri"), baseUrl));
        o.addProperty("tenantDisplayName", home == null ? "" : Seed.str(home[0], "DisplayName"));
        o.addProperty("friendShipId", Seed.str(friendShip, "Id"));
        o.addProperty("isDelete", Seed.bool(friendShip, "PeerDeleted"));
        return o;
    }

    /** IMToken. */
    private void imToken(Call c) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("rongUserId", server.views.imUserId(c.session));
        o.addProperty("token", server.views.imToken(c.session, c.baseUrl()));
        c.json(200, o);
    }
}
