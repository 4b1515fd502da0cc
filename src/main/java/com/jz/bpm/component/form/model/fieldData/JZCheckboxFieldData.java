/*
 * Keeps a checkbox field's selection as two string arrays, the original and the current one.
 * initData parses the stored value into both arrays, setNewDataList replaces the current array and
 * saves it as view data, and isChange compares both arrays after converting each to a string with
 * DataUtil.listDataToString. The option list is held separately in DataList.
 */
package com.jz.bpm.component.form.model.fieldData;

import com.jz.bpm.common.base.JZBaseViewData;
import com.jz.bpm.common.entity.DataSourceBean;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZDefaultCallbackListener;
import com.jz.bpm.module.form.entity.FormTplDataFieldsBean;
import com.jz.bpm.util.DataUtil;
import com.jz.bpm.util.LoggerUtil;
import com.jz.bpm.util.StringUtil;

import java.util.ArrayList;

public class JZCheckboxFieldData extends JZBaseViewData {

    /**
     * The options offered to the user; setDataList stores a copy, not the caller's list.
     */
    ArrayList<DataSourceBean> DataList = new ArrayList<>();
    String[] oldDataList;
    String[] newDataList;

    public JZCheckboxFieldData(FormTplDataFieldsBean formTplDataFieldsBean, JZDefaultCallbackListener callback) {
        super(formTplDataFieldsBean, callback);
    }

    @Override
    public void onEvent(EventOrder eventOrder) {
    }

    @Override
    public void onEventMainThread(EventOrder eventOrder) {
    }

    @Override
    public Object returnViewValue() {
        return DataUtil.listDataToString(newDataList);
    }

    @Override
    public void initData(Object oldData) {
        try {
            // The string is parsed twice so the two arrays are separate objects, and editing one
            // cannot alter the baseline.
            oldDataList = StringUtil.analysisStringData(oldData.toString());
            newDataList = StringUtil.analysisStringData(oldData.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isChange() {
        boolean isChange = false;
        // Before initData runs, or if it failed, either array may be null, and then no change is
        // reported.
        if (oldDataList != null && newDataList != null) {
            isChange = DataUtil.isChange(DataUtil.listDataToString(newDataList), DataUtil.listDataToString(oldDataList), mFieldsBean);
            if (isChange) {
                LoggerUtil.v("控件值修改", "新值：" + DataUtil.listDataToString(newDataList) + ",原始值：" + DataUtil.listDataToString(oldDataList));
            }
        }
        return isChange;
    }

    @Override
    public void setEmpty() {
        // Both sides become empty arrays, so isChange compares two equal values. setNewDataList
        // then saves the empty selection.
        oldDataList = new String[]{};
        newDataList = new String[]{};
        setNewDataList(newDataList);
    }

    /**
     * Each non-null entry is prefixed with a pipe, so ["a",null,"b"] builds "|a|b", which is then
     * passed to removeStringOneChar with index 0. A null array returns "".
     */
    private String getStingValue(String[] list) {
        String out = "";
        if (list != null) {
            try {
                for (String s : list) {
                    if (s != null) {
                        out += "|" + s;
                    }
                }
                out = StringUtil.removeStringOneChar(out, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return out;
    }

    public String[] getOldDataList() {
        return oldDataList;
    }

    public void setOldDataList(String[] oldDataList) {
        this.oldDataList = oldDataList;
    }

    public String[] getNewDataList() {
        return newDataList;
    }

    public void setNewDataList(String[] newDataList) {
        // The caller's array is stored by reference, and the joined value is saved right away as
        // view data.
        this.newDataList = newDataList;
        returnViewValue();
        saveViewData(returnViewValue().toString());
    }

    public ArrayList<DataSourceBean> getDataList() {
        return DataList;
    }

    public void setDataList(ArrayList<DataSourceBean> dataList) {
        this.DataList = new ArrayList<>(dataList);
    }
}
