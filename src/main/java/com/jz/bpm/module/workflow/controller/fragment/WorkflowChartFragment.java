/*
 * Draws a workflow template as a chart by loading a bundled HTML page in a WebView and exposing
 * the data through a JavaScript bridge. newInstance packs the template (as JSON text), the
 * business id and the current node id into the arguments. initPage parses them back into wfTpl and
 * currentNodeId. onCreateView then builds the "JZ" bridge from them, so initPage has to run first.
 * The page reads the template and node through the bridge getters, not from the URL. Toolbar menu
 * entries and callbacks go to the JZWFBusiness found under "tplId" in the global registry.
 */
package com.jz.bpm.module.workflow.controller.fragment;

import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.jz.bpm.R;
import com.jz.bpm.common.base.fragment.JZBaseToolbarFragment;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.module.EModuleType;
import com.jz.bpm.module.workflow.JZWFBusiness;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工作流任务图fragment
 */
public class WorkflowChartFragment extends JZBaseToolbarFragment {


    private WebView mWebView;

    private WebSettings mWebSettings;

    /**
     * A local asset page; the chart is drawn by script inside the WebView.
     */
    private final String Url="file:///android_asset/JZHtmlFunctions/WorkFlowChart/WFChart.html";


    /**
     * Filled by initPage from the arguments and read by onCreateView when it creates the bridge.
     */
    JSONObject wfTpl;
    String currentNodeId;

    /**
     * Argument keys shared by getArgs and initPage.
     */
    public static final String keyWfTpl="wfTpl";
    public static final String keyCurrentNodeId="currentNodeId";


    public WorkflowChartFragment() {
    }


    public static WorkflowChartFragment newInstance(JSONObject wfTplBean, String id, String currentNodeId) {
        WorkflowChartFragment fragment = new WorkflowChartFragment();

        fragment.setArguments(getArgs(wfTplBean,id,currentNodeId));
        return fragment;
    }



    /*获取bundle*/
    protected static Bundle getArgs(JSONObject wfTpl,String id,String currentNodeId) {
        Bundle bundle = new Bundle();
        bundle.putString("tplId", id);
        // The template goes in as JSON text because the Bundle only stores strings here; initPage
        // parses it back. wfTpl must be non-null at this point.
        bundle.putString(keyWfTpl, wfTpl.toString());
        bundle.putString(keyCurrentNodeId, currentNodeId);
        return bundle;
    }

    @Override
    public void defaultCallback(String key, EventOrder event) {
        // The business object is set only by setBarMenuList; until that finds one, callbacks are
        // dropped.
        if (null != mJZWFBusiness)
            mJZWFBusiness.defaultCallback(key, event);
    }

    @Override
    public String getTAG() {
        return "WorkflowChartFragment";
    }

    @Override
    public void newData() {
        initPage();
    }

    private void initPage() {
        try {
            // A parse error is only printed, leaving wfTpl null and skipping the type and toolbar
            // settings. onCreateView's use of wfTpl then lands in its catch, so the page is not
            // loaded.
            wfTpl=new JSONObject(getArguments().getString(keyWfTpl));
            currentNodeId=getArguments().getString(keyCurrentNodeId);
            type = EModuleType.WF;
            isShowToolbar = false;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void update() {
        super.update();
    }

    @Override
    public String getTitleName() {
        return getActivity().getResources().getString(R.string.workflow_chart);
    }

    @Override
    protected void changeUIMode(int tpye) {

    }

    @Override
    protected void changeNightMode(boolean isNight) {

    }

    @Override
    protected void setLocation() {

    }

    @Override
    protected int onToolbarInflateMenu() {
        return R.menu.menu;
    }

    @Override
    public ArrayList<String> setBarMenuList() {
        // The business lookup happens here rather than in initPage, so building the menu is what
        // sets mJZWFBusiness; an unknown id yields no menu.
        mJZWFBusiness = (JZWFBusiness) GlobalVariable.getFindBusinessById().get(getArguments().getString("tplId"));
        if (null == mJZWFBusiness)
            return null;
        return mJZWFBusiness.getBarMenu();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_workflow_chart, null);

        initToolbar((Toolbar) mView.findViewById(R.id.toolbar));

        mWebView = (WebView) mView.findViewById(R.id.webView);
        mWebView.setWebChromeClient(new WebChromeClient());

        mWebSettings = mWebView.getSettings();

        // 设置WebView属性，能够执行Javascript脚本
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setDefaultTextEncodingName("UTF-8");

        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setUseWideViewPort(true);

        mWebSettings.setBuiltInZoomControls(true);
        try {
            String out2 = wfTpl.toString().replaceAll("\\\\", "\\\\");

            // The bridge appears to page script as the global object JZ, and only its
            // @JavascriptInterface methods are callable. It is registered before loadUrl so the
            // page can use it on its first load.
            mWebView.addJavascriptInterface(new WebAppInterface(out2, currentNodeId), "JZ");
            mWebView.loadUrl(Url);
        }catch (Exception err){
            err.printStackTrace();
        }
        // setWebContentsDebuggingEnabled exists only from API 19, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            mWebView.setWebContentsDebuggingEnabled(true);

        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Holds fixed copies of the template text and node id taken when the view was created; later
     * changes to the fragment's fields do not reach the page.
     */
    public class WebAppInterface {
        String wfTpl;
        String currentNodeId;

        WebAppInterface(String wfTpl,String currentNodeId) {
            this.wfTpl = wfTpl;
            this.currentNodeId=currentNodeId;
        }

        @JavascriptInterface
        public String getWfTpl() {
            return wfTpl;
        }
        @JavascriptInterface
        public String getCurrentNodeId() {
            return currentNodeId;
        }
    }

}
