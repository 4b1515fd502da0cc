// Stand-in for the RongCloud IM SDK: RongIMClient, an IM client shared by the whole process, whose server is the relay
// of the app server's stand-in (stubs/server ChatRoutes).
// Tokens: the server stand-in issues tokens of the form "im-<userId>;<server base URL>", as a real token names the
// server the client connects to; connect() reports <userId>. A token without the "im-" prefix is taken as the user id
// itself, one without ";" names no server; an empty token is refused with RC_CONN_TOKEN_INCORRECT.
// Conversations and messages are kept in the user's local store (Storage: SQLite, as the SDK keeps them), discussions
// in memory. A private or group message sent is stored, POSTed to <server>/im/messages (header X-IM-Token: the token)
// and reported SENT (FAILED when the server is away or refuses it). While connected a background thread GETs
// <server>/im/messages (at once, then every half second): what waited for the user is stored and handed to the receive
// listener. Without a server (and for other conversation types) a message sent is only stored and reported SENT.
// Every callback runs on the main looper.
package io.rong.imlib;

import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.PublicServiceProfile;
import io.rong.imlib.model.SearchConversationResult;
import io.rong.message.DiscussionNotificationMessage;
import io.rong.message.ImageMessage;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;

public class RongIMClient {
    private static final String TOKEN_PREFIX = "im-";
    private static final long POLL_MILLIS = 500;
    /** Sends messages to the server one after another, in the order they were sent. */
    private static final Executor SENDER = Executors.newSingleThreadExecutor();
    private static final RongIMClient INSTANCE = new RongIMClient();
    private static Handler mainHandler;
    private static String appKey;
    private static Context appContext;
    private static ConnectionStatusListener connectionStatusListener;
    private static OnReceiveMessageListener onReceiveMessageListener;

    private String currentUserId;
    private ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.UNCONNECTED;
    private Storage storage;
    private final Map<String, Discussion> discussions = new HashMap<>();
    private String token;
    private String server;
    /** Counts the connects: a polling thread stops when a later connect started another. */
    private int connects;

    // ---------------------------------------------------------------- callback types

    public abstract static class ResultCallback<T> {
        /** A holder the caller can fill and read from inside anonymous callbacks. */
        public static class Result<T> {
            public T t;
        }

        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    /**
     * Result of connect(). Both callback styles are served: onSuccess(userId) on success; on failure
     * onError(ConnectionErrorCode), whose default hands a bad or expired token to onTokenIncorrect() and any
     * other failure to onError(ErrorCode).
     */
    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public void onError(ConnectionErrorCode errorCode) {
            if (errorCode == ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT || errorCode == ConnectionErrorCode.RC_CONN_TOKEN_EXPIRE) {
                onTokenIncorrect();
            } else {
                onError(ErrorCode.UNKNOWN);
            }
        }

        public void onDatabaseOpened(DatabaseOpenStatus databaseOpenStatus) {
        }

        public void onTokenIncorrect() {
        }

        public void onError(ErrorCode errorCode) {
        }
    }

    public interface OnReceiveMessageListener {
        /** @param left messages still waiting after this one */
        boolean onReceived(Message message, int left);
    }

    public interface ConnectionStatusListener {
        /**
         * UNCONNECTED: not connected yet. The stand-in keeps polling
         * while its server is away, so NETWORK_UNAVAILABLE, DISCONNECTED and KICKED_OFFLINE_BY_OTHER_CLIENT are never
         * reported by it.
         */
        enum ConnectionStatus {
            NETWORK_UNAVAILABLE(-1, "Network is unavailable."),
            CONNECTED(0, "Connect Success."),
            CONNECTING(1, "Connecting"),
            UNCONNECTED(2, "Unconnected"),
            KICKED_OFFLINE_BY_OTHER_CLIENT(3, "Login on the other device, and be kicked offline."),
            DISCONNECTED(4, "Disconnected");

            private final int value;
            private final String message;

            ConnectionStatus(int value, String message) {
                this.value = value;
                this.message = message;
            }

            public int getValue() {
                return value;
            }

