package com.prinonor.bpm.chat.ui.widget.switchbutton;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/**
 * The on/off switch of the chat setting screens (pin to top, do not disturb). It is a plain
 * two-state switch: setChecked and a tap both change the state and call the
 * OnCheckedChangeListener.
 */
public class SwitchButton extends SwitchCompat {

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
