/*
 * Loads external contacts, sorts them, and hands them to the view together with a first-letter
 * index. The contacts come either from a list preset through setInitData or, when that list is
 * empty, from a network call that differs for personal and other users. Sorting runs off the main
 * thread by the pinyin of either the contact name or the tenant name, and the chosen order is
 * saved to SharedPreferences as the default for the next init. After each sort, headerMap and
 * headerPositionMap are rebuilt, so getHeaderPosition, getHeaderMap and getHeaderList reflect only
 * the latest finished sort. Every sort and init needs the view's fragment to have a context,
 * because the preferences are read and written through it.
 */
package com.prinonor.bpm.contact.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.prinonor.bpm.common.net.RetrofitFactory;
import com.prinonor.bpm.contact.model.ExternalContactListModel;
import com.prinonor.bpm.contact.model.ExternalContactListModelForIndividual;
import com.prinonor.bpm.contact.model.ExternalContactModel;
import com.prinonor.bpm.contact.ui.view_interface.ExternalContactSelectorView;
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

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * @brief 对外联系人选择页面Pre
 */
public class ExternalContactSelectorPresenter {
    /**辅助数据*/
    private Map<Integer, String> headerMap = new HashMap<>();
    /**
     * headerMap maps the first row index of each letter group to its letter, and headerPositionMap
     * is the reverse; for example, sorted letters A, A, B give {0:"A", 2:"B"} and {"A":0, "B":2}.
     */
    private Map<String, Integer> headerPositionMap = new HashMap<>();

    /**对外通信录页面UI*/
    private ExternalContactSelectorView view;

    /** 初始化时数据*/
    private List<ExternalContactModel> initData = new ArrayList<>();

    /**排序方式*/
    public static final String SORT_TYPE_BY_NAME = "sortByUserName";
    public static final String SORT_TYPE_BY_TENANT = "sortByTenantName";
    /**
     * Null until the first sort runs; each sort sets it before its asynchronous work finishes.
     */
    private String sortType ;

    public ExternalContactSelectorPresenter(ExternalContactSelectorView view) {
        this.view = view;
    }

    /**
     * Copies the entries into the presenter's own list, so later changes to the caller's list are
     * not seen; null just empties it.
     */
    public void setInitData(List<ExternalContactModel> initData){
        this.initData.clear();
        if (initData != null){
            this.initData.addAll(initData);
        }
    }

