/*
 * Shows group members in a RecyclerView as selectable rows for removal, each with a name, a round
 * avatar and a check box. A caller fills the adapter through setMembers, which copies the given
 * members into one internal list. Binding, the item count and getMembers all read that same list.
 * Binding reflects each member's check flag and role. Row clicks go to the registered listener
 * with the member and its position, and the listener decides what selection means.
 */
package com.prinonor.bpm.chat.ui.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinonor.bpm.R;
import com.prinonor.bpm.chat.databean.v4.resulteBean.GroupMembersBean;
import com.prinonor.bpm.utils.ImageLoaderController;

import java.util.ArrayList;

public class GroupRemoveMemberListAdapter extends RecyclerView.Adapter<GroupRemoveMemberListAdapter.ViewHolder> {


    private Context context;

    /**
     * Starts empty rather than null, so getItemCount returns 0 before setMembers is first called.
     */
    private ArrayList<GroupMembersBean> members=new ArrayList<GroupMembersBean>();

    private OnItemClickListener itemClickListener;

    public GroupRemoveMemberListAdapter(Context context){
        this.context=context;

    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Replaces the contents of the existing list rather than the list itself, so a reference
     * obtained from getMembers stays live. A null argument leaves the list empty. No notify call
     * is made here.
     */
    public void setMembers(ArrayList<GroupMembersBean> members){
        this.members.clear();
        if(members!=null){
           this.members.addAll(members);
        }
    }


    /**
     * Returns the internal list itself, so check flags a caller changes on these members appear on
     * the next bind.
     */
    public ArrayList<GroupMembersBean> getMembers() {
        return members;
    }

    @Override
    public GroupRemoveMemberListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_remove_group_member_list, viewGroup, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(GroupRemoveMemberListAdapter.ViewHolder viewHolder, final int i) {
        final GroupMembersBean member = members.get(i);
        viewHolder.name.setText(member.getUser().getNickName());
        ImageLoaderController.showImageAsCircle(viewHolder.avatar,member.getUser().getPortraitUri());

        // Both branches are needed because holders are recycled: a row reused from a checked
        // member must be unchecked explicitly.
        if(member.isCheck()){
            viewHolder.checkBox.setChecked(true);
        }else{
            viewHolder.checkBox.setChecked(false);
        }
        // Role 0 is treated as the group owner. Its check box is made INVISIBLE, which keeps its
        // space so rows stay aligned, and the owner label is shown. Every other role gets the
        // check box and a hidden label.
        if(member.getRole() ==0){
            viewHolder.checkBox.setVisibility(View.INVISIBLE);
            viewHolder.isGroupOwner.setVisibility(View.VISIBLE);
            viewHolder.isGroupOwner.setText("群主");
        }else{
            viewHolder.checkBox.setVisibility(View.VISIBLE);
            viewHolder.isGroupOwner.setVisibility(View.INVISIBLE);

        }
        // The listener field is read at click time, so a listener set after binding still receives
        // clicks. i is the position as it was at bind time.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(itemClickListener!=null){
                    itemClickListener.onItemClick(v,member,i);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        public TextView name,isGroupOwner,tag;
        public ImageView avatar;
        public CheckBox checkBox;
        public ViewHolder(View itemView) {
            super(itemView);
            name=(TextView)itemView.findViewById(R.id.nameTv);
            avatar=(ImageView)itemView.findViewById(R.id.avatarIv);
            checkBox=(CheckBox)itemView.findViewById(R.id.check_box);
            isGroupOwner=(TextView)itemView.findViewById(R.id.isGroupOwner);
            tag=(TextView)itemView.findViewById(R.id.tag);
        }
    }

    public interface OnItemClickListener{
        public void onItemClick(View view, GroupMembersBean member, int position);
    }
}
