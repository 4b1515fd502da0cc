/*
 * Serializable list-cell model for one workflow instance. It carries creator, node, template,
 * button-text and flag fields, plus UI-only state such as selection, cell heights and a cached
 * portrait. In both text builders the status code indexes a five-entry label list. getDetailString
 * stores a tagged plain-text summary in details, while getDetails(Context) builds an HTML summary
 * afresh and never reads that field. Both builders read CreateTime unconditionally, so it must be
 * set before either is called. Portraits are fetched through JZDataService and passed to the
 * caller's callback.
 */
package com.prinonor.bpm.functionNavigation.workflow.dataModels;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.google.gson.annotations.SerializedName;
import com.prinonor.bpm.R;
import com.prinonor.bpm.common.service.JZDataService;
import com.prinonor.bpm.functionNavigation.dataModels.ListCellHeight;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZLocalizedString;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class JZWFListCellModel implements Serializable {

    /**
     * A layout height kept for callers; like cellHeight, this class only stores and returns it and
     * never computes it.
     */
    private float todoListHeight;
    private ListCellHeight cellHeight;
    /**
     * Filled by getDetailString or setDetails; getDetails(Context) does not read it.
     */
    private String details;
    /**
     * Gson reads and writes this field under the JSON key IsRead, but initWithDicData resets it to
     * false afterwards.
     */
    @SerializedName("IsRead")
    private boolean isRead;
    private String Id;                              //流程实例ID
    private String Creator;                         //创建人ID
    private String CreatorName;                     //创建人名字
    private String CreatorPositionId;               //创建人职位ID
    private String CreateTime;                      //创建时间
    private String Title;                           //标题
    private String CurrentNodeId;                   //当前节点ID
    private String CurrentNodeName;                 //当前节点名称
    private String CurrentActors;                   //当前办理人
    private String WFTplId;                         //工作流模板ID
    private String WFTplName;                       //工作流模板名称
    private String ApproveText;                     //同意按钮文本
    private String RejectText;                      //拒绝按钮文本
    private String ChooseBtnText;                   //选择下个节点办理人按钮文本
    private String CreatorPortraiUri;
    private boolean IsImportant;
    private boolean IsUrgent;
    private boolean IsStartNode;
    private boolean IsTask;
    private boolean IsHasten;
    private boolean ChooseNextNodeActors;             //是否需要选择下个节点办理人，true：是，false：否
    private int ActionType;
    private boolean CanSplitFormData;                 //是否单据拆分
    private ArrayList<String> SplitItemListFields;
    private boolean ForceChooseNextNodeActors;        //是否强制选择下个节点办理人
    private boolean CreatedByMyself;
    private String NextNodeName;                    //下个节点名称
    private boolean Control;
    private boolean Veto;                           //是否可拒绝
    private String PreNodeName;                     //上个节点名称
    private String PreNodeId;                     //上个节点ID
    private int PreNodeType;
    private boolean PreNodeIsStartNode;
    private int MsgTotal;
    private boolean HasNewMsg;
    private boolean isSelected;
    private boolean isUnderSelectedMode;
    /**
     * Boxed, so it stays null when no value was supplied; the class has no setter for it.
     */
    private Long Version;
    /**
     * Marked transient, so both Java serialization and Gson skip it. After deserialising, the
     * portrait is null until setCreatorPortraitImage is called again.
     */
    private transient Drawable creatorPortraitImage;

    private String headUri;
    private boolean IsRejected;   //是否是拒绝后的再发
    private boolean ForceHandwrittenSign;  //是否强制手写签字

    /**
     * Defaults to STATUS_COMPLETED (1). An unset status therefore renders as the first label,
     * doneButton, instead of failing the index lookup.
     */
    private int Status_2 = JZWFInfo.Status.STATUS_COMPLETED;

    public JZWFListCellModel() {

    }

    public JZWFListCellModel(Object oData) {

    }

    /**
     * Normalises the model after loading: a null Title becomes an empty string, and isRead becomes
     * false whatever value the source gave.
     */
    public void initWithDicData() {
        if (Title == null) {
            Title = "";
        }
        //把isRead 默认值直接写为false
        isRead = false;
    }

    /**
     * Despite its getter-like name, this builds the tagged summary into details and returns
     * nothing. The status line uses label Status_2 - 1. For STATUS_RUNNING (5) that is index 4,
     * runStatus, wrapped in <R>, because only completed and aborted statuses stay untagged. A
     * status outside 1 to 5 makes get throw IndexOutOfBoundsException. The progress and actor
     * lines are added only when checkNotNull accepts the value.
     */
    public void getDetailString() {
        String d = "";
        // The order must match the status codes 1 to 5, because each code minus one is used as the
        // index into this list.
        ArrayList<String> statusStrings = new ArrayList<>();
        statusStrings.add(JZLocalizedString.getInstanse().localizedString(R.string.doneButton));
        statusStrings.add(JZLocalizedString.getInstanse().localizedString(R.string.stopStatus));
        statusStrings.add(JZLocalizedString.getInstanse().localizedString(R.string.endStatus));
        statusStrings.add(JZLocalizedString.getInstanse().localizedString(R.string.createStatus));
        statusStrings.add(JZLocalizedString.getInstanse().localizedString(R.string.runStatus));

        if (this.Status_2 == JZWFInfo.Status.STATUS_COMPLETED ||
                this.Status_2 == JZWFInfo.Status.STATUS_ABORT) {
            d = d + String.format("<T>%s:</T> %s\n", JZLocalizedString.getInstanse().localizedString(R.string.status) , statusStrings.get(Status_2-1));
        }else{
            d = d + String.format("<T>%s:</T> <R>%s</R>\n", JZLocalizedString.getInstanse().localizedString(R.string.status) , statusStrings.get(Status_2-1));
        }

        if (JZCommonUtil.checkNotNull(CurrentNodeName)) {
            d = d + String.format("<T>%s:</T> %s\n", JZLocalizedString.getInstanse().localizedString(R.string.progress), CurrentNodeName);
        }

        if (JZCommonUtil.checkNotNull(CurrentActors)) {
            d = d + String.format("<T>%s:</T> %s\n", JZLocalizedString.getInstanse().localizedString(R.string.actor) , CurrentActors);
        }

        // The creator and create-time lines come last, with no trailing newline. Every slash is
        // removed from CreateTime, so "a/b/c" becomes "abc". A null CreateTime throws
        // NullPointerException here, and a null CreatorName is printed as the text null.
        d += String.format("<T>%s:</T> %s\n<T>%s:</T> %s", JZLocalizedString.getInstanse().localizedString(R.string.creator), CreatorName, JZLocalizedString.getInstanse().localizedString(R.string.createTime), CreateTime.replace("/",""));

        details = d;
    }

    //获取创建人图片
    public void getCreatorPortraitImageWithWidth(Context context, int width, final JZDataService.DataServiceGetDoneBlock block) {
        // Looks up the portrait by both CreatorName and the Creator ID at the given width. It then
        // passes data, the offline flag and executedBlock through unchanged, and drops them if
        // block is null. The result is not stored in creatorPortraitImage.
        JZDataService.getInstanse().getUserPortraitImageWithUserName(context, CreatorName, Creator, width, new JZDataService.DataServiceGetDoneBlock() {
            @Override
            public void doneBlock(Object data, boolean isOffline, JZDataService.GetDoneBlockExecutedBlock executedBlock) {
                if (block != null) {
                    block.doneBlock(data,isOffline, executedBlock);
                }
            }
        });
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getCreatorName() {
        return CreatorName;
    }

    public void setCreatorName(String creatorName) {
        CreatorName = creatorName;
    }

    public String getCreator() {
        return Creator;
    }

    public void setCreator(String creator) {
        Creator = creator;
    }

    public String getCreatorPositionId() {
        return CreatorPositionId;
    }

    public void setCreatorPositionId(String creatorPositionId) {
        CreatorPositionId = creatorPositionId;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getCurrentNodeId() {
        return CurrentNodeId;
    }

    public void setCurrentNodeId(String currentNodeId) {
        CurrentNodeId = currentNodeId;
    }

    public String getCurrentNodeName() {
        return CurrentNodeName;
    }

    public void setCurrentNodeName(String currentNodeName) {
        CurrentNodeName = currentNodeName;
    }

    public String getCurrentActors() {
        return CurrentActors;
    }

    public void setCurrentActors(String currentActors) {
        CurrentActors = currentActors;
    }

    public String getApproveText() {
        return ApproveText;
    }

    public void setApproveText(String approveText) {
        ApproveText = approveText;
    }

    public String getRejectText() {
        return RejectText;
    }

    public void setRejectText(String rejectText) {
        RejectText = rejectText;
    }

    public String getChooseBtnText() {
        return ChooseBtnText;
    }

    public void setChooseBtnText(String chooseBtnText) {
        ChooseBtnText = chooseBtnText;
    }

    public String getWFTplId() {
        return WFTplId;
    }

    public void setWFTplId(String WFTplId) {
        this.WFTplId = WFTplId;
    }

    public String getWFTplName() {
        return WFTplName;
    }

    public void setWFTplName(String WFTplName) {
        this.WFTplName = WFTplName;
    }

    public boolean isImportant() {
        return IsImportant;
    }

    public void setImportant(boolean important) {
        IsImportant = important;
    }

    public boolean isUrgent() {
        return IsUrgent;
    }

    public void setUrgent(boolean urgent) {
        IsUrgent = urgent;
    }

    public boolean isStartNode() {
        return IsStartNode;
    }

    public void setStartNode(boolean startNode) {
        IsStartNode = startNode;
    }

    /**
     * Reads the same field as isTask; the two getters are interchangeable.
     */
    public boolean getTask() {
        return IsTask;
    }

    /**
     * Returns the same field as isCanSplitFormData.
     */
    public boolean getCanSplitFormData() {
        return CanSplitFormData;
    }

    public boolean getChooseNextNodeActors() {
        return ChooseNextNodeActors;
    }

    public void setChooseNextNodeActors(boolean chooseNextNodeActors) {
        ChooseNextNodeActors = chooseNextNodeActors;
    }

    public Drawable getCreatorPortraitImage() {
        return creatorPortraitImage;
    }

    public void setCreatorPortraitImage(Drawable creatorPortraitImage) {
        this.creatorPortraitImage = creatorPortraitImage;
    }

    public String getCreatorPortraiUri() {
        return CreatorPortraiUri;
    }

    public void setCreatorPortraiUri(String creatorPortraiUri) {
        CreatorPortraiUri = creatorPortraiUri;
    }
    /**
     * Unlike getDetailString, this returns HTML and leaves details untouched, taking its labels
     * from the given Context. Completed (1) and aborted (3) statuses are shown in black and all
     * others in red; for example, status 4 gives createStatus in red. Lines are joined with <br/>,
     * and slashes in CreateTime become dashes, so "a/b" becomes "a-b". The same index range and
     * null rules as getDetailString apply to the status and CreateTime.
     */
    public String getDetails(Context context) {
        String d = "";
        ArrayList<String> statusStrings = new ArrayList<>();
        statusStrings.add(context.getString(R.string.doneButton));
        statusStrings.add(context.getString(R.string.stopStatus));
        statusStrings.add(context.getString(R.string.endStatus));
        statusStrings.add(context.getString(R.string.createStatus));
        statusStrings.add(context.getString(R.string.runStatus));

        String statusStr = context.getString(R.string.status);

        if (this.getStatus() == JZWFInfo.Status.STATUS_COMPLETED ||
                this.getStatus() == JZWFInfo.Status.STATUS_ABORT) {
            d += String.format("%s: <font color='black'>%s</font><br/>", statusStr, statusStrings.get(this.getStatus() - 1));
        } else {
            d += String.format("%s: <font color='red'>%s</font><br/>", statusStr, statusStrings.get(this.getStatus() - 1));
        }

        if (JZCommonUtil.checkNotNull(this.getCurrentNodeName())) {
            d += String.format("%s: <font color='black'>%s</font><br/>", context.getString(R.string.progress), this.getCurrentNodeName());
        }

        if (JZCommonUtil.checkNotNull(this.getCurrentActors())) {
            d += String.format("%s: <font color='black'>%s</font><br/>", context.getString(R.string.actor), this.getCurrentActors());
        }

        d += String.format("%s: <font color='black'>%s</font><br/>%s: <font color='black'>%s</font>", context.getString(R.string.creator), this.getCreatorName(), context.getString(R.string.createTime), this.getCreateTime().replace("/", "-"));

        return d;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    /**
     * Holds a ListCellHeight object supplied from outside; this class neither creates it nor fills
     * it.
     */
    public ListCellHeight getCellHeight() {
        return cellHeight;
    }

    public void setCellHeight(ListCellHeight cellHeight) {
        this.cellHeight = cellHeight;
    }

    public float getTodoListHeight() {
        return todoListHeight;
    }

    public void setTodoListHeight(float todoListHeight) {
        this.todoListHeight = todoListHeight;
    }

    /**
     * The status is kept in the field Status_2. setStatus accepts any int, but the detail builders
     * can only render 1 to 5.
     */
    public int getStatus() {
        return Status_2;
    }

    public void setStatus(int status_2) {
        Status_2 = status_2;
    }

    public boolean isTask() {
        return IsTask;
    }

    public void setTask(boolean task) {
        IsTask = task;
    }

    public int getActionType() {
        return ActionType;
    }

    public void setActionType(int actionType) {
        ActionType = actionType;
    }

    public boolean isCanSplitFormData() {
        return CanSplitFormData;
    }

    public void setCanSplitFormData(boolean canSplitFormData) {
        CanSplitFormData = canSplitFormData;
    }

    public ArrayList<String> getSplitItemListFields() {
        return SplitItemListFields;
    }

    public void setSplitItemListFields(ArrayList<String> splitItemListFields) {
        SplitItemListFields = splitItemListFields;
    }

    public boolean getForceChooseNextNodeActors() {
        return ForceChooseNextNodeActors;
    }

    public void setForceChooseNextNodeActors(boolean forceChooseNextNodeActors) {
        ForceChooseNextNodeActors = forceChooseNextNodeActors;
    }

    public boolean isCreatedByMyself() {
        return CreatedByMyself;
    }

    public void setCreatedByMyself(boolean createdByMyself) {
        CreatedByMyself = createdByMyself;
    }

    public boolean isControl() {
        return Control;
    }

    public void setControl(boolean control) {
        Control = control;
    }

    public boolean isVeto() {
        return Veto;
    }

    public void setVeto(boolean veto) {
        Veto = veto;
    }

    public String getPreNodeName() {
        return PreNodeName;
    }

    public void setPreNodeName(String preNodeName) {
        PreNodeName = preNodeName;
    }

    public int getPreNodeType() {
        return PreNodeType;
    }

    public boolean isPreNodeIsStartNode() {
        return PreNodeIsStartNode;
    }

    public void setPreNodeIsStartNode(boolean preNodeIsStartNode) {
        PreNodeIsStartNode = preNodeIsStartNode;
    }

    public int getMsgTotal() {
        return MsgTotal;
    }

    public void setMsgTotal(int msgTotal) {
        MsgTotal = msgTotal;
    }

    public boolean isHasNewMsg() {
        return HasNewMsg;
    }

    public void setHasNewMsg(boolean hasNewMsg) {
        HasNewMsg = hasNewMsg;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isUnderSelectedMode() {
        return isUnderSelectedMode;
    }

    public void setUnderSelectedMode(boolean underSelectedMode) {
        isUnderSelectedMode = underSelectedMode;
    }

    public String getHeadUri() {
        return headUri;
    }

    public void setHeadUri(String headUri) {
        this.headUri = headUri;
    }

    public boolean isRejected() {
        return IsRejected;
    }

    public void setRejected(boolean rejected) {
        IsRejected = rejected;
    }

    public boolean isForceHandwrittenSign() {
        return ForceHandwrittenSign;
    }

    public void setForceHandwrittenSign(boolean forceHandwrittenSign) {
        ForceHandwrittenSign = forceHandwrittenSign;
    }

    /**
     * Returns the boxed value, which may be null; unboxing it into a long would then throw
     * NullPointerException.
     */
    public Long getVersion() {
        return Version;
    }

    public String getNextNodeName() {
        return NextNodeName;
    }

    public String getPreNodeId() {
        return PreNodeId;
    }

    public boolean isHasten() {
        return IsHasten;
    }
}
