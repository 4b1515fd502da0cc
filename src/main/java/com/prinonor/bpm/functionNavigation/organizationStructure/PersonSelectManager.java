/*
 * Tracks the choices of a person picker over an organization tree. addOneInInfoMap registers nodes
 * and gives every node with the same key one shared UserBaseInfoBean, so choosing a person in one
 * branch shows in every branch holding that person. upDateSelectList keeps
 * currentSelectedPersonList in step with the tree's choose states. initSearchIndex copies names
 * and their pinyin initials into an SQLite table, and startSearch queries it into resultNode; both
 * run on a worker thread and call OnOverListener there, and nodes registered after a rebuild are
 * not searchable until the next one.
 */
package com.prinonor.bpm.functionNavigation.organizationStructure;

import com.prinonor.bpm.functionNavigation.organizationStructure.bean.Node;
import com.prinonor.bpm.functionNavigation.organizationStructure.bean.RolseNode;
import com.prinonor.bpm.functionNavigation.organizationStructure.bean.UserBaseInfoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

import sqlite.SQLiteManager;
import sqlite.bean.SelectPersonIndexBean;
import sqlite.entity.SelectPersonIndexTable;

public class PersonSelectManager {


    public PersonSelectManager() {

    }

    public Map<String, String> preSelectIdsMap = new HashMap<String, String>();
    public Map<String, String> banSelectIdsMap = new HashMap<String, String>();

    public ArrayList<UserBaseInfoBean> currentSelectedPersonList = new ArrayList<>();//当前选中的用户

    /**
     * Keyed by node id when isSelectPosition is set, otherwise by user id; only nodes with a
     * non-empty key get an entry here.
     */
    public Map<String, UserBaseInfoBean> userBaseInfoBeanMap = new HashMap<>();
    /**
     * Every registered node under getId(); search uses it to turn organization hits back into tree
     * nodes.
     */
    public Map<String, Node> organizationInfoMap = new HashMap<>();

    /**
     * Set before registering nodes: the maps are never rekeyed, so switching later mixes both
     * kinds of key.
     */
    public boolean isSelectPosition = false;
    public ArrayList<Node> resultNode = new ArrayList<>();


    /**
     * A node with an empty key gets a bean that is never stored, so it stays out of the index and
     * out of upDateCurrentSelectedPersonList. Otherwise the first node with a key creates the bean
     * and later nodes reuse it; two positions with userId "u1" in different departments share one
     * bean.
     */
    public void addOneInInfoMap(Node node) {
        organizationInfoMap.put(node.getId(), node);
        if (isSelectPosition) {
            if (node.getId() == null || node.getId().equals("")) {
                node.baseInfo = new UserBaseInfoBean(node);
                return;
            }
            if (!userBaseInfoBeanMap.containsKey(node.getId()))
                userBaseInfoBeanMap.put(node.getId(), node.baseInfo = new UserBaseInfoBean(node));
            else
                node.baseInfo = userBaseInfoBeanMap.get(node.getId());
        } else {
            if (node.getUserId() == null || node.getUserId().equals("")) {
                node.baseInfo = new UserBaseInfoBean(node);
                return;
            }
            if (!userBaseInfoBeanMap.containsKey(node.getUserId()))
                userBaseInfoBeanMap.put(node.getUserId(), node.baseInfo = new UserBaseInfoBean(node));
            else
                node.baseInfo = userBaseInfoBeanMap.get(node.getUserId());
        }
    }

    public ArrayList<UserBaseInfoBean> getCurrentSelectedPersonList() {
        return currentSelectedPersonList;
    }

    /**
     * Rebuilt from every stored bean whose chooseState is 1, so the order follows the HashMap, not
     * the order of choosing.
     */
    public void upDateCurrentSelectedPersonList() {
        currentSelectedPersonList.clear();
        for (UserBaseInfoBean baseInfoBean : userBaseInfoBeanMap.values()) {
            if (baseInfoBean.chooseState == 1) {
                currentSelectedPersonList.add(baseInfoBean);
            }
        }
    }


    /**
     * Removing before adding keeps a bean from appearing twice; with no equals of its own, removal
     * matches the same instance. A bean with an empty userId is only removed, never added.
     */
    public void addMoreCurrentSelectPerson(ArrayList<UserBaseInfoBean> list_select) {
        if (list_select == null)
            return;
        for (UserBaseInfoBean select : list_select) {
            currentSelectedPersonList.remove(select);
            if (select.userId != null && !select.userId.equals(""))
                currentSelectedPersonList.add(0, select);
        }

    }

    public void removeMoreCurrentSelectPerson(ArrayList<UserBaseInfoBean> list_select) {
        if (list_select == null)
            return;
        for (UserBaseInfoBean select : list_select) {
            currentSelectedPersonList.remove(select);
        }
    }

