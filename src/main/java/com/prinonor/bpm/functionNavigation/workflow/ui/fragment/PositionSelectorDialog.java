/*
 * Bottom-sheet dialog for picking positions from the internal contact tree. onViewCreated copies
 * the cached tree from DataRepo into a ContactHomeDataModel tree under internalContact, then
 * initUI adds PosSelectorFragment and PosSelectorBottomFragment as child fragments, passing both
 * the same title and isRadio. getInternalContactData and getPositionDataByUserId look things up in
 * that tree. onSelectPosition and onDisSelectPosition keep the bottom fragment's list and the
 * bottom bar's visibility in step. onOkBtnClick turns the chosen items into distinct position ids
 * for the OnResultListener and dismisses the dialog.
 */
package com.prinonor.bpm.functionNavigation.workflow.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.prinonor.bpm.R;
import com.prinonor.bpm.common.repository.DataRepo;
import com.prinonor.bpm.contact.model.AllInternalContactDataModel;
import com.prinonor.bpm.contact.model.ContactHomeDataModel;
import com.prinonor.bpm.contact.model.ContactPosition;
import com.prinonor.bpm.contact.model.InternalContactTreeNode;
import com.prinonor.bpm.customViews.CustomProgressLayout;

import java.util.ArrayList;
import java.util.List;

public class PositionSelectorDialog extends BottomSheetDialogFragment {

    /**
     * 是否单选
     */
    private boolean isRadio = true;

    /**
     * Root of the converted tree: it has no parent, is not an OU, and its children are the
     * top-level entries. It is built in onViewCreated, so the lookup methods need the view to
     * exist first.
     */
    private ContactHomeDataModel internalContact;

    private PosSelectorFragment selectorFragment;

    private PosSelectorBottomFragment bottomFragment;

    private CustomProgressLayout progressLayout;

    private OnResultListener onResultListener;

    private View bottomBarLayout;

    /**
     * Read from the arguments and forwarded unchanged to both child fragments.
     */
    private String title;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater inflaterHomeView = LayoutInflater.from(getContext());
        // attachToRoot is false because the dialog attaches the returned view itself.
        View v = inflaterHomeView.inflate(R.layout.activity_contact_selector, container, false);
        progressLayout = v.findViewById(R.id.progressLayout);
        bottomBarLayout = v.findViewById(R.id.bottomBarLayout);
        Bundle args = getArguments();
        // Without arguments, isRadio stays true and title stays null.
        if (args != null) {
            isRadio = args.getBoolean("isRadio", true);
            title = args.getString("title");
        }
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        internalContact = new ContactHomeDataModel();

        AllInternalContactDataModel allInternalContactDataModel = DataRepo.getInstance(getContext()).getAllInternalContactDataModel();
        // With no cached contact data this returns before initUI, so neither child fragment is
        // added and the sheet shows only its own layout.
        if(allInternalContactDataModel == null){
            return;
        }
        List<InternalContactTreeNode> ous = allInternalContactDataModel.getOus();

        List<ContactHomeDataModel> internalContactList = new ArrayList<>();
        if(ous != null){
            for(InternalContactTreeNode node:ous){
                ContactHomeDataModel model = generateNode(internalContact, node);
                model.setParent(internalContact);
                internalContactList.add(model);
            }
        }
        internalContact.setChildren(internalContactList);

