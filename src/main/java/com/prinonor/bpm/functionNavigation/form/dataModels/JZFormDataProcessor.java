/*
 * Loads one form instance on top of its form template, fills it with values, and saves it back; it
 * also pages, searches and deletes the list of instances for that template. Loading starts by
 * reading the template from a cache file or from the server. packageFormTemplateWithFinishedBlock
 * then turns each template field into a field model, indexes it in the lookup maps, and groups the
 * models into packagedFields. It then picks a data source: operation-node data, workflow data,
 * remote auto-fill or an existing instance. Values arrive through fillValueToFieldsWithDataV3 or
 * fillAutoFillValueToFields, which end with an appearance check, a "loadFormDataCompleted" event
 * and the caller's block. Field models talk back over EventBus, filtered by messageUUID, so
 * registerEventBus must run before those events and destroy or onDestroy after them.
 */
package com.prinonor.bpm.functionNavigation.form.dataModels;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.prinonor.bpm.BaseApplication;
import com.prinonor.bpm.R;
import com.prinonor.bpm.common.dataModels.JZNotification;
import com.prinonor.bpm.common.net.RetrofitFactory;
import com.prinonor.bpm.functionNavigation.report.dataModels.JZReportLineModel;
import com.prinonor.bpm.functionNavigation.workflow.dataModels.JZWFNode;
import com.prinonor.bpm.start.dataModels.JZNetDataModel;
import com.prinonor.bpm.start.dataModels.RoleAction;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZFilesManager;
import com.prinonor.bpm.utils.JZInternetConnecter;
import com.prinonor.bpm.utils.JZLocalizedString;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZNetContacts;
import com.prinonor.bpm.utils.RegexUtils;
import com.prinonor.bpm.utils.control.ToastControl;
import com.prinonor.bpm.utils.okhttp.listener.DisposeDataHandle;
import com.prinonor.bpm.utils.okhttp.listener.DisposeDataListener;
import com.prinonor.bpm.utils.okhttp.response.RequestParams;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The Parcelable support carries only identifiers, counters and flags. Templates, field models,
 * lookup maps and groups never cross a Parcel and must be rebuilt by loading again after restore.
 */
public class JZFormDataProcessor implements Parcelable {

    /**
     * Standard Parcelable factory; createFromParcel delegates to the protected Parcel constructor,
     * which reads fields in the order writeToParcel wrote them.
     */
    public static final Creator<JZFormDataProcessor> CREATOR = new Creator<JZFormDataProcessor>() {
        @Override
        public JZFormDataProcessor createFromParcel(Parcel in) {
            return new JZFormDataProcessor(in);
        }

        @Override
        public JZFormDataProcessor[] newArray(int size) {
            return new JZFormDataProcessor[size];
        }
    };
    /**
     * Written to and read from the Parcel as the first string, so it stays part of the parcelled
     * layout even though logging mostly uses getSimpleName().
     */
    private String TAG = JZFormDataProcessor.class.getSimpleName();
    /**
     * 消息唯一标识：在做post时添加，在onReceive时作校验匹配
     */
    private String messageUUID;
    /**
     * 此表单对应的表单模板编号
     */
    private String formTplId;
    /**
     * 当前列表能获取的总数量
     */
    private int listTotalNum;
    /**
     * 当前加载的列表数量
     */
    private int listDataCount;
    /**
     * 表单实例ID
     */
    private String formInstanceId;
    private String formTitle;
    /**
     * Accumulates the plain, unfiltered instance list page by page; cleared only when a load
     * succeeds with listDataCount at 0.
     */
    private List<JZFormListCellModel> listModelArray;
    /**
     * 列表搜索专用
     */
    private List<JZFormListCellModel> listSearchResultArray;

    /**
     * 查询字段字典
     */
    private HashMap<String, String> conditionFieldsDic;
    /**
     * 对应当前模板权限
     */
    private JZRoleActionModel tplRoleActionModel;
    /**
     * 表单实例的权限
     */
    private JZRoleActionModel objRoleActionModel;
    /**
     * 模板字段按组分组
     */
    private List<JZFormDataGroupModel> packagedFields;
    /**
     * 字段查找字典
     */
    private ConcurrentHashMap<String, JZFormFieldCellModel> formDicWithFieldId;
    /**
     * Values are typed Object because, besides field models keyed by field name, the map also
     * stores the whole template under the key "templateModel"; every read of a field therefore
     * needs a cast.
     */
    private HashMap<String, Object> formDicWithFieldName;
    /**
     * Keyed by caption; when two main fields share a caption, the one packaged later overwrites
     * the earlier entry. Used only for preset-value lookup.
     */
    private HashMap<String, JZFormFieldCellModel> formDicWithFieldCaption;
    /**
     * Holds only main fields of control type 10, keyed by their DataSource rather than their id;
     * fillReportDataToListFiled looks fields up here.
     */
    private HashMap<String, JZFormFieldCellModel> listFields;
    /**
     * Form-level dirty flag. Filling from another instance sets it true, a refresh after saving
     * clears it, and field or row modification events raise it.
     */
    private boolean isModify;
    private boolean haveLoadList;

    private String nodeId, wfInstanceId;
    /**
     * Values to put into fields when a new instance is created. Matched against field id, field
     * name or caption, and cleared once the remote auto-fill with presets succeeds.
     */
    private List<FormPreSetValue> preSetValues;

    private boolean isWFFormInstance = false;
    /**
     * 是否由业务节点启动，保存时传主流程的流程实例
     */
    private boolean isStartFromOperationNode;
    /**
     * Main workflow identifiers used only when isStartFromOperationNode is true, both to fetch the
     * node's form data and to save through the operation-node endpoint.
     */
    private String mainWFTplId, mainWFInstanceId, mainWFNodeId;
    /**
     * When set, packaging fills fields from this map instead of asking the server; its "Id" entry
     * decides between a new instance (permissions rewritten first) and an existing one.
     */
    private Map formDataFromWF; //来自工作流的表单数据

    /**
     * When non-empty, checkFormAuthorization applies these field permissions locally instead of
     * requesting the template's authorization from the server.
     */
    private List<JZWFNode.FieldRoleAction> mainFormFieldRoleActions;

    //表单外观是否允许提交
    private boolean isStaticFormCanSubmit;
    private String staticFormData;
    /**
     * Only assigned on the success path of getFormTemplateWithDoneBlock's network request, and
     * read only by isCloseFormAfterFormSubmit; templateModel is the copy the rest of the class
     * works with.
     */
    JZFormTemplateModel templateModels;

    /**
     * The template being worked on; may be given beforehand through setTemplateModel, in which
     * case downloadFormTemplateWithFinishedBlock skips the download.
     */
    private JZFormTemplateModel templateModel;
    /**
     * Always prepended to any caller query keys when the list is requested, so every list or
     * search result stays inside these conditions.
     */
    private List<Map> defaultQueryKey;
    //处理报表填值
    private String needPickDataFromReportFieldId;

    /**
     * Only these scalars and the two list fields are rebuilt here. listModelArray, the lookup maps
     * and packagedFields stay null until other code creates them, and
     * loadFormDataWithFinishedBlock recreates only packagedFields.
     */
    protected JZFormDataProcessor(Parcel in) {
        preSetValues = new ArrayList<>();
        mainFormFieldRoleActions = new ArrayList<>();
        TAG = in.readString();
        formTplId = in.readString();
        listTotalNum = in.readInt();
        listDataCount = in.readInt();
        formInstanceId = in.readString();
        formTitle = in.readString();
        wfInstanceId = in.readString();
        nodeId = in.readString();

        isModify = in.readByte() != 0;
        isWFFormInstance = in.readByte() != 0;
        haveLoadList = in.readByte() != 0;
        messageUUID = in.readString();
    }

    /**
     * A fresh processor gets its own random messageUUID and empty containers, so events from
     * another processor's field models are ignored by onMessageEvent.
     */
    public JZFormDataProcessor() {
        setMessageUUID(java.util.UUID.randomUUID().toString());
        listModelArray = new ArrayList<>();
        listSearchResultArray = new ArrayList<>();
        conditionFieldsDic = new HashMap<>();
        listDataCount = 0;
        haveLoadList = false;

        packagedFields = new ArrayList<>();

        formDicWithFieldId = new ConcurrentHashMap<>();
        formDicWithFieldName = new HashMap<>();
        formDicWithFieldCaption = new HashMap<>();
        listFields = new HashMap<>();
        isModify = false;
        preSetValues = new ArrayList<>();
        mainFormFieldRoleActions = new ArrayList<>();
    }

