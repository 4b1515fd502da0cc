/*
 * Search screen that filters friends, groups and chat records as the user types in the toolbar
 * search box, and shows each kind of match in its own section. Every query change is first stored
 * in the presenter as the filter string and then handed to it to run the search. The presenter
 * answers through the view callbacks, either with one combined friend-and-group result or with one
 * result per category. The presenter also keeps the latest matches of all three categories. Each
 * callback reads them to decide whether the shared no-results message shows, and the "more" rows
 * pass them on to their own screens.
 */
package com.prinonor.bpm.chat.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.transition.Fade;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.chat.RongyunBusinessHelper;
import com.prinonor.bpm.chat.RongyunManager;
import com.prinonor.bpm.chat.databean.JZSearchConversationResult;
import com.prinonor.bpm.chat.databean.MySearchResult;
import com.prinonor.bpm.chat.databean.v4.resulteBean.GroupInfo;
import com.prinonor.bpm.chat.databean.v4.resulteBean.IMUserInfo;
import com.prinonor.bpm.chat.ui.adapter.SearchChattingRecordsAdapter;
import com.prinonor.bpm.chat.ui.adapter.SearchFriendListAdapter;
import com.prinonor.bpm.chat.ui.adapter.SearchGroupListAdapter;
import com.prinonor.bpm.chat.ui.presenter.MyConversationListSearchPresenter;
import com.prinonor.bpm.chat.ui.view_interface.IMyConversationListSearchView;
import com.prinonor.bpm.common.repository.DataRepo;
import com.prinonor.bpm.contact.model.ContactInfoModel;
import com.prinonor.bpm.utils.InputUtil;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZNetContacts;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.SearchConversationResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as the presenter's view: initData hands this activity to the presenter, which reports
 * results through the callbacks below.
 */
public class MyConversationListSearchActivity extends BaseActivity implements IMyConversationListSearchView {
    /**
     * Friend section: the container whose visibility shows or hides the whole section, its list,
     * and the "more" row that shows only when more than three friends match.
     */
    private LinearLayout mFriendListLinearLayout;
    private ListView mFriendListView;
    private LinearLayout mMoreFriendLinearLayout;

    /**
     * Group section, laid out like the friend section, with its own "more" row.
     */
    private LinearLayout mGroupListLinearLayout;
    private ListView mGroupsListView;
    private LinearLayout mMoreGroupsLinearLayout;
    /**
     * Shared message shown only when a non-empty query finds no friends, groups or chat records.
     */
    private TextView mSearchNoResultsTextView;

    /**
     * Chat record section. Its list adapter is replaced on each conversation result.
     */
    private LinearLayout mChattingRecordsLinearLayout;
    private LinearLayout mMoreChattingRecordsLinearLayout;
    private ListView mChattingRecordsListView;

    /**
     * Created in initData during onCreate. It holds the current filter string and the latest
     * results, so every listener and callback here relies on it being set first.
     */
    private MyConversationListSearchPresenter presenter;

