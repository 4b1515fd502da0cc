/*
 * Lets the signed-in user write a verification message and send a friend request to another user.
 * onCreate reads the target id and an optional remark from the launching Intent, then prefills the
 * message with a template that holds the current user's real name. The confirm menu item calls
 * addFriend, which posts the request off the main thread and closes the screen once a result
 * arrives. userId and remark are the state carried from the first step to the second.
 */
package com.prinonor.bpm.contact.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.common.net.RetrofitFactory;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.start.dataModels.JZUserModel;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZNetContacts;
import com.prinonor.bpm.utils.control.ToastControl;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SendValidateMsgActivity extends BaseActivity {
    // 被好友的id
    private String userId;
    // 设置的备注
    private String remark;

    private AppCompatEditText contentEt;
    private CustomProgressLayout progressLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_validate_msg);
        // userId and remark stay null when the Intent lacks them, and a null remark is later left
        // out of the request.
        Intent intent = getIntent();
        if (intent != null) {
            userId = intent.getStringExtra("userId");
            remark = intent.getStringExtra("remark");

        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        contentEt = (AppCompatEditText) findViewById(R.id.contentEt);

        TextView textView = (TextView) findViewById(R.id.titleTv);
        textView.setText(R.string.contact_validate_title);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_16dp);
        // Without a logged-in user the message box is left empty and only a toast is shown, and
        // the screen stays open.
        JZUserModel loginInfo = JZNetContacts.getCurrentUser();
        if (loginInfo == null) {
            ToastControl.showToast(this, "初始化错误");
            return;
        }
        contentEt.setText(getString(R.string.contact_validate_hint, loginInfo.getUserRealName()));
        // Puts the cursor after the prefilled text so that typing adds to the end of it.
        contentEt.setSelection(contentEt.getText().toString().length());
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.send_validate_msg, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // action_ok sends the request, while the toolbar's up arrow (android.R.id.home) just
        // closes the screen without sending anything.
        switch (id) {
            case R.id.action_ok:
                addFriend();
                return true;
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void showLoading() {
        if (progressLayout != null) {
            progressLayout.show();
        }
    }

    private void hideLoading() {
        if (progressLayout != null) {
            progressLayout.hide();
        }
    }

    private void showMsg(String msg) {
        ToastControl.showToast(this, msg);
    }

    /**
     * Reads the current user again instead of relying on onCreate, so a missing login is caught
     * here too and nothing is sent.
     */
    public void addFriend() {
        JZUserModel loginInfo = JZNetContacts.getCurrentUser();
        if (loginInfo == null) {
            showMsg("初始化错误");
            return;
        }
        Map params = new HashMap();
        // The sender is identified by getRongUserId, and the receiver is the id passed in through
        // the Intent.
        params.put("OperatorId", loginInfo.getRongUserId());
        params.put("Receiver", userId);
        String content = contentEt.getText().toString();
        // An empty message and an empty remark are left out of the map instead of being sent as
        // blank values.
        if (!TextUtils.isEmpty(content)) {
            params.put("Extra", content);
        }
        if (!TextUtils.isEmpty(remark)) {
            params.put("DisplayName", remark);
        }
        showLoading();

        // The call runs on the io scheduler and its callbacks arrive on the main thread, which the
        // toast and finish calls need; bindToLifecycle ties the subscription to this activity.
        RetrofitFactory.getInstance().addFriend(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the error's own message is shown as it is, and the screen
                        // stays open so the user can try again.
                        JZLogUtils.e(e);
                        showMsg(e.getMessage());
                        hideLoading();
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        // Success is handled here rather than in onCompleted, which shows a "sent"
                        // toast and then closes the screen.
                        hideLoading();
                        showMsg("已发送");
                        finish();
                    }
                });

    }
}
