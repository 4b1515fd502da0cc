/*
 * Feeds a RecyclerView with FocusPositionBean items and picks one of four row layouts for each
 * item. getItemViewType maps each bean's tplType and instanceId to a view type code,
 * callOnCreateViewHolder inflates the matching holder, and callOnBindViewHolder fills that holder
 * from the bean and its data map. Each holder stores the adapter position it was last bound to.
 * Taps go to the base adapter's item listener, and long presses go to the long-click listener kept
 * here, which onDestroy clears.
 */
package com.jz.bpm.module.menu.ui.adapters;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jz.bpm.R;
import com.jz.bpm.common.base.JZInterface.JZOnItemClickListener;
import com.jz.bpm.common.base.JZInterface.JZOnLongClickListener;
import com.jz.bpm.common.base.JZViewHolder;
import com.jz.bpm.common.entity.FocusPositionBean;
import com.jz.bpm.component.adapter.JZInquiryAdapter;
import com.jz.bpm.component.controller.DisplayManager;
import com.jz.bpm.module.EModuleType;
import com.jz.bpm.util.ImageUtil;
import com.jz.bpm.util.StringUtil;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.util.LinkedHashMap;

public class MyFocusAdapter extends JZInquiryAdapter<FocusPositionBean, RecyclerView.ViewHolder> {
    /**
     * Receives long presses from every holder type; it is set to null in onDestroy.
     */
    JZOnLongClickListener mLongClickListener;
    /**
     * These view type codes equal the case labels in callOnCreateViewHolder, so both places must
     * change together.
     */
    int FORM = 1;
    int WF = 2;
    int REPORT = 3;
    int LIST = 4;

    public MyFocusAdapter(Context context, JZOnItemClickListener listener, JZOnLongClickListener longClickListener) {
        super(context, listener);
        mLongClickListener = longClickListener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mLongClickListener = null;
    }

