/*
 * Supplies an input-panel plugin entry with an icon and a fixed title. When tapped, it records the
 * hosting activity, conversation type and target id from the extension, then hands the fragment
 * and extension to a LiveBroadcastPluginClickListener. The listener can be given to the
 * constructor or set later through the setter. While the listener is null, taps only update the
 * recorded fields.
 */
package com.prinonor.bpm.chat.extension.live;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;

import com.prinonor.bpm.R;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

public class LiveBroadPlugin implements IPluginModule {
    public static final int REQUEST_CONTACT = 56;


    private LiveBroadcastPluginClickListener pluginClickListener;
    private Context context;
    private String targetId;
    private Conversation.ConversationType conversationType;

    public LiveBroadPlugin() {
    }

    public LiveBroadPlugin(LiveBroadcastPluginClickListener pluginClickListener) {
        this.pluginClickListener = pluginClickListener;
    }

    public LiveBroadcastPluginClickListener getPluginClickListener() {
        return pluginClickListener;
    }

    public void setPluginClickListener(LiveBroadcastPluginClickListener pluginClickListener) {
        this.pluginClickListener = pluginClickListener;
    }

    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.ic_live_plugin);
    }

    public String obtainTitle(Context context) {
        return "发起直播";
    }

    public void onClick(final Fragment currentFragment, final RongExtension extension) {
        // These three fields are overwritten on every tap, so they only ever hold the conversation
        // in which the plugin was most recently clicked.
        context = currentFragment.getActivity();
        conversationType = extension.getConversationType();
        targetId = extension.getTargetId();
        if (pluginClickListener != null) {
            pluginClickListener.onPluginClick(currentFragment, extension);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
