/*
 * Binds ProjectTaskModel records to task cards in a RecyclerView. Each row gets a rounded,
 * outlined status tag whose outline and text color follow the task's execute status. The row also
 * shows project, category, stage and completion fields, plus actual and planned periods cut down
 * by convertTime. setData copies the records into the adapter's own list, and a row tap passes the
 * position and the model to the OnItemClickListener.
 */
package com.prinonor.bpm.workcenter.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.prinonor.bpm.R;
import com.prinonor.bpm.utils.DensityUtils;
import com.prinonor.bpm.workcenter.model.ProjectTaskModel;

import java.util.ArrayList;
import java.util.List;

public class ProjectTaskAdapter extends RecyclerView.Adapter<ProjectTaskAdapter.ProjectTaskHolder> {

    private List<ProjectTaskModel> data = new ArrayList<>();
    private Context context;
    private OnItemClickListener onItemClickListener;

    public ProjectTaskAdapter(Context context) {
        this.context = context;
    }


    public void setData(List<ProjectTaskModel> datas) {
        data.clear();
        if (datas != null) {
            data.addAll(datas);
        }
    }

    public List<ProjectTaskModel> getData() {
        return data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ProjectTaskHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_project_task, parent, false);
        return new ProjectTaskHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProjectTaskHolder holder, final int position) {
        final ProjectTaskModel projectTaskModel = data.get(position);
        holder.taskNameTv.setText(projectTaskModel.getText());

        String std_taskExecuteStatus = projectTaskModel.getStd_TaskExecuteStatus();

        // The sizes 1 and 15 go through DensityUtils.dip2px to get the pixel values that
        // GradientDrawable's stroke width and corner radius take.
        int borderWidth = DensityUtils.dip2px(context, 1);
        int radius = DensityUtils.dip2px(context, 15);
        // A new drawable is built on every bind because each row's stroke color can differ.
        // Changing one shared instance would recolor every tag that uses it.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(0xffffffff);
        drawable.setCornerRadius(radius);

        // Black is the fallback. An empty status, or one that matches none of the five cases
        // below, keeps this color for both the outline and the text.
        int color = Color.parseColor("#000000");
        if (!TextUtils.isEmpty(std_taskExecuteStatus)) {

            // Each of the five recognised status strings picks its own color resource: green,
            // orange, red, purple or blue. The match is exact, so a value with extra spaces falls
            // through to black.
            switch (std_taskExecuteStatus) {
                case "完成":
                    color = ContextCompat.getColor(context, R.color.task_tag_green);
                    break;
                case "暂停":
                    color = ContextCompat.getColor(context, R.color.task_tag_orange);
                    break;
                case "终止":
                    color = ContextCompat.getColor(context, R.color.task_tag_red);
                    break;
                case "未开始":
                    color = ContextCompat.getColor(context, R.color.task_tag_purple);
                    break;
                case "进行中":
                    color = ContextCompat.getColor(context, R.color.task_tag_blue);
                    break;
            }
        }
        drawable.setStroke(borderWidth, color);
        holder.statusNameTv.setTextColor(color);
        holder.statusNameTv.setBackground(drawable);
        // The raw status is shown as the tag text even when its color fell back to black.
        holder.statusNameTv.setText(std_taskExecuteStatus);

        holder.projectNameTv.setText(projectTaskModel.getStd_ProjectName());
        holder.taskCategoryTv.setText(projectTaskModel.getStd_TaskTypeName());
        holder.taskStageTv.setText(projectTaskModel.getStd_TaskProgressStatusName());
        holder.taskCompletionTv.setText(projectTaskModel.getStd_TaskCompletion());

        // Each end is cut separately, and the range is blanked only when both ends are empty. For
        // example, a start with no finish shows as "start - ".
        String actualStartTime = convertTime(projectTaskModel.getStd_ActualStartTime());
        String actualFinishTime = convertTime(projectTaskModel.getStd_ActualFinishTime());
        if (TextUtils.isEmpty(actualStartTime) && TextUtils.isEmpty(actualFinishTime)) {
            holder.taskRealTimeTv.setText("");
        } else {
            holder.taskRealTimeTv.setText(actualStartTime + " - " + actualFinishTime);
        }

        String scheduledStartTime = convertTime(projectTaskModel.getStd_ScheduledStartTime());
        String scheduledFinishTime = convertTime(projectTaskModel.getStd_ScheduledFinishTime());
        if (TextUtils.isEmpty(scheduledStartTime) && TextUtils.isEmpty(scheduledFinishTime)) {
            holder.taskPlanTimeTv.setText("");
        } else {
            holder.taskPlanTimeTv.setText(scheduledStartTime + " - " + scheduledFinishTime);
        }

        // An empty or null description clears the field explicitly so a recycled holder does not
        // keep the previous row's text.
        if (TextUtils.isEmpty(projectTaskModel.getStd_TaskDescription())) {
            holder.taskDescriptionTv.setText("");
        } else {
            holder.taskDescriptionTv.setText(projectTaskModel.getStd_TaskDescription());
        }

        // The click reports the position and model captured for this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, projectTaskModel);
                }
            }
        });
    }

    /**
     * Returns the text before the first space, so "abc def" gives "abc". Text with no space comes
     * back unchanged, and null or empty input gives an empty string, which the callers check to
     * decide whether to show a range.
     */
    private String convertTime(String dateTime) {
        if (TextUtils.isEmpty(dateTime)) {
            return "";
        }
        int index = dateTime.indexOf(" ");
        if (index != -1) {
            return dateTime.substring(0, index);
        } else {
            return dateTime;
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    class ProjectTaskHolder extends RecyclerView.ViewHolder {

        AppCompatTextView taskNameTv;
        AppCompatTextView statusNameTv;
        AppCompatTextView projectNameTv;
        AppCompatTextView taskCategoryTv;
        AppCompatTextView taskStageTv;
        AppCompatTextView taskCompletionTv;
        AppCompatTextView taskPlanTimeTv;
        AppCompatTextView taskRealTimeTv;
        AppCompatTextView taskDescriptionTv;


        public ProjectTaskHolder(@NonNull View itemView) {
            super(itemView);
            statusNameTv = itemView.findViewById(R.id.statusNameTv);
            taskNameTv = itemView.findViewById(R.id.taskNameTv);
            projectNameTv = itemView.findViewById(R.id.projectNameTv);
            taskCategoryTv = itemView.findViewById(R.id.taskCategoryTv);
            taskStageTv = itemView.findViewById(R.id.taskStageTv);
            taskCompletionTv = itemView.findViewById(R.id.taskCompletionTv);
            taskPlanTimeTv = itemView.findViewById(R.id.taskPlanTimeTv);
            taskRealTimeTv = itemView.findViewById(R.id.taskRealTimeTv);
            taskDescriptionTv = itemView.findViewById(R.id.taskDescriptionTv);
        }
    }


    public interface OnItemClickListener {
        void onItemClick(int position, ProjectTaskModel projectTaskModel);
    }
}
