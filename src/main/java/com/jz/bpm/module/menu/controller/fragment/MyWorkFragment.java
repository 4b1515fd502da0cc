package com.jz.bpm.module.menu.controller.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jz.bpm.R;
import com.jz.bpm.activity.WorkActivity;
import com.jz.bpm.common.base.JZInterface.JZOnItemClickListener;
import com.jz.bpm.common.base.fragment.JZRecyclerFragment;
import com.jz.bpm.common.config.GlobalConstant;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.adapter.JZInquiryAdapter;
import com.jz.bpm.component.callback.JZNetRequestListener;
import com.jz.bpm.component.controller.DisplayManager;
import com.jz.bpm.component.custom_view.JZIconTextView;
import com.jz.bpm.module.menu.controller.activity.RemindActivity;
import com.jz.bpm.module.menu.medol.DetailToDoListModel;
import com.jz.bpm.module.menu.medol.MessageCountModel;
import com.jz.bpm.module.menu.medol.UpdateMessageStatusModel;
import com.jz.bpm.module.menu.ui.activities.MyPassWFTplListActivity;
import com.jz.bpm.module.menu.ui.activities.MyStartWFTplListActivity;
import com.jz.bpm.module.other.comment.model.CommentStatusModel;
import com.jz.bpm.module.other.comment.model.UpdateCommentStatus;
import com.jz.bpm.module.workflow.controller.activity.WorkflowTabActivity;
import com.jz.bpm.module.workflow.entity.WFDataBean;
import com.jz.bpm.util.ImageUtil;
import com.jz.bpm.util.LoggerUtil;
import com.jz.bpm.util.MathUtil;
import com.jz.bpm.util.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/*
工作
 */

public class MyWorkFragment extends JZRecyclerFragment implements JZOnItemClickListener {
    /**
     * Assigned only inside getAdapter; update, remove and onItemClick all dereference it, so they
     * must not run before getAdapter.
     */
    MyWorkAdapter mAdapter;
    DetailToDoListModel mModel;
    UpdateMessageStatusModel mUpdateMessageStatusModel;
    DisplayImageOptions options;

    public static MyWorkFragment newInstance() {
        MyWorkFragment fragment = new MyWorkFragment();
        return fragment;
    }

    @Override
    public void onEventMainThread(EventOrder event) {
        super.onEventMainThread(event);
        // Only events addressed to this class's simple name are handled here, and of those only
        // the UPDATA_ITEM order; its value's string form is taken as a workflow instance id.
        if (event.getReceiver().equals(getClass().getSimpleName())) {
            if (event.getOrder().equals("UPDATA_ITEM")) {
                String wfInstanceId = event.getValue().toString();
                remove(wfInstanceId);
            }
        }
    }

    @Override
    protected String getTitleName() {
        return "工作";
    }

    @Override
    public void defaultCallback(String key, EventOrder event) {

    }

    /**
     * 下载完成
     */
    @Override
    public void onDownLoadComplete(String reqsName, EventOrder order) {
        super.onDownLoadComplete(reqsName, order);
        // Only a completed to-do list download refreshes the rows; other request names go no
        // further than the superclass handler.
        if (reqsName.equals(DetailToDoListModel.class.getSimpleName())) {
            update();
        }
    }

    @Override
    public void newData() {

        mModel = new DetailToDoListModel(getActivity(), this);
        // RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888, so cached bitmaps take
        // half the memory at the cost of alpha; EXACTLY scales the decoded image to the target
        // size.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        mUpdateMessageStatusModel = new UpdateMessageStatusModel(getActivity(), this);
        // Sent once per newData call, separately from the list fetch in getDate.
        mUpdateMessageStatusModel.getData(mUpdateMessageStatusModel.TODOLIST);
    }

    @Override
    protected void update() {
        // Ends the refresh indicator first, then replaces the adapter contents with the model's
        // current list.
        refreshComplete();
        mAdapter.set(mModel.dataList);
    }

    /**
     * Mixes three row kinds in one list and reports task-row taps to the fragment through the
     * listener passed in.
     */
    class MyWorkAdapter extends JZInquiryAdapter<WFDataBean, RecyclerView.ViewHolder> {
        int TYPE_TITLE = 0;
        int TYPE_ITEM = 1;
        int TYPE_NULL = 2;

