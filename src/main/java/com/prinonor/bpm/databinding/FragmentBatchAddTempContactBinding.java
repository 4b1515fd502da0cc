/*
 * Gives typed access to the fragment_batch_add_temp_contact layout, whose ConstraintLayout root
 * holds an EditText, a RelativeLayout, a divider view and three TextViews. inflate() builds the
 * tree and hands its root to bind(). bind() checks six IDs in field order and either returns a
 * binding holding all six views or throws on the first one that is absent.
 */
package com.prinonor.bpm.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

/** A view binding for the {@code fragment_batch_add_temp_contact} layout XML file. */
public final class FragmentBatchAddTempContactBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under R.id.et_content in bind(). It is the only EditText in the binding.
   */
  @NonNull
  public final EditText etContent;

  /** The {@code rl_1} resource. */
  @NonNull
  public final RelativeLayout rl1;

  /** The {@code toolbarDivider} resource. */
  @NonNull
  public final View toolbarDivider;

  /** The {@code tv_info_0} resource. */
  @NonNull
  public final TextView tvInfo0;

  /** The {@code tv_info_0_1} resource. */
  @NonNull
  public final TextView tvInfo01;

  /** The {@code tv_info_1} resource. */
  @NonNull
  public final TextView tvInfo1;

  /**
   * Called only from bind(), after all six lookups succeeded.
   */
  private FragmentBatchAddTempContactBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etContent, @NonNull RelativeLayout rl1, @NonNull View toolbarDivider,
      @NonNull TextView tvInfo0, @NonNull TextView tvInfo01, @NonNull TextView tvInfo1) {
    this.rootView = rootView;
    this.etContent = etContent;
    this.rl1 = rl1;
    this.toolbarDivider = toolbarDivider;
    this.tvInfo0 = tvInfo0;
    this.tvInfo01 = tvInfo01;
    this.tvInfo1 = tvInfo1;
  }

  @Override
  @NonNull public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root carries no layout parameters from a container.
   */
  @NonNull
  @SuppressLint("ResourceType")
  public static FragmentBatchAddTempContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  @SuppressLint("ResourceType")
  public static FragmentBatchAddTempContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so a passed parent only provides layout parameters. Attaching happens
    // just after, when asked.
    View root = inflater.inflate(R.layout.fragment_batch_add_temp_contact, parent, false);
    // If attachToParent is true and parent is null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBatchAddTempContactBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so the code after the block knows which one failed.
    int id;
    missingId: {
      id = R.id.et_content;
      EditText etContent = rootView.findViewById(id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.rl_1;
      RelativeLayout rl1 = rootView.findViewById(id);
      if (rl1 == null) {
        break missingId;
      }

      id = R.id.toolbarDivider;
      View toolbarDivider = rootView.findViewById(id);
      if (toolbarDivider == null) {
        break missingId;
      }

      id = R.id.tv_info_0;
      TextView tvInfo0 = rootView.findViewById(id);
      if (tvInfo0 == null) {
        break missingId;
      }

      id = R.id.tv_info_0_1;
      TextView tvInfo01 = rootView.findViewById(id);
      if (tvInfo01 == null) {
        break missingId;
      }

      id = R.id.tv_info_1;
      TextView tvInfo1 = rootView.findViewById(id);
      if (tvInfo1 == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout.
      return new FragmentBatchAddTempContactBinding((ConstraintLayout) rootView, etContent, rl1,
          toolbarDivider, tvInfo0, tvInfo01, tvInfo1);
    }
    // Example: if et_content and rl_1 are found but toolbarDivider is not, id is
    // R.id.toolbarDivider and the message ends with package:id/toolbarDivider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
