/*
 * Feeds a RecyclerView with an optional header row holding a banner and five tappable text
 * entries, followed either by workflow list rows or by a single portal row, depending on
 * objectType. With objectType 4 the content rows come from dataSourceArray and an optional footer
 * row may follow; any other objectType collapses the content to one row that JobPortalHolder binds
 * from htmlList, which setPortalConfiguration builds from the portal string. getItemCount and
 * getItemViewType both read hasHeader, mHeaderCount, hasFooter and objectType, and none of the
 * setters notify the adapter, so the caller must notify it before changes show. Workflow rows load
 * creator avatars asynchronously and use a view tag to drop results that arrive after the row was
 * recycled. Header and row taps go out through the listener interfaces the caller sets.
 */
package com.prinonor.bpm.myJobsActions.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;
import com.prinonor.bpm.R;
import com.prinonor.bpm.common.net.RetrofitFactory;
import com.prinonor.bpm.common.service.JZDataService;
import com.prinonor.bpm.functionNavigation.workflow.dataModels.JZWFInfo;
import com.prinonor.bpm.functionNavigation.workflow.dataModels.JZWFListCellModel;
import com.prinonor.bpm.myJobsActions.holder.JobPortalHolder;
import com.prinonor.bpm.utils.DisplayUtil;
import com.prinonor.bpm.utils.ImageLoaderController;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZNetContacts;
import com.prinonor.bpm.utils.okhttp.cookie.SimpleCookieJar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.CookieJar;

