/*
 * Holds the process-wide static state and string constants used to talk to the BPM server: request
 * parameter keys, action names, activity result codes and the signed-in user. The user accessors
 * all branch on the experienceMode flag and pick one of two cached user slots, each loaded lazily
 * from DataLocalSaveManager and written back through it. setBaseUrl hands the raw URL to
 * RetrofitFactory and keeps a copy without a trailing slash for getBaseUrl. Because the flag
 * decides which slot every user call touches, set the mode before reading or writing the user for
 * a session; switching modes later leaves the other slot's cache as it was.
 */
package com.prinonor.bpm.utils;

import android.text.TextUtils;

import com.prinonor.bpm.appManager.DataLocalSaveManager;
import com.prinonor.bpm.common.net.RetrofitFactory;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZProductDetailModel;
import com.prinonor.bpm.start.dataModels.IntegrateReportTplDataModel;
import com.prinonor.bpm.start.dataModels.JZUserModel;
import com.prinonor.bpm.start.dataModels.RememberedUserModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 网络联系统一管理类
 */
public class JZNetContacts
{
    /**
     * Declared final, unlike most fields below, so it cannot be reassigned at runtime.
     */
    public final static int MaxNumOfSubFormsInListFieldView = 20;
    /**
     * Starts with a slash and ends with "?". Appending it to getBaseUrl(), which has its trailing
     * slash trimmed, gives exactly one separator, and query parameters can follow the "?"
     * directly.
     */
    public static final String CHECK_CODE_URL = "/checkCode.ashx?";
    public static final String BASE_URL = "/BPMService/BPMAsyncServiceHandler.ashx";
    /**
     * Not final, so any code may change the page size, and every later reader sees the new value.
     */
    public static int kListPageSize = 15;
    @Deprecated
    public static Map rememberedUserDic;
    /**
     * Null until some caller assigns it; nothing in this class fills it.
     */
    public static RememberedUserModel rememberedUserModel;
    /**
     * Defaults to false and is only a shared flag here; this class never reads or writes it after
     * initialisation.
     */
    public static boolean userActive = false;
    /**
     * Null until assigned, so readers must handle a missing list.
     */
    public static ArrayList<JZProductDetailModel> productsArray;
    @Deprecated
    public static Map<String, IntegrateReportTplDataModel>
            integrateReportTplList = new HashMap<>();//综合报表tplId对应的模型
    @Deprecated
    public static HashMap<String, Map> integrateReportDic;    //页签tplId对应   综合报表对应的筛选信息
    /**
     * Null until assigned, so the first writer must create the map before putting a tplId into it.
     */
    public static HashMap<String, String> pageFirstShowDic;   //页签tplId对应   显示第几个
    public final static float ListFieldViewHeadHeight = 60f;

