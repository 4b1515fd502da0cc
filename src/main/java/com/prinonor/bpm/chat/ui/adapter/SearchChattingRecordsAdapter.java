/*
 * Lists chat-record search hits in a ListView, showing at most three conversations, each with a
 * name, a round portrait and a match summary. The constructor wraps each search result into a
 * JZSearchConversationResult holding its conversation and match count, and getView fills in the
 * rest. For private and group conversations, getView starts RxJava lookups through DataRepo that
 * run off the main thread. When they emit on the main thread, they write the resolved id, title
 * and portrait into both the result object and the row's holder. The summary line is set at once,
 * before any of those lookups finish.
 */
package com.prinonor.bpm.chat.ui.adapter;

import android.app.Activity;
import android.net.Uri;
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
import com.prinonor.bpm.chat.databean.JZSearchConversationResult;
import com.prinonor.bpm.chat.databean.v4.resulteBean.GroupInfo;
import com.prinonor.bpm.chat.databean.v4.resulteBean.GroupMemberInfo;
import com.prinonor.bpm.chat.databean.v4.resulteBean.GroupMembersBean;
import com.prinonor.bpm.chat.databean.v4.resulteBean.IMUserInfo;
import com.prinonor.bpm.common.repository.DataRepo;
import com.prinonor.bpm.contact.model.ContactInfoModel;
import com.prinonor.bpm.start.dataModels.JZUserModel;
import com.prinonor.bpm.utils.JZCharacterParser;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZNetContacts;

