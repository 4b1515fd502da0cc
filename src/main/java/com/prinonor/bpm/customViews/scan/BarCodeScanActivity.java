/*
 * Runs a barcode scanning screen where each record is made of several codes, scanned in the order
 * given by the caller's "uniqueCodes" list. Each decoded scan from the zxing CaptureFragment
 * reaches analyzeCallback. It is checked against the same slot of the records already taken, then
 * added to inputList. Once a record is complete it moves into resultList, which the ListView
 * shows. Records saved earlier arrive through "subFormIdList" and are rebuilt with their
 * subFormId, and deleting one queues that id. The confirm button sends back only the newly scanned
 * records, each merged with commonData, through setResult.
 */
package com.prinonor.bpm.customViews.scan;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.control.ToastControl;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The unchecked warnings come from casting the Serializable extras read in initData to generic
 * list and map types.
 */
@SuppressWarnings("unchecked")
public class BarCodeScanActivity extends BaseActivity implements View.OnClickListener {
    private CaptureFragment captureFragment;
    private LinearLayout infoLeftContent;
    private LinearLayout infoRightContent;
    private LinearLayout textInputAreaLeft;
    private LinearLayout textInputAreaRight;
    private ListView listview;
    private TextView entryCount;
    private ImageView collapseButton;
    private Bitmap scanBitmap;
    private String photo_path;
    /**
     * Ordered templates for one record, one map per code; the code reads the "Id" and "caption"
     * keys of each. It is never null after initData.
     */
    private List<Map<String, String>> uniqueCodes;
    //已录入的数据
    private List<List<Map<String, String>>> resultList;
    /**
     * Saved records from the caller; each map pairs a code Id with its saved value and also holds
     * a "subFormId" entry.
     */
    private ArrayList<Map<String, String>> subFormIdList;
    /**
     * subFormIds of rebuilt records the user deleted; returned to the caller as "needToDelSubList"
     * on confirm.
     */
    private ArrayList<String> needToDelSubFormId;
    private CustomProgressLayout progressLayout;
    /**
     * Copied into every output map before the code values, so a code Id equal to a commonData key
     * overwrites it.
     */
    private HashMap<String, Object> commonData;
    /**
     * Header entries read through the "Caption" and "Value" keys by showInformation.
     */
    private ArrayList<HashMap<String, Object>> infoList;
    private ScanListAdapter listAdapter;
    /**
     * The record being scanned now; its size is the index of the next code in uniqueCodes.
     */
    private List<Map<String, String>> inputList = new ArrayList<>();
    public boolean lightUp = false;
    /**
     * Cleared on the first confirm tap so that further taps return at once while the result is
     * being built.
     */
    public boolean enableClick = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bar_code);
        // initView must run first, because initData fills resultList, listAdapter and the input
        // text areas that it creates.
        initView();
        initData();
    }


    private void initView() {
        //通过自己布局文件的方式，修改扫描界面
        resultList = new ArrayList<>();
        captureFragment = new com.uuzuche.lib_zxing.activity.CaptureFragment();
        CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera2);
        // analyzeCallback is a field initializer, so it already exists when onCreate runs.
        captureFragment.setAnalyzeCallback(analyzeCallback);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();

        ImageView backBtn = (ImageView) findViewById(R.id.back_button);
        infoLeftContent = (LinearLayout) findViewById(R.id.information_left);
        infoRightContent = (LinearLayout) findViewById(R.id.information_right);
        textInputAreaLeft = (LinearLayout) findViewById(R.id.text_input_area_left);
        textInputAreaRight = (LinearLayout) findViewById(R.id.text_input_area_right);
        listview = (ListView) findViewById(R.id.listview);
        entryCount = (TextView) findViewById(R.id.entryCount);
        collapseButton = (ImageView) findViewById(R.id.collapseButton);
        progressLayout = (CustomProgressLayout) findViewById(R.id.progressLayout);

        infoLeftContent.setOnClickListener(this);
        infoRightContent.setOnClickListener(this);
        findViewById(R.id.other_information).setOnClickListener(this);
        findViewById(R.id.other_information).setOnClickListener(this);
        listAdapter = new ScanListAdapter(this);
        listAdapter.setOnItemDeleteListener(new ScanListAdapter.OnItemDeleteListener() {
            @Override
            public void onItemDelete(List<Map<String, String>> item, int posotion, String subFormId) {
                // List.contains and remove compare element by element, so the first record equal
                // to the deleted one is removed.
                if (resultList.contains(item)) {
                    resultList.remove(item);
                    listAdapter.setData(resultList);
                    listAdapter.notifyDataSetChanged();
                    ToastControl.showToast(BarCodeScanActivity.this, "删除成功");
                    entryCount.setText(String.format("扫描结果(共%s条):", resultList.size()));
                    // Only rebuilt records carry a subFormId, so only deleting one of those adds
                    // an id to the delete list.
                    if (!TextUtils.isEmpty(subFormId)) {
                        needToDelSubFormId.add(subFormId);
                    }
                }
            }
        });
        listview.setAdapter(listAdapter);
        entryCount.setText("已录入数据(0):");
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView sureBtn = (TextView) findViewById(R.id.sure_btn);
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops a second tap from building and returning the result twice.
                if (!enableClick) {
                    return;
                }
                enableClick = false;
                showLoading();
                Observable.from(resultList)
                        .filter(new Func1<List<Map<String, String>>, Boolean>() {
                            @Override
                            public Boolean call(List<Map<String, String>> list) {
                                boolean canNotAdd = true;
                                for (Map<String, String> item : list) {
                                    if (item.containsKey("subFormId")) {
                                        canNotAdd = false;
                                        break;
                                    } else {
                                        canNotAdd = true;
                                    }
                                }
                                return canNotAdd;
                            }
                        })
                        .concatMap(new Func1<List<Map<String, String>>, Observable<HashMap<String, Object>>>() {
                            @Override
                            public Observable<HashMap<String, Object>> call(List<Map<String, String>> maps) {
                                // Builds one flat map per record. commonData goes in first, then
                                // each code's Id is mapped to its scanned value.
                                HashMap<String, Object> itemMap = new HashMap<>();
                                if (commonData != null) {
                                    itemMap.putAll(commonData);
                                }
                                for (Map<String, String> item : maps) {
                                    itemMap.put(item.get("Id"), item.get("value"));
                                }
                                return Observable.just(itemMap);
                            }
                        })
                        .toList()
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<List<HashMap<String, Object>>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                hideLoading();
                            }

                            @Override
                            public void onNext(List<HashMap<String, Object>> resultList) {
                                // Because of toList, this runs once with every kept record, and
                                // the list may be empty if every record was filtered out.
                                hideLoading();
                                ArrayList<HashMap<String, Object>> list = new ArrayList<>();
                                list.addAll(resultList);
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                // The caller's own extras are copied back along with the results.
                                if (getIntent() != null && getIntent().getExtras() != null) {
                                    bundle.putAll(getIntent().getExtras());
                                }
                                bundle.putInt("result_type", 1);
                                bundle.putSerializable("result_list", list);
                                bundle.putSerializable("needToDelSubList", needToDelSubFormId);
                                intent.putExtras(bundle);
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        });
            }
        });
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        needToDelSubFormId = new ArrayList<>();
        uniqueCodes = (ArrayList<Map<String, String>>) bundle.getSerializable("uniqueCodes");
        subFormIdList = (ArrayList<Map<String, String>>) bundle.getSerializable("subFormIdList");
        commonData = (HashMap<String, Object>) bundle.getSerializable("commonData");
        infoList = (ArrayList<HashMap<String, Object>>) bundle.getSerializable("infoList");
        // Passing 2 shows the collapsed header, which holds at most four entries.
        showInformation(infoList, 2);
        //显示录入信息，按照业务编码的个数动态设置文字控件
        if (uniqueCodes != null) {
            // Even indexes go to the left area and odd ones to the right. With five codes, the
            // left holds 0, 2, 4 and the right holds 1, 3.
            for (int i = 0; i < uniqueCodes.size(); i++) {
                TextView textView = new TextView(this);
                textView.setLines(1);
                textView.setSingleLine(true);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                if (i % 2 == 0) {
                    textInputAreaLeft.addView(textView);
                } else {
                    textInputAreaRight.addView(textView);
                }
            }
        }
        // Replaced by an empty list only after the view loop, so the size checks in the scan
        // callback and updateScanResult never see null.
        if (uniqueCodes == null) {
            uniqueCodes = new ArrayList<>();
        }
        // Rebuilds each saved record as copies of every uniqueCodes template. Only templates whose
        // Id appears in the saved map get a value and subFormId.
        if (subFormIdList != null && subFormIdList.size() > 0) {
            for (Map<String, String> subItemMap : subFormIdList) {
                List<Map<String, String>> result = new ArrayList<>();
                for (Map<String, String> item : uniqueCodes) {
                    Map<String, String> temp = new HashMap<>();
                    temp.putAll(item);
                    // Example: a saved map {A: "123", subFormId: "s1"} with codes A and B gives
                    // two maps. A gets value "123" and subFormId "s1", and B stays bare.
                    if (subItemMap.containsKey(item.get("Id"))) {
                        temp.put("value", subItemMap.get(item.get("Id")));
                        temp.put("subFormId", subItemMap.get("subFormId"));
                    }
                    result.add(temp);
                }
                resultList.add(result);
            }
            listAdapter.setData(resultList);
            listAdapter.notifyDataSetChanged();
            // Selecting past the last row scrolls the list to its end.
            listview.setSelection(listAdapter.getCount());
        }
    }


    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, final String result, boolean fromAlbum) {
            // This is false only when uniqueCodes is empty, because a full inputList is cleared as
            // soon as it completes.
            if (inputList.size() < uniqueCodes.size()) {
                final Map<String, String> tempMap = uniqueCodes.get(inputList.size());
                // An empty result returns here without calling continuePreview.
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                Observable.from(resultList)
                        .map(new Func1<List<Map<String, String>>, String>() {
                            @Override
                            public String call(List<Map<String, String>> list) {
                                String value = "";
                                // Reads the same slot of each earlier record, so a duplicate is
                                // only caught within the same code position. A record with fewer
                                // maps than this index makes get throw, which reaches onError.
                                Map<String, String> temp = list.get(inputList.size());
                                if (temp != null) {
                                    value = temp.get("value");
                                }
                                return value;
                            }
                        })
                        .contains(result)
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Boolean>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable throwable) {
                                // After an error the scan is not stored, and scanning resumes.
                                JZLogUtils.e(getSimpleName(), throwable);
                                continuePreview();
                            }

                            @Override
                            public void onNext(Boolean isContains) {
                                // A duplicate is not stored, and scanning resumes only after the
                                // dialog's button is pressed.
                                if (isContains) {
                                    AlertDialog.Builder dialog = new AlertDialog.Builder(BarCodeScanActivity.this, R.style.DialogStyle);
                                    dialog.setMessage(String.format("[%s]%s已录入，不允许重复录入", tempMap.get("caption"), result));
                                    dialog.setCancelable(false);
                                    dialog.setPositiveButton("是", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    continuePreview();
                                                }
                                            }
                                    );
                                    dialog.show();
                                } else {
                                    updateScanResult(tempMap, result);
                                }
                            }
                        });
            }
        }

        @Override
        public void onAnalyzeFailed() {
            continuePreview();
        }
    };

    public void continuePreview() {
        // The Handler uses the looper of the calling thread; every caller here runs on the main
        // thread.
        Handler handler = new Handler();
        Runnable updateThread = new Runnable() {
            public void run() {
                //处理完成之后重新进入扫描页面
                captureFragment.continuePreview();
            }
        };
        // Waits 1000 ms before the fragment starts decoding again.
        handler.postDelayed(updateThread, 1000);
    }

    private void updateScanResult(Map<String, String> oriMap, String result) {
        Map<String, String> tempMap = new HashMap<>();
        // Works on a copy so the shared uniqueCodes template never gets a "value".
        tempMap.putAll(oriMap);
        tempMap.put("value", result);
        inputList.add(tempMap);
        String value;
        // Every input view is blanked and then refilled from inputList, so views left from the
        // previous record are cleared too.
        int leftChildCount = textInputAreaLeft.getChildCount();
        int rightChildCount = textInputAreaRight.getChildCount();
        for (int i = 0; i < leftChildCount; i++) {
            TextView textView = (TextView) textInputAreaLeft.getChildAt(i);
            textView.setText("");
        }
        for (int i = 0; i < rightChildCount; i++) {
            TextView textView = (TextView) textInputAreaRight.getChildAt(i);
            textView.setText("");
        }
        for (int i = 0; i < inputList.size(); i++) {
            Map<String, String> itemMap = inputList.get(i);
            value = "";
            // The caption appears green in brackets, followed by the value in black.
            value += String.format("<font color='%s'>%s</font>", "#34a350", "[" + itemMap.get("caption") + "]");
            String tempValue = itemMap.get("value");
            if (tempValue != null) {
                value += String.format("<font color='%s'>%s</font>", "black", tempValue);
            }
            int len = 2;
            // Entry i goes to column i % 2, row i / 2. For example, entry 3 lands in the right
            // area at row 1, matching the alternation in initData.
            int index = i / len;
            if (i % len == 0) {
                updateScanResult(textInputAreaLeft, leftChildCount, value, index);
            } else {
                updateScanResult(textInputAreaRight, rightChildCount, value, index);
            }
        }
        // The record is complete once every code has a value. The entries are copied into a new
        // list because inputList is cleared right after.
        if (inputList.size() == uniqueCodes.size() && inputList.size() != 0) {//扫描完成
            List<Map<String, String>> list = new ArrayList<>();
            list.addAll(inputList);
            resultList.add(list);
            listAdapter.setData(resultList);
            listAdapter.notifyDataSetChanged();
            listview.setSelection(listAdapter.getCount());
            inputList.clear();
        }
        entryCount.setText(String.format("扫描结果(共%s条):", resultList.size()));
        // Every stored scan, complete or not, resumes the camera after the delay.
        continuePreview();
    }

    private void updateScanResult(LinearLayout container, int childCount, String value, int index) {
        // Ignores rows past the number of views created, so no child outside the container is
        // read.
        if (childCount > index) {
            TextView item = (TextView) container.getChildAt(index);
            item.setText(Html.fromHtml(value));
        }
    }

    private void showInformation(ArrayList<HashMap<String, Object>> data, int lines) {
        // Passing null data or zero lines hides both header columns.
        if (data == null || lines == 0) {
            infoLeftContent.setVisibility(View.GONE);
            infoRightContent.setVisibility(View.GONE);
            return;
        } else {
            infoLeftContent.setVisibility(View.VISIBLE);
            infoRightContent.setVisibility(View.VISIBLE);
        }
        // Values below 2 are raised to 2, so 1 still shows up to four entries.
        lines = lines < 2 ? 2 : lines;
        infoLeftContent.removeAllViews();
        infoRightContent.removeAllViews();
        // Shows at most lines * 2 entries, for example four when lines is 2. Column choice uses i,
        // so an entry skipped for an empty caption leaves its column one view short.
        for (int i = 0; i < data.size() && i < lines * 2; i++) {
            HashMap<String, Object> temp = data.get(i);
            String caption = (String) temp.get("Caption");
            if (TextUtils.isEmpty(caption)) {
                continue;
            }
            String value = "";
            value += String.format("<font color='%s'>%s</font>", "gray", caption + " ");
            String tempValue = (String) temp.get("Value");
            if (tempValue != null) {
                value += String.format("<font color='%s'>%s</font>", "black", tempValue);
            }
            TextView textView = new TextView(this);
            textView.setLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setSingleLine();
            textView.setText(Html.fromHtml(value));
            if (i % 2 == 0) {
                infoLeftContent.addView(textView);
            } else {
                infoRightContent.addView(textView);
            }
        }
    }


    @Override
    public void onClick(View view) {
        // All four ids toggle the header in the same way.
        switch (view.getId()) {
            case R.id.other_information:
            case R.id.information_left:
            case R.id.information_right:
            case R.id.collapseButton:
                // Returns without toggling when infoList is null or has at most two entries.
                if (infoList == null || infoList.size() <= 2) {
                    return;
                }
                //关闭打开头部信息
                int count = infoLeftContent.getChildCount();
                // A collapsed header with captions on all entries has two views on the left. In
                // that case it expands to infoList.size() lines, which covers every entry since
                // lines * 2 is at least the size; otherwise it collapses back to 2.
                showInformation(infoList, count == 2 ? infoList.size() : 2);
                // The icon is picked from the count before the toggle.
                int res = count == 2 ? R.drawable.ic_expand_more_black_24dp : R.drawable.ic_expand_less_black_24dp;
                collapseButton.setImageResource(res);
                break;
            default:
                break;
        }
    }

    /**
     * 显示数据加载进度
     */
    private void showLoading() {
        // Checked in case the layout has no progressLayout view, since findViewById then returns
        // null.
        if (progressLayout != null) {
            progressLayout.show();
        }
    }

    /**
     * 隐藏数据加载进度
     */
    private void hideLoading() {
        if (progressLayout != null) {
            progressLayout.hide();
        }
    }
}
