package com.prinonor.bpm.functionNavigation.form.dataModels;
import android.os.Parcelable;
import android.text.TextUtils;
import com.prinonor.bpm.BaseApplication;
import com.prinonor.bpm.common.dataModels.JZNotification;
import com.prinonor.bpm.common.service.JZDataService;
import com.prinonor.bpm.start.dataModels.JZNetDataModel;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZInternetConnecter;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZNetContacts;
import com.prinonor.bpm.utils.RegexUtils;
import com.prinonor.bpm.utils.algorithm.expressionEvaluator.ExpressionEvaluator;
import com.prinonor.bpm.utils.control.ToastControl;
import com.prinonor.bpm.utils.okhttp.listener.DisposeDataHandle;
import com.prinonor.bpm.utils.okhttp.listener.DisposeDataListener;
import com.prinonor.bpm.utils.okhttp.response.RequestParams;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class JZFormFieldCellModel extends JZBaseModel implements Parcelable,Cloneable {
    private String GroupName;
    private int ControlTypes;
    private String PassiveAppearanceRule;
    private String PassiveAppearanceMode;
    private int PassiveValueType;
    private String PassiveValueRule;
    private int DataType;
    private	String	alertString;
    private	String	regexString;
    private int DataSourceType;

    private	String	PassiveAppearanceController;
    private String TimeZone;
    private boolean Hidden;

    private Object DefaultValue;
    private Object Value;
    private Object RealDataSource;

    // 主要用于子表
    private AtomicInteger totalSubFormLines;
    private int lineNumber;

    private ConcurrentHashMap<String,JZFormFieldCellModel> FormDicWithFieldId;
    private HashMap<String,Object> ControlNameHash;
    private HashMap<String,JZFormFieldCellModel> sameLineFieldsDic;

    private boolean isHaveSetValue;

    private boolean myU;
    private boolean myR;
    private boolean errorValue;

    private HashMap<String,Object>  subEntityFormDic;

    /**
     * Applies the default value and then any passive value. Any exception is logged and swallowed.
     * isHaveSetValue is set first, even if later steps fail.
     */
    public void autoFillDefaultValue()
    {
        try
        {
            checkAutoFillTitle();

            isHaveSetValue = true;
            // Control type 6 never takes a default.
            if(ControlTypes!=6&&(JZCommonUtil.checkNotNull(DefaultValue)))
            {
                if(ControlTypes ==10)
                {
                    // Newlines are stripped before parsing. The default must be a JSON array of
                    // rows, and each row is an array of cells in template field order.
                    String str = DefaultValue.toString().replaceAll("\n","");
                    if(JZCommonUtil.checkNotNull(str))
                    {
                        List<List<Object>> subFormDicArray=JZCommonUtil.getGson().fromJson(str,List.class);

                        //防止默认值中设置空数组
                        if(subFormDicArray.size() == 0)
                        {
                            DefaultValue = null;
                        }

                        // RealDataSource and the line counter are reset before any row is built.
                        // Rows are added later, one per onNext. Right after this method returns,
                        // the count is how many rows have finished, not how many were queued.
                        RealDataSource = new ArrayList<>();
                        setTotalSubFormLines(0);
                        for(int i = 0; i < subFormDicArray.size() ; i++)
                        {
                            List<Object> subForm = subFormDicArray.get(i);
                            JZFormTemplateModel subFormTemplate = (JZFormTemplateModel) subEntityFormDic.get("subFormTemplate");

                            HashMap<String , String> subFormValueMap = new HashMap<>();

                            // Each row gets a fresh random Id, its position as OrderIndex (the
                            // second row gets "1"), and Action "create".
                            subFormValueMap.put("Id",UUID.randomUUID() + "");
                            subFormValueMap.put("OrderIndex",i + "");
                            subFormValueMap.put("Action","create");
                            for(int j = 0 ; j < subForm.size(); j++)
                            {
                                if(j == subFormTemplate.getFields().size())
                                {
                                    // 超出模板字段数的那一列，跳过

                                }
                                else {
                                    String fieldUUID = ((AbstractMap) subFormTemplate.getFields().get(j)).get("Id").toString();
                                    // Cells are stored as strings under the template field's Id,
                                    // so a null cell becomes the text "null".
                                    subFormValueMap.put(fieldUUID, subForm.get(j)+ "");
                                }
                            }
                            // Rows accumulate in Value as a list. If Value already holds something
                            // that is not a List, the row maps are not recorded in Value.
                            if(Value == null)
                            {
                                List<Object> dataSource = new ArrayList<>();
                                dataSource.add(subFormValueMap);

                                Value = dataSource;
                            }
                            else if(Value instanceof List)
                            {

                                List<Object> valueObject =(List<Object>) Value;
                                valueObject.add(subFormValueMap);
                            }
                            JZSubFormCellModel cellModel = new JZSubFormCellModel();
                            Observable<JZSubFormCellModel> obs = cellModel.initAndFillDataV3(subFormValueMap , null ,  this, true , false , getMessageUUID());
                            // Each row is delivered on its own new thread. The order of
                            // RealDataSource therefore follows arrival, which need not match
                            // OrderIndex.
                            obs.observeOn(Schedulers.newThread()).subscribe(new Subscriber<JZSubFormCellModel>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    JZLogUtils.e((Exception) e);
                                }

                                @Override
                                public void onNext(JZSubFormCellModel jzSubDataCellModel) {
                                    totalSubFormLines.getAndIncrement();
                                    ((ArrayList)RealDataSource).add(jzSubDataCellModel);
                                }
                            });
                        }
                    }
                }
                else {
                    // Every other control type takes the default as a string.
                    setValue(DefaultValue.toString());
                }
            }

            // This runs after the default, so a passive value set here replaces any default value
            // that was applied.
            if(JZCommonUtil.checkNotNull(PassiveValueType))
            {
                int passiveValueTypes = PassiveValueType;
                if(passiveValueTypes == 4)
                    setValue(JZNetContacts.getCurrentUser().getUserRealName());
                else if(passiveValueTypes == 5)
                    setValue(JZNetContacts.getCurrentUser().getOuName());
                else if(passiveValueTypes == 6)
                    setValue(JZNetContacts.getCurrentUser().getCurrentPositionName());

                else if(passiveValueTypes == 7)
                    setValue(String.format("%s-%s",JZNetContacts.getCurrentUser().getOuName(),JZNetContacts.getCurrentUser().getCurrentPositionName()));

                else if(passiveValueTypes == 8)
                    setValue(JZNetContacts.getCurrentUser().getRankName());
                else if((passiveValueTypes>8)&&(passiveValueTypes<13)||(passiveValueTypes>15)&&(passiveValueTypes<21)||(passiveValueTypes==23))
                {
                    JZDataService.getServerTimeWithFinishedBlock(new JZDataService.DataServiceGetDoneBlock() {
                        @Override
                        public void doneBlock(Object array, boolean success, JZDataService.GetDoneBlockExecutedBlock executedBlock) {
                            Date serverDate=(Date) array;
                            Calendar cal = Calendar.getInstance();
                            // The calendar is pinned to GMT+08:00, but each SimpleDateFormat here
                            // uses the device's default zone. Cases 10 and 17 read fields from the
                            // calendar, so they follow GMT+08:00. Cases 9, 12, 19 and 23 format
                            // serverDate directly. Cases 11, 18 and 20 format cal.getTime(). All
                            // of those seven follow the device zone.
                            cal.setTimeZone(java.util.TimeZone.getTimeZone("GMT+08:00"));
                            cal.setTime(serverDate);
                            switch(passiveValueTypes)
                            {
                                case 9:
                                {
                                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

                                    String year = format.format(serverDate);
                                    setValue(year);
                                }
                                break;
                                case 10:
                                {
                                    String year = cal.get(Calendar.YEAR)+"";
                                    setValue(year);
                                }
                                break;
                                case 11:
                                {
                                    SimpleDateFormat format = new SimpleDateFormat("MM");
                                    String month = format.format(cal.getTime());
                                    setValue(month);
                                }
                                break;
                                case 12:
                                {
                                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
                                    String date = format.format(serverDate);
                                    setValue(date);
                                }
                                break;
                                case 16:
                                {
                                    // Subtracting a day crosses month and year boundaries, so the
                                    // first of a month gives the last day of the previous month.
                                    cal.add(Calendar.DATE,-1);
                                    Date date=cal.getTime();
                                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                                    String beforeDate = format.format(date);
                                    setValue(beforeDate);
                                }
                                break;
                                case 17:
                                {
                                    cal.roll(Calendar.YEAR,-1);
                                    String year = cal.get(Calendar.YEAR)+"";
                                    setValue(year);
                                }
                                break;
                                case 18:
                                {
                                    // roll changes only the month field and wraps within the year,
                                    // so January gives "12". Only the month is shown.
                                    cal.roll(Calendar.MONTH,-1);
                                    SimpleDateFormat format = new SimpleDateFormat("MM");
                                    String month = format.format(cal.getTime());
                                    setValue(month);
                                }
                                break;
                                case 19:
                                {
                                    SimpleDateFormat format = new SimpleDateFormat("HH");
                                    String hour = format.format(serverDate);
                                    setValue(hour);
                                }
                                break;
                                case 20:
                                {
                                    // roll wraps within the day, so hour 00 gives "23". Only the
                                    // hour is shown.
                                    cal.roll(Calendar.HOUR_OF_DAY,-1);
                                    SimpleDateFormat format = new SimpleDateFormat("HH");
                                    String hour = format.format(cal.getTime());
                                    setValue(hour);
                                }
                                break;
                                case 23:
                                {
                                    // The pattern has two spaces between the date and the time,
                                    // and the output keeps both.
                                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
                                    String  dateTime=format.format(serverDate);
                                    setValue(dateTime);
                                }
                                break;
                                default:break;
                            }
                        }
                    });
                }
                else if (passiveValueTypes == 22)
                {
                    RequestParams params = new RequestParams();
                    params.put(JZNetContacts.KEY_Action,JZNetContacts.ACTION_GetCurrentUserPropertyByEigenValue);
                    params.put(JZNetContacts.KEY_EigenValue,PassiveValueRule);
                    JZInternetConnecter.requestWithBaseUrl(JZNetContacts.getBaseUrl(), params, new DisposeDataHandle(new DisposeDataListener() {
                        @Override
                        public void successBlock(Object responseObj, String responseString) {
                            JZNetDataModel model = (JZNetDataModel) responseObj;
                            // If the call does not succeed, the "data" entry is read from the raw
                            // response. On request or network errors only a log entry is made, and
                            // Value keeps its previous content.
                            if(model.isSuccess()){
                                setValue(model.getData());
                            }
                            else
                            {
                                Map<String, Object> dictionary = JZCommonUtil.jsonWithData(responseString.getBytes());
                                setValue(dictionary.get("data"));
                            }
                        }

                        @Override
                        public void requestErrorBlock(Exception error) {
                            JZLogUtils.e(error);
                        }

                        @Override
                        public void networkErrorBlock(Exception error) {
                            JZLogUtils.e(error);
                        }
                    }));
                }
            }
        }
        catch (Exception e)
        {
            JZLogUtils.e(getSimpleName() , e);
        }
    }

    /**
     * 检测非法值
     * @param showToast
     */
    public void checkNotLegalValue(boolean showToast) {
        // Validation applies only when regexString is longer than 2 characters, DataType is not 1,
        // and the control type is 0 or 3. "ChineseIdCard" is a keyword for the identity-card
        // check, not a pattern.
        if((regexString != null)&&(regexString.length()>2) && DataType != 1)
        {
            if((ControlTypes == 0)||(ControlTypes == 3))
            {
                if (JZCommonUtil.checkNotNull(Value)) {
                    boolean right = true;
                    String regex = regexString;
                    if (!regex.equals("ChineseIdCard")) {
                        // A value that contains the pattern text itself is rejected without
                        // running the regex.
                        if (Value.toString().contains(regexString)) {
                            right = false;
                        } else {
                            Pattern pattern = Pattern.compile(regexString);
                            Matcher matcher = pattern.matcher(Value.toString());
                            // matches() requires the whole value to fit the pattern, not just a
                            // part of it.
                            right = matcher.matches();
                        }
                    } else {
                        right = JZCommonUtil.checkValidateIdentityCard(Value.toString());
                    }

                    // On success, a refresh is posted only when an ID-card error clears. A regex
                    // error clears silently.
                    if (right) {
                        if (errorValue && regex.equals("ChineseIdCard")) {
                            // 身份证校验通过时刷新界面
                            errorValue = false;
                            EventBus.getDefault().post(new JZNotification("NotifyDataSetChanged" , null , getMessageUUID()));
                        } else {
                            errorValue = false;
                        }
                    } else {
                        if (showToast) {
                            ToastControl.showToast(BaseApplication.getContextObject() , alertString);
                        }
                        // The refresh is posted only when the field first becomes invalid.
                        // Repeated failures only show the toast.
                        if(!errorValue){
                            errorValue = true;
                            EventBus.getDefault().post(new JZNotification("NotifyDataSetChanged" , null , getMessageUUID()));
                        }
                    }
                } else {
                    // An empty value always clears a previous error and refreshes the list.
                    if (errorValue) {
                        errorValue = false;
                        EventBus.getDefault().post(new JZNotification("NotifyDataSetChanged" , null , getMessageUUID()));
                    }
                }
            }
        }
    }
    /**
     * 检测值是否合法
     * @param newString
     * @return
     */
    public boolean isValidateValue(String newString)
    {

        // Same conditions as checkNotLegalValue. The result is true whenever they are not met or
        // newString is empty. This method never changes errorValue or shows a toast.
        if((regexString != null)&&(regexString.length()>2)&&(DataType != 1))
        {
            if(ControlTypes ==0||ControlTypes ==3)
            {
                if (JZCommonUtil.checkNotNull(newString)) {
                    boolean isValid = true;
                    switch (regexString)
                    {
                        case "ChineseIdCard":
                            isValid = JZCommonUtil.checkValidateIdentityCard(newString);
                            break;
                        default:
                            if(newString.toString().contains(regexString))
                            {
                                isValid = false;
                            }
                            else {
                                Pattern pattern = Pattern.compile(regexString);
                                Matcher matcher = pattern.matcher(newString);
                                isValid = matcher.matches();
                            }
                            break;
                    }
                    return isValid;
                }
            }
        }
        return true;
    }

    /**
     * 封装数据源(fieldList - {"id",,"text"...} )
     * @param fieldList
     * @return
     */
    public ArrayList<Map> packageRealDataSourceWithDataSource(ArrayList<Map> fieldList)
    {
        // An empty input list yields null, not an empty list.
        if(fieldList.size()>0) {
            ArrayList<Map> fields = new ArrayList<Map>();
            for (Map field : fieldList) {
                Map<String, Object> newFiled = new HashMap<String, Object>(field);
                String text;
                // The label key depends on DataSourceType: WareHouseName for 5, Header for 72 and
                // 73, Name otherwise. Each map must carry that key, or toString throws. The label
                // moves to "text" in a copied map, so the input maps keep their keys.
                if(DataSourceType == 5)
                {
                    text=newFiled.get("WareHouseName").toString();
                    newFiled.remove("WareHouseName");
                }
                else if(DataSourceType == 72 || DataSourceType == 73) {
                    text=newFiled.get("Header").toString();
                    newFiled.remove("Header");
                }
                else
                {
                    text=newFiled.get("Name").toString();
                    newFiled.remove("Name");
                }
                // Entries with an empty label are dropped from the result.
                if(text.length() == 0)
                {
                    continue;
                }
                else
                {
                    newFiled.put("text",text);
                    fields.add(newFiled);
                }
            }
            return fields;
        }
        else
            return null;
    }

    /**
     * 表达式判断被动外观规则是否成立 表达结果（true/false）
     * @return
     */
    public boolean passiveAppearance()
    {
        // Evaluates PassiveAppearanceRule against the current field values. Any failure yields
        // false.
        try
        {

            boolean result = false;
            // Fields in the same sub-form row take precedence over form-wide fields with the same
            // id.
            JZFormFieldCellModel countFieldModel = sameLineFieldsDic.get(PassiveAppearanceController);
            if(countFieldModel == null && PassiveAppearanceController != null)
            {
                countFieldModel = FormDicWithFieldId.get(PassiveAppearanceController);
            }
            String controllerValue = null;
            if(countFieldModel == null || countFieldModel.getValue() == null)
            {
                // A missing controller field, or one with a null value, is substituted as the
                // literal text null.
                controllerValue = "null";
            }
            else
            {
                controllerValue = countFieldModel.getValue().toString();
            }

            String rule = decodeFormulation(PassiveAppearanceRule);

            List<String> ruleMatches = RegexUtils.getMatches("(\\[(.*?)\\])|(\\{(.*?)\\})" , rule);

            if(ruleMatches.size() > 0)
            {
                for (String field : ruleMatches) {
                    String text = field;
                    text = text.replace("#","");
                    String ruleFieldId = text.substring(1 , text.length() - 1);
                    // The text inside the brackets is used as a field id only when it has the
                    // lowercase UUID shape. Otherwise it is treated as a control name and mapped
                    // through ControlNameHash. An unknown name leaves replaceString empty, so the
                    // placeholder is removed rather than replaced with null.
                    boolean isValid = RegexUtils.isMatch("[0-9a-z]{8}-[0-9a-z]{4}-[0-9a-z]{4}-[0-9a-z]{4}-[0-9a-z]{12}", ruleFieldId);
                    if(!isValid)
                    {
                        Object obj = ControlNameHash.get(ruleFieldId);
                        if(obj != null)
                        {
                            ruleFieldId = "" + obj;
                        }
                        else
                        {
                            ruleFieldId = null;
                        }
                    }

                    String replaceString = "";

                    if(!TextUtils.isEmpty(ruleFieldId)) {
                        JZFormFieldCellModel fieldCellModel = sameLineFieldsDic.get(ruleFieldId);
                        if(fieldCellModel == null)
                        {
                            fieldCellModel = FormDicWithFieldId.get(ruleFieldId);
                        }

                        if(fieldCellModel != null)
                        {
                            String fieldValue = null;
                            if(fieldCellModel.getValue() != null)
                            {
                                fieldValue = fieldCellModel.getValue() + "";
                            }
                            // Values of DataType 1 are inserted bare. All others are quoted after
                            // encoding, so string comparisons in the rule see a quoted literal.
                            if(fieldCellModel.getDataType() == 1)
                            {
                                replaceString = String.format("%s" , fieldValue);
                            }
                            else
                            {
                                replaceString = String.format("\"%s\"" , JZCommonUtil.encodeFieldValueWithValue(fieldValue));
                            }
                        }
                        else
                        {
                            replaceString = "";
                        }
                        if(TextUtils.isEmpty(replaceString)) {
                            replaceString = "null";
                        }
                    }

                    rule = rule.replace(field , replaceString);
                }
            }
            else
            {
                if(rule.contains("?"))
                {
                    // countFieldModel can be null on this path. The resulting exception is caught
                    // below, and the rule counts as false.
                    if(countFieldModel.getDataType() == 1)
                    {
                        // In replaceAll the replacement text treats '$' and '\' as special, so a
                        // controller value containing them is not inserted verbatim.
                        rule = rule.replaceAll("\\?", controllerValue);
                    }
                    else {

                        rule = rule.replaceAll("\\?", String.format("\"%s\"", JZCommonUtil.encodeFieldValueWithValue(controllerValue)));
                    }
                }
                else if(countFieldModel.getDataType() == 1)
                {
                    // With neither placeholders nor '?', the value is prefixed to the rule. For
                    // example, value 5 and rule ">3" evaluate as "5>3".
                    rule = String.format("%s%s" , controllerValue , rule);
                }
                else
                {
                    rule = String.format("\"%s\"%s" , JZCommonUtil.encodeFieldValueWithValue(controllerValue) , rule);
                }
            }

            // The rule keywords 并且 (and), 或者 (or) and 否则 (otherwise) are rewritten to the
            // evaluator's &&, || and else.
            rule = rule.replace("并且","&&");
            rule = rule.replace("或者","||");
            rule = rule.replace("否则","else");
            rule = rule.replace("/'","\"");
            rule = rule.replace("[\n\r]","");

            // The result counts as true only for Boolean true, the exact string "true", or a
            // BigDecimal whose int part is 1, so 1.7 truncates to 1 and is true. Everything else,
            // including null, is false.
            Object resultObj = ExpressionEvaluator.Eval(rule);
            if(resultObj == null)
            {
                result = false;
            }
            else if(resultObj instanceof Boolean)
            {
                result = (boolean) resultObj;
            }
            else if(resultObj instanceof String)
            {
                String resultStr = (String) resultObj;
                if(resultStr.equals("true")) {
                    result = true;
                }
                else {
                    result = false;
                }
            }
            else if(resultObj instanceof BigDecimal)
            {
                result = ((BigDecimal)resultObj).intValue() ==1? true:false;
            }
            return result;

        }
        catch (Exception e)
        {
            JZLogUtils.e(getClass().getSimpleName() , e);
            return false;
        }


    }

    /**
     * 字段外观设置
     */
    public void checkAppearance()
    {
        boolean hidden = false;
        // A field that cannot be read is hidden, and no appearance rule is consulted.
        boolean re = !myR;
        boolean ue = myU;
        //不可读直接结束
        if(re){hidden = true;}
        else
        {
            if(JZCommonUtil.checkNotNull(PassiveAppearanceMode))
            {
                // A rule that contains a call such as name(...) is not evaluated locally. This
                // method returns early, so neither setHidden nor setEnable runs for this field on
                // that path.
                if(!TextUtils.isEmpty(getPassiveAppearanceRule())) {
                    String pattern = "\\w+\\([^\\(\\)]*\\)+?";
                    Pattern p = Pattern.compile(pattern);
                    Matcher m = p.matcher(getPassiveAppearanceRule());
                    boolean isSuccess = m.find();
                    if(isSuccess) {
                        remoteCheckAppearance();
                        return;
                    }
                }
                // The mode is stored as text and parsed as a double, then truncated, so "2.0"
                // selects case 2. Non-numeric text throws here.
                int passiveAppearanceMode = (int)Double.valueOf(PassiveAppearanceMode).doubleValue();
                switch(passiveAppearanceMode)
                {
                    case 0:
                        hidden = false;
                        break;
                    case 1:
                        // Mode 1 only narrows editability. A false rule makes the field read-only
                        // but leaves it visible.
                        ue = ue&passiveAppearance();
                        break;
                    case 2:
                        hidden = hidden||(!passiveAppearance());

                        if((Hidden != hidden) && (lineNumber == 0)){
                            if(sameLineFieldsDic != null && sameLineFieldsDic.size() > 0)
                            {
                                // 由于子表存在多行情况,需要同步刷新同一组的其它子表字段
                                JZFormFieldCellModel groupField = FormDicWithFieldId.get(ControlNameHash.get(GroupName));
                                int hiddenCount = groupField.getTotalSubFormLines();
                                // At most the first 20 sub-form rows have their visible-line count
                                // adjusted. With 35 rows, rows 20 to 34 keep their count.
                                if(hiddenCount > 20)
                                {
                                    hiddenCount = 20;
                                }
                                else
                                {
                                    hiddenCount = groupField.getTotalSubFormLines();
                                }

                                if(hiddenCount > 0)
                                {
                                    if(hidden){
                                        for(int i = 0 ; i < hiddenCount; i++)
                                        {
                                            JZSubFormCellModel subFormCellModel = (JZSubFormCellModel) ((ArrayList)groupField.getRealDataSource()).get(i);
                                            subFormCellModel.setVisibleLineNum(subFormCellModel.getVisibleLineNum() -1);
                                        }
                                    }
                                    else
                                    {
                                        for(int i = 0 ; i < hiddenCount; i++)
                                        {
                                            JZSubFormCellModel subFormCellModel = (JZSubFormCellModel) ((ArrayList)groupField.getRealDataSource()).get(i);
                                            subFormCellModel.setVisibleLineNum(subFormCellModel.getVisibleLineNum() + 1);
                                        }
                                    }
                                }
                            }
                        }
                        break;

                    case 3:
                        // Mode 3 hides the whole group by GroupName when the rule is false, and it
                        // also hides this field.
                        boolean isHidden = passiveAppearance();
                        HashMap dataDictionary = new HashMap();
                        dataDictionary.put("GroupName", GroupName);
                        dataDictionary.put("isHidden", !isHidden);
                        EventBus.getDefault().post(new JZNotification("HideFieldGroup", dataDictionary, getMessageUUID()));
                        hidden = hidden || !isHidden;
                        break;
                    case 5:
                        ue = false;
                        break;
                    case 4:
                        hidden = true;
                        break;
                    default:break;
                }
            }
        }

        setHidden(hidden);

        if(JZCommonUtil.checkNotNull(PassiveValueType))
        {
            // Passive value types 2, 3 and 14 always disable input. Type 13 disables it only when
            // DataType is 1.
            if((PassiveValueType == 2)||(PassiveValueType == 3)||(PassiveValueType == 13)||(PassiveValueType == 14))
            {
                if(PassiveValueType == 13)
                {
                    if(getDataType() == 1)
                        setEnable(false);
                    else
                        setEnable(true);
                }
                else {
                    setEnable(false);
                }
            }
            else
                setEnable(ue);
        }
        else {
            setEnable(ue);
        }
    }

    /**
     * This builds the rule the same way passiveAppearance does, with two differences. '?' and the
     * prefix use this field's own value and DataType, and a null value becomes an empty string
     * instead of null. The substituted rule is posted for evaluation rather than evaluated here.
     */
    private void remoteCheckAppearance()
    {
        String controllerValue = null;
        if (getValue() == null) {
            controllerValue = "";
        } else {
            controllerValue = getValue().toString();
        }

        String rule = decodeFormulation(PassiveAppearanceRule);

        List<String> ruleMatches = RegexUtils.getMatches("(\\[(.*?)\\])|(\\{(.*?)\\})" , rule);

        if(ruleMatches.size() > 0)
        {
            for (String field : ruleMatches) {
                String text = field;
                text = text.replace("#" , "");
                String ruleFieldId = text.substring(1 , text.length() - 1);
                boolean isValid = RegexUtils.isMatch("[0-9a-z]{8}-[0-9a-z]{4}-[0-9a-z]{4}-[0-9a-z]{4}-[0-9a-z]{12}", ruleFieldId);
                if(!isValid)
                {
                    Object obj = ControlNameHash.get(ruleFieldId);
                    if(obj != null)
                    {
                        ruleFieldId = "" + obj;
                    }
                    else
                    {
                        ruleFieldId = null;
                    }
                }

                String replaceString = "";

                if(!TextUtils.isEmpty(ruleFieldId)) {
                    JZFormFieldCellModel fieldCellModel = sameLineFieldsDic.get(ruleFieldId);
                    if(fieldCellModel == null)
                    {
                        fieldCellModel = FormDicWithFieldId.get(ruleFieldId);
                    }

                    if(fieldCellModel != null)
                    {
                        String fieldValue = null;
                        if(fieldCellModel.getValue() != null)
                        {
                            fieldValue = fieldCellModel.getValue() + "";
                        }
                        if(fieldCellModel.getDataType() == 1)
                        {
                            replaceString = String.format("%s" , fieldValue);
                        }
                        else
                        {
                            replaceString = String.format("\"%s\"" , JZCommonUtil.encodeFieldValueWithValue(fieldValue));
                        }
                    }
                    else
                    {
                        replaceString = "";
                    }
                    if(TextUtils.isEmpty(replaceString)) {
                        replaceString = "null";
                    }
                }

                rule = rule.replace(field , replaceString);
            }
        }
        else
        {
            if(rule.contains("?"))
            {
                if(getDataType() == 1)
                {
                    rule = rule.replaceAll("\\?", controllerValue);
                }
                else {

                    rule = rule.replaceAll("\\?", String.format("\"%s\"", JZCommonUtil.encodeFieldValueWithValue(controllerValue)));
                }
            }
            else if(getDataType() == 1)
            {
                rule = String.format("%s%s" , controllerValue , rule);
            }
            else
            {
                rule = String.format("\"%s\"%s" , JZCommonUtil.encodeFieldValueWithValue(controllerValue) , rule);
            }
        }

        rule = rule.replace("并且","&&");
        rule = rule.replace("或者","||");
        rule = rule.replace("否则","else");
        rule = rule.replace("/'","\"");
        rule = rule.replace("[\n\r]","");

        HashMap<String , Object> filedDic = new HashMap<>();
        // Listeners read the keys "filedId", "subFormId" and "rule" exactly as spelled.
        filedDic.put("filedId" , getId());
        // subFormId is added only when this field belongs to a sub-form row.
        JZSubFormCellModel subFormCellModel = getJzSubFormCellModel();
        if(subFormCellModel != null)
        {
            filedDic.put("subFormId" , subFormCellModel.getId());
        }

        filedDic.put("rule" , rule);

        EventBus.getDefault().post(new JZNotification("NotifyAppearanceChanged" , filedDic , getMessageUUID()));
    }
}