    /**
     * Preset data is sorted directly without loading; only an empty preset triggers the network
     * fetch, and both paths end in the same sort methods using the saved sort type.
     */
    public void init(){
        if(this.initData.size()>0){
            if(getDefaultSortType().equals(SORT_TYPE_BY_NAME)){
                sortByName(this.initData);
            } else {
                sortByTenantName(this.initData);
            }
        } else {
            view.showLoading(null);
            if(JZNetContacts.getCurrentUser().isPersonalUser()){
                RetrofitFactory.getInstance().getContactListForIndividual(-1L).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ExternalContactListModelForIndividual>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        JZLogUtils.e(e);
                        view.hideLoading();
                        view.showMsg(e.getMessage());
                        // Failure reaches the view as false with a null list, after the loading
                        // indicator is hidden.
                        view.onGetDataCompleted(false, null);
                    }

                    @Override
                    public void onNext(ExternalContactListModelForIndividual resultBean) {
                        // The result is dropped once the fragment has no context, since
                        // getDefaultSortType reads preferences through that context.
                        if(view.fragment().getContext() == null){
                            return;
                        }
                        view.hideLoading();
                        //默认排序方式:根据名称
                        if(getDefaultSortType().equals(SORT_TYPE_BY_NAME)){
                            sortByName(resultBean.getFriendShipsExternals());
                        } else {
                            sortByTenantName(resultBean.getFriendShipsExternals());
                        }
                    }
                });
            } else {
                RetrofitFactory.getInstance().getExternalContactList(-1L).subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ExternalContactListModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        JZLogUtils.e("ExternalContactSelectorPresenter",e);
                        view.hideLoading();
                        view.showMsg(e.getMessage());
                        view.onGetDataCompleted(false, null);
                    }

                    @Override
                    public void onNext(ExternalContactListModel resultBean) {
                        view.hideLoading();
                        //默认排序方式:根据名称
                        if(getDefaultSortType().equals(SORT_TYPE_BY_NAME)){
                            sortByName(resultBean.getFriendShips());
                        } else {
                            sortByTenantName(resultBean.getFriendShips());
                        }
                    }
                });
            }
        }
    }


    /**
     * 以租户名称方式排序
     * @param datas 待排序数据源
     */
    public void sortByTenantName(List<ExternalContactModel> datas) {
        sortType = SORT_TYPE_BY_TENANT;
        // Saved before sorting, so the next init uses this order even if this sort fails.
        saveSortType(sortType);
        //浅复制 防止原来数据顺序被修改
        List<ExternalContactModel> list = new ArrayList<>(datas);

        view.showLoading(null);
        // Tenant pinyin is compared case-sensitively, and an empty tenant pinyin sorts after any
        // non-empty one, so contacts without a tenant end up last. When tenants are equal or both
        // empty, the tie is broken by the uppercased pinyin of the display name, or of the name if
        // the display name is empty. For example, tenants "Beta", "" and "Beta" give both Beta
        // contacts first, ordered by their names, then the one without a tenant.
        Observable.from(list).toSortedList(new Func2<ExternalContactModel, ExternalContactModel, Integer>() {
            @Override
            public Integer call(ExternalContactModel lhs, ExternalContactModel rhs) {
                String lTanantName = lhs.getTenantDisplayName();
                if(lTanantName == null){
                    lTanantName = "";
                }

                String rTanantName = rhs.getTenantDisplayName();
                if(rTanantName == null){
                    rTanantName = "";
                }

                String leftTanantName = Pinyin4jUtil.getPinYin(lTanantName);
                String rightTanantName = Pinyin4jUtil.getPinYin(rTanantName);

                if(TextUtils.isEmpty(leftTanantName) && !TextUtils.isEmpty(rightTanantName)) {
                    return 1;
                }
                if(!TextUtils.isEmpty(leftTanantName) && TextUtils.isEmpty(rightTanantName)) {
                    return -1;
                }

                int result = leftTanantName.compareTo(rightTanantName);
                if(result == 0){
                    String name1 = lhs.getName();
                    String pyf1 =  Pinyin4jUtil.getPinYin(TextUtils.isEmpty(lhs.getDisplayName()) ?name1 :lhs.getDisplayName());

                    String name2 = rhs.getName();
                    String pyf2 =  Pinyin4jUtil.getPinYin(TextUtils.isEmpty(rhs.getDisplayName()) ?name2 :rhs.getDisplayName());

                    return pyf1.toUpperCase().compareTo(pyf2.toUpperCase());
                }
                return result;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<ExternalContactModel>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                JZLogUtils.e(e);
                view.hideLoading();
            }

            @Override
            public void onNext(List<ExternalContactModel> externalContactModels) {
                view.hideLoading();
                // The index is built before the view is notified, so the view can query header
                // positions inside onGetDataCompleted.
                getHeaderListByTenantName(externalContactModels);
                view.onGetDataCompleted(true, externalContactModels);
            }
        });
    }

    /**
     * 以名称方式排序
     * @param datas 待排序数据源
     */
    public void sortByName(List<ExternalContactModel> datas) {
        sortType = SORT_TYPE_BY_NAME;
        saveSortType(sortType);
        //浅复制 防止原来数据顺序被修改
        List<ExternalContactModel> list = new ArrayList<>(datas);

        // Each side uses the display name when it is non-empty, otherwise the name, with null
        // treated as ""; the pinyin is uppercased so letter case does not affect the order.
        Observable.from(list).toSortedList(new Func2<ExternalContactModel, ExternalContactModel, Integer>() {
            @Override
            public Integer call(ExternalContactModel lhs, ExternalContactModel rhs) {
                String lName = lhs.getName();

                if(!TextUtils.isEmpty(lhs.getDisplayName())) {
                    lName = lhs.getDisplayName();
                }

                if(lName == null) {
                    lName = "";
                }
                String lPy = Pinyin4jUtil.getPinYin(lName);
                String rName = rhs.getName();

                if(!TextUtils.isEmpty(rhs.getDisplayName())) {
                    rName = rhs.getDisplayName();
                }

                if(rName == null) {
                    rName = "";
                }
                String rPy = Pinyin4jUtil.getPinYin(rName);

                return lPy.toUpperCase().compareTo(rPy.toUpperCase());
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<ExternalContactModel>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                JZLogUtils.e(e);
                view.hideLoading();
            }

            @Override
            public void onNext(List<ExternalContactModel> externalContactModels) {
                view.hideLoading();
                getHeaderListByName(externalContactModels);
                view.onGetDataCompleted(true, externalContactModels);
            }
        });
    }

    /**
     * 根据姓名生成首字母索引
     * @param argList 已排序数据
     */
    private void getHeaderListByName(List<ExternalContactModel> argList) {
        // Both maps are cleared first, so headers from an earlier sort never mix with this one.
        headerMap.clear();
        headerPositionMap.clear();

        String curLetter = "";
        for(int i=0; i<argList.size(); i++){
            ExternalContactModel item = argList.get(i);
            String headerName = item.getName();
            if(!TextUtils.isEmpty(item.getDisplayName())) {
                headerName = item.getDisplayName();
            }

            String newLetter = "";
            if(headerName == null) {
                headerName = "";
            };

            // Only the first character goes through getPinYin, and the first character of the
            // result is uppercased to form the group letter; an empty name gives an empty letter.
            String spell = TextUtils.isEmpty(headerName) ? "" : headerName.charAt(0) + "";
            spell = Pinyin4jUtil.getPinYin(spell);

            if(TextUtils.isEmpty(spell)) {
                newLetter = "";
            }else {
                newLetter += spell.toUpperCase().charAt(0);
            }

            // A header is recorded only when the letter changes, which relies on the list already
            // being sorted so that each letter forms one contiguous run. For example, letters A,
            // A, B, B, B record entries at rows 0 and 2. Because curLetter starts as "", leading
            // rows with an empty letter get no header entry.
            if(!newLetter.equals(curLetter)) {
                curLetter = newLetter;
                headerMap.put(i, curLetter);
                headerPositionMap.put(curLetter, i);
            }
        }
    }

    /**
     * 根据租户名称生成首字母索引
     * @param argList 已排序数据
     */
    private void getHeaderListByTenantName(List<ExternalContactModel> argList){
        headerMap.clear();
        headerPositionMap.clear();

        String curLetter = "";
        for(int i = 0; i< argList.size(); i++){
            ExternalContactModel item = argList.get(i);

            String tanantName = item.getTenantDisplayName();

            String newLetter = "";
            if(TextUtils.isEmpty(tanantName)) {
                // Contacts without a tenant share the "#" group; the comparator places them last,
                // and getHeaderList also puts "#" last.
                newLetter = "#";
            }else {
                // newLetter is still "" here, so this takes the pinyin of the tenant name's first
                // character and keeps its uppercased first character.
                newLetter = newLetter + Pinyin4jUtil.getPinYin(newLetter + tanantName.charAt(0)).toUpperCase().charAt(0);
            }

            if(!newLetter.equals(curLetter)) {
                curLetter = newLetter;
                headerMap.put(i, curLetter);
                headerPositionMap.put(curLetter, i);
            }
        }
    }

    /**
     * 获取首字母的position
     * @param header
     * @return
     */
    public int getHeaderPosition(String header){
        // Returns -1 when the letter has no group in the latest sort, or when no sort has finished
        // yet.
        if (headerPositionMap.containsKey(header)){
            return headerPositionMap.get(header);
        }
        return -1;
    }

    /**
     * 获取(position,首字母)映射map
     * @return
     */
    public Map<Integer,String> getHeaderMap(){
        // Returns the presenter's own map, which the next sort clears and refills.
        return headerMap;
    }

    /**
     * 返回首字母List(已排序：A-Z  #)
     * @return
     */
    public List<String> getHeaderList(){
        Collection<String> collection = headerMap.values();
        List<String> lists = new ArrayList<>(collection);
        // Orders letters ascending with "#" moved to the end; for example, values B, #, A become
        // A, B, #.
        Collections.sort(lists, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                if(lhs.equals("#")){
                    return 1;
                } else if(rhs.equals("#")){
                    return -1;
                } else {
                    return lhs.compareTo(rhs);
                }
            }
        });
        return lists;
    }

    public String getSortType(){
        return sortType;
    }

    public String getDefaultSortType(){
        // The preferences file is named after the app package, and name sorting is the default
        // when nothing has been saved yet.
        SharedPreferences sharedPreferences = view.fragment().getContext().getSharedPreferences(view.fragment().getContext().getPackageName(), Context.MODE_PRIVATE);
        return sharedPreferences.getString("external_contact_sort_type", SORT_TYPE_BY_NAME);
    }

    public void saveSortType(String sortType){
        SharedPreferences sharedPreferences = view.fragment().getContext().getSharedPreferences(view.fragment().getContext().getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("external_contact_sort_type", sortType);
        // commit writes synchronously on the calling thread, so the saved type is stored before
        // the sort starts.
        editor.commit();
    }
}
