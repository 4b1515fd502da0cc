/*
 * Shows a full-screen grid of report action buttons passed in the "buttonList" extra, sorted by
 * tag, and returns the tapped one to the caller as the "clickItem" extra with RESULT_OK. The close
 * button, its surrounding layout and the back key finish without setting a result, so the caller
 * sees the default cancelled result. Grid items slide up one after another and the close icon
 * spins on entry.
 */
package com.prinonor.bpm.functionNavigation.report.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LayoutAnimationController;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.functionNavigation.report.dataModels.ReportActionDataModel;
import com.prinonor.bpm.functionNavigation.report.ui.adapter.ReportActionAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ReportActionActivity extends BaseActivity
{
    Unbinder bind;
    @BindView(R.id.gridView)
    GridView gridView;
    @BindView(R.id.closeBtn)
    ImageView closeBtn;
    @BindView(R.id.container)
    View container;
    @BindView(R.id.closeBtnLayout)
    LinearLayout closeBtnLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_action);
        bind = ButterKnife.bind(this);
        initView();
    }

    private void initView()
    {
        // Each grid child slides up from one parent height below (y from 1.0 to 0.0, relative to
        // the parent) into place over 80 ms.
        Animation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 1.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
        animation.setDuration(80);
        // A delay of 1 means each child starts one full animation duration after the previous one:
        // with 80 ms, the fifth item starts at 320 ms.
        LayoutAnimationController controller =
                new LayoutAnimationController(animation, 1);

        gridView.setPersistentDrawingCache(GridView.PERSISTENT_ANIMATION_CACHE);
        gridView.setLayoutAnimation(controller);

        // The list is sorted in place, so the adapter and the click handler share the same order
        // and a tapped position maps to the right model.
        final ArrayList<ReportActionDataModel> buttonList = (ArrayList<ReportActionDataModel>) getIntent().getSerializableExtra("buttonList");
        Collections.sort(buttonList, new SortByIndex());
        final ReportActionAdapter adapter = new ReportActionAdapter(this
        );
        adapter.setData(buttonList);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, long id) {
                ReportActionDataModel model = buttonList.get(position);
                Intent intent = new Intent();
                intent.putExtra("clickItem", model);
                setResult(RESULT_OK, intent);
                ActivityCompat.finishAfterTransition(ReportActionActivity.this);
            }
        });

        // Rotates the close icon 0 to 180 degrees around its centre; a repeat count of 1 plays it
        // twice, and fillAfter holds it at 180 degrees afterwards.
        final RotateAnimation rotateAnimation = new RotateAnimation(
                0.0F, 180.0F,
                Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        rotateAnimation.setDuration(80);
        rotateAnimation.setRepeatCount(1);
        rotateAnimation.setFillAfter(true);
        closeBtn.setAnimation(rotateAnimation);
        rotateAnimation.start();

        closeBtnLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ActivityCompat.finishAfterTransition(ReportActionActivity.this);
            }
        });

        closeBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ActivityCompat.finishAfterTransition(ReportActionActivity.this);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            ActivityCompat.finishAfterTransition(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        bind.unbind();
    }

    /**
     * Orders by tag in ascending order, and equal tags compare as 0. Collections.sort is stable,
     * so for example tags 3, 1, 1, 2 become 1, 1, 2, 3, with the two 1s keeping their original
     * order.
     */
    class SortByIndex implements Comparator<ReportActionDataModel> {
        @Override
        public int compare(ReportActionDataModel o1, ReportActionDataModel o2) {
            if (o1.getTag() > o2.getTag()) {
                return 1;
            }
            if (o1.getTag() < o2.getTag()) {
                return -1;
            }
            return 0;
        }
    }
}
