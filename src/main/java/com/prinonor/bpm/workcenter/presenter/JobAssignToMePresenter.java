/*
 * Pages through the instances of one workflow template, twenty per request and newest first,
 * filtered by the "thisPositionHandled" condition on the current user's position id, and keeps the
 * rows in one growing list for a JobAssignmentView. A template id must be set through setWfTplId
 * first; if it is empty, a message is shown and nothing is requested. refresh starts over at
 * offset 0 after clearing the list, and getMoreData continues from the list's current size.
 * Replies always carry the full accumulated list plus whether more rows are left.
 */
package com.prinonor.bpm.workcenter.presenter;

import android.text.TextUtils;

import com.prinonor.bpm.common.net.RetrofitFactory;
import com.prinonor.bpm.functionNavigation.workflow.dataModels.JZWFListCellModel;
import com.prinonor.bpm.start.dataModels.JZNetDataModel;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZNetContacts;
import com.prinonor.bpm.workcenter.ui.view.JobAssignmentView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class JobAssignToMePresenter
{
	private JobAssignmentView view;
	private String TAG = getClass().getSimpleName();
	/**
	 * Only a refresh reply updates this total, so later load-more pages are measured against the
	 * count from the last refresh.
	 */
	private int totalCount;
	private List<JZWFListCellModel> data = new ArrayList<>();
	private String wfTplId;
	private final int LIMIT = 20;

	public JobAssignToMePresenter(JobAssignmentView view)
	{
		this.view = view;
	}

	public void setWfTplId(String wfTplId)
	{
		this.wfTplId = wfTplId;
	}

	public void init()
	{
		view.showLoading("加载中");
		refresh();
	}

	public void refresh()
	{
		getData(0, false);
	}

	public void getMoreData()
	{
		getData(data.size(), true);
	}

	private void getData(int start, boolean isLoadMore)
	{
		// The clear happens before the id check, so a refresh with no template id still empties
		// the list.
		if (!isLoadMore) {
			data.clear();
		}

		if (TextUtils.isEmpty(wfTplId)) {
			view.showMsg("加载数据失败，工作流模板ID不能为空");
			return;
		}

		Map<String, Object> map = new HashMap<>();
		map.put("id", "thisPositionHandled");
		map.put("value1", JZNetContacts.getCurrentUser().getPositionId());
		List<Map<String, Object>> thisPositionHandledList = new ArrayList<>();
		// Serialized to a JSON array holding this single filter object; the final request argument
		// is true on a refresh and false when loading more.
		thisPositionHandledList.add(map);

		RetrofitFactory.getInstance().getWFInstances(wfTplId, "CreateTime",
				"DESC", JZCommonUtil.getGson().toJson(thisPositionHandledList), start, LIMIT, !isLoadMore).compose(view.fragment().bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JZNetDataModel<List<JZWFListCellModel>>>()
		{
			@Override
			public void onCompleted()
			{

			}

			@Override
			public void onError(Throwable e)
			{
				JZLogUtils.e(TAG, e);
				view.hideLoading();
				if (isLoadMore) {
					// A transport error hands back the list as it stood before the request,
					// unchanged, with a fixed failure message.
					view.onGetMoreDataCompleted(false, false, data, "加载列表失败");
				}
				else {
					view.onGetDataCompleted(false, false, data,
							"加载列表失败");
				}
			}

			@Override
			public void onNext(JZNetDataModel<List<JZWFListCellModel>> netModel)
			{
				boolean isLoadSuccessful = netModel.isSuccess();
				if (isLoadSuccessful) {
					data.addAll(netModel.getData());
					if (isLoadMore) {
						// The flag stays true while fewer rows are held than totalCount: with a
						// total of 45, successive pages end at 20, 40 and 45, so it reads true,
						// true, then false.
						view.onGetMoreDataCompleted(true, data.size() < totalCount ? true : false, data, null);
					}
					else {
						totalCount = netModel.getTotal();
						view.onGetDataCompleted(true, data.size() < totalCount ? true : false, data, null);
					}
				}
				else {
					if (isLoadMore) {
						view.onGetMoreDataCompleted(false, false, data, netModel.getMessage());
					}
					else {
						view.onGetDataCompleted(false, false, data, netModel.getMessage());
					}
					JZLogUtils.e(TAG, netModel.getMessage());
				}
				view.hideLoading();
			}
		});
	}
}
