/*
 * Supplies the fixed four-cell grid shown inside the work-center header row. Each position has a
 * hard-coded icon, title and click action. A click builds a fresh WorkCenterDataModel with item
 * type 1 and a position-specific id, then hands it to the registered listener. WorkCenterAdapter
 * calls setTodoToCount and then notifyDataSetChanged, and only the first cell reads that count to
 * show or hide its red dot.
 */
package com.prinonor.bpm.workcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.prinonor.bpm.R;
import com.prinonor.bpm.workcenter.model.WorkCenterDataModel;

public class WorkCenterStaticAdapter extends RecyclerView.Adapter<WorkCenterStaticAdapter.ItemHolder> {
    private Context context;
    private OnItemClickListener onItemClickListener;
    /**
     * Set through setTodoToCount. Only position 0 reads it, to decide whether its red dot is
     * visible.
     */
    private int todoToCount = 0;

    public WorkCenterStaticAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Does not notify; the new count appears only after the cells are rebound.
     */
    public void setTodoToCount(int todoToCount) {
        this.todoToCount = todoToCount;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the context given to the constructor rather than the parent's, and uses
        // one layout for all four cells.
        View view = LayoutInflater.from(context).inflate(R.layout.item_workcenter_static_inner, parent, false);
        ItemHolder holder = new ItemHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        // Reset first because holders are recycled; only position 0 may turn the dot back on.
        holder.red_circle_dot.setVisibility(View.GONE);
        switch (position) {
            case 0:
                holder.icIv.setImageResource(R.drawable.workcenter_todolist);
                holder.titleTv.setText(R.string.workcenter_todoList);
                // Any count above zero shows the dot; zero or a negative count hides it.
                if (todoToCount > 0) {
                    holder.red_circle_dot.setVisibility(View.VISIBLE);
                } else {
                    holder.red_circle_dot.setVisibility(View.GONE);
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            // Each click creates a new model instead of reusing one. It carries
                            // item type 1 and the id that identifies this cell to the listener.
                            WorkCenterDataModel model = new WorkCenterDataModel();
                            model.setItemType(1);
                            model.setId(0);
                            onItemClickListener.onItemClick(model);
                        }
                    }
                });
                break;
            case 1:
                holder.icIv.setImageResource(R.drawable.workcenter_databash);
                holder.titleTv.setText(R.string.workcenter_databash);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            WorkCenterDataModel model = new WorkCenterDataModel();
                            model.setItemType(1);
                            model.setId(1);
                            onItemClickListener.onItemClick(model);
                        }
                    }
                });
                break;
            case 2:
                holder.icIv.setImageResource(R.drawable.workcenter_project_manager);
                holder.titleTv.setText(R.string.workcenter_project_manager);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            WorkCenterDataModel model = new WorkCenterDataModel();
                            model.setItemType(1);
                            // Ids do not follow position order: this third cell sends 3, while the
                            // fourth cell sends 2.
                            model.setId(3);
                            onItemClickListener.onItemClick(model);
                        }
                    }
                });
                break;
            case 3:
                holder.icIv.setImageResource(R.drawable.workcenter_task);
                holder.titleTv.setText(R.string.workcenter_task);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            WorkCenterDataModel model = new WorkCenterDataModel();
                            model.setItemType(1);
                            model.setId(2);
                            onItemClickListener.onItemClick(model);
                        }
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Fixed size: positions 0 to 3 each have a case in onBindViewHolder, so this count and
        // those cases must change together.
        return 4;
    }

    /**
     * Child views are looked up once per inflated cell and reused across binds.
     */
    class ItemHolder extends RecyclerView.ViewHolder {
        AppCompatImageView icIv;
        AppCompatTextView titleTv;
        View red_circle_dot;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            icIv = itemView.findViewById(R.id.icIv);
            red_circle_dot = itemView.findViewById(R.id.red_circle_dot);
            titleTv = itemView.findViewById(R.id.titleTv);
        }
    }

    /**
     * Single callback that receives the model built for the tapped cell. The header holder in
     * WorkCenterAdapter passes it on to that adapter's own listener.
     */
    public interface OnItemClickListener {
        public void onItemClick(WorkCenterDataModel model);
    }
}
