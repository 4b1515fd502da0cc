/*
 * Loads external contacts, sorts them by person name or by tenant name, and builds the
 * letter-header tables that a sectioned list with an index bar reads. Data comes either from
 * setInitData before init, or from a network fetch whose endpoint depends on whether the current
 * user is a personal user. Either way it flows into sortByName or sortByTenantName, which sort a
 * copy off the main thread, rebuild headerMap and headerPositionMap, and pass the list to the
 * view. The chosen sort type is saved in SharedPreferences and becomes the default for the next
 * load. init registers with EventBus and destroy unregisters, so the two calls must be paired.
 */
package com.prinonor.bpm.contact.presenter;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.prinonor.bpm.common.dataModels.JZNotification;
import com.prinonor.bpm.common.net.RetrofitFactory;
import com.prinonor.bpm.common.repository.DataRepo;
import com.prinonor.bpm.contact.model.ExternalContactListModel;
import com.prinonor.bpm.contact.model.ExternalContactListModelForIndividual;
import com.prinonor.bpm.contact.model.ExternalContactModel;
import com.prinonor.bpm.contact.ui.view_interface.ExternalContactView;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZNetContacts;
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

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * 外部联系人列表Prsenter
 */
public class ExternalContactPresenter
{
    /**
     * Supplies the activity used for lifecycle binding and preferences, and receives the loading,
     * message and data callbacks.
     */
    private ExternalContactView view;

    /**
     * These two values are what gets written to and read from the external_contact_sort_type
     * preference; getDefaultSortType falls back to name sort.
     */
    public final static String SORT_TYPE_BY_NAME = "sortByUserName";
    public final static String SORT_TYPE_BY_TENANT = "sortByTenantName";

    /**
     * Header对应表
     */
    private Map<Integer, String> headerMap = new HashMap<>();
    /**
     * Inverse of headerMap: maps a header letter to the first list position that carries it, so
     * getHeaderPosition can jump to a section. Both maps are cleared and rebuilt on each sort.
     */
    private Map<String, Integer> headerPositionMap = new HashMap<>();

    /**
     * Last sort actually applied; it stays null until sortByName or sortByTenantName runs, even if
     * a default is already saved.
     */
    private String sortType;
    /**
     * 初始化参数
     */
    private List<ExternalContactModel> initData = new ArrayList<>();

    public ExternalContactPresenter(ExternalContactView view)
    {
        this.view = view;
    }

    /**
     * Copies the references into initData, so later edits to the caller's list do not affect it;
     * null just clears it. Call before init for this data to replace the network fetch.
     */
    public void setInitData(List<ExternalContactModel> list)
    {
        initData.clear();
        if (list != null)
            initData.addAll(list);
    }

    /**
     * Sorts the preset data with the saved sort type, or fetches from the network when none was
     * preset. An empty list passed to setInitData therefore behaves like no list and triggers
     * refresh.
     */
    public void init()
    {
        // Pair with destroy; EventBus rejects registering the same subscriber twice.
        EventBus.getDefault().register(this);
        if (initData.size() > 0)
        {
            if (getDefaultSortType().equals(SORT_TYPE_BY_NAME))
                sortByName(initData);
            else
                sortByTenantName(initData);
        }
        else
        {
            refresh();
        }
    }

