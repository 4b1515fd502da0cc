/*
 * Extends the generic view and toolbar contracts with two grid hooks: adding one file bean to the
 * grid and exposing the grid adapter itself.
 */
package com.jz.bpm.module.form.view;

import com.jz.bpm.common.base.JZInterface.JZImplViewInterface;
import com.jz.bpm.common.base.JZInterface.JZWithToolbarViewInterface;
import com.jz.bpm.module.form.entity.FormFileBean;
import com.jz.bpm.module.form.ui.adapters.FormImageUploadGridAdapter;

public interface FormImageUploadViewInterface extends JZImplViewInterface, JZWithToolbarViewInterface {
    void addFileItem(FormFileBean fileBean);

    FormImageUploadGridAdapter getAdapter();
}
