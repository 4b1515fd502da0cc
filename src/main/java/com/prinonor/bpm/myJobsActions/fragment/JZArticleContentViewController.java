/*
 * Shows one article in a WebView, for the article chosen through setArticleListCellModel, which
 * must be called before the view is built. initData reads the title and id from that model and
 * calls getArticle. On success, getArticle builds an escaped JSON string of Title, Type and
 * decoded Content, and parses the attachment string into models. It then loads a remote HTML page
 * and, once that page finishes, passes the JSON to the page's loadArticle script function. Picture
 * links from the page open an image viewer, and the attachment bar hands the list on through a
 * global field. onDestroyView destroys the WebView and nulls it, and every network callback checks
 * for that null before touching views.
 */
package com.prinonor.bpm.myJobsActions.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.prinonor.bpm.BaseFragment;
import com.prinonor.bpm.Main2Activity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.common.GlobalVariable;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.customViews.JZActionBar;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZAttachmentsModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormFieldCellModel;
import com.prinonor.bpm.functionNavigation.form.ui.activity.AttachmentsListActivity;
import com.prinonor.bpm.functionNavigation.form.ui.activity.ShowWebImageActivity;
import com.prinonor.bpm.myJobsActions.dataModels.JZArticleListCellModel;
import com.prinonor.bpm.start.dataModels.JZNetDataModel;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZInternetConnecter;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZNetContacts;
import com.prinonor.bpm.utils.okhttp.listener.DisposeDataHandle;
import com.prinonor.bpm.utils.okhttp.listener.DisposeDataListener;
import com.prinonor.bpm.utils.okhttp.response.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JZArticleContentViewController extends BaseFragment {
    private JZActionBar actionBar;
    private WebView webView;
    /**
     * Set by the list screen before the fragment is pushed. When it is null, the title stays blank
     * and the request is sent with an empty id, and attachment parsing dereferences it for
     * InstanceId.
     */
    private JZArticleListCellModel articleListCellModel;
    /**
     * Holds the article JSON after escaping for use inside a single-quoted JavaScript argument. It
     * is written in the success callback and read later in onPageFinished.
     */
    private String articleJson;
    private TextView attachmentName;
    private TextView checkButton;
    /**
     * Rebuilt on every successful response, and read by the check button's click handler when the
     * user opens the attachment list.
     */
    private ArrayList<JZAttachmentsModel> attachmentsArr;
    private View attachmentContent;
    private CustomProgressLayout progressLayout;
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_article_content;
    }

    @Override
    protected void initData(View view) {

        webView = view.findViewById(R.id.article_content_wv);
        attachmentContent = view.findViewById(R.id.attachment_content);
        attachmentName = view.findViewById(R.id.attachment_name);
        checkButton = view.findViewById(R.id.check_button);
        progressLayout = view.findViewById(R.id.progressLayout);


        // JavaScript must be on because the article body is rendered by calling loadArticle inside
        // the loaded page.
        webView.getSettings().setJavaScriptEnabled(true);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        TextView titleTv = view.findViewById(R.id.titleTv);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_16dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inside Main2Activity this fragment is one page in a stack of child pages, so
                // back pops it; in any other host the whole activity is closed.
                if (getActivity() instanceof Main2Activity){
                    goBackInCurrentPage();
                }else {
                    getActivity().finish();
                }
            }
        });
        String title = "";
        String articleId = "";
        if (articleListCellModel != null){
            title = articleListCellModel.getTitle();
            articleId = articleListCellModel.getId();
        }
        titleTv.setText(title);
        // Runs on every view creation, so returning to this fragment's view reloads the article.
        getArticle(articleId);
    }

    public void getArticle(String articleId){

        // The spinner stays up until an error callback or the page-finished handler hides it.
        showLoading("加载中");


        RequestParams params = new RequestParams();
        params.put(JZNetContacts.KEY_Action,JZNetContacts.ACTION_GetArticle);
        params.put(JZNetContacts.KEY_Id,articleId);


        JZInternetConnecter.requestWithBaseUrl(JZNetContacts.getBaseUrl(), params,new DisposeDataHandle(new DisposeDataListener() {
            @Override
            public void successBlock(Object responseObj, String msg) {
                // A null webView means onDestroyView has already run, so a response that arrives
                // late is dropped instead of touching released views.
                if (webView == null) {
                    return;
                }

                JZNetDataModel netDataModel = (JZNetDataModel) responseObj;
                
                if (netDataModel != null && netDataModel.getData() != null){
                    // The payload is expected to be a Map holding an "article" map. A missing
                    // article becomes an empty map, so Title and Type fall back to "" and Content
                    // becomes the text "null" through String.valueOf.
                    Map data = (Map) netDataModel.getData();
                    Map articleMap = (Map) data.get("article");
                    if (articleMap == null){
                        articleMap = new HashMap();
                    }
                    Gson gson = JZCommonUtil.getGson();

                    Map articleContentInfo = new HashMap();
                    String title = "";
                    String type = "";
                    if (articleMap.containsKey("Title")){
                        title = articleMap.get("Title").toString();
                    }
                    if (articleMap.containsKey("Type")){
                        type = articleMap.get("Type").toString();
                    }

                    articleContentInfo.put("Title",title);
                    articleContentInfo.put("Type",type);

                    String content = String.valueOf(articleMap.get("Content"));
                    // Standard entities are decoded first, then the result goes through
                    // JZCommonUtil.htmlJzDecode.
                    content = JZCommonUtil.htmlJzDecode(htmlDecode(content));
                    articleContentInfo.put("Content",content);


                    articleJson = gson.toJson(articleContentInfo);

                    // The order matters: backslashes are doubled before quotes are escaped, so the
                    // backslashes added for quotes are not doubled again. For example, Gson's \"
                    // becomes \\" and then \\\". Single quotes become the @#@ marker so they
                    // cannot close the '%s' literal in the script call.
                    articleJson = articleJson.replace("\\", "\\\\").replace("\"", "\\\"").replace("'","@#@");


                    String attachmentsStr = "";
                    if (articleMap.containsKey("Attachments")){
                        attachmentsStr = (String) articleMap.get("Attachments");
                    }
                    attachmentsArr = new ArrayList<>();
                    // Ids come before the first '|' and names after the last '|', both
                    // comma-separated and paired by index. For example, "a1,a2|f1.pdf,f2.doc"
                    // yields (a1, f1.pdf) and (a2, f2.doc). A string with no '|' yields no
                    // attachments.
                    if (JZCommonUtil.checkNotNull(attachmentsStr) && attachmentsStr.contains("|")){
                        String[] idss = attachmentsStr.split("\\|")[0].split(",");
                        String[] nameArr = attachmentsStr.split("\\|")[attachmentsStr.split("\\|").length - 1].split(",");
                        for (int i = 0; i < idss.length; i++) {
                            Map attachmentMap = new HashMap();
                            attachmentMap.put("Id",idss[i]);
                            attachmentMap.put("FileName",nameArr[i]);
                            // Each attachment records the article id as its InstanceId.
                            attachmentMap.put("InstanceId",articleListCellModel.getId());
                            JZAttachmentsModel attachmentsModel = JZCommonUtil.convertMap2Object(JZCommonUtil.getGson(),attachmentMap,JZAttachmentsModel.class);
                            attachmentsModel.dealId();
                            attachmentsArr.add(attachmentsModel);
                        }
                    }


                    // 加载远程HTML文件
                    webView.loadUrl("https://static.example/APP/mobileAppHtmls/loadArticle.html");

                    // 设置WebViewClient以处理页面加载完成事件


                    webView.setWebViewClient(new WebViewClient() {
                        // Runs after the remote page has loaded, so loadArticle already exists
                        // when it is invoked. The spinner is hidden right after the script call is
                        // dispatched.
                        @Override
                        public void onPageFinished(WebView view, String url) {
                            super.onPageFinished(view, url);
                            // 页面加载完成后，执行JavaScript函数
                            showLoading("渲染中");
                            // Builds a call such as
                            // javascript:loadArticle('{\"Title\":...}',1,'<base url>'). Only the
                            // JSON and the base URL are quoted; the 1 is passed as a number.
                            String url1 = String.format("javascript:loadArticle('%s',%s,'%s')", articleJson,"1",JZNetContacts.getBaseUrl());
                            view.loadUrl(url1);
                            hideLoading();
                        }

                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {

                            if (!TextUtils.isEmpty(url)){
                                // The page signals a picture tap by navigating to a URL that
                                // contains PictureMagnification&& and has the image address
                                // wrapped between &&_(_&& and &&_)_&&.
                                if (url.contains("PictureMagnification&&")){
                                    Map map = new HashMap<>();

                                    // The lazy group stops at the first closing marker. For
                                    // example, "...PictureMagnification&&&&_(_&&img/a.png&&_)_&&"
                                    // captures "img/a.png".
                                    Pattern pattern = Pattern.compile("\\&\\&_\\(_\\&\\&(.*?)\\&\\&_\\)_\\&\\&");
                                    // 创建 matcher 对象
                                    Matcher matcher = pattern.matcher(url);

                                    // 查找匹配项
                                    if (matcher.find()) {
                                        // 提取匹配的内容
                                        String matchedContent = matcher.group(1);

                                        Intent intent = new Intent();
                                        intent.putExtra("imageUrl",matchedContent);
                                        intent.setClass(getContext(), ShowWebImageActivity.class);
                                        startActivity(intent);
                                        // Returning true stops the WebView from following the
                                        // signal URL; any other URL gets the default handling.
                                        return true;
                                    }
                                }
                            }

                            return super.shouldOverrideUrlLoading(view, url);
                        }
                    });


                    // With one attachment the bar shows that file's name; with several it shows
                    // the count. With none, the bar's visibility is left as it was.
                    int attachmentsCount = attachmentsArr.size();

                    if (attachmentsCount > 0){

                        attachmentContent.setVisibility(View.VISIBLE);
                        String nameStr = "";

                        if (attachmentsCount == 1){
                            nameStr = "包含了-" + attachmentsArr.get(0).getFileName();
                        }else {
                            nameStr = "包含了" + attachmentsCount + "个附件";
                        }

                        attachmentName.setText(nameStr);

                        checkButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // The list travels through the static
                                // GlobalVariable.fatherFieldModel wrapped in a bare field model,
                                // not through the Intent. Only the isArticle flag is sent as an
                                // extra.
                                JZFormFieldCellModel fieldModel = new JZFormFieldCellModel();
                                fieldModel.initData(0, null, 0, false, null);
                                fieldModel.setValue(attachmentsArr);

                                GlobalVariable.fatherFieldModel = fieldModel;

                                Intent intent = new Intent(getContext(), AttachmentsListActivity.class);
                                intent.putExtra("isArticle",true);
                                startActivity(intent);
                            }
                        });

                    }


                }

            }

            @Override
            public void requestErrorBlock(Exception ex) {
                // Same late-response guard as in the success path.
                if (webView == null) {
                    return;
                }

                JZLogUtils.e( ex);
                Toast.makeText(getContext(),"加载失败",Toast.LENGTH_LONG).show();
                hideLoading();
            }

            @Override
            public void networkErrorBlock(Exception error) {
                if (webView == null) {
                    return;
                }
                JZLogUtils.e( error);
                Toast.makeText(getContext(),"网络失败，请检查网络",Toast.LENGTH_LONG).show();
                hideLoading();
            }
        }));

    }

    /**
     * &amp; is replaced last, so only one level is decoded. For example, "&amp;lt;" becomes "&lt;"
     * and not "<".
     */
    public String htmlDecode(String source) {
        source = source.replace("&gt;", ">");
        source = source.replace("&lt;", "<");
        source = source.replace("&quot;", "\"");
        source = source.replace("&amp;", "&");
        return source;
    }


    public void setArticleListCellModel(JZArticleListCellModel articleListCellModel) {
        this.articleListCellModel = articleListCellModel;
    }
    /**
     * progressLayout is bound in initData, so calls made before that are skipped.
     */
    private void showLoading(String tipString) {
        if (progressLayout != null) {
            progressLayout.show(tipString);
        }
    }


    private void hideLoading() {
        if (progressLayout != null) {
            progressLayout.hide();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The WebView is detached from its parent before destroy. Nulling the field makes pending
        // network callbacks return early.
        if (webView != null) {
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.setTag(null);
            webView.clearHistory();

            webView.destroy();
            webView = null;
        }
    }
}
