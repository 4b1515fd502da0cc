package com.jz.tencent_push;

/**
 * 消息的阅读状态发生改变
 */
public class MsgReadStateChangeEvent {

}
