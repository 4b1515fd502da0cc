/*
 * Lists workflow to-do items in a RecyclerView, with an optional trailing footer row. Each content
 * row shows the creator's avatar, name, template name, title and a rejected label. A status
 * section shows a step icon and node texts that depend on whether the flow is finished or aborted,
 * just created, or running, plus important and urgent flags. The avatar is picked in order from
 * the portrait URI, a cached file URI on the model, a portrait fetched asynchronously, and finally
 * a generated text image. The view's tag guards async callbacks against recycled rows. Row taps
 * pass the row's model to an optional listener.
 */
package com.prinonor.bpm.workcenter.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.tabs.TabLayout;
import com.prinonor.bpm.R;
import com.prinonor.bpm.common.service.JZDataService;
import com.prinonor.bpm.customViews.RecyclerViewFitWebView;
import com.prinonor.bpm.functionNavigation.workflow.dataModels.JZWFInfo;
import com.prinonor.bpm.functionNavigation.workflow.dataModels.JZWFListCellModel;
import com.prinonor.bpm.utils.DisplayUtil;
import com.prinonor.bpm.utils.ImageLoaderController;
import com.prinonor.bpm.utils.JZCommonUtil;

import java.util.ArrayList;
import java.util.List;

public class ToDoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private String TAG = this.getClass().getSimpleName();
    private LayoutInflater mLayoutInflater;
    private Activity mContext;
    /**
     * Backing list for content rows, filled by copying in setDataSourceArray.
     */
    private List<JZWFListCellModel> dataSourceArray  = new ArrayList<>();
    /**
     * When true, one extra row after the data is reported as the footer.
     */
    private boolean hasFooter;


    /**
     * Only CONTENT and FOOTER are returned by getItemViewType.
     */
    public static final int ITEM_TYPE_HEADER = 0;
    public static final int ITEM_TYPE_CONTENT = 1;
    public static final int ITEM_TYPE_FOOTER = 3;

    public List<JZWFListCellModel> getDataSourceArray() {
        return dataSourceArray;
    }

    /**
     * Copies the given items into the adapter's own list, treats null as empty, and does not
     * refresh the RecyclerView.
     */
    public void setDataSourceArray(List<JZWFListCellModel> dataSourceArray) {
        this.dataSourceArray.clear();
        if (dataSourceArray != null){
            this.dataSourceArray.addAll(dataSourceArray);
        }
    }

    public ToDoListAdapter(Activity context) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.dataSourceArray = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Every type other than CONTENT, the footer included, inflates the footer layout.
        switch (viewType) {
            case ITEM_TYPE_CONTENT:
                holder = new ContentHolder(mLayoutInflater.inflate(R.layout.item_work_bottom, parent, false));
                break;
            default:
                holder = new FootViewHolder(mLayoutInflater.inflate(R.layout.form_list_item_footer, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer rows have nothing to bind; only content rows are filled in.
        int type = getItemViewType(position);
        switch (type) {
            case ITEM_TYPE_CONTENT:
                updateContent(holder, position);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // For example, ten items with a footer give eleven rows, and position ten is the footer.
        return hasFooter ? (dataSourceArray.size() + 1) : dataSourceArray.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The last position counts as the footer only while hasFooter is set; otherwise every
        // position is content.
        if (position == getItemCount() - 1 && hasFooter) {
            return ITEM_TYPE_FOOTER;
        }
        return ITEM_TYPE_CONTENT;
    }

    private void updateContent(RecyclerView.ViewHolder holder, final int position) {
        ContentHolder contentHolder = (ContentHolder)holder;
        // The click handler is attached only if a listener exists at bind time. A listener set
        // later reaches only rows bound after that.
        if (onItemClickListener != null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the model at the captured position when tapped, not when bound.
                    onItemClickListener.onItemClick(v, dataSourceArray.get(position));
                }
            });
        }


        final JZWFListCellModel cellModel = dataSourceArray.get(position);

        // Rejected items show the 驳回 label; others get empty text so a recycled row does not keep
        // it.
        contentHolder.isRejected.setText(cellModel.isRejected()?"驳回":"");



        // The model stored as the tag lets async callbacks tell whether this view still shows the
        // same item after recycling.
        contentHolder.avatarIv.setTag(cellModel);
        String uri = cellModel.getCreatorPortraiUri();
        // A non-empty portrait URI is used first, then a head URI cached on the model, and only
        // when both are absent is an image fetched.
        if (!TextUtils.isEmpty(uri)) {
            ImageLoaderController.showImageAsCircle(contentHolder.avatarIv, uri);
        }else {
            if(cellModel.getHeadUri() != null && !cellModel.getHeadUri().equals("")){
                ImageLoaderController.showImageAsCircle(contentHolder.avatarIv, Uri.parse(cellModel.getHeadUri()));
            }else {
                // The fetched result is used as a local file path. Callbacks may arrive after the
                // holder has been rebound to another item.
                cellModel.getCreatorPortraitImageWithWidth(mContext, 0, new JZDataService.DataServiceGetDoneBlock() {
                    @Override
                    public void doneBlock(Object result, boolean success, JZDataService.GetDoneBlockExecutedBlock executedBlock) {
                        if (result != null){
                            // Cached on the model with a file scheme, so the next bind uses the
                            // head-URI branch without fetching again.
                            cellModel.setHeadUri("file://" + result.toString());
                            // Skips display when the view now carries a different model, though
                            // the URI stays cached on this one.
                            if (contentHolder == null || contentHolder.avatarIv == null || mContext == null || contentHolder.avatarIv.getTag() != cellModel){
                                return;
                            }
                            ImageLoaderController.showImageAsCircle(contentHolder.avatarIv, Uri.parse(cellModel.getHeadUri()));
                        }else{
                            // With no portrait available, a generated image built from the
                            // creator's name and id is used instead.
                            JZDataService.getInstanse().getImageWithText(mContext, cellModel.getCreatorName(), cellModel.getCreator(), -1, JZDataService.ImageGetType.ImageGetTypeDefault, new JZDataService.DataServiceGetDoneBlock() {
                                @Override
                                public void doneBlock(Object result, boolean success, JZDataService.GetDoneBlockExecutedBlock executedBlock) {
                                    if (contentHolder != null && contentHolder.avatarIv != null){
                                        Drawable drawable = (Drawable) result;
                                        cellModel.setCreatorPortraitImage(drawable);
                                        // The drawable is saved on the model in every case but
                                        // shown only if the view still belongs to it.
                                        if (contentHolder.avatarIv.getTag() == cellModel) {
                                            contentHolder.avatarIv.setImageDrawable(drawable);
                                        }
                                    }

                                }
                            });
                        }
                    }
                });
            }
        }
        contentHolder.createNameTv.setText(cellModel.getCreatorName());
        contentHolder.eventTv.setText(String.format("[%s]", cellModel.getWFTplName()));
        contentHolder.instanceTitle.setText(cellModel.getTitle());

        // Completed and aborted items share the finished look: step icon 2, grey current-node text
        // and an empty previous node.
        if (cellModel.getStatus()== JZWFInfo.Status.STATUS_COMPLETED || cellModel.getStatus()==JZWFInfo.Status.STATUS_ABORT){
            contentHolder.wfStepIv.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.icon_todo_list_status2));
            contentHolder.currentNodeTv.setTextColor(Color.parseColor("#999999"));
            contentHolder.currentNodeTv.setText(mContext.getString(R.string.doneStatus));
            contentHolder.preNodeTv.setText("");
            // Aborted items replace the done text with the ended text.
            if (cellModel.getStatus()==JZWFInfo.Status.STATUS_ABORT){
                contentHolder.currentNodeTv.setText(mContext.getString(R.string.haveEnded));
            }
            // Each branch sets both VISIBLE and GONE for the flags because holders are recycled
            // across items.
            if (cellModel.isImportant()){
                contentHolder.importantIv.setVisibility(View.VISIBLE);
            }else{
                contentHolder.importantIv.setVisibility(View.GONE);
            }
            if (cellModel.isUrgent()){
                contentHolder.urgentIv.setVisibility(View.VISIBLE);
            }else{
                contentHolder.urgentIv.setVisibility(View.GONE);
            }
        }else if(cellModel.getStatus()==JZWFInfo.Status.STATUS_CREATE){//发起
            // A newly created flow shows the create text in orange in the previous-node slot and
            // clears the current node.
            contentHolder.wfStepIv.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.icon_todo_list_status2));
            contentHolder.preNodeTv.setTextColor(Color.parseColor("#F77E59"));
            contentHolder.preNodeTv.setText(mContext.getString(R.string.createStatus));
            contentHolder.currentNodeTv.setText("");
            if (cellModel.isImportant()){
                contentHolder.importantIv.setVisibility(View.VISIBLE);
            }else{
                contentHolder.importantIv.setVisibility(View.GONE);
            }
            if (cellModel.isUrgent()){
                contentHolder.urgentIv.setVisibility(View.VISIBLE);
            }else{
                contentHolder.urgentIv.setVisibility(View.GONE);
            }
        }else {
            // For running flows, node names are written only when JZCommonUtil.checkNotNull
            // accepts them.
            if (JZCommonUtil.checkNotNull(cellModel.getPreNodeName())) {
                contentHolder.preNodeTv.setText(cellModel.getPreNodeName());
            }
            if (JZCommonUtil.checkNotNull(cellModel.getCurrentNodeName())) {
                contentHolder.currentNodeTv.setText(cellModel.getCurrentNodeName());
                contentHolder.currentNodeTv.setTextColor(Color.parseColor("#F77E59"));
            }
            if (cellModel.isImportant()){
                contentHolder.importantIv.setVisibility(View.VISIBLE);
            }else{
                contentHolder.importantIv.setVisibility(View.GONE);
            }
            if (cellModel.isUrgent()){
                contentHolder.urgentIv.setVisibility(View.VISIBLE);
            }else{
                contentHolder.urgentIv.setVisibility(View.GONE);
            }
            // Icon 0 marks a flow whose previous node is the start node; icon 1 marks a later
            // step.
            if (cellModel.isPreNodeIsStartNode()) {//是否为开始节点
                contentHolder.wfStepIv.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.icon_todo_list_status0));
            } else {
                contentHolder.wfStepIv.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.icon_todo_list_status1));
            }
        }
    }


    /**
     * Plain holder for the footer layout; nothing is bound to it.
     */
    class FootViewHolder extends RecyclerView.ViewHolder {

        public FootViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Caches the content row's views, found once per inflated item_work_bottom layout.
     */
    public class ContentHolder extends RecyclerView.ViewHolder {
        public TextView createNameTv; //创建者
        public TextView eventTv; //事件流程名称
        public SimpleDraweeView avatarIv;
        public TextView preNodeTv;  //上一个节点名称
        public TextView currentNodeTv;   //当前流程名称
        TextView instanceTitle;
        TextView isRejected;
        ImageView wfStepIv;    //工作流节点状态
        ImageView importantIv; //重要标识
        ImageView urgentIv;    //紧急标识


        public ContentHolder(View itemView) {
            super(itemView);
            createNameTv = (TextView) itemView.findViewById(R.id.work_bottom_personage_tv);
            instanceTitle = (TextView) itemView.findViewById(R.id.instance_title);
            eventTv = (TextView) itemView.findViewById(R.id.work_bottom_event_tv);
            avatarIv = (SimpleDraweeView) itemView.findViewById(R.id.work_bottom_avatar_iv);
            preNodeTv = (TextView) itemView.findViewById(R.id.preNodeTv);
            currentNodeTv = (TextView) itemView.findViewById(R.id.currentNodeTv);
            wfStepIv = (ImageView) itemView.findViewById(R.id.wfStepIv);
            importantIv = (ImageView) itemView.findViewById(R.id.importantIv);
            urgentIv = (ImageView) itemView.findViewById(R.id.urgentIv);
            isRejected = (TextView) itemView.findViewById(R.id.isRejected);
        }

        @Override
        public int hashCode() {
            return super.hashCode();
        }
    }

    /**
     * Holds a web view row with tabs, a loading panel and an error panel. The web view is built in
     * code and appended to the item view.
     */
    public class WebViewHolder extends RecyclerView.ViewHolder {
        public TabLayout tabLayout;
        public LinearLayout webStarted;
        public LinearLayout webViewError;
        public RecyclerViewFitWebView webView;
        public View line;

        public WebViewHolder(View itemView) {
            super(itemView);
            tabLayout = (TabLayout) itemView.findViewById(R.id.tabLayout);
            webStarted = (LinearLayout) itemView.findViewById(R.id.web_started);
            webViewError = (LinearLayout) itemView.findViewById(R.id.webview_error);
            line = itemView.findViewById(R.id.v_line);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // The item view must be a LinearLayout, since the new web view is added to it by cast.
            webView = new RecyclerViewFitWebView(itemView.getContext());
            webView.setLayoutParams(params);
            ((LinearLayout) itemView).addView(webView);
        }

        /**
         * Gives the drawable a square 32 dp bound so it can be drawn where bounds are not set for
         * it, as with TextView.setCompoundDrawables.
         */
        private Drawable getDrawable(int drawableRes) {
            Drawable drawable = ContextCompat.getDrawable(mContext, drawableRes);
            int size = DisplayUtil.dp2px(mContext, 32);
            drawable.setBounds(0, 0, size, size);
            return drawable;
        }

        /**
         * Each of the three state methods shows exactly one of the loading panel, web view and
         * error panel, and hides the other two.
         */
        public void showLoading() {
            webView.setVisibility(View.GONE);
            webStarted.setVisibility(View.VISIBLE);
            webViewError.setVisibility(View.GONE);
        }

        public void hideLoading() {
            webView.setVisibility(View.VISIBLE);
            webStarted.setVisibility(View.GONE);
            webViewError.setVisibility(View.GONE);
        }

        public void showError() {
            webView.setVisibility(View.GONE);
            webStarted.setVisibility(View.GONE);
            webViewError.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only rows bound after this call get the listener, because binding is where click handlers
     * are attached.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener{
        void onItemClick(View view, JZWFListCellModel item);
    }



    /**
     * Changes the row count without notifying the RecyclerView, so the caller must refresh for the
     * footer to appear or disappear.
     */
    public void setHasFooter(boolean hasFooter) {
        this.hasFooter = hasFooter;
    }

    /**
     * Sizes the drawable to a dp-square bound scaled by DisplayUtil.dp2px. The resource must
     * resolve to a drawable, since setBounds is called on the result directly.
     */
    private Drawable getDrawable(int drawableRes, int dp) {
        Drawable drawable = ContextCompat.getDrawable(mContext, drawableRes);
        int size = DisplayUtil.dp2px(mContext, dp);
        drawable.setBounds(0, 0, size, size);
        return drawable;
    }
}
