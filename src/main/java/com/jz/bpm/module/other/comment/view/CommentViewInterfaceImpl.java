/*
 * Builds a comment screen for one workflow template and instance from widgets in a supplied root
 * view. It wires a CommentPresenterImpl, a toolbar, a pull-to-refresh frame and a RecyclerView
 * around one private EventBus, and forwards user input to the presenter. The expected call order
 * is the constructor, which subscribes to the bus, then initView (or setMainView and setContext
 * followed by init), then onResume, and finally onDestroy. A list of comments posted on the bus
 * replaces the adapter's contents and scrolls to the end. A toggle swaps between a text field with
 * a send button and a hold-to-talk button whose touch position decides whether a recording is sent
 * or cancelled.
 */
package com.jz.bpm.module.other.comment.view;

import android.app.Activity;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jz.bpm.R;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZDefaultCallbackListener;
import com.jz.bpm.component.controller.DisplayManager;
import com.jz.bpm.component.presenter.JZToolbarPresenter;
import com.jz.bpm.component.presenter.JZToolbarPresenterImpl;
import com.jz.bpm.component.view.PrtFrameLayoutViewInterface;
import com.jz.bpm.component.view.PrtFrameLayoutViewInterfaceImpl;
import com.jz.bpm.component.view.RecyclerViewInterface;
import com.jz.bpm.component.view.RecyclerViewInterfaceImpl;
import com.jz.bpm.module.form.data.net.model.helper.SubFormDataModeHelper;
import com.jz.bpm.module.form.entity.FormFileBean;
import com.jz.bpm.module.form.ui.custom_view.panel.FormImageDetailPop;
import com.jz.bpm.module.other.comment.presenter.CommentItemPresenter;
import com.jz.bpm.module.other.comment.presenter.CommentPresenter;
import com.jz.bpm.module.other.comment.presenter.CommentPresenterImpl;
import com.jz.bpm.module.other.comment.ui.adapters.CommentViewAdapter;
import com.jz.bpm.util.EventBusUtil;
import com.jz.bpm.util.LoggerUtil;
import com.jz.bpm.util.StringUtil;
import com.jz.bpm.util.SystemUtil;
import com.jz.bpm.util.ViewUtil;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;

public class CommentViewInterfaceImpl implements CommentViewInterface , JZDefaultCallbackListener, View.OnClickListener {

    /**
     * The root view and context must both be set before init runs, or init only logs an error and
     * leaves every widget field null; onDestroy clears both.
     */
    View mView;
    Context mContext;
    /**
     * Shared with the presenter, the refresh frame and the list wrapper; this object stays
     * subscribed from construction until onDestroy unregisters it.
     */
    EventBus mUiBus = new EventBus();

    /**
     * Identify the workflow whose comments are shown and are passed unchanged to
     * CommentPresenterImpl in init.
     */
    String wfTplId;
    String wfInstanceId;

    CommentPresenter commentPresenter;

    JZToolbarPresenter toolbarPresenter;
    RecyclerViewInterface recyclerView;
    CommentViewAdapter mAdapter;
    PrtFrameLayoutViewInterface prtFrameLayoutView;

    EditText inputEditText;
    ImageView voiceLevelImage;
    Button okBtn;
    Button recordBtn;

    RelativeLayout addBtn;
    RelativeLayout voiceBg;

    /**
     * False means text-input mode, the initial state; true means hold-to-talk mode; only
     * changeVoiceModel flips it.
     */
    boolean isVoiceModel;

    FormImageDetailPop mImageDetailPop;

    public CommentViewInterfaceImpl(String wfTplId, String wfInstanceId) {
        this.wfTplId = wfTplId;
        this.wfInstanceId = wfInstanceId;

        register();
    }

    @Override
    public void register() {
        EventBusUtil.register(mUiBus, this);
    }

    @Override
    public void unregister() {
        EventBusUtil.unregister(mUiBus, this);
    }


