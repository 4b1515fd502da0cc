/*
 * Base fragment that runs a Toolbar together with a popup menu, a contextual ActionMode, a
 * dimmable background and a title and colour that are set on resume. initToolbar must be called
 * with a non-null toolbar first: it creates the popup menu and the ActionMode callback that
 * initBG, updataBarMenuTpye and toolbarEditMode depend on. Toolbar and ActionMode item clicks are
 * passed to overridable hooks. onResume applies the title and bar colour and refreshes the popup
 * entries from setBarMenuList. onDestroyView drops all view, menu and mode references.
 */
package com.jz.bpm.common.base.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import androidx.appcompat.widget.Toolbar;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jz.bpm.R;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZDefaultCallbackListener;
import com.jz.bpm.module.EModuleType;
import com.jz.bpm.module.menu.ui.custom_view.panel.JZActionBarMenuPop;
import com.jz.bpm.util.StringUtil;
import com.jz.bpm.util.SystemUtil;

/**
 * description:  带有 Toolbar的基类
 */
public abstract class JZBaseToolbarFragment extends JZBaseFragment implements Toolbar.OnMenuItemClickListener,JZDefaultCallbackListener {
    protected ActionMode.Callback mActionModeCallback;
    protected ActionMode mActionMode;
    protected Toolbar mToolbar;
    protected JZActionBarMenuPop menu;
    /**
     * When true, a navigation click runs onHomeUpChick and then sends a back key event.
     */
    protected boolean isExitOnHomeUp = true;
    protected boolean isActionMode = false;
    /**
     * Only read in initToolbar, so it must be set before that call to take effect.
     */
    protected boolean isShowToolbar = true;
    /**
     * Points to the total item of whichever menu was inflated last, either the toolbar menu or the
     * ActionMode menu. updataTotleSize writes to it.
     */
    protected MenuItem totleMenu;

