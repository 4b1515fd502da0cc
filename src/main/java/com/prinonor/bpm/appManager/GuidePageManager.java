/*
 * Shows first-run guides in two ways: full-screen image pages opened once per preference key, and
 * FancyShowCaseView spotlight overlays that highlight given views with a custom layout. The lazily
 * created singleton holds no state of its own. For image pages, the once-only flag lives in the
 * app's SharedPreferences; for overlays, it lives in the library's showOnce keys. The public fancy
 * methods copy their varargs into a list. One item goes to a single overlay, several go to a queue
 * shown in order, and each dismissal can be reported to an optional listener by position.
 */
package com.prinonor.bpm.appManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.prinonor.bpm.common.activity.ModuleGuideActivity;

import java.util.ArrayList;
import java.util.Collections;

import me.toptas.fancyshowcase.DismissListener;
import me.toptas.fancyshowcase.FancyShowCaseQueue;
import me.toptas.fancyshowcase.FancyShowCaseView;
import me.toptas.fancyshowcase.FocusShape;

public class GuidePageManager {

    private static GuidePageManager instance;

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test stops two threads that both saw null from each building an instance.
     */
    public static GuidePageManager getInstance(){
        if(instance == null){
            synchronized (GuidePageManager.class){
                if(instance == null){
                    instance = new GuidePageManager();
                }
            }
        }
        return instance;
    }

    private GuidePageManager() {

    }

    /**
     * 显示module 引导页图片
     * @param list
     *      图片资源id列表
     * @param savePreferKey
     *         用于缓存判断是否是第一次显示的key
     */
    public void showGuidePage(Context context, ArrayList<Integer> list, String savePreferKey) {
        // The preferences file is named after the package, and a missing key reads as true, so the
        // first call for any key shows the guide.
        SharedPreferences pref = context.getSharedPreferences(context.getPackageName(), Context.MODE_MULTI_PROCESS);
        boolean show = pref.getBoolean(savePreferKey, true);

        if(show) {
            Intent intent = new Intent(context, ModuleGuideActivity.class);
            // The resource ids reach ModuleGuideActivity under the "src_list" extra.
            intent.putIntegerArrayListExtra("src_list",list);
            context.startActivity(intent);
            // The flag is set to false right after the activity starts, so later calls with the
            // same key do nothing even if the user closed the guide at once. apply writes
            // asynchronously.
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean(savePreferKey, false);
            editor.apply();
        }
    }

    /**
     * 显示引导页图片
     * @param savePreferKey
     *      savePreferKey 用于缓存判断是否是第一次显示的key
     * @param srcs
     *       图片资源id，可变参数列表
     */
    public void showGuidePage(Context context, String savePreferKey, Integer ...srcs){
        ArrayList<Integer> list = new ArrayList<>();
        // The varargs become a list, for example srcs a, b gives [a, b], and go to the list
        // overload.
        Collections.addAll(list,srcs);

        showGuidePage(context,list,savePreferKey);
    }

    /**
     * 显示Fancy 引导界面
     * @param fancyViews
     *      Fancyview配置
     * @param key
     * @param listener
     *      每个引导界面关闭时的监听接口
     */
    public void fancyShowGuidePage(String key, OnCurrentGuidePageOverListener listener, FancyView ...fancyViews){
        ArrayList<FancyView> list = new ArrayList<>();
        Collections.addAll(list,fancyViews);
        // Empty varargs match neither branch, so nothing is shown.
        if(list.size() == 1){
            showFancyOnePage(key, listener, list.get(0));
        }else if(list.size() > 1){
            showFancyMorePage(key, listener, list);
        }

    }

    /**
     * 显示Fancy 引导界面
     * @param fancyViews
     *      Fancyview配置
     * @param key
     */
    public void fancyShowGuidePage(String key, FancyView ...fancyViews){
        ArrayList<FancyView> list = new ArrayList<>();
        Collections.addAll(list,fancyViews);
        if(list.size() == 1){
            // A null listener means dismissals are not reported.
            showFancyOnePage(key,null,list.get(0));
        }else if(list.size() > 1){
            showFancyMorePage(key,null,list);
        }
    }

