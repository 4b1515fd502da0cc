/*
 * View contract with a single call to set whether it has focus.
 */
package com.jz.bpm.component.view;

import com.jz.bpm.common.base.JZInterface.JZBaseViewInterface;

public interface JZFocusViewInterface extends JZBaseViewInterface {
    public void setIsFocus(boolean flag);
}
