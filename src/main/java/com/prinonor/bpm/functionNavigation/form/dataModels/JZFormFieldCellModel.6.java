package com.prinonor.bpm.functionNavigation.form.dataModels;
import android.os.Parcelable;
import android.text.TextUtils;
import com.prinonor.bpm.common.dataModels.JZNotification;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.RegexUtils;
import com.prinonor.bpm.utils.algorithm.expressionEvaluator.ExpressionEvaluator;
import com.prinonor.bpm.utils.algorithm.expressionEvaluator.ExpressionException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;

public class JZFormFieldCellModel extends JZBaseModel implements Parcelable, Cloneable{

    private String TAG = JZFormFieldCellModel.class.getSimpleName();

    private String Id;
    private int DataType;
    private String NumType;
    private String listFieldId;
    private String autoFillFormulationMessageId;
    private JZPassiveMessageModel passiveMessageModel;

    private String formulationWithFieldId;

    private HashMap<String, JZPassiveMessageModel> autoFillFormulationMessagesDic;
    private HashMap<String, JZFormFieldCellModel> sameLineFieldsDic;
    private ConcurrentHashMap<String, JZFormFieldCellModel> FormDicWithFieldId;

    private Object RealDataSource;
    private String localBalanceRemoteField;
    private String localCurrentBalanceField;
    private String localOpeningBalanceField;
    private AtomicInteger totalSubFormLines;
    public JZSubFormCellModel jzSubFormCellModel;

    private int lineNumber;


    private boolean myC;
    private boolean myD;
    private boolean myU;
    private boolean myR;
    private boolean mySU;

    private boolean EnableCodeScan;

    private boolean Hidden;

    private boolean isHaveSetValue;
    private boolean errorValue;
    private boolean isReceiver;






