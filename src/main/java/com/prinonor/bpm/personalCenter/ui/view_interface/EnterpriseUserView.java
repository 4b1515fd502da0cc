/*
 * Declares what a user-profile screen must accept: user, tenant and position text, and a user id
 * once the head portrait lookup completes, plus its Context.
 */
package com.prinonor.bpm.personalCenter.ui.view_interface;

import android.content.Context;

public interface EnterpriseUserView {

    void setUserName(String userName);

    void setTenantName(String tenantName);

    void setPosition(String position);

    void onGetHeadPortraitCompleted(String userId);

    Context context();
}
