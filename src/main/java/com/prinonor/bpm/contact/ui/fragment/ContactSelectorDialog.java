/*
 * Shows a bottom-sheet dialog for picking contacts, hosting a list fragment and a bottom bar
 * fragment that holds the current picks. On creation it reads its options from the arguments and
 * builds an in-memory tree of internal organisational units and their members from the data
 * repository. It also asynchronously turns pre-selected IM user ids into bottom-bar entries.
 * Selecting or deselecting a unit or person walks that tree, flips the selected flag on every copy
 * of a person, adds or removes one bottom-bar entry per person, and posts a refresh event on the
 * EventBus. Confirming converts the picks into ContactInfoModel results for the registered
 * listeners and dismisses the dialog; in single-choice mode it first loads the full record of the
 * one pick.
 */
package com.prinonor.bpm.contact.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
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
import com.prinonor.bpm.contact.model.TempContactInfoModel;
import com.prinonor.bpm.contact.presenter.ContactSelectorDataModel;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZNetContacts;
import com.prinonor.bpm.utils.control.ToastControl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Bottom sheet that owns the selection state; the list fragment is created in onCreateView and the
 * bottom bar fragment in onViewCreated, so selection calls reach the bar only after both have run.
 */
public class ContactSelectorDialog extends BottomSheetDialogFragment {
    public static final int LIMIT = 200;
    /**
     * Used as the log tag when a radio-mode lookup fails in onOkBtnClick.
     */
    private String TAG = getClass().getSimpleName();
    /**
     * Container of the bottom bar fragment; its visibility also decides whether getSelectedList
     * returns anything.
     */
    private View bottomBarLayout;
    private CustomProgressLayout progressLayout;
    private boolean isInternalGroup;
    /**
     * Ids read from the arguments and passed on unchanged to the list fragment; a missing key is
     * replaced by an empty list, so this is non-null after onCreateView.
     */
    private ArrayList<String> nonEditableContact = new ArrayList<>();
    /**
     * IM user ids to show as already chosen; resolved into bottom-bar entries in onCreateView and
     * also forwarded to the list fragment.
     */
    private ArrayList<String> preSelectedContacts = new ArrayList<>();
    private boolean isRadio;
    private String title;
    private boolean allowImportContacts;
    /**
     * Declared as Fragment but always created as a ContactSelectorFragment in onCreateView.
     */
    private Fragment contactSelectorFragment;
    /**
     * Null until onViewCreated, which is why every method that touches it checks for null first.
     */
    private ContactSelectorBottomBarFragment contactSelectorBottomBarFragment;
    private OnResultListener onResultListener;
    private OnTmpContactListResultListener onTmpContactListResultListener;
    /**
     * Temporary contacts handed back unchanged to the temp-contact listener on every confirm path;
     * setSelectedTempContacts refills this same list object rather than replacing it.
     */
    private List<TempContactInfoModel> preSelectedTempContacts = new ArrayList<>();
    /**
     * Fraction of the screen height used as the sheet's peek height in onCreateDialog; it stays
     * 0.75 only when no arguments bundle is set, because a bundle without the key yields 1.
     */
    private float heightRatio = 0.75f;
    /**
     * Pre-selected picks keyed by both IM user id and user id, so one model may sit under two
     * keys; checkPreSelected matches tree nodes against either key and onRemoveSelectedContact
     * drops both.
     */
    private Map<String, ContactSelectorDataModel> preSelectedModels = new HashMap<>();