    /**
     * Log tag from the runtime class, so subclasses log under their own name.
     */
    private String getSimpleName() {
        return getClass().getSimpleName();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The isRegistered guard makes repeated calls harmless; without registration onMessageEvent
     * never runs and auto-fill, modify tracking and appearance events from field models are lost.
     */
    public void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            JZLogUtils.d(getSimpleName(), "EventBus注册");
        }
    }

    /**
     * Reads the "Title" field's value from the name map on every call. Any exception, such as no
     * Title field yet, a null value or a null map, leaves formTitle null. The fallback joins the
     * localized createNew string with the template's international name, or with "" when no
     * template is loaded.
     */
    public String getFormTitle() {
        try {
            formTitle = ((JZFormFieldCellModel) formDicWithFieldName.get("Title")).getValue().toString();
        } catch (Exception e) {
            formTitle = null;
            e.printStackTrace();
        }
        if (!JZCommonUtil.checkNotNull(formTitle)) {
            String tplName = "";
            if (templateModel != null) {
                tplName = templateModel.getInternationalName();
            }
            formTitle = String.format("%s%s", JZLocalizedString.getInstanse().localizedString(R.string.createNew), tplName);
        }

        JZLogUtils.d(getSimpleName(), "getFormTitle: " + formTitle);
        return formTitle;
    }

    /**
     * 通过预设查询条件查询到的结果
     *
     * @param queryKeys 查询条件
     * @param block     回调
     */
    public void searchFormInstanceListDataWithQueryKeys(ArrayList<Map> queryKeys, FormDataProcessDoneBlock block) {
        //queryKey,查询条件
        if (queryKeys == null || queryKeys.size() == 0) {
            // With no query keys, nothing is requested and the block receives success with null
            // data, so the caller should keep showing its current list.
            if (block != null) {
                block.doneBlock(true, null);
            }
        } else {
            // Query searches send no start and limit parameters and write results into
            // listSearchResultArray, leaving listModelArray and the paging offset alone.
            loadFormListDataWithQuerykey(queryKeys, block);
        }
    }

    /**
     * 从第一条开始按查询条件重新查询
     *
     * @param queryKeys 查询条件
     * @param block     回调
     */
    public void searchMoreFormInstanceListDataWithQueryKeys(ArrayList<Map> queryKeys, FormDataProcessDoneBlock block) {
        // The offset is reset, but loadFormListDataWithQuerykey sends no paging parameters when
        // query keys are given, so this reset only affects the next plain list load.
        listDataCount = 0;
        if (queryKeys == null || queryKeys.size() == 0) {
            if (block != null) {
                block.doneBlock(true, null);
            }
        } else {
            loadFormListDataWithQuerykey(queryKeys, block);
        }
    }

    /**
     * 初始化加载
     */
    public void loadFormInstanceListDataWithFinishedBlock(FormDataProcessDoneBlock block) {
        // Records that the list was requested at least once; the flag is also parcelled.
        haveLoadList = true;
        JZLogUtils.d(getSimpleName(), "加载单据列表");
        // A null query means a paged request starting at the current listDataCount, which for a
        // new processor is 0, so the success branch clears and fills the first page.
        loadFormListDataWithQuerykey(null, block);
    }

    /**
     * 重新加载
     */
    public void reloadFormInstanceListDataWithFinishedBlock(FormDataProcessDoneBlock block) {
        // Resetting the offset to 0 makes the success handler clear listModelArray, reread the
        // total and store the list's RoleAction if none is stored yet.
        listDataCount = 0;
        JZLogUtils.d(getSimpleName(), "重新加载单据列表");
        loadFormListDataWithQuerykey(null, block);
    }

    /**
     * 上拉加载更多
     */
    public void appendFormInstanceListDataWithFinishedBlock(FormDataProcessDoneBlock block) {
        JZLogUtils.d(getSimpleName(), "加载下一页单据列表");
        // Keeps the current listDataCount as the start index, so the new page is appended; for
        // example with 20 rows loaded the request starts at "20".
        loadFormListDataWithQuerykey(null, block);
    }

    /**
     * 删除ID
     *
     * @param ids   需要删除的ID,格式：id,id,id
     * @param block 回调
     */
    public void deleteFormInstanceListDataWithIds(String ids, FormDataProcessDoneBlock block) {
        // An empty id string counts as success with no request; otherwise the ids go to the server
        // unchanged, comma separated as in "id1,id2".
        if (TextUtils.isEmpty(ids)) {
            if (block != null) {
                block.doneBlock(true, null);
            }
        } else {
            deleteListFormDataWithIds(ids, block);
        }
    }

    /**
     * 加载表单数据，没有表单模板时先下载模板
     */
    public void loadFormDataWithFinishedBlock(FormDataProcessDoneBlock block) {
        // Without a template id nothing can be loaded, so the block is told of failure at once.
        if (!JZCommonUtil.checkNotNull(formTplId)) {
            if (block != null) {
                block.doneBlock(false, null);
            }
            return;
        }

        if (packagedFields == null) {
            packagedFields = new ArrayList<>();
        }


        // An empty group list means the template has not been packaged; the download path packages
        // it and then goes on to load data itself, so the branch below is only for a processor
        // that is already packaged.
        if (packagedFields.size() == 0) {
            downloadFormTemplateWithFinishedBlock(block);
        } else {

            if (TextUtils.isEmpty(formInstanceId)) {//没有单据实例ID，使用默认填值

                // Order matters: defaults are reset and filled first, permissions applied next,
                // and appearance evaluated last on the final values. When checkFormAuthorization
                // has to ask the server, it re-runs checkApperance itself once the answer arrives.
                checkDefaultAutoFill();
                checkFormAuthorization();
                checkApperance();

                EventBus.getDefault().post(new JZNotification("loadFormDataCompleted", null, getMessageUUID()));
                if (block != null) {
                    block.doneBlock(true, null);
                }

            } else {//有表单实例ID，去获取表单实例数据
                // An existing instance is fetched again; passing the current id makes the refresh
                // treat the data as the same instance instead of a copy.
                refreshDataWithFormInstanceIdV3(formInstanceId, null, block);
            }

        }

    }

    /**
     * 根据实例ID，刷新表单数据
     *
     * @param newFormInstanceId 表单实例ID
     * @param block             回调
     */
    public void refreshDataWithFormInstanceId(String newFormInstanceId, FormDataProcessDoneBlock block) {
        // Same as a refresh with a null submit status, so the fill treats it as a plain reload.
        refreshDataWithFormInstanceIdV3(newFormInstanceId, null, block);
    }

    /**
     * 保存数据
     *
     * @param isSubmit 保存状态，是否保存并提交
     * @param refresh  刷新，是否保存数据后自动刷新
     * @param block    回调
     */
    public void saveFormDataWithStatusV3(String isSubmit, final boolean refresh, final FormDataProcessDoneBlock block) {
        // "{}" is sent when no field was modified, so the server still gets a valid JSON object.
        String jsonFormData = "{}";
        if (isStartFromOperationNode) {
            // A null result means the submit checks failed; getModifiedDataForStatus has already
            // shown a toast naming the field.
            HashMap<String, Object> datas = getModifiedDataForStatus(isSubmit);
            if (datas == null) {
                block.doneBlock(false, null);
                return;
            }
            if (datas.size() != 0) {
                jsonFormData = JZCommonUtil.getGson().toJson(datas);
            }
            JZLogUtils.d(getSimpleName(), "saveFormDataWithStatusV3 -----------------业务操作节点，保存单据----------------");
            JZLogUtils.d(getSimpleName(), "formTplId: " + formTplId);
            JZLogUtils.d(getSimpleName(), "formInstance: " + formInstanceId);
            JZLogUtils.d(getSimpleName(), "isSubmit: " + isSubmit);
            JZLogUtils.d(getSimpleName(), "keyOption: " + 1);
            JZLogUtils.d(getSimpleName(), "jsonFormData:");
            JZLogUtils.json(getSimpleName(), jsonFormData);

            // The operation-node endpoint takes a boolean submit flag, so the string is compared
            // to "true" exactly; keyOption is always 1, as in the plain save path.
            RetrofitFactory.getInstance().saveFormDataByOperationNode(formTplId, formInstanceId, "true".equals(isSubmit), 1,
                    jsonFormData, mainWFTplId, mainWFInstanceId, true, mainWFNodeId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<JZNetDataModel>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            JZLogUtils.e(TAG, e);
                            if (block != null) {
                                block.doneBlock(false, e);
                            }
                        }

                        @Override
                        public void onNext(JZNetDataModel netDataModel) {
                            // A response that arrives but reports failure is passed to the block
                            // as an Exception carrying the server message.
                            if (netDataModel.isSuccess()) {

                                // With refresh, the server's data is taken as the saved instance
                                // id, and the form reloads from it with isModify cleared so fields
                                // start clean.
                                if (refresh) {
                                    isModify = false;
                                    formInstanceId = netDataModel.getData().toString();
                                    refreshDataWithFormInstanceIdV3(formInstanceId, isSubmit, block);
                                } else {
                                    if (null != block) {
                                        block.doneBlock(true, netDataModel.getData());
                                    }
                                }
                            } else {
                                String message = netDataModel.getMessage();
                                JZLogUtils.e(getSimpleName(), message);
                                if (block != null) {
                                    block.doneBlock(false, new Exception(message));
                                }
                            }
                        }
                    });

        } else {
            //保存单据
            JZLogUtils.d(getSimpleName(), "saveFormDataWithStatusV3 -----------------保存单据----------------");
            // The plain path checks and collects the same modified data as the operation-node
            // path, but sends it as form parameters through JZInternetConnecter instead of
            // Retrofit.
            HashMap<String, Object> datas = getModifiedDataForStatus(isSubmit);
            if (datas == null) {
                block.doneBlock(false, null);
                return;
            }
            RequestParams params = new RequestParams();
            params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_SaveFormV3);
            params.put(JZNetContacts.KEY_TplIdOrName, formTplId);
            params.put(JZNetContacts.KEY_IsSubmit, isSubmit);
            params.put(JZNetContacts.KEY_KeyOption, 1);

            // A new, unsaved instance sends an empty instance id instead of omitting the key.
            if (formInstanceId != null) {
                params.put(JZNetContacts.KEY_InstanceId, formInstanceId);
            } else {
                params.put(JZNetContacts.KEY_InstanceId, "");
            }

            if (datas.size() != 0) {
                jsonFormData = JZCommonUtil.getGson().toJson(datas);
            }

            params.put(JZNetContacts.KEY_JsonFormData, jsonFormData);
            JZLogUtils.d(getSimpleName(), "formTplId: " + formTplId);
            JZLogUtils.d(getSimpleName(), "formInstance: " + formInstanceId);
            JZLogUtils.d(getSimpleName(), "isSubmit: " + isSubmit);
            JZLogUtils.d(getSimpleName(), "keyOption: " + 1);
            JZLogUtils.d(getSimpleName(), "jsonFormData:");
            JZLogUtils.json(getSimpleName(), jsonFormData);
            JZInternetConnecter.requestWithBaseUrl(JZNetContacts.getBaseUrl(), params, new DisposeDataHandle(
                    new DisposeDataListener() {
                        @Override
                        public void successBlock(Object responseData, String responseMessage) {
                            JZNetDataModel netDataModel = (JZNetDataModel) responseData;
                            JZLogUtils.d(getSimpleName(), "saveFormDataWithStatusV3 -----------------保存完成----------------");
                            // The submit flag is compared ignoring case here, while the request
                            // carries isSubmit as the caller passed it. Submit and plain save post
                            // different event names, and only a submit marks the instance
                            // permission as valid.
                            if (isSubmit.equalsIgnoreCase("true")) {
                                EventBus.getDefault().post(new JZNotification("formDataSubmitDone", null,getMessageUUID()));

                                if (objRoleActionModel != null) {
                                    objRoleActionModel.setValid(true);
                                }
                            } else {
                                EventBus.getDefault().post(new JZNotification("formDataSaveDone", null,getMessageUUID()));
                            }

                            // Same refresh rule as the operation-node path: the returned id
                            // becomes formInstanceId and the block is called only after the reload
                            // finishes.
                            if (refresh) {
                                isModify = false;
                                formInstanceId = netDataModel.getData().toString();
                                refreshDataWithFormInstanceIdV3(formInstanceId, isSubmit, block);
                            } else {
                                if (null != block) {
                                    block.doneBlock(true, netDataModel.getData());
                                }
                            }
                        }

                        @Override
                        public void requestErrorBlock(Exception exception) {
                            JZLogUtils.e(getSimpleName(), exception);
                            if (block != null) {
                                block.doneBlock(false, exception);
                            }
                        }

                        @Override
                        public void networkErrorBlock(Exception exception) {
                            JZLogUtils.e(getSimpleName(), exception);
                            if (block != null) {
                                block.doneBlock(false, exception);
                            }
                        }
                    }
            ));
        }
    }

    /**
     * 填充报表数据至列表字段中
     *
     * @param reportReUUID 点击的对应字段ID
     * @param datas        选中的数据
     * @param tplId        报表ID
     */
    public void fillReportDataToListFiled(String reportReUUID, ArrayList<JZReportLineModel> datas, String tplId) {
        // Appends the chosen report rows to the type-10 field's raw value list and records the
        // picked row ids. With stored ids "a,b" and two selected lines c and d that both have
        // caption maps, the stored ids become "a,b,c,d" and two maps are added to the value list.
        // A line whose caption map is null adds neither a row nor an id.
        JZLogUtils.d(getSimpleName(), "-------------填充从报表中选定的数据到对应子表--------------");

        JZFormFieldCellModel fieldModel = listFields.get(reportReUUID);
        if (fieldModel == null) {
            return;
        }
        StringBuilder idsArray = new StringBuilder();
        HashMap<String, Object> reportPickDic = fieldModel.getReportPickDic();
        //1. 先获取全部的ids
        String ids = null;
        if (reportPickDic != null) {
            // The picked-id string is read only when the constant key itself is non-null; lacking
            // either, previous ids count as none and only the new ones are stored.
            if (JZCommonUtil.checkNotNull(JZNetContacts.PickedDataIds)) {
                ids = (String) reportPickDic.get(JZNetContacts.PickedDataIds);
            }
        }

        if (ids != null) {
            idsArray.append(ids);
        }

        //2.加入子表数据
        List listData = new ArrayList();
        Object valueObj = fieldModel.getValue();
        if (valueObj != null) {
            // A value that is not a List, such as a string, is dropped, and the new list holds
            // only the report rows.
            if (valueObj instanceof List) {
                listData.addAll((List) valueObj);
            }
        }

        //3.赋id
        for (int index = 0; index < datas.size(); index++) {
            // The comma between the old ids and the first new id is added before the first line is
            // checked, so it is added even when that line has no caption map.
            if (index == 0) {
                if (idsArray.length() > 0) {
                    idsArray.append(",");
                }
            }
            JZReportLineModel lineModel = datas.get(index);
            HashMap<String, Object> map = lineModel.getValueForCaptionDic();
            if (map != null) {
                listData.add(map);
                idsArray.append(lineModel.getId());
                if (index < datas.size() - 1) {
                    idsArray.append(",");
                }
            }
        }

        //4.重新赋值
        fieldModel.setValue(listData);

        // A field without a pick map gets a new one that records the report template id; the
        // joined ids below are then written into the same map object that was attached to the
        // field.
        if (fieldModel.getReportPickDic() == null) {
            HashMap<String, Object> pickHashMap = new HashMap<>();
            pickHashMap.put(JZNetContacts.ReportTplId, tplId);
            fieldModel.setReportPickDic(pickHashMap);
            reportPickDic = pickHashMap;
        }

        if (reportPickDic == null) {
            reportPickDic = new HashMap<>();
        }
        reportPickDic.put(JZNetContacts.PickedDataIds, idsArray.toString());
    }

    /**
     * 填充报表数据至列表字段中
     *
     * @param reportReUUID 点击的对应字段ID
     * @param datas        选中的数据
     * @param tplId
     * @param requeryRule  如果为true:重新填值会把原来的替换掉
     */
    public void fillReportDataToListFiled(String reportReUUID, ArrayList<JZReportLineModel> datas, String tplId, final boolean requeryRule) {
        //表体规则：回填
        JZLogUtils.d(getSimpleName(), "-------------填充从报表中选定的数据到对应子表--------------");

        // The requeryRule variant builds sub-form row models instead of raw value maps and
        // afterwards asks the server for auto-fill with the new rows marked as selected. With
        // requeryRule the rows replace all existing rows; otherwise they are appended after the
        // current rows.
        final JZFormFieldCellModel fieldModel = listFields.get(reportReUUID);
        if (fieldModel == null) {
            return;
        }
        StringBuilder idsArray = new StringBuilder();
        HashMap<String, Object> reportPickDic = fieldModel.getReportPickDic();
        //1. 先获取全部的ids
        String ids = null;
        if (reportPickDic != null) {
            if (JZCommonUtil.checkNotNull(JZNetContacts.PickedDataIds)) {
                ids = (String) reportPickDic.get(JZNetContacts.PickedDataIds);
            }
        }

        if (ids != null) {
            idsArray.append(ids);
        }


        // Used only in the append branch, to number new rows after the rows already present.
        int originSize = 0;
        List listData = new ArrayList();
        final List valueMaps = new ArrayList();

        // Holds the positions in valueMaps of rows that have a caption map.
        ArrayList indexes = new ArrayList();

        // Same id joining as the three-argument overload; indexes stays parallel to valueMaps so
        // the append branch can turn each position into an OrderIndex.
        for (int index = 0; index < datas.size(); index++) {
            if (index == 0) {
                if (idsArray.length() > 0) {
                    idsArray.append(",");
                }
            }
            JZReportLineModel lineModel = datas.get(index);
            HashMap<String, Object> map = lineModel.getValueForCaptionDic();
            if (map != null) {
                valueMaps.add(map);
                indexes.add(valueMaps.size() - 1);
                idsArray.append(lineModel.getId());
                if (index < datas.size() - 1) {
                    idsArray.append(",");
                }
            }
        }

        //替换原有数据
        if (requeryRule) {
            // setListValueV3 rebuilds the rows from valueMaps alone. Its onNext runs on the
            // computation scheduler because no observeOn is applied here, unlike the append
            // branch, which observes on the main thread.
            fieldModel.setListValueV3(valueMaps, false, null)
                    .subscribeOn(Schedulers.computation())
                    .subscribe(new Subscriber<List<JZSubFormCellModel>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(List<JZSubFormCellModel> jzSubFormCellModels) {
                            // Once the rows exist, passive rules are counted over the sub-form,
                            // and every new row id goes into getFieldDataJson so those rows are
                            // sent with "Selected": true. The server's auto-fill answer then fills
                            // the form without a done block.
                            if (valueMaps.size() > 0) {
                                fieldModel.countSubFormFieldsUsePassiveRule(true, null, false);
                                Set<String> sets = new HashSet<>();
                                for (JZSubFormCellModel subFormCellModel : jzSubFormCellModels) {
                                    sets.add(subFormCellModel.getId());
                                }
                                String filedData = getFieldDataJson(sets);
                                getAndFillRemoteAutoFillData(filedData, null, false, false, null);
                            }


                        }
                    });
        } else {
            if (fieldModel != null) {
                // listData is used only to count the existing rows; the new rows are attached
                // through initAndFillDataV3 with fieldModel as their parent.
                Object valueObj = fieldModel.getValue();
                if (valueObj != null) {
                    if (valueObj instanceof List) {
                        listData.addAll((List) valueObj);
                    }
                }

                if (listData != null) {
                    originSize = listData.size();
                }
            }

            //追加到原有数据之后
            final int finalIndex = originSize;
            // concatMap handles one position at a time in order, so toList yields the rows in
            // selection order.
            Observable.from(indexes)
                    .concatMap(new Func1<Integer, Observable<JZSubFormCellModel>>() {
                        @Override
                        public Observable<JZSubFormCellModel> call(Integer i) {
                            Map map = (Map) valueMaps.get(i);
                            Map args = new HashMap();
                            // Each new row gets a random Id and Action "create". The report map is
                            // merged afterwards with putAll, so any "Id", "OrderIndex" or "Action"
                            // key in the map replaces these defaults.
                            args.put("Id", UUID.randomUUID().toString());
                            args.put("OrderIndex", finalIndex + i);
                            args.put("Action", "create");
                            args.putAll(map);
                            JZSubFormCellModel subFormCellModel = new JZSubFormCellModel();
                            return subFormCellModel.initAndFillDataV3(args, null, fieldModel, true, false, fieldModel.getMessageUUID())
                                    .doOnNext(new Action1<JZSubFormCellModel>() {
                                        @Override
                                        public void call(JZSubFormCellModel jzSubFormCellModel) {
                                            if (jzSubFormCellModel != null) {
                                                // New rows are switched to the save action so they
                                                // count as rows to persist.
                                                jzSubFormCellModel.changeSubFormAction(JZSubFormCellModel.JZSubFormActionType.JZSubFormSave);
                                            }
                                        }
                                    });
                        }
                    })
                    .toList()
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<JZSubFormCellModel>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            JZLogUtils.e(getClass().getSimpleName(), e);

                        }

                        @Override
                        public void onNext(List<JZSubFormCellModel> subFormCellModels) {
                            if (valueMaps.size() > 0) {
                                fieldModel.countSubFormFieldsUsePassiveRule(true, null, false);
                                Set<String> sets = new HashSet<>();
                                for (JZSubFormCellModel subFormCellModel : subFormCellModels) {
                                    sets.add(subFormCellModel.getId());
                                }
                                String filedData = getFieldDataJson(sets);
                                getAndFillRemoteAutoFillData(filedData, null, false, false, null);
                            }
                        }
                    });

        }


        // Runs right after the async row building is started, not after it finishes, so the pick
        // map already holds the new ids while rows are still being created.
        if (fieldModel.getReportPickDic() == null) {
            HashMap<String, Object> pickHashMap = new HashMap<>();
            pickHashMap.put(JZNetContacts.ReportTplId, tplId);
            fieldModel.setReportPickDic(pickHashMap);
            reportPickDic = pickHashMap;
        }

        if (reportPickDic == null) {
            reportPickDic = new HashMap<>();
        }
        reportPickDic.put(JZNetContacts.PickedDataIds, idsArray.toString());
    }


    /**
     * 列表搜索
     *
     * @param querykey 查询键
     * @param block    完成回调
     */
    private void loadFormListDataWithQuerykey(ArrayList<Map> querykey, final FormDataProcessDoneBlock block) {
        // Builds the list request from defaultQueryKey followed by the caller's keys, serialized
        // as one JSON array. No keys at all gives an empty query string. Results are always sorted
        // by CreateTime in the JZNetContacts.DOWN direction.
        JZLogUtils.d(getSimpleName(), "------------获取表单列表------------------");

        ArrayList arrayList = new ArrayList();
        if (defaultQueryKey != null && defaultQueryKey.size() > 0) {
            arrayList.addAll(defaultQueryKey);
        }

        if (querykey != null && querykey.size() > 0) {
            arrayList.addAll(querykey);
        }

        String queryString = "";
        if (arrayList.size() > 0) {
            queryString = JZCommonUtil.getGson().toJson(arrayList);
        }

        RequestParams params = new RequestParams();
        params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_GetListFormData);
        params.put(JZNetContacts.KEY_FormTplId, formTplId);
        params.put(JZNetContacts.KEY_QueryKey, queryString);
        params.put(JZNetContacts.KEY_Sort, "CreateTime");
        params.put(JZNetContacts.KEY_Dir, JZNetContacts.DOWN);
        // Paging is used only for the plain list. For example, with listDataCount 40 the request
        // asks for kListPageSize rows starting at index "40".
        if (null == querykey) {
            params.put(JZNetContacts.KEY_Start, "" + listDataCount);
            params.put(JZNetContacts.KEY_Limit, "" + JZNetContacts.kListPageSize);
        }

        JZLogUtils.d(getSimpleName(), "formTplId: " + formTplId);
        JZLogUtils.d(getSimpleName(), "queryString: ");
        JZLogUtils.json(getSimpleName(), queryString);
        JZLogUtils.d(getSimpleName(), "start: " + listDataCount);

        // The type token lets the connecter parse the data array directly into JZFormListCellModel
        // objects, so the success handler can cast getData() to a collection.
        Type type = new TypeToken<JZNetDataModel<List<JZFormListCellModel>>>() {
        }.getType();

        JZInternetConnecter.requestWithBaseUrl(JZNetContacts.getBaseUrl(), params, type, new DisposeDataHandle(
                new DisposeDataListener() {
                    @Override
                    public void successBlock(Object responseData, String successMessage) {
                        JZNetDataModel netDataModel = (JZNetDataModel) responseData;

                        // A search replaces the previous results completely and hands the block
                        // the same list object that getListSearchResultArray returns.
                        if (null != querykey) {//查询列表
                            if (listSearchResultArray == null) {
                                listSearchResultArray = new ArrayList<>();
                            } else {
                                listSearchResultArray.clear();
                            }
                            Collection<JZFormListCellModel> listCellModels = (Collection<JZFormListCellModel>) netDataModel.getData();
                            if (listCellModels != null) {
                                for (JZFormListCellModel lineModel : listCellModels) {
                                    // initDetail is run on each row before it is exposed to
                                    // callers.
                                    lineModel.initDetail();
                                }
                                JZLogUtils.d(getSimpleName(), "获取的数量: " + listCellModels.size());
                            }

                            if (listCellModels != null) listSearchResultArray.addAll(listCellModels);
                            if (block != null) {
                                block.doneBlock(true, listSearchResultArray);
                            }
                        } else {
                            // An offset of 0 marks the first page: the old list is cleared before
                            // new rows are added, so a reload never shows stale rows.
                            if (listDataCount == 0) {//第一页
                                listModelArray.clear();

                                Collection<JZFormListCellModel> listCellModels = (Collection<JZFormListCellModel>) netDataModel.getData();
                                if (listCellModels != null) {
                                    for (JZFormListCellModel lineModel : listCellModels) {
                                        lineModel.initDetail();
                                    }
                                }
                                if (listCellModels != null) listModelArray.addAll(listCellModels);

                                if (tplRoleActionModel == null) {
                                    RoleAction roleAction = netDataModel.getRoleAction();
                                    JZRoleActionModel roleActionModel = new JZRoleActionModel(roleAction);
                                    tplRoleActionModel = roleActionModel;
                                }
                                listTotalNum = netDataModel.getTotal();
                            } else {
                                Collection<JZFormListCellModel> listCellModels = (Collection<JZFormListCellModel>) netDataModel.getData();
                                if (listCellModels != null) {
                                    for (JZFormListCellModel lineModel : listCellModels) {
                                        lineModel.initDetail();
                                    }
                                }
                                if (listCellModels != null) listModelArray.addAll(listCellModels);
                            }
                            // The offset becomes the number of rows held: a first page of 20 gives
                            // 20, and a second page of 15 makes it 35 for the next request.
                            listDataCount = listModelArray == null ? 0 : listModelArray.size();
                            if (block != null) {
                                block.doneBlock(true, listModelArray);
                            }
                        }
                    }

                    @Override
                    public void requestErrorBlock(Exception exception) {

                        if (block != null) {
                            block.doneBlock(false, exception);
                        }
                    }

                    @Override
                    public void networkErrorBlock(Exception exception) {

                        if (block != null) {
                            block.doneBlock(false, exception);
                        }


                    }
                }
        ));
    }

    /**
     * 删除表单根据IDs
     *
     * @param ids   ids格式：id,id,id
     * @param block 回调
     */
    private void deleteListFormDataWithIds(String ids, final FormDataProcessDoneBlock block) {
        // On success the deletion is broadcast with this processor's messageUUID, and the list is
        // reloaded from offset 0; the caller's block is called by that reload with the new list,
        // not by the delete itself.
        JZLogUtils.d(getSimpleName(), "------------------删除表单-------------------");
        RequestParams params = new RequestParams();
        params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_DeleteFormDatas);
        params.put(JZNetContacts.KEY_FormTplId, formTplId);
        params.put(JZNetContacts.KEY_Ids, ids);
        JZLogUtils.d(getSimpleName(), "formTplId: " + formTplId);
        JZLogUtils.d(getSimpleName(), "delete ids: " + ids);
        JZInternetConnecter.requestWithBaseUrl(JZNetContacts.getBaseUrl(), params,
                new DisposeDataHandle(new DisposeDataListener() {
                    @Override
                    public void successBlock(Object responseData, String responseMessage) {
                        JZLogUtils.d(getSimpleName(), "删除完成");
                        EventBus.getDefault().post(new JZNotification("deleteFormInstance", null, messageUUID));
                        reloadFormInstanceListDataWithFinishedBlock(block);
                    }

                    @Override
                    public void requestErrorBlock(Exception exception) {
                        JZLogUtils.d(getSimpleName(), "删除失败");
                        if (block != null) {
                            block.doneBlock(false, exception);
                        }
                    }

                    @Override
                    public void networkErrorBlock(Exception exception) {
                        JZLogUtils.d(getSimpleName(), "删除失败");
                        if (block != null) {
                            block.doneBlock(false, exception);
                        }
                    }
                })
        );
    }

    /**
     * Runs on a new thread because it reads the cached template from disk. The cached version, or
     * -1 when there is no cache, goes to the server. A response with data replaces and rewrites
     * the cache; a response without data keeps the cached copy. Request or network failures and
     * offline mode return the cached template, which may be null.
     */
    public void getFormTemplateWithDoneBlock(final DataGetDoneBlock getDoneBlock) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                final String integralPath = JZFilesManager.getPathForDocuments(formTplId, JZFilesManager.getInstanse().FormTemplateDir);
                JZFormTemplateModel localTemplateModel = null;
                try {
                    localTemplateModel = (JZFormTemplateModel) JZFilesManager.getInstanse().readObject(integralPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // -1 is sent when there is no readable cache file, so any version the server holds
                // counts as newer.
                int templateVersion = -1;
                if (localTemplateModel != null) {
                    templateVersion = localTemplateModel.getVersion();
                }

                final JZFormTemplateModel finalLocalTemplateModel = localTemplateModel;  //请求失败时返回本地模板
                if (JZInternetConnecter.isNetworkConnected(BaseApplication.getContextObject())) {
                    RequestParams params = new RequestParams();
                    params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_GetFormTemplate);
                    params.put(JZNetContacts.KEY_FormTplId, formTplId);
                    params.put("processFormulation", false);
                    params.put(JZNetContacts.KEY_Version, "" + templateVersion);

                    JZLogUtils.d(getSimpleName(), "-----------下载表单模板---------------");
                    JZLogUtils.d(getSimpleName(), "formTplId: " + formTplId);
                    JZLogUtils.d(getSimpleName(), "formTpl version: " + templateVersion);
                    Type type = new TypeToken<JZNetDataModel<JZFormTemplateModel>>() {}.getType();

                    JZInternetConnecter.requestWithBaseUrl(JZNetContacts.getBaseUrl(), params, type, new DisposeDataHandle(
                            new DisposeDataListener() {
                                @Override
                                public void successBlock(Object responseData, String successMessage) {
                                    JZNetDataModel netDataModel = (JZNetDataModel) responseData;

                                    // A new template has its hash tables built before it is
                                    // written to the cache file, so a later cache read returns an
                                    // object whose hashes are already set.
                                    if (netDataModel.getData() != null) {
                                        JZLogUtils.d(getSimpleName(), "-----------有新的表单模板---------------");
                                        templateModels = (JZFormTemplateModel) netDataModel.getData();
                                        templateModels.initHashs(JZCommonUtil.getGson());
                                        JZFilesManager.getInstanse().writeToFile(integralPath, templateModels);
                                    } else {
                                        JZLogUtils.d(getSimpleName(), "-----------使用本地表单模板---------------");
                                        templateModels = finalLocalTemplateModel;
                                    }


                                    if (getDoneBlock != null) {
                                        // Last fallback: when neither the answer nor the earlier
                                        // read gave a template, the file is read once more before
                                        // the callback.
                                        if (templateModels == null) {
                                            try {
                                                templateModels = (JZFormTemplateModel) JZFilesManager.getInstanse().readObject(integralPath);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        getDoneBlock.doneBlock(templateModels);
                                    }
                                }

                                @Override
                                public void requestErrorBlock(Exception exception) {
                                    JZLogUtils.e(getSimpleName(), exception);
                                    if (getDoneBlock != null) {
                                        getDoneBlock.doneBlock(finalLocalTemplateModel);
                                    }
                                }

                                @Override
                                public void networkErrorBlock(Exception exception) {
                                    JZLogUtils.e(getSimpleName(), exception);
                                    if (getDoneBlock != null) {
                                        getDoneBlock.doneBlock(finalLocalTemplateModel);
                                    }
                                }
                            }
                    ));

                } else {
                    // Offline, the callback runs on this background thread with whatever was read
                    // from disk, without touching templateModels.
                    if (getDoneBlock != null) {
                        getDoneBlock.doneBlock(localTemplateModel);
                    }
                }
            }
        }).start();

    }

    /**
     * 刷新表单
     */
    public void refreshDataWithFormInstanceIdV3(String newFormInstanceId, final String isSubmit, final FormDataProcessDoneBlock block) {
        // Fetches one instance: workflow forms ask for the workflow instance by template, node,
        // workflow instance and form instance id; other forms ask by template and instance id
        // only.
        JZLogUtils.d(getSimpleName(), "------------获取表单实例数据----------------");

        RequestParams params;
        params = new RequestParams();
        if (isWFFormInstance()) {
            params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_getWFFormInstance);
            params.put(JZNetContacts.KEY_FormTplId, formTplId);
            params.put(JZNetContacts.KEY_NodeId, nodeId);
            params.put(JZNetContacts.KEY_WFInstanceId, wfInstanceId);
            params.put(JZNetContacts.KEY_FormInstanceId, newFormInstanceId);

            JZLogUtils.d(getSimpleName(), "----------工作流中的表单-------------");
            JZLogUtils.d(getSimpleName(), "formTplId: " + formTplId);
            JZLogUtils.d(getSimpleName(), "nodeId: " + nodeId);
            JZLogUtils.d(getSimpleName(), "wfInstanceId: " + wfInstanceId);
            JZLogUtils.d(getSimpleName(), "formInstanceId: " + newFormInstanceId);
        } else {
            params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_GetFormInstance);
            params.put(JZNetContacts.KEY_TplIdOrName, formTplId);
            params.put(JZNetContacts.KEY_InstanceIdv3, newFormInstanceId);

            JZLogUtils.d(getSimpleName(), "formTplId: " + formTplId);
            JZLogUtils.d(getSimpleName(), "formInstanceId: " + formInstanceId);

        }

        JZInternetConnecter.requestWithBaseUrl(JZNetContacts.getBaseUrl(), params, new DisposeDataHandle(
                new DisposeDataListener() {
                    @Override
                    public void successBlock(Object responseData, String successMessage) {
                        JZNetDataModel netDataModel = (JZNetDataModel) responseData;

                        // When the fetched id is the current instance id, the data refreshes the
                        // form: nothing is marked modified and isSubmit passes through. Otherwise
                        // it counts as copying another instance: fields are marked modified and
                        // copy rules apply, so a later save writes them as new data.
                        if (JZCommonUtil.checkNotNull(formInstanceId) && formInstanceId.equalsIgnoreCase(newFormInstanceId)) {
                            JZLogUtils.d(getSimpleName(), "---------获取表单数据成功，刷新数据----------------");
                            fillValueToFieldsWithDataV3((LinkedTreeMap) netDataModel.getData(), false, isSubmit, false, block);
                        } else {
                            JZLogUtils.d(getSimpleName(), "---------从别的表单填充----------------");
                            fillValueToFieldsWithDataV3((LinkedTreeMap) netDataModel.getData(), true, newFormInstanceId, true, block);
                        }
                    }

                    @Override
                    public void requestErrorBlock(Exception exception) {
                        JZLogUtils.e(getSimpleName(), exception);
                        if (block != null) {
                            block.doneBlock(false, exception);
                        }
                    }

                    @Override
                    public void networkErrorBlock(Exception exception) {
                        JZLogUtils.e(getSimpleName(), exception);
                        if (block != null) {
                            block.doneBlock(false, exception);
                        }
                    }
                }
        ));
    }

    /**
     * 下载表单模板
     */
    public void downloadFormTemplateWithFinishedBlock(FormDataProcessDoneBlock block) {

        // A template given earlier through setTemplateModel is used without a download; either way
        // it is also stored in the name map under "templateModel" before packaging.
        if (templateModel != null) {

            formDicWithFieldName.put("templateModel", templateModel);
            packageFormTemplateWithFinishedBlock(block);
        } else {
            getFormTemplateWithDoneBlock(new DataGetDoneBlock() {
                @Override
                public void doneBlock(Object templateObject) {
                    // The template callback may arrive off the main thread; packaging then does
                    // its own scheduling with subscribeOn and observeOn.
                    templateModel = (JZFormTemplateModel) templateObject;
                    if (templateModel != null) {
                        templateModel.initHashs(JZCommonUtil.getGson());
                        formDicWithFieldName.put("templateModel", templateModel);
                        packageFormTemplateWithFinishedBlock(block);
                    } else {
                        if (block != null) {
                            block.doneBlock(false, null);
                        }
                    }
                }
            });
        }

    }

    /**
     * 打包表单模板,打包完成后直接获取数据源；
     */
    private void packageFormTemplateWithFinishedBlock(final FormDataProcessDoneBlock block) {
        // Packaging runs as one Rx chain on io. Sub-form templates are parsed and indexed by their
        // id, then main fields are built with their sub-form dictionaries, then fields are grouped
        // in template order. Finally, on the main thread, the groups replace packagedFields and
        // data loading starts.
        JZLogUtils.d(getSimpleName(), "packageFields start");

        if (templateModel == null) {
            if (block != null) {
                block.doneBlock(false, null);
            }
            return;
        }

        // From here on requests use the loaded template's own id, whatever value formTplId held
        // before.
        formTplId = templateModel.getId();

        //子表解析
        Observable.from(templateModel.getSubEntityForm())
                .flatMap(new Func1<Map<String, String>, Observable<Map<String, Object>>>() {
                    @Override
                    public Observable<Map<String, Object>> call(Map<String, String> stringMap) {
                        JZLogUtils.d(getSimpleName(), "---------解析子表开始--------------------");
                        JZFormTemplateModel formTemplateModel = JZCommonUtil.convertMap2Object(JZCommonUtil.getGson(), stringMap, JZFormTemplateModel.class);

                        ArrayList<LinkedTreeMap<String, Object>> fields = new ArrayList<>();
                        HashMap<String, JZFormFieldCellModel> subFormFieldsDic = new HashMap<>();
                        HashMap<String, JZFormFieldCellModel> subFormFieldsDic0 = new HashMap<>();

                        for (LinkedTreeMap<String, Object> templateField : formTemplateModel.getFields()) {
                            JZFormFieldCellModel fieldModel0 = JZCommonUtil.convertMap2Object(JZCommonUtil.getGson(), templateField, JZFormFieldCellModel.class);

                            // Fields whose caption contains the marker text checked here, type 5,
                            // hidden fields and types rejected by isLegalFieldModel are skipped
                            // entirely and appear neither in the dictionary nor in the sub
                            // template.
                            if (fieldModel0.getCaption().contains("备用字段")) {//备用字段不处理
                                continue;
                            }

                            if (fieldModel0.getControlTypes() == 5) {//按钮不处理
                                continue;
                            }

                            if (fieldModel0.isHidden()) {//不显示的字段不处理
                                continue;
                            }

                            if (!isLegalFieldModel(fieldModel0)) {
                                continue;
                            }

                            // A type-10 field inside a sub form gets no field model, but its raw
                            // map is still kept in the sub template's field list below.
                            if (fieldModel0.getControlTypes() != 10) {
                                // Sub-form fields are initialised with the raw template map and -1
                                // as the third argument, while main fields later get null and 0.
                                fieldModel0.initData(templateModel.getAppFieldLabel(), templateField, -1, true, getMessageUUID());
                                fieldModel0.setValidateString(fieldModel0.getValidateString());
                                fieldModel0.setFormDicWithFieldId(formDicWithFieldId);
                                formDicWithFieldId.put(fieldModel0.getId(), fieldModel0);
                                // All fields of one sub form share the same subFormFieldsDic0
                                // instance as their same-line dictionary, so each field sees every
                                // sibling added during the loop.
                                subFormFieldsDic0.put(fieldModel0.getId(), fieldModel0);
                                fieldModel0.setSameLineFieldsDic(subFormFieldsDic0);

                                fieldModel0.setControlNameHash(templateModel.getControlNameHashMap());
                                fieldModel0.setRequiredControlHash(templateModel.getRequiredControlHashMap());
                                fieldModel0.setAppearanceHash(templateModel.getAppearanceHashMap());
                                fieldModel0.setAutoFillHash(templateModel.getAutoFillHashMap());
                                fieldModel0.setDataSourceHash(templateModel.getDataSourceHashMap());

                                // This second call replaces the shared map set a few lines above
                                // with a new empty map for this field, while the shared
                                // formDicWithFieldId still indexes the field by id.
                                fieldModel0.setFormDicWithFieldId(new ConcurrentHashMap<String, JZFormFieldCellModel>());

                                if (objRoleActionModel != null) {
                                    fieldModel0.setEnable(objRoleActionModel.isFormU());
                                    fieldModel0.setMyC(objRoleActionModel.isFormU());
                                    fieldModel0.setMyD(objRoleActionModel.isFormU());
                                    fieldModel0.setMyU(objRoleActionModel.isFormU());
                                }
                                subFormFieldsDic.put(fieldModel0.getId(), fieldModel0);
                            }


                            // The raw field map is copied and extended with the template's hash
                            // tables and an empty field-id map, so the sub template carries what
                            // its row models need without changing the main template's data.
                            LinkedTreeMap<String, Object> objectLinkedTreeMap1 = new LinkedTreeMap<String, Object>();
                            objectLinkedTreeMap1.putAll(templateField);
                            objectLinkedTreeMap1.put("AppearanceHash", templateModel.getAppearanceHashMap());
                            objectLinkedTreeMap1.put("AutoFillHash", templateModel.getAutoFillHashMap());
                            objectLinkedTreeMap1.put("DataSourceHash", templateModel.getDataSourceHashMap());
                            objectLinkedTreeMap1.put("formDicWithFieldId", new HashMap<String, JZFormFieldCellModel>());
                            fields.add(objectLinkedTreeMap1);

                        }

                        formTemplateModel.setFields(fields);
                        HashMap<String, Object> temp = new HashMap<>();
                        temp.put("subFormTemplate", formTemplateModel);
                        temp.put("subFormFieldsDic", subFormFieldsDic);
                        return Observable.just(temp);
                    }
                })
                .toMap(new Func1<Map<String, Object>, String>() {
                    @Override
                    public String call(Map<String, Object> stringObjectMap) {
                        JZFormTemplateModel formTemplateModel = (JZFormTemplateModel) stringObjectMap.get("subFormTemplate");
                        return formTemplateModel.getId();
                    }
                })
                .flatMap(new Func1<Map<String, Map<String, Object>>, Observable<JZFormFieldCellModel>>() {
                    @Override
                    public Observable<JZFormFieldCellModel> call(final Map<String, Map<String, Object>> stringMapMap) {
                        JZLogUtils.d(getSimpleName(), "---------解析主表开始--------------------");
                        // Main fields go through the same filters as sub-form fields, but every
                        // kept field is indexed by id, name and caption.
                        return Observable.from(templateModel.getFields())
                                .map(new Func1<Map<String, Object>, JZFormFieldCellModel>() {
                                    @Override
                                    public JZFormFieldCellModel call(Map<String, Object> stringObjectMap) {
                                        JZFormFieldCellModel fieldModel = JZCommonUtil.convertMap2Object(JZCommonUtil.getGson(), stringObjectMap, JZFormFieldCellModel.class);
                                        return fieldModel;
                                    }
                                })
                                .filter(new Func1<JZFormFieldCellModel, Boolean>() {
                                    @Override
                                    public Boolean call(JZFormFieldCellModel jzFormFieldCellModel) {
                                        if (jzFormFieldCellModel.getCaption().contains("备用字段")) {//备用字段不处理
                                            return false;
                                        }

                                        if (jzFormFieldCellModel.getControlTypes() == 5) {//按钮不处理
                                            return false;
                                        }

                                        if (jzFormFieldCellModel.isHidden()) {//不显示的字段不处理
                                            return false;
                                        }

                                        if (!isLegalFieldModel(jzFormFieldCellModel)) {
                                            return false;
                                        }

                                        return true;
                                    }
                                })
                                .map(new Func1<JZFormFieldCellModel, JZFormFieldCellModel>() {
                                    @Override
                                    public JZFormFieldCellModel call(JZFormFieldCellModel fieldModel) {
                                        fieldModel.initData(templateModel.getAppFieldLabel(), null, 0, true, getMessageUUID());
                                        fieldModel.setValidateString(fieldModel.getValidateString());
                                        formDicWithFieldId.put(fieldModel.getId(), fieldModel);
                                        formDicWithFieldName.put(fieldModel.getFieldName(), fieldModel);
                                        formDicWithFieldCaption.put(fieldModel.getCaption(), fieldModel);
                                        fieldModel.setFormDicWithFieldId(formDicWithFieldId);

                                        // The sub-form dictionary is looked up by the field's
                                        // DataSource; fields with no matching sub form get null.
                                        fieldModel.setSubEntityFormDic((HashMap) stringMapMap.get(fieldModel.getDataSource()));

                                        fieldModel.setAppearanceHash(templateModel.getAppearanceHashMap());
                                        fieldModel.setAutoFillHash(templateModel.getAutoFillHashMap());
                                        fieldModel.setDataSourceHash(templateModel.getDataSourceHashMap());

                                        // The field's own template id is set to its entity form
                                        // id, not to formTplId.
                                        fieldModel.setFormTplId(fieldModel.getEntityFormId());
                                        fieldModel.setControlNameHash(templateModel.getControlNameHashMap());
                                        fieldModel.setRequiredControlHash(templateModel.getRequiredControlHashMap());

                                        if (objRoleActionModel != null) {
                                            fieldModel.setEnable(objRoleActionModel.isFormU());
                                            fieldModel.setMyC(objRoleActionModel.isFormU());
                                            fieldModel.setMyD(objRoleActionModel.isFormU());
                                            fieldModel.setMyU(objRoleActionModel.isFormU());
                                        }

                                        //子表：解析报表取数规则
                                        if (fieldModel.getControlTypes() == 10) {
                                            if (JZCommonUtil.checkNotNull(fieldModel.getPassiveValueType())) {
                                                if (fieldModel.getPassiveValueType() == 15 && JZCommonUtil.checkNotNull(fieldModel.getPassiveValueRule())) {

                                                    String passiveValueRule = fieldModel.getPassiveValueRule();
                                                    String[] arrays = passiveValueRule.split("\\.");
                                                    if (arrays.length >= 3) {
                                                        String json = arrays[2];
                                                        json = json.replaceAll("@#@", ",").replaceAll("#", ",");
                                                        ArrayList arrayList = JZCommonUtil.getGson().fromJson(json, ArrayList.class);
                                                        Map reportMap = new HashMap();
                                                        for (Map map : (ArrayList<Map>) arrayList) {
                                                            reportMap.put(map.get("FormField"), map.get("ReportColumn"));
                                                        }
                                                        HashMap<String, Object> reportPickDic = new HashMap<>();
                                                        reportPickDic.put("reportTplId", arrays[0]);
                                                        reportPickDic.put("buttonName", arrays[1]);

                                                        if (arrays.length >= 4) {
                                                            String json2 = arrays[3];
                                                            json2 = json2.replaceAll("@#@", ",").replaceAll("#", ",");
                                                            List<Map> mList = new ArrayList<>();
                                                            if (!TextUtils.isEmpty(json2)) {
                                                                try {
                                                                    List<Map<String, Object>> maps = JZCommonUtil.getGson().fromJson(json2, new TypeToken<List<Map<String, Object>>>() {
                                                                    }.getType());
                                                                    if (maps != null) {
                                                                        for (Map<String, Object> reportQueryMap : maps) {
                                                                            Map<String, Object> queryKeyMap = new HashMap<>();
                                                                            queryKeyMap.put("FormField", reportQueryMap.get("FormField"));
                                                                            Object operationObj = reportQueryMap.get("Operator");
                                                                            // A missing or empty operator defaults to "=", so
                                                                            // every stored condition has an operator.
                                                                            if (operationObj == null || TextUtils.isEmpty(operationObj.toString())) {
                                                                                operationObj = "=";
                                                                            }
                                                                            queryKeyMap.put("Operator", operationObj);
                                                                            queryKeyMap.put("ReportColumn", reportQueryMap.get("ReportColumn"));
                                                                            mList.add(queryKeyMap);
                                                                        }
                                                                    }
                                                                } catch (JsonSyntaxException e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                            reportPickDic.put("reportQueryCondition", mList);

                                                        }
                                                        reportPickDic.put("reportMap", reportMap);
                                                        fieldModel.setReportPickDic(reportPickDic);
                                                    }

                                                }
                                            }
                                            // Every type-10 field is registered here, whether or
                                            // not it has a report rule.
                                            listFields.put(fieldModel.getDataSource(), fieldModel);
                                        }
                                        return fieldModel;
                                    }
                                });
                    }
                })
                .toMap(new Func1<JZFormFieldCellModel, String>() {
                    @Override
                    public String call(JZFormFieldCellModel fieldCellModel) {
                        return fieldCellModel.getId();
                    }
                })
                .map(new Func1<Map<String, JZFormFieldCellModel>, List<JZFormDataGroupModel>>() {
                    @Override
                    public List<JZFormDataGroupModel> call(Map<String, JZFormFieldCellModel> stringJZFormFieldCellModelMap) {
                        JZLogUtils.d(getSimpleName(), "---------分组组装数据开始--------------------");
                        List<JZFormDataGroupModel> fieldGroups = new ArrayList<>();

                        JZFormDataGroupModel defaultGroupModel = null;
                        String preGroupName = "";
                        // A new group starts when the group name changes, when an ungrouped field
                        // follows a named group, when the caption equals the value checked here,
                        // or at the very first field. For fields A and B in "Base", C without
                        // group and D in "Extra", the groups are [Base: A, B], ["": C] and [Extra:
                        // D].
                        for (LinkedTreeMap<String, Object> templateField : templateModel.getFields()) {
                            String fieldId = (String) templateField.get("Id");
                            JZFormFieldCellModel cellModel = stringJZFormFieldCellModelMap.get(fieldId);
                            if (cellModel == null) {
                                continue;
                            }

                            if (JZCommonUtil.checkNotNull(cellModel.getGroupName())) {
                                if (!TextUtils.isEmpty(cellModel.getGroupName())) {
                                    if (!cellModel.getGroupName().equals(preGroupName)) {//组名称不同
                                        if (JZCommonUtil.checkNotNull(cellModel.getId())) {
                                            defaultGroupModel = new JZFormDataGroupModel(getMessageUUID()); //创建一个新的
                                            defaultGroupModel.setGroupName(cellModel.getGroupName());
                                            defaultGroupModel.setInternationalGroupName(cellModel.getInternationalGroupName());
                                            fieldGroups.add(defaultGroupModel);
                                            preGroupName = cellModel.getGroupName();
                                        }
                                    }
                                }
                            } else {

                                // A field with this exact caption and no group name always opens a
                                // new unnamed group, even right after another unnamed group.
                                if (JZCommonUtil.checkNotNull(cellModel.getCaption()) && cellModel.getCaption().equals("创建人")
                                        && JZCommonUtil.checkNotNull(cellModel.getId())) {
                                    defaultGroupModel = new JZFormDataGroupModel(getMessageUUID());
                                    defaultGroupModel.setGroupName("");
                                    fieldGroups.add(defaultGroupModel);
                                } else if (preGroupName.length() > 0 && cellModel.getId().length() > 0) {
                                    defaultGroupModel = new JZFormDataGroupModel(getMessageUUID());
                                    defaultGroupModel.setGroupName("");
                                    fieldGroups.add(defaultGroupModel);
                                } else if (fieldGroups.size() == 0) {
                                    if (!TextUtils.isEmpty(cellModel.getId()) && cellModel.getId().length() > 0) {
                                        defaultGroupModel = new JZFormDataGroupModel(getMessageUUID());
                                        defaultGroupModel.setGroupName("");
                                        fieldGroups.add(defaultGroupModel);
                                    }
                                }
                                // Clearing the previous name lets a later named group open a new
                                // group even when it repeats the name of an earlier one.
                                preGroupName = "";

                            }

                            //使用defaultGroupModel组成分组
                            if (defaultGroupModel == null) {
                                defaultGroupModel = new JZFormDataGroupModel(getMessageUUID());
                                fieldGroups.add(defaultGroupModel);
                                preGroupName = "";
                            }
                            defaultGroupModel.getFieldsArray().add(cellModel);
                        }
                        return fieldGroups;
                    }
                })
                //获取其他字段
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<JZFormDataGroupModel>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        JZLogUtils.e(getSimpleName(), (Exception) e);
                        if (block != null) {
                            block.doneBlock(false, null);
                        }
                    }

                    @Override
                    public void onNext(List<JZFormDataGroupModel> fieldGroups1) {
                        // Groups are replaced, not merged, so packaging again never duplicates
                        // fields in packagedFields.
                        packagedFields.clear();
                        packagedFields.addAll(fieldGroups1);

                        JZLogUtils.d(getSimpleName(), "packageFields end");

                        // Operation-node forms get their data from the main workflow's node
                        // instance. No "Id" means a new instance filled as auto-fill data with
                        // modify set; an "Id" becomes formInstanceId and is filled as existing
                        // data. Failures pass the message string, not an exception, to the block.
                        if (isStartFromOperationNode) {
                            RetrofitFactory.getInstance().getWFOperationNodeInstance(mainWFTplId
                                    , mainWFInstanceId, true, mainWFNodeId)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Subscriber<JZNetDataModel>() {
                                        @Override
                                        public void onCompleted() {

                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            JZLogUtils.e(getSimpleName(), e);
                                             if (block != null) {
                                                 block.doneBlock(false, e.getMessage());
                                             }
                                        }

                                        @Override
                                        public void onNext(JZNetDataModel jzNetDataModel) {
                                            if (!jzNetDataModel.isSuccess()) {
                                                JZLogUtils.e(getSimpleName(), jzNetDataModel.getMessage());
                                                if (block != null) {
                                                    block.doneBlock(false, jzNetDataModel.getMessage());
                                                }
                                                return;
                                            }

                                            Map formData = (Map) jzNetDataModel.getData();
                                            String formId = (String) formData.get("Id");
                                            if (TextUtils.isEmpty(formId)) {
                                                fillAutoFillValueToFields((LinkedTreeMap) formData, true, block);
                                            } else {
                                                formInstanceId = formId;
                                                fillValueToFieldsWithDataV3((LinkedTreeMap) formData, false, null, false, block);
                                            }

                                        }
                                    });
                            return;
                        }

                        // Workflow-supplied data takes precedence over server loading. A new
                        // instance first has its permission entries rewritten from the template
                        // authorization when that request succeeds, and is filled as modified
                        // either way.
                        if (formDataFromWF != null) {
                            String formId = (String) formDataFromWF.get("Id");
                            if (TextUtils.isEmpty(formId)) {
                                checkFormAuthorizationForWF(new CheckFormAuthorizationResult() {
                                    @Override
                                    public void onResult(boolean success, AuthorizationModel authorizationModel) {
                                        if (success) {
                                            replaceAuthorizationForWF((LinkedTreeMap) formDataFromWF, authorizationModel);
                                        }
                                        fillValueToFieldsWithDataV3((LinkedTreeMap) formDataFromWF, true, null, false, block);
                                    }
                                });
                            } else {
                                formInstanceId = formId;
                                fillValueToFieldsWithDataV3((LinkedTreeMap) formDataFromWF, false, null, false, block);
                            }
                            return;
                        }

                        // New plain instances take the remote auto-fill branch, since
                        // checkRemoteAutoFill returns true. Permissions are set before the request
                        // so the returned values land on fields with current rights.
                        if (TextUtils.isEmpty(formInstanceId)) {   //是否需要远程填值
                            if (checkRemoteAutoFill()) {   //远程填值前，设置权限
                                checkFormAuthorization();
                                getAndFillRemoteAutoFillData(null, null, true, false, block);
                            } else {   //本地规则填值
                                checkDefaultAutoFill();
                                checkFormAuthorization();
                                checkApperance();
                                if (block != null) {
                                    block.doneBlock(true, null);
                                }
                                EventBus.getDefault().post(new JZNotification("loadFormDataCompleted", null, getMessageUUID()));
                            }
                        } else {
                            refreshDataWithFormInstanceIdV3(formInstanceId, null, block);
                        }
                    }
                });
    }

    /**
     * 根据表单实例信息重新填充权限
     *
     * @param objectMap
     * @param authorizationModel
     */
    private void replaceAuthorizationForWF(LinkedTreeMap<String, Object> objectMap, AuthorizationModel authorizationModel) {
        // For each authorization entry the matching field map is looked up first at the top level
        // of the data, then in any sub form's SubFieldsRoleAction map. Only C, D, R and U keys
        // already present are overwritten, so no new permission keys are added.
        List<AuthorizationModel.InnerModel> fields = authorizationModel.getFields();
        Map<String, Map> fieldDic = findSubformFields(objectMap);

        for (AuthorizationModel.InnerModel innerModel : fields) {
            Map map = (Map) objectMap.get(innerModel.getFieldId());
            if (map == null) {
                map = fieldDic.get(innerModel.getFieldId());
            }
            if (map == null) {
                continue;
            }
            if (map.containsKey("C")) {
                map.put("C", innerModel.getC());
            }
            if (map.containsKey("D")) {
                map.put("D", innerModel.getD());
            }
            if (map.containsKey("R")) {
                map.put("R", innerModel.isR());
            }
            if (map.containsKey("U")) {
                map.put("U", innerModel.isU());
            }
        }

    }

    /**
     * Merges the SubFieldsRoleAction maps of every sub-form entry into one dictionary keyed by
     * field id; if two sub forms hold the same id, the one visited later wins.
     */
    private Map<String, Map> findSubformFields(Map<String, Object> objectMap) {
        Set<Map.Entry<String, Object>> entries = objectMap.entrySet();
        Map<String, Map> res = new HashMap<>();
        for (Map.Entry<String, Object> entry : entries) {
            Object val = entry.getValue();
            if (val instanceof Map) {
                Map valMap = (Map) val;
                if (valMap.containsKey("SubFieldsRoleAction")) {
                    Map subformFieldDic = (Map) valMap.get("SubFieldsRoleAction");
                    res.putAll(subformFieldDic);
                }
            }
        }
        return res;
    }


    /**
     * 远程获取自动填值
     *
     * @param filedData
     * @param fieldId
     * @param init
     * @param needPassResult
     * @param block
     */
    private void getAndFillRemoteAutoFillData(String filedData, String fieldId, final boolean init, final boolean needPassResult, final FormDataProcessDoneBlock block) {
        // Request errors still fill the form through the local path, because a null map sends
        // fillAutoFillValueToFields to default values, permissions and appearance.
        getAutoFillData(formTplId, filedData, fieldId, init, needPassResult)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JZNetDataModel<LinkedTreeMap<String, Object>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        JZLogUtils.e(getSimpleName(), e);
                        fillAutoFillValueToFields(null, true, block);
                    }

                    @Override
                    public void onNext(JZNetDataModel<LinkedTreeMap<String, Object>> netDataModel) {
                        if (netDataModel.isSuccess()) {
                            LinkedTreeMap<String, Object> map = netDataModel.getData();
                            // On the first call with presets, the preset values are written into
                            // the server's answer before filling, each field found by UUID id, by
                            // field name or by caption. After that fill succeeds, the presets are
                            // cleared and a second request sends the whole current form with
                            // needPassResult true, so rules depending on the presets run on the
                            // server.
                            if (init && preSetValues != null && preSetValues.size() > 0) {
                                for (FormPreSetValue preSetValue : preSetValues) {
                                    if (JZCommonUtil.isUUID(preSetValue.filedId)) {
                                        // The server answer must contain an entry for every preset
                                        // field id; the entry's "Value" is overwritten in place.
                                        Map fieldMap = (Map) map.get(preSetValue.filedId);
                                        fieldMap.put("Value", preSetValue.value);
                                    } else {
                                        String presetFieldId = preSetValue.filedId;
                                        if (formDicWithFieldName.containsKey(presetFieldId)) {
                                            String id = ((JZFormFieldCellModel) formDicWithFieldName.get(presetFieldId)).getId();
                                            Map fieldMap = (Map) map.get(id);
                                            fieldMap.put("Value", preSetValue.value);
                                        } else if (formDicWithFieldCaption.containsKey(presetFieldId)) {
                                            String id = formDicWithFieldCaption.get(presetFieldId).getId();
                                            Map fieldMap = (Map) map.get(id);
                                            fieldMap.put("Value", preSetValue.value);
                                        }

                                    }
                                }

                                fillAutoFillValueToFields(map, true, new FormDataProcessDoneBlock() {
                                    @Override
                                    public void doneBlock(boolean success, Object data) {
                                        if (success) {
                                            preSetValues.clear();
                                            String filedData = getFieldDataJson(null);
                                            getAndFillRemoteAutoFillData(filedData, null, false, true, block);
                                        }
                                    }
                                });
                            } else {
                                fillAutoFillValueToFields(map, true, block);
                            }

                        } else {
                            // A reported failure still completes loading: progress goes to 100,
                            // appearance is re-evaluated and the block is told of success, then a
                            // fail event carries the server message for the UI.
                            EventBus.getDefault().post(new JZNotification("JZGetAutoFillDataProgress", 100, getMessageUUID()));
                            checkApperance();
                            if (block != null) {
                                block.doneBlock(true, null);
                            }
                            EventBus.getDefault().post(new JZNotification("loadFormDataCompleted", null, getMessageUUID()));
                            EventBus.getDefault().post(new JZNotification("JZGetAutoFillDataFail", netDataModel.getMessage(), getMessageUUID()));
                            JZLogUtils.e(getSimpleName(), netDataModel.getMessage());
                        }
                    }
                });
    }


    /**
     * 获取自动填充取数
     *
     * @param formTplId
     * @param dataFields
     * @param excludeFieldId
     * @param newCreate
     * @return
     */
    public Observable<JZNetDataModel<LinkedTreeMap<String, Object>>> getAutoFillData(String formTplId, String dataFields, String excludeFieldId, boolean newCreate, Boolean needPassResult) {
        // A false flag is turned into null before the Retrofit call, so the request receives
        // either true or null, never false.
        if (!needPassResult) {
            needPassResult = null;
        }
        return RetrofitFactory.getInstance().getAutoFillData(formTplId, dataFields, excludeFieldId, newCreate, needPassResult);
    }

    /**
     * 依据规则取数
     *
     * @param fillValueMap
     * @param isModify
     * @param block
     */
    public void fillAutoFillValueToFields(LinkedTreeMap<String, Object> fillValueMap, boolean isModify, final FormDataProcessDoneBlock block) {
        // Applies an auto-fill answer to the field models. A null or empty map falls back to local
        // defaults, permissions and appearance. Otherwise every known UUID-keyed entry is written
        // to its field, and sub-form rows are rebuilt with their changed columns marked, all
        // collected before the final callbacks run on the main thread.
        JZLogUtils.d(getSimpleName(), "---------fillAutoFillValueToFields begin--------------------");

        if (JZCommonUtil.checkNotNull(fillValueMap)) {
            this.isModify = isModify;
            // The server lists changed sub forms in one top-level array; each entry is copied into
            // its own sub form's value map so the per-field step below can read it from valueMap.
            ArrayList arrayList = (ArrayList) fillValueMap.get("SubFormDataChanged");
            if (arrayList != null) {
                for (Object o : arrayList) {
                    LinkedTreeMap map = (LinkedTreeMap) o;
                    String subFormId = (String) map.get("SubFormId");
                    if (TextUtils.isEmpty(subFormId)) continue;
                    if (fillValueMap.get(subFormId) != null) {
                        ((LinkedTreeMap) fillValueMap.get(subFormId)).put("SubFormDataChanged", map);
                    }
                }
            }


            Observable.from(fillValueMap.entrySet())
                    //数据过滤，去多余的缓存数据
                    .filter(new Func1<Map.Entry<String, Object>, Boolean>() {
                        @Override
                        public Boolean call(Map.Entry<String, Object> entry) {
                            String fieldId = entry.getKey();
                            // Only keys shaped like a lowercase UUID that match a known field
                            // pass, so bookkeeping keys such as "SubFormDataChanged" are never
                            // treated as fields.
                            return RegexUtils.isMatch("[0-9a-z]{8}-[0-9a-z]{4}-[0-9a-z]{4}-[0-9a-z]{4}-[0-9a-z]{12}", fieldId)
                                    && (formDicWithFieldId.get(fieldId) != null
                                    || formDicWithFieldName.get(fieldId) != null);
                        }
                    })
                    //遍历取出每条数据内容
                    .flatMap(new Func1<Map.Entry<String, Object>, Observable<JZFormFieldCellModel>>() {
                        @Override
                        public Observable<JZFormFieldCellModel> call(Map.Entry<String, Object> entry) {
                            String key = entry.getKey();
                            LinkedTreeMap valueMap = (LinkedTreeMap) entry.getValue();
                            JZFormFieldCellModel fieldModel = formDicWithFieldId.get(key);
                            if (fieldModel == null) {
                                fieldModel = (JZFormFieldCellModel) formDicWithFieldName.get(key);
                            }
                            fieldModel.setFormInstanceId(formInstanceId);
                            // Without modify, field flags are reset before the value is set, as
                            // for a clean load.
                            if (!isModify) {
                                fieldModel.initBools();
                            }
                            fieldModel.checkAutoFillTitle();

                            // For attachment fields the value may arrive as a list of maps or as a
                            // JSON string. Type 7 takes its remote name from Original and type 11
                            // from FileUrl, and each model is tied to this template, instance and
                            // entity form before init.
                            if (fieldModel.getControlTypes() == 7 || fieldModel.getControlTypes() == 11) {
                                if (!isModify) {
                                    Object image = valueMap.get("Value");
                                    if (image instanceof List) {
                                        List imageArrays = (List) image;
                                        List attachs = new ArrayList();
                                        if (imageArrays != null) {
                                            for (Object imageDic : imageArrays) {
                                                Map map = (Map) imageDic;
                                                JZAttachmentsModel attachmentsModel = JZCommonUtil.convertMap2Object(JZCommonUtil.getGson(), map, JZAttachmentsModel.class);
                                                if (attachmentsModel != null) {
                                                    if (fieldModel.getControlTypes() == 7) {
                                                        attachmentsModel.setRemoteFileName(attachmentsModel.getOriginal());
                                                    } else {
                                                        attachmentsModel.setRemoteFileName(attachmentsModel.getFileUrl());
                                                    }

                                                    attachs.add(attachmentsModel);
                                                    attachmentsModel.setFormId(getFormTplId());
                                                    attachmentsModel.setInstanceId(getFormInstanceId());
                                                    attachmentsModel.setEntityFormId(fieldModel.getEntityFormId());
                                                    attachmentsModel.init();
                                                }
                                            }

                                            fieldModel.setValueByAutoFill(attachs, true);
                                        }
                                    } else if (image instanceof String) {

                                        List<JZAttachmentsModel> attachmentsModels = null;
                                        try {
                                            attachmentsModels = JZCommonUtil.getGson().fromJson(image.toString(), new TypeToken<List<JZAttachmentsModel>>() {
                                            }.getType());
                                        } catch (JsonSyntaxException e) {
                                            e.printStackTrace();
                                        }

                                        if (attachmentsModels != null) {
                                            for (JZAttachmentsModel attachmentsModel : attachmentsModels) {
                                                if (fieldModel.getControlTypes() == 7) {
                                                    attachmentsModel.setRemoteFileName(attachmentsModel.getOriginal());
                                                } else {
                                                    attachmentsModel.setRemoteFileName(attachmentsModel.getFileUrl());
                                                }
                                                attachmentsModel.setFormId(getFormTplId());
                                                attachmentsModel.setInstanceId(getFormInstanceId());
                                                attachmentsModel.setEntityFormId(fieldModel.getEntityFormId());
                                                attachmentsModel.init();
                                            }

                                            fieldModel.setValueByAutoFill(attachmentsModels, true);
                                        }
                                    }
                                } else {//处理复制
                                    Object image = valueMap.get("Value");
                                    if (image instanceof List) {
                                        List imageArrays = (List) image;
                                        List attachs = new ArrayList();
                                        if (imageArrays != null) {
                                            for (Object imageDic : imageArrays) {
                                                Map map = (Map) imageDic;
                                                JZAttachmentsModel attachmentsModel = JZCommonUtil.convertMap2Object(JZCommonUtil.getGson(), map, JZAttachmentsModel.class);
                                                if (attachmentsModel != null) {
                                                    attachmentsModel.setRemoteFileName(attachmentsModel.getOriginal());
                                                    attachmentsModel.setCopy(true);
                                                    attachs.add(attachmentsModel);
                                                }
                                            }
                                            fieldModel.setHaveSetValue(false);
                                            fieldModel.setValueByAutoFill(attachs, true);
                                            fieldModel.setModify(isModify);
                                        }
                                    } else if (image instanceof String) {

                                        List<JZAttachmentsModel> attachmentsModels = null;
                                        try {
                                            attachmentsModels = JZCommonUtil.getGson().fromJson(image.toString(), new TypeToken<List<JZAttachmentsModel>>() {
                                            }.getType());
                                        } catch (JsonSyntaxException e) {
                                            e.printStackTrace();
                                        }

                                        if (attachmentsModels != null) {
                                            for (JZAttachmentsModel attachmentsModel : attachmentsModels) {
                                                attachmentsModel.setRemoteFileName(attachmentsModel.getOriginal());
                                                attachmentsModel.setCopy(true);
                                            }
                                        } else {
                                            // An unparsable string counts as an empty attachment
                                            // list, so the field is still cleared and marked.
                                            attachmentsModels = new ArrayList<>();
                                        }

                                        fieldModel.setHaveSetValue(false);
                                        fieldModel.setValueByAutoFill(attachmentsModels, true);
                                        fieldModel.setModify(isModify);
                                    }
                                }
                            } else if (fieldModel.getControlTypes() != 10) {

                                // Other non-subform fields are marked modified only when the value
                                // actually changed. For most types, old 5 and new "5" both print
                                // as "5" and are not marked; for types 12 and 8 an old null counts
                                // as "" and is compared with the new value's toString().
                                fieldModel.setHaveSetValue(false);

                                Object oriValue = fieldModel.getValue();

                                fieldModel.setValueByAutoFill(valueMap.get("Value"), true);

                                if (fieldModel.getControlTypes() == 12 || fieldModel.getControlTypes() == 8) {
                                    if (!(oriValue == null ? "" : oriValue).equals(fieldModel.getValue() != null ? fieldModel.getValue().toString() : ""))
                                    {
                                        fieldModel.setModify(true);
                                    }
                                } else {
                                    if (!(""+oriValue).equals(""+ fieldModel.getValue()))
                                    {
                                        fieldModel.setModify(true);
                                    }
                                }
                            } else {
                                // For sub forms the changed-rows info decides marking: with
                                // AllRows true every row field is marked modified, otherwise only
                                // columns listed in ColumnsChanged are marked and all others are
                                // cleared.
                                if (valueMap.get("Value") instanceof List) {
                                    List valueArrays = (List) valueMap.get("Value");
                                    LinkedTreeMap subFormMap = (LinkedTreeMap) valueMap.get("SubFormDataChanged");
                                    ArrayList subWFFormFieldIds = new ArrayList();
                                    boolean refreshAll = false;
                                    if (subFormMap != null) {
                                        if (subFormMap.get("AllRows") instanceof Boolean) {
                                            refreshAll = (boolean) subFormMap.get("AllRows");
                                        }
                                        if (subFormMap.get("ColumnsChanged") != null) {
                                            if (subFormMap.get("ColumnsChanged") instanceof List) {
                                                List list = (List) subFormMap.get("ColumnsChanged");
                                                subWFFormFieldIds.addAll(list);
                                            }
                                        }
                                    }
                                    final boolean finalRefreshAll = refreshAll;
                                    return fieldModel.setListValueByAutoFill(valueArrays, true, null, subFormMap)
                                            .subscribeOn(Schedulers.computation())
                                            .doOnNext(new Action1() {
                                                @Override
                                                public void call(Object o) {
                                                    if (o != null) {
                                                        if (o instanceof ArrayList) {
                                                            ArrayList<JZSubFormCellModel> list = (ArrayList<JZSubFormCellModel>) o;
                                                            for (JZSubFormCellModel subFormCellModel : list) {
                                                                ArrayList<JZFormFieldCellModel> lineArray = subFormCellModel.getFieldsArray();
                                                                ArrayList<JZFormFieldCellModel> fieldArray = new ArrayList<JZFormFieldCellModel>();
                                                                if (lineArray != null) {
                                                                    fieldArray.addAll(lineArray);
                                                                }
                                                                for (JZFormFieldCellModel fieldCellModel1 : fieldArray) { //标记被改动的列
                                                                    if (finalRefreshAll) {
                                                                        fieldCellModel1.setModify(true);
                                                                    } else if (subWFFormFieldIds.contains(fieldCellModel1.getId())) {
                                                                        fieldCellModel1.setModify(true);
                                                                    } else {
                                                                        fieldCellModel1.setModify(false);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                    JZLogUtils.i(getSimpleName(), "setListValueByAutoFill completed");
                                                }
                                            });
                                }
                            }
                            // Fields handled synchronously emit themselves at once; only sub-form
                            // rebuilding returns its own Observable, which toList waits for.
                            return Observable.just(fieldModel);
                        }
                    })
                    .toList()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<JZFormFieldCellModel>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            JZLogUtils.e(getSimpleName(), (Exception) e);
                            EventBus.getDefault().post(new JZNotification("loadFormDataCompleted", null, getMessageUUID()));
                            if (block != null) {
                                block.doneBlock(false, null);
                            }
                            EventBus.getDefault().post(new JZNotification("JZGetAutoFillDataProgress", 100, getMessageUUID()));
                        }

                        @Override
                        public void onNext(List<JZFormFieldCellModel> jzFormFieldCellModels) {
                            JZLogUtils.d(getSimpleName(), "---------fillAutoFillValueToFields end----------");
                            // Success order: appearance is re-evaluated on the final values,
                            // loading completion is posted, the block runs, and progress is set to
                            // 100.
                            checkApperance();
                            EventBus.getDefault().post(new JZNotification("loadFormDataCompleted", null, getMessageUUID()));
                            if (block != null) {
                                block.doneBlock(true, null);
                            }
                            EventBus.getDefault().post(new JZNotification("JZGetAutoFillDataProgress", 100, getMessageUUID()));
                        }
                    });

        } else {
            // Same local path as a new instance without remote auto-fill; the block and completion
            // event fire synchronously here.
            checkDefaultAutoFill();
            checkFormAuthorization();
            checkApperance();
            if (block != null) {
                block.doneBlock(true, null);
            }
            EventBus.getDefault().post(new JZNotification("loadFormDataCompleted", null, getMessageUUID()));
            EventBus.getDefault().post(new JZNotification("JZGetAutoFillDataProgress", 100, getMessageUUID()));

        }
    }

    /**
     * 是否为合法的即可处理字段
     *
     */
    private boolean isLegalFieldModel(JZFormFieldCellModel fieldModel) {
        // Whitelist of control types the processor knows how to fill and save; any type not
        // listed, such as 5, 16, 17 or above 18, is dropped during packaging.
        if (fieldModel == null) {
            return false;
        }

        switch (fieldModel.getControlTypes()) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 6:
            case 7: //多图片
            case 8:
            case 9:
            case 10: //子表
            case 11: //多附件
            case 12:
            case 13:
            case 14:
            case 15:
            case 18:
                return true;
        }
        return false;
    }

    /**
     * 打包字段Hash数据
     *
     */
    private void packageFormFieldHash(HashMap<String, Object> appearanceController, HashMap<String, Object> dataSourceController,
                                      HashMap<String, Object> valueController, JZFormFieldCellModel fieldModel) {
        // Builds reverse indexes from controller names to the fields they control. An appearance
        // value "a;b" adds {Id: this field} to the lists under "a" and "b", creating a list on
        // first use.
        String appearance = fieldModel.getPassiveAppearanceController(); //当前字段的外观控制
        if (!TextUtils.isEmpty(appearance)) {
            String[] appearanceControllers = appearance.split(";");
            for (String appearanceC : appearanceControllers) {
                if (appearanceController.containsKey(appearanceC)) {
                    ArrayList pController = (ArrayList) appearanceController.get(appearanceC);
                    LinkedHashMap temp = new LinkedHashMap();
                    temp.put("Id", fieldModel.getId());
                    pController.add(temp);
                } else {
                    ArrayList pController = new ArrayList();
                    LinkedHashMap temp = new LinkedHashMap();
                    temp.put("Id", fieldModel.getId());
                    pController.add(temp);
                    appearanceController.put(appearanceC, pController);
                }
            }
        }

        // Data-source controllers are indexed the same way as appearance controllers, in the
        // dataSourceController map.
        String dataSource = fieldModel.getPassiveDataSourceController();
        if (!TextUtils.isEmpty(dataSource)) {
            String[] dataSourceControllers = dataSource.split(";");
            for (String dataSourceC : dataSourceControllers) {
                if (dataSourceController.containsKey(dataSourceC)) {
                    ArrayList pController = (ArrayList) dataSourceController.get(dataSourceC);
                    LinkedHashMap temp = new LinkedHashMap();
                    temp.put("Id", fieldModel.getId());
                    pController.add(temp);
                } else {
                    ArrayList pController = new ArrayList();
                    LinkedHashMap temp = new LinkedHashMap();
                    temp.put("Id", fieldModel.getId());
                    pController.add(temp);
                    dataSourceController.put(dataSourceC, pController);
                }
            }
        }

        String autoFillValues = fieldModel.getPassiveValueController();
        int type = fieldModel.getPassiveValueType();
        if (JZCommonUtil.checkNotNull(type)) {
            // For passive value types 1, 14 and 24 the entry also carries mode and rule, and the
            // same entry object is added under every controller name from the passive value
            // controller.
            if (type == 1 || type == 14 || type == 24) {
                LinkedHashMap temp = new LinkedHashMap();
                temp.put("Id", fieldModel.getId());
                temp.put("mode", type);
                temp.put("rule", fieldModel.getPassiveValueRule());

                if (JZCommonUtil.checkNotNull(autoFillValues)) {
                    String[] autoFillControllers = autoFillValues.split(";");
                    for (String vController : autoFillControllers) {
                        if (valueController.containsKey(vController)) {
                            ((ArrayList) valueController.get(vController)).add(temp);
                        } else {
                            ArrayList pController = new ArrayList();
                            pController.add(temp);
                            valueController.put(vController, pController);
                        }
                    }
                }
            } else if (type == 2) {//计算
                LinkedHashMap temp = new LinkedHashMap();
                temp.put("Id", fieldModel.getId());
                temp.put("mode", type);
                temp.put("rule", fieldModel.getFormulation());

                String rule = fieldModel.getFormulation();
                if (JZCommonUtil.checkNotNull(rule)) {
                    rule = JZCommonUtil.decodeFieldValueWithValue(rule);
                    Matcher m = Pattern.compile("\\[[^\\[\\]\\{\\}]+\\]|\\{[^\\[\\]\\{\\}]+\\}|\\{[^\\[\\]\\{\\}]+#(.*?)#\\}")
                            .matcher(rule);
                    HashMap<String, String> interactionCharDic = new HashMap<>();
                    while (m.find()) {
                        String keyItem = m.group();
                        interactionCharDic.put(keyItem, keyItem);
                    }

                    for (String fieldName : interactionCharDic.keySet()) {
                        templateModel.getControlNameHash();
                    }
                }
            } else if (type == 13) {
                LinkedHashMap temp = new LinkedHashMap();
                temp.put("Id", fieldModel.getId());
                temp.put("mode", type);
                temp.put("rule", fieldModel.getFormulation());
            }
        }
    }

    /**
     * 依据权限模板对字段单个赋值（字段默认结构体中有的赋值，没有的填null，这里只能对已有的字段赋值）
     *
     */
    private void fillValueToFieldsWithDataV3(final LinkedTreeMap<String, Object> data, boolean isModify, final String paramStatus, final boolean isCopywithSth, final FormDataProcessDoneBlock block) {
        // Fills field models from an instance answer. IsValid decides whether per-field U and R
        // rights from the answer override the field's own, RoleAction becomes the instance
        // permission, and each UUID-keyed entry sets one field's value. Sub-form rows are rebuilt
        // asynchronously before the main-thread callback.
        JZLogUtils.d(getSimpleName(), "---------填充数据开始--------------------");

        if (JZCommonUtil.checkNotNull(data)) {
            this.isModify = isModify;
        }

        // A missing IsValid counts as false, so field rights stay as the template set them.
        Boolean isValid = (Boolean) data.get("IsValid"); //表单实例权限是否生效
        if (isValid == null) {
            isValid = false;
        }
        // The instance permission is replaced before the fields are filled.
        LinkedTreeMap roleActionMap = (LinkedTreeMap) data.get("RoleAction");
        RoleAction roleAction = JZCommonUtil.convertMap2Object(new Gson(), roleActionMap, RoleAction.class);
        setObjRoleActionModel(new JZRoleActionModel(roleAction));

        final boolean finalIsValid = isValid;
        Observable.from(data.entrySet())
                .filter(new Func1<Map.Entry<String, Object>, Boolean>() {
                    @Override
                    public Boolean call(Map.Entry<String, Object> entry) {
                        // Only UUID-shaped keys reach field handling; known keys such as IsValid
                        // and RoleAction are filtered out.
                        String regex = "[0-9a-z]{8}-[0-9a-z]{4}-[0-9a-z]{4}-[0-9a-z]{4}-[0-9a-z]{12}";
                        return RegexUtils.isMatch(regex, entry.getKey());
                    }
                })
                .flatMap(new Func1<Map.Entry<String, Object>, Observable<?>>() {
                    @Override
                    public Observable<?> call(Map.Entry<String, Object> entry) {

                            String key = entry.getKey();
                            LinkedTreeMap value = (LinkedTreeMap) entry.getValue();

                            JZFormFieldCellModel fieldModel = formDicWithFieldId.get(key);
                            if (fieldModel == null) {
                                fieldModel = (JZFormFieldCellModel) formDicWithFieldName.get(key);
                            }

                            // Keys with no packaged field, such as hidden or skipped fields, emit
                            // an empty placeholder so toList still finishes.
                            if (fieldModel == null) {
                                return Observable.just("");
                            }

                            JZLogUtils.i(getClass().getSimpleName(), "fillValueToFieldsWithDataV3: " + fieldModel.getCaption());

                            fieldModel.setFormInstanceId(formInstanceId);

                            if (!isModify) {
                                fieldModel.initBools();
                            }

                            //是否由必填修改为不必填
                            Boolean requiredBool = (Boolean) value.get("Required");//是否必须填写
                            if (requiredBool != null && requiredBool) {
                                fieldModel.setNullable(false);
                            }

                            //设置字段权限与表单权限的交集
                            if (finalIsValid) {//是否有表单实例权限
                                fieldModel.setMyU((Boolean) value.get("U"));
                                fieldModel.setMyR((Boolean) value.get("R"));
                            }


                            if ((fieldModel.getControlTypes() == 7) || fieldModel.getControlTypes() == 11) {
                                // Without modify, attachment maps become models named from
                                // Original (type 7) or FileUrl (type 11) and tied to this template
                                // and instance. A null value list leaves the field's old value
                                // untouched.
                                if (!isModify) {//不修改已有数据，修改未修改过的数据
                                    List imageArrays = (List) value.get("Value");

                                    List attachs = new ArrayList();
                                    if (imageArrays != null) {
                                        for (Object imageDic : imageArrays) {
                                            Map map = (Map) imageDic;
                                            JZAttachmentsModel attachmentsModel = JZCommonUtil.convertMap2Object(JZCommonUtil.getGson(), map, JZAttachmentsModel.class);
                                            if (attachmentsModel != null) {
                                                if (fieldModel.getControlTypes() == 7) {
                                                    attachmentsModel.setRemoteFileName(attachmentsModel.getOriginal());
                                                } else {
                                                    attachmentsModel.setRemoteFileName(attachmentsModel.getFileUrl());
                                                }

                                                attachs.add(attachmentsModel);
                                                attachmentsModel.setFormId(getFormTplId());
                                                attachmentsModel.setInstanceId(getFormInstanceId());
                                                attachmentsModel.setEntityFormId(fieldModel.getEntityFormId());
                                                attachmentsModel.init();
                                            }
                                        }
                                        fieldModel.setValue(attachs);
                                    }

                                } else {//处理复制

                                    // When copying, only list values are taken; attachments are
                                    // flagged as copies and the field's modify state follows
                                    // isModify so a save uploads them as new.
                                    Object valueObject = value.get("Value");
                                    if (valueObject instanceof List) {
                                        List imageArrays = (List) value.get("Value");

                                        List attachs = new ArrayList();
                                        if (imageArrays != null) {
                                            for (Object imageDic : imageArrays) {
                                                Map map = (Map) imageDic;
                                                JZAttachmentsModel attachmentsModel = JZCommonUtil.convertMap2Object(JZCommonUtil.getGson(), map, JZAttachmentsModel.class);
                                                if (attachmentsModel != null) {
                                                    attachmentsModel.setRemoteFileName(attachmentsModel.getOriginal());
                                                    attachmentsModel.setCopy(true);
                                                    attachs.add(attachmentsModel);
                                                }
                                            }

                                            fieldModel.setHaveSetValue(false);
                                            fieldModel.setValue(attachs);
                                            fieldModel.setModify(isModify);
                                        }
                                    }


                                }

                            } else if (fieldModel.getControlTypes() != 10) {
                                //处理单选控件及其他

                                fieldModel.setHaveSetValue(false);
                                // When copying from another instance, fields with passive value
                                // type 3 are blanked instead of taking the source value.
                                if (isCopywithSth && fieldModel.getPassiveValueType() == 3) {
                                    fieldModel.setValue("");
                                } else {
                                    fieldModel.setValue(value.get("Value"));
                                }
                                // Only fields that received a non-null value take the modify flag,
                                // so empty source fields are not sent on save.
                                if (JZCommonUtil.checkNotNull(value.get("Value"))) {
                                    fieldModel.setModify(isModify);
                                }


                            } else if (fieldModel.getControlTypes() == 10) {
                                //处理子表
                                if (fieldModel.getControlTypes() == 10) {
                                    // Missing create or delete rights on a sub form default to
                                    // allowed.
                                    Boolean cBool = (Boolean) value.get("C");//是否有创建权限
                                    Boolean dBool = (Boolean) value.get("D");//是否有删除权限
                                    if (cBool != null) {
                                        fieldModel.setMyC(cBool);
                                    } else {
                                        fieldModel.setMyC(true);
                                    }

                                    if (dBool != null) {
                                        fieldModel.setMyD(dBool);
                                    } else {
                                        fieldModel.setMyD(true);
                                    }

                                    //设置字段权限与表单权限的交集
                                    if (finalIsValid) {//是否有表单实例权限
                                        fieldModel.setMyU((Boolean) value.get("U"));
                                        fieldModel.setMyR((Boolean) value.get("R"));
                                    }

                                    //设置子表权限
                                    Object valueObject = value.get("Value");
                                    if (valueObject instanceof List) {//处理有子表数据的权限
                                        List valueArrays = (List) valueObject;
                                        Map subFieldsRoleAction = (Map) value.get("SubFieldsRoleAction");
                                        // Rows are rebuilt on the computation scheduler with the
                                        // per-row field permissions from SubFieldsRoleAction; the
                                        // empty doOnNext leaves the emitted rows unchanged.
                                        return fieldModel.setListValueV3(valueArrays, false, subFieldsRoleAction)
                                                .subscribeOn(Schedulers.computation())
                                                .doOnNext(new Action1() {
                                                    @Override
                                                    public void call(Object o) {

                                                    }
                                                });
                                    } else {
                                        //对应子表没有数据情况
                                        return Observable.just("");
                                    }

                                }
                            }

                            return Observable.just("");


                    }
                }).toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        JZLogUtils.e(getSimpleName(), (Exception) e);
                        EventBus.getDefault().post(new JZNotification("loadFormDataCompleted", null, getMessageUUID()));
                        if (block != null) {
                            block.doneBlock(false, null);
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        JZLogUtils.d(getSimpleName(), "---------all field model create completed----------");
                        checkApperance();
                        EventBus.getDefault().post(new JZNotification("loadFormDataCompleted", null, getMessageUUID()));
                        if (block != null) {
                            block.doneBlock(true, null);
                        }
                    }
                });
    }

    /**
     * 重置检查填值逻辑
     */
    public void checkDefaultAutoFill() {
        // All fields are cleared in one full pass before any default is applied, so no field keeps
        // a value, flag or instance id from a previously loaded instance when defaults are filled.
        JZLogUtils.d(getSimpleName(), "---------检查自动填写--------------------");

        //清空已填值
        for (JZFormDataGroupModel dataGroupModel : packagedFields) {
            List fieldArray = dataGroupModel.getFieldsArray();
            for (Object o : fieldArray) {
                JZFormFieldCellModel filedModel = (JZFormFieldCellModel) o;
                filedModel.initBools();
                filedModel.setValue(null);
                filedModel.setFormInstanceId(null);
            }
        }

        //填充再填值
        for (JZFormDataGroupModel dataGroupModel : packagedFields) {
            List fieldArray = dataGroupModel.getFieldsArray();
            for (Object o : fieldArray) {
                JZFormFieldCellModel fieldCellModel = (JZFormFieldCellModel) o;
                fieldCellModel.autoFillDefaultValue();
            }
        }

        // The processor itself is the event payload, so listeners can read the reset fields.
        EventBus.getDefault().post(new JZNotification("JZFormDataProcessorCheckDefautAutoFill", this, getMessageUUID()));
    }

    /**
     * 切换权限表单时,重新切换外观
     */
    private void checkApperance() {
        // Every packaged field re-evaluates its own appearance rules; fillAppearanceValueToField
        // handles appearance results that arrive later from the server.
        JZLogUtils.d(getSimpleName(), "---------检查动态外观--------------------");

        for (JZFormDataGroupModel dataGroupModel : packagedFields) {
            List fieldArray = dataGroupModel.getFieldsArray();

            for (Object o : fieldArray) {
                JZFormFieldCellModel filedModel = (JZFormFieldCellModel) o;
                filedModel.checkAppearance();
            }
        }
    }

    /**
     * 获取修改数据
     *
     * @param status
     * @return
     */
    public HashMap<String, Object> getModifiedDataForStatus(String status) {
        // Collects what a save sends: field id to value for modified fields plus Title. With a
        // submit status, required and error checks run first, and the first failure shows a toast
        // and returns null.
        HashMap<String, Object> updatedDic = new HashMap<>();
        for (JZFormDataGroupModel dataGroupModel : packagedFields) {
            List fieldArray = dataGroupModel.getFieldsArray();
            for (Object o : fieldArray) {
                JZFormFieldCellModel fieldModel = (JZFormFieldCellModel) o;
                // Boolean.valueOf treats only "true", in any case, as submit; "1" or null means a
                // plain save without checks.
                if (Boolean.valueOf(status)) {//保存并提交时检查必填字段
                    // The required check skips Title, type-6 fields, fields with passive value
                    // type 3 and fields the user cannot read (isMyR false).
                    if (!fieldModel.getFieldName().equals("Title") && fieldModel.getControlTypes() != 6) {
                        if (JZCommonUtil.checkNotNull(fieldModel.getPassiveValueType())) {
                            if (fieldModel.getPassiveValueType() != 3) {
                                if (JZCommonUtil.checkNotNull(fieldModel.isNullable())) {
                                    if (!fieldModel.isNullable()) {
                                        if (fieldModel.isMyR()) {
                                            if (!JZCommonUtil.checkNotNull(fieldModel.getValue())) {
                                                ToastControl.showToast(BaseApplication.getContextObject(), BaseApplication.getContextObject().getString(R.string.alertNoNullableField, fieldModel.getInternationalCaption()));
                                                return null;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    if (fieldModel.isErrorValue()) {
                        ToastControl.showToast(BaseApplication.getContextObject(),BaseApplication.getContextObject()
                                .getString(R.string.alertNotLegalField, fieldModel.getInternationalCaption(), fieldModel.getAlertString()));
                        return null;
                    }

                    // Every sub-form row must pass its own required check; a row that fails
                    // returns null.
                    if (fieldModel.getControlTypes() == 10) {
                        // 检测子表字段
                        List<JZSubFormCellModel> dataSource = (List<JZSubFormCellModel>) fieldModel.getRealDataSource();
                        if (dataSource != null && dataSource.size() > 0) {
                            for (JZSubFormCellModel subFormCellModel : dataSource) {
                                if (!subFormCellModel.checkNoNullableField()) {
                                    return null;
                                }
                            }
                        }
                    }
                }

                // Type-6 fields are never sent, whether saving or submitting.
                if (fieldModel.getControlTypes() == 6) {//过滤不可用字段
                    continue;
                }

                if (fieldModel.isModify() || fieldModel.getFieldName().equals("Title")) {

                    // Title is sent even when unmodified, unless it is disabled.
                    if (fieldModel.getFieldName().equals("Title")) {
                        if (fieldModel.isEnable() == false) {
                            continue;
                        }
                    }

                    if (fieldModel.getControlTypes() == 7 || fieldModel.getControlTypes() == 11) {
                        List idlist = new ArrayList();
                        List attachs = (List) fieldModel.getValue();
                        if (attachs != null) {
                            for (JZAttachmentsModel attachment : (List<JZAttachmentsModel>) attachs) {
                                String id = attachment.getId();
                                // Saved attachments are referenced by id; an empty id, or one
                                // equal to the constant checked here, sends the remote file name
                                // instead, and the list is sent as a JSON array string.
                                if (TextUtils.isEmpty(id) || "00000000-0000-0000-0000-000000000001".equals(id)) {
                                    id = attachment.getRemoteFileName();
                                }
                                idlist.add(id);
                            }
                            updatedDic.put(fieldModel.getId(), JZCommonUtil.getGson().toJson(idlist));
                        }
                    } else if (fieldModel.getControlTypes() == 10) {
                        // Only modified rows are sent, but a sub-form field that is marked
                        // modified sends at least an empty array.
                        ArrayList arrays = new ArrayList<>();
                        if (fieldModel.getRealDataSource() != null) {
                            for (Object o1 : (ArrayList) fieldModel.getRealDataSource()) {
                                JZSubFormCellModel subFormCellModel = (JZSubFormCellModel) o1;
                                if (subFormCellModel.isModify()) {
                                    arrays.add(subFormCellModel.getDataDic());
                                }
                            }
                        }

                        updatedDic.put(fieldModel.getId(), arrays);
                    } else {
                        // Values that fail checkNotNull are sent as "" so the server clears them.
                        if (JZCommonUtil.checkNotNull(fieldModel.getValue())) {
                            updatedDic.put(fieldModel.getId(), fieldModel.getValue());
                        } else {
                            updatedDic.put(fieldModel.getId(), "");
                        }
                    }
                }

            }
        }
        return updatedDic;
    }

    /**
     * 获取字段数据
     * 1: 确定数据内容
     * 2: 转成字典格式，并转成json字符串
     *
     */
    public String getFieldDataJson(Set<String> sub) {
        // Unlike getModifiedDataForStatus, this serializes the whole current form for server
        // rules, skipping attachments. Sub-form rows whose id is in sub get "Selected": true; for
        // rows {r1, r2} and sub {r2}, only r2 carries the flag. A null or empty sub marks nothing.
        Map<String, Object> dataDic = new HashMap<>();
        for (JZFormDataGroupModel dataGroupModel : packagedFields) {
            List fieldArray = dataGroupModel.getFieldsArray();
            for (Object o : fieldArray) {
                JZFormFieldCellModel fieldModel = (JZFormFieldCellModel) o;
                if (fieldModel.getControlTypes() == 7 || fieldModel.getControlTypes() == 11) {
                    continue;
                }
                //子表没有数据时传空数组
                if (fieldModel.getControlTypes() == 10) {
                    ArrayList arrays = new ArrayList<>();
                    if (fieldModel.getRealDataSource() != null) {
                        for (Object o1 : (ArrayList) fieldModel.getRealDataSource()) {
                            JZSubFormCellModel subFormCellModel = (JZSubFormCellModel) o1;
                            HashMap<String, Object> currentMap = subFormCellModel.getCurrentDataMap();
                            if (sub != null && sub.contains(subFormCellModel.getId())) { //处理当前选中操作行
                                currentMap.put("Selected", true);
                            }
                            arrays.add(currentMap);
                        }
                    }
                    dataDic.put(fieldModel.getId(), arrays);

                } else {
                    if (JZCommonUtil.checkNotNull(fieldModel.getValue())) {
                        dataDic.put(fieldModel.getId(), fieldModel.getValue());
                    } else {
                        dataDic.put(fieldModel.getId(), "");
                    }
                }
            }
        }

        return JZCommonUtil.getGson().toJson(dataDic);
    }

    /**
     * Every sub-form field gets an entry, but only rows whose id equals subFormId are included, so
     * other sub forms are sent as empty arrays.
     */
    public String getSubFormFieldData(String subFormId) {
        Map<String, Object> dataDic = new HashMap<>();
        for (JZFormDataGroupModel dataGroupModel : packagedFields) {
            List fieldArray = dataGroupModel.getFieldsArray();
            for (Object o : fieldArray) {
                JZFormFieldCellModel fieldModel = (JZFormFieldCellModel) o;
                //只取指定子表行的数据
                if (fieldModel.getControlTypes() == 10) {
                    ArrayList arrays = new ArrayList<>();
                    if (fieldModel.getRealDataSource() != null) {
                        for (Object o1 : (ArrayList) fieldModel.getRealDataSource()) {
                            JZSubFormCellModel subFormCellModel = (JZSubFormCellModel) o1;
                            if (subFormId.equals(subFormCellModel.getId())) {
                                HashMap<String, Object> dataMap = subFormCellModel.getCurrentDataMap();
                                arrays.add(dataMap);
                            }
                        }
                    }

                    dataDic.put(fieldModel.getId(), arrays);
                }
            }
        }
        return JZCommonUtil.getGson().toJson(dataDic);
    }

    /**
     * 调用时机必须在获取表单模板之后
     */
    public void checkFormAuthorization() {
        // Workflow-supplied field permissions are applied synchronously, including making fields
        // required. Otherwise the template authorization is requested, and on success the fields
        // are updated, appearance re-run and a table reload posted. Request failures are only
        // logged, so fields keep their current rights.
        if (mainFormFieldRoleActions.size() > 0) {

            for (JZWFNode.FieldRoleAction action : mainFormFieldRoleActions) {
                JZFormFieldCellModel fieldModel = this.formDicWithFieldId.get(action.getFieldId());
                if (fieldModel != null) {
                    fieldModel.setMyU(action.isU());
                    fieldModel.setMyR(action.isR());
                    if (action.getC() != null) {
                        fieldModel.setMyC(action.getC());
                    }
                    if (action.getD() != null) {
                        fieldModel.setMyD(action.getD());
                    }

                    if (action.getRequired() != null && action.getRequired()) {
                        fieldModel.setNullable(false);
                    }
                }
            }
        } else {
            RequestParams params = new RequestParams();
            params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_GetFormAuthorization);
            params.put(JZNetContacts.KEY_TplIdOrName, formTplId);
            JZLogUtils.d(getSimpleName(), "action: " + JZNetContacts.ACTION_GetFormAuthorization);
            JZLogUtils.d(getSimpleName(), "formTplId: " + formTplId);
            Type type = new TypeToken<JZNetDataModel<AuthorizationModel>>() {
            }.getType();
            JZInternetConnecter.requestWithBaseUrl(JZNetContacts.getBaseUrl(), params, type, new DisposeDataHandle(
                    new DisposeDataListener() {
                        @Override
                        public void successBlock(Object responseData, String successMessage) {
                            JZNetDataModel<AuthorizationModel> netDataModel = (JZNetDataModel<AuthorizationModel>) responseData;

                            AuthorizationModel object = netDataModel.getData();
                            if (object == null) {
                                return;
                            }
                            List<AuthorizationModel.InnerModel> objectArray = object.getFields();
                            if (objectArray == null) {
                                return;
                            }
                            for (AuthorizationModel.InnerModel innerModel : objectArray) {
                                JZFormFieldCellModel fieldModel = formDicWithFieldId.get(innerModel.getFieldId());
                                if (fieldModel == null) {
                                    continue;
                                }

                                fieldModel.setMyU(innerModel.isU());
                                fieldModel.setMyR(innerModel.isR());
                                if (innerModel.getC() != null) {
                                    fieldModel.setMyC(innerModel.getC());
                                }
                                if (innerModel.getD() != null) {
                                    fieldModel.setMyD(innerModel.getD());
                                }
                            }
                            checkApperance();

                            EventBus.getDefault().post(new JZNotification("ReloadTableview", null, messageUUID));
                        }

                        @Override
                        public void requestErrorBlock(Exception exception) {
                            JZLogUtils.e(getSimpleName(), exception);
                        }

                        @Override
                        public void networkErrorBlock(Exception exception) {
                            JZLogUtils.e(getSimpleName(), exception);
                        }
                    }
            ));
        }
    }

    /**
     * Reports success only when the server returns authorization data; failures and empty data
     * both give false and null, and the caller fills the fields either way.
     */
    private void checkFormAuthorizationForWF(final CheckFormAuthorizationResult callback) {
        RequestParams params = new RequestParams();
        params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_GetFormAuthorization);
        params.put(JZNetContacts.KEY_TplIdOrName, formTplId);
        JZLogUtils.d(getSimpleName(), "action: " + JZNetContacts.ACTION_GetFormAuthorization);
        JZLogUtils.d(getSimpleName(), "formTplId: " + formTplId);
        Type type = new TypeToken<JZNetDataModel<AuthorizationModel>>() {
        }.getType();
        JZInternetConnecter.requestWithBaseUrl(JZNetContacts.getBaseUrl(), params, type, new DisposeDataHandle(
                new DisposeDataListener() {
                    @Override
                    public void successBlock(Object responseData, String successMessage) {
                        JZNetDataModel<AuthorizationModel> netDataModel = (JZNetDataModel<AuthorizationModel>) responseData;

                        AuthorizationModel object = netDataModel.getData();
                        if (callback != null) {
                            callback.onResult(object != null, object);
                        }
                    }

                    @Override
                    public void requestErrorBlock(Exception exception) {
                        JZLogUtils.e(getSimpleName(), exception);
                        if (callback != null) {
                            callback.onResult(false, null);
                        }
                    }

                    @Override
                    public void networkErrorBlock(Exception exception) {
                        JZLogUtils.e(getSimpleName(), exception);
                        if (callback != null) {
                            callback.onResult(false, null);
                        }
                    }
                }
        ));
    }

    /**
     * 根据外观规则结果更新字段外观
     *
     * @param subFormId
     * @param fieldId
     * @param shouldShow
     */
    private void fillAppearanceValueToField(String subFormId, String fieldId, boolean shouldShow) {
        // Sub-form field models are looked up by the sub-form id and field id joined as one
        // string; unknown targets are logged and skipped. The appearance mode is read as a double
        // and truncated, so "2.0" counts as 2. Modes 1 and 2 change the field, mode 3 posts a
        // group event.
        JZFormFieldCellModel model;
        if (subFormId == null) {
            model = formDicWithFieldId.get(fieldId);
        } else {
            model = formDicWithFieldId.get(subFormId + fieldId);
        }
        if (model == null) {
            JZLogUtils.e(TAG, "cannot find target FormFieldCellModel, ignore");
            return;
        }

        int appearanceMode = (int) Double.valueOf(model.getPassiveAppearanceMode()).doubleValue();
        switch (appearanceMode) { //外观类型：1 是否可编辑；2 是否隐藏；3 分组是否显示
            case 2: {//是否隐藏
                model.setHidden(!shouldShow);
            }
            break;
            case 1: {//是否可编辑
                model.setEnable(shouldShow);
            }
            break;
            case 3: {//分组是否显示
                Map data = new HashMap();
                data.put("GroupName", model.getGroupName());
                data.put("isHidden", !shouldShow);

                // onMessageEvent forwards this event to every group, which applies the hiding.
                EventBus.getDefault().post(new JZNotification("HideFieldGroup", data, getMessageUUID()));
            }
            break;
            default:
                break;
        }
    }

    public String getFormInstanceId() {
        return formInstanceId;
    }

    public void setFormInstanceId(String formInstanceId) {
        this.formInstanceId = formInstanceId;
    }

    public String getFormTplId() {
        return formTplId;
    }

    public void setFormTplId(String formTplId) {
        this.formTplId = formTplId;
    }

    /**
     * Keeps its own list: the argument's entries are copied in, and null leaves the default keys
     * empty.
     */
    public void setDefaultQueryKey(List<Map> defaultQueryKey) {
        if (this.defaultQueryKey == null) {
            this.defaultQueryKey = new ArrayList<>();
        } else {
            this.defaultQueryKey.clear();
        }
        if (defaultQueryKey != null) {
            this.defaultQueryKey.addAll(defaultQueryKey);
        }
    }

    public JZRoleActionModel getObjRoleActionModel() {
        return objRoleActionModel;
    }

    public void setObjRoleActionModel(JZRoleActionModel objRoleActionModel) {
        this.objRoleActionModel = objRoleActionModel;
    }

    public HashMap<String, String> getConditionFieldsDic() {
        return conditionFieldsDic;
    }

    public void setConditionFieldsDic(HashMap<String, String> conditionFieldsDic) {
        this.conditionFieldsDic = conditionFieldsDic;
    }

    public boolean isModify() {
        return isModify;
    }

    public void setModify(boolean modify) {
        isModify = modify;
    }

    public JZRoleActionModel getTplRoleActionModel() {
        return tplRoleActionModel;
    }

    public void setTplRoleActionModel(JZRoleActionModel tplRoleActionModel) {
        this.tplRoleActionModel = tplRoleActionModel;
    }

    public List<JZFormDataGroupModel> getPackagedFields() {
        return packagedFields;
    }

    public ConcurrentHashMap<String, JZFormFieldCellModel> getFormDicWithFieldId() {
        return formDicWithFieldId;
    }

    public int getListTotalNum() {
        return listTotalNum;
    }

    public int getListDataCount() {
        return listDataCount;
    }

    public List<JZFormListCellModel> getListSearchResultArray() {
        return listSearchResultArray;
    }

    public JZFormTemplateModel getTemplateModel() {
        return templateModel;
    }

    public void setTemplateModel(JZFormTemplateModel templateModel) {
        this.templateModel = templateModel;
    }

    public String getNeedPickDataFromReportFieldId() {
        return needPickDataFromReportFieldId;
    }

    public void setNeedPickDataFromReportFieldId(String needPickDataFromReportFieldId) {
        this.needPickDataFromReportFieldId = needPickDataFromReportFieldId;
    }

    /**
     * ASYNC mode runs handlers on a background thread, so field changes made directly here happen
     * off the main thread. Events whose UUID belongs to another processor are dropped, while
     * events without a UUID reach every processor.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onMessageEvent(JZNotification notification) {
        String messageUUID = notification.getMessageUUID();
        if (messageUUID != null && !messageUUID.equals(getMessageUUID())) {
            return;
        }

        String notificationName = notification.getName();
        if (TextUtils.isEmpty(notificationName)) {
            return;
        }
        switch (notificationName) {
            // On a field's request, the whole form is sent with that field's id excluded. Progress
            // starts at 0 and every outcome ends it at 100, either here or inside
            // fillAutoFillValueToFields.
            case "JZGetAutoFillData": {
                EventBus.getDefault().post(new JZNotification("JZGetAutoFillDataProgress", 0, getMessageUUID()));

                String filedId = (String) notification.getObject();
                getAutoFillData(formTplId, getFieldDataJson(new HashSet<String>()), filedId, false, false)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<JZNetDataModel<LinkedTreeMap<String, Object>>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                JZLogUtils.e(getSimpleName(), e);
                                EventBus.getDefault().post(new JZNotification("JZGetAutoFillDataProgress", 100, getMessageUUID()));
                            }

                            @Override
                            public void onNext(JZNetDataModel<LinkedTreeMap<String, Object>> netDataModel) {
                                if (netDataModel.isSuccess()) {
                                    fillAutoFillValueToFields(netDataModel.getData(), true, null);
                                } else {
                                    EventBus.getDefault().post(new JZNotification("JZGetAutoFillDataProgress", 100, getMessageUUID()));
                                    checkApperance();
                                    EventBus.getDefault().post(new JZNotification("loadFormDataCompleted", null, getMessageUUID()));
                                    EventBus.getDefault().post(new JZNotification("JZGetAutoFillDataFail", netDataModel.getMessage(), getMessageUUID()));
                                    JZLogUtils.e(getSimpleName(), netDataModel.getMessage());
                                    return;
                                }


                            }
                        });
            }
            break;
            // A modified main field (line number 0) found in the id map marks the whole form
            // modified. A modified row field marks its row and the row's parent field, so
            // getModifiedDataForStatus includes that sub form.
            case "afterFieldModelSetModifyCalled": {
                if (notification.getObject() == null) {
                    return;
                }
                JZFormFieldCellModel fieldModel = (JZFormFieldCellModel) notification.getObject();
                if (formDicWithFieldId.containsKey(fieldModel.getId()) && fieldModel.getLineNumber() == 0 && fieldModel.isModify()) {
                    isModify = true;
                }

                JZSubFormCellModel subFormCellModel = fieldModel.getJzSubFormCellModel();
                if (subFormCellModel != null) {
                    if (fieldModel.isModify()) {
                        subFormCellModel.setModify(true);
                        if (subFormCellModel.getFatherFieldModel() != null) {
                            subFormCellModel.getFatherFieldModel().setModify(true);
                        }

                    }
                }

            }
            break;
            // Saving a row always marks the form and the row's parent field modified.
            case "onSubFormSave": {
                isModify = true;
                JZSubFormCellModel cellModel = (JZSubFormCellModel) notification.getObject();
                cellModel.getFatherFieldModel().setModify(true);
            }
            break;
            // For a sub-form column (non-empty list field id) the current row data is sent too,
            // and the generated code is written into the field found under subId; otherwise it
            // goes to the field itself. The UI is then told to refresh under the field's own UUID.
            case "NotifyGenerateFieldAutoCode": {
                Map generateParas = (Map) notification.getObject();
                String formTpl = getFormTplId();
                String fieldId = (String) generateParas.get("id");
                String subId = (String) generateParas.get("subId");
                String subFormData = "";
                if (!TextUtils.isEmpty(formDicWithFieldId.get(fieldId).getListFieldId())) {
                    subFormData = getSubFormFieldData(fieldId);
                }
                String currentTableValue = getFieldDataJson(null);
                RetrofitFactory.getInstance().generateFieldAutoCode(formTpl, fieldId, subFormData, currentTableValue, "1")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<JZNetDataModel>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                            }

                            @Override
                            public void onNext(JZNetDataModel result) {
                                JZFormFieldCellModel fieldModel2 = formDicWithFieldId.get(fieldId);
                                if (!TextUtils.isEmpty(fieldModel2.getListFieldId())) {
                                    JZFormFieldCellModel fieldModel3 = formDicWithFieldId.get(subId);
                                    fieldModel3.setValue(result.getData());
                                } else {
                                    fieldModel2.setValue(result.getData());
                                }

                                EventBus.getDefault().post(new JZNotification("NotifyDataSetChanged", null, fieldModel2.getMessageUUID()));
                            }
                        });
            }
            break;
            // The server evaluates the rule expression; the boolean result and the event's
            // "subFormId" and "filedId" keys decide which field's appearance changes.
            case "NotifyAppearanceChanged": {
                final Map data = (Map) notification.getObject();
                //data = subFormId Filed rule
                RetrofitFactory.getInstance().expression(data.get("rule").toString())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Boolean>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                            }

                            @Override
                            public void onNext(Boolean bool) {


                                String subFormId = (String) data.get("subFormId");
                                String fielId = (String) data.get("filedId");
                                fillAppearanceValueToField(subFormId, fielId, bool);
                            }
                        });
            }
            break;
            // Unlike the general filter above, this event needs a UUID equal to this processor's.
            // Each map is keyed by its own "Id" and filled as modified, with no done block.
            case "JZFillDataToForm": {
                if (!notification.getMessageUUID().equals(messageUUID)) {
                    return;
                }
                List<Map> data = (List<Map>) notification.getObject();

                LinkedTreeMap<String, Object> fillValueMap = new LinkedTreeMap<>();
                for (Map m : data) {

                    fillValueMap.put((String) m.get("Id"), m);
                }

                fillAutoFillValueToFields(fillValueMap, true, null);
            }
            break;
            case "HideFieldGroup": {
                for (JZFormDataGroupModel formDataGroupModel : packagedFields) {
                    formDataGroupModel.onMessageEvent(notification);
                }
            }
            break;
            // Any other event reaches every main field (line number 0). For sub-form fields it
            // also reaches each row and each row's fields, iterating a copy of the row list so
            // handlers that change the rows do not break the loop.
            default: {
                Set<Map.Entry<String, JZFormFieldCellModel>> set = formDicWithFieldId.entrySet();
                for (Map.Entry<String, JZFormFieldCellModel> entry : set) {
                    JZFormFieldCellModel model = entry.getValue();
                    int type = model.getControlTypes();
                    if (model.getLineNumber() != 0) {//只处理主表字段
                        continue;
                    }
                    model.onMessageEvent(notification);
                    if (type == 10) {//子表处理

                        List<JZSubFormCellModel> subFormArray = (List<JZSubFormCellModel>) model.getRealDataSource();
                        List<JZSubFormCellModel> allArrays = new ArrayList<>();
                        if (subFormArray != null && subFormArray.size() > 0) {
                            allArrays.addAll(subFormArray);
                        }

                        if (allArrays.size() > 0) {
                            for (JZSubFormCellModel subFormCellModel : allArrays) {
                                subFormCellModel.onMessageEvent(notification);
                                ArrayList<JZFormFieldCellModel> subFilds = subFormCellModel.getFieldsArray();
                                if (subFilds != null) {
                                    for (JZFormFieldCellModel subModel : subFilds) {
                                        if (model.getLineNumber() < 0) continue;
                                        subModel.onMessageEvent(notification);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break;
        }
    }

    /**
     * Unregisters without the isRegistered check that onDestroy performs, and leaves fields and
     * maps untouched.
     */
    public void destroy() {
        EventBus.getDefault().unregister(this);
    }

    public String getMessageUUID() {
        return messageUUID;
    }

    public void setMessageUUID(String messageUUID) {
        this.messageUUID = messageUUID;
    }

    /**
     * Unregisters first so no event arrives while field groups are released and the lookup maps
     * cleared; after this the processor must be loaded again before reuse.
     */
    public void onDestroy() {
        JZLogUtils.d(getSimpleName(), "---------onDestroy--------------------");
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (packagedFields != null) {
            for (JZFormDataGroupModel dataGroupModel : packagedFields) {
                dataGroupModel.onDestory();
            }
            packagedFields.clear();
        }
        if (formDicWithFieldId != null) {
            formDicWithFieldId.clear();
        }
        if (formDicWithFieldName != null) {
            formDicWithFieldName.clear();
        }
        if (formDicWithFieldCaption != null) {
            formDicWithFieldCaption.clear();
        }
    }

    /**
     * Write order must match the Parcel constructor's read order field for field, or every value
     * after a mismatch is read into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(TAG);
        dest.writeString(formTplId);
        dest.writeInt(listTotalNum);
        dest.writeInt(listDataCount);
        dest.writeString(formInstanceId);
        dest.writeString(formTitle);
        dest.writeString(wfInstanceId);
        dest.writeString(nodeId);

        dest.writeByte((byte) (isModify ? 1 : 0));
        dest.writeByte((byte) (isWFFormInstance ? 1 : 0));
        dest.writeByte((byte) (haveLoadList ? 1 : 0));
        dest.writeString(messageUUID);
    }

    /**
     * 填入预设值
     */
    public void fillPerSetValue() {
        // Each preset goes to the first field found by id, then by name, then by caption;
        // unmatched presets are ignored and the list is kept, not cleared.
        if (preSetValues != null && !preSetValues.isEmpty()) {
            for (FormPreSetValue preSetValue : preSetValues) {
                if (formDicWithFieldId.containsKey(preSetValue.filedId)) {
                    JZFormFieldCellModel fieldCellModel = formDicWithFieldId.get(preSetValue.filedId);
                    fieldCellModel.setValue(preSetValue.value);
                } else if (formDicWithFieldName.containsKey(preSetValue.filedId)) {
                    JZFormFieldCellModel fieldCellModel = (JZFormFieldCellModel) formDicWithFieldName.get(preSetValue.filedId);
                    fieldCellModel.setValue(preSetValue.value);
                } else if (formDicWithFieldCaption.containsKey(preSetValue.filedId)) {
                    JZFormFieldCellModel fieldCellModel = formDicWithFieldCaption.get(preSetValue.filedId);
                    fieldCellModel.setValue(preSetValue.value);
                }
            }
        }
    }

    public boolean isWFFormInstance() {
        return isWFFormInstance;
    }

    public void setWFFormInstance(boolean WFFormInstance) {
        isWFFormInstance = WFFormInstance;
    }

    public String getWfInstanceId() {
        return wfInstanceId;
    }

    public void setWfInstanceId(String wfInstanceId) {
        this.wfInstanceId = wfInstanceId;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public List<FormPreSetValue> getPreSetValues() {
        return preSetValues;
    }

    /**
     * The processor's list is kept and refilled with the caller's entries; null clears it.
     */
    public void setPreSetValues(List<FormPreSetValue> preSetValues) {
        this.preSetValues.clear();
        if (preSetValues != null) {
            this.preSetValues.addAll(preSetValues);
        }
    }

    public HashMap<String, JZFormFieldCellModel> getFormDicWithFieldCaption() {
        return formDicWithFieldCaption;
    }

    public void setFormDicWithFieldCaption(HashMap<String, JZFormFieldCellModel> formDicWithFieldCaption) {
        this.formDicWithFieldCaption = formDicWithFieldCaption;
    }

    public void setStartFromOperationNode(boolean startFromOperationNode) {
        isStartFromOperationNode = startFromOperationNode;
    }

    public boolean isStartFromOperationNode() {
        return isStartFromOperationNode;
    }

    public void setMainWFTplId(String mainWFTplId) {
        this.mainWFTplId = mainWFTplId;
    }

    public void setMainWFInstanceId(String mainWFInstanceId) {
        this.mainWFInstanceId = mainWFInstanceId;
    }

    public void setFormDataFromWF(Map formDataFromWF) {
        this.formDataFromWF = formDataFromWF;
    }

    public void setMainWFNodeId(String mainWFNodeId) {
        this.mainWFNodeId = mainWFNodeId;
    }

    /**
     * Copies the entries into the existing list; null clears it, which makes
     * checkFormAuthorization ask the server again.
     */
    public void setMainFormFieldRoleActions(List<JZWFNode.FieldRoleAction> mainFormFieldRoleActions) {
        this.mainFormFieldRoleActions.clear();
        if (mainFormFieldRoleActions != null) {
            this.mainFormFieldRoleActions.addAll(mainFormFieldRoleActions);
        }
    }

    public void setStaticFormCanSubmit(boolean canSubmit) {
        isStaticFormCanSubmit = canSubmit;
    }

    public boolean isStaticFormCanSubmit() {
        return isStaticFormCanSubmit;
    }

    public void setStaticFormData(String staticFormData) {
        this.staticFormData = staticFormData;
    }

    public String getStaticFormData() {
        return staticFormData;
    }

    /**
     * 保存并提交后是否允许关闭表单
     *
     */
    public boolean isCloseFormAfterFormSubmit() {
        // Reads templateModels, which only a successful template request sets; a preset
        // templateModel, an offline load or a failed request therefore gives false.
        if (templateModels == null) {
            return false;
        }

        if (templateModels.getToolbarSetting() != null
                && templateModels.getToolbarSetting().isCloseFormAfterFormSubmit()) {
            return true;
        }

        return false;
    }

    /**
     * Always true, so packaging a new instance always takes the remote auto-fill path.
     */
    public boolean checkRemoteAutoFill() {
        return true;
    }

    /**
     * Callback for checkFormAuthorizationForWF; success is true only when an authorization model
     * is present.
     */
    interface CheckFormAuthorizationResult {
        void onResult(boolean success, AuthorizationModel model);
    }

    /**
     * Completion callback for loading, saving and list operations; data is a list, an id, a
     * message or an exception depending on the call.
     */
    public interface FormDataProcessDoneBlock {
        void doneBlock(boolean success, Object data);
    }

    /**
     * Callback for getFormTemplateWithDoneBlock with the template, or null when none could be
     * obtained.
     */
    public interface DataGetDoneBlock {
        void doneBlock(Object data);
    }

}
