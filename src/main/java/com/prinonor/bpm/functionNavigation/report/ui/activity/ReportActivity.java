/*
 * Hosts one ReportFragment in fragment_content, built from the launching intent's extras and
 * tagged "labelReportFragment" so it can be found again after recreation. Each activity instance
 * also creates a random UUID string that other code reads through the getter. The back key first
 * forces portrait orientation. The visible report fragment then gets the first chance to consume
 * it. If that fragment is not visible, a LandscapeReportFragment2 that asked for landscape
 * consumes it by leaving full screen.
 */
package com.prinonor.bpm.functionNavigation.report.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.functionNavigation.report.ui.fragment.LandscapeReportFragment2;
import com.prinonor.bpm.functionNavigation.report.ui.fragment.ReportFragment;

import java.util.List;
import java.util.UUID;

public class ReportActivity extends BaseActivity {

    private ReportFragment reportFragment;
    private String activityMessageUUID;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        // A new value is generated on every onCreate, so a recreated activity (for example after
        // rotation) gets a different id from the one before.
        activityMessageUUID = UUID.randomUUID().toString();


        // After recreation the FragmentManager has already restored the fragment under this tag,
        // so it is reused and a second copy is not added on top of it.
        this.reportFragment = (ReportFragment) this.getSupportFragmentManager().findFragmentByTag("labelReportFragment");
        if (this.reportFragment != null) {
            return;
        }
        // Whichever value the flag has, the fragment is built from the full extras bundle and
        // added under the same tag.
        boolean state = this.getIntent().getBooleanExtra("isPickDataFromReport", false);
        if(state){
            this.reportFragment = ReportFragment.newInstance(this.getIntent().getExtras());
            this.getSupportFragmentManager().beginTransaction().add(R.id.fragment_content, this.reportFragment, "labelReportFragment").show(this.reportFragment).commit();
        }else{
            this.reportFragment = ReportFragment.newInstance(this.getIntent().getExtras());
            this.getSupportFragmentManager().beginTransaction().add(R.id.fragment_content, this.reportFragment, "labelReportFragment").show(this.reportFragment).commit();
        }
    }

    public String getActivityMessageUUID() {
        return activityMessageUUID;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // Portrait is requested on every back press, before deciding who handles it, even when
            // the key falls through to the default handling.
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // When the report fragment is visible but its onBackPressed returns false, the
            // landscape fragments are not checked and the default back handling runs.
            if(this.reportFragment != null && this.reportFragment.isVisible()){
                if(this.reportFragment.onBackPressed()){
                  return true;
                }
            }else {
                // Only the first LandscapeReportFragment2 in the list whose isRequestLandscape is
                // true consumes the key. If none does, the key goes to the default handling.
                List<Fragment> fragments = this.getSupportFragmentManager().getFragments();
                if (fragments != null) {
                    for (Fragment fragment : fragments) {
                        if (fragment instanceof LandscapeReportFragment2) {
                            LandscapeReportFragment2 landscapeReportFragment2 = (LandscapeReportFragment2) fragment;
                            if(landscapeReportFragment2.isRequestLandscape()){
                                landscapeReportFragment2.fullScreen(false);
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
    }
}
