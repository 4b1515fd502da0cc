/*
 * Renders workflow cell models as RecyclerView rows and reports row and avatar taps through a
 * listener. The owner fills the internal list with setData and then notifies the adapter.
 * onBindViewHolder reads the model at each position and fills the avatar, priority icons, a
 * colored title, the creator line, the status badge and the node summary. Avatars load through
 * Glide from a URL when the model has one; otherwise a text image is generated asynchronously. The
 * model stored as a tag on the avatar view lets that late result be dropped if the row has been
 * rebound in the meantime.
 */
package com.prinonor.bpm.functionNavigation.workflow.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.prinonor.bpm.R;
import com.prinonor.bpm.common.service.JZDataService;
import com.prinonor.bpm.functionNavigation.workflow.dataModels.JZWFInfo;
import com.prinonor.bpm.functionNavigation.workflow.dataModels.JZWFListCellModel;
import com.prinonor.bpm.utils.DensityUtils;
import com.prinonor.bpm.utils.JZCommonUtil;

import java.util.ArrayList;
import java.util.List;

public class WFListSearchAdapter extends RecyclerView.Adapter<WFListSearchAdapter.ItemViewHolder> {

    /**
     * Owned list. setData copies the caller's elements into it, so later changes to the caller's
     * list do not show until setData is called again.
     */
    private List<JZWFListCellModel> data = new ArrayList<>();
    private Context context;
    private OnItemClickListener onItemClickListener;
    /**
     * Both callbacks receive the holder's adapter position at tap time and the model captured when
     * the row was bound.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, JZWFListCellModel model);
        void onAvatarClick(int position, JZWFListCellModel model);
    }

    public WFListSearchAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the contents, and a null list empties the adapter. It does not notify the
     * RecyclerView, so the caller must call a notify method afterwards for the rows to refresh.
     */
    public void setData(List<JZWFListCellModel> data) {
        this.data.clear();
        if (data != null) {
            this.data.addAll(data);
        }
    }

