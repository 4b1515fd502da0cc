/*
 * Gives typed access to the fragment_article_content layout: a WebView, a RelativeLayout, an
 * ImageView, two TextViews, a progress view and a divider, all under a RelativeLayout root.
 * inflate() builds the tree from R.layout.fragment_article_content and passes its root to bind().
 * bind() checks seven IDs one by one and either returns a binding that holds all of them or
 * throws, naming the first one that was not found.
 */
package com.prinonor.bpm.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;

/** A view binding for the {@code fragment_article_content} layout XML file. */
public final class FragmentArticleContentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /** The {@code article_content_wv} resource. */
  @NonNull
  public final WebView articleContentWv;

  /** The {@code attachment_content} resource. */
  @NonNull
  public final RelativeLayout attachmentContent;

  /** The {@code attachmentIconIv} resource. */
  @NonNull
  public final ImageView attachmentIconIv;

  /** The {@code attachment_name} resource. */
  @NonNull
  public final TextView attachmentName;

  /** The {@code check_button} resource. */
  @NonNull
  public final TextView checkButton;

  /** The {@code progressLayout} resource. */
  @NonNull
  public final CustomProgressLayout progressLayout;

  /** The {@code toolbarDivider} resource. */
  @NonNull
  public final View toolbarDivider;

  /**
   * Takes references that have already been checked non-null. Only bind() constructs it.
   */
  private FragmentArticleContentBinding(@NonNull RelativeLayout rootView,
      @NonNull WebView articleContentWv, @NonNull RelativeLayout attachmentContent,
      @NonNull ImageView attachmentIconIv, @NonNull TextView attachmentName,
      @NonNull TextView checkButton, @NonNull CustomProgressLayout progressLayout,
      @NonNull View toolbarDivider) {
    this.rootView = rootView;
    this.articleContentWv = articleContentWv;
    this.attachmentContent = attachmentContent;
    this.attachmentIconIv = attachmentIconIv;
    this.attachmentName = attachmentName;
    this.checkButton = checkButton;
    this.progressLayout = progressLayout;
    this.toolbarDivider = toolbarDivider;
  }

  @Override
  @NonNull public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent and no attachment.
   */
  @NonNull
  @SuppressLint("ResourceType")
  public static FragmentArticleContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  @SuppressLint("ResourceType")
  public static FragmentArticleContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the layout's own root. bind() needs
    // that view, since it casts it to RelativeLayout.
    View root = inflater.inflate(R.layout.fragment_article_content, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArticleContentBinding bind(@NonNull View rootView) {
    int id;
    // In this labeled block, any break jumps past the return to the throw, with id left at the ID
    // that failed.
    missingId: {
      id = R.id.article_content_wv;
      // findViewById searches rootView and its descendants, so a view with this ID anywhere in the
      // tree satisfies the check.
      WebView articleContentWv = rootView.findViewById(id);
      if (articleContentWv == null) {
        break missingId;
      }

      id = R.id.attachment_content;
      RelativeLayout attachmentContent = rootView.findViewById(id);
      if (attachmentContent == null) {
        break missingId;
      }

      id = R.id.attachmentIconIv;
      ImageView attachmentIconIv = rootView.findViewById(id);
      if (attachmentIconIv == null) {
        break missingId;
      }

      id = R.id.attachment_name;
      TextView attachmentName = rootView.findViewById(id);
      if (attachmentName == null) {
        break missingId;
      }

      id = R.id.check_button;
      TextView checkButton = rootView.findViewById(id);
      if (checkButton == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      CustomProgressLayout progressLayout = rootView.findViewById(id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.toolbarDivider;
      View toolbarDivider = rootView.findViewById(id);
      if (toolbarDivider == null) {
        break missingId;
      }

      // All seven lookups succeeded. The cast throws ClassCastException if the root is some other
      // view type.
      return new FragmentArticleContentBinding((RelativeLayout) rootView, articleContentWv,
          attachmentContent, attachmentIconIv, attachmentName, checkButton, progressLayout,
          toolbarDivider);
    }
    // Example: if only check_button is missing, the first four lookups pass and id is
    // R.id.check_button at the break, so the message ends with package:id/check_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
