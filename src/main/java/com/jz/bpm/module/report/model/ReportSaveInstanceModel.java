/*
 * Saves a report query under a name by building a saveReportInstance request from the template id,
 * record id, name and data, and sending it through the base class's getDefaultDate. On success it
 * shows a toast saying the query record was saved, passes the id returned in data to the listener
 * as a SAVE_FINISH order, and then posts UPDATA_REPORT_HISTORY on the event bus, addressed to
 * ReportQueryHistoryFragment. The failure and finish hooks do nothing.
 */
package com.jz.bpm.module.report.model;

import android.content.Context;

import com.jz.bpm.common.base.JZBaseJudgeModel;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZNetRequestListener;
import com.jz.bpm.module.report.ui.fragments.ReportQueryHistoryFragment;
import com.jz.bpm.util.EventBusUtil;
import com.jz.bpm.util.StringUtil;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保存查询记录
 */
public class ReportSaveInstanceModel extends JZBaseJudgeModel {
    public ReportSaveInstanceModel(Context context, JZNetRequestListener listener) {
        super(context, listener);
    }

    public void getData(String reportTplID, String id, String name, String data) {
        RequestParams params = new RequestParams();
        params.put("action", "saveReportInstance");
        params.put("reportTplId", reportTplID);
        params.put("id", id);
        params.put("name", name);
        params.put("data", data);
        getDefaultDate(params);
    }

    @Override
    public void onSuccess(JSONObject dtoJsonObject) throws JSONException {
        StringUtil.showToast(mContext, "本次查询记录已保存");
        // getString throws JSONException when data is missing. In that case neither the listener
        // nor the event bus is notified, but the toast has already been shown.
        String id = dtoJsonObject.getString("data");
        mJzNetRequestListener.onDownLoadComplete(ReportSaveInstanceModel.class.getSimpleName(),
                new EventOrder(ReportSaveInstanceModel.class.getSimpleName(),
                        "",
                        "SAVE_FINISH", id));
        EventBusUtil.post(null, new EventOrder(getClass().getSimpleName(),
                ReportQueryHistoryFragment.class.getSimpleName(),
                "UPDATA_REPORT_HISTORY", null));

    }

    @Override
    public void onFailure(JSONObject dtoJsonObject) throws JSONException {

    }

    @Override
    protected void getNetDataFinish() {

    }
}
