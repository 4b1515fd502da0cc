/*
 * View contract with a single call to show or hide an empty-page indicator.
 */
package com.jz.bpm.component.view;

import com.jz.bpm.common.base.JZInterface.JZBaseViewInterface;

public interface NullPageViewInterface extends JZBaseViewInterface {
    public void isShow(boolean flag);
}
