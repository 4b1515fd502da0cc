/*
 * Binds a list of attachment models to image views and picks where each image comes from by
 * deployment mode. When JZCommonUtil.isIndependentDeployment() is true, the image is loaded from
 * the URL that getFileUrl builds. Otherwise the model's middle-size address is used, and when that
 * is empty ImageLoaderController resolves the middle-size image from the attachment itself.
 * getFileUrl is public and static, so it can be called without an adapter.
 */
package com.prinonor.bpm.functionNavigation.form.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.prinonor.bpm.R;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZAttachmentsModel;
import com.prinonor.bpm.utils.ImageLoaderController;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZNetContacts;

import java.util.ArrayList;
import java.util.List;

/**
 * 对应表单字段
 */
public class FieldImageAdapter extends RecyclerView.Adapter<FieldImageAdapter.FieldImageViewHolder> {

    private List<JZAttachmentsModel> data = new ArrayList<>();
    private Context mContext;

    public FieldImageAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * A null list leaves the adapter empty; entries are copied into the adapter's own list.
     */
    public void setData(List<JZAttachmentsModel> attachmentsModels){
        data.clear();
        if(attachmentsModels != null){
            data.addAll(attachmentsModels);
        }
    }

    @NonNull
    @Override
    public FieldImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FieldImageViewHolder viewHolder;
        View view = LayoutInflater.from(mContext).inflate(R.layout.field_image_item, parent, false);
        viewHolder = new FieldImageViewHolder(view);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(@NonNull FieldImageViewHolder holder, int position) {
        JZAttachmentsModel attachmentsModel = data.get(position);
        if(JZCommonUtil.isIndependentDeployment()){
            String fileUrl= getFileUrl(attachmentsModel);
            // getFileUrl can return the model's middle-size address, which may be empty; a null
            // Uri then clears the view so a reused holder does not keep its previous image.
            if(TextUtils.isEmpty(fileUrl)){
                holder.imageView.setImageURI((Uri) null);
            }else {
                ImageLoaderController.showImage(holder.imageView,Uri.parse(fileUrl));
            }
        }else {
            // With no middle-size address, the loader gets the whole model with TYPE_MIDDLE to
            // find the image.
            if(TextUtils.isEmpty(attachmentsModel.getBmiddle())){
                ImageLoaderController.showImgWithAttachment(mContext, attachmentsModel, JZAttachmentsModel.AttachmentSizeType.TYPE_MIDDLE, holder.imageView);
            }else {
                ImageLoaderController.showImage(holder.imageView, attachmentsModel.getBmiddle());
            }
        }

    }

    /**
     * getId() must not be null because equals is called on it. A model whose id matches the fixed
     * id gets a handler URL keyed by its remote file name. Other models get their middle-size
     * address as is when the current user's OSS deploy target equals the fixed string, and
     * otherwise a handler URL keyed by their id. Example: entity form id F1 and id A7 give the
     * base URL plus the handler path ending in formTplId=F1&fileId=A7.
     */
    public static String getFileUrl(JZAttachmentsModel model){
        if(model.getId().equals("00000000-0000-0000-0000-000000000001")){
            return JZNetContacts.getBaseUrl() + "/BPMService/BPMAsyncServiceHandler.ashx?action=showImage&formTplId=" +
                    model.getEntityFormId() + "&fileId=" + model.getRemoteFileName();
        }else{
            if("minio".equals(JZNetContacts.getCurrentUser().getOSSDeployTarget())){
                return model.getBmiddle();
            }
            return JZNetContacts.getBaseUrl() + "/BPMService/BPMAsyncServiceHandler.ashx?action=showImage&formTplId=" +
                    model.getEntityFormId() + "&fileId=" + model.getId();
        }
    }

    class FieldImageViewHolder extends RecyclerView.ViewHolder{

        SimpleDraweeView imageView;

        public FieldImageViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_view);
        }
    }
}
