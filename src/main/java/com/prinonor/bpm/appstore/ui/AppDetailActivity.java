/*
 * Shows the details of one app store entry and lets the user try it out or buy it. onCreate binds
 * the views, sets up the WebView and passes the app id and base URL from the launching intent to
 * an AppDetailPresenter, which reports back through the AppDetailView methods here.
 * onGetAppDetailCompleted fills the header, price and provider sections and loads the rich-text
 * page, with the layout chosen by presenter.isActApp(). The experience button asks the presenter
 * for positions, and getAppPositionsCompleted opens PositionListActivity; a result with request
 * code 125 sets the network base URL and starts a sign-in, whose outcome in onLoginCompleted opens
 * ExperienceMainActivity. The presenter is created in onCreate, and the click handler and the
 * detail and position callbacks all read it.
 */
package com.prinonor.bpm.appstore.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.ExperienceMainActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.appstore.datamodels.AppDetail;
import com.prinonor.bpm.appstore.interfaces.AppDetailView;
import com.prinonor.bpm.appstore.presenter.AppDetailPresenter;
import com.prinonor.bpm.appstore.ui.customViews.DragScrollDetailsLayout;
import com.prinonor.bpm.appstore.ui.customViews.StarBar;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.start.ui.PositionListActivity;
import com.prinonor.bpm.utils.ImageLoaderController;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZNetContacts;
import com.prinonor.bpm.utils.SPUtils;
import com.prinonor.bpm.utils.control.ToastControl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the presenter's view and also as the click listener for the experience and buy buttons.
 */
public class AppDetailActivity extends BaseActivity implements AppDetailView, View.OnClickListener{
    private TextView noticeTv;
    private ConstraintLayout providerInfoContent;
    private TextView serviceTitle;
    private Toolbar toolbar;
    private SimpleDraweeView appIcon;
    private TextView nameText;
    private TextView descText;
    private TextView tagText;
    private TextView priceText;
    private TextView serviceText;
    private TextView serRefundPolicyText;
    private TextView serRefundPolicyLine;
    private TextView company_informationLine;

    private SimpleDraweeView providerIcon;
    private StarBar providerStar;
    private TextView providerNameText;
    private TextView providerTelText;
    private TextView providerEmlText;

    private TextView buyPriceText;
    private TextView annualFeeText;
    private TextView addUserPriceText;

    private TextView experienceBtn;
    private TextView buyBtn;

    private WebView webView;
    private CustomProgressLayout progressLayout;

