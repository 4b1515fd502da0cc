package com.jz.bpm.module.report.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jz.bpm.R;
import com.jz.bpm.common.base.JZInterface.JZOnItemClickListener;
import com.jz.bpm.common.base.activity.JZBaseActionbarActivity;
import com.jz.bpm.common.entity.FocusBean;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZDefaultCallbackListener;
import com.jz.bpm.component.callback.JZNetRequestListener;
import com.jz.bpm.component.controller.DisplayManager;
import com.jz.bpm.component.model.FocusAddPositionModel;
import com.jz.bpm.component.model.FocusCancelPositionModel;
import com.jz.bpm.component.model.FocusCheckIsModel;
import com.jz.bpm.module.EModuleType;
import com.jz.bpm.module.report.model.ReportChartGraphDataModel;
import com.jz.bpm.module.report.model.ReportDataModel;
import com.jz.bpm.module.report.model.ReportSaveInstanceModel;
import com.jz.bpm.module.report.model.ReportTemplateModel;
import com.jz.bpm.module.report.ui.custom_view.ActionBarInputEditPop;
import com.jz.bpm.module.report.ui.custom_view.ChoosePageNumPop;
import com.jz.bpm.module.report.ui.custom_view.SelectorPagePop;
import com.jz.bpm.util.JS.JSUtil;
import com.jz.bpm.util.StringUtil;
import com.jz.bpm.util.SystemUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.net.URLDecoder;
import java.util.ArrayList;

/**
 * Excel类型报表
 */
public class ReportExcelActivity extends JZBaseActionbarActivity implements JZNetRequestListener, PtrHandler, View.OnTouchListener, View.OnClickListener, RadioGroup.OnCheckedChangeListener, JZOnItemClickListener, JZDefaultCallbackListener {
    /**
     * Grid page. Every grid call, namely loadGrid, loadData, zoomin, zoomout and lock, goes as a
     * javascript: URL to the WebView that has this page loaded.
     */
    private final static String REPORT_URL = "file:///android_asset/JZHtmlFunctions/mobileReportGrid.html";

    /**
     * Chart page, loaded at most once because loadURLChart guards it with isShowChart. Its
     * onPageFinished then draws the chart.
     */
    private final static String CHART_URL = "file:///android_asset/JZHtmlFunctions/mobileReportChart.html";

    /**
     * Menu labels, read from string resources in setBarMenu. They also serve as command keys:
     * onEventMainThread compares the event value with them in the order desc, asc, group, freeze,
     * unfreeze. They stay null until setBarMenu first runs.
     */
    public String KEY_MENU_DRI_ASC;
    public String KEY_MENU_DRI_DESC;
    public String KEY_MENU_GROUP;
    public String KEY_MENU_FREEZE ;
    public String KEY_MENU_UNFREEZE;
    /**
     * Each model is built in onCreateData with this activity passed twice, and results come back
     * to onDownLoadComplete.
     */
    ReportTemplateModel mTPLModel;
    ReportDataModel mInstanceModel;
    ReportChartGraphDataModel mChartDataModel;
    ReportSaveInstanceModel mReportSaveInstanceModel;
    FocusAddPositionModel mFocusAddPositionModel;
    FocusCancelPositionModel mFocusCancelPositionModel;
    FocusCheckIsModel mFocusCheckIsModel;
    /**
     * Page chooser. showReport gives it the page total, and a pick arrives in onItemClick as a
     * zero-based index.
     */
    ChoosePageNumPop mChoosePageNumPop;
    private WebView mChartWebView;
    RadioGroup mRadioGroup;
    /**
     * Starts as the "InstanceId" extra and is replaced by the id that comes back when a save
     * finishes.
     */
    String mInstanceId;//实例id

    /**
     * Used as the toolbar title in updata and as the save name. It is replaced by the text entered
     * in the save popup.
     */
    String actionName;//操作名称

    /**
     * Filter sent with every data request. The "[]" default is overwritten in onCreateData by the
     * "Data" extra and later by the filter popup's result.
     */
    String mQuery = "[]";//实例筛选条件
    String mCurrentGraphId = "";//当前选择的menu
    Context mContext;

    View mReportPage;

    View mChartPage;

    /**
     * Template id from the "TplId" extra. It is passed to every model request and is returned as
     * the page id.
     */
    String reportTplID;

    /**
     * Group field sent with pushed data. It is set from the template's default group (null becomes
     * "") and by the group menu item.
     */
    String groupBy;

    private WebView mReportWebView;
    private WebSettings mChartWebSettings;
    private WebSettings mReportWebSettings;

    /**
     * True while the report tab is checked. registerFocus uses it to choose between template type
     * "3" and type "4" with a graph id.
     */
    boolean isReportPage = true;