    public void getAutoFillFormulationResultWithMessage(JZPassiveMessageModel passiveMessageModel) {
        try {
            if ((this.lineNumber == 0) && (this.sameLineFieldsDic.size() > 0) && (!TextUtils.isEmpty(this.listFieldId))) {
                JZFormFieldCellModel itemModel = (JZFormFieldCellModel) this.FormDicWithFieldId.get(this.listFieldId);
                ArrayList<JZSubFormCellModel> itemList = (ArrayList<JZSubFormCellModel>) itemModel.getRealDataSource();
                if (itemList != null && itemList.size() > 0) {
                    for (JZSubFormCellModel model : itemList) {
                        if (model.getFieldsArray().size() > 0) {

                            // Each line's copy of this field is keyed by the line id followed by
                            // this field's Id, e.g. line "L1" and field "F2" give "L1F2".
                            JZFormFieldCellModel fieldModel = (JZFormFieldCellModel) FormDicWithFieldId.get(String.format("%s%s", model.getId(), this.Id));

                            String content = this.getRealFormulationForField(fieldModel);
                            // The formula is evaluated only when formulationWithFieldId does not
                            // pass isUUID2. Otherwise the resolved content is used unevaluated.
                            if (!JZCommonUtil.isUUID2(this.formulationWithFieldId)) {
                                Object obj = countFormulation(content);
                                content = obj.toString();
                            }
                            // Numeric fields (DataType 1) with NumType 3 are stored times 100 in
                            // "%f" form, e.g. "0.25" becomes "25.000000". NumType is parsed as a
                            // double first, so "3.0" also matches. A non-numeric NumType throws
                            // and ends up in the outer catch.
                            if (fieldModel.getDataType() == 1 && (fieldModel.getNumType() !=null
                                    && Double.valueOf(fieldModel.getNumType()).intValue() == 3)) {
                                fieldModel.setValue(String.format("%f", Float.valueOf(Float.valueOf(content).floatValue() * 100.0F)));
                            } else {
                                fieldModel.setValue(content);
                            }
                            // Each line is saved right after its value changes.
                            model.changeSubFormAction(JZSubFormCellModel.JZSubFormActionType.JZSubFormSave);
                        }
                    }

                    // 通知子表重写加载数据源
                    EventBus.getDefault().post(new JZNotification("NotifyGenerateData", null, getMessageUUID()));
                }


                // Passive rules run once for the whole sub-form after every line is written. They
                // use the stored passiveMessageModel, not the argument.
                itemModel.countSubFormFieldsUsePassiveRule(true, this.passiveMessageModel, false);

            } else {
                String formulation = getRealFormulationForField(this);

                // Balance formulas are computed from neighbouring lines instead of being evaluated
                // as expressions.
                if (!TextUtils.isEmpty(formulation) && (
                        formulation.startsWith("LocalOpeningBalance(") ||
                        formulation.startsWith("LocalClosingBalance("))){
                    HashMap<String, JZFormFieldCellModel> dic = getSameLineFieldsDic();
                    String listFieldId = getListFieldId();
                    JZFormFieldCellModel itemModel = getFormDicWithFieldId().get(listFieldId);
                    List fieldModels = (List) itemModel.getRealDataSource();
                    JZSubFormCellModel currentBalanceSubFormCellModel = getJzSubFormCellModel();
                    Map<String, Object> defValues = currentBalanceSubFormCellModel.getBalanceIDFieldValue();
                    if (formulation.startsWith("LocalOpeningBalance(")) {
                        //期初余额
                        //有上一条余额行时取其期末余额， 没有就取远程余额字段的值
                        String localBalanceRemoteField = itemModel.getLocalBalanceRemoteField();

                        // Stays 0 when the remote field is missing, empty or not a number.
                        double thisTimeBalance = 0;
                        JZFormFieldCellModel remoteFieldModel = dic.get(localBalanceRemoteField);
                        if (remoteFieldModel != null) {
                            try {
                                Object value = dic.get(localBalanceRemoteField).getValue();
                                if (value != null) {
                                    thisTimeBalance = Double.parseDouble(value.toString());
                                }
                            } catch (Exception e) {
                                JZLogUtils.e(TAG, e);
                            }
                        }

                        // The search starts at the index just before the current line in the data
                        // source.
                        JZSubFormCellModel closeBalance = itemModel.findLastBalanceLine(defValues, fieldModels.indexOf(currentBalanceSubFormCellModel) - 1);
                        JZFormFieldCellModel closingFieldModel = closeBalance == null ? null : (JZFormFieldCellModel)closeBalance.getSameLineFieldsDic().get(itemModel.getLocalClosingBalanceField());

                        // A previous balance line supplies its closing value. With none, the
                        // remote balance is used.
                        this.setValue(closeBalance == null ? thisTimeBalance : closingFieldModel.getValue());

                    } else if (formulation.startsWith("LocalClosingBalance(")) {
                        //期末余额 = 期初余额 - 本次余额
                        String localOpeningBalanceField = itemModel.getLocalOpeningBalanceField();
                        String localCurrentBalanceField = itemModel.getLocalCurrentBalanceField();

                        Object value = dic.get(localOpeningBalanceField).getValue();
                        // A null value counts as 0, e.g. opening 100 and current 30 give a closing
                        // balance of 70.
                        double openBalance = value == null ? 0 : Double.parseDouble(value.toString());
                        Object value1 = dic.get(localCurrentBalanceField).getValue();
                        double currentBalanceFieldId = value1 == null ? 0 : Double.parseDouble(value1.toString());

                        this.setValue(openBalance - currentBalanceFieldId);

                        JZLogUtils.d(TAG, "当前" + this.lineNumber + "， " + "期末字段：" + this.getValue());

                    }


                } else {
                    if (!JZCommonUtil.isUUID2(this.formulationWithFieldId)) {
                        Object obj = countFormulation(formulation);
                        if (obj != null) {
                            formulation = obj.toString();
                        }
                    }
                    if (DataType == 1 && (NumType !=null && Double.valueOf(NumType).intValue() == 3)) {
                        formulation = String.format("%f", Float.valueOf(Float.valueOf(formulation).floatValue() * 100.0F));
                    } else {
                        // Only non-percentage values go through decodeFieldValueWithValue.
                        formulation = JZCommonUtil.decodeFieldValueWithValue(formulation);
                    }


                    this.setValue(formulation);

                }


                //同行中， 有可能存在其他字段是使用的这个字段， 并且使用的规则， 所以应该是这里做处理

                if ((this.sameLineFieldsDic.size() > 0) && (!TextUtils.isEmpty(this.listFieldId))) {

                    JZFormFieldCellModel listItemModel = (JZFormFieldCellModel) this.FormDicWithFieldId.get(this.listFieldId);
                    if (listItemModel != null) {
                        JZPassiveMessageModel messageModel = new JZPassiveMessageModel();
                        messageModel.setLastSenderlineNumber(this.lineNumber);
                        messageModel.setMessageName("JZSaveSubFormNotification");

                        //做被动式通知处理
                        String notificationName = "JZSaveSubFormNotification" + listItemModel.Id;
                        EventBus.getDefault().post(new JZNotification(notificationName, messageModel, getMessageUUID()));
                        listItemModel.countSubFormFieldsUsePassiveRule(true, messageModel, false);

                    }
                }





            }
            // The pending message id and message table are cleared on success and on failure, so
            // the next message starts empty.
            autoFillFormulationMessageId = null;
            autoFillFormulationMessagesDic.clear();

        } catch (Exception e) {
            JZLogUtils.e(getSimpleName(), "getAutoFillFormulationResultWithMessage:LineNumber() = " + this.getLineNumber());
            JZLogUtils.e(getSimpleName(), e);
            autoFillFormulationMessageId = null;
            autoFillFormulationMessagesDic.clear();
        }
    }

