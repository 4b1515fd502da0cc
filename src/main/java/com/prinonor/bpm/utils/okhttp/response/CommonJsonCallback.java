/*
 * Receives OkHttp results and reads the body on OkHttp's thread, then posts all further handling
 * to the main looper. Results go to one of two sinks: an ASIBasicBlock when the first constructor
 * supplied one, otherwise the DisposeDataListener taken from the handle. The body is parsed twice.
 * org.json reaches the raw dto object, either at top level or nested under dic, and Gson builds
 * JZNetDataCompatibleModel, which supplies the success flag and the message. On success the dto's
 * data string is attached to the model. On failure the listener may be notified, and
 * JZInternetConnecter is told in every case.
 */
package com.prinonor.bpm.utils.okhttp.response;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.prinonor.bpm.start.dataModels.JZNetDataCompatibleModel;
import com.prinonor.bpm.start.dataModels.JZNetDataModel;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZInternetConnecter;
import com.prinonor.bpm.utils.JZNetContacts;
import com.prinonor.bpm.utils.okhttp.listener.DisposeDataHandle;
import com.prinonor.bpm.utils.okhttp.listener.DisposeDataListener;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ================================================
 * 获取回调JSONObject
 * ================================================
 */
public class CommonJsonCallback implements Callback {

    protected final String EMPTY_MSG = "";     //错误提示

    protected final int NETWORK_ERROR = -1;
    protected final int JSON_ERROR = -2;
    protected final int OTHER_ERROR = -3;

    /**
     * Set only by the block constructor; each delivery point checks it first and falls back to
     * mListener when it is null.
     */
    private JZInternetConnecter.ASIBasicBlock basicBlock;

    /**
     * Bound to the main looper so that the listener or block runs on the UI thread instead of
     * OkHttp's worker thread.
     */
    private Handler mDeliveryHandler;
    private DisposeDataListener mListener;
    private Class<?> mClass;


    public CommonJsonCallback(JZInternetConnecter.ASIBasicBlock block) {
        basicBlock = block;
        this.mDeliveryHandler = new Handler(Looper.getMainLooper());
    }

    public CommonJsonCallback(DisposeDataHandle handle) {
        this.mListener = handle.mListener;
        this.mClass = handle.mClass;
        this.mDeliveryHandler = new Handler(Looper.getMainLooper());
    }


    @Override
    public void onFailure(final Call call, final IOException e) {
        Log.e("lw", "onFailure: " + e.toString() + call.toString());
        mDeliveryHandler.post(new Runnable() {
            @Override
            public void run() {
                if (basicBlock != null) {
                    basicBlock.OnFailed(e);
                } else {
                    mListener.networkErrorBlock(e);
                }
            }
        });
    }

    @Override
    public void onResponse(final Call call, Response response) throws IOException {
        // Read here on the worker thread: string() is blocking I/O and consumes the body, so the
        // text is captured before posting.
        final String result = response.body().string();
        final int code = response.code();
        mDeliveryHandler.post(new Runnable() {
            @Override
            public void run() {
                handleResponse(result, call, code);
            }
        });
    }

    /**
     * A malformed body, or a missing dto, dic or data key, raises JSONException, which is reported
     * through the same failure sink as a network error.
     */
    private void handleResponse(String result, Call call, int code) {

        if (result == null) {
            mListener.networkErrorBlock(new Exception("网络异常"));
            return;
        }

        try {

            JSONObject jsonObjectA = new JSONObject(result.toString());

            JZNetDataCompatibleModel dataModel = JZCommonUtil.getGson().fromJson(result.toString(), JZNetDataCompatibleModel.class);

            // Example: {"dto":{...}} has no dic, so dto is read from the top level;
            // {"dic":{"dto":{...}}} takes the nested branch instead.
            if (dataModel.getDic() == null) {
                JSONObject jsonObjectB = jsonObjectA.getJSONObject("dto");
                handleResponse(dataModel.getDto(), jsonObjectB, result, call, code);

            } else {
                JSONObject jsonObjectTemp = jsonObjectA.getJSONObject("dic");
                JSONObject jsonObjectB = jsonObjectTemp.getJSONObject("dto");
                handleResponse(dataModel.getDto(), jsonObjectB, result, call, code);
            }

        } catch (JSONException e) {
            if (basicBlock != null) {
                basicBlock.OnFailed(e);
            } else {
                mListener.networkErrorBlock(e);
            }
            e.printStackTrace();
        }
    }

    /**
     * Uses the Gson model for isSuccess and the message. The org.json dto object serves only to
     * pull data out as a string, so data reaches the caller as undecoded JSON text.
     */
    private void handleResponse(JZNetDataModel netDataModel, JSONObject jsonObjectB, String result, Call call, int code) throws JSONException {

        if (netDataModel.isSuccess()) {
            // A missing data key throws here, before any success callback, and the caller turns it
            // into a failure report.
            String data = jsonObjectB.getString("data");
            netDataModel.setData(data);
            //成功  dto内是data  可以不解析  data为json字符串

            if (basicBlock != null) {
                basicBlock.OnCompletion(netDataModel, result);
            } else {
                mListener.successBlock(netDataModel, result);
            }
        } else {
            // request fail 已经来到这里

            if (mListener != null &&
                    JZCommonUtil.checkNotNull(netDataModel.getMessage())
                    &&
                    !netDataModel.getMessage().equals("请登录")
                    && !(JZNetContacts.userActive == true && netDataModel.getMessage().equals("密码不正确"))) {
                // The listener gets a generic request error unless the message is empty, is "请登录",
                // or is "密码不正确" while JZNetContacts.userActive is true. Exceptions from the
                // listener are caught so that the reporting below still runs.
                try {
                    mListener.requestErrorBlock(new Exception("请求失败"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            // Runs for every server-reported failure, whichever sink is set, passing the server
            // message, the call and the HTTP status.
            JZInternetConnecter.getNetDataFaildWithErrorMessage(netDataModel.getMessage(), call, code);


            if (basicBlock != null) {
                basicBlock.OnFailed(new Exception("请求失败"));
            }

        }

    }
}
