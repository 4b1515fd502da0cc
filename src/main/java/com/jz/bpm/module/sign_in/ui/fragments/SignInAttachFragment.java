/*
 * Runs the sign-in attach step as a toolbar-driven screen. onCreateView turns off pull-to-refresh
 * and creates a private event bus, then registers the fragment on it. It also sets up a toolbar
 * presenter with a confirm menu, and builds the attach presenter, which gets the same bus. The
 * fragment then registers itself with the activity's sign-in business. Menu clicks come back
 * through defaultCallback, where the confirm item starts the presenter's sign-in. onDestroy
 * releases the presenter, the toolbar and the bus registration, all of which only exist once
 * onCreateView has run.
 */
package com.jz.bpm.module.sign_in.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.jz.bpm.R;
import com.jz.bpm.common.base.fragment.JZRecyclerFragment;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.controller.UserManager;
import com.jz.bpm.component.presenter.JZToolbarPresenter;
import com.jz.bpm.component.presenter.JZToolbarPresenterImpl;
import com.jz.bpm.module.sign_in.presenter.SignInAttachPresenter;
import com.jz.bpm.module.sign_in.presenter.SignInAttachPresenterImpl;
import com.jz.bpm.module.sign_in.view.SignInAttachViewInterface;
import com.jz.bpm.util.EventBusUtil;

import de.greenrobot.event.EventBus;

public class SignInAttachFragment extends JZRecyclerFragment implements SignInAttachViewInterface {

    /**
     * Created in onCreateView with this fragment and mUiBus, so the presenter and the fragment
     * share one bus.
     */
    SignInAttachPresenter signInAttachPresenter;

    /**
     * Bus owned by this fragment; a fresh instance is made on each onCreateView, and
     * register/unregister act on it.
     */
    EventBus mUiBus;

    JZToolbarPresenter toolbarPresenter;

    public SignInAttachFragment() {

    }

    public static SignInAttachFragment newInstance() {
        SignInAttachFragment fragment = new SignInAttachFragment();
        return fragment;
    }

    @Override
    public void defaultCallback(String event, EventOrder eventOrder) {
        // Only the menu-click event is handled, and its value is cast to the clicked MenuItem; any
        // other event name is ignored.
        if (event.equals("ON_MENU_ITEM_CLICK")) {
            MenuItem menuItem = (MenuItem) eventOrder.getValue();
            switch (menuItem.getItemId()) {
                // The confirm item from sure_menu starts sign-in through the presenter; other item
                // ids fall through with no action.
                case R.id.action_ok:
                    signInAttachPresenter.signIn();
                    break;
            }
        }
    }

    @Override
    public void newData() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        setmPtrFrameLayoutEnable(false);

        // The bus must exist before register() and before the presenter is built, since both use
        // it.
        mUiBus = new EventBus();

        register();

        // mView is expected to be set by super.onCreateView; this fragment is passed to the
        // toolbar presenter as its callback target.
        toolbarPresenter = new JZToolbarPresenterImpl((Toolbar) mView.findViewById(R.id.toolbar), this);

        toolbarPresenter.inflateMenu(R.menu.sure_menu, getActivity());

        signInAttachPresenter = new SignInAttachPresenterImpl(this, mUiBus);

        // Hands this fragment to the sign-in business obtained for the hosting activity, as its
        // attach view.
        UserManager.getSignInBusiness(getActivity()).setSignInAttachView(this);

        return mView;
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return null;
    }

    @Override
    protected void getDate() {

    }

    @Override
    protected String getTitleName() {
        return null;
    }

    @Override
    public RecyclerView getListView() {
        return mRecyclerView;
    }

    @Override
    protected void autoRefreshOnce() {

    }

    @Override
    public void setTitle(String title) {
        toolbarPresenter.setTitle(title);
    }

    @Override
    public void hideWindow() {
        // Hides the toolbar and makes the page background transparent.
        toolbarPresenter.setShow(false);

        setBgColor(getResources().getColor(R.color.transparent));
    }

    @Override
    public void positionChange(int FirstCompletelyVisibleItemPosition, int LastCompletelyVisibleItemPosition) {


    }

    @Override
    public Context getContext() {
        // Returns the hosting activity rather than the fragment's own context lookup, so it is
        // null while the fragment is detached.
        return getActivity();
    }


    @Override
    public void register() {
        EventBusUtil.register(mUiBus, this, null);
    }

    @Override
    public void unregister() {
        EventBusUtil.unregister(mUiBus, this);
    }

    @Override
    public void onDestroy() {
        // The presenter and toolbar are released before the fragment leaves the bus; all three
        // objects come from onCreateView.
        signInAttachPresenter.onDestroy();
        toolbarPresenter.onDestroy();
        unregister();
        super.onDestroy();
    }
}
