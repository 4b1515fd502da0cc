/*
 * Serves as the base holder for rows in an expandable tree. createNodeView stores the node's bean,
 * inflates the shared row layout and fills the title, subtitle and icon from the subclass hooks.
 * It shows the direction arrow only for non-leaf nodes and lets the subclass set up the checkbox.
 * The icon is colored by the edit mode captured when the holder was built. toggle then swaps the
 * arrow glyph as the node expands or collapses, using the view references that createNodeView
 * stored.
 */
package com.jz.bpm.component.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.jz.bpm.R;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.component.custom_view.JZIconTextView;
import com.jz.bpm.util.LoggerUtil;
import com.unnamed.b.atv.model.TreeNode;

public abstract class BaseTreeItemHolder<V> extends TreeNode.BaseNodeViewHolder<V> implements CompoundButton.OnCheckedChangeListener {

    JZIconTextView iconView;
    JZIconTextView dirView;
    CheckBox checkBox;
    /**
     * Set at the start of createNodeView. The subclass hooks read it instead of taking the bean as
     * a parameter, so they give valid results only after that point.
     */
    V	nodeBean;

    /**
     * Read once when the holder is constructed, so a later change to
     * GlobalVariable.isAllPositionsRolesEditMode affects only holders created afterwards.
     */
    boolean isEditMode = GlobalVariable.isAllPositionsRolesEditMode;

    protected abstract String getTitle();

    protected abstract String getSubTitle();

    /**
     * Takes the bean explicitly, unlike the other hooks, although subclasses pass nodeBean to it.
     */
    protected abstract String getId(V v);

    /**
     * Returns a string resource id, which setText(int) resolves to the icon font glyph.
     */
    protected abstract int getIcon();

    protected abstract void setCheckBox(CheckBox checkBox);


    public BaseTreeItemHolder(Context context) {
        super(context);
    }

    @Override
    public View createNodeView(TreeNode treeNode, V bean) {
        View view = null;
        try {
            // Assigned before any hook runs, because getTitle, getSubTitle and setCheckBox all
            // read nodeBean.
            nodeBean = bean;
            view = LayoutInflater.from(context).inflate(R.layout.adapter_item_menu_all_position, null, false);

            TextView titleView = (TextView) view.findViewById(R.id.title);
            titleView.setText(getTitle());

            TextView subTitleView = (TextView) view.findViewById(R.id.subTitle);
            subTitleView.setText(getSubTitle());

            iconView = (JZIconTextView) view.findViewById(R.id.icon);
            iconView.setText(getIcon());

            dirView = (JZIconTextView) view.findViewById(R.id.dir);
            dirView.setText(R.string.ic_right_dir);

            // Hides the arrow on leaf nodes, since they have nothing to expand.
            if (treeNode.isLeaf()) {
                dirView.setVisibility(View.GONE);
            } else {
                dirView.setVisibility(View.VISIBLE);
            }

            checkBox = (CheckBox) view.findViewById(R.id.checkBox);
            // Called after checkBox is found, so the subclass decides visibility, listener and
            // initial state.
            setCheckBox(checkBox);

            if (isEditMode) {
                iconView.setTextColor(context.getResources().getColor(R.color.wf_color));
            } else {
                iconView.setTextColor(context.getResources().getColor(R.color.form_color));
            }

        } catch (Exception e) {
            // A failure partway through is only logged. The method still returns the view if
            // inflation succeeded, or null if inflation itself failed.
            LoggerUtil.e(getClass().getSimpleName(), e);
        }
        return view;
    }

    @Override
    public void toggle(boolean active) {
        // Shows the down arrow when the node is expanded and the right arrow when it is collapsed.
        // It relies on createNodeView having assigned dirView first.
        dirView.setText(context.getResources().getString(active ? R.string.ic_down_dir : R.string.ic_right_dir));
    }

}