    /**
     * 应用名
     */
    public static String appName = "";
    /**
     * 用户配置key
     */
    public static String UserConfigKey_MaxDownloadingCount = "maxDownloadingCount";
    /**
     * These keys name entries in userConfigurationDic, which is null until some caller creates it.
     * Like the keys themselves, that map is a plain mutable static.
     */
    public static String UserConfigKey_StillDownloadIn3G = "stillDownloadIn3G";
    public static String UserConfigKey_DownloadInBackground = "downloadInBackground";
    /**
     * 用户配置值
     */
    public static HashMap<String, Object> userConfigurationDic;
    /**
     * 属性字段映射文件
     */
    public static String ReportFieldMaping = "reportMap";
    /**
     * DOWN carries the descending token and UP the ascending one. Like most String fields here
     * they are not final and could be reassigned.
     */
    public static String DOWN = "DESC";
    public static String UP = "ASC";
    public static String EmptyGUID = "00000000-0000-0000-0000-000000000000";
    public static String ButtonName = "buttonName";
    public static String KEY_TplType = "tplType";       //表单模版类型
    public static String KEY_ConditionField = "conditionField";
    public static String KEY_ConditionValue = "conditionValue";
    public static String KEY_Action = "action";
    public static String KEY_ActionMemo = "actionMemo";
    public static String KEY_ActionSignUrl = "actionSignUrl";
    public static String KEY_ActionResult = "actionResult";
    public static String KEY_ReportTplId = "reportTplId";
    /**
     * Same string as KEY_InstanceIdv3 below, so both constants put the same key on the wire.
     */
    public static String KEY_InstanceId = "instanceId";
    public static String KEY_InstanceIdv3 = "instanceId";
    public static String KEY_Ids = "ids";
    public static String KEY_WFTplId = "wfTplId";
    public static String KEY_JsonFormData = "JsonFormData";
    public static String KEY_JsonForms = "jsonForms";
    public static String KEY_TenantName = "tenantName";
    public static String KEY_ToBeApproved = "toBeApproved";
    /**
     * KEY_User_Name two lines down has the same value, so the two are interchangeable.
     */
    public static String KEY_UserName = "userName";
    public static String KEY_Name = "name";
    public static String KEY_User_Name = "userName";
    public static String KEY_Password = "password";
    public static String KEY_QRCodeKey = "qrCodeKey"; //二维码Key
    public static String KEY_SecretProtectCode = "secretProtectCode";
    public static String KEY_CurrentPassword = "currentPassword";
    public static String KEY_NewPassword = "newPassword";
    public static String KEY_Pass2 = "pass2";
    public static String KEY_ProductDescription = "productDescription";
    public static String KEY_ProductProperties = "productProperties";    //产品属性
    public static String KEY_ProductNumber = "productNumber";
    public static String KEY_ProductFormId = "productFormId";
    public static String KEY_ProductNumberFieldId = "productNumberFieldId";
    public static String KEY_GraphId = "graphId";
    public static String KEY_IsSubmit = "isSubmit";
    public static String KEY_EigenValue = "eigenValue";
    public static String KEY_WareHouseIds = "wareHouseIds";
    public static String KEY_ShowZeroStock = "showZeroStock";
    public static String KEY_ConfigName = "configName";
    public static String KEY_ChartCfgId = "chartCfgId";
    public static String KEY_FieldId = "fieldId";
    public static String KEY_KeyOption = "keyOption";
    public static String KEY_QueryKey = "queryKey";
    public static String KEY_Sort = "sort";
    public static String KEY_Dir = "dir";
    public static String KEY_Start = "start";
    public static String KEY_Limit = "limit";
    public static String KEY_Count = "count";
    public static String KEY_Range = "range";
    public static String KEY_EndDate = "endDate";
    public static String KEY_TerminalType = "terminalType";//终端类型
    public static String KEY_Version = "version";
    public static String KEY_Source = "source";
    public static String KEY_TerminalToken = "terminalToken";
    public static String KEY_Channel = "channel";
    public static String KEY_AppName = "appName";
    public static String KEY_Rule = "rule";
    public static String KEY_GroupBy = "groupBy";
    public static String KEY_GroupDir = "groupDir";
    public static String KEY_Filter = "filter";
    public static String KEY_ConditionValues = "conditionValues";
    public static String KEY_Field = "field";
    public static String KEY_UserProperties = "userProperties";
    public static String KEY_TenantId = "tenantId";
    public static String KEY_Mobile = "mobile";
    public static String KEY_UserId = "userId";
    public static String KEY_RoleId = "roleId";
    public static String KEY_PositionId = "positionId";
    public static String KEY_ParentId = "parentId";
    public static String KEY_MetaDatas = "metaDatas";
    public static String KEY_ActorList = "actorList";
    public static String KEY_FileId = "fileId";
    public static String KEY_NodeId = "nodeId";
    public static String KEY_CurrentNodeId = "currentNodeId";
    public static String KEY_WfDataObjectInstance = "wfDataObjectInstance";
    public static String KEY_SplitFormData = "splitFormData";
    public static String KEY_IsStart = "isStart";
    public static String KEY_Token = "token";
    public static String KEY_ObjTplId = "objTplId";
    public static String KEY_ObjInstanceId = "objInstanceId";
    public static String KEY_TplId = "tplId";
    public static String KEY_TypeId = "typeId";
    public static String KEY_Type = "type";
    public static String KEY_RESULT_TYPE = "resultType";
    public static String KEY_CheckCode = "checkCode";
    public static String KEY_IsRememberMe = "isRememberMe";
    public static String KEY_TargetFormTplId = "targetFormTplId";
    public static String KEY_TargetFieldId = "targetFieldId";
    public static String KEY_TplIdOrName = "tplIdOrName";
    public static String KEY_FormId = "formId";
    public static String KEY_EntityId = "entityId";
    public static String KEY_FormInstanceId = "formInstanceId";
    public static String KEY_FormTplId = "formTplId";
    public static String KEY_LastKey = "lastKey";
    public static String KEY_Title = "title";
    public static String KEY_IsUrgent = "isUrgent";
    public static String KEY_IsImportant = "isImportant";
    public static String KEY_WFInstanceId = "wfInstanceId";
    public static String KEY_Status = "status";
    /**
     * KEY_id and KEY_Id differ only in case. As Java map keys they are distinct, so pick the one
     * whose case the receiving side expects.
     */
    public static String KEY_id = "id";
    public static String KEY_Id = "Id";
    public static String KEY_WithId = "withId";
    public static String KEY_OnlyToMe = "onlyToMe";
    public static String KEY_QueryString = "queryString";
    public static String KEY_ReportInstanceId = "reportInstanceId";
    public static String KEY_WithFirstInstance = "withFirstInstance";
    public static String KEY_GetAutoFillData = "getAutoFillData";
    public static String KEY_GetAutoFillProgress = "getAutoFillProgress";
    public static String KEY_GetAttendanceConfigCnByApp = "getAttendanceConfigCnByApp";
    public static String KEY_GetListAttendanceConfigByApp = "getListAttendanceConfigByApp";
    public static String KEY_GenerateUserHandwrittenSignUploadData = "generateUserHandwrittenSignUploadData";
    public static String KEY_GetUserLastHandwrittenSignUrl = "getUserLastHandwrittenSignUrl";
    public static String ACTION_GetActiveFormTpls = "getActiveFormTpls";
    public static String ACTION_GetReportTemplate = "getReportTemplate";
    public static String ACTION_CheckIsFocus = "checkIsFocus";
    public static String ACTION_CancelPositionFocus = "cancelPositionFocus";
    public static String ACTION_AddPositionFocus = "addPositionFocus";
    public static String ACTION_GetPositionFocus = "getPositionFocus";
    public static String ACTION_GetReportChart = "getReportChart";
    public static String ACTION_GetReportColumnSummary = "getReportColumnSummary";
    public static String ACTION_GetReportInstanceData = "getReportInstanceData";
    public static String ACTION_SaveReportInstance = "saveReportInstance";
    public static String ACTION_DeleteReportInstance = "deleteReportInstance";
    public static String ACTION_GetFileUploadRequest = "getFileUploadRequest";
    public static String ACTION_GetGraphConfigurationsByReportTemplateId = "getGraphConfigurationsByReportTemplateId";
    public static String ACTION_GetGraphData = "getGraphData";
    public static String ACTION_GetReportActiveTemplates = "getReportActiveTemplates";
    public static String ACTION_DeleteFileAttatchments = "deleteFileAttatchments";
    public static String KEY_Data = "data";
    /**
     * Request codes 1 to 6 below are all distinct, so a single result callback can tell the cases
     * apart by value alone.
     */
    public static int RESULT_TO_CAPTURE = 1;                        //跳入相机拍照
    /**
     * Both this and RESULT_TO_ALBUM concern the system album but carry different codes (2 and 3),
     * so each path can be handled separately.
     */
    public static int RESULT_CHOOSE_ALBUM = 2;                    //跳入系统相册
    public static int RESULT_TO_ALBUM = 3;                        //跳入系统相册
    public static int RESULT_UPLOAD_FINISH = 4;               //每上传一个图片完成后的返回部分结果
    public static int RESULT_UPLOAD_FINISH_AT_ALL = 5;    //上传全部图片后的返回结果
    public static int RESULT_ADD_SUB_FORM = 6;            //新增子表单后的回调
    /* --------------------------------------------action----------------------------------------------*/
    public static String ACTION_GetListDataSource = "getListDataSource";
    //文章
    public static String ACTION_GetListArticle = "getListArticle";
    public static String ACTION_GetArticle = "getArticle";
    public static String ACTION_GetAttachmentOfArticleById = "getAttachmentOfArticleById";
    public static String ACTION_DeleteAttachmentOfArticleById = "deleteAttachmentOfArticleById";
    // Dictinary
    public static String ACTION_GetDictionaryDatas = "getDictionaryDatas";
    public static String ACTION_GetNameByValue = "getNameByValue";
    // 表单信息
    public static String ACTION_GetListFormData = "getListFormData";
    public static String ACTION_SaveFormData = "saveFormData";
    public static String ACTION_DeleteFormDatas = "deleteFormDatas";
    /**
     * The value sent is "getServerTimestamp", not the constant's name; lookups by the server use
     * the value.
     */
    public static String ACTION_GetServerTime = "getServerTimestamp"; //获取服务器时间
    public static String ACTION_GetFormInstance = "getFormInstance";
    public static String ACTION_GetFormTemplate = "getFormTemplate";
    public static String ACTION_GetListSubEntityForm = "getListSubEntityForm";
    public static String ACTION_GetListEntityField = "getListEntityField";
    public static String ACTION_GetFormAuthorization = "getFormAuthorization";
    public static String ACTION_GetDistinctField = "getDistinctField";
    public static String ACTION_GetDataRefference = "getDataRefference";
    public static String ACTION_GetLastFormData = "getLastFormData";
    public static String ACTION_GetFormData = "getFormData";
    public static String ACTION_GetFormDataV2 = "getFormDataV2";
    //审批流信息
    public static String ACTION_SplitAndUpdateWFStatus = "splitAndUpdateWFStatus";
    public static String ACTION_SaveAndUpdateWFStatus = "saveAndUpdateWFStatus";
    public static String ACTION_GetStartOrActorWFTemplate = "getStartOrActorWFTemplate";
    public static String ACTION_GetWFDataInstances = "getWFDataInstances";
    public static String ACTION_GetAllowWFInstWithdraw = "getAllowWFInstWithdraw";
    public static String ACTION_GetWFRunResult = "getWFRunResult";
    @Deprecated
    public static String ACTION_GetDetailToDoList = "getDetailToDoList";
    @Deprecated
    public static String ACTION_GetListWorkflowData = "getListWorkflowData";
    //评论信息
    public static String ACTION_GetCommentActors = "getCommentActors";
    public static String ACTION_GetCommentStatus = "getCommentStatus";
    public static String ACTION_GetUserHeadImage = "getUserHeadImage";
    public static String ACTION_UpdateCommentStatus = "updateCommentStatus";
    //用户登录信息
    public static String ACTION_GetUserBaseInfo = "getUserBaseInfo";
    public static String ACTION_GetOUsByUsers = "getOUsByUsers";
    public static String ACTION_GetRoleNamesByUsers = "getRoleNamesByUsers";
    public static String ACTION_GETRolesByUsers = "getRolesByUsers";
    public static String ACTION_GetPositionsByUsers = "getPositionsByUsers";
    public static String ACTION_GetPositionsByRoleId = "getPositionsByRoleId";
    public static String ACTION_GetAllPositions = "getAllPositions";
    public static String ACTION_GetAllRoles = "getAllRoles";
    public static String ACTION_GetRoles = "getRoles";
    public static String ACTION_GetCurrentPositionLeafMenus = "getCurrentPositionLeafMenus";