            public String getMessage() {
                return message;
            }
        }

        void onChanged(ConnectionStatus status);
    }

    public enum ErrorCode {
        UNKNOWN(-1, "unknown"),
        IPC_DISCONNECT(-2, "Not connected"),
        NOT_IN_DISCUSSION(21406, "Not in the discussion"),
        PARAMETER_ERROR(33003, "Parameter error or unknown target");

        private final int code;
        private final String msg;

        ErrorCode(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int getValue() {
            return code;
        }

        public String getMessage() {
            return msg;
        }
    }

    public enum ConnectionErrorCode {
        RC_CONN_TOKEN_INCORRECT(31004),
        RC_CONN_TOKEN_EXPIRE(31020);

        private final int code;

        ConnectionErrorCode(int code) {
            this.code = code;
        }

        public int getValue() {
            return code;
        }
    }

    public enum DatabaseOpenStatus {
        DATABASE_OPEN_SUCCESS,
        DATABASE_OPEN_ERROR
    }

    /** Handed to onAttached of an image send; the caller uploads the file and reports through it. */
    public static class UploadImageStatusListener {
        private final Message message;
        private final SendImageMessageWithUploadListenerCallback callback;

        UploadImageStatusListener(Message message, SendImageMessageWithUploadListenerCallback callback) {
            this.message = message;
            this.callback = callback;
        }

        public void update(int progress) {
            runOnMain(() -> callback.onProgress(message, progress));
        }

        /** The upload is done: the image gets its remote uri and the message is sent. */
        public void success(Uri remoteUri) {
            ((ImageMessage) message.getContent()).setRemoteUri(remoteUri);
            INSTANCE.relay(message, () -> callback.onSuccess(message), () -> callback.onError(message, ErrorCode.UNKNOWN));
        }

        public void error() {
            INSTANCE.markFailed(message);
            runOnMain(() -> callback.onError(message, ErrorCode.UNKNOWN));
        }
    }

    public abstract static class SendImageMessageWithUploadListenerCallback {
        public abstract void onAttached(Message message, UploadImageStatusListener listener);

        public abstract void onError(Message message, ErrorCode errorCode);

        public abstract void onSuccess(Message message);

        public abstract void onProgress(Message message, int progress);
    }

    // ---------------------------------------------------------------- set-up and connection

    /** Keeps the app key; the user's store is opened on connect. */
    public static void init(Context context, String key) {
        appKey = key;
        appContext = context.getApplicationContext();
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        connectionStatusListener = listener;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        onReceiveMessageListener = listener;
    }

    /** Remembers a content class under its @MessageTag object name, so stored bodies of it can be read. */
    public static void registerMessageType(Class<? extends MessageContent> type) {
        Storage.register(type);
    }

    /** Connects as the user named by the token and starts polling the server it names (see the head of this file). */
    public static RongIMClient connect(String token, ConnectCallback callback) {
        String named = token == null ? "" : token.startsWith(TOKEN_PREFIX) ? token.substring(TOKEN_PREFIX.length()) : token;
        String userId = named.contains(";") ? named.substring(0, named.indexOf(';')) : named;
        if (TextUtils.isEmpty(userId)) {
            if (callback != null) runOnMain(() -> callback.onError(ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT));
            return INSTANCE;
        }
        int connect;
        synchronized (INSTANCE) {
            INSTANCE.open(userId);
            INSTANCE.token = token;
            INSTANCE.server = named.contains(";") ? named.substring(named.indexOf(';') + 1) : null;
            connect = ++INSTANCE.connects;
        }
        INSTANCE.setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTING);
        INSTANCE.setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        if (callback != null) {
            runOnMain(() -> {
                callback.onDatabaseOpened(DatabaseOpenStatus.DATABASE_OPEN_SUCCESS);
                callback.onSuccess(userId);
            });
        }
        INSTANCE.poll(connect);
        return INSTANCE;
    }

    public synchronized ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    public synchronized String getCurrentUserId() {
        return currentUserId;
    }

