/*
 * Shows the current user's profile page: avatar, name, gender icon, position, an optional app
 * name, and rows that open other screens. initData(View) sets the click listeners, then creates a
 * MePresenter, registers this fragment as its MeView and calls init. The presenter then fills the
 * page through the MeView callbacks. The avatar is read from JZNetContacts.getCurrentUser() both
 * at setup and on every onResume, with a gender-based drawable used when no middle-size image is
 * set. The avatar URL and position text survive recreation through onSaveInstanceState and
 * savedInstanceStateNotNull, and onDestroyView releases the presenter.
 */
package com.prinonor.bpm.personalCenter.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.prinonor.bpm.BaseFragment;
import com.prinonor.bpm.ImageActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.common.dataModels.JZActivityRequestCode;
import com.prinonor.bpm.conversation.ui.activity.PersonInfoActivity;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZAttachmentsModel;
import com.prinonor.bpm.personalCenter.presenter.MePresenter;
import com.prinonor.bpm.personalCenter.ui.activity.ChangePositionActivity;
import com.prinonor.bpm.personalCenter.ui.activity.MyConsultantActivity;
import com.prinonor.bpm.personalCenter.ui.activity.SettingsActivity;
import com.prinonor.bpm.personalCenter.ui.view_interface.MeView;
import com.prinonor.bpm.signIn.ui.SignInActivity;
import com.prinonor.bpm.start.dataModels.ImageBean;
import com.prinonor.bpm.utils.ImageLoaderController;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZNetContacts;
import com.prinonor.bpm.utils.JZScanUtil;
import com.sina.weibo.sdk.utils.LogUtil;

import java.util.ArrayList;

public class MeFragment extends BaseFragment implements MeView, View.OnClickListener {

    @BindView(R.id.headPortraitIv)
    ImageView headPortraitIv;
    @BindView(R.id.nameTv)
    TextView nameTv;
    @BindView(R.id.positionLayout)
    View positionLayout;
    @BindView(R.id.positionTv)
    TextView positionTv;
    @BindView(R.id.editInfoText)
    TextView editInfoText;
    @BindView(R.id.changePositionLayout)
    View changePositionBtn;
    @BindView(R.id.consultantLayout)
    View consultantLayout;

    @BindView(R.id.signInLayout)
    View signInLayout;
    @BindView(R.id.scanLayout)
    View scanLayout;
    @BindView(R.id.settingLayout)
    View settingLayout;

    @BindView(R.id.settingNumberTv)
    TextView settingNumberTv;
    @BindView(R.id.genderIv)
    ImageView genderIv;
    @BindView(R.id.appName)
    TextView appName;

    private MePresenter presenter;

    /**
     * Last avatar delivered by the presenter; onClick falls back to it when the current user has
     * no original head image URL.
     */
    private JZAttachmentsModel attachmentsModel;

    public MeFragment() {

    }

