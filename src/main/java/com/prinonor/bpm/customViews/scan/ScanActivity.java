/*
 * Hosts a camera scanner fragment with a custom layout and returns the decoded text to the calling
 * activity. It can also let the user pick a gallery image and decode it on a worker thread. Each
 * reply copies the caller's extras and adds result_type and result_string (plus result_is_qr_code
 * for camera hits), then the activity finishes with RESULT_OK. The ScanNotice extra sets the
 * notice text, the isShowPhotoAlbum extra shows or hides the gallery button, and another button
 * toggles the torch.
 */
package com.prinonor.bpm.customViews.scan;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.Result;
import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.common.dataModels.JZActivityRequestCode;
import com.prinonor.bpm.utils.DecodeImgThread;
import com.prinonor.bpm.utils.JZLogUtils;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class ScanActivity extends BaseActivity {

    private CaptureFragment captureFragment;
    /**
     * Mirrors the torch state so one button alternates between turning the light on and off; it
     * starts off.
     */
    public boolean lightUp = false;

    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result, boolean isQrCode) {
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            // Copying the caller's extras first lets the caller get back what it sent. The result
            // keys are put afterwards, so they replace any extras with the same names.
            if(getIntent() != null && getIntent().getExtras() != null) {
                bundle.putAll(getIntent().getExtras());
            }
            bundle.putInt("result_type", 1);
            bundle.putBoolean("result_is_qr_code", isQrCode);
            bundle.putString("result_string", result);
            JZLogUtils.d("SCAN", "result==" + result); //扫码文字
            resultIntent.putExtras(bundle);
            ScanActivity.this.setResult(RESULT_OK, resultIntent);
            ScanActivity.this.finish();
        }

        @Override
        public void onAnalyzeFailed() {
            // A failed camera decode still finishes with RESULT_OK; callers tell it apart by
            // result_type 2 and an empty result_string.
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            if(getIntent() != null && getIntent().getExtras() != null) {
                bundle.putAll(getIntent().getExtras());
            }
            bundle.putInt("result_type", 2);
            bundle.putString("result_string", "");
            resultIntent.putExtras(bundle);
            ScanActivity.this.setResult(RESULT_OK, resultIntent);
            ScanActivity.this.finish();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second);
        captureFragment = new CaptureFragment();
        // 为二维码扫描界面设置定制化界面
        CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera);

        captureFragment.setAnalyzeCallback(analyzeCallback);

        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
        initView();
    }
    private Bitmap scanBitmap;
    private String photo_path;
    private void initView(){
        TextView noticeText=(TextView)findViewById(R.id.notice_text);
        String notice= getIntent().getStringExtra("ScanNotice");
        // A custom notice is left-aligned; without one a default prompt is shown.
        if(!TextUtils.isEmpty(notice)) {
            noticeText.setText(notice);
            noticeText.setGravity(Gravity.LEFT);
        } else {
            noticeText.setText("将取景框对准二维码,即可自动扫描");
        }
        LinearLayout linear1=(LinearLayout)findViewById(R.id.linear1);      //开灯/关灯
        final TextView textView=(TextView)this.findViewById(R.id.linear1_text);
        ImageView backButton=(ImageView)findViewById(R.id.back_button);     //返回
        View linear2=findViewById(R.id.linear2);                            //相册
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScanActivity.this.finish();
            }
        });

        //Linear1的显示逻辑
        textView.setText("开灯");
        linear1.setVisibility(View.VISIBLE);
        linear1.setOnClickListener(new View.OnClickListener() {            //灯关闭、开启事件
            @Override
            public void onClick(View v) {
                // The label names what the next tap will do, so it always reads the opposite of
                // the current torch state.
                if (lightUp == false)
                {
                    textView.setText("关灯");
                    CodeUtils.isLightEnable(true);
                    lightUp = true;
                }
                else
                {
                    CodeUtils.isLightEnable(false);
                    textView.setText("开灯");
                    lightUp = false;
                }
            }
        });

        //Linear2的显示逻辑
        if (getIntent().getBooleanExtra("isShowPhotoAlbum", false)) {
            linear2.setVisibility(View.VISIBLE);
        } else {
            linear2.setVisibility(View.GONE);
        }

        //从相册选图片扫码
        linear2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked image comes back to onActivityResult under REQUEST_CODE_SCAN_GALLERY.
                Intent innerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                Intent wrapperIntent = Intent.createChooser(innerIntent, "选择二维码图片");
                ScanActivity.this.startActivityForResult(wrapperIntent, JZActivityRequestCode.REQUEST_CODE_SCAN_GALLERY);
            }
        });
    }

    @Override
    protected void onActivityResult(final int reqeustCode, int resultCode, Intent data) {
        // Only a successful gallery pick is handled here; every other result goes straight to the
        // superclass.
        if(resultCode == RESULT_OK && reqeustCode == JZActivityRequestCode.REQUEST_CODE_SCAN_GALLERY) {
            final ProgressDialog mProgress = new ProgressDialog(ScanActivity.this);
            mProgress.setMessage("正在扫描...");
            mProgress.setCancelable(false);
            mProgress.show();

            Uri uri = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            ContentResolver resolver = getContentResolver();
            Cursor cursor = resolver.query(uri, filePathColumn, null, null, null);
            // The path is read from the media DATA column, with CodeUtils.getPath as the fallback
            // when that column is null. If the cursor has no rows, photo_path keeps whatever value
            // it held before.
            if(cursor.moveToFirst())
            {
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                photo_path = cursor.getString(columnIndex);
                if(photo_path == null) {
                    photo_path = CodeUtils.getPath(ScanActivity.this, uri);
                }
            }
            cursor.close();

            // Both callbacks arrive off the UI thread, so setting the result and finishing are
            // posted with runOnUiThread.
            DecodeImgThread dCallback = new DecodeImgThread(photo_path,new DecodeImgThread.DecodeImgCallback() {
                @Override
                public void onImageDecodeSuccess(Result result) {

                    final Intent resultIntent = new Intent();
                    mProgress.dismiss();

                    // A null result shows a toast, yet the code below still finishes with
                    // RESULT_OK and an intent that carries no extras.
                    if(result==null)
                    {
                        ScanActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(ScanActivity.this, "图片格式有误", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                    else
                    {
                        // Text decoded from an image goes through recode before it is returned,
                        // while camera results are returned as received.
                        String recode = ScanActivity.this.recode(result.toString());
                        final Bundle bundle = new Bundle();
                        if(getIntent() != null && getIntent().getExtras() != null) {
                            bundle.putAll(getIntent().getExtras());
                        }
                        bundle.putInt("result_type", 1);
                        bundle.putString("result_string", recode);
                        resultIntent.putExtras(bundle);
                    }

                    ScanActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ScanActivity.this.setResult(RESULT_OK, resultIntent);
                            ScanActivity.this.finish();
                        }
                    });
                }

                @Override
                public void onImageDecodeFailed() {
                    // On failure the activity stays open and no result is set.
                    mProgress.dismiss();
                    // Decoding runs on a worker thread, so the toast is shown from the UI thread.
                    ScanActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ScanActivity.this, "解析失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
            new Thread(dCallback).start();
        }
        super.onActivityResult(reqeustCode, resultCode, data);

    }

    // 能按 ISO-8859-1 编码的内容按 GB2312 重新解码
    private String recode(String str) {
        // Plain ASCII text comes out with the same characters, because GB2312 decodes ASCII bytes
        // unchanged. If either charset is unsupported, the exception is printed and the empty
        // string is returned.
        String encoded="";
        try {
            boolean ISO8859_1 = Charset.forName("ISO-8859-1")
                    .newEncoder().canEncode(str);
            if (ISO8859_1) {


                encoded = new String(str.getBytes("ISO-8859-1"), "GB2312");
                Log.i("1234      ISO8859-1",encoded);

            } else {
                encoded = str;
                Log.i("1234      stringExtra",encoded);

            }
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return  encoded;
    }


}
