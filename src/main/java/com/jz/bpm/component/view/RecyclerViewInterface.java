/*
 * View contract around a RecyclerView: expose it and its height, show or hide it, and set its
 * adapter and layout params.
 */
package com.jz.bpm.component.view;

import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

import com.jz.bpm.common.base.JZInterface.JZBaseViewInterface;

public interface RecyclerViewInterface extends JZBaseViewInterface {
    RecyclerView getRecyclerView();
    int getHeight();
    void show();
    void hide();
    void setAdapter(RecyclerView.Adapter adapter);
    public void setLayoutParams(ViewGroup.LayoutParams params);

}
