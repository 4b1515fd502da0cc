/*
 * Shows a workflow's run history as a vertical timeline in a RecyclerView, with one row per
 * WFRunResultBean. setData fills the adapter's own list. onCreateViewHolder inflates a row, and
 * ItemViewHolder looks up its views once. onBindViewHolder then fills each row from the bean at
 * its position. The bean's action result code picks pass or veto colours, with reject holding the
 * veto set, and the row's position decides whether the timeline's top triangle and bottom line
 * show. Each styled view is set in both branches of every binding choice, because recycled rows
 * would otherwise keep another entry's state.
 */
package com.prinonor.bpm.functionNavigation.workflow.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.JZIconTextView;
import com.prinonor.bpm.functionNavigation.workflow.databean.WFRunResultBean;
import com.prinonor.bpm.functionNavigation.workflow.ui.view.TriangleDrawView;
import com.prinonor.bpm.functionNavigation.workflow.ui.view.TriangleTopDrawView;

import java.util.ArrayList;
import java.util.List;

public class WFHistoryAdapter extends RecyclerView.Adapter {
    /**
     * The adapter's own list, never null; rows are bound by reading it at their position.
     */
    private List<WFRunResultBean> wfRunHistory = new ArrayList<>();
    private Context context;

    public WFHistoryAdapter(Context context) {
        this.context = context;
    }

