/*
 * Shows the child entries of one JZMenuItem as a list, and hands each tapped child to FManager as
 * an event. The item is passed through the fragment arguments as Gson JSON and is rebuilt in
 * newData. Refreshing reads only this in-memory item, so update simply clears the adapter and adds
 * the children again. Leaf children are dispatched as LEAF_NEW_FRAGMENT and the others as
 * NEW_MENU_FRAGMENT.
 */
package com.jz.bpm.module.menu.controller.fragment;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jz.bpm.R;
import com.jz.bpm.common.base.JZInterface.JZOnItemClickListener;
import com.jz.bpm.common.base.JZViewHolder;
import com.jz.bpm.common.base.fragment.JZRecyclerFragment;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.adapter.JZInquiryAdapter;
import com.jz.bpm.component.controller.FManager;
import com.jz.bpm.module.EModuleType;
import com.jz.bpm.module.menu.entity.JZMenuItem;
import com.jz.bpm.util.ImageUtil;
import com.jz.bpm.util.LoggerUtil;

import java.util.ArrayList;

/**
 * 文件夹
 */

public class ListMenuFragment extends JZRecyclerFragment implements JZOnItemClickListener {
    public static final String keyJZMenuItem = "JZMenuItem";
    public String TAG = "ListMenuFragment";
    private JZMenuItem mJZMenuItem;
    private MenuChildernAdapter mAdapter;


    public ListMenuFragment() {
    }

    public static ListMenuFragment newInstance(JZMenuItem jzMenuItem) {
        ListMenuFragment fragment = new ListMenuFragment();

        // Bundles carry strings here, so the item is stored as JSON. newData builds a separate
        // copy from it, and changes to that copy do not reach the caller's object.
        String jzMenuItemString = GlobalVariable.gson.toJson(jzMenuItem);

        Bundle args = new Bundle();
        args.putString(keyJZMenuItem, jzMenuItemString);
        fragment.setArguments(args);

        return fragment;
    }


    @Override
    public void defaultCallback(String key, EventOrder event) {


    }

    @Override
    public void newData() {
        // Marks the menu module as current in global state each time this fragment loads its data.
        GlobalVariable.CurrentFragmentModuleType = EModuleType.MENU;
        String jzMenuItemS = getArguments().getString(keyJZMenuItem);
        // If the argument is missing or empty, an empty JZMenuItem is used so that later calls on
        // mJZMenuItem still have an object.
        if (jzMenuItemS == null || jzMenuItemS.equals("")) {
            mJZMenuItem = new JZMenuItem();
            LoggerUtil.e("E", "菜单数据获取失败");
        } else {
            mJZMenuItem = GlobalVariable.gson.fromJson(jzMenuItemS, JZMenuItem.class);
        }

    }


    @Override
    public void update() {
        // Nothing is shown until the adapter exists and the item has a children list.
        if (mAdapter == null || mJZMenuItem == null || mJZMenuItem.getChildren() == null)
            return;
        mAdapter.clear();
        mAdapter.addAll(mJZMenuItem.getChildren());
    }

    @Override
    public String getTAG() {
        return TAG;
    }


    @Override
    public String getTitleName() {
        return mJZMenuItem.getText();
    }


    @Override
    public RecyclerView.Adapter getAdapter() {
        mAdapter = new MenuChildernAdapter(getActivity(), this);
        return mAdapter;
    }


    @Override
    public void positionChange(int FirstCompletelyVisibleItemPosition, int LastCompletelyVisibleItemPosition) {

    }

    @Override
    protected void autoRefreshOnce() {
        update();
    }

    @Override
    protected void getDate() {
        // There is no remote request to wait for, so the refresh indicator is ended at once and
        // the rows are reloaded from the stored item.
        refreshComplete();
        update();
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
    public ArrayList setBarMenuList() {
        return null;
    }

    @Override
    public void onItemClick(View view, int position) {

        // The adapter is filled from this same children list, so the position indexes it directly.
        JZMenuItem JZMenuItemBean = mJZMenuItem.getChildren().get(position);


        // Each child inherits the parent's original parent id before it is sent on, so deeper
        // menus keep the same value.
        JZMenuItemBean.setOriginalParentId(mJZMenuItem.getOriginalParentId());

        // Leaves and branches are sent to FManager as two different commands, with the child's
        // text passed as the last argument.
        if (JZMenuItemBean.isLeaf()) {
            FManager.getDefault().onFManagerEvent(new EventOrder(TAG, "FManager", "LEAF_NEW_FRAGMENT", JZMenuItemBean, null, JZMenuItemBean.getText()));
        } else {
            FManager.getDefault().onFManagerEvent(new EventOrder(TAG, "FManager", "NEW_MENU_FRAGMENT", JZMenuItemBean, null, JZMenuItemBean.getText()));
        }

    }

    class MenuChildernAdapter extends JZInquiryAdapter<JZMenuItem, RecyclerView.ViewHolder> {

        public MenuChildernAdapter(Context context, JZOnItemClickListener listener) {
            super(context, listener);
        }

        public class MenuChildernAdapterHolder extends JZViewHolder implements View.OnClickListener {

            public ImageView icon;
            public TextView text;
            public int position = 0;

            public MenuChildernAdapterHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);
                setSelector(EModuleType.FORM);
                icon = (ImageView) itemView.findViewById(R.id.icon);
                text = (TextView) itemView.findViewById(R.id.text);
            }

            @Override
            public void onClick(View v) {
                // Reports the bound position to the fragment, which looks the child up by that
                // index.
                if (mListener != null)
                    mListener.onItemClick(v, position);
            }
        }

        @Override
        public RecyclerView.ViewHolder callOnCreateViewHolder(ViewGroup parent, int viewType) throws Exception {
            View view = View.inflate(mContext, R.layout.adapter_item_menu_list, null);
            MenuChildernAdapterHolder holder = new MenuChildernAdapterHolder(view);
            return holder;
        }

        @Override
        public void callOnBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) throws Exception {
            JZMenuItem bean = getItem(position);
            MenuChildernAdapterHolder holder = (MenuChildernAdapterHolder) viewHolder;
            String Caption = bean.getText();
            holder.text.setText(Caption);
            holder.position = position;

            // The icon is chosen from the icon position, the caption and the id, through
            // ImageUtil.
            ImageUtil.matchIcon(holder.icon, bean.getIconPosition(), Caption, bean.getId(), mContext);


            // leaf forms and type 14 entries are collapsed to zero height
            int pixels = (bean.getObjType() == 0 && bean.isLeaf()) || (bean.getObjType() == 14)
                    ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT;
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pixels));
            // Layout params are set on every bind, so a recycled row that was collapsed before
            // gets WRAP_CONTENT again when it shows a visible entry.
            params.height = pixels;
            holder.itemView.setLayoutParams(params);

        }
    }
}
