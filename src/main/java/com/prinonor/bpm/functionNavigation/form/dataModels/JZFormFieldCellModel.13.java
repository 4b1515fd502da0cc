package com.prinonor.bpm.functionNavigation.form.dataModels;

import android.os.Parcelable;
import android.text.TextUtils;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZLogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import rx.Subscriber;

public class JZFormFieldCellModel extends JZBaseModel implements Parcelable, Cloneable{

    private String TAG = JZFormFieldCellModel.class.getSimpleName();


    private String Id;

    private String EntityFormId;

    private String Caption;

    private String InternationalCaption;

    private String RealCaption;

    private String GroupName;

    private String InternationalGroupName;

    private String FieldName;


    private String Expression;

    private String EmptyText;

    private Object DefaultValue;

    private String PassiveAppearanceMode;

    private String PassiveAppearanceController;

    private String PassiveAppearanceRule;

    private String PassiveValueController;

    private String PassiveValueRule;

    private String FormInstanceId;

    private String Formulation;

    private String PassiveDataSourceController;

    private String DataSource;

    private String NumType;

    private String Unit;

    private String Summary;

    private String ValidateString;

    private String ValidateExpression;

    private String TimeZone;

    private HashMap<String, Object> AppearanceHash;

    private HashMap<String, Object> AutoFillHash;

    private HashMap<String, Object> DataSourceHash;

    private HashMap<String, Object> ControlNameHash;

    private Object Value;

    private Object RealDataSource;

    /**
     * 与该字段在同一行内的其他字段字典（字段id为key）
     */
    private HashMap<String, JZFormFieldCellModel> sameLineFieldsDic;

    private ConcurrentHashMap<String, JZFormFieldCellModel> productPropertiesDic;

    private ConcurrentHashMap<String, JZFormFieldCellModel> FormDicWithFieldId;

    private int AppFieldLabel;
    /**
     * 扩展数据的水印信息
     */
    private String extraWaterInfo = "";
    private String localClosingBalanceField, localOpeningBalanceField, localCurrentBalanceField, localBalanceRemoteField;
    private List<String> balanceIDFields;
    /**
     * Balance rollover needs all four field names. If any one is null or empty, the balance logic
     * is switched off.
     */
    public boolean checkBalanceConfig() {
        return !(TextUtils.isEmpty(localClosingBalanceField) || TextUtils.isEmpty(localOpeningBalanceField) ||
                TextUtils.isEmpty(localCurrentBalanceField) || TextUtils.isEmpty(localBalanceRemoteField));
    }
    /**
     * 根据传入的BalanceID找到从startIndex开始的下一个满足相同ID且未删除的行
     */
    public JZSubFormCellModel findNextBalanceLine(Map balanceID, int startIndex) {
        List<JZSubFormCellModel> list = (List<JZSubFormCellModel>) getRealDataSource();
        if(list != null) {
            for (int i = startIndex; i < list.size(); i++) {
                JZSubFormCellModel cellModel = list.get(i);
                if(!cellModel.getDataDic().get("Action").equals("delete"))
                    if(isSameBalanceProduct(cellModel.getBalanceIDFieldValue(), balanceID)) {
                        return cellModel;
                    }
            }
        }
        return null;
    }

    /**
     * 根据传入的BalanceID找到从startIndex开始向前的上一个满足相同ID且未删除的行
     */
    public JZSubFormCellModel findLastBalanceLine(Map balanceID, int startIndex) {
        List<JZSubFormCellModel> list = (List<JZSubFormCellModel>) getRealDataSource();
        if(list != null) {
            for (int i = startIndex; i > -1; i--) {
                JZSubFormCellModel cellModel = list.get(i);
                if(!cellModel.getDataDic().get("Action").equals("delete"))
                    if(isSameBalanceProduct(cellModel.getBalanceIDFieldValue(), balanceID)) {
                        return cellModel;
                    }
            }
        }
        return null;
    }

