/*
 * Holds the rows of a sub-table form field as FormListLineBean objects and tracks which rows were
 * created, updated or removed. Rows are loaded through initData or setNewDataList and edited
 * through addItemData, saveFormListData, setOneData and the removeItemData overloads. They leave
 * as maps through getListMapData, or as a JSON array through getUploadData, which adds the rows
 * held in deleteDataList after the live ones. Saving or removing rows re-runs updataSummaryList to
 * recompute footer totals and push them to the view listener, and the row list is passed to
 * DataUtil.hashMapPut for GlobalFormVariable.findViewValueByID under mViewID.
 */
package com.jz.bpm.component.form.model.fieldData;

import com.google.gson.internal.LinkedTreeMap;
import com.jz.bpm.common.base.JZBaseViewData;
import com.jz.bpm.common.config.GlobalFormVariable;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZDefaultCallbackListener;
import com.jz.bpm.module.form.entity.FormListLineBean;
import com.jz.bpm.module.form.entity.FormTplDataBean;
import com.jz.bpm.module.form.entity.FormTplDataFieldsBean;
import com.jz.bpm.util.DataUtil;
import com.jz.bpm.util.FieldsUtil;
import com.jz.bpm.util.LoggerUtil;
import com.jz.bpm.util.StringUtil;

import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;

public class JZListFieldData extends JZBaseViewData {
    /**
     * Also used as the receiver name that onEventMainThread matches and as the sender of every
     * reply this class builds.
     */
    public final String TAG="JZListFieldData";
    /**
     * Rows that were removed but were not newly created; they are marked DELETE and kept so
     * getUploadData can still send them.
     */
    ArrayList<FormListLineBean> deleteDataList = new ArrayList<>();//需要删除的数据
    /**
     * Live rows in display order; the positions carried by events and passed to the item methods
     * index into this list.
     */
    ArrayList<FormListLineBean> newDataBeanList = new ArrayList<>();
    /**
     * Fields whose summaries are shown in the footer; updataSummaryList walks them, and their
     * count, not the row count, answers GET_TOTAL_SIZE.
     */
    ArrayList<FormTplDataFieldsBean> summaryFieldsBeans = new ArrayList<>();
    /**
     * Id values of loaded rows; cleared on every reload and by removeAllItemData.
     */
    ArrayList<String> instanceIDs =new ArrayList<>();
    FormTplDataBean mFormTplDataBean;
    /**
     * One EventOrder per summary field, rebuilt each time updataSummaryList runs.
     */
    ArrayList<EventOrder> totalList =new ArrayList<>();
    ArrayList<String> childIds=new ArrayList<>();
    ConcurrentHashMap<String,String> findViewValueByListViewIdHashMap=new ConcurrentHashMap<>();//找到列表字段包含的孩子ID
    /**
     * Set by edits and by the ISCHANGE order, and reset only by the initData methods.
     */
    boolean isChange=false;

    public JZListFieldData(FormTplDataFieldsBean formTplDataFieldsBean , JZDefaultCallbackListener callbackListener) {
        super(formTplDataFieldsBean,callbackListener);
        // Starts with an empty row list, a new totals list and the change flag cleared.
        initData();
    }

    @Override
    public void onEvent(EventOrder event) {
        
    }

