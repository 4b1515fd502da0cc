/*
 * Shows the attachment list of a form, read from a FormFileBean that the factory methods put into
 * the fragment arguments as Gson JSON. A tap opens the local copy when it exists under
 * FileUtil.getDownLoadPath(), and otherwise starts a download. The download callbacks post
 * EventOrders addressed to this fragment's own tag, and onEventMainThread turns them into toasts
 * or a refresh followed by opening the file. In edit mode the row checkboxes collect downloaded
 * files into the inherited deleteList, and delete() removes their local copies. datalist feeds
 * mAdapter through update(), and initPage must have filled datalist before update() shows
 * anything.
 */
package com.jz.bpm.module.form.controller.fragment;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.jz.bpm.R;
import com.jz.bpm.common.base.JZInterface.JZOnItemClickListener;
import com.jz.bpm.common.base.JZViewHolder;
import com.jz.bpm.common.base.fragment.JZListInquiryFragment;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.adapter.JZInquiryAdapter;
import com.jz.bpm.component.callback.RedirectDownLoadListener;
import com.jz.bpm.component.custom_view.JZIconTextView;
import com.jz.bpm.component.model.JZListInquiryModel;
import com.jz.bpm.module.EModuleType;
import com.jz.bpm.module.form.data.net.model.dao.HTTP.FormFileDownloadModel;
import com.jz.bpm.module.form.entity.FormDataItemBean;
import com.jz.bpm.module.form.entity.FormFileBean;
import com.jz.bpm.module.form.entity.FormTplDataFieldsBean;
import com.jz.bpm.util.EventBusUtil;
import com.jz.bpm.util.FileUtil;
import com.jz.bpm.util.IntentUtil;
import com.jz.bpm.util.MathUtil;
import com.jz.bpm.util.StringUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * @ClassName: FormFileListFragment
 * @Description: (文件列表.无需更新)
 */
public class FormFileListFragment extends JZListInquiryFragment<FormFileBean> implements JZOnItemClickListener {

	final public String TAG = "FormFileListFragment";
	/**
	 * Argument keys: the three-bean newInstance writes all three, the two-argument one writes only
	 * the file bean plus "id", and initPage reads only keyFormFileBean and "id".
	 */
	final public static String keyFormTplDataFieldsBean = "FormTplDataFieldsBean";
	final public static String keyFormDataItemBean = "FormDataItemBean";
	final public static String keyFormFileBean = "FormFileBean";
	final public String TYPE = "Fragment";

	ArrayList<FormFileBean> datalist;
	ListAdapter mAdapter;

	/**
	 * Each bean is serialized with the shared GlobalVariable.gson into a string argument; no "id"
	 * is stored here, so initPage gets null from getString("id") for FragmentID.
	 */
	public static FormFileListFragment newInstance(FormTplDataFieldsBean fieldsBean, FormDataItemBean formDataItemBean,
			FormFileBean fileBeans) {

		// 实例化Fragment
		FormFileListFragment listFragment = new FormFileListFragment();

		String FormTplDataFieldsBeanData = GlobalVariable.gson.toJson(fieldsBean);
		String FormDataItemBeanData = GlobalVariable.gson.toJson(formDataItemBean);
		String FormFileBeanData = GlobalVariable.gson.toJson(fileBeans);

		// 设置参数
		Bundle bundle = new Bundle();
		bundle.putString(keyFormTplDataFieldsBean, FormTplDataFieldsBeanData);
		bundle.putString(keyFormDataItemBean, FormDataItemBeanData);
		bundle.putString(keyFormFileBean, FormFileBeanData);
		listFragment.setArguments(bundle);

		return listFragment;
	}

	/**
	 * The file bean is serialized against FormFileBean.class, and the id becomes FragmentID when
	 * initPage runs.
	 */
	public static FormFileListFragment newInstance(FormFileBean fileBeans, String id) {
		FormFileListFragment listFragment = new FormFileListFragment();

		String FormFileBeanData = GlobalVariable.gson.toJson(fileBeans, FormFileBean.class);

		// 设置参数
		Bundle bundle = new Bundle();

		bundle.putString(keyFormFileBean, FormFileBeanData);
		bundle.putString("id", id);
		listFragment.setArguments(bundle);
		return listFragment;

	}

