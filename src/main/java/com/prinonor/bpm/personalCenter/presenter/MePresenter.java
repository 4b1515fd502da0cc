/*
 * Fills the "Me" view from the current user: avatar URL, real name, gender icon, and
 * organisation-position text, with switching enabled only when the user has more than one
 * position. setMeView must be called before init, since loadData uses the view directly. init
 * registers with EventBus and loads everything, and afterwards an "userPortraitImageUpdate"
 * notification refreshes only the avatar; destroy removes the registration.
 */
package com.prinonor.bpm.personalCenter.presenter;

import android.net.Uri;
import android.text.TextUtils;

import com.prinonor.bpm.R;
import com.prinonor.bpm.common.dataModels.JZNotification;
import com.prinonor.bpm.personalCenter.ui.view_interface.MeView;
import com.prinonor.bpm.start.dataModels.ImageBean;
import com.prinonor.bpm.start.dataModels.UserPosition;
import com.prinonor.bpm.utils.JZNetContacts;

import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MePresenter {
    private MeView meView;

    public MePresenter() {

    }

    public void setMeView(MeView view) {
        this.meView = view;
    }

    public void init() {
        EventBus.getDefault().register(this);
        loadData();
    }

    //加载用户头像、姓名、性别及岗位信息
    public void loadData() {
        getHeadPortrait();
        int genderResID;
        // Objects.equals tolerates a null gender; only "male" or "男" pick the male icon, and any
        // other value, including null, shows the female icon.
        if (Objects.equals("male", JZNetContacts.getCurrentUser().getGender()) || Objects.equals("男", JZNetContacts.getCurrentUser().getGender())) {
            genderResID = R.drawable.icon_male;
        } else {
            genderResID = R.drawable.icon_female;
        }
        meView.setUserName(JZNetContacts.getCurrentUser().getUserRealName());
        meView.setGenderResId(genderResID);
        setPositionInfo();
    }

    public void setPositionInfo() {
        // Joins organisation and position with a hyphen, e.g. "Sales" and "Manager" give
        // "Sales-Manager"; String.format writes a null part as "null".
        String positionInfo = String.format("%s-%s", JZNetContacts.getCurrentUser().getOuName(), JZNetContacts.getCurrentUser().getCurrentPositionName());
        meView.setPosition(positionInfo);
        //有多个岗位时允许切换岗位
        List<UserPosition> positionsArray = JZNetContacts.getCurrentUser().getPositionsArray();
        // A null list or a single position turns switching off; two or more turn it on.
        if (positionsArray != null && positionsArray.size() > 1) {
            meView.canChangePosition(true);
        } else {
            meView.canChangePosition(false);
        }
    }

    //获取用户头像
    public void getHeadPortrait() {
        String url = "";
        ImageBean portraitImage = JZNetContacts.getCurrentUser().getHeadImage();
        if (portraitImage == null) {
            // Without a head image the view gets a res-scheme URI whose path is the default
            // avatar's drawable resource id.
            url = new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.ic_default_avatar)).build().toString();
        } else {
            url = portraitImage.getBmiddle();
        }
        meView.onGetHeadPortraitCompleted(url);
    }

    public void destroy() {
        EventBus.getDefault().unregister(this);
    }

    //********************** 订阅 广播消息 *****************************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(JZNotification notification) {
        String tag = "";
        tag = notification.getName();
        // Null or empty names return early, because a switch on a null string would throw.
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        switch (tag) {
            //用户头像更新
            case "userPortraitImageUpdate":
                getHeadPortrait();
                break;
            default:
                break;
        }
    }
}