    /** Opens the user's store (a new user or another app data folder gets its own). */
    private void open(String userId) {
        Storage next = new Storage(appContext, appKey, userId);
        if (storage != null && storage.file.equals(next.file)) {
            next.close();
        } else {
            if (storage != null) storage.close();
            storage = next;
            discussions.clear();
        }
        currentUserId = userId;
    }

    /** The store, or an error when no user has connected yet. */
    private Storage store() {
        if (storage == null) throw new SQLiteException("not connected");
        return storage;
    }

    private void setStatus(ConnectionStatusListener.ConnectionStatus newStatus) {
        synchronized (this) {
            status = newStatus;
        }
        ConnectionStatusListener listener = connectionStatusListener;
        if (listener != null) runOnMain(() -> listener.onChanged(newStatus));
    }

    // ---------------------------------------------------------------- conversations

    /** Conversations of the given types (all types when none given): top ones first, then newest first. */
    public void getConversationList(ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        List<Conversation> result;
        synchronized (this) {
            if (storage == null) {
                error(callback, ErrorCode.IPC_DISCONNECT);
                return;
            }
            result = storage.conversations(types == null || types.length == 0 ? null : Arrays.asList(types));
        }
        Collections.sort(result, (a, b) -> a.isTop() != b.isTop() ? (a.isTop() ? -1 : 1) : Long.compare(b.getSentTime(), a.getSentTime()));
        success(callback, result);
    }

    /** The conversation, or null when there is none. */
    public void getConversation(Conversation.ConversationType type, String targetId, ResultCallback<Conversation> callback) {
        Conversation c;
        synchronized (this) {
            c = storage == null ? null : storage.conversation(type, targetId);
        }
        success(callback, c);
    }

