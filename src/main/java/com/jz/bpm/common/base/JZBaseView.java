/*
 * Abstract base for one form field's view. The constructor registers it on the shared view event
 * bus and lets the subclass build its data object and data. It then wires a listener, ProductCode
 * and Equation, and records the field's bean and caption in global lookup maps. Binding to a
 * FormViewHolder fills the caption and required marker, then the subclass view, then enablement
 * (from field, role and record permissions), then visibility, in that order. Value changes go
 * through dataRelation, which runs appearance, code, data-source and auto-fill actions along an
 * IDLink chain, and save packs the current value into a FormDataItemBean; cascading clears walk
 * the global DataSourceHash to find dependent fields by id.
 */
package com.jz.bpm.common.base;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.google.gson.internal.LinkedTreeMap;
import com.jz.bpm.common.base.JZInterface.JZBaseEventBus;
import com.jz.bpm.common.config.GlobalFormVariable;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.common.entity.InfluentBean;
import com.jz.bpm.common.entity.RoleActionBean;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZDefaultCallbackListener;
import com.jz.bpm.component.controller.UserManager;
import com.jz.bpm.component.form.FormViewHolder;
import com.jz.bpm.component.form.model.fieldData.JZListFieldData;
import com.jz.bpm.module.form.controller.action.Appearance;
import com.jz.bpm.module.form.controller.action.AutoFill;
import com.jz.bpm.module.form.controller.action.DataSource;
import com.jz.bpm.module.form.controller.action.Equation;
import com.jz.bpm.module.form.controller.action.ProductCode;
import com.jz.bpm.module.form.entity.FormDataItemBean;
import com.jz.bpm.module.form.entity.FormTplDataBean;
import com.jz.bpm.module.form.entity.FormTplDataFieldsBean;
import com.jz.bpm.util.DataUtil;
import com.jz.bpm.util.EventBusUtil;
import com.jz.bpm.util.LoggerUtil;
import com.jz.bpm.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import org.joda.time.DateTime;

/**
 * 用于界面FieldsBean相关字段识别与含义
 *
 *
 */
public abstract class JZBaseView  implements JZBaseEventBus, JZDefaultCallbackListener {
    /**
     * Built in initListener and handed to Equation in initDataRelation; on "SVAE_DATA_BY_OUTSIDE"
     * it takes the event's IDLink and value into setDataByOutside.
     */
    protected  JZDefaultCallbackListener mBaseViewListener;

    protected Context mContext;
    /**
     * Sender name for the EventOrder posts in appearanceChange; being a final instance field, it
     * is the same for every view.
     */
    public final String TAG = "JZBaseViewInterface";
    protected String mFormId;

    /**
     * Starts empty; onDestroy sets it to null.
     */
    public String mTriggerType = "";

    protected String mInstanceID;

    /**
     * Built by the subclass in initBaseViewData; holds the value and change flag read by save,
     * updataChangeView and onBindBaseView.
     */
    protected JZBaseViewData mJzBaseViewData;


    //配置数据
    protected FormTplDataFieldsBean mFieldsBean;

    protected String ViewID;

    protected String FieldName;

    protected String FatherType;

    /**
     * Served only by isChange/setChange; updataChangeView and onBindBaseView read the data
     * object's flag instead.
     */
    protected boolean isChange = false;

    /**
     * Per-instance switch; dataRelation runs ProductCode, DataSource and AutoFill only when this
     * and GlobalVariable.isRunAutoFill are both true.
     */
    protected boolean isRunAutoFill = true;

    /**
     * Starts as a fresh bean so setRoleActionBean and setmRoleActionBean can update it in place;
     * onDestroy sets it to null.
     */
    protected RoleActionBean mRoleActionBean = new RoleActionBean();
    /**
     * Record-level permissions; when null, onBindRoleAction and onBindVisibility treat update and
     * read as allowed.
     */
    protected FormDataItemBean mFormDataItemBean;

    /**
     * Listeners handed to AutoFill in dataRelation; addmAffectedList keeps it free of duplicates.
     */
    protected ArrayList<JZDefaultCallbackListener> mAffectedList = new ArrayList<>();
    protected ArrayList<InfluentBean> mInfluentList = new ArrayList<>();
    /**
     * Result of the last onBindRoleAction, also pushed to the holder.
     */
    public boolean isEnabled;
    /**
     * Chooses how setRoleActionBean merges permissions: false grants all four rights, true
     * intersects them with the record's.
     */
    protected boolean isValid;

    /**
     * 关系链
     */
    protected ArrayList<String> IDLink = new ArrayList<String>();

