/*
 * Model for one role entry in the organization tree, extending JZBaseModel with role and OU
 * identifiers, a name, rank and user name, a role flag, a child id list, and per-row list state
 * such as level, expansion, selection and cell height. All accessors are direct field reads and
 * writes except setLevel. Besides storing the level, setLevel rebuilds the details text for role
 * entries from isRole and userName, so both must be set before it is called. setDetails values
 * survive only until the next setLevel on a role entry.
 */
package com.prinonor.bpm.functionNavigation.organizationStructure.dataModels;

import com.prinonor.bpm.R;
import com.prinonor.bpm.functionNavigation.dataModels.ListCellHeight;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZBaseModel;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZLocalizedString;

import java.util.ArrayList;

public class JZRoleModel extends JZBaseModel
{
    private String rolesId;
    private String Id;
    private String OUId;
    private String name;
    private String rankName;
    private String userName;
    /**
     * A primitive flag that defaults to false, so until setRole(true) is called, setLevel leaves
     * details alone.
     */
    private boolean isRole;
    private String details;
    private ArrayList<String> children;
    private boolean isExpand;
    private ArrayList<String> subItems;
    private int level;
    private ListCellHeight cellHeight;
    private boolean selected;
    private boolean isFromWorkFlow;
    private Object cell;
    public JZRoleModel(Object obj)
    {
        super(obj);
    }

    public String getId()
    {
        return Id;
    }

    public void setId(String id)
    {
        Id = id;
    }

    public String getRolesId()
    {
        return rolesId;
    }

    public void setRolesId(String rolesId)
    {
        this.rolesId = rolesId;
    }

    public String getOUId()
    {
        return OUId;
    }

    public void setOUId(String OUId)
    {
        this.OUId = OUId;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getRankName()
    {
        return rankName;
    }

    public void setRankName(String rankName)
    {
        this.rankName = rankName;
    }

    public String getUserName()
    {
        return userName;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public ArrayList<String> getChildren()
    {
        return children;
    }

    public void setChildren(ArrayList<String> children)
    {
        this.children = children;
    }

    public ArrayList<String> getSubItems()
    {
        return subItems;
    }

    public void setSubItems(ArrayList<String> subItems)
    {
        this.subItems = subItems;
    }

    public boolean isRole()
    {
        return isRole;
    }

    public void setRole(boolean role)
    {
        isRole = role;
    }

    public String getDetails()
    {
        return details;
    }

    /**
     * Overwritten by setLevel whenever isRole is true.
     */
    public void setDetails(String details)
    {
        this.details = details;
    }

    public int getLevel()
    {
        return level;
    }

    public void setLevel(int level)
    {
        this.level = level;
        // Entries that are not roles keep whatever details they already had. Role entries always
        // get a fresh string, so earlier details are discarded.
        if (isRole)
        {
            // Unlike the position model, this text has no trailing tab and never includes the rank
            // name. Example: userName "u1" gives "<staff>: u1".
            if (JZCommonUtil.checkNotNull(userName))
            {
                details = "" + String.format("%s: %s", JZLocalizedString.getInstanse().localizedString(R.string.staff), userName);
            }
            else
            {
                // With no user name, the localized "not set" text is wrapped in <R></R> markers in
                // place of the name.
                details = "" + String.format("%s: <R>%s</R>", JZLocalizedString.getInstanse().localizedString(R.string.staff), JZLocalizedString.getInstanse().localizedString(R.string.noSet));
            }
        }
    }

    public ListCellHeight getCellHeight()
    {
        return cellHeight;
    }

    public void setCellHeight(ListCellHeight cellHeight)
    {
        this.cellHeight = cellHeight;
    }

    public boolean isSelected()
    {
        return selected;
    }

    public void setSelected(boolean selected)
    {
        this.selected = selected;
    }

    public boolean isFromWorkFlow()
    {
        return isFromWorkFlow;
    }

    public void setFromWorkFlow(boolean fromWorkFlow)
    {
        isFromWorkFlow = fromWorkFlow;
    }

    public boolean isExpand()
    {
        return isExpand;
    }

    public void setExpand(boolean expand)
    {
        isExpand = expand;
    }

    public Object getCell()
    {
        return cell;
    }

    public void setCell(Object cell)
    {
        this.cell = cell;
    }
}