        public MyWorkAdapter(Context context, JZOnItemClickListener listener) {
            super(context, listener);

        }

        @Override
        public int getItemViewType(int position) {
            // The title check comes first, so a bean flagged as both title and null page is drawn
            // as the header.
            return getItem(position).isJZWorkTitle() ? TYPE_TITLE : getItem(position).isNullPage() ? TYPE_NULL : TYPE_ITEM;
        }

        @Override
        public RecyclerView.ViewHolder callOnCreateViewHolder(ViewGroup parent, int viewType) throws Exception {
            RecyclerView.ViewHolder holder = null;
            // The view type chosen here decides the holder class, and callOnBindViewHolder casts
            // to it from the bean flags, so the flag order in getItemViewType and in the bind
            // method must stay the same.
            if (viewType == TYPE_TITLE) {
                View title = View.inflate(mContext, R.layout.item_view_mywork_title, null);
                holder = new MyWorkTitleViewHolder(title);
            }  else if (viewType == TYPE_NULL) {
                holder = new MyWorkNullViewHolder(View.inflate(mContext, R.layout.item_view_mywork_null, null));
            } else {
                View item = View.inflate(mContext, R.layout.adapter_item_mywork, null);
                holder = new MyWorkViewHolder(item);
            }
            return holder;
        }

        @Override
        public void callOnBindViewHolder(RecyclerView.ViewHolder h, int position) throws Exception {
            WFDataBean itemBean = getItem(position);
            if (itemBean.isJZWorkTitle()) {
                final MyWorkTitleViewHolder myWorkTitleViewHolder = (MyWorkTitleViewHolder) h;
                // Both requests fire on every bind of the header, so scrolling it back into view
                // refreshes the dots; their results come back to the holder's own
                // onDownLoadComplete.
                myWorkTitleViewHolder.mMessageCountModel.getData();
                myWorkTitleViewHolder.mCommentStatusModel.getData();
                myWorkTitleViewHolder.updataHeadImage();
            } else if (itemBean.isNullPage()) {

            } else {
                final MyWorkViewHolder myWorkViewHolder = (MyWorkViewHolder) h;
                // The holder keeps the bound position so its click handler can report which row
                // was tapped.
                myWorkViewHolder.position = position;
                myWorkViewHolder.CreatorName.setText(itemBean.getCreatorName());
                myWorkViewHolder.CurrentActors.setText(itemBean.getPreNodeName());
                myWorkViewHolder.Title.setText(itemBean.getWFTplName());
                myWorkViewHolder.CurrentNodeName.setText(itemBean.getCurrentNodeName());

                // The first type icon is used when the previous node is the start node or has no
                // name; any other previous node gets the second icon.
                if (itemBean.isPreNodeIsStartNode() || itemBean.getPreNodeName() == null) {
                    myWorkViewHolder.TpyeImage.setImageResource(R.drawable.jz_img_mywork_wf_type_1);
                } else {
                    myWorkViewHolder.TpyeImage.setImageResource(R.drawable.jz_img_mywork_wf_type_2);
                }

                // INVISIBLE, unlike GONE, keeps the icon's space, so the row layout does not shift
                // between important and ordinary tasks.
                if (itemBean.isImportant()) {
                    myWorkViewHolder.IconImportance.setVisibility(View.VISIBLE);
                } else {
                    myWorkViewHolder.IconImportance.setVisibility(View.INVISIBLE);
                }

                if (itemBean.isUrgent()) {
                    myWorkViewHolder.IconUrgency.setVisibility(View.VISIBLE);
                } else {
                    myWorkViewHolder.IconUrgency.setVisibility(View.INVISIBLE);
                }

                itemBean.getCreator();
                String creatorName = itemBean.getCreatorName();
                // The text derived from the creator name is handed to ImageUtil.matchIcon along
                // with the item id and a square size converted from 90.
                String textString = StringUtil.getStringLastTwoSubString(creatorName);
                int mimPx = DisplayManager.toPx(mContext, 90);
                ImageUtil.matchIcon(mContext, myWorkViewHolder.headImage,
                       new ImageSize(mimPx, mimPx), -1, textString, itemBean.getId(), ImageUtil.ICONTYPE.NAVIGATION);

                // GONE removes the dot's space entirely when there is no new message.
                myWorkViewHolder.msgDot.setVisibility(itemBean.isHasNewMsg() ? View.VISIBLE : View.GONE);
                // Concatenating with an empty string makes the count a CharSequence, so the text
                // overload of setText is used rather than the one that treats an int as a resource
                // id.
                myWorkViewHolder.msgTotalNum.setText("" + itemBean.getMsgTotal());
            }
        }

