/*
 * Shows one report chart in a WebView. It builds or reuses a report data processor, asks it for
 * graph data, and only when that finishes loads a fixed HTML page. When the page has finished
 * loading, it calls the page's JavaScript function drawReportChart with the graph data, the
 * template data and an optional graph id. A progress layout tracks the page's load progress.
 * onDestroy detaches and destroys the WebView and unbinds the ButterKnife views.
 */
package com.prinonor.bpm.functionNavigation.report.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.common.GlobalVariable;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.functionNavigation.report.dataModels.JZReportDataProcessor;
import com.prinonor.bpm.utils.JZCommonUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

@Deprecated
public class ReportChartActivity extends BaseActivity{

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.progressBar)
    CustomProgressLayout progressLayout;
    @BindView(R.id.titleTv)
    TextView titleTv;
    private Unbinder bind;
    private JZReportDataProcessor dataProcessor;
    private String graphId = "";
    /**
     * Not read or written anywhere in this class.
     */
    private boolean isFocus;

    /**
     * The only URL the WebViewClient lets load inside the view. The comparison is an exact string
     * match.
     */
    private String urlString = "https://reports.example/APP/mobileAppHtmls/mobileReportChart.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_chart);
        this.bind = ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_black_16dp);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        WebSettings webSettings = webView.getSettings();
        // JavaScript must be on for the drawReportChart call that runs after the page loads.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Only a value of exactly 100 hides the indicator. Every other progress update
                // shows it again.
                if(newProgress == 100){
                    hideLoading();
                }else {
                    showLoading();
                }
            }
        });
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if(url.equals(urlString)){
                    return false;
                }else{
                    try {
                        // If decoding fails, the exception is printed and the raw URL is kept.
                        url = URLDecoder.decode(url, "UTF-8");
                    }catch(UnsupportedEncodingException e){
                        e.printStackTrace();
                    }
                    if (url.startsWith("command://")) {
                        url.substring(url.indexOf("command://") + 10);
                    }
                    return true;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                String js = "";
                // When graphId passes checkNotNull it is passed as the third argument. Otherwise
                // an empty string is passed, so the page draws without a specific graph id. All
                // values are placed inside single-quoted JavaScript string literals.
                if(JZCommonUtil.checkNotNull(graphId)){
                    js = String.format("javascript:drawReportChart('%s','%s','%s',true)",dataProcessor.getGraphData(), dataProcessor.getReportTplData(), graphId);
                }else{
                    js = String.format("javascript:drawReportChart('%s','%s','',true)",dataProcessor.getGraphData(), dataProcessor.getReportTplData());
                }
                // The null check matters because onDestroy sets webView to null, and a callback
                // could still arrive after that.
                if(webView != null) {
                    webView.loadUrl(js);
                }

            }
        });

        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        titleTv.setText(title);
        String reportTplId = intent.getStringExtra("reportTplId");
        String reportInstanceId = intent.getStringExtra("reportInstanceId");
        String queryString = intent.getStringExtra("queryString");
        // Replaces the "" default, so graphId is null when the intent has no "graphId" extra.
        this.graphId = intent.getStringExtra("graphId");

        // A processor cached for this template id is reused as it is, keeping its own instance id
        // and query string. A new one gets the intent's values and is not stored in the map here.
        dataProcessor = GlobalVariable.reportDataProcessorMap.get(reportTplId);
        if(dataProcessor == null){
            dataProcessor = new JZReportDataProcessor();
            dataProcessor.setReportTplId(reportTplId);
            dataProcessor.setReportInstanceId(reportInstanceId);
            dataProcessor.setQueryString(queryString);
        }
        // The page is loaded only after the graph data is ready, so onPageFinished can read it
        // from the processor.
        dataProcessor.getGraphDataWithFinishedDoneBlock(new JZReportDataProcessor.ReportDataProcesseorDoneBlock() {
            @Override
            public void doneBlock() {
                loadWebView();
            }
        });
    }

    private void loadWebView() {
        webView.loadUrl(urlString);
    }


    private void showLoading(){
        if(progressLayout != null){
            progressLayout.show();
        }
    }

    private void hideLoading(){
        if(progressLayout != null){
            progressLayout.hide();
        }
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // The WebView is removed from its parent before destroy. The field is then nulled so later
        // callbacks skip it, and the ButterKnife views are unbound last.
        if(webView != null) {
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.setTag(null);
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }
        this.bind.unbind();
    }

    private void setFocus(boolean focus){
    }
}
