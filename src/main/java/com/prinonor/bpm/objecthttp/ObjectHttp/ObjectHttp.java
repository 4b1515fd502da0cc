/*
 * Base for one-shot JSON requests. The constructor reads the base URL, builds Retrofit over
 * JZInternetConnecter's OkHttp client, then calls bindObject so a subclass can set class_obj and
 * fill prams. A subclass's request runs sign, builds call and hands it to doHttp, which enqueues
 * it and passes the response body's JSON text to parse. parse chooses the listener callback. When
 * the message field equals the login prompt, parse starts a relogin and then calls request again
 * with the same listener and parameter maps.
 */
package com.prinonor.bpm.objecthttp.ObjectHttp;

import androidx.annotation.NonNull;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.prinonor.bpm.objecthttp.Listener.OnNetResponseListener;
import com.prinonor.bpm.objecthttp.Manager.ObjectHttpManager;
import com.prinonor.bpm.utils.JZInternetConnecter;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZNetContacts;
import com.prinonor.bpm.utils.MathUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cookie;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求类
 */
public abstract class ObjectHttp<E> {
    protected final String TAG = "ObjectHttp";
    protected Retrofit retrofit;
    /**
     * Only its runtime class is used: parse passes class_obj.getClass() to Gson, so it must be a
     * non-null instance of the target type.
     */
    protected E class_obj;
    /**
     * Text parameters sent as query, form or multipart fields depending on the subclass; a
     * SignAdapter may edit this map before it is read.
     */
    protected Map<String, String> prams = new HashMap<>();
    protected Map<String, File> prams_file = new HashMap<>();
    protected OkHttpClient client;
    protected Call<JsonObject> call;
    protected String url = "";
    /**
     * Cookies grouped by a URL prefix taken from the request URL, then keyed by cookie name.
     */
    private ConcurrentHashMap<String, ConcurrentHashMap<String, Cookie>> cookieStoreMap = new ConcurrentHashMap<>();

    /**
     * 构造方法:对url进行组装，触发绑定数据类方法和初始化retrofit
     */
    public ObjectHttp() {
        // Retrofit's builder rejects a base URL whose path does not end in '/', so
        // JZNetContacts.getBaseUrl must return one that does.
        url = JZNetContacts.getBaseUrl();
        initRetrofit();
        // Runs inside the base constructor, before subclass field initializers, so bindObject may
        // rely only on inherited fields such as class_obj and prams.
        bindObject();
    }

    protected abstract void bindObject();

    protected void initRetrofit() {
        client = JZInternetConnecter.getOkHttpClient();

        retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
    }

    /**
     * With the flag off nothing happens. With the flag on but no adapter, a warning is logged and
     * the request goes out unsigned.
     */
    protected void sign() {
        if (!ObjectHttpManager.getInstance().getSingable())
            return;
        if (ObjectHttpManager.getInstance().getSignAdapter() == null) {
            JZLogUtils.w(TAG, "警告：签名规则以失效，如需对参数签名，请重新设置SignAdapter");
            return;
        }
        ObjectHttpManager.getInstance().getSignAdapter().sign(prams, prams_file);
    }

    /**
     * Empty here; subclasses override it to sign, create call and invoke doHttp.
     */
    public void request(OnNetResponseListener listener) {

    }

    /**
     * The listener must be non-null, unlike in parse, which checks for null.
     */
    protected void netError(Throwable t, OnNetResponseListener listener) {
        Log.e(TAG, "错误！：网络异常或服务器返回数据异常（非标准JSON格式），请检查！");
        Log.e(TAG, "onFailure: " + t.toString());
        listener.onNetError();
    }