        /**
         * Header row with four tiles that open other screens; it registers itself as the listener
         * for both of its models, so their results land in this holder's onDownLoadComplete.
         */
        class MyWorkTitleViewHolder extends RecyclerView.ViewHolder implements JZNetRequestListener, View.OnClickListener {
            /**
             * Set after the first picture load, so later binds of the same holder keep the picture
             * already chosen.
             */
            boolean isUpdate = false;
            MessageCountModel mMessageCountModel = new MessageCountModel(mContext, this);
            CommentStatusModel mCommentStatusModel = new CommentStatusModel(mContext, this);
            RelativeLayout remindBg;
            RelativeLayout newBg;
            RelativeLayout myStartBg;
            RelativeLayout myPassBg;

            ImageView remindDot, newDot, myStartDot, myPassDot;
            ImageView headImage;

            public MyWorkTitleViewHolder(View itemView) {
                super(itemView);
                remindBg = (RelativeLayout) itemView.findViewById(R.id.todo_bg);
                newBg = (RelativeLayout) itemView.findViewById(R.id.new_bg);
                myStartBg = (RelativeLayout) itemView.findViewById(R.id.my_start_bg);
                myPassBg = (RelativeLayout) itemView.findViewById(R.id.my_pass_bg);

                remindBg.setBackgroundResource(R.drawable.selector_jz_grid_post);
                newBg.setBackgroundResource(R.drawable.selector_jz_grid_post);
                myStartBg.setBackgroundResource(R.drawable.selector_jz_grid_post);
                myPassBg.setBackgroundResource(R.drawable.selector_jz_grid_post);

                newBg.setOnClickListener(this);
                remindBg.setOnClickListener(this);
                myStartBg.setOnClickListener(this);
                myPassBg.setOnClickListener(this);

                remindDot = (ImageView) itemView.findViewById(R.id.remind_dot);
                newDot = (ImageView) itemView.findViewById(R.id.new_dot);
                myStartDot = (ImageView) itemView.findViewById(R.id.start_dot);
                myPassDot = (ImageView) itemView.findViewById(R.id.pass_dot);

                headImage = (ImageView) itemView.findViewById(R.id.image);
            }

