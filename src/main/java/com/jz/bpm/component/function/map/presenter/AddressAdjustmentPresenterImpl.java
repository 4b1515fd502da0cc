/*
 * Drives an address fine-tuning screen. On creation it sets the title, shows the current location,
 * and fills a list with that location plus points of interest near it. Every lookup is an Rx
 * subscription kept in one CompositeSubscription, so onDestroy can cancel them together.
 * chooseLocation is the shared selection: location fixes, row taps and search completion all
 * overwrite it. chooseNewAddress posts it on the event bus as an ADDRESS_ADJUSTMENT order and then
 * closes the view.
 */
package com.jz.bpm.component.function.map.presenter;

import android.view.View;

import com.jz.bpm.JZApplication;
import com.jz.bpm.common.base.JZInterface.JZOnItemClickListener;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.function.map.entities.LocationBean;
import com.jz.bpm.component.function.map.ui.adapter.AddressAdjustmentAdapter;
import com.jz.bpm.component.function.map.view.AddressAdjustmentViewInterface;
import com.jz.bpm.util.EventBusUtil;
import com.jz.bpm.util.StringUtil;

import java.util.ArrayList;

import rx.Observer;
import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

public class AddressAdjustmentPresenterImpl implements AddressAdjustmentPresenter, JZOnItemClickListener {
    /**
     * Page index sent with a nearby search; search resets it to 0 before each query.
     */
    int PageNum = 1;
    String searchText = "";
    /**
     * Current selection. It is null until a location arrives or a row is tapped, and
     * chooseNewAddress posts nothing while it is null.
     */
    LocationBean chooseLocation;
    AddressAdjustmentViewInterface mView;
    AddressAdjustmentAdapter mAdapter;
    CompositeSubscription mSubscriptions = new CompositeSubscription();
    public AddressAdjustmentPresenterImpl(AddressAdjustmentViewInterface view) {
        mView = view;
        // The adapter gets this presenter as its click listener, so row taps arrive in
        // onItemClick.
        mAdapter = new AddressAdjustmentAdapter(mView.getContext(), this);
        mView.getListView().setAdapter(mAdapter);
        init();
    }

    private void init() {
        mView.updataTitle("地址微调");
        // location() and loactionPoi() each request the current location and both set
        // chooseLocation, so whichever answers last decides the selection.
        location();
        loactionPoi();
    }

    @Override
    public void chooseNewAddress() {
        if (chooseLocation == null) {
            StringUtil.showToast(mView.getContext(), "无法获取地址信息");
        } else {
            EventBusUtil.post(
                    new EventOrder(getClass().getSimpleName(), "", "ADDRESS_ADJUSTMENT", chooseLocation));
        }
        // The view closes in both branches, so a missing location ends the screen with only a
        // toast.
        mView.finish();
    }

    /**
     * Cancels the lookups still running, then releases the adapter and the chosen location; the
     * view reference is kept.
     */
    @Override
    public void onDestroy() {
        mSubscriptions.unsubscribe();
        if (mAdapter != null) {
            mAdapter.onDestroy();
        }
        mAdapter = null;
        chooseLocation = null;
    }

    private void location() {
        // Only updates the selection and the view; lookup errors are ignored here.
        mSubscriptions.add(JZApplication.getAppSingletonObjs(mView.getContext()).getJzMap().currentLocation(false).subscribe(new Subscriber<LocationBean>() {
            @Override
            public void onCompleted() {
                // Unsubscribes itself on completion; the isUnsubscribed check avoids doing it
                // twice.
                if (!isUnsubscribed()) {
                    unsubscribe();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(LocationBean locationBean) {
                chooseLocation = locationBean;
                mView.updataLoction(locationBean);
            }
        }));
    }

    @Override
    public void search(String text) {
        searchText = text;
        // A new search starts from page 0. The list is replaced only when at least one item comes
        // back, so an empty result leaves the old rows in place.
        PageNum = 0;
        mSubscriptions.add(JZApplication.getAppSingletonObjs(mView.getContext()).getJzMap().searchNearby(text, PageNum).subscribe(new Observer<ArrayList<LocationBean>>() {
            @Override
            public void onCompleted() {
                // When the search finishes, row 0 is selected as if it had been tapped, which also
                // updates the view with that location.
                onItemClick(null, 0);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ArrayList<LocationBean> locationBeens) {
                if (locationBeens != null && mAdapter != null && locationBeens.size() != 0) {
                    mAdapter.set(locationBeens);
                }
            }
        }));
    }

    @Override
    public void loactionPoi() {
        mSubscriptions.add(JZApplication.getAppSingletonObjs(mView.getContext()).getJzMap().currentLocation(false)
                .subscribe(new Subscriber<LocationBean>() {
                    @Override
                    public void onCompleted() {
                        if (!isUnsubscribed()) {
                            unsubscribe();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        StringUtil.showToast(mView.getContext(), "查询地址信息错误");
                    }

                    @Override
                    public void onNext(LocationBean locationBean) {
                        // Each location fix clears the list and puts the fix itself first, then
                        // loads nearby points behind it.
                        mAdapter.clear();
                        chooseLocation = locationBean;
                        addItmeToList(locationBean);
                        // Nearby points are requested only when the fix carries a non-empty
                        // ArrayList as its data.
                        if (locationBean != null &&
                                locationBean.getData() != null &&
                                locationBean.getData() instanceof ArrayList &&
                                ((ArrayList) locationBean.getData()).size() > 0) {
                            ArrayList data = (ArrayList) locationBean.getData();

                            if(mView != null) {
                                // The nearby lookup joins the same CompositeSubscription, so
                                // onDestroy cancels it as well.
                                mSubscriptions.add(JZApplication.getAppSingletonObjs(mView.getContext()).getJzMap().getPoiNearBy("", locationBean).subscribe(new Observer<ArrayList<LocationBean>>() {

                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onNext(ArrayList<LocationBean> locationBeen) {
                                        // Each point goes through addItmeToList, which applies the
                                        // name check before appending.
                                        if (locationBeen.size() != 0) {
                                            for (LocationBean locationBean : locationBeen) {
                                                addItmeToList(locationBean);
                                            }
                                        }
                                    }
                                }));
                            }
                        }
                    }
                }));
    }

    /**
     * Appends a location unless an item already listed has an equal non-null name that
     * StringUtil.isNull also accepts; a null location is ignored.
     */
    private void addItmeToList(LocationBean locationBean) {
        boolean isSame = false;
        if(locationBean != null) {
            ArrayList<LocationBean> list = mAdapter.getItems();
            for (LocationBean cItem : list) {
                if (cItem.getName() != null && cItem.getName().equals(locationBean.getName())) {
                    if (StringUtil.isNull(cItem.getName())) {
                        isSame = true;
                        break;
                    }
                }
            }
            if (!isSame) {
                mAdapter.add(locationBean);
            }
        }
    }

    @Override
    public void getMore() {
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes the adapter's current rows; the rows are redrawn after the selection
        // changes, and the view is then given the new choice.
        chooseLocation = mAdapter.getItem(position);
        mAdapter.notifyDataSetChanged();
        mView.updataLoction(chooseLocation);
    }
}
