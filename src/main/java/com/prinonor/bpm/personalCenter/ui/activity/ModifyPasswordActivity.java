/*
 * Lets the user change their password. A toolbar menu action reads the current password, the new
 * one and its repeat, checks them locally, and only then sends a change-password request through
 * JZInternetConnecter. Views are bound by ButterKnife in onCreate and unbound in onDestroy, so the
 * view fields hold views only between those two calls. On success the activity returns RESULT_OK
 * to its caller and closes. Input and request errors are shown through showMessage as a dialog
 * title.
 */
package com.prinonor.bpm.personalCenter.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.utils.JZInternetConnecter;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZNetContacts;
import com.prinonor.bpm.utils.okhttp.listener.DisposeDataHandle;
import com.prinonor.bpm.utils.okhttp.listener.DisposeDataListener;
import com.prinonor.bpm.utils.okhttp.response.RequestParams;

public class ModifyPasswordActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener {
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.current_passwork)
    EditText currentPasswork;
    @BindView(R.id.new_passwork)
    EditText newPasswork;
    @BindView(R.id.input_again)
    EditText inputAgain;
    /**
     * Handle returned by ButterKnife.bind; onDestroy calls unbind on it, which clears the bound
     * view fields.
     */
    private Unbinder bind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        bind = ButterKnife.bind(this);

        toolbar.setNavigationIcon(R.drawable.ic_close_black_16dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleTv.setText(getString(R.string.modifyPassword));

        toolbar.inflateMenu(R.menu.menu_me_modify_password);
        // Menu clicks, including the confirm item action_sure, are routed to onMenuItemClick.
        toolbar.setOnMenuItemClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bind.unbind();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.action_sure) {
            String currentPass = currentPasswork.getText().toString().trim();
            String newPass = newPasswork.getText().toString().trim();
            String again = inputAgain.getText().toString().trim();

            if (currentPass.length() <= 0 || newPass.length() <= 0 || again.length() <= 0) {
                showMessage(getString(R.string.alertInfoDeficiency));
            } else if (!newPass.equals(again)) {
                showMessage(getString(R.string.alertPasswordNotEqual));
            } else {
                //发起网络请求修改密码
                RequestParams requestParams = new RequestParams();
                requestParams.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_ChangePassword);
                requestParams.put(JZNetContacts.KEY_CurrentPassword, currentPass);
                requestParams.put(JZNetContacts.KEY_NewPassword, newPass);
                // Both the new password and its repeat are sent, after they have already been
                // compared equal above.
                requestParams.put(JZNetContacts.KEY_Pass2, again);
                JZInternetConnecter.requestWithBaseUrl(JZNetContacts.getBaseUrl(), requestParams, new
                        DisposeDataHandle(new DisposeDataListener() {
                            @Override
                            public void successBlock(Object data, String message) {
                                // RESULT_OK tells the caller the change succeeded; leaving through
                                // the close icon keeps the default RESULT_CANCELED.
                                setResult(RESULT_OK);
                                finish();
                            }

                            @Override
                            public void requestErrorBlock(Exception error) {
                                JZLogUtils.e(error);
                                showMessage(error.getMessage());
                            }

                            @Override
                            public void networkErrorBlock(Exception error) {
                                // Network failures are only logged; no dialog is shown and the
                                // screen stays open.
                                JZLogUtils.e(error);
                            }
                        }));
            }
        }
        return false;
    }

    /**
     * Shows the message as the dialog title with one confirm button whose handler is empty, so
     * clicking it only dismisses the dialog.
     */
    public void showMessage(String message) {
        new AlertDialog.Builder(this, R.style.DialogStyle)
                .setTitle(message)
                .setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();
    }
}