import io.rong.imageloader.core.ImageLoader;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.SearchConversationResult;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchChattingRecordsAdapter extends BaseAdapter {

    /**
     * Used to inflate rows, to reach DataRepo and to build Glide URLs.
     */
    private Activity activity;
    /**
     * Search text used to highlight the matching part of a conversation's latest message when it
     * is the only match.
     */
    private String filterStr;
    /**
     * Wrapped results built once in the constructor. getView also writes ids, titles and portraits
     * back into these objects.
     */
    private List<JZSearchConversationResult> JZSearchConversationResults;
    private JZCharacterParser mCharacterParser;
    /**
     * Conversion happens once here into a new list, so later changes to the passed list do not
     * reach the adapter.
     */
    public SearchChattingRecordsAdapter(Activity activity, String filterStr, List<SearchConversationResult> JZSearchConversationResults) {
        this.activity = activity;
        this.filterStr = filterStr;
        mCharacterParser = JZCharacterParser.getInstance();
        this.JZSearchConversationResults = convertSearchResult(JZSearchConversationResults);
    }

    /**
     * Caps the row count at three. With 5 results this returns 3, with 2 it returns 2, and with no
     * list it returns 0.
     */
    @Override
    public int getCount() {
        if (JZSearchConversationResults != null) {
            return (JZSearchConversationResults.size() <= 3) ? JZSearchConversationResults.size() : 3;
        }
        return 0;
    }

    /**
     * Returns null instead of throwing for positions past the end of the whole list, not only past
     * the three-row cap.
     */
    @Override
    public Object getItem(int position) {

        if (JZSearchConversationResults == null) {//先判断上一级数据
            return null;
        } else if (position >= JZSearchConversationResults.size()) {//再去判断position
            return null;
        } else {//最后才返回具体对象
            return JZSearchConversationResults.get(position);
        }
    }

    /**
     * The position doubles as the id, so ids are not stable across a different result list.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        final ChattingRecordsViewHolder holder;
        // The holder and the result are final so that the asynchronous subscribers below can write
        // to them after getView has returned.
        final JZSearchConversationResult searchConversationResult = (JZSearchConversationResult) getItem(position);
        //conversation represents the search conversation.
        Conversation conversation = searchConversationResult.getConversation();
        //matchCount represents the number of conversations that meet the search conditions.
        int matchCount = searchConversationResult.getMatchCount();
        // A new row is inflated only when no recycled view is offered. Its child views are kept in
        // the tag so that reuse skips findViewById.
        if (convertView == null) {
            holder = new ChattingRecordsViewHolder();
            view = View.inflate(activity, R.layout.item_filter_chatting_records_list, null);
            holder.portraitImageView = (ImageView) view.findViewById(R.id.item_iv_record_image);
            holder.chatDetailLinearLayout = (LinearLayout) view.findViewById(R.id.item_ll_chatting_records_detail);
            holder.nameTextView = (TextView) view.findViewById(R.id.item_tv_chat_name);
            holder.chatRecordsDetailTextView = (TextView) view.findViewById(R.id.item_tv_chatting_records_detail);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ChattingRecordsViewHolder) view.getTag();
        }

        // Private chats: contact info is loaded on the computation scheduler and applied on the
        // main thread, since the views may only be touched there.
        if (conversation.getConversationType() == Conversation.ConversationType.PRIVATE) {

            DataRepo.getInstance(activity).getContactInfo(conversation.getTargetId()).subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ContactInfoModel>() {
                        @Override
                        public void onCompleted() {

                        }

                        // Failures are only logged, and the row's name and portrait are left as
                        // they were.
                        @Override
                        public void onError(Throwable e) {
                            JZLogUtils.e(e);
                        }

                        @Override
                        public void onNext(ContactInfoModel contactInfo) {
                            // The logged-in user's id, real name and original head image are read
                            // first. They serve as the fallback when the conversation target is
                            // the user themselves.
                            JZUserModel userModel = JZNetContacts.getRealUser();
                            String loginAccount = userModel.getRongUserId();
                            String nickName =  userModel.getUserRealName();
                            String portraitUri = userModel.getHeadImage().getOriginal();

                            // The contact record comes first: it supplies the user's portrait and
                            // id, and the friend display name as title when set, otherwise the
                            // nickname.
                            if (contactInfo != null &&contactInfo.getUser()!=null) {

                                // The result object is updated alongside the views, so the item
                                // returned by getItem carries the resolved id, title and portrait.
                                IMUserInfo hsContactWrapper = contactInfo.getUser();
                                searchConversationResult.setId(hsContactWrapper.getId());

                                portraitUri = hsContactWrapper.getPortraitUri();
                                searchConversationResult.setPortraitUri(portraitUri);
                                // Portraits go through convert2GlideUrl and a CircleCrop transform
                                // so they appear round.
                                Glide.with(holder.portraitImageView).load(JZCommonUtil.convert2GlideUrl(activity, portraitUri)).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder.portraitImageView);


                                ContactInfoModel.FriendShipBean friendShipBean = contactInfo.getFriendShip();
                                if (friendShipBean != null &&  !TextUtils.isEmpty(friendShipBean.getDisplayName())) {
                                    searchConversationResult.setTitle(friendShipBean.getDisplayName());
                                    holder.nameTextView.setText(friendShipBean.getDisplayName());
                                } else {
                                    searchConversationResult.setTitle(hsContactWrapper.getNickName());
                                    holder.nameTextView.setText(hsContactWrapper.getNickName());
                                }
                            } else {

                                // With no contact record, a target equal to the logged-in account
                                // shows the user's own head image, loaded with ImageLoader and so
                                // without the circle crop. The title is the real name, or the
                                // account id when that name is empty.
                                if (conversation.getTargetId().equals(loginAccount)) {
                                    searchConversationResult.setId(loginAccount);
                                    searchConversationResult.setPortraitUri(portraitUri);
                                    ImageLoader.getInstance().displayImage(portraitUri, holder.portraitImageView);
                                    if (!TextUtils.isEmpty(nickName)) {
                                        searchConversationResult.setTitle(nickName);
                                        holder.nameTextView.setText(nickName);
                                    } else {
                                        searchConversationResult.setTitle(loginAccount);
                                        holder.nameTextView.setText(loginAccount);
                                    }
                                } else {
                                    // Otherwise the IM kit's cached user info is used. The
                                    // portrait is loaded only when the cache has one. The title
                                    // falls back from name to user id, and to the bare target id
                                    // when nothing is cached.
                                    UserInfo kitInfo = RongUserInfoManager.getInstance().getUserInfo(conversation.getTargetId());

                                    if (kitInfo != null && kitInfo.getPortraitUri() != null) {
                                        portraitUri = kitInfo.getPortraitUri().toString();
                                        searchConversationResult.setPortraitUri(portraitUri);
                                        Glide.with(holder.portraitImageView).load(JZCommonUtil.convert2GlideUrl(activity, portraitUri)).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder.portraitImageView);
                                    }


                                    searchConversationResult.setId(conversation.getTargetId());
                                    if (kitInfo != null) {
                                        if (!TextUtils.isEmpty(kitInfo.getName())) {
                                            searchConversationResult.setTitle(kitInfo.getName());
                                            holder.nameTextView.setText(kitInfo.getName());
                                        } else {
                                            searchConversationResult.setTitle(kitInfo.getUserId());
                                            holder.nameTextView.setText(kitInfo.getUserId());
                                        }
                                    } else {
                                        searchConversationResult.setId(conversation.getTargetId());
                                        searchConversationResult.setTitle(conversation.getTargetId());
                                        holder.nameTextView.setText(conversation.getTargetId());

                                    }
                                }
                            }

                        }

                    });
        }
        // Groups: group info is fetched on the io scheduler, and a null result leaves the row
        // untouched.
        if (conversation.getConversationType() == Conversation.ConversationType.GROUP) {
            DataRepo.getInstance(activity).getGroupInfo(conversation.getTargetId()).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<GroupInfo>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            JZLogUtils.e(e);
                        }

                        @Override
                        public void onNext(GroupInfo groupInfo) {

                            if(groupInfo!=null){
                                searchConversationResult.setId(groupInfo.getId());
                                // The portrait comes from the IM kit's cached group when it has a
                                // portrait URI. Otherwise one is composed from member portraits
                                // through two more lookups.
                                Group group = RongUserInfoManager.getInstance().getGroupInfo(conversation.getTargetId());
                                if (group != null && group.getPortraitUri() != null) {
                                    String portraitUri = group.getPortraitUri().toString();
                                    Glide.with(holder.portraitImageView).load(JZCommonUtil.convert2GlideUrl(activity, portraitUri)).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder.portraitImageView);
                                } else {

                                    DataRepo.getInstance(activity).getGroupMemberInfo(conversation.getTargetId())
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Subscriber<GroupMemberInfo>() {
                                                @Override
                                                public void onCompleted() {

                                                }

                                                // A failure here leaves the row without a composed
                                                // portrait. The title set below is unaffected.
                                                @Override
                                                public void onError(Throwable e) {
                                                    JZLogUtils.e(e);
                                                }

                                                @Override
                                                public void onNext(GroupMemberInfo groupMemberInfo) {
                                                    // Collects the portrait URIs of at most four members
                                                    // who have not quit, in list order. For example,
                                                    // with six members of whom the second has quit,
                                                    // members 1, 3, 4 and 5 are taken.
                                                    List<GroupMembersBean> friendFavoriteList = groupMemberInfo.getGroupMembers();

                                                    ArrayList<String> memberUserIds = new ArrayList<>();
                                                    int size = 0;
                                                    for (int i = 0; i < friendFavoriteList.size(); i++) {
                                                        GroupMembersBean memberWrapper = friendFavoriteList.get(i);
                                                        if (!memberWrapper.isQuit()){
                                                            memberUserIds.add(memberWrapper.getUser().getPortraitUri());
                                                            size++;
                                                            // Stops as soon as four URIs are collected, so later
                                                            // members are never examined.
                                                            if (size >= 4) {
                                                                break;
                                                            }
                                                        }

                                                    }
                                                    // The group id and the collected URIs are passed to
                                                    // getGroupPortraitUri, and the emitted Uri is loaded
                                                    // round-cropped into the same holder.
                                                    DataRepo.getInstance(activity).getGroupPortraitUri(conversation.getTargetId(), memberUserIds)
                                                            .subscribeOn(Schedulers.computation())
                                                            .observeOn(AndroidSchedulers.mainThread())
                                                            .subscribe(new Subscriber<Uri>() {
                                                                @Override
                                                                public void onCompleted() {

                                                                }

                                                                @Override
                                                                public void onError(Throwable e) {
                                                                    JZLogUtils.e(e);
                                                                }

                                                                @Override
                                                                public void onNext(Uri uri) {

                                                                    Glide.with(holder.portraitImageView).load(JZCommonUtil.convert2GlideUrl(activity, uri.toString())).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder.portraitImageView);

                                                                }
                                                            });
                                                }
                                            });

                                }
                                // The title is set here without waiting for the portrait lookups.
                                // An empty group name falls back to the group id.
                                if (!TextUtils.isEmpty(groupInfo.getName())) {
                                    searchConversationResult.setTitle(groupInfo.getName());
                                    holder.nameTextView.setText(groupInfo.getName());
                                } else {
                                    searchConversationResult.setTitle(groupInfo.getId());
                                    holder.nameTextView.setText(groupInfo.getId());
                                }
                            }

                        }
                    });
        }

        // Exactly one match shows the conversation's latest message with the search text
        // highlighted. Any other count shows the count followed by a fixed label, so 4 gives
        // "4条相关记录".
        if (matchCount == 1) {
            holder.chatRecordsDetailTextView.setText(mCharacterParser.getColoredChattingRecord(filterStr, searchConversationResult.getConversation().getLatestMessage()));
        } else {
            holder.chatRecordsDetailTextView.setText(matchCount + "条相关记录");
        }

        return view;
    }
    /**
     * Copies only the conversation and the match count from each SDK result into a new wrapper,
     * keeping the input order. An empty input gives an empty list. Id, title and portrait are left
     * for getView to fill.
     */
    public List<JZSearchConversationResult> convertSearchResult(List<SearchConversationResult> conversationResults) {
        List<JZSearchConversationResult> JZSearchConversationResults = new ArrayList<>();
        for (SearchConversationResult searchConversationResult : conversationResults) {
            JZSearchConversationResult JZSearchConversationResult = new JZSearchConversationResult();
            JZSearchConversationResult.setConversation(searchConversationResult.getConversation());
            JZSearchConversationResult.setMatchCount(searchConversationResult.getMatchCount());
            JZSearchConversationResults.add(JZSearchConversationResult);

        }
        return JZSearchConversationResults;
    }
    /**
     * Caches a row's child views in the row's tag so that recycled rows reuse them.
     */
    class ChattingRecordsViewHolder {
        ImageView portraitImageView;
        LinearLayout chatDetailLinearLayout;
        TextView nameTextView;
        TextView chatRecordsDetailTextView;
    }
}