    @Override
    public  void onEventMainThread(EventOrder event) {

        try {
            // Only events aimed at this TAG and this field's view ID are handled, and each order
            // reads the event value as a different type; a wrong cast or a bad position ends in
            // the catch below.
            if(event.getReceiver().equals(TAG)&& event.getID().equals(mViewID)){

                // Answers with the map of the row at the event's position, under the order
                // RETURM_ITEMDATA.
                if(event.getOrder().equals("GET_ITEMDATA")){//获取子表一条数据
                    JZDefaultCallbackListener jzDefaultCallbackListener=(JZDefaultCallbackListener) event.getValue();
                    int p=event.getPosition();
                    jzDefaultCallbackListener.defaultCallback(TAG,new EventOrder(TAG,event.getSender(),"RETURM_ITEMDATA", newDataBeanList.get(p).getMapData()));
                }

                // The value is the edited row map and the position is its row index.
                if(event.getOrder().equals("SAVE_FORM_LIST_DATA")){//保存子表一条数据
                    LinkedTreeMap<String,Object> newData= (LinkedTreeMap<String, Object>) event.getValue();
                    int p=event.getPosition();
                    saveFormListData(newData ,p);
                }
                // Returns the totals already held; it does not recompute them.
                if(event.getOrder().equals("GET_TOTAL_LIST")){
                    JZDefaultCallbackListener jzDefaultCallbackListener=(JZDefaultCallbackListener) event.getValue();
                    jzDefaultCallbackListener.defaultCallback(TAG,new EventOrder(TAG,event.getSender(),"RETURM_TOTAL_LIST",getTotalList()));
                }
                if(event.getOrder().equals("DELETE_LISTDATA")){
                    ArrayList<LinkedTreeMap<String,Object>> deleteList=(ArrayList<LinkedTreeMap<String, Object>>) event.getValue();

                }
                // Passes true, so rows with no action are included too.
                if(event.getOrder().equals("GET_DATALIST")){
                    JZDefaultCallbackListener jzDefaultCallbackListener=(JZDefaultCallbackListener) event.getValue();
                    jzDefaultCallbackListener.defaultCallback(TAG,new EventOrder(TAG,event.getSender(),"RETURM_DATALIST",getListMapData(true)));
                }
                if(event.getOrder().equals("GET_TOTAL_SIZE")){
                    JZDefaultCallbackListener jzDefaultCallbackListener=(JZDefaultCallbackListener) event.getValue();
                    jzDefaultCallbackListener.defaultCallback(TAG,new EventOrder(TAG,event.getSender(),"RETURM_TOTAL_SIZE",getSummaryFieldsBeans().size()));
                }

                // Only marks the field as changed, without touching any rows.
                if (event.getOrder().equals("ISCHANGE")) {
                    isChange=true;
                }

                
            }
            if (childIds.contains(event.getID())) {

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    // 获取统计数据列表
    public void getTotalList(JZDefaultCallbackListener defaultCallbackListener){
        defaultCallbackListener.defaultCallback(TAG,new EventOrder(TAG,"","RETURM_TOTAL_LIST",getTotalList()));
    }
    @Override
    public Object returnViewValue() {
        return getListMapData(false);
    }

    @Override
    public void setEmpty() {
        initDataBeanList(new ArrayList<LinkedTreeMap<String, Object>>());
    }

    /**
     * 刷新表格底部
     */
    private void updataSummaryList(){
        totalList.clear();
        String summary;
        String fieledName;
        for(FormTplDataFieldsBean fieldsBean:summaryFieldsBeans) {
            summary=fieldsBean.getSummary();
            fieledName=fieldsBean.getFieldName();
            String value = FieldsUtil.getSummaryValue(summary, fieledName, getListMapData(true));
            EventOrder eventOrder = new EventOrder(summary, value);
            eventOrder.setFieldName(fieledName);
            eventOrder.setCaption(fieldsBean.getCaption());
            totalList.add(eventOrder);
            saveViewData(fieldsBean.getId(), fieldsBean.getGroupName()+"-"+fieldsBean.getCaption(), fieldsBean, value);
            EventOrder event = new EventOrder(TAG, "JZListField", "UPDATA_SUMMARY", value);
            event.setSecondValue(fieldsBean);
            this.mViweListener.defaultCallback("UPDATA_SUMMARY",event);
        }
    }
    /**
     * Replaces totalList with a new instance, so a list obtained earlier from getTotalList is no
     * longer updated; then loads an empty row set.
     */
    public void initData() {
        isChange=false;
        totalList = new ArrayList<EventOrder>();
        initData(new ArrayList<LinkedTreeMap<String, Object>>());
    }

    /**
     * 添加子表一条数据
     */
    public int addItemData() {
        isChange=true;
        int orderIndex=newDataBeanList.size();
        FormListLineBean formListLineBean=new FormListLineBean();
        formListLineBean.setId(UUID.randomUUID().toString());
        formListLineBean.setOrderIndex(orderIndex + "");
        formListLineBean.setAction(FormListLineBean.getActionName(FormListLineBean.ACTION_TYPE.CREATE));
        formListLineBean.setChange(true);
        newDataBeanList.add(formListLineBean);
        return orderIndex;

    }
    public FormListLineBean  getItemData(int position){
        // Asking for the position equal to the current size appends a blank row first, so position
        // 3 on a 3-row list creates and returns a new row.
        if(position==newDataBeanList.size()){
            addItemData();
        }
        // Returns null when the list is still empty after that step.
        return  position <= newDataBeanList.size() && newDataBeanList.size() != 0 ? newDataBeanList.get(position):null;
    }
    /**
     * @param position 在第几个位置
     * @param newData
     */
    public void saveFormListData(LinkedTreeMap<String, Object> newData, int position) {
        // A null row map is ignored entirely.
        if (newData != null) {
            int size= newDataBeanList.size();
            try {
                // An out-of-range position is only logged, but the list is still republished and
                // the totals recomputed below.
                if (position < size) {
                    FormListLineBean formListLineBean=newDataBeanList.get(position);
                    formListLineBean.setLineData(newData);
                    // Only when the row reports a change is the field marked changed; CREATE and
                    // DELETE actions are kept, and any other action becomes UPDATA so the row is
                    // sent as an update of an existing one.
                    if(formListLineBean.isChange()){
                        isChange=true;
                        if(!(formListLineBean.getAction().equals(FormListLineBean.getActionName(FormListLineBean.ACTION_TYPE.CREATE))||formListLineBean.getAction().equals(FormListLineBean.getActionName(FormListLineBean.ACTION_TYPE.DELETE)))){
                        formListLineBean.setAction(FormListLineBean.getActionName(FormListLineBean.ACTION_TYPE.UPDATA));}
                    }
                } else {
                    LoggerUtil.e("子表数据有误");
                }
                DataUtil.hashMapPut(GlobalFormVariable.findViewValueByID,mViewID,newDataBeanList);
                updataSummaryList();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
    /**
     * Writes one cell without recomputing totals or republishing the list; an index outside the
     * list makes ArrayList.get throw.
     */
    public void setOneData(int i,String fieldName,String value){
        FormListLineBean lineBean=newDataBeanList.get(i);
        lineBean.setItemData(fieldName,value);
        if(lineBean.isChange()){
            isChange=true;
        }
    }
    /**
     * 删除子表中一条数据
     *
     * @param i
     */
    public void removeItemData(int i) {
        if (i > newDataBeanList.size() || newDataBeanList.size() == 0) {
        } else {
            FormListLineBean formListLineBean = newDataBeanList.get(i);
            removeItemData(formListLineBean);
        }

    }
    /**
     * 根据ID删除表单中一条数据
     * @param id
     */
    public void removeItemData(String id){
        for(FormListLineBean formListLineBean:newDataBeanList) {
            if (formListLineBean.getId().equals(id)) {
                removeItemData(formListLineBean);
                break;
            }
        }
    }
    /**
     * 删除一条List视图中的数据
     *
     * @param formListLineBean
     */
    public void removeItemData(FormListLineBean formListLineBean){
        if (!formListLineBean.getAction().equals(FormListLineBean.getActionName(FormListLineBean.ACTION_TYPE.CREATE))) {
            formListLineBean.setAction(FormListLineBean.getActionName(FormListLineBean.ACTION_TYPE.DELETE));
            deleteDataList.add(formListLineBean);
        }
        newDataBeanList.remove(formListLineBean);
        updataSummaryList();
        isChange=true;
    }

    /**
     * Maps without an "Id" key are ignored; otherwise the row is removed by its id.
     */
    public void removeItemData(LinkedTreeMap<String, Object> lineData) {
        if (lineData.containsKey("Id")) {
            String id = lineData.get("Id").toString();
            removeItemData(id);
        }
    }

    /**
     * Applies the same CREATE-or-DELETE rule as the single-row removal to every given row, and
     * recomputes the totals once after the loop.
     */
    public void removeAllItemData(ArrayList<FormListLineBean> deleteList) {

        for (FormListLineBean formListLineBean : deleteList) {
            if (!formListLineBean.getAction().equals(FormListLineBean.getActionName(FormListLineBean.ACTION_TYPE.CREATE))) {
                formListLineBean.setAction(FormListLineBean.getActionName(FormListLineBean.ACTION_TYPE.DELETE));
                deleteDataList.add(formListLineBean);
            }
            newDataBeanList.remove(formListLineBean);
        }
        updataSummaryList();
        isChange=true;

    }

    public void removeAllItemData() {
        // 传入副本，避免遍历时修改同一列表
        removeAllItemData(new ArrayList<FormListLineBean>(newDataBeanList));
        // Unlike the single-row removals, this also drops the recorded instance IDs.
        instanceIDs.clear();
        isChange=true;
    }

    /**
     * With isAll false only rows with a non-empty action are mapped; with true every live row is.
     */
    public ArrayList<LinkedTreeMap<String, Object>> getListMapData(boolean isAll) {
        ArrayList<LinkedTreeMap<String, Object>> listReturn=new ArrayList<>();
        for(FormListLineBean item:newDataBeanList){
            if (isAll||!StringUtil.isNull(item.getAction())) {
                listReturn.add(item.getMapData());
            }}
        return listReturn;
    }

    /**
     * Deleted rows are always added after the live rows, whatever isAll is. With one CREATE row,
     * one row with no action and one deleted row, isAll false gives the created row followed by
     * the deleted one.
     */
    public String getUploadData(boolean isAll) {

        JSONArray jsonArray = new JSONArray();
        for (FormListLineBean item : newDataBeanList) {
            if (isAll||!StringUtil.isNull(item.getAction())) {
                jsonArray.put(item.toJSONObject());
            }
        }
        for (FormListLineBean item : deleteDataList) {
            jsonArray.put(item.toJSONObject());
        }
        return jsonArray.toString();
    }

    public Object getViewData(boolean isAll) {
        return getUploadData(isAll);
    }

    @Override
    public void initData(Object obj) {
        isChange = false;
        if(obj instanceof  ArrayList){
            initDataBeanList((ArrayList<LinkedTreeMap<String, Object>>) obj);
        }


    }
    /**
     * Unlike initData, this recomputes the totals and leaves the change flag untouched.
     */
    public void setNewDataList(ArrayList<LinkedTreeMap<String, Object>> data){
        initDataBeanList(data);
        updataSummaryList();
    }
    /**
     * Discards rows, instance IDs and pending deletions, then builds one bean per map; rows
     * without an "Id" are still added but not recorded in instanceIDs.
     */
    private void initDataBeanList(ArrayList<LinkedTreeMap<String, Object>> data) {
        newDataBeanList.clear();
        instanceIDs.clear();
        deleteDataList.clear();
        for (LinkedTreeMap<String, Object> item : data) {
            FormListLineBean formlineBean =new FormListLineBean();
            formlineBean.initData(item);
            newDataBeanList.add(formlineBean);
            Object instance = item.get("Id");
            if (instance != null) {
                instanceIDs.add(instance.toString());
            }
        }
        DataUtil.hashMapPut(GlobalFormVariable.findViewValueByID, mViewID, newDataBeanList);

    }

    /**
     * First moves every current row into deleteDataList as DELETE, then loads the maps. A map
     * without an "Id" gets a random UUID recorded only in instanceIDs, and Action CREATE is
     * written into the map before initData so the bean starts as a new row.
     */
    private void setDataBeanList(ArrayList<LinkedTreeMap<String, Object>> data) {
        deleteData();
        for (int i = 0; i < data.size(); i++) {
            LinkedTreeMap<String, Object> item = data.get(i);
            FormListLineBean formListLineBean = new FormListLineBean();
            Object instance = item.get("Id");
            if (instance != null) {
                instanceIDs.add(instance.toString());
            } else {
                String uuid=UUID.randomUUID().toString();
                instanceIDs.add(uuid.toString());
                item.put("Action", FormListLineBean.getActionName(FormListLineBean.ACTION_TYPE.CREATE));
            }
            formListLineBean.initData(item);
            newDataBeanList.add(formListLineBean);
        }
        DataUtil.hashMapPut(GlobalFormVariable.findViewValueByID, mViewID, newDataBeanList);
    }

    /**
     * Unlike removeItemData, this marks CREATE rows as DELETE too and queues them for upload.
     */
    private void deleteData() {
        for (FormListLineBean item : newDataBeanList) {
            item.setAction(FormListLineBean.getActionName(FormListLineBean.ACTION_TYPE.DELETE));
            deleteDataList.add(item);
        }
        newDataBeanList.clear();
        instanceIDs.clear();
    }

    public int getSize() {
        return newDataBeanList.size();
    }
    /**
     * Equals the size: the index the next addItemData returns and the position getItemData treats
     * as append.
     */
    public int getNewItemPosition(){
        return  newDataBeanList.size();
    }



    @Override
    public boolean isChange() {
        return isChange;
    }

    public void setFormTplDataBean(FormTplDataBean formTplDataBean) {
        this.mFormTplDataBean = formTplDataBean;
    }

    public ArrayList<String> getInstanceIDs() {
        return instanceIDs;
    }

    public void setInstanceIDs(ArrayList<String> instanceIDs) {
        this.instanceIDs = instanceIDs;
    }

    public ArrayList<String> getChildIds() {
        return childIds;
    }

    public void setChildIds(ArrayList<String> childIds) {
        this.childIds = childIds;
    }

    public ConcurrentHashMap<String,String> getFindViewValueByListViewIdHashMap() {
        return findViewValueByListViewIdHashMap;
    }

    public void setFindViewValueByListViewIdHashMap(ConcurrentHashMap<String,String> findViewValueByListViewIdHashMap) {
        this.findViewValueByListViewIdHashMap = findViewValueByListViewIdHashMap;
    }

    public FormTplDataBean getmFormTplDataBean() {
        return mFormTplDataBean;
    }

    public void setmFormTplDataBean(FormTplDataBean mFormTplDataBean) {
        this.mFormTplDataBean = mFormTplDataBean;
    }

    public ArrayList<FormTplDataFieldsBean> getSummaryFieldsBeans() {
        return summaryFieldsBeans;
    }

    /**
     * The new fields take effect the next time updataSummaryList runs.
     */
    public void setSummaryFieldsBeans(ArrayList<FormTplDataFieldsBean> summaryFieldsBeans) {
        this.summaryFieldsBeans = summaryFieldsBeans;
    }

    public ArrayList<EventOrder> getTotalList() {
        return totalList;
    }

    public void setTotalList(ArrayList<EventOrder> totalList) {
        this.totalList = totalList;
    }

    /**
     * Returns the live list itself, so changes made through it skip change tracking and totals.
     */
    public ArrayList<FormListLineBean> getNewDataBeanList() {
        return newDataBeanList;
    }
}
