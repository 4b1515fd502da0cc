/*
 * List adapter for menu entries, where each cell shows a JZMenuItem's text. Holder views are
 * looked up once per cell view, and the right-hand icon is tinted with the theme colour.
 */
package com.jz.bpm.component.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jz.bpm.R;
import com.jz.bpm.common.base.JZBaseStableIdAdapter;
import com.jz.bpm.component.custom_view.JZIconTextView;
import com.jz.bpm.module.menu.entity.JZMenuItem;

import java.util.ArrayList;

public class MenuJZBaseStableIdAdapter extends JZBaseStableIdAdapter {

    public MenuJZBaseStableIdAdapter(Context context, ArrayList<JZMenuItem> list) {
        super(context, list);
    }

    @Override
    protected JZCellHolder createCellHolder(View cellView) {
        MenuHolder holder = new MenuHolder();
        holder.icon = (ImageView) cellView.findViewById(R.id.icon);
        holder.text = (TextView) cellView.findViewById(R.id.text);
        holder.iconRight = (JZIconTextView) cellView.findViewById(R.id.iconText_right);
        // The tint is applied when the holder is created, so it happens once per cell view rather
        // than on every bind.
        holder.iconRight.setTextColor(mContext.getResources().getColor(
                R.color.theme_main_color)
        );
        return holder;
    }

    @Override
    protected View bindData(int position, View cellView, ViewGroup parent, JZCellHolder h) {
        // Items are cast to JZMenuItem, so the list must hold only that type. A null item or null
        // text leaves the cell's text as it was, and only the text is bound here.
        JZMenuItem JZMenuItemBean = (JZMenuItem) dataList.get(position);
        if (JZMenuItemBean != null && JZMenuItemBean.getText() != null) {
            MenuHolder holder = (MenuHolder) h;

            String Caption = JZMenuItemBean.getText();
            holder.text.setText(Caption);
        }
        return null;
    }

    public class MenuHolder extends JZCellHolder {
        ImageView icon;
        TextView text;
        JZIconTextView iconRight;
    }

    @Override
    public View createCellView() {
        return mInflater.inflate(R.layout.adapter_item_menu_list, null);
    }
}
