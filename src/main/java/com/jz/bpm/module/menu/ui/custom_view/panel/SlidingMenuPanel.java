package com.jz.bpm.module.menu.ui.custom_view.panel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jz.bpm.R;
import com.jz.bpm.common.base.JZBaseAdapter;
import com.jz.bpm.common.base.JZBasePanel;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZNetRequestListener;
import com.jz.bpm.component.custom_view.JZPopupWindow;
import com.jz.bpm.module.form.data.net.model.ListFormDataModel;
import com.jz.bpm.module.menu.entity.TaskBean;
import com.jz.bpm.module.menu.medol.HTTP.MenuGetToDoListReqs;

import java.util.ArrayList;

public class SlidingMenuPanel  extends JZBasePanel implements JZNetRequestListener {
    ImageView icon;
    TextView title,sum;
    ListView listView;
    String type;
    SMAdapter adapter;
    MenuGetToDoListReqs menuGetToDoListReqs;

    public SlidingMenuPanel(Context context, View coutentView, String type) {
        super(context, coutentView);
        this.type = type;
        // setTypeView writes to icon and title, so those views must already be bound when the
        // constructor reaches this call.
        setTypeView();
    }

    @Override
    protected void init() {

    }

    @Override
    protected JZPopupWindow initPopWindouw() {
        return null;
    }

    @Override
    protected void setPopupView(View addView) {
        icon = (ImageView) addView.findViewById(R.id.icon);
        sum = (TextView) addView.findViewById(R.id.sum);
        title = (TextView) addView.findViewById(R.id.title);
        listView = (ListView) addView.findViewById(R.id.listView);

        // The adapter starts empty and is filled only by ListFormDataModel responses.
        adapter = new SMAdapter(mContext,new ArrayList());
        listView.setAdapter(adapter);
    }

    private void setTypeView(){
        // A null type makes this equals call throw.
        if (type.equals("remind")){
            icon.setImageResource(R.drawable.jz_sliding_menu_remind_icon);
            title.setText(mContext.getResources().getString(R.string.SlidingMenu_list_item_title_remind));
        }
        if (type.equals("todo")){
            icon.setImageResource(R.drawable.jz_sliding_menu_todo_icon);
            title.setText(mContext.getResources().getString(R.string.SlidingMenu_list_item_title_todo));
            menuGetToDoListReqs = new MenuGetToDoListReqs(mContext,this);
        }
        if (type.equals("email")){
            icon.setImageResource(R.drawable.jz_sliding_menu_email_icon);
            title.setText(mContext.getResources().getString(R.string.SlidingMenu_list_item_title_email));
        }
        if (type.equals("notice")){
            icon.setImageResource(R.drawable.jz_sliding_menu_notice_icon);
            title.setText(mContext.getResources().getString(R.string.SlidingMenu_list_item_title_notice));
        }
    }

    @Override
    public View createCellView() {
        return null;
    }


    @Override
    public void onEvent(EventOrder eventOrder) {

    }

    @Override
    public void onEventMainThread(EventOrder eventOrder) {

    }

    @Override
    public void onDownLoadComplete(String reqsName, EventOrder eventOrder) {
        if (reqsName.equals("MenuGetToDoListReqs")){
            getTodolist();
        }

        if (reqsName.equals("ListFormDataModel")){
            // Each response is appended, so rows from all categories pile up in one list.
            ArrayList arrayList = (ArrayList) eventOrder.getValue();
            adapter.add(arrayList);
        }
    }

    private void getTodolist() {
        // Every task gets its own request, with this panel as the listener. Three tasks mean three
        // requests and three add calls in onDownLoadComplete.
        for (TaskBean taskBean : menuGetToDoListReqs.getDataList()){
            new ListFormDataModel(mContext,this).getData(taskBean.getCategoryId());

        }
    }

   class SMAdapter extends JZBaseAdapter{

       public SMAdapter(Context context, ArrayList dataList) {
           super(context, dataList);
       }

       @Override
       public long getItemId(int position) {
           return 0;
       }

       @Override
       protected JZCellHolder createCellHolder(View cellView) {
           return null;
       }

       @Override
       protected View bindData(int position, View cellView, ViewGroup parent, JZCellHolder h) {
           return null;
       }

       @Override
       public View createCellView() {
           return null;
       }

       @Override
       public int getCount() {
           // Shows at most three rows: 2 items show 2, 3 show 3, and 7 show 3.
           return dataList.size() < 4 ? dataList.size() : 3;
       }
   }
}
