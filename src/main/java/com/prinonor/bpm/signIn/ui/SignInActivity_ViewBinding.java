/*
 * Binds each view field of SignInActivity to the view with the matching resource id inside a
 * source view, and later clears those fields. The constructors do every lookup at once, casting
 * where a type is given, so the activity can use its fields as soon as construction returns.
 * unbind is the only way back and can succeed once per binding instance, because it drops its
 * reference to the activity as it clears.
 */
package com.prinonor.bpm.signIn.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.map.jzMap.view.JZMapView;

public class SignInActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; a null value here marks the binding as already cleared.
     */
    private SignInActivity target;

    public SignInActivity_ViewBinding(SignInActivity target) {
        // Looks up views under the window's decor view, so the activity's layout must already be
        // set before this runs, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public SignInActivity_ViewBinding(SignInActivity target, View source) {
        this.target = target;

        // Each required lookup throws IllegalStateException naming the quoted field if the id is
        // absent. The typed form also fails if the view is not of the given class, so a layout
        // edit that renames or retypes a view breaks here at bind time rather than later.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.jzmap = Utils.findRequiredViewAsType(source, R.id.jzmap, "field 'jzmap'", JZMapView.class);
        target.icLocation = Utils.findRequiredViewAsType(source, R.id.ic_location, "field 'icLocation'", ImageView.class);
        target.locationText = Utils.findRequiredViewAsType(source, R.id.locationText, "field 'locationText'", TextView.class);
        target.registerPlaceName = Utils.findRequiredViewAsType(source, R.id.registerPlaceName, "field 'registerPlaceName'", TextView.class);

        target.locationAmendContent = Utils.findRequiredViewAsType(source, R.id.locationAmendContent, "field 'locationAmendContent'", RelativeLayout.class);
        // Untyped lookups: these fields receive the plain View, so any view type in the layout
        // satisfies them.
        target.iv_arr = Utils.findRequiredView(source, R.id.iv_arr, "field 'iv_arr'");
        target.tv_address_adjust = Utils.findRequiredViewAsType(source, R.id.tv_address_adjust, "field 'tv_address_adjust'", TextView.class);
        target.functionChooseRv = Utils.findRequiredViewAsType(source, R.id.functionChooseRv, "field 'functionChooseRv'", RecyclerView.class);
        target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", CustomProgressLayout.class);
        target.currentSignInLayout = Utils.findRequiredView(source, R.id.currentSignInLayout, "field 'currentSignInLayout'");
        target.currentSignInTypeTv = Utils.findRequiredViewAsType(source, R.id.currentSignInTypeTv, "field 'currentSignInTypeTv'", AppCompatTextView.class);
        target.weekTv = Utils.findRequiredViewAsType(source, R.id.weekTv, "field 'weekTv'", AppCompatTextView.class);
        target.dayTv = Utils.findRequiredViewAsType(source, R.id.dayTv, "field 'dayTv'", AppCompatTextView.class);
        target.signInLayout = Utils.findRequiredView(source, R.id.signInLayout, "field 'signInLayout'");
        target.signInTimeTv = Utils.findRequiredViewAsType(source, R.id.signInTimeTv, "field 'signInTimeTv'", AppCompatTextView.class);
        target.signInDayTv = Utils.findRequiredViewAsType(source, R.id.signInDayTv, "field 'signInDayTv'", AppCompatTextView.class);
        target.signInTextTv = Utils.findRequiredViewAsType(source, R.id.signInTextTv, "field 'signInTextTv'", AppCompatTextView.class);
        target.signOutLayout = Utils.findRequiredView(source, R.id.signOutLayout, "field 'signOutLayout'");
        target.signOutTextTv = Utils.findRequiredViewAsType(source, R.id.signOutTextTv, "field 'signOutTextTv'", AppCompatTextView.class);
        target.signOutTimeTv = Utils.findRequiredViewAsType(source, R.id.signOutTimeTv, "field 'signOutTimeTv'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        SignInActivity target = this.target;
        // A second unbind call fails here instead of silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so the activity is no longer
        // reachable through this object.
        this.target = null;

        // Nulling every field releases the view tree from the activity; after this, code that
        // reads these fields gets null.
        target.titleTv = null;
        target.toolbar = null;
        target.jzmap = null;
        target.icLocation = null;
        target.locationText = null;
        target.registerPlaceName = null;

        target.locationAmendContent = null;
        target.iv_arr = null;
        target.tv_address_adjust = null;
        target.functionChooseRv = null;
        target.progressLayout = null;
        target.currentSignInLayout = null;
        target.currentSignInTypeTv = null;
        target.weekTv = null;
        target.dayTv = null;
        target.signInLayout = null;
        target.signInTimeTv = null;
        target.signInDayTv = null;
        target.signInTextTv = null;
        target.signOutLayout = null;
        target.signOutTextTv = null;
        target.signOutTimeTv = null;
    }
}
