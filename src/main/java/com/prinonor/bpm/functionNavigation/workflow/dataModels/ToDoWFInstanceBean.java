/*
 * Holds one pending workflow instance as it is listed for the current user: its ids and template,
 * the current and previous node, creator details, flags and status. It is Serializable so it can
 * be serialized as a whole, but the creator portrait Drawable is transient and comes back null
 * after deserialization. The portrait is fetched on demand through JZDataService using the
 * creator's name and id. The caller decides whether to cache the result with
 * setCreatorPortraitImage.
 */
package com.prinonor.bpm.functionNavigation.workflow.dataModels;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.prinonor.bpm.common.service.JZDataService;

import java.io.Serializable;

public class ToDoWFInstanceBean implements Serializable {

    private String Id;
    private String WFTplId;
    // 当前节点
    private String CurrentNodeId;
    private String CurrentNodeName;
    private String CurrentActors;
    //前一节点名称
    private String PreNodeName;
    //创建人姓名
    private String CreatorName;
    /**
     * headUri is a separate field from CreatorPortraiUri, and nothing in this class links the two,
     * so setting one leaves the other unchanged.
     */
    private String headUri;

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

    public String getPreNodeName() {
        return PreNodeName;
    }

    public void setPreNodeName(String preNodeName) {
        PreNodeName = preNodeName;
    }

    /**
     * Backed by the PreNodeIsStartNode field declared below it. Because that field is a primitive,
     * it reads false until something sets it.
     */
    public boolean isPreNodeIsStartNode() {
        return PreNodeIsStartNode;
    }

    public void setPreNodeIsStartNode(boolean preNodeIsStartNode) {
        PreNodeIsStartNode = preNodeIsStartNode;
    }

    //前一节点是否为开始节点
    private boolean PreNodeIsStartNode;

    public String getCreatorPortraiUri() {
        return CreatorPortraiUri;
    }

    public void setCreatorPortraiUri(String creatorPortraiUri) {
        CreatorPortraiUri = creatorPortraiUri;
    }

    //创建人头像URL
    private String CreatorPortraiUri;

    /**
     * Creator and CreatorName are both read by getCreatorPortraitImageWithWidth, so both need
     * values before a portrait lookup.
     */
    private String Creator;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getWFTplId() {
        return WFTplId;
    }

    public void setWFTplId(String WFTplId) {
        this.WFTplId = WFTplId;
    }

    public boolean isImportant() {
        return IsImportant;
    }

    public void setIsImportant(boolean isImportant) {
        IsImportant = isImportant;
    }

    public boolean isUrgent() {
        return IsUrgent;
    }

    public void setIsUrgent(boolean isUrgent) {
        IsUrgent = isUrgent;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getWFCategory() {
        return WFCategory;
    }

    public void setWFCategory(String WFCategory) {
        this.WFCategory = WFCategory;
    }

    /**
     * These primitive flags and Status start as false and 0 when never set, so an unset value
     * cannot be told apart from an explicit false or 0.
     */
    private boolean IsImportant;
    private boolean IsUrgent;
    private int Status;
    private String Title;
    private String WFCategory;
    private String CreatorPositionId;
    public String getCreatorName() {
        return CreatorName;
    }

    public void setCreatorName(String creatorName) {
        CreatorName = creatorName;
    }

    public String getCreatorPositionId() {
        return CreatorPositionId;
    }

    public void setCreatorPositionId(String creatorPositionId) {
        CreatorPositionId = creatorPositionId;
    }

    public String getCreator() {
        return Creator;
    }

    public void setCreator(String creator) {
        Creator = creator;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    private String CreateTime;
    private boolean IsRejected;


    public boolean isRejected() {
        return IsRejected;
    }

    public void setIsRejected(boolean isRejected) {
        IsRejected = isRejected;
    }

    public String getHeadUri() {
        return headUri;
    }

    public void setHeadUri(String headUri) {
        this.headUri = headUri;
    }

    /**
     * transient keeps the Drawable out of Java serialization. Only setCreatorPortraitImage fills
     * it; the fetch method below does not.
     */
    private transient Drawable creatorPortraitImage ;

    /**
     * Asks JZDataService for this creator's portrait at width aWidth and passes its three callback
     * arguments unchanged to aCompletion. A null aCompletion throws the result away, and the
     * result is not stored in creatorPortraitImage.
     */
    public void getCreatorPortraitImageWithWidth(Context aContext,int aWidth,JZDataService.DataServiceGetDoneBlock aCompletion){
        JZDataService.getInstanse().getUserPortraitImageWithUserName(aContext, this.CreatorName, this.Creator,
                aWidth, new JZDataService.DataServiceGetDoneBlock() {
                    @Override
                    public void doneBlock(Object dataArray, boolean isGettedFromServer, JZDataService.GetDoneBlockExecutedBlock excutedBlock) {
                        if(aCompletion != null){
                            aCompletion.doneBlock(dataArray,isGettedFromServer,excutedBlock);
                        }
                    }
                });
    }

    public void setCreatorPortraitImage(Drawable aImage){
        this.creatorPortraitImage = aImage;
    }
    public Drawable getCreatorPortraitImage(){
        return this.creatorPortraitImage;
    }


}
