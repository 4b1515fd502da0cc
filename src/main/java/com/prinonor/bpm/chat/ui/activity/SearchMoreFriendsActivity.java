/*
 * Shows every contact that a chat-list search found, using the search screen's contact adapter
 * with its row limit lifted. The contacts and the search text arrive as Intent extras and are read
 * once in onCreate, which chooses between the list and the no-results text. A tap passes the row's
 * contact to startPrivateChat, which builds the chat target id from the contact's IM id and the
 * current user's tenant part and then opens a private chat.
 */
package com.prinonor.bpm.chat.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.chat.RongyunBusinessHelper;
import com.prinonor.bpm.chat.RongyunManager;
import com.prinonor.bpm.chat.databean.v4.resulteBean.IMUserInfo;
import com.prinonor.bpm.chat.ui.adapter.SearchFriendListAdapter;
import com.prinonor.bpm.contact.model.ContactInfoModel;
import com.prinonor.bpm.databinding.ActivitySearchMoreFriendsBinding;
import com.prinonor.bpm.utils.JZNetContacts;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多联系人
 * All contacts found by a search of the chat list ("filterContactInfoList", "filterString"), the
 * search text highlighted; a tap opens the private chat with the contact.
 */
public class SearchMoreFriendsActivity extends BaseActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitySearchMoreFriendsBinding binding = ActivitySearchMoreFriendsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.toolbar.titleTv.setText("联系人");
        setSupportActionBar(binding.toolbar.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_16dp);

        String filterString = getIntent().getStringExtra("filterString");
        final List<ContactInfoModel> contactList = new ArrayList<>();
        // Any extra that is not a List leaves the list empty; the unchecked cast does not check
        // the elements, and the click listener's instanceof test is the only type check made.
        Object extra = getIntent().getSerializableExtra("filterContactInfoList");
        if (extra instanceof List) {
            contactList.addAll((List<ContactInfoModel>) extra);
        }

        // The no-results text and the result container are shown in turn, so exactly one of them
        // is visible.
        if (contactList.isEmpty()) {
            binding.acTvSearchNoResults.setVisibility(View.VISIBLE);
            binding.acTvSearchNoResults.setText("没有搜到相关的联系人");
            binding.acLlFriendListResult.setVisibility(View.GONE);
        } else {
            binding.acTvSearchNoResults.setVisibility(View.GONE);
            binding.acLlFriendListResult.setVisibility(View.VISIBLE);
        }

        // The search screen's adapter shows three rows; here every contact is listed.
        binding.acLvFriendListDetailInfo.setAdapter(new SearchFriendListAdapter(this, contactList, filterString) {
            @Override
            public int getCount() {
                // Returns the whole list size instead of the parent adapter's count, so every
                // contact gets a row.
                return contactList.size();
            }
        });
        binding.acLvFriendListDetailInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A row whose item is not a ContactInfoModel is ignored.
                Object item = parent.getItemAtPosition(position);
                if (item instanceof ContactInfoModel) {
                    startPrivateChat((ContactInfoModel) item);
                }
            }
        });
    }

    /**
     * As on the search screen: the chat id is the contact's id, "-|-" and our own tenant suffix, and
     * the title is the friend's display name when set.
     */
    private void startPrivateChat(ContactInfoModel model) {
        IMUserInfo user = model.getUser();
        String ourSideId = JZNetContacts.getRealUser().getRongUserId();
        // For example, contact id "u1" and an abbreviation "t" derived from our own IM id give the
        // target id "u1-|-t".
        String targetId = user.getId() + "-|-" + RongyunBusinessHelper.getTargetIdAbbreviation(ourSideId);
        ContactInfoModel.FriendShipBean friendShip = model.getFriendShip();
        // A friendship without a display name, or no friendship at all, falls back to the
        // contact's IM nickname.
        String title = friendShip != null && !TextUtils.isEmpty(friendShip.getDisplayName()) ? friendShip.getDisplayName() : user.getNickName();
        RongyunManager.getInstance().startPrivateChat(this, targetId, title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
