/*
 * Loads, twenty at a time and newest first, the instances of one workflow template filtered by the
 * "thisPositionStart" condition on the current user's position id, and accumulates them for a
 * JobAssignmentView. setWfTplId must be called before init, refresh or getMoreData; with an empty
 * id no request is sent and a message is shown. refresh clears the list and fetches from offset 0,
 * while getMoreData uses the current list size as the next offset. Every reply hands the view the
 * whole accumulated list and a flag telling whether more rows remain.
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

public class JobAssignByMePresenter
{
	private JobAssignmentView view;
	private String TAG = getClass().getSimpleName();
	/**
	 * Set only from the total of a refresh reply, so load-more pages compare against the count
	 * seen at the last refresh.
	 */
	private int totalCount;
	private List<JZWFListCellModel> data = new ArrayList<>();
	private String wfTplId;
	private final int LIMIT = 20;

	public JobAssignByMePresenter(JobAssignmentView view)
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
		// Cleared before the template-id check, so a refresh without an id also leaves the list
		// empty.
		if (!isLoadMore) {
			data.clear();
		}

		if (TextUtils.isEmpty(wfTplId)) {
			view.showMsg("加载数据失败，工作流模板ID不能为空");
			return;
		}

		Map<String, Object> map = new HashMap<>();
		map.put("id", "thisPositionStart");
		map.put("value1", JZNetContacts.getCurrentUser().getPositionId());
		// The filter goes out as a one-element JSON array whose object carries the id and value1
		// entries; the last argument is true on a refresh and false on load-more.
		List<Map<String, Object>> thisPositionStartList = new ArrayList<>();
		thisPositionStartList.add(map);
		RetrofitFactory.getInstance().getWFInstances(wfTplId, "CreateTime",
				"DESC", JZCommonUtil.getGson().toJson(thisPositionStartList), start, LIMIT, !isLoadMore).compose(view.fragment().bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JZNetDataModel<List<JZWFListCellModel>>>()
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
					// On a transport error the list passed back is the one held before the
					// request, unchanged, with a fixed failure message.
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
						// More rows remain while the list is shorter than totalCount: with a total
						// of 45, pages end at 20, 40 and 45, giving true, true, then false.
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
