/*
 * Defines a custom chat message type with two string fields, content and extra, registered under a
 * message tag so the IM kit can route it. On the wire both fields travel as one UTF-8 JSON object.
 * Inside the process they pass through a Parcel in a fixed content-then-extra order. The item
 * provider treats content as a JSON string describing the broadcast.
 */
package com.prinonor.bpm.chat.extension.live;

import android.os.Parcel;

import com.prinonor.bpm.utils.JZLogUtils;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "Dada:LiveMsg", flag = 3)
public class LiveBroadcastMessage extends MessageContent {
    private static final String TAG = "LiveMessage";
    // 消息内容
    private String content;
    private String extra;

    public LiveBroadcastMessage() {
    }

    public LiveBroadcastMessage(String content) {
        this.content = content;
    }

    public static LiveBroadcastMessage obtain(String content) {
        LiveBroadcastMessage liveMessage = new LiveBroadcastMessage(
                content);
        return liveMessage;
    }

    @Override
    public byte[] encode() {

        // JSONObject.put with a null value removes the key, so a null content or extra is left out
        // of the JSON, and the decoding constructor then leaves that field null again.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("content", getContent());
            jsonObj.put("extra", getExtra());
        } catch (JSONException e) {
            JZLogUtils.e(TAG, e.getMessage());
        }

        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Decoding is the inverse of encode: a key missing from the JSON leaves its field null, and a
     * JSON parse error is logged and leaves both fields null.
     */
    public LiveBroadcastMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("content")) {
                setContent(jsonObj.optString("content"));
            }

            if (jsonObj.has("extra")) {
                setExtra(jsonObj.optString("extra"));
            }

        } catch (JSONException e) {
            RLog.e(TAG, "JSONException " + e.getMessage());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected LiveBroadcastMessage(Parcel in) {
        // Must read in the same order writeToParcel writes, content then extra; changing the order
        // on only one side would swap the two values.
        this.content = ParcelUtils.readFromParcel(in);
        this.extra = ParcelUtils.readFromParcel(in);

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, extra);

    }

    public static final Creator<LiveBroadcastMessage> CREATOR = new Creator<LiveBroadcastMessage>() {
        @Override
        public LiveBroadcastMessage createFromParcel(Parcel source) {

            return new LiveBroadcastMessage(source);
        }

        @Override
        public LiveBroadcastMessage[] newArray(int size) {
            return new LiveBroadcastMessage[size];
        }
    };

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
