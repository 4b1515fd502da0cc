/*
 * Hosts a FormFragment built from the launching intent's extras and routes the back key and scan
 * results to the form. The back key is always consumed and handed to the fragment. For request
 * code 133, a text scan result is written into the cell held in the shared
 * JZScanUtil.fieldCellModel when that cell accepts it.
 */
package com.prinonor.bpm.functionNavigation.form.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentManager;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormFieldCellModel;
import com.prinonor.bpm.functionNavigation.form.ui.fragment.FormFragment;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZScanUtil;

public class FormActivity extends BaseActivity {
    /**
     * Kept so that key events can be forwarded to the fragment.
     */
    private FormFragment formFragment;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form);
        Intent intent = getIntent();
        formFragment = FormFragment.newInstance(intent.getExtras());
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().add(R.id.fragment_content, formFragment).commit();


    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed even when formFragment is null, so this method never closes the
        // activity; leaving is up to the fragment.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (formFragment != null) {
                formFragment.onBackPressed();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        JZLogUtils.i("Morgan", "onActivityResult === FormActivity");
        switch (requestCode) {
            case 133:
                // A null intent or null extras ends handling with no change to any cell.
                if (data == null) return;

                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    JZLogUtils.d("TAG", "取消扫描二维码");
                    return;
                }

                int scanType = bundle.getInt("result_type");


                // Only result type 1 is read as text; any other type leaves both the cell and the
                // shared reference untouched.
                if (scanType == 1) {

                    //显示扫描的内容
                    String result = bundle.getString("result_string");
                    JZFormFieldCellModel cellModel = JZScanUtil.fieldCellModel;
                    // A value failing isValidateValue is dropped; the shared reference is cleared
                    // either way, so a later scan cannot write into this cell.
                    if (cellModel != null && cellModel.isValidateValue(result)) {
                        cellModel.setValue(result);
                    }

                    JZScanUtil.fieldCellModel = null;
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
