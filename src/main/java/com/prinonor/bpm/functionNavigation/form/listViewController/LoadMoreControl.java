/*
 * Binds a RecyclerView adapter to a LoadMoreRecyclerViewContainer and exposes the container's
 * paging, visibility and teardown through one object. Callers get an instance only through
 * initialize, which checks the view type before the constructor sets the adapter, the default
 * footer and an initial state of non-empty data with more pages. loadMoreFinish, setVisibility and
 * isVisible must be called before destroy, because they use the container field without a null
 * check.
 */
package com.prinonor.bpm.functionNavigation.form.listViewController;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.prinonor.bpm.functionNavigation.form.listViewController.loadmore.LoadMoreHandler;
import com.prinonor.bpm.functionNavigation.form.listViewController.loadmore.LoadMoreRecyclerViewContainer;

public class LoadMoreControl {

    LoadMoreRecyclerViewContainer loadMoreRecyclerViewContainer;

    public static LoadMoreControl initialize(Context context, View container, RecyclerView.Adapter adapter) {
        // A null context or a null adapter fails with the same RuntimeException as a wrong view
        // type.
        if (!(container instanceof LoadMoreRecyclerViewContainer) || context == null || adapter == null) {
            throw new RuntimeException("加载更多控件初始化失败,列表控件不是LoadMoreRecyclerViewContainer");
        }
        return new LoadMoreControl(context, ((LoadMoreRecyclerViewContainer) container), adapter);
    }


    private LoadMoreControl(Context context, LoadMoreRecyclerViewContainer container, RecyclerView.Adapter adapter) {

        this.loadMoreRecyclerViewContainer = container;
        container.setAdapter(adapter);
        //如果不用自己设置footer 就使用默认的
        container.useDefaultFooter();
        //初始状态：数据不为空，还有下一页
        container.loadMoreFinish(false, true);
    }

    public void setLoadMoreHandler(LoadMoreHandler loadMoreHandler) {
        if (loadMoreRecyclerViewContainer != null) {
            loadMoreRecyclerViewContainer.setLoadMoreHandler(loadMoreHandler);
        }
    }

    public void loadMoreFinish(boolean emptyResult, boolean hasMore) {
        loadMoreRecyclerViewContainer.loadMoreFinish(emptyResult, hasMore);
    }



    public void setVisibility(boolean isVisible) {
        loadMoreRecyclerViewContainer.setVisibility(isVisible);
    }

    public boolean isVisible() {
        return loadMoreRecyclerViewContainer.getVisibility() == View.VISIBLE;
    }

    /**
     * Clears the container's child views and drops the reference, after which setLoadMoreHandler
     * does nothing.
     */
    public void destroy() {
        if (loadMoreRecyclerViewContainer != null) {
            loadMoreRecyclerViewContainer.removeAllViews();
         }
        loadMoreRecyclerViewContainer = null;
     }
}
