/*
 * Called by OkHttp when a response demands authentication. It refreshes the token and returns the
 * failed request with the new Authorization header for OkHttp to resend. A static AtomicBoolean
 * and ConditionVariable let one thread refresh while others wait up to 60 seconds and then resend
 * their request. When the refresh token is missing or the refresh ends in 400 or 401, a
 * force-to-login broadcast is sent and an ApiException is thrown. executeRefresh is also called by
 * ExceptionInterceptor.
 */
package com.prinonor.bpm.utils.okhttp.interceptor;

import android.content.Context;
import android.content.Intent;
import android.os.ConditionVariable;
import android.text.TextUtils;

import com.prinonor.bpm.common.dataModels.TokenBean;
import com.prinonor.bpm.common.net.RetrofitFactory;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZNetContacts;
import com.prinonor.bpm.utils.TokenUtil;
import com.prinonor.bpm.utils.okhttp.exception.ApiException;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Route;

/**
 * 收到认证失败的响应时刷新token，并用新token重新发起请求
 */
public class TokenAuthenticator implements Authenticator {

    private Context context;
    private String TAG = getClass().getSimpleName();
    /**
     * Static, so every instance shares one refresh at a time; the thread that wins compareAndSet
     * below does the work.
     */
    private static final AtomicBoolean mIsRefreshing = new AtomicBoolean(false);

    private static final ConditionVariable LOCK = new ConditionVariable(true);

    public TokenAuthenticator(Context context) {
        this.context = context;
    }

    @Override
    public Request authenticate(Route route, Response response) throws IOException {
        JZLogUtils.d(TAG, "尝试刷新Token");
        String refreshToken = TokenUtil.getRefreshToken(context);
        if (refreshToken != null && !refreshToken.isEmpty()) {
            if (mIsRefreshing.compareAndSet(false, true)) {
                LOCK.close();
                retrofit2.Response<TokenBean> refreshResponse;
                try {
                    // An IOException reopens the lock and clears the flag before rethrowing, so
                    // waiting threads are released at once instead of timing out.
                    refreshResponse = executeRefresh(refreshToken);
                } catch (IOException e) {
                    LOCK.open();
                    mIsRefreshing.set(false);
                    throw e;
                }

                if (refreshResponse.code() < 400) {
                    JZLogUtils.d(TAG, "刷新Token成功");
                    TokenBean tokenBean = refreshResponse.body();
                    TokenUtil.saveToken(context, tokenBean);
                    LOCK.open();
                    mIsRefreshing.set(false);
                    String token = TokenUtil.getToken(context);
                    // Returning a request makes OkHttp send it again, and header() replaces the
                    // old Authorization value.
                    return response.request().newBuilder().header("Authorization", token).build();
                }

                else if (refreshResponse.code() == 400 || refreshResponse.code() == 401) {
                    LOCK.open();
                    mIsRefreshing.set(false);
                    JZLogUtils.e(TAG, "刷新Token失败，需要重新登录");
                    Intent intent = new Intent();
                    //设置intent的动作为跳转到登录界面
                    intent.setAction("com.jz.bpm.FORCE_TO_LOGIN");
                    //是否为体验用户
                    intent.putExtra("freeAccount", JZNetContacts.isExperienceMode());
                    //发送广播
                    context.sendBroadcast(intent);

                    // Throwing rather than returning null ends the call with an ApiException
                    // carrying the default text for the refresh status.
                    throw new ApiException(refreshResponse.code(), null);
                } else {
                    LOCK.open();
                    mIsRefreshing.set(false);
                    throw new ApiException(refreshResponse.code(), null);
                }
            } else {
                boolean getLockSuccess = LOCK.block(60 * 1000);
                if (getLockSuccess) {
                    // After the refresh finishes, a waiting thread returns a rebuilt copy of the
                    // original request for OkHttp to resend.
                    return response.request().newBuilder().build();
                } else {
                    // On a 60-second timeout the stored token is cleared and the original response
                    // status is thrown as ApiException.
                    TokenUtil.clearToken(context);
                    throw new ApiException(response.code(), null);
                }
            }
        } else {
            JZLogUtils.e(TAG, "本地未存储refreshToken， 需要重新登录");
            Intent intent = new Intent();
            //设置intent的动作为跳转到登录界面
            intent.setAction("com.jz.bpm.FORCE_TO_LOGIN");
            //是否为体验用户
            intent.putExtra("freeAccount", true);
            //发送广播
            context.sendBroadcast(intent);
            // Always reports status 401, whatever the original response code was.
            throw new ApiException(401, null);
        }

    }

    /**
     * The refresh call runs through the same client, whose ExceptionInterceptor throws an error
     * status as ApiException; it is given back here as a response of that status, so the callers'
     * 400/401 branch (login again) is reached.
     */
    static retrofit2.Response<TokenBean> executeRefresh(String refreshToken) throws IOException {
        try {
            // execute() blocks the current thread until the refresh response arrives or an
            // IOException is thrown.
            return RetrofitFactory.getInstance().refreshToken(refreshToken).execute();
        } catch (ApiException e) {
            // The built error response has an empty body, so only its status code carries
            // information.
            return retrofit2.Response.error(e.getStatusCode(), ResponseBody.create(null, ""));
        }
    }

    //判断是否是外部人员的请求
    private boolean isExternalUserRequest(Request request) {
        // True only for the exact value "true"; an absent, empty or any other value gives false.
        String needExternalUserState = request.header("isExternalUser");
        if (!TextUtils.isEmpty(needExternalUserState)) {
            if (needExternalUserState.equals("true"))
                return true;
        }
        return false;
    }
}
