/*
 * Shows a web page from a URL in a WebView and loads it only once, the first time the fragment is
 * both created and visible. While the page starts, finishes or fails, it switches between a
 * loading panel, the page and an error panel. The WebView client sends links carrying an
 * openReport&& or openFile&& marker to native handlers, which start ReportActivity or download and
 * open a file. It also fetches some GET requests to the app's own host itself, so that they carry
 * the stored token. Page script reaches the fragment through the MOBILE bridge to hide the loading
 * panel or ask for an access token, which is sent back by calling the page's setToken function.
 * Before each load, the OkHttp cookies for the base URL are copied into the WebView cookie store.
 */
package com.prinonor.bpm.myJobsActions.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;
import com.prinonor.bpm.BaseFragment;
import com.prinonor.bpm.R;
import com.prinonor.bpm.common.dataModels.TokenBean;
import com.prinonor.bpm.common.net.RetrofitFactory;
import com.prinonor.bpm.common.service.JZDataService;
import com.prinonor.bpm.customViews.RecyclerViewFitWebView;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZAttachmentsModel;
import com.prinonor.bpm.functionNavigation.report.ui.activity.ReportActivity;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZFileUtils;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZNetContacts;
import com.prinonor.bpm.utils.TokenUtil;
import com.prinonor.bpm.utils.control.ToastControl;
import com.prinonor.bpm.utils.okhttp.cookie.SimpleCookieJar;
import com.prinonor.bpm.utils.okhttp.exception.ApiException;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PortalFragment extends BaseFragment {
    private WebView webView;
    public LinearLayout webStarted;
    public LinearLayout webViewError;
    public View line;

    private String url;
    /**
     * isViewCreated is set in onActivityCreated and isVisibleToUser follows the pager visibility
     * hint. isDataLoaded stops tryLoadData from loading twice. onDestroyView clears isViewCreated
     * and isDataLoaded so that a recreated view loads again.
     */
    private boolean isViewCreated, isVisibleToUser, isDataLoaded;

    /**
     * initData reads both arguments back. objectType 3 keeps the loading panel up after
     * onPageFinished and leaves it to the page's jsHideLoading call.
     */
    public static PortalFragment newInstance(String url, int objectType) {
        PortalFragment fragment = new PortalFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putInt("objectType", objectType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_portal;
    }

    @Override
    protected void initData(View root) {
        JZLogUtils.i("PAGER", "fragment initData");

        url = (String) getArguments().get("url");
        // The cast and unboxing need the objectType argument, which newInstance always sets.
        int objectType = (Integer) getArguments().get("objectType");
        JZLogUtils.d("url is " + url + ", objectType: " + objectType);

        webStarted = root.findViewById(R.id.web_started);
        webViewError = root.findViewById(R.id.webview_error);
        line = root.findViewById(R.id.v_line);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The WebView is built in code and appended as the last child of root, so root must be a
        // LinearLayout. The WebView fills the parent's width and wraps its content's height.
        webView = new RecyclerViewFitWebView(getContext());
        webView.setLayoutParams(layoutParams);
        ((LinearLayout) root).addView(webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setUseWideViewPort(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        // Passing true also clears the disk cache, so each new view fetches the page instead of
        // reusing files cached by an earlier WebView.
        webView.clearCache(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        MyJavaScriptInterface mjsi = new MyJavaScriptInterface(getActivity());
        // Page script calls the MyJavaScriptInterface methods through a global object named
        // MOBILE, for example MOBILE.jsHideLoading().
        webView.addJavascriptInterface(mjsi, "MOBILE");

        webView.removeAllViews();

        // The loading panel stays up until onPageFinished or jsHideLoading. The page itself is
        // loaded later, by refresh through tryLoadData.
        showLoading();

        webViewError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the error panel reloads the fragment's URL, and onPageStarted then
                // switches back to the loading panel.
                webView.loadUrl(url);
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // For objectType 3 the page reports that it is ready by calling
                // MOBILE.jsHideLoading instead.
                if (objectType != 3) {
                    hideLoading();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showLoading();
            }

            // The default WebViewClient implementation of this overload forwards to the String
            // overload below, so both paths reach the same routing.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links with the openReport&& or openFile&& marker are handled natively and never
                // navigated to. Any other URL loads in this same WebView. Because every case
                // returns true, no link is handed to another app.
                if (!TextUtils.isEmpty(url) && url.contains("openReport&&")) {
                    onOpenReport(url);
                } else if (!TextUtils.isEmpty(url) && url.contains("openFile&&")) {
                    onOpenFile(url);
                } else {
                    view.loadUrl(url);
                }

                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // A reported load failure replaces the loading panel with the error panel, which
                // retries when tapped.
                super.onReceivedError(view, errorCode, description, failingUrl);
                hideLoading();
                showError();
            }

            // GET requests to /WebCustom, /CustomRes or OpenFile on an app host are fetched here so
            // they carry the stored token as Authorization. Returning null after a failure lets
            // the WebView load the request itself.
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                String strUrl = request.getUrl().toString();
                if (TextUtils.isEmpty(strUrl)) {
                    return super.shouldInterceptRequest(view, request);
                }

                // The path parts are matched as substrings anywhere in the URL, so the isAppHost
                // check is what limits which requests get the token.
                if ((strUrl.contains("/WebCustom") ||
                        strUrl.contains("/CustomRes") ||
                        strUrl.contains("OpenFile")) && isAppHost(strUrl)
                        && "GET".equalsIgnoreCase(request.getMethod())) {
                    JZLogUtils.d("dataBoardFragment", "put Authorization");
                    Map<String, String> requestHeaders = request.getRequestHeaders();
                    String token = TokenUtil.getToken(getContext());
                    // The token is added to the page's own request headers, and the loop below
                    // copies them onto the new connection.
                    requestHeaders.put("Authorization", token);
                    try {
                        URL url = new URL(strUrl);
                        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                        urlConnection.setRequestProperty("Accept-Charset", "utf-8");
                        urlConnection.setRequestProperty("contentType", "utf-8");
                        for (Map.Entry<String, String> entry : requestHeaders.entrySet()) {
                            urlConnection.setRequestProperty(entry.getKey(), entry.getValue());
                        }
                        // Only GET requests get here, so the replay keeps the method.
                        urlConnection.setRequestMethod("GET");
                        String contentEncoding;
                        // getContentEncoding is the first call that sends the request, so every
                        // header must be set before it. When the server sends no Content-Encoding,
                        // the platform's default charset name is used as the response encoding.
                        if (urlConnection.getContentEncoding() != null) {
                            contentEncoding = urlConnection.getContentEncoding();
                        } else {
                            contentEncoding = Charset.defaultCharset().displayName();
                        }
                        // WebResourceResponse needs only the MIME type. For example, "text/html;
                        // charset=utf-8" becomes "text/html; " after the first replace, and
                        // "text/html" after the semicolon is removed and the string trimmed.
                        String contentType = urlConnection.getContentType();      //获取ContentType
                        if (contentType.toLowerCase().contains("charset=utf-8")) {          //去掉charset
                            contentType = contentType.replaceAll("(?i)charset=utf-8", "");
                        }
                        if (contentType.contains(";")) {
                            contentType = contentType.replaceAll(";", "").trim();
                        }
                        // An HTTP error status throws here and goes to the catch below.
                        InputStream is = urlConnection.getInputStream();
                        WebResourceResponse response = new WebResourceResponse(contentType, contentEncoding, is);
                        return response;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    }
                }

                return super.shouldInterceptRequest(view, request);
            }
        });

    }


    /**
     * Hosts are compared case-insensitively, and scheme, port and path are ignored. A target
     * counts as the app's if its host equals the host of the configured base URL or of this
     * fragment's own URL. A string with no parsable host returns false.
     */
    private boolean isAppHost(String target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        }
        String host = Uri.parse(target).getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        String baseUrl = JZNetContacts.getBaseUrl();
        if (!TextUtils.isEmpty(baseUrl) && host.equalsIgnoreCase(Uri.parse(baseUrl).getHost())) {
            return true;
        }
        return !TextUtils.isEmpty(url) && host.equalsIgnoreCase(Uri.parse(url).getHost());
    }

    /**
     * 打开报表
     */
    private void onOpenReport(String url) {
        // The payload sits between the markers &&_(_&& and &&_)_&&, and the lazy group takes the
        // first such span. It is parsed as a JSON object of strings. reportId is required to start
        // ReportActivity, and queryCondition is URL-decoded and passed as queryString, or left
        // empty when the key is absent. Malformed JSON is logged and nothing opens.
        Pattern compile = Pattern.compile("\\&\\&_\\(_\\&\\&(.*?)\\&\\&_\\)_\\&\\&");
        Matcher matcher = compile.matcher(url);
        String reportId = "";
        String queryCondition = "";
        if (matcher.find()) {
            url = matcher.group(1);
            if (!TextUtils.isEmpty(url)) {
                try {
                Map<String, String> stringMap = JZCommonUtil.getGson().fromJson(url, new TypeToken<HashMap<String, String>>() {
                }.getType());
                if (stringMap != null) {
                    if (stringMap.containsKey("reportId")) {
                        reportId = stringMap.get("reportId");
                    }
                    if (stringMap.containsKey("queryCondition")) {
                        queryCondition = URLDecoder.decode(stringMap.get("queryCondition"));
                    }

                    if (!TextUtils.isEmpty(reportId)) {
                        Intent intent = new Intent(getContext(), ReportActivity.class);
                        intent.putExtra("reportTplId", reportId);
                        intent.putExtra("queryString", queryCondition);
                        intent.putExtra("isShowTempFelder", false);
                        startActivity(intent);
                    }
                }
                } catch (Exception e) {
                    JZLogUtils.e(getSimpleName(), e);
                }
            }
        }
    }

    private void onOpenFile(String url) {
        // Uses the same marker pattern as onOpenReport. Here the whole captured payload is
        // URL-decoded as UTF-8 before Gson reads it into a JZAttachmentsModel, which JZDataService
        // then downloads.
        Pattern compile = Pattern.compile("\\&\\&_\\(_\\&\\&(.*?)\\&\\&_\\)_\\&\\&");
        Matcher matcher = compile.matcher(url);

        if (matcher.find()) {
            url = matcher.group(1);
            if (!TextUtils.isEmpty(url)) {
                try {
                    url = URLDecoder.decode(url, "UTF-8");
                    JZAttachmentsModel attachmentsModel = JZCommonUtil.getGson().fromJson(url, JZAttachmentsModel.class);
                    if (attachmentsModel == null){
                        return;
                    }
                    JZDataService.getInstanse().downloadPortalConfigurationFile(getActivity(), attachmentsModel, new JZDataService.DownloadFileListener() {
                        @Override
                        public void onLoad(boolean success, String filePath) {
                            // If the download fails or reports a null path, a toast is shown.
                            // Otherwise the file is opened under the model's full file name.
                            if (success && filePath != null) {
                                JZFileUtils.openFile(getActivity(), new File(filePath.toString()), attachmentsModel.getFileFullName());
                            } else {
                                ToastControl.showToast(getActivity(), "下载失败!");
                            }
                        }
                    });
                } catch (Exception e) {
                    JZLogUtils.e(getSimpleName(), e);
                }
            }
        }
    }

    /**
     * The visibility hint can arrive before or after onActivityCreated. Both call tryLoadData, and
     * the first call that finds both flags set does the load.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        tryLoadData();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewCreated = true;
        tryLoadData();
    }

    /**
     * Loads at most once per view. For example, if the hint turns true before the view exists,
     * nothing happens; onActivityCreated then loads, and later visibility changes are ignored
     * until onDestroyView resets the flags.
     */
    public void tryLoadData() {
        if (isViewCreated && isVisibleToUser && !isDataLoaded) {
            refresh();
            isDataLoaded = true;
        }
    }

    /**
     * After each of these three helpers, exactly one of the WebView, loading panel and error panel
     * is visible.
     */
    public void showLoading() {
        webView.setVisibility(View.GONE);
        webStarted.setVisibility(View.VISIBLE);
        webViewError.setVisibility(View.GONE);
    }

    public void hideLoading() {
        webView.setVisibility(View.VISIBLE);
        webStarted.setVisibility(View.GONE);
        webViewError.setVisibility(View.GONE);
    }

    public void showError() {
        webView.setVisibility(View.GONE);
        webStarted.setVisibility(View.GONE);
        webViewError.setVisibility(View.VISIBLE);
    }

    /**
     * Drops session cookies, then copies the cookies the OkHttp client holds for the base URL into
     * the WebView cookie store under the given URL, passing each map value as a whole cookie
     * string. The cast needs the client's cookie jar to be a SimpleCookieJar. Any failure is
     * logged, and the load goes ahead without cookies.
     */
    private void syncCookie(String url, WebView webView) {
        try {
            CookieSyncManager.createInstance(webView.getContext());
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeSessionCookie();
            //从okhttp中取出cookie，然后来设置到webview中
            SimpleCookieJar cookieJar = (SimpleCookieJar) RetrofitFactory.getHttpClient().cookieJar();
            final Map<String, String> cookies = cookieJar.loadForHost(JZNetContacts.getBaseUrl());
            for (Map.Entry<String, String> entry : cookies.entrySet()) {
                cookieManager.setCookie(url, entry.getValue());
            }
            // CookieSyncManager.getInstance works only after createInstance above has run.
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
            e.printStackTrace();
            JZLogUtils.e(getClass().getSimpleName(), e);
        }
    }

    /**
     * The WebView is blanked first so the old page disappears behind the loading panel. With no
     * URL, the fragment stays on the loading panel. Cookies are synced before the real load so the
     * first request carries them.
     */
    @Override
    public void refresh() {
        webView.loadUrl("about:blank");
        showLoading();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        syncCookie(JZNetContacts.getBaseUrl(), webView);
        webView.loadUrl(url);
    }

    public class MyJavaScriptInterface {
        private Activity context;

        MyJavaScriptInterface(Activity context) {
            this.context = context;
        }

        @JavascriptInterface
        public void jsHideLoading() {
            JZLogUtils.i("Gerald", "jsHideLoading---------------------------");
            if (context == null || context.isDestroyed()) {
                return;
            }
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                }
            });
        }

        /**
         * Without force, the stored access token is sent through javascript:setToken('...'), but
         * only while the WebView's current URL is on an app host. When isDadayunMarketApp is true,
         * the text null is sent instead. With force, the refresh token is exchanged on the io
         * scheduler, the result is saved, and the new access token is sent the same way.
         */
        @JavascriptInterface
        public void getToken(boolean force) {
            if (!force) {
                if (context == null || context.isDestroyed()) {
                    return;
                }
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (webView == null || !isAppHost(webView.getUrl())) {
                            return;
                        }
                        String token = TokenUtil.getAccessToken(context);
                        String url = "javascript:setToken('" + (JZCommonUtil.isDadayunMarketApp() ? null : token) + "')";
                        webView.loadUrl(url);
                    }
                });
            } else {
                if (JZCommonUtil.isDadayunMarketApp()) {
                    return;
                }
                String refreshToken = TokenUtil.getRefreshToken(context);
                Observable<TokenBean> observable = RetrofitFactory.getInstance().refreshTokenAsync(refreshToken);
                observable.compose(bindToLifecycle())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<TokenBean>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                JZLogUtils.e(getSimpleName(), e);
                                // Only an ApiException with status 400 or 401 broadcasts
                                // FORCE_TO_LOGIN with the experience-mode flag. Other errors, such
                                // as network failures, are only logged.
                                if (e instanceof ApiException) {
                                    int code = ((ApiException) e).getStatusCode();
                                    if (code == 400 || code == 401) {
                                        JZLogUtils.e(getSimpleName(), "刷新Token失败，需要重新登录");
                                        Intent intent = new Intent();
                                        intent.setAction("com.jz.bpm.FORCE_TO_LOGIN");
                                        intent.putExtra("freeAccount", JZNetContacts.isExperienceMode());
                                        context.sendBroadcast(intent);
                                    }
                                }
                            }

                            @Override
                            public void onNext(TokenBean tokenBean) {
                                TokenUtil.saveToken(context, tokenBean);
                                // The new tokens are saved even if the page has since left the app
                                // host; only the push to the page is skipped.
                                if (webView == null || !isAppHost(webView.getUrl())) {
                                    return;
                                }
                                String token = TokenUtil.getAccessToken(context);
                                String url = "javascript:setToken('" + token + "')";
                                webView.loadUrl(url);
                            }
                        });
            }
        }
    }

    /**
     * Resets the lazy-load flags, then detaches and destroys the WebView. Setting the field to
     * null makes later getToken callbacks return early.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
        isDataLoaded = false;
        if (webView != null) {
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.setTag(null);
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }
    }
}