    /** Takes the conversation off the list; its messages stay in the history. */
    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        boolean removed;
        synchronized (this) {
            removed = storage != null && storage.removeConversation(type, targetId);
        }
        success(callback, removed);
    }

    /** Pins or unpins; with needCreate false an unknown conversation is left alone and false is reported. */
    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop, boolean needCreate, ResultCallback<Boolean> callback) {
        boolean done;
        synchronized (this) {
            done = storage != null && (needCreate || storage.hasConversation(type, targetId));
            if (done) {
                storage.ensureConversation(type, targetId, null);
                storage.setConversation(type, targetId, "is_top", isTop ? 1 : 0);
            }
        }
        success(callback, done);
    }

    public void getConversationNotificationStatus(Conversation.ConversationType type, String targetId, ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        Conversation c;
        synchronized (this) {
            c = storage == null ? null : storage.conversation(type, targetId);
        }
        success(callback, c == null ? Conversation.ConversationNotificationStatus.NOTIFY : c.getNotificationStatus());
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId, Conversation.ConversationNotificationStatus notification, ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        synchronized (this) {
            store().ensureConversation(type, targetId, null);
            storage.setConversation(type, targetId, "notification_status", notification.getValue());
        }
        success(callback, notification);
    }

    public void getTotalUnreadCount(ResultCallback<Integer> callback) {
        int total = 0;
        synchronized (this) {
            if (storage != null) {
                for (Conversation c : storage.conversations(null)) total += c.getUnreadMessageCount();
            }
        }
        success(callback, total);
    }

    public void getUnreadCount(Conversation.ConversationType type, String targetId, ResultCallback<Integer> callback) {
        int count;
        synchronized (this) {
            Conversation c = storage == null ? null : storage.conversation(type, targetId);
            count = c == null ? 0 : c.getUnreadMessageCount();
        }
        success(callback, count);
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        synchronized (this) {
            if (storage != null) {
                storage.setConversation(type, targetId, "unread_count", 0);
                storage.markRead(type, targetId);
            }
        }
        success(callback, true);
    }

    /**
     * Conversations of the given types holding messages whose object name is one of objectNames (any when null)
     * and whose text contains the keyword (case ignored), with the number of such messages.
     */
    public void searchConversations(String keyword, Conversation.ConversationType[] types, String[] objectNames, ResultCallback<List<SearchConversationResult>> callback) {
        List<SearchConversationResult> result = new ArrayList<>();
        String needle = keyword == null ? "" : keyword.toLowerCase();
        synchronized (this) {
            List<String> names = objectNames == null ? null : Arrays.asList(objectNames);
            List<Conversation> conversations = storage == null ? new ArrayList<>() : storage.conversations(types == null ? null : Arrays.asList(types));
            for (Conversation c : conversations) {
                int count = 0;
                for (Message m : storage.history(c.getConversationType(), c.getTargetId(), -1, -1)) {
                    if (names != null && !names.contains(m.getObjectName())) continue;
                    String text = searchableText(m.getContent());
                    if (text != null && text.toLowerCase().contains(needle)) count++;
                }
                if (count > 0) {
                    SearchConversationResult r = new SearchConversationResult();
                    r.setConversation(c);
                    r.setMatchCount(count);
                    result.add(r);
                }
            }
        }
        success(callback, result);
    }

    private static String searchableText(MessageContent content) {
        if (content instanceof TextMessage) return ((TextMessage) content).getContent();
        if (content instanceof RichContentMessage) {
            RichContentMessage rich = (RichContentMessage) content;
            return rich.getTitle() + " " + rich.getContent();
        }
        return null;
    }

    // ---------------------------------------------------------------- messages

    /** Up to count messages older than oldestMessageId (-1: from the newest), newest first. */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count, ResultCallback<List<Message>> callback) {
        List<Message> result;
        synchronized (this) {
            result = storage == null ? new ArrayList<>() : storage.history(type, targetId, oldestMessageId, count);
        }
        success(callback, result);
    }

    /** The stored message with this id, or null. */
    public void getMessage(int messageId, ResultCallback<Message> callback) {
        Message found;
        synchronized (this) {
            found = storage == null ? null : storage.message(messageId);
        }
        success(callback, found);
    }

    /** Empties the conversation's history; the conversation stays on the list. */
    public void clearMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        synchronized (this) {
            if (storage != null) {
                storage.deleteMessages(type, targetId);
                storage.setConversation(type, targetId, "latest_msgid", 0);
                storage.setConversation(type, targetId, "unread_count", 0);
            }
        }
        success(callback, true);
    }

    /**
     * Stores the message as the current user's (SENDING, then SENT with a new UId, once the server took it: see
     * relay) and reports it. Needs a connection; a known discussion the user is not in refuses it.
     */
    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        ErrorCode refused = checkSend(message);
        if (refused != null) {
            message.setSentStatus(Message.SentStatus.FAILED);
            if (callback != null) runOnMain(() -> callback.onError(message, refused));
            return;
        }
        attach(message);
        if (callback != null) runOnMain(() -> callback.onAttached(message));
        relay(message, () -> {
            if (callback != null) callback.onSuccess(message);
        }, () -> {
            if (callback != null) callback.onError(message, ErrorCode.UNKNOWN);
        });
    }

    /**
     * Stores the image message and hands the caller an UploadImageStatusListener in onAttached; the message is
     * sent when the caller reports success() with the uploaded uri.
     */
    public void sendImageMessage(Message message, String pushContent, String pushData, SendImageMessageWithUploadListenerCallback callback) {
        ErrorCode refused = message.getContent() instanceof ImageMessage ? checkSend(message) : ErrorCode.PARAMETER_ERROR;
        if (refused != null) {
            message.setSentStatus(Message.SentStatus.FAILED);
            runOnMain(() -> callback.onError(message, refused));
            return;
        }
        attach(message);
        UploadImageStatusListener listener = new UploadImageStatusListener(message, callback);
        runOnMain(() -> callback.onAttached(message, listener));
    }

    /** Stores a message as received from senderUserId (see storeIncoming). */
    public void insertIncomingMessage(Conversation.ConversationType type, String targetId, String senderUserId, Message.ReceivedStatus receivedStatus, MessageContent content, ResultCallback<Message> callback) {
        Message message = Message.obtain(targetId, type, content);
        message.setMessageDirection(Message.MessageDirection.RECEIVE);
        message.setSenderUserId(senderUserId);
        message.setReceivedStatus(receivedStatus == null ? new Message.ReceivedStatus(0) : receivedStatus);
        message.setSentStatus(Message.SentStatus.RECEIVED);
        long now = System.currentTimeMillis();
        message.setSentTime(now);
        message.setReceivedTime(now);
        synchronized (this) {
            storeIncoming(message);
        }
        success(callback, message);
    }

    /** Stores a message from elsewhere; an unread, counted one raises its conversation's unread count. Call with the lock held. */
    private void storeIncoming(Message message) {
        store().insert(message);
        if (!message.getReceivedStatus().isRead() && Storage.counted(message.getContent())) {
            Conversation c = storage.conversation(message.getConversationType(), message.getTargetId());
            storage.setConversation(message.getConversationType(), message.getTargetId(), "unread_count", c.getUnreadMessageCount() + 1);
        }
    }

    /** Stores a message as the current user's, with the given sent status; nothing is delivered. */
    public void insertOutgoingMessage(Conversation.ConversationType type, String targetId, Message.SentStatus sentStatus, MessageContent content, ResultCallback<Message> callback) {
        Message message = Message.obtain(targetId, type, content);
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSenderUserId(getCurrentUserId());
        message.setSentStatus(sentStatus);
        message.setSentTime(System.currentTimeMillis());
        synchronized (this) {
            store().insert(message);
        }
        success(callback, message);
    }

    /**
     * Replaces a sent message's body with a RecallNotificationMessage. The message is found by id, or else by UId;
     * one already recalled or not found is refused with PARAMETER_ERROR.
     */
    public void recallMessage(Message message, String pushContent, ResultCallback<RecallNotificationMessage> callback) {
        RecallNotificationMessage recall = null;
        synchronized (this) {
            Message stored = storage == null ? null : message.getMessageId() > 0 ? storage.message(message.getMessageId())
                    : message.getUId() == null ? null : storage.messageByUId(message.getUId());
            if (stored != null && !(stored.getContent() instanceof RecallNotificationMessage)) {
                recall = new RecallNotificationMessage(currentUserId, System.currentTimeMillis(), stored.getObjectName(), false, false);
                stored.setContent(recall);
                stored.setObjectName(objectNameOf(recall));
                storage.update(stored);
                message.setContent(recall);
            }
        }
        if (recall == null) error(callback, ErrorCode.PARAMETER_ERROR);
        else success(callback, recall);
    }

    private synchronized ErrorCode checkSend(Message message) {
        if (currentUserId == null || status != ConnectionStatusListener.ConnectionStatus.CONNECTED) return ErrorCode.IPC_DISCONNECT;
        if (message.getConversationType() == null || TextUtils.isEmpty(message.getTargetId())) return ErrorCode.PARAMETER_ERROR;
        if (message.getConversationType() == Conversation.ConversationType.DISCUSSION) {
            Discussion d = discussions.get(message.getTargetId());
            if (d != null && !d.getMemberIdList().contains(currentUserId)) return ErrorCode.NOT_IN_DISCUSSION;
        }
        return null;
    }

    /** Stores an outgoing message as SENDING (a body not kept in history gets no id); the caller's object gets the id. */
    private void attach(Message message) {
        message.setMessageDirection(Message.MessageDirection.SEND);
        synchronized (this) {
            if (message.getSenderUserId() == null) message.setSenderUserId(currentUserId);
            message.setSentStatus(Message.SentStatus.SENDING);
            message.setSentTime(System.currentTimeMillis());
            if (Storage.persisted(message.getContent())) store().insert(message);
        }
    }

    private synchronized void markSent(Message message) {
        message.setSentStatus(Message.SentStatus.SENT);
        if (message.getUId() == null) message.setUId(UUID.randomUUID().toString());
        if (storage != null) storage.update(message);
    }

    private synchronized void markFailed(Message message) {
        message.setSentStatus(Message.SentStatus.FAILED);
        if (storage != null) storage.update(message);
    }

    /** Hands the message to the receive listener. */
    private void deliver(Message message) {
        OnReceiveMessageListener listener = onReceiveMessageListener;
        if (listener == null) return;
        runOnMain(() -> listener.onReceived(message, 0));
    }

    // ---------------------------------------------------------------- the server

    /**
     * Sends a private or group message to the server off the main thread, then marks it sent (or failed, when the
     * server is away or refuses it) and runs sent (or failed) on the main looper. Any other message, or any without a
     * server, is marked sent at once.
     */
    private void relay(Message message, Runnable sent, Runnable failed) {
        String url;
        String key;
        synchronized (this) {
            url = server;
            key = token;
        }
        Conversation.ConversationType type = message.getConversationType();
        if (url == null || (type != Conversation.ConversationType.PRIVATE && type != Conversation.ConversationType.GROUP)) {
            markSent(message);
            runOnMain(sent);
            return;
        }
        message.setUId(UUID.randomUUID().toString());
        String body = new JSONObject(Map.of("type", type.getValue(), "targetId", message.getTargetId(), "objectName", message.getObjectName(),
                "content", new String(message.getContent().encode(), StandardCharsets.UTF_8), "uid", message.getUId())).toString();
        SENDER.execute(() -> {
            try {
                request("POST", url, key, body);
                runOnMain(() -> {
                    markSent(message);
                    sent.run();
                });
            } catch (IOException e) {
                runOnMain(() -> {
                    markFailed(message);
                    failed.run();
                });
            }
        });
    }

    /** Fetches what waits for the user at once, then every POLL_MILLIS, until a later connect. */
    private void poll(int connect) {
        Thread thread = new Thread(() -> {
            while (true) {
                String userId;
                String url;
                String key;
                synchronized (this) {
                    if (connect != connects || server == null || status != ConnectionStatusListener.ConnectionStatus.CONNECTED) return;
                    userId = currentUserId;
                    url = server;
                    key = token;
                }
                try {
                    JSONArray list = new JSONArray(request("GET", url, key, null));
                    if (list.length() > 0) runOnMain(() -> receive(userId, list));
                } catch (IOException | JSONException e) {
                    // the server is away for now: ask again
                }
                try {
                    Thread.sleep(POLL_MILLIS);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "im-poll");
        thread.setDaemon(true);
        thread.start();
    }

    /** Stores each fetched message (while userId is still the one connected) and hands it to the receive listener. */
    private void receive(String userId, JSONArray list) {
        for (int i = 0; i < list.length(); i++) {
            JSONObject o = list.optJSONObject(i);
            Conversation.ConversationType type = Storage.type(o.optInt("type"));
            MessageContent content = Storage.decode(o.optString("objectName", null), o.optString("content", null));
            if (type == null || content == null) continue;
            Message message = Message.obtain(o.optString("targetId"), type, content);
            synchronized (this) {
                if (!userId.equals(currentUserId) || storage == null) return;
                // the user's own message (a group notice of a change the user made) arrives as sent
                boolean own = userId.equals(o.optString("senderUserId"));
                message.setSenderUserId(o.optString("senderUserId"));
                message.setMessageDirection(own ? Message.MessageDirection.SEND : Message.MessageDirection.RECEIVE);
                message.setSentStatus(own ? Message.SentStatus.SENT : Message.SentStatus.RECEIVED);
                message.setReceivedStatus(new Message.ReceivedStatus(own ? 1 : 0));
                message.setSentTime(o.optLong("sentTime"));
                message.setReceivedTime(System.currentTimeMillis());
                message.setUId(o.optString("uid", null));
                storeIncoming(message);
            }
            OnReceiveMessageListener listener = onReceiveMessageListener;
            if (listener != null) listener.onReceived(message, list.length() - 1 - i);
        }
    }

    /** One request to <server>/im/messages with the token; its answer, or an IOException when it failed or was refused. */
    private static String request(String method, String server, String token, String body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server + "/im/messages").openConnection();
        try {
            c.setRequestMethod(method);
            c.setRequestProperty("X-IM-Token", token);
            c.setConnectTimeout(5000);
            c.setReadTimeout(10000);
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            if (c.getResponseCode() != HttpURLConnection.HTTP_OK) throw new IOException("IM server: HTTP " + c.getResponseCode());
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } finally {
            c.disconnect();
        }
    }

    // ---------------------------------------------------------------- discussions

    public void getDiscussion(String discussionId, ResultCallback<Discussion> callback) {
        Discussion d;
        synchronized (this) {
            d = discussions.get(discussionId);
        }
        if (d == null) error(callback, ErrorCode.NOT_IN_DISCUSSION);
        else success(callback, new Discussion(d.getId(), d.getName(), d.getCreatorId(), new ArrayList<>(d.getMemberIdList())));
    }

    /** Adds the users (an unknown discussion is created with the current user as creator) and tells the members. */
    public void addMemberToDiscussion(String discussionId, List<String> userIdList, OperationCallback callback) {
        synchronized (this) {
            Discussion d = discussions.get(discussionId);
            if (d == null) {
                d = new Discussion(discussionId, null, currentUserId, new ArrayList<>());
                if (currentUserId != null) d.getMemberIdList().add(currentUserId);
                discussions.put(discussionId, d);
            }
            for (String u : userIdList) if (!d.getMemberIdList().contains(u)) d.getMemberIdList().add(u);
        }
        notifyDiscussion(discussionId, 1, TextUtils.join(",", userIdList));
        done(callback);
    }

    public void quitDiscussion(String discussionId, OperationCallback callback) {
        synchronized (this) {
            Discussion d = discussions.get(discussionId);
            if (d == null || !d.getMemberIdList().contains(currentUserId)) {
                fail(callback, ErrorCode.NOT_IN_DISCUSSION);
                return;
            }
        }
        notifyDiscussion(discussionId, 2, getCurrentUserId());
        synchronized (this) {
            discussions.get(discussionId).getMemberIdList().remove(currentUserId);
        }
        done(callback);
    }

    public void setDiscussionName(String discussionId, String name, OperationCallback callback) {
        synchronized (this) {
            Discussion d = discussions.get(discussionId);
            if (d == null) {
                fail(callback, ErrorCode.NOT_IN_DISCUSSION);
                return;
            }
            d.setName(name);
            store().ensureConversation(Conversation.ConversationType.DISCUSSION, discussionId, name);
        }
        notifyDiscussion(discussionId, 3, name);
        done(callback);
    }

    /** Stores a discussion notice from the current user and hands it to the receive listener, as the server sends it to every member. */
    private void notifyDiscussion(String discussionId, int type, String extension) {
        Message message = Message.obtain(discussionId, Conversation.ConversationType.DISCUSSION,
                new DiscussionNotificationMessage(type, getCurrentUserId(), extension));
        attach(message);
        markSent(message);
        deliver(message);
    }
    // ---------------------------------------------------------------- public services

    /** The stand-in holds no public service accounts, so every lookup reports PARAMETER_ERROR. */
    public void getPublicServiceProfile(Conversation.PublicServiceType type, String targetId, ResultCallback<PublicServiceProfile> callback) {
        error(callback, ErrorCode.PARAMETER_ERROR);
    }


    private static String objectNameOf(MessageContent content) {
        MessageTag tag = content == null ? null : content.getClass().getAnnotation(MessageTag.class);
        return tag == null ? null : tag.value();
    }

    // ---------------------------------------------------------------- main-looper delivery

    private static void runOnMain(Runnable r) {
        synchronized (RongIMClient.class) {
            if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(r);
    }

    private static <T> void success(ResultCallback<T> callback, T value) {
        if (callback != null) runOnMain(() -> callback.onSuccess(value));
    }

    private static void error(ResultCallback<?> callback, ErrorCode code) {
        if (callback != null) runOnMain(() -> callback.onError(code));
    }

    private static void done(OperationCallback callback) {
        if (callback != null) runOnMain(callback::onSuccess);
    }

    private static void fail(OperationCallback callback, ErrorCode code) {
        if (callback != null) runOnMain(() -> callback.onError(code));
    }
}
