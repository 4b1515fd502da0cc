/*
 * Binds drag-reorderable task rows in a RecyclerView, turning each ItemDragBean's TaskBean into
 * name, project, date range, subtask count, deadline badge, priority badge and tag chips. setData
 * captures the current time and fills the list, and onBindViewHolder reads both. The drag
 * interface methods (getItem, addDataItem, removeDataItem, moveDataItem) edit that same list and
 * send matching change notifications so the view stays in step. Clicks and long-clicks go to
 * caller-set listeners, and the holder keeps its bound item for drag code. The status id and
 * finished flag are only carried for callers.
 */
package com.prinonor.bpm.workcenter.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.AutoNextLineLinearLayout;
import com.prinonor.bpm.customViews.itemDragView.IDragAdapter;
import com.prinonor.bpm.customViews.itemDragView.IDragViewHolder;
import com.prinonor.bpm.utils.DensityUtils;
import com.prinonor.bpm.workcenter.dataModel.ItemDragBean;
import com.prinonor.bpm.workcenter.model.TaskBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 任务中心列表适配器
 */

public class TaskListAdapter extends RecyclerView.Adapter implements IDragAdapter {

    /**
     * Holds ItemDragBean entries; onBindViewHolder casts every entry to ItemDragBean, so anything
     * inserted through addDataItem must be one.
     */
    private List<Object> dataItems = new ArrayList<>();
    private OnItemLongClickListener onItemLongClickListener;
    private OnItemClickListener onItemClickListener;
    private Context mContext;
    private String progressStatusId;
    /**
     * Reference time for the deadline badges, assigned only in setData, so day counts are measured
     * from the last setData call; it is null before the first call.
     */
    private Date currentDate;
    /**
     * Set to true by the constructor when statusCode is "FINISHED"; within this class it is only
     * exposed through isFinished.
     */
    private boolean finished = false;

    public TaskListAdapter(Context context, String statusId, String statusCode) {
        mContext = context;
        progressStatusId = statusId;
        // The literal is the receiver, so a null statusCode compares as false instead of throwing,
        // and the match is case-sensitive.
        if ("FINISHED".equals(statusCode)) {
            setFinished(true);
        }

    }

