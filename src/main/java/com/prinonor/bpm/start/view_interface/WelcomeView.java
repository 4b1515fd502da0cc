package com.prinonor.bpm.start.view_interface;

import android.content.Context;

/**
 * The welcome screen as WelcomePresenter sees it.
 */
public interface WelcomeView {

    Context activity();

    /**
     * Result of the automatic login. tenantId is the tenant the user was logged in to ("" when
     * the login had none); errorMessage is null on success.
     */
    void onLoginCompleted(boolean success, String errorMessage, String tenantId);
}
