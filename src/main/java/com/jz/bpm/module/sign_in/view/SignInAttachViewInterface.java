/*
 * View contract for the sign-in attach screen, implemented by SignInAttachFragment; callers can
 * set its title, hide its window, reach its list and close it.
 */
package com.jz.bpm.module.sign_in.view;

import androidx.recyclerview.widget.RecyclerView;

import com.jz.bpm.common.base.JZInterface.JZBaseViewInterface;

public interface SignInAttachViewInterface extends JZBaseViewInterface{


    void setTitle(String title);

    void finish();

    RecyclerView getListView();

    void hideWindow();

    void exit();
}
