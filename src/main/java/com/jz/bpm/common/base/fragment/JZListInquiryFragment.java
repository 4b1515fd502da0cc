/*
 * Base list fragment that adds create and delete actions, edit mode and load-more feedback to a
 * model-backed RecyclerView. newData stores the model and adapter and connects the model's
 * load-more callbacks. update reads the create and delete permissions and shows the empty state
 * when the total is zero. Deleting goes like this: the "删除" popup entry opens an ActionMode and
 * edit mode, and the delete item shows a confirm dialog. Its runnable posts DO_DELETE_NET_REQUEST,
 * which onEventMainThread turns into a call to delete(). A later DELETE_FORM_DATA_FINISH order
 * removes the entries in deleteList from the model's list. Closing the ActionMode leaves edit
 * mode.
 */
package com.jz.bpm.common.base.fragment;

import androidx.recyclerview.widget.RecyclerView;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.jz.bpm.R;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZDefaultCallbackListener;
import com.jz.bpm.component.model.JZListInquiryModel;
import com.jz.bpm.util.DataUtil;
import com.jz.bpm.util.EventBusUtil;
import com.jz.bpm.util.MessageBox;
import com.jz.bpm.util.StringUtil;

import java.util.ArrayList;

/**
 *  表单基类
 */
public abstract class JZListInquiryFragment<M> extends JZRecyclerFragment{
    /**
     * These static keys are shared by all instances. setBarMenuList replaces MENU_KEY_DELETE with
     * the localized delete string, and defaultCallback compares against that string.
     */
    protected static String MENU_KEY_BUILD = "新建";
    protected static String MENU_KEY_DELETE = "删除";
    public boolean isEidtMode = false;
    /**
     *是否新建
     */
    protected boolean isC;
    /**
     * 是否删除
     */
    protected boolean isD;
    /**
     * 删除集合
     */
    public ArrayList<M> deleteList = new ArrayList<>(); //处理多选的集合
    protected JZListInquiryModel baseModel;
    protected RecyclerView.Adapter baseAdapter;
    @Override
    public void onEvent(EventOrder order) {
        super.onEvent(order);
    }

    @Override
    public void onEventMainThread(EventOrder order) {
        super.onEventMainThread(order);
        // Only orders whose ID equals this fragment's FragmentID are handled.
        if(order.getID().equals(FragmentID)){
            if(order.getOrder().equals("DO_DELETE_NET_REQUEST")){
                delete();
            }
            if(order.getOrder().equals("DELETE_FORM_DATA_FINISH")){
                // Each selected item is removed from the model's list. The selection is then
                // cleared, the adapter redrawn and the count reset to 0.
                for(M instanceData:deleteList){
                    DataUtil.listRemove(baseModel.datalist,instanceData);
                }
                deleteList.clear();
                baseAdapter.notifyDataSetChanged();
                updataTotleSize(0);
                StringUtil.showToast(getActivity(),getActivity().getResources().getString(R.string.success_delete));
            }
        }
    }

    @Override
    public void defaultCallback(String s, EventOrder eventOrder) {
        if(s.equals("ACTIONBAR_CALL_BACK")){
            // The three checks are independent: popup values for build, delete or ACTION_ADD each
            // run the matching action.
            if(eventOrder.getValue().equals(MENU_KEY_BUILD)){menuBuild();}
            if(eventOrder.getValue().equals(MENU_KEY_DELETE)){ menuDelete();}
            if(eventOrder.getValue().equals("ACTION_ADD")){ menuBuild();}
        }
    }

    @Override
    public ArrayList setBarMenuList() {
        ArrayList<String> sign = new ArrayList<>();
        // The delete entry is added when the model grants delete or create rights. Without a model
        // or role bean, the list is empty.
        if(baseModel != null && baseModel.getRoleActionBean()!= null ){
            MENU_KEY_DELETE = getActivity().getResources().getString(R.string.delete);
            if(baseModel.getRoleActionBean().isD() || baseModel.getRoleActionBean().isC()){
                sign.add(MENU_KEY_DELETE);
            }
        }
        return sign;
    }

    public abstract JZListInquiryModel getModel();

