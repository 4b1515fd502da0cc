/*
 * Adds event-bus membership to JZInquiryAdapter. The adapter registers itself on the supplied bus
 * as soon as it is constructed, and in onDestroy it unregisters before the parent cleanup runs.
 */
package com.jz.bpm.component.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;

import com.jz.bpm.common.base.JZInterface.JZBaseEventBus;
import com.jz.bpm.common.base.JZInterface.JZOnItemClickListener;
import com.jz.bpm.util.EventBusUtil;

import de.greenrobot.event.EventBus;

/**
 * @描述：自带EventBus
 */
public abstract class JZEveBusInquiryAdapter<M, VH extends RecyclerView.ViewHolder> extends
        JZInquiryAdapter<M, VH>
        implements JZBaseEventBus, JZBaseEventRegister {

    /**
     *  自带 eventBus
     */
    EventBus mUiBus = null;

    /**
     * uiBus is stored before register() runs because registration reads mUiBus. A subclass
     * instance is therefore registered before its own constructor body executes.
     */
    public JZEveBusInquiryAdapter(Context context, JZOnItemClickListener listener,EventBus uiBus) {
        super(context, listener);

        this.mUiBus = uiBus;

        register();
    }

    @Override
    public void register() {
        EventBusUtil.register(mUiBus,this);
    }

    @Override
    public void unregister() {
        EventBusUtil.unregister(mUiBus,this);
    }

    @Override
    public void onDestroy() {
        unregister();
        super.onDestroy();
    }

}
