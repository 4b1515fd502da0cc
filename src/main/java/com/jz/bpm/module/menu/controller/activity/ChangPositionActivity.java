/*
 * Lets the user switch to another of their positions. It lists the positions held by UserManager
 * and asks ChangePositionModel to load data for the tapped one. When the model reports
 * "GETDATA_FINISH", it reinitialises UserManager and closes. The nested adapter renders each
 * position as one text cell showing its name.
 */
package com.jz.bpm.module.menu.controller.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.jz.bpm.R;
import com.jz.bpm.common.base.JZBaseStableIdAdapter;
import com.jz.bpm.common.base.activity.JZBaseToolbarActivity;
import com.jz.bpm.common.entity.UserPositionsBean;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZNetRequestListener;
import com.jz.bpm.component.controller.UserManager;
import com.jz.bpm.component.model.http.ChangePositionModel;

import java.util.ArrayList;

public class ChangPositionActivity extends JZBaseToolbarActivity
        implements AdapterView.OnItemClickListener, JZNetRequestListener {

    ArrayList<UserPositionsBean> dataList;
    SlidingMenuChangPositionJZBaseStableIdAdapter adapter;
    ListView listView;
    ChangePositionModel mModel;
    public final String TAG;

    public ChangPositionActivity() {
        TAG = "SlidingMenuChangPosition";
    }

    //region EventBus

    @Override
    public void onEvent(EventOrder event) {
        // Both event handlers only pass events on to the base class.
        super.onEvent(event);
    }

    @Override
    public void onEventMainThread(EventOrder event) {
        super.onEventMainThread(event);
    }
    //endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_position);

        // The list is taken from UserManager.positionInfoBean as is and indexed directly by the
        // click position, so positionInfoBean must be loaded before this screen opens.
        dataList = UserManager.positionInfoBean.getUserPositions();
        adapter = new SlidingMenuChangPositionJZBaseStableIdAdapter(this, dataList);
        listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        // The activity registers itself as the model's listener, so that onDownLoadComplete
        // receives the result.
        mModel = new ChangePositionModel(this);
        mModel.setmJzNetRequestListener(this);
    }

    @Override
    public String setTitle() {
        return getResources().getString(R.string.ActionBarName_change_position);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mModel != null) {
            // The row position indexes dataList directly, which matches the order the adapter
            // shows.
            UserPositionsBean bean = dataList.get(position);
            mModel.getData(bean);
        }
    }

    @Override
    public void onDownLoadComplete(String reqsName, EventOrder fromJson) {
        // Only the "GETDATA_FINISH" result ends the screen; any other request name is ignored and
        // the list stays open.
        if (reqsName.equals("GETDATA_FINISH")) {
            UserManager.getDefault(this).init();
            finish();
        }
    }

    /**
     * Stable-id list adapter: createCellView inflates the text cell, createCellHolder keeps its
     * TextView in a holder, and bindData writes the position name into that TextView.
     */
    class SlidingMenuChangPositionJZBaseStableIdAdapter extends JZBaseStableIdAdapter{
        public SlidingMenuChangPositionJZBaseStableIdAdapter(Context context, ArrayList datalist) {
            super(context, datalist);
        }

        @Override
        protected JZCellHolder createCellHolder(View cellView) {
            SlidingMenuChangPositionHolder holder = new SlidingMenuChangPositionHolder();
            holder.textView = (TextView) cellView.findViewById(R.id.textView);
            return holder;
        }

        @Override
        protected View bindData(int position, View cellView, ViewGroup parent, JZCellHolder h) {
            // With no data list there is nothing to bind, so the method returns at once.
            if (dataList == null) {
                return null;
            }
            SlidingMenuChangPositionHolder holder = (SlidingMenuChangPositionHolder) h;
            UserPositionsBean userPositionsBean = (UserPositionsBean) dataList.get(position);
            holder.textView.setText(userPositionsBean.getPositionName());
            return null;
        }

        @Override
        public View createCellView() {
            View view = mInflater.inflate(R.layout.component_view_text, null);
            return view;
        }

        public class SlidingMenuChangPositionHolder extends JZCellHolder{
            TextView textView;
        }
    }
}
