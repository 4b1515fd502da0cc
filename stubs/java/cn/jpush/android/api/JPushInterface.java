// Stand-in for JPush SDK: push state kept here, results and the messages of the server stand-in sent to the app's receiver.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.prinonor.bpm.utils.JZNetContacts;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.UUID;

/**
 * The JPush cloud is the server stand-in (stubs/server, PushRoutes), reached at the base URL that the
 * app's own HTTP client uses (JZNetContacts.getBaseUrl(), the server chosen at login): while an alias
 * is set and push is not stopped, a background thread asks it every second for the messages of that
 * alias recorded since the last ask (GET /jpush/messages?alias=..&after=..; the first ask only
 * learns where the store stands) and delivers each as a custom message, its Id as the message ID (the
 * same message fetched by the app's GetUnpushedMessages is kept once). The registration ID, alias
 * and the started/stopped state are kept here; connection, registration, alias and tag results
 * and the messages reach the app's JPushMessageReceiver (declared in the manifest with action
 * ACTION_RECEIVE_MESSAGE) as broadcasts to the app's package, on the main thread.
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
    public static final String EXTRA_ALIAS = "cn.jpush.android.ALIAS";
    public static final String EXTRA_ERROR_CODE = "cn.jpush.android.ERROR_CODE";

    /** Values of EXTRA_CALLBACK: the JPushMessageReceiver callback to call. */
    public static final String CALLBACK_MESSAGE = "onMessage";
    public static final String CALLBACK_REGISTER = "onRegister";
    public static final String CALLBACK_CONNECTED = "onConnected";
    public static final String CALLBACK_ALIAS = "onAliasOperatorResult";
    public static final String CALLBACK_TAGS = "onTagOperatorResult";

    private static final String TAG = "JPushInterface";
    private static final String PREFS = "jpush_registration";
    private static final long POLL_MILLIS = 1000;

    private static boolean debugMode;
    private static boolean initialized;
    private static boolean stopped;
    private static String registrationId = "";
    private static String alias;
    private static Thread poller;
    /** How many messages the cloud had at the last ask; -1 before the first ask for the alias. */
    private static int seen = -1;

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
        startPolling(context);
    }

    public static synchronized void setAlias(Context context, int sequence, String alias) {
        if (!alias.equals(JPushInterface.alias)) {
            seen = -1;
        }
        JPushInterface.alias = alias;
        sendAliasResult(context, alias);
        startPolling(context);
    }

    public static synchronized void deleteAlias(Context context, int sequence) {
        alias = null;
        seen = -1;
        sendAliasResult(context, null);
    }

    /** The tags are not kept: nothing asks for them back. */
    public static synchronized void setTags(Context context, int sequence, Set<String> newTags) {
        sendTagsResult(context);
    }

    public static synchronized void deleteTags(Context context, int sequence, Set<String> oldTags) {
        sendTagsResult(context);
    }

    private static synchronized void startPolling(Context context) {
        if (poller != null || alias == null || !initialized || stopped) {
            return;
        }
        final Context appContext = context.getApplicationContext();
        poller = new Thread(new Runnable() {
            @Override
            public void run() {
                poll(appContext);
            }
        }, "JPush poll");
        poller.setDaemon(true);
        poller.start();
    }

    /** Until the alias is deleted or push stopped: ask the cloud, deliver what it has, wait. */
    private static void poll(final Context context) {
        Handler main = new Handler(Looper.getMainLooper());
        while (true) {
            String asked;
            String url;
            synchronized (JPushInterface.class) {
                if (alias == null || stopped) {
                    poller = null;
                    return;
                }
                asked = alias;
                url = JZNetContacts.getBaseUrl() + "/jpush/messages?alias=" + URLEncoder.encode(alias, StandardCharsets.UTF_8)
                        + (seen < 0 ? "" : "&after=" + seen);
            }
            try {
                JSONObject answer = new JSONObject(get(url));
                synchronized (JPushInterface.class) {
                    if (asked.equals(alias)) {
                        seen = answer.getInt("last");
                    }
                }
                JSONArray messages = answer.getJSONArray("messages");
                for (int i = 0; i < messages.length(); i++) {
                    final JSONObject m = messages.getJSONObject(i);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            deliverCustomMessage(context, m.optString("Id"), m.optString("Title"),
                                    m.optString("Content"), m.optString("Extras"));
                        }
                    });
                }
            } catch (IOException | JSONException e) {
                log("poll: " + e);
            }
            try {
                Thread.sleep(POLL_MILLIS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }

    /** Delivers a custom message, as the push server would, while the device is registered and running. */
    private static synchronized void deliverCustomMessage(Context context, String messageId, String title,
                                                          String message, String extras) {
        if (!initialized || stopped) {
            return;
        }
        send(context, new Intent().putExtra(EXTRA_CALLBACK, CALLBACK_MESSAGE)
                .putExtra(EXTRA_MSG_ID, messageId)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_MESSAGE, message)
                .putExtra(EXTRA_EXTRA, extras));
    }

    private static void sendConnected(Context context, boolean connected) {
        send(context, new Intent().putExtra(EXTRA_CALLBACK, CALLBACK_CONNECTED)
                .putExtra(EXTRA_CONNECTION_CHANGE, connected));
    }

    private static void sendAliasResult(Context context, String alias) {
        send(context, new Intent().putExtra(EXTRA_CALLBACK, CALLBACK_ALIAS)
                .putExtra(EXTRA_ALIAS, alias)
                .putExtra(EXTRA_ERROR_CODE, 0));
    }

    private static void sendTagsResult(Context context) {
        send(context, new Intent().putExtra(EXTRA_CALLBACK, CALLBACK_TAGS)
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
