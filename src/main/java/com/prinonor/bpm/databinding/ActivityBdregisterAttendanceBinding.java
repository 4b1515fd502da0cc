/*
 * Ties the activity_bdregister_attendance layout to typed view references through ViewBinding.
 * Both inflate overloads inflate the layout and pass its root to bind, which looks up twenty-five
 * views by id in a fixed order and stops at the first one it cannot find. When all are present the
 * root is cast to RelativeLayout and every reference goes through the private constructor into a
 * final field. A binding therefore either holds every view or is never created; callers never see
 * a partly filled instance.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.map.jzMap.view.JZMapView;

public final class ActivityBdregisterAttendanceBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, whose return type narrows ViewBinding's View to
   * RelativeLayout so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout addressLayout;

  @NonNull
  public final ImageView currentSignInIconIv;

  @NonNull
  public final RelativeLayout currentSignInLayout;

  @NonNull
  public final ImageView currentSignInRightIv;

  @NonNull
  public final AppCompatTextView currentSignInTypeTv;

  @NonNull
  public final LinearLayout currentTimeLayout;

  @NonNull
  public final AppCompatTextView dayTv;

  @NonNull
  public final RecyclerView functionChooseRv;

  @NonNull
  public final ImageView icLocation;

  @NonNull
  public final ImageView ivArr;

  @NonNull
  public final JZMapView jzmap;

  @NonNull
  public final RelativeLayout locationAmendContent;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final CustomProgressLayout progressLayout;

  @NonNull
  public final TextView registerPlaceName;

  @NonNull
  public final AppCompatTextView signInDayTv;

  @NonNull
  public final RelativeLayout signInLayout;

  @NonNull
  public final LinearLayout signInOrSignOutLayout;

  @NonNull
  public final AppCompatTextView signInTextTv;

  @NonNull
  public final AppCompatTextView signInTimeTv;

  @NonNull
  public final RelativeLayout signOutLayout;

  @NonNull
  public final AppCompatTextView signOutTextTv;

  @NonNull
  public final AppCompatTextView signOutTimeTv;

  @NonNull
  public final TextView tvAddressAdjust;

  @NonNull
  public final AppCompatTextView weekTv;

  /**
   * Parameters are assigned in order with no checks. Eight are AppCompatTextView and several are
   * RelativeLayout, LinearLayout or ImageView, so reordering them here or at the call in bind
   * still compiles but would bind, say, signInTimeTv's view to signOutTimeTv.
   */
  private ActivityBdregisterAttendanceBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout addressLayout, @NonNull ImageView currentSignInIconIv,
      @NonNull RelativeLayout currentSignInLayout, @NonNull ImageView currentSignInRightIv,
      @NonNull AppCompatTextView currentSignInTypeTv, @NonNull LinearLayout currentTimeLayout,
      @NonNull AppCompatTextView dayTv, @NonNull RecyclerView functionChooseRv,
      @NonNull ImageView icLocation, @NonNull ImageView ivArr, @NonNull JZMapView jzmap,
      @NonNull RelativeLayout locationAmendContent, @NonNull TextView locationText,
      @NonNull CustomProgressLayout progressLayout, @NonNull TextView registerPlaceName,
      @NonNull AppCompatTextView signInDayTv, @NonNull RelativeLayout signInLayout,
      @NonNull LinearLayout signInOrSignOutLayout, @NonNull AppCompatTextView signInTextTv,
      @NonNull AppCompatTextView signInTimeTv, @NonNull RelativeLayout signOutLayout,
      @NonNull AppCompatTextView signOutTextTv, @NonNull AppCompatTextView signOutTimeTv,
      @NonNull TextView tvAddressAdjust, @NonNull AppCompatTextView weekTv) {
    this.rootView = rootView;
    this.addressLayout = addressLayout;
    this.currentSignInIconIv = currentSignInIconIv;
    this.currentSignInLayout = currentSignInLayout;
    this.currentSignInRightIv = currentSignInRightIv;
    this.currentSignInTypeTv = currentSignInTypeTv;
    this.currentTimeLayout = currentTimeLayout;
    this.dayTv = dayTv;
    this.functionChooseRv = functionChooseRv;
    this.icLocation = icLocation;
    this.ivArr = ivArr;
    this.jzmap = jzmap;
    this.locationAmendContent = locationAmendContent;
    this.locationText = locationText;
    this.progressLayout = progressLayout;
    this.registerPlaceName = registerPlaceName;
    this.signInDayTv = signInDayTv;
    this.signInLayout = signInLayout;
    this.signInOrSignOutLayout = signInOrSignOutLayout;
    this.signInTextTv = signInTextTv;
    this.signInTimeTv = signInTimeTv;
    this.signOutLayout = signOutLayout;
    this.signOutTextTv = signOutTextTv;
    this.signOutTimeTv = signOutTimeTv;
    this.tvAddressAdjust = tvAddressAdjust;
    this.weekTv = weekTv;
  }

  /**
   * Returns the view passed to bind, so it is the same object as the inflated layout's root.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBdregisterAttendanceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached; the
    // caller adds getRoot() where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBdregisterAttendanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching is requested, so parent only supplies layout
    // params here and the addView below does the attach; that call needs parent non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_bdregister_attendance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind searches only the new root's subtree, so views under parent outside this layout cannot
    // satisfy a lookup.
    return bind(root);
  }

  @NonNull
  public static ActivityBdregisterAttendanceBinding bind(@NonNull View rootView) {
    // id is set before each lookup; a failed null check breaks out of the labeled block with id
    // still naming that view, which is the one reported below.
    int id;
    missingId: {
      // Order matters for error reporting: with addressLayout and weekTv both absent, the break
      // happens at addressLayout, and weekTv is never checked.
      id = R.id.addressLayout;
      LinearLayout addressLayout = rootView.findViewById(id);
      if (addressLayout == null) {
        break missingId;
      }

      id = R.id.currentSignInIconIv;
      ImageView currentSignInIconIv = rootView.findViewById(id);
      if (currentSignInIconIv == null) {
        break missingId;
      }

      id = R.id.currentSignInLayout;
      RelativeLayout currentSignInLayout = rootView.findViewById(id);
      if (currentSignInLayout == null) {
        break missingId;
      }

      id = R.id.currentSignInRightIv;
      ImageView currentSignInRightIv = rootView.findViewById(id);
      if (currentSignInRightIv == null) {
        break missingId;
      }

      id = R.id.currentSignInTypeTv;
      AppCompatTextView currentSignInTypeTv = rootView.findViewById(id);
      if (currentSignInTypeTv == null) {
        break missingId;
      }

      id = R.id.currentTimeLayout;
      LinearLayout currentTimeLayout = rootView.findViewById(id);
      if (currentTimeLayout == null) {
        break missingId;
      }

      id = R.id.dayTv;
      AppCompatTextView dayTv = rootView.findViewById(id);
      if (dayTv == null) {
        break missingId;
      }

      id = R.id.functionChooseRv;
      RecyclerView functionChooseRv = rootView.findViewById(id);
      if (functionChooseRv == null) {
        break missingId;
      }

      id = R.id.ic_location;
      ImageView icLocation = rootView.findViewById(id);
      if (icLocation == null) {
        break missingId;
      }

      id = R.id.iv_arr;
      ImageView ivArr = rootView.findViewById(id);
      if (ivArr == null) {
        break missingId;
      }

      // jzmap is declared as JZMapView, so a view with this id of another type in the layout would
      // throw ClassCastException at this assignment rather than lead to the null branch.
      id = R.id.jzmap;
      JZMapView jzmap = rootView.findViewById(id);
      if (jzmap == null) {
        break missingId;
      }

      id = R.id.locationAmendContent;
      RelativeLayout locationAmendContent = rootView.findViewById(id);
      if (locationAmendContent == null) {
        break missingId;
      }

      id = R.id.locationText;
      TextView locationText = rootView.findViewById(id);
      if (locationText == null) {
        break missingId;
      }

      // progressLayout uses the same id name as in the other bindings; each binding searches only
      // its own root, so the shared name does not clash.
      id = R.id.progressLayout;
      CustomProgressLayout progressLayout = rootView.findViewById(id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.registerPlaceName;
      TextView registerPlaceName = rootView.findViewById(id);
      if (registerPlaceName == null) {
        break missingId;
      }

      // signInDayTv and dayTv are separate lookups with distinct ids; each must exist on its own
      // for bind to succeed.
      id = R.id.signInDayTv;
      AppCompatTextView signInDayTv = rootView.findViewById(id);
      if (signInDayTv == null) {
        break missingId;
      }

      id = R.id.signInLayout;
      RelativeLayout signInLayout = rootView.findViewById(id);
      if (signInLayout == null) {
        break missingId;
      }

      id = R.id.signInOrSignOutLayout;
      LinearLayout signInOrSignOutLayout = rootView.findViewById(id);
      if (signInOrSignOutLayout == null) {
        break missingId;
      }

      id = R.id.signInTextTv;
      AppCompatTextView signInTextTv = rootView.findViewById(id);
      if (signInTextTv == null) {
        break missingId;
      }

      id = R.id.signInTimeTv;
      AppCompatTextView signInTimeTv = rootView.findViewById(id);
      if (signInTimeTv == null) {
        break missingId;
      }

      id = R.id.signOutLayout;
      RelativeLayout signOutLayout = rootView.findViewById(id);
      if (signOutLayout == null) {
        break missingId;
      }

      id = R.id.signOutTextTv;
      AppCompatTextView signOutTextTv = rootView.findViewById(id);
      if (signOutTextTv == null) {
        break missingId;
      }

      id = R.id.signOutTimeTv;
      AppCompatTextView signOutTimeTv = rootView.findViewById(id);
      if (signOutTimeTv == null) {
        break missingId;
      }

      // This id uses underscores (tv_address_adjust) while the field is camelCase; the resource
      // name in an error message follows the id, not the field.
      id = R.id.tv_address_adjust;
      TextView tvAddressAdjust = rootView.findViewById(id);
      if (tvAddressAdjust == null) {
        break missingId;
      }

      id = R.id.weekTv;
      AppCompatTextView weekTv = rootView.findViewById(id);
      if (weekTv == null) {
        break missingId;
      }

      // Every argument is non-null here, which is what the @NonNull annotations on the fields rely
      // on; the root is cast to RelativeLayout only now, after all lookups passed, so a missing
      // view is reported ahead of a wrong root type.
      return new ActivityBdregisterAttendanceBinding((RelativeLayout) rootView, addressLayout,
          currentSignInIconIv, currentSignInLayout, currentSignInRightIv, currentSignInTypeTv,
          currentTimeLayout, dayTv, functionChooseRv, icLocation, ivArr, jzmap, locationAmendContent,
          locationText, progressLayout, registerPlaceName, signInDayTv, signInLayout,
          signInOrSignOutLayout, signInTextTv, signInTimeTv, signOutLayout, signOutTextTv,
          signOutTimeTv, tvAddressAdjust, weekTv);
    }
    // The error names the view in package:type/entry form, e.g. "Missing required view with ID:
    // com.prinonor.bpm:id/weekTv" when only weekTv is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
