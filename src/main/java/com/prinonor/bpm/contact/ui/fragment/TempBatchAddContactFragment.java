/*
 * Lets the user paste many "name phone" lines and returns the parsed contacts to a listener. The
 * confirm menu item runs batchImport, which splits the text into lines, parses each line, removes
 * duplicate phones, reports the result in a toast and then passes the list to importDataListener,
 * which the caller sets before showing the page. After a successful import the page hides the
 * keyboard and pops itself; with no listener set, the parsed list is discarded.
 */
package com.prinonor.bpm.contact.ui.fragment;

import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.prinonor.bpm.BaseFragment;
import com.prinonor.bpm.R;
import com.prinonor.bpm.contact.model.TempContactInfoModel;
import com.prinonor.bpm.utils.InputUtil;
import com.prinonor.bpm.utils.JZCommonUtil;

import java.util.ArrayList;
import java.util.List;

public class TempBatchAddContactFragment extends BaseFragment {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.et_content)
    EditText etContent;
    private OnGetBatchImportDataListener importDataListener;


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_batch_add_temp_contact;
    }

    @Override
    protected void initData(View contentView) {
        titleTv.setText("批量添加");
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_16dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack2();
            }
        });
        toolbar.inflateMenu(R.menu.temp_contact_sure);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();
                if (id == R.id.action_sure) {
                    batchImport();
                }
                return false;
            }
        });
    }

    private void batchImport() {
        String content = etContent.getText().toString();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(getContext(), "请在输入框中填写内容", Toast.LENGTH_SHORT).show();
            return;
        }
        // Tabs become spaces so tab-separated pastes split the same way as space-separated ones.
        content = content.replace("\t", " ");
        String[] contents = content.split("\n");
        List<TempContactInfoModel> data = new ArrayList<>();
        for (String temp : contents) {
            if (temp == null && temp.length() <= 11) continue;
            temp = temp.trim();
            // The first space separates the name from the phone, and lines without a space are
            // skipped. For example, "Alice 138 0000 0000" gives the name "Alice", and the rest, "
            // 138 0000 0000", has its spaces removed to become "13800000000" before the isPhone
            // check.
            int index = temp.indexOf(" ");
            if (index < 0) continue;
            String name = temp.substring(0, index);
            String phone = temp.substring(index, temp.length());
            phone = phone.replace(" ", "");
            if (!JZCommonUtil.isPhone(phone)) continue;
            boolean isContain = false;
            // Within one paste a repeated phone keeps the first line's name; each check scans the
            // list built so far.
            for (TempContactInfoModel bean : data) {
                if (bean.getPhone().equals(phone)) {
                    isContain = true;
                    break;
                }
            }
            if (isContain) continue;
            TempContactInfoModel model = new TempContactInfoModel();
            model.setName(name);
            model.setPhone(phone);
            data.add(model);
        }
        int count = data.size();
        // When no line parses, the format hint is shown and the page stays open for editing.
        if (count == 0) {
            Toast.makeText(getContext(), "请按正确的格式逐行编辑内容", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getContext(), "成功添加" + count + "条数据", Toast.LENGTH_SHORT).show();
            if (importDataListener != null) {
                importDataListener.onGetBatchImportData(data);
            }
            onBack2();
        }
    }

    private void onBack2() {
        // The keyboard is hidden before popping so it does not stay open over the previous page.
        InputUtil.hideKeyboard(getView());
        getFragmentManager().popBackStack();
    }

    public void setImportDataListener(OnGetBatchImportDataListener listener) {
        importDataListener = listener;
    }

    public interface OnGetBatchImportDataListener {
        void onGetBatchImportData(List<TempContactInfoModel> data);
    }
}
