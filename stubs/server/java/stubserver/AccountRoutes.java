// Stand-in of the app's own server: server setup, OAuth tokens, user info, tenants and mobile binding (REST).
package stubserver;

import com.google.gson.JsonObject;

import java.io.IOException;

/**
 * Errors: the OAuth routes answer 400 {"error","error_description"} (a 401 there would start the
 * client's token refresh instead of showing the text); the others 400 {"Message"}. Both texts are what
 * the client's ApiException shows.
 */
final class AccountRoutes {
    private final StubServer server;

    AccountRoutes(StubServer server) {
        this.server = server;
    }

    void register(Rest rest) {
        rest.open("GET", "/platformConfig.json", this::platformConfig);
        rest.open("POST", "/account/bindUserDeviceAuthCode", this::bindDevice);
        rest.open("GET", "/v1/oauth2/access_token", this::accessToken);
        rest.open("GET", "/v1/oauth2/refresh_token", this::refreshToken);
        rest.open("GET", "/v1/oauth2/change_tenant", this::changeTenant);
        rest.auth("GET", "/v1/users/login_info", this::loginInfo);
        rest.auth("GET", "/v1/users/me", c -> c.json(200, server.views.usersMe(c.session, c.baseUrl())));
        rest.auth("GET", "/v1/joinTenants", c -> c.json(200, server.views.joinTenants(server.accounts.memberships(c.session))));
        rest.auth("POST", "/v1/verifyJoinTenant", this::verifyJoinTenant);
        rest.open("POST", "/v1/requestMobilePhoneVerify", this::requestMobilePhoneVerify);
        rest.auth("POST", "/v1/modifyMobilePhone", this::modifyMobilePhone);
        rest.auth("POST", "/v1/verifyMobilePhone/{code}", this::verifyMobilePhone);
    }

    /** PlatformConfigBean, from seed "platformConfig". */
    private void platformConfig(Call c) throws IOException {
        c.json(200, Seed.expand(server.seed.section("platformConfig"), c.baseUrl()));
    }

    /** Binds a device id with the seed's "deviceAuthCode"; afterwards its x-ddy-devtoken passes the white list. */
    private void bindDevice(Call c) throws IOException {
        String deviceId = c.param("deviceId", "");
        boolean ok = !deviceId.isEmpty() && c.param("authCode", "").equals(Seed.str(server.seed.root, "deviceAuthCode"));
        if (ok) {
            JsonObject device = new JsonObject();
            device.addProperty("Id", deviceId);
            server.store.put("device", deviceId, device);
        }
        JsonObject o = new JsonObject();
        o.addProperty("success", ok);
        o.addProperty("message", ok ? "绑定成功" : "授权码不正确");
        c.json(200, o);
    }

    private void accessToken(Call c) throws IOException {
        String tenantName = c.param("tenantName", "").trim();
        String username = c.param("username", "").trim();
        String password = c.param("password", "");
        Accounts.SignIn in = tenantName.isEmpty()
                ? server.accounts.phoneSignIn(username, password)
                : server.accounts.tenantSignIn(tenantName, username, password);
        token(c, in);
    }

    private void refreshToken(Call c) throws IOException {
        Auth.Session s = server.auth.refresh(c.param("refresh_token"));
        if (s == null) {
            c.oauthError("invalid_grant", "refresh_token 无效或已过期");
        } else {
            c.json(200, server.views.token(s, null));
        }
    }

    private void changeTenant(Call c) throws IOException {
        token(c, server.accounts.changeTenant(c.param("refresh_token"), c.param("tenantId")));
    }

    private void token(Call c, Accounts.SignIn in) throws IOException {
        if (in.error() != null) {
            c.oauthError("invalid_grant", in.error());
        } else {
            c.json(200, server.views.token(in.session(), in.flags()));
        }
    }

    private void loginInfo(Call c) throws IOException {
        if (c.session.tenantId == null) {
            c.error(400, "当前用户未加入企业");
        } else {
            c.json(200, server.views.loginInfo(c.session, c.baseUrl()));
        }
    }

    private void verifyJoinTenant(Call c) throws IOException {
        done(c, server.accounts.verifyJoinTenant(c.session, c.bodyField("tenantId"), c.bodyField("name"), c.bodyField("mobilePhoneNumber")));
    }

    /** "Sends" an SMS code: see Auth.sendSms (printed in the server log, StubServer.lastSmsCode). */
    private void requestMobilePhoneVerify(Call c) throws IOException {
        String mobile = c.bodyField("mobilePhoneNumber");
        if (mobile == null || !mobile.trim().matches("^1\\d{10}$")) {
            c.error(400, "手机号码格式不正确");
            return;
        }
        server.auth.sendSms(mobile.trim());
        c.empty(204);
    }

    private void modifyMobilePhone(Call c) throws IOException {
        done(c, server.accounts.bindMobile(c.session, c.bodyField("mobilePhoneNumber"), c.bodyField("smsCode")));
    }

    private void verifyMobilePhone(Call c) throws IOException {
        done(c, server.accounts.verifyMobile(c.session, c.param("code")));
    }

    private static void done(Call c, String error) throws IOException {
        if (error == null) {
            c.empty(204);
        } else {
            c.error(400, error);
        }
    }
}