	public FormFileListFragment() {
	}

	@Override
	public void delete() {
		// Each selected file's local copy is found by its local name under the download path;
		// clearing the check flag makes the row bind unchecked afterwards.
		for (FormFileBean formFileBean : deleteList) {
			String instanceId = formFileBean.getLocalName();

			File file = new File(FileUtil.getDownLoadPath() + "/" + instanceId);

			FileUtil.deleteFile(file);

			formFileBean.setCheck(false);
		}
		// The selection is emptied so the next edit starts fresh, and update() rebinds the rows so
		// deleted files show "未下载" again.
		deleteList.clear();

		update();

	}

	@Override
	public JZListInquiryModel getModel() {
		return null;
	}

	@Override
	public void build() {

	}

	@Override
	protected int onToolbarInflateMenu() {
		return 0;
	}

	/**
	 * The adapter is kept in mAdapter because update() does nothing while it is null.
	 */
	@Override
	public RecyclerView.Adapter getAdapter() {
		return mAdapter = new ListAdapter(getActivity(), this);
	}

	@Override
	public void positionChange(int FirstCompletelyVisibleItemPosition, int LastCompletelyVisibleItemPosition) {

	}

	@Override
	protected void autoRefreshOnce() {
		update();
	}

	@Override
	protected void getDate() {
		update();
	}

	@Override
	public void onEventMainThread(EventOrder event) {
		super.onEventMainThread(event);
		// Only orders both sent by and addressed to this tag are handled; the download listener
		// below builds exactly such orders.
		if (event.getReceiver().equals(getTAG()) && event.getSender().equals(getTAG())) {
			if (event.getOrder().equals("DownLoadComplete")) {

				// Refreshing first flips the row to "已下载"; the file is then resolved from the
				// callback's file name, and the bean at the event position supplies the display
				// name for opening it.
				update();

				File file = new File(FileUtil.getDownLoadPath(), event.getValue().toString());
				int position = event.getPosition();
				FormFileBean bean = datalist.get(position);
				if (file != null) {
					IntentUtil.openFile(getActivity(), file, bean.getFileName());
				}

			} else if (event.getOrder().equals("DownLoadStarted")) {
				StringUtil.showToast(getActivity(), "下载开始");
			} else if (event.getOrder().equals("DownLoadFailed")) {
				StringUtil.showToast(getActivity(), "下载失败");
			}
		}
	}

	@Override
	public String getTAG() {
		return TAG;
	}

	@Override
	public void newData() {
		initPage();
	}

	/**
	 * Must run before update() has anything to show: FragmentID comes from "id", and the nested
	 * list of the deserialized file bean becomes datalist.
	 */
	private void initPage() {
		FragmentID = getArguments().getString("id");
		String formFileBean = getArguments().getString(keyFormFileBean);
		FormFileBean dataTotal = GlobalVariable.gson.fromJson(formFileBean, FormFileBean.class);
		datalist = dataTotal.getFormFileBeans();

	}

	@Override
	protected void update() {

		// refreshComplete ends any pull-to-refresh indicator; an empty list switches the page to
		// its empty state through setPageNull(true).
		refreshComplete();
		if (mAdapter != null && datalist != null) {
			mAdapter.clear();
			mAdapter.addAll(datalist);
			setPageNull(datalist.size() == 0);
		}

	}

	/**
	 * Binds FormFileBean rows to adapter_item_form_file, showing icon, name, download status,
	 * type, size and an edit-mode checkbox.
	 */
	class ListAdapter extends JZInquiryAdapter<FormFileBean, RecyclerView.ViewHolder> {

		public ListAdapter(Context context, JZOnItemClickListener listener) {
			super(context, listener);
		}

