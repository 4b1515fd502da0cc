// Stand-in for Umeng feedback SDK (discontinued): the call is accepted, no screen opens.
package com.umeng.fb;

import android.content.Context;

/**
 * The SDK's feedback screen is not part of the app.
 */
public class FeedbackAgent {

    public FeedbackAgent(Context context) {
    }

    public void startFeedbackActivity() {
    }
}
