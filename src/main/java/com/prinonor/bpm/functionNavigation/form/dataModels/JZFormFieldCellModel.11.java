package com.prinonor.bpm.functionNavigation.form.dataModels;

import android.os.Parcelable;
import android.text.TextUtils;
import com.prinonor.bpm.common.dataModels.JZNotification;
import com.prinonor.bpm.start.dataModels.JZNetDataModel;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZInternetConnecter;
import com.prinonor.bpm.utils.JZLocalizedString;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZNetContacts;
import com.prinonor.bpm.utils.okhttp.listener.DisposeDataHandle;
import com.prinonor.bpm.utils.okhttp.listener.DisposeDataListener;
import com.prinonor.bpm.utils.okhttp.response.RequestParams;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class JZFormFieldCellModel extends JZBaseModel implements Parcelable, Cloneable {
    private String Id;
    /**
     * 实体表单Id
     **/
    private String EntityFormId;
    /**
     * 控件类型
     */
    private int ControlTypes;
    /**
     * 控件名
     **/
    private String Caption;
    /**
     * 控件名国际化
     **/
    private String InternationalCaption;
    /**
     * 用于标志最终展现的名称
     */
    private String RealCaption;
    /**
     * 分组名
     **/
    private String GroupName;
    /**
     * 分组名国际化
     **/
    private String InternationalGroupName;
    /**
     * 字段名
     **/
    private String FieldName;
    /**
     * 数据类型
     **/
    private int DataType;
    /**
     * 数据长度
     **/
    private int DataLength;
    /**
     * 公式
     **/
    private String Expression;
    /**
     * 空字符串提示
     **/
    private String EmptyText;
    /**
     * 默认值
     **/
    private Object DefaultValue;
    /**
     * 当前值
     **/
    private Object Value;

    /**
     * 被动外观模式
     **/
    private String PassiveAppearanceMode;
    /**
     * 外观控制器
     **/
    private String PassiveAppearanceController;

    /**
     * *外观规则
     **/
    private String PassiveAppearanceRule;
    /**
     * 被控值类型
     **/
    private int PassiveValueType;
    /**
     * 值控制器
     **/
    private String PassiveValueController;
    /**
     * *值规则
     **/
    private String PassiveValueRule;
    /**
     * *公式
     **/
    private String Formulation;

    /**
     * 被动数据源控制器
     **/
    private String PassiveDataSourceController;
    /**
     * 数据源类型
     **/
    private int DataSourceType;
    /**
     * 数据源全文
     **/
    private String DataSource;

    /**
     * 数值类型
     **/
    private String NumType;
    /**
     * 计量单位
     **/
    private String Unit;
    /**
     * 小数位数
     **/
    private int TailDigits;
    /**
     * 求和
     **/
    private String Summary;
    /**
     * 验证
     **/
    private String ValidateString;
    /**
     * 验证规则
     **/
    private String ValidateExpression;
    /**
     * 可以为空
     **/
    private boolean Nullable;
    /**
     * 时区
     **/
    private String TimeZone;

    /**
     * 仅能使用摄像头
     **/
    private boolean CameraOnly;

    /**
     * 是否拍照时添加水印
     **/
    private boolean AddWaterMark;
    /**
     * 是否拍照时启用二维码扫描
     **/
    private boolean EnableCodeScan;
    /**
     * 是否启用远程分页
     **/
    private boolean RemotePaging;

    /**
     * 是否是产能字段
     **/
    private boolean isProductNumberField;
    /**
     * 是否是产能属性字段
     **/
    private boolean isProductPropertyField;

    /***表单实例***/
    private String FormInstanceId;
    /**
     * 校验正则表达式
     */
    private String regexString;
    /**
     * 警告信息
     */
    private String alertString;
    /**
     * 默认值数据源字段列表
     */
    private HashMap<String, Object> DataSourceHash;
    /**
     * 自动填充数据源字段列表
     */
    private HashMap<String, Object> AutoFillHash;
    /**
     * 外观处理字段列表
     */
    private HashMap<String, Object> AppearanceHash;
    /**
     * 依赖控件名
     */
    private HashMap<String, Object> ControlNameHash;
    /**
     * 是否是被控外观字段
     */
    private boolean isPassiveAppearanceControllerField;
    /**
     * 是否是被控默认值数据源字段
     */
    private boolean isPassiveDataSourceControllerField;
    /**
     * 是否是被控自动填充数据源字段
     */
    private boolean isPassiveAutoFillControllerField;
    /**
     * 外观控制字段列表
     */
    private ArrayList<Map> appearanceFields;
    /**
     * 默认值数据源控制字段列表
     */
    private ArrayList<Map> dataSourceFields;
    /**
     * 自动填充数据源控制字段列表
     */
    private ArrayList<Map> autoFillFields;
    /**
     * 是否是接收者
     */
    private boolean isReceiver;
    /**
     * 被控消息model
     */
    private JZPassiveMessageModel passiveMessageModel;
    /**
     * 所在行号
     */
    private int lineNumber;
    /**
     * 产能属性消息的字典<senderId, 消息model>
     */
    private ConcurrentHashMap<String, JZPassiveMessageModel> productPropertyMessagesDic;
    /**
     * 产能属性所对应的字段列表
     */
    private ConcurrentHashMap<String, JZFormFieldCellModel> productPropertiesDic;
    /**
     * 产能属性所对应的msgId
     */
    private String productPropertyMessageId;
    /**
     * 产能字段id
     */
    private String productNumberFieldId;
    /**
     * 产能字段所在表单id
     */
    private String productFormId;
    private Subscriber<JZPassiveMessageModel> productPropertyChangeSubscriber;
    private void createProductPropertyChangeSubscriber(final JZPassiveMessageModel messageModel) {
        // The first call builds one long-lived stream and keeps its subscriber; every later call
        // only pushes into that stream, so changes from several property fields arriving in quick
        // succession share one debounce window.
        if (productPropertyChangeSubscriber == null) {
            // 合并短时间内的多次属性变化后再请求产能
            Observable.create(new Observable.OnSubscribe<JZPassiveMessageModel>() {
                @Override
                public void call(Subscriber<? super JZPassiveMessageModel> subscriber) {
                    // The subscriber handed in by the operator chain is kept so that later calls
                    // can emit through it; if this assignment is dropped, the else branch has
                    // nothing to push into.
                    productPropertyChangeSubscriber = (Subscriber<JZPassiveMessageModel>) subscriber;
                    // The message that created the stream is emitted at once, so the first change
                    // is not lost.
                    productPropertyChangeSubscriber.onNext(messageModel);
                }
            }).debounce(60, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new Subscriber<JZPassiveMessageModel>() {
                        @Override
                        public void onCompleted() {
                            // Both termination paths reset the pending sender and the message map,
                            // so a sender blocked as a duplicate can be accepted again.
                            productPropertyMessageId = null;
                            if (productPropertyMessagesDic != null) {
                                productPropertyMessagesDic.clear();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            JZLogUtils.e("TAG", e);
                            productPropertyMessageId = null;
                            if (productPropertyMessagesDic != null) {
                                productPropertyMessagesDic.clear();
                            }
                        }

                        @Override
                        public void onNext(JZPassiveMessageModel messageModel) {
                            // After the 60 ms debounce only the last message survives, and it is
                            // acted on only if its sender is still the one recorded as the latest;
                            // stale messages are ignored.
                            if (productPropertyMessageId != null && productPropertyMessageId.equals(messageModel.getLastSenderId())) {
                                isReceiver = true;
                                passiveMessageModel = messageModel;
                                // The receive hook runs before the request is built, so it sees
                                // this field as the receiver with the new message set.
                                if (passiveMessageModel.afterReceiveBlock != null) {
                                    passiveMessageModel.afterReceiveBlock.receivedBlock(this);
                                }
                                // An empty map means nothing is pending, and the else branch
                                // clears this field's value instead of asking the server.
                                if (productPropertyMessagesDic.size() > 0) {
                                    List<Map<String, Object>> properties = new ArrayList<>();
                                    for ( String fieldId: productPropertiesDic.keySet()){
                                        JZFormFieldCellModel fieldCellModel = productPropertiesDic.get(fieldId);
                                        // Only properties that hold a value are sent, so the list
                                        // may be shorter than the property map, or empty.
                                        if(JZCommonUtil.checkNotNull(fieldCellModel.getValue())){
                                            Map<String, Object> property = new HashMap<>();
                                            property.put("FieldId", fieldId);
                                            property.put("Value", fieldCellModel.getValue());
                                            properties.add(property);
                                        }
                                    }
                                    RequestParams params = new RequestParams();
                                    params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_GetProductNumber);
                                    // Sent as a JSON array, for example
                                    // [{"FieldId":"f1","Value":"3"},{"FieldId":"f2","Value":"red"}].
                                    String propertiesStr = JZCommonUtil.getGson().toJson(properties);
                                    params.put(JZNetContacts.KEY_ProductProperties, propertiesStr);
                                    params.put(JZNetContacts.KEY_ProductNumberFieldId, productNumberFieldId);
                                    params.put(JZNetContacts.KEY_ProductFormId, productFormId);
                                    JZInternetConnecter.requestWithBaseUrl(JZNetContacts.getBaseUrl(), params, new DisposeDataHandle(new DisposeDataListener() {
                                        @Override
                                        public void successBlock(Object responseObj, String rawString) {
                                            JZNetDataModel outModle = (JZNetDataModel) responseObj;
                                            if (outModle.isSuccess()) {
                                                Object objData = outModle.getData();
                                                if (objData != null && objData instanceof List<?>) {
                                                    List dataS = (List) outModle.getData();
                                                    Object obj = getValue();
                                                    // Exactly one result is taken as the product number.
                                                    // It is written only if its text differs from the
                                                    // current value, or if the field is empty and the
                                                    // result is non-empty, so an unchanged result does
                                                    // not set the value again.
                                                    if(dataS.size() == 1){
                                                        if((obj != null && dataS.get(0) != null && !obj.toString().equals(dataS.get(0).toString()))
                                                                || (obj == null && dataS.get(0) != null && !TextUtils.isEmpty(dataS.get(0).toString()))){
                                                            setValue(dataS.get(0));
                                                        }
                                                    }else {
                                                        // Zero or several results leave no single answer, so
                                                        // any current value is cleared and the message model
                                                        // is dropped.
                                                        if(obj != null && !TextUtils.isEmpty(obj.toString())){
                                                            setValue(null);
                                                        }
                                                        passiveMessageModel = null;
                                                    }

                                                } else {
                                                    // Data that is missing or not a list is handled the
                                                    // same way as having no single result.
                                                    Object obj = getValue();
                                                    if(obj!=null && !TextUtils.isEmpty(obj.toString())){
                                                        setValue(null);
                                                    }
                                                    passiveMessageModel = null;
                                                }
                                                // Posted only on a successful response, after the
                                                // value has been updated, so the view refreshes with
                                                // the final value.
                                                EventBus.getDefault().post(new JZNotification("NotifyDataSetChanged", null, getMessageUUID()));
                                            }else {
                                                // On a failed result the raw body is parsed again
                                                // and its "data" entry is written as the value,
                                                // whatever it holds, including null.
                                                Map<String, Object> jsonObj = JZCommonUtil.jsonWithData(rawString.getBytes());
                                                Object value = jsonObj.get("data");
                                                setValue(value);
                                            }
                                            // The pending state is cleared whatever the result, so
                                            // the same sender can trigger a new request.
                                            productPropertyMessageId = null;
                                            if (productPropertyMessagesDic != null) {
                                                productPropertyMessagesDic.clear();
                                            }
                                        }

                                        @Override
                                        public void requestErrorBlock(Exception exception) {
                                            // Request and network errors leave the current value
                                            // unchanged and only reset the pending state.
                                            JZLogUtils.e(exception);
                                            productPropertyMessageId = null;
                                            if (productPropertyMessagesDic != null) {
                                                productPropertyMessagesDic.clear();
                                            }
                                        }

                                        @Override
                                        public void networkErrorBlock(Exception exception) {
                                            JZLogUtils.e(exception);
                                            productPropertyMessageId = null;
                                            if (productPropertyMessagesDic != null) {
                                                productPropertyMessagesDic.clear();
                                            }
                                        }
                                    }));
                                }else {
                                    // Nothing is pending, so a non-empty value is cleared. The
                                    // pending state is reset only in that case.
                                    if(JZCommonUtil.checkNotNull(Value)) {
                                        setValue(null);
                                        productPropertyMessageId = null;
                                        if (productPropertyMessagesDic != null) {
                                            productPropertyMessagesDic.clear();
                                        }
                                    }
                                }
                            }
                        }
                    });
        }else {
            // Emitting into the stream restarts the debounce window.
            productPropertyChangeSubscriber.onNext(messageModel);
        }
    }
    /**
     * 接收产能属性变化的通知
     */
    private void onReceiveProductPropertyChangeNotification(JZNotification notification) {
        JZPassiveMessageModel messageModel = (JZPassiveMessageModel) notification.getObject();
        if (messageModel == null) {
            return;
        }
        // A sender line number of 0 is accepted by every line; any other number is accepted only
        // by the field on that same line.
        int senderlineNumber = messageModel.getLastSenderlineNumber();
        if (senderlineNumber == 0 || senderlineNumber == lineNumber) {
            if (productPropertyMessagesDic == null) {
                productPropertyMessagesDic = new ConcurrentHashMap<>();
            }
            // A sender already waiting in the map is ignored until the pending state is cleared
            // after the response, so repeated messages from it do not start more requests.
            if (productPropertyMessagesDic.get(messageModel.getLastSenderId()) != null) {
                return;
            }
            productPropertyMessagesDic.put(messageModel.getLastSenderId(), messageModel);
            // The latest sender wins: the debounced handler acts only when the message it receives
            // came from this id.
            productPropertyMessageId = messageModel.getLastSenderId();
            createProductPropertyChangeSubscriber(messageModel);
        }
    }

    /**
     * 接收被动外观的通知
     */
    private void onReceivePassiveAppearanceNotification(JZNotification notification) {
        JZPassiveMessageModel messageModel = (JZPassiveMessageModel) notification.getObject();
        // The same line filter as for product property messages applies.
        int senderlineNumber = messageModel.getLastSenderlineNumber();
        if (senderlineNumber == 0 || senderlineNumber == lineNumber) {
            // Appearance is checked on a new thread, so the caller does not wait for it.
            // Exceptions are only logged, and the appearance is then left as it was.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        checkAppearance();
                    } catch (Exception e) {
                        e.printStackTrace();
                        JZLogUtils.e(getSimpleName(), e);
                    }
                }
            }).start();
        }
    }



    /**
     * Builds one entry per sub form row for control type 10. Any other type, or a null row list,
     * gives an empty list, never null.
     */
    public ArrayList<JZFormData> getFormDataList(JZFormFieldCellModel fieldCellModel) {
        ArrayList<JZFormData> formDataList = new ArrayList<>();
        if (fieldCellModel.getControlTypes() == 10) {
            /*子表*/
            ArrayList<JZSubFormCellModel> subFormFieldCellModelArrayList = (ArrayList<JZSubFormCellModel>) fieldCellModel.getRealDataSource();
            if (subFormFieldCellModelArrayList != null) {
                int count = subFormFieldCellModelArrayList.size();
                for (int i = 0; i < count; i++) {
                    JZSubFormCellModel subFormCellModel = subFormFieldCellModelArrayList.get(i);
                    String action = (String) subFormCellModel.getDataDic().get("Action");
                    // Rows marked "delete" are skipped but still counted.
                    if (action != null && action.equals("delete")) {
                        continue;
                    } else {
                        JZFormData formData = new JZFormData();
                        // The position is the index in the full row list, deleted rows included.
                        // With rows a, b (deleted) and c, the entries get positions 0 and 2.
                        formData.setInnerPosition(i);
                        formData.setFormData(fieldCellModel);
                        formData.setSubFormCellModel(subFormCellModel);
                        formDataList.add(formData);
                    }
                }
            }

        }
        return formDataList;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getEntityFormId() {
        return EntityFormId;
    }

    public void setEntityFormId(String entityFormId) {
        EntityFormId = entityFormId;
    }

    public int getControlTypes() {
        return ControlTypes;
    }

    public void setControlTypes(int controlTypes) {
        ControlTypes = controlTypes;
    }

    public String getCaption() {
        return Caption;
    }

    public void setCaption(String caption) {
        Caption = caption;
    }

    public String getInternationalCaption() {
        return InternationalCaption;
    }

    /**
     * Also overwrites RealCaption, so a later setRealCaption call wins and an earlier one is lost.
     */
    public void setInternationalCaption(String internationalCaption) {
        InternationalCaption = internationalCaption;
        RealCaption = internationalCaption;
    }

    public String getRealCaption() {
        return RealCaption;
    }

    public void setRealCaption(String realCaption) {
        RealCaption = realCaption;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    public String getInternationalGroupName() {
        return InternationalGroupName;
    }

    public void setInternationalGroupName(String internationalGroupName) {
        InternationalGroupName = internationalGroupName;
    }

    public String getFieldName() {
        return FieldName;
    }

    public void setFieldName(String fieldName) {
        FieldName = fieldName;
    }

    public int getDataType() {
        return DataType;
    }

    public void setDataType(int dataType) {
        DataType = dataType;
    }

    public int getDataLength() {
        return DataLength;
    }

    public void setDataLength(int dataLength) {
        DataLength = dataLength;
    }

    public String getExpression() {
        return Expression;
    }

    public void setExpression(String expression) {
        Expression = expression;
    }

    public String getEmptyText() {
        return EmptyText;
    }

    public void setEmptyText(String emptyText) {
        EmptyText = emptyText;
    }

    public Object getDefaultValue() {
        return DefaultValue;
    }

    public void setDefaultValue(Object defaultValue) {
        DefaultValue = defaultValue;
    }

    public String getPassiveAppearanceMode() {
        return PassiveAppearanceMode;
    }

    public void setPassiveAppearanceMode(String passiveAppearanceMode) {
        PassiveAppearanceMode = passiveAppearanceMode;
    }

    public String getPassiveAppearanceController() {
        return PassiveAppearanceController;
    }

    public void setPassiveAppearanceController(String passiveAppearanceController) {
        PassiveAppearanceController = passiveAppearanceController;
    }

    public String getPassiveAppearanceRule() {
        return PassiveAppearanceRule;
    }

    public void setPassiveAppearanceRule(String passiveAppearanceRule) {
        PassiveAppearanceRule = passiveAppearanceRule;
    }

    public int getPassiveValueType() {
        return PassiveValueType;
    }

    public void setPassiveValueType(int passiveValueType) {
        PassiveValueType = passiveValueType;
    }

    public String getPassiveValueController() {
        return PassiveValueController;
    }

    public void setPassiveValueController(String passiveValueController) {
        PassiveValueController = passiveValueController;
    }

    public String getPassiveValueRule() {
        return PassiveValueRule;
    }

    public void setPassiveValueRule(String passiveValueRule) {
        PassiveValueRule = passiveValueRule;
    }

    public String getFormulation() {
        return Formulation;
    }

    public void setFormulation(String formulation) {
        Formulation = formulation;
    }

    public String getPassiveDataSourceController() {
        return PassiveDataSourceController;
    }

    public void setPassiveDataSourceController(String passiveDataSourceController) {
        PassiveDataSourceController = passiveDataSourceController;
    }

    public int getDataSourceType() {
        return DataSourceType;
    }

    public void setDataSourceType(int dataSourceType) {
        DataSourceType = dataSourceType;
    }

    public String getDataSource() {
        return DataSource;
    }

    public void setDataSource(String dataSource) {
        DataSource = dataSource;
    }

    public String getNumType() {
        return NumType;
    }

    public void setNumType(String numType) {
        NumType = numType;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }

    public int getTailDigits() {
        return TailDigits;
    }

    public void setTailDigits(int tailDigits) {
        TailDigits = tailDigits;
    }

    public String getSummary() {
        return Summary;
    }

    public void setSummary(String summary) {
        Summary = summary;
    }

    public String getValidateString() {
        return ValidateString;
    }

    /**
     * A null or empty string only stores ValidateString; regexString and alertString keep whatever
     * they held before.
     */
    public void setValidateString(String validateString) {
        ValidateString = validateString;
        if (!(JZCommonUtil.checkNotNull(validateString))) {
            return;
        }
        // Format is "regex::alert". For example, "/^\d+$/::Numbers only" gives regex ^\d+$ and
        // alert "Numbers only".
        String[] strings = validateString.split("::");
        // split drops trailing empty parts, so "abc::" yields one part and leaves regex and alert
        // unchanged.
        if (strings.length < 2) {
            return;
        }
        // Every "/" is removed, not just the enclosing pair, so a slash inside the pattern is
        // removed too.
        regexString = strings[0].replace("/", "");
        alertString = strings[1];
        // With three or more parts the third is the regex and the first is ignored. "x::::^a$"
        // gives regex ^a$ with an empty alert, which is replaced by the localized default message.
        if (strings.length > 2) {
            regexString = strings[2];
            if (alertString.length() == 0) {
                alertString = JZLocalizedString.getInstanse().localizedString(com.prinonor.bpm.R.string.alertInputEffectiveMessage);
            }
        }
    }

    public String getValidateExpression() {
        return ValidateExpression;
    }

    public void setValidateExpression(String validateExpression) {
        ValidateExpression = validateExpression;
    }

    public boolean isNullable() {
        return Nullable;
    }

    public void setNullable(boolean nullable) {
        Nullable = nullable;
    }

    public String getTimeZone() {
        return TimeZone;
    }

    public void setTimeZone(String timeZone) {
        TimeZone = timeZone;
    }

    public boolean isCameraOnly() {
        return CameraOnly;
    }

    public void setCameraOnly(boolean cameraOnly) {
        CameraOnly = cameraOnly;
    }

    public boolean isAddWaterMark() {
        return AddWaterMark;
    }

    public void setAddWaterMark(boolean addWaterMark) {
        AddWaterMark = addWaterMark;
    }

    public boolean isEnableCodeScan() {
        return EnableCodeScan;
    }

    public void setEnableCodeScan(boolean enableCodeScan) {
        EnableCodeScan = enableCodeScan;
    }

    public boolean isRemotePaging() {
        return RemotePaging;
    }

    public void setRemotePaging(boolean remotePaging) {
        RemotePaging = remotePaging;
    }

    public boolean isProductNumberField() {
        return isProductNumberField;
    }

    public void setProductNumberField(boolean productNumberField) {
        isProductNumberField = productNumberField;
    }

    public boolean isProductPropertyField() {
        return isProductPropertyField;
    }

    public void setProductPropertyField(boolean productPropertyField) {
        isProductPropertyField = productPropertyField;
    }

    public String getFormInstanceId() {
        return FormInstanceId;
    }

    public void setFormInstanceId(String formInstanceId) {
        FormInstanceId = formInstanceId;
    }

    public HashMap<String, Object> getAppearanceHash() {
        return AppearanceHash;
    }

    /**
     * The map must not be null. It is read by this field's Id, so setId has to be called first or
     * the lookup finds nothing.
     */
    public void setAppearanceHash(HashMap<String, Object> appearanceHash) {
        AppearanceHash = appearanceHash;
        appearanceFields = (ArrayList<Map>) appearanceHash.get(Id);
        // The flag is true only when the map holds a non-empty list for this field.
        if (appearanceFields != null && appearanceFields.size() > 0) {
            isPassiveAppearanceControllerField = true;
        } else {
            isPassiveAppearanceControllerField = false;
        }
    }

    public HashMap<String, Object> getAutoFillHash() {
        return AutoFillHash;
    }

    /**
     * The map must not be null, and Id must already be set. The list is replaced, not merged, and
     * the flag is set before removePassiveDataSourceField runs.
     */
    public void setAutoFillHash(HashMap<String, Object> autoFillHash) {
        AutoFillHash = autoFillHash;
        autoFillFields = (ArrayList<Map>) autoFillHash.get(Id);
        if (autoFillFields != null && autoFillFields.size() > 0) {
            isPassiveAutoFillControllerField = true;
        } else {
            isPassiveAutoFillControllerField = false;
        }
        removePassiveDataSourceField();
    }

    public ArrayList<Map> getAutoFillFields() {
        return autoFillFields;
    }

    public HashMap<String, Object> getDataSourceHash() {
        return DataSourceHash;
    }

    /**
     * The map must not be null, and Id must already be set.
     */
    public void setDataSourceHash(HashMap<String, Object> dataSourceHash) {
        DataSourceHash = dataSourceHash;
        ArrayList<Map> fields = (ArrayList<Map>) dataSourceHash.get(Id);
        if (dataSourceFields == null) {
            dataSourceFields = new ArrayList<>();
        }
        // Entries are appended, not replaced. A second call adds to those already held, and the
        // flag reflects only the map passed last.
        if (fields != null && fields.size() > 0) {
            dataSourceFields.addAll(fields);
            isPassiveDataSourceControllerField = true;
        } else {
            isPassiveDataSourceControllerField = false;
        }
        // Runs after the list and flag are updated, as in setAutoFillHash.
        removePassiveDataSourceField();
    }

    public HashMap<String, Object> getControlNameHash() {
        return ControlNameHash;
    }

}
