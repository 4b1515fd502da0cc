/*
 * Turns raw form records, each a list of field beans, into a sorted list of sign-in choices. The
 * constructor keeps only records whose 应用场景 field equals the string "\"我\"频道". For each kept
 * record it reads the Title and 序号 fields, builds an ItemEntity and files the full record under
 * its title. The view shows getItemList and later passes a chosen title to getFormData to fetch
 * that record. onDestroy empties and drops both structures, so neither getter should be used after
 * it.
 */
package com.jz.bpm.module.sign_in.interactor;

import com.jz.bpm.common.base.JZInterface.JZBasePresenterInterface;
import com.jz.bpm.module.form.entity.FormDataItemBean;
import com.jz.bpm.util.MathUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 获取签到记录逻辑业务
 */
public class GetFormDataInteractor implements JZBasePresenterInterface {

    /**
     * Field keys looked up in each record: 序号 holds the sort position and 应用场景 the channel value
     * tested by isMyChannel.
     */
    String 序号 = "Field2";
    String 应用场景 = "Field3";

    ConcurrentHashMap<String, List<FormDataItemBean>> findFormDataByTitle; // 通过标题找数据
    ArrayList<ItemEntity> itemList;

    public GetFormDataInteractor(List<List<FormDataItemBean>> formDatas) {
        init(formDatas);
    }

    /**
     * 初始化
     */
    private void init(List<List<FormDataItemBean>> formDatas) {

        // 过滤掉非"我"频道需要签到的数据
        ArrayList<List<FormDataItemBean>> showList = new ArrayList<List<FormDataItemBean>>();
        for (List<FormDataItemBean> formData : formDatas) {
            if (isMyChannel(formData)) {
                showList.add(formData);
            }
        }

        findFormDataByTitle = new ConcurrentHashMap<>();
        itemList = new ArrayList<ItemEntity>();
        for (List<FormDataItemBean> formData : showList) {
            String title = getTitle(formData);
            int position = getPosition(formData);

            ItemEntity itemEntity = new ItemEntity();
            itemEntity.setTitle(title);
            itemEntity.setPosition(position);

            itemList.add(itemEntity);
            // Keyed by title, so a later record with the same title replaces the earlier one here,
            // while itemList still keeps an entry for each.
            findFormDataByTitle.put(title, formData);
        }

        // Collections.sort is stable, so records with equal positions keep their filtered input
        // order.
        sort(itemList);
    }

    /**
     * 获取表单标题
     */
    private String getTitle(List<FormDataItemBean> formData) {
        // Returned unchanged when no Title field exists, giving an empty title.
        String title = "";
        for (FormDataItemBean itemBean : formData) {
            if (itemBean.getFieldName().equals("Title")) {
                title = itemBean.getValue().toString();
                break;
            }
        }
        return title;
    }

    /**
     * 获取当前序号
     */
    private int getPosition(List<FormDataItemBean> formData) {
        int position = 0;
        for (FormDataItemBean itemBean : formData) {
            if (itemBean.getFieldName().equals(序号)) {

                // 读取的数据是 double类型,所以先转到double ,再转到int
                double positionD = (Double) itemBean.getValue();
                // The cast truncates toward zero, so a stored 3.0 becomes 3 and 2.7 becomes 2;
                // with no 序号 field the position stays 0.
                position = (int) positionD;
                break;
            }
        }
        return position;
    }

    /**
     * 判断当前表单是否为"我"频道数据
     */
    private boolean isMyChannel(List<FormDataItemBean> data) {
        boolean result = false;
        for (FormDataItemBean dataItemBean : data) {
            if (dataItemBean.getFieldName().equals(应用场景)) {
                // Only the first 应用场景 field is tested; a record without one counts as not matching
                // and is dropped.
                result = dataItemBean.getValue().equals("\"我\"频道");
                break;
            }
        }
        return result;
    }

    /**
     * 根据序号排序
     */

    private void sort(ArrayList<ItemEntity> itemList) {
        Collections.sort(itemList, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                ItemEntity item1 = (ItemEntity) lhs;
                ItemEntity item2 = (ItemEntity) rhs;

                int i1 = item1.getPosition();
                int i2 = item2.getPosition();

                int result = MathUtil.compareTo(i1, i2);

                return result;
            }
        });
    }

    /**
     * 根据标题获取表单信息
     */
    public ArrayList<FormDataItemBean> getFormData(String titel) {
        List<FormDataItemBean> formData = findFormDataByTitle.get(titel);
        // Returns a fresh list holding the same bean objects, so callers may reorder or trim it
        // without changing the stored record.
        ArrayList<FormDataItemBean> list = new ArrayList<FormDataItemBean>();
        for (FormDataItemBean formDataItemBean : formData) {
            list.add(formDataItemBean);
        }
        return list;
    }

    @Override
    public void onDestroy() {
        findFormDataByTitle.clear();
        itemList.clear();
        findFormDataByTitle = null;
        itemList = null;
    }

    public ArrayList<ItemEntity> getItemList() {
        return itemList;
    }

    /**
     * Non-static inner class, so each instance keeps a reference to the interactor that built it.
     */
    public class ItemEntity {

        String title;
        int position;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }
}
