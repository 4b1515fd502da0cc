/*
 * Binds the activity_attachments_list layout, whose root is a LinearLayout, to a RecyclerView, two
 * TextViews and an inner LinearLayout. inflate builds the view tree and passes its root to bind.
 * bind checks the four ids in declaration order and throws naming the first one it cannot find;
 * only a fully resolved tree reaches the private constructor.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class ActivityAttachmentsListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView attachmentList;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView delete;

  /**
   * A LinearLayout found under the root by its id, distinct from rootView even though both share
   * the same type.
   */
  @NonNull
  public final LinearLayout llContent;

  private ActivityAttachmentsListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView attachmentList, @NonNull TextView cancel, @NonNull TextView delete,
      @NonNull LinearLayout llContent) {
    this.rootView = rootView;
    this.attachmentList = attachmentList;
    this.cancel = cancel;
    this.delete = delete;
    this.llContent = llContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAttachmentsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAttachmentsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_attachments_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Ids are checked as attachment_list, cancel, delete, ll_content; if, say, both delete and
   * ll_content are absent, the break happens with id set to R.id.delete, so only delete is
   * reported.
   */
  @NonNull
  public static ActivityAttachmentsListBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.attachment_list;
      RecyclerView attachmentList = rootView.findViewById(id);
      if (attachmentList == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.delete;
      TextView delete = rootView.findViewById(id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the root cast throws ClassCastException if
      // the layout's top element is not a LinearLayout.
      return new ActivityAttachmentsListBinding((LinearLayout) rootView, attachmentList, cancel,
          delete, llContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
