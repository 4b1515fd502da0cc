/*
 * Plain mutable holder for the display state of one organization-tree row: nesting level, expand
 * and workflow flags, an integer selection value, an arbitrary cell object, a cell height, a
 * details string and a list of sub-item strings. Each accessor reads or writes its field directly
 * with no checks, so callers own any consistency between fields. The subItems getter returns the
 * stored list reference itself, so changes through it show up in this object.
 */
package com.prinonor.bpm.functionNavigation.organizationStructure.dataModels;

import com.prinonor.bpm.functionNavigation.dataModels.ListCellHeight;

import java.util.ArrayList;

public class JZOrganizationProperties
{
    private int level;
    private boolean isExpand;
    private boolean isFromWorkFlow;
    /**
     * Held as an int rather than a boolean, so the selection can take more than two values.
     */
    private int selected;
    /**
     * Typed as Object, so whatever the caller stores here has to be cast back on read.
     */
    private Object cell;
    private ListCellHeight cellHeight;
    private String details;
    private ArrayList<String> subItems;

    public int getLevel()
    {
        return level;
    }

    public void setLevel(int level)
    {
        this.level = level;
    }

    public Object getCell()
    {
        return cell;
    }

    public void setCell(Object cell)
    {
        this.cell = cell;
    }

    public String getDetails()
    {
        return details;
    }

    public void setDetails(String details)
    {
        this.details = details;
    }

    public ArrayList<String> getSubItems()
    {
        return subItems;
    }

    public ListCellHeight getCellHeight()
    {
        return cellHeight;
    }

    public void setCellHeight(ListCellHeight cellHeight)
    {
        this.cellHeight = cellHeight;
    }

    public void setSubItems(ArrayList<String> subItems)
    {
        this.subItems = subItems;
    }

    public boolean isExpand()
    {
        return isExpand;
    }

    public void setExpand(boolean expand)
    {
        isExpand = expand;
    }

    public boolean isFromWorkFlow()
    {
        return isFromWorkFlow;
    }

    public void setFromWorkFlow(boolean fromWorkFlow)
    {
        isFromWorkFlow = fromWorkFlow;
    }

    public int getSelected()
    {
        return selected;
    }

    public void setSelected(int selected)
    {
        this.selected = selected;
    }
}
