// Stand-in for the RongCloud IM SDK: the client's local store, an SQLite file per app key and user (files/<appKey>/<user>/storage).
package io.rong.imlib;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.rong.contactcard.message.ContactMessage;
import io.rong.imlib.location.message.RealTimeLocationStartMessage;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.CommandMessage;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.DiscussionNotificationMessage;
import io.rong.message.GroupNotificationMessage;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.LocationMessage;
import io.rong.message.ProfileNotificationMessage;
import io.rong.message.PublicServiceCommandMessage;
import io.rong.message.RecallCommandMessage;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

/**
 * Messages in RCT_MESSAGE and conversations in RCT_CONVERSATION, as the SDK keeps them, so the rows an
 * app changes itself (moving messages to another target id, renaming a conversation) are what the
 * client reads back. A body is stored as its object name (clazz_name) and its encoded JSON (content)
 * and decoded through the registered type's byte[] constructor. A conversation is unique by target id
 * and type (category_id = ConversationType value). Call with the client's lock held.
 */
final class Storage {
    private static final Map<String, Class<? extends MessageContent>> TYPES = new HashMap<>();

    static {
        for (Class<? extends MessageContent> type : new Class[]{TextMessage.class, ImageMessage.class, VoiceMessage.class,
                RichContentMessage.class, LocationMessage.class, CommandMessage.class, InformationNotificationMessage.class,
                GroupNotificationMessage.class, DiscussionNotificationMessage.class, ContactNotificationMessage.class,
                ProfileNotificationMessage.class, RecallNotificationMessage.class, RecallCommandMessage.class,
                PublicServiceCommandMessage.class, ContactMessage.class, RealTimeLocationStartMessage.class}) {
            register(type);
        }
    }

    private final SQLiteDatabase db;
    final File file;

    /** Opens (or makes) the store of a user: the part of the id before "." or "@" names its folder. */
    Storage(Context context, String appKey, String userId) {
        String user = userId;
        if (user.contains(".")) {
            user = user.substring(0, user.indexOf('.'));
        } else if (user.contains("@")) {
            user = user.substring(0, user.indexOf('@'));
        }
        file = new File(context.getFilesDir(), appKey + "/" + user + "/storage");
        file.getParentFile().mkdirs();
        db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS RCT_MESSAGE (id INTEGER PRIMARY KEY AUTOINCREMENT, target_id TEXT, "
                + "category_id INTEGER, message_direction INTEGER, read_status INTEGER DEFAULT 0, receive_time INTEGER, "
                + "send_time INTEGER, clazz_name TEXT, content TEXT, send_status INTEGER, sender_id TEXT, "
                + "extra_content TEXT, extra_column5 TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS RCT_CONVERSATION (target_id TEXT, category_id INTEGER, "
                + "conversation_title TEXT, is_top INTEGER DEFAULT 0, last_time INTEGER DEFAULT 0, unread_count INTEGER DEFAULT 0, "
                + "latest_msgid INTEGER DEFAULT 0, notification_status INTEGER DEFAULT 1, PRIMARY KEY (target_id, category_id))");
    }