		@Override
		public RecyclerView.ViewHolder callOnCreateViewHolder(ViewGroup parent, int viewType) throws Exception {

			View view = View.inflate(mContext, R.layout.adapter_item_form_file, null);

			ListAdapterHolder listAdapterHolder = new ListAdapterHolder(view);

			return listAdapterHolder;
		}

		@Override
		public void callOnBindViewHolder(RecyclerView.ViewHolder h, int position) throws Exception {

			ListAdapterHolder holder = ((ListAdapterHolder) h);
			// The position is stored twice: in the holder for onClick, and as the checkbox tag,
			// because onCheckedChanged reads only the tag.
			holder.position = position;
			holder.checkBox.setTag(position);

			FormFileBean formFileBean = getItem(position);
			if (formFileBean != null && holder.iconTextView != null) {

				String name = formFileBean.getFileName();

				// With no file name the icon text stays empty; otherwise JZIconTextView maps the
				// name to an icon name and then to its text code.
				String iconText = "";
				if (name != null && name != "") {
					String iconName = holder.iconTextView.getIconNameByFileName(name);
					iconText = holder.iconTextView.getTextCode(iconName);
				}

				holder.iconTextView.setText(iconText);
				holder.textView.setText(formFileBean.getFileName());
				// The status follows whether a file with the bean's local name exists in the
				// download directory.
				if (FileUtil.isBuildFile(FileUtil.getDownLoadPath(), formFileBean.getLocalName())) {
					holder.status.setText("已下载");
				} else {
					holder.status.setText("未下载");
				}

				String tpye = FileUtil.getFileTypeByFileName(formFileBean.getFileName());
				holder.type.setText(tpye);

				String lengthS = formFileBean.getFileLength();

				// The length is a byte count in a string. Below 1024*1024 it is shown in K, so
				// "524288" becomes 512 K; otherwise it is shown in M, so "3145728" becomes 3 M,
				// each rounded to two decimals by MathUtil.keepDecimals. A non-numeric string
				// makes Double.valueOf throw out of this method.
				if (lengthS == null) {
					holder.size.setText("大小: " + "未知");
				} else {

					double d = Double.valueOf(lengthS);

					if (d < 1024 * 1024) {
						d = (double) 1 * d / 1024;

						holder.size.setText("大小: " + MathUtil.keepDecimals(d + "", 2) + " K");
					} else {
						d = (double) 1 * d / (1024 * 1024);
						holder.size.setText("大小: " + MathUtil.keepDecimals(d + "", 2) + " M");
					}

				}

				if (isEidtMode) {
					holder.checkBox.setVisibility(View.VISIBLE);
				} else {
					holder.checkBox.setVisibility(View.GONE);
				}

				// The check listener is already attached, so this call can run onCheckedChanged
				// for the bound row; the tag set above makes it use the right position.
				holder.checkBox.setChecked(formFileBean.isCheck());

			}

		}

		@Override
		public long getItemId(int position) {

			return 0;
		}

