/*
 * Binds the activity_modify_password layout, three EditText fields for the current password, the
 * new password and its repeat, to typed fields. inflate builds the layout and passes its root to
 * bind, which looks up the three fields by id, throws a NullPointerException naming the first
 * absent one, and casts the root to LinearLayout.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class ActivityModifyPasswordBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Field and id keep the spelling passwork; any renaming must change the layout id and this
   * lookup together.
   */
  public final EditText currentPasswork;

  public final EditText inputAgain;

  public final EditText newPasswork;

  private ActivityModifyPasswordBinding(LinearLayout rootView, EditText currentPasswork,
      EditText inputAgain, EditText newPasswork) {
    this.rootView = rootView;
    this.currentPasswork = currentPasswork;
    this.inputAgain = inputAgain;
    this.newPasswork = newPasswork;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityModifyPasswordBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityModifyPasswordBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached; the addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_modify_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityModifyPasswordBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Checks run current_passwork, input_again, then new_passwork; if more than one is absent, the
    // earliest in that order is reported.
    missingId: {
      id = R.id.current_passwork;
      EditText currentPasswork = rootView.findViewById(id);
      if (currentPasswork == null) {
        break missingId;
      }

      id = R.id.input_again;
      EditText inputAgain = rootView.findViewById(id);
      if (inputAgain == null) {
        break missingId;
      }

      id = R.id.new_passwork;
      EditText newPasswork = rootView.findViewById(id);
      if (newPasswork == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new ActivityModifyPasswordBinding((LinearLayout) rootView, currentPasswork, inputAgain,
          newPasswork);
    }
    // Converts the int id left by the break into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
