/*
 * Shows the settings screen with the app version, a build label and rows for upgrade, feedback and
 * sign-out. onCreate wires each row to onClick, which acts according to the clicked view's id. The
 * build label is filled at start in debug mode, and on a long press in any mode. Sign-out clears
 * global and user state and shuts down the app singletons. It then opens the login screen, posts
 * an ACTIVITY_FINISH order addressed to TabActivity on the event bus, and finishes this activity.
 */
package com.jz.bpm.module.menu.controller.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.jz.bpm.AppSingletonObjs;
import com.jz.bpm.JZApplication;
import com.jz.bpm.R;
import com.jz.bpm.activity.LoginActivity;
import com.jz.bpm.common.base.activity.JZBaseToolbarActivity;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.controller.UserManager;
import com.jz.bpm.util.Debug.DebugUtil;
import com.jz.bpm.util.EventBusUtil;
import com.jz.bpm.util.IntentUtil;
import com.jz.bpm.util.StringUtil;
import com.jz.bpm.util.UpgradeUtil;
import com.umeng.fb.FeedbackAgent;

public class SettingActivity extends JZBaseToolbarActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Empty until showBuildCod runs, either from onCreate in debug mode or from the long-press
     * listener.
     */
    TextView buildCode;
    Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so the anonymous long-press listener below can pass the activity as a context.
        this.mContext = this;
        setContentView(R.layout.fragment_setting);
        findViewById(R.id.updata).setOnClickListener(this);
        findViewById(R.id.feedback).setOnClickListener(this);
        findViewById(R.id.exit).setOnClickListener(this);
        findViewById(R.id.report_show).setOnClickListener(this);
        buildCode = (TextView) findViewById(R.id.BuildCode);

        TextView version = ((TextView) findViewById(R.id.app_version));
        // The version name and the debug check share one try, so a failed version lookup also
        // skips the debug build label.
        try {
            String code = IntentUtil.getVersionName(this);
            version.setText(code);
            if(DebugUtil.isDebugMode(this)){
                showBuildCod();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A long press always fills in the build label; the push connection toast appears only in
        // debug mode. Returning false leaves the long press unconsumed.
        buildCode.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showBuildCod();
                if (DebugUtil.isDebugMode(mContext)) {
                    StringUtil.showToast(mContext, "百度推送反馈\nPash 长连接: " + PushManager.isPushEnabled(mContext) + "\n");
                }
                return false;
            }
        });
    }

    /**
     * Builds text such as "PELVEFEN (Build_42)" for version code 42; a lookup failure leaves the old
     * text.
     */
    private void showBuildCod() {
        if (buildCode != null) {
            try {
                int code = IntentUtil.getVersionCode(this);
                buildCode.setText("PELVEFEN" + " (Build_" + code + ")");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String setTitle() {
        return "设置";
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }

    @Override
    public void onClick(View v) {
        // Session state is reset and the app singletons are shut down before the login screen is
        // started.
        if(v.getId() == R.id.exit) {
            GlobalVariable.init();
            UserManager um = UserManager.getDefault(this);
            um.init();

            AppSingletonObjs app = JZApplication.getAppSingletonObjs(this);
            app.appExit();

            LoginActivity.toLoginActivity(this, false);
            // The receiver is TabActivity's fully qualified class name; this activity closes
            // itself directly with finish rather than through the event.
            EventOrder eo = new EventOrder(SettingActivity.class.getName(), TabActivity.class.getName(), "ACTIVITY_FINISH", null);
            EventBusUtil.post(null, eo);
            finish();
        }
        // The ids are checked with separate ifs rather than else-if, but they are distinct, so at
        // most one branch runs per click.
        if(v.getId()==R.id.feedback){
            FeedbackAgent agent = new FeedbackAgent(this);
            agent.startFeedbackActivity();
        }
        // The upgrade check is handed to UpgradeUtil with this activity as context.
        if(v.getId()==R.id.updata){
            UpgradeUtil.upGrade(this);
        }
    }
}
