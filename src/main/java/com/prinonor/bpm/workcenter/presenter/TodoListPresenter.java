/*
 * Pages through to-do workflow instances and gathers them for a list view. init loads the first
 * page, getMoreTodoList appends the next one, and refreshTodoList cancels any pending request and
 * starts again from offset zero. currentTodoCount is the offset of the next page, isLoading keeps
 * requests from overlapping, and the server total decides whether more pages remain.
 */
package com.prinonor.bpm.workcenter.presenter;

import android.app.Activity;

import com.prinonor.bpm.common.net.RetrofitFactory;
import com.prinonor.bpm.functionNavigation.workflow.dataModels.JZWFListCellModel;
import com.prinonor.bpm.start.dataModels.JZNetDataModel;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZNetContacts;
import com.prinonor.bpm.workcenter.ui.view.ToDoListView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TodoListPresenter{

    private ToDoListView view;
    private Activity mActivity;
    /**
     * Every page is appended here, and this same instance goes to the view on each success.
     */
    private List<JZWFListCellModel> dataSourceArray;
    private int currentTodoCount = 0;
    private boolean isLoading = false;
    private int totalTodoCount = 0;
    private Subscription todoSubscription;

    public void init(Activity mActivity,ToDoListView view) {
        this.view = view;
        this.mActivity = mActivity;
        this.dataSourceArray = new ArrayList<>();
        this.getToDoWFInstances(true);
    }

    private void getToDoWFInstances(boolean showLoading) {
        // A call made while a page is in flight is dropped, not queued, so the same offset is
        // never requested twice at once.
        if(isLoading){
            return;
        }
        isLoading = true;
        if(showLoading) {
            view.showLoading();
        }
        todoSubscription = RetrofitFactory.getInstance().getToDoWFInstances(null,null,"[]",currentTodoCount + "",JZNetContacts.kListPageSize + "",null,null)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JZNetDataModel<List<JZWFListCellModel>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        JZLogUtils.e(e);
                        // The offset does not advance, so the next call retries the same page.
                        isLoading = false;
                        if(view == null){
                            return;
                        }
                        view.hideLoading();
                        view.onGetTodoListCompleted(false,false,null,"获取数据失败");
                    }

                    @Override
                    public void onNext(JZNetDataModel<List<JZWFListCellModel>> data) {
                        isLoading = false;
                        if(view == null){
                            return;
                        }
                        List<JZWFListCellModel> list = data.getData();
                        if(list != null){
                            dataSourceArray.addAll(list);
                        }
                        totalTodoCount = data.getTotal();
                        // The offset grows by the rows actually received. With a total of 25 and
                        // pages of 10, it goes 10, 20, 25, and hasMore is true twice and false
                        // after the third page. A null list adds nothing.
                        currentTodoCount += list == null ? 0 : list.size();
                        view.onGetTodoListCompleted(true,currentTodoCount < totalTodoCount,dataSourceArray,null);
                        view.hideLoading();
                    }
                });
    }


    public void refreshTodoList(boolean showLoading) {
        if(view == null){
            return;
        }
        if(todoSubscription != null){
            // Cancelling keeps a late response from appending to the cleared list. A cancelled
            // subscriber gets no callback, so isLoading is reset by hand below.
            todoSubscription.unsubscribe();
        }
        isLoading = false;
        currentTodoCount = 0;
        if(dataSourceArray != null){
            dataSourceArray.clear();
        }
        this.getToDoWFInstances(showLoading);
    }

    public void getMoreTodoList() {
        // init must have run first, because the list and view are set there.
        this.getToDoWFInstances(false);
    }
}
