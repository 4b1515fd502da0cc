package com.prinonor.bpm.functionNavigation.form.listViewController.loadmore;

import android.view.View;
import android.widget.AbsListView;

/**
 * A paging list view. Each page's outcome is reported through loadMoreFinish or loadMoreError.
 * Handlers receive this container so they can report back, and UI handlers redraw the footer for
 * each state.
 */
public interface LoadMoreContainer {

    /**
     * 完成加载，更新 UI 。根据 empty 的值来更新相应的 UI 定义
     *
     * @param emptyResult 标识 adapter 中的数据是否为空
     * @param hasMore     标识是否具有加载更多的功能，即是否还有下一页
     */
    void loadMoreFinish(boolean emptyResult, boolean hasMore);

    /**
     * 加载出错，显示错误提示，并点击后执行重新加载操作
     */
    void loadMoreError(int errorCode, String errorMessage);

    /**
     * 设置加载更多的处理接口
     */
    void setLoadMoreHandler(LoadMoreHandler handler);

    /**
     * 设置底部加载更多时 UI 的处理接口
     * <p/>
     * 该接口用于控制加载更多过程中，不同状态逻辑下的 UI 处理
     */
    void setLoadMoreUIHandler(LoadMoreUIHandler handler);

    /**
     * 设置是否在初始化时调用 loadMore 用于加载第一页数据
     */
    void setAutoLoadMore(boolean autoLoadMore);

    /**
     * 设置初始化时是否显示加载的Loading view
     */
    void setShowLoadingForFirstPage(boolean showLoading);

    /**
     * 设置滚动监听
     */
    void setOnScrollListener(AbsListView.OnScrollListener onScrollListener);


    /**
     * 设置自定义Loadmore View
     */
    void setLoadMoreView(View v);
}
