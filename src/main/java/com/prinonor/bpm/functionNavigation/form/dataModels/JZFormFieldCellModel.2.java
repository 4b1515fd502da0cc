package com.prinonor.bpm.functionNavigation.form.dataModels;
import android.os.Parcelable;
import android.text.TextUtils;
import com.google.gson.internal.LinkedTreeMap;
import com.prinonor.bpm.common.dataModels.JZNotification;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZLogUtils;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Form field model. Besides its own value it can hold sub-form rows in RealDataSource and
 * attachment lists, and it checks whether auto-fill needs a remote call.
 */
public class JZFormFieldCellModel extends JZBaseModel implements Parcelable, Cloneable {

    private boolean isProductNumberField;
    private boolean isProductPropertyField;
    private ArrayList<Map> autoFillFields;
    public JZSubFormCellModel jzSubFormCellModel;
    private ConcurrentHashMap<String, JZFormFieldCellModel> FormDicWithFieldId;
    private HashMap<String,JZFormFieldCellModel> sameLineFieldsDic;
    private Object RealDataSource;
    private Object Value;
    // 是否已经填充子表数据了
    private boolean isHaveSetValue;
    // 子表记录总数
    private AtomicInteger totalSubFormLines;
    private String InternationalCaption;
    private String RealCaption;
    private JZPassiveMessageModel passiveMessageModel;
    private boolean isReceiver;

