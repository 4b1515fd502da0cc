/*
 * Loads the user's focused positions page by page from the server and pushes the accumulated list
 * to a MyFocusView. refreshData resets the offset and the list and bumps a generation counter
 * before requesting the first page. getMoreData requests the next page from the current offset
 * without resetting anything. Each success appends the page, advances the offset and reports
 * whether more remain by comparing the offset with the server total. The view must be set before
 * any request, and init must run before EventBus notifications can trigger refreshes; destroy
 * unregisters.
 */
package com.prinonor.bpm.myFocus.presenter;

import com.google.gson.reflect.TypeToken;
import com.prinonor.bpm.common.dataModels.JZNotification;
import com.prinonor.bpm.myFocus.dataModels.JZPositionFocusModel;
import com.prinonor.bpm.myFocus.fragment.view_interface.MyFocusView;
import com.prinonor.bpm.start.dataModels.JZNetDataModel;
import com.prinonor.bpm.utils.JZInternetConnecter;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZNetContacts;
import com.prinonor.bpm.utils.okhttp.listener.DisposeDataHandle;
import com.prinonor.bpm.utils.okhttp.listener.DisposeDataListener;
import com.prinonor.bpm.utils.okhttp.response.RequestParams;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFocusPresenter {

    private MyFocusView myFocusView;
    private int totalCount;
    private int positionFocusCount;
    /**
     * Incremented by every refresh; a success callback whose captured generation no longer matches
     * is dropped, so a page requested before a refresh can't land in the freshly cleared list.
     */
    private int requestGeneration;
    //列表数据
    private List<JZPositionFocusModel> dataSourceArray = new ArrayList<>();

    public void setMyFocusView(MyFocusView myFocusView) {
        this.myFocusView = myFocusView;
    }

    public void init(){
        EventBus.getDefault().register(this);
    }

    public void refreshData(final boolean showLoading){
        // Offset goes back to zero so the next request asks for the first page.
        positionFocusCount = 0;
        requestGeneration++;
        dataSourceArray.clear();
        getPositionFocus(showLoading);
    }

    public void getMoreData(){
        getPositionFocus(false);
    }

    private void getPositionFocus(final boolean showLoading){

        if (showLoading) {
            myFocusView.showLoading();
        }

        RequestParams params = new RequestParams();
        params.put(JZNetContacts.KEY_Action , JZNetContacts.ACTION_GetPositionFocus);
        // Start is the number of items already received, so consecutive pages follow on without
        // overlap.
        params.put(JZNetContacts.KEY_Start, positionFocusCount);
        params.put(JZNetContacts.KEY_Limit, JZNetContacts.kListPageSize);

        Type type = new TypeToken<JZNetDataModel<List<JZPositionFocusModel>>>(){}.getType();
        // Captured per request so the callback can tell whether a refresh happened after this
        // request was sent.
        final int generation = requestGeneration;

        JZInternetConnecter.requestWithBaseUrl(JZNetContacts.getBaseUrl(), params, type, new DisposeDataHandle(new DisposeDataListener() {
            @Override
            public void successBlock(Object responseObject, String msg) {

                if (generation != requestGeneration) {
                    return;
                }
                JZNetDataModel responseModel = (JZNetDataModel) responseObject;
                List<JZPositionFocusModel> models = ((List<JZPositionFocusModel>)responseModel.getData());

                for (JZPositionFocusModel model:models) {
                    model.init();
                }

                totalCount = responseModel.getTotal();
                // Example: if the total is 25 and pages hold 10, the offset goes 10, 20, 25 and
                // the has-more flag is true, true, then false.
                positionFocusCount += models.size();
                dataSourceArray.addAll(models);
                // The whole accumulated list is passed, not just the new page; it is the same list
                // object that refreshData clears.
                myFocusView.onGetDataCompleted(true, positionFocusCount < totalCount, dataSourceArray, null);
                // hideLoading is called even when this request did not show the indicator.
                myFocusView.hideLoading();
            }

            @Override
            public void requestErrorBlock(Exception exception) {
                JZLogUtils.e(exception);
                myFocusView.hideLoading();
                // Failure sends a null list and no further pages; the accumulated list and offset
                // stay as they were, so a later getMoreData asks for the same offset again.
                myFocusView.onGetDataCompleted(false, false, null, "获取数据失败");
            }

            @Override
            public void networkErrorBlock(Exception exception) {
                JZLogUtils.e(exception);
                myFocusView.hideLoading();
                myFocusView.onGetDataCompleted(false, false, null, "获取数据失败");
            }
        }));
    }

    //自己的事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(JZNotification notification){

        // Any of these notification names triggers a full reload with the loading indicator; other
        // names are ignored.
        switch (notification.getName()) {
            case "userPositionChange":
            case "updateWorkFlow":
            case "WFDataSubmitDone":
            case "deleteWFInstance":
            case "deleteFormInstance":
            case "positionFocusChange":
            case "userPortraitImageUpdate":
                refreshData(true);
                break;
        }
    }

    public void destroy(){
        EventBus.getDefault().unregister(this);
    }
}
