/*
 * Drives the form's image upload screen: init titles the toolbar, installs the two-item menu and
 * immediately opens the camera or the gallery picker. Picker results come back through
 * defaultCallback because addPhoto and addImg register this object with ImageSelectorManager
 * before opening it. Each resulting FormFileBean may be watermarked in addFileBean and is then
 * handed to the view. commitAll gives the adapter's whole list to the FormFileUploadModel built in
 * the constructor, and onDestroy releases that model.
 */
package com.jz.bpm.module.form.presenter;

import android.app.Activity;

import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZDefaultCallbackListener;
import com.jz.bpm.component.callback.JZNetRequestListener;
import com.jz.bpm.module.form.data.net.model.FormFileUploadModel;
import com.jz.bpm.module.form.entity.FormFileBean;
import com.jz.bpm.module.form.entity.FormTplDataFieldsBean;
import com.jz.bpm.module.form.view.FormImageUploadViewInterface;
import com.jz.bpm.util.FileUtil;
import com.jz.bpm.util.ImageUtil;
import com.jz.bpm.util.StringUtil;

import de.greenrobot.event.EventBus;

import external.multi_image_selector.ImageSelectorManager;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class FormImageUploadPresenterImpl implements FormImageUploadPresenter, JZNetRequestListener, JZDefaultCallbackListener {
    FormImageUploadViewInterface mView;
    EventBus mUiBus;
    FormFileUploadModel mUploadModel;
    FormTplDataFieldsBean fieldsBean;
    String instanceID;

    public FormImageUploadPresenterImpl(FormImageUploadViewInterface view,EventBus uiBus,FormTplDataFieldsBean fieldsBean,String instanceID){
        this.instanceID=instanceID;
        this.fieldsBean=fieldsBean;
        mView=view;
        mUiBus=uiBus;
        // The model is bound to this field's form id and field name plus the instance id, and
        // reports back to this presenter as its listener.
        mUploadModel=new FormFileUploadModel<>(mView.getContext(),fieldsBean.getEntityFormId(),fieldsBean.getFieldName(),instanceID, this);
    }

    @Override
    public void addPhoto() {
        // The listener has to be set before the picker opens, or the picker's result would not
        // reach defaultCallback.
        ImageSelectorManager.getInstance().setListener(this);
        ImageSelectorManager.getInstance().getPhoto((Activity)mView.getContext());

    }

    @Override
    public void addImg() {
        ImageSelectorManager.getInstance().setListener(this);
        ImageSelectorManager.getInstance().openImageSelector((Activity)mView.getContext());
    }

    @Override
    public void toAdd() {
        // A field marked camera-only never opens the gallery; otherwise the multi-image selector
        // is used.
        if(fieldsBean.isCameraOnly()){
            addPhoto();
        }else{
            addImg();
        }
    }

    @Override
    public void doDelete() {

    }

    @Override
    public void commitAll() {
        // Sends every item currently in the adapter, not only the checked ones.
        mUploadModel.getData(mView.getAdapter().dataList);
    }

    @Override
    public void init() {
        mView.setToolbarTitle("图片上传");
        mView.setToolbarMenuList(getMenuList(),this);
        toAdd();
    }

    @Override
    public void onDestroy() {
    mUploadModel.onDestroy();
    }

    @Override
    public void onDownLoadComplete(String reqsName, EventOrder order) {
    }

    @Override
    public void defaultCallback(String key, EventOrder event) {
        if(key.equals("img_success")){
            List<String> path=(List<String>)event.getValue();
            for(String uri:path){
                String url = "file://" + uri;
                FormFileBean bean = new FormFileBean();
                bean.setImage(true);
                //本地文件路径
                bean.setUri(uri);
                bean.setUrl(url);
                bean.setFileName(StringUtil.getFileName(url));
                bean.setFileLength(FileUtil.getFileLength(url));
                addFileBean(bean);
            }
        }else if(key.equals("failure")){
            StringUtil.showToast(mView.getContext(),"添加图片失败");
        }else if(key.equals("photo_success")){
            FormFileBean formFileBean=(FormFileBean)event.getValue();
            addFileBean(formFileBean);
        }
    }

    private void addFileBean(FormFileBean bean){
        if(fieldsBean.isAddWaterMark()){
            String cachePath= FileUtil.getCachePath();
            String uri=bean.getUri();
            if (uri.startsWith("file://") || uri.startsWith("/")) {
                String path=uri.startsWith("file://")?StringUtil.removeString(uri,0,"file://".length()):uri;
                String newpath="file://"+ImageUtil.addWaterMark(cachePath,path);
                if(path != null){
                    bean.setUri(newpath);
                    bean.setUrl(newpath);
                }
            }
        }
        mView.addFileItem(bean);
    }

    @Override
    public ArrayList getMenuList() {
        // The order matters: the upload label comes first, then the remove label.
        ArrayList list=new ArrayList();
        list.add(MENU_UPLOAD);
        list.add(MENU_REMOVE);
        return list;
    }
}
