/*
 * Loads the data for the my-jobs portal screen and reports it to a MyJobView.
 * getPortalConfiguration fetches the portal's type and page, and for type 4 the response may embed
 * the first page of the to-do list. Further pages come from getToDoWFInstances, which uses the
 * number of items already loaded as its offset and keeps appending to dataSourceArray. One
 * isLoading flag is shared by both requests, and refreshTodoPending lets a refresh asked for
 * during a load restart paging once that load ends. EventBus notifications feed a 500 ms debounced
 * stream that reloads the to-do list, and destroy makes late responses be ignored.
 */
package com.prinonor.bpm.myJobsActions.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.prinonor.bpm.common.dataModels.JZNotification;
import com.prinonor.bpm.common.net.RetrofitFactory;
import com.prinonor.bpm.common.service.JZDataService;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZAttachmentsModel;
import com.prinonor.bpm.functionNavigation.workflow.dataModels.JZWFListCellModel;
import com.prinonor.bpm.myJobsActions.dataModels.PortalConfiguration;
import com.prinonor.bpm.myJobsActions.fragment.view_interface.MyJobView;
import com.prinonor.bpm.start.dataModels.JZNetDataModel;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZFileUtils;
import com.prinonor.bpm.utils.JZFilesManager;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZNetContacts;
import com.prinonor.bpm.utils.control.ToastControl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyJobPresenter {

    private String TAG = this.getClass().getSimpleName();
    private MyJobView myJobView;

    //门镇类型，4：待办列表
    private int objectType;
    //待办列表
    private boolean isTodoList;
    //已加载的待办数量
    private int currentTodoCount = 0;
    //代办总数
    private int totalTodoCount = 0;
    /**
     * Set only by destroy. The response handlers check it so results arriving after teardown do
     * not reach the view.
     */
    private boolean isDestroy;

    //数据源
    private List<JZWFListCellModel> dataSourceArray = new ArrayList<>();

    //是否正在加载
    private boolean isLoading = false;
    //加载中收到的刷新请求
    private boolean refreshTodoPending = false;
    /**
     * Set in init and used for downloading and opening attachments and for toasts, so openFile
     * relies on init having run.
     */
    private Activity mActivity;

    public void setMyJobView(MyJobView myJobView) {
        this.myJobView = myJobView;
    }

    /**
     * Registers for EventBus and subscribes the debounced stream, which is when updateUISubscriber
     * gets assigned. Several notifications within 500 ms collapse into one reload on the main
     * thread.
     */
    public void init(Activity activity) {
        this.mActivity = activity;
        EventBus.getDefault().register(this);
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                MyJobPresenter.this.updateUISubscriber = subscriber;
            }
        }).debounce(500, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (myJobView == null) {
                    return;
                }
                myJobView.hideLoading();
            }

            @Override
            public void onNext(String s) {
                boolean completed = "true".equals(s);
                // The emitted string does not choose the action. Only a type-4 portal reloads its
                // to-do list; other types ignore these notifications here.
                if (objectType == 4) {//待办列表
                    refreshTodoList(false);
                }
            }
        });
    }

    /**
     * Null until init subscribes the stream; onMessageEvent checks it before emitting.
     */
    private Subscriber<? super String> updateUISubscriber;

    /**
     * 获取代办列表
     *
     * @param showLoading 是否显示加载框
     */
    private void getToDoWFInstances(final boolean showLoading) {
        if (isLoading) {
            return;
        }
        isLoading = true;
        if (showLoading) {
            myJobView.showLoading();
        }
        RetrofitFactory
                .getInstance()
                .getToDoWFInstances(null, null, "[]", "" + currentTodoCount, "" + JZNetContacts.kListPageSize, null, null)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JZNetDataModel<List<JZWFListCellModel>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        JZLogUtils.e(TAG, e);
                        // isLoading is cleared before any early return so that later requests are
                        // not blocked.
                        isLoading = false;
                        if (myJobView == null) {
                            return;
                        }
                        myJobView.hideLoading();
                        // A refresh requested while this page was loading takes priority over
                        // reporting the error, so paging restarts from zero.
                        if (refreshTodoPending && !isDestroy) {
                            refreshTodoPending = false;
                            refreshTodoList(false);
                            return;
                        }
                        myJobView.onGetTodoListCompleted(false, false, null, "获取数据失败");
                    }

                    @Override
                    public void onNext(JZNetDataModel<List<JZWFListCellModel>> dataModel) {
                        isLoading = false;
                        // A late response after destroy, or one arriving with no view attached, is
                        // discarded.
                        if (isDestroy || myJobView == null) {
                            return;
                        }
                        // This page belongs to the paging run that the refresh replaces. It is
                        // thrown away, and refreshTodoList clears the list and starts again from
                        // offset 0.
                        if (refreshTodoPending) {
                            refreshTodoPending = false;
                            myJobView.hideLoading();
                            refreshTodoList(false);
                            return;
                        }
                        List<JZWFListCellModel> data = dataModel.getData();
                        if (data != null) {
                            // Pages accumulate, and the view always receives the whole list loaded
                            // so far rather than only the new page.
                            dataSourceArray.addAll(data);
                        }
                        totalTodoCount = dataModel.getTotal();
                        // A null page counts as zero items, so the offset does not move.
                        currentTodoCount += (data == null ? 0 : data.size());

                        myJobView.onGetTodoListCompleted(true, currentTodoCount < totalTodoCount, dataSourceArray, null);
                        myJobView.hideLoading();
                    }
                });
    }

    /**
     * 获取门镇后台配置
     */
    public void getPortalConfiguration(final boolean showLoading) {
        // Built before the isLoading check. If a to-do request is running, this call returns
        // without deferring, unlike refreshTodoList.
        String url = JZNetContacts.getBaseUrl() + "/BPMService/BPMAsyncServiceHandler.ashx?action=getPortalConfiguration";
        if (isLoading) {
            return;
        }
        isLoading = true;
        if (showLoading) {
            myJobView.showLoading();
        }
        // Paging starts over because the configuration may carry the first to-do page.
        currentTodoCount = 0;
        if (dataSourceArray != null) {
            dataSourceArray.clear();
        }

        RetrofitFactory
                .getInstance()
                .getPortalConfiguration(url, "1.0")
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JZNetDataModel<PortalConfiguration>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        JZLogUtils.e(TAG, e);
                        isLoading = false;
                        if (myJobView == null) {
                            return;
                        }
                        myJobView.hideLoading();
                        // Failures report type 0 with the exception text as the message.
                        myJobView.onGetPortalConfigurationCompleted(false, 0, null, null, false, e.getMessage());
                    }

                    @Override
                    public void onNext(JZNetDataModel<PortalConfiguration> dataModel) {
                        PortalConfiguration model = dataModel.getData();
                        isLoading = false;
                        // When data is missing, the view is told of a failure only if the envelope
                        // itself reports failure. A successful envelope without data, or any
                        // response after destroy, returns without a callback.
                        if (isDestroy || myJobView == null || model == null) {
                            if (!dataModel.isSuccess() && myJobView != null) {
                                JZLogUtils.e(TAG, dataModel.getMessage());
                                myJobView.hideLoading();
                                myJobView.onGetPortalConfigurationCompleted(false, 0, null, null, false, dataModel.getMessage());
                            }
                            return;
                        }

                        List<JZWFListCellModel> todoData = null;
                        String configData = model.getConfigData();
                        // For a to-do portal, configData is a JSON string in the same envelope
                        // shape as the to-do endpoint, so Gson parses it and its items become the
                        // first page. Example: 20 embedded items and a total of 35 leave
                        // currentTodoCount at 20 and hasMore true, so getMoreTodoList next asks
                        // from offset 20.
                        if (!TextUtils.isEmpty(configData) && model.getObjectType() == 4) {
                            todoData = new ArrayList<>();
                            JZNetDataModel<List<JZWFListCellModel>> dataModel2 = JZCommonUtil.getGson().fromJson(configData, new TypeToken<JZNetDataModel<List<JZWFListCellModel>>>() {
                            }.getType());
                            if (dataModel2 != null) {
                                if (dataModel2.getData() != null) {
                                    todoData.addAll(dataModel2.getData());
                                }
                                totalTodoCount = dataModel2.getTotal();
                            }
                            dataSourceArray.addAll(todoData);
                            currentTodoCount += todoData.size();
                        }
                        // The type is stored here, and the debounced notification handler reads it
                        // later to decide whether to reload the to-do list.
                        objectType = model.getObjectType();
                        boolean hasMore = false;
                        if (objectType == 4) {//待办列表
                            hasMore = currentTodoCount < totalTodoCount;
                        }
                        myJobView.onGetPortalConfigurationCompleted(true, objectType, model.getHtml(), todoData, hasMore, null);
                        myJobView.hideLoading();
                    }
                });
    }

    /**
     * 刷新代办数量
     */
    public void refreshTodoCount() {
        RetrofitFactory
                .getInstance()
                .getToDoWFInstanceCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JZNetDataModel<Object>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        JZLogUtils.e(this.getClass().getSimpleName(), e);
                    }

                    @Override
                    public void onNext(JZNetDataModel<Object> dataModel) {
                        if (myJobView == null) {
                            return;
                        }

                        int total = dataModel.getTotal();
                        myJobView.refreshTodoCount(total);
                    }
                });
    }

    public void refreshHeadImage() {
        // Picks one of 40 numbered images at random and pads the number to two digits: i = 7 gives
        // "07", i = 23 gives "23". The formatted address is passed straight to the view.
        int i = new Random().nextInt(40) + 1;
        String k;
        if (i < 10) {
            k = "0" + i;
        } else {
            k = "" + i;
        }
        String name = String.format("logion%s", k);
        String path = JZFilesManager.getPathForDocuments(myJobView.context(), name, JZFilesManager.getInstanse().PublicTempFilesDir);
        String url = String.format("http://assets.example/images/logion/logion%s.jpg", k);
        myJobView.onGetHeadImageCompleted(url);
    }

    /**
     * 下载并打开附件
     */
    public void openFile(final JZAttachmentsModel attachmentsModel) {
        if (attachmentsModel == null || myJobView == null) {
            return;
        }
        JZDataService
                .getInstanse()
                .downloadPortalConfigurationFile(mActivity, attachmentsModel, new JZDataService.DownloadFileListener() {
                    @Override
                    public void onLoad(boolean success, String filePath) {
                        if (myJobView == null) {
                            return;
                        }
                        if (success && filePath != null) {
                            JZFileUtils.openFile(mActivity, new File(filePath.toString()), attachmentsModel.getFileFullName());
                        } else {
                            ToastControl.showToast(mActivity, "下载失败!");
                        }
                    }
                });
    }

    /**
     * Runs on the main thread. Most listed events go through the debounced stream and are ignored
     * until init has run. A position change reloads at once, choosing the to-do list or the whole
     * portal by the isTodoList flag, which is separate from objectType.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(JZNotification notification) {
        String name = notification.getName();
        if (TextUtils.isEmpty(name)) {
            return;
        }
        switch (name) {
            case "userPortraitImageUpdate":
            case "WFDataSubmitDone":
            case "haveReadCommentMessage":
            case "WFListChange":
            case "updateWorkFlow":
            case "deleteWFInstance":
            case "getPushMessage"://获取到当前账号推送消息
                if (updateUISubscriber != null) {
                    updateUISubscriber.onNext("");
                }
                break;
            case "userPositionChange"://切换人员信息
                if (isTodoList()) {
                    refreshTodoList(false);
                } else {
                    getPortalConfiguration(true);
                }
                break;
        }
    }

    /**
     * Restarts paging from zero. If a request is still running, the refresh is deferred until
     * that request finishes.
     */
    public void refreshTodoList(boolean showLoading) {
        if (myJobView == null) {
            return;
        }
        // refreshTodoPending is checked only by the to-do request handlers; a portal configuration
        // request in flight does not act on it.
        if (isLoading) {
            refreshTodoPending = true;
            return;
        }
        currentTodoCount = 0;
        if (dataSourceArray != null) {
            dataSourceArray.clear();
        }
        getToDoWFInstances(showLoading);
    }

    /**
     * Continues from the current offset without clearing, and is dropped if a request is already
     * running.
     */
    public void getMoreTodoList() {
        getToDoWFInstances(false);
    }

    private void reloadTableView() {
        refreshTodoList(true);
    }

    public int getObjectType() {
        return objectType;
    }

    public void setObjectType(int objectType) {
        this.objectType = objectType;
    }

    public boolean isTodoList() {
        return isTodoList;
    }

    public void setTodoList(boolean todoList) {
        isTodoList = todoList;
    }

    /**
     * Marks the presenter destroyed so pending responses are ignored, drops the list (hence the
     * null checks in the refresh paths) and unregisters from EventBus.
     */
    public void destroy() {
        isDestroy = true;
        if (dataSourceArray != null) {
            dataSourceArray.clear();
            dataSourceArray = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
