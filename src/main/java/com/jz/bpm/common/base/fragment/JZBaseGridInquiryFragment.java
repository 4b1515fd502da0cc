/*
 * Does the same vertical grid setup as the plain grid fragment, but for inquiry lists. It builds a
 * GridLayoutManager whose column count comes from a resource and asks gridGetSpanSize for each
 * item's width. It also adds MarginDecoration, all on top of the list, edit-mode and delete
 * handling of JZListInquiryFragment.
 */
package com.jz.bpm.common.base.fragment;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jz.bpm.R;
import com.jz.bpm.component.other.MarginDecoration;

/**
 * description: 表单的Fragment实体类
 */

public abstract class JZBaseGridInquiryFragment<M> extends JZListInquiryFragment<M> {

    @Override
    protected void customRecyclerView(final RecyclerView recy) {
        if(recy != null) {
            // 设置方格模式
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),getResources().getInteger(R.integer.grid_spanCount));
            //垂直方向
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recy.setLayoutManager(layoutManager);
            GridLayoutManager manager = (GridLayoutManager) recy.getLayoutManager();
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return gridGetSpanSize(position);
                }
            });
            recy.addItemDecoration(new MarginDecoration(getActivity()));
        }
    }

    /**
     * The argument is the adapter position passed by the span lookup, not a size. The result must
     * lie between 1 and the grid_spanCount resource value.
     */
    protected abstract int gridGetSpanSize(int LayoutManagerSize);
}