    @Override
    public void savedInstanceStateNotNull(Bundle savedInstanceState) {
        super.savedInstanceStateNotNull(savedInstanceState);
        // Keys must match those written in onSaveInstanceState; headImage is null when the user
        // had no head image at save time.
        String headImage = savedInstanceState.getString("HeadImage");
        String positionInfo = savedInstanceState.getString("positionInfo");
        // A failed image load is swallowed so the position text below is still restored.
        try {
            ImageLoaderController.showImageAsCircle(headPortraitIv, headImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        positionTv.setText(positionInfo);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ImageBean imageBean = JZNetContacts.getCurrentUser().getHeadImage();
        // Without a head image the key is left out, so the restore side reads null.
        if (imageBean != null) {
            outState.putString("HeadImage", imageBean.getOriginal());
        }
        // Saves the text as displayed, not the user model's value, so restoration shows exactly
        // what was on screen.
        outState.putString("positionInfo", positionTv.getText().toString());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_me;
    }

    @Override
    protected void initData(View view) {
        LogUtil.i("TAG", "initData .... ");

        // positionLayout is not registered here; canChangePosition decides whether it gets this
        // listener.
        headPortraitIv.setOnClickListener(this);
        editInfoText.setOnClickListener(this);
        consultantLayout.setOnClickListener(this);
        signInLayout.setOnClickListener(this);
        scanLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);

        initData();
    }

    private void initData() {
        // A new presenter is made for each view creation and destroyed in onDestroyView.
        presenter = new MePresenter();
        presenter.setMeView(this);
        presenter.init();

        String appNameS = JZNetContacts.getCurrentUser().getAppName();
        // With an app name, it is shown at size 18 and the user name drops to 16; without one, the
        // app name is hidden and the user name takes size 18.
        if (!TextUtils.isEmpty(appNameS)) {
            appName.setTextSize(18);
            nameTv.setTextSize(16);
            appName.setVisibility(View.VISIBLE);
            appName.setText(appNameS);
        } else {
            appName.setVisibility(View.GONE);
            nameTv.setTextSize(18);
        }

        // If getHeadImage() returns null, the resulting exception lands in the catch and no avatar
        // is set, so the gender fallback below is not reached.
        try {
            String portRaitBm = JZNetContacts.getCurrentUser().getHeadImage().getBmiddle();
            if (TextUtils.isEmpty(portRaitBm)) {
                // Either of the two literal values selects the male drawable; any other gender,
                // including null, gets the female drawable.
                if ("male".equals(JZNetContacts.getCurrentUser().getGender()) || "男".equals(JZNetContacts.getCurrentUser().getGender())) {
                    portRaitBm = JZCommonUtil.drawable2Uri(getContext(), R.drawable.icon_user_portrait_male);
                } else {
                    portRaitBm = JZCommonUtil.drawable2Uri(getContext(), R.drawable.icon_user_portrait_female);
                }
            }
            // Both a remote URL and the drawable URI built above are passed as a Uri.
            ImageLoaderController.showImage(headPortraitIv, Uri.parse(portRaitBm), null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onGetHeadPortraitCompleted(String url) {
        // Presenter callbacks can arrive after the view fields were cleared, so a null view is
        // skipped.
        if (headPortraitIv != null) {
            ImageLoaderController.showImage(headPortraitIv, Uri.parse(url), null, null);
        }
    }

    @Override
    public void onGetHeadPortraitCompleted(JZAttachmentsModel attachmentsModel) {
        // Stored even when the view is gone, so a later avatar tap can still open it.
        this.attachmentsModel = attachmentsModel;
        if (headPortraitIv != null) {
            ImageLoaderController.showCircleImgWithAttachment(context(), attachmentsModel, JZAttachmentsModel.AttachmentSizeType.TYPE_MIDDLE, headPortraitIv);
        }
    }

    @Override
    public void setUserName(String name) {
        nameTv.setText(name);
    }

    @Override
    public void setGenderResId(int genderResId) {
        genderIv.setImageDrawable(ContextCompat.getDrawable(getContext(), genderResId));
    }

    @Override
    public void setPosition(String position) {
        positionTv.setText(position);
    }

    @Override
    public void canChangePosition(boolean canChange) {
        // Visibility and listener change together, so the position row is clickable only while the
        // change indicator is shown.
        if (canChange) {
            changePositionBtn.setVisibility(View.VISIBLE);
            positionLayout.setOnClickListener(this);
        } else {
            changePositionBtn.setVisibility(View.GONE);
            positionLayout.setOnClickListener(null);
        }
    }

    @Override
    public Context context() {
        return getContext();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // presenter stays null if initData never ran.
        if (presenter != null) {
            presenter.destroy();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.headPortraitIv:
                // Order of choice: the current user's original head image, then the
                // presenter-supplied attachment, otherwise the tap does nothing.
                if (JZNetContacts.getCurrentUser().getHeadImage() != null && JZNetContacts.getCurrentUser().getHeadImage().getOriginal() != null && JZNetContacts.getCurrentUser().getHeadImage().getOriginal().length() > 0) {
                    Intent intent = new Intent(getContext(), ImageActivity.class);
                    // Copies the original, middle and thumbnail URLs into a new model;
                    // ImageActivity receives a one-element list under "attachmentList".
                    JZAttachmentsModel attachmentsModel = new JZAttachmentsModel();
                    attachmentsModel.setOriginal(JZNetContacts.getCurrentUser().getHeadImage().getOriginal());
                    attachmentsModel.setBmiddle(JZNetContacts.getCurrentUser().getHeadImage().getBmiddle());
                    attachmentsModel.setThumbnail(JZNetContacts.getCurrentUser().getHeadImage().getThumbnail());
                    ArrayList<JZAttachmentsModel> list = new ArrayList<>();
                    list.add(attachmentsModel);
                    intent.putExtra("attachmentList", list);
                    this.startActivity(intent);
                } else if (attachmentsModel != null) {
                    ArrayList<JZAttachmentsModel> list = new ArrayList<>();
                    list.add(attachmentsModel);
                    Intent intent = new Intent(getContext(), ImageActivity.class);
                    intent.putExtra("attachmentList", list);
                    this.startActivity(intent);
                }
                break;
            case R.id.editInfoText:
                // 3: edit mode of the person info screen
                PersonInfoActivity.toActivity(getContext(), 3, JZNetContacts.getCurrentUser().getUserId());
                break;
            case R.id.consultantLayout:
                startActivity(new Intent(getContext(), MyConsultantActivity.class));
                break;
            case R.id.positionLayout:
                Intent intent = new Intent(getContext(), ChangePositionActivity.class);
                // Started through the host activity, so the result with REQUEST_CHANGE_POSITION
                // arrives in that activity's onActivityResult, not in this fragment.
                getActivity().startActivityForResult(intent, JZActivityRequestCode.REQUEST_CHANGE_POSITION);
                break;
            case R.id.scanLayout:
                // Scanning starts only from the success callback; on failure a short toast is
                // shown instead.
                JZScanUtil.initPermission(getActivity(), new JZScanUtil.OnInitPermissionListener() {
                    @Override
                    public void onSuccess() {
                        JZScanUtil.startScan(getActivity());
                    }

                    @Override
                    public void onError() {
                        Toast.makeText(getActivity(), "初始化权限失败!", Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            case R.id.settingLayout:
                startActivity(new Intent(getContext(), SettingsActivity.class));
                break;
            case R.id.signInLayout:
                startActivity(new Intent(getActivity(), SignInActivity.class));
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // Calls setUserVisibleHint(true) again when the hint is already true, so any visibility
        // handling reruns on each resume.
        if (getUserVisibleHint()) {
            this.setUserVisibleHint(true);
        }

        if (presenter != null) {
            // Refreshes the position on every resume, which picks up a change made in
            // ChangePositionActivity.
            presenter.setPositionInfo();
        }

        // Same avatar fallback as in initData, but drawn as a circle; a null head image again ends
        // in the catch with no image set.
        try {
            String portRaitBm = JZNetContacts.getCurrentUser().getHeadImage().getBmiddle();
            if (TextUtils.isEmpty(portRaitBm)) {
                if ("male".equals(JZNetContacts.getCurrentUser().getGender()) || "男".equals(JZNetContacts.getCurrentUser().getGender())) {
                    portRaitBm = JZCommonUtil.drawable2Uri(getContext(), R.drawable.icon_user_portrait_male);
                } else {
                    portRaitBm = JZCommonUtil.drawable2Uri(getContext(), R.drawable.icon_user_portrait_female);
                }
            }
            ImageLoaderController.showImageAsCircle(headPortraitIv, Uri.parse(portRaitBm));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
