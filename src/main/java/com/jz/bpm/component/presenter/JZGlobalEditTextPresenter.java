/*
 * Marker contract for the shared edit panel presenter; it adds nothing to the base.
 */
package com.jz.bpm.component.presenter;

import com.jz.bpm.common.base.JZInterface.JZBasePresenterInterface;

public interface JZGlobalEditTextPresenter extends JZBasePresenterInterface {
}
