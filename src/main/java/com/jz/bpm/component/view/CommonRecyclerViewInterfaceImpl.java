/*
 * Hosts a RecyclerView screen built from the fragment_recycler layout. After initView or init
 * looks up the list, empty-page image, head and bottom areas, toolbar and pull-to-refresh frame,
 * it wires them to a toolbar presenter and a PrtFrameLayoutViewInterfaceImpl. A pull or onResume
 * starts a refresh that reaches the business presenter's getData. Results come back as an
 * ArrayList posted on the private EventBus, which closes the refresh header and fills the adapter.
 * setPresenter must come before init, and setAdapter before any list arrives, because init and the
 * list handler read those fields.
 */
package com.jz.bpm.component.view;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jz.bpm.R;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.adapter.RecyclerArrayAdapter;
import com.jz.bpm.component.callback.JZDefaultCallbackListener;
import com.jz.bpm.component.presenter.JZBusinessPresenter;
import com.jz.bpm.component.presenter.JZToolbarPresenterImpl;
import com.jz.bpm.util.EventBusUtil;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;

public class CommonRecyclerViewInterfaceImpl
        implements CommonRecyclerViewInterface,JZDefaultCallbackListener{
    Context mContext;
    View mView;

    RecyclerView mRecyclerView;
    LinearLayoutManager mLayoutManager;
    RecyclerArrayAdapter mAdapter;
    /**
     * Read only in init when the layout manager is built, so changing it after init has no effect
     * on the list.
     */
    int orientation = LinearLayoutManager.VERTICAL;
    /**
     * Private bus made per instance: the constructor registers this object on it, and onDestroy
     * unregisters and clears it.
     */
    EventBus mUiBus;

    ImageView NullPage;



    JZToolbarPresenterImpl toolbarPresenter;
    JZBusinessPresenter presenter;
    PrtFrameLayoutViewInterfaceImpl prtFrameLayoutViewInterface;


    LinearLayout HeadRelativeLayout;
    LinearLayout BottomRelativeLayout;


    /**
     * Master switch for pull-to-refresh; when false, the idle-scroll check disables the refresh
     * frame whatever the position.
     */
    boolean ptrFrameLayoutEnable = true;

    /**
     * Creates the private bus and registers this object on it through EventBusUtil before any view
     * has been looked up.
     */
    public CommonRecyclerViewInterfaceImpl(){
        mUiBus = new EventBus();
        register();
    }

    @Override
    public int getViewLayout(){
        return R.layout.fragment_recycler;
    }


    @Override
    public void setMainView(View mainView){
        this.mView = mainView;
    }

    @Override
    public void setContext(Context context){
        this.mContext = context;
    }

    @Override
    public void init(){
        // Without a main view nothing is looked up, and later calls that use the list, toolbar or
        // refresh wrapper find those fields still null.
        if(mView != null){
            mRecyclerView = (RecyclerView)mView.findViewById(R.id.recyclerView);

            mLayoutManager = new LinearLayoutManager(mContext,orientation,false);

            mRecyclerView.setLayoutManager(mLayoutManager);


            NullPage = (ImageView)mView.findViewById(R.id.image_null_page);


            HeadRelativeLayout = (LinearLayout)mView.findViewById(R.id.head_bg);
            BottomRelativeLayout = (LinearLayout)mView.findViewById(R.id.bottom_bg);


            toolbarPresenter = new JZToolbarPresenterImpl((Toolbar)mView.findViewById(R.id.toolbar),this);
            toolbarPresenter.initBG((FrameLayout)mView.findViewById(R.id.bg));

            // The presenter is captured here, so setPresenter has to be called before init; a
            // presenter set afterwards never reaches the refresh wrapper.
            prtFrameLayoutViewInterface =
                    new PrtFrameLayoutViewInterfaceImpl((PtrClassicFrameLayout) mView.findViewById(R.id.ptr_frame),this.presenter);

            mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Decides only when scrolling stops. Example: first fully visible item 0
                    // enables pulling, 3 disables it, and -1 (no item fully visible, such as one
                    // tall row) disables it too, as does ptrFrameLayoutEnable being false.
                    if(newState == RecyclerView.SCROLL_STATE_IDLE) {
                        int FirstCompletelyVisibleItemPosition = mLayoutManager.findFirstCompletelyVisibleItemPosition();
                        mLayoutManager.findLastCompletelyVisibleItemPosition();
                        if(ptrFrameLayoutEnable && FirstCompletelyVisibleItemPosition != -1) {
                            prtFrameLayoutViewInterface.setEnabled(FirstCompletelyVisibleItemPosition == 0);
                        }else{
                            prtFrameLayoutViewInterface.setEnabled(false);
                        }
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    int FirstCompletelyVisibleItemPosition = mLayoutManager.findFirstCompletelyVisibleItemPosition();
                    int LastCompletelyVisibleItemPosition = mLayoutManager.findLastCompletelyVisibleItemPosition();
                    positionChange(FirstCompletelyVisibleItemPosition,LastCompletelyVisibleItemPosition);

                }
            });
        }
    }

    /**
     * The order matters because init reads mView and mContext.
     */
    @Override
    public void initView(View mainView,Context context){
        setMainView(mainView);
        setContext(context);
        init();
    }


    private void positionChange(int firstCompletelyVisibleItemPosition, int lastCompletelyVisibleItemPosition) {

    }



    /**
     * Starts an automatic refresh after 150 ms, which ends in the presenter's getData; init must
     * have run first, or the wrapper is still null.
     */
    @Override
    public void onResume() {
        prtFrameLayoutViewInterface.postDelayed();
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

    /**
     * After this, getEventBus returns null.
     */
    @Override
    public void onDestroy() {
        unregister();
        mUiBus = null;
    }

    @Override
    public void onEvent(EventOrder event) {

    }

    @Override
    public void onEventMainThread(EventOrder event) {

    }

    /**
     * Reacts only to the exact string FINISH posted on the UI bus; any other string is ignored.
     */
    public void onEventMainThread(String event){
        if(event.equals("FINISH")){
            finish();
        }
    }

    /**
     * A list posted on the UI bus is the refresh result: the pull header is closed first, then the
     * adapter contents are replaced through set. setAdapter must already have been called.
     */
    public void onEventMainThread(ArrayList dataList){
        prtFrameLayoutViewInterface.refreshComplete();
        mAdapter.set(dataList);
    }
    @Override
    public EventBus getEventBus() {
        return mUiBus;
    }

    @Override
    public void finish(){

    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public int getHeight(){
        // Returns 0 until a main view is set.
        return mView == null ? 0 : mView.getHeight();
    }

    @Override
    public void show(){

    }
    @Override
    public void hide(){

    }

    /**
     * Needs init first, since mRecyclerView is looked up there; the adapter is also kept for the
     * list-result handler.
     */
    @Override
    public void setAdapter(RecyclerArrayAdapter adapter) {
        this.mAdapter = adapter;
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void setPresenter(JZBusinessPresenter presenter) {
        this.presenter = presenter;

    }

    @Override
    public void defaultCallback(String type, EventOrder order) {

    }

    /**
     * These toolbar methods delegate to the presenter created in init, so they need init to have
     * run.
     */
    @Override
    public void setToolbarTitle(String title) {
        toolbarPresenter.setTitle(title);
    }

    @Override
    public void setToolbarMenuList(ArrayList<String> menuList,JZDefaultCallbackListener callbackListener){
        toolbarPresenter.setMenuList(menuList, callbackListener);
    }
    @Override
    public void setToolbarBackground(String res){
        toolbarPresenter.setBackground(res);
    }

    @Override
    public void setToolbarAddItemShow(boolean show){
        toolbarPresenter.setAddItemShow(show);
    }

    @Override
    public void showToolbarMenu() {
        toolbarPresenter.showMenu();
    }

}
