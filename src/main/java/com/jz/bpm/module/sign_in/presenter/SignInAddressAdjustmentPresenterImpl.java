/*
 * Drives the deprecated address fine-tuning screen. On construction it binds a list adapter, runs
 * a nearby search for "公司" and shows the given location. Each search result list is shown with the
 * current location inserted first. Tapping a row stores it as chooseLocation and shows it on the
 * view, and chooseNewAddress copies that choice into the sign-in business before closing.
 * defaultCallback lets event keys refresh the location or replace the list.
 */
package com.jz.bpm.module.sign_in.presenter;

import android.view.View;

import com.jz.bpm.JZApplication;
import com.jz.bpm.common.base.JZInterface.JZOnItemClickListener;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZDefaultCallbackListener;
import com.jz.bpm.component.controller.UserManager;
import com.jz.bpm.component.function.map.entities.LocationBean;
import com.jz.bpm.component.function.map.presenter.JZMapPresenter;
import com.jz.bpm.module.sign_in.ui.adapters.SignInAddressAdjustmentAdapter;
import com.jz.bpm.module.sign_in.view.SignInAddressAdjustmentViewInterface;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import rx.Observer;

@Deprecated
public class SignInAddressAdjustmentPresenterImpl implements SignInAddressAdjustmentPresenter, JZDefaultCallbackListener, JZOnItemClickListener {

    SignInAddressAdjustmentViewInterface mView;
    EventBus mUiBus;

    SignInAddressAdjustmentAdapter mAdapter;

    LocationBean currentLocation; // 当前位置
    LocationBean chooseLocation; // 选择新位置


    @Deprecated
    public SignInAddressAdjustmentPresenterImpl(SignInAddressAdjustmentViewInterface view, JZMapPresenter jzMapPresenter, LocationBean locationBean, EventBus uiBus) {
        mView = view;
        mUiBus = uiBus;
        currentLocation = locationBean;
        // Passes itself as the adapter's item-click listener, so row taps arrive in onItemClick.
        mAdapter = new SignInAddressAdjustmentAdapter(mView.getContext(), this);
        mView.getListView().setAdapter(mAdapter);

        init();
    }

    private void init() {
        mView.updataTitle("地址微调");
        search("公司");

        mView.updataLoction(currentLocation);
    }

    @Override
    public void chooseNewAddress() {
        // With no row tapped, the screen closes without touching the stored location.
        if (chooseLocation == null) {
            mView.finish();
            return;
        }
        // Only address, name and city are copied onto the business's existing LocationBean; its
        // other fields stay as they were.
        UserManager.getSignInBusiness(mView.getContext()).getLocationBean().setAddress(chooseLocation.getAddress());
        UserManager.getSignInBusiness(mView.getContext()).getLocationBean().setName(chooseLocation.getName());
        UserManager.getSignInBusiness(mView.getContext()).getLocationBean().setCity(chooseLocation.getCity());

        mView.finish();
    }

    @Override
    public void onDestroy() {

    }


    @Override
    public void search(String text) {
        JZApplication.getAppSingletonObjs(mView.getContext())
                .getJzMap()
                .searchNearby(text, 0)
                .subscribe(new Observer<ArrayList<LocationBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ArrayList<LocationBean> locationBeans) {
                        // Renames the currentLocation object itself and puts it at index 0, so
                        // after search the first row always stands for where the user is.
                        currentLocation.setName("[位置]");
                        locationBeans.add(0, currentLocation);
                        mAdapter.set(locationBeans);
                    }
                });
    }

    @Override
    public void getMore() {

    }

    @Override
    public void defaultCallback(String key, EventOrder event) {
        // LOCATION_FINISH swaps in the new position and reruns the default search; SEARCH replaces
        // the list as given, without prepending the current location.
        if (key.equals("LOCATION_FINISH")) {
            currentLocation = (LocationBean) event.getValue();
            search("公司");

            mView.updataLoction(currentLocation);

        } else if (key.equals("SEARCH")) {
            ArrayList<LocationBean> list = (ArrayList<LocationBean>) event.getValue();
            updataAdapter(list);
        }
    }

    private void updataAdapter(ArrayList<LocationBean> list) {
        mAdapter.set(list);
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes the adapter's current list, which after search includes the current
        // location at row 0.
        chooseLocation = mAdapter.getItem(position);
        mAdapter.notifyDataSetChanged();

        mView.updataLoction(chooseLocation);
    }
}
