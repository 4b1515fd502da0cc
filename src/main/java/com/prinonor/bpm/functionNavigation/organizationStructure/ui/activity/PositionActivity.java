/*
 * Screen that shows an organization tree of units and positions as a flat RecyclerView list and
 * lets the user bulk-select the people under a unit. onCreate parses a ListNodeBean with the
 * shared Gson instance. addNode then walks each root depth-first, setting parent links, depth,
 * expandability and a per-user info bean on each node. The flattened list goes to a
 * PositionAdapter. A long press on an expandable node opens a dialog that expands everything under
 * it and can select or clear all of it. Nodes that share a userId share one UserBaseInfoBean
 * through userBaseInfoBeanMap, and getChoosedUserList reads the selection back from that map.
 */
package com.prinonor.bpm.functionNavigation.organizationStructure.ui.activity;

import android.graphics.Rect;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.prinonor.bpm.R;
import com.prinonor.bpm.functionNavigation.organizationStructure.bean.ListNodeBean;
import com.prinonor.bpm.functionNavigation.organizationStructure.bean.Node;
import com.prinonor.bpm.functionNavigation.organizationStructure.bean.UserBaseInfoBean;
import com.prinonor.bpm.functionNavigation.organizationStructure.ui.adapter.PositionAdapter;
import com.prinonor.bpm.functionNavigation.organizationStructure.ui.dialog.PositionOperationDialog;
import com.prinonor.bpm.utils.JZCommonUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PositionActivity extends AppCompatActivity {

    private PositionAdapter positionAdapter;
    private List<UserBaseInfoBean> choosedUserList = new ArrayList<>(); //选择的用户列表
    // 所有人都比较都不能重复，以userId正在比较
    private Map<String, UserBaseInfoBean> userBaseInfoBeanMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.organization_fragment);

        RecyclerView listView = (RecyclerView) findViewById(R.id.rv_list);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setItemAnimator(new DefaultItemAnimator());
        listView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Rows laid out with height 0 get no top gap, so they take no visible space. Every
                // other row gets a 2-pixel separator above it.
                outRect.top = view.getLayoutParams().height == 0 ? 0 : 2;
            }
        });

        try {
            // A null result, or one with null data, takes the toast branch below and returns
            // before any adapter is attached, leaving the list empty.
            ListNodeBean listNodeBean = JZCommonUtil.getGson().fromJson("",ListNodeBean.class);

            List<Node> nodes = new ArrayList<>();

            if (listNodeBean != null &&  listNodeBean.data != null){
                List<Node> nodeInfoBeans = listNodeBean.data;
                for (int i = 0; i < nodeInfoBeans.size(); i++) {
                    // Each root starts at depth 0 with no parent. addNode appends that root and
                    // all its descendants before the next root is processed.
                    addNode(nodes, nodeInfoBeans.get(i), null, 0);

                }
            } else {
                Toast.makeText(PositionActivity.this, "error", Toast.LENGTH_SHORT).show();
                return;
            }
            positionAdapter = new PositionAdapter(this.getBaseContext(),-1);
            positionAdapter.setData(nodes);
            positionAdapter.setOnItemLongClickListener(new PositionAdapter.OnItemLongClickListener() {
                @Override
                public void onItemLongClick(View view, Node node, int position) {
                    // Long presses on nodes with no positions or children do nothing.
                    if (node.canExpand == true) {
                        PositionOperationDialog positionOperationDialog = new PositionOperationDialog();
                        // The title combines the node text with the person count that Node reports
                        // for everything under it.
                        positionOperationDialog.title = node.getText() + "(" + node.getNodeAllPersonSize() + "位人员)";
                        positionOperationDialog.setOnSelectedListener(new PositionOperationDialog.OnSelectedListener() {
                            @Override
                            public void onSelected(int position) {
                                // Expansion happens for every option, so even an option other than
                                // 1 or 2 still opens the whole subtree.
                                node.expandAllChild();
                                if (position == 1) {
                                    // 全选
                                    node.selecteCanExpandNodeAllChild();

                                } else if (position == 2) {
                                    // 全不选
                                    node.unSelecteCanExpandNodeAllChild();
                                }
                                // A full refresh, because the bulk change can alter the visibility
                                // and selection of any number of rows.
                                positionAdapter.notifyDataSetChanged();
                            }
                        });

                        positionOperationDialog.show(getSupportFragmentManager(), "");
                    }
                }
            });
            listView.setAdapter(positionAdapter);

        } catch (Exception e) {
            // Any failure while parsing or building the list is only printed, leaving the screen
            // without a working adapter.
            e.printStackTrace();
        }

    }

    /**
     * 得到选择的用户列表
     * @return 用户列表
     */
    public List<UserBaseInfoBean> getChoosedUserList() {
        // Iterates the shared map, so the result has one entry per distinct userId, in HashMap
        // order rather than tree order. Nodes without a userId get private beans that are not in
        // the map, so they are never returned.
        Collection<UserBaseInfoBean> values = userBaseInfoBeanMap.values();
        List<UserBaseInfoBean> infoBeans = new ArrayList<>();
        for (UserBaseInfoBean infoBean : values) {
            // Only chooseState 1 counts as chosen; any other value is skipped.
            if (infoBean.chooseState == 1) {
                infoBeans.add(infoBean);
            }
        }
        return infoBeans;
    }

    private void addNode(List<Node> nodes, Node data, Node father_node, int tree_lever) {

        if (data == null) {
            return;
        }

        if (father_node != null) {
            // A null parent leaves father_node as parsed, so roots keep whatever value they came
            // with.
            data.father_node = father_node;
        }

        if (!data.isIsOU()) {
            // Nodes whose isIsOU is false are marked as type 1. OU nodes keep their parsed
            // node_type.
            data.node_type = 1;
        }
        data.tree_lever = tree_lever;

        // && binds tighter than ||, so this is true when either positions or children is non-null
        // and non-empty.
        data.canExpand = data.children != null && data.children.size() > 0 || data.positions !=null && data.positions.size() > 0;

        // A missing or empty userId gets its own bean that no other node shares.
        if (data.getUserId() == null || data.getUserId().equals("")) {
            UserBaseInfoBean infoBean = new UserBaseInfoBean(data);
            data.baseInfo = infoBean;
        } else {
            // The first node seen for a userId creates and registers the bean. Later nodes with
            // the same userId reuse that same object, so a chooseState change made through one
            // node shows up in all of them.
            if (!userBaseInfoBeanMap.containsKey(data.getUserId())) {
                data.baseInfo = new UserBaseInfoBean(data);
                userBaseInfoBeanMap.put(data.getUserId(), data.baseInfo);
            } else {
                UserBaseInfoBean info = userBaseInfoBeanMap.get(data.getUserId());
                data.baseInfo = info;
            }
        }

        // Pre-order: the node is appended before its descendants, so each parent row comes before
        // everything under it.
        nodes.add(data);

        if (data.positions != null && data.positions.size() > 0) {
            // Positions are flattened before child units. Example: a root with positions [P1] and
            // children [C1], where C1 has positions [P2], yields root(0), P1(1), C1(1), P2(2).
            for (int i = 0; i < data.positions.size(); i++) {
                // The list elements are cast to Node, so each entry in positions and children must
                // actually be a Node or this throws ClassCastException.
                addNode(nodes, (Node) data.positions.get(i), data, tree_lever + 1);
            }
        }

        if (data.children != null && data.children.size() > 0) {
            for (int i = 0; i < data.children.size(); i++) {
                addNode(nodes, (Node) data.children.get(i), data, tree_lever + 1);
            }
        }

    }

}
