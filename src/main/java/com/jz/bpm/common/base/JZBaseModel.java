/*
 * Base for web request models: a subclass builds RequestParams, calls getData or getDefaultDate,
 * and receives the reply JSON in callback. runType chooses between an HTTP post through
 * GlobalVariable.asyncHttpClient and a JSON file in a directory picked by mPathType, named by
 * FileName. isLoading is set when the HTTP handler starts and cleared when it finishes, and it
 * blocks a second request on the same model; getNetDataFinish runs after each request. Network
 * failures are toasted by exception type and reported to mJzNetRequestListener. The constructors
 * capture the form run id so that isSameFormRuning can tell whether another form has started
 * since.
 */
package com.jz.bpm.common.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.jz.bpm.JZApplication;
import com.jz.bpm.common.base.JZInterface.JZBaseModelInterface;
import com.jz.bpm.common.config.GlobalConstant;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.common.net.HttpAsyncCallBackHandler;
import com.jz.bpm.common.net.JZNetError;
import com.jz.bpm.component.callback.JZDefaultCallbackListener;
import com.jz.bpm.component.callback.JZNetRequestListener;
import com.jz.bpm.component.model.LoginModel;
import com.jz.bpm.util.FileUtil;
import com.jz.bpm.util.LoggerUtil;
import com.jz.bpm.util.NetUtil;
import com.jz.bpm.util.StringUtil;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http._RequestParams;
import com.orhanobut.logger.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.SocketTimeoutException;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * WEB请求实体基类
 */
public abstract class JZBaseModel implements JZDefaultCallbackListener, JZBaseModelInterface {
    /**
     * Log tag for the debug message in getNetData.
     */
    public static final String TAG = "JZBaseModel";//日志

    /**
     * Keys for onDownLoadComplete; only KEY_GETDATA_ERROR is sent in this class.
     */
    public static final String KEY_GETDATA_FINISH = "GETDATA_FINISH";
    public static final String KEY_GETDATA_ERROR = "GETDATA_ERROR";

    protected Context mContext;
    protected JZNetRequestListener mJzNetRequestListener;//回调

    public SharedPreferences shared;
    public SharedPreferences.Editor editor;

    /**
     * Built in each constructor with this as its listener, so any listener call it makes lands in
     * defaultCallback.
     */
    protected JZNetError mError;   //错误捕获转发
    /**
     * Snapshot taken at construction; isSameFormRuning compares it later.
     */
    protected String FormRunId;    //用于FormInstanceId记录
    /**
     * Set from the params of the last request sent by getNetData(RequestParams, String);
     * JZBaseJudgeModel adds it to its log line.
     */
    protected String paramsCache;  //日志记录

    /**
     * NULL by default, which gives getFilePath a null path and makes toSaveLocalFile do nothing.
     */
    private EPathType mPathType = EPathType.NULL;//保存模式
    protected String FileName = "默认文件";

    public boolean isLoading = false;//是否在加载中

    private int runType = 3;              //从本地还是网络取(1=先网络后本地,2=先本地后网络,3=只网络,4=只本地)
    /**
     * Filled by subclasses; for example, JZBaseJudgeModel copies dto.total into it.
     */
    protected int total;                 //返回数据总数
    boolean isShowToast = true;           //是否显示错误提示

    /**
     * The context's application object must be a JZApplication, or the cast used for FormRunId
     * throws ClassCastException.
     */
    public JZBaseModel(Context context) {
        this.mContext = context;
        shared = mContext.getSharedPreferences(GlobalConstant.P_USERINFO,
                Context.MODE_PRIVATE);
        editor = shared.edit();

        mError = new JZNetError(mContext);
        mError.setListener(this);

        //Form Run Id
        FormRunId = new String(((JZApplication) context.getApplicationContext()).getAppSingletonObjs()
                .getFormInstanceRunId());
    }

