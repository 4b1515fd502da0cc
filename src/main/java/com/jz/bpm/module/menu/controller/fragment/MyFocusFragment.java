/*
 * Lists the user's followed forms, workflows and reports, and opens the matching screen when one
 * is tapped. newData builds the fetch and cancel models; getDate and autoRefreshOnce do nothing
 * until it has run. The "GETDATA_FINISH" completion fills the adapter through update. A long press
 * asks for confirmation and then calls the cancel model. A CANCEL_POSITION event also calls it,
 * and the cancel model's completion reloads the list. onStart and onStop decode and release the
 * empty-page image, and onDestroy tears down the adapter and both models.
 */
package com.jz.bpm.module.menu.controller.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jz.bpm.R;
import com.jz.bpm.common.base.JZInterface.JZOnItemClickListener;
import com.jz.bpm.common.base.JZInterface.JZOnLongClickListener;
import com.jz.bpm.common.base.fragment.JZRecyclerFragment;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.common.entity.FocusPositionBean;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZFieldViewValueListener;
import com.jz.bpm.component.model.FocusCancelPositionModel;
import com.jz.bpm.component.model.FocusGetPositionModel;
import com.jz.bpm.module.form.controller.activity.FormActivity;
import com.jz.bpm.module.form.controller.activity.ListFormActivity;
import com.jz.bpm.module.menu.ui.adapters.MyFocusAdapter;
import com.jz.bpm.module.report.ui.activities.ReportVerticalOldActivity;
import com.jz.bpm.module.workflow.controller.activity.ListWorkflowActivity;
import com.jz.bpm.module.workflow.controller.activity.WorkflowTabActivity;
import com.jz.bpm.module.workflow.entity.WFDataBean;
import com.jz.bpm.util.MessageBox;

import java.util.LinkedHashMap;

public class MyFocusFragment extends JZRecyclerFragment implements JZOnItemClickListener, JZOnLongClickListener {

    /**
     * Null until newData runs and again after destroy; every use is null-checked except in update.
     */
    FocusGetPositionModel mFocusGetPositionModel;
    FocusCancelPositionModel mFocusCancelPositionModel;
    MyFocusAdapter mMyFocusAdapter;
    /**
     * Decoded in onStart and recycled in onStop, so it only holds pixels while the fragment is
     * started.
     */
    Bitmap nullPageBitmap;

    public static MyFocusFragment newInstance() {
        MyFocusFragment fragment = new MyFocusFragment();
        return fragment;
    }

    @Override
    public void defaultCallback(String key, EventOrder event) {

    }

    @Override
    protected View addHeadView() {
        return null;
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        // This fragment is passed twice: once as the tap listener and once as the long-press
        // listener.
        return (mMyFocusAdapter = new MyFocusAdapter(getActivity(), this, this));
    }

    @Override
    public void positionChange(int FirstCompletelyVisibleItemPosition, int LastCompletelyVisibleItemPosition) {

    }

    @Override
    protected void autoRefreshOnce() {
        if (mFocusGetPositionModel != null) {
            getDate();
        }
    }

    @Override
    protected void getDate() {
        if (mFocusGetPositionModel != null) {
            mFocusGetPositionModel.getData();
        }
    }

    @Override
    public void newData() {
        // Both models report back to this fragment, which receives their completions in
        // onDownLoadComplete.
        mFocusGetPositionModel = new FocusGetPositionModel(getActivity(), this);
        mFocusCancelPositionModel = new FocusCancelPositionModel(getActivity(), this);
    }

    @Override
    protected void update() {
        mPtrFrameLayout.refreshComplete();
        // Shows the empty-page image exactly when the fetched list has 0 entries.
        setPageNull(mFocusGetPositionModel.getDatalist().size() == 0);
        mMyFocusAdapter.clear();
        mMyFocusAdapter.addAll(mFocusGetPositionModel.getDatalist());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mToolbar.setNavigationIcon(null);
        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (NullPage != null) {
            // Decoding again on each start replaces the bitmap recycled by the previous onStop.
            nullPageBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.jz_image_null_focus);
            NullPage.setImageBitmap(nullPageBitmap);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (NullPage != null) {
            // Frees the image pixels and detaches them from the view; the next onStart decodes a
            // fresh copy.
            nullPageBitmap.recycle();
            NullPage.setImageBitmap(null);
        }
    }

    @Override
    public void onDestroy() {
        // Releases the fragment's own objects before the base class tears down.
        destroy();
        super.onDestroy();
    }

    private void destroy() {
        if (mMyFocusAdapter != null)
            mMyFocusAdapter.onDestroy();
        mMyFocusAdapter = null;

        if (mFocusGetPositionModel != null)
            mFocusGetPositionModel.onDestroy();
        mFocusGetPositionModel = null;

        if (mFocusCancelPositionModel != null)
            mFocusCancelPositionModel.onDestroy();
        mFocusCancelPositionModel = null;

        nullPageBitmap = null;
        // Nulling the view makes later onStart/onStop calls skip the empty-page image.
        NullPage = null;
    }

