package com.prinonor.bpm.functionNavigation.form.dataModels;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.prinonor.bpm.R;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class JZFormFieldCellModel extends JZBaseModel implements Parcelable, Cloneable {
    private ConcurrentHashMap<String, JZFormFieldCellModel> FormDicWithFieldId;
    private Object RealDataSource;
    private Object Value;
    private HashMap<String, JZPassiveMessageModel> autoFillValueMessagesDic;
    private HashMap<String, JZPassiveMessageModel> dataSourceMessagesDic;
    private HashMap<String, JZFormFieldCellModel> sameLineFieldsDic;
    private ArrayList<String> dataSourceControllersArray;
    private boolean RemotePaging;
    private boolean isProductPropertyField;
    private boolean isModify;
    private int lineNumber;
    private String formTplId;
    private String listFieldId;
    private JZFormFieldCellModel productNumberFieldModel;
    private boolean isReceiver;
    private String formulationWithFieldGroupNameAndCaption;
    private ArrayList<String> formulationAutoFillFromValueControllersArray;
    private String autoFillValueMessageId;
    private String dataSourceMessageId;
    private ArrayList<String> complexFormulationControllers;
    private boolean isSubscribePassiveAutoFillNotification;
    private boolean isSubscribePassiveAppearanceNotification;
    private boolean isSubscribePassiveDataSourceNotification;

    private ArrayList<String> formulationAutoFillContrllersNameArray;

    /**
     * 属于自动填值的字段的ID 如果有多个字段则以;分割
     */
    private String PassiveValueController;

    /**
     * 自动填值的规则名称
     */
    private String PassiveValueRule;

    /**
     * 字段的计算公式
     */
    private String Formulation;

    /**
     * 自动填值类型 1：从其他字段取值 2:计算公式 3:生成Code 13：字段计算（复杂公式） 14:从报表获取数据
     * 24：按用户取岗位名称 25：按用户取角色名称 26：按用户取组织名称
     */
    private int PassiveValueType;

    /**
     * 用于动态下拉框(ControlTypes = 10) 目标表单模板Id
     */
    private String EntityFormId;

    /**
     * 运用字段可读：0
     * 运用字段可编辑：1
     * 隐藏：2
     * 展示：3
     */
    private String PassiveAppearanceMode;

    /**
     * 数据源，用于下拉框(ControlTypes = 4)下拉框内容数据源，如有多个字段，则用;号分割,此处放字段的id
     */
    private String PassiveDataSourceController;

    /**
     * 字段说明
     */
    private String EmptyText;

    /**
     * 控件类型 （4：下拉列表，10：动态下拉框）
     */
    private int ControlTypes;

    /**
     * 字段是否可以为空
     */
    private boolean Nullable;

    /**
     * 控件Id
     */
    private String Id;

    /**
     * 字段的代码名称
     */
    private String FieldName;

    private JZPassiveMessageModel passiveMessageModel;

    /**
     * Picks the placeholder text and decides which passive notifications this field subscribes to.
     * It also prepares formula tokens for types 2 and 13.
     */
    public void passiveRuleCheckToAddObserver() {
        if (!JZCommonUtil.checkNotNull(this.EmptyText)) {
            this.EmptyText = null;
        }
        if ("Title".equals(FieldName) && !JZCommonUtil.checkNotNull(this.EmptyText)) {
            this.EmptyText = JZLocalizedString.getInstanse().localizedString(R.string.autoInputTitle);
        }
        if (this.PassiveAppearanceMode != null) {
            // Parsed through Double so a value like "1.0" is accepted. Mode 0 subscribes to
            // nothing.
            int pam = Double.valueOf(this.PassiveAppearanceMode).intValue();
            if (pam == 1 || pam == 2 || pam == 3) {
                isSubscribePassiveAppearanceNotification = true;
            }
        }
        if (JZCommonUtil.checkNotNull(this.PassiveDataSourceController)) {
            dataSourceControllersArray = new ArrayList<String>();
            // String.split drops trailing empty strings, so a controller string of only ";" yields
            // no entries and the data-source subscription stays false. An input like "a;;b" keeps
            // an empty middle id.
            String[] dataSourceControllers = this.PassiveDataSourceController.split(";");
            for (String tempControllerId : dataSourceControllers) {
                dataSourceControllersArray.add(tempControllerId);
                isSubscribePassiveDataSourceNotification = true;
            }
        }
        if (JZCommonUtil.checkNotNull(this.PassiveValueType)) {
            switch (this.PassiveValueType) {
                case 3: {//生成code
                    //不可编辑
                    setEnable(false);
                    if (!JZCommonUtil.checkNotNull(this.EmptyText)) {
                        this.EmptyText = JZLocalizedString.getInstanse().localizedString(R.string.autoInputCode);
                    }
                }
                // Returning here skips the controller parsing after the switch, so type 3 never
                // subscribes to auto-fill.
                return;
                case 1://其他字段的值
                case 24:
                case 25:
                case 26:
                case 14: {
                    // Type 14 shares this path but keeps an empty placeholder.
                    if (this.PassiveValueType != 14 && !JZCommonUtil.checkNotNull(this.EmptyText)) {
                        this.EmptyText = JZLocalizedString.getInstanse().localizedString(R.string.autoFillByOtherField);
                    }
                }
                break;
                case 2://计算公式
                case 13: {
                    // Type 2 is always read-only. Type 13 is read-only only when getDataType() is
                    // 1.
                    if (this.PassiveValueType == 13 && getDataType() == 1) {
                        setEnable(false);
                    } else if (this.PassiveValueType == 13) {
                        setEnable(true);
                    } else {
                        //不可编辑
                        setEnable(false);
                    }
                    if (!JZCommonUtil.checkNotNull(this.EmptyText)) {
                        this.EmptyText = JZLocalizedString.getInstanse().localizedString(R.string.autoFillFormulation);
                    }
                    if (JZCommonUtil.checkNotNull(this.Formulation)) {
                        formulationWithFieldGroupNameAndCaption = decodeFormulation(this.Formulation);

                        Pattern p = null;
                        if (this.PassiveValueType == 13) {
                            // The lazy match keeps "[@a]+[@b]" as two tokens rather than one.
                            p = Pattern.compile("\\[@(.*?)\\]");//找到所有公式内容
                        } else {
                            // Matches [name], {name} and {name#...#} tokens that contain no nested
                            // brackets or braces.
                            p = Pattern.compile("\\[[^\\[\\]\\{\\}]+\\]|\\{[^\\[\\]\\{\\}]+\\}|\\{[^\\[\\]\\{\\}]+#(.*?)#\\}");
                        }
                        Matcher m = p.matcher(formulationWithFieldGroupNameAndCaption);
                        // Keying by the token removes repeated references. The resulting list
                        // follows HashMap order, not the order in the formula.
                        Map<String, Object> formulationItems = new HashMap<>();
                        while (m.find()) {
                            formulationItems.put(m.group(), m.group());
                        }
                        formulationAutoFillContrllersNameArray = new ArrayList<>();
                        for (String controllerName : formulationItems.keySet()) {
                            formulationAutoFillContrllersNameArray.add(controllerName);
                        }
                    }
                    // Each call starts formula reuse from an empty map.
                    this.reuseFormulationResult = new HashMap<String, Object>();
                }
                return;
                default: {
                    if (!JZCommonUtil.checkNotNull(this.EmptyText)) {
                        // Only non-nullable fields get the required-field placeholder.
                        if (JZCommonUtil.checkNotNull(this.Nullable) && !this.Nullable) {
                            this.EmptyText = JZLocalizedString.getInstanse().localizedString(R.string.noNullable);
                        }
                    }
                }
                return;
            }


            {
                // Reached only for types 1, 14, 24, 25 and 26, because every other case returns
                // from the switch. Only these types build
                // formulationAutoFillFromValueControllersArray, which
                // getAutoFillValueResultWithMessage iterates without a null check.
                this.formulationAutoFillFromValueControllersArray = new ArrayList<String>();
                if (!TextUtils.isEmpty(this.PassiveValueController)) {
                    String[] PassiveValueControllers = this.PassiveValueController.split(";");
                    for (String tempControllerId : PassiveValueControllers) {
                        this.formulationAutoFillFromValueControllersArray.add(tempControllerId);
                        JZLogUtils.i("AUTOFILLSUBSCRIBER", getCaption() + "LineNumber() = " + getLineNumber() + " :isSubscribePassiveAutoFillNotification = true 1721");
                        isSubscribePassiveAutoFillNotification = true;
                    }
                }
            }
        }
    }

    /**
     * 用于公式复用计算
     */
    private HashMap<String, Object> reuseFormulationResult;

    /**
     * Clears this field's value and data source when a field it depends on changes. For product
     * property fields, sameLineFieldsDic must hold PassiveValueController, and PassiveValueRule
     * must contain a ".", or this throws.
     */
    public void getDataSourceChangeWithMessage(JZPassiveMessageModel passiveMessageModel) {
        this.dataSourceMessageId = null;
        if (this.dataSourceMessagesDic != null) {
            // The map is only cleared, never created here.
            this.dataSourceMessagesDic.clear();
        }
        isReceiver = true;
        this.passiveMessageModel = passiveMessageModel;
        this.Value = null;
        if (this.isProductPropertyField) {
            if(productNumberFieldModel==null) {
                productNumberFieldModel = sameLineFieldsDic.get(PassiveValueController);
            }
            // Removes this property's key, the second "."-separated segment of the rule, from the
            // product number field's properties.
            productNumberFieldModel.getProductPropertiesDic().remove(this.PassiveValueRule.split("\\.")[1]);
        }
        this.RealDataSource = null;
    }

    /**
     * Builds and sends the auto-fill request for this field's PassiveValueType. Every exception,
     * including missing controllers, is caught and logged, leaving the value unchanged.
     */
    private void getAutoFillValueResultWithMessage(JZPassiveMessageModel passiveMessageModel) {
        try {


            this.autoFillValueMessageId = null;
            if (this.autoFillValueMessagesDic == null) {
                this.autoFillValueMessagesDic = new HashMap<String, JZPassiveMessageModel>();
            } else {
                this.autoFillValueMessagesDic.clear();
            }
            isReceiver = true;
            this.passiveMessageModel = passiveMessageModel;
            RequestParams fillRequestParams = new RequestParams();
            // This flag decides whether the shared request below is sent. Paths that issue their
            // own request or set the value locally clear it.
            boolean isShowLoadingAnimation = true;
            switch (this.PassiveValueType) {
                case 1:
                case 14:
                case 24:
                case 25:
                case 26:
                    String conditionValue = "";
                    // Joins controller values in list order with ";" and uses an empty segment for
                    // a missing value. For example, values "A", null (modified) and "C" give
                    // "A;;C".
                    for (int i = 0; i < this.formulationAutoFillFromValueControllersArray.size(); i++) {
                        String controllerId = this.formulationAutoFillFromValueControllersArray.get(i);
                        // Lookups use at most the first 36 characters of each entry. Shorter ids
                        // are used as they are.
                        if (controllerId.length() >= 36)
                        {
                            controllerId = controllerId.substring(0, 36);//截取前36位表示Controller_ID
                        }
                        // A field in the same line takes precedence over a form-level field with
                        // the same id. If neither holds the id, controller is null and the
                        // resulting exception is swallowed by the outer catch, so no request is
                        // sent.
                        JZFormFieldCellModel controller = sameLineFieldsDic.get(controllerId);
                        if (controller == null) {
                            controller = FormDicWithFieldId.get(controllerId);
                        }
                        if (JZCommonUtil.checkNotNull(controller.getValue())) {
                            conditionValue = conditionValue + controller.getValue().toString();
                        } else {
                            // For control type 10 or value type 14, an empty controller the user
                            // has not modified aborts the whole request. Once it has been
                            // modified, it contributes an empty segment instead.
                            if ((this.ControlTypes == 10) || (this.PassiveValueType == 14))//如果是自由下拉框,此处参数为必填
                            {
                                if (!controller.isModify) {
                                    return;
                                }
                            }
                        }
                        if (i < this.formulationAutoFillFromValueControllersArray.size() - 1) {//如果当前是最后一个，就不添

                            conditionValue = conditionValue + ";";
                        }
                    }
                    fillRequestParams.put(JZNetContacts.KEY_ConditionValue, conditionValue);
                    fillRequestParams.put(JZNetContacts.KEY_Data, this.PassiveValueRule);
                    if (this.PassiveValueType == 1) {//从其他值取值
                        //动态下拉框的数据源内容在关联依赖变化的时候刷新
                        if (this.ControlTypes == 10) {


                            // The dynamic dropdown swaps Data for Rule and the list-data action,
                            // then handles its own response through setListValueV3 on the
                            // computation scheduler.
                            fillRequestParams.remove(JZNetContacts.KEY_Data);
                            fillRequestParams.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_GetRefListData);
                            fillRequestParams.put(JZNetContacts.KEY_KeyOption, 1);
                            fillRequestParams.put(JZNetContacts.KEY_Rule, this.PassiveValueRule);
                            fillRequestParams.put(JZNetContacts.KEY_TargetFormTplId, this.EntityFormId);
                            fillRequestParams.put(JZNetContacts.KEY_TargetFieldId, this.Id);
                            // With remote paging, only the first page, from offset 0, is
                            // requested.
                            if (this.RemotePaging) {
                                fillRequestParams.put(JZNetContacts.KEY_Start, 0);
                                fillRequestParams.put(JZNetContacts.KEY_Limit, JZNetContacts.kListPageSize);
                            }
                            JZLogUtils.d(getClass().getSimpleName(), "getAutoFillValueResultWithMessage conditionValue :" + conditionValue);
                            JZInternetConnecter.requestWithBaseUrl(JZNetContacts.getBaseUrl(), fillRequestParams, new DisposeDataHandle(new DisposeDataListener() {
                                @Override
                                public void successBlock(Object responseObj, String responseString) {
                                    JZNetDataModel modelFill = (JZNetDataModel) responseObj;
                                    long currentTime= System.currentTimeMillis();
                                    List<Map> dataList = (List<Map>) modelFill.getData();
                                    setListValueV3(dataList,true,null).subscribeOn(Schedulers.computation())
                                            .doOnNext(new Action1() {
                                                @Override
                                                public void call(Object o) {
                                                    long currentTime=System.currentTimeMillis();

                                                }
                                            }).subscribe(new Subscriber() {
                                        @Override
                                        public void onCompleted() {
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            JZLogUtils.e(getClass().getSimpleName(),e);
                                        }

                                        @Override
                                        public void onNext(Object o) {

                                        }
                                    });
                                }

                                @Override
                                public void requestErrorBlock(Exception e) {
                                    JZLogUtils.e(e);
                                }

                                @Override
                                public void networkErrorBlock(Exception e) {
                                    JZLogUtils.e(e);
                                }
                            }));
                            isShowLoadingAnimation = false;
                        } else {
                            // Product property values are copied from the message's
                            // productPropertiesDic, keyed by the second "."-separated segment of
                            // PassiveValueRule, with no network call. For example, a rule
                            // "p.color" reads key "color".
                            if (this.isProductPropertyField && this.passiveMessageModel.getAddition() != null) {
                                Map<String, Object> addition = this.passiveMessageModel.getAddition();
                                setValue(addition.get("productPropertiesDic") == null ? null : ((Map) addition.get("productPropertiesDic")).get(this.PassiveValueRule.split("\\.")[1]));
                                setModify(true);
                                isReceiver = false;
                                EventBus.getDefault().post(new JZNotification("NotifyDataSetChanged", null, getMessageUUID()));
                                isShowLoadingAnimation = false;
                            } else {
                                JZLogUtils.i(this.getSimpleName(), "-----------------ACTION_GetNameByValue----------------------");
                                JZLogUtils.i(this.getSimpleName(), "lastSender: " + passiveMessageModel.getLastSenderId());
                                JZLogUtils.i(this.getSimpleName(), "addition: " + passiveMessageModel.getAddition());
                                JZLogUtils.i(this.getSimpleName(), "isProductPropertyField ? " + this.isProductPropertyField);
                                JZLogUtils.i(this.getSimpleName(), "Caption:" + this.getCaption() + ",conditions:== " + conditionValue + " , true");
                                fillRequestParams.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_GetNameByValue);
                            }
                        }
                    } else if (this.PassiveValueType == 14) {
                        fillRequestParams.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_GetReportColumnSummary);
                    } else if (this.PassiveValueType == 24) {
                        fillRequestParams.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_GetPositionNamesByUsers);
                    } else if (this.PassiveValueType == 25) {
                        fillRequestParams.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_GetRoleNamesByUsers);
                    } else if (this.PassiveValueType == 26) {
                        fillRequestParams.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_GetOUNamesByUsers);
                    }
                    break;
                case 13:
                    // Builds one {Id, Value} entry per controller. Ids not found anywhere are
                    // skipped, and an empty, unmodified controller aborts the request.
                    // complexFormulationControllers must be non-null, or the catch swallows the
                    // failure.
                    ArrayList<Map<String, Object>> conditions = new ArrayList<>();
                    for (String controllerId : this.complexFormulationControllers) {
                        JZFormFieldCellModel controller = sameLineFieldsDic.get(controllerId);
                        if (controller == null) {
                            controller = FormDicWithFieldId.get(controllerId);
                        }
                        if (controller == null) {
                            continue;
                        }
                        Map<String, Object> conditionDic = new HashMap<String, Object>();
                        conditionDic.put("Id", controller.getId());
                        conditionDic.put("Value", "");
                        // The map is added before its Value is filled in. This works because the
                        // list holds the same map reference.
                        conditions.add(conditionDic);
                        if (JZCommonUtil.checkNotNull(controller.getValue())) {
                            conditionDic.put("Value", controller.getValue());
                        } else {
                            if (!controller.isModify) {
                                return;
                            }
                        }
                    }
                    Gson gsonV2 = JZCommonUtil.getGson();
                    fillRequestParams.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_GetDataRefference);
                    fillRequestParams.put(JZNetContacts.KEY_FormTplId, this.formTplId);
                    fillRequestParams.put(JZNetContacts.KEY_FieldId, this.Id);
                    fillRequestParams.put(JZNetContacts.KEY_ConditionValues, gsonV2.toJson(conditions));
                    break;
            }
            if (isShowLoadingAnimation) {
                JZInternetConnecter.requestWithBaseUrl(JZNetContacts.getBaseUrl(), fillRequestParams, new DisposeDataHandle(new DisposeDataListener() {
                    @Override
                    public void successBlock(Object responseObj, String responseString) {
                        JZNetDataModel modelFill = (JZNetDataModel) responseObj;
                        Object value = modelFill.getData();
                        // The value is only replaced when it is null, empty or different, so an
                        // identical response does not call setValue.
                        if (getValue() == null || getValue().toString().equals("") || !getValue().equals(value)) {
                            setValue(modelFill.getData());
                        }
                        // Sub-form fields post a save notification and recount the list field's
                        // passive rules on a separate thread, off the response callback.
                        if (listFieldId != null) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    JZPassiveMessageModel messageModel = new JZPassiveMessageModel();
                                    messageModel.setLastSenderlineNumber(lineNumber);
                                    messageModel.setMessageName("JZSaveSubFormNotification");
                                    JZNotification notification = new JZNotification("JZSaveSubFormNotification", messageModel, getMessageUUID());
                                    EventBus.getDefault().post(notification);
                                    JZFormFieldCellModel listFieldModel = FormDicWithFieldId.get(listFieldId);
                                    if (listFieldModel != null) {
                                        listFieldModel.countSubFormFieldsUsePassiveRule(true, JZFormFieldCellModel.this.passiveMessageModel, false);
                                    }
                                }
                            }).start();
                        }

                    }

                    @Override
                    public void requestErrorBlock(Exception exception) {
                        JZLogUtils.e(exception);
                    }

                    @Override
                    public void networkErrorBlock(Exception exception) {
                        JZLogUtils.e(exception);
                    }
                }));
            }
            // Runs once the request is issued, not when its response arrives, and is skipped by
            // any early return above.
            if (this.ControlTypes == 4 || this.ControlTypes == 2) {
                this.RealDataSource = null;
            }
        } catch (Exception ex) {
            JZLogUtils.e(ex);
        }

    }
}
