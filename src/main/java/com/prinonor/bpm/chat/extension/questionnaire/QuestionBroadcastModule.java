/*
 * Extension module that plugs the questionnaire message into the chat kit. onInit registers the
 * message type and its item provider, passing the bubble click listener along. The remaining
 * lifecycle callbacks do nothing. It returns null for plugin modules and emoticon tabs, so it adds
 * no input-panel entries or emoticon tabs of its own.
 */
package com.prinonor.bpm.chat.extension.questionnaire;

import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.List;

public class QuestionBroadcastModule implements IExtensionModule {

    private QuestionBroadcastClickListener castClickListener;
    private QuestionBroadcastPluginClickListener pluginClickListener;

    public QuestionBroadcastModule() {
    }

    public QuestionBroadcastModule(QuestionBroadcastClickListener castClickListener) {
        this.castClickListener = castClickListener;
    }

    public QuestionBroadcastModule(QuestionBroadcastPluginClickListener pluginClickListener) {
        this.pluginClickListener = pluginClickListener;
    }

    public QuestionBroadcastModule(QuestionBroadcastClickListener castClickListener, QuestionBroadcastPluginClickListener pluginClickListener) {
        this.castClickListener = castClickListener;
        this.pluginClickListener = pluginClickListener;
    }

    /**
     * The provider is built with the listener captured at construction, so a module built without
     * one yields bubbles whose taps are ignored.
     */
    @Override
    public void onInit(String appKey) {

        RongIM.registerMessageType(QuestionBroadcastMessage.class);
        RongIM.registerMessageTemplate(new QuestionBroadcastMessageItemProvider(castClickListener));
    }

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        return null;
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

    @Override
    public void onConnect(String token) {

    }

    @Override
    public void onDisconnect() {

    }

    @Override
    public List<IEmoticonTab> getEmoticonTabs() {
        return null;
    }
}
