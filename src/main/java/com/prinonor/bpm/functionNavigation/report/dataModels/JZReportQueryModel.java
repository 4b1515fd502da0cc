/*
 * Holds one report query condition: field metadata, a chosen operator, and the values the user
 * entered. destValue holds a single value, and startValue/endValue hold the two ends of a range.
 * setOperatorName moves or clears these values whenever the operator changes, choosing its branch
 * by DataType, by the new name ("range", "Last", "Latest") or, when the name is empty, by
 * DefaultOperator. getDataSourceWithFinishedBlock fetches the field's option list once, caches it
 * in dataSourceArray and answers later calls from that cache. Several flags have two accessor
 * pairs that share one field (for example isPopular and isIsPopular).
 */
package com.prinonor.bpm.functionNavigation.report.dataModels;

import android.text.TextUtils;

import com.prinonor.bpm.functionNavigation.form.dataModels.JZBaseModel;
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
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/** 报表查询项 */
public class JZReportQueryModel extends JZBaseModel {


    /**
     * Callback that receives the option list: distinct, non-blank strings in the order they first
     * appeared.
     */
    public interface GetDataSourceDoneBlock{
        public void doneBlock(ArrayList<String> datasource);
    }

    /**
     * If a cached list exists, the block runs at once on the calling thread. Otherwise a
     * GetListDataSource request is sent and the block runs later from the success handler. On a
     * request or network error the exception is only logged, the block is never called and the
     * cache stays null, so the next call tries again.
     */
    public void getDataSourceWithFinishedBlock(GetDataSourceDoneBlock block){
        // Any non-null list counts as cached, including an empty one, so an empty result is never
        // fetched again.
        if (dataSourceArray != null){
            if (block != null){
                block.doneBlock(dataSourceArray);
            }
            return;
        }


        RequestParams params = new RequestParams();
        params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_GetListDataSource);
        // The request key is "FormId.FieldId". For example, FormId "F1" and FieldId "Amount" give
        // "F1.Amount". A null part is formatted as the text "null".
        String data = String.format("%s.%s", this.FormId, this.FieldId);
        params.put(JZNetContacts.KEY_Data, data);
        params.put(JZNetContacts.KEY_ConditionValue, "");
        // Caps the server reply at 1500 rows, with an empty filter and an empty query.
        params.put(JZNetContacts.KEY_Limit, 1500);
        params.put("query", "");
        JZInternetConnecter.requestWithBaseUrl(JZNetContacts.getBaseUrl(), params, new DisposeDataHandle(new DisposeDataListener() {
            @Override
            public void successBlock(Object responseObj, String url) {
                // The handle is expected to deliver a JZNetDataModel whose data is a list of maps,
                // one map per row.
                JZNetDataModel netDataModel = (JZNetDataModel) responseObj;


                ArrayList<String> arrayList = new ArrayList<>();
                // Flattens every value of every row map into one list. Each value is cast to
                // String, so a non-string value throws ClassCastException inside the handler.
                for (Map map: (ArrayList<Map>)netDataModel.getData()) {
                    Set set = map.entrySet();
                    Iterator iterator = set.iterator();
                    while (iterator.hasNext()){
                        Map.Entry entry = (Map.Entry)iterator.next();
                        String itemStr = (String)entry.getValue();

                        // Skips blank values and drops repeats by linear search. For example, rows
                        // {a:"X"}, {a:"X"}, {a:" "}, {a:"Y"} give ["X", "Y"].
                        if (itemStr.trim().length() > 0 && !arrayList.contains(itemStr)){
                            arrayList.add(itemStr);
                        }
                    }
                }
                // The cache is filled before the callback runs, so a callback that calls this
                // method again gets the cached list without a second request.
                dataSourceArray = arrayList;
                if (block != null){
                    block.doneBlock(dataSourceArray);
                }

            }

            @Override
            public void requestErrorBlock(Exception ex) {
                // Error paths neither fill the cache nor call the block, so callers waiting on the
                // block get no signal.
                JZLogUtils.e(ex);
            }

            @Override
            public void networkErrorBlock(Exception ex) {
                JZLogUtils.e(ex);
            }
        }));
    }

    public String getOperatorName() {
        return operatorName;
    }

    /**
     * The values are adjusted only when the new name differs from the stored one, or when none is
     * stored yet. Setting the same name again leaves the values alone. When the new name fails
     * checkNotNull, DefaultOperator is compared with the localized operator strings instead. The
     * branches test the new name and the field DefaultOperator, not the previous operator.
     */
    public void setOperatorName(String operatorName) {

        // 清空操作
        if (this.operatorName == null || !operatorName.equals(this.operatorName)){

            // Switching to a range moves the single value into startValue. Switching away moves
            // startValue back into destValue.
            if (DataType == 1){
                // 操作符为空时按默认操作符判断
                if (operatorName.equals("range") ||( !JZCommonUtil.checkNotNull(operatorName) && this.DefaultOperator.equals(JZLocalizedString.getInstanse().localizedString(com.prinonor.bpm.R.string.reportOperatorDataRange)))){

                    // 范围
                    if (JZCommonUtil.checkNotNull(this.destValue)){
                        // 赋值到头
                        this.startValue = this.destValue;
                    }

                    // destValue is cleared even when nothing was copied, so a range never keeps a
                    // single value.
                    this.destValue = null;
                }else {

                    // 非范围
                    if (JZCommonUtil.checkNotNull(this.startValue)){
                        // 赋值到尾 或开始
                        this.destValue = this.startValue;
                    }


                    // endValue is discarded, not carried over. For example, start "10" and end
                    // "20" become dest "10", with both ends null.
                    this.startValue = null;
                    this.endValue = null;
                }

            }
            else if (DataType == 2){
                // 操作符为空时按默认操作符判断
                if (operatorName.equals("range") ||( !JZCommonUtil.checkNotNull(operatorName) && this.DefaultOperator.equals(JZLocalizedString.getInstanse().localizedString(com.prinonor.bpm.R.string.reportOperatorTimeRange)))){
                    // A range here clears only destValue and keeps any existing startValue and
                    // endValue.
                    this.destValue = null;
                }else if (operatorName.equals("Last") || operatorName.equals("Latest") || (!JZCommonUtil.checkNotNull(operatorName) && (this.DefaultOperator.equals(JZLocalizedString.getInstanse().localizedString(com.prinonor.bpm.R.string.reportOperatorLast)) || this.DefaultOperator.equals(JZLocalizedString.getInstanse().localizedString(com.prinonor.bpm.R.string.reportOperatorLatest))))){
                    // Overwrites destValue with "7" joined to the localized days string, via
                    // int-plus-String concatenation. startValue and endValue are left as they
                    // were.
                    this.destValue = 7 + JZLocalizedString.getInstanse().localizedString(com.prinonor.bpm.R.string.days);
                }else {
                    // 一般类型清空 2维的
                    this.startValue = null;
                    // Any other operator keeps destValue and clears both range ends.
                    this.endValue = null;
                }
            }

            else if (this.isAddress()){
                // Reached only when DataType is neither 1 nor 2. For address fields, every
                // operator change clears destValue.
                this.destValue = null;
            }

            // The name is stored only after the values have been adjusted, and only when it
            // changed.
            this.operatorName = operatorName;
        }
    }

    /**
     * Separate from the operator field. setOperator never triggers the value adjustment above.
     */
    private String operatorName;


    public String getDestValue() {
        return destValue;
    }

    public void setDestValue(String destValue) {
        this.destValue = destValue;
    }
    
    /**
     * Value for single-value operators. For "Last"/"Latest" it holds the text set by
     * setOperatorName.
     */
    private String destValue;

    public String getStartValue() {
        return startValue;
    }

    public void setStartValue(String startValue) {
        this.startValue = startValue;
    }

    public String getEndValue() {
        return endValue;
    }

    public void setEndValue(String endValue) {
        this.endValue = endValue;
    }

    /**
     * The two ends of a range operator. setOperatorName fills startValue from destValue and clears
     * both as the operator changes.
     */
    private String startValue;
    private String endValue;

    // 布局相关
    private float height;

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public float getHeaderHeight() {
        return headerHeight;
    }

    public void setHeaderHeight(float headerHeight) {
        this.headerHeight = headerHeight;
    }

    private float headerHeight;


    /**
     * Defaults to true, and the dict constructor sets it to true again.
     */
    private boolean nullabel = true;
    public boolean isNullabel() {
        return nullabel;
    }

    public void setNullabel(boolean nullabel) {
        this.nullabel = nullabel;
    }

    // 数据源缓存，首次请求后保存
    private ArrayList dataSourceArray;


    public String getOperator() {
        return operator;
    }



    public void setOperator(String operator) {
        this.operator = operator;
    }


    /**
     * The Boolean overloads share the primitive field. Passing null to setNullabel(Boolean)
     * unboxes it and throws NullPointerException.
     */
    public Boolean getNullabel() {
        return nullabel;
    }

    public void setNullabel(Boolean nullabel) {
        this.nullabel = nullabel;
    }

    /**
     * Raw list shared with getDataSourceWithFinishedBlock. Setting a non-null list skips the
     * network fetch, and setting null makes the next call fetch again.
     */
    public ArrayList getDataSourceArray() {
        return dataSourceArray;
    }

    public void setDataSourceArray(ArrayList dataSourceArray) {
        this.dataSourceArray = dataSourceArray;
    }



    public JZReportQueryModel(){}
    /**
     * Runs the JZBaseModel dict constructor, then forces nullabel to true whatever the base
     * constructor did.
     */
    public JZReportQueryModel(Object dict)
    {
        super(dict);

        nullabel = true;
    }

    private  String Action;

    public  String getAction() {
        return Action;
    }


    public  void setAction(String Action) {
        this.Action = Action;
    }

    private  String Id;

    public  String getId() {
        return Id;
    }


    public  void setId(String Id) {
        this.Id = Id;
    }

    private  String ReportTplId;

    public  String getReportTplId() {
        return ReportTplId;
    }


    public  void setReportTplId(String ReportTplId) {
        this.ReportTplId = ReportTplId;
    }

    private Object OperatorList;

    public Object getOperatorList() {
        return OperatorList;
    }


    public void setOperatorList(Object OperatorList) {
        this.OperatorList = OperatorList;
    }

    private   String DefaultOperator;

    /**
     * When the field is null or empty, fills it lazily: "包含" for DataType 0, "等于" otherwise. The
     * value is written back, so later calls return it. setOperatorName reads the field directly,
     * so this fallback reaches it only after this getter has run.
     */
    public   String getDefaultOperator() {
        if (TextUtils.isEmpty(DefaultOperator)) {
            if (getDataType() == 0) {
                DefaultOperator = "包含";
            }else {
                DefaultOperator = "等于";
            }
        }
        return DefaultOperator;
    }


    public   void setDefaultOperator(String DefaultOperator) {
        this.DefaultOperator = DefaultOperator;
    }

    private   boolean IsPopular;

    public   boolean isIsPopular() {
        return IsPopular;
    }


    public   void setIsPopular(boolean IsPopular) {
        this.IsPopular = IsPopular;
    }

    private   int OrderIndex;

    public   int getOrderIndex() {
        return OrderIndex;
    }


    public   void setOrderIndex(int OrderIndex) {
        this.OrderIndex = OrderIndex;
    }

    private   boolean ShowOperator;

    public   boolean isShowOperator() {
        return ShowOperator;
    }


    public   void setShowOperator(boolean ShowOperator) {
        this.ShowOperator = ShowOperator;
    }

    private   String FieldMap;

    public   String getFieldMap() {
        return FieldMap;
    }


    public   void setFieldMap(String FieldMap) {
        this.FieldMap = FieldMap;
    }

    private   Object DatetimeQueryField;

    public   Object getDatetimeQueryField() {
        return DatetimeQueryField;
    }


    public   void setDatetimeQueryField(Object DatetimeQueryField) {
        this.DatetimeQueryField = DatetimeQueryField;
    }

    /**
     * Chooses the branch in setOperatorName (1, 2 or other) and the fallback in getDefaultOperator
     * (0 or other).
     */
    private   int DataType;

    public   int getDataType() {
        return DataType;
    }


    public   void setDataType(int DataType) {
        this.DataType = DataType;
    }

    private   Object NumType;

    public   Object getNumType() {
        return NumType;
    }


    public   void setNumType(Object NumType) {
        this.NumType = NumType;
    }

    private   Object TailDigits;

    public   Object getTailDigits() {
        return TailDigits;
    }


    public   void setTailDigits(Object TailDigits) {
        this.TailDigits = TailDigits;
    }

    private   Object Unit;

    public   Object getUnit() {
        return Unit;
    }


    public   void setUnit(Object Unit) {
        this.Unit = Unit;
    }

    private   String Header;

    public   String getHeader() {
        return Header;
    }


    public   void setHeader(String Header) {
        this.Header = Header;
    }

    private   Object Summary;

    public   Object getSummary() {
        return Summary;
    }


    public   void setSummary(Object Summary) {
        this.Summary = Summary;
    }

    private   Object TimeZone;

    public   Object getTimeZone() {
        return TimeZone;
    }


    public   void setTimeZone(Object TimeZone) {
        this.TimeZone = TimeZone;
    }

    private   boolean IsDate;

    public   boolean isIsDate() {
        return IsDate;
    }


    public   void setIsDate(boolean IsDate) {
        this.IsDate = IsDate;
    }

    private   boolean IsAddress;
    public   boolean isIsAddress() {
        return IsAddress;
    }
    public   void setIsAddress(boolean IsAddress) {
        this.IsAddress = IsAddress;
    }

    private   Object Level;

    public   Object getLevel() {
        return Level;
    }


    public   void setLevel(Object Level) {
        this.Level = Level;
    }

    /**
     * Joined with FormId as the Data key of the option-list request.
     */
    private   String FieldId;

    public   String getFieldId() {
        return FieldId;
    }


    public   void setFieldId(String FieldId) {
        this.FieldId = FieldId;
    }

    private   String FormId;

    public   String getFormId() {
        return FormId;
    }


    public   void setFormId(String FormId) {
        this.FormId = FormId;
    }

    private   String EntityPropertyName;

    public   String getEntityPropertyName() {
        return EntityPropertyName;
    }


    private   String QRCodeKey;

    public   String getQRCodeKey() {
        return QRCodeKey;
    }


    private   boolean IsDefaultTimeCondition;

    public   boolean isIsDefaultTimeCondition() {
        return IsDefaultTimeCondition;
    }


    public   void setIsDefaultTimeCondition(boolean IsDefaultTimeCondition) {
        this.IsDefaultTimeCondition = IsDefaultTimeCondition;
    }


    private   Object WFTplId;

    public   Object getWFTplId() {
        return WFTplId;
    }


    public   void setWFTplId(Object WFTplId) {
        this.WFTplId = WFTplId;
    }

    private   Object WFNodeId;

    public   Object getWFNodeId() {
        return WFNodeId;
    }


    public   void setWFNodeId(Object WFNodeId) {
        this.WFNodeId = WFNodeId;
    }

    private   Object IsOperator;

    public   Object getIsOperator() {
        return IsOperator;
    }


    public   void setIsOperator(Object IsOperator) {
        this.IsOperator = IsOperator;
    }

    private   Object IsOperateTime;

    public   Object getIsOperateTime() {
        return IsOperateTime;
    }


    public   void setIsOperateTime(Object IsOperateTime) {
        this.IsOperateTime = IsOperateTime;
    }

    private   Object DefaultValue;

    public   Object getDefaultValue() {
        return DefaultValue;
    }


    public   void setDefaultValue(Object DefaultValue) {
        this.DefaultValue = DefaultValue;
    }

    private   boolean IsLock;

    public   boolean isIsLock() {
        return IsLock;
    }


    public   void setIsLock(boolean IsLock) {
        this.IsLock = IsLock;
    }

    private   String InternationalHeader;

    public   String getInternationalHeader() {
        return InternationalHeader;
    }


    public   void setInternationalHeader(String InternationalHeader) {
        this.InternationalHeader = InternationalHeader;
    }


    /**
     * Boxed, so "not set" (null) can be told apart from false.
     */
    private   Boolean IsQueryHidden;

    // 未设置时视为不隐藏
    public   Boolean getIsQueryHidden() {
        // An unset value reads as not hidden. For example, null returns false, and TRUE returns
        // true.
        if (IsQueryHidden != null)
            return IsQueryHidden;

        return false;
    }


    private   boolean C;

    public   boolean isC() {
        return C;
    }


    public   void setC(boolean C) {
        this.C = C;
    }

    private   boolean R;

    public   boolean isR() {
        return R;
    }


    public   void setR(boolean R) {
        this.R = R;
    }

    private   boolean LU;

    public   boolean isLU() {
        return LU;
    }


    public   void setLU(boolean LU) {
        this.LU = LU;
    }

    private   boolean U;

    public   boolean isU() {
        return U;
    }


    public   void setU(boolean U) {
        this.U = U;
    }

    private   boolean D;

    public   boolean isD() {
        return D;
    }


    public   void setD(boolean D) {
        this.D = D;
    }

    private   boolean IgnoreDefault;

    public   boolean isIgnoreDefault() {
        return IgnoreDefault;
    }


    public   void setIgnoreDefault(boolean IgnoreDefault) {
        this.IgnoreDefault = IgnoreDefault;
    }

    private   boolean SU;

    public   boolean isSU() {
        return SU;
    }


    public   void setSU(boolean SU) {
        this.SU = SU;
    }


    private   boolean Control;

    public   boolean isControl() {
        return Control;
    }


    public   void setControl(boolean Control) {
        this.Control = Control;
    }

    private   boolean Veto;

    public   boolean isVeto() {
        return Veto;
    }


    public   void setVeto(boolean Veto) {
        this.Veto = Veto;
    }

    private   boolean Export;

    public   boolean isExport() {
        return Export;
    }


    public   void setExport(boolean Export) {
        this.Export = Export;
    }


    /**
     * Same field as isIsPopular/setIsPopular, and either pair can be used.
     */
    public  boolean isPopular() {
        return IsPopular;
    }


    public  void setPopular(boolean popular) {
        IsPopular = popular;
    }

    /**
     * Plain stored value with no side effects, independent of operatorName.
     */
    private   String operator;
    /**
     * Same field as isIsDate/setIsDate.
     */
    public  boolean isDate() {
        return IsDate;
    }


    public  void setDate(boolean date) {
        IsDate = date;
    }

    /**
     * Read by setOperatorName to clear destValue for address fields. Shares its field with
     * isIsAddress.
     */
    public  boolean isAddress() {
        return IsAddress;
    }
    public  void setAddress(boolean address) {
        IsAddress = address;
    }

    /**
     * Same field as isIsDefaultTimeCondition/setIsDefaultTimeCondition.
     */
    public  boolean isDefaultTimeCondition() {
        return IsDefaultTimeCondition;
    }


    public  void setDefaultTimeCondition(boolean defaultTimeCondition) {
        IsDefaultTimeCondition = defaultTimeCondition;
    }

    /**
     * Same field as isIsLock/setIsLock.
     */
    public  boolean isLock() {
        return IsLock;
    }


    public  void setLock(boolean lock) {
        IsLock = lock;
    }

}
