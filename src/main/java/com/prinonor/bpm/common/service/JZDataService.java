/*
 * Gathers the app's server calls and local lookups in one service. Most methods put an action key
 * and its arguments into RequestParams, send them through JZInternetConnecter, and pass the parsed
 * result to one of the callback interfaces declared at the end, usually as (result, isSuccess,
 * followUp). Client configuration is cached in a static map that is loaded lazily from
 * DataLocalSaveManager and written back after changes. Product and report lists are stored in
 * JZNetContacts fields. Icon methods match text against the icon_map.json asset or draw a lettered
 * icon, and download methods write files under AttachmentsDir, reusing any file already there.
 */
package com.prinonor.bpm.common.service;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prinonor.bpm.appManager.DataLocalSaveManager;
import com.prinonor.bpm.appManager.UserHeadImageCacheManager;
import com.prinonor.bpm.common.net.RetrofitFactory;
import com.prinonor.bpm.functionNavigation.dataModels.JZFunctionMenuCellModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZAttachmentsModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormTemplateModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZProductDetailModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZRoleActionModel;
import com.prinonor.bpm.start.dataModels.ConFigData;
import com.prinonor.bpm.start.dataModels.IntegrateReportTplDataModel;
import com.prinonor.bpm.start.dataModels.JZClientConfigDataModel;
import com.prinonor.bpm.start.dataModels.JZNetDataCompatibleModel;
import com.prinonor.bpm.start.dataModels.JZNetDataModel;
import com.prinonor.bpm.start.dataModels.RoleAction;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZFileUtils;
import com.prinonor.bpm.utils.JZFilesManager;
import com.prinonor.bpm.utils.JZInternetConnecter;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZNetContacts;
import com.prinonor.bpm.utils.SPUtils;
import com.prinonor.bpm.utils.okhttp.listener.DisposeDataHandle;
import com.prinonor.bpm.utils.okhttp.listener.DisposeDataListener;
import com.prinonor.bpm.utils.okhttp.response.RequestParams;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * @Description 本文件用于 数据请求与汇总
 */
public class JZDataService {

    //region properties

    private static JZDataService instanse;

    private String TAG = "JZDataService";

    /**
     * Shared by the instance methods that parse icon_map.json; the static request methods get
     * their own Gson from JZCommonUtil instead.
     */
    private Gson gson = JZCommonUtil.getGson();

    /**
     * Read once from the saved "current_server_address" preference when the instance is built; a
     * later change to that preference is not seen by an existing instance.
     */
    private String currentURL;

    static Map<String, String> imageMapDic;

    static Map<String, String> matchedMenuIconDic;

    /**
     * Two-level cache: a function (config) name maps to a map keyed by each item's config item
     * name and also by its form template id, both pointing at the same JZClientConfigDataModel. It
     * is null until first read through getClientConfigDatas, and a function name may map to null
     * when the server returned no data for it.
     */
    static Map<String, Map> clientConfigDatas;

    //消息队列
    static Queue<Object> globalQueue;

    static boolean appUploadMessageShowing;

    //endregion properties

    //region 公共方法

    /**
     * 获取客户端配置的数据
     */
    public static Map<String, Map> getClientConfigDatas() {
        // Loaded from local storage only on first access. After that the in-memory map is used
        // directly and callers change it in place, so changes reach storage only when
        // saveClientConfigDatas or the setter runs.
        if (clientConfigDatas == null) {
            clientConfigDatas = DataLocalSaveManager.getInstance().getClientConfigDatas();
        }
        return clientConfigDatas;
    }

    /**
     * 保存客户端配置的数据
     */
    public static void setClientConfigDatas(Map<String, Map> clientConfigDatas) {
        // Persists first, then replaces the in-memory cache, so later reads through
        // getClientConfigDatas return this map without reloading from storage.
        DataLocalSaveManager.getInstance().saveClientConfigDatas(clientConfigDatas);
        JZDataService.clientConfigDatas = clientConfigDatas;
    }

    /**
     * 初始化 \ 构造函数
     */
    public JZDataService(Context context) {
        // String.valueOf turns whatever SPUtils returns into text, with "" as the default when the
        // key has never been saved.
        currentURL = String.valueOf(SPUtils.getParam(context, "current_server_address", ""));
    }

    /**
     * 获取 JZDataService 的单例实例。
     * 如果实例未被初始化，则使用提供的上下文初始化实例。
     * <p>
     * 功能描述：该方法用于获取 JZDataService 的单例实例。它首先检查单例实例是否已经被初始化，
     * 如果未被初始化，则使用提供的上下文初始化实例。最后，返回 JZDataService 的实例。
     *
     * @param context 应用程序的上下文，用于初始化 JZDataService 实例。此参数不可为 null。
     * @return 返回 JZDataService 的单例实例。
     */
    public static JZDataService getInstanse(Context context) {
        // The instance is created only on the first call; the context passed to later calls is
        // ignored, so the server address stays whatever was stored when that first call ran.
        if (instanse == null) {
            instanse = new JZDataService(context);
        }
        return instanse;
    }

    /**
     * 获取已初始化的 JZDataService 单例实例。
     * <p>
     * 此方法用于获取一个已初始化的 JZDataService 单例实例。该方法不会初始化实例，
     * 因此在调用此方法之前，必须先调用 getInstanse(Context) 方法来初始化实例。
     *
     * @return 返回 JZDataService 的单例实例。如果在调用此方法之前未初始化实例，
     * 则返回 null。
     */
    public static JZDataService getInstanse() {
        // Returns null until getInstanse(Context) has created the instance; this overload never
        // creates one.
        return instanse;
    }

    /**
     * 从 assets 文件夹中获取图像的 Drawable 对象。
     * <p>
     * 功能描述：该方法用于从应用程序的 assets 文件夹中读取指定的图像文件，
     * 并将其转换为 Drawable 对象。
     *
     * @param context 应用程序的上下文。此参数不可为 null。
     * @param fileName 图像文件名（包括文件扩展名）。此参数不可为 null。
     * @return 返回从 assets 文件夹中获取的图像 Drawable 对象；如果读取或转换过程中发生错误，
     * 则返回 null。
     */
    private static Drawable getImageDrawableFromAssetsFile(Context context, String fileName) {
        Drawable image = null;
        AssetManager am = context.getAssets();
        try {
            // Any IOException, such as a missing asset, is printed and null is returned; the icon
            // pipeline then reports that null as a failed lookup.
            InputStream is = am.open(fileName);
            image = Drawable.createFromStream(is, null);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }

    /**
     * 根据文件后缀名获取对应的图标文件名。
     * <p>
     * 功能描述：该方法根据提供的文件后缀名，返回对应的图标文件名。主要用于在应用程序中显示不同类型的文件时，
     * 根据文件后缀名选择合适的图标。
     *
     * @param textFileType 文件后缀名。此参数不可为 null。
     * @return 返回对应的图标文件名（不含扩展名）。如果文件后缀名不匹配任何已知类型，
     * 则返回 "icon_files_unknow"。
     */
    public static String getImageNameWithFilePostfix(final String textFileType) {
        // Branches are tested top-down and mix containment with equality, so their order decides
        // overlaps. For example, "XLSX" lowercases to "xlsx", fails the doc test and contains
        // "xls", giving the Excel icon. "rmvb" reaches the video branch only because it contains
        // "rm" and no earlier branch matched. A null argument throws at this line.
        String str = textFileType.toLowerCase();
        if (str.contains("doc") || str.equals("wps")) {
            return "icon_document_word";
        } else if (str.contains("xls")) {
            return "icon_document_excel";
        } else if (str.equals("jpg") || str.equals("jpeg") || str.equals("png") || str.equals("bmp") || str.equals("gif") || str.equals("pic") || str.contains("tif")) {
            return "icon_document_image";
        } else if (str.equals("txt") || str.equals("rtf")) {
            return "icon_document_txt";
        } else if (str.equals("pdf")) {
            return "icon_document_pdf";
        } else if (str.contains("ppt")) {
            return "icon_document_ppt";
        } else if (str.contains("htm") || str.contains("shtm")) {
            return "icon_document_html";
        } else if (str.equals("mp3") || str.equals("aif") || str.equals("amr") || str.equals("wav")) {
            return "icon_files_music";
        } else if (str.equals("avi") || str.equals("sfw") || str.equals("asf") || str.equals("mov") || str.equals("mpg") || str.contains("rm")) {
            return "icon_files_video";
        } else if (str.equals("zip") || str.equals("rar") || str.equals("arj") || str.equals("gz")) {
            return "icon_files_zip";
        } else {
            return "icon_files_unknow";
        }
    }

    /**
     * 从给定的 ArrayList<JZFunctionMenuCellModel> 中解析出符合条件的菜单数据。
     * <p>
     * 功能描述：该方法用于从给定的菜单列表中解析出符合特定条件的菜单数据。它遍历传入的菜单列表，
     * 检查每个菜单项的对象类型，仅将满足条件的菜单项添加到结果列表中。
     *
     * @param jsonArray 包含菜单数据的 ArrayList<JZFunctionMenuCellModel>。此参数不可为 null。
     * @return 返回解析后的符合条件的菜单数据列表。如果传入的列表为 null，则返回一个空的 ArrayList<JZFunctionMenuCellModel>。
     */
    public static ArrayList<JZFunctionMenuCellModel> getMenuListDataWithArray(ArrayList<JZFunctionMenuCellModel> jsonArray) {
        // A new list is always returned, so a null input gives an empty list rather than null, and
        // callers can change the result without touching the input.
        ArrayList<JZFunctionMenuCellModel> tmpArray = new ArrayList<>();
        if (jsonArray == null) {
            return tmpArray;
        }
        for (JZFunctionMenuCellModel menuModel : jsonArray) {
            int objType = menuModel.getObjType();
            if (JZCommonUtil.checkNotNull(objType)) {
                // Only these seven object types are kept, in input order; any other value, such as
                // 5 or 100, is dropped.
                if (objType == 0 ||
                        objType == 1 ||
                        objType == 2 ||
                        objType == 3 ||
                        objType == 4 ||
                        objType == 99 ||
                        objType == 109) {
                    tmpArray.add(menuModel);
                }
            }
        }
        return tmpArray;
    }

    /**
     * 获取指定 ID 和类型的角色动作信息。
     * <p>
     * 功能描述：该方法用于获取指定 ID 和类型的角色动作信息。它创建一个包含必要参数的请求体，
     * 并通过 HTTP 请求访问服务器。请求成功后，将返回的角色动作信息传递给 DataServiceGetDoneBlock 回调。
     *
     * @param identity 角色动作的唯一标识符。此参数不可为 null。
     * @param type 角色动作的类型。此参数不可为 null。
     * @param block 回调接口，用于处理操作完成后的结果。此参数不可为 null。
     */
    public static void getInstanceRoleActionWithTplId(String identity, Integer type, final DataServiceGetDoneBlock block) {
        // The template type is sent as text, and because it is an Integer, String.valueOf sends a
        // null type as the string "null".
        RequestParams params = new RequestParams();
        params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_GetRoleAction);
        params.put(JZNetContacts.KEY_TplType, String.valueOf(type));
        params.put(JZNetContacts.KEY_TplId, identity);
        // The request is asynchronous: this method returns at once, and the listener inside
        // DisposeDataHandle runs when the server answers.
        JZInternetConnecter.requestWithBaseUrl(JZNetContacts.getBaseUrl(), params, new DisposeDataHandle(new DisposeDataListener() {
            @Override
            public void successBlock(Object instance, String rawJson) {
                // The parsed instance is not used here. rawJson is parsed again with parseJson so
                // the payload gets the generic RoleAction type inside a JZNetDataCompatibleModel,
                // whose dto holds the data.
                JZNetDataCompatibleModel<RoleAction> result = parseJson(rawJson);
                RoleAction roleAction = result.getDto().getData();

                JZRoleActionModel roleActionModel = new JZRoleActionModel(roleAction);

                // Only the success path reaches the block. Request and network errors are just
                // logged, so a caller waiting on the block gets no reply on failure.
                if (block != null) {
                    block.doneBlock(roleActionModel, true, null);
                }
            }

            @Override
            public void requestErrorBlock(Exception e) {
                JZLogUtils.e(e);
            }

            @Override
            public void networkErrorBlock(Exception e) {
                JZLogUtils.e(e);
            }
        }));
    }

