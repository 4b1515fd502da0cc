/*
 * Shows image thumbnails from a list of URL strings, each row inflated from the upload item layout
 * with an image and a delete control. Callers fill the list through setImageUrlList or the list
 * from getImageUrlList, and register an OnItemClickListener. getView then loads each URL into its
 * row and reports taps on the image or the delete control to that listener with the row position.
 */
package com.prinonor.bpm.functionNavigation.form.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.prinonor.bpm.R;
import com.prinonor.bpm.utils.ImageLoaderController;

import java.util.ArrayList;
import java.util.List;

public class ImageUploadAdapter extends BaseAdapter {
    private List<String> imageUrlList;
    private Context context;
    private OnItemClickListener onItemClickListener;

    public ImageUploadAdapter(Context context) {
        imageUrlList = new ArrayList<String>();
        this.context = context;
    }

    public void setOnImageItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Replaces the contents of the adapter's own list rather than keeping the caller's list, so a
     * null argument simply empties it. No change notification is sent here.
     */
    public void setImageUrlList(List<String> imageUrls) {
        this.imageUrlList.clear();
        if (imageUrls != null) {
            this.imageUrlList.addAll(imageUrls);
        }
    }

    /**
     * Returns the live backing list, so the caller's edits change what getCount and getView see.
     */
    public List<String> getImageUrlList() {
        return this.imageUrlList;
    }

    @Override
    public int getCount() {
        return imageUrlList.size();
    }

    /**
     * Returns the position itself, boxed, rather than the URL at that position.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.image_upload_item, parent, false);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.imageView);
        View delButton = convertView.findViewById(R.id.delBtn);

        ImageLoaderController.showImage(image, imageUrlList.get(position));
        // Both listeners are set again on every bind so that a recycled row reports its current
        // position, not the one it was created for.
        if (onItemClickListener != null) {
            image.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onItemClickListener.onImageClick(v, position);
                }
            });
            delButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onItemClickListener.onDelButtonClick(v, position);
                }
            });
        }
        return convertView;
    }


    /**
     * 定义回调接口
     */
    public interface OnItemClickListener {
        void onImageClick(View v, int index);

        void onDelButtonClick(View v, int index);
    }

}
