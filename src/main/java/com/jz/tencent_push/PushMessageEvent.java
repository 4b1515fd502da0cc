/*
 * EventBus payload carrying a MessageInfo that TencentMsgReceiver has just stored.
 */
package com.jz.tencent_push;

import com.jz.tencent_push.db.MessageInfo;

public class PushMessageEvent {
    private MessageInfo data;

    public PushMessageEvent(MessageInfo data) {
        this.data = data;
    }

    public MessageInfo getData() {
        return data;
    }
}
