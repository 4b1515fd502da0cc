/*
 * Prepares the extra-information step of sign-in. init builds a form business for the sign-in
 * object template held by SignInBusiness and registers that template globally by id. It then
 * stamps the current location on pictures and shows the template's visible fields; if there are
 * none, it signs in at once. signIn hands off to SignInBusiness and closes the screen, and a
 * "save_finish" network callback tells the business to finish.
 */
package com.jz.bpm.module.sign_in.presenter;

import com.jz.bpm.common.config.GlobalFormVariable;
import com.jz.bpm.common.entity.RoleActionBean;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.adapter.FormAdapter;
import com.jz.bpm.component.callback.JZNetRequestListener;
import com.jz.bpm.component.controller.UserManager;
import com.jz.bpm.module.form.JZFormBusiness;
import com.jz.bpm.module.form.data.net.model.FormTplModel;
import com.jz.bpm.module.form.data.net.model.helper.FormDataModelHelper;
import com.jz.bpm.module.form.entity.FormTplDataFieldsBean;
import com.jz.bpm.module.sign_in.SignInBusiness;
import com.jz.bpm.module.sign_in.view.SignInAttachViewInterface;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class SignInAttachPresenterImpl implements SignInAttachPresenter, JZNetRequestListener {

    SignInAttachViewInterface mView;
    EventBus mUiBus;

    FormAdapter mAdapter;
    SignInBusiness mBusiness;
    JZFormBusiness mFormBusiness;

    // 签到对象
    FormTplModel mFormTplModel;
    FormDataModelHelper mObjFormDataModelHelper;

    public SignInAttachPresenterImpl(SignInAttachViewInterface signInAttachViewInterface, EventBus uiBus) {
        mView = signInAttachViewInterface;
        mUiBus = uiBus;
        mAdapter = new FormAdapter(mView.getContext());
        mBusiness = UserManager.getSignInBusiness(mView.getContext());
        // The model reports back through onDownLoadComplete because this presenter is passed as
        // its listener.
        mFormTplModel = new FormTplModel(mView.getContext(), this);
        init();
    }

    private void init() {
        mView.setTitle("附加信息");
        mView.getListView().setAdapter(mAdapter);
        mObjFormDataModelHelper = new FormDataModelHelper(mBusiness.getSignInObjTplDataBean(),null);
        // Registering the template under its id lets code that looks templates up in
        // GlobalFormVariable.findFormTplDataByID find it.
        GlobalFormVariable.findFormTplDataByID.put(mBusiness.getSignInObjTplDataBean().getId(), mBusiness.getSignInObjTplDataBean());
        mFormBusiness = new JZFormBusiness(mView.getContext(), mBusiness.getSignInObjTplDataBean().getId(), null, "", false, new RoleActionBean(true));
        mFormBusiness.setmFormTplDataBean(mBusiness.getSignInObjTplDataBean());
        mFormBusiness.initData();
        mFormBusiness.saveLocationInfoToPicture(mBusiness.getLocationBean()); // 保存水印
        ArrayList<FormTplDataFieldsBean> show = mBusiness.getShowList(mObjFormDataModelHelper);
        // Since init runs from the constructor, an empty or null field list makes the screen hide,
        // sign in and finish before the constructor returns.
        if (show != null && show.size() > 0) {
            mAdapter.set(show);
        } else {
            mView.hideWindow();
            signIn(); // 无附加信息
        }
    }

    @Override
    public void onDestroy() {
        // Releases the helper, model, adapter and form business; the adapter is nulled, so nothing
        // may touch it afterwards.
        mObjFormDataModelHelper.onDestroy();
        mFormTplModel.onDestroy();
        mAdapter.clear();
        mAdapter = null;

        mFormBusiness.onDestroy();
    }


    @Override
    public void signIn() {
        mBusiness.signIn();
        mView.finish();
    }

    @Override
    public void onDownLoadComplete(String reqsName, EventOrder order) {
        if (reqsName.equals("save_finish")) {
            mBusiness.finish();
        }
    }
}
