/*
 * Lists external contacts passed in through the "data" extra, with an optional "title" extra for
 * the toolbar. The user can jump by letter, sort, search and add friends here.
 * ExternalContactPresenter holds the data and the sort state, and its results arrive through
 * onGetDataCompleted. That method picks one of two adapters by sort type, feeds the side bar its
 * letters and rebuilds the group headers from the presenter's header map. Tapping a contact opens
 * its detail screen for a result.
 */
package com.prinonor.bpm.contact.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.common.dataModels.JZActivityRequestCode;
import com.prinonor.bpm.contact.model.ExternalContactModel;
import com.prinonor.bpm.contact.presenter.ExternalContactPresenter;
import com.prinonor.bpm.contact.ui.adapter.ContactSortAdapter;
import com.prinonor.bpm.contact.ui.adapter.ExternalContactAdapter;
import com.prinonor.bpm.contact.ui.adapter.ExternalTenantContactAdapter;
import com.prinonor.bpm.contact.ui.view_interface.ExternalContactView;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.customViews.EmptyView;
import com.prinonor.bpm.customViews.HintSideBar;
import com.prinonor.bpm.customViews.SideBar;
import com.prinonor.bpm.customViews.itemDecoration.GroupItem;
import com.prinonor.bpm.customViews.itemDecoration.GroupItemDecoration;
import com.prinonor.bpm.utils.control.ToastControl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class ExternalContactActivity extends BaseActivity implements ExternalContactView{
    private RecyclerView contactListRv;
    /**
     * This adapter is attached when the sort type is sortByUserName. The tenant adapter below is
     * attached for any other sort type, and only one of them is on the list at a time.
     */
    private ExternalContactAdapter adapter;
    private ExternalTenantContactAdapter tenantContactAdapter;
    private ExternalContactPresenter presenter;
    private CustomProgressLayout progressLayout;
    private HintSideBar hintSideBar;
    private EmptyView emptyView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_external_contact);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        TextView titleTv= (TextView) findViewById(R.id.titleTv);
        titleTv.setText(R.string.external_contacts);
        progressLayout= (CustomProgressLayout) findViewById(R.id.progressLayout);
        emptyView = (EmptyView) findViewById(R.id.emptyView);
        hintSideBar = (HintSideBar) findViewById(R.id.hintSideBar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_16dp);

        //上一页传递的数据
        ArrayList<ExternalContactModel> list=null;
        Intent intent=getIntent();
        if(intent!=null){
            // The extra is cast without a check, so a missing extra leaves list null and the
            // presenter is given null as its initial data.
            list=(ArrayList<ExternalContactModel>)intent.getSerializableExtra("data");
            String title=intent.getStringExtra("title");
            if(!TextUtils.isEmpty(title)){
                getSupportActionBar().setTitle(title);
            }
        }

        contactListRv = (RecyclerView) findViewById(R.id.contactListRv);
        contactListRv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ExternalContactAdapter(this);
        tenantContactAdapter=new ExternalTenantContactAdapter(this);
        // Both adapters forward taps to the same onItemClick, so the detail screen opens the same
        // way whichever adapter is attached.
        tenantContactAdapter.setOnItemClickListener(new ExternalTenantContactAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, ExternalContactModel item) {
                ExternalContactActivity.this.onItemClick(item);
            }
        });
        // The name-sorted adapter is attached first, and onGetDataCompleted may swap in the tenant
        // adapter later.
        contactListRv.setAdapter(adapter);
        adapter.setOnItemClickListener(new ExternalContactAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, ExternalContactModel item) {
                ExternalContactActivity.this.onItemClick(item);
            }
        });
        presenter = new ExternalContactPresenter(this);
        presenter.setInitData(list);
        presenter.init();

        hintSideBar.setOnChooseLetterChangedListener(new SideBar.OnChooseLetterChangedListener() {
            @Override
            public void onChooseLetter(String s) {
                // A negative position from the presenter is treated as no group for that letter,
                // and the list does not scroll.
                int pos = presenter.getHeaderPosition(s);
                if(pos<0){
                    return;
                }
                contactListRv.smoothScrollToPosition(pos);
            }

            @Override
            public void onNoChooseLetter() {

            }
        });
    }

    //重置ItemDecoration
    private void resetItemDecoration() {
        //重置前先把之前的移除掉
        if(contactListRv.getItemDecorationCount()>0){
            // Removes only the decoration at index 0. This method adds one GroupItemDecoration per
            // call, so the removal keeps repeated reloads from stacking header sets.
            contactListRv.removeItemDecorationAt(0);
        }
        //创建View
        View view= LayoutInflater.from(this).inflate(R.layout.contact_group_header, null);
        // Both callbacks read the presenter's header map and each group's "name" data when the
        // decoration calls them, so the headers reflect whatever the presenter currently holds.
        contactListRv.addItemDecoration(new GroupItemDecoration(this, view, new GroupItemDecoration.DecorationCallback() {
            @Override
            public void setGroup(List<GroupItem> groups) {
                // Each header map entry becomes one group: its key is the start position and its
                // value is the label, stored under "name".
                for(Map.Entry<Integer,String> entry:presenter.getHeaderMap().entrySet()){
                    GroupItem item=new GroupItem(entry.getKey());
                    item.setData("name",entry.getValue());
                    groups.add(item);
                }
                Collections.sort(groups, new Comparator<GroupItem>() {
                    @Override
                    public int compare(GroupItem groupItem, GroupItem groupItem2) {
                        // Sorts by start position in descending order. For example, groups
                        // starting at 0, 5 and 12 end up ordered 12, 5, 0.
                        return groupItem2.getStartPosition() - groupItem.getStartPosition();
                    }
                });
            }

            @Override
            public void buildGroupView(View groupView, GroupItem groupItem) {
                TextView textView = (TextView) groupView.findViewById(R.id.textView);
                Object obj=groupItem.getData("name");
                // A group without a name shows an empty label instead of the text "null".
                textView.setText(obj!=null ? obj.toString() : "");
            }
        }));
    }

    private void onItemClick(ExternalContactModel item){
        String friendId = item.getFriendId();
        Intent it = new Intent(ExternalContactActivity.this, NewFriendDetailActivity.class);
        it.putExtra("userId",friendId);
        // A friend id ending in a period is flagged as an individual user. For example, "abc."
        // sends isIndividualUser true and "abc" sends false.
        if(friendId.endsWith(".")){
            it.putExtra("isIndividualUser",true);
        }else{
            it.putExtra("isIndividualUser",false);
        }
        // Started for a result so that onActivityResult can close this list when the detail screen
        // reports success.
        startActivityForResult(it,JZActivityRequestCode.REQUEST_OPEN_CONTACT_DETAILS);
    }


    @Override
    public boolean onCreateOptionsMenu( Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.contact_external_contact_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            finish();
            return true;
        }else if (id == R.id.action_add_new_friend) {
            Intent i=new Intent(this,AddNewFriendActivity.class);
            startActivity(i);
            return true;
        } else if (id == R.id.action_search) {
            Intent it = new Intent(ExternalContactActivity.this, ContactSearchActivity.class);
            ActivityCompat.startActivity(this,it,ActivityOptionsCompat.makeSceneTransitionAnimation(this).toBundle());
            return true;
        } else if (id == R.id.action_sort) {
            AlertDialog.Builder builder = new AlertDialog.Builder(ExternalContactActivity.this, R.style.DialogStyle);
            builder.setTitle(R.string.sort);
            ContactSortAdapter adapter = new ContactSortAdapter(ExternalContactActivity.this);
            // Row 1 is checked when the presenter's default sort is sortByUserName and row 0
            // otherwise. This matches the click mapping below, where row 0 sorts by tenant name.
            adapter.setCheckedPosition(presenter.getDefaultSortType().equals("sortByUserName") ? 1 : 0);
            builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Takes the name adapter's data and falls back to the tenant adapter's when
                    // that is empty. If both are empty, nothing happens. The adapter field is
                    // reached through the class name because the local adapter variable hides it.
                    List<ExternalContactModel> list=ExternalContactActivity.this.adapter.getData();
                    if(list==null || list.size()==0){
                        list=tenantContactAdapter.getData();
                    }
                    if(list==null || list.size()==0){
                        return;
                    }
                    if (which == 0) {
                        presenter.sortByTenantName(list);
                    } else {
                        presenter.sortByName(list);
                    }
                }
            });
            builder.show();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onGetDataCompleted(boolean  result,List<ExternalContactModel> list) {
        // After a successful result, the attached adapter, the side-bar letters and the group
        // headers are all rebuilt from the same presenter state.
        if(result){
            //如果当前排序是客户名称排序
            if("sortByUserName".equals(presenter.getSortType())){
                contactListRv.setAdapter(adapter);
                adapter.setData(list);
                adapter.notifyDataSetChanged();
            }else{
                //否则按客户公司名称排序
                contactListRv.setAdapter(tenantContactAdapter);
                tenantContactAdapter.setData(list);
                tenantContactAdapter.notifyDataSetChanged();
            }
            // Letters and headers come from the presenter's current header data and are refreshed
            // after the adapter receives its new list.
            hintSideBar.setLetters(presenter.getHeaderList());
            resetItemDecoration();
            // A null or empty list shows the empty view. A failed result hides it rather than
            // showing it.
            if(list==null || list.size()==0){
                if(emptyView!=null)
                    emptyView.setVisibility(View.VISIBLE);
            }else{
                if(emptyView!=null)
                    emptyView.setVisibility(View.GONE);
            }
        }else{
            if(emptyView!=null)
                emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading(String msg) {
        if(progressLayout!=null)
            progressLayout.show();
    }

    @Override
    public void hideLoading() {
        if(progressLayout!=null)
            progressLayout.hide();
    }

    @Override
    public void showMsg(String msg) {
        ToastControl.showToast(this,msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is always created in onCreate, so this call reaches a non-null object.
        presenter.destroy();
    }

    @Override
    public BaseActivity activity() {
        return this;
    }

    @Override
    protected void onActivityResult( int requestCode,  int resultCode,  Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful detail screen also closes this list. The caller gets a new Intent with
        // scrollToChatChannel set, not the detail screen's own data.
        if(requestCode==JZActivityRequestCode.REQUEST_OPEN_CONTACT_DETAILS && resultCode==RESULT_OK){
            Intent i=new Intent();
            i.putExtra("scrollToChatChannel",true);
            setResult(RESULT_OK,i);
            finish();
        }
    }
}
