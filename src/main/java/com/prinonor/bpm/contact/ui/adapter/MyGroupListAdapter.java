/*
 * Binds group list rows. Each row shows the group name, an optional type label and a circular
 * avatar built from member portraits. The avatar loads asynchronously with RxJava: member info for
 * the group is fetched, up to four portraits of members who have not quit are collected, and
 * DataRepo turns them into a group portrait URI that is shown on the main thread. Each ItemHolder
 * keeps its pending Subscription, so a rebind cancels the earlier load before starting a new one.
 */
package com.prinonor.bpm.contact.ui.adapter;

import android.content.Context;
import android.net.Uri;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.prinonor.bpm.R;
import com.prinonor.bpm.chat.databean.v4.resulteBean.GroupListItemBean;
import com.prinonor.bpm.chat.databean.v4.resulteBean.GroupMemberInfo;
import com.prinonor.bpm.chat.databean.v4.resulteBean.GroupMembersBean;
import com.prinonor.bpm.common.repository.DataRepo;
import com.prinonor.bpm.utils.ImageLoaderController;
import com.prinonor.bpm.utils.JZNetContacts;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MyGroupListAdapter extends RecyclerView.Adapter<MyGroupListAdapter.ItemHolder> {

    private Context context;

    /**
     * Filled by setData, which does not notify. MyGroupListActivity calls notifyDataSetChanged
     * after it.
     */
    private List<GroupListItemBean> data = new ArrayList<>();

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position, GroupListItemBean myGroupModel);
    }

    private OnItemClickListener onItemClickListener;

    public MyGroupListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<GroupListItemBean> data) {
        this.data.clear();
        if(data != null) {
            this.data.addAll(data);
        }

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_group_list, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, final int position) {
        final GroupListItemBean myGroupModel = data.get(position);
        holder.groupNameTv.setText(myGroupModel.getName());

        // The fixed label appears only for a non-zero group type when the current user is not a
        // personal user. Type 0 hides it, and so does any personal user.
        if(myGroupModel.getGroupType() != 0 && !JZNetContacts.getCurrentUser().isPersonalUser()) {
            holder.groupTypeTv.setVisibility(View.VISIBLE);
            holder.groupTypeTv.setText("外部");
        } else {
            holder.groupTypeTv.setVisibility(View.GONE);
        }

        // Reset on each bind because holders are reused. The click passes the bound position and
        // group to the listener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, position, myGroupModel);
                }
            }
        });

        final String id = myGroupModel.getId();
        // Cancels the load started for the group this holder showed before. Otherwise a late
        // result could paint that group's avatar onto the reused row.
        if(holder.portraitSubscription != null) {
            holder.portraitSubscription.unsubscribe();
        }
        // Member lookup and portrait building run on the io scheduler, and the result is delivered
        // on the main thread so the view can be updated.
        holder.portraitSubscription = DataRepo.getInstance(context).getGroupMemberInfo(id)
                .flatMap(new Func1<GroupMemberInfo, Observable<Uri>>() {
                    @Override
                    public Observable<Uri> call(GroupMemberInfo groupMemberInfo) {
                        List<GroupMembersBean> groupMemberList = groupMemberInfo.getGroupMembers();
                        ArrayList<String> portraitUriList = new ArrayList<String>();
                        // Walks members in list order, skips those who have quit and stops after
                        // four. With members A (quit), B, C, D, E, F, the list is B, C, D, E. A
                        // null member list yields an empty list.
                        if(groupMemberList != null){
                            int count = 0;
                            for(int i = 0; i < groupMemberList.size(); i++) {
                                GroupMembersBean groupMember = groupMemberList.get(i);
                                if(!groupMember.isQuit()) {
                                    portraitUriList.add(groupMember.getUser().getPortraitUri());
                                    if(++count >= 4)
                                        break;
                                }
                            }
                        }
                        // Passes the group id and the collected URIs on to build the composite
                        // portrait.
                        return DataRepo.getInstance(context).getGroupPortraitUri(id, portraitUriList);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Uri>() {
                    @Override
                    public void onCompleted() {
                    }

                    // An error leaves the avatar unchanged.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Uri uri) {
                        if(holder != null) {
                            // Each emitted URI is shown cropped to a circle.
                            ImageLoaderController.showImageAsCircle(holder.avatarIv, uri);
                        }
                    }
                });

    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView avatarIv;
        AppCompatTextView groupNameTv;
        AppCompatTextView groupTypeTv;
        /**
         * The pending avatar load for the current bind, cancelled when the holder is bound again.
         */
        Subscription portraitSubscription;

        public ItemHolder(View itemView) {
            super(itemView);

            avatarIv = (SimpleDraweeView)itemView.findViewById(R.id.avatarIv);
            groupNameTv = (AppCompatTextView)itemView.findViewById(R.id.groupNameTv);
            groupTypeTv = (AppCompatTextView)itemView.findViewById(R.id.groupTypeTv);
        }
    }
}
