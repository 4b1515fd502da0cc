/*
 * Sends HTTP requests through one static async client shared by every instance. Each request
 * method first calls initClient, which creates a per-instance NetUtil from the Context and applies
 * a 20000 ms timeout once per process. It then sends only when NetUtil reports a network;
 * otherwise nothing is sent and the handler is not reached from here. get and post prefix
 * GlobalConstant.SERVICE_URL to a relative path, while postSimple and download use the URL as
 * given. Because client and init are static, settings made by one caller, such as download's
 * redirect handler, carry over to later requests everywhere.
 */
package com.jz.bpm.common.net;

import android.content.Context;
import android.util.Log;

import com.jz.bpm.common.config.GlobalConstant;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.util.LoggerUtil;
import com.jz.bpm.util.NetUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http._JZAsyncHttpClient;
import com.loopj.android.http._RequestParams;

import de.greenrobot.event.EventBus;

import org.apache.http.client.RedirectHandler;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;

/**
 * http请求的工具类
 * 
 */
public class JAsyncHttpClient {
	public static final String TAG = "JAsyncHttpClient";
	/**
	 * Static, so the timeout is set once per process, not once per instance.
	 */
	private static boolean init = false;
	// 根据多参数的设置控制http请求方式的工具类
	public static _JZAsyncHttpClient client = new _JZAsyncHttpClient(true, 80, 443);

	/**
	 * Per instance. It stays null until a request arrives with a non-null Context, and until then
	 * every request method sends nothing.
	 */
	private NetUtil netUtil;

	public void get(String url, RequestParams params, Context context, AsyncHttpResponseHandler responseHandler) {

		initClient(context);

		if (netUtil == null)
			return;

		if (netUtil.isNetworkAvailable()) {
			if (GlobalConstant.DEBUG) {
				// The full URL with its query is logged only in debug builds.
				LoggerUtil.v(getAbsoluteUrl(url) + "?" + params.toString());
			}
			client.get(getAbsoluteUrl(url), params, responseHandler);

		}

	}

	public void post(String url, RequestParams params, Context context, AsyncHttpResponseHandler responseHandler) {

		initClient(context);

		if (netUtil == null)
			return;

		if (netUtil.isNetworkAvailable()) {
			try {
				String printStr = null;
				// With no params, only the relative url is logged, without the service prefix.
				if (params == null)
					printStr = url;
				else
					printStr = getAbsoluteUrl(url) + "?" + params;
				LoggerUtil.v(printStr);
				// Any exception from logging or sending is printed and not rethrown to the caller.
				client.post(context, getAbsoluteUrl(url), params, responseHandler);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	public void postSimple(String url, _RequestParams params, Context context,
			AsyncHttpResponseHandler responseHandler) {

		initClient(context);

		if (netUtil == null)
			return;

		if (netUtil.isNetworkAvailable()) {
			try {
				String printStr = null;
				if (params == null)
					printStr = url;
				else
					printStr = url + "?" + params;
				Log.v("HTTP", printStr);
				HttpEntityEnclosingRequestBase base = new HttpEntityEnclosingRequestBase() {

					@Override
					public String getMethod() {
						return null;
					}
				};

				// Sets the global isALiYun flag from this URL before sending, so the flag reflects
				// the most recent postSimple call.
				if (url.contains("aliyuncs")) {
					GlobalVariable.isALiYun = true;
				} else {
					GlobalVariable.isALiYun = false;
				}

				client.post(context, url, params, responseHandler);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	public void download(String url, RequestParams params, Context context,
			AsyncHttpResponseHandler responseHandler, RedirectHandler Redirect) {

		initClient(context);

		if (netUtil != null) {

			if (netUtil.isNetworkAvailable()) {
				String printStr = null;
				if (params == null)
					printStr = url;
				else
					printStr = url + "?" + params;
				if (GlobalConstant.DEBUG) {
					LoggerUtil.v(printStr);
				}
				Log.v("HTTP", printStr);
				// These settings stay on the shared client for every later request, not just this
				// download.
				client.setEnableRedirects(true);
				client.setRedirectHandler(Redirect);
				client.post(context, url, params, responseHandler);

			}

		} else {
			System.out.println("下载失败");
			
			EventBus.getDefault().register(this);
		}

	}

	private static String getAbsoluteUrl(String relativeUrl) {

		// Plain concatenation with no slash added. For example, "a/b" becomes SERVICE_URL + "a/b".
		return GlobalConstant.SERVICE_URL + relativeUrl;

	}

	private void initClient(Context context) {
		if (netUtil == null && context != null) {
			netUtil = new NetUtil(context);
		}
		// newClient does not reset init, so a replacement client never gets the 20000 ms timeout
		// from here.
		if (!init) {
			client.setTimeout(20000);
			init = true;
		}
	}

	public AsyncHttpClient getClient() {
		return client;
	}

	public void newClient() {
		// Replaces the shared client for all instances, dropping its timeout, redirect and other
		// settings.
		client = new _JZAsyncHttpClient(true, 80, 443);
	}
}
