/*
 * Shows and edits one line of a sub-table form field. toFormListDetailFragment and newInstance
 * pack the field id, line position, a new-line flag and an optional string map into the arguments.
 * newData reads them back, looks up the JZListField in GlobalFormVariable.findformViewByID, copies
 * its template, roles and enabled state, and lets FormListHelper prepare the line. getDate then
 * fetches the line, and update fills the FormAdapter with the template fields. Lifecycle methods
 * move list data through the application FormCache, the OK menu item commits the line via
 * FormListHelper, and destroying an unsaved new line posts REMOVE_EMPTY_DATA on the view event
 * bus.
 */
package com.jz.bpm.module.form.controller.fragment;

import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ActionMode;
import android.view.MenuItem;

import com.jz.bpm.JZApplication;
import com.jz.bpm.R;
import com.jz.bpm.common.base.activity.JZBasePageActivity;
import com.jz.bpm.common.base.fragment.JZRecyclerFragment;
import com.jz.bpm.common.config.GlobalFormVariable;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.common.entity.RoleActionBean;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.adapter.FormAdapter;
import com.jz.bpm.component.callback.JZDefaultCallbackListener;
import com.jz.bpm.component.controller.FManager;
import com.jz.bpm.component.form.controller.field.JZListField;
import com.jz.bpm.module.form.controller.FormHelper;
import com.jz.bpm.module.form.controller.FormListHelper;
import com.jz.bpm.module.form.data.cache.FormCache;
import com.jz.bpm.module.form.entity.FormListLineBean;
import com.jz.bpm.module.form.entity.FormTplDataBean;
import com.jz.bpm.module.form.entity.FormTplDataFieldsBean;
import com.jz.bpm.util.EventBusUtil;
import com.jz.bpm.util.StringUtil;
import com.jz.bpm.util.SystemUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class FormListDetailFragment extends JZRecyclerFragment
        implements JZDefaultCallbackListener {

    public static final String TAG = "FormListDetailedFragment";
    public static final String FragmentTYPE = "Fragment";

    /**
     * Static, so one value is shared by all instances: the newest instance's newData sets position
     * and ViewId, and getDate and onDestroy read whatever was set last.
     */
    static int position = 0;
    static String ViewId;

    //保存数据POSTION
    public static final String keyPostion = "Postion";
    //控件ID
    public static final String keyId = "id";
    public static final String keyIsNewBuild = "isNewBuild";
    public static final String keyIsScan = "isScan";

    boolean isEnable = false;
    boolean isFinish = false;

    boolean isNewBuild = false;

    /**
     * Filled from R.string.ok in newData; setBarMenuList offers it as the only menu title when the
     * field is editable.
     */
    private static String MENU_KEY_SAVE;

    ArrayList<RoleActionBean> mRoleActionBeans;
    private RoleActionBean mRoleActionBean;

    private FormAdapter mAdapter;
    FormTplDataBean mFormListTplDataBean;
    FormTplDataFieldsBean mListFieldsBean;

    //子表控件
    JZListField mListField;
    //存储单行数据对象
    FormListLineBean mLineBean;

    /**
     * 跳转详情页
     *
     * @param activity 发起跳转的Activity
     * @param id       控件ID
     * @param position 所点post
     * @param isNew    是否新建
     */
    public static void toFormListDetailFragment(FragmentActivity activity, String id,
                                                int position, boolean isNew, HashMap<String, String> data) {

        // Builds the fragment with its arguments, then adds it to the activity through FManager
        // under the title "子表".
        FormListDetailFragment formListDetailedFragment = newInstance(id, position,
                isNew, data);
        FManager.addFragment(activity, formListDetailedFragment, "子表");
    }

    /**
     * 返回一个新的对象
     *
     * @return a new instance of FormListDetailedFragment.
     */
    public static FormListDetailFragment newInstance(String id, int position, boolean isNew) {
        // Passes null data, which newInstance still wraps in a one-element list, so the cast in
        // newData yields null.
        return newInstance(id, position, isNew, null);
    }

    public static FormListDetailFragment newInstance(String id, int position, boolean isNew,
                                                     HashMap<String, String> data) {
        FormListDetailFragment fragment = new FormListDetailFragment();
        Bundle bundle = new Bundle();
        /** 传入数据key POSITION*/
        bundle.putString(keyId, id);
        bundle.putInt(keyPostion, position);
        bundle.putBoolean(keyIsNewBuild, isNew);

        // The map is wrapped in a raw ArrayList so it can go through putParcelableArrayList. The
        // list always holds exactly one element, possibly null, and newData reads element 0.
        ArrayList bundlelist = new ArrayList();
        bundlelist.add(data);
        bundle.putParcelableArrayList("data", bundlelist);

        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onEvent(EventOrder event) {
        super.onEvent(event);

    }

    @Override
    public void onEventMainThread(EventOrder event) {
        super.onEventMainThread(event);

        // APPEARANCE_CHANGE_VIEW carries the changed FormTplDataFieldsBean, so only the row at its
        // child position is redrawn rather than the whole list.
        if (event.getSender().equals("JZBaseViewInterface")
                && event.getOrder().equals("APPEARANCE_CHANGE_VIEW")) {
            FormTplDataFieldsBean bean = (FormTplDataFieldsBean) event.getValue();
            mAdapter.notifyItemChanged(bean.getChildPosition());
        }

        // EXIT is handled only when the sender equals this class's simple name,
        // "FormListDetailFragment".
        if (event.getSender().equals(getClass().getSimpleName()) &&
                event.getOrder().equals("EXIT")) {
            exit();
            SystemUtil.out("EXIT");
        }
    }

    @Override
    public String getTAG() {
        return TAG;
    }

    @Override
    public void newData() {
        try {

            // All setup runs in one try block. If any step throws, the exception is only printed,
            // and the fields after that step keep their previous values.
            position = getArguments().getInt(keyPostion);
            ViewId = getArguments().getString(keyId);
            isNewBuild = getArguments().getBoolean(keyIsNewBuild);
            HashMap<String, String> data = null;

            ArrayList bundlelist = getArguments().
                    getParcelableArrayList("data");
            if (bundlelist != null && bundlelist.size() > 0) {
                data = (HashMap<String, String>) bundlelist.get(0);
            }

            // The map must already hold the JZListField registered under this id; the cast throws
            // if the view stored there has another type.
            mListField = (JZListField) GlobalFormVariable.findformViewByID.get(ViewId);
            mListFieldsBean = mListField.getmFieldsBean();
            mFormListTplDataBean = mListField.getmFormListTplDataBean();

            mRoleActionBeans = mListField.getRoleActionBeanArrayList();
            mRoleActionBean = mListField.getmRoleActionBean();
            // isEnable decides whether setBarMenuList offers the OK entry.
            isEnable = mListField.isEnabled();

            type = GlobalVariable.CurrentFragmentModuleType;
            MENU_KEY_SAVE = getActivity().getResources().getString(R.string.ok);

            // Prepares the line at this position, using the passed map when there is one. This
            // needs mListField, so it has to stay after the lookup above.
            FormListHelper.initFormListData(getContext(), mListField, position, isNewBuild, data);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void update() {

        // The adapter is rebuilt from the template's Fields, not from mLineBean. Pull-to-refresh
        // is then disabled, and the empty-page state shows when the template has zero fields.
        if (mFormListTplDataBean != null && mFormListTplDataBean.Fields != null) {

            refreshComplete();
            mAdapter.clear();
            mAdapter.addAll(mFormListTplDataBean.Fields);
            setmPtrFrameLayoutEnable(false);
            setPageNull(mFormListTplDataBean.Fields.size() == 0);
        }

    }

    @Override
    public String getTitleName() {
        return mListFieldsBean.getCaption();
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        // Assigns mAdapter as a side effect; update and autoRefreshOnce use the adapter created
        // here.
        return mAdapter = new FormAdapter(getActivity());
    }

    @Override
    public void positionChange(int FirstCompletelyVisibleItemPosition, int LastCompletelyVisibleItemPosition) {

    }

    @Override
    protected void autoRefreshOnce() {
        if (mAdapter != null) {
            // Auto refresh fires only while the adapter is empty, so coming back to a filled list
            // does not refresh it again.
            if (mAdapter.getItemCount() == 0) {
                //第一次进入自动刷新数据；
                mPtrFrameLayout.autoRefresh();
            }
        }
    }

    @Override
    protected void getDate() {

        if (mListField != null) {

            // update runs only when the list field returns a line for this position; a null line
            // leaves the adapter unchanged.
            mLineBean = mListField.getItemData(position);


            if (mLineBean != null) {

                update();
            }

        }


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
    protected int onToolbarInflateMenu() {

        return R.menu.sure_menu;
    }

    @Override
    public ArrayList setBarMenuList() {


        ArrayList menuTitleOnlyList = null;
        // Returns null instead of an empty list when the field is not editable.
        if (isEnable) {
            menuTitleOnlyList = new ArrayList();
            menuTitleOnlyList.add(MENU_KEY_SAVE);
        }

        return menuTitleOnlyList;
    }

    @Override
    protected void onToolbarActionItemClicked(ActionMode actionMode,
                                              MenuItem menuItem) {

        // Only the action_ok item triggers a save; other items are ignored.
        if (menuItem.getItemId() == R.id.action_ok) {
            saveFormListDetailed();
        }

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onResume() {
        super.onResume();
        // When isFinish is set, resuming clears the flag and closes the fragment instead of
        // restoring cached data.
        if (isFinish) {
            isFinish = false;

            exit();

        } else {
            FormCache mFormCache = JZApplication.getAppSingletonObjs(getActivity()).getFormCache();
            // Puts the list data stored by onPause back into the form through FormHelper.setData,
            // but only when the cache reports a cached list.
            if (mFormCache != null && mFormCache.isCachedList()) {

                FormHelper.setData(mFormCache.getFormListCacheData());
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        FormCache mFormCache = JZApplication.getAppSingletonObjs(getActivity()).getFormCache();
        if (mFormCache != null) {
            // Snapshots the list field's current data on every pause, so the next onResume has
            // something to restore.
            mFormCache.putFormListData(FormListHelper.getListCacheData(getActivity(), mListField));
        }

    }

    @Override
    public void onStop() {
        super.onStop();

        FormCache mFormCache = JZApplication.getAppSingletonObjs(getActivity()).getFormCache();

        // Stopping drops any cached list data, and the shared global edit text is hidden when the
        // host is a JZBasePageActivity.
        if (mFormCache != null && mFormCache.isCachedList()) {
            mFormCache.evictListData();
        }

        if (getActivity() instanceof JZBasePageActivity) {
            JZBasePageActivity activity = (JZBasePageActivity) getActivity();
            activity.getGlobalEditText().hide();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // A line that was opened as new and never saved sends REMOVE_EMPTY_DATA, carrying the
        // boxed position and ViewId as its payload.
        if (isNewBuild) {
            EventBusUtil.post(GlobalVariable.ViewEventBus,
                    new EventOrder("FormListDetailFragment", "FormListDetailFragment",
                            "REMOVE_EMPTY_DATA", Integer.valueOf(position), ViewId));
        }
    }

    /**
     * 保存数据
     * 将当前界面修改的数据存储到集合中
     */
    public void saveFormListDetailed() {

        // The boolean from saveListLineData decides whether the screen closes. On false the screen
        // stays open, with no toast shown.
        if (FormListHelper.saveListLineData(getContext(), mListField, position)) {
            // Once saved the line is no longer treated as new, so onDestroy will not post
            // REMOVE_EMPTY_DATA for it; a failed save leaves it new.
            isNewBuild = false;

            StringUtil.showToast(getActivity(), "已填入数据");
            exit();
        }

    }

    @Override
    public void defaultCallback(String key, EventOrder eventOrder) {
        try {
            key.equals("JZListFieldData");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
