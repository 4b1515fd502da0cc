// Stand-in of the app's own server: the JSON shapes of the client's login and contact beans.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

/**
 * Builds the answers from seed records. Keys follow the client's beans: TokenBean (snake_case),
 * JZLoginDataModel, UsersMeInfo, TenantBean, InternalContactTreeNode/ExternalContactModel (camelCase).
 * IM ids: a tenant user's is its user Id, "@" and the tenant's Name (the client reads the part from
 * the last "@" as the tenant suffix); a personal user's is its account Id followed by "." (the
 * client tells individuals by that dot). The RongCloud token of an IM id is "im-" + the id + ";" + the base URL of this
 * server, whose IM relay (ChatRoutes) the client stand-in connects to.
 */
final class Views {
    private static final String[] USER_KEYS = {"Id", "Name", "Gender", "LoginName", "CreateTime", "EmployeeNO",
            "LastLoginTime", "LoginTimes", "Enable", "Email", "Mobile"};
    private static final String[] TENANT_KEYS = {"Id", "Name", "DisplayName", "Enable", "AdminMail", "Admin", "IsRun",
            "IsTemplate", "CreateTime", "EndTime", "GISProvider", "CompanyName", "CompanyFullName", "CompanyLogoUrl",
            "OSSDeployTarget", "EnableFaceRecognition"};

    private final Seed seed;
    private final Auth auth;

    Views(Seed seed, Auth auth) {
        this.seed = seed;
        this.auth = auth;
    }

    /** TokenBean. */
    JsonObject token(Auth.Session s, JsonObject flags) {
        JsonObject o = new JsonObject();
        o.addProperty("access_token", s.accessToken);
        o.addProperty("token_type", auth.tokenType);
        o.addProperty("expires_in", auth.accessLifetime());
        o.addProperty("refresh_token", s.refreshToken);
        o.addProperty("id_token", auth.randomToken());
        if (s.tenantId != null) {
            o.addProperty("tenant_id", s.tenantId);
        }
        if (flags != null) {
            for (Map.Entry<String, JsonElement> e : flags.entrySet()) {
                o.add(e.getKey(), e.getValue());
            }
        }
        return o;
    }

    String imUserId(Auth.Session s) {
        return s.userId != null ? imUserId(seed.tenant(s.tenantId), seed.user(seed.tenant(s.tenantId), s.userId)) : s.accountId + ".";
    }

    /** The IM id under which others see an account: its default tenant user, else the personal id. */
    String imUserId(JsonObject account) {
        JsonObject[] m = Accounts.defaultMembership(seed.memberships(Seed.str(account, "Id")));
        return m != null ? imUserId(m[0], m[1]) : Seed.str(account, "Id") + ".";
    }

    /** The IM id of a tenant user: its Id, "@" and the tenant's Name (the client's "tenant suffix"). */
    static String imUserId(JsonObject tenant, JsonObject user) {
        return Seed.str(user, "Id") + "@" + Seed.str(tenant, "Name");
    }

    /** The RongCloud token of a session: it names the user and the server the IM client connects to. */
    String imToken(Auth.Session s, String baseUrl) {
        return "im-" + imUserId(s) + ";" + baseUrl;
    }

