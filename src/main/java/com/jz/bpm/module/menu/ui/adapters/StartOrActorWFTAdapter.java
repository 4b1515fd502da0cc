/*
 * Shows workflow templates as menu rows with a name and an icon, and reports taps as item clicks
 * with the row's bound position.
 */
package com.jz.bpm.module.menu.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jz.bpm.R;
import com.jz.bpm.common.base.JZInterface.JZOnItemClickListener;
import com.jz.bpm.common.base.JZViewHolder;
import com.jz.bpm.component.adapter.JZInquiryAdapter;
import com.jz.bpm.module.EModuleType;
import com.jz.bpm.module.workflow.entity.WFTemplateBean;
import com.jz.bpm.util.ImageUtil;

//跟Type无关系
public class StartOrActorWFTAdapter extends JZInquiryAdapter<WFTemplateBean, StartOrActorWFTAdapter.StartOrActorWFTAdapterHolder> {

    public StartOrActorWFTAdapter(Context context, JZOnItemClickListener listener) {
        super(context, listener);
    }

    @Override
    public StartOrActorWFTAdapterHolder callOnCreateViewHolder(ViewGroup parent, int viewType) throws Exception {
        // The row layout is inflated without a parent, so its root layout_ attributes are not
        // applied.
        View view = View.inflate(mContext, R.layout.adapter_item_menu_list, null);
        return new StartOrActorWFTAdapterHolder(view);
    }

    @Override
    public void callOnBindViewHolder(StartOrActorWFTAdapterHolder h, int position) throws Exception {
        WFTemplateBean item = getItem(position);
        h.text.setText(item.getName());
        h.position = position;
        // Unlike the focus list, the bean has no stored icon position, so ImageUtil derives one
        // from the template name before matching the icon.
        ImageUtil.matchIcon(h.icon, ImageUtil.getIconPosition(item.getName(), mContext),
                item.getName(),item.getId(), mContext);
    }

    public class StartOrActorWFTAdapterHolder extends JZViewHolder implements View.OnClickListener {
        public ImageView icon;
        public TextView text;
        /**
         * Set on each bind and read by onClick; a tap reports the position from the most recent
         * bind.
         */
        public int position = 0;

        public StartOrActorWFTAdapterHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            setSelector(EModuleType.FORM);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            text = (TextView) itemView.findViewById(R.id.text);
        }

        @Override
        public void onClick(View v) {
            // Taps are ignored when no listener was given to the constructor.
            if (mListener != null) {
                mListener.onItemClick(v, position);
            }
        }
    }
}