    /**
     * Description : 初始化Toolbar  如果为null 则不初始化
     */
    protected void initToolbar(Toolbar toolbar){
        // With a null toolbar nothing is set up: menu and mActionModeCallback stay null.
        if(toolbar != null){
            mToolbar = toolbar;
            mToolbar.setVisibility(isShowToolbar ? View.VISIBLE : View.GONE);
            mToolbar.setTitleTextColor(getActivity().getResources().getColor(R.color.theme_text_color));
            mToolbar.setOnMenuItemClickListener(this);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHomeUpChick();
                    if(isExitOnHomeUp){SystemUtil.KeyEvent(KeyEvent.KEYCODE_BACK);}
                }
            });
            // 0 means no toolbar menu. Any other value is inflated and its total item is looked
            // up.
            if(onToolbarInflateMenu() != 0){
                mToolbar.inflateMenu(onToolbarInflateMenu());
                totleMenu =  mToolbar.getMenu().findItem(R.id.action_context_menu_total);
            }
            menu = new JZActionBarMenuPop(getActivity(),ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            // The popup background always uses the NORMAL module colour, whatever the fragment's
            // module type is.
            menu.setBG(getBarColorType(EModuleType.NORMAL));
            initActionModeCallback();
        }
    }

    /**
     * Description : 初始化ToolbarMenu
     */
    protected  int onToolbarInflateMenu(){
        return 0;
    }
    /**
     * Description :初始化上下文菜单
     */
    protected  int onActionModeInflater(){return R.menu.edit_menu;}
    /**
     * Description : 返回键监听
     */
    protected void onHomeUpChick(){}
    /**
     * Description : 新建菜单监听
     */
    protected void onToolbarBuild(){}
    /**
     * Description : Toolbar的菜单监听
     */
    protected void onToolbarActionItemClicked(ActionMode actionMode,MenuItem menuItem){}
    /**
     * Description : Toolbar的上下文菜单监听
     */
    protected void onToolbarCreateActionMode(ActionMode actionMode,Menu menuItem){}
    /**
     * Description : Toolbar的上下文菜单销毁
     */
    protected void onToolbarDestroyActionMode(ActionMode actionMode){}
    /**
     * Description : 子类返回颜色 自定义顶部栏颜色
     */
    protected  String getBarColor(){return null;}

    /**
     * Description : 设置菜单的状态
     */
    public void setMenuView(Menu menu){

    }

    /**
     * 刷新回调
     */
    @Override
    public void onEventMainThread(EventOrder order) {
        super.onEventMainThread(order);
    }
    /**
     * 菜单 设置
     */
    protected void updataBarMenuTpye(){
        // Unlike updataToolbarMenu, this method does not check menu for null, so it needs
        // initToolbar to have run with a toolbar.
        menu.setMenu(setBarMenuList(),this);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        // action_more opens the popup under its own view and dims the background, and action_add
        // runs the build hook. Every item, these two included, is then passed to
        // onToolbarActionItemClicked with a null ActionMode.
        switch (item.getItemId()) {
            case R.id.action_more:
                View v = mToolbar.findViewById(R.id.action_more);
                if(v != null){
                    menu.showAsDropDown(v);
                    dim();
                }
                break;
            case R.id.action_add:
                onToolbarBuild();
                break;
        }

        onToolbarActionItemClicked(null,item);
        return false;
    }

    /**
     * ActionMode 操作菜单
     */
    private void initActionModeCallback(){
        mActionModeCallback = new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                MenuInflater inflater = mode.getMenuInflater();
                inflater.inflate(onActionModeInflater(), menu);
                // Once the ActionMode starts, the selected-count title is written to the
                // ActionMode's total item and no longer to the toolbar's.
                totleMenu =  menu.findItem(R.id.action_context_menu_total);
                isActionMode = true;
                onToolbarCreateActionMode(mode,menu);
                return true;
            }
            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // Returning false tells the framework the menu was not changed on prepare.
                return false;
            }
            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                onToolbarActionItemClicked(mode,item);
                if(item.getItemId() == R.id.action_context_menu_delete){
                   // Inside this anonymous callback, this refers to the callback object, not the
                   // fragment.
                   defaultCallback("ACTIONBAR_CALL_BACK",new EventOrder(this.getClass().getSimpleName(),null,null, "EIDTMODE_DELETE"));
                }
                return false;
            }
            @Override
            public void onDestroyActionMode(ActionMode mode) {
                onToolbarDestroyActionMode(mode);
                // Clearing the reference lets toolbarEditMode start a new ActionMode later.
                mActionMode = null;
                isActionMode = false;
            }
        };

    }
    protected  void toolbarEditMode(){
        // The guard keeps a second ActionMode from starting while one is already open.
        if (mActionMode == null) {
            mActionMode = mToolbar.startActionMode(mActionModeCallback);
        }
    }

    /**
     * 设置页面标题
     */
    protected void setTitleName(String name){
        if(!StringUtil.isNull(name) && mToolbar != null){
            mToolbar.setTitle(name);
        }
    }
    /**
     * 设置页面顶部栏颜色
     */
    protected void setToolbarColor(String color){
        if(mToolbar != null && menu != null){
            // Color.parseColor throws on a malformed string. Nothing is applied until both the
            // toolbar and the popup menu exist.
            mToolbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(color)));
        }
    }

    /**
     * 通用 NORMAL 表格 FORM、列表 FORM_LIST 流程 WF 菜单 MENU  报表 REPORT
     */
    protected String getBarColorType(EModuleType type){
        String s = null;
        // WF and REPORT have their own colours. Every other type, default included, gets the same
        // colour.
        switch (type){
            case NORMAL:
                s = "#615652";
                break;
            case MENU:
                s =  "#615652";
                break;
            case WF:
                s =  "#fffd704a";
                break;
            case FORM:
                s = "#615652";
                break;
            case FORM_LIST:
                s =  "#615652";
                break;
            case REPORT:
                s =  "#63adff";
                break;
            default:s = "#615652";break;
        }
        return s;
    }

    FrameLayout layout_bg;
    /**
     * Needs menu to be non-null, so initToolbar with a real toolbar must come first. The
     * FrameLayout must also have a foreground drawable for dim and restore to work.
     */
    public void initBG(FrameLayout layout_bg){
        this.layout_bg = layout_bg;
        menu.setLayout_bg(layout_bg);
        restore();
    }



    /**
     * Foreground alpha on the 0–255 scale: dim sets it to 100, and restore sets it to 0, which is
     * fully clear.
     */
    int dark = 100;
    protected void dim(){
        if(layout_bg != null){
            layout_bg.getForeground().setAlpha(dark);
        }
    }

    protected void restore(){
        if(layout_bg != null){
            layout_bg.getForeground().setAlpha(0);
        }
    }

    @Override
    public  abstract void defaultCallback(String key, EventOrder eventOrder);

    @Override
    public void onResume() {
        super.onResume();
        setTitleName(getTitleName());
        // A non-empty getBarColor from the subclass takes priority. Otherwise the colour comes
        // from the inherited module type field.
        if(StringUtil.isNull(getBarColor())){
            setToolbarColor(getBarColorType(type));
        }else{
            setToolbarColor(getBarColor());
        }
        updataToolbarMenu();

    }

    protected  abstract String getTitleName();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, menu is null, so updataToolbarMenu does nothing until initToolbar runs
        // again.
        destroy();
    }

    private  void destroy(){
        mToolbar = null;
        if(menu!= null){
            menu.onDestroy();
        }
        menu = null;
        mActionModeCallback = null;
        mActionMode = null;
        layout_bg = null;
        totleMenu = null;
    }

    @Override
    protected  void update(){
        updataToolbarMenu();
    }

    protected void updataToolbarMenu(){
        // setBarMenuList is called twice: once for the null check and once to supply the entries.
        if(menu != null && setBarMenuList() != null){
            menu.setMenu(setBarMenuList(),this);
        }
    }

    /**
     * 更新已选数量
     */
    protected void updataTotleSize(int total){
        if(totleMenu != null){
            // For example, total 3 gives the title "选择了3个".
            totleMenu.setTitle("选择了" +  total+"个");
        }
    }
}
