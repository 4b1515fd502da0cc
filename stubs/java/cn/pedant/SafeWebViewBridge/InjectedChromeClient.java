// Stand-in for SafeWebViewBridge InjectedChromeClient: gives the page a JS object named injectedName whose functions call the public static methods (first parameter a WebView) of injectedCls through prompt().
package cn.pedant.SafeWebViewBridge;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

public class InjectedChromeClient extends WebChromeClient {

    /** Bridge methods by name and number of JS arguments, e.g. "sum_2". */
    private final Map<String, Method> methods = new HashMap<>();
    private final String injectJs;
    private boolean injected;

    public InjectedChromeClient(String injectedName, Class injectedCls) {
        StringBuilder js = new StringBuilder("javascript:(function(){if(window.").append(injectedName)
                .append(")return;window.").append(injectedName).append("={");
        for (Method method : injectedCls.getDeclaredMethods()) {
            Class<?>[] params = method.getParameterTypes();
            if (Modifier.isPublic(method.getModifiers()) && Modifier.isStatic(method.getModifiers())
                    && params.length > 0 && params[0] == WebView.class) {
                if (!methods.containsKey(method.getName() + "_" + (params.length - 1))) {
                    js.append(method.getName()).append(":function(){return JSON.parse(prompt(JSON.stringify({method:'")
                            .append(method.getName()).append("',args:Array.prototype.slice.call(arguments)}))).result;},");
                }
                methods.put(method.getName() + "_" + (params.length - 1), method);
            }
        }
        js.append("};})()");
        injectJs = js.toString();
    }

    /**
     * The object is put into each page once it has loaded a quarter.
     */
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress <= 25) {
            injected = false;
        } else if (!injected) {
            view.loadUrl(injectJs);
            injected = true;
        }
        super.onProgressChanged(view, newProgress);
    }

    /**
     * A prompt {"method":name,"args":[...]} from the injected object calls the bridge method and
     * answers {"code":200,"result":value}, or {"code":500,"result":message} when it fails. Other
     * prompts are left to the WebView.
     */
    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        JSONObject call;
        try {
            call = new JSONObject(message);
        } catch (JSONException e) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
        JSONArray args = call.optJSONArray("args");
        int count = args != null ? args.length() : 0;
        Method method = methods.get(call.optString("method") + "_" + count);
        if (method == null) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
        JSONObject answer = new JSONObject();
        try {
            Class<?>[] types = method.getParameterTypes();
            Object[] values = new Object[types.length];
            values[0] = view;
            for (int i = 0; i < count; i++) {
                values[i + 1] = convert(args, i, types[i + 1]);
            }
            answer.put("code", 200);
            answer.put("result", method.invoke(null, values));
        } catch (Exception e) {
            try {
                answer.put("code", 500);
                answer.put("result", String.valueOf(e.getCause() != null ? e.getCause() : e));
            } catch (JSONException ignored) {
                // both keys are plain strings
            }
        }
        result.confirm(answer.toString());
        return true;
    }

    private static Object convert(JSONArray args, int index, Class<?> type) throws JSONException {
        if (args.isNull(index)) {
            return null;
        } else if (type == String.class) {
            return args.getString(index);
        } else if (type == int.class || type == Integer.class) {
            return args.getInt(index);
        } else if (type == long.class || type == Long.class) {
            return args.getLong(index);
        } else if (type == double.class || type == Double.class) {
            return args.getDouble(index);
        } else if (type == boolean.class || type == Boolean.class) {
            return args.getBoolean(index);
        }
        // Function arguments arrive here as null, because JSON.stringify turns functions inside an
        // array into null, while the library hands them to Java as JsCallback objects, which this
        // stub does not have.
        return args.get(index);
    }
}
