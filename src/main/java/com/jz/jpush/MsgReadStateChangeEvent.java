package com.jz.jpush;

/**
 * 消息已读状态变化事件
 */
public class MsgReadStateChangeEvent {
}
