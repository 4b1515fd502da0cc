/*
 * Chat input-panel plugin for starting a questionnaire. It supplies an icon and a fixed label, and
 * on each tap records the hosting activity, conversation type and target id before passing the tap
 * to an optional listener. The listener can come from the constructor or the setter, so it may be
 * replaced between taps, and all real handling of the tap lives in that listener.
 */
package com.prinonor.bpm.chat.extension.questionnaire;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;

import com.prinonor.bpm.R;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

public class QuestionBroadPlugin implements IPluginModule {

    public final static int REQUEST_CONTACT = 0x38;
    private Conversation.ConversationType conversationType;
    private String targetId;
    private Context context;
    private QuestionBroadcastPluginClickListener pluginClickListener;

    /**
     * Leaves the listener null, so until setPluginClickListener is called a tap is recorded and
     * otherwise ignored.
     */
    public QuestionBroadPlugin(){

    }
    public QuestionBroadPlugin(QuestionBroadcastPluginClickListener pluginClickListener) {
        this.pluginClickListener = pluginClickListener;
    }

    public QuestionBroadcastPluginClickListener getPluginClickListener() {
        return pluginClickListener;
    }

    public void setPluginClickListener(QuestionBroadcastPluginClickListener pluginClickListener) {
        this.pluginClickListener = pluginClickListener;
    }

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.ic_live_plugin);
    }

    @Override
    public String obtainTitle(Context context) {
        return "发起问卷调查";
    }

    /**
     * Each tap overwrites the stored fields, so they describe the conversation of the most recent
     * tap.
     */
    @Override
    public void onClick(Fragment currentFragment, final RongExtension extension) {
        this.context = currentFragment.getActivity();
        this.conversationType = extension.getConversationType();
        this.targetId = extension.getTargetId();

        if (pluginClickListener != null) {
            pluginClickListener.onPluginClick(currentFragment, extension);
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
