package com.prinonor.bpm.utils.okhttp.interceptor;

import android.text.TextUtils;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * The app market and the free experience talk to fixed hosts of their own (the market hosts of
 * DdyLoginActivity, MeFragment2 and EnterpriseUserFragment, the experience hosts that
 * PositionListActivity and AppDetailActivity switch the base URL to). With the setting
 * {@link #SETTING} (a system property holding an origin such as http://127.0.0.1:8080), requests
 * to those hosts go to that origin instead, path and query kept; without it nothing changes.
 */
public class FixedHostInterceptor implements Interceptor {

    public static final String SETTING = "bpm.fixedHostsUrl";

    private static final List<String> FIXED_HOSTS = Arrays.asList(
            "www.sampleco.example", "test.sampleco.example", "www.app.example", "test.app.example",
            "app.platform.example", "uat.platform.example", "test.platform.example",
            "qiye.vendor.example", "hwuat.vendor.example", "test.vendor-net.example");

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String origin = System.getProperty(SETTING);
        HttpUrl target = TextUtils.isEmpty(origin) ? null : HttpUrl.parse(origin);
        if (target == null || !FIXED_HOSTS.contains(request.url().host())) {
            return chain.proceed(request);
        }
        HttpUrl url = request.url().newBuilder()
                .scheme(target.scheme()).host(target.host()).port(target.port()).build();
        return chain.proceed(request.newBuilder().url(url).build());
    }
}