    /**
     * Example traces: {"message":"x"} yields "x". {"dto":{"message":"x"}} fails the first lookup
     * and yields "x" from the fallback. Text with neither keeps "" and goes straight to Gson.
     */
    protected void parse(String json, OnNetResponseListener listener) {
        JZLogUtils.i(TAG, "ObjectHttp THE_JSON: " + json);
        if (class_obj == null) {
            JZLogUtils.w(TAG, "警告：未在具体网络请求实体类中绑定目标转换对象class_obj，否则无法自动生成目标对象");
            if (listener != null) {
                listener.onDataError(json);
                return;
            }
        } else {
            String message = "";
            try {
                JSONObject jo = new JSONObject(json);
                // getString throws JSONException when the key is absent, which triggers the dto
                // lookup below.
                message = jo.getString("message");
            } catch (JSONException e) {
                e.printStackTrace();
                try {
                    message = new JSONObject(json).getJSONObject("dto").getString("message");
                } catch (JSONException e1) {
                    //这世界上总有意料之外的情况 有的json message在两个地方
                } catch (Exception e1) {
                    JZLogUtils.e(e1);
                }
            }
            if (!message.equals("请登录")) {
                Gson gson = new Gson();
                try {
                    // An empty body reaches here as "": both lookups fail, and Gson returns null
                    // for empty input, so onGetData receives null.
                    Object obj = gson.fromJson(json, class_obj.getClass());
                    if (listener != null) {
                        listener.onGetData(obj);
                        return;
                    }
                } catch (JsonSyntaxException e) {
                    JZLogUtils.w(TAG, "警告：不能将json串转为" + class_obj.getClass() + "类型对象，请检查数据");
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onDataError(json);
                        return;
                    }
                }
            } else {
                JZLogUtils.i(getClass().getSimpleName(), "ObjectHttp session 过期 请登录！重新登录中");
                // The retry runs only if relogin succeeded; otherwise a network error is reported.
                JZInternetConnecter.reLogin(new JZInternetConnecter.ReLoginFinishListener() {
                    @Override
                    public void onReLoginFinish(boolean suc) {
                        if (!suc) {
                            if (listener != null)
                                listener.onNetError();
                            return;
                        }
                        // request builds a fresh call, because doHttp refuses one that has already
                        // executed. sign runs again on the same prams, so a SignAdapter sees maps
                        // it may already have changed.
                        initRetrofit();
                        request(listener);//重新登录后，重新再次调用网络操作
                        JZLogUtils.i(ObjectHttp.this.getClass().getSimpleName(), "重新登录完成....重新进行网络操作...");
                    }
                });
            }

        }
    }

    protected void doHttp(OnNetResponseListener listener) {
        // A Retrofit Call runs only once; a reused one is reported as a network error here instead
        // of enqueue throwing.
        if (call.isExecuted()) {
            listener.onNetError();
            return;
        }
        // Asynchronous; Retrofit on Android delivers these callbacks on the main thread.
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {//响应成功后执行
                // Non-2xx responses go to onNetError without their body being parsed.
                if (response == null || !response.isSuccessful()) {
                    listener.onNetError();
                    return;
                }
                String t_json = "";
                if (response != null && response.body() != null)
                    t_json = response.body().toString();
                parse(t_json, listener);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                ObjectHttp.this.netError(t, listener);
            }
        });
    }

    @NonNull
    private List<Cookie> getCookiesInMap(HttpUrl url) {
        ArrayList<String> matchs = MathUtil.regular(url.url().toString(), "^(http://).*[?]");
        List<Cookie> result = new ArrayList<>();
        if (matchs != null && matchs.size() > 0) {
            String tag = matchs.get(0);
            ConcurrentHashMap<String, Cookie> cookies = cookieStoreMap.get(tag);
            if (cookies != null)
                for (Cookie e : cookies.values())
                    result.add(e);
        }
        ConcurrentHashMap<String, Cookie> test = cookieStoreMap.get("");
        return result;
    }

    /**
     * Merges by cookie name into the existing group for the URL prefix, so a newer cookie with the
     * same name replaces the old one. A null list or a URL with no match leaves the store
     * unchanged.
     */
    private void saveCookiesInMap(HttpUrl url, List<Cookie> cookies) {
        ArrayList<String> matchs = MathUtil.regular(url.url().toString(), "^(http://).*[?]");
        if (matchs == null || matchs.size() <= 0)
            return;
        String tag = matchs.get(0);
        ConcurrentHashMap<String, Cookie> temp = cookieStoreMap.get(tag);
        if (cookies != null) {
            for (Cookie e : cookies) {
                if (temp == null)
                    temp = new ConcurrentHashMap<>();
                temp.put(e.name(), e);
            }
            cookieStoreMap.put(tag, temp);
        }
    }
}
