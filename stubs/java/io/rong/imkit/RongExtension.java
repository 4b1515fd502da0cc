// Stand-in for the RongCloud IM SDK: RongExtension, the conversation input panel: a text input with a send button
// and one button per plugin of the registered extension modules.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class RongExtension extends LinearLayout {
    private final EditText input;
    private final LinearLayout pluginBar;
    private final List<IExtensionModule> attachedModules = new ArrayList<>();
    private final List<IPluginModule> plugins = new ArrayList<>();
    private Conversation.ConversationType conversationType;
    private String targetId;

    public RongExtension(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LinearLayout inputRow = new LinearLayout(context);
        input = new EditText(context);
        input.setId(com.prinonor.bpm.R.id.rc_edit_text);
        inputRow.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setId(com.prinonor.bpm.R.id.rc_send_toggle);
        send.setText("发送");
        send.setOnClickListener(v -> sendText());
        inputRow.addView(send);
        addView(inputRow);
        HorizontalScrollView scroller = new HorizontalScrollView(context);
        pluginBar = new LinearLayout(context);
        scroller.addView(pluginBar);
        addView(scroller);
    }

    /** Shows the plugins the modules offer for this conversation; their clicks get the fragment and this panel. */
    public void setConversation(Fragment fragment, Conversation.ConversationType type, String targetId) {
        detach();
        this.conversationType = type;
        this.targetId = targetId;
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            module.onAttachedToExtension(this);
            attachedModules.add(module);
            List<IPluginModule> offered = module.getPluginModules(type);
            if (offered != null) plugins.addAll(offered);
        }
        for (IPluginModule plugin : plugins) {
            Button button = new Button(getContext());
            button.setText(plugin.obtainTitle(getContext()));
            button.setCompoundDrawablesWithIntrinsicBounds(null, plugin.obtainDrawable(getContext()), null, null);
            button.setOnClickListener(v -> plugin.onClick(fragment, this));
            pluginBar.addView(button);
        }
    }

    /** Lets the modules go; called when the conversation screen closes. */
    public void detach() {
        for (IExtensionModule module : attachedModules) module.onDetachedFromExtension();
        attachedModules.clear();
        plugins.clear();
        pluginBar.removeAllViews();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every plugin gets each result with the raw request code, so plugins must tell their own
        // codes apart. The SDK's panel instead encodes the plugin's position in the code's upper
        // bits and passes the result, with the low byte as its code, only to that plugin.
        for (IPluginModule plugin : plugins) plugin.onActivityResult(requestCode, resultCode, data);
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    private void sendText() {
        String text = input.getText().toString();
        if (TextUtils.isEmpty(text.trim()) || conversationType == null) return;
        RongIM.getInstance().sendMessage(Message.obtain(targetId, conversationType, TextMessage.obtain(text)), null, null, null);
        input.setText("");
    }
}
