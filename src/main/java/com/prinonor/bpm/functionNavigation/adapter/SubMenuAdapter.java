/*
 * Shows a caller-supplied list of function-menu models as icon-and-text rows. The list is held by
 * reference, so changes the caller makes appear once the adapter is notified. Each bind sets the
 * label right away and asks the data service for the icon through a callback. That callback sets
 * the drawable only when the lookup succeeds. Clicks go to one optional listener along with the
 * bound position.
 */
package com.prinonor.bpm.functionNavigation.adapter;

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
import com.prinonor.bpm.functionNavigation.dataModels.JZFunctionMenuCellModel;

import java.util.ArrayList;

public class SubMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * This raw list is shared with the caller, and every element must be a JZFunctionMenuCellModel
     * or binding throws ClassCastException.
     */
    private ArrayList dataSourceArray;

    public SubMenuAdapter(Context context, ArrayList dataSourceArray) {
        this.dataSourceArray = dataSourceArray;
        this.context = context;
        // The inflater is built once from the constructor context and reused for every row.
        inflater = LayoutInflater.from(context);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SubMenuHolder(inflater.inflate(R.layout.item_wftp, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        JZFunctionMenuCellModel model = (JZFunctionMenuCellModel) dataSourceArray.get(position);
        SubMenuHolder subMenuHolder = (SubMenuHolder) holder;
        setImage(model,subMenuHolder.sdvIcon);
        subMenuHolder.tvContent.setText(((JZFunctionMenuCellModel)dataSourceArray.get(position)).getInternationalText());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener != null)
                    onItemClickListener.OnItemClick(v, position);
            }
        });
    }

    /**
     * The request passes the label text and id, together with -1 and the default get type. On
     * failure the image view keeps whatever drawable it already shows, which on a recycled row can
     * be an earlier item's icon.
     */
    private void setImage(JZFunctionMenuCellModel model, final ImageView ivIcon){
        JZDataService.getInstanse().getImageWithText(context, model.getInternationalText(), model.getId(), -1, JZDataService.ImageGetType.ImageGetTypeDefault, new JZDataService.DataServiceGetDoneBlock() {
            @Override
            public void doneBlock(Object data, boolean success, JZDataService.GetDoneBlockExecutedBlock executedBlock) {
                if (success) {
                    // On success the data is cast to Drawable without a check.
                    Drawable drawable = (Drawable) data;
                    ivIcon.setImageDrawable(drawable);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataSourceArray.size();
    }

    public interface OnItemClickListener{
        public void OnItemClick(View view, int position);
    }

    private SubMenuAdapter.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(SubMenuAdapter.OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    public class SubMenuHolder extends RecyclerView.ViewHolder{
        private ImageView sdvIcon;
        private TextView tvContent;
        public SubMenuHolder(View itemView) {
            super(itemView);
            tvContent = itemView.findViewById(R.id.item_wftp_content);
            sdvIcon = itemView.findViewById(R.id.item_wftp_icon);
        }
    }
}