    /**
     * Fills the sub-form from row maps and returns an Observable of the new row models. The reset,
     * the delete marking and the first notification below run at call time; the rows are only
     * built on subscribe.
     */
    public Observable<List<JZSubFormCellModel>> setListValueV3(List<Map> resultLis, Boolean isCreatedByReferenced, Map<String,Object> roleAction) {
        List<JZSubFormCellModel> subFormValueList = new ArrayList<>();
        List<Map> subFormDatas = new ArrayList<>();
        boolean usePassiveRule = false;
        boolean isCopy = false;
        String actionValue = "create";
        // Counts rows as they finish filling; each row's doOnNext adds one, so it must start from
        // zero.
        setTotalSubFormLines(0);

        // On the first fill, incoming rows are tagged "create" only when they come from a
        // reference, otherwise "ignore".
        if (!isHaveSetValue) {
            setHaveSetValue(true);
            // 首次填充：非引用生成的数据标记为忽略
            actionValue = isCreatedByReferenced ? "create" : "ignore";
        } else {
            // 多选框， 选择完数据后需要 先删除子表数据， 再填充
            Object realDataSource = getRealDataSource();
            // Old rows are only marked deleted, not removed. They stay in RealDataSource and are
            // appended after the new rows below, so the deletions are still submitted.
            if (realDataSource != null && realDataSource instanceof List) {
                List<JZSubFormCellModel> formCellModels = new ArrayList<>();
                formCellModels.addAll((List<JZSubFormCellModel>) realDataSource);
                for (JZSubFormCellModel formCellModel : formCellModels) {
                    formCellModel.changeSubFormAction(JZSubFormCellModel.JZSubFormActionType.JZSubFormDelete);
                }
                if (formCellModels.size() > 0) {
                    // 原有数据中补删除的行
                    EventBus.getDefault().post(new JZNotification("NotifyGenerateData", null, getMessageUUID()));
                }
            }
            // A refill always treats the rows as new: fresh Ids, action "create", passive rules
            // applied as a copy.
            isCreatedByReferenced = true;
            setTotalSubFormLines(0);
            actionValue = "create";
            usePassiveRule = true;
            isCopy = true;
        }


        if (resultLis == null) {
            resultLis = new ArrayList<>();
        }

        JZLogUtils.d(getSimpleName(), getCaption() + ", 准备设置子表值，数量为: " + resultLis.size());
        // Final copies are needed because the anonymous classes below capture these values.
        boolean finalIsCreatedByReferenced = isCreatedByReferenced;
        String finalActionValue = actionValue;
        List<Map> finalResultLis = resultLis;
        boolean finalUsePassiveRule = usePassiveRule;
        boolean finalIsCopy = isCopy;
        // concatMap fills the rows one at a time in input order, so row models come out in the
        // same order as resultLis.
        return Observable.from(resultLis).concatMap(new Func1<Map, Observable<JZSubFormCellModel>>() {
            @Override
            public Observable<JZSubFormCellModel> call(Map s) {
                if (finalIsCreatedByReferenced) {
                    // This changes the caller's maps in place. Referenced rows get a new random Id
                    // so they can't collide with existing rows.
                    s.put("Id", UUID.randomUUID().toString());
                }
                s.put("Action", finalActionValue);
                // The index comes from an equality search over the list, for example 2 for the
                // third map. It costs a linear scan per row.
                s.put("OrderIndex", finalResultLis.indexOf(s));

                // These changed maps become Value in one step once every row is built.
                subFormDatas.add(s);

                JZSubFormCellModel subFormCellModel = new JZSubFormCellModel();
                return subFormCellModel.initAndFillDataV3(s, roleAction, JZFormFieldCellModel.this, finalIsCreatedByReferenced, false, getMessageUUID()).
                        doOnNext(new Action1<JZSubFormCellModel>() {
                            @Override
                            public void call(JZSubFormCellModel jzSubFormCellModel) {
                                totalSubFormLines.getAndIncrement();
                                EventBus.getDefault().post(new JZNotification("NotifyDataSetChanged", null, getMessageUUID()));
                            }
                        });
            }
        }).toList().subscribeOn(Schedulers.computation()).
                doOnNext(new Action1<List<JZSubFormCellModel>>() {
                    @Override
                    public void call(List<JZSubFormCellModel> jzSubFormCellModels) {
                        if (jzSubFormCellModels != null) {
                            subFormValueList.addAll(jzSubFormCellModels);
                        }

                    }
                }).
                doOnNext(new Action1<List<JZSubFormCellModel>>() {
                    @Override
                    public void call(List<JZSubFormCellModel> jzSubFormCellModels) {
                        if (finalIsCreatedByReferenced) {
                            setModify(true);
                        }
                    }
                }).
                doOnNext(new Action1<List<JZSubFormCellModel>>() {
                    @Override
                    public void call(List<JZSubFormCellModel> jzSubFormCellModels) {
                        // 一次性填充数据
                        Value = subFormDatas;
                        // This is still the list from before the refill (deletion-marked rows, or
                        // empty). It goes after the new rows, so new rows come first.
                        Object realDataSource = RealDataSource;
                        // 补上之前的数据
                        if (realDataSource != null) {
                            List<JZSubFormCellModel> subFormCellModelList = (List<JZSubFormCellModel>) realDataSource;
                            if (subFormCellModelList.size() > 0) {
                                subFormValueList.addAll(subFormCellModelList);
                            }
                        }
                        setRealDataSource(subFormValueList);

                        JZPassiveMessageModel passiveMessage = null;
                        // The pending passive message is used only for referenced data and is
                        // cleared afterwards, so it applies to one fill at most.
                        if (finalIsCreatedByReferenced) {
                            passiveMessage = passiveMessageModel;
                        }

                        countSubFormFieldsUsePassiveRule(finalUsePassiveRule, passiveMessage, finalIsCopy);
                        passiveMessageModel = null;
                        isReceiver = false;

                        EventBus.getDefault().post(new JZNotification("NotifyGenerateData", null, getMessageUUID()));


                    }
                }).
                doOnNext(new Action1<List<JZSubFormCellModel>>() {
                    @Override
                    public void call(List<JZSubFormCellModel> jzSubFormCellModels) {
                        if (getRealDataSource() instanceof List) {
                            List<JZSubFormCellModel> realDataSource = (List<JZSubFormCellModel>) getRealDataSource();
                            JZLogUtils.d(getClass().getSimpleName(), "setListValueV3 realDataSource size: " + (realDataSource == null ? 0 : realDataSource.size()));
                            JZLogUtils.d(getClass().getSimpleName(), "setListValueV3 totalSubFormLines: " + getTotalSubFormLines());
                        }

                    }
                });
    }

