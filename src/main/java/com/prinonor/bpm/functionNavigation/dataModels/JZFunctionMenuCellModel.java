package com.prinonor.bpm.functionNavigation.dataModels;

import java.io.Serializable;
import java.util.List;

/**
 * One entry of the system menu (ashx getSystemMenus): Text and its translated InternationalText,
 * ObjType (1 form list, 2 web page, 3 report, 4 workflow; 15 and 16 are not shown), Url (the
 * template id or the web address), Leaf with its Children, and ExtendConfig, a JSON string with
 * the entry's scanning and workflow-version settings.
 */
public class JZFunctionMenuCellModel implements Serializable {

    private String Id;
    private String Text;
    private String InternationalText;
    private String Url;
    private int ObjType;
    private boolean Leaf;
    private List<JZFunctionMenuCellModel> Children;
    private String ExtendConfig;

    public String getId() {
        return Id;
    }

    public String getText() {
        return Text;
    }

    public String getInternationalText() {
        return InternationalText;
    }

    public String getUrl() {
        return Url;
    }

    public int getObjType() {
        return ObjType;
    }

    public boolean isLeaf() {
        return Leaf;
    }

    public List<JZFunctionMenuCellModel> getChildren() {
        return Children;
    }

    public String getExtendConfig() {
        return ExtendConfig;
    }
}
