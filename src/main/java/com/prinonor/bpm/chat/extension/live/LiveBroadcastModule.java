/*
 * Bundles the live broadcast feature as an IM kit extension module. On init it registers
 * LiveBroadcastMessage as a message type and installs an item provider carrying the message click
 * listener. For group conversations it offers a LiveBroadPlugin carrying the plugin click
 * listener. Which listeners are present depends on the constructor used, and an absent one makes
 * its taps do nothing. The connect, disconnect, attach, detach and received-message callbacks have
 * empty bodies.
 */
package com.prinonor.bpm.chat.extension.live;

import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

public class LiveBroadcastModule implements IExtensionModule {
    private LiveBroadcastClickListener castClickListener;
    private LiveBroadcastPluginClickListener pluginClickListener;

    public LiveBroadcastModule() {
    }

    public LiveBroadcastModule(LiveBroadcastClickListener castClickListener) {
        this.castClickListener = castClickListener;
    }

    public LiveBroadcastModule(LiveBroadcastPluginClickListener pluginClickListener) {
        this.pluginClickListener = pluginClickListener;
    }

    public LiveBroadcastModule(LiveBroadcastClickListener castClickListener, LiveBroadcastPluginClickListener pluginClickListener) {
        this.castClickListener = castClickListener;
        this.pluginClickListener = pluginClickListener;
    }

    @Override
    public void onInit(String appKey) {
        //如果只需要修改监听部分，继承 LiveBroadcastMessageItemProvider 之后，修改 onItemClick 方法即可
        RongIM.registerMessageType(LiveBroadcastMessage.class);

        // The provider is created once here with the listener held at that moment, so
        // castClickListener has to be supplied through a constructor.
        RongIM.registerMessageTemplate(new LiveBroadcastMessageItemProvider(castClickListener));
    }

    @Override
    public List<IEmoticonTab> getEmoticonTabs() {
        return null;
    }

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        List<IPluginModule> pluginModuleList = new ArrayList<>();
        // Only group conversations get the plugin; any other type gets an empty list.
        // conversationType must be non-null, since equals is called on it.
        if (conversationType.equals(Conversation.ConversationType.GROUP)) {
            pluginModuleList.add(new LiveBroadPlugin(pluginClickListener));
        }
        return pluginModuleList;
    }

    @Override
    public void onDisconnect() {

    }

    @Override
    public void onConnect(String token) {

    }

    @Override
    public void onAttachedToExtension(RongExtension extension) {

    }

    @Override
    public void onDetachedFromExtension() {

    }

    @Override
    public void onReceivedMessage(Message message) {

    }
}
