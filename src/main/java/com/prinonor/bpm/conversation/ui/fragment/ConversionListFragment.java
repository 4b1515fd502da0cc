/*
 * Hosts the chat tab: it shows either a Rong IM conversation list or a placeholder image,
 * depending on whether chatting is allowed, plus a toolbar with new-chat and new-group actions and
 * a tappable current position row. initData sets up the toolbar and, when chatting is allowed,
 * starts the IM connection; only a successful connect builds the library's
 * ConversationListFragment with a custom adapter and adds it to the conversationlist container.
 * The static mHandler lets other code ask this fragment to drop the gathered discussion entry, and
 * onResume refreshes the position name and avatar each time the tab returns.
 */
package com.prinonor.bpm.conversation.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.prinonor.bpm.BaseApplication;
import com.prinonor.bpm.BaseFragment;
import com.prinonor.bpm.R;
import com.prinonor.bpm.conversation.manager.RongyunManager;
import com.prinonor.bpm.conversation.ui.activity.JZSelectPersonActivity;
import com.prinonor.bpm.conversation.ui.adapter.ConversationListAdapterEx;
import com.prinonor.bpm.personalCenter.ui.activity.ChangePositionActivity;
import com.prinonor.bpm.utils.ImageLoaderController;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZNetContacts;

