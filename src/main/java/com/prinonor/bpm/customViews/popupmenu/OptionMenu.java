package com.prinonor.bpm.customViews.popupmenu;

import android.graphics.drawable.Drawable;
import android.view.MenuItem;

/**
 * One entry of an OptionMenuView: a copy of a menu item's id, title, icon and state, taken when
 * the entry is built. Hidden entries stay in the list and are skipped when the view is drawn.
 */
public class OptionMenu {

    private int id;
    private CharSequence title;
    private Drawable icon;
    private boolean visible = true;
    private boolean enable = true;

    public OptionMenu(MenuItem menuItem) {
        this.id = menuItem.getItemId();
        this.title = menuItem.getTitle();
        this.icon = menuItem.getIcon();
        this.visible = menuItem.isVisible();
        this.enable = menuItem.isEnabled();
    }

    public int getId() {
        return id;
    }

    public CharSequence getTitle() {
        return title;
    }

    public Drawable getIcon() {
        return icon;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Takes effect on screen with the next refresh of the view that shows it.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isEnable() {
        return enable;
    }
}
