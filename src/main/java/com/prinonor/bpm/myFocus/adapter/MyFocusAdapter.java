/*
 * Feeds a RecyclerView from a list of JZPositionFocusModel rows, handing each row to one of five
 * delegates held by an AdapterDelegatesManager, and can append one footer row. The delegates'
 * isForViewType checks split rows by tplType and by whether instanceId is null, so at most one
 * delegate claims any row and registration order does not change which one wins. The footer exists
 * only while hasMore is true and is created and skipped here, so delegates only ever see indexes
 * inside the data list.
 */
package com.prinonor.bpm.myFocus.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinonor.bpm.R;
import com.prinonor.bpm.common.base.AdapterDelegatesManager;
import com.prinonor.bpm.myFocus.adapter.delegates.FormInstanceFocusDelegate;
import com.prinonor.bpm.myFocus.adapter.delegates.ReportChartDelegate;
import com.prinonor.bpm.myFocus.adapter.delegates.ReportInstanceDelegate;
import com.prinonor.bpm.myFocus.adapter.delegates.TplFocusDelegate;
import com.prinonor.bpm.myFocus.adapter.delegates.WFFocusDelegate;
import com.prinonor.bpm.myFocus.dataModels.JZPositionFocusModel;

import java.util.ArrayList;
import java.util.List;

public class MyFocusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context context;

    /**
     * Rows owned by the adapter; setDataSourceArray refills this list in place, so the list object
     * itself never changes.
     */
    private List<JZPositionFocusModel> dataSourceArray = new ArrayList<>();

    private AdapterDelegatesManager<List<JZPositionFocusModel>> delegatesManager;

    public MyFocusAdapter(Context context, OnItemClickListener clickListener, OnItemLongClickListener longClickListener){
        this.context = context;

        delegatesManager = new AdapterDelegatesManager<>();

        // Every delegate gets the same click and long-click listeners, and the delegates call them
        // only when non-null.
        delegatesManager.addDelegate(new TplFocusDelegate(context, clickListener, longClickListener));
        delegatesManager.addDelegate(new FormInstanceFocusDelegate(context, clickListener, longClickListener));
        delegatesManager.addDelegate(new ReportChartDelegate(context, clickListener, longClickListener));

        delegatesManager.addDelegate(new WFFocusDelegate(context, clickListener, longClickListener));
        delegatesManager.addDelegate(new ReportInstanceDelegate(context, clickListener, longClickListener));
    }

    private boolean hasMore;

    /**
     * Checked before delegating in both onCreateViewHolder and getItemViewType, so it must differ
     * from every view type the delegates manager can return.
     */
    private int TYPE_FOOTER = 200;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER)
        {
            return new FootViewHolder(LayoutInflater.from(context).inflate(R.layout.form_list_item_footer, parent, false));
        }

        return delegatesManager.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        if (itemViewType == TYPE_FOOTER)
        {
            return;
        }


        // The footer position was excluded above, so position is below dataSourceArray.size()
        // here; payloads are passed as null.
        delegatesManager.onBindViewHolder(dataSourceArray, position, holder, null);
    }

    @Override
    public int getItemCount() {
        // Example: 5 rows with hasMore true gives 6 items, and position 5 becomes the footer.
        if (hasMore)
        {
            return dataSourceArray.size() + 1;
        }

        return dataSourceArray.size();
    }

    @Override
    public int getItemViewType(int position) {
        if ((position == getItemCount() - 1) && hasMore)
        {
            return TYPE_FOOTER;
        }

        return delegatesManager.getItemViewType(dataSourceArray, position);
    }

    /**
     * Neither this setter nor setDataSourceArray notifies the RecyclerView, so callers refresh the
     * adapter after changing hasMore or the rows.
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }


    /**
     * Copies the given rows; null leaves the list empty, and later changes to the caller's list do
     * not reach the adapter.
     */
    public void setDataSourceArray(List<JZPositionFocusModel> dataSourceArray) {
        this.dataSourceArray.clear();
        if (dataSourceArray != null){
            this.dataSourceArray.addAll(dataSourceArray);
        }
    }

    class FootViewHolder extends RecyclerView.ViewHolder{

        public FootViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickListener{
        void onItemClick(View view, int position, JZPositionFocusModel positionFocusModel);
    }

    public interface OnItemLongClickListener{
        void onItemLongClick(View view, int position, JZPositionFocusModel positionFocusModel);
    }

    /**
     * Returns the internal list itself, so edits made through it change what the adapter shows.
     */
    public List<JZPositionFocusModel> getDataSourceArray() {
        return dataSourceArray;
    }
}