    /**
     * 内部联系人数据
     */
    private ContactHomeDataModel internalContact;
    /**
     * Maps a person's id to every tree node for that person, since someone listed under several
     * units gets a separate node in each; selection changes go through this map so all copies stay
     * in step.
     */
    private Map<String, Set<ContactHomeDataModel>> internalContactMap;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View root = layoutInflater.inflate(R.layout.activity_contact_selector, container, false);
        // Both the activity window and the dialog window get the same soft input mode.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
        bottomBarLayout = root.findViewById(R.id.bottomBarLayout);
        progressLayout = (CustomProgressLayout) root.findViewById(R.id.progressLayout);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A bundle lacking this key gives 1, so the sheet then peeks at the full screen
            // height.
            heightRatio = arguments.getFloat("heightRatio", 1);
            isInternalGroup = arguments.getBoolean("isInternalGroup", false);
            nonEditableContact = arguments.getStringArrayList("nonEditableContact");
            if (nonEditableContact == null)
                nonEditableContact = new ArrayList<>();
            isRadio = arguments.getBoolean("isRadio", false);
            preSelectedContacts = arguments.getStringArrayList("preSelectedContacts");
            if (preSelectedContacts == null)
                preSelectedContacts = new ArrayList<>();
            title = arguments.getString("title");
            allowImportContacts = arguments.getBoolean("allowImportContacts");
        }
        // The list fragment gets the temp contacts now, but its arguments and the transaction that
        // attaches it wait until onViewCreated.
        contactSelectorFragment = new ContactSelectorFragment();
        ((ContactSelectorFragment) contactSelectorFragment).setSelectedTempContacts(preSelectedTempContacts);
        // Builds the whole tree synchronously on the calling thread before any child fragment is
        // attached.
        initData();
        //延时加载已选择用户
        if (preSelectedContacts.size() == 0) {
            hideBottomLayout();
        } else {
            // concatMap looks up each id one after another, so results keep the order of
            // preSelectedContacts, and toList gathers them into a single emission; if any lookup
            // fails, onError only prints the trace and none of the pre-selected contacts are
            // shown.
            Observable.from(preSelectedContacts)
                    .concatMap(new Func1<String, Observable<ContactInfoModel>>() {
                        @Override
                        public Observable<ContactInfoModel> call(String imUserId) {
                            return DataRepo.getInstance(getContext()).getContactInfo(imUserId);
                        }
                    }).map(new Func1<ContactInfoModel, ContactSelectorDataModel>() {
                @Override
                public ContactSelectorDataModel call(ContactInfoModel contactInfoModel) {
                    ContactSelectorDataModel contactSelectorDataModel = new ContactSelectorDataModel();
                    IMUserInfo user = contactInfoModel.getUser();
                    contactSelectorDataModel.setAvatar(user.getPortraitUri());
                    String imUserId = user.getId();
                    String myImUserId = JZNetContacts.getCurrentUser().getRongUserId();
                    // A contact counts as internal when the abbreviation of its id equals the
                    // current user's; any other abbreviation marks it external.
                    if (JZCommonUtil.getTargetIdAbbreviation(imUserId).equals(JZCommonUtil.getTargetIdAbbreviation(myImUserId))) {
                        contactSelectorDataModel.setExternalContact(false);
                    } else {
                        contactSelectorDataModel.setExternalContact(true);
                    }
                    contactSelectorDataModel.setImUserId(imUserId);
                    contactSelectorDataModel.setName(contactInfoModel.getUser().getNickName());
                    // The user id comes from the IM record's original id, the same kind of id the
                    // internal tree nodes carry and checkPreSelected matches.
                    contactSelectorDataModel.setUserId(user.getOriginalId());
                    return contactSelectorDataModel;
                }
            }).toList()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<ContactSelectorDataModel>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(List<ContactSelectorDataModel> contactSelectorDataModels) {
                            for (int i = 0; i < contactSelectorDataModels.size(); i++) {
                                ContactSelectorDataModel model = contactSelectorDataModels.get(i);
                                String imUserId = model.getImUserId();
                                String userId = model.getUserId();
                                // Empty ids are skipped so an empty string never becomes a key in
                                // preSelectedModels.
                                if (!TextUtils.isEmpty(imUserId)) {
                                    preSelectedModels.put(imUserId, model);
                                }
                                if (!TextUtils.isEmpty(userId)) {
                                    preSelectedModels.put(userId, model);
                                }
                                // Each model is registered under both ids before reaching the
                                // bottom bar, so tree nodes loaded later through
                                // getInternalContactData come up ticked; if the bar fragment does
                                // not exist yet this only makes the bar visible.
                                onAddSelectedContact(model);
                            }
                        }
                    });
        }
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The options read in onCreateView are repacked for the list fragment, with the two lists
        // stored as Serializable ArrayLists.
        Bundle args = new Bundle();
        args.putSerializable("nonEditableContact", nonEditableContact);
        args.putSerializable("preSelectedContacts", preSelectedContacts);
        args.putBoolean("isInternalGroup", isInternalGroup);
        args.putBoolean("isRadio", isRadio);
        args.putString("title", title);
        args.putBoolean("allowImportContacts", allowImportContacts);
        // Arguments have to be set before the transaction adds the fragment.
        contactSelectorFragment.setArguments(args);
        // From here on onAddSelectedContact and onRemoveSelectedContact reach the bottom bar
        // instead of returning early.
        contactSelectorBottomBarFragment = new ContactSelectorBottomBarFragment();
        getChildFragmentManager().beginTransaction()
                .add(R.id.contactListLayout, contactSelectorFragment)
                .add(R.id.bottomBarLayout, contactSelectorBottomBarFragment)
                .commit();
    }

    public void setOnResultListener(OnResultListener onResultListener) {
        this.onResultListener = onResultListener;
    }

    public void setOnTmpContactListResultListener(OnTmpContactListResultListener onTmpContactListResultListener) {
        this.onTmpContactListResultListener = onTmpContactListResultListener;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Starts from a fresh unnamed root; if the repository returns no data a toast is shown and
        // the root is left without children set, otherwise its children are the top-level units
        // converted by generateNode.
        internalContact = new ContactHomeDataModel();
        internalContactMap = new HashMap<>();
        AllInternalContactDataModel allInternalContactDataModel = DataRepo
                .getInstance(getContext()).getAllInternalContactDataModel();
        if (allInternalContactDataModel == null) {
            showMsg("获取数据失败");
            return;
        }
        List<InternalContactTreeNode> ous = allInternalContactDataModel.getOus();
        List<ContactHomeDataModel> children = new ArrayList<>();
        if (ous != null) {
            for (InternalContactTreeNode contactTreeNode : ous) {
                ContactHomeDataModel model = generateNode(internalContact, contactTreeNode);
                model.setParent(internalContact);
                children.add(model);
            }
        }
        internalContact.setChildren(children);
    }

    /**
     * Copies one tree node into a display model: units get the department icon, the unit flag and
     * their ouId, people get their portrait URL, and both get id and IM user id. Children are
     * filled in by generateNode, not here.
     */
    private ContactHomeDataModel convert(InternalContactTreeNode internalContactTreeNode) {
        ContactHomeDataModel model = new ContactHomeDataModel();
        model.setTitle(internalContactTreeNode.getName());
        model.setPositionList(internalContactTreeNode.getContactPositions());
        if (internalContactTreeNode.isOu()) {
            model.setIconRes(R.drawable.ic_department);
            model.setOu(true);
            model.setOuId(internalContactTreeNode.getOuId());
        } else {
            model.setHeadPortraitUrl(internalContactTreeNode.getPortraitUri());
        }
        model.setId(internalContactTreeNode.getId());
        model.setImUserId(internalContactTreeNode.getImUserId());
        return model;
    }

    /**
     * Depth-first conversion that, for a unit, adds member nodes first and then recursively built
     * child units, so within a unit people are listed before sub-units. Person nodes end up with
     * an empty, non-null children list, and each member is also recorded in internalContactMap.
     */
    private ContactHomeDataModel generateNode(ContactHomeDataModel parent,
                                              InternalContactTreeNode internalContactTreeNode) {
        ContactHomeDataModel model = convert(internalContactTreeNode);
        model.setParent(parent);
        List<ContactHomeDataModel> children = new ArrayList<>();
        if (model.isOu()) {
            List<InternalContactTreeNode> users = internalContactTreeNode.getUsers();
            //添加人员节点
            if (users != null) {
                for (InternalContactTreeNode childIcModel :
                        users) {
                    ContactHomeDataModel contactHomeDataModel = convert(childIcModel);
                    contactHomeDataModel.setParent(model);
                    children.add(contactHomeDataModel);
                    //添加人员到映射表中
                    Set<ContactHomeDataModel> contacts = internalContactMap.get(contactHomeDataModel.getId());
                    if (contacts == null) {
                        contacts = new HashSet<>();
                        internalContactMap.put(contactHomeDataModel.getId(), contacts);
                    }
                    contacts.add(contactHomeDataModel);
                }
            }

            //添加子节点
            List<InternalContactTreeNode> childrenOu = internalContactTreeNode.getChildren();
            if (childrenOu != null) {
                for (InternalContactTreeNode node :
                        childrenOu) {
                    ContactHomeDataModel contactHomeDataModel = generateNode(model, node);
                    contactHomeDataModel.setParent(model);
                    children.add(contactHomeDataModel);
                }
            }
        }
        model.setChildren(children);
        return model;
    }

    /**
     * 获取内部联系人的数据
     */
    public List<ContactHomeDataModel> getInternalContactData(String ouId) {
        // An empty or null ouId returns the top-level units, any other value the children of the
        // matching unit; either list is first marked against the pre-selected picks.
        if (TextUtils.isEmpty(ouId)) {
            List<ContactHomeDataModel> children = internalContact.getChildren();
            checkPreSelected(children);
            return children;
        } else {
            List<ContactHomeDataModel> children = getCurrentOUNode(internalContact, ouId).getChildren();
            checkPreSelected(children);
            return children;
        }
    }

    /**
     * Matches by IM user id first and falls back to id; it only ever sets selected to true, so
     * clearing is left to the deselect methods.
     */
    private void checkPreSelected(List<ContactHomeDataModel> list) {
        if (list == null) {
            return;
        }
        for (ContactHomeDataModel model : list) {
            String imUserId = model.getImUserId();
            String userId = model.getId();
            if (!TextUtils.isEmpty(imUserId) && preSelectedModels.containsKey(imUserId)) {
                model.setSelected(true);
                continue;
            }
            if (!TextUtils.isEmpty(userId) && preSelectedModels.containsKey(userId)) {
                model.setSelected(true);
            }
        }
    }

    /**
     * Depth-first search for the unit whose ouId equals the argument, entering only the root (the
     * node with no parent) and unit nodes, so person nodes are never returned. Returns null when
     * no unit matches; ouId must be non-null since equals is called on it.
     */
    private ContactHomeDataModel getCurrentOUNode(ContactHomeDataModel parent, String ouId) {
        if (parent.getParent() == null || parent.isOu()) {
            if (ouId.equals(parent.getOuId())) {
                return parent;
            } else {
                List<ContactHomeDataModel> children = parent.getChildren();
                if (children != null) {
                    for (ContactHomeDataModel child :
                            children) {
                        if (child.isOu()) {
                            ContactHomeDataModel ouNode = getCurrentOUNode(child, ouId);
                            if (ouNode != null) {
                                return ouNode;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * The bar is shown before the null check, so it becomes visible even when the entry cannot be
     * added yet.
     */
    public void onAddSelectedContact(ContactSelectorDataModel model) {
        showBottomLayout();
        if (contactSelectorBottomBarFragment == null) {
            return;
        }
        contactSelectorBottomBarFragment.addContact(model);
    }

    /**
     * The id is first tried as a person id in internalContactMap and otherwise treated as a unit
     * id. Afterwards checkAllSelect recomputes unit flags from the root, and a
     * JZRefreshSelectedStatus notification is posted for views showing selection state.
     */
    public void onSelectOU(String ouId) {
        //id 对应的是人员
        if (internalContactMap.containsKey(ouId)) {
            Set<ContactHomeDataModel> contactHomeDataModels = internalContactMap.get(ouId);
            if (contactHomeDataModels != null) {
                // The current user's IM id is read once per call and excluded from selection.
                String myImUserId = JZNetContacts.getCurrentUser().getRongUserId();
                boolean isImported = false;
                for (ContactHomeDataModel model :
                        contactHomeDataModels) {
                    // Disabled copies and the current user's own copy are skipped; only the first
                    // eligible copy creates a bottom-bar entry, so a person listed in three units
                    // ticks three nodes but adds one entry.
                    if (model.isEnable() && !myImUserId.equals(model.getImUserId())) {
                        model.setSelected(true);
                        if (!isImported) {
                            ContactSelectorDataModel contactSelectorDataModel =
                                    new ContactSelectorDataModel();
                            contactSelectorDataModel.setExternalContact(false);
                            contactSelectorDataModel.setUserId(model.getId());
                            contactSelectorDataModel.setImUserId(model.getImUserId());
                            contactSelectorDataModel.setAvatar(model.getHeadPortraitUrl());
                            contactSelectorDataModel.setName(model.getTitle());
                            onAddSelectedContact(contactSelectorDataModel);
                            isImported = true;
                        }
                    }
                }
            }
        } else {
            ContactHomeDataModel model = getCurrentOUNode(internalContact, ouId);
            onSelectOUInner(model);
        }

        checkAllSelect(internalContact);
        JZNotification notification = new JZNotification();
        notification.setName("JZRefreshSelectedStatus");
        EventBus.getDefault().post(notification);
    }

    /**
     * 所有的节点都选中
     */
    private boolean checkAllSelect(ContactHomeDataModel parent) {
        // Returns whether every person below the node is selected or disabled, and marks a unit
        // selected when that holds; it never clears a unit's flag. The recursive call is placed
        // before the && so every child is still visited after a false result, e.g. children
        // [unselected person, fully selected sub-unit] still get the sub-unit marked. A unit with
        // no children counts as fully selected.
        if (parent.isOu()) {
            //检查所有子节点
            List<ContactHomeDataModel> children = parent.getChildren();
            boolean isAllSelected = true;
            if (children != null) {
                for (ContactHomeDataModel child :
                        children) {
                    isAllSelected = checkAllSelect(child) && isAllSelected;
                }
            }
            if (isAllSelected) {
                parent.setSelected(isAllSelected);
            }
            return isAllSelected;
        } else {
            return parent.isSelected() || !parent.isEnable();
        }
    }

    /**
     * Marks the node and, for units, every descendant selected. For a person node the node itself
     * is flagged unconditionally, while its copies in the map are flagged only when enabled and
     * not the current user, and one bottom-bar entry is added per visit.
     */
    private void onSelectOUInner(ContactHomeDataModel parent) {
        parent.setSelected(true);
        if (parent.isOu()) {
            List<ContactHomeDataModel> children = parent.getChildren();
            if (children != null) {
                for (ContactHomeDataModel child :
                        children) {
                    onSelectOUInner(child);
                }
            }
        } else {
            Set<ContactHomeDataModel> contactHomeDataModels = internalContactMap.get(parent.getId());
            if (contactHomeDataModels != null) {
                String userImUserId = JZNetContacts.getCurrentUser().getRongUserId();
                boolean isImported = false;
                for (ContactHomeDataModel contact :
                        contactHomeDataModels) {
                    if (contact.isEnable() && !userImUserId.equals(contact.getImUserId())) {
                        contact.setSelected(true);
                        if (!isImported) {
                            ContactSelectorDataModel model = new ContactSelectorDataModel();
                            model.setExternalContact(false);
                            model.setUserId(contact.getId());
                            model.setImUserId(contact.getImUserId());
                            model.setName(contact.getTitle());
                            model.setAvatar(contact.getHeadPortraitUrl());
                            onAddSelectedContact(model);
                            isImported = true;
                        }
                    }
                }
            }
        }
    }

    /**
     * Counterpart of onSelectOU: a person id clears every copy of that person with no enabled or
     * current-user check and removes one bottom-bar entry; a unit id clears the whole unit and
     * then its selected ancestors.
     */
    public void onDisselectOU(String ouId) {
        if (internalContactMap.containsKey(ouId)) {
            Set<ContactHomeDataModel> contactHomeDataModels = internalContactMap.get(ouId);
            if (contactHomeDataModels != null) {
                boolean isImported = false;
                for (ContactHomeDataModel model :
                        contactHomeDataModels) {
                    model.setSelected(false);
                    if (!isImported) {
                        isImported = true;
                        ContactSelectorDataModel contactSelectorDataModel =
                                new ContactSelectorDataModel();
                        contactSelectorDataModel.setExternalContact(false);
                        contactSelectorDataModel.setUserId(model.getId());
                        contactSelectorDataModel.setImUserId(model.getImUserId());
                        contactSelectorDataModel.setName(model.getTitle());
                        contactSelectorDataModel.setAvatar(model.getHeadPortraitUrl());
                        onRemoveSelectedContact(contactSelectorDataModel);
                    }
                }
            }
        } else {
            ContactHomeDataModel model = getCurrentOUNode(internalContact, ouId);
            onDisselectOUInner(model);
            // A unit is selected only when all its contents are, so after clearing a unit its
            // ancestors are cleared upward while they are selected, stopping at the first
            // unselected one or the root.
            ContactHomeDataModel parent = model.getParent();
            while (parent != null && parent.isSelected()) {
                parent.setSelected(false);
                parent = parent.getParent();
            }
        }
        JZNotification notification = new JZNotification();
        notification.setName("JZRefreshSelectedStatus");
        EventBus.getDefault().post(notification);
    }

    /**
     * Recursive clear of a node and all its descendants; for each person node every copy in the
     * map is cleared and one bottom-bar entry removed per visit.
     */
    private void onDisselectOUInner(ContactHomeDataModel parent) {
        parent.setSelected(false);
        if (parent.isOu()) {
            List<ContactHomeDataModel> children = parent.getChildren();
            if (children != null) {
                for (ContactHomeDataModel child :
                        children) {
                    onDisselectOUInner(child);
                }
            }
        } else {
            Set<ContactHomeDataModel> contactHomeDataModels = internalContactMap.get(parent.getId());
            if (contactHomeDataModels != null) {
                boolean isImported = false;
                for (ContactHomeDataModel contact :
                        contactHomeDataModels) {
                    contact.setSelected(false);
                    if (!isImported) {
                        isImported = true;
                        ContactSelectorDataModel model = new ContactSelectorDataModel();
                        model.setExternalContact(false);
                        model.setUserId(contact.getId());
                        model.setImUserId(contact.getImUserId());
                        model.setName(contact.getTitle());
                        model.setAvatar(contact.getHeadPortraitUrl());
                        onRemoveSelectedContact(model);
                    }
                }
            }
        }
    }

    /**
     * Drops the pick from preSelectedModels under both ids so checkPreSelected stops re-ticking
     * it, then removes it from the bottom bar. Before the bar fragment exists it returns early and
     * the map entries stay.
     */
    public void onRemoveSelectedContact(ContactSelectorDataModel model) {
        if (contactSelectorBottomBarFragment == null) {
            return;
        }
        String userId = model.getUserId();
        String imUserId = model.getImUserId();
        if (!TextUtils.isEmpty(imUserId)) {
            preSelectedModels.remove(imUserId);
        }
        if (!TextUtils.isEmpty(userId)) {
            preSelectedModels.remove(userId);
        }
        contactSelectorBottomBarFragment.removeContact(model);
    }

    public void onRemoveFromBottomList(ContactSelectorDataModel model) {
    }

    /**
     * Zero until the bottom bar fragment has been created in onViewCreated.
     */
    public int getSelectedContactCount() {
        if (contactSelectorBottomBarFragment == null) {
            return 0;
        }
        return contactSelectorBottomBarFragment.getSelectedContactCount();
    }

    public void hideBottomLayout() {
        bottomBarLayout.setVisibility(View.GONE);
    }

    public void showBottomLayout() {
        bottomBarLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Always returns a new list, which is empty while the bar is hidden, e.g. when nothing was
     * pre-selected and nothing has been picked yet.
     */
    public List<ContactSelectorDataModel> getSelectedList() {
        List<ContactSelectorDataModel> list = new ArrayList<>();
        if (bottomBarLayout.getVisibility() == View.VISIBLE) {
            list.addAll(contactSelectorBottomBarFragment.getData());
        }
        return list;
    }

    /**
     * In radio mode only the first pick is used and its full record is loaded asynchronously; the
     * dialog closes only after that load succeeds, while a failure logs, shows a toast and leaves
     * it open. In multi mode results are built directly from the picks and the dialog closes at
     * once.
     */
    public void onOkBtnClick(List<ContactSelectorDataModel> selected) {
        if (isRadio) {
            // An empty radio selection still reports: an empty contact list to one listener and
            // the temporary contacts to the other.
            if (selected.size() == 0) {
                if (onResultListener != null) {
                    ArrayList<ContactInfoModel> contactInfoModels = new ArrayList<>();
                    onResultListener.onResult(contactInfoModels);
                }
                if (onTmpContactListResultListener != null) {
                    onTmpContactListResultListener.onResult(preSelectedTempContacts);
                }
                dismiss();
                return;
            }
            ContactSelectorDataModel model = selected.get(0);
            String imUserId = model.getImUserId();
            String userId = model.getUserId();
            // A pick with a user id but no IM user id is fetched from the server by tenant user
            // id; the IMUserInfo built from the reply carries only original id, name and portrait,
            // with no IM id set.
            if (TextUtils.isEmpty(imUserId) && !TextUtils.isEmpty(userId)) {
                RetrofitFactory.getInstance().getInternalContactInfoByTenantUserId(userId)
                        .map(new Func1<InternalContactDetailModel,
                                ContactInfoModel>() {
                            @Override
                            public ContactInfoModel call(InternalContactDetailModel internalContactDetailModel) {
                                ContactInfoModel model = new ContactInfoModel();
                                IMUserInfo userInfo = new IMUserInfo();
                                userInfo.setOriginalId(userId);
                                userInfo.setNickName(internalContactDetailModel.getName());
                                userInfo.setPortraitUri(internalContactDetailModel.getPortraitUri());
                                model.setUser(userInfo);
                                return model;
                            }
                        }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<ContactInfoModel>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                JZLogUtils.e(TAG, e);
                                ToastControl.showToast(getView(), e.getMessage());
                            }

                            @Override
                            public void onNext(ContactInfoModel contactInfoModel) {
                                // The single record is wrapped in a one-element list to fit the
                                // listener's signature.
                                List<ContactInfoModel> tempSelected = new ArrayList<>();
                                tempSelected.add(contactInfoModel);
                                if (onResultListener != null) {
                                    onResultListener.onResult(tempSelected);
                                }
                                if (onTmpContactListResultListener != null) {
                                    onTmpContactListResultListener.onResult(preSelectedTempContacts);
                                }
                                dismiss();
                            }
                        });
            } else {
                // Picks that have an IM user id are resolved through the repository instead of the
                // server.
                String myImUserId = selected.get(0).getImUserId();
                DataRepo.getInstance(getContext()).getContactInfo(myImUserId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<ContactInfoModel>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                JZLogUtils.e(TAG, e);
                                ToastControl.showToast(getView(), e.getMessage());
                            }

                            @Override
                            public void onNext(ContactInfoModel contactInfoModel) {
                                List<ContactInfoModel> tempSelected = new ArrayList<>();
                                tempSelected.add(contactInfoModel);
                                if (onResultListener != null) {
                                    onResultListener.onResult(tempSelected);
                                }
                                if (onTmpContactListResultListener != null) {
                                    onTmpContactListResultListener.onResult(preSelectedTempContacts);
                                }
                                dismiss();
                            }
                        });
            }
        } else {
            // Each pick maps to one ContactInfoModel carrying avatar, name, user id as original id
            // and IM id, with the external flag passed on as isFriendShip.
            List<ContactInfoModel> models = new ArrayList<>();
            for (ContactSelectorDataModel selectorDataModel :
                    selected) {

                ContactInfoModel contactInfoModel = new ContactInfoModel();
                IMUserInfo userInfo = new IMUserInfo();
                userInfo.setPortraitUri(selectorDataModel.getAvatar());
                userInfo.setNickName(selectorDataModel.getName());
                userInfo.setOriginalId(selectorDataModel.getUserId());
                userInfo.setId(selectorDataModel.getImUserId());
                contactInfoModel.setUser(userInfo);
                contactInfoModel.setIsFriendShip(selectorDataModel.isExternalContact());
                models.add(contactInfoModel);
            }
            if (onResultListener != null) {
                onResultListener.onResult(models);
            }
            if (onTmpContactListResultListener != null) {
                onTmpContactListResultListener.onResult(preSelectedTempContacts);
            }
            dismiss();
        }
    }


    /**
     * Ties bar visibility to the confirm button: enabling shows the bar and enables okBtn,
     * disabling hides the bar and disables it. Does nothing until both the bar fragment and its
     * layout exist.
     */
    private void setOkBtnEnable(boolean enable) {
        if (contactSelectorBottomBarFragment == null || bottomBarLayout == null) {
            return;
        }
        if (enable) {
            showBottomLayout();
            contactSelectorBottomBarFragment.okBtn.setEnabled(true);
        } else {
            hideBottomLayout();
            contactSelectorBottomBarFragment.okBtn.setEnabled(false);
        }
    }

    /**
     * Null-safe so it can be called before onCreateView has found the progress layout.
     */
    public void showLoading() {
        if (progressLayout != null) {
            progressLayout.show();
        }
    }

    public void hideLoading() {
        if (progressLayout != null) {
            progressLayout.hide();
        }
    }

    public void showMsg(String msg) {
        ToastControl.showToast(getContext(), msg);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // Back presses first pop the child fragment back stack; only ACTION_DOWN is handled so one
        // press pops one level, and returning false when the stack is empty leaves the key to the
        // dialog's default handling.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (getChildFragmentManager().getBackStackEntryCount() > 0) {
                        //如果有Fragment返回上一层，则返回上一层
                        getChildFragmentManager().popBackStack();
                        return true;
                    }
                }
                return false;
            }
        });
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The sheet view exists only once the dialog is shown, so its behaviour is
                // configured here.
                final BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
                FrameLayout bottomSheet = bottomSheetDialog
                        .findViewById(com.google.android.material.R.id.design_bottom_sheet);
                final BottomSheetBehavior sheetBehavior = BottomSheetBehavior.from(bottomSheet);
                //初始化的时候让bottomSheet 滑出
                DisplayMetrics displayMetrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                // Peek height is the screen height times heightRatio, e.g. 2000 px at 0.75 gives
                // 1500 px.
                sheetBehavior.setPeekHeight((int) (displayMetrics.heightPixels * heightRatio));
                //设置dialog 显示出来的时候，bottomSheet 的状态
                sheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onStateChanged(@NonNull View view, int i) {
                        //展开时
                        if (i == BottomSheetBehavior.STATE_EXPANDED) {
                            sheetBehavior.setHideable(false);
                        }
                        //隐藏时
                        if (i == BottomSheetBehavior.STATE_HIDDEN) {
                            dismiss();
                        }
                        //拖动时保持展开
                        if (i == BottomSheetBehavior.STATE_DRAGGING) {
                            sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                        }
                    }

                    //拖动时的回调
                    @Override
                    public void onSlide(@NonNull View view, float v) {

                    }
                });
                // Opens fully expanded rather than at the peek height.
                sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        return dialog;
    }

    /**
     * A null argument leaves the current list untouched; otherwise the contents are replaced in
     * place, so the list object handed to the list fragment in onCreateView keeps the same
     * identity.
     */
    public void setSelectedTempContacts(List<TempContactInfoModel> selected) {
        if (selected != null) {
            preSelectedTempContacts.clear();
            preSelectedTempContacts.addAll(selected);
        }
    }

    /**
     * Receives the chosen contacts; in radio mode the list holds at most one item.
     */
    public interface OnResultListener {
        void onResult(List<ContactInfoModel> contactInfo);
    }

    /**
     * Receives the temporary contacts set through setSelectedTempContacts, unchanged, on every
     * confirm path.
     */
    public interface OnTmpContactListResultListener {
        void onResult(List<TempContactInfoModel> list);
    }
}
