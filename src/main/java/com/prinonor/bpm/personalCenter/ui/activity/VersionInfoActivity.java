/*
 * Shows a version information screen. onCreate binds the toolbar, title and list views, then reads
 * the asset version_info.json into one string with getJson. It parses that string with Gson into a
 * VersionInfo and hands it to a VersionInfoAdapter, which builds the rows. The Unbinder taken at
 * bind time is kept in a field and released in onDestroy.
 */
package com.prinonor.bpm.personalCenter.ui.activity;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.personalCenter.dataModels.VersionInfo;
import com.prinonor.bpm.personalCenter.ui.adapter.VersionInfoAdapter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class VersionInfoActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    private VersionInfoAdapter adapter;//版本信息适配器
    private Unbinder bind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version_info);
        // Binding looks the views up in the layout just set, so it must come after setContentView
        // and before the toolbar, title and list are used below.
        bind = ButterKnife.bind(this);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_16dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleTv.setText("版本信息");
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        // 创建适配器对象
        adapter = new VersionInfoAdapter(this);
        // 为RecyclerView设置适配器
        recycleView.setAdapter(adapter);
        // If the asset cannot be opened, getJson returns an empty string. Gson then yields null,
        // and the adapter shows only its header row.
        String returnValue = getJson("version_info.json", VersionInfoActivity.this);
        VersionInfo versionInfo=new Gson().fromJson(returnValue, VersionInfo.class);
        adapter.setData(versionInfo);
        // setData on the adapter only stores the reference, so the list has to be told to redraw
        // here.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The guard covers the case where onCreate failed before ButterKnife.bind returned.
        if (bind != null) {
            bind.unbind();
        }
    }

    //获取assets内的文件文档内容
    public static String getJson(String fileName, Context context) {
        //将json数据变成字符串
        StringBuilder stringBuilder = new StringBuilder();
        // Lines are appended with no separator, so the result is the file text with its line
        // breaks removed. On an IOException the trace is printed and whatever was read so far is
        // returned, which is empty if the open itself failed.
        try {
            //获取assets资源管理器
            AssetManager assetManager = context.getAssets();
            //通过管理器打开文件并读取
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
