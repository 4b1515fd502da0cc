/*
 * Supplies the work center screen with its menu entries and the to-do count. init registers for
 * EventBus notifications and starts a count refresh. getSystemMenu fetches the system menu and
 * turns its entries into work center items, and a userPositionChange notification reloads that
 * menu without a loading indicator. Count refreshes pass through one debounced stream, built on
 * first use, so a burst of refreshTodoCount calls yields one count request, and onDestroy
 * unregisters and drops that stream.
 */
package com.prinonor.bpm.workcenter.presenter;

import android.text.TextUtils;

import com.prinonor.bpm.R;
import com.prinonor.bpm.common.dataModels.JZNotification;
import com.prinonor.bpm.common.net.RetrofitFactory;
import com.prinonor.bpm.functionNavigation.dataModels.JZFunctionMenuCellModel;
import com.prinonor.bpm.start.dataModels.JZNetDataModel;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.workcenter.model.WorkCenterDataModel;
import com.prinonor.bpm.workcenter.ui.view.WorkCenterView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WorkCenterPresenter {
    private WorkCenterView view;
    /**
     * The emitter of the debounced count stream, stored when the stream is subscribed. It is null
     * before the first refresh and after onDestroy.
     */
    private Subscriber<String> refreshTodoCountSubscriber;
    public void init(WorkCenterView view){
        this.view = view;
        // Registration is what lets onMessageEvent receive notifications. onDestroy undoes it.
        EventBus.getDefault().register(this);
        refreshTodoCount();
    }

    public void getSystemMenu(boolean showLoading){
        if (showLoading){
            view.showLoading("加载中");
        }
        RetrofitFactory.getInstance().getSystemMenu()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JZNetDataModel<List<JZFunctionMenuCellModel>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if(view == null){
                            return;
                        }
                        view.hideLoading();
                        // Failure passes null, while a successful response with no usable entries
                        // passes an empty list, so the view can tell them apart.
                        view.getSystemMenuCompleted(null);
                    }

                    @Override
                    public void onNext(JZNetDataModel<List<JZFunctionMenuCellModel>> data) {
                        if(view == null){
                            return;
                        }
                        List<WorkCenterDataModel> datas = new ArrayList<>();
                        List<JZFunctionMenuCellModel> list = data.getData();

                        if(list != null){
                            for(JZFunctionMenuCellModel item : list){
                                // Entries with object type 15 or 16 are left out. Every other
                                // entry becomes a type 2 item carrying its text and, as extra, the
                                // original entry.
                                if(item.getObjType() != 15 && item.getObjType() != 16){
                                    WorkCenterDataModel menuModel = new WorkCenterDataModel();
                                    menuModel.setItemType(2);
                                    menuModel.setText(item.getText());
                                    menuModel.setExtra(item);
                                    datas.add(menuModel);
                                }
                            }
                        }
                        view.getSystemMenuCompleted(datas);
                        view.hideLoading();
                    }
                });
    }

    /**
     * Builds the four fixed tiles as type 1 items, with text read through the view's context, so
     * the view must be set. Ids do not follow list order: position 2 holds id 3 and position 3
     * holds id 2, so match tiles by id.
     */
    private List<WorkCenterDataModel> generateStaticItems() {
        List<WorkCenterDataModel> staticItems = new ArrayList<>();

        WorkCenterDataModel todoToolItem = new WorkCenterDataModel();
        todoToolItem.setText(view.context().getString(R.string.workcenter_todoList));
        todoToolItem.setId(0);
        todoToolItem.setIconRes(R.drawable.workcenter_todolist);
        todoToolItem.setItemType(1);
        staticItems.add(todoToolItem);

        WorkCenterDataModel databashItem = new WorkCenterDataModel();
        databashItem.setText(view.context().getString(R.string.workcenter_databash));
        databashItem.setId(1);
        databashItem.setIconRes(R.drawable.workcenter_databash);
        databashItem.setItemType(1);
        staticItems.add(databashItem);

        WorkCenterDataModel projectManagerItem = new WorkCenterDataModel();
        projectManagerItem.setText(view.context().getString(R.string.workcenter_project_manager));
        projectManagerItem.setId(3);
        projectManagerItem.setIconRes(R.drawable.workcenter_project_manager);
        projectManagerItem.setItemType(1);
        staticItems.add(projectManagerItem);

        WorkCenterDataModel taskItem = new WorkCenterDataModel();
        taskItem.setText(view.context().getString(R.string.workcenter_task));
        taskItem.setId(2);
        taskItem.setIconRes(R.drawable.workcenter_task);
        taskItem.setItemType(1);
        staticItems.add(taskItem);

        return staticItems;
    }

    public void refreshTodoCount(){
        // The first call builds the stream and emits from inside call, and later calls push an
        // empty string through the stored emitter. With the 3000 ms debounce, calls at 0, 1 and
        // 2.5 seconds produce one count request about 5.5 seconds after the first.
        if(this.refreshTodoCountSubscriber == null){
            Observable.create(new Observable.OnSubscribe<String>() {

                @Override
                public void call(Subscriber<? super String> subscriber) {
                    WorkCenterPresenter.this.refreshTodoCountSubscriber = (Subscriber<String>) subscriber;
                    WorkCenterPresenter.this.refreshTodoCountSubscriber.onNext("");
                }
            }).debounce(3000, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {

                        }

                        // Errors on the debounced stream are ignored, with no log and no view
                        // update.
                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(String s) {
                            if(view == null){
                                return;
                            }
                            // Each debounced value starts its own count request, and its result is
                            // delivered on the main thread.
                            RetrofitFactory.getInstance().getToDoWFInstanceCount()
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Subscriber<JZNetDataModel<Object>>() {

                                        @Override
                                        public void onCompleted() {

                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            JZLogUtils.e(this.getClass().getSimpleName(),e);
                                        }

                                        @Override
                                        public void onNext(JZNetDataModel<Object> data) {
                                            if(view == null){
                                                return;
                                            }
                                            // The count is taken from the response's total field,
                                            // not from its data.
                                            int count = data.getTotal();
                                            view.refreshTodoCount(count);
                                        }
                                    });
                        }
                    });
        }else{
            this.refreshTodoCountSubscriber.onNext("");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(JZNotification notification){
        // Null or empty names are ignored, and names other than userPositionChange fall through
        // the switch with no effect.
        String name = notification.getName();
        if(TextUtils.isEmpty(name)){
            return;
        }
        switch (name){
            case "userPositionChange":
                this.getSystemMenu(false);
                break;
        }

    }

    public void onDestroy(){
        // The check skips unregistering a presenter that was never registered, for example when
        // init was not called.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if(this.refreshTodoCountSubscriber != null){
            // Clearing the field makes a later refreshTodoCount build a new stream instead of
            // pushing into this unsubscribed one.
            this.refreshTodoCountSubscriber.unsubscribe();
            this.refreshTodoCountSubscriber = null;
        }
    }
}
