/*
 * Wraps an activity's Toolbar and support ActionBar, creates a popup menu and three focus models
 * (add, cancel, check) that get this object as their network callback, and runs an edit action
 * mode. The action mode callback inflates the edit menu and records the mode in static fields. It
 * posts events built from TAG, Fragment_Name, ORDER and Fragment_ID when the delete item is
 * pressed and when the mode ends. Because that state is static, isIsActionMode and actionFinish
 * work without an instance and refer to the mode started last.
 */
package com.jz.bpm.module.menu.ui.custom_view;

import android.app.Activity;
import android.content.Context;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.ViewGroup;

import com.jz.bpm.R;
import com.jz.bpm.common.entity.FocusBean;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZNetRequestListener;
import com.jz.bpm.component.model.FocusAddPositionModel;
import com.jz.bpm.component.model.FocusCancelPositionModel;
import com.jz.bpm.component.model.FocusCheckIsModel;
import com.jz.bpm.module.EModuleType;
import com.jz.bpm.module.menu.ui.custom_view.panel.JZActionBarMenuPop;
import com.jz.bpm.util.EventBusUtil;

//ActionBar管理者
public class JZActionBar implements JZNetRequestListener {
    public final static String TAG = "JZActionBar";

    /**
     * Command string sent with every event this class posts, so receivers can tell action-bar
     * callbacks apart.
     */
    public static final String ORDER = "ACTIONBAR_CALL_BACK";

    /**
     * Static, so it is shared by every JZActionBar; a second instance's action mode overwrites the
     * first one's reference.
     */
    private static boolean isActionMode = false;
    private static ActionMode mActionMode;
    /**
     * When null, neither the delete nor the finish event is posted.
     */
    String Fragment_ID = null;//哪个Fragment_ID
    String Fragment_Name = null;
    String FocusShowType = "focus_none";

    private boolean isShowGroupMenu = false;
    private boolean isShowOKMenu = false;
    private boolean isShowAddMenu = false;

    ActionMode.Callback mActionModeCallback;
    EModuleType actionBarTpye = EModuleType.MENU;

    JZActionBarMenuPop menu;
    Context mContext;
    Activity mActivity;

    ActionBar actionBar;
    Toolbar mToolbar;
    MenuItem totleMenu;

    //关注相关
    FocusBean mFocusBean;
    FocusAddPositionModel mFocusAddPositionModel;
    FocusCancelPositionModel mFocusCancelPositionModel;
    FocusCheckIsModel mFocusCheckIsModel;
    public static void newInstance() {

    }

    public JZActionBar(Context context,Activity activity, Toolbar toolbar) {
        mContext = context;
        mActivity = activity;
        mToolbar = toolbar;
        init();
    }

    private void init() {
        initActionModeCallback();
        menu = new JZActionBarMenuPop(mContext, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mToolbar.setTitleTextColor(mContext.getResources().getColor(R.color.theme_text_color));
        // The activity must be an AppCompatActivity, or this cast throws; isShowRightIcon uses the
        // ActionBar fetched here.
        actionBar = ((AppCompatActivity) mActivity).getSupportActionBar();
        // Each model gets this object as its JZNetRequestListener, so their results come back
        // through onDownLoadComplete.
        mFocusAddPositionModel = new FocusAddPositionModel(mContext, this);
        mFocusCancelPositionModel = new FocusCancelPositionModel(mContext, this);
        mFocusCheckIsModel = new FocusCheckIsModel(mContext, this);

    }

    private void initActionModeCallback() {
        mActionModeCallback = new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
                MenuInflater inflater = actionMode.getMenuInflater();
                inflater.inflate(R.menu.edit_menu, menu);
                // The total item is kept in a field so it can still be reached after the mode is
                // created.
                totleMenu = menu.findItem(R.id.action_context_menu_total);
                // The static flag and reference are set only once the menu has been inflated, and
                // are cleared again in onDestroyActionMode.
                isActionMode = true;
                mActionMode = actionMode;
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
                // Returning false tells the framework the menu was not changed.
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.action_context_menu_delete:
                        if (Fragment_ID != null) {
                            // The delete press is only forwarded as an event with the fragment id;
                            // any deleting happens in whoever receives it.
                            EventOrder mOrder = new EventOrder(TAG, Fragment_Name, ORDER, "EIDTMODE_DELETE", Fragment_ID);
                            EventBusUtil.post(null, mOrder);
                        }
                        break;
                    default:
                        break;
                }
                // Returning false reports the item as not handled, so standard MenuItem handling
                // continues.
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode actionMode) {
                // This runs whether the mode is closed by the user or through actionFinish, so
                // receivers always get ISEIDTMODE_FINISH when Fragment_ID is set.
                if (Fragment_ID != null) {
                    EventOrder mOrder = new EventOrder(TAG, Fragment_Name, ORDER, "ISEIDTMODE_FINISH", Fragment_ID);
                    EventBusUtil.post(null, mOrder);
                }
                // Clearing the static reference makes a later actionFinish call a no-op until a
                // new mode starts.
                mActionMode = null;
                isActionMode = false;
            }
        };
    }

    public void onEvent(EventOrder event) {

    }

    @Override
    public void onDownLoadComplete(String reqsName, EventOrder order) {

    }

    public boolean isShowMenu() {
        return isShowGroupMenu;
    }

    public void register() {

    }

    public void unregister() {

    }

    public void setTitle(String str){
        mToolbar.setTitle(str);
    }
    
    public void isShowRightIcon(boolean isShow){
        actionBar.setDisplayHomeAsUpEnabled(isShow);
    }

    /**
     * Reads the static flag, so it reflects any instance's action mode.
     */
    public static boolean isIsActionMode() {
        return isActionMode;
    }

    public static void actionFinish() {
        // finish() leads the framework to call onDestroyActionMode, which posts the finish event
        // and resets both static fields.
        if (mActionMode != null) {
            mActionMode.finish();
        }
    }

    public EModuleType getActionBarTpye() {
        return actionBarTpye;
    }

    public void setActionBarTpye(EModuleType actionBarTpye) {
        this.actionBarTpye = actionBarTpye;
    }
}
