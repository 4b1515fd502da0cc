// Stand-in for JPush SDK: push state kept here, results and messages sent to the app's receiver.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * No push server is reached. The registration ID, alias, tags and the started/stopped state are kept
 * here; connection, registration, alias and tag results and the messages given to
 * deliverCustomMessage reach the app's JPushMessageReceiver (declared in the manifest with action
 * ACTION_RECEIVE_MESSAGE) as broadcasts to the app's package.
 */
public class JPushInterface {
    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";

    public static final String EXTRA_CALLBACK = "cn.jpush.android.CALLBACK";
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";
    public static final String EXTRA_SEQUENCE = "cn.jpush.android.SEQUENCE";
    public static final String EXTRA_ALIAS = "cn.jpush.android.ALIAS";
    public static final String EXTRA_TAGS = "cn.jpush.android.TAGS";
    public static final String EXTRA_ERROR_CODE = "cn.jpush.android.ERROR_CODE";

    /** Values of EXTRA_CALLBACK: the JPushMessageReceiver callback to call. */
    public static final String CALLBACK_MESSAGE = "onMessage";
    public static final String CALLBACK_REGISTER = "onRegister";
    public static final String CALLBACK_CONNECTED = "onConnected";
    public static final String CALLBACK_ALIAS = "onAliasOperatorResult";
    public static final String CALLBACK_TAGS = "onTagOperatorResult";

    private static final String TAG = "JPushInterface";
    private static final String PREFS = "jpush_registration";
    private static final AtomicLong nextMessageId = new AtomicLong(System.currentTimeMillis());

    private static boolean debugMode;
    private static boolean initialized;
    private static boolean stopped;
    private static String registrationId = "";
    private static String alias;
    private static final Set<String> tags = new LinkedHashSet<>();

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /** Registers the device (its ID is made once and kept) and connects unless push is stopped. */
    public static synchronized void init(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        registrationId = prefs.getString("rid", null);
        if (registrationId == null) {
            registrationId = UUID.randomUUID().toString().replace("-", "").substring(0, 18);
            prefs.edit().putString("rid", registrationId).apply();
        }
        initialized = true;
        log("init, registration ID " + registrationId);
        if (!stopped) {
            send(context, new Intent().putExtra(EXTRA_CALLBACK, CALLBACK_REGISTER)
                    .putExtra(EXTRA_REGISTRATION_ID, registrationId));
            sendConnected(context, true);
        }
    }

    /** "" until init has registered the device. */
    public static synchronized String getRegistrationID(Context context) {
        return registrationId;
    }

    public static synchronized void stopPush(Context context) {
        if (stopped) {
            return;
        }
        stopped = true;
        if (initialized) {
            sendConnected(context, false);
        }
    }

    public static synchronized void resumePush(Context context) {
        if (!stopped) {
            return;
        }
        stopped = false;
        if (initialized) {
            sendConnected(context, true);
        }
    }

    public static synchronized boolean isPushStopped(Context context) {
        return stopped;
    }

    public static synchronized void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
        sendAliasResult(context, sequence, alias);
    }

    public static synchronized void deleteAlias(Context context, int sequence) {
        alias = null;
        sendAliasResult(context, sequence, null);
    }

    /** Replaces the device's tags. */
    public static synchronized void setTags(Context context, int sequence, Set<String> newTags) {
        tags.clear();
        tags.addAll(newTags);
        sendTagsResult(context, sequence, tags);
    }

    public static synchronized void deleteTags(Context context, int sequence, Set<String> oldTags) {
        tags.removeAll(oldTags);
        sendTagsResult(context, sequence, oldTags);
    }

    /**
     * Delivers a custom message, as the push server would, to this registered and running
     * device. Returns false (nothing delivered) before init or while push is stopped.
     */
    public static synchronized boolean deliverCustomMessage(Context context, String title, String message,
                                                            String extras) {
        if (!initialized || stopped) {
            return false;
        }
        send(context, new Intent().putExtra(EXTRA_CALLBACK, CALLBACK_MESSAGE)
                .putExtra(EXTRA_MSG_ID, String.valueOf(nextMessageId.incrementAndGet()))
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_MESSAGE, message)
                .putExtra(EXTRA_EXTRA, extras));
        return true;
    }

    private static void sendConnected(Context context, boolean connected) {
        send(context, new Intent().putExtra(EXTRA_CALLBACK, CALLBACK_CONNECTED)
                .putExtra(EXTRA_CONNECTION_CHANGE, connected));
    }

    private static void sendAliasResult(Context context, int sequence, String alias) {
        send(context, new Intent().putExtra(EXTRA_CALLBACK, CALLBACK_ALIAS)
                .putExtra(EXTRA_SEQUENCE, sequence)
                .putExtra(EXTRA_ALIAS, alias)
                .putExtra(EXTRA_ERROR_CODE, 0));
    }

    private static void sendTagsResult(Context context, int sequence, Set<String> tagSet) {
        send(context, new Intent().putExtra(EXTRA_CALLBACK, CALLBACK_TAGS)
                .putExtra(EXTRA_SEQUENCE, sequence)
                .putExtra(EXTRA_TAGS, tagSet.toArray(new String[0]))
                .putExtra(EXTRA_ERROR_CODE, 0));
    }

    private static void send(Context context, Intent intent) {
        intent.setAction(ACTION_RECEIVE_MESSAGE).setPackage(context.getPackageName());
        log("send " + intent.getStringExtra(EXTRA_CALLBACK));
        context.sendBroadcast(intent);
    }

    private static void log(String msg) {
        if (debugMode) {
            Log.d(TAG, msg);
        }
    }
}