    public static String ACTION_UpdateUserBaseInfo = "updateUserBaseInfo";
    /**
     * Log on sends "logOn" and log out sends "logOff"; the constant names do not match the value
     * strings.
     */
    public static String ACTION_Logon = "logOn";
    /**
     * This value starts with a capital letter, unlike most actions, and is sent exactly as
     * written.
     */
    public static String ACTION_UploadFormAttachment = "UploadFormAttachment";
    public static String ACTION_LogOut = "logOff";
    public static String ACTION_DownloadFileAttachments = "downloadFileAttachments";
    //报表获取
    public static String ACTION_GetReportTempFolderItems = "getReportTempFolderItems";
    public static String ACTION_GetReportTempFolderItemsCount = "getReportTempFolderItemsCount";
    public static String ACTION_AddReportTempFolderItem = "addReportTempFolderItem";
    public static String ACTION_DeleteReportTempFolderItems = "deleteReportTempFolderItems";
    public static String ACTION_ClearReportTempFolderItems = "clearReportTempFolderItems";
    public static String ACTION_GetReportColumns = "getReportColumns";
    //消息
    public static String ACTION_TerminalRegister = "terminalRegister";
    public static String ACTION_TerminalUnRegister = "terminalUnRegister";
    public static String ACTION_ForExperienceSignIn = "ForExperienceSignIn";
    public static String ACTION_GetForExperienceTenants = "getForExperienceTenants";
    /**
     * The value is much longer than the constant name; only the value is sent.
     */
    public static String ACTION_GetTenantExperience = "GetTenantExperiencePositionsByQRCodeKey";
    public static String ACTION_ChangePosition = "changePosition";
    public static String ACTION_GetMyConsultants = "getMyConsultants";
    public static String ACTION_GetSystemMenus = "getSystemMenus";
    public static String ACTION_GetIntegrateReportTplList = "getIntegrateReportTplList";
    public static String ACTION_GetToDoWFInstances = "getToDoWFInstances";
    public static String ACTION_GetWFInstance = "getWFInstance";
    /**
     * ACTION_getWFFormInstance on the next line holds the identical string.
     */
    public static String ACTION_GetWFFormInstance = "getWFFormInstance";
    public static String ACTION_getWFFormInstance = "getWFFormInstance";
    public static String ACTION_GetWFTemplate = "getWFTemplate";
    public static String ACTION_SaveWorkflowInstance = "saveWorkflowInstance";
    public static String ACTION_DeleteWFInstance = "deleteWFInstance";
    public static String ACTION_GetWFNodeList = "getWFNodeList";
    public static String ACTION_ChangePassword = "changePassword";
    public static String ACTION_UploadUserHeadImage = "uploadUserHeadImage";
    public static String ACTION_UpdateMessageStatusByType = "updateMessageStatusByType";
    public static String ACTION_GetToDoWFInstanceCount = "getToDoWFInstanceCount";
    public static String ACTION_GetMyDashBoard = "getMyDashBorad";
    public static String ACTION_GetDashBoardItemByParentId = "getDashBoradItemByParentId";
    public static String ACTION_GetChart = "getChart";
    /**
     * The V3 suffix exists only in the value, so callers using this constant always request the V3
     * action.
     */
    public static String ACTION_GetRefListData = "getRefListDataV3";
    public static String ACTION_DoReportQuery = "doReportQuery";
    public static String ACTION_DoReportQueryV2 = "doReportQueryV2";
    public static String ACTION_GetReportQueryColumns = "getReportQueryColumns";
    public static String ACTION_GetRoleAction = "getRoleAction";
    public static String ACTION_GetCurrentUserPropertyByEigenValue = "getCurrentUserPropertyByEigenValue";
    public static String ACTION_SaveFormV3 = "saveFormV3";
    public static String ACTION_GetOUNamesByUsers = "getOUNamesByUsers";
    public static String ACTION_GetPositionNamesByUsers = "getPositionNamesByUsers";
    /**
     * As with the reference list action, the value carries a V3 suffix that the constant name
     * omits.
     */
    public static String ACTION_GetFileAttachments = "getFileAttachmentsV3";
    public static String ACTION_GetListReportData = "getListReportData";
    public static String ACTION_GetFullClientConfigByNameInCaptionValue = "getFullClientConfigByNameInCaptionValue";
    //库存与产品
    public static String ACTION_GetStockBalances = "getStockBalances";
    /**
     * Inverse pair: this one resolves a product number from properties, and the next resolves
     * properties from a number.
     */
    public static String ACTION_GetProductNumber="getProductNumberByProductProperties";
    public static String ACTION_GetProductProperties="getProductPropertiesByProductNumber";
    public static String ACTION_GetProductFields="getProductFields";
    public static String ACTION_GetWareHouses="getWareHouses";

