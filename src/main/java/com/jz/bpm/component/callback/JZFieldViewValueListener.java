package com.jz.bpm.component.callback;

/**
 * Callback that receives a control's type (or key) and its current value as strings.
 */
public interface JZFieldViewValueListener {
    /***
     * @param viewType
     *            控件类型
     * @param viewValue
     *            控件的值
     */
    public void getViewValue(String viewType, String viewValue);

}
