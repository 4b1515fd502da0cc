package com.prinonor.bpm.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.DraweeView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;

/**
 * Drives the app the way a user would, inside a Robolectric sandbox: starts the launcher activity of
 * the manifest, types, clicks, presses back, follows started activities and lets the main looper and
 * background work settle. Used by the host runner and by the tests.
 */
public class AppDriver {

    /** The phone-sized window that screens are laid out on, in pixels; onDisplay() sets the display's own. */
    static final int WIDTH = 1080;
    static final int HEIGHT = 1920;
    private static int width = WIDTH;
    private static int height = HEIGHT;

    private static class Screen {
        final ActivityController<? extends Activity> controller;
        final int requestCode;

        Screen(ActivityController<? extends Activity> controller, int requestCode) {
            this.controller = controller;
            this.requestCode = requestCode;
        }
    }

    private final Deque<Screen> stack = new ArrayDeque<>();
    /** The followed intent that another app opened a screen for over the app's, until back; else null. */
    private Intent away;
    private int toastsSeen;
    private final Set<ShadowActivity.PermissionsRequest> answered = Collections.newSetFromMap(new WeakHashMap<>());
    private final Set<TextureView> surfaced = Collections.newSetFromMap(new WeakHashMap<>());

    /** Starts the launcher activity that the manifest names, as Android does on a tap on the app icon. */
    public static AppDriver launch() {
        AppDriver driver = new AppDriver();
        android.content.Context context = RuntimeEnvironment.getApplication();
        // as a phone that is used by touch: windows open in touch mode, so no view that only a key
        // pad may focus (a tab strip, a scroll view) holds the focus and takes the first back key
        ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().setInTouchMode(true);
        // and a view may keep a drawing of itself as large as that phone's screen (the signature pad)
        ReflectionHelpers.setField(Shadow.extract(ViewConfiguration.get(context)), "maximumDrawingCacheSize", 4 * width * height);
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        driver.open(intent, -1);
        return driver;
    }

    /** This test's screens are laid out on its display (its qualifiers' size and density), not the fixed window. */
    public static void onDisplay() {
        android.util.DisplayMetrics display = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        width = display.widthPixels;
        height = display.heightPixels;
    }