    protected Equation mEquation;
    protected ProductCode mProductCode;

    /**
     * Stays -1 until setPosition is called; forwarded to AutoFill by dataRelation.
     */
    protected int position = -1;

    /**
     * Last holder bound; isOnWindow compares its fieldId to detect that the holder now shows
     * another field.
     */
    protected FormViewHolder mFormViewHolder;

    /**
     * fieldsBean must be non-null, since its id and field name are read before any null check.
     * Because initDataBase calls the abstract initBaseViewData and initData from here, subclass
     * overrides run before the subclass's own field initializers and constructor body.
     */
    public JZBaseView(Context context, FormTplDataFieldsBean fieldsBean, String fatherType, String formId) {
        mContext = context;
        ViewID = fieldsBean.getId();
        mFieldsBean = fieldsBean;
        FieldName = mFieldsBean.getFieldName();
        FatherType = fatherType;
        mFormId = formId;

        // Registration happens before initialisation, so the view is already subscribed to
        // GlobalVariable.ViewEventBus while its hooks run.
        register();
        initDataBase();
    }

    /**
     * Empty implementation of the interface callback; callbacks are handled by the separate
     * mBaseViewListener instead.
     */
    @Override
    public void defaultCallback(String keyCode, EventOrder eventOrder) {

    }