    private PtrClassicFrameLayout mPtrFrameLayout;
    /**
     * Shared image loader. It decodes each toolbar button drawable synchronously at size x size.
     */
    ImageLoader imageLoader = ImageLoader.getInstance();

    DisplayImageOptions options;
    ImageView imageLastpage, imageNextpage, imageBig, imageSmall, imageChoosenum, imageFull;// 按钮图片
    TextView textChoosenum;// 当前页数
    /**
     * 10 design dp in pixels, used as both the width and the height of every button image.
     */
    int size = DisplayManager.designedDP2px(10); // 报表按钮image大小

    ImageView nullPage;// 数据为0
    boolean isShowReport = false;
    /**
     * Set as soon as the chart page starts loading. GET_TPL_DATA and getGraph draw the chart only
     * when it is true.
     */
    boolean isShowChart = false;
    RelativeLayout mToobarBG;
    /**
     * Decoded text of the last tapped cell. While it is empty, showText keeps the text view
     * hidden.
     */
    String detail = "";
    String rowIndex;
    ActionBarInputEditPop mActionBarInputEditPop;
    EditText text;
    SelectorPagePop mSelectorPagePop;
    /**
     * Both come from the grid's detail command. dataIndex is the column that the freeze, sort and
     * group items act on, and while it is null the menu is empty.
     */
    String cellIndex, dataIndex;

    /**
     * Columns currently frozen. This list decides whether the menu offers freeze or unfreeze, and
     * guarded adds keep entries unique.
     */
    ArrayList<String> freezeList = new ArrayList<>();

    /**
     * Mirrors the visibility of the bottom toolbar. updata uses it to pick the full-screen icon.
     */
    boolean isToolbarShow = true;
    /**
     * Mirrors the visibility of the cell text. showText compares against it so that it skips calls
     * that change nothing.
     */
    boolean isTextShow = false;
    /**
     * Limit used by shortenTitle: longer titles are cut to 13 characters plus "...".
     */
    int maxLength = 13; //title 最长长度

    /**
     * Packs the four extras that onCreateData reads back under the same keys, then starts the
     * activity for a result with request code 1.
     */
    public static void toReportActivity(String reportId, String actionName, String instanceId, String queryString, Activity currentActivity) {
        Intent reportActivity = new Intent();
        reportActivity.putExtra("TplId", reportId);
        reportActivity.putExtra("ActionName", actionName);
        reportActivity.putExtra("InstanceId", instanceId);
        reportActivity.putExtra("Data", queryString);
        reportActivity.setClass(currentActivity, ReportExcelActivity.class);
        currentActivity.startActivityForResult(reportActivity, 1);
    }

