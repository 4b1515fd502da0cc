/*
 * Binds the fragment_my_info layout, whose root is a LinearLayout, to twenty-one typed child
 * views. inflate creates the view tree and hands its root to bind. bind resolves each child by id
 * in a fixed order, and the private constructor keeps the results in final fields. bind stops at
 * the first id it cannot find and throws, so callers get either a fully populated binding or an
 * exception naming that id.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.prinonor.bpm.R;

public final class FragmentMyInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView genderIv;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivEMail;

  @NonNull
  public final ImageView ivEditFace;

  /**
   * The only image field typed as SimpleDraweeView rather than ImageView. bind casts to that
   * class, so the layout must declare it for iv_face.
   */
  @NonNull
  public final SimpleDraweeView ivFace;

  @NonNull
  public final ImageView ivMsg;

  @NonNull
  public final ImageView ivPhone;

  @NonNull
  public final LinearLayout llMore;

  @NonNull
  public final RelativeLayout rlEMail;

  @NonNull
  public final RelativeLayout rlMore;

  @NonNull
  public final RelativeLayout rlPhone;

  @NonNull
  public final RelativeLayout rlPosition;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textEMail;

  @NonNull
  public final TextView textPhone;

  @NonNull
  public final TextView textPost;

  @NonNull
  public final TextView tvEMail;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvPosition;

  /**
   * Private, so instances come only from bind, which has already rejected every null. The argument
   * order must match the call in bind exactly. Many adjacent parameters share a type, such as the
   * several TextViews and RelativeLayouts, and a swap would still compile while wiring the wrong
   * view to a field.
   */
  private FragmentMyInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView genderIv,
      @NonNull ImageView ivBack, @NonNull ImageView ivEMail, @NonNull ImageView ivEditFace,
      @NonNull SimpleDraweeView ivFace, @NonNull ImageView ivMsg, @NonNull ImageView ivPhone,
      @NonNull LinearLayout llMore, @NonNull RelativeLayout rlEMail, @NonNull RelativeLayout rlMore,
      @NonNull RelativeLayout rlPhone, @NonNull RelativeLayout rlPosition,
      @NonNull ScrollView scrollView, @NonNull TextView textEMail, @NonNull TextView textPhone,
      @NonNull TextView textPost, @NonNull TextView tvEMail, @NonNull TextView tvMore,
      @NonNull TextView tvName, @NonNull TextView tvPhone, @NonNull TextView tvPosition) {
    this.rootView = rootView;
    this.genderIv = genderIv;
    this.ivBack = ivBack;
    this.ivEMail = ivEMail;
    this.ivEditFace = ivEditFace;
    this.ivFace = ivFace;
    this.ivMsg = ivMsg;
    this.ivPhone = ivPhone;
    this.llMore = llMore;
    this.rlEMail = rlEMail;
    this.rlMore = rlMore;
    this.rlPhone = rlPhone;
    this.rlPosition = rlPosition;
    this.scrollView = scrollView;
    this.textEMail = textEMail;
    this.textPhone = textPhone;
    this.textPost = textPost;
    this.tvEMail = tvEMail;
    this.tvMore = tvMore;
    this.tvName = tvName;
    this.tvPhone = tvPhone;
    this.tvPosition = tvPosition;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so no container layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater; addView below does it when requested. parent
    // must then be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_my_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each id is assigned just before its lookup, so breaking out of this block leaves id on the
    // first missing view. Lookups run from genderIv through tvPosition, and later views are not
    // checked once one fails.
    missingId: {
      id = R.id.genderIv;
      // The cast comes before the null check. A view with this id but an incompatible class throws
      // ClassCastException instead of reaching the missing-id message, and the same holds for
      // every cast lookup below.
      ImageView genderIv = (ImageView) rootView.findViewById(id);
      if (genderIv == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_e_mail;
      ImageView ivEMail = (ImageView) rootView.findViewById(id);
      if (ivEMail == null) {
        break missingId;
      }

      id = R.id.iv_edit_face;
      ImageView ivEditFace = (ImageView) rootView.findViewById(id);
      if (ivEditFace == null) {
        break missingId;
      }

      id = R.id.iv_face;
      SimpleDraweeView ivFace = (SimpleDraweeView) rootView.findViewById(id);
      if (ivFace == null) {
        break missingId;
      }

      id = R.id.iv_msg;
      ImageView ivMsg = (ImageView) rootView.findViewById(id);
      if (ivMsg == null) {
        break missingId;
      }

      id = R.id.iv_phone;
      ImageView ivPhone = (ImageView) rootView.findViewById(id);
      if (ivPhone == null) {
        break missingId;
      }

      id = R.id.ll_more;
      LinearLayout llMore = (LinearLayout) rootView.findViewById(id);
      if (llMore == null) {
        break missingId;
      }

      id = R.id.rl_e_mail;
      RelativeLayout rlEMail = (RelativeLayout) rootView.findViewById(id);
      if (rlEMail == null) {
        break missingId;
      }

      id = R.id.rl_more;
      RelativeLayout rlMore = (RelativeLayout) rootView.findViewById(id);
      if (rlMore == null) {
        break missingId;
      }

      id = R.id.rl_phone;
      RelativeLayout rlPhone = (RelativeLayout) rootView.findViewById(id);
      if (rlPhone == null) {
        break missingId;
      }

      id = R.id.rl_position;
      RelativeLayout rlPosition = (RelativeLayout) rootView.findViewById(id);
      if (rlPosition == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = (ScrollView) rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.text_e_mail;
      TextView textEMail = (TextView) rootView.findViewById(id);
      if (textEMail == null) {
        break missingId;
      }

      id = R.id.text_phone;
      TextView textPhone = (TextView) rootView.findViewById(id);
      if (textPhone == null) {
        break missingId;
      }

      id = R.id.text_post;
      TextView textPost = (TextView) rootView.findViewById(id);
      if (textPost == null) {
        break missingId;
      }

      id = R.id.tv_e_mail;
      TextView tvEMail = (TextView) rootView.findViewById(id);
      if (tvEMail == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = (TextView) rootView.findViewById(id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = (TextView) rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_position;
      TextView tvPosition = (TextView) rootView.findViewById(id);
      if (tvPosition == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every child is found; a root of another type
      // fails here with ClassCastException.
      return new FragmentMyInfoBinding((LinearLayout) rootView, genderIv, ivBack, ivEMail,
          ivEditFace, ivFace, ivMsg, ivPhone, llMore, rlEMail, rlMore, rlPhone, rlPosition, scrollView,
          textEMail, textPhone, textPost, tvEMail, tvMore, tvName, tvPhone, tvPosition);
    }
    // The failing id is converted to its full resource name so the exception identifies the view
    // by name rather than by its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
