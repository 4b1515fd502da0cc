/*
 * Runs one workflow instance screen. onCreate builds a JZWFDataProcessor and a WorkFlowPresenter
 * from the intent extras, and presenter.init starts the load. The load ends in
 * onLoadWFDataWithFinished, which builds the tab pages, the bottom buttons and the "more" menu
 * from the presenter's list cell model and the processor. A node action starts in
 * showQuickExamine, or in startSubmit for a submit. It then moves through continueAction, which
 * collects a signature and the next actors one step at a time through dialogs and activity
 * results, and ends in runAction. The pending* fields carry the action across those asynchronous
 * steps. Outcomes arrive in onActionDone, which closes the screen on success or picks the actors
 * again when the server rejects the actor list.
 */
package com.prinonor.bpm.functionNavigation.workflow.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.common.GlobalVariable;
import com.prinonor.bpm.common.dataModels.JZNotification;
import com.prinonor.bpm.conversation.ui.activity.JZSelectPersonActivity;
import com.prinonor.bpm.databinding.ActivityWorkflowBinding;
import com.prinonor.bpm.databinding.WorkFlowQuickExamineDialogLayoutBinding;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormData;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormDataProcessor;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormFieldCellModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZRoleActionModel;
import com.prinonor.bpm.functionNavigation.form.ui.activity.SubFormDeleteActivity;
import com.prinonor.bpm.functionNavigation.form.ui.activity.SubFormSelectActivity;
import com.prinonor.bpm.functionNavigation.form.ui.fragment.FormFragment;
import com.prinonor.bpm.functionNavigation.organizationStructure.bean.UserBaseInfoBean;
import com.prinonor.bpm.functionNavigation.report.ui.fragment.ReportFragment;
import com.prinonor.bpm.functionNavigation.workflow.dataModels.JZWFDataInstanceModel;
import com.prinonor.bpm.functionNavigation.workflow.dataModels.JZWFDataProcessor;
import com.prinonor.bpm.functionNavigation.workflow.dataModels.JZWFInfo;
import com.prinonor.bpm.functionNavigation.workflow.dataModels.JZWFListCellModel;
import com.prinonor.bpm.functionNavigation.workflow.presenter.WorkFlowPresenter;
import com.prinonor.bpm.functionNavigation.workflow.ui.dialog.DiaLogSubmitWF;
import com.prinonor.bpm.functionNavigation.workflow.ui.dialog.WFDefaultMemoDialog;
import com.prinonor.bpm.functionNavigation.workflow.ui.fragment.PositionSelectorDialog;
import com.prinonor.bpm.functionNavigation.workflow.ui.fragment.WFDocumentFragment;
import com.prinonor.bpm.functionNavigation.workflow.ui.fragment.WFHistoryFragment;
import com.prinonor.bpm.functionNavigation.workflow.ui.view_interface.WorkFlowView;
import com.prinonor.bpm.start.dataModels.JZNetDataModel;
import com.prinonor.bpm.utils.JZInternetConnecter;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZNetContacts;
import com.prinonor.bpm.utils.control.ToastControl;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * One workflow instance, new or existing. The tabs show the data objects of the instance (the main
 * form and extra forms as FormFragment, reports as ReportFragment, query objects as
 * WFDocumentFragment) and, once the instance exists, its run history. The bottom bar offers what
 * the current user may do at the current node: save and submit while the instance is new, a draft
 * or back at its start node; approve and reject (or send to / return for free nodes) on an open
 * task; continue on a suspended instance. Less common actions (split, withdraw, veto, pause,
 * end, urge, focus) are in the "more" menu.
 * <p>
 * Every node action goes through the quick examine panel (memo, default memos), then a handwritten
 * signature when the node forces one, then the choice of next actors when the node asks for it.
 * Submitting asks for the urgent and important flags instead of a memo. A successful save or
 * action sets RESULT_OK, and a finished action closes the screen.
 * <p>
 * Extras: "title", "wfTplId", "wfInstanceId", "WFVersion" (long, optional), "dataProcessor" (the
 * JZWFDataProcessor to work on, also read under "JZWFDataProcessor"; a new one when absent),
 * "menuId", "wfListModel", "isRemindMe", "actionModel", "showRightMenu"; for a start from an
 * operation node "isStartFromOperationNode", "mainWFTplId", "mainWFInstanceId", "mainWFNodeId".
 */
public class WorkFlowActivity extends BaseActivity implements WorkFlowView {

    /**
     * The three request codes tell apart, in onActivityResult, the screens started for a result:
     * signature drawing, split row selection and next position selection. They must stay distinct
     * from each other.
     */
    private static final int REQUEST_SIGNATURE = 120;
    private static final int REQUEST_SPLIT_SELECT = 121;
    private static final int REQUEST_NEXT_POSITION = 122;
    /**
     * Action code of a submit; the node actions use the server's codes (0 split, 1 route, 2 reject,
     * 3 veto, 4 withdraw, 10 continue, 11 pause, 12 end).
     */
    private static final int ACTION_SUBMIT = 101;
    /**
     * tplType of a workflow in the focus requests.
     */
    private static final int FOCUS_TPL_TYPE_WF = 2;

    /**
     * Built in onCreate and used for every view lookup, including the panel windows, the pager and
     * the toolbar title that the submit dialog reuses.
     */
    private ActivityWorkflowBinding binding;
    private WorkFlowPresenter presenter;
    /**
     * The same object is handed to the presenter and to the history page, so node settings and
     * instance data read here are the ones the presenter loaded into it.
     */
    private JZWFDataProcessor processor;

    /**
     * Parallel lists: the title at index i belongs to the page at index i. Both are rebuilt
     * together in initPages and read by the adapter and by initTabs.
     */
    private final List<Fragment> pages = new ArrayList<>();
    private final List<String> pageTitles = new ArrayList<>();
    /**
     * Set only when a main form page is built. onBackPressed passes the back key to it while the
     * instance is editable; before that it stays null.
     */
    private FormFragment mainFormFragment;