    /**
     * Same setup as the single-argument constructor, plus the listener that receives failure
     * reports.
     */
    public JZBaseModel(Context context, JZNetRequestListener listener) {
        this.mContext = context;
        mJzNetRequestListener = listener;

        shared = mContext.getSharedPreferences(GlobalConstant.P_USERINFO,
                Context.MODE_PRIVATE);
        editor = shared.edit();

        mError = new JZNetError(mContext);
        mError.setListener(this);

        //Form Run Id
        FormRunId = new String(((JZApplication) context.getApplicationContext()).getAppSingletonObjs()
                .getFormInstanceRunId());
    }

    //获得数据 标准
    protected abstract void callback(JSONObject obj) throws JSONException;

    /**
     * Called from the HTTP handler's onFinish after isLoading is cleared, after both success and
     * failure; local reads do not call it.
     */
    protected abstract void getNetDataFinish(); //用于做最后完成标记

    @Override
    public void onDestroy() {
        // After this, isSameFormRuning returns false because mContext is null.
        this.mContext = null;
        editor = null;
        shared = null;
        mError = null;
        FormRunId = null;
    }

    public int getRunType() {
        return runType;
    }

    public void setRunType(int runType) {
        this.runType = runType;
    }

    /**
     * 是否同一识别
     * FormRunId(应用表单唯一标识)，与FormInstanceId(表单实例)并不同
     *
     * @return 相同返回true
     */
    protected boolean isSameFormRuning() {
        if (mContext == null) return false;
        String s = ((JZApplication) mContext.getApplicationContext()).getAppSingletonObjs()
                .getFormInstanceRunId();
        // Compares the snapshot with the application's current run id, so a subclass can tell that
        // a reply belongs to an earlier form run.
        return this.FormRunId.equals(s);
    }


    /**
     * 回调处理，需要登录时重新登录
     *
     * @param type
     * @param order
     */
    @Override
    public void defaultCallback(String type, EventOrder order) {
        // A callback type equal to the login prompt starts a fresh LoginModel request with no
        // listener; any other type is ignored.
        if (type.equals("请登录")) {
            //登录
            new LoginModel(mContext, null).getData();
        }
    }


    public void callOnProgress(long bytesWritten, long totalSize) {
    }

    /**
     * Posts to the fixed BPMService handler path, following the current runType.
     */
    protected void getDefaultDate(RequestParams params) {
        getData(params, "/BPMService/BPMServiceHandler.ashx");
    }

    /**
     * 有参获取数据
     *
     * @param params
     * @param connector
     */
    protected void getData(RequestParams params, String connector) {
        // Any runType other than 1 to 4 does nothing, so no callback and no finish call follow.
        switch (runType) {

            // Offline, the cached file is handed to callback even when it is missing; in that case
            // callback receives null.
            case 1://先网络后本地
                if (NetUtil.isNetworkAvailable(mContext)) {
                    getNetData(params, connector);
                } else {
                    toCallback(getLocalData(getFilePath(), FileName));
                }
                break;
            // The cache is used only when it parses; a missing file gives null and falls through
            // to the network.
            case 2://先本地后网络
                JSONObject obj = getLocalData(getFilePath(), FileName); //有缓存的返回，无则网络返回
                if (obj != null) {
                    toCallback(obj);
                } else {
                    getNetData(params, connector);
                }
                break;
            case 3://网络
                getNetData(params, connector);
                break;
            // Unlike case 2 there is no fallback, so a missing cache still calls toCallback with
            // null.
            case 4://本地
                obj = getLocalData(getFilePath(), FileName);
                toCallback(obj);
                break;
            default:
                break;
        }
    }

    /**
     * 无参获取数据
     */
    protected JSONObject getLocalData() {
        // Uses getFileName, which returns the same FileName field that getData reads.
        return getLocalData(getFilePath(), getFileName());
    }

