/*
 * Shows a chart page in a WebView for one report template and feeds it the report's query and an
 * access token. initData looks up the JZReportDataProcessor registered in GlobalVariable under the
 * "reportTplId" argument and enables JavaScript and zoom. It then copies the OkHttp session
 * cookies into the WebView's CookieManager and loads the chart page from the base URL. When the
 * page finishes loading, it calls the page's getEchart with the template id and the processor's
 * query string, and the page calls back getToken on the MOBILE bridge object. onDestroyView
 * destroys the WebView and drops the processor.
 */
package com.prinonor.bpm.functionNavigation.report.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.prinonor.bpm.BaseFragment;
import com.prinonor.bpm.R;
import com.prinonor.bpm.common.GlobalVariable;
import com.prinonor.bpm.common.dataModels.TokenBean;
import com.prinonor.bpm.common.net.RetrofitFactory;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.functionNavigation.report.dataModels.JZReportDataProcessor;
import com.prinonor.bpm.functionNavigation.report.ui.view_interface.LandscapeMainView;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZNetContacts;
import com.prinonor.bpm.utils.TokenUtil;
import com.prinonor.bpm.utils.okhttp.cookie.SimpleCookieJar;
import com.prinonor.bpm.utils.okhttp.exception.ApiException;

import java.util.Map;

