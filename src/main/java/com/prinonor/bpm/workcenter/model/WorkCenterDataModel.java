package com.prinonor.bpm.workcenter.model;

/**
 * One entry of the work center. Item type 1 is a fixed tool tile picked by id (0 to-do, 1 data
 * board, 2 tasks, 3 project assistant) and drawn from iconRes; item type 2 is a server menu entry
 * whose JZFunctionMenuCellModel is kept in extra.
 */
public class WorkCenterDataModel {

    private int itemType;
    private int id;
    private String text;
    private int iconRes;
    private Object extra;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }
}
