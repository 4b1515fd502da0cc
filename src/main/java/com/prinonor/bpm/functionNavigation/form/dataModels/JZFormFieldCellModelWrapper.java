/*
 * Holds a single JZFormFieldCellModel reference that starts null and is replaced only through the
 * setter; it adds no behavior of its own.
 */
package com.prinonor.bpm.functionNavigation.form.dataModels;

public class JZFormFieldCellModelWrapper {
    private JZFormFieldCellModel jzFormFieldCellModel;

    public JZFormFieldCellModel getJzFormFieldCellModel() {
        return jzFormFieldCellModel;
    }

    public void setJzFormFieldCellModel(JZFormFieldCellModel jzFormFieldCellModel) {
        this.jzFormFieldCellModel = jzFormFieldCellModel;
    }
}
