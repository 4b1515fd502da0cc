/*
 * Fills MeFragment's view fields from a root view by id and clears them again. The constructor
 * looks up each id with findRequiredView or findRequiredViewAsType, which also checks the view
 * type. The string passed with each lookup names the target field for error messages. unbind nulls
 * every field so the fragment no longer holds the views, and it may run only once per binding.
 */
package com.prinonor.bpm.personalCenter.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinonor.bpm.R;

public class MeFragment_ViewBinding implements Unbinder {
    private MeFragment target;

    @UiThread
    public MeFragment_ViewBinding(MeFragment target, View source) {
        this.target = target;

        target.headPortraitIv = Utils.findRequiredViewAsType(source, R.id.headPortraitIv, "field 'headPortraitIv'", ImageView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
        target.positionLayout = Utils.findRequiredView(source, R.id.positionLayout, "field 'positionLayout'");
        target.positionTv = Utils.findRequiredViewAsType(source, R.id.positionTv, "field 'positionTv'", TextView.class);
        target.editInfoText = Utils.findRequiredViewAsType(source, R.id.editInfoText, "field 'editInfoText'", TextView.class);
        // The changePositionLayout id is stored in the changePositionBtn field, which is why the
        // message names that field.
        target.changePositionBtn = Utils.findRequiredView(source, R.id.changePositionLayout, "field 'changePositionBtn'");
        target.consultantLayout = Utils.findRequiredView(source, R.id.consultantLayout, "field 'consultantLayout'");
        target.signInLayout = Utils.findRequiredView(source, R.id.signInLayout, "field 'signInLayout'");
        target.scanLayout = Utils.findRequiredView(source, R.id.scanLayout, "field 'scanLayout'");
        target.settingLayout = Utils.findRequiredView(source, R.id.settingLayout, "field 'settingLayout'");
        target.settingNumberTv = Utils.findRequiredViewAsType(source, R.id.settingNumberTv, "field 'settingNumberTv'", TextView.class);
        target.genderIv = Utils.findRequiredViewAsType(source, R.id.genderIv, "field 'genderIv'", ImageView.class);
        target.appName = Utils.findRequiredViewAsType(source, R.id.appName, "field 'appName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MeFragment target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields marks this binding as spent, so later calls fail at
        // the check above.
        this.target = null;

        target.headPortraitIv = null;
        target.nameTv = null;
        target.positionLayout = null;
        target.positionTv = null;
        target.editInfoText = null;
        target.changePositionBtn = null;
        target.consultantLayout = null;
        target.signInLayout = null;
        target.scanLayout = null;
        target.settingLayout = null;
        target.settingNumberTv = null;
        target.genderIv = null;
        target.appName = null;
    }
}
