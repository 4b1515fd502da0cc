package com.prinonor.bpm.contact.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.contact.model.ContactHomeDataModel;
import com.prinonor.bpm.contact.presenter.ContactSubPagePresenter;
import com.prinonor.bpm.contact.ui.adapter.ContactPathAdapter;
import com.prinonor.bpm.contact.ui.adapter.ContactSubPageAdapter;
import com.prinonor.bpm.contact.ui.view_interface.ContactSubPageView;
import com.prinonor.bpm.databinding.ActivityContactSubpageBinding;
import com.prinonor.bpm.utils.control.ToastControl;

import java.util.ArrayList;
import java.util.List;

/**
 * One department of the company tree: its people, then its sub-departments, under the path of
 * department names that led here. Extras: ouId, title, pathList (the department names from the
 * top). A sub-department opens another sub page, a person the internal contact detail; a result
 * asking for the chat channel (request 161) is passed back to the page below.
 * The page uses the activity's action bar for its title.
 */
public class ContactSubPageActivity extends BaseActivity implements ContactSubPageView {
    private ActivityContactSubpageBinding binding;
    private ContactSubPagePresenter presenter;
    private ContactSubPageAdapter adapter;
    private ArrayList<String> pathList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityContactSubpageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Intent intent = getIntent();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(intent.getStringExtra("title"));
        List<String> path = (List<String>) intent.getSerializableExtra("pathList");
        if (path != null) {
            pathList.addAll(path);
        }
        showPath();

        binding.contentList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ContactSubPageAdapter(this);
        binding.contentList.setAdapter(adapter);
        adapter.setOnItemClickListener(new ContactSubPageAdapter.OnItemClickListener() {
            @Override
            public void onSearchBarClick() {
                startActivity(new Intent(ContactSubPageActivity.this, ContactSearchActivity.class));
            }

            @Override
            public void onPathClick(View view, int type, int position, String path, List<String> fullPath) {
            }

            @Override
            public void onItemClick(View view, int position, ContactHomeDataModel data) {
                if (data.isOu()) {
                    Intent intent = new Intent(ContactSubPageActivity.this, ContactSubPageActivity.class);
                    intent.putExtra("ouId", data.getOuId());
                    ArrayList<String> nameList = new ArrayList<>(pathList);
                    nameList.add(data.getTitle());
                    intent.putExtra("pathList", nameList);
                    intent.putExtra("title", data.getTitle());
                    startActivityForResult(intent, 161);
                } else {
                    Intent intent = new Intent(ContactSubPageActivity.this, InternalContactDetailActivity.class);
                    if (TextUtils.isEmpty(data.getImUserId())) {
                        intent.putExtra("tenantUserId", data.getId());
                    } else {
                        intent.putExtra("userId", data.getImUserId());
                    }
                    startActivityForResult(intent, 161);
                }
            }
        });

        presenter = new ContactSubPagePresenter(this);
        presenter.setOuId(intent.getStringExtra("ouId"));
        presenter.init();
    }

    /**
     * For ["Root", "Sales", "East"] the root line shows "Root" with an arrow, and the list below it
     * shows "Sales" and "East".
     */
    private void showPath() {
        binding.pathListLayout.rootPathLayout.pathNameTv.setText(pathList.isEmpty() ? "" : pathList.get(0));
        binding.pathListLayout.rootPathLayout.rightArrow.setVisibility(pathList.size() > 1 ? View.VISIBLE : View.GONE);
        RecyclerView pathListRv = binding.pathListLayout.pathListRv;
        pathListRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        ContactPathAdapter pathAdapter = new ContactPathAdapter(this);
        pathAdapter.setData(pathList.size() > 1 ? pathList.subList(1, pathList.size()) : null);
        pathListRv.setAdapter(pathAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 161 && resultCode == RESULT_OK && data != null
                && data.getBooleanExtra("scrollToChatChannel", false)) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onGetDataCompleted(boolean success, List<ContactHomeDataModel> list) {
        if (success) {
            adapter.setData(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoading(String msg) {
        binding.progressLayout.show();
    }

    @Override
    public void hideLoading() {
        binding.progressLayout.hide();
    }

    @Override
    public void showMsg(String msg) {
        ToastControl.showToast(this, msg);
    }

    @Override
    public BaseActivity activity() {
        return this;
    }
}
