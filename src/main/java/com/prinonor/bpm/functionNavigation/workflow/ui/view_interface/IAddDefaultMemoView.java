/*
 * Callback a screen implements to learn that adding a default memo succeeded.
 */
package com.prinonor.bpm.functionNavigation.workflow.ui.view_interface;

import com.prinonor.bpm.common.IBaseView;

public interface IAddDefaultMemoView extends IBaseView {
    void onAddResultSuccess();
}
