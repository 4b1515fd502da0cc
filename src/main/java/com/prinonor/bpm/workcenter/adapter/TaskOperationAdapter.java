/*
 * Lists task operation log rows, each showing the operator joined with the description and the
 * operation time as a relative label. Times arrive as UTC ISO text, are parsed per row, and are
 * compared with a reference time fixed when the adapter is created. setData replaces the rows but
 * sends no change notification, so the caller has to trigger a refresh.
 */
package com.prinonor.bpm.workcenter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prinonor.bpm.R;
import com.prinonor.bpm.workcenter.model.TaskOperationBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.annotation.Nonnull;

/**
 * 任务进度操作列表
 */

public class TaskOperationAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<TaskOperationBean> operationList;
    /**
     * Captured once in the constructor, so every relative label is measured from the adapter's
     * creation, not from the moment of binding.
     */
    private Date currentDate;

    public TaskOperationAdapter(Context context) {
        mContext = context;
        operationList = new ArrayList<>();
        currentDate = new Date();
    }

    /**
     * Replaces the rows without notifying; the list shows the new data only after the caller calls
     * notifyDataSetChanged or similar.
     */
    public void setData(List<TaskOperationBean> list) {
        operationList.clear();
        if (list != null) {
            operationList.addAll(list);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_item_task_opreation, parent, false);
        return new TaskOperationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TaskOperationViewHolder viewHolder = (TaskOperationViewHolder) holder;
        TaskOperationBean bean = operationList.get(position);
        String taskOperater = bean.getTaskOperater();
        String description = bean.getTaskOperationDescription();
        taskOperater = TextUtils.isEmpty(taskOperater) ? "" : taskOperater;
        // Operator "A" with description "B" gives "A B"; an empty description shows only the
        // operator, and both empty give "".
        description = TextUtils.isEmpty(description) ? taskOperater : (taskOperater + " " +
                description);
        viewHolder.operationDescriptionTv.setText(description);
        String operationTime = bean.getTaskOperationTime();
        String time = "";
        // A missing or unparseable time leaves the time text empty.
        if (!TextUtils.isEmpty(operationTime)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date parse = null;
            try {
                parse = sdf.parse(operationTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (parse != null) {
                time=formatDateDisplay(parse,currentDate,"yyyy/MM/dd HH:mm:ss");
            }
        }
        viewHolder.operationTimeTv.setText(time);
    }

    @Override
    public int getItemCount() {
        return operationList.size();
    }

    /**
     * Builds a relative label from the floor-divided gap between currentDate and actionDate. The
     * substring offsets expect the pattern's year at 0-4, month 5-7, day 8-10, hour 11-13 and
     * minute 14-16, which both the default and the passed pattern satisfy.
     */
    private String formatDateDisplay(@Nonnull Date actionDate, @Nonnull Date currentDate, String formatStr) {
        String formatString = TextUtils.isEmpty(formatStr) ? "yyyy-MM-dd HH:mm:ss" : formatStr;
        //处理后的actionDate
        Date date = actionDate;
        SimpleDateFormat dateFormat = new SimpleDateFormat(formatString);
        //先把动作时间按照格式化要求格式化
        String formattedDate = dateFormat.format(actionDate);
        try {
            // Formatting and parsing back drops whatever the pattern does not hold, so with the
            // passed pattern the milliseconds are removed before the gap is measured.
            date = dateFormat.parse(formattedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        //年
        long year = Long.parseLong(formattedDate.substring(0, 4));
        //月
        String month = formattedDate.substring(5, 7);
        //日
        int day = Integer.parseInt(formattedDate.substring(8, 10));
        //时
        String hour = formattedDate.substring(11, 13);
        //分
        String minute = formattedDate.substring(14, 16);
        int currentDay = Integer.parseInt(dateFormat.format(currentDate).substring(8, 10));
        // Below one day the label depends on the remaining gap. With whole hours, a different day
        // of month gives 昨天 plus time, under 5 hours gives "N小时前", otherwise 今天 plus time. With
        // minutes only, 1 minute gives 刚刚 and more gives "N分钟前". Below a minute it gives seconds,
        // e.g. 45 seconds shows "45秒前".
        long between = (currentDate.getTime() - date.getTime());
        //相差天数
        long betweenDays = between / (1000 * 3600 * 24);

        //相差小时
        long betweenHour = between / (1000 * 3600);

        //相差分钟
        long minutesHour = between / (1000 * 60);

        //相差秒
        long secondsMinute = between / 1000;

        // 1 day gives "昨天 HH:mm" on yesterday's date, else "前天 HH:mm", 2 to 364 days gives
        // "MM-d", and longer gives "yyyy-MM-d". The day is an int, so it is printed without zero
        // padding.
        if (betweenDays > 0) {
            //相差天数大于0
            if (betweenDays > 0 && betweenDays < 2) {
                //距离当前时间不足两天
                int yesterday = Integer.parseInt(dateFormat.format(new Date(currentDate.getTime() - 1000 * 3600 * 24)).substring(8, 10));
                // Used when the gap is at least 24 but under 48 hours: matching the day of month
                // one day before the reference time gives 昨天, otherwise 前天. For example, 30 hours
                // before a reference at 10:00 lands two calendar days back and shows 前天.
                return (day == yesterday ? "昨天" : "前天") + " " + hour + ":" + minute;
            } else if (betweenDays < 365) {
                //未达到一年
                return month + "-" + day;
            } else {
                //超过一年
                return year + "-" + month + "-" + day;
            }

        } else if (betweenHour > 0) {
            //相差天数不大于0,小时大于0
            if (day != currentDay) {
                //和当前天不相同，不足两天
                return "昨天" + " " + hour + ":" + minute;

            } else if (betweenHour < 5) {
                //相差不超过5小时
                return betweenHour + "小时前";

            } else {
                //相差超过4小时
                return "今天" + " " + hour + ":" + minute;
            }
        } else if (minutesHour > 0) {
            //相差天数不大于0，则相差小时不大于0，分钟大于0
            if (minutesHour > 0 && minutesHour < 2) {
                //分钟在1以内
                return "刚刚";
            } else {
                //相差分钟
                return minutesHour + "分钟前";
            }
        } else {
            //相差分钟不大于0，则小时不大于0,天也不大于0
            return secondsMinute + "秒前";
        }
    }

    /**
     * Holds the description and time views, looked up once when the row is created.
     */
    public static class TaskOperationViewHolder extends RecyclerView.ViewHolder {

        private TextView operationDescriptionTv;
        private TextView operationTimeTv;

        public TaskOperationViewHolder(View itemView) {
            super(itemView);
            operationDescriptionTv = itemView.findViewById(R.id.operation_description_tv);
            operationTimeTv = itemView.findViewById(R.id.operation_time_tv);
        }
    }
}
