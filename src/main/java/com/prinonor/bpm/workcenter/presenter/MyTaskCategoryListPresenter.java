/*
 * Requests the task categories returned by getPersonalTaskTypes and reports them to a
 * MyTaskCategoryListView. init shows a loading indicator first and refresh does not; both send the
 * same request on the IO scheduler, observe on the Android main thread and stop with the
 * fragment's lifecycle. Each outcome ends in one onGetDataCompleted call followed by hideLoading.
 */
package com.prinonor.bpm.workcenter.presenter;

import com.prinonor.bpm.common.net.RetrofitFactory;
import com.prinonor.bpm.start.dataModels.JZNetDataModel;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.workcenter.model.TaskCategory;
import com.prinonor.bpm.workcenter.ui.view.MyTaskCategoryListView;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyTaskCategoryListPresenter
{
	private MyTaskCategoryListView taskCategoryListView;

	private String TAG = getClass().getSimpleName();

	public MyTaskCategoryListPresenter(MyTaskCategoryListView taskCategoryListView)
	{
		this.taskCategoryListView = taskCategoryListView;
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
			taskCategoryListView.showLoading("加载中");
		}
		RetrofitFactory.getInstance().getPersonalTaskTypes()
				.compose(taskCategoryListView.fragment().bindToLifecycle())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<JZNetDataModel<List<TaskCategory>>>()
				{
					@Override
					public void onCompleted()
					{

					}

					@Override
					public void onError(Throwable e)
					{
						JZLogUtils.e(TAG, e);
						// Transport errors report the exception message with null data, the same
						// shape as a failed response.
						taskCategoryListView.onGetDataCompleted(false, null, e.getMessage());
						taskCategoryListView.hideLoading();
					}

					@Override
					public void onNext(JZNetDataModel<List<TaskCategory>> myTaskCategoryListModel)
					{
						// A response that arrives but reports failure passes on the server message
						// instead of the list.
						if (myTaskCategoryListModel.isSuccess()) {
							List<TaskCategory> data = myTaskCategoryListModel.getData();
							taskCategoryListView.onGetDataCompleted(true, data, null);
						}
						else {
							taskCategoryListView.onGetDataCompleted(false, null, myTaskCategoryListModel.getMessage());
						}
						// Called after both branches, even after a refresh that showed no
						// indicator.
						taskCategoryListView.hideLoading();
					}
				});
	}
}
