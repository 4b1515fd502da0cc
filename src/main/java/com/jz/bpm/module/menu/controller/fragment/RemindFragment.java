/*
 * Shows the user's personal reminders, with unread messages first, then a divider row, then read
 * ones. newData creates the message and status models, and when the activity was started with a
 * notifyString extra it seeds the list with that one message and skips the first network fetch.
 * The message model answers twice: a false result carries the unread batch and triggers the fetch
 * of all messages, and a true result appends a divider and the read batch before redrawing.
 * Deleting from the toolbar and stopping the fragment both send a REMIND status update, whose
 * reply, like a login reply, starts a new fetch.
 */
package com.jz.bpm.module.menu.controller.fragment;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ActionMode;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jz.bpm.R;
import com.jz.bpm.common.base.JZInterface.JZOnItemClickListener;
import com.jz.bpm.common.base.JZViewHolder;
import com.jz.bpm.common.base.fragment.JZRecyclerFragment;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.adapter.JZInquiryAdapter;
import com.jz.bpm.component.model.LoginModel;
import com.jz.bpm.module.menu.entity.MessageBean;
import com.jz.bpm.module.menu.medol.GetMyMessageModel;
import com.jz.bpm.module.menu.medol.UpdateMessageStatusModel;

import java.util.ArrayList;

/*
 * 个人提醒
 */
public class RemindFragment extends JZRecyclerFragment implements JZOnItemClickListener {
    /**
     * The list the adapter shows; it is filled in two steps by onDownLoadComplete and may be
     * seeded by newData.
     */
    ArrayList<MessageBean> dataList = new ArrayList<>();
    RemindAdapter mAdapter;
    GetMyMessageModel myMessageModel;
    MessageBean singleBean;
    boolean isNotification = false;
    UpdateMessageStatusModel mModel;
    String updateIds;

    public static RemindFragment newInstance() {
        RemindFragment fragment = new RemindFragment();
        return fragment;
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return mAdapter = new RemindAdapter(getActivity(), this);
    }

