package com.prinonor.bpm.common;

/**
 * What a view offers for a loading indicator and short messages.
 */
public interface IBaseView {
	/**
	 * show loading
	 * @param msg message
	 */
	void showLoading(String msg);
	
	/**
	 * Hide loading
	 */
	void hideLoading();

	/**
	 * 显示消息
	 * @param msg message
	 */
	void showMsg(String msg);
}