    /**
     * Read from the "showRightMenu" extra. When false, updateMenu keeps the "more" item hidden
     * whatever actions exist.
     */
    private boolean showRightMenu = true;
    /**
     * Filled in by the presenter through setCanWithdraw after getWithdrawStatus answers. It
     * decides whether the withdraw entry (code 4) appears in the "more" menu.
     */
    private boolean canWithdraw;
    /**
     * Comes from checkFocus and flips in changeFocus. It chooses the label of the focus entry, so
     * the same entry adds or removes the focus.
     */
    private boolean isFocus;

    /**
     * The action in progress and what was collected for it so far.
     */
    private int pendingAction = -1;
    /**
     * Text typed in the panel when it was confirmed. A submit clears it, so a memo from an earlier
     * action is never sent with a submit.
     */
    private String pendingMemo = "";
    /**
     * These two flags are set only from the submit dialog and are read only when the pending
     * action is ACTION_SUBMIT.
     */
    private boolean pendingUrgent;
    private boolean pendingImportant;
    /**
     * True once the next actors are settled for the pending action, either picked or deliberately
     * skipped. Every action start resets it, so continueAction asks about actors once per action
     * and not again after a signature step.
     */
    private boolean actorsChosen;
    /**
     * Prevents a second person picker from opening. It also tells onActivityResult and onDestroy
     * that the static listener on JZSelectPersonActivity is still registered and must be cleared.
     */
    private boolean selectingNextPosition;

    /**
     * Split approval: the list fields to split and the rows chosen so far, by field id.
     */
    private List<String> splitFields;
    /**
     * Index into splitFields of the field whose rows are being picked. onActivityResult advances
     * it after each pick.
     */
    private int splitIndex;
    /**
     * Maps a field id to the "Id" values of the rows picked for it. A copy of this map is handed
     * to the presenter when the picking ends.
     */
    private final Map<String, List<Object>> splitSelection = new HashMap<>();

