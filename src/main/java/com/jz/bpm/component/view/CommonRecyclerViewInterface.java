/*
 * Contract for a view that owns a RecyclerView and also takes on the JZ view, event-bus and
 * toolbar contracts; callers give it an adapter and a business presenter, show or hide it, and
 * read its list and height.
 */
package com.jz.bpm.component.view;

import androidx.recyclerview.widget.RecyclerView;

import com.jz.bpm.common.base.JZInterface.JZImplViewEventBus;
import com.jz.bpm.common.base.JZInterface.JZImplViewInterface;
import com.jz.bpm.common.base.JZInterface.JZWithToolbarViewInterface;
import com.jz.bpm.component.adapter.RecyclerArrayAdapter;
import com.jz.bpm.component.presenter.JZBusinessPresenter;

public interface CommonRecyclerViewInterface extends JZImplViewInterface,JZImplViewEventBus,JZWithToolbarViewInterface{
    RecyclerView getRecyclerView();
    int getHeight();
    void show();
    void hide();
    void setAdapter(RecyclerArrayAdapter adapter);
    void setPresenter(JZBusinessPresenter presenter);
}