    /**
     * 私有网络访问别的接口
     *
     * @param url
     */
    protected void getNetData(String url, final _RequestParams params) {

        // A call made while a request on this model is loading is dropped without a log, unlike
        // the other getNetData.
        if (!isLoading) {
            // Posts with postSimple to a full url; paramsCache is not updated and onSuccessByAll
            // is skipped.
            GlobalVariable.asyncHttpClient.postSimple(url, params, mContext, new HttpAsyncCallBackHandler() {

                @Override
                protected void onSuccess(JSONObject obj) {
                    try {
                        toCallback(obj);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onStart() {
                    super.onStart();
                    isLoading = true;

                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // Cleared before getNetDataFinish so a subclass may start the next request
                    // from that hook.
                    isLoading = false;
                    getNetDataFinish();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);

                    doOnFailure(throwable);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);

                    doOnFailure(throwable);

                }

                @Override
                public void onProgress(long bytesWritten,
                                       long totalSize) {
                    // Forwards progress to callOnProgress, which subclasses may override.
                    callOnProgress(bytesWritten, totalSize);
                }
            });
        }
    }

    /**
     * 默认接口网络请求
     *
     * @param params
     */
    protected void getNetData(final RequestParams params, String connector) {
        // Overlapping calls are logged in debug builds and dropped; the caller gets no callback
        // for the dropped call.
        if (isLoading) {
            if (GlobalConstant.DEBUG) LoggerUtil.v(TAG, "此网络请求已经在加载中" + params.toString());//已经在加载
        } else {

            paramsCache = params.toString();
            GlobalVariable.asyncHttpClient.post(connector, params, mContext, new HttpAsyncCallBackHandler() {

                @Override
                protected void onSuccess(JSONObject obj) {
                    try {

                        // The hook runs first so a subclass can store the full reply, for example
                        // through toSaveLocalFile, before callback; the finally keeps callback
                        // running even if the hook throws.
                        onSuccessByAll(obj);

                    } catch (Exception e) {
                        Logger.e(e, "");
                    } finally {
                        //后执行
                        toCallback(obj);

                    }
                }

                @Override
                public void onStart() {
                    super.onStart();
                    isLoading = true;
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    isLoading = false;
                    getNetDataFinish();
                }


                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);

                    doOnFailure(throwable);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);

                    doOnFailure(throwable);

                }


            });
        }
    }

    /**
     * Shared by both failure overloads of both request methods.
     */
    private void doOnFailure(Throwable throwable) {
        // ConnectTimeoutException and SocketTimeoutException show the same timeout toast;
        // HttpResponseException shows no toast.
        if (throwable instanceof ConnectTimeoutException) {//连接超时
            StringUtil.showToast(mContext, "链接超时");
        } else if (throwable instanceof HttpResponseException) {
            //HttpResponse异常不提示
        } else if (throwable instanceof JSONException) {
            StringUtil.showToast(mContext, "网络数据错误");
        } else if (throwable instanceof HttpHostConnectException) { //无法连接服务器
            // Shows the exception's own message when the host cannot be reached.
            StringUtil.showToast(mContext, throwable.getMessage());
        } else if (throwable instanceof SocketTimeoutException) {
            StringUtil.showToast(mContext, "链接超时");
        } else {//网络异常
            // Fallback for every other throwable; only this branch also logs the message.
            StringUtil.showToast(mContext, "网络错误,请重试");
            LoggerUtil.e(throwable.getMessage());
        }
        if (mJzNetRequestListener != null) {
            // The EventOrder carries the model's simple class name, the marker FAILURE and the
            // throwable, so one listener can tell several models apart.
            mJzNetRequestListener.onDownLoadComplete(JZBaseModel.KEY_GETDATA_ERROR, new EventOrder(getClass().getSimpleName(), null, "FAILURE", throwable));//Result的错误
        }
    }

    /**
     * Single entry point for replies from both network and file; a JSONException gets a retry
     * toast, anything else is only logged, so errors from callback do not escape to the HTTP
     * handler.
     */
    protected void toCallback(JSONObject obj) {
        try {
            callback(obj);
        } catch (JSONException e) {
            LoggerUtil.e("JSONException", e);
            StringUtil.showToast(mContext, "网络请求错误,请重试");
        } catch (Exception e) {
            LoggerUtil.e("网络请求错误", e);
        }
    }

    //解析全部网络数据，此处可将网络数据存储在本地
    protected void onSuccessByAll(JSONObject obj) {

    }

    /**
     * 读取了本地文档
     *
     * @param path     路径
     * @param fileName 文件名称
     * @return
     */
    protected JSONObject getLocalData(String path, String fileName) {

        // data stays empty when the file is absent or unreadable; the IOException is printed.
        String data = "";
        String result = "";
        try {
            File file = new File(path, fileName);
            FileReader fileReader = new FileReader(file);
            BufferedReader bufReader = new BufferedReader(fileReader);
            // Lines are joined without their line breaks, which JSON does not need between tokens.
            while ((result = bufReader.readLine()) != null) {
                data += result;
            }
            bufReader.close();
            fileReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        JSONObject obj = null;
        if (data != null)
            try {
                // A parse failure, for example on empty data after a failed read, is printed and
                // leaves obj null, which getData treats as no cache.
                obj = new JSONObject(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        return obj;
    }

    /**
     * Returns null for NULL; each other type maps to a GlobalConstant directory resolved by
     * FileUtil.getAbsolutePath.
     */
    protected String getFilePath() {
        String paths = null;
        if (mPathType != null) {
            if (mPathType.equals(EPathType.FORM_TPL)) {                //表单详情
                paths = FileUtil.getAbsolutePath(GlobalConstant.FormTpl);
            } else if (mPathType.equals(EPathType.WF_TPL)) {           //待办等
                paths = FileUtil.getAbsolutePath(GlobalConstant.WFTpl);
            } else if (mPathType.equals(EPathType.CACHE)) {            //历史访问
                paths = FileUtil.getAbsolutePath(GlobalConstant.Cache);
            }
        }

        return paths;
    }

    /**
     * 是否需要保存此次请求,在网络请求中一般放在onSuccessByAll*中
     *
     * @param obj
     */
    protected void toSaveLocalFile(JSONObject obj) {
        // Saving is skipped for NULL, so no file is written under a null path.
        if (!mPathType.equals(EPathType.NULL))
            saveIntoLocalFile(obj, getFilePath(), FileName);
    }

    /**
     * 将Json保存到目录
     *
     * @param obj
     */
    protected void saveIntoLocalFile(JSONObject obj, String filePath, String fileName) {

        try {
            // Calls FileUtil.initFile on the directory before the file is opened.
            FileUtil.initFile(filePath);

            File file = new File(filePath, fileName);
            // FileWriter replaces any earlier file of the same name, so the cache holds only the
            // latest reply.
            FileWriter jsonFileWriter = new FileWriter(file);
            jsonFileWriter.write(obj.toString());
            jsonFileWriter.flush();
            jsonFileWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public EPathType getmPathType() {
        return mPathType;
    }

    public void setmPathType(EPathType mPathType) {
        this.mPathType = mPathType;
    }

    /**
     * 本地保存路径类别
     */
    public enum EPathType {
        /**
         * FORM_TPL, WF_TPL and CACHE each select a directory in getFilePath; NULL turns saving
         * off.
         */
        FORM_TPL,
        WF_TPL,
        CACHE,
        NULL
    }

    public JZNetRequestListener getmJzNetRequestListener() {
        return mJzNetRequestListener;
    }

    public void setmJzNetRequestListener(JZNetRequestListener mJzNetRequestListener) {
        this.mJzNetRequestListener = mJzNetRequestListener;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public boolean isShowToast() {
        return isShowToast;
    }

    public void setShowToast(boolean showToast) {
        isShowToast = showToast;
    }

}
