/*
 * Shows a report as a vertical data list plus a resizable comparison list, and offers static
 * launchers that route a report template either to the Excel screen or to the vertical flow. A
 * launcher builds a JZReportBusiness, stores it in the global business map under the template id,
 * and starts an activity with that id in the "TplId" extra. onCreate reads the id back to fetch
 * that business, then wires a private EventBus shared by the presenter, the pull-to-refresh frame
 * and both recycler views; onDestroy unsubscribes and tears them down. Orders from
 * ReportMenuFragment arrive on the main thread and open query, column-choice, sort, total, chart
 * or Excel screens. Vertical drags on the tap view resize the comparison list.
 */
package com.jz.bpm.module.report.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.jz.bpm.R;
import com.jz.bpm.common.base.JZBaseBusiness;
import com.jz.bpm.common.base.activity.JZBaseViewActivity;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZDefaultCallbackListener;
import com.jz.bpm.component.controller.DisplayManager;
import com.jz.bpm.component.controller.UserManager;
import com.jz.bpm.component.controller.fragment.ListDialogFragment;
import com.jz.bpm.component.presenter.JZFocusPresenter;
import com.jz.bpm.component.presenter.JZFocusPresenterImpl;
import com.jz.bpm.component.presenter.JZToolbarPresenter;
import com.jz.bpm.component.presenter.JZToolbarPresenterImpl;
import com.jz.bpm.component.view.JZFocusViewInterface;
import com.jz.bpm.component.view.NullPageViewInterfaceImpl;
import com.jz.bpm.component.view.PrtFrameLayoutViewInterface;
import com.jz.bpm.component.view.PrtFrameLayoutViewInterfaceImpl;
import com.jz.bpm.component.view.RecyclerViewInterface;
import com.jz.bpm.component.view.RecyclerViewInterfaceImpl;
import com.jz.bpm.module.menu.controller.activity.LeadFirstActivity;
import com.jz.bpm.module.report.JZReportBusiness;
import com.jz.bpm.module.report.entities.IntegrateReportBean;
import com.jz.bpm.module.report.presenter.ReportPresenter;
import com.jz.bpm.module.report.presenter.ReportPresenterVerticalImpl;
import com.jz.bpm.module.report.ui.fragments.ReportChartFragment;
import com.jz.bpm.module.report.ui.fragments.ReportMenuFragment;
import com.jz.bpm.module.report.ui.fragments.ReportTotalDialogFragment;
import com.jz.bpm.module.report.view.ReportVerticalViewInterface;
import com.jz.bpm.util.DataUtil;
import com.jz.bpm.util.EventBusUtil;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class ReportVerticalActivity extends JZBaseViewActivity
        implements
        ReportVerticalViewInterface,
        JZDefaultCallbackListener,
        View.OnClickListener,
        View.OnTouchListener,
        JZFocusViewInterface,
        GestureDetector.OnGestureListener {

    /**
     * Private bus created in onCreate; the focus presenter, report presenter, refresh frame and
     * both recycler views are all built on this one instance.
     */
    EventBus mUiBus;
    String reportTplId;
    /**
     * Fetched from the global map by reportTplId in onCreate, so newReportBusiness must have
     * stored it before this activity starts; the menu orders below read columns, action, instance
     * id and query from it.
     */
    JZReportBusiness mBusiness;

    ReportPresenter reportVerticalPresenter;

    RecyclerViewInterface dataRecyclerView;
    RecyclerViewInterface contrastRecyclerView;
    PrtFrameLayoutViewInterface prtFrameLayoutView;
    JZToolbarPresenter toolbarPresenter;

    NullPageViewInterfaceImpl nullPageViewInterface;

    JZFocusPresenter focusPresenter;

    View tap;

    /**
     * Uses the Excel screen only when the cached integrate template for this id has report type 3;
     * ids missing from the cache and all other types take the vertical launcher.
     */
    public static void toReportActivity(String reportTplID, String actionName, String instanceId, String data, Activity activity) {
        UserManager.getDefault(activity);
        if (UserManager.integrateReportTplList.containsKey(reportTplID)) {
            UserManager.getDefault(activity);
            IntegrateReportBean reportTpl = UserManager.integrateReportTplList.get(reportTplID);
            // report type 3 is shown as an Excel report
            if(reportTpl.getReportType() == 3){
                ReportExcelActivity.toReportActivity(reportTplID, actionName, instanceId, data, activity);
                return;
            }
        }
        toReportVerticalActivity(reportTplID, actionName, instanceId, data, activity);
    }

    public static void toReportVerticalActivity(String reportTplID, String actionName, String instanceId, String data, Activity activity) {
        toReportVerticalActivity(reportTplID, actionName, instanceId, data, null, activity, false);
    }

    public static void toReportVerticalActivity(String reportTplID, String actionName, String instanceId, String data, String[] chooseToShowList, Activity activity, boolean isFocus) {
        toReportVerticalActivity(reportTplID, actionName, instanceId, data, chooseToShowList, activity, isFocus, null);
    }

    /**
     * The business is registered before the intent is sent because the started screen looks it up
     * by the id in the TplId extra. The target here is ReportVerticalOldActivity, and the launch
     * uses request code 1.
     */
    public static void toReportVerticalActivity(String reportTplID, String actionName, String instanceId, String data, String[] chooseToShowList, Activity activity, boolean isFocus, String listViewId) {
        newReportBusiness(activity, reportTplID, actionName, instanceId, data, chooseToShowList, isFocus, listViewId);
        Intent intent = new Intent();
        intent.putExtra("TplId", reportTplID);
        intent.setClass(activity, ReportVerticalOldActivity.class);
        activity.startActivityForResult(intent, 1);
    }

    /**
     * put overwrites any business stored earlier under the same template id, so a screen opened
     * afterwards for that id picks up this newest one.
     */
    public static JZBaseBusiness newReportBusiness(Context context, String reportTplID, String actionName, String instanceId, String data, String[] chooseToShowList, boolean isFocus, String listViewId) {
        JZReportBusiness bussiness = new JZReportBusiness(context, reportTplID, actionName, instanceId, data, DataUtil.stringArrayToArrayList(chooseToShowList), isFocus, listViewId);
        GlobalVariable.getFindBusinessById().put(reportTplID, bussiness);
        return bussiness;
    }

    /**
     * Posting-thread delivery is ignored; every order this screen reacts to is handled in
     * onEventMainThread.
     */
    @Override
    public void onEvent(EventOrder event) {

    }

    @Override
    public void onEventMainThread(EventOrder event) {
        super.onEventMainThread(event);
        // Only orders whose sender equals ReportMenuFragment's simple class name are handled; the
        // super call above runs first so the base class still sees every event.
        if (event.getSender().equals(ReportMenuFragment.class.getSimpleName())) {
            if (event.getOrder().equals("SIFT")) {
                ReportQueryTabActivity.toReportQueryTabActivity(this, reportTplId);
            } else if (event.getOrder().equals("HIDE")) {
                // HIDE and STRESS open a dialog over the column names, preloaded with the
                // presenter's current show or stress list.
                ListDialogFragment fragment = ListDialogFragment.newInstance(mBusiness.getColumnsEntityName(), reportVerticalPresenter.getChooseToShowList(), "请选择要显示的内容", "HIDE", true, 3);
                fragment.show(getSupportFragmentManager(), "hide");
            } else if (event.getOrder().equals("STRESS")) {
                ListDialogFragment fragment = ListDialogFragment.newInstance(mBusiness.getColumnsEntityName(), reportVerticalPresenter.getStressShowList(), "请选择要突出的内容", "STRESS", true, 3);
                fragment.show(getSupportFragmentManager(), "stress");
            } else if (event.getOrder().equals("DESC")) {
                // DESC and ASC use the dialog form without a current list, asking for the sort
                // column.
                ListDialogFragment fragment = ListDialogFragment.newInstance(mBusiness.getColumnsEntityName(), "请选择降序排序依据", "DESC");
                fragment.show(getSupportFragmentManager(), "desc");
            } else if (event.getOrder().equals("ASC")) {
                ListDialogFragment fragment = ListDialogFragment.newInstance(mBusiness.getColumnsEntityName(), "请选择升序排序依据", "ASC");
                fragment.show(getSupportFragmentManager(), "ListDialog");
            } else if (event.getOrder().equals("EXCEL")) {
                // Reopens the same template on the Excel screen, passing the business's stored
                // query as the data argument.
                ReportExcelActivity.toReportActivity(reportTplId, mBusiness.getActionName(), mBusiness.getmInstanceId(), mBusiness.getmQuery(), ReportVerticalActivity.this);
            } else if (event.getOrder().equals("TOTAL")) {
                // The total dialog receives the instance extend data and the template data as JSON
                // strings made with the shared Gson instance.
                String data = GlobalVariable.gson.toJson(mBusiness.getInstanceExtendData());
                String tpl = GlobalVariable.gson.toJson(mBusiness.getReportTplDataBean());
                ReportTotalDialogFragment fragment = ReportTotalDialogFragment.newInstance(data, tpl);
                fragment.show(getSupportFragmentManager(), "total");
            } else if (event.getOrder().equals("CHART")) {
                ReportChartFragment fragment = ReportChartFragment.newInstance(reportTplId);
                fragment.show(getSupportFragmentManager(), "chart");
            }
        }

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void register() {
        // Subscribes on the private bus and again with a null bus argument, which EventBusUtil
        // resolves itself; unregister mirrors both calls.
        EventBusUtil.register(mUiBus, this, null);
        EventBusUtil.register(null, this, null);
    }

    @Override
    public void unregister() {
        EventBusUtil.unregister(mUiBus, this);
        EventBusUtil.unregister(null, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_report_vertical);
        mUiBus = new EventBus();
        // Registering here means this activity is already subscribed on mUiBus when the presenters
        // and views below are built on it.
        register();

        reportTplId = getIntent().getStringExtra("TplId");
        // The cast relies on newReportBusiness having stored a JZReportBusiness under this id.
        mBusiness = (JZReportBusiness) GlobalVariable.getFindBusinessById().get(reportTplId);

        nullPageViewInterface = new NullPageViewInterfaceImpl(findViewById(R.id.image_null_page));

        toolbarPresenter = new JZToolbarPresenterImpl((Toolbar) findViewById(R.id.toolbar), this);
        toolbarPresenter.initBG((FrameLayout) findViewById(R.id.content));
        toolbarPresenter.inflateMenu(R.menu.list_menu, this);

        focusPresenter = new JZFocusPresenterImpl(this, mUiBus);
        tap = findViewById(R.id.tap);
        findViewById(R.id.fab).setOnClickListener(this);
        findViewById(R.id.tap).setOnTouchListener(this);
        // onTouch forwards every tap-view event to mDetector, and this activity is also the
        // gesture listener that receives onScroll.
        mDetector = new GestureDetectorCompat(this, this);

        reportVerticalPresenter = new ReportPresenterVerticalImpl(this, mUiBus, reportTplId, focusPresenter);
        prtFrameLayoutView = new PrtFrameLayoutViewInterfaceImpl((PtrClassicFrameLayout) findViewById(R.id.ptr_frame), mUiBus, reportVerticalPresenter);

        // Only the data list is given the refresh frame; the comparison list is passed null and is
        // not tied to pull-to-refresh.
        contrastRecyclerView = new RecyclerViewInterfaceImpl((RecyclerView) findViewById(R.id.contrast_recyclerView), mUiBus, null, reportVerticalPresenter);
        dataRecyclerView = new RecyclerViewInterfaceImpl((RecyclerView) findViewById(R.id.recyclerView), mUiBus, prtFrameLayoutView, reportVerticalPresenter);
        // The same call showloading makes, so the screen begins in its loading state once all
        // views are wired.
        prtFrameLayoutView.postDelayed();

        LeadFirstActivity.toLeadFirstActivity(this, LeadFirstActivity.TIPS.CHAR);
    }

    @Override
    public void onDestroy() {
        // Unsubscribing comes first so no bus event reaches collaborators that are being
        // destroyed; each field is nulled after its own onDestroy.
        unregister();

        toolbarPresenter.onDestroy();
        toolbarPresenter = null;

        reportVerticalPresenter.onDestroy();
        reportVerticalPresenter = null;

        prtFrameLayoutView.onDestroy();
        prtFrameLayoutView = null;

        contrastRecyclerView.onDestroy();
        contrastRecyclerView = null;

        dataRecyclerView.onDestroy();
        dataRecyclerView = null;

        nullPageViewInterface.onDestroy();
        nullPageViewInterface = null;

        focusPresenter.onDestroy();
        focusPresenter = null;

        super.onDestroy();
    }

    @Override
    public void defaultCallback(String key, EventOrder event) {
        // Toolbar menu clicks arrive with the MenuItem as the event value.
        if (key.equals("ON_MENU_ITEM_CLICK")) {
            MenuItem menuItem = (MenuItem) event.getValue();
            if (menuItem.getItemId() == R.id.action_add) {
                reportVerticalPresenter.build();
            } else if (menuItem.getItemId() == R.id.action_more) {
                // The presenter's menu list must be set before showMenu so the shown menu reflects
                // the current report.
                toolbarPresenter.setMenuList(reportVerticalPresenter.getMenuList(), reportVerticalPresenter);
                toolbarPresenter.showMenu();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fab:
                ReportMenuFragment fragment = ReportMenuFragment.newInstance(reportTplId);
                fragment.show(getSupportFragmentManager(), ReportMenuFragment.class.getSimpleName());
                break;
        }
    }

    GestureDetectorCompat mDetector;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        mDetector.onTouchEvent(event);
        // Returning true consumes every touch on the tap view, so the detector also gets the move
        // events that follow the down event even though onDown returns false.
        return true;
    }

    @Override
    public void setIsFocus(boolean isFocus) {

    }

    @Override
    public boolean onDown(MotionEvent event) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    // direction of the current drag: -1 down, 1 up, 0 none
    int touchMoveType = 0;

    /**
     * distanceY is the previous minus the current finger position, so dragging up gives a positive
     * value that shrinks the comparison list and dragging down enlarges it.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        updataHeight(distanceY);
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    /**
     * The first step of a drag latches its direction in touchMoveType and delayTime clears it
     * after 100 ms; while latched, steps in the opposite direction are dropped, which filters
     * small back-and-forth jitter.
     */
    private void updataHeight(float change) {
        // A shrink step during a grow latch, or a grow step during a shrink latch, is ignored.
        if (
                (change < 0 && touchMoveType > 0)
                        ||
                        (change > 0 && touchMoveType < 0)
                ) {
            return;
        }

        if (change < 0 && touchMoveType == 0) {
            touchMoveType = -1;
            delayTime();
        }
        if (change > 0 && touchMoveType == 0) {
            touchMoveType = 1;
            delayTime();
        }

        // The cast truncates toward zero, so a step of 0.7 gives 0 and leaves the height
        // unchanged, while -3.9 gives -3.
        int distance = (int) (change);

        // Example: a 200 px list with change 12 becomes 188 px; with change -12 it becomes 212 px.
        int height = contrastRecyclerView.getHeight() - distance;

        // The result is kept between designedDP2px(30) and designedDP2px(500), so the list can
        // neither vanish nor grow past that bound.
        if (height < DisplayManager.designedDP2px(30)) {
            height = DisplayManager.designedDP2px(30);
        } else if (height > DisplayManager.designedDP2px(500)) {
            height = DisplayManager.designedDP2px(500);
        }

        // Layout params are only replaced on API 19 and later, with width MATCH_PARENT and the
        // clamped height; on older versions the drag changes nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
            l.height = height;
            contrastRecyclerView.setLayoutParams(l);
        }
    }

    /**
     * Each latch starts a new thread that sleeps 100 ms and then resets touchMoveType to 0, so a
     * drag may change direction again after that time; the reset is written from that worker
     * thread, not the UI thread.
     */
    public void delayTime() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(100);
                    touchMoveType = 0;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    @Override
    public void setTitle(String title) {
        toolbarPresenter.setTitle(title);
    }

    @Override
    public void refreshComplete() {
        prtFrameLayoutView.refreshComplete();
    }

    @Override
    public void showloading() {
        // Reuses the refresh frame's postDelayed, the same call onCreate makes for the first load.
        prtFrameLayoutView.postDelayed();
    }

    @Override
    public RecyclerView getContrastRecyclerView() {
        // Returns the wrapped RecyclerView so the presenter can fill it directly.
        return contrastRecyclerView.getRecyclerView();
    }

    @Override
    public RecyclerView getDataRecyclerView() {
        return dataRecyclerView.getRecyclerView();
    }

    @Override
    public void tapSetVisibility(boolean isShow) {
        tap.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void contrastRecyclerViewSetVisibility(boolean isShow) {
        // Hides or shows the inner RecyclerView itself, not the wrapper, and GONE frees its layout
        // space.
        contrastRecyclerView.getRecyclerView().setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void nullPagSetVisibility(boolean isShow) {
        nullPageViewInterface.isShow(isShow);
    }

    @Override
    public void setAddItemShow(boolean show) {
        toolbarPresenter.setAddItemShow(show);
    }

    @Override
    public void setRefreshEnable(boolean isEnable) {
        prtFrameLayoutView.setEnabled(isEnable);
    }
}
