/*
 * Declares the presenter contract for the image upload screen: camera or gallery picking,
 * uploading everything, and the two toolbar menu labels.
 */
package com.jz.bpm.module.form.presenter;

import com.jz.bpm.common.base.JZInterface.JZBasePresenterInterface;

import java.util.ArrayList;

public interface FormImageUploadPresenter extends JZBasePresenterInterface{
   void addPhoto();

   void addImg();

   void toAdd();

   void doDelete();

   void commitAll();


    String MENU_UPLOAD="全部上传";
    String MENU_REMOVE="移除图片";
   ArrayList getMenuList();

   void init();

}
