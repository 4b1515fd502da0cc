package com.prinonor.bpm.functionNavigation.form.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.prinonor.bpm.functionNavigation.form.dataModels.AddressEntity;
import com.prinonor.bpm.functionNavigation.form.ui.view_interface.AddressEditView;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZFileUtils;
import com.prinonor.bpm.utils.JZLogUtils;

import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads the province / city / district tree the address editor's pickers list. The tree is the
 * app's "address.json" asset (a JSON array of provinces, each with its cities and their
 * districts as children); it is handed to the view as one root entity whose children are the
 * provinces.
 */
public class AddressEditPresenter {

    private static final String TAG = "AddressEditPresenter";
    private static final String ADDRESS_ASSET = "address.json";

    private AddressEditView addressEditView;

    public void setAddressEditView(AddressEditView addressEditView) {
        this.addressEditView = addressEditView;
    }

    /**
     * Reads and parses the tree on an io thread. An empty or missing asset is reported as a null
     * entity, a parse error through onGetAddressEntityFail.
     */
    public void init() {
        final Context context = addressEditView.getContext().getApplicationContext();
        addressEditView.showLoading();
        Observable.fromCallable(new Callable<AddressEntity>() {
            @Override
            public AddressEntity call() {
                String json = JZFileUtils.getInstance(context).getFromAssets(context, ADDRESS_ASSET);
                if (TextUtils.isEmpty(json)) {
                    return null;
                }
                List<AddressEntity> provinces = JZCommonUtil.getGson().fromJson(json, new TypeToken<List<AddressEntity>>() {
                }.getType());
                AddressEntity root = new AddressEntity();
                root.setChildren(provinces);
                return root;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AddressEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        JZLogUtils.e(TAG, e);
                        addressEditView.hideLoading();
                        addressEditView.onGetAddressEntityFail();
                    }

                    @Override
                    public void onNext(AddressEntity addressEntity) {
                        addressEditView.hideLoading();
                        addressEditView.onInitAddressEntityCompleted(addressEntity);
                    }
                });
    }
}
