// Stand-in for FancyShowCaseView: called with the inflated custom view of a showcase.
package me.toptas.fancyshowcase;

import android.view.View;

public interface OnViewInflateListener {
    void onViewInflated(View view);
}
