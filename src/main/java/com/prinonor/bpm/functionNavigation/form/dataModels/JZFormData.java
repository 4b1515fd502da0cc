/*
 * Describes one list row that wraps a field model and a sub-form cell model, either of which may
 * be null, together with an inner position and two display flags.
 */
package com.prinonor.bpm.functionNavigation.form.dataModels;

import java.io.Serializable;

public class JZFormData implements Serializable{

    public boolean isShowGroupTitle = false;
    public JZFormFieldCellModel getFormData() {
        return formData;
    }

    public void setFormData(JZFormFieldCellModel formData) {
        this.formData = formData;
    }

    /**
     * formData 有可能为空的
     */
    private JZFormFieldCellModel formData;

    public int getInnerPosition() {
        return innerPosition;
    }

    public void setInnerPosition(int innerPosition) {
        this.innerPosition = innerPosition;
    }

    private int innerPosition;



    public JZSubFormCellModel getSubFormCellModel() {
        return subFormCellModel;
    }

    public void setSubFormCellModel(JZSubFormCellModel subFormCellModel) {
        this.subFormCellModel = subFormCellModel;
    }

    /**
     * subFormCellModel 有可能为空的
     */
    private JZSubFormCellModel subFormCellModel;

    private boolean isShowStickyView;
    public boolean isShowStickyView() {
        return isShowStickyView;
    }

    public void setShowStickyView(boolean showStickyView) {
        isShowStickyView = showStickyView;
    }

    /**
     * Destroys each wrapped model that is present before dropping its reference, so a second call
     * finds both null and does nothing.
     */
    public void onDestroy(){
        if(formData != null){
            formData.onDestroy();
            formData = null;
        }
        if(subFormCellModel != null){
            subFormCellModel.onDestroy();
            subFormCellModel = null;
        }
    }
}