import okhttp3.OkHttpClient;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReportChartFragment extends BaseFragment {

    /**
     * 所在的主框架
     */
    private LandscapeMainView mainView;

    /**
     * Shared processor from GlobalVariable; it is null when nothing is registered for the template
     * id, and then the chart is never asked to render.
     */
    private JZReportDataProcessor dataProcessor;
    private String currentGraphId;

    public void setMainView(LandscapeMainView mainView) {
        this.mainView = mainView;
    }

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.progressBar)
    CustomProgressLayout progressLayout;

    private String urlString = "https://resources.example/APP/mobileAppHtmls/mobileReportChart.html";

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_report_chart;
    }

    @Override
    protected void initData(View view) {
        // The "reportTplId" argument is both the key into GlobalVariable.reportDataProcessorMap
        // and the first argument passed to the page's getEchart.
        String reportTplId = getArguments().getString("reportTplId");
        dataProcessor =  GlobalVariable.reportDataProcessorMap.get(reportTplId);

        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDefaultTextEncodingName("UTF-8");
        // Lets page scripts open windows without a user gesture; built-in zoom gestures work while
        // the on-screen zoom buttons stay hidden.
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setDisplayZoomControls(false);

        MyJavaScriptInterface jsInterface = new MyJavaScriptInterface();
        // Exposes MyJavaScriptInterface to page scripts as the global MOBILE object; only its
        // @JavascriptInterface method getToken can be called from the page.
        webView.addJavascriptInterface(jsInterface, "MOBILE");

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress 100 means the page is fully loaded; any lower value shows the spinner
                // again, so it reappears if the page navigates.
                if (newProgress == 100) {
                    hideLoading();
                } else {
                    showLoading();
                }

            }
        });

        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (dataProcessor == null) {
                    return;
                }
                // Both values are placed in single-quoted JS string literals; for example, id 12
                // and query a=1 give javascript:getEchart('12','a=1').
                String str = String.format("javascript:getEchart('%s','%s')", reportTplId, dataProcessor.getQueryString());
                webView.loadUrl(str);
            }
        });

        String url = JZNetContacts.getBaseUrl() + "/chart-mobile.html";

        // Cookies are copied before loadUrl so that the first page request already carries the
        // app's session.
        syncCookie(JZNetContacts.getBaseUrl(), webView);

        webView.loadUrl(url);

    }

    /**
     * Copies every cookie that OkHttp's SimpleCookieJar holds for the base host into the WebView's
     * CookieManager under url, after removing session cookies. Any failure, including a
     * ClassCastException when the jar is not a SimpleCookieJar, is logged and swallowed, and the
     * page then loads without those cookies.
     */
    private void syncCookie(String url, WebView webView) {

        try {
            //synchronize the cookie to webview
            CookieSyncManager.createInstance(webView.getContext());
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeSessionCookie();

            //同步cookie
            OkHttpClient client = RetrofitFactory.getHttpClient();
            SimpleCookieJar cookieJar = (SimpleCookieJar) client.cookieJar();

            Map<String, String> cookieAllMap = cookieJar.loadForHost(JZNetContacts.getBaseUrl());

            // Only the map's values are used, each passed whole as a cookie string; the keys are
            // ignored.
            for (Map.Entry<String, String> en: cookieAllMap.entrySet()) {
                cookieManager.setCookie(url, en.getValue());
            }

            CookieSyncManager.getInstance().sync();
        } catch (Exception ex) {
            ex.printStackTrace();
            JZLogUtils.e(getClass().getSimpleName(), ex);
        }

    }


    public String getCurrentGraphId() {
        return currentGraphId;
    }

    @Override
    public void onDestroyView() {
        // Destroying the WebView ends its page and script work before the view hierarchy is torn
        // down; dataProcessor is dropped so this fragment no longer holds the shared processor.
        if (webView != null) {
            webView.destroy();
        }

        dataProcessor = null;

        super.onDestroyView();
    }

    /**
     * Both helpers are null-checked, so a progress callback that arrives after the bound views are
     * cleared does nothing.
     */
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

    /**
     * Bridge object reachable from page scripts as MOBILE. Its methods run on a WebView background
     * thread, not the main thread, so each path below moves its webView calls onto the main
     * thread.
     */
    public class MyJavaScriptInterface {


        /**
         * With isReload false, hands the page the stored access token; with true, first refreshes
         * the token through Retrofit and hands over the new one. Either way the token reaches the
         * page through its setToken function, and nothing happens if the fragment has no activity.
         */
        @JavascriptInterface
        public void getToken(boolean isReload) {

            Activity activity = getActivity();
            if (activity == null) {
                return;
            }

            if (isReload) {
                //token过期的话，先刷新
                if (JZCommonUtil.isDadayunMarketApp()) {
                    return;
                }
                else {
                    String refreshToken = TokenUtil.getRefreshToken(getContext());
                    // bindToLifecycle ties the subscription to the fragment's lifecycle; the
                    // request runs on the io scheduler and results arrive on the main thread,
                    // where webView may be used.
                    RetrofitFactory.getInstance().refreshTokenAsync(refreshToken)
                            .compose(bindToLifecycle())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<TokenBean>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    JZLogUtils.e(getSimpleName(), e);
                                    if(e instanceof ApiException){
                                        int statusCode = ((ApiException)e).getStatusCode();
                                        // Only 400 and 401 are treated as a rejected refresh
                                        // token, and other errors are only logged. The
                                        // force-to-login broadcast asks the app to go back to
                                        // login and passes whether experience mode is on as
                                        // freeAccount.
                                        if(statusCode == 400 || statusCode == 401){

                                            JZLogUtils.e(getSimpleName(), "刷新Token失败，需要重新登录");
                                            //如果出现刷新token失败的错误，触发退到登录界面
                                            Intent intent = new Intent();
                                            intent.setAction("com.jz.bpm.FORCE_TO_LOGIN");
                                            intent.putExtra("freeAccount", JZNetContacts.isExperienceMode());
                                            getContext().sendBroadcast(intent);
                                        }
                                    }
                                }

                                @Override
                                public void onNext(TokenBean tokenBean) {
                                    // The new token is saved first and then read back through
                                    // TokenUtil, so the page gets whatever was stored.
                                    TokenUtil.saveToken(getContext(), tokenBean);

                                    String token = TokenUtil.getAccessToken(getContext());
                                    String str = "javascript:setToken('" + token + "')";
                                    webView.loadUrl(str);
                                }
                            });

                }
            }
            else {
                // Skips posting work to an activity that is already destroyed.
                if (activity.isDestroyed()) {
                    return;
                }

                //不用刷新，直接返回
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String token = TokenUtil.getAccessToken(getContext());
                        // When the same JZCommonUtil check is true, the token becomes null, and
                        // string concatenation then produces setToken('null').
                        if (JZCommonUtil.isDadayunMarketApp()) {
                            token = null;
                        }

                        // For a token abc this yields javascript:setToken('abc').
                        String str = "javascript:setToken('" + token + "')";
                        webView.loadUrl(str);
                    }
                });
            }


        }

    }
}
