/*
 * Requests the records of the Sys_PersonTaskStatusForm form, in descending order, as a list of
 * field maps, and reports the outcome to an AllTaskCategoryListView. init shows a loading
 * indicator before the request, while refresh sends the same request without it. The call runs on
 * the IO scheduler, delivers its callbacks on the Android main thread and is bound to the view's
 * fragment lifecycle, so it stops when the fragment does.
 */
package com.prinonor.bpm.workcenter.presenter;

import com.prinonor.bpm.common.net.RetrofitFactory;
import com.prinonor.bpm.start.dataModels.JZNetDataModel;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.workcenter.ui.view.AllTaskCategoryListView;

import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AllTaskCategoryListPresenter
{
	private AllTaskCategoryListView allTaskCategoryListView;

	private String TAG = getClass().getSimpleName();

	public AllTaskCategoryListPresenter(AllTaskCategoryListView allTaskView)
	{
		this.allTaskCategoryListView = allTaskView;
	}

	public void init()
	{
		getData(true);
	}

	public void refresh()
	{
		getData(false);
	}

	public void getData(boolean isInit)
	{
		if (isInit) {
			allTaskCategoryListView.showLoading("加载中");
		}
		RetrofitFactory.getInstance().getFormExtensibleDCsByQueryConditionV3("Sys_PersonTaskStatusForm", null, null, null, null, null, "DESC", "3").compose(allTaskCategoryListView.fragment().bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JZNetDataModel<List<Map<String, Object>>>>()
		{
			@Override
			public void onCompleted()
			{

			}

			@Override
			public void onError(Throwable e)
			{
				JZLogUtils.e(TAG, e);
				// A transport error reaches the view with the same shape as a failed response:
				// success false, null data and a message.
				allTaskCategoryListView.onGetDataCompleted(false, null, e.getMessage());
				allTaskCategoryListView.hideLoading();
			}

			@Override
			public void onNext(JZNetDataModel<List<Map<String, Object>>> listJZNetDataModel)
			{
				// A response can arrive and still report failure; in that case the server message
				// is passed on with null data.
				if (listJZNetDataModel.isSuccess()) {
					List<Map<String, Object>> data = listJZNetDataModel.getData();
					allTaskCategoryListView.onGetDataCompleted(true, data, null);
				}
				else {
					String message = listJZNetDataModel.getMessage();
					allTaskCategoryListView.onGetDataCompleted(false, null, message);
				}
				// Runs after both branches, and also after refresh, which never showed the
				// indicator.
				allTaskCategoryListView.hideLoading();
			}
		});
	}

}
