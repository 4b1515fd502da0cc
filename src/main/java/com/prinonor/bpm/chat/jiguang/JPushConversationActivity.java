package com.prinonor.bpm.chat.jiguang;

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
import com.jz.jpush.MsgReadStateChangeEvent;
import com.jz.jpush.PushMessageEvent;
import com.jz.jpush.db.MessageDataBase;
import com.jz.jpush.db.MessageInfo;
import com.jz.jpush.db.MessageInfoDao;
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

public class JPushConversationActivity extends BaseActivity {
    private String TAG = "PushConversationActivity";
    private Handler handler = new Handler(Looper.getMainLooper());
    private SmartRefreshLayout refreshLayout;
    private RecyclerView conversationListRv;
    private MessageAdapter adapter;

    private int LIMIT = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jpush_conversation);
        EventBus.getDefault().register(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getMoreData();
            }
        });

        conversationListRv = (RecyclerView) findViewById(R.id.conversationListRv);
        adapter = new MessageAdapter(this);
        adapter.setOnItemClickListener(new MessageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, MessageInfo messageInfo) {
                toTargetActivity(messageInfo);
            }
        });
        conversationListRv.setAdapter(adapter);

        getData();
    }

    private void toTargetActivity(MessageInfo messageInfo) {
        String extra = messageInfo.getExtra();
        if (TextUtils.isEmpty(extra)) {
            return;
        }
        try {
            JSONObject extraJSONObject = new JSONObject(extra);
            String objectName = extraJSONObject.optString("objectName");
            switch (objectName) {
                case "JZ:WFInstance":
                    toWorkFlowActivity(this, extraJSONObject);
                    break;
                case "JZ:FormInstance":
                    toFormActivity(this, messageInfo.getTitle(), extraJSONObject);
                    break;
                case "JZ:Article":
                    toArticleActivity(this, extraJSONObject);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void toFormActivity(Context content, String messageTitle, JSONObject jsonObject) throws JSONException {
        String formTplId = jsonObject.getString("formTplId");
        String formInstanceId = jsonObject.getString("formInstanceId");
        Bundle bundle = new Bundle();
        bundle.putString("formTplId", formTplId);
        bundle.putString("title", messageTitle);
        bundle.putSerializable("roleActionModel", new JZRoleActionModel());
        bundle.putString("formInstanceId", formInstanceId);
        Intent intent = new Intent(content, FormActivity.class);
        intent.putExtras(bundle);
        content.startActivity(intent);
    }

    private void toArticleActivity(Context context, JSONObject jsonObject) throws JSONException {
        JZArticleListCellModel articleModel = new JZArticleListCellModel(null);
        String articleId = jsonObject.getString("articleId");
        RetrofitFactory.getInstance().getArticle(articleId)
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
                            articleModel.setId(article.getId());
                            articleModel.setTitle(article.getTitle());
                            articleModel.setType("" + article.getType());
                            ArticleActivity.toActivity(context, articleModel);
                        } catch (NullPointerException ignored) {
                            ignored.printStackTrace();
                        }
                    }
                });
    }

    private void toWorkFlowActivity(Context context, JSONObject jsonObject) throws JSONException {
        String wfInstanceId = jsonObject.getString("wfInstanceId");
        // throws if wfTplId is missing
        jsonObject.getString("wfTplId");

        RetrofitFactory.getInstance().getWFInstance(wfInstanceId)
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
                        if (bean_getWFInstance.getData() == null) {
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("title", bean_getWFInstance.getData().getTitle());
                        bundle.putString("wfTplId", bean_getWFInstance.getData().getWFTplId());
                        bundle.putString("wfInstanceId", bean_getWFInstance.getData().getId());
                        JZWFDataProcessor dataProcessor = new JZWFDataProcessor();
                        dataProcessor.setRoleActionModel(new JZRoleActionModel());
                        dataProcessor.setWFTplId(bean_getWFInstance.getData().getWFTplId());
                        dataProcessor.setWFVersion(bean_getWFInstance.getData().getVersion());

                        bundle.putSerializable("dataProcessor", dataProcessor);
                        if (bean_getWFInstance.getData().getVersion() != null) {
                            bundle.putLong("WFVersion", bean_getWFInstance.getData().getVersion());
                        }
                        Intent intent = new Intent(context, WorkFlowActivity.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PushMessageEvent event) {
        getData();
    }

    private void setReadState() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                MessageInfoDao dao = MessageDataBase.getInstance(JPushConversationActivity.this).messageInfoDao();
                dao.updateAllReadStatus(1);
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                EventBus.getDefault().post(new MsgReadStateChangeEvent());
            }
        }).start();
    }

    private void getData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // 取最新的20条消息
                List<MessageInfo> messageInfoList = MessageDataBase.getInstance(JPushConversationActivity.this).messageInfoDao().getLastMessage(LIMIT);

                // 上报阅读进度
                if (messageInfoList.size() > 0 && messageInfoList.get(0).getReadStatus() == 0) {
                    MessageInfo messageInfo = messageInfoList.get(0);
                    Date date = new Date(messageInfo.getTimeStamp());
                    // 转成时间字符串，精确到秒
                    String lastReadTimeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);

                    RetrofitFactory.getInstance().updateLastReadTimeStamp(MessageDataBase.userId, lastReadTimeStamp).enqueue(new Callback<Object>() {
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

                // 把消息都设为已读
                setReadState();

                // 最新数据ID最大，要按时间正序显示
                List<MessageInfo> listData = new ArrayList<>();
                for (int i = messageInfoList.size() - 1; i >= 0; i--) {
                    listData.add(messageInfoList.get(i));
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setData(listData);
                        adapter.notifyDataSetChanged();
                        if (conversationListRv != null) {
                            conversationListRv.scrollToPosition(adapter.getItemCount() - 1);
                        }
                    }
                });
            }
        }).start();
    }

    private void getMoreData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                MessageInfoDao dao = MessageDataBase.getInstance(JPushConversationActivity.this).messageInfoDao();
                int count = dao.getMessageCount();

                JZLogUtils.d(TAG, "message count: " + count);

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

                // 已显示的消息连同之后的20条一起取出 (setData replaces the list)
                List<MessageInfo> messageInfoList = dao.getLastMessage(0, adapter.getItemCount() + LIMIT);
                // 最新数据ID最大，要按时间正序显示
                List<MessageInfo> listData = new ArrayList<>();
                for (int i = messageInfoList.size() - 1; i >= 0; i--) {
                    listData.add(messageInfoList.get(i));
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setData(listData);
                        adapter.notifyDataSetChanged();
                        refreshLayout.finishRefresh(true);
                    }
                });
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
