/*
 * Opens a screen that holds one JZArticleContentViewController fragment in R.id.fm_fragment. The
 * screen is fed by the JZArticleListCellModel passed as the "model" extra.
 */
package com.prinonor.bpm.myJobsActions.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.myJobsActions.dataModels.JZArticleListCellModel;
import com.prinonor.bpm.myJobsActions.fragment.JZArticleContentViewController;

/**
 * Shows one article outside the home screen, for example when a message links to it. The article
 * page itself closes this activity from its back button.
 */
public class ArticleActivity extends BaseActivity {

    /**
     * A context that is not an Activity, such as the application or a service, has no task to
     * join, and Android refuses to start the activity without FLAG_ACTIVITY_NEW_TASK.
     */
    public static void toActivity(Context context, JZArticleListCellModel model) {
        Intent intent = new Intent(context, ArticleActivity.class);
        intent.putExtra("model", model);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article);
        // After a recreation the fragment manager restores the fragment by itself, so adding it
        // again would put a second copy on top.
        if (savedInstanceState == null) {
            JZArticleListCellModel model = getIntent().getParcelableExtra("model");
            JZArticleContentViewController contentViewController = new JZArticleContentViewController();
            contentViewController.setArticleListCellModel(model);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fm_fragment, contentViewController)
                    .commit();
        }
    }
}
