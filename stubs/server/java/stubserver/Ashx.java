// Stand-in of the app's own server: the dispatcher of BPMService/BPMAsyncServiceHandler.ashx?action=X.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Runs the action named by "action" (query) with the parameters of query and form. The answer is
 * always HTTP 200 in one of two envelopes:
 * - with "v" (e.g. &v=1.0) flat: {"success","message","data","total"}, as Retrofit's JZNetDataModel reads it;
 * - without: {"sessionId":..,"dto":{"success","message","data","total"},"dic":{}}, as CommonJsonResponse reads it.
 * A protected action without a live token (Authorization) or ashx session (cookie SessionId) answers
 * success=false, message "请登录": the client then refreshes its token or logs on again and repeats the call.
 */
final class Ashx {
    interface Action {
        /** Null when the action has sent its own answer (a file). */
        Result run(Call call) throws IOException;
    }

    /** What an action gives back; the envelope is added by the dispatcher. */
    static final class Result {
        final boolean success;
        final String message;
        final JsonElement data;
        final int total;
        /** Further keys of the envelope beside data, e.g. "RoleAction" of a list. */
        final JsonObject extra = new JsonObject();

        private Result(boolean success, String message, JsonElement data, int total) {
            this.success = success;
            this.message = message;
            this.data = data;
            this.total = total;
        }

        static Result ok(JsonElement data) {
            return new Result(true, "", data, 0);
        }

        static Result ok(JsonElement data, int total) {
            return new Result(true, "", data, total);
        }

        static Result fail(String message) {
            return new Result(false, message, JsonNull.INSTANCE, 0);
        }

        Result with(String key, JsonElement value) {
            extra.add(key, value);
            return this;
        }
    }

    static final String NEED_LOGON = "请登录";
    static final String SESSION_COOKIE = "SessionId";

    private record Entry(boolean open, boolean flat, Action action) {
    }

    private final Map<String, Entry> actions = new HashMap<>();
    private final Auth auth;

    Ashx(Auth auth) {
        this.auth = auth;
    }

    /** An action anyone may call. */
    void open(String name, Action action) {
        actions.put(name.toLowerCase(), new Entry(true, false, action));
    }

    /** An action for signed-in callers; call.session is set when it runs. */
    void auth(String name, Action action) {
        actions.put(name.toLowerCase(), new Entry(false, false, action));
    }

    /** A protected action whose answer is always flat, whatever "v" says (its client bean reads "data" at the top). */
    void authFlat(String name, Action action) {
        actions.put(name.toLowerCase(), new Entry(false, true, action));
    }

    void handle(Call call) throws IOException {
        String name = call.param("action", "");
        Entry entry = actions.get(name.toLowerCase());
        call.session = auth.fromHeader(call.header("Authorization"));
        if (call.session == null) {
            call.session = auth.fromSessionId(call.cookie(SESSION_COOKIE));
        }
        Result result;
        if (entry == null) {
            result = Result.fail("未知的操作: " + name);
        } else if (!entry.open && call.session == null) {
            result = Result.fail(NEED_LOGON);
        } else {
            result = entry.action.run(call);
            if (result == null) {
                return;
            }
        }
        boolean flat = call.param("v") != null || (entry != null && entry.flat);
        call.json(200, flat ? dto(result) : wrap(call, result));
    }

    private static JsonObject dto(Result r) {
        JsonObject dto = new JsonObject();
        dto.addProperty("success", r.success);
        dto.addProperty("message", r.message);
        dto.add("data", r.data == null ? JsonNull.INSTANCE : r.data);
        dto.addProperty("total", r.total);
        r.extra.entrySet().forEach(e -> dto.add(e.getKey(), e.getValue()));
        return dto;
    }

    private static JsonObject wrap(Call call, Result r) {
        JsonObject o = new JsonObject();
        o.add("sessionId", call.session == null ? new JsonPrimitive("") : new JsonPrimitive(call.session.sessionId));
        o.add("dto", dto(r));
        o.add("dic", new JsonObject());
        return o;
    }
}
