/*
 * Contract for following an item identified by four strings. setData stores them, checkIsFocus
 * asks for the current state, isFocus() reads the cached result and onClick toggles it.
 */
package com.jz.bpm.component.presenter;

import com.jz.bpm.common.base.JZInterface.JZBasePresenterInterface;

public interface JZFocusPresenter   extends JZBasePresenterInterface{
    void isFocus(String nodeType,String nodeId,String parentId,String parentType);
    void addPosition(String nodeType,String nodeId,String parentId,String parentType);
    void cancelPosition(String nodeType,String nodeId,String parentId,String parentType);

    /**
     * 设置关注相关数据
     * @param nodeType
     * @param nodeId
     * @param parentId
     * @param parentType
     */
    void setData(String nodeType,String nodeId,String parentId,String parentType);

    void checkIsFocus();
    boolean isFocus();
    void onClick();
}
