/*
 * Lets a user edit one group's bulletin: the text box is prefilled from the stored group info and
 * saved through a network call. onCreate reads the group id, replaces the toolbar menu with the
 * confirm menu and starts the load. loadBulletin fetches the group info off the main thread and
 * fills the text box only with a non-empty bulletin. saveBulletin sends the box's current text,
 * shows a loading dialog until the request ends, and on success finishes the screen with the text
 * as its result.
 */
package com.prinonor.bpm.chat.ui.activity.group;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.prinonor.bpm.R;
import com.prinonor.bpm.chat.databean.v4.resulteBean.GroupInfo;
import com.prinonor.bpm.chat.ui.activity.RongBaseActivity;
import com.prinonor.bpm.chat.ui.widget.LoadDialog;
import com.prinonor.bpm.common.net.RetrofitFactory;
import com.prinonor.bpm.common.repository.DataRepo;
import com.prinonor.bpm.databinding.ActivityGroupBulletinBinding;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.control.ToastControl;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 群公告
 * The group owner edits the bulletin of the group in the "targetId" extra. "确定" saves it on the
 * server and returns it as "bulletin" with RESULT_OK.
 */
public class GroupBulletinActivity extends RongBaseActivity {

    private ActivityGroupBulletinBinding binding;
    private String groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityGroupBulletinBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle("群公告");
        binding.etGroupBulletin.setHint("请编辑群公告");

        // A missing extra leaves this null, and loadBulletin then skips the fetch.
        groupId = getIntent().getStringExtra("targetId");

        // Any items already on the toolbar are cleared first, so only the confirm menu's items
        // remain.
        toolbar.getMenu().clear();
        toolbar.inflateMenu(R.menu.sure_menu);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.action_ok) {
                    saveBulletin();
                    return true;
                }
                // Other items are reported as not handled.
                return false;
            }
        });

        loadBulletin();
    }

    private void loadBulletin() {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        DataRepo.getInstance(this).getGroupInfo(groupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GroupInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        JZLogUtils.e(getSimpleName(), e);
                    }

                    @Override
                    public void onNext(GroupInfo groupInfo) {
                        // Only a non-empty bulletin overwrites the box, so the hint stays visible
                        // for a group that has none.
                        if (groupInfo != null && !TextUtils.isEmpty(groupInfo.getBulletin())) {
                            binding.etGroupBulletin.setText(groupInfo.getBulletin());
                            // Places the cursor after the last character so editing continues at
                            // the end.
                            binding.etGroupBulletin.setSelection(groupInfo.getBulletin().length());
                        }
                    }
                });
    }

    /**
     * The body is {"bulletin": text}; an empty text clears the bulletin.
     */
    private void saveBulletin() {
        // The text is read once and kept in a final local, so the result returned is exactly the
        // text that was sent.
        final String bulletin = binding.etGroupBulletin.getText().toString();
        Map<String, String> params = new HashMap<>();
        params.put("bulletin", bulletin);
        // Dismissed in both onNext and onError, so the dialog closes whether the request succeeds
        // or fails.
        LoadDialog.show(this);
        RetrofitFactory.getInstance().updateGroupBulletin(groupId, params)
                .compose(this.<Void>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        JZLogUtils.e(getSimpleName(), e);
                        LoadDialog.dismiss(GroupBulletinActivity.this);
                        // The exception's own message is shown to the user as the toast text.
                        ToastControl.showToast(GroupBulletinActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        LoadDialog.dismiss(GroupBulletinActivity.this);
                        ToastControl.showToast(GroupBulletinActivity.this, "群公告已更新");
                        Intent intent = new Intent();
                        intent.putExtra("bulletin", bulletin);
                        // The caller receives the saved text under "bulletin" with RESULT_OK; the
                        // screen then closes.
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
    }
}
