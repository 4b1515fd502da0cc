/*
 * Loads the comments of one workflow object by asking the server for rows past the locally cached
 * OrderIndex, storing new rows through CommentSQLHelper and then reloading every cached row from
 * the greenDAO Comment table. Each row becomes a CommentItemPresenter; image (type 2) and voice
 * (type 3) presenters are also kept in separate lists and initialised before the list is posted to
 * the UI bus. setHelper and initReportDataModelParameter must be called before getData, because
 * the query id and the column-to-field map come from them. A failure asking for query conditions
 * is forwarded as an "外部查询" order.
 */
package com.jz.bpm.module.other.comment.model;

import android.content.Context;

import com.google.gson.internal.LinkedTreeMap;
import com.jz.bpm.JZApplication;
import com.jz.bpm.bean.Comment;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.model.JZListInquiryModel;
import com.jz.bpm.component.report_instance.COMMENT_REPORT;
import com.jz.bpm.dao.CommentDao;
import com.jz.bpm.module.form.entity.FormFileBean;
import com.jz.bpm.module.other.comment.model.helper.CommentSQLHelper;
import com.jz.bpm.module.other.comment.presenter.CommentItemPresenter;
import com.jz.bpm.module.other.comment.presenter.CommentItemPresenterImpl;
import com.jz.bpm.module.report.JZReportBusiness;
import com.jz.bpm.module.report.entities.QueryStringDataBuilder;
import com.jz.bpm.module.report.entities.ReportTplDataBean;
import com.jz.bpm.module.report.model.helper.ReportDataModelHelper;
import com.jz.bpm.util.LoggerUtil;
import com.jz.bpm.util.MathUtil;
import com.jz.bpm.util.StringUtil;
import com.loopj.android.http.RequestParams;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentDataModel extends JZListInquiryModel {

    /**
     * Bus that receives the presenter list each time local data is reloaded.
     */
    EventBus mUiBus;

    /**
     * Every presenter loaded so far; onSuccess checks whether it is empty to decide whether to
     * read the local cache when the server returns nothing.
     */
    ArrayList<CommentItemPresenter> commentDataList = new ArrayList<>();
    ArrayList<CommentItemPresenter> imgDataList = new ArrayList<>();
    ArrayList<CommentItemPresenter> voiceDataList = new ArrayList<>();

    ReportDataModelHelper helper;
    ReportTplDataBean mReportTplDataBean;

    /**
     * The three fields below are saved by getData and later used by the local query and by
     * saveDataToSQL, so getData must run before any response arrives.
     */
    String wfTplId;
    String wfInstanceId;
    String type;

    public CommentDataModel(Context context, EventBus uibus) {
        super(context);
        this.mUiBus = uibus;
    }

    public void getData(String reportTplID, String querystring) {
        RequestParams params = new RequestParams();
        params.put("action", "doReportQuery");
        params.put("reportTplId", reportTplID);
        params.put("queryString", querystring);
        getData(params);
    }

    /**
     * With no cached rows the lower bound on OrderIndex is 0; otherwise it is the OrderIndex of
     * the first row returned by CommentSQLHelper.query, so only rows with a greater OrderIndex are
     * requested. Throws NullPointerException if setHelper was not called.
     */
    public void getData(String reportTplID, QueryStringDataBuilder queryStringDataBuilder, String wfTplId, String wfInstanceId, String type) {
        this.wfTplId=wfTplId;
        this.wfInstanceId=wfInstanceId;
        this.type = type;
        List<Comment> datas = CommentSQLHelper.query(mContext, 1, wfTplId, wfInstanceId, "流程");
        if (datas.size() == 0) {
            queryStringDataBuilder.setData(helper.getQueryId(COMMENT_REPORT.OrderIndex), ">", 0, null, null);
            getData(reportTplID, queryStringDataBuilder.toString());
        } else {
            Comment lastItem = datas.get(0);
            queryStringDataBuilder.setData(helper.getQueryId(COMMENT_REPORT.OrderIndex), ">", lastItem.getOrderIndex(), null, null);
            getData(reportTplID, queryStringDataBuilder.toString());
        }
    }

    @Override
    public void onSuccess(JSONObject dtoJsonObject) throws JSONException {
        super.onSuccess(dtoJsonObject);
        // Parses the "data" array into the inherited datalist as Gson's generic maps, which the
        // presenter builder turns into Comment objects.
        datalist = GlobalVariable.gson.fromJson(dtoJsonObject.getJSONArray("data").toString(), ArrayList.class);
        ArrayList<CommentItemPresenter> data = getCommentItemModels(mReportTplDataBean, datalist);
        // New rows are saved first so that getLocData reads them back together with older cached
        // rows. When the server has nothing new, the cache is still read once if nothing has been
        // shown yet.
        if (data.size() > 0) {
            saveDataToSQL(data);
            getLocData();
        } else {
            if (commentDataList.size() == 0) {
                getLocData();
            }
        }
    }

    /**
     * Selects rows with OrderIndex of at least 0 that match the stored template id, instance id
     * and type, in ascending OrderIndex order.
     */
    private void getLocData() {
        QueryBuilder<Comment> query = ((JZApplication) mContext.getApplicationContext()).getDaoSession().getCommentDao().queryBuilder()
                .where(CommentDao.Properties.OrderIndex.ge(0))
                .where(CommentDao.Properties.ObjTplId.eq(wfTplId))
                .where(CommentDao.Properties.ObjInstanceId.eq(wfInstanceId))
                .where(CommentDao.Properties.ObjType.eq(type))
                .orderAsc(CommentDao.Properties.OrderIndex);
        ArrayList<CommentItemPresenter> data = getCommentItemModels(mReportTplDataBean, query.list());
        // The image and voice lists are replaced, not appended, and their presenters are
        // initialised before the UI is notified.
        imgDataList = getImgData(data);
        initImgData();
        voiceDataList = getVoiceData(data);
        initVoice();
        commentDataList.addAll(data);
        // The posted list holds only this reload, while commentDataList gains its entries.
        mUiBus.post(data);
    }

    @Override
    public void onFailure(JSONObject dtoJsonObject) throws JSONException {
        String msg = dtoJsonObject.optString("message");
        // Only a message starting with this prefix is handled; any other failure is ignored. The
        // non-greedy pattern selects each bracketed segment of the message, and those segments are
        // sent to JZReportBusiness.
        if (msg.startsWith("请输入查询条件")) {
            ArrayList<String> temp = MathUtil.regular(msg, "\\[.*?\\]");
            mJzNetRequestListener.onDownLoadComplete("外部查询", new EventOrder(getClass().getSimpleName(), JZReportBusiness.class.getSimpleName(), "外部查询", temp));
        }
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Unwraps each presenter's Comment and stores the batch under the current template and
     * instance ids with the fixed object type "流程".
     */
    private void saveDataToSQL(ArrayList<CommentItemPresenter> data) {
        ArrayList<Comment> locData = new ArrayList<>();
        for (CommentItemPresenter comment:data){
            locData.add(comment.getData());
        }
        CommentSQLHelper.addItems(mContext,locData,wfTplId,wfInstanceId,"流程");
    }

    private ArrayList<CommentItemPresenter> getImgData(ArrayList<CommentItemPresenter> ad) {
        ArrayList<CommentItemPresenter> out = new ArrayList<>();
        if (ad != null && ad.size() > 0) {
            for (CommentItemPresenter item : ad) {
                if (item.getData().getMessageType() == 2) {
                    out.add(item);
                }
            }
        }
        return out;
    }

    private ArrayList<CommentItemPresenter> getVoiceData(ArrayList<CommentItemPresenter> ad) {
        ArrayList<CommentItemPresenter> out = new ArrayList<>();
        if (ad != null && ad.size() > 0) {
            for (CommentItemPresenter item : ad) {
                if (item.getData().getMessageType() == 3) {
                    out.add(item);
                }
            }
        }
        return out;
    }

    private void initVoice() {
        if (voiceDataList.size() > 0) {
            for (CommentItemPresenter itemPresenter : voiceDataList) {
                itemPresenter.initVoice();
            }
        }
    }

    private void initImgData() {
        if (imgDataList.size() > 0) {
            for (CommentItemPresenter item : imgDataList) {
                item.initImage();
            }
        }
    }

    public void initReportDataModelParameter(ReportTplDataBean reportDataModelParameter) {
        this.mReportTplDataBean = reportDataModelParameter;
    }

    /**
     * Builds one presenter per server row. An exception from any row stops the loop and is logged,
     * so the rows built before it are still returned; if the third row fails, two presenters come
     * back.
     */
    public ArrayList<CommentItemPresenter> getCommentItemModels(ReportTplDataBean tplDataBean, ArrayList<LinkedTreeMap> ad) {
        ArrayList<CommentItemPresenter> map = new ArrayList<>();
        ConcurrentHashMap<String, String> finds = getFindFieldMapByHeader(tplDataBean);
        try {
            for (int i = 0; i < ad.size(); i++) {
                LinkedTreeMap temp = ad.get(i);
                Comment comment = new Comment(temp, finds);
                map.add(new CommentItemPresenterImpl(mContext, tplDataBean, comment, finds));
            }
        } catch (Exception e) {
            LoggerUtil.e(e);
        }
        return map;
    }

    /**
     * Same as the map overload, but for rows already read from the local table; every element must
     * be a Comment or the cast fails and ends the loop.
     */
    public ArrayList<CommentItemPresenter> getCommentItemModels(ReportTplDataBean tplDataBean, List ad) {
        ArrayList<CommentItemPresenter> map = new ArrayList<>();
        ConcurrentHashMap<String, String> finds = getFindFieldMapByHeader(tplDataBean);
        try {
            for (int i = 0; i < ad.size(); i++) {
                map.add(new CommentItemPresenterImpl(mContext, tplDataBean, (Comment) ad.get(i), finds));
            }
        } catch (Exception e) {
            LoggerUtil.e(e);
        }
        return map;
    }

    /**
     * Maps each column header to its field map, skipping columns whose field id or header is null
     * per StringUtil.isNull. A repeated header keeps the later column, a null tplDataBean gives an
     * empty map, and a null field map makes ConcurrentHashMap.put throw.
     */
    public ConcurrentHashMap<String, String> getFindFieldMapByHeader(ReportTplDataBean tplDataBean) {
        ConcurrentHashMap<String, String> out = new ConcurrentHashMap<>();
        if (tplDataBean != null) {
            ArrayList<ReportTplDataBean.ColumnsEntity> temp = tplDataBean.getColumns();
            for (ReportTplDataBean.ColumnsEntity b : temp) {
                if (!StringUtil.isNull(b.getFieldId()) && !StringUtil.isNull(b.getHeader())) {
                    out.put(b.getHeader(), b.getFieldMap());
                }
            }
        }
        return out;
    }

    public void setHelper(ReportDataModelHelper helper) {
        this.helper = helper;
    }

    /**
     * Flattens the images of every image presenter, in list order, into one list for a shared
     * gallery.
     */
    public ArrayList<FormFileBean> getImgData() {
        ArrayList<FormFileBean> out = new ArrayList();
        if (imgDataList.size() > 0) {
            for (CommentItemPresenter itemPresenter : imgDataList) {
                out.addAll(itemPresenter.getImgs());
            }
        }
        return out;
    }

    /**
     * 通过图片的orderIndex 查询统一集合图片的位置
     */
    public int getImgDataPositionByOrderIndex(long orderIndex) {
        // Returns the index of the first image presenter whose comment has this OrderIndex; 0 is
        // returned both for the first entry and when nothing matches.
        if (imgDataList.size() > 0) {
            for (int i = 0; i < imgDataList.size(); i++) {
                CommentItemPresenter itemPresenter = imgDataList.get(i);
                if (itemPresenter.getData().getOrderIndex() == orderIndex)
                    return i;
            }
        }
        return 0;
    }
}