        initUI();
    }

    /**
     * Both children get the same Bundle instance. The selector goes into contactListLayout and the
     * bottom bar into bottomBarLayout, in one transaction that is not added to the back stack.
     */
    private void initUI(){
        selectorFragment = new PosSelectorFragment();
        bottomFragment = new PosSelectorBottomFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putBoolean("isRadio", isRadio);
        selectorFragment.setArguments(bundle);
        bottomFragment.setArguments(bundle);

        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(R.id.contactListLayout,selectorFragment).add(R.id.bottomBarLayout, bottomFragment).commit();

    }

    public void setOnResultListener(OnResultListener listener) {
        onResultListener = listener;
    }

    /**
     * Recursively converts one subtree. An OU's children list holds its users first, then its
     * sub-OUs, each parented to it. Example: OU A with users u1, u2 and sub-OU B gives A.children
     * = [u1, u2, B].
     */
    private ContactHomeDataModel generateNode(ContactHomeDataModel parent, InternalContactTreeNode dbNode){
        ContactHomeDataModel node = convert(dbNode);
        node.setParent(parent);
        List<ContactHomeDataModel> children = new ArrayList<>();
        if(node.isOu()){
            List<InternalContactTreeNode> users = dbNode.getUsers();
            if(users != null){
                for(InternalContactTreeNode treeNode:users){
                    ContactHomeDataModel userModel = convert(treeNode);
                    userModel.setParent(node);
                    children.add(userModel);
                }
            }
            List<InternalContactTreeNode> dbChildren = dbNode.getChildren();
            if(dbChildren != null){
                for(InternalContactTreeNode treeNode:dbChildren){
                    ContactHomeDataModel childNode = generateNode(node, treeNode);
                    childNode.setParent(node);
                    children.add(childNode);
                }
            }
        }
        // For a non-OU node, this empty list replaces any per-position children that convert
        // created.
        node.setChildren(children);
        return node;
    }

    /**
     * Copies one repository node without recursion. A user with more than one position gets one
     * child per position, each with the same title and portrait and a one-element position list.
     * Example: a user with P1 and P2 gets children [P1] and [P2], while the user itself keeps [P1,
     * P2]. With zero or one position, no children are set.
     */
    private ContactHomeDataModel convert(InternalContactTreeNode dbNode){
        ContactHomeDataModel model = new ContactHomeDataModel();
        model.setTitle(dbNode.getName());
        model.setPositionList(dbNode.getContactPositions());
        if(dbNode.isOu()){
            model.setIconRes(R.drawable.ic_department);
            model.setOu(true);
            model.setOuId(dbNode.getOuId());
        }else{
            List<ContactPosition> posList = dbNode.getContactPositions();
            if(posList != null && posList.size() > 1){
                List<ContactHomeDataModel> children = new ArrayList<>();
                for(ContactPosition position:posList){
                    ContactHomeDataModel child = new ContactHomeDataModel();
                    child.setHeadPortraitUrl(dbNode.getPortraitUri());
                    child.setTitle(model.getTitle());
                    List<ContactPosition> posList2 = new ArrayList<>();
                    posList2.add(position);
                    child.setPositionList(posList2);
                    child.setParent(model);
                    children.add(child);
                }
                model.setChildren(children);
            }
            model.setHeadPortraitUrl(dbNode.getPortraitUri());
        }
        model.setId(dbNode.getId());
        model.setImUserId(dbNode.getImUserId());
        return model;
    }

    /**
     * An empty or null ouId means the top level. Otherwise the OU with that id is searched for and
     * its children are returned, users first and then sub-OUs.
     */
    public List<ContactHomeDataModel> getInternalContactData(String ouId){
        if(TextUtils.isEmpty(ouId)){
            return internalContact.getChildren();
        }else{
            ContactHomeDataModel current = getCurrentOUNode(internalContact, ouId);
            return current.getChildren();
        }
    }

    /**
     * Finds the OU, then its direct non-OU child whose id equals userId, and returns that user's
     * per-position children. Returns a new empty list when either the OU or the user is not found.
     */
    public List<ContactHomeDataModel> getPositionDataByUserId(String ouId, String userId) {
        ContactHomeDataModel current = getCurrentOUNode(internalContact, ouId);
        if(current == null){
            return new ArrayList<ContactHomeDataModel>();
        }
        List<ContactHomeDataModel> children = current.getChildren();
        ContactHomeDataModel user = null;
        if(children != null){
            for(ContactHomeDataModel child:children){
                // Sub-OUs are skipped so that only users are matched against userId.
                if(child.isOu()){
                    continue;
                }
                if(child.getId().equals(userId)){
                    user = child;
                    break;
                }
            }
        }
        if(user == null){
            return new ArrayList<ContactHomeDataModel>();
        }
        return user.getChildren();
    }

    /**
     * Depth-first search that descends only into OU children; the first match in list order wins.
     * ouId must be non-null because equals is called on it. The parent check lets the root through
     * even though it is not an OU, while any other non-OU node yields null at once.
     */
    private ContactHomeDataModel getCurrentOUNode(ContactHomeDataModel node, String ouId){
        if(node.getParent() != null && !node.isOu()){
            return null;
        }
        if(ouId.equals(node.getOuId())){
            return node;
        }else{
            List<ContactHomeDataModel> children = node.getChildren();
            if(children != null){
                for(ContactHomeDataModel model:children){
                    if(model.isOu()){
                        ContactHomeDataModel model1 = getCurrentOUNode(model, ouId);
                        if(model1 != null){
                            return model1;
                        }
                    }
                }
            }
        }
        return null;
    }



    /**
     * Shows the bar before adding, so the first selection makes it visible. Does nothing until
     * initUI has created bottomFragment.
     */
    protected void onSelectPosition(ContactHomeDataModel data) {
        if (bottomFragment == null) {
            return;
        }
        showBottomLayout();
        bottomFragment.addItem(data);
    }

    /**
     * The bar is hidden once the bottom list is null or empty after the removal.
     */
    protected void onDisSelectPosition(ContactHomeDataModel data) {
        if (bottomFragment == null) {
            return;
        }
        bottomFragment.removeItem(data);
        List<ContactHomeDataModel> selectList = bottomFragment.getData();
        if (selectList == null || selectList.size() == 0) {
            hideBottomLayout();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast holds because BottomSheetDialogFragment builds a BottomSheetDialog.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back first pops child fragments pushed onto the back stack. Only when that stack
                // is empty does returning false let the dialog handle back itself.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    int backStackCount = getChildFragmentManager().getBackStackEntryCount();
                    if (backStackCount > 0) {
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
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
                // design_bottom_sheet is the Material library's container for the sheet content.
                FrameLayout bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
                final BottomSheetBehavior sheetBehavior = BottomSheetBehavior.from(bottomSheet);
                DisplayMetrics metrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
                // Peek height equals the full screen height, so even the collapsed state shows the
                // whole sheet.
                sheetBehavior.setPeekHeight(metrics.heightPixels);
                sheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onStateChanged(@NonNull View bottomSheet, int newState) {
                        // Once expanded, the sheet stops being hideable. Any drag is forced back
                        // to STATE_EXPANDED, so the sheet cannot be swiped away, and reaching
                        // STATE_HIDDEN dismisses the fragment.
                        if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                            sheetBehavior.setHideable(false);
                        }
                        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                            dismiss();
                        }
                        if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                            sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                        }
                    }

                    @Override
                    public void onSlide(@NonNull View bottomSheet, float slideOffset) {

                    }
                });
                // Opens fully expanded rather than at the peek state.
                sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        return dialog;
    }


    public void showBottomLayout() {
        if (bottomBarLayout != null) {
            bottomBarLayout.setVisibility(View.VISIBLE);
        }
    }

    public void hideBottomLayout() {
        if (bottomBarLayout != null) {
            bottomBarLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Collects the position ids of every selected item in order, skipping repeats. Example: items
     * with [P1, P2] and [P2, P3] give [P1, P2, P3]. The dialog dismisses even when no listener is
     * set.
     */
    void onOkBtnClick(List<ContactHomeDataModel> data) {
        if (onResultListener != null) {
            List<String> res = new ArrayList<>();
            for(ContactHomeDataModel model:data){
                List<ContactPosition> positionList = model.getPositionList();
                if(positionList != null){
                    for(ContactPosition position:positionList){
                        String positionId = position.getPositionId();
                        if(!res.contains(positionId)){
                            res.add(positionId);
                        }
                    }
                }
            }
            onResultListener.onResult(res);
        }
        dismiss();
    }

    /**
     * Receives the distinct position ids gathered in onOkBtnClick.
     */
    public interface OnResultListener {
        void onResult(List<String> selectList);
    }
}
