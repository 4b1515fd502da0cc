/*
 * Shows an editable registration form and sends it through a presenter that arrives in the intent.
 * The presenter is read from the "JZRegisterMessagePresenter" extra, given this screen as its
 * view, and then initialised. The form is drawn in a sticky-header list, and the commit button
 * calls presenter.submit(). Image preview and upload results come back through onActivityResult
 * and are handed to the presenter.
 */
package com.prinonor.bpm.personalCenter.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.common.dataModels.JZActivityRequestCode;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormFieldCellModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormGroupData;
import com.prinonor.bpm.functionNavigation.form.ui.adapter.FormGroupListAdapter;
import com.prinonor.bpm.personalCenter.presenter.JZRegisterMessagePresenter;
import com.prinonor.bpm.personalCenter.ui.view_interface.RegisterMessageView;
import com.prinonor.bpm.utils.JZActivityManager;

import java.util.List;

import org.zakariya.stickyheaders.StickyHeaderLayoutManager;

/**
 * 填写注册信息（编辑表单）
 */
public class JZRegisterMessageActivity extends BaseActivity implements RegisterMessageView {
    @BindView(R.id.recyclerview)
    RecyclerView formRecyclerView;
    @BindView(R.id.commit_Btn)
    TextView commitBtn;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.progressLayout)
    CustomProgressLayout progressLayout;

    private Unbinder bind;
    private JZRegisterMessagePresenter presenter;
    private FormGroupListAdapter formGroupListAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_message_activity);
        bind = ButterKnife.bind(this);
        // The list and its adapter are built before the presenter is created, so setData always
        // has an adapter to fill.
        initRecycleView();
        initView();
        presenter = (JZRegisterMessagePresenter) getIntent().getSerializableExtra("JZRegisterMessagePresenter");
        presenter.setFormView(this);
        // setFormView must come before init, so the presenter has a view to call back.
        presenter.init(this);
    }

    private void initView() {
        commitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.submit();
            }
        });

        // The title stays empty until setData picks one based on the sign-out status.
        titleTv.setText("");
        toolbar.setNavigationIcon(R.drawable.ic_close_black_16dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initRecycleView() {
        formRecyclerView.setLayoutManager(new StickyHeaderLayoutManager());
        // The adapter starts with no data; setData supplies the form groups later.
        formGroupListAdapter = new FormGroupListAdapter(null, this, true);
        formRecyclerView.setAdapter(formGroupListAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Views are unbound before the presenter is destroyed.
        bind.unbind();
        presenter.destroy();
    }

    @Override
    public void showLoading(String msg) {
        if (progressLayout != null) {
            progressLayout.show(msg);
        }
    }

    @Override
    public void hideLoading() {
        if (progressLayout != null) {
            progressLayout.hide();
        }
    }

    @Override
    public void showErrorMsg(String title, String msg) {

    }

    @Override
    public void showMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setData(List<JZFormGroupData> groupDataList) {
        formGroupListAdapter.setFormDatas(groupDataList);
        formGroupListAdapter.notifyAllSectionsDataSetChanged();

        // Sign-out status selects the sign-out title; every other case uses the sign-in title.
        if (presenter.isSignOutStatus()) {
            titleTv.setText(R.string.registeroutInExtraMessageEdit);
        } else {
            titleTv.setText(R.string.registerInExtraMessageEdit);
        }
    }

    @Override
    public void upData() {
        formGroupListAdapter.notifyDataSetChanged();
    }

    /**
     * 提交
     */
    @Override
    public void submitFinish() {
        // popTopActivity is called twice, once for each of the top two activities.
        JZActivityManager.getActivityManager().popTopActivity();
        JZActivityManager.getActivityManager().popTopActivity();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes are handled the same way: the "simpleField" extra goes to
        // presenter.setImgValue. Results that are not RESULT_OK, or that carry no data, are
        // ignored.
        if (requestCode == JZActivityRequestCode.REQUEST_OPEN_IMG_PREVIEW &&
                resultCode == RESULT_OK) {
            if (null != data) {
                JZFormFieldCellModel imgModel = (JZFormFieldCellModel) data.getSerializableExtra("simpleField");
                presenter.setImgValue(imgModel);
            }
        } else if (requestCode == JZActivityRequestCode.REQUEST_STAR_IMAGE_UPLOAD &&
                resultCode == RESULT_OK) {
            if (null != data) {
                JZFormFieldCellModel imgModel = (JZFormFieldCellModel) data.getSerializableExtra("simpleField");
                presenter.setImgValue(imgModel);
            }
        }
    }

    @Override
    public Context context() {
        return this;
    }

}
