/*
 * Declares a reduced profile view contract with only the name, the Context and the head portrait
 * completion by user id.
 */
package com.prinonor.bpm.personalCenter.ui.view_interface;

import android.content.Context;

public interface MeView2 {

    void setUserName(String userName);


    Context context();

    void onGetHeadPortraitCompleted(String userId);

}