    /**
     * Sets up the toolbar as the action bar with an up arrow and no title, then binds views before
     * creating the presenter. On API 21 and later the window enters with a 10 ms fade.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setEnterTransition(new Fade().setDuration(10).setInterpolator(new FastOutSlowInInterpolator()));
        }
        setContentView(R.layout.activity_my_conversation_list_search);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_16dp);

        initView();
        initData();
    }

    /**
     * Inflates the search menu and expands its search view at once, so the box is already open
     * when the screen appears. Submitting and typing follow the same path. The filter string is
     * stored before the search starts, so results for this query match the presenter's current
     * string in getSearchResultComplete.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.conversation_list_search, menu);

        MenuItem menuItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) menuItem.getActionView();
        searchView.onActionViewExpanded();  // 设置默认打开
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                JZLogUtils.i("Query", "query: " + query);
                presenter.setFilterString(query);
                presenter.onQueryTextChange(query);

                // Returning true marks the submit as handled, so the SearchView skips its default
                // submit handling.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                JZLogUtils.i("Query", "newText: " + newText);
                presenter.setFilterString(newText);
                presenter.onQueryTextChange(newText);

                return true;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The up arrow hides the keyboard for the toolbar's window, closes the screen and replaces the
     * closing animation with a fade.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {

            InputUtil.hideKeyboard(findViewById(R.id.toolbar));
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The back key is consumed here: the screen closes with the same fade as the up arrow, and the
     * default back handling does not run. Other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Binds the section views and installs one click handler per list and per "more" row. Each
     * list handler reads the tapped item from the adapter and does nothing for items of any other
     * type.
     */
    private void initView() {
        mFriendListLinearLayout = (LinearLayout) findViewById(R.id.ac_ll_filtered_friend_list);
        mFriendListView = (ListView) findViewById(R.id.ac_lv_filtered_friends_list);
        mMoreFriendLinearLayout = (LinearLayout) findViewById(R.id.ac_ll_more_friends);
        mGroupListLinearLayout = (LinearLayout) findViewById(R.id.ac_ll_filtered_group_list);
        mGroupsListView = (ListView) findViewById(R.id.ac_lv_filtered_groups_list);
        mMoreGroupsLinearLayout = (LinearLayout) findViewById(R.id.ac_ll_more_groups);
        mSearchNoResultsTextView = (TextView) findViewById(R.id.ac_tv_search_no_results);
        mChattingRecordsLinearLayout = (LinearLayout) findViewById(R.id.ac_ll_filtered_chatting_records_list);
        mMoreChattingRecordsLinearLayout = (LinearLayout) findViewById(R.id.ac_ll_more_chatting_records);
        mChattingRecordsListView = (ListView) findViewById(R.id.ac_lv_filtered_chatting_records_list);

        mFriendListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
                Object adapterData = parent.getItemAtPosition(position);
                if (adapterData instanceof ContactInfoModel) {
                    ContactInfoModel model = (ContactInfoModel) adapterData;
                    IMUserInfo user = model.getUser();

                    // The chat target id joins the friend's user id, the separator "-|-", and
                    // getTargetIdAbbreviation of the current user's id from
                    // JZNetContacts.getRealUser().
                    String ourSideId = JZNetContacts.getRealUser().getRongUserId();
                    ContactInfoModel.FriendShipBean friendShip = model.getFriendShip();
                    // The chat title is the friendship's display name. It falls back to the user's
                    // nickname when there is no friendship or the display name is empty.
                    if (friendShip != null && !TextUtils.isEmpty(friendShip.getDisplayName())) {
                        RongyunManager.getInstance().startPrivateChat(MyConversationListSearchActivity.this, user.getId() + "-|-" + RongyunBusinessHelper.getTargetIdAbbreviation(ourSideId), friendShip.getDisplayName());
                    } else {
                        RongyunManager.getInstance().startPrivateChat(MyConversationListSearchActivity.this, user.getId() + "-|-" + RongyunBusinessHelper.getTargetIdAbbreviation(ourSideId), user.getNickName());
                    }
                }
            }
        });

        mGroupsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
                Object adapterData = parent.getItemAtPosition(position);
                // Group rows hold the group id as a String. The group's info is fetched on the IO
                // scheduler and delivered on the main thread before the chat opens.
                if (adapterData instanceof String) {
                    final String groupId = (String) adapterData;

                    DataRepo.getInstance(MyConversationListSearchActivity.this).getGroupInfo(groupId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<GroupInfo>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    // A failed lookup is only logged, so the tap opens nothing.
                                    JZLogUtils.e(e);
                                }

                                @Override
                                public void onNext(GroupInfo groupInfo) {
                                    // A null group info also leaves the tap without effect.
                                    // Otherwise the chat title comes from the loaded group name.
                                    if (groupInfo != null) {
                                        RongyunManager.getInstance().startGroupChat(MyConversationListSearchActivity.this, groupId, groupInfo.getName());
                                    }
                                }
                            });
                }

            }
        });

        mChattingRecordsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object adapterData = parent.getItemAtPosition(position);
                if (adapterData instanceof JZSearchConversationResult) {
                    JZSearchConversationResult conversationResult = (JZSearchConversationResult) adapterData;
                    int matchCount = conversationResult.getMatchCount();
                    Conversation conversation = conversationResult.getConversation();
                    // A record with exactly one match opens that conversation directly, passing
                    // the conversation's sent time. With any other count, the detail screen opens
                    // with the current filter string, the result itself and flag 1.
                    if (matchCount == 1) {
                        RongIM.getInstance().startConversation(MyConversationListSearchActivity.this, conversation.getConversationType(), conversation.getTargetId(),
                                conversationResult.getTitle(), conversationResult.getConversation().getSentTime());
                    } else {
                        Intent intent = new Intent(MyConversationListSearchActivity.this, SearchChattingDetailActivity.class);
                        intent.putExtra("filterString",presenter.getFilterString());
                        intent.putExtra("searchConversationResult", conversationResult);
                        intent.putExtra("flag", 1);
                        startActivity(intent);
                    }
                }
            }
        });

        // Each "more" row opens a separate screen with the current filter string and the
        // presenter's stored result for that category.
        mMoreFriendLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyConversationListSearchActivity.this, SearchMoreFriendsActivity.class);
                intent.putExtra("filterString", presenter.getFilterString());
                intent.putExtra("filterContactInfoList", presenter.getContactInfoList());
                startActivity(intent);
            }
        });

        mMoreGroupsLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyConversationListSearchActivity.this, SearchMoreGroupActivity.class);
                intent.putExtra("filterString", presenter.getFilterString());
                // The cast lets the map travel as a Serializable extra; it fails at run time if
                // the presenter's map instance is not Serializable.
                intent.putExtra("filterGroupMap", (Serializable) presenter.getGroupInfoMap());
                startActivity(intent);
            }
        });

        mMoreChattingRecordsLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyConversationListSearchActivity.this, SearchMoreChattingRecordsActivity.class);
                intent.putExtra("filterString", presenter.getFilterString());
                intent.putParcelableArrayListExtra("conversationRecords", presenter.getSearchConversationResults());
                startActivity(intent);
            }
        });
    }

    /**
     * Runs after initView, so the section views exist before the presenter can report results.
     */
    private void initData() {
        presenter = new MyConversationListSearchPresenter(this);
        presenter.init(this, true, true, true);
    }

    /**
     * Applies a combined friend and group result only when its filter string equals the
     * presenter's current one; a result for an older query is dropped. Example: type "a", then
     * "ab"; if the "a" result arrives last, the screen stays as it is. The chat record section is
     * not rebuilt here, but its stored results still count toward the no-results check.
     */
    @Override
    public void getSearchResultComplete(MySearchResult searchResult) {
        String resultString = searchResult.getFilterStr();
        String filterString = presenter.getFilterString();

        if (filterString.equals(resultString)) {
            List<ContactInfoModel> contactInfoModelList = new ArrayList<>();
            Map<String, MySearchResult.GroupSearchResult> groupInfoMap = new HashMap<>();

            // An empty query leaves both collections empty, which hides the friend and group
            // sections below. Group-member matches go in after group-name matches, so for an id
            // found in both maps the member-name entry replaces the name entry.
            if (!TextUtils.isEmpty(filterString)) {
                if (searchResult.getFilterFriendList() != null) {
                    contactInfoModelList.addAll(searchResult.getFilterFriendList());
                }
                if (searchResult.getFilterGroupNameListMap() != null) {
                    groupInfoMap.putAll(searchResult.getFilterGroupNameListMap());
                }
                if (searchResult.getFilterGroupMemberNameListMap() != null) {
                    groupInfoMap.putAll(searchResult.getFilterGroupMemberNameListMap());
                }
            }

            // The no-results message is hidden for an empty query. It shows only when friends,
            // groups and stored chat records are all empty.
            if (contactInfoModelList.size() == 0 && groupInfoMap.size() == 0 && presenter.getSearchConversationResults().size() == 0) {
                if (filterString.equals("")) {
                    mSearchNoResultsTextView.setVisibility(View.GONE);
                } else {
                    mSearchNoResultsTextView.setVisibility(View.VISIBLE);
                    // For the query "ab" the message is the fixed prefix, then "ab" colored
                    // #0099ff over span 0 to 2, then the fixed suffix. The query is colored on its
                    // own builder, so only it takes the color.
                    SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder();
                    String no_result = "没有搜到";
                    mSpannableStringBuilder.append(no_result);
                    SpannableStringBuilder mSpannableStringResult = new SpannableStringBuilder(filterString);
                    mSpannableStringResult.setSpan(new ForegroundColorSpan(Color.parseColor("#0099ff")), 0, filterString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    mSpannableStringBuilder.append(mSpannableStringResult);
                    String end = "相关的信息";
                    mSpannableStringBuilder.append(end);
                    mSearchNoResultsTextView.setText(mSpannableStringBuilder);
                }

            } else {
                mSearchNoResultsTextView.setVisibility(View.GONE);
            }

            // More than three friends shows the "more" row: 4 matches show it, 3 hide it. The
            // adapter receives the whole list with the current filter string.
            if (contactInfoModelList.size() > 0) {
                mFriendListLinearLayout.setVisibility(View.VISIBLE);
                SearchFriendListAdapter searchFriendListAdapter = new SearchFriendListAdapter(this, contactInfoModelList, presenter.getFilterString());
                mFriendListView.setAdapter(searchFriendListAdapter);

                if (contactInfoModelList.size() > 3) {
                    mMoreFriendLinearLayout.setVisibility(View.VISIBLE);
                } else {
                    mMoreFriendLinearLayout.setVisibility(View.GONE);
                }
            } else {
                mFriendListLinearLayout.setVisibility(View.GONE);
            }

            if (groupInfoMap.size() > 0) {
                mGroupListLinearLayout.setVisibility(View.VISIBLE);
                // The group adapter gets the result's filter string, which equals the current one
                // because of the check above.
                SearchGroupListAdapter searchGroupListAdapter = new SearchGroupListAdapter(this, resultString, groupInfoMap);
                mGroupsListView.setAdapter(searchGroupListAdapter);

                if (groupInfoMap.size() > 3) {
                    mMoreGroupsLinearLayout.setVisibility(View.VISIBLE);
                } else {
                    mMoreGroupsLinearLayout.setVisibility(View.GONE);
                }
            } else {
                mGroupListLinearLayout.setVisibility(View.GONE);
            }

            // A null list or map is logged as size 0.
            JZLogUtils.i("Query", "onNext: " + searchResult.getFilterStr() + " , FriendList Size" + (searchResult.getFilterFriendList() == null ? 0 : searchResult.getFilterFriendList().size()));
            JZLogUtils.i("Query", "onNext: " + searchResult.getFilterStr() + " , GroupNameListMap Size" + (searchResult.getFilterGroupNameListMap() == null ? 0 : searchResult.getFilterGroupNameListMap().size()));
            JZLogUtils.i("Query", "onNext: " + searchResult.getFilterStr() + " , GroupMemberNameList Size" + (searchResult.getFilterGroupMemberNameListMap() == null ? 0 : searchResult.getFilterGroupMemberNameListMap().size()));
        }
    }

    /**
     * Handles a friends-only result. Group and chat record counts come from the presenter's stored
     * results, so the no-results message reflects all three categories, while only the friend
     * section is rebuilt. No filter-string comparison is made here, so the received list is always
     * applied.
     */
    @Override
    public void onFilterContactCompleted(List<ContactInfoModel> contactInfoModelList) {
        String filterString = presenter.getFilterString();

        Map<String, MySearchResult.GroupSearchResult> groupInfoMap = presenter.getGroupInfoMap();
        ArrayList<SearchConversationResult> searchConversationList = presenter.getSearchConversationResults();
        if (contactInfoModelList.size() == 0 && groupInfoMap.size() == 0 && searchConversationList.size() == 0) {
            if (presenter.getFilterString().equals("")) {
                mSearchNoResultsTextView.setVisibility(View.GONE);
            } else {
                mSearchNoResultsTextView.setVisibility(View.VISIBLE);
                SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder();
                String no_result = "没有搜到";
                mSpannableStringBuilder.append(no_result);
                SpannableStringBuilder mSpannableStringResult = new SpannableStringBuilder(filterString);
                mSpannableStringResult.setSpan(new ForegroundColorSpan(Color.parseColor("#0099ff")), 0, filterString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                mSpannableStringBuilder.append(mSpannableStringResult);
                String end = "相关的信息";
                mSpannableStringBuilder.append(end);
                mSearchNoResultsTextView.setText(mSpannableStringBuilder);
            }

        } else {
            mSearchNoResultsTextView.setVisibility(View.GONE);
        }

        if (contactInfoModelList.size() > 0) {
            mFriendListLinearLayout.setVisibility(View.VISIBLE);
            SearchFriendListAdapter searchFriendListAdapter = new SearchFriendListAdapter(this, contactInfoModelList, presenter.getFilterString());
            mFriendListView.setAdapter(searchFriendListAdapter);

            if (contactInfoModelList.size() > 3) {
                mMoreFriendLinearLayout.setVisibility(View.VISIBLE);
            } else {
                mMoreFriendLinearLayout.setVisibility(View.GONE);
            }
        } else {
            mFriendListLinearLayout.setVisibility(View.GONE);
        }

        JZLogUtils.i("Query", "onNext: " + filterString + " , FriendList Size" + contactInfoModelList.size());
    }

    /**
     * Works like onFilterContactCompleted, but for groups. Friends and chat records are read from
     * the presenter, only the group section is rebuilt, and the "more" row shows for four or more
     * groups.
     */
    @Override
    public void onFilterGroupCompleted(Map<String, MySearchResult.GroupSearchResult> groupInfoMap) {
        String filterString = presenter.getFilterString();

        ArrayList<ContactInfoModel> contactInfoModelList = presenter.getContactInfoList();
        ArrayList<SearchConversationResult> searchConversationList = presenter.getSearchConversationResults();
        if (contactInfoModelList.size() == 0 && groupInfoMap.size() == 0 && searchConversationList.size() == 0) {
            if (presenter.getFilterString().equals("")) {
                mSearchNoResultsTextView.setVisibility(View.GONE);
            } else {
                mSearchNoResultsTextView.setVisibility(View.VISIBLE);
                SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder();
                String no_result = "没有搜到";
                mSpannableStringBuilder.append(no_result);
                SpannableStringBuilder mSpannableStringResult = new SpannableStringBuilder(filterString);
                mSpannableStringResult.setSpan(new ForegroundColorSpan(Color.parseColor("#0099ff")), 0, filterString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                mSpannableStringBuilder.append(mSpannableStringResult);
                String end = "相关的信息";
                mSpannableStringBuilder.append(end);
                mSearchNoResultsTextView.setText(mSpannableStringBuilder);
            }

        } else {
            mSearchNoResultsTextView.setVisibility(View.GONE);
        }

        if (groupInfoMap.size() > 0) {
            mGroupListLinearLayout.setVisibility(View.VISIBLE);
            SearchGroupListAdapter searchFriendListAdapter = new SearchGroupListAdapter(this, filterString, groupInfoMap);
            mGroupsListView.setAdapter(searchFriendListAdapter);

            if (groupInfoMap.size() > 3) {
                mMoreGroupsLinearLayout.setVisibility(View.VISIBLE);
            } else {
                mMoreGroupsLinearLayout.setVisibility(View.GONE);
            }
        } else {
            mGroupListLinearLayout.setVisibility(View.GONE);
        }
        JZLogUtils.i("Query", "onNext: " + filterString + " , GroupListMap Size" + groupInfoMap.size());
    }

    /**
     * Rebuilds the chat record section from the given results, reading friends and groups from the
     * presenter for the no-results check.
     */
    @Override
    public void onFilterConversationCompleted(ArrayList<SearchConversationResult> searchConversationResults) {
        String filterString = presenter.getFilterString();

        ArrayList<ContactInfoModel> contactInfoModelList = presenter.getContactInfoList();
        Map<String, MySearchResult.GroupSearchResult> groupInfoMap = presenter.getGroupInfoMap();

        if (contactInfoModelList.size() == 0 && groupInfoMap.size() == 0 && searchConversationResults.size() == 0) {
            if (presenter.getFilterString().equals("")) {
                mSearchNoResultsTextView.setVisibility(View.GONE);
            } else {
                mSearchNoResultsTextView.setVisibility(View.VISIBLE);
                SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder();
                String no_result = "没有搜到";
                mSpannableStringBuilder.append(no_result);
                SpannableStringBuilder mSpannableStringResult = new SpannableStringBuilder(filterString);
                mSpannableStringResult.setSpan(new ForegroundColorSpan(Color.parseColor("#0099ff")), 0, filterString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                mSpannableStringBuilder.append(mSpannableStringResult);
                String end = "相关的信息";
                mSpannableStringBuilder.append(end);
                mSearchNoResultsTextView.setText(mSpannableStringBuilder);
            }

        } else {
            mSearchNoResultsTextView.setVisibility(View.GONE);
        }

        if (searchConversationResults.size() > 0) {
            mChattingRecordsLinearLayout.setVisibility(View.VISIBLE);
            if (searchConversationResults.size() > 3) {
                mMoreChattingRecordsLinearLayout.setVisibility(View.VISIBLE);
            } else {
                mMoreChattingRecordsLinearLayout.setVisibility(View.GONE);
            }
        } else {
            mChattingRecordsLinearLayout.setVisibility(View.GONE);
        }

        // This runs after the size checks, so an empty query hides the section and its "more" row
        // even when results exist.
        if (filterString.equals("")) {
            mChattingRecordsLinearLayout.setVisibility(View.GONE);
            mMoreChattingRecordsLinearLayout.setVisibility(View.GONE);
        }

        // The adapter is replaced on every call, even with an empty list, so rows from an earlier
        // query do not remain in the list.
        SearchChattingRecordsAdapter searchChattingRecordsAdapter = new SearchChattingRecordsAdapter(this, filterString, searchConversationResults);
        mChattingRecordsListView.setAdapter(searchChattingRecordsAdapter);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.getCurrentFocus() != null) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        super.onPause();
    }

    /**
     * The presenter's loading and message requests have no visible effect on this screen.
     */
    @Override
    public void showLoading(String tip) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMsg(String msg) {

    }
}
