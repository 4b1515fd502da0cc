/*
 * Shows the resource ids from the SRC_LIST extra one at a time as a view's background, advancing
 * on each tap, and registers with JZActivityManager from create to destroy.
 */
package com.prinonor.bpm.common.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.prinonor.bpm.R;
import com.prinonor.bpm.utils.JZActivityManager;

import java.util.ArrayList;

public class ModuleGuideActivity extends Activity {

    public static final String SRC_LIST = "src_list";
    private ArrayList<Integer> src_list = new ArrayList<Integer>();
    private int current_p = 0;
    private View view_bg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JZActivityManager.getActivityManager().push(this);
        setContentView(R.layout.activity_module_guide);
        initData();
        initView();
    }

    private void initData(){
        src_list = getIntent().getIntegerArrayListExtra(SRC_LIST);
    }

    private void initView(){
        view_bg = findViewById(R.id.guidePage);
        setNextSrc();
        view_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNextSrc();
            }
        });
    }

    // 显示下一张引导图，没有更多时关闭页面
    private void setNextSrc(){
        try{
            // current_p is post-incremented, so the first call shows index 0 and leaves current_p
            // at 1.
            view_bg.setBackgroundResource(src_list.get(current_p++));
        }catch (Exception e){
            e.printStackTrace();
            // Reached when get runs past the end or the list is null: with two ids, the second tap
            // after opening closes the page, and a missing extra closes it at once.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        JZActivityManager.getActivityManager().pop(this);
    }

}
