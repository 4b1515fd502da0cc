/*
 * Creates an off-screen WebView with JavaScript enabled and exposes an inner JsObject to page
 * scripts under the name android. The constructor then loads a javascript: URL that calls
 * android.onData, whose handler prints the received string to standard output.
 */
package com.jz.bpm.component.custom_view;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class JZWebView {

    WebView mWebView;

    public JZWebView(Context context) {

        mWebView = new WebView(context);
        WebSettings mWebSettings = mWebView.getSettings();
        //设置支持javascript脚本
        mWebSettings.setJavaScriptEnabled(true);

        //把js类用别名android命名，这样网页端就用window.android调用它
        mWebView.addJavascriptInterface(new JsObject(), "android");
        //js调用java
        mWebView.loadUrl("javascript:android.onData(\"asd\" || \"zxc\")");

    }

    class JsObject {

        @JavascriptInterface
        @SuppressWarnings("unused")
        public void onData(String result) {
            // Interface methods run on a WebView background thread rather than the UI thread, so
            // this handler must not touch views.
            System.out.print("webView >>> " + result);
        }

        @Override
        public String toString() {
            return "injectedObject";
        }
    }

    @JavascriptInterface
    public void onData(String result) {
        System.out.print("webView >>> " + result);
    }

}