    @Override
    public int getItemViewType(int position) {

        // Stays 0 when a bean with an instanceId has a tplType outside 1 to 4; no case in
        // callOnCreateViewHolder matches 0.
        int viewType = 0;
        FocusPositionBean focusPositionBean = this.getItem(position);
        // tplType 3 becomes a report row even without an instanceId, and every other bean needs an
        // instanceId or it becomes a LIST row. For example, tplType 2 with an instanceId gives WF
        // (2), while tplType 2 with a null instanceId gives LIST (4).
        if (focusPositionBean.getTplType() == 3 || focusPositionBean.getInstanceId() != null) {
            switch (focusPositionBean.getTplType()) {
                case 1:
                    viewType = FORM;
                    break;
                case 2:
                    viewType = WF;
                    break;
                case 3:
                    viewType = REPORT;
                    break;
                // tplType 4 shares the report view type with tplType 3.
                case 4:
                    viewType = REPORT;
                    break;
            }
        } else {
            viewType = LIST;
        }

        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder callOnCreateViewHolder(ViewGroup parent, int viewType) throws Exception {
        JZViewHolder viewHolder = null;
        switch (viewType) {
            case 1:
                viewHolder = new MyFocusFormHolder(View.inflate(mContext, R.layout.adapter_item_focus_form, null));
                break;
            case 2:
                viewHolder = new MyFocusWFHolder(View.inflate(mContext, R.layout.adapter_item_focus_wf, null));
                break;
            case 3:
                // Report rows reuse the form layout, and MyFocusReportHolder looks up only its
                // icon and title from it.
                viewHolder = new MyFocusReportHolder(View.inflate(mContext, R.layout.adapter_item_focus_form, null));
                break;
            case 4:
                viewHolder = new MyFocusListHolder(View.inflate(mContext, R.layout.adapter_item_focus_list, null));
                break;
        }
        return viewHolder;
    }

    @Override
    public void callOnBindViewHolder(RecyclerView.ViewHolder h, int position) throws Exception {
        FocusPositionBean focusPositionBean = this.getItem(position);
        // The data map is read only in the form and workflow branches; report and list rows use
        // bean getters alone.
        LinkedHashMap<String, Object> map = focusPositionBean.getData();

        if (h instanceof MyFocusFormHolder) {
            MyFocusFormHolder holder = (MyFocusFormHolder) h;
            holder.position = position;
            holder.title.setText(focusPositionBean.getTplName());
            // A missing key is concatenated as the text null, so a row with neither field shows
            // "null / null".
            holder.text.setText(map.get("ModifyByName") + " / " + map.get("ModifyTime"));
            ImageUtil.matchIcon(holder.icon, focusPositionBean.getIconPosition(), focusPositionBean.getTitle(), focusPositionBean.getId(), mContext);

        }
        else if (h instanceof MyFocusWFHolder) {
            MyFocusWFHolder holder = (MyFocusWFHolder) h;
            holder.position = position;
            Object obj = null;

            // 创建人 ("CreatorName")
            obj = map.get("CreatorName");
            // The CreatorName value goes into the currentActors view, not into creatorName; an
            // absent value shows as empty text.
            holder.currentActors.setText(obj == null ? "" : obj.toString());

            // 标题
            holder.title.setText(focusPositionBean.getTplName());

            // Cleared first so that a recycled row shows no old node name when the Status block
            // below is skipped.
            holder.currentNodeName.setText("");
            // 各流程状态对应的字段
            obj = map.get("Status");
            // Only a Double Status drives the state fields. Otherwise creatorName, end, the iconWF
            // badge and the navigation icon are not updated in this bind.
            if (obj != null && obj instanceof Double) {
                double status = Double.valueOf(obj.toString());

                // Status 1 clears creatorName and uses the type_3 badge without touching end; any
                // other number goes to the branch below.
                if (status == 1) {
                    holder.creatorName.setText("");
                    holder.iconWF.setBackgroundResource(R.drawable.jz_img_mywork_wf_type_3);
                } else {
                    Object preNodeName = map.get("PreNodeName");
                    holder.creatorName.setText(preNodeName == null ? "" : preNodeName.toString());
                    holder.end.setText("");
                    // IsStartNode set to Boolean TRUE gives type_1 even with no PreNodeName.
                    // Type_2 is used only when IsStartNode is not TRUE and PreNodeName is null.
                    if (Boolean.TRUE.equals(map.get("IsStartNode")) || preNodeName != null) {
                        holder.iconWF.setBackgroundResource(R.drawable.jz_img_mywork_wf_type_1);
                    }
                    else {
                        holder.iconWF.setBackgroundResource(R.drawable.jz_img_mywork_wf_type_2);
                    }
                }
                    /*  当前节点名称  */
                obj = map.get("CurrentNodeName");
                holder.currentNodeName.setText(obj == null ? "" : obj.toString());


                // The value 90 is converted to pixels through DisplayManager.toPx, giving a square
                // target size for the navigation icon load.
                int iconSize = DisplayManager.toPx(mContext, 90);
                ImageUtil.matchIcon(mContext, holder.icon, new ImageSize(iconSize, iconSize), -1, focusPositionBean.getTitle(), focusPositionBean.getId(), ImageUtil.ICONTYPE.NAVIGATION);


                Object creator = map.get("Creator");
                if (!StringUtil.isNull(creator)) {
                    creator.toString();
                }
            }
        } else if (h instanceof MyFocusReportHolder) {
            MyFocusReportHolder holder = (MyFocusReportHolder) h;
            holder.position = position;
            holder.title.setText(focusPositionBean.getTplName());
            ImageUtil.matchIcon(holder.icon, focusPositionBean.getIconPosition(), focusPositionBean.getTitle(), focusPositionBean.getId(), mContext);

        } else if (h instanceof MyFocusListHolder) {
            MyFocusListHolder holder = (MyFocusListHolder) h;
            holder.position = position;
            // The template name is wrapped in brackets, so "Leave" shows as "[ Leave ]", and its
            // color is set by tplType below.
            holder.title.setText("[ "+focusPositionBean.getTplName()+" ]");
            ImageUtil.matchIcon(holder.icon,focusPositionBean.getIconPosition(),focusPositionBean.getTitle(),focusPositionBean.getId(),mContext);
            // Text colors are 1 wf_pass_text, 2 wf_color, and 3 and 4 report_color; any other
            // value leaves the color the view already had.
            switch (focusPositionBean.getTplType()) {
                case 1:
                    holder.title.setTextColor(mContext.getResources().getColor(R.color.wf_pass_text));
                    break;
                case 2:
                    holder.title.setTextColor(mContext.getResources().getColor(R.color.wf_color));
                    break;
                case 3:
                    holder.title.setTextColor(mContext.getResources().getColor(R.color.report_color));
                    break;
                case 4:
                    holder.title.setTextColor(mContext.getResources().getColor(R.color.report_color));
                    break;
            }
        }
    }

    /**
     * Form row showing an icon, the template name, and a modifier / time line.
     */
    public class MyFocusFormHolder extends JZViewHolder implements View.OnClickListener, View.OnLongClickListener {
        /**
         * Set by callOnBindViewHolder on each bind and handed to both listeners, so a click
         * reports the latest bound position.
         */
        int position;
        ImageView icon;
        TextView title;
        TextView text;

        public MyFocusFormHolder(View itemView) {
            super(itemView);
            this.setSelector(EModuleType.NORMAL);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            title = (TextView) itemView.findViewById(R.id.title);
            text = (TextView) itemView.findViewById(R.id.text);
            // Only this holder forces text visible; the report holder inflates the same layout
            // without doing so.
            text.setVisibility(View.VISIBLE);
        }

        @Override
        public void onClick(View v) {
            // mListener is the base adapter's field and is fed by the constructor's listener
            // argument.
            mListener.onItemClick(v, position);
        }

        @Override
        public boolean onLongClick(View v) {
            mLongClickListener.onLongClick(v, position);
            // Returning false reports the long press as not consumed.
            return false;
        }
    }

    /**
     * Workflow row with two image views: iconWF for the status badge and icon for the navigation
     * image.
     */
    public class MyFocusWFHolder extends JZViewHolder implements View.OnClickListener, View.OnLongClickListener {
        int position;
        TextView currentActors, title, creatorName, currentNodeName, end;
        ImageView iconWF, icon;

        public MyFocusWFHolder(View itemView) {
            super(itemView);
            this.setSelector(EModuleType.NORMAL);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            currentActors = (TextView) itemView.findViewById(R.id.CurrentActors);
            title = (TextView) itemView.findViewById(R.id.Title);
            creatorName = (TextView) itemView.findViewById(R.id.CreatorName);
            currentNodeName = (TextView) itemView.findViewById(R.id.CurrentNodeName);
            end = (TextView) itemView.findViewById(R.id.end);
            iconWF = (ImageView) itemView.findViewById(R.id.icon_wf);
            icon = (ImageView) itemView.findViewById(R.id.icon);

        }

        @Override
        public void onClick(View v) {
            mListener.onItemClick(v, position);
        }

        @Override
        public boolean onLongClick(View v) {
            mLongClickListener.onLongClick(v, position);
            return false;
        }
    }

    /**
     * Report row, bound from the template name and icon only.
     */
    public class MyFocusReportHolder extends JZViewHolder implements View.OnClickListener, View.OnLongClickListener {
        int position;
        ImageView icon;
        TextView title;

        public MyFocusReportHolder(View itemView) {
            super(itemView);
            this.setSelector(EModuleType.NORMAL);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            title = (TextView) itemView.findViewById(R.id.title);
        }

        @Override
        public void onClick(View v) {
            mListener.onItemClick(v, position);
        }

        @Override
        public boolean onLongClick(View v) {
            mLongClickListener.onLongClick(v, position);
            return false;
        }
    }

    /**
     * Row for beans that have no instanceId and a tplType other than 3; it shows a bracketed,
     * colored title.
     */
    public class MyFocusListHolder extends JZViewHolder implements View.OnClickListener, View.OnLongClickListener {
        int position;
        ImageView icon;
        TextView title;

        public MyFocusListHolder(View itemView) {
            super(itemView);
            this.setSelector(EModuleType.NORMAL);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            title = (TextView) itemView.findViewById(R.id.title);
        }

        @Override
        public void onClick(View v) {
            mListener.onItemClick(v, position);
        }

        @Override
        public boolean onLongClick(View v) {
            mLongClickListener.onLongClick(v, position);
            return false;
        }
    }
}
