/*
 * Drives one sign-in or sign-out submission as a form: the caller fills in the config map, form
 * template ids and model, time, place, coordinates, the sign-out flags and the view, then calls
 * init. init picks the config keys for the current mode, creates the JZFormDataProcessor and loads
 * the form. When loading completes, fillRegisterMessage writes location and user data into form
 * fields found through "{fieldId}" placeholders in the config values. If extra fields are
 * configured, they are listed for the user and sending waits for submit(); otherwise the record is
 * sent automatically after a 2-second delay. EventBus notifications rebuild the extra-field list,
 * and destroy must undo the registration made in init.
 */
package com.prinonor.bpm.personalCenter.presenter;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.prinonor.bpm.R;
import com.prinonor.bpm.common.dataModels.JZNotification;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormData;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormDataProcessor;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormFieldCellModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormGroupData;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormTemplateModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZRoleActionModel;
import com.prinonor.bpm.personalCenter.ui.view_interface.RegisterMessageView;
import com.prinonor.bpm.utils.JZActivityManager;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZNetContacts;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JZRegisterMessagePresenter implements Serializable {

    private RegisterMessageView formView;
    private Context context;
    private JZFormTemplateModel registerFormTplModel;
    private JZFormDataProcessor formDataProcessor;
    /**
     * One group of extra fields shown by the view; replaced with a fresh list on every rebuild.
     */
    private ArrayList<JZFormGroupData> dataSourceArray;
    /**
     * First field of the extra-field list, treated as the picture control; its required flag is
     * set from the mode-specific picture flag.
     */
    private JZFormFieldCellModel temp_pic;
    private boolean haveExtraMessage;//是否有附加字段

    //签到签退相关变量
    private boolean isNeedSignOut;//是否需要签退
    /**
     * True when this submission is a sign-out, false for a sign-in; selects which config keys and
     * form fields are used everywhere.
     */
    private boolean signOutStatus;

    //------传递更新表单所需字段
    private double latitude;
    private double longitude;
    private String registerTime;
    private String registerPlaceName;
    /**
     * Config entries keyed by caption; many values hold "{fieldId}" placeholders naming form
     * fields. It must be set before init, which reads it without a null check.
     */
    private Map<String, String> functionConfigData;
    private String registerFormTplId;
    private String registerFormInstanceId;
    /**
     * Picture-required flags; they stay false unless the config value equals exactly "是".
     */
    private boolean isMustAddSingInPic = false;
    private boolean isMustAddSingOutPic = false;

    public JZRegisterMessagePresenter() {
        dataSourceArray = new ArrayList<>();
    }

    /**
     * Call only after the setters and setFormView, because the config map and view are used here
     * directly; pair with destroy to release the EventBus subscription.
     */
    public void init(Activity mContext) {
        EventBus.getDefault().register(this);
        context = mContext;
        String fieldStr;
        if (isSignOutStatus()) {
            fieldStr = "签退信息存储配置-签退附加信息字段";
        } else {
            fieldStr = "签到信息存储配置-签到附加信息字段";
        }
        // With no extra-field config there is nothing for the user to fill, so the loading
        // indicator is shown at once and the form will be sent without user input.
        if (!JZCommonUtil.checkNotNull(functionConfigData.get(fieldStr))) {
            formView.showLoading(mContext.getString(R.string.alertUploadingRegisterInMessage));
            haveExtraMessage = false;
        } else {
            haveExtraMessage = true;
        }
        JZLogUtils.i("Devon", haveExtraMessage + "");
        try {
            // A missing key makes get return null and equals throw; the catch leaves the flag
            // false, so a missing entry means the picture is optional.
            isMustAddSingInPic = functionConfigData.get("签到信息存储配置-签到图片是否必填").equals("是");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            isMustAddSingOutPic = functionConfigData.get("签退信息存储配置-签退图片是否必填").equals("是");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The processor must exist before loadRegisterForm, which dereferences it.
        initJZFormDataProcessor();
        loadRegisterForm();
    }

    /**
     * 根据表单模板Id获取签到签退表单数据
     */
    public void loadRegisterForm() {
        // The callback ignores isOK, so field filling and the next step run even when loading
        // reports failure.
        formDataProcessor.loadFormDataWithFinishedBlock(new JZFormDataProcessor.FormDataProcessDoneBlock() {
            @Override
            public void doneBlock(boolean isOK, Object voidObject) {
                fillRegisterMessage();
                if (haveExtraMessage) {
                    prepareRegisterExtraMessage();
                } else {
                    //直接上传,不填额外信息
                    submitRegisterMessage();
                }
            }
        });
    }

    /**
     * 填充签到签退表单字段及定位信息
     */
    public void fillRegisterMessage() {
        // Each lookup can return null when the config key is missing or has no placeholder, so
        // every write is guarded and missing fields are simply skipped.
        if (!isSignOutStatus()) {
            JZFormFieldCellModel formFieldModel;
            formFieldModel = getFormFieldModelWithCaption("签到信息存储配置-签到类别字段");
            if (formFieldModel != null) {
                formFieldModel.setValue(functionConfigData.get("签到功能配置-类别"));
            }

            formFieldModel = getFormFieldModelWithCaption("签到信息存储配置-员工ID字段");
            if (formFieldModel != null) {
                formFieldModel.setValue(JZNetContacts.getCurrentUser().getUserId());
            }

            formFieldModel = getFormFieldModelWithCaption("签到信息存储配置-员工姓名字段");
            if (formFieldModel != null) {
                formFieldModel.setValue(JZNetContacts.getCurrentUser().getUserRealName());
            }

            formFieldModel = getFormFieldModelWithCaption("签到信息存储配置-签到时间字段");
            if (formFieldModel != null) {
                formFieldModel.setValue(registerTime);
            }

            formFieldModel = getFormFieldModelWithCaption("签到信息存储配置-签到地址字段");
            if (formFieldModel != null) {
                formFieldModel.setValue(registerPlaceName);
            }

            formFieldModel = getFormFieldModelWithCaption("签到信息存储配置-签到纬度字段");
            if (formFieldModel != null) {
                formFieldModel.setValue(latitude);
            }

            formFieldModel = getFormFieldModelWithCaption("签到信息存储配置-签到经度字段");
            if (formFieldModel != null) {
                formFieldModel.setValue(longitude);
            }

            formFieldModel = getFormFieldModelWithCaption("签到信息存储配置-签到功能名称字段");
            if (formFieldModel != null) {
                formFieldModel.setValue(functionConfigData.get("名称"));
            }
            formFieldModel = getFormFieldModelWithCaption("签到信息存储配置-签到功能编号字段");
            if (formFieldModel != null) {
                formFieldModel.setValue(functionConfigData.get("签到功能编号"));
            }
            formFieldModel = getFormFieldModelWithCaption("签到信息存储配置-签到设备类型字段");
            if (formFieldModel != null) {
                formFieldModel.setValue("android");
            }
            // Only when a later sign-out is expected is the status field set to the
            // not-yet-signed-out value.
            if (isNeedSignOut) {
                formFieldModel = getFormFieldModelWithCaption("签退功能配置-签退状态字段");
                if (formFieldModel != null) {
                    formFieldModel.setValue("未签退");
                }
            }
        } else {
            // Sign-out writes fewer fields than sign-in: the status becomes signed-out, plus time,
            // address, coordinates and device type.
            JZFormFieldCellModel formFieldModel;
            formFieldModel = getFormFieldModelWithCaption("签退功能配置-签退状态字段");
            if (formFieldModel != null) {
                formFieldModel.setValue("已签退");
            }
            formFieldModel = getFormFieldModelWithCaption("签退信息存储配置-签退时间字段");
            if (formFieldModel != null) {
                formFieldModel.setValue(registerTime);
            }
            formFieldModel = getFormFieldModelWithCaption("签退信息存储配置-签退地址字段");
            if (formFieldModel != null) {
                formFieldModel.setValue(registerPlaceName);
            }
            formFieldModel = getFormFieldModelWithCaption("签退信息存储配置-签退纬度字段");
            if (formFieldModel != null) {
                formFieldModel.setValue(latitude);
            }
            formFieldModel = getFormFieldModelWithCaption("签退信息存储配置-签退经度字段");
            if (formFieldModel != null) {
                formFieldModel.setValue(longitude);
            }
            formFieldModel = getFormFieldModelWithCaption("签退信息存储配置-签退设备类型字段");
            if (formFieldModel != null) {
                formFieldModel.setValue("android");
            }
        }
    }

    /**
     * 根据附加信息配置生成需要显示的附加字段列表
     */
    private void prepareRegisterExtraMessage() {
        // Called after loading and again on each reload notification; it rebuilds the list from
        // scratch so repeated calls do not add duplicates.
        String fieldStr;
        if (isSignOutStatus()) {
            fieldStr = "签退信息存储配置-签退附加信息字段";
        } else {
            fieldStr = "签到信息存储配置-签到附加信息字段";
        }

        dataSourceArray = new ArrayList<>();
        String configField = functionConfigData.get(fieldStr);
        JZFormGroupData formGroupData = new JZFormGroupData();
        List<JZFormData> formDataArray = new ArrayList<>();
        // If the config entry is absent, the list stays empty and the view receives no new data.
        if (configField != null) {
            Pattern pattern = Pattern.compile("\\{(.*?)\\}");
            Matcher matcher = pattern.matcher(configField);
            // Each "{...}" token in order gives one field id; for "{a}{b}{c}" with b hidden and c
            // unknown to the processor, only a is listed.
            while (matcher.find()) {
                String fieldId = matcher.group().replaceAll("[\\{\\}]", "");
                JZFormFieldCellModel formData = formDataProcessor.getFormDicWithFieldId().get(fieldId);
                if (formData == null)
                    continue;

                //判断是否隐藏
                if (formData.isHidden())
                    continue;

                JZFormData formDataModel = new JZFormData();
                formDataModel.setFormData(formData);
                // Extra fields are shown without the sticky view.
                formDataModel.setShowStickyView(false);
                formDataArray.add(formDataModel);
            }
            formGroupData.setFormDataList((ArrayList) formDataArray);
            dataSourceArray.add(formGroupData);
            if (formView != null) {
                formView.setData(dataSourceArray);
            }
        }
        //判断图片控件是否必填
        if (dataSourceArray != null && dataSourceArray.size() > 0 && dataSourceArray.get(0).getFormDataList().size() > 0) {
            // The first listed field becomes temp_pic; when the list is empty, temp_pic keeps the
            // value it already had.
            temp_pic = dataSourceArray.get(0).getFormDataList().get(0).getFormData();
        }
        if (temp_pic != null) {
            // The required flag comes from the current mode: for a sign-out with the picture
            // required, temp_pic gets nullable false.
            if (signOutStatus) {
                if (isMustAddSingOutPic) {
                    temp_pic.setNullable(false);
                } else {
                    temp_pic.setNullable(true);
                }
            } else {
                if (isMustAddSingInPic) {
                    temp_pic.setNullable(false);
                } else {
                    temp_pic.setNullable(true);
                }
            }
        }
    }

    /**
     * 上传签到签退信息
     */
    private void submitRegisterMessage() {
        // context must be an Activity, because the result is posted back with runOnUiThread.
        formView.showLoading(context.getString(R.string.alertUploadingRegisterInMessage));
        //延迟2秒后在主线程提交
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A worker thread waits 2000 ms so the save call does not block the UI thread;
                    // an interrupt only shortens the wait.
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The save runs on the UI thread; the "true" and false arguments go to the
                        // processor unchanged.
                        formDataProcessor.saveFormDataWithStatusV3("true", false, new JZFormDataProcessor.FormDataProcessDoneBlock() {
                            @Override
                            public void doneBlock(boolean isOK, Object voidObject) {
                                formView.hideLoading();
                                // On success with a view, the view shows the message and finishes;
                                // with no view, a toast is shown and the top activity is popped.
                                // On failure only the message or toast appears.
                                if (isOK) {
                                    if (formView != null) {
                                        formView.showMessage(formView.context().getString(R.string.alertSubmitDone));
                                        formView.submitFinish();
                                    } else {
                                        Toast.makeText(context, R.string.alertSubmitDone, Toast.LENGTH_SHORT).show();
                                        JZActivityManager.getActivityManager().popTopActivity();
                                    }
                                } else {
                                    if (formView != null) {
                                        formView.showMessage(formView.context().getString(R.string.alertSubmitFailed));
                                    } else {
                                        Toast.makeText(context, R.string.alertSubmitFailed, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        });
                    }
                });
            }
        }).start();
    }


    /**
     * 根据配置文件key获取到表单中的field数据
     */
    private JZFormFieldCellModel getFormFieldModelWithCaption(String fieldCaptionName) {
        //先取得配置字段
        Pattern pattern = Pattern.compile("\\{(.*?)\\}");
        if (pattern == null)
            return null;
        String fieldId = null;
        try {
            // A missing config key passes null to matcher, which throws; the catch turns that into
            // a null result.
            Matcher matcher = pattern.matcher(functionConfigData.get(fieldCaptionName));
            // When a value has several placeholders, the last one wins: "{x}{y}" resolves to field
            // id "y".
            while (matcher.find()) {
                fieldId = matcher.group(0).replaceAll("[\\{\\}]", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        if (fieldId == null)
            return null;

        // The id is resolved through the processor's field-id dictionary, which is null for ids
        // the form does not contain.
        return formDataProcessor.getFormDicWithFieldId().get(fieldId);
    }


    /**
     * Creates the processor lazily on first access; unlike initJZFormDataProcessor, it adds a
     * valid role-action model only when no form instance id is set.
     */
    public JZFormDataProcessor getJZFormDataProcessor() {
        if (formDataProcessor == null) {
            formDataProcessor = new JZFormDataProcessor();
            formDataProcessor.setFormTplId(registerFormTplId);
            formDataProcessor.setFormInstanceId(registerFormInstanceId);
            formDataProcessor.setTemplateModel(registerFormTplModel);
            if (registerFormInstanceId == null) {
                formDataProcessor.setObjRoleActionModel(new JZRoleActionModel());
                formDataProcessor.getObjRoleActionModel().setValid(true);
            }
        }
        return formDataProcessor;
    }

    /**
     * Does nothing once a processor exists; otherwise it always attaches a valid role-action
     * model, whether or not an instance id is set.
     */
    public void initJZFormDataProcessor() {
        if (formDataProcessor == null) {
            formDataProcessor = new JZFormDataProcessor();
            formDataProcessor.setFormTplId(registerFormTplId);
            formDataProcessor.setFormInstanceId(registerFormInstanceId);
            formDataProcessor.setTemplateModel(registerFormTplModel);
            formDataProcessor.setObjRoleActionModel(new JZRoleActionModel());
            formDataProcessor.getObjRoleActionModel().setValid(true);
        }
    }

    public void setFormView(RegisterMessageView formView) {
        this.formView = formView;
    }

    //********************** 订阅 广播消息 *****************************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(JZNotification notification) {
        String tag = "";
        tag = notification.getName();
        switch (tag) {
            case "ReloadTableview":
                reLoadData();
                if (formView != null) {
                    formView.hideLoading();
                    formView.upData();
                }
                break;
            case "NotifyGenerateData":
                reLoadData();
                if (formView != null) {
                    formView.hideLoading();
                    formView.upData();
                }
                break;
            default:
                break;
        }
    }

    public void reLoadData() {
        prepareRegisterExtraMessage();
    }

    /**
     * Called when the user sends a form with extra fields; the picture check applies only when the
     * current mode's picture flag is set.
     */
    public void submit() {
        //判断签到信息
        if (signOutStatus) {
            if (isMustAddSingOutPic) {
                //7: 图片选择控件
                if (temp_pic != null && temp_pic.getControlTypes() == 7) {
                    // The picture value is cast to ArrayList; an empty list shows the message and
                    // sends nothing.
                    if (((ArrayList) temp_pic.getValue()).size() > 0) {
                        submitRegisterMessage();
                    } else {
                        //没有选择图片时提示
                        if (formView != null) {
                            formView.showMessage("必须上传签退图片");

                        }
                    }
                }
            } else {
                submitRegisterMessage();
            }
        } else {
            if (isMustAddSingInPic) {
                //7: 图片选择控件
                if (temp_pic != null && temp_pic.getControlTypes() == 7) {
                    if (((ArrayList) temp_pic.getValue()).size() > 0) {
                        submitRegisterMessage();
                    } else {
                        //没有选择图片时提示
                        if (formView != null) {
                            formView.showMessage("必须上传签到图片");
                        }
                    }
                }
            } else {
                submitRegisterMessage();
            }
        }
    }

    /**
     * Must run once for each init, since init registers this object with the default EventBus.
     */
    public void destroy() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Copies the value of the given model into the processor's field with the same id, so the
     * value is saved with the form; that id must exist in the dictionary, since the result is used
     * without a null check.
     */
    public void setImgValue(JZFormFieldCellModel model) {
        String id = model.getId();
        JZFormFieldCellModel formData = formDataProcessor.getFormDicWithFieldId().get(id);
        formData.setValue(model.getValue());
    }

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

    public boolean isNeedSignOut() {
        return isNeedSignOut;
    }

    public void setNeedSignOut(boolean needSignOut) {
        isNeedSignOut = needSignOut;
    }

    public boolean isSignOutStatus() {
        return signOutStatus;
    }

    public void setSignOutStatus(boolean signOutStatus) {
        this.signOutStatus = signOutStatus;
    }

}
