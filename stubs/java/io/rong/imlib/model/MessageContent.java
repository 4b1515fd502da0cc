// Stand-in for the RongCloud IM SDK: MessageContent, base of every message body (encode() to bytes, a byte[] constructor decodes).
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

public abstract class MessageContent implements Parcelable {
    public MessageContent() {
    }

    /** The wire form of this body; a subclass's byte[] constructor reads it back. */
    public abstract byte[] encode();

    /** Who a group message mentions: the stand-in's messages mention nobody. */
    public MentionedInfo getMentionedInfo() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }

    /** The object name given by the class's @MessageTag, or null when it has none. */
    static String objectNameOf(MessageContent content) {
        if (content == null) return null;
        MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
        return tag == null ? null : tag.value();
    }

    /** Writes a body as its class name and encoded bytes (null-safe). */
    static void write(Parcel dest, MessageContent content) {
        dest.writeString(content == null ? null : content.getClass().getName());
        if (content != null) dest.writeByteArray(content.encode());
    }

    /** Reads a body written by write(), decoding it through the class's byte[] constructor. */
    static MessageContent read(Parcel in) {
        String className = in.readString();
        if (className == null) return null;
        byte[] data = in.createByteArray();
        try {
            return (MessageContent) Class.forName(className).getConstructor(byte[].class).newInstance((Object) data);
        } catch (Exception e) {
            return null;
        }
    }
}
