package com.jz.bpm.common.base.JZInterface;

import com.jz.bpm.component.callback.JZDefaultCallbackListener;

import java.util.ArrayList;

/**
 * Toolbar operations a view exposes. The menu list and its listener are set together and then
 * shown with showToolbarMenu.
 */
public interface JZWithToolbarViewInterface {

    /**
     * 设置toobar标题
     * @param title
     */
    public void setToolbarTitle(String title);

    /**
     * 设置toolbar 菜单列表
     * @param menuList
     */
    public void setToolbarMenuList(ArrayList<String> menuList, JZDefaultCallbackListener listener);

    public void showToolbarMenu();

    /**
     * 设置toolbar 添加展示否
     * @param addShow
     */
    public void setToolbarAddItemShow(boolean addShow);

    /**
     * 设置toolbar 的背景
     * @param type
     */
    public void setToolbarBackground(String type);
}
