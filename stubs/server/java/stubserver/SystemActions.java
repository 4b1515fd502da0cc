// Stand-in of the app's own server: ashx actions of the session, menus, configuration and server time.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * logOn answers JZLoginDataModel and sets the ashx session cookie; a wrong password answers "密码不正确"
 * (the client stops its relogin loop on that text). After captchaAfterFailedLogons failures of one login,
 * logOn also wants checkCode, the digits of the last /checkCode.ashx image shown to that client (cookie
 * CaptchaId); without it the answer is "验证码不正确！".
 */
final class SystemActions {
    private final StubServer server;

    SystemActions(StubServer server) {
        this.server = server;
    }

    void register(Ashx ashx) {
        ashx.open("logOn", this::logOn);
        ashx.open("logOff", this::logOff);
        ashx.auth("getProductFields", c -> Ashx.Result.ok(tenantList(c, "products")));
        ashx.auth("getSystemMenus", c -> Ashx.Result.ok(Seed.expand(tenantList(c, "menus"), c.baseUrl())));
        ashx.auth("getClientConfiguration", this::clientConfiguration);
        ashx.auth("getToDoWFInstanceCount", this::toDoCount);
        ashx.authFlat("getServerTime", c -> Ashx.Result.ok(new JsonPrimitive(
                LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss")))));
        ashx.auth("getServerTimestamp", c -> Ashx.Result.ok(new JsonPrimitive(System.currentTimeMillis())));
    }

    private Ashx.Result logOn(Call c) {
        String tenantName = c.param("tenantName", "").trim();
        String userName = c.param("userName", "").trim();
        String login = tenantName + "/" + userName;
        String captchaId = c.cookie(Files.CAPTCHA_COOKIE);
        if (server.auth.captchaNeeded(login)) {
            String expected = server.auth.captcha(captchaId);
            if (expected == null || !expected.equalsIgnoreCase(c.param("checkCode", "").trim())) {
                return Ashx.Result.fail("验证码不正确！");
            }
        }
        Accounts.SignIn in = tenantName.isEmpty()
                ? server.accounts.phoneSignIn(userName, c.param("password", ""))
                : server.accounts.tenantSignIn(tenantName, userName, c.param("password", ""));
        if (in.error() != null) {
            server.auth.logonFailed(login);
            return Ashx.Result.fail(in.error());
        }
        if (in.session().tenantId == null) {
            server.auth.revoke(in.session());
            return Ashx.Result.fail("当前用户未加入企业");
        }
        server.auth.logonSucceeded(login, captchaId);
        c.session = in.session();
        c.setCookie(Ashx.SESSION_COOKIE, c.session.sessionId);
        return Ashx.Result.ok(server.views.loginInfo(c.session, c.baseUrl()));
    }

    private Ashx.Result logOff(Call c) {
        if (c.session != null) {
            server.auth.revoke(c.session);
            c.session = null;
        }
        return Ashx.Result.ok(null);
    }

    /** A list kept on the session's tenant (empty for a personal user). */
    private JsonArray tenantList(Call c, String key) {
        JsonObject tenant = c.session.tenantId == null ? null : server.seed.tenant(c.session.tenantId);
        JsonElement list = tenant == null ? null : tenant.get(key);
        return list != null && list.isJsonArray() ? list.getAsJsonArray() : new JsonArray();
    }

    /** The tenant's client configuration named configName (seed "clientConfigurations"). */
    private Ashx.Result clientConfiguration(Call c) {
        String name = c.param("configName", "");
        JsonObject tenant = c.session.tenantId == null ? null : server.seed.tenant(c.session.tenantId);
        JsonObject configs = Seed.obj(tenant, "clientConfigurations");
        JsonElement config = configs == null ? null : configs.get(name);
        return config == null || config.isJsonNull() || Seed.isNote(name)
                ? Ashx.Result.fail("未找到客户端配置: " + name)
                : Ashx.Result.ok(Seed.expand(config, c.baseUrl()));
    }

    /** Workflow instances (store kind "wfInstance") waiting for the session's position: ActorPositionIds holds it. */
    private Ashx.Result toDoCount(Call c) {
        int count = 0;
        for (JsonObject wf : server.store.all("wfInstance")) {
            JsonElement actors = wf.get("ActorPositionIds");
            if (actors != null && actors.isJsonArray() && actors.getAsJsonArray().contains(new JsonPrimitive(String.valueOf(c.session.positionId)))) {
                count++;
            }
        }
        return Ashx.Result.ok(new JsonPrimitive(count), count);
    }
}
