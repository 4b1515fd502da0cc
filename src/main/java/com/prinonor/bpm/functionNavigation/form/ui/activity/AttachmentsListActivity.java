/*
 * Lists the attachments held in the shared form field GlobalVariable.fatherFieldModel and lets the
 * user pick some of them to delete. onCreate reads the launch extras isArticle and isEnable before
 * anything else, because both initActionBar and initData use them. initData copies the field's
 * value into a local list and passes it to AttachmentAdapter. The toolbar's delete item turns on
 * checkbox mode and shows the bottom bar held in llContent. The cancel and delete buttons in that
 * bar turn the mode off again, and only delete removes anything.
 */
package com.prinonor.bpm.functionNavigation.form.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.common.GlobalVariable;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZAttachmentsModel;
import com.prinonor.bpm.functionNavigation.form.ui.adapter.AttachmentAdapter;

import java.util.ArrayList;
import java.util.Collection;

public class AttachmentsListActivity extends BaseActivity {

    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.delete)
    TextView delete;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.attachment_list)
    RecyclerView attachmentList;
    private AttachmentAdapter attachmentAdapter;
    private Unbinder bind;
    private boolean showCheckBox = false;
    private ArrayList<JZAttachmentsModel> jzAttachmentsModels;
    private boolean isArticle;
    private boolean isEnable;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attachments_list);
        bind = ButterKnife.bind(this);
        Intent intent = getIntent();
        // A missing extra reads as false, which means the menu gets inflated but the delete item
        // is not explicitly made visible.
        isArticle=intent.getBooleanExtra("isArticle",false);
        isEnable=intent.getBooleanExtra("isEnable",false);
        initActionBar();
        initData();
    }
    private void initActionBar() {
        toolbar.setNavigationIcon(R.drawable.ic_close_black_16dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
        titleTv.setText(getString(R.string.attachment));
        // In article mode no menu is inflated, so the findItem lookup further down finds nothing
        // and the delete item is never shown.
        if(!isArticle){
            toolbar.inflateMenu(R.menu.menu_attachment_list);
        }
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_delete:
                        // showCheckBox already passes the flag to the adapter;
                        // notifyDataSetChanged is still needed so the rows that are already drawn
                        // get rebound with checkboxes.
                        showCheckBox(true);
                        attachmentAdapter.notifyDataSetChanged();
                        return true;
                    case R.id.action_downLoadManager:
                        return true;
                }
                return false;
            }
        });
        Menu menu = toolbar.getMenu();
        if(menu!=null && isEnable){
            MenuItem menuItem = menu.findItem(R.id.action_delete);
            if(menuItem!=null){
                menuItem.setVisible(true);
            }

        }
    }


    @OnClick({R.id.cancel, R.id.delete})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                showCheckBox(false);
                // Clearing the selections here means the next delete mode starts with nothing
                // picked.
                attachmentAdapter.getDeleteList().clear();
                attachmentAdapter.notifyDataSetChanged();
                break;
            case R.id.delete:
                ArrayList<JZAttachmentsModel> deleteList = attachmentAdapter.getDeleteList();
                // The form id is taken from the first selected entry, and the list itself is not
                // passed to deleteFormAttachments.
                if(deleteList.size()>0){
                    showCheckBox(false);
                    attachmentAdapter.deleteFormAttachments(deleteList.get(0).getFormId());
                }else {

                    // The message asks the user to choose the items to delete first; checkbox mode
                    // stays on so they can do that.
                    new AlertDialog.Builder(this, R.style.DialogStyle)
                            .setMessage("请选择需要删除的数据！")
                            .setPositiveButton(R.string.sure, null).show();

                }
                break;
        }
    }

    private void initData() {
        attachmentList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        attachmentAdapter = new AttachmentAdapter(this,isArticle,isEnable);
        attachmentList.setAdapter(attachmentAdapter);
        // fatherFieldModel must be set before this screen starts. A null value gives an empty
        // list, and any other value must be a collection of JZAttachmentsModel or the cast fails.
        Object value = GlobalVariable.fatherFieldModel.getValue();
        jzAttachmentsModels = new ArrayList<>();
        if(value!=null)
            jzAttachmentsModels.addAll((Collection<JZAttachmentsModel>)value);
        attachmentAdapter.setData(jzAttachmentsModels);

    }

    private void showCheckBox(Boolean isShow) {
        // -1 means no earlier single choice. For example, if prevPosition is 2, isSelects[2] is
        // set to false before the mode changes.
        int prevPosition = attachmentAdapter.getPrevPosition();
        //重置上次单选位置
        if (prevPosition != -1) {
            attachmentAdapter.getIsSelects().set(attachmentAdapter.getPrevPosition(),false);
        }
        showCheckBox = isShow;
        attachmentAdapter.setShowCheckBox(isShow);
        // The cancel/delete bar is visible only while checkboxes are shown.
        llContent.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bind.unbind();
        // The shared field is cleared on exit, so every later launch must set it again. A screen
        // that is only being recreated (e.g. rotated) keeps it for its new instance.
        if(isFinishing())
            GlobalVariable.fatherFieldModel=null;
    }
}
