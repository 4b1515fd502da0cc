/*
 * Wraps one list-row layout and keeps direct references to its seventeen child views, so callers
 * can reach them without repeated lookups. Either inflate overload builds the view tree from
 * R.layout.wf_list_item and hands it to bind. A caller can also pass an existing row view straight
 * to bind. bind resolves every child by ID before it constructs anything, so a built instance
 * never holds a null view, and the first absent ID aborts with a NullPointerException instead.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class WfListItemBinding implements ViewBinding {
  /**
   * The row's top-level view. bind casts the view it receives to ConstraintLayout, so a layout
   * whose root is another type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier bottomBarrier;

  @NonNull
  public final ConstraintLayout centerLayout;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final TextView creatorTv;

  @NonNull
  public final TextView currentNodeTv;

  @NonNull
  public final TextView executorTv;

  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final LinearLayout iconLayout;

  @NonNull
  public final ImageView importantIv;

  @NonNull
  public final Barrier rightBarrier;

  @NonNull
  public final TextView startNodeTv;

  @NonNull
  public final ImageView statusIconIv;

  @NonNull
  public final RelativeLayout statusLayout;

  @NonNull
  public final TextView statusTv;

  @NonNull
  public final TextView titleTv;

  /**
   * Declared as plain View, so the lookup accepts any view type under this ID, and only View
   * methods are available without a cast.
   */
  @NonNull
  public final View unreadTipsView;

  @NonNull
  public final ImageView urgentIv;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * It only stores references and does no lookups itself.
   */
  private WfListItemBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier bottomBarrier,
      @NonNull ConstraintLayout centerLayout, @NonNull CheckBox checkbox,
      @NonNull TextView creatorTv, @NonNull TextView currentNodeTv, @NonNull TextView executorTv,
      @NonNull ImageView iconIv, @NonNull LinearLayout iconLayout, @NonNull ImageView importantIv,
      @NonNull Barrier rightBarrier, @NonNull TextView startNodeTv, @NonNull ImageView statusIconIv,
      @NonNull RelativeLayout statusLayout, @NonNull TextView statusTv, @NonNull TextView titleTv,
      @NonNull View unreadTipsView, @NonNull ImageView urgentIv) {
    this.rootView = rootView;
    this.bottomBarrier = bottomBarrier;
    this.centerLayout = centerLayout;
    this.checkbox = checkbox;
    this.creatorTv = creatorTv;
    this.currentNodeTv = currentNodeTv;
    this.executorTv = executorTv;
    this.iconIv = iconIv;
    this.iconLayout = iconLayout;
    this.importantIv = importantIv;
    this.rightBarrier = rightBarrier;
    this.startNodeTv = startNodeTv;
    this.statusIconIv = statusIconIv;
    this.statusLayout = statusLayout;
    this.statusTv = statusTv;
    this.titleTv = titleTv;
    this.unreadTipsView = unreadTipsView;
    this.urgentIv = urgentIv;
  }

  /**
   * Returns the stored root, which is the view bind received and the one inflate may have added to
   * a parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent, so nothing is attached and the root's XML
   * layout parameters are not resolved against any container.
   */
  @NonNull
  public static WfListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WfListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the inflater returns the layout's own root rather than the
    // parent. The parent, when given, still supplies layout parameters for that root.
    View root = inflater.inflate(R.layout.wf_list_item, parent, false);
    // Attachment is done by hand and only on request. A true flag with a null parent throws a
    // NullPointerException at addView, so callers must pass a parent in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds all the IDs below, not only one from inflate, so an
   * already inflated row can be bound again.
   */
  @NonNull
  public static WfListItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, and lookups stop at the first miss. Breaking
    // out of this labeled block therefore leaves id equal to the view that was not found.
    missingId: {
      id = R.id.bottomBarrier;
      Barrier bottomBarrier = rootView.findViewById(id);
      if (bottomBarrier == null) {
        break missingId;
      }

      id = R.id.centerLayout;
      ConstraintLayout centerLayout = rootView.findViewById(id);
      if (centerLayout == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckBox checkbox = rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.creatorTv;
      TextView creatorTv = rootView.findViewById(id);
      if (creatorTv == null) {
        break missingId;
      }

      id = R.id.currentNodeTv;
      TextView currentNodeTv = rootView.findViewById(id);
      if (currentNodeTv == null) {
        break missingId;
      }

      id = R.id.executorTv;
      TextView executorTv = rootView.findViewById(id);
      if (executorTv == null) {
        break missingId;
      }

      id = R.id.iconIv;
      ImageView iconIv = rootView.findViewById(id);
      if (iconIv == null) {
        break missingId;
      }

      id = R.id.iconLayout;
      LinearLayout iconLayout = rootView.findViewById(id);
      if (iconLayout == null) {
        break missingId;
      }

      id = R.id.importantIv;
      ImageView importantIv = rootView.findViewById(id);
      if (importantIv == null) {
        break missingId;
      }

      id = R.id.rightBarrier;
      Barrier rightBarrier = rootView.findViewById(id);
      if (rightBarrier == null) {
        break missingId;
      }

      id = R.id.startNodeTv;
      TextView startNodeTv = rootView.findViewById(id);
      if (startNodeTv == null) {
        break missingId;
      }

      id = R.id.statusIconIv;
      ImageView statusIconIv = rootView.findViewById(id);
      if (statusIconIv == null) {
        break missingId;
      }

      id = R.id.statusLayout;
      RelativeLayout statusLayout = rootView.findViewById(id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.statusTv;
      TextView statusTv = rootView.findViewById(id);
      if (statusTv == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.unreadTipsView;
      View unreadTipsView = rootView.findViewById(id);
      if (unreadTipsView == null) {
        break missingId;
      }

      id = R.id.urgentIv;
      ImageView urgentIv = rootView.findViewById(id);
      if (urgentIv == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast applies to the root passed in, not to
      // any found child.
      return new WfListItemBinding((ConstraintLayout) rootView, bottomBarrier, centerLayout,
          checkbox, creatorTv, currentNodeTv, executorTv, iconIv, iconLayout, importantIv,
          rightBarrier, startNodeTv, statusIconIv, statusLayout, statusTv, titleTv, unreadTipsView,
          urgentIv);
    }
    // Example: if unreadTipsView is absent, the fifteen earlier lookups pass and id is
    // R.id.unreadTipsView here. getResourceName gives a name ending in id/unreadTipsView, and the
    // exception message is that name after the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
