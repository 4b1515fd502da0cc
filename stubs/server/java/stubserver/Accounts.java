// Stand-in of the app's own server: sign-in rules, tenant membership and mobile binding.
package stubserver;

import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * Checks credentials against the seed and opens sessions. Tenant login names a tenant (its "Name") and a
 * tenant user ("LoginName"); phone login names the account's mobile and lands in the account's default
 * tenant (or none: a personal user). The password is the account's. The required_* flags of the token
 * ask the client for the extra steps: verify/bind the mobile, join a tenant, select the default tenant.
 */
final class Accounts {
    static final String WRONG_PASSWORD = "密码不正确";
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** A session and the flags of its token, or the error text. */
    record SignIn(Auth.Session session, JsonObject flags, String error) {
        static SignIn fail(String error) {
            return new SignIn(null, null, error);
        }
    }

    private final Seed seed;
    private final Auth auth;

    Accounts(Seed seed, Auth auth) {
        this.seed = seed;
        this.auth = auth;
    }

    SignIn tenantSignIn(String tenantName, String loginName, String password) {
        JsonObject tenant = seed.tenantByName(tenantName);
        if (tenant == null) {
            return SignIn.fail("企业账号不存在");
        }
        JsonObject user = seed.userByLogin(tenant, loginName);
        JsonObject account = user == null ? null : seed.account(Seed.str(user, "AccountId"));
        if (account == null) {
            return SignIn.fail("用户名不存在");
        }
        if (!password.equals(Seed.str(account, "Password"))) {
            return SignIn.fail(WRONG_PASSWORD);
        }
        return open(account, tenant, user, new JsonObject());
    }

    SignIn phoneSignIn(String mobile, String password) {
        JsonObject account = seed.accountByMobile(mobile);
        if (account == null) {
            return SignIn.fail("该手机号码未注册");
        }
        if (!password.equals(Seed.str(account, "Password"))) {
            return SignIn.fail(WRONG_PASSWORD);
        }
        JsonObject flags = new JsonObject();
        List<JsonObject[]> memberships = seed.memberships(Seed.str(account, "Id"));
        JsonObject[] chosen = defaultMembership(memberships);
        if (chosen == null && memberships.size() > 1) {
            flags.addProperty("required_select_default_tenant", true);
        } else if (memberships.isEmpty()) {
            JsonObject[] invitation = invitation(Seed.str(account, "Mobile"));
            if (invitation != null) {
                JsonObject info = new JsonObject();
                info.addProperty("Id", Seed.str(invitation[0], "Id"));
                info.addProperty("Name", Seed.str(invitation[0], "Name"));
                info.addProperty("CompanyName", Seed.str(invitation[0], "CompanyName"));
                flags.addProperty("required_verify_join_tenant", true);
                flags.add("required_verify_join_tenant_info", info);
            }
        }
        return chosen == null ? open(account, null, null, flags) : open(account, chosen[0], chosen[1], flags);
    }

    /**
     * New tokens in another tenant of the same account, for a live refresh token. From a session without
     * a tenant whose account has no default yet (the token that asked required_select_default_tenant),
     * the tenant is the user's choice of default and is kept; from a tenant session it is only a switch.
     */
    SignIn changeTenant(String refreshToken, String tenantId) {
        Auth.Session old = auth.peekRefresh(refreshToken);
        if (old == null) {
            return SignIn.fail("refresh_token 无效或已过期");
        }
        List<JsonObject[]> memberships = seed.memberships(old.accountId);
        boolean choosingDefault = old.tenantId == null && defaultMembership(memberships) == null;
        for (JsonObject[] m : memberships) {
            if (Seed.str(m[0], "Id").equals(tenantId)) {
                SignIn in = open(seed.account(old.accountId), m[0], m[1], new JsonObject());
                if (in.session != null) {
                    auth.revoke(old);
                    if (choosingDefault) {
                        m[1].addProperty("IsDefault", true);
                    }
                }
                return in;
            }
        }
        return SignIn.fail("未加入该企业");
    }

