/*
 * Callback invoked by LiveBroadPlugin when its plugin entry is tapped.
 */
package com.prinonor.bpm.chat.extension.live;

import androidx.fragment.app.Fragment;

import io.rong.imkit.RongExtension;

public interface LiveBroadcastPluginClickListener {
    void onPluginClick(Fragment currentFragment, RongExtension extension);
}
