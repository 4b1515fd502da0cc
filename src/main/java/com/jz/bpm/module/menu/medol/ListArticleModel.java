/*
 * Queries a paged list of articles by keyword and filter flags, using JZListInquiryModel for
 * first-page (getData) and next-page (getMore) requests. Both send the same action, queryKey,
 * onlyToMe and toBeApproved parameters, so flag changes made through the setters take effect on
 * the next request. onSuccess hands the reply to the base class first, then appends each parsed
 * item to the inherited datalist and notifies the listener with the class's simple name.
 */
package com.jz.bpm.module.menu.medol;

import android.content.Context;

import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.component.callback.JZNetRequestListener;
import com.jz.bpm.component.model.JZListInquiryModel;
import com.jz.bpm.module.menu.entity.ListArticleItemBean;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListArticleModel extends JZListInquiryModel<ListArticleItemBean> {
    public static final String TAG = "ListArticleModel";


    /**
     * Defaults: only articles related to me, with no filter for pending approval.
     */
    boolean onlyToMe = true;
    boolean toBeApproved = false;
    /**
     * Stored and exposed through the getter and setter, but not sent with any request built here.
     */
    int type = 1;

    public ListArticleModel(Context context, JZNetRequestListener jzNetRequestListener) {
        super(context, jzNetRequestListener);

    }

    public void getData() {
        // Sends an empty keyword when no search text is given.
        getData("");
    }

    /**
     * 传入查询关键字
     */
    public void getData(String queryKey) {
        RequestParams params = new RequestParams();
        params.put("action", "getListArticle");
        params.put("queryKey", queryKey);
        params.put("onlyToMe", onlyToMe);
        params.put("toBeApproved", toBeApproved);

        getData(params);
    }

    public void getMore(String queryKey) {
        RequestParams params = new RequestParams();
        params.put("action", "getListArticle");
        params.put("queryKey", queryKey);
        params.put("onlyToMe", onlyToMe);
        params.put("toBeApproved", toBeApproved);
        // Same parameters as getData; the base getMore builds the next-page request from them.
        getMore(params);
    }

    @Override
    protected void getNetDataFinish() {

    }


    @Override
    public void onSuccess(JSONObject dtoJsonObject) throws org.json.JSONException {
        // Runs first so the base class sees the reply before items are appended here.
        super.onSuccess(dtoJsonObject);
        JSONArray datajsonReturnBoolean = dtoJsonObject.getJSONArray("data");
        for (int i = 0; i < datajsonReturnBoolean.length(); i++) {
            JSONObject jsonObject = datajsonReturnBoolean.getJSONObject(i);
            ListArticleItemBean itemBean = GlobalVariable.getGson().fromJson(jsonObject.toString(), ListArticleItemBean.class);
            // Appends rather than replaces; this class never clears datalist itself.
            datalist.add(itemBean);
        }
        mJzNetRequestListener.onDownLoadComplete(ListArticleModel.class.getSimpleName(), null);

    }

    @Override
    public void onFailure(JSONObject dtoJsonObject) throws org.json.JSONException {
    }

    /**
     * 获取是是否查询需要我审批的新闻
     */
    public boolean isToBeApproved() {
        return toBeApproved;
    }

    /**
     * 设置为true，则查询需要我审批的新闻
     */
    public void setToBeApproved(boolean toBeApproved) {
        this.toBeApproved = toBeApproved;
    }


    /**
     * 获取是否只查询和我相关的新闻
     */
    public boolean isOnlyToMe() {
        return onlyToMe;
    }

    /**
     * 设置是否只查询和我相关的新闻
     */
    public void setOnlyToMe(boolean onlyToMe) {
        this.onlyToMe = onlyToMe;
    }

    public int getType() {
        return type;
    }

    /**
     * 设置查询的类别
     */
    public void setType(int type) {
        this.type = type;
    }
}