    @Override
    public void onEventMainThread(EventOrder event) {
        super.onEventMainThread(event);
        // Only acts on events sent under this class's simple name with order CANCEL_POSITION,
        // whose value is the FocusPositionBean to unfollow. The int template type is passed as
        // text, e.g. 2 becomes "2".
        if (event.getSender().equals(MyFocusFragment.class.getSimpleName())) {
            if (event.getOrder().equals("CANCEL_POSITION")) {
                FocusPositionBean bean = (FocusPositionBean) event.getValue();
                if (bean != null && mFocusCancelPositionModel != null)
                    mFocusCancelPositionModel.getData(bean.getTplType() + "", bean.getTplId(), bean.getInstanceId(), bean.getGraphId());
            }
        }
    }

    @Override
    protected String getTitleName() {
        return "关注";
    }

    @Override
    public void onItemClick(View view, int position) {
        try {
            FocusPositionBean bean = mMyFocusAdapter.getItem(position);
            String instanceId = bean.getInstanceId();
            int type = bean.getTplType();
            LinkedHashMap map = bean.getData();
            // Without an instance ID the follow points at a whole template, so its list or report
            // opens. With one, that single record opens. Types 1 and 2 are business and process
            // forms; 3 and 4 both go to the report screen.
            if (instanceId == null) {
                switch (type) {
                    case 1://业务表单

                        ListFormActivity.toListFormActivity(getActivity(), bean.getTplId(), bean.getTitle());
                        break;

                    case 2://流程表单

                        ListWorkflowActivity.toListWFActivity(getActivity(), bean.getTitle(), bean.getId(), bean.getTplId(), bean.getPositionId());
                        break;

                    case 3:

                        toReport(bean.getTplId(), bean.getTitle(), "", "");
                        break;

                    case 4:

                        toReport(bean.getTplId(), bean.getTitle(), "", "");
                        break;

                    default:
                        break;

                }
            } else {
                switch (type) {
                    case 1://业务表单

                        // The record's validity is read from the bean's data map under "IsValid"
                        // and cast to Boolean.
                        FormActivity.toFormActivity(getActivity(), bean.getTplId(), bean.getInstanceId(), bean.getTitle(), (Boolean) map.get("IsValid"), null);
                        break;

                    case 2://流程表单

                        // Serializes the map to JSON with the shared Gson and parses it back,
                        // turning the raw map into a WFDataBean.
                        WFDataBean wfbean = GlobalVariable.gson.fromJson(GlobalVariable.gson.toJson(map, LinkedHashMap.class), WFDataBean.class);
                        WorkflowTabActivity.toWFActivity(getActivity(), bean.getTplId(), bean.getInstanceId(), bean.getTitle(), null, wfbean);
                        break;

                    case 3:

                        // Type 3 passes the map's "Data" entry as text. Type 4 passes an empty
                        // string.
                        toReport(bean.getTplId(), bean.getTitle(), bean.getInstanceId(), map.get("Data").toString());
                        break;

                    case 4:

                        toReport(bean.getTplId(), bean.getTitle(), bean.getInstanceId(), "");
                        break;

                    default:
                        break;

                }
            }

        } catch (Exception e) {
            // Any failure in this lookup, such as a bad cast or a missing map entry, is printed
            // and the tap does nothing.
            e.printStackTrace();
        }
    }//onItemClick

    private void toReport(String tpl, String name, String InstanceId, String data) {
        ReportVerticalOldActivity.toReportActivity(tpl, name, InstanceId, data, getActivity());
    }

    @Override
    public void onDownLoadComplete(String reqsName, EventOrder order) {
        super.onDownLoadComplete(reqsName, order);
        // A finished fetch redraws the list. A finished cancel, reported under the cancel model's
        // class name, fetches again so the unfollowed item disappears.
        if (reqsName.equals("GETDATA_FINISH")) {
            update();
        } else if (reqsName.equals(FocusCancelPositionModel.class.getSimpleName())) {
            getDate();
        }
    }

    @Override
    public void onLongClick(View view, int position) {
        // Final so the dialog callback can read it. Confirming sends the same four arguments that
        // the CANCEL_POSITION event path sends.
        final FocusPositionBean bean = mMyFocusAdapter.getItem(position);
        MessageBox.showDialog(getActivity(), "取消关注", "是否取消关注" + bean.getTitle(), new JZFieldViewValueListener() {
            @Override
            public void getViewValue(String key, String value) {
                mFocusCancelPositionModel.getData(bean.getTplType() + "", bean.getTplId(), bean.getInstanceId(), bean.getGraphId());
            }
        });
    }
}//class