    /**
     * With isListen, every distinct person below node, not node itself, is added or removed
     * according to node's own state alone. Without it only node's bean moves: added at the front,
     * or removed; an empty userId adds nothing.
     */
    public void upDateSelectList(Node node, boolean isListen) {
        if (isListen) {
            ArrayList<UserBaseInfoBean> all_list = node.getNodeAllPerson();
            if (node.baseInfo.chooseState == Node.CHOOSE_STATE_NO) {
                removeMoreCurrentSelectPerson(all_list);
            } else {
                addMoreCurrentSelectPerson(all_list);
            }
        } else {
            if (node.baseInfo.chooseState == Node.CHOOSE_STATE_NO) {
                currentSelectedPersonList.remove(node.baseInfo);
            } else {
                if (node.baseInfo.userId == null || node.baseInfo.userId.equals(""))
                    return;
                currentSelectedPersonList.add(0, node.baseInfo);
            }
        }
    }


    public void initSearchIndex(OnOverListener overListener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                createIndexInSQL(overListener);
            }
        }).start();
    }

    /**
     * Empties the table, then writes one row per stored bean, under its map key, and one per
     * registered node, under its id. Each row holds the name followed by its initials, so a person
     * named 张三 is stored as "张三zs". Synchronized with search, so on one manager the two never
     * overlap.
     */
    private synchronized void createIndexInSQL(OnOverListener overListener) {
        SelectPersonIndexTable selectPersonIndexTable = (SelectPersonIndexTable) SQLiteManager.getInstance().getTableByName("selectPersonIndexTable");
        selectPersonIndexTable.clearAllData();
        Iterator<String> keys = userBaseInfoBeanMap.keySet().iterator();

        while (keys.hasNext()) {
            String id = keys.next();
            UserBaseInfoBean baseInfoBean = userBaseInfoBeanMap.get(id);
            StringBuilder data = new StringBuilder("").append(baseInfoBean.getUserName()).append(getPinYinHeadChar(baseInfoBean.getUserName()));
            selectPersonIndexTable.insert(new SelectPersonIndexBean(id, data.toString(), SelectPersonIndexBean.IS_PERSON_TRUE));
        }


        keys = organizationInfoMap.keySet().iterator();
        while (keys.hasNext()) {
            String id = keys.next();
            Node baseInfoNode = organizationInfoMap.get(id);
            StringBuilder data = new StringBuilder("").append(baseInfoNode.getText()).append(getPinYinHeadChar(baseInfoNode.getText()));
            selectPersonIndexTable.insert(new SelectPersonIndexBean(id, data.toString(), SelectPersonIndexBean.IS_PERSON_FALSE));
        }

        overListener.onOver();


    }


    public void startSearch(String key, OnOverListener overListener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                search(key, overListener);
            }
        }).start();

    }

    /**
     * Organization rows return the registered node itself. Person rows get a new RolseNode whose
     * baseInfo is the shared bean, so choosing a result changes the state the tree uses.
     */
    private synchronized void search(String key, OnOverListener overListener) {
        SelectPersonIndexTable selectPersonIndexTable = (SelectPersonIndexTable) SQLiteManager.getInstance().getTableByName("selectPersonIndexTable");
        ArrayList<SelectPersonIndexBean> result = selectPersonIndexTable.likeQuery(key);
        resultNode.clear();
        for (SelectPersonIndexBean selectPerson : result) {
            if (selectPerson.isPerson == SelectPersonIndexBean.IS_PERSON_FALSE) {
                resultNode.add(organizationInfoMap.get(selectPerson.id));
            } else if (selectPerson.isPerson == SelectPersonIndexBean.IS_PERSON_TRUE) {
                RolseNode rTemp = new RolseNode();
                rTemp.baseInfo = userBaseInfoBeanMap.get(selectPerson.id);
                rTemp.setUserId(selectPerson.id);
                rTemp.setRongUserId(selectPerson.id);
                rTemp.setUserName(rTemp.baseInfo.userName);
                // A non-empty OUId makes isIsOU return false for this temporary node.
                rTemp.setOUId("temp_data");
                resultNode.add(rTemp);
            }
        }
        overListener.onOver();
    }


    /**
     * Characters above 128 become the lowercase first letter of their first reading, others are
     * kept, so "张三ab" gives "zsab". A character without a reading makes the lookup throw; the
     * trace is printed and the character is dropped. str must not be null.
     */
    public StringBuffer getPinYinHeadChar(String str) {
        StringBuffer convert = new StringBuffer();
        convert.setLength(0);
        char word = 0;
        char[] chars = str.toCharArray();
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] > 128) {
                try {
                    word = PinyinHelper.toHanyuPinyinStringArray(chars[i],
                            format)[0].charAt(0);// 取第一个字符是拼音首字母
                    convert.append(word);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                convert.append(chars[i]);
            }
        }
        return convert;
    }


    /**
     * Called on the worker thread once the index rebuild or the search has finished.
     */
    public interface OnOverListener {
        void onOver();
    }

    public OnSelectChangedListener onSelectChangedListener;

    public interface OnSelectChangedListener {
        public void onSelectChanged(Node node, boolean isSelect, boolean isPerson);
    }
}
