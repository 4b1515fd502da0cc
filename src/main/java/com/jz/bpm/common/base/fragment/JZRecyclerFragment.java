/*
 * Builds a pull-to-refresh list page in onCreateView and drives it through abstract hooks. The
 * layout's views are wired up, then newData and getAdapter fill the RecyclerView. Scrolling
 * switches the pull gesture on or off and reports the fully visible range to positionChange. A
 * pull calls getDate, which must finish with refreshComplete; a GETDATA_ERROR download result ends
 * it here. Every view field is nulled in onDestroyView and every helper checks for null, so late
 * callbacks do nothing.
 */
package com.jz.bpm.common.base.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jz.bpm.R;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZNetRequestListener;
import com.jz.bpm.component.controller.DisplayManager;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;

/**
 * Fragment:RecyclerFragment，JZRecyclerActivity 的 Fragment 版本
 * <p>
 * 整合了标题栏、下拉刷新控件、RecyclerView、空页面图片和加载更多提示。
 * 视图建好后才调用 newData，再由 getAdapter 取得适配器；100ms 后调用 autoRefreshOnce。
 */
public abstract class JZRecyclerFragment extends JZBaseToolbarFragment implements PtrHandler, JZNetRequestListener {

    public static final String TAG = "JZRecyclerFragment";

    /**
     * 启用下拉刷新控件
     */
    private boolean PtrFrameLayoutEnable = true;
    /**
     * 下拉刷新控件
     */
    protected PtrClassicFrameLayout mPtrFrameLayout;
    /**
     * 列表
     */
    protected RecyclerView mRecyclerView;
    /**
     * 布局管理器
     */
    protected LinearLayoutManager mLayoutManager;
    /**
     * 空页面
     */
    protected ImageView NullPage;
    /**
     * 加载更多提示
     */
    protected TextView getMoreView;
    /**
     * 标题栏是否显示新建（action_add）菜单，在 onResume 时应用
     */
    protected boolean isShowAddItem = false;

