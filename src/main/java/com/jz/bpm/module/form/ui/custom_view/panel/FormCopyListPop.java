/*
 * Popup list from which the user picks one form instance. init creates a ListFormDataModel with
 * this panel as its listener, setPopupView builds the list over that model's datalist, getListData
 * starts a fetch, and a GETDATA_FINISH completion refreshes the list. A tap hands the chosen
 * FormInstanceData to the listener given in the constructor and closes the popup.
 */
package com.jz.bpm.module.form.ui.custom_view.panel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jz.bpm.R;
import com.jz.bpm.common.base.JZBaseAdapter;
import com.jz.bpm.common.base.JZBasePanel;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZNetRequestListener;
import com.jz.bpm.component.custom_view.JZPopupWindow;
import com.jz.bpm.module.form.data.net.model.ListFormDataModel;
import com.jz.bpm.module.form.entity.FormInstanceData;

import java.util.ArrayList;

public class FormCopyListPop extends JZBasePanel implements JZNetRequestListener, AdapterView.OnItemClickListener {
    /**
     * Passed as the request name to the outer listener, so it can tell this popup's selection
     * apart from other completions.
     */
    public final String TAG="FormCopyListPop";

    TextView title;
    ListView listView;
    JZNetRequestListener mListener;
ListAdapter adapter;
    private ListFormDataModel listFormDataModel;

    public FormCopyListPop(Context context,JZNetRequestListener listener) {
        super(context);
        this.mListener=listener;
    }

    @Override
    public void onEvent(EventOrder event) {
    }

    @Override
    public void onEventMainThread(EventOrder event) {

    }


    @Override
    protected void setPopupView(View v) {
        title=(TextView)v.findViewById(R.id.title);
        // Reads listFormDataModel, so init must have run before this method.
        adapter=new ListAdapter(mContext,listFormDataModel.datalist);
        listView=(ListView)v.findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        title.setText("选择列表");
    }

    @Override
    public View createCellView() {
        return mInflater.inflate(R.layout.panel_dialog_list,null);
    }

    @Override
    protected void init() {
        listFormDataModel=new ListFormDataModel(mContext,this);
    }

    @Override
    protected JZPopupWindow initPopWindouw() {
        return new JZPopupWindow(mContext,mView,LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
    }


    @Override
    public void onDownLoadComplete(String reqsName, EventOrder order) {
           // Completions with any other request name are ignored.
           if(reqsName.equals("GETDATA_FINISH")){
            adapter.update(0);
        }
    }

    public void getListData(String url){
        listFormDataModel.getData(url);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the model's datalist, the same list the adapter was built over.
        FormInstanceData bean=listFormDataModel.datalist.get(position);
        bean.getId();
        // The selected bean travels as the last argument of the EventOrder, and the other three
        // arguments are null.
        mListener.onDownLoadComplete(TAG,new EventOrder(null,null,null,bean));
        close();
    }


    /**
     * Raw adapter over FormInstanceData rows, where each row shows only the instance title.
     */
    class ListAdapter extends JZBaseAdapter {

        public ListAdapter(Context context, ArrayList datalist) {
            super(context, datalist);
        }

        @Override
        protected JZCellHolder createCellHolder(View cellView) {
            ListHolder holder=new ListHolder();
            holder.textView=(TextView)cellView.findViewById(R.id.textView);
            return holder;
        }

        @Override
        protected View bindData(int position, View cellView, ViewGroup ViewGroup, JZCellHolder h) {
            ListHolder holder=(ListHolder)h;
            FormInstanceData bean=(FormInstanceData)dataList.get(position);
            holder.textView.setText(bean.getTitle());
            return null;
        }

        @Override
        public View createCellView() {
            return mInflater.inflate(R.layout.component_view_text,null);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        public class ListHolder extends JZCellHolder {
            TextView textView;

        }
    }
}
