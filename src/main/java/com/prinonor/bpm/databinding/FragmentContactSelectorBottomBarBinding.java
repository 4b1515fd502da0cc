/*
 * Gives typed access to the fragment_contact_selector_bottom_bar layout, a ConstraintLayout root
 * holding a text view and a RecyclerView. inflate() builds the tree and passes its root to bind().
 * bind() finds okBtn and then selectedContactListRv by ID and throws a NullPointerException naming
 * whichever is missing first.
 */
package com.prinonor.bpm.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

/** A view binding for the {@code fragment_contact_selector_bottom_bar} layout XML file. */
public final class FragmentContactSelectorBottomBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /** The {@code okBtn} resource. */
  @NonNull
  public final AppCompatTextView okBtn;

  /** The {@code selectedContactListRv} resource. */
  @NonNull
  public final RecyclerView selectedContactListRv;

  /**
   * Private, because bind() is the only caller and passes two views already found non-null.
   */
  private FragmentContactSelectorBottomBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView okBtn, @NonNull RecyclerView selectedContactListRv) {
    this.rootView = rootView;
    this.okBtn = okBtn;
    this.selectedContactListRv = selectedContactListRv;
  }

  @Override
  @NonNull public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment.
   */
  @NonNull
  @SuppressLint("ResourceType")
  public static FragmentContactSelectorBottomBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  @SuppressLint("ResourceType")
  public static FragmentContactSelectorBottomBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, so bind() gets the ConstraintLayout itself. It is added to
    // parent right after only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_contact_selector_bottom_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactSelectorBottomBarBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break reports the right view.
    missingId: {
      id = R.id.okBtn;
      AppCompatTextView okBtn = rootView.findViewById(id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.selectedContactListRv;
      RecyclerView selectedContactListRv = rootView.findViewById(id);
      if (selectedContactListRv == null) {
        break missingId;
      }

      return new FragmentContactSelectorBottomBarBinding((ConstraintLayout) rootView, okBtn,
          selectedContactListRv);
    }
    // Example: if okBtn is found but selectedContactListRv is not, id is
    // R.id.selectedContactListRv and the message ends with package:id/selectedContactListRv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
