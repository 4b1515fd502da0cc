/*
 * Builds the verification-code dialog in code the first time it is shown, and on every show clears
 * the input and fetches a fresh image. build creates the image view and the text field that the
 * click handlers and the network callback later use, so show must run before anything else.
 * Confirming a non-empty code sends it to the listener in an EventOrder. The dialog stays open
 * after that, and the caller closes it with dismiss.
 */
package com.jz.bpm.component.panel;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jz.bpm.common.config.GlobalConstant;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.common.net.JAsyncHttpClient;
import com.jz.bpm.component.callback.JZDefaultCallbackListener;
import com.jz.bpm.util.StringUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * 登录验证码对话框：显示服务器的验证码图片（checkCode.ashx，点击图片换一张），
 * 确定后以 "LoginCheckCodeDialog" 把输入的验证码交给监听者。
 */
public class LoginCheckCodeDialog {

    /**
     * Used both as the callback key and as the first EventOrder argument.
     */
    public static final String TAG = "LoginCheckCodeDialog";

    private Context mContext;
    private JZDefaultCallbackListener mListener;
    /**
     * Created once by build and reused for every later show.
     */
    private Dialog mDialog;
    private ImageView codeImage;
    private EditText codeEdit;

    public LoginCheckCodeDialog(Context context, JZDefaultCallbackListener listener) {
        mContext = context;
        mListener = listener;
    }

    private void build() {
        mDialog = new Dialog(mContext);
        mDialog.setTitle("请输入验证码");
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        // 16dp converted to pixels and truncated; at density 3.0 this is 48.
        int padding = (int) (16 * mContext.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);

        codeImage = new ImageView(mContext);
        // Tapping the image requests a new one, as the hint below tells the user.
        codeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCheckCode();
            }
        });
        // The image row fills the width and is 48dp tall, which is 96 pixels at density 2.0.
        layout.addView(codeImage, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (48 * mContext.getResources().getDisplayMetrics().density)));

        TextView hint = new TextView(mContext);
        hint.setText("看不清？点击图片换一张");
        layout.addView(hint);

        codeEdit = new EditText(mContext);
        codeEdit.setSingleLine(true);
        layout.addView(codeEdit);

        Button ok = new Button(mContext);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is trimmed, so a code made only of spaces counts as empty.
                String code = codeEdit.getText().toString().trim();
                if (StringUtil.isNull(code)) {
                    StringUtil.showToast(mContext, "请输入验证码");
                } else if (mListener != null) {
                    // The code is the last EventOrder argument, after the CHECK_CODE label. The
                    // dialog is not dismissed here.
                    mListener.defaultCallback(TAG, new EventOrder(TAG, null, "CHECK_CODE", code));
                }
            }
        });
        layout.addView(ok);
        mDialog.setContentView(layout);
    }

    /**
     * 从服务器取一张新的验证码图片；地址带随机数，避免取到缓存
     */
    private void loadCheckCode() {
        // The query is a bare random double with no parameter name, so each request URL differs.
        String url = GlobalConstant.SERVICE_URL + "/checkCode.ashx?" + Math.random();
        JAsyncHttpClient.client.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // decodeByteArray returns null for bytes that are not an image, and in that case
                // the previous picture stays.
                Bitmap bitmap = responseBody == null ? null : BitmapFactory.decodeByteArray(responseBody, 0, responseBody.length);
                // codeImage is null only before build, and show always runs build first.
                if (bitmap != null && codeImage != null) {
                    codeImage.setImageBitmap(bitmap);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // On a network or HTTP error the toast appears and any earlier image stays
                // visible.
                StringUtil.showToast(mContext, "验证码获取失败");
            }
        });
    }

    public void show() {
        // Builds the dialog and its views only on the first show.
        if (mDialog == null) {
            build();
        }
        // Cleared before the new image loads, so a code typed for an older image is not submitted.
        codeEdit.setText("");
        loadCheckCode();
        mDialog.show();
    }

    public void dismiss() {
        // Does nothing before the first show or when the dialog is already hidden.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
