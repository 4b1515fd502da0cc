/*
 * Fetches the portal configuration of the fixed "databoard" page and hands its object type and
 * HTML to a DataBoardView. The view is stored by init rather than by a constructor, and
 * getPortalConfiguration reads view.activity() to bind the request, so init has to run first. The
 * isLoading flag admits one request at a time: a call made while it is set returns without doing
 * anything, and either callback clears it.
 */
package com.prinonor.bpm.workcenter.presenter;

import com.prinonor.bpm.common.net.RetrofitFactory;
import com.prinonor.bpm.myJobsActions.dataModels.PortalConfiguration;
import com.prinonor.bpm.start.dataModels.JZNetDataModel;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZNetContacts;
import com.prinonor.bpm.workcenter.ui.view.DataBoardView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DataBoardPresenter
{
	private boolean isLoading = false;
	private String TAG = getClass().getSimpleName();
	private DataBoardView view;

	public void init(DataBoardView view)
	{
		this.view = view;
		getPortalConfiguration(false);
	}

	public void getPortalConfiguration(boolean isInit)
	{
		String defaultPageId = "databoard";
		String url = JZNetContacts.getBaseUrl() + "/BPMService/BPMAsyncServiceHandler.ashx?action=getPortalConfiguration&page=" + defaultPageId;
		if (isLoading) {
			return;
		}
		isLoading = true;
		// init passes false, so the first load shows no indicator; only a caller passing true gets
		// one.
		if (isInit) {
			view.showLoading();
		}

		RetrofitFactory.getInstance().getPortalConfiguration(url, "1.0").compose(view.activity().bindToLifecycle()).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JZNetDataModel<PortalConfiguration>>()
		{
			@Override
			public void onCompleted()
			{

			}

			@Override
			public void onError(Throwable e)
			{
				JZLogUtils.e(TAG, e);
				isLoading = false;
				if (view == null) {
					return;
				}
				view.hideLoading();
				// Failure is reported with object type 0 and null HTML.
				view.onGetPortalConfigurationCompleted(false, 0, null, e.getMessage());
			}

			@Override
			public void onNext(JZNetDataModel<PortalConfiguration> portalConfigurationJZNetDataModel)
			{
				PortalConfiguration data = portalConfigurationJZNetDataModel.getData();
				isLoading = false;

				// Success is decided by non-null data, not by isSuccess; a response that reports
				// success but carries null data matches neither branch, so the view gets no
				// callback and hideLoading is not called.
				if (view != null && data != null) {
					int objectType = data.getObjectType();
					view.onGetPortalConfigurationCompleted(true, objectType, data.getHtml(), null);
					view.hideLoading();
				}
				else if (!portalConfigurationJZNetDataModel.isSuccess() && view != null) {
					JZLogUtils.e(TAG, portalConfigurationJZNetDataModel.getMessage());
					view.hideLoading();
					view.onGetPortalConfigurationCompleted(false, 0, null, portalConfigurationJZNetDataModel.getMessage());
				}
			}
		});
	}
}
