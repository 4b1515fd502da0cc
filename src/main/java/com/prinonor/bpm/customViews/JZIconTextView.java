/*
 * A TextView whose every constructor replaces the typeface with a font loaded from the app's
 * assets, so all its text is drawn in that font.
 */
package com.prinonor.bpm.customViews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Objects;

public class JZIconTextView extends TextView {
    public JZIconTextView(Context context) {
        super(context);
        initView(context);
    }

    public JZIconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public JZIconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // The font is loaded again for each instance, through the application context's
        // AssetManager.
        Typeface typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), "fonts/fontello.ttf");
        // A null result stops construction with the given message instead of leaving the default
        // typeface.
        Objects.requireNonNull(typeface, "字体资源(fonts/fontello.ttf)为空");
        setTypeface(typeface);
    }
}
