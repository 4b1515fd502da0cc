/*
 * View contract for the main sign-in screen; it exposes its map view and list, and takes title,
 * address, current-task, error and time updates from its presenter.
 */
package com.jz.bpm.module.sign_in.view;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.jz.bpm.common.base.JZInterface.JZBaseViewInterface;

import org.joda.time.DateTime;

public interface SignInViewInterface extends JZBaseViewInterface{

    View getMapView();

    void updataTitle(String title);

    void updataAddress(String address);

    void finish();

    void exit();

    void setCurrentSignInTask(String title);

    void showChoseList();

    RecyclerView getListView();

    void showError(String error);

    void hideError();

    void showSignView();

    void updataView();

    /**
     * Takes a Joda DateTime for the current time.
     */
    void updataData(DateTime now);


}
