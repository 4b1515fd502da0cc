/*
 * Runs the main sign-in screen. init checks that sign-in is enabled, shows the date and last known
 * address, starts a location fix and lists the records the user may sign in with. Tapping a record
 * makes it the business's active form data and applies its rule. A fixed-point record marks its
 * stored coordinates and radius on the map; any other record clears the markers and relocates.
 * signIn then needs a stored location and passing time, workday and range checks before opening
 * the extra-information screen.
 */
package com.jz.bpm.module.sign_in.presenter;

import android.app.Activity;
import android.view.View;

import com.jz.bpm.JZApplication;
import com.jz.bpm.R;
import com.jz.bpm.common.base.JZInterface.JZOnItemClickListener;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZDefaultCallbackListener;
import com.jz.bpm.component.callback.JZNetRequestListener;
import com.jz.bpm.component.controller.UserManager;
import com.jz.bpm.component.form_instance.SIGN_IN_USE_LOCATION;
import com.jz.bpm.component.function.map.JZMap;
import com.jz.bpm.component.function.map.JZMapManager;
import com.jz.bpm.component.function.map.entities.LocationBean;
import com.jz.bpm.component.function.map.presenter.JZMapPresenter;
import com.jz.bpm.component.function.map.ui.activity.AddressAdjustmentActivity;
import com.jz.bpm.module.sign_in.SignInBusiness;
import com.jz.bpm.module.sign_in.interactor.GetFormDataInteractor;
import com.jz.bpm.module.sign_in.ui.activities.SignInAttachActivity;
import com.jz.bpm.module.sign_in.ui.adapters.SignInChooseFormDataAdapter;
import com.jz.bpm.module.sign_in.view.SignInViewInterface;
import com.jz.bpm.util.DataUtil;
import com.jz.bpm.util.EventBusUtil;
import com.jz.bpm.util.LoggerUtil;
import com.jz.bpm.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.joda.time.DateTime;

import rx.Observer;

/*
 * 逻辑实现
 *
 */
public class SignInPresenterImpl implements SignInPresenter, JZDefaultCallbackListener, JZOnItemClickListener, JZNetRequestListener {

    SignInViewInterface mView;
    EventBus mUiBus;

    SignInBusiness mBusiness;
    JZMapPresenter mJzMapPresenter;
    SignInChooseFormDataAdapter mAdapter;

    /**
     * Fallback handed to DataUtil.obj2Int when a record's 签到范围 value sets the fixed-point marker
     * radius.
     */
    int mRadius = 100;

    public SignInPresenterImpl(SignInViewInterface signInView, JZMapPresenter jzMapPresenter, EventBus uiBus) {
        mView = signInView;
        mUiBus = uiBus;
        mJzMapPresenter = jzMapPresenter;
        mBusiness = UserManager.getSignInBusiness(mView.getContext());
        mAdapter = new SignInChooseFormDataAdapter(mView.getContext(), this);
        init();
    }

    private void init() {
        // When disabled, the view is finished and no location request or list is started.
        if (!mBusiness.isUseEnable()) {
            StringUtil.showToast(mView.getContext(), "签到配置功能失效,请联系管理员");
            mView.finish();
        } else {
            mView.updataTitle("签到");
            mView.updataData(new DateTime());
            mView.updataAddress(JZMapManager.getAddressStr());
            locate();
            showChoseList();// 提供可签到的表单数据列表
        }
    }


    /**
     * 初始化签到所需要的顶层信息，如签到了那些记录，使用哪条数据作为签到信息
     */
    private void initSignInData() {
        // An exception from a malformed record, such as a bad coordinate string in initRuleSignIn,
        // is logged here instead of reaching onItemClick.
        try {
            // String.valueOf shows a missing title as "null" rather than throwing.
            mView.setCurrentSignInTask(String.valueOf(mBusiness.getItemFormData(SIGN_IN_USE_LOCATION.标题)));
            initRuleSignIn();
            initError();
        } catch (Exception e) {
            LoggerUtil.e(e);
        }
    }

    @Override
    public void signIn() {

        // In this presenter the location is stored only by locate's onNext, so a failed or pending
        // fix blocks sign-in with this message.
        if (mBusiness.getLocationBean() == null) {
            StringUtil.showToast(mView.getContext(), "地址获取失败,请检测是否设置定位权限被禁用");
        } else {
            String error = getErrorText();
            if (error == null) {
                // The cast requires the view's context to be an Activity.
                SignInAttachActivity.toSignInAttachActivity((Activity) mView.getContext());//跳转到附加信息页面
            } else {
                StringUtil.showToast(mView.getContext(), error);
            }
        }
    }

