/*
 * Reuses the person-selection screen of JZSelectPersonActivity, changing it only after the
 * parent's setup: it reveals the node title view and sets selectMode to 5.
 */
package com.prinonor.bpm.functionNavigation.workflow.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.prinonor.bpm.R;
import com.prinonor.bpm.conversation.ui.activity.JZSelectPersonActivity;

/**
 * 类型 ：SelectNextPositionActivity 
 * 功能 ：选择下一执行岗位
 */
public class SelectNextPositionActivity extends JZSelectPersonActivity
{
    /**
     * 初始化
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        findViewById(R.id.tv_select_node_title).setVisibility(View.VISIBLE);
        selectMode = 5;
    }

}
