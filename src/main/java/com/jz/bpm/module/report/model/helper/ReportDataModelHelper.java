/*
 * Indexes a report template's columns and query columns by header and by id, and reads values out
 * of a list of row maps. The constructor stores the template and rows, then builds the four lookup
 * maps. The three lookup methods read only the header-keyed maps and return an empty string for an
 * unknown header. getVerticalData walks the rows and gathers the value stored under one key in
 * each row that has that key.
 */
package com.jz.bpm.module.report.model.helper;

import com.google.gson.internal.LinkedTreeMap;
import com.jz.bpm.module.report.entities.ReportTplDataBean;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 用于报表的计算获取等操作
 */
public class ReportDataModelHelper {

    ReportTplDataBean mReportTplDataBean;
    ArrayList<LinkedTreeMap> mReportData;

    /**
     * Keyed by column header. When two columns share a header, the later one replaces the earlier.
     * A null header or id makes ConcurrentHashMap.put throw NullPointerException.
     */
    ConcurrentHashMap<String, ReportTplDataBean.ColumnsEntity> findColumnByCaption;
    ConcurrentHashMap<String, ReportTplDataBean.ColumnsEntity> findColumnById;

    ConcurrentHashMap<String, ReportTplDataBean.QueryColumnsEntity> findQueryColumnByCaption;
    ConcurrentHashMap<String, ReportTplDataBean.QueryColumnsEntity> findQueryColumnById;

    public static String positionCaptionName = "ROWNUM";


    public ReportDataModelHelper(ReportTplDataBean reportTplDataBean, ArrayList<LinkedTreeMap> dataList){
        mReportTplDataBean = reportTplDataBean;
        mReportData = dataList;
        init();
    }

    private void init(){
        initTplData();
        initOriginalReportData();
    }

    /**
     * Must be the last call on the object, because it nulls the maps that every lookup and a
     * second onDestroy call rely on.
     */
    public void onDestroy(){
        mReportTplDataBean = null;
        mReportData = null;
        findColumnByCaption.clear();
        findColumnByCaption = null;
        findColumnById.clear();
        findColumnById = null;
        findQueryColumnByCaption.clear();
        findQueryColumnByCaption = null;
        findQueryColumnById.clear();
        findQueryColumnById = null;
    }

    private void initTplData(){
        // The maps are created only for a non-null template. With a null template they stay null
        // and the lookups cannot be used.
        if(mReportTplDataBean != null){
            findColumnByCaption = new ConcurrentHashMap<>();
            findColumnById = new ConcurrentHashMap<>();
            findQueryColumnByCaption = new ConcurrentHashMap<>();
            findQueryColumnById = new ConcurrentHashMap<>();

            ArrayList<ReportTplDataBean.ColumnsEntity> columns = mReportTplDataBean.getColumns();
            for (ReportTplDataBean.ColumnsEntity column : columns){
                findColumnByCaption.put(column.getHeader(), column);
                findColumnById.put(column.getId(), column);
            }
            ArrayList<ReportTplDataBean.QueryColumnsEntity> queryColumnsEntities = mReportTplDataBean.getQueryColumns();
            for (ReportTplDataBean.QueryColumnsEntity column : queryColumnsEntities){
                findQueryColumnByCaption.put(column.getHeader(), column);
                findQueryColumnById.put(column.getId(), column);
            }
        }
    }

    private void initOriginalReportData(){
    }

    /**
     * 根据标题转化为数据库对应的字段，
     */
    public String getFieldName(String caption){
        String fieldMap = "";
        // An unknown header yields "" rather than null, so getFieldName("Amount") returns "" when
        // no column has that header.
        if(findColumnByCaption.containsKey(caption)){
            ReportTplDataBean.ColumnsEntity column = findColumnByCaption.get(caption);
            fieldMap = column.getFieldMap();
        }
        return fieldMap;
    }

    /**
     * 根据标题转化为对应的id
     */
    public String getId(String caption){
        String id = "";
        if(findColumnByCaption.containsKey(caption)){
            ReportTplDataBean.ColumnsEntity column = findColumnByCaption.get(caption);
            id = column.getId();
        }
        return id;
    }

    /**
     * 根据标题转化为对应的id
     */
    public String getQueryId(String caption){
        String id = "";
        if(findQueryColumnByCaption.containsKey(caption)){
            ReportTplDataBean.QueryColumnsEntity entity = findQueryColumnByCaption.get(caption);
            id = entity.getId();
        }
        return id;
    }

    /**
     * 根据字段名找矩阵表中
     */
    public ArrayList<String> getVerticalData(String fieldName) {
        // Rows without the key are skipped, so the result can be shorter than the row list. For
        // rows {a:1}, {b:2}, {a:3} and key "a" it holds [1, 3]. Values are added as stored,
        // without conversion to String.
        ArrayList out = new ArrayList<>();
        for(LinkedTreeMap map : mReportData){
            if(map.containsKey(fieldName)){
                out.add(map.get(fieldName));
            }
        }
        return out;
    }

    /**
     * Replaces only the rows; the header maps still describe the template given to the
     * constructor.
     */
    public void setmReportData(ArrayList<LinkedTreeMap> dataList) {
        mReportData = dataList;
        initOriginalReportData();
    }
}