    /**
     * Two balance IDs match when they have the same keys and every value has the same text form.
     * Null and empty count as equal, so {"a": null} matches {"a": ""}. Comparison is by
     * String.valueOf, so 1 and "1" match, but 1 and 1.0 do not.
     */
    public boolean isSameBalanceProduct(Map<String, Object> p1, Map<String, Object> p2) {
        if(p1 == null && p2 == null) {
            return true;
        }
        if(p1 == null || p2 == null) {
            return false;
        }
        // Equal sizes plus every p1 key found in p2 means the two key sets are the same.
        if(p1.size() != p2.size()) {
            return false;
        }

        for (Map.Entry<String,Object> entry : p1.entrySet()){
            if(!p2.containsKey(entry.getKey())) {
                return false;
            }
            String value1 = entry.getValue() == null ? null : String.valueOf(entry.getValue());
            String value2 = p2.get(entry.getKey()) == null ? null : String.valueOf(p2.get(entry.getKey()));
            if(TextUtils.isEmpty(value1) && TextUtils.isEmpty(value2)) {
                continue;
            }
            if(TextUtils.isEmpty(value1) || TextUtils.isEmpty(value2) || !value1.equals(value2)) {
                return false;
            }
        }

        return true;
    }
    /**
     * Rolls closing balances forward along rows that share a balance ID. Each key is a balance ID;
     * a null value means "rebuild from the first matching row", and a non-null value is the row
     * whose closing balance must flow into the next matching row. This does nothing unless all
     * four balance field names are set and the map has entries.
     */
    public void updateOtherBalanceValue(Map<Map, JZSubFormCellModel> sameBalanceLines) {
        if(!checkBalanceConfig()) {
            return;
        }
        if(sameBalanceLines == null || sameBalanceLines.size() == 0) {
            return;
        }
        List<JZSubFormCellModel> list = (List<JZSubFormCellModel>) getRealDataSource();

        for(Map.Entry<Map, JZSubFormCellModel> entry : sameBalanceLines.entrySet()){
            JZSubFormCellModel l = entry.getValue();
            if(l == null) {
                // Only the first matching row takes its opening balance from the remote field.
                // Example: remote 100 and current 30 give opening 100 and closing 70.
                JZSubFormCellModel firstFind = findNextBalanceLine(entry.getKey(), 0);//获取第一条相同的数据
                if(firstFind == null) {
                    continue;
                }
                Object remoteValue = ((JZFormFieldCellModel)firstFind.getSameLineFieldsDic().get(localBalanceRemoteField)).getValue();
                ((JZFormFieldCellModel)firstFind.getSameLineFieldsDic().get(localOpeningBalanceField)).setValue(remoteValue);

                Object firstOpeningO = ((JZFormFieldCellModel)firstFind.getSameLineFieldsDic().get(localOpeningBalanceField)).getValue();
                // A null value counts as 0. A value whose text is not numeric throws
                // NumberFormatException out of this method.
                double first = firstOpeningO == null? 0 : Double.parseDouble(firstOpeningO.toString());
                Object firstCurrentO = ((JZFormFieldCellModel)firstFind.getSameLineFieldsDic().get(localCurrentBalanceField)).getValue();
                double firstCurrent = firstCurrentO == null? 0 : Double.parseDouble(firstCurrentO.toString());

                double newClosingValue = first - firstCurrent;

                ((JZFormFieldCellModel)firstFind.getSameLineFieldsDic().get(localClosingBalanceField)).setValue(newClosingValue);

                // This runs after the closing field is written, so the row acts on the new closing
                // value.
                firstFind.updateBalanceValue();
            }else {
                JZFormFieldCellModel sceondField = ((JZFormFieldCellModel)l.getSameLineFieldsDic().get(localClosingBalanceField));
                if(sceondField == null) {
                    continue;
                }
                Object value = sceondField.getValue();
                // The search starts just after the changed row. If that row is not in the list,
                // indexOf gives -1 and the search starts at row 0.
                JZSubFormCellModel nextFind = findNextBalanceLine(entry.getKey(), list.indexOf(l) + 1);
                if(nextFind == null) {
                    continue;
                }
                ((JZFormFieldCellModel)nextFind.getSameLineFieldsDic().get(localOpeningBalanceField)).setValue(value);

                Object nextOpeningO = ((JZFormFieldCellModel)nextFind.getSameLineFieldsDic().get(localOpeningBalanceField)).getValue();
                double nextOpening = nextOpeningO == null? 0 : Double.parseDouble(nextOpeningO.toString());
                Object nextCurrentO = ((JZFormFieldCellModel)nextFind.getSameLineFieldsDic().get(localCurrentBalanceField)).getValue();
                double nextCurrent = nextCurrentO == null? 0 : Double.parseDouble(nextCurrentO.toString());

                double nextClosingValue = nextOpening - nextCurrent;

                ((JZFormFieldCellModel)nextFind.getSameLineFieldsDic().get(localClosingBalanceField)).setValue(nextClosingValue);
                nextFind.updateBalanceValue();
            }
        }
    }


