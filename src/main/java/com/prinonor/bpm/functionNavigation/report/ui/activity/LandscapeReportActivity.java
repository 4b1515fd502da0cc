/*
 * Hosts a landscape report screen that loads a report template through a JZReportDataProcessor and
 * then shows it in a pager: a table page, plus a chart page when the template has graph
 * configurations. The processor is created in onCreate, loaded asynchronously, and only after its
 * callback does initView build the fragments, so every button listener and fragment cast depends
 * on that first load finishing. The fragments call back through the LandscapeMainView methods to
 * toggle the "more" menu, the toolbar and the freeze item title. Filtering hands off to
 * ReportQueryActivity and re-runs the processor on return, and saving asks for a title in a
 * dialog.
 */
package com.prinonor.bpm.functionNavigation.report.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ActionProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputEditText;
import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.common.GlobalVariable;
import com.prinonor.bpm.common.dataModels.JZActivityRequestCode;
import com.prinonor.bpm.common.dataModels.JZNotification;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.customViews.NoScrollViewPager;
import com.prinonor.bpm.functionNavigation.report.dataModels.JZReportDataProcessor;
import com.prinonor.bpm.functionNavigation.report.dataModels.JZReportLineModel;
import com.prinonor.bpm.functionNavigation.report.dataModels.JZReportTplModel;
import com.prinonor.bpm.functionNavigation.report.ui.fragment.LandscapeReportFragment;
import com.prinonor.bpm.functionNavigation.report.ui.fragment.ReportChartFragment;
import com.prinonor.bpm.functionNavigation.report.ui.view_interface.LandscapeMainView;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.control.ToastControl;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Besides implementing LandscapeMainView, it owns the shared dataProcessor for one template id.
 * Views bound below are nulled by bind.unbind() in onDestroy, so code that can run after that must
 * null-check them.
 */
