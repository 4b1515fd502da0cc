/*
 * Collects a stream's name, description, live type, recording choice and allowed viewers, then
 * hands them to TxLivePushActivity. onCreate reads isGroupLive and groupId from the intent. For a
 * group stream, the viewer list is filled from the group's members and the add-person control is
 * hidden; otherwise viewers come from ContactSelectorDialog, which returns both regular and
 * temporary contacts. getLiveType loads typeModels asynchronously and preselects the first type,
 * and item clicks move the single selection. Tapping start first checks camera and microphone
 * permission, then afterCheckPermission validates the text fields, packs everything into a Bundle,
 * starts the push screen and finishes.
 */
package com.prinonor.bpm.live.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.chat.databean.v4.resulteBean.GroupMemberInfo;
import com.prinonor.bpm.chat.databean.v4.resulteBean.GroupMembersBean;
import com.prinonor.bpm.common.net.RetrofitFactory;
import com.prinonor.bpm.common.repository.DataRepo;
import com.prinonor.bpm.contact.model.ContactInfoModel;
import com.prinonor.bpm.contact.model.TempContactInfoModel;
import com.prinonor.bpm.contact.ui.fragment.ContactSelectorDialog;
import com.prinonor.bpm.live.model.LiveTypeModel;
import com.prinonor.bpm.live.ui.LiveTypeAdapter;
import com.prinonor.bpm.live.ui.PersonFaceAdapter;
import com.prinonor.bpm.start.dataModels.JZNetDataModel;
import com.prinonor.bpm.utils.JZLogUtils;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CreateLiveActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.tv_liveName)
    EditText tvLiveName;
    @BindView(R.id.tv_liveInfo)
    EditText tvLiveInfo;
    @BindView(R.id.tv_person_count)
    TextView tvPersonCount;
    @BindView(R.id.rv_selectedPersonList)
    RecyclerView rvSelectedPersonList;
    @BindView(R.id.iv_addPerson)
    ImageView ivAddPerson;
    @BindView(R.id.cb_recordLive)
    CheckBox cbRecordLive;
    /**
     * Holds the chosen viewer contacts; its data is both what the row displays and what
     * afterCheckPermission sends on as "enableSeePerson".
     */
    private PersonFaceAdapter adapter;
    /**
     * Temporary viewers returned by the dialog, kept apart from the adapter's data and sent as a
     * separate extra.
     */
    private List<TempContactInfoModel> enableTempSeePerson = new ArrayList<>();
    private List<LiveTypeModel> typeModels = new ArrayList<>();
    private LiveTypeAdapter liveTypeAdapter;
    /**
     * Starts as an empty placeholder so the click handler always has something to deselect; it is
     * replaced by the first loaded type or by a clicked item.
     */
    private LiveTypeModel currentLiveTypeBean;
    @BindView(R.id.rv_selectedLiveType)
    RecyclerView rv_selectedLiveType;
    private boolean isGroupLive = false;
    private String groupId;
    @BindView(R.id.tv_canSeeInfo)
    TextView tv_canSeeInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_live);
        // Must follow setContentView, because binding looks up views in the content view; every
        // bound field used below depends on it.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // Defaults to false when the extra is absent, giving the contact-picker flow.
        isGroupLive = intent.getBooleanExtra("isGroupLive", false);
        if (isGroupLive) {
            ivAddPerson.setVisibility(View.GONE);
            tv_canSeeInfo.setVisibility(View.GONE);
            groupId = intent.getStringExtra("groupId");

            // The result is observed on the main thread, so onNext cannot run until this onCreate
            // call returns; by then adapter, which onNext writes to, has been created below.
            getGroupMemberInfo();
        }
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_16dp);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        titleTv.setText("发起直播");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rvSelectedPersonList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        adapter = new PersonFaceAdapter(this);
        rvSelectedPersonList.setAdapter(adapter);

        //初始化直播类型的列表
        rv_selectedLiveType.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        liveTypeAdapter = new LiveTypeAdapter(this);
        liveTypeAdapter.setData(typeModels);
        rv_selectedLiveType.setAdapter(liveTypeAdapter);
        currentLiveTypeBean = new LiveTypeModel();

        //直播类型的点击事件
        liveTypeAdapter.setOnItemClickListener(new LiveTypeAdapter.OnItemClickListener() {


            @Override
            public void onItemClick(int position, LiveTypeModel bean) {
                // Clears the previous item before marking the new one, so at most one type is
                // selected; notifyDataSetChanged then redraws every row.
                currentLiveTypeBean.setSelect(false);
                bean.setSelect(true);
                currentLiveTypeBean = bean;
                liveTypeAdapter.notifyDataSetChanged();
            }

        });

        getLiveType();
    }

    private void getGroupMemberInfo() {
        // Loaded on an io thread and delivered on the main thread; errors are only logged, which
        // leaves the count label with its layout text.
        DataRepo.getInstance(this).getGroupMemberInfo(groupId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<GroupMemberInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                JZLogUtils.e(getSimpleName(), e);
            }

            @Override
            public void onNext(GroupMemberInfo groupMemberInfo) {
                List<ContactInfoModel> data = new ArrayList<>();
                // If there is no member list, the adapter is left unchanged and the label drops
                // the count.
                if (groupMemberInfo != null && groupMemberInfo.getGroupMembers() != null) {
                    for (GroupMembersBean member : groupMemberInfo.getGroupMembers()) {
                        ContactInfoModel model = new ContactInfoModel();
                        model.setUser(member.getUser());
                        data.add(model);
                    }
                    adapter.setData(data);
                    adapter.notifyDataSetChanged();
                    // With 12 members this reads "指定可观看人员（本群成员，共12人）".
                    tvPersonCount.setText("指定可观看人员（本群成员，共" + data.size() + "人）");
                } else {
                    tvPersonCount.setText("指定可观看人员");
                }
            }
        });
    }

    private void getLiveType() {
        RetrofitFactory.getInstance()
                .getLiveTypeList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JZNetDataModel<List<LiveTypeModel>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        JZLogUtils.e(TAG, e);
                    }

                    @Override
                    public void onNext(JZNetDataModel<List<LiveTypeModel>> jzNetDataModel) {
                        if (jzNetDataModel.isSuccess()) {
                            List<LiveTypeModel> data = jzNetDataModel.getData();
                            // Preselects the first type and makes it current; with an empty list
                            // the placeholder stays current.
                            if (data != null && data.size() > 0) {
                                currentLiveTypeBean = data.get(0);
                                data.get(0).setSelect(true);
                            }
                            // typeModels is the list given to liveTypeAdapter.setData in onCreate,
                            // and notifyDataSetChanged then refreshes the row.
                            typeModels.addAll(data);
                            liveTypeAdapter.notifyDataSetChanged();
                        } else {
                            String message = jzNetDataModel.getMessage();
                            JZLogUtils.e(TAG, message);
                        }

                    }
                });
    }

    /**
     * Starting a stream always goes through the permission check; the form is validated only after
     * permission is granted.
     */
    public void onStartLiveClick(View view) {
        checkPermission();
    }

    //权限请求相关
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA
    };
    private static int REQUEST_PERMISSION_CODE = 1;

    private void checkPermission() {
        // Only API 22 and above (strictly greater than LOLLIPOP) requests runtime permission;
        // older versions go straight to afterCheckPermission.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            // RxPermissions emits true only when both camera and microphone are granted.
            RxPermissions.getInstance(this).request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onNext(Boolean granted) {
                    // Guards against a null Boolean before unboxing.
                    if (granted != null && granted) {
                        afterCheckPermission();
                    } else {
                        //没有权限
                        AlertDialog.Builder builder = new AlertDialog.Builder(CreateLiveActivity.this, R.style.DialogStyle);
                        builder.setTitle("温馨提示");
                        builder.setMessage("请开启录音、相机权限后再进行直播");
                        builder.setPositiveButton("确定", null);
                        builder.show();
                    }
                }
            });
        } else {
            afterCheckPermission();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Acts only for request code 1; the result is treated as granted only if every entry
        // equals PERMISSION_GRANTED.
        if (requestCode == REQUEST_PERMISSION_CODE) {
            boolean flag = true;
            // The loop does not stop at the first denial, so each permission's result is logged.
            for (int i = 0; i < permissions.length; i++) {
                Log.i("CreateLiveActivity", "申请的权限为：" + permissions[i] + ",申请结果：" + grantResults[i]);
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    flag = false;

                }
            }
            //判断权限是否全部授予
            if (flag) {
                afterCheckPermission();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogStyle);
                builder.setTitle("提示");
                builder.setMessage("请开启录音、相机权限后再进行直播");
                builder.setPositiveButton("确定", null);
                builder.show();
            }
        }
    }

    /**
     * Checks the name first and then the description, and each check stops with a toast; the
     * recording choice, viewer list and type are not checked.
     */
    private void afterCheckPermission() {
        String liveName = tvLiveName.getText().toString();
        String liveInfo = tvLiveInfo.getText().toString();
        boolean isRecodeLive = cbRecordLive.isChecked();
        // TextUtils.isEmpty only tests for null or zero length, so a name made only of spaces
        // passes.
        if (TextUtils.isEmpty(liveName)) {
            Toast.makeText(this, "请填写直播名称", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(liveInfo)) {
            Toast.makeText(this, "请填写直播介绍", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(getBaseContext(), TxLivePushActivity.class);
        Bundle bundle = new Bundle();
        List<ContactInfoModel> data = adapter.getData();
        bundle.putSerializable("enableSeePerson", (Serializable) data);
        bundle.putSerializable("enableTempSeePerson", (Serializable) enableTempSeePerson);
        bundle.putBoolean("isRecodeLive", isRecodeLive);
        bundle.putBoolean("isGroupLive", isGroupLive);
        bundle.putString("liveName", liveName);
        bundle.putString("liveInfo", liveInfo);
        // If no type has been loaded or clicked, these two values come from the placeholder model
        // created in onCreate.
        bundle.putString("liveTypeId", currentLiveTypeBean.getCode());
        // groupId is null for a non-group stream because it is read from the intent only when
        // isGroupLive is true.
        bundle.putString("groupId", groupId);
        bundle.putString("liveTypeUrl", currentLiveTypeBean.getImageHorizontalUrl());
        intent.putExtras(bundle);
        startActivity(intent);
        // Finishing removes this form from the back stack, so leaving the push screen does not
        // return here.
        finish();
    }

    public void onAddPersonClick(View view) {
        ContactSelectorDialog dialog = new ContactSelectorDialog();
        Bundle args = new Bundle();
        args.putString("title", "指定可观看人员");
        args.putBoolean("allowImportContacts", true);
        args.putBoolean("isInternalGroup", true);
        // IDs of the contacts already chosen, skipping empty IDs, so the dialog can open with them
        // preselected.
        ArrayList<String> preSelectedIds = new ArrayList<>();
        for (ContactInfoModel model : adapter.getData()) {
            if (!TextUtils.isEmpty(model.getUser().getId()))
                preSelectedIds.add(model.getUser().getId());
        }
        args.putSerializable("preSelectedContacts", preSelectedIds);

        dialog.setArguments(args);
        dialog.setOnResultListener(new ContactSelectorDialog.OnResultListener() {
            @Override
            public void onResult(List<ContactInfoModel> result) {
                // Replaces the whole viewer list with the dialog's result instead of merging the
                // two.
                adapter.setData(result);
                adapter.notifyDataSetChanged();
            }
        });
        dialog.setOnTmpContactListResultListener(new ContactSelectorDialog.OnTmpContactListResultListener() {
            @Override
            public void onResult(List<TempContactInfoModel> result) {
                // A null result keeps the previous temporary viewers; an empty list clears them
                // and resets the label. With 3 results the label reads "指定可观看人员（3位临时可观看人员）".
                if (result != null) {
                    enableTempSeePerson.clear();
                    enableTempSeePerson.addAll(result);
                    if (result.size() > 0) {
                        tvPersonCount.setText("指定可观看人员（" + result.size() + "位临时可观看人员）");
                    } else {
                        tvPersonCount.setText("指定可观看人员");
                    }
                }
            }
        });
        // Passes this activity's own list, so the dialog starts from the current temporary
        // selection.
        dialog.setSelectedTempContacts(enableTempSeePerson);
        dialog.show(getSupportFragmentManager(), "contactSelector");
    }
}
