/*
 * Builds the four tabs in code. Each tab is a vertical LinearLayout holding an icon, a label and a
 * hidden red dot, and the tabs get equal weight across the bar. Each layout's tag carries the tab
 * index, which onClick reads to recolor the tabs and switch the ViewPager. scroll and selectTab
 * are public and not tied to the pager inside this class; they share the items array and the two
 * colors. The first tab is selected during construction.
 */
package com.jz.bpm.module.menu.ui.custom_view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.jz.bpm.R;

/**
 * 首页底部标签栏：工作、关注、菜单、我的，顺序与 TabActivity 的页面一致。
 * 点击标签切换页面；滑动时图标颜色随进度渐变，停下后选中对应标签。
 */
public class UITabBottom extends LinearLayout implements View.OnClickListener {

    /**
     * LABELS and ICONS are parallel arrays indexed by tab position and must be the same length,
     * since init loops over LABELS and indexes ICONS with the same i.
     */
    private static final String[] LABELS = {"工作", "关注", "菜单", "我的"};
    private static final String[] ICONS = {"ic-calendar", "ic-jz-focus-true", "ic-circle", "ic-user"};

    private UITabItem[] items;
    private ViewPager mViewPager;
    private int normalColor = Color.GRAY;
    /**
     * Set in init from a color resource; it must be loaded before the icons are created, because
     * setColors copies it into each icon.
     */
    private int selectedColor;

    public UITabBottom(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        selectedColor = getResources().getColor(R.color.theme_main_color);
        items = new UITabItem[LABELS.length];
        for (int i = 0; i < LABELS.length; i++) {
            UITabItem item = new UITabItem();
            LinearLayout parent = new LinearLayout(getContext());
            parent.setOrientation(VERTICAL);
            parent.setGravity(Gravity.CENTER);
            // The Integer tag is how onClick maps the tapped layout back to its tab; onClick casts
            // it, so it must stay an Integer.
            parent.setTag(i);
            parent.setOnClickListener(this);

            item.iconView = new TabIconView(getContext());
            item.iconView.setIcon(ICONS[i]);
            item.iconView.setColors(normalColor, selectedColor);
            parent.addView(item.iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            item.labelView = new TextView(getContext());
            item.labelView.setText(LABELS[i]);
            item.labelView.setTextSize(12);
            item.labelView.setTextColor(normalColor);
            parent.addView(item.labelView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            // The tip view marks new content on a tab; it starts hidden.
            item.tipView = new View(getContext());
            item.tipView.setBackgroundColor(Color.RED);
            item.tipView.setVisibility(GONE);
            // A 6dp dot converted to pixels; for example, density 2.0 gives a 12 by 12 pixel
            // square.
            int dot = (int) (6 * getResources().getDisplayMetrics().density);
            parent.addView(item.tipView, new LayoutParams(dot, dot));

            item.parent = parent;
            // Width 0 with weight 1 splits the bar evenly, so four tabs each get a quarter of the
            // width.
            addView(parent, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            items[i] = item;
        }
        // Runs only after every item exists, because selectTab walks the whole items array.
        selectTab(0);
    }

    public void setmViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
    }

    /**
     * 滑动中：position 页的图标随 offset 淡出，下一页的图标淡入
     */
    public void scroll(int position, float offset) {
        // Out-of-range positions are ignored, so a stray position cannot index past the array.
        if (position < 0 || position >= items.length) {
            return;
        }
        // For example, at position 1 with offset 0.3, tab 1's icon is at level 0.7 and tab 2's at
        // 0.3. Labels keep their colors until selectTab runs.
        items[position].iconView.setIconAlpha(1 - offset);
        // The last tab has no right neighbour, so only its own icon changes.
        if (position + 1 < items.length) {
            items[position + 1].iconView.setIconAlpha(offset);
        }
    }

    /**
     * 选中第 index 个标签，其余恢复普通色
     */
    public void selectTab(int index) {
        for (int i = 0; i < items.length; i++) {
            boolean selected = i == index;
            items[i].iconView.setIconAlpha(selected ? 1 : 0);
            items[i].labelView.setTextColor(selected ? selectedColor : normalColor);
        }
    }

    @Override
    public void onClick(View v) {
        int index = (Integer) v.getTag();
        selectTab(index);
        if (mViewPager != null) {
            // false switches pages without a smooth-scroll animation; if no pager has been set, a
            // click only recolors the tabs.
            mViewPager.setCurrentItem(index, false);
        }
    }
}
