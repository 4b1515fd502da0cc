/*
 * Defines string names for notifications, grouped by feature under the existing headings. Each is
 * a compile-time String that is copied into other classes at build time, so a changed value only
 * reaches them after a rebuild. Many constant names differ from their values;
 * JZPositionChangeNotification holds "userPositionChange". Anything that matches on the raw string
 * must use the value, not the constant name.
 */
package com.prinonor.bpm.common.dataModels;

/**
 * 通知名称
 */
public class JZNotificationNames {
    //外观发生变化
    public static final String JZAppearanceChanged = "NotifyAppearanceChanged";

    //加载数据
    public static final String JZLoadFormDataCompleted = "loadFormDataCompleted";
    /**
     * Value keeps the Notify prefix, while the constant name replaces it with JZ.
     */
    public static final String JZNotifyGenerateData = "NotifyGenerateData";
    public static final String JZWorkFlowSelectForm = "JZWorkFlowSelectForm";
    /**
     * Constant ends in Notification, but the value is just "reportQueryConditionChange".
     */
    public static final String JZReportQueryConditionChangeNotification = "reportQueryConditionChange";
    public static final String JZNotifyDataSetChanged = "NotifyDataSetChanged";
    public static final String JZSubFormFieldModify = "subFormFieldModify";
    public static final String JZSaveSubFormNotification = "JZSaveSubFormNotification";
    public static final String JZOnSubFormSave = "onSubFormSave";
    public static final String JZChooseCurrentPosition = "JZChooseCurrentPosition";
    public static final String JZWorkFlowSelectNextPosition = "JZWorkFlowSelectNextPosition";
    public static final String JZAfterJZSubFormCellModelNewComplete = "JZAfterJZSubFormCellModelNewComplete";
    /**
     * Value drops both the JZ prefix and the Notification suffix.
     */
    public static final String JZUploadImageDoneNotification = "uploadImageDone";

    public static final String JZHaveReadCommentMessageNotification = "haveReadCommentMessage";
    public static final String JZPositionChangeNotification = "userPositionChange";

    /**
     * Save, submit and delete names for form data; the values are lower camel case without the JZ
     * prefix.
     */
    public static final String JZFormDataSaveDoneNotification = "formDataSaveDone";
    public static final String JZFormDataSubmitDoneNotification = "formDataSubmitDone";
    public static final String JZDeleteFormInstanceNotification = "deleteFormInstance";

    /**
     * Workflow counterparts whose values start with an upper-case WF, except the update name,
     * whose value is "updateWorkFlow".
     */
    public static final String JZWFSubmitDoneNotification = "WFDataSubmitDone";
    public static final String JZWFSavedDoneNotification = "WFDataSavedDone";
    public static final String JZUpdateWFStatusNotification = "updateWorkFlow";

    //语言切换
    public static final String JZLanguageSwitchBeginNotification = "languageSwitchBegin";
    /**
     * Pairs with the begin name above, one for each end of a language switch.
     */
    public static final String JZLanguageSwitchDoneNotification = "languageSwitchDone";

    //对于自动填充的通知类，True指的是生效，False指的是冲突
    public static final String JZPassiveAutoFillNotification = "PassiveAutoFillNotification";
    public static final String JZPassiveAutoFillSummaryNotification = "PassiveAutoFillSummaryNotification";
    /**
     * From here the Passive values drop the Notification suffix that the constant names keep.
     */
    public static final String JZPassiveRequiredNotification = "PassiveRequired";
    public static final String JZPassiveAppearanceNotification = "PassiveAppearance";
    public static final String JZPassiveDataSourceNotification = "PassiveDataSource";
    /**
     * These three values equal their constant names and share the JZGetAutoFillData stem, so they
     * stay distinct only under exact string comparison.
     */
    public static final String JZGetAutoFillDataProgress = "JZGetAutoFillDataProgress";
    public static final String JZGetAutoFillDataFail = "JZGetAutoFillDataFail";
    public static final String JZGetAutoFillData = "JZGetAutoFillData";
    public static final String JZFormNotifyAutoFillTitleComplete = "notifyAutoFillTitleComplete";

    /**
     * Value equals the constant name letter for letter.
     */
    public static final String JZFormDataProcessorCheckDefautAutoFill = "JZFormDataProcessorCheckDefautAutoFill";
    public static final String JZForceToLogin = "JZForceToLogin";
    public static final String JZAfterFieldModelSetModifyCalled = "afterFieldModelSetModifyCalled";


    /**
     * Value omits the JZReport prefix and starts lower case.
     */
    public static final String JZReportGetRoleActionModelComplete = "getRoleActionModelComplete";
    public static final String JZUserPortraitImageUpdateNotification = "userPortraitImageUpdate";

