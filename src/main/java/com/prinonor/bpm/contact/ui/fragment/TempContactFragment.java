/*
 * Edits a list of temporary contacts (a name and a phone each) and returns it through
 * OnGetTempContactDataListener. data is the list given to TempContactAdapter's constructor. Each
 * change to it, whether a manual add, a batch import from TempBatchAddContactFragment or a removal
 * from the adapter, is followed by notifyDataSetChanged and checkDataIsEmpty so the rows, the
 * empty placeholder and the count title agree. The confirm menu item hands data to the listener
 * and pops this page. Contacts given through setSelectedTempContacts before initData runs are
 * counted by the empty check at the end of initData.
 */
package com.prinonor.bpm.contact.ui.fragment;

import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prinonor.bpm.BaseFragment;
import com.prinonor.bpm.R;
import com.prinonor.bpm.contact.model.TempContactInfoModel;
import com.prinonor.bpm.contact.ui.adapter.TempContactAdapter;
import com.prinonor.bpm.utils.InputUtil;
import com.prinonor.bpm.utils.JZCommonUtil;

import java.util.ArrayList;
import java.util.List;

public class TempContactFragment extends BaseFragment {
	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.titleTv)
	TextView titleTv;
	@BindView(R.id.et_name)
	EditText etName;
	@BindView(R.id.et_phone)
	EditText etPhone;
	@BindView(R.id.bt_add)
	AppCompatButton btAdd;
	@BindView(R.id.tv_batch)
	TextView tvBatch;
	@BindView(R.id.rl_empty)
	LinearLayout rl_empty;
	@BindView(R.id.tv_info_2)
	TextView tvInfo2;
	@BindView(R.id.rv_List)
	RecyclerView rvList;

	private List<TempContactInfoModel> data = new ArrayList<>();
	private TempContactAdapter adapter;
	private OnGetTempContactDataListener dataListener;


	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_temp_contact;
	}

	@Override
	protected void initData(View contentView) {
		titleTv.setText("临时可观看人员");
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
					// An empty list cannot be confirmed; the page stays open with a toast.
					if (data.size() == 0) {
						Toast.makeText(getContext(), "未添加任何人员", Toast.LENGTH_SHORT).show();
						return false;
					}
					// The listener receives the fragment's own list object, not a copy.
					if (dataListener != null) dataListener.onGetTempContactData(data);
					onBack2();
				}
				return false;
			}
		});
		adapter = new TempContactAdapter(getContext(), data);
		rvList.setLayoutManager(new LinearLayoutManager(getContext()));
		rvList.setAdapter(adapter);
		adapter.setOnRemoveClickListener(new TempContactAdapter.OnRemoveClickListener() {
			@Override
			public void onRemoveClick(int position) {
				// position indexes data directly, since the adapter was built from the same list.
				data.remove(position);
				adapter.notifyDataSetChanged();
				checkDataIsEmpty();
			}
		});
		checkDataIsEmpty();
	}

	private void onBack2() {
		InputUtil.hideKeyboard(getView());
		getFragmentManager().popBackStack();
	}


	@OnClick({R.id.bt_add, R.id.tv_batch})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.bt_add:
				// Checks run in order: name given, phone given, isPhone, then phone not already in
				// the list; the first failure shows a toast and returns.
				String name = etName.getText().toString();
				String phone = etPhone.getText().toString();
				if (TextUtils.isEmpty(name)) {
					Toast.makeText(view.getContext(), "请填入姓名", Toast.LENGTH_SHORT).show();
					return;
				}
				if (TextUtils.isEmpty(phone)) {
					Toast.makeText(view.getContext(), "请填入手机号", Toast.LENGTH_SHORT).show();
					return;
				}
				if (!JZCommonUtil.isPhone(phone)) {
					Toast.makeText(view.getContext(), "请填入正确的手机号", Toast.LENGTH_SHORT).show();
					return;
				}
				for (TempContactInfoModel model : data) {
					if (model.getPhone().equals(phone)) {
						Toast.makeText(view.getContext(), "该手机号已添加", Toast.LENGTH_SHORT).show();
						return;
					}
				}
				TempContactInfoModel model = new TempContactInfoModel();
				model.setName(name);
				model.setPhone(phone);
				// Manual entries go to the top of the list, while batch imports are appended at
				// the end.
				data.add(0, model);
				adapter.notifyDataSetChanged();
				checkDataIsEmpty();
				// Fields are cleared only after a successful add, so rejected input stays for
				// correction.
				etName.setText("");
				etPhone.setText("");
				break;
			case R.id.tv_batch:
				TempBatchAddContactFragment fragment = new TempBatchAddContactFragment();
				fragment.setImportDataListener(new TempBatchAddContactFragment.OnGetBatchImportDataListener() {
					@Override
					public void onGetBatchImportData(List<TempContactInfoModel> data) {
						// The qualified field is needed because the parameter named data shadows
						// it.
						TempContactFragment.this.data.addAll(data);
						adapter.notifyDataSetChanged();
						checkDataIsEmpty();
					}
				});
				// The batch page is added on the back stack and pops itself after a successful
				// import, which returns the user here.
				getFragmentManager().beginTransaction().add(R.id.rootLayout, fragment).addToBackStack("TempBatchAddContactFragment").commit();
				break;
		}
	}


	/**
	 * Zero rows show the placeholder and a title without a count; for three rows the title becomes
	 * "已添加人员列表（3）". INVISIBLE keeps the placeholder's layout space.
	 */
	private void checkDataIsEmpty() {
		if (data.size() == 0) {
			rl_empty.setVisibility(View.VISIBLE);
			tvInfo2.setText("已添加人员列表");
		} else {
			rl_empty.setVisibility(View.INVISIBLE);
			tvInfo2.setText("已添加人员列表（" + data.size() + "）");
		}
	}

	public void setDataListener(OnGetTempContactDataListener listener) {
		dataListener = listener;
	}

	/**
	 * A null list is ignored; the contacts are appended without refreshing the adapter or the
	 * empty view.
	 */
	public void setSelectedTempContacts(List<TempContactInfoModel> selectedTempContacts) {
		if (selectedTempContacts == null) return;
		data.addAll(selectedTempContacts);
	}

	public interface OnGetTempContactDataListener {
		void onGetTempContactData(List<TempContactInfoModel> data);
	}
}
