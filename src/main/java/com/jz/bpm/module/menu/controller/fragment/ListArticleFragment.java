/*
 * Shows a pull-to-refresh list of articles for one template and action, loading pages through
 * ListArticleModel and opening an ArticleFragment when a row is tapped. The template id and action
 * name travel through the fragment arguments and are read back in newData. The model and adapter
 * are created by the base class through getModel and getAdapter, and both are kept in fields. When
 * a ListArticleModel download finishes, update copies the model's datalist into the adapter. In
 * edit mode, row clicks toggle a checkbox that adds the item to the adapter's deleteList or
 * removes it.
 */
package com.jz.bpm.module.menu.controller.fragment;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.jz.bpm.R;
import com.jz.bpm.common.base.JZInterface.JZOnItemClickListener;
import com.jz.bpm.common.base.JZViewHolder;
import com.jz.bpm.common.base.activity.JZBaseActivity;
import com.jz.bpm.common.base.fragment.JZListInquiryFragment;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.adapter.JZInquiryAdapter;
import com.jz.bpm.component.controller.FManager;
import com.jz.bpm.component.model.JZListInquiryModel;
import com.jz.bpm.module.EModuleType;
import com.jz.bpm.module.menu.entity.ListArticleItemBean;
import com.jz.bpm.module.menu.medol.ListArticleModel;

import java.util.ArrayList;

/**
 * 文章    夹
 */
public class ListArticleFragment extends JZListInquiryFragment implements JZOnItemClickListener {

    /**
     * Argument keys shared by newInstance, which writes them, and newData, which reads them back.
     */
    public static final String KEY_TPL_ID = "tplId";
    public static final String KEY_ActionName = "actionName";
    public static final String TAG = "ListArticleFragment";
    String TplID;
    String actionName;
    ListArticleAdapter mAdapter;
    ListArticleModel mModel;


    /**
     * Passes both values through a Bundle rather than setters, so newData can rebuild them from
     * getArguments when the fragment is recreated.
     */
    public static ListArticleFragment newInstance(String TplID, String actionName) {
        ListArticleFragment mFragmentCompat = new ListArticleFragment();
        Bundle args = new Bundle();
        args.putString(KEY_TPL_ID, TplID);
        args.putString(KEY_ActionName, actionName);
        mFragmentCompat.setArguments(args);
        return mFragmentCompat;
    }

    @Override
    public JZListInquiryModel getModel() {

        // Keeps the model in a field because positionChange, update and onItemClick all read its
        // datalist.
        mModel = new ListArticleModel(getActivity(), this);


        return mModel;
    }

    @Override
    public void build() {

    }

    @Override
    public void delete() {

    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        // Keeps the adapter in a field so update can refill it after each download.
        mAdapter = new ListArticleAdapter(getActivity(), this);
        return mAdapter;
    }

    @Override
    public void positionChange(int FirstCompletelyVisibleItemPosition, int LastCompletelyVisibleItemPosition) {
        // The base class can report scroll positions before getModel has run, so nothing is loaded
        // until the model exists.
        if (mModel == null) {
            return;
        }
        // Starts loading the next page once the last fully visible row is within the final three
        // rows. For example, with 20 items the call fires once row 17 is fully visible, because 17
        // > 16. An empty list never triggers it, so the first page has to come from getDate.
        if (mModel.datalist.size() > 0 && LastCompletelyVisibleItemPosition > mModel.datalist.size() - 4) {
            mModel.getMore("");
        }
    }

    @Override
    protected void autoRefreshOnce() {
        // With no data yet, runs the pull-to-refresh through the layout. Otherwise it asks the
        // model for data directly, without showing the refresh.
        if (mModel != null && mModel.datalist.size() == 0) {
            mPtrFrameLayout.autoRefresh();
        } else {
            getDate();
        }
    }

    @Override
    protected void getDate() {
        mModel.getData("");
    }

    @Override
    public String getTAG() {
        return TAG;
    }

    @Override
    public void newData() {
        super.newData();
        // FragmentID joins the template id, the action name and the class name, so the same
        // template opened under two actions gets two different ids.
        TplID = getArguments().getString(KEY_TPL_ID);
        actionName = getArguments().getString(KEY_ActionName);
        FragmentID = TplID + actionName + getClass().getName();
        type = EModuleType.MENU;
        isC = false;
        isD = false;
    }

    @Override
    protected void update() {
        // Returns early until the adapter, the model and its list all exist, because a download
        // can finish before the view is set up.
        super.update();
        if (mAdapter == null || mModel == null || mModel.datalist == null)
            return;

        refreshComplete();
        // If the adapter already holds the model's own list object, a notify is enough. Otherwise
        // the rows are copied into the adapter's list.
        if (mAdapter.getItems() == mModel.datalist) {
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter.clear();
            mAdapter.addAll(mModel.datalist);
        }
        // Shows the empty-page state when no rows remain after the refresh.
        setPageNull(mAdapter.getItemCount() == 0);
    }

    @Override
    public String getTitleName() {
        return actionName;
    }

    @Override
    protected void changeUIMode(int tpye) {

    }

    @Override
    protected void changeNightMode(boolean isNight) {

    }

    @Override
    protected void setLocation() {

    }

    @Override
    public ArrayList<String> setBarMenuList() {
        return null;
    }

