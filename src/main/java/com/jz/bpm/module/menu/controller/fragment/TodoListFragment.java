package com.jz.bpm.module.menu.controller.fragment;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.jz.bpm.R;
import com.jz.bpm.common.base.JZViewHolder;
import com.jz.bpm.common.base.fragment.JZRecyclerFragment;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.adapter.RecyclerFaultToleranceAdapter;
import com.jz.bpm.module.menu.entity.TodoItemBean;
import com.jz.bpm.module.menu.medol.TodoListModel;
import com.jz.bpm.module.menu.medol.UpdateMessageStatusModel;
import com.jz.bpm.module.workflow.controller.activity.ListWorkflowActivity;

import java.util.ArrayList;

public class TodoListFragment extends  JZRecyclerFragment implements AdapterView.OnItemClickListener
{

    private static final String TAG = "TodoListFragment";
    TodoAdapter mAdapter;
    String name;
    /**
     * Starts empty and is replaced by the model's list on every update, so onItemClick indexes the
     * list the rows were built from.
     */
    ArrayList<TodoItemBean> dataList = new ArrayList<>();

    TodoListModel mTodoListModel;
    UpdateMessageStatusModel mUpdateMessageStatusModel;
    /**
     * Stores the title in the arguments bundle under "actionName", which newData reads back into
     * name.
     */
    public static TodoListFragment newInstance(String actionName) {
        TodoListFragment fragment = new TodoListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("actionName",actionName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void setLocation() {

    }


    @Override
    public ArrayList<String> setBarMenuList() {
        // Returning null supplies no menu entries to the base fragment.
        return null;
    }

    @Override
    public void defaultCallback(String key, EventOrder event) {

    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        // The assignment matters: update calls mAdapter.set, so the base class must obtain the
        // adapter through here before the first update.
        return mAdapter = new TodoAdapter(getActivity(), this);
    }

    @Override
    public void positionChange(int FirstCompletelyVisibleItemPosition, int LastCompletelyVisibleItemPosition) {

    }

    @Override
    protected void autoRefreshOnce() {
        getDate();
    }

    /**
     * mTodoListModel is only assigned in newData, so newData must run before this or the call
     * fails.
     */
    @Override
    protected void getDate() {
        mTodoListModel.getData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The bounds check skips a tap whose position is past the current list, for example a
        // holder still bound to row 5 after a reload left only 3 items.
        if(position < dataList.size())
        {
            TodoItemBean bean = dataList.get(position);

            ListWorkflowActivity.toListWFActivity(getActivity(),
                    bean.getCategoryName(),null,null,bean.getCategoryId(),true);
        }
    }

    @Override
    public String getTAG() {
        return TAG;
    }

    @Override
    public void newData() {
        // Reads the title saved by newInstance; the fragment must have been built with arguments
        // or getArguments returns null.
        name = getArguments().getString("actionName");
        mTodoListModel = new TodoListModel(getActivity(),this);
    }

    @Override
    protected void update() {
        // Ends the refresh indicator first, then replaces the list and redraws it.
        refreshComplete();
        dataList =    mTodoListModel.dataList;
        mAdapter.set(dataList);


        // Passes true only for an empty list, for example zero categories returned.
        setPageNull(dataList.size() == 0 ? true : false);
    }

    @Override
    public String getTitleName() {
        return name;
    }

    class TodoAdapter extends RecyclerFaultToleranceAdapter<TodoItemBean, RecyclerView.ViewHolder> {
        AdapterView.OnItemClickListener mOnItemClickListener;
        public TodoAdapter(Context context,AdapterView.OnItemClickListener onItemClickListener) {
            super(context);
            mOnItemClickListener = onItemClickListener;
        }

        @Override
        public RecyclerView.ViewHolder callOnCreateViewHolder(ViewGroup parent, int viewType) {
            // Every row uses the same default list item layout; viewType is not consulted.
            View view =  View.inflate(mContext, R.layout.adapter_item_default_list,null);
            ListArticleAdapterHolder holder  = new ListArticleAdapterHolder(view);
            return holder;
        }

        @Override
        public void callOnBindViewHolder(RecyclerView.ViewHolder h, int position) {
            ListArticleAdapterHolder holder = (ListArticleAdapterHolder) h;
            TodoItemBean bean = getItem(position);
            holder.title.setText(bean.getCategoryName());
            // Embeds the task count in a fixed sentence, so a count of 5 puts "5" between the two
            // literal parts.
            holder.text.setText("总共含" + bean.getTaskCount() + "条记录");
            // Rebinding a recycled holder overwrites this, so onClick always reports the row the
            // holder currently shows.
            holder.position = position;
            holder.checkBox.setTag(position);
            // Shows the zero-based adapter position plus one, so the first row reads "1".
            holder.positionText.setText((position + 1)+"");
        }

        public class ListArticleAdapterHolder extends JZViewHolder implements CompoundButton.OnCheckedChangeListener,
                View.OnClickListener {
            public TextView text, title;
            public CheckBox checkBox;
            /**
             * Holds the adapter position from the latest bind and is passed as the position
             * argument on click.
             */
            int position = 0;
            TextView positionText;
            public ListArticleAdapterHolder(View itemView) {
                super(itemView);
                text = (TextView) itemView.findViewById(R.id.text);
                title = (TextView) itemView.findViewById(R.id.title);
                checkBox = (CheckBox) itemView.findViewById(R.id.checkBox);
                // The holder listens for its own check box changes and whole-row clicks.
                checkBox.setOnCheckedChangeListener(this);
                positionText = (TextView)itemView.findViewById(R.id.position);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The tag is the position stored when the row was bound.
                int id = (Integer) buttonView.getTag();

            }

            @Override
            public void onClick(View v) {
                // Passes null as the AdapterView, so the receiving onItemClick must not use its
                // parent argument.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(null, v, position, 0);
                }
            }
        }
    }




    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

    }


    @Override
    public void onDownLoadComplete(String reqsName, EventOrder order) {
        super.onDownLoadComplete(reqsName, order);
        // Other request names only reach the base class handler; just this model's completion
        // refreshes the list.
        if(reqsName.equals("TodoListModel"))
        {
            update();
        }
    }
}
