/*
 * Popup listing the summary totals of one list field. getData posts a request on the view event
 * bus, and defaultCallback accepts a reply keyed JZListFieldData with order RETURM_TOTAL_LIST,
 * replacing total with the returned list and handing it to the adapter. Each row is an EventOrder
 * whose caption, value and name fill the title, number and localized label of one cell.
 * setPopupView must have run before a reply is handled, since defaultCallback uses the adapter it
 * creates.
 */
package com.jz.bpm.module.form.ui.custom_view.panel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jz.bpm.R;
import com.jz.bpm.common.base.JZBaseAdapter;
import com.jz.bpm.common.base.JZBasePanel;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZDefaultCallbackListener;
import com.jz.bpm.component.custom_view.JZPopupWindow;
import com.jz.bpm.util.EventBusUtil;

import java.util.ArrayList;

public class FormListTotalPop    extends JZBasePanel implements JZDefaultCallbackListener{


    TotalAdapter adapter;
    /**
     * The popup's rows, which each reply replaces rather than appends to.
     */
    public ArrayList<EventOrder> total = new ArrayList();
    ListView listView;
    LinearLayout close;
    String ListFieldID;

    /**
     * w and h are passed to the base panel constructor together with the context.
     */
    public FormListTotalPop(Context context,String listFieldID,int w,int h) {
        super(context, w, h);
         ListFieldID=listFieldID;
    }


    @Override
    public void onEvent(EventOrder event) {

    }

    @Override
    public void onEventMainThread(EventOrder event) {

    }

    @Override
    protected void setPopupView(View v) {
        // The adapter starts over the current total list, and later replies reach it through
        // adapter.set.
        adapter = new TotalAdapter(mContext, total);
        listView = (ListView) v.findViewById(R.id.listView);
        listView.setAdapter(adapter);
        close = (LinearLayout) v.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });

    }

    @Override
    public View createCellView() {
        return mInflater.inflate(R.layout.panel_dialog_list,null);
    }

    @Override
    protected void init() {

    }

    @Override
    protected JZPopupWindow initPopWindouw() {
        return null;
    }

    @Override
    public void defaultCallback(String key, EventOrder event) {
        // Any exception here, such as a null order or a value that is not an ArrayList, is printed
        // and swallowed instead of reaching the caller.
        try {
            if (key.equals("JZListFieldData")) {
                if (event.getOrder().equals("RETURM_TOTAL_LIST")) {
                    total = (ArrayList)event.getValue();
                    adapter.set(total);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getData(){
        // The order carries this panel itself along with ListFieldID, under the same
        // JZListFieldData key that defaultCallback checks for.
        EventBusUtil.post(GlobalVariable.ViewEventBus,new EventOrder(FormListTotalPop.class.getSimpleName(),"JZListFieldData","GET_TOTAL_LIST",this,ListFieldID));
    }
    private class TotalAdapter    extends JZBaseAdapter {


        public TotalAdapter(Context context, ArrayList datalist) {
            super(context, datalist);
        }

        @Override
        protected JZCellHolder createCellHolder(View cellView) {
            TotalHolder holder = new TotalHolder();
            holder.title = (TextView) cellView.findViewById(R.id.title);
            holder.label = (TextView) cellView.findViewById(R.id.label);
            holder.num = (TextView) cellView.findViewById(R.id.num);
            return holder;
        }

        @Override
        protected View bindData(int position, View cellView, ViewGroup ViewGroup, JZCellHolder h) {
            TotalHolder holder = (TotalHolder) h;
            EventOrder eventOrder = (EventOrder) dataList.get(position);
            // Null rows are skipped, so their cell's text is not updated.
            if (eventOrder != null) {
                holder.title.setText(eventOrder.getCaption());
                holder.num.setText(eventOrder.getValue().toString());
                // The name is turned into label text by getTotalName, e.g. count shows the
                // R.string.count text.
                holder.label.setText(getTotalName(eventOrder.getName()));
            }
            return null;
        }

        @Override
        public View createCellView() {
            return mInflater.inflate(R.layout.adapter_item_form_total,null);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }
        class TotalHolder extends JZCellHolder {
           TextView title;
            TextView label;
            TextView num;
         }

        /**
         * Checks seven fixed keys with independent ifs. A name matching none of them returns null,
         * and a null name throws on the first equals.
         */
        private String getTotalName(String name) {
            String out = null;


            if (name.equals("sum")) {
                out = FormListTotalPop.this.mContext.getResources().getString(R.string.sum);
            }

            if (name.equals("count")) {
                out = FormListTotalPop.this.mContext.getResources().getString(R.string.count);
            }

            if (name.equals("max")) {
                out = FormListTotalPop.this.mContext.getResources().getString(R.string.max);
            }
            if (name.equals("min")) {
                out = FormListTotalPop.this.mContext.getResources().getString(R.string.min);
            }
            if (name.equals("average")) {
                out = FormListTotalPop.this.mContext.getResources().getString(R.string.average);
            }
            if (name.equals("vand")) {
                out = FormListTotalPop.this.mContext.getResources().getString(R.string.vand);
            }
            if (name.equals("vor")) {
                out = FormListTotalPop.this.mContext.getResources().getString(R.string.vor);
            }
            return out;
        }
    }
}
