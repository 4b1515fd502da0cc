/*
 * Page activity that decides at creation which fragments to open from its intent extras. A
 * position extra indexes the user's full menu list, and a menu item there with children opens
 * through FManager as a ListMenuFragment titled with the item's text. A TYPE extra of NOTICE adds
 * an article list fragment under the notice heading. Both can apply in one launch.
 */
package com.jz.bpm.activity;

import android.content.Intent;
import android.os.Bundle;

import com.jz.bpm.common.base.activity.JZBasePageActivity;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.controller.FManager;
import com.jz.bpm.component.controller.UserManager;
import com.jz.bpm.module.menu.controller.fragment.ListArticleFragment;
import com.jz.bpm.module.menu.controller.fragment.ListMenuFragment;
import com.jz.bpm.module.menu.entity.JZMenuItem;
import com.jz.bpm.util.DataUtil;
import com.jz.bpm.util.StringUtil;

public class WorkActivity extends JZBasePageActivity {
    public static final String TAG = "WorkActivity";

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

        Intent intent = getIntent();
        // -1 means the position extra is absent, so the menu step is skipped.
        int position = intent.getIntExtra("position",-1);

        if (position != -1){
            Object obj= DataUtil.listGet(UserManager.getAllMenuDataList(),position);

            // Anything that is not a JZMenuItem, null included, is ignored.
            if (obj instanceof JZMenuItem){
                JZMenuItem jzMenuItem = (JZMenuItem)obj;
                if (jzMenuItem.getChildren() == null || jzMenuItem.getChildren().size() == 0){
                    StringUtil.showToast(this,"菜单内容为空");
                    // Returning here also skips the NOTICE check below.
                    return;
                }
                ListMenuFragment listMenuFragment = ListMenuFragment.newInstance(jzMenuItem);
                FManager.getDefault().addFragment(listMenuFragment,jzMenuItem.getText());
            }
        }

        String tpye = intent.getStringExtra("TYPE");

        if (tpye != null && tpye.equals("NOTICE")){
            ListArticleFragment listArticleFragment = ListArticleFragment.newInstance("Article", "公告");
            FManager.getDefault().addFragment(listArticleFragment, "公告");
        }
    }
}
