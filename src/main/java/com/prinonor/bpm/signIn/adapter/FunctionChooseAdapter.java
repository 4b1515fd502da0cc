package com.prinonor.bpm.signIn.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prinonor.bpm.R;

import java.util.ArrayList;

/**
 * Shows a list of strings as tappable rows in a RecyclerView and reports the tapped row's text to
 * one ItemClickListener. Callers fill the rows with setData and set the listener with
 * setOnItemClickListener. Each holder is bound with its row's string through onBindViewHolder, and
 * a click passes the string that was last bound to that holder.
 */
public class FunctionChooseAdapter extends RecyclerView.Adapter {

    public interface ItemClickListener {
        void onItemClick(String title);
    }

    /**
     * Owned by the adapter: setData copies into this list, so later changes to the caller's list
     * do not reach the rows.
     */
    private ArrayList<String> configDatas;
    private Activity activity;
    /**
     * Read at click time by the inner holder class, so it can be set after holders exist, but it
     * must be set before any row is tapped, or the click throws a NullPointerException.
     */
    ItemClickListener onItemClickListener;

    public FunctionChooseAdapter(Activity activity) {
        this.activity = activity;
        configDatas = new ArrayList<>();
    }

    /**
     * Inflates with the parent for layout params but attachToRoot false, because RecyclerView
     * attaches the row itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 获取ViewHolder
        View view = LayoutInflater.from(activity).inflate(R.layout.activity_bdregister_attendance_fc_item, parent, false);
        return new FunctionChooseAdapter.FunctionChooseHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Position comes from RecyclerView and stays within 0 to getItemCount() minus 1, which is
        // the size of configDatas.
        String info = configDatas.get(position);
        ((FunctionChooseAdapter.FunctionChooseHolder) holder).setData(info);
    }

    @Override
    public int getItemCount() {
        return configDatas.size();
    }

    /**
     * Replaces the contents but does not notify the RecyclerView, so the caller must trigger a
     * refresh. A null argument makes addAll throw a NullPointerException.
     */
    public void setData(ArrayList<String> datas) {
        configDatas.clear();
        configDatas.addAll(datas);
    }

    /**
     * Declared as an inner, non-static class, so its click handler can reach the adapter's current
     * onItemClickListener.
     */
    public class FunctionChooseHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.choose_name)
        TextView chooseName;
        String configTitle;

        public FunctionChooseHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The click listener is attached once per holder, and each click reads configTitle at
            // that moment, so a recycled holder reports its current row. For example, a holder
            // rebound from row 0 to row 5 reports row 5's text.
            chooseName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(configTitle);
                }
            });
        }

        /**
         * Stores the text both for display and for the click callback, keeping the two in step on
         * every bind.
         */
        public void setData(String options) {
            configTitle = options;
            chooseName.setText(options);
        }


    }

    public void setOnItemClickListener(ItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
