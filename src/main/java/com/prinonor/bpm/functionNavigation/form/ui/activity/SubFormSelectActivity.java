/*
 * Reuses the inherited delete screen as a row picker: it retitles the screen, hides the ll_content
 * area and shows the confirm button. Confirming with nothing selected only shows a toast and keeps
 * the screen open; otherwise the selection replaces formDataList and the screen closes with
 * RESULT_OK.
 */
package com.prinonor.bpm.functionNavigation.form.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.prinonor.bpm.R;
import com.prinonor.bpm.utils.control.ToastControl;

public class SubFormSelectActivity extends SubFormDeleteActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleTv.setText(R.string.alertSplitData);
        findViewById(R.id.ll_content).setVisibility(View.GONE);
        findViewById(R.id.bt_sure).setVisibility(View.VISIBLE);
        findViewById(R.id.bt_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(selectedListModelArray.size()==0){
                    ToastControl.showToast(SubFormSelectActivity.this,"请至少选择一条数据!");
                }else {
                    // Clearing first makes formDataList hold exactly the chosen rows instead of
                    // adding them to earlier data.
                    formDataList.clear();
                    formDataList.addAll(selectedListModelArray);
                    SubFormSelectActivity.this.setResult(RESULT_OK);
                    SubFormSelectActivity.this.finish();

                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
