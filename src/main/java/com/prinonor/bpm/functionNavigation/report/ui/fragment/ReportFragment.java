/*
 * Shows a report as a paged, pull-to-refresh list, and also serves as a row picker that hands
 * selected rows back to the screen that opened it. initView reads the fragment arguments, wires
 * the views and creates a ReportPresenter; initData then starts either a normal load or a
 * selection-mode load. The presenter calls back through the ReportView methods (onInitCompleted,
 * onLoadReportDataCompleted, setData, onGetMoreDataCompleted), which fill the shared
 * ReportAdapter. Template configuration drives the add sheet, per-column buttons and data links,
 * which open forms, workflows, other reports or web pages. Replies from those screens and from the
 * action, filter, scan and picker screens arrive in onActivityResult, keyed by request code. The
 * sort and column-visibility popups write into the presenter's data processor and then refresh;
 * GlobalVariable static fields carry rows and processors to other screens.
 */
package com.prinonor.bpm.functionNavigation.report.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GestureDetectorCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.prinonor.bpm.BaseFragment;
import com.prinonor.bpm.ImageActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.common.GlobalVariable;
import com.prinonor.bpm.common.activity.JZWebActivity;
import com.prinonor.bpm.common.dataModels.JZActivityRequestCode;
import com.prinonor.bpm.common.dataModels.JZNotification;
import com.prinonor.bpm.common.net.RetrofitFactory;
import com.prinonor.bpm.common.service.JZDataService;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.customViews.scan.SpecialReportScanActivity;
import com.prinonor.bpm.functionNavigation.form.dataModels.FormPreSetValue;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZAttachmentsModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZBaseModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormDataProcessor;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormListCellModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormTemplateModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZRoleActionModel;
import com.prinonor.bpm.functionNavigation.form.ui.activity.FormActivity;
import com.prinonor.bpm.functionNavigation.form.ui.activity.FormListActivity;
import com.prinonor.bpm.functionNavigation.report.dataModels.BatchRoleAction;
import com.prinonor.bpm.functionNavigation.report.dataModels.ColActionModel;
import com.prinonor.bpm.functionNavigation.report.dataModels.DataObjs;
import com.prinonor.bpm.functionNavigation.report.dataModels.JZReportColumnCellModel;
import com.prinonor.bpm.functionNavigation.report.dataModels.JZReportDataProcessor;
import com.prinonor.bpm.functionNavigation.report.dataModels.JZReportFieldModel;
import com.prinonor.bpm.functionNavigation.report.dataModels.JZReportLineModel;
import com.prinonor.bpm.functionNavigation.report.dataModels.JZReportQueryModel;
import com.prinonor.bpm.functionNavigation.report.dataModels.JZReportTplModel;
import com.prinonor.bpm.functionNavigation.report.dataModels.ReportActionDataModel;
import com.prinonor.bpm.functionNavigation.report.dataModels.ReportExtendConfig;
import com.prinonor.bpm.functionNavigation.report.dataModels.ReportSortColumnModel;
import com.prinonor.bpm.functionNavigation.report.dataModels.ReportToolbarBtnConfig;
import com.prinonor.bpm.functionNavigation.report.dataModels.ReportVisibleColumnModel;
import com.prinonor.bpm.functionNavigation.report.presenter.ReportPresenter;
import com.prinonor.bpm.functionNavigation.report.ui.activity.GridReportActivity;
import com.prinonor.bpm.functionNavigation.report.ui.activity.LandscapeReportActivity;
import com.prinonor.bpm.functionNavigation.report.ui.activity.ReportActionActivity;
import com.prinonor.bpm.functionNavigation.report.ui.activity.ReportActivity;
import com.prinonor.bpm.functionNavigation.report.ui.activity.ReportAttachmentListActivity;
import com.prinonor.bpm.functionNavigation.report.ui.activity.ReportChartActivity2;
import com.prinonor.bpm.functionNavigation.report.ui.activity.ReportFilterActivity;
import com.prinonor.bpm.functionNavigation.report.ui.activity.ReportQueryHistoryActivity;
import com.prinonor.bpm.functionNavigation.report.ui.activity.ReportSelectColumnActivity;
import com.prinonor.bpm.functionNavigation.report.ui.adapter.ReportAdapter;
import com.prinonor.bpm.functionNavigation.report.ui.adapter.ReportSelectedSortColumnAdapter;
import com.prinonor.bpm.functionNavigation.report.ui.adapter.ReportSortColumnAdapter;
import com.prinonor.bpm.functionNavigation.report.ui.adapter.ReportVisibleColumnAdapter;
import com.prinonor.bpm.functionNavigation.report.ui.customview.AppendMenu;
import com.prinonor.bpm.functionNavigation.report.ui.customview.FlowLayout;
import com.prinonor.bpm.functionNavigation.report.ui.customview.ReportScrollToTopView;
import com.prinonor.bpm.functionNavigation.report.ui.view_interface.ReportView;
import com.prinonor.bpm.functionNavigation.workflow.dataModels.JZWFDataProcessor;
import com.prinonor.bpm.functionNavigation.workflow.dataModels.JZWFListCellModel;
import com.prinonor.bpm.functionNavigation.workflow.ui.activity.WorkFlowActivity;
import com.prinonor.bpm.functionNavigation.workflow.ui.activity.WorkFlowListActivity;
import com.prinonor.bpm.functionNavigation.workflow.ui.fragment.WorkFlowListFragment;
import com.prinonor.bpm.start.dataModels.JZNetDataModel;
import com.prinonor.bpm.start.dataModels.RoleAction;
import com.prinonor.bpm.utils.DisplayUtil;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZFilesManager;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZNetContacts;
import com.prinonor.bpm.utils.JZScanUtil;
import com.prinonor.bpm.utils.algorithm.expressionEvaluator.ExpressionEvaluator;
import com.prinonor.bpm.utils.control.ToastControl;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * As a ReportView, the presenter drives every load, error and menu update through this class; as
 * the adapter's listener, it receives row taps, checkbox changes, temp-folder toggles, column
 * buttons, data links and attachment taps.
 */