    /** JZLoginDataModel of a session in a tenant. */
    JsonObject loginInfo(Auth.Session s, String baseUrl) {
        JsonObject tenant = seed.tenant(s.tenantId);
        JsonObject user = seed.user(tenant, s.userId);
        JsonObject account = seed.account(s.accountId);
        JsonObject im = seed.section("im");

        JsonObject u = pick(user, USER_KEYS);
        u.add("HeadImage", headImage(Seed.expand(Seed.str(account, "PortraitUri"), baseUrl)));
        u.addProperty("CurrentPositionId", s.positionId);
        u.addProperty("TenantId", s.tenantId);

        JsonObject current = seed.position(tenant, s.positionId);
        JsonObject ou = current == null ? null : seed.ou(tenant, Seed.str(current, "OUId"));
        JsonObject p = new JsonObject();
        p.addProperty("PositionId", s.positionId);
        p.addProperty("PositionName", Seed.str(current, "Name"));
        p.addProperty("OUId", Seed.str(current, "OUId"));
        p.addProperty("OUName", Seed.str(ou, "Name"));
        p.addProperty("RankId", Seed.str(current, "RankId"));
        p.addProperty("RankName", Seed.str(current, "RankName"));
        p.addProperty("PositionDuty", Seed.str(current, "Duty"));
        JsonArray positions = new JsonArray();
        for (JsonElement id : user.getAsJsonArray("Positions")) {
            JsonObject pos = seed.position(tenant, id.getAsString());
            JsonObject up = new JsonObject();
            up.addProperty("PositionId", Seed.str(pos, "Id"));
            // "<OU name>-<position name>": the client splits it when the user switches position
            up.addProperty("PositionName", Seed.str(seed.ou(tenant, Seed.str(pos, "OUId")), "Name") + "-" + Seed.str(pos, "Name"));
            up.addProperty("PositionDuty", Seed.str(pos, "Duty"));
            positions.add(up);
        }
        p.add("UserPositions", positions);
        p.add("AccountSets", new JsonArray());

        JsonObject o = new JsonObject();
        o.add("user", u);
        o.add("tenant", Seed.expand(pick(tenant, TENANT_KEYS), baseUrl));
        o.add("positionInfo", p);
        o.addProperty("LocalDate", LocalDate.now().toString());
        o.addProperty("MessagePushProvider", Seed.str(tenant, "MessagePushProvider"));
        o.addProperty("PrivateCloudId", Seed.str(im, "privateCloudId"));
        o.addProperty("fileEndPoint", Seed.expand(Seed.str(im, "fileEndPoint"), baseUrl));
        o.addProperty("jiguangAppKey", Seed.str(im, "jiguangAppKey"));
        o.addProperty("rongCloudAppKey", Seed.str(im, "rongCloudAppKey"));
        o.addProperty("rongCloudToken", imToken(s, baseUrl));
        o.addProperty("rongUserId", imUserId(s));
        o.addProperty("imUserId", imUserId(s));
        return o;
    }

    /** UsersMeInfo of a session (the account, whatever the tenant). */
    JsonObject usersMe(Auth.Session s, String baseUrl) {
        JsonObject account = seed.account(s.accountId);
        JsonObject im = seed.section("im");
        JsonObject u = new JsonObject();
        u.addProperty("Id", s.accountId);
        u.addProperty("NickName", Seed.str(account, "NickName"));
        u.addProperty("PortraitUri", Seed.expand(Seed.str(account, "PortraitUri"), baseUrl));
        u.addProperty("Mobile", Seed.str(account, "Mobile"));
        u.addProperty("EMail", Seed.str(account, "Email"));
        u.addProperty("MobileVerified", Seed.bool(account, "MobileVerified"));
        u.addProperty("EmailVerified", Seed.bool(account, "EmailVerified"));
        JsonArray joins = new JsonArray();
        for (JsonObject[] m : seed.memberships(s.accountId)) {
            JsonObject j = new JsonObject();
            j.addProperty("Id", Seed.str(m[1], "Id"));
            j.addProperty("TenantId", Seed.str(m[0], "Id"));
            j.addProperty("JoinedTime", Seed.str(m[1], "JoinedTime"));
            j.addProperty("IsDefault", Seed.bool(m[1], "IsDefault"));
            joins.add(j);
        }
        u.add("UserJoinTenants", joins);
        JsonObject o = new JsonObject();
        o.add("user", u);
        o.addProperty("rongCloudAppKey", Seed.str(im, "rongCloudAppKey"));
        o.addProperty("rongCloudToken", imToken(s, baseUrl));
        o.addProperty("fileEndPoint", Seed.expand(Seed.str(im, "fileEndPoint"), baseUrl));
        o.addProperty("imUserId", imUserId(s));
        return o;
    }

    /** TenantBean list of /v1/joinTenants. */
    JsonArray joinTenants(List<JsonObject[]> memberships) {
        JsonArray list = new JsonArray();
        for (JsonObject[] m : memberships) {
            JsonObject t = new JsonObject();
            t.addProperty("TenantId", Seed.str(m[0], "Id"));
            t.addProperty("TenantName", Seed.str(m[0], "Name"));
            t.addProperty("CompanyName", Seed.str(m[0], "CompanyName"));
            t.addProperty("JoinedTime", Seed.str(m[1], "JoinedTime"));
            t.addProperty("IsDefault", Seed.bool(m[1], "IsDefault"));
            t.addProperty("TenantActive", Accounts.tenantProblem(m[0]) == null);
            list.add(t);
        }
        return list;
    }

    static JsonObject headImage(String url) {
        JsonObject h = new JsonObject();
        h.addProperty("Original", url == null ? "" : url);
        h.addProperty("Bmiddle", url == null ? "" : url);
        h.addProperty("Thumbnail", url == null ? "" : url);
        return h;
    }

    static JsonObject pick(JsonObject from, String[] keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            if (from.has(k)) {
                o.add(k, from.get(k));
            }
        }
        return o;
    }
}
