/*
 * Binds the views of the activity_app_detail layout to typed, final fields, so callers reach each
 * view directly instead of calling findViewById. The two inflate methods build the view tree and
 * hand its root to bind. bind looks up every required id under that root, stops at the first one
 * it cannot find, and otherwise passes all the views to the private constructor. The included
 * toolbar is not stored as a view: it is wrapped in its own IncludeToolbarBinding before being
 * stored. Once built, a binding never changes, because every field is final and is set once in the
 * constructor.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.prinonor.bpm.R;
import com.prinonor.bpm.appstore.ui.customViews.DragScrollDetailsLayout;
import com.prinonor.bpm.appstore.ui.customViews.StarBar;
import com.prinonor.bpm.customViews.CustomProgressLayout;

/**
 * Instances exist only through bind, so a caller holding one can rely on every public field
 * referring to a view found in the inflated tree.
 */
public final class ActivityAppDetailBinding implements ViewBinding {
  /**
   * Top-level view of the layout and the value getRoot returns; bind casts the passed root to
   * ConstraintLayout to fill it, so a root of any other type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addUserPriceText;

  @NonNull
  public final TextView annualFeeText;

  @NonNull
  public final SimpleDraweeView appIcon;

  @NonNull
  public final TextView bottomLine;

  @NonNull
  public final TextView buyBtn;

  @NonNull
  public final TextView buyPriceText;

  @NonNull
  public final TextView companyInformationLine;

  @NonNull
  public final TextView descText;

  @NonNull
  public final DragScrollDetailsLayout dragScrollDetailsLayout;

  @NonNull
  public final TextView experienceBtn;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView noticeText;

  @NonNull
  public final TextView placeholder;

  @NonNull
  public final TextView placeholderTagText;

  @NonNull
  public final TextView priceInfoTitle;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final ConstraintLayout productInformation;

  @NonNull
  public final TextView productInformationLine;

  @NonNull
  public final CustomProgressLayout progressLayout;

  @NonNull
  public final TextView providerEmlText;

  @NonNull
  public final SimpleDraweeView providerIcon;

  @NonNull
  public final ConstraintLayout providerInfo;

  @NonNull
  public final TextView providerNameText;

  @NonNull
  public final StarBar providerStar;

  @NonNull
  public final TextView providerTelText;

  @NonNull
  public final TextView providerTitle;

  @NonNull
  public final TextView serRefundPolicyLine;

  @NonNull
  public final TextView serRefundPolicyText;

  @NonNull
  public final TextView serviceText;

  @NonNull
  public final TextView serviceTitle;

  @NonNull
  public final TextView tagText;

  /**
   * A nested binding rather than a view: the toolbar view found under the root is wrapped by
   * IncludeToolbarBinding.bind, and its children are reached through that object.
   */
  @NonNull
  public final IncludeToolbarBinding toolbar;

  /**
   * Declared as a plain View, so any view type carrying the toolbarDivider id satisfies bind; only
   * its presence is checked.
   */
  @NonNull
  public final View toolbarDivider;

  @NonNull
  public final WebView webView;

