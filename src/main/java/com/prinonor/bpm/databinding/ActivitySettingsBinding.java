/*
 * Holds typed references to the views of R.layout.activity_settings so callers need no repeated
 * lookups. A caller either inflates the layout through one of the two inflate methods or passes an
 * existing tree to bind. Both paths end in bind, which looks up twenty-eight views by id, stops at
 * the first one that is absent, and only then hands them all to the private constructor. The
 * resulting object keeps final references, so it stays tied to the tree it was bound to and never
 * searches it again; getRoot returns the LinearLayout at the top of that tree.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.JZIconTextView;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot without knowing this
 * concrete layout type.
 */
public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; it is the same object bind received, narrowed to
   * LinearLayout by a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public view field is final and non-null after construction, because bind reaches the
   * constructor only after all twenty-eight lookups have returned a view.
   */
  @NonNull
  public final TextView cacheSizeTv;

  /**
   * The RelativeLayout fields and the JZIconTextView fields with similar names are each looked up
   * separately from the root, so nothing in this class shows that one contains the other.
   */
  @NonNull
  public final RelativeLayout cancelAccount;

  @NonNull
  public final JZIconTextView cancelAccountBtn;

  @NonNull
  public final JZIconTextView changePasswordOpenBtn;

  @NonNull
  public final RelativeLayout checkForUpdate;

  @NonNull
  public final JZIconTextView checkForUpdateOpenBtn;

  @NonNull
  public final RelativeLayout cleanCache;

  /**
   * Typed as the platform Switch, so callers get its checked-state methods without casting.
   */
  @NonNull
  public final Switch downloadInBackgroundSwitch;

  @NonNull
  public final RelativeLayout downloadManagement;

  @NonNull
  public final JZIconTextView downloadManagementOpenBtn;

  @NonNull
  public final RelativeLayout logout;

  @NonNull
  public final RelativeLayout maxDownloadCount;

  @NonNull
  public final JZIconTextView maxDownloadCountOpenBtn;

  @NonNull
  public final TextView maxDownloadCountTv;

  @NonNull
  public final RelativeLayout modifyPassword;

  @NonNull
  public final RelativeLayout modifyPhone;

  @NonNull
  public final JZIconTextView modifyPhoneBtn;

  @NonNull
  public final RelativeLayout multilingual;

  @NonNull
  public final JZIconTextView multilingualOpenBtn;

  @NonNull
  public final RelativeLayout privacyPolicy;

  @NonNull
  public final JZIconTextView privacyPolicyBtn;

  @NonNull
  public final RelativeLayout shareApp;

  @NonNull
  public final JZIconTextView shareAppOpenBtn;

  @NonNull
  public final Switch stillDownloadIn3GSwitch;

  @NonNull
  public final RelativeLayout userAgreement;

  @NonNull
  public final JZIconTextView userAgreementBtn;

  @NonNull
  public final RelativeLayout versionInfo;

  @NonNull
  public final JZIconTextView versionInfoOpenBtn;

  /**
   * Private, so an instance can only come from bind, directly or through inflate; it stores the
   * references without checking them because bind has already rejected any missing view.
   */
  private ActivitySettingsBinding(@NonNull LinearLayout rootView, @NonNull TextView cacheSizeTv,
      @NonNull RelativeLayout cancelAccount, @NonNull JZIconTextView cancelAccountBtn,
      @NonNull JZIconTextView changePasswordOpenBtn, @NonNull RelativeLayout checkForUpdate,
      @NonNull JZIconTextView checkForUpdateOpenBtn, @NonNull RelativeLayout cleanCache,
      @NonNull Switch downloadInBackgroundSwitch, @NonNull RelativeLayout downloadManagement,
      @NonNull JZIconTextView downloadManagementOpenBtn, @NonNull RelativeLayout logout,
      @NonNull RelativeLayout maxDownloadCount, @NonNull JZIconTextView maxDownloadCountOpenBtn,
      @NonNull TextView maxDownloadCountTv, @NonNull RelativeLayout modifyPassword,
      @NonNull RelativeLayout modifyPhone, @NonNull JZIconTextView modifyPhoneBtn,
      @NonNull RelativeLayout multilingual, @NonNull JZIconTextView multilingualOpenBtn,
      @NonNull RelativeLayout privacyPolicy, @NonNull JZIconTextView privacyPolicyBtn,
      @NonNull RelativeLayout shareApp, @NonNull JZIconTextView shareAppOpenBtn,
      @NonNull Switch stillDownloadIn3GSwitch, @NonNull RelativeLayout userAgreement,
      @NonNull JZIconTextView userAgreementBtn, @NonNull RelativeLayout versionInfo,
      @NonNull JZIconTextView versionInfoOpenBtn) {
    this.rootView = rootView;
    this.cacheSizeTv = cacheSizeTv;
    this.cancelAccount = cancelAccount;
    this.cancelAccountBtn = cancelAccountBtn;
    this.changePasswordOpenBtn = changePasswordOpenBtn;
    this.checkForUpdate = checkForUpdate;
    this.checkForUpdateOpenBtn = checkForUpdateOpenBtn;
    this.cleanCache = cleanCache;
    this.downloadInBackgroundSwitch = downloadInBackgroundSwitch;
    this.downloadManagement = downloadManagement;
    this.downloadManagementOpenBtn = downloadManagementOpenBtn;
    this.logout = logout;
    this.maxDownloadCount = maxDownloadCount;
    this.maxDownloadCountOpenBtn = maxDownloadCountOpenBtn;
    this.maxDownloadCountTv = maxDownloadCountTv;
    this.modifyPassword = modifyPassword;
    this.modifyPhone = modifyPhone;
    this.modifyPhoneBtn = modifyPhoneBtn;
    this.multilingual = multilingual;
    this.multilingualOpenBtn = multilingualOpenBtn;
    this.privacyPolicy = privacyPolicy;
    this.privacyPolicyBtn = privacyPolicyBtn;
    this.shareApp = shareApp;
    this.shareAppOpenBtn = shareAppOpenBtn;
    this.stillDownloadIn3GSwitch = stillDownloadIn3GSwitch;
    this.userAgreement = userAgreement;
    this.userAgreementBtn = userAgreementBtn;
    this.versionInfo = versionInfo;
    this.versionInfoOpenBtn = versionInfoOpenBtn;
  }

  /**
   * Returns the narrowed LinearLayout type instead of View, which the ViewBinding contract allows
   * through a covariant return; the result can go straight to setContentView.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no LayoutParams from a container
   * and the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent is passed to LayoutInflater only so the root's layout attributes become
   * LayoutParams for that parent. Attaching is always left to addView below, because
   * LayoutInflater would return the parent rather than the new root if asked to attach, and bind
   * must run on the new root.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree, not only one made by inflate, as long as the root is a LinearLayout
   * and every required id exists in the root or its descendants, which is where findViewById
   * searches. Lookups run in declaration order and stop at the first miss.
   */
  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report its id below.
    int id;
    // The labeled block is only a jump target: success returns from inside it, so the code after
    // the block runs only when a lookup has broken out.
    missingId: {
      // id is set before each lookup so that after a break it still holds the id that failed; for
      // example, if the first six views exist and cleanCache does not, id equals R.id.cleanCache
      // and the message names that entry.
      id = R.id.cacheSizeTv;
      TextView cacheSizeTv = rootView.findViewById(id);
      if (cacheSizeTv == null) {
        break missingId;
      }

      id = R.id.cancelAccount;
      RelativeLayout cancelAccount = rootView.findViewById(id);
      if (cancelAccount == null) {
        break missingId;
      }

      id = R.id.cancelAccountBtn;
      JZIconTextView cancelAccountBtn = rootView.findViewById(id);
      if (cancelAccountBtn == null) {
        break missingId;
      }

      id = R.id.changePasswordOpenBtn;
      JZIconTextView changePasswordOpenBtn = rootView.findViewById(id);
      if (changePasswordOpenBtn == null) {
        break missingId;
      }

      id = R.id.checkForUpdate;
      RelativeLayout checkForUpdate = rootView.findViewById(id);
      if (checkForUpdate == null) {
        break missingId;
      }

      id = R.id.checkForUpdateOpenBtn;
      JZIconTextView checkForUpdateOpenBtn = rootView.findViewById(id);
      if (checkForUpdateOpenBtn == null) {
        break missingId;
      }

      id = R.id.cleanCache;
      RelativeLayout cleanCache = rootView.findViewById(id);
      if (cleanCache == null) {
        break missingId;
      }

      id = R.id.downloadInBackgroundSwitch;
      Switch downloadInBackgroundSwitch = rootView.findViewById(id);
      if (downloadInBackgroundSwitch == null) {
        break missingId;
      }

      id = R.id.downloadManagement;
      RelativeLayout downloadManagement = rootView.findViewById(id);
      if (downloadManagement == null) {
        break missingId;
      }

      id = R.id.downloadManagementOpenBtn;
      JZIconTextView downloadManagementOpenBtn = rootView.findViewById(id);
      if (downloadManagementOpenBtn == null) {
        break missingId;
      }

      id = R.id.logout;
      RelativeLayout logout = rootView.findViewById(id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.maxDownloadCount;
      RelativeLayout maxDownloadCount = rootView.findViewById(id);
      if (maxDownloadCount == null) {
        break missingId;
      }

      id = R.id.maxDownloadCountOpenBtn;
      JZIconTextView maxDownloadCountOpenBtn = rootView.findViewById(id);
      if (maxDownloadCountOpenBtn == null) {
        break missingId;
      }

      id = R.id.maxDownloadCountTv;
      TextView maxDownloadCountTv = rootView.findViewById(id);
      if (maxDownloadCountTv == null) {
        break missingId;
      }

      id = R.id.modifyPassword;
      RelativeLayout modifyPassword = rootView.findViewById(id);
      if (modifyPassword == null) {
        break missingId;
      }

      id = R.id.modifyPhone;
      RelativeLayout modifyPhone = rootView.findViewById(id);
      if (modifyPhone == null) {
        break missingId;
      }

      id = R.id.modifyPhoneBtn;
      JZIconTextView modifyPhoneBtn = rootView.findViewById(id);
      if (modifyPhoneBtn == null) {
        break missingId;
      }

      id = R.id.multilingual;
      RelativeLayout multilingual = rootView.findViewById(id);
      if (multilingual == null) {
        break missingId;
      }

      id = R.id.multilingualOpenBtn;
      JZIconTextView multilingualOpenBtn = rootView.findViewById(id);
      if (multilingualOpenBtn == null) {
        break missingId;
      }

      id = R.id.privacyPolicy;
      RelativeLayout privacyPolicy = rootView.findViewById(id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.privacyPolicyBtn;
      JZIconTextView privacyPolicyBtn = rootView.findViewById(id);
      if (privacyPolicyBtn == null) {
        break missingId;
      }

      id = R.id.shareApp;
      RelativeLayout shareApp = rootView.findViewById(id);
      if (shareApp == null) {
        break missingId;
      }

      id = R.id.shareAppOpenBtn;
      JZIconTextView shareAppOpenBtn = rootView.findViewById(id);
      if (shareAppOpenBtn == null) {
        break missingId;
      }

      id = R.id.stillDownloadIn3GSwitch;
      Switch stillDownloadIn3GSwitch = rootView.findViewById(id);
      if (stillDownloadIn3GSwitch == null) {
        break missingId;
      }

      id = R.id.userAgreement;
      RelativeLayout userAgreement = rootView.findViewById(id);
      if (userAgreement == null) {
        break missingId;
      }

      id = R.id.userAgreementBtn;
      JZIconTextView userAgreementBtn = rootView.findViewById(id);
      if (userAgreementBtn == null) {
        break missingId;
      }

      id = R.id.versionInfo;
      RelativeLayout versionInfo = rootView.findViewById(id);
      if (versionInfo == null) {
        break missingId;
      }

      id = R.id.versionInfoOpenBtn;
      JZIconTextView versionInfoOpenBtn = rootView.findViewById(id);
      if (versionInfoOpenBtn == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if the bound tree's root has another
      // type; it runs only after every lookup has succeeded.
      return new ActivitySettingsBinding((LinearLayout) rootView, cacheSizeTv, cancelAccount,
          cancelAccountBtn, changePasswordOpenBtn, checkForUpdate, checkForUpdateOpenBtn,
          cleanCache, downloadInBackgroundSwitch, downloadManagement, downloadManagementOpenBtn,
          logout, maxDownloadCount, maxDownloadCountOpenBtn, maxDownloadCountTv, modifyPassword,
          modifyPhone, modifyPhoneBtn, multilingual, multilingualOpenBtn, privacyPolicy,
          privacyPolicyBtn, shareApp, shareAppOpenBtn, stillDownloadIn3GSwitch, userAgreement,
          userAgreementBtn, versionInfo, versionInfoOpenBtn);
    }
    // getResourceName turns the numeric id into its package:type/entry form so the message is
    // readable; it throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps the non-null promise of the fields: a binding is never built around a
    // missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