    /**
     * Only when changedInfo has AllRows true is the whole sub-form refilled. Otherwise only the
     * listed columns of the listed rows are updated, matched by Id. On this path resultLis must
     * not be null.
     */
    public Observable setListValueByAutoFill(List<Map> resultLis, Boolean isCreatedByReferenced, Map<String,Object> roleAction, LinkedTreeMap<String, Object> changedInfo) {
        ArrayList rowsChanged = new ArrayList<>();
        ArrayList columnsChanged = new ArrayList<>();
        boolean isAllRows = false;
        if (changedInfo != null) {
            if (changedInfo.get("AllRows") instanceof Boolean) {
                isAllRows = (Boolean) changedInfo.get("AllRows");
            }
            if (changedInfo.get("RowsChanged") != null && changedInfo.get("RowsChanged") instanceof List) {
                rowsChanged.addAll((Collection) changedInfo.get("RowsChanged"));
            }
            if (changedInfo.get("ColumnsChanged") != null && changedInfo.get("ColumnsChanged") instanceof List) {
                columnsChanged.addAll((Collection) changedInfo.get("ColumnsChanged"));
            }
        }
        // 全部行变更时整体重新填充子表
        if (isAllRows) {
            return setListValueV3(resultLis, isCreatedByReferenced, roleAction);
        }
        HashMap<String, Map> valueData = new HashMap<>();
        for (Map rowData : resultLis) {
            // Rows are keyed by Id; a later row with the same Id replaces an earlier one.
            valueData.put((String) rowData.get("Id"), rowData);
        }
        Object realDataSource = getRealDataSource();
        if (realDataSource instanceof List) {
            List<JZSubFormCellModel> formCellModels = new ArrayList<>();
            formCellModels.addAll((List<JZSubFormCellModel>) realDataSource);
            // 只更新变更行中的变更列
            return Observable.from(formCellModels).filter(new Func1<JZSubFormCellModel, Boolean>() {
                @Override
                public Boolean call(JZSubFormCellModel subFormCellModel) {
                    return rowsChanged.contains(subFormCellModel.getId());
                }
            }).flatMap(new Func1<JZSubFormCellModel, Observable<JZSubFormCellModel>>() {
                @Override
                public Observable<JZSubFormCellModel> call(JZSubFormCellModel subFormCellModel) {
                    Map rowData = valueData.get(subFormCellModel.getId());
                    ArrayList<JZFormFieldCellModel> fieldModels = new ArrayList<>();
                    if (subFormCellModel.getFieldsArray() != null) {
                        fieldModels.addAll(subFormCellModel.getFieldsArray());
                    }
                    return Observable.from(fieldModels).filter(new Func1<JZFormFieldCellModel, Boolean>() {
                        @Override
                        public Boolean call(JZFormFieldCellModel fieldModel) {
                            return columnsChanged.contains(fieldModel.getId());
                        }
                    }).doOnNext(new Action1<JZFormFieldCellModel>() {
                        @Override
                        public void call(JZFormFieldCellModel fieldModel) {
                            // Only columns present in the row data are written. The field and the
                            // row's data dictionary get the same value so they stay consistent.
                            if (rowData.containsKey(fieldModel.getId())) {
                                String fieldId = fieldModel.getId();
                                fieldModel.setValueByAutoFill(rowData.get(fieldId), true);
                                subFormCellModel.getDataDic().put(fieldId, rowData.get(fieldId));
                            }
                        }
                    }).toList().map(new Func1<List<JZFormFieldCellModel>, JZSubFormCellModel>() {
                        @Override
                        public JZSubFormCellModel call(List<JZFormFieldCellModel> fieldModelList) {
                            return subFormCellModel;
                        }
                    });
                }
            }).doOnNext(new Action1<JZSubFormCellModel>() {
                @Override
                public void call(JZSubFormCellModel subFormCellModel) {
                    // After a row's columns change, the row's balance field is triggered again.
                    setBalanceRemoteValueByManual(subFormCellModel, subFormCellModel.getFatherFieldModel());
                }
            });
        }
        // With no row list there is nothing to update. It still returns an Observable that emits
        // one empty string, so callers can subscribe the same way.
        return Observable.just("");
    }

    /**
     * Resends the passive message of the same-row field named by the parent's local balance field.
     * That name must exist in the row's same-line map.
     */
    private void setBalanceRemoteValueByManual(JZSubFormCellModel subFormCellModel, JZFormFieldCellModel fatherFieldModel) {
        HashMap<String, JZFormFieldCellModel> sameLineFieldsDic = subFormCellModel.getSameLineFieldsDic();
        String localBalanceRemoteField = fatherFieldModel.getLocalBalanceRemoteField();
        if (!TextUtils.isEmpty(localBalanceRemoteField)) {
            sameLineFieldsDic.get(localBalanceRemoteField).sendPassiveMessage(false, true);
        }
    }


    public void setAttachmentsValue(Object value) {
        // Value is always replaced; an input that is not a list leaves it as an empty list.
        Value = new ArrayList<JZAttachmentsModel>();
        if (JZCommonUtil.checkNotNull(value) && value instanceof List) {
            List<Map> valueList = (ArrayList<Map>) value;

            if (valueList.size() > 0) {
                // Only the first element is checked. If it is already a model, the list is kept as
                // given; otherwise each map is converted through Gson.
                if (valueList.get(0) instanceof JZAttachmentsModel) {
                    Value = value;
                } else {
                    for (Map pureMap : valueList) {
                        JZAttachmentsModel attachmentsModel = JZCommonUtil.convertMap2Object(JZCommonUtil.getGson(), pureMap, JZAttachmentsModel.class);
                        ((ArrayList<JZAttachmentsModel>) Value).add(attachmentsModel);
                    }
                }
            }
        }
        if (getControlTypes() == 7) {
            if (value != null && value instanceof ArrayList) {
                // For control type 7 the caption shows a count; for example 3 items gives
                // "Caption\n(共3张)".
                RealCaption = String.format("%s\n(共%d张)", InternationalCaption, ((ArrayList) value).size());
            } else {
                RealCaption = InternationalCaption;

            }


        }
        EventBus.getDefault().post(new JZNotification("NotifyDataSetChanged", null, getMessageUUID()));

    }

