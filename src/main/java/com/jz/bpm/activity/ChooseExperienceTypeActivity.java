/*
 * First step of the trial-login flow: it parses the DATA extra as a JSON array of ExperienceBean
 * objects and lists their display names and icons. A tap re-serializes the chosen bean to JSON and
 * passes it to ChooseExperiencePostActivity. No model is involved, since getModle returns null. A
 * FINISH_LOGINPAGE event closes the screen.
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
import com.jz.bpm.util.ImageUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChooseExperienceTypeActivity extends JZRecyclerActivity implements JZOnItemClickListener {

  ChooseExperienceTypeAdapter mAdapter;
  ArrayList<ExperienceBean> dataList = new ArrayList<>();

  public static void toChooseExperienceTypeActivity(Activity activity, String data) {
    Intent intent = new Intent(activity, ChooseExperienceTypeActivity.class);
    intent.putExtra("DATA", data);
    activity.startActivity(intent);
  }

  /**
   * 订阅
   */
  @Override
  public void onEventMainThread(EventOrder event) {
    super.onEventMainThread(event);

    if (event.getOrder().equals("FINISH_LOGINPAGE")) {
      finish();
    }
  }

  @Override public void onCreateData() throws Exception {
    super.onCreateData();
    try {
      mToolbar.setBackground(null);
      String data = getIntent().getStringExtra("DATA");
      // Each element is turned back into a string with toString and parsed by Gson on its own.
      // That lets each bean receive an icon position, computed from its display name, before it
      // joins dataList.
      JSONArray jsonArray = new JSONArray(data);
      for (int i = 0; i < jsonArray.length(); i++) {
        JSONObject object = jsonArray.getJSONObject(i);
        ExperienceBean bean = GlobalVariable.gson.fromJson(object.toString(), ExperienceBean.class);
        bean.setIconPosition(
            ImageUtil.getIconPosition(bean.getDisplayName(), this));
        dataList.add(bean);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @Override protected void customBG(View view) {
    super.customBG(view);
    view.setBackgroundResource(R.drawable.loggin_bg);
  }

  @Override public JZBaseModel getModle() {
    return null;
  }

  /**
   * Stored in mAdapter because autoRefreshOnce fills this same adapter with dataList.
   */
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
  @Override protected void autoRefreshOnce() {
    // The list comes entirely from the intent, so refreshing is disabled and the adapter is filled
    // once.
    mPtrFrameLayout.setEnabled(false);
    mAdapter.addAll(dataList);
  }

  @Override public String setTitle() {
    return "请选择体验账号类型";
  }

  @Override public void onItemClick(View view, int position) {
    // Empty lists are skipped. position comes from the bound holder, so it stays in range while
    // the adapter holds dataList's items.
    if(dataList != null && dataList.size() != 0){
      ExperienceBean bean = dataList.get(position);
      // Serialized with Gson so the next screen can read the bean, including its positions, back
      // with fromJson.
      String data = GlobalVariable.gson.toJson(bean, ExperienceBean.class);
      ChooseExperiencePostActivity.toChooseExperiencePostActivity(this,data);
    }

  }

  //内部类

  class ChooseExperienceTypeAdapter
      extends JZInquiryAdapter<ExperienceBean, RecyclerView.ViewHolder> {

    public ChooseExperienceTypeAdapter(Context context, JZOnItemClickListener listener) {
      super(context, listener);
    }

    @Override public RecyclerView.ViewHolder callOnCreateViewHolder(ViewGroup parent, int viewType)
        throws Exception {
      View view = View.inflate(mContext, R.layout.adapter_item_menu_list, null);
      ChooseExperienceTypeHolder holder = new ChooseExperienceTypeHolder(view);
      return holder;
    }

    @Override public void callOnBindViewHolder(RecyclerView.ViewHolder h, int position)
        throws Exception {
      ExperienceBean bean = getItem(position);
      ChooseExperienceTypeHolder holder = (ChooseExperienceTypeHolder) h;
      holder.position = position;
      holder.text.setText(bean.getDisplayName());
      // A null or empty URL makes ImageUtil pick a bundled icon from the display name and name.
      // Otherwise the icon is loaded from the URL.
      String url = bean.getImageUrl();
      if(url == null || url.equals("")){
        ImageUtil.matchIcon(holder.icon,-1, bean.getDisplayName(), bean.getName(), mContext);
      }else{
        ImageUtil.match(holder.icon,url);
      }

    }

    public class ChooseExperienceTypeHolder extends JZViewHolder
        implements View.OnClickListener {

      public ImageView icon;
      public TextView text;
      /**
       * Set on every bind and reported by onClick.
       */
      public int position = 0;

      public ChooseExperienceTypeHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
        icon = (ImageView) itemView.findViewById(R.id.icon);
        text = (TextView) itemView.findViewById(R.id.text);
        text.setTextColor(mContext.getResources().getColor(R.color.white));

        JZIconTextView icon = (JZIconTextView) itemView.findViewById(R.id.iconText_right);
        icon.setTextColor(mContext.getResources().getColor(R.color.white));
      }

      @Override public void onClick(View v) {
        if (mListener != null) {
          mListener.onItemClick(v, position);
        }
      }
    }
  }
}
