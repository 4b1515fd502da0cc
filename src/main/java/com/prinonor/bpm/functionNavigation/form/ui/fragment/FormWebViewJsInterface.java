/*
 * JavaScript bridge for a form WebView: page script calls the annotated methods, and native code
 * replies by loading "javascript:" URLs that call setToken or setSaveFormResult. getToken sends
 * back either the stored access token or a freshly refreshed one. A refresh that fails with status
 * 400 or 401 broadcasts a forced-login intent. Form save and read calls are forwarded to the
 * FormPresenter when one is present.
 */
package com.prinonor.bpm.functionNavigation.form.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.prinonor.bpm.BaseFragment;
import com.prinonor.bpm.common.dataModels.TokenBean;
import com.prinonor.bpm.common.net.RetrofitFactory;
import com.prinonor.bpm.functionNavigation.form.presenter.FormPresenter;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZNetContacts;
import com.prinonor.bpm.utils.TokenUtil;
import com.prinonor.bpm.utils.okhttp.exception.ApiException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * webview与js通信，js可直接调用到java端
 */
public class FormWebViewJsInterface {

    private final String TAG = "FormWebViewJsInterface";
    private WebView webView;
    private String formInstanceId;
    private String wfInstanceId;
    private FormPresenter presenter;
    private boolean isWorkFlow;
    private BaseFragment fragment;

    /**
     * isWorkFlow decides whether wfInstanceId is also passed to the page's setToken.
     */
    FormWebViewJsInterface(BaseFragment fragment, WebView webview, String formInstanceId, String workInstanceId, FormPresenter presenter, boolean isWorkFlow) {
        this.fragment = fragment;
        this.webView = webview;
        this.formInstanceId = formInstanceId;
        this.wfInstanceId = workInstanceId;
        this.presenter = presenter;
        this.isWorkFlow = isWorkFlow;
    }

    @JavascriptInterface
    public void jsHideLoading(){
        JZLogUtils.i("Alden", "jsHideLoading---------------------------");
        if(fragment != null && !((Activity)fragment.getContext()).isDestroyed()) {
            ((Activity) fragment.getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    /**
     * 把token回传给js，forceRefresh为true时先刷新token
     */
    @JavascriptInterface
    public void getToken(final boolean forceRefresh) {

        // The stored token is read and sent inside runOnUiThread because JavaScript interface
        // calls arrive off the UI thread, and WebView.loadUrl must run on it.
        if (!forceRefresh) {
            if(fragment.getContext() != null && !((Activity) fragment.getContext()).isDestroyed()) {
                ((Activity)fragment.getContext()).runOnUiThread(new Runnable() {
                    public void run() {
                        setToken(TokenUtil.getAccessToken(fragment.getContext()));
                    }
                });
            }
        } else {
            String refreshToken = TokenUtil.getRefreshToken(fragment.getContext());
            // bindToLifecycle ties the request to the fragment's lifecycle. It runs on the io
            // scheduler and delivers results on the main thread, so setToken can call loadUrl.
            RetrofitFactory.getInstance()
                    .refreshTokenAsync(refreshToken)
                    .compose(fragment.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<TokenBean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            JZLogUtils.e(TAG, "刷新Token失败", new Exception(e));
                            // Only an ApiException with status 400 or 401 broadcasts the
                            // forced-login intent, carrying the experience-mode flag; other errors
                            // are only logged and the page gets no token.
                            if(e instanceof ApiException) {
                                if (((ApiException) e).getStatusCode() == 400 || ((ApiException) e).getStatusCode() == 401) {
                                    JZLogUtils.e(TAG, "刷新Token失败，需要重新登录");
                                    //广播通知强制重新登录
                                    Intent intent = new Intent();
                                    intent.setAction("com.jz.bpm.FORCE_TO_LOGIN");
                                    intent.putExtra("freeAccount", JZNetContacts.isExperienceMode());
                                    fragment.getContext().sendBroadcast(intent);
                                }
                            }
                        }

                        @Override
                        public void onNext(TokenBean tokenBean) {
                            // The token is saved first and then read back, so the page receives
                            // the same access token that is now stored.
                            TokenUtil.saveToken(fragment.getContext(), tokenBean);
                            setToken(TokenUtil.getAccessToken(fragment.getContext()));

                        }
                    });
        }

    }

    /**
     * html 调用 saveFormData方法, 保存表单数据
     *
     * @param formData 表单每个字段的最新数据
     */
    @JavascriptInterface
    public void saveFormData(String formData, String formInstanceId, boolean isSign, String signData) {
        if (presenter != null) {
            // Arguments are passed in the presenter's order, with isSign first. With no presenter
            // the call is dropped.
            presenter.saveFormDataForWebView(isSign, formData, formInstanceId, signData);
        }
    }

    /**
     * 获取表单填充后的数据和状态
     *
     * @param formData
     */
    @JavascriptInterface
    public void getFormData(boolean isModifiable, String formData) {
        if (presenter != null) {
            presenter.setStaticFormData(isModifiable, formData);
        }
    }

    /**
     * 返回表单已保存过后的数据
     *
     * @param formFieldCellModel 表单中每个字段的模型
     */
    public void setSaveFormResult(String formFieldCellModel) {
        // Escaping keeps the payload inside the single-quoted JavaScript literal; it's becomes
        // it\'s.
        String url = "javascript:setSaveFormResult('" + escapeJsString(formFieldCellModel) + "')";
        webView.loadUrl(url);
    }

    /**
     * 转义后才能放入js单引号字符串
     */
    private static String escapeJsString(String value) {
        // null comes back as null, which concatenates as the word null, so the page receives
        // setSaveFormResult('null').
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first so that the backslashes added for quotes and newlines are
        // not doubled again; a'b becomes a\'b, not a\\'b.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * 获取token之后的回调，通知js下一步的操作
     *
     * @param token
     */
    private void setToken(String token) {
        // A null id is turned into "" so the page receives '' rather than 'null'.
        if (formInstanceId == null) {
            formInstanceId = "";
        }
        String url = "";
        // Example: token t, form f and workflow w give javascript:setToken('t',true, 'f','w');
        // without a workflow it is javascript:setToken('t',false, 'f').
        if (isWorkFlow) {
            url = "javascript:setToken('" + token + "'," + isWorkFlow + ", '" + formInstanceId + "','" + wfInstanceId + "')";
        } else {
            url = "javascript:setToken('" + token + "'," + isWorkFlow + ", '" + formInstanceId + "')";
        }
        webView.loadUrl(url);
    }

}
