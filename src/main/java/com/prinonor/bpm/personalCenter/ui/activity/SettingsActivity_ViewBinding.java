/*
 * Binds and unbinds SettingsActivity's view fields: the constructor looks up each of the
 * activity's 19 bound views by id in a source view and assigns it directly to the matching
 * package-visible field, and unbind sets every one back to null. The one-argument constructor uses
 * the window's decor view as source, so setContentView must already have run. A lookup fails when
 * an id is missing from the layout, and the error message names the field.
 */
package com.prinonor.bpm.personalCenter.ui.activity;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinonor.bpm.R;

public class SettingsActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, which also marks the binding as cleared.
     */
    private SettingsActivity target;

    public SettingsActivity_ViewBinding(SettingsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType also casts the view to the given class and fails, naming the
        // field, if the view has another type; findRequiredView returns a plain View.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        target.versionInfoBtn = Utils.findRequiredView(source, R.id.versionInfo, "field 'versionInfoBtn'");
        target.multilingualBtn = Utils.findRequiredView(source, R.id.multilingual, "field 'multilingualBtn'");
        target.downloadManagementBtn = Utils.findRequiredView(source, R.id.downloadManagement, "field 'downloadManagementBtn'");
        target.maxDownloadCountBtn = Utils.findRequiredView(source, R.id.maxDownloadCount, "field 'maxDownloadCountBtn'");
        target.maxDownloadCountTv = Utils.findRequiredViewAsType(source, R.id.maxDownloadCountTv, "field 'maxDownloadCountTv'", TextView.class);
        target.stillDownloadIn3GSwitch = Utils.findRequiredViewAsType(source, R.id.stillDownloadIn3GSwitch, "field 'stillDownloadIn3GSwitch'", Switch.class);
        target.downloadInBackgroundSwitch = Utils.findRequiredViewAsType(source, R.id.downloadInBackgroundSwitch, "field 'downloadInBackgroundSwitch'", Switch.class);
        target.cleanCacheBtn = Utils.findRequiredView(source, R.id.cleanCache, "field 'cleanCacheBtn'");
        target.shareApp = Utils.findRequiredView(source, R.id.shareApp, "field 'shareApp'");
        target.cacheSizeTv = Utils.findRequiredViewAsType(source, R.id.cacheSizeTv, "field 'cacheSizeTv'", TextView.class);
        target.modifyPasswordBtn = Utils.findRequiredView(source, R.id.modifyPassword, "field 'modifyPasswordBtn'");
        target.modifyPhoneBtn = Utils.findRequiredView(source, R.id.modifyPhone, "field 'modifyPhoneBtn'");
        target.userAgreement = Utils.findRequiredView(source, R.id.userAgreement, "field 'userAgreement'");
        target.privacyPolicy = Utils.findRequiredView(source, R.id.privacyPolicy, "field 'privacyPolicy'");
        target.cancelAccount = Utils.findRequiredView(source, R.id.cancelAccount, "field 'cancelAccount'");
        target.logoutBtn = Utils.findRequiredView(source, R.id.logout, "field 'logoutBtn'");
        target.checkForUpdateBtn = Utils.findRequiredView(source, R.id.checkForUpdate, "field 'checkForUpdateBtn'");
    }

    @Override
    public void unbind() {
        SettingsActivity target = this.target;
        // A second unbind throws instead of passing silently, so callers must unbind exactly once,
        // as SettingsActivity.onDestroy does.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // From here on the activity's bound fields are null, so any later callback that touches
        // one of these views would throw NullPointerException.
        target.toolbar = null;
        target.titleTv = null;
        target.versionInfoBtn = null;
        target.multilingualBtn = null;
        target.downloadManagementBtn = null;
        target.maxDownloadCountBtn = null;
        target.maxDownloadCountTv = null;
        target.stillDownloadIn3GSwitch = null;
        target.downloadInBackgroundSwitch = null;
        target.cleanCacheBtn = null;
        target.shareApp = null;
        target.cacheSizeTv = null;
        target.modifyPasswordBtn = null;
        target.modifyPhoneBtn = null;
        target.userAgreement = null;
        target.privacyPolicy = null;
        target.cancelAccount = null;
        target.logoutBtn = null;
        target.checkForUpdateBtn = null;
    }
}
