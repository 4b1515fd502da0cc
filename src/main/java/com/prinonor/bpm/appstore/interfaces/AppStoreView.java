/*
 * Contract for the app store list screen: loading and message display, callbacks for the first
 * list load and further loads, each carrying an error flag, and for an app's detail.
 */
package com.prinonor.bpm.appstore.interfaces;

import com.prinonor.bpm.appstore.datamodels.AppData;
import com.prinonor.bpm.appstore.datamodels.AppDetail;

import java.util.List;

public interface AppStoreView {

    void showLoading();

    void hideLoading();

    void showMessage(String message);

    void onGetAppListCompleted(List<AppData> data, boolean isError);

    void onGetMoreAppListCompleted(List<AppData> data, boolean isError);

    void onGetAppDetailCompleted(AppDetail appDetail);
}
