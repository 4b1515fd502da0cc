/*
 * Holds one named group of form fields: a display name, a localized name, the ordered list of
 * field data, and two view flags for fold and hide. onDestroy releases the group and every field
 * it holds, and the group is not usable afterwards.
 */
package com.prinonor.bpm.functionNavigation.form.dataModels;

import java.io.Serializable;
import java.util.ArrayList;

/*表单控件分组*/
public class JZFormGroupData implements Serializable{

    private String groupName;
    private String internationalGroupName;
    /**
     * The list starts empty and never null, so callers can add to it at once; it becomes null only
     * after setFormDataList(null) or onDestroy.
     */
    private ArrayList<JZFormData> formDataList=new ArrayList<JZFormData>();
    /**
     * Both flags start false, so a new group is shown and expanded.
     */
    private boolean isFold=false;
    private boolean isHidden=false;

    public String getGroupName()
    {
        return this.groupName;
    }

    public void setGroupName(String groupName)
    {
        this.groupName = groupName;
    }

    public String getInternationalGroupName() {
        return internationalGroupName;
    }

    public void setInternationalGroupName(String internationalGroupName) {
        this.internationalGroupName = internationalGroupName;
    }

    public ArrayList<JZFormData> getFormDataList() {
        return formDataList;
    }

    public void setFormDataList(ArrayList<JZFormData> formDataList) {
        this.formDataList = formDataList;
    }

    public boolean isFold() {
        return isFold;
    }

    public void setFold(boolean fold) {
        isFold = fold;
    }

    public boolean isHidden() {
        return isHidden;
    }

    public void setHidden(boolean hidden) {
        isHidden = hidden;
    }

    /**
     * Each JZFormData element is destroyed first, and then the list is cleared and dropped, so
     * getFormDataList returns null afterwards.
     */
    public void onDestroy()
    {
        groupName=null;
        internationalGroupName=null;
        // This guard matters because setFormDataList can store null. The elements themselves must
        // be non-null, or the loop throws.
        if(formDataList!=null)
        {
            for(JZFormData data:formDataList)
            {
                data.onDestroy();
            }
            formDataList.clear();
            formDataList=null;
        }

    }
}
