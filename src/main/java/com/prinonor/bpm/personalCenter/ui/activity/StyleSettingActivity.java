/*
 * Lets the current user choose whether field labels sit above their values ("up_down") or beside
 * them ("left_right"), and marks the chosen row with an icon. The choice is stored in preferences
 * under a key that starts with the user's login name, so each login keeps its own setting.
 * onCreate reads the stored value and shows the matching icon. onViewClicked saves a new choice
 * and swaps the icons. The view binding made in onCreate is released in onDestroy.
 */
package com.prinonor.bpm.personalCenter.ui.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.JZIconTextView;
import com.prinonor.bpm.utils.JZNetContacts;
import com.prinonor.bpm.utils.SPUtils;

public class StyleSettingActivity extends AppCompatActivity {
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.icon_up_down)
    JZIconTextView iconUpDown;
    @BindView(R.id.up_down_content_view)
    RelativeLayout upDownContentView;
    @BindView(R.id.icon_left_right)
    JZIconTextView iconLeftRight;
    @BindView(R.id.left_right_content_view)
    RelativeLayout leftRightContentView;
    /**
     * Holds the handle returned by ButterKnife.bind in onCreate; onDestroy calls unbind on it.
     */
    Unbinder bind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_style_setting);
        // Binding must come after setContentView, because the bound views come from that layout,
        // and before any bound field such as toolbar is used.
        bind=ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar here only because setSupportActionBar ran first.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        titleTv.setText(R.string.setting);
        titleTv.setText(R.string.style_setting);

        // The key is the login name plus a fixed suffix, so the login "amy" reads
        // "amyfieldsLabelPositionButton"; a user with no saved value gets "left_right".
        String fieldsButtonPosition = (String) SPUtils.getParam(StyleSettingActivity.this, JZNetContacts.getCurrentUser().getUserLoginName()+ "fieldsLabelPositionButton", "left_right");
        // Putting the constant first sends a null value to the else branch instead of throwing.
        // Any value other than "up_down" shows the left-right icon.
        if("up_down".equals(fieldsButtonPosition))
        {
            iconUpDown.setVisibility(View.VISIBLE);
            iconLeftRight.setVisibility(View.GONE);
        }
        else
        {
            iconLeftRight.setVisibility(View.VISIBLE);
            iconUpDown.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.up_down_content_view, R.id.left_right_content_view})
    public void onViewClicked(View view) {
        // Builds the same per-user key prefix that onCreate reads, so a saved choice is shown the
        // next time the screen opens.
        String userName=JZNetContacts.getCurrentUser().getUserLoginName();
        JZNetContacts.getCurrentUser();
        switch (view.getId()) {
            case R.id.up_down_content_view:
                SPUtils.setParam(StyleSettingActivity.this,userName+"fieldsLabelPositionButton","up_down");
                iconUpDown.setVisibility(View.VISIBLE);
                iconLeftRight.setVisibility(View.GONE);
                break;
            case R.id.left_right_content_view:
                SPUtils.setParam(StyleSettingActivity.this,userName+"fieldsLabelPositionButton","left_right");
                iconLeftRight.setVisibility(View.VISIBLE);
                iconUpDown.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i=item.getItemId();
        // The toolbar's up arrow closes the screen; the item is still passed on to the superclass.
        if (i == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bind.unbind();
    }
}