    static void register(Class<? extends MessageContent> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag != null) TYPES.put(tag.value(), type);
    }

    /** Whether a body of this type is kept in the history (MessageTag ISPERSISTED). */
    static boolean persisted(MessageContent content) {
        MessageTag tag = content == null ? null : content.getClass().getAnnotation(MessageTag.class);
        return tag != null && (tag.flag() & MessageTag.ISPERSISTED) != 0;
    }

    static boolean counted(MessageContent content) {
        MessageTag tag = content == null ? null : content.getClass().getAnnotation(MessageTag.class);
        return tag != null && (tag.flag() & MessageTag.ISCOUNTED) == MessageTag.ISCOUNTED;
    }

    void close() {
        db.close();
    }

    // ---------------------------------------------------------------- messages

    /** Inserts the message (its id is set) and makes it its conversation's latest, creating the conversation. */
    void insert(Message m) {
        ContentValues v = messageValues(m);
        m.setMessageId((int) db.insert("RCT_MESSAGE", null, v));
        ensureConversation(m.getConversationType(), m.getTargetId(), null);
        ContentValues c = new ContentValues();
        c.put("latest_msgid", m.getMessageId());
        c.put("last_time", m.getSentTime());
        db.update("RCT_CONVERSATION", c, "target_id=? AND category_id=?", key(m.getConversationType(), m.getTargetId()));
    }

    /** Writes the message's status, body, sender and uid back to its row. */
    void update(Message m) {
        if (m.getMessageId() <= 0) return;
        db.update("RCT_MESSAGE", messageValues(m), "id=?", new String[]{String.valueOf(m.getMessageId())});
    }

    Message message(int id) {
        List<Message> list = messages("id=?", new String[]{String.valueOf(id)}, null, null);
        return list.isEmpty() ? null : list.get(0);
    }

    Message messageByUId(String uid) {
        List<Message> list = messages("extra_column5=?", new String[]{uid}, null, null);
        return list.isEmpty() ? null : list.get(0);
    }

    /** Up to count messages of a conversation older than beforeId (all when negative), newest first. */
    List<Message> history(Conversation.ConversationType type, String targetId, int beforeId, int count) {
        String[] key = key(type, targetId);
        String where = "target_id=? AND category_id=?" + (beforeId < 0 ? "" : " AND id<?");
        String[] args = beforeId < 0 ? key : new String[]{key[0], key[1], String.valueOf(beforeId)};
        return messages(where, args, "id DESC", count < 0 ? null : String.valueOf(count));
    }

    void deleteMessages(Conversation.ConversationType type, String targetId) {
        db.delete("RCT_MESSAGE", "target_id=? AND category_id=?", key(type, targetId));
    }

    /** Marks the conversation's received messages read. */
    void markRead(Conversation.ConversationType type, String targetId) {
        db.execSQL("UPDATE RCT_MESSAGE SET read_status = read_status | 1 WHERE target_id=? AND category_id=?",
                key(type, targetId));
    }

    private List<Message> messages(String where, String[] args, String order, String limit) {
        List<Message> list = new ArrayList<>();
        try (Cursor c = db.query("RCT_MESSAGE", null, where, args, null, null, order, limit)) {
            while (c.moveToNext()) list.add(message(c));
        }
        return list;
    }

    private static Message message(Cursor c) {
        Message m = Message.obtain(str(c, "target_id"), type(integer(c, "category_id")),
                decode(str(c, "clazz_name"), str(c, "content")));
        m.setObjectName(str(c, "clazz_name"));
        m.setMessageId(integer(c, "id"));
        m.setMessageDirection(integer(c, "message_direction") == Message.MessageDirection.RECEIVE.getValue()
                ? Message.MessageDirection.RECEIVE : Message.MessageDirection.SEND);
        m.setReceivedStatus(new Message.ReceivedStatus(integer(c, "read_status")));
        for (Message.SentStatus s : Message.SentStatus.values()) {
            if (s.getValue() == integer(c, "send_status")) m.setSentStatus(s);
        }
        m.setReceivedTime(c.getLong(c.getColumnIndexOrThrow("receive_time")));
        m.setSentTime(c.getLong(c.getColumnIndexOrThrow("send_time")));
        m.setSenderUserId(str(c, "sender_id"));
        m.setExtra(str(c, "extra_content"));
        m.setUId(str(c, "extra_column5"));
        return m;
    }

    private static ContentValues messageValues(Message m) {
        ContentValues v = new ContentValues();
        v.put("target_id", m.getTargetId());
        v.put("category_id", m.getConversationType().getValue());
        v.put("message_direction", m.getMessageDirection() == null ? Message.MessageDirection.SEND.getValue() : m.getMessageDirection().getValue());
        v.put("read_status", m.getReceivedStatus() == null ? 0 : m.getReceivedStatus().getFlag());
        v.put("receive_time", m.getReceivedTime());
        v.put("send_time", m.getSentTime());
        v.put("clazz_name", m.getObjectName());
        v.put("content", m.getContent() == null ? null : new String(m.getContent().encode(), StandardCharsets.UTF_8));
        v.put("send_status", m.getSentStatus() == null ? 0 : m.getSentStatus().getValue());
        v.put("sender_id", m.getSenderUserId());
        v.put("extra_content", m.getExtra());
        v.put("extra_column5", m.getUId());
        return v;
    }

    static MessageContent decode(String objectName, String content) {
        Class<? extends MessageContent> type = objectName == null ? null : TYPES.get(objectName);
        if (type == null || content == null) return null;
        try {
            return type.getConstructor(byte[].class).newInstance((Object) content.getBytes(StandardCharsets.UTF_8));
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- conversations

    /** Adds the conversation row when it is missing; a title given is kept. */
    void ensureConversation(Conversation.ConversationType type, String targetId, String title) {
        ContentValues v = new ContentValues();
        v.put("target_id", targetId);
        v.put("category_id", type.getValue());
        db.insertWithOnConflict("RCT_CONVERSATION", null, v, SQLiteDatabase.CONFLICT_IGNORE);
        if (title != null) setConversation(type, targetId, "conversation_title", title);
    }

    boolean hasConversation(Conversation.ConversationType type, String targetId) {
        return conversation(type, targetId) != null;
    }

    void setConversation(Conversation.ConversationType type, String targetId, String column, Object value) {
        ContentValues v = new ContentValues();
        v.put(column, String.valueOf(value));
        db.update("RCT_CONVERSATION", v, "target_id=? AND category_id=?", key(type, targetId));
    }

    boolean removeConversation(Conversation.ConversationType type, String targetId) {
        return db.delete("RCT_CONVERSATION", "target_id=? AND category_id=?", key(type, targetId)) > 0;
    }

    Conversation conversation(Conversation.ConversationType type, String targetId) {
        List<Conversation> list = conversations("target_id=? AND category_id=?", key(type, targetId));
        return list.isEmpty() ? null : list.get(0);
    }

    /** Conversations of the given types (all when null). */
    List<Conversation> conversations(List<Conversation.ConversationType> types) {
        List<Conversation> all = conversations(null, null);
        if (types == null) return all;
        List<Conversation> result = new ArrayList<>();
        for (Conversation c : all) if (types.contains(c.getConversationType())) result.add(c);
        return result;
    }

    private List<Conversation> conversations(String where, String[] args) {
        List<Conversation> list = new ArrayList<>();
        try (Cursor c = db.query("RCT_CONVERSATION", null, where, args, null, null, null)) {
            while (c.moveToNext()) {
                Conversation.ConversationType type = type(integer(c, "category_id"));
                if (type == null) continue;
                Conversation conversation = Conversation.obtain(type, str(c, "target_id"), str(c, "conversation_title"));
                conversation.setTop(integer(c, "is_top") == 1);
                conversation.setUnreadMessageCount(integer(c, "unread_count"));
                conversation.setNotificationStatus(integer(c, "notification_status") == 0
                        ? Conversation.ConversationNotificationStatus.DO_NOT_DISTURB : Conversation.ConversationNotificationStatus.NOTIFY);
                conversation.setSentTime(c.getLong(c.getColumnIndexOrThrow("last_time")));
                Message latest = message(integer(c, "latest_msgid"));
                if (latest != null) {
                    conversation.setLatestMessage(latest.getContent());
                    conversation.setLatestMessageId(latest.getMessageId());
                    conversation.setObjectName(latest.getObjectName());
                    conversation.setSenderUserId(latest.getSenderUserId());
                    conversation.setSentTime(latest.getSentTime());
                    conversation.setReceivedTime(latest.getReceivedTime());
                }
                list.add(conversation);
            }
        }
        return list;
    }

    private static String[] key(Conversation.ConversationType type, String targetId) {
        return new String[]{targetId, String.valueOf(type.getValue())};
    }

    static Conversation.ConversationType type(int value) {
        for (Conversation.ConversationType t : Conversation.ConversationType.values()) {
            if (t.getValue() == value) return t;
        }
        return null;
    }

    private static String str(Cursor c, String column) {
        return c.getString(c.getColumnIndexOrThrow(column));
    }

    private static int integer(Cursor c, String column) {
        return c.getInt(c.getColumnIndexOrThrow(column));
    }
}
