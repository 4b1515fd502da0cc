/*
 * Receives taps on the questionnaire input-panel plugin, with the hosting fragment and extension.
 */
package com.prinonor.bpm.chat.extension.questionnaire;

import androidx.fragment.app.Fragment;

import io.rong.imkit.RongExtension;

public interface QuestionBroadcastPluginClickListener {
    void onPluginClick(Fragment currentFragment, final RongExtension extension);
}
