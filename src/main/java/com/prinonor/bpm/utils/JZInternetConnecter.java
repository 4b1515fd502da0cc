/*
 * Wraps one shared OkHttpClient for the app's calls to the BPM service, plus session recovery and
 * multipart file uploads. initClient must run before any request method, because every OkHttp path
 * reads the static client it builds. The POST helpers move the action entry of the parameters into
 * the query string of a fixed handler path, form-encode the rest, attach a tag map describing the
 * request, and enqueue it with a CommonJsonResponse built from the supplied callback block. File
 * uploads go through HttpURLConnection on an RxJava io thread instead. When a failure message asks
 * for login, a delayed relogin with the stored credentials is scheduled, guarded by faildRequest
 * until a login succeeds.
 */
package com.prinonor.bpm.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prinonor.bpm.BaseApplication;
import com.prinonor.bpm.common.dataModels.JZNotification;
import com.prinonor.bpm.start.dataModels.JZLoginDataModel;
import com.prinonor.bpm.start.dataModels.JZNetDataModel;
import com.prinonor.bpm.start.dataModels.JZUserModel;
import com.prinonor.bpm.utils.okhttp.cookie.SimpleCookieJar;
import com.prinonor.bpm.utils.okhttp.exception.ExcerEcode;
import com.prinonor.bpm.utils.okhttp.interceptor.AppVersionInterceptor;
import com.prinonor.bpm.utils.okhttp.interceptor.AuthInterceptor;
import com.prinonor.bpm.utils.okhttp.interceptor.ExceptionInterceptor;
import com.prinonor.bpm.utils.okhttp.interceptor.FixedHostInterceptor;
import com.prinonor.bpm.utils.okhttp.interceptor.TokenAuthenticator;
import com.prinonor.bpm.utils.okhttp.interceptor.TokenInterceptor;
import com.prinonor.bpm.utils.okhttp.interceptor.UAInterceptor;
import com.prinonor.bpm.utils.okhttp.listener.DisposeDataHandle;
import com.prinonor.bpm.utils.okhttp.listener.DisposeDataListener;
import com.prinonor.bpm.utils.okhttp.response.CommonJsonResponse;
import com.prinonor.bpm.utils.okhttp.response.RequestParams;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.BufferedSink;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class JZInternetConnecter {
    private static int httpCode;
    /**
     * Timeout in seconds, applied to connect, read and write alike in initClient.
     */
    private static final int TIME_OUT = 60;
    /**
     * The call whose login-required failure scheduled the pending relogin. While it is non-null,
     * getNetDataFaildWithErrorMessage schedules no further relogins, so a burst of such failures
     * triggers one attempt; only a successful login in loginForFreeAccount, or the wrong-password
     * branch, sets it back to null.
     */
    private static Call faildRequest;
    /**
     * Created empty by initClient; the wrong-password branch of getNetDataFaildWithErrorMessage
     * clears it and sets it to null.
     */
    private static ArrayList<Call> waitedRequest;
    /**
     * Created when the class is initialized, so it is bound to the looper of the thread that first
     * touches this class; the delayed relogin runnable is posted here.
     */
    private static Handler handler = new Handler();
    /**
     * Runs a relogin with no completion listener, so its outcome is seen only through the user
     * state and faildRequest that loginForFreeAccount updates.
     */
    private static Runnable runnable = new Runnable() {
        @Override
        public void run() {
            JZLogUtils.i("JZInternetConnecter runnable run");
            reLogin(null);
        }
    };

    /**
     * Must be called once before any request method here, since mOkHttpClient is null until then
     * and every enqueue dereferences it. It also creates waitedRequest, which the wrong-password
     * branch later clears.
     */
    public static void initClient(Context context) {
        waitedRequest = new ArrayList<>();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Cookies set by the server are kept by SimpleCookieJar and sent on later calls made
        // through this client.
        builder.cookieJar(new SimpleCookieJar());
        //设置超时
        builder.connectTimeout(TIME_OUT, TimeUnit.SECONDS);
        builder.readTimeout(TIME_OUT, TimeUnit.SECONDS);
        builder.writeTimeout(TIME_OUT, TimeUnit.SECONDS);
        //跟随重定向
        builder.followRedirects(true);
        //Log拦截器
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // HEADERS level logs request and response lines and headers but not bodies, so uploaded
        // form data does not reach the log.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);

        // Application interceptors run in the order added: fixed host, logging, auth, then
        // exception handling; network interceptors for token, app version and user agent run
        // closer to the wire. OkHttp consults TokenAuthenticator when a response comes back 401.
        mOkHttpClient = builder.addInterceptor(new FixedHostInterceptor()).addInterceptor(httpLoggingInterceptor)
                .addNetworkInterceptor(new TokenInterceptor(context))
                .addNetworkInterceptor(new AppVersionInterceptor())
                .addNetworkInterceptor(new UAInterceptor(context)).addInterceptor(new AuthInterceptor(context))
                .authenticator(new TokenAuthenticator(context))
                .addInterceptor(new ExceptionInterceptor(context)).build();
        // The image loader is handed the same client, so image requests share its cookies,
        // interceptors and timeouts.
        ImageLoaderController.getInstance().initializeImageLoaderControl(context, mOkHttpClient);
    }

    private static OkHttpClient mOkHttpClient;

    /**
     * Returns null until initClient has run.
     */
    public static OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    /**
     * Adapts a DisposeDataHandle to an ASIRequestBlock: OnNetError goes to networkErrorBlock,
     * OnCompletion to successBlock and OnFailed to requestErrorBlock. A null handle silently drops
     * every outcome. The request itself is the untyped POST built by the six-argument overload.
     */
    public static void requestWithBaseUrl(String actionUrl, RequestParams params, final DisposeDataHandle handle) {
        requestWithBaseUrl(actionUrl, params, new ASIRequestBlock() {
            @Override
            public void OnNetError(Exception error) {
                if (handle != null) {
                    handle.mListener.networkErrorBlock(error);
                }
            }

            @Override
            public void OnCompletion(Object response, String message) {
                if (handle != null) {
                    handle.mListener.successBlock(response, message);
                }
            }

            @Override
            public void OnFailed(Exception error) {
                if (handle != null) {
                    handle.mListener.requestErrorBlock(error);
                }
            }
        }, null, null, null);
    }

    /**
     * 直接以 GET 请求给定的 URL
     */
    public static void requestWithUrl(String actionUrl, RequestParams params, Type type, final DisposeDataHandle handle) {
        // Same adapter as above, but routed to the private GET builder together with the response
        // type.
        requestWithUrl(actionUrl, params, type, new ASIRequestBlock() {
            @Override
            public void OnNetError(Exception error) {
                if (handle != null) {
                    handle.mListener.networkErrorBlock(error);
                }
            }

            @Override
            public void OnCompletion(Object response, String message) {
                if (handle != null) {
                    handle.mListener.successBlock(response, message);
                }
            }

            @Override
            public void OnFailed(Exception error) {
                if (handle != null) {
                    handle.mListener.requestErrorBlock(error);
                }
            }
        }, null, null, null);
    }

    /**
     * Same adapter, routed to the seven-argument POST builder so that the response is parsed with
     * the given type; the login and other typed calls use this entry.
     */
    public static void requestWithBaseUrl(String actionUrl, RequestParams params, Type type, final DisposeDataHandle phpHandle) {
        requestWithBaseUrl(actionUrl, params, type, new ASIRequestBlock() {
            @Override
            public void OnNetError(Exception error) {
                if (phpHandle != null) {
                    phpHandle.mListener.networkErrorBlock(error);
                }
            }

            @Override
            public void OnCompletion(Object response, String message) {
                if (phpHandle != null) {
                    phpHandle.mListener.successBlock(response, message);
                }
            }

            @Override
            public void OnFailed(Exception error) {
                if (phpHandle != null) {
                    phpHandle.mListener.requestErrorBlock(error);
                }
            }
        }, null, null, null);
    }


    /**
     * 请求数据，上传文件，下载文件，三合一接口
     */
    public static void requestWithBaseUrl(String actionUrl, RequestParams params,
                                          ASIRequestBlock requestBlock, ASIRedirectRequestBlock redirectRequestBlock,
                                          ASIUpLoadFileBlock upLoadFileBlock, ASIDownLoadFileBlock downLoadFileBlock) {
        /**创建一个请求对象**/
        FormBody.Builder builder = new FormBody.Builder();
        // Holds the value of the action key, which is sent in the URL instead of the form body; it
        // stays null when params is null or has no action entry.
        String action = null;
        if (params != null) {
            // Each entry except the action becomes a form field. For params {action: Logon,
            // TenantName: t} the body carries only TenantName=t and the URL ends in ?action=Logon.
            for (Map.Entry<String, String> entry : params.urlParams.entrySet()) {
                String key = entry.getKey();
                if (JZNetContacts.KEY_Action.equals(key)) {
                    action = entry.getValue();
                } else {
                    builder.add(entry.getKey(), entry.getValue());
                }
            }
        }
        // Collects the base URL, params and the chosen callback block; it is attached as the
        // request tag, so anything holding this Call can read back how the request was built.
        Map tagMap = new HashMap();
        tagMap.put("baseUrl", actionUrl);
        if (params != null) {
            tagMap.put("params", params);
        }
        String method = "";
        CommonJsonResponse callback;
        // The first non-null block wins, in the order request, redirect, upload, download. If all
        // four are null the last branch still runs, so a CommonJsonResponse for a file request is
        // built with a null block.
        if (requestBlock != null) {
            tagMap.put("requestBlock", requestBlock);
            callback = new CommonJsonResponse(CommonJsonResponse.RequestType.requestNoraml, requestBlock);

        } else if (redirectRequestBlock != null) {
            tagMap.put("redirectRequestBlock", redirectRequestBlock);
            callback = new CommonJsonResponse(redirectRequestBlock);

        } else if (upLoadFileBlock != null) {
            tagMap.put("upLoadFileBlock", upLoadFileBlock);
            callback = new CommonJsonResponse(upLoadFileBlock);
        } else {
            tagMap.put("downLoadFileBlock", downLoadFileBlock);
            callback = new CommonJsonResponse(CommonJsonResponse.RequestType.requestFile, downLoadFileBlock);
        }
        RequestBody formBody = builder.build();
        /***获取上传文件****/
        if (params != null) {
            // Walks every key of params and reads its value, but neither branch adds anything to
            // the request.
            ArrayList blobs = params.allKeys();
            for (int index = 0; index < blobs.size(); index++) {
                Object object = params.getValue((String) blobs.get(index));
                if (object instanceof Byte) {
                } else {
                }
            }
        }

        // Every call from this builder targets the same handler path under actionUrl; only the
        // action query parameter distinguishes operations.
        String url = actionUrl + "/BPMService/BPMAsyncServiceHandler.ashx";
        // An empty or missing action leaves the URL without a query string.
        if (!TextUtils.isEmpty(action)) {
            method = "?action=" + action;
            url = url + method;
        }
        Request builderRequest = new Request.Builder().url(url).post(formBody).build();
        Request.Builder builderRequestT = builderRequest.newBuilder();
        // Both flag headers are added on every request from this builder; they are plain request
        // headers visible to the interceptors installed in initClient.
        builderRequestT.addHeader("showVersion", "true");
        builderRequestT.addHeader("needToken", "true");
        // For base URLs containing aliyuncs.com the form body is replaced by a body declaring
        // multipart/form-data with a boundary made fresh from a random UUID for each request,
        // whose writeTo writes no bytes.
        if (actionUrl.contains("aliyuncs.com")) {
            String boundary = String.format("0xKhTmLbOuNdArY-%s", UUID.randomUUID().toString());
            builderRequestT.post(new RequestBody() {
                @Override
                public MediaType contentType() {
                    return MediaType.parse(String.format("multipart/form-data; boundary=%s", boundary));
                }

                @Override
                public void writeTo(BufferedSink sink) throws IOException {

                }
            });
        }
        // The tag replaces any tag from the first build, because newBuilder copies the request and
        // tag overrides it.
        builderRequestT.tag(tagMap);
        // enqueue returns at once; the result reaches the block through CommonJsonResponse on an
        // OkHttp callback thread.
        mOkHttpClient.newCall(builderRequestT.build()).enqueue(callback);
    }

    /**
     * 请求数据，上传文件，下载文件，三合一接口（GET）
     */
    private static void requestWithUrl(String actionUrl, RequestParams params, Type type, ASIRequestBlock requestBlock, ASIRedirectRequestBlock redirectRequestBlock,
                                       ASIUpLoadFileBlock upLoadFileBlock, ASIDownLoadFileBlock downLoadFileBlock) {
        /**创建一个请求对象**/
        FormBody.Builder builder = new FormBody.Builder();
        // Parameter entries are copied into a form builder, but the GET request below carries no
        // body; the URL is used exactly as passed, with no handler path or action appended.
        if (params != null) {
            for (Map.Entry<String, String> entry : params.urlParams.entrySet()) {
                builder.add(entry.getKey(), entry.getValue());
            }
        }
        Map tagMap = new HashMap();
        tagMap.put("baseUrl", actionUrl);
        if (params != null) {
            tagMap.put("params", params);
        }
        // Same block priority as the POST builders, with the response type also handed to
        // CommonJsonResponse for parsing.
        CommonJsonResponse callback;
        if (requestBlock != null) {
            tagMap.put("requestBlock", requestBlock);
            callback = new CommonJsonResponse(CommonJsonResponse.RequestType.requestNoraml, requestBlock, type);

        } else if (redirectRequestBlock != null) {
            tagMap.put("redirectRequestBlock", redirectRequestBlock);
            callback = new CommonJsonResponse(redirectRequestBlock, type);

        } else if (upLoadFileBlock != null) {
            tagMap.put("upLoadFileBlock", upLoadFileBlock);
            callback = new CommonJsonResponse(upLoadFileBlock, type);
        } else {
            tagMap.put("downLoadFileBlock", downLoadFileBlock);
            callback = new CommonJsonResponse(CommonJsonResponse.RequestType.requestFile, downLoadFileBlock, type);
        }
        // Sent as GET to actionUrl unless the aliyuncs.com branch below calls post, which turns
        // this request into a POST with the multipart content type.
        Request builderRequest = new Request.Builder().url(actionUrl).get().build();
        Request.Builder builderRequestT = builderRequest.newBuilder();
        builderRequestT.addHeader("showVersion", "true");
        builderRequestT.addHeader("needToken", "true");
        if (actionUrl.contains("aliyuncs.com")) {
            String boundary = String.format("0xKhTmLbOuNdArY-%s", UUID.randomUUID().toString());
            builderRequestT.post(new RequestBody() {
                @Override
                public MediaType contentType() {
                    return MediaType.parse(String.format("multipart/form-data; boundary=%s", boundary));
                }

                @Override
                public void writeTo(BufferedSink sink) throws IOException {

                }
            });
        }
        // The tag map from above replaces any earlier tag before the call is enqueued.
        builderRequestT.tag(tagMap);
        mOkHttpClient.newCall(builderRequestT.build()).enqueue(callback);
    }

    /**
     * Typed counterpart of the six-argument POST builder: same action extraction, handler path,
     * headers and tag map, with type passed on so CommonJsonResponse can parse the response into
     * that type.
     */
    public static void requestWithBaseUrl(String baseUrl, RequestParams params, Type type, ASIRequestBlock requestBlock,
                                          ASIRedirectRequestBlock redirectRequestBlock, ASIUpLoadFileBlock upLoadFileBlock, ASIDownLoadFileBlock downLoadFileBlock) {
        /**创建一个请求对象**/
        FormBody.Builder builder = new FormBody.Builder();
        // Extracted for the ?action= query string; all other entries become form fields.
        String action = null;
        if (params != null) {
            for (Map.Entry<String, String> entry : params.urlParams.entrySet()) {
                if (JZNetContacts.KEY_Action.equals(entry.getKey())) {
                    action = entry.getValue();
                } else {
                    builder.add(entry.getKey(), entry.getValue());
                }
            }
        }
        Map tagMap = new HashMap();
        tagMap.put("baseUrl", baseUrl);
        if (params != null) {
            tagMap.put("params", params);
        }
        String method = "";
        CommonJsonResponse callback;
        // Block priority is request, redirect, upload, then download even when the download block
        // is null.
        if (requestBlock != null) {
            tagMap.put("requestBlock", requestBlock);
            callback = new CommonJsonResponse(CommonJsonResponse.RequestType.requestNoraml, requestBlock, type);

        } else if (redirectRequestBlock != null) {
            tagMap.put("redirectRequestBlock", redirectRequestBlock);
            callback = new CommonJsonResponse(redirectRequestBlock, type);

        } else if (upLoadFileBlock != null) {
            tagMap.put("upLoadFileBlock", upLoadFileBlock);
            callback = new CommonJsonResponse(upLoadFileBlock, type);
        } else {
            tagMap.put("downLoadFileBlock", downLoadFileBlock);
            callback = new CommonJsonResponse(CommonJsonResponse.RequestType.requestFile, downLoadFileBlock, type);
        }
        RequestBody formBody = builder.build();
        /***获取上传文件****/
        if (params != null) {
            ArrayList blobs = params.allKeys();
            for (int index = 0; index < blobs.size(); index++) {
                Object object = params.getValue((String) blobs.get(index));
                if (object instanceof Byte) {
                } else {
                }
            }
        }

        // For base B and action A the final URL is B +
        // /BPMService/BPMAsyncServiceHandler.ashx?action=A; with no action it ends at .ashx.
        String url = baseUrl + "/BPMService/BPMAsyncServiceHandler.ashx";
        if (!TextUtils.isEmpty(action)) {
            method = "?action=" + action;
            url = url + method;
        }

        Request builderRequest = new Request.Builder().url(url).post(formBody).build();

        Request.Builder builderRequestT = builderRequest.newBuilder();
        builderRequestT.addHeader("showVersion", "true");
        builderRequestT.addHeader("needToken", "true");

        // Same replacement as in the untyped builder: a multipart content type with a random UUID
        // boundary and a body that writes no bytes.
        if (baseUrl.contains("aliyuncs.com")) {
            String boundary = String.format("0xKhTmLbOuNdArY-%s", UUID.randomUUID().toString());
            builderRequestT.post(new RequestBody() {
                @Override
                public MediaType contentType() {
                    return MediaType.parse(String.format("multipart/form-data; boundary=%s", boundary));
                }

                @Override
                public void writeTo(BufferedSink sink) throws IOException {

                }
            });
        }
        builderRequestT.tag(tagMap);
        // Runs asynchronously; no result is returned to the caller here.
        mOkHttpClient.newCall(builderRequestT.build()).enqueue(callback);
    }

    /**
     * Common callback shape: OnFailed for a failed request and OnCompletion for a parsed result
     * plus the raw message string.
     */
    public interface ASIBasicBlock {
        void OnFailed(Exception error);

        void OnCompletion(Object response, String message);
    }

    /**
     * Adds a separate path for network errors, so callers can tell a lost connection from a
     * server-side failure.
     */
    public interface ASIRequestBlock extends ASIBasicBlock {
        void OnNetError(Exception error);
    }

    /**
     * Receives the response headers, which is the extra data a redirect request is used for.
     */
    public interface ASIRedirectRequestBlock extends ASIBasicBlock {
        void OnHeaderReceived(Map headerFields);
    }

    /**
     * Progress hooks for uploads; the upload helpers below call only onProgress and the two basic
     * callbacks.
     */
    public interface ASIUpLoadFileBlock extends ASIBasicBlock {
        void OnStarted();

        void OnByteSent();

        void onProgress(int value);
    }

    /**
     * Download callback that receives the headers and the raw bytes.
     */
    public interface ASIDownLoadFileBlock extends ASIBasicBlock {
        void OnHeaderReceived(Map headerFields);

        void OnDataReceived(byte[] data);
    }


    //执行回调函数
    public static void request(Call call, DisposeDataListener listener, int code) {
        boolean b = call.isCanceled();
        if (!b) {//1为主动关闭，408是超时，其他都是没有网络
            if (listener != null) {
                listener.requestErrorBlock(null);
            }
        } else if (code == 1) {
            // 主动关闭，不回调
        } else if (code == 408) {
            listener.requestErrorBlock(new TimeoutException());

        } else {
            listener.requestErrorBlock(new Exception(ExcerEcode.REQUEST_ERROR + ""));
        }
    }


    /**
     * Returns false when there is no active network; otherwise reports whether the active network
     * is available.
     */
    public static boolean isNetworkConnected(Context context) {// 检查网络是否可用
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        if (mNetworkInfo != null) {
            return mNetworkInfo.isAvailable();
        }
        return false;
    }


    /**
     * Posts through the untyped builder with only the redirect block set, so CommonJsonResponse is
     * built in its redirect form.
     */
    public static void redirectRequestWithBaseUrl(String baseUrl, RequestParams urlParams, ASIRedirectRequestBlock block) {
        requestWithBaseUrl(baseUrl, urlParams, null, block, null, null);
    }

    /**
     * 上传文件，逐个上传多个文件
     *
     * @param baseUrl       上传地址，无参数
     * @param urlParams     post 参数
     * @param filePathArray 文件路径数组
     */
    public static void uploadFileWithBaseUrlWithAli(final String baseUrl, final RequestParams urlParams, ArrayList<String> filePathArray, int fileType, final ASIUpLoadFileBlock block) {
        final List<String> resultFiles = new ArrayList<>();
        // Observable.from emits the paths in order and map handles them sequentially on one io
        // thread, so uploads never overlap.
        Observable.from(filePathArray).map(new Func1<String, Boolean>() {
            @Override
            public Boolean call(String fileName) {
                Map<String, String> textMap = new LinkedHashMap<String, String>();
                //添加key项的参数值
                textMap.put("key", (String) urlParams.getValue("key"));

                // Uses the full path as passed, while formUpload puts only the file's last name
                // segment in the file part.
                textMap.put("Content-Disposition", "attachment;filename=" + fileName);
                //添加OSSAccessKeyId项的参数值
                textMap.put("OSSAccessKeyId", (String) urlParams.getValue("OSSAccessKeyId"));

                //添加policy项的参数值
                textMap.put("policy", (String) urlParams.getValue("policy"));
                //添加Signature项的参数值
                textMap.put("Signature", (String) urlParams.getValue("Signature"));
                //添加x-oss-object-acl项的参数值
                textMap.put("x-oss-object-acl", (String) urlParams.getValue("x-oss-object-acl"));
                try {
                    // The server reply is only logged; success is judged solely by formUpload
                    // returning without throwing.
                    String result = formUpload(baseUrl, textMap, fileName);
                    Log.i("lw", "uploadFileWithBaseUrlWithAli run: " + result + ", filename: " + fileName);
                    // resultFiles is read later on the main thread, so additions and the progress
                    // read happen under the class lock.
                    synchronized (JZInternetConnecter.class) {
                        resultFiles.add(fileName);
                        if (block != null) {
                            // The ratio is cast straight to int, so with three files progress
                            // reports 0, 0, then 1 once every file has succeeded.
                            block.onProgress((int) ((float) resultFiles.size() / filePathArray.size()));
                        }
                    }
                } catch (Exception e) {
                    // Exceptions are caught here and turned into false, so a failed upload does
                    // not stop the following files and does not reach onError.
                    JZLogUtils.e("TAG", e);
                    return false;
                }

                return true;
            }
        }).toList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Boolean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(List<Boolean> results) {
                        // With no block there is nobody to notify, though the uploads have already
                        // run.
                        if (block == null) {
                            return;
                        }
                        boolean result = false;
                        // A single false result is enough to report failure for the whole batch.
                        for (boolean r : results) {
                            if (!r) {
                                result = true;
                                break;
                            }
                        }
                        if (result) {
                            block.OnFailed(null);
                        } else {
                            // resultFiles holds the paths in upload order, since map processes
                            // them one at a time.
                            block.OnCompletion(resultFiles, null);
                        }
                    }
                });
    }

    /**
     * Same sequential upload pipeline as the signed variant, but the form fields are the form,
     * instance, action, metadata, condition field, file id and token values read from urlParams.
     * fileType is not read.
     */
    public static void uploadFileWithBaseUrlWithToken(final String baseUrl, final RequestParams urlParams, ArrayList<String> filePathArray, int fileType, final ASIUpLoadFileBlock block) {
        final List<String> resultFiles = new ArrayList<>();
        Observable.from(filePathArray).map(new Func1<String, Boolean>() {
            @Override
            public Boolean call(String fileName) {
                Map<String, String> textMap = new LinkedHashMap<String, String>();
                //添加formId参数值
                textMap.put("formId", (String) urlParams.getValue(JZNetContacts.KEY_FormTplId));
                //添加instanceId参数值
                textMap.put("instanceId", (String) urlParams.getValue("instanceId"));

                //添加action参数值
                textMap.put("action", (String) urlParams.getValue(JZNetContacts.KEY_Action));

                //添加metaDatas参数值
                textMap.put("metaDatas", (String) urlParams.getValue(JZNetContacts.KEY_MetaDatas));

                //添加conditionField参数值
                textMap.put("conditionField", (String) urlParams.getValue(JZNetContacts.KEY_ConditionField));

                //添加fileId参数值
                textMap.put("fileId", (String) urlParams.getValue(JZNetContacts.KEY_FileId));

                //添加token参数值
                textMap.put("token", (String) urlParams.getValue(JZNetContacts.KEY_Token));
                try {
                    // The response body is discarded; any exception marks this file as failed.
                    formUpload(baseUrl, textMap, fileName);
                    synchronized (JZInternetConnecter.class) {
                        resultFiles.add(fileName);
                        if (block != null) {
                            // Same integer cast as above: 0 until the last file succeeds, then 1.
                            block.onProgress((int) ((float) resultFiles.size() / filePathArray.size()));
                        }
                    }
                } catch (Exception e) {
                    // Caught so that the remaining files are still uploaded and the batch result
                    // reports the failure.
                    JZLogUtils.e("TAG", e);
                    return false;
                }

                return true;
            }
        }).toList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Boolean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<Boolean> results) {
                        if (block == null) {
                            return;
                        }
                        // True here means at least one file failed.
                        boolean result = false;
                        for (boolean r : results) {
                            if (!r) {
                                result = true;
                                break;
                            }
                        }
                        if (result) {
                            block.OnFailed(null);
                        } else {
                            block.OnCompletion(resultFiles, null);
                        }
                    }
                });
    }

    /**
     * Sends one multipart/form-data POST holding the text fields followed by the file, and returns
     * the response body with each line terminated by a newline. Any exception is printed and
     * rethrown, so callers see the failure; the connection is always disconnected in finally.
     */
    private static String formUpload(String url, Map<String, String> textMap, String fileName) throws Exception {
        HttpURLConnection conn = null;
        // Fixed boundary used both in the Content-Type header and between every part of the body.
        String BOUNDARY = "9431149156168";
        try {
            URL urlObj = new URL(url);
            conn = (HttpURLConnection) urlObj.openConnection();
            // Connect times out after 5 seconds and each read after 30 seconds, independent of the
            // OkHttp client's 60-second settings.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(30000);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 6.1; zh-CN; rv:1.9.2.6)");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);

            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            //上传文本格式的参数
            if (textMap != null) {
                // The counter i counts only parts written, so skipped null values never produce a
                // leading CRLF. For {key: k, policy: p} the text is --B CRLF, the key header,
                // blank line, k, then CRLF --B CRLF, the policy header, blank line, p.
                StringBuffer strBuf = new StringBuffer();
                Iterator<Map.Entry<String, String>> iter = textMap.entrySet().iterator();
                int i = 0;
                while (iter.hasNext()) {
                    Map.Entry<String, String> entry = iter.next();
                    String inputName = entry.getKey();
                    String inputValue = entry.getValue();
                    // Skipping null values is what lets the upload helpers pass absent parameters
                    // without sending empty parts.
                    if (inputValue == null) {
                        continue;
                    }
                    if (i == 0) {
                        strBuf.append("--").append(BOUNDARY).append("\r\n");
                        strBuf.append("Content-Disposition: form-data; name=\"" + inputName + "\"\r\n\r\n");
                        strBuf.append(inputValue);
                    } else {

                        strBuf.append("\r\n").append("--").append(BOUNDARY).append("\r\n");
                        strBuf.append("Content-Disposition: form-data; name=\"" + inputName + "\"\r\n\r\n");
                        strBuf.append(inputValue);
                    }
                    i++;
                }
                // getBytes uses the platform default charset for field names and values.
                out.write(strBuf.toString().getBytes());
            }

            //上传二进制文件
            File file = new File(fileName);
            String filename = file.getName();
            String contentType = "application/octet-stream";
            StringBuffer strBuf = new StringBuffer();
            // The leading CRLF closes the last text value before the file part's boundary.
            strBuf.append("\r\n").append("--").append(BOUNDARY).append("\r\n");
            strBuf.append("Content-Disposition: form-data; name=\"file\"; " + "filename=\"" + filename + "\"\r\n");
            strBuf.append("Content-Type: " + contentType + "\r\n\r\n");
            out.write(strBuf.toString().getBytes());
            // Streams the file in 1 KB chunks so the whole file is never held in memory; a missing
            // file throws here and fails the upload.
            DataInputStream in = new DataInputStream(new FileInputStream(file));
            int bytes = 0;
            byte[] bufferOut = new byte[1024];
            while ((bytes = in.read(bufferOut)) != -1) {
                out.write(bufferOut, 0, bytes);
            }
            in.close();

            // The closing delimiter adds two dashes after the boundary to end the multipart body.
            byte[] endData = ("\r\n--" + BOUNDARY + "--\r\n").getBytes();
            out.write(endData);
            out.flush();
            out.close();
            //读取返回数据
            StringBuffer strBufs = new StringBuffer();
            // Reading the input stream sends the request and waits for the server response.
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String line = null;
            while ((line = reader.readLine()) != null) {
                strBufs.append(line).append("\n");
            }
            String res = strBufs.toString();
            reader.close();
            return res;
        } catch (Exception e) {
            System.err.println("Send post request exception: " + e);
            throw e;
        } finally {
            if (conn != null) {
                conn.disconnect();
                conn = null;
            }
        }
    }

    /**
     * 根据URL实现下载文件
     *
     * @param actionUrl 下载地址
     * @param urlParams 请求参数
     * @param block     下载回调
     */
    public static void downloadFileWithUrl(String actionUrl, RequestParams urlParams, ASIDownLoadFileBlock block) {
        requestWithBaseUrl(actionUrl, urlParams, null, null, null, block);
    }

    /**
     * 根据URL实现下载文件
     *
     * @param actionUrl 下载地址
     * @param tag       请求标识
     * @param block     下载回调
     */
    public static void downloadFileWithUrl(String actionUrl, Object tag, ASIDownLoadFileBlock block) {
        // Requests the URL directly with GET; only spaces are escaped to %20 before OkHttp parses
        // it, so other unsafe characters must already be encoded.
        Request builderRequest = new Request.Builder().url(actionUrl.replace(" ", "%20")).build();
        Request.Builder builderRequestT = builderRequest.newBuilder();
        builderRequestT.addHeader("showVersion", "true");
        builderRequestT.addHeader("needToken", "true");
        // The caller's object becomes the tag, instead of the map the builders above attach.
        builderRequestT.tag(tag);
        mOkHttpClient.newCall(builderRequestT.build()).enqueue(new CommonJsonResponse(CommonJsonResponse.RequestType.requestFile, block));
    }

    /**
     * Always returns true.
     */
    public static Boolean allowedHTTPRequest() {
        return true;
    }

    //加入关注
    public static void addPositionFocusWithTplType(final Integer tplType, final String tplId, final String instanceId, final String actTplId, final JZActionDoneBlock block) {
        checkIsFocusWithTplType(tplType, tplId, instanceId, actTplId, new JZActionDoneBlock() {
            @Override
            public void OnDone(Boolean yesOrNo) {
                if (yesOrNo) {//已关注
                    JZNotification notification = new JZNotification("positionFocusChange", null, null);
                    EventBus.getDefault().post(notification);
                    if (block != null) {
                        block.OnDone(true);
                    }
                } else {//没关注
                    RequestParams params = new RequestParams();
                    params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_AddPositionFocus);//关注
                    params.put(JZNetContacts.KEY_TplId, tplId);
                    params.put(JZNetContacts.KEY_TplType, tplType);
                    // The instance id is sent only when checkNotNull accepts it.
                    if (JZCommonUtil.checkNotNull(instanceId)) {
                        params.put(JZNetContacts.KEY_InstanceId, instanceId);
                    }
                    // Uses the untyped POST builder, so the response is not parsed into a specific
                    // model.
                    requestWithBaseUrl(JZNetContacts.getBaseUrl(), params, new DisposeDataHandle(new DisposeDataListener() {
                        @Override
                        public void successBlock(Object responseObj, String JZHttpResponseMessage) {
                            JZNotification notification = new JZNotification("positionFocusChange", null, null);
                            EventBus.getDefault().post(notification);
                            if (block != null) {
                                block.OnDone(true);
                            }
                        }

                        @Override
                        public void requestErrorBlock(Exception exception) {
                            JZLogUtils.e(exception);
                            if (block != null) {
                                block.OnDone(false);
                            }
                        }

                        @Override
                        public void networkErrorBlock(Exception exception) {
                            JZLogUtils.e(exception);
                            if (block != null) {
                                block.OnDone(false);
                            }
                        }
                    }));
                }
            }

            @Override
            public void OnFailed(Exception error) {
                JZLogUtils.e(error);
                if (block != null) {
                    block.OnDone(false);
                }
            }

            @Override
            public void OnCompletion(Object response, String message) {

            }


        });
    }

    //取消关注
    public static void removePositionFocusWithTplType(final Integer tplType, final String tplId, final String instanceId, final String graphId, final JZActionDoneBlock block) {
        checkIsFocusWithTplType(tplType, tplId, instanceId, graphId, new JZActionDoneBlock() {
            @Override
            public void OnDone(Boolean yesOrNo) {
                if (yesOrNo) {//已关注
                    RequestParams params = new RequestParams();
                    params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_CancelPositionFocus);//取消关注
                    params.put(JZNetContacts.KEY_TplId, tplId);
                    params.put(JZNetContacts.KEY_TplType, tplType);
                    if (JZCommonUtil.checkNotNull(instanceId)) {
                        params.put(JZNetContacts.KEY_InstanceId, instanceId);
                    }
                    // graphId is sent only for removal; the add path passes actTplId to the check
                    // but not to the add request.
                    if (JZCommonUtil.checkNotNull(graphId)) {
                        params.put(JZNetContacts.KEY_GraphId, graphId);
                    }
                    requestWithBaseUrl(JZNetContacts.getBaseUrl(), params, new DisposeDataHandle(new DisposeDataListener() {
                        @Override
                        public void successBlock(Object responseObj, String JZHttpResponseMessage) {
                            JZNotification notification = new JZNotification("positionFocusChange", null, null);
                            EventBus.getDefault().post(notification);
                            if (block != null) {
                                block.OnDone(true);
                            }
                        }

                        @Override
                        public void requestErrorBlock(Exception exception) {
                            JZLogUtils.e(exception);
                            if (block != null) {
                                block.OnDone(false);
                            }
                        }

                        @Override
                        public void networkErrorBlock(Exception exception) {
                            JZLogUtils.e(exception);
                            if (block != null) {
                                block.OnDone(false);
                            }
                        }
                    }));
                } else {//没关注
                    JZNotification notification = new JZNotification("positionFocusChange", null, null);
                    EventBus.getDefault().post(notification);
                    if (block != null) {
                        block.OnDone(true);
                    }
                }
            }

            @Override
            public void OnFailed(Exception error) {
                JZLogUtils.e(error);
                if (block != null) {
                    block.OnDone(false);
                }
            }

            @Override
            public void OnCompletion(Object response, String message) {

            }
        });
    }

    /**
     * Asks the server whether the position is focused and passes the Boolean data of the response
     * to OnDone. When checkNotNull rejects tplId it returns without a request and without calling
     * the block, so callers waiting on the block get no answer.
     */
    public static void checkIsFocusWithTplType(Integer tplType, String tplId, String instanceId, String actTplId, final JZActionDoneBlock block) {
        if (!JZCommonUtil.checkNotNull(tplId)) {
            return;
        }
        RequestParams params = new RequestParams();
        params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_CheckIsFocus);
        params.put(JZNetContacts.KEY_TplId, tplId);
        params.put(JZNetContacts.KEY_TplType, tplType);
        if (JZCommonUtil.checkNotNull(instanceId)) {
            params.put(JZNetContacts.KEY_InstanceId, instanceId);
        }
        if (JZCommonUtil.checkNotNull(actTplId)) {
            params.put(JZNetContacts.KEY_GraphId, actTplId);
        }
        requestWithBaseUrl(JZNetContacts.getBaseUrl(), params, new DisposeDataHandle(new DisposeDataListener() {
            @Override
            public void successBlock(Object responseObj, String JZHttpResponseMessage) {
                if (block != null) {
                    // Assumes the response is a JZNetDataModel whose data is a Boolean; another
                    // shape throws ClassCastException on the callback thread.
                    block.OnDone((Boolean) ((JZNetDataModel) responseObj).getData());
                }
            }

            @Override
            public void requestErrorBlock(Exception exception) {
                // Both error paths go to OnFailed, which the focus helpers turn into
                // OnDone(false).
                if (block != null) {
                    block.OnFailed(exception);
                }
            }

            @Override
            public void networkErrorBlock(Exception exception) {
                if (block != null) {
                    block.OnFailed(exception);
                }
            }
        }));
    }

    /**
     * Reacts to two server error messages. The login-required text schedules one relogin 10 ms
     * later and records the failed call; while that record is set, repeats are ignored. The
     * wrong-password text, when the user is active, cancels any pending relogin, clears the record
     * and drops waitedRequest. Empty messages and all other texts do nothing.
     */
    public static void getNetDataFaildWithErrorMessage(String errMsg, Call request, int code) {
        if (!JZCommonUtil.checkNotNull(errMsg)) {
            return;
        }

        if (errMsg.equals("请登录")) {
            JZLogUtils.i("JZInternetConnecter getNetDataFaildWithErrorMessage 请登录");
            if (faildRequest == null) {
                JZLogUtils.i("JZInternetConnecter getNetDataFaildWithErrorMessage faildRequest == null");
                faildRequest = request;
                // Posting through the handler runs reLogin on the handler's looper thread instead
                // of the network callback thread.
                handler.postDelayed(runnable, 10);   //延时后重新登录
            }
        } else if (JZNetContacts.userActive && errMsg.equals("密码不正确")) {
            // Removing the runnable stops a relogin that would resend the rejected password.
            handler.removeCallbacks(runnable);
            faildRequest = null;
            if (waitedRequest != null) {
                waitedRequest.clear();
            }
            waitedRequest = null;
        }

    }

    public interface ReLoginFinishListener {
        void onReLoginFinish(boolean reloginSuccess);
    }

    /**
     * Reuses the stored tenant, user name and password when all three are non-empty; otherwise it
     * broadcasts the force-to-login intent flagged as a free account and never calls the listener.
     */
    public static void reLogin(final ReLoginFinishListener reLoginFinishListener) {
        String tenantName = JZNetContacts.getCurrentUser().getTenantLoginName();
        String currentUserName = JZNetContacts.getCurrentUser().getUserLoginName();
        String password = JZNetContacts.getCurrentUser().getPassword();
        boolean isRememberMe = JZNetContacts.getCurrentUser().isRememberMe();
        boolean isAutoLogin = JZNetContacts.getCurrentUser().isAutoLogon();
        if (!TextUtils.isEmpty(tenantName) && !TextUtils.isEmpty(currentUserName) && !TextUtils.isEmpty(password)) {
            // Passes an empty check code and isAutoLogin false, so the password is always included
            // in the relogin request.
            loginForFreeAccount(tenantName, currentUserName, password, "", isRememberMe, isAutoLogin, false, reLoginFinishListener);
        } else {
            Intent intent = new Intent();
            intent.setAction("com.jz.bpm.FORCE_TO_LOGIN");
            intent.putExtra("freeAccount", true);// free账号
            BaseApplication.getContextObject().sendBroadcast(intent);
        }
    }

    /**
     * Sends the logon action and, on success, copies the returned user, tenant and position
     * details into the current user, stores the credentials and login options, saves them, marks
     * the user active and clears faildRequest. The listener gets true on success and false on
     * either error path; a failed login leaves faildRequest set.
     */
    private static void loginForFreeAccount(final String tenantName, final String userName,
                                            final String password, String checkCode, final boolean rememberMe, final boolean autoLogon, boolean isAutoLogin, final ReLoginFinishListener reLoginFinishListener) {
        final RequestParams params = new RequestParams();
        params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_Logon);
        params.put(JZNetContacts.KEY_TenantName, tenantName);
        params.put(JZNetContacts.KEY_UserName, userName);
        // When isAutoLogin is true the password is left out of the request.
        if (!isAutoLogin) {
            params.put(JZNetContacts.KEY_Password, password);
        }
        // An empty check code is non-null, so it is still sent as an empty field.
        if (checkCode != null) {
            params.put(JZNetContacts.KEY_CheckCode, checkCode);
        }

        // The anonymous TypeToken subclass keeps the generic type, letting the typed builder parse
        // the response as JZNetDataModel of JZLoginDataModel.
        Type type = new TypeToken<JZNetDataModel<JZLoginDataModel>>() {
        }.getType();
        requestWithBaseUrl(JZNetContacts.getBaseUrl(), params, type, new DisposeDataHandle(new DisposeDataListener() {
            @Override
            public void successBlock(Object responseObj, String JZHttpResponseMessage) {
                JZLoginDataModel loginDataModel = (JZLoginDataModel) ((JZNetDataModel) responseObj).getData();
                HashMap resDic = new Gson().fromJson(JZHttpResponseMessage, HashMap.class);
                JZNetContacts.userActive = true;
                JZUserModel currentUser = JZNetContacts.getCurrentUser();
                currentUser.setUserRealName(loginDataModel.getUser().getName());
                currentUser.setUserId(loginDataModel.getUser().getId());
                currentUser.setEmail(loginDataModel.getUser().getEmail());
                currentUser.setRongUserId(loginDataModel.getRongUserId());
                currentUser.setPositionId(loginDataModel.getUser().getCurrentPositionId());
                currentUser.setGender(loginDataModel.getUser().getGender());
                currentUser.setHeadImage(loginDataModel.getUser().getHeadImage());
                currentUser.setEmployeeNO(loginDataModel.getUser().getEmployeeNO());
                String fullName = loginDataModel.getTenant().getCompanyFullName();
                // The tenant's display name is used whenever the company full name is empty or
                // null.
                currentUser.setTenantRealName(TextUtils.isEmpty(fullName) ? loginDataModel.getTenant().getDisplayName() : fullName);
                currentUser.setGISProvider(loginDataModel.getTenant().getGISProvider());
                currentUser.setTenantId(loginDataModel.getTenant().getId());
                currentUser.setLocalDate(loginDataModel.getLocalDate());
                currentUser.setOSSDeployTarget(loginDataModel.getTenant().getOSSDeployTarget());
                currentUser.setEnableFaceRecognition(loginDataModel.getTenant().isEnableFaceRecognition());

                currentUser.setOuName(loginDataModel.getPositionInfo().getOUName());
                currentUser.setRankName(loginDataModel.getPositionInfo().getRankName());

                currentUser.setCurrentPositionName(loginDataModel.getPositionInfo().getPositionName());
                currentUser.setPositionsArray(loginDataModel.getPositionInfo().getUserPositions());
                currentUser.setPositionDuty(loginDataModel.getPositionInfo().getPositionDuty());

                currentUser.setRongCloudAppKey(loginDataModel.getRongCloudAppKey());
                currentUser.setRongCloudToken(loginDataModel.getRongCloudToken());

                // Stores the credentials that were just accepted, so a later reLogin reuses them.
                JZNetContacts.getCurrentUser().setTenantLoginName(tenantName);
                JZNetContacts.getCurrentUser().setUserLoginName(userName);
                JZNetContacts.getCurrentUser().setPassword(password);
                JZNetContacts.getCurrentUser().setAutoLogon(autoLogon);
                JZNetContacts.getCurrentUser().setRememberMe(rememberMe);
                JZNetContacts.saveCurrentUser();
                // Clearing the record lets the next login-required failure schedule a new relogin.
                faildRequest = null;
                if (reLoginFinishListener != null) {
                    reLoginFinishListener.onReLoginFinish(true);
                }
            }

            @Override
            public void requestErrorBlock(Exception exception) {
                JZLogUtils.e(exception);
                if (reLoginFinishListener != null) {
                    reLoginFinishListener.onReLoginFinish(false);
                }
            }

            @Override
            public void networkErrorBlock(Exception exception) {
                JZLogUtils.e(exception);
                if (reLoginFinishListener != null) {
                    reLoginFinishListener.onReLoginFinish(false);
                }
            }
        }));
    }

    /**
     * Callback used by the focus helpers; OnDone carries the yes or no result, while OnFailed
     * reports a failed focus check.
     */
    public interface JZActionDoneBlock extends ASIBasicBlock {
        void OnDone(Boolean yesOrNo);
    }

}
