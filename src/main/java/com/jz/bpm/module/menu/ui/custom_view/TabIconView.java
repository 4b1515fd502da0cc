/*
 * Icon glyph for a bottom tab. The text is a code looked up from an icon name, centered at 20sp.
 * Its color is mixed between a normal and a selected color by a 0 to 1 level. setColors resets the
 * level to 0, so new colors first show in the unselected look. blend does a per-channel linear
 * mix.
 */
package com.jz.bpm.module.menu.ui.custom_view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;

import com.jz.bpm.component.custom_view.JZIconTextView;

/**
 * 底部标签的图标：图标字体中的一个字符，颜色在普通色与选中色之间按选中程度（0~1）渐变，
 * 随 ViewPager 的滑动进度变化。
 */
public class TabIconView extends JZIconTextView {

    private int normalColor = Color.GRAY;
    private int selectedColor = Color.BLACK;

    public TabIconView(Context context) {
        super(context);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
    }

    /**
     * @param iconName 图标名，如 "ic-user"（见 fonts/config.json）
     */
    public void setIcon(String iconName) {
        setText(getTextCode(iconName));
    }

    public void setColors(int normalColor, int selectedColor) {
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
        setIconAlpha(0);
    }

    /**
     * 选中程度：0 为普通色，1 为选中色
     */
    public void setIconAlpha(float alpha) {
        // Clamping keeps a scroll-derived ratio such as 1.02 or -0.01 from producing channel
        // values above 255 or below 0; 1.02 becomes 1.
        alpha = Math.max(0f, Math.min(1f, alpha));
        setTextColor(blend(normalColor, selectedColor, alpha));
    }

    static int blend(int from, int to, float ratio) {
        float inverse = 1f - ratio;
        // Each channel is mixed and truncated. For example, Color.GRAY's red of 136 mixed toward
        // BLACK's 0 at 0.5 gives (int)(68.0 + 0) = 68, and alpha stays 255 because both colors are
        // opaque.
        int a = (int) (Color.alpha(from) * inverse + Color.alpha(to) * ratio);
        int r = (int) (Color.red(from) * inverse + Color.red(to) * ratio);
        int g = (int) (Color.green(from) * inverse + Color.green(to) * ratio);
        int b = (int) (Color.blue(from) * inverse + Color.blue(to) * ratio);
        return Color.argb(a, r, g, b);
    }
}
