/*
 * Shows an enterprise user's personal page: tenant name, user name, position and a round bordered
 * avatar. Rows on the page open scanning, settings, user info, sign-in, the user's card and the
 * app store. initView wires the clicks and hides the app store or card rows based on experience
 * mode and platform configuration. initData then creates the presenter, gives it this fragment as
 * its view and asks it to load data, which comes back through the view-interface setters and the
 * avatar callback. onDestroy releases the presenter.
 */
package com.prinonor.bpm.personalCenter.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.prinonor.bpm.BaseFragment;
import com.prinonor.bpm.R;
import com.prinonor.bpm.appstore.ui.AppStoreActivity;
import com.prinonor.bpm.common.GlideCircleBorderTransform;
import com.prinonor.bpm.common.PlatformConfigManager;
import com.prinonor.bpm.common.dataModels.JZActivityRequestCode;
import com.prinonor.bpm.personalCenter.presenter.EnterpriseUserPresenter;
import com.prinonor.bpm.personalCenter.ui.activity.MyCardActivity;
import com.prinonor.bpm.personalCenter.ui.activity.SettingsActivity;
import com.prinonor.bpm.personalCenter.ui.activity.UserInfoActivity;
import com.prinonor.bpm.personalCenter.ui.view_interface.EnterpriseUserView;
import com.prinonor.bpm.signIn.ui.SignInActivity;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZNetContacts;
import com.prinonor.bpm.utils.JZScanUtil;
import com.prinonor.bpm.utils.LongClickUtils;

/**
 * Implements both the presenter's view contract and the click listener, so a single onClick serves
 * every row it is set on.
 */
public class EnterpriseUserFragment extends BaseFragment implements EnterpriseUserView, View.OnClickListener {

    @BindView(R.id.tenant_name)
    TextView tenantName;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.position)
    TextView position;
    @BindView(R.id.head_portrait)
    ImageView headPortrait;
    @BindView(R.id.signInLayout)
    RelativeLayout signInLayout;
    @BindView(R.id.scanLayout)
    RelativeLayout scanLayout;
    @BindView(R.id.settingLayout)
    RelativeLayout settingLayout;
    @BindView(R.id.user_info_layout)
    LinearLayout userInfoLayout;
    @BindView(R.id.card_layout)
    LinearLayout cardLayout;
    @BindView(R.id.appMarketLayout)
    RelativeLayout appMarketLayout;

    /**
     * Assigned in initData, so it is still null in onDestroy if initData never ran, which is why
     * that method checks it.
     */
    private EnterpriseUserPresenter presenter;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_enterprise_user;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        scanLayout.setOnClickListener(this);
        signInLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        userInfoLayout.setOnClickListener(this);
        cardLayout.setOnClickListener(this);
        headPortrait.setOnClickListener(this);
        // Experience mode hides the app market. The platform switch below runs after this, so it
        // can only hide the row further, never show it again.
        appMarketLayout.setVisibility(JZNetContacts.isExperienceMode() ? View.GONE : View.VISIBLE);
        if (PlatformConfigManager.getInstance().disableAppMarket) {
            appMarketLayout.setVisibility(View.GONE);
        }
        if (PlatformConfigManager.getInstance().disableIndividualUser) {
            cardLayout.setVisibility(View.GONE);
        }

        //长按打开测试环境的应用市场，点击打开正式环境的应用市场
        LongClickUtils.setLongClick(appMarketLayout, 5000, new LongClickUtils.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                Intent intent = new Intent(getContext(), AppStoreActivity.class);
                intent.putExtra("baseUrl", "http://test.app.example");
                startActivityForResult(intent, JZActivityRequestCode.REQUEST_OPEN_APP_STORE);
                return true;
            }

            @Override
            public boolean onClick(View view) {
                Intent intent = new Intent(getContext(), AppStoreActivity.class);
                intent.putExtra("baseUrl", "https://www.app.example");
                startActivityForResult(intent, JZActivityRequestCode.REQUEST_OPEN_APP_STORE);
                return true;
            }
        });
    }

    @Override
    protected void initData(View rootView) {
        // The view is set before init so the presenter's callbacks already have a target when init
        // delivers data.
        presenter = new EnterpriseUserPresenter();
        presenter.setMeView(this);
        presenter.init();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.scanLayout:
                // Scanning starts only after the permission helper reports success; on failure a
                // toast is shown instead.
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
            // The avatar and the user info row lead to the same screen.
            case R.id.head_portrait:
            case R.id.user_info_layout:
                startActivity(new Intent(getContext(), UserInfoActivity.class));
                break;
            case R.id.signInLayout:
                startActivity(new Intent(getActivity(), SignInActivity.class));
                break;
            case R.id.card_layout:
                Intent intent = new Intent(getContext(), MyCardActivity.class);
                // Started through the host activity, so the result goes to the activity's
                // onActivityResult and not to this fragment's.
                getActivity().startActivityForResult(intent, JZActivityRequestCode.REQUEST_OPEN_MY_CARD);
                break;
        }
    }

    /**
     * Receives the avatar address from the presenter. A null or empty address falls back to the
     * bundled default avatar.
     */
    @Override
    public void onGetHeadPortraitCompleted(String url) {
        JZLogUtils.d(getSimpleName(),"当前头像："+url);
        // The bound view is null after unbinding, so a callback that arrives after the view is
        // gone does nothing.
        if (headPortrait == null) {
            return;
        }
        // Both branches use the same border width, from dip2px of 2, and the same light grey
        // colour, so the default and loaded avatars look alike.
        float borderWidth = JZCommonUtil.dip2px(getContext(), 2);
        int borderColor = Color.parseColor("#E2E2E2");
        if (!TextUtils.isEmpty(url)) {
            // The address goes through convert2GlideUrl before loading, and the result is cut to a
            // circle with a border.
            Glide.with(headPortrait).load(
                    JZCommonUtil.convert2GlideUrl(context(), url))
                    .apply(RequestOptions.bitmapTransform(new GlideCircleBorderTransform(borderWidth, borderColor)))
                    .into(headPortrait);
        } else {
            Glide.with(headPortrait).load(R.drawable.ic_ddy_default_avatar)
                    .apply(RequestOptions.bitmapTransform(new GlideCircleBorderTransform(borderWidth, borderColor)))
                    .into(headPortrait);
        }
    }

    @Override
    public Context context() {
        return getContext();
    }

    @Override
    public void setUserName(String userName) {
        // These setters assume the views are still bound; after unbind the fields are null.
        this.userName.setText(userName);
    }

    @Override
    public void setTenantName(String tenantName) {
        this.tenantName.setText(tenantName);
    }

    @Override
    public void setPosition(String position) {
        this.position.setText(position);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is null if initData did not run.
        if (presenter != null) {
            presenter.destroy();
        }
    }
}
