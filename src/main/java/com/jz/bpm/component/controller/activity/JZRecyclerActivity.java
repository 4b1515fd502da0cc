/*
 * Abstract base activity that wraps a RecyclerView in a pull-to-refresh frame and leaves data
 * loading to subclasses. onCreate inflates the layout, configures the frame and its Material
 * header, and attaches the adapter from getAdapter plus any head and bottom views. It also
 * schedules autoRefreshOnce shortly after creation. Pulling down calls getData; the subclass
 * closes the header with refreshComplete, and a GETDATA_ERROR completion does so automatically.
 * While scrolling, the frame is enabled only when the first item is fully visible, and
 * positionChange receives the fully visible range. The model from getModle is stored in
 * onCreateData and released in onDestroy.
 */
package com.jz.bpm.component.controller.activity;

import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jz.bpm.R;
import com.jz.bpm.common.base.JZBaseModel;
import com.jz.bpm.common.base.activity.JZBaseToolbarActivity;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZNetRequestListener;
import com.jz.bpm.component.controller.DisplayManager;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;

/**
 * Activity:RecyclerActivity
 * <p>
 * 整合了底层下拉刷新控件
 * 整合了RecyclerView,可获取其状态及操作接口
 * 整合了一个默认背景图片
 * 整合了 Model 类
 *
 */
public abstract class JZRecyclerActivity extends JZBaseToolbarActivity implements PtrHandler, JZNetRequestListener {

    public static final String TAG = "JZRecyclerActivity";
    /**
     * 未实现
     */
    private  int orientation = Integer.MIN_VALUE;
    /**
     * 启用下拉刷新控件，直接启用控件并不显示刷新控件
     */
    private  boolean PtrFrameLayoutEnable = true;
    /**
     * 下拉刷新控件
     */
    protected PtrClassicFrameLayout mPtrFrameLayout;
    /**
     * 列表
     */
    protected RecyclerView recyclerView;
    /**
     * 适配器
     */
    protected RecyclerView.Adapter mAdapter;
    /**
     * 预留数据源，可用来关联recycleView 刷新
     */
    protected JZBaseModel mBaseModel;
    /**
     * 布局管理器
     */
    protected  LinearLayoutManager mLayoutManager;
    /**
     * 空页面
     */
    protected ImageView NullPage;
    /**
     * 预留创建数据
     *
     * @throws Exception
     */
    @Override
    public void onCreateData() throws Exception {
        // The model is obtained after the superclass's data setup; onDestroy later calls its
        // onDestroy.
        super.onCreateData();
        mBaseModel = getModle();
    }

    /**
     * 自定义RecyclerView样式
     *
     * @param recyclerView
     */
    protected void customRecyclerView(RecyclerView recyclerView) {
    }

    /**
     * 自定义下拉刷新框架
     *
     * @param ptrClassicFrameLayout
     */
    protected void customPtrClassicFrameLayout(PtrClassicFrameLayout ptrClassicFrameLayout) {

    }

    /**
     * 自定义背景控件
     *
     * @param imageView
     */
    protected void customBG(View imageView) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must supply the bg, nullPage, ptr_frame, recyclerView, head_bg and bottom_bg
        // ids that the lookups below cast and use.
        setContentView(R.layout.activity_recycler);

        customBG(findViewById(R.id.bg));

        NullPage = (ImageView) findViewById(R.id.nullPage);

        mPtrFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame);
        //初始化下拉效果
        mPtrFrameLayout.setPtrHandler(this);
        mPtrFrameLayout.setLastUpdateTimeRelateObject(this);
        // Resistance 1.7 divides finger travel, and ratio 1.2 requires pulling the header to 1.2
        // times its height. With a 100px header that is 120px of offset, about 204px of finger
        // movement.
        mPtrFrameLayout.setResistance(1.7f);
        mPtrFrameLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrameLayout.setDurationToClose(200);
        mPtrFrameLayout.setDurationToCloseHeader(600);
        // False starts the refresh on release rather than as soon as the threshold is passed, and
        // the header is not kept in view while refreshing.
        mPtrFrameLayout.setPullToRefresh(false);
        mPtrFrameLayout.setKeepHeaderWhenRefresh(false);

        // Posted rather than called directly so that it runs after onCreate returns, when the
        // header, adapter and listeners below are in place.
        mPtrFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                autoRefreshOnce();
            }
        }, 100);

        // header
        final MaterialHeader header = new MaterialHeader(this);
        int[] colors = getResources().getIntArray(R.array.google_colors);
        header.setColorSchemeColors(colors);
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams.WRAP_CONTENT));
        // Adds 15dp above and 10dp below the spinner, converted to pixels.
        header.setPadding(0, DisplayManager.dp2px(15.0f), 0, DisplayManager.dp2px(10.0f));
        header.setPtrFrameLayout(mPtrFrameLayout);
        mPtrFrameLayout.setHeaderView(header);
        mPtrFrameLayout.addPtrUIHandler(header);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // The adapter from getAdapter is not stored in mAdapter here; a subclass keeps its own
        // reference if it needs one.
        recyclerView.setAdapter(getAdapter());

        if (setItemAnimator() != null) {
            recyclerView.setItemAnimator(setItemAnimator());
        } else {
            recyclerView.setItemAnimator(new DefaultItemAnimator());
        }
        // This manager is not stored in mLayoutManager, so the position logic in onScrolled runs
        // only if a subclass assigns mLayoutManager.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));


        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                callOnScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                callOnScrolled(recyclerView, dx, dy);
                if (mLayoutManager != null) {
                    try {
                        int FirstCompletelyVisibleItemPosition = mLayoutManager.findFirstCompletelyVisibleItemPosition();
                        if (PtrFrameLayoutEnable) {
                            // Pull-down is allowed only when item 0 is fully visible, so a pull in
                            // mid-list scrolls instead. For example, a first fully visible
                            // position of 3 disables the frame and 0 enables it. Skipped after
                            // setmPtrFrameLayoutEnable(false).
                            mPtrFrameLayout.setEnabled(FirstCompletelyVisibleItemPosition == 0);
                        }
                        int LastCompletelyVisibleItemPosition = mLayoutManager.findLastCompletelyVisibleItemPosition();
                        positionChange(FirstCompletelyVisibleItemPosition, LastCompletelyVisibleItemPosition);
                    } catch (Exception e) {
                        // Exceptions from the position lookups or positionChange are printed and
                        // swallowed, so they never leave the scroll callback.
                        e.printStackTrace();
                    }
                }
            }
        });

        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                callOnTouch(v, event);
                // Returning false leaves the event unconsumed, so the RecyclerView still handles
                // its own scrolling.
                return false;
            }
        });
        // The subclass hooks run after the defaults above, so anything they set overrides them.
        customRecyclerView(recyclerView);
        customPtrClassicFrameLayout(mPtrFrameLayout);

        View headView = addHeadView();
        // Head and bottom views are optional; a null return skips adding them.
        if (headView != null) {
            LinearLayout head_bg = (LinearLayout) findViewById(R.id.head_bg);
            head_bg.addView(headView);
        }

        View bottomView = addBottomView();
        if (bottomView != null) {
            LinearLayout bottom_bg = (LinearLayout) findViewById(R.id.bottom_bg);
            bottom_bg.addView(bottomView);

        }
    }

    public void callOnScrollStateChanged(RecyclerView recyclerView, int newState) {
    }

    public void callOnScrolled(RecyclerView recyclerView, int dx, int dy) {
    }

    public void callOnTouch(View v, MotionEvent event) {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * 必须继承的内部函数接口（函数一）
     * 对RecyclerView 内部使用的adapter 进行初始化（填入）
     */
    public abstract RecyclerView.Adapter getAdapter();

    /**
     * 自定义条目动画，返回 null 时使用默认动画
     *
     * @return
     */
    public RecyclerView.ItemAnimator setItemAnimator() {
        return null;
    }

    public View addHeadView() {
        return null;
    }

    public View addBottomView() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Views are nulled after the superclass teardown. refreshComplete and setPageNull check
        // for null, so callbacks arriving after this do nothing.
        recyclerView = null;
        mLayoutManager = null;
        mPtrFrameLayout = null;
        if(mBaseModel != null){
            mBaseModel.onDestroy();
        }
        mBaseModel = null;
        NullPage = null;
    }


    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
        // Lets a pull begin only when the content cannot scroll up any further.
        return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, view, view1);
    }

    /**
     * 下拉刷新，要做的事情
     *
     * @param ptrFrameLayout
     */
    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        // Refreshing is left entirely to the subclass's getData, which must end with
        // refreshComplete to close the header.
        getData();
    }

    protected abstract void autoRefreshOnce();

    public abstract void getData();

    public abstract void update();

    public abstract JZBaseModel getModle();

    /**
     * Recycleview 显示区域改变
     *
     * @param FirstVisibleItem
     * @param LastVisibleItem
     */
    public abstract void positionChange(int FirstVisibleItem, int LastVisibleItem);

    /**
     * Requires onCreate to have run, since mPtrFrameLayout is used without a null check. The
     * stored flag stops onScrolled from re-enabling the frame.
     */
    public void setmPtrFrameLayoutEnable(boolean enable) {
        PtrFrameLayoutEnable = enable;
        mPtrFrameLayout.setEnabled(enable);
    }

    protected void refreshComplete() {
        if (mPtrFrameLayout != null) {
            mPtrFrameLayout.refreshComplete();
        }
    }

    protected void setPageNull(boolean isNull) {
        // Does nothing when either view is gone, for example after onDestroy.
        if (recyclerView != null) {
            if (NullPage != null) {
                if (isNull) {
                    NullPage.setVisibility(View.VISIBLE);
                } else {
                    NullPage.setVisibility(View.GONE);
                }
            }
        }
    }

    public static final String ORDER_INIT_FINISH = "INIT_FINISH";

    @Override
    public void onEventMainThread(EventOrder eventOrder) {
        super.onEventMainThread(eventOrder);
    }

    @Override
    public void onEvent(EventOrder event) {
        super.onEvent(event);
    }

    @Override
    public void onDownLoadComplete(String reqsName, EventOrder eventOrder) {
        // Only the error name is handled here, by closing the refresh header; subclasses that
        // override this need to call super to keep that behavior.
        if (reqsName.equals("GETDATA_ERROR")) {
            refreshComplete();
        }
    }

}
