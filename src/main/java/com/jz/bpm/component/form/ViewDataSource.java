/*
 * Loads the option list for one form field according to the field's DataSourceType. Each
 * constructor copies DataSourceType and DataSource from the bean and starts the load at once; a
 * null bean does nothing. Type 1 splits the inline DataSource text, type 5 reuses UserManager's
 * cached warehouses when there are any, type 62 derives a template id from another field's stored
 * value, and the other types hand the bean to a model class. The locally built lists are wrapped
 * in EventOrder(TAG, "VIEW", "DataSource", list, fieldId). They go to the
 * JZDefaultCallbackListener when one is given; otherwise they are posted on
 * GlobalVariable.ViewEventBus.
 */
package com.jz.bpm.component.form;

import android.content.Context;

import com.jz.bpm.common.config.GlobalFormVariable;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.common.entity.DataSourceBean;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZDefaultCallbackListener;
import com.jz.bpm.component.controller.UserManager;
import com.jz.bpm.module.form.data.net.model.FormDataSourceActiveFormTplsModel;
import com.jz.bpm.module.form.data.net.model.FormDataSourceDictionaryDatasModel;
import com.jz.bpm.module.form.data.net.model.FormDataSourceGetRolesModel;
import com.jz.bpm.module.form.data.net.model.FormDataSourceGraphConfigurationsByReportTemplateIdModel;
import com.jz.bpm.module.form.data.net.model.FormDataSourceListEntityFieldModel;
import com.jz.bpm.module.form.data.net.model.FormDataSourceListSubEntityForm;
import com.jz.bpm.module.form.data.net.model.FormDataSourcePositionsByRoleIdModel;
import com.jz.bpm.module.form.data.net.model.FormDataSourceReportActiveTemplatesModel;
import com.jz.bpm.module.form.data.net.model.FormDataSourceWareHousesModel;
import com.jz.bpm.module.form.data.net.model.FormViewListDataSourceModel;
import com.jz.bpm.module.form.entity.FormTplDataFieldsBean;
import com.jz.bpm.util.EventBusUtil;
import com.jz.bpm.util.LoggerUtil;
import com.jz.bpm.util.MathUtil;
import com.jz.bpm.util.StringUtil;

import java.util.ArrayList;

public class ViewDataSource {
    /**
     * Passed as the sender of each EventOrder built here and as the first argument of
     * defaultCallback.
     */
    public String TAG = "ViewDataSource";

    /**
     * Set by the constructors before dispatch. dataSourceType switches on it, and a value with no
     * matching case sends no request, no event and no callback.
     */
    int DataSourceType;

    /**
     * Inline option text used only by type 1, for example "A|B|C".
     */
    String DataSource;

    /**
     * The fields must be assigned before dataSourceType runs, because the switch and
     * dataSourceType1 read them rather than the bean.
     */
    public ViewDataSource(Context context, FormTplDataFieldsBean formTplDataFieldsBean) {
        if (formTplDataFieldsBean != null) {
            DataSourceType = formTplDataFieldsBean.getDataSourceType();
            DataSource = formTplDataFieldsBean.getDataSource();
            dataSourceType(context, formTplDataFieldsBean);
        }
    }

    public ViewDataSource(Context context, FormTplDataFieldsBean formTplDataFieldsBean, String KeyWord) {
        if (formTplDataFieldsBean != null) {
            DataSourceType = formTplDataFieldsBean.getDataSourceType();
            DataSource = formTplDataFieldsBean.getDataSource();
            dataSourceType(context, formTplDataFieldsBean, KeyWord, null);
        }
    }

    public ViewDataSource(Context context, FormTplDataFieldsBean formTplDataFieldsBean, String KeyWord, JZDefaultCallbackListener jzDefaultCallbackListener) {
        if (formTplDataFieldsBean != null) {
            DataSourceType = formTplDataFieldsBean.getDataSourceType();
            DataSource = formTplDataFieldsBean.getDataSource();
            dataSourceType(context, formTplDataFieldsBean, KeyWord, jzDefaultCallbackListener);
        }
    }

    /**
     * Loads with an empty keyword and a null listener. Local results therefore go out on the event
     * bus, and the model classes receive null.
     */
    public void dataSourceType(Context context, FormTplDataFieldsBean formTplDataFieldsBean) {
        dataSourceType(context, formTplDataFieldsBean, "", null);
    }

