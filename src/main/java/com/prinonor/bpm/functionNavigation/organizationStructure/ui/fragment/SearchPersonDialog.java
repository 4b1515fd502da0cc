/*
 * Shows an OrganizationFragment as a child inside a dialog anchored to the bottom of the screen.
 * The caller must assign fragment_search before the dialog creates its view. onCreate sets a
 * title-less style, onCreateDialog anchors the window and enables cancel on an outside touch,
 * onCreateView places the fragment in fl_search_person, and onStart sizes the window.
 */
package com.prinonor.bpm.functionNavigation.organizationStructure.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.prinonor.bpm.R;
import com.prinonor.bpm.utils.JZLogUtils;

public class SearchPersonDialog extends DialogFragment{

    /**
     * Must be set before showing, because onCreateView adds this instance without a null check.
     */
    public OrganizationFragment fragment_search;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        JZLogUtils.i("SearchPersonDialog onCreateView");
        View v = inflater.inflate(R.layout.dialog_search_person,container,false);

        FragmentManager fm;
        FragmentTransaction ft;

        fm = getChildFragmentManager();
        ft = fm.beginTransaction();
        // Added as a child fragment, so it follows the dialog's lifecycle. A child restored by the
        // system is kept rather than added again.
        if (fm.findFragmentById(R.id.fl_search_person) == null) {
            ft.add(R.id.fl_search_person, fragment_search);
        }
        ft.commit();

        return v;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        JZLogUtils.i("SearchPersonDialog onCreate");
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_MinWidth);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        dialog.setCanceledOnTouchOutside(true);
        // Applies the changed gravity to the window that already exists.
        dialog.onWindowAttributesChanged(lp);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if(dialog!=null){
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int windowHeight = dm.heightPixels;

            int dialogWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
            // The window is three quarters of the display height, for example 1440 px on a 1920 px
            // display, and its width wraps the content.
            int dialogHeight = (int)(windowHeight*0.75);
            dialog.getWindow().setLayout(dialogWidth,dialogHeight);
        }
    }

    @Override
    public void onResume() {
        JZLogUtils.i("SearchPersonDialog onResume");
        super.onResume();
    }
}
