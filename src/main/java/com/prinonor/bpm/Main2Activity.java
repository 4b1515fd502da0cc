package com.prinonor.bpm;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.prinonor.bpm.chat.FreeExperienceChatFragment;
import com.prinonor.bpm.chat.jiguang.JPushMainFragment;
import com.prinonor.bpm.chat.ui.fragment.MyConversationListFragment;
import com.prinonor.bpm.common.dataModels.JZActivityRequestCode;
import com.prinonor.bpm.common.dataModels.TokenBean;
import com.prinonor.bpm.common.net.RetrofitFactory;
import com.prinonor.bpm.contact.ui.fragment.ContactEmptyFragment;
import com.prinonor.bpm.contact.ui.fragment.ContactFragment;
import com.prinonor.bpm.contact.ui.fragment.IndividualContactFragment;
import com.prinonor.bpm.databinding.ActivityMain2Binding;
import com.prinonor.bpm.databinding.ItemBottomTabBinding;
import com.prinonor.bpm.functionNavigation.fragment.JZMainMenuFragment;
import com.prinonor.bpm.myFocus.fragment.MyFocusFragment;
import com.prinonor.bpm.myJobsActions.fragment.MyJobFragment;
import com.prinonor.bpm.personalCenter.ui.EnterpriseUserFragment;
import com.prinonor.bpm.personalCenter.ui.MeFragment2;
import com.prinonor.bpm.start.dataModels.JZUserModel;
import com.prinonor.bpm.start.presenter.WelcomePresenter;
import com.prinonor.bpm.start.view_interface.WelcomeView;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZFilesManager;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZNetContacts;
import com.prinonor.bpm.utils.SPUtils;
import com.prinonor.bpm.utils.TokenUtil;
import com.prinonor.bpm.utils.control.ToastControl;
import com.prinonor.bpm.workcenter.ui.fragment.WorkCenterFragment;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Home screen after login: the pages of buildTabs in a ViewPager, switched by the bottom tab bar.
 * Extra "TenantId": empty for a personal user, who has no tenant (the "appType" that callers also
 * pass is not needed here). Pages reach back here through scrollToPage and updateUnreadMsgCount,
 * and start the scan (133), the tenant choice (153) and the card screen (169) from this activity,
 * so their results arrive in onActivityResult.
 */
public class Main2Activity extends BaseActivity {

    /** Page 0 is the message page; "go to the chat channel" means scrollToPage(0). */
    public static final int MESSAGE_PAGE = 0;

    protected ActivityMain2Binding binding;
    protected String tenantId;
    private final List<MainTab> tabs = new ArrayList<>();
    private WelcomePresenter presenter;
    /** Time of the last back press that reached this screen, for the press-again-to-exit rule. */
    private long lastBackPressedTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMain2Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        tenantId = getIntent().getStringExtra("TenantId");

        // A login without a tenant (phone login of a user in no company) is a personal user. The
        // flag and the IM id's tenant suffix (which private chat ids end in, e.g. the card's share)
        // are kept with the user, where chat screens read them before any IM connect.
        JZUserModel currentUser = JZNetContacts.getCurrentUser();
        if (currentUser != null) {
            currentUser.setPersonalUser(isPersonalUser());
            currentUser.setRongUserIdAbbreviation(JZCommonUtil.getTargetIdAbbreviation(currentUser.getRongUserId()));
            JZNetContacts.saveCurrentUser();
        }

