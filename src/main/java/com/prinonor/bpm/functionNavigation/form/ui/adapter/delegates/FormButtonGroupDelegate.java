/*
 * Renders a form cell as a three-column grid of configured buttons and runs each button's
 * configured action when it is tapped. isForViewType picks cells by control type and label flag.
 * onCreateViewHolder builds a FormButtonGroupViewHolder, and onBindViewHolder hands it the cell
 * model; the holder then sets the button list and the click handler again on every bind. The
 * handler switches on the button's action number. Some actions start FormActivity,
 * WorkFlowActivity, FormListActivity or ReportActivity with values read from fields on the same
 * line, and one writes values into those fields. The rest call the server through RetrofitFactory
 * and show the result as a toast, a QR-code dialog, an EventBus notification or a result dialog.
 * Field values come from the cell model's same-line field map, or from its field-id map when the
 * whole form is sent.
 */
package com.prinonor.bpm.functionNavigation.form.ui.adapter.delegates;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinonor.bpm.R;
import com.prinonor.bpm.common.base.AdapterGroupDelegate;
import com.prinonor.bpm.common.dataModels.JZNotification;
import com.prinonor.bpm.common.net.RetrofitFactory;
import com.prinonor.bpm.functionNavigation.form.dataModels.ButtonItemConfig;
import com.prinonor.bpm.functionNavigation.form.dataModels.FormPreSetValue;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormData;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormFieldCellModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormGroupData;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZSubFormCellModel;
import com.prinonor.bpm.functionNavigation.form.ui.activity.FormActivity;
import com.prinonor.bpm.functionNavigation.form.ui.activity.FormListActivity;
import com.prinonor.bpm.functionNavigation.form.ui.adapter.FieldButtonGroupAdapter;
import com.prinonor.bpm.functionNavigation.form.ui.adapter.base.BaseFormDelegate;
import com.prinonor.bpm.functionNavigation.form.ui.adapter.base.FormGroupBaseHolder;
import com.prinonor.bpm.functionNavigation.form.ui.fragment.ButtonGroupCallResultDialog;
import com.prinonor.bpm.functionNavigation.form.ui.listener.OnFormCellClickListener;
import com.prinonor.bpm.functionNavigation.report.ui.activity.ReportActivity;
import com.prinonor.bpm.functionNavigation.workflow.dataModels.JZWFDataProcessor;
import com.prinonor.bpm.functionNavigation.workflow.ui.activity.WorkFlowActivity;
import com.prinonor.bpm.start.dataModels.JZNetDataModel;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZLogUtils;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Both AdapterGroupDelegate callbacks address a cell with two indexes: position selects the
 * JZFormGroupData, and subPosition selects the entry in that group's form data list.
 */
public class FormButtonGroupDelegate extends BaseFormDelegate implements AdapterGroupDelegate<List<JZFormGroupData>> {
    /**
     * Log tag passed to JZLogUtils.e when the update, QR-code and third-party calls fail.
     */
    private String TAG = "FormButtonGroup";
    public FormButtonGroupDelegate(Fragment context, FragmentActivity appContext, OnFormCellClickListener cellClickListener) {
        super(context, appContext, cellClickListener);
    }

    @Override
    public boolean isForViewType(List<JZFormGroupData> data, int position, int subPosition) {
        JZFormData formData = data.get(position).getFormDataList().get(subPosition);
        JZFormFieldCellModel formFieldCellModel = formData.getFormData();
        // This delegate claims a cell only if both tests hold: control type 16 and AppFieldLabel
        // 0. FormButtonGroupDelegate2 takes control type 16 with label 1, so the two delegates
        // never claim the same cell.
        return formFieldCellModel.getControlTypes() == 16 && formFieldCellModel.getAppFieldLabel() == 0;
    }

    @Override
    public FormButtonGroupViewHolder onCreateViewHolder(ViewGroup parent, int layoutResId) {
        // Inflated with the parent but not attached (false), because RecyclerView attaches item
        // views itself.
        View view = LayoutInflater.from(appContext).inflate(R.layout.field_button_group, parent, false);
        return new FormButtonGroupViewHolder(view);
    }

    @Override
    public void onBindViewHolder(List<JZFormGroupData> data, int position, int subPosition, RecyclerView.ViewHolder holder, List<Object> payloads) {
        FormButtonGroupViewHolder viewHolder = (FormButtonGroupViewHolder)holder;
        JZFormData formData = data.get(position).getFormDataList().get(subPosition);
        JZFormFieldCellModel formFieldCellModel = formData.getFormData();
        // The group index is passed on as groupPosition, but setData only uses the cell model.
        viewHolder.setData(formFieldCellModel, position, subPosition);
    }

