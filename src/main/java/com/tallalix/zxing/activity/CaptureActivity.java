/*
 * Hosts a CaptureFragment in a container built in code and reports results through the static
 * ZXingManager.ZXingListener. The listener may be null, and then each report is skipped while the
 * screen still acts on the scan or the back press.
 */
package com.tallalix.zxing.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.jz.bpm.component.callback.JZValueCallbackListener;
import com.tallalix.zxing.ZXingManager;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

/**
 * 扫码界面：扫到的内容以 KEY_ZXING_SCAN_FINISH 交给 ZXingManager.ZXingListener；
 * 按返回键时以 KEY_ZXING_SCAN_BACK 通知调用者。
 */
public class CaptureActivity extends AppCompatActivity {

    /**
     * Kept so that a failed decode can resume this fragment's preview.
     */
    private CaptureFragment captureFragment;

    private final CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result, boolean isQrCode) {
            // Read once into a local, so the null check and the call use the same listener even if
            // the static field changes between them.
            JZValueCallbackListener listener = ZXingManager.ZXingListener;
            if (listener != null) {
                listener.callback(ZXingManager.KEY_ZXING_SCAN_FINISH, result);
            }
            // The screen closes once the first decoded result has been handed on.
            finish();
        }

        @Override
        public void onAnalyzeFailed() {
            // The scan goes on after a picture that holds no code.
            Toast.makeText(CaptureActivity.this, "解析失败", Toast.LENGTH_SHORT).show();
            captureFragment.continuePreview();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The fragment transaction needs an id to replace into, and generateViewId gives one that
        // does not clash with resource ids.
        container.setId(View.generateViewId());
        setContentView(container);

        captureFragment = new CaptureFragment();
        // Set before the commit, so the fragment has the callback when it starts decoding.
        captureFragment.setAnalyzeCallback(analyzeCallback);
        getSupportFragmentManager().beginTransaction().replace(container.getId(), captureFragment).commit();
    }

    @Override
    public void onBackPressed() {
        JZValueCallbackListener listener = ZXingManager.ZXingListener;
        if (listener != null) {
            // Back passes an empty string, so callers must tell it apart by the key, not the
            // value.
            listener.callback(ZXingManager.KEY_ZXING_SCAN_BACK, "");
        }
        super.onBackPressed();
    }
}