        tabs.addAll(buildTabs());
        initPages();
    }

    protected boolean isPersonalUser() {
        return TextUtils.isEmpty(tenantId);
    }

    /**
     * The pages of the bottom bar, in order. A personal user has no work center and sees friends
     * instead of the company tree; an experience (trial) user cannot chat, so the message and
     * contact pages are placeholders.
     */
    protected List<MainTab> buildTabs() {
        List<MainTab> list = new ArrayList<>();
        boolean experience = JZNetContacts.isExperienceMode();
        if (experience) {
            FreeExperienceChatFragment chatFragment = new FreeExperienceChatFragment();
            Bundle args = new Bundle();
            args.putString("tips", "免费体验不支持聊天功能!");
            chatFragment.setArguments(args);
            list.add(new MainTab("消息", R.drawable.start_conversion, chatFragment));
        } else {
            list.add(new MainTab("消息", R.drawable.start_conversion, messageFragment()));
        }
        if (!isPersonalUser()) {
            list.add(new MainTab("工作台", R.drawable.workcenter_todolist, new WorkCenterFragment()));
            list.add(new MainTab("首页", R.drawable.jz_sliding_menu_todo_icon, new MyJobFragment()));
            list.add(new MainTab("功能", R.drawable.icon1_menu, new JZMainMenuFragment()));
            list.add(new MainTab("关注", R.drawable.jz_icon_focus_2, new MyFocusFragment()));
        }
        if (experience) {
            list.add(new MainTab("通讯录", R.drawable.ic_corporate_contact, new ContactEmptyFragment()));
        } else if (isPersonalUser()) {
            list.add(new MainTab("通讯录", R.drawable.ic_corporate_contact, new IndividualContactFragment()));
        } else {
            list.add(new MainTab("通讯录", R.drawable.ic_corporate_contact, new ContactFragment()));
        }
        if (isPersonalUser()) {
            list.add(new MainTab("我的", R.drawable.ic_person_black_24dp, new MeFragment2()));
        } else {
            list.add(new MainTab("我的", R.drawable.ic_person_black_24dp, new EnterpriseUserFragment()));
        }
        return list;
    }

    /**
     * The tenant's push provider decides the message page: "jiguang" pushes go to the JPush message
     * list, otherwise the page is the RongCloud conversation list.
     */
    private Fragment messageFragment() {
        JZUserModel user = JZNetContacts.getCurrentUser();
        if (user != null && "jiguang".equals(user.getMessagePushProvider())) {
            return new JPushMainFragment();
        }
        return new MyConversationListFragment();
    }

    private void initPages() {
        final ViewPager viewPager = binding.viewPager;
        final TabLayout tabLayout = binding.bottomTabLayout;
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return tabs.get(position).fragment;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                tabs.get(position).fragment = fragment;
                return fragment;
            }

            @Override
            public int getCount() {
                return tabs.size();
            }
        });
        // Every page stays alive, so sub pages pushed inside a page survive a tab switch.
        viewPager.setOffscreenPageLimit(Math.max(1, tabs.size()));

        tabLayout.setSelectedTabIndicatorHeight(0);
        ColorStateList colors = new ColorStateList(
                new int[][]{{android.R.attr.state_checked}, {}},
                new int[]{ContextCompat.getColor(this, R.color.theme_main_color),
                        ContextCompat.getColor(this, R.color.gray_text)});
        for (MainTab mainTab : tabs) {
            ItemBottomTabBinding item = ItemBottomTabBinding.inflate(getLayoutInflater(), tabLayout, false);
            item.iconIv.setImageResource(mainTab.iconRes);
            ImageViewCompat.setImageTintList(item.iconIv, colors);
            item.textTv.setText(mainTab.title);
            item.textTv.setTextColor(colors);
            item.redPointTv.setVisibility(View.GONE);
            mainTab.item = item;
            tabLayout.addTab(tabLayout.newTab().setCustomView(item.getRoot()), false);
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setTabChecked(tab.getPosition(), true);
                viewPager.setCurrentItem(tab.getPosition(), false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTabChecked(tab.getPosition(), false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                TabLayout.Tab tab = tabLayout.getTabAt(position);
                if (tab != null && !tab.isSelected()) {
                    tab.select();
                }
            }
        });
        TabLayout.Tab first = tabLayout.getTabAt(0);
        if (first != null) {
            first.select();
        }
    }

    private void setTabChecked(int position, boolean checked) {
        ItemBottomTabBinding item = tabs.get(position).item;
        item.iconIv.setChecked(checked);
        item.textTv.setChecked(checked);
    }

    /**
     * Shows the given page, e.g. page 0 (messages) after a contact screen asked to go to the chat.
     */
    public void scrollToPage(int page) {
        if (page >= 0 && page < tabs.size()) {
            binding.viewPager.setCurrentItem(page, false);
        }
    }

    /**
     * Shows the number of unread push messages on the message tab (at most 99), or hides it at 0.
     */
    public void updateUnreadMsgCount(int count) {
        if (tabs.size() <= MESSAGE_PAGE) {
            return;
        }
        ItemBottomTabBinding item = tabs.get(MESSAGE_PAGE).item;
        if (count <= 0) {
            item.redPointTv.setVisibility(View.GONE);
        } else {
            item.redPointTv.setVisibility(View.VISIBLE);
            item.redPointTv.setText(String.valueOf(Math.min(count, 99)));
        }
    }

    /**
     * Back first closes the sub page open inside the current page. On the page itself a first
     * press only warns, and a second one within two seconds closes the screen.
     */
    @Override
    public void onBackPressed() {
        if (goBackInCurrentPage()) {
            return;
        }
        long now = System.currentTimeMillis();
        if (now - lastBackPressedTime < 2000) {
            finish();
        } else {
            lastBackPressedTime = now;
            ToastControl.showToast(this, getString(R.string.is_exit_mainactivity_toast));
        }
    }

    /**
     * True when a sub page was open and closed: first one that a page pushed to this screen
     * (BaseFragment.pushChildFragment into "container"), then one inside the current page.
     */
    protected boolean goBackInCurrentPage() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
            return true;
        }
        int current = binding.viewPager.getCurrentItem();
        if (current < 0 || current >= tabs.size()) {
            return false;
        }
        Fragment page = tabs.get(current).fragment;
        return page instanceof BaseFragment && page.isAdded() && ((BaseFragment) page).goBack();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 133) {
            onScanResult(data);
        } else if (requestCode == JZActivityRequestCode.REQUEST_OPEN_SELECT_DEFAULT_TENANT && resultCode == RESULT_OK && data != null) {
            changeTenant(data.getStringExtra("TenantId"));
        } else if (requestCode == JZActivityRequestCode.REQUEST_OPEN_MY_CARD && resultCode == RESULT_OK && data != null) {
            // The card screen passes on a contact screen's wish to chat: open the chat page and,
            // when a contact was picked, the private chat with them.
            String targetId = data.getStringExtra("startPrivateChat");
            if (!TextUtils.isEmpty(targetId)) {
                scrollToPage(MESSAGE_PAGE);
                RongIM.getInstance().startConversation(this, Conversation.ConversationType.PRIVATE,
                        targetId, data.getStringExtra("nickName"));
            } else if (data.getBooleanExtra("scrollToChatChannel", false)) {
                scrollToPage(MESSAGE_PAGE);
            }
        }
    }

    /**
     * Result of the scan started from a page (JZScanUtil.startScan). A link to this app's own
     * server is a web login code and opens WebLoginActivity, which signs the web page in with the
     * user's token. Anything else is only shown, so the token never goes to another host.
     */
    private void onScanResult(Intent data) {
        if (data == null || data.getExtras() == null) {
            return;
        }
        Bundle bundle = data.getExtras();
        if (bundle.getInt("result_type") != 1) {
            return;
        }
        String result = bundle.getString("result_string");
        if (TextUtils.isEmpty(result)) {
            return;
        }
        if (isServerLink(result)) {
            Intent intent = new Intent(this, WebLoginActivity.class);
            intent.putExtra("urlStr", result);
            startActivity(intent);
        } else {
            new AlertDialog.Builder(this, R.style.DialogStyle)
                    .setTitle(getString(R.string.alertResultOfScan))
                    .setMessage(result)
                    .setPositiveButton(getString(R.string.sure), null)
                    .show();
        }
    }

    private boolean isServerLink(String text) {
        Uri uri = Uri.parse(text);
        String scheme = uri.getScheme();
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            return false;
        }
        String host = uri.getHost();
        String baseHost = Uri.parse(JZNetContacts.getBaseUrl()).getHost();
        return !TextUtils.isEmpty(host) && host.equalsIgnoreCase(baseHost);
    }

    /**
     * Switches to another joined tenant (chosen in SelectDefaultTenantActivity): a token for that
     * tenant, then the user and contacts of that tenant, then this screen is opened anew for it.
     */
    private void changeTenant(final String newTenantId) {
        if (TextUtils.isEmpty(newTenantId)) {
            return;
        }
        binding.progressLayout.show();
        RetrofitFactory.getInstance()
                .changeTenant(TokenUtil.getRefreshToken(this), newTenantId)
                .compose(this.<TokenBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TokenBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        JZLogUtils.e(getSimpleName(), e);
                        binding.progressLayout.hide();
                        ToastControl.showToast(Main2Activity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(TokenBean tokenBean) {
                        tokenBean.setTenantId(newTenantId);
                        TokenUtil.saveToken(Main2Activity.this, tokenBean);
                        SPUtils.setParam(Main2Activity.this, "tenantId", newTenantId);
                        loadTenantUser(newTenantId);
                    }
                });
    }

    private void loadTenantUser(String newTenantId) {
        presenter = new WelcomePresenter();
        presenter.setFilesManager(JZFilesManager.getInstanse());
        presenter.setGson(JZCommonUtil.getGson());
        presenter.setWelcomeView(new WelcomeView() {
            @Override
            public Context activity() {
                return Main2Activity.this;
            }

            @Override
            public void onLoginCompleted(boolean success, String errorMessage, String loadedTenantId) {
                binding.progressLayout.hide();
                if (success) {
                    Intent intent = new Intent(Main2Activity.this, Main2Activity.class);
                    intent.putExtra("TenantId", loadedTenantId);
                    startActivity(intent);
                    finish();
                } else {
                    ToastControl.showToast(Main2Activity.this, "切换企业失败，" + errorMessage);
                }
            }
        });
        presenter.getLoginUserInfo(newTenantId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
    }

    /**
     * One page of the bottom bar: its title, icon and fragment, and the tab view once built.
     */
    protected static class MainTab {
        final String title;
        final int iconRes;
        Fragment fragment;
        ItemBottomTabBinding item;

        protected MainTab(String title, int iconRes, Fragment fragment) {
            this.title = title;
            this.iconRes = iconRes;
            this.fragment = fragment;
        }
    }
}