    /**
     * Empties the owned list first, then copies the given elements in, so a null argument leaves
     * the history empty. Later adds or removes on the caller's list do not reach this one.
     */
    public void setData(List<WFRunResultBean> wfRunHistory){
        this.wfRunHistory.clear();
        if (wfRunHistory != null) {
            this.wfRunHistory.addAll(wfRunHistory);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
        view = inflater.inflate(R.layout.adapter_item_workflow_history,parent,false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        WFRunResultBean wfRunResultBean  = wfRunHistory.get(position);

        if (wfRunResultBean.isTodoNode()) {
            itemHolder.week.setText("");
            itemHolder.time.setText("");
            itemHolder.date.setText(context.getString(R.string.jz_workflow_text_node_todo));
            itemHolder.date.setTextSize(14);
        }else {
            itemHolder.week.setText(wfRunResultBean.getDateWeek(context));
            itemHolder.date.setText(wfRunResultBean.getDate());
            itemHolder.time.setText(wfRunResultBean.getTime());
            itemHolder.date.setTextSize(12);
        }

        itemHolder.circle.setText(context.getResources().getString(R.string.ic_circle));
        itemHolder.nodeName.setText(wfRunResultBean.getNodeName());
        itemHolder.actorName.setText(wfRunResultBean.getActorName());
        itemHolder.actionMemo.setText(wfRunResultBean.getActionMemo());
        itemHolder.actionResult.setText(wfRunResultBean.getResult(context));

        /**
         * 显示流程耗时
         */
        String elapsedTime = wfRunResultBean.getElapsedTime();
        // TextUtils.isEmpty treats null and "" alike, so either one hides the whole elapsed-time
        // block with GONE, which also removes its space.
        if(TextUtils.isEmpty(elapsedTime)){
            itemHolder.elapsedTimeLayout.setVisibility(View.GONE);
        }else{
            itemHolder.elapsedTimeLayout.setVisibility(View.VISIBLE);
            itemHolder.elapsedTimeTv.setText(elapsedTime);
        }

        wfRunResultBean.getActionSignUrl();

        int actionResult = wfRunResultBean.getActionResult();

        // Results 2, 3, 4, 11 and 42 use the veto styling; everything else uses the pass styling
        switch (actionResult) {
            case 1:
            default:
                itemHolder.actionResult.setTextColor(ContextCompat.getColor(context,R.color.wf_pass_text));
                itemHolder.circle.setTextColor(ContextCompat.getColor(context,R.color.wf_pass_color));

                itemHolder.viewBG.setBackground(ContextCompat.getDrawable(context,R.drawable.corners_wf_history_frame_pass_bg));
                itemHolder.triangle.setColor(ContextCompat.getColor(context, R.color.wf_history_frame_pass_bg));
                break;
            case 2:
            case 3:
            case 4:
            case 11:
            case 42:
                reject(itemHolder);
                break;
        }
        if(wfRunResultBean.isTodoNode()){
            itemHolder.circle.setTextColor(ContextCompat.getColor(context,R.color.coral));
        }

        // The last row hides its connector line with INVISIBLE, which keeps its space so row
        // heights stay even. For example, with 3 entries, position 2 is the last row.
        if(position == getItemCount()-1){
            itemHolder.lineBottom.setVisibility(View.INVISIBLE);
        }else{
            itemHolder.lineBottom.setVisibility(View.VISIBLE);
        }

        // Only the first row shows the top triangle, in shallow gray. Other rows use GONE so the
        // triangle takes no space.
        if(position == 0){
            itemHolder.triangleTop.setVisibility(View.VISIBLE);
            itemHolder.triangleTop.setColor(ContextCompat.getColor(context, R.color.shallowgray));
        }else{
            itemHolder.triangleTop.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return wfRunHistory.size();
    }

    /**
     * Veto counterpart of the default branch. It sets the same four views (result text, circle,
     * frame background and triangle) to the error and veto resources, so nothing from a pass row
     * survives recycling.
     */
    private void reject(ItemViewHolder holder) {
        holder.actionResult.setTextColor(ContextCompat.getColor(context,R.color.wf_error_text));
        holder.circle.setTextColor(ContextCompat.getColor(context,R.color.wf_error_color));

        holder.viewBG.setBackground(ContextCompat.getDrawable(context,R.drawable.corners_wf_history_frame_veto_bg));
        holder.triangle.setColor(ContextCompat.getColor(context, R.color.wf_history_frame_veto_bg));

    }

    /**
     * Finds each row view by id once, when the row is created, so binding only sets values.
     */
    class ItemViewHolder  extends RecyclerView.ViewHolder {

        TextView week;
        TextView date;
        TextView time;
        JZIconTextView circle;
        TextView nodeName;
        TextView actorName;
        TextView actionMemo;
        TextView actionResult;
        LinearLayout viewBG;
        RelativeLayout lineBottom;
        TriangleDrawView triangle;
        TriangleTopDrawView triangleTop;

        JZIconTextView right;
        /**
         * 显示耗时
         */
        View elapsedTimeLayout;
        TextView elapsedTimeTv;

        public ItemViewHolder( View itemView) {
            super(itemView);

            week = (TextView) itemView.findViewById(R.id.week);
            date = (TextView) itemView.findViewById(R.id.date);
            time = (TextView) itemView.findViewById(R.id.actual_time);

            circle = (JZIconTextView) itemView.findViewById(R.id.icon_circle);

            nodeName = (TextView) itemView.findViewById(R.id.node_name);
            actorName = (TextView) itemView.findViewById(R.id.actor_name);
            actionMemo = (TextView) itemView.findViewById(R.id.action_memo);
            actionResult = (TextView) itemView.findViewById(R.id.action_result);

            viewBG = (LinearLayout) itemView.findViewById(R.id.view_bg);
            lineBottom = (RelativeLayout) itemView.findViewById(R.id.line_bottom);
            triangle = (TriangleDrawView) itemView.findViewById(R.id.triangle);
            triangleTop = (TriangleTopDrawView) itemView.findViewById(R.id.triangle_top);

            // The circle's padding and text size are set once here rather than on each bind, since
            // every row uses the same values.
            circle.setPadding(0, 0, 0, 0);
            circle.setTextSize(14);

            elapsedTimeLayout = itemView.findViewById(R.id.elapsedTimeLayout);
            elapsedTimeTv = itemView.findViewById(R.id.elapsedTimeTv);
        }
    }

}
