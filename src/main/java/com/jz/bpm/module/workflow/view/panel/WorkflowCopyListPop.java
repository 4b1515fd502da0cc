/*
 * Shows a popup list of form instances fetched for an id and hands the chosen one back to the
 * caller. init creates the list model with this panel as its listener, and setPopupView binds the
 * model's data list to the list view. getListData starts a fetch, and a GETDATA_FINISH completion
 * refreshes the adapter. Tapping a row sends a CHOOSE_FORM callback carrying that form instance to
 * the listener given at construction and then closes the popup. The close button closes it without
 * a callback.
 */
package com.jz.bpm.module.workflow.view.panel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.jz.bpm.R;
import com.jz.bpm.common.base.JZBaseAdapter;
import com.jz.bpm.common.base.JZBasePanel;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZDefaultCallbackListener;
import com.jz.bpm.component.callback.JZNetRequestListener;
import com.jz.bpm.component.custom_view.JZPopupWindow;
import com.jz.bpm.component.custom_view.drawview.AnnulusTexrView;
import com.jz.bpm.module.form.data.net.model.ListFormDataModel;
import com.jz.bpm.module.form.entity.FormInstanceData;

import java.util.ArrayList;

public class WorkflowCopyListPop extends JZBasePanel implements JZNetRequestListener,
        AdapterView.OnItemClickListener, JZDefaultCallbackListener, View.OnClickListener {

    public final String TAG = "FormCopyListPop";

    private ListFormDataModel listFormDataModel;

    TextView title;

    // View
    ListView listView;
    ListAdapter adapter;
    /**
     * Must be non-null by the time a row is tapped, since onItemClick calls it without a check.
     */
    JZDefaultCallbackListener mListener;

    public WorkflowCopyListPop(Context context, JZDefaultCallbackListener listener, int width, int height) {
        super(context, width, height);
        this.mListener = listener;
    }

    @Override
    public void onEvent(EventOrder overOrder) {

    }

    @Override
    public void onEventMainThread(EventOrder overOrder) {

    }

    @Override
    protected void setPopupView(View cellView) {

        title = (TextView)cellView.findViewById(R.id.title);
        // Ties the adapter to the list object the model holds at this moment, so init must already
        // have created the model.
        adapter = new ListAdapter(mContext, listFormDataModel.datalist);
        listView = (ListView) cellView.findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        title.setText("选择列表");
        cellView.findViewById(R.id.close).setOnClickListener(this);
    }

    @Override
    public View createCellView() {
        return mInflater.inflate(R.layout.panel_dialog_list, null);
    }

    @Override
    protected void init() {
        listFormDataModel = new ListFormDataModel(mContext, this);
    }

    @Override
    protected JZPopupWindow initPopWindouw() {
        // The popup window gets a fixed size of 500 by 650 here.
        return new JZPopupWindow(mContext, mView, 500, 650);
    }

    @Override
    public void onDownLoadComplete(String tag, EventOrder overOrder) {

        // Only the GETDATA_FINISH tag refreshes the list; other tags are ignored.
        if (tag.equals("GETDATA_FINISH")) {
            adapter.update(0);
        }
    }

    public void getListData(String id){
        listFormDataModel.getData(id);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the model's list directly, which matches the adapter because it
        // shows that same list in order.
        FormInstanceData bean = listFormDataModel.datalist.get(position);

        // 回调
        mListener.defaultCallback("CHOOSE_FORM", new EventOrder("FormCopyListPop", "WorkflowFragment",
                "CHOOSE_FORM", bean));

        // Closes only after the callback, so the listener receives the choice before the popup
        // goes away.
        close();
    }

    @Override
    public void defaultCallback(String tag, EventOrder eventOrder) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.close:
                close();
                break;
        }
    }

    /**
     * Row adapter over the fetched form instances. Each row shows the title, a multi-line summary
     * and a row number.
     */
    class ListAdapter extends JZBaseAdapter {

        public class ListHolder extends JZCellHolder {

            AnnulusTexrView positionText;
            TextView text;
            TextView title;
        }

        public ListAdapter(Context context, ArrayList datalist) {
            super(context, datalist);
        }

        @Override
        protected JZCellHolder createCellHolder(View cellView) {
            ListHolder holder = new ListHolder();
            holder.text = (TextView) cellView.findViewById(R.id.text);
            holder.title = (TextView) cellView.findViewById(R.id.title);
            holder.positionText = (AnnulusTexrView) cellView.findViewById(R.id.position);

            return holder;
        }

        @Override
        protected View bindData(int position, View cellView, ViewGroup parent, JZCellHolder cellHolder) {
            ListHolder holder = (ListHolder) cellHolder;
            FormInstanceData bean = (FormInstanceData) super.dataList.get(position);
            holder.title.setText(bean.getTitle());
            holder.text.setText(getSubTitle(bean));
            // Row numbers start at 1, so position 0 displays "1".
            holder.positionText.setText(position + 1 + "");
            return null;
        }

        @Override
        public View createCellView() {
            return mInflater.inflate(R.layout.adapter_item_form_list, null);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so the id passed to onItemClick carries nothing, and the
            // position is used instead.
            return 0;
        }

        /**
         * Builds five lines: a status text chosen by isValid, then creator, creation time,
         * modifier and modification time. Each line is a localized label, a colon and the value,
         * and only the last line has no trailing newline.
         */
        private String getSubTitle(FormInstanceData bean) {
            String str = "";
            if (bean.isValid()) {
                str += WorkflowCopyListPop.this.mContext.getResources().getString(R.string.status) + ":" + WorkflowCopyListPop.this.mContext.getResources().getString(R.string.commit_true) + "\n";
            } else {
                str += WorkflowCopyListPop.this.mContext.getResources().getString(R.string.status) + ":" + WorkflowCopyListPop.this.mContext.getResources().getString(R.string.commit_false) + "\n";
            }
            str += WorkflowCopyListPop.this.mContext.getResources().getString(R.string.creator) + ":" + bean.getCreatorName() + "\n";
            str += WorkflowCopyListPop.this.mContext.getResources().getString(R.string.create_time) + ":" + bean.getCreateTime() + "\n";
            str += WorkflowCopyListPop.this.mContext.getResources().getString(R.string.modify_name) + ":" + bean.getModifyByName() + "\n";
            str += WorkflowCopyListPop.this.mContext.getResources().getString(R.string.modify_date) + ":" + bean.getModifyTime();
            return str;
        }
    }
}