    @Override
    public void newData() {
        // Must run before update or any delete event, because both use baseModel and baseAdapter.
        baseModel = getModel();
        baseAdapter = getAdapter();
        JZDefaultCallbackListener getMoreViewListener = new JZDefaultCallbackListener() {

            @Override
            public void defaultCallback(String key, EventOrder eventOrder) {
                if(key.equals("GET_MORE")){
                    showGetMoreView();
                }else if (key.equals("GET_DATA_ALL")){
                    showGetAllDataView();
                }else if(key.equals("GET_DATA_FINISH")){
                    hideGetMoreView();
                }
            }
        };
        // The model reports loading progress through this listener with the keys GET_MORE,
        // GET_DATA_ALL or GET_DATA_FINISH.
        baseModel.setGetMoreViewListener(getMoreViewListener);
    }

    @Override
    protected void update() {
        if(baseModel != null){
            if(baseModel != null){
                // Requires a non-null role bean and an initialized toolbar. setMenuView then shows
                // the add item only when create is allowed.
                isC = baseModel.getRoleActionBean().isC();
                isD = baseModel.getRoleActionBean().isD();
                setMenuView(mToolbar.getMenu());
            }
            // A total of 0 turns on the empty-page state.
            setPageNull(baseModel.getTotal() == 0);
            super.update();
        }
    }

    public abstract void build();
    public abstract void delete();
    /**
     * 菜单删除
     */
    private void menuDelete() {
        // The ActionMode is started before edit mode is entered, so the context menu and its total
        // item exist when update redraws the list.
        toolbarEditMode();
        menuIntoEditMode();
    }
    /**
     * 菜单新建
     */
    private void menuBuild() {
        build();
    }
    /**
     * 菜单进入编辑模式
     */
    private void menuIntoEditMode() {
        isEidtMode = true;
        update();
    }
    /**
     * 菜单确定删除
     */
    private void menuDoDelete() {
        // An empty selection only shows a toast and never opens the dialog.
        if(deleteList.size() == 0) {
            StringUtil.showToast(getActivity(), getActivity().getResources().getText(R.string.error_choose_null).toString());
        }else{
            deleteFormData();
        }
    }
    /**
     * 菜单取消删除
     */
    private void menuOutEditMode() {
        isEidtMode = false;
        update();
    }
    /**
     * 提示用户是否删除
     */
    private void deleteFormData(){
        // The message ends with the selection count, for example the delete text followed by 3.
        // The confirm and cancel actions are passed as Thread objects that wrap the runnables.
        MessageBox.showConfirmDialog(getActivity(), null, null,
                getActivity().getResources().getText(R.string.jz_dialog_title_is_delete).toString(),
                getActivity().getResources().getText(R.string.jz_dialog_title_is_delete_text).toString() +deleteList.size(),
                new Thread(delete), new Thread(cancel));
    }
    /**
     * 取消删除
     */
    Runnable cancel = new Runnable() {
        @Override
        public void run() {

        }
    };
    /**
     * 删除监听  删除通知数据层删除数据 并删除本地集合
     */
    Runnable delete = new Runnable() {
        @Override
        public void run() {
            // Nothing is deleted here. The posted order carries FragmentID and
            // DO_DELETE_NET_REQUEST, which onEventMainThread handles by calling delete().
            EventBusUtil.post(null, new EventOrder("JZRecyclerFragment","JZRecyclerFragment","DO_DELETE_NET_REQUEST",null,FragmentID));
        }
    };

    protected void clearDeleteList(){
        deleteList.clear();
        // After clearing, the total title shows 0.
        updataTotleSize(deleteList.size());
    }

    @Override
    protected void onToolbarBuild() {
        menuBuild();
    }

    @Override
    protected int onToolbarInflateMenu() {
        return R.menu.list_menu;
    }

    @Override
    protected void onToolbarActionItemClicked(ActionMode mode, MenuItem item) {
        // The base toolbar also sends its own item clicks here with a null mode, so a delete item
        // in either menu leads to menuDoDelete.
        switch (item.getItemId()) {
            case R.id.action_context_menu_delete:
                menuDoDelete();
                break;
        }

    }

    @Override
    protected void onToolbarDestroyActionMode(ActionMode mode) {
        // However the ActionMode closes, the list leaves edit mode and is redrawn.
        menuOutEditMode();
    }

    @Override
    public void setMenuView(Menu menu) {
        menu.findItem(R.id.action_more);
        // The add item is shown only when the role allows creating. If the menu has no such item,
        // nothing changes.
        MenuItem add = menu.findItem(R.id.action_add);
        if(add != null){
            add.setVisible(isC);
        }
    }



}
