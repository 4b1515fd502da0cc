/*
 * Shows a grid of images for one form picture field and lets the user add them from the camera or
 * gallery, optionally watermarked with a location. The user can also mark images for removal,
 * choose a compression level and upload them all. newData parses the arguments and builds the
 * upload model; onCreateView builds the grid adapter, radio group and listeners. Toolbar picks and
 * image-selector results both reach defaultCallback, where new images go through addFileBean and
 * update. Deletion confirms in a dialog, then posts an event back to this fragment that runs
 * doDelete on the main thread. When the upload model reports completion, the list is posted to
 * JZPictureField and the fragment exits.
 */
package com.jz.bpm.module.form.controller.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import androidx.collection.ArrayMap;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.jz.bpm.R;
import com.jz.bpm.common.base.JZBaseAdapter;
import com.jz.bpm.common.base.fragment.JZBaseToolbarFragment;
import com.jz.bpm.common.config.GlobalFormVariable;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZNetRequestListener;
import com.jz.bpm.component.form.controller.field.JZPictureField;
import com.jz.bpm.component.function.map.entities.LocationBean;
import com.jz.bpm.component.function.map.ui.activity.AddressAdjustmentActivity;
import com.jz.bpm.module.form.controller.activity.FormImageUploadGridActivity;
import com.jz.bpm.module.form.data.net.model.FormFileUploadModel;
import com.jz.bpm.module.form.data.net.model.FormViewFileAttachmentsModel;
import com.jz.bpm.module.form.entity.FormFileBean;
import com.jz.bpm.module.form.entity.FormTplDataFieldsBean;
import com.jz.bpm.module.form.ui.custom_view.panel.FormImageDetailPop;
import com.jz.bpm.util.DataUtil;
import com.jz.bpm.util.EventBusUtil;
import com.jz.bpm.util.FileUtil;
import com.jz.bpm.util.ImageUtil;
import com.jz.bpm.util.LoggerUtil;
import com.jz.bpm.util.MathUtil;
import com.jz.bpm.util.MessageBox;
import com.jz.bpm.util.StringUtil;
import com.jz.bpm.util.SystemUtil;
import com.jz.bpm.util.ViewUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.NonViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import external.multi_image_selector.ImageSelectorManager;
import external.net.yscs.android.square_progressbar.SquareProgressBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FormImageUploadGridFragment extends JZBaseToolbarFragment implements AdapterView.OnItemClickListener, JZNetRequestListener, RadioGroup.OnCheckedChangeListener, View.OnTouchListener {

    public static final String keyTYPE = "FragmentTYPE";
    public static final String TAG = "FormImageUploadGridFragment";

    /**
     * Toolbar titles; defaultCallback compares the incoming event value with these exact strings,
     * so a title change also changes what is matched.
     */
    private final String MENU_UPLOAD = "全部上传";
    private final String MENU_PHOTO = "拍照";
    private final String MENU_ADD = "添加图片";
    private final String MENU_REMOVE = "移除图片";

    /**
     * Argument keys shared by both newInstance overloads and initPage; they must stay identical on
     * both sides.
     */
    public static final String keyFormTplDataFieldsBean = "FormTplDataFieldsBean";
    public static final String keyInstanceID = "instanceID";

    GridView gridView;
    GridAdapter adapter;
    FormImageDetailPop mFormImageDetailPop;
    RadioGroup mRadioGroup;
    RadioButton radioButtonAll;
    RadioButton radioButtonMedium;
    RadioButton radioButtonMin;
    ImageView NullPage;

    /**
     * Created in initPage with this fragment as its request listener. The radio group writes its
     * mZipType, and bindData registers each cell's progress bar with it.
     */
    FormFileUploadModel mUploadModel;
    /**
     * Assigned in onCreateView; it replaces the adapter's whole list with the list the attachments
     * model returns.
     */
    FormViewFileAttachmentsModel.FileAttachmentsListener listener;
    DisplayImageOptions options;

    FormTplDataFieldsBean mFormTplDataFieldsBean;
    String instanceID;

    /**
     * Location stamped into watermarks. It comes from an already open JZPictureField or from an
     * ADDRESS_ADJUSTMENT event; while it is null and watermarking is on, toAddPhoto asks for an
     * address first.
     */
    LocationBean locationBean;

    public FormImageUploadGridFragment() {
    }

    /**
     * Serializes the field bean with the shared Gson so it can travel in the Bundle as a String;
     * initPage turns it back into a bean.
     */
    public static FormImageUploadGridFragment newInstance(FormTplDataFieldsBean formTplDataFieldsBean, String instanceID) {
        FormImageUploadGridFragment fragment = new FormImageUploadGridFragment();

        String formTplDataFieldsBeanString = GlobalVariable.gson.toJson(formTplDataFieldsBean);
        Bundle bundle = new Bundle();
        bundle.putString(keyFormTplDataFieldsBean, formTplDataFieldsBeanString);
        bundle.putString(keyInstanceID, instanceID);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same as above for a caller that already holds the bean as JSON; the string is stored
     * unchanged.
     */
    public static FormImageUploadGridFragment newInstance(String formTplDataFieldsBean, String instanceID) {
        FormImageUploadGridFragment fragment = new FormImageUploadGridFragment();
        Bundle bundle = new Bundle();
        bundle.putString(keyFormTplDataFieldsBean, formTplDataFieldsBean);
        bundle.putString(keyInstanceID, instanceID);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void onEvent(EventOrder event) {
        super.onEvent(event);
    }

    /**
     * DO_DELETE_NET_REQUEST is accepted only when both sender and receiver are TAG, which is what
     * the delete Runnable posts. IMAGE_UPLOAD_FINISH needs only the receiver to match.
     */
    public void onEventMainThread(EventOrder event) {
        super.onEventMainThread(event);

        if (event.getReceiver().equals(TAG)) {
            if (event.getSender().equals(TAG)) {
                if (event.getOrder().equals("DO_DELETE_NET_REQUEST")) {
                    doDelete();
                }
            }

            if (event.getOrder().equals("IMAGE_UPLOAD_FINISH")) {
                toExit();
            }
        }

        // ADDRESS_ADJUSTMENT is handled whatever the receiver. Its value is cast to LocationBean,
        // and the photo page opens straight away, finishing the flow toAddPhoto started.
        if (event.getOrder().equals("ADDRESS_ADJUSTMENT") && !StringUtil.isNull(event.getValue())) {
            locationBean = (LocationBean) event.getValue();
            toAddPhotoPage();
        }
    }

    /**
     * Lets the adapter release the bitmaps of the cells it has tracked whenever the fragment
     * stops.
     */
    public void onStop() {
        super.onStop();
        if (adapter != null) {
            adapter.onDestroy();
        }
    }

    public void onDestroy() {
        // Unregisters before the fields are nulled, so no event handler runs against a
        // half-cleared fragment.
        EventBusUtil.unregister(this);

        if (mUploadModel != null) {
            mUploadModel.onDestroy();
        }
        mUploadModel = null;
        listener = null;
        options = null;
        gridView = null;
        adapter = null;
        mFormImageDetailPop = null;
        mRadioGroup = null;
        radioButtonAll = null;
        radioButtonMedium = null;
        radioButtonMin = null;
        NullPage = null;
        mFormTplDataFieldsBean = null;

        // Detaches the touch listener set in onCreateView before dropping the root view reference.
        if (mView != null) mView.setOnTouchListener(null);
        mView = null;
        super.onDestroy();
    }

    /**
     * Central dispatcher. ACTIONBAR_CALL_BACK carries a menu title or the edit-mode delete action.
     * img_success, failure and photo_success carry image-selector results.
     */
    public void defaultCallback(String key, EventOrder event) {
        if (key.equals("ACTIONBAR_CALL_BACK")) {
            if(event.getValue().equals(MENU_UPLOAD)){
                commitAll();
            }else if(event.getValue().equals(MENU_PHOTO)){
                // The listener is set before getPhoto so that the selector reports its result to
                // this fragment.
                ImageSelectorManager.getInstance().setListener(this);
                ImageSelectorManager.getInstance().getPhoto(getActivity());
            }else if (event.getValue().equals(MENU_ADD)) {
                toAddPhoto();
            } else if (event.getValue().equals(MENU_REMOVE)) {
                toolbarEditMode();
            } else if (event.getValue().equals("EIDTMODE_DELETE")) {
                deleteFormData();
            }

        } else if (key.equals("img_success")) {
            Object obj = event.getValue();
            if (obj instanceof String) {
                FormFileBean bean = new FormFileBean();
                bean.setImage(true);
                bean.setUrl((String) obj);
                bean.setFileName(StringUtil.getFileName((String) obj));
                bean.setFileLength(FileUtil.getFileLength((String) obj));

                addFileBean(bean);
            } else if (obj instanceof List) {
                List<String> path = (List<String>) obj;
                for (String uri : path) {
                    String url = "file://" + uri;
                    FormFileBean bean = new FormFileBean();
                    bean.setImage(true);
                    bean.setUri(uri);
                    bean.setUrl(url);
                    bean.setFileName(StringUtil.getFileName(url));
                    bean.setFileLength(FileUtil.getFileLength(url));

                    addFileBean(bean);
                }
            }

            // addFileBean already calls update for each bean; this extra call also covers an empty
            // list or a value of another type.
            update();

        } else if (key.equals("failure")) {
            StringUtil.showToast(getActivity(), "添加图片失败");
            update();
        } else if (key.equals("photo_success")) {
            FormFileBean formFileBean = (FormFileBean) event.getValue();

            addFileBean(formFileBean);
        }
    }

    /**
     * When the field requires a watermark and no location is known yet, the user goes to address
     * adjustment first. The resulting ADDRESS_ADJUSTMENT event then calls toAddPhotoPage.
     */
    private void toAddPhoto() {
        SystemUtil.gc();

        if (mFormTplDataFieldsBean.isAddWaterMark() && locationBean == null) {
            AddressAdjustmentActivity.toAddressAdjustmentActivity(getActivity());
        } else {
            toAddPhotoPage();
        }
    }

    /**
     * Camera-only fields go straight to capture; other fields open the multi-image selector. In
     * both cases the results come back through defaultCallback.
     */
    private void toAddPhotoPage() {
        if (mFormTplDataFieldsBean.isCameraOnly()) {
            ImageSelectorManager.getInstance().setListener(this);
            ImageSelectorManager.getInstance().getPhoto(getActivity());
        } else {
            ImageSelectorManager.getInstance().setListener(this);
            ImageSelectorManager.getInstance().openImageSelector(getActivity());
        }
    }

    /**
     * Removes each marked bean through the adapter and from its dataList. The contains check skips
     * beans that are no longer listed. Clearing deleteList and resetting the selected count to 0
     * keeps the toolbar in step with the emptied selection.
     */
    private void doDelete() {
        for (FormFileBean bean : adapter.deleteList) {
            if (adapter.dataList.contains(bean)) {
                adapter.remove(bean);
                adapter.dataList.remove(bean);
            }
        }

        adapter.deleteList.clear();

        updataTotleSize(0);
        update();
    }

    /**
     * initPage runs before registering, so events that arrive already find the field bean and
     * upload model in place.
     */
    public void newData() {
        initPage();
        EventBusUtil.register(this);

    }

    /**
     * Reads both arguments back. If a picture field with the same id is registered in
     * GlobalFormVariable.findformViewByID, its location is reused, so toAddPhoto does not ask for
     * an address again.
     */
    private void initPage() {
        mFormTplDataFieldsBean = GlobalVariable.gson.fromJson(getArguments().getString(keyFormTplDataFieldsBean), FormTplDataFieldsBean.class);
        instanceID = getArguments().getString(keyInstanceID);

        if (GlobalFormVariable.findformViewByID.containsKey(mFormTplDataFieldsBean.getId())) {
            JZPictureField jzPictureField = (JZPictureField) GlobalFormVariable.findformViewByID.get(mFormTplDataFieldsBean.getId());
            if (null != jzPictureField.getLocationBean()) {
                locationBean = jzPictureField.getLocationBean();
            }
        }

        // The model is tied to the field's entity form id, field name and this instance id. Upload
        // completion arrives in onDownLoadComplete.
        mUploadModel = new FormFileUploadModel(getActivity(), mFormTplDataFieldsBean.getEntityFormId(), mFormTplDataFieldsBean.getFieldName(), instanceID, this);
    }

    /**
     * Runs only once onCreateView has built the radio group and adapter. It sums local file sizes
     * and relabels the three compression choices.
     */
    protected void update() {
        super.update();

        if (mRadioGroup != null && adapter != null) {
            long total = 0;

            for (int i = 0; i < adapter.getCount(); i++) {
                FormFileBean fileBean = adapter.getItem(i);

                String url = fileBean.getUrl();
                // Strips the file URL prefix so File receives a plain path.
                if (url.startsWith("file://")) {
                    url = StringUtil.removeString(url, 0, "file://".length());
                }

                // File.length returns 0 for a path that does not exist, so entries without a
                // readable local file add nothing to the total.
                File file = new File(url);
                if (file != null) {
                    long length = file.length();// 取得文件大小
                    total += length;
                }
            }

            // The first label is the exact total in MB. The second is 20% of the total in KB. The
            // third is a flat 120 KB per image. Example: three images of 5,242,880 bytes in total
            // show 5.00M, 1024k and 360k.
            double all = (total * 1.0) / (1024 * 1024);
            double medium = (total * 0.2) / (1024);
            int min = adapter.getCount() * 120;

            radioButtonAll.setText("原图(" + MathUtil.keepDecimals(all + "",2)+ "M)");
            radioButtonMedium.setText("中图("+ MathUtil.keepDecimals(medium + "",0)+ "k)");
            radioButtonMin.setText("小图(" + min + "k)");

            // The placeholder image is shown only while the grid has no items.
            setPageNull(adapter.getCount() == 0);
        }

    }

    protected void changeUIMode(int tpye) {

    }

    protected void changeNightMode(boolean isNight) {

    }

    protected void setLocation() {
    }

    @Override
    public String getTitleName() {
        return getActivity().getResources().getString(R.string.image_upload);
    }

    @Override
    protected int onToolbarInflateMenu() {
        return R.menu.menu;
    }

    @Override
    public ArrayList setBarMenuList() {
        ArrayList<String> list = new ArrayList<>();
        list.add(MENU_UPLOAD);
        list.add(MENU_ADD);
        list.add(MENU_REMOVE);
        return list;
    }

    @Override
    public String getTAG() {
        return TAG;
    }

    /**
     * The confirmation text ends with the number of marked images. Confirming runs the delete
     * Runnable and cancelling runs an empty one.
     */
    private void deleteFormData() {
        MessageBox.showConfirmDialog(getActivity(), null, null, getActivity().getResources().getText(R.string.jz_dialog_title_is_delete).toString(), getActivity().getResources().getText(R.string.jz_dialog_title_is_delete_text).toString() + adapter.deleteList.size(), new Thread(delete), new Thread(cancel));
    }

    Runnable cancel = new Runnable() {
        @Override
        public void run() {
        }
    };

    /**
     * Posts an event instead of touching the adapter directly. It is delivered to
     * onEventMainThread, so doDelete runs on the main thread whichever thread runs this Runnable.
     */
    Runnable delete = new Runnable() {
        @Override
        public void run() {
            EventBusUtil.post(null, new EventOrder(TAG, TAG, "DO_DELETE_NET_REQUEST", null));
        }
    };

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_from_upload_grid, container, false);

        // The root consumes every touch (see onTouch), so taps do not reach views stacked
        // underneath.
        mView.setOnTouchListener(this);

        initToolbar((Toolbar) mView.findViewById(R.id.toolbar));
        initBG((FrameLayout) mView.findViewById(R.id.content));

        gridView = (GridView) mView.findViewById(R.id.gridView);
        // The adapter starts without data; items arrive through addFileBean or the attachments
        // listener.
        adapter = new GridAdapter(getActivity(), null);
        ViewUtil.setAdapter(gridView, adapter);
        gridView.setOnItemClickListener(this);

        mFormImageDetailPop = new FormImageDetailPop(getActivity());

        // Decoded images are not kept in memory, only on disk. RGB_565 uses two bytes per pixel
        // instead of four.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.fap)// 在加载图片时候显示的图片
                .showImageForEmptyUri(R.drawable.fao)// 设置空uri的图片
                .showImageOnFail(R.drawable.fao)// 设置加载出错的图片
                .cacheInMemory(false)//是否缓存在内存里面
                .cacheOnDisk(true)//是否缓存在本地
                .bitmapConfig(Bitmap.Config.RGB_565)//设置图片颜色模式
                .build();

        listener = new FormViewFileAttachmentsModel.FileAttachmentsListener() {

            @Override
            public void returnDataList(String key, ArrayList<FormFileBean> dataList) {
                adapter.set(dataList);
            }
        };

        mRadioGroup = (RadioGroup) mView.findViewById(R.id.radioGroup);
        mRadioGroup.setOnCheckedChangeListener(this);
        radioButtonAll = (RadioButton) mRadioGroup.findViewById(R.id.radioButton_all);
        radioButtonMedium = (RadioButton) mRadioGroup.findViewById(R.id.radioButton_medium);
        radioButtonMin = (RadioButton) mRadioGroup.findViewById(R.id.radioButton_min);

        NullPage = (ImageView) mView.findViewById(R.id.image_null_page);

        // A one-shot quick-add flag: with an empty grid the photo flow starts as soon as the view
        // is built. The flag is then cleared so it fires only once.
        if (adapter != null && adapter.dataList.size() == 0 && ImageSelectorManager.getInstance().isNimbleAddPhoto()) {
            toAddPhoto();

            ImageSelectorManager.getInstance().setNimbleAddPhoto(false);
        }

        updataBarMenuTpye();

        SystemUtil.gc();

        return mView;
    }


    /**
     * Strips the file URL prefix to obtain a plain path for watermarking. If addWaterMark returns
     * null, the bean keeps its original URL. Any exception is logged and the bean is not added.
     */
    private void addFileBean(FormFileBean bean) {

        try {
            String url = bean.getUrl();
            if (url.startsWith("file://")) {
                url = StringUtil.removeString(url, 0, "file://".length());
            }

            if (mFormTplDataFieldsBean.isAddWaterMark()) {
                String newpath = FileUtil.getCachePath();
                newpath = ImageUtil.addWaterMark(newpath, url, locationBean);
                if (newpath != null) {
                    bean.setUrl(newpath);
                    bean.setUri(newpath);
                }
            }
            // update runs after each add so the size labels and the empty-page image follow the
            // new count.
            adapter.add(bean);

            update();
        } catch (Exception e) {
            LoggerUtil.e(e);
        }


    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Needs the model and adapter to exist. An empty list only shows a toast; otherwise the whole
     * list goes to the model, and completion comes back through onDownLoadComplete.
     */
    private void commitAll() {
        if(mUploadModel != null && adapter != null && adapter.deleteList != null)
        {
            if(adapter.dataList.size() == 0)
                StringUtil.showToast(getActivity(), "请添加图片");
            else
                mUploadModel.getData(adapter.dataList);
        }
    }

    @Override
    public void onDownLoadComplete(String reqsName, EventOrder order) {
        if (reqsName.equals(FormFileUploadModel.class.getSimpleName()) && adapter != null && adapter.deleteList != null) {
            try {
                EventBusUtil.post(GlobalVariable.ViewEventBus, new EventOrder(this.getClass().getSimpleName(), JZPictureField.class.getSimpleName(), "ADD_DATA", adapter.dataList, mFormTplDataFieldsBean.getId()));

                toExit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Finishes the hosting activity when it is the dedicated upload activity; otherwise it leaves
     * through the base fragment's exit. Failures are logged.
     */
    private void toExit() {
        if (this != null) {
            try {
                Activity activity = getActivity();
                if (activity instanceof FormImageUploadGridActivity) {
                    activity.finish();
                } else {
                    exit();
                }
            } catch (Exception e) {
                LoggerUtil.e(getContext(), e);
            }
        }
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.radioButton_all:
                mUploadModel.mZipType = "ALL";

                break;
            case R.id.radioButton_medium:
                mUploadModel.mZipType = "MEDIUM";

                break;
            case R.id.radioButton_min:
                mUploadModel.mZipType = "MIN";
                break;

        }
    }

    protected void setPageNull(boolean isNull) {
        if (NullPage != null)
            if (isNull)
                NullPage.setVisibility(View.VISIBLE);
            else
                NullPage.setVisibility(View.GONE);
    }

    @Override
    protected void onToolbarCreateActionMode(ActionMode actionMode, Menu menu) {
        adapter.update(0);
    }

    @Override
    protected void onToolbarDestroyActionMode(ActionMode actionMode) {
        adapter.update(0);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //阻断onTouch事件向下传递 防止触发下层的onClick函数
        return true;
    }

    /**
     * Inner adapter that uses the fragment's upload model, image options and detail popup.
     * deleteList holds the beans marked in edit mode, and viewMap holds bound cell views so their
     * bitmaps can be released later.
     */
    public class GridAdapter extends JZBaseAdapter<FormFileBean> implements CompoundButton.OnCheckedChangeListener, View.OnLongClickListener, View.OnClickListener {
        public ArrayList<FormFileBean> deleteList = new ArrayList<>();

        public GridAdapter(Context context, ArrayList datalist) {
            super(context, datalist);
        }

        /**
         * Keyed by the cell view's id as a string; filled in bindData and emptied in onDestroy.
         */
        ArrayMap<String, View> viewMap = new ArrayMap<>();

        @Override
        public void onDestroy() {
            super.onDestroy();
            if (viewMap != null) {
                ArrayList<String> keys = DataUtil.hashMapGetKeys(viewMap);
                for (String key : keys) {
                    View view = viewMap.get(key);
                    if (view != null && view.getTag() != null) {
                        Object object = view.getTag();
                        if (object instanceof GridHolder) {
                            GridHolder jzCellHolder = (GridHolder) object;

                            ((BitmapDrawable) jzCellHolder.image.getImageView().getDrawable()).getBitmap().recycle();
                            jzCellHolder.image.getImageView().setImageBitmap(null);
                        }
                    }
                }
                viewMap.clear();
            }

        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            int position = (int) buttonView.getTag();
            FormFileBean bean = dataList.get(position);
            bean.setCheck(isChecked);
            if (isChecked) {
                if (!deleteList.contains(bean)) {
                    deleteList.add(bean);
                }
            } else {
                if (deleteList.contains(bean)) {
                    deleteList.remove(bean);
                }
            }

            updataTotleSize(deleteList.size());
        }

        @Override
        public boolean onLongClick(View v) {
            if (!isActionMode) {
                toolbarEditMode();
            }

            return true;
        }

        @Override
        public void onClick(View v) {
            mFormImageDetailPop.setDataList(adapter.dataList);
            mFormImageDetailPop.getData((int) v.getTag());
            mFormImageDetailPop.showAtLocation();
        }

        class GridHolder extends JZCellHolder {
            SquareProgressBar image;
            CheckBox checkBox;
            RelativeLayout checkBoxBG;
        }

        @Override
        public JZCellHolder createCellHolder(View cellView) {
            GridHolder holder = new GridHolder();
            holder.image = (SquareProgressBar) cellView.findViewById(R.id.sprogressbar);
            holder.image.setColor("#009c63");
            holder.image.setOnClickListener(this);
            holder.image.setOnLongClickListener(this);
            holder.checkBox = (CheckBox) cellView.findViewById(R.id.checkBox);
            holder.checkBoxBG = (RelativeLayout) cellView.findViewById(R.id.checkBox_BG);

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
        protected View bindData(final int position, View cellView, ViewGroup parent, JZCellHolder h) {
            // Tags are set before setChecked because setChecked can fire onCheckedChanged at once,
            // and that handler reads the tag to find the bean.
            if (dataList.size() > 0) {
                if (viewMap != null) viewMap.put(cellView.getId() + "", cellView);
                final GridHolder holder = (GridHolder) h;

                FormFileBean formFileBean = dataList.get(position);

                holder.image.setTag(position);
                holder.checkBox.setOnCheckedChangeListener(this);
                holder.checkBox.setTag(position);
                holder.checkBox.setChecked(formFileBean.isCheck());

                if (isActionMode) {
                    holder.checkBoxBG.setVisibility(View.VISIBLE);
                } else {
                    holder.checkBoxBG.setVisibility(View.GONE);
                }

                // Registers this cell's progress bar under the file name so the upload model can
                // show that file's progress.
                mUploadModel.addProgressMap(formFileBean.getFileName(), holder.image);

                // The loader is given a NonViewAware at the cell's current size, so it does not
                // bind to the view; the result is applied manually in onLoadingComplete.
                NonViewAware nonViewAware = new NonViewAware(new ImageSize(holder.image.getWidth(), holder.image.getHeight()), ViewScaleType.FIT_INSIDE);
                ImageLoader.getInstance().displayImage(ImageUtil.getFileImagUrl(formFileBean.getUrl()), nonViewAware, options, new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        holder.image.getImageView().setImageResource(R.drawable.fap);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // Drops the result if the cell has since been rebound to another position,
                        // so a late load never shows the wrong image.
                        if (!Integer.valueOf(position).equals(holder.image.getTag())) {
                            return;
                        }
                        // Crops the loaded image to a centred square before showing it in the
                        // square cell.
                        BitmapDrawable bitmapDrawable = new BitmapDrawable(null,ImageUtil.centerSquareScaleBitmap(loadedImage));

                        holder.image.getImageView().setImageDrawable(bitmapDrawable);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                }, new ImageLoadingProgressListener() {
                    @Override
                    public void onProgressUpdate(String imageUri, View view, int current, int total) {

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
    }
}
