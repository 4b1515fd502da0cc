/*
 * Shows a list of strings in a RecyclerView and marks one chosen row with a gray background while
 * the other rows stay white. setData fills the list. setCurrentSelectPosition presets a chosen
 * row. A row click reports that row's string through OnItemClickListener and moves the gray
 * highlight to it. The choice is held in currentSelectPosition, and lastClickItemText keeps the
 * TextView that was last painted gray, so the next click can repaint it white directly without a
 * rebind.
 */
package com.prinonor.bpm.functionNavigation.form.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.prinonor.bpm.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉列表RecycleView适配器
 */
public class DropDownListAdapter extends RecyclerView.Adapter {
    private List<String> dataSource;

    /**
     * -1 means no row is chosen; at bind time only the row whose position equals this value is
     * painted gray.
     */
    private int currentSelectPosition = -1;
    /**
     * Set by setCurrentSelectPosition so the next bind of that row stores its TextView as
     * lastClickItemText, which lets the first user click turn the preset row white; it is cleared
     * after that single use.
     */
    private boolean isHasDefaultValue = false;
    private Context mContext;
    private TextView lastClickItemText;
    //列表项点击监听器
    OnItemClickListener onItemClickListener;
    //构造方法：
    public DropDownListAdapter(Context context){
        //初始化Adapter
        mContext = context;
        dataSource = new ArrayList<>();
    }

    //列表数据设置
    public void setData( List<String> dropDownItems) {
        // Copies into the adapter's own list; a null argument makes addAll throw, and no notify
        // call is made here.
        dataSource.clear();
        dataSource.addAll(dropDownItems);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.drop_down_list_item, parent,false);
        return new DropDownListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        DropDownListViewHolder viewHolder = (DropDownListViewHolder) holder;
        final String data = dataSource.get(position);
        viewHolder.itemText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onItemClickListener != null){
                    onItemClickListener.onItemClick(data);
                }
                // Only a click on a different row repaints the old TextView white; a second click
                // on the same row keeps it gray. Example: row 2 is gray, the user clicks row 5,
                // row 2's view turns white, currentSelectPosition becomes 5 and row 5's view turns
                // gray.
                if(currentSelectPosition != position && lastClickItemText != null){
                    lastClickItemText.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                }
                currentSelectPosition = position;

                lastClickItemText = ((DropDownListViewHolder)holder).itemText;
                viewHolder.itemText.setBackgroundColor(ContextCompat.getColor(mContext, R.color.gray_line));
            }
        });
        // Every bind sets a color because holders are reused; the chosen state comes from
        // currentSelectPosition and not from the recycled view.
        if(currentSelectPosition != -1 && currentSelectPosition == position){
            viewHolder.itemText.setBackgroundColor(ContextCompat.getColor(mContext, R.color.gray_line));
            if(isHasDefaultValue){
                lastClickItemText = viewHolder.itemText;
                isHasDefaultValue = false;
            }
        }else {
            viewHolder.itemText.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        }
        viewHolder.itemText.setText(data);
    }

    @Override
    public int getItemCount() {
        return dataSource == null ? 0 : dataSource.size();
    }

    /**
     * Takes effect the next time that row is bound, which paints it gray and records its view as
     * the one to clear on the next click.
     */
    public void setCurrentSelectPosition(int position){
        this.currentSelectPosition = position;
        this.isHasDefaultValue = true;
    }

    //使用接口回调给ItemHolder提供点击事件的实现逻辑
    public static interface OnItemClickListener {
        //点击事件
        public void onItemClick(String choiceItemName);
    }

    //外部Activity/Fragment给DropDownListViewHolder指定点击事件
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class DropDownListViewHolder extends RecyclerView.ViewHolder{
        TextView itemText;

        public DropDownListViewHolder(View itemView) {
            super(itemView);
            itemText = itemView.findViewById(R.id.item_text);
        }
    }


}
