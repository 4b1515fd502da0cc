/*
 * Binds the item_work_bottom layout to typed fields. inflate inflates the layout and hands its
 * root to bind. bind looks up eleven child views by id, then either builds the binding or throws,
 * naming the first missing id. Every field is final and is set once in the private constructor, so
 * a binding never holds a partial set of views. Callers fill the row through the public fields and
 * place it with getRoot.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.JZIconTextView;

public final class ItemWorkBottomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView currentNodeTv;

  @NonNull
  public final ImageView importantIv;

  @NonNull
  public final TextView instanceTitle;

  @NonNull
  public final TextView isRejected;

  @NonNull
  public final JZIconTextView openBtn;

  @NonNull
  public final TextView preNodeTv;

  @NonNull
  public final ImageView urgentIv;

  @NonNull
  public final ImageView wfStepIv;

  @NonNull
  public final SimpleDraweeView workBottomAvatarIv;

  @NonNull
  public final TextView workBottomEventTv;

  @NonNull
  public final TextView workBottomPersonageTv;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null.
   */
  private ItemWorkBottomBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView currentNodeTv, @NonNull ImageView importantIv,
      @NonNull TextView instanceTitle, @NonNull TextView isRejected,
      @NonNull JZIconTextView openBtn, @NonNull TextView preNodeTv, @NonNull ImageView urgentIv,
      @NonNull ImageView wfStepIv, @NonNull SimpleDraweeView workBottomAvatarIv,
      @NonNull TextView workBottomEventTv, @NonNull TextView workBottomPersonageTv) {
    this.rootView = rootView;
    this.currentNodeTv = currentNodeTv;
    this.importantIv = importantIv;
    this.instanceTitle = instanceTitle;
    this.isRejected = isRejected;
    this.openBtn = openBtn;
    this.preNodeTv = preNodeTv;
    this.urgentIv = urgentIv;
    this.wfStepIv = wfStepIv;
    this.workBottomAvatarIv = workBottomAvatarIv;
    this.workBottomEventTv = workBottomEventTv;
    this.workBottomPersonageTv = workBottomPersonageTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorkBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the inflater has no container to derive the root's layout params
    // from, and nothing is attached; the caller adds getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorkBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, because with attach true the inflater would return the parent,
    // while bind needs the layout's own root; passing parent still lets its LayoutParams type
    // apply.
    View root = inflater.inflate(R.layout.item_work_bottom, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorkBottomBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.currentNodeTv;
      // findViewById searches rootView and its descendants, so each id may sit anywhere in the
      // inflated tree; the fixed order of these lookups decides which id is reported when several
      // are missing.
      TextView currentNodeTv = rootView.findViewById(id);
      if (currentNodeTv == null) {
        break missingId;
      }

      id = R.id.importantIv;
      ImageView importantIv = rootView.findViewById(id);
      if (importantIv == null) {
        break missingId;
      }

      id = R.id.instance_title;
      TextView instanceTitle = rootView.findViewById(id);
      if (instanceTitle == null) {
        break missingId;
      }

      id = R.id.isRejected;
      TextView isRejected = rootView.findViewById(id);
      if (isRejected == null) {
        break missingId;
      }

      id = R.id.openBtn;
      JZIconTextView openBtn = rootView.findViewById(id);
      if (openBtn == null) {
        break missingId;
      }

      id = R.id.preNodeTv;
      TextView preNodeTv = rootView.findViewById(id);
      if (preNodeTv == null) {
        break missingId;
      }

      id = R.id.urgentIv;
      ImageView urgentIv = rootView.findViewById(id);
      if (urgentIv == null) {
        break missingId;
      }

      id = R.id.wfStepIv;
      ImageView wfStepIv = rootView.findViewById(id);
      if (wfStepIv == null) {
        break missingId;
      }

      id = R.id.work_bottom_avatar_iv;
      // The generic findViewById result is cast on assignment, so a view of another class under
      // this id fails with ClassCastException rather than reaching the null check.
      SimpleDraweeView workBottomAvatarIv = rootView.findViewById(id);
      if (workBottomAvatarIv == null) {
        break missingId;
      }

      id = R.id.work_bottom_event_tv;
      TextView workBottomEventTv = rootView.findViewById(id);
      if (workBottomEventTv == null) {
        break missingId;
      }

      id = R.id.work_bottom_personage_tv;
      TextView workBottomPersonageTv = rootView.findViewById(id);
      if (workBottomPersonageTv == null) {
        break missingId;
      }

      // Reached only when all eleven lookups found a view; the root cast happens here, last.
      return new ItemWorkBottomBinding((ConstraintLayout) rootView, currentNodeTv, importantIv,
          instanceTitle, isRejected, openBtn, preNodeTv, urgentIv, wfStepIv, workBottomAvatarIv,
          workBottomEventTv, workBottomPersonageTv);
    }
    // id still holds the value set just before the failed lookup, e.g. if preNodeTv is absent, the
    // block was left right after id = R.id.preNodeTv, so that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails with the resource name, such as "com.prinonor.bpm:id/openBtn", instead of returning a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
