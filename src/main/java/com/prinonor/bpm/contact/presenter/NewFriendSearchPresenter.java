/*
 * Sends a free-text friend search and hands the results to the view. init does nothing. Each
 * search call starts its own request bound to the activity lifecycle, so repeated calls can have
 * several requests in flight.
 */
package com.prinonor.bpm.contact.presenter;

import com.prinonor.bpm.common.net.RetrofitFactory;
import com.prinonor.bpm.contact.model.NewFriendSearchResult;
import com.prinonor.bpm.contact.ui.view_interface.NewFriendSearchView;
import com.prinonor.bpm.utils.JZLogUtils;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewFriendSearchPresenter {

    private NewFriendSearchView view;

    public NewFriendSearchPresenter(NewFriendSearchView view) {
        this.view = view;
    }

    public void init() {

    }

    /**
     * content is passed on unchanged, with no empty or null check here.
     */
    public void search(String content) {
        view.showLoading(null);

        RetrofitFactory.getInstance().searchFriends(content)
                .compose(view.activity().<List<NewFriendSearchResult>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<NewFriendSearchResult>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        JZLogUtils.e(e);
                        // On error no message is shown. The view gets false and null before the
                        // loading indicator is hidden, the reverse of the success order.
                        view.onQueryCompleted(false, null);
                        view.hideLoading();
                    }

                    @Override
                    public void onNext(List<NewFriendSearchResult> newFriendSearchResults) {
                        view.hideLoading();
                        view.onQueryCompleted(true, newFriendSearchResults);
                    }
                });
    }
}