    /**
     * KeyWord reaches only the type 3 model; every other branch ignores it.
     */
    public void dataSourceType(Context context, FormTplDataFieldsBean formTplDataFieldsBean, String KeyWord, JZDefaultCallbackListener jzDefaultCallbackListener) {
        switch (DataSourceType) {
            case 1:
                dataSourceType1(formTplDataFieldsBean, jzDefaultCallbackListener);
                break;
            case 2:
                FormDataSourceDictionaryDatasModel formDataSourceDictionaryDatasModel = new FormDataSourceDictionaryDatasModel(context);
                formDataSourceDictionaryDatasModel.getData(formTplDataFieldsBean, jzDefaultCallbackListener);
                break;
            case 3:
                FormViewListDataSourceModel formViewListDataSourceModel = new FormViewListDataSourceModel(context);
                formViewListDataSourceModel.getData(formTplDataFieldsBean, KeyWord, jzDefaultCallbackListener);
                break;
            case 4:
                FormDataSourcePositionsByRoleIdModel formDataSourcePositionsByRoleIdModel4 = new FormDataSourcePositionsByRoleIdModel(context);
                // Types 4, 42, 43 and 44 all use FormDataSourcePositionsByRoleIdModel and differ
                // only in its flag and in the "user" or "position" argument: 4 is false/user, 42
                // true/user, 43 false/position and 44 true/position.
                formDataSourcePositionsByRoleIdModel4.getData(formTplDataFieldsBean, false, "user", jzDefaultCallbackListener);
                break;
            case 5:
                // An empty cache triggers a fetch through FormDataSourceWareHousesModel. Otherwise
                // the cached entries are copied into a new ArrayList, so the receiver gets its own
                // list object, though the DataSourceBean elements are the same objects as in the
                // cache.
                if (UserManager.getWareHouses().size() == 0) {
                    FormDataSourceWareHousesModel formDataSourceWareHousesModel = new FormDataSourceWareHousesModel(context);
                    formDataSourceWareHousesModel.getData(formTplDataFieldsBean, jzDefaultCallbackListener);
                } else {
                    ArrayList<DataSourceBean> DataList = new ArrayList<>();
                    if (UserManager.getWareHouses().size() > 0) {
                        for (DataSourceBean dataSourceBean : UserManager.getWareHouses()) {
                            DataList.add(dataSourceBean);
                        }
                    }

                    if (jzDefaultCallbackListener == null) {
                        EventBusUtil.post(GlobalVariable.ViewEventBus, new EventOrder(TAG, "VIEW",
                                "DataSource", DataList, formTplDataFieldsBean.getId()));
                    } else {
                        jzDefaultCallbackListener.defaultCallback(TAG, new EventOrder(TAG, "VIEW",
                                "DataSource", DataList, formTplDataFieldsBean.getId()));
                    }

                }
                break;
            case 6:
                FormDataSourceActiveFormTplsModel formDataSourceActiveFormTplsModel = new FormDataSourceActiveFormTplsModel(context);
                formDataSourceActiveFormTplsModel.getData(formTplDataFieldsBean, true, jzDefaultCallbackListener);
                break;
            case 7:
                FormDataSourceReportActiveTemplatesModel formDataSourceReportActiveTemplatesModel = new FormDataSourceReportActiveTemplatesModel(context);
                formDataSourceReportActiveTemplatesModel.getData(formTplDataFieldsBean, jzDefaultCallbackListener);
                break;
            case 8:
                FormDataSourceGraphConfigurationsByReportTemplateIdModel formDataSourceGraphConfigurationsByReportTemplateIdModel = new FormDataSourceGraphConfigurationsByReportTemplateIdModel(context);
                formDataSourceGraphConfigurationsByReportTemplateIdModel.getData(formTplDataFieldsBean, jzDefaultCallbackListener);
                break;
            case 41:
                FormDataSourceGetRolesModel formDataSourceGetRolesModel = new FormDataSourceGetRolesModel(context);
                formDataSourceGetRolesModel.getData(formTplDataFieldsBean, jzDefaultCallbackListener);
                break;
            case 42:
                FormDataSourcePositionsByRoleIdModel formDataSourcePositionsByRoleIdModel = new FormDataSourcePositionsByRoleIdModel(context);
                formDataSourcePositionsByRoleIdModel.getData(formTplDataFieldsBean, true, "user", jzDefaultCallbackListener);
                break;
            case 43:
                FormDataSourcePositionsByRoleIdModel formDataSourcePositionsByRoleIdModel43 = new FormDataSourcePositionsByRoleIdModel(context);
                formDataSourcePositionsByRoleIdModel43.getData(formTplDataFieldsBean, false, "position", jzDefaultCallbackListener);
                break;
            case 44:
                FormDataSourcePositionsByRoleIdModel formDataSourcePositionsByRoleIdModel44 = new FormDataSourcePositionsByRoleIdModel(context);
                formDataSourcePositionsByRoleIdModel44.getData(formTplDataFieldsBean, true, "position", jzDefaultCallbackListener);

                break;
            case 61:
                FormDataSourceListEntityFieldModel formDataSourceListEntityFieldModel = new FormDataSourceListEntityFieldModel(context);
                formDataSourceListEntityFieldModel.getData(formTplDataFieldsBean, jzDefaultCallbackListener);
                break;
            case 62:
                // The field named by getPassiveDataSourceController must already have its value
                // stored in GlobalFormVariable.findViewValueByID. A missing or empty value, a
                // value without both braces, or an empty match list ends this case with no request
                // and no reply.
                String FormViewId = formTplDataFieldsBean.getPassiveDataSourceController();
                String FormViewValue = GlobalFormVariable.findViewValueByID.get(FormViewId);
                if (!StringUtil.isNull(FormViewValue)) {
                    if (FormViewValue.contains("{") && FormViewValue.contains("}")) {
                        // The reluctant pattern takes the shortest run from a '{' or '/' to the
                        // next '}' or '/'. For "x{T1}y" it matches "{T1}", and data.get(0) then
                        // goes through StringUtil.removeStringFirstAndLastChar to give formTplId.
                        ArrayList<String> data = MathUtil.regular(FormViewValue, "[/{].*?[/}]");
                        if (data.size() > 0) {
                            String formTplId = StringUtil.removeStringFirstAndLastChar(data.get(0));
                            FormDataSourceListSubEntityForm formDataSourceListSubEntityForm = new FormDataSourceListSubEntityForm(context);
                            // KeyWord is not passed in this case.
                            formDataSourceListSubEntityForm.getData(true, formTplId, formTplDataFieldsBean.getId(), jzDefaultCallbackListener);
                        }
                    }
                }
                break;
        }
    }


