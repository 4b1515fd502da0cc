/*
 * Screen for picking people or positions from two pages, an organization tree and a roles tree,
 * with a horizontal strip of current picks and a confirm button. One PersonSelectManager is shared
 * by every OrganizationFragment and by the strip's adapter, and its change callback decides per
 * selectMode what a click does: open a private chat, replace a single pick, or add or remove the
 * node and refresh the views. The confirm button either hands the picked list to the static
 * listener and closes the screen, or, when creating a group, moves the current user to the front,
 * asks for a group name and asks the server to create the group before opening its chat. The
 * static mHandler lets other code tell the fragments to load data by message code. It exists only
 * after initData has run.
 */
package com.prinonor.bpm.conversation.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.mapapi.BMapManager;
import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.conversation.manager.RongyunManager;
import com.prinonor.bpm.conversation.net.bean.Bean_rongCloudGroupCreate;
import com.prinonor.bpm.conversation.net.entity.Net_rongCloudGroupCreate;
import com.prinonor.bpm.conversation.ui.adapter.SelectedPersonListAdapter;
import com.prinonor.bpm.conversation.ui.dialog.DiaLogSetText;
import com.prinonor.bpm.functionNavigation.organizationStructure.PersonSelectManager;
import com.prinonor.bpm.functionNavigation.organizationStructure.bean.Node;
import com.prinonor.bpm.functionNavigation.organizationStructure.bean.UserBaseInfoBean;
import com.prinonor.bpm.functionNavigation.organizationStructure.ui.fragment.OrganizationFragment;
import com.prinonor.bpm.functionNavigation.organizationStructure.ui.fragment.SearchPersonDialog;
import com.prinonor.bpm.objecthttp.Listener.OnNetResponseListener;
import com.prinonor.bpm.utils.JZNetContacts;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;

//选人界面
public class JZSelectPersonActivity extends BaseActivity {

    /**
     * Values of the "selectMode" intent extra. Each one changes what a node click does in initData
     * and what the confirm button does in initView.
     */
    public static final int SELECT_MODE_PRIVATE_CHAT = 0;              //私聊
    public static final int SELECT_MODE_CREATE_GROUP = 1;               //创建群
    public static final int SELECT_MODE_MORE = 2;               //选多个人
    public static final int SELECT_MODE_SINGLE = 3;                     //选一个人
    public static final int SELECT_MODE_SINGLE_POSITION = 4;             //选择一个岗位
    public static final int SELECT_MODE_MORE_POSITION = 5;                 //选择多个岗位
    /**
     * Replaced in initData by the intent extra, which falls back to SELECT_MODE_SINGLE when the
     * extra is absent.
     */
    protected int selectMode = SELECT_MODE_SINGLE;