    /**
     * Returns the live backing list, not a copy, so changes made through it also need a notify
     * call.
     */
    public List<JZWFListCellModel> getData() {
        return data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent so the row gets correct layout params, but does not attach it,
        // because RecyclerView attaches rows itself.
        View view = LayoutInflater.from(context).inflate(R.layout.wf_list_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ItemViewHolder holder, int position) {
        // Reads the row for the bound position argument.
        final JZWFListCellModel cellModel = data.get(position);
        // Records which model this avatar view now shows. setImage compares against it so that a
        // text avatar finishing after the view was recycled for another row is discarded.
        holder.iconIv.setTag(R.id.iconIv, cellModel);
        String iconUrl = cellModel.getCreatorPortraiUri();
        if (!TextUtils.isEmpty(iconUrl)) {
            // The URL is normalized and wrapped for Glide, and CircleCrop makes the avatar round.
            iconUrl = JZCommonUtil.formatImageUrlString(iconUrl);
            Glide.with(holder.iconIv).load(JZCommonUtil.convert2GlideUrl(context, iconUrl)).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder.iconIv);
        } else {
            // With no portrait URL, falls back to an image generated from the creator's name and
            // id.
            setImage(cellModel, holder.iconIv);
        }

        // 紧急
        if (cellModel.isUrgent()) {
            holder.urgentIv.setVisibility(View.VISIBLE);
            // The icon looks active only while the workflow is in the running or create state; any
            // other status shows the dimmed variant.
            if (cellModel.getStatus() == JZWFInfo.Status.STATUS_RUNNING || cellModel.getStatus() == JZWFInfo.Status.STATUS_CREATE) {
                holder.urgentIv.setImageResource(R.drawable.icon_urgent_valid);
            } else {
                holder.urgentIv.setImageResource(R.drawable.icon_urgent_invalid);
            }
        } else {
            // The else branches reset visibility because a recycled holder keeps the previous
            // row's state.
            holder.urgentIv.setVisibility(View.GONE);
        }
        // 重要
        if (cellModel.isImportant()) {
            holder.importantIv.setVisibility(View.VISIBLE);
            // Same state rule as the urgent icon.
            if (cellModel.getStatus() == JZWFInfo.Status.STATUS_RUNNING || cellModel.getStatus() == JZWFInfo.Status.STATUS_CREATE) {
                holder.importantIv.setImageResource(R.drawable.icon_important_valid);
            } else {
                holder.importantIv.setImageResource(R.drawable.icon_important_invalid);
            }
        } else {
            holder.importantIv.setVisibility(View.GONE);
        }

        String creatorName = cellModel.getCreatorName();
        if (creatorName == null) {
            creatorName = "";
        }
        int status = cellModel.getStatus();

        String workflowName = cellModel.getTitle();
        if (workflowName == null) {
            workflowName = "";
        }

        // Builds the title as creator, separator, then title, each with its own color span. Null
        // values were replaced with empty strings above, so the lengths are safe. The separator is
        // five characters long (space, three characters, space), which gives the +5 offsets. For
        // example, creator "AB" and title "XYZ" give primary color over 0–2, secondary over 2–7
        // and primary over 7–10.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(creatorName);
        builder.append(" 发起的 ");
        builder.append(workflowName);
        ForegroundColorSpan blackSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.primary_text));
        builder.setSpan(blackSpan, 0, creatorName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan grayColor = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.secondary_text));
        builder.setSpan(grayColor, creatorName.length(), creatorName.length() + 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // a span object can only cover one range, so the title gets its own
        ForegroundColorSpan titleSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.primary_text));
        builder.setSpan(titleSpan, creatorName.length() + 5, creatorName.length() + 5 + workflowName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.titleTv.setText(builder);

        String createTime = cellModel.getCreateTime();
        if (createTime == null) {
            createTime = "";
        }

        // Slashes in the time text are shown as hyphens. A null time becomes empty, which leaves
        // only the prefix.
        createTime = createTime.replace("/", "-");
        String creatorHintText = creatorName + " 创建于 " + createTime;
        holder.creatorTv.setText(creatorHintText);

        // The executor line appears only for status 5, the code the switch below labels as
        // running.
        if (status == 5) {
            holder.executorTv.setVisibility(View.VISIBLE);
            String executor = cellModel.getCurrentActors();
            if (executor == null) {
                executor = "";
            }
            holder.executorTv.setText(executor + " 执行");
        } else {
            holder.executorTv.setVisibility(View.GONE);
        }

        // Made visible first because the default branch may have hidden the badge during an
        // earlier bind of this holder.
        holder.statusTv.setVisibility(View.VISIBLE);
        // Codes 1 to 5 each choose a label and one color, used for both the text and the badge
        // outline; any other value hides the badge.
        switch (status) {
            case 1: { // 结束
                holder.statusTv.setText(R.string.doneButton);
                int color = ContextCompat.getColor(context, R.color.gray);
                holder.statusTv.setTextColor(color);
                holder.statusTv.setBackground(getStatusBgDrawable(color));
                break;
            }
            case 2: { // 停止
                holder.statusTv.setText(R.string.stopStatus);
                int color = ContextCompat.getColor(context, R.color.task_tag_orange);
                holder.statusTv.setTextColor(color);
                holder.statusTv.setBackground(getStatusBgDrawable(color));
                break;
            }
            case 3: { // 终结
                holder.statusTv.setText(R.string.endStatus);
                int color = ContextCompat.getColor(context, R.color.task_tag_red);
                holder.statusTv.setTextColor(color);
                holder.statusTv.setBackground(getStatusBgDrawable(color));
                break;
            }
            case 4: { // 新建
                holder.statusTv.setText(R.string.createStatus);
                int color = ContextCompat.getColor(context, R.color.task_tag_green);
                holder.statusTv.setTextColor(color);
                holder.statusTv.setBackground(getStatusBgDrawable(color));
                break;
            }
            case 5: { // 运行
                holder.statusTv.setText(R.string.runStatus);
                int color = ContextCompat.getColor(context, R.color.task_tag_purple);
                holder.statusTv.setTextColor(color);
                holder.statusTv.setBackground(getStatusBgDrawable(color));
                break;
            }
            default: {
                holder.statusTv.setVisibility(View.GONE);
                break;
            }
        }

        // The previous and current node names are shown only for status 5.
        if (status == 5) { // 运行
            holder.statusLayout.setVisibility(View.VISIBLE);
            holder.startNodeTv.setText(cellModel.getPreNodeName());
            holder.currentNodeTv.setText(cellModel.getCurrentNodeName());
        } else {
            holder.statusLayout.setVisibility(View.GONE);
        }

        // 头像点击
        holder.iconIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // getAdapterPosition gives the position at tap time. This can differ from the
                    // bind position after inserts or removals, or be NO_POSITION (-1) while the
                    // row is being removed.
                    onItemClickListener.onAvatarClick(holder.getAdapterPosition(), cellModel);
                }
            }
        });

        // Listeners are reassigned on every bind so that each one captures the current row's
        // model.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.getAdapterPosition(), cellModel);
                }
            }
        });
    }

    /**
     * Builds a new badge background on each call: a white fill, a 1dp outline in the status color
     * and 10dp corners, with both sizes converted to pixels for the screen density.
     */
    private GradientDrawable getStatusBgDrawable(int colorStroke) {
        int strokeWidth = DensityUtils.dip2px(context, 1);
        int cornerRadius = DensityUtils.dip2px(context, 10);

        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        drawable.setCornerRadius(cornerRadius);
        drawable.setStroke(strokeWidth, colorStroke);
        return drawable;
    }

    /**
     * Loads the generated avatar asynchronously. The result is applied only on success, and only
     * when the view has no tag or its tag equals the tag returned with the result, and the view is
     * still bound to the same model.
     */
    private void setImage(JZWFListCellModel model, ImageView ivIcon) {
        JZDataService.getInstanse().getImageWithText(context, model.getCreatorName(), model.getCreator(), -1, JZDataService.ImageGetType.ImageGetTypeDefault, new JZDataService.CreateTextDrawableListener() {
            @Override
            public void doneBlock(Object result, String tag, boolean status) {
                if (status) {
                    if (ivIcon != null) {
                        if ((ivIcon.getTag() == null || ivIcon.getTag().equals(tag)) && ivIcon.getTag(R.id.iconIv) == model) {
                            // The result is cast to a Drawable and passed through Glide so it gets
                            // the same circular crop as URL avatars.
                            Drawable drawable = (Drawable) result;
                            Glide.with(ivIcon).load(drawable).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivIcon);
                        }
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Looks up each row view once at creation, so binds do not repeat findViewById.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {

        CheckBox checkBox;
        TextView titleTv;
        TextView creatorTv;
        TextView executorTv; // 流程执行人
        ImageView iconIv;
        ImageView urgentIv;
        ImageView importantIv;
        ImageView statusIconIv; // 流程状态
        View statusLayout;
        TextView startNodeTv; // 开始节点
        TextView currentNodeTv; // 当前节点
        TextView statusTv; // 流程状态

        public ItemViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.checkbox);
            titleTv = itemView.findViewById(R.id.titleTv);
            creatorTv = itemView.findViewById(R.id.creatorTv);
            executorTv = itemView.findViewById(R.id.executorTv);
            iconIv = itemView.findViewById(R.id.iconIv);
            urgentIv = itemView.findViewById(R.id.urgentIv);
            importantIv = itemView.findViewById(R.id.importantIv);
            statusIconIv = itemView.findViewById(R.id.statusIconIv);
            statusLayout = itemView.findViewById(R.id.statusLayout);
            startNodeTv = itemView.findViewById(R.id.startNodeTv);
            currentNodeTv = itemView.findViewById(R.id.currentNodeTv);
            statusTv = itemView.findViewById(R.id.statusTv);
        }
    }
}