    /* -------------------------------------  拾取数据  ----------------------------------------*/
    public static String PickedDataIds = "dataIds";
    /* -------------------------------------  报表  ---------------------------------------------*/
    public static String ReportTplId = "reportTplId";


    /**
     * 隐藏结构体
     */
    private static JZUserModel currentUser;
    /**
     * Separate cache slot for experience mode, so switching modes never overwrites the normal user
     * in memory.
     */
    private static JZUserModel experienceUser;
    /**
     * Empty until setBaseUrl runs, so getBaseUrl returns "" before configuration.
     */
    private static String baseUrl = "";
    /**
     * Defaults to false, so the normal user slot is used until setIsExperienceMode(true) is
     * called.
     */
    private static boolean experienceMode;

    /**
     * Returns the user for the active mode. On a cache miss it reads the stored user once and
     * keeps it in the static slot, and later calls return that same object. If storage also has
     * nothing, the slot stays null and every call reads storage again.
     */
    public static JZUserModel getCurrentUser()
    {
        if (isExperienceMode())
        {
            if (experienceUser == null)
            {
                // The loaded value is cached whether or not it is null. A null result just means
                // the next call retries the read.
                experienceUser = DataLocalSaveManager.getInstance().getExperienceUser();
                JZLogUtils.d("JZNetContact", "experienceUser is null, read from file, result is\n" + experienceUser);
            }
            return experienceUser;
        }
        else
        {
            if (currentUser == null)
            {
                // Same lazy load as the experience branch, but from the normal stored user.
                currentUser = DataLocalSaveManager.getInstance().getCurrentUser();
                JZLogUtils.d("JZNetContact", "currentUser is null, read from file, result is\n" + currentUser);
            }
            return currentUser;
        }
    }

