/*
 * Groups function-menu cells under one name with fold and hidden flags, both false on creation;
 * getMenuList returns the live list, so adding to it changes the group directly.
 */
package com.prinonor.bpm.workcenter.dataModel;

import com.prinonor.bpm.functionNavigation.dataModels.JZFunctionMenuCellModel;

import java.util.ArrayList;
import java.util.List;

public class SystemMenuGroup {

    private String groupName;
    /**
     * Starts as an empty list so a new group never reads as null, but setMenuList stores any
     * reference it is given, null included, replacing this default.
     */
    private List<JZFunctionMenuCellModel> menuList= new ArrayList<>();
    private boolean isFold=false;
    private boolean isHidden=false;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<JZFunctionMenuCellModel> getMenuList() {
        return menuList;
    }

    public void setMenuList(List<JZFunctionMenuCellModel> menuList) {
        this.menuList = menuList;
    }

    public boolean isFold() {
        return isFold;
    }

    public void setFold(boolean fold) {
        isFold = fold;
    }

    public boolean isHidden() {
        return isHidden;
    }

    public void setHidden(boolean hidden) {
        isHidden = hidden;
    }
}
