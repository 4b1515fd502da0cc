/*
 * Backs a list of search-history strings with one header row, one row per string and a trailing
 * row that fires the clear callback. getCount adds the two extra rows only when there is data, and
 * getItemViewType maps position 0 to the header, data.size() + 1 to the bottom row and the rest to
 * items. getView inflates a layout and a ViewHolder only for fresh views, then rebinds text and
 * style on every call. Item rows store their bound position in the holder so a click reads the
 * current string at position minus one. setData copies the given list and does not itself notify
 * the list view.
 */
package com.prinonor.bpm.appstore.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.prinonor.bpm.R;

import java.util.ArrayList;
import java.util.List;

public class AppStoreSearchHistoryAdapter extends BaseAdapter {

    /**
     * View type ids must stay within 0 to 2, since getViewTypeCount reports three types.
     */
    private static int SEARCH_HEADER = 0;
    private static int SEARCH_ITEM = 1;
    private static int SEARCH_BOTTOM = 2;
    /**
     * Owned copy of the history strings; it is never null, so the size checks below need no guard.
     */
    private List<String> data = new ArrayList<>();
    private Context context;
    private OnEmptyBtnClickListener onEmptyBtnClickListener;
    private OnItemClickListener onItemClickListener;

    public AppStoreSearchHistoryAdapter(Context context) {
        this.context = context;
    }

    // 设置数据
    public void setData(List<String> data) {
        // Clearing first makes a null argument leave the list empty rather than keep old entries.
        this.data.clear();
        if (data != null) this.data.addAll(data);
    }

    @Override
    public int getCount() {
        // Example: three strings give five rows, with the header at 0, items at 1 to 3 and the
        // bottom at 4; no strings give zero rows, so neither the header nor the bottom row shows.
        return data.size() == 0 ? 0 : (data.size() + 2);
    }

    @Override
    public Object getItem(int position) {
        return position < data.size() && position > 0 ? data.get(position) : "";
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) return SEARCH_HEADER;
        else if (position == data.size() + 1) return SEARCH_BOTTOM;
        else return SEARCH_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        // The list reads this once when the adapter is set, so it covers all three types even
        // while data is empty.
        return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        ViewHolder viewHolder;
        // A recycled view arrives only for the same view type, so its tag is the holder built
        // below for that type.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            if (viewType == SEARCH_HEADER) {
                convertView = LayoutInflater.from(context).inflate(R.layout.adapter_item_app_store_search, parent, false);
                viewHolder.searchText = (TextView) convertView.findViewById(R.id.search_text);
            } else if (viewType == SEARCH_BOTTOM) {
                convertView = LayoutInflater.from(context).inflate(R.layout.adapter_bottom_item_app_store_search, parent, false);
                // The bottom row's listener is set once at inflation and only forwards to the
                // clear callback if one is registered.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onEmptyBtnClickListener != null) onEmptyBtnClickListener.onEmpty();
                    }
                });
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.adapter_item_app_store_search, parent, false);
                viewHolder.searchText = (TextView) convertView.findViewById(R.id.search_text);
                // One listener per inflated item view; it reads the holder through the view's tag,
                // so it always uses the position from the latest bind.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 使用当前绑定的位置，避免复用视图时取到旧位置
                        if (onItemClickListener != null)
                            onItemClickListener.onItemClick(data.get(((ViewHolder) v.getTag()).position - 1));
                    }
                });
            }
            // Every type gets a holder as its tag, though the bottom row's holder never has its
            // TextView set.
            convertView.setTag(viewHolder);
        } else viewHolder = (ViewHolder) convertView.getTag();

        if (viewType == SEARCH_ITEM) {
            // Stored on each bind so the click listener above maps a reused view to its current
            // row.
            viewHolder.position = position;
            // Header and items share one layout, so each type sets its own size, colour and weight
            // on every bind.
            viewHolder.searchText.setTextSize(12);
            viewHolder.searchText.setTextColor(ContextCompat.getColor(context, R.color.secondary_text));
            viewHolder.searchText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            // The header takes position 0, so position 1 shows data index 0.
            viewHolder.searchText.setText(data.get(position - 1));
        } else if (viewType == SEARCH_HEADER) {//"历史搜索"
            viewHolder.searchText.setTextSize(14);
            viewHolder.searchText.setTextColor(ContextCompat.getColor(context, R.color.black));
            viewHolder.searchText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            viewHolder.searchText.getPaint().setFakeBoldText(true);
            viewHolder.searchText.setText("历史搜索");
        }

        return convertView;
    }

    public void setOnEmptyBtnClickListener(OnEmptyBtnClickListener onEmptyBtnClickListener) {
        this.onEmptyBtnClickListener = onEmptyBtnClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private class ViewHolder {
        private TextView searchText;
        private int position;
    }

    /**
     * 清空按钮点击事件
     */
    public interface OnEmptyBtnClickListener {
        void onEmpty();
    }

    /**
     * Item点击回调
     */
    public interface OnItemClickListener {
        void onItemClick(String history);
    }
}
