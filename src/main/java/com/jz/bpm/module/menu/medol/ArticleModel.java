/*
 * Fetches one article by id from the BPM service handler, maps it to an ArticleBean and splits its
 * attachment string into FormFileBean entries. getData(String) sends the request. The reply
 * arrives in callback, which passes successful replies to doSuccess. doSuccess fills mArticleBean,
 * rebuilds datalist and then notifies the listener with "GETDATA_FINISH". getArticleString reads
 * the bean afterwards to build a JSON string with title, type and content, so it returns an empty
 * string until a successful reply has been parsed.
 */
package com.jz.bpm.module.menu.medol;

import android.content.Context;

import com.jz.bpm.common.base.JZBaseModel;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.component.callback.JZNetRequestListener;
import com.jz.bpm.module.form.controller.action.Equation;
import com.jz.bpm.module.form.entity.FormFileBean;
import com.jz.bpm.module.menu.entity.ArticleBean;
import com.jz.bpm.util.StringUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleModel extends JZBaseModel {
    /**
     * Null until the first successful reply; getArticleString checks this before use.
     */
    public ArticleBean mArticleBean;
    /**
     * Rebuilt by initAttachments; left as it was when the attachment string is empty or has no
     * single "|" split.
     */
    public ArrayList<FormFileBean> datalist = new ArrayList<FormFileBean>();

    public ArticleModel(Context context) {
        super(context);
    }

    public ArticleModel(Context context, JZNetRequestListener jzNetRequestListener) {
        super(context, jzNetRequestListener);
    }

    /**
     * The action name and id are sent as request parameters; the result comes back later through
     * callback.
     */
    public void getData(String Id) {
        RequestParams params = new RequestParams();
        params.put("action", "getArticle");
        params.put("Id", Id);
        getData(params, "/BPMService/BPMServiceHandler.ashx");
    }

    @Override
    protected void callback(JSONObject obj) throws org.json.JSONException {
        JSONObject dtoJsonObject = obj.getJSONObject("dto");
        boolean success = dtoJsonObject.getBoolean("success");
        // Replies whose "success" is false are dropped here, so the listener is not notified for
        // them.
        if (success) {
            doSuccess(dtoJsonObject);

        }
    }

    @Override
    protected void getNetDataFinish() {

    }

    private void doSuccess(JSONObject dtoJsonObject) throws org.json.JSONException {
        JSONObject datajsonReturnBoolean = dtoJsonObject.getJSONObject("data");
        // Turns the nested "article" object back into text so Gson can map it to ArticleBean.
        String strarticle = datajsonReturnBoolean.getJSONObject("article").toString();
        mArticleBean = GlobalVariable.gson.fromJson(strarticle, ArticleBean.class);

        // Must run after mArticleBean is set, because it reads the attachment string from the
        // bean.
        initAttachments();

        // Fires only after both the bean and datalist are ready.
        mJzNetRequestListener.onDownLoadComplete("GETDATA_FINISH", null);
    }


    public String getArticleString() {
        if (mArticleBean != null) {
            try {
                JSONObject object = new JSONObject();
                object.put("Title", mArticleBean.getTitle());
                object.put("Type", mArticleBean.getType());

                String content = mArticleBean.getContent();
                // The content is HTML-decoded first and then re-encoded with Equation's encoding
                // before it goes into the JSON.
                content = Equation.jzEncode2Hteml(Equation.htmlDecode(content));

                object.put("Content", content);
                return object.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }


    /**
     * 从字符串获取附件
     */
    private void initAttachments() {
        // Expects "ids|names", where both halves are comma-separated lists of equal length; for
        // example "a1,a2|x.doc,y.pdf" gives two beans, a1 with x.doc and a2 with y.pdf.
        String strAttachments = mArticleBean.getAttachments();
        if (strAttachments != null && !strAttachments.equals("")) {
            String[] idsAndNames = StringUtil.analysisStringData(strAttachments, "\\|");// 解析ids和names
            // Any split other than exactly two halves leaves datalist unchanged.
            if (idsAndNames.length == 2) {
                datalist.clear();

                String idsS = idsAndNames[0];
                String namesS = idsAndNames[1];

                String[] ids = StringUtil.analysisStringData(idsS, ",");
                String[] names = StringUtil.analysisStringData(namesS, ",");

                // When the counts differ, datalist stays cleared but empty.
                if (ids != null && names != null & ids.length == names.length) {
                    int times = ids.length;
                    for (int i = 0; i < times; i++) {
                        FormFileBean bean = new FormFileBean();
                        bean.setId(ids[i]);
                        // The id also fills the local name, and the file name also fills the
                        // instance id.
                        bean.setLocalName(ids[i]);
                        bean.setFileName(names[i]);
                        bean.setInstanceId(names[i]);
                        datalist.add(bean);
                    }
                }
            }
        }
    }
}
