/*
 * Base node of the organization tree. Each node has two child lists, positions and children, a
 * father_node link and a UserBaseInfoBean whose chooseState is its choice. Choices move two ways:
 * the select methods and changChildChooseStateBySelfAndNotifyChild_Child copy a state down the
 * whole subtree, while changFatherChooseStateBySelfAndNotifyFather_Father recomputes each ancestor
 * from its direct children up to the root. The identity getters here return empty strings for
 * subclasses such as RolseNode to replace. Every node these walks reach must already have a
 * baseInfo.
 */
package com.prinonor.bpm.functionNavigation.organizationStructure.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * T is the type of the child nodes, so a subclass such as RolseNode keeps typed child lists.
 */
public class Node<T extends Node> {

    public static final int NODE_TYPE_DEPARTMENT = 0;
    public static final int NODE_TYPE_POSITION = 1;


    public Node() {
    }

    private Object data_info;

    public int node_type = NODE_TYPE_DEPARTMENT;

    public static final int CHOOSE_STATE_NO = 0;
    public static final int CHOOSE_STATE_YES = 1;

    //这是树结构管理工具的数据。
    public List<T> positions;
    public List<T> children;
    public Node father_node;
    public UserBaseInfoBean baseInfo;
    public int tree_lever;
    public boolean isExpanded;//是否展开
    public boolean canExpand = true;//能否展开
    public boolean canChoose;//能否选择


    //------------------------------------------------
    public String getId() {
        // A node left with this default is registered under the empty key and gets an unshared
        // bean.
        return "";
    }

    public String getUserId() {
        return "";
    }

    public void setUserId(String userId) {


    }

    public String getRongyunId() {
        return "";
    }

    public boolean isIsOU() {
        return false;
    }


    public void setText() {

    }

    public String getText() {
        return "";
    }

    public String getUserName() {
        return "";
    }

    public void setUserName(String s) {
    }


    //----------------------------------------------------


    /**
     * 父Node改变选择状态（这个方法会递归调用）
     * */
    public void changFatherChooseStateBySelfAndNotifyFather_Father() {
        // Looks only at the father's direct positions and children, then repeats one level up
        // until a node has no father_node. All chosen gives YES, none chosen gives NO, a mix keeps
        // the father's current state, and no children, or only children in other states, gives NO.
        // For example [1,1] gives 1, [1,0] leaves it as it was, [] gives 0.
        if (father_node != null) {
            int chooseState = CHOOSE_STATE_YES;
            List<Node> nodes = new ArrayList<>();
            if (father_node.positions != null && father_node.positions.size() > 0) {
                nodes.addAll(father_node.positions);
            }
            if (father_node.children != null && father_node.children.size() > 0) {
                nodes.addAll(father_node.children);
            }
            chooseState = father_node.baseInfo.chooseState;
            boolean allChange = true;
            boolean allDisChange = true;
            int nodeSize = nodes.size();
            for (int i = 0; i < nodeSize; i++) {

                switch (nodes.get(i).baseInfo.chooseState) {
                    case CHOOSE_STATE_NO:
                        allChange = false;
                        break;
                    case CHOOSE_STATE_YES:
                        allDisChange = false;
                        break;
                    default:
                        break;
                }
            }
            if (allChange && allDisChange) {
                chooseState = CHOOSE_STATE_NO;
            } else if (allChange) {
                chooseState = CHOOSE_STATE_YES;
            } else if (allDisChange) {
                chooseState = CHOOSE_STATE_NO;
            }
            father_node.baseInfo.chooseState = chooseState;
            father_node.changFatherChooseStateBySelfAndNotifyFather_Father();
        }
    }


    /**
     * 子Node改变选择状态（这个方法会递归调用）
     * */
    public void changChildChooseStateBySelfAndNotifyChild_Child() {


        // Depth first, positions before children; ancestors are untouched, so call
        // changFatherChooseStateBySelfAndNotifyFather_Father afterwards to update them.
        if (positions != null && positions.size() > 0) {
            for (int i = 0; i < positions.size(); i++) {
                positions.get(i).baseInfo.chooseState = baseInfo.chooseState;
                positions.get(i).changChildChooseStateBySelfAndNotifyChild_Child();
            }
        }

        if (children != null && children.size() > 0) {
            for (int i = 0; i < children.size(); i++) {
                children.get(i).baseInfo.chooseState = baseInfo.chooseState;
                children.get(i).changChildChooseStateBySelfAndNotifyChild_Child();
            }
        }
    }

