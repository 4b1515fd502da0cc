/*
 * Holds one workflow item's state as plain fields with getters and setters, plus two derived
 * methods: getStatusName turns the integer Status into a fixed label, and the list overload of
 * setTitle copies Title out of form field data. Several flags have two setters that write the same
 * field (setIsStartNode and setStartNode, setIsImportant and setImportant, setIsTask and setTask),
 * so callers may use either. Fields with no initializer keep Java defaults (false, 0, null) until
 * a setter runs; check starts false, IsStartNode starts true, and Id and originalParentId start as
 * empty strings.
 */
package com.jz.bpm.module.workflow.entity;

import android.content.Context;

import com.jz.bpm.module.form.entity.FormDataItemBean;

import java.util.ArrayList;

public class WFDataBean {
    private int MsgTotal;
    private boolean ChooseNextNodeActors;
    private String ChooseBtnText;
    private String RejectText;
    private String ApproveText;
    private String CreatorPositionId;
    private String CurrentNodeId;
    private String CreateTime;
    /**
     * Local selection flag, changed only through setCheck; nothing in this class ties it to any
     * other field.
     */
    private boolean check = false;
    private boolean IsUrgent;
    /**
     * Starts as an empty string, so getOriginalParentId returns "" rather than null until a setter
     * supplies a value.
     */
    private String originalParentId = "";
    private boolean CreatedByMyself;
    private String WFTplId;
    private String Title;
    private String CurrentActors;
    private String CreatorName;
    private boolean Control;
    private int Status;
    private boolean Veto;
    private String CurrentNodeName;

    private int ActionType;

    private boolean IsImportant;
    private boolean IsTask;
    private boolean ForceChooseNextNodeActors;
    /**
     * Raw ArrayList with no fixed element type; the getter and setter hand over the same list
     * reference, so changes made through one holder are seen by the other.
     */
    private ArrayList SplitItemListFields;
    /**
     * Defaults to true, so a bean whose flag is never set reports itself as a start node;
     * setIsStartNode and setStartNode both write this field.
     */
    private boolean IsStartNode = true;
    /**
     * Starts as an empty string, and setId never stores null, so getId returns a non-null value
     * unless something else assigns the field directly.
     */
    private String Id = "";
    private boolean CanSplitFormData;

    /**
     * Typed as Object rather than String, so getCreatorHeadImgUrl returns whatever object was
     * stored and callers must check its type themselves.
     */
    private Object CreatorHeadImgUrl;
    private boolean PreNodeIsStartNode;
    private String PreNodeName;
    private boolean isJZWorkTitle;
    private boolean isNullPage;
    private String WFTplName;

    private String Creator;
    private boolean HasNewMsg;
    public WFDataBean(){

    }
    /**
     * Maps Status 1 to 5 each to its own fixed label; any other value, including the default 0 of
     * a bean whose status was never set, leaves the empty string. For example, Status 3 returns
     * the third label.
     */
    public String getStatusName(Context context) {
        String statusName = "";
        switch (Status) {
            case 1:
                statusName = "\u5b8c\u6210";
                break;
            case 2:
                statusName = "\u6302\u8d77";
                break;
            case 3:
                statusName = "\u7ec8\u6b62";
                break;
            case 4:
                statusName = "\u521b\u5efa";
                break;
            case 5:
                statusName = "\u8fd0\u884c";
                break;
        }
        return statusName;
    }

    /**
     * Writes the same field as setStartNode; either setter has the same effect.
     */
    public void setIsStartNode(boolean IsStartNode) {
        this.IsStartNode = IsStartNode;
    }

    /**
     * Writes the same field as setImportant.
     */
    public void setIsImportant(boolean important) {
        IsImportant = important;
    }

    /**
     * Writes the same field as setTask.
     */
    public void setIsTask(boolean isTask) {
        IsTask = isTask;
    }

    public boolean isForceChooseNextNodeActors() {
        return ForceChooseNextNodeActors;
    }

    public void setForceChooseNextNodeActors(boolean forceChooseNextNodeActors) {
        ForceChooseNextNodeActors = forceChooseNextNodeActors;
    }

    public ArrayList getSplitItemListFields() {
        return SplitItemListFields;
    }

    public void setSplitItemListFields(ArrayList splitItemListFields) {
        SplitItemListFields = splitItemListFields;
    }

    public String getOriginalParentId() {
        return originalParentId;
    }

    public void setOriginalParentId(String originalParentId) {
        this.originalParentId = originalParentId;
    }

    public String getCurrentActors() {
        return CurrentActors;
    }

    public String getCurrentNodeName() {
        return CurrentNodeName;
    }