public class MyJobsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private String TAG = getClass().getSimpleName();
    /**
     * Also decides whether the position reported to OnBottomItemClick is shifted down by one.
     */
    private boolean isTodoListPage = false;  //当前页面是否是代办页面
    /**
     * Header, content and footer types arise only in list mode (objectType 4); in any other mode
     * every non-header row is the web view type.
     */
    public static final int ITEM_TYPE_HEADER = 0;
    public static final int ITEM_TYPE_CONTENT = 1;
    public static final int ITEM_TYPE_WEB_VIEW = 2;
    public static final int ITEM_TYPE_FOOTER = 3;   //表单列表底部布局

    private Activity mContext;
    private Fragment fragment;

    private boolean hasHeader = true;
    /**
     * Kept equal to hasHeader ? 1 : 0 by setHasHeader; it is added to the item count and
     * subtracted from the adapter position to index dataSourceArray.
     */
    private int mHeaderCount = 1;//头部View个数
    private int mBottomCount = 1;//底部View个数
    private LayoutInflater mLayoutInflater;
    private String bannerUrl;
    private OnItemClickListener onItemClickListener;
    private OnHeadSignInClickListener onHeadSignInClickListener;
    private OnHeadNewsClickListener onHeadNewsClickListener;
    private OnHeadByMeClickListener onHeadByMeClickListener;
    private OnHeadDealMeClickListener onHeadDealMeClickListener;
    private OnHeadRemindMeClickListener onHeadRemindMeClickListener;
    /**
     * The setters clear and refill this same list rather than reassigning it, so the reference
     * returned by getDataSourceArray stays current until setNull.
     */
    private List<JZWFListCellModel> dataSourceArray = new ArrayList<JZWFListCellModel>();
    //如果数据来源来自门户设置，则内容显示在ViewPager上
    private int objectType = 4;
    private String htmlStr = "";
    /**
     * Portal entries handed to JobPortalHolder; for types 1 and 2 a single map with keys Url and
     * Title, for type 3 whatever keys the parsed JSON carries.
     */
    private List<Map<String,String>> htmlList;
    private boolean hasFooter; // 是否显示表单模块的底部上滑查看更多

    /**
     * The Activity serves resource, string and avatar-service lookups; the fragment is only passed
     * on to the portal holder.
     */
    public MyJobsAdapter(Activity context, Fragment fragment, boolean isTodoListPage) {
        mContext = context;
        this.fragment = fragment;
        this.isTodoListPage = isTodoListPage;
        mLayoutInflater = LayoutInflater.from(context);
        htmlList = new ArrayList<>();
    }

    /**
     * These fields are not re-created afterwards, so this ends the adapter's use; among the
     * methods here only getContentItemCount checks for the null list.
     */
    public void setNull() {
        mContext = null;
        mLayoutInflater = null;
        if (dataSourceArray != null) {
            for (JZWFListCellModel model : dataSourceArray) {

            }
            dataSourceArray.clear();
            dataSourceArray = null;
        }
    }

    //对来自门户的参数进行设置
    public void setPortalConfiguration(int objectType, String htmlStr, List<JZWFListCellModel> dataSourceArray) {
        this.objectType = objectType;
        this.htmlStr = htmlStr;
        // htmlList is emptied first, so an objectType other than 1, 2 or 3, or an empty htmlStr,
        // leaves the portal row with no entries.
        this.htmlList.clear();

        // Type 3 carries a JSON array of string maps; a null parse result adds nothing, and
        // malformed JSON makes Gson throw out of this method after htmlList was already cleared.
        if(!TextUtils.isEmpty(htmlStr)&&objectType==3){
                List<Map<String, String>> temp = JZCommonUtil.getGson().fromJson(htmlStr, new TypeToken<List<Map<String, String>>>() {
                }.getType());
                if(temp != null){
                    htmlList.addAll(temp);
                }
        }
        // Types 1 and 2 carry a single URL, wrapped as one entry with key Url and an empty Title,
        // giving the same list-of-maps shape as type 3.
        if(!TextUtils.isEmpty(htmlStr)&&(objectType==1||objectType==2)){
           List<Map<String, String>> temp = new ArrayList<>();
            Map<String,String> map = new HashMap<>();
            map.put("Url",htmlStr);
            map.put("Title","");
            temp.add(map);
            htmlList.addAll(temp);
        }
        // A null list here leaves the rows empty, whereas setDataSourceArray ignores null and
        // keeps the old rows.
        this.dataSourceArray.clear();
        if (dataSourceArray != null) {
            this.dataSourceArray.addAll(dataSourceArray);
        }
    }
    public List<JZWFListCellModel> getDataSourceArray() {
        return dataSourceArray;
    }

    public void setDataSourceArray(List<JZWFListCellModel> list) {
        if (list != null) {
            dataSourceArray.clear();
            dataSourceArray.addAll(list);
        }
    }

    /**
     * Any non-list objectType counts as exactly one content row, the portal row, whatever
     * dataSourceArray holds.
     */
    public int getContentItemCount() {
        if(objectType!=4){
            return 1;
        }
        return dataSourceArray == null ? 0 : dataSourceArray.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Footer is the default branch, so any view type not listed also gets the footer layout.
        switch (viewType) {
            case ITEM_TYPE_CONTENT:
                return new MyJobsContentHolder(mLayoutInflater.inflate(R.layout.item_work_bottom, parent, false));
            case ITEM_TYPE_HEADER:
                return new HeaderHolder(mLayoutInflater.inflate(R.layout.item_work_head, parent, false));
            case ITEM_TYPE_WEB_VIEW: //门户内容
                return new JobPortalHolder(mLayoutInflater.inflate(R.layout.item_work_view_pager, parent, false),objectType,fragment);
            default:
                return new FootViewHolder(mLayoutInflater.inflate(R.layout.form_list_item_footer, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer rows fall through with nothing to bind. The portal holder gets the current
        // objectType on every bind, since a recycled holder may have been created under an earlier
        // value.
        int type = getItemViewType(position);
        switch (type) {
            case ITEM_TYPE_CONTENT:
                updateContent(holder, position);
                break;
            case ITEM_TYPE_HEADER:
                updateHeader((HeaderHolder) holder, position);
                break;
            case ITEM_TYPE_WEB_VIEW:
                JobPortalHolder jobPortalHolder = (JobPortalHolder) holder;
                jobPortalHolder.setData(objectType,htmlList);
                break;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // RecyclerView's base implementation delegates to the two-argument onBindViewHolder, so
        // payload updates rebind the whole row.
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public int getItemCount() {
        // Example: header on, objectType 4, three rows, hasFooter true gives 3 + 1 + 1 = 5; with
        // objectType 2 and a header it is 1 + 1 = 2, and hasFooter adds nothing.
        int itemCount = getContentItemCount() + mHeaderCount;
        return (hasFooter && objectType == 4) ? ++itemCount : itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // With the five-row example, position 0 is the header, 1 to 3 are content and 4 is the
        // footer; with objectType 2, position 1 is the web view.
        if (position == 0 && hasHeader) {
            return ITEM_TYPE_HEADER;
        }
        // With no header, an empty list and a footer, the count is 1 and position 0 is both first
        // and last, so it becomes the footer.
        if (position == getItemCount() - 1) {
            //如果objectType不等于4，则显示门户内容
            if(objectType != 4){
                return ITEM_TYPE_WEB_VIEW;
            }
            if(hasFooter){
                return ITEM_TYPE_FOOTER;
            }
            return ITEM_TYPE_CONTENT;
        }
        //objectType不等于4时返回网页类型
        if(objectType != 4){
            return ITEM_TYPE_WEB_VIEW;
        }
        return ITEM_TYPE_CONTENT;
    }

    /**
     * Returns the list itself, which each setPortalConfiguration call clears and refills.
     */
    public List<Map<String,String>> getHtmlList() {
        return htmlList;
    }

    //使用Android原生的WebView, 同步Cookie, 满足JS加载请求带上Cookie信息。
    @SuppressWarnings("deprecation")
    private void syncCookie(String remoteUrl, WebView webView) {
        // Session cookies are removed from the WebView store first, then every cookie the OkHttp
        // jar holds for the base URL host is set against remoteUrl; map keys are ignored and each
        // value goes whole to setCookie. The cast needs the client's jar to be a SimpleCookieJar;
        // that failure or any other is caught and only logged.
        try {
            CookieSyncManager.createInstance(webView.getContext());
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeSessionCookie();

            CookieJar cookieJar = RetrofitFactory.getHttpClient().cookieJar();
            Map<String, String> cookieMap = ((SimpleCookieJar) cookieJar).loadForHost(JZNetContacts.getBaseUrl());
            for (Map.Entry<String, String> entry : cookieMap.entrySet()) {
                String cookie = entry.getValue();
                cookieManager.setCookie(remoteUrl, cookie);
            }
            // createInstance above must run before this getInstance call, which otherwise throws.
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
            e.printStackTrace();
            JZLogUtils.e(getClass().getSimpleName(), e);
        }
    }

    //文件查看监听
    public interface OpenFileListener {
        public void onOpenFile(String url);
    }

    private OpenFileListener openFileListener;

    public void setOpenFileListener(OpenFileListener listener) {
        openFileListener = listener;
    }


    //报表查看监听
    public interface OpenReportListener {
        public void onOpenReport(String url);
    }

    private OpenReportListener openReportListener;

    public void setOpenReportListener(OpenReportListener listener) {
        openReportListener = listener;
    }

    private void updateContent(final RecyclerView.ViewHolder holder, final int position) {
        final MyJobsContentHolder myJobsHolder = ((MyJobsContentHolder) holder);
        // The listener is attached only when one is set at bind time, and the click uses the
        // position captured at that bind.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The reported index is the adapter position minus one unless isTodoListPage,
                    // independent of mHeaderCount.
                    int pos = position;
                    if(!isTodoListPage){
                        pos -= 1;
                    }
                    onItemClickListener.OnBottomItemClick(v, pos);
                }
            });
        }
        // Adapter position minus the header count gives the list index: with a header, position 1
        // reads element 0.
        final JZWFListCellModel cellModel = dataSourceArray.get(position - mHeaderCount);
        myJobsHolder.isRejected.setText(cellModel.isRejected() ? "驳回" : "");
        // Tagging the row with its model lets the async avatar callbacks tell whether the row
        // still shows this model after recycling.
        myJobsHolder.itemView.setTag(R.id.work_bottom_avatar_iv, cellModel);
        String creatorPortraiUri = cellModel.getCreatorPortraiUri();
        // Avatar sources are tried in order: the creator portrait URI, then headUri cached by an
        // earlier async load, then an async fetch.
        if (!TextUtils.isEmpty(creatorPortraiUri)) {
            ImageLoaderController.showImageAsCircle(myJobsHolder.avatarIv, creatorPortraiUri);
        } else {
            if (cellModel.getHeadUri() != null && !cellModel.getHeadUri().equals("")) {
                ImageLoaderController.showImageAsCircle(myJobsHolder.avatarIv,Uri.parse(cellModel.getHeadUri()));
            } else {
                cellModel.getCreatorPortraitImageWithWidth(mContext, 0, new JZDataService.DataServiceGetDoneBlock() {
                    @Override
                    public void doneBlock(Object result, boolean isOK, JZDataService.GetDoneBlockExecutedBlock executedBlock) {
                        if (result != null) {
                            // Storing the local path as a file URI on the model lets the next bind
                            // of this model take the headUri branch instead of fetching again; it
                            // is stored even if the row has moved on.
                            cellModel.setHeadUri("file://" + result.toString());
                            // The image is applied only if the row still carries this model and
                            // setNull has not cleared the activity.
                            if (myJobsHolder == null || myJobsHolder.avatarIv == null || mContext == null
                                    || myJobsHolder.itemView.getTag(R.id.work_bottom_avatar_iv) != cellModel) {
                                return;
                            }
                            ImageLoaderController.showImageAsCircle(myJobsHolder.avatarIv, Uri.parse(cellModel.getHeadUri()));
                        } else {
                            //没有头像时生成文字头像
                            JZDataService.getInstanse().getImageWithText(
                                    mContext, cellModel.getCreatorName(), cellModel.getCreator(), -1, JZDataService.ImageGetType.ImageGetTypeDefault,
                                    new JZDataService.DataServiceGetDoneBlock() {
                                        @Override
                                        public void doneBlock(Object result, boolean isOK, JZDataService.GetDoneBlockExecutedBlock executedBlock) {
                                            // The generated drawable is kept on the model, but
                                            // headUri is not set on this path, so a later bind
                                            // does not take the headUri branch.
                                            if (myJobsHolder != null && myJobsHolder.avatarIv != null) {
                                                Drawable tempDrawable = (Drawable) result;
                                                cellModel.setCreatorPortraitImage(tempDrawable);
                                                // Same recycling check as above: a row now showing
                                                // another model keeps its image.
                                                if (myJobsHolder.itemView.getTag(R.id.work_bottom_avatar_iv) == cellModel) {
                                                    myJobsHolder.avatarIv.setImageDrawable(tempDrawable);
                                                }
                                            }
                                        }
                                    });
                        }
                    }
                });
            }
        }
        // Example: a template named Leave is shown as [Leave].
        myJobsHolder.createNameTv.setText(cellModel.getCreatorName());
        myJobsHolder.eventTv.setText(String.format("[%s]", cellModel.getWFTplName()));
        //显示流程标题
        myJobsHolder.instanceTitle.setText(cellModel.getTitle());
        // Completed and aborted rows share one look, grey current-node text and an empty previous
        // node; an abort then overrides the done label with the ended label.
        if (cellModel.getStatus() == JZWFInfo.Status.STATUS_COMPLETED || cellModel.getStatus() == JZWFInfo.Status.STATUS_ABORT) {
            //流程已完成或已终止
            myJobsHolder.wfStepIv.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_todo_list_status2));
            myJobsHolder.currentNodeTv.setTextColor(Color.parseColor("#999999"));
            myJobsHolder.currentNodeTv.setText(mContext.getString(R.string.doneStatus));
            myJobsHolder.preNodeTv.setText("");

            if (cellModel.getStatus() == JZWFInfo.Status.STATUS_ABORT) {
                myJobsHolder.currentNodeTv.setText(mContext.getString(R.string.haveEnded));
            }
            if (cellModel.isImportant()) {
                myJobsHolder.importantIv.setVisibility(View.VISIBLE);
            } else {
                myJobsHolder.importantIv.setVisibility(View.GONE);
            }
            if (cellModel.isUrgent()) {
                myJobsHolder.urgentIv.setVisibility(View.VISIBLE);
            } else {
                myJobsHolder.urgentIv.setVisibility(View.GONE);
            }
        } else {
            // Draft rows put the draft label in the previous-node slot and clear the current node.
            if (cellModel.getStatus() == JZWFInfo.Status.STATUS_CREATE) {
                //流程起草
                myJobsHolder.wfStepIv.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_todo_list_status2));
                myJobsHolder.preNodeTv.setTextColor(Color.parseColor("#F77E59"));
                //如果还没有发送,则显示起草
                myJobsHolder.preNodeTv.setText(mContext.getString(R.string.createStatus));
                myJobsHolder.currentNodeTv.setText("");
                if (cellModel.isImportant()) {
                    myJobsHolder.importantIv.setVisibility(View.VISIBLE);
                } else {
                    myJobsHolder.importantIv.setVisibility(View.GONE);
                }
                if (cellModel.isUrgent()) {
                    myJobsHolder.urgentIv.setVisibility(View.VISIBLE);
                } else {
                    myJobsHolder.urgentIv.setVisibility(View.GONE);
                }
            } else {
                //流程开始运行
                if (JZCommonUtil.checkNotNull(cellModel.getPreNodeName())) {
                    //上一步流程名称
                    myJobsHolder.preNodeTv.setText(cellModel.getPreNodeName());
                }
                // Node names are written only when present; when absent, the view keeps whatever
                // text it had, and only a present current node switches to the accent colour.
                if (JZCommonUtil.checkNotNull(cellModel.getCurrentNodeName())) {
                    //当前流程名称
                    myJobsHolder.currentNodeTv.setText(cellModel.getCurrentNodeName());
                    myJobsHolder.currentNodeTv.setTextColor(Color.parseColor("#F77E59"));
                }
                if (cellModel.isImportant()) {
                    myJobsHolder.importantIv.setVisibility(View.VISIBLE);
                } else {
                    myJobsHolder.importantIv.setVisibility(View.GONE);
                }
                if (cellModel.isUrgent()) {
                    myJobsHolder.urgentIv.setVisibility(View.VISIBLE);
                } else {
                    myJobsHolder.urgentIv.setVisibility(View.GONE);
                }
                // The step icon marks a flow whose previous node is the start node apart from
                // every other running flow.
                if (cellModel.isPreNodeIsStartNode()) {
                    //上一步为开始节点
                    myJobsHolder.wfStepIv.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_todo_list_status0));
                } else {
                    //否则显示发送
                    myJobsHolder.wfStepIv.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_todo_list_status1));
                }
            }
        }
    }

    /**
     * Looks up each row view once when the holder is built, so binds only assign values.
     */
    public class MyJobsContentHolder extends RecyclerView.ViewHolder {
        public TextView createNameTv;
        TextView instanceTitle;
        public TextView eventTv;
        public SimpleDraweeView avatarIv;
        public TextView preNodeTv;//上一个节点名称
        public TextView currentNodeTv;//当前节点名称
        ImageView wfStepIv;
        ImageView importantIv;
        ImageView urgentIv;
        TextView isRejected;

        @SuppressLint("CutPasteId")
        public MyJobsContentHolder(View parent) {
            super(parent);
            createNameTv = (TextView) parent.findViewById(R.id.work_bottom_personage_tv);
            instanceTitle = (TextView) parent.findViewById(R.id.instance_title);
            eventTv = (TextView) parent.findViewById(R.id.work_bottom_event_tv);
            avatarIv = (SimpleDraweeView) parent.findViewById(R.id.work_bottom_avatar_iv);
            preNodeTv = (TextView) parent.findViewById(R.id.preNodeTv);
            currentNodeTv = (TextView) parent.findViewById(R.id.currentNodeTv);
            wfStepIv = (ImageView) parent.findViewById(R.id.wfStepIv);
            importantIv = parent.findViewById(R.id.importantIv);
            urgentIv = parent.findViewById(R.id.urgentIv);
            isRejected = parent.findViewById(R.id.isRejected);
        }

        @Override
        public int hashCode() {
            return super.hashCode();
        }
    }

    /**
     * The remind entry's visibility is decided once, when the holder is built, from the deployment
     * mode.
     */
    public class HeaderHolder extends RecyclerView.ViewHolder {
        public AppCompatImageView sdvBanner;
        public TextView signIn;
        public TextView tvNews;
        public TextView tvByMe;
        public TextView tvDealMe;
        public TextView tvRemindMe;

        public HeaderHolder(View parent) {
            super(parent);
            sdvBanner = parent.findViewById(R.id.my_job_head_banner);
            signIn = parent.findViewById(R.id.sign_in);
            tvNews = parent.findViewById(R.id.my_job_head_news);
            tvByMe = parent.findViewById(R.id.my_job_head_by_me);
            tvDealMe = parent.findViewById(R.id.my_job_head_deal_me);
            tvRemindMe = parent.findViewById(R.id.my_job_head_remind_me);
            if (JZCommonUtil.isIndependentDeployment()) {
                tvRemindMe.setVisibility(View.VISIBLE);
            } else {
                tvRemindMe.setVisibility(View.GONE);
            }
        }

    }

    private void updateHeader(HeaderHolder headerHolder, final int position) {
        // An empty bannerUrl skips loading, so the banner keeps whatever image it already shows.
        if (!TextUtils.isEmpty(bannerUrl)) {
            Glide.with(headerHolder.sdvBanner).load(JZCommonUtil.convert2GlideUrl(mContext, bannerUrl)).into(headerHolder.sdvBanner);
        }

        // Each listener field is read inside onClick, so a listener set after binding still gets
        // taps; position is the header's adapter position. Only sign-in also receives objectType.
        headerHolder.signIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onHeadSignInClickListener != null) {
                    onHeadSignInClickListener.OnHeadSignInItemClick(v, position,objectType);
                }
            }
        });

        headerHolder.tvNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onHeadNewsClickListener != null) {
                    onHeadNewsClickListener.OnHeadNewsItemClick(v, position);
                }
            }
        });

        headerHolder.tvByMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onHeadByMeClickListener != null) {
                    onHeadByMeClickListener.OnHeadByMeItemClick(v, position);
                }
            }
        });

        headerHolder.tvDealMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onHeadDealMeClickListener != null) {
                    onHeadDealMeClickListener.OnHeadDealMeItemClick(v, position);
                }
            }
        });

        headerHolder.tvRemindMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onHeadRemindMeClickListener != null) {
                    onHeadRemindMeClickListener.OnHeadRemindMeItemClick(v, position);
                }
            }
        });
    }

    public void setHasHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
        // Changing this alters the count and every content index, so the caller must notify the
        // whole adapter afterwards.
        mHeaderCount = hasHeader ? 1 : 0;
    }

    public void refreshHeadBanner(String bannerUrl) {
        // Only stores the URL; the banner changes when the header is next bound.
        this.bannerUrl = bannerUrl;
    }

    public interface OnItemClickListener {
        void OnBottomItemClick(View v, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface OnHeadSignInClickListener {
        void OnHeadSignInItemClick(View v, int position, int objType);
    }

    public void setOnHeadSignInClickListener(OnHeadSignInClickListener onHeadSignInClickListener) {
        this.onHeadSignInClickListener = onHeadSignInClickListener;
    }

    public interface OnHeadNewsClickListener {
        void OnHeadNewsItemClick(View v, int position);
    }

    public void setOnHeadNewsClickListener(OnHeadNewsClickListener onHeadNewsClickListener) {
        this.onHeadNewsClickListener = onHeadNewsClickListener;
    }

    public interface OnHeadByMeClickListener {
        void OnHeadByMeItemClick(View v, int position);
    }

    public void setOnHeadByMeClickListener(OnHeadByMeClickListener onHeadByMeClickListener) {
        this.onHeadByMeClickListener = onHeadByMeClickListener;
    }

    public interface OnHeadDealMeClickListener {
        void OnHeadDealMeItemClick(View v, int position);
    }

    public void setOnHeadDealMeClickListener(OnHeadDealMeClickListener onHeadDealMeClickListener) {
        this.onHeadDealMeClickListener = onHeadDealMeClickListener;
    }

    public interface OnHeadRemindMeClickListener {
        void OnHeadRemindMeItemClick(View v, int position);
    }

    public void setHasFooter(boolean footer){
        // Counts only in list mode; with any other objectType the footer is neither counted nor
        // shown.
        this.hasFooter = footer;
    }

    public void setOnHeadRemindMeClickListener(OnHeadRemindMeClickListener onHeadRemindMeClickListener) {
        this.onHeadRemindMeClickListener = onHeadRemindMeClickListener;
    }

    private Drawable getDrawable(int resId, int size) {
        // Its bounds are set to a square of size dp converted to pixels, since a drawable drawn
        // outside an ImageView needs explicit bounds to appear.
        Drawable drawable = ContextCompat.getDrawable(mContext, resId);
        int sizeDp = DisplayUtil.dp2px(mContext, size);
        drawable.setBounds(0, 0, sizeDp, sizeDp);
        return drawable;
    }

    /**
     * The footer row binds no data; its layout is shown as inflated.
     */
    class FootViewHolder extends RecyclerView.ViewHolder {

        public FootViewHolder(View itemView) {
            super(itemView);
        }
    }
}
