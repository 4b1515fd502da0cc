/*
 * Shows a form field's file attachments as a grid of square thumbnails and lets the user open,
 * upload, refresh or delete them. initPage reads the field bean, instance id, starting list and
 * enable flag from JSON arguments and creates a view model and a delete model. onResume asks the
 * view model for the list, and the result arrives as a "FLIE_ATTACHMENTS" event that replaces
 * dataList and refreshes the GridAdapter. Deleting runs from edit mode, where checkboxes fill
 * deleteList, through a confirm dialog and a self-posted "DO_DELETE_NET_REQUEST" event to
 * doDelete; a later "GETDATA_FINISH" callback clears the selection and fetches again.
 */
package com.jz.bpm.module.form.controller.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jz.bpm.R;
import com.jz.bpm.common.base.JZBaseAdapter;
import com.jz.bpm.common.base.fragment.JZBaseToolbarFragment;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZNetRequestListener;
import com.jz.bpm.component.controller.FManager;
import com.jz.bpm.module.form.data.net.model.FormDeleteFileAttatchmentsModel;
import com.jz.bpm.module.form.data.net.model.FormViewFileAttachmentsModel;
import com.jz.bpm.module.form.entity.FormFileBean;
import com.jz.bpm.module.form.entity.FormTplDataFieldsBean;
import com.jz.bpm.module.form.ui.custom_view.panel.FormImageDetailPop;
import com.jz.bpm.util.EventBusUtil;
import com.jz.bpm.util.ImageUtil;
import com.jz.bpm.util.LoggerUtil;
import com.jz.bpm.util.MessageBox;
import com.jz.bpm.util.ViewUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.NonViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import external.net.yscs.android.square_progressbar.SquareProgressBar;

import java.util.ArrayList;

public class FormImageGridFragment extends JZBaseToolbarFragment implements AdapterView.OnItemClickListener,JZNetRequestListener, View.OnTouchListener{
    public static final String TAG = "FormPictureListFragment";
    public static final String keyFormTplDataFieldsBean = "FormTplDataFieldsBean";
    public static final String keyInstanceID = "instanceID";
    public static final String keyTYPE = "FragmentTYPE";
    public static final String keyFormFileBean = "FormFileBean";
    public static final String keyEnable= "isEnable";
    /**
     * Defaults to true and is overwritten from the arguments in initPage; when false,
     * setBarMenuList offers only refresh.
     */
    boolean isEable = true;
    /**
     * Menu titles double as commands: defaultCallback compares the toolbar event value with these
     * exact strings, so a changed title must stay identical in both places.
     */
    private final String MENU_UPLOAD = "上传";
    private final String MENU_UPDATA = "刷新";
    private final String MENU_REMOVE = "删除";

    /**
     * The list last received for this fragment; update compares it by identity with the adapter's
     * list to decide between replacing the adapter contents and only redrawing.
     */
    ArrayList<FormFileBean> dataList;
    FormViewFileAttachmentsModel mModel;
    FormDeleteFileAttatchmentsModel mDeleteModel;
    FormTplDataFieldsBean mFormTplDataFieldsBean;
    GridView gridView;
    GridAdapter adapter;
    String instanceID;

    ImageView NullPage;

    /**
     * Built in onCreateView, it replaces the adapter contents with whatever list it is handed.
     */
    FormViewFileAttachmentsModel.FileAttachmentsListener listener;

    FormImageDetailPop mFormImageDetailPop;

    /**
     * Serialises both beans with the shared Gson instance so they survive in the argument Bundle;
     * initPage deserialises them under the same keys.
     */
    public static FormImageGridFragment newInstance(FormTplDataFieldsBean mformTplDataFieldsBean,String instanceID,FormFileBean formFileBean,boolean isEnable){
        FormImageGridFragment formImageGridFragment = new FormImageGridFragment();

        String json = GlobalVariable.gson.toJson(mformTplDataFieldsBean);
        String json2 = GlobalVariable.gson.toJson(formFileBean);
        Bundle bundle = new Bundle();
        bundle.putString(FormImageGridFragment.keyFormFileBean, json2);
        bundle.putString(FormImageGridFragment.keyFormTplDataFieldsBean, json);
        bundle.putString(FormImageGridFragment.keyInstanceID, instanceID);
        bundle.putBoolean(FormImageGridFragment.keyEnable, isEnable);
        formImageGridFragment.setArguments(bundle);
        return formImageGridFragment;
    }

