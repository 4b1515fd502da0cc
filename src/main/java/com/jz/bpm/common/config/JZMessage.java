package com.jz.bpm.common.config;

/**
 * 消息常数类,用于http回调和EventBus发送信息
 * 
 */
public class JZMessage {
	/**
	 * Get Data
	 */
	public static int GET_DATA = 0;
	/**
	 * Get More Data
	 */
	public static  int GET_MORE = 1;

}
