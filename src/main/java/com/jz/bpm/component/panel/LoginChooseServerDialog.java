/*
 * Shows an AlertDialog with name and address fields, filled from the current server when there is
 * one. On confirm it normalizes the address and builds a ServerBean. save then sets it on
 * GlobalVariable, stores it as JSON in the SPConstant.USERINFO preferences and posts an event for
 * the login page.
 */
package com.jz.bpm.component.panel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.common.config.SPConstant;
import com.jz.bpm.common.entity.ServerBean;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.util.EventBusUtil;
import com.jz.bpm.util.StringUtil;

/**
 * 登录页的服务器设置：填写服务器名称与地址，确定后设为当前服务器并保存（SERVER_SAVE），
 * 再通知登录页刷新服务器名称。没有协议的地址补上 http://，末尾的 / 去掉。
 */
public class LoginChooseServerDialog {

    private Context mContext;

    public LoginChooseServerDialog(Context context) {
        mContext = context;
    }

    public void show() {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        // 16dp converted to pixels and truncated, which is 32 at density 2.0.
        int padding = (int) (16 * mContext.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);

        final EditText nameEdit = new EditText(mContext);
        nameEdit.setHint("服务器名称");
        nameEdit.setSingleLine(true);
        final EditText urlEdit = new EditText(mContext);
        urlEdit.setHint("服务器地址");
        urlEdit.setSingleLine(true);
        ServerBean current = GlobalVariable.getServerBean();
        // With no current server the fields stay empty and show their hints.
        if (current != null) {
            nameEdit.setText(current.getUrlName());
            urlEdit.setText(current.getUrl());
        }
        layout.addView(nameEdit);
        layout.addView(urlEdit);

        new AlertDialog.Builder(mContext)
                .setTitle("选择服务器")
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String url = urlEdit.getText().toString().trim();
                        String name = nameEdit.getText().toString().trim();
                        if (StringUtil.isNull(url)) {
                            StringUtil.showToast(mContext, "请输入服务器地址");
                            // The positive button still closes the AlertDialog, so after this
                            // toast the user must open the dialog again.
                            return;
                        }
                        if (!url.contains("://")) {
                            url = "http://" + url;
                        }
                        while (url.endsWith("/")) {
                            url = url.substring(0, url.length() - 1);
                        }
                        // When the name is empty, the normalized address is used again as the
                        // display name.
                        save(new ServerBean(url, StringUtil.isNull(name) ? url : name));
                    }
                })
                .show();
    }

    private void save(ServerBean serverBean) {
        GlobalVariable.setServerBean(serverBean);
        SharedPreferences sp = mContext.getSharedPreferences(SPConstant.USERINFO, Context.MODE_PRIVATE);
        // commit() writes synchronously, so the value is stored before the event goes out.
        sp.edit().putString("SERVER_SAVE", GlobalVariable.gson.toJson(serverBean)).commit();
        // Posted last, so a receiver that reads the server sees the new one.
        EventBusUtil.post(null, new EventOrder("LoginChooseServerDialog", "LoginActivity", "UPDATA_SERVER_NAME", null));
    }
}
