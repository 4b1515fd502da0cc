/*
 * Shows friends that match a search text in a ListView, capped at three rows, each with a round
 * portrait and the matching name highlighted. The constructor stores the caller's list and search
 * text, and every getView reads them. Each row holds two layouts in the same view: a two-line
 * layout with the friend display name over the nickname, and a single nickname line. Which one
 * shows is chosen by whether a display name exists, and is switched through visibility.
 */
package com.prinonor.bpm.chat.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.prinonor.bpm.R;
import com.prinonor.bpm.contact.model.ContactInfoModel;
import com.prinonor.bpm.utils.JZCharacterParser;
import com.prinonor.bpm.utils.JZCommonUtil;

import java.util.List;

public class SearchFriendListAdapter extends BaseAdapter {
    private List<ContactInfoModel> filterFriendList;
    private JZCharacterParser mCharacterParser;
    private String mFilterString;
    private Activity activity;
    /**
     * Keeps the caller's list by reference, not a copy, so getView reads whatever that list holds
     * at the time.
     */
    public SearchFriendListAdapter(Activity activity, List<ContactInfoModel> filterFriendList, String filterString) {
        this.activity = activity;
        this.filterFriendList = filterFriendList;
        mCharacterParser = JZCharacterParser.getInstance();
        mFilterString = filterString;

    }

    /**
     * At most three rows: 7 matches give 3, 1 match gives 1, and a null list gives 0.
     */
    @Override
    public int getCount() {
        if (filterFriendList != null) {
            return (filterFriendList.size() <= 3) ? filterFriendList.size() : 3;
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {

        if (filterFriendList == null) {//先判断上一级数据
            return null;
        } else if (position >= filterFriendList.size()) {//再去判断position
            return null;
        } else {//最后才返回具体对象
            return filterFriendList.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        ContactInfoModel contactInfo = (ContactInfoModel) getItem(position);
        // New rows are inflated and their child views cached in the tag. Recycled rows reuse the
        // cached holder.
        if (convertView == null) {
            holder = new ViewHolder();
            view = View.inflate(activity, R.layout.item_filter_friend_list, null);
            holder.portraitImageView = (ImageView) view.findViewById(R.id.item_aiv_friend_image);
            holder.nameDisplayNameLinearLayout = (LinearLayout) view.findViewById(R.id.item_ll_friend_name);
            holder.displayNameTextView = (TextView) view.findViewById(R.id.item_tv_friend_display_name);
            holder.nameTextView = (TextView) view.findViewById(R.id.item_tv_friend_name);
            holder.nameSingleTextView = (TextView) view.findViewById(R.id.item_tv_friend_name_single);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        String portraitUri =  contactInfo.getUser().getPortraitUri();
        // The portrait is loaded on every bind, through convert2GlideUrl and a circle crop, into
        // the holder's image view.
        Glide.with(holder.portraitImageView).load(JZCommonUtil.convert2GlideUrl(activity, portraitUri)).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder.portraitImageView);

        // Starts empty, so a missing friendship record is treated like an empty display name.
        String displayName = "";
        if (contactInfo.getFriendShip() != null) {
            displayName = contactInfo.getFriendShip().getDisplayName();
        }

        String name = contactInfo.getUser().getNickName();
        // With a display name, both it and the nickname are highlighted against the filter text in
        // the two-line layout, and the single line is hidden. Visibility is set both ways because
        // rows are recycled.
        if (!TextUtils.isEmpty(displayName)) {
            holder.nameSingleTextView.setVisibility(View.GONE);
            holder.nameDisplayNameLinearLayout.setVisibility(View.VISIBLE);
            holder.displayNameTextView.setText(mCharacterParser.getColoredDisplayName(mFilterString, displayName));
            holder.nameTextView.setText(mCharacterParser.getColoredName(mFilterString, name));
        } else {
            // Without a display name, a non-empty nickname goes on the single line and the
            // two-line layout is hidden.
            if (!TextUtils.isEmpty(name)) {
                holder.nameDisplayNameLinearLayout.setVisibility(View.GONE);
                holder.nameSingleTextView.setVisibility(View.VISIBLE);
                holder.nameSingleTextView.setText(mCharacterParser.getColoredName(mFilterString, name));
            }
        }
        return view;
    }

    class ViewHolder {
        ImageView portraitImageView;
        LinearLayout nameDisplayNameLinearLayout;
        TextView displayNameTextView;
        TextView nameTextView;
        TextView nameSingleTextView;
    }
}
