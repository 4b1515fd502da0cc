/*
 * Taps through the app from its first screen: the agreement, the introduction pages, password
 * recovery, the server list, the login form, every main tab and two personal-centre rows. It calls
 * check on each screen it reaches. check walks the view tree from the window's root. For each
 * visible control, non-empty text or edit field it gets the view's box in window pixels from
 * place. It fails on an empty box, on a box outside the window unless an ancestor scrolls, and on
 * a clickable view whose centre hit resolves to another clickable view outside it; name builds the
 * failure text.
 */
package com.prinonor.bpm.start.ui;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.prinonor.bpm.Main2Activity;
import com.prinonor.bpm.host.AppDriver;
import com.prinonor.bpm.host.StubLogin;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The way in from the first screen on a phone of 360 x 740 dp, by touch: on each screen every
 * control and text that shows has a size, lies on the screen and takes a touch at its middle.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneWalkTest {

    @Rule
    public final StubLogin login = new StubLogin();

    @Test
    public void fromTheStartEachScreenFitsThePhone() {
        AppDriver.onDisplay();
        AppDriver app = AppDriver.launch();
        check(app);
        app.tap("同意");
        app.settle(2500);
        assertTrue(app.follow());
        // Each introduction page is checked before the button that leaves it is tapped, ending
        // with 立即体验.
        for (String next : new String[] {"下一页", "下一页", "立即体验"}) {
            check(app);
            app.tap(next);
        }
        assertTrue(app.follow());
        check(app);
        app.tap("forget_password");
        assertTrue(app.follow());
        check(app);
        app.back();

        app.tap("setting_btn");
        assertTrue(app.follow());
        check(app);
        app.tap("action_add");
        assertTrue(app.follow());
        check(app);
        app.type("server_name", "stub");
        // Adds the test server's address as a server entry; the submit must bring back the server
        // list within 10000 ms.
        app.type("server_address", login.server().getBaseUrl());
        app.tap("submit_btn");
        assertTrue(app.settleUntil(() -> app.on(ServerListActivity.class), 10000));
        app.back();

        app.tap("switch_logon_btn");
        check(app);
        app.type("tenant_name", StubLogin.TENANT);
        app.type("username", "zhangsan");
        app.type("password", StubLogin.PASSWORD);
        app.tap("login_Btn");
        assertTrue(app.settleUntil(() -> app.starting(Main2Activity.class), 30000));
        app.follow();
        // Every main tab is tapped and its screen checked in turn, without leaving the main
        // activity.
        for (String tab : new String[] {"消息", "工作台", "首页", "功能", "关注", "通讯录", "我的"}) {
            app.tap(tab);
            check(app);
        }
        for (String row : new String[] {"user_info_layout", "settingLayout"}) {
            app.tap(row);
            assertTrue(row, app.follow());
            check(app);
            app.back();
        }
    }

    /** Fails on a shown control or text that is 0 px, off the screen or under another control. */
    private static void check(AppDriver app) {
        // The returned text is dropped; the call is needed so that the widths and heights read
        // below are set.
        app.screen(); // lays the window out
        View root = app.root();
        // The window's bounds in its own pixels, with the origin at the root's top-left, against
        // which every view's place is compared.
        Rect window = new Rect(0, 0, root.getWidth(), root.getHeight());
        check(app, root, root, window, false);
    }

    private static void check(AppDriver app, View root, View view, Rect window, boolean scrolled) {
        // A hidden, fully transparent or off-page view is skipped together with all its children,
        // since none of it can be seen or touched.
        if (view.getVisibility() != View.VISIBLE || view.getAlpha() == 0 || AppDriver.offPage(view)) {
            return;
        }
        // A TextView counts only when it has text, so an empty label is not checked; an EditText
        // is checked even when empty.
        boolean text = view instanceof TextView && ((TextView) view).getText().length() > 0;
        if (view.isClickable() || text || view instanceof EditText) {
            String what = app.activity().getClass().getSimpleName() + ": " + name(view);
            Rect place = place(view, root);
            if (place.isEmpty()) {
                fail(what + " is 0 px");
            }
            // Inside a scrolling container a view may lie beyond the window until it is scrolled
            // to, so only views outside such containers must fit.
            if (!scrolled && !window.contains(place)) {
                fail(what + " at " + place + " is off the screen " + window);
            }
            // Only a clickable view whose centre lies in the window is hit-tested. For any other
            // view, hit is the view itself, which passes the next check.
            View hit = view.isClickable() && window.contains(place.centerX(), place.centerY())
                    ? hit(root, root, place.centerX(), place.centerY()) : view;
            // A hit on a descendant, such as a clickable child, still counts as this view taking
            // the touch.
            if (hit != view && !within(hit, view)) {
                fail(what + " is under " + name(hit));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Any of these containers marks its whole subtree as scrolled, because the flag is
            // passed down on each recursive call and never cleared.
            boolean scrolls = view instanceof ScrollView || view instanceof NestedScrollView || view instanceof HorizontalScrollView
                    || view instanceof AbsListView || view instanceof RecyclerView || view instanceof ViewPager;
            for (int i = 0; i < group.getChildCount(); i++) {
                check(app, root, group.getChildAt(i), window, scrolled || scrolls);
            }
        }
    }

    /** The view's box in the window's pixels. */
    private static Rect place(View view, View root) {
        // Starts from the view's own size at the origin and adds each ancestor's offset on the way
        // up to the root.
        Rect place = new Rect(0, 0, view.getWidth(), view.getHeight());
        for (View v = view; v != root && v.getParent() instanceof View; v = (View) v.getParent()) {
            View parent = (View) v.getParent();
            // getX and getY include any translation, and subtracting the parent's scroll gives
            // where the child is drawn. Example: a child at y = 500 in a ScrollView scrolled by
            // 300 lands at y = 200 in that parent.
            place.offset(Math.round(v.getX()) - parent.getScrollX(), Math.round(v.getY()) - parent.getScrollY());
        }
        return place;
    }

    /** The control on top at the point: the last drawn clickable view that holds it. */
    private static View hit(View root, View view, int x, int y) {
        // Any subtree whose box does not contain the point is pruned here and yields null.
        if (view.getVisibility() != View.VISIBLE || AppDriver.offPage(view) || !place(view, root).contains(x, y)) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are tried from last to first because the last drawn lies on top; the first
            // non-null result wins.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View hit = hit(root, group.getChildAt(i), x, y);
                if (hit != null) {
                    return hit;
                }
            }
        }
        // A non-clickable view with no clickable child at the point gives null, so its parent may
        // claim the point.
        return view.isClickable() ? view : null;
    }

    /**
     * Walks the parent chain only, so a view is never within itself; check compares hit with view
     * before calling this.
     */
    private static boolean within(View view, View ancestor) {
        for (Object v = view.getParent(); v instanceof View; v = ((View) v).getParent()) {
            if (v == ancestor) {
                return true;
            }
        }
        return false;
    }

    private static String name(View view) {
        // App resource ids start at 0x7f000000 and are looked up by entry name; any id not above
        // that value prints as "-".
        String id = view.getId() > 0x7f000000 ? view.getResources().getResourceEntryName(view.getId()) : "-";
        return view.getClass().getSimpleName() + " " + id + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "");
    }
}