    public Activity activity() {
        return stack.isEmpty() ? null : stack.peek().controller.get();
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent, int requestCode) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(target(intent));
            Screen screen = new Screen(Robolectric.buildActivity(type, copy(intent)), requestCode);
            if (!stack.isEmpty()) {
                stack.peek().controller.pause().stop();
            }
            stack.push(screen);
            screen.controller.setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no activity " + intent.getComponent(), e);
        }
    }

    /** The intent as a device hands it to the opened screen: through a parcel, so its extras are the screen's own copies. */
    private static Intent copy(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    /** The activity class an intent opens: its component, else the manifest's match (e.g. rong://..), else null. */
    private static String target(Intent intent) {
        if (intent.getComponent() != null) {
            return intent.getComponent().getClassName();
        }
        android.content.pm.ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        return info == null ? null : info.activityInfo.name;
    }

    /** The next activity the current one started, or null. */
    public Intent started() {
        Activity current = activity();
        return current == null ? null : shadowOf(current).peekNextStartedActivity();
    }

    /** Opens the activity that the current one started (another app's covers the app's until back); false when none was started. */
    public boolean follow() {
        Activity current = activity();
        if (current == null) {
            return false;
        }
        ShadowActivity shadow = shadowOf(current);
        ShadowActivity.IntentForResult forResult = shadow.peekNextStartedActivityForResult();
        Intent intent = shadow.getNextStartedActivity();
        if (intent == null) {
            return false;
        }
        int requestCode = -1;
        if (forResult != null && forResult.intent == intent) {
            requestCode = forResult.requestCode;
            shadow.getNextStartedActivityForResult();
        }
        if (current.isFinishing()) {
            stack.pop().controller.pause().stop().destroy();
        }
        if (target(intent) == null) { // another app opens it: its screen covers the app's until back
            away = intent;
            if (!stack.isEmpty()) {
                stack.peek().controller.pause().stop();
            }
        } else {
            open(intent, requestCode);
        }
        settle();
        return true;
    }

    /** The intent the screen on top started for another app (not the permission dialog), or null. */
    private Intent elsewhere() {
        Intent next = started();
        return next == null || target(next) != null || permissionRequest() != null ? null : next;
    }

    /** Finished activities leave the stack; a result goes back to the one that asked for it. */
    private void dropFinished() {
        while (!stack.isEmpty() && stack.peek().controller.get().isFinishing()
                && shadowOf(stack.peek().controller.get()).peekNextStartedActivity() == null) {
            Screen done = stack.pop();
            Activity finished = done.controller.get();
            done.controller.pause().stop().destroy();
            if (!stack.isEmpty()) {
                Screen below = stack.peek();
                if (done.requestCode >= 0) {
                    ShadowActivity finishedShadow = shadowOf(finished);
                    shadowOf(below.controller.get()).receiveResult(
                            new Intent(below.controller.get(), finished.getClass()),
                            finishedShadow.getResultCode(), finishedShadow.getResultIntent());
                }
                below.controller.restart().resume(); // restart() starts it too
            }
        }
    }

    /** Closes every screen, as a swipe from the recent apps does, and taps the app icon again. */
    public void restart() {
        while (!stack.isEmpty()) {
            Activity current = stack.peek().controller.get();
            if (!current.isFinishing()) {
                current.finish();
            }
            stack.pop().controller.pause().stop().destroy();
        }
        away = null;
        android.content.Context context = RuntimeEnvironment.getApplication();
        open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()), -1);
        settle();
    }

    /** The user leaves the app (home key) and comes back to it: the screen on top stops and resumes. */
    public void background() {
        stack.peek().controller.pause().stop();
        stack.peek().controller.restart().resume();
        settle();
    }

    /** Settles until the condition holds (true) or the time is up (false), for answers that take a while. */
    public boolean settleUntil(BooleanSupplier condition, long timeoutMillis) {
        long deadline = System.currentTimeMillis() + timeoutMillis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                return false;
            }
            settle(100, 1000);
        }
        return true;
    }

    /** True when the activity on top is of the given class. */
    public boolean on(Class<? extends Activity> type) {
        return activity() != null && activity().getClass() == type;
    }

    /** True when the activity on top has started one of the given class (see follow). */
    public boolean starting(Class<? extends Activity> type) {
        Intent next = started();
        return next != null && type.getName().equals(target(next));
    }

    /** Runs the main looper and waits for background work until nothing new arrives for a while. */
    public void settle() {
        settle(400);
    }

    public void settle(long quietMillis) {
        settle(quietMillis, 30000);
    }

    /** As settle(quietMillis), for at most maxMillis (settleUntil checks its condition between such short settles). */
    public void settle(long quietMillis, long maxMillis) {
        long deadline = System.currentTimeMillis() + maxMillis;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < deadline) {
            showSurfaces();
            CameraDevice.deliverFrames();
            boolean busy = appWorkDue();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (busy) {
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince >= quietMillis) {
                break;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        dropFinished();
    }

    /**
     * True when a message is due on the main thread that is not Bugly's: Bugly's ANR watchdog posts
     * there every half second of real time, which is no work of the app's screens.
     */
    private static boolean appWorkDue() {
        MessageQueue queue = Looper.getMainLooper().getQueue();
        long now = SystemClock.uptimeMillis();
        synchronized (queue) {
            for (Message m = ReflectionHelpers.getField(queue, "mMessages"); m != null && m.getWhen() <= now;
                    m = ReflectionHelpers.getField(m, "next")) {
                if (m.getCallback() == null || !m.getCallback().getClass().getName().startsWith("com.tencent.bugly.")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * As a device's window does for a TextureView on screen: its listener learns once that the view's
     * surface is there (the camera screens start their preview on it). And for a Fresco picture on
     * screen: its drawable is made visible (this host's windows are never marked shown, so Android
     * leaves it hidden, and Fresco starts no load for a hidden picture).
     */
    private void showSurfaces() {
        Activity current = activity();
        if (current != null) {
            showSurfaces(current.getWindow().getDecorView());
        }
    }

    private void showSurfaces(View view) {
        if (view instanceof TextureView) {
            TextureView texture = (TextureView) view;
            if (texture.isAttachedToWindow() && texture.getSurfaceTextureListener() != null && surfaced.add(texture)) {
                texture.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0),
                        Math.max(1, texture.getWidth()), Math.max(1, texture.getHeight()));
            }
        } else if (view instanceof DraweeView) {
            Drawable picture = ((DraweeView<?>) view).getTopLevelDrawable();
            if (picture != null && !picture.isVisible() && view.isShown()) {
                picture.setVisible(true, false);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                showSurfaces(group.getChildAt(i));
            }
        }
    }

    /** The dialog on top, if one is showing. */
    public Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The popup window on top (e.g. a drop-down list), if one is showing. */
    public PopupWindow popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup : null;
    }

    /** The root of the window on top: a popup's, else a dialog's, else the activity's. */
    public View root() {
        PopupWindow popup = popup();
        if (popup != null) {
            return popup.getContentView().getRootView();
        }
        Dialog dialog = dialog();
        if (dialog != null) {
            return dialog.getWindow().getDecorView();
        }
        Activity current = activity();
        return current == null ? null : current.getWindow().getDecorView();
    }

    /**
     * Finds a shown view by id name, else by its exact text, else by a text containing it; "key#n"
     * takes the n-th view with that id (rows of a list share their ids).
     */
    public View find(String key) {
        List<View> views = shown();
        int nth = 1;
        if (key.matches(".+#\\d+")) {
            nth = Integer.parseInt(key.substring(key.lastIndexOf('#') + 1));
            key = key.substring(0, key.lastIndexOf('#'));
        }
        for (View v : views) {
            if (key.equals(idName(v)) && --nth == 0) {
                return v;
            }
        }
        for (View v : views) {
            if (v instanceof TextView && key.contentEquals(((TextView) v).getText())) {
                return v;
            }
        }
        for (View v : views) {
            if (v instanceof TextView && ((TextView) v).getText().toString().contains(key)) {
                return v;
            }
        }
        return null;
    }

    private View require(String key) {
        View view = find(key);
        if (view == null) {
            throw new IllegalArgumentException("no view '" + key + "' on screen");
        }
        return view;
    }

    /** Clicks the view or its nearest clickable parent; in a list (AdapterView) its row is clicked as an item. */
    public void click(String key) {
        View view = require(key);
        View clickable = view;
        while (clickable != null && !clickable.isClickable() && clickable.getParent() instanceof View) {
            if (clickable.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) clickable.getParent();
                int position = list.getPositionForView(clickable);
                list.performItemClick(clickable, position, list.getItemIdAtPosition(position));
                settle();
                return;
            }
            clickable = (View) clickable.getParent();
        }
        (clickable != null && clickable.isClickable() ? clickable : view).performClick();
        settle();
    }

    public void type(String key, String text) {
        View view = require(key);
        if (!(view instanceof EditText)) {
            throw new IllegalArgumentException("'" + key + "' is not a text field");
        }
        view.requestFocus();
        ((EditText) view).setText(text);
        settle();
    }

    /** The keyboard's action key in a text field: its search, go, done… action, else the enter key. */
    public void enter(String key) {
        View view = require(key);
        if (!(view instanceof EditText)) {
            throw new IllegalArgumentException("'" + key + "' is not a text field");
        }
        EditText field = (EditText) view;
        int action = field.getImeOptions() & EditorInfo.IME_MASK_ACTION;
        if (action == EditorInfo.IME_ACTION_UNSPECIFIED || action == EditorInfo.IME_ACTION_NONE
                || (field.getImeOptions() & EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0) {
            field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        } else {
            field.onEditorAction(action);
        }
        settle();
    }

    /** A finger's tap on the view, through the window's touch path (for views that read touches, not clicks). */
    public void tap(String key) {
        touch(require(key), 0, null);
    }

    /** A finger held on the view past the long-press time, then lifted. */
    public void longPress(String key) {
        touch(require(key), longPressMillis(), null);
    }

    /** A stroke: the finger goes down on the view's middle, moves by dx, dy and lifts (a signature, a swipe). */
    public void swipe(String key, int dx, int dy) {
        touch(require(key), 0, new int[] {dx, dy});
    }

    /** Picks the view up with a long press and drops it on the middle of another (drag to reorder). */
    public void drag(String from, String to) {
        View source = require(from);
        int[] start = middle(source);
        int[] end = middle(require(to));
        touch(source, longPressMillis(), new int[] {end[0] - start[0], end[1] - start[1]});
    }

    /**
     * Scrolls the nearest container of the view (or, with no view, the first one shown) that can
     * scroll that way by most of its height, as a swipe over it does; down brings later views in.
     */
    public void scroll(String key, boolean down) {
        int direction = down ? 1 : -1;
        View view = null;
        if (key != null) {
            for (view = require(key); view != null && !view.canScrollVertically(direction); ) {
                view = view.getParent() instanceof View ? (View) view.getParent() : null;
            }
        } else {
            for (View v : shown()) {
                if (v.canScrollVertically(direction)) {
                    view = v;
                    break;
                }
            }
        }
        if (view == null) {
            throw new IllegalArgumentException("nothing there scrolls " + (down ? "down" : "up"));
        }
        Rect seen = seen(view);
        int dy = direction * Math.max(1, (seen == null ? view.getHeight() : seen.height()) * 3 / 4);
        if (view instanceof AbsListView) {
            ((AbsListView) view).scrollListBy(dy);
        } else {
            view.scrollBy(0, dy);
        }
        settle();
    }

    private static long longPressMillis() {
        return ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100;
    }

    /**
     * Where a finger touches the view, in window pixels: the middle of its part inside the window,
     * else the first point of a 5x5 grid over that part that no smaller control within the view (a
     * button, a map's info window) covers.
     */
    private static int[] middle(View view) {
        layOut(view.getRootView());
        Rect seen = seen(view);
        if (seen == null) {
            throw new IllegalArgumentException("the view is outside the window (scroll to it) or has no size");
        }
        List<int[]> points = new ArrayList<>();
        points.add(new int[] {seen.centerX(), seen.centerY()});
        for (int row = 0; row < 5; row++) {
            for (int column = 0; column < 5; column++) {
                points.add(new int[] {seen.left + (seen.width() - 1) * column / 4, seen.top + (seen.height() - 1) * row / 4});
            }
        }
        for (int[] point : points) {
            if (!covered(view, seen, point[0], point[1])) {
                return point;
            }
        }
        return points.get(0);
    }

    /** True when a shown control inside the view, smaller than the part of it seen, lies at the point. */
    private static boolean covered(View view, Rect whole, int x, int y) {
        if (!(view instanceof ViewGroup)) {
            return false;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getVisibility() != View.VISIBLE) {
                continue;
            }
            Rect seen = seen(child);
            if (seen != null && seen.contains(x, y) && ((!seen.equals(whole) && (child.isClickable() || child.isLongClickable()))
                    || covered(child, whole, x, y))) {
                return true;
            }
        }
        return false;
    }

    /** The part of the view that its parents leave inside the window, in window pixels; null when none. */
    private static Rect seen(View view) {
        Rect seen = new Rect(0, 0, view.getWidth(), view.getHeight());
        for (View v = view; v.getParent() instanceof View; v = (View) v.getParent()) {
            View parent = (View) v.getParent();
            seen.offset(Math.round(v.getX()) - parent.getScrollX(), Math.round(v.getY()) - parent.getScrollY());
            if (!seen.intersect(0, 0, parent.getWidth(), parent.getHeight())) {
                return null;
            }
        }
        return seen.isEmpty() ? null : seen;
    }

    /**
     * One finger on the screen, as a device hands it to the window: down on the view's middle, held
     * for holdMillis, moved by move[0], move[1] in small steps, lifted. Each event goes to the root
     * of the view's window (the activity's or dialog's own dispatchTouchEvent sees it first).
     */
    private void touch(View view, long holdMillis, int[] move) {
        View root = view.getRootView();
        int[] at = middle(view);
        long down = SystemClock.uptimeMillis();
        send(root, MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        hold(root, Math.max(holdMillis, 50));
        float x = at[0];
        float y = at[1];
        int steps = move == null ? 0 : 20;
        for (int i = 1; i <= steps; i++) {
            x = at[0] + move[0] * i / (float) steps;
            y = at[1] + move[1] * i / (float) steps;
            send(root, MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
            hold(root, 20);
        }
        send(root, MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    private static void send(View root, MotionEvent event) {
        layOut(root);
        root.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Lets the main looper's clock and real time both run on by the given time (timers of either
     * kind fire), the window kept at its size.
     */
    private static void hold(View root, long millis) {
        for (long held = 0; held < millis; held += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            layOut(root);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** An item of the options menu, or of a toolbar's menu (shown as a view with that id). */
    public void menu(String idName) {
        Activity current = activity();
        int id = current.getResources().getIdentifier(idName, "id", current.getPackageName());
        View toolbarItem = find(idName);
        if (toolbarItem != null) {
            toolbarItem.performClick();
        } else if (!shadowOf(current).clickMenuItem(id)) {
            throw new IllegalArgumentException("no menu item '" + idName + "'");
        }
        settle();
    }

    public void back() {
        if (elsewhere() != null) {
            follow(); // on a device the other app's screen opened at once
        }
        Dialog dialog = dialog();
        if (away != null) { // the other app's screen closes: the app's screen below it comes back
            away = null;
            stack.peek().controller.restart().resume();
        } else if (popup() != null) {
            popup().dismiss();
        } else if (dialog != null) {
            dialog.onBackPressed();
        } else {
            // as the back key: the screen's own onKeyDown may handle it before onBackPressed
            activity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            activity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
        settle();
    }

    /** The permission request of the screen on top that the system dialog still asks about, or null. */
    public ShadowActivity.PermissionsRequest permissionRequest() {
        Activity current = activity();
        ShadowActivity.PermissionsRequest request = current == null ? null : shadowOf(current).getLastRequestedPermission();
        return answered.contains(request) ? null : request;
    }

    /** Answers the system's permission dialog: allow grants every permission asked for, deny none. */
    public void answerPermissions(boolean allow) {
        ShadowActivity.PermissionsRequest request = permissionRequest();
        if (request == null) {
            throw new IllegalStateException("no permission request");
        }
        answered.add(request);
        Activity current = activity();
        Intent shown = started(); // the system's permission dialog, started by requestPermissions
        if (shown != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(shown.getAction())) {
            shadowOf(current).getNextStartedActivity();
        }
        int[] results = new int[request.requestedPermissions.length];
        if (allow) {
            shadowOf(current.getApplication()).grantPermissions(request.requestedPermissions);
        }
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // the dialog is closed: as on a device, the activity may ask again
        ReflectionHelpers.setField(current, "mHasCurrentPermissionsRequest", false);
        current.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        settle();
    }

    public String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** What the user sees: the activity, a dialog over it, the shown views with id, class and text. */
    public String screen() {
        StringBuilder out = new StringBuilder();
        Activity current = activity();
        if (current == null) {
            return "(no activity: the app is closed)\n";
        }
        if (away != null) {
            return "another app's screen: " + away + " (type: back)\n";
        }
        out.append("activity: ").append(current.getClass().getName())
                .append(current.isFinishing() ? " (finishing)" : "").append('\n');
        Dialog dialog = dialog();
        if (popup() != null) {
            out.append("popup: ").append(popup().getContentView().getClass().getSimpleName()).append('\n');
        } else if (dialog != null) {
            out.append("dialog: ").append(dialog.getClass().getSimpleName()).append('\n');
        }
        for (View v : shown()) {
            String line = describe(v);
            if (line != null) {
                out.append("  ").append(line).append('\n');
            }
        }
        ShadowActivity.PermissionsRequest request = permissionRequest();
        if (request != null) {
            out.append("permission request: ").append(String.join(", ", request.requestedPermissions))
                    .append(" (type: allow | deny)\n");
        }
        Intent next = started();
        if (next != null && target(next) != null) {
            out.append("started: ").append(target(next)).append(" (type: follow)\n");
        } else if (elsewhere() != null) {
            out.append("started for another app: ").append(next).append(" (type: follow, or back to come back)\n");
        }
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            out.append("toast: ").append(toast()).append('\n');
        }
        return out.toString();
    }

    /** The views on screen now: laid out on a phone-sized window, pages scrolled out of sight left out. */
    private List<View> shown() {
        List<View> views = new ArrayList<>();
        View root = root();
        if (root != null) {
            layOut(root);
            collect(root, views);
        }
        return views;
    }

    private static void layOut(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        finishScrolls(root);
    }

    private static void collect(View view, List<View> out) {
        if (view.getVisibility() != View.VISIBLE || offPage(view)) {
            return;
        }
        out.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Nothing is drawn here, so scrolls that a draw pass would advance are advanced by hand. */
    private static void finishScrolls(View view) {
        view.computeScroll();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                finishScrolls(group.getChildAt(i));
            }
        }
    }

    /** A page of a pager that is scrolled out of sight. */
    public static boolean offPage(View view) {
        if (!(view.getParent() instanceof ViewPager)) {
            return false;
        }
        ViewPager pager = (ViewPager) view.getParent();
        int left = view.getLeft() - pager.getScrollX();
        return left >= pager.getWidth() || left + view.getWidth() <= 0;
    }

    private static String idName(View v) {
        if (v.getId() == View.NO_ID || v.getId() < 0x7f000000) {
            return null;
        }
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String describe(View v) {
        String id = idName(v);
        String text = null;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            text = t == null || t.length() == 0 ? null : t.toString().replace('\n', ' ');
            if (text == null && v instanceof EditText && ((EditText) v).getHint() != null) {
                text = "(hint: " + ((EditText) v).getHint() + ")";
            }
        }
        if (text == null && (id == null || (v instanceof ViewGroup && !v.isClickable()
                && !(v instanceof AdapterView) && !(v instanceof RecyclerView)))) {
            return null; // plain containers say nothing the user sees
        }
        StringBuilder line = new StringBuilder();
        line.append(id == null ? "-" : id).append("  ").append(v.getClass().getSimpleName());
        if (text != null) {
            line.append("  \"").append(text).append('"');
        }
        if (v instanceof CompoundButton) {
            line.append(((CompoundButton) v).isChecked() ? "  [on]" : "  [off]");
        }
        if (!v.isEnabled()) {
            line.append("  [disabled]");
        }
        return line.toString();
    }
}