    private String listFieldId;

    /**
     * 该控件的关联消息缓存标识
     */
    private String messageUUID;

    private Map<String, String> subFormFieldStrMap;
    /**
     * 该字段控件关联的子表单
     */
    public JZSubFormCellModel jzSubFormCellModel;
    /**
     * 子表行高
     */
    private Float subFormLineHeight;
    /**
     * 子表单总行数
     */
    private AtomicInteger totalSubFormLines;

    private HashMap<String, Object> subEntityFormDic;

    private ArrayList<Map> autoFillFields;

    private ArrayList<Map> appearanceFields;

    private ArrayList<Map> dataSourceFields;
    /**
     * 按钮配置
     */
    @SerializedName("ButtonConfig")
    private String buttonConfig;
    private List<ButtonItemConfig> buttonItemConfigList;
    /**
     * 高级配置
     */
    private List<AdvanceFunctionConfig> advanceFunctionConfigList;

    private ButtonConfig subFormButtonConfig;
    /**
     * 自定义颜色
     */
    private String CustomColor;

    private boolean AllowRequestCode;
    /**
     * 是否加粗
     */
    private boolean IsBold;

    /**
     * 是否可空
     */
    private Integer NullableType;
    /**
     * 是否必填/可空表达式
     */
    private String RequiredExpression;
    /**
     * 最小值
     */
    private Double MinValue;
    /**
     * 最大值
     */
    private Double MaxValue;
    /**
     * 是否启用高级功能配置
     */
    private Boolean EnableAdvanceFunctions;
    /**
     * 是否开启查询权限
     */
    private boolean OpenAccess;
    /**
     * summary字段缓存
     */
    public HashMap<String, JZSummaryModel> listFieldCountResultDic;
    /**
     * count结果数组
     */
    private ArrayList<JZBaseModel> countResultArray;

    /**
     * 表达式分组
     */
    private String[] expressionArray;

    private String tempValue;


    /**
     * 字段值改变block
     */
    private FormTitleControllerFieldValueChangeBlock fieldValueChangeBlock;

    /**
     * 该字段在当前子表的第几行
     */
    private int lineNumber;

    private String formTplId;

    private HashMap<String, Object> reportPickDic;

    private String alertString;

    private boolean myC, myD, myR, myU, mySU;

    private boolean errorValue;

    private Subscriber<JZPassiveMessageModel> autoFillNotificationObservable;

    private Subscriber<JZPassiveMessageModel> autoFillSubscriber;

    private Subscriber<JZPassiveMessageModel> dataSourceSubscriber;

    private Subscriber<JZPassiveMessageModel> productPropertyChangeSubscriber;

    private HashMap<String, JZPassiveMessageModel> autoFillValueMessagesDic;

    private HashMap<String, JZPassiveMessageModel> dataSourceMessagesDic;

    private ConcurrentHashMap<String, JZPassiveMessageModel> productPropertyMessagesDic;

    private HashMap<String, JZPassiveMessageModel> autoFillFormulationMessagesDic;

    private HashMap<String, Object> reuseFormulationResult;

    private ArrayList<String> dataSourceControllersArray;

    private HashMap<String, Object> formulationConditionDic;

    private JZPassiveMessageModel passiveMessageModel;

    private JZFormFieldCellModel productNumberFieldModel;

    private String formulationWithFieldGroupNameAndCaption;

    private String formulationWithFieldId;

    private ArrayList<String> formulationAutoFillContrllersNameArray;

    private ArrayList<String> formulationAutoFillFromSummaryControllersArray;

    private ArrayList<String> formulationAutoFillFromValueControllersArray;

    private String productNumberFieldId;

    private String productFormId;

    private String regexString;

    private String productPropertyMessageId;

    private String autoFillValueMessageId;

    private String autoFillFormulationMessageId;

    private String dataSourceMessageId;

    private ArrayList<String> complexFormulationControllers;

    public HashMap<String, JZSummaryModel> getListFieldCountResultDic() {
        return listFieldCountResultDic;
    }

    public void setListFieldCountResultDic(HashMap<String, JZSummaryModel> listFieldCountResultDic) {
        this.listFieldCountResultDic = listFieldCountResultDic;
    }

