/*
 * Loads the "buyUrl" page in a WebView that keeps web links inside itself and sends a link of any
 * other scheme, such as a payment app's, to an app outside. When no app handles that scheme, a
 * toast is shown.
 */
package com.prinonor.bpm.appstore.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.databinding.ActivityAppPayDemoBinding;
import com.prinonor.bpm.utils.control.ToastControl;

/**
 * The order page of the app market ("buyUrl" extra) under an action bar titled by the "title"
 * extra. Links of the page stay in it; a link of another scheme (a payment app) is handed to the
 * app that handles it. Back goes back in the page history, then closes.
 */
public class AppPayDemoActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityAppPayDemoBinding binding = ActivityAppPayDemoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        webView = binding.articleContentWv;

        String title = getIntent().getStringExtra("title");
        setTitle(title);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_16dp);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load http and https links itself, so the order
                // flow stays on this page.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                try {
                    // Any other scheme is opened as an ACTION_VIEW intent, which the system hands
                    // to an installed app that handles that scheme.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    ToastControl.showToast(AppPayDemoActivity.this, "未安装支付应用");
                }
                // True tells the WebView not to load the non-web link itself, whether or not an
                // app took it.
                return true;
            }
        });
        webView.loadUrl(getIntent().getStringExtra("buyUrl"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the page directly; only the back key steps back through the page
        // history first.
        if (android.R.id.home == item.getItemId()) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