    public static final String JZWFListChangeNotification = "WFListChange";
    /**
     * Value is "ReloadTableview", whose casing differs from the constant name, so it has to be
     * matched exactly.
     */
    public static final String JZReloadTableViewNOtification = "ReloadTableview";
    public static final String JZTableViewScrollingNotification = "tableViewScrolling";
    public static final String JZGenerateFieldAutoCode = "NotifyGenerateFieldAutoCode";
    public static final String JZProductPropertyChangeNotification = "ProductPropertyChange";

    /**
     * Show and hide names for the same view, told apart only by Show and Hide.
     */
    public static final String JZTalkerViewDidShowNotification = "TalkerViewDidShow";
    public static final String JZTalkerViewDidHideNotification = "TalkerViewDidHide";

    //高亮显示某个字段，隐藏某个字段或者隐藏某个字段组
    public static final String JZHighlightReportFieldNotification = "highlightReportField";
    public static final String JZHideReportFieldNotification = "hideReportField";

    public static final String JZHideFieldGroupNotification = "HideFieldGroup";

    //删除
    public static final String JZDeleteWFInstanceNotification = "deleteWFInstance";
    /**
     * Change and clear names for the temp folder, sharing the reportTempFolder stem in their
     * values.
     */
    public static final String JZReportTempFolderChangeNotification = "reportTempFolderChange";
    public static final String JZReportTempFolderClearedNotification = "reportTempFolderCleared";

    public static final String JZToGetPushMessageNotification = "getPushMessage";
    public static final String JZFillDataToForm = "JZFillDataToForm";

    //表单序号，ASC,DESC，JZGroupByThisColumn
    public static final String JZOnFreezeColumnMenuClick = "onFreezeColumnClick";
    /**
     * Unlike the freeze value above, these two values start with an upper-case letter.
     */
    public static final String JZOnASCColumnMenuClick = "OnASCColumnMenuClick";
    public static final String JZOnDESCColumnMenuClick = "OnDESCColumnMenuClick";
    public static final String JZGroupByThisColumn = "JZGroupByThisColumn";
    public static final String JZUnreadMsgCountUpdate = "JZUnreadMsgCountUpdate";

    //沟通讨论组通知
    public static final String JZConnectRCSuccess = "JZConnectRCSuccess";

    //群组通知
    public static final String JZKickedByOthers = "JZKickedByOthers";
    /**
     * From JZGroupByThisColumn to the end, every value equals its constant name except
     * JZPositionFocusChangeNotification.
     */
    public static final String JZGroupDismiss = "JZGroupDismiss";
    public static final String JZGroupQuitMember = "JZGroupQuitMember";
    public static final String JZGroupAddMember = "JZGroupAddMember";

    //群组讨论通知
    public static final String JZUpdateGroupName = "JZUpdateGroupName";
    /**
     * Discussion events each get their own name: kick, member add, member remove and rename.
     */
    public static final String JZDiscussionBeKickByOther = "JZDiscussionBeKickByOther";
    public static final String JZOtherAddDiscussionMember = "JZOtherAddDiscussionMember";
    public static final String JZOtherRemoveDiscussionMember = "JZOtherRemoveDiscussionMember";
    public static final String JZChangeDiscussionName = "JZChangeDiscussionName";
    public static final String JZOtherBeKicked = "JZOtherBeKicked";
    public static final String JZChangeToChatChannel = "JZChangeToChatChannel";

    //选择器通知
    public static final String JZRefreshExternalContactList = "JZRefreshExternalContactList";
    /**
     * The two Selected names differ only in Org versus Role.
     */
    public static final String JZOnOrgPostSelected = "JZOnOrgPostSelected";
    public static final String JZOnRolePostSelected = "JZOnRolePostSelected";
    public static final String JZUnselectedContact = "JZUnselectedContact";
    public static final String JZRefreshSelectedStatus = "JZRefreshSelectedStatus";

    //职业焦点发生变换
    public static final String JZPositionFocusChangeNotification = "positionFocusChange";

    /**
     * Two of these three names differ only by the RedPoint suffix, so exact matching keeps them
     * apart.
     */
    public static final String JZUpDateWordDiscussionActivityWorkListRedPoint = "JZUpDateWordDiscussionActivityWorkListRedPoint";
    public static final String JZUpDateWordDiscussionActivityWorkList = "JZUpDateWordDiscussionActivityWorkList";
    public static final String JZUpDateWordDiscussionActivityTitleRedPoint = "JZUpDateWordDiscussionActivityTitleRedPoint";

    //表单数据选择从报表提取
    public static final String JZFormPickDataFromeReport = "JZFormPickDataFromeReport";

    //项目通信
    public static final String JZTaskDataChannel = "JZTaskDataChannel";

    //项目通信
    public static final String JZNotifyTaskListChange = "JZNotifyTaskListChange";
    /**
     * Detail and progress names sit beside the task-list name under the same heading.
     */
    public static final String JZNotifyTaskDetailChange = "JZNotifyTaskDetailChange";
    public static final String JZNotifyTaskCurrentProgressChange = "JZNotifyTaskCurrentProgressChange";

}
