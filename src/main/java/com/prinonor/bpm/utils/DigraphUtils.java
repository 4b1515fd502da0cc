/*
 * Builds a dependency graph from a form model tree and keeps a topological order of field ids, so
 * callers can step through the fields one at a time. createDigraph walks the root's sub-items
 * recursively through getEdge, turning each parent-to-child link into an edge. It then sorts the
 * graph and stores the resulting order in linkedList. getNextVertex returns the id that follows a
 * given one. The single shared instance holds that list, so each createDigraph call replaces the
 * order that any earlier caller was stepping through.
 */
package com.prinonor.bpm.utils;

import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormFieldCellModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DigraphUtils {
    private volatile static DigraphUtils instance;

    private DigraphUtils() {
    }

    public static DigraphUtils getInstance() {
        if (instance == null) {
            synchronized (DigraphUtils.class) {
                if (instance == null) {
                    instance = new DigraphUtils();
                }
            }
        }
        return instance;
    }

    private List<String> linkedList;

    public List<String> getLinkedList() {
        return linkedList;
    }

    public void setLinkedList(List<String> linkedList) {
        this.linkedList = linkedList;
    }

    // 创建图并拓扑排序
    public void createDigraph(JZFormFieldCellModel rootModel, List<Map> rootSubItems,
                              Map<String, JZFormFieldCellModel> modelDic) {
        // Each entry is a one-pair map from a parent id to a child id. Repeated links are kept as
        // separate entries.
        List<HashMap<String, String>> edges = new ArrayList<>();
        // 给关系对象赋值
        getEdge(edges, rootModel, rootSubItems, modelDic);
        Digraph digraph = new Digraph();
        for (HashMap<String, String> edge : edges) {
            for (Map.Entry<String, String> entry : edge.entrySet()) {
                digraph.add(entry.getKey(), entry.getValue());
            }
        }
        // The sort is Digraph's in-degree ordering, so a parent id is placed before the children
        // it points to.
        Iterable<String> iteratedFields = digraph.sort();
        List<String> iteratorList = copyIterator(iteratedFields);
        linkedList = new ArrayList<>();
        linkedList.addAll(iteratorList);
    }

    public String getNextVertex(String rootModelId) {
        if (linkedList == null) {
            return null;
        }
        // 从拓扑列表中取下一个
        int nextIndex = linkedList.indexOf(rootModelId) + 1;
        // An id not in the list makes indexOf return -1, so nextIndex is 0 and the first id comes
        // back. After the last id the list is cleared, and later calls return null until
        // createDigraph runs again.
        if (nextIndex < linkedList.size()) {
            return linkedList.get(nextIndex);
        } else {
            linkedList = null;
            return null;
        }
    }

    private List<String> copyIterator(Iterable<String> iterator) {
        List<String> copy = new ArrayList<String>();
        for (String element : iterator) {
            copy.add(element);
        }
        return copy;
    }

    private List<HashMap<String, String>> getEdge(List<HashMap<String, String>> edge, JZFormFieldCellModel rootModel,
                                                  List<Map> rootSubItems, Map<String, JZFormFieldCellModel> modelDic) {
        for (Map rootSubItem : rootSubItems) {
            // 获取子项id
            String rootSubItemId = "" + rootSubItem.get("Id");
            // 放入节点
            //边映射对象
            HashMap<String, String> linkRelation = new HashMap<>();
            // The child id is the item's Id value as text, so a missing Id becomes the string
            // "null".
            linkRelation.put(rootModel.getId(), rootSubItemId);
            edge.add(linkRelation);
            // 获取该子项的属性映射对象
            JZFormFieldCellModel model = rootModel.getSameLineFieldsDic().get(rootSubItemId);
            // Same-line fields are looked up first, then the shared dictionary. An item with no
            // model, or with no auto-fill fields, ends the recursion at that item.
            if (model == null) {
                model = modelDic.get(rootSubItemId);
            }
            if (model == null) {
                continue;
            }
            // 获取该子项的自动填充字段,取以该子项为根的子项
            ArrayList<Map> autoFillFields = model.getAutoFillFields();
            if (autoFillFields == null || autoFillFields.size() == 0) {
                continue;
            }
            // The child becomes the new root here, so its own auto-fill fields add further edges
            // to the same list.
            getEdge(edge, model, autoFillFields, modelDic);
        }
        return edge;

    }

}
