/*
 * Fills and saves a check-in or check-out record through a form data processor, using a
 * configuration map to decide which form fields receive which values. Callers set the
 * configuration, the template and instance ids, the location, the time and the sign-in/sign-out
 * flag through the setters, then call init. init decides whether extra information is configured,
 * builds the processor and loads the form. When loading finishes, the callback writes the user,
 * time, place and coordinates into the mapped fields; if no extra information is configured, it
 * then saves the form and reports the result to the SubmitDoneBlock listener. Every field lookup
 * goes through getFormFieldModelWithCaption, which reads a brace-wrapped field id from a
 * configuration value and finds that field in the processor's field map.
 */
package com.prinonor.bpm.personalCenter.dataModels;

import android.app.Activity;
import android.content.Context;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.JZProgressHUD;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormDataProcessor;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormFieldCellModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormTemplateModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZRoleActionModel;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZNetContacts;

import java.util.ArrayList;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterMessageModel {
    private Context context;
    /**
     * Maps configuration captions to values; it must be set before init, because init and every
     * field lookup call get on it without a null check.
     */
    private Map<String, String> functionConfigData;
    private String registerFormTplId;
    private String registerFormInstanceId;
    private JZFormTemplateModel registerFormTplModel;

    private String registerTime;
    private String registerPlaceName;
    private double latitude;
    private double longitude;

    /**
     * Tells the caller which kind of record was saved; it must be set before a save succeeds,
     * because submitRegisterMessage calls it without a null check.
     */
    SubmitDoneBlock submitDoneBlock;
    public interface SubmitDoneBlock{
        public void alertRegisterInDone();
        public void alertRegisterOutDone();
    }

    private JZFormDataProcessor formDataProcessor;
    /**
     * Only read in the sign-in branch of fillRegisterMessage; when true, the sign-out status field
     * is also filled with the not-signed-out text.
     */
    private boolean isNeedSignOut;
    private boolean signOutStatus; //true 是签到 false 是签退
    /**
     * Set by init from whether the extra-information key has a value; in the load callback it
     * chooses between preparing extra information and saving right away.
     */
    private boolean haveExtraMessage;
    private ArrayList dataSourceArray;

    public RegisterMessageModel(Context context) {
        this.context = context;
    }

    /**
     * 初始化操作
     */
    public void init()
    {
        // Assume extra information exists, and clear the flag only when the configured value for
        // the chosen key fails checkNotNull.
        boolean flagHaveExtraMessage = true;
        String extraKey = "签退信息存储配置-签退附加信息字段";
        if(signOutStatus)
            extraKey = "签到信息存储配置-签到附加信息字段";
        if(!JZCommonUtil.checkNotNull(functionConfigData.get(extraKey)))
        {
            flagHaveExtraMessage = false;
            // The context is cast to Activity for the progress HUD, so init needs an Activity
            // context whenever no extra information is configured.
            JZProgressHUD.hudExecutingWithMessage((Activity) context,context.getString(R.string.alertUploadingRegisterInMessage));
        }
        haveExtraMessage = flagHaveExtraMessage;
        JZLogUtils.i("Gerald",""+haveExtraMessage);
        // The processor must exist before loadRegisterForm, which uses it without a null check.
        initJZFormDataProcessor();
        loadRegisterForm();
    }

    public void loadRegisterForm()
    {
        // The callback ignores both of its arguments, so field filling and the following step run
        // whatever the load reported.
        formDataProcessor.loadFormDataWithFinishedBlock(new JZFormDataProcessor.FormDataProcessDoneBlock() {
            @Override
            public void doneBlock(boolean isLoadTemplateFinished, Object responseObject) {
                //插入表单值
                fillRegisterMessage();
                if(haveExtraMessage)
                {
                    prepareRegisterExtraMessage();
                }
                else {
                    submitRegisterMessage();
                }
            }
        });
    }

    /**
     * 签到签退信息
     */
    public void fillRegisterMessage()
    {
        // True takes the sign-in branch and false the sign-out branch. Each field is set only if
        // its configuration key exists and points at a field present in the form; otherwise it is
        // skipped silently.
        if(signOutStatus)
        {
            JZFormFieldCellModel fieldCellModel = getFormFieldModelWithCaption("签到信息存储配置-签到类别字段");
            if(fieldCellModel!=null)
            {
                fieldCellModel.setValue(functionConfigData.get("签到功能配置-类别"));
            }
            fieldCellModel = getFormFieldModelWithCaption("签到信息存储配置-员工ID字段");
            if(fieldCellModel!=null)
            {
                // The current user returned by JZNetContacts is used without a null check.
                fieldCellModel.setValue(JZNetContacts.getCurrentUser().getUserId());
            }
            fieldCellModel = getFormFieldModelWithCaption("签到信息存储配置-员工姓名字段");
            if(fieldCellModel!=null)
            {
                fieldCellModel.setValue(JZNetContacts.getCurrentUser().getUserRealName());
            }
            fieldCellModel = getFormFieldModelWithCaption("签到信息存储配置-签到时间字段");
            if(fieldCellModel!=null)
            {
                fieldCellModel.setValue(registerTime);
            }
            fieldCellModel = getFormFieldModelWithCaption("签到信息存储配置-签到地址字段");
            if(fieldCellModel!=null)
            {
                fieldCellModel.setValue(registerPlaceName);
            }
            fieldCellModel = getFormFieldModelWithCaption("签到信息存储配置-签到纬度字段");
            if(fieldCellModel!=null)
            {
                fieldCellModel.setValue(latitude);
            }
            fieldCellModel = getFormFieldModelWithCaption("签到信息存储配置-签到经度字段");
            if(fieldCellModel!=null)
            {
                fieldCellModel.setValue(longitude);
            }

            fieldCellModel = getFormFieldModelWithCaption("签到信息存储配置-签到功能名称字段");
            if(fieldCellModel!=null)
            {
                fieldCellModel.setValue(functionConfigData.get("名称"));
            }
            fieldCellModel = getFormFieldModelWithCaption("签到信息存储配置-签到功能编号字段");
            if(fieldCellModel!=null)
            {
                fieldCellModel.setValue(functionConfigData.get("签到功能编号"));
            }

            fieldCellModel = getFormFieldModelWithCaption("签到信息存储配置-签到设备类型字段");
            if(fieldCellModel!=null)
            {
                // The device type is always written as the fixed text android.
                fieldCellModel.setValue("android");
            }
            // Without the sign-out requirement, the record gets no sign-out status value.
            if(!isNeedSignOut)
            {
                return;
            }

            // The status key comes from the sign-out function configuration, the same key the
            // sign-out branch uses to write the signed-out text.
            fieldCellModel = getFormFieldModelWithCaption("签退功能配置-签退状态字段");
            if(fieldCellModel==null)
            {
                return;
            }
            fieldCellModel.setValue("未签退");


        } else //签退
        {
            // Updates the status field to the signed-out text, then writes the sign-out time,
            // place, coordinates and device type.
            JZFormFieldCellModel fieldCellModel = getFormFieldModelWithCaption("签退功能配置-签退状态字段");
            if(fieldCellModel!=null)
            {
                fieldCellModel.setValue("已签退");
            }
            fieldCellModel = getFormFieldModelWithCaption("签退信息存储配置-签退时间字段");
            if(fieldCellModel!=null)
            {
                fieldCellModel.setValue(registerTime);
            }
            fieldCellModel = getFormFieldModelWithCaption("签退信息存储配置-签退地址字段");
            if(fieldCellModel!=null)
            {
                fieldCellModel.setValue(registerPlaceName);
            }
            fieldCellModel = getFormFieldModelWithCaption("签退信息存储配置-签退纬度字段");
            if(fieldCellModel!=null)
            {
                fieldCellModel.setValue(latitude);
            }
            fieldCellModel = getFormFieldModelWithCaption("签退信息存储配置-签退经度字段");
            if(fieldCellModel!=null)
            {
                fieldCellModel.setValue(longitude);
            }

            fieldCellModel = getFormFieldModelWithCaption("签退信息存储配置-签退设备类型字段");
            if(fieldCellModel==null)
            {
                return;
            }
            fieldCellModel.setValue("android");
        }

    }

    /**
     * 读取附加信息配置
     */
    private void prepareRegisterExtraMessage()
    {
        String extraKey = "签到信息存储配置-签到附加信息字段";
        if(signOutStatus)
            extraKey = "签退信息存储配置-签退附加信息字段";
        dataSourceArray = new ArrayList();
        functionConfigData.get(extraKey);
    }

    /**
     * 提交签到签退信息
     */
    public void submitRegisterMessage()
    {
        // The progress HUD stays over the Activity until the save callback dismisses it.
        JZProgressHUD.hudExecutingWithMessage((Activity)context,context.getString(R.string.alertUploadingRegisterInMessage));
        formDataProcessor.saveFormDataWithStatusV3("true", false, new JZFormDataProcessor.FormDataProcessDoneBlock() {
            @Override
            public void doneBlock(boolean saveResult, Object  backInfoObject) {
                // The HUD is dismissed whether or not the save succeeded; the done callback
                // fires only when saveResult is true.
                JZProgressHUD.hudDismiss();
                if(!saveResult)
                {
                    return;
                }
                // The flag is read when the callback runs, not when the save started: true reports
                // through alertRegisterInDone and false through alertRegisterOutDone.
                if(signOutStatus)
                {
                    submitDoneBlock.alertRegisterInDone();
                } else {
                    submitDoneBlock.alertRegisterOutDone();
                }
            }
        });
    }

    /**
     * Returns null when the caption has no configuration value, when the value holds no brace
     * pair, or when the processor's field map has no such id. The loop keeps only the last match,
     * so a value of {a}{b} resolves to field id b, and plain text without braces yields null.
     */
    private JZFormFieldCellModel getFormFieldModelWithCaption(String caption)
    {
        String configValue = functionConfigData.get(caption);
        if(configValue==null)
            return null;
        // The lazy .*? stops at the first closing brace, so each brace pair matches on its own
        // instead of one span from the first opening brace to the last closing one.
        String strRegex = "\\{(.*?)\\}";
        Pattern pat = Pattern.compile(strRegex);
        Matcher mat = pat.matcher(configValue);

        String relatedFieldCaption = null;
        while (mat.find()) {
            relatedFieldCaption = mat.group(0);
            // group(0) includes the braces, so they are stripped here before the text is used as a
            // field id.
            relatedFieldCaption = relatedFieldCaption.replaceAll("[\\{\\}]", "");
        }

        if(relatedFieldCaption==null)
            return null;
        // The extracted text is the key into the processor's field-id map.
        JZFormFieldCellModel sendFormModel = formDataProcessor.getFormDicWithFieldId().get(relatedFieldCaption);
        return sendFormModel;
    }



    /**
     * 获取数据处理器
     */
    public JZFormDataProcessor getJZFormDataProcessor()
    {
        // Builds the processor lazily from the template id, instance id and template model. Once
        // it exists, later calls to those setters are not applied to it.
        if(formDataProcessor == null)
        {
            formDataProcessor = new JZFormDataProcessor();
            formDataProcessor.setFormTplId(registerFormTplId);
            formDataProcessor.setFormInstanceId(registerFormInstanceId);
            formDataProcessor.setTemplateModel(registerFormTplModel);

            // A valid role action is attached only when there is no instance id.
            // initJZFormDataProcessor always attaches one, so whichever of the two methods runs
            // first decides the setup.
            if(registerFormInstanceId==null) {
                JZRoleActionModel objRoleActionModel = new JZRoleActionModel();
                objRoleActionModel.setValid(true);
                formDataProcessor.setObjRoleActionModel(objRoleActionModel);
            }
        }

        return  formDataProcessor;
    }

    public void initJZFormDataProcessor()
    {
        // Same lazy construction as getJZFormDataProcessor, except that the valid role action is
        // attached whatever the instance id. It does nothing if the processor already exists.
        if(formDataProcessor == null)
        {
            formDataProcessor = new JZFormDataProcessor();
            formDataProcessor.setFormTplId(registerFormTplId);
            formDataProcessor.setFormInstanceId(registerFormInstanceId);
            formDataProcessor.setTemplateModel(registerFormTplModel);

            JZRoleActionModel objRoleActionModel = new JZRoleActionModel();
            objRoleActionModel.setValid(true);
            formDataProcessor.setObjRoleActionModel(objRoleActionModel);
        }

    }

    /*********************************************  get  set  ****************************************************/


    public Map<String, String> getFunctionConfigData() {
        return functionConfigData;
    }

    public void setFunctionConfigData(Map<String, String> functionConfigData) {
        this.functionConfigData = functionConfigData;
    }

    public String getRegisterFormTplId() {
        return registerFormTplId;
    }

    public void setRegisterFormTplId(String registerFormTplId) {
        this.registerFormTplId = registerFormTplId;
    }

    public String getRegisterFormInstanceId() {
        return registerFormInstanceId;
    }

    public void setRegisterFormInstanceId(String registerFormInstanceId) {
        this.registerFormInstanceId = registerFormInstanceId;
    }

    public JZFormTemplateModel getRegisterFormTplModel() {
        return registerFormTplModel;
    }

    public void setRegisterFormTplModel(JZFormTemplateModel registerFormTplModel) {
        this.registerFormTplModel = registerFormTplModel;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public String getRegisterPlaceName() {
        return registerPlaceName;
    }

    public void setRegisterPlaceName(String registerPlaceName) {
        this.registerPlaceName = registerPlaceName;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public SubmitDoneBlock getSubmitDoneBlock() {
        return submitDoneBlock;
    }

    public void setSubmitDoneBlock(SubmitDoneBlock submitDoneBlock) {
        this.submitDoneBlock = submitDoneBlock;
    }

    public boolean isNeedSignOut() {
        return isNeedSignOut;
    }

    public void setNeedSignOut(boolean needSignOut) {
        isNeedSignOut = needSignOut;
    }

    public boolean isSignOutStatus() {
        return signOutStatus;
    }

    /**
     * Must be set before init. There it picks the extra-information key; later it picks the branch
     * in fillRegisterMessage and the listener method in submitRegisterMessage.
     */
    public void setSignOutStatus(boolean signOutStatus) {
        this.signOutStatus = signOutStatus;
    }
}
