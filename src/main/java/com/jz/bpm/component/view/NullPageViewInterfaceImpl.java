/*
 * Shows or hides the one view given at construction as an empty-page indicator. Its bus, lifecycle
 * and context methods do nothing, and getContext returns null.
 */
package com.jz.bpm.component.view;

import android.content.Context;
import android.view.View;

import com.jz.bpm.common.entity.order.EventOrder;

public class NullPageViewInterfaceImpl implements NullPageViewInterface {
    View mView;

    public NullPageViewInterfaceImpl(View view){
        this.mView = view;
    }
    @Override
    public Context getContext() {
        return null;
    }

    @Override
    public void register() {

    }

    @Override
    public void unregister() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onEventMainThread(EventOrder event) {

    }

    @Override
    public void isShow(boolean flag) {
        // INVISIBLE rather than GONE, so the view keeps its layout space while hidden.
        mView.setVisibility(flag ? View.VISIBLE : View.INVISIBLE);
    }
}
