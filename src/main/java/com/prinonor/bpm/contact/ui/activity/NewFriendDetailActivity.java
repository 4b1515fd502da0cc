/*
 * Shows the profile of one user and lets the viewer message, annotate, befriend or delete them.
 * onCreate wires the buttons, passes the "userId" extra to the presenter and starts it. The
 * presenter answers through onGetDataCompleted, which fills the views, and through finishPage
 * after a deletion. The presenter's isFriend answer decides what each button and the remark dialog
 * do. One result Intent is shared by every action, so the flags it carries pile up.
 */
package com.prinonor.bpm.contact.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.chat.RongyunManager;
import com.prinonor.bpm.chat.databean.v4.resulteBean.IMUserInfo;
import com.prinonor.bpm.common.dataModels.JZNotification;
import com.prinonor.bpm.common.net.RetrofitFactory;
import com.prinonor.bpm.contact.model.ContactInfoModel;
import com.prinonor.bpm.contact.presenter.NewFriendDetailPresenter;
import com.prinonor.bpm.contact.ui.view_interface.NewFriendDetailView;
import com.prinonor.bpm.databinding.ActivityNewFriendDetailBinding;
import com.prinonor.bpm.utils.ImageLoaderController;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZNetContacts;
import com.prinonor.bpm.utils.control.ToastControl;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 详细资料
 * Profile of a user who is not a colleague (extra "userId", the IM id; "isIndividualUser" hides
 * the company). A friend can be messaged, given a remark or deleted; anyone else can be asked to
 * be a friend, with a remark set here beforehand.
 * Results: scrollToChatChannel after a chat is opened, refreshDisplayName after a remark change,
 * deleteFriend after a deletion.
 */
public class NewFriendDetailActivity extends BaseActivity implements NewFriendDetailView {
    private ActivityNewFriendDetailBinding binding;
    private NewFriendDetailPresenter presenter;
    private boolean isIndividualUser;
    // The remark given before the friend request; sent with it.
    private String remark;
    /**
     * Shared by every action, so flags accumulate: a remark change followed by "send message"
     * returns both refreshDisplayName and scrollToChatChannel.
     */
    private Intent result = new Intent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityNewFriendDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.toolbar.titleTv.setText(R.string.new_friend_detail);
        setSupportActionBar(binding.toolbar.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_16dp);

        isIndividualUser = getIntent().getBooleanExtra("isIndividualUser", false);
        // The company row starts hidden; onGetDataCompleted shows it only once a non-empty company
        // arrives for a non-individual user.
        binding.companyCaptionTv.setText("企业");
        binding.companyLayout.setVisibility(View.GONE);

