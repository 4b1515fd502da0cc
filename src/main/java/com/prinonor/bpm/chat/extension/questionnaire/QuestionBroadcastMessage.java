/*
 * Custom chat message carrying a questionnaire's content, title, link, icon link and extra string.
 * Its tag flags make it stored and counted as unread. It travels over the network as a UTF-8 JSON
 * object built by encode and parsed back by the byte-array constructor. Between Android components
 * it travels as a Parcel, written by writeToParcel and read by the Parcel constructor through
 * CREATOR. The JSON keys and the Parcel field order are the contract both sides share.
 */
package com.prinonor.bpm.chat.extension.questionnaire;

import android.os.Parcel;

import com.prinonor.bpm.utils.JZLogUtils;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问卷广播类型消息
 */
@MessageTag(value = "Dada:QuestionnaireMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class QuestionBroadcastMessage extends MessageContent {
    private final static String TAG = "QuestionMessage";
    private String m_strContent;
    private String extra;
    private String title;
    private String url;
    private String iconUrl;

    /**
     * Argument order is content, extra, url, title, iconUrl; since all are strings, swapping two
     * of them still compiles.
     */
    public QuestionBroadcastMessage(String content, String extra, String url, String title, String iconUrl) {
        this.m_strContent = content;
        this.extra = extra;
        this.url = url;
        this.title = title;
        this.iconUrl = iconUrl;
    }

    public static QuestionBroadcastMessage obtain(String content, String extra, String url, String title, String iconUrl) {
        QuestionBroadcastMessage msg = new QuestionBroadcastMessage(content, extra, url, title, iconUrl);
        return msg;
    }

    /**
     * Null fields are left out of the JSON, because org.json's put with a null value drops the
     * key; for example, a message with no iconUrl encodes without an "iconUrl" key. A JSON failure
     * is only logged, and whatever was added before it is still encoded. Null is returned if the
     * UTF-8 conversion fails.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("content", getContent());
            jsonObj.put("extra", getExtra());
            jsonObj.put("url", getUrl());
            jsonObj.put("title",getTitle());
            jsonObj.put("iconUrl",getIconUrl());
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
     * Reverses encode. Each field is set only when its key is present, so a key that encode
     * dropped for being null leaves that field null here too. Malformed JSON is logged and leaves
     * every field null.
     */
    public QuestionBroadcastMessage(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("content"))
                setContent(jsonObj.optString("content"));
            if (jsonObj.has("title"))
                setTitle(jsonObj.optString("title"));
            if (jsonObj.has("url"))
                setUrl(jsonObj.optString("url"));
            if (jsonObj.has("iconUrl"))
                setIconUrl(jsonObj.optString("iconUrl"));
            if (jsonObj.has("extra"))
                this.setExtra(jsonObj.optString("extra"));
        } catch (JSONException e) {
            RLog.e(TAG, "JSONException " + e.getMessage());
        }
    }

    /**
     * Leaves all fields null for the setters to fill.
     */
    public QuestionBroadcastMessage() {
    }

    public String getContent() {
        return m_strContent;
    }

    public void setContent(String content) {
        this.m_strContent = content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the five fields in a fixed order that the Parcel constructor reads back in the same
     * sequence; reordering one side without the other mixes up the fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, m_strContent);
        ParcelUtils.writeToParcel(dest, extra);
        ParcelUtils.writeToParcel(dest, url);
        ParcelUtils.writeToParcel(dest, title);
        ParcelUtils.writeToParcel(dest, iconUrl);
    }

    protected QuestionBroadcastMessage(Parcel in) {
        m_strContent = ParcelUtils.readFromParcel(in);
        extra = ParcelUtils.readFromParcel(in);
        url = ParcelUtils.readFromParcel(in);
        title = ParcelUtils.readFromParcel(in);
        iconUrl = ParcelUtils.readFromParcel(in);
    }

    public static final Creator<QuestionBroadcastMessage> CREATOR = new Creator<QuestionBroadcastMessage>() {
        @Override
        public QuestionBroadcastMessage createFromParcel(Parcel source) {
            return new QuestionBroadcastMessage(source);
        }

        @Override
        public QuestionBroadcastMessage[] newArray(int size) {
            return new QuestionBroadcastMessage[size];
        }
    };
}
