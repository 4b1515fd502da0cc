/*
 * Loads the signed-in user's contact list from the network, sorts the inside-friendship entries
 * into letter groups, and builds the index that a side letter bar reads. refresh runs the request,
 * and its map step sorts the list and rebuilds headerMap and headerPositionMap on the io scheduler
 * before the result reaches the view on the main thread. The header getters read those two maps,
 * so they hold data only after a refresh has got that far. init registers with EventBus and
 * destroy must unregister. A "JZRefreshExternalContactList" notification triggers both a network
 * refresh and a cache refresh.
 */
package com.prinonor.bpm.contact.presenter;

import android.text.TextUtils;

import com.prinonor.bpm.common.dataModels.JZNotification;
import com.prinonor.bpm.common.net.RetrofitFactory;
import com.prinonor.bpm.common.repository.DataRepo;
import com.prinonor.bpm.contact.model.ExternalContactListModelForIndividual;
import com.prinonor.bpm.contact.model.ExternalContactModel;
import com.prinonor.bpm.contact.ui.view_interface.IndividualContactView;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.Pinyin4jUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class IndividualContactPresenter {

    private IndividualContactView view;
    /**
     * Assigned only in a successful refresh's onNext, so it is null until the first load succeeds
     * and keeps its old value if a later load fails.
     */
    private List<ExternalContactModel> friendShipsExternals;

    /**
     * Key is the list index plus one of the first entry in each run of equal headers. The value is
     * that header. Sorted headers [A, A, B] give {1: "A", 3: "B"}.
     */
    private Map<Integer, String> headerMap = new HashMap<>();
    /**
     * Inverse of headerMap for the same runs, e.g. {"A": 1, "B": 3}.
     */
    private Map<String, Integer> headerPositionMap = new HashMap<>();

    public IndividualContactPresenter(IndividualContactView view) {
        this.view = view;
    }

    /**
     * Registration comes before the first load and lasts until destroy, so refresh notifications
     * are received for the presenter's whole life.
     */
    public void init() {
        EventBus.getDefault().register(this);

        refresh();
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread whichever thread posted it, so
     * refresh's view calls run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(JZNotification notification) {
        // Any other notification name is ignored.
        if ("JZRefreshExternalContactList".equals(notification.getName())) {
            refresh();

            refreshCache();
        }
    }

    public void refresh() {
        view.showLoading(null);

        // The -1L argument is passed as is. bindToLifecycle ties this subscription to the
        // fragment's lifecycle.
        RetrofitFactory.getInstance().getContactListForIndividual(-1L)
                .compose(view.fragment().<ExternalContactListModelForIndividual>bindToLifecycle())
                .map(new Func1<ExternalContactListModelForIndividual, ExternalContactListModelForIndividual>() {
                    @Override
                    public ExternalContactListModelForIndividual call(ExternalContactListModelForIndividual externalContactListModelForIndividual) {
                        // 排列外部联系人
                        Collections.sort(externalContactListModelForIndividual.getFriendShipsInsides(), new Comparator<ExternalContactModel>() {
                            @Override
                            public int compare(ExternalContactModel o1, ExternalContactModel o2) {
                                // A non-empty display name wins over the plain name, and a null
                                // result becomes "" so the comparisons below cannot hit null.
                                String name1 = o1.getName();
                                if (!TextUtils.isEmpty(o1.getDisplayName())){
                                    name1 = o1.getDisplayName();
                                }
                                if (name1 == null) {
                                    name1 = "";
                                }
                                String name2 = o2.getName();
                                if (!TextUtils.isEmpty(o2.getDisplayName())){
                                    name2 = o2.getDisplayName();
                                }
                                if (name2 == null) {
                                    name2 = "";
                                }
                                // Groups by the same pinyin initial used for the headers, then by
                                // plain String order within a group.
                                int headerCompare = getHeaderOfName(name1).compareTo(getHeaderOfName(name2));
                                // An empty header compares below any non-empty one, so entries
                                // whose header is "" sort first.
                                if (headerCompare != 0) {
                                    return headerCompare;
                                }
                                // String.compareTo orders by UTF-16 code units, so "Bob" sorts
                                // before "bob" within the same group.
                                return name1.compareTo(name2);
                            }
                        });

                        // This must run after the sort because the recorded positions are indices
                        // into the sorted list.
                        getHeaderListByName(externalContactListModelForIndividual.getFriendShipsInsides());
                        return externalContactListModelForIndividual;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ExternalContactListModelForIndividual>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        JZLogUtils.e(e);
                        view.showMsg(e.getMessage());
                        view.hideLoading();
                        // The view gets false with null lists. The maps keep whatever the map step
                        // left in them.
                        view.onGetDataCompleted(false, null, null);
                    }

                    @Override
                    public void onNext(ExternalContactListModelForIndividual externalContactListModelForIndividual) {
                        view.hideLoading();
                        // Only the inside list is sorted and indexed. The external list is passed
                        // on in server order.
                        friendShipsExternals = externalContactListModelForIndividual.getFriendShipsExternals();
                        view.onGetDataCompleted(true, externalContactListModelForIndividual.getFriendShipsInsides(), externalContactListModelForIndividual.getFriendShipsExternals());
                    }
                });
    }

    /**
     * Unlike refresh, this chain is not bound to the fragment lifecycle. It takes the context from
     * the fragment, so the fragment must still be attached.
     */
    public void refreshCache() {
        DataRepo.getInstance(view.fragment().getContext())
                .getContactListForIndividual()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ExternalContactListModelForIndividual>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ExternalContactListModelForIndividual externalContactListModelForIndividual) {

                    }
                });
    }

    private void getHeaderListByName(List<ExternalContactModel> externalContactModels) {
        // Clearing first keeps headers from a previous list out of the new index.
        headerMap.clear();
        headerPositionMap.clear();

        // The tag starts as "", so a leading run whose header is "" gets no entry in either map.
        String tag = "";
        for (int i = 0; i < externalContactModels.size(); i++) {
            String currentHeader = "";
            String currentName = externalContactModels.get(i).getName();
            if (!TextUtils.isEmpty(externalContactModels.get(i).getDisplayName())){
                currentName = externalContactModels.get(i).getDisplayName();
            }

            if (currentName == null) {
                currentName = "";
            }
            // 当前分组名
            currentHeader = Pinyin4jUtil.getPinYin(TextUtils.isEmpty(currentName) ? "" : currentName.charAt(0) + "");
            // The header is derived the same way as in getHeaderOfName. If the two ever differed,
            // one header could form two separate runs, adding two headerMap keys while
            // headerPositionMap kept only the later position.
            if (TextUtils.isEmpty(currentHeader)) {
                currentHeader = "";
            } else {
                currentHeader = "" + currentHeader.toUpperCase().charAt(0);
            }
            // 当前标头和上一个不同，则说明这是一个新的标头，记录标头及position
            if (!currentHeader.equals(tag)) {
                headerMap.put(i + 1, currentHeader);
                headerPositionMap.put(currentHeader, i + 1);
                tag = currentHeader;
            }
        }
    }

    /**
     * This is shared by the comparator. It returns the uppercased first character of the pinyin
     * for the name's first character, or "" when the name or that pinyin is empty.
     */
    private static String getHeaderOfName(String name) {
        String header = Pinyin4jUtil.getPinYin(TextUtils.isEmpty(name) ? "" : name.charAt(0) + "");
        return TextUtils.isEmpty(header) ? "" : "" + header.toUpperCase().charAt(0);
    }

    public List<ExternalContactModel> getFriendShipsExternals() {
        return friendShipsExternals;
    }

    public void destroy() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only headers recorded by the last refresh are keys. Any other value, including the "↑" entry
     * from getHeaderList, makes get return null, and unboxing that to int throws
     * NullPointerException.
     */
    public int getHeaderPosition(String header) {
        return headerPositionMap.get(header);
    }

    public List<String> getHeaderList() {
        Collection<String> c = headerMap.values();
        // The values are copied into a new list, so sorting it and inserting into it leave
        // headerMap unchanged.
        List<String> list = new ArrayList<>(c);
        Collections.sort(list);
        // {1: "A", 3: "B"} becomes ["↑", "A", "B"]. The arrow always sits at index 0, ahead of the
        // sorted letters.
        list.add(0, "↑");
        return list;
    }

    /**
     * This is the live map and is rebuilt in place by each refresh, not a copy.
     */
    public Map<Integer, String> getHeaderMap() {
        return headerMap;
    }
}
