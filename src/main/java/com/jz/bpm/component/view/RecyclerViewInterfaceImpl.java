/*
 * Wraps an existing RecyclerView as a vertical list that drives paging through a business
 * presenter and gates a separate pull-to-refresh view. The constructor stores the view, bus,
 * refresh wrapper and presenter. init then sets the item animator, a vertical LinearLayoutManager
 * and a scroll listener, and registers this object on the given bus. When scrolling stops, pulling
 * is enabled only if the first item is fully visible; while the last items are on screen, each
 * scroll callback asks the presenter for more.
 */
package com.jz.bpm.component.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.presenter.JZBusinessPresenter;
import com.jz.bpm.util.EventBusUtil;

import de.greenrobot.event.EventBus;

public class RecyclerViewInterfaceImpl implements RecyclerViewInterface {
    RecyclerView mView;
    EventBus mUiBus;
    PrtFrameLayoutViewInterface prtFrameLayoutViewInterface;
    JZBusinessPresenter mBusinessPresenter;
    private ObjectAnimator mHideAnimator;
    /**
     * The refresh wrapper and the presenter may each be null; the scroll listener checks both
     * before use.
     */
    public RecyclerViewInterfaceImpl(RecyclerView view,EventBus uibus,PrtFrameLayoutViewInterface prtFrameLayoutViewInterface,JZBusinessPresenter presenter){
        this.mView = view;
        this.mUiBus = uibus;
        this.prtFrameLayoutViewInterface = prtFrameLayoutViewInterface;
        this.mBusinessPresenter = presenter;
        init();
    }
    private void init(){
        mView.setItemAnimator(new DefaultItemAnimator());

        mView.setLayoutManager(new LinearLayoutManager(mView.getContext(), LinearLayoutManager.VERTICAL, false));

        mView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The cast relies on the LinearLayoutManager set in init; another layout
                    // manager type would fail here.
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int firstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition();
                    if(prtFrameLayoutViewInterface != null){
                        // A position of -1, when no item is fully visible, also disables pulling.
                        prtFrameLayoutViewInterface.setEnabled((firstVisibleItem == 0));
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);


                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int visibleItemCount = linearLayoutManager.getChildCount();
                int totalItemCount = linearLayoutManager.getItemCount();
                // Example: first visible item 15 with 5 children on screen and 20 items gives 20
                // >= 20, so getMore runs. An empty list gives -1, 0 and 0, and -1 >= 0 is false,
                // so nothing is requested. The test repeats on every scroll callback, so getMore
                // can be called several times in a row near the end.
                int pastItems = linearLayoutManager.findFirstVisibleItemPosition();
                if(pastItems + visibleItemCount >=  totalItemCount){
                    if(mBusinessPresenter != null){
                        mBusinessPresenter.getMore();
                    }
                }

            }
        });

        register();
    }

    @Override
    public Context getContext() {
        return mView.getContext();
    }

    @Override
    public void register() {
        // The bus comes from the constructor and is passed to EventBusUtil with a null third
        // argument.
        EventBusUtil.register(mUiBus,this,null);
    }

    @Override
    public void unregister() {
        EventBusUtil.unregister(mUiBus,this);
    }

    @Override
    public void onDestroy() {
        unregister();
        // Once mView is cleared, getHeight returns 0 and setAdapter does nothing.
        mView = null;
        mUiBus = null;
    }

    @Override
    public void onEventMainThread(EventOrder event) {

    }

    @Override
    public RecyclerView getRecyclerView() {
        return mView;
    }
    @Override
    public int getHeight(){
        return mView == null ? 0 : mView.getHeight();
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        mView.setLayoutParams(params);
    }
    @Override
    public void show(){
        if(mHideAnimator != null){
            // Cancelling first stops a running slide from overwriting the reset of translationY.
            mHideAnimator.cancel();
        }
        mView.setTranslationY(0F);
        mView.setVisibility(View.VISIBLE);
    }
    @Override
    public void hide(){
        // Slides the list 800 px down over 2 s without changing visibility. show stops the
        // slide and puts translationY back to 0.
        ObjectAnimator ani = ObjectAnimator.ofFloat(mView,"translationY",0F,800F);
        ani.setDuration(2000);
        mHideAnimator = ani;
        ani.start();
    }
    @Override
    public void setAdapter(RecyclerView.Adapter adapter){
        if(mView != null){
            mView.setAdapter(adapter);
        }
    }
}