    /**
     * The order of steps matters: the processor must be settled before the presenter receives it,
     * and the overlay is shown before presenter.init starts the load that later calls back
     * onLoadWFDataWithFinished.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityWorkflowBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Registered here and unregistered in onDestroy. Without it onMessageEvent never receives
        // the retry notification.
        EventBus.getDefault().register(this);

        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        showRightMenu = intent.getBooleanExtra("showRightMenu", true);

        // The "dataProcessor" extra is looked up first, then "JZWFDataProcessor", else a new
        // processor is made. From here on processor is never null.
        processor = (JZWFDataProcessor) intent.getSerializableExtra("dataProcessor");
        if (processor == null) {
            processor = (JZWFDataProcessor) intent.getSerializableExtra("JZWFDataProcessor");
        }
        if (processor == null) {
            processor = new JZWFDataProcessor();
        }
        // A menu id overrides the processor's own only when the extra is present.
        String menuId = intent.getStringExtra("menuId");
        if (menuId != null) {
            processor.setMenuId(menuId);
        }

        // The listeners are attached before the presenter exists. They read presenter only when
        // clicked, which is after onCreate has set it.
        initToolbar(title);
        initBottomButtons();

        presenter = new WorkFlowPresenter();
        presenter.setWorkFlowView(this);
        presenter.setProcessor(processor);
        presenter.setWfTplId(intent.getStringExtra("wfTplId"));
        presenter.setWfInstanceId(intent.getStringExtra("wfInstanceId"));
        presenter.setWfTitle(title);
        // The version is put only when known; without it the current template is loaded.
        if (intent.hasExtra("WFVersion")) {
            presenter.setWFVersion(intent.getLongExtra("WFVersion", 0));
        }
        presenter.setListCellModel((JZWFListCellModel) intent.getSerializableExtra("wfListModel"));
        presenter.setRemindMe(intent.getBooleanExtra("isRemindMe", false));
        presenter.setActionModel((JZRoleActionModel) intent.getSerializableExtra("actionModel"));
        // The three main instance ids are set only for a start from an operation node. Otherwise
        // the presenter keeps its defaults.
        if (intent.getBooleanExtra("isStartFromOperationNode", false)) {
            presenter.setStartFromOperationNode(true);
            presenter.setMainWFTplId(intent.getStringExtra("mainWFTplId"));
            presenter.setMainWFInstanceId(intent.getStringExtra("mainWFInstanceId"));
            presenter.setMainWFNodeId(intent.getStringExtra("mainWFNodeId"));
        }

        showLoading("加载中");
        presenter.init();
    }

    /**
     * Sets the title, the back arrow and the menu; the "more" item starts hidden.
     */
    private void initToolbar(String title) {
        Toolbar toolbar = binding.toolbar.toolbar;
        binding.toolbar.titleTv.setText(title);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_16dp);
        // Back navigation goes through onBackPressed, so an open memo panel or the main form's own
        // back handling runs before the screen closes.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        toolbar.inflateMenu(R.menu.menu);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Only the "more" item is handled here. Any other item returns false and is left
                // to the default handling.
                if (item.getItemId() == R.id.action_more) {
                    showMoreActions();
                    return true;
                }
                return false;
            }
        });
        // shown once the instance is loaded and offers something
        toolbar.getMenu().findItem(R.id.action_more).setVisible(false);
    }

    /**
     * Each node button hands its action code to showQuickExamine. The free-node return button
     * instead loads actors first in returnToFreeNode.
     */
    private void initBottomButtons() {
        binding.saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.saveWorkFlow();
            }
        });
        binding.submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSubmit();
            }
        });
        // Code 1 routes the instance to the next node. updateBottomButtons shows either this
        // button or the send-to button, never both.
        binding.tvApprove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showQuickExamine(1, binding.quickExamineWindow);
            }
        });
        // the next node is a free node: the approver sends the instance on to actors of his choice
        binding.sendToTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showQuickExamine(1, binding.quickExamineWindow);
            }
        });
        // Code 2 rejects. The same code is used for a return to a free node, with the actors
        // filled in afterwards.
        binding.tvReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showQuickExamine(2, binding.quickExamineWindow);
            }
        });
        // Code 10 resumes a suspended instance; the same code is reachable from the "more" menu.
        binding.continueTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showQuickExamine(10, binding.quickExamineWindow);
            }
        });
        binding.freeNodeRejectTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnToFreeNode();
            }
        });
    }

    /**
     * Returns the processor resolved in onCreate, which is never null.
     */
    public JZWFDataProcessor getWFDataProcessor() {
        return processor;
    }

    // ---------------------------------------------------------------- loading

    @Override
    public void onLoadWFDataWithFinished(boolean isSuccess) {
        // A failed load, or a processor without data instances, ends in a dialog that cannot be
        // cancelled and whose OK closes the screen. No pages or buttons are built in that case.
        if (!isSuccess || processor.getDataInstanceObjs() == null) {
            new AlertDialog.Builder(this, R.style.DialogStyle)
                    .setTitle(R.string.alertKindnessRemind)
                    .setMessage(R.string.workflow_get_instance_error)
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok, (dialog, which) -> finish())
                    .show();
            return;
        }
        // Pages are built first, then buttons and menu, which read the list cell model and the
        // node settings loaded with the instance.
        initPages();
        updateBottomButtons();
        updateMenu();
        // Withdraw status and focus only exist for an existing instance. Their answers arrive
        // later through setCanWithdraw and setFocus, and each one refreshes the menu.
        if (presenter.isCreated()) {
            presenter.getWithdrawStatus();
            checkFocus();
        }
    }

    /**
     * One tab per data object in the processor's order (main forms, extra forms, query objects,
     * reports), then the run history of an existing instance.
     */
    private void initPages() {
        // Cleared first, so a second load does not duplicate pages or tabs.
        pages.clear();
        pageTitles.clear();
        // Computed once and shared by every form page, so all forms of the instance open in the
        // same mode.
        boolean editable = isEditable();
        for (Object obj : presenter.getDataSourceArray()) {
            JZWFDataInstanceModel inst = (JZWFDataInstanceModel) obj;
            // The tab name prefers the template name and falls back to the object name. When both
            // are empty, the tab gets the fixed default title.
            String name = TextUtils.isEmpty(inst.getObjTplName()) ? inst.getObjName() : inst.getObjTplName();
            // objType 1 is a form and 3 is a report. Every other type gets a WFDocumentFragment
            // with empty arguments.
            if (inst.getObjType() == 1) {
                pages.add(createFormPage(inst, editable));
            } else if (inst.getObjType() == 3) {
                pages.add(createReportPage(inst, name));
            } else {
                WFDocumentFragment fragment = new WFDocumentFragment();
                fragment.setArguments(new Bundle());
                pages.add(fragment);
            }
            pageTitles.add(TextUtils.isEmpty(name) ? "表单" : name);
        }
        // The history page is added last, so its index is always pages.size() - 1, and it exists
        // only for a created instance.
        if (presenter.isCreated()) {
            WFHistoryFragment historyFragment = new WFHistoryFragment();
            historyFragment.dataProcessor = processor;
            pages.add(historyFragment);
            pageTitles.add(getString(R.string.workflow_run_result));
        }

        // Keeps every page alive, so form pages keep their input while the user swipes. For
        // example, 4 pages give a limit of 4; the floor of 1 keeps the value valid for ViewPager
        // when there are no pages.
        binding.vpPager.setOffscreenPageLimit(Math.max(1, pages.size()));
        // The adapter serves the prebuilt fragments straight from pages. With
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page reaches the resumed state.
        binding.vpPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return pageTitles.get(position);
            }
        });
        // Keeps the tab colors in step with swipes. A tab tap sets the pager item, which also ends
        // up here.
        binding.vpPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        initTabs();
    }

    /**
     * Whether the page is the main form comes from isMustBeNew. The main form gets the extra
     * arguments and is remembered in mainFormFragment.
     */
    private Fragment createFormPage(JZWFDataInstanceModel inst, boolean editable) {
        boolean isMain = inst.isMustBeNew();
        // An existing, submitted instance opens its forms as valid (read-only unless the node
        // grants update rights); a new instance or a draft is edited freely.
        JZFormDataProcessor formProcessor = presenter.getFormDataProcessor(inst, !editable);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isWorkFlow", true);
        bundle.putString("wfInstanceId", presenter.getWfInstanceId());
        bundle.putParcelable("dataProcessor", formProcessor);
        bundle.putString("formTplId", inst.getObjTplId());
        bundle.putString("formInstanceId", inst.getObjDataInstanceId());
        if (isMain) {
            // The presenter keeps this form processor for saving and submitting the main form.
            presenter.setMainFormDataProcessor(formProcessor);
            bundle.putBoolean("isAspect", presenter.isAspect());
            bundle.putString("subEntityFormId", presenter.getSubEntityFormId());
            bundle.putString("reportTplId", presenter.getReportTplId());
            bundle.putString("preSetValue", processor.getMainFormPreSetValue());
        } else if (!hasInstance(inst.getObjDataInstanceId())) {
            // An extra form without an instance shows a prompt instead: pick one while the
            // instance can still be edited, otherwise "not set".
            bundle.putString("objTplName", inst.getObjTplName());
            bundle.putBoolean("enableClick", editable);
            bundle.putBoolean("isValid", !editable);
        }
        // The main form data is set right after the fragment is created, before it is attached to
        // the pager.
        FormFragment fragment = FormFragment.newInstance(bundle);
        if (isMain) {
            fragment.setFormDataFromWF(presenter.getMainFormDataForFill());
            mainFormFragment = fragment;
        }
        return fragment;
    }

    /**
     * Builds a report page with its own toolbar and create and delete actions turned off, since it
     * lives inside the workflow screen.
     */
    private Fragment createReportPage(JZWFDataInstanceModel inst, String name) {
        Bundle bundle = new Bundle();
        bundle.putString("title", name);
        bundle.putString("reportTplId", inst.getObjTplId());
        bundle.putString("reportInstanceId", inst.getObjDataInstanceId());
        bundle.putString("queryString", inst.getReportData());
        bundle.putBoolean("isShowToolbar", false);
        // without a saved query the report shows its "no query" hint
        bundle.putBoolean("isEmptyGUID", !hasInstance(inst.getObjDataInstanceId()));
        bundle.putBoolean("enableCreateAndDelete", false);
        ReportFragment fragment = new ReportFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * An id counts as an instance only when it is not empty and not the empty GUID constant. For
     * example, "" gives false and JZNetContacts.EmptyGUID gives false.
     */
    private static boolean hasInstance(String objDataInstanceId) {
        return !TextUtils.isEmpty(objDataInstanceId) && !JZNetContacts.EmptyGUID.equals(objDataInstanceId);
    }

    /**
     * Builds the tab strip by hand, one TextView per title. The padding is 16dp converted to
     * pixels; at a density of 3 that is 48px on each side.
     */
    private void initTabs() {
        binding.llTable.removeAllViews();
        // a single page needs no tab strip
        binding.tableContent.setVisibility(pages.size() > 1 ? View.VISIBLE : View.GONE);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pageTitles.size(); i++) {
            final int position = i;
            TextView tab = new TextView(this);
            tab.setText(pageTitles.get(i));
            tab.setTextSize(14);
            tab.setGravity(android.view.Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    binding.vpPager.setCurrentItem(position);
                }
            });
            binding.llTable.addView(tab, new android.widget.LinearLayout.LayoutParams(
                    android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
                    android.widget.LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // Colors the tab of the current pager item, which is 0 on the first build.
        selectTab(binding.vpPager.getCurrentItem());
    }

    /**
     * The selected tab gets the theme color and all others the secondary color. This relies on
     * every child of llTable being the TextView added by initTabs.
     */
    private void selectTab(int position) {
        for (int i = 0; i < binding.llTable.getChildCount(); i++) {
            TextView tab = (TextView) binding.llTable.getChildAt(i);
            tab.setTextColor(ContextCompat.getColor(this, i == position ? R.color.theme_main_color : R.color.secondary_text));
        }
    }

    // ---------------------------------------------------------------- state of the instance

    /**
     * The instance may be filled in and submitted: it is new, a draft, or back at its start node
     * with the current user.
     */
    private boolean isEditable() {
        // Without a cell model, the answer is just isNewCreate: a new instance gives true, an
        // existing one without a model gives false. Otherwise a draft status, or a task at the
        // start node, allows editing.
        JZWFListCellModel cell = presenter.getListCellModel();
        if (presenter.isNewCreate() || cell == null) {
            return presenter.isNewCreate();
        }
        return cell.getStatus() == JZWFInfo.Status.STATUS_CREATE || (cell.isStartNode() && cell.isTask());
    }

    /**
     * A task at the start node counts as editable instead, so for an existing instance the two
     * checks do not overlap.
     */
    private boolean isOpenTask() {
        JZWFListCellModel cell = presenter.getListCellModel();
        return cell != null && presenter.isCreated() && cell.isTask() && !cell.isStartNode()
                && cell.getStatus() == JZWFInfo.Status.STATUS_RUNNING;
    }

    /**
     * Control comes from the cell, from the role action, or from being the creator while the
     * instance sits at its start node. Without a cell model the answer is always false.
     */
    private boolean hasControl() {
        JZWFListCellModel cell = presenter.getListCellModel();
        if (cell == null) {
            return false;
        }
        JZRoleActionModel roleAction = processor.getRoleActionModel();
        return cell.isControl() || (roleAction != null && roleAction.isControl())
                || (cell.isStartNode() && cell.isCreatedByMyself());
    }

    /**
     * Hides every button, then shows at most one group: edit, open task or continue. The checks
     * run in that order, so an editable instance never shows the approve buttons.
     */
    private void updateBottomButtons() {
        JZWFListCellModel cell = presenter.getListCellModel();
        binding.saveBtn.setVisibility(View.GONE);
        binding.submitBtn.setVisibility(View.GONE);
        binding.tvApprove.setVisibility(View.GONE);
        binding.tvReject.setVisibility(View.GONE);
        binding.sendToTv.setVisibility(View.GONE);
        binding.freeNodeRejectTv.setVisibility(View.GONE);
        binding.continueTv.setVisibility(View.GONE);

        if (isEditable()) {
            // The presenter can switch saving off even for an editable instance; submit is always
            // offered then.
            binding.saveBtn.setVisibility(presenter.disableSaveButton() ? View.GONE : View.VISIBLE);
            binding.submitBtn.setVisibility(View.VISIBLE);
        } else if (isOpenTask()) {
            binding.tvApprove.setText(actionName(1));
            binding.tvReject.setText(actionName(2));
            // Approve and send-to both send code 1. Only the label differs, and only one of them
            // is shown.
            if (presenter.nextNodeIsFreeNode()) {
                binding.sendToTv.setVisibility(View.VISIBLE);
            } else {
                binding.tvApprove.setVisibility(View.VISIBLE);
            }
            binding.tvReject.setVisibility(View.VISIBLE);
            // the previous node was a free node: the task can go back to its actors
            if (cell.getPreNodeType() == 2) {
                binding.freeNodeRejectTv.setVisibility(View.VISIBLE);
            }
        } else if (cell != null && cell.getStatus() == JZWFInfo.Status.STATUS_SUSPEND && hasControl()) {
            binding.continueTv.setVisibility(View.VISIBLE);
        }

        // Hides the whole bar when no child is visible. For example, a suspended instance without
        // control leaves every button gone, so the bar is gone too.
        boolean any = false;
        for (int i = 0; i < binding.bottomBtnLayout.getChildCount(); i++) {
            if (binding.bottomBtnLayout.getChildAt(i).getVisibility() == View.VISIBLE) {
                any = true;
                break;
            }
        }
        binding.bottomBtnLayout.setVisibility(any ? View.VISIBLE : View.GONE);
    }

    /**
     * The actions of the "more" menu as [action code, label]; negative codes are not workflow
     * actions: -1 urge, -2 focus.
     */
    private List<Object[]> getMoreActions() {
        // Returns an empty list for an instance that is not yet created or has no cell model,
        // which lets updateMenu hide "more".
        List<Object[]> actions = new ArrayList<>();
        JZWFListCellModel cell = presenter.getListCellModel();
        if (!presenter.isCreated() || cell == null) {
            return actions;
        }
        int status = cell.getStatus();
        boolean running = status == JZWFInfo.Status.STATUS_RUNNING;
        // Split is offered only on an open task whose node allows splitting the form data.
        if (isOpenTask() && cell.isCanSplitFormData()) {
            actions.add(new Object[]{0, actionName(0)});
        }
        if (canWithdraw) {
            actions.add(new Object[]{4, actionName(4)});
        }
        JZRoleActionModel roleAction = processor.getRoleActionModel();
        // Veto comes from the cell or the role action, and only on a running instance away from
        // its start node.
        if ((cell.isVeto() || (roleAction != null && roleAction.isVeto())) && !cell.isStartNode() && running) {
            actions.add(new Object[]{3, actionName(3)});
        }
        // With control, a running instance gets pause (11) and end (12); a suspended one gets
        // continue (10) and end (12).
        if (hasControl()) {
            if (running) {
                actions.add(new Object[]{11, actionName(11)});
            } else if (status == JZWFInfo.Status.STATUS_SUSPEND) {
                actions.add(new Object[]{10, actionName(10)});
            }
            if (running || status == JZWFInfo.Status.STATUS_SUSPEND) {
                actions.add(new Object[]{12, actionName(12)});
            }
        }
        // Urging is offered only to the creator of a running instance.
        if (running && cell.isCreatedByMyself()) {
            actions.add(new Object[]{-1, "催办"});
        }
        // The focus entry is always present for a created instance, so "more" is visible whenever
        // showRightMenu allows it.
        actions.add(new Object[]{-2, getString(isFocus ? R.string.focus_false : R.string.focus_true)});
        return actions;
    }

    /**
     * Rebuilds the action list each time. It is called after the load, after a focus or withdraw
     * answer, and after a save.
     */
    private void updateMenu() {
        MenuItem item = binding.toolbar.toolbar.getMenu().findItem(R.id.action_more);
        if (item != null) {
            item.setVisible(showRightMenu && !getMoreActions().isEmpty());
        }
    }

    private void showMoreActions() {
        // Labels are taken in list order, so the index the dialog reports selects the matching
        // code from the same list.
        final List<Object[]> actions = getMoreActions();
        String[] labels = new String[actions.size()];
        for (int i = 0; i < actions.size(); i++) {
            labels[i] = (String) actions.get(i)[1];
        }
        new AlertDialog.Builder(this, R.style.DialogStyle)
                .setItems(labels, (dialog, which) -> {
                    // Urge (-1) and focus (-2) skip the memo panel, split (0) picks rows first,
                    // and every other code opens the memo panel directly.
                    int action = (Integer) actions.get(which)[0];
                    if (action == -1) {
                        presenter.sendHastenNotification();
                    } else if (action == -2) {
                        changeFocus();
                    } else if (action == 0) {
                        startSplit();
                    } else {
                        showQuickExamine(action, binding.quickExamineWindow);
                    }
                })
                .show();
    }

    /**
     * Button text of an action: the node's own approve and reject texts, else the defaults.
     */
    private String actionName(int actionType) {
        // The code is looked up as a string key, for example action 1 uses key "1". Codes other
        // than 1 and 2 without a name give "", so their menu label is empty.
        Object name = presenter.getActionNameDic() == null ? null : presenter.getActionNameDic().get(String.valueOf(actionType));
        if (name == null || TextUtils.isEmpty(name.toString())) {
            if (actionType == 1) {
                return getString(R.string.wfApprove);
            } else if (actionType == 2) {
                return getString(R.string.wfReject);
            }
            return "";
        }
        return name.toString();
    }

    // ---------------------------------------------------------------- focus

    private void checkFocus() {
        // The answer arrives asynchronously, and a null counts as not focused. A failure is only
        // logged, so the menu keeps its current label.
        JZInternetConnecter.checkIsFocusWithTplType(FOCUS_TPL_TYPE_WF, presenter.getWfTplId(), presenter.getWfInstanceId(), null, new JZInternetConnecter.JZActionDoneBlock() {
            @Override
            public void OnDone(Boolean yesOrNo) {
                setFocus(yesOrNo != null && yesOrNo);
            }

            @Override
            public void OnFailed(Exception error) {
                JZLogUtils.e(error);
            }

            @Override
            public void OnCompletion(Object response, String message) {

            }
        });
    }

    private void changeFocus() {
        // The direction is captured at tap time, and the state flips only when the server answers
        // true.
        final boolean add = !isFocus;
        JZInternetConnecter.JZActionDoneBlock block = new JZInternetConnecter.JZActionDoneBlock() {
            @Override
            public void OnDone(Boolean yesOrNo) {
                if (yesOrNo != null && yesOrNo) {
                    setFocus(add);
                    showMessage(getString(add ? R.string.focus_true : R.string.focus_false));
                }
            }

            @Override
            public void OnFailed(Exception error) {
                JZLogUtils.e(error);
            }

            @Override
            public void OnCompletion(Object response, String message) {

            }
        };
        if (add) {
            JZInternetConnecter.addPositionFocusWithTplType(FOCUS_TPL_TYPE_WF, presenter.getWfTplId(), presenter.getWfInstanceId(), null, block);
        } else {
            JZInternetConnecter.removePositionFocusWithTplType(FOCUS_TPL_TYPE_WF, presenter.getWfTplId(), presenter.getWfInstanceId(), null, block);
        }
    }

    // ---------------------------------------------------------------- actions

    /**
     * The memo panel of a node action. Confirming it starts the action.
     */
    private void showQuickExamine(final int actionType, final FrameLayout window) {
        // Each opening resets the action type and the actors, so nothing left from an earlier
        // attempt is sent. This is why returnToFreeNode sets its actors only after calling this.
        presenter.setActionType(actionType);
        presenter.setSelectedActors(new ArrayList<String>());
        actorsChosen = false;
        // The panel is inflated anew into the given window each time, so the memo starts empty.
        window.removeAllViews();
        final WorkFlowQuickExamineDialogLayoutBinding panel = WorkFlowQuickExamineDialogLayoutBinding.inflate(getLayoutInflater(), window, true);
        panel.title.setText(actionName(actionType));
        panel.quickExamine.setText(actionName(actionType));
        // urgent and important are asked only when submitting
        panel.checkboxLayout.setVisibility(View.GONE);
        panel.itvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideQuickExamine(window);
            }
        });
        panel.defaultMemoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WFDefaultMemoDialog dialog = new WFDefaultMemoDialog();
                Bundle args = new Bundle();
                args.putInt("actionType", actionType);
                dialog.setArguments(args);
                dialog.setOnDefaultMemoSelectListener(new WFDefaultMemoDialog.OnDefaultMemoSelectListener() {
                    @Override
                    public void onSelected(String memo) {
                        // A picked default memo replaces the typed text, and the caret moves to
                        // its end.
                        panel.message.setText(memo);
                        panel.message.setSelection(panel.message.getText().length());
                    }
                });
                dialog.show(getSupportFragmentManager(), "defaultMemo");
            }
        });
        panel.quickExamine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code and memo are kept in fields because the following steps come back
                // through dialog and activity callbacks.
                hideQuickExamine(window);
                pendingAction = actionType;
                pendingMemo = panel.message.getText().toString();
                continueAction();
            }
        });
        window.setVisibility(View.VISIBLE);
    }

    /**
     * Removing the views also drops the panel's listeners, so a confirm from an old panel cannot
     * fire.
     */
    private void hideQuickExamine(FrameLayout window) {
        window.setVisibility(View.GONE);
        window.removeAllViews();
    }

    /**
     * Submitting: the main form must pass its checks and every extra form must be set; then the
     * urgent and important flags are asked.
     */
    private void startSubmit() {
        // If the processor reports that its data is not ready, the submit stops here without a
        // message from this method.
        if (!processor.checkDataPrepared()) {
            return;
        }
        // Extra forms without an instance block the submit, and the processor supplies the text
        // listing them.
        if (processor.getUnSetedDataObjectDic() != null && !processor.getUnSetedDataObjectDic().isEmpty()) {
            showErrorMessage("", processor.getUnselectString());
            return;
        }
        // ACTION_SUBMIT makes continueAction ask for positions only when the presenter needs them,
        // and makes runAction submit through the presenter.
        presenter.setActionType(ACTION_SUBMIT);
        presenter.setSelectedActors(new ArrayList<String>());
        actorsChosen = false;
        final DiaLogSubmitWF dialog = new DiaLogSubmitWF();
        dialog.title = binding.toolbar.titleTv.getText().toString();
        dialog.setOnMakeSureListener(new DiaLogSubmitWF.OnMakeSure() {
            @Override
            public void onMakeSure(boolean isUrgent, boolean isImportant) {
                dialog.dismiss();
                // The memo is cleared, so text from an earlier node action is not sent with the
                // submit.
                pendingAction = ACTION_SUBMIT;
                pendingMemo = "";
                pendingUrgent = isUrgent;
                pendingImportant = isImportant;
                continueAction();
            }
        });
        dialog.show(getSupportFragmentManager(), "submitWF");
    }

    /**
     * Collects what the pending action still needs (signature, next actors), one step at a time,
     * and runs it once nothing is missing.
     */
    private void continueAction() {
        // The signature comes first. After the upload the sign url is set, so needSignature turns
        // false and the next call moves on to the actors. A cancelled signature leaves the action
        // unfinished.
        if (needSignature(pendingAction)) {
            startActivityForResult(new Intent(this, SignatureActivity.class), REQUEST_SIGNATURE);
            return;
        }
        // For a submit, positions are asked only when the presenter requires them.
        if (!actorsChosen && pendingAction == ACTION_SUBMIT && presenter.isNeedToChoosePositions()) {
            choosePositions();
            return;
        }
        // Only routing (code 1) asks for next actors. Reject, veto and the other codes go straight
        // to runAction.
        if (!actorsChosen && pendingAction == 1 && askForNextActors()) {
            return;
        }
        runAction();
    }

    /**
     * A signature is needed only when none is held yet, a main form instance exists, and the
     * current node forces one for this action code.
     */
    private boolean needSignature(int actionType) {
        return TextUtils.isEmpty(presenter.getSignUrl())
                && processor.getMainFormDataInstance() != null
                && processor.getCurrentNodeForceSign(actionType);
    }

    /**
     * Routing to the next node: the actors must be chosen when the node forces it, when the next
     * node invites its receivers or is a free node; they may be chosen when the node offers it.
     * Returns false when nothing is to be chosen.
     */
    private boolean askForNextActors() {
        // Without a cell model nothing is asked and the action runs.
        JZWFListCellModel cell = presenter.getListCellModel();
        if (cell == null) {
            return false;
        }
        // Forced choice, an inviting next node or a free next node open the picker with no skip
        // option. The action resumes from the picker's result.
        if (cell.getForceChooseNextNodeActors() || presenter.getInvitActor() || presenter.nextNodeIsFreeNode()) {
            choosePositions();
            return true;
        }
        // An optional choice asks first. Skipping marks the actors as settled, so continueAction
        // does not ask again.
        if (cell.getChooseNextNodeActors()) {
            String chooseText = TextUtils.isEmpty(cell.getChooseBtnText()) ? "选择" : cell.getChooseBtnText();
            new AlertDialog.Builder(this, R.style.DialogStyle)
                    .setTitle(R.string.alertKindnessRemind)
                    .setMessage("是否选择下一节点办理人？")
                    .setPositiveButton(chooseText, (dialog, which) -> choosePositions())
                    .setNegativeButton("不选择", (dialog, which) -> {
                        actorsChosen = true;
                        continueAction();
                    })
                    .show();
            return true;
        }
        return false;
    }

    /**
     * Opens a multi-select picker titled with the node's button text, or with the fixed default
     * when the node has none.
     */
    private void choosePositions() {
        PositionSelectorDialog dialog = new PositionSelectorDialog();
        Bundle args = new Bundle();
        args.putBoolean("isRadio", false);
        JZWFListCellModel cell = presenter.getListCellModel();
        args.putString("title", cell != null && !TextUtils.isEmpty(cell.getChooseBtnText()) ? cell.getChooseBtnText() : "选择下一节点办理人");
        dialog.setArguments(args);
        dialog.setOnResultListener(new PositionSelectorDialog.OnResultListener() {
            @Override
            public void onResult(List<String> selectList) {
                // A copy of the picked list is stored, then the action resumes from the top of
                // continueAction.
                presenter.setSelectedActors(new ArrayList<>(selectList));
                actorsChosen = true;
                continueAction();
            }
        });
        dialog.show(getSupportFragmentManager(), "positionSelector");
    }

    private void runAction() {
        // A submit is finished by the presenter, and its outcome arrives in submitFinish rather
        // than in the done block below.
        if (pendingAction == ACTION_SUBMIT) {
            // submitFinish reports the result
            presenter.submitWithActorList(pendingImportant, pendingUrgent, presenter.getNextActors(), presenter.getSignUrl());
            return;
        }
        // The done block serves every other action: it hides the overlay, shows a toast on
        // success, then hands off to onActionDone.
        JZWFDataProcessor.WFDataProcessDoneBlock doneBlock = new JZWFDataProcessor.WFDataProcessDoneBlock() {
            @Override
            public void doneBlock(Object result, boolean success) {
                hideLoading();
                if (success) {
                    showMessage(getString(R.string.alertSubmitDone));
                }
                onActionDone(success, result);
            }
        };
        showLoading("正在提交");
        // Split uses the rows the presenter holds from selectNextSplitField. Every other code goes
        // to the processor with the presenter's action result, the memo, the next actors and the
        // sign url.
        if (pendingAction == 0) {
            presenter.splitAndUpdateWFStatusWithActionResult(pendingMemo, doneBlock);
        } else {
            processor.updateWFStatusWithActionResult(presenter.getActionResult(), pendingMemo, presenter.getNextActors(), presenter.getSignUrl(), false, doneBlock);
        }
    }

    /**
     * The isFinishing check keeps a late second callback from opening dialogs on a closing screen.
     */
    private void onActionDone(boolean success, Object result) {
        if (isFinishing()) {
            return;
        }
        if (success) {
            // the presenter or the done block has already told the user
            setResult(Activity.RESULT_OK);
            finish();
            return;
        }
        String message;
        // The error text comes from an Exception's message, from any other result's toString, or
        // falls back to the default failure text.
        if (result instanceof Exception) {
            message = ((Exception) result).getMessage();
        } else if (result != null) {
            message = result.toString();
        } else {
            message = getString(R.string.alertSubmitFailed);
        }
        // Only this exact text starts a new pick of actors; any other text is shown in a dialog.
        if ("Invalid_ActorList".equals(message)) {
            selectNextPosition();
        } else {
            showErrorMessage("", message);
        }
    }

    /**
     * The server did not accept the next actors: they are picked again from the organization tree
     * and the pending action is sent once more.
     */
    private void selectNextPosition() {
        // Ignored while a picker is already open, or when no action is pending (-1).
        if (selectingNextPosition || pendingAction < 0) {
            return;
        }
        selectingNextPosition = true;
        // The listener is static on JZSelectPersonActivity. It is cleared after a pick, after a
        // return without a pick, and in onDestroy.
        JZSelectPersonActivity.setOnJZPersonSelectedListener(new JZSelectPersonActivity.OnJZPersonSelectedListener() {
            @Override
            public void onJZPersonSelected(ArrayList<UserBaseInfoBean> personList) {
                JZSelectPersonActivity.setOnJZPersonSelectedListener(null);
                selectingNextPosition = false;
                ArrayList<String> positionIds = new ArrayList<>();
                // Empty and repeated ids are dropped. For example, [a, a, ""] becomes [a].
                for (UserBaseInfoBean bean : personList) {
                    if (!TextUtils.isEmpty(bean.id) && !positionIds.contains(bean.id)) {
                        positionIds.add(bean.id);
                    }
                }
                // An empty pick leaves the action unsent.
                if (positionIds.isEmpty()) {
                    return;
                }
                presenter.setSelectedActors(positionIds);
                actorsChosen = true;
                // runAction is called directly rather than continueAction, so the signature and
                // the actor questions are not repeated.
                runAction();
            }
        });
        Intent intent = new Intent(this, SelectNextPositionActivity.class);
        intent.putExtra("selectMode", JZSelectPersonActivity.SELECT_MODE_MORE_POSITION);
        startActivityForResult(intent, REQUEST_NEXT_POSITION);
    }

    /**
     * Runs the same re-pick only when the name matches and the UUID equals this processor's, so
     * notifications meant for other screens are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(JZNotification notification) {
        if ("JZWorkFlowSelectNextPosition".equals(notification.getName())
                && processor.getMessageUUID().equals(notification.getMessageUUID())) {
            selectNextPosition();
        }
    }

    /**
     * Returns the task to the actors of the previous (free) node.
     */
    private void returnToFreeNode() {
        showLoading("");
        // bindToLifecycle ties the request to this activity. The request runs on the io scheduler
        // and the result is handled on the main thread.
        presenter.getFreeNodeRejectActors()
                .compose(this.<JZNetDataModel<List<Map>>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JZNetDataModel<List<Map>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        JZLogUtils.e(getSimpleName(), e);
                        showMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(JZNetDataModel<List<Map>> model) {
                        hideLoading();
                        if (!model.isSuccess() || model.getData() == null) {
                            showMessage(model.getMessage());
                            return;
                        }
                        ArrayList<String> actorIds = new ArrayList<>();
                        // Each actor's "CompositeId" is taken once; a null id is skipped.
                        for (Map actor : model.getData()) {
                            Object id = actor.get("CompositeId");
                            if (id != null && !actorIds.contains(id.toString())) {
                                actorIds.add(id.toString());
                            }
                        }
                        // The reject panel opens in its own window over the free-node area, with
                        // code 2.
                        showQuickExamine(2, binding.freeNodeQuickExamineWindow);
                        // set after showQuickExamine, which starts every action with no actors
                        presenter.setSelectedActors(actorIds);
                        actorsChosen = true;
                    }
                });
    }

    /**
     * Split approval: the rows of each split list field are picked in turn, then the memo panel of
     * the split action opens.
     */
    private void startSplit() {
        // Nothing is split when the node lists no split fields or the main form has no data
        // object; a toast tells the user.
        JZWFListCellModel cell = presenter.getListCellModel();
        splitFields = cell == null ? null : cell.getSplitItemListFields();
        if (splitFields == null || splitFields.isEmpty() || processor.getMainFormDataInstance() == null
                || processor.getMainFormDataInstance().objData == null) {
            showMessage("没有可拆分的明细");
            return;
        }
        // Each split starts again from the first field with an empty selection.
        splitIndex = 0;
        splitSelection.clear();
        selectNextSplitField();
    }

    /**
     * Handles one field per visit. Field ids missing from the main form are skipped, and the field
     * model is passed to SubFormSelectActivity through GlobalVariable. For example, with fields
     * [A, B] and A missing, B opens the picker; after its result the index reaches 2 and the loop
     * ends.
     */
    private void selectNextSplitField() {
        JZFormDataProcessor mainForm = (JZFormDataProcessor) processor.getMainFormDataInstance().objData;
        while (splitIndex < splitFields.size()) {
            JZFormFieldCellModel fieldModel = mainForm.getFormDicWithFieldId().get(splitFields.get(splitIndex));
            if (fieldModel != null) {
                GlobalVariable.fatherFieldModel = fieldModel;
                startActivityForResult(new Intent(this, SubFormSelectActivity.class), REQUEST_SPLIT_SELECT);
                return;
            }
            splitIndex++;
        }
        // An empty selection, for example when every field was skipped, stops here with a toast.
        if (splitSelection.isEmpty()) {
            showMessage("请至少选择一条数据!");
            return;
        }
        // A copy of the selection goes to the presenter. The memo panel then opens with code 0,
        // which makes runAction split.
        presenter.setSelectedSplitData(new HashMap(splitSelection));
        showQuickExamine(0, binding.quickExamineWindow);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Resolves the three screens started for a result: signature, next position and split
        // rows.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SIGNATURE) {
            // A cancelled or empty signature stops the action, and the pending action is not
            // continued.
            if (resultCode != Activity.RESULT_OK || data == null) {
                return;
            }
            String signaturePath = data.getStringExtra("signaturePath");
            if (TextUtils.isEmpty(signaturePath)) {
                return;
            }
            // The path is stored in both branches. Only a local file that exists is uploaded.
            presenter.setSignaturePath(signaturePath);
            // A new drawing is uploaded and its returned key becomes the sign url before the
            // action continues.
            if (new File(signaturePath).exists()) {
                // a new drawing is uploaded first; its key goes with the action
                ArrayList<String> files = new ArrayList<>();
                files.add(signaturePath);
                presenter.generateUserHandwrittenSignUploadData(files, new WorkFlowPresenter.OnUploadSignatureListener() {
                    @Override
                    public void onSuccess(String urlKey) {
                        presenter.setSignUrl(urlKey);
                        continueAction();
                    }

                    @Override
                    public void onError() {
                        // When the upload fails, the action stops with a toast.
                        showMessage("签名上传失败");
                    }
                });
            } else {
                // the last signature is already stored on the server
                presenter.setSignUrl(signaturePath);
                continueAction();
            }
        } else if (requestCode == REQUEST_NEXT_POSITION) {
            // the selection screen was left without a pick
            if (selectingNextPosition) {
                JZSelectPersonActivity.setOnJZPersonSelectedListener(null);
                selectingNextPosition = false;
            }
        } else if (requestCode == REQUEST_SPLIT_SELECT) {
            // A cancel does not advance splitIndex, so that field is not recorded and the
            // splitting stops.
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            List<Object> rowIds = new ArrayList<>();
            // The picked rows are read from the static SubFormDeleteActivity.formDataList. Each
            // row contributes the "Id" of its data; rows without a sub form cell model are
            // skipped.
            for (JZFormData formData : SubFormDeleteActivity.formDataList) {
                if (formData.getSubFormCellModel() != null) {
                    rowIds.add(formData.getSubFormCellModel().getDataDic().get("Id"));
                }
            }
            // The rows are stored under the current field id, then the next field is handled.
            splitSelection.put(splitFields.get(splitIndex), rowIds);
            splitIndex++;
            selectNextSplitField();
        }
    }

    // ---------------------------------------------------------------- WorkFlowView

    @Override
    public void showLoading(String title) {
        binding.progressLayout.show(title);
    }

    @Override
    public void hideLoading() {
        binding.progressLayout.hide();
    }

    @Override
    public BaseActivity context() {
        return this;
    }

    @Override
    public void setFocus(boolean isFocus) {
        this.isFocus = isFocus;
        updateMenu();
    }

    @Override
    public void setCanWithdraw(boolean isCanWithdraw) {
        this.canWithdraw = isCanWithdraw;
        updateMenu();
    }

    @Override
    public void showMessage(String message) {
        ToastControl.showToast(this, message);
    }

    @Override
    public void showErrorMessage(String title, String message) {
        // An empty title falls back to the default reminder title.
        new AlertDialog.Builder(this, R.style.DialogStyle)
                .setTitle(TextUtils.isEmpty(title) ? getString(R.string.alertKindnessRemind) : title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    @Override
    public void saveFinish(boolean isSuccess, String message) {
        // A successful save sets RESULT_OK but keeps the screen open; a failure shows the server
        // text or the default save failure text.
        if (isSuccess) {
            // the list behind refreshes on return
            setResult(Activity.RESULT_OK);
            updateMenu();
        } else {
            showErrorMessage("", TextUtils.isEmpty(message) ? getString(R.string.alertSaveFailed) : message);
        }
    }

    @Override
    public void submitFinish(boolean isSuccess, String message) {
        // The message is passed on as the result, so a rejected actor list from a submit also
        // leads to a new pick.
        onActionDone(isSuccess, message);
    }

    @Override
    public void setTitle(String title) {
        // Writes into the custom toolbar title, which the submit dialog also reads as its own
        // title.
        binding.toolbar.titleTv.setText(title);
    }

    @Override
    public void onBackPressed() {
        // Checked in this order: the memo panel, the free-node panel, the main form while
        // editable, then the default back behavior.
        if (binding.quickExamineWindow.getVisibility() == View.VISIBLE) {
            hideQuickExamine(binding.quickExamineWindow);
        } else if (binding.freeNodeQuickExamineWindow.getVisibility() == View.VISIBLE) {
            hideQuickExamine(binding.freeNodeQuickExamineWindow);
        } else if (mainFormFragment != null && mainFormFragment.isAdded() && isEditable()) {
            // asks before unsaved changes are dropped, then closes this screen
            mainFormFragment.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the event bus, lets the presenter release its work, and clears the
        // static picker listener if a pick was still open.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        presenter.onDestory();
        if (selectingNextPosition) {
            JZSelectPersonActivity.setOnJZPersonSelectedListener(null);
        }
    }
}