    @Override
    public void onResume() {
        // Refetches only after init has run, so the refresh frame exists, and only while the list
        // is still empty; resuming a screen that already shows comments does not reload it.
        if(prtFrameLayoutView != null){
            if (mAdapter != null && mAdapter.getItemCount() == 0) {
                commentPresenter.getData();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Assumes init completed, because every presenter and wrapper dereferenced here is created
        // there; child components are torn down first, then the bus subscription is removed and
        // the references dropped.
        commentPresenter.onDestroy();
        toolbarPresenter.onDestroy();
        prtFrameLayoutView.onDestroy();
        recyclerView.onDestroy();
        unregister();
        mUiBus = null;
        mView = null;
        mContext = null;
    }

    @Override
    public void finish() {
        ((Activity) mContext).finish();
    }

    /**
     * Order events arriving on the bus get no handling on this screen.
     */
    @Override
    public void onEventMainThread(EventOrder order) {

    }

    /**
     * EventBus invokes this on the main thread for any posted ArrayList, since generic type
     * arguments are erased at run time; the list replaces the adapter's contents and the view then
     * jumps to the last item.
     */
    public void onEventMainThread(ArrayList<CommentItemPresenter> list) {
        updata(list);
        ScrollToLast();
    }

    @Override
    public void recordTimeTooShort() {
        StringUtil.showToast(mContext,"录音时间过短");
    }

    @Override
    public View getBaseView() {
        return mView;
    }

    @Override
    public void showImage(ArrayList<FormFileBean> list, int position) {
        // The popup receives the whole image list and the starting index, then is shown anchored
        // to the root view.
        mImageDetailPop.setDataList(list);
        mImageDetailPop.getData(position);
        mImageDetailPop.showAtLocation(mView);
    }

    @Override
    public void showVoiceLevel() {
        voiceBg.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideVoiceLevel() {
        voiceBg.setVisibility(View.GONE);
    }

    @Override
    public void setVoiceLevel(int level) {
        // Levels 1 to 7 select the matching indicator drawable; any other value leaves the current
        // image unchanged.
        switch (level){
            case 1:
                voiceLevelImage.setImageResource(R.drawable.jz_icon_voice_1);
                break;
            case 2:
                voiceLevelImage.setImageResource(R.drawable.jz_icon_voice_2);
                break;
            case 3:
                voiceLevelImage.setImageResource(R.drawable.jz_icon_voice_3);
                break;
            case 4:
                voiceLevelImage.setImageResource(R.drawable.jz_icon_voice_4);
                break;
            case 5:
                voiceLevelImage.setImageResource(R.drawable.jz_icon_voice_5);
                break;
            case 6:
                voiceLevelImage.setImageResource(R.drawable.jz_icon_voice_6);
                break;
            case 7:
                voiceLevelImage.setImageResource(R.drawable.jz_icon_voice_7);
                break;
        }
    }

    @Override
    public int getViewLayout() {
        return R.layout.layout_view_comment;
    }

    @Override
    public void setMainView(View mainView) {
        mView = mainView;
    }

    @Override
    public void setContext(Context context) {
        mContext = context;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public void init() {

        if (mView != null && mContext != null) {


            inputEditText = (EditText) mView.findViewById(R.id.editText);
            // The send and record buttons start INVISIBLE and the voice indicator GONE, which
            // matches text mode with an empty field.
            okBtn = (Button) mView.findViewById(R.id.ok_btn);
            okBtn.setOnClickListener(this);
            hideOKBtn();

            recordBtn = (Button) mView.findViewById(R.id.record_btn);
            hideRecordBtn();

            addBtn = (RelativeLayout) mView.findViewById(R.id.add_btn);
            addBtn.setOnClickListener(this);


            mView.findViewById(R.id.voice_switch_btn).setOnClickListener(this);


            // Creation order matters, because each later object takes an earlier one in its
            // constructor: the toolbar goes into the presenter, the presenter into the refresh
            // frame, list and adapter, and the refresh frame into the list; the presenter's own
            // init runs only after the adapter is attached.
            toolbarPresenter = new JZToolbarPresenterImpl((Toolbar) mView.findViewById(R.id.toolbar), this);

            toolbarPresenter.initBG((FrameLayout) mView.findViewById(R.id.content));

            voiceBg = (RelativeLayout) mView.findViewById(R.id.voice_level_bg);
            voiceBg.setVisibility(View.GONE);

            voiceLevelImage = (ImageView) mView.findViewById(R.id.voice_level_img);



            commentPresenter = new CommentPresenterImpl(this,mUiBus,toolbarPresenter,wfTplId,wfInstanceId);


            //初始化UI
            prtFrameLayoutView = new PrtFrameLayoutViewInterfaceImpl((PtrClassicFrameLayout) mView.findViewById(R.id.ptr_frame), mUiBus, commentPresenter);
            // The pull gesture is switched off, yet refreshComplete is still called whenever a
            // list arrives.
            prtFrameLayoutView.setEnabled(false);
            recyclerView = new RecyclerViewInterfaceImpl((RecyclerView) mView.findViewById(R.id.recyclerView), mUiBus, prtFrameLayoutView, commentPresenter);

            mAdapter = new CommentViewAdapter(mContext, commentPresenter,this);
            recyclerView.setAdapter(mAdapter);

            commentPresenter.init();

            mImageDetailPop = new FormImageDetailPop(mContext);

            inputEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    SystemUtil.out(s.toString());
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // Only logs when text longer than one character ends in '@'; there is no other
                    // effect.
                    if(s.length()>1){
                        if((s.charAt(s.length()-1)=='@')&&(s.length()>start)){
                            SystemUtil.out("@功能");

                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Runs after every edit, including the programmatic clear in onClick, so the
                    // send button disappears right after sending and returns once the field holds
                    // text that StringUtil.isNull does not treat as empty after trimming.
                    if(StringUtil.isNull(s.toString().trim()))
                        hideOKBtn();
                    else
                        showOKBtn();
                }
            });

            recordBtn.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Releasing below this line sends the recording, above it cancels
                    float heigt = Float.valueOf(DisplayManager.SCREEN_HEIGHT_PIXELS) * 0.71428573f;
                    if (event.getRawY() > heigt) {
                        editViewTouchRecordMoment();
                    } else {
                        editViewTouchStopRecordMoment();
                    }

                    // The gesture ends on ACTION_UP or ACTION_CANCEL: release below the cut-off sends
                    // the recording, release above it cancels, and a cancelled gesture cancels.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        commentPresenter.recordStatr();
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (event.getRawY() > heigt) {
                            commentPresenter.recordFinish();
                        } else {
                            commentPresenter.recordCancel();
                        }
                        editVieWithTouch();
                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        commentPresenter.recordCancel();
                        editVieWithTouch();
                    }

                    // Returning false leaves the Button's own touch handling in place, and as a
                    // clickable view it keeps receiving the rest of the gesture.
                    return false;
                }
            });
        } else {
            LoggerUtil.e("对象初始化错误");

        }
    }

    @Override
    public void initView(View mainView, Context context) {
        // Sets both prerequisites of init and then runs it.
        setMainView(mainView);
        setContext(context);
        init();
    }


    /**
     * INVISIBLE keeps the widget's space in the layout, unlike the GONE used for the voice
     * indicator.
     */
    private void hideOKBtn() {
        okBtn.setVisibility(View.INVISIBLE);
    }

    private void showOKBtn() {
        okBtn.setVisibility(View.VISIBLE);
    }


    private void hideRecordBtn() {
        recordBtn.setVisibility(View.INVISIBLE);
    }

    private void showRecordBtn() {
        recordBtn.setVisibility(View.VISIBLE);
    }

    private void hideEditView() {
        inputEditText.setVisibility(View.INVISIBLE);
    }

    private void showEditView() {
        inputEditText.setVisibility(View.VISIBLE);
    }

    /**
     * Both in-gesture labels share the recording background, and editVieWithTouch restores the
     * idle label and background when the gesture ends.
     */
    private void editViewTouchRecordMoment() {
        recordBtn.setText("松开 结束");
        recordBtn.setBackgroundResource(R.drawable.shape_comment_recording_btn);
    }

    private void editViewTouchStopRecordMoment() {
        recordBtn.setText("松开手指,取消发送");
        recordBtn.setBackgroundResource(R.drawable.shape_comment_recording_btn);
    }

    private void editVieWithTouch() {
        recordBtn.setText("按住 说话");
        recordBtn.setBackgroundResource(R.drawable.shape_comment_record_btn);
    }

    @Override
    public void defaultCallback(String key, EventOrder eventOrder) {


    }

    private void updata(ArrayList<CommentItemPresenter> list) {
        // Ends any refresh animation first, then replaces the list contents rather than appending
        // to them.
        refreshComplete();
        mAdapter.set(list);
    }

    @Override
    public void refreshComplete() {
        prtFrameLayoutView.refreshComplete();
    }

    @Override
    public void setSubFormDataModeHelper(SubFormDataModeHelper subFormDataModeHelper) {
        mAdapter.setSubFormDataModeHelper(subFormDataModeHelper);
    }

    @Override
    public void addNewItem(CommentItemPresenter lineItemInfo) {
        mAdapter.add(lineItemInfo);
    }

    @Override
    public CommentViewAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void ScrollToLast() {
        // Targets index itemCount - 1, so with 5 comments it scrolls to position 4.
        recyclerView.getRecyclerView().scrollToPosition(mAdapter.getItemCount()-1);
    }

    @Override
    public void ScrollToPosition(int position) {
        recyclerView.getRecyclerView().scrollToPosition(position);
    }

    @Override
    public void updataClockTime(int seconds) {
        // Shows one toast per call, so each tick of the countdown produces its own message.
        StringUtil.showToast(getContext(),"还剩" + seconds + "秒");
    }

    @Override
    public void onClick(View v) {
        // The send and add buttons are matched by reference; the voice switch has no field, so it
        // is matched by id.
        if (v == okBtn) {
            //提交内容
            String inputString = inputEditText.getText().toString();
            // The raw, untrimmed text is sent, and clearing the field afterwards triggers
            // afterTextChanged, which hides the send button again.
            commentPresenter.saveInputMessage(inputString);
            inputEditText.setText("");
        } else if (v.getId() == R.id.voice_switch_btn) {
            changeVoiceModel();
        } else if (v == addBtn) {
            commentPresenter.openImageSelector();
        }
    }

    private void changeVoiceModel() {
        if (isVoiceModel) {
            isVoiceModel = false;
            showEditView();
            hideRecordBtn();
        } else {
            isVoiceModel = true;
            hideEditView();
            showRecordBtn();
            // The keyboard is hidden only when entering voice mode; switching back to text mode
            // does not reopen it.
            ViewUtil.hideSoftKeyBoard(inputEditText);
        }
    }


}
