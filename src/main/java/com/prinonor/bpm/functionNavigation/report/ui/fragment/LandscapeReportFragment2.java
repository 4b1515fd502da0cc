/*
 * Shows a server-defined report as a paged grid and lets the user act on its rows. Locked columns
 * go to a left adapter and all other columns to a right adapter. initData sets up the toolbar and
 * a JZReportDataProcessor with 50 rows per page, then loads the template, the first page and the
 * form template in turn, and calls init only when the last step succeeds. init wires the header
 * menus, cell taps, sorting and paging, and packageReportData turns each page of JZReportLineModel
 * rows into CellData lists. Several fields hold shared state that every redraw reads through
 * updateUI and packageReportData: the locked column ids, the visibility list (aligned by index
 * with the template columns), the default sort lists, and the page, total and current rows. Page
 * and query changes reload through jumpToPage or refresh, and taps, toolbar buttons and column
 * buttons open forms, workflows or other reports, some of them through a pick step that returns in
 * onActivityResult.
 */
package com.prinonor.bpm.functionNavigation.report.ui.fragment;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.prinonor.bpm.BaseFragment;
import com.prinonor.bpm.ImageActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.common.GlobalVariable;
import com.prinonor.bpm.common.dataModels.JZActivityRequestCode;
import com.prinonor.bpm.common.dataModels.JZNotification;
import com.prinonor.bpm.common.net.RetrofitFactory;
import com.prinonor.bpm.common.service.JZDataService;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.customViews.popupmenu.OptionMenu;
import com.prinonor.bpm.customViews.popupmenu.OptionMenuView;
import com.prinonor.bpm.customViews.popupmenu.PopupMenuView;
import com.prinonor.bpm.functionNavigation.form.dataModels.FormPreSetValue;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZAttachmentsModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZBaseModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormDataProcessor;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormListCellModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZRoleActionModel;
import com.prinonor.bpm.functionNavigation.form.ui.activity.FormActivity;
import com.prinonor.bpm.functionNavigation.form.ui.activity.FormListActivity;
import com.prinonor.bpm.functionNavigation.report.dataModels.ButtonCellData;
import com.prinonor.bpm.functionNavigation.report.dataModels.CellData;
import com.prinonor.bpm.functionNavigation.report.dataModels.ColActionModel;
import com.prinonor.bpm.functionNavigation.report.dataModels.ColumnStyle;
import com.prinonor.bpm.functionNavigation.report.dataModels.DataObjs;
import com.prinonor.bpm.functionNavigation.report.dataModels.JZReportColumnCellModel;
import com.prinonor.bpm.functionNavigation.report.dataModels.JZReportDataProcessor;
import com.prinonor.bpm.functionNavigation.report.dataModels.JZReportFieldModel;
import com.prinonor.bpm.functionNavigation.report.dataModels.JZReportLineModel;
import com.prinonor.bpm.functionNavigation.report.dataModels.JZReportQueryModel;
import com.prinonor.bpm.functionNavigation.report.dataModels.JZReportTplModel;
import com.prinonor.bpm.functionNavigation.report.dataModels.ReportActionDataModel;
import com.prinonor.bpm.functionNavigation.report.dataModels.ReportSortColumnModel;
import com.prinonor.bpm.functionNavigation.report.dataModels.ReportToolbarBtnConfig;
import com.prinonor.bpm.functionNavigation.report.dataModels.ReportVisibleColumnModel;
import com.prinonor.bpm.functionNavigation.report.spinerPopWindow.AbstractSpinerAdapter;
import com.prinonor.bpm.functionNavigation.report.spinerPopWindow.SpinnerPopWindow;
import com.prinonor.bpm.functionNavigation.report.ui.activity.LandscapeReportActivity;
import com.prinonor.bpm.functionNavigation.report.ui.activity.ReportActivity;
import com.prinonor.bpm.functionNavigation.report.ui.activity.ReportAttachmentListActivity;
import com.prinonor.bpm.functionNavigation.report.ui.activity.ReportChartActivity2;
import com.prinonor.bpm.functionNavigation.report.ui.activity.ReportFilterActivity;
import com.prinonor.bpm.functionNavigation.report.ui.activity.ReportSelectColumnActivity;
import com.prinonor.bpm.functionNavigation.report.ui.adapter.GridReportSettingsAdapter;
import com.prinonor.bpm.functionNavigation.report.ui.adapter.ReportSelectedSortColumnAdapter;
import com.prinonor.bpm.functionNavigation.report.ui.adapter.ReportSortColumnAdapter;
import com.prinonor.bpm.functionNavigation.report.ui.adapter.ReportVisibleColumnAdapter;
import com.prinonor.bpm.functionNavigation.report.ui.customview.FlowLayout;
import com.prinonor.bpm.functionNavigation.report.ui.customview.GridLayout;
import com.prinonor.bpm.functionNavigation.workflow.dataModels.JZWFDataProcessor;
import com.prinonor.bpm.functionNavigation.workflow.dataModels.JZWFListCellModel;
import com.prinonor.bpm.functionNavigation.workflow.ui.activity.WorkFlowActivity;
import com.prinonor.bpm.functionNavigation.workflow.ui.activity.WorkFlowListActivity;
import com.prinonor.bpm.start.dataModels.JZNetDataModel;
import com.prinonor.bpm.start.dataModels.RoleAction;
import com.prinonor.bpm.utils.DensityUtils;
import com.prinonor.bpm.utils.DisplayUtil;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZFilesManager;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.algorithm.expressionEvaluator.ExpressionEvaluator;
import com.prinonor.bpm.utils.control.ToastControl;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LandscapeReportFragment2 extends BaseFragment {

    /**
     * Loading overlay, reached only through showLoading and hideLoading, which skip it when it is
     * null. hideLoading also ends the pull-to-refresh animation, so every load path needs exactly
     * one hideLoading when it finishes.
     */
    @BindView(R.id.progressBar)
    CustomProgressLayout progressLayout;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.gridLayout)
    GridLayout gridLayout;
    /**
     * Enabled state is recomputed at the end of each packageReportData call from the current page
     * number against getPageCount.
     */
    @BindView(R.id.nextBtn)
    ImageView nextBtn;
    @BindView(R.id.preBtn)
    ImageView preBtn;
    /**
     * Receives the one-based page number through the report_page_number string resource after each
     * page is packed.
     */
    @BindView(R.id.pageCountTv)
    TextView pageTv;
    /**
     * Hidden until init finds either a create permission for the object-to-add template or at
     * least one configured toolbar button; a tap opens the bottom sheet built by onAddBtnClickNew.
     */
    @BindView(R.id.addBtn)
    View addBtn;
    /**
     * Pull-to-refresh calls refresh(false), which reloads from page zero without the overlay;
     * hideLoading ends the refresh animation.
     */
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.function_bar)
    View functionBar;
    /**
     * Shows "rows shown so far/total" as built by packageReportData, or 0/0 when the data action
     * failed.
     */
    @BindView(R.id.currentCountTv)
    TextView currentCountTv;
    @BindView(R.id.detailTv)
    TextView detailTv;
    /**
     * Page-jump control, visible only in landscape. initData hides it in portrait, and
     * onConfigurationChanged keeps it in step with later rotations.
     */
    @BindView(R.id.jumpLayout)
    View jumpLayout;
    @BindView(R.id.jumpBtn)
    ImageView jumpBtn;
    /**
     * Full-screen toggle. The onClick handler flips isRequestLandscape and switches its icon
     * between the full-screen and cancel-full-screen drawables.
     */
    @BindView(R.id.requestOrientation)
    ImageView fullscreenBtn;

    private String title;
    /**
     * Each of these three popups is set to null in its own dismiss listener, so a non-null field
     * means a window was opened and not yet dismissed; onConfigurationChanged relies on this to
     * rebuild whichever one is showing.
     */
    private PopupWindow visibleColumnSettingsDialog;
    private PopupWindow sortColumnSettingsWindow;
    private PopupWindow settingsWindows;
    /**
     * Column id to template column. init rebuilds it, and callbacks use it to turn the id carried
     * by a ColumnStyle or a header menu back into the full column model.
     */
    private Map<String, JZReportColumnCellModel> columnCellModelMap = new HashMap<>();

    /**
     * Adapter type 0 is the locked (left) side and type 1 the scrolling (right) side; the side
     * argument of the GridLayout callbacks uses the same 0 and 1 to pick which adapter to read.
     */
    private GridLayout.Adapter leftAdapter;
    private GridLayout.Adapter rightAdapter;

    /**
     * Ids of locked columns. updateLeftColumn, updateRightColumn, packageReportData and
     * configGroupName all test this list, so a column's header and its cells always land on the
     * same side.
     */
    private List<String> frozenColumnsWithId = new ArrayList<>();
    private SpinnerPopWindow headerSpinnerPopWindow;

    private JZReportDataProcessor reportDataProcessor;
    /**
     * Zero-based page index, changed only after a reload succeeds; getCurrentPageNum adds one for
     * display and for page comparisons.
     */
    private int currentPage;
    /**
     * Row count reported by the server for the current query; getPageCount and the shown/total
     * text derive from it.
     */
    private int total;
    /**
     * Id of the column the rows are grouped by, or null when not grouped. When set,
     * packageReportData ends with configGroupName to draw the group labels.
     */
    private String groupColumnId;
    /**
     * Rows currently shown. The row index passed to the cell callbacks indexes this list, and it
     * is replaced wholesale on every successful reload.
     */
    private List<JZReportLineModel> currentPageData;
    private SpinnerPopWindow pageSpinnerPopWindow;
    /**
     * Parallel lists: the sort direction at index i belongs to the field map at index i. They seed
     * the header sort arrows and the sort dialog, and are rewritten when that dialog is confirmed.
     */
    private List<String> defaultSortField = new ArrayList<>();
    private List<String> defaultSortDirection = new ArrayList<>();
    /**
     * Id of the template's first column. Only cells of this column get the row's default data link
     * (underline, link colour and tap-to-open).
     */
    private String firstColumnId;

    /**
     * Set true by the role-action callbacks in init when the user may create objects of the
     * object-to-add template; onAddBtnClickNew shows the create row only when it is set.
     */
    private boolean showCreateFormOrWFItem;

    /**
     * One entry per template column, in template column order; updateUI and the visibility dialog
     * pair entry i with column i, so the list must stay aligned with getColumns.
     */
    private List<ReportVisibleColumnModel> columnVisibleConfigList = new ArrayList<>();
    /**
     * Same ReportVisibleColumnModel objects as the list, keyed by column id, so packageReportData
     * can check a field's visibility without an index.
     */
    private Map<String,ReportVisibleColumnModel> columnVisibleConfigMap = new HashMap<>();
    /**
     * Detached menu inflated from menu_report_more and never attached to the toolbar; its visible
     * items become the entries of the popup shown for the action_new toolbar item.
     */
    private MenuBuilder menuBuilder;
    private List<JZReportColumnCellModel> columnCellModelList = new ArrayList<>();
    /**
     * True while full-screen landscape is requested. The toggle button flips it, and fullScreen
     * writes it as well, so leaving label mode resets it.
     */
    private boolean isRequestLandscape;

    @Override
    protected int getLayoutResId() {
        // Layout inflated for this fragment; it must contain every view id bound above and used in
        // the @OnClick list.
        return R.layout.fragment_landscape_report2;
    }

    /**
     * Entry point once the view is bound. Sets up the toolbar and menus, builds the data processor
     * from the arguments, and starts the two-stage load that ends in init.
     */
    @Override
    protected void initData(View view) {
        // Registers for JZNotification events handled in onMessageEvent; onDestroyView unregisters
        // it, and the two calls must stay paired.
        EventBus.getDefault().register(this);
        // Hides the page-jump control when the fragment starts in portrait; in landscape it keeps
        // whatever the layout gives it.
        boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if(!landscape){
            if(null!=jumpLayout) jumpLayout.setVisibility(View.GONE);
        }

        // Expects reportTplId, reportInstanceId, queryString and title in the arguments bundle;
        // getArguments is dereferenced directly, so the fragment must be created with arguments.
        String reportTplId = getArguments().getString("reportTplId");
        String reportInstanceId = getArguments().getString("reportInstanceId");
        String queryString = (String) getArguments().get("queryString");
        title = getArguments().getString("title");
        titleTv.setText(title);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_close_black_16dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
                // Forces portrait before finishing, so the activity does not stay in the landscape
                // orientation set by the full-screen toggle.
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
               getActivity().finish();
           }
        });
        // grid_report supplies the action_label_mode and action_new items handled by the listener
        // below.
        toolbar.inflateMenu(R.menu.grid_report);
        toolbar.getMenu();
        // Builds a standalone menu, not part of the toolbar, so its items can be shown in a custom
        // PopupMenuView and retitled once the template is known.
        menuBuilder = new MenuBuilder(getContext());
        MenuInflater menuInflater = new MenuInflater(getContext());
        menuInflater.inflate(R.menu.menu_report_more,menuBuilder);
        // The label-mode item consumes the click by returning true. The action_new item opens the
        // popup and returns false, as does any other item.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();
                if (id == R.id.action_label_mode) {
                    changeToLabelMode();
                    return true;
                }else if(id == R.id.action_new){
                    // Each visible item of menuBuilder is wrapped in an OptionMenu, which keeps
                    // its id, so the click handler below can branch on action_report_create and
                    // action_to_list.
                    PopupMenuView popupMenuView = new PopupMenuView(getContext());
                    List<OptionMenu> optionMenuList = new ArrayList<>();
                    if(null!=menuBuilder&&null!=menuBuilder.getVisibleItems()) {
                        for (MenuItemImpl menuItem : menuBuilder.getVisibleItems()) {
                            optionMenuList.add(new OptionMenu(menuItem));
                        }
                    }
                    popupMenuView.setMenuItems(optionMenuList);
                    popupMenuView.setOnMenuClickListener(new OptionMenuView.OnOptionMenuClickListener() {
                        @Override
                        public boolean onOptionMenuClick(int position, OptionMenu menu) {
                            int id = menu.getId();
                            if(id == R.id.action_report_create){
                                createNewObjData();
                            }else if(id == R.id.action_to_list){
                                // Opens the list screen for the object-to-add template, using a
                                // form list or a workflow list according to its type.
                                JZReportTplModel.ObjectToAddModel objectToAddModel = reportDataProcessor.getReportTplModel().getObjectToAddModel();
                                if(objectToAddModel.getType().equals("form")){
                                    
                                    // The form branch adds its keys to this fragment's own
                                    // arguments bundle instead of a copy, so formListTitle and
                                    // formTplId stay in those arguments afterwards; the workflow
                                    // branch below uses a fresh bundle.
                                    Bundle bundle = getArguments();
                                    bundle.putString("formListTitle",objectToAddModel.getTplName());
                                    bundle.putString("formTplId",objectToAddModel.getTplId());
                                    Intent intent = new Intent(getContext(), FormListActivity.class);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }else if(objectToAddModel.getType().equals("workflow")){

                                    Bundle bundle = new Bundle();
                                    bundle.putString("title",objectToAddModel.getTplName());
                                    bundle.putString("WFTplId",objectToAddModel.getTplId());
                                    Intent intent = new Intent(getContext(), WorkFlowListActivity.class);
                                    intent.putExtras(bundle);
                                    startActivity(intent);

                                }
                            }
                            return true;
                        }
                    });
                    DisplayUtil.getScreenWidth(getContext());
                    // Anchors the popup under the toolbar's action_new view.
                    popupMenuView.showAtBottom(toolbar.findViewById(R.id.action_new));
                }
                return false;
            }
        });

        // A fresh processor per fragment. Its limit of 50 rows is the page size that getPageCount,
        // setCurrentCount and the page jumps all use.
        reportDataProcessor = new JZReportDataProcessor();
        reportDataProcessor.setReportTplId(reportTplId);
        reportDataProcessor.setReportInstanceId(reportInstanceId);
        reportDataProcessor.setQueryString(queryString);
        reportDataProcessor.setLimit(50);// 每页50条
        // Every exit of the nested done blocks below calls hideLoading, so the overlay shown here
        // is always taken down.
        showLoading();
        // First stage loads the report template and the first page. The second stage, started
        // inside it, loads the form template of the main data source, and init runs only after
        // that succeeds.
        reportDataProcessor.loadDataWithFinishedBlock(new JZReportDataProcessor.ReportDataProcesseorDoneBlock() {
            @Override
            public void doneBlock() {
                JZReportTplModel reportTplModel = reportDataProcessor.getReportTplModel();
                // Without a template nothing else can be built, so the load stops here and init
                // never runs.
                if(null==reportTplModel){
                    showMessage("获取报表模板失败");
                    hideLoading();
                    return;
                }
                String mainDataSource = reportTplModel.getMainDataSource();
                if(null!=gridLayout) gridLayout.setColumnWidthAutoFit(reportTplModel.isForceFit());

                JZReportTplModel.ObjectToAddModel objectToAddModel = reportTplModel.getObjectToAddModel();
                // Retitles the two menu items from the template's button name. The list item gets
                // a derived "maintain" title: an empty name becomes 维护, a name starting with 新建 or
                // 发起 loses those two characters, and 维护 is appended when the name does not already
                // end with it. For example, 新建订单 becomes 订单维护.
                if(null!=objectToAddModel){
                    menuBuilder.findItem(R.id.action_report_create).setTitle(objectToAddModel.getBtnName());
                    MenuItem itemToList = menuBuilder.findItem(R.id.action_to_list);
                    String btnName = objectToAddModel.getBtnName();

                    if(TextUtils.isEmpty(btnName)){
                        btnName = "维护";
                    }
                    else if(btnName.startsWith("新建")||btnName.startsWith("发起")){
                        btnName = btnName.substring(2,btnName.length());
                    }
                    if(!btnName.endsWith("维护"))
                        btnName = btnName+"维护";
                    itemToList.setTitle(btnName);
                }

                // Report type 3 is handed over to LandscapeReportActivity with only the template
                // id and title, and this activity finishes, so the rest of this load is skipped.
                if(reportTplModel.getReportType()==3){
                    Intent intent = new Intent(getContext(), LandscapeReportActivity.class);
                    intent.putExtra("reportTplId",reportDataProcessor.getReportTplId());
                    intent.putExtra("title",title);
                    startActivity(intent);
                    hideLoading();
                    getActivity().finish();
                    return;
                }

                if(null!=functionBar) functionBar.setVisibility(View.VISIBLE);
                reportDataProcessor.getFormTemplateWithDoneBlock(mainDataSource, new JZReportDataProcessor.DataGetDoneBlock() {
                    @Override
                    public void doneBlock(boolean success, JZRoleActionModel rootObj, String message) {
                        // When the form template loads but the data action failed, the count is
                        // shown as 0/0 and the error is logged. If the message asks for query
                        // conditions (请输入查询条件), a dialog leads to the filter screen. init still
                        // runs in both cases, and uses updateUI(false) when the action failed.
                        if(success){
                            if(!reportDataProcessor.isActionSuccess()){
                                setCurrentCount(0,0);
                                String errorMessage = reportDataProcessor.getActionErrorMessage();
                                JZLogUtils.e(new Exception(errorMessage));
                                if(null!=errorMessage&&errorMessage.contains("请输入查询条件")){
                                    String alertMessage = getString(R.string.alertKindnessRemind);
                                    showSearchView(alertMessage,errorMessage);
                                }
                            }else{
                                // Falls back to the template's international name only when no
                                // title came in the arguments.
                                if(null!=reportDataProcessor.getReportTplModel()){
                                    if(TextUtils.isEmpty(title))
                                        titleTv.setText(reportDataProcessor.getReportTplModel().getInternationalName());
                                }
                            }
                            init();
                        }else{
                            showMessage(reportDataProcessor.getActionErrorMessage());
                        }
                        hideLoading();
                    }
                });
            }
        });

        // Pull-to-refresh restarts from page zero with the overlay left off; hideLoading then ends
        // the refresh animation.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh(false);
            }
        });
    }

    /**
     * Prompts the user to set filter conditions. The OK button shares this processor through
     * GlobalVariable.reportDataProcessorMap under the template id, the same id sent as the
     * reportTplId extra. The REPORT_CHOOSE_QUERY_COLUMN result then triggers refresh in
     * onActivityResult.
     */
    private void showSearchView(String title,String message) {
        JZLogUtils.i("Morgan","showSearchView");
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.DialogStyle);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                GlobalVariable.reportDataProcessorMap.put(reportDataProcessor.getReportTplId(), reportDataProcessor);
                Intent intent = new Intent(getActivity(), ReportFilterActivity.class);
                intent.putExtra("reportTplId", reportDataProcessor.getReportTplId());
                startActivityForResult(intent, JZActivityRequestCode.REPORT_CHOOSE_QUERY_COLUMN);
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    /**
     * One-time setup after a successful load. It decides whether the add button is shown, reads
     * the default sort, builds both adapters and the column maps, packs the first page, and
     * installs all grid listeners. It must run after the template and first page are in the
     * processor.
     */
    private void init() {
        final Menu menu = toolbar.getMenu();

        final JZReportTplModel reportTplModel = reportDataProcessor.getReportTplModel();
        // Dynamic columns are set up on the processor before getColumns is read below.
        reportDataProcessor.initDynamicColumns();

        // Create permission is checked only when add-new is enabled, the toolbar has action_new
        // and the object-to-add model has a type. Otherwise only toolbar buttons can reveal
        // addBtn.
        if(null!=reportTplModel&&reportTplModel.isEnableAddNew()&&null!=menu.findItem(R.id.action_new)
                &&null!=reportTplModel.getObjectToAddModel()&&!TextUtils.isEmpty(reportTplModel.getObjectToAddModel().getType())){
            JZReportTplModel.ObjectToAddModel objectToAddModel = reportTplModel.getObjectToAddModel();
            if (objectToAddModel == null)
                return;

            if (TextUtils.isEmpty(objectToAddModel.getType()))
                return;

            if (objectToAddModel.getType().equals("form")) {
                // Requests the role action for the form template (kind 1) asynchronously. Its C
                // flag grants creation and sets showCreateFormOrWFItem, which onAddBtnClickNew
                // reads later.
                JZDataService.getInstanceRoleActionWithTplId(objectToAddModel.getTplId(), 1, new JZDataService.DataServiceGetDoneBlock() {
                    @Override
                    public void doneBlock(Object obj, boolean success, JZDataService.GetDoneBlockExecutedBlock event) {
                        boolean canCreate = false;
                        if (success) {
                            // On success with a missing or wrongly typed result, the callback
                            // returns before the toolbar-button check, so addBtn stays hidden even
                            // if buttons exist. On failure canCreate stays false and the check
                            // below still runs.
                            if (null == obj || !(obj instanceof JZRoleActionModel) || null == menu) {
                                return;
                            } else {
                                JZRoleActionModel roleActionModel = (JZRoleActionModel) obj;
                                canCreate = roleActionModel.getC();
                                if (canCreate) {
                                    showCreateFormOrWFItem = true;
                                }
                            }
                        }
                        ReportToolbarBtnConfig reportActionModel = reportDataProcessor.getReportTplModel().getReportToolbarBtnConfig();
                        if(showCreateFormOrWFItem||(null!=reportActionModel&&null!=reportActionModel.getButtonList()&&reportActionModel.getButtonList().size()>0)){
                            addBtn.setVisibility(View.VISIBLE);
                        }
                    }
                });
            } else if (objectToAddModel.getType().equals("workflow")) {
                // Same permission check as the form branch, but for the workflow template (kind
                // 2).
                JZDataService.getInstanceRoleActionWithTplId(objectToAddModel.getTplId(), 2, new JZDataService.DataServiceGetDoneBlock() {
                    @Override
                    public void doneBlock(Object obj, boolean success, JZDataService.GetDoneBlockExecutedBlock event) {
                        boolean canCreate = false;
                        if (success) {
                            if (null == obj || !(obj instanceof JZRoleActionModel) || null == menu) {
                                return;
                            } else {
                                JZRoleActionModel roleActionModel = (JZRoleActionModel) obj;
                                canCreate = roleActionModel.getC();
                                if (canCreate) {
                                    showCreateFormOrWFItem = true;
                                }
                            }
                        }
                        ReportToolbarBtnConfig reportActionModel = reportDataProcessor.getReportTplModel().getReportToolbarBtnConfig();
                        if(showCreateFormOrWFItem||(null!=reportActionModel&&null!=reportActionModel.getButtonList()&&reportActionModel.getButtonList().size()>0)){
                            addBtn.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }else{
            // No object to add, so addBtn appears only when the template defines at least one
            // toolbar button.
            ReportToolbarBtnConfig reportActionModel = reportDataProcessor.getReportTplModel().getReportToolbarBtnConfig();
            if(null!=reportActionModel&&null!=reportActionModel.getButtonList()&&reportActionModel.getButtonList().size()>0){
                addBtn.setVisibility(View.VISIBLE);
            }
        }


        // Splits the template's "|"-separated defaults into parallel lists. For example, sortField
        // "name|date" with sortDirection "ASC|DESC" gives fields [name, date] and directions [ASC,
        // DESC]. sortDirection is expected to be present whenever sortField is non-empty.
        String sortDir = reportTplModel.getSortDirection();
        String sortField = reportTplModel.getSortField();
        if (!TextUtils.isEmpty(sortField)) {
            String[] sortFieldArr = sortField.split("\\|");
            defaultSortField = new ArrayList<String>(Arrays.asList(sortFieldArr));
            String[] sortDirArr = sortDir.split("\\|");
            defaultSortDirection = new ArrayList<String>(Arrays.asList(sortDirArr));
        }

        headerSpinnerPopWindow = new SpinnerPopWindow(getActivity());
        // Maps the chosen label to an action code and then acts on the column whose id the popup
        // was filled with. Labels are matched by exact text, the same strings showSpinnerPopWindow
        // removes from R.array.landscape_report_header_menu, so renaming a label in the array
        // needs both places changed.
        headerSpinnerPopWindow.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
            @Override
            public void onItemClick(int pos, String text, String id) {
                int action = -1;
                switch (text) {
                    case "按本列分组":
                        action = 0;
                        break;
                    case "取消分组":
                        action = 1;
                        break;
                    case "升序":
                        action = 2;
                        break;
                    case "降序":
                        action = 3;
                        break;
                    case "锁定列":
                        action = 4;
                        break;
                    case "解除锁定":
                        action = 5;
                        break;
                    case "隐藏":
                        action = 6;
                        break;
                }
                switch (action) {
                    case 0:
                        // Grouping is done by the server: the column's field map becomes the group
                        // field and the current page is reloaded through jumpToPage with the
                        // zero-based index.
                        groupColumnId = id;
                        JZReportColumnCellModel reportColumnCellModel = columnCellModelMap.get(id);
                        if (null != reportColumnCellModel) {
                            reportDataProcessor.setCurrentGroupField(reportColumnCellModel.getFieldMap());
                            jumpToPage(getCurrentPageNum() - 1);
                        }
                        break;
                    case 1:
                        // Clears the group field and reloads the same page, so packageReportData
                        // no longer draws group labels.
                        groupColumnId = null;
                        reportDataProcessor.setCurrentGroupField(null);
                        jumpToPage(getCurrentPageNum() - 1);
                        break;
                    case 2:
                        // Ascending sort by this column's field map; refresh reloads from page
                        // zero because row order changes across all pages.
                        JZReportColumnCellModel reportCellModel = columnCellModelMap.get(id);
                        if (null != reportCellModel) {
                            reportDataProcessor.setCurrentSort(reportCellModel.getFieldMap());
                            reportDataProcessor.setCurrentDir("ASC");
                            showLoading();
                            refresh(true);
                        }
                        break;
                    case 3:
                        JZReportColumnCellModel col = columnCellModelMap.get(id);
                        if (null != col) {
                            reportDataProcessor.setCurrentSort(col.getFieldMap());
                            reportDataProcessor.setCurrentDir("DESC");
                            refresh(true);
                        }
                        break;
                    case 4:
                        // Locking needs no reload: updateUI(true) rebuilds both header lists and
                        // repacks the same rows so the column's cells move to the left adapter. A
                        // column already locked is ignored.
                        if (!frozenColumnsWithId.contains(id)) {
                            frozenColumnsWithId.add(id);
                            updateUI(true);
                        }
                        break;
                    case 5:
                        // Unlocking moves the column's header and cells back to the right side.
                        frozenColumnsWithId.remove(id);
                        updateUI(true);
                        break;
                }
            }
        });

        // Adapters are created here rather than in initData, so listeners and updateUI that read
        // them are valid only after init has run.
        leftAdapter = new GridLayout.Adapter(0);
        rightAdapter = new GridLayout.Adapter(1);
        gridLayout.setLeftAdapter(leftAdapter);
        gridLayout.setRightAdapter(rightAdapter);

        List<JZReportColumnCellModel> reportReportColumns = reportTplModel.getColumns();
        // Rebuilt from scratch so the map holds exactly the template's current columns.
        columnCellModelMap.clear();
        for (JZReportColumnCellModel reportColumnCellModel : reportReportColumns) {
            columnCellModelMap.put(reportColumnCellModel.getId(), reportColumnCellModel);
        }

        columnCellModelList.clear();
        List<JZReportColumnCellModel> columns = reportTplModel.getColumns();
        if (null != columns) {

            for (int i = 0; i < columns.size(); i++) {

            }

            for (int i = 0; i < columns.size(); i++) {
                JZReportColumnCellModel columnModel = columns.get(i);
                // The first template column carries the row's default data link; see
                // packageReportData and the cell click handler.
                if (i == 0) {
                    firstColumnId = columnModel.getId();
                }

                // Visibility starts from the template's hidden flag; the visibility dialog edits
                // these models and writes them back to the template columns.
                ReportVisibleColumnModel reportVisibleColumnModel = new ReportVisibleColumnModel();
                reportVisibleColumnModel.setColumnId(columnModel.getId());
                reportVisibleColumnModel.setColumnName(columnModel.getHeader());
                reportVisibleColumnModel.setVisible(!columnModel.isHidden());
                columnVisibleConfigList.add(reportVisibleColumnModel);
                columnVisibleConfigMap.put(reportVisibleColumnModel.getColumnId(),reportVisibleColumnModel);

                columnCellModelList.add(columnModel);
            }
        }

        // On this first call currentPageData is still null, so packageReportData builds empty cell
        // lists. The real rows are packed further down, after currentPageData is set.
        if (reportDataProcessor.isActionSuccess()) {
            updateUI(true);
        } else {
            updateUI(false);
        }
        // row indexes currentPageData. col indexes the tapped side's ColumnStyle list, which holds
        // only visible columns of that side, so the ColumnStyle id is what maps back to the
        // template column.
        gridLayout.setOnCellViewClickListener(new GridLayout.OnCellViewClickListener() {
            @Override
            public void onCellViewClick(int side, View view, final int row, final int col) {

                JZReportLineModel rowModel = currentPageData.get(row);

                ColumnStyle columnStyle;
                if (side == 0) {
                    columnStyle = leftAdapter.getColumnStyleList().get(col);
                } else {
                    columnStyle = rightAdapter.getColumnStyleList().get(col);
                }

                JZReportColumnCellModel columnCellModel = columnCellModelMap.get(columnStyle.getId());
                // Picture cells open the image viewer with the cell's attachments, and attachment
                // cells open the attachment list. Neither branch returns, so the data-link
                // handling below still runs for these cells.
                if (columnCellModel.isPicture()) {
                    // 查看大图
                    ArrayList<JZAttachmentsModel> attachmentsModelList;
                    if (side == 0) {
                        CellData cellData = leftAdapter.getValueList().get(row).get(col);
                        attachmentsModelList = (ArrayList<JZAttachmentsModel>) cellData.getAttachmentsModelList();
                    } else {
                        CellData cellData = rightAdapter.getValueList().get(row).get(col);
                        attachmentsModelList = (ArrayList<JZAttachmentsModel>) cellData.getAttachmentsModelList();
                    }
                    if (attachmentsModelList != null && attachmentsModelList.size() > 0) {
                        Intent intent = new Intent(getContext(), ImageActivity.class);
                        intent.putExtra("attachmentList", attachmentsModelList);
                        startActivity(intent);
                    }

                } else if (columnCellModel.isAttachment()) {
                    // 查看附件列表
                    ArrayList<JZAttachmentsModel> attachmentsModelList;
                    if (side == 0) {
                        CellData cellData = leftAdapter.getValueList().get(row).get(col);
                        attachmentsModelList = (ArrayList<JZAttachmentsModel>) cellData.getAttachmentsModelList();
                    } else {
                        CellData cellData = rightAdapter.getValueList().get(row).get(col);
                        attachmentsModelList = (ArrayList<JZAttachmentsModel>) cellData.getAttachmentsModelList();
                    }
                    if (attachmentsModelList != null && attachmentsModelList.size() > 0) {
                        Intent intent = new Intent(getContext(), ReportAttachmentListActivity.class);
                        intent.putExtra("attachmentList", attachmentsModelList);
                        intent.putExtra("title", columnStyle.getTitle());
                        // Local folder for the attachments, built as
                        // AttachmentsDir/templateId/rowId/columnId; for example, template T1, row
                        // R7 and column C3 give AttachmentsDir/T1/R7/C3.
                        intent.putExtra("filePath", String.format("%s/%s/%s/%s"
                                , JZFilesManager.getInstanse(getContext()).AttachmentsDir
                                , reportDataProcessor.getReportTplId(), rowModel.getId(), columnStyle.getId()));
                        startActivity(intent);
                    }
                }
                // Finds the row's field for the tapped column by id. It stays null when no field
                // matches, and the workflow and wantonlyForm branches read its link target object.
                JZReportFieldModel reportFieldModel = null;
                for (int i=0;i<rowModel.getReportFields().size();i++){
                    JZReportFieldModel fieldModel = (JZReportFieldModel) rowModel.getReportFields().get(i);
                    if(fieldModel.getId().equals(columnStyle.getId())){
                        reportFieldModel = fieldModel;
                        break;
                    }
                }

                JZReportColumnCellModel.DataLinkModel dataLinkModel = columnCellModel.getDataLinkModel();
                JZReportColumnCellModel.WorkflowSummaryModel workflowSummaryModel = columnCellModel.getWorkflowSummaryModel();
                if (dataLinkModel != null && dataLinkModel.isEnableDataLink()) {
                    String type = dataLinkModel.getLinkTargetType();
                    // An explicit data link with no target type falls back to the default link.
                    if (TextUtils.isEmpty(type))
                        linkToDefault(columnCellModel, rowModel);
                    else {

                        switch (type) {
                            // "form" has no break and falls through to "default", so both open the
                            // row's existing form or workflow instance through linkToDefault.
                            case "form":
                                //表单
                            case "default":
                                linkToDefault(columnCellModel, rowModel);
                                break;
                            // A workflow target uses the field's link target object, whose
                            // formTplId picks the form instance from the row.
                            case "workflow":
                                //工作流
                                linkToWF(rowModel, columnCellModel,reportFieldModel.getLinkTargetObj());
                                break;
                            // A report target opens another report filtered by this row's values
                            // (see linkToReport).
                            case "report":
                                //报表
                                linkToReport(columnCellModel,rowModel);
                                break;
                            // Opens the form list described by the field's link target object.
                            case "wantonlyForm":
                                linkToFormList(rowModel, columnCellModel,reportFieldModel.getLinkTargetObj());
                                break;
                            default:
                                break;
                        }
                    }

                } else {
                    // The default link applies only when the template does not disable it, the row
                    // has one, and the tapped column is the first column; taps on any other column
                    // do nothing here.
                    if (!reportDataProcessor.getReportTplModel().isDisabledDefaultDataLink() && rowModel.isHasDefaultDataLink()) {
                        if (null == columnStyle || TextUtils.isEmpty(firstColumnId) || !columnStyle.getId().equals(firstColumnId)) {

                        } else {
                            final ArrayList<JZBaseModel> reportFieldModels = rowModel.getReportFields();
                            if(null!=reportFieldModels&&reportFieldModels.size()>0){
                                JZReportFieldModel firstFieldModel = (JZReportFieldModel) reportFieldModels.get(0);
                                // When a workflow summary is enabled on the column, the row opens
                                // that workflow instead. linkToWF reads only formTplId from this
                                // map; linkType and tplId are carried along with it.
                                if(null!=workflowSummaryModel&&workflowSummaryModel.isEnable()){
                                    Map<String,Object> map=new HashMap<>();
                                    map.put("formTplId",workflowSummaryModel.getFormTplId());
                                    map.put("linkType",2);
                                    map.put("tplId",workflowSummaryModel.getWFTplId());
                                    linkToWF(rowModel, columnCellModel,map);
                                    return;
                                }
                            }

                            Bundle bundle = new Bundle();
                            Gson gson = JZCommonUtil.getGson();
                            // The row's default data object describes the instance to open and
                            // must pass checkNotNull before anything is read from it.
                            Map<String, Object> objectMap = rowModel.getDefaultDataObj();
                            if (!JZCommonUtil.checkNotNull(objectMap))
                                return;


                            // objType 1 opens a form; any other value, including a missing one
                            // (treated as 0), opens a workflow.
                            int objType = 0;
                            if (null != rowModel && null != rowModel.getDefaultDataObj() && null != rowModel.getDefaultDataObj().get("objType")) {
                                String objTypeStr = rowModel.getDefaultDataObj().get("objType").toString();
                                objType = Integer.parseInt(objTypeStr);
                            } else {
                                objType = 0;
                            }

                            if (objType == 1) {

                                //表单
                                Intent intent = new Intent(getContext(), FormActivity.class);

                                JZFormListCellModel formListModel = JZCommonUtil.convertMap2Object(gson, objectMap, JZFormListCellModel.class);
                                RoleAction roleAction = JZCommonUtil.convertMap2Object(gson, (Map<String, Object>) objectMap.get("roleAction"), RoleAction.class);
                                JZRoleActionModel roleActionModel = new JZRoleActionModel(roleAction);

                                // isValid and isBlock are cast to double, which matches JSON
                                // numbers that Gson has parsed into a map. The value 1 means true
                                // and any other number means false, and both keys must be present.
                                double tempStatus = (double) objectMap.get("isValid");
                                if (tempStatus == 1) {
                                    formListModel.setIsValid(true);
                                } else {
                                    formListModel.setIsValid(false);
                                }

                                tempStatus = (double) objectMap.get("isBlock");
                                if (tempStatus == 1) {
                                    formListModel.setIsBlock(true);
                                } else {
                                    formListModel.setIsBlock(false);
                                }

                                // FormActivity gets the list model, template id, title, instance
                                // id and role action.
                                bundle.putSerializable("formListModel", formListModel);
                                bundle.putString("formTplId", String.valueOf(objectMap.get("tplId")));
                                bundle.putString("title", String.valueOf(objectMap.get("title")));
                                bundle.putString("formInstanceId", String.valueOf(objectMap.get("instanceId")));

                                bundle.putSerializable("roleActionModel", roleActionModel);

                                // A fresh form processor is placed in
                                // GlobalVariable.tempJZFormDataProcessor before the form opens.
                                // The REQUEST_OPEN_A_FORM result makes onActivityResult refresh
                                // the report.
                                GlobalVariable.tempJZFormDataProcessor = new JZFormDataProcessor();
                                intent.putExtras(bundle);
                                startActivityForResult(intent, JZActivityRequestCode.REQUEST_OPEN_A_FORM);
                            } else {
                                // The whole default object is converted to a workflow list model,
                                // and its name, template id and id fill the extras.
                                Intent intent = new Intent(getContext(), WorkFlowActivity.class);
                                JZWFListCellModel wfListModel = JZCommonUtil.convertMap2Object(gson, objectMap, JZWFListCellModel.class);
                                bundle.putString("title", wfListModel.getWFTplName());
                                bundle.putString("wfTplId", wfListModel.getWFTplId());
                                bundle.putString("wfInstanceId", wfListModel.getId());
                                bundle.putSerializable("wfListModel", wfListModel);
                                bundle.putSerializable("dataProcessor", new JZWFDataProcessor());
                                intent.putExtras(bundle);
                                startActivity(intent);

                            }
                        }
                    }
                }
                // Records the field map of the last tapped column. The summary branch above
                // returns first, so that tap does not update it.
                selectedField = columnCellModel.getFieldMap();
            }

            // Long-press shows a cell's full text in a dialog with a copy action. It applies only
            // to text cells that are not picture or attachment columns and have non-empty text.
            @Override
            public void onCellViewLongClick(int side, View view, final int row, final int col) {
                if (!(view instanceof TextView))
                    return;

                ColumnStyle columnStyle;
                if (side == 0) {
                    columnStyle = leftAdapter.getColumnStyleList().get(col);
                } else {
                    columnStyle = rightAdapter.getColumnStyleList().get(col);
                }

                if (columnStyle.isAttachment() || columnStyle.isPicture()) {
                    return;
                }

                String text = ((TextView) view).getText().toString();

                if (TextUtils.isEmpty(text)) {
                    return;
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.DialogStyle);
                builder.setTitle("查看详情");
                View contentView = LayoutInflater.from(getContext()).inflate(R.layout.grid_report_text_detail, null);
                AppCompatTextView textView = contentView.findViewById(R.id.contentTv);
                textView.setText(text);
                builder.setView(contentView);
                builder.setPositiveButton("确定", null);
                builder.setNeutralButton("复制内容", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ClipboardManager clipboard = (ClipboardManager)
                                getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                        // Copies the plain text with no clip label.
                        ClipData clip = ClipData.newPlainText(null, text);
                        clipboard.setPrimaryClip(clip);
                        showMessage("复制成功");
                    }
                });
                builder.show();
            }

            // Dispatches a tapped cell button by its type. The column is looked up in the right
            // adapter's style list, and the row comes from currentPageData.
            @Override
            public void onColumnBtnClick(View view, int row, int col, ColActionModel.ColCustomButtonsConfigBean.ButtonListBean buttonListBean) {
                ColumnStyle columnStyle = rightAdapter.getColumnStyleList().get(col);
                JZReportColumnCellModel columnCellModel = columnCellModelMap.get(columnStyle.getId());
                JZReportLineModel rowModel = currentPageData.get(row);
                String type = buttonListBean.getType();
                switch (type) {
                    case "createWorkFlowBtn":
                        onColumnBtnCreateWF(buttonListBean, rowModel);
                        break;
                    case "createFormBtn":
                        onColumnBtnCreateForm(buttonListBean, rowModel);
                        break;
                    case "updateFormBtn":
                        onColumnBtnUpdateForm(buttonListBean, rowModel);
                        break;
                }
            }
        });
        // Header sort arrow: sorts by the column's field map and restarts at page zero. An id not
        // in the column map is ignored.
        gridLayout.setOnColumnSortListener(new GridLayout.OnColumnSortListener() {
            @Override
            public void onColumnSort(int side, String id, boolean isAsc) {
                JZReportColumnCellModel col = columnCellModelMap.get(id);
                if (null == col)
                    return;
                reportDataProcessor.setCurrentSort(col.getFieldMap());
                reportDataProcessor.setCurrentDir(isAsc ? "ASC" : "DESC");
                refresh(true);
            }
        });

        // A header's operator button opens the column menu for the ColumnStyle of the tapped side
        // and index.
        gridLayout.setOnOperatorBtnClickListener(new GridLayout.OnOperatorBtnClickListener() {
            @Override
            public void onClick(int side, View view, int col) {
                if (side == 0) {
                    ColumnStyle columnStyle = leftAdapter.getColumnStyleList().get(col);
                    showSpinnerPopWindow(view, columnStyle.getId());
                } else {
                    ColumnStyle columnStyle = rightAdapter.getColumnStyleList().get(col);
                    showSpinnerPopWindow(view, columnStyle.getId());
                }
            }
        });

        // Paging starts from the first page the processor already loaded; later pages replace
        // currentPageData through jumpToPage or refresh.
        currentPage = 0;
        total = reportDataProcessor.getTotalReportDataCount();
        // Copies the processor's rows into a new list, so later reloads replace the list instead
        // of changing the processor's array.
        currentPageData = new ArrayList<>(reportDataProcessor.getReportDataArray());


        // When the loaded data is already grouped, the matching column id is recovered here so
        // packageReportData draws group labels on the first pack.
        String currentGroupField = reportDataProcessor.getCurrentGroupField();
        if (!TextUtils.isEmpty(currentGroupField)) {
            Collection<JZReportColumnCellModel> cols = columnCellModelMap.values();
            for (JZReportColumnCellModel col : cols) {
                if (col.getFieldMap().equals(currentGroupField)) {
                    groupColumnId = col.getId();
                    break;
                }
            }
        }
        packageReportData(reportDataProcessor.getReportDataArray());

        // Page picker, 120dp wide; its items are filled each time the jump control is tapped.
        pageSpinnerPopWindow = new SpinnerPopWindow(getContext());
        pageSpinnerPopWindow.setWidth(DisplayUtil.dp2px(getContext(), 120));

        // pos is the zero-based page index. Choosing the page already shown does nothing; any
        // other page is loaded through jumpToPage.
        pageSpinnerPopWindow.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
            @Override
            public void onItemClick(int pos, String text, String id) {
                //check current page
                if (pos + 1 == getCurrentPageNum()) {
                    // 当前页 不处理
                    return;
                }
                // 跳页
                jumpToPage(pos);
            }
        });

        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAddBtnClickNew();
            }
        });
    }

    /**
     * Starts a new workflow whose main form is prefilled from this row and the current query. The
     * presets travel as JSON inside a new JZWFDataProcessor, and menuId is forwarded from the
     * arguments.
     */
    private void onColumnBtnCreateWF(ColActionModel.ColCustomButtonsConfigBean.ButtonListBean buttonListBean, JZReportLineModel rowModel) {
        // 新建工作流
        ColActionModel.ColCustomButtonsConfigBean.ButtonListBean.OptionBean option = buttonListBean.getOption();
        String wfTplId = option.getWorkFlowTplId();
        List<FormPreSetValue> preSetValueList = new ArrayList<>();
        parsePreSetValue(rowModel, preSetValueList, option.getCreateFormCfg(), option.getCreateFormQueryColumnCfg());
        Intent intent = new Intent(getContext(), WorkFlowActivity.class);
        intent.putExtra("wfTplId", wfTplId);
        JZWFDataProcessor dataProcessor = new JZWFDataProcessor();
        dataProcessor.setMainFormPreSetValue(JZCommonUtil.getGson().toJson(preSetValueList));
        intent.putExtra("dataProcessor", dataProcessor);
        intent.putExtra("menuId", getArguments().getString("menuId"));
        startActivity(intent);
    }

    /**
     * Updates existing forms directly on the server. Each query entry becomes {Id, Operator,
     * Value1}. Each update entry maps a form field id to a value, and the configured fixed value
     * wins over the row's value only when it is non-empty. The report is not reloaded afterwards;
     * only a toast reports the result.
     */
    private void onColumnBtnUpdateForm(ColActionModel.ColCustomButtonsConfigBean.ButtonListBean buttonListBean, JZReportLineModel rowModel) {
        // 批量更新
        ColActionModel.ColCustomButtonsConfigBean.ButtonListBean.OptionBean optionBean = buttonListBean.getOption();
        String updateFormTplId = optionBean.getFormTplId();
        List<Map<String,Object>> queryCfg = new ArrayList<>();
        List<ColActionModel.ColCustomButtonsConfigBean.ButtonListBean.OptionBean.UpdateFormQueryCfgBean> updateQueryTemp = optionBean.getUpdateFormQueryCfg();
        for (ColActionModel.ColCustomButtonsConfigBean.ButtonListBean.OptionBean.UpdateFormQueryCfgBean temp : updateQueryTemp) {
            Map<String,Object> item_queryCfg= new HashMap<>();
            item_queryCfg.put("Id",temp.getFormFieldId());
            item_queryCfg.put("Operator",JZCommonUtil.getReportOperatorByOperatorName(temp.getOperator()));
            // Example: a query entry with form field F1, operator name for equality, no fixed
            // value and report field map "code" becomes {Id: F1, Operator: (mapped), Value1: this
            // row's "code" value}.
            if (TextUtils.isEmpty(temp.getFixedValue()))
                item_queryCfg.put("Value1",rowModel.getValueForFieldMapDic().get(temp.getReportFieldMap()));
            else
                item_queryCfg.put("Value1",temp.getFixedValue());
            queryCfg.add(item_queryCfg);
        }
        String queryCfgStr = JZCommonUtil.getGson().toJson(queryCfg);

        Map<String, Object> updateCfgMap = new HashMap<>();
        List<ColActionModel.ColCustomButtonsConfigBean.ButtonListBean.OptionBean.UpdateFormCfgBean> updateCfg = optionBean.getUpdateFormCfg();
        // Same precedence as the query: the fixed value when non-empty, else the row's value for
        // the mapped report field, keyed by the form field id.
        for (ColActionModel.ColCustomButtonsConfigBean.ButtonListBean.OptionBean.UpdateFormCfgBean updateFormCfgBean : updateCfg) {
            if (TextUtils.isEmpty(updateFormCfgBean.getFixedValue()))
                updateCfgMap.put(updateFormCfgBean.getFormFieldId(), rowModel.getValueForFieldMapDic().get(updateFormCfgBean.getReportFieldMap()));
            else
                updateCfgMap.put(updateFormCfgBean.getFormFieldId(), updateFormCfgBean.getFixedValue());
        }
        String updateCfgStr = JZCommonUtil.getGson().toJson(updateCfgMap);
        showLoading("更新中");
        // The network call runs on the IO scheduler and results come back on the main thread. Both
        // onNext and onError hide the overlay shown by showLoading("更新中").
        RetrofitFactory.getInstance()
                .UpdateFormByCondition(updateFormTplId, queryCfgStr, updateCfgStr, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JZNetDataModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        JZLogUtils.e("LandscapeReport", e);
                    }

                    @Override
                    public void onNext(JZNetDataModel jzNetDataModel) {
                        hideLoading();
                        if (jzNetDataModel.isSuccess()) {
                            Toast.makeText(getContext(), "操作成功", Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(getContext(), "操作失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Opens a new form from a row button. Type 1 always uses the configured form template. Type 2
     * chooses the template by this row's value, and other types do nothing.
     */
    private void onColumnBtnCreateForm(ColActionModel.ColCustomButtonsConfigBean.ButtonListBean buttonListBean, JZReportLineModel rowModel) {
        ColActionModel.ColCustomButtonsConfigBean.ButtonListBean.OptionBean option = buttonListBean.getOption();
        int type = option.getCreateFormType();
        switch (type) {
            // Fixed template: presets come from this row and the current query, serialized as JSON
            // under preSetValue.
            case 1:
                List<FormPreSetValue> preSetValueList = new ArrayList<>();
                parsePreSetValue(rowModel, preSetValueList, option.getCreateFormCfg(), option.getCreateFormQueryColumnCfg());
                Bundle bundle = new Bundle();
                bundle.putString("formTplId", option.getFormTplId());
                bundle.putString("preSetValue", JZCommonUtil.getGson().toJson(preSetValueList));

                Intent intent = new Intent(getContext(), FormActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            // Variable form: the row's value in the configured report column decides which form to
            // create.
            case 2:
                // 不定值表单
                ColActionModel.ColCustomButtonsConfigBean.ButtonListBean.OptionBean.WantonlyFormCfg wantonlyFormCfg = option.getWantonlyFormCfg();
                if(null==wantonlyFormCfg){
                    showInValidConditionDialog();
                    return;
                }

                String fieldMap = wantonlyFormCfg.getReoportColMap();
                if(TextUtils.isEmpty(fieldMap)){
                    showInValidConditionDialog();
                    return;
                }
                Object value = rowModel.getValueForFieldMapDic().get(fieldMap);
                // A missing row value becomes the empty string, so a mapping whose fixed value is
                // empty matches rows that lack the value.
                String validFixedValue = value==null?"":value.toString();

                List<ColActionModel.ColCustomButtonsConfigBean.ButtonListBean.OptionBean.WantonlyFormCfg.FormMapCfgBean> formMapCfgBeans = wantonlyFormCfg.getFormMapCfg();
                boolean matchTarget = false;
                if(null!=formMapCfgBeans){

                    for(ColActionModel.ColCustomButtonsConfigBean.ButtonListBean.OptionBean.WantonlyFormCfg.FormMapCfgBean formMapCfgBean:formMapCfgBeans){
                        // The first mapping whose fixed value equals the row value as text wins,
                        // and its own preset configs are used. For example, row value "A" with
                        // mappings A to form X and B to form Y opens X.
                        if(validFixedValue.equals(formMapCfgBean.getFixedValue())){
                            matchTarget = true;
                            // 匹配到对应的表单，执行表单新建代码
                            List<FormPreSetValue> formPreSet = new ArrayList<>();
                            parsePreSetValue(rowModel, formPreSet, formMapCfgBean.getCreateFormCfg(), formMapCfgBean.getCreateFormQueryColumnCfg());
                            Bundle argument = new Bundle();
                            argument.putString("formTplId", formMapCfgBean.getWantonlyFormTplId());
                            argument.putString("preSetValue", JZCommonUtil.getGson().toJson(formPreSet));

                            Intent formIntent = new Intent(getContext(), FormActivity.class);
                            formIntent.putExtras(argument);
                            startActivity(formIntent);
                            break;
                        }
                    }
                }

                // No configuration, no mapped column or no matching value all end in the same
                // dialog saying no form may be created.
                if(!matchTarget){
                    showInValidConditionDialog();
                    return;
                }

                break;
        }
    }

    private void showInValidConditionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.DialogStyle);
        builder.setTitle(R.string.alertKindnessRemind);
        builder.setMessage("没有满足新建表单的条件");
        builder.setPositiveButton(R.string.ok, null);
        builder.show();
    }

    /**
     * Appends presets to the given list without clearing it: first the row-based configs, then the
     * query-based ones. A fixed value is used when non-empty, otherwise the row's value for the
     * mapped report field. Either config list may be null and is then skipped.
     */
    private void parsePreSetValue(JZReportLineModel rowModel, List<FormPreSetValue> preSetValueList, List<ColActionModel.ColCustomButtonsConfigBean.ButtonListBean.OptionBean.CreateFormCfgBean> createFormCfgBean, List<ColActionModel.ColCustomButtonsConfigBean.ButtonListBean.OptionBean.CreateFormQueryColumnCfgBean> createFormQueryColumnCfgBean) {
        // 转换成预设值
        if (null != createFormCfgBean) {
            for (ColActionModel.ColCustomButtonsConfigBean.ButtonListBean.OptionBean.CreateFormCfgBean reportFormCfg : createFormCfgBean) {
                FormPreSetValue preSetValue = new FormPreSetValue();
                preSetValue.filedId = reportFormCfg.getFormFieldId();
                if (TextUtils.isEmpty(reportFormCfg.getFixedValue()))
                    preSetValue.value = rowModel.getValueForFieldMapDic().get(reportFormCfg.getReportFieldMap());
                else
                    preSetValue.value = reportFormCfg.getFixedValue();
                preSetValueList.add(preSetValue);
            }
        }
        if (null != createFormQueryColumnCfgBean) {
            for (ColActionModel.ColCustomButtonsConfigBean.ButtonListBean.OptionBean.CreateFormQueryColumnCfgBean fromQueryColumn : createFormQueryColumnCfgBean) {
                FormPreSetValue preSetValue = new FormPreSetValue();
                preSetValue.filedId = fromQueryColumn.getFormFieldId();
                // 查询值
                List<JZReportQueryModel> reportQueryModels = reportDataProcessor.getReportQueryColumns();
                for (JZReportQueryModel temp : reportQueryModels) {
                    if (temp.getId().equals(fromQueryColumn.getReportQueryFieldId())) {
                        preSetValue.value = temp.getDestValue();
                        if (null == preSetValue.value || TextUtils.isEmpty(preSetValue.value.toString()))
                            preSetValue.value = temp.getStartValue();
                        break;
                    }
                }
                preSetValueList.add(preSetValue);
            }
        }

    }

    /**
     * Opens the workflow behind a row. It picks the row's form instance whose template id equals
     * formTplId in the given map, asks the processor for the related workflow instance, and opens
     * it. When nothing is found, a dialog offers linkToDefault instead.
     */
    private void linkToWF(JZReportLineModel reportLineModel, JZReportColumnCellModel columnCellModel,Map<String,Object> linkReportTargetObj) {
        showLoading();
        List<DataObjs.InstancesBean> instancesBeanList = reportLineModel.getDataObjsModel().getFormInstances();
        String formTplId = (String) linkReportTargetObj.get("formTplId");
        String formInstanceId = "";
        // The loop does not break, so if several instances share the template id the last one is
        // used. With none, the id stays empty.
        if (null != instancesBeanList) {
            for (DataObjs.InstancesBean tmpBean : instancesBeanList) {
                if (tmpBean.getTplId().equals(formTplId))
                    formInstanceId = tmpBean.getInstanceId();
            }
        }

        // An empty instance id skips the model lookup, and a null model becomes an empty
        // JZWFListCellModel. Either way onNext receives a model whose empty id marks "not found".
        reportDataProcessor.queryWFInstance(formInstanceId)
                .flatMap(new Func1<String, Observable<JZWFListCellModel>>() {
                    @Override
                    public Observable<JZWFListCellModel> call(String instanceId) {
                        if (TextUtils.isEmpty(instanceId)) {
                            return Observable.just(new JZWFListCellModel());
                        } else {
                            return reportDataProcessor.getWFListCellModel(instanceId).map(new Func1<JZWFListCellModel, JZWFListCellModel>() {
                                @Override
                                public JZWFListCellModel call(JZWFListCellModel jzWFListCellModel) {
                                    if (null == jzWFListCellModel)
                                        return new JZWFListCellModel();
                                    else
                                        return jzWFListCellModel;
                                }
                            });
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JZWFListCellModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        JZLogUtils.e(e);
                        hideLoading();
                        ToastControl.showToast(getContext(), "加载失败");
                    }

                    @Override
                    public void onNext(JZWFListCellModel wfListCellModel) {
                        hideLoading();
                        // When no workflow could be resolved, OK falls back to opening the row's
                        // default form or workflow.
                        if (null == wfListCellModel || TextUtils.isEmpty(wfListCellModel.getId())) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.DialogStyle);
                            builder.setTitle(R.string.alertKindnessRemind);
                            builder.setMessage(getString(R.string.workflow_get_instance_error));
                            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    linkToDefault(columnCellModel, reportLineModel);
                                }
                            });
                            builder.setNegativeButton(R.string.cancel, null);

                            builder.show();
                        } else {
                            Intent intent = new Intent(getContext(), WorkFlowActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("title", wfListCellModel.getTitle());
                            bundle.putString("wfTplId", wfListCellModel.getWFTplId());
                            bundle.putString("wfInstanceId", wfListCellModel.getId());
                            bundle.putSerializable("wfListModel", wfListCellModel);
                            bundle.putSerializable("dataProcessor", new JZWFDataProcessor());
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }
                });
    }


    /**
     * Opens a form list using keys from the link target object. They are added to this fragment's
     * own arguments bundle, so they stay there for later uses such as changeToLabelMode.
     * defaultQueryKey must be Serializable to fit in the bundle.
     */
    private void linkToFormList(JZReportLineModel rowModel, JZReportColumnCellModel columnCellModel,Map<String,Object> linkReportTargetObj) {


        Bundle bundle = getArguments();
        bundle.putString("formListTitle", (String) linkReportTargetObj.get("formListTitle"));
        bundle.putString("formTplId", (String) linkReportTargetObj.get("tplId"));
        bundle.putSerializable("defaultQueryKey", (Serializable) linkReportTargetObj.get("defaultQueryKey"));
        Intent intent = new Intent(getContext(), FormListActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Computes group labels for the current page. Row values come from the processor's current
     * group field, not from the passed column. The column id only decides which side and column
     * index show the labels.
     */
    private void configGroupName(String columnId) {
        List<JZReportLineModel> list = currentPageData;
        JZReportColumnCellModel column = columnCellModelMap.get(columnId);
        String groupFormat = column.getHeader();
        // LinkedTreeMap keeps insertion order, so groups stay in the order they first appear on
        // the page.
        Map<String, String> groupMap = new LinkedTreeMap<>();
        Map<String, Integer> groupFirstIndex = new LinkedTreeMap<>();
        String groupValue = null;
        for (int i = 0; i < list.size(); i++) {
            JZReportLineModel rowModel = list.get(i);
            Object value = rowModel.getValueForFieldMapDic().get(reportDataProcessor.getCurrentGroupField());
            String strValue = value != null ? value.toString() : "";

            // A new run starts whenever the value changes, but only its first row is recorded. For
            // example, values A, A, B, A give first indexes A at 0 and B at 2, and the later A run
            // at row 3 adds nothing.
            if (groupValue == null || !groupValue.equals(strValue)) {
                if (!groupFirstIndex.containsKey(strValue))
                    groupFirstIndex.put(strValue, i);

                groupValue = strValue;
            }

            // groupValue equals strValue at this point, so each label reads "Header: value"; for
            // example, header Region and value East give "Region: East".
            groupMap.put(strValue, groupFormat + ": " + groupValue);
        }
        gridLayout.setGroupFirst(groupFirstIndex);
        gridLayout.setGroupNameMap(groupMap);

        // Stays -1 when the group column is not among the visible columns of its side, and -1 is
        // passed on to showGroupNameView.
        int groupColumn = -1;
        List<ColumnStyle> columnStyleList;
        if (frozenColumnsWithId.contains(columnId)) {
            columnStyleList = leftAdapter.getColumnStyleList();
        } else {
            columnStyleList = rightAdapter.getColumnStyleList();
        }
        for (int i = 0; i < columnStyleList.size(); i++) {
            ColumnStyle columnStyle = columnStyleList.get(i);
            if (columnStyle.getId().equals(groupColumnId)) {
                groupColumn = i;
                break;
            }
        }
        if (frozenColumnsWithId.contains(columnId)) {
            gridLayout.showGroupNameView(0, groupColumn);
        } else {
            gridLayout.showGroupNameView(1, groupColumn);
        }
    }

    /**
     * ButterKnife routes taps from these six views here, and the switch dispatches on the view id.
     */
    @OnClick({R.id.functionListIv, R.id.function_bar, R.id.jumpLayout, R.id.nextBtn,R.id.preBtn,R.id.requestOrientation})
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.requestOrientation:

                // Full-screen landscape and normal portrait are toggled together; fullScreen also
                // hides or shows the toolbar and writes the same flag.
                isRequestLandscape=!isRequestLandscape;
                if(isRequestLandscape){
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    fullScreen(true);
                }else {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    fullScreen(false);
                }

                fullscreenBtn.setImageResource(isRequestLandscape?R.drawable.ic_cancel_full_screen:R.drawable.ic_full_screen);
                break;
            case R.id.functionListIv:
                showSettingsWindow();
                break;
            case R.id.function_bar:
                hideDetailText();
                break;
            case R.id.nextBtn:
                nextPage();
                break;
            case R.id.preBtn:
                prePage();
                break;
            case R.id.jumpLayout:
                // With one page or fewer there is nothing to jump to, so no picker is shown.
                int pageCount = getPageCount();
                if (pageCount <= 1)
                    return;

                // Entry i-1 is labelled 第 i 页 ("page i"), so the picker position equals the
                // zero-based page index used by jumpToPage.
                List<String> pageList = new ArrayList<>();
                for (int i = 1; i <= pageCount; i++) {
                    pageList.add("第 " + i + " 页");
                }
                pageSpinnerPopWindow.refreshData(pageList, getCurrentPageNum(), null);
                int screenHeight = DisplayUtil.getScreenHeight(getContext());
                // 36dp per entry, capped at 35% of the screen height. For example, 20 pages at
                // density 3 need 2160px, and on a 2000px-tall screen the cap gives 700px.
                int height = pageList.size()* DisplayUtil.dp2px(getContext(), 36);
                if((int)(screenHeight*0.35)<=height){
                    height = (int)(screenHeight*0.35);
                }
                pageSpinnerPopWindow.setHeight(height);
                pageSpinnerPopWindow.showPopUp(jumpBtn, (int) (DisplayUtil.getScreenHeight(getContext()) * 0.5));
                break;
        }
    }

    /**
     * Opens the row's existing instance for this column's form id. Form instances are searched
     * first. If the row has any form instances, workflow instances are not searched even when no
     * form matches, and the first matching instance wins.
     */
    private void linkToDefault(JZReportColumnCellModel currentColumnCellModel, JZReportLineModel currentRowModel) {
        DataObjs dataObj = currentRowModel.getDataObjsModel();
        if (dataObj == null)
            return;

        List<DataObjs.InstancesBean> instancesBeanList = dataObj.getFormInstances();
        if (instancesBeanList != null && instancesBeanList.size() > 0) {
            for (DataObjs.InstancesBean instancesBean : instancesBeanList) {
                String tplId = instancesBean.getTplId();
                if (!tplId.equals(currentColumnCellModel.getFormId()))
                    continue;

                String instanceId = instancesBean.getInstanceId();
                JZFormListCellModel cellModel = new JZFormListCellModel();
                cellModel.setTitle(instancesBean.getTitle());
                cellModel.setId(instanceId);
                cellModel.initDetail();
                Bundle bundle = new Bundle();
                bundle.putString("formTplId", tplId);
                bundle.putSerializable("formListModel", cellModel);
                bundle.putString("title", instancesBean.getTitle());
                bundle.putString("formInstanceId", instanceId);
                bundle.putSerializable("roleActionModel", instancesBean.getRoleAction());
                Intent intent = new Intent(getContext(), FormActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            }
        } else {
            // Reached only when the row has no form instances; the same first-match-by-template-id
            // rule applies to workflow instances.
            List<DataObjs.InstancesBean> wfInstanceList = dataObj.getWfInstances();
            if (wfInstanceList == null || wfInstanceList.size() <= 0)
                return;

            for (DataObjs.InstancesBean instancesBean : wfInstanceList) {
                if (!instancesBean.getTplId().equals(currentColumnCellModel.getFormId()))
                    continue;

                String instanceId = instancesBean.getInstanceId();
                Bundle bundle = new Bundle();
                JZWFListCellModel cellModel = new JZWFListCellModel();
                cellModel.setTitle(instancesBean.getTitle());
                cellModel.setId(instancesBean.getInstanceId());
                cellModel.setWFTplId(instancesBean.getTplId());
                cellModel.initWithDicData();
                bundle.putString("title", instancesBean.getTitle());
                bundle.putSerializable("wfListModel", cellModel);
                bundle.putString("wfTplId", cellModel.getWFTplId());
                bundle.putString("wfInstanceId", cellModel.getId());
                Intent intent = new Intent(getContext(), WorkFlowActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            }
        }
    }

    /**
     * Opens another report filtered by this row. Each mapping with a non-empty row value becomes
     * an equality condition {Operator "=", DestValue value, Id mapping id}. For example, fieldMap
     * "code" holding "X1" gives {Operator: "=", DestValue: "X1", Id: mapping id}. With no usable
     * mappings the query string is "[]".
     */
    private void linkToReport(JZReportColumnCellModel columnCellModel, JZReportLineModel rowModel) {
        JZReportColumnCellModel.DataLinkModel dataLinkModel = columnCellModel.getDataLinkModel();
        String tplId = dataLinkModel.getLinkToReportTpl();
        String title = dataLinkModel.getLinkToReportTplName();
        List<JZReportColumnCellModel.DataLinkModel.DataLinkQueryMappingBean> dataLinkQueryMappingBeanList = dataLinkModel.getDataLinkQueryMapping();
        List<Map<String, Object>> queryCfgList = new ArrayList<>();
        if (null != dataLinkQueryMappingBeanList) {
            for (JZReportColumnCellModel.DataLinkModel.DataLinkQueryMappingBean dataLinkQueryMappingBean : dataLinkQueryMappingBeanList) {
                String fieldMap = dataLinkQueryMappingBean.getFieldMap();
                // Mappings without a field map, rows without a value map, and null or empty values
                // are skipped, so they add no condition.
                if (TextUtils.isEmpty(fieldMap))
                    continue;
                HashMap<String, Object> map = rowModel.getValueForFieldMapDic();
                if (map == null)
                    continue;

                Object value = map.get(fieldMap);
                if (value == null || TextUtils.isEmpty(value.toString()))
                    continue;

                Map<String, Object> cfg = new HashMap<>();
                cfg.put("Operator", "=");
                cfg.put("DestValue", value.toString());

                cfg.put("Id", dataLinkQueryMappingBean.getId());

                queryCfgList.add(cfg);
            }
        }

        Intent intent = new Intent(getContext(), ReportActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("reportTplId", tplId);
        intent.putExtra("queryString", JZCommonUtil.getGson().toJson(queryCfgList));
        startActivity(intent);
    }

    /**
     * Redraws the grid after a column change. Visibility is first reset from the template's hidden
     * flags, which are the source of truth. needRefresh repacks the cells, which is needed when
     * visibility or locking changes because cells are filtered and split there. Otherwise both
     * adapters are only notified, which is enough when only header styles changed.
     */
    private void updateUI(boolean needRefresh) {
        List<JZReportColumnCellModel> columns = reportDataProcessor.getReportTplModel().getColumns();
        int visibleColumnCount = 0;

        // Pairs template column i with visibility entry i, so the two lists must have matching
        // order.
        for (int i = 0; i < columns.size(); i++) {
            JZReportColumnCellModel columnCellModel = columns.get(i);
            ReportVisibleColumnModel reportVisibleColumnModel = columnVisibleConfigList.get(i);
            reportVisibleColumnModel.setVisible(!columnCellModel.isHidden());
            if(reportVisibleColumnModel.isVisible()) visibleColumnCount++;
        }
        // Passes the number of all visible columns, locked ones included.
        gridLayout.setTotalRightColumnCount(visibleColumnCount);

        updateLeftColumn();
        updateRightColumn();

        if (needRefresh) {
            packageReportData(currentPageData);
        } else {
            leftAdapter.notifyDataSetChanged();
            rightAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds header styles for visible locked columns in template order. Button columns keep their
     * button list, and a column in the default sort gets direction 1 for ASC or 2 for any other
     * value. For example, fields [name, date] with [ASC, DESC] mark name 1 and date 2.
     */
    private void updateLeftColumn() {
        List<ColumnStyle> columnStyleList = new ArrayList<>();
        List<JZReportColumnCellModel> columns = reportDataProcessor.getReportTplModel().getColumns();
        for (int i=0;i<columns.size();i++) {
            JZReportColumnCellModel columnCellModel = columns.get(i);
            ReportVisibleColumnModel reportVisibleColumnModel = columnVisibleConfigList.get(i);
            reportVisibleColumnModel.setVisible(!columnCellModel.isHidden());

            String id = columnCellModel.getId();
            if (!frozenColumnsWithId.contains(id))
                continue;

            if(reportVisibleColumnModel.isVisible()){
                ColumnStyle columnStyle = new ColumnStyle();
                columnStyle.setTitle(columnCellModel.getHeader());
                columnStyle.setId(columnCellModel.getId());
                columnStyle.setPicture(columnCellModel.isPicture());
                columnStyle.setAttachment(columnCellModel.isAttachment());

                ColActionModel actionModel = columnCellModel.getColActionModel();
                if (actionModel != null && actionModel.isColEnableCustomButtons()) {
                    ColActionModel.ColCustomButtonsConfigBean colCustomButtonsConfig = actionModel.getColCustomButtonsConfig();
                    if (colCustomButtonsConfig != null && colCustomButtonsConfig.getButtonList() != null && colCustomButtonsConfig.getButtonList().size() > 0) {
                        columnStyle.setButtonColumn(true);
                        columnStyle.setButtonList(colCustomButtonsConfig.getButtonList());
                    }
                }

                // indexOf finds the first occurrence, so a field listed twice takes its first
                // direction.
                if (defaultSortField.contains(columnCellModel.getFieldMap())) {
                    int sortDIr = 1;
                    if (!defaultSortDirection.get(defaultSortField.indexOf(columnCellModel.getFieldMap())).equals("ASC")) {
                        sortDIr = 2;
                    }
                    columnStyle.setSortDirection(sortDIr);
                }
                columnStyleList.add(columnStyle);
            }

        }
        leftAdapter.setColumnStyleList(columnStyleList);
    }

    /**
     * Same construction as updateLeftColumn for the visible columns that are not locked.
     */
    private void updateRightColumn() {
        List<JZReportColumnCellModel> columns = reportDataProcessor.getReportTplModel().getColumns();
        List<ColumnStyle> columnStyleList = new ArrayList<>();

        for (int i=0;i<columns.size();i++) {
            JZReportColumnCellModel columnCellModel = columns.get(i);
            ReportVisibleColumnModel reportVisibleColumnModel = columnVisibleConfigList.get(i);
            reportVisibleColumnModel.setVisible(!columnCellModel.isHidden());

            String id = columnCellModel.getId();
            if (frozenColumnsWithId.contains(id))
                continue;
            if(reportVisibleColumnModel.isVisible()){
                ColumnStyle columnStyle = new ColumnStyle();
                columnStyle.setTitle(columnCellModel.getHeader());
                columnStyle.setId(columnCellModel.getId());
                columnStyle.setPicture(columnCellModel.isPicture());
                columnStyle.setAttachment(columnCellModel.isAttachment());

                ColActionModel actionModel = columnCellModel.getColActionModel();
                if (actionModel != null && actionModel.isColEnableCustomButtons()) {
                    ColActionModel.ColCustomButtonsConfigBean colCustomButtonsConfig = actionModel.getColCustomButtonsConfig();
                    if (colCustomButtonsConfig != null && colCustomButtonsConfig.getButtonList() != null && colCustomButtonsConfig.getButtonList().size() > 0) {
                        columnStyle.setButtonColumn(true);
                        columnStyle.setButtonList(colCustomButtonsConfig.getButtonList());
                    }
                }

                if (defaultSortField.contains(columnCellModel.getFieldMap())) {
                    int sortDIr = 1;
                    if (!defaultSortDirection.get(defaultSortField.indexOf(columnCellModel.getFieldMap())).equals("ASC")) {
                        sortDIr = 2;
                    }
                    columnStyle.setSortDirection(sortDIr);
                }
                columnStyleList.add(columnStyle);
            }

        }
        rightAdapter.setColumnStyleList(columnStyleList);
    }

    /**
     * Converts rows into per-side cell lists. Cells follow each row's own field order while
     * headers follow template column order, so the two orders need to agree for cells to sit under
     * their headers. It also updates the paging controls, the count text and the group labels. A
     * null list gives empty adapters.
     */
    private void packageReportData(List<JZReportLineModel> reportDataArray) {
        // Old group labels are cleared first; they are drawn again at the end only when a group
        // column is set.
        gridLayout.hideGroupName();
        boolean disableDefaultDataLink = reportDataProcessor.getReportTplModel().isDisabledDefaultDataLink();
        List<List<CellData>> list = new ArrayList<>();
        List<List<CellData>> leftList = new ArrayList<>();
        if (null != reportDataArray) {
            for (JZReportLineModel reportLine : reportDataArray) {
                List<CellData> cellDataList = new ArrayList<>();
                List<CellData> leftCellDataList = new ArrayList<>();
                ArrayList<JZBaseModel> reportFields = reportLine.getReportFields();

                for (int i = 0; i < reportFields.size(); i++) {

                    JZReportFieldModel field = (JZReportFieldModel) reportFields.get(i);
                    // A field is skipped when it is hidden itself or when its column is switched
                    // off in the visibility models.
                    ReportVisibleColumnModel reportVisibleColumnModel = columnVisibleConfigMap.get(field.getId());
                    if(field.isHidden()||(reportVisibleColumnModel!=null&&!reportVisibleColumnModel.isVisible()) ){
                        continue;
                    }
                    Object value = field.getValue();
                    CellData cellData = new CellData();

                    // Pictures show the attachment count and the first attachment's thumbnail; an
                    // empty list shows the empty drawable. The attachments are kept on the cell
                    // for the image viewer.
                    if (field.isPicture()) {
                        List<JZAttachmentsModel> attachmentsModelList = field.getAttachmentsList();
                        String url;
                        if (null == attachmentsModelList || attachmentsModelList.size() == 0) {
                            url = JZCommonUtil.drawable2UriString(getContext(), R.drawable.empty);
                            cellData.setThumbnailUrl(url);
                        } else {
                            int count = attachmentsModelList.size();
                            cellData.setValue(count + "");
                            JZAttachmentsModel attachmentsModel = attachmentsModelList.get(0);
                            cellData.setThumbnailUrl(attachmentsModel.getThumbnail());
                        }
                        cellData.setAttachmentsModelList(attachmentsModelList);
                    } else if (field.isAttachment()) {
                        // Attachments show the count with an attachment icon, or a no-attachment
                        // icon when the list is empty.
                        List<JZAttachmentsModel> attachmentsModelList = field.getAttachmentsList();
                        String url;
                        if (null == attachmentsModelList || attachmentsModelList.size() == 0) {
                            url = JZCommonUtil.drawable2UriString(getContext(), R.drawable.report_no_attachment);
                            cellData.setThumbnailUrl(url);

                        } else {
                            int count = attachmentsModelList.size();
                            cellData.setValue(count + "");
                            url = JZCommonUtil.drawable2UriString(getContext(), R.drawable.report_attachment);
                            cellData.setThumbnailUrl(url);
                        }
                        cellData.setAttachmentsModelList(attachmentsModelList);
                    } else {
                        ColActionModel actionModel = field.getColActionModel();
                        // A column with an enabled, non-empty custom button list becomes a
                        // ButtonCellData. Each button gets a visibility and an enabled state
                        // evaluated against this row.
                        if (actionModel != null && actionModel.isColEnableCustomButtons() && actionModel.getColCustomButtonsConfig() != null && actionModel.getColCustomButtonsConfig().getButtonList() != null && actionModel.getColCustomButtonsConfig().getButtonList().size() > 0) {
                            List<ColActionModel.ColCustomButtonsConfigBean.ButtonListBean> buttonList = actionModel.getColCustomButtonsConfig().getButtonList();
                            ButtonCellData buttonCellData = new ButtonCellData();
                            cellData = buttonCellData;
                            List<ButtonCellData.ButtonConfig> buttonConfigList = new ArrayList<>();
                            for (ColActionModel.ColCustomButtonsConfigBean.ButtonListBean bean : buttonList) {
                                ButtonCellData.ButtonConfig config = new ButtonCellData.ButtonConfig();
                                // 判断是否显示
                                List<ColActionModel.ColCustomButtonsConfigBean.ButtonListBean.ShowConfig> showConfigList = bean.getIsShow();
                                // All show conditions are combined with AND. A condition that
                                // throws while evaluating is logged and does not change the
                                // result.
                                boolean isShowBtn = true;
                                if (null != showConfigList && showConfigList.size() > 0) {
                                    for (ColActionModel.ColCustomButtonsConfigBean.ButtonListBean.ShowConfig showConfig : showConfigList) {
                                        StringBuilder sb = new StringBuilder();
                                        // Builds a text expression "value1 operator value2" for
                                        // ExpressionEvaluator. Values in getValueForFieldMapDic
                                        // are taken as text through toString. A null value
                                        // becomes the empty string.
                                        Object rawValue1 = reportLine.getValueForFieldMapDic().get(showConfig.getReportFieldMap());
                                        String value1 = rawValue1 == null ? null : rawValue1.toString();
                                        if (value1 == null) {
                                            value1 = "";
                                        }
                                        // Both sides are quoted unless this cell's field has data
                                        // type 1, so the comparison is textual. For example, row
                                        // value A, operator = (rewritten to ==) and fixed value B
                                        // give "A"=="B", which evaluates to false.
                                        if (field.getDataType() != 1) {
                                            value1 = "\"" + value1 + "\"";
                                        }

                                        String operator = JZCommonUtil.getReportOperatorByOperatorName(showConfig.getOperator());
                                        if (operator.equals("="))
                                            operator = "==";
                                        String value2 = showConfig.getFixedValue();
                                        if (field.getDataType() != 1) {
                                            value2 = "\"" + value2 + "\"";
                                        }
                                        sb.append(value1)
                                                .append(operator)
                                                .append(value2);
                                        try {
                                            isShowBtn &= (boolean) ExpressionEvaluator.Eval(sb.toString());
                                        } catch (Exception e) {
                                            JZLogUtils.e("LandscapeReport", e);
                                        }
                                    }
                                }else {
                                    isShowBtn = true;
                                }
                                config.setVisible(isShowBtn);

                                // 判断按钮有效性
                                if(null!=bean.getEffective()&&bean.getEffective().size()>0){
                                    // Effective conditions are also combined with AND and stop at
                                    // the first false. An evaluation error resets the flag to
                                    // true, so a broken condition never disables the button.
                                    boolean isValidBtn = true;
                                    for (ColActionModel.ColCustomButtonsConfigBean.ButtonListBean.EffectiveBean effectiveBean: bean.getEffective()
                                         ) {
                                        StringBuilder sb = new StringBuilder();
                                        Object rawValue1 = reportLine.getValueForFieldMapDic().get(effectiveBean.getReportFieldMap());
                                        String value1 = rawValue1 == null ? null : rawValue1.toString();
                                        if (value1 == null) {
                                            value1 = "";
                                        }
                                        if (field.getDataType() != 1) {
                                            value1 = "\"" + value1 + "\"";
                                        }

                                        String operator = JZCommonUtil.getReportOperatorByOperatorName(effectiveBean.getOperator());
                                        if (operator.equals("="))
                                            operator = "==";
                                        String value2 = effectiveBean.getFixedValue();
                                        if (field.getDataType() != 1) {
                                            value2 = "\"" + effectiveBean.getFixedValue() + "\"";
                                        }
                                        sb.append(value1)
                                                .append(operator)
                                                .append(value2);
                                    
                                        try {
                                            isValidBtn &= (boolean) ExpressionEvaluator.Eval(sb.toString());
                                            if(!isValidBtn)
                                                break;
                                        } catch (Exception e) {
                                            JZLogUtils.e("LandscapeReport", e);
                                            isValidBtn = true;
                                        }
                                    }
                                    // Disabled buttons are still listed; only their enabled flag
                                    // changes.
                                    config.setEnable(isValidBtn);
                                }else {
                                    config.setEnable(true);
                                }

                                // 显示文字
                                config.setText(bean.getName());

                                config.setId(bean.getId());
                                config.setRealData(bean);

                                buttonConfigList.add(config);
                            }
                            buttonCellData.setButtonConfigList(buttonConfigList);
                        } else {
                            // Plain cells show the value's text, and a null value stays null.
                            String v = value == null ? null : value.toString();
                            cellData.setValue(v);
                        }
                    }


                    // Linked cells (an explicit data link, or the row's default link on the first
                    // column unless disabled) are underlined. They use the field's font colour
                    // unless it is empty or contains 171717, the default colour of plain cells, in
                    // which case the task_tag_purple colour is used.
                    String fontColor = field.getFontColor();
                    if (field.isEnableDataLink()) {
                        cellData.setHasUnderline(true);
                        if (!TextUtils.isEmpty(fontColor) && !fontColor.contains("171717"))
                            cellData.setTextColor(Color.parseColor(fontColor));
                        else cellData.setTextColor(ContextCompat.getColor(getContext(), R.color.task_tag_purple));
                    } else if (reportLine.isHasDefaultDataLink() && field.getId().equals(firstColumnId) && !disableDefaultDataLink) {
                        cellData.setHasUnderline(true);
                        if (!TextUtils.isEmpty(fontColor) && !fontColor.contains("171717"))
                            cellData.setTextColor(Color.parseColor(fontColor));
                        else cellData.setTextColor(ContextCompat.getColor(getContext(), R.color.task_tag_purple));
                    } else {
                        // Plain cells default to #171717 and take their underline from the field.
                        if (TextUtils.isEmpty(fontColor))
                            cellData.setTextColor(Color.parseColor("#171717"));
                        else
                            cellData.setTextColor(Color.parseColor(fontColor));
                        cellData.setHasUnderline(field.getFontUnderline());
                    }

                    if (!TextUtils.isEmpty(field.getBackgroundColor())) {
                        cellData.setBackgroundColor(Color.parseColor(field.getBackgroundColor()));
                    }
                    cellData.setItalic(field.isItalic());
                    cellData.setHighlight(field.isHighlight());

                    // Horizontal align: empty or "left" gives LEFT, "middle" gives
                    // CENTER_HORIZONTAL, anything else RIGHT. Vertical align: "top", "middle", any
                    // other value gives BOTTOM, and empty gives CENTER_VERTICAL. For example,
                    // "middle" and "top" give CENTER_HORIZONTAL|TOP.
                    int gravity = Gravity.LEFT;
                    if (TextUtils.isEmpty(field.getHorizontalAlign()) ||
                            field.getHorizontalAlign().equals("left"))
                        gravity = Gravity.LEFT;
                    else if (field.getHorizontalAlign().equals("middle"))
                        gravity = Gravity.CENTER_HORIZONTAL;
                    else gravity = Gravity.RIGHT;
                    if (!TextUtils.isEmpty(field.getVerticalAlign())) {
                        if (field.getVerticalAlign().equals("top"))
                            gravity = gravity | Gravity.TOP;
                        else if (field.getVerticalAlign().equals("middle")) {
                            gravity = gravity | Gravity.CENTER_VERTICAL;
                        } else gravity = gravity | Gravity.BOTTOM;
                    } else gravity = gravity | Gravity.CENTER_VERTICAL;

                    cellData.setGravity(gravity);
                    // Locked fields go to the left list, so a row's cells split the same way as
                    // the headers built from frozenColumnsWithId.
                    if (frozenColumnsWithId.contains(field.getId())) {
                        leftCellDataList.add(cellData);
                    } else {
                        cellDataList.add(cellData);
                    }
                }
                // Every row adds one list to each side, even an empty one, so row indexes match
                // across both adapters and currentPageData.
                leftList.add(leftCellDataList);
                list.add(cellDataList);

            }
        }
        leftAdapter.setValueList(leftList);
        leftAdapter.notifyDataSetChanged();
        rightAdapter.setValueList(list);
        rightAdapter.notifyDataSetChanged();

        // With total 120 and limit 50 there are 3 pages, so next is disabled on page 3 and
        // previous on page 1. With total 0 getPageCount is 0 and both are disabled.
        if (getCurrentPageNum() >= getPageCount()) {
            nextBtn.setEnabled(false);
        } else {
            nextBtn.setEnabled(true);
        }
        if (getCurrentPageNum() > 1) {
            preBtn.setEnabled(true);
        } else {
            preBtn.setEnabled(false);
        }
        pageTv.setText(getString(R.string.report_page_number, getCurrentPageNum()));
        // Shows how many rows have been reached. With total 120 and limit 50 this gives 50/120 on
        // the first page, 100/120 on the second and 120/120 on the last.
        if (currentPage < getPageCount() - 1) {
            setCurrentCount((currentPage + 1) * reportDataProcessor.getLimit(), total);
        } else {
            setCurrentCount(total, total);
        }

        if (!TextUtils.isEmpty(groupColumnId))
            configGroupName(groupColumnId);
    }

    /**
     * Skips when the view is not bound.
     */
    private void setCurrentCount(int cur, int total) {
        if (null == currentCountTv)
            return;
        currentCountTv.setText(cur + "/" + total);
    }

    /**
     * Tapping the function bar hides the detail text.
     */
    public void hideDetailText() {
        if (detailTv != null) {
            detailTv.setVisibility(View.GONE);
        }
    }

    private String selectedField;

    /**
     * Trims the header menu for this column. When grouped, the group column offers only "cancel
     * grouping" and other columns only "group by this column". When not grouped, "cancel" is
     * removed. A locked column offers unlock and an unlocked one lock. Picture and attachment
     * columns get no grouping entries.
     */
    private void showSpinnerPopWindow(View view, String columnId) {
        String[] headerMenu = getContext().getResources().getStringArray(R.array.landscape_report_header_menu);

        List<String> menuList = new ArrayList<>(Arrays.asList(headerMenu));

        String groupField = reportDataProcessor.getCurrentGroupField();
        JZReportColumnCellModel columnCellModel = columnCellModelMap.get(columnId);

        if (!TextUtils.isEmpty(groupField)) {
            if (columnCellModel.getFieldMap().equals(groupField))
                menuList.remove("按本列分组");
            else menuList.remove("取消分组");
        } else {
            menuList.remove("取消分组");
        }

        if (frozenColumnsWithId.contains(columnId)) {
            menuList.remove("锁定列");
        } else {
            menuList.remove("解除锁定");
        }

        if (columnCellModel.isAttachment() || columnCellModel.isPicture()) {
            menuList.remove("取消分组");
            menuList.remove("按本列分组");
        }


        // The column id is handed back as the id argument of the item listener installed in init.
        // Selection starts at index 0.
        headerSpinnerPopWindow.refreshData(menuList, 0, columnId);
        // Popup is 2dp wider than the header cell and shifted 1dp left, so it lines up under the
        // header.
        headerSpinnerPopWindow.setWidth(view.getWidth() + DensityUtils.dip2px(getActivity(), 2));
        headerSpinnerPopWindow.showAsDropDown(view, DensityUtils.dip2px(getActivity(), -1), 0);
    }

    /**
     * Reloads from page zero after any change that affects which rows exist or their order: a
     * query, sort or saved edits.
     */
    private void refresh(boolean showLoading) {
        if (showLoading) {
            showLoading();
        }
        reportDataProcessor.reloadDataWithFinishedBlock(0, new JZReportDataProcessor.OnGetReportDataListener() {
            @Override
            public void onSuccess(List<JZReportLineModel> list, int t) {
                // currentPage and total change only on success. The replaced rows are unregistered
                // from EventBus before the list is swapped.
                currentPage = 0;
                total = t;
                for (JZReportLineModel line : currentPageData) {
                    EventBus.getDefault().unregister(line);
                }
                currentPageData = list;
                packageReportData(list);
                hideLoading();
            }

            @Override
            public void onError(Exception e) {
                hideLoading();
                JZLogUtils.e(e);
                showMessage(e.getMessage());
            }
        });
    }

    /**
     * The page index is checked inside jumpToPage, which returns early past the last page.
     */
    private void nextPage() {
        showLoading();
        jumpToPage(currentPage + 1);
    }

    /**
     * On the first page there is nothing before it, so the call is ignored.
     */
    private void prePage() {
        if (currentPage < 1)
            return;
        jumpToPage(currentPage - 1);
    }

    /**
     * Loads a zero-based page index, valid from 0 to getPageCount()-1; for example 0 to 2 when
     * total is 120. currentPage changes only when the load succeeds, so a failed load leaves the
     * old page shown.
     */
    private void jumpToPage(final int pageNum) {
        if (pageNum < 0 || pageNum >= getPageCount())
            return;
        showLoading();
        reportDataProcessor.reloadDataWithFinishedBlock(pageNum, new JZReportDataProcessor.OnGetReportDataListener() {
            @Override
            public void onSuccess(List<JZReportLineModel> data, int t) {
                currentPage = pageNum;
                total = t;
                for (JZReportLineModel line : currentPageData) {
                    EventBus.getDefault().unregister(line);
                }
                currentPageData = data;
                packageReportData(data);
                hideLoading();
            }

            @Override
            public void onError(Exception e) {
                hideLoading();
                JZLogUtils.e(e);
                showMessage(e.getMessage());
            }
        });
    }

    private void showLoading() {
        if (null == progressLayout)
            return;
        progressLayout.show();
    }

    /**
     * Same as showLoading but shows the given text, used while updates are sent.
     */
    private void showLoading(String msg) {
        if (null == progressLayout)
            return;
        progressLayout.show(msg);
    }

    private void hideLoading() {
        if (null != progressLayout)
            progressLayout.hide();
        if (null != smartRefreshLayout)
            smartRefreshLayout.finishRefresh();
    }

    private void showMessage(String msg) {
        ToastControl.showToast(getContext(),msg);
    }

    /**
     * Ceiling of total over the page size: 120 rows at 50 per page give 2 full pages plus a
     * remainder of 20, so 3 pages, and 100 rows give 2. Total 0 gives 0 pages, and without a
     * processor the count is 1.
     */
    public int getPageCount() {
        int pageCount = 1;
        if(null!=reportDataProcessor) {
            pageCount = total / reportDataProcessor.getLimit();
            pageCount = total % reportDataProcessor.getLimit() <= 0 ? pageCount : pageCount + 1;
        }
        return pageCount;
    }

    /**
     * One-based page number for display and comparisons.
     */
    public int getCurrentPageNum() {
        return currentPage + 1;
    }


    /**
     * Shows the report action grid in a popup. In landscape it is 60% of the screen width and full
     * height, placed on the right and sliding in from the right. In portrait it is full width and
     * 60% of the height, placed at the bottom and sliding up. The activity window is dimmed to 0.4
     * while it is open.
     */
    private void showSettingsWindow() {
        boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.grid_report_settings, null);
        RecyclerView recyclerView = contentView.findViewById(R.id.functionListRv);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        recyclerView.setLayoutManager(layoutManager);
        GridReportSettingsAdapter adapter = new GridReportSettingsAdapter(getContext());
        recyclerView.setAdapter(adapter);
        adapter.setData(getReportActionDataModels());
        adapter.notifyDataSetChanged();

        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        int maxWidth = landscape ? (int) (metrics.widthPixels * 0.6f)
                : ViewGroup.LayoutParams.MATCH_PARENT;

        int maxHeight = landscape ? ViewGroup.LayoutParams.MATCH_PARENT : (int) (metrics.heightPixels * 0.6);

        settingsWindows = new PopupWindow(contentView,
                maxWidth, maxHeight);
        settingsWindows.setBackgroundDrawable(new BitmapDrawable());
        settingsWindows.setFocusable(true);
        settingsWindows.setOutsideTouchable(true);
        setWindowBgAlpha(0.4f);
        // Dismissing restores full window alpha and clears the field, which onConfigurationChanged
        // checks before reopening the window.
        settingsWindows.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowBgAlpha(1f);
                settingsWindows = null;

            }
        });

        TranslateAnimation animation;
        if (landscape) {
            animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f);
            animation.setInterpolator(new AccelerateInterpolator());
            animation.setDuration(120);
        } else {
            animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 1.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f);
            animation.setInterpolator(new AccelerateInterpolator());
            animation.setDuration(120);
        }
        if (settingsWindows.isShowing()) {
            settingsWindows.dismiss();
        }

        if (landscape) {
            settingsWindows.showAtLocation(toolbar, Gravity.RIGHT | Gravity.CENTER_VERTICAL, 0, 0);
        } else {
            settingsWindows.showAtLocation(toolbar, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
        contentView.startAnimation(animation);

        // The same tag values are set in getReportActionDataModels: 6 filter, 0 column visibility,
        // 10 sort, 11 label mode, 5 chart, 4 statistics.
        adapter.setOnItemClickListener(new GridReportSettingsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, View view) {
                // The action list is rebuilt on each tap in the same order as the adapter's data,
                // so pos picks the same entry while the template is unchanged.
                ReportActionDataModel dataModel = getReportActionDataModels().get(pos);
                int tag = dataModel.getTag();
                if(tag==6){
                    //search
                    if (settingsWindows != null && settingsWindows.isShowing()) {
                        settingsWindows.dismiss();
                    }
                    // Shares this processor with the filter screen under the template id; the
                    // result returns as REPORT_CHOOSE_QUERY_COLUMN.
                    GlobalVariable.reportDataProcessorMap.put(reportDataProcessor.getReportTplId(), reportDataProcessor);
                    Intent intent = new Intent(getActivity(), ReportFilterActivity.class);
                    intent.putExtra("reportTplId", reportDataProcessor.getReportTplId());
                    startActivityForResult(intent, JZActivityRequestCode.REPORT_CHOOSE_QUERY_COLUMN);
                }else if(tag == 0){
                    // The visibility and sort windows open over this one and leave it open; their
                    // OK buttons dismiss it.
                    showReportVisibleColumnWindow();
                }else if(tag == 10){
                    showReportSortColumnWindow();
                }else if(tag == 11){
                    changeToLabelMode();
                    settingsWindows.dismiss();
                }else if(tag == 5){
                    Intent intent = new Intent(getContext(),ReportChartActivity2.class);
                    intent.putExtra("title",getString(R.string.chart));
                    intent.putExtra("reportTplId",reportDataProcessor.getReportTplId());
                    intent.putExtra("queryString",reportDataProcessor.getQueryString());
                    startActivity(intent);
                    settingsWindows.dismiss();
                }else if(tag == 4){
                    Intent intent = new Intent(getContext(), ReportSelectColumnActivity.class);
                    ArrayList<JZReportColumnCellModel> summaryColumns = reportDataProcessor.getReportColumns();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("reportColumns",summaryColumns);
                    bundle.putInt("type",4);
                    bundle.putString("title",getString(R.string.alertStatisticsResults));
                    intent.putExtras(bundle);
                    startActivity(intent);
                    settingsWindows.dismiss();
                }
            }
        });
    }

    /**
     * Switches to the label-style ReportFragment in fragment_content, tagged labelReportFragment.
     * It is created once and then only shown again, with this fragment hidden, not removed, so its
     * state survives. The screen is forced back to portrait and leaves full screen.
     */
    private void changeToLabelMode() {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag("labelReportFragment");
        if(null == fragment){
            // The label fragment gets this fragment's own arguments bundle, with hasInitBefore and
            // the current query string added.
            fragment = ReportFragment.newInstance(getArguments());
            Bundle bundle = getArguments();
            bundle.putBoolean("hasInitBefore",true);
            bundle.putString("queryString",reportDataProcessor.getQueryString());
            fragment.setArguments(getArguments());
            fragmentManager.beginTransaction().hide(this).add(R.id.fragment_content,fragment,"labelReportFragment").show(fragment).commit();
        }else {
            fragmentManager.beginTransaction().hide(this).show(fragment).commit();
        }

        if(getActivity().getRequestedOrientation()!=ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            fullScreen(false);
        }
    }

    /**
     * Shows the multi-column sort editor. It lists visible, non-picture, non-attachment columns,
     * with the selected ones shown as chips. OK writes the chip order into the default sort lists
     * and the processor, then reloads the current page.
     */
    private void showReportSortColumnWindow() {
        boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_report_sort_column_settings, null);

        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        int maxWidth = landscape ? (int) (metrics.widthPixels * 0.6f)
                : ViewGroup.LayoutParams.MATCH_PARENT;

        int maxHeight = landscape ? ViewGroup.LayoutParams.MATCH_PARENT : (int) (metrics.heightPixels * 0.6);

        sortColumnSettingsWindow = new PopupWindow(contentView, maxWidth, maxHeight);
        ImageView imageView = contentView.findViewById(R.id.closeBtn);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 关闭排序设置界面
                if (sortColumnSettingsWindow != null && sortColumnSettingsWindow.isShowing()) {
                    sortColumnSettingsWindow.dismiss();
                }
            }
        });
        AppCompatTextView okBtn = contentView.findViewById(R.id.okBtn);
        List<ReportSortColumnModel> sortColumnModelList = getSortColumn();

        // Chips start from columns that already have a sort type, in template column order, not
        // the order of defaultSortField. The chips hold the same model objects as the list, so a
        // sort type changed in the list is seen in the chips too.
        List<ReportSortColumnModel> tempSelectedList = new ArrayList<>();
        for(ReportSortColumnModel model:sortColumnModelList){
            if(model.getSortType()==ReportSortColumnModel.SORT_TYPE_UNDEFINE)
                continue;
            tempSelectedList.add(model);
        }

        FlowLayout flowLayout = contentView.findViewById(R.id.chooseColumnLayout);
        final ReportSelectedSortColumnAdapter reportSelectedSortColumnAdapter = new ReportSelectedSortColumnAdapter(getContext());
        reportSelectedSortColumnAdapter.setReportColumns(tempSelectedList);
        flowLayout.setAdapter(reportSelectedSortColumnAdapter);
        RecyclerView recyclerView = contentView.findViewById(R.id.columnListRv);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL) {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(0, 0, 0, 1);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        final ReportSortColumnAdapter sortColumnAdapter = new ReportSortColumnAdapter(getContext());
        recyclerView.setAdapter(sortColumnAdapter);
        sortColumnAdapter.setReportColumns(sortColumnModelList);
        sortColumnAdapter.notifyDataSetChanged();
        // Setting a row back to undefined removes its chip. Any other sort type adds the chip when
        // it is missing, or redraws it when it is already there.
        sortColumnAdapter.setOnItemClickListener(new ReportSortColumnAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, int type) {
                ReportSortColumnModel selectedItem = sortColumnAdapter.getReportColumns().get(pos);
                if (type == ReportSortColumnModel.SORT_TYPE_UNDEFINE) {
                    // 移除
                    reportSelectedSortColumnAdapter.getReportColumns().remove(selectedItem);
                    reportSelectedSortColumnAdapter.notifyDataSetChanged();
                } else {
                    if (reportSelectedSortColumnAdapter.getReportColumns().contains(selectedItem)) {
                        reportSelectedSortColumnAdapter.notifyDataSetChanged();
                    } else {
                        reportSelectedSortColumnAdapter.getReportColumns().add(selectedItem);
                        reportSelectedSortColumnAdapter.notifyDataSetChanged();

                    }
                }
            }
        });
        // Removing a chip resets the matching list row, matched by column id, to undefined so both
        // views agree.
        flowLayout.setOnItemClickListener(new FlowLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, View view) {
                ReportSortColumnModel model = reportSelectedSortColumnAdapter.getReportColumns().remove(pos);
                reportSelectedSortColumnAdapter.notifyDataSetChanged();
                List<ReportSortColumnModel> sortModelList = sortColumnAdapter.getReportColumns();
                for (int i = 0; i < sortModelList.size(); i++) {
                    ReportSortColumnModel tempModel = sortModelList.get(i);
                    if (tempModel.getColumnId().equals(model.getColumnId())) {
                        tempModel.setSortType(ReportSortColumnModel.SORT_TYPE_UNDEFINE);
                        sortColumnAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        });
        // Builds the new sort from the chips in order. For example, chips [name ASC, date DESC]
        // give field "name|date" and direction "ASC|DESC", and the default lists become [name,
        // date] and [ASC, DESC].
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                defaultSortDirection.clear();
                defaultSortField.clear();
                List<ReportSortColumnModel> list = reportSelectedSortColumnAdapter.getReportColumns();
                String field = "";
                String direction = "";
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        //获取这个列的相关信息，排序类型、升序降序、是否为空等信息
                        ReportSortColumnModel sortModel = list.get(i);
                        String columnId = sortModel.getColumnId();
                        int sortType = sortModel.getSortType();
                        if (!TextUtils.isEmpty(columnId) && sortType != ReportSortColumnModel.SORT_TYPE_UNDEFINE) {
                            String sortDIr = "ASC"; //升序
                            if (sortType == ReportSortColumnModel.SORT_TYPE_DESC) {
                                sortDIr = "DESC";
                            } //降序
                            // Chip column ids come from getSortColumn, so each is expected to be
                            // in columnCellModelMap.
                            String fieldName = columnCellModelMap.get(columnId).getFieldMap();
                            defaultSortDirection.add(sortDIr);
                            defaultSortField.add(fieldName);
                            field += fieldName;
                            direction += sortDIr;
                            if (i != list.size() - 1) {
                                field += "|";
                                direction += "|";
                            }
                        }
                    }
                }
                // Redraws only the header sort arrows from the new defaults; the rows are reloaded
                // below through jumpToPage.
                updateUI(false);
                if (sortColumnSettingsWindow != null && sortColumnSettingsWindow.isShowing()) {
                    sortColumnSettingsWindow.dismiss();
                }
                if (settingsWindows != null && settingsWindows.isShowing()) {
                    settingsWindows.dismiss();
                }

                // The processor takes the joined strings, and the current page is reloaded with
                // the new order.
                reportDataProcessor.setCurrentSort(field);
                reportDataProcessor.setCurrentDir(direction);
                jumpToPage(getCurrentPageNum() - 1);
            }
        });

        sortColumnSettingsWindow.setBackgroundDrawable(new BitmapDrawable());
        sortColumnSettingsWindow.setFocusable(true);
        sortColumnSettingsWindow.setOutsideTouchable(true);
        sortColumnSettingsWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                sortColumnSettingsWindow = null;
            }
        });

        TranslateAnimation animation;
        if (landscape) {
            animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f);
            animation.setInterpolator(new AccelerateInterpolator());
            animation.setDuration(120);
        } else {
            animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 1.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f);
            animation.setInterpolator(new AccelerateInterpolator());
            animation.setDuration(120);
        }
        if (sortColumnSettingsWindow.isShowing()) {
            sortColumnSettingsWindow.dismiss();
        }

        if (landscape) {
            sortColumnSettingsWindow.showAtLocation(toolbar, Gravity.RIGHT | Gravity.CENTER_VERTICAL, 0, 0);
        } else {
            sortColumnSettingsWindow.showAtLocation(toolbar, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
        contentView.startAnimation(animation);
    }

    /**
     * Shows the column show/hide editor, sized and animated like the settings window, without
     * dimming the activity.
     */
    private void showReportVisibleColumnWindow() {
        boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_report_visible_column_settings, null);

        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        int maxWidth = landscape ? (int) (metrics.widthPixels * 0.6f)
                : ViewGroup.LayoutParams.MATCH_PARENT;

        int maxHeight = landscape ? ViewGroup.LayoutParams.MATCH_PARENT : (int) (metrics.heightPixels * 0.6);

        visibleColumnSettingsDialog = new PopupWindow(contentView, maxWidth, maxHeight);
        ImageView imageView = contentView.findViewById(R.id.closeBtn);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (visibleColumnSettingsDialog != null && visibleColumnSettingsDialog.isShowing()) {
                    visibleColumnSettingsDialog.dismiss();
                }
            }
        });
        AppCompatTextView okBtn = contentView.findViewById(R.id.okBtn);
        RecyclerView columnListRv = contentView.findViewById(R.id.columnListRv);
        columnListRv.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL){
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(0,0,0,1);
            }
        });
        columnListRv.setLayoutManager(new LinearLayoutManager(getContext()));
        ReportVisibleColumnAdapter adapter = new ReportVisibleColumnAdapter(getContext());
        // The adapter edits columnVisibleConfigList directly. If the window closes without OK, the
        // next updateUI resets those edits from the template's hidden flags.
        adapter.setData(columnVisibleConfigList);
        columnListRv.setAdapter(adapter);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                List<JZReportColumnCellModel> columns = reportDataProcessor.getReportTplModel().getColumns();

                // Writes each visibility flag back to the template column with the same index,
                // then updateUI(true) refilters the cells.
                for (int i=0;i<columns.size();i++){
                    ReportVisibleColumnModel reportVisibleColumnModel = columnVisibleConfigList.get(i);
                    JZReportColumnCellModel columnCellModel = columns.get(i);
                    columnCellModel.setHidden(!reportVisibleColumnModel.isVisible());
                }


                updateUI(true);
                if (visibleColumnSettingsDialog != null && visibleColumnSettingsDialog.isShowing()) {
                    visibleColumnSettingsDialog.dismiss();
                }
                if (settingsWindows != null && settingsWindows.isShowing()) {
                    settingsWindows.dismiss();
                }
            }
        });

        visibleColumnSettingsDialog.setBackgroundDrawable(new BitmapDrawable());
        visibleColumnSettingsDialog.setFocusable(true);
        visibleColumnSettingsDialog.setOutsideTouchable(true);
        visibleColumnSettingsDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                visibleColumnSettingsDialog = null;
            }
        });

        TranslateAnimation animation;
        if (landscape) {
            animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f);
            animation.setInterpolator(new AccelerateInterpolator());
            animation.setDuration(120);
        } else {
            animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 1.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f);
            animation.setInterpolator(new AccelerateInterpolator());
            animation.setDuration(120);
        }
        if (visibleColumnSettingsDialog.isShowing()) {
            visibleColumnSettingsDialog.dismiss();
        }

        if (landscape) {
            visibleColumnSettingsDialog.showAtLocation(toolbar, Gravity.RIGHT | Gravity.CENTER_VERTICAL, 0, 0);
        } else {
            visibleColumnSettingsDialog.showAtLocation(toolbar, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
        contentView.startAnimation(animation);
    }

    /**
     * Opens the create screen for the template's object-to-add, which is either a form or a
     * workflow. Both are started for a result so onActivityResult can refresh the report
     * afterwards; any other type does nothing.
     */
    private void createNewObjData() {
        if(null == reportDataProcessor || null==reportDataProcessor.getReportTplModel())
            return;
        JZReportTplModel.ObjectToAddModel objectToAddModel = reportDataProcessor.getReportTplModel().getObjectToAddModel();
        if (objectToAddModel == null)
            return;

        if (TextUtils.isEmpty(objectToAddModel.getType()))
            return;

        // Form creation passes the processor's role action and installs a fresh form processor in
        // GlobalVariable.tempJZFormDataProcessor.
        if (objectToAddModel.getType().equals("form")) {
            Bundle bundle = new Bundle();
            bundle.putString("formTplId", objectToAddModel.getTplId());
            bundle.putString("title", getString(R.string.createNew) + objectToAddModel.getTplName());
            bundle.putSerializable("roleActionModel", reportDataProcessor.getRoleAction());
            GlobalVariable.tempJZFormDataProcessor = new JZFormDataProcessor();
            //表单
            Intent intent = new Intent(getActivity(), FormActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, JZActivityRequestCode.REQUEST_OPEN_A_FORM);
        } else if (objectToAddModel.getType().equals("workflow")) {
            // Workflow creation forwards menuId and passes a new workflow processor under the
            // JZWFDataProcessor key.
            Bundle bundle = new Bundle();
            bundle.putString("title", getString(R.string.createNew) + objectToAddModel.getTplName());
            bundle.putString("menuId", getArguments().getString("menuId"));
            bundle.putString("wfTplId", objectToAddModel.getTplId());
            bundle.putSerializable("JZWFDataProcessor", new JZWFDataProcessor());
            //工作流
            Intent intent = new Intent(getContext(), WorkFlowActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, JZActivityRequestCode.REQUEST_OPEN_A_WF);
        }
    }

    /**
     * Builds one sort row per sortable column: columns that are hidden, pictures or attachments
     * are left out. Columns found in defaultSortField get ASC or DESC from the paired direction;
     * the others keep the model's initial sort type.
     */
    private List<ReportSortColumnModel> getSortColumn() {

        List<ReportSortColumnModel> result = new ArrayList<>();
        List<JZReportColumnCellModel> reportTplModelColumns = reportDataProcessor.getReportTplModel().getColumns();
        for (JZReportColumnCellModel temp : reportTplModelColumns) {
            if (temp.isHidden() || temp.isPicture() || temp.isAttachment())
                continue;

            ReportSortColumnModel tempModel = new ReportSortColumnModel();
            tempModel.setColumnId(temp.getId());
            tempModel.setColumnName(temp.getHeader());
            if (defaultSortField.contains(temp.getFieldMap())) {
                int sortType = defaultSortDirection.get(defaultSortField.indexOf(temp.getFieldMap())).equals("ASC") ?
                        ReportSortColumnModel.SORT_TYPE_ASC : ReportSortColumnModel.SORT_TYPE_DESC;
                tempModel.setSortType(sortType);
            }
            result.add(tempModel);
        }
        return result;
    }

    /**
     * Sets the activity window's alpha and adds FLAG_DIM_BEHIND; the settings window passes 0.4
     * when it opens and 1 when it closes.
     */
    private void setWindowBgAlpha(float alpha) {
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.alpha = alpha;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(params);
    }

    /**
     * The filter, visibility, sort and label-mode actions are always listed. Statistics appears
     * only when the processor has summary columns, and chart only when the template has graph
     * configurations. The tags set here are what the settings click handler dispatches on.
     */
    private List<ReportActionDataModel> getReportActionDataModels() {
        List<ReportActionDataModel> datas = new ArrayList<>();
        JZReportTplModel reportTplModel = reportDataProcessor.getReportTplModel();

        ReportActionDataModel query = new ReportActionDataModel();
        query.setName(getString(R.string.search));
        query.setResId(R.drawable.icon_report_action0);
        query.setTag(6);
        datas.add(query);

        ReportActionDataModel diyDetail = new ReportActionDataModel();
        diyDetail.setTag(0);
        diyDetail.setName(getString(R.string.hide_or_show));
        diyDetail.setResId(R.drawable.icon_report_action3);
        datas.add(diyDetail);

        ReportActionDataModel sortDetail = new ReportActionDataModel();
        sortDetail.setTag(10);
        sortDetail.setName(getString(R.string.sort));
        sortDetail.setResId(R.drawable.icon_report_action1);
        datas.add(sortDetail);

        ReportActionDataModel labelDetail = new ReportActionDataModel();
        labelDetail.setTag(11);
        labelDetail.setName(getString(R.string.label_mode));
        labelDetail.setResId(R.drawable.icon_report_action11);
        datas.add(labelDetail);

        ArrayList<Object> summaryReportColumns = reportDataProcessor.getSummaryReportColumns();
        if(null!=summaryReportColumns&&summaryReportColumns.size()>0){
            ReportActionDataModel summary = new ReportActionDataModel();
            summary.setName(getString(R.string.statistics));
            summary.setResId(R.drawable.icon_report_action5);
            summary.setTag(4);
            datas.add(summary);
        }
        if(null!=reportTplModel&&null!=reportTplModel.getGraphConfigurations()) {
            List<?> graphConfigurations = reportTplModel.getGraphConfigurations();
            if(null!=graphConfigurations&&graphConfigurations.size()>0){
                ReportActionDataModel charts = new ReportActionDataModel();
                charts.setName(getString(R.string.chart));
                charts.setResId(R.drawable.icon_report_action6);
                charts.setTag(5);
                datas.add(charts);
            }

        }
        return datas;
    }

    /**
     * Keeps the page-jump control landscape-only. Any open popup is dismissed and rebuilt so its
     * size and slide direction fit the new orientation. Force-fit reports are also repacked, since
     * fitted column widths depend on the screen width.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
            if(null!=jumpLayout) jumpLayout.setVisibility(View.GONE);
        }else if( newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
            if(null!=jumpLayout) jumpLayout.setVisibility(View.VISIBLE);
        }
        // Dismissing runs the listener that clears the field and restores the window alpha, and
        // reopening creates a fresh window and dims again.
        if(null!=settingsWindows&&settingsWindows.isShowing()){
            settingsWindows.dismiss();
            showSettingsWindow();
        }
        if(null!=sortColumnSettingsWindow&&sortColumnSettingsWindow.isShowing()){
            sortColumnSettingsWindow.dismiss();
            showReportSortColumnWindow();
        }
        if(null!=visibleColumnSettingsDialog&&visibleColumnSettingsDialog.isShowing()){
            visibleColumnSettingsDialog.dismiss();
            showReportVisibleColumnWindow();
        }
        // Adapters exist only after init, so a rotation before the first load finishes does not
        // redraw.
        if(null!=leftAdapter&&null!=rightAdapter&&null!=reportDataProcessor.getReportTplModel()
                &&reportDataProcessor.getReportTplModel().isForceFit())
            updateUI(true);
    }

    /**
     * Full screen hides the toolbar and sets the window's full-screen flag, and leaving it
     * reverses both. It keeps isRequestLandscape in step, so the toggle button stays consistent.
     */
    public void fullScreen(boolean enable) {
        if (getActivity() == null) {
            return;
        }
        if (enable) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if(null!=toolbar) toolbar.setVisibility(View.GONE);
        } else {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if(null!=toolbar) toolbar.setVisibility(View.VISIBLE);
        }
        isRequestLandscape = enable;
    }

    public boolean isRequestLandscape() {
        return isRequestLandscape;
    }

    /**
     * Builds the add menu as a bottom sheet. It holds an optional create row for the object-to-add
     * template, then one row per toolbar button, each 56dp tall.
     */
    private void onAddBtnClickNew() {
        //点击新建按钮，
        final BottomSheetDialog dialog = new BottomSheetDialog(getContext());
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.report_add_action_new, null);
        final ViewGroup contentLayout = dialogView.findViewById(R.id.contentLayout);
        View cancel = dialogView.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });

        // The create row appears only when an object to add exists and a role-action callback
        // granted creation. Its maintain button opens the object's list.
        JZReportTplModel.ObjectToAddModel objectToAddModel = reportDataProcessor.getReportTplModel().getObjectToAddModel();
        if (objectToAddModel != null&& showCreateFormOrWFItem) {
            View createNew = LayoutInflater.from(getContext()).inflate(R.layout.item_report_add_action, null);
            AppCompatTextView textView = createNew.findViewById(R.id.titleTv);
            textView.setText(objectToAddModel.getBtnName());
            View maintain = createNew.findViewById(R.id.maintainBtn);
            maintain.setVisibility(View.VISIBLE);
            maintain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (objectToAddModel.getType().equals("form")) {

                        Bundle bundle = getArguments();
                        bundle.putString("formListTitle", objectToAddModel.getTplName());
                        bundle.putString("formTplId", objectToAddModel.getTplId());
                        Intent intent = new Intent(getContext(), FormListActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else if (objectToAddModel.getType().equals("workflow")) {

                        Bundle bundle = new Bundle();
                        bundle.putString("title", objectToAddModel.getTplName());
                        bundle.putString("WFTplId", objectToAddModel.getTplId());
                        Intent intent = new Intent(getContext(), WorkFlowListActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);

                    }
                }
            });
            createNew.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    createNewObjData();
                }
            });
            contentLayout.addView(createNew, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dp2px(getContext(), 56)));
        }

        // 添加自定义按钮
        ReportToolbarBtnConfig buttonConfig = reportDataProcessor.getReportTplModel().getReportToolbarBtnConfig();
        // The loop stops at the first button without options, so later buttons are not listed
        // either.
        if (null != buttonConfig && null != buttonConfig.getButtonList() && buttonConfig.getButtonList().size() > 0) {
            for (ReportToolbarBtnConfig.ButtonListBean buttonListBean : buttonConfig.getButtonList()) {
                final ReportToolbarBtnConfig.ButtonListBean.OptionBean option = buttonListBean.getOption();
                if (null == option)
                    break;
                View custom = LayoutInflater.from(getContext()).inflate(R.layout.item_report_add_action, null);
                AppCompatTextView textView = custom.findViewById(R.id.titleTv);
                textView.setText(buttonListBean.getName());

                List<ReportToolbarBtnConfig.ButtonListBean.OptionBean.CreateFormCfgBean> createFormCfg = option.getCreateFormCfg();
                List<ReportToolbarBtnConfig.ButtonListBean.OptionBean.CreateFormQueryColumnCfgBean> createFormQueryColumnCfg = option.getCreateFormQueryColumnCfg();
                // Buttons with any preset config first open this report in pick mode to choose a
                // source row. Those without presets open the create screen directly.
                boolean needFillForm = false;
                if ((null != createFormCfg && createFormCfg.size() != 0) || (null != createFormQueryColumnCfg && createFormQueryColumnCfg.size() != 0)) {
                    needFillForm = true;
                }
                final String id = buttonListBean.getId();
                String type = buttonListBean.getType();
                // Create-workflow and create-form rows get a maintain button that opens the
                // matching list. Update rows get a different icon and no maintain button.
                switch (type) {
                    case "createWorkFlowBtn":
                        View maintain_wf = custom.findViewById(R.id.maintainBtn);
                        maintain_wf.setVisibility(View.VISIBLE);
                        maintain_wf.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putString("title", option.getWorkFlowTplName());
                                bundle.putString("WFTplId", option.getWorkFlowTplId());
                                Intent intent = new Intent(getContext(), WorkFlowListActivity.class);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                dialog.dismiss();

                            }
                        });
                        final boolean finalNeedFillForm2 = needFillForm;
                        custom.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Pick mode is single-select. The picked row's preset data comes
                                // back through REPORT_PICK_DATA_FOR_BUTTON together with this
                                // button id.
                                if(finalNeedFillForm2) {
                                    Intent intent = new Intent(getContext(), ReportActivity.class);
                                    intent.putExtra("reportTplId", reportDataProcessor.getReportTplId());
                                    intent.putExtra("isPickDataForCreateObj", true);
                                    intent.putExtra("isMultiSelector", false);
                                    intent.putExtra("reportBtnId", id);
                                    startActivityForResult(intent, JZActivityRequestCode.REPORT_PICK_DATA_FOR_BUTTON);
                                }else {
                                    Intent intent = new Intent(getContext(), WorkFlowActivity.class);
                                    intent.putExtra("wfTplId", option.getWorkFlowTplId());
                                    intent.putExtra("menuId", getArguments().getString("menuId"));
                                    intent.putExtra("dataProcessor",new JZWFDataProcessor());
                                    startActivity(intent);
                                }
                                dialog.dismiss();
                            }
                        });
                        contentLayout.addView(custom, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dp2px(getContext(), 56)));
                        break;
                    case "createFormBtn":
                        View maintain_form = custom.findViewById(R.id.maintainBtn);
                        maintain_form.setVisibility(View.VISIBLE);
                        maintain_form.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // As in the other form-list links, this adds keys to this
                                // fragment's own arguments bundle.
                                Bundle bundle = getArguments();
                                bundle.putString("formListTitle", option.getFormTplName());
                                bundle.putString("formTplId", option.getFormTplId());
                                Intent intent = new Intent(getContext(), FormListActivity.class);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        });
                        final boolean finalNeedFillForm = needFillForm;
                        custom.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if(finalNeedFillForm) {
                                    Intent intent = new Intent(getContext(),ReportActivity.class);
                                    intent.putExtra("reportTplId", reportDataProcessor.getReportTplId());
                                    intent.putExtra("isPickDataForCreateObj", true);
                                    intent.putExtra("isMultiSelector", false);
                                    intent.putExtra("reportBtnId", id);
                                    startActivityForResult(intent, JZActivityRequestCode.REPORT_PICK_DATA_FOR_BUTTON);
                                }else {
                                    Intent intent = new Intent(getContext(), FormActivity.class);
                                    intent.putExtra("formTplId",option.getFormTplId());
                                    startActivity(intent);
                                }
                                dialog.dismiss();
                            }
                        });
                        contentLayout.addView(custom, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dp2px(getContext(), 56)));
                        break;
                    case "updateFormBtn":
                        final AppCompatImageView iconIv = custom.findViewById(R.id.iconIv);
                        iconIv.setImageResource(R.drawable.ic_report_action_update);
                        custom.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Bulk update always uses multi-select pick mode with
                                // mustSelectData set; the update conditions come back in the
                                // result.
                                Intent intent = new Intent(getContext(), ReportActivity.class);
                                intent.putExtra("reportTplId", reportDataProcessor.getReportTplId());
                                intent.putExtra("isPickDataForCreateObj", true);
                                intent.putExtra("isMultiSelector", true);
                                intent.putExtra("reportBtnId", id);
                                intent.putExtra("mustSelectData", true);
                                startActivityForResult(intent, JZActivityRequestCode.REPORT_PICK_DATA_FOR_BUTTON);
                                dialog.dismiss();
                            }
                        });
                        contentLayout.addView(custom, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dp2px(getContext(), 56)));
                        break;
                }
            }
        }

        dialog.setContentView(dialogView);
        dialog.show();
    }

    /**
     * Applies a filter change posted from the sibling report view of the same screen. It acts only
     * when the host is a ReportActivity whose message UUID matches, so other open report screens
     * ignore it. The new query string is stored and the report reloads from page zero.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(JZNotification msg) {
        String eventName = msg.getName();
        if(TextUtils.isEmpty(eventName)) return;
        if(eventName.equals("reportQueryConditionChangelandscape")){
            String uuid = msg.getMessageUUID();
            if(null!=getActivity()&&getActivity() instanceof ReportActivity){
                ReportActivity activity = (ReportActivity) getActivity();
                if(activity.getActivityMessageUUID().equals(uuid)){
                    String queryString = (String) msg.getObject();
                    reportDataProcessor.setQueryString(queryString);
                    refresh(true);
                }
            }
        }
    }

    /**
     * Handles results of the screens this fragment starts. A filter change reloads and tells the
     * sibling view through the reportQueryConditionChangereport notification. Returning from a
     * form or workflow reloads whatever the result code. A pick result carries out the chosen
     * toolbar button.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == JZActivityRequestCode.REPORT_CHOOSE_QUERY_COLUMN && resultCode == Activity.RESULT_OK) {
            refresh(true);

            // The notification carries the new query string and the activity's UUID, the same
            // check onMessageEvent uses on the receiving side.
            if(null!=getActivity()&&getActivity() instanceof ReportActivity){
                ReportActivity activity = (ReportActivity) getActivity();
                EventBus.getDefault().post(new JZNotification("reportQueryConditionChangereport",reportDataProcessor.getQueryString(),activity.getActivityMessageUUID()));
            }

        } else if (requestCode == JZActivityRequestCode.REQUEST_OPEN_A_FORM) {
            refresh(true);
        } else if (requestCode == JZActivityRequestCode.REQUEST_OPEN_A_WF) {
            refresh(true);
        } else if (requestCode == JZActivityRequestCode.REPORT_PICK_DATA_FOR_BUTTON && resultCode == Activity.RESULT_OK) {
            String reportBtnId = data.getStringExtra("reportBtnId");
            JZReportTplModel reportTplModel = reportDataProcessor.getReportTplModel();
            if (reportTplModel == null)
                return;
            // The button config is expected to exist here, since the pick was started from one of
            // its buttons; the button is then found again by its id.
            List<ReportToolbarBtnConfig.ButtonListBean> buttonListBeanList = reportTplModel.getReportToolbarBtnConfig().getButtonList();
            if (buttonListBeanList == null)
                return;
            ReportToolbarBtnConfig.ButtonListBean selectedBtn = null;
            for (ReportToolbarBtnConfig.ButtonListBean temp : buttonListBeanList) {
                if (temp.getId().equals(reportBtnId)) {
                    selectedBtn = temp;
                    break;
                }
            }

            if (selectedBtn == null)
                return;

            String type = selectedBtn.getType();
            String preSetData = data.getStringExtra("preSetData");

            // Creation uses the preset JSON returned by the pick screen: as the workflow
            // processor's main-form preset, or as the form's preSetValue.
            switch (type) {
                case "createWorkFlowBtn":
                    //去新建工作流
                    Intent wf = new Intent(getContext(), WorkFlowActivity.class);
                    wf.putExtra("wfTplId", selectedBtn.getOption().getWorkFlowTplId());
                    wf.putExtra("menuId", getArguments().getString("menuId"));
                    JZWFDataProcessor dataProcessor = new JZWFDataProcessor();
                    dataProcessor.setMainFormPreSetValue(preSetData);
                    wf.putExtra("dataProcessor", dataProcessor);
                    startActivity(wf);
                    break;
                case "createFormBtn":
                    //去新建表单
                    Intent form = new Intent(getContext(), FormActivity.class);
                    form.putExtra("formTplId", selectedBtn.getOption().getFormTplId());
                    form.putExtra("preSetValue", preSetData);
                    startActivity(form);
                    break;
                case "updateFormBtn":
                    //去批量更新
                    String condition = data.getStringExtra("updateData");
                    showLoading("更新中");
                    // Bulk update by the report template and button id with the returned
                    // conditions. Success shows a toast, and failure or an error shows the message
                    // in a dialog.
                    RetrofitFactory.getInstance().updateFormByConditionV3(reportDataProcessor.getReportTplId(), reportBtnId, condition, true)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<JZNetDataModel>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    JZLogUtils.e("LandscapeReport", e);
                                    hideLoading();
                                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.DialogStyle);
                                    builder.setTitle(R.string.alertKindnessRemind);
                                    builder.setMessage(e.getMessage());
                                    builder.setPositiveButton(R.string.ok, null);
                                    builder.show();
                                }

                                @Override
                                public void onNext(JZNetDataModel jzNetDataModel) {
                                    hideLoading();
                                    if (jzNetDataModel.isSuccess()) {
                                        showMessage("更新成功");
                                    } else {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.DialogStyle);
                                        builder.setTitle(R.string.alertKindnessRemind);
                                        builder.setMessage(jzNetDataModel.getMessage());
                                        builder.setPositiveButton(R.string.ok, null);
                                        builder.show();
                                    }
                                }
                            });
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initData.
        EventBus.getDefault().unregister(this);
        // Rows of the last page shown are unregistered here, as reloads do for the pages they
        // replace.
        if (currentPageData != null) {
            for (JZReportLineModel line : currentPageData) {
                EventBus.getDefault().unregister(line);
            }
        }
    }
}
