/*
 * Renders sub-task cards from TaskBean objects: the name, description, scheduled start-to-end
 * dates, a deadline or finished badge, a priority badge and a row of coloured tag chips. A
 * completed task (status "2") gets a green finished badge in place of the deadline and priority
 * badges. For other tasks, calculateTimeDifference measures days left against the time the adapter
 * was created. formatDate and calculateTimeDifference both parse timestamps with the same UTC
 * pattern. Tapping a card passes its TaskBean to OnItemClickListener.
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
import com.prinonor.bpm.utils.DensityUtils;
import com.prinonor.bpm.workcenter.model.TaskBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * 说明： 子任务列表适配器
 */
public class TaskSubTaskAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<TaskBean> subTaskData;
    private Map<String, Map<String, Object>> tagDataMap;
    private OnItemClickListener onItemClickListener;
    /**
     * Set once in the constructor, so remaining days count from when the adapter was built, not
     * from when a row is bound.
     */
    private Date currentDate;

    public TaskSubTaskAdapter(Context context, Map<String, Map<String, Object>> tagDataMap) {
        mContext = context;
        subTaskData = new ArrayList<>();
        this.tagDataMap = new HashMap<>();
        //获取当前系统时间
        Calendar calendar = Calendar.getInstance();
        currentDate =  calendar.getTime();
        // The map is copied into a new HashMap, so later changes to the caller's map are not seen;
        // null leaves it empty.
        if(tagDataMap!=null) this.tagDataMap.putAll(tagDataMap);
    }

    /**
     * A null list clears all rows; in either case the view is redrawn at once.
     */
    public void setData(List<TaskBean> subTaskData) {
        this.subTaskData.clear();
        if(subTaskData!=null) this.subTaskData.addAll(subTaskData);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_sub_task_item, parent, false);
        SubTaskViewHolder viewHolder = new SubTaskViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only SubTaskViewHolder rows get content and a click listener; other holder types are
        // left untouched.
        if (holder instanceof SubTaskViewHolder) {
            final TaskBean taskBean = subTaskData.get(position);
            SubTaskViewHolder subTaskViewHolder = (SubTaskViewHolder) holder;
            if (taskBean != null) {
                subTaskViewHolder.taskName.setText(taskBean.getTaskName());
                // Status "2" marks a finished task: the green finished badge takes the place of
                // the deadline and priority badges.
                if("2".equals(taskBean.getTaskStatus())){
                    //任务已完成
                    //创建需要的shape
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    // The 5 dp corner radius is converted to pixels so the badge looks the same at
                    // every screen density.
                    gradientDrawable.setCornerRadius(DensityUtils.dip2px(mContext,5));
                    gradientDrawable.setColor(Color.parseColor("#34a350"));
                    subTaskViewHolder.finishTask.setBackground(gradientDrawable);
                    subTaskViewHolder.finishTask.setVisibility(View.VISIBLE);
                    //隐藏耗时和优先级
                    subTaskViewHolder.timeDifferenceTv.setVisibility(View.GONE);
                    subTaskViewHolder.priorityTv.setVisibility(View.GONE);
                }else {
                    // Each visibility is reset here because a holder may come back from a finished
                    // row that hid these views.
                    subTaskViewHolder.finishTask.setVisibility(View.GONE);
                    subTaskViewHolder.timeDifferenceTv.setVisibility(View.VISIBLE);
                    subTaskViewHolder.priorityTv.setVisibility(View.VISIBLE);
                    //创建需要的shape
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setCornerRadius(DensityUtils.dip2px(mContext,5));

                    //设置剩余工期
                    String timeDifference = "";
                    String color = "";
                    // Day gap between currentDate and the scheduled finish. An absent or
                    // unparseable finish time gives 0 and so shows as due today.
                    int result = calculateTimeDifference(currentDate,taskBean.getScheduledFinishTime());
                    subTaskViewHolder.timeDifferenceTv.setVisibility(View.VISIBLE);
                    // Buckets the gap. 0 shows due today and 1 to 3 show days left, both in
                    // orange. A negative gap shows overdue in red, e.g. -2 gives 超期2天. More than 3
                    // hides the badge.
                    if(result == 0){
                        timeDifference += "";
                        timeDifference +="今天截止";
                        color = "#eb6100";
                    }else if(result>0 && result<=3){
                        timeDifference += result+"天后截止";
                        color = "#eb6100";
                    }else if(result<0){
                        timeDifference += "超期"+Math.abs(result)+"天";
                        color = "#ff0000";
                    }else {
                        // Badge hidden for deadlines more than three days away; its text is then
                        // set to the empty string below.
                        subTaskViewHolder.timeDifferenceTv.setVisibility(View.GONE);
                        color = "#eb6100";
                    }
                    gradientDrawable.setColor(Color.parseColor(color));
                    subTaskViewHolder.timeDifferenceTv.setBackground(gradientDrawable);
                    subTaskViewHolder.timeDifferenceTv.setText(timeDifference);

                    //设置优先级
                    GradientDrawable gradientDrawable1 = new GradientDrawable();
                    gradientDrawable1.setCornerRadius(DensityUtils.dip2px(mContext,5));
                    String priority = taskBean.getPriority();
                    // An empty priority hides the badge; otherwise the text is checked for the two
                    // keywords.
                    if(!TextUtils.isEmpty(priority)){
                        subTaskViewHolder.priorityTv.setVisibility(View.VISIBLE);
                        if(priority.contains("重要")){
                            Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_task_list_important_wite_20dp);
                            // setCompoundDrawables draws with the drawable's own bounds, so they
                            // are set first, to its minimum size.
                            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                            subTaskViewHolder.priorityTv.setCompoundDrawables(drawable,null,null,null);
                            subTaskViewHolder.priorityTv.setText(priority);
                            gradientDrawable1.setColor(Color.parseColor("#eb6100"));
                            subTaskViewHolder.priorityTv.setBackground(gradientDrawable1);
                        }
                        // Checked after 重要, so a priority containing both keywords ends up with
                        // the urgent icon and red background.
                        if(priority.contains("紧急")){
                            Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_task_list_urgent_wite_20dp);
                            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                            subTaskViewHolder.priorityTv.setCompoundDrawables(drawable,null,null,null);
                            subTaskViewHolder.priorityTv.setText(priority);
                            gradientDrawable1.setColor(Color.parseColor("#ff0000"));
                            subTaskViewHolder.priorityTv.setBackground(gradientDrawable1);
                        }
                    }else {
                        subTaskViewHolder.priorityTv.setVisibility(View.GONE);
                    }
                }

                //任务描述
                String taskDescription = taskBean.getTaskDescription();
                // The description view is hidden when empty, so a card without a description
                // collapses.
                subTaskViewHolder.taskDescriptionTv.setVisibility(TextUtils.isEmpty(taskDescription)?View.GONE:View.VISIBLE);
                subTaskViewHolder.taskDescriptionTv.setText(taskDescription);

                //预计时间
                String startTime = "";
                String endTime = "";
                startTime = formatDate(taskBean.getScheduledStartTime());
                endTime = formatDate(taskBean.getScheduledFinishTime());
                // Each side comes from formatDate; a missing or unparseable time becomes empty,
                // leaving only the dash on that side.
                subTaskViewHolder.actualTimeTv.setText(startTime+"-"+endTime);

                // Tag chips are rebuilt on every bind, so chips left in a recycled holder are
                // removed first.
                subTaskViewHolder.tagContent.removeAllViews();//清除所有标签
                List<String> tagsId = taskBean.getTagId();
                List<String> tagsName = taskBean.getTagName();
                List<String> tagsColor = taskBean.getTagColor();
                subTaskViewHolder.tagContent.setVisibility(View.GONE);
                // Tags are drawn only when all three lists exist, the ids are non-empty and every
                // size matches, because index i is read from each list.
                if(tagsId!=null && tagsId.size()>0 && tagsName!=null && tagsColor!=null &&
                        tagsId.size()==tagsName.size() && tagsName.size()==tagsColor.size()){
                    subTaskViewHolder.tagContent.setVisibility(View.VISIBLE);
                    for (int i = 0; i < tagsId.size(); i++) {
                        String tagName = tagsName.get(i);
                        String colorValue = tagsColor.get(i);
                        //创建TextView标签
                        TextView tagView = new TextView(mContext);
                        //布局参数,包裹内容
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        //设置居中
                        tagView.setGravity(Gravity.CENTER);
                        // Horizontal padding is 5 dp converted to pixels; vertical padding is 1
                        // raw pixel.
                        tagView.setPadding(DensityUtils.dip2px(mContext,5),1,DensityUtils.dip2px(mContext,5),1);
                        tagView.setLayoutParams(layoutParams);
                        // With a single argument, setTextSize takes scaled pixels (sp).
                        tagView.setTextSize(10);
                        tagView.setText(tagName);

                        //创建需要的shape
                        int strokeWidth = DensityUtils.dip2px(mContext,1); // 1dp 边框宽度
                        int cornerRadius = DensityUtils.dip2px(mContext,10); // 10dp圆角半径
                        GradientDrawable gradientDrawable = new GradientDrawable();
                        gradientDrawable.setColor(Color.WHITE);
                        gradientDrawable.setCornerRadius(cornerRadius);
                        int color;
                        // A colour value made only of digits falls back to the purple resource.
                        // Any other value goes to Color.parseColor, which accepts forms like
                        // #RRGGBB and throws IllegalArgumentException on text it cannot read.
                        if(TextUtils.isDigitsOnly(colorValue)){
                            color = ContextCompat.getColor(mContext, R.color.task_tag_purple);
                        }else {
                            color = Color.parseColor(colorValue);
                        }
                        // The same colour serves for the 1 dp border and the text, on a white fill
                        // with 10 dp corners.
                        gradientDrawable.setStroke(strokeWidth,color );
                        tagView.setTextColor(color);
                        tagView.setBackground(gradientDrawable);
                        subTaskViewHolder.tagContent.addView(tagView);
                    }
                }
            }
            // Set outside the null check, so a null TaskBean entry still gets a listener that
            // passes null on.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onItemClickListener!=null){
                        onItemClickListener.onClick(taskBean);
                    }
                }
            });
        }
    }



    @Override
    public int getItemCount() {
        return subTaskData.size();
    }

    /**
     * A static holder that only caches the card's views, looked up once per inflated layout.
     */
    static class SubTaskViewHolder extends RecyclerView.ViewHolder{
        TextView taskName;//任务名称
        TextView taskDescriptionTv;//任务描述
        TextView actualTimeTv;//实际时间
        TextView timeDifferenceTv;//耗时
        TextView priorityTv;//优先级
        TextView finishTask;//已经完成
        AutoNextLineLinearLayout tagContent;//标签描述

        public SubTaskViewHolder(View itemView) {
            super(itemView);
            taskName = itemView.findViewById(R.id.task_name);
            taskDescriptionTv = itemView.findViewById(R.id.task_description);
            actualTimeTv = itemView.findViewById(R.id.actual_time);
            timeDifferenceTv = itemView.findViewById(R.id.time_difference);
            priorityTv = itemView.findViewById(R.id.priority_tv);
            finishTask = itemView.findViewById(R.id.finish_task);
            tagContent = itemView.findViewById(R.id.tag_content);
        }
    }

    //时间格式化
    private String formatDate(Object times){
        //创建SimpleDateFormat对象，指定日期时间格式
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        // The pattern ends in a literal Z, so the parser's zone is set to UTC to read the text as
        // UTC time.
        inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        // 输入的日期时间字符串
        String dateTimeString = "";
        //将日期时间字符串解析为Date对象
        Date date = null;
        if(times!=null){
            // Any object is accepted and turned into text with toString before parsing.
            dateTimeString = times.toString();
            try {
                date = inputFormat.parse(dateTimeString);
            } catch (ParseException e) {
                // A parse failure is only printed; date stays null and the method returns an empty
                // string.
                e.printStackTrace();
            }
        }
        // The output formatter uses the device's default zone, so a UTC time near midnight can
        // print as the previous or next local day.
        SimpleDateFormat outputFormat1 = new SimpleDateFormat("yyyy/MM/dd");
        if(date!=null){
            dateTimeString = "";
            dateTimeString += outputFormat1.format(date);

        }
        //解析失败时返回空字符串
        return date!=null ? dateTimeString : "";
    }

    //计算日期相差的天数
    private int calculateTimeDifference(Date currentDate, Object targetDate) {
        //创建SimpleDateFormat对象，指定日期时间格式
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        // Same UTC parsing as formatDate; a failure or a null target leaves date null, which makes
        // the result 0.
        inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        // 输入的日期时间字符串
        String dateTimeString = "";
        //将日期时间字符串解析为Date对象
        Date date = null;
        if(targetDate!=null){
            dateTimeString = targetDate.toString();
            try {
                date = inputFormat.parse(dateTimeString);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        long timeDifference = 0;
        Calendar calendar1 = null;
        Calendar calendar2 = null;

        // Both Calendars use the device's default zone, so day-of-year values are local days, not
        // UTC days.
        if(currentDate!=null && date!=null){
            calendar1 = Calendar.getInstance();
            calendar1.setTime(currentDate);

            calendar2 = Calendar.getInstance();
            calendar2.setTime(date);

            int dayOfYear1 = calendar1.get(Calendar.DAY_OF_YEAR);
            int dayOfYear2 = calendar2.get(Calendar.DAY_OF_YEAR);

            int year1 = calendar1.get(Calendar.YEAR);
            int year2 = calendar2.get(Calendar.YEAR);
            // 检查是否在同一年
            if (year1 != year2) {
                // 如果不在同一年，则需要考虑各自年份的天数
                if (year2 < year1) {
                    // Target in an earlier year: subtract each year's length from year2 up to but
                    // not including year1, then add the day-of-year gap. E.g. a target on day 360
                    // of the previous non-leap year, with today on day 5, gives -365 + (360 - 5) =
                    // -10.
                    for (int i = year2; i < year1; i++) {
                        // Gregorian leap rule: divisible by 4 but not by 100, or divisible by 400.
                        if ((i % 4 == 0 && i % 100 != 0) || (i % 400 == 0)) {
                            timeDifference -= 366; // 闰年
                        } else {
                            timeDifference -= 365; // 平年
                        }
                    }
                } else {
                    // Target in a later year: add each year's length from year1 up to year2, then
                    // the day-of-year gap. E.g. today on day 360 of a non-leap year, with the
                    // target on day 2 of the next, gives 365 + (2 - 360) = 7.
                    for (int i = year1; i < year2; i++) {
                        if ((i % 4 == 0 && i % 100 != 0) || (i % 400 == 0)) {
                            timeDifference += 366; // 闰年
                        } else {
                            timeDifference += 365; // 平年
                        }
                    }
                }
                timeDifference += (dayOfYear2 - dayOfYear1);
            } else {
                // 如果在同一年，直接计算天数差
                timeDifference = (dayOfYear2 - dayOfYear1);
            }
        }
        // Only calendar-day boundaries count and times of day are ignored, so 23:00 today to 01:00
        // tomorrow gives 1.
        return  (int) timeDifference;
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        onItemClickListener = listener;
    }

    /**
     * Receives the tapped row's TaskBean, which is null when that list entry was null.
     */
    public interface OnItemClickListener{
        void onClick(TaskBean taskBean);
    }
}