            @Override
            public void onDownLoadComplete(String reqsName, EventOrder order) {
                // The reply's value is cast to a JSONObject; the remind dot follows the count
                // under key "1" and the new-article dot the count under key "3", and a zero count
                // hides the dot.
                if (reqsName.equals(MessageCountModel.class.getSimpleName())) {
                    try {
                        JSONObject object = (JSONObject) order.getValue();
                        int remind = object.getInt("1");
                        object.getInt("2");
                        int article = object.getInt("3");
                        remindDot.setVisibility(remind == 0 ? View.GONE : View.VISIBLE);
                        newDot.setVisibility(article == 0 ? View.GONE : View.VISIBLE);

                    } catch (JSONException e) {
                        LoggerUtil.e(e);
                    }
                } else if (reqsName.equals(CommentStatusModel.class.getSimpleName())) {
                    JSONObject dataJsonObject = (JSONObject) order.getValue();
                    try {
                        // A missing StartNodeMsg or ActorNodeMsg key throws JSONException, which
                        // leaves both dots as they were.
                        boolean startNodeMsg = dataJsonObject.getBoolean("StartNodeMsg");
                        boolean actorNodeMsg = dataJsonObject.getBoolean("ActorNodeMsg");
                        myStartDot.setVisibility(startNodeMsg ? View.VISIBLE : View.GONE);
                        myPassDot.setVisibility(actorNodeMsg ? View.VISIBLE : View.GONE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            public void updataHeadImage() {
                if (!isUpdate) {
                    int pitcureInt = MathUtil.random(40) + 1;
                    String curNum;
                    // Pads one-digit numbers to two digits, for example 7 becomes "07" and 23
                    // stays "23", before the number is placed between the image base path and its
                    // file extension.
                    if (pitcureInt < 10) {
                        curNum = "0" + pitcureInt;
                    } else {
                        curNum = "" + pitcureInt;
                    }
                    String url = GlobalConstant.COMMON_HOME_IMAGES + curNum + GlobalConstant.COMMON_HOME_IMAGES_FILE_TYPE;
                    ImageLoader.getInstance().displayImage(url, headImage, GlobalVariable.listIconOptions);
                    isUpdate = true;
                }

            }

            @Override
            public void onClick(View v) {
                if (v == newBg) {
                    // The notice screen is started for a result with request code 1 and TYPE set
                    // to NOTICE; the remind screen is started plainly.
                    startActivityForResult(new Intent().putExtra("TYPE", "NOTICE").setClass(getActivity(), WorkActivity.class), 1);
                } else if (v == remindBg) {
                    startActivity(new Intent(getActivity(), RemindActivity.class));
                } else if (v == myStartBg) {
                    MyStartWFTplListActivity.toMyStartWFListActivity(getActivity());
                } else if (v == myPassBg) {
                    MyPassWFTplListActivity.toMyPassWFListActivity(getActivity());
                }
            }
        }

        class MyWorkNullViewHolder extends RecyclerView.ViewHolder {
            public MyWorkNullViewHolder(View itemView) {
                super(itemView);
            }
        }

        class MyWorkViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            /**
             * Overwritten on each bind, so it always holds the position this holder last showed.
             */
            int position = 0;
            JZIconTextView IconImportance, IconUrgency;
            TextView CreatorName, Title, CurrentActors, CurrentNodeName, msgTotalNum;
            ImageView headImage, TpyeImage, msgDot;

            public MyWorkViewHolder(View itemView) {
                super(itemView);
                itemView.setBackgroundResource(R.drawable.selector_jz_grid_post);
                itemView.setOnClickListener(this);
                CreatorName = (TextView) itemView.findViewById(R.id.CreatorName);
                Title = (TextView) itemView.findViewById(R.id.Title);
                CurrentActors = (TextView) itemView.findViewById(R.id.CurrentActors);
                CurrentNodeName = (TextView) itemView.findViewById(R.id.CurrentNodeName);
                TpyeImage = (ImageView) itemView.findViewById(R.id.type_img);
                headImage = (ImageView) itemView.findViewById(R.id.image);
                IconImportance = (JZIconTextView) itemView.findViewById(R.id.icon_importance);
                IconUrgency = (JZIconTextView) itemView.findViewById(R.id.icon_urgency);
                msgTotalNum = (TextView) itemView.findViewById(R.id.msg_total_num);
                msgDot = (ImageView) itemView.findViewById(R.id.msg_total_dot);
            }

            @Override
            public void onClick(View v) {
                // Taps are passed on only when a listener was given to the adapter.
                if (mListener != null) {
                    mListener.onItemClick(v, position);
                }
            }

        }
    }

    @Override
    public void positionChange(int FirstCompletelyVisibleItemPosition, int LastCompletelyVisibleItemPosition) {

    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        // Creates a new adapter on every call and stores it in mAdapter, which the rest of the
        // fragment reads.
        return mAdapter = new MyWorkAdapter(getActivity(), this);
    }

    @Override
    protected void autoRefreshOnce() {
        mPtrFrameLayout.autoRefresh();
    }

    @Override
    protected void getDate() {
        mModel.getData();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Sends a comment-status update for the tapped workflow, then opens the workflow tab
        // screen with the role actions held by the to-do model.
        WFDataBean itemBean = mAdapter.getItem(position);
        //修改评论状态
        new UpdateCommentStatus(getActivity()).getData(itemBean.getWFTplId(), itemBean.getId());
        WorkflowTabActivity.toWFActivity(getActivity(), itemBean.getWFTplId(), itemBean.getId(), itemBean.getTitle(), mModel.roleActionBean, itemBean);
    }

    private void remove(String wfInstanceId) {
        ArrayList<WFDataBean> items = mAdapter.getItems();
        // Linear scan by instance id that removes only the first match and stops there; an unknown
        // id leaves the list unchanged.
        for (WFDataBean bean : items) {
            if (bean.getId().equals(wfInstanceId)) {
                mAdapter.remove(bean);
                return;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Relies on the superclass call to have built mToolbar and mView, and removes the
        // navigation icon from this screen's toolbar.
        mToolbar.setNavigationIcon(null);

        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
