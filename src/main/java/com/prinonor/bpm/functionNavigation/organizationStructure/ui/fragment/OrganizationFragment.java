/*
 * Shows the organization's positions or its roles as an expandable tree in a RecyclerView, with an
 * optional search box. The attached view runs initView and then initData, which reads the
 * arguments, wires the adapter callbacks and either loads the data itself or waits for the hosting
 * JZSelectPersonActivity to start loading. A server response or a search result is stored as the
 * root list data_net_kernel. createAdapterDataByNetNodeData then walks that tree, fills
 * adapter_data with the visible rows and registers each node with personSelectManager. Background
 * callbacks for search and index building report back only through mHandler messages.
 */
package com.prinonor.bpm.functionNavigation.organizationStructure.ui.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.prinonor.bpm.BaseFragment;
import com.prinonor.bpm.R;
import com.prinonor.bpm.conversation.manager.RongyunManager;
import com.prinonor.bpm.conversation.ui.activity.JZSelectPersonActivity;
import com.prinonor.bpm.functionNavigation.organizationStructure.PersonSelectManager;
import com.prinonor.bpm.functionNavigation.organizationStructure.bean.Node;
import com.prinonor.bpm.functionNavigation.organizationStructure.bean.PositionNode;
import com.prinonor.bpm.functionNavigation.organizationStructure.bean.RolseNode;
import com.prinonor.bpm.functionNavigation.organizationStructure.ui.adapter.PositionAdapter;
import com.prinonor.bpm.functionNavigation.organizationStructure.ui.dialog.PositionOperationDialog;
import com.prinonor.bpm.start.dataModels.JZNetDataModel;
import com.prinonor.bpm.utils.JZInternetConnecter;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZNetContacts;
import com.prinonor.bpm.utils.okhttp.listener.DisposeDataHandle;
import com.prinonor.bpm.utils.okhttp.listener.DisposeDataListener;
import com.prinonor.bpm.utils.okhttp.response.RequestParams;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class OrganizationFragment extends BaseFragment {

    /**
     * Values read from the "showType" argument. Only organization and roles choose a request in
     * getNetData and set a title, while search shows the search bar.
     */
    public static final int SHOW_TYPE_ORGANIZATION = 0;
    public static final int SHOW_TYPE_ROLES = 1;
    public static final int SHOW_TYPE_SEARCH = 2;

    /**
     * Handler message codes: a debounced search request, search results ready, and the search
     * index finished building.
     */
    private static final int MSG_SEARCH = 100;
    private static final int MSG_SEARCH_OVER = 101;

    private static final int MSG_INDEX_CREATE_OVER = 105;

    @BindView(R.id.rv_list)
    RecyclerView recyclerView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.rl_search)
    RelativeLayout rl_search;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.tv_search_info)
    TextView tv_search_info;

    /**
     * Created in initData and set to null in onDestroy. Callbacks copy it to a local variable and
     * check it for null, so results that arrive after destruction are dropped.
     */
    private Handler mHandler;

    private PositionAdapter positionAdapter;
    private int showType = SHOW_TYPE_ORGANIZATION;
    /**
     * The flattened list of visible rows. The adapter is given this same instance, so clearing and
     * refilling it and then calling notifyDataSetChanged is enough to redraw.
     */
    private List<Node> adapter_data = new ArrayList<>();
    private PersonSelectManager personSelectManager;
    /**
     * EDIT_MODE_NO is browse mode, where the fragment creates its own PersonSelectManager and
     * opens chats. In any other mode the host supplies the manager through setPersonSelectManager
     * and the toolbar is hidden.
     */
    private int editMode = PositionAdapter.EDIT_MODE_NO;
    private boolean isSingleSelectMode = false;
    /**
     * Kept across view recreation, so initView can show the search box at once if the index was
     * finished earlier.
     */
    private boolean indexCreateOver = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.organization_fragment;
    }

    @Override
    protected void initData(View view) {
        initView();
        initData();
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Adds a 2 px gap above each row. Rows whose layout height is 0 get no gap, so collapsed
        // rows leave no visible space.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                int height = (lp.height == 0) ? 0 : 2;
                outRect.top = height;
            }
        });

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_16dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBackInCurrentPage();
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {

            }

            // Debounce: each edit cancels a pending search and schedules a new one 800 ms later.
            // For example, three letters typed 300 ms apart start one search, 800 ms after the
            // last letter. Clearing the field cancels the pending search without starting a new
            // one, so the last results stay on screen.
            @Override
            public void afterTextChanged(Editable editable) {
                if(mHandler.hasMessages(MSG_SEARCH))
                    mHandler.removeMessages(MSG_SEARCH);
                if(!TextUtils.isEmpty(editable))
                    mHandler.sendEmptyMessageDelayed(MSG_SEARCH, 800L);
            }
        });
        if(indexCreateOver){
            et_search.setVisibility(View.VISIBLE);
            tv_search_info.setText("搜索全部：");
        }else{
            et_search.setVisibility(View.INVISIBLE);
            tv_search_info.setText("索引创建中，请稍后...");
        }
    }

    public void initHandler(){
        // A Handler built without a Looper binds to the looper of the thread that calls
        // initHandler. Every result below is applied to views on that thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    case MSG_SEARCH:{
                        // The bound views are null once the view is unbound, so a search that
                        // fires late does nothing.
                        if(et_search==null){
                            break;
                        }
                        // The completion posts MSG_SEARCH_OVER instead of touching views, so the
                        // view update runs on the handler's thread and is skipped once the handler
                        // is cleared.
                        personSelectManager.startSearch(et_search.getText().toString(), new PersonSelectManager.OnOverListener() {
                            @Override
                            public void onOver() {
                                Handler handler = mHandler;
                                if(handler!=null){
                                    handler.sendEmptyMessage(MSG_SEARCH_OVER);
                                }
                            }
                        });
                        break;
                    }
                    case MSG_SEARCH_OVER:{
                        // The search results replace the displayed tree, and they are flattened
                        // the same way as server data.
                        data_net_kernel = personSelectManager.resultNode;
                        createAdapterDataByNetNodeData();
                        positionAdapter.setData(adapter_data);
                        positionAdapter.notifyDataSetChanged();
                        break;
                    }
                    case MSG_INDEX_CREATE_OVER:{
                        indexCreateOver = true;
                        if(tv_search_info!=null){
                            tv_search_info.setText("搜索全部：");
                        }
                        if(et_search!=null){
                            et_search.setVisibility(View.VISIBLE);
                        }
                        break;
                    }
                }
            }
        };
    }

    private void initData() {
        if(mHandler==null)initHandler();
        Bundle bundle = getArguments();
        // Arguments are required here, because the bundle is read without a null check.
        editMode = bundle.getInt("editMode",PositionAdapter.EDIT_MODE_NO);
        isSingleSelectMode = bundle.getBoolean("isSingleSelectMode",false);
        if(editMode == PositionAdapter.EDIT_MODE_NO){
            personSelectManager = new PersonSelectManager();
        }else{
            toolbar.setVisibility(View.GONE);
        }
        showType = bundle.getInt("showType", SHOW_TYPE_ORGANIZATION);
        if(showType == SHOW_TYPE_SEARCH){
            rl_search.setVisibility(View.VISIBLE);
        }
        positionAdapter = new PositionAdapter(getContext(),editMode);
        positionAdapter.setOnItemLongClickListener(new PositionAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View v, final Node node, int position) {
                // A long press opens the bulk dialog only on an expandable node, in multi-select
                // position-selection mode. A choice of 1 selects every descendant, 2 unselects
                // them, and any other value only expands the node.
                if(node.canExpand && !isSingleSelectMode && editMode == PositionAdapter.EDIT_MODE_POSITION_SELECT_USER){
                    PositionOperationDialog dialog = new PositionOperationDialog();
                    dialog.title = node.getText()+"("+node.getNodeAllPersonSize()+"位人员)";
                    dialog.setOnSelectedListener(new PositionOperationDialog.OnSelectedListener() {
                        @Override
                        public void onSelected(int which) {
                            // The subtree is expanded first, so the descendants whose selection
                            // just changed appear as rows when the list is rebuilt.
                            node.expandAllChild();
                            if (which == 1) {
                                node.selecteCanExpandNodeAllChild();
                            } else if (which == 2) {
                                node.unSelecteCanExpandNodeAllChild();
                            }
                            onSelectChanged(node,true);
                            createAdapterDataByNetNodeData();
                            positionAdapter.notifyDataSetChanged();
                        }
                    });
                    dialog.show(getFragmentManager(), "");
                }
            }
        });
        positionAdapter.setOnItemClickListener(new PositionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, final Node node, int position) {
                // In selection mode, a tap toggles only a leaf person (node_type 1, set by addNode
                // for non-OU nodes). In browse mode, a tap on a leaf or on a collapsed node opens
                // a private chat.
                if(editMode == PositionAdapter.EDIT_MODE_POSITION_SELECT_USER){
                    if(!node.canExpand && node.node_type==1){
                        onSelectChanged(node,false);
                    }
                }else{
                    if(!node.canExpand || !node.isExpanded){
                        RongyunManager.getInstance().startPrivateChat(getContext(),node.getRongyunId(),node.getUserName());
                    }
                }
            }
        });

            positionAdapter.setOnCheckBoxClickListener(new PositionAdapter.OnCheckBoxClickListener() {
                @Override
                public void onCheckBoxClick(View v, Node node, int position) {
                    onSelectChanged(node,false);
                }
            });
        // The adapter has already flipped the node's expanded state, so only the flattened list
        // needs rebuilding.
        positionAdapter.setOnExpandChangedListener(new PositionAdapter.OnExpandChangedListener() {
            @Override
            public void onExpandChange(View v,Node node, int position) {
                createAdapterDataByNetNodeData();
                positionAdapter.notifyDataSetChanged();
            }
        });

        recyclerView.setAdapter(positionAdapter);

        if (showType == SHOW_TYPE_ORGANIZATION) {
            titleTv.setText("组织架构");
        } else if (showType == SHOW_TYPE_ROLES) {
            titleTv.setText("角色选择");
        }
        // In selection mode, loading is sequenced by the host activity. The organization fragment
        // asks the activity to start, and each success in getNetData triggers the next step.
        if (editMode == PositionAdapter.EDIT_MODE_NO){
            getNetData();
        }else{
            if(showType == SHOW_TYPE_ORGANIZATION){
                JZSelectPersonActivity.mHandler.sendEmptyMessage(JZSelectPersonActivity.MSG_GET_ORGANIZATION_NET_DATA);
            }
        }
    }

    /**
     * Root nodes of the tree currently shown, taken either from the server or from
     * PersonSelectManager.resultNode after a search.
     */
    private List<Node> data_net_kernel = new ArrayList<>();
    /**
     * Picks the request action and the Gson response type from showType. Each response is parsed
     * as a list of PositionNode or RolseNode inside JZNetDataModel and then read as a plain
     * List<Node>.
     */
    public void getNetData(){
        String action;
        Type type = null;
        RequestParams params = new RequestParams();

        if(showType == SHOW_TYPE_ORGANIZATION){
            action = JZNetContacts.ACTION_GetAllPositions;
            type = new TypeToken<JZNetDataModel<List<PositionNode>>>(){}.getType();
            params.put(JZNetContacts.KEY_Action,action);
        }else if(showType == SHOW_TYPE_ROLES){
            type = new TypeToken<JZNetDataModel<List<RolseNode>>>(){}.getType();
            action = JZNetContacts.ACTION_GetAllRoles;
            params.put(JZNetContacts.KEY_Action,action);
        }

        JZInternetConnecter.requestWithBaseUrl(JZNetContacts.getBaseUrl(),params,type, new DisposeDataHandle(new DisposeDataListener() {
            @Override
            public void successBlock(Object data, String message) {
                JZNetDataModel<List<Node>> model = (JZNetDataModel<List<Node>>) data;
                data_net_kernel = model.getData();
                createAdapterDataByNetNodeData();
                if(positionAdapter!=null){
                    positionAdapter.setData(adapter_data);
                    positionAdapter.notifyDataSetChanged();
                }
                // Chain in selection mode: organization success requests the roles data, and roles
                // success asks the activity to set up search data.
                if(editMode==PositionAdapter.EDIT_MODE_POSITION_SELECT_USER){
                   if(showType == SHOW_TYPE_ORGANIZATION){
                       JZSelectPersonActivity.mHandler.sendEmptyMessage(JZSelectPersonActivity.MSG_GET_ROLES_NET_DATA);
                   }else if(showType == SHOW_TYPE_ROLES){
                       JZSelectPersonActivity.mHandler.sendEmptyMessage(JZSelectPersonActivity.MSG_INIT_SEARCH_DATA);
                   }
                }
            }

            @Override
            public void requestErrorBlock(Exception e) {
                JZLogUtils.e(e);
                // getContext is null once the fragment is detached, so no toast is shown then.
                if(getContext()!=null){
                    Toast.makeText(getContext(),"数据异常，请稍后再试",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void networkErrorBlock(Exception e) {
                JZLogUtils.e(e);
                if(getContext()!=null){
                    Toast.makeText(getContext(),"网络异常，请稍后再试",Toast.LENGTH_SHORT).show();
                }
            }
        }));
    }

    /**
     * Needs personSelectManager to be set. Completion arrives as MSG_INDEX_CREATE_OVER, which
     * reveals the search box.
     */
    public void initSearchIndex(){
        personSelectManager.initSearchIndex(new PersonSelectManager.OnOverListener() {
            @Override
            public void onOver() {
                Handler handler = mHandler;
                if(handler!=null){
                    handler.sendEmptyMessage(MSG_INDEX_CREATE_OVER);
                }
            }
        });
    }

    /**
     * Rebuilds the visible rows from scratch, with a depth-first walk of each root at level 0.
     */
    private void createAdapterDataByNetNodeData(){
        adapter_data.clear();
        for(int i=0;i<data_net_kernel.size();++i){
            addNode(adapter_data,data_net_kernel.get(i),null,0);
        }
    }

    /**
     * Annotates each node (parent, type, depth, canExpand) and registers it, then recurses whether
     * or not the node is visible, so hidden nodes are registered too. For example, an expanded
     * root A with positions [p1] and a collapsed child B holding p2 gives the rows A(0), p1(1),
     * B(1), while p2 gets level 2 but no row.
     */
    private void addNode(List<Node> adapter_data_parent,Node node,Node father_node,int tree_lever){
        if(node == null)return;
        // Roots are passed a null parent, so they keep any father_node they already had.
        if(father_node!=null)node.father_node = father_node;
        if(!node.isIsOU())node.node_type = 1;
        node.tree_lever = tree_lever;
        node.canExpand = (node.children != null && node.children.size() > 0) || (node.positions!=null && node.positions.size()>0);
        personSelectManager.addOneInInfoMap(node);
        // Visibility depends only on the direct parent being expandable and expanded.
        if(father_node == null || (father_node.canExpand && father_node.isExpanded)){
            adapter_data_parent.add(node);
        }
        addChildNode(adapter_data_parent,node,tree_lever);
    }

    /**
     * Positions are added before sub-units, so a unit's own positions are listed above its child
     * units.
     */
    private void addChildNode(List<Node> adapter_data,Node<?> father_node,int tree_lever){
        if(father_node.positions!=null && father_node.positions.size()>0){
            for(int i=0;i<father_node.positions.size();++i){
                addNode(adapter_data,father_node.positions.get(i),father_node,tree_lever+1);
            }
        }
        if(father_node.children!=null && father_node.children.size()>0){
            for(int i=0;i<father_node.children.size();++i){
                addNode(adapter_data,father_node.children.get(i),father_node,tree_lever+1);
            }
        }
    }

    /**
     * Must be called before any data is flattened or searched, because addNode, search and index
     * building call the manager without a null check.
     */
    public void setPersonSelectManager(PersonSelectManager personSelectManager) {
        this.personSelectManager = personSelectManager;
    }

    /**
     * Does nothing when the manager has no listener. The boolean is true when a whole subtree
     * changed through the long-press dialog.
     */
    private void onSelectChanged(Node node,boolean isCanExpandNodeCallBack){
        if(personSelectManager.onSelectChangedListener!=null){
            personSelectManager.onSelectChangedListener.onSelectChanged(node,isCanExpandNodeCallBack,false);
        }
    }

    /**
     * Redraws the existing rows without rebuilding them, for selection changes made outside this
     * fragment.
     */
    public void notifyAdapter(){
        if(positionAdapter!=null){
            positionAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        JZLogUtils.i("OrganizationFragment onDestroy");
        super.onDestroy();
        // Drops pending debounce and result messages. Setting the field to null makes later
        // background callbacks skip their messages.
        if(mHandler!=null){
            mHandler.removeCallbacksAndMessages(null);
        }
        mHandler = null;
    }
}
