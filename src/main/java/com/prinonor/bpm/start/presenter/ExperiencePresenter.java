/*
 * Fetches the trial products for this app and reports them to an ExperienceView. setExperienceView
 * must be called before init(), which shows loading and sends a single request. The reply is then
 * passed to onGetDataCompleted, or on any failure to onGetDataFail after hideLoading. Each
 * callback first checks that a view is still attached.
 */
package com.prinonor.bpm.start.presenter;

import com.google.gson.reflect.TypeToken;
import com.prinonor.bpm.start.dataModels.ExperienceDataModel;
import com.prinonor.bpm.start.dataModels.JZNetDataModel;
import com.prinonor.bpm.start.view_interface.ExperienceView;
import com.prinonor.bpm.utils.JZInternetConnecter;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZNetContacts;
import com.prinonor.bpm.utils.okhttp.listener.DisposeDataHandle;
import com.prinonor.bpm.utils.okhttp.listener.DisposeDataListener;
import com.prinonor.bpm.utils.okhttp.response.RequestParams;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads the products that can be tried (ashx action getForExperienceTenants for this app), each
 * with its trial positions, for the experience screen.
 */
public class ExperiencePresenter {

    /**
     * Clearing it with setExperienceView(null) after init() makes the pending reply be dropped
     * silently.
     */
    private ExperienceView experienceView;

    public void setExperienceView(ExperienceView experienceView) {
        this.experienceView = experienceView;
    }

    /**
     * Needs a view already set; with none, the showLoading call fails before any request is sent.
     */
    public void init() {
        experienceView.showLoading();
        RequestParams params = new RequestParams();
        params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_GetForExperienceTenants);
        params.put(JZNetContacts.KEY_AppName, JZNetContacts.appName);
        params.put("v", Double.valueOf(1.0));
        // The data is parsed as an ArrayList, which is why the List-typed cast in successBlock
        // holds.
        Type type = new TypeToken<JZNetDataModel<ArrayList<ExperienceDataModel>>>() {
        }.getType();

        JZInternetConnecter.requestWithBaseUrl(JZNetContacts.getBaseUrl(), params, type, new DisposeDataHandle(new DisposeDataListener() {
            @Override
            public void successBlock(Object success, String extra) {
                JZNetDataModel<List<ExperienceDataModel>> result = (JZNetDataModel<List<ExperienceDataModel>>) success;
                // Checked before hideLoading so a detached view receives no call at all.
                if (experienceView == null) {
                    return;
                }
                experienceView.hideLoading();
                // A missing envelope fails with "" as its message; an envelope without data fails
                // with the server's message.
                if (result == null || result.getData() == null) {
                    experienceView.onGetDataFail(result == null ? "" : result.getMessage());
                    return;
                }
                experienceView.onGetDataCompleted(result.getData());
            }

            @Override
            public void requestErrorBlock(Exception e) {
                // Unlike the success path, the error is logged even when no view is attached.
                JZLogUtils.e(e);
                if (experienceView == null) {
                    return;
                }
                experienceView.hideLoading();
                experienceView.onGetDataFail(e.getMessage());
            }

            @Override
            public void networkErrorBlock(Exception e) {
                JZLogUtils.e(e);
                if (experienceView == null) {
                    return;
                }
                experienceView.hideLoading();
                // Network failures report the fixed key "netWorkError" rather than the exception
                // text that requestErrorBlock passes.
                experienceView.onGetDataFail("netWorkError");
            }
        }));
    }
}