    /**
     * Parses a whole response into the compatible wrapper with RoleAction as its data type. A JSON
     * syntax error propagates out of Gson to the caller.
     */
    public static JZNetDataCompatibleModel<RoleAction> parseJson(String jsonObject) {
        Gson gson = JZCommonUtil.getGson();
        // The anonymous TypeToken subclass keeps the full generic type, so Gson builds RoleAction
        // objects instead of plain maps.
        JZNetDataCompatibleModel<RoleAction> roleActions = gson.fromJson(jsonObject, new TypeToken<JZNetDataCompatibleModel<RoleAction>>() {
        }.getType());
        return roleActions;
    }

    /**
     * 根据用户ID获取基本信息。
     * <p>
     * 功能描述：该方法用于获取指定用户ID的基本信息。它创建一个包含必要参数的请求体，
     * 并通过 HTTP 请求访问服务器。请求成功后，将返回的用户基本信息传递给 DataServiceGetDoneBlock 回调。
     *
     * @param userId 用户ID。此参数不可为 null。
     * @param block 回调接口，用于处理操作完成后的结果。此参数不可为 null。
     */
    public static void getUserBaseInfoWithUserId(String userId, final DataServiceGetDoneBlock block) {
        RequestParams params = new RequestParams();
        params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_GetUserBaseInfo);
        params.put(JZNetContacts.KEY_UserId, userId);
        // Unlike the other requests here, this one passes a fixed handler path rather than
        // JZNetContacts.getBaseUrl().
        JZInternetConnecter.requestWithBaseUrl("/BPMService/BPMAsyncServiceHandler.ashx", params, new DisposeDataHandle(new DisposeDataListener() {
            @Override
            public void successBlock(Object instance, String rawJson) {
                // No response type is given, so the raw getData() value is forwarded as it is.
                // Failures only log and never call the block.
                JZNetDataModel result = (JZNetDataModel) instance;

                if (block != null) {
                    block.doneBlock(result.getData(), true, null);
                }
            }

            @Override
            public void requestErrorBlock(Exception e) {
                JZLogUtils.e(e);
            }

            @Override
            public void networkErrorBlock(Exception e) {
                JZLogUtils.e(e);
            }
        }));
    }

    /**
     * 根据表单模板ID、实例ID和条件字段获取表单附件信息。
     * <p>
     * 功能描述：该方法用于获取指定表单模板ID、实例ID和条件字段的表单附件信息。它创建一个包含必要参数的请求体，
     * 并通过 HTTP 请求访问服务器。请求成功后，将返回的表单附件信息传递给 DataServiceGetDoneBlock 回调。
     *
     * @param formTemplateId 表单模板ID。此参数不可为 null。
     * @param instanceId 实例ID。此参数不可为 null。
     * @param conditionField 条件字段。此参数不可为 null。
     * @param block 回调接口，用于处理操作完成后的结果。此参数可为 null。
     */
    public static void getFormAttachmentsWithFormTplId(String formTemplateId, String instanceId, String conditionField, final DataServiceGetDoneBlock block) {
        RequestParams params = new RequestParams();
        params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_GetFileAttachments);
        params.put(JZNetContacts.KEY_FormTplId, formTemplateId);
        params.put("instanceId", instanceId);
        params.put(JZNetContacts.KEY_ConditionField, conditionField);
        // The TypeToken gives the connecter the exact response type, which is why successBlock can
        // cast instance to a typed list of attachments.
        Type type = new TypeToken<JZNetDataModel<List<JZAttachmentsModel>>>() {
        }.getType();

        JZInternetConnecter.requestWithBaseUrl(JZNetContacts.getBaseUrl(), params, type, new DisposeDataHandle(new DisposeDataListener() {
            @Override
            public void successBlock(Object instance, String rawJson) {
                if (block != null) {
                    JZNetDataModel<List<JZAttachmentsModel>> result = (JZNetDataModel<List<JZAttachmentsModel>>) instance;
                    block.doneBlock(result.getData(), true, null);
                }
            }

            @Override
            public void requestErrorBlock(Exception e) {
                // Both failure paths report (null, false) so the caller can stop waiting. The
                // block may be null and is checked on every path.
                if (block != null) {
                    block.doneBlock(null, false, null);
                }
                JZLogUtils.e(e);
            }

            @Override
            public void networkErrorBlock(Exception e) {
                if (block != null) {
                    block.doneBlock(null, false, null);
                }
                JZLogUtils.e(e);
            }
        }));
    }

    /**
     * 根据表单模板ID和附件ID删除表单附件。
     * <p>
     * 功能描述：该方法用于根据指定的表单模板ID和附件ID删除表单附件。它创建一个包含必要参数的请求体，
     * 并通过 HTTP 请求访问服务器。请求成功后，将返回的删除结果信息传递给 DataServiceGetDoneBlock 回调。
     *
     * @param formTemplateId 表单模板ID。此参数不可为 null。
     * @param ids 附件ID。此参数不可为 null。
     * @param block 回调接口，用于处理操作完成后的结果。此参数可为 null。
     */
    public static void deleteFormAttachmentsWithFormTplId(String formTemplateId, String ids, final DataServiceGetDoneBlock block) {
        RequestParams params = new RequestParams();
        params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_DeleteFileAttatchments);
        params.put(JZNetContacts.KEY_FormTplId, formTemplateId);
        params.put(JZNetContacts.KEY_Ids, ids);

        JZInternetConnecter.requestWithBaseUrl(JZNetContacts.getBaseUrl(), params, new DisposeDataHandle(new DisposeDataListener() {
            @Override
            public void successBlock(Object instance, String rawJson) {
                if (block != null) {
                    // The response payload is forwarded uncast, and both failure paths below
                    // report (null, false) after logging.
                    block.doneBlock(((JZNetDataModel) instance).getData(), true, null);
                }
            }

            @Override
            public void requestErrorBlock(Exception e) {
                JZLogUtils.e(e);
                if (block != null) {
                    block.doneBlock(null, false, null);
                }
            }

            @Override
            public void networkErrorBlock(Exception e) {
                JZLogUtils.e(e);
                if (block != null) {
                    block.doneBlock(null, false, null);
                }
            }
        }));
    }


    /**
     * 从客户端配置数据中获取对象实例。
     * <p>
     * 功能描述：该方法用于根据指定的函数名、配置项名和备用配置项名，从客户端配置数据中获取对象实例。
     * 它首先根据函数名获取配置字典，然后根据配置项名查找对应的配置模型，找不到时使用备用配置项名查找。
     * 如果传入实例ID，则根据实例ID查找对应的数据；否则如果配置项名为"签到功能配置v2"，
     * 则调用 getRegisterConfigDatasWithClientConfigModel 方法获取注册配置数据，其余情况返回配置模型。
     *
     * @param functioName 函数名。此参数不可为 null。
     * @param configName 配置项名。此参数不可为 null。
     * @param configName2 备用配置项名。此参数可为 null。
     * @param instanseId 实例ID。此参数可为 null。如果为 null，则不根据实例ID查找数据。
     * @param dic 与配置项名相关的字典数据。此参数可为 null。在获取签到功能配置时使用。
     * @return 返回获取到的对象实例；如果未找到匹配的配置字典或数据，则返回 null。
     */
    public static Object getClientConfigInstancesWithFunctionName(String functioName, String configName, String configName2, String instanseId, HashMap<String, String> dic) {
        // This local variable shadows the static field, but both refer to the same cached map. The
        // lookup runs by function name first, then by configName, then by configName2 as a
        // fallback.
        Map<String, Map> clientConfigDatas = getClientConfigDatas();
        Map configDic = clientConfigDatas.get(functioName);
        // A function name that is missing, or stored as null after an empty server reply, returns
        // null at once.
        if (configDic == null) {
            return configDic;
        }
        JZClientConfigDataModel configModel = (JZClientConfigDataModel) configDic.get(configName);
        if (configModel == null) {
            configModel = (JZClientConfigDataModel) configDic.get(configName2);
        }
        if (configModel == null) {
            return null;
        }
        // With an instance id, only that form's data is returned and the special config name below
        // is not checked; an unknown id gives null.
        if (instanseId != null) {
            if (configModel.getFormDatasWithInstanceId().get(instanseId) != null) {
                return configModel.getFormDatasWithInstanceId().get(instanseId);
            } else {
                return null;
            }
        } else {
            // The constant comes first, so a null configName takes the plain branch. For the
            // special name, the model's form rows are filtered and sorted against dic instead of
            // the model being returned.
            if ("签到功能配置v2".equals(configName)) {
                return getRegisterConfigDatasWithClientConfigModel(configModel, dic);
            } else {
                return configModel;
            }
        }
    }

    /**
     * 从客户端配置数据中获取注册配置数据。
     * <p>
     * 功能描述：该方法用于从客户端配置数据中获取注册配置数据。它首先检查配置项的数量是否为0，
     * 如果为0则返回null。然后遍历配置项的数据，根据字典数据进行过滤和排序，最后返回过滤和排序后的配置数据。
     *
     * @param configModel 客户端配置数据模型。此参数不可为null。
     * @param dic 与配置项名相关的字典数据。此参数不可为null。
     * @return 返回获取到的注册配置数据列表；如果配置项数量为0或未找到匹配的配置项，则返回null。
     */
    public static Object getRegisterConfigDatasWithClientConfigModel(JZClientConfigDataModel configModel, Map dic) {
        // An empty row list short-circuits to null, the same result as a filter that matches
        // nothing.
        if (configModel.getFormDatas().size() == 0) {
            return null;
        }
        ArrayList<Map> filterArray = new ArrayList<>();
        for (Map item : configModel.getFormDatas()) {
            // A row is kept when its 应用场景 text equals the value dic holds under the same key. A
            // row without that key throws on toString.
            if (item.get("应用场景").toString().equals(dic.get("应用场景"))) {
                filterArray.add(item);
            }
        }
        // Rows are ordered numerically by their 序号 text, with an empty string counted as 0. So
        // rows "10", "2" and "" come out as "", "2", "10", not in string order. Rows with equal
        // numbers keep their relative order because Collections.sort is stable.
        Collections.sort(filterArray, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                String order1 = (String) ((Map) o1).get("序号");
                String order2 = (String) ((Map) o2).get("序号");
                double value1 = order1.length() > 0 ? Double.parseDouble(order1) : 0;
                double value2 = order2.length() > 0 ? Double.parseDouble(order2) : 0;
                if (value1 > value2) {
                    return 1;
                } else if (value1 < value2) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
        // Returns either the sorted list or null, never an empty list.
        return filterArray.size() > 0 ? filterArray : null;
    }

    /**
     * 获取服务器时间。
     * <p>
     * 功能描述：该方法用于获取服务器当前的时间戳，并将其转换为Date对象，
     * 通过DataServiceGetDoneBlock回调返回；请求失败时返回本地当前时间。
     *
     * @param block 回调接口，用于处理操作完成后的结果。此参数可为null。
     */
    public static void getServerTimeWithFinishedBlock(final DataServiceGetDoneBlock block) {
        RequestParams params = new RequestParams();
        params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_GetServerTime);
        JZInternetConnecter.requestWithBaseUrl(JZNetContacts.getBaseUrl(), params, new DisposeDataHandle(new DisposeDataListener() {
            @Override
            public void successBlock(Object instance, String rawJson) {
                JZNetDataModel<Double> result = (JZNetDataModel<Double>) instance;

                Date time;
                // The server value arrives as a Double and is truncated to whole milliseconds. A
                // value of -1 means no server time, and the device clock is used instead.
                long ticks = (long) result.getData().doubleValue();
                if (ticks == -1) {
                    time = new Date();
                } else {
                    time = new Date(ticks);
                }

                // isSuccess is true even when the -1 fallback was taken. Only request and network
                // failures report false, and they still pass the local time, so the caller always
                // receives a Date.
                if (block != null) {
                    block.doneBlock(time, true, null);
                }
            }

            @Override
            public void requestErrorBlock(Exception e) {
                JZLogUtils.e(e);
                if (block != null) {
                    block.doneBlock(new Date(), false, null);
                }
            }

            @Override
            public void networkErrorBlock(Exception e) {
                JZLogUtils.e(e);
                if (block != null) {
                    block.doneBlock(new Date(), false, null);
                }
            }
        }));
    }


    public static String getFileUrlWithAttachmentsModel(JZAttachmentsModel model) {
        // A null model gives an empty string, not null, so callers can concatenate or compare the
        // result without a null check.
        if (model == null) {
            return "";
        }

        String urlFile;
        // A model whose id equals this fixed value is addressed by its remote file name; any other
        // model is addressed by its own id. Both use its entity form id. Example: form F and id X
        // give the base URL followed by
        // /BPMService/BPMAsyncServiceHandler.ashx?action=showImage&formTplId=F&fileId=X.
        if (model.getId().equals("00000000-0000-0000-0000-000000000001")) {
            urlFile = JZNetContacts.getBaseUrl() + "/BPMService/BPMAsyncServiceHandler.ashx?action=showImage&formTplId=" + model.getEntityFormId() + "&fileId=" + model.getRemoteFileName();
        } else {
            urlFile = JZNetContacts.getBaseUrl() + "/BPMService/BPMAsyncServiceHandler.ashx?action=showImage&formTplId=" + model.getEntityFormId() + "&fileId=" + model.getId();
        }
        Log.i("lw", "getFileUrlWithAttachmentsModel: " + urlFile);
        return urlFile;
    }

    //endregion//region 公共方法

    //region 从文件中获取数据

    /**
     * 保存客户端配置数据
     */
    public void saveClientConfigDatas() {
        // Writes the whole static cache, including entries that other methods added to the map
        // returned by getClientConfigDatas.
        DataLocalSaveManager.getInstance().saveClientConfigDatas(clientConfigDatas);
    }

    /**
     * 从文件中获取配置图标
     */
    public Bitmap getImageWithText(String imageText, boolean isGeneralIcon, Context context) {
        // Runs on the calling thread and reads and parses icon_map.json from assets on every call.
        // Empty text or a null context returns null at once.
        if (TextUtils.isEmpty(imageText) || context == null) {
            return null;
        }
        String jsonString = JZFileUtils.getInstance(context).getFromAssets(context, "icon_map.json");
        Map jsonDic = gson.fromJson(jsonString, HashMap.class);
        // General icons live under icons/ as icon_N_2x.png and navigation icons under
        // icons/navigation/ as icon_navigation_N_2x.png, where N comes from the matched map value.
        String imgPath = isGeneralIcon ? "icons/" : "icons/navigation/";
        String imgName = isGeneralIcon ? "" : "navigation_";
        ArrayList<String> keyArray = new ArrayList<>();
        ArrayList<Double> values = new ArrayList<>();
        // A key matches when the longer of the two strings contains the shorter. Text "请假" matches
        // key "请假单", and text "请假申请" matches key "请假". Candidates arrive in HashMap iteration
        // order, and each key and its value are kept at the same index of two parallel lists.
        for (String key : (Set<String>) jsonDic.keySet()) {
            if (key.length() > imageText.length()) {
                if (key.contains(imageText)) {
                    keyArray.add(key);
                    values.add((Double) jsonDic.get(key));
                }
            } else {
                if (imageText.contains(key)) {
                    keyArray.add(key);
                    values.add((Double) jsonDic.get(key));
                }
            }
        }

        String useKey = "";
        // Neighbours are compared to choose the winner. For each pair, an earlier key that is
        // longer wins; otherwise the key with the smaller value wins. The last candidate replaces
        // the running choice only if the choice is longer or has a larger value. Example: keys
        // ["请假","请假单"] with values [3.0,7.0] keep "请假" at i=0 (2 is not longer than 3, and 3.0 is
        // not above 7.0) and again at i=1, so image 3 is used.
        for (int i = 0; i < keyArray.size(); i++) {
            if (TextUtils.isEmpty(useKey)) {
                useKey = keyArray.get(i);
            }
            if (i != keyArray.size() - 1) {
                if (keyArray.get(i).length() > keyArray.get(i + 1).length()) {
                    useKey = keyArray.get(i);
                } else if (values.get(i) > values.get(i + 1)) {
                    useKey = keyArray.get(i + 1);
                } else {
                    useKey = keyArray.get(i);
                }
            } else {
                if (useKey.length() > keyArray.get(i).length()) {
                    useKey = keyArray.get(i);
                } else if (values.get(i) < (Double) jsonDic.get(useKey)) {
                    useKey = keyArray.get(i);
                }
            }
        }
        // String.valueOf on the Double gives text such as "3.0", and removing ".0" leaves "3".
        // When no key matched, useKey is still empty; if the lookup finds no value, the text
        // becomes "null", which the check below rejects.
        String imgTemplate = String.valueOf(jsonDic.get(useKey));
        imgTemplate = imgTemplate.replace(".0", "");
        String imageName = "icon_" + imgName + imgTemplate + "_2x" + ".png";
        imgPath += imageName;

        Log.i(TAG, "getImageWithText use key: " + useKey + "," + jsonDic.get(useKey) + "," + imgPath);
        // Only a name that ends up as a real .png without "null" is decoded, through JZFileUtils
        // rather than the private getImageFromAssetsFile.
        if (imgPath.contains(".png") && !imgPath.contains("null")) {
            return JZFileUtils.getInstance(context).getImageFromAssetsFile(context, imgPath);
        }
        return null;
    }

    public Bitmap getImageWithText(String imageText, Context context) {
        // Shortcut that always looks up general icons under icons/.
        return getImageWithText(imageText, true, context);
    }

    public void getImageWithText(final Context context, final String imageText, final String colorTag, ImageView imageView, ImageGetType imageGetType, final DataServiceGetDoneBlock block) {
        // The view's measured width is used as the square size; before the view has been measured
        // it is 0.
        getImageWithText(context, imageText, colorTag, imageView.getMeasuredWidth(), imageGetType, block);
    }

    public void getImageWithText(final Context context, final String imageText, final String colorTag, int imageSize, ImageGetType imageGetType, final DataServiceGetDoneBlock getDoneBlock) {
        // Without a callback nothing could receive the drawable, so no work is scheduled.
        if (getDoneBlock == null) {
            return;
        }
        // The drawable is built inside map on an io thread and delivered on the Android main
        // thread, so the callback may touch views. The method returns before any result exists.
        Observable.just(imageText).map(new Func1<String, Drawable>() {

            @Override
            public Drawable call(String str) {

                // Name icons skip the asset lookup and always become text icons. The other two
                // types try an asset first and fall through to a text icon only when no key occurs
                // in the text.
                if (imageGetType != ImageGetType.ImageGetTypeName) {
                    String jsonString = JZFileUtils.getInstance(context).getFromAssets(context, "icon_map.json");
                    Map jsonDic = gson.fromJson(jsonString, HashMap.class);
                    //查找对象的图标
                    Set<String> keySet = jsonDic.keySet();
                    int maxSize = -1;
                    int maxIndex = -1;
                    String iconName = null;
                    // Picks the longest key found anywhere in the text, and breaks ties by the
                    // earlier position, whatever the iteration order. Example: in "采购订单审批", keys
                    // "订单" (index 2), "审批" (index 4) and "采购订单" (index 0) give "采购订单". Without
                    // that key, "订单" beats "审批" because 2 < 4.
                    for (String item : keySet) {
                        int curIndex = str.indexOf(item);
                        int currMatchCount = curIndex == -1 ? -1 : item.length();
                        if (currMatchCount > maxSize) {
                            maxIndex = curIndex;
                            maxSize = currMatchCount;
                            iconName = item;
                        } else if (currMatchCount > -1 && currMatchCount == maxSize && maxIndex > curIndex) {
                            maxIndex = curIndex;
                            maxSize = currMatchCount;
                            iconName = item;
                        }
                    }
                    // Once a key has matched, its asset is returned even if it fails to load. The
                    // resulting null is reported as a failure instead of falling back to the text
                    // icon.
                    if (iconName != null) {
                        // Map values are read as Double and truncated for the %d format, so 12.0
                        // becomes icon_12_2x.png.
                        int imagePath = ((Double) jsonDic.get(iconName)).intValue();
                        Drawable image_drawable;
                        if (imageGetType == ImageGetType.ImageGetTypeMainMenu) {
                            String imgPath = "icons/navigation/" + String.format("icon_navigation_%d_2x.png", imagePath);
                            image_drawable = getImageDrawableFromAssetsFile(context, imgPath);
                        } else {
                            String imgPath = "icons/" + String.format("icon_%d_2x.png", imagePath);
                            image_drawable = getImageDrawableFromAssetsFile(context, imgPath);
                        }
                        return image_drawable;
                    }
                }

                Drawable drawable = null;
                int backgroundColor = 0;
                int fontColor = 0xffffffff;
                // The first character of colorTag goes through changeScaleForString with 16 and 10
                // and is parsed as an int, and value / 4 selects one of eight colours. Values 0–3
                // share case 0, 4–7 share case 1, and so on up to 28–31 in case 7. A parse failure
                // leaves -1, and -1 / 4 is 0 in Java, so it also lands in case 0. A value of 32 or
                // more matches no case and keeps a transparent background with opaque white text.
                // An empty or null colorTag throws here.
                String newColorTag = JZCommonUtil.changeScaleForString(colorTag.substring(0, 1), 16, 10);
                int value = -1;
                try {
                    value = Integer.parseInt(newColorTag);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                switch (value / 4) {
                    case 0:
                        backgroundColor = Color.parseColor("#F05A5A");
                        // For main-menu icons the colour moves to the text and the background
                        // becomes 0, which is fully transparent; every case repeats this swap.
                        if (imageGetType == ImageGetType.ImageGetTypeMainMenu) {
                            fontColor = backgroundColor;
                            backgroundColor = 0;
                        }
                        break;
                    case 1:
                        backgroundColor = Color.parseColor("#F77E59");
                        if (imageGetType == ImageGetType.ImageGetTypeMainMenu) {
                            fontColor = backgroundColor;
                            backgroundColor = 0;
                        }
                        break;
                    case 2:
                        backgroundColor = Color.parseColor("#FFB909");
                        if (imageGetType == ImageGetType.ImageGetTypeMainMenu) {
                            fontColor = backgroundColor;
                            backgroundColor = 0;
                        }
                        break;
                    case 3:
                        backgroundColor = Color.parseColor("#71C22A");
                        if (imageGetType == ImageGetType.ImageGetTypeMainMenu) {
                            fontColor = backgroundColor;
                            backgroundColor = 0;
                        }
                        break;
                    case 4:
                        backgroundColor = Color.parseColor("#54C8CF");
                        if (imageGetType == ImageGetType.ImageGetTypeMainMenu) {
                            fontColor = backgroundColor;
                            backgroundColor = 0;
                        }
                        break;
                    case 5:
                        backgroundColor = Color.parseColor("#596FD7");
                        if (imageGetType == ImageGetType.ImageGetTypeMainMenu) {
                            fontColor = backgroundColor;
                            backgroundColor = 0;
                        }
                        break;
                    case 6:
                        backgroundColor = Color.parseColor("#8E74BD");
                        if (imageGetType == ImageGetType.ImageGetTypeMainMenu) {
                            fontColor = backgroundColor;
                            backgroundColor = 0;
                        }
                        break;
                    case 7:
                        backgroundColor = Color.parseColor("#29926B");
                        if (imageGetType == ImageGetType.ImageGetTypeMainMenu) {
                            fontColor = backgroundColor;
                            backgroundColor = 0;
                        }
                        break;
                }
                // The default text is the first two characters, so "项目管理" gives "项目". Name icons
                // use the last two characters ("管理") instead. When whitespace splits the name into
                // several parts, they use the first letter of the first two parts, so "Zhang San"
                // gives "ZS".
                String typeText = imageText.length() >= 2 ? imageText.substring(0, 2) : imageText;
                if (imageGetType == ImageGetType.ImageGetTypeName) {
                    if (imageText.length() >= 2) {
                        typeText = imageText.substring(imageText.length() - 2, imageText.length());
                        String[] tempList = imageText.split("\\s");
                        if (tempList != null && tempList.length > 1) {
                            String result1 = tempList[0].substring(0, 1);
                            String result2 = tempList[1].substring(0, 1);
                            typeText = result1 + result2;
                        }
                    }
                }
                // Draws typeText at imageSize pixels on the background and in the font colour
                // chosen above.
                drawable = JZCommonUtil.imageWithBackgroundColor(context, backgroundColor, fontColor, typeText, imageSize, 0.8f);
                return drawable;
            }
        })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Drawable>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any exception thrown inside map, such as one from an empty colorTag,
                        // ends up here and is reported as (null, false).
                        JZLogUtils.e(this.getClass().getSimpleName(), (Exception) e);
                        getDoneBlock.doneBlock(null, false, null);
                    }

                    @Override
                    public void onNext(Drawable bitmap) {
                        // A null drawable, whether from a missing asset or the text renderer, is
                        // reported as a failure.
                        if (bitmap != null) {
                            getDoneBlock.doneBlock(bitmap, true, null);
                        } else {
                            getDoneBlock.doneBlock(null, false, null);
                        }
                    }
                });
    }

    /**
     * 根据输入内容自动生成图片
     *
     * @param context            上下文
     * @param imageText          要生成图片的文本
     * @param colorTag           颜色的标签ID，相同的标签ID代表相同的颜色
     * @param imageSize          图片尺寸，以像素为单位，必须为正方形
     * @param imageGetType       生成方式，ImageGetTypeDefault：自动获取合适的img/icon图标，ImageGetTypeName：名称图标，ImageGetTypeMainMenu：主菜单图标
     * @param createTextDrawable 获取生成图片结果的回调接口
     */
    public void getImageWithText(final Context context, final String imageText, final String colorTag, int imageSize, ImageGetType imageGetType, final CreateTextDrawableListener createTextDrawable) {
        // Returns early when there is no listener. The steps below match the
        // DataServiceGetDoneBlock overload; the difference is that every callback also carries
        // imageText, so one listener serving many requests can tell which text a drawable belongs
        // to.
        if (createTextDrawable == null) {
            return;
        }
        Observable.just(imageText).map(new Func1<String, Drawable>() {

            @Override
            public Drawable call(String str) {

                if (imageGetType != ImageGetType.ImageGetTypeName) {
                    String jsonString = JZFileUtils.getInstance(context).getFromAssets(context, "icon_map.json");
                    Map jsonDic = gson.fromJson(jsonString, HashMap.class);
                    //查找对象的图标
                    Set<String> keySet = jsonDic.keySet();
                    int maxSize = -1;
                    int maxIndex = -1;
                    String iconName = null;
                    // This tie-break must stay identical to the other overload, or the same text
                    // would get different icons depending on the callback type the caller used.
                    for (String item : keySet) {
                        int curIndex = str.indexOf(item);
                        int currMatchCount = curIndex == -1 ? -1 : item.length();
                        if (currMatchCount > maxSize) {
                            maxIndex = curIndex;
                            maxSize = currMatchCount;
                            iconName = item;
                        } else if (currMatchCount > -1 && currMatchCount == maxSize && maxIndex > curIndex) {
                            maxIndex = curIndex;
                            maxSize = currMatchCount;
                            iconName = item;
                        }
                    }
                    if (iconName != null) {
                        int imagePath = ((Double) jsonDic.get(iconName)).intValue();
                        Drawable image_drawable;
                        if (imageGetType == ImageGetType.ImageGetTypeMainMenu) {
                            String imgPath = "icons/navigation/" + String.format("icon_navigation_%d_2x.png", imagePath);
                            image_drawable = getImageDrawableFromAssetsFile(context, imgPath);
                        } else {
                            String imgPath = "icons/" + String.format("icon_%d_2x.png", imagePath);
                            image_drawable = getImageDrawableFromAssetsFile(context, imgPath);
                        }
                        return image_drawable;
                    }
                }

                Drawable drawable = null;
                int backgroundColor = 0;
                int fontColor = 0xffffffff;
                // The colour cases must match the other overload so that a given colorTag produces
                // the same colour whichever callback type is used.
                String newColorTag = JZCommonUtil.changeScaleForString(colorTag.substring(0, 1), 16, 10);
                int value = -1;
                try {
                    value = Integer.parseInt(newColorTag);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                switch (value / 4) {
                    case 0:
                        backgroundColor = Color.parseColor("#F05A5A");
                        if (imageGetType == ImageGetType.ImageGetTypeMainMenu) {
                            fontColor = backgroundColor;
                            backgroundColor = 0;
                        }
                        break;
                    case 1:
                        backgroundColor = Color.parseColor("#F77E59");
                        if (imageGetType == ImageGetType.ImageGetTypeMainMenu) {
                            fontColor = backgroundColor;
                            backgroundColor = 0;
                        }
                        break;
                    case 2:
                        backgroundColor = Color.parseColor("#FFB909");
                        if (imageGetType == ImageGetType.ImageGetTypeMainMenu) {
                            fontColor = backgroundColor;
                            backgroundColor = 0;
                        }
                        break;
                    case 3:
                        backgroundColor = Color.parseColor("#71C22A");
                        if (imageGetType == ImageGetType.ImageGetTypeMainMenu) {
                            fontColor = backgroundColor;
                            backgroundColor = 0;
                        }
                        break;
                    case 4:
                        backgroundColor = Color.parseColor("#54C8CF");
                        if (imageGetType == ImageGetType.ImageGetTypeMainMenu) {
                            fontColor = backgroundColor;
                            backgroundColor = 0;
                        }
                        break;
                    case 5:
                        backgroundColor = Color.parseColor("#596FD7");
                        if (imageGetType == ImageGetType.ImageGetTypeMainMenu) {
                            fontColor = backgroundColor;
                            backgroundColor = 0;
                        }
                        break;
                    case 6:
                        backgroundColor = Color.parseColor("#8E74BD");
                        if (imageGetType == ImageGetType.ImageGetTypeMainMenu) {
                            fontColor = backgroundColor;
                            backgroundColor = 0;
                        }
                        break;
                    case 7:
                        backgroundColor = Color.parseColor("#29926B");
                        if (imageGetType == ImageGetType.ImageGetTypeMainMenu) {
                            fontColor = backgroundColor;
                            backgroundColor = 0;
                        }
                        break;
                }
                String typeText = imageText.length() >= 2 ? imageText.substring(0, 2) : imageText;
                if (imageGetType == ImageGetType.ImageGetTypeName) {
                    if (imageText.length() >= 2) {
                        typeText = imageText.substring(imageText.length() - 2, imageText.length());
                        String[] tempList = imageText.split("\\s");
                        if (tempList != null && tempList.length > 1) {
                            String result1 = tempList[0].substring(0, 1);
                            String result2 = tempList[1].substring(0, 1);
                            typeText = result1 + result2;
                        }
                    }
                }
                drawable = JZCommonUtil.imageWithBackgroundColor(context, backgroundColor, fontColor, typeText, imageSize, 0.8f);
                return drawable;
            }
        })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Drawable>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        JZLogUtils.e(this.getClass().getSimpleName(), (Exception) e);
                        // The text is passed back on failure too, so the listener always knows
                        // which request has ended.
                        createTextDrawable.doneBlock(null, imageText, false);
                    }

                    @Override
                    public void onNext(Drawable drawable) {
                        if (drawable != null) {
                            createTextDrawable.doneBlock(drawable, imageText, true);
                        } else {
                            createTextDrawable.doneBlock(null, imageText, false);
                        }
                    }
                });
    }

    /**
     * 从assets文件夹中获取
     *
     * @param context
     * @param fileName
     * @return
     */
    private Bitmap getImageFromAssetsFile(Context context, String fileName) {
        // Decodes the asset straight into a Bitmap and closes the stream after a successful
        // decode; any IOException is printed and null is returned.
        Bitmap image = null;
        AssetManager am = context.getResources().getAssets();
        try {
            InputStream is = am.open(fileName);
            image = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }

    /**
     * 判断 dir 与 name 组合后的路径是否位于 baseDir 目录之内
     */
    private static boolean isWithinDir(String baseDir, String dir, String name) {
        // Both paths are canonicalised, which resolves "." and ".." and symbolic links, before the
        // prefix test. Example: base /a/att with dir /a/att/F/I and name ../../../x resolves to
        // /a/x and is rejected. The separator is appended so that /a/att2/x does not pass as
        // inside /a/att; a target equal to the base also fails. If canonicalisation fails, the
        // path counts as outside.
        try {
            String base = new File(baseDir == null ? "" : baseDir).getCanonicalPath();
            String target = new File(dir, name == null ? "" : name).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    //endregion //region 从文件中获取数据

    /**
     * 获取系统菜单
     *
     * @param forceRefresh 是否强制更新
     * @param listener     获取菜单之后的回调
     */
    public void getSystemMenuForRefresh(boolean forceRefresh, final DataServiceGetDoneBlock listener) {
        RequestParams params = new RequestParams();
        params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_GetSystemMenus);
        Type type = new TypeToken<JZNetDataModel<List<JZFunctionMenuCellModel>>>() {
        }.getType();

        JZInternetConnecter.requestWithBaseUrl(JZNetContacts.getBaseUrl(), params, type, new DisposeDataHandle(new DisposeDataListener() {
            @Override
            public void successBlock(Object instance, String rawJson) {
                Log.i(TAG, "successBlock: " + instance);
                JZNetDataModel<List<JZFunctionMenuCellModel>> result = (JZNetDataModel<List<JZFunctionMenuCellModel>>) instance;

                // getData() is copied into a new list, so a missing list becomes an empty one and
                // the caller gets a list it can change freely. The listener is called without a
                // null check on every path, so it must not be null.
                ArrayList<JZFunctionMenuCellModel> tempArray = (ArrayList<JZFunctionMenuCellModel>) result.getData();
                ArrayList<JZFunctionMenuCellModel> menuCells = new ArrayList<>();
                if (tempArray != null) {
                    menuCells.addAll(tempArray);
                }

                listener.doneBlock(menuCells, true, null);
            }

            @Override
            public void requestErrorBlock(Exception e) {
                JZLogUtils.e(e);
                listener.doneBlock(null, false, null);
            }

            @Override
            public void networkErrorBlock(Exception e) {
                JZLogUtils.e(e);
                listener.doneBlock(null, false, null);
            }
        }));
    }

    /**
     * Variant of the static getFormAttachmentsWithFormTplId: no response type is given, the
     * caller's identifier is passed back with the data, and failures are only logged, so the block
     * is called only on success.
     */
    @Deprecated
    public void getFormAttachmentsWithFormTplId(final String identifier, String formTemplateId, String instanceId, String conditionField, final DataServiceGetDoneTagBlock block) {
        RequestParams params = new RequestParams();
        params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_GetFileAttachments);
        params.put(JZNetContacts.KEY_FormTplId, formTemplateId);
        params.put("instanceId", instanceId);
        params.put(JZNetContacts.KEY_ConditionField, conditionField);
        JZInternetConnecter.requestWithBaseUrl(JZNetContacts.getBaseUrl(), params, new DisposeDataHandle(new DisposeDataListener() {
            @Override
            public void successBlock(Object instance, String rawJson) {
                if (block != null) {
                    block.doneBlock(identifier, ((JZNetDataModel) instance).getData(), true, null);

                }
            }

            @Override
            public void requestErrorBlock(Exception e) {
                JZLogUtils.e(e);

            }

            @Override
            public void networkErrorBlock(Exception e) {
                JZLogUtils.e(e);

            }
        }));
    }

    /**
     * 通过用户ID从缓存/下载获取头像图片。
     *
     * @param context 上下文。
     * @param userName 用户名。
     * @param userId 用户ID。
     * @param sizeType 图片尺寸类型。
     * @param block 执行完成后的代码块。
     */
    public void getUserPortraitImageWithUserName(final Context context, final String userName, final String userId, final int sizeType, final DataServiceGetDoneBlock block) {
        // An id rejected by checkNotNull, or equal to JZNetContacts.EmptyGUID, fails at once
        // without a request.
        if (!JZCommonUtil.checkNotNull(userId) || userId.equals(JZNetContacts.EmptyGUID)) {
            if (block != null) {
                block.doneBlock(null, false, null);
            }
            return;
        }
        // Cached portraits are answered synchronously from UserHeadImageCacheManager, keyed by
        // user id. The cached value is what an earlier download stored: the result's toString().
        if (UserHeadImageCacheManager.getInstance().checkExist(userId)) {
            block.doneBlock(UserHeadImageCacheManager.getInstance().get(userId), true, null);
            return;
        }
        RequestParams params = new RequestParams();
        params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_GetUserHeadImage);
        params.put(JZNetContacts.KEY_UserId, userId);
        JZInternetConnecter.requestWithBaseUrl(JZNetContacts.getBaseUrl(), params, new DisposeDataHandle(new DisposeDataListener() {
            @Override
            public void successBlock(Object instance, String rawJson) {
                JZNetDataModel result = (JZNetDataModel) instance;
                // The payload is attachment metadata, not image bytes. It is converted to
                // JZAttachmentsModel and init() runs before the file itself is downloaded at the
                // requested size.
                if (JZCommonUtil.checkNotNull(result.getData())) {
                    Gson gson = JZCommonUtil.getGson();
                    Map sourceData = (Map) result.getData();
                    JZAttachmentsModel attachment = JZCommonUtil.convertMap2Object(gson, sourceData, JZAttachmentsModel.class);
                    attachment.init();
                    if (attachment != null) {
                        // Non-null results are cached before being forwarded, so the next call for
                        // this user takes the cache branch. A null progress block is passed, so no
                        // progress is reported.
                        downloadFileWithAttachmentModel(context, attachment, sizeType, null, new DataServiceGetDoneBlock() {
                            @Override
                            public void doneBlock(Object results, boolean isSuccess, GetDoneBlockExecutedBlock doneBlock) {
                                if (block != null) {
                                    if (results != null) {
                                        UserHeadImageCacheManager.getInstance().add(userId, results.toString());
                                    }
                                    block.doneBlock(results, isSuccess, null);
                                }
                            }
                        });
                    }
                } else {
                    block.doneBlock(null, false, null);
                }
            }

            @Override
            public void requestErrorBlock(Exception e) {
                JZLogUtils.e(e);
                if (block != null) {
                    block.doneBlock(null, false, null);
                }
            }

            @Override
            public void networkErrorBlock(Exception e) {
                JZLogUtils.e(e);
                if (block != null) {
                    block.doneBlock(null, false, null);
                }
            }
        }));
    }

    /**
     * 通过url直接下载文件
     *
     * @param attachmentModel 附件模型
     * @param listener        加载之后的回调
     */
    public void downloadFileWithUrl(Activity activity, JZAttachmentsModel attachmentModel, DownloadFileListener listener) {
        // The model needs both a file URL and a file name; otherwise the download is refused at
        // once.
        if (attachmentModel == null || TextUtils.isEmpty(attachmentModel.getFileUrl()) || TextUtils.isEmpty(attachmentModel.getFileName())) {
            listener.onLoad(false, null);
            return;
        }
        String downloadUrl = attachmentModel.getFileUrl();
        String fileName = attachmentModel.getFileName();
        // Files are stored per form and instance as AttachmentsDir/formId/instanceId/fileName.
        // isWithinDir rejects ids or names such as "../x" that would resolve outside
        // AttachmentsDir.
        String filePath = String.format("%s/%s/%s", JZFilesManager.getInstanse(activity).AttachmentsDir, attachmentModel.getFormId(), attachmentModel.getInstanceId());
        if (!isWithinDir(JZFilesManager.getInstanse(activity).AttachmentsDir, filePath, fileName)) {
            if (listener != null) {
                listener.onLoad(false, null);
            }
            return;
        }
        String fullFilePath = JZFilesManager.getPathForDocuments(activity, fileName, filePath);
        fullFilePath = fullFilePath.replace(".amr$", ".wav");
        // An existing file is reused and reported as success at once, so a file already on disk is
        // not downloaded again.
        if (JZFilesManager.isExistFile(fullFilePath)) {
            if (listener != null) {
                listener.onLoad(true, fullFilePath);
            }
            return;
        }
        // OkHttp's enqueue runs its callbacks on an OkHttp worker thread, which is why every
        // listener call below is posted with runOnUiThread on the Activity.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Request request = new Request.Builder().url(downloadUrl).addHeader("showVersion", "true").addHeader("needToken", "true").build();
                OkHttpClient client = new OkHttpClient();
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        e.printStackTrace();
                        if (listener != null) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onLoad(false, e.getMessage());
                                }
                            });
                        }
                    }
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        BufferedSink sink= null;
                        try {
                            File dir = new File(filePath);
                            // The per-form, per-instance folder may not exist yet, so the whole
                            // folder chain is created on demand.
                            if (!dir.exists()) {
                                dir.mkdirs();
                            }
                            // Any earlier file is deleted and recreated, then the whole response
                            // body is streamed into it with Okio. An exception anywhere in this
                            // block is reported to the listener as a failure with its message.
                            final File file = new File(filePath,fileName);
                            if (file.exists()) {
                                file.delete();
                            }
                            file.createNewFile();
                            sink = Okio.buffer(Okio.sink(file));
                            sink.writeAll(response.body().source());
                            sink.close();
                            if (listener != null) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onLoad(true, file.getAbsolutePath());
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if(listener!=null){
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onLoad(false,e.getMessage());
                                    }
                                });
                            }
                        }finally {
                            // On success the sink was already closed. Closing it again here covers
                            // the paths where an exception skipped that first close.
                            if(sink!=null)
                                sink.close();
                        }

                    }
                });
            }
        }).start();
    }

    /**
     * 根据附件ID下载门户配置文件
     *
     * @param attachmentModel 附件模型
     * @param listener        加载之后的回调
     */
    public void downloadPortalConfigurationFile(Activity activity, JZAttachmentsModel attachmentModel, DownloadFileListener listener) {
        if (attachmentModel == null || TextUtils.isEmpty(attachmentModel.getId()) || TextUtils.isEmpty(attachmentModel.getFileName())) {
            listener.onLoad(false, null);
            return;
        }
        String fileName = attachmentModel.getFileName();
        // Every portal configuration file goes to the same fixed folder,
        // AttachmentsDir/PortalConfiguration/Field, so attachments with the same file name share
        // one local copy.
        String filePath = String.format("%s/%s/%s", JZFilesManager.getInstanse(activity).AttachmentsDir, "PortalConfiguration", "Field");
        if (!isWithinDir(JZFilesManager.getInstanse(activity).AttachmentsDir, filePath, fileName)) {
            if (listener != null) {
                listener.onLoad(false, null);
            }
            return;
        }
        String fullFilePath = JZFilesManager.getPathForDocuments(activity, fileName, filePath);
        fullFilePath = fullFilePath.replace(".amr$", ".wav");
        if (JZFilesManager.isExistFile(fullFilePath)) {
            if (listener != null) {
                listener.onLoad(true, fullFilePath);
            }
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The file is fetched by attachment id from /File/OpenFile, using the shared
                // RetrofitFactory client.
                Request request = new Request.Builder().url(JZNetContacts.getBaseUrl() + "/File/OpenFile?docId=" + attachmentModel.getId()).addHeader("showVersion", "true").addHeader("needToken", "true").build();
                RetrofitFactory.getHttpClient().newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        e.printStackTrace();
                        if (listener != null) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onLoad(false, e.getMessage());
                                }
                            });
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        BufferedSink sink = null;
                        try {
                            File dir = new File(filePath);
                            if (!dir.exists()) {
                                dir.mkdirs();
                            }
                            // A non-2xx status becomes an IOException before the old file is
                            // deleted, so an existing copy is kept, nothing is written, and the
                            // listener gets "HTTP <code>" as the message.
                            if (!response.isSuccessful()) {
                                throw new IOException("HTTP " + response.code());
                            }
                            final File file = new File(filePath, fileName);
                            if (file.exists()) {
                                file.delete();
                            }
                            file.createNewFile();
                            sink = Okio.buffer(Okio.sink(file));
                            sink.writeAll(response.body().source());
                            sink.close();
                            if (listener != null) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onLoad(true, file.getAbsolutePath());
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if(listener!=null){
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onLoad(false,e.getMessage());
                                    }
                                });
                            }
                        }finally {
                            if(sink!=null)
                                sink.close();
                        }

                    }
                });
            }
        }).start();
    }

    /**
     * 通过资料对象来下载文件
     *
     * @param context         对象的上下文
     * @param attachmentModel 资料对象
     * @param progerssBlock   下载过程的回调
     * @param finishedBlock   下载完成回调
     */
    public void downloadFileWithAttachmentModel(final Context context, final JZAttachmentsModel attachmentModel, int sizeType, final DataServiceGetProgressBlock progerssBlock, final DataServiceGetDoneBlock finishedBlock) {
        // A null model is reported as success with a null result, not as a failure.
        if (attachmentModel == null) {
            if (finishedBlock != null) {
                finishedBlock.doneBlock(null, true, null);
            }
            return;
        }

        // A file name that already contains AttachmentsDir is treated as a local path and returned
        // unchanged, with no download.
        if (!TextUtils.isEmpty(attachmentModel.getFileName()) && attachmentModel.getFileName().contains(JZFilesManager.getInstanse(context).AttachmentsDir)) {
            Log.i(TAG, "downloadFileWithAttachmentModel local file 1: " + attachmentModel.getFileName());
            if (finishedBlock != null) {
                finishedBlock.doneBlock(attachmentModel.getFileName(), true, new GetDoneBlockExecutedBlock() {
                    @Override
                    public void doneBlock(Object results, boolean isSuccess) {

                    }
                });
            }
            return;
        }

        String finalFileName = null;
        // sizeType chooses both the local name and the server variant. TYPE_MIDDLE saves
        // "middle_a.jpg" and asks for fileId "<remote>@!p200"; TYPE_SMALL uses "small_" and
        // "@!p50"; TYPE_ORIGINAL uses the plain name and the remote file name. Any other value
        // gives an empty local name and sends no file id.
        if (sizeType == JZAttachmentsModel.AttachmentSizeType.TYPE_ORIGINAL) {
            finalFileName = attachmentModel.getFileName();
        } else if (sizeType == JZAttachmentsModel.AttachmentSizeType.TYPE_MIDDLE) {
            finalFileName = "middle_" + attachmentModel.getFileName();
        } else if (sizeType == JZAttachmentsModel.AttachmentSizeType.TYPE_SMALL) {
            finalFileName = "small_" + attachmentModel.getFileName();
        } else {
            finalFileName = "";
        }
        String attachmentDir = String.format("%s/%s/%s", JZFilesManager.getInstanse(context).AttachmentsDir, attachmentModel.getFormId(), attachmentModel.getInstanceId());
        if (!isWithinDir(JZFilesManager.getInstanse(context).AttachmentsDir, attachmentDir, finalFileName)) {
            if (finishedBlock != null) {
                finishedBlock.doneBlock(null, false, null);
            }
            return;
        }
        // Each size gets its own local name, so a thumbnail and the original can be cached side by
        // side in the same form/instance folder.
        final String filePath = JZFilesManager.getPathForDocuments(context, finalFileName, attachmentDir);
        final String fileDir = attachmentDir;
        final String fileName = finalFileName;
        final String fullPath = filePath.replace(".amr$", ".wav");
        // An existing local file short-circuits the request. The follow-up block passed with it
        // ignores the caller's answer, so a rejecting caller never deletes a cached file.
        if (JZFilesManager.isExistFile(fullPath)) {
            if (finishedBlock != null) {
                finishedBlock.doneBlock(fullPath, true, new GetDoneBlockExecutedBlock() {
                    @Override
                    public void doneBlock(Object results, boolean isSuccess) {

                    }
                });
            }
            return;
        }
        RequestParams params = new RequestParams();
        params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_DownloadFileAttachments);
        params.put(JZNetContacts.KEY_FormTplId, attachmentModel.getFormId());
        if (sizeType == JZAttachmentsModel.AttachmentSizeType.TYPE_ORIGINAL) {
            params.put(JZNetContacts.KEY_FileId, attachmentModel.getRemoteFileName());
        } else if (sizeType == JZAttachmentsModel.AttachmentSizeType.TYPE_MIDDLE) {
            params.put(JZNetContacts.KEY_FileId, attachmentModel.getRemoteFileName() + "@!p200");
        } else if (sizeType == JZAttachmentsModel.AttachmentSizeType.TYPE_SMALL) {
            params.put(JZNetContacts.KEY_FileId, attachmentModel.getRemoteFileName() + "@!p50");
        }
        JZInternetConnecter.downloadFileWithUrl(JZNetContacts.getBaseUrl(), params, new JZInternetConnecter.ASIDownLoadFileBlock() {
            byte[] fileData;
            long total = 0;

            @Override
            public void OnHeaderReceived(Map headers) {
                total += ((Long) headers.get("Content-Length")).longValue();
            }

            @Override
            public void OnDataReceived(byte[] data) {
                // Each received chunk is written to fileDir/fileName and reported as a success
                // with the saved path. The caller answers through the GetDoneBlockExecutedBlock;
                // answering false deletes the saved file, so the next call downloads it again
                // instead of reusing it.
                final String savedPath = JZFilesManager.getInstanse(context).writeToFile(fileDir, fileName, data);
                if (finishedBlock != null) {
                    finishedBlock.doneBlock(savedPath, true, new GetDoneBlockExecutedBlock() {
                        @Override
                        public void doneBlock(Object results, boolean isSuccess) {
                            if (!isSuccess) {
                                JZFilesManager.deleteFile(savedPath);
                            }
                        }
                    });
                }
            }

            @Override
            public void OnFailed(Exception e) {
                JZLogUtils.e(e);
                if (finishedBlock != null) {
                    finishedBlock.doneBlock(null, false, null);
                }
            }

            @Override
            public void OnCompletion(Object results, String statusMessage) {
                if (fileData == null) {
                    return;
                }
                attachmentModel.getFieldName().contains(".amr$");
                JZFilesManager.getInstanse(context).writeToFile(fullPath, fileData);
                if (finishedBlock != null) {
                    finishedBlock.doneBlock(fileData, true, new GetDoneBlockExecutedBlock() {
                        @Override
                        public void doneBlock(Object results, boolean isSuccess) {
                            if (!isSuccess) {
                                JZFilesManager.deleteFile(fullPath);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 通过资料对象来下载文象
     *
     * @param context         对象的上下文
     * @param attachmentModel 资料对象
     * @param progerssBlock   下载过程的回调
     * @param finishedBlock   下载完成回调
     */
    public void downloadArticleFile(final Context context, final JZAttachmentsModel attachmentModel, int sizeType, final DataServiceGetProgressBlock progerssBlock, final DataServiceGetDoneBlock finishedBlock) {
        // Same flow as downloadFileWithAttachmentModel, but without size variants: the local name
        // is always the attachment's own file name.
        if (attachmentModel == null) {
            if (finishedBlock != null) {
                finishedBlock.doneBlock(null, true, null);
            }
            return;
        }

        if (!TextUtils.isEmpty(attachmentModel.getFileName()) && attachmentModel.getFileName().contains(JZFilesManager.getInstanse(context).AttachmentsDir)) {
            if (finishedBlock != null) {
                finishedBlock.doneBlock(attachmentModel.getFileName(), true, new GetDoneBlockExecutedBlock() {
                    @Override
                    public void doneBlock(Object results, boolean isSuccess) {

                    }
                });
            }
            return;
        }

        String finalFileName = attachmentModel.getFileName();
        String attachmentDir = String.format("%s/%s/%s", JZFilesManager.getInstanse(context).AttachmentsDir, attachmentModel.getFormId(), attachmentModel.getInstanceId());
        if (!isWithinDir(JZFilesManager.getInstanse(context).AttachmentsDir, attachmentDir, finalFileName)) {
            if (finishedBlock != null) {
                finishedBlock.doneBlock(null, false, null);
            }
            return;
        }
        final String filePath = JZFilesManager.getPathForDocuments(context, finalFileName, attachmentDir);
        final String fileDir = attachmentDir;
        final String fileName = finalFileName;
        final String fullPath = filePath.replace(".amr$", ".wav");
        if (JZFilesManager.isExistFile(fullPath)) {
            if (finishedBlock != null) {
                finishedBlock.doneBlock(fullPath, true, new GetDoneBlockExecutedBlock() {
                    @Override
                    public void doneBlock(Object results, boolean isSuccess) {

                    }
                });
            }
            return;
        }
        RequestParams params = new RequestParams();
        params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_DownloadFileAttachments);
        params.put(JZNetContacts.KEY_FormTplId, attachmentModel.getFormId());
        // The server is asked for the attachment's id, whereas downloadFileWithAttachmentModel
        // sends its remote file name.
        params.put(JZNetContacts.KEY_FileId, attachmentModel.getId());
        JZInternetConnecter.downloadFileWithUrl(JZNetContacts.getBaseUrl(), params, new JZInternetConnecter.ASIDownLoadFileBlock() {
            byte[] fileData;
            long total = 0;

            @Override
            public void OnHeaderReceived(Map headers) {
                total += ((Long) headers.get("Content-Length")).longValue();
            }

            @Override
            public void OnDataReceived(byte[] data) {
                // As in downloadFileWithAttachmentModel, a false answer from the caller deletes
                // the file just written.
                final String savedPath = JZFilesManager.getInstanse(context).writeToFile(fileDir, fileName, data);
                if (finishedBlock != null) {
                    finishedBlock.doneBlock(savedPath, true, new GetDoneBlockExecutedBlock() {
                        @Override
                        public void doneBlock(Object results, boolean isSuccess) {
                            if (!isSuccess) {
                                JZFilesManager.deleteFile(savedPath);
                            }
                        }
                    });
                }
            }

            @Override
            public void OnFailed(Exception e) {
                JZLogUtils.e(e);
                if (finishedBlock != null) {
                    finishedBlock.doneBlock(null, false, null);
                }
            }

            @Override
            public void OnCompletion(Object results, String statusMessage) {
                if (fileData == null) {
                    return;
                }
                attachmentModel.getFieldName().contains(".amr$");
                JZFilesManager.getInstanse(context).writeToFile(fullPath, fileData);
                if (finishedBlock != null) {
                    finishedBlock.doneBlock(fileData, true, new GetDoneBlockExecutedBlock() {
                        @Override
                        public void doneBlock(Object results, boolean isSuccess) {
                            if (!isSuccess) {
                                JZFilesManager.deleteFile(fullPath);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 刷新全局基础数据
     */
    public void freshGlobalBaseMessages() {
        // Ensures the static config map exists before anything reads it. The product field request
        // that follows is asynchronous, and this method does not wait for it.
        if (getClientConfigDatas() == null) {
            // The new empty map is saved at once so storage and memory agree before later requests
            // add entries.
            clientConfigDatas = new HashMap<>();
            saveClientConfigDatas();
        }

        checkAppVersion();

        getProductsInfo();
    }

    /**
     * 终端注册
     */
    public static void terminalRegister() {
    }

    /**
     * 终端反注册
     */
    public static void terminalUnRegister() {
    }

    public void checkAppVersion() {
    }

    /**
     * 获取产品字段信息
     */
    public void getProductsInfo() {
        RequestParams params = new RequestParams();
        params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_GetProductFields);

        JZInternetConnecter.requestWithBaseUrl(JZNetContacts.getBaseUrl(), params, new DisposeDataHandle(new DisposeDataListener() {
            @Override
            public void successBlock(Object instance, String rawJson) {
                JZLogUtils.i("Osric", "getProductsInfo Completed");
                JZNetDataModel<ArrayList<Map>> result = (JZNetDataModel<ArrayList<Map>>) instance;
                ArrayList<JZProductDetailModel> modelArray = new ArrayList<>();
                // Each raw map becomes a JZProductDetailModel, and initData() runs before it is
                // added. JZNetContacts.productsArray is replaced only on success; failures leave
                // the previous list in place.
                for (Map sub : result.getData()) {
                    JZProductDetailModel model = JZCommonUtil.convertMap2Object(JZCommonUtil.getGson(), sub, JZProductDetailModel.class);
                    model.initData();
                    modelArray.add(model);
                }
                JZNetContacts.productsArray = modelArray;
            }

            @Override
            public void requestErrorBlock(Exception e) {
                JZLogUtils.e(e);
            }

            @Override
            public void networkErrorBlock(Exception e) {
                JZLogUtils.e(e);
            }
        }));
    }

    /**
     * 上传图片的方法
     */
    public void uploadImageWithBaseUrl(String baseURL, final String formTplId, String fileDirName, String name, Object token, ArrayList<String> filePathArray, int limitSize, final DataServicePostFormBlock postFormBlock) {

        // token chooses the upload route. A String token posts to the form-attachment action with
        // the instance and field name. A Map token is copied key by key into the parameters and
        // uploaded directly to baseURL. Any other token, including null, returns without calling
        // postFormBlock.
        if (token instanceof String) {
            // An empty instance id, or one starting with "temp_", is refused with a prompt to save
            // the form first, before any request is made.
            if (TextUtils.isEmpty(fileDirName) || fileDirName.startsWith("temp_")) {
                postFormBlock.postForm(false, "请先保存表单！");
            } else {
                RequestParams params = new RequestParams();
                params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_UploadFormAttachment);
                params.put(JZNetContacts.KEY_FormTplId, formTplId);
                params.put(JZNetContacts.KEY_ConditionField, name);
                params.put(JZNetContacts.KEY_Token, token);
                params.put("instanceId", fileDirName);
                // Every upload sends the same metadata, one entry with status 1, and an empty file
                // id.
                params.put(JZNetContacts.KEY_MetaDatas, "[{\"status\":1}]");
                params.put(JZNetContacts.KEY_FileId, "");
                JZInternetConnecter.uploadFileWithBaseUrlWithToken(baseURL, params, filePathArray, limitSize, new JZInternetConnecter.ASIUpLoadFileBlock() {
                    @Override
                    public void OnStarted() {

                    }

                    @Override
                    public void OnByteSent() {

                    }

                    @Override
                    public void onProgress(int progress) {

                    }

                    @Override
                    public void OnCompletion(Object result, String statusMessage) {
                        if (postFormBlock == null) {
                            return;
                        }
                        // The raw upload result is forwarded unchanged. The progress callbacks
                        // above are empty, so postFormBlock.onProgress is not driven from this
                        // route.
                        postFormBlock.postForm(true, result);
                    }

                    @Override
                    public void OnFailed(Exception e) {
                        if (postFormBlock == null) {
                            return;
                        }
                        postFormBlock.postForm(false, e.getMessage());
                        JZLogUtils.e("TAG", e);
                    }
                });
            }
        } else if (token instanceof Map) {
            //Map 类型的 token 作为上传参数，走阿里上传
            RequestParams params = new RequestParams();
            // Every entry of the map token becomes a request parameter under its own key.
            final Map dictionary = (Map) token;
            for (String key : (Set<String>) dictionary.keySet()) {
                params.put(key, dictionary.get(key));
            }
            if (baseURL.startsWith("http://") || baseURL.startsWith("https://")) {
            } else {
                baseURL = String.format("http://%s", baseURL);
            }

            JZInternetConnecter.uploadFileWithBaseUrlWithAli(baseURL, params, filePathArray, limitSize, new JZInternetConnecter.ASIUpLoadFileBlock() {
                @Override
                public void OnStarted() {

                }

                @Override
                public void OnByteSent() {

                }

                @Override
                public void onProgress(int progress) {

                }

                @Override
                public void OnCompletion(Object result, String statusMessage) {
                    if (postFormBlock == null) {
                        return;
                    }
                    postFormBlock.postForm(true, result);
                }

                @Override
                public void OnFailed(Exception e) {
                    if (postFormBlock == null) {
                        return;
                    }
                    postFormBlock.postForm(false, e.getMessage());
                    JZLogUtils.e("TAG", e);
                }
            });
        }
    }

    /**
     * 获取产品字段信息，并通过回调返回结果
     *
     * @param getProductsInfoListener 结果回调
     */
    public void getProductsInfo(final GetProductsInfoListener getProductsInfoListener) {
        RequestParams params = new RequestParams();
        params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_GetProductFields);
        JZInternetConnecter.requestWithBaseUrl(JZNetContacts.getBaseUrl(), params, new DisposeDataHandle(new DisposeDataListener() {
            @Override
            public void successBlock(Object instance, String rawJson) {
                JZLogUtils.i("Osric", "getProductsInfo Completed");
                JZNetDataModel<ArrayList<Map>> result = (JZNetDataModel<ArrayList<Map>>) instance;
                ArrayList<JZProductDetailModel> modelArray = new ArrayList<>();
                // Same conversion as getProductsInfo(), but the list goes to the listener and
                // JZNetContacts.productsArray is not touched.
                for (Map sub : result.getData()) {
                    JZProductDetailModel model = JZCommonUtil.convertMap2Object(JZCommonUtil.getGson(), sub, JZProductDetailModel.class);
                    model.initData();
                    modelArray.add(model);
                }
                if (getProductsInfoListener != null) {
                    getProductsInfoListener.onResult(modelArray);
                }
            }

            @Override
            public void requestErrorBlock(Exception e) {
                JZLogUtils.e(e);
                if (getProductsInfoListener != null) {
                    getProductsInfoListener.onError(e);
                }
            }

            @Override
            public void networkErrorBlock(Exception e) {
                JZLogUtils.e(e);
                if (getProductsInfoListener != null) {
                    getProductsInfoListener.onError(e);
                }
            }
        }));
    }

    /**
     * 获取综合报表模板列表
     */
    public void getIntegrateReportTplList() {
        RequestParams params = new RequestParams();
        params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_GetIntegrateReportTplList);
        Type type = new TypeToken<JZNetDataModel<Map<String, IntegrateReportTplDataModel>>>() {
        }.getType();
        JZInternetConnecter.requestWithBaseUrl(JZNetContacts.getBaseUrl(), params, type, new DisposeDataHandle(new DisposeDataListener() {
            @Override
            public void successBlock(Object instance, String rawJson) {
                JZNetDataModel<HashMap> result = (JZNetDataModel<HashMap>) instance;
                // The raw map is kept in integrateReportDic, and its entries are copied into
                // integrateReportTplList. That list is cleared first, so templates missing from
                // this response disappear; failures leave both fields as they were.
                JZNetContacts.integrateReportDic = result.getData();
                Map data = (Map<String, IntegrateReportTplDataModel>) result.getData();
                //清除原先的字典
                if (JZNetContacts.integrateReportTplList == null) {
                    JZNetContacts.integrateReportTplList = new HashMap<>();
                } else {
                    JZNetContacts.integrateReportTplList.clear();
                }
                JZNetContacts.integrateReportTplList.putAll(data);
            }

            @Override
            public void requestErrorBlock(Exception e) {
                JZLogUtils.e(e);

            }

            @Override
            public void networkErrorBlock(Exception e) {
                JZLogUtils.e(e);

            }
        }));
    }

    /**
     * 获取客户端配置数据
     *
     * @param configName 配置名称
     */
    public void getClientConfigWithFunctionName(final String configName) {
        RequestParams params = new RequestParams();
        params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_GetFullClientConfigByNameInCaptionValue);
        params.put(JZNetContacts.KEY_ConfigName, configName);
        Type type = new TypeToken<JZNetDataModel<ConFigData>>() {
        }.getType();

        JZInternetConnecter.requestWithBaseUrl(JZNetContacts.getBaseUrl(), params, type, new DisposeDataHandle(new DisposeDataListener() {
            @Override
            public void successBlock(Object instance, String rawJson) {

                JZNetDataModel<ConFigData> resultDic = (JZNetDataModel<ConFigData>) instance;
                if (JZCommonUtil.checkNotNull(resultDic.getData())) {
                    // Each config item is stored twice, under its config item name and under its
                    // form template id, so a lookup by either key finds the same model.
                    Map httpConfigs = new HashMap<String, Map>();
                    for (int i = 0; i < resultDic.getData().getConfigData().size(); i++) {
                        // The server model is copied field by field into a
                        // JZClientConfigDataModel, the type that
                        // getClientConfigInstancesWithFunctionName casts to.
                        ConFigData.ConfigDataBean configModel = resultDic.getData().getConfigData().get(i);
                        JZClientConfigDataModel sub = new JZClientConfigDataModel(configModel);
                        sub.setConfigItemName(configModel.getConfigItemName());
                        sub.setFormTplId(configModel.getFormTplId());
                        sub.setFormDatas(configModel.getFormDatas());
                        sub.setFormTplData(configModel.getFormTplData());
                        httpConfigs.put(sub.getConfigItemName(), sub);
                        httpConfigs.put(sub.getFormTplId(), sub);
                        // Items whose name contains "#" after the first character, such as "报表#1"
                        // but not "#x", get their template data wrapped in a JZFormTemplateModel.
                        // Both map entries refer to this same object, so they see the wrapped
                        // value even though the puts came first.
                        if (!TextUtils.isEmpty(sub.getConfigItemName()) && sub.getConfigItemName().indexOf("#") > 0) {
                            sub.setFormTplData(new JZFormTemplateModel((HashMap) sub.getFormTplData()));
                        }

                    }
                    // The entry for configName is replaced as a whole. An empty response stores
                    // null, which getClientConfigInstancesWithFunctionName then treats as not
                    // found. The cache is persisted on both branches; request failures leave the
                    // stored entry unchanged.
                    getClientConfigDatas().put(configName, httpConfigs);
                } else {
                    //如果里面的数据是空，则存入 null
                    getClientConfigDatas().put(configName, null);
                }
                JZDataService.this.saveClientConfigDatas();
            }

            @Override
            public void requestErrorBlock(Exception e) {
                JZLogUtils.e(e);
            }

            @Override
            public void networkErrorBlock(Exception e) {
                JZLogUtils.e(e);
            }
        }));
    }
    //endregion 公共方法

    //region 结构体

    public interface DataServiceGetDoneTagBlock {
        /**
         * Like DataServiceGetDoneBlock, plus the identifier the caller passed in, so one listener
         * can serve several requests.
         */
        void doneBlock(String identifier, Object results, boolean isSuccess, GetDoneBlockExecutedBlock doneBlock);
    }

    public interface DataServiceGetDoneBlock {
        /**
         * results and isSuccess carry the outcome. The third argument, when not null, is a reply
         * channel: the download methods delete the file they just wrote if the receiver calls it
         * with false.
         */
        void doneBlock(Object results, boolean isSuccess, GetDoneBlockExecutedBlock doneBlock);
    }

    public interface DataServiceGetProgressBlock {
        void progerssBlock(long current, long total, byte[] data);
    }

    /**
     * Read only by getImageWithText. Name forces a text icon; MainMenu uses navigation assets and
     * coloured text on a transparent background; Default uses general assets and a coloured
     * background.
     */
    public static enum ImageGetType {
        /**
         * 自动获取合适的img/icon图标，取不到时生成文字图标
         * */
        ImageGetTypeDefault,
        /**
         * 	名称图标
         * */
        ImageGetTypeName,
        /**
         * 	主菜单图标
         * */
        ImageGetTypeMainMenu,
    }

    public interface DownloadFileListener {
        /**
         * On success the second argument is the local file path; on failure it is an error message
         * or null.
         */
        void onLoad(boolean isSuccess, String resultFilePath);
    }

    public interface GetDoneBlockExecutedBlock {
        /**
         * The receiver's reply to a result. Passing isSuccess false asks the sender to discard
         * what it produced, such as a file it has just downloaded.
         */
        void doneBlock(Object results, boolean isSuccess);
    }



    public interface DataServicePostFormBlock {
        /**
         * results is the upload response on success, or a message text on failure.
         */
        void postForm(boolean isSuccess, Object results);

        void onProgress(int progress);
    }

    /**
     * 绘制图片监听结构体
     */
    public interface CreateTextDrawableListener {
        /**
         * 绘制完成之后的回调
         *
         * @param drawable 绘制的图片
         * @param text     绘制的文字
         * @param success  是否绘制成功
         */
        void doneBlock(Object drawable, String text, boolean success);
    }

    /**
     * 获取项目列表的回调
     */
    public interface GetProductsInfoListener {

        /**
         * Receives the converted product list, each model with initData() already run.
         */
        void onResult(List<JZProductDetailModel> result);

        /**
         * Receives the request or network exception after it has been logged.
         */
        void onError(Exception e);
    }
//endregion 结构体


}
