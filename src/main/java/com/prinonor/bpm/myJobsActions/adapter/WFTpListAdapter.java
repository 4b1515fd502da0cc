/*
 * Lists workflow templates from a private copy of the given list. Each bind sets the name, asks
 * JZDataService for the icon and shows or hides the open-item badge. A row tap reports the row
 * position through OnWftpListItemClickListener. The caller must notify the adapter after
 * setDataSourceArray.
 */
package com.prinonor.bpm.myJobsActions.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prinonor.bpm.R;
import com.prinonor.bpm.common.service.JZDataService;
import com.prinonor.bpm.functionNavigation.dataModels.JZMenuCellModel;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per workflow template: icon, name and the count of open items, shown when above zero.
 * The list given to setDataSourceArray is copied.
 */
public class WFTpListAdapter extends RecyclerView.Adapter<WFTpListAdapter.WftpHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<JZMenuCellModel> dataSourceArray = new ArrayList<>();
    /**
     * Optional; taps are ignored while it is null.
     */
    private OnWftpListItemClickListener onWftpListItemClickListener;

    public WFTpListAdapter(Context context) {
        this.context = context;
        // Inflated once here and reused for every row.
        inflater = LayoutInflater.from(context);
    }

    public List<JZMenuCellModel> getDataSourceArray() {
        return dataSourceArray;
    }

    /**
     * A null list empties the adapter. No notify is sent.
     */
    public void setDataSourceArray(List<JZMenuCellModel> dataSourceArray) {
        // Clearing before adding keeps the same list object, so a list earlier taken from
        // getDataSourceArray stays live.
        this.dataSourceArray.clear();
        if (dataSourceArray != null) {
            this.dataSourceArray.addAll(dataSourceArray);
        }
    }

    public void setOnWftpListItemClickListener(OnWftpListItemClickListener onWftpListItemClickListener) {
        this.onWftpListItemClickListener = onWftpListItemClickListener;
    }

    @Override
    public WftpHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WftpHolder(inflater.inflate(R.layout.item_wftp, parent, false));
    }

    @Override
    public void onBindViewHolder(WftpHolder holder, final int position) {
        JZMenuCellModel model = dataSourceArray.get(position);
        holder.tvContent.setText(model.getInternationalName());
        setImage(model, holder.ivIcon);
        int todoCount = model.getTodoCount();
        // The badge is capped: 5 shows "5", 150 shows "99+", and 0 or below hides it. The else
        // branch is needed because holders are reused, and a reused badge would otherwise keep the
        // count of another row.
        if (todoCount > 0) {
            holder.unReadCountTv.setVisibility(View.VISIBLE);
            holder.unReadCountTv.setText(todoCount > 99 ? "99+" : String.valueOf(todoCount));
        } else {
            holder.unReadCountTv.setVisibility(View.GONE);
        }
        // position is the one this row was bound with, and it is what the listener receives.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onWftpListItemClickListener != null) {
                    onWftpListItemClickListener.OnWftpItemClick(v, position);
                }
            }
        });
    }

    /**
     * The icon arrives through a callback; on failure the view keeps its current drawable.
     */
    private void setImage(JZMenuCellModel model, final ImageView ivIcon) {
        // The icon is looked up by the template's display name and id. The callback's data is cast
        // to Drawable only when success is true.
        JZDataService.getInstanse().getImageWithText(context, model.getInternationalName(), model.getId(), -1, JZDataService.ImageGetType.ImageGetTypeDefault, new JZDataService.DataServiceGetDoneBlock() {
            @Override
            public void doneBlock(Object data, boolean success, JZDataService.GetDoneBlockExecutedBlock executedBlock) {
                if (success) {
                    ivIcon.setImageDrawable((Drawable) data);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // No header or footer, so the count is just the number of templates.
        return dataSourceArray.size();
    }

    public interface OnWftpListItemClickListener {
        void OnWftpItemClick(View v, int postion);
    }

    class WftpHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvContent;
        TextView unReadCountTv;

        WftpHolder(View itemView) {
            super(itemView);
            tvContent = itemView.findViewById(R.id.item_wftp_content);
            ivIcon = itemView.findViewById(R.id.item_wftp_icon);
            unReadCountTv = itemView.findViewById(R.id.unReadCountTv);
        }
    }
}
