/*
 * Lists option entries, each a string map, as one text row per entry showing the map's "名称" value.
 * Tapping a row's text passes that whole map to the listener set with setOnItemClickListener.
 * setData replaces the contents but does not notify, so the caller must refresh the list
 * afterwards.
 */
package com.prinonor.bpm.personalCenter.ui.adapter;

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
import java.util.Map;

/**
 * Description：个人中心-功能选项的适配器
 */
public class FunctionChooseAdapter extends RecyclerView.Adapter {
    /**
     * The adapter's own list; setData copies references into it, so later changes to the caller's
     * list do not alter the rows.
     */
    private ArrayList<Map<String, String>> configDatas;
    private Activity activity;
    FunctionChooseAdapter.ItemClickListener onItemClickListener;


    public FunctionChooseAdapter(Activity activity) {
        this.activity = activity;
        configDatas = new ArrayList<>();
    }

    /**
     * The click listener is attached once per holder and reads data at tap time, so it reports
     * whichever map was bound last. A listener must be set before the first tap.
     */
    public class FunctionChooseHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.choose_name)
        TextView chooseName;
        Map<String, String> data;

        public FunctionChooseHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            chooseName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(data);
                }
            });
        }

        public void setData(Map<String, String> map) {
            this.data = map;
            chooseName.setText(map.get("名称"));
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.activity_bdregister_attendance_fc_item, parent, false);
        return new FunctionChooseHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates FunctionChooseHolder.
        Map<String, String> data = configDatas.get(position);
        ((FunctionChooseHolder) holder).setData(data);
    }

    @Override
    public int getItemCount() {
        return configDatas.size();
    }

    public void setData(ArrayList<Map<String, String>> mapList) {
        // The old entries are cleared before adding, so passing the same list twice does not
        // duplicate rows.
        configDatas.clear();
        configDatas.addAll(mapList);
    }

    public void setOnItemClickListener(FunctionChooseAdapter.ItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(Map<String, String> data);
    }
}
