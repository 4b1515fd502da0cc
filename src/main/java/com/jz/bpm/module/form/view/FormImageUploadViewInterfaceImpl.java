/*
 * Builds and drives the upload grid screen, owning a private EventBus, a grid adapter, a toolbar
 * presenter and a FormImageUploadPresenter, and routing toolbar menu clicks to that presenter.
 * Callers must set the view and the context and then call init. The adapter, toolbar and presenter
 * exist only after init, so the toolbar setters, addFileItem and the menu callbacks all depend on
 * it. The bus is registered in the constructor and released in onDestroy.
 */
package com.jz.bpm.module.form.view;

import android.app.Activity;
import android.content.Context;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.jz.bpm.R;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZDefaultCallbackListener;
import com.jz.bpm.component.presenter.JZToolbarPresenter;
import com.jz.bpm.component.presenter.JZToolbarPresenterImpl;
import com.jz.bpm.module.form.entity.FormFileBean;
import com.jz.bpm.module.form.entity.FormTplDataFieldsBean;
import com.jz.bpm.module.form.presenter.FormImageUploadPresenter;
import com.jz.bpm.module.form.presenter.FormImageUploadPresenterImpl;
import com.jz.bpm.module.form.ui.adapters.FormImageUploadGridAdapter;
import com.jz.bpm.util.EventBusUtil;
import com.jz.bpm.util.LoggerUtil;
import com.jz.bpm.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class FormImageUploadViewInterfaceImpl
        implements FormImageUploadViewInterface,
        JZDefaultCallbackListener
{


    Context mContext;
    View mView;
    JZToolbarPresenter toolbarPresenter;
    FormTplDataFieldsBean fieldsBean;
    FormImageUploadPresenter formImageUploadPresenter;
    ImageView nullPage;
    FormImageUploadGridAdapter mAdapter;
    GridView gridView;
    String instanceID;
    EventBus mUiBus;

    public FormImageUploadViewInterfaceImpl(FormTplDataFieldsBean _fieldsBean ,String _instanceID) {
        this.fieldsBean=_fieldsBean;
        this.instanceID=_instanceID;
        // Each instance gets its own bus, shared only with the presenter created in init, so its
        // events stay within this screen. Registration happens here, before any view exists.
        mUiBus = new EventBus();
        register();
    }

    @Override
    public int getViewLayout() {
        return R.layout.fragment_from_upload_grid;
    }

    @Override
    public void setMainView(View mainView) {
        mView = mainView;
    }

    @Override
    public void setContext(Context context) {
        mContext = context;
    }


    @Override
    public void init() {
        if (mView != null && mContext != null) {
            nullPage = (ImageView) mView.findViewById(R.id.image_null_page);
            gridView = (GridView) mView.findViewById(R.id.gridView);
            // The grid starts empty; files reach it later through addFileItem.
            mAdapter = new FormImageUploadGridAdapter(mContext, new ArrayList());
            gridView.setAdapter(mAdapter);


            //初始化titlebar
            toolbarPresenter = new JZToolbarPresenterImpl(
                    (Toolbar)mView.findViewById(R.id.toolbar),
                    this
            );
            toolbarPresenter.initBG((FrameLayout)mView.findViewById(R.id.content));
            // The context is cast to Activity here and in finish, so it must be an Activity rather
            // than an application context.
            toolbarPresenter.inflateMenu(R.menu.list_menu,(Activity) mContext);

            // The presenter is built last, after the adapter and toolbar exist, and receives this
            // object together with the same bus.
            formImageUploadPresenter=new FormImageUploadPresenterImpl(this,mUiBus,fieldsBean,instanceID);
           formImageUploadPresenter.init();

        } else {
            LoggerUtil.e("对象初始化错误");
        }
    }

    @Override
    public void initView(View mainView, Context context) {
        setMainView(mainView);
        setContext(context);
        init();
    }

    @Override
    public void onResume() {

    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public void register() {
        EventBusUtil.register(mUiBus,this);
    }

    @Override
    public void unregister() {
        EventBusUtil.unregister(mUiBus,this);
    }

    @Override
    public void onDestroy() {
        // Unregisters first, while mUiBus still points at the bus this object was registered on,
        // and only then drops the reference.
        unregister();
        mUiBus=null;
    }

    @Override
    public void onEventMainThread(EventOrder event) {

    }

    @Override
    public void finish() {
        if (mContext != null) {
            ((Activity) mContext).finish();
        }
    }

    //region Interface.JZDefaultCallbackListener
    @Override
    public void defaultCallback(String key, EventOrder event) {
        // A menu click arrives with the MenuItem as the event value. The add button asks the
        // presenter to add. The more button fills the popup menu with the presenter's entries,
        // using this object as their listener, and then opens it.
        if (key.equals("ON_MENU_ITEM_CLICK")) {
            MenuItem item = (MenuItem) event.getValue();
            if (item.getItemId() == R.id.action_add) {
                formImageUploadPresenter.toAdd();
            } else if (item.getItemId() == R.id.action_more) {
                toolbarPresenter.setMenuList(formImageUploadPresenter.getMenuList(), this);
                toolbarPresenter.showMenu();
            }

        } else if (key.equals("ACTIONBAR_CALL_BACK")) {
            // A popup choice arrives as its label text, so these literals must match the labels
            // the presenter returns from getMenuList. "全部上传" commits all files, but is refused
            // with a toast while the grid is empty; "移除图片" asks the presenter to delete.
            if (event.getValue().equals("全部上传")) {
                if (mAdapter.getCount() == 0) {
                    StringUtil.showToast(mContext, "请添加图片");
                } else {
                    formImageUploadPresenter.commitAll();
                }
            } else if (event.getValue().equals("移除图片")) {
                formImageUploadPresenter.doDelete();
            }
        }
    }

    @Override
    public void setToolbarTitle(String title) {
        // Like the other toolbar setters, this delegates to toolbarPresenter, which is null until
        // init has run.
        toolbarPresenter.setTitle(title);
    }

    @Override
    public void setToolbarMenuList(ArrayList<String> list, JZDefaultCallbackListener callbackListener) {
        toolbarPresenter.setMenuList(list, callbackListener);
    }

    @Override
    public void setToolbarBackground(String color) {
        toolbarPresenter.setBackground(color);
    }

    @Override
    public void setToolbarAddItemShow(boolean isShow) {
        toolbarPresenter.setAddItemShow(isShow);
    }

    @Override
    public void showToolbarMenu() {
        toolbarPresenter.showMenu();
    }
    //endregion

    @Override
    public void addFileItem(FormFileBean fileBean) {
        // Appends straight to the adapter, so it must follow init.
        mAdapter.add(fileBean);
    }

    @Override
    public FormImageUploadGridAdapter getAdapter() {
        return mAdapter;
    }
}
