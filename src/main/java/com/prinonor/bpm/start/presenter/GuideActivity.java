/*
 * A first-run intro built entirely in code: a ViewPager with one page per entry of PAGES. Each
 * page shows its entry as text above a button. Every button but the last one's moves the pager
 * forward a page. The last opens DdyLoginActivity and closes this screen.
 */
package com.prinonor.bpm.start.presenter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.start.ui.DdyLoginActivity;

/**
 * 引导页: shown once, on the first start without a token (WelcomeActivity clears the flag before
 * opening it). Each page leads to the next; the last one opens the login screen.
 */
public class GuideActivity extends BaseActivity {

    /**
     * The page count and order come straight from this array; adding an entry adds a page, and the
     * last entry always gets the button that opens the login screen.
     */
    private static final String[] PAGES = {"表单：随时随地填报数据", "流程：移动审批，高效协同", "报表：数据一目了然"};

    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        viewPager = findViewById(R.id.viewPager);
        // The pager builds pages on demand and removes them when they leave its range, so page
        // views are not kept for the whole session.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGES.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the page view itself as the key object, so the match is
                // plain identity.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = createPage(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
    }

    /**
     * A fresh page is built on each call; the pager may call this again for a page it removed
     * earlier.
     */
    private View createPage(int position) {
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER);
        page.setBackgroundColor(Color.WHITE);
        TextView textView = new TextView(this);
        textView.setText(PAGES[position]);
        textView.setTextSize(20);
        textView.setTextColor(Color.BLACK);
        page.addView(textView);
        Button next = new Button(this);
        // With three entries, position 2 gets the "立即体验" button and positions 0 and 1 get "下一页".
        if (position == PAGES.length - 1) {
            next.setText("立即体验");
            next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Finishing here means Back from the login screen does not return to the
                    // guide.
                    startActivity(new Intent(GuideActivity.this, DdyLoginActivity.class));
                    finish();
                }
            });
        } else {
            next.setText("下一页");
            next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only pages before the last get this listener, so the index never goes past
                    // the last page.
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                }
            });
        }
        page.addView(next);
        return page;
    }
}
