/*
 * Popup menu panel on JZBasePanel. createCellView inflates the menu layout, and setPopupView finds
 * its ListView and registers this panel as its click listener. A row click passes the row view and
 * position to the listener, then closes the popup.
 */
package com.jz.bpm.component.panel;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jz.bpm.R;
import com.jz.bpm.common.base.JZBasePanel;
import com.jz.bpm.common.base.JZInterface.JZOnItemClickListener;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.custom_view.JZPopupWindow;

/**
 * 弹出的文字列表菜单：点击一项时把位置交给 JZOnItemClickListener，然后关闭。
 */
public class JZListMenuPop extends JZBasePanel implements AdapterView.OnItemClickListener {

    ListView listView;
    JZOnItemClickListener mListener;

    public JZListMenuPop(Context context, int width, int height, JZOnItemClickListener listener) {
        super(context, width, height);
        mListener = listener;
    }

    @Override
    public View createCellView() {
        // Inflated without a parent, so the layout's root layout params are ignored.
        return mInflater.inflate(R.layout.panel_actionbar_menu, null);
    }

    @Override
    protected void init() {
    }

    @Override
    protected JZPopupWindow initPopWindouw() {
        // Returns null, so this panel supplies no custom JZPopupWindow.
        return null;
    }

    @Override
    protected void setPopupView(View view) {
        listView = (ListView) view.findViewById(R.id.listView);
        // If the layout has no listView id, no click handling is attached.
        if (listView != null) {
            listView.setOnItemClickListener(this);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mListener != null) {
            // position is the adapter's zero-based row index, passed through unchanged.
            mListener.onItemClick(view, position);
        }
        // Closes after every click, whether or not a listener is set.
        close();
    }

    @Override
    public void onEventMainThread(EventOrder event) {
    }

    @Override
    public void onEvent(EventOrder event) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the panel's references to the list and the listener after the base class has been
        // torn down.
        listView = null;
        mListener = null;
    }
}
