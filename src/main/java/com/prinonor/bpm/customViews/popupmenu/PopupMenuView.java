package com.prinonor.bpm.customViews.popupmenu;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;

import com.prinonor.bpm.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A popup that drops an OptionMenuView below an anchor (the toolbar's "more" button). The entries
 * come from a list of OptionMenu or from a menu resource inflated into the given Menu. A click
 * whose listener returns true closes the popup.
 */
public class PopupMenuView extends PopupWindow {

    private final OptionMenuView optionMenuView;
    private OptionMenuView.OnOptionMenuClickListener onMenuClickListener;

    public PopupMenuView(Context context) {
        super(context);
        optionMenuView = new OptionMenuView(context);
        optionMenuView.setOnOptionMenuClickListener(new OptionMenuView.OnOptionMenuClickListener() {
            @Override
            public boolean onOptionMenuClick(int position, OptionMenu menu) {
                boolean handled = onMenuClickListener != null && onMenuClickListener.onOptionMenuClick(position, menu);
                if (handled) {
                    dismiss();
                }
                return handled;
            }
        });
        setContentView(optionMenuView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.white)));
    }

    /**
     * Inflates menuRes into menu and shows every item of it (hidden ones only once set visible
     * and refreshed).
     */
    public PopupMenuView(Context context, int menuRes, Menu menu) {
        this(context);
        new MenuInflater(context).inflate(menuRes, menu);
        List<OptionMenu> menus = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            menus.add(new OptionMenu(menu.getItem(i)));
        }
        setMenuItems(menus);
    }

    public void setMenuItems(List<OptionMenu> menus) {
        optionMenuView.setOptionMenus(menus);
    }

    public void setOnMenuClickListener(OptionMenuView.OnOptionMenuClickListener listener) {
        this.onMenuClickListener = listener;
    }

    /**
     * The first entry with this id, or null.
     */
    public OptionMenu findOptionMenuById(int id) {
        for (OptionMenu menu : optionMenuView.getOptionMenus()) {
            if (menu.getId() == id) {
                return menu;
            }
        }
        return null;
    }

    /**
     * Redraws the entries after a change to them (e.g. setVisible).
     */
    public void refresh() {
        optionMenuView.notifyMenusChange();
    }

    /**
     * Shows the popup under the anchor, its right edge on the anchor's right edge. A null anchor
     * (the toolbar has no such item) shows nothing.
     */
    public void showAtBottom(View anchor) {
        if (anchor == null) {
            return;
        }
        optionMenuView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int xOffset = anchor.getWidth() - optionMenuView.getMeasuredWidth();
        showAsDropDown(anchor, xOffset, 0, Gravity.START);
    }
}
