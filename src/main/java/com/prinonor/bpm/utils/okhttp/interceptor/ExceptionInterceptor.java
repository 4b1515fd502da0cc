/*
 * Inspects each response after the rest of the chain returns it. Error statuses become
 * ApiException. A successful plain-text JSON body whose success flag is false with the message
 * "请登录" triggers a token refresh and one retry of the request with the new Authorization header.
 * The first thread runs TokenAuthenticator.executeRefresh while the others block up to 60 seconds
 * and then retry with the saved token. A refresh ending in 400 or 401, or a missing refresh token,
 * sends the force-to-login broadcast instead.
 */
package com.prinonor.bpm.utils.okhttp.interceptor;

import android.content.Context;
import android.content.Intent;
import android.os.ConditionVariable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.prinonor.bpm.common.dataModels.TokenBean;
import com.prinonor.bpm.common.net.RetrofitFactory;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZNetContacts;
import com.prinonor.bpm.utils.TokenUtil;
import com.prinonor.bpm.utils.okhttp.exception.ApiException;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

/**
 * HTTP错误异常全局拦截器.
 */
public class ExceptionInterceptor implements Interceptor {

    private Context context;
    private String TAG = getClass().getSimpleName();
    /**
     * Static, so it is shared by every instance; compareAndSet lets exactly one thread refresh at
     * a time. These fields are separate from the same-named ones in TokenAuthenticator, so the two
     * refresh paths do not wait on each other.
     */
    private static final AtomicBoolean mIsRefreshing = new AtomicBoolean(false);
    /**
     * Starts open so no request waits until a refresh closes it; open() releases every waiting
     * thread.
     */
    private static final ConditionVariable LOCK = new ConditionVariable(true);

    private static final Charset UTF8 = Charset.forName("UTF-8");

