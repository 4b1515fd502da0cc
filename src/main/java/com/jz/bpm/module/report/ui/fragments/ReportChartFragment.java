package com.jz.bpm.module.report.ui.fragments;

import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jz.bpm.R;
import com.jz.bpm.common.base.fragment.JZBaseDialogFragment;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZNetRequestListener;
import com.jz.bpm.component.model.FocusAddPositionModel;
import com.jz.bpm.component.model.FocusCancelPositionModel;
import com.jz.bpm.component.model.FocusCheckIsModel;
import com.jz.bpm.module.report.JZReportBusiness;
import com.jz.bpm.util.StringUtil;

public class ReportChartFragment extends JZBaseDialogFragment implements JZNetRequestListener {

    /**
     * Page that defines drawReportChart; the function is only called from onPageFinished, so it
     * exists by the time it is invoked.
     */
    private static final String CHART_URL = "file:///android_asset/JZHtmlFunctions/mobileReportChart.html";

    WebView mChartWebView;
    WebSettings mChartWebSettings;

    MenuItem mFocusMenuItem;//关注按钮

    Toolbar mToolbar;
    JZReportBusiness mReportBusiness;
    //关注
    String gId;
    /**
     * Chooses between cancel and add when the follow item is tapped; it stays false until a
     * response arrives, so a tap before any check response sends an add request.
     */
    boolean isFocus;//关注状态
    //关注数据模型
    protected FocusAddPositionModel mFocusAddPositionModel;
    protected FocusCancelPositionModel mFocusCancelPositionModel;
    protected FocusCheckIsModel mFocusCheckIsModel;

    public static ReportChartFragment newInstance(String reportTplId) {
        ReportChartFragment fragment = new ReportChartFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", reportTplId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
        // The registry may have no entry for the id; the menu handler and onPageFinished check for
        // null before using the report.
        mReportBusiness = (JZReportBusiness) GlobalVariable.findBusinessById.get(getArguments().getString("id"));

        mFocusAddPositionModel = new FocusAddPositionModel(getActivity(), this);
        mFocusCancelPositionModel = new FocusCancelPositionModel(getActivity(), this);
        mFocusCheckIsModel = new FocusCheckIsModel(getActivity(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mView = inflater.inflate(R.layout.fragment_report_chart, container, false);
        mToolbar = (Toolbar) mView.findViewById(R.id.toolbar);
        mToolbar.setTitle("图表");
        mToolbar.setBackgroundColor(getResources().getColor(R.color.report_color));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mToolbar.inflateMenu(R.menu.focus_menu);
        mFocusMenuItem = mToolbar.getMenu().findItem(R.id.action_focus);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.action_focus && mReportBusiness != null) {
                    if (isFocus) {//关注了
                        cancelFocus();
                    } else {//未关注
                        addFcous();
                    }
                }
                return false;
            }
        });
        mChartWebView = (WebView) mView.findViewById(R.id.webView);
        mChartWebSettings = mChartWebView.getSettings();
        // JavaScript must be on, both for the page itself and for the javascript: URL built in
        // drawReportChart.
        mChartWebSettings.setJavaScriptEnabled(true);
        mChartWebSettings.setDefaultTextEncodingName("UTF-8");
        mChartWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mChartWebSettings.setUseWideViewPort(true);
        mChartWebSettings.setBuiltInZoomControls(true);

        mChartWebView.setWebChromeClient(new WebChromeClient() {
        });

        mChartWebView.setWebViewClient(new ChartViewClient());

        // Loading the page triggers ChartViewClient.onPageFinished, which draws the chart, so the
        // data is never pushed into an unloaded page.
        mChartWebView.loadUrl(CHART_URL);

        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Runs initData on both strings, then embeds them as single-quoted arguments in a javascript:
     * URL, with null and true as the last two arguments.
     */
    private void drawReportChart() {
        String datas = mReportBusiness.getCharData();
        String reportTpl = mReportBusiness.getTplData();
        datas = initData(datas);
        reportTpl = initData(reportTpl);

        // Because initData has already replaced every single quote, the data cannot end the quoted
        // literal early; for example, chart data a'b is passed as a@#@b.
        String jsString = "javascript:drawReportChart('" + datas + "','" + reportTpl + "',null,true)";
        mChartWebView.loadUrl(jsString);
    }

    /**
     * 检查关注状态
     */
    private void isFocus() {
        // The add, cancel and check requests all send the same four values in the same order, so a
        // follow made here matches the state that the check returns.
        mFocusCheckIsModel.getData("4", mReportBusiness.getmId(), mReportBusiness.getmInstanceId(), gId);
    }

    /**
     * 添加关注
     */
    private void addFcous() {
        mFocusAddPositionModel.getData("4", mReportBusiness.getmId(), mReportBusiness.getmInstanceId(), gId);
    }

    /**
     * 取消关注
     */
    private void cancelFocus() {
        mFocusCancelPositionModel.getData("4", mReportBusiness.getmId(), mReportBusiness.getmInstanceId(), gId);
    }

    /**
     * 更新关注菜单item状态
     *
     * @param isFocus 是否已关注
     */
    private void updateMenuItem(boolean isFocus) {
        if (mFocusMenuItem != null) {
            mFocusMenuItem.setIcon(isFocus ? R.drawable.jz_icon_focus_3 : R.drawable.jz_icon_focus_2);
        }
    }

    private class ChartViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // scheme://host/action?parameters
            Uri uri = Uri.parse(url);
            String scheme = uri.getHost();
            if (scheme.equals("")) {

                // Returning false for an empty host lets the WebView load the URL itself; any
                // other host is consumed here even if it is not a focus command.
                return false;
            } else {
                if (url.startsWith("command://focus#")) {
                    gId = url.replace("command://focus#", "");
                    isFocus();
                }
                return true;
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            // 处理证书问题
            handler.cancel();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // 页面加载完毕，开始加载数据
            super.onPageFinished(view, url);
            if (mReportBusiness != null) {
                drawReportChart();
            } else {
                StringUtil.showToast(view.getContext(), "数据有误,请重试");
            }
        }
    }

    private String initData(String text) {
        if (text == null) {
            return "";
        }
        return text
                .replaceAll("\\\\", "\\\\\\\\")
                .replaceAll("\"", "\\\\\"")
                .replaceAll("'", "@#@");
    }

    @Override
    public void onDownLoadComplete(String reqsName, EventOrder order) {
        if (reqsName.equals(FocusCancelPositionModel.class.getSimpleName())) {
            isFocus = false;
            updateMenuItem(isFocus);
        } else if (reqsName.equals(FocusAddPositionModel.class.getSimpleName())) {
            isFocus = true;
            updateMenuItem(isFocus);
        } else if (reqsName.equals(FocusCheckIsModel.class.getSimpleName())) {
            isFocus = (boolean) order.getValue();
            updateMenuItem(isFocus);
        }
    }
}
