/*
 * Drives a RecyclerView of app store rows: app items, group label rows and an optional footer row.
 * setData copies the list, and getItemViewType picks a row type from the item's group label, or
 * the footer type for the extra last position when a footer text is set. Binding fills item rows
 * with logo, name, description, first tag and price, and a tap opens AppDetailActivity with the
 * app id and the base URL given to the constructor.
 */
package com.prinonor.bpm.appstore.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.prinonor.bpm.R;
import com.prinonor.bpm.appstore.datamodels.AppData;
import com.prinonor.bpm.appstore.ui.AppDetailActivity;
import com.prinonor.bpm.utils.ImageLoaderController;
import com.prinonor.bpm.utils.JZCommonUtil;

import java.util.ArrayList;
import java.util.List;

public class AppStoreAdapter extends RecyclerView.Adapter {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1; // 脚布视图类型
    private static final int TYPE_GROUP_LABEL = 2;

    private Activity mActivity;
    private List<AppData> appDataList;
    /**
     * A non-null text turns the footer row on through hasFooter; null turns it off.
     */
    private String footerText;

    private String baseUrl;

    public AppStoreAdapter(Activity activity, String baseUrl) {
        this.mActivity = activity;
        appDataList = new ArrayList<>();
        this.baseUrl = baseUrl;
    }

    /**
     * Copies the items into the adapter's own list but does not notify the RecyclerView, so
     * callers must refresh it.
     */
    public void setData(List<AppData> list) {
        appDataList.clear();
        if (list != null) {
            appDataList.addAll(list);
        }
    }

    public List<AppData> getAppDataList() {
        return appDataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (viewType) {
            case TYPE_ITEM: {
                View view = LayoutInflater.from(mActivity).inflate(R.layout.adapter_item_app_store, parent, false);
                return new AppStoreItemHolder(view);
            }
            case TYPE_GROUP_LABEL: {
                View view = LayoutInflater.from(mActivity).inflate(R.layout.adapter_item_label_app_store, parent, false);
                return new AppStoreAdapter.GroupLabelViewHolder(view);
            }
            case TYPE_FOOTER: {
                View headerView = LayoutInflater.from(mActivity).inflate(R.layout.form_list_item_footer, parent, false);
                return new AppStoreAdapter.FootViewHolder(headerView);
            }
        }
        // Reached only for an unknown view type, which falls back to an app item row.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.adapter_item_app_store, parent, false);
        return new AppStoreItemHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_GROUP_LABEL: {
                GroupLabelViewHolder groupLabelViewHolder = (GroupLabelViewHolder) holder;
                AppData appData = appDataList.get(position);
                groupLabelViewHolder.label.setText(appData.getGroupLabel());
                break;
            }
            case TYPE_ITEM: {
                AppStoreItemHolder itemHolder = (AppStoreItemHolder) holder;
                final AppData appData = appDataList.get(position);
                String logoUrl = appData.getLogo();
                ImageLoaderController.showImage(itemHolder.appIcon, Uri.parse(logoUrl));

                String title = appData.getName();
                int appCost = appData.getPrice();
                // The price is formatted by JZCommonUtil.fmtMicrometer and prefixed with the yuan
                // sign.
                String payDesStr = "¥" + JZCommonUtil.fmtMicrometer("" + appCost);

                // An app whose isActApp is neither "是" nor "true" gets its version in the title
                // and a platform account fee note in the price; for example an app named "CRM"
                // with version "2.0" shows "CRM V2.0".
                if (!"是".equals(appData.getIsActApp()) &&
                        !"true".equals(appData.getIsActApp())) {
                    title += " V" + appData.getVersionNo();
                    payDesStr += " + 平台账户费";
                }

                itemHolder.nameText.setText(title);
                itemHolder.descText.setText(appData.getDesc());

                String tag = "";
                // Only the first tag is shown; a null or empty tag list leaves an empty label with
                // a white background instead of the tag drawable.
                if (appData.getTag() != null && !appData.getTag().isEmpty()) {
                    tag = appData.getTag().get(0);
                }
                if (!TextUtils.isEmpty(tag)) {
                    itemHolder.tagText.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.app_store_tag_bg));
                } else {
                    itemHolder.tagText.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.white));
                }
                itemHolder.tagText.setText(tag);
                itemHolder.priceText.setText(payDesStr);

                itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mActivity, AppDetailActivity.class);
                        // The detail screen gets the app id and the base URL given to this
                        // adapter's constructor.
                        intent.putExtra("AppId", appData.getAppId());
                        intent.putExtra("baseUrl", baseUrl);
                        mActivity.startActivity(intent);
                    }
                });
                break;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With a footer the last position equals the list size, so it is answered before any list
        // access; without one the last position is a normal item.
        if (position == getItemCount() - 1) {
            if (this.hasFooter()) {
                // 最后一个item，设置FooterView
                return TYPE_FOOTER;
            }
            String groupLabel = appDataList.get(position).getGroupLabel();
            if (TextUtils.isEmpty(groupLabel)) {
                return TYPE_ITEM;
            }
            return TYPE_GROUP_LABEL;
        }
        String groupLabel = appDataList.get(position).getGroupLabel();
        if (TextUtils.isEmpty(groupLabel)) {
            return TYPE_ITEM;
        }
        return TYPE_GROUP_LABEL;
    }

    @Override
    public int getItemCount() {
        // 最后加一个Footer显示提示文字
        if (this.hasFooter()) {
            // An empty list shows no rows at all, not even the footer; otherwise the footer adds
            // one row, so 5 apps give 6 rows.
            return appDataList.size() == 0 ? 0 : (appDataList.size() + 1);
        } else {
            return appDataList.size();
        }
    }

    public void addFooterItem(String text) {
        footerText = text;
    }

    public void hideFooterItem() {
        footerText = null;
    }

    private boolean hasFooter() {
        return footerText != null;
    }

    /**
     * Holds the views of one app row, found once when the row is inflated.
     */
    static class AppStoreItemHolder extends RecyclerView.ViewHolder {

        private View itemView;
        private SimpleDraweeView appIcon;
        private TextView nameText;
        private TextView descText;
        private TextView tagText;
        private TextView priceText;
        private TextView freeExperienceBtn;

        public AppStoreItemHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            appIcon = (SimpleDraweeView) itemView.findViewById(R.id.app_icon);
            nameText = (TextView) itemView.findViewById(R.id.name_text);
            descText = (TextView) itemView.findViewById(R.id.desc_text);
            tagText = (TextView) itemView.findViewById(R.id.tag_text);
            priceText = (TextView) itemView.findViewById(R.id.price_text);
            freeExperienceBtn = (TextView) itemView.findViewById(R.id.free_experience_btn);
        }
    }

    static class GroupLabelViewHolder extends RecyclerView.ViewHolder {

        private TextView label;

        public GroupLabelViewHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(R.id.label_tv);
        }
    }

    static class FootViewHolder extends RecyclerView.ViewHolder {

        public FootViewHolder(View itemView) {
            super(itemView);
        }
    }
}