    /**
     * Counts direct positions and children only, not deeper levels.
     */
    public int getAllChildNodeSize() {

        int allSize = 0;
        if ((positions) != null && positions.size() > 0) {
            allSize += positions.size();
        }

        if ((children) != null && children.size() > 0) {
            allSize += children.size();
        }


        return allSize;
    }

    /**
     * A new list of direct positions followed by direct children; changing it leaves the node's
     * own lists unchanged.
     */
    public List<Node> getAllChildList() {


        ArrayList<Node> allChild = new ArrayList<>();


        if ((positions) != null && positions.size() > 0) {
            allChild.addAll(positions);
        }

        if ((children) != null && children.size() > 0) {
            allChild.addAll(children);
        }
        return allChild;
    }

    /**
     * 选择一个可以展开节点下的所有节点
     * */
    public void selecteCanExpandNodeAllChild() {
        // Marks this node and its whole subtree chosen; parents are not recomputed here.
        baseInfo.chooseState = CHOOSE_STATE_YES;
        changChildChooseStateBySelfAndNotifyChild_Child();
    }

    public void unSelecteCanExpandNodeAllChild() {
        baseInfo.chooseState = CHOOSE_STATE_NO;
        changChildChooseStateBySelfAndNotifyChild_Child();
    }

    /**
     * Walks every descendant, not the node itself, keying each bean with a non-empty userId by
     * that id, so a person under several branches counts once: users u1, u1 and u2 give a size of
     * 2.
     */
    private void getNodeAllPerson(Map<String, UserBaseInfoBean> allList) {
        if ((positions) != null && positions.size() > 0) {
            for (int zeroPosition = 0; zeroPosition < positions.size(); zeroPosition++) {
                Node zeroNodeChild = positions.get(zeroPosition);

                if (!(zeroNodeChild.baseInfo.userId == null || zeroNodeChild.baseInfo.userId.equals("")))
                    allList.put(zeroNodeChild.baseInfo.userId, zeroNodeChild.baseInfo);
                zeroNodeChild.getNodeAllPerson(allList);
            }
        }

        if ((children) != null && children.size() > 0) {
            for (int zeroPosition = 0; zeroPosition < children.size(); zeroPosition++) {
                Node zeroNodeChild = children.get(zeroPosition);

                if (!(zeroNodeChild.baseInfo.userId == null || zeroNodeChild.baseInfo.userId.equals("")))
                    allList.put(zeroNodeChild.baseInfo.userId, zeroNodeChild.baseInfo);
                zeroNodeChild.getNodeAllPerson(allList);
            }
        }

    }

    public int getNodeAllPersonSize() {
        Map<String, UserBaseInfoBean> allList = new HashMap<>();
        getNodeAllPerson(allList);
        return allList.size();
    }

    public ArrayList<UserBaseInfoBean> getNodeAllPerson() {
        Map<String, UserBaseInfoBean> allList = new HashMap<>();
        getNodeAllPerson(allList);
        // The list follows HashMap order, not tree order.
        return new ArrayList<>(allList.values());
    }

    public void expandAllChild() {
        // Sets the flag on this node and every descendant; ancestors keep theirs.
        isExpanded = true;


        if (positions != null && positions.size() > 0) {
            for (int i = 0; i < positions.size(); i++) {
                positions.get(i).expandAllChild();
            }
        }

        if (children != null && children.size() > 0) {
            for (int i = 0; i < children.size(); i++) {
                children.get(i).expandAllChild();
            }
        }
    }

    public void unExpandAll() {
        isExpanded = false;
        if (positions != null && positions.size() > 0) {
            for (int i = 0; i < positions.size(); i++) {
                positions.get(i).unExpandAll();
            }
        }

        if (children != null && children.size() > 0) {
            for (int i = 0; i < children.size(); i++) {
                children.get(i).unExpandAll();
            }
        }
    }
}