    /**
     * Stores only the given id under the key "id".
     */
    public static FormImageGridFragment newInstance(String id){
        FormImageGridFragment formImageGridFragment = new FormImageGridFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        formImageGridFragment.setArguments(bundle);
        return formImageGridFragment;
    }

    @Override
    public void onEvent(EventOrder event) {
        super.onEvent(event);
    }

    @Override
    public void onEventMainThread(EventOrder event) {
        super.onEventMainThread(event);
        // Only events whose receiver is this class's TAG are handled here.
        if (event.getReceiver().equals(FormImageGridFragment.TAG)) {
            // The id check ties the attachment list to this fragment's own field, so an event for
            // another field's attachments is ignored.
            if (event.getOrder().equals("FLIE_ATTACHMENTS") && event.getID().equals(mFormTplDataFieldsBean.getId())) {
                // 获取操作界面附件内容，返回List<FormFileBean>
                Object obj =  event.getValue();
                // Any value that is not an ArrayList is logged and leaves dataList unchanged.
                if(obj instanceof ArrayList) {
                    dataList = (ArrayList<FormFileBean>) event.getValue();
                    update();
                }else {
                    LoggerUtil.e("获取菜单数据有误",event.getValue().toString());
                }
            }
            // Needs both sender and receiver to equal TAG, which is what the delete Runnable posts
            // after the user confirms.
            if(event.getSender().equals(FormImageGridFragment.TAG)&&event.getOrder().equals("DO_DELETE_NET_REQUEST")){
                doDelete();
            }

        }
    }

    @Override
    public void defaultCallback(String key, EventOrder event) {
        // Each value is checked with separate ifs, so a value matching none of these strings does
        // nothing.
        if(key.equals("ACTIONBAR_CALL_BACK")){
            if(event.getValue().equals(MENU_UPLOAD)){
                FormImageUploadGridFragment fragment = FormImageUploadGridFragment.newInstance(mFormTplDataFieldsBean,instanceID);
                FManager.addFragment(getActivity(), fragment, getActivity().getResources().getString(R.string.image_upload));
            }
            if(event.getValue().equals(MENU_UPDATA)) mModel.getData(mFormTplDataFieldsBean,instanceID);
            if(event.getValue().equals(MENU_REMOVE)){
                toolbarEditMode();
            }
            if(event.getValue().equals("ISEIDTMODE_START")) {
                // Edit-mode start and finish only flip the adapter flag and redraw the grid; the
                // selection itself lives in deleteList.
                adapter.setEidtMode(true);
                adapter.update(0);
            }
            if(event.getValue().equals("EIDTMODE_DELETE")){
                deleteFormData();
            }
            if(event.getValue().equals("ISEIDTMODE_FINISH")) {
                adapter.setEidtMode(false);
                adapter.update(0);
            }
        }
    }


    /**
     * Joins the ids of every selected bean with "|": three selected beans a, b, c give "a|b|c",
     * one gives "a", and an empty selection sends an empty string.
     */
    private void doDelete() {
        String  ids= "" ;
        for( int i = 0 ; i < adapter.deleteList.size() ; i ++){
            FormFileBean bean = adapter.deleteList.get(i);
            if(i==0){
                ids = ids + getdoDeleteId(bean);
            }else {
                ids = ids +"|"+ getdoDeleteId(bean);
            }
        }
        mDeleteModel.getData(mFormTplDataFieldsBean.getEntityFormId(),ids);
        // Passes 0 as the selected count, the same call onCheckedChanged makes with
        // deleteList.size().
        updataTotleSize(0);
    }