    /**
     * 根据规则， 查找同行的某个字段的之前某一个字段
     */
    public JZFormFieldCellModel findPriorSameFieldByFormulation(String fieldId, String formulation) {

        // Returns the field fieldId from the nearest earlier, non-deleted line whose values make
        // formulation evaluate to true, or null.
        if (TextUtils.isEmpty(formulation) || TextUtils.isEmpty(fieldId))      return null;

        String listFieldId = getListFieldId();
        int lineNum = getLineNumber();

        if (TextUtils.isEmpty(listFieldId)) return null;

        JZFormFieldCellModel listcellModel = FormDicWithFieldId.get(listFieldId);
        if (listcellModel == null) return null;
        Object dataSource = listcellModel.getRealDataSource();
        if (null == dataSource || !(dataSource instanceof List))   return null;
        List<JZSubFormCellModel> models = (ArrayList<JZSubFormCellModel>) dataSource;
        // Scans from the last line backwards. Lines marked "delete" and lines whose order index is
        // not below this field's line number are skipped.
        for (int i = models.size( ) ; i > 0; i--) {
            JZSubFormCellModel model = models.get(i - 1);

            String action = (String) model.getDataDic().get("Action");
            if (action != null && action.equals("delete")) continue;

            if (model.getOrderIndex() >= lineNum) continue;

            ArrayList<JZFormFieldCellModel> fields = model.getFieldsArray();

            HashMap<String, JZFormFieldCellModel> dic = fields.get(0).getSameLineFieldsDic();

            model.getCurrentDataMap();

            boolean isPass = false;

            // Matches field tokens of the form "[@uuid]" together with their surrounding double
            // quotes, lowercase letters and digits only.
            List<String> calcMatches = RegexUtils.getMatches("\"\\[\\@[0-9a-z]{8}-[0-9a-z]{4}-[0-9a-z]{4}-[0-9a-z]{4}-[0-9a-z]{12}\\]\"", formulation);
            String formulationNew = formulation;
            for (String s :
                    calcMatches) {
                String fid = RegexUtils.getFirstMatches("[0-9a-z]{8}-[0-9a-z]{4}-[0-9a-z]{4}-[0-9a-z]{4}-[0-9a-z]{12}", s);
                JZFormFieldCellModel cellCellModel = dic.get(fid);
                if (cellCellModel != null) {
                    Object value = cellCellModel.getValue();
                    // Text fields (DataType 0) are substituted quoted and others raw. A null
                    // becomes "" for text and nothing for other types.
                    if (cellCellModel.getDataType() == 0) {
                        formulationNew = formulationNew.replace(s, value == null?"\"\"":("\""+value.toString()+"\""));
                    } else {
                        formulationNew = formulationNew.replace(s, value == null?"":(""+value.toString()));
                    }
                }
            }

            try {
                Object exec = ExpressionEvaluator.Eval(formulationNew);
                isPass = (Boolean) exec;
            } catch (ExpressionException e) {
                e.printStackTrace();
            }

            if (isPass) {
                return dic.get(fieldId);
            }
        }
        return null;

    }

