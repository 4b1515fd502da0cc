/*
 * Lists the groups found for one search term, built once from the values of a map of search
 * results, so the row order is the map's iteration order. getCount decides how many rows appear,
 * and getView binds each row's portrait, highlighted name and an optional detail line.
 * getMatchedMembers builds that detail line from the group's member list. The filter string and
 * the results are fixed at construction and there is no setter, so a new search needs a new
 * adapter.
 */
package com.prinonor.bpm.chat.ui.adapter;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.prinonor.bpm.R;
import com.prinonor.bpm.chat.databean.MySearchResult;
import com.prinonor.bpm.chat.databean.v4.resulteBean.GroupListItemBean;
import com.prinonor.bpm.chat.databean.v4.resulteBean.GroupMembersBean;
import com.prinonor.bpm.utils.JZCharacterParser;
import com.prinonor.bpm.utils.JZCommonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Groups found by a search, the filter text highlighted in the group name, or, for a group found
 * by its members, in the matching members' names ("包含: ..."). An item is the group's id. The
 * search screen shows at most three; the "more" screen shows all.
 */
public class SearchGroupListAdapter extends BaseAdapter {

    private Activity activity;
    private String filterString;
    private List<MySearchResult.GroupSearchResult> groupList = new ArrayList<>();
    private boolean showAll;
    private JZCharacterParser mCharacterParser;

    public SearchGroupListAdapter(Activity activity, String filterString, Map<String, MySearchResult.GroupSearchResult> groupMap) {
        this(activity, filterString, groupMap, false);
    }

    public SearchGroupListAdapter(Activity activity, String filterString, Map<String, MySearchResult.GroupSearchResult> groupMap, boolean showAll) {
        this.activity = activity;
        this.filterString = filterString;
        this.showAll = showAll;
        if (groupMap != null) {
            // Values are copied into the adapter's own list, so later changes to the map are not
            // seen; a null map gives an empty list.
            groupList.addAll(groupMap.values());
        }
        mCharacterParser = JZCharacterParser.getInstance();
    }

    @Override
    public int getCount() {
        // Caps the rows at three unless showAll: with 5 groups the preview shows 3, with 2 it
        // shows 2, and showAll shows all 5.
        return showAll || groupList.size() <= 3 ? groupList.size() : 3;
    }

    /**
     * The group id of the row.
     */
    @Override
    public Object getItem(int position) {
        // Positions past the list give null instead of throwing.
        if (position >= groupList.size()) {
            return null;
        }
        return groupList.get(position).getGroupId();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        if (convertView == null) {
            // Inflated without a parent; the ViewHolder kept as the tag lets reused rows skip the
            // findViewById calls.
            view = View.inflate(activity, R.layout.item_filter_chatting_records_list, null);
            holder = new ViewHolder();
            holder.portraitImageView = (ImageView) view.findViewById(R.id.item_iv_record_image);
            holder.nameTextView = (TextView) view.findViewById(R.id.item_tv_chat_name);
            holder.detailTextView = (TextView) view.findViewById(R.id.item_tv_chatting_records_detail);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        MySearchResult.GroupSearchResult result = groupList.get(position);
        GroupListItemBean group = result.getGroupsBean();
        // A result without a group bean falls back to the group id as its name and, below, to the
        // default avatar.
        String groupName = group == null ? result.getGroupId() : group.getName();
        String portraitUri = group == null ? null : group.getPortraitUri();
        if (TextUtils.isEmpty(portraitUri)) {
            holder.portraitImageView.setImageResource(R.drawable.ic_default_avatar);
        } else {
            // Loading through Glide into this view replaces any load still pending on the reused
            // ImageView, so a late image for an earlier row does not land here.
            Glide.with(holder.portraitImageView).load(JZCommonUtil.convert2GlideUrl(activity, portraitUri)).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder.portraitImageView);
        }
        holder.nameTextView.setText(mCharacterParser.getColoredGroupName(filterString, groupName));

        SpannableStringBuilder matchedMembers = getMatchedMembers(result);
        // Hidden when the group matched by its own name or no member name holds the filter;
        // setting GONE on every bind keeps a reused row from showing another group's members.
        if (result.isFilterGroupName() || matchedMembers.length() == 0) {
            holder.detailTextView.setVisibility(View.GONE);
        } else {
            holder.detailTextView.setVisibility(View.VISIBLE);
            holder.detailTextView.setText(new SpannableStringBuilder("包含: ").append(matchedMembers));
        }
        return view;
    }

    /**
     * The members whose group nickname or user nickname contains the filter text, comma separated.
     */
    private SpannableStringBuilder getMatchedMembers(MySearchResult.GroupSearchResult result) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        List<GroupMembersBean> members = result.getGroupMembersBeanList();
        // With no member list or an empty filter the builder stays empty, which getView treats as
        // nothing to show.
        if (members == null || TextUtils.isEmpty(filterString)) {
            return builder;
        }
        for (GroupMembersBean member : members) {
            // The group nickname is tried first; the user nickname is used only when the group
            // nickname is empty or lacks the filter. Example: filter "an", group nickname "Lee",
            // user nickname "Dan" gives "Dan".
            String name = member.getNickName();
            // contains is an exact, case-sensitive substring test.
            if (TextUtils.isEmpty(name) || !name.contains(filterString)) {
                name = member.getUser() == null ? null : member.getUser().getNickName();
            }
            if (TextUtils.isEmpty(name) || !name.contains(filterString)) {
                continue;
            }
            // The separator goes only between names, so "A" and "B" become "A, B" with no trailing
            // comma.
            if (builder.length() > 0) {
                builder.append(", ");
            }
            // Each name keeps its own highlight spans, which append carries into the builder.
            builder.append(mCharacterParser.getColoredName(filterString, name));
        }
        return builder;
    }

    private static class ViewHolder {
        ImageView portraitImageView;
        TextView nameTextView;
        TextView detailTextView;
    }
}
