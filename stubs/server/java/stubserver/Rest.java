// Stand-in of the app's own server: the dispatcher of REST paths (/v1/..., /account/..., files).
package stubserver;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Routes "METHOD /path/{param}" to a handler (paths match without regard to case; the first route
 * registered wins, so register fixed paths before patterns that would cover them). A protected route needs
 * a live access token in Authorization and is answered 401 otherwise (the client's TokenAuthenticator then
 * refreshes the token).
 */
final class Rest {
    interface Handler {
        void handle(Call call) throws IOException;
    }

    private record Route(String method, Pattern pattern, List<String> names, boolean open, Handler handler) {
    }

    private final List<Route> routes = new ArrayList<>();
    private final Auth auth;

    Rest(Auth auth) {
        this.auth = auth;
    }

    /** A route anyone may call. */
    void open(String method, String path, Handler handler) {
        add(method, path, true, handler);
    }

    /** A route for signed-in callers; call.session is set when the handler runs. */
    void auth(String method, String path, Handler handler) {
        add(method, path, false, handler);
    }

    private void add(String method, String path, boolean open, Handler handler) {
        List<String> names = new ArrayList<>();
        Matcher m = Pattern.compile("\\{(\\w+)}").matcher(path);
        StringBuilder regex = new StringBuilder();
        int last = 0;
        while (m.find()) {
            regex.append(Pattern.quote(path.substring(last, m.start()))).append("([^/]+)");
            names.add(m.group(1));
            last = m.end();
        }
        regex.append(Pattern.quote(path.substring(last)));
        routes.add(new Route(method, Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE), names, open, handler));
    }

    /** False when no route matches (the caller answers 404). */
    boolean handle(Call call) throws IOException {
        boolean pathKnown = false;
        for (Route r : routes) {
            Matcher m = r.pattern.matcher(call.path);
            if (!m.matches()) {
                continue;
            }
            pathKnown = true;
            if (!r.method.equals(call.method)) {
                continue;
            }
            for (int i = 0; i < r.names.size(); i++) {
                call.pathParams.put(r.names.get(i), URLDecoder.decode(m.group(i + 1), StandardCharsets.UTF_8));
            }
            if (!r.open) {
                call.session = auth.fromHeader(call.header("Authorization"));
                if (call.session == null) {
                    call.error(401, "Authorization has been denied for this request.");
                    return true;
                }
            }
            r.handler.handle(call);
            return true;
        }
        if (pathKnown) {
            call.error(405, "The requested resource does not support http method '" + call.method + "'.");
            return true;
        }
        return false;
    }
}
