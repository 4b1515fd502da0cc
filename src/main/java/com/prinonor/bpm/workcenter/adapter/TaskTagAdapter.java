/*
 * Shows task tags as rounded outlined chips in a RecyclerView and tracks which ones the user has
 * picked. Selection is held in three parallel lists of ids, names and colours, kept index-aligned.
 * They are seeded by the constructor or the setTag*List setters, and each tap on a chip adds or
 * removes its id, name and colour together, up to five tags. Tapping the edit icon hands the tag's
 * map and position to an external listener. Callers read the outcome through the getters, which
 * return the adapter's own live collections.
 */
package com.prinonor.bpm.workcenter.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.prinonor.bpm.R;
import com.prinonor.bpm.utils.DensityUtils;
import com.prinonor.bpm.utils.control.ToastControl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 任务标签适配器
 */

public class TaskTagAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<Map<String, Object>> tagList = new ArrayList<>();
    /**
     * Ids of the selected tags. The entry at index i matches selectNameList and selectColorList at
     * the same index, because deselection removes by index across all three.
     */
    private List<String> selectIdList = new ArrayList<>();
    private List<String> selectNameList = new ArrayList<>(); // 所选标签名称
    private List<String> selectColorList = new ArrayList<>(); // 所选标签颜色
    /**
     * Pending pre-selected ids. Pre-selected tags are copied straight into the select lists, so
     * tags never scrolled into view are still reported as selected.
     */
    private List<String> tagIdList = new ArrayList<>(); // 已选标签Id
    private List<String> tagNameList = new ArrayList<>(); // 已选标签名称
    private List<String> tagColorList = new ArrayList<>(); // 已选标签颜色
    // 标签Map
    private Map<String, Map<String, Object>> tagDataMap = new HashMap<>();

    /**
     * Null arguments are skipped. The three lists should have equal length and matching order, or
     * a later deselect-by-index removes the wrong name or colour, or throws.
     */
    public TaskTagAdapter(Context context, List<String> tagIdList, List<String> tagNameList, List<String> tagColorList) {
        this.mContext = context;

        if (null != tagIdList) {
            this.selectIdList.addAll(tagIdList);
        }

        if (null != tagNameList) {
            this.selectNameList.addAll(tagNameList);
        }

        if (null != tagColorList) {
            this.selectColorList.addAll(tagColorList);
        }
    }

    /**
     * Replaces the rows without notifying the RecyclerView, so the caller must trigger a refresh
     * afterwards.
     */
    public void setData(List<Map<String, Object>> data) {
        tagList.clear();
        if (null != data) {
            tagList.addAll(data);
        }
    }

    /**
     * Returns the backing list itself, so edits by the caller change what the adapter binds.
     */
    public List<Map<String, Object>> getData() {
        return tagList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.task_tag_item, parent, false);
        return new TaskTagHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final TaskTagHolder tagHolder = (TaskTagHolder) holder;
        final Map<String, Object> tagData = tagList.get(position);
        final String tagColorData = (String) tagData.get("Std_TagColor");
        // One dp in pixels for the border width and fifteen dp for the corner radius, scaled to
        // the screen density.
        final int densityPX = DensityUtils.dip2px(mContext, 1);
        final int densityPXR = DensityUtils.dip2px(mContext, 15);
        final int solidColor;
        // A colour made only of digits, such as "3", falls back to the purple resource. Any other
        // value goes to Color.parseColor, so "#FF5722" gives that orange, and text it cannot read
        // throws an IllegalArgumentException.
        if (TextUtils.isDigitsOnly(tagColorData)) {
            // 灰紫色
            solidColor = ContextCompat.getColor(mContext, R.color.task_tag_purple);
        } else {
            solidColor = Color.parseColor(tagColorData);
        }
        final String tagName = (String) tagData.get("Std_TagName");
        // Chip style: white fill, border and text in the tag colour.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.WHITE);
        gradientDrawable.setCornerRadius(densityPXR);
        gradientDrawable.setStroke(densityPX, solidColor);
        tagHolder.tagNameTv.setBackground(gradientDrawable);
        tagHolder.tagNameTv.setTextColor(solidColor);
        tagHolder.tagNameTv.setText(tagName);
        // 编辑标签
        tagHolder.tagEditBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Position is the one captured at bind time; it stays stale if rows move without a
                // rebind.
                if (null != onEditBtnClickListener) {
                    // 编辑项目标签
                    onEditBtnClickListener.onClick(tagData, position);
                }
            }
        });
        final String id = (String) tagData.get("Id");
        if (tagIdList.contains(id)) {
            selectIdList.add(id);
            selectNameList.add(tagName);
            selectColorList.add(tagColorData);
            // 已转入选中列表，避免再次绑定时重复加入
            tagIdList.remove(id);
        }
        // Set on every bind so a recycled holder does not keep the check mark of the tag it showed
        // before.
        tagHolder.tagCheckBtn.setVisibility((selectIdList.contains(id) ? View.VISIBLE : View.GONE));
        tagHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A selected tag is deselected. An unselected one is added only while fewer than
                // five are selected, so with four selected the tap makes five, and with five it
                // shows a toast instead.
                if (selectIdList.contains(id)) {
                    int index = selectIdList.indexOf(id);
                    selectIdList.remove(index);
                    // Name and colour are removed by the id's index, keeping the lists aligned.
                    selectNameList.remove(index);
                    selectColorList.remove(index);
                    tagDataMap.remove(id);
                } else {
                    // 不超过5个
                    if (selectIdList.size() <= 4) {
                        selectIdList.add(id);
                        selectNameList.add(tagName);
                        selectColorList.add(tagColorData);
                        // Only tags picked by tapping are stored here, so tags pre-selected
                        // through the constructor or setters have an id in selectIdList but no
                        // entry in tagDataMap.
                        tagDataMap.put(id, tagData);
                    } else {
                        ToastControl.showToast(mContext, "最多只能选择5个标签!");
                    }
                }
                // Only this holder's icon is updated; the other rows keep their state without a
                // refresh.
                tagHolder.tagCheckBtn.setVisibility((selectIdList.contains(id) ? View.VISIBLE : View.GONE));
            }
        });
    }

    @Override
    public int getItemCount() {
        return tagList.size();
    }

    /**
     * Caches the chip's name text, edit icon and check icon so binding skips repeated view
     * lookups.
     */
    public static class TaskTagHolder extends RecyclerView.ViewHolder {
        public TextView tagNameTv;      // 标签名
        public ImageView tagEditBtn;    // 编辑标签图标
        public ImageView tagCheckBtn;   // 标签勾图标

        public TaskTagHolder(View itemView) {
            super(itemView);

            tagNameTv = (TextView) itemView.findViewById(R.id.tag_name_tv);
            tagEditBtn = (ImageView) itemView.findViewById(R.id.tag_edit_btn);
            tagCheckBtn = (ImageView) itemView.findViewById(R.id.tag_check_btn);
        }
    }

    // 如果返回的是选中或者已添加的标签
    public void setTagIdList(List<String> tagIdList) {
        // Replaces the selected ids without a refresh; call it together with setTagNameList and
        // setTagColorList so the three lists stay aligned by index.
        this.tagIdList.clear();
        this.selectIdList.clear();
        if (null != tagIdList) {
            this.selectIdList.addAll(tagIdList);
        }
    }

    // 如果返回的是选中或者已添加的标签
    public void setTagNameList(List<String> tagNameList) {
        this.tagNameList.clear();
        this.selectNameList.clear();
        if (null != tagNameList) {
            this.selectNameList.addAll(tagNameList);
        }
    }

    // 如果返回的是选中或者已添加的标签
    public void setTagColorList(List<String> tagColorList) {
        this.tagColorList.clear();
        this.selectColorList.clear();
        if (null != tagColorList) {
            this.selectColorList.addAll(tagColorList);
        }
    }

    /**
     * These getters return the live selection lists, so callers see later taps and any change they
     * make alters the selection.
     */
    public List<String> getSelectIdList() {
        return selectIdList;
    }

    public List<String> getSelectNameList() {
        return selectNameList;
    }

    public List<String> getSelectColorList() {
        return selectColorList;
    }

    /**
     * Keys are tag ids and values are the row maps from setData.
     */
    public Map<String, Map<String, Object>> getTagDataMap() {
        return tagDataMap;
    }

    private OnEditBtnClickListener onEditBtnClickListener;

    public interface OnEditBtnClickListener {
        void onClick(Map<String, Object> tagData, int pos);
    }

    /**
     * While no listener is set, tapping the edit icon does nothing.
     */
    public void setOnEditBtnClickListener(OnEditBtnClickListener onEditBtnClickListener) {
        this.onEditBtnClickListener = onEditBtnClickListener;
    }
}
