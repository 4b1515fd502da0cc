/*
 * Holds the details of one to-do workflow item: its title, creator, creation time, workflow
 * template, current and previous node, current actors, several flags and the texts for approve,
 * reject and choose buttons. It is a plain data holder with no logic, and each field is changed
 * only through its own setter and read through its own getter. An extra isTitle flag, separate
 * from the capitalized item fields, marks an entry so a list can treat it differently from a
 * regular item.
 */
package com.jz.bpm.module.menu.entity;

public class DetailTodoItemBean  {

    /**
     * Item fields keep capitalized names; booleans default to false, Strings and Objects to null,
     * and ints to 0 until set.
     */
    private boolean IsImportant;
    private String PreNodeName;
    private String Id;
    private String Title;
    private String CreateTime;
    /**
     * Kept as a plain Object, so a caller must check the runtime type before using the value.
     */
    private Object SplitItemListFields;
    private boolean IsUrgent;
    private boolean CreatedByMyself;
    /**
     * ActionType and Status are raw ints with no range check here; any int is stored as given.
     */
    private int ActionType;
    private String WFTplId;
    private String CurrentNodeId;
    private String CreatorName;
    /**
     * Defaults to 0 when never set.
     */
    private int Status;
    private boolean Control;
    private boolean IsStartNode;
    private boolean Veto;
    private String CurrentNodeName;
    private boolean IsTask;
    private String WFTplName;
    private String CurrentActors;
    private boolean PreNodeIsStartNode;
    private String CreatorPositionId;
    /**
     * Typed as Object rather than String, so reading it as a URL needs a type check or conversion
     * by the caller.
     */
    private Object CreatorHeadImgUrl;
    private boolean CanSplitFormData;
    private boolean ForceChooseNextNodeActors;
    private boolean ChooseNextNodeActors;
    private String ApproveText;
    private String ChooseBtnText;
    private String RejectText;

    /**
     * Set only through setIsTitle and unrelated to the Title text field; a new bean is not marked.
     */
    boolean isTitle = false;
    /**
     * Reports the marker flag, not whether a Title string is present.
     */
    public boolean isTitle()
    {
        return isTitle;
    }
    /**
     * Overwrites the marker; no other field changes.
     */
    public void setIsTitle(boolean isTitle)
    {
        this.isTitle = isTitle;
    }

    /**
     * Setters store the value as given, with no null or range checks.
     */
    public void setForceChooseNextNodeActors(boolean ForceChooseNextNodeActors) {
        this.ForceChooseNextNodeActors = ForceChooseNextNodeActors;
    }

    public void setIsStartNode(boolean IsStartNode) {
        this.IsStartNode = IsStartNode;
    }

    public void setCurrentActors(String CurrentActors) {
        this.CurrentActors = CurrentActors;
    }

    public void setPreNodeName(String PreNodeName) {
        this.PreNodeName = PreNodeName;
    }

    public void setCreatedByMyself(boolean CreatedByMyself) {
        this.CreatedByMyself = CreatedByMyself;
    }

    public void setPreNodeIsStartNode(boolean PreNodeIsStartNode) {
        this.PreNodeIsStartNode = PreNodeIsStartNode;
    }

    public void setControl(boolean Control) {
        this.Control = Control;
    }

    public void setSplitItemListFields(Object SplitItemListFields) {
        this.SplitItemListFields = SplitItemListFields;
    }

    public void setCurrentNodeName(String CurrentNodeName) {
        this.CurrentNodeName = CurrentNodeName;
    }

    public void setIsImportant(boolean IsImportant) {
        this.IsImportant = IsImportant;
    }

    public void setCreatorPositionId(String CreatorPositionId) {
        this.CreatorPositionId = CreatorPositionId;
    }

    public void setIsTask(boolean IsTask) {
        this.IsTask = IsTask;
    }

    public void setChooseBtnText(String ChooseBtnText) {
        this.ChooseBtnText = ChooseBtnText;
    }

    public void setApproveText(String ApproveText) {
        this.ApproveText = ApproveText;
    }

    public void setIsUrgent(boolean IsUrgent) {
        this.IsUrgent = IsUrgent;
    }

    public void setCreatorHeadImgUrl(Object CreatorHeadImgUrl) {
        this.CreatorHeadImgUrl = CreatorHeadImgUrl;
    }

    public void setCanSplitFormData(boolean CanSplitFormData) {
        this.CanSplitFormData = CanSplitFormData;
    }

    public void setWFTplId(String WFTplId) {
        this.WFTplId = WFTplId;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public void setChooseNextNodeActors(boolean ChooseNextNodeActors) {
        this.ChooseNextNodeActors = ChooseNextNodeActors;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public void setVeto(boolean Veto) {
        this.Veto = Veto;
    }

    public void setActionType(int ActionType) {
        this.ActionType = ActionType;
    }

    public void setCreatorName(String CreatorName) {
        this.CreatorName = CreatorName;
    }

    public void setCurrentNodeId(String CurrentNodeId) {
        this.CurrentNodeId = CurrentNodeId;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public void setRejectText(String RejectText) {
        this.RejectText = RejectText;
    }

    /**
     * Boolean getters prefix "is" to the field name, so fields already starting with Is get names
     * like isIsStartNode.
     */
    public boolean isForceChooseNextNodeActors() {
        return ForceChooseNextNodeActors;
    }

    public boolean isIsStartNode() {
        return IsStartNode;
    }

    public String getCurrentActors() {
        return CurrentActors;
    }

    public String getPreNodeName() {
        return PreNodeName;
    }

    public boolean isCreatedByMyself() {
        return CreatedByMyself;
    }

    public boolean isPreNodeIsStartNode() {
        return PreNodeIsStartNode;
    }

    public boolean isControl() {
        return Control;
    }

    /**
     * Returns the stored Object unchanged; its type depends on what was passed to the setter.
     */
    public Object getSplitItemListFields() {
        return SplitItemListFields;
    }

    public String getCurrentNodeName() {
        return CurrentNodeName;
    }

    public boolean isIsImportant() {
        return IsImportant;
    }

    public String getCreatorPositionId() {
        return CreatorPositionId;
    }

    public boolean isIsTask() {
        return IsTask;
    }

    public String getChooseBtnText() {
        return ChooseBtnText;
    }

    public String getApproveText() {
        return ApproveText;
    }

    public boolean isIsUrgent() {
        return IsUrgent;
    }

    public Object getCreatorHeadImgUrl() {
        return CreatorHeadImgUrl;
    }

    public boolean isCanSplitFormData() {
        return CanSplitFormData;
    }

    public String getWFTplId() {
        return WFTplId;
    }

    public String getTitle() {
        return Title;
    }

    public boolean isChooseNextNodeActors() {
        return ChooseNextNodeActors;
    }

    /**
     * Returns the raw int status, 0 if never set.
     */
    public int getStatus() {
        return Status;
    }

    public boolean isVeto() {
        return Veto;
    }

    /**
     * Returns the raw int, 0 if never set.
     */
    public int getActionType() {
        return ActionType;
    }

    public String getCreatorName() {
        return CreatorName;
    }

    public String getCurrentNodeId() {
        return CurrentNodeId;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getId() {
        return Id;
    }

    public String getRejectText() {
        return RejectText;
    }

    /**
     * Template name accessors sit apart from the others but behave the same: plain store and
     * return.
     */
    public void setWFTplName(String WFTplName)
    {
        this.WFTplName = WFTplName;
    }

    public String getWFTplName()
    {
        return WFTplName;
    }
}