    public ExceptionInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // proceed runs the remaining interceptors and the network call first, and everything below
        // looks at their result.
        okhttp3.Response response = chain.proceed(request);
        int code = response.code();
        if (code >= 400) {
            // string() consumes and closes the body, which is fine here because the response is
            // replaced by the thrown exception.
            String bodyString = response.body().string();
            throw new ApiException(code, bodyString);
        } else {
            ResponseBody responseBody = response.body();
            // Read before buffering; -1 means unknown length, which still passes the nonzero check
            // below.
            long contentLength = responseBody.contentLength();
            // Compressed bodies, meaning any Content-Encoding other than identity, are returned
            // without inspection.
            if (!bodyEncoded(response.headers())) {
                BufferedSource source = responseBody.source();
                // Buffering the whole body lets this code read a copy while the caller can still
                // read the original response body afterwards.
                source.request(Long.MAX_VALUE); // Buffer the entire body.
                Buffer buffer = source.buffer();
                Charset charset = UTF8;
                MediaType contentType = responseBody.contentType();
                if (contentType != null) {
                    try {
                        // A charset named in Content-Type wins, and UTF-8 is used when there is
                        // none; an unsupported charset ends inspection.
                        charset = contentType.charset(UTF8);
                    } catch (UnsupportedCharsetException e) {
                        return response;
                    }
                }

                if (!isPlaintext(buffer)) {
                    return response;
                }

                if (contentLength != 0) {
                    // clone() copies the buffered bytes, so reading them here does not drain the
                    // body the caller will consume.
                    String bodyString = buffer.clone().readString(charset);

                    //如果返回参数包含 "请登录" ，说明当前的某些操作请求失败
                    if (!TextUtils.isEmpty(bodyString)) {
                        try {
                            Gson gson = JZCommonUtil.getGson();
                            boolean success = true;
                            String message = "";
                            // Two shapes are accepted: flags nested under "dto", e.g.
                            // {"dto":{"success":false,"message":"..."}}, or top-level
                            // {"success":false,"message":"..."}. A missing success key makes the
                            // boolean unboxing throw, and a non-JSON body makes Gson throw; the
                            // outer catch then leaves the response unchanged.
                            Map result = gson.fromJson(bodyString, Map.class);
                            if (result.containsKey("dto")) {
                                Map dto = (Map) result.get("dto");
                                //是否成功
                                success = (boolean) dto.get("success");
                                //错误提示
                                message = (String) dto.get("message");
                            } else {
                                success = (boolean) result.get("success");
                                message = (String) result.get("message");
                            }
                            // Only this exact pair triggers a refresh; success false with any
                            // other message is passed through.
                            boolean needRefreshToken = !success && "请登录".equals(message);
                            if (needRefreshToken) {
                                //刷新token
                                String refreshToken = TokenUtil.getRefreshToken(context);
                                if (refreshToken != null && !refreshToken.isEmpty()) {
                                    // The thread that flips the flag from false to true does the
                                    // refresh, and every other thread takes the waiting branch.
                                    if (mIsRefreshing.compareAndSet(false, true)) {
                                        // Closing the condition before the call makes later
                                        // threads block at LOCK.block until it is opened again.
                                        LOCK.close();
                                        try {
                                        JZLogUtils.d(TAG, "刷新Token，加锁");
                                        // Runs synchronously on this thread; executeRefresh turns
                                        // an ApiException from the refresh call into a plain error
                                        // response, so the 400/401 check below can see it.
                                        retrofit2.Response<TokenBean> refreshResponse = TokenAuthenticator.executeRefresh(refreshToken);

                                        if (refreshResponse.code() < 400) {
                                            TokenBean tokenBean = refreshResponse.body();
                                            TokenUtil.saveToken(context, tokenBean);
                                            JZLogUtils.d(TAG, "刷新Token完成，释放锁");
                                            LOCK.open();
                                            mIsRefreshing.set(false);
                                            String token = TokenUtil.getToken(context);
                                            JZLogUtils.d(TAG, "刷新Token完成，重新请求");
                                            // The retried request carries the newly saved token,
                                            // and header() replaces any earlier Authorization
                                            // value.
                                            request = request.newBuilder().header("Authorization", token).build();
                                        }

                                        else if (refreshResponse.code() == 400 || refreshResponse.code() == 401) {
                                            LOCK.open();
                                            mIsRefreshing.set(false);
                                            //需要重新登录
                                            JZLogUtils.d(getClass().getSimpleName(), "重新token失败，需要重新登录");
                                            Intent intent = new Intent();
                                            //设置intent的动作为跳转到登录界面
                                            intent.setAction("com.jz.bpm.FORCE_TO_LOGIN");
                                            //是否为体验用户
                                            intent.putExtra("freeAccount", JZNetContacts.isExperienceMode());
                                            //发送广播
                                            context.sendBroadcast(intent);
                                            // After asking the app to show login, the original
                                            // response goes back to the caller without a retry.
                                            return response;
                                        } else {
                                            LOCK.open();
                                            mIsRefreshing.set(false);
                                            throw new ApiException(refreshResponse.code(), null);
                                        }
                                        } finally {
                                            // The finally runs on every exit from the refresh
                                            // block, so the lock is reopened and the flag cleared
                                            // even when the refresh call throws; opening an
                                            // already open ConditionVariable has no effect.
                                            LOCK.open();
                                            mIsRefreshing.set(false);
                                        }
                                    } else {
                                        JZLogUtils.d(TAG, "当前请求正在等待刷新Token完成");
                                        // block returns true when the condition opens within 60000
                                        // ms and false on timeout, in which case the original
                                        // response is returned unchanged.
                                        boolean getLockSuccess = LOCK.block(60 * 1000);
                                        JZLogUtils.d(TAG, "当前请求等待刷新Token完成，重新请求");
                                        if (getLockSuccess) {
                                            // Waiters retry with the currently saved token as the
                                            // Authorization header.
                                            request = request.newBuilder().header("Authorization", TokenUtil.getToken(context)).build();
                                        } else {
                                           return response;
                                        }
                                    }

                                    // The retry goes through the rest of the chain once, and its
                                    // response is returned as is, without this check running on it
                                    // again.
                                    return chain.proceed(request);
                                } else {
                                    // With no refresh token, the login broadcast is sent and
                                    // execution falls through to return the original response.
                                    JZLogUtils.d(getClass().getSimpleName(), "本地没有保存token，需要重新登录");
                                    Intent intent = new Intent();
                                    //设置intent的动作为跳转到登录界面
                                    intent.setAction("com.jz.bpm.FORCE_TO_LOGIN");
                                    //是否为体验用户
                                    intent.putExtra("freeAccount", JZNetContacts.isExperienceMode());
                                    //发送广播
                                    context.sendBroadcast(intent);
                                }

                            }
                        }  catch (Exception e) {
                        }
                    }
                    return response;
                }
            }

            return response;
        }
    }

    private boolean bodyEncoded(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        // A missing header or the value "identity" counts as not encoded.
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }

    /** Returns true if the body in question probably contains human readable text. Uses a small sample
     * of code points to detect unicode control characters commonly used in binary file signatures. */
    static boolean isPlaintext(Buffer buffer) throws EOFException {
        try {
            Buffer prefix = new Buffer();
            // Looks at no more than the first 64 bytes and no more than 16 code points from them;
            // an empty body counts as plain text.
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                // Tab, newline and carriage return are control characters but also whitespace, so
                // they are allowed.
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false; // Truncated UTF-8 sequence.
        }
    }

}