    @Override
    public void positionChange(int FirstCompletelyVisibleItemPosition, int LastCompletelyVisibleItemPosition) {

    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    protected void autoRefreshOnce() {
        // An empty list starts a refresh and so a fetch; a list already seeded from a notification
        // is just drawn.
        if (dataList.size() == 0) {
            mPtrFrameLayout.autoRefresh();
        }else {
            update();
        }
    }

    @Override
    protected void getDate() {
        myMessageModel.getData();
    }

    @Override
    protected String getTitleName() {
        return "个人提醒";
    }

    @Override
    protected void onToolbarActionItemClicked(ActionMode actionMode, MenuItem menuItem) {

        if(menuItem.getItemId() == R.id.action_detele){
            // The REMIND status update is sent here; its reply comes back to onDownLoadComplete,
            // which fetches the list again.
            mModel.getData(mModel.REMIND);
        }
    }

    @Override
    public void defaultCallback(String key, EventOrder event) {

    }

    @Override
    public void onDownLoadComplete(String reqsName, EventOrder order) {
        super.onDownLoadComplete(reqsName, order);
        if (reqsName.equals("GetMyMessageModel")) {
            Object obj = order.getValue();
            // The Boolean value tells the two phases apart; any other value type is ignored.
            if (obj instanceof Boolean) {
                boolean isRead = (Boolean) obj;
                if (!isRead) {
                    // Phase one replaces the whole list with the unread batch, records their ids,
                    // then asks for the remaining messages.
                    dataList.clear();
                    dataList.addAll(myMessageModel.dataList);
                    updateIds = getNotReadIds(myMessageModel.dataList);
                    myMessageModel.getAllData();
                } else {
                    // Phase two inserts one divider bean, flagged to use the get-more layout,
                    // before the read batch; if that batch is empty, neither is added, but the
                    // list is still redrawn.
                    MessageBean messageBean = new MessageBean();
                    messageBean.setIsEndGetMore(true);
                    if (myMessageModel.dataList.size() > 0) {
                        dataList.add(messageBean);
                        dataList.addAll(myMessageModel.dataList);
                    }
                    update();
                }
            }

        } else if (reqsName.equals(LoginModel.class.getSimpleName())) {
            getDate();
        }else if (reqsName.equals(UpdateMessageStatusModel.class.getSimpleName())) {
            getDate();
        }
    }

    @Override
    public void newData() {
        mModel = new UpdateMessageStatusModel(getActivity(), this);
        myMessageModel = new GetMyMessageModel(getActivity(), this);
        // A non-null notifyString on the launching intent becomes a single message row.
        String notifyString = getActivity().getIntent().getStringExtra("notifyString");
        if (notifyString != null) {
            singleBean = new MessageBean();
            singleBean.setContent(notifyString);
            dataList.add(singleBean);
            isNotification = true;
        }

        // Turns off the pull-to-refresh layout, so new fetches come from the calls in this class.
        mPtrFrameLayout.setEnabled(false);
    }

    @Override
    protected void update() {
        refreshComplete();
        mAdapter.set(dataList);
        // Shows the empty-page state exactly when the list has no rows.
        setPageNull(dataList.size() == 0);
    }

    @Override
    public void onStop() {

        super.onStop();
        // Sends the REMIND status update each time the fragment stops.
        mModel.getData(mModel.REMIND);
    }

    /**
     * Joins the message ids with commas and no trailing separator, for example ids 5, 8 and 9 give
     * "5,8,9"; an empty list gives "".
     */
    private String getNotReadIds(ArrayList<MessageBean> dataList) {
        String ids = "";
        try {
            for (int i = 0; i < dataList.size(); i++) {
                MessageBean bean = dataList.get(i);
                if (i == 0) {
                    ids += bean.getId();
                } else {
                    ids += ("," + bean.getId());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ids;
    }

    class RemindAdapter extends JZInquiryAdapter<MessageBean, RecyclerView.ViewHolder> {
        static final int TYPE_MESSAGE = 0;
        static final int TYPE_GETMORE = TYPE_MESSAGE + 1;

        public RemindAdapter(Context context, JZOnItemClickListener listener) {
            super(context, listener);
        }

        @Override
        public int getItemViewType(int position) {
            MessageBean messageBean = getItem(position);
            // The divider bean added in phase two gets the get-more view type; every other bean is
            // a message row.
            return messageBean.isEndGetMore() ? TYPE_GETMORE : TYPE_MESSAGE;
        }

        @Override
        public RecyclerView.ViewHolder callOnCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            switch (viewType) {
                case TYPE_MESSAGE:
                    View notificationView = View.inflate(mContext, R.layout.adapter_item_remind, null);
                    holder = new ListArticleAdapterHolder(notificationView);
                    break;
                // Both view types use ListArticleAdapterHolder; only the inflated layout differs.
                case TYPE_GETMORE:
                    View getMore = View.inflate(mContext, R.layout.adapter_item_getmore, null);
                    holder = new ListArticleAdapterHolder(getMore);
                    break;
            }

            return holder;
        }

        @Override
        public void callOnBindViewHolder(RecyclerView.ViewHolder h, int position) {
            MessageBean messageBean = getItem(position);
            if (h instanceof ListArticleAdapterHolder) {
                // Divider rows only record their position; their text views are not touched.
                if (messageBean.isEndGetMore()) {
                    ListArticleAdapterHolder holder = (ListArticleAdapterHolder) h;
                    holder.position = position;
                } else {
                    final ListArticleAdapterHolder holder = (ListArticleAdapterHolder) h;
                    holder.position = position;
                    holder.text.setText(messageBean.getContent());

                    // Unread messages show the new label with the title color and a highlight
                    // background; read ones hide the label but keep its space.
                    if (!messageBean.isRead()) {
                        holder.newText.setVisibility(View.VISIBLE);
                        holder.text.setTextColor(mContext.getResources().getColor(R.color.title_color));
                        holder.text.setBackground(mContext.getResources().getDrawable(R.drawable.shape_color_fffbde));
                    } else {
                        holder.newText.setVisibility(View.INVISIBLE);
                        holder.text.setTextColor(mContext.getResources().getColor(R.color.subtitle_color_2));
                        holder.text.setBackground(mContext.getResources().getDrawable(R.drawable.shape_color_f2f2f2));
                    }
                }
            }
        }

        /**
         * Holder for both message and divider rows; clicks report the last bound position to the
         * adapter's listener.
         */
        public class ListArticleAdapterHolder extends JZViewHolder implements View.OnClickListener {
            public int position;
            public TextView text, newText;

            public ListArticleAdapterHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);
                text = (TextView) itemView.findViewById(R.id.text);
                newText = (TextView) itemView.findViewById(R.id.newText);
            }

            @Override
            public void onClick(View v) {
                mListener.onItemClick(v, position);
            }
        }

        public class ListArticleAdapterMoreHolder extends JZViewHolder implements View.OnClickListener {
            public int position;

            public ListArticleAdapterMoreHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                itemView.setOnClickListener(this);
            }
        }
    }

}