    @Override
    public void onEventMainThread(EventOrder eventOrder) {
        // Two independent checks follow: orders addressed to this activity, and callbacks from the
        // action bar menu.
        super.onEventMainThread(eventOrder);

        // SHOW_INPUT opens the input popup with the event's listener, empty text, the event value
        // as hint and the event id as tag. SHOW_IMPUTMETHOD, matched exactly as spelled, focuses
        // the popup's edit text and asks the input method to show.
        if (eventOrder.getReceiver().equals(ReportExcelActivity.class.getSimpleName())) {
            if (eventOrder.getOrder().equals("SHOW_INPUT")) {
                showInputEdit(eventOrder.getListener(), "", eventOrder.getValue().toString(), eventOrder.getID());
            } else if (eventOrder.getOrder().equals("SHOW_IMPUTMETHOD")) {
                mActionBarInputEditPop.getEditText().requestFocus();
                InputMethodManager manager = ((InputMethodManager) mActionBarInputEditPop.getEditText().getContext().
                        getSystemService(Context.INPUT_METHOD_SERVICE));
                if (manager != null) {
                    manager.showSoftInput(mActionBarInputEditPop.getEditText(), InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }
        // The event value is a menu label. Both sort items set the direction and sort column to
        // dataIndex, then refetch with a null group and false as the last argument.
        if (eventOrder.getSender().equals("JZActionBar") && eventOrder.getOrder().equals("ACTIONBAR_CALL_BACK")) {
            if (eventOrder.getValue().equals(KEY_MENU_DRI_DESC)) {
                mInstanceModel.setDir("DESC");
                mInstanceModel.setSort(dataIndex);
                mInstanceModel.getData(reportTplID, mQuery, null, false);
            } else if (eventOrder.getValue().equals(KEY_MENU_DRI_ASC)) {
                mInstanceModel.setDir("ASC");
                mInstanceModel.setSort(dataIndex);
                mInstanceModel.getData(reportTplID, mQuery, null, false);
            } else if (eventOrder.getValue().equals(KEY_MENU_GROUP)) {
                // Grouping stores the column in groupBy, so later pushed data (GETDATA_FINISH) is
                // sent with that group field.
                groupBy = dataIndex;
                mInstanceModel.getData(reportTplID, mQuery, groupBy, false);
            } else if (eventOrder.getValue().equals(KEY_MENU_FREEZE)) {
                // The guard keeps the list free of duplicates. Freeze and unfreeze both send the
                // same lock call for the column, and only the list decides which label the menu
                // shows next.
                if (!freezeList.contains(dataIndex)) {
                    freezeList.add(dataIndex);
                }
                lock(dataIndex);
            } else if (eventOrder.getValue().equals(KEY_MENU_UNFREEZE)) {
                if (freezeList.contains(dataIndex)) {
                    freezeList.remove(dataIndex);
                }
                lock(dataIndex);
            }
        }
    }

    @Override
    public EModuleType setBarMenuType() {
        return EModuleType.REPORT;
    }

    @Override
    public ArrayList<String> setBarMenu() {
        // The labels are filled lazily because resources are needed. A single null label reloads
        // all five.
        if (KEY_MENU_DRI_DESC == null || KEY_MENU_DRI_ASC == null || KEY_MENU_GROUP == null || KEY_MENU_FREEZE == null || KEY_MENU_UNFREEZE == null) {
            KEY_MENU_DRI_DESC = getResources().getString(R.string.this_dri_desc);
            KEY_MENU_DRI_ASC = getResources().getString(R.string.this_dri_asc);
            KEY_MENU_GROUP = getResources().getString(R.string.this_groups);
            KEY_MENU_FREEZE = getResources().getString(R.string.this_freeze);
            KEY_MENU_UNFREEZE = getResources().getString(R.string.this_unfreeze);
        }

        // The list is empty until a cell is tapped. For example, with dataIndex "amount" already
        // frozen it becomes [unfreeze, desc, asc, group].
        ArrayList<String> mMenuList = new ArrayList<>();
        if (dataIndex != null) {
            if (freezeList.contains(dataIndex)) {
                mMenuList.add(KEY_MENU_UNFREEZE);
            } else {
                mMenuList.add(KEY_MENU_FREEZE);
            }
            mMenuList.add(KEY_MENU_DRI_DESC);
            mMenuList.add(KEY_MENU_DRI_ASC);
            mMenuList.add(KEY_MENU_GROUP);
        }
        return mMenuList;
    }

    @Override
    public String setPageId() {
        return reportTplID;
    }

    @Override
    public void onDownLoadComplete(String reqName, EventOrder eventOrder) {
        if (reqName.equals("GET_TPL_DATA")) {
            // The template bean is held statically on ReportTemplateModel. The sort column
            // defaults to the group field and is overridden by a non-empty sort field: group
            // "dept" with sort "" sorts by "dept", while sort "date" sorts by "date".
            groupBy = ReportTemplateModel.mReportTplDataBean.getDefaultGroupField();
            if (groupBy == null) {
                groupBy = "";
            }
            mInstanceModel.setSort(groupBy);
            if (ReportTemplateModel.mReportTplDataBean.getSortField() != null && !ReportTemplateModel.mReportTplDataBean.getSortField().equals("")) {
                mInstanceModel.setSort(ReportTemplateModel.mReportTplDataBean.getSortField());
            }
            mInstanceModel.setDir(ReportTemplateModel.mReportTplDataBean.getSortDirection());
            // Passes true as the last argument, unlike the menu and filter refetches, which pass
            // false.
            mInstanceModel.getData(reportTplID, mQuery, null, true);
            if (isShowChart && mChartDataModel.data != null && mTPLModel.tplData != null) {
                drawReportChart(mChartDataModel.data.toString(), mTPLModel.tplData.toString(), null);
            }
        } else if (reqName.equals("GETDATA_FINISH")) {
            if (mInstanceModel.isLoadURL) {
                showReport();
            } else {
                loadReportData(mInstanceModel.data.toString(), groupBy);
            }
        } else if (reqName.equals("getGraph")) {
            // Chart data arrived. It is drawn only once the chart page has been requested and the
            // template is present.
            if (isShowChart && mChartDataModel.data != null && mTPLModel.tplData != null) {
                drawReportChart(mChartDataModel.data.toString(), mTPLModel.tplData.toString(), null);
            }
        } else if (reqName.equals(SelectorPagePop.class.getSimpleName())) {
            // The filter popup's result becomes the new filter, and data is refetched with it.
            mQuery = eventOrder.getValue().toString();
            mInstanceModel.getData(reportTplID, mQuery, null, false);
        } else if (reqName.equals(ReportSaveInstanceModel.class.getSimpleName()) && eventOrder.getOrder().equals("SAVE_FINISH")) {
            // The saved instance id replaces the current one. A focus check is then made for type
            // "3" on that instance, and the toolbar is refreshed.
            mInstanceId = eventOrder.getValue().toString();
            mFocusCheckIsModel.getData("3", reportTplID, mInstanceId, null);
            updata();
        }
    }

    @Override
    public void defaultCallback(String cls, EventOrder eventOrder) {
        if (cls.equals(ActionBarInputEditPop.class.getSimpleName())) {
            if (eventOrder.getReceiver().equals("SAVE")) {
                actionName = eventOrder.getValue().toString();
                // An empty filter is normalized to "[]" before the save and the chart refetch.
                if (mQuery.equals("")) {
                    mQuery = "[]";
                }
                mReportSaveInstanceModel.getData(reportTplID, mInstanceId, actionName, mQuery);
                mChartDataModel.getData(reportTplID, mQuery);
            }
        }

    }

    /**
     * Called after the onResume delay, on a pull-to-refresh and when the report tab is shown
     * without data. A template and chart fetch starts only when both the template and the instance
     * data are missing. In any other case the grid page is reloaded.
     */
    private void getData() {
        // 数据加载
        if (mTPLModel.tplData == null && mInstanceModel.data == null) {
            mTPLModel.getDate(reportTplID);
            mChartDataModel.getData(reportTplID, mQuery);
        } else {
            showReport();
        }
    }

    @Override
    public void onCreateData() throws Exception {
        super.onCreateData();
        Intent intent = getIntent();
        reportTplID = intent.getStringExtra("TplId");
        actionName = intent.getStringExtra("ActionName");
        mInstanceId = intent.getStringExtra("InstanceId");
        mQuery = intent.getStringExtra("Data");
        mTPLModel = new ReportTemplateModel(this, this);
        mInstanceModel = new ReportDataModel(this, this);
        mChartDataModel = new ReportChartGraphDataModel(this, this);
        mReportSaveInstanceModel = new ReportSaveInstanceModel(this, this);
        mFocusAddPositionModel = new FocusAddPositionModel(this, this);
        mFocusCancelPositionModel = new FocusCancelPositionModel(this, this);
        mFocusCheckIsModel = new FocusCheckIsModel(this, this);
        // The page chooser is 86 by 150 design dp and reports picks back to this activity.
        mChoosePageNumPop = new ChoosePageNumPop(ReportExcelActivity.this, DisplayManager.designedDP2px(86.0f), DisplayManager.designedDP2px
                (150.0f), this);
        mActionBarInputEditPop = new ActionBarInputEditPop(ReportExcelActivity.this, -1, toolbarHeight);
        mSelectorPagePop = new SelectorPagePop(ReportExcelActivity.this, -1, -1);
        mSelectorPagePop.setAnim();
        mSelectorPagePop.setListener(this);
        mSelectorPagePop.setmQuery(mQuery);

        options = new DisplayImageOptions.Builder()
                .build(); // 使用默认即可
    }

    // 初始化
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window goes full screen so the report has the whole display.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_excel);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //报表全屏


        // 标题栏
        initActionBar();
        // 初始化背景以及rootView
        initBG((FrameLayout) findViewById(R.id.content));

        // Pull-to-refresh is configured but left disabled, and loadingFinish disables it again
        // after a refresh. Pulling needs 1.4 times the header height, with resistance 1.5.
        mPtrFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame);
        mPtrFrameLayout.setPtrHandler(this);
        mPtrFrameLayout.setLastUpdateTimeRelateObject(this);

        mPtrFrameLayout.setResistance(1.5f);
        mPtrFrameLayout.setRatioOfHeaderHeightToRefresh(1.4f);
        mPtrFrameLayout.setDurationToClose(300);//回弹延时
        mPtrFrameLayout.setDurationToCloseHeader(800);//头部回弹时间
        mPtrFrameLayout.setPullToRefresh(true);
        mPtrFrameLayout.setKeepHeaderWhenRefresh(true);
        mPtrFrameLayout.setEnabled(false);

        MaterialHeader header = new MaterialHeader(this);
        int[] colors = getResources().getIntArray(R.array.google_colors);
        header.setColorSchemeColors(colors);
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams.WRAP_CONTENT));
        header.setPadding(0, DisplayManager.dp2px(15), 0, DisplayManager.dp2px(10));
        header.setPtrFrameLayout(mPtrFrameLayout);
        mPtrFrameLayout.setHeaderView(header);
        mPtrFrameLayout.addPtrUIHandler(header);

        // Both pages must exist before the tab is checked, because check() triggers
        // onCheckedChanged, which touches their views and the button images.
        createReport();
        createChart();

        mRadioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        mRadioGroup.setOnCheckedChangeListener(this);
        mRadioGroup.check(R.id.tab_report);

        // These are assigned after the first check() callback, so during that callback showText
        // and setPageNull return without effect.
        mToobarBG = (RelativeLayout) findViewById(R.id.toolbar_BG);
        text = (EditText) findViewById(R.id.text);
        nullPage = (ImageView) findViewById(R.id.image_null_page);
        mContext = this;
    }

    /**
     * 初始化报表,加载前显示界面
     */
    @SuppressWarnings("deprecation")
    private void createReport() {
        // JavaScript is enabled because the grid is driven entirely by javascript: URLs.
        mReportPage = findViewById(R.id.report_page);

        mReportWebView = (WebView) findViewById(R.id.report_webView); // 报表
        mReportWebSettings = mReportWebView.getSettings();
        mReportWebSettings.setJavaScriptEnabled(true);

        mReportWebSettings.setDefaultTextEncodingName("UTF-8");
        mReportWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mReportWebView.setWebChromeClient(new MyWebChromeClient());
        mReportWebView.setWebViewClient(new ReportViewClient());

        // onTouch returns false, so the WebView still handles every touch itself.
        mReportWebView.setOnTouchListener(this);

        findViewById(R.id.btn_full).setOnClickListener(this);
        findViewById(R.id.btn_big).setOnClickListener(this);
        findViewById(R.id.btn_small).setOnClickListener(this);
        findViewById(R.id.btn_lastpage).setOnClickListener(this);
        findViewById(R.id.btn_nextpage).setOnClickListener(this);
        findViewById(R.id.btn_choosenum).setOnClickListener(this);

        // Each button image is decoded synchronously from a drawable resource at size x size.
        // updata later swaps some of them by page position.
        imageLastpage = (ImageView) findViewById(R.id.imageView_lastpage);
        imageLastpage.setImageBitmap(imageLoader
                .loadImageSync("drawable://2130837753", new
                        ImageSize(size, size)));
        imageNextpage = (ImageView) findViewById(R.id.imageView_nextpage);
        imageNextpage.setImageBitmap(imageLoader
                .loadImageSync("drawable://2130837746", new
                        ImageSize(size, size)));

        imageBig = (ImageView) findViewById(R.id.imageView_big);
        imageBig.setImageBitmap(imageLoader
                .loadImageSync("drawable://2130837800", new
                        ImageSize(size, size)));
        imageSmall = (ImageView) findViewById(R.id.imageView_small);
        imageSmall.setImageBitmap(imageLoader
                .loadImageSync("drawable://2130837801", new
                        ImageSize(size, size)));


        imageChoosenum = (ImageView) findViewById(R.id.imageView_choosenum);
        imageChoosenum.setImageBitmap(imageLoader
                .loadImageSync("drawable://2130837737", new
                        ImageSize(size, size)));

        imageFull = (ImageView) findViewById(R.id.imageView_full);
        imageFull.setImageBitmap(imageLoader
                .loadImageSync("drawable://2130837732", new
                        ImageSize(size, size)));

        textChoosenum = (TextView) findViewById(R.id.textView_choosenum);
    }

    /**
     * 初始化图表，加载前显示界面
     */
    @SuppressWarnings("deprecation")
    private void createChart() {

        // The chart page gets a wide viewport and built-in zoom, which the grid page does not.
        mChartPage = findViewById(R.id.chart_page);
        mChartWebView = (WebView) findViewById(R.id.chart_webView); // 图表
        mChartWebSettings = mChartWebView.getSettings();
        mChartWebSettings.setJavaScriptEnabled(true);
        mChartWebSettings.setDefaultTextEncodingName("UTF-8");
        mChartWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mChartWebSettings.setUseWideViewPort(true);
        mChartWebSettings.setBuiltInZoomControls(true);
        mChartWebView.setWebChromeClient(new MyWebChromeClient());
        mChartWebView.setWebViewClient(new ChartViewClient());
    }

    /**
     * 加载报表页面并刷新页码
     */
    private void showReport() {
        // Reloads the grid page, gives the chooser the current page total and refreshes the
        // toolbar.
        loadURLReport();
        mChoosePageNumPop.setData(mInstanceModel.getPageTotal());
        updata();
    }

    /**
     * 网页加载
     */
    private class MyWebChromeClient extends WebChromeClient {
    }

    private class ChartViewClient extends WebViewClient {

        /**
         * A URL with an empty host is handed back to the WebView to load. Any other URL is
         * consumed, and only focus commands act on it.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (Uri.parse(url).getHost().equals("")) {

                return false;
            }

            if (url.startsWith("command://focus:")) {
                mCurrentGraphId = url.replace("command://focus:", "");
                updata();
            }
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            // Cancels the load on any SSL error.
            handler.cancel();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Once the chart page is ready it draws with whatever template and chart data are
            // loaded. Without them it shows a toast asking to retry.
            super.onPageFinished(view, url);
            if (mChartDataModel != null && mChartDataModel.data != null &&
                    mTPLModel != null && mTPLModel.tplData != null) {
                drawReportChart(mChartDataModel.data.toString(), mTPLModel.tplData.toString(), null);
            } else {
                StringUtil.showToast(mContext, "数据有误,请重试");
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
            return super.shouldOverrideKeyEvent(view, event);
        }
    }


    @Override
    protected void onResume() {
        // Every resume schedules a data load via postDelayed.
        super.onResume();
        postDelayed();
    }

    /**
     * 根据当前页面构建关注信息
     */
    private void registerFocus() {
        FocusBean mFocusBean = new FocusBean();
        mFocusBean.setTplId(reportTplID);
        mFocusBean.setInstanceId(mInstanceId);
        mFocusBean.setIsList(false);
        if (isReportPage) {
            mFocusBean.setTplType("3");
            mFocusBean.setGraphId(null);
        } else {
            mFocusBean.setTplType("4");
            mFocusBean.setGraphId(mCurrentGraphId);
        }

    }

    /**
     * Refreshes the bottom bar. It does nothing until mInstanceModel exists.
     */
    protected void updata() {
        if (mInstanceModel != null) {
            // Page 1 (below 2) gets the other previous-page drawable, and current equal to total
            // gets the other next-page drawable. For example, page 1 of 1 sets both.
            if (mInstanceModel.getCurrentPage() < 2) {
                imageLastpage.setImageBitmap(imageLoader
                        .loadImageSync("drawable://2130837752", new
                                ImageSize(size, size)));
            } else {
                imageLastpage.setImageBitmap(imageLoader
                        .loadImageSync("drawable://2130837753", new
                                ImageSize(size, size)));
            }
            if (mInstanceModel.getCurrentPage() == mInstanceModel.getPageTotal()) {
                imageNextpage.setImageBitmap(imageLoader
                        .loadImageSync("drawable://2130837746", new
                                ImageSize(size, size)));
            } else {
                imageNextpage.setImageBitmap(imageLoader
                        .loadImageSync("drawable://2130837747", new
                                ImageSize(size, size)));
            }

            if (isToolbarShow) {
                imageFull.setImageBitmap(imageLoader
                        .loadImageSync("drawable://2130837731", new
                                ImageSize(size, size)));
            } else {
                imageFull.setImageBitmap(imageLoader
                        .loadImageSync("drawable://2130837732", new
                                ImageSize(size, size)));
            }


            // Label such as "3 / 10", followed by the title and a menu rebuilt for the current
            // cell.
            textChoosenum.setText(mInstanceModel.getCurrentPage() + " / " +
                    mInstanceModel.getPageTotal());

            mToolbar.setTitle(actionName);
            updataMenuData();
        }
    }

    @Override
    protected void updataMenuData() {
        menu.setMenu(setBarMenu(), this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Configuration newConfigt = getResources().getConfiguration();
        if (newConfigt.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        } else if (newConfigt.orientation != Configuration.ORIENTATION_PORTRAIT) {
        }

    }

    private void loadURLReport() {
        mReportWebView.loadUrl(REPORT_URL);
        updata();
    }

    private void loadURLChart() {
        // isShowChart turns true when the load starts, not when it ends, and onPageFinished draws
        // once the page is ready.
        if (!isShowChart) {
            mChartWebView.loadUrl(CHART_URL);
            isShowChart = true;
        }
    }

    /**
     * Escapes the template and data, then calls the page's loadGrid.
     */
    private void loadGrid(String tplData, String data) {
        tplData = initData(tplData);
        data = initData(data);
        String callUrl = JSUtil.loadURL("loadGrid", tplData, data, true);
        mReportWebView.loadUrl(callUrl);
        updata();
    }

    private String initData(String data) {
        if (data == null) {
            data = "";
        } else {
            data = data.replaceAll("\\\\", "\\\\\\\\").replaceAll("\"", "\\\\\"").replaceAll("'", "@#@");
        }
        return data;
    }

    /**
     * Built by hand with single-quoted arguments, which is why initData replaces single quotes.
     * The third JavaScript argument is the literal null.
     */
    private void drawReportChart(String data, String chartGraphTpl, String chartGraph) {
        data = initData(data);
        chartGraphTpl = initData(chartGraphTpl);

        String callUrl = "javascript:drawReportChart('" + data + "','" + chartGraphTpl + "',null,true)";
        mChartWebView.loadUrl(callUrl);
    }

    private void reportZoomIn() {
        // The zoom calls pass an empty argument. onClick maps btn_big to zoom out and btn_small to
        // zoom in.
        String callUrl = JSUtil.loadURL("zoomin", "", true);
        mReportWebView.loadUrl(callUrl);
        updata();

    }

    private void reportZoomOut() {
        String callUrl = JSUtil.loadURL("zoomout", "", true);
        mReportWebView.loadUrl(callUrl);
        updata();

    }

    private void loadReportData(String data, String filed) {
        // Both the rows and the group field are escaped before being sent to the page's loadData.
        String callUrl = JSUtil.loadURL("loadData", initData(data), initData(filed), true);
        mReportWebView.loadUrl(callUrl);
        updata();
    }

    private void lock(String filed) {
        // The column name goes to the page as is, without initData.
        String callUrl = JSUtil.loadURL("lock", filed, true);
        mReportWebView.loadUrl(callUrl);
    }


    private class ReportViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                if (Uri.parse(url).getHost().equals("")) {
                    return false;
                }
                if (url.startsWith("command://")) {
                    String callCode = url.replace("command://", "");
                    // LG means the grid page is ready. It receives the stored template and
                    // instance data.
                    if (callCode.equals("LG")) {
                        loadGrid(mTPLModel.tplData.toString(), mInstanceModel.data.toString());
                    } else if (callCode.startsWith("detail")) {
                        // The detail command has at least four fields split by the separator
                        // marker: detail, rowIndex, cellIndex and dataIndex, each with its own
                        // prefix. For example, fields detail "abc", rowIndex 2, cellIndex 5 and
                        // dataIndex "amount" set exactly those values.
                        String[] data = callCode.split("#JZ\\$#");
                        String temporary = data[0].replace("detail#JZ@#", "");
                        // The detail is URL-decoded, then its colon marker is turned back into
                        // ":". Fewer than four fields throw inside the try after detail is already
                        // set.
                        detail = URLDecoder.decode(temporary, "UTF-8");
                        detail = StringUtil.replaceAll(detail, "#JZ&#", ":");
                        rowIndex = data[1].replace("rowIndex#JZ@#", "");
                        cellIndex = data[2].replace("cellIndex#JZ@#", "");
                        dataIndex = data[3].replace("dataIndex#JZ@#", "");
                        if (detail != null) {
                            text.setText(detail);
                        }
                        // The new dataIndex changes the menu, so it is rebuilt before the cell
                        // text is shown.
                        updataMenuData();
                        showText(true);
                    } else if (callCode.equals("scrolling#JZ@#true")) {
                        // Scrolling in the grid hides the cell text.
                        showText(false);
                    } else if (callCode.startsWith("dataLink#JZ@#")) {
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            handler.cancel();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
            return super.shouldOverrideKeyEvent(view, event);
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Uses the library's default check on whether the content can be pulled down.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // A completed pull reloads data the same way a resume does.
        getData();
    }

    protected void postDelayed() {
        if (mPtrFrameLayout != null) {
            // Posted on the pull layout with a 350 ms delay. It is skipped if onCreate has not yet
            // set the layout.
            mPtrFrameLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getData();
                }
            }, 350);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    protected void onToolbarActionItemClicked(ActionMode mode, MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home is turned into a back key press.
                SystemUtil.KeyEvent(KeyEvent.KEYCODE_BACK);
                break;
            case R.id.action_save:
                // Opens the input popup with the current name as text and hint. The entered name
                // comes back to defaultCallback under "SAVE".
                showInputEdit(this, actionName, actionName, "SAVE");
                break;
            case R.id.action_filtrate:
                // The filter popup needs the loaded template, whose static bean it receives.
                // Otherwise a toast is shown.
                if (mTPLModel != null && mTPLModel.tplData != null) {
                    mSelectorPagePop.setData(ReportTemplateModel.mReportTplDataBean);
                    mSelectorPagePop.showAtLocation(mPtrFrameLayout);
                } else {
                    StringUtil.showToast(this, "数据加载");
                }
                break;
        }
    }

    @Override
    protected int onToolbarInflateMenu() {
        return R.menu.report_menu;
    }

    /**
     * 放大缩小、上一页、下一页、选择，事件处理
     */
    @Override
    public void onClick(View v) {
        // Dispatches the bottom bar buttons: zoom, full screen, previous, next and page chooser.
        switch (v.getId()) {
            case R.id.btn_big: // 缩小
                reportZoomOut();
                break;
            case R.id.btn_small: // 放大
                reportZoomIn();
                break;
            case R.id.btn_full:
                updataToolShow();
                break;
            case R.id.btn_lastpage:
                reportLastPage();
                break;
            case R.id.btn_nextpage:
                reportNextPage();
                break;
            case R.id.btn_choosenum:
                showChooseNumPop(v);
                break;
        }
    }

    private void updataAllShow() {
        // Flips the cell text between shown and hidden.
        showText(!isTextShow);
    }

    private void updataToolShow() {
        // Toggles the bottom toolbar and always hides the cell text.
        showToolbar(!isToolbarShow);
        showText(false);
    }

    private void showToolbar(boolean isShow) {
        if (isShow) {
            mToobarBG.setVisibility(View.VISIBLE);
            isToolbarShow = true;
        } else {
            mToobarBG.setVisibility(View.GONE);
            isToolbarShow = false;
        }
        // Every toolbar change also reloads the grid page through showReport.
        showReport();
    }

    private void showText(boolean isShow) {
        // Returns early when the view is missing or already in the requested state. Asking to show
        // with an empty detail keeps the view hidden and isTextShow false.
        if (text == null) {
            return;
        } else if (isShow == isTextShow) {
            return;
        } else if (isShow) {
            if (detail.equals("")) {
                text.setVisibility(View.GONE);
            } else {
                text.setVisibility(View.VISIBLE);
                isTextShow = true;
            }
        } else {
            text.setVisibility(View.GONE);
            isTextShow = false;
        }
    }

    /**
     * 表单和图表切换
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // After either tab, the cell text is hidden and the bar refreshed.
        if (checkedId == R.id.tab_chart) {
            isReportPage = false;
            showChartPage();
        } else if (checkedId == R.id.tab_report) {
            isReportPage = true;
            showReportPage();
        }

        showText(false);
        updata();
    }

    private void showReportPage() {
        mReportPage.setVisibility(View.VISIBLE);
        mChartPage.setVisibility(View.GONE);

        // Fetches data when the instance data is missing, then shows the empty-page image when the
        // total is 0.
        if (mInstanceModel != null && mInstanceModel.data == null) {
            getData();
        }

        if (mInstanceModel != null) {
            setPageNull(mInstanceModel.getTotal() == 0 ? true : false);
        }
    }

    private void showChartPage() {
        // Forces the toolbar visible, which also reloads the grid page, then loads the chart page
        // on first use.
        showToolbar(true);
        mReportPage.setVisibility(View.GONE);
        mChartPage.setVisibility(View.VISIBLE);

        loadURLChart();

        if (mChartDataModel != null) {
            setPageNull(mChartDataModel.getTotal() == 0 ? true : false);
        }
    }

    /**
     * 下栏 上一页
     */
    private void reportLastPage() {
        if (mInstanceModel == null) {
            StringUtil.showToast(this, "数据错误");
        } else {
            // Requests the previous page with an empty group. On page 1 a toast is shown instead.
            if (mInstanceModel.getCurrentPage() < 2) {
                StringUtil.showToast(this, "当前是第一页");
                return;
            } else {
                mInstanceModel.getMore(reportTplID, mQuery, "", false, mInstanceModel.getCurrentPage() - 1);
            }
        }
    }

    /**
     * 下栏 下一页
     */
    private void reportNextPage() {
        if (mInstanceModel == null) {
            StringUtil.showToast(this, "数据错误");
        } else {
            // Requests the next page. When the current page equals the total, a toast is shown
            // instead.
            if (mInstanceModel.getCurrentPage() == mInstanceModel.getPageTotal()) {
                StringUtil.showToast(this, "当前是最后一页");
                return;
            } else {
                mInstanceModel.getMore(reportTplID, mQuery, "", false, mInstanceModel.getCurrentPage() + 1);
            }
        }

    }

    private void loadingFinish() {
        // Ends the refresh animation and disables pulling again.
        mPtrFrameLayout.refreshComplete();
        mPtrFrameLayout.setEnabled(false);
    }

    /**
     * 选择页 点击事件处理
     *
     * @param v PopupWindow对应的父布局
     */
    private void showChooseNumPop(View v) {
        // Opens the chooser above the tapped button.
        mChoosePageNumPop.showAboveView(v);
    }

    private String shortenTitle(String title) {
        // For example, a 16-character title becomes its first 13 characters plus "...", and a
        // 13-character title is unchanged.
        int length = title.length();
        if (length > maxLength) {
            String str = title.substring(0, maxLength);
            title = str + "...";
        }
        return title;
    }

    protected void setPageNull(boolean b) {
        // Does nothing until the view is bound in onCreate.
        if (nullPage != null) {
            if (b) {
                nullPage.setVisibility(View.VISIBLE);
            } else {
                nullPage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * pop监听事件 按选择页的index加载对应页数据
     */
    @Override
    public void onItemClick(View view, int index) {
        // The chooser's index is zero-based: index 0 requests page 1.
        int num = index + 1;
        mInstanceModel.getMore(reportTplID, mQuery, "", false, num);
    }

    /**
     * 显示输入框
     */
    private void showInputEdit(JZDefaultCallbackListener mListener, String text, String hint, String vID) {
        // The popup is anchored to the pull layout. vID is the tag the popup reports back, so a
        // different tag would not match the "SAVE" check in defaultCallback.
        mActionBarInputEditPop.show(vID, mListener, text, hint, mPtrFrameLayout);

    }

}
