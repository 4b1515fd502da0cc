/*
 * Contacts home screen. initData sets up the title, list and toolbar menu, creates the adapter and
 * then the presenter, and starts the presenter; the presenter reports back through the
 * ContactHomeView methods to show loading, messages and the loaded rows. Tapping an organisational
 * unit opens a sub-page and tapping a person opens a detail screen, both with request code 161.
 * When either returns OK with scrollToChatChannel set, the hosting Main2Activity scrolls to page
 * 0. The presenter is released in onDestroy.
 */
package com.prinonor.bpm.contact.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.prinonor.bpm.BaseFragment;
import com.prinonor.bpm.Main2Activity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.common.PlatformConfigManager;
import com.prinonor.bpm.contact.model.ContactHomeDataModel;
import com.prinonor.bpm.contact.presenter.ContactHomePresenter;
import com.prinonor.bpm.contact.ui.activity.ContactSearchActivity;
import com.prinonor.bpm.contact.ui.activity.ContactSubPageActivity;
import com.prinonor.bpm.contact.ui.activity.InternalContactDetailActivity;
import com.prinonor.bpm.contact.ui.adapter.ContactHomeAdapter;
import com.prinonor.bpm.contact.ui.view_interface.ContactHomeView;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.utils.control.ToastControl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContactFragment extends BaseFragment implements ContactHomeView {

    @BindView(R.id.contentList)
    RecyclerView contentList;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.progressLayout)
    CustomProgressLayout progressLayout;

    @BindView(R.id.titleTv)
    TextView titleTv;

    @Override
    protected void initData(View view) {
        titleTv.setText(R.string.channel_contact);
        contentList.setLayoutManager(new LinearLayoutManager(getContext()));
        // When individual users are disabled, the menu without the add-person entry is used.
        if (PlatformConfigManager.getInstance().disableIndividualUser) {
            toolbar.inflateMenu(R.menu.contact_home_no_add_person);
        } else {
            toolbar.inflateMenu(R.menu.contact_home);
        }
        // The adapter starts empty; rows arrive later through OnGetDataCompleted.
        adapter = new ContactHomeAdapter(getContext());
        contentList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(new ContactHomeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos, ContactHomeDataModel item) {
                if (item.isOu()) {
                    Intent intent = new Intent(getContext(), ContactSubPageActivity.class);
                    intent.putExtra("ouId", item.getOuId());
                    List<String> nameList = new ArrayList<>();
                    nameList.add(item.getTitle());
                    // The cast picks the Serializable overload of putExtra; the path starts with
                    // this unit's title as its only segment.
                    intent.putExtra("pathList", (Serializable) nameList);
                    intent.putExtra("title", item.getTitle());
                    startActivityForResult(intent, 161);
                } else {
                    Intent intent = new Intent(getContext(), InternalContactDetailActivity.class);
                    String imUserId = item.getImUserId();
                    // The detail screen gets exactly one id: userId when an IM user id exists,
                    // otherwise tenantUserId with the item id.
                    if (TextUtils.isEmpty(imUserId)) {
                        intent.putExtra("tenantUserId", item.getId());
                    } else {
                        intent.putExtra("userId", imUserId);
                    }
                    startActivityForResult(intent, 161);
                }
            }
        });
        // Created after the adapter is set, because the presenter's data callback writes into the
        // adapter.
        presenter = new ContactHomePresenter(this);
        presenter.init();
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.action_search) {
                    Intent intent = new Intent(getContext(), ContactSearchActivity.class);

                    // Search opens with a scene transition from the host activity and returns no
                    // result.
                    Bundle sceneTransition = ActivityOptionsCompat.makeSceneTransitionAnimation(ContactFragment.this.getActivity()).toBundle();
                    ActivityCompat.startActivity(getContext(), intent, sceneTransition);
                    return true;
                }
                // Other menu items are left unhandled so they can be processed elsewhere.
                return false;
            }
        });

    }

    /**
     * Both fields are null until initData runs.
     */
    private ContactHomeAdapter adapter;
    private ContactHomePresenter presenter;

    @Override
    public BaseFragment fragment() {
        return this;
    }

    @Override
    public Context context() {
        return getContext();
    }

    @Override
    public void OnGetDataCompleted(boolean isSuccess, List<ContactHomeDataModel> data) {
        // On failure the rows already shown stay as they are.
        if (isSuccess) {
            adapter.setData(data);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoading() {
        // The view binding sets this field to null on unbind, so loading calls made after that are
        // ignored.
        if (progressLayout != null) {
            progressLayout.show();
        }
    }

    @Override
    public void hideLoading() {
        if (progressLayout != null) {
            progressLayout.hide();
        }
    }

    @Override
    public void showMessage(String msg) {
        ToastControl.showToast(getContext(), msg);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_contact;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when initData never ran.
        if (presenter != null) {
            presenter.destroy();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All four checks must hold; the instanceof test also fails when the fragment has no
        // activity, since getActivity then returns null.
        if (requestCode == 161
                && resultCode == Activity.RESULT_OK
                && data
                .getBooleanExtra("scrollToChatChannel", false)
                && getActivity() instanceof Main2Activity) {
            ((Main2Activity) getActivity())
                    .scrollToPage(0);
        }
    }
}
