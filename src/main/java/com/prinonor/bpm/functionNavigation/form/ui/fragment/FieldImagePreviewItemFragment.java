/*
 * Shows one attachment image in a zoomable view and offers to save it on a long press.
 * onCreateView reads the attachment from the arguments and loads it either from its original
 * string or through the attachment model. The save itself is handed to the host activity.
 */
package com.prinonor.bpm.functionNavigation.form.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.prinonor.bpm.ImageActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZAttachmentsModel;
import com.prinonor.bpm.functionNavigation.form.ui.activity.FieldImagePreviewActivity;
import com.prinonor.bpm.utils.ImageLoaderController;

import me.relex.photodraweeview.PhotoDraweeView;

public class FieldImagePreviewItemFragment extends Fragment {
    private JZAttachmentsModel attachmentsModel;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View itemView = inflater.inflate(R.layout.field_image_preview_item, container, false);
        PhotoDraweeView photoView = itemView.findViewById(R.id.photoView);

        Bundle arguments = getArguments();
        // The arguments must exist and hold a parcelable under "attachment"; otherwise this line
        // or the next one throws on a null reference.
        attachmentsModel = arguments.getParcelable("attachment");

        String original = attachmentsModel.getOriginal();
        // An empty original value falls back to loading the attachment at its original size type
        // through the model. Otherwise the original string goes straight to the photo loader.
        if (TextUtils.isEmpty(original)) {
            ImageLoaderController.showPhotoWithAttachment(getContext(), attachmentsModel, JZAttachmentsModel.AttachmentSizeType.TYPE_ORIGINAL, photoView);
        } else {
            ImageLoaderController.showPhoto(photoView, original);
        }

        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showSaveImgDialog();
                // Returning true consumes the long press.
                return true;
            }
        });
        return itemView;
    }

    /**
     * 弹出提示框 保存到本地
     */
    private void showSaveImgDialog() {
        new AlertDialog.Builder(getContext(), R.style.DialogStyle).setMessage("是否保存该图片?")
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The fragment does not say which image to save; the host activity
                        // decides. For any other host type, confirming does nothing.
                        if (getActivity() instanceof FieldImagePreviewActivity) {
                            ((FieldImagePreviewActivity) getActivity()).saveImg();
                        } else if (getActivity() instanceof ImageActivity) {
                            ((ImageActivity) getActivity()).saveImg();
                        }
                    }
                }).setNegativeButton(R.string.cancel, null).create().show();
    }
}
