/*
 * Drives a vertical report screen by fetching the report business object registered under the
 * template id and showing its rows in two ReportVerticalAdapter lists. The contrast list shows the
 * rows the user has pinned. The data list shows a placeholder followed by every row. Query, column
 * and sort choices arrive as EventBus events from ReportQueryFragment and ListDialogFragment, and
 * the business answers through defaultCallback; most paths end in updata, which refills both
 * adapters. The form and workflow list models are fetched in getData, and their totals become the
 * drafts count in getMenuList. The constructor registers this presenter on the bus and as the
 * business listener, and onDestroy undoes both.
 */
package com.jz.bpm.module.report.presenter;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.google.gson.internal.LinkedTreeMap;
import com.jz.bpm.R;
import com.jz.bpm.common.base.JZInterface.JZOnItemClickListener;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.common.entity.RoleActionBean;
import com.jz.bpm.common.entity.TextBean;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZNetRequestListener;
import com.jz.bpm.component.controller.fragment.ListDialogFragment;
import com.jz.bpm.component.presenter.JZBusinessPresenter;
import com.jz.bpm.component.presenter.JZFocusPresenter;
import com.jz.bpm.module.form.controller.activity.FormActivity;
import com.jz.bpm.module.form.data.net.model.ListFormDataModel;
import com.jz.bpm.module.report.JZReportBusiness;
import com.jz.bpm.module.report.entities.BatchProcessorConfigurationBean;
import com.jz.bpm.module.report.entities.IntegrateReportBean;
import com.jz.bpm.module.report.entities.ReportDataBean;
import com.jz.bpm.module.report.interactor.TempFolderCase;
import com.jz.bpm.module.report.ui.activities.ReportVerticalOldActivity;
import com.jz.bpm.module.report.ui.adapters.ReportVerticalAdapter;
import com.jz.bpm.module.report.ui.fragments.ReportQueryFragment;
import com.jz.bpm.module.report.view.ReportVerticalViewInterface;
import com.jz.bpm.module.workflow.controller.activity.WorkflowTabActivity;
import com.jz.bpm.module.workflow.entity.WFDataBean;
import com.jz.bpm.module.workflow.model.ListWorkflowGetDataModel;
import com.jz.bpm.util.EventBusUtil;
import com.jz.bpm.util.LoggerUtil;
import com.jz.bpm.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ReportPresenterVerticalImpl implements ReportPresenter, JZBusinessPresenter,
        JZNetRequestListener, JZOnItemClickListener {
    ReportVerticalViewInterface mView;
    /**
     * Looked up in the constructor and null when no business is stored under the id; onDestroy
     * also sets it to null.
     */
    JZReportBusiness mBusiness;
    EventBus mUiBus;
    JZFocusPresenter mFocusPresenter;
    /**
     * Created in init and reinitialised in updata from the template's batch processor
     * configuration; it feeds the menu and row binding.
     */
    TempFolderCase tempFolderCase;

    // 基础适配器
    ReportVerticalAdapter contrastAdapter; // Y轴展示器
    ReportVerticalAdapter dataAdapter; // 数据展示器

    // 基础列表
    ArrayList<String> chooseToShowList = new ArrayList<>(); // 需要展示的列表
    ArrayList<String> stressShowList = new ArrayList<>(); // 需要强调展示的列表
    /**
     * Rows pinned by tapping their freeze_bg view; contrastAdapter shows this list directly, and
     * every new query or sort request empties it.
     */
    ArrayList<ReportVerticalItemPresenter> focusList = new ArrayList<>(); // 焦点列表

    // 编辑模式
    boolean isEditMode; // 编辑模式
    /**
     * Toggled by item taps only while isEditMode is true; updata runs after each toggle.
     */
    ArrayList<ReportDataBean> editChooseList = new ArrayList<>(); // 编辑专用的列表

    // 工作流创建时用以判断列表是否存在的
    ListFormDataModel mListFormDataModel;
    /**
     * Both models take this presenter as listener, so their replies come back here.
     */
    ListWorkflowGetDataModel mListWorkflowGetDataModel;

    /**
     * If no business is found for reportTplId, mBusiness stays null and init skips the focus setup
     * and the title.
     */
    public ReportPresenterVerticalImpl(ReportVerticalViewInterface view, EventBus uiBus, String reportTplId, JZFocusPresenter focusPresenter) {
        mView = view;
        mUiBus = uiBus;
        // The stored entry is cast to JZReportBusiness, so another type under this id throws
        // ClassCastException here.
        mBusiness = (JZReportBusiness) GlobalVariable.getFindBusinessById().get(reportTplId);
        mFocusPresenter = focusPresenter;

        if (mBusiness != null) {
            mBusiness.mListener = this;
        }

        init();
        register();
    }

    /**
     * 初始化系统
     */
    private void init() {
        if (mFocusPresenter != null && mBusiness != null) {
            mFocusPresenter.setData("3", // ReportTpl 类型为3
                    mBusiness.getmId(),
                    mBusiness.getmInstanceId(),
                    null);
            // Runs only after setData, so the check uses this template's id and instance id.
            mFocusPresenter.checkIsFocus();
        }

        if (mBusiness != null) {
            mView.setTitle(mBusiness.getActionName());
        }
        mListFormDataModel = new ListFormDataModel(mView.getContext(), this);
        mListWorkflowGetDataModel = new ListWorkflowGetDataModel(mView.getContext(), this);

        // 当创建权限可用，创建流程/表单的ID可用时，才展示添加按钮
        mView.setAddItemShow(mBusiness != null && mBusiness.getmIntegrateReportBean() != null
                && !StringUtil.isNull(mBusiness.getmIntegrateReportBean().getObjTplId())
                && !mBusiness.getmIntegrateReportBean().getObjTplId().equals("00000000-0000-0000-0000-000000000000")
                && mBusiness.getmIntegrateReportBean().getRoleAction().isC()
        );
        // Built last; updata and getMenuList rely on it being non-null.
        tempFolderCase = new TempFolderCase();
    }

    public void register() {
        // The onEventMainThread method below is the handler that EventBus delivers on the main
        // thread once this registration is in place.
        EventBusUtil.register(null, this, null);
    }

    public void unregister() {
        EventBusUtil.unregister(null, this);
    }

    /**
     * Clearing the business listener first stops callbacks into this instance; afterwards getData
     * does nothing because mBusiness is null.
     */
    @Override
    public void onDestroy() {
        if (mBusiness != null) {
            mBusiness.mListener = null;
        }
        mBusiness = null;
        mListFormDataModel = null;
        mListWorkflowGetDataModel = null;
        unregister();
    }

    /**
     * EventBus方法
     */
    public void onEventMainThread(EventOrder event) {
        // Events are matched by sender simple class name, then order string, then ID; events from
        // any other sender are ignored.
        if (event.getSender().equals(ReportQueryFragment.class.getSimpleName())) {
            if (event.getOrder().equals("QUERY")) {
                // Pinned rows from the previous result are dropped before the new query, together
                // with a loading view.
                focusList.clear();

                // 查询结束后，进行一次查询，并展示等待加载页面
                mBusiness.getData(event.getValue().toString(), null, null, false);
                mView.showloading();
            }
        } else if (event.getSender().equals(ListDialogFragment.class.getSimpleName())) {
            if (event.getOrder().equals("CHOSSE_List")) {
                if (event.getID().equals("HIDE")) {
                    // The payload is cast unchecked to a string list that replaces the whole list,
                    // and updata rebinds every row with it.
                    chooseToShowList = (ArrayList<String>) event.getValue();
                    this.updata();
                } else if (event.getID().equals("STRESS")) {
                    stressShowList = (ArrayList<String>) event.getValue();
                    this.updata();
                }
            } else if (event.getOrder().equals("CHOSSE")) {
                if (event.getID().equals("DESC")) {
                    focusList.clear();

                    String item = event.getValue().toString();
                    // The chosen column name is mapped to its field map and the business refetches
                    // the instance data in descending order; ASC below does the same in ascending
                    // order.
                    mBusiness.getInstanceData(mBusiness.getFieldMapByItemName(item), "DESC");
                } else if (event.getID().equals("ASC")) {
                    focusList.clear();

                    String item = event.getValue().toString();
                    mBusiness.getInstanceData(mBusiness.getFieldMapByItemName(item), "ASC");
                }
            }
        }
    }

    /**
     * 系统运行回调事件
     *
     * @param key
     * @param event
     */
    @Override
    public void defaultCallback(String key, EventOrder event) {
        if (key.equals("UPDATE")) {
            updata();
        } else if (key.equals("UPDATE_CHOOSE_TO_SHOW_LIST")) {
            // Only replaces the list and does not redraw; the next updata or row bind picks it up.
            chooseToShowList = mBusiness.getColumnsEntityName();
        } else if (key.equals("ACTIONBAR_CALL_BACK")) {
            // Menu actions are matched by their localized label, the same string resources
            // getMenuList uses as titles, so the two places must stay in step.
            String menuText = String.valueOf(event.getValue());
            if (menuText.equals(mView.getContext().getResources().getString(R.string.remove))) {
                mBusiness.delete((Activity) mView.getContext());
            } else if (menuText.equals(mView.getContext().getResources().getString(R.string.drafts))) {
                mBusiness.drafts((Activity) mView.getContext());
            } else if (menuText.equals(mView.getContext().getResources().getString(R.string.focus_true))) {
                // Both focus labels call the same toggle; getMenuList shows whichever label fits
                // the current state.
                mFocusPresenter.onClick();
            } else if (menuText.equals(mView.getContext().getResources().getString(R.string.focus_false))) {
                mFocusPresenter.onClick();
            }
        }
    }

    /**
     * 有关数据的方法
     */
    // 判断是否已存在需要加载的数据
    @Override
    public boolean isGetDataEnable() {
        // True before the first updata creates the contrast adapter, and whenever that adapter
        // holds no pinned rows.
        return contrastAdapter == null || contrastAdapter.getItemCount() == 0;
    }

    @Override
    public void getData() {
        if (mBusiness != null) {
            // Report rows are requested first, then the instance list of the template used for
            // creating new items.
            mBusiness.getShowData();

            // 存储需要创建的对象
            if (mBusiness.getmIntegrateReportBean() != null) {
                // Create type 1 queries the form list, and any other value queries the workflow
                // list, both filtered to status 0.
                if (mBusiness.getmIntegrateReportBean().getCreateObjTplType() == 1) {
                    mListFormDataModel.getData(
                            mBusiness.getmIntegrateReportBean().getObjTplId(),
                            "[{\"id\":\"status\",\"value1\":\"0\",\"value2\":\"\"}]");
                } else {
                    mListWorkflowGetDataModel.getData(
                            mBusiness.getmIntegrateReportBean().getObjTplId(),
                            "[{\"id\":\"status\",\"value1\":\"0\",\"value2\":\"\"}]");
                }
            }
        }
    }

    @Override
    public void getMore() {
        mBusiness.getMore();
    }

    @Override
    public void updata() {
        // Ends any refresh indicator before the lists are rebuilt.
        mView.refreshComplete();

        // 文上传的操作类
        if (mBusiness.getReportTplDataBean() != null && !StringUtil.isNull(mBusiness.getReportTplDataBean().getBatchProcessorConfiguration())) {
            // The configuration JSON string is parsed again with the shared Gson instance on every
            // call.
            BatchProcessorConfigurationBean batchProcessorConfigurationBean = GlobalVariable.gson.fromJson(mBusiness.getReportTplDataBean().getBatchProcessorConfiguration(),
                    BatchProcessorConfigurationBean.class);
            tempFolderCase.init(batchProcessorConfigurationBean);
        }

        // Each adapter is created once with the column entities current at that time; the boolean
        // is false for contrast and true for data, and later calls only replace contents.
        if (contrastAdapter == null) {
            contrastAdapter = new ReportVerticalAdapter(mView.getContext(), this, false, mBusiness.getColumnsEntities(), this);
            mView.getContrastRecyclerView().setAdapter(contrastAdapter);
        }

        if (dataAdapter == null) {
            dataAdapter = new ReportVerticalAdapter(mView.getContext(), this, true, mBusiness.getColumnsEntities(), this);
            mView.getDataRecyclerView().setAdapter(dataAdapter);
        }

        // 数据源
        contrastAdapter.set(focusList);
        // The data list is rebuilt in full on every call, never updated in place.
        dataAdapter.clear();

        ReportDataBean nullBean = new ReportDataBean();
        nullBean.setNullHeader(true);

        dataAdapter.add(new ReportVerticalItemPresenterImpl(null, null, null, null)); // 占位对象
        dataAdapter.addAll(mBusiness.getReportDataBeans());

        // 完成视觉当中
        mView.contrastRecyclerViewSetVisibility(contrastAdapter.getItemCount() != 0);
        mView.tapSetVisibility(focusList.size() != 0);
        mView.nullPagSetVisibility(mBusiness.getReportDataBeans().size() == 0);
        mView.setRefreshEnable(focusList.size() != 0);
    }

    @Override
    public void onDownLoadComplete(String reqsName, EventOrder order) {

    }

    @Override
    public void callOnBindViewHolder(RecyclerView.ViewHolder h, int position, ReportVerticalAdapter adapter, boolean isData) {
        // Each adapter calls back here per position, and the row's own presenter binds itself with
        // this presenter's mode and lists.
        ReportVerticalItemPresenter reportVerticalItemPresenter = adapter.getItem(position);
        reportVerticalItemPresenter.callOnBindViewHolder(h, position, isData, isEditMode, focusList, chooseToShowList, stressShowList);

        // Runs after the regular binding, so temp-folder state is applied on top of it.
        reportVerticalItemPresenter.callOnBindViewHolderByTempFolderCase(h, position, tempFolderCase);
    }

    /**
     * 页面跳转
     *
     * @param toSomePage
     */
    @Override
    public void toPage(LinkedTreeMap toSomePage) {
        //跳转页面
        try {
            // A missing key or a value of the wrong type throws; the exception is caught and
            // logged and no page opens.
            String type = toSomePage.get("type").toString();
            if (type.equals("form")) {
                // Gson's LinkedTreeMap holds JSON numbers as Double, so isValid is cast to Double
                // and compared with 1.
                FormActivity.toFormActivity((Activity) mView.getContext(), toSomePage.get("tplId").toString(), toSomePage.get("instanceId").toString(), toSomePage.get("title").toString(), ((Double) toSomePage.get("isValid")) == 1, new RoleActionBean((LinkedTreeMap) toSomePage.get("roleAction")));
            } else if (type.equals("wf")) {
                // wf的转跳是给一个权限做跳转就好了
                RoleActionBean roleActionBean = new RoleActionBean(false);
                // Starts from RoleActionBean(false) and enables only R.
                roleActionBean.setR(true);

                WFDataBean wfDataBean = new WFDataBean();
                // Unboxed as Double, then narrowed to int, so 2.0 becomes 2.
                wfDataBean.setStatus((int) (double) toSomePage.get("status"));

                WorkflowTabActivity.toWFActivity((Activity) mView.getContext(),
                        toSomePage.get("tplId").toString(),
                        toSomePage.get("instanceId").toString(),
                        toSomePage.get("title").toString(),
                        roleActionBean,
                        wfDataBean);
            } else if (type.equals("report")) {
                // Passes reportTpl and query, with empty strings for the two middle arguments.
                ReportVerticalOldActivity.toReportVerticalActivity(toSomePage.get("reportTpl").toString(), "", "", toSomePage.get("query").toString(), (Activity) mView.getContext());
            }
        } catch (Exception e) {
            LoggerUtil.e(e);
        }
    }

    @Override
    public void build() {
        mBusiness.build((Activity) mView.getContext());
    }

    @Override
    public ArrayList getMenuList() {
        // Items are added in this order: temp folder, remove, drafts with a count, then the focus
        // toggle. The first three need create-and-delete to be enabled, and the focus item is
        // added in every case.
        ArrayList list = new ArrayList();

        IntegrateReportBean integrateReportBean = mBusiness.getmIntegrateReportBean();

        if (integrateReportBean != null && integrateReportBean.isEnableCreateAndDelete()) {
            if (tempFolderCase.isEnable()) {
                list.add(new TextBean(tempFolderCase.getTempFolderTest(), mView.getContext().getResources().getString(R.string.ic_jz_delete)));
            }

            if (integrateReportBean.getRoleAction().isD()) {
                list.add(new TextBean(mView.getContext().getResources().getString(R.string.remove), mView.getContext().getResources().getString(R.string.ic_jz_delete)));
            }

            if (integrateReportBean.getRoleAction().isC()) {
                int num;

                // Takes the total from the same list model that getData queried for this create
                // type.
                if (integrateReportBean.getCreateObjTplType() == 1) {
                    num = mListFormDataModel.getTotal();
                } else {
                    num = mListWorkflowGetDataModel.getTotal();
                }

                list.add(new TextBean(mView.getContext().getResources().getString(R.string.drafts), mView.getContext().getResources().getString(R.string.ic_jz_drafts), num));
            }
        }

        list.add(mFocusPresenter.isFocus() ? new TextBean(mView.getContext().getResources().getString(R.string.focus_true),
                mView.getContext().getResources().getString(R.string.ic_jz_focus_true)) :
                new TextBean(mView.getContext().getResources().getString(R.string.focus_false),
                        mView.getContext().getResources().getString(R.string.ic_jz_focus_false)));

        return list;
    }

    @Override
    public ArrayList<String> getChooseToShowList() {
        // Returns the field itself, so events that replace the list are not seen through an
        // earlier returned reference.
        return chooseToShowList;
    }

    @Override
    public ArrayList<String> getStressShowList() {
        return stressShowList;
    }

    @Override
    public void onItemClick(View view, int position) {
        // In edit mode the view tag must be a ReportDataBean; other tags are ignored.
        if (isEditMode) {
            if (editChooseList != null) {
                Object object = view.getTag();
                if (object instanceof ReportDataBean) {
                    ReportDataBean item = (ReportDataBean) object;
                    // Toggling uses contains and remove, which compare with equals, so a second
                    // tap on the same bean removes it.
                    if (editChooseList.contains(item)) {
                        editChooseList.remove(item);
                    } else {
                        editChooseList.add(item);
                    }
                    this.updata();
                }
            }
        } else {
            // 此处进行焦点点击事件
            if (view.getId() == R.id.freeze_bg) {
                if (focusList != null) {
                    Object object = view.getTag();
                    if (object instanceof ReportVerticalItemPresenter) {
                        ReportVerticalItemPresenter item = (ReportVerticalItemPresenter) object;
                        // Same toggle rule for pinning; the contrast list grows or shrinks after
                        // updata.
                        if (focusList.contains(item)) {
                            focusList.remove(item);
                        } else {
                            focusList.add(item);
                        }
                        this.updata();
                    }
                }
            } else {
                // For any other view the tag is cast straight to ReportVerticalItemPresenterImpl;
                // a null tag does nothing, otherwise the row's model data is opened through the
                // business.
                ReportVerticalItemPresenterImpl bean = (ReportVerticalItemPresenterImpl) view.getTag();
                if (bean != null) {
                    mBusiness.open((Activity) mView.getContext(), bean.mModel.getmData());
                }
            }
        }
    }
}