    /**
     * The empty body makes the base onCreate skip newData; newData then runs on every
     * onCreateView, including each time the view is recreated.
     */
    @Override
    protected void onCreateData() {
        // newData needs the views, so it runs in onCreateView.
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is inflated without being attached; the fragment manager adds the returned
        // view.
        mView = inflater.inflate(R.layout.fragment_recycler, container, false);
        initToolbar((Toolbar) mView.findViewById(R.id.toolbar));

        NullPage = (ImageView) mView.findViewById(R.id.image_null_page);
        // The empty-page image starts hidden; subclasses show it with setPageNull(true) when a
        // load returns nothing.
        setPageNull(false);

        mPtrFrameLayout = (PtrClassicFrameLayout) mView.findViewById(R.id.ptr_frame);
        mPtrFrameLayout.setPtrHandler(this);
        mPtrFrameLayout.setLastUpdateTimeRelateObject(this);
        // A resistance of 1.7 divides the finger's travel, so a 170 px pull moves the content 100
        // px; the header must be pulled to 1.2 times its height to start a refresh.
        mPtrFrameLayout.setResistance(1.7f);
        mPtrFrameLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        // The frame closes in 200 ms, and the header closes in 600 ms after a refresh.
        mPtrFrameLayout.setDurationToClose(200);
        mPtrFrameLayout.setDurationToCloseHeader(600);
        // With pull-to-refresh off, the refresh starts on release rather than as soon as the pull
        // passes the threshold, and the header is not held open while refreshing.
        mPtrFrameLayout.setPullToRefresh(false);
        mPtrFrameLayout.setKeepHeaderWhenRefresh(false);

        final MaterialHeader header = new MaterialHeader(getActivity());
        // Header colours come from a resource array; the padding of 15 dp above and 10 dp below is
        // converted to pixels.
        int[] colors = getResources().getIntArray(R.array.google_colors);
        header.setColorSchemeColors(colors);
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams.WRAP_CONTENT));
        header.setPadding(0, DisplayManager.dp2px(15.0f), 0, DisplayManager.dp2px(10.0f));
        header.setPtrFrameLayout(mPtrFrameLayout);
        mPtrFrameLayout.setHeaderView(header);
        // The header is both set as the header view and registered as a UI handler, so it animates
        // with the pull state.
        mPtrFrameLayout.addPtrUIHandler(header);

        mRecyclerView = (RecyclerView) mView.findViewById(R.id.recyclerView);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // newData runs before getAdapter, so an adapter built in newData is ready to attach.
        newData();

        mRecyclerView.setAdapter(getAdapter());

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Scroll state changes are passed unchanged to the subclass hook.
                callOnScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // customRecyclerView may have replaced the layout manager (a grid is also linear).
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // These are positions of completely visible items, and they are NO_POSITION
                    // (-1) when no item is fully shown.
                    int first = manager.findFirstCompletelyVisibleItemPosition();
                    // This is skipped while setmPtrFrameLayoutEnable(false) is in force, so
                    // scrolling never turns the pull back on. Example: a first value of 3 disables
                    // it, scrolling back to 0 enables it, and an empty list (-1) also enables it.
                    if (PtrFrameLayoutEnable && mPtrFrameLayout != null) {
                        // Pull-to-refresh only while the first row is fully shown.
                        mPtrFrameLayout.setEnabled(first == 0 || first == RecyclerView.NO_POSITION);
                    }
                    // Called on every scroll callback; both values can be -1.
                    positionChange(first, manager.findLastCompletelyVisibleItemPosition());
                }
            }
        });
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                callOnTouch(v, event);
                // Returning false lets the RecyclerView still handle the touch, so the hook only
                // observes it.
                return false;
            }
        });

        // Hooks run after the defaults above, so subclass settings override them.
        customRecyclerView(mRecyclerView);
        customPtrClassicFrameLayout(mPtrFrameLayout);

        // The head and bottom containers are optional in the layout; if one is missing, the
        // subclass view for it is dropped.
        LinearLayout headBg = (LinearLayout) mView.findViewById(R.id.head_bg);
        View headView = addHeadView();
        if (headView != null && headBg != null) {
            headBg.addView(headView);
        }
        LinearLayout bottomBg = (LinearLayout) mView.findViewById(R.id.bottom_bg);
        View bottomView = addBottomView();
        if (bottomView != null && bottomBg != null) {
            bottomBg.addView(bottomView);
        }
        // The load-more text goes after the subclass bottom view and starts hidden; with no bottom
        // container it is never created, and the show and hide helpers then do nothing.
        if (bottomBg != null) {
            getMoreView = new TextView(getActivity());
            getMoreView.setGravity(Gravity.CENTER);
            int padding = DisplayManager.dp2px(8.0f);
            getMoreView.setPadding(padding, padding, padding, padding);
            getMoreView.setVisibility(View.GONE);
            bottomBg.addView(getMoreView);
        }

        // autoRefreshOnce runs on the main thread 100 ms after the view is built, once per
        // onCreateView.
        mPtrFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The view may already be gone when the delay ends.
                if (mPtrFrameLayout != null) {
                    autoRefreshOnce();
                }
            }
        }, 100);
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mToolbar != null) {
            // action_add changes only if the toolbar menu holds it; isShowAddItem is read here, so
            // a later change takes effect at the next onResume.
            MenuItem add = mToolbar.getMenu().findItem(R.id.action_add);
            if (add != null) {
                add.setVisible(isShowAddItem);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mRecyclerView = null;
        mLayoutManager = null;
        mPtrFrameLayout = null;
        NullPage = null;
        getMoreView = null;
    }

    /**
     * 自定义RecyclerView样式
     */
    protected void customRecyclerView(RecyclerView recyclerView) {
    }

    /**
     * 自定义下拉刷新框架
     */
    protected void customPtrClassicFrameLayout(PtrClassicFrameLayout ptrClassicFrameLayout) {
    }

    protected View addHeadView() {
        return null;
    }

    protected View addBottomView() {
        return null;
    }

    public void callOnScrollStateChanged(RecyclerView recyclerView, int newState) {
    }

    public void callOnTouch(View v, MotionEvent event) {
    }

    /**
     * 对RecyclerView 内部使用的adapter 进行初始化（填入）
     */
    public abstract RecyclerView.Adapter getAdapter();

    /**
     * Recycleview 显示区域改变
     */
    public abstract void positionChange(int FirstVisibleItem, int LastVisibleItem);

    /**
     * 首次进入页面时的刷新
     */
    protected abstract void autoRefreshOnce();

    /**
     * 获取数据（下拉刷新时调用）
     */
    protected abstract void getDate();

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
        // A pull is allowed only when the content cannot scroll further up, as the library's
        // default check decides.
        return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, content, header);
    }

    /**
     * 下拉刷新：子类在请求结束时调用 refreshComplete
     */
    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        // Each pull, like each postDelayed retry, leads into getDate.
        getDate();
    }

    /**
     * 请求失败时结束刷新；成功由子类处理
     */
    @Override
    public void onDownLoadComplete(String reqsName, EventOrder order) {
        // Other request names pass through untouched, so a subclass that overrides this should
        // call super to keep the error case.
        if ("GETDATA_ERROR".equals(reqsName)) {
            refreshComplete();
        }
    }

    public void setmPtrFrameLayoutEnable(boolean enable) {
        // The flag gates the scroll listener. Enabling takes effect at once, even away from the
        // top, until the next scroll checks the first row again.
        PtrFrameLayoutEnable = enable;
        if (mPtrFrameLayout != null) {
            mPtrFrameLayout.setEnabled(enable);
        }
    }

    protected void refreshComplete() {
        if (mPtrFrameLayout != null) {
            mPtrFrameLayout.refreshComplete();
        }
    }

    /**
     * 显示或隐藏空页面图片；视图销毁后不做任何事
     */
    protected void setPageNull(boolean isNull) {
        if (NullPage != null) {
            NullPage.setVisibility(isNull ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 正在加载下一页
     */
    protected void showGetMoreView() {
        if (getMoreView != null) {
            // One view switches between the loading text and the all-loaded text; hideGetMoreView
            // takes it out of the layout with GONE.
            getMoreView.setText("正在加载更多...");
            getMoreView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 全部数据已加载
     */
    protected void showGetAllDataView() {
        if (getMoreView != null) {
            getMoreView.setText("已加载全部数据");
            getMoreView.setVisibility(View.VISIBLE);
        }
    }

    protected void hideGetMoreView() {
        if (getMoreView != null) {
            getMoreView.setVisibility(View.GONE);
        }
    }

    /**
     * 350ms 后重新获取数据，用于数据还没准备好时稍后重试
     */
    protected void postDelayed() {
        // The frame is checked both when the retry is scheduled and when the 350 ms delay ends,
        // since the view may be destroyed in between.
        if (mPtrFrameLayout != null) {
            mPtrFrameLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mPtrFrameLayout != null) {
                        getDate();
                    }
                }
            }, 350);
        }
    }

    /**
     * 设置页面背景色
     */
    protected void setBgColor(int color) {
        // Colours the inflated root; before onCreateView or after onDestroyView nothing happens.
        if (mView != null) {
            mView.setBackgroundColor(color);
        }
    }
}
