/*
 * Contract for controlling a screen's toolbar: title, colors, visibility, the inflated menu items,
 * a popup action menu over a dimmable background, and an edit action mode. onDestroy releases its
 * references.
 */
package com.jz.bpm.component.presenter;

import android.app.Activity;
import android.widget.FrameLayout;

import com.jz.bpm.component.callback.JZDefaultCallbackListener;

import java.util.ArrayList;

public interface JZToolbarPresenter {
    void setTitleTextColor(int color);
    void setTitle(String title);
    void setVisibility(boolean isShowToolbar) ;
    void setBackground(String color);
    void updataTotleSize(int size);
    void inflateMenu(int menuId, Activity context);
    void initMenuPop();
    void initActionModeCallback();
    void initBG(FrameLayout layout_bg);
    void setMenuList(ArrayList<String> actionList, JZDefaultCallbackListener listener);
    void setAddItemShow(boolean isShow);
    void onDestroy();
    void showMenu();
    void setShow(boolean show);
}
