/*
 * Assigns ten views from a LandscapeReportFragment layout to the fragment's fields and clears them
 * again in unbind(). No listeners are attached, so unbind() only has to null the fields.
 */
package com.prinonor.bpm.functionNavigation.report.ui.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;

public class LandscapeReportFragment_ViewBinding  implements Unbinder {
    private LandscapeReportFragment target;

    /**
     * Any id missing under source makes its lookup throw with the quoted description, so a layout
     * lacking one of these ten ids fails at bind time. A typed lookup also fails if the view found
     * is not of the given class.
     */
    public LandscapeReportFragment_ViewBinding(LandscapeReportFragment target, View source) {
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.preBtn = Utils.findRequiredViewAsType(source, R.id.preBtn, "field 'preBtn'", ImageView.class);
        target.nextBtn = Utils.findRequiredViewAsType(source, R.id.nextBtn, "field 'nextBtn'", ImageView.class);
        target.zoomOutBtn = Utils.findRequiredViewAsType(source, R.id.zoomOutBtn, "field 'zoomOutBtn'", ImageView.class);
        target.zoomInBtn = Utils.findRequiredViewAsType(source, R.id.zoomInBtn, "field 'zoomInBtn'", ImageView.class);
        target.jumpBtn = Utils.findRequiredViewAsType(source, R.id.jumpBtn, "field 'jumpBtn'", ImageView.class);
        // pageTv is filled from the pageCountTv id, and progressLayout below from the progressBar
        // id.
        target.pageTv = Utils.findRequiredViewAsType(source, R.id.pageCountTv, "field 'pageTv'", TextView.class);
        target.fullscreenBtn = Utils.findRequiredViewAsType(source, R.id.fullscreenBtn, "field 'fullscreenBtn'", ImageView.class);
        target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressLayout'", CustomProgressLayout.class);
        target.detailTv = Utils.findRequiredViewAsType(source, R.id.detailTv, "field 'detailTv'", TextView.class);
    }

    @Override
    public void unbind() {
        LandscapeReportFragment target = this.target;
        // Nulling target marks the binding as cleared, so a second unbind() throws here instead of
        // running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.webView = null;
        target.preBtn = null;
        target.nextBtn = null;
        target.zoomOutBtn = null;
        target.zoomInBtn = null;
        target.jumpBtn = null;
        target.pageTv = null;
        target.fullscreenBtn = null;
        target.progressLayout = null;
        target.detailTv = null;

    }
}
