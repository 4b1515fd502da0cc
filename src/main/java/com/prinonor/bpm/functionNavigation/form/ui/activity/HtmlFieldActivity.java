package com.prinonor.bpm.functionNavigation.form.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;

import androidx.appcompat.app.ActionBar;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.common.GlobalVariable;
import com.prinonor.bpm.databinding.ActivityHtmlFieldBinding;
import com.prinonor.bpm.utils.JZNetContacts;

/**
 * Shows the value of a rich-text (HTML, control type 14) form field, read-only, under an action
 * bar titled with the field caption ("HtmlFieldTitle"). The HTML comes through
 * GlobalVariable.htmlFieldValue, which the field sets right before opening this screen; relative
 * links and images in it resolve against the server address.
 */
public class HtmlFieldActivity extends BaseActivity {

    private ActivityHtmlFieldBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityHtmlFieldBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        String title = getIntent().getStringExtra("HtmlFieldTitle");
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_16dp);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        String html = GlobalVariable.htmlFieldValue;
        // An empty field shows the empty view instead of a blank page.
        if (TextUtils.isEmpty(html)) {
            binding.articleContentWv.setVisibility(View.GONE);
            binding.emptyView.setVisibility(View.VISIBLE);
            return;
        }
        binding.emptyView.setVisibility(View.GONE);
        WebSettings settings = binding.articleContentWv.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        binding.articleContentWv.loadDataWithBaseURL(JZNetContacts.getBaseUrl(), html, "text/html", "UTF-8", null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        binding.articleContentWv.destroy();
        super.onDestroy();
    }
}
