/*
 * Holds the views of a dialog layout whose root is a FrameLayout: two containers, a message field,
 * two check boxes, three text views and a JZIconTextView. inflate creates the tree from
 * R.layout.work_flow_quick_examine_dialog_layout and passes it to bind. bind fetches the nine
 * children by ID in declaration order. It constructs the binding only once all are found, and
 * otherwise throws with the resource name of the first missing ID.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.JZIconTextView;

public final class WorkFlowQuickExamineDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout checkboxLayout;

  @NonNull
  public final LinearLayout content;

  /**
   * The view under R.id.defaultMemoBtn must be an AppCompatTextView or a subclass, or the typed
   * assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final AppCompatTextView defaultMemoBtn;

  @NonNull
  public final CheckBox isImportant;

  /**
   * bind only requires the view at R.id.itv_cancel to be a JZIconTextView from the app's
   * customViews package.
   */
  @NonNull
  public final JZIconTextView itvCancel;

  @NonNull
  public final EditText message;

  @NonNull
  public final TextView quickExamine;

  @NonNull
  public final TextView title;

  @NonNull
  public final CheckBox urgency;

  /**
   * Only bind calls this, after confirming all nine views exist, so every public field is non-null
   * for the life of the binding.
   */
  private WorkFlowQuickExamineDialogLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout checkboxLayout, @NonNull LinearLayout content,
      @NonNull AppCompatTextView defaultMemoBtn, @NonNull CheckBox isImportant,
      @NonNull JZIconTextView itvCancel, @NonNull EditText message, @NonNull TextView quickExamine,
      @NonNull TextView title, @NonNull CheckBox urgency) {
    this.rootView = rootView;
    this.checkboxLayout = checkboxLayout;
    this.content = content;
    this.defaultMemoBtn = defaultMemoBtn;
    this.isImportant = isImportant;
    this.itvCancel = itvCancel;
    this.message = message;
    this.quickExamine = quickExamine;
    this.title = title;
    this.urgency = urgency;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkFlowQuickExamineDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkFlowQuickExamineDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false makes the returned root the FrameLayout itself,
    // with layout parameters built by the parent. The addView below does the attaching when asked.
    View root = inflater.inflate(R.layout.work_flow_quick_examine_dialog_layout, parent, false);
    // A true flag requires a non-null parent, because addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkFlowQuickExamineDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.checkbox_layout;
      LinearLayout checkboxLayout = rootView.findViewById(id);
      if (checkboxLayout == null) {
        break missingId;
      }

      // Resolved within rootView's subtree only, so it finds this layout's view with the app ID
      // content and nothing outside the dialog.
      id = R.id.content;
      LinearLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.defaultMemoBtn;
      AppCompatTextView defaultMemoBtn = rootView.findViewById(id);
      if (defaultMemoBtn == null) {
        break missingId;
      }

      id = R.id.isImportant;
      CheckBox isImportant = rootView.findViewById(id);
      if (isImportant == null) {
        break missingId;
      }

      id = R.id.itv_cancel;
      JZIconTextView itvCancel = rootView.findViewById(id);
      if (itvCancel == null) {
        break missingId;
      }

      id = R.id.message;
      EditText message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.quick_examine;
      TextView quickExamine = rootView.findViewById(id);
      if (quickExamine == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.urgency;
      CheckBox urgency = rootView.findViewById(id);
      if (urgency == null) {
        break missingId;
      }

      // All nine lookups passed. The root cast requires the layout's top view to be a FrameLayout,
      // or a ClassCastException is thrown here.
      return new WorkFlowQuickExamineDialogLayoutBinding((FrameLayout) rootView, checkboxLayout,
          content, defaultMemoBtn, isImportant, itvCancel, message, quickExamine, title, urgency);
    }
    // Example: if the layout lacks urgency, the eight earlier lookups succeed and id ends as
    // R.id.urgency. The message then names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
