package com.jz.jpush;

import com.jz.jpush.db.MessageInfo;

/**
 * Carries the saved MessageInfo from JPushReceiver to EventBus subscribers.
 */
public class PushMessageEvent {

    private MessageInfo data;

    public PushMessageEvent(MessageInfo data) {
        this.data = data;
    }

    public MessageInfo getData() {
        return data;
    }
}