public class ReportFragment extends BaseFragment implements ReportView, ReportAdapter.OnItemClickListener {
    /**
     * Log tag passed to JZLogUtils for the parse and network errors reported below.
     */
    private final String TAG = "ReportFragment";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.titleTv)
    TextView titleTv;

    @BindView(R.id.progressLayout)
    CustomProgressLayout progressLayout;

    /**
     * Its checked state decides whether picked rows are appended to the caller's data: the
     * plain-pick confirm sends isCover as the inverse of this checkbox.
     */
    @BindView(R.id.appendBtn)
    AppendMenu appendBtn;

    @BindView(R.id.contentLayout)
    LinearLayout contentLayout;

    /**
     * Pull-to-refresh container; its refresh listener calls presenter.refresh, and its Refreshing
     * state blocks load-more in the scroll listener.
     */
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.reportListRv)
    RecyclerView reportListRv;

    @BindView(R.id.emptyView)
    View emptyView;

    /**
     * Overlay that shows the page position while scrolling and a back-to-top item when scrolling
     * stops; tapping it jumps to row 0.
     */
    @BindView(R.id.scrollToTopView)
    ReportScrollToTopView scrollToTopView;

    /**
     * Opens ReportActionActivity; initActionButton wires it each time setData runs outside the
     * temp folder view.
     */
    @BindView(R.id.actionBtn)
    View actionBtn;

    @BindView(R.id.no_search_query)
    TextView noSearchQuery;

    @BindView(R.id.addBtn)
    View addBtn;

    @BindView(R.id.bottomOperatorLayout)
    View bottomOperatorLayout;

    /**
     * Confirm button of the pick bar; its label shows the selected row count, for example 3
     * selected rows give 确定(3).
     */
    @BindView(R.id.okBtn)
    AppCompatTextView okBtn;
    @BindView(R.id.selectAllBtn)
    AppCompatTextView selectAllBtn;

    @BindView(R.id.scanBtn)
    View scanBtn;

    /**
     * Its touch listener returns true for every event, so this strip swallows touches and forwards
     * them to detectorCompat only when that detector is set.
     */
    @BindView(R.id.tap)
    LinearLayout tap;

    /**
     * Reset to 0 by delayTime 30 ms after it is called, on a background thread.
     */
    int touchMoveType = 0;
    private ReportAdapter reportAdapter;

    private String title;

    /**
     * Parallel to defaultSortDirection: entry i of both lists describes one sort key. The sort
     * popup's OK button rebuilds both, and getSortColumn reads them to restore the popup's state.
     */
    private List<String> defaultSortField = new ArrayList<String>();

    /**
     * Column id to column model, rebuilt from the template in both init callbacks; the sort popup
     * uses it to turn a chosen column id into the fieldMap that the server sorts by.
     */
    private Map<String, JZReportColumnCellModel> columnCellModelMap = new HashMap<String, JZReportColumnCellModel>();

    private List<String> defaultSortDirection = new ArrayList<String>();


    private GestureDetectorCompat detectorCompat;

    private ReportPresenter presenter;

    /**
     * When true, onInitCompleted does not swap in the grid fragment for a template whose mobile
     * view model is Grid.
     */
    private boolean hasInitBefore;

    /**
     * Read from the isTempFelder argument and passed to the presenter; it selects the
     * close-and-clear toolbar, and presenter.isTempFelder() later skips the action button and the
     * add menu.
     */
    private boolean isTempFelder;

    /**
     * Pick mode in which selected rows go back to the caller, either through
     * GlobalVariable.tempFolderData or, with scanning enabled, into the scan screen.
     */
    private boolean isPickDataFromReport;
    /**
     * Pick mode started from a toolbar button of another ReportFragment; rows are filtered by the
     * button's effective rules and packaged by packageReportBtnReturnData.
     */
    private boolean isPickDataForCreateObj;
    /**
     * Id of the toolbar button whose configuration governs selection rules and returned data;
     * initView refuses to continue in create-object pick mode when it is empty.
     */
    private String reportBtnId;

    private boolean enableLandscape;

    /**
     * Turned on only by the role-action callbacks in setMenu when create permission is granted,
     * and read by onAddBtnClickNew; until a callback has run, the sheet has no create item.
     */
    private boolean showCreateFormOrWFItem = false;

    private boolean enableFilter;

    private boolean enableCreateAndDelete;

    private boolean enableScanning;
    private String fillToFormButtonName;
    /**
     * Read from the arguments in initView; initData separately passes the same argument to the
     * presenter in pick mode.
     */
    private HashMap captionFormHeaderDic;


    /**
     * The arguments bundle is kept as the fragment arguments; initView assumes it is non-null
     * because it reads from it without a check.
     */
    public static ReportFragment newInstance(Bundle arguments) {
        ReportFragment fragment = new ReportFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Together with the isEmptyGUID argument this decides isInWorkFlow: a hidden toolbar plus an
     * empty GUID means the report sits inside a workflow screen.
     */
    private boolean isShowToolbar;

    /**
     * One visibility entry per template column, appended in template column order by the init
     * callbacks. The visible-column popup edits this list, and its OK handler copies entry i back
     * onto column i, so both lists must keep the same order.
     */
    private List<ReportVisibleColumnModel> columnVisibleConfigList = new ArrayList<>();

    /**
     * True means the next press of selectAllBtn selects every selectable row; each press flips it,
     * and onCheckboxClick recomputes it after manual changes.
     */
    private boolean isEnableSelectAll = true;

    /**
     * Image taps from the adapter are ignored here; images are opened through onImageSubItemClick.
     */
    @Override
    public void clickedImage(View view, int position) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_report;
    }

    /**
     * Set from the enableExtendScanning argument; the scan button is shown only when it is true,
     * and scan results under request code 133 are dropped when it is false.
     */
    private boolean enableExtendScanning = false;

    /**
     * 扩展扫描的类型
     * 1：跳转到表单创建流程
     * 2：跳转到当前列表查询流程
     */
    private int extendScanningType = -1;

    /**
     * Must run before initData, which uses the presenter and adapter created here. All argument
     * keys are read here, so a caller controls every mode of the fragment through the bundle
     * passed to newInstance.
     */
    @Override
    public void initView(View view) {
        super.initView(view);
        Bundle arguments = getArguments();
        hasInitBefore = arguments.getBoolean("hasInitBefore");
        boolean showTempFelder = arguments.getBoolean("isShowTempFelder", true);
        isPickDataFromReport = arguments.getBoolean("isPickDataFromReport", false);
        boolean isMultiSelector = arguments.getBoolean("isMultiSelector", true);
        sourceFormFieldId = arguments.getString("sourceFormFieldId");
        enableScanning = arguments.getBoolean("enableScanning", false);
        isPickDataForCreateObj = arguments.getBoolean("isPickDataForCreateObj", false);
        reportBtnId = arguments.getString("reportBtnId");
        mustSelectData = arguments.getBoolean("mustSelectData");

        enableExtendScanning = arguments.getBoolean("enableExtendScanning", false);
        // The scan type is read only inside this branch, so with extended scanning off it keeps
        // its initial -1 and the result handler's switch does nothing.
        if (enableExtendScanning) {
            scanBtn.setVisibility(View.VISIBLE);
            extendScanningType = arguments.getInt("extendScanningType", -1);

            scanBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Camera permission is requested first; the scan starts only from onSuccess,
                    // and a denied permission does nothing. The isUnderExtendScanning flag in the
                    // bundle is what the request-code-133 branch of onActivityResult checks before
                    // it uses a result.
                    if (extendScanningType == 1 || extendScanningType == 2 || extendScanningType == 3) {
                        JZScanUtil.initPermission(getActivity(), new JZScanUtil.OnInitPermissionListener() {
                            @Override
                            public void onSuccess() {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isUnderExtendScanning", true);
                                JZScanUtil.startScan(ReportFragment.this, bundle);
                            }

                            @Override
                            public void onError() {

                            }
                        });
                    }
                }
            });
        }


        // packageReportBtnReturnData and checkSelectable both look up the button configuration by
        // reportBtnId, so this mode cannot work without it; the method returns before the adapter
        // and presenter are created.
        if (isPickDataForCreateObj && TextUtils.isEmpty(reportBtnId)) {
            showMessage("初始化失败");
            return;
        }

        // The bottom bar with the confirm button appears in either pick mode; the three confirm
        // branches below are tried in order, so create-object mode wins when both flags are set.
        if (isPickDataForCreateObj || isPickDataFromReport) {
            bottomOperatorLayout.setVisibility(View.VISIBLE);
            okBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Returns the selected rows to the caller that opened this screen for a
                    // toolbar button; the caller handles them under REPORT_PICK_DATA_FOR_BUTTON.
                    if (isPickDataForCreateObj) {
                        ArrayList<JZReportLineModel> reportLineModels = reportAdapter.getData();
                        List<JZReportLineModel> resultData = new ArrayList<>();
                        for (JZReportLineModel i : reportLineModels) {
                            if (i.isSelected()) {
                                resultData.add(i);
                            }
                        }
                        // An empty selection is still returned unless mustSelectData is set; the
                        // updateFormBtn launcher sets it, so an update needs at least one row.
                        if (resultData.size() == 0 && mustSelectData) {
                            return;
                        }

                        Intent intent = packageReportBtnReturnData(resultData);
                        // setResult must come before finish so the result reaches the opener; the
                        // returned intent holds reportBtnId plus either updateData or preSetData
                        // JSON.
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                    } else if (isPickDataFromReport && enableScanning) {
                        String taskName = "";
                        String taskCode = "";
                        boolean hasSelect = false;
                        // Only the first selected row is used, because the loop breaks on it; a
                        // missing task-name or task-number value becomes an empty string rather
                        // than null.
                        for (JZReportLineModel i : reportAdapter.getData()) {
                            if (i.isSelected()) {
                                hasSelect = true;
                                Object o = i.getValueForHeaderDic().get("任务名称");
                                taskName = o != null ? o.toString() : "";
                                o = i.getValueForHeaderDic().get("任务编号");
                                taskCode = o != null ? o.toString() : "";
                                break;
                            }
                        }
                        // With nothing selected the tap does nothing; the scan screen's reply
                        // arrives as SPECIAL_REPORT_SCAN_REQUEST_CODE and triggers a refresh.
                        if (hasSelect) {
                            Intent intent = new Intent(requireContext(), SpecialReportScanActivity.class);
                            intent.putExtra("taskName", taskName);
                            intent.putExtra("taskCode", taskCode);
                            startActivityForResult(intent, JZActivityRequestCode.SPECIAL_REPORT_SCAN_REQUEST_CODE);
                        }
                    } else {
                        // Plain pick: the selection travels back through static state instead of
                        // the result intent, which carries only the template id, the source field
                        // id and the cover flag.
                        ArrayList<JZReportLineModel> reportLineModels = reportAdapter.getData();
                        String tmpReportTpl = presenter.getDataProcessor().getReportTplId();
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("reportTplId", tmpReportTpl);

                        bundle.putString("sourceFormFieldId", sourceFormFieldId);
                        // Checked append box means append, so isCover is true only when the box is
                        // unchecked.
                        bundle.putBoolean("isCover", !appendBtn.isChecked());

                        // A new list replaces GlobalVariable.tempFolderData on every confirm, so
                        // rows from an earlier pick never leak into this one.
                        GlobalVariable.tempFolderData = new ArrayList<>();
                        for (JZReportLineModel i : reportLineModels) {
                            if (i.isSelected()) {
                                GlobalVariable.tempFolderData.add(i);
                            }
                        }
                        intent.putExtras(bundle);
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                    }
                }
            });
        }

        if (isPickDataFromReport) {
            if (!enableScanning) {
                appendBtn.setVisibility(View.VISIBLE);
            }

            // Select-all is offered only when several rows may be chosen, since a single-select
            // list has nothing to select in bulk.
            if (isMultiSelector) {
                selectAllBtn.setVisibility(View.VISIBLE);
                selectAllBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rows whose isEnableSelect is false are never touched. Example: 5 rows, 3
                        // selectable; the first press selects those 3, labels the confirm button
                        // 确定(3) and the toggle cancel_select_all; the second press clears them,
                        // leaves selectedCount at 0 and resets the labels.
                        int selectedCount = 0;
                        ArrayList<JZReportLineModel> reportLineModels = reportAdapter.getData();
                        if (reportLineModels != null) {
                            for (JZReportLineModel i : reportLineModels) {
                                if (i.isEnableSelect()) {
                                    if (isEnableSelectAll) {
                                        ++selectedCount;
                                        i.setSelected(true);
                                    } else {
                                        i.setSelected(false);
                                    }
                                }
                            }
                            // A full refresh is needed because any number of rows may change their
                            // checkbox state.
                            reportAdapter.notifyDataSetChanged();

                            if (isEnableSelectAll) {
                                selectAllBtn.setText(R.string.cancel_select_all);
                            } else {
                                selectAllBtn.setText(R.string.select_all);
                            }

                            if (selectedCount == 0) {
                                okBtn.setText(R.string.sure_);
                            } else {
                                okBtn.setText("确定(" + selectedCount + ")");
                            }

                            // The flag flips only after a non-null data list, so a press before
                            // data arrives leaves the toggle state unchanged.
                            isEnableSelectAll = !isEnableSelectAll;
                        }
                    }
                });
            }
        }

        // When picking for a specific form field, appending is not offered and the append box
        // stays hidden, so its checked state stays at its default for isCover.
        if (!TextUtils.isEmpty(sourceFormFieldId)) {
            appendBtn.setVisibility(View.GONE);
        }

        // The adapter is created with selection mode on in either pick mode, and with multi-select
        // taken from the isMultiSelector argument, which defaults to true.
        reportListRv.setLayoutManager(new LinearLayoutManager(getContext(),
                RecyclerView.VERTICAL, false));
        reportAdapter = new ReportAdapter(getContext(), showTempFelder);
        reportAdapter.setItemClickListener(this);
        reportAdapter.setUnderSelectionMode(isPickDataFromReport || isPickDataForCreateObj);
        reportAdapter.setMultiSelector(isMultiSelector);
        reportListRv.setAdapter(reportAdapter);

        tap.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (detectorCompat != null) {
                    detectorCompat.onTouchEvent(event);
                }
                return true;
            }
        });

        // The presenter must get the temp-folder flag and the view before initData calls init,
        // since its callbacks come back through this fragment.
        isTempFelder = arguments.getBoolean("isTempFelder", false);

        presenter = new ReportPresenter();
        presenter.setTempFelder(isTempFelder);
        presenter.setReportView(this);

        enableLandscape = arguments.getBoolean("enableLandscape", true);

        enableFilter = arguments.getBoolean("enableFilter", true);
        String tmpTitle = arguments.getString("title");
        this.title = tmpTitle;
        titleTv.setText(tmpTitle);
        // default_title only changes the visible text; the title field stays empty so
        // onInitCompleted can still prefer the template's international name.
        String defaultTitle = arguments.getString("default_title");
        if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(defaultTitle)) {
            setTitle(defaultTitle);
        }
        // The presenter gets the raw argument title, which may be null or empty.
        presenter.setTitle(title);

        String reportTplId = arguments.getString("reportTplId");
        presenter.setReportTplId(reportTplId);
        String reportInstanceId = arguments.getString("reportInstanceId");
        presenter.setReportInstanceId(reportInstanceId);
        this.enableCreateAndDelete = arguments.getBoolean("enableCreateAndDelete", true);
        // createObjType defaults to 1; deleteObjData and showDraft treat 1 as a form template and
        // any other value as a workflow template.
        presenter.setCreateObjType(arguments.getInt("createObjType", 1));

        // Read with get and a cast, so a non-String value under queryString raises
        // ClassCastException here.
        String queryString = (String) arguments.get("queryString");
        presenter.setQueryString(queryString);

        isShowToolbar = arguments.getBoolean("isShowToolbar", true);
        fillToFormButtonName = arguments.getString("fillToFormButtonName");
        captionFormHeaderDic = (HashMap<String, String>) arguments.getSerializable("captionFormHeaderDic");
        // A hidden toolbar has no menu, so the temp-folder clear action is only reachable when
        // isShowToolbar is true.
        if (isShowToolbar) {
            if (isTempFelder) {
                initTempFelderToolbar();
            } else {
                initToolbar();
            }
        } else {
            toolbar.setVisibility(View.GONE);
        }
        scrollToTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the overlay right away avoids waiting for the next idle scroll state to
                // hide it.
                if (reportListRv != null) {
                    reportListRv.scrollToPosition(0);
                    scrollToTopView.setVisibility(View.GONE);
                }
            }
        });

        // The add button is hidden until setMenu decides it may be shown; its tap builds the add
        // sheet from the current template.
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAddBtnClickNew();
            }
        });
    }

    /**
     * Builds a two-choice sheet: create a new object, or open the list of existing objects. The
     * list label comes from the button name. Example: 新建订单 loses its two-character prefix and
     * gains the maintenance suffix, becoming 订单维护; an empty name gives the suffix alone.
     */
    private void onAddBtnClick() {
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.report_add_action, null);
        BottomSheetDialog dialog = new BottomSheetDialog(getContext());
        dialog.setContentView(dialogView);
        // The sheet is already showing when the template check runs, so a missing objectToAddModel
        // dismisses it again after the toast.
        dialog.show();
        AppCompatTextView createTv = dialogView.findViewById(R.id.createTv);
        AppCompatTextView listTv = dialogView.findViewById(R.id.listTv);
        View cancelBtn = dialogView.findViewById(R.id.cancel);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        JZReportTplModel reportTplModel = presenter.getDataProcessor().getReportTplModel();
        JZReportTplModel.ObjectToAddModel objectToAddModel = reportTplModel.getObjectToAddModel();
        if (objectToAddModel == null) {
            showMessage("初始化错误");
            dialog.dismiss();
            return;
        }
        createTv.setText(objectToAddModel.getBtnName());
        String listNameEnd = objectToAddModel.getBtnName();
        if (TextUtils.isEmpty(listNameEnd)) {
            listNameEnd = "维护";
        } else {
            if (listNameEnd.startsWith("新建") || listNameEnd.startsWith("发起")) {
                // Both accepted prefixes are two characters long, so substring(2) removes exactly
                // the prefix.
                listNameEnd = listNameEnd.substring(2, listNameEnd.length());
            }
            if (!listNameEnd.endsWith("维护")) {
                listNameEnd += "维护";
            }
        }
        listTv.setText(listNameEnd);

        createTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                createNewObjData();
            }
        });
        listTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The form branch puts the list keys into this fragment's own arguments bundle, so
                // they stay there afterwards, while the workflow branch builds a fresh bundle.
                if (objectToAddModel.getType().equals("form")) {
                    Bundle bundle1 = getArguments();
                    bundle1.putString("formListTitle", objectToAddModel.getTplName());
                    bundle1.putString("formTplId", objectToAddModel.getTplId());

                    Intent intent = new Intent(getContext(), FormListActivity.class);
                    intent.putExtras(bundle1);
                    startActivity(intent);
                } else if (objectToAddModel.getType().equals("workflow")) {
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("title", objectToAddModel.getTplName());
                    bundle1.putString("WFTplId", objectToAddModel.getTplId());

                    Intent intent = new Intent(getContext(), WorkFlowListActivity.class);
                    intent.putExtras(bundle1);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Builds the add sheet: an optional create row for the template's object type, then one 56 dp
     * row per visible toolbar button. Each row creates directly, or first opens this report in
     * pick mode when the button needs values from a row or from the current query.
     */
    private void onAddBtnClickNew() {
        BottomSheetDialog dialog = new BottomSheetDialog(getContext());
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.report_add_action_new, null);
        ViewGroup contentLayout = dialogView.findViewById(R.id.contentLayout);
        View cancelBtn = dialogView.findViewById(R.id.cancel);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        JZReportTplModel reportTplModel = presenter.getDataProcessor().getReportTplModel();
        JZReportTplModel.ObjectToAddModel objectToAddModel = reportTplModel.getObjectToAddModel();
        // showCreateFormOrWFItem is set asynchronously in setMenu, so this row appears only after
        // the permission callback has granted create rights.
        if (objectToAddModel != null && showCreateFormOrWFItem) {
            View item = LayoutInflater.from(getContext()).inflate(R.layout.item_report_add_action, null);
            AppCompatTextView titleTv = item.findViewById(R.id.titleTv);
            titleTv.setText(objectToAddModel.getBtnName());
            View maintainBtn = item.findViewById(R.id.maintainBtn);
            maintainBtn.setVisibility(View.VISIBLE);
            maintainBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (objectToAddModel.getType().equals("form")) {
                        Bundle bundle1 = getArguments();
                        bundle1.putString("formListTitle", objectToAddModel.getTplName());
                        bundle1.putString("formTplId", objectToAddModel.getTplId());

                        Intent intent = new Intent(getContext(), FormListActivity.class);
                        intent.putExtras(bundle1);
                        startActivity(intent);
                    } else if (objectToAddModel.getType().equals("workflow")) {
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("title", objectToAddModel.getTplName());
                        bundle1.putString("WFTplId", objectToAddModel.getTplId());

                        Intent intent = new Intent(getContext(), WorkFlowListActivity.class);
                        intent.putExtras(bundle1);
                        startActivity(intent);
                    }
                }
            });
            // Tapping the row body creates a new object through createNewObjData; the maintain
            // icon opens the list instead.
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    createNewObjData();
                }
            });
            contentLayout.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    DisplayUtil.dp2px(getContext(), 56)));
        }

        ReportToolbarBtnConfig reportToolbarBtnConfig = reportTplModel.getReportToolbarBtnConfig();
        if (reportToolbarBtnConfig != null) {
            List<ReportToolbarBtnConfig.ButtonListBean> buttonList = reportToolbarBtnConfig.getButtonList();
            if (buttonList != null && buttonList.size() > 0) {
                for (ReportToolbarBtnConfig.ButtonListBean button : buttonList) {
                    // enableShow may have been switched off by the batch permission check in
                    // setMenu, so such buttons are left out of the sheet.
                    boolean enableShow = button.isEnableShow();
                    final ReportToolbarBtnConfig.ButtonListBean.OptionBean option = button.getOption();
                    boolean hasCreateFormQueryColumnCfg = false;
                    boolean hasCreateFormCreateCfg = false;
                    if (option == null) {
                        continue;
                    }
                    if (!enableShow) {
                        continue;
                    }
                    final String id = button.getId();
                    List<ReportToolbarBtnConfig.ButtonListBean.OptionBean.CreateFormCfgBean> createFormCfg
                            = option.getCreateFormCfg();
                    List<ReportToolbarBtnConfig.ButtonListBean.OptionBean.CreateFormQueryColumnCfgBean> createFormQueryColumnCfg
                            = option.getCreateFormQueryColumnCfg();
                    // Either mapping list being non-empty means the new object needs values from a
                    // picked row or from the current query, so tapping the row opens a picker
                    // first.
                    if (createFormCfg != null && createFormCfg.size() != 0) {
                        hasCreateFormCreateCfg = true;
                    }
                    if (createFormQueryColumnCfg != null && createFormQueryColumnCfg.size() != 0) {
                        hasCreateFormQueryColumnCfg = true;
                    }

                    // Final copies so the anonymous listeners created in this loop can read the
                    // flags.
                    final boolean finalHasCreateFormCreateCfg = hasCreateFormCreateCfg;
                    final boolean finalHasCreateFormQueryColumnCfg = hasCreateFormQueryColumnCfg;
                    // Button types other than the three below add no row to the sheet.
                    switch (button.getType()) {
                        case "createFormBtn":
                            View item = LayoutInflater.from(getContext()).inflate(R.layout.item_report_add_action, null);
                            AppCompatTextView titleTv = item.findViewById(R.id.titleTv);
                            titleTv.setText(button.getName());
                            View maintainBtn = item.findViewById(R.id.maintainBtn);
                            maintainBtn.setVisibility(View.VISIBLE);
                            maintainBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Like the object maintain action, this writes the list keys
                                    // into this fragment's own arguments bundle.
                                    Bundle bundle1 = getArguments();
                                    bundle1.putString("formListTitle", option.getFormTplName());
                                    bundle1.putString("formTplId", option.getFormTplId());

                                    Intent intent = new Intent(getContext(), FormListActivity.class);
                                    intent.putExtras(bundle1);
                                    startActivity(intent);
                                    dialog.dismiss();
                                }
                            });
                            item.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (finalHasCreateFormCreateCfg || finalHasCreateFormQueryColumnCfg) {
                                        // 跳转列表选择
                                        Intent intent = new Intent(getContext(), ReportActivity.class);
                                        // The picker opens this same report in single-select
                                        // create-object mode with the current query string, so it
                                        // shows the same filtered rows; the picked row comes back
                                        // as preSetData under REPORT_PICK_DATA_FOR_BUTTON.
                                        intent.putExtra("reportTplId", presenter.getReportTplId());
                                        intent.putExtra("isPickDataForCreateObj", true);
                                        intent.putExtra("isMultiSelector", false);
                                        intent.putExtra("reportBtnId", id);
                                        intent.putExtra("queryString", presenter.getDataProcessor().getQueryString());
                                        startActivityForResult(intent, JZActivityRequestCode.REPORT_PICK_DATA_FOR_BUTTON);
                                    } else {
                                        // 跳转表单
                                        Intent intent = new Intent(getContext(), FormActivity.class);
                                        // No mapping configured, so the form opens empty with only
                                        // its template id.
                                        intent.putExtra("formTplId", option.getFormTplId());
                                        startActivity(intent);
                                    }
                                    dialog.dismiss();
                                }
                            });
                            contentLayout.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                    DisplayUtil.dp2px(getContext(), 56)));
                            break;
                        case "createWorkFlowBtn":
                            item = LayoutInflater.from(getContext()).inflate(R.layout.item_report_add_action, null);
                            titleTv = item.findViewById(R.id.titleTv);
                            titleTv.setText(button.getName());
                            maintainBtn = item.findViewById(R.id.maintainBtn);
                            maintainBtn.setVisibility(View.VISIBLE);
                            maintainBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Bundle bundle1 = new Bundle();
                                    bundle1.putString("title", option.getWorkFlowTplName());
                                    bundle1.putString("WFTplId", option.getWorkFlowTplId());

                                    Intent intent = new Intent(getContext(), WorkFlowListActivity.class);
                                    intent.putExtras(bundle1);
                                    startActivity(intent);
                                    dialog.dismiss();
                                }
                            });
                            item.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Same picker path as the form button; onActivityResult
                                    // decides between form and workflow from the button type saved
                                    // under reportBtnId.
                                    if (finalHasCreateFormCreateCfg || finalHasCreateFormQueryColumnCfg) {
                                        // 跳转列表选择
                                        Intent intent = new Intent(getContext(), ReportActivity.class);
                                        intent.putExtra("reportTplId", presenter.getReportTplId());
                                        intent.putExtra("isPickDataForCreateObj", true);
                                        intent.putExtra("isMultiSelector", false);
                                        intent.putExtra("reportBtnId", id);
                                        intent.putExtra("queryString", presenter.getDataProcessor().getQueryString());
                                        startActivityForResult(intent, JZActivityRequestCode.REPORT_PICK_DATA_FOR_BUTTON);
                                    } else {
                                        Intent intent = new Intent(getContext(), WorkFlowActivity.class);
                                        // Starts a workflow with no preset values, using the menu
                                        // id from this fragment's arguments and a fresh
                                        // JZWFDataProcessor.
                                        intent.putExtra("wfTplId", option.getWorkFlowTplId());
                                        intent.putExtra("menuId", getArguments().getString("menuId"));
                                        intent.putExtra("dataProcessor", new JZWFDataProcessor());
                                        startActivity(intent);
                                    }

                                    dialog.dismiss();
                                }
                            });
                            contentLayout.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                    DisplayUtil.dp2px(getContext(), 56)));
                            break;
                        // Update buttons get a distinct icon and no maintain action, since
                        // maintainBtn is never made visible for them.
                        case "updateFormBtn":
                            item = LayoutInflater.from(getContext()).inflate(R.layout.item_report_add_action, null);
                            titleTv = item.findViewById(R.id.titleTv);
                            titleTv.setText(button.getName());
                            AppCompatImageView iconIv = item.findViewById(R.id.iconIv);
                            iconIv.setImageResource(R.drawable.ic_report_action_update);
                            item.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // 跳转列表选择
                                    Intent intent = new Intent(getContext(), ReportActivity.class);
                                    // Several rows may be picked and at least one is required; the
                                    // picked rows return as updateData JSON and are sent through
                                    // presenter.updateFormDataV3. No query string is passed here,
                                    // unlike the create buttons.
                                    intent.putExtra("reportTplId", presenter.getReportTplId());
                                    intent.putExtra("isPickDataForCreateObj", true);
                                    intent.putExtra("isMultiSelector", true);
                                    intent.putExtra("reportBtnId", id);
                                    intent.putExtra("mustSelectData", true);
                                    startActivityForResult(intent, JZActivityRequestCode.REPORT_PICK_DATA_FOR_BUTTON);
                                    dialog.dismiss();
                                }
                            });
                            contentLayout.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                    DisplayUtil.dp2px(getContext(), 56)));
                            break;
                    }
                }
            }
        }
        // The content view is attached only after every row is added, and the sheet is shown even
        // when it holds no rows.
        dialog.setContentView(dialogView);
        dialog.show();
    }

    /**
     * Runs after initView, so presenter, adapter and flags are already set. It picks among three
     * starts: an in-workflow report with no query shows only a placeholder and loads nothing, a
     * pick-from-report list loads in selection mode, and any other list loads normally.
     */
    @Override
    protected void initData(View view) {
        Bundle arguments = getArguments();

        if (isInWorkFlow()) {
            contentLayout.setVisibility(View.GONE);
            actionBtn.setVisibility(View.GONE);
            noSearchQuery.setVisibility(View.VISIBLE);
        } else {
            if (isPickDataFromReport) {

                // The caption and column-name query arguments must reach the presenter before
                // initForSelectionMode runs.
                Map tmpCaptionFormHeaderDic = (Map) arguments.getSerializable("captionFormHeaderDic");
                presenter.setCaptionFormHeaderDic(tmpCaptionFormHeaderDic);
                ArrayList queryStringWithColumnName = (ArrayList) arguments.getSerializable("queryStringWithColumnName");
                presenter.setQueryStringWithColumnName(queryStringWithColumnName);

                initRefreshLayout();
                // Pull-to-refresh is turned off in this pick mode, though the scroll listener for
                // load-more is still installed.
                smartRefreshLayout.setEnabled(false);
                presenter.initForSelectionMode();
            } else {
                initRefreshLayout();
                presenter.init();
            }
        }

        // Inside a workflow screen, the workflow's data processor is given this report's processor
        // so both share one data set.
        if (getActivity() instanceof WorkFlowActivity) {
            ((WorkFlowActivity) getActivity()).getWFDataProcessor().setReportDataProcessor(presenter.getDataProcessor());
        } else {
            // Outside workflows and pick modes, the action button sits 90 dp above the bottom; in
            // pick modes its layout margin is left as declared.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) actionBtn.getLayoutParams();
            if (!isPickDataForCreateObj && !isPickDataFromReport) {
                layoutParams.bottomMargin = DisplayUtil.dp2px(getContext(), 90);
            }
        }
    }

    /**
     * True only when the toolbar is hidden and the caller passed isEmptyGUID true; both conditions
     * must hold.
     */
    private boolean isInWorkFlow() {
        Bundle arguments = this.getArguments();
        boolean isEmptyGUID = arguments.getBoolean("isEmptyGUID", false);
        return !isShowToolbar && isEmptyGUID;
    }

    private String sourceFormFieldId;
    private boolean mustSelectData;

    /**
     * Temp-folder variant of the toolbar: the close icon finishes the activity, and the delete
     * menu item asks for confirmation before clearing the folder.
     */
    private void initTempFelderToolbar() {
        toolbar.setNavigationIcon(R.drawable.ic_close_black_16dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        toolbar.inflateMenu(R.menu.fragment_temp_folder);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.action_delete_menu) {
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(getContext(), R.style.DialogStyle);
                    builder1.setTitle(title);
                    builder1.setMessage(getString(R.string.alertConfirmCleanTempFolder, presenter.getTitle()));
                    builder1.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Clearing happens only after the positive button; the cancel button
                            // has no listener and just closes the dialog.
                            presenter.clearReportTempFolder(true);
                        }
                    });
                    builder1.setNegativeButton(R.string.cancel, null);
                    builder1.show();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Installs the scroll listener that drives both the scroll-to-top overlay and load-more, plus
     * the pull-to-refresh listener.
     */
    private void initRefreshLayout() {

        reportListRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Updated in onScrolled; onScrollStateChanged declares a local variable with the same
            // name, so its load-more check reads this field through this.lastVisibleItemPosition.
            public int lastVisibleItemPosition;
            private Handler mHandler = new Handler();

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int lastVisibleItemPosition = 0;
                // With a layout manager that is not linear these defaults stay, and the idle
                // branch below hides the overlay, since the first fully visible position is not 0
                // and the last visible one is not above 0.
                int firstCompletelyVisibleItemPosition = 1;
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                    firstCompletelyVisibleItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                }

                if (scrollToTopView != null && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 如果第一个完全可见项也是0，隐藏overlay
                    if (firstCompletelyVisibleItemPosition == 0) {
                        // The list is at its top, so there is nothing to scroll back to.
                        scrollToTopView.setVisibility(View.GONE);
                    } else {
                        // 必须至少有一项可见才显示overlay
                        if (lastVisibleItemPosition > 0) {
                            // Once scrolling stops, the overlay switches from the page number
                            // shown while scrolling to the back-to-top item.
                            scrollToTopView.setVisibility(View.VISIBLE);
                            scrollToTopView.showToTopItem();
                        } else {
                            // 没有可见项时隐藏
                            scrollToTopView.setVisibility(View.GONE);
                        }
                    }
                }

                // When the presenter reports no further pages, load-more is skipped, though the
                // overlay logic above has already run.
                boolean hasMore = presenter.isHasMore();
                if (!hasMore) {
                    return;
                }
                // Load-more fires when scrolling stops with the last adapter item visible.
                // Example: 20 rows plus a footer make 21 items; a last visible position of 20
                // gives 20 + 1 = 21 and triggers it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && this.lastVisibleItemPosition + 1 == reportAdapter.getItemCount()) {
                    // A running pull-to-refresh takes priority, so load-more is skipped and the
                    // adapter is told the footer slot went away.
                    boolean isRefreshing = smartRefreshLayout.getState() == RefreshState.Refreshing;
                    if (isRefreshing) {
                        reportAdapter.notifyItemRemoved(reportAdapter.getItemCount());
                        return;
                    }

                    // isLoadingMore stops repeated idle events from queuing more requests;
                    // onGetMoreDataCompleted clears it, and the request itself waits one second.
                    if (!isLoadingMore) {
                        isLoadingMore = true;
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The presenter is checked again inside the delayed run, since it
                                // runs a second after the scroll event.
                                if (presenter != null) {
                                    presenter.getMoreData();
                                }
                            }
                        }, 1000);
                    }
                }
            }


            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // The cast assumes the LinearLayoutManager installed in initView.
                lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

                // The page overlay reacts only to vertical movement. The second value it receives
                // is the total row count from the data processor, and the first is the page of the
                // last visible row.
                if (dy != 0 && scrollToTopView != null) {
                    if (lastVisibleItemPosition > 0) {
                        int pageNumber = getPageNumberForItemPosition(lastVisibleItemPosition);
                        if (pageNumber > 0) {
                            scrollToTopView.setVisibility(View.VISIBLE);
                            String currentPage = String.valueOf(pageNumber);
                            String totalPage = String.valueOf(getTotalCount());
                            scrollToTopView.showPageNumber(currentPage, totalPage);
                        } else {
                            scrollToTopView.setVisibility(View.GONE);
                        }
                    } else {
                        scrollToTopView.setVisibility(View.GONE);
                    }
                }
            }
        });

        // A pull reloads from the first page through the presenter; the load callbacks call
        // finishRefresh.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.refresh();
            }
        });
    }

    /**
     * Normal toolbar: the back arrow finishes the host activity.
     */
    private void initToolbar() {
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_16dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    /**
     * Builds the picker's result intent. It always carries reportBtnId and returns with only that
     * when the button configuration cannot be found. An update button gets each picked row's
     * fieldMap dictionary as updateData JSON; any other button gets a FormPreSetValue list as
     * preSetData JSON.
     */
    private Intent packageReportBtnReturnData(List<JZReportLineModel> resultData) {
        Intent intent = new Intent();
        intent.putExtra("reportBtnId", reportBtnId);

        ReportToolbarBtnConfig reportToolbarBtnConfig = presenter.getDataProcessor().getReportTplModel().getReportToolbarBtnConfig();
        if (reportToolbarBtnConfig == null) {
            return intent;
        }
        List<ReportToolbarBtnConfig.ButtonListBean> buttonList = reportToolbarBtnConfig.getButtonList();
        if (buttonList == null) {
            return intent;
        }

        ReportToolbarBtnConfig.ButtonListBean currentButtonConfig = null;
        for (ReportToolbarBtnConfig.ButtonListBean i : buttonList) {
            // reportBtnId is non-empty here because initView returns early in create-object pick
            // mode without it.
            if (reportBtnId.equals(i.getId())) {
                currentButtonConfig = i;
                break;
            }
        }
        if (currentButtonConfig == null) {
            return intent;
        }

        if ("updateFormBtn".equals(currentButtonConfig.getType())) {
            List<Map<String, Object>> updateDataList = new ArrayList<>();
            // One map per selected row, in list order; an empty selection yields the JSON for an
            // empty list.
            for (JZReportLineModel i : resultData) {
                updateDataList.add(i.getValueForFieldMapDic());
            }
            intent.putExtra("updateData", JZCommonUtil.getGson().toJson(updateDataList));
        } else {
            List<FormPreSetValue> preValueList = new ArrayList<>();

            List<ReportToolbarBtnConfig.ButtonListBean.OptionBean.CreateFormCfgBean> createFormCfg
                    = currentButtonConfig.getOption().getCreateFormCfg();
            if (createFormCfg != null) {
                // Rows form the outer loop and mappings the inner one. Example: 2 selected rows
                // and 3 mappings give 6 preset values, the 3 for the first row first; a field
                // mapped twice simply appears twice.
                for (JZReportLineModel i : resultData) {
                    for (ReportToolbarBtnConfig.ButtonListBean.OptionBean.CreateFormCfgBean cfgBean : createFormCfg) {
                        // A non-empty fixed value wins; otherwise the row's value under the mapped
                        // report field is used, and a missing value becomes an empty string.
                        String value = cfgBean.getFixedValue() == null ? "" : cfgBean.getFixedValue().toString();
                        if (TextUtils.isEmpty(value)) {
                            Object o = i.getValueForFieldMapDic().get(cfgBean.getReportFieldMap());
                            value = o == null ? "" : o.toString();
                        }
                        FormPreSetValue formPreValue = new FormPreSetValue();
                        formPreValue.filedId = cfgBean.getFormFieldId();
                        formPreValue.value = value;
                        preValueList.add(formPreValue);
                    }
                }
            }
            List<ReportToolbarBtnConfig.ButtonListBean.OptionBean.CreateFormQueryColumnCfgBean> createFormQueryColumnCfg
                    = currentButtonConfig.getOption().getCreateFormQueryColumnCfg();
            if (createFormQueryColumnCfg != null) {
                for (ReportToolbarBtnConfig.ButtonListBean.OptionBean.CreateFormQueryColumnCfgBean cfgBean : createFormQueryColumnCfg) {
                    // Only the first query column with the configured id is used; when none
                    // matches, no preset is added for that mapping. The destination value is used
                    // and falls back to the start value when empty.
                    for (JZReportQueryModel queryModel : presenter.getDataProcessor().getReportQueryColumns()) {
                        if (queryModel.getId().equals(cfgBean.getReportQueryFieldId())) {
                            String value = queryModel.getDestValue();
                            if (TextUtils.isEmpty(value)) {
                                value = queryModel.getStartValue();
                            }
                            FormPreSetValue formPreValue = new FormPreSetValue();
                            formPreValue.filedId = cfgBean.getFormFieldId();
                            formPreValue.value = value;
                            preValueList.add(formPreValue);
                            break;
                        }
                    }
                }
            }
            String json = JZCommonUtil.getGson().toJson(preValueList);
            intent.putExtra("preSetData", json);
        }
        return intent;
    }

    /**
     * Called from setData on every load, so the listener is replaced each time; the activity's
     * chosen item returns as clickItem under REPORT_ACTION_ACTIVITY.
     */
    private void initActionButton() {
        actionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<ReportActionDataModel> dataModels = getReportActionDataModels();
                Intent intent = new Intent(getContext(), ReportActionActivity.class);
                intent.putExtra("buttonList", dataModels);
                startActivityForResult(intent, JZActivityRequestCode.REPORT_ACTION_ACTIVITY);
            }
        });
    }

    /**
     * Builds the action menu. Each tag is the key that onActivityResult switches on: 6 filter, 0
     * visible columns, 1 stick-out columns, 2 sort, 7 landscape, 9 grid mode, 4 statistics, 5
     * chart. List order is the order in which items are added.
     */
    private ArrayList<ReportActionDataModel> getReportActionDataModels() {
        ArrayList<ReportActionDataModel> dataModels = new ArrayList<>();

        JZReportTplModel reportTplModel = presenter.getDataProcessor().getReportTplModel();

        // Filter is offered only when the enableFilter argument, which defaults to true, is set.
        if (enableFilter) {
            ReportActionDataModel filterDataModel = new ReportActionDataModel();
            filterDataModel.setName(getString(R.string.search));
            filterDataModel.setResId(R.drawable.icon_report_action0);
            filterDataModel.setTag(6);
            dataModels.add(filterDataModel);
        }

        ReportActionDataModel columnSettingsDataModel = new ReportActionDataModel();
        columnSettingsDataModel.setTag(0);
        columnSettingsDataModel.setName(getString(R.string.hide_or_show));
        columnSettingsDataModel.setResId(R.drawable.icon_report_action3);
        dataModels.add(columnSettingsDataModel);

        ReportActionDataModel stickOutColumnSettingsDataModel = new ReportActionDataModel();
        stickOutColumnSettingsDataModel.setTag(1);
        stickOutColumnSettingsDataModel.setName(getString(R.string.stickOut));
        stickOutColumnSettingsDataModel.setResId(R.drawable.icon_report_action4);
        dataModels.add(stickOutColumnSettingsDataModel);

        ReportActionDataModel dataModel = new ReportActionDataModel();
        dataModel.setTag(2);
        dataModel.setName(getString(R.string.sort));
        dataModel.setResId(R.drawable.icon_report_action1);
        dataModels.add(dataModel);

        if (enableLandscape) {
            // Report type 3 gets the landscape entry; other types get grid mode, but only outside
            // both pick modes.
            if (reportTplModel.getReportType() == 3) {
                ReportActionDataModel landscapeReportDataModel = new ReportActionDataModel();
                landscapeReportDataModel.setTag(7);
                landscapeReportDataModel.setName(getString(R.string.landscape));
                landscapeReportDataModel.setResId(R.drawable.icon_report_action7);
                dataModels.add(landscapeReportDataModel);
            } else {
                if (!isPickDataFromReport && !isPickDataForCreateObj) {
                    ReportActionDataModel gridReportDataModel = new ReportActionDataModel();
                    gridReportDataModel.setName(getString(R.string.gridMode));
                    gridReportDataModel.setResId(R.drawable.icon_report_action9);
                    gridReportDataModel.setTag(9);
                    dataModels.add(gridReportDataModel);
                }
            }
        }

        // Statistics is offered only when the processor has summary columns.
        ArrayList<Object> summaryReportColumns = presenter.getDataProcessor().getSummaryReportColumns();
        if (summaryReportColumns != null && summaryReportColumns.size() > 0) {
            ReportActionDataModel chartReportDataModel = new ReportActionDataModel();
            chartReportDataModel.setName(getString(R.string.statistics));
            chartReportDataModel.setResId(R.drawable.icon_report_action5);
            chartReportDataModel.setTag(4);
            dataModels.add(chartReportDataModel);
        }


        // Chart is offered only when the template defines at least one graph configuration.
        if (reportTplModel != null && reportTplModel.getGraphConfigurations() != null) {
            List configurations = reportTplModel.getGraphConfigurations();
            if (configurations != null && configurations.size() > 0) {
                ReportActionDataModel chartReportDataModel = new ReportActionDataModel();
                chartReportDataModel.setName(getString(R.string.chart));
                chartReportDataModel.setResId(R.drawable.icon_report_action6);
                chartReportDataModel.setTag(5);
                dataModels.add(chartReportDataModel);
            }
        }
        return dataModels;
    }


    /**
     * Opens the form list filtered for deletion: one default query condition on the status field
     * with Value1 1 and an empty Value2. It also overwrites this fragment's title field with the
     * list title, which later title fallbacks then use.
     */
    private void deleteObjData() {
        if (presenter.getCreateObjType() == 1) {
            Intent intent = new Intent(getContext(), FormListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("formListTitle", presenter.getObjTplName());
            bundle.putString("formTplId", presenter.getObjTplId());
            bundle.putBoolean("isForDelete", true);

            title = bundle.getString("formListTitle");

            Map<String, String> defaultQueryParameter = new HashMap<>();
            defaultQueryParameter.put("Id", "status");
            defaultQueryParameter.put("Value1", "1");
            defaultQueryParameter.put("Value2", "");
            List<Map<String, String>> defaultQueryParameterArray = new ArrayList<>();
            defaultQueryParameterArray.add(defaultQueryParameter);
            // The list must be Serializable to go into the bundle; the cast holds because
            // ArrayList implements Serializable.
            bundle.putSerializable("defaultQueryKey", (Serializable) defaultQueryParameterArray);

            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getContext(), WorkFlowListFragment.class);
            Bundle bundle = new Bundle();
            bundle.putString("formListTitle", presenter.getObjTplName());
            bundle.putString("formTplId", presenter.getObjTplId());
            bundle.putBoolean("isForDelete", true);

            title = bundle.getString("formListTitle");

            Map<String, String> defaultQueryParameter = new HashMap<>();
            defaultQueryParameter.put("Id", "status");
            defaultQueryParameter.put("Value1", "1");
            defaultQueryParameter.put("Value2", "");
            List<Map<String, String>> defaultQueryParameterArray = new ArrayList<>();
            defaultQueryParameterArray.add(defaultQueryParameter);
            bundle.putSerializable("defaultQueryKey", (Serializable) defaultQueryParameterArray);

            intent.putExtras(bundle);
            startActivity(intent);
        }


    }

    /**
     * Same list launch as deleteObjData, but with Value1 0 in the status condition and without the
     * delete flag; it also overwrites the title field.
     */
    private void showDraft() {
        if (presenter.getCreateObjType() == 1) {
            Intent intent = new Intent(getContext(), FormListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("formListTitle", presenter.getObjTplName());
            bundle.putString("formTplId", presenter.getObjTplId());

            title = bundle.getString("formListTitle");

            Map<String, String> defaultQueryParameter = new HashMap<>();
            defaultQueryParameter.put("Id", "status");
            defaultQueryParameter.put("Value1", "0");
            defaultQueryParameter.put("Value2", "");
            List<Map<String, String>> defaultQueryParameterArray = new ArrayList<>();
            defaultQueryParameterArray.add(defaultQueryParameter);
            bundle.putSerializable("defaultQueryKey", (Serializable) defaultQueryParameterArray);

            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getContext(), WorkFlowListFragment.class);
            Bundle bundle = new Bundle();
            bundle.putString("formListTitle", presenter.getObjTplName());
            bundle.putString("formTplId", presenter.getObjTplId());

            title = bundle.getString("formListTitle");

            Map<String, String> defaultQueryParameter = new HashMap<>();
            defaultQueryParameter.put("Id", "status");
            defaultQueryParameter.put("Value1", "0");
            defaultQueryParameter.put("Value2", "");
            List<Map<String, String>> defaultQueryParameterArray = new ArrayList<>();
            defaultQueryParameterArray.add(defaultQueryParameter);
            bundle.putSerializable("defaultQueryKey", (Serializable) defaultQueryParameterArray);

            intent.putExtras(bundle);
            startActivity(intent);
        }

    }

    /**
     * Creates a new object of the template's objectToAdd type. Missing processor, template, model
     * or type returns silently; form and workflow are the only types handled. Both screens open
     * for a result, and RESULT_OK from either refreshes this list.
     */
    private void createNewObjData() {
        JZReportDataProcessor dataProcessor = presenter.getDataProcessor();
        if (dataProcessor == null || dataProcessor.getReportTplModel() == null) {
            return;
        }

        JZReportTplModel reportTplModel = dataProcessor.getReportTplModel();

        JZReportTplModel.ObjectToAddModel objectToAddModel = reportTplModel.getObjectToAddModel();
        if (objectToAddModel == null) return;

        String type = objectToAddModel.getType();
        if (TextUtils.isEmpty(type)) return;

        if (type.equals("form")) {
            Bundle bundle = new Bundle();
            bundle.putString("formTplId", objectToAddModel.getTplId());
            // The screen title is the localized create-new prefix followed by the template name.
            String btnTitle = getString(R.string.createNew) + objectToAddModel.getTplName();
            bundle.putString("title", btnTitle);
            bundle.putSerializable("roleActionModel", presenter.getDataProcessor().getRoleAction());
            // GlobalVariable.tempJZFormDataProcessor is replaced with a fresh processor right
            // before the form opens, so no state from an earlier form remains there.
            GlobalVariable.tempJZFormDataProcessor = new JZFormDataProcessor();
            Intent intent = new Intent(getActivity(), FormActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, JZActivityRequestCode.REQUEST_OPEN_A_FORM);
        } else if (type.equals("workflow")) {
            Bundle bundle = new Bundle();
            String btnTitle = getString(R.string.createNew) + objectToAddModel.getTplName();
            bundle.putString("title", btnTitle);
            bundle.putString("menuId", getArguments().getString("menuId"));
            bundle.putString("wfTplId", objectToAddModel.getTplId());
            bundle.putSerializable("JZWFDataProcessor", new JZWFDataProcessor());
            Intent intent = new Intent(getContext(), WorkFlowActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, JZActivityRequestCode.REQUEST_OPEN_A_WF);
        }

    }

    /**
     * Called once the presenter has loaded the template. In order it may redirect to the landscape
     * activity, swap in the grid fragment, settle the title, build the column maps and set the row
     * highlight color; a failed init does nothing here.
     */
    @Override
    public void onInitCompleted(boolean isCompleted) {
        if (!isCompleted) {
            return;
        }
        JZReportTplModel reportTplModel = presenter.getDataProcessor().getReportTplModel();
        // Type 3 reports never use this list: the landscape activity opens and this activity
        // finishes, and the return skips the remaining setup.
        if (reportTplModel.getReportType() == 3) {
            Intent intent = new Intent(getContext(), LandscapeReportActivity.class);
            intent.putExtra("reportTplId", presenter.getDataProcessor().getReportTplId());
            intent.putExtra("title", TextUtils.isEmpty(title) ? reportTplModel.getInternationalName() : title);

            String queryString = "";
            Bundle arguments = getArguments();
            if (arguments != null) {
                // The query string comes from the original arguments, not from the presenter's
                // current query.
                queryString = arguments.getString("queryString");
            }

            if (!TextUtils.isEmpty(queryString)) {
                intent.putExtra("queryString", queryString);
            }

            startActivity(intent);
            getActivity().finish();
            return;
        }

        String mobileViewModel = reportTplModel.getMobileViewModel();
        // Grid view model: the first init swaps in the grid fragment unless the caller set
        // hasInitBefore or the list is a picker. There is no return, so the setup below still runs
        // for this hidden fragment.
        if (!hasInitBefore && !TextUtils.isEmpty(mobileViewModel)
                && mobileViewModel.equals("Grid") && !isPickDataFromReport && !isPickDataForCreateObj) {
            LandscapeReportFragment2 fragment = new LandscapeReportFragment2();
            Bundle bundle = new Bundle();
            // The grid fragment gets all of this fragment's arguments, with title, template id and
            // create flag overriding them.
            bundle.putAll(getArguments());
            bundle.putString("title", TextUtils.isEmpty(title) ? reportTplModel.getInternationalName() : title);
            bundle.putString("reportTplId", presenter.getDataProcessor().getReportTplId());

            bundle.putBoolean("enableCreateAndDelete", enableCreateAndDelete);

            fragment.setArguments(bundle);
            getActivity().getSupportFragmentManager().beginTransaction()
                    .hide(this)
                    .replace(R.id.fragment_content, fragment, "gridReportFragment")
                    .commit();
        }

        // Title order: argument title, then the template's international name, then default_title.
        // Example: no argument title and a template name of Sales gives Sales; with both empty,
        // default_title is used if present.
        if (TextUtils.isEmpty(title)) {
            title = reportTplModel.getInternationalName();
            if (TextUtils.isEmpty(title)) {
                String defaultTitle = getArguments().getString("default_title");
                if (!TextUtils.isEmpty(defaultTitle)) {
                    this.title = defaultTitle;
                    setTitle(title);
                }
            } else {
                setTitle(title);
            }
        }


        List<JZReportColumnCellModel> columns = reportTplModel.getColumns();
        columnCellModelMap.clear();
        // The map is keyed by column id, so a duplicate id keeps the later column; the visibility
        // list keeps one entry per column in template order.
        for (JZReportColumnCellModel i : columns) {
            columnCellModelMap.put(i.getId(), i);
            ReportVisibleColumnModel tmp = new ReportVisibleColumnModel();
            tmp.setColumnId(i.getId());
            tmp.setColumnName(i.getHeader());
            tmp.setVisible(!i.isHidden());
            columnVisibleConfigList.add(tmp);
        }

        if (reportAdapter != null) {
            ReportExtendConfig extendConfig = reportTplModel.getExtendConfig();
            // Rows tapped without a data link get a translucent highlight only when the template's
            // extend config asks for it.
            if (extendConfig != null && extendConfig.getHighlightWhenClickInMoblie()) {
                reportAdapter.setSelectedItemBgColor("#1A0033cc");
            }
        }
    }

    /**
     * Selection-mode counterpart of onInitCompleted: only the column map and visibility list are
     * built, with no redirects, title handling or highlight.
     */
    @Override
    public void onInitCompletedForSelectMode(boolean isCompleted) {
        if (!isCompleted) {
            return;
        }
        List<JZReportColumnCellModel> columns = presenter.getDataProcessor().getReportTplModel().getColumns();
        columnCellModelMap.clear();
        for (JZReportColumnCellModel i : columns) {
            columnCellModelMap.put(i.getId(), i);
            ReportVisibleColumnModel tmp = new ReportVisibleColumnModel();
            tmp.setColumnId(i.getId());
            tmp.setColumnName(i.getHeader());
            tmp.setVisible(!i.isHidden());
            columnVisibleConfigList.add(tmp);
        }
    }

    /**
     * Handles the first page or a full reload. The empty view follows the list size, the presenter
     * receives the rows and setMenu runs; a failure shows an error dialog instead. The refresh
     * spinner always stops, and the confirm label loses any old count.
     */
    @Override
    public void onLoadReportDataCompleted(boolean isCompleted, List<JZReportLineModel> list) {
        hideLoading();
        if (isCompleted) {
            if (list == null || list.size() == 0) {
                if (emptyView != null)
                    emptyView.setVisibility(View.VISIBLE);
            } else {
                if (emptyView != null)
                    emptyView.setVisibility(View.GONE);
            }
            // presenter.setData takes an ArrayList, so the list handed in must be one; a null list
            // passes the cast.
            presenter.setData((ArrayList<JZReportLineModel>) list);
            setMenu();
        } else {
            showErrorMsg(null, "加载数据失败");
        }
        if (smartRefreshLayout != null)
            smartRefreshLayout.finishRefresh();

        okBtn.setText(R.string.sure_);
    }

    /**
     * Data changed in place, for example by sorting or a temp-folder update, so the empty view and
     * menu stay untouched.
     */
    @Override
    public void onReportDataChange(List<JZReportLineModel> list) {
        presenter.setData((ArrayList<JZReportLineModel>) list);
        if (smartRefreshLayout != null)
            smartRefreshLayout.finishRefresh();
    }

    /**
     * An empty message shows the progress layout's own default text.
     */
    @Override
    public void showLoading(String msg) {
        if (progressLayout != null) {
            if (TextUtils.isEmpty(msg)) {
                progressLayout.show();
            } else {
                progressLayout.show(msg);
            }
        }
    }

    @Override
    public void hideLoading() {
        if (progressLayout != null) {
            progressLayout.hide();
        }
    }

    @Override
    public void showMessage(String msg) {
        ToastControl.showToast(getContext(), msg);
    }

    /**
     * A null title gives a dialog with a message only.
     */
    @Override
    public void showErrorMsg(String title, String msg) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(getContext(), R.style.DialogStyle);
        builder1.setTitle(title);
        builder1.setMessage(msg);
        builder1.setPositiveButton(R.string.sure, null);
        builder1.show();
    }

    /**
     * Changes only the visible text; the title field that later fallbacks read is not updated.
     */
    @Override
    public void setTitle(String title) {
        titleTv.setText(title);
    }

    @Override
    public void setDraftNum(int count) {

    }

    @Override
    public Context context() {
        return getContext();
    }

    /**
     * Applies a page of rows: wires the action button outside the temp folder, hands the
     * template's custom column buttons to the adapter, and evaluates each row's selectability when
     * picking for a toolbar button.
     */
    @Override
    public void setData(ArrayList<JZReportLineModel> list) {

        if (!presenter.isTempFelder()) {
            initActionButton();
        }

        reportAdapter.customButtons = presenter.getDataProcessor().getReportTplModel().getCustomButtons();

        // Selectability rules exist only for the button that opened this picker, so other modes
        // leave every row's flag as the adapter left it.
        if (isPickDataForCreateObj && !TextUtils.isEmpty(reportBtnId) && list != null) {
            for (JZReportLineModel i : list) {
                checkSelectable(i);
            }
        }


        reportAdapter.setData(list);
        reportAdapter.notifyDataSetChanged();
    }

    /**
     * Evaluates the button's effective rules against one row and stores the result with
     * setEnableSelect. No configuration, no matching button or no rules leave the row selectable.
     */
    private void checkSelectable(JZReportLineModel i) {
        ReportToolbarBtnConfig reportToolbarBtnConfig = presenter.getDataProcessor().getReportTplModel().getReportToolbarBtnConfig();
        if (reportToolbarBtnConfig == null) {
            return;
        }
        List<ReportToolbarBtnConfig.ButtonListBean> buttonList = reportToolbarBtnConfig.getButtonList();
        if (buttonList == null) {
            return;
        }

        ReportToolbarBtnConfig.ButtonListBean currentButtonConfig = null;
        for (ReportToolbarBtnConfig.ButtonListBean j : buttonList) {
            if (reportBtnId.equals(j.getId())) {
                currentButtonConfig = j;
                break;
            }
        }
        if (currentButtonConfig == null) {
            return;
        }


        List<ReportToolbarBtnConfig.ButtonListBean.EffectiveBean> effective = currentButtonConfig.getEffective();
        boolean enableSelect = true;
        if (effective != null) {
            for (ReportToolbarBtnConfig.ButtonListBean.EffectiveBean j : effective) {
                // Each rule becomes a small expression: row value, operator, fixed value. Example:
                // text field value Open with operator = and fixed value Open becomes
                // "Open"=="Open", which is true; numeric field 5 with > and 3 becomes 5>3.
                StringBuilder script = new StringBuilder();
                JZReportFieldModel field0 = null;
                // The loop has no break, so when several fields share the fieldMap the last one
                // decides the data type; with no match both operands stay unquoted.
                for (JZBaseModel k : i.getReportFields()) {
                    JZReportFieldModel fieldModel = (JZReportFieldModel) k;
                    if (fieldModel.getFieldMap().equals(j.getReportFieldMap())) {
                        field0 = fieldModel;
                    }
                }
                // The row's value is taken as text through toString. Null becomes an empty
                // operand.
                Object rawField0Value = i.getValueForFieldMapDic().get(j.getReportFieldMap());
                String field0Value = rawField0Value == null ? null : rawField0Value.toString();
                if (field0Value == null) {
                    field0Value = "";
                }
                // 非数字类型的值按字符串比较
                if (field0 != null && field0.getDataType() != 1) {
                    // dataType 1 is left unquoted, so the evaluator compares it as a number; any
                    // other type becomes a string literal.
                    field0Value = "\"" + field0Value + "\"";
                }
                String operator = JZCommonUtil.getReportOperatorByOperatorName(j.getOperator());
                // The evaluator uses == for equality, so the single = that the operator mapping
                // returns is widened.
                if (operator.equals("=")) operator = "==";
                String fixedValue = j.getFixedValue();
                if (field0 != null && field0.getDataType() != 1) {
                    fixedValue = "\"" + fixedValue + "\"";
                }
                script.append(field0Value).append(operator).append(fixedValue);

                try {
                    // Every rule that evaluates without an exception must pass for the row to be
                    // selectable. A rule that throws is logged and leaves the previous result in
                    // place.
                    enableSelect &= (boolean) ExpressionEvaluator.Eval(script.toString());
                } catch (Exception e) {
                    JZLogUtils.e(TAG, e);
                }
            }
        }

        // The adapter reads this flag when it draws the row; select-all and the selectable count
        // in onCheckboxClick read it too.
        i.setEnableSelect(enableSelect);
    }

    /**
     * The view hierarchy is gone, so the presenter is destroyed here; the field still holds it
     * afterwards.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (presenter != null) {
            presenter.destroy();
        }
    }

    /**
     * Decides whether the add button appears. Temp-folder and no-create screens leave it hidden. A
     * template with add-new checks create permission for its object type. A template with custom
     * top-bar buttons checks each create button's permission. Any other template shows the button
     * when toolbar buttons exist.
     */
    @Override
    public void setMenu() {
        if (presenter.isTempFelder()) {
            return;
        }

        JZReportDataProcessor reportDataProcessor = presenter.getDataProcessor();
        JZReportTplModel reportTplModel = reportDataProcessor.getReportTplModel();
        this.getArguments().getBoolean("isEmptyGUID", false);
        if (!enableCreateAndDelete) {
            return;
        }
        reportDataProcessor.getRoleAction();
        if (reportTplModel != null && reportTplModel.isEnableAddNew()) {
            JZReportTplModel.ObjectToAddModel objectToAddModel = reportTplModel.getObjectToAddModel();
            // Pickers and in-workflow reports never offer creation, even when the template allows
            // it.
            if (isInWorkFlow() || isPickDataForCreateObj || isPickDataFromReport) {
                return;
            } else if (objectToAddModel != null && "form".equals(objectToAddModel.getType())) {
                // The second argument is the template type, 1 for forms; the result arrives
                // asynchronously, so addBtn and showCreateFormOrWFItem change after setMenu has
                // returned.
                presenter.getInstanceRoleActionWithTplId(objectToAddModel.getTplId(), 1, new JZDataService.DataServiceGetDoneBlock() {
                    @Override
                    public void doneBlock(Object data, boolean isSuccess, JZDataService.GetDoneBlockExecutedBlock getDoneBlockExecutedBlock) {
                        if (isSuccess) {
                            if (data == null || !(data instanceof JZRoleActionModel)) {
                                return;
                            }
                            // Only a JZRoleActionModel whose getC() is true enables the create
                            // row; a non-model payload returns before the toolbar check below.
                            if (((JZRoleActionModel) data).getC() && addBtn != null && !isInWorkFlow() && !isPickDataForCreateObj) {
                                showCreateFormOrWFItem = true;
                            }
                        }
                        // A failed lookup skips the permission branch but still shows addBtn when
                        // toolbar buttons exist, since those rows do not depend on this
                        // permission.
                        ReportToolbarBtnConfig reportToolbarBtnConfig = presenter.getDataProcessor()
                                .getReportTplModel().getReportToolbarBtnConfig();
                        if (showCreateFormOrWFItem || (reportToolbarBtnConfig != null && reportToolbarBtnConfig.getButtonList() != null
                                && reportToolbarBtnConfig.getButtonList().size() > 0)) {
                            addBtn.setVisibility(View.VISIBLE);
                        }
                    }
                });
            } else if (objectToAddModel != null && "workflow".equals(objectToAddModel.getType())) {
                // Same lookup with template type 2 for workflows; this branch does not check that
                // addBtn is bound.
                presenter.getInstanceRoleActionWithTplId(objectToAddModel.getTplId(), 2, new JZDataService.DataServiceGetDoneBlock() {
                    @Override
                    public void doneBlock(Object data, boolean isSuccess, JZDataService.GetDoneBlockExecutedBlock getDoneBlockExecutedBlock) {
                        if (isSuccess) {
                            if (data == null || !(data instanceof JZRoleActionModel)) {
                                return;
                            }
                            if (((JZRoleActionModel) data).getC() && !isInWorkFlow() && !isPickDataForCreateObj) {
                                showCreateFormOrWFItem = true;
                            }
                        }
                        ReportToolbarBtnConfig reportToolbarBtnConfig = presenter.getDataProcessor()
                                .getReportTplModel().getReportToolbarBtnConfig();
                        if (showCreateFormOrWFItem || (reportToolbarBtnConfig != null && reportToolbarBtnConfig.getButtonList() != null
                                && reportToolbarBtnConfig.getButtonList().size() > 0)) {
                            addBtn.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        } else if (!isInWorkFlow() && !isPickDataForCreateObj && !isPickDataFromReport) {
            /**
             * 自定义Topbar按钮
             */
            ReportToolbarBtnConfig reportToolbarBtnConfig = presenter.getDataProcessor()
                    .getReportTplModel().getReportToolbarBtnConfig();
            // With custom top-bar buttons enabled, permissions are checked per button instead of
            // showing every configured button.
            if (reportTplModel.isEnableCustomTopbarButtons()) {
                if (reportToolbarBtnConfig == null) {
                    return;
                }

                List<ReportToolbarBtnConfig.ButtonListBean> buttonList = reportToolbarBtnConfig.getButtonList();
                if (buttonList == null) return;
                // One request entry per create button: TplType 1 with the form template id, or
                // TplType 2 with the workflow template id. Buttons of other types are not checked,
                // so their enableShow is left as configured.
                ArrayList<Map<String, Object>> batchTplIdOrNames = new ArrayList<>();
                for (ReportToolbarBtnConfig.ButtonListBean bean : buttonList) {
                    if ("createFormBtn".equals(bean.getType())) {
                        ReportToolbarBtnConfig.ButtonListBean.OptionBean option = bean.getOption();
                        if (option == null) continue;
                        Map<String, Object> tmp = new HashMap<>();
                        tmp.put("TplType", 1);
                        tmp.put("TplIdOrName", option.getFormTplId());
                        batchTplIdOrNames.add(tmp);
                    } else if ("createWorkFlowBtn".equals(bean.getType())) {
                        ReportToolbarBtnConfig.ButtonListBean.OptionBean option = bean.getOption();
                        if (option == null) continue;
                        Map<String, Object> tmp = new HashMap<>();
                        tmp.put("TplType", 2);
                        tmp.put("TplIdOrName", option.getWorkFlowTplId());
                        batchTplIdOrNames.add(tmp);
                    }
                }
                if (!batchTplIdOrNames.isEmpty()) {
                    presenter.batchGetRoleActions(batchTplIdOrNames, new JZDataService.DataServiceGetDoneBlock() {
                        @Override
                        public void doneBlock(Object data, boolean isSuccess, JZDataService.GetDoneBlockExecutedBlock getDoneBlockExecutedBlock) {
                            // Each result is matched to the first button with the same type and
                            // template id; that button's enableShow takes the isC() result of its
                            // role action, and a missing role action hides it.
                            boolean c = false;
                            if (isSuccess) {
                                List<BatchRoleAction> batchActionList = (List<BatchRoleAction>) data;
                                if (batchActionList != null) {
                                    for (BatchRoleAction i : batchActionList) {
                                        int tplType = i.getTplType();
                                        String tplIdOrName = i.getTplIdOrName();
                                        if (i.getRoleAction() != null) {
                                            c = i.getRoleAction().isC();
                                        } else {
                                            c = false;
                                        }
                                        for (ReportToolbarBtnConfig.ButtonListBean j : buttonList) {
                                            if ((tplType == 1 && tplIdOrName.equals(j.getOption().getFormTplId()))
                                                    || (tplType == 2 && tplIdOrName.equals(j.getOption().getWorkFlowTplId()))) {
                                                j.setEnableShow(c);
                                                if (c) {
                                                    // One permitted button is enough to show addBtn; the
                                                    // button is never hidden here, and hidden buttons
                                                    // are simply left out of the add sheet.
                                                    addBtn.setVisibility(View.VISIBLE);
                                                }
                                                break;
                                            }
                                        }
                                    }
                                }
                            } else {
                                // On failure only a log line is written; addBtn and the button
                                // flags keep their earlier state.
                                JZLogUtils.e(TAG, "获取Topbar buttons权限失败: " + data);
                            }
                        }
                    });
                }
            } else {
                // Without custom top-bar buttons, the presence of any toolbar button is enough,
                // with no permission check.
                if (reportToolbarBtnConfig != null && reportToolbarBtnConfig.getButtonList() != null
                    && reportToolbarBtnConfig.getButtonList().size() > 0) {
                    addBtn.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Reply to presenter.updateFormDataV3 issued after an update button's picker returns; failures
     * show the server message in a dialog.
     */
    @Override
    public void onUpdateFormDataCompleted(boolean isCompleted, String msg) {
        if (isCompleted) {
            showMessage("更新成功");
        } else {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(getContext(), R.style.DialogStyle);
            builder1.setTitle(R.string.alertKindnessRemind);
            builder1.setMessage(msg);
            builder1.setPositiveButton(R.string.ok, null);
            builder1.show();
        }
    }

    @Override
    public void tempFolderDataChange(int count, String title) {

    }

    @Override
    @Deprecated
    public void tempFolderCleared() {

    }

    @Override
    public void onCheckFocusCompleted(boolean hasFocus) {

    }

    /**
     * Opens every attachment of the tapped field in ImageActivity; a field with no attachments
     * does nothing.
     */
    @Override
    public void onImageSubItemClick(View target, JZReportFieldModel field, int position, int index) {
        if (field == null) return;
        ArrayList<JZAttachmentsModel> attachmentsList = field.getAttachmentsList();
        if (attachmentsList == null || attachmentsList.size() == 0) {
            return;
        }
        Intent intent = new Intent(getContext(), ImageActivity.class);
        intent.putExtra("attachmentList", attachmentsList);
        startActivity(intent);
    }

    /**
     * Opens the attachment list with a local folder built from attachments dir, template id, row
     * id and field id. Example: template T1, row R7, field F2 give AttachmentsDir/T1/R7/F2.
     */
    @Override
    public void onAttachmentSubItemClick(View target, JZReportLineModel reportLineModel, JZReportFieldModel field, int position, int index) {
        if (field == null) return;
        ArrayList<JZAttachmentsModel> attachmentsList = field.getAttachmentsList();
        if (attachmentsList == null || attachmentsList.size() == 0) {
            return;
        }

        Intent intent = new Intent(getContext(), ReportAttachmentListActivity.class);
        intent.putExtra("attachmentList", attachmentsList);
        intent.putExtra("title", field.getInternationalHeader());
        String localFilePath = String.format("%s/%s/%s/%s", JZFilesManager.getInstanse(getContext()).AttachmentsDir,
                presenter.getDataProcessor().getReportTplId(),
                reportLineModel.getId(),
                field.getId());
        intent.putExtra("filePath", localFilePath);
        startActivity(intent);
    }

    /**
     * Follows a field's data link by linkType: 1 opens a form instance, 2 a workflow instance, 3
     * another report or a static web page, 4 a form list. Other values do nothing, and
     * create-object pickers ignore links.
     */
    @Override
    public void onDataLink(JZReportLineModel lineModel, JZReportFieldModel fieldModel) {
        if (isPickDataForCreateObj) {
            return;
        }
        Map<String, Object> linkTargetObj = fieldModel.getLinkTargetObj();
        // The cast to int needs linkType stored as an Integer in the link map.
        int linkType = (int) linkTargetObj.get("linkType");
        JZLogUtils.i("Morgan", "linkType == " + linkType);

        switch (linkType) {
            case 1:// 连接表单实例
                // The same link map is converted into both the list-cell model and the role
                // action, so it must carry both sets of fields.
                JZFormListCellModel model = JZCommonUtil.convertMap2Object(JZCommonUtil.getGson(), linkTargetObj, JZFormListCellModel.class);
                // isValid与isBlock在业务数据中为double类型
                if (linkTargetObj.get("isValid") instanceof Double && linkTargetObj.get("isBlock") instanceof Double) {
                    // Values other than 1.0 count as false; the flags stay as converted when
                    // either value is not a Double.
                    if ((double) linkTargetObj.get("isValid") == 1.0) {
                        model.setIsValid(true);
                    } else {
                        model.setIsValid(false);
                    }
                    if ((double) linkTargetObj.get("isBlock") == 1.0) {
                        model.setIsBlock(true);
                    } else {
                        model.setIsBlock(false);
                    }
                }

                RoleAction roleAction = JZCommonUtil.convertMap2Object(JZCommonUtil.getGson(), linkTargetObj, RoleAction.class);
                JZRoleActionModel jzRoleActionModel = new JZRoleActionModel(roleAction);

                String title = model.getTitle();
                String tplId = (String) linkTargetObj.get("tplId");
                String instanceId = (String) linkTargetObj.get("instanceId");

                Bundle bundle = new Bundle();
                bundle.putString("formTplId", tplId);
                bundle.putString("title", title);
                bundle.putString("formInstanceId", instanceId);
                bundle.putSerializable("roleActionModel", jzRoleActionModel);
                bundle.putSerializable("formListModel", model);
                GlobalVariable.tempJZFormDataProcessor = new JZFormDataProcessor();
                Intent intent1 = new Intent(getContext(), FormActivity.class);
                intent1.putExtras(bundle);
                startActivityForResult(intent1, JZActivityRequestCode.REQUEST_OPEN_A_FORM);

                break;
            case 2:// 连接业务实例
                // The form id comes from the column configuration of the tapped field, and
                // linkToWF stops when it is blank.
                linkToWF(lineModel, presenter.getDataProcessor().getReportColumnByColumnId(fieldModel.getId()).getFormId(),
                        linkTargetObj);
                break;
            case 3: // 跳转到报表
                String useStaticPageOpen = (String) linkTargetObj.get("useStaticPageOpen");
                // Without a static page name the target report opens natively with createObjType 3
                // and this report's object template and role action.
                if (TextUtils.isEmpty(useStaticPageOpen)) {
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("title", (String) linkTargetObj.get("title"));
                    bundle2.putString("reportTplId", (String) linkTargetObj.get("tplId"));
                    bundle2.putString("queryString", (String) linkTargetObj.get("queryString"));
                    bundle2.putBoolean("enableCreateAndDelete", true);
                    bundle2.putString("objTplId", presenter.getObjTplId());
                    bundle2.putString("objTplName", presenter.getObjTplName());
                    bundle2.putInt("createObjType", 3);
                    bundle2.putSerializable("roleActionModel", presenter.getDataProcessor().getRoleAction());
                    Intent intent2 = new Intent(getContext(), ReportActivity.class);
                    intent2.putExtras(bundle2);
                    startActivity(intent2);
                } else {
                    // 以静态页面打开
                    String linkToReportTplName = (String) linkTargetObj.get("linkToReportTplName");
                    // Only the scheme and host of the base URL are kept; the page name, query
                    // string and template id are appended as they are.
                    Uri baseUri = Uri.parse(JZNetContacts.getBaseUrl());
                    String url = baseUri.getScheme() + "://" + baseUri.getHost() + "/m2/custom/" + useStaticPageOpen
                            + "?queryKey=" + linkTargetObj.get("queryString") + "&id=" + linkTargetObj.get("tplId");
                    startActivity(JZWebActivity.getCallingIntent(requireContext(), url, linkToReportTplName));
                }
                break;
            case 4:// 连接表单列表
                // This fragment's own arguments bundle is reused, so every original argument
                // travels to the form list along with the link values.
                Bundle bundle1 = getArguments();
                bundle1.putString("formListTitle", (String) linkTargetObj.get("formListTitle"));
                bundle1.putString("formTplId", (String) linkTargetObj.get("tplId"));
                bundle1.putSerializable("defaultQueryKey", (Serializable) linkTargetObj.get("defaultQueryKey"));

                Intent intent = new Intent(getContext(), FormListActivity.class);
                intent.putExtras(bundle1);
                startActivity(intent);
                break;
        }
    }

    /**
     * Opens the workflow behind a row's form instance. The last form instance in the row whose
     * template matches formTplId provides the id that is resolved to a workflow instance. With no
     * instance id an empty model comes back, and the user may open the form instead.
     */
    private void linkToWF(JZReportLineModel lineModel, String formId, Map<String, Object> linkTargetObj) {
        // A blank form id returns before the loading indicator appears, so nothing needs hiding.
        if (formId == null || formId.trim().length() == 0) {
            return;
        }
        showLoading("加载中");
        // The row must carry a data-objects model, since it is used without a check.
        DataObjs tmpDataObjsModel = lineModel.getDataObjsModel();
        List<DataObjs.InstancesBean> tmpFormInstances = tmpDataObjsModel.getFormInstances();
        String formTplId = (String) linkTargetObj.get("formTplId");
        String wfInstanceId = "";
        DataObjs.InstancesBean tmpFormInstance = null;
        if (tmpFormInstances != null) {
            // There is no break, so the last matching instance wins; with no match the id stays
            // empty and the flatMap below yields an empty model.
            for (DataObjs.InstancesBean i : tmpFormInstances) {
                if (i.getTplId().equals(formTplId)) {
                    wfInstanceId = i.getInstanceId();
                    tmpFormInstance = i;
                }
            }
        }

        DataObjs.InstancesBean finalTmpFormInstance = tmpFormInstance;
        // The lookup runs on the io scheduler and the result is handled on the main thread, where
        // the views and dialogs are touched.
        presenter.getDataProcessor().queryWFInstance(wfInstanceId)
                .flatMap(new Func1<String, Observable<JZWFListCellModel>>() {
                    @Override
                    public Observable<JZWFListCellModel> call(String id) {
                        if (TextUtils.isEmpty(id)) {
                            return Observable.just(new JZWFListCellModel());
                        } else {
                            return presenter.getDataProcessor().getWFListCellModel(id)
                                    .map(new Func1<JZWFListCellModel, JZWFListCellModel>() {
                                        @Override
                                        public JZWFListCellModel call(JZWFListCellModel wfListCellModel) {
                                            // A null workflow model becomes an empty one, so
                                            // onNext always sees an object and tests its id.
                                            if (wfListCellModel == null) {
                                                wfListCellModel = new JZWFListCellModel();
                                            }
                                            return wfListCellModel;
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
                        // Errors hide the loading indicator and toast; no dialog offers the form
                        // here.
                        JZLogUtils.e(e);
                        hideLoading();
                        ToastControl.showToast(getContext(), "加载失败");
                    }

                    @Override
                    public void onNext(JZWFListCellModel wfListCellModel) {
                        hideLoading();
                        // An empty id means no workflow instance was found for the form instance.
                        if (wfListCellModel == null || TextUtils.isEmpty(wfListCellModel.getId())) {
                            AlertDialog.Builder builder1 = new AlertDialog.Builder(getContext(), R.style.DialogStyle);
                            builder1.setTitle(R.string.alertKindnessRemind);
                            builder1.setMessage(getString(R.string.workflow_get_instance_error));
                            builder1.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // linkToForm dereferences the instance, so it is called only
                                    // when the row has a form instance of formTplId.
                                    if (finalTmpFormInstance != null) {
                                        linkToForm(finalTmpFormInstance, lineModel);
                                    }
                                }
                            });
                            builder1.setNegativeButton(R.string.cancel, null);
                            builder1.show();
                            return;
                        }

                        Intent intent = new Intent(getContext(), WorkFlowActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("title", wfListCellModel.getTitle());
                        bundle.putString("wfTplId", wfListCellModel.getWFTplId());

                        bundle.putString("wfInstanceId", wfListCellModel.getId());

                        bundle.putSerializable("dataProcessor", new JZWFDataProcessor());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
    }

    /**
     * Opens a form instance from a data-objects entry; the list-cell model is built from its title
     * and id, and initDetail is called before it goes into the bundle.
     */
    private void linkToForm(DataObjs.InstancesBean dataObjsModel, JZReportLineModel lineModel) {
        JZFormListCellModel resultModel = new JZFormListCellModel();
        resultModel.setTitle(dataObjsModel.getTitle());
        resultModel.setId(dataObjsModel.getInstanceId());
        resultModel.initDetail();

        Bundle bundle = new Bundle();
        bundle.putString("formTplId", dataObjsModel.getTplId());
        bundle.putSerializable("formListModel", resultModel);
        bundle.putString("title", dataObjsModel.getTitle());
        bundle.putString("formInstanceId", dataObjsModel.getInstanceId());
        bundle.putSerializable("roleActionModel", dataObjsModel.getRoleAction());
        Intent intent1 = new Intent(getContext(), FormActivity.class);
        intent1.putExtras(bundle);
        startActivity(intent1);
    }

    /**
     * A row with no id is added to the temp folder; a row with an id is removed from it. The toast
     * and redraw run in the processor's completion block.
     */
    @Override
    public void addOrRemoveTempFolder(ReportAdapter adapter, JZReportLineModel jzReportLineModel) {
        JZReportDataProcessor dataProcessor = presenter.getDataProcessor();
        if (jzReportLineModel.getId() == null) {
            dataProcessor.addReportTempFolderItemWithData(jzReportLineModel, new JZReportDataProcessor.ReportDataProcesseorDoneBlock() {
                @Override
                public void doneBlock() {
                    showMessage(getString(R.string.addTo, jzReportLineModel.getTempFolderName()) + "成功！");
                    adapter.notifyDataSetChanged();
                }
            });
        } else {
            dataProcessor.deleteReportTempFolderItemsWithData(jzReportLineModel, new JZReportDataProcessor.ReportDataProcesseorDoneBlock() {
                @Override
                public void doneBlock() {
                    // Only the temp-folder view drops the row from the list; elsewhere the row
                    // stays and is only redrawn.
                    if (presenter.isTempFelder()) {
                        adapter.removeItemData(jzReportLineModel);
                    }
                    showMessage(getString(R.string.removeFrom, jzReportLineModel.getTempFolderName()) + "成功！");
                    adapter.getData().size();
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Recounts selected and selectable rows after each checkbox change. The confirm label shows
     * the count, and the select-all toggle matches whether every selectable row is now chosen.
     */
    @Override
    public void onCheckboxClick(int position, JZReportLineModel jzReportLineModel) {
        ArrayList<JZReportLineModel> data = reportAdapter.getData();
        int selectedCount = 0;
        int enableSelectCount = 0;
        for (JZReportLineModel i : data) {
            if (i.isSelected()) {
                ++selectedCount;
            }
            if (i.isEnableSelect()) {
                ++enableSelectCount;
            }
        }

        if (selectedCount == 0) {
            okBtn.setText("确定");
        } else {
            okBtn.setText("确定(" + selectedCount + ")");
        }
        if (isPickDataFromReport) {
            // Example: 4 selectable rows, all 4 selected, so the toggle offers cancel and its next
            // press clears them; with 3 of 4 selected it offers select all. The toggle only exists
            // in pick-from-report mode.
            if (selectedCount == enableSelectCount) {
                // 已全选
                isEnableSelectAll = false;
                selectAllBtn.setText(R.string.cancel_select_all);
            } else {
                isEnableSelectAll = true;
                selectAllBtn.setText(R.string.select_all);
            }
        }
    }

    /**
     * Runs a custom column button for the row at position; a button without an option or with an
     * unknown type does nothing.
     */
    @Override
    public void onColumnBtnClick(int position, JZReportFieldModel reportFieldModel,
                                 ColActionModel.ColCustomButtonsConfigBean.ButtonListBean buttonConfig) {
        ColActionModel.ColCustomButtonsConfigBean.ButtonListBean.OptionBean option
                = buttonConfig.getOption();
        if (option == null) {
            return;
        }
        // position indexes the adapter's current data, so it must refer to a row on the current
        // list.
        JZReportLineModel lineModel = reportAdapter.getData().get(position);
        switch (buttonConfig.getType()) {
            case "updateFormBtn":
                onColumnBtnUpdateForm(buttonConfig, lineModel);
                break;
            case "createWorkFlowBtn":
                onColumnBtnCreateWF(buttonConfig, lineModel);
                break;
            case "createFormBtn":
                onColumnBtnCreateForm(buttonConfig, lineModel);
                break;
            case "buttonDataLink":
                onButtonDataLink(reportFieldModel, buttonConfig, lineModel);
                break;
        }
    }

    /**
     * Starts a workflow whose main form gets preset values from this row and the current query,
     * passed as JSON inside the data processor.
     */
    private void onColumnBtnCreateWF(ColActionModel.ColCustomButtonsConfigBean.ButtonListBean buttonConfig,
                                     JZReportLineModel lineModel) {
        ColActionModel.ColCustomButtonsConfigBean.ButtonListBean.OptionBean option;
        option = buttonConfig.getOption();
        String wfTplId = option.getWorkFlowTplId();
        List<FormPreSetValue> preValueList = new ArrayList<>();
        parsePreSetValue(lineModel, preValueList,
                option.getCreateFormCfg(), option.getCreateFormQueryColumnCfg());
        Intent intent1 = new Intent(getContext(), WorkFlowActivity.class);
        intent1.putExtra("wfTplId", wfTplId);
        intent1.putExtra("menuId", getArguments().getString("menuId"));
        JZWFDataProcessor dataProcessor = new JZWFDataProcessor();
        dataProcessor.setMainFormPreSetValue(JZCommonUtil.getGson().toJson(preValueList));
        intent1.putExtra("dataProcessor", dataProcessor);
        startActivity(intent1);
    }

    /**
     * Updates form instances on the server with no screen in between. Each query mapping becomes
     * Id, Operator and Value1, with Value1 taken from the fixed value or else from the row.
     * Example: field F1, row value A01 gives Id F1 and Value1 A01. The update map pairs form field
     * ids with values chosen the same way.
     */
    private void onColumnBtnUpdateForm(ColActionModel.ColCustomButtonsConfigBean.ButtonListBean buttonConfig,
                                       JZReportLineModel lineModel) {
        // 目标表单模板id
        String formTplId = buttonConfig.getOption().getFormTplId();
        // Both mapping lists are iterated without null checks, so the button option must carry
        // them.
        List<Map<String, Object>> queryKeyList = new ArrayList<>();
        for (ColActionModel.ColCustomButtonsConfigBean.ButtonListBean.OptionBean.UpdateFormQueryCfgBean cfgBean
                : buttonConfig.getOption().getUpdateFormQueryCfg()) {
            Map<String, Object> queryMap = new HashMap<>();
            queryMap.put("Id", cfgBean.getFormFieldId());
            queryMap.put("Operator", JZCommonUtil.getReportOperatorByOperatorName(cfgBean.getOperator()));
            if (TextUtils.isEmpty(cfgBean.getFixedValue())) {
                queryMap.put("Value1", lineModel.getValueForFieldMapDic().get(cfgBean.getReportFieldMap()));
            } else {
                queryMap.put("Value1", cfgBean.getFixedValue());
            }
            queryKeyList.add(queryMap);
        }
        String queryKey = JZCommonUtil.getGson().toJson(queryKeyList);
        Map<String, Object> updateMap = new HashMap<>();
        for (ColActionModel.ColCustomButtonsConfigBean.ButtonListBean.OptionBean.UpdateFormCfgBean cfgBean
                : buttonConfig.getOption().getUpdateFormCfg()) {
            if (TextUtils.isEmpty(cfgBean.getFixedValue())) {
                updateMap.put(cfgBean.getFormFieldId(), lineModel.getValueForFieldMapDic().get(cfgBean.getReportFieldMap()));
            } else {
                updateMap.put(cfgBean.getFormFieldId(), cfgBean.getFixedValue());
            }
        }

        String updateValue = JZCommonUtil.getGson().toJson(updateMap);

        // Failures are only logged after the indicator is hidden; a server-side rejection shows
        // the failure toast.
        showLoading("更新中");
        RetrofitFactory.getInstance()
                .UpdateFormByCondition(formTplId, queryKey, updateValue, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JZNetDataModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        JZLogUtils.e(TAG, e);
                    }

                    @Override
                    public void onNext(JZNetDataModel jzNetDataModel) {
                        hideLoading();
                        if (jzNetDataModel.isSuccess()) {
                            Toast.makeText(getContext(), "操作成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getContext(), "操作失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * createFormType 2 picks the target form from the row: the value in the configured trigger
     * column is compared with each form mapping's fixed value. Any other type opens the option's
     * form template. Both paths preset values from the row and the current query.
     */
    private void onColumnBtnCreateForm(ColActionModel.ColCustomButtonsConfigBean.ButtonListBean buttonConfig,
                                       JZReportLineModel lineModel) {
        ColActionModel.ColCustomButtonsConfigBean.ButtonListBean.OptionBean option;
        option = buttonConfig.getOption();
        if (option.getCreateFormType() == 2) {
            // wantonly
            ColActionModel.ColCustomButtonsConfigBean.ButtonListBean.OptionBean.WantonlyFormCfg wantonlyFormCfg
                    = option.getWantonlyFormCfg();
            // Without a wantonly configuration or trigger column the user is told no form can be
            // created.
            if (wantonlyFormCfg == null) {
                showInValidConditionDialog();
                return;
            }
            String reportColMap = wantonlyFormCfg.getReoportColMap();
            if (TextUtils.isEmpty(reportColMap)) {
                showInValidConditionDialog();
                return;
            }
            // A missing trigger value becomes an empty string, so it can only match a mapping
            // whose fixed value is empty.
            String cellValue = lineModel.getValueForFieldMapDic().get(reportColMap) == null ? "" : lineModel.getValueForFieldMapDic().get(reportColMap).toString();
            List<ColActionModel.ColCustomButtonsConfigBean.ButtonListBean.OptionBean.WantonlyFormCfg.FormMapCfgBean> formMapCfg = wantonlyFormCfg.getFormMapCfg();
            boolean hasInvalid = false;
            if (formMapCfg != null) {
                for (ColActionModel.ColCustomButtonsConfigBean.ButtonListBean.OptionBean.WantonlyFormCfg.FormMapCfgBean i : formMapCfg) {
                    if (cellValue.equals(i.getFixedValue())) {
                        // Set when a mapping matches; only the first match opens a form, since the
                        // loop breaks after it. Example: trigger value A with mappings B then A
                        // opens the second mapping's form.
                        hasInvalid = true;
                        // 打开表单
                        List<FormPreSetValue> preValueList = new ArrayList<>();
                        parsePreSetValue(lineModel, preValueList,
                                i.getCreateFormCfg(), i.getCreateFormQueryColumnCfg());
                        Bundle bundle = new Bundle();
                        bundle.putString("formTplId", i.getWantonlyFormTplId());
                        bundle.putString("preSetValue", JZCommonUtil.getGson().toJson(preValueList));
                        Intent intent1 = new Intent(getContext(), FormActivity.class);
                        intent1.putExtras(bundle);
                        startActivity(intent1);
                        break;
                    }
                }
            }
            if (!hasInvalid) {
                showInValidConditionDialog();
            }
        } else {
            // create type
            final List<FormPreSetValue> preValues = new ArrayList<>();
            // Plain creation: one form, with presets from the option's own mappings.
            parsePreSetValue(lineModel, preValues,
                    option.getCreateFormCfg(), option.getCreateFormQueryColumnCfg());
            Bundle bundle = new Bundle();
            bundle.putString("formTplId", option.getFormTplId());
            bundle.putString("preSetValue", JZCommonUtil.getGson().toJson(preValues));
            Intent intent1 = new Intent(getContext(), FormActivity.class);
            intent1.putExtras(bundle);
            startActivity(intent1);
        }
    }

    /**
     * Follows a column button's data link by target type: form instance, report, wantonly form
     * list, or workflow. Buttons without an option or link configuration do nothing.
     */
    private void onButtonDataLink(JZReportFieldModel reportFieldModel, ColActionModel.ColCustomButtonsConfigBean.ButtonListBean buttonConfig,
                                  JZReportLineModel lineModel) {
        ColActionModel.ColCustomButtonsConfigBean.ButtonListBean.OptionBean option;
        option = buttonConfig.getOption();
        if (option == null) {
            return;
        }
        ColActionModel.ColCustomButtonsConfigBean.ButtonListBean.OptionBean.ButtonDataLinkCfgBean buttonDataLinkCfgBean = option.getButtonDataLinkCfgBean();
        if (buttonDataLinkCfgBean == null) {
            return;
        }
        String linkTargetType = buttonDataLinkCfgBean.getLinkTargetType();
        DataObjs dataObjsModel = lineModel.getDataObjsModel();
        switch (linkTargetType) {
            case "form":
                if (dataObjsModel == null) {
                    return;
                }
                List<DataObjs.InstancesBean> formInstances = dataObjsModel.getFormInstances();
                DataObjs.InstancesBean targetFormInstance = null;
                // The first form instance whose template is the link target is used; when none
                // matches, the row's default data object becomes the instance.
                if (formInstances != null && !formInstances.isEmpty()) {
                    for (DataObjs.InstancesBean i : formInstances) {
                        if (i.getTplId().equals(buttonDataLinkCfgBean.getLinkToFormTpl())) {
                            targetFormInstance = i;
                            break;
                        }
                    }
                }

                if (targetFormInstance == null) {
                    // 使用当前行的默认数据对象
                    List<Map<String, Object>> tmpList = null;

                    // The casts assume the default object stores isBlock and isValid as Double and
                    // the role action as a nested map.
                    Map<String, Object> defaultDataObj = lineModel.getDefaultDataObj();
                    targetFormInstance = new DataObjs.InstancesBean();
                    targetFormInstance.setInstanceId((String) defaultDataObj.get("instanceId"));
                    targetFormInstance.setIsBlock(((Double) defaultDataObj.get("isBlock")).intValue());
                    targetFormInstance.setTitle((String) defaultDataObj.get("title"));
                    targetFormInstance.setIsValid(((Double) defaultDataObj.get("isValid")).intValue());
                    targetFormInstance.setRoleAction(JZCommonUtil.convertMap2Object(JZCommonUtil.getGson(), (Map<String, Object>) defaultDataObj.get("roleAction"), JZRoleActionModel.class));
                    targetFormInstance.setTplName((String) defaultDataObj.get("tplName"));
                    targetFormInstance.setTplType((String) defaultDataObj.get("tplType"));
                    targetFormInstance.setTplId((String) defaultDataObj.get("tplId"));
                    tmpList = (List<Map<String, Object>>) defaultDataObj.get("subFormInstances");
                    if (tmpList != null && tmpList.size() > 0) {
                        List<DataObjs.InstancesBean.SubFormInstancesBean> subFormInstancesBeans = new ArrayList<>();
                        for (Map<String, Object> i : tmpList) {
                            DataObjs.InstancesBean.SubFormInstancesBean subFormInstancesBean = JZCommonUtil.convertMap2Object(JZCommonUtil.getGson(), i, DataObjs.InstancesBean.SubFormInstancesBean.class);
                            subFormInstancesBeans.add(subFormInstancesBean);

                        }
                    } else {
                        targetFormInstance.setSubFormInstances(new ArrayList<DataObjs.InstancesBean.SubFormInstancesBean>());
                    }
                }

                // The instance is copied into a list-cell model through a JSON round trip; the
                // integer flags are then turned into booleans, with 1 meaning true.
                JZFormListCellModel resultModel = JZCommonUtil.getGson().fromJson(JZCommonUtil.getGson().toJson(targetFormInstance), JZFormListCellModel.class);
                if (targetFormInstance.getIsValid() == 1) {
                    resultModel.setIsValid(true);
                } else {
                    resultModel.setIsValid(false);
                }
                if (targetFormInstance.getIsBlock() == 1) {
                    resultModel.setIsBlock(true);
                } else {
                    resultModel.setIsBlock(false);
                }


                JZRoleActionModel roleAction = targetFormInstance.getRoleAction();
                String title = resultModel.getTitle();
                String tplId = targetFormInstance.getTplId();
                String instanceId = targetFormInstance.getInstanceId();

                Bundle bundle = new Bundle();
                bundle.putString("formTplId", tplId);
                bundle.putString("title", title);
                bundle.putString("formInstanceId", instanceId);
                bundle.putSerializable("roleActionModel", roleAction);
                bundle.putSerializable("formListModel", resultModel);
                // As in the other form launches, the static form processor is replaced before the
                // form screen opens for a result.
                GlobalVariable.tempJZFormDataProcessor = new JZFormDataProcessor();
                Intent intent1 = new Intent(getContext(), FormActivity.class);
                intent1.putExtras(bundle);
                startActivityForResult(intent1, JZActivityRequestCode.REQUEST_OPEN_A_FORM);
                break;
            case "report":
                // Each mapping becomes a query key for the linked report: Id, Operator defaulting
                // to =, and DestValue from the row. Example: Id Q1 with row value 2024 gives Id
                // Q1, Operator =, DestValue 2024; a missing row value becomes an empty string.
                List<ColActionModel.ColCustomButtonsConfigBean.ButtonListBean.OptionBean.ButtonDataLinkCfgBean.FormDataLinkMappingBean> dataLinkQueryMapping
                        = buttonDataLinkCfgBean.getDataLinkQueryMapping();
                List<Map<String, Object>> queryKeyList = new ArrayList<>();
                if (dataLinkQueryMapping != null) {
                    for (ColActionModel.ColCustomButtonsConfigBean.ButtonListBean.OptionBean.ButtonDataLinkCfgBean.FormDataLinkMappingBean i
                            : dataLinkQueryMapping) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("Id", i.getId());
                        String operator = i.getOperator();
                        if (operator == null || operator.trim().length() == 0) {
                            operator = "=";
                        }
                        map.put("Operator", operator);
                        // DestValue
                        String reportFieldMap = i.getFieldMap();
                        Object o = lineModel.getValueForFieldMapDic().get(reportFieldMap);
                        if (o == null) {
                            o = "";
                        }
                        map.put("DestValue", o);
                        queryKeyList.add(map);
                    }
                }
                // The linked report opens like a type-3 data link: create and delete on,
                // createObjType 3, with this report's object template and role action.
                Bundle bundle1 = new Bundle();
                bundle1.putString("title", buttonDataLinkCfgBean.getLinkToReportTplName());
                bundle1.putString("reportTplId", buttonDataLinkCfgBean.getLinkToReportTpl());
                bundle1.putString("queryString", JZCommonUtil.getGson().toJson(queryKeyList));
                bundle1.putBoolean("enableCreateAndDelete", true);
                bundle1.putString("objTplId", presenter.getObjTplId());
                bundle1.putString("objTplName", presenter.getObjTplName());
                bundle1.putInt("createObjType", 3);
                bundle1.putSerializable("roleActionModel", presenter.getDataProcessor().getRoleAction());
                Intent intent2 = new Intent(getContext(), ReportActivity.class);
                intent2.putExtras(bundle1);
                startActivity(intent2);
                break;
            case "wantonlyForm":
                // The row value in the configured trigger column selects which form list to open.
                Object triggerFieldValue = lineModel.getValueForFieldMapDic()
                        .get(buttonDataLinkCfgBean.getLinkToWantonlyFormReportColumn());
                List<ColActionModel.ColCustomButtonsConfigBean.ButtonListBean.OptionBean.ButtonDataLinkCfgBean.LinkToWantonlyFormMapBean> linkToWantonlyFormMap
                        = buttonDataLinkCfgBean.getLinkToWantonlyFormMap();
                boolean hasValidItem = false;
                for (ColActionModel.ColCustomButtonsConfigBean.ButtonListBean.OptionBean.ButtonDataLinkCfgBean.LinkToWantonlyFormMapBean i
                        : linkToWantonlyFormMap) {
                    String fixedValue = i.getFixedValue();
                    if (fixedValue == null) fixedValue = "";
                    // String.equals is used, so a mapping matches only when the row value is a
                    // String with the same text; the first match opens the list.
                    if (fixedValue.equals(triggerFieldValue)) {
                        // This fragment's own arguments bundle is reused, so the list keys and the
                        // default query remain in it afterwards.
                        Bundle bundle0 = getArguments();
                        bundle0.putString("formTplId", i.getWantonlyFormTplId());
                        bundle0.putString("formListTitle", i.getWantonlyFormTplName());
                        List<Map<String, Object>> queryList = new ArrayList<>();
                        for (ColActionModel.ColCustomButtonsConfigBean.ButtonListBean.OptionBean.ButtonDataLinkCfgBean.LinkToWantonlyFormMapBean.FormInstanceMapBean j
                                : i.getFormInstanceMap()) {
                            Map<String, Object> queryMap = new HashMap<>();
                            queryMap.put("Id", j.getFormField());
                            queryMap.put("Operator", JZCommonUtil.getReportOperatorByOperatorName(j.getOperator()));
                            // Each instance mapping becomes a list filter; a blank fixed value
                            // takes the filter value from the row.
                            if (j.getFixedValue() == null || j.getFixedValue().toString().trim().length() == 0) {
                                queryMap.put("Value1", lineModel.getValueForFieldMapDic().get(j.getReportFieldMap()));
                            } else {
                                queryMap.put("Value1", j.getFixedValue());
                            }
                            queryList.add(queryMap);
                        }
                        bundle0.putSerializable("defaultQueryKey", (Serializable) queryList);
                        Intent intent = new Intent(getContext(), FormListActivity.class);
                        intent.putExtras(bundle0);
                        startActivity(intent);
                        hasValidItem = true;
                        break;
                    }
                }
                if (!hasValidItem) {
                    // No mapping matched the trigger value, so a message is shown instead of a
                    // list.
                    showErrorMsg(null, "无满足查询条件的实例");
                }
                break;
            case "workflow":
                // linkToWF reads only formTplId from this map; the other two entries travel with
                // it unused there.
                Map<String, Object> targetObjJson = new HashMap<>();
                targetObjJson.put("title", buttonDataLinkCfgBean.getLinkToFormTplName());
                targetObjJson.put("instanceId", (String) lineModel.getDefaultDataObj().get("instanceId"));
                targetObjJson.put("formTplId", buttonDataLinkCfgBean.getLinkToFormTpl());
                linkToWF(lineModel, buttonDataLinkCfgBean.getLinkToFormTpl(), targetObjJson);
                break;
        }
    }

    /**
     * Shared by both wantonly-form failure paths of onColumnBtnCreateForm.
     */
    private void showInValidConditionDialog() {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(getContext(), R.style.DialogStyle);
        builder1.setTitle(R.string.alertKindnessRemind);
        builder1.setMessage("没有满足新建表单的条件");
        builder1.setPositiveButton(R.string.ok, null);
        builder1.show();
    }

    /**
     * Appends presets for column buttons into preValues. Row mappings use the fixed value when
     * non-empty, else the row's value. Query mappings use the first matching query column's
     * destination value, else its start value. Example: one row mapping and one query mapping give
     * two entries, row entries first.
     */
    private void parsePreSetValue(JZReportLineModel lineModel,
                                  List<FormPreSetValue> preValues,
                                  List<ColActionModel.ColCustomButtonsConfigBean.ButtonListBean.OptionBean.CreateFormCfgBean> createFormCfg,
                                  List<ColActionModel.ColCustomButtonsConfigBean.ButtonListBean.OptionBean.CreateFormQueryColumnCfgBean> createFormQueryColumnCfg) {
        if (createFormCfg != null) {
            for (ColActionModel.ColCustomButtonsConfigBean.ButtonListBean.OptionBean.CreateFormCfgBean cfgBean : createFormCfg) {
                FormPreSetValue formPreValue = new FormPreSetValue();
                formPreValue.filedId = cfgBean.getFormFieldId();
                if (TextUtils.isEmpty(cfgBean.getFixedValue())) {
                    formPreValue.value = lineModel.getValueForFieldMapDic().get(cfgBean.getReportFieldMap());
                } else {
                    formPreValue.value = cfgBean.getFixedValue();
                }
                preValues.add(formPreValue);
            }
        }
        // Unlike packageReportBtnReturnData, a query mapping with no matching column still adds an
        // entry, with a null value.
        if (createFormQueryColumnCfg != null) {
            for (ColActionModel.ColCustomButtonsConfigBean.ButtonListBean.OptionBean.CreateFormQueryColumnCfgBean cfgBean : createFormQueryColumnCfg) {
                FormPreSetValue formPreValue = new FormPreSetValue();
                formPreValue.filedId = cfgBean.getFormFieldId();
                for (JZReportQueryModel queryModel : presenter.getDataProcessor().getReportQueryColumns()) {
                    if (queryModel.getId().equals(cfgBean.getReportQueryFieldId())) {
                        formPreValue.value = queryModel.getDestValue();
                        if (formPreValue.value == null || TextUtils.isEmpty(formPreValue.value.toString())) {
                            formPreValue.value = queryModel.getStartValue();
                        }
                        break;
                    }
                }
                preValues.add(formPreValue);
            }
        }
    }

    /**
     * A row tap follows the row's default data link when it has one and the template allows it;
     * otherwise it may only toggle the row highlight. Workflow-summary links go through linkToWF;
     * other links open a form or workflow from the default data object.
     */
    @Override
    public void onItemClick(View view, int position) {
        // 在选择模式下禁止跳转
        if (isPickDataForCreateObj) {
            // Create-object pickers ignore row taps so a tap cannot open another screen during
            // selection.
            return;
        }

        Bundle bundle = new Bundle();
        JZReportDataProcessor tmpDataProcessor = presenter.getDataProcessor();
        JZReportLineModel jzReportLineModel = tmpDataProcessor.getReportDataArray().get(position);
        // The default link needs the row to have one and the template not to disable default
        // links.
        if (tmpDataProcessor.getReportDataArray() != null && position < tmpDataProcessor.getReportDataArray().size()
                && jzReportLineModel.isHasDefaultDataLink() && !tmpDataProcessor.getReportTplModel().isDisabledDefaultDataLink()) {

            ArrayList<JZBaseModel> reportFields = jzReportLineModel.getReportFields();
            if (reportFields != null && reportFields.size() > 0) {
                JZReportFieldModel firstFieldModel = (JZReportFieldModel) reportFields.get(0);
                JZReportColumnCellModel.WorkflowSummaryModel workflowSummaryModel = firstFieldModel.getWorkflowSummaryModel();
                // A workflow summary on the first field takes priority and opens the workflow
                // through linkToWF.
                if (workflowSummaryModel != null && workflowSummaryModel.isEnable()) {
                    HashMap<String, Object> targetObjJson = new HashMap<>();
                    targetObjJson.put("formTplId", workflowSummaryModel.getFormTplId());
                    targetObjJson.put("linkType", 2);
                    targetObjJson.put("tplId", workflowSummaryModel.getWFTplId());
                    linkToWF(jzReportLineModel, presenter.getDataProcessor().getReportColumnByColumnId(firstFieldModel.getId()).getFormId(), targetObjJson);
                    return;
                }
            }

            Gson gson = JZCommonUtil.getGson();
            Map<String, Object> dataMap = jzReportLineModel.getDefaultDataObj();
            // Without a usable default data object the tap falls back to the highlight toggle.
            if (!JZCommonUtil.checkNotNull(dataMap)) {
                showItemSelectedBgIfNeeded(position);
                return;
            }
            // objType defaults to 0, so only an explicit 1 opens a form; every other value opens a
            // workflow.
            int objType = 0;
            if (jzReportLineModel != null && jzReportLineModel.getDefaultDataObj() != null) {
                Object typeObj = jzReportLineModel.getDefaultDataObj().get("objType");
                if (typeObj != null) {
                    objType = Integer.parseInt(typeObj.toString());
                }
            }
            if (objType == 1) {
                Intent intent = new Intent(getContext(), FormActivity.class);

                JZFormListCellModel resultModel = JZCommonUtil.convertMap2Object(gson, dataMap, JZFormListCellModel.class);

                RoleAction roleAction = JZCommonUtil.convertMap2Object(gson, (Map<String, Object>) dataMap.get("roleAction"), RoleAction.class);
                JZRoleActionModel jzRoleActionModel = new JZRoleActionModel(roleAction);

                // The casts assume isValid and isBlock are stored as Double in the default data
                // object.
                if ((double) dataMap.get("isValid") == 1) {
                    resultModel.setIsValid(true);
                } else {
                    resultModel.setIsValid(false);
                }
                if ((double) dataMap.get("isBlock") == 1) {
                    resultModel.setIsBlock(true);
                } else {
                    resultModel.setIsBlock(false);
                }

                bundle.putSerializable("formListModel", resultModel);
                bundle.putString("formTplId", String.valueOf(dataMap.get("tplId")));
                bundle.putString("title", String.valueOf(dataMap.get("title")));
                bundle.putString("formInstanceId", String.valueOf(dataMap.get("instanceId")));
                bundle.putSerializable("roleActionModel", jzRoleActionModel);
                GlobalVariable.tempJZFormDataProcessor = new JZFormDataProcessor();

                intent.putExtras(bundle);
                startActivityForResult(intent, JZActivityRequestCode.REQUEST_OPEN_A_FORM);
            } else {
                Intent intent = new Intent(getContext(), WorkFlowActivity.class);

                // The workflow list-cell model is converted from the same default data object; its
                // template name becomes the screen title.
                JZWFListCellModel resultModel =
                        JZCommonUtil.convertMap2Object(gson, dataMap, JZWFListCellModel.class);
                bundle.putString("title", resultModel.getWFTplName());
                bundle.putString("wfTplId", resultModel.getWFTplId());

                bundle.putString("wfInstanceId", resultModel.getId());
                bundle.putSerializable("wfListModel", resultModel);
                JZWFDataProcessor wfDataProcessor = new JZWFDataProcessor();
                bundle.putSerializable("dataProcessor", wfDataProcessor);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        } else {
            showItemSelectedBgIfNeeded(position);
        }
    }

    /**
     * Toggles the row highlight through a partial-update payload, and only when the template
     * enables highlight on tap; the adapter applies the payload to the row.
     */
    private void showItemSelectedBgIfNeeded(int position) {
        ReportExtendConfig extendConfig = presenter.getDataProcessor().getReportTplModel().getExtendConfig();
        if (extendConfig != null && extendConfig.getHighlightWhenClickInMoblie()) {
            if (reportAdapter != null) {
                ArrayList<JZReportLineModel> data = reportAdapter.getData();
                JZReportLineModel jzReportLineModel = data.get(position);
                boolean isItemSelected = !jzReportLineModel.isUISelected();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isItemSelected", isItemSelected);
                reportAdapter.notifyItemChanged(position, bundle);
            }
        }
    }

    /**
     * Resets touchMoveType to 0 after a 30 ms sleep on a new background thread.
     */
    public void delayTime() {

        new Thread(new Runnable() {

            @Override
            public void run() {

                try {

                    Thread.sleep(30);

                    touchMoveType = 0;

                } catch (InterruptedException e) {

                    e.printStackTrace();

                }
            }

        }).start();

    }

    /**
     * Always returns false.
     */
    public boolean onBackPressed() {

        return false;
    }

    @Override
    protected boolean onBack() {
        return super.onBack();
    }


    /**
     * Guards load-more: set when a delayed request is queued, cleared when onGetMoreDataCompleted
     * arrives.
     */
    private boolean isLoadingMore;

    /**
     * Applies a load-more reply. The adapter's data is replaced with a copy of list, and the
     * footer is shown while the presenter has more pages. A failed load removes the footer without
     * changing data.
     */
    @Override
    public void onGetMoreDataCompleted(boolean done, boolean hasMore, ArrayList<JZReportLineModel> list) {
        // A list already at its top needs no overlay, so it is hidden here as well as in the
        // scroll listener.
        if (reportListRv != null &&
                reportListRv.getLayoutManager() != null &&
                reportListRv.getLayoutManager() instanceof LinearLayoutManager &&
                ((LinearLayoutManager) reportListRv.getLayoutManager()).findFirstCompletelyVisibleItemPosition() == 0) {
            if (scrollToTopView != null) {
                scrollToTopView.setVisibility(View.GONE);
            }
        }

        // Cleared before the success check, so a failed load can be retried by the next idle
        // scroll.
        isLoadingMore = false;
        if (!done) {
            this.reportAdapter.hideFooterItem();
            this.reportAdapter.notifyDataSetChanged();
            return;
        }

        ArrayList<JZReportLineModel> data = new ArrayList<>();
        // Newly loaded rows get the same selectability check as the first page.
        if (isPickDataForCreateObj && !TextUtils.isEmpty(reportBtnId) && list != null) {
            for (JZReportLineModel i : list) {
                checkSelectable(i);
            }
        }
        data.addAll(list);

        this.reportAdapter.setData(data);
        if (presenter.isHasMore()) {
            this.reportAdapter.addFooterItem("");
        } else {
            this.reportAdapter.hideFooterItem();
        }
        this.reportAdapter.notifyDataSetChanged();
    }

    /**
     * Asks the user to open the filter screen. The intent carries only the template id; the
     * processor itself is placed in GlobalVariable.reportDataProcessorMap under that id, and the
     * filter reply triggers presenter.query.
     */
    @Override
    public void showSearchView(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.DialogStyle);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                GlobalVariable.reportDataProcessorMap.put(presenter.getDataProcessor().getReportTplId(),
                        presenter.getDataProcessor());
                Intent intent = new Intent(getActivity(), ReportFilterActivity.class);
                intent.putExtra("reportTplId", presenter.getDataProcessor().getReportTplId());
                startActivityForResult(intent, JZActivityRequestCode.REPORT_CHOOSE_QUERY_COLUMN);
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Dispatches replies by request code. Most branches act only on RESULT_OK; the temp-folder
     * form and workflow replies, the special scan reply and the extended scan reply under code 133
     * run on any result code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == JZActivityRequestCode.REPORT_ACTION_ACTIVITY && resultCode == Activity.RESULT_OK) {
            // The tag chosen in getReportActionDataModels decides the action.
            ReportActionDataModel clickItem = (ReportActionDataModel) data.getSerializableExtra("clickItem");
            switch (clickItem.getTag()) {
                case 0:
                    // 列选择
                    Intent intent1 = new Intent(getContext(), ReportSelectColumnActivity.class);
                    // Column visibility is edited in a popup on this screen rather than in another
                    // activity.
                    showReportVisibleColumnWindow();
                    break;
                case 1:
                    // 列置顶
                    Intent intent2 = new Intent(getContext(), ReportSelectColumnActivity.class);
                    // Type 1 tells the column chooser to pick stick-out columns; the reply arrives
                    // under REPORT_CHOOSE_HEIGHTLINE_COLUMNS.
                    Bundle args2 = new Bundle();
                    args2.putInt("type", clickItem.getTag());
                    args2.putString("title", getString(R.string.alertChooseStickOutColumn));
                    args2.putSerializable("reportColumns", presenter.getDataProcessor().getReportColumns());
                    intent2.putExtras(args2);
                    startActivityForResult(intent2, JZActivityRequestCode.REPORT_CHOOSE_HEIGHTLINE_COLUMNS);
                    break;
                case 2:
                    // 排序
                    showReportSortColumnWindow();
                    break;
                case 3:
                    // 升序
                    Intent intent3 = new Intent(getContext(), ReportSelectColumnActivity.class);
                    // Type 3 asks for an ascending sort column, returned as ascColumn.
                    Bundle args3 = new Bundle();
                    ArrayList<JZReportColumnCellModel> reportColumns3 = presenter.getDataProcessor().getReportColumns();
                    args3.putSerializable("reportColumns", reportColumns3);
                    args3.putInt("type", clickItem.getTag());
                    args3.putString("title", getString(R.string.alertChooseAscColumn));
                    intent3.putExtras(args3);
                    startActivityForResult(intent3, JZActivityRequestCode.REPORT_CHOOSE_ASC_COLUMN);
                    break;
                case 4:
                    // 统计
                    Intent intent4 = new Intent(getContext(), ReportSelectColumnActivity.class);
                    // Type 4 asks for summary columns; the reply arrives under
                    // REPORT_CHOOSE_SUMMARY_COLUMN.
                    Bundle args4 = new Bundle();
                    ArrayList<JZReportColumnCellModel> reportColumns4 = presenter.getDataProcessor().getReportColumns();
                    args4.putSerializable("reportColumns", reportColumns4);
                    args4.putInt("type", clickItem.getTag());
                    args4.putString("title", getString(R.string.alertStatisticsResults));
                    intent4.putExtras(args4);
                    startActivityForResult(intent4, JZActivityRequestCode.REPORT_CHOOSE_SUMMARY_COLUMN);
                    break;
                case 5:
                    // The chart screen gets the current query string so it charts the same
                    // filtered data.
                    Intent intent5 = new Intent(getContext(), ReportChartActivity2.class);
                    intent5.putExtra("title", getString(R.string.chart));
                    intent5.putExtra("reportTplId", presenter.getDataProcessor().getReportTplId());
                    intent5.putExtra("queryString", presenter.getDataProcessor().getQueryString());
                    startActivity(intent5);
                    break;
                case 6:
                    // 筛选
                    GlobalVariable.reportDataProcessorMap.put(presenter.getDataProcessor().getReportTplId(),
                            presenter.getDataProcessor());
                    // As in showSearchView, the processor is placed in the static map under its
                    // template id and only the id goes in the intent.
                    Intent intent6 = new Intent(getActivity(), ReportFilterActivity.class);
                    intent6.putExtra("reportTplId", presenter.getDataProcessor().getReportTplId());
                    startActivityForResult(intent6, JZActivityRequestCode.REPORT_CHOOSE_QUERY_COLUMN);
                    break;
                case 7:
                    // The processor is placed in the static map before either landscape or grid
                    // activity opens.
                    GlobalVariable.reportDataProcessorMap.put(presenter.getDataProcessor().getReportTplId(),
                            presenter.getDataProcessor());

                    JZReportTplModel reportTplModel = presenter.getDataProcessor().getReportTplModel();
                    // Type 3 opens the landscape activity with the original query string; other
                    // types open the grid activity with only id and title.
                    if (reportTplModel.getReportType() == 3) {
                        Intent intent7 = new Intent(getContext(), LandscapeReportActivity.class);
                        intent7.putExtra("reportTplId", presenter.getDataProcessor().getReportTplId());
                        intent7.putExtra("title", TextUtils.isEmpty(title) ? reportTplModel.getInternationalName() : title);

                        String queryString = "";
                        Bundle arguments = getArguments();
                        if (arguments != null) {
                            queryString = arguments.getString("queryString");
                        }

                        if (!TextUtils.isEmpty(queryString)) {
                            intent7.putExtra("queryString", queryString);
                        }

                        startActivity(intent7);
                    } else {
                        Intent intent7 = new Intent(getContext(), GridReportActivity.class);
                        intent7.putExtra("reportTplId", presenter.getDataProcessor().getReportTplId());
                        intent7.putExtra("title", TextUtils.isEmpty(title) ? reportTplModel.getInternationalName() : title);
                        startActivity(intent7);
                    }
                    break;
                case 8:
                    // 查询历史
                    GlobalVariable.reportDataProcessorMap.put(presenter.getDataProcessor().getReportTplId(),
                            presenter.getDataProcessor());
                    // Query history reads the processor from the same static map; a chosen entry
                    // triggers a refresh.
                    Intent intent8 = new Intent(getActivity(), ReportQueryHistoryActivity.class);
                    intent8.putExtra("reportTplId", presenter.getDataProcessor().getReportTplId());
                    startActivityForResult(intent8, JZActivityRequestCode.REPORT_CHOOSE_HISTORY_COLUMN);
                    break;
                case 9:
                    // Grid mode stays in this activity by swapping fragments rather than opening a
                    // screen.
                    this.changeToGridMode();
                    break;
                default:
                    break;
            }
        } else if (requestCode == JZActivityRequestCode.REPORT_CHOOSE_HIDDEN_COLUMNS && resultCode == Activity.RESULT_OK) {
            // 处理列选择回调
            List<JZReportColumnCellModel> hiddenColumns = (List<JZReportColumnCellModel>) data.getSerializableExtra("result");
            // The columns chosen in the hide-or-show chooser go to the presenter.
            this.presenter.setHiddenColumns(hiddenColumns);
        } else if (requestCode == JZActivityRequestCode.REPORT_CHOOSE_HEIGHTLINE_COLUMNS && resultCode == Activity.RESULT_OK) {
            // 处理列置顶回调
            List<JZReportColumnCellModel> highLightColumns = (List<JZReportColumnCellModel>) data.getSerializableExtra("result");
            if (highLightColumns == null || highLightColumns.size() < 0) {
                return;
            }
            this.presenter.setHighLightColumns(highLightColumns);
        } else if (requestCode == JZActivityRequestCode.REPORT_CHOOSE_ASC_COLUMN && resultCode == Activity.RESULT_OK) {
            // 处理升序回调
            JZReportColumnCellModel ascColumn = (JZReportColumnCellModel) data.getSerializableExtra("ascColumn");
            // Sorts by the field mapping of the chosen column.
            this.presenter.sort("ASC", ascColumn.getFieldMap());
        } else if (requestCode == JZActivityRequestCode.REPORT_CHOOSE_DSC_COLUMN && resultCode == Activity.RESULT_OK) {
            // 处理降序回调
            JZReportColumnCellModel descColumn = (JZReportColumnCellModel) data.getSerializableExtra("descColumn");
            this.presenter.sort("DESC", descColumn.getFieldMap());
        } else if ((requestCode == JZActivityRequestCode.REQUEST_OPEN_A_FORM || requestCode == JZActivityRequestCode.REQUEST_OPEN_A_WF) && resultCode == Activity.RESULT_OK) {
            this.presenter.refresh();
        } else if (requestCode == JZActivityRequestCode.REPORT_CHOOSE_QUERY_COLUMN && resultCode == Activity.RESULT_OK) {
            // 处理筛选回调
            this.presenter.query();
            // After a new filter, a ReportActivity host also broadcasts the new query string on
            // EventBus, tagged with the activity's message UUID.
            if (getActivity() != null && getActivity() instanceof ReportActivity) {
                ReportActivity activity = (ReportActivity) getActivity();
                EventBus.getDefault().post(new JZNotification("reportQueryConditionChangelandscape",
                        this.presenter.getDataProcessor().getQueryString(), activity.getActivityMessageUUID()));

            }
        } else if (requestCode == JZActivityRequestCode.REPORT_CHOOSE_HISTORY_COLUMN && resultCode == Activity.RESULT_OK) {
            // 历史
            this.presenter.refresh();
        } else if (requestCode == JZActivityRequestCode.OPEN_TEMP_FOLDER_ACTIVITY && resultCode == Activity.RESULT_OK) {
            // In pick mode the temp folder's result is passed straight on to this activity's
            // caller.
            if (isPickDataFromReport) {
                getActivity().setResult(Activity.RESULT_OK, data);
                getActivity().finish();
            } else {
                this.presenter.getReportTempFolderItemsCount();
                // Outside pick mode the folder count is refreshed, and the list reloads when the
                // folder count reads 0.
                if (this.presenter.getDataProcessor().getTempFolderCount() == 0) {
                    this.presenter.refresh();
                }
            }
        } else if (requestCode == JZActivityRequestCode.TEMP_FOLDER_OPEN_FORM || requestCode == JZActivityRequestCode.TEMP_FOLDER_OPEN_WF) {
            // The folder is cleared only when the form or workflow was saved, but the activity
            // always finishes with RESULT_OK.
            if (resultCode == Activity.RESULT_OK) {
                presenter.clearReportTempFolder(true);
                presenter.refresh();
            }
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        } else if (requestCode == JZActivityRequestCode.REPORT_PICK_DATA_FOR_BUTTON && resultCode == Activity.RESULT_OK) {
            // The picker returns the id of the toolbar button it was opened for, which selects the
            // action below.
            String reportBtnId = data.getStringExtra("reportBtnId");
            JZReportTplModel reportTplModel = presenter.getDataProcessor().getReportTplModel();
            if (reportTplModel == null) {
                return;
            }
            List<ReportToolbarBtnConfig.ButtonListBean> buttonList
                    = reportTplModel.getReportToolbarBtnConfig().getButtonList();
            if (buttonList == null) {
                return;
            }
            ReportToolbarBtnConfig.ButtonListBean currentButtonConfig = null;
            for (ReportToolbarBtnConfig.ButtonListBean i : buttonList) {
                if (i.getId().equals(reportBtnId)) {
                    currentButtonConfig = i;
                    break;
                }
            }
            if (currentButtonConfig == null) {
                return;
            }
            String type = currentButtonConfig.getType();
            String preSetData = data.getStringExtra("preSetData");
            // Create buttons open the target with the returned presets; the update button sends
            // the picked rows to the presenter, whose reply is onUpdateFormDataCompleted.
            switch (type) {
                case "createFormBtn":
                    Intent intent = new Intent(getContext(), FormActivity.class);
                    intent.putExtra("formTplId", currentButtonConfig.getOption().getFormTplId());
                    intent.putExtra("preSetValue", preSetData);
                    startActivity(intent);
                    break;
                case "createWorkFlowBtn":
                    intent = new Intent(getContext(), WorkFlowActivity.class);
                    intent.putExtra("menuId", getArguments().getString("menuId"));
                    intent.putExtra("wfTplId", currentButtonConfig.getOption().getWorkFlowTplId());
                    JZWFDataProcessor wfDataProcessor = new JZWFDataProcessor();
                    wfDataProcessor.setMainFormPreSetValue(preSetData);
                    intent.putExtra("dataProcessor", wfDataProcessor);
                    startActivity(intent);
                    break;
                case "updateFormBtn":
                    String updateData = data.getStringExtra("updateData");
                    presenter.updateFormDataV3(presenter.getReportTplId(), reportBtnId, updateData);
                    break;
            }
        } else if (requestCode == JZActivityRequestCode.SPECIAL_REPORT_SCAN_REQUEST_CODE) {
            // 扫描页面返回后刷新列表
            this.presenter.refresh();
        } else if (requestCode == 133) {
            // 单据扩展扫描
            if (data == null)
                return;
            // 只接受扩展扫描组件发出的回调
            boolean extendScanning = data.getBooleanExtra("isUnderExtendScanning", false);
            // Results without the extended-scanning flag are ignored, as are all results while
            // extended scanning is disabled.
            if (extendScanning) {
                if (!enableExtendScanning) {
                    JZLogUtils.e(TAG, "disableExtendScanning");
                    return;
                }
                JZFormTemplateModel formTemplateModel =
                        presenter.getDataProcessor().getMainFormTemplateModel();
                if (formTemplateModel == null) {
                    JZLogUtils.e(TAG, "mainFormTemplateModel is null.");
                    return;
                }
                // The main form template's QR code configuration says which scanned key fills
                // which form field.
                String qrCodeConfig = formTemplateModel.getQRCodeConfig();
                if (TextUtils.isEmpty(qrCodeConfig)) {
                    JZLogUtils.e(TAG, "QRCodeConfig is null.");
                    return;
                }
                // QRCodeKey=字段Id
                HashMap<String, String> qrCodeIdFiledMap = new HashMap<>();
                // The configuration is a JSON array of objects with QRCodeKey and fieldId.
                // Example: one object with QRCodeKey Q01 and fieldId F9 maps Q01 to F9; entries
                // missing either value are skipped, and a parse error abandons the scan.
                try {
                    JSONArray array = new JSONArray(qrCodeConfig);
                    for (int i = 0, c = array.length(); i < c; i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        String qrCodeKey = jsonObject.optString("QRCodeKey", "");
                        String filedId = jsonObject.optString("fieldId", "");
                        if (!TextUtils.isEmpty(qrCodeKey) && !TextUtils.isEmpty(filedId)) {
                            qrCodeIdFiledMap.put(qrCodeKey, filedId);
                        }
                    }
                } catch (Exception e) {
                    JZLogUtils.e(TAG, "parse QRCodeConfig error.", e);
                    return;
                }

                // The scan result defaults to QR code mode when the flag is missing.
                String resultString = data.getStringExtra("result_string");
                boolean resultIsQRCode = data.getBooleanExtra("result_is_qr_code", true);
                HashMap<String, String> scanResultMap = new HashMap<>();
                if (resultIsQRCode) {
                    try {
                        // A QR result is read as a JSON object, with every value turned into text;
                        // a parse error is logged and leaves the map empty, so no presets or query
                        // values follow.
                        JSONObject object = new JSONObject(resultString);
                        Iterator<String> iterator = object.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            Object o = object.opt(key);
                            scanResultMap.put(key, o != null ? o.toString() : "");
                        }
                    } catch (Exception e) {
                        JZLogUtils.e(TAG, "parse scan result error.", e);
                    }
                } else {
                    JZLogUtils.d(TAG, "resolve as bar code");
                    // 暂时按照约定将码转换为"Q01"
                    scanResultMap.put("Q01", resultString);
                }

                switch (this.extendScanningType) {
                    case 1:
                        // 1：跳转到表单创建流程
                        String targetFormTplId =
                                getArguments().getString("extendScanningFormTplId");
                        // Type 1 needs the target form template id from the arguments; without it
                        // the scan is dropped.
                        if (TextUtils.isEmpty(targetFormTplId)) {
                            JZLogUtils.e(TAG, "extend scanning error, target form tpl id is null");
                            return;
                        }
                        List<FormPreSetValue> preSetValues = new ArrayList<>();
                        // mapping扫描结果到preSetValue里面
                        for (Map.Entry<String, String> entry : scanResultMap.entrySet()) {
                            // Only scanned keys with a configured field become presets; unknown
                            // keys are ignored. Example: keys Q01 and Q02 with only Q01 mapped
                            // give one preset.
                            String value = entry.getValue();
                            String fieldId = qrCodeIdFiledMap.get(entry.getKey());
                            if (!TextUtils.isEmpty(fieldId)) {
                                FormPreSetValue preSetValue = new FormPreSetValue();
                                preSetValue.filedId = fieldId;
                                preSetValue.value = value;
                                preSetValues.add(preSetValue);
                            }
                        }

                        Bundle bundle = new Bundle();
                        bundle.putString("formTplId", targetFormTplId);
                        bundle.putString("preSetValue", JZCommonUtil.getGson().toJson(preSetValues));
                        Intent intent6 = new Intent(getContext(), FormActivity.class);
                        intent6.putExtras(bundle);
                        // This request code is handled below: saving the new form starts another
                        // scan.
                        startActivityForResult(intent6, JZActivityRequestCode.REQUEST_SCAN_AND_CREATE_NEW_FORM);
                        break;
                    case 2:
                        // 2：跳转到当前列表查询流程
                        boolean isSet = false;
                        // Type 2 writes scanned values into the query columns whose QR code key
                        // was scanned, then re-runs the query only when at least one was set.
                        ArrayList<JZReportQueryModel> reportQueryColumns = presenter.getDataProcessor().getReportQueryColumns();
                        for (JZReportQueryModel i : reportQueryColumns) {
                            String qrCodeKey = i.getQRCodeKey();
                            if (!TextUtils.isEmpty(qrCodeKey) && scanResultMap.containsKey(qrCodeKey)) {
                                i.setDestValue(scanResultMap.get(qrCodeKey));
                                isSet = true;
                            }
                        }
                        if (isSet) {
                            showLoading("");
                            presenter.query();
                        }
                        break;
                    default:
                        break;

                }
            }
        } else if (requestCode == JZActivityRequestCode.REQUEST_SCAN_AND_CREATE_NEW_FORM && resultCode == Activity.RESULT_OK) {
            // After a scanned form is saved, scanning starts again with the same flag, so the user
            // can scan item after item until they back out.
            JZScanUtil.initPermission(getActivity(), new JZScanUtil.OnInitPermissionListener() {
                @Override
                public void onSuccess() {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isUnderExtendScanning", true);
                    JZScanUtil.startScan(ReportFragment.this, bundle);
                }

                @Override
                public void onError() {

                }
            });
        }
    }

    /**
     * Shows the grid fragment instead of this one, reusing the tagged grid fragment if it exists,
     * and locks the activity to portrait. A first-time grid fragment receives the current query
     * string, so it shows the same filter.
     */
    private void changeToGridMode() {
        FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
        Fragment gridReportFragment = supportFragmentManager.findFragmentByTag("gridReportFragment");
        // A new grid fragment is added on top while this one is hidden, so this fragment keeps its
        // state and can be shown again later.
        if (gridReportFragment == null) {
            LandscapeReportFragment2 fragment = new LandscapeReportFragment2();
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putString("reportTplId", presenter.getDataProcessor().getReportTplId());

            bundle.putBoolean("enableCreateAndDelete", enableCreateAndDelete);
            bundle.putString("queryString", presenter.getDataProcessor().getQueryString());
            bundle.putString("menuId", getArguments().getString("menuId"));
            fragment.setArguments(bundle);
            supportFragmentManager.beginTransaction()
                    .hide(this)
                    .add(R.id.fragment_content, fragment, "gridReportFragment")
                    .show(fragment)
                    .commit();
        } else {
            supportFragmentManager.beginTransaction()
                    .hide(this)
                    .show(gridReportFragment)
                    .commit();
        }

        // The orientation request is made only when it differs, to avoid a needless
        // reconfiguration.
        if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }


    /**
     * Asks for a title before saving report data; an empty entry falls back to the processor's
     * default title, and with neither the save is skipped and a message shown.
     */
    @Override
    public void showInputDialog() {
        View dialogView = LayoutInflater.from(getContext()).inflate(
                R.layout.report_query_dialog,
                null,
                false);
        TextView dialogTitle = dialogView.findViewById(R.id.dialog_title);
        TextView cancelBtn = dialogView.findViewById(R.id.cancel);
        dialogTitle.setText(getContext().getString(R.string.alertSetATiltle));
        TextInputEditText inputText = dialogView.findViewById(R.id.search_text);
        inputText.setText("");
        inputText.setSelection(inputText.getText().toString().length());
        TextView confirmBtn = dialogView.findViewById(R.id.confirm);
        AlertDialog.Builder builder1 = new AlertDialog.Builder(getContext(), R.style.DialogStyle);
        builder1.setView(dialogView);
        AlertDialog dialog = builder1.show();
        // The keyboard is forced open so the title can be typed at once.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = inputText.getText().toString().trim();

                if (title.length() == 0) {
                    title = presenter.getDataProcessor().getDefaultTitle();
                }
                if (title == null || title.length() == 0) {
                    showMessage(getString(R.string.alertTitleCantBeNull));
                    dialog.dismiss();
                } else {
                    // The trimmed title, or the default title, is passed to the presenter's save.
                    presenter.saveReportData(title);
                    dialog.dismiss();
                }

            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
    }

    /**
     * Current page from the total count: zero rows give page 0, otherwise total divided by page
     * size plus one. Example: 45 rows at a limit of 20 give 45 / 20 + 1 = 3.
     */
    private int getCurrentPageNum() {
        int getCount = presenter.getDataProcessor().getLimit();
        if(getTotalCount() == 0) {
            return 0;
        }
        return (getTotalCount() / getCount) + 1;

    }

    /**
     * 根据数据项位置计算页码
     */
    private int getPageNumberForItemPosition(int itemPosition) {
        // Non-positive positions are treated as the first page.
        if(itemPosition <= 0) {
            return 1; // 第一项在第一页
        }

        // The page size comes from the processor's limit, which must be positive, since it is used
        // as a divisor.
        int pageSize = presenter.getDataProcessor().getLimit();

        // 根据数据项位置计算页码
        int pageIndex = itemPosition / pageSize;
        // Integer division plus one for any remainder is a ceiling. Example: position 45 with page
        // size 20 gives 2 remainder 5, so page 3.
        int remainder = itemPosition % pageSize;

        // 如果有余数，页码+1
        if(remainder != 0) {
            pageIndex += 1;
        }

        return pageIndex;
    }

    /**
     * Total rows reported by the server for the current query, not just the rows loaded so far.
     */
    private int getTotalCount() {
        return presenter.getDataProcessor().getTotalReportDataCount();
    }

    /**
     * Shows the sort popup: chips for the chosen sort columns, in the order they were picked,
     * above a list where each column's direction is set. OK turns the chips into pipe-joined sort
     * strings on the processor and refreshes. The popup slides in from the right in landscape and
     * from the bottom in portrait.
     */
    private void showReportSortColumnWindow() {
        // A one-element array lets the anonymous listeners read the popup and set it to null on
        // dismiss.
        PopupWindow[] popupWindow = new PopupWindow[1];

        boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_report_sort_column_settings, null);
        if (isLandscape) {
            WindowManager wm = (WindowManager) getContext()
                    .getSystemService(Context.WINDOW_SERVICE);

            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            // 屏幕宽度
            int screenWidth = dm.widthPixels;

            // Landscape popups take the full screen width and full height.
            double selectPopupWidth = screenWidth * 1.0f;

            int tmpHeight = WindowManager.LayoutParams.MATCH_PARENT;

            popupWindow[0] = new PopupWindow(view,
                    (int) selectPopupWidth, tmpHeight);
        } else {
            WindowManager wm = (WindowManager) getContext()
                    .getSystemService(Context.WINDOW_SERVICE);

            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            // 屏幕高度
            int screenHeight = dm.heightPixels;

            // Portrait popups take the full width and the full screen height.
            double selectPopupHeight = screenHeight * 1.0;

            int tmpHeight = (int) selectPopupHeight;
            popupWindow[0] = new PopupWindow(view,
                    WindowManager.LayoutParams.MATCH_PARENT, tmpHeight);
        }

        ImageView closeBtn = view.findViewById(R.id.closeBtn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow[0] != null && popupWindow[0].isShowing()) {
                    popupWindow[0].dismiss();
                }
            }
        });
        AppCompatTextView okBtn = view.findViewById(R.id.okBtn);

        // selectedList holds the same objects as the full list, so contains and remove below find
        // them by reference.
        List<ReportSortColumnModel> list = getSortColumn();
        List<ReportSortColumnModel> selectedList = new ArrayList<>();
        for (ReportSortColumnModel i : list) {
            if (i.getSortType() == ReportSortColumnModel.SORT_TYPE_UNDEFINE) {
                continue;
            }
            selectedList.add(i);
        }

        FlowLayout chooseColumnLayout = view.findViewById(R.id.chooseColumnLayout);
        final ReportSelectedSortColumnAdapter selectedSortColumnAdapter = new ReportSelectedSortColumnAdapter(getContext());
        selectedSortColumnAdapter.setReportColumns(selectedList);
        chooseColumnLayout.setAdapter(selectedSortColumnAdapter);

        RecyclerView columnListRv = view.findViewById(R.id.columnListRv);
        columnListRv.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL) {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.set(0, 0, 0, 1);
            }
        });
        columnListRv.setLayoutManager(new LinearLayoutManager(getContext()));
        final ReportSortColumnAdapter sortColumnAdapter = new ReportSortColumnAdapter(getContext());
        columnListRv.setAdapter(sortColumnAdapter);
        sortColumnAdapter.setReportColumns(list);
        sortColumnAdapter.notifyDataSetChanged();
        sortColumnAdapter.setOnItemClickListener(new ReportSortColumnAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, int sortType) {
                ReportSortColumnModel tmp = sortColumnAdapter.getReportColumns().get(position);
                // Clearing a column's direction removes its chip; a new direction adds the
                // column's chip at the end, while a changed one only redraws the chips.
                if (sortType == ReportSortColumnModel.SORT_TYPE_UNDEFINE) {
                    // 查找要删除的项，如果存在则删除
                    List<ReportSortColumnModel> reportColumns = selectedSortColumnAdapter.getReportColumns();
                    reportColumns.remove(tmp);
                    selectedSortColumnAdapter.notifyDataSetChanged();
                } else {
                    // 处理升序降序的变更
                    // 如果selectedSortColumnAdapter中有此项，则更新数据
                    if (selectedSortColumnAdapter.getReportColumns().contains(tmp)) {
                        selectedSortColumnAdapter.notifyDataSetChanged();
                    } else {
                        selectedSortColumnAdapter.getReportColumns().add(tmp);
                        selectedSortColumnAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        chooseColumnLayout.setOnItemClickListener(new FlowLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                List<ReportSortColumnModel> reportColumns = selectedSortColumnAdapter.getReportColumns();
                // Removing a chip also resets that column's direction in the full list, matched by
                // column id.
                ReportSortColumnModel remove = reportColumns.remove(position);
                selectedSortColumnAdapter.notifyDataSetChanged();

                List<ReportSortColumnModel> columns = sortColumnAdapter.getReportColumns();
                for (int i = 0; i < columns.size(); ++i) {
                    if (columns.get(i).getColumnId().equals(remove.getColumnId())) {
                        columns.get(i).setSortType(ReportSortColumnModel.SORT_TYPE_UNDEFINE);
                        sortColumnAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        });

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 处理确认
                List<ReportSortColumnModel> list = selectedSortColumnAdapter.getReportColumns();
                // The defaults are rebuilt so that getSortColumn shows the same choices the next
                // time the popup opens.
                defaultSortDirection.clear();
                defaultSortField.clear();
                String field = "";
                String dir = "";
                if (list != null) {
                    for (int i = 0; i < list.size(); ++i) {
                        ReportSortColumnModel tmp = list.get(i);
                        String columnId = tmp.getColumnId();
                        int sortType = tmp.getSortType();
                        // Chips with no column id, no direction or an unknown column add no sort
                        // key.
                        if (TextUtils.isEmpty(columnId) || sortType == ReportSortColumnModel.SORT_TYPE_UNDEFINE) {
                            continue;
                        } else if (!columnCellModelMap.containsKey(columnId)) {
                            continue;
                        }
                        String fieldMap = columnCellModelMap.get(columnId).getFieldMap();
                        String sortDir = sortType == ReportSortColumnModel.SORT_TYPE_DESC ? "DESC" : "ASC";
                        defaultSortDirection.add(sortDir);
                        defaultSortField.add(fieldMap);
                        // Example: chips Amount descending then Name ascending give the field
                        // string amount|name and the direction string DESC|ASC, using each
                        // column's field mapping.
                        field += fieldMap;
                        dir += sortDir;
                        if (i != list.size() - 1) {
                            field += "|";
                            dir += "|";
                        }
                    }
                }
                if (popupWindow[0] != null && popupWindow[0].isShowing()) {
                    popupWindow[0].dismiss();
                }
                JZReportDataProcessor tmpDataProcessor = presenter.getDataProcessor();
                // The processor keeps the new sort, and the refresh reloads from the first page
                // with it.
                tmpDataProcessor.setCurrentSort(field);
                tmpDataProcessor.setCurrentDir(dir);
                showLoading("");
                presenter.refresh();
            }
        });

        // A background drawable is set along with focusable and outsideTouchable, so a touch
        // outside closes the popup.
        popupWindow[0].setBackgroundDrawable(new BitmapDrawable());

        popupWindow[0].setFocusable(true);
        popupWindow[0].setOutsideTouchable(true);
        popupWindow[0].setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Clearing the holder makes the close and OK handlers skip dismissing a popup that
                // is already gone.
                popupWindow[0] = null;
            }
        });

        TranslateAnimation animation;
        if (isLandscape) {
            animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,

                    Animation.RELATIVE_TO_PARENT, 0);
            animation.setInterpolator(new AccelerateInterpolator());
            animation.setDuration(120);
        } else {
            animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 1f,

                    Animation.RELATIVE_TO_PARENT, 0f);
            animation.setInterpolator(new AccelerateInterpolator());
            animation.setDuration(120);
        }

        if (popupWindow[0].isShowing()) {
            popupWindow[0].dismiss();
        }
        if (isLandscape) {
            popupWindow[0].showAtLocation(toolbar, Gravity.RIGHT | Gravity.CENTER_VERTICAL, 0, 0);
        } else {
            popupWindow[0].showAtLocation(toolbar, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
        view.startAnimation(animation);
    }

    /**
     * Lists the sortable columns, leaving out hidden, picture and attachment ones. A column's
     * direction is restored from the saved defaults. Example: defaults amount with DESC mark the
     * column whose field mapping is amount as descending.
     */
    private List<ReportSortColumnModel> getSortColumn() {
        List<ReportSortColumnModel> resultList = new ArrayList<>();
        JZReportTplModel reportTplModel = presenter.getDataProcessor().getReportTplModel();
        List<JZReportColumnCellModel> columns = reportTplModel.getColumns();
        for (JZReportColumnCellModel i : columns) {
            // Hiding a column with the visibility popup also removes it from the sort choices.
            if (i.isHidden() || i.isPicture() || i.isAttachment()) {
                continue;
            }
            ReportSortColumnModel tmpData = new ReportSortColumnModel();
            tmpData.setColumnId(i.getId());
            tmpData.setColumnName(i.getHeader());
            if (defaultSortField.contains(i.getFieldMap())) {
                // The saved direction is found at the same index as the field in the parallel
                // list.
                int sortType = defaultSortDirection.get(defaultSortField.indexOf(i.getFieldMap())).equals("ASC")
                        ? ReportSortColumnModel.SORT_TYPE_ASC : ReportSortColumnModel.SORT_TYPE_DESC;
                tmpData.setSortType(sortType);
            }
            resultList.add(tmpData);
        }
        return resultList;
    }

    /**
     * Shows the column visibility popup over columnVisibleConfigList; OK copies each entry's
     * visibility onto the template column at the same index and reloads. It uses the same sizing
     * and slide-in animation as the sort popup.
     */
    private void showReportVisibleColumnWindow() {
        boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_report_visible_column_settings, null);
        JZReportDataProcessor reportDataProcessor = presenter.getDataProcessor();
        PopupWindow visibleColumnSettingsDialog;
        if (isLandscape) {
            WindowManager wm = (WindowManager) getContext()
                    .getSystemService(Context.WINDOW_SERVICE);

            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            // 屏幕宽度
            int screenWidth = dm.widthPixels;

            double selectPopupWidth = screenWidth * 1.0f;

            int tmpHeight = WindowManager.LayoutParams.MATCH_PARENT;

            visibleColumnSettingsDialog = new PopupWindow(view,
                    (int) selectPopupWidth, tmpHeight);
        } else {
            WindowManager wm = (WindowManager) getContext()
                    .getSystemService(Context.WINDOW_SERVICE);

            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            // 屏幕高度
            int screenHeight = dm.heightPixels;

            double selectPopupHeight = screenHeight * 1.0f;

            int tmpHeight = (int) selectPopupHeight;
            visibleColumnSettingsDialog = new PopupWindow(view,
                    WindowManager.LayoutParams.MATCH_PARENT, tmpHeight);
        }

        ImageView closeBtn = view.findViewById(R.id.closeBtn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (visibleColumnSettingsDialog != null && visibleColumnSettingsDialog.isShowing()) {
                    visibleColumnSettingsDialog.dismiss();
                }
            }
        });
        AppCompatTextView okBtn = view.findViewById(R.id.okBtn);
        RecyclerView columnListRv = view.findViewById(R.id.columnListRv);
        columnListRv.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL) {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.set(0, 0, 0, 1);
            }
        });
        columnListRv.setLayoutManager(new LinearLayoutManager(getContext()));
        final ReportVisibleColumnAdapter reportVisibleColumnAdapter = new ReportVisibleColumnAdapter(getContext());
        columnListRv.setAdapter(reportVisibleColumnAdapter);
        // The adapter gets the shared list itself, which is the list the OK handler reads back.
        reportVisibleColumnAdapter.setData(columnVisibleConfigList);

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 处理确认事件
                List<JZReportColumnCellModel> columns = reportDataProcessor.getReportTplModel().getColumns();
                // Entry i must belong to column i, which holds because both were filled in
                // template column order by the init callbacks.
                for (int i = 0; i < columns.size(); ++i) {
                    ReportVisibleColumnModel tmp = columnVisibleConfigList.get(i);
                    columns.get(i).setHidden(!tmp.isVisible());
                }
                showLoading("");
                // The list reloads with the new hidden flags, with the loading indicator shown
                // meanwhile.
                presenter.refresh();

                if (visibleColumnSettingsDialog != null && visibleColumnSettingsDialog.isShowing()) {
                    visibleColumnSettingsDialog.dismiss();
                }
            }
        });

        visibleColumnSettingsDialog.setBackgroundDrawable(new BitmapDrawable());

        visibleColumnSettingsDialog.setFocusable(true);
        visibleColumnSettingsDialog.setOutsideTouchable(true);

        TranslateAnimation animation;
        if (isLandscape) {
            animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,

                    Animation.RELATIVE_TO_PARENT, 0);
            animation.setInterpolator(new AccelerateInterpolator());
            animation.setDuration(120);
        } else {
            animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 1f,

                    Animation.RELATIVE_TO_PARENT, 0f);
            animation.setInterpolator(new AccelerateInterpolator());
            animation.setDuration(120);
        }

        if (visibleColumnSettingsDialog.isShowing()) {
            visibleColumnSettingsDialog.dismiss();
        }

        if (isLandscape) {
            visibleColumnSettingsDialog.showAtLocation(toolbar, Gravity.RIGHT | Gravity.CENTER_VERTICAL, 0, 0);
        } else {
            visibleColumnSettingsDialog.showAtLocation(toolbar, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
        view.startAnimation(animation);

    }
}
