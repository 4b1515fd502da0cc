/*
 * View contract for a pull-to-refresh area: enable it, end or start a refresh, and show loading.
 */
package com.jz.bpm.component.view;

import com.jz.bpm.common.base.JZInterface.JZBaseViewInterface;

public interface PrtFrameLayoutViewInterface extends JZBaseViewInterface {
    public void setEnabled(boolean isEnable);
    public void refreshComplete();
    public void postDelayed();
    public void showLoading();

}