public class LandscapeReportActivity extends BaseActivity implements LandscapeMainView {
    @BindView(R.id.reportAndChartTitleLayout)
    RadioGroup radioGroup;
    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.reportTv)
    RadioButton reportBtn;
    @BindView(R.id.charTv)
    RadioButton chartBtn;
    @BindView(R.id.progressLayout)
    CustomProgressLayout progressLayout;
    private Unbinder bind;
    private FragmentPagerAdapter adapter;
    private String title;
    private String reportTplId;
    private JZReportDataProcessor dataProcessor;
    private List<Fragment> fragmentList;
    @Deprecated
    private boolean isChartFocus;
    @Deprecated
    private boolean isReportFocus;
    private Menu menu;
    /**
     * Static, so it is shared by every instance and is readable from the static
     * MoreActionProvider, which holds no reference to the activity; it keeps the last value set
     * until replaced.
     */
    private static String freezeMenuItemTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landscape_report);
        bind = ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_black_16dp);
        // All three extras come from the launching Intent; queryString is applied only when it is
        // non-empty, so a missing or empty extra leaves the processor's own query untouched.
        title = getIntent().getStringExtra("title");
        reportTplId = getIntent().getStringExtra("reportTplId");
        String queryString = getIntent().getStringExtra("queryString");
        dataProcessor = new JZReportDataProcessor();
        dataProcessor.setReportTplId(reportTplId);
        if (!TextUtils.isEmpty(queryString))
        {
            dataProcessor.setQueryString(queryString);
        }
        // The loading overlay stays up until the load callback below hides it.
        showLoading("加载中");
        dataProcessor.loadDataWithFinishedBlock(new JZReportDataProcessor.ReportDataProcesseorDoneBlock() {
            @Override
            public void doneBlock()
            {
                // The load completes asynchronously and may finish after the user has left;
                // returning here keeps initView from touching views that unbind has already
                // nulled.
                if (isDestroyed())
                {
                    return;
                }
                hideLoading();
                initView();
            }
        });


    }

    /**
     * Builds the pager pages once the template has loaded. Page 0 is always a
     * LandscapeReportFragment, which is what the casts of fragmentList.get(0) elsewhere rely on;
     * page 1, a ReportChartFragment, exists only when the template has at least one graph
     * configuration.
     */
    private void initView()
    {
        JZReportTplModel model = dataProcessor.getReportTplModel();
        List graphs =null;
        if(model!=null){
            graphs=model.getGraphConfigurations();
        }
        fragmentList = new ArrayList<>();
        // Registers the processor under its template id so other code can reach the same instance;
        // the fragments receive only that id in their arguments.
        GlobalVariable.reportDataProcessorMap.put(dataProcessor.getReportTplId(), dataProcessor);
        Bundle bundle = new Bundle();
        bundle.putString("reportTplId", dataProcessor.getReportTplId());


        // With graphs, the title goes in the action bar and the report/chart radio group stays
        // visible; with a null model or an empty graph list, the radio group is hidden and the
        // title moves to titleTv with the action bar title turned off.
        if (graphs != null && graphs.size() > 0) {
            //有图形
            titleTv.setVisibility(View.GONE);
            getSupportActionBar().setTitle(title);

            LandscapeReportFragment fragment = new LandscapeReportFragment();
            fragment.setArguments(bundle);
            fragment.setMainView(this);
            fragmentList.add(fragment);

            ReportChartFragment fragment1 = new ReportChartFragment();
            fragment1.setArguments(bundle);
            fragment1.setMainView(this);
            fragmentList.add(fragment1);

        } else {
            radioGroup.setVisibility(View.GONE);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            titleTv.setText(title);

            LandscapeReportFragment fragment = new LandscapeReportFragment();
            fragment.setArguments(bundle);
            fragment.setMainView(this);
            fragmentList.add(fragment);
        }

        // The adapter serves fragments straight from fragmentList, so the page count is 1 or 2
        // depending on the branch above.
        adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        };
        viewPager.setAdapter(adapter);
        // Only a failed load whose error text contains this exact phrase shows the dialog; in that
        // case the report and chart buttons get no click listeners at all, so the page switching
        // below is never wired up.
        if (!dataProcessor.isActionSuccess() && dataProcessor.getActionErrorMessage().contains("请输入查询条件")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(LandscapeReportActivity.this, R.style.DialogStyle);
            builder.setTitle(R.string.alertDataLoadFailed);
            builder.setMessage(dataProcessor.getActionErrorMessage());
            builder.setPositiveButton(R.string.sure, null);
            builder.show();
        } else {
            reportBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(0);
                    // The "more" menu is enabled on the table page only when the report fragment
                    // currently has a selected field; otherwise it stays disabled.
                    LandscapeReportFragment fragment= (LandscapeReportFragment) fragmentList.get(0);
                    if(JZCommonUtil.checkNotNull(fragment.getSelectedFiled())){
                        setMoreMenuEnable(true);
                    }else{
                        setMoreMenuEnable(false);
                    }
                }
            });
            chartBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The chart page always disables the "more" menu, since its column actions
                    // apply to the table.
                    viewPager.setCurrentItem(1);
                    setMoreMenuEnable(false);
                }
            });
        }

    }

    /**
     * progressLayout is null after onDestroy has unbound the views, so the null check lets late
     * async callbacks call these safely.
     */
    private void showLoading(String loadingText) {
        if (progressLayout != null) {
            progressLayout.show(loadingText);
        }
    }

    public void hideLoading() {
        if (progressLayout != null) {
            progressLayout.hide();
        }
    }

    /**
     * Only errorMsg reaches the toast; describe is not displayed.
     */
    public void showErrorMsg(String errorMsg, String describe) {
        ToastControl.showToast(LandscapeReportActivity.this, errorMsg);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.landscape_report, menu);
        // Kept so setMoreMenuEnable can look up the "more" item later, after the fragments report
        // a selection change.
        this.menu = menu;
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back is consumed here: the activity requests portrait orientation before finishing, the
        // same path as the toolbar home button below.
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        switch (id)
        {
            case R.id.action_filter:
            {
                // Re-registers the processor before launching the query screen, which receives
                // only the template id and the isGon flag; its result comes back in
                // onActivityResult under REPORT_CHOOSE_QUERY_COLUMN.
                GlobalVariable.reportDataProcessorMap.put(dataProcessor.getReportTplId(), dataProcessor);
                Intent intent = new Intent(LandscapeReportActivity.this, ReportQueryActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("reportTplId", dataProcessor.getReportTplId());
                bundle.putBoolean("isGon", true);
                intent.putExtras(bundle);
                startActivityForResult(intent, JZActivityRequestCode.REPORT_CHOOSE_QUERY_COLUMN);
            }
            return true;
            case R.id.action_save:
            {
                // Saving is allowed only when the processor says it can save; otherwise the user
                // is told to enter a query first. The default title here is only logged;
                // showInputDialog reads it again when the field is left empty.
                if (dataProcessor.checkCanSave()) {
                    String title = dataProcessor.getDefaultTitle();
                    if (title != null && title.length() > 0) {
                        JZLogUtils.d("TAG", "defaultTitle===" + title);
                    }
                    showInputDialog();
                } else {
                    showErrorMsg(getString(R.string.alertInputQueryFirst), null);
                }
            }
            return true;
            case android.R.id.home:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                this.finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onDestroy()
    {
        // unbind nulls every bound view, so callbacks arriving after this point see a null
        // progressLayout. Each report line is then unregistered from EventBus, and dataProcessor
        // is cleared, so getReportDataProcessor returns null afterwards.
        super.onDestroy();
        bind.unbind();
        for (JZReportLineModel line : dataProcessor.getReportDataArray()) {
            EventBus.getDefault().unregister(line);
        }
        dataProcessor = null;
    }

    @Override
    public void setMoreMenuEnable(boolean isEnable)
    {
        // The icon is swapped together with the enabled state so the disabled "more" item also
        // looks disabled.
        MenuItem item = menu.findItem(R.id.action_more);
        if (item != null)
        {
            item.setEnabled(isEnable);
            item.setIcon(isEnable ? ContextCompat.getDrawable(this, R.drawable.icon_more33_1) : ContextCompat.getDrawable(this, R.drawable.icon_more33_0));
        }
    }

    @Override
    public void setMoreMenuFirstItemTitle(String title)
    {
        // Stored for MoreActionProvider, which reads it the next time the submenu is prepared.
        freezeMenuItemTitle = title;
    }

    @Override
    public void setToolbarVisible(boolean isVisible)
    {
        if (isVisible) {
            toolbar.setVisibility(View.VISIBLE);
        }
        else {
            toolbar.setVisibility(View.GONE);
        }
    }

    @Override
    public void setReportFocus(boolean isFocus)
    {
    }

    @Override
    public void setGraphFocus(boolean isFocus) {
    }

    private void setFocus(boolean isFocus) {
    }

    @Override
    public JZReportDataProcessor getReportDataProcessor()
    {
        return dataProcessor;
    }

    /**
     * Asks for a title and saves the report under it. An empty field falls back to the processor's
     * default title; if that is also null or empty, a message is shown and the dialog closes
     * without saving. For example, a blank field with a default title "Sales" saves as "Sales".
     */
    public void showInputDialog() {
        View view = LayoutInflater.from(LandscapeReportActivity.this).inflate(R.layout.report_query_dialog, null, false);
        TextView titleTv = view.findViewById(R.id.dialog_title);
        TextView exitTv = view.findViewById(R.id.cancel);
        titleTv.setText(getString(R.string.alertSetATiltle));
        final TextInputEditText editText = view.findViewById(R.id.search_text);
        editText.setText("");
        editText.setSelection(editText.getText().toString().length());
        TextView saveTv = view.findViewById(R.id.confirm);
        AlertDialog.Builder builder = new AlertDialog.Builder(LandscapeReportActivity.this, R.style.DialogStyle);
        builder.setView(view);
        final AlertDialog alertDialog = builder.show();
        Window window1 = alertDialog.getWindow();
        // Forces the soft keyboard open so the user can type the title right away.
        window1.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        saveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = editText.getText().toString();
                if (title.length() == 0) {
                    title = dataProcessor.getDefaultTitle();
                }
                if (title == null || title.length() == 0) {
                    showMessage(getString(R.string.alertTitleCantBeNull));
                    alertDialog.dismiss();
                    return;
                }
                showLoading(getString(R.string.alertExecuting));

                // The save runs asynchronously; the dialog is dismissed right after starting it,
                // and the loading overlay and the done message are handled in the callback.
                dataProcessor.saveReportDataWithTitle(title, new JZReportDataProcessor.ReportDataProcesseorDoneBlock() {
                    @Override
                    public void doneBlock() {
                        hideLoading();
                        showMessage(getString(R.string.alertReportSaveDone));
                    }
                });
                alertDialog.dismiss();
            }
        });
        exitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

    }

    public void showMessage(String message) {
        ToastControl.showToast(LandscapeReportActivity.this, message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs only when the query screen returned RESULT_OK for this request code; a cancelled
        // query leaves the current data as it is.
        if (requestCode == JZActivityRequestCode.REPORT_CHOOSE_QUERY_COLUMN && resultCode == RESULT_OK) {
            showLoading(getString(R.string.alertFiltering));
            dataProcessor.startFilterWithFinishedBlock(new JZReportDataProcessor.ReportDataProcesseorDoneBlock() {
                @Override
                public void doneBlock() {
                    if (isDestroyed())
                    {
                        return;
                    }
                    JZLogUtils.i("TAG", "dataProcessor.getQueryString()===+++" + dataProcessor.getQueryString());
                    hideLoading();
                    // On success only the table page (index 0) is told to reload; the chart page
                    // is not refreshed here.
                    if (dataProcessor.isActionSuccess()) {
                        showMessage(getString(R.string.alertFilterDone));
                        LandscapeReportFragment fragment = (LandscapeReportFragment) fragmentList.get(0);
                        fragment.loadData();
                    } else {
                        showErrorMsg(getString(R.string.alertFilterFailed), dataProcessor.getActionErrorMessage());
                    }

                }
            });
        }
    }

    /**
     * Supplies the "more" menu item's submenu. Since onCreateActionView returns null and
     * hasSubMenu returns true, the toolbar shows the item as a plain button and rebuilds the
     * submenu through onPrepareSubMenu each time it opens.
     */
    public static class MoreActionProvider extends ActionProvider
    {
        public MoreActionProvider(Context context)
        {
            super(context);
        }

        @Override
        public View onCreateActionView()
        {
            // Support showing the submenu from the action bar item
            return null;
        }

        @Override
        public boolean hasSubMenu()
        {
            return true;
        }

        @Override
        public void onPrepareSubMenu(SubMenu subMenu)
        {
            // Cleared first because this method runs on every opening; without it, items would
            // pile up.
            subMenu.clear();

                if (freezeMenuItemTitle == null)
                {
                    subMenu.add(R.string.freezeThisColumn)
                            .setIcon(R.drawable.icon_menu_freeze)
                            .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem item)
                                {
                                    return true;
                                }
                            });
                }
                else
                {
                    // Once a fragment has supplied a title, the freeze item uses it and posts the
                    // "onFreezeColumnClick" notification for EventBus subscribers to act on.
                    subMenu.add(freezeMenuItemTitle).setIcon(R.drawable.icon_menu_freeze).setOnMenuItemClickListener( new MenuItem.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            EventBus.getDefault().post(new JZNotification("onFreezeColumnClick", null, null));
                            return true;
                        }
                    });
                }

                // The sort and group items each post a named JZNotification and return false, so
                // the click is not marked as consumed.
                subMenu.add(R.string.ascSortWithThisColumn).setIcon(R.drawable.icon_menu_asc).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        EventBus.getDefault().post(new JZNotification("OnASCColumnMenuClick", null, null) );
                        return false;
                    }
                });
                subMenu.add(R.string.descSortWithThisColumn).setIcon(R.drawable.icon_menu_desc).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        EventBus.getDefault().post(new JZNotification("OnDESCColumnMenuClick", null, null) );
                        return false;
                    }
                });
                subMenu.add(R.string.groupWithThisColumn).setIcon(R.drawable.icon_menu_grouped).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        EventBus.getDefault().post(new JZNotification("JZGroupByThisColumn", null, null) );
                        return false;
                    }
                });
        }
    }

}
