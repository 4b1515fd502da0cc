/*
 * Carries one conversation's search hit between Android components as a Parcelable: the Rong
 * Conversation, the number of matching messages and the display fields found by lookup.
 * writeToParcel flattens the five fields in a fixed order. CREATOR rebuilds an instance through
 * the protected Parcel constructor, which reads them back in that same order.
 */
package com.prinonor.bpm.chat.databean;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.model.Conversation;

/**
 * A conversation whose messages matched a search, with the match count. The id, title and
 * portrait are filled in once the list has looked up the chat partner or group, so the screens
 * opened from a row can show them.
 */
public class JZSearchConversationResult implements Parcelable {

    private Conversation conversation;
    private int matchCount;
    private String id;
    private String title;
    private String portraitUri;

    public JZSearchConversationResult() {
    }

    public Conversation getConversation() {
        return conversation;
    }

    public void setConversation(Conversation conversation) {
        this.conversation = conversation;
    }

    public int getMatchCount() {
        return matchCount;
    }

    public void setMatchCount(int matchCount) {
        this.matchCount = matchCount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPortraitUri(String portraitUri) {
        this.portraitUri = portraitUri;
    }

    protected JZSearchConversationResult(Parcel in) {
        // The reads must follow writeToParcel field for field (parcelable, int, then three
        // strings); reordering either side shifts every later value. Conversation's own class
        // loader is passed so the Rong type can be found when unparcelling.
        conversation = in.readParcelable(Conversation.class.getClassLoader());
        matchCount = in.readInt();
        id = in.readString();
        title = in.readString();
        portraitUri = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(conversation, flags);
        dest.writeInt(matchCount);
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(portraitUri);
    }

    @Override
    public int describeContents() {
        // Zero, because nothing written holds a file descriptor.
        return 0;
    }

    /**
     * Android looks up this static field by name to recreate instances, and newArray supplies
     * typed arrays of them.
     */
    public static final Creator<JZSearchConversationResult> CREATOR = new Creator<JZSearchConversationResult>() {
        @Override
        public JZSearchConversationResult createFromParcel(Parcel in) {
            return new JZSearchConversationResult(in);
        }

        @Override
        public JZSearchConversationResult[] newArray(int size) {
            return new JZSearchConversationResult[size];
        }
    };
}