    private SignIn open(JsonObject account, JsonObject tenant, JsonObject user, JsonObject flags) {
        if (tenant != null) {
            String problem = tenantProblem(tenant);
            if (problem != null) {
                return SignIn.fail(problem);
            }
            if (user.has("Enable") && !Seed.bool(user, "Enable")) {
                return SignIn.fail("用户已停用");
            }
            user.addProperty("LoginTimes", user.has("LoginTimes") ? user.get("LoginTimes").getAsInt() + 1 : 1);
            user.addProperty("LastLoginTime", LocalDateTime.now().format(TIME));
        }
        String mobile = Seed.str(account, "Mobile");
        if (mobile == null || mobile.isEmpty()) {
            flags.addProperty("required_mobile", true);
        } else if (!Seed.bool(account, "MobileVerified")) {
            flags.addProperty("required_verify_mobile", true);
            flags.addProperty("verify_mobile", mobile);
        }
        Auth.Session s = auth.issue(Seed.str(account, "Id"),
                tenant == null ? null : Seed.str(tenant, "Id"),
                user == null ? null : Seed.str(user, "Id"),
                user == null ? null : Seed.str(user, "CurrentPositionId"));
        return new SignIn(s, flags, null);
    }

    /** Why a tenant can't be signed in to (stopped, expired), or null. */
    static String tenantProblem(JsonObject tenant) {
        if (!Seed.bool(tenant, "Enable") || !Seed.bool(tenant, "IsRun")) {
            return "企业已停用";
        }
        String end = Seed.str(tenant, "EndTime");
        if (end != null && !end.isEmpty() && LocalDateTime.parse(end, TIME).isBefore(LocalDateTime.now())) {
            return "企业服务已到期";
        }
        return null;
    }

    /** The membership marked IsDefault, else the only one; null when there is none or the choice is open. */
    static JsonObject[] defaultMembership(List<JsonObject[]> memberships) {
        for (JsonObject[] m : memberships) {
            if (Seed.bool(m[1], "IsDefault")) {
                return m;
            }
        }
        return memberships.size() == 1 ? memberships.get(0) : null;
    }

    /** A tenant user registered with this mobile but not yet linked to an account: {tenant, user}. */
    private JsonObject[] invitation(String mobile) {
        for (JsonObject t : seed.tenants()) {
            for (JsonObject u : Seed.list(t, "users")) {
                if (mobile != null && mobile.equals(Seed.str(u, "Mobile")) && Seed.str(u, "AccountId") == null) {
                    return new JsonObject[]{t, u};
                }
            }
        }
        return null;
    }

    /** Links the account to the tenant user whose name and mobile match; the error text, or null. */
    String verifyJoinTenant(Auth.Session s, String tenantId, String name, String mobile) {
        JsonObject tenant = tenantId == null ? null : seed.tenant(tenantId);
        if (tenant == null) {
            return "企业不存在";
        }
        for (JsonObject u : Seed.list(tenant, "users")) {
            String linked = Seed.str(u, "AccountId");
            if (Seed.str(u, "Name").equals(name) && Seed.str(u, "Mobile").equals(mobile)
                    && (linked == null || linked.equals(s.accountId))) {
                u.addProperty("AccountId", s.accountId);
                u.addProperty("JoinedTime", LocalDateTime.now().format(TIME));
                return null;
            }
        }
        return "验证失败，姓名或手机号码与企业登记的不一致";
    }

    /** Binds a mobile proven by its SMS code to the session's account; the error text, or null. */
    String bindMobile(Auth.Session s, String mobile, String code) {
        JsonObject owner = mobile == null ? null : seed.accountByMobile(mobile);
        if (owner != null && !s.accountId.equals(Seed.str(owner, "Id"))) {
            return "该手机号码已被其他用户使用";
        }
        if (!auth.checkSms(mobile, code)) {
            return "验证码不正确";
        }
        JsonObject account = seed.account(s.accountId);
        account.addProperty("Mobile", mobile);
        account.addProperty("MobileVerified", true);
        return null;
    }

    /** Marks the account's own mobile verified with its SMS code; the error text, or null. */
    String verifyMobile(Auth.Session s, String code) {
        JsonObject account = seed.account(s.accountId);
        if (!auth.checkSms(Seed.str(account, "Mobile"), code)) {
            return "验证码不正确";
        }
        account.addProperty("MobileVerified", true);
        return null;
    }

    List<JsonObject[]> memberships(Auth.Session s) {
        return new ArrayList<>(seed.memberships(s.accountId));
    }
}