    /**
     * Returns the nearest earlier non-deleted line's copy of cellModel1's field, or null when
     * there is no list field.
     */
    public JZFormFieldCellModel findPreviousField(JZFormFieldCellModel cellModel1, String fromValue) {

        if (cellModel1 == null) {

            return null;
        }

        String listFieldId = cellModel1.getListFieldId();
        int lineNum = cellModel1.getLineNumber();
        String fieldId = cellModel1.getId();
        ConcurrentHashMap<String, JZFormFieldCellModel> dic = cellModel1.getFormDicWithFieldId();

        if (!TextUtils.isEmpty(listFieldId)) {
            JZFormFieldCellModel listcellModel = dic.get(listFieldId);
            if (listcellModel == null)     return null;
            Object dataSource = listcellModel.getRealDataSource();
            if (null == dataSource || !(dataSource instanceof List)) {
                return null;
            }
            List<JZSubFormCellModel> models = (ArrayList<JZSubFormCellModel>) dataSource;
            if (models == null) {
                return null;
            }
            for (int i = models.size( ) ; i > 0; i--) {
                JZSubFormCellModel model = models.get(i - 1);
                String action = (String) model.getDataDic().get("Action");
                if (action != null && action.equals("delete")) continue;
                if (model.getOrderIndex() >= lineNum)    continue;
                ArrayList<JZFormFieldCellModel> fields = model.getFieldsArray();
                if (fields != null && fields.size() > 0) {
                    HashMap<String, JZFormFieldCellModel> dicONe = fields.get(0).getSameLineFieldsDic();
                    if (dicONe == null)     continue;
                    JZFormFieldCellModel cellCellModel = dicONe.get(fieldId);
                    // With no fromValue, the first eligible line ends the search even if it lacks
                    // the field.
                    if (TextUtils.isEmpty(fromValue)) {
                        return dicONe.get(fieldId);
                    } else {
                        // Values are compared as strings, so a null value is compared as "null".
                        String selectValue = ""+cellCellModel.getValue();
                        if (selectValue.equals(fromValue)) {
                            return cellCellModel;
                        }
                    }
                }
            }
        }

        return null;
    }



    /**
     * Returns the first later, non-deleted line's copy of cellModel1's field, or null.
     */
    public JZFormFieldCellModel findNextSameField(JZFormFieldCellModel cellModel1) {

        if (cellModel1 == null) {

            return null;
        }
        JZFormFieldCellModel middleCellModel = null;
        String listFieldId = cellModel1.getListFieldId();
        int lineNum = cellModel1.getLineNumber();
        String fieldId = cellModel1.getId();
        ConcurrentHashMap<String, JZFormFieldCellModel> dic = cellModel1.getFormDicWithFieldId();

        if (TextUtils.isEmpty(listFieldId)) return null;

        JZFormFieldCellModel listcellModel = dic.get(listFieldId);
        if (listcellModel == null) return null;
        Object dataSource = listcellModel.getRealDataSource();
        if (null == dataSource || !(dataSource instanceof List))   return null;
        List<JZSubFormCellModel> models = (ArrayList<JZSubFormCellModel>) dataSource;
        for (int i = 0; i < models.size(); i++) {
            JZSubFormCellModel model = models.get(i);
            String action = (String) model.getDataDic().get("Action");
            if (action != null && action.equals("delete")) continue;

            ArrayList<JZFormFieldCellModel> fields = model.getFieldsArray();
            if (fields == null || fields.size() == 0) continue;

            JZFormFieldCellModel firstFieldModel = fields.get(0);

            // Later lines are chosen by the first field's line number, not the order index used by
            // the backward searches.
            if (firstFieldModel.getLineNumber() > lineNum) {
                HashMap<String, JZFormFieldCellModel> dicOne = firstFieldModel.getSameLineFieldsDic();
                if (dicOne == null) continue;
                middleCellModel = dicOne.get(fieldId);
                if (middleCellModel != null) break;
            }
        }

        return middleCellModel;

    }




    //用于重置
    public void initBools() {
        // Restores default flags. Every permission flag is true except mySU. The counter and data
        // source start fresh.
        this.isReceiver = false;

        this.setModify(false);
        this.Hidden = false;
        this.setEnable(true);
        this.myC = true;
        this.myD = true;
        this.myR = true;
        this.myU = true;
        this.mySU = false;
        isHaveSetValue = false;
        errorValue = false;
        totalSubFormLines = new AtomicInteger();
        this.RealDataSource = null;
        //明细行的扫码不可用
        if (this.lineNumber > 0) {
            this.EnableCodeScan = false;
        }
    }







}
