/*
 * Groups form field models under a name with fold and hidden flags. A JZNotification passed to
 * onMessageEvent can change this group's hidden state, and an actual change makes the group post a
 * reload notification on the default EventBus, tagged with its messageUUID. onDestory destroys
 * every contained field and drops the list.
 */
package com.prinonor.bpm.functionNavigation.form.dataModels;

import com.prinonor.bpm.common.dataModels.JZNotification;
import com.prinonor.bpm.utils.JZLogUtils;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Description:字段分组模型
 */
public class JZFormDataGroupModel extends JZBaseModel {

    private String groupName;
    private String internationalGroupName;
    private boolean isfold;
    private ArrayList<JZFormFieldCellModel> fieldsArray;
    private boolean isHidde;
    private String messageUUID;

    /**
     * Starts with an empty field list, unfolded and visible. messageUUID is stored so that reload
     * notifications carry it.
     */
    public JZFormDataGroupModel(String messageUUID) {
        fieldsArray = new ArrayList<>();
        isfold = false;
        isHidde = false;
        this.messageUUID = messageUUID;
    }

    /**
     * Leaves fieldsArray null; getFieldsArray creates the list on first access.
     */
    public JZFormDataGroupModel(Object object) {
        super(object);
    }

    public void onMessageEvent(JZNotification event) {
        onGroupHideChange(event);
    }

    /**
     * Expects the notification object to be a Map with "GroupName" and "isHidden" entries;
     * anything else naming another group is ignored.
     */
    private void onGroupHideChange(JZNotification noti) {
        Map map = (Map) noti.getObject();
        if (null == map) {
            return;
        }

        String currentGroupName = (String) map.get("GroupName");
        if (null != currentGroupName &&
                currentGroupName.equals(groupName) &&
                map.containsKey("isHidden")) {
            boolean bHidde = (Boolean) map.get("isHidden");
            // Posts only on a real change. With groupName "Base" and isHidde false, a map
            // {GroupName: "Base", isHidden: true} flips the flag and posts once, and an identical
            // second notification finds no change and posts nothing.
            if (isHidde != bHidde) {
                isHidde = bHidde;
                JZLogUtils.i("Gerald", "post(new JZNotification(JZNotificationNames.JZReloadTableViewNOtification, null))");
                EventBus.getDefault().post(new JZNotification("ReloadTableview", null, getMessageUUID()));
            }
        }
    }

    public boolean isHidde() {
        return isHidde;
    }

    public void setHidde(boolean hidde) {
        isHidde = hidde;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getInternationalGroupName() {
        return internationalGroupName;
    }

    public void setInternationalGroupName(String internationalGroupName) {
        this.internationalGroupName = internationalGroupName;
    }

    /**
     * Lazily creates the list, so callers get an empty list rather than null after the Object
     * constructor or a null setter.
     */
    public ArrayList<JZFormFieldCellModel> getFieldsArray() {
        if (fieldsArray == null) {
            fieldsArray = new ArrayList<>();
        }
        return fieldsArray;
    }

    public void setFieldsArray(ArrayList<JZFormFieldCellModel> fieldsArray) {
        this.fieldsArray = fieldsArray;
    }

    public boolean isfold() {
        return isfold;
    }

    public void setIsfold(boolean isfold) {
        this.isfold = isfold;
    }

    @Override
    public String toString() {
        return "JZFormDataGroupModel{" +
                "groupName='" + groupName + '\'' +
                ", internationalGroupName='" + internationalGroupName + '\'' +
                ", fieldsArray=" + fieldsArray +
                ", isfold=" + isfold +
                ", isHidden=" + isHidde +
                '}';
    }

    public String getMessageUUID() {
        return messageUUID;
    }

    public void setMessageUUID(String messageUUID) {
        this.messageUUID = messageUUID;
    }

    /**
     * Accepts a null fieldsArray and leaves it null when done.
     */
    public void onDestory() {
        groupName = null;
        internationalGroupName = null;
        // Iterating through getFieldsArray rather than the field replaces a null list with an
        // empty one, so the loop and the clear below never run on null.
        for (JZFormFieldCellModel formFieldCellModel : getFieldsArray()) {
            formFieldCellModel.onDestroy();
        }
        fieldsArray.clear();
        fieldsArray = null;
    }
}