    public String getCreatorName() {
        return CreatorName;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isCanSplitFormData() {
        return CanSplitFormData;
    }

    public void setCanSplitFormData(boolean canSplitFormData) {
        CanSplitFormData = canSplitFormData;
    }

    public boolean isStartNode() {
        return IsStartNode;
    }

    /**
     * Alias of setIsStartNode; both update IsStartNode.
     */
    public void setStartNode(boolean startNode) {
        IsStartNode = startNode;
    }


    public void setCurrentActors(String currentActors) {
        CurrentActors = currentActors;
    }

    public boolean isCreatedByMyself() {
        return CreatedByMyself;
    }

    public void setCreatedByMyself(boolean createdByMyself) {
        CreatedByMyself = createdByMyself;
    }

    public String getWFTplId() {
        return WFTplId;
    }

    public void setWFTplId(String WFTplId) {
        this.WFTplId = WFTplId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    /**
     * Walks the list in order and takes the first item whose field name is exactly "Title",
     * storing its value's toString(). A null list, an empty list or a list with no such field
     * leaves Title unchanged. For example, items named "Amount" then "Title" with value "Trip" set
     * Title to "Trip".
     */
    public void setTitle(ArrayList<FormDataItemBean> list) {
        if (list != null && list.size() > 0) {
            for (FormDataItemBean formDataItemBean : list) {
                // The match is exact and case-sensitive. Each item checked before a match needs a
                // non-null field bean and field name, because equals is called on the name.
                if (formDataItemBean.getmFieldsBean().getFieldName().equals("Title")) {
                    Title = formDataItemBean.getValue().toString();
                    // Stopping here means a later duplicate "Title" item is ignored, so the first
                    // occurrence wins.
                    break;
                }
            }
        }
    }

    public boolean isControl() {
        return Control;
    }

    public void setControl(boolean control) {
        Control = control;
    }

    public boolean isChooseNextNodeActors() {
        return ChooseNextNodeActors;
    }

    public void setChooseNextNodeActors(boolean ChooseNextNodeActors) {
        this.ChooseNextNodeActors = ChooseNextNodeActors;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public boolean isVeto() {
        return Veto;
    }

    public void setVeto(boolean veto) {
        Veto = veto;
    }

    public void setCurrentNodeName(String currentNodeName) {
        CurrentNodeName = currentNodeName;
    }

    public int getActionType() {
        return ActionType;
    }

    public void setActionType(int actionType) {
        ActionType = actionType;
    }

    public void setCreatorName(String creatorName) {
        CreatorName = creatorName;
    }

    public boolean isImportant() {
        return IsImportant;
    }

    /**
     * Alias of setIsImportant; both update IsImportant.
     */
    public void setImportant(boolean important) {
        IsImportant = important;
    }

    public String getCreatorPositionId() {
        return CreatorPositionId;
    }

    public void setCreatorPositionId(String creatorPositionId) {
        CreatorPositionId = creatorPositionId;
    }

    public String getCurrentNodeId() {
        return CurrentNodeId;
    }

    public void setCurrentNodeId(String currentNodeId) {
        CurrentNodeId = currentNodeId;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public boolean isTask() {
        return IsTask;
    }

    /**
     * Alias of setIsTask; both update IsTask.
     */
    public void setTask(boolean task) {
        IsTask = task;
    }

    public String getId() {
        return Id;
    }

    /**
     * A null argument is ignored and the previous value is kept, which is the initial empty string
     * if no id was ever set.
     */
    public void setId(String id) {
        if(id!=null) {
            Id = id;
        }
    }

    public String getChooseBtnText() {
        return ChooseBtnText;
    }

    public void setChooseBtnText(String chooseBtnText) {
        ChooseBtnText = chooseBtnText;
    }

    public String getRejectText() {
        return RejectText;
    }

    public void setRejectText(String rejectText) {
        RejectText = rejectText;
    }

    public String getApproveText() {
        return ApproveText;
    }

    public void setApproveText(String approveText) {
        ApproveText = approveText;
    }


    public boolean isUrgent() {
        return IsUrgent;
    }

    public void setUrgent(boolean urgent) {
        IsUrgent = urgent;
    }


    public boolean isJZWorkTitle() {
        return isJZWorkTitle;
    }

    /**
     * The flag keeps the field's leading "is" in both accessor names, so the getter is
     * isJZWorkTitle and the setter is setIsJZWorkTitle.
     */
    public void setIsJZWorkTitle(boolean isJZWorkTitle) {
        this.isJZWorkTitle = isJZWorkTitle;
    }

    public void setPreNodeName(String preNodeName) {
        PreNodeName = preNodeName;
    }

    public void setPreNodeIsStartNode(boolean preNodeIsStartNode) {
        PreNodeIsStartNode = preNodeIsStartNode;
    }

    public void setCreatorHeadImgUrl(Object creatorHeadImgUrl) {
        CreatorHeadImgUrl = creatorHeadImgUrl;
    }

    public String getPreNodeName() {
        return PreNodeName;
    }

    public boolean isPreNodeIsStartNode() {
        return PreNodeIsStartNode;
    }

    public Object getCreatorHeadImgUrl() {
        return CreatorHeadImgUrl;
    }

    public void setWFTplName(String WFTplName) {
        this.WFTplName = WFTplName;
    }

    public String getWFTplName() {
        return WFTplName;
    }

    public boolean isNullPage() {
        return isNullPage;
    }

    public void setIsNullPage(boolean isNullPage) {
        this.isNullPage = isNullPage;
    }

    public void setCreator(String Creator) {
        this.Creator = Creator;
    }

    public String getCreator() {
        return Creator;
    }

    public void setHasNewMsg(boolean hasNewMsg) {
        HasNewMsg = hasNewMsg;
    }

    /**
     * MsgTotal and HasNewMsg are set independently; this class does not keep one consistent with
     * the other.
     */
    public void setMsgTotal(int msgTotal) {
        MsgTotal = msgTotal;
    }

    public boolean isHasNewMsg() {
        return HasNewMsg;
    }

    public int getMsgTotal() {
        return MsgTotal;
    }
}
