/*
 * Test screen for calls between Java and JavaScript in a WebView. onCreate only sets the
 * activity_test layout. JsInteration and WebAppInterface expose methods to page script through
 * @JavascriptInterface, and CustomChromeClient hands an injected name and class to
 * InjectedChromeClient. testMethod and onJsPrompt go the other way, running script in a page by
 * loading a javascript: URL.
 */
package com.jz.bpm.util.Debug.activity;

import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.pedant.SafeWebViewBridge.InjectedChromeClient;

import com.jz.bpm.R;
import com.jz.bpm.util.StringUtil;

public class TestWebActivity extends FragmentActivity implements View.OnClickListener {

    public static final String URL = "file:///android_asset/JZHtmlFunctions/report/report.html";
    private static final String CHART_URL = "file:///android_asset/JZHtmlFunctions/reportChart/mobileReportChart.html";
    public static final String keyWfTpl = "wfTpl";
    public static final String keyCurrentNodeId = "currentNodeId";
    private final String Url = "file:///android_asset/test2.html";
    public static final String text = "40==  0 : \"1\" ;40!=  0 :  ( 100-  40)   / 40";
    private WebView mWebView;

    private WebSettings mWebSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
    }

    /**
     * Loading a javascript: URL runs the script in whatever page the given WebView currently
     * shows, here calling that page's sumToJava with 1 and 2.
     */
    private void testMethod(WebView webView) {
        String call = "javascript:sumToJava(1,2)";
        webView.loadUrl(call);
    }

    @Override
    public void onClick(View v) {

    }


    public class JsInteration {
        @JavascriptInterface
        public void toastMessage(String message) {
            StringUtil.showToast(getApplicationContext(), message);
        }

        @JavascriptInterface
        public void onSumResult(int result) {
            StringUtil.showToast(getApplicationContext(), "onSumResult result=" + result);
        }

    }


    public class WebAppInterface {
        String tplData;
        String data;
        String url;
        String sessionId;


        /**
         * Holds four strings fixed at construction; the getters hand them unchanged to page
         * script.
         */
        WebAppInterface(String tplData, String data, String url, String sessionId) {
            this.tplData = tplData;
            this.data = data;
            this.url = url;
            this.sessionId = sessionId;
        }

        @JavascriptInterface
        public String getTplData() {
            return tplData;
        }

        @JavascriptInterface
        public String getData() {
            return data;
        }

        @JavascriptInterface
        public String getUrl() {
            return url;
        }

        @JavascriptInterface
        public String getSessionId() {
            return sessionId;
        }

    }

    public class CustomChromeClient extends InjectedChromeClient {
        public CustomChromeClient(String injectedName, Class injectedCls) {
            super(injectedName, injectedCls);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        /**
         * Runs sayHello through the outer mWebView rather than the view argument, then lets the
         * default prompt handling decide the result.
         */
        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            String call = "javascript:sayHello()";
            mWebView.loadUrl(call);
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
    }


}
