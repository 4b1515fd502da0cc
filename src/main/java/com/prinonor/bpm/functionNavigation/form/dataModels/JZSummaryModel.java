/*
 * Holds one summary cell of a form: its caption, the kind of statistic, the computed result, and
 * the other fields that copy that result. The four-argument setCountResult turns a result into
 * text and rounds it to fixed decimals when dataType is 1. If filling is requested, it then posts
 * one EventBus notification per auto-fill target, carrying a passive message that lists the fields
 * that have already sent. setInternationalCaption and setCountType each call reSetCaption once the
 * other value is present.
 */
package com.prinonor.bpm.functionNavigation.form.dataModels;

import com.prinonor.bpm.R;
import com.prinonor.bpm.common.dataModels.JZNotification;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZLocalizedString;
import com.prinonor.bpm.utils.JZLogUtils;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;

public class JZSummaryModel extends JZBaseModel {

    //字段id
    private String Id;
    //国际化标题
    private String internationalCaption;
    //字段名
    private String filedName;
    //统计类型
    private String countType;
    //统计结果
    private String countResult;
    //格式化类型
    private int dataType;
    //保留小数位
    private int tailDigits;
    //被动自动填充自身对应的字段
    private ArrayList<Map<String,String>> autoFillFields;
    //字典key是字段id
    private ConcurrentHashMap<String, JZFormFieldCellModel> formDicWithFieldId;
    //高度
    private float height;
    private int passiveAppearanceMode;
    //消息UUID
    private String messageUUID;

    /**
     * The id is kept as messageUUID and attached to every notification this model posts.
     */
    public JZSummaryModel(String messageId) {
        this.messageUUID = messageId;
    }

    /**
     * When isShouldToFilled is false, this only updates countResult. A null passiveMessageModel
     * starts a new fill chain with this field as its first sender, while a non-null one continues
     * the chain it describes. When isRepeat is set, targets whose same-line field dictionary is
     * non-empty are skipped.
     */
    public void setCountResult(Object countResult, boolean isShouldToFilled,JZPassiveMessageModel passiveMessageModel,boolean isRepeat) {
        // This plain text stays as the result when dataType is not 1 or formatting fails; a null
        // result becomes the text "null".
        this.countResult = String.format("%s", countResult);
        //判断精度
        if (dataType == 1) {
            // Grouping is off and rounding is HALF_UP in the default locale's symbols, so with
            // tailDigits 2, 12345.6 becomes 12345.60 and 0.256 becomes 0.26.
            NumberFormat nf = NumberFormat.getNumberInstance();
            nf.setGroupingUsed(false);
            nf.setRoundingMode(RoundingMode.HALF_UP);
            // Equal minimum and maximum fix the number of decimals exactly; otherwise the value is
            // rounded to a whole number, e.g. 2.5 to 3.
            if (JZCommonUtil.checkNotNull(tailDigits)) {
                nf.setMinimumFractionDigits(tailDigits);
                nf.setMaximumFractionDigits(tailDigits);
            } else {
                nf.setMinimumFractionDigits(0);
                nf.setMaximumFractionDigits(0);
            }
            nf.setMinimumIntegerDigits(1);
            // NumberFormat.format throws for an object that is not a number; the exception is
            // logged and the unrounded text above is kept.
            try {
                this.countResult = nf.format(countResult);
            } catch (Exception exception) {
                exception.printStackTrace();
                JZLogUtils.d(getClass().getSimpleName(),"格式化错误，原始值："+countResult);
            }
        }
        if (isShouldToFilled) {
            if (passiveMessageModel==null){
                if (autoFillFields == null) {
                    return;
                }
                for (Map<String,String> map : autoFillFields) {
                    String key = map.get("Id");
                    JZFormFieldCellModel model = formDicWithFieldId.get(key);
                    if (isRepeat&&model.getSameLineFieldsDic()!=null&&model.getSameLineFieldsDic().size()>0){
                        continue;
                    }
                    JZPassiveMessageModel passiveMessageModel1 = new JZPassiveMessageModel();
                    passiveMessageModel1.getSendersDic().put(Id, "sender0");
                    passiveMessageModel1.setLastSenderId(Id);
                    passiveMessageModel1.setLastSenderlineNumber(0);
                    passiveMessageModel1.setMessageName("PassiveAutoFillSummaryNotification");
                    // The name joins a fixed prefix, this field's id and the target id, e.g. ids
                    // F1 and F2 give PassiveAutoFillSummaryNotificationF1F2, so each target gets
                    // its own name.
                    JZNotification notification = new JZNotification(String.format("%s%s%s", "PassiveAutoFillSummaryNotification", Id, key), passiveMessageModel1, getMessageUUID());
                    EventBus.getDefault().post(notification);
                }
            }else {
                if (autoFillFields == null) {
                    return;
                }
                //对自身以外的其他字段进行被动模型更新
                for (Map<String,String> map : autoFillFields) {
                    String key = map.get("Id");
                    JZFormFieldCellModel model = formDicWithFieldId.get(key);
                    if (isRepeat&&model.getSameLineFieldsDic()!=null&&model.getSameLineFieldsDic().size()>0)continue;
                    //已经是发送者的字段不再通知
                    if (passiveMessageModel.getSendersDic().get(key)!=null){
                        continue;
                    }
                    // The new message copies every earlier sender and adds this field under the
                    // next index, e.g. with sender0 and sender1 present it becomes sender2.
                    // Building a copy leaves the incoming message unchanged for the other targets
                    // in this loop.
                    JZPassiveMessageModel passiveMessageModel1 = new JZPassiveMessageModel();
                    passiveMessageModel1.getSendersDic().putAll(passiveMessageModel.getSendersDic());
                    passiveMessageModel1.getSendersDic().put(Id, String.format("sender%1d", passiveMessageModel.getSendersDic().size()));
                    passiveMessageModel1.setLastSenderId(Id);
                    passiveMessageModel1.setLastSenderlineNumber(0);
                    JZNotification notification = new JZNotification(String.format("%s%s%s", "PassiveAutoFillSummaryNotification", Id, key), passiveMessageModel1, getMessageUUID());
                    EventBus.getDefault().post(notification);
                }
            }
        }
    }

