/*
 * Routes navigation for the main screen: fragments go into the container R.id.mainframeLayout of
 * the bound activity, and menu items open either a fragment or another activity depending on their
 * object type. Instance methods use the FragmentManager, activity and context stored by
 * setFragmentManager, so that call must come first, usually on the shared instance from
 * getDefault. onFManagerEvent turns EventOrder messages addressed to this class into those calls,
 * and showModulePage picks the destination for a JZMenuItem. The static addFragment, showDialog
 * and replaceFragment variants take the activity or manager directly and leave the shared state
 * alone.
 */
package com.jz.bpm.component.controller;

import android.content.Context;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jz.bpm.R;
import com.jz.bpm.common.base.fragment.JZBaseFragment;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.controller.activity.JZWebActivity;
import com.jz.bpm.module.form.controller.activity.ListFormActivity;
import com.jz.bpm.module.menu.controller.fragment.AllPositionsFragment;
import com.jz.bpm.module.menu.controller.fragment.AllRolesFragment;
import com.jz.bpm.module.menu.controller.fragment.ListArticleFragment;
import com.jz.bpm.module.menu.controller.fragment.ListMenuFragment;
import com.jz.bpm.module.menu.entity.JZMenuItem;
import com.jz.bpm.module.report.ui.activities.ReportVerticalOldActivity;
import com.jz.bpm.module.sign_in.ui.activities.SignInReportActivity;
import com.jz.bpm.module.workflow.controller.activity.ListWorkflowActivity;
import com.jz.bpm.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 各模块跳转管理单例
 */

public class FManager {
    /**
     * Receiver name that onFManagerEvent compares against; events for any other receiver are
     * ignored.
     */
    public final String TAG = "FManager";

    public FragmentManager fManager;
    private Context mContext;
    private FragmentActivity activity;

    /**
     * volatile so the double-checked creation in getDefault hands other threads a fully built
     * instance.
     */
    private volatile static FManager defaultInstance;

    public FManager() {
    }