    /**
     * Always works on the normal user slot and ignores experienceMode. While experience mode is
     * on, this returns the real account, not the one getCurrentUser gives.
     */
    public static JZUserModel getRealUser()
    {
        if (currentUser == null)
        {
            currentUser = DataLocalSaveManager.getInstance().getCurrentUser();
            JZLogUtils.d("JZNetContact", "currentUser is null, read from file, result is\n" + currentUser);
        }
        return currentUser;
    }


    /**
     * The in-memory slot is always replaced, even with null. Storage is only written when the user
     * is non-null with a non-empty userId. For example, setCurrentUser(null) clears the cache, but
     * the next getCurrentUser() reloads the previously stored user from DataLocalSaveManager.
     */
    public static void setCurrentUser(JZUserModel user)
    {
        if (isExperienceMode())
        {
            // A user whose userId is null or empty stays cached in memory only and is never
            // persisted.
            if (user != null && !TextUtils.isEmpty(user.getUserId()))
            {
                JZLogUtils.d("JZNetContacts", "1------save current user: " + user);
                DataLocalSaveManager.getInstance().saveExperienceUser(user);
            }
            // Assigned after the save, so the slot is updated even when the save is skipped.
            experienceUser = user;
        }
        else
        {
            if (user != null && !TextUtils.isEmpty(user.getUserId()))
            {
                JZLogUtils.d("JZNetContacts", "1------save current user: " + user);
                DataLocalSaveManager.getInstance().saveCurrentUser(user);
            }
            currentUser = user;
        }
    }

