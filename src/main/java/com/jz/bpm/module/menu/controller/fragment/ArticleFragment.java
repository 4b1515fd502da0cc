/*
 * Shows one announcement article in a WebView, together with a bar for its attachments. The
 * article bean travels as JSON in the fragment arguments and is read back in newData. Each resume
 * loads a local HTML page, and when the page finishes loading, onCall asks ArticleModel for the
 * article by id. onDownLoadComplete escapes the returned text, injects it through a JavaScript URL
 * that calls loadArticle, and shows the attachment bar when the model returned files. Tapping the
 * bar opens a file list fragment.
 */
package com.jz.bpm.module.menu.controller.fragment;

import android.net.http.SslError;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jz.bpm.R;
import com.jz.bpm.common.base.activity.JZBaseActivity;
import com.jz.bpm.common.base.fragment.JZBaseToolbarFragment;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZNetRequestListener;
import com.jz.bpm.component.controller.FManager;
import com.jz.bpm.module.EModuleType;
import com.jz.bpm.module.form.controller.fragment.FormFileListFragment;
import com.jz.bpm.module.form.entity.FormFileBean;
import com.jz.bpm.module.menu.entity.ListArticleItemBean;
import com.jz.bpm.module.menu.medol.ArticleModel;
import com.jz.bpm.util.JS.JSUtil;
import com.jz.bpm.util.StringUtil;

import java.util.ArrayList;

public class ArticleFragment extends JZBaseToolbarFragment implements JZNetRequestListener,View.OnClickListener {


	/**
	 * Local asset page that holds the loadArticle function; it must finish loading before any
	 * article text can be injected.
	 */
	public static final String URL = "file:///android_asset/JZHtmlFunctions/loadArticle.html";
	public static final String KEY_BEAN = "bean";
	protected static final String INTERFACE_NAME = "JZ";

	ListArticleItemBean mListArticleItemBean;
	ArticleModel mModel;
	RelativeLayout downloadBG;

	protected WebView mWebView;
	protected WebSettings mWebSettings;
	boolean isLoadPageFinished = false;

	/**
	 * Last JavaScript URL built in onDownLoadComplete.
	 */
	String jsString = "";


	public ArticleFragment() {
		super();
	}

	/**
	 * The bean is serialised with the shared Gson instance into the arguments, so it is kept when
	 * the fragment is recreated; newData parses it back.
	 */
	public static ArticleFragment newInstance(ListArticleItemBean bean) {
		ArticleFragment articleFragment = new ArticleFragment();
		//传递数据
		String beanString = GlobalVariable.gson.toJson(bean);
		Bundle bundle = new Bundle();
		bundle.putString(KEY_BEAN, beanString);
		articleFragment.setArguments(bundle);
		return articleFragment;
	}

	@Override
	public String getTAG() {
		return null;
	}

	@Override
	public void newData() {
		// Relies on the arguments set by newInstance; getArguments returns null for a fragment
		// created any other way.
		String beanString = getArguments().getString(KEY_BEAN);
		mListArticleItemBean = GlobalVariable.gson.fromJson(beanString, ListArticleItemBean.class);
		mModel = new ArticleModel(getActivity());
		mModel.setmJzNetRequestListener(this);
		type = EModuleType.MENU;
	}

	@Override
	protected void update() {
		// The page is reloaded on every resume, and each finished load triggers a new article
		// request through onCall.
		super.update();
		//加载
		mWebView.loadUrl(URL);
	}

	@Override
	public String getTitleName() {
		return mListArticleItemBean.getTitle();
	}

	@Override
	protected void changeUIMode(int tpye) {

	}

	@Override
	protected void changeNightMode(boolean isNight) {

	}

	@Override
	protected void setLocation() {

	}

	@Override
	public ArrayList<String> setBarMenuList() {

		return null;
	}

	//页面顺利加载完成时候的回调
	public void onCall() {

		// Runs from ArticleClient.onPageFinished, so the request goes out only after the page and
		// its script have loaded; the reply arrives in onDownLoadComplete.
		mModel.getData(mListArticleItemBean.getId());
	}

	//初始化
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mView = inflater.inflate(R.layout.fragment_article, container, false);

