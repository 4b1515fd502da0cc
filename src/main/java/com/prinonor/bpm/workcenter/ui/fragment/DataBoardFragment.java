/*
 * Hosts one WebView that shows the page at the URL given in the fragment arguments, and loads it
 * the first time the fragment becomes visible after its view exists. A custom WebViewClient
 * switches between three screen states (loading, page shown, error) through showLoading,
 * hideLoading and showError. It also turns specially marked link URLs into opening a report screen
 * or downloading and opening a file. GET requests for certain paths on the base host are fetched
 * again through HttpURLConnection with an Authorization token added. Page scripts reach the app
 * through the MOBILE JavaScript interface to hide the loader or to receive a current or refreshed
 * access token.
 */
package com.prinonor.bpm.workcenter.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prinonor.bpm.BaseFragment;
import com.prinonor.bpm.R;
import com.prinonor.bpm.common.dataModels.TokenBean;
import com.prinonor.bpm.common.net.RetrofitFactory;
import com.prinonor.bpm.common.service.JZDataService;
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

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DataBoardFragment extends BaseFragment {
    private WebView webView;
    private String url;
    /**
     * Set true in onActivityCreated and false in onDestroyView; setUserVisibleHint checks it so
     * refresh never runs before the WebView has been created.
     */
    private boolean isViewInitFinished;
    /**
     * Keeps the page from reloading every time the fragment becomes visible again; it is cleared
     * with the view in onDestroyView.
     */
    private boolean hasLoadBefore;
    public LinearLayout webStarted;
    public LinearLayout webViewError;
    public View line;

    /**
     * objectType is only compared with 3, in onPageFinished: for 3 the loader stays up after the
     * page finishes, until the page's script calls jsHideLoading.
     */
    public static DataBoardFragment newInstance(String url, int objectType) {
        DataBoardFragment databoardFragment = new DataBoardFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putInt("objectType",objectType);
        databoardFragment.setArguments(args);
        return databoardFragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_portal;
    }

    @Override
    protected void initData(View view) {
        JZLogUtils.i("PAGER", "fragment initData");
        url = (String) getArguments().get("url");
        // Declared final so the anonymous WebViewClient below can read it.
        final int  objectType = (int) getArguments().get("objectType");
        JZLogUtils.d("url is "+url + ", objectType: "+objectType);
        webStarted=view.findViewById(R.id.web_started);
        webViewError=view.findViewById(R.id.webview_error);
        line=view.findViewById(R.id.v_line);
        LinearLayout.LayoutParams layoutLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        LayoutInflater inflater_top = LayoutInflater.from(getContext());
        // The root view is cast to LinearLayout, so the layout's root must be one. The WebView is
        // inflated with attachToRoot false and then appended after the children already in that
        // layout.
        webView = (WebView) inflater_top.inflate(R.layout.databoard_webview, (LinearLayout) view, false);
        webView.setLayoutParams(layoutLp);
        ((LinearLayout) view).addView(webView);
        WebSettings webSettings = webView.getSettings();
        // JavaScript and DOM storage are needed both for the page's own scripts and for the MOBILE
        // bridge added below.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBuiltInZoomControls(false);//设置是否显示WebView界面上的控件
        webSettings.setUseWideViewPort(true);//设置此属性， 可任意比例缩放
        webSettings.setUseWideViewPort(true);// 设置webview推荐使用的窗口
        webView.setHorizontalScrollBarEnabled(false);// 水平不显示滚动条
        webView.setVerticalScrollBarEnabled(false); // 垂直不显示滚动条
        // Passing true also drops disk-cached files, so each new view fetches the page's resources
        // again.
        webView.clearCache(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        MyJavaScriptInterface jsInterface = new MyJavaScriptInterface(getActivity());
        // Page scripts call the bridge methods through the name MOBILE, for example
        // MOBILE.getToken(false).
        webView.addJavascriptInterface(jsInterface,"MOBILE");
        webView.removeAllViews();

        // The WebView stays hidden behind the loader until onPageFinished, jsHideLoading or
        // onReceivedError changes the state.
        showLoading();
        // Tapping the error view reloads the stored url; onPageStarted then shows the loader
        // again.
        webViewError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //重新加载
                webView.loadUrl(url);
            }
        });

        //使用自定义的WebViewClient
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // For any objectType except 3 the page is revealed as soon as it finishes loading.
                if(objectType!=3){
                    hideLoading();
                }
            }

            //页面开始加载时被调用
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showLoading();
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // WebViewClient's default implementation of this overload forwards the request URL
                // to the String overload below, so both entry points reach the same link handling.
                return super.shouldOverrideUrlLoading(view, request);
            }
            /**
             * 拦截页面跳转，处理打开报表和打开文件的链接
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is consumed by returning true, so links never navigate inside
                // the WebView. Only URLs containing openReport&& or openFile&& act, checked in
                // that order, so a URL containing both opens the report.
                if(!TextUtils.isEmpty(url)&&url.contains("openReport&&")){
                    onOpenReport(url);
                }else if(!TextUtils.isEmpty(url)&&url.contains("openFile&&")){
                    onOpenFile(url);
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                hideLoading();
                showError();
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // shouldInterceptRequest runs on a WebView background thread, which is why the
                // blocking HttpURLConnection call below can be made here.
                String requestUrl = request.getUrl().toString();
                if(TextUtils.isEmpty(requestUrl)){
                    return super.shouldInterceptRequest(view, request);
                }else{
                    // The token header is only added for GET requests to these paths and only when
                    // the host matches the base URL, so the token is not sent to other hosts.
                    if ((requestUrl.contains("/WebCustom") ||requestUrl.contains("/CustomRes")||requestUrl.contains("OpenFile")) && isBaseHost(requestUrl)
                            && "GET".equalsIgnoreCase(request.getMethod())) {
                        //自定义网页请求头添加token
                        JZLogUtils.d("dataBoardFragment", "put Authorization");
                        // The page's original request headers are copied onto the connection, so
                        // the replayed request carries them plus Authorization.
                        Map<String, String> headers = request.getRequestHeaders();
                        headers.put("Authorization", TokenUtil.getToken(getContext()));
                        HttpURLConnection conn;
                        try {
                            URL u = new URL(requestUrl);
                            conn = (HttpURLConnection) u.openConnection();
                            conn.setRequestProperty("Accept-Charset", "utf-8");
                            conn.setRequestProperty("contentType", "utf-8");
                            for (Map.Entry header: headers.entrySet()) {
                                conn.setRequestProperty((String) header.getKey(), (String) header.getValue());
                            }
                            // Only GET requests are intercepted, so the replay keeps the method.
                            conn.setRequestMethod("GET");
                            // The encoding comes from the Content-Encoding header and falls back
                            // to the platform's default charset name when the header is absent.
                            String encoding = conn.getContentEncoding();
                            if (encoding == null) {
                                encoding = Charset.defaultCharset().displayName();
                            }
                            String contentType = conn.getContentType();
                            // Example: "text/html; charset=UTF-8" becomes "text/html; " here, and
                            // the semicolon removal below turns that into "text/html".
                            if (contentType.toLowerCase().contains("charset=utf-8")) {
                                contentType = contentType.replaceAll("(?i)charset=utf-8", "");
                            }
                            // Every semicolon is removed, so "text/html; a=b" becomes "text/html
                            // a=b".
                            if (contentType.contains(";")) {
                                // 去掉多余的分号
                                contentType = contentType.replaceAll(";", "").trim();
                            }
                            // The WebView reads the body from this stream. Returning null from the
                            // catch lets the WebView load the resource itself, without the token.
                            InputStream inputStream = conn.getInputStream();
                            return new WebResourceResponse(contentType, encoding, inputStream);
                        } catch (Exception e) {
                            e.printStackTrace();
                            return null;
                        }

                    }
                }

                return super.shouldInterceptRequest(view, request);
            }
        });
    }

    /**
     * Compares only the host parts, case-insensitively, so scheme, port and path do not matter. A
     * null target, an unparsable URL or a base URL without a host all give false.
     */
    private boolean isBaseHost(String target) {
        try {
            String baseHost = Uri.parse(JZNetContacts.getBaseUrl()).getHost();
            String host = target == null ? null : Uri.parse(target).getHost();
            return baseHost != null && baseHost.equalsIgnoreCase(host);
        } catch (Exception e) {
            return false;
        }
    }

    private  void  onOpenReport (String url){
        // Lazily captures the first text between the markers "&&_(_&&" and "&&_)_&&". For example,
        // "openReport&&_(_&&{"reportId":"r1"}&&_)_&&" yields {"reportId":"r1"}.
        String pattern = "\\&\\&_\\(_\\&\\&(.*?)\\&\\&_\\)_\\&\\&";
        Pattern r = Pattern.compile(pattern);
        Matcher m = r.matcher(url);
        if (m.find( )) {
            String jsonStr= m.group(1);
            if(!TextUtils.isEmpty(jsonStr)){
                Gson gson =JZCommonUtil.getGson();
                HashMap<String, String> mHashMap;
                try {
                    // The captured text must be a JSON object; if parsing fails, the error is
                    // logged and nothing opens.
                    mHashMap = gson.fromJson(jsonStr, new TypeToken<HashMap<String, String>>() {}.getType());
                } catch (Exception e) {
                    JZLogUtils.e(this.getSimpleName(), e);
                    return;
                }
                if(mHashMap!=null){
                    String reportId="";
                    if(mHashMap.containsKey("reportId")){
                        reportId = mHashMap.get("reportId");
                    }
                    String queryCondition=""; //查询条件
                    if(mHashMap.containsKey("queryCondition")){
                        queryCondition = mHashMap.get("queryCondition");
                    }
                    // reportId and queryCondition default to empty strings, and no report opens
                    // without a reportId.
                    if(!TextUtils.isEmpty(reportId)){
                        Intent intent=new Intent(getContext(), ReportActivity.class);
                        intent.putExtra("reportTplId",reportId);
                        intent.putExtra("queryString",queryCondition);
                        intent.putExtra("isShowTempFelder",false);
                        startActivity(intent);
                    }

                }
            }
        }
    }

    private  void  onOpenFile (String url){
        String pattern = "\\&\\&_\\(_\\&\\&(.*?)\\&\\&_\\)_\\&\\&";
        Pattern r = Pattern.compile(pattern);
        Matcher m = r.matcher(url);
        if (m.find( )) {
            String jsonStr= m.group(1);
            if(!TextUtils.isEmpty(jsonStr)){
                try {
                    // Unlike onOpenReport, this captured JSON is URL-decoded first, so
                    // percent-encoded attachment JSON is accepted here.
                    jsonStr = URLDecoder.decode(jsonStr,"UTF-8");
                    Gson gson =JZCommonUtil.getGson();
                    final JZAttachmentsModel attachmentsModel= gson.fromJson(jsonStr, JZAttachmentsModel.class);
                    if(attachmentsModel==null){
                        return;
                    }
                    // The download runs through JZDataService and reports back through onLoad,
                    // which opens the file under the attachment's full name or shows a failure
                    // toast.
                    JZDataService.getInstanse().downloadPortalConfigurationFile(getActivity(), attachmentsModel, new JZDataService.DownloadFileListener() {
                        @Override
                        public void onLoad(boolean success, String file) {
                            if (success && file != null) {
                                JZFileUtils.openFile(getActivity(), new File(file.toString()), attachmentsModel.getFileFullName());
                            } else {
                                ToastControl.showToast(getActivity(), "下载失败!");
                            }
                        }
                    });
                }catch (Exception e){
                    JZLogUtils.e(this.getSimpleName(), e);
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading waits for the next setUserVisibleHint(true) that arrives after this flag is set.
        isViewInitFinished = true;
    }

    /**
     * js交互
     */
    public class MyJavaScriptInterface {
        /**
         * The Activity that was current when the view was created; the bridge uses it for
         * UI-thread posting, token storage and broadcasts.
         */
        private Activity context;

        MyJavaScriptInterface(Activity context) {
            this.context = context;
        }

        @JavascriptInterface
        public void jsHideLoading() {
            // Bridge methods are called on a WebView background thread, so UI changes are posted
            // with runOnUiThread and skipped once the Activity is destroyed.
            JZLogUtils.i("Gerald", "jsHideLoading---------------------------");
            if (context != null && !context.isDestroyed()) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                    }
                });
            }
        }

        @JavascriptInterface
        public void getToken(final boolean isUseRefreshToken) {
            // false hands the stored access token to the page; true first refreshes it over the
            // network.
            if(!isUseRefreshToken){
                //不使用刷新token接口，而是又js 调用Android的原生方法 获取token
                if(context!=null&&!context.isDestroyed()) {
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Checked on the UI thread just before injection, so the token is only
                            // pushed into a page whose current host is the base host.
                            if (webView == null || !isBaseHost(webView.getUrl())) {
                                return;
                            }
                            String accessToken = TokenUtil.getAccessToken(context);
                            //要加上单引号
                            String tokenStr="javascript:setToken('"+(JZCommonUtil.isDadayunMarketApp()?null:accessToken)+"')";
                            webView.loadUrl(tokenStr);
                            return;
                        }
                    });

                }
            }else {

                // In that app mode a refresh request returns without any network call, and
                // setToken is never called.
                if(JZCommonUtil.isDadayunMarketApp()){
                    return;
                }
                //使用安卓原生方法 刷新token 并且返回给js
                String refreshToken = TokenUtil.getRefreshToken(context);
                // The call runs on the io scheduler and delivers on the main thread, so
                // webView.loadUrl in onNext runs on the UI thread. bindToLifecycle ties the
                // subscription to the fragment's lifecycle.
                RetrofitFactory.getInstance().refreshTokenAsync(refreshToken)
                        .compose(DataBoardFragment.this.<TokenBean>bindToLifecycle())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<TokenBean>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                JZLogUtils.e(getSimpleName(), e);
                                if (e instanceof ApiException) {
                                    ApiException qxe = (ApiException) e;
                                    int code = qxe.getStatusCode();
                                    // Only status 400 or 401 triggers the forced-login broadcast;
                                    // any other error is just logged, and the page receives no
                                    // token.
                                    if ((code == 400) || code == 401) {
                                        JZLogUtils.e(getSimpleName(), "刷新Token失败，需要重新登录");
                                        //发起广播，重新登录
                                        Intent intent = new Intent();
                                        intent.setAction("com.jz.bpm.FORCE_TO_LOGIN");
                                        intent.putExtra("freeAccount", JZNetContacts.isExperienceMode());
                                        context.sendBroadcast(intent);

                                    }
                                }
                            }

                            @Override
                            public void onNext(TokenBean tokenBean) {
                                // The new token is saved before the access token is read back, so
                                // the page receives the refreshed value.
                                TokenUtil.saveToken(context, tokenBean);
                                String token = TokenUtil.getAccessToken(context);
                                if (webView == null || !isBaseHost(webView.getUrl())) {
                                    return;
                                }

                                //使用loadUrl传递token到页面中
                                String tokenStr="javascript:setToken('"+token+"')";
                                webView.loadUrl(tokenStr);
                            }
                        });
            }
        }
    }


    /**
     * 显示进度条
     */
    public void showLoading(){

        // After each of these three methods exactly one of webView, webStarted and webViewError is
        // visible. Each call needs a non-null webView, so none may run after onDestroyView.
        webView.setVisibility(View.GONE);
        webStarted.setVisibility(View.VISIBLE);
        webViewError.setVisibility(View.GONE);
    }

    /**
     * 隐藏进度条
     */
    public void hideLoading(){

        webView.setVisibility(View.VISIBLE);
        webStarted.setVisibility(View.GONE);
        webViewError.setVisibility(View.GONE);
    }

    /**
     * 网页加载错误
     */
    public void showError(){

        webView.setVisibility(View.GONE);
        webStarted.setVisibility(View.GONE);
        webViewError.setVisibility(View.VISIBLE);
    }


    /**
     * 将网络请求的cookie同步到WebView
     * @param baseUrl   设置cookie的地址
     */
    private void syncCookie(String baseUrl,WebView webView){
        try{
            CookieSyncManager.createInstance(webView.getContext());
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // Session cookies are removed before the cookies from the HTTP client's jar are copied
            // in.
            cookieManager.removeSessionCookie();//移除
            // The client's cookie jar must be a SimpleCookieJar; otherwise the cast fails and the
            // catch below logs it. Each map value is set as one cookie string for baseUrl.
            Map<String, String> cookies = ((SimpleCookieJar)RetrofitFactory.getHttpClient().cookieJar()).loadForHost(JZNetContacts.getBaseUrl());
            for(Map.Entry<String,String> entry:cookies.entrySet()){
                String value = entry.getValue();
                cookieManager.setCookie(baseUrl, value);
            }
            // Flushes the copied cookies through CookieSyncManager, which was created above.
            CookieSyncManager.getInstance().sync();
        }catch (Exception e){
            e.printStackTrace();
            JZLogUtils.e(this.getClass().getSimpleName(), e);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Loads only on the first visible moment after the view exists. hasLoadBefore is reset
        // only when the view is destroyed, so later visibility does not reload.
        if (isViewInitFinished && isVisibleToUser&&!hasLoadBefore) {
            refresh();
            hasLoadBefore = true;
        }

    }

    @Override
    public void refresh() {
        // Blanking first keeps the old page from showing; with an empty url the fragment stays in
        // the loading state.
        webView.loadUrl("about:blank");
        showLoading();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Cookies are synced before loadUrl so the page request carries the HTTP client's session.
        syncCookie(JZNetContacts.getBaseUrl(),webView);
        webView.loadUrl(url);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewInitFinished = false;
        hasLoadBefore = false;
        // The WebView is detached from its parent before destroy() and then nulled; the token
        // callbacks check for null before touching it.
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