    public List getCountResultArray() {
        return countResultArray;
    }

    /**
     * The list must be an ArrayList. Any other List type throws ClassCastException at this cast.
     */
    public void setCountResultArray(List countResultArray) {
        this.countResultArray = (ArrayList<JZBaseModel>) countResultArray;
    }

    public String[] getExpressionArray() {
        return expressionArray;
    }

    public void setExpressionArray(String[] expressionArray) {
        this.expressionArray = expressionArray;
    }

    public Float getSubFormLineHeight() {
        return subFormLineHeight;
    }

    public void setSubFormLineHeight(Float subFormLineHeight) {
        this.subFormLineHeight = subFormLineHeight;
    }
    /**
     * The counter must have been set before this is called; a null counter makes this throw.
     */
    public int getTotalSubFormLines() {
        return totalSubFormLines.get();
    }
    /**
     * Returns the live counter. Changes made through it are seen by this model and by every holder
     * of the same instance.
     */
    public AtomicInteger getTotalSubFormLinesObject() {
        return totalSubFormLines;
    }
    public void setTotalSubFormLines(int totalSubFormLines) {
        this.totalSubFormLines.set(totalSubFormLines);
    }

    public FormTitleControllerFieldValueChangeBlock getFieldValueChangeBlock() {
        return fieldValueChangeBlock;
    }

    public void setFieldValueChangeBlock(FormTitleControllerFieldValueChangeBlock fieldValueChangeBlock) {
        this.fieldValueChangeBlock = fieldValueChangeBlock;
    }

    public String getFormTplId() {
        return formTplId;
    }

    public void setFormTplId(String formTplId) {
        this.formTplId = formTplId;
    }

    public HashMap<String, Object> getReportPickDic() {
        return reportPickDic;
    }

    public void setReportPickDic(HashMap<String, Object> reportPickDic) {
        this.reportPickDic = reportPickDic;
    }

    public String getAlertString() {
        return alertString;
    }

    public void setAlertString(String alertString) {
        this.alertString = alertString;
    }

    public boolean isOpenAccess() {
        return OpenAccess;
    }

    public void setOpenAccess(boolean openAccess) {
        OpenAccess = openAccess;
    }

    public boolean isErrorValue() {
        return errorValue;
    }

    public void setErrorValue(boolean errorValue) {
        this.errorValue = errorValue;
    }

    public boolean isMyC() {
        return myC;
    }

    public void setMyC(boolean myC) {
        // Ignored while mySU is on, so the superuser's full permissions cannot be lowered one by
        // one.
        if(!mySU) {
            this.myC = myC;
        }
    }

    public boolean isMyD() {
        return myD;
    }

    public void setMyD(boolean myD) {
        if(!mySU) {
            this.myD = myD;
        }
    }

    public boolean isMyR() {
        return myR;
    }

    public void setMyR(boolean myR) {
        if(!mySU) {
            this.myR = myR;
        }
    }

    public boolean isMyU() {
        return myU;
    }

    public void setMyU(boolean myU) {
        if(!mySU) {
            this.myU = myU;
        }
    }

    public boolean isMySU() {
        return mySU;
    }

    /**
     * Turning mySU on forces all four permissions true. While it is on, the single setters are
     * ignored. Turning it off later leaves the four flags as they are.
     */
    public void setMySU(boolean mySU) {
        this.mySU = mySU;
        if(mySU) {
            myU = true;
            myR = true;
            myC = true;
            myD = true;
        }
    }

    public String getListFieldId() {
        return listFieldId;
    }

    public void setListFieldId(String listFieldId) {
        this.listFieldId = listFieldId;
    }

    public String getMessageUUID() {
        return messageUUID;
    }

    public void setMessageUUID(String messageUUID) {
        this.messageUUID = messageUUID;
    }

    public Map<String, String> getSubFormFieldStrMap() {
        return subFormFieldStrMap;
    }

    public int getAppFieldLabel() {
        return AppFieldLabel;
    }

    public void setAppFieldLabel(int appFieldLabel) {
        AppFieldLabel = appFieldLabel;
    }

    public String getFormulationWithFieldId() {
        return formulationWithFieldId;
    }

    public void setFormulationWithFieldId(String formulationWithFieldId) {
        this.formulationWithFieldId = formulationWithFieldId;
    }

    public String getExtraWaterInfo() {
        return extraWaterInfo;
    }

