/*
 * Keeps one shared Retrofit RestApi and its OkHttpClient in static fields for the whole process.
 * init builds a client with 60-second connect and read timeouts and a cookie jar only if
 * setHttpClient has not already supplied one, then creates the RestApi once. setBaseUrl rebuilds
 * the RestApi unconditionally against the current client. getInstance fails until init or
 * setBaseUrl has run, so setHttpClient must come before init to take effect.
 */
package com.prinonor.bpm.common.net;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jz.jpush.GsonUTCDateAdapter;
import com.prinonor.bpm.utils.okhttp.cookie.SimpleCookieJar;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitFactory {

    /**
     * Not final, so setBaseUrl can replace it; init reads it only when it builds the first
     * RestApi.
     */
    private static String BASE_URL ="http://api.example";

    private static final long TIMEOUT = 60;
    private static RestApi restApi;
    private static OkHttpClient httpClient;

    public static void setHttpClient(OkHttpClient httpClient) {
        RetrofitFactory.httpClient = httpClient;
    }

    /**
     * Safe to call repeatedly: each step runs only while its field is still null, so a second call
     * keeps the existing client and API.
     */
    public static void init() {
        if (httpClient == null) {
            httpClient = new OkHttpClient.Builder()
                    .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                    .cookieJar(new SimpleCookieJar())
                    .build();
        }

        if (restApi == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create(buildGson()))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(httpClient)
                    .build();
            restApi = retrofit.create(RestApi.class);
        }
    }
    /**
     * Rebuilds even when a RestApi already exists, reusing whatever httpClient is current, so
     * calling it after init keeps the configured timeouts and cookie jar.
     */
    public static void setBaseUrl(String baseUrl) {
        BASE_URL = baseUrl;
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create(buildGson()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(httpClient)
                .build();
        restApi = retrofit.create(RestApi.class);
    }

    /**
     * Throws IllegalStateException rather than returning null, so callers need no null check but
     * must initialise first.
     */
    public static RestApi getInstance() {
        if (restApi != null) {
            return restApi;
        } else {
            throw new IllegalStateException("网络层尚未初始化");
        }
    }

    /**
     * serializeNulls makes null fields appear as JSON null in request bodies, and every Date goes
     * through GsonUTCDateAdapter in both directions.
     */
    private static Gson buildGson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        Gson gson = gsonBuilder.serializeNulls()
                .registerTypeAdapter(Date.class, new GsonUTCDateAdapter())
                .create();
        return gson;
    }

    public static OkHttpClient getHttpClient() {
        return httpClient;
    }
}