    /**
     * Fetches the full contact list. Personal users go through getContactListForIndividual and
     * take getFriendShipsExternals; other users go through getExternalContactList and take
     * getFriendShips. The result is sorted with the saved sort type, and the sort reports the list
     * to the view.
     */
    public void refresh()
    {
        view.showLoading(null);
        if (JZNetContacts.getCurrentUser().isPersonalUser())
        {
            // The request is bound to the activity's lifecycle, the network call runs on the io
            // scheduler, and callbacks arrive on the main thread where the view is touched.
            RetrofitFactory.getInstance()
                    .getContactListForIndividual(-1)
                    .compose(view.activity().bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ExternalContactListModelForIndividual>()
                    {
                        @Override
                        public void onCompleted()
                        {
                        }

                        @Override
                        public void onError(Throwable e)
                        {
                            JZLogUtils.e(e);
                            view.showMsg(e.getMessage());
                            view.hideLoading();
                            // On failure the view gets false with a null list, so
                            // onGetDataCompleted must accept null.
                            view.onGetDataCompleted(false, null);
                        }

                        @Override
                        public void onNext(ExternalContactListModelForIndividual externalContactListModel)
                        {
                            view.hideLoading();
                            // sortByTenantName shows the loading indicator again until sorting
                            // ends; sortByName does not.
                            if (getDefaultSortType().equals(SORT_TYPE_BY_NAME))
                                sortByName(externalContactListModel.getFriendShipsExternals());
                            else
                                sortByTenantName(externalContactListModel.getFriendShipsExternals());
                        }
                    });
        }
        else
        {
            RetrofitFactory.getInstance()
                    .getExternalContactList(-1)
                    .compose(view.activity().bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ExternalContactListModel>()
                    {
                        @Override
                        public void onCompleted()
                        {
                        }

                        @Override
                        public void onError(Throwable e)
                        {
                            JZLogUtils.e("ExternalContactPresenter", e);
                            view.showMsg(e.getMessage());
                            view.hideLoading();
                            view.onGetDataCompleted(false, null);
                        }

                        @Override
                        public void onNext(ExternalContactListModel externalContactListModel)
                        {
                            view.hideLoading();
                            if (getDefaultSortType().equals(SORT_TYPE_BY_NAME))
                                sortByName(externalContactListModel.getFriendShips());
                            else
                                sortByTenantName(externalContactListModel.getFriendShips());
                        }
                    });
        }
    }


