/*
 * A floating control that flips a ViewSwitcher between a page-counter face and a scroll-to-top
 * arrow icon. init inflates the layout, installs a factory that builds both children, and sets
 * slide animations before adding the view. showPageNumber and showToTopItem decide which face is
 * showing by whether the current view is a ConstraintLayout. The counter layout's root therefore
 * has to be a ConstraintLayout for the two methods to tell the faces apart.
 */
package com.prinonor.bpm.functionNavigation.report.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.prinonor.bpm.R;
import com.prinonor.bpm.utils.DisplayUtil;

/**
 * 报表 返回顶部和展示分页数字的布局
 *
 */
public class ReportScrollToTopView extends RelativeLayout {
    private ViewSwitcher viewSwitcher;

    public ReportScrollToTopView(Context context) {
        super(context);
        init();
    }

    public ReportScrollToTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ReportScrollToTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ReportScrollToTopView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Inflated without attaching, so the view is added only once the switcher has been fully
        // set up.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.report_scroll_to_top_view, this, false);
        viewSwitcher = view.findViewById(R.id.viewSwitcher);
        // ViewSwitcher.setFactory calls makeView twice right away. The first call builds child 0
        // and the second builds child 1.
        viewSwitcher.setFactory(new ViewSwitcher.ViewFactory() {

            // Even calls build the counter and odd calls build the arrow, so child 0 is the
            // counter and child 1 is the arrow.
            private int currentIndex = 0;

            @Override
            public View makeView() {
                View view;
                if (currentIndex % 2 == 0) {
                    // With a null parent, the root's XML layout params are dropped. They are
                    // replaced below with centred MATCH_PARENT FrameLayout params, which suit the
                    // ViewSwitcher's FrameLayout base.
                    view = LayoutInflater.from(getContext())
                            .inflate(R.layout.report_sroll_to_top_item1, null);
                    FrameLayout.LayoutParams layoutParams =
                            new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                    FrameLayout.LayoutParams.MATCH_PARENT);

                    layoutParams.gravity = Gravity.CENTER;
                    view.setLayoutParams(layoutParams);

                } else {
                    view = new AppCompatImageView(getContext());
                    // Adds 8dp of padding on every side, converted to pixels.
                    int sixteen = DisplayUtil.dp2px(getContext(), 8);
                    view.setPadding(sixteen, sixteen, sixteen, sixteen);
                    ((AppCompatImageView) view).setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_scroll_to_top_black));
                }
                currentIndex++;
                return view;
            }
        });
        // These slide animations play each time the displayed child changes.
        Animation in_anim = AnimationUtils.loadAnimation(getContext(), R.anim.pickerview_slide_in_bottom);
        Animation out_anim = AnimationUtils.loadAnimation(getContext(), R.anim.pickerview_slide_out_bottom);
        viewSwitcher.setInAnimation(in_anim);
        viewSwitcher.setOutAnimation(out_anim);
        addView(view);
    }


    /**
     * 展示分页数
     *
     * @param pageCount
     * @param totalCount
     */
    public void showPageNumber(String pageCount, String totalCount) {
        if (viewSwitcher != null) {
            View view = viewSwitcher.getCurrentView();
            // If the arrow is showing, the view switches to child 0 and re-reads the current view.
            // The text is rewritten on every call, even when the counter is already visible.
            if (!(view instanceof ConstraintLayout)) {
                viewSwitcher.setDisplayedChild(0);
                view = viewSwitcher.getCurrentView();
            }
            ((AppCompatTextView) view.findViewById(R.id.pageCountTv)).setText(pageCount);
            ((AppCompatTextView) view.findViewById(R.id.totalCountTv)).setText(totalCount);
        }
    }

    /**
     * 展示回顶部
     */
    public void showToTopItem() {
        if (viewSwitcher != null) {
            View view = viewSwitcher.getCurrentView();
            // The switch happens only while the counter is showing.
            if (view instanceof ConstraintLayout) {
                viewSwitcher.setDisplayedChild(1);
            }
        }
    }
}
