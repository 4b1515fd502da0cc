// Stand-in of the app's own server (REST /v1/..., the ashx handler, platformConfig.json) on a loopback port.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Start: {@code java -cp <test classpath> stubserver.StubServer 8080}, or {@link #start(int)} in tests.
 * Lines typed on its standard input: "expire" (every access token expires, the app refreshes it),
 * "expire all" (the refresh tokens too, the app must log in again).
 * Seed: stubs/server/seed.json relative to the working directory, or system property stubserver.seed.
 * Requests run one at a time; each is logged as "METHOD uri -> status" (passwords in the query masked).
 * Routes are added in the route classes: REST paths through {@link Rest}, ashx actions through {@link Ashx}.
 */
public final class StubServer {
    final Seed seed;
    final Store store;
    final Auth auth;
    final Accounts accounts;
    final Views views;
    final FormRoutes forms;
    /** Uploaded and seeded files by key, as /oss/file serves them. */
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Rest rest;
    private final Ashx ashx;
    private final HttpServer http;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private StubServer(int port, Seed seed) throws IOException {
        this.seed = seed;
        this.store = new Store(Seed.obj(seed.root, "store"));
        this.auth = new Auth(seed);
        this.accounts = new Accounts(seed, auth);
        this.views = new Views(seed, auth);
        this.rest = new Rest(auth);
        this.ashx = new Ashx(auth);
        this.forms = new FormRoutes(this);
        new AccountRoutes(this).register(rest);
        new ContactRoutes(this).register(rest);
        new DirectoryRoutes(this).register(rest, ashx);
        new Files(this).register(rest);
        new PushRoutes(this).register(rest);
        new ChatRoutes(this).register(rest);
        new LiveRoutes(this).register(rest);
        new PersonalRoutes(this).register(rest, ashx);
        new SystemActions(this).register(ashx);
        new WorkCenterRoutes(this).register(rest, ashx);
        new WorkflowRoutes(this).register(rest, ashx);
        new ReportRoutes(this).register(ashx, rest);
        forms.register(rest, ashx);
        new SignInRoutes(this).register(rest, ashx);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
        http.start();
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub server at " + server.getBaseUrl() + " (seed " + seedPath().toAbsolutePath() + ")");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.equals("expire") || line.equals("expire all")) {
                server.expireTokens(line.equals("expire all"));
                System.out.println("[tokens] access tokens" + (line.equals("expire all") ? " and refresh tokens" : "") + " expired");
            } else if (!line.isEmpty()) {
                System.out.println("commands: expire (access tokens), expire all (refresh tokens too)");
            }
        }
    }

    /** Starts on a loopback port (0 = any free port) with the seed file. */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port, Seed.load(seedPath()));
    }

    static Path seedPath() {
        String path = System.getProperty("stubserver.seed");
        return Paths.get(path != null ? path : "stubs/server/seed.json");
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /**
     * For tests of the token lifetime: every access token issued so far expires now (the client then
     * refreshes it); with refreshTokensToo the refresh tokens expire as well (the client must log in again).
     */
    public void expireTokens(boolean refreshTokensToo) {
        auth.expireAll(refreshTokensToo);
    }

    /** The SMS code last "sent" to a mobile (it goes nowhere else but the log), or null. */
    public String lastSmsCode(String mobile) {
        return auth.lastSms(mobile);
    }

    /** For tests of the reports: stores an instance of a seeded form template with its values by field id (see FormInstances). */
    public String addFormInstance(String formTplId, String creatorName, Map<String, ?> values) {
        String tenantId = null;
        for (com.google.gson.JsonObject tenant : seed.tenants()) {
            if (Seed.find(Seed.list(tenant, "formTemplates"), "Id", formTplId) != null) {
                tenantId = Seed.str(tenant, "Id");
            }
        }
        return new FormInstances(store).add(tenantId, formTplId, null, creatorName, Call.GSON.toJsonTree(values).getAsJsonObject());
    }

    /** For tests of the reports: removes the stored instances of a form template, seeded ones included. */
    public void clearFormInstances(String formTplId) {
        for (com.google.gson.JsonObject instance : store.all("formInstance")) {
            if (formTplId.equalsIgnoreCase(Seed.str(instance, "FormTplId"))) {
                store.remove("formInstance", Seed.str(instance, "Id"));
            }
        }
    }

    /** The digits of the last captcha image served, or null. */
    public String lastCaptchaCode() {
        return auth.lastCaptcha();
    }

    private void handle(HttpExchange exchange) {
        String line = (exchange.getRequestMethod() + " " + exchange.getRequestURI()).replaceAll("(?i)(password=)[^&]*", "$1***");
        Call call = null;
        try {
            call = new Call(exchange);
            if (!deviceAllowed(call)) {
                call.error(403, "设备未授权，请先绑定授权码");
            } else if (call.path.equalsIgnoreCase("/BPMService/BPMAsyncServiceHandler.ashx")) {
                ashx.handle(call);
            } else if (!rest.handle(call)) {
                call.error(404, "No HTTP resource was found that matches the request URI '" + exchange.getRequestURI() + "'.");
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                if (call != null && call.status == 0) {
                    call.error(500, e.toString());
                }
            } catch (IOException ignored) {
                // the client went away
            }
        } finally {
            exchange.close();
            if (call == null || !call.quiet) {
                System.out.println(line + " -> " + (call == null ? 500 : call.status));
            }
        }
    }

    /** With platformConfig.enableWhiteList, only devices bound by /account/bindUserDeviceAuthCode get in (the IM relay is no app route). */
    private boolean deviceAllowed(Call call) {
        if (!Seed.bool(seed.section("platformConfig"), "enableWhiteList")
                || call.path.equals("/platformConfig.json")
                || call.path.equalsIgnoreCase("/account/bindUserDeviceAuthCode")
                || call.path.equalsIgnoreCase("/im/messages")) {
            return true;
        }
        String device = call.header("x-ddy-devtoken");
        return device != null && store.get("device", device) != null;
    }
}
