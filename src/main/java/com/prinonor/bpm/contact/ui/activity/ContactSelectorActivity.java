package com.prinonor.bpm.contact.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.chat.databean.v4.resulteBean.IMUserInfo;
import com.prinonor.bpm.common.dataModels.JZNotification;
import com.prinonor.bpm.common.net.RetrofitFactory;
import com.prinonor.bpm.common.repository.DataRepo;
import com.prinonor.bpm.contact.model.AllInternalContactDataModel;
import com.prinonor.bpm.contact.model.ContactHomeDataModel;
import com.prinonor.bpm.contact.model.ContactInfoModel;
import com.prinonor.bpm.contact.model.InternalContactDetailModel;
import com.prinonor.bpm.contact.model.InternalContactTreeNode;
import com.prinonor.bpm.contact.presenter.ContactSelectorDataModel;
import com.prinonor.bpm.contact.ui.fragment.ContactSelector4PersonalUserFragment;
import com.prinonor.bpm.contact.ui.fragment.ContactSelectorBottomBarFragment;
import com.prinonor.bpm.contact.ui.fragment.ContactSelectorFragment;
import com.prinonor.bpm.databinding.ActivityContactSelectorBinding;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZNetContacts;
import com.prinonor.bpm.utils.control.ToastControl;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 联系人选择器
 * Full-screen contact picker: the contact list (the org tree for enterprise users, friends for
 * personal users) above a bottom bar of the picked contacts.
 * Extras: nonEditableContact (IM ids shown but not selectable), preSelectedContacts (IM ids
 * picked at start), isInternalGroup (hides the external contacts entry), isRadio (one contact,
 * picked with one tap), title, allowImportContacts.
 * Result (RESULT_OK): "contactList", the IM ids of the picked contacts; in radio mode
 * "contactInfo", the ContactInfoModel of the picked contact.
 */
public class ContactSelectorActivity extends BaseActivity {
    private ActivityContactSelectorBinding binding;
    private ArrayList<String> nonEditableContact;
    private ArrayList<String> preSelectedContacts;
    private boolean isInternalGroup;
    private boolean isRadio;
    private ContactSelectorBottomBarFragment contactSelectorBottomBarFragment;
    /**
     * Pre-selected contacts under their imUserId and their userId, so a tree node matches by
     * either id.
     */
    private Map<String, ContactSelectorDataModel> preSelectedModels = new HashMap<>();

    /**
     * 内部联系人数据
     */
    private ContactHomeDataModel internalContact;
    /**
     * Every tree node of a person, keyed by the person's id: a person under several OUs is
     * selected or cleared in all of them.
     */
    private Map<String, Set<ContactHomeDataModel>> internalContactMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityContactSelectorBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Intent intent = getIntent();
        nonEditableContact = intent.getStringArrayListExtra("nonEditableContact");
        if (nonEditableContact == null)
            nonEditableContact = new ArrayList<>();
        preSelectedContacts = intent.getStringArrayListExtra("preSelectedContacts");
        if (preSelectedContacts == null)
            preSelectedContacts = new ArrayList<>();
        isInternalGroup = intent.getBooleanExtra("isInternalGroup", false);
        isRadio = intent.getBooleanExtra("isRadio", false);

        initData();
        hideBottomLayout();

