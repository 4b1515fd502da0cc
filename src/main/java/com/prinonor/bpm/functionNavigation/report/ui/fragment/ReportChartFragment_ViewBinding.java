/*
 * Assigns the WebView and progress layout of a ReportChartFragment layout to its fields and nulls
 * both in unbind(), which throws if called a second time.
 */
package com.prinonor.bpm.functionNavigation.report.ui.fragment;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;

public class ReportChartFragment_ViewBinding  implements Unbinder {
    private ReportChartFragment target;

    public ReportChartFragment_ViewBinding(ReportChartFragment target, View source) {
        this.target = target;

        // Each lookup throws with the quoted description if its id is missing under source;
        // progressLayout is taken from the progressBar id.
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressLayout'", CustomProgressLayout.class);
    }

    @Override
    public void unbind() {
        ReportChartFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.webView = null;
        target.progressLayout = null;

    }
}
