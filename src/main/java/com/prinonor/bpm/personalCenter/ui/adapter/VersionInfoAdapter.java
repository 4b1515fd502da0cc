/*
 * Lays out a version screen by position. Position 0 is a header with the app's version name,
 * position 1 is the current version entry, and each later position is a history entry at index
 * position − 2. Headers use one layout; current and history rows share VersionItemViewHolder and
 * differ only in whether historyLabel is shown. setData stores the VersionInfo, and the caller
 * must notify afterwards.
 */
package com.prinonor.bpm.personalCenter.ui.adapter;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prinonor.bpm.R;
import com.prinonor.bpm.personalCenter.dataModels.VersionInfo;
import com.prinonor.bpm.utils.JZCommonUtil;

import java.util.List;
import java.util.Map;

/**
 * Description：版本信息的适配器
 */
public class VersionInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These are the values getItemViewType returns; onCreateViewHolder only tells the header apart
     * from the other two.
     */
    public static final int ITEM_TYPE_HEADER = 0;
    public static final int ITEM_TYPE_CURRENT_VERSION = 1;
    public static final int ITEM_TYPE_ITEM = 2;
    private Activity mContext;
    private LayoutInflater mLayoutInflater;
    private VersionInfo versionInfo;

    public VersionInfoAdapter(Activity context) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setData(VersionInfo versionInfo) {
        this.versionInfo = versionInfo;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case ITEM_TYPE_HEADER:
                view = mLayoutInflater.inflate(R.layout.adapter_item_version_info_header, parent, false);
                holder = new HeaderViewHolder(view);
                break;
            // Both the current-version and history types land here, since they share one layout
            // and holder class.
            default:
                view = mLayoutInflater.inflate(R.layout.adapter_item_version_info, parent, false);
                holder = new VersionItemViewHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the position with the same rule getItemViewType uses, so it
        // matches the holder created for it.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case ITEM_TYPE_HEADER:

                // The header text is set once in HeaderViewHolder's constructor, so binding has
                // nothing to do.
                break;
            case ITEM_TYPE_ITEM:
                VersionItemViewHolder versionItemViewHolder = (VersionItemViewHolder) holder;
                // The fields are reset first so that a recycled holder shows empty text, not stale
                // text, when versionInfo or its history list is null.
                versionItemViewHolder.valueText.setText("");
                versionItemViewHolder.versionName.setText("");
                versionItemViewHolder.historyLabel.setVisibility(View.GONE);
                List<VersionInfo.VersionInfoBean> list = null;
                if (versionInfo != null) {
                    list = versionInfo.getHistoryVersionInfo();
                }
                if (list != null) {
                    // History rows start at position 2. With three history entries getItemCount
                    // returns 5, and positions 2, 3 and 4 map to indices 0, 1 and 2.
                    VersionInfo.VersionInfoBean infoBean = list.get(position - 2);
                    versionItemViewHolder.versionName.setText(infoBean.getVersionName());
                    List<Map<String, String>> infoList = infoBean.getInfoList();
                    // Each info map adds its "value" entry followed by a newline. Two maps with
                    // values a and b give "a\nb\n", ending in a trailing newline.
                    SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
                    if (infoList != null) {
                        for (Map<String, String> map : infoList) {
                            stringBuilder.append(map.get("value"));
                            stringBuilder.append("\n");
                        }
                    }
                    versionItemViewHolder.valueText.setText(stringBuilder);
                }
                break;
            case ITEM_TYPE_CURRENT_VERSION:
                VersionItemViewHolder itemViewHolder = (VersionItemViewHolder) holder;
                itemViewHolder.versionName.setText("");
                itemViewHolder.valueText.setText("");
                // Only the position 1 row shows the history label; history rows hide it at their
                // own bind, so recycled holders switch correctly.
                itemViewHolder.historyLabel.setVisibility(View.VISIBLE);
                VersionInfo.VersionInfoBean versionItem = null;
                if (versionInfo != null) {
                    versionItem = versionInfo.getCurrentVersionInfo();
                }
                if (versionItem != null) {
                    itemViewHolder.versionName.setText(versionItem.getVersionName());
                    List<Map<String, String>> infoList = versionItem.getInfoList();
                    SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
                    if (infoList != null) {
                        for (Map<String, String> map : infoList) {
                            stringBuilder.append(map.get("value"));
                            stringBuilder.append("\n");
                        }
                    }
                    itemViewHolder.valueText.setText(stringBuilder);
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The count is the history size plus one for the current version and one for the header,
        // so three history entries give 5.
        if (versionInfo != null) {
            List<VersionInfo.VersionInfoBean> list = versionInfo.getHistoryVersionInfo();
            int count = list.size();
            count = count + 1;//current version
            count = count + 1;//header count
            return count;
        }
        // With no data only the header row at position 0 is shown.
        return 1;//只展示"版本"
    }

    @Override
    public int getItemViewType(int position) {
        // The position alone picks the type; the data is not consulted.
        if (position == 0) {
            return ITEM_TYPE_HEADER;
        } else if (position == 1) {
            return ITEM_TYPE_CURRENT_VERSION;
        }
        return ITEM_TYPE_ITEM;
    }

    /**
     * Description：最顶部"版本"文字
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView versionNumber;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            versionNumber = itemView.findViewById(R.id.version_number);
            // The version text is read from the context once when the holder is built, which is
            // why binding leaves the header untouched.
            versionNumber.setText("版本" + JZCommonUtil.getVersionName(itemView.getContext()));
        }
    }

    /**
     * Description：包含版本名称和版本信息
     */
    class VersionItemViewHolder extends RecyclerView.ViewHolder {
        TextView historyLabel;//"历史版本"标签，正常情况下都在第一个
        TextView versionName;//版本名称
        TextView valueText;//版本信息

        public VersionItemViewHolder(View itemView) {
            super(itemView);
            // The same three views serve both the current-version row and the history rows.
            versionName = itemView.findViewById(R.id.version_name);
            valueText = itemView.findViewById(R.id.value);
            historyLabel = itemView.findViewById(R.id.history_label);
        }
    }
}
