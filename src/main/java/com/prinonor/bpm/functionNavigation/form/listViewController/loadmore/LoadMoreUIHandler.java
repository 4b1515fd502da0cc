package com.prinonor.bpm.functionNavigation.form.listViewController.loadmore;

/**
 * Footer view callbacks, one per container state: loading, finished, error, and waiting for a tap
 * to load again.
 */
public interface LoadMoreUIHandler {

	/**
	 * 当加载过程中，会触发此方法；若根据 loadMoreView 做相应的动作；
	 */
	void onLoading(final LoadMoreContainer container);

	/**
	 * 当加载完成后，会触发此方法；主要 根据 empty 值和 hasMore 值做一些相应的控制，比如自动加载更多的功能等
	 * 
	 * @param emptyResult
	 *            标识列表是否为空
	 * @param hasMore
	 *            表示是否具备加载更多功能
	 */
	void onLoadFinish(final LoadMoreContainer container, boolean emptyResult,
			boolean hasMore);

	/**
	 * 当加载错误时，会触发此方法；需要将 loadMoreView 做一些相应的处理
	 * 
	 * @param errorCode
	 *            错误码
	 * @param errorMessage
	 *            错误描述
	 */
	void onLoadError(final LoadMoreContainer container, int errorCode,
			String errorMessage);

	/**
	 * 当再次点击底部加载更多的view时，会触发该方法
	 */
	void onWaitToLoadMore(final LoadMoreContainer container);
}
