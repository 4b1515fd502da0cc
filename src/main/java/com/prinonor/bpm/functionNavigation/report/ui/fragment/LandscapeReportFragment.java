package com.prinonor.bpm.functionNavigation.report.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.prinonor.bpm.BaseFragment;
import com.prinonor.bpm.R;
import com.prinonor.bpm.common.GlobalVariable;
import com.prinonor.bpm.common.dataModels.JZNotification;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.customViews.spinerPopWindow.AbstractSpinerAdapter;
import com.prinonor.bpm.customViews.spinerPopWindow.SpinerPopWindow;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormListCellModel;
import com.prinonor.bpm.functionNavigation.form.ui.activity.FormActivity;
import com.prinonor.bpm.functionNavigation.report.dataModels.DataLinkModel;
import com.prinonor.bpm.functionNavigation.report.dataModels.JZReportDataProcessor;
import com.prinonor.bpm.functionNavigation.report.ui.activity.ReportActivity;
import com.prinonor.bpm.functionNavigation.report.ui.view_interface.LandscapeMainView;
import com.prinonor.bpm.functionNavigation.workflow.dataModels.JZWFListCellModel;
import com.prinonor.bpm.functionNavigation.workflow.ui.activity.WorkFlowActivity;
import com.prinonor.bpm.utils.DisplayUtil;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZNetContacts;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LandscapeReportFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.preBtn)
    ImageView preBtn;

    @BindView(R.id.nextBtn)
    ImageView nextBtn;

    @BindView(R.id.jumpBtn)
    ImageView jumpBtn;

    @BindView(R.id.zoomInBtn)
    ImageView zoomInBtn;

    @BindView(R.id.zoomOutBtn)
    ImageView zoomOutBtn;

    @BindView(R.id.fullscreenBtn)
    ImageView fullscreenBtn;

    @BindView(R.id.pageCountTv)
    TextView pageTv;

    @BindView(R.id.detailTv)
    TextView detailTv;

    @BindView(R.id.progressBar)
    CustomProgressLayout progressLayout;

    @BindView(R.id.webView)
    WebView webView;

    /**
     * Tracks whether the fullscreen window flags are currently applied; it flips after each
     * fullscreen click.
     */
    private boolean isFulScreen;

    private LandscapeMainView mainView;

    /**
     * The grid page loaded at the end of initData; shouldOverrideUrlLoading lets this exact URL
     * load normally and intercepts every other one.
     */
    private String urlString = "https://reports.example/APP/mobileAppHtmls/mobileReportGrid.html";
    /**
     * Looked up from the global map by report template id in initData and cleared in
     * onDestroyView; it supplies grid data, sorting and grouping, while the page counters read the
     * processor returned by mainView instead.
     */
    private JZReportDataProcessor dataProcessor;
    /**
     * Keys of frozen columns, each stored as both key and value; presence of the selected field
     * decides whether the first menu item reads freeze or thaw.
     */
    private Map<String, String> lockedListDic = new HashMap<>();

    private SpinerPopWindow spinerPopWindow;

    /**
     * Labels for the page picker, one per page numbered from 1; built once in initData from the
     * page count at that moment.
     */
    private List<String> pageNames;
    /**
     * Caches overwritten by getPageCount and getCurrentPageNum each time they run; read those
     * methods rather than these fields.
     */
    private int pageCount;
    private int currentPageNum;
    private String currentGraphId;
    /**
     * The dataIndex of the last cell reported by a detail command; it is the column that the sort,
     * group and freeze notifications act on, and it is null if that command carried no dataIndex.
     */
    private String selectedFiled;

    /**
     * Cleared while a page request is in flight so the previous, next and picker actions cannot
     * start a second one; set again in the done block.
     */
    private boolean enableChangePage = true;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_landscape_report;
    }

    /**
     * Must be called before initData runs, because initData reads the page counts through
     * mainView.
     */
    public void setMainView(LandscapeMainView mainView) {
        this.mainView = mainView;
    }

    @Override
    protected void initData(View view) {

        Bundle bundle = getArguments();
        // The arguments must carry reportTplId; if the global map has no entry for it,
        // dataProcessor stays null.
        String reportTplId = bundle.getString("reportTplId");
        dataProcessor = GlobalVariable.reportDataProcessorMap.get(reportTplId);
        // Paired with the unregister call in onDestroyView so notifications stop reaching a
        // destroyed view.
        EventBus.getDefault().register(this);

        spinerPopWindow = new SpinerPopWindow(getActivity());
        spinerPopWindow.setWidth(DisplayUtil.dp2px(getContext(), 100));
        pageNames = new ArrayList<>();

        spinerPopWindow.setItemListener(new AbstractSpinerAdapter.ItemSelectListener() {
            @Override
            public void onItemClick(int pos, String itemText) {
                // pos is zero-based and page numbers start at 1, so picking the current page does
                // nothing.
                int curPageIndex = pos + 1;
                if (curPageIndex == getCurrentPageNum()) {
                    return;
                }
                // Sets the processor's count to the number of rows before the chosen page, e.g.
                // pos 2 with a page size of 20 gives 40, then changePage asks the processor to
                // append from there.
                int pageSize = JZNetContacts.kListPageSize;
                LandscapeReportFragment.this.mainView.getReportDataProcessor().setReportDataCount(pos * pageSize);
                changePage();
            }
        });

        int count = getPageCount();
        pageNames.clear();
        for (int i = 1; i <= count; i++) {
            pageNames.add("第 " + i + " 页");
        }

        preBtn.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        zoomInBtn.setOnClickListener(this);
        zoomOutBtn.setOnClickListener(this);
        jumpBtn.setOnClickListener(this);
        fullscreenBtn.setOnClickListener(this);

        // Initial button states: jumping needs at least two pages, previous needs a page above the
        // first, and next is off when the current page is the last one.
        if (getPageCount() < 2) {
            jumpBtn.setEnabled(false);
        }

        if (getCurrentPageNum() <= 1) {
            preBtn.setEnabled(false);
        }

        if (getPageCount() == getCurrentPageNum()) {
            nextBtn.setEnabled(false);
        }

        pageTv.setText(getCurrentPageNum() + "/" + getPageCount());

        // JavaScript must be enabled for the grid page and for every javascript: URL this class
        // loads; pinch zoom is allowed without the on-screen zoom buttons.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // The loading overlay stays visible until the page reports 100 percent progress.
                if (progress == 100) {
                    hideLoading();
                } else {
                    showLoading();
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Hides the overlay on a load error so that it does not stay on screen.
                hideLoading();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.equals(urlString)) {
                    return false;
                }

                try {
                    // Decoding lets the #JZ separators match even when the page percent-encodes
                    // them; if decoding fails, the raw URL is used.
                    url = URLDecoder.decode(url, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                // 自定义协议处理
                if (url.startsWith("command://")) {
                    String commandString = url.substring(url.indexOf("command://") + 10);

                    switch (commandString) {
                        case "scrolling#JZ@#true":
                            hideDetailTv();
                            break;
                        // The page asks for its grid: it gets the template plus the current data,
                        // or null data when the processor holds none yet.
                        case "LG":
                            String script = "";
                            if (dataProcessor.getReportData() != null) {
                                script = String.format("javascript:loadGrid('%s', '%s', true)", escapeJsString(dataProcessor.getReportTplData()), escapeJsString(dataProcessor.getReportData()));
                            } else {
                                script = String.format("javascript:loadGrid('%s', null, true)", escapeJsString(dataProcessor.getReportTplData()));
                            }
                            if (webView != null) {
                                webView.loadUrl(script);
                            }
                            break;
                        default:
                            // Parameters look like key#JZ@#value joined by #JZ$#, e.g.
                            // "detail#JZ@#Name#JZ&#Bob#JZ$#dataIndex#JZ@#name" gives detail
                            // "Name:Bob" and dataIndex "name".
                            if (commandString.startsWith("detail#JZ@#")) {
                                // 启用更多菜单
                                if (LandscapeReportFragment.this.mainView != null) {
                                    LandscapeReportFragment.this.mainView.setMoreMenuEnable(true);
                                }
                                // 参数格式：key#JZ@#value，多个参数以 #JZ$# 分隔
                                String[] params = commandString.split("#JZ\\$#");
                                Map<String, String> dataMap = new HashMap<String, String>();
                                for (String param : params) {
                                    String[] paramParts = param.split("#JZ@#");
                                    // 忽略没有值的参数
                                    if (paramParts.length > 1) {
                                        // Only the part up to the second #JZ@# is kept as the
                                        // value; a duplicate key keeps the last one.
                                        dataMap.put(paramParts[0], paramParts[1]);
                                    }
                                }

                                String dataIndex = dataMap.get("dataIndex");
                                selectedFiled = dataIndex;
                                String detail = null;
                                if (dataMap.containsKey("detail")) {
                                    detail = dataMap.get("detail");
                                    detail = detail.replace("#JZ&#", ":");
                                }

                                // A non-empty detail shows the line and labels the first menu item
                                // by whether this column is frozen; a missing or empty one hides
                                // the line.
                                if (detail != null && detail.length() > 0) {
                                    showDetailTv(detail);
                                    if (lockedListDic.get(selectedFiled) != null) {
                                        mainView.setMoreMenuFirstItemTitle(getString(R.string.thawThisColumn));
                                    } else {
                                        mainView.setMoreMenuFirstItemTitle(getString(R.string.freezeThisColumn));
                                    }
                                } else {
                                    hideDetailTv();
                                }
                            } else if (commandString.startsWith("dataLink#JZ@#")) {
                                // 处理数据链接协议
                                String dataJsonString = commandString.substring("dataLink#JZ@#".length());
                                // The rest of the command is JSON describing the linked screen.
                                jumpPage(dataJsonString);
                            }
                            break;
                    }

                } else {
                    // Any other URL is loaded in this same WebView; returning true stops the
                    // default handling in both branches.
                    if (webView != null) {
                        webView.loadUrl(url);
                    }
                }
                return true;
            }
        });

        webView.loadUrl(urlString);
    }

    /**
     * Parses the JSON into a DataLinkModel and opens a form (linkType 1), workflow (2) or report
     * (3) screen with the extras each expects; an empty template id or any other link type opens
     * nothing.
     */
    private void jumpPage(String pageInfoJSON) {
        Bundle bundle = null;
        DataLinkModel dataLinkModel = JZCommonUtil.getGson().fromJson(pageInfoJSON, DataLinkModel.class);

        Intent intent;

        switch (dataLinkModel.getLinkType()) {
            case 1: {
                // 表单页面
                if (!TextUtils.isEmpty(dataLinkModel.getTplId())) {
                    // 表单列表模式跳转
                    JZFormListCellModel formListModel = new JZFormListCellModel();
                    formListModel.setTitle(dataLinkModel.getTitle());
                    formListModel.setId(dataLinkModel.getInstanceId());
                    formListModel.initDetail();
                    bundle = new Bundle();//创建bundle存放跳转参数
                    bundle.putString("formTplId", dataLinkModel.getTplId());
                    bundle.putSerializable("formListModel", formListModel);
                    bundle.putString("title", dataLinkModel.getTitle());
                    bundle.putString("formInstanceId", dataLinkModel.getInstanceId());
                    bundle.putSerializable("roleActionModel", dataLinkModel.getRoleAction());


                    intent = new Intent(getContext(), FormActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);//跳转
                }

                break;
            }
            case 2: {
                // 流程页面
                if (!TextUtils.isEmpty(dataLinkModel.getTplId())) {
                    bundle = new Bundle();
                    JZWFListCellModel workFlowListModel = new JZWFListCellModel();
                    workFlowListModel.setTitle(dataLinkModel.getTitle());
                    workFlowListModel.setId(dataLinkModel.getInstanceId());
                    workFlowListModel.setWFTplId(dataLinkModel.getTplId());
                    workFlowListModel.initWithDicData();
                    bundle.putString("title", dataLinkModel.getTitle());
                    bundle.putSerializable("wfListModel", workFlowListModel);
                    bundle.putString("wfTplId", workFlowListModel.getWFTplId());
                    bundle.putString("wfInstanceId", workFlowListModel.getId());
                    intent = new Intent(getContext(), WorkFlowActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

                break;
            }
            case 3: {
                // 报表页面
                if (!TextUtils.isEmpty(dataLinkModel.getTplId())) {
                    intent = new Intent(getContext(), ReportActivity.class);
                    intent.putExtra("title", dataLinkModel.getTitle());
                    intent.putExtra("reportTplId", dataLinkModel.getTplId());
                    intent.putExtra("queryString", dataLinkModel.getQueryString());
                    startActivity(intent);
                }

                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        String script = null;

        switch (v.getId()) {
            case R.id.preBtn: {
                if (enableChangePage) {
                    // Sets the count to the rows before the previous page, e.g. on page 3 with a
                    // page size of 20 it becomes 20, then appends; the flag check keeps the count
                    // untouched while a load is running.
                    int currentPageCount = getCurrentPageNum();
                    int pageSize = JZNetContacts.kListPageSize;
                    int number = currentPageCount - 2;
                    mainView.getReportDataProcessor().setReportDataCount(number * pageSize);
                    changePage();
                }
                break;
            }
            case R.id.nextBtn: {
                // No flag check here, because changePage itself ignores the click while a load is
                // running.
                changePage();
                break;
            }
            case R.id.jumpBtn: {
                // Each entry is 36dp tall, capped at 35% of the screen height, e.g. 30 entries of
                // 108px make 3240px, so on a 1080px screen the height becomes 378.
                if (getPageCount() > 1) {
                    spinerPopWindow.refreshData(pageNames, getCurrentPageNum());
                    int screenHeight = DisplayUtil.getScreenHeight(getContext());
                    int desiredHeight = pageNames.size() * DisplayUtil.dp2px(getContext(), 36);
                    double screenRatio = 0.35;
                    int maxHeight = (int) (screenHeight * screenRatio);
                    if (maxHeight <= desiredHeight) {
                        desiredHeight = maxHeight;
                    }
                    spinerPopWindow.setHeight(desiredHeight);
                    spinerPopWindow.showPopUp(jumpBtn, (int) (DisplayUtil.getScreenHeight(getContext()) * 0.5));
                }
                break;
            }
            case R.id.zoomInBtn: {
                // Both zoom buttons call functions defined by the grid page; they only work once
                // that page has loaded.
                script = String.format("javascript:zoomin()");
                webView.loadUrl(script);
                break;
            }
            case R.id.zoomOutBtn: {
                script = String.format("javascript:zoomout()");
                webView.loadUrl(script);
                break;
            }
            case R.id.fullscreenBtn: {
                // Fullscreen sets FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS on the host window,
                // swaps the icon and hides the toolbar; leaving it reverses each step.
                if (isFulScreen) {
                    WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
                    attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    getActivity().getWindow().setAttributes(attrs);
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                    fullscreenBtn.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_full_scr1));
                    mainView.setToolbarVisible(true);
                } else {
                    WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
                    attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    getActivity().getWindow().setAttributes(attrs);
                    getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                    fullscreenBtn.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_full_scr2));
                    mainView.setToolbarVisible(false);
                }
                isFulScreen = !isFulScreen;
                break;
            }
        }
    }

    /**
     * 修改表格的页数
     */
    private void changePage() {
        // Shows the overlay and clears the flag before the asynchronous append; the done block
        // pushes the new rows into the grid, hides the overlay and allows paging again.
        if (enableChangePage) {
            showLoading();
            enableChangePage = false;
            dataProcessor.appendDataWithFinishedBlock(new JZReportDataProcessor.ReportDataProcesseorDoneBlock() {
                @Override
                public void doneBlock() {
                    loadData();
                    hideLoading();
                    enableChangePage = true;
                }
            });
        }
    }

    public void loadData() {
        // Returns early once onDestroyView has cleared the processor or the WebView, so callbacks
        // that finish late do nothing.
        if (dataProcessor == null || webView == null) {
            return;
        }
        // Sends the rows and the current group field to the page, then enables or disables the
        // previous and next buttons and updates the page label from the recomputed counters.
        String script = String.format("javascript:loadData('%s', '%s', true)", escapeJsString(dataProcessor.getReportData()), escapeJsString(dataProcessor.getCurrentGroupField()));
        webView.loadUrl(script);

        if (getCurrentPageNum() == 1) {
            preBtn.setEnabled(false);
        } else {
            preBtn.setEnabled(true);
        }

        if (getCurrentPageNum() == getPageCount()) {
            nextBtn.setEnabled(false);
        } else {
            nextBtn.setEnabled(true);
        }

        pageTv.setText(String.format("%s/%s", getCurrentPageNum(), getPageCount()));
    }

    public int getPageCount() {
        JZReportDataProcessor dataProcessor = mainView.getReportDataProcessor();
        if (dataProcessor == null) {
            pageCount = 1;
        } else {
            // Rounds the row total up to whole pages, e.g. 45 rows with a limit of 20 give 2 full
            // pages plus 1 for the 5 left, so 3; without a processor the count is 1.
            pageCount = dataProcessor.getTotalReportDataCount() / dataProcessor.getLimit()
                    + (dataProcessor.getTotalReportDataCount() % dataProcessor.getLimit() > 0 ? 1 : 0);
        }
        return pageCount;
    }

    public int getCurrentPageNum() {
        JZReportDataProcessor dataProcessor = mainView.getReportDataProcessor();
        // Page of the last loaded row, rounded up, e.g. 40 loaded rows with a limit of 20 give
        // page 2, and 41 give page 3.
        currentPageNum = dataProcessor.getReportDataCount() / dataProcessor.getLimit() +
                (dataProcessor.getReportDataCount() % dataProcessor.getLimit() > 0 ? 1 : 0);
        return currentPageNum;
    }

    private void showLoading() {
        if (progressLayout != null) {
            progressLayout.show();
        }
    }

    private void hideLoading() {
        if (progressLayout != null) {
            progressLayout.hide();
        }
    }

    private void showDetailTv(String detailString) {
        if (detailTv != null) {
            detailTv.setVisibility(View.VISIBLE);
            detailTv.setText(detailString);
        }
    }

    private void hideDetailTv() {
        if (detailTv != null) {
            detailTv.setVisibility(View.GONE);
        }
    }

    public String getSelectedFiled() {
        return selectedFiled;
    }

    /**
     * Escapes text so that it sits inside a single-quoted JavaScript string in a javascript: URL:
     * backslashes, both quote kinds and CR/LF are escaped, '<' becomes \x3C so no closing script
     * tag can appear, and U+2028/U+2029 are escaped because older JavaScript treats them as line
     * breaks.
     */
    private static String escapeJsString(Object value) {
        // A null value becomes the four letters null inside the quotes, not a JavaScript null.
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length() + 16);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\'':
                    sb.append("\\'");
                    break;
                case '"':
                    sb.append("\\\"");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '<':
                    sb.append("\\x3C");
                    break;
                case '\u2028':
                    sb.append("\\u2028");
                    break;
                case '\u2029':
                    sb.append("\\u2029");
                    break;
                default:
                    sb.append(c);
                    break;
            }
        }
        return sb.toString();
    }

    @Override
    public void onDestroyView() {
        // The WebView is detached from its parent before destroy and the field is nulled, so later
        // clicks and callbacks see null and skip their work.
        if (webView != null) {
            webView.removeAllViews();

            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.setTag(null);
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }

        EventBus.getDefault().unregister(this);
        dataProcessor = null;

        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(JZNotification notification) {

        // Notifications that carry a message UUID are handled only when it matches this
        // processor's UUID; ones without a UUID reach every instance.
        String messageUUID = notification.getMessageUUID();

        if (messageUUID != null) {
            if (!messageUUID.equals(dataProcessor.getMessageUUID())) {
                return;
            }
        }

        switch (notification.getName()) {
            // Sort and group requests store the selected field on the processor, reload from the
            // start, and then push the fresh rows through loadData.
            case "OnASCColumnMenuClick": {
                // 升序
                dataProcessor.setCurrentSort(selectedFiled);
                dataProcessor.setCurrentDir("ASC");
                dataProcessor.reloadDataWithFinishedBlock(new JZReportDataProcessor.ReportDataProcesseorDoneBlock() {
                    @Override
                    public void doneBlock() {
                        loadData();
                    }
                });
                break;
            }
            case "OnDESCColumnMenuClick": {
                // 降序
                dataProcessor.setCurrentSort(selectedFiled);
                dataProcessor.setCurrentDir("DESC");
                dataProcessor.reloadDataWithFinishedBlock(new JZReportDataProcessor.ReportDataProcesseorDoneBlock() {
                    @Override
                    public void doneBlock() {
                        loadData();
                    }
                });
                break;
            }
            case "JZGroupByThisColumn": {
                // 按该列分组
                dataProcessor.setCurrentGroupField(selectedFiled);
                dataProcessor.reloadDataWithFinishedBlock(new JZReportDataProcessor.ReportDataProcesseorDoneBlock() {
                    @Override
                    public void doneBlock() {
                        loadData();
                    }
                });
                break;
            }
            case "onFreezeColumnClick": {
                // 锁定或解锁该列
                if (lockedListDic.get(selectedFiled) != null) {
                    lockedListDic.remove(selectedFiled);
                    mainView.setMoreMenuFirstItemTitle(getString(R.string.freezeThisColumn));
                } else {
                    lockedListDic.put(selectedFiled, selectedFiled);
                    mainView.setMoreMenuFirstItemTitle(getString(R.string.thawThisColumn));
                }
                String script = String.format("javascript:lock('%s')", escapeJsString(selectedFiled));
                webView.loadUrl(script);
                break;
            }
        }
    }
}