    /**
     * 显示可签到数据列表
     */
    private void showChoseList() {
        ArrayList<GetFormDataInteractor.ItemEntity> list = mBusiness.getChooseFormDataList();
        mView.getListView().setAdapter(mAdapter);
        mAdapter.set(list);
        mView.showChoseList();
    }


    @Override
    public void toSignInAddressAdjustment(Activity activity) {
        AddressAdjustmentActivity.toAddressAdjustmentActivity(activity);
    }

    @Override
    public void onResume() {
        // Rereads the business's stored address on return, so a change made on another screen
        // shows up.
        SignInBusiness signInBusiness = UserManager.getSignInBusiness(mView.getContext());
        LocationBean locationBean = signInBusiness.getLocationBean();
        if (locationBean != null) {
            mView.updataAddress(locationBean.getAddress());
        }
    }


    @Override
    public void onDestroy() {
        mView = null;
    }


    @Override
    public void defaultCallback(String key, EventOrder event) {
    }

    @Override
    public void onItemClick(View view, int position) {
        GetFormDataInteractor.ItemEntity itemEntity = mAdapter.getItem(position);
        // The record must be made active before initSignInData, since the title, rule and checks
        // all read from it.
        mBusiness.setFormData(itemEntity.getTitle());
        initSignInData();
        mView.showSignView();
        mView.updataView();
    }

    /**
     * 初始化签到规则
     */
    private void initRuleSignIn() {

        if (mBusiness.getItemFormData(SIGN_IN_USE_LOCATION.类别).equals("定点签到")) {
            // 定点签到
            String[] addressData = StringUtil.analysisStringData(String.valueOf(mBusiness.getItemFormData(SIGN_IN_USE_LOCATION.签到地址)), "\\|");
            // A fixed-point address is pipe-separated and is used only with exactly seven parts,
            // the seventh holding the coordinate pair; for example, a last part "30.5,114.3"
            // passes 30.5 and 114.3 as the first two markLocation arguments.
            if (addressData.length == 7) {
                String str = addressData[6];
                if (str.contains(",")) {
                    String[] loaction = StringUtil.analysisStringData(str, ",");
                    // Double.valueOf throws on non-numeric parts, and initSignInData catches it.
                    mJzMapPresenter.markLocation(Double.valueOf(loaction[0]), Double.valueOf(loaction[1]), DataUtil.obj2Int(mBusiness.getItemFormData(SIGN_IN_USE_LOCATION.签到范围),mRadius), R.drawable.icon_gcoding);
                }
            }
        } else {
            // 不定点签到
            mJzMapPresenter.removeAllMarker(); // 清空地图标记
            // A new fix adds a marker at the user's position again after all markers were cleared.
            locate();
        }
    }

    @Override
    public void onDownLoadComplete(String reqsName, EventOrder order) {
    }

    /**
     * 初始化文字提示
     */
    private void initError() {
        String text = getErrorText();
        if (text == null) {
            mView.hideError();
        } else {
            mView.showError(text);
        }
    }

    /**
     * 定位
     */
    private void locate() {

        JZApplication.getAppSingletonObjs(mView.getContext())
                .getJzMap()
                .currentLocation(false)
                .subscribe(new Observer<LocationBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(LocationBean locationBean) {
                        // The fix is broadcast with key "LOCATION", stored in the business for
                        // signIn and onResume, then marked with JZMap.RADIUS.
                        EventBusUtil.post(new EventOrder("", "", "LOCATION", locationBean));

                        mBusiness.setLocationBean(locationBean);
                        mJzMapPresenter.addMarker(locationBean.getLatitude(),locationBean.getLongitude(),JZMap.RADIUS,R.drawable.icon_gcoding);
                    }
                });


    }

    /**
     * 获取错误文字信息
     */
    private String getErrorText() {
        try {
            // Checks run in order and the first failure wins: a user who is outside hours and
            // outside range sees only the time message.
            if (!mBusiness.isInTime()) return "你当前不在签到时间范围内";
            if (!mBusiness.isInDate()) return "你当前不在签到工作日内";
            if (!mBusiness.isInSide()) return "你当前不在签到范围内";
        } catch (Exception e) {
            // An exception in any check yields a retry message rather than null, so signIn does
            // not proceed.
            LoggerUtil.e(e);
            return "签到条件校验失败,请稍后重试";
        }
        return null;
    }


}
