package com.prinonor.bpm;

import android.os.Bundle;
import android.view.View;

import com.prinonor.bpm.start.dataModels.JZUserModel;
import com.prinonor.bpm.start.dataModels.RememberedUserModel;
import com.prinonor.bpm.utils.JZNetContacts;
import com.prinonor.bpm.utils.SPUtils;

/**
 * Home screen of a free experience: PositionListActivity and AppDetailActivity open it after the
 * experience sign-in (experience mode on, the trial user stored, the base URL switched to the
 * experience server). It shows Main2Activity's pages with the exit button. Leaving it, by that
 * button or by back, ends the experience and returns to the screen that started it.
 */
public class ExperienceMainActivity extends Main2Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding.exitExperienceBtn.setVisibility(View.VISIBLE);
        binding.exitExperienceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitExperience();
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (goBackInCurrentPage()) {
            return;
        }
        exitExperience();
    }

    /**
     * Drops the trial user and leaves experience mode, so the user slot, the server address, the
     * tenant id and the app-store flag are those of the real account again.
     */
    private void exitExperience() {
        // Still in experience mode here, so these remove the trial user, not the real one.
        JZNetContacts.removeCurrentUser();
        JZNetContacts.setCurrentUser(null);
        JZNetContacts.setIsExperienceMode(false);

        SPUtils.setParam(this, "isFromAppStore", false);
        RememberedUserModel.ServerUrlData serverUrlData = JZNetContacts.rememberedUserModel.getUrlMap();
        if (serverUrlData != null && serverUrlData.getCurrentUrlDic() != null) {
            JZNetContacts.setBaseUrl(serverUrlData.getCurrentUrlDic().getUrl());
        }
        JZUserModel realUser = JZNetContacts.getRealUser();
        String realTenantId = realUser != null ? realUser.getTenantId() : null;
        SPUtils.setParam(this, "tenantId", realTenantId != null ? realTenantId : "");
        finish();
    }
}