    public void setExtraWaterInfo(String extraWaterInfo) {
        this.extraWaterInfo = extraWaterInfo;
    }

    public String getLocalClosingBalanceField() {
        return this.localClosingBalanceField;
    }

    public String getLocalOpeningBalanceField() {
        return this.localOpeningBalanceField;
    }

    public String getLocalCurrentBalanceField() {
        return this.localCurrentBalanceField;
    }

    public String getLocalBalanceRemoteField() {
        return this.localBalanceRemoteField;
    }

    public List<String> getBalanceIDFields() {
        return this.balanceIDFields;
    }

    public interface FinishLoadDataSourceBlock extends Serializable{
        void doneBlock(boolean isFinish);
    }

    public interface FormTitleControllerFieldValueChangeBlock extends Serializable {
        void doneBlock();
    }
    public void countDefaultValueHeight() {

    }

    public void countValueHeight() {

    }

    public void countSelectFieldHeight() {

    }

    public void countChooseFieldHeight() {

    }

    /**
     * Destroys the sub-form model first, then drops every reference so the model and what it holds
     * can be collected.
     */
    public void onDestroy() {
        if(jzSubFormCellModel != null) {
            jzSubFormCellModel.onDestroy();
            jzSubFormCellModel = null;
        }
        this.Id = null;
        this.EntityFormId = null;
        this.Caption = null;
        this.InternationalCaption = null;
        this.RealCaption = null;
        this.GroupName = null;
        this.InternationalGroupName = null;
        this.FieldName = null;
        this.Expression = null;
        this.EmptyText = null;
        this.DefaultValue = null;
        this.PassiveAppearanceMode = null;
        this.PassiveAppearanceController = null;
        this.PassiveAppearanceRule = null;
        this.PassiveValueController = null;
        this.PassiveValueRule = null;
        this.Formulation = null;
        this.PassiveDataSourceController = null;
        this.DataSource = null;
        this.NumType = null;
        this.Unit = null;
        this.Summary = null;
        this.ValidateString = null;
        this.ValidateExpression = null;
        this.TimeZone = null;
        this.FormInstanceId = null;

        this.AppearanceHash = null;
        this.AutoFillHash = null;
        this.DataSourceHash = null;
        this.ControlNameHash = null;

        this.Value = null;
        this.tempValue = null;
        this.RealDataSource = null;

        this.sameLineFieldsDic = null;
        this.productPropertiesDic = null;
        // Clearing before dropping the reference empties the map for every other holder of the
        // same instance, not just this one.
        if (FormDicWithFieldId != null) {
            FormDicWithFieldId.clear();
        }
        this.FormDicWithFieldId = null;
        this.subEntityFormDic = null;
        this.listFieldCountResultDic = null;
        this.countResultArray = null;
        this.expressionArray = null;
        this.subFormLineHeight = null;
        this.fieldValueChangeBlock = null;
        this.formTplId = null;
        this.reportPickDic = null;
        this.alertString = null;
        this.listFieldId = null;
        this.autoFillFields = null;
        this.appearanceFields = null;
        this.dataSourceFields = null;
        this.passiveMessageModel = null;
        this.productNumberFieldModel = null;
        this.dataSourceControllersArray = null;
        this.formulationWithFieldGroupNameAndCaption = null;
        this.formulationWithFieldId = null;
        this.formulationAutoFillContrllersNameArray = null;
        this.formulationAutoFillFromSummaryControllersArray = null;
        this.formulationAutoFillFromValueControllersArray = null;
        this.formulationConditionDic = null;
        this.reuseFormulationResult = null;
        this.productNumberFieldId = null;
        this.productFormId = null;
        this.regexString = null;
        this.productPropertyMessageId = null;
        this.autoFillValueMessageId = null;
        this.autoFillFormulationMessageId = null;
        this.dataSourceMessageId = null;
        this.dataSourceMessagesDic = null;
        this.productPropertyMessagesDic = null;
        this.autoFillValueMessagesDic = null;
        this.autoFillFormulationMessagesDic = null;
        this.complexFormulationControllers = null;
        this.autoFillNotificationObservable = null;
        this.dataSourceSubscriber = null;
        this.productPropertyChangeSubscriber = null;
    }

    /**
     * A missing setting (null) counts as disabled.
     */
    public boolean getEnableAdvanceFunctions() {
        return EnableAdvanceFunctions == null ? false : EnableAdvanceFunctions;
    }

