package com.prinonor.bpm.functionNavigation.form.dataModels;

import android.os.Parcelable;
import android.text.TextUtils;

import com.prinonor.bpm.common.dataModels.JZNotification;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.RegexUtils;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Model for one form field cell. It holds the field value, the required, hidden and enabled flags,
 * and the state of passive (linked) rules. Flag and value changes are broadcast as JZNotification
 * events on EventBus, tagged with getMessageUUID().
 */
public class JZFormFieldCellModel extends JZBaseModel implements Parcelable, Cloneable {
    private Integer NullableType;// 0表示非必填，1表示必填，2表示根据条件判断
    private String RequiredExpression;// 必填条件公式
    private boolean Nullable;//表示是否可为空（非必填）
    private boolean Hidden;//表示是否隐藏
    private String Id;
    private int ControlTypes;
    private Object Value;
    private Object RealDataSource;
    private HashMap<String, Object> ControlNameHash;
    private String formulationWithFieldId;
    private String formulationWithFieldGroupNameAndCaption;
    private ArrayList<String> formulationAutoFillContrllersNameArray;// 表示设定的被动外观的标题
    private HashMap<String, Object> formulationConditionDic;
    private int  PassiveValueType;// 2：条件匹配
    private String Expression;// 公式
    private String[] expressionArray;// 公式字段转换成数组
    // requiredFields不为空时为true
    private boolean isPassiveRequiredControllerField;
    private ArrayList<Map<String, Object>> requiredFields;//值为非空，表示该控件为必填
    // 组成联动控件hash数组，只包括上述的一条公式组成部分
    private ArrayList<String> formulationAutoFillFromValueControllersArray;
    // 组成联动控件hash数组，只包括上述的一条公式组成部分
    private ArrayList<String> formulationAutoFillFromSummaryControllersArray;
    private String tempValue;
    private boolean isModify;
    private boolean isEnable;
    private boolean isHaveSetValue;
    private int lineNumber;// 专为subEntityTypeForm的子表单字段设置的属性，为行数
    // 如果存在 数据源为同一列主表单字段 或者 公式由同一列主表单字段组成，的控件，那么需要将lineKey和该集合缓存
    private HashMap<String, JZFormFieldCellModel> sameLineFieldsDic;
    // 任何类型的表单字段，key是FieldId
    private ConcurrentHashMap<String, JZFormFieldCellModel> FormDicWithFieldId;
    private ConcurrentHashMap<String, JZFormFieldCellModel> productPropertiesDic;
    private boolean isProductNumberField;
    // 判断是否需要订阅通知
    private boolean isSubscribeProductPropertyChangeNotification;
    private ArrayList<String> dataSourceControllersArray;
    private boolean isSubscribePassiveDataSourceNotification;
    private boolean isUsePassiveRules;// 表示该字段是否被动外观
    private boolean isSubscribePassiveAutoFillSummaryNotification;
    private boolean isSubscribePassiveAutoFillNotification;
    private ArrayList<String> requiredControllersArray;
    private ArrayList<JZBaseModel> countResultArray; // 汇总类型的JZSummaryModel的集合
    // 公式所有的联动控件成员
    private ArrayList<String> complexFormulationControllers;
    private String localOpeningBalanceField;
    private String localClosingBalanceField;
    private String localBalanceRemoteField;
    private String localCurrentBalanceField;
    private HashMap<String, Object> subEntityFormDic;
    public HashMap<String, JZSummaryModel> listFieldCountResultDic;
    private List<String> balanceIDFields;
    private HashMap<String, Object> RequiredControlHash;
    private FormTitleControllerFieldValueChangeBlock fieldValueChangeBlock;


    /**
     * Callback run only after a passive-rule field's value really changes. It is Serializable so
     * it can be carried with the model.
     */
    public interface FormTitleControllerFieldValueChangeBlock extends Serializable {
        void doneBlock();
    }


