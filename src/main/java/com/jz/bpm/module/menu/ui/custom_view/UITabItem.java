/*
 * Holds the parent view, icon view, label and tip view of one tab.
 */
package com.jz.bpm.module.menu.ui.custom_view;

import android.view.View;
import android.widget.TextView;

public final class UITabItem {
    View parent;
    TabIconView iconView;
    TextView labelView;
    View tipView;

    public UITabItem() {
    }
}