    /**
     * Holds the app id, base URL, instance id and activity-app flag that the UI reads back after
     * init.
     */
    private AppDetailPresenter presenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_detail);

        // The id is passed to presenter.init unchanged, so a missing extra reaches the presenter
        // as null.
        String appId = getIntent().getStringExtra("AppId");
        TextView titleTv = findViewById(R.id.titleTv);
        titleTv.setText("应用详情");
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_16dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        noticeTv = (TextView) findViewById(R.id.notice_text);
        providerInfoContent = findViewById(R.id.provider_info);
        serRefundPolicyLine = (TextView) findViewById(R.id.serRefundPolicy_line);
        company_informationLine = (TextView) findViewById(R.id.company_information_line);
        progressLayout = (CustomProgressLayout)findViewById(R.id.progressLayout);
        serviceTitle = findViewById(R.id.service_title);
        DragScrollDetailsLayout detailsLayout = findViewById(R.id.drag_scroll_details_layout);
        // The notice text tells the user which way to drag. On the upper page it invites a pull up
        // to the web details, and on the lower page it invites a pull down back to the app
        // details.
        detailsLayout.setOnSlideDetailsListener(new DragScrollDetailsLayout.OnSlideFinishListener() {
            @Override
            public void onStatueChanged(DragScrollDetailsLayout.CurrentTargetIndex currentTargetIndex) {
                if (DragScrollDetailsLayout.CurrentTargetIndex.UPSTAIRS == currentTargetIndex){
                    noticeTv.setText("上拉查看图文详情");
                }else {
                    noticeTv.setText("下拉返回应用详情");
                }
            }
        });

        appIcon = (SimpleDraweeView) findViewById(R.id.app_icon);
        nameText = (TextView) findViewById(R.id.name_text);
        descText = (TextView) findViewById(R.id.desc_text);
        tagText = (TextView) findViewById(R.id.tag_text);
        priceText = (TextView) findViewById(R.id.price_text);
        serviceText = (TextView) findViewById(R.id.service_text);
        serRefundPolicyText = (TextView) findViewById(R.id.serRefundPolicy_text);

        providerIcon = (SimpleDraweeView) findViewById(R.id.provider_icon);
        providerStar = (StarBar) findViewById(R.id.provider_star);
        providerNameText = (TextView)findViewById(R.id.provider_name_text);
        providerTelText = (TextView)findViewById(R.id.provider_tel_text);
        providerEmlText = (TextView)findViewById(R.id.provider_eml_text);

        buyPriceText = (TextView)findViewById(R.id.buy_price_text);
        annualFeeText = (TextView)findViewById(R.id.annual_fee_text);
        addUserPriceText = (TextView)findViewById(R.id.add_user_price_text);

        webView = (WebView) findViewById(R.id.web_view);

        experienceBtn = findViewById(R.id.experience_btn);
        // Both buttons share onClick, which branches on the view id.
        experienceBtn.setOnClickListener(this);
        buyBtn = findViewById(R.id.buy_btn);
        buyBtn.setOnClickListener(this);
        WebSettings webSettings = webView.getSettings();
        // JavaScript must be on, because onPageFinished calls the page's loadArticle function.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);// 设置可以支持缩放
        webSettings.setBuiltInZoomControls(false);// 设置是否开启缩放工具
        // A wide viewport combined with overview mode scales the page to fit the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true); // 自适应屏幕

        String baseUtl = getIntent().getStringExtra("baseUrl");
        presenter = new AppDetailPresenter();
        presenter.setAppDetailView(this);
        // The view is attached before init, so any callback that init triggers already has a view
        // to report to.
        presenter.init(appId, baseUtl);

    }

    @Override
    public void onGetAppDetailCompleted(AppDetail app) {

        // A null detail returns before any view is changed.
        if(app == null){
            return;
        }
        String name = app.getName();
        String priceStr = "¥" + JZCommonUtil.fmtMicrometer(app.getPrice() + "");
        // Apps that are not activity apps get the version appended, a platform fee note on the
        // price, and visible service and refund rows, but no buy button. Activity apps show the
        // buy button and leave the service rows as the layout sets them.
        if(!presenter.isActApp()) {
            name += " V" + app.getVersionNo();
            priceStr += " + 平台账户费";
            serviceText.setVisibility(View.VISIBLE);
            serviceTitle.setVisibility(View.VISIBLE);
            serRefundPolicyText.setVisibility(View.VISIBLE);
            serRefundPolicyLine.setVisibility(View.VISIBLE);
            buyBtn.setVisibility(View.GONE);
        }else {
            buyBtn.setVisibility(View.VISIBLE);
        }
        ImageLoaderController.showImage(appIcon, Uri.parse(app.getLogo()));
        nameText.setText(name);
        descText.setText(app.getDesc());
        String tag = "";
        // Only the first tag is shown. For example, ["A","B"] shows "A", while a null list, an
        // empty list or an empty first tag hides the tag view.
        List<String> tags = app.getTag();
        if(tags != null && !tags.isEmpty()){
            tag = tags.get(0);
        }
        tagText.setVisibility(TextUtils.isEmpty(tag) ? View.GONE : View.VISIBLE);
        tagText.setText(tag);
        priceText.setText(priceStr);
        // The refund label is always set, and the policy text is appended only when it is
        // non-empty.
        String serRefundPolicyStr = "退款政策: ";
        if(!TextUtils.isEmpty(app.getSerRefundPolicy())){
            serRefundPolicyStr += app.getSerRefundPolicy();
        }

        String serviceStr = "免费服务期: ";
        // With a guarantee present and a free time of 6, the text ends with 6 followed by the
        // month unit. The "no free service" wording is added only when neither of the first two
        // conditions holds.
        if(JZCommonUtil.checkNotNull(app.getSerGuarantee()) && app.getSerFreeTime() != 0){
            serviceStr += app.getSerFreeTime() + "个月";
        }else if(JZCommonUtil.checkNotNull(app.getSerGuarantee()) && JZCommonUtil.checkNotNull(app.getSerFreeTime())){

        }else{
            serviceStr += "不提供免费服务";
        }

        serviceText.setText(serviceStr);
        serRefundPolicyText.setText(serRefundPolicyStr);

        // The provider block appears only for apps that are not activity apps. If the provider
        // bean is null, the block is still made visible but keeps its layout defaults.
        if(!presenter.isActApp()) {
            providerInfoContent.setVisibility(View.VISIBLE);
            company_informationLine.setVisibility(View.VISIBLE);
            AppDetail.ProviderInfoBean providerInfoBean = app.getProviderInfo();
            if(providerInfoBean != null){
                ImageLoaderController.showImageAsCircle(providerIcon, Uri.parse(providerInfoBean.getProviderImg()));
                providerNameText.setText(providerInfoBean.getProviderName());
                providerTelText.setText("电话: " + providerInfoBean.getProviderPhone());
                providerEmlText.setText("邮箱: " + providerInfoBean.getProviderEmail());
                providerStar.setStarMark(providerInfoBean.getAverage());
                // The badge is drawn at the end of the provider name. "ISV" gets the ISV drawable,
                // any other non-empty value gets the personal drawable, and an empty value leaves
                // the drawables untouched.
                String ident = providerInfoBean.getIdentification();
                if(!TextUtils.isEmpty(ident)){
                    if("ISV".equals(ident)) {
                        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.identification_isv);
                        providerNameText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable,null);
                    }else{
                        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.identification_personal);
                        providerNameText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable,null);
                    }
                }
            }
        }else {
            providerInfoContent.setVisibility(View.GONE);
            company_informationLine.setVisibility(View.GONE);
        }
        // A null price bean leaves the three price rows as they are. Otherwise activity apps use
        // package-price wording, and other apps add the platform account fee to the buy and annual
        // prices.
        AppDetail.PriceInfoBean priceInfoBean = app.getPriceInfo();
        if(priceInfoBean != null){
            String buyPriceStr;
            String annualFeeStr;
            String addUserPriceStr;
            if(!presenter.isActApp()) {
                buyPriceStr = "购买价格: " + JZCommonUtil.fmtMicrometer(priceInfoBean.getBuyPrice() + "") + "元 + 平台账户费";
                annualFeeStr = "年费价格: " + JZCommonUtil.fmtMicrometer(priceInfoBean.getAnnualFee()+ "") + "元/年 + 平台年账户费(首年免全部年费)";
                addUserPriceStr = "新增用户价格: " + JZCommonUtil.fmtMicrometer(priceInfoBean.getAddUserPrice()+"") + "元/人";
            }
            else{
                buyPriceStr = "套餐价格: " + JZCommonUtil.fmtMicrometer(priceInfoBean.getBuyPrice()+"") + "元";
                annualFeeStr = "年费价格: " + JZCommonUtil.fmtMicrometer(priceInfoBean.getAnnualFee()+"") + "元/年(首年免年费)";
                addUserPriceStr = "新增用户价格: " + JZCommonUtil.fmtMicrometer(priceInfoBean.getAddUserPrice()+"") + "元/人";
            }

            buyPriceText.setText(buyPriceStr);
            annualFeeText.setText(annualFeeStr);
            addUserPriceText.setText(addUserPriceStr);
        }

        String needUrlPath = app.getNeedUrlPath();
        String content = app.getContent();
        String gzjzPath = "https://resources.vendor.example/APP/mobileAppHtmls/appDetail.html";
        if("是".equals(needUrlPath) || "true".equals(needUrlPath)){
            gzjzPath = app.getUrlPath() + "?id=" + presenter.getInstanceId();
        }
        webView.loadUrl(gzjzPath);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The article is injected only into the template page, with the content, the
                // constant 1 and the network base URL as arguments. A page loaded from the app's
                // own URL gets nothing injected.
                if(!"是".equals(needUrlPath) && !"true".equals(needUrlPath)) {
                    // The texts go in as JSON string literals, and evaluateJavascript (unlike a javascript: URL)
                    // does not percent-decode them, so loadArticle gets them as they are, quotes included.
                    String callJs = "loadArticle(%s,%s,%s)";
                    view.evaluateJavascript(String.format(callJs, JZCommonUtil.getGson().toJson(content), "1", JZCommonUtil.getGson().toJson(JZNetContacts.getBaseUrl())), null);
                }
                // The progress layout is hidden after every finished page load, whichever branch
                // ran.
                hideLoading();

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(webView, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Activity-user pages on either host open in AppActActivity, with the URL passed
                // as "atcUrl". Returning true stops the WebView from loading them itself.
                if(url.contains("http://test.m.vendor-net.example/activityuser") || url.contains("https://m.vendor.example/activityuser")){
                    Intent intent = new Intent(AppDetailActivity.this, AppActActivity.class);
                    intent.putExtra("atcUrl", url);
                    startActivity(intent);
                    return  true;
                }else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }
        });
    }

    @Override
    public void showLoading(String msg) {
        // Both loading methods check for null, so a callback does nothing if the progress layout
        // was not bound.
        if(progressLayout != null) progressLayout.show();
    }

    @Override
    public void hideLoading() {
        if(progressLayout != null) progressLayout.hide();
    }

    @Override
    public void showMessage(String msg) {
        ToastControl.showToast(this, msg);
    }

    @Override
    public void getAppPositionsCompleted(Map<String,Object> res) {

        // A null response is ignored and no screen opens.
        if(res == null) return;

        // If there is no "positions" key, the list stays empty and PositionListActivity still
        // opens. Each entry must be a Map, or the copy fails with a ClassCastException.
        ArrayList positionList = new ArrayList<>();
        if(res.containsKey("positions")){
            // PositionListActivity reads HashMaps; Gson gives other maps (a parcelled intent turns them into HashMaps, an in-process one does not).
            for (Object position : (Collection) res.get("positions")) {
                positionList.add(new HashMap<>((Map) position));
            }
        }
        Intent intent = new Intent(AppDetailActivity.this, PositionListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("positionList", positionList);
        // The tenantId and type values must be Strings or absent, because they are cast directly.
        // appName accepts any type through toString and falls back to "" when it is missing.
        bundle.putString("TenantId", (String)res.get("tenantId")); //租户Id
        Object appName = res.get("appName");
        bundle.putString("appName", appName != null ? appName.toString() : ""); //应用名称
        bundle.putString("appType", (String)res.get("type")); //应用类型
        bundle.putString("baseUrl", presenter.getBaseUrl());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onLoginCompleted(boolean success, String msg, String appType, String tenantId) {
        // The loading indicator is hidden whether the login succeeded or failed.
        hideLoading();
        if (success) {
            Intent intent = new Intent(AppDetailActivity.this, ExperienceMainActivity.class);
            // The tenant id and the app store flag are saved to preferences before
            // ExperienceMainActivity starts, so they are available to the code that runs after the
            // login.
            SPUtils.setParam(this, "tenantId", tenantId);
            SPUtils.setParam(this, "isFromAppStore", true);
            intent.putExtra("TenantId", tenantId);
            intent.putExtra("appType", appType);
            startActivity(intent);
        }else{
            ToastControl.showToast(getContext(), msg);
        }

    }

    @Override
    public BaseActivity activity() {
        return this;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.experience_btn:{ //进入应用体验
                String appNo =  presenter.getAppId();
                if(!TextUtils.isEmpty(appNo)){
                    String url = presenter.getBaseUrl() + "/ddy/getAppPositions?appNo="+appNo +"&type=market&source=android";
                    presenter.getAppPositions(url);
                }
            }; break;
            case R.id.buy_btn:{ //购买应用
                // An empty instance id does nothing. Otherwise the order path is the market or
                // activity one depending on isActApp, a test base URL switches to the test hosts,
                // and the id and display=true are appended. For example, instance 42 of an
                // activity app ends in "activity/order?id=42&display=true".
                String instanceId = presenter.getInstanceId();
                if(!TextUtils.isEmpty(instanceId)){
                    String orderUrl = "https://m.vendor.example/market/order?id=";
                    if (presenter.isActApp()) {
                        orderUrl = "https://m.vendor.example/activity/order?id=";
                    }
                    if(presenter.getBaseUrl().equals("http://test.vendor-net.example")){
                        orderUrl = "test.m.vendor.example/market/order?id=";
                        if (presenter.isActApp()) {
                            orderUrl = "http://test.m.vendor-net.example/activity/order?id=";
                        }
                    }
                    orderUrl += instanceId + "&display=true";
                    Intent intent = new Intent(this, AppPayDemoActivity.class);
                    intent.putExtra("title", "购买应用");
                    intent.putExtra("buyUrl", orderUrl);
                    startActivity(intent);
                }
            }; break;
            default:break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 125 with RESULT_OK is handled, and in that case data must be non-null.
        if(requestCode == 125){
            if (resultCode == RESULT_OK) {

                String tenantId = data.getStringExtra("tenantId");
                String positionId = data.getStringExtra("positionId");
                String appType = data.getStringExtra("appType");
                String appName = data.getStringExtra("appName");
                String baseUrl = data.getStringExtra("baseUrl");

                // The test base URL maps to one host, and any other value, including null, maps to
                // the other. This global base URL is set before forExperienceSignIn runs.
                if("http://test.vendor-net.example".equals(baseUrl)){
                    JZNetContacts.setBaseUrl("https://hwuat.vendor.example");
                }else{
                    JZNetContacts.setBaseUrl("http://qiye.vendor.example");
                }
                // When the presenter is null, the base URL has still been changed but the sign-in
                // is skipped.
                if(presenter == null) return;
                presenter.forExperienceSignIn(tenantId, positionId, appType, appName);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is detached from its parent before destroy. Setting the field to null lets
        // later code see the WebView as gone instead of touching a destroyed instance.
        if (null != webView) {
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.setTag(null);
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }
    }

}