    /**
     * Writes the cached user for the current mode back to storage. getCurrentUser returns the
     * cached object itself, so call this after changing fields on that object to make the changes
     * outlive the cache.
     */
    public static void saveCurrentUser()
    {
        if (isExperienceMode())
        {
            // Skips saving when nothing is cached or the cached user has no userId. Nothing is
            // loaded from storage first, so an empty cache saves nothing.
            if (experienceUser != null && !TextUtils.isEmpty(experienceUser.getUserId()))
            {
                JZLogUtils.d("JZNetContacts", "2------save current user: " + experienceUser);
                DataLocalSaveManager.getInstance().saveExperienceUser(experienceUser);
            }
        }
        else
        {
            if (currentUser != null && !TextUtils.isEmpty(currentUser.getUserId()))
            {
                JZLogUtils.d("JZNetContacts", "2------save current user: " + currentUser);
                DataLocalSaveManager.getInstance().saveCurrentUser(currentUser);
            }
        }
    }

    /**
     * 移除当前用户信息
     */
    public static void removeCurrentUser()
    {
        if (isExperienceMode())
        {
            JZLogUtils.d("JZNetContacts", "removeExperienceUser: " + experienceUser);
            DataLocalSaveManager.getInstance().removeExperienceUser();
        }
        else
        {
            JZLogUtils.d("JZNetContacts", "removeCurrentUser: " + currentUser);
            DataLocalSaveManager.getInstance().removeCurrentUser();
        }
    }

    /**
     * RetrofitFactory receives the url exactly as passed, and only the copy kept here is trimmed.
     * For example, "abc/" goes to RetrofitFactory unchanged while getBaseUrl returns "abc". Only
     * one trailing slash is removed, so "abc//" becomes "abc/". A null url is passed to
     * RetrofitFactory before endsWith dereferences it and throws NullPointerException.
     */
    public static void setBaseUrl(String url)
    {
        baseUrl = url;
        RetrofitFactory.setBaseUrl(baseUrl);
        if (baseUrl.endsWith("/"))
        {
            baseUrl = baseUrl.substring(0, baseUrl.length() - 1);
        }
    }

    public static String getBaseUrl()
    {
        return baseUrl;
    }

    /**
     * Null until assigned. The enum below is package-private, so code outside this package can
     * read the field but cannot name its type.
     */
    public static JZPushMessageType pushMessageType;
    /**
     * Four constants with ordinals 0 to 3 in declaration order; JZPushMessageTypeNone is 0.
     */
    enum JZPushMessageType
    {
        JZPushMessageTypeNone,
        JZPushMessageTypeRemind,
        JZPushMessageTypeWorkFlow,
        JZPushMessageTypeArticle,
    }

    /**
     * Read by every user accessor except getRealUser to choose between the normal and experience
     * slots.
     */
    public static boolean isExperienceMode()
    {
        return experienceMode;
    }

    /**
     * Changes only the flag and neither clears nor reloads any cached user. Both slots keep
     * whatever they held, and the next accessor call uses the newly selected one.
     */
    public static void setIsExperienceMode(boolean mode)
    {
        experienceMode = mode;
    }
}
