/*
 * Shows a simpler personal page with the user's name, a round avatar, and rows for scanning,
 * settings, user info, the card and the app store. initData creates the presenter, which registers
 * for portrait notifications and right away pushes the portrait and name back through this view.
 * Clicks are bound by annotation. When the app store returns RESULT_OK, the presenter signs the
 * user out and restarts the login screen with the returned extras. onDestroyView unregisters the
 * presenter.
 */
package com.prinonor.bpm.personalCenter.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.prinonor.bpm.BaseFragment;
import com.prinonor.bpm.R;
import com.prinonor.bpm.appstore.ui.AppStoreActivity;
import com.prinonor.bpm.common.GlideCircleBorderTransform;
import com.prinonor.bpm.common.dataModels.JZActivityRequestCode;
import com.prinonor.bpm.personalCenter.presenter.MePresenter2;
import com.prinonor.bpm.personalCenter.ui.activity.MyCardActivity;
import com.prinonor.bpm.personalCenter.ui.activity.SettingsActivity;
import com.prinonor.bpm.personalCenter.ui.activity.UserInfoActivity;
import com.prinonor.bpm.personalCenter.ui.view_interface.MeView2;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZScanUtil;
import com.prinonor.bpm.utils.LongClickUtils;

public class MeFragment2 extends BaseFragment implements MeView2 {

	@BindView(R.id.head_portrait)
	AppCompatImageView headPortrait;
	@BindView(R.id.user_name)
	TextView userName;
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
	 * Assigned in initData, and checked for null in onDestroyView in case initData never ran.
	 */
	private MePresenter2 presenter;

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_me_2;
	}

	@Override
	protected void initData(View rootView) {
		// The constructor registers the presenter on the event bus, so each presenter created here
		// needs a matching destroy call.
		presenter = new MePresenter2(this);
		presenter.init();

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
	public void onGetHeadPortraitCompleted(String url) {
		// Ignores callbacks that arrive after the views were unbound.
		if (headPortrait == null) {
			return;
		}
		float borderWidth = JZCommonUtil.dip2px(getContext(), 2);
		int borderColor = Color.parseColor("#E2E2E2");
		// An empty url means the user has no middle-size image, so the bundled default avatar is
		// shown with the same circular border.
		if (!TextUtils.isEmpty(url)) {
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
	public void setUserName(String userName) {
		this.userName.setText(userName);
	}

	@Override
	public Context context() {
		return getContext();
	}

	/**
	 * Only the ids listed in the annotation are routed here, and the method tells them apart by
	 * view id.
	 */
	@OnClick({R.id.scanLayout,
			R.id.settingLayout, R.id.user_info_layout, R.id.head_portrait, R.id.card_layout})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.scanLayout:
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
			case R.id.user_info_layout:
			case R.id.head_portrait:
			case R.id.user_info_content:
				startActivity(new Intent(getContext(), UserInfoActivity.class));
				break;
			case R.id.card_layout:
				Intent intent = new Intent(getContext(), MyCardActivity.class);
				// Started through the host activity, so the card result goes to the activity and
				// not to onActivityResult here.
				getActivity().startActivityForResult(intent, JZActivityRequestCode.REQUEST_OPEN_MY_CARD);
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return from the app store starts the sign-out. The returned intent is
		// handed on so its extras reach the login screen.
		if ((requestCode == JZActivityRequestCode.REQUEST_OPEN_APP_STORE) && (resultCode == Activity.RESULT_OK)) {
			presenter.forExperienceSignIn(data);
		}
	}

	@Override
	public void onDestroyView() {
		// Unregistering here, when the view is destroyed, keeps portrait events from reaching this
		// fragment after its views are gone.
		super.onDestroyView();
		if (presenter != null) {
			presenter.destroy();
		}
	}
}
