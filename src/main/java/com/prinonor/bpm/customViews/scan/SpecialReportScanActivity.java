/*
 * Lets the user scan a code with the camera or from a gallery image, or skip scanning and fill in
 * the form by hand. Camera results come through analyzeCallback, gallery images are decoded on a
 * separate thread in onActivityResult, and the manual-entry button passes an empty string. All
 * three paths meet in onParseSuccess, which opens FormActivity with preset values taken from the
 * scanned text and the taskName and taskCode extras. It does this only when the configured base
 * URL matches isTargetUrl. Failed decodes show showErrorDialog, which offers the manual-entry
 * path.
 */
package com.prinonor.bpm.customViews.scan;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.Result;
import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.common.dataModels.JZActivityRequestCode;
import com.prinonor.bpm.functionNavigation.form.dataModels.FormPreSetValue;
import com.prinonor.bpm.functionNavigation.form.ui.activity.FormActivity;
import com.prinonor.bpm.utils.DecodeImgThread;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZNetContacts;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * 特殊扫码界面：
 * 1.集成了zxing扫码，可以扫描相机，也可以去相册采集二维码；
 * 2.可手动填写
 *
 * */
public class SpecialReportScanActivity extends BaseActivity {
    /**
     * Camera scanner fragment built in onCreate; its decode results arrive through
     * analyzeCallback.
     */
    private CaptureFragment captureFragment;
    public boolean lightUp = false;
    /**
     * File path of the picked gallery image, set in onActivityResult and handed to
     * DecodeImgThread.
     */
    private String photo_path;
    private Bitmap scanBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_second);
        // 必须的代码，传入自定义的Layout
        captureFragment = new CaptureFragment();
        // Arguments are set before the transaction below commits the fragment, so the fragment
        // gets my_camera as its layout.
        CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera);
        // 设置解析回调
        captureFragment.setAnalyzeCallback(analyzeCallback);
        // 替换我们的扫描Fragment
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
        // initView looks views up with findViewById, so it has to run after setContentView.
        initView();

    }

    /**
     * 扫码后界面的初始化
     * 醒目扫码提示、通过图片识别二维码以获取扫码内容、退出按钮、手动填写按钮
     * 通过传入的参数 是否隐藏相册扫码按钮选项、扫码框提示语确定界面展现
     */
    private void initView(){
        TextView noticeText = findViewById(R.id.notice_text);
        // A non-empty ScanNotice extra replaces the default prompt and is left-aligned; otherwise
        // the default text keeps the layout's gravity.
        String noticeText1 = getIntent().getStringExtra("ScanNotice");
        if (!TextUtils.isEmpty(noticeText1)){
            noticeText.setText(noticeText1);
            noticeText.setGravity(Gravity.LEFT);
        }else {
            noticeText.setText("将取景框对准二维码,即可自动扫描");
        }

        LinearLayout linearLayout1 = findViewById(R.id.linear1);
        TextView linearTv1 = findViewById(R.id.linear1_text);
        ImageView finish = findViewById(R.id.back_button);
        View linear2 = findViewById(R.id.linear2);
        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Manual-entry button: the empty string makes onParseSuccess open the form with only the
        // task name and code filled in.
        linearTv1.setText("手动填写");
        linearLayout1.setVisibility(View.VISIBLE);
        linearLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onParseSuccess(""); //回传信息至标准表单界面，这里是手写信息
            }
        });

        ImageView lightIv = findViewById(R.id.flashLightIv);
        // The flashLightIv image is swapped for an edit icon and its background is cleared; no
        // click listener is attached to it here.
        lightIv.setImageDrawable(getDrawable(R.drawable.ic_scan_edit));
        lightIv.setBackground(null);

        // The gallery option is shown unless the caller passes isShowPhotoAlbum as false.
        boolean isShowPhotoAlbum = getIntent().getBooleanExtra("isShowPhotoAlbum", true);
        if (isShowPhotoAlbum){
            linear2.setVisibility(View.VISIBLE);
        }else {
            linear2.setVisibility(View.GONE);
        }
        linear2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image picked here comes back to onActivityResult under
                // REQUEST_CODE_SCAN_GALLERY.
                Intent intent = Intent.createChooser(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), "选择二维码图片");

                startActivityForResult(intent, JZActivityRequestCode.REQUEST_CODE_SCAN_GALLERY);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful gallery pick is handled; every result, handled or not, is still passed
        // to super at the end.
        if (resultCode == RESULT_OK){
            if (requestCode == JZActivityRequestCode.REQUEST_CODE_SCAN_GALLERY){
                // The dialog cannot be cancelled by the user, and each decode callback dismisses
                // it.
                final ProgressDialog mProgress = new ProgressDialog(this);
                mProgress.setMessage("正在扫描...");
                mProgress.setCancelable(false);
                mProgress.show();
                Uri uri = data.getData();
                String[] proj = {MediaStore.Images.Media.DATA};
                // Asks the media provider for the picked image's file path, falling back to
                // CodeUtils.getPath when the DATA column is null. If the cursor has no rows,
                // photo_path keeps whatever value it had before.
                Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
                if(cursor.moveToFirst()){
                    int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    photo_path = cursor.getString(columnIndex);
                    if(photo_path == null){
                        photo_path = CodeUtils.getPath(this, data.getData());
                    }
                }
                cursor.close();
                // The decoder runs on the new Thread started below, so both callbacks arrive off
                // the UI thread.
                DecodeImgThread imgThread = new DecodeImgThread(photo_path, new DecodeImgThread.DecodeImgCallback() {
                    @Override
                    public void onImageDecodeSuccess(Result result) {
                        Intent resultIntent = new Intent();
                        mProgress.dismiss();
                        if(result == null){
                            // A null result shows the error dialog directly from this worker
                            // thread, which needs its own Looper; Looper.loop() then keeps the
                            // thread running its message queue.
                            Looper.prepare();
                            showErrorDialog();
                            Looper.loop();
                        }else{
                            String stringExtra = result.toString();

                            // recode re-reads the text as GB2312 when it fits ISO-8859-1, so
                            // Chinese content is not garbled.
                            final String recoded = recode(stringExtra);//省得扫中文的时候二维码里面有中文字符，解析出来乱码

                            // Decoding runs on a worker thread, so the result is handed to the UI thread.
                            SpecialReportScanActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onParseSuccess(recoded); //回传至标准表单界面，这里是二维码内容
                                }
                            });
                        }
                        // Sets an empty OK result without finishing the activity.
                        setResult(RESULT_OK, resultIntent);
                    }

                    @Override
                    public void onImageDecodeFailed() {
                        mProgress.dismiss();
                        SpecialReportScanActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showErrorDialog();
                            }
                        });
                    }
                });
                new Thread(imgThread).start();
            }

        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Camera decode results are posted to the UI thread, because onParseSuccess starts activities
     * and showErrorDialog builds a dialog.
     */
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {

        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, final String result, boolean a) {
            // Logs the raw text; the bitmap and the boolean argument are not used.
            JZLogUtils.d("SCAN", "result==" + result);
            SpecialReportScanActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onParseSuccess(result); //回传至标准表单界面，这里是二维码内容
                }
            });
        }

        @Override
        public void onAnalyzeFailed() {
            SpecialReportScanActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showErrorDialog();//扫码错误 DIALOG，提示用户是否手写
                }
            });
        }
    };

    //解决乱码问题
    private String recode(String str) {
        // Stays empty if an UnsupportedEncodingException is caught, so the method then returns "".
        String formart = "";

        try {
            // If every character fits ISO-8859-1, the string is taken to be GB2312 bytes misread
            // as Latin-1: its ISO-8859-1 bytes are decoded again as GB2312. Otherwise the string
            // is returned unchanged. For example, plain ASCII "A001" gives bytes 41 30 30 31,
            // which GB2312 decodes back to "A001".
            boolean ISO = Charset.forName("ISO-8859-1").newEncoder()
                    .canEncode(str);
            if (ISO) {
                formart = new String(str.getBytes("ISO-8859-1"), "GB2312");
                Log.i("1234      ISO8859-1", formart);
            } else {
                formart = str;
                Log.i("1234      stringExtra", formart);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return formart;
    }

    private boolean isTargetUrl(){
        // Lowercases and trims the base URL, then returns true only if it contains one of two
        // hard-coded host substrings.
        String url = JZNetContacts.getBaseUrl().toLowerCase().trim();
        if (url == null){
            return false;
        }
        if (url.contains("203.0.113.10:18080") || url.contains("assetcheck.example")){
            return true;
        }
        return false;
    }

    /**
     * Does nothing unless isTargetUrl is true. Empty text opens the form with the task name and
     * task code only. Otherwise the text is split on "/". Exactly four parts counts as an asset
     * code: parts 0 to 2 fill the asset number, asset name and managing department, and part 3 is
     * not used. Text with no "/" is taken as a barcode and becomes the asset number as a whole.
     * Any other shape opens nothing.
     */
    private void onParseSuccess(String result) {
        String taskName = getIntent().getStringExtra("taskName");
        String taskCode = getIntent().getStringExtra("taskCode");
        if (isTargetUrl()){//仅特定服务器使用
            if (TextUtils.isEmpty(result)){
                //跳转表单
                Intent intent = new Intent(SpecialReportScanActivity.this, FormActivity.class);
                // formTplId picks the form template; the preset values travel as a Gson JSON array
                // under preSetValue.
                intent.putExtra("formTplId", "资产盘点单");
                List<FormPreSetValue> list1 = new ArrayList<FormPreSetValue>();
                list1.add(new FormPreSetValue("盘点任务名称", taskName));
                list1.add(new FormPreSetValue("盘点任务编号", taskCode));
                intent.putExtra("preSetValue", JZCommonUtil.getGson().toJson(list1));
                startActivity(intent);

            }else {
                //跳转表单,如果扫的是二维码
                String[] split = result.split("/");
                if (split.length == 4){//标准的资产码
                    Intent intent = new Intent(SpecialReportScanActivity.this, FormActivity.class);
                    intent.putExtra("formTplId", "资产盘点单");
                    List<FormPreSetValue> list1 = new ArrayList<FormPreSetValue>();
                    list1.add(new FormPreSetValue("资产编号（中间字段）", split[0]));
                    list1.add(new FormPreSetValue("资产名称", split[1]));
                    list1.add(new FormPreSetValue("管理部门", split[2]));
                    list1.add(new FormPreSetValue("盘点任务名称", taskName));
                    list1.add(new FormPreSetValue("盘点任务编号", taskCode));
                    intent.putExtra("preSetValue", JZCommonUtil.getGson().toJson(list1));
                    startActivity(intent);
                }else if (!result.contains("/")){//扫到了条形码
                    Intent intent = new Intent(SpecialReportScanActivity.this, FormActivity.class);
                    intent.putExtra("formTplId", "资产盘点单");
                    List<FormPreSetValue> list1 = new ArrayList<FormPreSetValue>();
                    list1.add(new FormPreSetValue("资产编号（中间字段）", result));
                    list1.add(new FormPreSetValue("盘点任务名称", taskName));
                    list1.add(new FormPreSetValue("盘点任务编号", taskCode));
                    intent.putExtra("preSetValue", JZCommonUtil.getGson().toJson(list1));
                    startActivity(intent);
                }
            }
        }

    }

    /**
     * Confirming takes the manual-entry path through onParseSuccess(""); cancelling only closes
     * the dialog, and the activity stays open.
     */
    private void showErrorDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.DialogStyle);
        builder.setTitle("提示");
        builder.setMessage("没有识别到二维码/条形码，是否切换到手动填写？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onParseSuccess(""); //回传至标准表单界面，这里是手写信息
            }
        });
        builder.setNegativeButton("取消",null);
        builder.show();
    }
}
