// Stand-in for the RongCloud IM SDK: ContentJson, the UTF-8 JSON form the stand-in's message bodies encode to and decode from.
package io.rong.common;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class ContentJson {
    /** JSON object to UTF-8 bytes. */
    public static byte[] bytes(JSONObject json) {
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** UTF-8 bytes to a JSON object; bad or missing data gives an empty object. */
    public static JSONObject parse(byte[] data) {
        if (data == null) return new JSONObject();
        try {
            return new JSONObject(new String(data, StandardCharsets.UTF_8));
        } catch (JSONException e) {
            RLog.e("ContentJson", "JSONException " + e.getMessage());
            return new JSONObject();
        }
    }

    /** Puts a value, leaving the key out when the value is null. */
    public static JSONObject put(JSONObject json, String key, Object value) {
        try {
            if (value != null) json.put(key, value);
        } catch (JSONException e) {
            RLog.e("ContentJson", "JSONException " + e.getMessage());
        }
        return json;
    }

    /** A string value, or null when the key is absent. */
    public static String str(JSONObject json, String key) {
        return json.has(key) ? json.optString(key) : null;
    }
}
