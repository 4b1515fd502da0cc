/*
 * Second step of the trial-login flow: it lists the positions of one ExperienceBean passed as JSON
 * in the DATA extra, and logs in as the chosen position. onCreateData parses the extra into
 * dataList, and autoRefreshOnce hands the list to the adapter with pull-to-refresh turned off. A
 * row tap travels from the holder to onItemClick and then LoginModel.getData. The model's
 * Login_onSuccess result opens the tab screen, and a FINISH_LOGINPAGE event closes this one.
 */
package com.jz.bpm.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jz.bpm.R;
import com.jz.bpm.common.base.JZBaseModel;
import com.jz.bpm.common.base.JZInterface.JZOnItemClickListener;
import com.jz.bpm.common.base.JZViewHolder;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.common.entity.ExperienceBean;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.adapter.JZInquiryAdapter;
import com.jz.bpm.component.controller.activity.JZRecyclerActivity;
import com.jz.bpm.component.custom_view.JZIconTextView;
import com.jz.bpm.component.model.LoginModel;
import com.jz.bpm.module.menu.controller.activity.TabActivity;

import java.util.ArrayList;
import java.util.List;

public class ChooseExperiencePostActivity extends JZRecyclerActivity implements JZOnItemClickListener {

  ChooseExperienceTypeAdapter mAdapter;
  List<ExperienceBean.PositionsEntity> dataList = new ArrayList<>();

  /**
   * Static launcher. data must be the JSON of a single ExperienceBean, as produced by
   * ChooseExperienceTypeActivity with gson.toJson.
   */
  public static void toChooseExperiencePostActivity(Activity activity, String data) {
    Intent intent = new Intent(activity, ChooseExperiencePostActivity.class);
    intent.putExtra("DATA", data);
    activity.startActivity(intent);
  }

  /**
   * Assigned in getModle; it is null before that and after onDestroy.
   */
  LoginModel mLoginModel;

  /**
   * 订阅
   */
  @Override
  public void onEventMainThread(EventOrder event) {
    super.onEventMainThread(event);

    // Lets another screen close this one when the login pages are meant to go away.
    if (event.getOrder().equals("FINISH_LOGINPAGE")) {
      finish();
    }
  }

  @Override public void onCreateData() throws Exception {
    super.onCreateData();
    mToolbar.setBackground(null);
    String data = getIntent().getStringExtra("DATA");
    // Gson returns null for a null or empty string, in which case bean.getPositions() throws and
    // the exception leaves onCreateData.
    ExperienceBean bean = GlobalVariable.gson.fromJson(data, ExperienceBean.class);
    // dataList becomes the bean's own list instance. The adapter later receives the same items in
    // the same order, so adapter positions index dataList directly.
    dataList = bean.getPositions();
  }

  @Override protected void customBG(View view) {
    super.customBG(view);
    view.setBackgroundResource(R.drawable.loggin_bg);
  }

  @Override public JZBaseModel getModle() {
    mLoginModel = new LoginModel(this, this);
    return mLoginModel;
  }

  @Override public RecyclerView.Adapter getAdapter() {
    mAdapter = new ChooseExperienceTypeAdapter(this, this);
    return mAdapter;
  }

  @Override public void positionChange(int FirstCompletelyVisibleItemPosition,
      int LastCompletelyVisibleItemPosition) {

  }

  @Override public void update() {

  }

  @Override public void getData() {

  }

  /**
   * The whole list comes from the intent, so pull-to-refresh is turned off and addAll fills the
   * adapter once.
   */
  @Override protected void autoRefreshOnce() {
    mPtrFrameLayout.setEnabled(false);
    mAdapter.addAll(dataList);
  }

  @Override public String setTitle() {
    return "请选择体验岗位";
  }

  @Override public void onItemClick(View view, int position) {
    // Relies on the adapter holding exactly dataList's items in order.
    ExperienceBean.PositionsEntity bean = dataList.get(position);
    // Only the position's tenant and login name are passed. The outcome arrives later through
    // onDownLoadComplete.
    mLoginModel.getData(bean.getTenantName(),bean.getLoginName(), null, null, null, true);
  }

  @Override public void onDownLoadComplete(String reqsName, EventOrder order) {
    super.onDownLoadComplete(reqsName, order);
    // Only a successful login moves on; any other order just runs the base handling.
    if (order.getOrder().equals("Login_onSuccess")) {
      intoMainActivity();

    }
  }

  //内部类

  class ChooseExperienceTypeAdapter
      extends JZInquiryAdapter<ExperienceBean.PositionsEntity, RecyclerView.ViewHolder> {

    public ChooseExperienceTypeAdapter(Context context, JZOnItemClickListener listener) {
      super(context, listener);
    }

    @Override public RecyclerView.ViewHolder callOnCreateViewHolder(ViewGroup parent, int viewType)
        throws Exception {
      // Inflated with a null parent, so the item root's layout params from XML are not applied.
      View view = View.inflate(mContext, R.layout.adapter_item_menu_list, null);
      ChooseExperienceTypeHolder holder = new ChooseExperienceTypeHolder(view);
      return holder;
    }

    @Override public void callOnBindViewHolder(RecyclerView.ViewHolder h, int position)
        throws Exception {
      ExperienceBean.PositionsEntity bean = getItem(position);
      ChooseExperienceTypeHolder holder = (ChooseExperienceTypeHolder) h;
      // Stored on the holder because its click handler reports this value. Each bind overwrites it
      // when a holder is recycled for another row.
      holder.position = position;
      holder.text.setText(bean.getName());
    }

    public class ChooseExperienceTypeHolder extends JZViewHolder
        implements View.OnClickListener {

      public ImageView icon;
      public TextView text;
      public int position = 0;

      public ChooseExperienceTypeHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
        icon = (ImageView) itemView.findViewById(R.id.icon);
        text = (TextView) itemView.findViewById(R.id.text);
        // The text is tinted white and every row gets the same position icon.
        text.setTextColor(mContext.getResources().getColor(R.color.white));
        this.icon.setImageResource(R.drawable.jz_icon_position);

        // This local shadows the icon field; it is the right-hand JZIconTextView, also tinted
        // white.
        JZIconTextView icon = (JZIconTextView) itemView.findViewById(R.id.iconText_right);
        icon.setTextColor(mContext.getResources().getColor(R.color.white));
      }

      @Override public void onClick(View v) {
        // The tap is reported only when the adapter was given a listener, which here is the
        // activity.
        if (mListener != null) {
          mListener.onItemClick(v, position);
        }
      }
    }
  }

  public void intoMainActivity() {
    Intent intent;
    // Opens the main tab screen on top of this one, without finishing this screen.
    intent = new Intent(this, TabActivity.class);
    startActivity(intent);
  }

  /**
   * 销毁
   */
  @Override protected void onDestroy() {
    super.onDestroy();
    // super.onDestroy runs first, then references are released. Clearing dataList also empties the
    // list inside the parsed bean, because both are the same instance.
    if (dataList != null) dataList.clear();
    dataList = null;
    if (mAdapter != null) mAdapter.onDestroy();
    mAdapter = null;

    if (mLoginModel != null) mLoginModel.onDestroy();
    mLoginModel = null;
  }
}