    @Deprecated
    public static FManager getDefault() {

        if (defaultInstance == null) {
            // The second null check under the lock stops two threads that both saw null from each
            // creating an instance.
            synchronized (EventBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new FManager();
                }
            }
        }
        return defaultInstance;
    }

    /**
     * Binds the state every instance method relies on; calling it again for another activity
     * redirects all later navigation there.
     */
    public void setFragmentManager(FragmentActivity activity, FragmentManager fManager, Context context) {
        this.activity = activity;
        this.fManager = fManager;
        this.mContext = context;
    }

    @Deprecated
    public void onFManagerEvent(EventOrder Event) {
        // Dispatch by order: NEW_FRAGMENT adds the carried fragment, NEW_MENU_FRAGMENT wraps a
        // JZMenuItem in a ListMenuFragment, LEAF_NEW_FRAGMENT goes to showModulePage, SHOW_DIALOG
        // shows a DialogFragment and REMOVE_POP_FRAGMENT pops once; the event name becomes the
        // back-stack name.
        if (Event.getReceiver().equals(TAG)) {
            if (Event.getOrder().equals("NEW_FRAGMENT")) {
                addFragment((JZBaseFragment) Event.getValue(), Event.getName());
            }

            if (Event.getOrder().equals("NEW_MENU_FRAGMENT")) {

                addFragment(ListMenuFragment.newInstance((JZMenuItem) Event.getValue()), Event.getName());
            }

            if (Event.getOrder().equals("LEAF_NEW_FRAGMENT")) {
                showModulePage(Event);
            }

            if (Event.getOrder().equals("SHOW_DIALOG")) {

                try {
                    DialogFragment fragmentPage = (DialogFragment) Event.getValue();
                    // Adding an already added fragment throws, so showing is skipped in that case;
                    // the sender's text serves as the dialog tag.
                    if (!fragmentPage.isAdded()) {
                        fragmentPage.show(fManager, Event.getSender().toString());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (Event.getOrder().equals("REMOVE_POP_FRAGMENT")) {
                removePopFragment();

            }
        }

    }

    /**
     * 删除最后一个Fragment
     */
    public void removePopFragment() {
        // popBackStack only queues the pop, which takes effect when the manager next runs its
        // pending operations.
        fManager.popBackStack();//退回栈,出栈
        int count = fManager.getBackStackEntryCount();
    }

    /**
     * 删除到倒数路由
     * @param time
     */
    public void removeFragments(int time) {
        // Queues time pops, e.g. 2 removes the two newest back-stack entries; zero or a negative
        // count does nothing, and an unbound manager returns quietly.
        try {
            if(fManager == null){
                return;
            }
            for (int i = 0; i < time; i++) {
                fManager.popBackStack(); 
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * An attached fragment is only re-shown if hidden, with no new back-stack entry; otherwise it
     * is added on top of the container content, not replacing it, and recorded under fragmentName
     * unless that is null, so back removes it.
     */
    public void addFragment(Fragment fragment, String fragmentName) {
        try {
            FragmentTransaction transaction = fManager.beginTransaction();

            if (fragment.isAdded()) {
                if (fragment.isHidden()) {
                    // commit throws once the activity has saved its state; the catch below logs
                    // that case.
                    transaction.show(fragment).commit();
                }

            } else {
                transaction.add(R.id.mainframeLayout, fragment);
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                if (fragmentName != null) {
                    transaction.addToBackStack(fragmentName);
                }

                // Lets the add go through even after state was saved, at the cost of losing it if
                // that state is restored.
                transaction.commitAllowingStateLoss();
            }
            if (fragmentName != null && fragmentName.equals("")) {
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    private void removeFragment(Fragment fragment) {
    }

    private void replaceFragment(Fragment fragment) {
    }

    private void getFragment(String ID) {
    }

    /**
     * 跳转模块显示fragment页面
     *
     * @param Event
     */
    public void showModulePage(EventOrder Event) {
        // The value must be a JZMenuItem; objType picks the destination and any type not listed
        // shows a toast.
        JZMenuItem bean = (JZMenuItem) Event.getValue();
        int objType = bean.getObjType();
        switch (objType) {

            /**
             * 跳转到表单列表页
             */
            case 1:
                ListFormActivity.toListFormActivity(this.activity, bean.getUrl(), bean.getText());
                break;

            /**
             * 跳转到web网页页面
             */
            case 2:
                JZWebActivity.toWebActivity(this.activity, bean);
                break;

            /**
             * 跳转到图表页
             */
            case 3:
                String url = bean.getUrl();
                // A url beginning with Q goes through StringUtil.removeStringOneChar at index 0
                // before the report opens; other urls pass unchanged.
                if (bean.getUrl().startsWith("Q")) {

                    url = StringUtil.removeStringOneChar(bean.getUrl(), 0);

                }
                ReportVerticalOldActivity.toReportActivity(url, bean.getText(), "", "", this.activity);

                break;

            /**
             * 跳转到工作流页面
             */
            case 4:
                ListWorkflowActivity.toListWFActivity(activity
                        , bean.getText()
                        , bean.getId()
                        , bean.getUrl()
                        , bean.getParentId());
                break;

            /**
             * 跳转到文档
             */
            case 14:
                // Cases 14 to 16 push a fragment into the bound container using the event name as
                // back-stack name, unlike the activity cases above.
                ListArticleFragment listArticleFragment;
                listArticleFragment = ListArticleFragment.newInstance("Article", bean.getText());
                addFragment(listArticleFragment, Event.getName());
                break;

            //职位与权限
            case 15:
                // Clears the shared edit flag so the page opens with editing off, even if an
                // earlier page left it on.
                GlobalVariable.isAllPositionsRolesEditMode = false;
                AllPositionsFragment allPositionsFragment = AllPositionsFragment.newInstance();
                addFragment(allPositionsFragment, Event.getName());
                break;

            //角色与权限
            case 16:
                GlobalVariable.isAllPositionsRolesEditMode = false;
                AllRolesFragment allRolesFragment = AllRolesFragment.newInstance();
                addFragment(allRolesFragment, Event.getName());
                break;

            /**
             * 跳转自定义页面
             */
            case 99:
                try {
                    // The url holds a JSON object here; missing keys read as empty strings, only
                    // item names containing 地图轨迹 open the sign-in report, other items do nothing,
                    // and malformed JSON is logged.
                    JSONObject object = new JSONObject(bean.getUrl().toString());
                    String configName = object.optString("ConfigName");
                    String configItemName = object.optString("ConfigItemName");
                    String configFormInstanceId = object.optString("ConfigFormInstanceId");
                    if (configItemName.contains("地图轨迹")) {
                        SignInReportActivity.toSignInReportActivity(this.activity, configName, configItemName, configFormInstanceId);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            default:
                StringUtil.showToast(mContext, "功能开发中");
                break;
        }
    }

    public void fragmentCount() {
        int count = fManager.getBackStackEntryCount();
    }

    /**
     * Returns 0 instead of throwing when no manager is bound or reading the count fails.
     */
    public int fragmentCounAnInt() {
        int count = 0;
        try {
            count = fManager.getBackStackEntryCount();
        } catch (Exception e) {
            e.printStackTrace();

        }
        return count;
    }

    /**
     * Uses the back-stack count as an index into the attached fragments, e.g. count 1 picks the
     * second one; an index past the list or a non-JZBaseFragment is caught and yields null.
     */
    public JZBaseFragment returnTopFragmetn() {
        JZBaseFragment baseFragment = null;
        try {
            int index = fManager.getBackStackEntryCount();
            List<Fragment> fragmentList = fManager.getFragments();

            Fragment fragment = fragmentList.get(index);
            baseFragment = (JZBaseFragment) fragment;


        } catch (Exception e) {
            e.printStackTrace();

        }
        return baseFragment;
    }

    public List<Fragment> getFragments() {
        // Returns null, not an empty list, when nothing is attached.
        return fManager.getFragments().size() > 0 ? fManager.getFragments() : null;
    }

    public boolean fragmentIsShow(Fragment fragment) {
        // True whenever the fragment is in the manager's list, hidden or not.
        return fManager.getFragments().contains(fragment);
    }

    /**
     * Overload using the activity's support fragment manager.
     */
    public static void addFragment(FragmentActivity activity, Fragment fragment, String fragmentName) {

        addFragment(activity.getSupportFragmentManager(), fragment, fragmentName);

    }

    public static void addFragment(FragmentManager supportFragmentManager, Fragment fragment, String fragmentName) {
        // Same add-or-show rules as the instance addFragment, but does nothing for a null manager
        // or fragment.
        if (supportFragmentManager == null || fragment == null) {
            return;
        }
        try {
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();

            if (fragment.isAdded()) {
                if (fragment.isHidden()) {
                    transaction.show(fragment).commit();
                }

            } else {
                transaction.add(R.id.mainframeLayout, fragment);
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                if (fragmentName != null) {
                    transaction.addToBackStack(fragmentName);
                }

                transaction.commitAllowingStateLoss();
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    /**
     * Adds the DialogFragment into the main container like an ordinary fragment, with a back-stack
     * entry when named, rather than through DialogFragment.show.
     */
    public static void showDialog(FragmentActivity activity, DialogFragment fragment, String fragmentName) {
        if (activity == null || fragment == null) {
            return;
        }
        try {
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();

            if (fragment.isAdded()) {
                if (fragment.isHidden()) {
                    transaction.show(fragment).commit();

                }

            } else {
                transaction.add(R.id.mainframeLayout, fragment);
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                if (fragmentName != null) {
                    transaction.addToBackStack(fragmentName);
                }
                transaction.commitAllowingStateLoss();
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    /**
     * Replaces whatever the container holds and adds no back-stack entry, so back does not restore
     * the previous fragment.
     */
    public static void replaceFragment(FragmentActivity activity, Fragment fragment, String fragmentName) {
        if (activity == null || fragment == null) {
            return;
        }
        try {
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();

            if (fragment.isAdded()) {
                if (fragment.isHidden()) {
                    transaction.show(fragment).commit();
                }

            } else {
                transaction.replace(R.id.mainframeLayout, fragment);
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.commitAllowingStateLoss();

            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }


}
