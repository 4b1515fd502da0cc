/*
 * Builds a single web screen from the "url" and "title" extras that getCallingIntent puts on the
 * intent. onCreate inserts a progress bar above the WebView. It then wires a page client and a
 * chrome client that drive that bar and, when no title was passed, the action bar title. Calls
 * from the page through MOBILE arrive on a WebView thread and move to the UI thread before
 * touching views. Every token delivery goes through setTokenToPage, which checks the WebView's
 * current host against the base URL's host first.
 */
package com.prinonor.bpm.common.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.common.dataModels.TokenBean;
import com.prinonor.bpm.common.net.RetrofitFactory;
import com.prinonor.bpm.databinding.ActivityJzWebBinding;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZNetContacts;
import com.prinonor.bpm.utils.TokenUtil;
import com.prinonor.bpm.utils.okhttp.exception.ApiException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Shows one web page (menu links, agreements, report pages) under an action bar with its title.
 * Pages reach the app through the JavaScript object MOBILE: getToken hands them the access
 * token, jsHideLoading ends the loading bar. Back goes back in the page history, then closes.
 */
public class JZWebActivity extends BaseActivity {

    /**
     * The root of this binding gets the progress bar inserted at index 0 in onCreate, with
     * LinearLayout parameters.
     */
    private ActivityJzWebBinding binding;
    private WebView webView;
    private ProgressBar progressBar;

    /**
     * The extra keys "url" and "title" must match the ones onCreate reads; a null or empty url
     * opens the screen without loading anything.
     */
    public static Intent getCallingIntent(Context context, String url, String title) {
        Intent intent = new Intent(context, JZWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityJzWebBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        webView = binding.webView;

        // Declared final because the chrome client below reads it later, when the page reports its
        // title.
        final String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        setTitle(title);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_16dp);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // A thin loading bar above the page; the layout holds only the WebView.
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        // The bar's maximum of 100 matches the 0 to 100 range that onProgressChanged reports, so
        // the value can be set directly.
        progressBar.setMax(100);
        // Index 0 puts the bar before the WebView in the root; the height of 3 dp is converted to
        // pixels for this screen's density.
        binding.getRoot().addView(progressBar, 0, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, JZCommonUtil.dip2px(this, 3)));

        WebSettings settings = webView.getSettings();
        // JavaScript must be on both for the MOBILE object and for the javascript: URL that
        // setTokenToPage loads.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(false);
        // Pages call the methods of this object under the name given here, for example
        // MOBILE.getToken(false).
        webView.addJavascriptInterface(new MyJavaScriptInterface(), "MOBILE");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The bar shows again for every page that starts, including pages opened from
                // links inside the page.
                showLoading();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideLoading();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // An error also hides the bar, so a failed load does not leave it showing.
                hideLoading();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The progress value is updated whether or not the bar is currently visible.
                progressBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                // Without a title from the caller, the page's own title is shown.
                if (TextUtils.isEmpty(title) && getSupportActionBar() != null) {
                    getSupportActionBar().setTitle(pageTitle);
                }
            }
        });

        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    private void showLoading() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    private void hideLoading() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * The token is handed only to a page of the app's own server, never to another host.
     */
    private boolean isBaseHost(String target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        }
        String host = Uri.parse(target).getHost();
        String baseHost = Uri.parse(JZNetContacts.getBaseUrl()).getHost();
        return !TextUtils.isEmpty(host) && host.equalsIgnoreCase(baseHost);
    }

    private void setTokenToPage(String token) {
        // The check uses the URL loaded at the moment of delivery, not the URL the screen opened
        // with. If the page has moved to another host by the time a refresh returns, nothing is
        // sent. A null webView means the screen has already been destroyed.
        if (webView == null || !isBaseHost(webView.getUrl())) {
            return;
        }
        // Calls the page's global setToken function, passing the token as a single-quoted string
        // argument.
        webView.loadUrl("javascript:setToken('" + token + "')");
    }

    /**
     * js交互
     */
    public class MyJavaScriptInterface {

        /**
         * Only methods with this annotation can be called by the page through MOBILE.
         */
        @JavascriptInterface
        public void jsHideLoading() {
            // Called on a WebView thread; views are changed on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                }
            });
        }

        /**
         * false: the stored access token goes to the page's setToken. true: the token is
         * refreshed first; a rejected refresh token sends the user back to login.
         */
        @JavascriptInterface
        public void getToken(boolean isUseRefreshToken) {
            if (!isUseRefreshToken) {
                // setTokenToPage reads and loads into the WebView, so it runs on the UI thread.
                // The stored token is passed only when isDadayunMarketApp is false.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String token = TokenUtil.getAccessToken(JZWebActivity.this);
                        setTokenToPage(JZCommonUtil.isDadayunMarketApp() ? null : token);
                    }
                });
                return;
            }
            // For that app a refresh request does nothing, and the page receives no setToken call.
            if (JZCommonUtil.isDadayunMarketApp()) {
                return;
            }
            // The refresh call runs on the io scheduler and its results arrive on the main thread,
            // where onNext and onError can touch the WebView and send broadcasts.
            RetrofitFactory.getInstance().refreshTokenAsync(TokenUtil.getRefreshToken(JZWebActivity.this))
                    .compose(JZWebActivity.this.<TokenBean>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<TokenBean>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            JZLogUtils.e(getSimpleName(), e);
                            // Only an ApiException with status 400 or 401 forces a new login. Any
                            // other failure is only logged, and the page gets no token.
                            if (e instanceof ApiException) {
                                int code = ((ApiException) e).getStatusCode();
                                if (code == 400 || code == 401) {
                                    Intent intent = new Intent();
                                    intent.setAction("com.jz.bpm.FORCE_TO_LOGIN");
                                    // Tells the receiver of the login broadcast whether experience
                                    // mode is on.
                                    intent.putExtra("freeAccount", JZNetContacts.isExperienceMode());
                                    sendBroadcast(intent);
                                }
                            }
                        }

                        @Override
                        public void onNext(TokenBean tokenBean) {
                            // The new token is saved first and read back, so the page receives the
                            // refreshed access token.
                            TokenUtil.saveToken(JZWebActivity.this, tokenBean);
                            setTokenToPage(TokenUtil.getAccessToken(JZWebActivity.this));
                        }
                    });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen at once, while the back key first walks back through the
        // page history.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is detached from its parent before destroy. Setting the field to null makes
        // onBackPressed and setTokenToPage skip it afterwards.
        if (webView != null) {
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
    }
}