        binding.addFriendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For a non-friend, the local remark travels to the validation page. It is null
                // there if the remark dialog was never confirmed.
                if (presenter.isFriend()) {
                    sendMessage();
                } else {
                    Intent intent = new Intent(NewFriendDetailActivity.this, SendValidateMsgActivity.class);
                    intent.putExtra("userId", presenter.getUserId());
                    intent.putExtra("remark", remark);
                    startActivity(intent);
                }
            }
        });
        binding.addDescriptionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRemarkDialog();
            }
        });
        binding.rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog();
            }
        });

        // The presenter is built after the listeners; the listeners read it only when clicked. The
        // id is set before init so init runs with it.
        presenter = new NewFriendDetailPresenter(this);
        presenter.setUserId(getIntent().getStringExtra("userId"));
        presenter.init();
    }

    /**
     * Opens the private chat (the friend's id, "-|-", then our own abbreviation) and asks the
     * page below to switch to the chat channel.
     */
    private void sendMessage() {
        String targetId = presenter.getUserId() + "-|-" + JZNetContacts.getCurrentUser().getRongUserIdAbbreviation();
        RongyunManager.getInstance().startPrivateChat(this, targetId, presenter.getNickName());
        result.putExtra("scrollToChatChannel", true);
        setResult(RESULT_OK, result);
        finish();
    }

    private void showRemarkDialog() {
        final AppCompatEditText editText = new AppCompatEditText(this);
        // A friend's field starts from the presenter's nickname, a non-friend's from the pending
        // local remark. A null remark gives an empty field.
        editText.setText(presenter.isFriend() ? presenter.getNickName() : remark);
        new AlertDialog.Builder(this, R.style.DialogStyle)
                .setTitle("设置备注")
                .setView(editText)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The text is trimmed, so "  Bob " becomes "Bob". Blank input is accepted:
                        // a friend's display name is sent as "", and a non-friend's title falls
                        // back to the nickname.
                        String text = editText.getText() == null ? "" : editText.getText().toString().trim();
                        if (presenter.isFriend()) {
                            changeDisplayName(text);
                        } else {
                            remark = text;
                            binding.nicknameTv.setText(TextUtils.isEmpty(remark) ? presenter.getNickName() : remark);
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Sends the new display name for this friendship, with the logged-in user's Rong id as
     * operator. The loading overlay stays up until onNext or onError hides it.
     */
    private void changeDisplayName(String displayName) {
        Map<String, String> params = new HashMap<>();
        params.put("OperatorId", JZNetContacts.getRealUser().getRongUserId());
        params.put("DisplayName", displayName);
        showLoading(null);
        RetrofitFactory.getInstance().changeDisplayName(presenter.getFriendshipId(), params)
                .compose(this.<Void>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Void>() {
                    // Left empty because both outcomes are fully handled in onNext and onError.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        JZLogUtils.e(e);
                        hideLoading();
                        showMsg(e.getMessage());
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        hideLoading();
                        // On success the caller is told to refresh, other listeners get the
                        // JZRefreshExternalContactList event, and the presenter reloads this
                        // profile.
                        result.putExtra("refreshDisplayName", true);
                        setResult(RESULT_OK, result);
                        JZNotification notification = new JZNotification();
                        notification.setName("JZRefreshExternalContactList");
                        EventBus.getDefault().post(notification);
                        presenter.refresh();
                    }
                });
    }

    private void showDeleteDialog() {
        new AlertDialog.Builder(this, R.style.DialogStyle)
                .setTitle(R.string.alertKindnessRemind)
                .setMessage("删除好友" + presenter.getNickName() + "？")
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the request is started here; the presenter reports a finished
                        // deletion through finishPage.
                        presenter.deleteFriend();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    @Override
    public void onGetDataCompleted(boolean isOk, ContactInfoModel data) {
        // On failure only a toast appears. The views keep their onCreate state.
        if (!isOk) {
            showMsg("获取用户信息失败");
            return;
        }
        IMUserInfo user = data.getUser();
        String portraitUri = user.getPortraitUri();
        if (TextUtils.isEmpty(portraitUri)) {
            // With no portrait, the bundled default avatar is turned into a uri string so one
            // image-loading path serves both cases.
            portraitUri = JZCommonUtil.drawable2UriString(this, R.drawable.ic_default_avatar);
        }
        ImageLoaderController.showImageAsCircle(binding.avatarIv, portraitUri);

        // The remark (or the nickname) is the title line; the nickname shows below a remark.
        String nickName = presenter.getNickName();
        binding.nicknameTv.setText(!presenter.isFriend() && !TextUtils.isEmpty(remark) ? remark : nickName);
        // Example: with remark "Boss" and user nickname "Li", the title is "Boss" and "昵称：Li"
        // shows below it. If the title already reads "Li", that second line is hidden.
        boolean showNickName = !TextUtils.isEmpty(user.getNickName()) && !user.getNickName().equals(binding.nicknameTv.getText().toString());
        binding.realNameTv.setText("昵称：" + user.getNickName());
        binding.realNameTv.setVisibility(showNickName ? View.VISIBLE : View.GONE);

        String company = user.getTenantDisplayName();
        binding.companyNameTv.setText(company);
        binding.companyLayout.setVisibility(isIndividualUser || TextUtils.isEmpty(company) ? View.GONE : View.VISIBLE);

        boolean isFriend = presenter.isFriend();
        // Compared with the real user's Rong id. Your own profile hides the add/message button and
        // the remark row. Only a friend gets the delete button.
        boolean isMe = presenter.getUserId().equals(JZNetContacts.getRealUser().getRongUserId());
        binding.addFriendBtn.setText(isFriend ? "发消息" : "添加到通讯录");
        binding.addFriendBtn.setVisibility(isMe ? View.GONE : View.VISIBLE);
        binding.addDescriptionLayout.setVisibility(isMe ? View.GONE : View.VISIBLE);
        binding.rightBtn.setVisibility(isFriend ? View.VISIBLE : View.GONE);
    }

    @Override
    public void finishPage() {
        // Keeps any earlier flags in the shared result, such as refreshDisplayName.
        result.putExtra("deleteFriend", true);
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Leaves without calling setResult again, so a result set by an earlier remark change
            // still reaches the caller.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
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