    public void setControlNameHash(HashMap<String, Object> caption2fieldIDMap) {
        this.ControlNameHash = caption2fieldIDMap;

        // Runs only for passive fields that have both a name-to-id map and at least one linked
        // controller name. Otherwise no formula state is built.
        if (isUsePassiveRules && ControlNameHash != null && formulationAutoFillContrllersNameArray != null && formulationAutoFillContrllersNameArray.size() > 0) {
            if (PassiveValueType == 13) {
                complexFormulationControllers = new ArrayList<>();
            }
            formulationAutoFillFromValueControllersArray = new ArrayList<>();
            formulationAutoFillFromSummaryControllersArray = new ArrayList<>();
            // The formula starts as the caption-based text. Each linked entry str is then replaced
            // in it by its resolved controller id.
            formulationWithFieldId = formulationWithFieldGroupNameAndCaption;

            for (String str : formulationAutoFillContrllersNameArray) {
                String conditonString = null, controllerCaption = null, controller = null;
                String tempControllerCaption = str;

                // 如果不包含条件函数，存在1或3两种情况
                if (RegexUtils.isMatch("(.*?)#(.*?)#\\}", tempControllerCaption)) {// 表明包含条件公式
                    if (formulationConditionDic == null)
                        formulationConditionDic = new HashMap<>();
                    // 1、get condition string
                    String conditionExpression = RegexUtils.getLastMatches("#(.*?)#", tempControllerCaption);
                    if (conditionExpression != null) {//包含联动控件
                        tempControllerCaption = tempControllerCaption.replace(conditionExpression, "");
                    }
                    // 2、get the condition controller of the conditional expression
                    controllerCaption = RegexUtils.getFirstMatches("[^\\[\\]\\{\\}]+", tempControllerCaption);
                    if (controllerCaption != null) {
                        controllerCaption = controllerCaption.replace("#", "");
                        // Text shaped like 8-4-4-4-12 lowercase letters and digits is kept as an
                        // id. Anything else is looked up as a caption.
                        if (!RegexUtils.isMatch("[0-9a-z]{8}-[0-9a-z]{4}-[0-9a-z]{4}-[0-9a-z]{4}-[0-9a-z]{12}", controllerCaption)) {
                            // Unlike the lookups below, a caption missing from ControlNameHash
                            // becomes the text "null" here, not null.
                            controllerCaption = ControlNameHash.get(controllerCaption) + "";
                        }
                    }
                    String replacedString = conditionExpression.replace("#", "");
                    List<String> conditionControllers = new ArrayList<>();
                    // replace controller names to id or filedIds
                    List<String> matches = RegexUtils.getMatches("(\\[(.*?)\\])|(\\{(.*?)\\})", replacedString);
                    List<String> matches1 = new ArrayList<>();
                    if (matches != null)
                        matches1.addAll(matches);
                    for (String propName : matches1) {
                        String controllerName = RegexUtils.getFirstMatches("[^\\[\\]\\{\\}]+", propName);
                        if (controllerName != null) {
                            controllerName = controllerName.replace("#", "");
                            if (!RegexUtils.isMatch("[0-9a-z]{8}-[0-9a-z]{4}-[0-9a-z]{4}-[0-9a-z]{4}-[0-9a-z]{12}", controllerName)) {
                                Object id = ControlNameHash.get(controllerName);
                                // Controllers whose caption cannot be resolved are left unreplaced
                                // in the condition and are not added to conditionControllers.
                                if (id != null)
                                    controllerName = id + "";
                                else
                                    controllerName = null;
                            }
                        }
                        if (controllerName != null) {
                            replacedString = replacedString.replace(propName, controllerName);
                            conditionControllers.add(controllerName);
                        }
                    }
                    // 3、clear certain mark and get conditionString
                    conditonString = replacedString.replace("并且", "&&").replace("或者", "||").replace("否则", "else").replace("/'", "\"").replaceAll("[\n\r]", "");
                    // 3、put conditionString and its conditionControllers into formulationConditionDic
                    Map<String, Object> conditionInfo = new HashMap<>();
                    conditionInfo.put("conditionControllers", conditionControllers);
                    conditionInfo.put("condition", conditonString);
                    // Key is caption plus condition text. Two entries with the same caption and
                    // condition overwrite each other. A null caption makes the key start with
                    // "null".
                    String keyForCondition = controllerCaption;
                    if (conditonString != null) {
                        keyForCondition += conditonString;
                    }
                    formulationConditionDic.put(keyForCondition, conditionInfo);

                } else {// 不包含公式且联动控件不为空，则为单值匹配或者内置函数
                    Matcher matcher = Pattern.compile("[^\\[\\]\\{\\}]+").matcher(tempControllerCaption);
                    if (matcher.find()) {
                        String controllerName = matcher.group(0);
                        // In this branch "@" is stripped from the caption. The condition branch
                        // strips "#" instead.
                        controllerCaption = controllerName.replaceAll("@", "");
                        if (!RegexUtils.isMatch("[0-9a-z]{8}-[0-9a-z]{4}-[0-9a-z]{4}-[0-9a-z]{4}-[0-9a-z]{12}", controllerCaption)) {
                            Object id = ControlNameHash.get(controllerCaption);
                            if (id != null)
                                controllerCaption = id + "";
                            else
                                controllerCaption = null;
                        }
                    }
                }

                if (!TextUtils.isEmpty(conditonString)) {
                    controller = controllerCaption + conditonString;
                } else {
                    controller = controllerCaption;
                }

                if (!TextUtils.isEmpty(controllerCaption)) {
                    // A "{" marks a sub-form control. If the resolved controller also contains
                    // "@", it points at one specific sub-form control.
                    if (tempControllerCaption.contains("{")) {// 子表单控件
                        if (controller.contains("@")) {// 子表单特定控件
                            formulationWithFieldId = formulationWithFieldId.replace(str, controller);
                            if (lineNumber > 0/* 当前控件为子表单控件 */)
                                isSubscribePassiveAutoFillNotification = true;
                        }
                        // For a sub-form row field (lineNumber not 0), this return leaves the
                        // whole method. Later entries and the PassiveValueType handling below are
                        // skipped.
                        if (lineNumber != 0)
                            return;
                        formulationAutoFillFromSummaryControllersArray.add(controller);
                        formulationWithFieldId = formulationWithFieldId.replace(str, controller);
                        isSubscribePassiveAutoFillSummaryNotification = true;
                    } else {
                        formulationAutoFillFromValueControllersArray.add(controller);
                        formulationWithFieldId = formulationWithFieldId.replace(str, controller);
                        // Since && binds tighter than ||, this reads as: header field, or row
                        // field whose controller is in the list, or PassiveValueType 13.
                        if (lineNumber == 0/* 当前控件为题头控件 */ || lineNumber > 0 /* 当前控件为子表单控件 */ && checkFieldInList(controllerCaption) || PassiveValueType == 13)/* 公式的所有联动控件都需要注册 */
                            isSubscribePassiveAutoFillNotification = true;
                    }
                    if (complexFormulationControllers == null)
                        complexFormulationControllers = new ArrayList<>();
                    complexFormulationControllers.add(controllerCaption);
                }
            }
            // Only PassiveValueType 2 keeps the translated formula. Every other type clears all
            // formula fields, so a later call finds no controller names and skips this block.
            if (PassiveValueType == 2) {
                formulationWithFieldId = formulationWithFieldId.replace("并且", "&&").replace("或者", "||").replace("否则", "else").replace("/'", "\"").replaceAll("[\n\r]", "");
            } else {
                formulationWithFieldId = null;
                formulationWithFieldGroupNameAndCaption = null;
                formulationAutoFillContrllersNameArray = null;
                formulationAutoFillFromValueControllersArray = null;
                formulationAutoFillFromSummaryControllersArray = null;
            }
        }
    }

