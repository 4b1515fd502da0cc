/*
 * Lets the user pick, delete and add server entries kept in the shared
 * JZNetContacts.rememberedUserModel, and saves every change to disk. onCreate copies the model's
 * URL list into a ServerNameAdapter and wires three paths. A tap on an entry makes it current and
 * sets the base URL. The delete button removes an entry after a confirmation dialog. The toolbar
 * add action opens AddServerActivity, and an OK result from it reloads the list in
 * onActivityResult. Each path writes the url map back as Gson JSON passed through
 * JZCommonUtil.base64StringFromText, and the back arrow or back key goes through doBack before the
 * activity finishes.
 */
package com.prinonor.bpm.start.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.common.PlatformConfigBean;
import com.prinonor.bpm.common.PlatformConfigManager;
import com.prinonor.bpm.common.dataModels.JZActivityRequestCode;
import com.prinonor.bpm.common.net.RetrofitFactory;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.start.adapter.ServerNameAdapter;
import com.prinonor.bpm.start.dataModels.RememberedUserModel;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZFilesManager;
import com.prinonor.bpm.utils.JZNetContacts;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ServerListActivity extends BaseActivity {
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.server_list)
    ListView serverList;
    private Unbinder bind;
    /**
     * Created in onCreate and reused by onActivityResult, which replaces its data after a server
     * is added.
     */
    private ServerNameAdapter adapter;
    @BindView(R.id.progressLayout)
    CustomProgressLayout progressLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_list);
        // Binding has to follow setContentView and come before any @BindView field, such as
        // titleTv, is used below.
        bind = ButterKnife.bind(this);
        titleTv.setText("服务器");
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_16dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doBack();
            }
        });
        toolbar.inflateMenu(R.menu.menu_server_list);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.action_add) {
                    Intent intent = new Intent(ServerListActivity.this, AddServerActivity.class);
                    // The request code is matched in onActivityResult, which reloads only when
                    // AddServerActivity returns RESULT_OK.
                    startActivityForResult(intent, JZActivityRequestCode.REQUEST_ADD_SERVER);
                    return true;
                }
                return false;
            }
        });

        adapter = new ServerNameAdapter(this);

        RememberedUserModel rememberedUserModel = JZNetContacts.rememberedUserModel;
        // The adapter gets its own ArrayList copied from the model's list, so later removals are
        // applied to both lists at the same index.
        List<RememberedUserModel.UrlBean> data = new ArrayList<>();
        RememberedUserModel.ServerUrlData urlMap = null;
        // With no remembered user or no url map, the list stays empty and no current entry is set;
        // the assignment inside the condition keeps urlMap for the body.
        if (rememberedUserModel != null
                && (urlMap = rememberedUserModel.getUrlMap()) != null) {
            data.addAll(urlMap.getUrlDicList());
            adapter.setCurrentUrlDic(urlMap.getCurrentUrlDic());
        }
        adapter.setFirstItemRemoveable(false);
        adapter.setData(data);

        adapter.setOnItemClickListener(new ServerNameAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RememberedUserModel.UrlBean urlDic) {
                // The chosen entry becomes current in the model and its trimmed URL goes to
                // JZNetContacts.setBaseUrl. The whole map is then saved, and the adapter redraws
                // to show the new selection.
                RememberedUserModel.ServerUrlData urlMap = JZNetContacts.rememberedUserModel.getUrlMap();

                if (urlMap != null)
                    urlMap.setCurrentUrlDic(urlDic);
                JZNetContacts.setBaseUrl(urlDic.getUrl().trim());
                String s = new Gson().toJson(urlMap);
                String base64EncodedString = JZCommonUtil.base64StringFromText(ServerListActivity.this, s);
                JZFilesManager.getInstanse().writeToFile(JZFilesManager.getInstanse().serverUrlDataPath, base64EncodedString);
                adapter.notifyDataSetChanged();
            }
        });

        adapter.setOnDelBtnClickListener(new ServerNameAdapter.OnDelBtnClickListener() {
            @Override
            public void onDelBtnClick(final int position) {
                // The name is read from the model list using the adapter position, which relies on
                // both lists holding the same entries in the same order.
                String serverName = JZNetContacts.rememberedUserModel.getUrlMap().getUrlDicList().get(position).getName();
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(ServerListActivity.this, R.style.DialogStyle);
                alertBuilder.setTitle(R.string.alertKindnessRemind).setMessage("确定要删除服务器"
                        + "\"" + serverName + "\""
                        + "吗?").setPositiveButton(R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, final int which) {
                                RememberedUserModel.ServerUrlData urlMap = JZNetContacts.rememberedUserModel.getUrlMap();
                                urlMap.getUrlDicList().remove(position);
                                adapter.getData().remove(position);
                                // The file is rewritten after the removal so that the deleted
                                // server is not read back from the saved data.
                                String s = new Gson().toJson(urlMap);
                                String base64EncodedString = JZCommonUtil.base64StringFromText(ServerListActivity.this, s);
                                JZFilesManager.getInstanse().writeToFile(JZFilesManager.getInstanse().serverUrlDataPath, base64EncodedString);
                                adapter.notifyDataSetChanged();
                            }
                        }).setNegativeButton(R.string.cancel, null).show();
            }
        });

        serverList.setAdapter(adapter);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, or a cancelled add, leave the list unchanged.
        if (JZActivityRequestCode.REQUEST_ADD_SERVER == requestCode && resultCode == RESULT_OK) {
            if (adapter != null) {
                RememberedUserModel rememberedUserModel = JZNetContacts.rememberedUserModel;
                // The list is rebuilt from the model rather than appended to, so it shows whatever
                // entries the model now holds.
                List<RememberedUserModel.UrlBean> urlDics = new ArrayList<>();
                RememberedUserModel.ServerUrlData urlMap = null;
                if (rememberedUserModel != null
                        && (urlMap = rememberedUserModel.getUrlMap()) != null) {
                    urlDics.addAll(urlMap.getUrlDicList());
                    adapter.setCurrentUrlDic(urlMap.getCurrentUrlDic());
                }
                adapter.setData(urlDics);
                urlMap = JZNetContacts.rememberedUserModel.getUrlMap();
                if (urlMap != null) {
                    // As with a tap on an entry, the current entry's trimmed URL is applied as the
                    // base URL and the map is saved again.
                    JZNetContacts.setBaseUrl(urlMap.getCurrentUrlDic().getUrl().trim());
                    String s = new Gson().toJson(urlMap);
                    String base64EncodedString = JZCommonUtil.base64StringFromText(ServerListActivity.this, s);
                    JZFilesManager.getInstanse().writeToFile(JZFilesManager.getInstanse().serverUrlDataPath,
                            base64EncodedString);
                }

                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unbinding before super.onDestroy sets the view fields to null, which is why doBack's
        // callbacks check progressLayout for null.
        bind.unbind();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the activity is finished only by doBack after
        // its configuration step.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            doBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * If JZCommonUtil.isIndependentDeployment is false, a null configuration is saved and the
     * activity finishes at once. Otherwise a progress overlay is shown while RetrofitFactory
     * fetches the platform configuration on the io scheduler, and the result is delivered on the
     * main thread.
     */
    private void doBack() {

        if (!JZCommonUtil.isIndependentDeployment()) {
            PlatformConfigManager.getInstance().savePlatFormConfig(null, ServerListActivity.this);
            finish();
            return;
        }

        progressLayout.show("配置中");
        RetrofitFactory.getInstance().getPlatformConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PlatformConfigBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        PlatformConfigManager.getInstance().savePlatFormConfig(null, ServerListActivity.this);
                        if (progressLayout != null)
                            progressLayout.hide();
                        finish();
                    }

                    @Override
                    public void onNext(PlatformConfigBean platformConfigBean) {
                        // The fetched bean replaces the saved configuration before the overlay is
                        // hidden and the activity finishes.
                        PlatformConfigManager.getInstance().savePlatFormConfig(platformConfigBean, ServerListActivity.this);
                        if (progressLayout != null)
                            progressLayout.hide();
                        finish();
                    }
                });
    }

}
