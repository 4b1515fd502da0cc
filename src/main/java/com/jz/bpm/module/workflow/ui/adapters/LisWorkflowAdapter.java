/*
 * Binds workflow records to list rows through the project's inquiry adapter.
 * callOnCreateViewHolder inflates a row, and the holder caches its views. callOnBindViewHolder
 * fills those views from the record at a position and saves that position in the holder, which the
 * click handler passes to the shared item listener. Status codes choose the status color and
 * decide whether the current-node and actor lines and the message counter are shown. An edit-mode
 * flag toggles the check boxes.
 */
package com.jz.bpm.module.workflow.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jz.bpm.R;
import com.jz.bpm.common.base.JZInterface.JZOnItemClickListener;
import com.jz.bpm.common.base.JZViewHolder;
import com.jz.bpm.component.adapter.JZInquiryAdapter;
import com.jz.bpm.component.controller.DisplayManager;
import com.jz.bpm.module.EModuleType;
import com.jz.bpm.module.workflow.entity.WFDataBean;
import com.jz.bpm.util.ImageUtil;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import external.de.hdodenhof.circleimageview.CircleImageView;

public class LisWorkflowAdapter extends JZInquiryAdapter<WFDataBean, LisWorkflowAdapter.LisWorkflowAdapterHolder> {

    /**
     * Package-visible and read only during binding, to show or hide each row's check box. Rows
     * that are already bound keep their old visibility until they are bound again.
     */
    boolean isEidtMode = false;

    public LisWorkflowAdapter(Context mContext, JZOnItemClickListener mListener) {
        super(mContext, mListener);
    }

    public class LisWorkflowAdapterHolder extends JZViewHolder implements View.OnClickListener {

        CheckBox cb_checkBox;
        CircleImageView civ_headIcon;
        TextView tv_title, tv_status, tv_currentNode, tv_currentActors,
                tv_creator, tv_createTime, tv_currentNodeTitle, tv_currentActorsTitle;
        RelativeLayout rl_msg;
        TextView tv_msgTotalNum;
        /**
         * Refreshed on every bind, so a recycled holder reports the position of the record it
         * currently shows.
         */
        public int position = 0;

        public LisWorkflowAdapterHolder(View itemView) {
            super(itemView);

            // The whole row is the click target, and the selector background is chosen by the
            // workflow module type.
            itemView.setOnClickListener(this);
            setSelector(EModuleType.WF);

            cb_checkBox = (CheckBox) itemView.findViewById(R.id.checkBox);
            civ_headIcon = (CircleImageView) itemView.findViewById(R.id.head_icon);

            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status);
            tv_currentNode = (TextView) itemView.findViewById(R.id.tv_current_node);
            tv_currentActors = (TextView) itemView.findViewById(R.id.tv_current_actors);
            tv_creator = (TextView) itemView.findViewById(R.id.tv_creator);
            tv_createTime = (TextView) itemView.findViewById(R.id.tv_create_time);
            rl_msg = (RelativeLayout) itemView.findViewById(R.id.rl_msg);
            tv_msgTotalNum = (TextView) itemView.findViewById(R.id.tv_msg_total_num);

            tv_currentNodeTitle = (TextView) itemView.findViewById(R.id.tv_current_node_title);
            tv_currentActorsTitle = (TextView) itemView.findViewById(R.id.tv_current_actors_title);
        }

        @Override
        public void onClick(View view) {

            // Clicks are ignored when the adapter was built without a listener.
            if (mListener != null) {
                mListener.onItemClick(view, position);
            }
        }
    }

    @Override
    public LisWorkflowAdapterHolder callOnCreateViewHolder(ViewGroup parent, int viewType) throws Exception {
        // Inflated with a null parent, so the inflater does not apply the layout root's layout
        // params.
        View view = View.inflate(mContext, R.layout.adapter_item_list_wf, null);
        LisWorkflowAdapterHolder holder = new LisWorkflowAdapterHolder(view);
        return holder;
    }

    @Override
    public void callOnBindViewHolder(LisWorkflowAdapterHolder holder, int position) throws Exception {

        WFDataBean data = getItem(position);

        holder.position = position;
        holder.tv_title.setText(data.getTitle());
        holder.tv_status.setText(data.getStatusName(mContext));

        // Statuses 1 and 3 use the subtitle color; any other status, including an unexpected one,
        // is shown in red.
        if (data.getStatus() == 1 || data.getStatus() == 3)
            holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.subtitle_color));
        else
            holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.red));

        holder.tv_creator.setText(data.getCreatorName());
        holder.tv_createTime.setText(data.getCreateTime());

        // The node and actor lines and their titles are shown only for statuses 2 and 5. Every
        // other status hides all four views, so text left from a previously bound record is not
        // visible.
        if (data.getStatus() == 2 || data.getStatus() == 5) {
            holder.tv_currentNode.setVisibility(View.VISIBLE);
            holder.tv_currentNodeTitle.setVisibility(View.VISIBLE);
            holder.tv_currentActors.setVisibility(View.VISIBLE);
            holder.tv_currentActorsTitle.setVisibility(View.VISIBLE);
            holder.tv_currentNode.setText(data.getCurrentNodeName());
            holder.tv_currentActors.setText(data.getCurrentActors());
        } else {
            holder.tv_currentNode.setVisibility(View.GONE);
            holder.tv_currentNodeTitle.setVisibility(View.GONE);
            holder.tv_currentActors.setVisibility(View.GONE);
            holder.tv_currentActorsTitle.setVisibility(View.GONE);
        }

        // The message counter area is hidden only for status 4.
        holder.rl_msg.setVisibility(data.getStatus() == 4 ? View.GONE : View.VISIBLE);
        // Appending "" turns the total into text. This avoids setText(int), which would treat the
        // number as a resource id.
        holder.tv_msgTotalNum.setText(data.getMsgTotal() + "");

        holder.cb_checkBox.setVisibility(isEidtMode ? View.VISIBLE : View.GONE);
        holder.cb_checkBox.setChecked(data.isCheck());

        // The avatar is requested at a square size: 90 converted by DisplayManager.toPx, used for
        // both width and height.
        int widthAndHeight = DisplayManager.toPx(mContext, 90);
        ImageSize mImageSize = new ImageSize(widthAndHeight, widthAndHeight);
        ImageUtil.matchIcon(mContext, holder.civ_headIcon, mImageSize, -1, data.getCreatorName(),
                data.getCreator(), ImageUtil.ICONTYPE.NAVIGATION);
    }


}