    /**
     * Deprecated walk over only the direct data-source children of this field; it stops at the
     * first child id with no registered view, leaving later children untouched.
     */
    @Deprecated
    public void setEmptyInterlock() {//连锁清空（已弃用），遇到未加载的字段即停止
        try {

            // Finds this field's data-source map by its entity form id, falling back to the parent
            // form of that entity form when nothing is registered for it.
            ConcurrentHashMap<String, ArrayList<LinkedTreeMap>> map = GlobalVariable.DataSourceHash.get(mFieldsBean.getEntityFormId());
            if (map == null) {
                FormTplDataBean SubEntityForm = GlobalFormVariable.findFormTplDataByID.get(mFieldsBean.getEntityFormId());
                map = GlobalVariable.DataSourceHash.get(SubEntityForm.getParentId());
                if (map == null) {
                    return;
                }
            }

            ArrayList<LinkedTreeMap> list = map.get(mFieldsBean.getId());

            if (list != null) {
                for (LinkedTreeMap map1 : list) {
                    // Each entry's "Id" value names a dependent field's view.
                    String id = map1.get("Id").toString();
                    JZBaseView jzBaseView = GlobalFormVariable.findformViewByID.get(id);

                    if (jzBaseView != null) {
                        jzBaseView.setEmptyOnly();
                    }else {
                        return;
                    }

                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears every field reachable through the data-source chain, not only direct children; the
     * full id set is collected first, so each view is cleared once.
     */
    public void setEmptyInterlockByOneTime() {//连锁清空：先收集所有级的数据源字段，再逐个只做清空
        try {
            ArrayList<String> list = collectDataSourceItems(new ArrayList<String>());  //获取当前字段的在所有级数据源里的子集

            for(String id : list){
                JZBaseView jzBaseView = GlobalFormVariable.findformViewByID.get(id);
                jzBaseView.setEmptyOnly();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Recursively gathers the ids of all fields that depend on this one through nested data
     * sources, using totalList as a shared accumulator, with descendants placed before direct
     * children. Example: A lists B and C, B lists D, and neither C nor D lists anything; recursing
     * into B adds D, then A adds B and C, giving [D, B, C].
     */
    public ArrayList<String> collectDataSourceItems(ArrayList<String> totalList) {//根据某一数据源下所有级数据源构成的总数据源列表

        ConcurrentHashMap<String, ArrayList<LinkedTreeMap>> map = GlobalVariable.DataSourceHash.get(mFieldsBean.getEntityFormId());
        if (map == null) {
            FormTplDataBean SubEntityForm = GlobalFormVariable.findFormTplDataByID.get(mFieldsBean.getEntityFormId());
            map = GlobalVariable.DataSourceHash.get(SubEntityForm.getParentId());
            if (map == null) {
                // A fresh empty list is returned; the caller merges it into its own list, so ids
                // collected so far are not lost.
                totalList = new ArrayList<>();
                return totalList;
            }
        }

        ArrayList<LinkedTreeMap> list = map.get(mFieldsBean.getId());

        if (list != null) {
            for (LinkedTreeMap map1 : list) {//第一遍历
                String id = map1.get("Id").toString();

                // Skips ids already collected, so a field reached twice is expanded only once.
                if (!totalList.contains(id)) {

                    JZBaseView jzBaseView = GlobalFormVariable.findformViewByID.get(id);
                    // The recursive call receives and normally returns the same list, so this
                    // merge mostly confirms ids the child already added.
                    totalListAddAll(totalList, jzBaseView.collectDataSourceItems(totalList));//这里递归下级数据源的数据源
                }
            }
            // Direct children are appended after their descendants.
            totalListAddAll(totalList, getIdListByDataSourceList(list));
        }
        return totalList;
    }

    /**
     * Appends in order and skips ids already present, so the accumulated list stays
     * duplicate-free.
     */
    private void totalListAddAll(ArrayList<String> total, ArrayList<String> list) {

        for (String id : list) {
            if (!total.contains(id)) {

                total.add(id);
            }
        }
    }


    /**
     * Extracts each entry's "Id" as a string in list order; a null list gives an empty list, and
     * duplicates are kept.
     */
    private ArrayList<String> getIdListByDataSourceList(ArrayList<LinkedTreeMap> list) {//获取数据源下所有id并返回

        ArrayList<String> out = new ArrayList<String>();
        if (list != null) {
            for (LinkedTreeMap map1 : list) {//第一遍历
                String id = map1.get("Id").toString();
                out.add(id);
            }
        }
        return out;
    }

    /**
     * Subscribes to the shared GlobalVariable.ViewEventBus; the overload with an EventBus targets
     * that bus instead.
     */
    public void register() {
        EventBusUtil.register(GlobalVariable.ViewEventBus, this, null);
    }

    public void register(EventBus eventBus) {
        EventBusUtil.register(eventBus, this, null);
    }

    /**
     * onDestroy calls this overload, so a view registered only on another bus must be removed
     * there with unregister(EventBus).
     */
    public void unregister() {
        EventBusUtil.unregister(GlobalVariable.ViewEventBus, this);
    }

    public void unregister(EventBus eventBus) {
        EventBusUtil.unregister(eventBus, this);
    }

    /**
     * 初始化基础数据、监听及字段标题映射
     */
    private void initDataBase() {

        // initListener must run before initDataRelation because Equation receives
        // mBaseViewListener. Any exception is logged and the remaining steps are skipped, so the
        // field can be missing from the global maps.
        try {
            mJzBaseViewData = initBaseViewData();
            initData();
            initListener();
            initDataRelation();
            String caption;
            if (mFieldsBean != null) {

                // Example: group "Base" and caption "Cost" give "Base-Cost", while no group gives
                // just "Cost". findFormIDByCaption is keyed by this combined text, so fields with
                // equal combined captions share one key.
                if (mFieldsBean.getGroupName() != null && !mFieldsBean.getGroupName().equals("")) {
                    caption = mFieldsBean.getGroupName() + "-" + mFieldsBean.getCaption();
                } else {
                    caption = mFieldsBean.getCaption();
                }

                DataUtil.hashMapPut(GlobalFormVariable.findFieldsDataByID, ViewID, mFieldsBean);
                DataUtil.hashMapPut(GlobalFormVariable.findFormCaptionByID, ViewID, caption);
                DataUtil.hashMapPut(GlobalFormVariable.findFormIDByCaption, caption, ViewID);
            }
        } catch (Exception e) {
            LoggerUtil.e(e);
        }
    }

    /**
     * Called from the constructor; its result becomes mJzBaseViewData.
     */
    protected abstract JZBaseViewData initBaseViewData();

    protected abstract void initData();

    /**
     * The listener acts only on the "SVAE_DATA_BY_OUTSIDE" key code; all others are ignored.
     */
    private void initListener() {

        mBaseViewListener = new JZDefaultCallbackListener() {
            @Override
            public void defaultCallback(String keyCode, EventOrder eventOrder) {
                if (keyCode.equals("SVAE_DATA_BY_OUTSIDE")) {
                    // Adopts the sender's chain, so actions triggered by the new value continue
                    // the same chain.
                    IDLink = eventOrder.getIDLink();
                    setDataByOutside(eventOrder.getValue());
                }
            }
        };
    }

    /**
     * 初始化数据类相关
     */
    private void initDataRelation() {
        // Skipped when there is no bean, leaving mProductCode and mEquation null.
        if (mFieldsBean != null) {
            mProductCode = new ProductCode(mContext, mFieldsBean);
            mEquation = new Equation(mFieldsBean, mBaseViewListener, mContext);
        }
    }

    //如进行装饰子类 可直接重载，实现fieldItemView 装饰逻辑
    public void onBindView(FormViewHolder holder) {
        // Tags the holder with this field's id first, so isOnWindow can later tell whether it was
        // rebound. An exception in any step stops the remaining steps and is only printed.
        try {
            mFormViewHolder = holder;
            mFormViewHolder.fieldId = mFieldsBean.getId();
            onBindBaseView(holder);
            onBindFieldView(holder);
            onBindRoleAction(holder);
            onBindVisibility(holder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This generic-holder overload does nothing; binding happens only through the FormViewHolder
     * overload.
     */
    public void onBindView(RecyclerView.ViewHolder holder) {

    }

    public abstract void onBindFieldView(FormViewHolder holder);

    @Override
    public abstract void onEvent(EventOrder eventOrder);

    @Override
    public abstract void onEventMainThread(EventOrder eventOrder);

    public abstract void updataView();

    /**
     * Shows the data object's change flag on the bound holder and does nothing when unbound. A
     * change also sets GlobalVariable.isHoldUpBacktrackEvent, which this method never clears.
     */
    public void updataChangeView() {

        if (mFormViewHolder != null) {
            boolean isChange = mJzBaseViewData.isChange();
            mFormViewHolder.updataChangeView(isChange);
            if (isChange) {
                GlobalVariable.isHoldUpBacktrackEvent = true ;
            }
        }

    }

    public void onBindRoleAction(FormViewHolder holder) {
        // For passive value types 2 and 13 with a formulation, the bean itself is marked not
        // editable, so the change outlasts this bind.
        if (mFieldsBean.getPassiveValueType() == 2 || mFieldsBean.getPassiveValueType() == 13) {

            if (mFieldsBean.getFormulation() != null)
                mFieldsBean.setEnable(false);
        }

        // Record-level update right; true when no record bean is set.
        boolean returnDateIsEnable;

        if (mFormDataItemBean == null) {
            returnDateIsEnable = true;
        } else {
            returnDateIsEnable = mFormDataItemBean.isU();
        }
        if (mRoleActionBean != null) {
            // Example: bean enabled, role update allowed and record update denied gives false.
            isEnabled = mFieldsBean.isEnable() && (mRoleActionBean.isU() && returnDateIsEnable);
        } else {
            isEnabled = mFieldsBean.isEnable() && returnDateIsEnable;
        }

        // A must-update role overrides all the checks above and forces the field editable.
        if (mRoleActionBean.isMustU()) {
            isEnabled = true;
        }

        holder.setViewEnable(isEnabled);
    }

    /**
     * Shown only when both the field and its group are visible and either the role or the record
     * allows reading. Example: role read false and record read true gives shown.
     */
    public void onBindVisibility(FormViewHolder holder) {

        boolean returnDateIsEnable;

        if (mFormDataItemBean == null) {
            returnDateIsEnable = true;
        } else {
            returnDateIsEnable = mFormDataItemBean.isR();
        }
        boolean isShow;

        if (mFieldsBean.isVisibility() && mFieldsBean.isGroupVisibility()) {
            isShow = true;
        } else {
            isShow = false;
        }

        if (mRoleActionBean != null) {
            // Both operands are plain booleans, so the non-short-circuit | gives the same result
            // as ||.
            isShow = isShow && (mRoleActionBean.isR() | returnDateIsEnable);
        } else {
            isShow = isShow && returnDateIsEnable;
        }

        holder.setVisibility(isShow);
    }

    public void onBindBaseView(FormViewHolder holder) {
        // Returns early when the holder lacks the caption or required-marker view.
        if (mFieldsBean == null || holder.getCaptionTV() == null || holder.getUnNullAbleTV() == null) {
            return;
        }
        try {
            String caption = mFieldsBean.getCaption();
            // Example: caption "Cost" with unit "kg" is shown as "Cost(kg)".
            if (mFieldsBean.getUnit() != null && !mFieldsBean.getUnit().equals("")) {
                caption = caption + "(" + mFieldsBean.getUnit() + ")";
            }
            // For num type 3, "(%)" is added only once: a caption already ending in it, such as
            // "Rate" with unit "%" giving "Rate(%)", is left unchanged.
            if (mFieldsBean.getNumType() == 3 && !caption.endsWith("(%)")) {
                caption = caption + "(%)";
            }

            holder.getCaptionTV().setText(caption);

            if (mFieldsBean.isNullable()) {
                // INVISIBLE hides the marker but, unlike GONE, keeps its layout space.
                holder.getUnNullAbleTV().setVisibility(View.INVISIBLE);
            } else {
                holder.getUnNullAbleTV().setVisibility(View.VISIBLE);
            }

            if(mJzBaseViewData!=null) {
                holder.updataChangeView(mJzBaseViewData.isChange());
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Hands stored data to the data object's initData; failures, including a null data object, are
     * only printed.
     */
    public void updataOldData(String data) {
        try {
            mJzBaseViewData.initData(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads dotted "form.field" references from the passive value rule (type 1) and from the data
     * source (type 3), and registers each in the global inside/outside id maps. Example: "F1.X9"
     * maps X9 to this view id under form F1.
     */
    public void initDataByOutsideIdToInsideIdHashMap() {

        if (mFieldsBean != null) {
            if (mFieldsBean.getPassiveValueType() == 1) {
                String[] data = StringUtil.analysisStringData(mFieldsBean.getPassiveValueRule(), "\\.");
                saveIdMap(data);
            }
            if (mFieldsBean.getDataSourceType() == 3 && mFieldsBean.getDataSource() != null) {
                String[] data = StringUtil.analysisStringData(mFieldsBean.getDataSource(), "\\.");
                saveIdMap(data);
            }
        }
    }

    public void initViewSetting() {

    }


    /**
     * Needs at least two parts: a reference without a dot is ignored, and parts after the second
     * are unused. Per outside form, the inside map goes from outside id to view id and the outside
     * map goes the reverse way.
     */
    private void saveIdMap(String[] data) {
        if (data != null && data.length > 1) {
            String outFormID = data[0];
            if (GlobalFormVariable.findFormInsideIdByOutsideId.containsKey(outFormID)) {
                ConcurrentHashMap<String, String> findFormInsideIdByOutsideIdHashMap = GlobalFormVariable.findFormInsideIdByOutsideId.get(outFormID);
                DataUtil.hashMapPut(findFormInsideIdByOutsideIdHashMap, data[1], ViewID);
            } else {
                ConcurrentHashMap<String, String> findFormInsideIdByOutsideIdHashMap = new ConcurrentHashMap<String, String>();
                DataUtil.hashMapPut(findFormInsideIdByOutsideIdHashMap, data[1], ViewID);
                GlobalFormVariable.findFormInsideIdByOutsideId.put(outFormID, findFormInsideIdByOutsideIdHashMap);
            }

            if (GlobalFormVariable.findFormOutsideIdByInsideId.containsKey(outFormID)) {
                ConcurrentHashMap<String, String> findFormOutsideIdByInsideIdHashMap = GlobalFormVariable.findFormOutsideIdByInsideId.get(outFormID);
                DataUtil.hashMapPut(findFormOutsideIdByInsideIdHashMap, ViewID, data[1]);

            } else {
                ConcurrentHashMap<String, String> findFormOutsideIdByInsideIdHashMap = new ConcurrentHashMap<String, String>();
                DataUtil.hashMapPut(findFormOutsideIdByInsideIdHashMap, ViewID, data[1]);
                GlobalFormVariable.findFormOutsideIdByInsideId.put(outFormID, findFormOutsideIdByInsideIdHashMap);
            }
        }
    }


    /*
    * 返回控件数据
    * */
    public Object getValue() {
        // Public wrapper over the subclass's returnViewValue.
        return returnViewValue();
    }

    /*
    * 返回正式数据储存实体
    * */
    public FormDataItemBean save(boolean isAll) {
        // Builds a new item on each call without changing the view's state.
        FormDataItemBean out = new FormDataItemBean();
        out.setFieldName(mFieldsBean.getFieldName());
        out.setFormTplId(mFieldsBean.getEntityFormId());
        out.setmFieldsBean(mFieldsBean);
        out.setId(mFieldsBean.getId());

        // A null value becomes ""; with no data object, the value is left unset.
        if (mJzBaseViewData != null) {
            Object value = mJzBaseViewData.getViewData();
            if (value != null) {
                out.setValue(value);
            } else {
                out.setValue("");
            }
        }

        if (mFieldsBean.getFieldName().equals("Title")) {
            if (out.getValue().equals("")) {

            }
        } else {
            // For control type 10 with list field data, the value comes from getViewData(isAll).
            // The field name is replaced by the data-source string whatever the data object's
            // type.
            if (mFieldsBean.getControlTypes() == 10) {
                if (mJzBaseViewData instanceof JZListFieldData) {
                    JZListFieldData fieldData = (JZListFieldData) mJzBaseViewData;

                    Object value = fieldData.getViewData(isAll);
                    if (value != null) {
                        out.setValue(value);
                    } else {
                        out.setValue("");
                    }
                }
                out.setFieldName(mFieldsBean.getDataSource());
            }
        }

        if (StringUtil.isNull(mFieldsBean.getFieldName())) {
            LoggerUtil.e("FieldName 为空");
        }
        // For control type 7, the subclass's returnViewValue replaces any value set above.
        if (mFieldsBean.getControlTypes() == 7) {
            out.setValue(returnViewValue());
        }
        return out;
    }

    /*
    *填写 控件实体类内容
    * */
    protected abstract void setData(Object data);

    /*
    *
    * 返回 控件数据的实体
    * */

    protected abstract Object returnViewValue();

    /*
   *
   * 内控件数据关联
   * */
    protected void dataRelation(String value, String type) {

        // An empty value is replaced by the two-character text "" before any action runs.
        if(value.equals(""))
            value = "\"\"";


        // "INSIDE" starts a new chain holding only this field's id; other types keep the chain
        // last received, for example through the outside listener.
        if (type.equals("INSIDE")) {
            IDLink = new ArrayList<>();
            IDLink.add(mFieldsBean.getId());
        }
        if (mContext != null && mFieldsBean != null) {

            // Appearance runs whenever context and bean exist, but the other three actions run
            // only with both auto-fill flags on. None of the created action objects is kept
            // afterwards.
            Appearance appearance = new Appearance(mContext, mFieldsBean, type, value, IDLink);
            if(isRunAutoFill && GlobalVariable.isRunAutoFill) {

                mProductCode.run(value, type, IDLink);

                DataSource dataSource = new DataSource(mContext, mFieldsBean, value, type, IDLink);
                AutoFill autoFill = new AutoFill(mContext, mFieldsBean, value, type, IDLink, mAffectedList ,false ,position);
            }
        }
    }


    /**
     * 该方法为外部影响该字段的外观变化，用于接收影响其他字段外观变化的方法
     * @param isShow
     */
    public void appearanceChange(boolean isShow) {
        // Except in mode 1, nothing happens when field and group visibility already both equal
        // isShow.
        if (mFieldsBean.getPassiveAppearanceMode() != 1 && mFieldsBean.isVisibility() == isShow && mFieldsBean.isGroupVisibility() == isShow) {
            return;
        }

        if (mFieldsBean == null) {
            return;
        }
            switch (mFieldsBean.getPassiveAppearanceMode()) {
                case 1://改变可编辑
                    mFieldsBean.setEnable(isShow);
                    break;
                case 2://改变字段可见

                    // Acts only on a real change. Without read permission the field is hidden even
                    // when isShow is true, and the event is still posted; for example, isShow true
                    // with isR false gives visibility false plus APPEARANCE_CHANGE_VIEW.
                    if (mFieldsBean.isVisibility() != isShow) {
                        if (mRoleActionBean.isR()) {
                            mFieldsBean.setVisibility(isShow);
                        } else {
                            mFieldsBean.setVisibility(false);//如果没有读取权限设置隐藏
                        }
                        EventBusUtil.post(null, new EventOrder(TAG, "FormFragment", "APPEARANCE_CHANGE_VIEW", mFieldsBean));
                    }
                    break;
                case 3://改变分组可见
                    // Fields with group position -1 are ignored.
                    if (mFieldsBean == null || mFieldsBean.getGroupPosition() == -1) {
                        return;
                    }

                    if (mRoleActionBean.isR()) {
                        mFieldsBean.setGroupVisibility(isShow);
                    } else {
                        mFieldsBean.setGroupVisibility(false);//如果没有读取权限设置隐藏
                    }

                    // Unlike the field event, this one also carries the entity form id.
                    EventBusUtil.post(null, new EventOrder(TAG, "FormFragment", "APPEARANCE_CHANGE_GROUP",mFieldsBean, mFieldsBean.getEntityFormId()));

                    break;
            }
        }

    protected void setRoleActionBean(FormDataItemBean formDataItemBean) {

        // A null record is ignored. When isValid is false every right is granted; otherwise
        // create, delete and update are ANDed with the record's, read is taken from the record
        // alone, and a blocked role loses delete. Example: role update true and record update
        // false gives update false.
        if (formDataItemBean != null) {
            if (!isValid) {
                mRoleActionBean.setU(true);
                mRoleActionBean.setR(true);
                mRoleActionBean.setD(true);
                mRoleActionBean.setC(true);
            } else {
                mRoleActionBean.setC(mRoleActionBean.isC() && formDataItemBean.isC());
                mRoleActionBean.setD(mRoleActionBean.isD() && formDataItemBean.isD());
                mRoleActionBean.setU(mRoleActionBean.isU() && formDataItemBean.isU());
                mRoleActionBean.setR(formDataItemBean.isR());
                if (mRoleActionBean.isBlock()) {
                    mRoleActionBean.setD(false);
                }
            }
        }
    }


    /**
     * Posts an INIT_RUN event with this view's id and a generated value to the view bus. Types
     * without a case, including the -1 used when there is no bean, return without posting.
     */
    public void AutoFillByInit(){//初始化自动生成的字段 如 系统当前时间等
        FormDataItemBean formDataItemBean = new FormDataItemBean();

        EventOrder eventOrder = new EventOrder(null,null,"INIT_RUN",null,ViewID);
        int passiveValueType = -1;
        if(mFieldsBean != null){
            passiveValueType = mFieldsBean.getPassiveValueType();
        }


        switch (passiveValueType){
            case 4://当前登陆人
                formDataItemBean.setValue(UserManager.getUserBean().getName());
                break;
            case 5://部门
                formDataItemBean.setValue(UserManager.positionInfoBean.getOUName());
                break;

            case 6://岗位
                formDataItemBean.setValue(UserManager.positionInfoBean.getPositionName());
                break;
            case 7://部门-岗位
                // Both parts are joined with " - ".
                formDataItemBean.setValue(UserManager.positionInfoBean.getOUName()+ " - " +UserManager.positionInfoBean.getPositionName());
                break;
            case 8://职级
                formDataItemBean.setValue(UserManager.positionInfoBean.getRankName());
                break;
            case 9://当前日期
                formDataItemBean.setValue(new org.joda.time.DateTime().toString("yyyy-MM-dd"));
                break;
            case 10://当前年
                formDataItemBean.setValue(new org.joda.time.DateTime().getYear()+"");
                break;

            case 11://当前月
                formDataItemBean.setValue(new org.joda.time.DateTime().getMonthOfYear() + "");
                break;
            case 12://当前年月
                formDataItemBean.setValue(new org.joda.time.DateTime().toString("YYYY-MM"));
                break;
            case 16://前一天
                formDataItemBean.setValue(new org.joda.time.DateTime().minusDays(1).toString("yyyy-MM-dd"));
                break;
            case 17://前一年
                formDataItemBean.setValue(new org.joda.time.DateTime().minusYears(1).toString("yyyy"));
                break;
            case 18://前一月
                // Month of the date one month back; in January this gives 12.
                formDataItemBean.setValue(new org.joda.time.DateTime().minusMonths(1).getMonthOfYear() + "");
                break;

            case 19://当前小时（24）
                formDataItemBean.setValue(new org.joda.time.DateTime().getHourOfDay() + "");
                break;
            case 20://前一小时（24）
                // Hour of the time one hour back; at 00:30 this gives 23.
                formDataItemBean.setValue(new org.joda.time.DateTime().minusHours(1).getHourOfDay() + "");
                break;
            case 23://时间（长型，24）
                formDataItemBean.setValue(new org.joda.time.DateTime().toString("yyyy-MM-dd HH:mm:ss"));
                break;

            default:
                return;
        }
        // The value travels wrapped in a FormDataItemBean rather than as a raw string.
        eventOrder.setValue(formDataItemBean);
        EventBusUtil.post(GlobalVariable.ViewEventBus, eventOrder);
    }

    public abstract void setDataByOutside(Object data);

    public abstract void setDataByInside(Object data) ;

    /**
     * 清空自己及如果有不可分割的列表进行清空
     */
    public abstract void setEmpty() ;
    /**
     * Both cascading clears call this on each dependent view.
     */
    public abstract void setEmptyOnly();


    public String getDefaultValue() {
        return mFieldsBean.getDefaultValue();
    }

    /**
     * Unregisters from the view bus first, then lets each helper run its onDestroy before its
     * reference is dropped; the lists are cleared before being nulled. Most methods read
     * mFieldsBean, which is null afterwards.
     */
    public void onDestroy() {
        unregister();
        mContext = null;
        mTriggerType = null;
        FieldName = null;
        FatherType = null;
        mRoleActionBean = null;
        mFormDataItemBean = null;

        if(mJzBaseViewData!=null){
            mJzBaseViewData.onDestroy();
        }
        mJzBaseViewData = null;
        if(mProductCode!=null){
            mProductCode.onDestroy();
        }
        mProductCode = null;
        if(mEquation!=null){
            mEquation.onDestroy();
        }

        mEquation=null;
        mFieldsBean = null;
        mBaseViewListener = null;
        if (mAffectedList != null) {
            mAffectedList.clear();
        }
        mAffectedList = null;
        if (mInfluentList != null) {
            mInfluentList.clear();
        }
        mInfluentList = null;
        mFormViewHolder = null;
        mFormId = null;
        ViewID = null;
        mInstanceID = null;

    }

    /**
     * Adds the listener only if an equal one is not already present.
     */
    public void addmAffectedList(JZDefaultCallbackListener e) {

        if (!mAffectedList.contains(e)) {
            mAffectedList.add(e);
        }
    }
    /**
     * No duplicate check here, unlike addmAffectedList.
     */
    public void addmInfluentList(InfluentBean bean) {
        this.mInfluentList.add(bean);
    }

    /**
     * 用于判断该字段是否绑定在当前的ViewHolder上
     */
    public boolean isOnWindow () {
        // False when unbound or after onDestroy; true only while the bound holder still carries
        // this field's id.
        boolean out = false;
        if(mFormViewHolder!=null && mFieldsBean!=null){
            out = mFormViewHolder.fieldId.equals(mFieldsBean.getId());
        }

        return out;
    }

    public ArrayList<InfluentBean> getmInfluentList() {
        return mInfluentList;
    }

    /**
     * Replaces the reference, so the list passed in is shared with the caller.
     */
    public void setmInfluentList(ArrayList<InfluentBean> mInfluentList) {
        this.mInfluentList = mInfluentList;
    }

    public void setmAffectedList(ArrayList<JZDefaultCallbackListener> mAffectedList) {
        this.mAffectedList = mAffectedList;
    }

    public ArrayList<JZDefaultCallbackListener> getmAffectedList() {
        return mAffectedList;
    }

    /**
     * Passes the bean to setData on the held object instead of replacing the reference.
     */
    public void setmRoleActionBean(RoleActionBean bean) {
        this.mRoleActionBean.setData(bean);
    }

    public RoleActionBean getmRoleActionBean() {
        return mRoleActionBean;
    }

    public void setmFormDataItemBean(FormDataItemBean bean) {
        mFormDataItemBean = bean;
    }

    public FormDataItemBean getmFormDataItemBean() {
        return mFormDataItemBean;
    }

    public Context getmContext() {
        return mContext;
    }

    public String getTAG() {
        return TAG;
    }

    public String getmTriggerType() {
        return mTriggerType;
    }

    public void setmTriggerType(String mTriggerType) {
        this.mTriggerType = mTriggerType;
    }

    public String getViewID() {
        return ViewID;
    }

    public void setViewID(String viewID) {
        ViewID = viewID;
    }

    public String getFieldName() {
        return FieldName;
    }

    public void setFieldName(String fieldName) {
        FieldName = fieldName;
    }

    public String getFatherType() {
        return FatherType;
    }

    public void setFatherType(String fatherType) {
        FatherType = fatherType;
    }

    public boolean isChange() {
        return isChange;
    }

    public void setChange(boolean change) {
        isChange = change;
    }

    public JZBaseViewData getmJzBaseViewData() {
        return mJzBaseViewData;
    }

    public void setmJzBaseViewData(JZBaseViewData mJzBaseViewData) {
        this.mJzBaseViewData = mJzBaseViewData;
    }

    public FormTplDataFieldsBean getmFieldsBean() {
        return mFieldsBean;
    }

    public void setmFieldsBean(FormTplDataFieldsBean mFieldsBean) {
        this.mFieldsBean = mFieldsBean;
    }

    public JZDefaultCallbackListener getmBaseViewListener() {
        return mBaseViewListener;
    }

    public void setmBaseViewListener(JZDefaultCallbackListener mBaseViewListener) {
        this.mBaseViewListener = mBaseViewListener;
    }

    public ArrayList<String> getIDLink() {
        return IDLink;
    }

    public void setIDLink(ArrayList<String> IDLink) {
        this.IDLink = IDLink;
    }



    public Equation getmEquation() {
        return mEquation;
    }

    public void setmEquation(Equation mEquation) {
        this.mEquation = mEquation;
    }

    /**
     * Returns the same object as getmJzBaseViewData.
     */
    public JZBaseViewData getJzFileFieldData() {
        return mJzBaseViewData;
    }

    public ProductCode getmProductCode() {
        return mProductCode;
    }

    public void setmProductCode(ProductCode mProductCode) {
        this.mProductCode = mProductCode;
    }

    public String getmInstanceID() {
        return mInstanceID;
    }

    public void setmInstanceID(String mInstanceID) {
        this.mInstanceID = mInstanceID;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public void setIsEnabled(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    public boolean isValid() {
        return isValid;
    }

    public void setIsValid(boolean isValid) {
        this.isValid = isValid;
    }

    public int getPosition() {
        return position;
    }

    /**
     * dataRelation passes this value to AutoFill.
     */
    public void setPosition(int position) {
        this.position = position;
    }
}