import io.rong.imkit.RongContext;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class ConversionListFragment extends BaseFragment {

    /**
     * Handed to RongyunManager and the list adapter for message red point updates; this class only
     * reads it.
     */
    public TextView redPointTv;
    /**
     * Created on each successful connect and null until then, which removeGatherDiscussion checks
     * for.
     */
    private ConversationListAdapterEx conversationListAdapterEx;
    public static final int REMOVE_DISCUSSION = 0;
    /**
     * Static so other classes can post REMOVE_DISCUSSION without a fragment reference; it is
     * replaced each time initData runs and is bound to the looper of the thread that ran initData.
     */
    public static Handler mHandler;


    @BindView(R.id.iv_image)
    ImageView iv_image;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.rl_position)
    RelativeLayout rl_position;
    @BindView(R.id.iv_position)
    ImageView iv_position;
    @BindView(R.id.tv_position)
    TextView tv_position;


    private io.rong.imkit.fragment.ConversationListFragment fragment;


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_my_conversion;
    }

    protected View addHeadView() {
        return null;
    }

    private void onConnectRongyunSuccess(){
        JZLogUtils.d("连接融云成功！");
        // The connect callback can arrive after the fragment has been detached; with no activity
        // there is no fragment manager to add the list to, so the success is ignored.
        if(getActivity() == null){
            return;
        }
        RongyunManager.getInstance().initRongyunSetting(BaseApplication.getContextObject(),redPointTv);
        fragment = new io.rong.imkit.fragment.ConversationListFragment();
        conversationListAdapterEx = new ConversationListAdapterEx(RongContext.getInstance(),redPointTv);
        fragment.setAdapter(conversationListAdapterEx);

        // Each query parameter names a conversation type for the list; only DISCUSSION is set to
        // true, so discussions are shown gathered into one entry, the one removeGatherDiscussion
        // later looks for.
        Uri uri = Uri.parse("rong://" + BaseApplication.getContextObject().getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "true")
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")
                .build();
        fragment.setUri(uri);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.conversationlist, fragment);
        // commitAllowingStateLoss avoids the IllegalStateException that commit() throws if the
        // callback arrives after the activity saved its state.
        transaction.commitAllowingStateLoss();
        RongyunManager.getInstance().updateMessageRedPoint(redPointTv,getContext());
    }

    @Override
    protected void initData(final View view) {
        titleTv.setText("消息");
        toolbar.inflateMenu(R.menu.menu_communication);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_create_group:
                        createGroup();
                        break;
                    case R.id.action_start_conversion:
                        startPersonTalk();
                        break;
                }
                return false;
            }
        });
        // isCanRongTalk decides the whole screen: if true the list container is shown and the
        // connection started; otherwise only the placeholder image shows, no connection is made
        // and the adapter stays null.
        if (RongyunManager.getInstance().isCanRongTalk()) {
            view.findViewById(R.id.iv_image).setVisibility(View.GONE);
            view.findViewById(R.id.conversationlist).setVisibility(View.VISIBLE);
            connectRongyun();
        } else {
            view.findViewById(R.id.iv_image).setVisibility(View.VISIBLE);
            view.findViewById(R.id.conversationlist).setVisibility(View.GONE);
            if(RongyunManager.getInstance().isDadayunMarketApp()){
                ((ImageView)view.findViewById(R.id.iv_image)).setImageResource(R.drawable.markerappnotalk_2);
            }
        }
        rl_position.setVisibility(View.VISIBLE);
        rl_position.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), ChangePositionActivity.class));
            }
        });
        // removeGatherDiscussion null-checks the adapter because a message can arrive before the
        // connection has succeeded.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == REMOVE_DISCUSSION) {
                    removeGatherDiscussion();
                }
                super.handleMessage(msg);
            }
        };
    }

    private void connectRongyun(){
        // On a rejected token, RongyunManager fetches a fresh token from the network and connects
        // once more; a second rejection is only logged, so there is no retry loop. Both success
        // paths lead to onConnectRongyunSuccess, while errors are only logged and leave the list
        // absent.
        RongyunManager.getInstance().connectToRongyun(getContext(), new RongIMClient.ConnectCallback() {
                    @Override
                    public void onTokenIncorrect() {
                        JZLogUtils.e(getSimpleName(),"融云onTokenIncorrect 融云连接错误，onTokenIncorrect");
                        RongyunManager.getInstance().getNetTokenAndConnectRong(new RongIMClient.ConnectCallback() {
                            @Override
                            public void onTokenIncorrect() {
                                JZLogUtils.e(getSimpleName(),"融云onTokenIncorrect 融云连接错误，onTokenIncorrect");
                            }
                            @Override
                            public void onSuccess(String s) {
                                onConnectRongyunSuccess();
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                                JZLogUtils.e(getSimpleName(),"RongIMClient.ErrorCode"+errorCode.getMessage());
                            }
                        });
                    }

                    @Override
                    public void onSuccess(String s) {
                        onConnectRongyunSuccess();
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        JZLogUtils.e(getSimpleName(),"RongIMClient.ErrorCode"+errorCode.getMessage());
                    }
                }
                );
    }

    /**
     * 去除融云自带的讨论组
     * */
    public void removeGatherDiscussion() {
        if (conversationListAdapterEx == null) {
            return;
        }
        int index = conversationListAdapterEx.findGatheredItem(Conversation.ConversationType.DISCUSSION);
        // A negative index means the adapter holds no gathered discussion entry, so nothing is
        // removed.
        if (index < 0) {
            return;
        }
        conversationListAdapterEx.remove(index);
        conversationListAdapterEx.notifyDataSetChanged();

    }

    private void createGroup() {
        // Both toolbar actions open the same person picker and differ only in selectMode; when
        // chatting is not allowed they show RongyunManager's notice instead.
        if (RongyunManager.getInstance().isCanRongTalk()) {
            Intent intent = new Intent(getContext(), JZSelectPersonActivity.class);
            intent.putExtra("selectMode", JZSelectPersonActivity.SELECT_MODE_CREATE_GROUP);
            startActivity(intent);
        } else {
            RongyunManager.getInstance().showCanNotRongTalkMsg(getContext());
        }
    }

    private void startPersonTalk() {
        if (RongyunManager.getInstance().isCanRongTalk()) {
            Intent intent = new Intent(getContext(), JZSelectPersonActivity.class);
            intent.putExtra("selectMode", JZSelectPersonActivity.SELECT_MODE_PRIVATE_CHAT);
            startActivity(intent);
        } else {
            RongyunManager.getInstance().showCanNotRongTalkMsg(getContext());
        }
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    private Menu menu;

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a position changed in ChangePositionActivity shows when the
        // user returns.
        tv_position.setText(JZNetContacts.getCurrentUser().getCurrentPositionName());
        try {
            String url = JZNetContacts.getCurrentUser().getHeadImage().getBmiddle();
            // With no stored avatar URL a bundled portrait is chosen by gender: "male" or "男"
            // gives the male icon, and anything else, including null, gives the female one.
            if(TextUtils.isEmpty(url)){
                if("male".equals(JZNetContacts.getCurrentUser().getGender()) || "男".equals(JZNetContacts.getCurrentUser().getGender())){
                    url = JZCommonUtil.drawable2Uri(getContext(),R.drawable.icon_user_portrait_male);
                }else{
                    url = JZCommonUtil.drawable2Uri(getContext(),R.drawable.icon_user_portrait_female);
                }
            }
            Uri uri = Uri.parse(url);
            ImageLoaderController.showImageAsCircle(iv_position, uri);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