    public void reSetCaption() {
        // Appends the localized statistic name on a new line in brackets, e.g. caption Amount with
        // type sum becomes Amount, a line break, then the localized sum label in brackets. Each
        // call appends to the caption as it now stands, and unknown types leave it unchanged.
        // countType must be non-null here, which both calling setters check.
        if (countType.equals("sum"))
            this.internationalCaption = String.format("%s\n(%s)", internationalCaption, JZLocalizedString.getInstanse().localizedString(R.string.sum));
        else if (countType.equals("count"))
            this.internationalCaption = String.format("%s\n(%s)", internationalCaption, JZLocalizedString.getInstanse().localizedString(R.string.count));
        else if (countType.equals("average"))
            this.internationalCaption = String.format("%s\n(%s)", internationalCaption, JZLocalizedString.getInstanse().localizedString(R.string.average));
        else if (countType.equals("max"))
            this.internationalCaption = String.format("%s\n(%s)", internationalCaption, JZLocalizedString.getInstanse().localizedString(R.string.max));
        else if (countType.equals("min"))
            this.internationalCaption = String.format("%s\n(%s)", internationalCaption, JZLocalizedString.getInstanse().localizedString(R.string.min));
        else if (countType.equals("vand"))
            this.internationalCaption = String.format("%s\n(%s)", internationalCaption, JZLocalizedString.getInstanse().localizedString(R.string.And));
        else if (countType.equals("vor"))
            this.internationalCaption = String.format("%s\n(%s)", internationalCaption, JZLocalizedString.getInstanse().localizedString(R.string.Or));
    }

    public String getFiledName() {
        return filedName;
    }

    public void setFiledName(String filedName) {
        this.filedName = filedName;
    }

    public String getInternationalCaption() {
        return internationalCaption;
    }

    public void setInternationalCaption(String internationalCaption) {
        this.internationalCaption = internationalCaption;
        if (countType != null) {
            this.reSetCaption();
        }
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getCountType() {
        return countType;
    }

    public void setCountType(String countType) {
        this.countType = countType;
        if (internationalCaption != null) {
            this.reSetCaption();
        }
    }

    public String getCountResult() {
        return countResult;
    }

    /**
     * Stores the text as given, without rounding and without any auto-fill notifications.
     */
    public void setCountResult(String countResult) {
        this.countResult = countResult;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public int getTailDigits() {
        return tailDigits;
    }

    public void setTailDigits(int tailDigits) {
        this.tailDigits = tailDigits;
    }

    public ArrayList<Map<String,String>> getAutoFillFields() {
        return autoFillFields;
    }

    public void setAutoFillFields(ArrayList<Map<String,String>> autoFillFields) {
        this.autoFillFields = autoFillFields;
    }

    public ConcurrentHashMap<String, JZFormFieldCellModel> getFormDicWithFieldId() {
        return formDicWithFieldId;
    }

    /**
     * When setCountResult runs with isRepeat, every auto-fill target id must have an entry here,
     * because that entry is read for the same-line check.
     */
    public void setFormDicWithFieldId(ConcurrentHashMap<String, JZFormFieldCellModel> formDicWithFieldId) {
        this.formDicWithFieldId = formDicWithFieldId;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public String getMessageUUID() {
        return messageUUID;
    }

    public void setMessageUUID(String messageUUID) {
        this.messageUUID = messageUUID;
    }

    public int getPassiveAppearanceMode() {
        return passiveAppearanceMode;
    }

    public void setPassiveAppearanceMode(int passiveAppearanceMode) {
        this.passiveAppearanceMode = passiveAppearanceMode;
    }
}
