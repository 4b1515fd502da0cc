/*
 * Contract for the main sign-in screen: sign in, open address adjustment, and lifecycle hooks.
 */
package com.jz.bpm.module.sign_in.presenter;

import android.app.Activity;

public interface SignInPresenter {

    void signIn();

    void toSignInAddressAdjustment(Activity activity);

    void onResume();

    void onDestroy();
}
