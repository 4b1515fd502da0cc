/*
 * Declares the Retrofit service contract the app uses for all of its backend calls. Each method
 * maps to exactly one HTTP request, and its annotations supply the method, path, headers and how
 * arguments are encoded. Instances come from Retrofit.create, which builds the requests.
 * Observable methods are cold: nothing is sent until subscription, and each subscription sends a
 * fresh request. Methods returning Call send nothing until the caller executes or enqueues them.
 * Paths beginning with a slash resolve against the root of the configured base URL, while @Url
 * methods take the full address from the caller. Custom headers such as needToken, needAuthCode
 * and showVersion are attached as plain request headers; the interface itself gives them no
 * meaning.
 */
package com.prinonor.bpm.common.net;

import com.google.gson.internal.LinkedTreeMap;
import com.prinonor.bpm.appstore.datamodels.AppData;
import com.prinonor.bpm.appstore.datamodels.AppDetail;
import com.prinonor.bpm.chat.databean.CreateGroupResult;
import com.prinonor.bpm.chat.databean.netbean.Bean_getArticle;
import com.prinonor.bpm.chat.databean.netbean.Bean_getWFInstance;
import com.prinonor.bpm.chat.databean.v4.requestBean.CreateGroupBean;
import com.prinonor.bpm.chat.databean.v4.resulteBean.GroupInfo;
import com.prinonor.bpm.chat.databean.v4.resulteBean.GroupMemberInfo;
import com.prinonor.bpm.chat.databean.v4.resulteBean.GroupMembersBean;
import com.prinonor.bpm.chat.databean.v4.resulteBean.IMUserInfo;
import com.prinonor.bpm.common.PlatformConfigBean;
import com.prinonor.bpm.common.dataModels.IMToken;
import com.prinonor.bpm.common.dataModels.PasswordInfo;
import com.prinonor.bpm.common.dataModels.PhoneNumber;
import com.prinonor.bpm.common.dataModels.PushMessage;
import com.prinonor.bpm.common.dataModels.RegisterInfo;
import com.prinonor.bpm.common.dataModels.TenantBean;
import com.prinonor.bpm.common.dataModels.TokenBean;
import com.prinonor.bpm.common.dataModels.UserBaseInfo;
import com.prinonor.bpm.common.dataModels.UserJoinTenant;
import com.prinonor.bpm.common.dataModels.UsersMeInfo;
import com.prinonor.bpm.contact.model.AllInternalContactDataModel;
import com.prinonor.bpm.contact.model.ContactInfoModel;
import com.prinonor.bpm.contact.model.ExternalContactListModel;
import com.prinonor.bpm.contact.model.ExternalContactListModelForIndividual;
import com.prinonor.bpm.contact.model.InternalContactDetailModel;
import com.prinonor.bpm.contact.model.InternalContactListModel;
import com.prinonor.bpm.contact.model.MyGroupModel;
import com.prinonor.bpm.contact.model.NewFriendRequestModel;
import com.prinonor.bpm.contact.model.NewFriendSearchResult;
import com.prinonor.bpm.functionNavigation.dataModels.JZFunctionMenuCellModel;
import com.prinonor.bpm.functionNavigation.report.dataModels.BatchRoleAction;
import com.prinonor.bpm.functionNavigation.workflow.dataModels.JZWFDataInstanceModel;
import com.prinonor.bpm.functionNavigation.workflow.dataModels.JZWFListCellModel;
import com.prinonor.bpm.functionNavigation.workflow.databean.CustomActionMemo;
import com.prinonor.bpm.functionNavigation.workflow.databean.SaveActionMemo;
import com.prinonor.bpm.live.model.CreateRoomRequestModel;
import com.prinonor.bpm.live.model.LiveBean;
import com.prinonor.bpm.live.model.LiveRoomModel;
import com.prinonor.bpm.live.model.LiveTypeModel;
import com.prinonor.bpm.live.model.UpdatePersonModel;
import com.prinonor.bpm.live.ui.bean.StreamCountBean;
import com.prinonor.bpm.live.ui.bean.VidoeBean;
import com.prinonor.bpm.myJobsActions.dataModels.PortalConfiguration;
import com.prinonor.bpm.signIn.data.bean.ServerTimeBean;
import com.prinonor.bpm.signIn.data.bean.SignConfigBean;
import com.prinonor.bpm.signIn.data.bean.SignConfigStaticBean;
import com.prinonor.bpm.signIn.data.bean.SignQueryResult;
import com.prinonor.bpm.start.dataModels.JZLoginDataModel;
import com.prinonor.bpm.start.dataModels.JZNetDataModel;
import com.prinonor.bpm.workcenter.model.ProjectTaskModel;
import com.prinonor.bpm.workcenter.model.TaskBean;
import com.prinonor.bpm.workcenter.model.TaskCategory;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface RestApi {


    /**
     * Sends tenantName, username and password as query values on a GET and parses the reply as a
     * TokenBean. Retrofit percent-encodes each value. It carries needToken:false, like the
     * refresh-token and registration calls below.
     */
    @GET("/v1/oauth2/access_token")
    @Headers({"needToken:false"})
    Observable<TokenBean> login(@Query("tenantName") String tenantName, @Query("username") String username, @Query("password") String password);

    /**
     * Reads platformConfig.json from the root of the base URL. The overload below takes the
     * complete address instead.
     */
    @GET("/platformConfig.json")
    Observable<PlatformConfigBean> getPlatformConfig();

    /**
     * The caller supplies the whole address, which replaces the base URL for this call; a relative
     * value is resolved against the base URL. Unlike the fixed-path overload above, it also sends
     * needAuthCode:false.
     */
    @GET
    @Headers({"needAuthCode:false"})
    Observable<PlatformConfigBean> getPlatformConfig(@Url String url);

    /**
     * 根据字符串表达式的值判断真假
     */
    @GET("/v1/data/function_by_value")
    Observable<Boolean> expression(@Query("expression") String expression);

    /**
     * 体验账号登录
     */
    @FormUrlEncoded
    @POST("/BPMService/BPMServiceHandler.ashx?action=ForExperienceSignIn&v=1.0")
    @Headers({"needToken:false"})
    Observable<JZNetDataModel<JZLoginDataModel>> forExperienceSignIn(@Field("timestamp") Long timestamp, @Field("data") String data);

    /**
     * 获取体验租户列表
     */
    @GET
    Observable<JZNetDataModel<Map>> getTenantExperiencePositions(@Url String url);

    /**
     * 获取门户配置
     */
    @FormUrlEncoded
    @POST
    Observable<JZNetDataModel<PortalConfiguration>> getPortalConfiguration(@Url String url, @Field("v") String v);

    /**
     * 获取应用分组列表
     */
    @POST
    Observable<JZNetDataModel<List<AppData>>> getAppReportListBucket(@Url String url);

    /**
     * 获取应用详情
     */
    @FormUrlEncoded
    @POST
    Observable<JZNetDataModel<AppDetail>> getAppDetail(@Url String url, @Field("type") String type, @Field("appId") String appId);

    /**
     * 获取应用列表
     */
    @FormUrlEncoded
    @POST
    Observable<JZNetDataModel<List<AppData>>> getAppList(@Url String url, @Field("reportName") String reportName, @Field("keyOption") int keyOption, @Field("queryString") String queryString, @Field("dir") String dir, @Field("sort") String sort, @Field("start") int start, @Field("limit") int limit, @Field("type") String type);

    /**
     * 生成字段自动编码
     */
    @FormUrlEncoded
    @POST("/v1/data/generateFieldAutoCode")
    Observable<JZNetDataModel> generateFieldAutoCode(@Field("tplIdOrName") String tplIdOrName, @Field("fieldId") String fieldId, @Field("jsonFormData") String jsonFormData, @Field("jsonMainFormData") String jsonMainFormData, @Field("keyOption") String keyOption);

    /**
     * 根据条件更新表单数据
     */
    @FormUrlEncoded
    @POST("/Data/UpdateFormByCondition")
    Observable<JZNetDataModel> UpdateFormByCondition(@Field("formTplId") String formTplId, @Field("queryKey") String queryKey, @Field("jsonFormData") String jsonFormData, @Field("keyOption") String keyOption);

    /**
     * 获取自动填充数据
     */
    @FormUrlEncoded
    @POST("/BPMService/BPMAsyncServiceHandler.ashx?action=getAutoFillData&v=1.0")
    Observable<JZNetDataModel<LinkedTreeMap<String, Object>>> getAutoFillData(@Field("formTplId") String formTplId, @Field("jsonFormData") String jsonFormData, @Field("triggerFieldId") String triggerFieldId, @Field("isInit") boolean isInit, @Field("isRefreshAutoFill") Boolean isRefreshAutoFill);


    /**
     * Returns the same JZLoginDataModel that forExperienceSignIn wraps in JZNetDataModel, but
     * unwrapped. The needToken:true header is set explicitly here.
     */
    @GET("/v1/users/login_info")
    @Headers({"needToken:true"})
    Observable<JZLoginDataModel> getLoginUserInfo();

    /**
     * The IM user id is percent-encoded into the path. The reply uses the same model as the
     * tenant-user lookup below.
     */
    @GET("/v1/Organization/InternalUsers/{imUserId}")
    Observable<InternalContactDetailModel> getInternalContactInfo(@Path("imUserId") String imUserId);

    /**
     * Same result model as getInternalContactInfo, but keyed by tenant user id. Use it for callers
     * that hold that id rather than an IM user id.
     */
    @GET("/v1/Organization/InternalUsers/TenantUser/{tenantUserId}")
    Observable<InternalContactDetailModel> getInternalContactInfoByTenantUserId(@Path("tenantUserId") String tenantUserId);

    /**
     * The version value travels as a query string. Passing null leaves it off the request
     * entirely.
     */
    @GET("/v1/im/users/{id}/")
    Observable<IMUserInfo> getUserInfo(@Path("id") String id, @Query("version") String version);

    /**
     * Both friendship lists take a primitive long version, so it is always sent. This personal
     * variant parses into its own model rather than ExternalContactListModel.
     */
    @GET("/v1/im/users/me/friendShips/personal")
    Observable<ExternalContactListModelForIndividual> getContactListForIndividual(@Query("version") long version);

    /**
     * Same version handling as the personal list above; only the path and the result model differ.
     */
    @GET("/v1/im/users/me/friendShips")
    Observable<ExternalContactListModel> getExternalContactList(@Query("version") long version);

    /**
     * Combines user and friendship data for one id. operatorId is a query value and is dropped
     * when null.
     */
    @GET("/v1/im/users/{id}/userAndFriendShip")
    Observable<ContactInfoModel> getContactInfo(@Path("id") String id, @Query("operatorId") String operatorId);

    /**
     * Lists internal users for one organisational unit given as ouId. A null ouId removes the
     * parameter from the query.
     */
    @GET("/v1/Organization/InternalUsers")
    Observable<InternalContactListModel> getInternalContacts(@Query("ouId") String ouId);

    /**
     * Takes no arguments and returns the whole contact tree in a single response.
     */
    @GET("/v1/Contact/CorpContactTree")
    Observable<AllInternalContactDataModel> getAllInternalContacts();

    /**
     * Returns the current user's pending friend invitations as a list.
     */
    @GET("/v1/im/users/me/friendInvitations")
    Observable<List<NewFriendRequestModel>> getNewFriendList();

    /**
     * Finds candidate friends by the phone query value, returning a list of NewFriendSearchResult.
     */
    @GET("/v1/im/users/search")
    Observable<List<NewFriendSearchResult>> searchFriends(@Query("phone") String phone);

    /**
     * The raw Map is serialized as the JSON body by the converter configured on the Retrofit
     * instance, so its keys must match the server's field names. Observable<Void> discards the
     * response body, so the caller learns only whether the call succeeded or failed.
     */
    @Headers({"Content-Type:application/json; charset=utf-8"})
    @POST("/v1/im/friendInvitations")
    Observable<Void> addFriend(@Body Map params);

    /**
     * Rejecting an invitation needs only the invitation id in the path. acceptNewFriend below
     * targets the same id but also sends a Map body.
     */
    @PUT("/v1/im/friendInvitations/{id}/reject")
    Observable<Void> refuseNewFriend(@Path("id") String id);

    /**
     * Uses a PUT with a Map body, so any data attached to the acceptance goes in that map.
     */
    @PUT("/v1/im/friendInvitations/{id}/agree")
    Observable<Void> acceptNewFriend(@Path("id") String id, @Body Map params);

    @HTTP(method = "DELETE", path = "/v1/im/friendShips/{id}/delete", hasBody = true)
    @Headers({"Content-Type:application/json; charset=utf-8"})
    Observable<Void> deleteFriend(@Path("id") String id, @Body Map params);

    /**
     * Renames a friendship with a PUT. The new display name travels in the Map body.
     */
    @PUT("/v1/im/friendShips/{id}/changeDisplayName")
    Observable<Void> changeDisplayName(@Path("id") String id, @Body Map params);

    /**
     * The new group is described by a typed CreateGroupBean rather than a Map. The reply is parsed
     * into CreateGroupResult.
     */
    @Headers({"Content-Type:application/json; charset=utf-8"})
    @POST("/v1/im/groups")
    Observable<CreateGroupResult> createGroup(@Body CreateGroupBean body);

    /**
     * The body's values are String arrays, serialized as JSON arrays, so one call can add several
     * users. kickGroupMember uses the same body shape.
     */
    @Headers({"Content-Type:application/json; charset=utf-8"})
    @POST("/v1/im/groups/{id}/members")
    Observable<Void> addGroupMember(@Path("id") String id, @Body Map<String, String[]> params);

    /**
     * Lists the current user's groups. The primitive version is always sent.
     */
    @GET("/v1/im/users/me/groups")
    Observable<MyGroupModel> getMyGroupList(@Query("version") long version);

    /**
     * Lists all members of one group, with the group id in the path and a primitive version query
     * value.
     */
    @GET("/v1/im/groups/{id}/members")
    Observable<GroupMemberInfo> getGroupMembers(@Path("id") String id, @Query("version") long version);

    /**
     * userIds is a single query value, so several ids must be joined into one string by the caller
     * before the call.
     */
    @GET("/v1/im/groups/{id}/members/search")
    Observable<List<GroupMembersBean>> getGroupMembersByGroupIdAndUserId(@Path("id") String id, @Query("userIds") String userIds);

    /**
     * Removal uses a POST to a kick path rather than a DELETE. The Map of String arrays can carry
     * several user ids at once.
     */
    @Headers({"Content-Type:application/json; charset=utf-8"})
    @POST("/v1/im/groups/{id}/kick")
    Observable<Void> kickGroupMember(@Path("id") String id, @Body Map<String, String[]> userIds);

    /**
     * Takes two path values in order: the group id, then the member id. The Map body carries the
     * new display name.
     */
    @Headers({"Content-Type:application/json; charset=utf-8"})
    @PUT("/v1/im/groups/{id}/members/{memberId}/displayName")
    Observable<Void> updateGroupMemberNickName(@Path("id") String id, @Path("memberId") String memberId, @Body Map<String, String> param);

    /**
     * Shares the PUT-with-Map-body pattern of updateGroupBulletin below; the two differ only in
     * the last path segment.
     */
    @Headers({"Content-Type:application/json; charset=utf-8"})
    @PUT("/v1/im/groups/{id}/name")
    Observable<Void> updateGroupName(@Path("id") String id, @Body Map<String, String> param);

    /**
     * Same shape as updateGroupName: a group id in the path and a Map body with the new text.
     */
    @Headers({"Content-Type:application/json; charset=utf-8"})
    @PUT("/v1/im/groups/{id}/bulletin")
    Observable<Void> updateGroupBulletin(@Path("id") String id, @Body Map<String, String> param);

    @Headers({"Content-Type:application/json; charset=utf-8"})
    @POST("/v1/im/groups/{id}/quit")
    Observable<Void> quitGroup(@Path("id") String id);

    /**
     * Like quitGroup, this POST has no body parameter and sends an empty body; only the path
     * segment differs.
     */
    @Headers({"Content-Type:application/json; charset=utf-8"})
    @POST("/v1/im/groups/{id}/dismiss")
    Observable<Void> dismissGroup(@Path("id") String id);

    /**
     * Transfers group ownership. The target is supplied in the Map body, while the path holds only
     * the group id.
     */
    @Headers({"Content-Type:application/json; charset=utf-8"})
    @POST("/v1/im/groups/{id}/transfer")
    Observable<Void> transferOwner(@Path("id") String id, @Body Map<String, String> param);

    /**
     * Fetches one group's details, with a primitive version query value that is always sent.
     */
    @GET("/v1/im/groups/{id}")
    Observable<GroupInfo> getGroupInfo(@Path("id") String id, @Query("version") long version);

    /**
     * Targets the current user through the users/me path. The deprecated overload below takes an
     * explicit user id instead. Both send refreshCache as the refresh query value.
     */
    @GET("/v1/im/users/me/token")
    Observable<IMToken> getIMToken(@Query("refresh") boolean refreshCache);

    /**
     * 获取IMToken
     */
    @Deprecated
    @GET("/v1/im/{id}/token")
    Observable<IMToken> getIMToken(@Path("id") String userID, @Query("refresh") boolean refreshCache);

    /**
     * Returns the current user's account data as UsersMeInfo and explicitly sends needToken:true.
     */
    @GET("/v1/users/me")
    @Headers({"needToken:true"})
    Observable<UsersMeInfo> getUsersMeInfo();

    /**
     * Hits the same endpoint as refreshTokenAsync, but returns a Call. The caller can run
     * execute() to block its own thread until the new TokenBean arrives, or enqueue() it.
     */
    @GET("/v1/oauth2/refresh_token")
    @Headers({"needToken:false"})
    Call<TokenBean> refreshToken(@Query("refresh_token") String token);

    /**
     * Observable form of the token refresh for reactive chains. The request and parsing are
     * identical to refreshToken above.
     */
    @GET("/v1/oauth2/refresh_token")
    @Headers({"needToken:false"})
    Observable<TokenBean> refreshTokenAsync(@Query("refresh_token") String token);

    /**
     * Posts the PhoneNumber as JSON. requestMobilePhoneVerifyWithToken below uses the same path
     * and body and differs only in sending needToken:true.
     */
    @Headers({"Content-Type:application/json; charset=utf-8", "needToken:false"})
    @POST("/v1/requestMobilePhoneVerify")
    Observable<Void> requestMobilePhoneVerify(@Body PhoneNumber phoneNumber);

    /**
     * Same request as requestMobilePhoneVerify, except for the needToken:true header.
     */
    @Headers({"Content-Type:application/json; charset=utf-8", "needToken:true"})
    @POST("/v1/requestMobilePhoneVerify")
    Observable<Void> requestMobilePhoneVerifyWithToken(@Body PhoneNumber phoneNumber);

    /**
     * Sends the PhoneNumber as a JSON body. modifyMobilePhone below instead takes a generic Map
     * body.
     */
    @Headers({"Content-Type:application/json; charset=utf-8", "needToked:false"})
    @POST("/v1/requestModifyMobilePhone")
    Observable<Void> requestModifyMobilePhone(@Body PhoneNumber phoneNumber);

    /**
     * The Map is serialized as JSON, so its keys must match the server's field names exactly.
     */
    @Headers({"Content-Type:application/json; charset=utf-8", "needToken:true"})
    @POST("/v1/modifyMobilePhone")
    Observable<Void> modifyMobilePhone(@Body Map<String, String> param);

    /**
     * A single call returns a TokenBean, so a successful registration yields tokens without a
     * separate login call.
     */
    @Headers({"Content-Type:application/json; charset=utf-8", "needToken:false"})
    @POST("/v1/registerAndAuthenticateUser")
    Observable<TokenBean> registerAndAuthenticateUser(@Body RegisterInfo info);

    @Headers({"needToken:true"})
    @POST("/v1/verifyMobilePhone/{code}")
    Observable<Void> verifyMobilePhone(@Path("code") String code);

    /**
     * Posts a typed PasswordInfo as JSON and gets a TokenBean back.
     * changePasswordAndAuthenticateUser2 below sends form fields to a different path and returns a
     * wrapped Map instead.
     */
    @Headers({"Content-Type:application/json; charset=utf-8", "needToken:true"})
    @POST("/v1/changePasswordAndAuthenticateUser")
    Observable<TokenBean> changePasswordAndAuthenticateUser(@Body PasswordInfo info);


    /**
     * Form field names are sent exactly as written, including the lower-case newpassword and
     * pass2. Renaming the Java parameters does not change them, but editing the annotation strings
     * does.
     */
    @FormUrlEncoded
    @POST("/account/ChangePassword")
    @Headers({"needToken:true"})
    Observable<JZNetDataModel<Map>> changePasswordAndAuthenticateUser2(@Field("currentPassword") String currentPassword, @Field("newpassword") String newpassword, @Field("pass2") String pass2);

    /**
     * Posts a UserJoinTenant as JSON and ignores the response body.
     */
    @Headers({"Content-Type:application/json; charset=utf-8", "needToken:true"})
    @POST("/v1/verifyJoinTenant")
    Observable<Void> verifyJoinTenant(@Body UserJoinTenant tenantname);

    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String fileUrl);

    /**
     * Returns the tenants the user has joined, as a list of TenantBean.
     */
    @GET("/v1/joinTenants")
    @Headers("needToken:true")
    Observable<List<TenantBean>> getJoinTenants();

    /**
     * Each map key becomes the name in its part's Content-Disposition, and each RequestBody
     * becomes that part's content and media type. The request also carries showVersion:true
     * alongside needToken:true.
     */
    @Multipart
    @Headers({"needToken:true", "showVersion:true"})
    @PUT("/v1/users/profile/portraitUri")
    Observable<Void> uploadUserHeadImage(@PartMap Map<String, RequestBody> maps);

    /**
     * Exchanges a refresh token and a target tenant id, both sent as query values on a GET, for a
     * new TokenBean.
     */
    @GET("/v1/oauth2/change_tenant")
    @Headers({"Content-Type:application/x-www-form-urlencoded", "needToked:false"})
    Observable<TokenBean> changeTenant(@Query("refresh_token") String refreshToken, @Query("tenantId") String tenantId);

    /**
     * startDatetime is a String, so the caller decides its format. A null value omits the field
     * from the form.
     */
    @FormUrlEncoded
    @POST("/v1/messagePush/GetUnpushedMessages")
    Observable<JZNetDataModel<List<PushMessage>>> getUnpushedMessages(@Field("alias") String alias, @Field("startDatetime") String startDatetime);

    /**
     * Returns a Call, so nothing is sent until the caller executes or enqueues it. The reply is
     * parsed to Object and not otherwise modelled.
     */
    @FormUrlEncoded
    @POST("/v1/messagePush/UpdateLastReadTimeStamp")
    Call<Object> updateLastReadTimeStamp(@Field("alias") String alias, @Field("lastReadTimeStamp") String lastReadTime);

    /**
     * 获取用户基本信息
     */
    @FormUrlEncoded
    @POST("/BPMService/BPMAsyncServiceHandler.ashx?action=getUserBaseInfo&v=1.0")
    @Headers({"needToken:true", "showVersion:true"})
    Observable<JZNetDataModel<UserBaseInfo>> getUserBaseInfo(@Field("userId") String userId);

    /**
     * 获取自定义功能
     */
    @GET("/BPMService/BPMAsyncServiceHandler.ashx?action=getSystemMenus&v=1.0")
    Observable<JZNetDataModel<List<JZFunctionMenuCellModel>>> getSystemMenu();

    /**
     * The count arrives as an untyped Object inside JZNetDataModel, so callers must convert it
     * according to the JSON the server actually returns.
     */
    @GET("/BPMService/BPMAsyncServiceHandler.ashx?action=getToDoWFInstanceCount&v=1.0")
    Observable<JZNetDataModel<Object>> getToDoWFInstanceCount();

    /**
     * 获取待办流程
     */

    @FormUrlEncoded
    @POST("/BPMService/BPMAsyncServiceHandler.ashx?action=getToDoWFInstances&v=1.0")
    Observable<JZNetDataModel<List<JZWFListCellModel>>> getToDoWFInstances(@Field("wfCategory") String wfCategory, @Field("subWFCategory") String subWFCategory
            , @Field("queryKey") String queryKey, @Field("start") String start, @Field("limit") String limit
            , @Field("sort") String sort, @Field("dir") String dir);

    /**
     * 获取服务器时间
     */
    @GET("/BPMService/BPMAsyncServiceHandler.ashx?action=getServerTime")
    @Headers({"needToken:true"})
    Observable<ServerTimeBean> getServerTime();

    /**
     * 获取配置数据
     */
    @GET("/BPMService/BPMAsyncServiceHandler.ashx?action=getClientConfiguration")
    @Headers({"needToken:true"})
    Observable<SignConfigBean> getClientConfiguration(@Query("configName") String configName);

    /**
     * Loads the sign configuration from a complete address supplied by the caller, bypassing the
     * fixed service paths used by getClientConfiguration above.
     */
    @GET
    Observable<SignConfigStaticBean> getSignConfigInfoFormStatic(@Url String url);

    /**
     * 获取文章
     */
    @GET("/BPMService/BPMAsyncServiceHandler.ashx?action=getArticle&v=1.0")
    @Headers({"needToken:true"})
    Observable<Bean_getArticle> getArticle(@Query("Id") String articleId);

    /**
     * 获取处理流程结点人
     */
    @GET("/BPMService/BPMAsyncServiceHandler.ashx?action=getWFFreeNodeActionorList&v=1.0")
    Observable<JZNetDataModel<List<Map>>> getWFFreeNodeActorList(@Query("wfInstanceId") String wfInstanceId, @Query("nodeId") String nodeId);

    /**
     * 获取处理流程
     */
    @FormUrlEncoded
    @POST("/BPMService/BPMAsyncServiceHandler.ashx?action=getWFOperationNodeInstance&v=1.0")
    Observable<JZNetDataModel> getWFOperationNodeInstance(@Field("wfTplId") String wfTplId, @Field("wfInstanceId") String wfInstanceId, @Field("isApp") boolean isApp, @Field("wfNodeId") String wfNodeId);

    /**
     * 保存表单
     */
    @FormUrlEncoded
    @POST("/BPMService/BPMAsyncServiceHandler.ashx?action=saveFormDataByOperationNode&v=1.0")
    Observable<JZNetDataModel> saveFormDataByOperationNode(@Field("tplIdOrName") String tplIdOrName, @Field("instanceId") String instanceId, @Field("isSubmit") Boolean isSubmit, @Field("keyOption") int keyOption, @Field("JsonFormData") String JsonFormData, @Field("mainWFtplId") String mainWFtplId, @Field("mainWFInstanceId") String mainWFInstanceId, @Field("isApp") boolean isApp, @Field("wfNodeId") String wfNodeId);

    /**
     * 保存工作流程
     */
    @FormUrlEncoded
    @POST("/BPMService/BPMAsyncServiceHandler.ashx?action=saveWorkflowInstanceByOperationNode&v=1.0")
    Observable<JZNetDataModel> saveWorkflowInstanceByOperationNode(@Field("wfTplId") String wfTplId, @Field("wfInstanceId") String wfInstanceId, @Field("isImportant") boolean isImportant, @Field("isUrgent") boolean isUrgent, @Field("isSubmit") boolean isSubmit, @Field("wfCategory") String wfCategory, @Field("version") Long version, @Field("Title") String Title, @Field("wfDataObjectInstance") String wfDataObjectInstance, @Field("jsonForms") String jsonForms, @Field("actorList") String actorList, @Field("keyOption") int keyOption
            , @Field("mainWFtplId") String mainWFtplId, @Field("mainWFInstanceId") String mainWFInstanceId, @Field("isApp") boolean isApp, @Field("wfNodeId") String wfNodeId, @Field("actionSignUrl") String actionSignUrl);

    /**
     * Sends the workflow instance id as the only form field and returns the generic wrapper
     * without a typed payload.
     */
    @FormUrlEncoded
    @POST("/workflow/WorkFlowHasten")
    Observable<JZNetDataModel> workFlowHasten(@Field("id") String id);


    /**
     * 获取基本信息
     */
    @FormUrlEncoded
    @POST("/BPMService/BPMAsyncServiceHandler.ashx?action=getWFInstance&v=1.0")
    @Headers({"needToken:true", "showVersion:true"})
    Observable<Bean_getWFInstance> getWFInstance(@Field("wfInstanceId") String wfInstanceId);


    /**
     * 获取WFmodel
     */
    @FormUrlEncoded
    @POST("/BPMService/BPMAsyncServiceHandler.ashx?action=getWFInstance&v=1.0")
    Observable<JZNetDataModel<JZWFListCellModel>> getWFListCellModel(@Field("wfInstanceId") String wfInstanceId, @Field("setReadStatus") boolean setReadStatus);

    /**
     * 根据数据实例Id查询流程实例
     */
    @FormUrlEncoded
    @POST("/Workflow/GetWFDataInstancesByDataInstanceIdV2")
    Observable<JZNetDataModel<List<JZWFDataInstanceModel>>> queryWFInstanceId(@Field("dataInstanceId") String dataInstanceId);

    /**
     * 获取审批意见快捷备注
     */
    @GET("/v1/workflow/getCustomActionMemos")
    Observable<JZNetDataModel<List<CustomActionMemo>>> getCustomActionMemos(@Query("actionType") int actionType, @Query("keyWord") String keyWord, @Query("start") int start, @Query("limit") int limit, @Query("sort") String sort, @Query("dir") String dir);

    /**
     * 保存审批意见快捷备注
     */
    @Headers({"Content-Type:application/json; charset=utf-8"})
    @POST("/v1/workflow/saveCustomActionMemos")
    Observable<JZNetDataModel> saveCustomActionMemos(@Body SaveActionMemo body);

    @Headers({"Content-Type:application/json; charset=utf-8"})
    @POST("v1/workflow/deleteCustomActionMemos")
    Observable<JZNetDataModel> deleteCustomActionMemos(@Body RequestBody body);

    /**
     * keyOption=Entity is fixed in the path's query string, so every batch call uses it. With no
     * Content-Type header, the body's format is whatever the configured converter produces for the
     * Map.
     */
    @POST("/v1/form/instances/batch?keyOption=Entity")
    Observable<Object> formInstancesBatch(@Body Map body);

    /**
     * Both the template id or name and the instance id are path values. The response body is
     * discarded.
     */
    @DELETE("/v1/form/templates/{idOrName}/instances/{instanceId}")
    Observable<Void> deleteFormInstance(@Path("idOrName") String templateName, @Path("instanceId") String instanceId);

    /**
     * The boxed Integer and Boolean let callers drop start, limit or count by passing null. For
     * example, start 0, limit 20 and count null yields start=0&limit=20 with no count parameter.
     */
    @GET("/v1/form/templates/{idOrName}/instances")
    Observable<List<Map<String, Object>>> getFormInstanceList(@Path("idOrName") String idOrName, @Query("keyOption") String keyOption, @Query("fields") String fields, @Query("filter") String filter, @Query("start") Integer start, @Query("limit") Integer limit, @Query("sort") String sort, @Query("count") Boolean count);

    /**
     * Fetches a single form instance as a generic Map. containsAuthority is boxed, so null omits
     * it from the query.
     */
    @GET("/v1/form/templates/{idOrName}/instances/{instanceId}")
    Observable<Map<String, Object>> getFormInstance(@Path("idOrName") String idOrName, @Path("instanceId") String instanceId, @Query("keyOption") String keyOption, @Query("fields") String fields, @Query("containsAuthority") Boolean containsAuthority);

    /**
     * Posts with no body to an address built by the caller. reportLocationInfoV2 below sends id
     * and address as form fields to a fixed path instead.
     */
    @POST
    Observable<JZNetDataModel<Object>> SetAttendanceAddress(@Url String url);

    /**
     * The start query value comes from lastIndex. For example, to fetch 20 rows after the first
     * 40, pass 40 and 20 to get start=40&limit=20. withFirstInstance is primitive, so it is always
     * sent.
     */
    @GET("/BPMService/BPMAsyncServiceHandler.ashx?action=getListFormData")
    Observable<SignQueryResult> getListFormData(@Query("queryKey") String queryKey, @Query("formTplId") String formTplId, @Query("start") int lastIndex, @Query("limit") int limit, @Query("sort") String sort, @Query("dir") String dir, @Query("withFirstInstance") boolean withFirstInstance);

    /**
     * 人脸识别
     */
    @FormUrlEncoded
    @POST("/v1/account/faceRecognized")
    @Headers({"needToken:true"})
    Observable<JZNetDataModel<Object>> faceRecognized(@Field("userId") String userId, @Field("imageData") String imageData);


    /**
     * 采集人脸样本
     */
    @FormUrlEncoded
    @POST("/v1/account/takeFaceSample")
    @Headers({"needToken:true"})
    Observable<JZNetDataModel<Object>> takeFaceSample(@Field("userId") String userId, @Field("imageData") String image);

    /**
     * 获取考勤配置
     */
    @FormUrlEncoded
    @POST("/BPMService/BPMAsyncServiceHandler.ashx?action=getAttendanceConfigCnByApp&v=1.0")
    Observable<JZNetDataModel<List<Map<String, String>>>> getAttendanceConfigCnByApp(@Field("id") String id);

    /**
     * 获取考勤配置列表
     */
    @FormUrlEncoded
    @POST("/BPMService/BPMAsyncServiceHandler.ashx?action=getListAttendanceConfigByApp&v=1.0")
    Observable<JZNetDataModel<List<Map<String, String>>>> getListAttendanceConfigByApp(@Field("isCn") String isCn);

    /**
     * 报送考勤
     */
    @FormUrlEncoded
    @POST("/attendanceConfig/SetAttendanceAddress")
    Observable<JZNetDataModel<Object>> reportLocationInfoV2(@Field("id") String id, @Field("address") String address);

    /**
     * 根据条件更新表单数据
     */
    @FormUrlEncoded
    @POST("/report/UpdateFormDataByConditionV3")
    Observable<JZNetDataModel> updateFormByConditionV3(@Field("tplIdOrName") String tplIdOrName, @Field("customButtonId") String customButtonId, @Field("jsonData") String jsonData, @Field("isConfirm") boolean isConfirm);

    /**
     * 获取文件签名
     */
    @FormUrlEncoded
    @POST("/v1/fileStorage/prePostRequest")
    Observable<Map<String, Object>> fileStorage(@Query("recOwner") String recOwner, @Field("fileName") String file);


    /**
     * 绑定设备
     */
    @FormUrlEncoded
    @Headers("needAuthCode:false")
    @POST
    Observable<JZNetDataModel> bindDevice(@Url String address, @Field("deviceId") String deviceId, @Field("authCode") String authCode);


    /**
     * Returns the raw parsed Object, not the JZNetDataModel wrapper. The list variant below does
     * use the wrapper.
     */
    @FormUrlEncoded
    @POST("/BPMService/BPMAsyncServiceHandler.ashx?action=getFormExtensibleDCV3&v=1.0")
    Observable<Object> getFormExtensibleDCV3(@Field("tplIdOrName") String tplIdOrName, @Field("instanceId") String instanceId, @Field("fields") String fields, @Field("keyOption") String keyOption);

    /**
     * Paging and sort values are Strings here, so the caller formats start and limit itself, and
     * any null among them is left out of the form.
     */
    @FormUrlEncoded
    @POST("/BPMService/BPMAsyncServiceHandler.ashx?action=getFormExtensibleDCsByQueryConditionV3&v=1.0")
    Observable<JZNetDataModel<List<Map<String, Object>>>> getFormExtensibleDCsByQueryConditionV3(@Field("tplIdOrName") String tplIdOrName, @Field("fields") String fields, @Field("queryFilter") String queryFilter, @Field("start") String start, @Field("limit") String limit, @Field("sort") String sort, @Field("dir") String dir, @Field("keyOption") String keyOption);

    /**
     * 获取功能是否启用
     *
     * @param functionId 功能Id
     * @return 启用/禁用
     */
    @GET("/v1/StandardModule/getFunctionEnableState")
    Observable<JZNetDataModel<Boolean>> getFunctionEnableState(@Query("functionalId") String functionId);

    /**
     * 扫描二维码
     */
    @GET
    Observable<ContactInfoModel> getUserInfoByQrCode(@Url String url);

    /**
     * 获取我的名片二维码
     */
    @GET("/v1/im/users/me/qrCode")
    Observable<Map<String, String>> getMyCardQrCode();

    /**
     * 生成手写签名上传数据
     */
    @FormUrlEncoded
    @POST("/BPMService/BPMAsyncServiceHandler.ashx?action=generateUserHandwrittenSignUploadData&v=1.0")
    Observable<JZNetDataModel<Map>> generateUserHandwrittenSignUploadData(@Field("wfTplId") String wfTplId, @Field("start") String start, @Field("limit") String limit);

    /**
     * 上传文件
     */
    @Headers("needToken:false")
    @PUT
    Observable<ResponseBody> uploadFile(@Url String url, @Body RequestBody body);


    /**
     * 获取用户最后一次手写签名地址
     */
    @GET("/BPMService/BPMAsyncServiceHandler.ashx?action=getUserLastHandwrittenSignUrl&v=1.0")
    Observable<JZNetDataModel<String>> getUserLastHandwrittenSignUrl();

    /**
     * 保存表单信息
     */
    @FormUrlEncoded
    @POST("/BPMService/BPMAsyncServiceHandler.ashx?action=saveFormV3&v=1.0")
    Observable<JZNetDataModel<Object>> saveFormV3(@Field("tplIdOrName") String tplIdOrName, @Field("isSubmit") boolean isSubmit, @Field("keyOption") String keyOption, @Field("instanceId") String instanceId, @Field("JsonFormData") String JsonFormData);

    /**
     * 带web参数的保存方法
     */
    @FormUrlEncoded
    @POST("/Data/SaveFormV3")
    Observable<Map> saveFormDataForWebView(@Field("isSubmit") boolean isSubmit, @Field("tplIdOrName") String tplIdOrName, @Field("instanceId") String instanceId, @Field("jsonFormData") String JsonFormData);

    /**
     * 微信授权登陆
     */

    @FormUrlEncoded
    @GET("https://api.weixin.qq.com/sns/oauth2/access_token?appid={appid}&secret={secret}&code={code}&grant_type=authorization_code")
    Observable<Object> getWxAccessToken(@Path("appid") String appid, @Path("secret") String secret, @Path("code") String code);

    /**
     * The annotation holds an absolute URL, so the Retrofit base URL is not applied and the
     * request goes straight to that host. The reply is kept as an untyped Object.
     */
    @FormUrlEncoded
    @GET("https://api.weixin.qq.com/sns/userinfo?access_token={access_token}&openid={openid}")
    Observable<Object> getWxUserInfo(@Path("access_token") String access_token, @Path("openid") String openid);

    /**
     * 三方接口交互
     */
    @FormUrlEncoded
    @POST("/v1/thirdPartyInterface/send")
    Observable<JZNetDataModel<List<Map>>> thirdPartyInterface(@Field("formTplId") String formTplId, @Field("instanceId") String instanceId, @Field("fieldId") String fieldId, @Field("buttonId") String buttonId, @Field("jsonData") String jsonData);

    /**
     * 待办列表页面  根据流程模板名称获取模板ID
     */
    @GET("/BPMService/BPMAsyncServiceHandler.ashx?action=getWFTemplateIdByName&v=1.0")
    Observable<JZNetDataModel<String>> getWFTemplateIdByName(@Query("name") String name);

    /**
     * 获取工作流列表数据
     */
    @GET("/BPMService/BPMAsyncServiceHandler.ashx?action=getListWorkflowData&v=1.0")
    Observable<JZNetDataModel<List<JZWFListCellModel>>> getWFInstances(@Query("wfTplId") String wfTplId, @Query("sort") String sort, @Query("dir") String dir, @Query("queryKey") String queryKey, @Query("start") int start, @Query("limit") int limit, @Query("count") boolean count);

    /**
     * 上传文件
     */
    @Headers({"needToken:false"})
    @Multipart
    @POST
    Observable<ResponseBody> uploadFiles(@Url String url, @Part List<MultipartBody.Part> parts);

    /**
     * 获取直播开通状态
     */
    @GET("/Live/GetOpenStatus")
    Observable<JZNetDataModel<Boolean>> getLiveOpenStatus(@Query("tenantName") String tenantName);

    /**
     * 创建直播间（返回推流地址）
     */
    @POST("/Live/CreateRoom")
    Observable<LiveRoomModel> createRoom(@Body CreateRoomRequestModel model);

    /**
     * 获取直播类型列表
     */
    @GET("/Live/GetLiveTypeList")
    Observable<JZNetDataModel<List<LiveTypeModel>>> getLiveTypeList();

    /**
     * 获取可观看的直播列表（isLiving：正在直播 / 历史直播）
     */
    @GET("/Live/GetWatchLiveRoomList")
    Observable<JZNetDataModel<List<LiveBean>>> getWatchLiveRoomList(@Query("start") int start, @Query("limit") int limit, @Query("isLiving") boolean isLiving);

    /**
     * 获取直播间信息（isSummary：附带直播统计）
     */
    @GET("/Live/GetLiveRoomInfo")
    Observable<LiveRoomModel> getLiveRoomInfo(@Query("roomId") String roomId, @Query("tenantName") String tenantName, @Query("isSummary") boolean isSummary);

    /**
     * 设置观看直播状态
     */
    @FormUrlEncoded
    @POST("/Live/SetWatchLiveStatus")
    Observable<Void> setWatchLiveStatus(@Field("tenantName") String tenantName, @Field("roomId") String roomId, @Field("userId") String userId, @Field("watchStatus") String watchStatus);

    /**
     * 更新可观看直播的人员
     */
    @POST("/Live/UpdateWatchLivePerson")
    Observable<Void> upadteWatchLivePerson(@Body UpdatePersonModel model);

    /**
     * 查询直播流的在线人数
     */
    @GET("/Live/DescribeStreamPlayInfo")
    Observable<StreamCountBean> describeStreamPlayInfo(@Query("roomId") String roomId, @Query("tenantName") String tenantName);

    /**
     * 获取直播录像的媒体列表
     */
    @GET("/Live/GetMediaList")
    Observable<VidoeBean> getMediaList(@Query("streamName") String streamName);

    /**
     * 获取个人任务详情
     */
    @GET("/v1/personTask/getPersonalTask")
    Observable<JZNetDataModel<TaskBean>> getPersonalTask(@Query("id") String id, @Query("attachOperationLog") boolean attachOperationLog, @Query("attachChildTask") boolean attachChildTask);


    /**
     * 根据分类获取个人任务列表
     */
    @GET("/v1/personTask/getPersonalTasks")
    Observable<JZNetDataModel<List<TaskBean>>> getPersonalTasks(@Query("parentId") String parentId, @Query("conditions") String conditions, @Query("start") String start, @Query("limit") String limit, @Query("sort") String sort, @Query("dir") String dir, @Query("isFinished") boolean isFinish);

    /**
     * 获取任务分类列表
     */
    @GET("/v1/personTask/getPersonalTaskTypes?sort=Std_TypeName")
    Observable<JZNetDataModel<List<TaskCategory>>> getPersonalTaskTypes();

    /**
     * 保存个人任务
     */
    @POST("/v1/personTask/savePersonalTask")
    Observable<JZNetDataModel<String>> savePersonalTask(@Body Map<String, Object> map);

    /**
     * 更新任务排序
     */
    @POST("/v1/personTask/updateTaskOrder")
    Observable<JZNetDataModel<String>> updateTaskOrder(@Body Map<String, Object> map);

    /**
     * 删除个人任务
     */
    @DELETE("/v1/personTask/deletePersonalTask")
    Observable<Void> deletePersonalTask(@Query("id") String id);

    /**
     * 删除任务数据
     */
    @HTTP(method = "DELETE", path = "/v1/personTask/deleteDatas", hasBody = true)
    Observable<JZNetDataModel<Object>> deleteTaskData(@Body Map<String, String> map);


    /**
     * 获取项目名称
     */
    @GET("/data/GetPojectFormData?tplIdOrName=Sys_ProjectInfoForm&selectFields=std_ProjectName")
    Observable<JZNetDataModel<List<Map<String, String>>>> getProjectList();


    /**
     * 获取项目任务列表
     */
    @GET("/data/GetProjectTasks?tplIdOrName=Sys_ProjectTaskForm&queryTree=false")
    Observable<JZNetDataModel<List<ProjectTaskModel>>> getProjectTaskList(@Query("queryKey") String queryKey, @Query("start") int start, @Query("limit") int limit);


    /**
     * 获取二维码图片
     */
    @GET("/data/GetQRImage")
    Observable<ResponseBody> getQRImage(@Query("formTplId") String formTplId, @Query("instanceId") String instanceId, @Query("fieldId") String fieldId, @Query("buttonId") String buttonId, @Query("jsonData") String jsonData);


    /**
     * 保存任务进度状态
     */
    @POST("/v1/personTask/saveProgressStatus")
    Observable<JZNetDataModel<Map<String, Object>>> saveProgressStatus(@Body Map<String, Object> map);

    /**
     * 专用统计接口
     */
    @Deprecated
    @FormUrlEncoded
    @POST
    Observable<Object> getExperienceStatisticsCount(@Url String address, @Field("tenantId") String tenantId, @Field("source") String source, @Field("userid") String userid, @Field("v") String v);

    /**
     * 发送私信消息
     */
    @POST("/v1/im/Message/SendPrivateMessage")
    Observable<Void> sendPrivateMessage(@Body Map<String, Object> map);


    /**
     * 批量获取子表单权限
     */
    @FormUrlEncoded
    @POST("/Authorization/BatchGetRoleActions")
    Observable<JZNetDataModel<List<BatchRoleAction>>> batchGetRoleActions(@Field("tpls") String tpls);

}
