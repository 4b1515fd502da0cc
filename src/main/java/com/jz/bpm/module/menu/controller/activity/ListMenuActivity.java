/*
 * Opens the submenu of one top-level menu entry. The "position" extra indexes UserManager's full
 * menu list, and the entry's children are shown in a ListMenuFragment added through FManager, with
 * the entry's text as its title.
 */
package com.jz.bpm.module.menu.controller.activity;

import android.os.Bundle;

import com.jz.bpm.common.base.activity.JZBasePageActivity;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.controller.FManager;
import com.jz.bpm.component.controller.UserManager;
import com.jz.bpm.module.menu.controller.fragment.ListMenuFragment;
import com.jz.bpm.module.menu.entity.JZMenuItem;
import com.jz.bpm.util.DataUtil;
import com.jz.bpm.util.StringUtil;

public class ListMenuActivity extends JZBasePageActivity {
    @Override
    public void onEvent(EventOrder eventOrder) {
        super.onEvent(eventOrder);
    }

    @Override
    public void onEventMainThread(EventOrder eventOrder) {
        super.onEventMainThread(eventOrder);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int position = getIntent().getIntExtra("position", -1);
        // -1 is the default when no position was passed, and in that case nothing is added.
        if (position != -1) {
            Object object = DataUtil.listGet(UserManager.getAllMenuDataList(), position);
            // instanceof also rejects a null result, so a position that yields no JZMenuItem adds
            // nothing.
            if (object instanceof JZMenuItem) {
                JZMenuItem menuItem = (JZMenuItem) object;
                // Null and empty child lists are treated alike: a toast says the menu is empty,
                // and no fragment is added.
                if (menuItem.getChildren() == null || menuItem.getChildren().size() == 0) {
                    StringUtil.showToast(this, "菜单内容为空");
                } else {
                    ListMenuFragment listMenuFragment = ListMenuFragment.newInstance(menuItem);
                    FManager.getDefault().addFragment(listMenuFragment, menuItem.getText());
                }
            }
        }
    }
}
