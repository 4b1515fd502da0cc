/*
 * Models one node of a navigation menu tree: identifying strings, a nested list of child nodes, a
 * string-to-string config map, a new-message marker, layout heights and a to-do count. The fields
 * are filled through setters or by reflection-based deserialization, because the constructor
 * stores nothing. toString covers the whole tree by printing the children list.
 */
package com.prinonor.bpm.functionNavigation.dataModels;

import com.prinonor.bpm.functionNavigation.form.dataModels.JZBaseModel;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * <p>
 * Pagemodel 用于菜单
 * <p>
 */
public class JZMenuCellModel extends JZBaseModel implements Serializable {


    /**
     * Leaf : false
     * Id : 633e9236-7e36-44ae-84bb-0cdd0a4e9308
     * Url : null
     * ObjType : FormModule
     */
    private String Leaf;
    private String Id;
    private String InternationalName;
    private String Url;
    private String ObjType;
    /**
     * The self-typed list forms the tree. It is null rather than empty when no children were
     * supplied, so recursive walks must check it first.
     */
    private List<JZMenuCellModel> Children;
    private HashMap<String, String> ConfigData;

    /**
     * 用于标识是否有最新消息
     */
    private String HasNewMsg;
    private ListCellHeight cellHeight;

    private int todoCount;

    public JZMenuCellModel(Object object) {
    }

    /**
     * Leaf is held as text, so a JSON false read by Gson arrives as the string "false"; compare it
     * as a string.
     */
    public String getLeaf() {
        return Leaf;
    }

    public void setLeaf(String leaf) {
        Leaf = leaf;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getInternationalName() {
        return InternationalName;
    }

    public void setInternationalName(String internationalName) {
        InternationalName = internationalName;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public String getObjType() {
        return ObjType;
    }

    public void setObjType(String objType) {
        ObjType = objType;
    }

    public List<JZMenuCellModel> getChildren() {
        return Children;
    }

    public void setChildren(List<JZMenuCellModel> children) {
        Children = children;
    }

    public HashMap<String, String> getConfigData() {
        return ConfigData;
    }

    public void setConfigData(HashMap<String, String> configData) {
        ConfigData = configData;
    }

    public String getHasNewMsg() {
        return HasNewMsg;
    }

    public void setHasNewMsg(String hasNewMsg) {
        HasNewMsg = hasNewMsg;
    }

    public ListCellHeight getCellHeight() {
        return cellHeight;
    }

    public void setCellHeight(ListCellHeight cellHeight) {
        this.cellHeight = cellHeight;
    }

    public int getTodoCount() {
        return todoCount;
    }

    public void setTodoCount(int todoCount) {
        this.todoCount = todoCount;
    }

    @Override
    public String toString() {
        return "JZMenuCellModel{" +
                "Leaf='" + Leaf + '\'' +
                ", Id='" + Id + '\'' +
                ", InternationalName='" + InternationalName + '\'' +
                ", Url='" + Url + '\'' +
                ", ObjType='" + ObjType + '\'' +
                ", Children=" + Children +
                ", ConfigData=" + ConfigData +
                ", HasNewMsg='" + HasNewMsg + '\'' +
                ", cellHeight=" + cellHeight +
                '}';
    }
}
