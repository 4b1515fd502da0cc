/*
 * Grid adapter for the picked images on the upload screen, where each cell is a SquareProgressBar
 * showing a thumbnail with a checkbox overlay. Checking a cell sets the bean's check flag and adds
 * the bean to the public deleteList, so deleteList mirrors the checked beans without duplicates.
 * Cells are recycled, so the check listener and the async image callback find or confirm their
 * item through the position that bindData stores as a tag on the image and on the checkbox.
 */
package com.jz.bpm.module.form.ui.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.jz.bpm.R;
import com.jz.bpm.common.base.JZBaseAdapter;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.module.form.entity.FormFileBean;
import com.jz.bpm.util.ImageUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import external.net.yscs.android.square_progressbar.SquareProgressBar;

import java.util.ArrayList;
import java.util.HashMap;

public class FormImageUploadGridAdapter extends JZBaseAdapter<FormFileBean> implements CompoundButton.OnCheckedChangeListener, View.OnLongClickListener, View.OnClickListener {

    /**
     * When true, bindData shows each cell's checkbox overlay; when false it hides it.
     */
    boolean isActionMode;

      public ArrayList<FormFileBean> deleteList = new ArrayList<>();
      /**
       * Maps a file name to the progress view last bound for it; two files with the same name
       * share one entry, and the later bind replaces the earlier one.
       */
      HashMap<String,SquareProgressBar> progressBarHashMap=new HashMap<>();

    public FormImageUploadGridAdapter(Context context, ArrayList datalist) {
        super(context, datalist);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The tag is the position written in bindData, so this resolves to the bean the cell
        // currently shows.
        int position=(Integer)buttonView.getTag();
        FormFileBean bean=dataList.get(position);
        bean.setCheck(isChecked);
        if(isChecked){
            if (!deleteList.contains(bean))
                deleteList.add(bean);
        }else{

            if (deleteList.contains(bean))
                deleteList.remove(bean);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }

    @Override
    public void onClick(View v) {



    }

    @Override
    protected JZBaseAdapter<FormFileBean>.JZCellHolder createCellHolder(View cellView) {
        GridHolder holder = new GridHolder();
        holder.image = (SquareProgressBar) cellView.findViewById(R.id.sprogressbar);
        holder.image.setColor("#009c63");
        holder.image.setOnClickListener(this);
        holder.image.setOnLongClickListener(this);
        holder.checkBox = (CheckBox) cellView.findViewById(R.id.checkBox);
        holder.checkBoxBG = (RelativeLayout) cellView.findViewById(R.id.checkBox_BG);
        // Tapping the overlay toggles the checkbox inside it, which fires onCheckedChanged and so
        // updates deleteList.
        holder.checkBoxBG.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                View view = v.findViewById(R.id.checkBox);
                if (view instanceof CheckBox) {
                    CheckBox box = (CheckBox) view;
                    box.setChecked(!box.isChecked());
                }
            }

        });
        return holder;
    }

    @Override
    protected View bindData(final int position, final View cellView, ViewGroup ViewGroup, final JZBaseAdapter<FormFileBean>.JZCellHolder h) {
        if (dataList.size() > 0) {
            final GridHolder holder = (GridHolder) h;
            FormFileBean formFileBean = dataList.get(position);
            // The tags are written before setChecked below, because setChecked on a recycled box
            // can fire onCheckedChanged, and that callback must already read this cell's position.
            holder.image.setTag(position);
            holder.checkBox.setOnCheckedChangeListener(this);
            holder.checkBox.setTag(position);
            holder.checkBox.setChecked(formFileBean.isCheck());
            if (isActionMode) {
                holder.checkBoxBG.setVisibility(View.VISIBLE);
            } else {
                holder.checkBoxBG.setVisibility(View.GONE);
            }
            progressBarHashMap.put(formFileBean.getFileName(),holder.image);
            // The image is loaded without a target view, so the bitmap has to be applied by hand
            // in onLoadingComplete.
            ImageLoader.getInstance().loadImage(ImageUtil.getFileImagUrl(formFileBean.getUrl()),
                    new ImageSize(holder.image.getWidth(),holder.image.getHeight()), GlobalVariable.listIconOptions, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view,
                        FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view,
                                              Bitmap loadedImage) {
                    // A recycled cell may be rebound to another position while its load is still
                    // running. The tag check drops the stale bitmap: a load started for position 3
                    // is ignored once the cell shows position 9.
                    if (!Integer.valueOf(position).equals(holder.image.getTag())) {
                        return;
                    }
                    Bitmap bitmap = ImageUtil.centerSquareScaleBitmap(loadedImage);
                    holder.image.getImageView().setImageBitmap(bitmap);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            }, new ImageLoadingProgressListener() {
                @Override
                public void onProgressUpdate(String imageUri, View view, int current,
                                             int total) {

                }
            });


        }
        return null;

    }

    @Override
    public View createCellView() {
        return mInflater.inflate(R.layout.square_progress_bar_image, null);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }



    class GridHolder                           extends JZBaseAdapter<FormFileBean>.JZCellHolder {
        SquareProgressBar image;
        CheckBox          checkBox;
        RelativeLayout    checkBoxBG;
    }
}
