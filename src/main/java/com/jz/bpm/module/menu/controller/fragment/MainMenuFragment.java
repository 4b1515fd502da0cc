/*
 * Shows every menu entry known to UserManager as a grid and opens ListMenuActivity for the tapped
 * entry. getDate registers this fragment with UserManager, requests the menu data and empties two
 * global form caches. When the "USER_MENU_FINISH" download completes, update copies the new list
 * into the grid adapter. Clicks go from the holder's stored position back to onItemClick, which
 * indexes allMenuDataList. So that list and the adapter must hold the same items in the same
 * order. newData shows the upgrade prompt at most once per setting of the global flag.
 */
package com.jz.bpm.module.menu.controller.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.jz.bpm.R;
import com.jz.bpm.common.base.JZInterface.JZOnItemClickListener;
import com.jz.bpm.common.base.JZViewHolder;
import com.jz.bpm.common.base.fragment.JZBaseGridFragment;
import com.jz.bpm.common.config.GlobalFormVariable;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.adapter.JZInquiryAdapter;
import com.jz.bpm.component.controller.DisplayManager;
import com.jz.bpm.component.controller.UserManager;
import com.jz.bpm.component.custom_view.JZIconTextView;
import com.jz.bpm.module.EModuleType;
import com.jz.bpm.module.menu.controller.activity.ListMenuActivity;
import com.jz.bpm.module.menu.entity.JZMenuItem;
import com.jz.bpm.util.ImageUtil;
import com.jz.bpm.util.StringUtil;
import com.jz.bpm.util.UpgradeUtil;

import java.util.ArrayList;

public class MainMenuFragment extends JZBaseGridFragment implements JZOnItemClickListener {

    /**
     * Created and kept by getAdapter; update and the click path rely on it being set before data
     * arrives.
     */
    MainMenuGirdAdapter mAdapter;
    /**
     * Replaced wholesale in update by UserManager's list. onItemClick resolves clicked positions
     * against this list, not the adapter.
     */
    ArrayList<JZMenuItem> allMenuDataList = new ArrayList<>();

    public static MainMenuFragment newInstance() {
        MainMenuFragment fragment = new MainMenuFragment();

        return fragment;
    }

    @Override
    public void defaultCallback(String key, EventOrder event) {

    }

    @Override
    public void newData() {
        // The flag is cleared right after the check, so the upgrade check runs once until other
        // code sets it to true again.
        if (GlobalVariable.isShowUpdate) {
            UpgradeUtil.upGrade(getActivity(), false);
            GlobalVariable.isShowUpdate = false;
        }

    }


