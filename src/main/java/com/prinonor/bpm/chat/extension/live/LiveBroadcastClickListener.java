/*
 * Callback for taps on a rendered live broadcast message bubble.
 */
package com.prinonor.bpm.chat.extension.live;

import android.view.View;

public interface LiveBroadcastClickListener {
    void onClick(View view, LiveBroadcastMessage message);
}
