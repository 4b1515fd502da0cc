/*
 * Shared base for form cell delegates. It holds the host activity, an optional fragment, an
 * inflater and the cell click listener. onBindBaseViewHolder applies the caption text, the
 * required mark and the value colours common to every cell. The link methods turn a field's
 * advanced configuration into intents for a report or a form list: onLinkToReport builds its
 * intent with parseLinkToReportConfig and then starts it either for a picked-data result or
 * plainly. Results go through the fragment when one is set, otherwise through the activity.
 */
package com.prinonor.bpm.functionNavigation.form.ui.adapter.base;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.prinonor.bpm.R;
import com.prinonor.bpm.common.dataModels.JZActivityRequestCode;
import com.prinonor.bpm.functionNavigation.form.dataModels.AdvanceFunctionConfig;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormData;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormFieldCellModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormGroupData;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZSubFormCellModel;
import com.prinonor.bpm.functionNavigation.form.ui.activity.FormListActivity;
import com.prinonor.bpm.functionNavigation.form.ui.fragment.FormFragment;
import com.prinonor.bpm.functionNavigation.form.ui.fragment.SubFormFragment;
import com.prinonor.bpm.functionNavigation.form.ui.listener.OnFormCellClickListener;
import com.prinonor.bpm.functionNavigation.report.ui.activity.ReportActivity;
import com.prinonor.bpm.utils.JZCommonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseFormDelegate {

    /**
     * A static flag shared by every delegate instance; it is not read in this class.
     */
    public static boolean isShowDropDownList = false;

    protected LayoutInflater layoutInflater;
    protected FragmentActivity appContext;
    protected OnFormCellClickListener cellClickListener;
    /**
     * Stays null when the two-argument constructor is used; results then go to the activity and
     * the loading calls do nothing.
     */
    protected Fragment fragment;

    public BaseFormDelegate(FragmentActivity appContext, OnFormCellClickListener cellClickListener) {
        this.appContext = appContext;
        this.layoutInflater = LayoutInflater.from(appContext);
        this.cellClickListener = cellClickListener;
    }

    public BaseFormDelegate(Fragment appFragment, FragmentActivity appContext, OnFormCellClickListener cellClickListener) {
        this.fragment = appFragment;
        this.appContext = appContext;
        this.layoutInflater = LayoutInflater.from(appContext);
        this.cellClickListener = cellClickListener;
    }

    public String getString(int id) {
        return appContext.getString(id);
    }

    /**
     * Finds the model by section index and then item index. The holder must be a
     * FormGroupBaseHolder, or the cast throws.
     */
    protected void onBindBaseViewHolder(List<JZFormGroupData> allData, int sectionIndex, int itemIndex, RecyclerView.ViewHolder viewHolder) {
        JZFormFieldCellModel cellModel = allData.get(sectionIndex).getFormDataList().get(itemIndex).getFormData();
        String captionText = cellModel.getRealCaption();
        FormGroupBaseHolder holder = (FormGroupBaseHolder) viewHolder;
        // For control type 7 with label mode 1, line breaks are removed from the caption, so
        // "Photo\nList" becomes "PhotoList".
        if (cellModel.getControlTypes() == 7 && cellModel.getAppFieldLabel() == 1) {
            captionText = captionText.replace("\n", "");
        }
        holder.setCaption(captionText);
        holder.setCaptionColor(cellModel.isEnable(), cellModel.getCustomColor(), cellModel.isBold());
        // The required mark is shown exactly when the field is not nullable.
        holder.isShowNotNullAble(!cellModel.isNullable());
        // Type 14 uses the Integer overload with a fixed colour resource, which overrides the
        // enabled and modified states; the other types use the custom colour and bold settings.
        if (cellModel.getControlTypes() == 14) {
            holder.setValueTextColor(cellModel.isEnable(), cellModel.isModify(), Integer.valueOf(R.color.html_field));
        } else {
            holder.setValueTextColor(cellModel.isEnable(), cellModel.isModify(), cellModel.getCustomColor(), cellModel.isBold());
        }
    }

    protected void onLinkToReport(JZFormFieldCellModel formFieldCellModel, AdvanceFunctionConfig advanceFunctionConfig) {
        Intent intent = parseLinkToReportConfig(formFieldCellModel, advanceFunctionConfig);
        // This condition must match the one in parseLinkToReportConfig, because that one decides
        // whether the picking extras are added to this intent.
        if (formFieldCellModel.isEnable() && (advanceFunctionConfig.isAsSelector() || advanceFunctionConfig.isMultiRows())) {
            startActivityForResult(intent, JZActivityRequestCode.REQUEST_PICK_DATA_FROM_REPORT);
        } else {
            startActivity(intent);
        }
    }

    /**
     * Opens the form list for the target template. A non-empty field value becomes a single
     * default query: value 42 gives [{Id: queryFieldId, Value1: "42"}].
     */
    protected void onLinkToForm(JZFormFieldCellModel formFieldCellModel, AdvanceFunctionConfig advanceFunctionConfig) {
        Intent intent = new Intent(appContext, FormListActivity.class);
        intent.putExtra("formTplId", advanceFunctionConfig.getTargetFormTplId());
        intent.putExtra("formListTitle", "查看表单");
        Object value = formFieldCellModel.getValue();
        String strValue = value == null ? "" : value.toString();
        if (!TextUtils.isEmpty(strValue)) {
            Map<String, String> parameter = new HashMap<>();
            parameter.put("Id", advanceFunctionConfig.getFormQueryFieldId());
            parameter.put("Value1", strValue);
            List<Map<String, String>> dateList = new ArrayList<>();
            dateList.add(parameter);
            // The cast holds because ArrayList and HashMap both implement Serializable.
            intent.putExtra("defaultQueryKey", (Serializable) dateList);
        }
        startActivity(intent);
    }

    /**
     * Builds the report intent with a source field id, an optional JSON query and, when the field
     * picks data, the selector flags.
     */
    protected Intent parseLinkToReportConfig(JZFormFieldCellModel formFieldCellModel, AdvanceFunctionConfig advanceFunctionConfig) {
        Intent intent = new Intent(appContext, ReportActivity.class);
        intent.putExtra("reportTplId", advanceFunctionConfig.getTargetReportTplId());
        JZSubFormCellModel subFormCellModel = formFieldCellModel.getJzSubFormCellModel();
        // Main-form fields send their own id. Sub-form fields are prefixed with the parent field
        // id and the row's orderIndex: parent "F1", index 2 and field "C3" give "F1_2_C3".
        if (subFormCellModel == null) {
            intent.putExtra("sourceFormFieldId", formFieldCellModel.getId());
        } else {
            String tempFieldId = subFormCellModel.getFatherFieldModel().getId() + "_" + subFormCellModel.getOrderIndex() + "_";
            intent.putExtra("sourceFormFieldId", tempFieldId + formFieldCellModel.getId());
        }

        List<AdvanceFunctionConfig.QueryConditionsBean> queryConditions = advanceFunctionConfig.getQueryConditions();
        // Each condition becomes a map of Id, Operator (defaulting to "=") and DestValue, the last
        // taken from the source field's current value.
        if (queryConditions != null && queryConditions.size() > 0) {
            List<Map<String, String>> queryString = new ArrayList<>();
            for (AdvanceFunctionConfig.QueryConditionsBean queryConditionsBean : queryConditions) {
                Map<String, String> parameter = new HashMap<>();
                parameter.put("Id", queryConditionsBean.getQueryColumnFieldId());
                String operator = queryConditionsBean.getOperator();
                if (TextUtils.isEmpty(operator)) {
                    operator = "=";
                }
                parameter.put("Operator", operator);

                String sourceFieldID = queryConditionsBean.getFormFieldId();

                String queryValue;
                JZFormFieldCellModel temp = null;
                if (formFieldCellModel.getLineNumber() > 0) {
                    //子表的字段
                    if (formFieldCellModel.getSameLineFieldsDic().containsKey(sourceFieldID)) {
                        //同行字段
                        temp = formFieldCellModel.getSameLineFieldsDic().get(sourceFieldID);
                    } else {
                        //父表字段
                        temp = formFieldCellModel.getFormDicWithFieldId().get(sourceFieldID);
                    }
                } else {
                    temp = formFieldCellModel.getFormDicWithFieldId().get(sourceFieldID);
                }

                // A condition whose source field is missing or has a null value is left out
                // entirely. If every condition is left out, "[]" is still sent.
                if (temp != null && temp.getValue() != null) {
                    queryValue = temp.getValue().toString();
                    parameter.put("DestValue", queryValue);
                    queryString.add(parameter);
                }
            }
            // The list is sent as a JSON string built with the shared Gson instance, not as a
            // serialized list.
            intent.putExtra("queryString", JZCommonUtil.getGson().toJson(queryString));
        }

        // Editable fields whose config is a selector or multi-row open the report in picking mode;
        // isMultiSelector carries the multi-row flag.
        if (formFieldCellModel.isEnable() && (advanceFunctionConfig.isAsSelector() || advanceFunctionConfig.isMultiRows())) {
            intent.putExtra("isPickDataFromReport", true);
            intent.putExtra("isMultiSelector", advanceFunctionConfig.isMultiRows());
        }
        return intent;
    }

    /**
     * Only FormFragment and SubFormFragment hosts show loading; any other fragment, or none, makes
     * this a no-op.
     */
    protected void showLoading(String msg) {
        if (fragment instanceof FormFragment) {
            ((FormFragment) fragment).showLoading(msg);
        } else if (fragment instanceof SubFormFragment) {
            ((SubFormFragment) fragment).showLoading(msg);
        }
    }

    protected void hideLoading() {
        if (fragment instanceof FormFragment) {
            ((FormFragment) fragment).hideLoading();
        } else if (fragment instanceof SubFormFragment) {
            ((SubFormFragment) fragment).hideLoading();
        }
    }

    protected void showErrorDialog(String error) {
        new AlertDialog.Builder(appContext, R.style.DialogStyle)
                .setTitle(R.string.alertKindnessRemind)
                .setMessage(error)
                .setPositiveButton(R.string.ok, null)
                .create()
                .show();
    }

    /**
     * Always started from the activity, even when a fragment is set, since no result is expected.
     */
    public void startActivity(Intent intent) {
        appContext.startActivity(intent);
    }

    /**
     * Prefers the fragment so that its own onActivityResult receives the result.
     */
    public void startActivityForResult(Intent intent, int requestCode) {
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            appContext.startActivityForResult(intent, requestCode);
        }
    }
}
