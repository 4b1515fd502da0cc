/*
 * Callback fired when a questionnaire bubble in the chat list is tapped.
 */
package com.prinonor.bpm.chat.extension.questionnaire;

import android.view.View;

public interface QuestionBroadcastClickListener {
    void onClick(View view, QuestionBroadcastMessage content);
}
