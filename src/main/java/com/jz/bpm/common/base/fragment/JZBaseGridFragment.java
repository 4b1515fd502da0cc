/*
 * Sets up the inherited RecyclerView as a vertical grid and lets the subclass decide how wide each
 * item is, measured in grid columns. The column count comes from an integer resource. Each item's
 * width is taken from gridGetSpanSize, and the grid gets margin spacing from MarginDecoration. The
 * setup only runs when a non-null RecyclerView is passed in.
 */
package com.jz.bpm.common.base.fragment;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jz.bpm.R;
import com.jz.bpm.common.base.JZInterface.JZOnItemClickListener;
import com.jz.bpm.component.other.MarginDecoration;

/**
 * description: 表单的Fragment实体类
 */

public abstract class JZBaseGridFragment extends JZRecyclerFragment implements JZOnItemClickListener{

    @Override
    protected void customRecyclerView(final RecyclerView recy) {
        if(recy != null) {
            // 设置方格模式
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),getResources().getInteger(R.integer.grid_spanCount));
            //垂直方向
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recy.setLayoutManager(layoutManager);
            // Reading the manager back from the view gives the same GridLayoutManager just set, so
            // the cast cannot fail here.
            GridLayoutManager manager = (GridLayoutManager) recy.getLayoutManager();
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The returned value is how many columns the item at this adapter position
                    // covers. For example, with a span count of 2, returning 2 fills a whole row
                    // and returning 1 fills half a row.
                    return gridGetSpanSize(position);
                }
            });
            recy.addItemDecoration(new MarginDecoration(getActivity()));
        }
    }

    /**
     * 设置网格的剧中显示模样
     */
    protected abstract int gridGetSpanSize(int LayoutManagerSize);
}
