/*
 * Lets the user choose the actors for the next workflow node from two tabs, and hands the chosen
 * list to the workflow business object. The child tab fragments report each check or uncheck as an
 * EventOrder addressed to this class, and onEventMainThread keeps the static ids map in step.
 * Pressing the toolbar OK item first calls getText, which builds the confirmation text and the
 * actorList JSON from ids, then opens a confirm dialog. Confirming posts DO_FINISH to this
 * fragment, which passes actorList to runWF on the business registered under the id argument and
 * then exits.
 */
package com.jz.bpm.module.workflow.controller.fragment;

import android.os.Bundle;
import android.view.ActionMode;
import android.view.MenuItem;

import com.jz.bpm.R;
import com.jz.bpm.common.base.fragment.JZBaseTabViewPagerFragment;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.common.entity.OrganizationPositionBean;
import com.jz.bpm.common.entity.RoleBean;
import com.jz.bpm.common.entity.RoleGroupBean;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.module.EModuleType;
import com.jz.bpm.module.workflow.JZWFBusiness;
import com.jz.bpm.util.EventBusUtil;
import com.jz.bpm.util.LoggerUtil;
import com.jz.bpm.util.MessageBox;
import com.jz.bpm.util.StringUtil;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkflowPositionsRolesFragment extends JZBaseTabViewPagerFragment {

    public static final String TAG = WorkflowPositionsRolesFragment.class.getSimpleName();
    public static final String KEY_ID = "id";
    /**
     * Static, so every instance and the child tabs share one selection. Keys are item ids and
     * values are the selected beans. newData replaces it with an empty map and onDestroyView sets
     * it to null. ConcurrentHashMap rejects null keys and values, so a CheckedChanged event must
     * carry a non-null ID and, when checked, a non-null second value.
     */
    public static ConcurrentHashMap<String, Object> ids = new ConcurrentHashMap<>();
    String id;
    /**
     * JSON array of selected actors. Only getText writes it and only the DO_FINISH handler reads
     * it, so it holds whatever the last OK click built.
     */
    String actorList;
    Runnable cancel = new Runnable() {
        @Override
        public void run() {

        }
    };
    /**
     * Does not run the workflow itself; it posts DO_FINISH with this TAG as both sender and
     * receiver, so the work runs in the second branch of onEventMainThread.
     */
    Runnable ok = new Runnable() {
        @Override
        public void run() {
            EventBusUtil.post(null, new EventOrder(TAG, TAG, "DO_FINISH", null));
        }
    };

    /**
     * The workflow business id goes into the arguments, where newData reads it back.
     */
    public static WorkflowPositionsRolesFragment newInstance(String id) {
        WorkflowPositionsRolesFragment fragment = new WorkflowPositionsRolesFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ID, id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void defaultCallback(String key, EventOrder event) {

    }

    @Override
    protected FragmentPagerItems getPages() {
        // One tab per child fragment class, in this order. Those fragments are the senders of the
        // CheckedChanged events handled below.
        FragmentPagerItems pages = new FragmentPagerItems(getActivity());
        pages.add(FragmentPagerItem.of("岗位", AllPositionsOnlyFragment.class));
        pages.add(FragmentPagerItem.of("角色", AllRolsOnlyFragment.class));
        return pages;
    }

    @Override
    public void onEventMainThread(EventOrder event) {
        super.onEventMainThread(event);
        // The receiver is matched against the simple class name, which is the same string as TAG.
        if (event.getReceiver().equals(WorkflowPositionsRolesFragment.class.getSimpleName())) {
            if (event.getOrder().equals("CheckedChanged")) {
                boolean check = (boolean) event.getValue();
                String id = event.getID();
                // The event value must be a Boolean, or the cast throws. Checking an id that is
                // already present replaces its bean, and unchecking an absent id does nothing.
                if (check) {
                    ids.put(id, event.getSecondValue());
                } else {
                    if (ids.containsKey(id)) {
                        ids.remove(id);
                    }
                }
            }
        }

        // Only events that this fragment sent to itself get here, namely the one posted by the ok
        // runnable.
        if (event.getSender().equals(TAG) && event.getReceiver().equals(TAG)) {
            if (event.getOrder().equals("DO_FINISH")) {
                // The lookup is by the id from the arguments. If nothing registered under it is a
                // JZWFBusiness, runWF is skipped and the fragment still exits.
                Object object = GlobalVariable.getFindBusinessById().get(id);
                if (object instanceof JZWFBusiness) {
                    JZWFBusiness jzwfBusiness = (JZWFBusiness) object;
                    jzwfBusiness.runWF(1, "同意", actorList);
                }
                exit();
            }
        }
    }

    /**
     * Walks ids and, for each recognised bean type, appends a display line and a JSON actor entry.
     * For example, one OrganizationPositionBean with text "A", user "B" and id "p1" gives "A
     * 员工:B\n" and actorList [{"ActorType":6,"CompositeId":"p1"}]. When ids is null it returns an
     * empty string and leaves actorList unchanged.
     */
    private String getText() {
        String out = "";
        if (ids == null) {
            out = "";
        } else {

            JSONArray array = new JSONArray();
            try {
                ArrayList<String> keys = StringUtil.getMapKeys(ids);
                for (String key : keys) {
                    Object obj = ids.get(key);
                    JSONObject jsonObject = new JSONObject();
                    if (obj instanceof OrganizationPositionBean) {
                        OrganizationPositionBean organizationPositionBean = (OrganizationPositionBean) obj;
                        out += organizationPositionBean.getText() + " ";
                        out += "员工:" + organizationPositionBean.getUserName();
                        out += "\n";
                        jsonObject.put("ActorType", 6);
                        jsonObject.put("CompositeId", organizationPositionBean.getId());
                    } else if (obj instanceof RoleGroupBean) {
                        RoleGroupBean roleGroupBean = (RoleGroupBean) obj;
                        out += roleGroupBean.getName() + " ";
                        out += "角色:" + roleGroupBean.getName();
                        out += "\n";
                        jsonObject.put("ActorType", 7);
                        jsonObject.put("CompositeId", roleGroupBean.getId());

                    } else if (obj instanceof RoleBean) {
                        RoleBean roleBean = (RoleBean) obj;
                        out += roleBean.getName() + " ";
                        if (roleBean.getUserName() == null) {
                            out += "员工:未指定";
                        } else {
                            out += "员工:" + roleBean.getUserName();
                        }

                        out += "\n";
                        jsonObject.put("ActorType", 6);
                        jsonObject.put("CompositeId", roleBean.getId());

                    }
                    // A value of any other type still adds an empty {} entry to the array, with no
                    // text line.
                    array.put(jsonObject);
                }
                actorList = array.toString();
            } catch (JSONException e) {
                LoggerUtil.e(e);
            }
        }

        return out;
    }

    @Override
    public String setHeaderColor() {
        return getBarColorType(EModuleType.WF);
    }

    @Override
    public String getTAG() {
        return WorkflowPositionsRolesFragment.class.getSimpleName();
    }

    @Override
    public void newData() {
        type = EModuleType.WF;
        id = getArguments().getString(KEY_ID);
        // A global flag, set here on each data init; nothing in this class resets it.
        GlobalVariable.isAllPositionsRolesEditMode = true;
        // The selection starts empty each time the fragment initialises its data.
        ids = new ConcurrentHashMap<>();

    }

    @Override
    protected void update() {
        updataView();
    }

    @Override
    public void onResume() {
        super.onResume();
        update();
    }

    @Override
    public String getTitleName() {
        return "下一节点执行者设置";
    }

    @Override
    protected void changeUIMode(int tpye) {

    }

    @Override
    protected void changeNightMode(boolean isNight) {

    }

    @Override
    protected void setLocation() {

    }

    @Override
    public ArrayList<String> setBarMenuList() {
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, getText returns an empty string.
        ids = null;
    }

    @Override
    protected int onToolbarInflateMenu() {
        return R.menu.sure_menu;
    }

    @Override
    protected void onToolbarActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_ok) {
            // getText runs here, before the dialog opens, so actorList is ready by the time the ok
            // runnable's DO_FINISH is handled.
            MessageBox.showConfirmDialog(getActivity(), null, null, getActivity().getResources().getText(R.string.jz_邀请会审_text).toString(), getText(),
                    new Thread(ok), new Thread(cancel));
        }
    }
}
