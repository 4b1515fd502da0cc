// Stand-in for yuyh ImageSelector ImgSelActivity: lists the images in the media store and in the gallery that a run names (setting stub.gallery: a picture or a folder of them), plus a camera entry, lets the user pick one or several, crops a single pick when asked, and returns the file paths under "result".
package com.yuyh.library.imgsel;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImgSelActivity extends Activity {

    private static final String INTENT_RESULT = "result";
    private static final int REQUEST_CAMERA = 5;

    /** The config of the picker being opened; a config holds the caller's loader, so it is not put into the Intent. */
    private static ImgSelConfig pendingConfig;

    private ImgSelConfig config;
    private final List<String> images = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private Button confirm;
    private BaseAdapter adapter;

    public static void startActivity(Activity activity, ImgSelConfig config, int requestCode) {
        pendingConfig = config;
        activity.startActivityForResult(new Intent(activity, ImgSelActivity.class), requestCode);
    }

    public static void startActivity(Fragment fragment, ImgSelConfig config, int requestCode) {
        pendingConfig = config;
        fragment.startActivityForResult(new Intent(fragment.getActivity(), ImgSelActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = pendingConfig;
        if (config == null) {
            finish();
            return;
        }
        loadImages();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        if (config.needCamera) {
            Button camera = new Button(this);
            camera.setText("拍照");
            camera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivityForResult(intent, REQUEST_CAMERA);
                    }
                }
            });
            bar.addView(camera);
        }
        if (config.multiSelect) {
            confirm = new Button(this);
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishWith(selected);
                }
            });
            bar.addView(confirm);
            updateConfirm();
        }
        root.addView(bar);

        ListView list = new ListView(this);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public Object getItem(int position) {
                return images.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                final String path = images.get(position);
                LinearLayout row = new LinearLayout(ImgSelActivity.this);
                ImageView image = new ImageView(ImgSelActivity.this);
                int size = (int) (64 * getResources().getDisplayMetrics().density);
                row.addView(image, new LinearLayout.LayoutParams(size, size));
                TextView name = new TextView(ImgSelActivity.this);
                name.setText((selected.contains(path) ? "✓ " : "") + new File(path).getName());
                row.addView(name);
                if (config.loader != null) {
                    config.loader.displayImage(ImgSelActivity.this, path, image);
                }
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onImageClick(path);
                    }
                });
                return row;
            }
        };
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    private void loadImages() {
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).exists()) {
                    images.add(path);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        String gallery = System.getProperty("stub.gallery");
        File[] files = gallery == null ? null : new File(gallery).isDirectory() ? new File(gallery).listFiles() : new File[]{new File(gallery)};
        if (files != null) {
            java.util.Arrays.sort(files);
        }
        for (int i = 0; files != null && i < files.length; i++) {
            if (files[i].isFile() && files[i].getName().toLowerCase().matches(".*\\.(jpe?g|png|gif|bmp|webp)")) {
                images.add(files[i].getAbsolutePath());
            }
        }
    }

    /**
     * A single-choice picker returns the image at once; a multiple-choice one toggles it, up to
     * maxNum images.
     */
    private void onImageClick(String path) {
        if (!config.multiSelect) {
            pickSingle(path);
            return;
        }
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() < config.maxNum) {
            selected.add(path);
        }
        updateConfirm();
        adapter.notifyDataSetChanged();
    }

    private void updateConfirm() {
        confirm.setText("确定(" + selected.size() + "/" + config.maxNum + ")");
        confirm.setEnabled(!selected.isEmpty());
    }

    private void pickSingle(String path) {
        ArrayList<String> result = new ArrayList<>();
        try {
            result.add(config.needCrop ? crop(path) : path);
        } catch (IOException e) {
            e.printStackTrace();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        finishWith(result);
    }

    private void finishWith(ArrayList<String> paths) {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(INTENT_RESULT, paths));
        finish();
    }

    /**
     * Cuts the largest centred area of ratio aspectX:aspectY, scales it to outputX x outputY and
     * saves it as a JPEG in the cache directory; returns that file's path.
     */
    private String crop(String path) throws IOException {
        // The crop runs in this activity with Bitmap calls; the library instead starts the system
        // crop activity and passes it aspectX, aspectY, outputX and outputY.
        Bitmap source = BitmapFactory.decodeFile(path);
        if (source == null) {
            throw new IOException("Cannot decode image " + path);
        }
        int width = source.getWidth();
        int height = source.getHeight();
        if ((long) width * config.aspectY > (long) height * config.aspectX) {
            width = height * config.aspectX / config.aspectY;
        } else {
            height = width * config.aspectY / config.aspectX;
        }
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
        Bitmap scaled = Bitmap.createScaledBitmap(cropped, config.outputX, config.outputY, true);
        File out = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            scaled.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        }
        return out.getAbsolutePath();
    }

    /**
     * The camera's photo (the small bitmap it returns) is saved to the cache directory and then
     * treated like a picked image.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA || resultCode != RESULT_OK || data == null) {
            return;
        }
        // Only the small bitmap in the "data" extra is used; the library instead gives the camera
        // a file through MediaStore.EXTRA_OUTPUT and keeps the full-size photo.
        Bitmap photo = data.getParcelableExtra("data");
        if (photo == null) {
            return;
        }
        File file = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        if (config.multiSelect) {
            images.add(0, file.getAbsolutePath());
            onImageClick(file.getAbsolutePath());
        } else {
            pickSingle(file.getAbsolutePath());
        }
    }
}