    public void setRequiredControlHash(HashMap<String, Object> requiredControlHash) {
        this.RequiredControlHash = requiredControlHash;
        if (RequiredControlHash == null) {
            return;
        }
        // Required fields are rebuilt from scratch on every call, taking only the entry stored
        // under this field's own id.
        requiredFields.clear();
        ArrayList<Map<String, Object>> arrayList = (ArrayList<Map<String, Object>>) RequiredControlHash.get(getId());
        if (arrayList != null) {
            requiredFields.addAll(arrayList);
        }
        // 清空isPassiveRequiredControllerField属性，然后根据requiredFields设置
        isPassiveRequiredControllerField = requiredFields != null && requiredFields.size() > 0;

        // 未设置NullableType，那就不需要计算必填
        if (NullableType == null) {
            return;
        }
        // With NullableType 2 and an empty RequiredExpression, Nullable keeps its previous value.
        if (NullableType == 0) {// NullableType = 0表示为非必填
            Nullable = true;
        } else if (NullableType == 1) {// NullableType = 1表示为必填
            Nullable = false;
        }
        else if (NullableType == 2 && !TextUtils.isEmpty(RequiredExpression)) {// NullableType = 2表示根据条件设置是否必填
            // decode formulation if it contains each controller caption
            String decodeFormulation = decodeFormulation(RequiredExpression);
            List<String> controllerArray = RegexUtils.getMatches("(\\[(.*?)\\])|(\\{(.*?)\\})", decodeFormulation);
            if (controllerArray != null && controllerArray.size() > 0) {
                for (String controller : controllerArray) {
                    if (TextUtils.isEmpty(controller))
                        continue;
                    String fieldIdOfControler = null;
                    // The first run of characters that are not brackets or braces is the field
                    // reference, for example "[abc]" gives "abc".
                    List<String> fieldArray = RegexUtils.getMatches("[^\\[\\]\\{\\}]+", controller);
                    if (fieldArray != null && fieldArray.size() > 0)
                        fieldIdOfControler = fieldArray.get(0);
                    if (!TextUtils.isEmpty(fieldIdOfControler)) {
                        // Entries are appended without clearing, so repeated calls add the same
                        // controllers again.
                        requiredControllersArray.add(fieldIdOfControler);
                    }
                }
            }
        }
    }

