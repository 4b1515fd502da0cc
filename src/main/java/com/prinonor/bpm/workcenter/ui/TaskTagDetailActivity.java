/*
 * Lets the user create, edit or delete one task tag, made of a name and one of five fixed colours.
 * The launching intent may carry TagName, TagColor and InstanceId, and these prefill the form. An
 * empty InstanceId means a new tag: the delete button is hidden and the presenter is asked to
 * submit with an empty id. The presenter reports back through submitCompleted, updateCompleted or
 * deleteCompleted. On success each of these writes an Action and its data into the launching
 * intent, sets RESULT_OK and finishes. The update and delete callbacks also post a JZNotification
 * on EventBus so other screens can react.
 */
package com.prinonor.bpm.workcenter.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.common.dataModels.JZNotification;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.utils.MyEditTextWatcher;
import com.prinonor.bpm.utils.control.ToastControl;
import com.prinonor.bpm.workcenter.presenter.TaskTagDetailPresenter;
import com.prinonor.bpm.workcenter.ui.view.ITaskTagDetailView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Description:任务标签详情页
 */
public class TaskTagDetailActivity extends BaseActivity implements ITaskTagDetailView,View.OnClickListener{

    private Toolbar toolbar;
    private TextView titleTv;
    private TextView colorPurple;
    private ImageView checkPurple;
    private TextView colorBlue;
    private ImageView checkBlue;
    private TextView colorRed;
    private ImageView checkRed;
    private TextView colorGreen;
    private ImageView checkGreen;
    private TextView colorOrange;
    private ImageView checkOrange;
    private EditText tagNameTv;
    private CustomProgressLayout progressLayout;
    private TextView deleteTagBtn;
    /**
     * Hex string of the selected colour. Empty means no colour is chosen yet, and the submit
     * action refuses with a toast while it stays empty.
     */
    private String currentCheckColorValue = "";
    private TaskTagDetailPresenter presenter;
    /**
     * The name and colour the screen was opened with. Submit compares against them to skip a
     * request when nothing changed.
     */
    private String tagName;
    private String tagColor;
    /**
     * Id of the tag being edited. Empty or null puts the screen in create mode.
     */
    private String instanceId;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_tag_detail);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleTv = (TextView) findViewById(R.id.titleTv);
        colorPurple = (TextView) findViewById(R.id.color_purple);
        checkPurple = (ImageView) findViewById(R.id.check_purple);
        colorBlue = (TextView) findViewById(R.id.color_blue);
        checkBlue = (ImageView) findViewById(R.id.check_blue);
        colorRed = (TextView) findViewById(R.id.color_red);
        checkRed = (ImageView) findViewById(R.id.check_red);
        colorGreen = (TextView) findViewById(R.id.color_green);
        checkGreen = (ImageView) findViewById(R.id.check_green);
        colorOrange = (TextView) findViewById(R.id.color_orange);
        checkOrange = (ImageView) findViewById(R.id.check_orange);
        tagNameTv = (EditText) findViewById(R.id.tag_name_tv);
        progressLayout = (CustomProgressLayout) findViewById(R.id.progressLayout);
        deleteTagBtn = (TextView) findViewById(R.id.delete_tag_btn);

        titleTv.setText(R.string.task_create_tag);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_16dp);

        colorPurple.setOnClickListener(this);
        colorBlue.setOnClickListener(this);
        colorRed.setOnClickListener(this);
        colorGreen.setOnClickListener(this);
        colorOrange.setOnClickListener(this);
        deleteTagBtn.setOnClickListener(this);

        tagName = getIntent().getStringExtra("TagName");
        instanceId = getIntent().getStringExtra("InstanceId");
        tagColor = getIntent().getStringExtra("TagColor");

        if(!TextUtils.isEmpty(tagName))
        {
            tagNameTv.setText(tagName);
            // Places the cursor after the prefilled name so typing appends to it.
            tagNameTv.setSelection(tagName.length());
        }
        // The watcher is given the field, a length of 18 and a message saying the tag length is
        // over the limit.
        tagNameTv.addTextChangedListener(new MyEditTextWatcher(this,tagNameTv,18,"标签长度超出限制!"));

        if(!TextUtils.isEmpty(tagColor))
        {
            // The comparison is case-sensitive, and orange is matched in upper case while the
            // others are in lower case. A colour that matches no case shows no check mark but is
            // still kept as the current value below.
            switch (tagColor)
            {
                case "#7937fd":
                    checkPurple.setVisibility(View.VISIBLE);
                    break;
                case "#0072ef":
                    checkBlue.setVisibility(View.VISIBLE);
                    break;
                case "#e64545":
                    checkRed.setVisibility(View.VISIBLE);
                    break;
                case "#71c12a":
                    checkGreen.setVisibility(View.VISIBLE);
                    break;
                case "#EB6100":
                    checkOrange.setVisibility(View.VISIBLE);
                    break;
            }
            // Set even when no case matched, so an edited tag always starts with a colour and can
            // be submitted without picking one.
            currentCheckColorValue = tagColor;
        }

        // Deleting needs an existing id, so the button is shown only in edit mode.
        deleteTagBtn.setVisibility(TextUtils.isEmpty(instanceId) ? View.GONE : View.VISIBLE);

        presenter = new TaskTagDetailPresenter(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.task_create_tag_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        if (id == android.R.id.home)
        {
            finish();
            return true;
        }
        else if (id == R.id.action_submit)
        {
            // Trimmed before checks and sending, so a name of only spaces counts as empty.
            String newTagName = tagNameTv.getText().toString().trim();
            if(TextUtils.isEmpty(newTagName))
            {
                ToastControl.showToast(this, "请输入标签名称!");
                return true;
            }
            if(TextUtils.isEmpty(currentCheckColorValue))
            {
                ToastControl.showToast(this, "请选择标签颜色!");
                return true;
            }
            Map<String,Object> tagMap = new HashMap<>();
            tagMap.put("Std_TagName", newTagName);
            tagMap.put("Std_TagColor", currentCheckColorValue);
            if(!TextUtils.isEmpty(instanceId))
            {
                // The trimmed name is compared with the untrimmed original. For example, original
                // "Work " with unchanged text gives "Work", which differs, so a request is still
                // sent. When both values match, the screen finishes without setResult and the
                // caller gets RESULT_CANCELED.
                if(newTagName.equals(tagName) && currentCheckColorValue.equals(tagColor))
                {
                    finish();
                }
                else
                {
                    presenter.submit(tagMap, instanceId);
                }
            }
            else
            {
                // Create mode sends an empty id rather than null.
                presenter.submit(tagMap, "");
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v)
    {
        // Clears every check mark first so at most one shows after a colour tap. A tap on the
        // delete button also passes through this step.
        checkPurple.setVisibility(View.GONE);
        checkBlue.setVisibility(View.GONE);
        checkRed.setVisibility(View.GONE);
        checkGreen.setVisibility(View.GONE);
        checkOrange.setVisibility(View.GONE);
        switch (v.getId())
        {
            case R.id.color_purple:
                checkPurple.setVisibility(View.VISIBLE);
                currentCheckColorValue = "#7937fd";
                break;

            case R.id.color_blue:
                checkBlue.setVisibility(View.VISIBLE);
                currentCheckColorValue = "#0072ef";
                break;

            case R.id.color_red:
                checkRed.setVisibility(View.VISIBLE);
                currentCheckColorValue = "#e64545";
                break;

            case R.id.color_green:
                checkGreen.setVisibility(View.VISIBLE);
                currentCheckColorValue = "#71c12a";
                break;
            case R.id.color_orange:
                checkOrange.setVisibility(View.VISIBLE);
                currentCheckColorValue = "#EB6100";
                break;

            case R.id.delete_tag_btn:
                // Uses the id read in onCreate. The button is only visible when that id is
                // non-empty.
                presenter.delete(instanceId);
                break;

        }
    }

    @Override
    public void submitCompleted(boolean isSuccess, Map<String, Object> taskTagMap, String msg)
    {
        if(isSuccess)
        {
            // Reuses the launching intent, so the original extras go back to the caller along with
            // the new ones.
            Intent intent = getIntent();
            // The cast requires the presenter's map object to be Serializable, or putExtra cannot
            // take it.
            intent.putExtra("TagData",(Serializable)taskTagMap);
            intent.putExtra("Action", "addTag");
            setResult(RESULT_OK,intent);
            finish();
        }
        else
        {
            showMsg(msg);
        }
    }

    @Override
    public void updateCompleted(boolean isSuccess, String msg)
    {
        if(isSuccess)
        {
            Intent intent = getIntent();
            String newTagName = tagNameTv.getText().toString().trim();
            // Overwrites the original TagName and TagColor extras with the saved values, so the
            // caller can update its row without reloading.
            intent.putExtra("TagName", newTagName);
            intent.putExtra("TagColor", currentCheckColorValue);
            intent.putExtra("Action", "updateTag");

            JZNotification nftc = new JZNotification();
            Map<String,Object> dataMap = new HashMap<>();
            dataMap.put("Action","updateTag");
            dataMap.put("Id",instanceId);
            dataMap.put("Std_TagName", newTagName);
            dataMap.put("Std_TagColor", currentCheckColorValue);
            // The channel name and message id mark the notification for subscribers that handle
            // task data. The map carries the action, the tag id and the new name and colour under
            // the same keys used for submitting.
            nftc.setName("JZTaskDataChannel");
            nftc.setObject(dataMap);
            nftc.setMessageUUID("TaskMessage");
            EventBus.getDefault().post(nftc);

            setResult(RESULT_OK,intent);
            finish();
        }
        else
        {
            showMsg(msg);
        }
    }

    @Override
    public void deleteCompleted(boolean isSuccess, String msg)
    {
        if(isSuccess)
        {
            // Shown before finishing; the toast stays visible after the screen closes.
            showMsg("删除成功!");
            Intent intent = getIntent();
            intent.putExtra("Action", "deleteTag");
            JZNotification nftc = new JZNotification();
            Map<String,Object> dataMap = new HashMap<>();
            // A delete event carries only the action and the id, with no name or colour.
            dataMap.put("Action","deleteTag");
            dataMap.put("Id",instanceId);
            nftc.setMessageUUID("TaskMessage");
            nftc.setName("JZTaskDataChannel");
            nftc.setObject(dataMap);
            EventBus.getDefault().post(nftc);
            setResult(RESULT_OK,intent);
            finish();
        }
        else
        {
            showMsg(msg);
        }
    }

    @Override
    public void showLoading(String msg)
    {
        // The message text is not used; only the progress overlay is shown.
        progressLayout.show();
    }

    @Override
    public void hideLoading()
    {
        progressLayout.hide();
    }

    @Override
    public void showMsg(String msg)
    {
        ToastControl.showToast(this, msg);
    }

    @Override
    public Context getContext()
    {
        return this;
    }
}
