// Stand-in of the app's own server: the personal centre (password, my card), the app market's free trial and attachment downloads.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * /account/ChangePassword answers the flat JZNetDataModel {"success","message"}; the new password is
 * the account's from then on (tenant and phone login alike). /v1/im/users/me/qrCode gives the card's
 * content: the add-friend link with the account's code (its Id).
 * The market (seed "market") lists its apps (/api/website/*, flat JZNetDataModel) and the trial
 * positions of an app (/ddy/getAppPositions). ForExperienceSignIn gets its tenant and position
 * RSA-encrypted for the vendor's key, which the stand-in can't read: it checks the timestamp and
 * that a payload came, then signs in to the first position it last offered, as the tenant user
 * who holds that position. Nothing is sold: no order or payment route exists.
 * Seed "downloads" holds attachment files (records of store kind formAttachment, as the form
 * routes keep them, with their text): GET /oss/file?key={RemoteFileName} serves a file's bytes,
 * ashx downloadFileAttachments(formTplId, fileId) serves the file of a record, fileId naming its Id (an
 * article's attachment) or its RemoteFileName (a size suffix "@!p200" gets the file as it is),
 * ashx deleteFileAttatchments(formTplId, ids "a|b") drops the records and files of those names.
 * The avatar: /v1/fileStorage/prePostRequest names where a file goes (a form POST to /oss/post with
 * the field "key", then found at Location, /oss/file?key=...); the uploaded part is kept byte for
 * byte. PUT /v1/users/profile/portraitUri sets the account's portrait.
 */
final class PersonalRoutes {
    static final String WRONG_OLD_PASSWORD = "原密码不正确";
    static final String ATTACHMENT = "formAttachment";
    private final Map<String, byte[]> files;

    private final StubServer server;

    PersonalRoutes(StubServer server) {
        this.server = server;
        this.files = server.files;
    }

    void register(Rest rest, Ashx ashx) {
        for (JsonObject f : Seed.list(server.seed.section("downloads"), "files")) {
            JsonObject a = f.deepCopy();
            a.remove("Text");
            a.addProperty("FileLength", String.valueOf(Seed.str(f, "Text").getBytes(StandardCharsets.UTF_8).length));
            a.addProperty("FileUrl", "{baseUrl}/oss/file?key=" + URLEncoder.encode(Seed.str(f, "RemoteFileName"), StandardCharsets.UTF_8));
            server.store.put(ATTACHMENT, Seed.str(f, "Id"), a);
            files.put(Seed.str(f, "RemoteFileName"), Seed.str(f, "Text").getBytes(StandardCharsets.UTF_8));
        }
        rest.open("GET", "/oss/file", this::file);
        rest.auth("POST", "/v1/fileStorage/prePostRequest", this::prePostRequest);
        rest.open("POST", "/oss/post", this::postFile);
        rest.auth("PUT", "/v1/users/profile/portraitUri", this::portraitUri);
        ashx.auth("downloadFileAttachments", this::downloadAttachment);
        ashx.auth("deleteFileAttatchments", this::deleteAttachments);
        rest.auth("POST", "/account/ChangePassword", this::changePassword);
        rest.auth("GET", "/v1/im/users/me/qrCode", this::myQrCode);
        rest.open("POST", "/api/website/getappreportlistv2", this::appList);
        rest.open("POST", "/api/website/getAppReportListBucket", this::featuredApps);
        rest.open("POST", "/api/website/getAppSerDevDetailsByAppId", this::appDetail);
        rest.open("GET", "/ddy/getAppPositions", this::appPositions);
        rest.open("POST", "/BPMService/BPMServiceHandler.ashx", this::experienceSignIn);
    }

    private void changePassword(Call c) throws IOException {
        JsonObject account = server.seed.account(c.session.accountId);
        String current = c.param("currentPassword", "");
        String password = c.param("newpassword", "");
        String message = null;
        if (!current.equals(Seed.str(account, "Password"))) {
            message = WRONG_OLD_PASSWORD;
        } else if (password.isEmpty() || !password.equals(c.param("pass2", ""))) {
            message = "两次输入的密码不一致";
        } else {
            account.addProperty("Password", password);
        }
        JsonObject o = new JsonObject();
        o.addProperty("success", message == null);
        o.addProperty("message", message == null ? "" : message);
        c.json(200, o);
    }

    private void file(Call c) throws IOException {
        byte[] data = files.get(c.param("key", ""));
        if (data == null) {
            c.error(404, "文件不存在");
            return;
        }
        c.bytes(200, "application/octet-stream", data);
    }

    private Ashx.Result downloadAttachment(Call c) throws IOException {
        String id = c.param("fileId", "").replaceAll("@!p\\d+$", "");
        JsonObject a = server.store.get(ATTACHMENT, id);
        byte[] data = files.get(a != null ? Seed.str(a, "RemoteFileName") : id);
        if (data == null) {
            return Ashx.Result.fail("文件不存在");
        }
        c.bytes(200, "application/octet-stream", data);
        return null;
    }

    private void prePostRequest(Call c) throws IOException {
        String key = c.param("recOwner", "") + "/" + c.session.accountId + "/" + c.param("fileName", "");
        JsonObject field = new JsonObject();
        field.addProperty("key", key);
        JsonObject o = new JsonObject();
        o.addProperty("ServerEndpoint", c.baseUrl() + "/oss/post");
        o.add("FormField", field);
        o.addProperty("Location", c.baseUrl() + "/oss/file?key=" + URLEncoder.encode(key, StandardCharsets.UTF_8));
        c.json(200, o);
    }

    private void postFile(Call c) throws IOException {
        String key = part(c, "key");
        byte[] file = partBytes(c, "file");
        if (key == null || file == null) {
            c.error(400, "缺少 key 或 file");
            return;
        }
        files.put(key, file);
        c.bytes(200, "text/plain", "OK".getBytes(StandardCharsets.UTF_8));
    }

    private void portraitUri(Call c) throws IOException {
        String uri = part(c, "portraitUri");
        if (uri == null || uri.isEmpty()) {
            c.error(400, "头像地址不能为空");
            return;
        }
        server.seed.account(c.session.accountId).addProperty("PortraitUri", uri);
        c.empty(204);
    }

    /** The text of the multipart/form-data part of that name, or null. */
    private static String part(Call c, String name) {
        byte[] data = partBytes(c, name);
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }

    /** The bytes of the multipart/form-data part of that name, or null. */
    private static byte[] partBytes(Call c, String name) {
        String type = c.header("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) {
            return null;
        }
        String boundary = "--" + type.substring(b + 9);
        // Latin-1 maps each byte to one char and back, so a binary part survives the split.
        for (String part : new String(c.rawBody(), StandardCharsets.ISO_8859_1).split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head > 0 && part.substring(0, head).contains("name=\"" + name + "\"")) {
                return part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        return null;
    }

    private Ashx.Result deleteAttachments(Call c) {
        List<String> names = Arrays.asList(c.param("ids", "").split("\\|"));
        for (JsonObject a : server.store.all(ATTACHMENT)) {
            if (names.contains(Seed.str(a, "RemoteFileName"))) {
                server.store.remove(ATTACHMENT, Seed.str(a, "Id"));
                files.remove(Seed.str(a, "RemoteFileName"));
            }
        }
        return Ashx.Result.ok(new JsonPrimitive(true));
    }

    private void myQrCode(Call c) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("url", c.baseUrl() + "/v1/im/users/addFriend?code=" + c.session.accountId);
        c.json(200, o);
    }

    private List<JsonObject> apps() {
        return Seed.list(server.seed.section("market"), "apps");
    }

    private static final String[] APP_KEYS = {"AppId", "Name", "Logo", "Desc", "Price", "VersionNo", "Tag", "IsActApp", "GroupLabel"};

    /** The market's apps page by page (start, limit); the featured ones come from getAppReportListBucket. */
    private void appList(Call c) throws IOException {
        int start = Integer.parseInt(c.param("start", "0"));
        int limit = Integer.parseInt(c.param("limit", "15"));
        List<JsonObject> apps = apps();
        JsonArray page = new JsonArray();
        for (int i = start; i < Math.min(apps.size(), start + limit); i++) {
            page.add(pick(apps.get(i), APP_KEYS, c));
        }
        c.json(200, flat(page, apps.size()));
    }

    private void featuredApps(Call c) throws IOException {
        JsonArray list = new JsonArray();
        for (JsonObject app : apps()) {
            if (Seed.bool(app, "Featured")) {
                list.add(pick(app, APP_KEYS, c));
            }
        }
        c.json(200, flat(list, list.size()));
    }

    private void appDetail(Call c) throws IOException {
        JsonObject app = Seed.find(apps(), "AppId", c.param("appId", ""));
        if (app == null) {
            c.json(200, fail("应用不存在"));
            return;
        }
        JsonObject detail = pick(app, new String[]{"InstanceId", "Name", "Logo", "Desc", "Price", "VersionNo", "Tag", "IsActApp",
                "SerFreeTime", "SerGuarantee", "SerRefundPolicy", "ProviderInfo", "PriceInfo", "NeedUrlPath", "UrlPath", "Content"}, c);
        c.json(200, flat(detail, 0));
    }

    /** {positions:[{TenantId,PositionId,Name}], tenantId, appName, type}; remembered for the sign-in. */
    private void appPositions(Call c) throws IOException {
        JsonObject app = Seed.find(apps(), "AppId", c.param("appNo", ""));
        if (app == null) {
            c.json(200, fail("应用不存在"));
            return;
        }
        JsonObject tenant = server.seed.tenant(Seed.str(app, "trialTenantId"));
        JsonArray positions = new JsonArray();
        for (JsonElement id : app.getAsJsonArray("trialPositions")) {
            JsonObject p = new JsonObject();
            p.addProperty("TenantId", Seed.str(tenant, "Id"));
            p.addProperty("PositionId", id.getAsString());
            p.addProperty("Name", Seed.str(server.seed.position(tenant, id.getAsString()), "Name"));
            positions.add(p);
        }
        JsonObject data = new JsonObject();
        data.add("positions", positions);
        data.addProperty("tenantId", Seed.str(tenant, "Id"));
        data.addProperty("appName", Seed.str(app, "Name"));
        data.addProperty("type", Seed.str(app, "type"));
        JsonObject offer = new JsonObject();
        offer.addProperty("Id", "last");
        offer.add("positions", positions);
        server.store.put("trialOffer", "last", offer);
        c.json(200, flat(data, positions.size()));
    }

    private void experienceSignIn(Call c) throws IOException {
        if (!"ForExperienceSignIn".equalsIgnoreCase(c.param("action", ""))) {
            c.json(200, fail("未知的操作: " + c.param("action", "")));
            return;
        }
        long timestamp = Long.parseLong(c.param("timestamp", "0"));
        JsonObject offer = server.store.get("trialOffer", "last");
        JsonArray offered = offer == null ? new JsonArray() : offer.getAsJsonArray("positions");
        if (c.param("data", "").isEmpty() || Math.abs(System.currentTimeMillis() - timestamp) > 5 * 60 * 1000) {
            c.json(200, fail("体验登录请求无效"));
            return;
        }
        if (offered.isEmpty()) {
            c.json(200, fail("该应用暂无免费体验岗位"));
            return;
        }
        JsonObject position = offered.get(0).getAsJsonObject();
        JsonObject tenant = server.seed.tenant(Seed.str(position, "TenantId"));
        String positionId = Seed.str(position, "PositionId");
        for (JsonObject user : Seed.list(tenant, "users")) {
            if (user.has("Positions") && user.getAsJsonArray("Positions").contains(new JsonPrimitive(positionId))) {
                Auth.Session s = server.auth.issue(Seed.str(user, "AccountId"), Seed.str(tenant, "Id"), Seed.str(user, "Id"), positionId);
                // The trial keeps no token: its later ashx calls carry this session cookie.
                c.setCookie(Ashx.SESSION_COOKIE, s.sessionId);
                c.json(200, flat(server.views.loginInfo(s, c.baseUrl()), 0));
                return;
            }
        }
        c.json(200, fail("体验岗位无人任职"));
    }

    private static JsonObject pick(JsonObject from, String[] keys, Call c) {
        JsonObject o = new JsonObject();
        for (String key : keys) {
            if (from.has(key)) {
                o.add(key, Seed.expand(from.get(key), c.baseUrl()));
            }
        }
        return o;
    }

    private static JsonObject flat(JsonElement data, int total) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("message", "");
        o.add("data", data);
        o.addProperty("total", total);
        return o;
    }

    private static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("message", message);
        return o;
    }
}