    public HashMap<String, Object> getRequiredControlHash() {
        return RequiredControlHash;
    }
    public Object getValue() {
        // A type 10 field holds a list of JZSubFormCellModel rows. It is created lazily, so this
        // getter never returns null for that type.
        if (this.getControlTypes() == 10 && this.Value == null) {
            this.Value = new ArrayList<JZSubFormCellModel>();
        }
        return Value;
    }

    public void setValue(Object object) {
        JZLogUtils.d(getSimpleName(), getRealCaption() + " setValue: " + object);
        if (this.getControlTypes() == 10) {

            // List values are applied asynchronously on the computation scheduler, so the value
            // may not be set yet when this returns. Sub-form passive totals are recounted for each
            // emitted item.
            setListValueV3((List<Map>) object, false, null).subscribeOn(Schedulers.computation()).subscribe(new Subscriber() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    JZLogUtils.e(getSimpleName(), e);
                }

                @Override
                public void onNext(Object o) {
                    countSubFormFieldsUsePassiveRule(true, null, false);
                }
            });

        } else if (this.getControlTypes() == 7 || this.getControlTypes() == 11) {
            this.setAttachmentsValue(object);
        } else {
            // Numbers and dates are normalised before comparison, so the same value in a different
            // format does not count as a change.
            if (JZCommonUtil.checkNotNull(object)) {// 不为空，则格式化字段
                if (this.getDataType() == 1) {// 数字格式的特殊处理
                    object = this.formatNumValue(object);
                } else if (this.getDataType() == 2) {// 日期格式的特殊处理
                    object = this.formatDateValue(object.toString());
                }
            } else {// 为空，如果是数字格式
                if (this.getDataType() == 1) {// 数字格式的特殊处理
                    // An empty number becomes formatted 0 when the field is optional and formatted
                    // "" when it is required.
                    if (this.isNullable()) {// 非必填，则赋值0
                        object = formatNumValue(0);
                    } else {// 必填，则赋值""
                        object = formatNumValue("");
                    }
                }
            }
            if (!isUsePassiveRules) {// 非被动外观
                // Values are compared as strings, so 1 and "1", or null and "null", count as equal
                // and trigger nothing.
                if (!("" + this.Value).equals("" + object)) {
                    this.Value = object;
                    this.setModify(true);
                    this.refreshChoiceFieldDataSource(true);
                }
                if (this.getDataType() == 1) {
                    EventBus.getDefault().post(new JZNotification("NotifyDataSetChanged", null, this.getMessageUUID()));
                }
            } else {// 被动外观
                // The first value of a passive field is stored silently: it is not marked modified
                // and no refresh is posted. Later calls always send the passive message, even when
                // the value is unchanged.
                if (!isHaveSetValue) {
                    isHaveSetValue = true;
                    this.Value = object;
                    this.refreshChoiceFieldDataSource(false);
                    checkAutoFillTitle();
                } else {
                    if (!("" + this.Value).equals("" + object)) {
                        this.Value = object;
                        this.refreshChoiceFieldDataSource(true);
                        if (fieldValueChangeBlock != null)
                            fieldValueChangeBlock.doneBlock();
                        EventBus.getDefault().post(new JZNotification("NotifyDataSetChanged", null, this.getMessageUUID()));
                        this.setModify(true);
                    }
                    this.sendPassiveMessage();
                }
            }
        }

    }



    public void setListValue(Object object) {
        if (this.getControlTypes() == 10) {
            setListValueV3((List<Map>) object, false, null).subscribeOn(Schedulers.computation()).subscribe(new Subscriber() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    JZLogUtils.e(getSimpleName(), e);
                }

                @Override
                public void onNext(Object o) {
                    countSubFormFieldsUsePassiveRule(true, null, false);
                }
            });
        }
    }

    /**
     * Same flow as setValue, with three differences. Empty numbers are not defaulted, the first
     * passive set skips checkAutoFillTitle, and the repeat check is passed to sendPassiveMessage.
     */
    public void setValueByAutoFill(Object object, boolean isCheckRepeat) {
        JZLogUtils.d(getSimpleName(), getRealCaption() + " setValue: " + object);
        if (this.getControlTypes() == 10) {
            setListValueV3((List<Map>) object, false, null).subscribeOn(Schedulers.computation()).subscribe(new Subscriber() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    JZLogUtils.e(getSimpleName(), e);
                }

                @Override
                public void onNext(Object o) {
                    countSubFormFieldsUsePassiveRule(true, null, false);
                }
            });
        } else if (this.getControlTypes() == 7 || this.getControlTypes() == 11) {
            this.setAttachmentsValue(object);
        } else {
            if (JZCommonUtil.checkNotNull(object)) {// 不为空，则格式化字段
                if (this.getDataType() == 1) {// 数字格式的特殊处理
                    object = this.formatNumValue(object);
                } else if (this.getDataType() == 2) {// 日期格式的特殊处理
                    object = this.formatDateValue(object.toString());
                }
            }
            if (!isUsePassiveRules) {// 非被动外观
                if (!("" + this.Value).equals("" + object)) {
                    this.Value = object;
                    this.setModify(true);
                    this.refreshChoiceFieldDataSource(true);
                }
                if (this.getDataType() == 1) {
                    EventBus.getDefault().post(new JZNotification("NotifyDataSetChanged", null, this.getMessageUUID()));
                }
            } else {// 被动外观
                if (!isHaveSetValue) {
                    isHaveSetValue = true;
                    this.Value = object;
                    this.refreshChoiceFieldDataSource(false);
                } else {
                    if (!("" + this.Value).equals("" + object)) {
                        this.Value = object;
                        this.refreshChoiceFieldDataSource(true);
                        if (fieldValueChangeBlock != null)
                            fieldValueChangeBlock.doneBlock();
                        EventBus.getDefault().post(new JZNotification("NotifyDataSetChanged", null, this.getMessageUUID()));
                        this.setModify(true);
                    }
                    this.sendPassiveMessage(isCheckRepeat, false);
                }
            }
        }

    }

    private String getSimpleName() {
        return getClass().getSimpleName();
    }

    public String getTempValue() {
        return tempValue;
    }

    public void setTempValue(String tempValue) {
        this.tempValue = tempValue;
    }

    public Object getRealDataSource() {
        return RealDataSource;
    }

    public void setRealDataSource(Object realDataSource) {
        RealDataSource = realDataSource;
    }


    public HashMap<String, JZFormFieldCellModel> getSameLineFieldsDic() {
        return sameLineFieldsDic;
    }

    public void setSameLineFieldsDic(HashMap<String, JZFormFieldCellModel> sameLineFieldsDic) {
        this.sameLineFieldsDic = sameLineFieldsDic;
        // 如果是主表单字段，存在需要订阅主表单字段实现联动的属性
        if (lineNumber == 0) {
            if (dataSourceControllersArray != null && dataSourceControllersArray.contains(getId()))
                isSubscribePassiveDataSourceNotification = false;
            if (isProductNumberField)
                isSubscribeProductPropertyChangeNotification = false;
            if (complexFormulationControllers != null && complexFormulationControllers.size() > 0 && complexFormulationControllers.contains(getId()))
                isSubscribePassiveAutoFillNotification = false;
        }
    }

    public ConcurrentHashMap<String, JZFormFieldCellModel> getProductPropertiesDic() {
        // Created lazily, so callers always receive a map.
        if (productPropertiesDic == null)
            productPropertiesDic = new ConcurrentHashMap<>();
        return productPropertiesDic;
    }

    public ConcurrentHashMap<String, JZFormFieldCellModel> getFormDicWithFieldId() {
        if (FormDicWithFieldId == null)
            FormDicWithFieldId = new ConcurrentHashMap<>();
        return FormDicWithFieldId;
    }

    public void setFormDicWithFieldId(ConcurrentHashMap<String, JZFormFieldCellModel> formDicWithFieldId) {
        FormDicWithFieldId = formDicWithFieldId;
    }

    public boolean isModify() {
        return isModify;
    }

    public void setModify(boolean modify) {
        // Posts only on an actual change. Setting the same flag again sends no notification.
        // setHidden and setEnable follow the same rule.
        if (isModify == modify)
            return;
        isModify = modify;
        EventBus.getDefault().post(new JZNotification("afterFieldModelSetModifyCalled", this, this.getMessageUUID()));
    }

    public boolean isHidden() {
        return Hidden;
    }

    public void setHidden(boolean hidden) {
        if (Hidden == hidden)
            return;
        Hidden = hidden;
        EventBus.getDefault().post(new JZNotification("NotifyGenerateData", null, this.getMessageUUID()));
    }

    public boolean isEnable() {
        return isEnable;
    }

    public void setEnable(boolean enable) {
        if (isEnable == enable)
            return;
        isEnable = enable;
        EventBus.getDefault().post(new JZNotification("NotifyDataSetChanged", null, this.getMessageUUID()));
    }

    public boolean isHaveSetValue() {
        return isHaveSetValue;
    }

    public void setHaveSetValue(boolean haveSetValue) {
        isHaveSetValue = haveSetValue;
    }

    public int getLineNumber() {
        return lineNumber;
    }

    public void setLineNumber(int lineNumber) {
        this.lineNumber = lineNumber;
    }

    public HashMap<String, Object> getSubEntityFormDic() {
        return subEntityFormDic;
    }

    public void setSubEntityFormDic(HashMap<String, Object> subEntityFormDic) {
        this.subEntityFormDic = subEntityFormDic;
        // 判断子表单字段是否设置了汇总字段，如果设置了那就实例化每一个JZSummaryModel并将属性赋值，然后放入listFieldCountResultDic中
        if (this.subEntityFormDic != null) {
            // A non-null map must hold the sub-form JZFormTemplateModel under "subFormTemplate".
            // Summaries are rebuilt from its field list on every call.
            JZFormTemplateModel subFormFormTemplateModel = (JZFormTemplateModel) this.subEntityFormDic.get("subFormTemplate");
            listFieldCountResultDic = new HashMap<>();
            countResultArray = new ArrayList<>();
            for (AbstractMap subFieldDic : subFormFormTemplateModel.getFields()) {
                String summaryField = (String) subFieldDic.get("Summary");
                Object passiveAppearanceModeObject = subFieldDic.get("PassiveAppearanceMode");
                int PassiveAppearanceMode = -1;
                try {
                    // Parsed through double so values like "2.0" give 2. A missing or unparsable
                    // value leaves -1.
                    PassiveAppearanceMode = (int) Double.parseDouble("" + passiveAppearanceModeObject);
                } catch (Exception ignored) {

                }
                if (JZCommonUtil.checkNotNull(summaryField)) {
                    JZSummaryModel summaryModel = new JZSummaryModel(this.getMessageUUID());
                    summaryModel.setFiledName(subFieldDic.get("FieldName").toString());
                    summaryModel.setInternationalCaption(subFieldDic.get("InternationalCaption").toString());
                    summaryModel.setId(subFieldDic.get("Id").toString());
                    // Numeric attributes are rounded after parsing, for example "3.0" gives 3.
                    summaryModel.setDataType((int) Math.round(Double.parseDouble(subFieldDic.get("DataType").toString())));
                    summaryModel.setPassiveAppearanceMode(PassiveAppearanceMode);
                    if (subFieldDic.get("TailDigits") != null)
                        summaryModel.setTailDigits((int) Math.round(Double.parseDouble(subFieldDic.get("TailDigits").toString())));
                    summaryModel.setCountType(summaryField);
                    if (subFieldDic.get("AutoFillHash") != null)
                        summaryModel.setAutoFillFields((ArrayList) ((Map)subFieldDic.get("AutoFillHash")).get(subFieldDic.get("Id")));
                    listFieldCountResultDic.put(summaryModel.getId(), summaryModel);
                    countResultArray.add(summaryModel);
                }
                String fieldId = (String) subFieldDic.get("Id");
                // Each known sub-form field model is linked back to this list field's Id.
                JZFormFieldCellModel tempSubFormFieldCellModel = FormDicWithFieldId.get(fieldId);
                if (tempSubFormFieldCellModel != null)
                    tempSubFormFieldCellModel.setListFieldId(this.Id);
                if (subFieldDic.get("Formulation") instanceof String) {
                    String formulationString = (String) subFieldDic.get("Formulation");
                    if (!TextUtils.isEmpty(formulationString)) {
                        // For example, "LocalOpeningBalance([A],[B],[C])" sets
                        // localBalanceRemoteField to "A" and adds "B" and "C" to balanceIDFields.
                        // Nothing is recorded from the arguments unless there are at least two.
                        if (formulationString.startsWith("LocalOpeningBalance(") && formulationString.endsWith(")")) {
                            localOpeningBalanceField = fieldId;
                            String componentCaptionsString = formulationString.substring("LocalOpeningBalance(".length(), formulationString.length() - 1);
                            // Arguments are split on "," without trimming, so " [B]" keeps its
                            // space and brackets.
                            String[] componentCaptions = componentCaptionsString.split(",");
                            if (componentCaptions.length > 1) {
                                String firstCaption = componentCaptions[0];
                                if (firstCaption.startsWith("[") && firstCaption.endsWith("]")) {
                                    firstCaption = firstCaption.substring(1, firstCaption.length() - 1);
                                }
                                localBalanceRemoteField = firstCaption;
                                for (int index = 1; index < componentCaptions.length; index++) {
                                    String tempCaptionString = componentCaptions[index];
                                    if (tempCaptionString.startsWith("[") && tempCaptionString.endsWith("]")) {
                                        tempCaptionString = tempCaptionString.substring(1, tempCaptionString.length() - 1);
                                    }
                                    if (!TextUtils.isEmpty(tempCaptionString))
                                        balanceIDFields.add(tempCaptionString);
                                }
                            }
                        } else if (formulationString.startsWith("LocalClosingBalance(") && formulationString.endsWith(")")) {
                            localClosingBalanceField = fieldId;
                            String componentCaptionsString = formulationString.substring("LocalClosingBalance(".length(), formulationString.length() - 1);
                            String[] componentCaptions = componentCaptionsString.split(",");
                            // The current balance field is recorded only when there are exactly
                            // two arguments.
                            if (componentCaptions.length == 2) {// 有两个参数时取第二个作为本期余额字段
                                String secondCaption = componentCaptions[1];
                                if (secondCaption.startsWith("[") && secondCaption.endsWith("]")) {
                                    secondCaption = secondCaption.substring(1, secondCaption.length() - 1);
                                }
                                localCurrentBalanceField = secondCaption;
                            }
                        }
                    }
                }
            }
        } else {
            // A null map is replaced by an empty one. The summary collections are left as they
            // were.
            this.subEntityFormDic = new HashMap<>();
        }
        if (this.ControlTypes == 10 && JZCommonUtil.checkNotNull(this.Expression)) {
            // Only list fields (type 10) with an Expression get it split on commas into
            // expressionArray.
            this.expressionArray = this.Expression.split(",");
        }
    }

}