  /**
   * Private, so bind is the only caller, and it only gets here after every lookup returned
   * non-null; the constructor itself just stores the references without checking them.
   */
  private ActivityAppDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addUserPriceText, @NonNull TextView annualFeeText,
      @NonNull SimpleDraweeView appIcon, @NonNull TextView bottomLine, @NonNull TextView buyBtn,
      @NonNull TextView buyPriceText, @NonNull TextView companyInformationLine,
      @NonNull TextView descText, @NonNull DragScrollDetailsLayout dragScrollDetailsLayout,
      @NonNull TextView experienceBtn, @NonNull TextView nameText, @NonNull TextView noticeText,
      @NonNull TextView placeholder, @NonNull TextView placeholderTagText,
      @NonNull TextView priceInfoTitle, @NonNull TextView priceText,
      @NonNull ConstraintLayout productInformation, @NonNull TextView productInformationLine,
      @NonNull CustomProgressLayout progressLayout, @NonNull TextView providerEmlText,
      @NonNull SimpleDraweeView providerIcon, @NonNull ConstraintLayout providerInfo,
      @NonNull TextView providerNameText, @NonNull StarBar providerStar,
      @NonNull TextView providerTelText, @NonNull TextView providerTitle,
      @NonNull TextView serRefundPolicyLine, @NonNull TextView serRefundPolicyText,
      @NonNull TextView serviceText, @NonNull TextView serviceTitle, @NonNull TextView tagText,
      @NonNull IncludeToolbarBinding toolbar, @NonNull View toolbarDivider,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.addUserPriceText = addUserPriceText;
    this.annualFeeText = annualFeeText;
    this.appIcon = appIcon;
    this.bottomLine = bottomLine;
    this.buyBtn = buyBtn;
    this.buyPriceText = buyPriceText;
    this.companyInformationLine = companyInformationLine;
    this.descText = descText;
    this.dragScrollDetailsLayout = dragScrollDetailsLayout;
    this.experienceBtn = experienceBtn;
    this.nameText = nameText;
    this.noticeText = noticeText;
    this.placeholder = placeholder;
    this.placeholderTagText = placeholderTagText;
    this.priceInfoTitle = priceInfoTitle;
    this.priceText = priceText;
    this.productInformation = productInformation;
    this.productInformationLine = productInformationLine;
    this.progressLayout = progressLayout;
    this.providerEmlText = providerEmlText;
    this.providerIcon = providerIcon;
    this.providerInfo = providerInfo;
    this.providerNameText = providerNameText;
    this.providerStar = providerStar;
    this.providerTelText = providerTelText;
    this.providerTitle = providerTitle;
    this.serRefundPolicyLine = serRefundPolicyLine;
    this.serRefundPolicyText = serRefundPolicyText;
    this.serviceText = serviceText;
    this.serviceTitle = serviceTitle;
    this.tagText = tagText;
    this.toolbar = toolbar;
    this.toolbarDivider = toolbarDivider;
    this.webView = webView;
  }

  /**
   * Returns the same root instance on every call, which is the view to pass to setContentView or
   * add to a container.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to build layout params from, so layout_* attributes
   * on the layout's root element are not applied until the caller attaches the view somewhere.
   */
  @NonNull
  public static ActivityAppDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater create layout params that suit
    // the parent while leaving the attach to the next step; if attachToParent is true and parent
    // is null, addView on null throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_app_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing required view makes bind throw here, after the view may already have been added
    // to parent.
    return bind(root);
  }

  /**
   * Accepts an already inflated tree, such as one built elsewhere; findViewById searches rootView
   * and all its descendants. Lookups run in declaration order and the first null aborts, so only
   * one missing id is ever reported even if several are absent. Example: if tag_text is absent, id
   * still holds R.id.tag_text when the break runs, and the exception names that id.
   */
  @NonNull
  public static ActivityAppDetailBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // id is set before every lookup so that, at any break, it names exactly the view that was
      // not found; reordering these two lines would report the previous view instead.
      id = R.id.add_user_price_text;
      TextView addUserPriceText = rootView.findViewById(id);
      if (addUserPriceText == null) {
        break missingId;
      }

      id = R.id.annual_fee_text;
      TextView annualFeeText = rootView.findViewById(id);
      if (annualFeeText == null) {
        break missingId;
      }

      id = R.id.app_icon;
      SimpleDraweeView appIcon = rootView.findViewById(id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.bottom_line;
      TextView bottomLine = rootView.findViewById(id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.buy_btn;
      TextView buyBtn = rootView.findViewById(id);
      if (buyBtn == null) {
        break missingId;
      }

      id = R.id.buy_price_text;
      TextView buyPriceText = rootView.findViewById(id);
      if (buyPriceText == null) {
        break missingId;
      }

      id = R.id.company_information_line;
      TextView companyInformationLine = rootView.findViewById(id);
      if (companyInformationLine == null) {
        break missingId;
      }

      id = R.id.desc_text;
      TextView descText = rootView.findViewById(id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.drag_scroll_details_layout;
      // Typed as the custom DragScrollDetailsLayout, so the view with this id must be that class
      // or a subclass; findViewById's generic return is cast implicitly, and a mismatch throws
      // ClassCastException rather than taking the missing-id path.
      DragScrollDetailsLayout dragScrollDetailsLayout = rootView.findViewById(id);
      if (dragScrollDetailsLayout == null) {
        break missingId;
      }

      id = R.id.experience_btn;
      TextView experienceBtn = rootView.findViewById(id);
      if (experienceBtn == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.notice_text;
      TextView noticeText = rootView.findViewById(id);
      if (noticeText == null) {
        break missingId;
      }

      id = R.id.placeholder;
      TextView placeholder = rootView.findViewById(id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.placeholder_tag_text;
      TextView placeholderTagText = rootView.findViewById(id);
      if (placeholderTagText == null) {
        break missingId;
      }

      id = R.id.price_info_title;
      TextView priceInfoTitle = rootView.findViewById(id);
      if (priceInfoTitle == null) {
        break missingId;
      }

      id = R.id.price_text;
      TextView priceText = rootView.findViewById(id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.product_information;
      ConstraintLayout productInformation = rootView.findViewById(id);
      if (productInformation == null) {
        break missingId;
      }

      id = R.id.product_information_line;
      TextView productInformationLine = rootView.findViewById(id);
      if (productInformationLine == null) {
        break missingId;
      }

      // This id is camelCase while most others use underscores; ids are matched exactly as they
      // are declared in R.
      id = R.id.progressLayout;
      CustomProgressLayout progressLayout = rootView.findViewById(id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.provider_eml_text;
      TextView providerEmlText = rootView.findViewById(id);
      if (providerEmlText == null) {
        break missingId;
      }

      id = R.id.provider_icon;
      SimpleDraweeView providerIcon = rootView.findViewById(id);
      if (providerIcon == null) {
        break missingId;
      }

      id = R.id.provider_info;
      ConstraintLayout providerInfo = rootView.findViewById(id);
      if (providerInfo == null) {
        break missingId;
      }

      id = R.id.provider_name_text;
      TextView providerNameText = rootView.findViewById(id);
      if (providerNameText == null) {
        break missingId;
      }

      id = R.id.provider_star;
      StarBar providerStar = rootView.findViewById(id);
      if (providerStar == null) {
        break missingId;
      }

      id = R.id.provider_tel_text;
      TextView providerTelText = rootView.findViewById(id);
      if (providerTelText == null) {
        break missingId;
      }

      id = R.id.provider_title;
      TextView providerTitle = rootView.findViewById(id);
      if (providerTitle == null) {
        break missingId;
      }

      // The id mixes camelCase and an underscore; the field name is derived from it, so renaming
      // the id would rename the field.
      id = R.id.serRefundPolicy_line;
      TextView serRefundPolicyLine = rootView.findViewById(id);
      if (serRefundPolicyLine == null) {
        break missingId;
      }

      id = R.id.serRefundPolicy_text;
      TextView serRefundPolicyText = rootView.findViewById(id);
      if (serRefundPolicyText == null) {
        break missingId;
      }

      id = R.id.service_text;
      TextView serviceText = rootView.findViewById(id);
      if (serviceText == null) {
        break missingId;
      }

      id = R.id.service_title;
      TextView serviceTitle = rootView.findViewById(id);
      if (serviceTitle == null) {
        break missingId;
      }

      id = R.id.tag_text;
      TextView tagText = rootView.findViewById(id);
      if (tagText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View because only its children are bound, through the nested binding
      // below.
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs before toolbarDivider and web_view are checked, so any exception thrown inside
      // IncludeToolbarBinding.bind propagates out of this method before those later ids are looked
      // at.
      IncludeToolbarBinding binding_toolbar = IncludeToolbarBinding.bind(toolbar);

      id = R.id.toolbarDivider;
      View toolbarDivider = rootView.findViewById(id);
      if (toolbarDivider == null) {
        break missingId;
      }

      id = R.id.web_view;
      // Last lookup; reaching the return below means all thirty-four views were found.
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // The root cast happens only here, after every lookup has succeeded, so a root that is not a
      // ConstraintLayout is detected only once all child views are present.
      return new ActivityAppDetailBinding((ConstraintLayout) rootView, addUserPriceText,
          annualFeeText, appIcon, bottomLine, buyBtn, buyPriceText, companyInformationLine,
          descText, dragScrollDetailsLayout, experienceBtn, nameText, noticeText, placeholder,
          placeholderTagText, priceInfoTitle, priceText, productInformation, productInformationLine,
          progressLayout, providerEmlText, providerIcon, providerInfo, providerNameText,
          providerStar, providerTelText, providerTitle, serRefundPolicyLine, serRefundPolicyText,
          serviceText, serviceTitle, tagText, binding_toolbar, toolbarDivider, webView);
    }
    // Reports the id's resource name, such as com.prinonor.bpm:id/web_view, rather than the raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is used to signal a missing view; if the id has no resource name,
    // getResourceName throws Resources.NotFoundException before this message is built.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