    private String getdoDeleteId(FormFileBean bean) {
        // A bean whose id equals this fixed value is identified by its remote file name; any other
        // bean by its id.
        return bean.getId().equals("00000000-0000-0000-0000-000000000001")?bean.getRemoteFileName():bean.getId();
    }

    @Override
    public String getTAG() {
        return FormImageGridFragment.TAG;
    }

    @Override
    public void newData() {
        initPage();
    }

    /**
     * Reads every argument key written by the first newInstance and creates both models with this
     * fragment as their listener.
     */
    private void initPage(){
        mFormTplDataFieldsBean = GlobalVariable.gson.fromJson(getArguments().getString(FormImageGridFragment.keyFormTplDataFieldsBean), FormTplDataFieldsBean.class);
        instanceID = getArguments().getString(FormImageGridFragment.keyInstanceID);
        FormFileBean mFormFileBean = GlobalVariable.gson.fromJson(getArguments().getString(FormImageGridFragment.keyFormFileBean), FormFileBean.class);
        dataList = mFormFileBean.getFormFileBeans();
        isEable = getArguments().getBoolean(FormImageGridFragment.keyEnable,true);
        mModel = new FormViewFileAttachmentsModel(getActivity(), this);
        mDeleteModel = new FormDeleteFileAttatchmentsModel(getActivity(), this);
        this.type = GlobalVariable.CurrentFragmentModuleType;
    }

    @Override
    protected void update() {
        super.update();
        // Does nothing before onCreateView has built the adapter or while dataList is null.
        if(adapter!=null&&dataList!=null){
            // A new list object, such as one taken from an event, is copied into the adapter; the
            // same object only needs a redraw.
            if(adapter.dataList!=dataList){
                adapter.clear();
                adapter.add(dataList);
            }else {
                adapter.update(0);
            }
            // Shows the empty-page image when the list has no items and hides it otherwise.
            setPageNull(dataList.size()==0);
        }
    }

    @Override
    protected void changeUIMode(int tpye) {

    }

    @Override
    protected void changeNightMode(boolean isNight) {

    }

    @Override
    protected void setLocation() {

    }

    @Override
    public String getTitleName() {
        return mFormTplDataFieldsBean.getCaption();
    }

    @Override
    protected int onToolbarInflateMenu() {
        return R.menu.menu;
    }