		public class ListAdapterHolder extends JZViewHolder implements View.OnClickListener,
				CompoundButton.OnCheckedChangeListener {
			int position;
			JZIconTextView iconTextView;
			TextView textView, status, type, size;
			CheckBox checkBox;

			/**
			 * Wires the row click and the check listener once per holder; rows are colored through
			 * the FORM selector.
			 */
			public ListAdapterHolder(View itemView) {
				super(itemView);

				setSelector(EModuleType.FORM);

				itemView.setOnClickListener(this);

				iconTextView = (JZIconTextView) itemView.findViewById(R.id.icontext);
				textView = (TextView) itemView.findViewById(R.id.textView);
				textView.setLines(2);
				iconTextView.setTextSize(getActivity().getResources().getInteger(R.integer.JZ_Global_Icon_Text_Size_Big));

				status = (TextView) itemView.findViewById(R.id.status);
				type = (TextView) itemView.findViewById(R.id.type);
				size = (TextView) itemView.findViewById(R.id.size);

				checkBox = (CheckBox) itemView.findViewById(R.id.checkBox);
				checkBox.setOnCheckedChangeListener(this);

			}

			/**
			 * Item 点击的处理
			 */
			@Override
			public void onClick(View v) {
				// In edit mode a row tap toggles its checkbox, which runs onCheckedChanged,
				// instead of opening the file.
				if (mListener != null) {
					if (!isEidtMode) {
						mListener.onItemClick(v, position);
					} else {
						CheckBox checkBox = (CheckBox) v.findViewById(R.id.checkBox);
						if (checkBox != null) {
							checkBox.setChecked(!checkBox.isChecked());
						}
					}
				}

			}

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				// The bean's check flag is set first. A file that is not downloaded is unchecked
				// again, which runs this listener with false, and a toast is shown. A downloaded
				// file is added to deleteList without duplicates, or removed from it when
				// unchecked.
				int position = (int) buttonView.getTag();
				FormFileBean instanceData = getItem(position);
				instanceData.setCheck(isChecked);

				if (!FileUtil.isBuildFile(FileUtil.getDownLoadPath(), instanceData.getLocalName())) {

					buttonView.setChecked(false);

					StringUtil.showToast(mContext, "未下载文件不能本地删除");
				} else {
					if (isChecked) {
						if (!deleteList.contains(instanceData)) {
							deleteList.add(instanceData);
						}

					} else {
						if (deleteList.contains(instanceData)) {
							deleteList.remove(instanceData);
						}
					}
				}

			}

		}

	}

	@Override
	public String getTitleName() {
		return getActivity().getResources().getString(R.string.form_file_list);
	}

	/**
	 * The toolbar offers only the delete entry, which leads to delete().
	 */
	@Override
	public ArrayList setBarMenuList() {

		ArrayList<String> list = new ArrayList<>();
		list.add(MENU_KEY_DELETE);

		return list;
	}

	/**
	 * Each callback becomes an EventOrder whose sender and receiver equal TAG, carrying the file
	 * name as value and the list position, so onEventMainThread can find the bean. Progress is
	 * only printed.
	 */
	private void download(FormFileBean formFileBean, final int position) {

		FormFileDownloadModel reqs = new FormFileDownloadModel(getActivity());
		reqs.getData(formFileBean, position, new RedirectDownLoadListener() {

			@Override
			public void onDownLoadStarted(String Url, String fileName, String filePath, int position) {

				EventOrder eventOrder = new EventOrder("FormFileListFragment", "FormFileListFragment", "DownLoadStarted", fileName);
				eventOrder.setPosition(position);
				EventBusUtil.post(null, eventOrder);
			}

			@Override
			public void onDownLoadFailed(String Url, String fileName, String filePath, int position, Exception e) {
				EventOrder eventOrder = new EventOrder("FormFileListFragment", "FormFileListFragment", "DownLoadFailed", fileName);
				eventOrder.setPosition(position);
				EventBusUtil.post(null, eventOrder);

			}

			@Override
			public void onDownLoadComplete(String Url, String fileName, String filePath, int position) {
				EventOrder eventOrder = new EventOrder("FormFileListFragment", "FormFileListFragment", "DownLoadComplete", fileName);
				eventOrder.setPosition(position);
				EventBusUtil.post(null, eventOrder);
			}

			@Override
			public void onDownLoadProgress(String Url, String fileName, String filePath, int current, int total, int position) {

				System.out.println("Progress >> " + current + " / " + total);

			}
		});

	}

	/**
	 * A file already in the download directory opens at once under its display name; otherwise the
	 * download is started, and opening happens on "DownLoadComplete".
	 */
	@Override
	public void onItemClick(View view, int position) {

		FormFileBean formFileBean = datalist.get(position );

		String name = formFileBean.getLocalName();// 保存文件的名字

		if (FileUtil.isBuildFile(FileUtil.getDownLoadPath(), name)) {
			// 如果已下载的话
			IntentUtil.openFile(getActivity(), new File(FileUtil.getDownLoadPath(), name), formFileBean.getFileName());
		} else {
			// 没有下载 请求下载
			download(formFileBean, position);
		}

	}

}