    @Override
    protected void update() {
        // Ends the pull-to-refresh indicator first, whether or not any data came back.
        refreshComplete();
        allMenuDataList = UserManager.getAllMenuDataList();
        // With an empty list the adapter is left untouched, so rows already shown stay visible,
        // and control passes to the base class's postDelayed.
        if (allMenuDataList.size() == 0) {
            postDelayed();
        } else {
            // Clearing before addAll replaces the rows instead of appending, which keeps adapter
            // positions equal to allMenuDataList indices.
            mAdapter.clear();
            mAdapter.addAll(allMenuDataList);
        }
        setmPtrFrameLayoutEnable(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Must follow super, which creates mToolbar and mView; it removes the navigation icon from
        // this top-level screen.
        mToolbar.setNavigationIcon(null);
        return mView;
    }//onCreateView()


    @Override
    public void onItemClick(View view, int position) {
        // Guards against a position from a stale view. For example, position 5 with a 3-item list
        // shows the "data error, please refresh" toast instead of throwing.
        if (allMenuDataList != null && position < allMenuDataList.size()) {
            try {
                JZMenuItem item = allMenuDataList.get(position);
                // A leaf with no URL has nothing to open, so the user sees a toast. Non-leaf
                // items, and leaves with a URL, open ListMenuActivity, passing only the index
                // under "position" with request code 1.
                if (item.isLeaf() && item.getUrl() == null) {
                    StringUtil.showToast(getActivity(), "菜单尚未指定功能");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("position", position);
                    intent.setClass(getActivity(), ListMenuActivity.class);
                    startActivityForResult(intent, 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            StringUtil.showToast(getActivity(), "数据异常,请刷新");
        }
    }

    @Override
    protected void customRecyclerView(RecyclerView recyclerView) {
        super.customRecyclerView(recyclerView);

    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        // Builds the grid adapter, keeps it in mAdapter and passes this fragment as the listener
        // for item clicks.
        return mAdapter = new MainMenuGirdAdapter(getActivity(), this);
    }

    @Override
    public void positionChange(int FirstCompletelyVisibleItemPosition, int LastCompletelyVisibleItemPosition) {

    }

    @Override
    protected void autoRefreshOnce() {

        // With no cached menu it starts a pull-to-refresh. Otherwise it redraws straight from the
        // list already held.
        if (allMenuDataList.size() == 0) {
            mPtrFrameLayout.autoRefresh();
        } else {
            update();
        }
    }

    @Override
    protected void getDate() {
        // Registering before the request lets the completion reach onDownLoadComplete. Each reload
        // also clears both form lookup caches.
        UserManager.addListener(this);
        UserManager.getDefault(getActivity()).getMenuAllModlData();
        GlobalFormVariable.findFieldsDataByID.clear();
        GlobalFormVariable.findFormTplDataByID.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDownLoadComplete(String reqsName, EventOrder order) {
        super.onDownLoadComplete(reqsName, order);
        // Only the menu-finished notice triggers a redraw; other request names are left to the
        // base class.
        if (reqsName.equals("USER_MENU_FINISH")) {
            update();

        }
    }

    @Override
    protected int gridGetSpanSize(int position) {
        // Every position takes a single span, so each menu entry fills exactly one grid cell.
        return 1;
    }

    @Override
    protected String getTitleName() {
        return "功能导航";
    }

    /**
     * List-row variant of the menu adapter. It binds the caption and an icon chosen by
     * ImageUtil.matchIcon, and reports clicks through the holder's stored position.
     */
    class MainMenuListAdapter extends JZInquiryAdapter<JZMenuItem, RecyclerView.ViewHolder> {

        public MainMenuListAdapter(Context context, JZOnItemClickListener listener) {
            super(context, listener);
        }

        @Override
        public RecyclerView.ViewHolder callOnCreateViewHolder(ViewGroup parent, int viewType) throws Exception {
            View view = View.inflate(mContext, R.layout.adapter_item_menu_list, null);
            return new MainMenuHolder(view);
        }

        @Override
        public void callOnBindViewHolder(RecyclerView.ViewHolder h, int position) throws Exception {
            JZMenuItem bean = getItem(position);
            MainMenuHolder holder = (MainMenuHolder) h;
            String Caption = bean.getText();
            holder.text.setText(Caption);
            // Stored at bind time, because onClick reports this value rather than asking the
            // adapter.
            holder.position = position;
            ImageUtil.matchIcon(holder.icon, bean.getIconPosition(), Caption, bean.getId(), mContext);
        }

        class MainMenuHolder extends JZViewHolder implements View.OnClickListener {

            public int position = 0;
            public ImageView icon;
            public TextView text;
            public JZIconTextView iconRight;

            public MainMenuHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);

                setSelector(EModuleType.FORM);
                icon = (ImageView) itemView.findViewById(R.id.icon);
                text = (TextView) itemView.findViewById(R.id.text);
                iconRight = (JZIconTextView) itemView.findViewById(R.id.iconText_right);
                // Tints the right-hand icon text with the theme's main color.
                iconRight.setTextColor(mContext.getResources().getColor(R.color.theme_main_color));
            }

            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(v, position);
                }
            }
        }
    }

    /**
     * The adapter that getAdapter actually installs. It shows each entry as an icon above its
     * caption.
     */
    class MainMenuGirdAdapter extends JZInquiryAdapter<JZMenuItem, RecyclerView.ViewHolder> {

        public MainMenuGirdAdapter(Context context, JZOnItemClickListener listener) {
            super(context, listener);
        }

        @Override
        public RecyclerView.ViewHolder callOnCreateViewHolder(ViewGroup parent, int viewType) throws Exception {
            View item = View.inflate(mContext, R.layout.adapter_item_menu_grid, null);
            return new MainMenuGirdHolder(item);
        }

        @Override
        public void callOnBindViewHolder(RecyclerView.ViewHolder h, int position) throws Exception {
            JZMenuItem item = getItem(position);
            String text = item.getText();
            // A null caption becomes "", so both setText and the first-character drawable get a
            // string.
            text = text == null ? ("") : text;
            MainMenuGirdHolder itemHolder = (MainMenuGirdHolder) h;
            itemHolder.position = position;
            itemHolder.textView.setText(text);
            // An icon position of -1 means no stock icon. Instead it draws a round badge from the
            // caption's first substring, on a transparent background, with a font of 30 converted
            // to pixels and a text color derived from the item ID.
            if (item.getIconPosition() == -1) {
                TextDrawable drawable = TextDrawable.builder()
                        .beginConfig()
                        .fontSize(DisplayManager.toPx(mContext, 30))
                        .textColor(ImageUtil.getTextDrawableColorByID(mContext, item.getId()))
                        .endConfig()
                        .buildRound(StringUtil.getStringFirstSubString(text), mContext.getResources().getColor(R.color.transparent));
                itemHolder.icon.setImageDrawable(drawable);
            } else {
                // Items that have an icon position use the shared icon lookup, with the navigation
                // icon type.
                ImageUtil.matchIcon(mContext, itemHolder.icon, null, item.getIconPosition(), item.getText(), item.getId(), ImageUtil.ICONTYPE.NAVIGATION);
            }

        }

        class MainMenuGirdHolder extends JZViewHolder implements View.OnClickListener {

            public int position = 0;
            ImageView icon;
            TextView textView;

            public MainMenuGirdHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);
                // Gives each cell its pressed/selected background.
                itemView.setBackgroundResource(R.drawable.selector_jz_grid_post);
                icon = (ImageView) itemView.findViewById(R.id.imageView);
                textView = (TextView) itemView.findViewById(R.id.textView);
            }

            @Override
            public void onClick(View v) {
                // Forwards the position stored at bind time to the fragment's onItemClick.
                if (mListener != null)
                    mListener.onItemClick(v, position);

            }
        }
    }

}//class
