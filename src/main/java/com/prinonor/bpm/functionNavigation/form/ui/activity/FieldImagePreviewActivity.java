/*
 * Shows a form field's image attachments in a swipeable pager, one fragment per image, with a
 * title of the 1-based position over the count. onCreate copies the field's value into
 * imageAttachmentList. The pager adapter, the title updates, saving and deleting all read that
 * list at the pager's current index. A delete removes the image, locally for copies or after the
 * server confirms, then writes a fresh copy of the list back into the field and sets hasDel.
 * Leaving by back, home or the back key calls doBack, which returns the changed field and its
 * indexes as RESULT_OK only when hasDel is set.
 */
package com.prinonor.bpm.functionNavigation.form.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.common.service.JZDataService;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZAttachmentsModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.SimpleField;
import com.prinonor.bpm.functionNavigation.form.ui.fragment.FieldImagePreviewItemFragment;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.control.ToastControl;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class FieldImagePreviewActivity extends BaseActivity {

    /**
     * Read from the intent with a default of true; when false the menu item that opens the
     * all-images screen is hidden.
     */
    private boolean showAllMenu;
    /**
     * Set after any successful delete; doBack sets a result only when this is true, and it is
     * forwarded as hasChange to the all-images screen.
     */
    private boolean hasDel;
    private PictureSlidePagerAdapter adapter;
    /**
     * groupIndex and itemIndex default to -1 when absent and are passed through unchanged, both in
     * the result and to the all-images screen.
     */
    private int groupIndex;
    private int itemIndex;
    /**
     * First page to show; it also seeds the first title, so 2 with five images gives 3/5.
     */
    private int defaultIndex = 0;
    private CustomProgressLayout progressLayout;
    /**
     * Not read here except to forward it to the all-images screen.
     */
    private ArrayList<JZAttachmentsModel> jzAttachmentsModels;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_field_image_preview);
        progressLayout = (CustomProgressLayout) findViewById(R.id.progressLayout);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_16dp);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        final Intent intent = getIntent();
        if (intent == null) {
            finish();
        }

        showAllMenu = intent.getBooleanExtra("showAllMenu", true);
        defaultIndex = intent.getIntExtra("defaultIndex", 0);
        groupIndex = intent.getIntExtra("groupIndex", -1);
        itemIndex = intent.getIntExtra("itemIndex", -1);
        jzAttachmentsModels = (ArrayList<JZAttachmentsModel>) intent.getSerializableExtra("attachmentsModels");

        simpleField = intent.getParcelableExtra("simpleField");
        // The field's value is the image list; a null or empty list closes the screen at once
        // because there is nothing to page.
        List<JZAttachmentsModel> list = simpleField.getValue();
        if (list == null || list.size() == 0) {
            finish();
            return;
        }
        // The images are added to this activity's own list, so removals here change the field only
        // when setValue later replaces its list.
        imageAttachmentList.addAll(list);
        getSupportActionBar().setTitle((defaultIndex + 1) + "/" + imageAttachmentList.size());


        viewPager = (ViewPager) findViewById(R.id.viewPager);
        adapter = new PictureSlidePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);


        // Selected after setAdapter so the page exists; the listener is added afterwards, so the
        // first title comes from the setTitle call above, not from onPageSelected.
        viewPager.setCurrentItem(defaultIndex);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the title 1-based: page 0 of 4 images shows 1/4.
                getSupportActionBar().setTitle((i + 1) + "/" + imageAttachmentList.size());

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    /**
     * Field parceled in by the caller; its value is replaced after each delete, and the field is
     * sent back in the result and to the all-images screen.
     */
    private SimpleField simpleField;

    private ViewPager viewPager;
    /**
     * Working list of images; the adapter's page count and pages come from it, so each change to
     * it is followed by notifyDataSetChanged.
     */
    private ArrayList<JZAttachmentsModel> imageAttachmentList = new ArrayList<>();

    /**
     * Called after a delete with the page the pager lands on, so 3 images reduced to 2 with page 1
     * current shows 2/2.
     */
    private void updateTitle(int curPosition) {
        getSupportActionBar().setTitle((curPosition + 1) + "/" + imageAttachmentList.size());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_form_image_field_preview_menu, menu);
        // Delete is hidden for a field that is not enabled, and the all-images item is hidden when
        // showAllMenu is false.
        if (!simpleField.isEnable()) {
            MenuItem menuItem = menu.findItem(R.id.delete);
            menuItem.setVisible(false);
        }
        if (!showAllMenu) {
            MenuItem menuItem = menu.findItem(R.id.all);
            menuItem.setVisible(false);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // doBack runs before super.onBackPressed finishes the activity, so the result is already
        // set when the activity closes.
        doBack();
        super.onBackPressed();
    }

    /**
     * Sets the result only when something was deleted; otherwise the caller gets the default
     * result.
     */
    private void doBack() {
        if (hasDel) {
            Intent data = new Intent();
            data.putExtra("simpleField", simpleField);
            data.putExtra("groupIndex", groupIndex);
            data.putExtra("itemIndex", itemIndex);
            setResult(RESULT_OK, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled on key down, so this path sets the result and finishes itself
        // without reaching onBackPressed.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    doBack();
                    finish();
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                doBack();
                finish();
                return true;
            // Hands the current list and state to the all-images screen and finishes;
            // FLAG_ACTIVITY_FORWARD_RESULT makes that screen's result go to this activity's
            // caller.
            case R.id.all: {
                Intent intent = new Intent(this, FieldImageAllActivity.class);
                intent.putExtra("simpleField", simpleField);
                intent.putExtra("imageList", imageAttachmentList);
                intent.putExtra("groupIndex", groupIndex);
                intent.putExtra("itemIndex", itemIndex);
                intent.putExtra("hasChange", hasDel);
                intent.putExtra("attachmentsModels", jzAttachmentsModels);
                intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                startActivity(intent);
                finish();
                return true;
            }
            case R.id.save:
                saveImg();

                return true;
            case R.id.delete:
                // Asks for confirmation first; only the positive button deletes, and cancel leaves
                // everything unchanged.
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogStyle);
                builder.setTitle(R.string.alertDeletePhoto);
                builder.setMessage(R.string.alertConfirmDeleteImage);
                builder.setNegativeButton(R.string.cancel, null);
                builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        showLoading("正在删除图片");
                        // The index is read when the user confirms, so the image deleted is the
                        // one on screen at that moment.
                        int curPager = viewPager.getCurrentItem();
                        final JZAttachmentsModel jzAttachmentsModel = imageAttachmentList.get(curPager);
                        // Copy attachments are removed only locally, with no server call.
                        if (jzAttachmentsModel.isCopy()) {
                            imageAttachmentList.remove(jzAttachmentsModel);
                            // Because getItemPosition returns POSITION_NONE, this rebuilds every
                            // page, so the removed image's page disappears.
                            adapter.notifyDataSetChanged();
                            updateTitle(viewPager.getCurrentItem());
                            // A new list is given to the field so later removals from
                            // imageAttachmentList do not alter the value already set.
                            List<JZAttachmentsModel> _temp = new ArrayList<>();
                            _temp.addAll(imageAttachmentList);
                            simpleField.setValue(_temp);
                            simpleField.setModify(true);
                            hideLoading();
                            hasDel = true;
                            // Removing the last image returns the result and closes the screen,
                            // since an empty pager has nothing to show.
                            if (_temp.size() == 0) {
                                doBack();
                                finish();

                            }
                        } else {
                            String entityFormId = jzAttachmentsModel.getEntityFormId();
                            String id = jzAttachmentsModel.getId();
                            String realId = null;
                            // The server delete uses the attachment id unless that id is null,
                            // empty or equal to this constant; in those cases the remote file name
                            // is used instead.
                            if (id != null && !id.isEmpty() && !"00000000-0000-0000-0000-000000000001".equals(id)) {
                                realId = jzAttachmentsModel.getId();
                            } else {
                                realId = jzAttachmentsModel.getRemoteFileName();
                            }
                            // On success the same local update as for copies runs; on failure a
                            // toast appears and the list stays as it was. The loading view is
                            // hidden in both cases.
                            JZDataService.getInstanse().deleteFormAttachmentsWithFormTplId(entityFormId, realId, new JZDataService.DataServiceGetDoneBlock() {
                                @Override
                                public void doneBlock(Object response, boolean isSuccess, JZDataService.GetDoneBlockExecutedBlock blockExecutedBlock) {
                                    if (isSuccess) {
                                        hasDel = true;
                                        imageAttachmentList.remove(jzAttachmentsModel);
                                        adapter.notifyDataSetChanged();
                                        updateTitle(viewPager.getCurrentItem());
                                        List<JZAttachmentsModel> _temp = new ArrayList<>();
                                        _temp.addAll(imageAttachmentList);
                                        simpleField.setValue(_temp);
                                        simpleField.setModify(true);
                                        hasDel = true;
                                        if (_temp.size() == 0) {
                                            doBack();
                                            finish();

                                        }
                                    } else {
                                        ToastControl.showToast(FieldImagePreviewActivity.this, "删除图片失败");
                                    }
                                    hideLoading();
                                }
                            });
                        }
                    }
                });
                builder.show();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Saves only with write-external-storage permission. If it is already granted the save runs at
     * once. Otherwise an explanation dialog appears: its confirm button requests the permission,
     * and its other button shows a toast asking the user to grant it.
     */
    public void saveImg() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            saveImgInner();
        } else {
            JZCommonUtil.showPermissionDescDialog(this, "搭搭云将向您获取"+"“外部存储”"+"权限，用于保存图片功能。", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The request result is observed on the main thread because it either starts
                    // the save or shows a toast.
                    new RxPermissions(FieldImagePreviewActivity.this)
                            .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean aBoolean) throws Exception {
                                    // A null or false result counts as denied and shows the same
                                    // toast asking for the permission.
                                    if (aBoolean != null && aBoolean) {
                                        saveImgInner();
                                    } else {
                                        ToastControl.showLongTimeToast(FieldImagePreviewActivity.this, "请开启读取外置存储卡权限");
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // Errors from the permission request are only logged; the user
                                    // sees nothing.
                                    JZLogUtils.e(TAG, throwable);
                                }
                            });
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ToastControl.showLongTimeToast(FieldImagePreviewActivity.this, "请开启读取外置存储卡权限");
                }
            });
        }
    }

    /**
     * Downloads the current page's original image on an io thread and saves it to the album under
     * its file name. onNext true shows a saved toast; false or an error shows a failure toast.
     */
    public void saveImgInner() {
        int curPager = viewPager.getCurrentItem();
        final JZAttachmentsModel jzAttachmentsModel = imageAttachmentList.get(curPager);

        JZCommonUtil.downloadImgAndSaveToAlbum(this, jzAttachmentsModel.getOriginal(), jzAttachmentsModel.getFileName())
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onError(Throwable throwable) {
                        JZLogUtils.e(TAG, throwable);
                        ToastControl.showToast(FieldImagePreviewActivity.this, "图片下载失败");
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            ToastControl.showToast(FieldImagePreviewActivity.this, "图片已保存到相册");
                        } else {
                            ToastControl.showToast(FieldImagePreviewActivity.this, "图片下载失败");
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }


    /**
     * Builds a new FieldImagePreviewItemFragment for each position, with the attachment at that
     * position as its parcelable argument.
     */
    private class PictureSlidePagerAdapter extends FragmentStatePagerAdapter {

        public PictureSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            FieldImagePreviewItemFragment fragment = new FieldImagePreviewItemFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("attachment", imageAttachmentList.get(position));
            fragment.setArguments(bundle);
            return fragment;
        }

        /**
         * getItemPosition返回值
         * 设置POSITION_NONE,意味着每个item的position都被修改
         *
         * @param object
         * @return
         */
        @Override
        public int getItemPosition(Object object) {
            // The default treats every page as unchanged, so without this the page of a removed
            // image would stay on screen after notifyDataSetChanged.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            // The page count follows the working list directly, so each removal shrinks the pager
            // by one.
            return imageAttachmentList.size();
        }
    }

    /**
     * 转换磁盘储存的写入
     *
     * @param responseBody
     * @return
     */
    private Observable<File> writeResponseBodyToDisk(final String path, final ResponseBody responseBody) {
        // Streams the body into path plus ".tmp" in 4096-byte chunks on an io thread, then renames
        // the temp file to path. It emits the final file when the rename succeeds and the temp
        // file when it fails or an IOException is caught.
        return Observable.just(responseBody)
                .map(new Func1<ResponseBody, File>() {
                    @Override
                    public File call(ResponseBody responseBody) {
                        File file = new File(path + ".tmp");
                        InputStream inputStream = null;
                        OutputStream outputStream = null;

                        try {
                            File parent = file.getParentFile();
                            // Creates missing parent directories; FileOutputStream creates the
                            // file itself whether or not this branch runs.
                            if (!parent.exists()) {
                                parent.mkdirs();
                                file.createNewFile();
                            }
                            boolean rename;
                            byte[] fileReader = new byte[4096];

                            responseBody.contentLength();

                            inputStream = responseBody.byteStream();
                            outputStream = new FileOutputStream(file);

                            while (true) {
                                int read = inputStream.read(fileReader);

                                if (read == -1) {
                                    break;
                                }

                                outputStream.write(fileReader, 0, read);

                            }

                            outputStream.flush();

                            File destFile = new File(path);

                            // If the rename fails, the data stays in the .tmp file and that file
                            // is returned.
                            rename = file.renameTo(destFile);

                            if (rename) {
                                file = destFile;
                            }

                            return file;
                        } catch (IOException e) {
                            JZLogUtils.e(e);
                            return file;
                        } finally {
                            // Each stream is closed on its own, so a failure closing the input
                            // still lets the output close; close errors are only logged.
                            if (inputStream != null) {
                                try {
                                    inputStream.close();
                                } catch (IOException e) {
                                    JZLogUtils.e(e);
                                    e.printStackTrace();
                                }
                            }

                            if (outputStream != null) {
                                try {
                                    outputStream.close();
                                } catch (IOException e) {
                                    JZLogUtils.e(e);
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Returns the id of the first attachment whose remote file name equals the given value, or the
     * value unchanged when the list is null or nothing matches.
     */
    private String findRealId(String id, ArrayList<JZAttachmentsModel> attachmentsModels) {
        if (attachmentsModels != null) {
            for (JZAttachmentsModel attachmentsModel : attachmentsModels) {
                if (attachmentsModel.getRemoteFileName() != null &&
                        attachmentsModel.getRemoteFileName().toString().equals(id)) {
                    id = attachmentsModel.getId();
                    break;
                }
            }
        }
        return id;
    }

    /**
     * Both loading helpers do nothing if progressLayout was not found in onCreate.
     */
    private void showLoading(String tip) {
        if (progressLayout != null) {
            progressLayout.show(tip);
        }
    }

    private void hideLoading() {
        if (progressLayout != null) {
            progressLayout.hide();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