    /**
     * Splits DataSource on '|' into one DataSourceBean per piece, with the id and the name both
     * set to that piece's text.
     */
    public void dataSourceType1(FormTplDataFieldsBean formTplDataFieldsBean, JZDefaultCallbackListener jzDefaultCallbackListener) {
        if (DataSource != null) {
            ArrayList<DataSourceBean> DataList = new ArrayList<>();
            // The pipe is escaped because split takes a regex, and a bare | would match the empty
            // string and split between every character. "A|B|C" gives three items; String.split
            // drops trailing empty strings, so "A|B|" gives two.
            String[] ds = DataSource.split("\\|");
            for (int i = 0; i < ds.length; i++) {
                String text = ds[i];
                DataSourceBean dataSourceBean = new DataSourceBean();
                dataSourceBean.setId(text);
                dataSourceBean.setName(text);
                DataList.add(dataSourceBean);
            }

            // Uses the same delivery rule as the cached-warehouse branch: a listener gets the
            // EventOrder directly, and otherwise it is posted on GlobalVariable.ViewEventBus.
            if (jzDefaultCallbackListener == null) {
                EventBusUtil.post(GlobalVariable.ViewEventBus, new EventOrder(TAG, "VIEW",
                        "DataSource", DataList, formTplDataFieldsBean.getId()));
            } else {
                jzDefaultCallbackListener.defaultCallback(TAG, new EventOrder(TAG, "VIEW",
                        "DataSource", DataList, formTplDataFieldsBean.getId()));
            }
        } else {
            // With no inline text, only this verbose log is written; neither the listener nor the
            // event bus receives anything.
            LoggerUtil.v("ViewDataSource_DataSourceType_1_DataSource=null");
        }
    }
}
