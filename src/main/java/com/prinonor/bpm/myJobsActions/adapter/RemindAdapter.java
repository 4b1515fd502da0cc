/*
 * RecyclerView adapter that numbers each reminder row by position and appends one trailing footer
 * row showing a loading text. The footer is always the last position, so item positions map
 * straight onto the data list and the row count is the data size plus one.
 */
package com.prinonor.bpm.myJobsActions.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinonor.bpm.R;
import com.prinonor.bpm.myJobsActions.dataModels.JZRemindCellDataModel;

import java.util.ArrayList;

public class RemindAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private static final int TYPE_ITEM = 0;  //普通Item
    private static final int TYPE_FOOTER = 1;  //脚布局

    private ArrayList dataSourceArray;
    private Context context;
    private LayoutInflater layoutInflater;


    public RemindAdapter(Context context, ArrayList dataSourceArray) {
        this.dataSourceArray = dataSourceArray;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM){
            return new RemindHolder(layoutInflater.inflate(R.layout.item_remind, parent, false));
        }else {
            // The footer reuses the reminder row layout, and its holder looks up the same text
            // view to show the loading text.
            return new FooterViewHolder(layoutInflater.inflate(R.layout.item_remind, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof RemindHolder){

            // Position indexes the data list directly because only the last position is the
            // footer; rows are numbered from 1, so position 0 shows 1.
            JZRemindCellDataModel model = (JZRemindCellDataModel) dataSourceArray.get(position);
            ((RemindHolder)holder).tvTxt.setText(model.getContent());
            ((RemindHolder) holder).tvNum.setText(position + 1 + "");
        }else {
            ((FooterViewHolder)holder).tvTxt.setText("loading...");
        }
    }

    @Override
    public int getItemCount() {
        // The extra row is the footer; with an empty list the count is 1 and only the footer
        // appears.
        return dataSourceArray.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {

        // Example: 3 reminders give a count of 4, so position 3 is the footer and positions 0 to 2
        // are items.
        if (position + 1 == getItemCount()) {

            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    public class RemindHolder extends RecyclerView.ViewHolder{

        private TextView tvNum;
        private TextView tvTxt;

        public RemindHolder(View itemView) {
            super(itemView);

            tvNum = (TextView) itemView.findViewById(R.id.item_remind_num);
            tvTxt = (TextView) itemView.findViewById(R.id.item_remind_txt);

        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder{


        private TextView tvTxt;

        public FooterViewHolder(View itemView) {
            super(itemView);

            tvTxt = (TextView) itemView.findViewById(R.id.item_remind_txt);

        }
    }
}