    /**
     * Replaces every row and refreshes the whole list; a null list just clears it. Taking the time
     * once here gives all rows the same reference point for their day counts.
     */
    public void setData(List<ItemDragBean> list) {
        currentDate = Calendar.getInstance().getTime();
        dataItems.clear();
        if (list != null) {
            dataItems.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the layout params resolve.
        View view = LayoutInflater.from(mContext).inflate(R.layout.task_recycle_view_item, parent, false);
        return new TaskListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TaskListViewHolder) {
            ItemDragBean item = (ItemDragBean) dataItems.get(position);
            final TaskBean data = item.getTaskBean();
            TaskListViewHolder viewHolder = (TaskListViewHolder) holder;
            // When the TaskBean is null, only the item visibility and the click listeners further
            // down are applied.
            if (data != null) {
                // Stores the whole ItemDragBean, not the TaskBean, so drag code reading
                // getItemData gets the same object held in dataItems.
                viewHolder.setItemData(item);
                viewHolder.taskName.setText(data.getTaskName());
                String projectName = data.getProjectName();
                // Null or empty project names become "" so the format argument is never the text
                // "null".
                projectName = TextUtils.isEmpty(projectName) ? "" : projectName;
                viewHolder.projectNameTv.setText(mContext.getString(R.string.task_project_name, projectName));
                //任务描述
                String taskDescription = data.getTaskDescription();
                viewHolder.taskDescriptionTv.setVisibility(TextUtils.isEmpty(taskDescription) ? View
                        .GONE : View.VISIBLE);
                viewHolder.taskDescriptionTv.setText(taskDescription);
                //开始结束时间
                String startTime = data.getScheduledStartTime();
                String finishTime = data.getScheduledFinishTime();
                String priorityLevel = data.getPriority();
                // Both times are expected as UTC ISO text; an unparseable or null value becomes
                // "", leaving only the other date next to the dash.
                startTime = formatDate(startTime);
                String formattedFinishTime = formatDate(finishTime);
                viewHolder.actualTimeTv.setText(startTime + "-" + formattedFinishTime);
                //总共-当前子任务之数:5/10
                String completed = data.getTotalFinished();
                String total = data.getTotalChild();
                // Hidden first so a recycled holder does not keep the previous row's count; it is
                // shown only when total parses to a positive number, e.g. "3" finished of "5"
                // shows "3/5".
                viewHolder.totalChild.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(total) && Integer.valueOf(total) > 0) {
                    viewHolder.totalChild.setVisibility(View.VISIBLE);
                    viewHolder.totalChild.setText(completed + "/" + total);
                }
                //任务截止时间-临近日和逾期时间
                GradientDrawable dateShape = new GradientDrawable();
                dateShape.setCornerRadius(DensityUtils.dip2px(mContext, 3));
                // Difference in calendar days between the reference time and the finish time;
                // positive means the deadline is ahead, negative means it has passed.
                int differentDays = calculateDifferentDays(currentDate, finishTime);
                String showTime = "";
                viewHolder.timeDifferenceTv.setVisibility(View.VISIBLE);
                String color = "#eb6100";
                // Choice of badge: 0 shows the due-today text, 1 to 3 shows "N天后截止", any negative
                // value shows the overdue text with its absolute value and the second color, and
                // anything above 3 hides the badge.
                if (differentDays == 0) {
                    showTime = showTime + "今天截止";
                } else if (differentDays > 0 && differentDays <= 3) {
                    showTime = showTime + differentDays + "天后截止";
                } else if (differentDays < 0) {
                    showTime = showTime + "超期" + Math.abs(differentDays) + "天";
                    color = "#ff0000";
                } else {
                    viewHolder.timeDifferenceTv.setVisibility(View.GONE);
                    color = "#eb6100";
                }
                dateShape.setColor(Color.parseColor(color));
                viewHolder.timeDifferenceTv.setBackground(dateShape);
                viewHolder.timeDifferenceTv.setText(showTime);

                GradientDrawable priorityShape = new GradientDrawable();
                priorityShape.setCornerRadius(DensityUtils.dip2px(mContext, 3));
                //优先级-重要和紧急
                if (!TextUtils.isEmpty(priorityLevel)) {
                    viewHolder.priorityTv.setVisibility(View.VISIBLE);
                    // The two checks are independent, so text containing both words runs the
                    // urgent block last and its icon and color are the ones that remain.
                    if (priorityLevel.contains("重要")) {
                        Drawable drawable = mContext.getResources().getDrawable(R.drawable
                                .ic_task_list_important_wite_20dp);
                        // setCompoundDrawables draws using the drawable's own bounds, so they must
                        // be set first or the icon has zero size.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight
                                ());
                        viewHolder.priorityTv.setCompoundDrawables(drawable, null, null, null);
                        viewHolder.priorityTv.setText(priorityLevel);
                        priorityShape.setColor(Color.parseColor("#eb6100"));
                        viewHolder.priorityTv.setBackground(priorityShape);

                    }
                    if (priorityLevel.contains("紧急")) {
                        Drawable drawable = mContext.getResources().getDrawable(R.drawable
                                .ic_task_list_urgent_wite_20dp);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight
                                ());
                        viewHolder.priorityTv.setCompoundDrawables(drawable, null, null, null);
                        viewHolder.priorityTv.setText(priorityLevel);
                        priorityShape.setColor(Color.parseColor("#ff0000"));
                        viewHolder.priorityTv.setBackground(priorityShape);
                    }
                } else {
                    viewHolder.priorityTv.setVisibility(View.GONE);
                }
                //任务状态为"2"时不显示截止时间和优先级
                if ("2".equals(data.getTaskStatus())) {
                    viewHolder.timeDifferenceTv.setVisibility(View.GONE);
                    viewHolder.priorityTv.setVisibility(View.GONE);
                }
                //标签
                viewHolder.tagContent.removeAllViews();
                List<String> tagId = data.getTagId();
                List<String> names = data.getTagName();
                List<String> colors = data.getTagColor();
                viewHolder.tagContent.setVisibility(View.GONE);
                // Chips are built only when the id, name and color lists are all non-null,
                // non-empty and the same length; any mismatch leaves the container hidden and
                // empty.
                if (tagId != null && tagId.size() > 0 && names != null && colors != null && tagId.size() == names.size
                        () && names.size() == colors.size()) {
                    viewHolder.tagContent.setVisibility(View.VISIBLE);
                    for (int i = 0, size = tagId.size(); i < size; i++) {
                        String name = names.get(i);
                        String tagColor = colors.get(i);
                        TextView textView = new TextView(mContext);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup
                                .LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        textView.setGravity(Gravity.CENTER);
                        // Horizontal padding is 5dp converted to pixels, while the vertical 1 and
                        // 3 are raw pixels.
                        textView.setPadding(DensityUtils.dip2px(mContext, 5), 1, DensityUtils.dip2px(mContext, 5), 3);
                        textView.setLayoutParams(layoutParams);
                        textView.setTextSize(10);
                        textView.setText(name);
                        int width = DensityUtils.dip2px(mContext, 1);
                        int round = DensityUtils.dip2px(mContext, 10);
                        //颜色值为数字代表紫色
                        int resource_color = TextUtils.isDigitsOnly(tagColor) ? ContextCompat.getColor(mContext, R
                                .color.task_tag_purple) : Color.parseColor(tagColor);
                        // Outlined chip: white fill, a 1dp stroke and text in the tag color, with
                        // 10dp corners.
                        GradientDrawable shape = new GradientDrawable();
                        shape.setColor(Color.WHITE);
                        shape.setCornerRadius(round);
                        shape.setStroke(width, resource_color);
                        textView.setTextColor(resource_color);
                        textView.setBackground(shape);
                        viewHolder.tagContent.addView(textView);
                    }
                }
            }
            //控制view显示和隐藏
            viewHolder.itemView.setVisibility(item.getVisibility());
            // A new listener is attached on every bind and captures this row's TaskBean, which may
            // be null.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null)
                        onItemClickListener.onClick(data);
                }
            });
            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returns the listener's result; with no listener it returns true, so the long
                    // press is still consumed.
                    if (onItemLongClickListener != null)
                        return onItemLongClickListener.onLongClick((TaskListViewHolder) holder);
                    return true;
                }
            });
        }
    }

    /**
     * Parses UTC ISO text such as "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" and rewrites it as yyyy/MM/dd in
     * the device's default time zone, so the shown day can differ from the UTC day. A null input
     * or a parse failure returns "".
     */
    private String formatDate(Object date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date parse = null;
        if (date != null) {
            try {
                parse = sdf.parse(date.toString());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        String value = "";
        if (parse != null) {
            value = value + new SimpleDateFormat("yyyy/MM/dd").format(parse);
        }
        return value;

    }

    /**
     * Counts calendar days from currentDate to finishDate in the default time zone using
     * day-of-year plus whole year lengths, with leap years being those divisible by 4 but not 100,
     * or by 400. Example: day 360 of a non-leap year to day 3 of the next gives 365 + (3 - 360) =
     * 8. A null or unparseable date on either side returns 0, which the caller shows as due today.
     */
    private int calculateDifferentDays(Date currentDate, Object finishDate) {
        int calendar = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date parse = null;
        if (finishDate != null) {
            try {
                parse = sdf.parse(finishDate.toString());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (currentDate != null && parse != null) {
            Calendar c = Calendar.getInstance();
            c.setTime(currentDate);
            Calendar d = Calendar.getInstance();
            d.setTime(parse);
            int currentDays = c.get(Calendar.DAY_OF_YEAR);
            int finishDays = d.get(Calendar.DAY_OF_YEAR);
            int currentYear = c.get(Calendar.YEAR);
            int finishYear = d.get(Calendar.YEAR);
            if (currentYear != finishYear) {
                if (finishYear < currentYear) {
                    // Finish year is earlier: each year from finishYear up to the year before
                    // currentYear subtracts its length. Example: day 364 of the previous non-leap
                    // year against day 2 now gives -365 + (364 - 2) = -3.
                    for (int i = finishYear; i < currentYear; i++) {
                        if (i % 4 == 0 && i % 100 != 0
                                || i % 400 == 0) {
                            calendar = calendar - 366;
                        } else {
                            calendar = calendar - 365;
                        }
                    }
                } else {
                    for (int i = currentYear; i < finishYear; i++) {
                        if (i % 4 == 0 && i % 100 != 0
                                || i % 400 == 0) {
                            calendar = calendar + 366;
                        } else {
                            calendar = calendar + 365;
                        }
                    }
                }
                calendar = calendar + (finishDays - currentDays);
            } else {
                calendar = finishDays - currentDays;
            }
        } else {
            calendar = 0;
        }
        return calendar;
    }


    @Override
    public int getItemCount() {
        return dataItems.size();
    }

    @Override
    public Object getItem(int postion) {
        // An index at or past the end returns null instead of throwing; a negative index still
        // throws.
        if (postion < dataItems.size())
            return dataItems.get(postion);
        return null;
    }

    @Override
    public void addDataItem(int index, Object dataItem) {
        // Wrapping the item in a one-element list lets the insert and the range notification share
        // the same count of 1; index must lie between 0 and the current size.
        List<Object> dataItems = Collections.singletonList(dataItem);
        this.dataItems.addAll(index, dataItems);
        notifyItemRangeInserted(index, dataItems.size());
    }

    @Override
    public void removeDataItem(int index) {
        // Indexes at or beyond the end are ignored without a notification.
        if (index < dataItems.size()) {
            dataItems.remove(index);
            notifyItemRangeRemoved(index, 1);
        }
    }

    @Override
    public void moveDataItem(int fromIndex, int toIndex) {
        // Removing first shifts later items down, and inserting at toIndex in the shortened list
        // leaves the item at toIndex, which is the move notifyItemMoved reports.
        dataItems.add(toIndex, dataItems.remove(fromIndex));
        notifyItemMoved(fromIndex, toIndex);
    }

    /**
     * Returns the live list, so changes made through it send no notifications to the RecyclerView.
     */
    public List<Object> getDataItems() {
        return dataItems;
    }

    /**
     * Looks up the row's views once per holder; the IDragViewHolder methods give drag code the
     * bound item, the row view and its adapter position.
     */
    public static class TaskListViewHolder extends RecyclerView.ViewHolder implements IDragViewHolder {
        Object itemData;
        TextView taskName, totalChild, actualTimeTv, timeDifferenceTv, taskDescriptionTv, priorityTv, projectNameTv;
        AutoNextLineLinearLayout tagContent;

        public TaskListViewHolder(View itemView) {
            super(itemView);
            taskName = itemView.findViewById(R.id.task_name);
            projectNameTv = itemView.findViewById(R.id.project_name_tv);
            taskDescriptionTv = itemView.findViewById(R.id.task_description);
            actualTimeTv = itemView.findViewById(R.id.actual_time);
            timeDifferenceTv = itemView.findViewById(R.id.time_difference);
            priorityTv = itemView.findViewById(R.id.priority_tv);
            tagContent = itemView.findViewById(R.id.tag_content);
            totalChild = itemView.findViewById(R.id.total_child);
        }

        /**
         * 每个位置的数据更新
         */
        @Override
        public void setItemData(Object data) {
            itemData = data;
        }

        /**
         * 获取ItemData
         */
        @Override
        public Object getItemData() {
            return itemData;
        }

        /**
         * 获取ItemView
         */
        @Override
        public View getItemView() {
            return this.itemView;
        }

        /**
         * 当前所在的位置
         */
        @Override
        public int getItemPosition() {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the holder is not
            // bound to a current position.
            return this.getAdapterPosition();
        }
    }

    public String getProgressStatusId() {
        return progressStatusId;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    /**
     * The returned value becomes the result of the row's long-click handler.
     */
    public interface OnItemLongClickListener {
        boolean onLongClick(TaskListViewHolder holder);
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    /**
     * Receives the row's TaskBean, which can be null when the item carried none.
     */
    public interface OnItemClickListener {
        void onClick(TaskBean data);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
