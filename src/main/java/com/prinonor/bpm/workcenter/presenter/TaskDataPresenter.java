/*
 * Loads the record list for one form template and hands it to a view. init stores the view and
 * template id and immediately calls refresh; refresh can then be called again to reload with the
 * same template. Each load shows loading, runs the query on the IO scheduler and reports on the
 * main thread, either the records or the server or error message.
 */
package com.prinonor.bpm.workcenter.presenter;

import com.prinonor.bpm.start.dataModels.JZNetDataModel;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.workcenter.ui.view.ITaskDataView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TaskDataPresenter extends TaskBasePresenter {
    /**
     * Null until init runs; refresh dereferences it before the request, so init must come first.
     */
    private ITaskDataView projectView;
    private String tplIdOrName;

    /**
     * 数据渠道数据初始化
     * @param iView 视图回调
     * @param tplIdOrName    表单ID
     */
    public void init(ITaskDataView iView, String tplIdOrName) {
        projectView = iView;
        this.tplIdOrName = tplIdOrName;
        this.refresh();
    }


    /**
     * 刷新
     */
    public void refresh() {
        projectView.showLoading("");
        // Only the template id varies: version, table, condition and paging are left null and the
        // last two arguments are fixed strings, so every refresh sends the same query.
        getFormExtensibleDCsByQueryConditionV3(tplIdOrName, null, null, null,
                null, null, "DESC", "3")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JZNetDataModel<List<Map<String, Object>>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (projectView == null) {
                            return;
                        }
                        JZLogUtils.e(TAG, e.getMessage());
                        projectView.hideLoading();
                        projectView.showMsg(e.getMessage());

                    }

                    @Override
                    public void onNext(JZNetDataModel<List<Map<String, Object>>> result) {
                        if (projectView == null) {
                            return;
                        }
                        if (result.isSuccess()) {
                            // A fresh list is handed to the view, empty when the reply carries no
                            // data, so the view never receives null.
                            List<Map<String, Object>> items = new ArrayList<>();
                            if (result != null && result.getData() != null) {
                                items.addAll(result.getData());
                            }
                            projectView.getDataCompleted(items);
                        } else {
                            projectView.showMsg(result.getMessage());
                        }
                        projectView.hideLoading();

                    }
                });
    }
}
