/*
 * Single callback for fetching the next page, given the requesting LoadMoreContainer.
 */
package com.prinonor.bpm.functionNavigation.form.listViewController.loadmore;

public interface LoadMoreHandler {

    /**
     * 再次点击加载更多或者自动加载下一页时，会调用该接口
     */
    void onLoadMore(LoadMoreContainer loadMoreContainer);

}
