/*
 * Screen for entering one default memo text. The toolbar close icon finishes without saving, and
 * the save item hands non-empty input to an AddDefaultMemoPresenter built from the actionType and
 * orderIndex intent extras. The presenter reports back through the IAddDefaultMemoView callbacks,
 * and a successful add returns RESULT_OK and closes.
 */
package com.prinonor.bpm.functionNavigation.workflow.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.functionNavigation.workflow.ui.adapter.AddDefaultMemoPresenter;
import com.prinonor.bpm.functionNavigation.workflow.ui.view_interface.IAddDefaultMemoView;

public class AddDefaultMemoActivity extends BaseActivity implements IAddDefaultMemoView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.contentEt)
    AppCompatEditText contentEt;
    @BindView(R.id.progressLayout)
    CustomProgressLayout progressLayout;

    private AddDefaultMemoPresenter presenter;
    private Unbinder bind;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_default_memo);
        // Must follow setContentView, because binding looks views up in the inflated layout. The
        // Unbinder is kept so onDestroy can clear the fields.
        bind = ButterKnife.bind(this);
        titleTv.setText(R.string.wf_default_memo_add);
        toolbar.setNavigationIcon(R.drawable.ic_close_black_16dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.inflateMenu(R.menu.default_memo_add);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.action_save) {
                    String content = contentEt.getText().toString();
                    // Empty input is ignored with no feedback, but the click is still reported as
                    // handled by returning true.
                    if (!TextUtils.isEmpty(content)) {
                        presenter.commit(content);
                    }
                    return true;
                }

                // Any other menu item is left for default handling.
                return false;
            }
        });
        // Both extras fall back to 0 when the caller did not supply them.
        int actionType = getIntent().getIntExtra("actionType", 0);
        int orderIndex = getIntent().getIntExtra("orderIndex", 0);
        // The presenter receives this activity as its view, so its callbacks land in the methods
        // below.
        presenter = new AddDefaultMemoPresenter(this,actionType, orderIndex);

    }

    @Override
    public void onAddResultSuccess() {
        Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
        // Tells the launching screen that the memo was stored before closing.
        setResult(RESULT_OK);
        finish();

    }

    @Override
    public void showLoading(String text) {
        progressLayout.show(text);
    }

    @Override
    public void hideLoading() {
        progressLayout.hide();
    }

    @Override
    public void showMsg(String msg) {
        // A message-only alert with no buttons, dismissed through the dialog's default cancel
        // behaviour.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogStyle);
        AlertDialog alertDialog = builder.setTitle(R.string.alertKindnessRemind)
                .setMessage(msg).create();
        alertDialog.show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check avoids unbinding when onCreate did not reach the bind call.
        if (bind != null) {
            bind.unbind();
        }
    }
}