        Bundle args = new Bundle();
        args.putSerializable("nonEditableContact", nonEditableContact);
        args.putSerializable("preSelectedContacts", preSelectedContacts);
        args.putBoolean("isInternalGroup", isInternalGroup);
        args.putBoolean("isRadio", isRadio);
        args.putString("title", intent.getStringExtra("title"));
        args.putBoolean("allowImportContacts", intent.getBooleanExtra("allowImportContacts", false));
        Fragment contactListFragment;
        if (JZNetContacts.getCurrentUser().isPersonalUser()) {
            contactListFragment = new ContactSelector4PersonalUserFragment();
        } else {
            contactListFragment = new ContactSelectorFragment();
        }
        contactListFragment.setArguments(args);
        contactSelectorBottomBarFragment = new ContactSelectorBottomBarFragment();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.contactListLayout, contactListFragment)
                .add(R.id.bottomBarLayout, contactSelectorBottomBarFragment)
                .commit();
    }

    /**
     * 初始化数据
     * Builds the tree from the org data DataRepo holds; without it the root has no children.
     */
    private void initData() {
        internalContact = new ContactHomeDataModel();
        internalContactMap = new HashMap<>();
        AllInternalContactDataModel allInternalContactDataModel = DataRepo
                .getInstance(this).getAllInternalContactDataModel();
        if (allInternalContactDataModel == null) {
            return;
        }
        List<ContactHomeDataModel> children = new ArrayList<>();
        if (allInternalContactDataModel.getOus() != null) {
            for (InternalContactTreeNode node : allInternalContactDataModel.getOus()) {
                children.add(generateNode(internalContact, node));
            }
        }
        internalContact.setChildren(children);
    }

    private ContactHomeDataModel convert(InternalContactTreeNode node) {
        ContactHomeDataModel model = new ContactHomeDataModel();
        model.setTitle(node.getName());
        model.setPositionList(node.getContactPositions());
        if (node.isOu()) {
            model.setIconRes(R.drawable.ic_department);
            model.setOu(true);
            model.setOuId(node.getOuId());
        } else {
            model.setHeadPortraitUrl(node.getPortraitUri());
        }
        model.setId(node.getId());
        model.setImUserId(node.getImUserId());
        return model;
    }

    /**
     * Persons first, then sub-OUs; every person node is registered in internalContactMap.
     */
    private ContactHomeDataModel generateNode(ContactHomeDataModel parent, InternalContactTreeNode node) {
        ContactHomeDataModel model = convert(node);
        model.setParent(parent);
        List<ContactHomeDataModel> children = new ArrayList<>();
        if (model.isOu()) {
            if (node.getUsers() != null) {
                for (InternalContactTreeNode user : node.getUsers()) {
                    ContactHomeDataModel person = convert(user);
                    person.setParent(model);
                    children.add(person);
                    Set<ContactHomeDataModel> copies = internalContactMap.get(person.getId());
                    if (copies == null) {
                        copies = new HashSet<>();
                        internalContactMap.put(person.getId(), copies);
                    }
                    copies.add(person);
                }
            }
            if (node.getChildren() != null) {
                for (InternalContactTreeNode child : node.getChildren()) {
                    children.add(generateNode(model, child));
                }
            }
        }
        model.setChildren(children);
        return model;
    }

    /**
     * 获取内部联系人的数据
     * The top level for an empty ouId, else the children of that OU, marked from the
     * pre-selected contacts.
     */
    public List<ContactHomeDataModel> getInternalContactData(String ouId) {
        ContactHomeDataModel node = TextUtils.isEmpty(ouId) ? internalContact : getCurrentOUNode(internalContact, ouId);
        if (node == null) {
            return new ArrayList<>();
        }
        List<ContactHomeDataModel> children = node.getChildren();
        if (children != null) {
            for (ContactHomeDataModel model : children) {
                if ((!TextUtils.isEmpty(model.getImUserId()) && preSelectedModels.containsKey(model.getImUserId()))
                        || (!TextUtils.isEmpty(model.getId()) && preSelectedModels.containsKey(model.getId()))) {
                    model.setSelected(true);
                }
            }
        }
        return children;
    }

    private ContactHomeDataModel getCurrentOUNode(ContactHomeDataModel parent, String ouId) {
        if (ouId.equals(parent.getOuId())) {
            return parent;
        }
        if (parent.getChildren() != null) {
            for (ContactHomeDataModel child : parent.getChildren()) {
                if (child.isOu()) {
                    ContactHomeDataModel ouNode = getCurrentOUNode(child, ouId);
                    if (ouNode != null) {
                        return ouNode;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 加载已选择的数据
     * Called by the bottom bar once it can show contacts: looks up each pre-selected IM id and
     * adds it to the bar.
     */
    public void loadDefaultSelectedContact() {
        if (preSelectedContacts.size() == 0) {
            return;
        }
        final String myImUserId = JZNetContacts.getCurrentUser().getRongUserId();
        Observable.from(preSelectedContacts)
                .concatMap(new Func1<String, Observable<ContactInfoModel>>() {
                    @Override
                    public Observable<ContactInfoModel> call(String imUserId) {
                        return DataRepo.getInstance(ContactSelectorActivity.this).getContactInfo(imUserId);
                    }
                })
                .map(new Func1<ContactInfoModel, ContactSelectorDataModel>() {
                    @Override
                    public ContactSelectorDataModel call(ContactInfoModel contactInfoModel) {
                        IMUserInfo user = contactInfoModel.getUser();
                        ContactSelectorDataModel model = new ContactSelectorDataModel();
                        model.setAvatar(user.getPortraitUri());
                        model.setImUserId(user.getId());
                        model.setName(user.getNickName());
                        model.setUserId(user.getOriginalId());
                        // Internal when the id has the same tenant abbreviation as the current user's.
                        model.setExternalContact(!JZCommonUtil.getTargetIdAbbreviation(user.getId())
                                .equals(JZCommonUtil.getTargetIdAbbreviation(myImUserId)));
                        return model;
                    }
                })
                .toList()
                .compose(this.<List<ContactSelectorDataModel>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ContactSelectorDataModel>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        JZLogUtils.e(getSimpleName(), e);
                    }

                    @Override
                    public void onNext(List<ContactSelectorDataModel> models) {
                        for (ContactSelectorDataModel model : models) {
                            if (!TextUtils.isEmpty(model.getImUserId())) {
                                preSelectedModels.put(model.getImUserId(), model);
                            }
                            if (!TextUtils.isEmpty(model.getUserId())) {
                                preSelectedModels.put(model.getUserId(), model);
                            }
                            onAddSelectedContact(model);
                        }
                        notifySelectedStatus();
                    }
                });
    }

    public void onAddSelectedContact(ContactSelectorDataModel model) {
        showBottomLayout();
        contactSelectorBottomBarFragment.addContact(model);
    }

    public void onRemoveSelectedContact(ContactSelectorDataModel model) {
        if (!TextUtils.isEmpty(model.getImUserId())) {
            preSelectedModels.remove(model.getImUserId());
        }
        if (!TextUtils.isEmpty(model.getUserId())) {
            preSelectedModels.remove(model.getUserId());
        }
        contactSelectorBottomBarFragment.removeContact(model);
    }

    /**
     * The id is a person's id (a key of internalContactMap) or an OU id. Every copy of the person
     * is marked, the person goes to the bottom bar once, and fully selected OUs are marked too.
     * The current user and disabled copies are never selected.
     */
    public void onSelectOU(String ouId) {
        if (internalContactMap.containsKey(ouId)) {
            selectPerson(ouId);
        } else {
            ContactHomeDataModel model = getCurrentOUNode(internalContact, ouId);
            if (model != null) {
                onSelectOUInner(model);
            }
        }
        checkAllSelect(internalContact);
        notifySelectedStatus();
    }

    private void selectPerson(String id) {
        String myImUserId = JZNetContacts.getCurrentUser().getRongUserId();
        boolean isImported = false;
        for (ContactHomeDataModel contact : internalContactMap.get(id)) {
            if (contact.isEnable() && !myImUserId.equals(contact.getImUserId())) {
                contact.setSelected(true);
                if (!isImported) {
                    isImported = true;
                    onAddSelectedContact(toSelectorModel(contact));
                }
            }
        }
    }

    private void onSelectOUInner(ContactHomeDataModel parent) {
        parent.setSelected(true);
        if (parent.isOu()) {
            if (parent.getChildren() != null) {
                for (ContactHomeDataModel child : parent.getChildren()) {
                    onSelectOUInner(child);
                }
            }
        } else if (internalContactMap.containsKey(parent.getId())) {
            selectPerson(parent.getId());
        }
    }

    /**
     * An OU counts as selected when every person below it is selected or disabled.
     */
    private boolean checkAllSelect(ContactHomeDataModel parent) {
        if (parent.isOu() || parent.getParent() == null) {
            boolean isAllSelected = true;
            if (parent.getChildren() != null) {
                for (ContactHomeDataModel child : parent.getChildren()) {
                    isAllSelected = checkAllSelect(child) && isAllSelected;
                }
            }
            if (isAllSelected && parent.isOu()) {
                parent.setSelected(true);
            }
            return isAllSelected;
        }
        return parent.isSelected() || !parent.isEnable();
    }

    /**
     * Mirrors onSelectOU: clears every copy of the person (or the OU's whole subtree), removes the
     * persons from the bottom bar, and clears the selected OUs above.
     */
    public void onDisselectOU(String ouId) {
        if (internalContactMap.containsKey(ouId)) {
            disselectPerson(ouId);
        } else {
            ContactHomeDataModel model = getCurrentOUNode(internalContact, ouId);
            if (model != null) {
                onDisselectOUInner(model);
                ContactHomeDataModel parent = model.getParent();
                while (parent != null && parent.isSelected()) {
                    parent.setSelected(false);
                    parent = parent.getParent();
                }
            }
        }
        notifySelectedStatus();
    }

    private void disselectPerson(String id) {
        boolean isRemoved = false;
        for (ContactHomeDataModel contact : internalContactMap.get(id)) {
            contact.setSelected(false);
            // An OU above a cleared person is no longer fully selected.
            ContactHomeDataModel parent = contact.getParent();
            while (parent != null && parent.isSelected()) {
                parent.setSelected(false);
                parent = parent.getParent();
            }
            if (!isRemoved) {
                isRemoved = true;
                onRemoveSelectedContact(toSelectorModel(contact));
            }
        }
    }

    private void onDisselectOUInner(ContactHomeDataModel parent) {
        parent.setSelected(false);
        if (parent.isOu()) {
            if (parent.getChildren() != null) {
                for (ContactHomeDataModel child : parent.getChildren()) {
                    onDisselectOUInner(child);
                }
            }
        } else if (internalContactMap.containsKey(parent.getId())) {
            disselectPerson(parent.getId());
        }
    }

    private ContactSelectorDataModel toSelectorModel(ContactHomeDataModel contact) {
        ContactSelectorDataModel model = new ContactSelectorDataModel();
        model.setExternalContact(false);
        model.setUserId(contact.getId());
        model.setImUserId(contact.getImUserId());
        model.setName(contact.getTitle());
        model.setAvatar(contact.getHeadPortraitUrl());
        return model;
    }

    // Lets the lists redraw their check boxes.
    private void notifySelectedStatus() {
        JZNotification notification = new JZNotification();
        notification.setName("JZRefreshSelectedStatus");
        EventBus.getDefault().post(notification);
    }

    public int getSelectedContactCount() {
        return contactSelectorBottomBarFragment.getSelectedContactCount();
    }

    public void hideBottomLayout() {
        binding.bottomBarLayout.setVisibility(View.GONE);
    }

    public void showBottomLayout() {
        binding.bottomBarLayout.setVisibility(View.VISIBLE);
    }

    /**
     * A new list of the picked contacts; empty while the bottom bar is hidden.
     */
    public List<ContactSelectorDataModel> getSelectedList() {
        List<ContactSelectorDataModel> list = new ArrayList<>();
        if (binding.bottomBarLayout.getVisibility() == View.VISIBLE && contactSelectorBottomBarFragment.getData() != null) {
            list.addAll(contactSelectorBottomBarFragment.getData());
        }
        return list;
    }

    /**
     * Radio mode returns the first contact as "contactInfo" (a contact known only by its tenant
     * user id is looked up on the server first); otherwise the IM ids go back as "contactList".
     */
    public void onOkBtnClick(List<ContactSelectorDataModel> selected) {
        if (!isRadio) {
            ArrayList<String> contactList = new ArrayList<>();
            for (ContactSelectorDataModel model : selected) {
                if (!TextUtils.isEmpty(model.getImUserId()) && !contactList.contains(model.getImUserId())) {
                    contactList.add(model.getImUserId());
                }
            }
            Intent data = new Intent();
            data.putStringArrayListExtra("contactList", contactList);
            setResult(RESULT_OK, data);
            finish();
            return;
        }
        if (selected.size() == 0) {
            finish();
            return;
        }
        final ContactSelectorDataModel model = selected.get(0);
        Observable<ContactInfoModel> contactInfo;
        if (TextUtils.isEmpty(model.getImUserId()) && !TextUtils.isEmpty(model.getUserId())) {
            contactInfo = RetrofitFactory.getInstance().getInternalContactInfoByTenantUserId(model.getUserId())
                    .map(new Func1<InternalContactDetailModel, ContactInfoModel>() {
                        @Override
                        public ContactInfoModel call(InternalContactDetailModel detail) {
                            ContactInfoModel contactInfoModel = new ContactInfoModel();
                            IMUserInfo userInfo = new IMUserInfo();
                            userInfo.setOriginalId(model.getUserId());
                            userInfo.setNickName(detail.getName());
                            userInfo.setPortraitUri(detail.getPortraitUri());
                            contactInfoModel.setUser(userInfo);
                            return contactInfoModel;
                        }
                    });
        } else {
            contactInfo = DataRepo.getInstance(this).getContactInfo(model.getImUserId());
        }
        showLoading();
        contactInfo.compose(this.<ContactInfoModel>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ContactInfoModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        JZLogUtils.e(getSimpleName(), e);
                        ToastControl.showToast(ContactSelectorActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(ContactInfoModel contactInfoModel) {
                        hideLoading();
                        Intent data = new Intent();
                        data.putExtra("contactInfo", contactInfoModel);
                        setResult(RESULT_OK, data);
                        finish();
                    }
                });
    }

    public void showLoading() {
        binding.progressLayout.show();
    }

    public void hideLoading() {
        binding.progressLayout.hide();
    }
}