    /**
     * fancy 引导页单页显示的设置
     * @param view
     */
    private void showFancyOnePage(String key, final OnCurrentGuidePageOverListener listener, FancyView view){
        // Returns silently if the view, its context or its layout id is missing, or if the context
        // is not an Activity, because the builder needs an Activity.
        if(view == null || view.getView() == null || view.getView().getContext() == null || view.getSrcId() == null ||
                !(view.getView().getContext() instanceof  Activity)){
            return;
        }
        final FancyShowCaseView.Builder builder = new FancyShowCaseView.Builder((Activity) view.getView().getContext());
        // srcId is inflated as the overlay's custom layout around the focused view.
        builder.focusOn(view.getView()).customView(view.getSrcId(),null);
        if(key != null) {
            // With a key, the library shows this overlay only once per key; with a null key, it
            // shows every time.
            builder.showOnce(key);
        }
        // Any style other than ROUNDRECT keeps the builder's default focus shape.
        if(view.getStyle() == FancyView.FANCYVIEW_STYLE_ROUNDRECT){
            int r = 60;
            builder.roundRectRadius(r);
            builder.focusShape(FocusShape.ROUNDED_RECTANGLE);
        }
        builder.dismissListener(new DismissListener() {
            @Override
            public void onDismiss(String id) {
                if(listener != null){
                    // A single overlay always reports index 0 on dismiss; skipping reports
                    // nothing.
                    listener.onNextGuide(0);
                }
            }

            @Override
            public void onSkipped(String id) {

            }
        });

        final FancyShowCaseView caseView = builder.build();
        // A measured width of 0 means the view has not been laid out yet, so showing is posted to
        // the view's UI queue to run later, once the target may have a size.
        if(view.getView().getMeasuredWidth() == 0){
            view.getView().post(new Runnable() {
                @Override
                public void run() {
                    caseView.show();
                }
            });
        }else{
            caseView.show();
        }

    }

    private void showFancyMorePage(String key,OnCurrentGuidePageOverListener listener, final ArrayList<FancyView> list){
        final FancyShowCaseQueue caseQueue = new FancyShowCaseQueue();

        // Skipped entries still use up their index i, so keys and reported indices follow list
        // positions, not queue positions. For [A, null, C], only A and C are queued, and C reports
        // 2.
        for(int i= 0;i< list.size();i++){
            final FancyView view = list.get(i);
            if(view == null || view.getView() == null || view.getView().getContext() == null ||
                    view.getSrcId() == null || !(view.getView().getContext() instanceof  Activity)){
                continue;
            }
            FancyShowCaseView.Builder builder = new FancyShowCaseView.Builder((Activity) view.getView().getContext());
            builder.focusOn(view.getView()).customView(view.getSrcId(),null);
            // Only the first overlay keeps the builder's default exit animation.
            if(i != 0){
                builder.exitAnimation(null);
            }

            if(key != null) {
                // Each overlay gets its own once-key, for example key "home" at i=1 gives
                // "homeshowFancyQueue1".
                builder.showOnce(key + "showFancyQueue" + i);
            }
            if(view.getStyle() == FancyView.FANCYVIEW_STYLE_ROUNDRECT){
                int r = 60;
                builder.roundRectRadius(r);
                builder.focusShape(FocusShape.ROUNDED_RECTANGLE);
            }

            // The anonymous listener needs a final copy of the loop counter to capture it.
            final int finalI = i;
            builder.dismissListener(new DismissListener() {
                @Override
                public void onDismiss(String id) {
                    if(listener != null){
                        listener.onNextGuide(finalI);
                    }
                }

                @Override
                public void onSkipped(String id) {

                }
            });

            caseQueue.add(builder.build());
        }

        // Only the first list entry's width decides whether the whole queue waits for a post.
        if(list.get(0).getView() != null && list.get(0).getView().getMeasuredWidth() == 0){
            list.get(0).getView().post(new Runnable() {
                @Override
                public void run() {
                    caseQueue.show();
                }
            });
            }else {
                caseQueue.show();
            }
    }

    public interface OnCurrentGuidePageOverListener{
        /**
         * curIndex is the list position of the overlay that was just dismissed.
         */
        void onNextGuide(int curIndex);
    }

    /**
     * Pairs a target view with the layout id for its overlay and a focus style. The getters are
     * private, so only the enclosing manager reads the view and id.
     */
    public static class FancyView{
        /**
         * 圆形图标，默认的
         */
        public static final int FANCYVIEW_STYLE_CIRCEL = 0;
        /**
         * 长条 图标
         */
        public static final int FANCYVIEW_STYLE_ROUNDRECT = 1;

        private View view;
        private Integer srcId;
        private int style = FANCYVIEW_STYLE_CIRCEL;
        public FancyView(View view, Integer srcId) {
            this.view = view;
            this.srcId = srcId;
        }

        public FancyView(View view, Integer srcId, int style) {
            this.view = view;
            this.srcId = srcId;
            this.style = style;
        }

        private Integer getSrcId() {
            return srcId;
        }

        private View getView() {
            return view;
        }

        public void setStyle(int style) {
            this.style = style;
        }

        public int getStyle() {
            return style;
        }
    }
}