    @Override
    public ArrayList setBarMenuList() {
        // Order matters for the toolbar: upload and remove first when enabled, refresh always
        // last.
        ArrayList list = new ArrayList();
        if(isEable){
            list.add(MENU_UPLOAD);
            list.add(FormImageGridFragment.this.MENU_REMOVE);
        }
        list.add(FormImageGridFragment.this.MENU_UPDATA);
        return list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.component_view_grid,container,false);
        // onTouch returns true, so the root view consumes every touch that reaches it.
        mView.setOnTouchListener(this);
        initToolbar((Toolbar) mView.findViewById(R.id.toolbar));
        initBG((FrameLayout)mView.findViewById(R.id.bg));
        gridView = (GridView) mView.findViewById(R.id.gridView);
        // The adapter starts from the dataList set in initPage; later lists reach it through
        // update.
        adapter = new GridAdapter(getActivity(),dataList);
        ViewUtil.setAdapter(gridView, adapter);
        gridView.setOnItemClickListener(FormImageGridFragment.this);
        NullPage  = (ImageView) mView.findViewById(R.id.image_null_page);
        //初始化detailPop
        mFormImageDetailPop = new FormImageDetailPop(getActivity());
        //初始化回调接口
        listener = new FormViewFileAttachmentsModel.FileAttachmentsListener() {
            @Override
            public void returnDataList(String key, ArrayList<FormFileBean> dataList) {
                adapter.set(dataList);
            }
        };
        return  mView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("onActivityResult");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches the attachment list again each time the fragment resumes, so uploads made in
        // another fragment show on return.
        getData();
    }

    public void getData(){
        // mModel is null until initPage has run, and then no request is made.
        if(mModel!=null){
            mModel.getData(mFormTplDataFieldsBean,instanceID);
        }
    }

    protected void setPageNull(boolean isNull){
        if(NullPage!=null){
            if (isNull) {
                FormImageGridFragment.this.NullPage.setVisibility(View.VISIBLE);
            } else {
                FormImageGridFragment.this.NullPage.setVisibility(View.GONE);
            }
        }
    }

    class GridAdapter extends JZBaseAdapter<FormFileBean> implements CompoundButton.OnCheckedChangeListener,View.OnLongClickListener, View.OnClickListener{
        /**
         * Holds the beans ticked in edit mode; contains and remove rely on FormFileBean equality,
         * and the list is cleared on entering edit mode and after a finished request.
         */
        public ArrayList<FormFileBean> deleteList = new ArrayList<>();

        public GridAdapter(Context context,ArrayList datalist) {
            super(context,datalist);
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The tag is the adapter position set in bindData, so the bean is looked up in the
            // adapter's current list.
            int position = (int)buttonView.getTag();
            FormFileBean bean = dataList.get(position);
            if(isChecked){
                // The contains checks keep each bean in the list at most once, even when
                // setChecked repeats the same state during rebinding.
                if(!deleteList.contains(bean)){
                    deleteList.add(bean);
                }
            }else {
                if(deleteList.contains(bean)){
                    deleteList.remove(bean);
                }
            }
            updataTotleSize(deleteList.size());
        }

        @Override
        public boolean onLongClick(View v) {
            // Enters edit mode only if no action mode is active; returning true consumes the press
            // so no click follows.
            if(!isActionMode){
                FormImageGridFragment.this.toolbarEditMode();
            }
            return true;
        }

        @Override
        public void onClick(View v) {
            //点击缩略图操作
            mFormImageDetailPop.setDataList(adapter.dataList);
            // The image's tag is its position, and the popup receives the whole list so it can
            // start from that item.
            mFormImageDetailPop.getData((int)v.getTag());
            mFormImageDetailPop.showAtLocation();
        }

        class GridHolder extends JZBaseAdapter<FormFileBean>.JZCellHolder{
            /**
             * imageAware remembers the load started for this cell, so a recycled cell can cancel
             * it before loading another item.
             */
            SquareProgressBar image;
            CheckBox checkBox;
            RelativeLayout checkBoxBG;
            NonViewAware imageAware;
        }

        @Override
        protected JZBaseAdapter<FormFileBean>.JZCellHolder createCellHolder(View cellView) {
            GridHolder holder = new GridHolder();
            holder.image = (SquareProgressBar)cellView.findViewById(R.id.sprogressbar);
            holder.image.setColor("#009c63");
            holder.image.setOnClickListener(this);
            holder.image.setOnLongClickListener(this);
            holder.checkBox = (CheckBox)cellView.findViewById(R.id.checkBox);
            holder.checkBoxBG = (RelativeLayout)cellView.findViewById(R.id.checkBox_BG);
            // Tapping the area around the checkbox toggles it, which in turn runs onCheckedChanged
            // and updates deleteList.
            holder.checkBoxBG.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    View view =v.findViewById(R.id.checkBox);
                    if(view instanceof CheckBox){
                        CheckBox box = (CheckBox)view;
                        box.setChecked(!box.isChecked());
                    }
                }
            });
            return  holder;
        }

        @Override
        protected View bindData(final int position, View cellView, ViewGroup parent, JZBaseAdapter<FormFileBean>.JZCellHolder h) {
            final GridHolder holder = (GridHolder)h;
            // An empty list binds nothing and leaves the recycled cell as it was.
            if(dataList.size()>0){
               final FormFileBean formFileBean = dataList.get(position);
               holder.image.setTag(position);
               // The listener is attached before setChecked. Restoring the bean's selection from
               // deleteList therefore also runs onCheckedChanged, which keeps deleteList in step.
               holder.checkBox.setOnCheckedChangeListener(FormImageGridFragment.GridAdapter.this);
               holder.checkBox.setTag(position);
               holder.checkBox.setChecked(deleteList.contains(formFileBean));
               // Checkboxes are visible only while the toolbar is in action mode.
               if(isActionMode){
                   holder.checkBoxBG.setVisibility(View.VISIBLE);
               }else {
                   holder.checkBoxBG.setVisibility(View.GONE);
               }
               // NonViewAware makes the loader deliver the bitmap only to the callbacks below,
               // which draw it into the progress bar's ImageView themselves.
               NonViewAware mImageAware = new NonViewAware(new ImageSize(holder.image.getWidth(), holder.image.getHeight()), ViewScaleType.FIT_INSIDE);
               // Cancels the previous load of a recycled cell so a late result cannot draw an old
               // image into it.
               if(holder.imageAware!=null){
                   ImageLoader.getInstance().cancelDisplayTask(holder.imageAware);
               }
               holder.imageAware = mImageAware;
               ImageLoader.getInstance().displayImage(ImageUtil.getFileImagUrl(formFileBean.getUrl()),mImageAware,  GlobalVariable.listIconOptions, new ImageLoadingListener() {
                   @Override
                   public void onLoadingStarted(String imageUri, View view) {
                       // A placeholder is shown as soon as loading starts.
                       holder.image.getImageView().setImageResource(R.drawable.fap);
                   }
                   @Override
                   public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                       holder.image.setClearOnHundred(true);
                   }
                   @Override
                   public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                       holder.image.setClearOnHundred(true);
                       // The bitmap is cropped to a centred square before display so that it fills
                       // the square cell.
                       BitmapDrawable bitmapDrawable = new BitmapDrawable(null, ImageUtil.centerSquareScaleBitmap(loadedImage));
                       holder.image.getImageView().setImageDrawable(bitmapDrawable);
                   }
                   @Override
                   public void onLoadingCancelled(String imageUri, View view) {}
               }, new ImageLoadingProgressListener(){
                   @Override
                   public void onProgressUpdate(String imageUri, View view, int current, int total) {
                       // Converts bytes loaded to a percentage: 512 of 2048 gives
                       // Math.round(25.0f) = 25.
                       holder.image.setProgress(Math.round(100.0f * current / total));
                   }
               });
            }
            return null;
        }

        @Override
        public View createCellView() {
            return  mInflater.inflate(R.layout.square_progress_bar_image, null);
        }

        @Override
        public long getItemId(int position) {
            // Every item reports id 0.
            return 0;
        }
    }

    private void deleteFormData(){
        // The confirm text ends with the number of selected items, so three ticked images append
        // "3"; confirming runs the delete Runnable and cancelling runs the empty one.
        MessageBox.showConfirmDialog(getActivity(), null, null, getActivity().getResources().getText(R.string.jz_dialog_title_is_delete).toString(),
                getActivity().getResources().getText(R.string.jz_dialog_title_is_delete_text).toString() + adapter.deleteList.size(), new Thread(delete), new Thread(cancel));
    }

    Runnable cancel = new Runnable() {
        @Override
        public void run() {

        }
    };

    Runnable delete = new Runnable() {
        @Override
        public void run() {
            // Does not call the network directly: it posts an event to this fragment, and
            // onEventMainThread then calls doDelete.
            EventBusUtil.post(null,new EventOrder(FormImageGridFragment.TAG,FormImageGridFragment.TAG,"DO_DELETE_NET_REQUEST",null));
        }
    };

    @Override
    public void onDownLoadComplete(String reqsName, EventOrder order) {
        // On "GETDATA_FINISH" the selection is dropped and the list is fetched again, so removed
        // files disappear from the grid.
        if(reqsName.equals("GETDATA_FINISH")){
            adapter.deleteList.clear();
            getData();
        }
    }

    @Override
    protected void onToolbarCreateActionMode(ActionMode actionMode, Menu menu) {
        // Starting edit mode always begins with an empty selection; the redraw makes the
        // checkboxes visible.
        adapter.deleteList.clear();
        adapter.update(0);
    }

    @Override
    protected void onToolbarDestroyActionMode(ActionMode actionMode) {
        // The redraw hides the checkboxes; deleteList is kept until the next edit mode starts or a
        // request finishes.
        adapter.update(0);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
