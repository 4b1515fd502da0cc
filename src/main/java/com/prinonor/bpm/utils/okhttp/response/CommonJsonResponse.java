/*
 * Delivers OkHttp results to an ASIBasicBlock on the main thread. Each outcome is wrapped in
 * FailedRun or SuccessRun and posted to a main-looper handler, and SuccessRun reads the body in
 * its constructor while still on OkHttp's thread. For file requests the bytes go directly to the
 * block, cast to ASIDownLoadFileBlock. Otherwise the body is decoded on an RxJava io thread: its
 * dto is re-serialized and parsed into JZNetDataModel or typeOfT, and the result is judged back on
 * the main thread. A "请登录" failure triggers reLogin and then a retry of a cloned call through the
 * same runnables.
 */
package com.prinonor.bpm.utils.okhttp.response;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.prinonor.bpm.start.dataModels.JZNetDataModel;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZInternetConnecter;
import com.prinonor.bpm.utils.JZLogUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.UnknownHostException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CommonJsonResponse implements Callback {
    protected final String EMPTY_MSG = "";     //错误提示
    /**
     * Written by the io-thread map step and read back in onNext; both belong to the outer instance
     * and are shared by every SuccessRun it creates.
     */
    private JZNetDataModel netDataModel;
    private String dtoResponse;
    private Handler deliveryHandler;
    private JZInternetConnecter.ASIBasicBlock block;
    /**
     * Optional target type for the dto; when it is null, the dto is parsed as a plain
     * JZNetDataModel.
     */
    private Type typeOfT;
    public enum RequestType {
        requestNoraml,
        requestFile
    }
    /**
     * Null unless a type-taking constructor set it; any value other than requestFile is handled as
     * a normal JSON request.
     */
    private RequestType requestType;

    /**
     * 请求回调
     *
     * @param block 包含请求的 json dto json 回调
     */
    public CommonJsonResponse(JZInternetConnecter.ASIBasicBlock block) {
        this.block = block;
        deliveryHandler = new Handler(Looper.getMainLooper());
    }

    public CommonJsonResponse(RequestType type, JZInternetConnecter.ASIBasicBlock block) {
        this.requestType = type;
        this.block = block;
        deliveryHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 请求回调
     *
     * @param block 包含请求的 json dto json 回调
     */
    public CommonJsonResponse(JZInternetConnecter.ASIBasicBlock block, Type typeOfT) {
        this(block);
        this.typeOfT = typeOfT;

    }

    public CommonJsonResponse(RequestType type, JZInternetConnecter.ASIBasicBlock block, Type
            typeOfT) {
        this(type, block);
        this.typeOfT = typeOfT;
    }

    @Override
    public void onFailure(final Call call, final IOException e) {
        // OkHttp calls this on its own thread; posting the runnable moves the failure report onto
        // the main thread.
        deliveryHandler.post(new FailedRun(call, e));
    }

    @Override
    public void onResponse(final Call call, Response response) throws IOException {
        // The SuccessRun constructor runs here, before the post, so the body is read on OkHttp's
        // thread rather than the main thread.
        deliveryHandler.post(new SuccessRun(call, response));
    }

    public class FailedRun implements Runnable {
        private IOException exception;
        private Call call;

        public FailedRun(Call call, IOException exception) {
            this.call = call;
            this.exception = exception;
        }

        @Override
        public void run() {
            JZLogUtils.e("CommonJsonResponse", "请求异常，url：" + call.request().url()
                    .toString());
            JZLogUtils.e("CommonJsonResponse", exception);
            // A host that cannot be resolved is reported with a fixed user-facing message; other
            // IO exceptions pass through unchanged.
            if (exception instanceof UnknownHostException) {
                block.OnFailed(new Exception("网络异常, 请检查网络设置"));
            } else {
                block.OnFailed(exception);
            }
        }
    }

    public class SuccessRun implements Runnable {
        /**
         * These defaults remain if reading fails, because the IOException is only printed. An
         * empty body makes Gson return null, getDto() then throws, and the request ends in onError
         * as "请求错误".
         */
        private String responseBody = EMPTY_MSG;
        private int responseCode = -1;
        private byte[] byteData;
        private Response responseObj;
        private Call call;

        public SuccessRun(Call call, Response response) {
            this.call = call;
            this.responseObj = response;
            // File responses keep raw bytes and skip responseCode; their status is checked later
            // through responseObj.isSuccessful().
            if (requestType == RequestType.requestFile) {

                try {
                    this.byteData = responseObj.body().bytes();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            } else {
                try {
                    this.responseBody = responseObj.body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                this.responseCode = responseObj.code();
            }


        }

        @Override
        public void run() {
            if (responseObj == null) {
                block.OnFailed(new Exception("获取数据异常"));
                return;
            }

            if (requestType == RequestType.requestFile) {
                // Any status outside 200–299 fails with the code appended, for example "请求错误 404".
                if (!responseObj.isSuccessful()) {
                    block.OnFailed(new Exception("请求错误 " + responseObj.code()));
                    return;
                }
                // For file requests the block must be an ASIDownLoadFileBlock, otherwise this cast
                // throws ClassCastException.
                JZInternetConnecter.ASIDownLoadFileBlock fileBlock = (JZInternetConnecter
                        .ASIDownLoadFileBlock) block;
                fileBlock.OnDataReceived(byteData);
            } else {

                // Observable.just("") only triggers the map. Parsing runs on Schedulers.io(), and
                // any exception it throws, such as malformed JSON, reaches onError on the main
                // thread.
                Observable.just("").map(new Func1<String, Object>() {
                    @Override
                    public Object call(String s) {

                        Gson gson = JZCommonUtil.getGson();
                        JZNetResponse response = gson.fromJson(responseBody, JZNetResponse.class);

                        // Gson filled dto as generic maps and lists, so it is written back to a
                        // JSON string and parsed again as the concrete model.
                        dtoResponse = gson.toJson(response.getDto());
                        if (typeOfT == null) {
                            netDataModel = gson.fromJson(dtoResponse, JZNetDataModel.class);
                        } else {
                            Object obj = gson.fromJson(dtoResponse, typeOfT);
                            // When the dto parses to null, for example because it was absent and
                            // dtoResponse is the string "null", the whole body is parsed as
                            // typeOfT instead.
                            if (obj == null) {
                                netDataModel = gson.fromJson(responseBody, typeOfT);
                            } else {
                                // The cast expects typeOfT to describe a JZNetDataModel; any other
                                // type throws here and ends in onError.
                                netDataModel = (JZNetDataModel) obj;
                            }

                        }

                        return EMPTY_MSG;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Object>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                JZLogUtils.e(getClass().getSimpleName(), ((Exception) e));
                                if (block != null) {
                                    block.OnFailed(new Exception("请求错误"));
                                }
                            }

                            @Override
                            public void onNext(Object o) {
                                // Runs on the main thread, after the map step has filled
                                // netDataModel and dtoResponse.
                                handleResponse(netDataModel, dtoResponse, call);
                            }
                        });
            }


        }

        /**
         * A null model or isSuccess() false counts as failure, and the server message selects the
         * branch. Success passes the model and the full raw body, not the dto string, to
         * OnCompletion.
         */
        private void handleResponse(JZNetDataModel netDataModel, String responseDto, Call call) {
            if (netDataModel == null || !netDataModel.isSuccess()) {
                //fail
                String message = netDataModel == null ? null : netDataModel.getMessage();
                if (JZCommonUtil.checkNotNull(message)) {
                    if (message.equals("请登录")) {

                        // On "请登录", login is repeated and the call is cloned, because an OkHttp
                        // Call runs only once. The retry happens only if reLogin succeeded,
                        // and its result goes through FailedRun/SuccessRun again.
                        JZInternetConnecter.reLogin(new JZInternetConnecter
                                .ReLoginFinishListener() {
                            @Override
                            public void onReLoginFinish(boolean success) {
                                if (!success) {
                                    block.OnFailed(new Exception(message));
                                    return;
                                }
                                call.clone().enqueue(new Callback() {
                                    @Override
                                    public void onFailure(Call call, IOException e) {
                                        if (deliveryHandler != null) {
                                            deliveryHandler.post(new FailedRun(call, e));
                                        }
                                    }

                                    @Override
                                    public void onResponse(Call call, Response response) throws
                                            IOException {
                                        if (deliveryHandler != null) {
                                            deliveryHandler.post(new SuccessRun(call, response));
                                        }
                                    }
                                });
                            }
                        });


                    } else if (message.equals("密码不正确")) {

                        block.OnFailed(new Exception(message));
                    } else {
                        block.OnFailed(new Exception(message));

                    }
                } else {
                    // With no server message, the failure text carries the dto JSON, for example
                    // "null" when the body had no dto.
                    block.OnFailed(new Exception("CommonJsonResponse handleResponse 请求错误 " +
                            "并且服务端没有给以返回错误信息！" + responseDto));

                }


            } else {
                if (block != null) {
                    block.OnCompletion(netDataModel, responseBody);
                }

            }
        }

    }

}
