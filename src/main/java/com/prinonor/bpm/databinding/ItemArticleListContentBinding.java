/*
 * Wraps the item_article_list_content layout, a RelativeLayout root with a title, a content text,
 * an image, an inner RelativeLayout and an icon button, exposed as five fields. The inflate
 * methods inflate without attaching, add the view to the parent if asked, and pass it to bind.
 * bind checks the children by id in a fixed order and turns the first absent one into a
 * NullPointerException naming its id, so a binding is built only when all five exist.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.JZIconTextView;

public final class ItemArticleListContentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView itemArticleListContent;

  @NonNull
  public final ImageView itemArticleListNum;

  @NonNull
  public final TextView itemArticleListTitle;

  /**
   * Looked up by the id layout, unlike the root, which is held in rootView.
   */
  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final JZIconTextView rightBtn;

  private ItemArticleListContentBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView itemArticleListContent, @NonNull ImageView itemArticleListNum,
      @NonNull TextView itemArticleListTitle, @NonNull RelativeLayout layout,
      @NonNull JZIconTextView rightBtn) {
    this.rootView = rootView;
    this.itemArticleListContent = itemArticleListContent;
    this.itemArticleListNum = itemArticleListNum;
    this.itemArticleListTitle = itemArticleListTitle;
    this.layout = layout;
    this.rightBtn = rightBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemArticleListContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemArticleListContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false even with a parent so that the parent only supplies layout params; addView
    // below attaches on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_article_list_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A null rootView fails at the first findViewById with NullPointerException, as there is no
   * explicit null check.
   */
  @NonNull
  public static ItemArticleListContentBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id in "id".
    int id;
    missingId: {
      // id is assigned before each lookup so a break leaves it naming the failed view; with both
      // item_article_list_num and rightBtn missing, the lookups stop at item_article_list_num and
      // the message names it.
      id = R.id.item_article_list_content;
      TextView itemArticleListContent = rootView.findViewById(id);
      if (itemArticleListContent == null) {
        break missingId;
      }

      id = R.id.item_article_list_num;
      ImageView itemArticleListNum = rootView.findViewById(id);
      if (itemArticleListNum == null) {
        break missingId;
      }

      id = R.id.item_article_list_title;
      TextView itemArticleListTitle = rootView.findViewById(id);
      if (itemArticleListTitle == null) {
        break missingId;
      }

      id = R.id.layout;
      RelativeLayout layout = rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.rightBtn;
      JZIconTextView rightBtn = rootView.findViewById(id);
      if (rightBtn == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the RelativeLayout cast on the root comes
      // last, so a wrong root type throws ClassCastException instead of the missing-view error.
      return new ItemArticleListContentBinding((RelativeLayout) rootView, itemArticleListContent,
          itemArticleListNum, itemArticleListTitle, layout, rightBtn);
    }
    // getResourceName expands the int id into its readable resource name for the message; only a
    // break reaches this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