    /**
     * MAIN thread mode is needed because refresh touches the view. Only the
     * JZRefreshExternalContactList notification is handled: it refetches the displayed list and
     * also refreshes through DataRepo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(JZNotification event)
    {
        if ("JZRefreshExternalContactList".equals(event.getName()))
        {
            refresh();
            refreshCache();
        }
    }

    /**
     * Subscribes to DataRepo's contact-list observable and ignores whatever it emits or fails
     * with, so only the observable's own side effects matter. Unlike refresh, this subscription is
     * not bound to the activity lifecycle.
     */
    public void refreshCache()
    {
        DataRepo.getInstance(view.activity()).getContactList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ExternalContactListModel>()
                {
                    @Override
                    public void onCompleted()
                    {

                    }

                    @Override
                    public void onError(Throwable e)
                    {

                    }

                    @Override
                    public void onNext(ExternalContactListModel externalContactListModel)
                    {

                    }
                });
    }


    /**
     * Saves tenant sort as the new default, then sorts a copy by tenant-name pinyin, breaking ties
     * by person-name pinyin. It rebuilds the tenant headers and hands the sorted list to the view.
     */
    public void sortByTenantName(List<ExternalContactModel> oldList)
    {
        sortType = SORT_TYPE_BY_TENANT;
        saveSortType(sortType);
        // Sorting a copy leaves the caller's list, which may be initData or a network result, in
        // its original order.
        final List<ExternalContactModel> dataList = new ArrayList<>(oldList);
        view.showLoading(null);
        Observable.from(dataList)
                .toSortedList(new Func2<ExternalContactModel, ExternalContactModel, Integer>()
                {
                    @Override
                    public Integer call(ExternalContactModel o1, ExternalContactModel o2)
                    {
                        String aTenantName = o1.getTenantDisplayName();
                        String aSortLetter = Pinyin4jUtil.getPinYin(aTenantName != null ? aTenantName : "");
                        String bTenantName = o2.getTenantDisplayName();
                        String bSortLetter = Pinyin4jUtil.getPinYin(bTenantName != null ? bTenantName : "");

                        // Contacts with an empty tenant pinyin sort after those with one, so they
                        // collect at the end under the # header. Example: "" against "ABC" returns
                        // 1, which places the empty one second.
                        if (TextUtils.isEmpty(aSortLetter) && !TextUtils.isEmpty(bSortLetter))
                        {
                            return 1;
                        }
                        else if (!TextUtils.isEmpty(aSortLetter) && TextUtils.isEmpty(bSortLetter))
                        {
                            return -1;
                        }
                        else
                        {
                            // Tenant pinyin is compared upper-cased, like the name
                            // comparisons.
                            int result = aSortLetter.toUpperCase().compareTo(bSortLetter.toUpperCase());
                            // Two empty tenant pinyins also land here, since "" equals "", so
                            // tenantless contacts are still ordered by person name.
                            if (result == 0)
                            {   //公司名相同按名字排序
                                // Display name takes precedence over name when non-empty, the same
                                // rule used by sortByName and getHeaderListByName.
                                String aName = o1.getName();
                                if (!TextUtils.isEmpty(o1.getDisplayName()))
                                    aName = o1.getDisplayName();
                                aName = Pinyin4jUtil.getPinYin(aName);
                                String bName = o2.getName();
                                if (!TextUtils.isEmpty(o2.getDisplayName()))
                                    bName = o2.getDisplayName();
                                bName = Pinyin4jUtil.getPinYin(bName);
                                return aName.toUpperCase().compareTo(bName.toUpperCase());
                            }
                            return result;
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ExternalContactModel>>()
                {
                    @Override
                    public void onCompleted()
                    {

                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        JZLogUtils.e(e);
                        view.hideLoading();
                    }

                    @Override
                    public void onNext(List<ExternalContactModel> list)
                    {
                        view.hideLoading();
                        getHeaderListByTenantName(list);
                        view.onGetDataCompleted(true, list);
                    }
                });
    }

    /**
     * Same pipeline as sortByTenantName but ordered only by the upper-cased pinyin of the display
     * name, or of the name when the display name is empty; null names become empty strings before
     * conversion. It hides the loading indicator when done but never shows it itself.
     */
    public void sortByName(List<ExternalContactModel> oldList)
    {
        sortType = SORT_TYPE_BY_NAME;
        saveSortType(sortType);
        final List<ExternalContactModel> dataList = new ArrayList<>(oldList);

        Observable.from(dataList)
                .toSortedList(new Func2<ExternalContactModel, ExternalContactModel, Integer>()
                {
                    @Override
                    public Integer call(ExternalContactModel o1, ExternalContactModel o2)
                    {
                        String aName = o1.getName();
                        if (!TextUtils.isEmpty(o1.getDisplayName()))
                            aName = o1.getDisplayName();
                        aName = Pinyin4jUtil.getPinYin(aName != null ? aName : "");
                        String bName = o2.getName();
                        if (!TextUtils.isEmpty(o2.getDisplayName()))
                            bName = o2.getDisplayName();
                        bName = Pinyin4jUtil.getPinYin(bName != null ? bName : "");

                        // Upper-casing both sides makes the comparison case-insensitive: "li" and
                        // "LI" compare as equal.
                        return aName.toUpperCase().compareTo(bName.toUpperCase());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ExternalContactModel>>()
                {
                    @Override
                    public void onCompleted()
                    {

                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        JZLogUtils.e(e);
                        view.hideLoading();
                    }

                    @Override
                    public void onNext(List<ExternalContactModel> list)
                    {
                        view.hideLoading();
                        getHeaderListByName(list);
                        view.onGetDataCompleted(true, list);
                    }
                });
    }

    /**
     * Walks the sorted list and records a header each time the first letter changes, mapping
     * position to letter in headerMap and letter to first position in headerPositionMap. The
     * letter is the upper-cased first character of the pinyin of the name's first character.
     * Example: sorted pinyins An, Bai, Bo give headerMap {0:A, 1:B}.
     */
    private void getHeaderListByName(List<ExternalContactModel> list)
    {
        headerMap.clear();
        headerPositionMap.clear();

        // Starting from "" means leading contacts with an empty header get no entry, unlike the
        // tenant version, which uses #.
        String header = "";
        for (int i = 0; i < list.size(); i++)
        {
            ExternalContactModel model = list.get(i);

            String name = model.getName();
            if (!TextUtils.isEmpty(model.getDisplayName()))
                name = model.getDisplayName();
            name = name != null ? name : "";
            String letter = Pinyin4jUtil.getPinYin(TextUtils.isEmpty(name)?"":""+name.charAt(0));
            String headerStr = TextUtils.isEmpty(letter) ? "" : letter.toUpperCase().charAt(0) + "";

            // Only comparing with the previous header works because the list is sorted by the same
            // key; otherwise a letter could repeat and headerPositionMap would keep its later
            // position.
            if (!headerStr.equals(header))
            {
                headerMap.put(i, headerStr);
                headerPositionMap.put(headerStr, i);
                header = headerStr;
            }
        }
    }

    /**
     * Same scan keyed on the tenant display name. An empty tenant name or an empty pinyin result
     * goes under "#", which the tenant sort places last.
     */
    private void getHeaderListByTenantName(List<ExternalContactModel> list)
    {
        headerMap.clear();
        headerPositionMap.clear();

        String header = "";
        for (int i = 0; i < list.size(); i++)
        {
            ExternalContactModel model = list.get(i);
            String headerStr;
            String tenantName = model.getTenantDisplayName();
            if (TextUtils.isEmpty(tenantName))
                headerStr = "#";
            else
            {
                String letter = Pinyin4jUtil.getPinYin(""+tenantName.charAt(0));
                headerStr = TextUtils.isEmpty(letter) ? "#" : letter.toUpperCase().charAt(0) + "";
            }

            if (!headerStr.equals(header))
            {
                headerMap.put(i, headerStr);
                headerPositionMap.put(headerStr, i);
                header = headerStr;
            }
        }
    }

    /**
     * Returns the header that starts at this position, or null when the position does not begin a
     * section.
     */
    public String getHeaderText(int position)
    {
        return headerMap.get(position);
    }

    /**
     * Returns the first position for a header letter, or -1 when no contact falls under it.
     */
    public int getHeaderPosition(String header)
    {
        if (headerPositionMap.containsKey(header))
            return headerPositionMap.get(header);
        return -1;
    }

    /**
     * Returns the live map, which the next sort clears and refills.
     */
    public Map<Integer, String> getHeaderMap()
    {
        return headerMap;
    }

    /**
     * Sorts header letters alphabetically with "#" forced to the end, the order an index bar
     * shows. Example: values {B, #, A} become [A, B, #].
     */
    public List<String> getHeaderList()
    {
        Collection<String> c = headerMap.values();
        List<String> array = new ArrayList<>(c);
        Collections.sort(array, new Comparator<String>()
        {
            @Override
            public int compare(String o1, String o2)
            {
                if (o1.equals("#"))
                    return 1;
                if (o2.equals("#"))
                    return -1;
                return o1.compareTo(o2);
            }
        });
        return array;
    }

    public String getSortType()
    {
        return sortType;
    }

    /**
     * Reads from the private preferences file named after the package; when nothing was saved,
     * name sort is the default.
     */
    public String getDefaultSortType()
    {
        /*获取偏好配置*/
        SharedPreferences sharedPreferences = view.activity().getSharedPreferences(view.activity()
                .getPackageName(), Activity.MODE_PRIVATE);
        return sharedPreferences.getString("external_contact_sort_type", SORT_TYPE_BY_NAME);
    }

    /**
     * commit writes synchronously on the calling thread, which for the sort methods is the
     * caller's thread, before the Rx chain starts.
     */
    public void saveSortType(String sortType)
    {
        SharedPreferences sharedPreferences = view.activity()
                .getSharedPreferences(view.activity()
                        .getPackageName(), Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("external_contact_sort_type", sortType);
        editor.commit();
    }

    /**
     * Call once for each init; after this, refresh notifications no longer reach this presenter.
     */
    public void destroy()
    {
        EventBus.getDefault().unregister(this);
    }

}