    /**
     * Returns true if the field is a product number or property field, or if any auto-fill target,
     * searched recursively, has one of the listed passive value types or a formula with a function
     * call. Visited fields are not recorded, so the recursion ends only when the auto-fill links
     * have no cycle.
     */
    public boolean checkRemoteAutoFill(JZFormFieldCellModel currentFormFieldCellModel) {
        if (currentFormFieldCellModel.isProductNumberField || currentFormFieldCellModel.isProductPropertyField) {
            return true;
        } else {
            ArrayList<Map> autoFillFields = currentFormFieldCellModel.getAutoFillFields();
            if (autoFillFields != null) {
                for (Map autoFillFId : autoFillFields) {
                    String fId = (String) autoFillFId.get("Id");
                    if (TextUtils.isEmpty(fId)) {
                        continue;
                    }
                    JZFormFieldCellModel autoFillFieldModel = FormDicWithFieldId.get(fId);
                    if (autoFillFieldModel == null) {
                        continue;
                    }
                    // 远程类取值直接返回，其余类型递归检查其自动填充字段
                    int passiveValueType = autoFillFieldModel.getPassiveValueType();
                    // Any of these passive value types ends the search with true.
                    if (passiveValueType == 1
                            || passiveValueType == 14
                            || passiveValueType == 24
                            || passiveValueType == 25
                            || passiveValueType == 26
                            ||passiveValueType== 13) {
                        return true;
                    } else {

                        if (passiveValueType == 2) {
                            if (!TextUtils.isEmpty(autoFillFieldModel.getFormulation())) {
                                // 公式中含函数调用时需要远程计算
                                Pattern pattern = Pattern.compile("\\w+\\([^\\(\\)]*\\)+?");
                                java.util.regex.Matcher matcher = pattern.matcher(autoFillFieldModel.getFormulation());
                                if (matcher.find()) {
                                    return true;
                                }


                            }


                        }

                        if (checkRemoteAutoFill(autoFillFieldModel)) {
                            return true;
                        }

                    }
                }

            }


        }
        return false;
    }

    /**
     * Same check, but dic records visited field Ids and is shared through the recursion, so cycles
     * end. Only its keys are used, and Ids already in it are skipped.
     */
    public boolean checkRemoteAutoFill(HashMap<String,String> dic, JZFormFieldCellModel currentFormFieldCellModel) {
        if (currentFormFieldCellModel.isProductNumberField || currentFormFieldCellModel.isProductPropertyField) {
            return true;
        } else {
            ArrayList<Map> autoFillFields = currentFormFieldCellModel.getAutoFillFields();
            // 记录已检查过的字段，避免循环引用
            dic.put(currentFormFieldCellModel.getId(),"");

            if (autoFillFields != null) {
                for (Map autoFillFId : autoFillFields) {
                    String fId = (String) autoFillFId.get("Id");
                    if (TextUtils.isEmpty(fId)) {
                        continue;
                    }
                    JZFormFieldCellModel autoFillFieldModel = FormDicWithFieldId.get(fId);
                    if (autoFillFieldModel == null || dic.containsKey(fId)) {
                        continue;
                    }
                    // 远程类取值直接返回，其余类型递归检查其自动填充字段
                    int passiveValueType =autoFillFieldModel.getPassiveValueType();
                    if (passiveValueType == 1
                            || passiveValueType == 14
                            || passiveValueType == 24
                            || passiveValueType == 25
                            || passiveValueType == 26
                            ||passiveValueType== 13) {
                        return true;
                    } else {

                        if (passiveValueType == 2) {
                            if (!TextUtils.isEmpty(autoFillFieldModel.getFormulation())) {
                                // 公式中含函数调用时需要远程计算
                                Pattern pattern = Pattern.compile("\\w+\\([^\\(\\)]*\\)+?");
                                java.util.regex.Matcher matcher = pattern.matcher(autoFillFieldModel.getFormulation());
                                if (matcher.find()) {
                                    return true;
                                }


                            }


                        }

                        if (checkRemoteAutoFill(dic,autoFillFieldModel)) {
                            return true;
                        }


                    }


                }

            }


        }
        return false;
    }
}
