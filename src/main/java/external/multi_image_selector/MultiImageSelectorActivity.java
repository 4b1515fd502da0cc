/*
 * Lists the device's images newest first in a three-column grid built entirely in code, with an
 * optional camera cell at the front, and returns the chosen file paths in the result intent. The
 * extras are read once in onCreate. Taps on a cell go to onImageClick or openCamera, which change
 * the shared selected list; the adapter then redraws every cell from images and selected. Single
 * mode finishes on the first tap, while multi mode finishes from the done button. A photo taken
 * with the camera joins the selection and finishes at once, and both selected and the pending
 * camera file survive recreation through the saved state bundle.
 */
package external.multi_image_selector;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * 相册图片选择：按时间倒序列出相册图片，可多选（最多 max_select_count 张）或单选，
 * 也可拍照。选中的图片路径以 "select_result" 返回。
 * Extras: show_camera (a camera cell first), max_select_count, select_count_mode (0 single, 1 multi).
 */
public class MultiImageSelectorActivity extends AppCompatActivity {

    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    public static final String EXTRA_RESULT = "select_result";
    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTI = 1;

    /**
     * Lets onActivityResult tell the camera's answer apart from any other result reaching this
     * activity.
     */
    private static final int REQUEST_CAMERA = 100;

    private boolean showCamera;
    /**
     * Used only in multi mode, where it is the limit shown on the done button and enforced by both
     * onImageClick and openCamera; it defaults to 9.
     */
    private int maxCount;
    private int mode;
    /**
     * Absolute paths, filled once by loadImages. When showCamera is set, adapter positions map
     * onto this list shifted by one.
     */
    private final ArrayList<String> images = new ArrayList<>();
    /**
     * Kept in tap order, so a path's index plus one is the number on its badge and the order of
     * the returned list.
     */
    private final ArrayList<String> selected = new ArrayList<>();
    /**
     * Set by openCamera before the camera starts and read back in onActivityResult, so it must
     * outlive recreation of the activity.
     */
    private File cameraFile;
    private Button doneBtn;
    private ImageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        showCamera = intent.getBooleanExtra(EXTRA_SHOW_CAMERA, true);
        maxCount = intent.getIntExtra(EXTRA_SELECT_COUNT, 9);
        mode = intent.getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI);
        // A non-null bundle comes from onSaveInstanceState, which always stores both keys, so the
        // selection and a pending camera file carry over.
        if (savedInstanceState != null) {
            cameraFile = (File) savedInstanceState.getSerializable("camera_file");
            selected.addAll(savedInstanceState.getStringArrayList("selected"));
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.DKGRAY);
        TextView title = new TextView(this);
        title.setText("选择图片");
        title.setTextColor(Color.WHITE);
        title.setTextSize(18);
        title.setPadding(24, 24, 24, 24);
        // Zero width with weight 1 lets the title take all the bar's free space, which pushes the
        // done button to the right edge.
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        doneBtn = new Button(this);
        doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });
        bar.addView(doneBtn);
        root.addView(bar);

        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setHorizontalSpacing(4);
        grid.setVerticalSpacing(4);
        adapter = new ImageAdapter();
        grid.setAdapter(adapter);
        // Zero height with weight 1 makes the grid fill everything below the bar.
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        // This order is required: loadImages notifies the adapter and updateDoneButton uses
        // doneBtn, so both must come after the views are built.
        loadImages();
        updateDoneButton();
    }

    /**
     * Reads only the file path column of every external image, newest DATE_ADDED first, in one
     * pass on the calling thread.
     */
    private void loadImages() {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // With no cursor, the grid shows only the camera cell, if there is one.
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            String path = cursor.getString(0);
            // Rows without a path, or whose file is gone, are dropped, so Glide and the result
            // only ever see existing files.
            if (path != null && new File(path).exists()) {
                images.add(path);
            }
        }
        cursor.close();
        adapter.notifyDataSetChanged();
    }

    /**
     * The button stays disabled until something is chosen; in multi mode with 2 of 9 chosen it
     * reads "完成(2/9)".
     */
    private void updateDoneButton() {
        doneBtn.setEnabled(!selected.isEmpty());
        doneBtn.setText(mode == MODE_MULTI ? "完成(" + selected.size() + "/" + maxCount + ")" : "完成");
    }

    /**
     * With maxCount 2 and two images chosen, tapping a third shows the toast and changes nothing,
     * while tapping a chosen one removes it, and the later badges renumber because they come from
     * indexOf.
     */
    private void onImageClick(String path) {
        if (mode == MODE_SINGLE) {
            selected.clear();
            selected.add(path);
            finishWithResult();
            return;
        }
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() >= maxCount) {
            Toast.makeText(this, "最多只能选择" + maxCount + "张图片", Toast.LENGTH_SHORT).show();
            return;
        } else {
            selected.add(path);
        }
        adapter.notifyDataSetChanged();
        updateDoneButton();
    }

    /**
     * Multi mode refuses when full because a successful photo is always added to selected.
     */
    private void openCamera() {
        if (mode == MODE_MULTI && selected.size() >= maxCount) {
            Toast.makeText(this, "最多只能选择" + maxCount + "张图片", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // A null result means no installed app handles the capture intent.
        if (intent.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
            return;
        }
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        cameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        // From Android 7 a file:// URI may not leave the app: the camera gets the app's FileProvider URI.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".FileProvider", cameraFile));
        // Without this grant the camera app could not write into the provider URI it was given.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera app may be in front when the picker is made anew (a turn of the phone).
        outState.putSerializable("camera_file", cameraFile);
        outState.putStringArrayList("selected", selected);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA) {
            if (resultCode == RESULT_OK && cameraFile != null && cameraFile.exists()) {
                // In multi mode the photo joins the earlier choices; openCamera has already
                // checked there is room for it.
                selected.add(cameraFile.getAbsolutePath());
                finishWithResult();
            } else if (cameraFile != null) {
                // On cancel or failure, any file the camera left behind is removed and the picker
                // stays open.
                cameraFile.delete();
            }
        }
    }

    private void finishWithResult() {
        Intent data = new Intent();
        // The result receives a separate list, not the activity's own selected list.
        data.putStringArrayListExtra(EXTRA_RESULT, new ArrayList<>(selected));
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Builds a fresh cell on every call rather than reusing convertView, so each cell reflects
     * images and selected as they are at that moment.
     */
    private class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return images.size() + (showCamera ? 1 : 0);
        }

        @Override
        public String getItem(int position) {
            // With the camera shown, position 0 returns null to mark the camera cell and position
            // 3 maps to images index 2; without it, positions map straight through.
            return showCamera ? (position == 0 ? null : images.get(position - 1)) : images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Cells are a third of the grid's width tall; before the first layout the width is 0,
            // so a 300 pixel height is used instead.
            int size = parent.getWidth() / 3;
            FrameLayout cell = new FrameLayout(MultiImageSelectorActivity.this);
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size > 0 ? size : 300));
            final String path = getItem(position);
            if (path == null) {
                TextView camera = new TextView(MultiImageSelectorActivity.this);
                camera.setText("拍摄照片");
                camera.setGravity(Gravity.CENTER);
                camera.setBackgroundColor(Color.LTGRAY);
                cell.addView(camera, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                cell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openCamera();
                    }
                });
                return cell;
            }
            ImageView image = new ImageView(MultiImageSelectorActivity.this);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Glide loads and decodes the file asynchronously into the view.
            Glide.with(MultiImageSelectorActivity.this).load(new File(path)).into(image);
            cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (mode == MODE_MULTI) {
                TextView check = new TextView(MultiImageSelectorActivity.this);
                // Badge text is the 1-based selection order, for example "3" for the third image
                // chosen; unselected cells show a blank badge on translucent black, selected ones
                // on blue.
                int index = selected.indexOf(path);
                check.setText(index >= 0 ? String.valueOf(index + 1) : "");
                check.setGravity(Gravity.CENTER);
                check.setTextColor(Color.WHITE);
                check.setBackgroundColor(index >= 0 ? 0xFF2196F3 : 0x88000000);
                cell.addView(check, new FrameLayout.LayoutParams(64, 64, Gravity.TOP | Gravity.END));
            }
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onImageClick(path);
                }
            });
            return cell;
        }
    }
}
