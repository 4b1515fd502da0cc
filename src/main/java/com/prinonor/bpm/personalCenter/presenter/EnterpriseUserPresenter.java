/*
 * Fills an EnterpriseUserView with the current user's real name, tenant name, position label and
 * avatar URL, and refreshes the avatar or position when matching EventBus notifications arrive.
 * setMeView must be called before init, because init registers with EventBus and immediately runs
 * loadData, which writes to the view. All values are read from JZNetContacts.getCurrentUser at the
 * moment of each call. destroy unregisters from EventBus.
 */
package com.prinonor.bpm.personalCenter.presenter;

import android.text.TextUtils;

import com.prinonor.bpm.common.dataModels.JZNotification;
import com.prinonor.bpm.personalCenter.ui.view_interface.EnterpriseUserView;
import com.prinonor.bpm.start.dataModels.ImageBean;
import com.prinonor.bpm.start.dataModels.JZUserModel;
import com.prinonor.bpm.utils.JZNetContacts;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EnterpriseUserPresenter {


    private EnterpriseUserView meView;



    public void setMeView(EnterpriseUserView meView) {
        this.meView = meView;
    }


    public void init(){

        // EventBus throws if the same subscriber registers twice, so init is meant to run once per
        // destroy.
        EventBus.getDefault().register(this);
        loadData();

    }

    public void loadData(){

        getHeadPortrait();
        JZUserModel user = JZNetContacts.getCurrentUser();
        meView.setUserName(user.getUserRealName());
        meView.setTenantName(user.getTenantRealName());

        // 获取岗位名称;
        String positionName;
        String ouName = user.getOuName();
        // Example: ouName "Sales" with position "Manager" gives "Sales-Manager"; a null or empty
        // ouName gives just "Manager".
        if(TextUtils.isEmpty(ouName)){
            positionName = user.getCurrentPositionName();
        }else {
            positionName = ouName +"-"+user.getCurrentPositionName();
        }

        meView.setPosition(positionName);

    }




    public void getHeadPortrait(){

        JZUserModel user = JZNetContacts.getCurrentUser();
        ImageBean avatar = user.getHeadImage();
        // The view receives an empty string when the user has no head image.
        String uri = "";
        if(avatar != null && !TextUtils.isEmpty(avatar.getBmiddle())) {
            uri = avatar.getBmiddle();
        }else if(avatar != null){
            uri = avatar.getBmiddle();
        }

        meView.onGetHeadPortraitCompleted(uri);

    }



    /**
     * 取消消息注册;
     */
    public void destroy(){

        // The isRegistered check makes destroy harmless to call before init or more than once.
        if(EventBus.getDefault().isRegistered(this))    EventBus.getDefault().unregister(this);
    }


    /**
     * MAIN mode delivers on the Android main thread, so view setters can be called directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(JZNotification event){

        String eventName = event.getName();

        // Notifications without a name are ignored.
        if(TextUtils.isEmpty(eventName)){

            return;
        }
        switch (eventName){

            // Both avatar events re-read the cached user instead of using any event payload.
            case "userPortraitImageUpdate":

                getHeadPortrait();
                break;
            case "uploadImageDone":

                getHeadPortrait();
                break;
            case "userPositionChange":
                {

                    // Builds the label the same way as loadData.
                    JZUserModel user = JZNetContacts.getCurrentUser();
                    String positionName;
                    String ouName = user.getOuName();
                    if(TextUtils.isEmpty(ouName)){
                        positionName = user.getCurrentPositionName();
                    }else {
                        positionName = ouName +"-"+user.getCurrentPositionName();
                    }

                    meView.setPosition(positionName);
                }
                break;

        }

    }


}
