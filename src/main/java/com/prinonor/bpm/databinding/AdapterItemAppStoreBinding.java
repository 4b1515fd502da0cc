/*
 * Binds adapter_item_app_store. inflate creates the view tree and passes its root to bind. bind
 * looks up seven required views, one SimpleDraweeView and six TextViews, and builds an instance
 * only when all of them are found. Otherwise the first missing id, in lookup order, is reported by
 * resource name in a NullPointerException. An instance therefore never holds a null field.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.prinonor.bpm.R;

public final class AdapterItemAppStoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the Fresco SimpleDraweeView, so the declared class in the layout must match it, or
   * the lookup throws ClassCastException on assignment.
   */
  @NonNull
  public final SimpleDraweeView appIcon;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView freeExperienceBtn;

  @NonNull
  public final TextView laceholderTagText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView tagText;

  private AdapterItemAppStoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView appIcon, @NonNull TextView descText,
      @NonNull TextView freeExperienceBtn, @NonNull TextView laceholderTagText,
      @NonNull TextView nameText, @NonNull TextView priceText, @NonNull TextView tagText) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.descText = descText;
    this.freeExperienceBtn = freeExperienceBtn;
    this.laceholderTagText = laceholderTagText;
    this.nameText = nameText;
    this.priceText = priceText;
    this.tagText = tagText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemAppStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemAppStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root, which bind expects. parent only
    // shapes its layout parameters until the explicit addView, which needs parent non-null.
    View root = inflater.inflate(R.layout.adapter_item_app_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * For example, if only tag_text is missing, all six earlier lookups succeed and the message
   * names tag_text. If desc_text and price_text are both missing, only desc_text is named.
   */
  @NonNull
  public static AdapterItemAppStoreBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.app_icon;
      SimpleDraweeView appIcon = rootView.findViewById(id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.desc_text;
      TextView descText = rootView.findViewById(id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.free_experience_btn;
      TextView freeExperienceBtn = rootView.findViewById(id);
      if (freeExperienceBtn == null) {
        break missingId;
      }

      id = R.id.laceholder_tag_text;
      TextView laceholderTagText = rootView.findViewById(id);
      if (laceholderTagText == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.price_text;
      TextView priceText = rootView.findViewById(id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.tag_text;
      TextView tagText = rootView.findViewById(id);
      if (tagText == null) {
        break missingId;
      }

      // Built only after all seven lookups succeed. The cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new AdapterItemAppStoreBinding((ConstraintLayout) rootView, appIcon, descText,
          freeExperienceBtn, laceholderTagText, nameText, priceText, tagText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