    @Override
    public void onDownLoadComplete(String reqsName, EventOrder order) {
        super.onDownLoadComplete(reqsName, order);
        // Other downloads reach this fragment too, so only the one named after ListArticleModel
        // refreshes the list.
        if (reqsName.equals(ListArticleModel.class.getSimpleName())) {
            update();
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
    protected int onToolbarInflateMenu() {
        // Runs the base toolbar setup but returns 0, which gives this fragment no menu resource of
        // its own.
        super.onToolbarInflateMenu();
        return 0;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Ignores clicks on positions past the end of the model's list, which can happen when the
        // list changes while a tap is being handled.
        if (mModel == null || mModel.datalist == null || position >= mModel.datalist.size()) {
            return;
        }

        ListArticleItemBean bean = mModel.datalist.get(position);

        ArticleFragment articleFragment = ArticleFragment.newInstance(bean);
        // The new article page is pushed only from a JZBaseActivity, with the action name as its
        // tag. From any other host the click does nothing.
        if (getActivity() instanceof JZBaseActivity) {
            JZBaseActivity activity = (JZBaseActivity) getActivity();
            FManager.addFragment(activity, articleFragment, actionName);
        }
    }

    /**
     * Binds ListArticleItemBean rows with a title, a status text, a type label and a checkbox that
     * is used only in edit mode.
     */
    class ListArticleAdapter extends JZInquiryAdapter<ListArticleItemBean, RecyclerView.ViewHolder> {

        public ListArticleAdapter(Context context, JZOnItemClickListener listener) {
            super(context, listener);
        }

        public class ListArticleAdapterHolder extends JZViewHolder implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

            ImageView icon;
            TextView title;
            TextView label;
            TextView text;
            CheckBox checkBox;

            /**
             * Set on each bind so that onClick reports the row that this recycled holder currently
             * shows.
             */
            int position = 0;

            public ListArticleAdapterHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);

                setSelector(EModuleType.FORM);
                icon = (ImageView) itemView.findViewById(R.id.icon);
                // The icon view from the shared layout is always hidden for articles.
                icon.setVisibility(View.GONE);
                title = (TextView) itemView.findViewById(R.id.title);
                label = (TextView) itemView.findViewById(R.id.label);
                text = (TextView) itemView.findViewById(R.id.text);

                checkBox = (CheckBox) itemView.findViewById(R.id.checkBox);
                checkBox.setOnCheckedChangeListener(this);
            }

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The row position is read from the checkbox tag, which callOnBindViewHolder sets,
                // and not from the holder field.
                int position = (Integer) buttonView.getTag();
                ListArticleItemBean instanceData = getItem(position);
                instanceData.setCheck(isChecked);
                if (isChecked) {
                    // The contains checks keep deleteList free of duplicates, and toggling twice
                    // returns it to its earlier contents.
                    if (!deleteList.contains(instanceData)) {
                        deleteList.add(instanceData);
                    }
                } else {
                    if (deleteList.contains(instanceData)) {
                        deleteList.remove(instanceData);
                    }
                }

            }


            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Outside edit mode a tap opens the item. In edit mode it only flips the
                    // checkbox, which then runs onCheckedChanged.
                    if (!isEidtMode) {
                        mListener.onItemClick(v, position);
                    } else {
                        CheckBox checkBox = (CheckBox) v.findViewById(R.id.checkBox);
                        if (checkBox != null) {
                            checkBox.setChecked(!checkBox.isChecked());
                        }
                    }
                }
            }
        }


        @Override
        public RecyclerView.ViewHolder callOnCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(mContext, R.layout.adapter_item_default_list_2, null);
            ListArticleAdapterHolder holder = new ListArticleAdapterHolder(view);
            return holder;
        }

        @Override
        public void callOnBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ListArticleAdapterHolder holder = (ListArticleAdapterHolder) viewHolder;
            ListArticleItemBean bean = getItem(position);
            holder.position = position;
            holder.title.setText(bean.getTitle());
            holder.text.setText(setStateText(bean));
            // The tag must be set before setChecked below, because onCheckedChanged reads it.
            holder.checkBox.setTag(position);

            if (isEidtMode) {
                holder.checkBox.setVisibility(View.VISIBLE);
            } else {
                holder.checkBox.setVisibility(View.INVISIBLE);
            }
            holder.checkBox.setChecked(bean.isCheck());
            setType(holder.label, bean);
        }

        private String setStateText(ListArticleItemBean bean) {
            String s = "";
            if (bean == null) {
                return s;
            } else {
                // The item is shown as read only when it is both read and approved. The post and
                // approval flags each add their own part to the text.
                s = mContext.getResources().getString(R.string.status) + ":" + (bean.isReaded() && bean.isApproved() ? "已读" : "未读") + "," + (bean.isPost() ? "已发布" : "未发布") + "," + (bean.isApproved() ? "已审核" : "未审核") + "\n";
                // For the last line, approval details win when both the time and the approver are
                // present. Otherwise modify details are used when both are present, and otherwise
                // the creation time and creator.
                if (bean.getApproveTime() != null && bean.getApprover() != null) {
                    s += "最后审核时间:" + bean.getApproveTime() + "\n" + "审核者:" + bean.getApprover();
                } else if (bean.getModifyTime() != null && bean.getModifier() != null) {
                    s += "最后修改时间:" + bean.getModifyTime() + "\n" + "修改者:" + bean.getModifier();
                } else {
                    s += "创建时间:" + bean.getCreateTime() + "\n" + "创建者:" + bean.getCreatorName();
                }
                return s;
            }
        }

        private void setType(TextView textview, ListArticleItemBean bean) {
            // Type 2 gets the orange news label and type 1 gets the green announcement label.
            if (bean.getType() == 2) {
                textview.setText("新闻");
                textview.setBackgroundResource(R.drawable.shape_color_orange_bg);
            } else if (bean.getType() == 1) {
                textview.setText("公告");
                textview.setBackgroundResource(R.drawable.shape_color_green_bg);
            }
        }

    }
}