		initToolbar((Toolbar) mView.findViewById(R.id.toolbar));

		mWebView = (WebView) mView.findViewById(R.id.webView);
		mWebView.setWebChromeClient(new WebChromeClient());
		/**
		 * WebSettings设置<br>
		 */
		mWebView.setInitialScale(25);
		mWebSettings = mWebView.getSettings();
		mWebSettings.setJavaScriptEnabled(true);

		mWebSettings.setDefaultTextEncodingName("UTF-8");//设置默认的文本编码

		mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true); //支持JS打开新的窗口

		mWebSettings.setUseWideViewPort(true);//true表示支持全屏
		mWebSettings.setBuiltInZoomControls(true);//设置是否需要支持webview对页面的显示比例调整工具，true表示支持，不然页面上是没有那个工具的。


		// This client replaces the WebChromeClient set a few lines above.
		mWebView.setWebChromeClient(new WebChromeClient() {
		});
		mWebView.setWebViewClient(new ArticleClient());
		downloadBG = (RelativeLayout) mView.findViewById(R.id.download_bg);
		downloadBG.setOnClickListener(this);
		// The attachment bar stays hidden until the model reports at least one file.
		downloadBG.setVisibility(View.GONE);
		text = (TextView) mView.findViewById(R.id.text);
		return mView;
	}


	@Override
	public void onResume() {
		super.onResume();
		update();
	}

	@Override
	public void onPause() {
		super.onPause();
	}


	/**
	 * 默认的回调
	 *
	 * @param reqsName
	 * @param order
	 */
	@Override
	public void onDownLoadComplete(String reqsName, EventOrder order) {
		if (reqsName.equals("GETDATA_FINISH")) {
			String t = mModel.getArticleString();

			// Backslashes are doubled first so the backslashes added for quotes are not doubled
			// again. Example: a"b'c stays a"b'c, becomes a\"b'c, then a\"b@#@c. Done in the other
			// order, a"b would become a\"b and then a\\"b.
			String tData = StringUtil.replaceAll(t, "\\", "\\\\");     //先处理\(非转义)
			tData = StringUtil.replaceAll(tData, "\"", "\\\"");        //再处理"
			String tData2 = tData.replaceAll("'", "@#@");             //最后处理'

			// datalist holds the attachment records; for example, three files show the bar with
			// the text 公告包含了3个附件.
			if(mModel.datalist.size() > 0){
				downloadBG.setVisibility(View.VISIBLE);
				text.setText("公告包含了"  + mModel.datalist.size() + "个附件");
			}
			else{
				downloadBG.setVisibility(View.GONE);
			}

			// JSUtil builds a JavaScript URL that calls loadArticle with the escaped text; loading
			// it runs that function inside the page that is already loaded.
			jsString = JSUtil.loadURL("loadArticle", tData2, true);
			mWebView.loadUrl(jsString);
		}
	}

	@Override
	public void defaultCallback(String key, EventOrder event) {

	}

	private class ArticleClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			//拦截页面内的所有跳转
			return true;
		}

		//WebViewClient帮助WebView去处理一些页面控制和请求通知
		@Override
		public void onReceivedSslError(
				WebView view,
				SslErrorHandler handler,
				SslError error) {
			// Any load that hits a certificate error is cancelled rather than continued.
			handler.cancel();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Fires after each finished page load, including the reload that update starts on
			// resume.
			onCall();
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
		}

		@Override
		public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
			return super.shouldOverrideKeyEvent(view, event);
		}
	}

	TextView text;

	@Override
	public void onClick(View v) {
		// Wraps the model's attachment list in a FormFileBean and opens FormFileListFragment with
		// the article id; if the host activity is not a JZBaseActivity, nothing happens.
		if(v == downloadBG) {
			FormFileBean formFileBeans = new FormFileBean();
			formFileBeans.setFormFileBeans(mModel.datalist);
			FormFileListFragment formImageGridFragment = FormFileListFragment.newInstance(formFileBeans,
																						   mListArticleItemBean.getId());
			if(getActivity() instanceof JZBaseActivity) {
				FManager.addFragment((JZBaseActivity) getActivity(), formImageGridFragment, "公告文件列表");
			}
		}
	}
}
