/*
 * Lists push messages kept in the local message database, shown in reverse of the DAO's order and
 * scrolled to the last item, and opens the matching form, article or workflow screen when one is
 * tapped. The first LIMIT rows load in onCreate and again on every PushMessageEvent. Each load may
 * report a read time to the server, marks all stored messages read, and posts
 * MsgReadStateChangeEvent. Pull-to-refresh rereads a larger window to show earlier messages.
 * Database reads run on new threads and hand their results to the main thread through handler, and
 * the activity stays registered with EventBus from onCreate to onDestroy.
 */
package com.prinonor.bpm.chat.tencent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.chat.databean.netbean.Bean_getArticle;
import com.prinonor.bpm.chat.databean.netbean.Bean_getWFInstance;
import com.prinonor.bpm.common.net.RetrofitFactory;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZRoleActionModel;
import com.prinonor.bpm.functionNavigation.form.ui.activity.FormActivity;
import com.prinonor.bpm.functionNavigation.workflow.dataModels.JZWFDataProcessor;
import com.prinonor.bpm.functionNavigation.workflow.ui.activity.WorkFlowActivity;
import com.prinonor.bpm.myJobsActions.activity.ArticleActivity;
import com.prinonor.bpm.myJobsActions.dataModels.JZArticleListCellModel;
import com.prinonor.bpm.utils.JZLogUtils;
import com.jz.tencent_push.MsgReadStateChangeEvent;
import com.jz.tencent_push.PushMessageEvent;
import com.jz.tencent_push.db.MessageDataBase;
import com.jz.tencent_push.db.MessageInfo;
import com.jz.tencent_push.db.MessageInfoDao;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TencentPushConversationActivity extends BaseActivity {

    private String TAG = "PushConversationActivity";
    private RecyclerView conversationListRv;
    private MessageAdapter adapter;
    /**
     * This handler is bound to the main looper so that rows read on worker threads can be handed
     * to the adapter and views on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Page size: the number of rows read on the first load and the number added by each
     * pull-to-refresh.
     */
    private int LIMIT = 20;
    private SmartRefreshLayout refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jpush_conversation);
        // Registration happens before getData runs, so a PushMessageEvent arriving during the
        // first load triggers another reload; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refreshLayout = findViewById(R.id.refreshLayout);
        // Only the refresh gesture is used, and it calls getMoreData to pull in earlier messages
        // rather than reloading the newest ones.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getMoreData();
            }
        });
        conversationListRv = findViewById(R.id.conversationListRv);
        // The activity serves as the adapter's context, and every tap is routed to
        // toTargetActivity with the tapped record.
        adapter = new MessageAdapter(this);
        adapter.setOnItemClickListener(new MessageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, MessageInfo data) {
                toTargetActivity(data);
            }
        });
        conversationListRv.setAdapter(adapter);
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void toTargetActivity(MessageInfo data) {
        // A message with no extra payload has no target, so nothing opens.
        if (TextUtils.isEmpty(data.getExtra())) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(data.getExtra());
            // optString returns an empty string for a missing objectName, which falls to the
            // default branch, so an absent or unknown type does nothing.
            String type = jsonObject.optString("objectName");
            switch (type) {
                case "JZ:FormInstance":
                    toFormActivity(this, data.getTitle(), jsonObject);
                    break;
                case "JZ:Article":
                    toArticleActivity(this, jsonObject);
                    break;
                case "JZ:WFInstance":
                    toWorkFlowActivity(this, jsonObject);
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void toFormActivity(Context context,
                                String title,
                                JSONObject jsonObject) throws JSONException {
        // getString throws JSONException when either id is absent, which stops the method before
        // any Intent is built.
        String formTplId = jsonObject.getString("formTplId");
        String instanceId = jsonObject.getString("formInstanceId");
        Bundle args = new Bundle();
        args.putString("formTplId", formTplId);
        args.putString("title", title);
        // An empty role-action model is passed along, and the title comes from the message rather
        // than from the payload.
        args.putSerializable("roleActionModel", new JZRoleActionModel());
        args.putString("formInstanceId", instanceId);
        Intent activity = new Intent(context, FormActivity.class);
        activity.putExtras(args);
        context.startActivity(activity);
    }

    private void toArticleActivity(Context context,
                                   JSONObject jsonObject) throws JSONException {
        // The model is created before the request and filled in onNext, so ArticleActivity opens
        // only after the article has loaded.
        JZArticleListCellModel model = new JZArticleListCellModel(null);
        String articleId = jsonObject.getString("articleId");
        // The request runs on the io scheduler and delivers its result on the main thread, where
        // the next activity is started.
        RetrofitFactory.getInstance()
                .getArticle(articleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Bean_getArticle>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        JZLogUtils.e(TAG, e);
                    }

                    @Override
                    public void onNext(Bean_getArticle bean_getArticle) {
                        try {
                            Bean_getArticle.DataBean.ArticleBean article = bean_getArticle.getData().getArticle();
                            model.setId(article.getId());
                            model.setTitle(article.getTitle());
                            // Concatenating with an empty string turns the type into text; for
                            // example, 3 becomes "3".
                            model.setType(article.getType() + "");
                            ArticleActivity.toActivity(context, model);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void toWorkFlowActivity(Context context,
                                    JSONObject jsonObject) throws JSONException {
        // Only the instance id from the payload is sent; the title, template id and version passed
        // on all come from the server response.
        String instanceId = jsonObject.getString("wfInstanceId");
        // Required key; throws if absent
        jsonObject.getString("wfTplId");
        RetrofitFactory.getInstance()
                .getWFInstance(instanceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Bean_getWFInstance>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        JZLogUtils.e(TAG, e);
                    }

                    @Override
                    public void onNext(Bean_getWFInstance bean_getWFInstance) {
                        // A response without data opens nothing.
                        if (bean_getWFInstance.getData() == null) {
                            return;
                        }
                        Bundle args = new Bundle();
                        args.putString("title", bean_getWFInstance.getData().getTitle());
                        args.putString("wfTplId", bean_getWFInstance.getData().getWFTplId());
                        args.putString("wfInstanceId", bean_getWFInstance.getData().getId());
                        JZWFDataProcessor dataProcessor = new JZWFDataProcessor();
                        dataProcessor.setRoleActionModel(new JZRoleActionModel());
                        dataProcessor.setWFTplId(bean_getWFInstance.getData().getWFTplId());
                        dataProcessor.setWFVersion(bean_getWFInstance.getData().getVersion());
                        args.putSerializable("dataProcessor", dataProcessor);
                        // The version extra is written only when the server supplies one, because
                        // putLong takes a primitive and unboxing a null would throw; the processor
                        // above still receives the value whether or not it is null.
                        if (bean_getWFInstance.getData().getVersion() != null)
                            args.putLong("WFVersion", bean_getWFInstance.getData().getVersion());
                        Intent activity = new Intent(context, WorkFlowActivity.class);
                        activity.putExtras(args);
                        context.startActivity(activity);
                    }
                });
    }


    /**
     * This runs on the main thread, and getData then moves its work to a new thread, so each
     * incoming push reloads the newest page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PushMessageEvent event) {
        getData();
    }

    /**
     * Marks every stored message read (status 1) off the main thread, then, after a 500 ms pause,
     * posts MsgReadStateChangeEvent so other subscribers can update their unread state.
     */
    private void setReadState() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                MessageDataBase.getInstance(TencentPushConversationActivity.this)
                        .messageInfoDao().updateAllReadStatus(1);
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                EventBus.getDefault().post(new MsgReadStateChangeEvent());
            }
        }).start();
    }

    /**
     * Waits 500 ms, reads the newest LIMIT rows, reports a read time when needed, marks all rows
     * read, and replaces the adapter's list on the main thread.
     */
    private void getData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                List<MessageInfo> data = MessageDataBase.getInstance(TencentPushConversationActivity.this)
                        .messageInfoDao().getLastMessage(LIMIT);
                // The report is sent only when the DAO's first row is still unread (status 0); an
                // empty result skips it.
                if (data.size() > 0 && data.get(0).getReadStatus() == 0) {
                    Long timeStamp;
                    // A missing timestamp is replaced by the current time, so the report always
                    // carries a time.
                    if (data.get(0).getTimeStamp() == null)
                        timeStamp = System.currentTimeMillis();
                    else
                        timeStamp = data.get(0).getTimeStamp();
                    Date date = new Date(timeStamp);
                    // The time is formatted in the device's default time zone using the pattern
                    // shown; the call is asynchronous and its result is only logged.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String formatTimeStamp = sdf.format(date);
                    RetrofitFactory.getInstance()
                            .updateLastReadTimeStamp(MessageDataBase.userId, formatTimeStamp)
                            .enqueue(new Callback<Object>() {
                                @Override
                                public void onResponse(Call<Object> call, Response<Object> response) {
                                    JZLogUtils.d(TAG, "上报成功");
                                }

                                @Override
                                public void onFailure(Call<Object> call, Throwable t) {
                                    JZLogUtils.e(TAG, t);
                                }
                            });
                }
                // This is called after the unread check above, so that check sees each row's
                // status as it was before this load marked everything read.
                setReadState();
                // Reverse so the oldest message comes first
                List<MessageInfo> realData = new ArrayList<>();
                // For example, rows [c, b, a] from the DAO become [a, b, c] for display.
                for (int i = data.size() - 1; i >= 0; i--) {
                    realData.add(data.get(i));
                }
                // Adapter and view changes have to happen on the main thread, hence the post.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setData(realData);
                        adapter.notifyDataSetChanged();
                        if (conversationListRv != null) {
                            // Scrolling to the last index shows the end of the reversed list.
                            conversationListRv.scrollToPosition(adapter.getItemCount() - 1);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Serves pull-to-refresh by rereading a larger window with offset 0, and it closes the refresh
     * indicator on both paths.
     */
    private void getMoreData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                MessageInfoDao dao = MessageDataBase.getInstance(TencentPushConversationActivity.this)
                        .messageInfoDao();
                int count = dao.getMessageCount();
                JZLogUtils.d(TAG, "message count: " + count);
                // When the table holds as many rows as are shown, there is nothing earlier to
                // load; for example, with 20 stored and 20 shown the method stops here. With 20
                // shown and 45 stored, the read below asks for 40 rows, and the next pull asks for
                // 60 and receives all 45.
                if (count == adapter.getItemCount()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            JZLogUtils.d(TAG, "no refresh");
                            refreshLayout.finishRefresh(true);
                        }
                    });
                    return;
                }
                // setData replaces the list, so the shown items and one more page are read again
                List<MessageInfo> data = dao.getLastMessage(0, adapter.getItemCount() + LIMIT);
                // Reverse so the oldest message comes first
                List<MessageInfo> realData = new ArrayList<>();
                for (int i = data.size() - 1; i >= 0; i--) {
                    realData.add(data.get(i));
                }
                // The list is replaced rather than appended, and then the refresh indicator closes
                // as successful.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setData(realData);
                        adapter.notifyDataSetChanged();
                        refreshLayout.finishRefresh(true);
                    }
                });
            }
        }).start();
    }
}