    public boolean isBold() {
        return IsBold;
    }

    public void setBold(boolean bold) {
        IsBold = bold;
    }

    public String getCustomColor() {
        return CustomColor;
    }

    public void setCustomColor(String customColor) {
        CustomColor = customColor;
    }

    public boolean isAllowRequestCode() {
        return AllowRequestCode;
    }

    public void setAllowRequestCode(boolean allowRequestCode) {
        AllowRequestCode = allowRequestCode;
    }

    /**
     * Parsed once and cached. An all-digit config string is not treated as JSON and gets a default
     * config instead.
     */
    public ButtonConfig getSubFormButtonConfig() {
        if (this.subFormButtonConfig == null) {
            if (TextUtils.isDigitsOnly(this.buttonConfig)) {
                this.subFormButtonConfig = new ButtonConfig();
            } else {
                try {
                    this.subFormButtonConfig = JZCommonUtil.getGson().fromJson(buttonConfig, ButtonConfig.class);
                    if(this.subFormButtonConfig == null) {
                        this.subFormButtonConfig = new ButtonConfig();
                    }
                } catch (Exception e) {
                    JZLogUtils.e(TAG,e);
                }finally {
                    if(this.subFormButtonConfig == null) {
                        this.subFormButtonConfig = new ButtonConfig();
                    }
                }
            }
        }
        return this.subFormButtonConfig;
    }

    /**
     * The empty list is assigned before parsing. If the JSON is malformed, that empty list stays
     * cached.
     */
    public List<ButtonItemConfig> getButtonItemConfigList() {
        if (this.buttonItemConfigList == null) {
            buttonItemConfigList = new ArrayList<>();
            try{
                buttonItemConfigList = JZCommonUtil.getGson().fromJson(buttonConfig,new TypeToken<List<ButtonItemConfig>>(){}.getType());
            }catch (JsonSyntaxException e){
                e.printStackTrace();
            }
        }
        return this.buttonItemConfigList;
    }

    public List<AdvanceFunctionConfig> getAdvanceFunctionConfigList() {
        return advanceFunctionConfigList;
    }

    public Integer getNullableType() {
        return NullableType;
    }

    public String getRequiredExpression() {
        return RequiredExpression;
    }

    public Double getMinValue() {
        return MinValue;
    }

    public Double getMaxValue() {
        return MaxValue;
    }
    /**
     * Shallow copy with listeners detached. The sub-form model and the subscribers are cleared so
     * the copy does not drive or receive the original's events. Summary results are recomputed,
     * not shared.
     */
    @Override
    public JZFormFieldCellModel clone() {
        JZFormFieldCellModel o = null;
        try {
            o = (JZFormFieldCellModel) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        if(o == null){
            return null;
        }
        o.jzSubFormCellModel = null;
        o.autoFillSubscriber = null;
        o.autoFillNotificationObservable = null;
        o.dataSourceSubscriber = null;
        o.productPropertyChangeSubscriber = null;
        o.listFieldCountResultDic = null;
        if (o.productPropertiesDic != null) {
            o.productPropertiesDic.clear();
        }
        if (o.FormDicWithFieldId != null) {
            o.FormDicWithFieldId.clear();
        }
        // The hash maps get new containers, so adding or removing keys on the copy leaves the
        // original alone. The values themselves are still shared.
        if (this.AppearanceHash != null) {
            o.setAppearanceHash(new HashMap<>(this.AppearanceHash));
        }
        if (this.AutoFillHash != null) {
            o.setAutoFillHash(new HashMap<>(this.AutoFillHash));
        }
        if (this.DataSourceHash != null) {
            o.setDataSourceHash(new HashMap<>(this.DataSourceHash));
        }
        if (this.FormDicWithFieldId != null) {
            o.setFormDicWithFieldId(new ConcurrentHashMap<>(this.FormDicWithFieldId));
        }
        List<String> balanceIDFields = this.balanceIDFields;
        if(balanceIDFields != null) {
            // the shallow clone shares the list, so give the copy its own
            o.balanceIDFields = new ArrayList<>(balanceIDFields);
        }

        return o;
    }

    @Override
    public String toString() {
        return "\"JZFormFieldCellModel\": {\"Id\": \"" + Id + "\", \"RealCaption\": \"" + RealCaption + "\", \"Value\": \"" + Value + ", \"lineNumber\": \"" + lineNumber + "}";
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
