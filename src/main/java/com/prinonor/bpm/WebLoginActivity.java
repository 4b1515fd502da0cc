package com.prinonor.bpm;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.prinonor.bpm.common.net.RetrofitFactory;
import com.prinonor.bpm.utils.TokenUtil;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class WebLoginActivity extends BaseActivity {
    private WebView webView;
    private TextView titleTv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_login);
        Toolbar toolbar = findViewById(R.id.toolbar);
        titleTv = findViewById(R.id.titleTv);
        setSupportActionBar(toolbar);
        // disable default toolbar title
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        webView = findViewById(R.id.contentWebView);
        // The start URL comes only from this extra; an empty or missing value stops setup after
        // the dialog.
        String urlStr = getIntent().getStringExtra("urlStr");

        // The return below skips all WebView setup, so the page is left blank until the user taps
        // OK and the activity finishes.
        if (TextUtils.isEmpty(urlStr)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogStyle);
            builder.setTitle(R.string.alertKindnessRemind);
            builder.setMessage("页面参数有误!");
            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    WebLoginActivity.this.finish();
                }
            });
            builder.setCancelable(false);
            builder.show();
            return;
        }
        // Kept final so the anonymous client's isLoginHost can compare each later request with the
        // scheme and host of this first URL.
        final Uri startUri = Uri.parse(urlStr);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // Pinch zoom stays on through the built-in controls, but the on-screen zoom buttons are
        // hidden.
        webSettings.setDisplayZoomControls(false);
        webView.setWebViewClient(new WebViewClient() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                // Both overloads share OnInterceptCommand, so the close command works with the
                // request-based callback and the older string-based one.
                if (OnInterceptCommand(url)) return true;
                return super.shouldOverrideUrlLoading(view, request);
            }

            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (OnInterceptCommand(url)) return true;
                return super.shouldOverrideUrlLoading(view, url);
            }


            private boolean OnInterceptCommand(String url) {
                if (url.startsWith("command://closeWindow")) {
                    WebLoginActivity.this.finish();
                    return true;
                }
                return false;
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // The replayed OkHttp request carries only the URL and a header, so only GET
                // requests are fetched here; other methods return null and the WebView sends them
                // itself.
                if (!"GET".equalsIgnoreCase(request.getMethod())) {
                    return null;
                }
                return onInterceptRequest(request.getUrl().toString());
            }

            // Compares host and scheme, ignoring case, with the start URL; ports and paths are not
            // compared, so any page or asset on that host counts, while the same host under
            // another scheme does not.
            private boolean isLoginHost(String url) {
                Uri uri = Uri.parse(url);
                String host = startUri.getHost();
                String scheme = startUri.getScheme();
                return host != null && scheme != null
                        && host.equalsIgnoreCase(uri.getHost())
                        && scheme.equalsIgnoreCase(uri.getScheme());
            }

            // Loads resources of the login page's host itself so the login token can be sent as Authorization header
            private WebResourceResponse onInterceptRequest(String url) {
                // Returning null for any other host lets the WebView load that resource itself,
                // without the token.
                if (!isLoginHost(url)) {
                    return null;
                }
                final String token = TokenUtil.getToken(WebLoginActivity.this);
                OkHttpClient httpClient = RetrofitFactory.getHttpClient();
                Request request1 = new Request.Builder()
                        .url(url)
                        .addHeader("Authorization", token)
                        .build();
                try {
                    // shouldInterceptRequest is called on a WebView worker thread, so this
                    // blocking execute() does not hold up the UI.
                    Response response = httpClient.newCall(request1).execute();
                    // The content-encoding header, or "utf-8" when it is absent, is passed as the
                    // encoding, and the body stream is handed to the WebView to read.
                    return new WebResourceResponse(getMimeType(url), response.header("content-encoding", "utf-8"), response.body().byteStream());
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // On an IOException the request falls back to the WebView's own loading by
                // returning null.
                return null;
            }

            @SuppressWarnings("deprecation")
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return onInterceptRequest(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The title is read again when the page finishes, in case onReceivedTitle did not
                // fire for this page.
                String title = view.getTitle();
                if (titleTv != null) {
                    titleTv.setText(title);
                }
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (titleTv != null) {
                    titleTv.setText(title);
                }
            }
        });

        webView.loadUrl(urlStr);
    }

    /**
     * Gives fixed types for script, font and SVG extensions, then asks the system MimeTypeMap,
     * which may return null. For example, a URL ending in "app.js?v=2" gets the extension "js" and
     * so "text/javascript".
     */
    public String getMimeType(String url) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        String mimeType = null;
        if (extension != null) {
            if (extension.equals("js")) {
                return "text/javascript";
            } else if (extension.equals("woff")) {
                return "application/font-woff";
            } else if (extension.equals("woff2")) {
                return "application/font-woff2";
            } else if (extension.equals("ttf")) {
                return "application/x-font-ttf";
            } else if (extension.equals("eot")) {
                return "application/vnd.ms-fontobject";
            } else if (extension.equals("svg")) {
                return "image/svg+xml";
            }
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return mimeType;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home (up) button closes this screen instead of going to a parent activity.
        if (android.R.id.home == item.getItemId()) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is taken out of its parent before destroy(), and the field is set to null so
        // a second call skips this block.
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