    /**
     * ButterKnife fills these view fields in onCreate and sets them back to null when onDestroy
     * unbinds.
     */
    @BindView(R.id.vp_pager)
    ViewPager vp_pager;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.reportTv)
    RadioButton reportBtn;
    @BindView(R.id.charTv)
    RadioButton chartBtn;
    @BindView(R.id.tv_sure)
    TextView tv_sure;
    @BindView(R.id.iv_search)
    ImageView iv_search;

    /**
     * Created only when canSearch is true. Otherwise it stays null and the search icon gets no
     * click listener.
     */
    private SearchPersonDialog searchPersonDialog;

    private SelectedPersonListAdapter adapter;
    /**
     * Created in initData and passed to every fragment and to the strip adapter, so all of them
     * read and change one selection.
     */
    private PersonSelectManager personSelectManager;
    /**
     * Static, so a listener set before this screen starts stays in place across instances until it
     * is replaced. It receives the picked list in the SINGLE, MORE and MORE_POSITION modes.
     */
    protected static OnJZPersonSelectedListener onJZPersonSelectedListener;
    public static void setOnJZPersonSelectedListener(OnJZPersonSelectedListener onJZPersonSelectedListener){
        JZSelectPersonActivity.onJZPersonSelectedListener=onJZPersonSelectedListener;
    }
    private OrganizationFragment fragment_organization; //组织架构
    private OrganizationFragment fragment_roles;  //职位
    private OrganizationFragment fragment_search; //查找

    /**
     * ViewPager pages in index order: 0 is the organization tree and 1 is the roles tree. The
     * radio buttons and onPageSelected rely on these indices, and the search fragment is never
     * added here.
     */
    ArrayList<OrganizationFragment> fragments = new ArrayList<>();
    /**
     * This private field is assigned nowhere else in the class, so the search icon is hidden and
     * fragment_search and searchPersonDialog stay null.
     */
    private boolean canSearch=false;  //不需要搜索
    /**
     * Read from the intent only in SELECT_MODE_MORE. It is null if that extra is missing.
     */
    private String discussion_title = "";
    public JZSelectPersonActivity(){
    }
    private Unbinder bind;
    /**
     * Static, so after a second instance runs initData the handler calls that instance's
     * fragments. It is created on the thread running onCreate, so messages are handled on the main
     * thread.
     */
    public static Handler mHandler;  //用于更新fgm
    public static final int MSG_GET_ORGANIZATION_NET_DATA = 1;
    public static final int MSG_GET_ROLES_NET_DATA = 2;
    public static final int MSG_INIT_SEARCH_DATA = 3;
    /**
     * The order matters: the layout is set first, then the views are bound, then initView wires up
     * the bound views, and last initData builds the fragments and the adapter that those views
     * show.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selecte_people);
        bind = ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView(){
        // INVISIBLE keeps the button's space in the layout. upDateView shows it once at least one
        // item is picked.
        tv_sure.setVisibility(View.INVISIBLE);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // PRIVATE_CHAT, SINGLE and SINGLE_POSITION do nothing here, because in those modes
                // a click acts right away or does nothing.
                switch (selectMode){
                    case SELECT_MODE_PRIVATE_CHAT://私聊
                        break;
                    case SELECT_MODE_CREATE_GROUP://创建群
                        // Group mode does not close the screen here. It moves the current user to
                        // the front, then closes only after a valid group name is entered.
                        adjustGroupAoleListData(personSelectManager.getCurrentSelectedPersonList());
                        break;
                    case SELECT_MODE_MORE:
                        if(onJZPersonSelectedListener!=null) {
                            onJZPersonSelectedListener.onJZPersonSelected(personSelectManager.getCurrentSelectedPersonList());
                        }
                        // Closes even when no listener is set, in which case the selection is
                        // dropped.
                        finish();
                        break;
                    case SELECT_MODE_SINGLE:
                        break;
                    case SELECT_MODE_SINGLE_POSITION:
                        break;
                    case SELECT_MODE_MORE_POSITION:
                        if(onJZPersonSelectedListener!=null) {
                            onJZPersonSelectedListener.onJZPersonSelected(personSelectManager.getCurrentSelectedPersonList());
                        }
                        finish();
                        break;
                }
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Keeps up to 3 pages on each side alive, so with two pages neither fragment is destroyed
        // and both can take notifyAdapter calls.
        vp_pager.setOffscreenPageLimit(3);
        vp_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                // Page 0 checks the organization button, and any other page checks the roles
                // button.
                if(position == 0){
                    reportBtn.setChecked(true);
                    chartBtn.setChecked(false);
                }else{
                    reportBtn.setChecked(false);
                    chartBtn.setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        reportBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vp_pager.setCurrentItem(0);
            }
        });

        chartBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vp_pager.setCurrentItem(1);
            }
        });
        // canSearch is false, so the else branch runs and the icon is removed from the layout.
        if(canSearch) {
            iv_search.setVisibility(View.VISIBLE);
            iv_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchPersonDialog.show(getSupportFragmentManager(), "searchPersonDialog");
                }
            });
        }else {
            iv_search.setVisibility(View.GONE);
        }
    }

    @SuppressLint("HandlerLeak")
    private void initData(){

        // The Handler is built with the no-argument constructor, so it binds to the Looper of the
        // thread running onCreate.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_GET_ORGANIZATION_NET_DATA:  //fgm1
                        fragment_organization.getNetData();
                        break;
                    case MSG_GET_ROLES_NET_DATA:
                        fragment_roles.getNetData();
                        break;
                    case MSG_INIT_SEARCH_DATA:
                        // Only the search fragment builds a search index, and it exists only when
                        // canSearch is true.
                        if (canSearch) {
                            if ( ( fragment_search != null)) {
                                fragment_search.initSearchIndex();
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        };

        selectMode = getIntent().getIntExtra("selectMode",SELECT_MODE_SINGLE);

        personSelectManager = new PersonSelectManager();

        // MORE mode also reads a title. MORE_POSITION tells the shared manager to select positions
        // instead of people.
        if(selectMode == SELECT_MODE_MORE) {
            discussion_title = getIntent().getStringExtra("discussion_title");
        }else if(selectMode == SELECT_MODE_MORE_POSITION){
            personSelectManager.isSelectPosition = true;
        }
        //回调  点击某个人或者岗位之后就会调用
        personSelectManager.onSelectChangedListener =new PersonSelectManager.OnSelectChangedListener() {
            @Override
            public void onSelectChanged(Node node, boolean isSelected, boolean selectFromTop) {
                switch (selectMode){
                    case SELECT_MODE_PRIVATE_CHAT://私聊
                        UserBaseInfoBean baseInfo = node.baseInfo;
                        // Nodes without user info or with an empty userId are ignored. Otherwise
                        // the chat opens with the node's chat id and name, the screen closes, and
                        // the selection list is left as it was.
                        if(baseInfo!=null && baseInfo.userId!=null) {
                            if (!baseInfo.userId.equals("")) {
                                //创建会话，跳转到聊天界面
                                RongyunManager.getInstance().startPrivateChat(JZSelectPersonActivity.this, baseInfo.getRongUserId(),baseInfo.userName);
                                finish();
                            }
                        }
                        break;
                    case SELECT_MODE_CREATE_GROUP://创建群
                        // upDateSelectList adds or removes the node according to isSelected. Then
                        // the strip, the button and the fragments are refreshed.
                        personSelectManager.upDateSelectList(node,isSelected);
                        upDateView(selectFromTop);
                        break;
                    case SELECT_MODE_MORE:
                        personSelectManager.upDateSelectList(node,isSelected);
                        upDateView(selectFromTop);
                        break;
                    case SELECT_MODE_SINGLE:  //只调用回调接口
                        // Each click replaces the selection with node.baseInfo, and nodes without
                        // user info are ignored. The screen stays open, so the listener receives
                        // only the person just clicked.
                        if(node.baseInfo == null) {
                            break;
                        }
                        personSelectManager.getCurrentSelectedPersonList().clear();
                        personSelectManager.getCurrentSelectedPersonList().add(node.baseInfo);
                        if(onJZPersonSelectedListener!=null) {
                            onJZPersonSelectedListener.onJZPersonSelected(personSelectManager.getCurrentSelectedPersonList());
                        }
                        break;
                    case SELECT_MODE_SINGLE_POSITION:
                        break;
                    case SELECT_MODE_MORE_POSITION:
                        personSelectManager.upDateSelectList(node,isSelected);
                        upDateView(selectFromTop);
                        break;
                }
            }
        };
        // showType tells the fragments apart: 0 is organization, 1 is roles and 2 is search.
        // isSingleSelectMode is set only for PRIVATE_CHAT and SINGLE, and the same rule is
        // repeated for every bundle.
        Bundle bundle1 = new Bundle();     //组织架构 fgm1
        bundle1.putInt("editMode", 0);
        bundle1.putInt("showType", 0);
        if(selectMode==SELECT_MODE_PRIVATE_CHAT || selectMode == SELECT_MODE_SINGLE) {
            bundle1.putBoolean("isSingleSelectMode", true);
        }
        fragment_organization = new OrganizationFragment();
        fragment_organization.setArguments(bundle1);
        // Gives the fragment the shared manager, whose callback set above handles its clicks.
        fragment_organization.setPersonSelectManager(personSelectManager);   //选人管理器的回调
        Bundle bundle2 = new Bundle();     //职位
        bundle2.putInt("editMode", 0);
        bundle2.putInt("showType", 1);
        if(selectMode==SELECT_MODE_PRIVATE_CHAT || selectMode == SELECT_MODE_SINGLE) {
            bundle2.putBoolean("isSingleSelectMode", true);
        }
        fragment_roles = new OrganizationFragment();
        fragment_roles.setArguments(bundle2);
        fragment_roles.setPersonSelectManager(personSelectManager);
        if(canSearch){
            Bundle bundle3 = new Bundle();     //搜索
            bundle3.putInt("editMode", 0);
            bundle3.putInt("showType", 2);
            if(selectMode==SELECT_MODE_PRIVATE_CHAT || selectMode == SELECT_MODE_SINGLE) {
                bundle3.putBoolean("isSingleSelectMode", true);
            }

            fragment_search = new OrganizationFragment();
            fragment_search.setArguments(bundle3);
            fragment_search.setPersonSelectManager(personSelectManager);
            // Only the search fragment gets its handler set up here, before the dialog holding it
            // is created.
            fragment_search.initHandler();
            searchPersonDialog = new SearchPersonDialog();
            searchPersonDialog.fragment_search = fragment_search;
        }

        // Only these two become pages, and the order of these adds fixes the indices the radio
        // buttons use.
        fragments.add(fragment_organization);  //加入岗位和组织框架到碎片列表
        fragments.add(fragment_roles);
        //选人viewpage的适配器
        vp_pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {  //获得碎片的内容
            @Override
            public Fragment getItem(int position) {
                // Returns the instance already built above, so every page shares the same manager.
                return fragments.get(position);
            }
            @Override
            public int getCount() {
                return fragments.size();
            }
        });

        //已选择的适配器，显示在rv_list上
        adapter = new SelectedPersonListAdapter(BMapManager.getContext(),personSelectManager.currentSelectedPersonList);
        // Clicks in the strip go through the same callback as clicks in the pages, so removing a
        // pick there follows the same mode switch. The adapter is given the manager's list field
        // itself.
        adapter.onSelectChangedListener = personSelectManager.onSelectChangedListener;
        rv_list.setAdapter(adapter);
        // Horizontal, not reversed, so the picks appear left to right in list order.
        rv_list.setLayoutManager(new LinearLayoutManager(BMapManager.getContext(),LinearLayoutManager.HORIZONTAL,false));
    }



    /**
     * 通知其他fragment更新（已选择列表有变化）
     */
    private void notifyOtherFragment(){
        // Each index is compared with the page on screen. For example, on page 0 of two pages only
        // index 1 gets notifyAdapter.
        for(int i = 0; i < fragments.size(); i++){
            if(vp_pager.getCurrentItem() != i) {  //通知碎片刷新
                fragments.get(i).notifyAdapter();
            }
        }
    }

    /**
     * 通知所有fragment刷新
     */
    private void notifyFragment(){
        for(int i = 0; i < fragments.size(); i++){
            fragments.get(i).notifyAdapter();
        }
    }

    /***
     * 刷新已选择列表和确定按钮
     * @param notifyAll 是否通知全部fragment 刷新
     */
    private void upDateView(boolean notifyAll){
        // With 3 picks the button reads "确定(3)" and the strip is shown. With 0 the button is
        // hidden and the strip is removed from the layout.
        int selectedCount = personSelectManager.getCurrentSelectedPersonList().size();
        if(selectedCount > 0) {
            tv_sure.setVisibility(View.VISIBLE);
            tv_sure.setText("确定("+  selectedCount +")");
            rv_list.setVisibility(View.VISIBLE);
        }else{
            tv_sure.setVisibility(View.INVISIBLE);
            rv_list.setVisibility(View.GONE);
        }
        // The strip adapter is refreshed in every case. notifyAll only chooses which fragments are
        // refreshed.
        adapter.notifyDataSetChanged();
        if(notifyAll) {
            notifyFragment();
        }else{
            notifyOtherFragment();
        }
    }


    /***
     * 添加自己到列表第一位置上
     * @param list
     */
    private void adjustGroupAoleListData(ArrayList<UserBaseInfoBean> list){
        // Stays true unless the current user is found in the list.
        boolean isNeedAdd_me = true;
        String userId  = JZNetContacts.getCurrentUser().getUserId();
        String userRealName  = JZNetContacts.getCurrentUser().getUserRealName();
        String rongYunId  = JZNetContacts.getCurrentUser().getRongUserId();
        // Stops at the first match and moves it to the front. For example, [A, me, B] becomes [me,
        // A, B].
        for(int i = 0; i < list.size(); i++) {
            if (userId.equals((list.get(i).userId))) {
                UserBaseInfoBean groupBasePerson = list.get(i);
                list.remove(i);
                isNeedAdd_me = false;
                list.add(0,groupBasePerson);
                break;
            }
        }
        // If the current user is absent, a new entry is built from their id, real name and chat id
        // and put at the front, so [A, B] becomes [me, A, B].
        if(isNeedAdd_me) {
            UserBaseInfoBean groupBasePerson = new UserBaseInfoBean();
            groupBasePerson.userId = userId;
            groupBasePerson.userName = userRealName;
            groupBasePerson.rongUserId=rongYunId;
            list.add(0,groupBasePerson);
        }
        showSetGroupNameDialog(list);
    }
    //设置群名称对话框，并设置回调接口
    private void showSetGroupNameDialog(ArrayList<UserBaseInfoBean> role_list) {
        // The title and hint are set before show so the dialog displays them.
        DiaLogSetText diaLogSetText = new DiaLogSetText();
        diaLogSetText.title = "设置群名称";
        diaLogSetText.content_hint = "输入群名称";
        diaLogSetText.setOnSetText(new DiaLogSetText.OnSetText() {
            @Override
            public void onSetText(String s) {
                // Accepts names of 2 to 15 chars counted by String.length. "ab" creates the group,
                // while 1 or 16 chars only shows a toast.
                if(!(s.length() < 2)){
                    if(!(s.length() >15)) {
                        createGroup(s, role_list);
                        finish();
                    } else {
                        Toast.makeText(getBaseContext(), "群名称不能超过15个字符", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(getBaseContext(), "群名称不能少于2个字符", Toast.LENGTH_SHORT).show();
                }
            }
        });
        diaLogSetText.show(getSupportFragmentManager(), "");
    }

    /***
     * 创建群
     *
     * @param s_name
     * @param role_list
     */
    private void createGroup(String s_name, ArrayList<UserBaseInfoBean> role_list) {
        // The list arrives with the current user first, so that user's id leads the joined string.
        String s_users = getGroupIds(role_list);
        createGroupInServer(s_users,s_name);
    }
    /***
     * 拼接成员的融云id，以逗号分隔
     * @param personList
     * @return
     */
    private String getGroupIds(ArrayList<UserBaseInfoBean> personList) {
        // Joins ids with commas and no trailing comma, so [r1, r2, r3] gives "r1,r2,r3" and an
        // empty list gives "".
        String s_users = "";
        for(int i = 0; i < personList.size(); i++){
            if(i == 0){
                s_users =  personList.get(i).getRongUserId();
            }else{
                s_users += "," + personList.get(i).getRongUserId();
            }
        }
        return s_users;
    }

    /***
     * 向服务器请求创建群
     * @param s_users  成员id
     * @param group_name  群名称
     */
    private void createGroupInServer(String s_users, String group_name) {
        // The request takes the comma-joined member ids, the name and an empty third argument.
        new Net_rongCloudGroupCreate(s_users, group_name,"").
                request(new OnNetResponseListener<Bean_rongCloudGroupCreate>() {
                    @Override
                    public void onGetData(Bean_rongCloudGroupCreate bean_rongCloudGroupCreate) {
                        // A null reply or a reply without an id does nothing. Errors are only
                        // logged, so the user sees no message.
                        if(bean_rongCloudGroupCreate!=null) {
                            if(bean_rongCloudGroupCreate.getId()==null) return;    //依据群聊id
                            // Uses the id the server returned as the chat target and the typed
                            // name as the title.
                            RongIM.getInstance().startGroupChat(BMapManager.getContext(), bean_rongCloudGroupCreate.getId(), group_name);
                            Toast.makeText(JZSelectPersonActivity.this, "群创建成功！", Toast.LENGTH_SHORT).show();
                            finish();
                            RongIM.getInstance().startConversation(BMapManager.getContext(), Conversation.ConversationType.GROUP, bean_rongCloudGroupCreate.getId(), group_name);
                        }
                    }
                    @Override
                    public void onDataError(String s) {
                        Log.d("tag", "createGroupInServer onDataError :"+s);
                    }
                    @Override
                    public void onNetError() {
                        Log.d("tag", "createGroupInServer onNetError :");   //网络异常
                    }
                });
    }


    /**
     * Unbinding sets the bound view fields to null after the base class has handled destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        bind.unbind();
    }

    /**
     * Given the picked list when the user confirms in MORE or MORE_POSITION mode, or on each click
     * in SINGLE mode.
     */
    public interface OnJZPersonSelectedListener{
        void onJZPersonSelected(ArrayList<UserBaseInfoBean> personList);
    }
}
