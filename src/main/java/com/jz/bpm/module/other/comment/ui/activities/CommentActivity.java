/*
 * Hosts the comment screen for one workflow instance. The static launcher puts the template id and
 * instance id into an Intent. onCreate reads them back and builds a CommentViewInterfaceImpl,
 * which supplies the layout, is given the decor view and this activity, and is then initialised.
 * onResume and onDestroy are passed on to that view object.
 */
package com.jz.bpm.module.other.comment.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jz.bpm.common.base.activity.JZBaseViewActivity;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.module.other.comment.view.CommentViewInterface;
import com.jz.bpm.module.other.comment.view.CommentViewInterfaceImpl;

public class CommentActivity extends JZBaseViewActivity {

    CommentViewInterface commentViewInterface;

    /**
     * 启动评论Activity
     * @param activity 发起启动的Activity
     * @param wfTplId  流程ID
     * @param wfInstanceId    实例ID
     */
    public static void toCommentActivity(Activity activity, String wfTplId, String wfInstanceId) {
        Intent intent = new Intent();
        intent.putExtra("wfTplId", wfTplId);
        intent.putExtra("wfInstanceId", wfInstanceId);
        intent.setClass(activity, CommentActivity.class);
        // Request code 1 lets the calling activity's onActivityResult recognise results coming
        // back from this screen.
        activity.startActivityForResult(intent, 1);// 需要返回值
    }

    @Override
    public void onEventMainThread(EventOrder event) {
        super.onEventMainThread(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras are read under the same keys toCommentActivity writes. The view object must
        // exist before setContentView, because it supplies the layout id.
        commentViewInterface = new CommentViewInterfaceImpl(getIntent().getStringExtra("wfTplId"), getIntent().getStringExtra("wfInstanceId"));
        setContentView(commentViewInterface.getViewLayout());
        // The decor view holds the inflated layout only after setContentView, so this call has to
        // follow it.
        commentViewInterface.setMainView(getWindow().getDecorView());
        commentViewInterface.setContext(this);
        commentViewInterface.init();
    }

    @Override
    public void onResume() {
        // commentViewInterface is created in onCreate, which Android always runs before onResume
        // and onDestroy, so it is set in both.
        commentViewInterface.onResume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        commentViewInterface.onDestroy();
        super.onDestroy();
    }

}
