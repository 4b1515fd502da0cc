/*
 * Feeds a grid of group members to an AdapterView. Each cell is inflated once, keeps its views in
 * a ViewHolder stored as the view's tag, and is rebound on reuse with the member's nickname and
 * round portrait. setData only swaps the backing list and does not notify, so the caller calls
 * notifyDataSetChanged afterwards. A tap on a portrait reaches the listener with the tapped view
 * and that cell's member.
 */
package com.prinonor.bpm.chat.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinonor.bpm.R;
import com.prinonor.bpm.chat.databean.v4.resulteBean.GroupMembersBean;
import com.prinonor.bpm.utils.ImageLoaderController;

import java.util.ArrayList;
import java.util.List;

/**
 * 群成员头像网格
 * The member grid of the group settings screen: each cell shows a member's portrait and nickname,
 * and a tap on the portrait is passed to the OnClickHeadImageListener.
 */
public class GridAdapter extends BaseAdapter {

    private Context context;
    /**
     * Starts empty, so the grid shows no cells until setData is called.
     */
    private List<GroupMembersBean> list = new ArrayList<>();
    private OnClickHeadImageListener onClickHeadImageListener;

    public GridAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list itself, so a caller that refills it and notifies shows the new members.
     * Null leaves the grid empty.
     */
    public void setData(List<GroupMembersBean> list) {
        this.list = list == null ? new ArrayList<GroupMembersBean>() : list;
    }

    public void setOnClickHeadImageListener(OnClickHeadImageListener onClickHeadImageListener) {
        this.onClickHeadImageListener = onClickHeadImageListener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public GroupMembersBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.social_chatsetting_gridview_item, parent, false);
            holder = new ViewHolder();
            holder.avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.tv_username);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Captured by the click listener below, so a tap reports the member this view was last
        // bound to, not the one it showed before reuse.
        final GroupMembersBean bean = list.get(position);
        // A member without a user gets an empty name instead of a null dereference.
        String nickName = bean.getUser() == null ? null : bean.getUser().getNickName();
        holder.name.setText(TextUtils.isEmpty(nickName) ? "" : nickName);
        String portraitUri = bean.getUser() == null ? null : bean.getUser().getPortraitUri();
        // The default avatar is set explicitly because a reused cell would otherwise keep the
        // previous member's portrait.
        if (TextUtils.isEmpty(portraitUri)) {
            holder.avatar.setImageResource(R.drawable.ic_default_avatar);
        } else {
            ImageLoaderController.showImageAsCircle(holder.avatar, portraitUri);
        }
        // A new listener replaces the old one on every bind, so it always carries the bean of the
        // current position.
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one set after the cells were bound still
                // receives taps; with none set, a tap does nothing.
                if (onClickHeadImageListener != null) {
                    onClickHeadImageListener.onClick(v, bean);
                }
            }
        });
        return convertView;
    }

    public interface OnClickHeadImageListener {
        void onClick(View view, GroupMembersBean bean);
    }

    private static class ViewHolder {
        ImageView avatar;
        TextView name;
    }
}
