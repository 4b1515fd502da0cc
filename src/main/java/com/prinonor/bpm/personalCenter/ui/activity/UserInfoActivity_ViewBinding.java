/*
 * Connects UserInfoActivity's annotated view fields to views in its layout and clears them again.
 * ButterKnife.bind in the activity returns an instance of this class as the Unbinder. The
 * constructor assigns every field by ID, and unbind, called from the activity's onDestroy, nulls
 * each field and the target.
 */
package com.prinonor.bpm.personalCenter.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinonor.bpm.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
    private UserInfoActivity target;

    /**
     * Uses the window's decor view as the search root, so setContentView must already have run
     * when binding happens.
     */
    public UserInfoActivity_ViewBinding(UserInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each findRequired call throws, naming the quoted field, if the ID is absent under source,
     * and findRequiredViewAsType also checks the view's type. A mismatched layout therefore fails
     * at bind time instead of leaving a null field.
     */
    public UserInfoActivity_ViewBinding(UserInfoActivity target, View source) {
        this.target = target;

        target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatarIv, "field 'avatarIv'", AppCompatImageView.class);
        target.baseInfoLayout = Utils.findRequiredViewAsType(source, R.id.baseInfoLayout, "field 'baseInfoLayout'", ConstraintLayout.class);
        target.userNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'userNameTv'", AppCompatTextView.class);
        target.userNameLayout = Utils.findRequiredViewAsType(source, R.id.user_name_layout, "field 'userNameLayout'", LinearLayout.class);
        target.tenantNameTv = Utils.findRequiredViewAsType(source, R.id.tenant_name_tv, "field 'tenantNameTv'", AppCompatTextView.class);
        target.tenantNameLayout = Utils.findRequiredViewAsType(source, R.id.tenant_name_layout, "field 'tenantNameLayout'", LinearLayout.class);
        target.positionTv = Utils.findRequiredViewAsType(source, R.id.position_tv, "field 'positionTv'", AppCompatTextView.class);
        target.positionLayout = Utils.findRequiredViewAsType(source, R.id.position_layout, "field 'positionLayout'", LinearLayout.class);
        target.phoneNumberTv = Utils.findRequiredViewAsType(source, R.id.phone_number_tv, "field 'phoneNumberTv'", AppCompatTextView.class);
        target.phoneNumberLayout = Utils.findRequiredViewAsType(source, R.id.phone_number_layout, "field 'phoneNumberLayout'", LinearLayout.class);
        target.mailTv = Utils.findRequiredViewAsType(source, R.id.mail_tv, "field 'mailTv'", AppCompatTextView.class);
        target.mailLayout = Utils.findRequiredViewAsType(source, R.id.mail_layout, "field 'mailLayout'", LinearLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        // faceSampleLayout is declared as a plain View, so the untyped lookup is enough.
        target.faceSampleLayout = Utils.findRequiredView(source, R.id.face_sample_layout, "field 'faceSampleLayout'");
    }

    @Override
    public void unbind() {
        UserInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the activity's references to its views once it is destroyed.
        target.avatarIv = null;
        target.baseInfoLayout = null;
        target.userNameTv = null;
        target.userNameLayout = null;
        target.tenantNameTv = null;
        target.tenantNameLayout = null;
        target.positionTv = null;
        target.positionLayout = null;
        target.phoneNumberTv = null;
        target.phoneNumberLayout = null;
        target.mailTv = null;
        target.mailLayout = null;
        target.toolbar = null;
        target.titleTv = null;
        target.faceSampleLayout = null;
    }
}
