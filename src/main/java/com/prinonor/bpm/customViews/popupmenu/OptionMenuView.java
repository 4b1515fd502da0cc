package com.prinonor.bpm.customViews.popupmenu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.prinonor.bpm.R;
import com.prinonor.bpm.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical list of OptionMenu entries, one text row each (with the entry's icon on the left
 * when it has one). Only visible entries are drawn; disabled ones are drawn but not clickable.
 */
public class OptionMenuView extends LinearLayout {

    /**
     * position is the entry's index in the list given to setOptionMenus. Returning true means the
     * click was handled, so a popup showing this view closes.
     */
    public interface OnOptionMenuClickListener {
        boolean onOptionMenuClick(int position, OptionMenu menu);
    }

    private final List<OptionMenu> optionMenus = new ArrayList<>();
    private OnOptionMenuClickListener onOptionMenuClickListener;

    public OptionMenuView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(ContextCompat.getColor(context, R.color.white));
    }

    public void setOptionMenus(List<OptionMenu> menus) {
        optionMenus.clear();
        if (menus != null) {
            optionMenus.addAll(menus);
        }
        notifyMenusChange();
    }

    public List<OptionMenu> getOptionMenus() {
        return optionMenus;
    }

    public void setOnOptionMenuClickListener(OnOptionMenuClickListener listener) {
        this.onOptionMenuClickListener = listener;
    }

    /**
     * Rebuilds the rows from the entries' current title, icon and state.
     */
    public void notifyMenusChange() {
        removeAllViews();
        Context context = getContext();
        int paddingH = DisplayUtil.dp2px(context, 16);
        int paddingV = DisplayUtil.dp2px(context, 12);
        for (int i = 0; i < optionMenus.size(); i++) {
            final OptionMenu menu = optionMenus.get(i);
            if (!menu.isVisible()) {
                continue;
            }
            TextView itemView = new TextView(context);
            itemView.setId(menu.getId());
            itemView.setText(menu.getTitle());
            itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            itemView.setTextColor(ContextCompat.getColor(context, R.color.primary_text));
            itemView.setGravity(Gravity.CENTER_VERTICAL);
            itemView.setPadding(paddingH, paddingV, paddingH, paddingV);
            itemView.setEnabled(menu.isEnable());
            Drawable icon = menu.getIcon();
            if (icon != null) {
                itemView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
                itemView.setCompoundDrawablePadding(paddingV);
            }
            final int position = i;
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    performMenuClick(position, menu);
                }
            });
            addView(itemView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * False when no listener is set.
     */
    protected boolean performMenuClick(int position, OptionMenu menu) {
        return onOptionMenuClickListener != null && onOptionMenuClickListener.onOptionMenuClick(position, menu);
    }
}
