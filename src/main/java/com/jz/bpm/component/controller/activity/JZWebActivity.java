/*
 * toWebActivity packs the URL and title into intent extras, and onCreate reads them back, sets up
 * the WebView and loads the address. The title read in onCreate is captured by the chrome client,
 * which changes the screen title only when that value is empty. onDestroy destroys the WebView and
 * clears the field that onKeyDown checks.
 */
package com.jz.bpm.component.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;

import com.jz.bpm.R;
import com.jz.bpm.common.base.activity.JZBaseViewActivity;
import com.jz.bpm.common.config.GlobalConstant;
import com.jz.bpm.module.menu.entity.JZMenuItem;

/**
 * 网页页面：打开菜单中的网页链接或扫码得到的网址。标题为菜单名称，没有时显示网页自己的标题；
 * 返回键先在网页历史中后退，再关闭页面。相对地址接在服务器地址之后。
 */
public class JZWebActivity extends JZBaseViewActivity {

    public static final String KEY_URL = "url";
    public static final String KEY_TITLE = "title";

    WebView webView;

    public static void toWebActivity(FragmentActivity activity, JZMenuItem bean) {
        toWebActivity(activity, bean.getUrl(), bean.getText());
    }

    public static void toWebActivity(FragmentActivity activity, String url, String title) {
        Intent intent = new Intent(activity, JZWebActivity.class);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_TITLE, title);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jz_web);
        // Declared final so the chrome client below can read it; an empty value means the page's
        // own title will be used.
        final String title = getIntent().getStringExtra(KEY_TITLE);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        webView = (WebView) findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are turned on for pages that need scripts and local storage;
        // the wide viewport with overview mode fits wide pages to the screen width.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Links stay inside this page instead of opening a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                if (TextUtils.isEmpty(title)) {
                    setTitle(pageTitle);
                }
            }
        });
        webView.loadUrl(getAbsoluteUrl(getIntent().getStringExtra(KEY_URL)));
    }

    /**
     * With SERVICE_URL set to S, "a/b" becomes S + "/a/b", and "/a/b" gives the same result; a
     * value containing "://" is used unchanged, and null loads a blank page.
     */
    private static String getAbsoluteUrl(String url) {
        if (url == null) {
            return "about:blank";
        }
        if (url.contains("://")) {
            return url;
        }
        return GlobalConstant.SERVICE_URL + (url.startsWith("/") ? "" : "/") + url;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through page history while there is some; after that the normal handling
        // closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // destroy releases the WebView; clearing the field makes any later onKeyDown fall through
        // to the default handling.
        if (webView != null) {
            webView.destroy();
        }
        webView = null;
        super.onDestroy();
    }
}
