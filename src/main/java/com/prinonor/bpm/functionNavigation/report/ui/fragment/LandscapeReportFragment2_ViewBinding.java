/*
 * Wires the views of a LandscapeReportFragment2 layout into the fragment's fields, routes clicks
 * from six views to its single onClick(View), and undoes both in unbind(). The constructor looks
 * up each view by id under the given root and casts it where the field needs a concrete type. It
 * also keeps a private reference to every clickable view, so unbind() can detach each listener
 * after the fragment's fields are nulled. unbind() works once per binding and throws on a second
 * call.
 */
package com.prinonor.bpm.functionNavigation.report.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.functionNavigation.report.ui.customview.GridLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LandscapeReportFragment2_ViewBinding  implements Unbinder {
    /**
     * Fragment receiving the views; it is set to null in unbind(), which is how a second unbind()
     * is detected.
     */
    private LandscapeReportFragment2 target;

    /**
     * Each lookup throws if its id is absent under source and uses the quoted description in the
     * message, so a layout missing any of these ids fails here rather than through a null field
     * later.
     */
    public LandscapeReportFragment2_ViewBinding(LandscapeReportFragment2 target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        // The function bar is kept as a plain View, so no cast is needed; the same view also
        // serves as a click source.
        View view00 = Utils.findRequiredView(source, R.id.function_bar, "field 'functionBar' and method 'onClick'");
        target.functionBar = view00;
        functionBarClickView = view00;
        // ButterKnife's DebouncingOnClickListener drops taps that arrive while a previous tap is
        // still being handled, then forwards to the fragment's shared onClick, which must tell the
        // sources apart by the view or its id.
        view00.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view10 = Utils.findRequiredView(source, R.id.preBtn, "field 'preBtn' and method 'onClick'");
        // castView reuses the view already found for the listener instead of looking it up a
        // second time.
        target.preBtn = Utils.castView(view10, R.id.preBtn, "field 'preBtn'", ImageView.class);
        preBtnClickView = view10;
        view10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view20 = Utils.findRequiredView(source, R.id.nextBtn, "field 'nextBtn' and method 'onClick'");
        target.nextBtn = Utils.castView(view20, R.id.nextBtn, "field 'nextBtn'", ImageView.class);
        nextBtnClickView = view20;
        view20.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // jumpBtn gets no listener; taps for jumping are taken by jumpLayout below.
        target.jumpBtn = Utils.findRequiredViewAsType(source, R.id.jumpBtn, "field 'jumpBtn'", ImageView.class);
        // The field pageTv is filled from the pageCountTv id.
        target.pageTv = Utils.findRequiredViewAsType(source, R.id.pageCountTv, "field 'pageTv'", TextView.class);
        View view30 = Utils.findRequiredView(source, R.id.jumpLayout, "field 'jumpLayout' and method 'onClick'");
        target.jumpLayout = view30;
        jumpLayoutClickView = view30;
        view30.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.currentCountTv = Utils.findRequiredViewAsType(source, R.id.currentCountTv, "field 'currentCountTv'", TextView.class);
        // fullscreenBtn is bound to the requestOrientation id, not to an id named after the field.
        View view40 = Utils.findRequiredView(source, R.id.requestOrientation, "field 'fullscreenBtn' and method 'onClick'");
        target.fullscreenBtn = Utils.castView(view40, R.id.requestOrientation, "field 'fullscreenBtn'", ImageView.class);
        fullscreenBtnClickView = view40;
        view40.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressLayout'", CustomProgressLayout.class);
        target.detailTv = Utils.findRequiredViewAsType(source, R.id.detailTv, "field 'detailTv'", TextView.class);
        target.gridLayout = Utils.findRequiredViewAsType(source, R.id.gridLayout, "field 'gridLayout'", GridLayout.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.addBtn = Utils.findRequiredView(source, R.id.addBtn, "field 'addBtn'");
        // functionListIv has no matching field in the fragment; functionListClickView is the only
        // reference to it and is kept so unbind() can remove its listener.
        View view50 = Utils.findRequiredView(source, R.id.functionListIv, "method 'onClick'");
        functionListClickView = view50;
        view50.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        LandscapeReportFragment2 target = this.target;
        // Guards against a second unbind(), which would otherwise reach the already-nulled
        // click-view fields below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.toolbar = null;
        target.titleTv = null;
        target.functionBar = null;
        target.preBtn = null;
        target.nextBtn = null;
        target.jumpBtn = null;
        target.pageTv = null;
        target.jumpLayout = null;
        target.currentCountTv = null;
        target.fullscreenBtn = null;
        target.progressLayout = null;
        target.detailTv = null;
        target.gridLayout = null;
        target.smartRefreshLayout = null;
        target.addBtn = null;

        // Listeners are cleared through the saved views because the fragment's fields were nulled
        // above and functionListIv never had a field.
        functionBarClickView.setOnClickListener(null);
        functionBarClickView = null;
        preBtnClickView.setOnClickListener(null);
        preBtnClickView = null;
        nextBtnClickView.setOnClickListener(null);
        nextBtnClickView = null;
        jumpLayoutClickView.setOnClickListener(null);
        jumpLayoutClickView = null;
        fullscreenBtnClickView.setOnClickListener(null);
        fullscreenBtnClickView = null;
        functionListClickView.setOnClickListener(null);
        functionListClickView = null;
    }

    /**
     * Private copies of the six click sources, set in the constructor and nulled in unbind().
     */
    private View functionBarClickView;
    private View preBtnClickView;
    private View nextBtnClickView;
    private View jumpLayoutClickView;
    private View fullscreenBtnClickView;
    private View functionListClickView;
}
