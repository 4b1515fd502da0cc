/*
 * Switches the current user's position on the server and mirrors the change locally.
 * sendChangePositionRequest sends the position id. On success it updates and saves the stored
 * user, posts a userPositionChange notification on the default EventBus, shows a toast and then
 * calls the optional callback. Failures only log and show a toast.
 */
package com.prinonor.bpm.personalCenter.dataModels;

import android.widget.Toast;

import com.prinonor.bpm.BaseApplication;
import com.prinonor.bpm.common.dataModels.JZNotification;
import com.prinonor.bpm.start.dataModels.UserPosition;
import com.prinonor.bpm.utils.JZInternetConnecter;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZNetContacts;
import com.prinonor.bpm.utils.okhttp.listener.DisposeDataHandle;
import com.prinonor.bpm.utils.okhttp.listener.DisposeDataListener;
import com.prinonor.bpm.utils.okhttp.response.RequestParams;

import org.greenrobot.eventbus.EventBus;

public class ChangePositionManager {

    public static void sendChangePositionRequest(UserPosition position, boolean isForeignPosition, OnSuccess success) {

        // A null position sends no request and never calls the callback.
        if (null == position) {
            return;
        }

        RequestParams param = new RequestParams();
        param.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_ChangePosition);
        param.put(JZNetContacts.KEY_PositionId, position.getPositionId());

        JZInternetConnecter.requestWithBaseUrl(JZNetContacts.getBaseUrl(), param,
                new DisposeDataHandle(new DisposeDataListener() {

                    @Override
                    public void successBlock(Object responseObj, String redirectUrl) {
                        // position name has the form "<ou name>-<position name>"
                        String[] ous = position.getPositionName().split("-");
                        JZNetContacts.getCurrentUser().setOuName(ous[0]);
                        JZNetContacts.getCurrentUser().setCurrentPositionName(ous[1]);
                        JZNetContacts.getCurrentUser().setPositionId(position.getPositionId());
                        // The user is saved before the notification is posted, so subscribers
                        // reacting to it see the new position.
                        JZNetContacts.saveCurrentUser();
                        EventBus.getDefault().post(new JZNotification("userPositionChange", null, null));
                        Toast.makeText(BaseApplication.getContextObject(), "岗位切换成功！", Toast.LENGTH_SHORT).show();
                        if (null != success) {
                            success.onSuccess();
                        }
                    }

                    @Override
                    public void requestErrorBlock(Exception error) {
                        JZLogUtils.e(error);
                        Toast.makeText(BaseApplication.getContextObject(), "数据异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void networkErrorBlock(Exception error) {
                        JZLogUtils.e(error);
                        Toast.makeText(BaseApplication.getContextObject(), "网络异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    /**
     * Optional hook run after a successful switch; the caller may pass null.
     */
    public interface OnSuccess {
        void onSuccess();
    }
}
