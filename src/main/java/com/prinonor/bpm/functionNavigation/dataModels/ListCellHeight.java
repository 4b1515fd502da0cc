/*
 * Holds three float sizes for a list cell, the title, detail and total heights, each 0 until set.
 * Nothing here derives one height from the others, so callers keep them consistent.
 */
package com.prinonor.bpm.functionNavigation.dataModels;

/**
 * <p>
 * Pagemodel 用于菜单
 * <p>
 */
public class ListCellHeight {

    private float titleHeight;
    private float detailHeight;
    private float height;

    public float getTitleHeight() {
        return titleHeight;
    }

    public void setTitleHeight(float titleHeight) {
        this.titleHeight = titleHeight;
    }

    public float getDetailHeight() {
        return detailHeight;
    }

    public void setDetailHeight(float detailHeight) {
        this.detailHeight = detailHeight;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }
}
