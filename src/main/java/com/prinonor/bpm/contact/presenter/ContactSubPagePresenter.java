/*
 * Builds one page of the internal organisation chart: the contents of the department whose id was
 * set with setOuId. init reads the tree from DataRepo synchronously and searches each root depth
 * first for that department. It then hands the view the department's users followed by its
 * sub-departments, each converted to ContactHomeDataModel. A missing tree and an unknown
 * department id both end in a failure message and an empty list. setOuId must be called before
 * init.
 */
package com.prinonor.bpm.contact.presenter;

import com.prinonor.bpm.R;
import com.prinonor.bpm.common.repository.DataRepo;
import com.prinonor.bpm.contact.model.AllInternalContactDataModel;
import com.prinonor.bpm.contact.model.ContactHomeDataModel;
import com.prinonor.bpm.contact.model.InternalContactTreeNode;
import com.prinonor.bpm.contact.ui.view_interface.ContactSubPageView;

import java.util.ArrayList;
import java.util.List;

public class ContactSubPagePresenter {
    private ContactSubPageView contactSubPageView;

    private String ouId;

    public ContactSubPagePresenter(ContactSubPageView contactSubPageView) {
        this.contactSubPageView = contactSubPageView;
    }

    public void setOuId(String ouId) {
        this.ouId = ouId;
    }

    public void init() {
        contactSubPageView.showLoading(null);
        // The tree is read synchronously with no subscription; null means no tree is available,
        // and the page fails.
        AllInternalContactDataModel allInternalContactDataModel = DataRepo.getInstance(contactSubPageView.activity()).getAllInternalContactDataModel();
        if (allInternalContactDataModel == null) {
            contactSubPageView.hideLoading();
            contactSubPageView.showMsg("获取数据失败");
            contactSubPageView.onGetDataCompleted(false, new ArrayList<ContactHomeDataModel>());
            return;
        }
        List<InternalContactTreeNode> ous = allInternalContactDataModel.getOus();
        InternalContactTreeNode currentNode = null;
        if (ous != null) {
            // Roots are searched in order and the first match wins, so an id present under two
            // roots resolves to the earlier one.
            for (InternalContactTreeNode ou : ous) {
                InternalContactTreeNode temp = getCurrentOUNode(ou, ouId);
                if (temp != null) {
                    currentNode = temp;
                    break;
                }
            }
        }
        if (currentNode == null) {
            //数据异常
            contactSubPageView.hideLoading();
            contactSubPageView.showMsg("获取数据失败");
            contactSubPageView.onGetDataCompleted(false, new ArrayList<ContactHomeDataModel>());
            return;
        }


        List<ContactHomeDataModel> dataList = new ArrayList<>();
        //先放人，再放部门
        List<InternalContactTreeNode> users = currentNode.getUsers();
        if (users != null) {
            for (InternalContactTreeNode user : users) {
                ContactHomeDataModel data = convert(user);
                dataList.add(data);
            }
        }
        List<InternalContactTreeNode> children = currentNode.getChildren();
        if (children != null) {
            for (InternalContactTreeNode ou : children) {
                ContactHomeDataModel data = convert(ou);
                dataList.add(data);
            }

        }
        contactSubPageView.hideLoading();
        contactSubPageView.onGetDataCompleted(true, dataList);

    }

    /**
     * Returns the first department node, in depth-first order, whose ouId equals the target. A
     * node that is not a department returns null at once, so only department branches are ever
     * searched.
     */
    private InternalContactTreeNode getCurrentOUNode(InternalContactTreeNode node, String ouId) {
        if (node.isOu()) {
            if (ouId.equals(node.getOuId())) {
                return node;
            }
            List<InternalContactTreeNode> children = node.getChildren();
            if (children != null) {
                for (InternalContactTreeNode child : children) {
                    InternalContactTreeNode treeNode = getCurrentOUNode(child, ouId);
                    if (treeNode != null) {
                        return treeNode;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Copies the name, positions, id and IM id for both kinds of node. Departments also get the
     * department icon, the ou flag and their ouId, while users get their portrait URL.
     */
    private ContactHomeDataModel convert(InternalContactTreeNode node) {
        ContactHomeDataModel data = new ContactHomeDataModel();
        data.setTitle(node.getName());
        data.setPositionList(node.getContactPositions());
        if (node.isOu()) {
            data.setIconRes(R.drawable.ic_department);
            data.setOu(true);
            data.setOuId(node.getOuId());
        } else {
            data.setHeadPortraitUrl(node.getPortraitUri());
        }
        data.setId(node.getId());
        data.setImUserId(node.getImUserId());
        return data;
    }

}