    @Override
    public void destroy() {

    }

    /**
     * One grid RecyclerView and one FieldButtonGroupAdapter are created per holder. They are
     * reused when the holder is bound to another cell, and only the button list and the click
     * listener change.
     */
    class FormButtonGroupViewHolder extends FormGroupBaseHolder implements View.OnClickListener {
        RecyclerView container;
        FieldButtonGroupAdapter adapter;
        public FormButtonGroupViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.contentLayout);
            // Three buttons per row; for example, seven button configs lay out as rows of 3, 3 and
            // 1.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(appContext, 3);
            container.setLayoutManager(gridLayoutManager);
            adapter = new FieldButtonGroupAdapter(appContext);
            container.setAdapter(adapter);
        }

        public void setData(JZFormFieldCellModel formFieldCellModel, int groupPosition, int subPosition) {
            List<ButtonItemConfig> buttonItemConfigList = formFieldCellModel.getButtonItemConfigList();
            adapter.setData(buttonItemConfigList);
            // The adapter's list is replaced outright, so the whole grid is refreshed instead of
            // single items.
            adapter.notifyDataSetChanged();
            // A new listener is set on each bind and captures this bind's formFieldCellModel. Taps
            // therefore act on the cell the holder currently shows, not on an earlier one.
            adapter.setOnItemClickListener(new FieldButtonGroupAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(ButtonItemConfig item) {
                    Map functionConfigMap = item.getFunctionConfigMap();
                    // The action number alone picks the handler, and action numbers with no case
                    // here (for example 4) do nothing. Actions 8 and 10 receive the whole
                    // ButtonItemConfig because they need its id; the others only need its function
                    // config map.
                    switch (item.getAction()) {
                        case 1:
                            createForm(formFieldCellModel, functionConfigMap);
                            break;
                        case 3:
                            createWF(formFieldCellModel, functionConfigMap);
                            break;
                        case 5:
                            openForm(formFieldCellModel, functionConfigMap);
                            break;
                        case 6:
                            openReport(formFieldCellModel, functionConfigMap);
                            break;
                        case 7:
                            updateForm(formFieldCellModel, functionConfigMap);
                            break;
                        case 2:
                            setValueToOtherField(formFieldCellModel, functionConfigMap);
                            break;
                        case 8:
                        case 9:
                            combineQRCode(formFieldCellModel, item);
                            break;
                        case 10:
                            others(formFieldCellModel, item);
                            break;
                    }
                }
            });
        }

        private void createForm(JZFormFieldCellModel formFieldCellModel, Map functionConfigMap) {
            // The config value must be a String or absent; a missing or empty template id makes
            // the tap do nothing.
            String formTplId = (String)functionConfigMap.get("FormTplId");
            if (TextUtils.isEmpty(formTplId)) {
                return;
            }
            Intent intent = new Intent(appContext, FormActivity.class);
            List<FormPreSetValue> formPreSetValues = getFormPreSetValues(formFieldCellModel, functionConfigMap);
            intent.putExtra("formTplId", formTplId);
            // The preset list is sent as JSON text. When no mapping applies, Gson writes the empty
            // list as "[]", so FormActivity still gets the extra.
            String json = JZCommonUtil.getGson().toJson(formPreSetValues);
            intent.putExtra("preSetValue", json);
            appContext.startActivity(intent);
        }

        private void setValueToOtherField(JZFormFieldCellModel formFieldCellModel, Map functionConfigMap) {
            // Each FieldAssignment entry is a map holding a FieldId and a Value. An entry is
            // skipped when its FieldId is empty or not on this line.
            List list = (List)functionConfigMap.get("FieldAssignment");
            if (list == null || list.isEmpty()) {
                return;
            }
            HashMap<String, JZFormFieldCellModel> sameLineFieldsDic = formFieldCellModel.getSameLineFieldsDic();
            for (Object o : list) {
                Map map = (Map) o;
                String fieldId = (String)map.get("FieldId");
                if (TextUtils.isEmpty(fieldId)) {
                    continue;
                }
                JZFormFieldCellModel targetModel = sameLineFieldsDic.get(fieldId);
                if (targetModel == null) {
                    continue;
                }
                Object value = map.get("Value");
                // The configured Value is stored on the target model as it is, with no conversion.
                // If two entries name the same field, the later one wins.
                targetModel.setValue(value);
            }
        }

        private void createWF(JZFormFieldCellModel formFieldCellModel, Map functionConfigMap) {
            String wfTplId = (String)functionConfigMap.get("WfTplId");
            if (TextUtils.isEmpty(wfTplId)) {
                return;
            }
            Intent intent = new Intent(appContext, WorkFlowActivity.class);
            intent.putExtra("wfTplId", wfTplId);
            // For workflows, the preset JSON travels inside the JZWFDataProcessor extra rather
            // than as its own "preSetValue" extra, as createForm does.
            JZWFDataProcessor dataProcessor = new JZWFDataProcessor();
            List<FormPreSetValue> formPreSetValues = getFormPreSetValues(formFieldCellModel, functionConfigMap);
            String json = JZCommonUtil.getGson().toJson(formPreSetValues);
            dataProcessor.setMainFormPreSetValue(json);
            intent.putExtra("dataProcessor", dataProcessor);
            // Unlike the other launchers, this calls the holder's inherited startActivity instead
            // of appContext.startActivity.
            startActivity(intent);
        }

        private void openForm(JZFormFieldCellModel formFieldCellModel, Map functionConfigMap) {
            String formTplId = (String)functionConfigMap.get("FormTplId");
            if (TextUtils.isEmpty(formTplId)) {
                return;
            }
            List conditions = (List)functionConfigMap.get("Conditions");
            // Here a missing or empty Conditions list cancels the tap. openReport and updateForm
            // go on with an empty condition list instead.
            if (conditions == null || conditions.isEmpty()) {
                return;
            }

            List<Map> defaultQueryKeyList = new ArrayList<>();
            HashMap<String, JZFormFieldCellModel> sameLineFieldsDic = formFieldCellModel.getSameLineFieldsDic();
            for (Object condition : conditions) {
                Map conditionMap = (Map) condition;
                String filterFormField = (String)conditionMap.get("FilterFormField");
                String currentFormField = (String)conditionMap.get("CurrentFormField");
                // A condition needs both field ids and a current field that is present on this
                // line; otherwise it is dropped, not sent with an empty value.
                if (TextUtils.isEmpty(filterFormField) || TextUtils.isEmpty(currentFormField)) {
                    continue;
                }
                JZFormFieldCellModel fieldCellModel = sameLineFieldsDic.get(currentFormField);
                if (fieldCellModel == null) {
                    continue;
                }
                String operator = (String)conditionMap.get("Operator");
                if (TextUtils.isEmpty(operator)) {
                    operator = "=";
                }
                Map<String, Object> defaultQueryMap = new HashMap<>();
                defaultQueryMap.put("Id", filterFormField);
                defaultQueryMap.put("Operator", operator);
                // Example: {FilterFormField "a", CurrentFormField "b", Operator ""} with field b
                // holding 5 becomes {Id "a", Operator "=", Value1 5}.
                defaultQueryMap.put("Value1", fieldCellModel.getValue());
                defaultQueryKeyList.add(defaultQueryMap);
            }

            Intent intent = new Intent(appContext, FormListActivity.class);
            intent.putExtra("formTplId", formTplId);
            // The ArrayList is passed as a Serializable extra, so its HashMap entries and their
            // values are serialized as well.
            intent.putExtra("defaultQueryKey", (Serializable)defaultQueryKeyList);
            appContext.startActivity(intent);
        }

        private void openReport(JZFormFieldCellModel formFieldCellModel, Map functionConfigMap) {
            String reportTplId = (String)functionConfigMap.get("ReportTplId");
            if (TextUtils.isEmpty(reportTplId)) {
                return;
            }
            List list = (List)functionConfigMap.get("Conditions");
            List querys = new ArrayList();
            HashMap<String, JZFormFieldCellModel> sameLineFieldsDic = formFieldCellModel.getSameLineFieldsDic();
            // This braceless if guards the whole for loop, so a null or empty Conditions list
            // simply leaves querys empty.
            if (list != null && list.size() > 0)
            for (Object o : list) {
                Map map = (Map) o;
                String queryColumnFieldId = (String)map.get("QueryColumnFieldId");
                if (TextUtils.isEmpty(queryColumnFieldId)) {
                    continue;
                }
                String operator = (String)map.get("Operator");
                if (TextUtils.isEmpty(operator)) {
                    operator = "=";
                }
                String currentFormField = (String)map.get("CurrentFormField");
                if (TextUtils.isEmpty(currentFormField)) {
                    continue;
                }
                JZFormFieldCellModel fieldCellModel = sameLineFieldsDic.get(currentFormField);
                if (fieldCellModel == null) {
                    continue;
                }
                Object destValue = fieldCellModel.getValue();
                Map query = new HashMap();
                query.put("Id", queryColumnFieldId);
                query.put("Operator", operator);
                // Report queries carry the current field's value under "DestValue", where the
                // form-list and update conditions use "Value1".
                query.put("DestValue", destValue);
                querys.add(query);
            }

            Intent intent = new Intent(appContext, ReportActivity.class);
            intent.putExtra("reportTplId", reportTplId);
            // A query whose current field has no value still goes into the list, holding a null
            // DestValue.
            String json = JZCommonUtil.getGson().toJson(querys);
            intent.putExtra("queryString", json);
            appContext.startActivity(intent);
        }

        private void updateForm(JZFormFieldCellModel formFieldCellModel, Map functionConfigMap) {
            String formTplId = (String)functionConfigMap.get("FormTplId");
            if (TextUtils.isEmpty(formTplId)) {
                return;
            }

            HashMap<String, JZFormFieldCellModel> sameLineFieldsDic = formFieldCellModel.getSameLineFieldsDic();
            List conditions = (List)functionConfigMap.get("Conditions");
            List<Map> conditionList = new ArrayList<>();
            // This braceless if guards the loop below; with no Conditions, the update is still
            // sent with an empty condition list.
            if (conditions != null)
            for (Object condition : conditions) {
                Map conditionMap = (Map) condition;
                String filterFormField = (String)conditionMap.get("FilterFormField");
                if (TextUtils.isEmpty(filterFormField)) {
                    continue;
                }
                String currentFormField = (String)conditionMap.get("CurrentFormField");
                if (TextUtils.isEmpty(currentFormField)) {
                    continue;
                }
                JZFormFieldCellModel fieldCellModel = sameLineFieldsDic.get(currentFormField);
                // Unlike openForm, a current field missing from this line keeps the condition,
                // with a null Value1.
                Object value = null;
                if (fieldCellModel != null) {
                    value = fieldCellModel.getValue();
                }
                String operator = (String)conditionMap.get("Operator");
                if (TextUtils.isEmpty(operator)) {
                    operator = "=";
                }
                Map<String, Object> item = new HashMap<>();
                item.put("Id", filterFormField);
                item.put("Operator", operator);
                item.put("Value1", value);
                conditionList.add(item);
            }

            // Maps target field id (AddFormField) to the current value of the mapped same-line
            // field. A repeated AddFormField keeps the last mapping's value.
            Map fieldMap = new HashMap<>();
            List fieldMappings = (List)functionConfigMap.get("FieldMapping");
            if (fieldMappings != null) {
                for (Object fieldMapping : fieldMappings) {
                    Map fieldMapMap = (Map) fieldMapping;
                    String addFormField = (String)fieldMapMap.get("AddFormField");
                    if (TextUtils.isEmpty(addFormField)) {
                        continue;
                    }
                    String currentFormField = (String) fieldMapMap.get("CurrentFormField");
                    // A null or unknown CurrentFormField finds no model, so that mapping is
                    // skipped.
                    JZFormFieldCellModel fieldCellModel = sameLineFieldsDic.get(currentFormField);
                    if (fieldCellModel == null) {
                        continue;
                    }
                    Object value = fieldCellModel.getValue();
                    fieldMap.put(addFormField, value);
                }
            }

            // Both payloads are sent as JSON strings: the condition list and the field-to-value
            // map.
            String conditions1 = JZCommonUtil.getGson().toJson(conditionList);
            String JsonTransValue = JZCommonUtil.getGson().toJson(fieldMap);
            // The request runs on the io scheduler, and the toast callbacks run on the main
            // thread. A failed call and a response whose isSuccess is false show the same failure
            // toast.
            RetrofitFactory.getInstance().UpdateFormByCondition(formTplId, conditions1, JsonTransValue, "1")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<JZNetDataModel>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            JZLogUtils.e(TAG, e);
                            Toast.makeText(appContext, "操作失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onNext(JZNetDataModel JZNetDataModel) {
                            if (JZNetDataModel.isSuccess()) {
                                Toast.makeText(appContext, "操作成功", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(appContext, "操作失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }

        private void combineQRCode(JZFormFieldCellModel formFieldCellModel, ButtonItemConfig item) {
            String buttonId = item.getId();
            String formId = formFieldCellModel.getFormTplId();
            String instanceId = formFieldCellModel.getFormInstanceId();
            String controlKey = formFieldCellModel.getId();
            // The whole form's values are sent, not only this line's fields; see getJsonDataMap.
            Map<String, Object> jsonDataMap = getJsonDataMap(formFieldCellModel);
            String jsonFormData = JZCommonUtil.getGson().toJson(jsonDataMap);
            RetrofitFactory.getInstance().getQRImage(formId, instanceId, controlKey, buttonId, jsonFormData)
                    .map(new Func1<ResponseBody, Bitmap>() {
                        @Override
                        public Bitmap call(ResponseBody body) {
                            Bitmap bitmap = null;
                            try {
                                byte[] bytes = body.bytes();
                                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            return bitmap;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Bitmap>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    JZLogUtils.e(TAG, e);
                    Toast.makeText(appContext, "操作失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onNext(Bitmap bitmap) {
                    if (bitmap == null) {
                        Toast.makeText(appContext, "操作失败", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    showQRCodeDialog(bitmap);
                }
            });
        }

        /**
         * The dialog has only the image view and no buttons; it is closed by the dialog's default
         * cancel behaviour.
         */
        private void showQRCodeDialog(Bitmap bitmap) {
            View view = LayoutInflater.from(appContext).inflate(R.layout.button_group_qr_code, null);
            ImageView qrIv = view.findViewById(R.id.qrIv);
            qrIv.setImageBitmap(bitmap);
            AlertDialog alertDialog = new AlertDialog.Builder(appContext)
                    .setView(view)
                    .create();
            alertDialog.show();
        }

        /**
         * Builds the form snapshot that combineQRCode and others send. Control types 7, 11, 14, 16
         * and 18 are left out. Type 10 is stored under the control id as a list of its sub-rows'
         * data maps. Every other control is stored under its field name, with a null value sent as
         * "".
         */
        private Map<String, Object> getJsonDataMap(JZFormFieldCellModel formFieldCellModel) {
            Map<String, Object> jsonDataMap = new HashMap<>();
            Map<String, JZFormFieldCellModel> controls = formFieldCellModel.getFormDicWithFieldId();
            // The iteration order of the map's values does not matter, because each entry goes
            // into a map by key. Two controls with the same field name keep only the value of the
            // last one visited.
            for (JZFormFieldCellModel cellModel : controls.values()) {
                int controlTypes = cellModel.getControlTypes();
                if (controlTypes == 7 || controlTypes == 11
                        || controlTypes == 14 || controlTypes == 16
                        || controlTypes == 18) {
                    continue;
                } else if (controlTypes == 10) {
                    // detail (sub-form) rows are sent as a list of their data maps
                    List realDataSource = (List) cellModel.getRealDataSource();
                    List sublist = new ArrayList<>();
                    if (realDataSource != null) {
                        for (Object o : realDataSource) {
                            JZSubFormCellModel model = (JZSubFormCellModel)o;
                            sublist.add(model.getDataDic());
                        }
                    }
                    // A type-10 control without a data source still yields an entry, an empty
                    // list, so the key is always present.
                    jsonDataMap.put(cellModel.getId(), sublist);
                } else {
                    Object value = cellModel.getValue();
                    if (value == null) {
                        value = "";
                    }
                    jsonDataMap.put(cellModel.getFieldName(), value);
                }
            }
            return jsonDataMap;
        }

        /**
         * Runs only when the button's ThirdPartyInterfaceSetting has an ActionAfterSuccess of 7, 8
         * or 9. Any other value, or a missing setting, makes the tap do nothing and sends no
         * request.
         */
        private void others(JZFormFieldCellModel formFieldCellModel, ButtonItemConfig item) {
            Map functionConfigMap = item.getFunctionConfigMap();
            Map second = (Map)functionConfigMap.get("ThirdPartyInterfaceSetting");
            if (second == null) {
                return;
            }
            // The setting holds the number as a Double, and intValue truncates it, so 7.0 becomes
            // action 7.
            Double aDouble = (Double)second.get("ActionAfterSuccess");
            if (aDouble == null) {
                return;
            }
            int intValue = aDouble.intValue();

            // This copy of the action is never reassigned, so the anonymous Subscriber below can
            // capture it.
            int action = intValue;
            if (action != 7
                    && action != 8
                    && action != 9) {
                return;
            }

            String formId = formFieldCellModel.getFormTplId();
            String instanceId = formFieldCellModel.getFormInstanceId();
            String controlKey = formFieldCellModel.getId();
            String buttonId = item.getId();
            Map<String, Object> jsonDataMap = getJsonDataMap(formFieldCellModel);
            String jsonFormData = JZCommonUtil.getGson().toJson(jsonDataMap);
            // The indicator is hidden in onError and after any response is handled.
            showLoading("加载中");
            RetrofitFactory.getInstance().thirdPartyInterface(formId, instanceId, controlKey, buttonId, jsonFormData)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<JZNetDataModel<List<Map>>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            JZLogUtils.e(TAG, e);
                            hideLoading();
                            showErrorDialog(e.getMessage());
                        }

                        @Override
                        public void onNext(JZNetDataModel<List<Map>> listJZNetDataModel) {
                            if (listJZNetDataModel.isSuccess()) {
                                List<Map> data = listJZNetDataModel.getData();
                                // Action 7 posts the returned rows on the default EventBus, tagged
                                // "JZFillDataToForm" and carrying this cell's message UUID.
                                if (action == 7) {
                                    EventBus.getDefault().post(new JZNotification("JZFillDataToForm", data, formFieldCellModel.getMessageUUID()));
                                } else if (action == 8) {
                                    String base64Str = null;
                                    // The first row whose Id equals "ddy_form_qr_code" supplies
                                    // the Base64 image; later matches are ignored, and if no row
                                    // matches, an error dialog is shown.
                                    for (Map map : data) {
                                        if ("ddy_form_qr_code".equals(map.get("Id"))) {
                                            base64Str = (String)map.get("Value");
                                            break;
                                        }
                                    }
                                    if (TextUtils.isEmpty(base64Str)) {
                                        showErrorDialog("获取二维码失败");
                                    } else {
                                        Bitmap bitmap = base64ToBitmap(base64Str);
                                        showQRCodeDialog(bitmap);
                                    }
                                } else if (action == 9) {
                                    // Action 9 shows the returned rows in a
                                    // ButtonGroupCallResultDialog built on the holder's
                                    // getContext().
                                    ButtonGroupCallResultDialog dialog = new ButtonGroupCallResultDialog(getContext(), data);
                                    dialog.show();
                                }
                                // hideLoading runs after the chosen action's dialog or event has
                                // been handled, on both the success and the failure branch.
                                hideLoading();
                            } else {
                                String message = listJZNetDataModel.getMessage();
                                hideLoading();
                                showErrorDialog(message);
                            }
                        }
                    });
        }

        /**
         * Decodes with Base64.DEFAULT. BitmapFactory returns null when the decoded bytes are not
         * an image it can read.
         */
        private Bitmap base64ToBitmap(String base64Str) {
            byte[] decode = Base64.decode(base64Str, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
            return bitmap;
        }

        /**
         * Shared by createForm and createWF. Example: FieldMapping [{CurrentFormField "f1",
         * AddFormField "t1"}] with f1 holding "abc" gives one FormPreSetValue with filedId "t1"
         * and value "abc". Entries with an empty id or an unknown current field are dropped, and a
         * missing mapping gives an empty list.
         */
        private List<FormPreSetValue> getFormPreSetValues(JZFormFieldCellModel formFieldCellModel, Map functionConfigMap) {
            List<FormPreSetValue> formPreSetValues = new ArrayList<>();
            List list = (List)functionConfigMap.get("FieldMapping");
            if (list == null || list.isEmpty()) {
                return formPreSetValues;
            }
            HashMap<String, JZFormFieldCellModel> sameLineFieldsDic = formFieldCellModel.getSameLineFieldsDic();
            for (Object o : list) {
                Map map = (Map) o;
                String currentFormField = (String)map.get("CurrentFormField");
                String addFormField = (String)map.get("AddFormField");
                if (TextUtils.isEmpty(currentFormField) || TextUtils.isEmpty(addFormField)) {
                    continue;
                }
                JZFormFieldCellModel targetModel = sameLineFieldsDic.get(currentFormField);
                if (targetModel == null) {
                    continue;
                }
                FormPreSetValue preSetValue = new FormPreSetValue();
                preSetValue.filedId = addFormField;
                preSetValue.value = targetModel.getValue();
                formPreSetValues.add(preSetValue);
            }
            return formPreSetValues;
        }

        @Override
        public void setValueTextColor(int color) {

        }

        @Override
        public void setValueTextBold(boolean bold) {

        }

        @Override
        public void onClick(View v) {

        }
    }
}
