/*
 * Runs a scan-and-enter screen for one sub form. A camera capture fragment decodes codes, and each
 * successful decode is passed to the presenter through setScanValue and reveals the submit button.
 * The presenter builds the form and fills the RecyclerView through the ScanView callbacks
 * (setTitle, setData, update). Submit validates and saves the current entry on a background
 * thread, then resets the presenter so the next scan starts a fresh entry and bumps the entry
 * counter. The parent field model and sub form model come from GlobalVariable: initData reads
 * them, onDestroy clears them, so a caller must set them before each launch.
 */
package com.prinonor.bpm.customViews.scan;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.Result;
import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.common.GlobalVariable;
import com.prinonor.bpm.common.dataModels.JZActivityRequestCode;
import com.prinonor.bpm.common.dataModels.JZNotification;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormFieldCellModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormGroupData;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZSubFormCellModel;
import com.prinonor.bpm.functionNavigation.form.ui.adapter.FormGroupListAdapter;
import com.prinonor.bpm.utils.DecodeImgThread;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.control.ToastControl;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.zakariya.stickyheaders.StickyHeaderLayoutManager;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class QrCodeScanActivity extends BaseActivity implements ScanView {
    private TextView tv_light;
    private TextView title;
    private FormGroupListAdapter formGroupListAdapter;
    private QrCodeScanPresenter presenter;
    private CaptureFragment captureFragment;
    private RecyclerView recyclerView;
    private CustomProgressLayout progressLayout;
    private TextView submitBtn;
    private TextView countTv;
    private TextView quiteBtn;
    private String photo_path;
    private Bitmap scanBitmap;
    /**
     * Tracks whether the torch was switched on through tv_light; onDestroy reads it to switch the
     * torch off before leaving.
     */
    private boolean lightUp = false;
    /**
     * Both outcomes end in continuePreview, so the camera resumes one second after every decode
     * attempt. A failed decode shows nothing, while a successful one passes the text with a null
     * first argument and makes submit available.
     */
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result, boolean fromAlbum) {
            submitBtn.setVisibility(View.VISIBLE);
            presenter.setScanValue(null,result);
            continuePreview();
        }

        @Override
        public void onAnalyzeFailed() {
            continuePreview();
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code);

        captureFragment = new CaptureFragment();
        // The fragment arguments, with the custom camera layout, are set before the fragment is
        // committed so that it reads them when it is created.
        CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera2);

        // The callback is attached before the transaction commits, so the first decode the
        // fragment produces already reaches analyzeCallback.
        captureFragment.setAnalyzeCallback(analyzeCallback);

        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();

        // initView runs first so that title, countTv and formGroupListAdapter exist if the
        // presenter calls setTitle or setData during init.
        initView();
        initData();
    }

    private void initData() {

        // The presenter exists only after onCreate reaches this point, which is why onDestroy
        // null-checks it.
        presenter = new QrCodeScanPresenter();

        // The models are shared through static fields rather than the Intent; onDestroy resets
        // both to null.
        JZSubFormCellModel subFormCellModel = GlobalVariable.subFormCellModel;
        JZFormFieldCellModel fatherFieldModel = GlobalVariable.fatherFieldModel;
        presenter.setFatherFieldModel(fatherFieldModel);
        presenter.setSubFormCellModel(subFormCellModel);
        presenter.setScanView(this);
        presenter.init();
    }

    private void initView() {
        title = (TextView) findViewById(R.id.title);
        countTv = (TextView) findViewById(R.id.count);
        submitBtn =(TextView) findViewById(R.id.sure_btn);
        submitBtn.setVisibility(View.INVISIBLE);
        quiteBtn = (TextView) findViewById(R.id.quit_btn);
        tv_light = findViewById(R.id.tv_light);
        tv_light.setVisibility(View.VISIBLE);

        // Flips lightUp and the button label together, so the label always offers the opposite of
        // the current torch state.
        tv_light.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (lightUp == false) {
                    tv_light.setText("关灯");
                    CodeUtils.isLightEnable(true);
                    lightUp = true;
                } else {
                    CodeUtils.isLightEnable(false);
                    tv_light.setText("开灯");
                    lightUp = false;
                }
            }
        });

        progressLayout = (CustomProgressLayout) findViewById(R.id.progressLayout);
        //确认提交
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // enableSubmit acts as a re-entry guard: it is cleared before any work and set
                // back on validation failure, on error and on success, so a second tap during a
                // save is ignored.
                if(!presenter.isEnableSubmit()){
                    return;
                }
                presenter.setEnableSubmit(false);
                submitBtn.setVisibility(View.INVISIBLE);
                // If a required field is empty, nothing is saved and the button is shown again in
                // the else branch.
                boolean res = presenter.getSubFormCellModel().checkNoNullableField();
                if(res){
                    // Observable.just emits one dummy item; map runs on a new thread because of
                    // subscribeOn, and does the save work: it hides the sub form, marks it as
                    // saved, posts NotifyGenerateData with its message UUID and recounts the
                    // parent's passive rules. The returned string is ignored; onNext and onError
                    // run on the main thread.
                    Observable.just("").map(new Func1<String, String>() {
                        @Override
                        public String call(String object) {
                            presenter.getSubFormCellModel().setShowing(false);
                            presenter.getSubFormCellModel().changeSubFormAction(JZSubFormCellModel.JZSubFormActionType.JZSubFormSave);
                            EventBus.getDefault().post(new JZNotification("NotifyGenerateData",null,presenter.getSubFormCellModel().getMessageUUID()));
                            presenter.getFatherFieldModel().countSubFormFieldsUsePassiveRule(true,null,false);
                            return "";
                        }
                    }).subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<String>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Any exception thrown in map lands here; the guard and button
                                    // are restored so the user can retry the same entry.
                                    JZLogUtils.e(getSimpleName(),e.getMessage());
                                    ToastControl.showToast(QrCodeScanActivity.this, "提交失败!");
                                    presenter.setEnableSubmit(true);
                                    submitBtn.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onNext(String s) {
                                    // Only an entry the presenter marks as modified posts
                                    // onSubFormSave.
                                    if(presenter.isModify()){
                                        //刷新在子表单列表中的显示的字段
                                        EventBus.getDefault().post(new JZNotification("onSubFormSave",presenter.getSubFormCellModel(),presenter.getSubFormCellModel().getMessageUUID()));
                                    }
                                    // The saved model is dropped and the modify flag cleared
                                    // before init, so init builds a new empty sub form instead of
                                    // reusing the saved one.
                                    presenter.setSubFormCellModel(null);
                                    presenter.setModify(false);
                                    presenter.init();// 重新构建subFormCellModel

                                    ToastControl.showToast(QrCodeScanActivity.this, "提交成功!");
                                    presenter.setEnableSubmit(true);
                                    // The counter advances only on a successful save; for example,
                                    // with count 2 the label becomes "已录入条数(3)".
                                    int count = presenter.getCount();
                                    count++;
                                    presenter.setCount(count);
                                    countTv.setText("已录入条数("+count+")");
                                    // Returns the list to its first row so the new empty entry is
                                    // shown from the top.
                                    if(recyclerView!=null){
                                        recyclerView.scrollToPosition(0);
                                    }
                                }
                            });
                }else{

                    presenter.setEnableSubmit(true);
                    submitBtn.setVisibility(View.VISIBLE);
                }
            }
        });

        //退出按钮
        quiteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Quit finishes directly, skipping onBack's confirmation dialog and the delete
                // path for a new sub form.
                finish();
            }
        });

        //返回按钮
        ImageView back_button = (ImageView) findViewById(R.id.back_button);
        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The on-screen back arrow shares onBack with the hardware back key.
                onBack();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        // The sticky-header layout manager works with the sectioned adapter, which starts with
        // null data until setData supplies the groups.
        recyclerView.setLayoutManager(new StickyHeaderLayoutManager());
        formGroupListAdapter = new FormGroupListAdapter(null,QrCodeScanActivity.this,true);
        recyclerView.setAdapter(formGroupListAdapter);

    }

    @Override
    public void setTitle(String subFormTitle) {
        title.setText(subFormTitle);
    }

    @Override
    public void setData(List<JZFormGroupData> formDatas) {
        // Replaces the groups wholesale and refreshes every section, not single rows.
        formGroupListAdapter.setFormDatas(formDatas);
        formGroupListAdapter.notifyAllSectionsDataSetChanged();

    }

    @Override
    public Context context() {
        return this;
    }

    /**
     * This and the other empty callbacks below do nothing on this screen, so presenter calls to
     * them have no visible effect.
     */
    @Override
    public void setFocus(boolean hasFocus) {

    }

    @Override
    public void onLoadDataCompleted() {

    }

    @Override
    public void showLoading(String message) {
        if(progressLayout!=null) {
            progressLayout.show(message);
        }
    }

    @Override
    public void hideLoading() {
        if(progressLayout!=null) {
            progressLayout.hide();
        }
    }

    @Override
    public void showErrorMessage(String title, String message) {
        // Errors are only logged; the title argument is not used and the user sees nothing.
        JZLogUtils.e(getSimpleName(),message);
    }
    @Override
    public void showMessage(String message) {
        JZLogUtils.i(getSimpleName(),message);
    }
    @Override
    public void update() {
        formGroupListAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        if(formGroupListAdapter!=null) {
            formGroupListAdapter.notifyAllSectionsDataSetChanged();
        }
    }

    @Override
    public void submitFinish() {

    }

    @Override
    public void saveFinish() {

    }

    @Override
    public void showMessageWithDialog(String message) {

    }

    /**
     * Four outcomes: modified and confirmed with a new sub form deletes it on a worker thread;
     * modified and confirmed with an existing one calls fillFieldsData, then destroys and
     * finishes; unmodified mirrors these, but an existing sub form skips fillFieldsData. Cancel
     * closes the dialog and keeps the screen open.
     */
    public void onBack() {
        if (presenter.isModify()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogStyle);
            builder.setTitle(R.string.alertKindnessRemind);
            builder.setMessage(R.string.alertSaveChanges);
            builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    presenter.getSubFormCellModel().setShowing(false);
                    if (presenter.isNew()) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // The UUID is read only when a sub form model is present, so the
                                // ReloadTableview notification otherwise carries this initial
                                // value.
                                String messageUUID = "";

                                if (presenter.getSubFormCellModel() != null) {
                                    presenter.getSubFormCellModel().changeSubFormAction(JZSubFormCellModel.JZSubFormActionType.JZSubFormDelete);
                                    messageUUID = presenter.getSubFormCellModel().getMessageUUID();
                                }
                                // Runs after the delete action so the parent's passive-rule counts
                                // reflect the removed sub form.
                                presenter.getFatherFieldModel().countSubFormFieldsUsePassiveRule(true,null,false);
                                presenter.destroy();
                                JZNotification notification = new JZNotification("ReloadTableview",null,messageUUID);
                                EventBus.getDefault().post(notification);
                                finish();

                            }
                        }).start();
                    } else {
                        // Runs before destroy, while the presenter still holds the model.
                        presenter.getSubFormCellModel().fillFieldsData();
                        presenter.destroy();
                        finish();
                    }
                }
            });
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.show();
        } else {
            presenter.getSubFormCellModel().setShowing(false);
            if (presenter.isNew()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String messageUUID = "";
                        if (presenter.getSubFormCellModel() != null) {
                            presenter.getSubFormCellModel().changeSubFormAction(JZSubFormCellModel.JZSubFormActionType.JZSubFormDelete);
                            messageUUID = presenter.getSubFormCellModel().getMessageUUID();
                        }
                        presenter.getFatherFieldModel().countSubFormFieldsUsePassiveRule(true,null,false);
                        presenter.destroy();
                        JZNotification notification = new JZNotification("ReloadTableview",null,messageUUID);
                        EventBus.getDefault().post(notification);
                        finish();

                    }
                }).start();
            } else {
                presenter.destroy();
                finish();
            }
        }
    }

    /**
     * The Handler binds to the calling thread's looper, here the main thread, and the 1000 ms
     * delay keeps the same code from being decoded again immediately.
     */
    public void continuePreview(){
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                captureFragment.continuePreview();
            }

        },1000);
    }

    /**
     * Handles an image picked from the gallery: the file path is resolved, decoded on a
     * DecodeImgThread, and the result is returned to the caller of this activity.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == JZActivityRequestCode.REQUEST_CODE_SCAN_GALLERY) {
                final ProgressDialog mProgress = new ProgressDialog(QrCodeScanActivity.this);
                mProgress.setMessage("正在扫描...");
                mProgress.setCancelable(false);
                mProgress.show();
                Uri uri = data.getData();
                //扫描二维码/条形码的逻辑在这个回调中实现.

                ContentResolver cr = getContentResolver();
                String[] projection = {MediaStore.Images.Media.DATA};
                // The path comes from the DATA column; when that column holds null,
                // CodeUtils.getPath resolves the URI instead.
                Cursor cursor = cr.query(uri, projection, null, null, null);
                if (cursor.moveToFirst()) {
                    photo_path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    if (photo_path == null) {
                        photo_path = CodeUtils.getPath(QrCodeScanActivity.this, uri);
                    }
                }
                cursor.close();
                new DecodeImgThread(photo_path, new DecodeImgThread.DecodeImgCallback() {
                    @Override
                    public void onImageDecodeSuccess(Result result) {
                        // 声明并初始化一个对象
                        final Intent it = new Intent();
                        mProgress.dismiss();
                        // A null result still falls through to setResult with RESULT_OK and an
                        // Intent without extras, then finishes, after the format toast.
                        if (result == null) {
                            QrCodeScanActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(QrCodeScanActivity.this, "图片格式有误", Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else {
                            // The decoded text is passed through recode before being packed under
                            // CodeUtils' result keys.
                            String resultString = recode(result.toString());
                            Bundle bundle = new Bundle();
                            bundle.putInt(CodeUtils.RESULT_TYPE, CodeUtils.RESULT_SUCCESS);
                            bundle.putString(CodeUtils.RESULT_STRING, resultString);
                            it.putExtras(bundle);
                        }
                        QrCodeScanActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                QrCodeScanActivity.this.setResult(RESULT_OK, it);
                                QrCodeScanActivity.this.finish();
                            }
                        });
                    }

                    @Override
                    public void onImageDecodeFailed() {
                        mProgress.dismiss();
                        // Decoding runs on a worker thread, so the toast is shown from the UI thread.
                        QrCodeScanActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(QrCodeScanActivity.this, "解析失败", Toast.LENGTH_SHORT).show();
                            }
                        });

                    }
                }).start();
            }
        }
        // The superclass receives every result, including ones handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning true consumes the back key so the default finish does not bypass onBack.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
    /**
     * If every character fits ISO-8859-1, those bytes are reread as GB2312; otherwise the string
     * is returned unchanged. For example, "abc" gives bytes 0x61 0x62 0x63 and reads back as
     * "abc", while text containing Chinese characters cannot be encoded in ISO-8859-1 and passes
     * through as is. If the charset is unsupported, the result stays "".
     */
    private String recode(String str) {
        String formart = "";

        try {
            boolean ISO8859 = Charset.forName("ISO-8859-1")
                    .newEncoder()
                    .canEncode(str);
            if (ISO8859) {
                formart = new String(str.getBytes("ISO-8859-1"), "GB2312");
                Log.i("1234      ISO8859-1", formart);
            } else {
                formart = str;
                Log.i("1234      stringExtra", str);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return formart;
    }

    /**
     * Clears the static models so a later launch cannot pick up this screen's sub form, and
     * switches off the torch if it was left on.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(presenter!=null){
            presenter.destroy();
        }
        GlobalVariable.fatherFieldModel = null;
        GlobalVariable.subFormCellModel = null;
        if (lightUp) {
            CodeUtils.isLightEnable(false);
        }

    }
}
