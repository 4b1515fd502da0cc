/*
 * Model for one position entry in the organization tree, extending JZBaseModel with identifiers, a
 * display text, the assigned user name, a rank name, an OU flag, child and position id lists, and
 * per-row list state such as level, expansion, selection and cell height. Most accessors are plain
 * field reads and writes. setLevel is the exception: it also rebuilds the details text from isOU,
 * userName and rankName. Those three must therefore be set before setLevel, or details reflects
 * stale values. A later setDetails call overwrites the built text until the next setLevel.
 */
package com.prinonor.bpm.functionNavigation.organizationStructure.dataModels;

import com.prinonor.bpm.R;
import com.prinonor.bpm.functionNavigation.dataModels.ListCellHeight;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZBaseModel;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZLocalizedString;

import java.util.ArrayList;

public class JZPositionModel extends JZBaseModel
{
    private String rankName;
    private String Id;
    private String ouId;
    private String text;
    private String userName;
    /**
     * A Boolean object, so it can be null; setLevel treats null differently from false.
     */
    private Boolean isOU;
    private String details;
    private ArrayList<String> children;
    private ArrayList<String> positions;
    private boolean isExpand;
    private ArrayList<String> subItems;
    private int level;
    private ListCellHeight cellHeight;
    private boolean selected;
    private boolean isFromWorkFlow;
    private Object cell;
    public JZPositionModel(Object obj)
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

    public String getOuId()
    {
        return ouId;
    }

    public void setOuId(String ouId)
    {
        this.ouId = ouId;
    }

    public String getRankName()
    {
        return rankName;
    }

    public void setRankName(String rankName)
    {
        this.rankName = rankName;
    }

    public String getText()
    {
        return text;
    }

    public void setText(String text)
    {
        this.text = text;
    }

    public String getUserName()
    {
        return userName;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public ArrayList<String> getPositions()
    {
        return positions;
    }

    public void setPositions(ArrayList<String> positions)
    {
        this.positions = positions;
    }

    public ArrayList<String> getChildren()
    {
        return children;
    }

    public void setChildren(ArrayList<String> children)
    {
        this.children = children;
    }

    public Boolean getOU()
    {
        return isOU;
    }

    public void setOU(Boolean OU)
    {
        isOU = OU;
    }

    public ArrayList<String> getSubItems()
    {
        return subItems;
    }

    public void setSubItems(ArrayList<String> subItems)
    {
        this.subItems = subItems;
    }

    public String getDetails()
    {
        return details;
    }

    /**
     * Whatever is stored here is replaced by the next setLevel call on a non-OU entry.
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
        // The level is stored first and in every case; everything after it only affects details.
        this.level = level;
        // A null isOU leaves details untouched, and so does a true isOU through the early return
        // below. Only an explicit false rebuilds the text.
        if (JZCommonUtil.checkNotNull(isOU))
        {
            if (isOU)
            {
                return;
            }
            // The staff part always replaces details and never appends to it. Each part ends with
            // a tab, so the parts line up as columns in the row text.
            if (JZCommonUtil.checkNotNull(userName))
            {
                details = ""+String.format("%s: %s\t", JZLocalizedString.getInstanse().localizedString(R.string.staff), userName);
            }
            else
            {
                // With no user name, the localized "not set" text is wrapped in <R></R> markers in
                // place of a name.
                details = ""+String.format("%s: <R>%s</R>\t", JZLocalizedString.getInstanse().localizedString(R.string.staff), JZLocalizedString.getInstanse().localizedString(R.string.noSet));
            }

            // The rank part is appended only when a rank name is present. Example: userName "u1"
            // and rankName "r2" give "<staff>: u1\t<level>: r2\t". A null rankName leaves only
            // "<staff>: u1\t".
            if (JZCommonUtil.checkNotNull(rankName))
            {
                details += String.format("%s: %s\t", JZLocalizedString.getInstanse().localizedString(R.string.level), rankName);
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
