/*
 * Loads an individual user's contacts from the network and builds letter indexes for a fast-scroll
 * sidebar. init shows loading, fetches on an IO thread bound to the fragment lifecycle, and on the
 * main thread indexes the inside contacts with getHeaderListByName before handing both the inside
 * and external lists to the view. headerMap and headerPositionMap are cleared and rebuilt on each
 * successful load. getHeaderList, getHeaderPosition and getHeaderMap therefore reflect only the
 * most recent successful load.
 */
package com.prinonor.bpm.contact.presenter;

import android.text.TextUtils;

import com.prinonor.bpm.common.net.RetrofitFactory;
import com.prinonor.bpm.contact.model.ExternalContactListModelForIndividual;
import com.prinonor.bpm.contact.model.ExternalContactModel;
import com.prinonor.bpm.contact.ui.view_interface.ContactSelector4PersonalUserView;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.Pinyin4jUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ContactSelector4PersonalUserPresenter {
    private ContactSelector4PersonalUserView view;
    /**
     * Holds the external list from the latest successful load; it is null until the first one
     * arrives.
     */
    private List<ExternalContactModel> externalContactModelList;
    //以下为用于快速定位的索引
    private Map<Integer, String> headerMap = new HashMap<>();//记录索引的分割线数据<位置,内容>
    private Map<String, Integer> headerPositionMap = new HashMap<>();//记录索引的分割线数据<内容,位置>

    public ContactSelector4PersonalUserPresenter(ContactSelector4PersonalUserView view) {
        this.view = view;
    }

    /**
     * Chooses whether list positions start at 0 or at 1 when indexing, so it must be set before
     * init's result arrives for the offset to take effect.
     */
    private boolean isInternalGroup;

    public void setInternalGroup(boolean internalGroup) {
        isInternalGroup = internalGroup;
    }

    public List<ExternalContactModel> getExternalContactModelList() {
        return externalContactModelList;
    }

    /**
     * 初始化数据
     */
    public void init() {
        view.showLoading(null);
        RetrofitFactory.getInstance()
                .getContactListForIndividual(-1)
                .compose(view.fragment().bindToLifecycle())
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
                        // Failure is reported with null lists, so the view must cope with null
                        // contact data here.
                        view.onGetDataCompleted(false, null, null);
                    }

                    @Override
                    public void onNext(ExternalContactListModelForIndividual model) {
                        // Indexes the inside contacts before the view receives them, so the header
                        // maps are ready by the time onGetDataCompleted runs.
                        getHeaderListByName(model.getFriendShipsInsides());
                        view.hideLoading();
                        externalContactModelList = model.getFriendShipsExternals();
                        view.onGetDataCompleted(true, model.getFriendShipsInsides(), model.getFriendShipsExternals());
                    }
                });

    }

    /**
     * 通过名字获取索引集合
     *
     * @param contactList
     */
    private void getHeaderListByName(List<ExternalContactModel> contactList) {
        headerMap.clear();
        headerPositionMap.clear();
        //position 0为搜索框
        int position = isInternalGroup ? 0 : 1;
        String indexStr = "";
        for (int i = 0; i < contactList.size(); i++) {
            ExternalContactModel model = contactList.get(i);
            String name = model.getName();
            if (!TextUtils.isEmpty(model.getDisplayName())) {
                name = model.getDisplayName();
            }

            String pinYin;
            if (name == null) {
                name = "";
            }
            // Only the name's first character is converted; a null or empty name passes an empty
            // string instead.
            pinYin = Pinyin4jUtil.getPinYin(TextUtils.isEmpty(name) ? "" : name.charAt(0) + "");
            String index = "";

            if (!TextUtils.isEmpty(pinYin)) {
                index = pinYin.toUpperCase().charAt(0) + "";
            }
            // A header is recorded only where the letter changes from the previous contact, so the
            // list is expected to be grouped by letter. Example: outside an internal group, first
            // characters giving li, liu, wang yield headerMap {1:L, 3:W}. Because indexStr starts
            // empty, leading contacts whose pinyin is empty get no header. A letter that reappears
            // later gets a second entry, and headerPositionMap keeps the later position.
            if (!index.equals(indexStr)) {
                headerMap.put(i + position, index);
                headerPositionMap.put(index, i + position);
                indexStr = index;
            }
        }
    }

    /**
     * 获取首字母的位置
     *
     * @param header
     * @return
     */
    public int getHeaderPosition(String header) {
        // Returns the list position recorded for an index letter, which is used to scroll the list
        // to that letter.
        return headerPositionMap.get(header);
    }

    /**
     * 获取标题集合
     *
     * @return
     */
    public List<String> getHeaderList() {
        Collection<String> values = headerMap.values();
        ArrayList<String> list = new ArrayList<>(values);
        // The letters are sorted alphabetically rather than by list position. The arrow entry is
        // then prepended to stand for the search row at the top.
        Collections.sort(list);
        //位置 0 为搜索框，搜索
        list.add(0, "↑");
        return list;
    }

    public Map<Integer, String> getHeaderMap() {
        return headerMap;
    }

}
