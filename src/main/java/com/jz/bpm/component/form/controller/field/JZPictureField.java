/*
 * Shows a form field's image attachments as a horizontal strip of thumbnails, and lets the user
 * add images or open them in a full grid. The attachment list is fetched by
 * FormViewFileAttachmentsModel for the field bean and an instance ID. When the model reports back
 * through onDownLoadComplete, the list is stored in JZPictureFieldData, and updataView pushes it
 * into the adapter that onBindFieldView borrowed from a PictureHolder. Main-thread events set the
 * form data item and the instance ID, then trigger a fetch or set the list directly. Adding images
 * creates a "temp_" instance ID when none exists, and returnViewValue reports only such temporary
 * IDs as the field's value.
 */
package com.jz.bpm.component.form.controller.field;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jz.bpm.R;
import com.jz.bpm.common.base.JZBaseView;
import com.jz.bpm.common.base.JZBaseViewData;
import com.jz.bpm.common.base.JZInterface.JZOnItemClickListener;
import com.jz.bpm.common.base.activity.JZBasePageActivity;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.adapter.JZInquiryAdapter;
import com.jz.bpm.component.callback.JZDefaultCallbackListener;
import com.jz.bpm.component.callback.JZNetRequestListener;
import com.jz.bpm.component.controller.FManager;
import com.jz.bpm.component.custom_view.JZIconTextView;
import com.jz.bpm.component.form.FormViewHolder;
import com.jz.bpm.component.form.model.fieldData.JZPictureFieldData;
import com.jz.bpm.component.function.map.entities.LocationBean;
import com.jz.bpm.module.form.controller.activity.FormImageUploadGridActivity;
import com.jz.bpm.module.form.controller.fragment.FormImageGridFragment;
import com.jz.bpm.module.form.data.net.model.FormViewFileAttachmentsModel;
import com.jz.bpm.module.form.entity.FormDataItemBean;
import com.jz.bpm.module.form.entity.FormFileBean;
import com.jz.bpm.module.form.entity.FormTplDataFieldsBean;
import com.jz.bpm.util.ImageUtil;
import com.jz.bpm.util.LoggerUtil;
import com.jz.bpm.util.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.NonViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import external.multi_image_selector.ImageSelectorManager;
import external.net.yscs.android.square_progressbar.SquareProgressBar;

import java.util.ArrayList;
import java.util.UUID;

public class JZPictureField extends JZBaseView implements View.OnClickListener, JZDefaultCallbackListener, JZNetRequestListener, JZOnItemClickListener {

    public static final String TAG = "JZPicture";

    /**
     * These three views belong to the bound PictureHolder and are copied in by onBindFieldView, so
     * they stay null until the first bind.
     */
    RecyclerView recyclerView;
    PictureAdapter adapter;
    JZIconTextView add;
    /**
     * Field initializers run after the super constructor, so mContext here is whatever JZBaseView
     * holds once its constructor has returned; the field itself is registered as the model's
     * request listener.
     */
    FormViewFileAttachmentsModel formViewFileAttachmentsModel = new FormViewFileAttachmentsModel(mContext, this);

    /**
     * Assigned as a side effect of initBaseViewData, so the typed data object is available to the
     * other methods.
     */
    JZPictureFieldData mFieldData;

    public JZPictureField(Context context, FormTplDataFieldsBean FieldsBean, String fatherType, String formID) {
        super(context, FieldsBean, fatherType, formID);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onEvent(EventOrder event) {
    }

    @Override
    protected void initData() {

    }

    @Override
    public void updataView() {
        // The adapter and list exist only after onBindFieldView, so a refresh before binding, or
        // while off window, does nothing.
        if (isOnWindow()) {
            if (adapter == null || recyclerView == null)
                return;
            adapter.set(mFieldData.getDataList());

            // The adapter is attached once; later refreshes only replace its list through set().
            if (recyclerView.getAdapter() == null) {
                recyclerView.setAdapter(adapter);
            }
        }
    }

    @Override
    protected String returnViewValue() {
        // Only an ID made by add() counts as the value, for example "temp_" followed by a random
        // UUID; any other ID, or none, yields null.
        if (mInstanceID != null && mInstanceID.startsWith("temp_")) {
            return mInstanceID;
        }
        return null;
    }

    private void getData() {
        // When no instance ID is known yet, the form data item's value is used as the ID; the
        // model's result arrives later through onDownLoadComplete.
        if (mInstanceID == null || mInstanceID.equals("")) {
            mInstanceID = getmFormDataItemBean().getValue().toString();
        }
        formViewFileAttachmentsModel.getData(mFieldsBean, mInstanceID);
    }

    @Override
    public void setDataByInside(Object value) {
        // The passed value is ignored: both inside and outside triggers only record their type and
        // refetch the attachments.
        mTriggerType = "INSIDE";
        getData();
    }

    @Override
    public void setDataByOutside(Object value) {
        if (mFieldsBean != null) {
            mTriggerType = "OUTSIDE";
            getData();
        }
    }

    @Override
    protected void setData(Object value) {
        // Only an ArrayList is accepted, and its elements are taken as FormFileBean without
        // checks; any other value logs an error and keeps the old list, but the view is still
        // refreshed.
        if (value instanceof ArrayList) {
            mFieldData.setDataList((ArrayList<FormFileBean>) value);
        } else {
            LoggerUtil.e("数据错误");
        }
        updataView();
    }

    @Override
    public void setEmpty() {
        // Clears the ID and the data, replaces the form data item with a blank one, and then shows
        // whatever list the model currently holds; setEmptyOnly below skips the last two steps.
        mInstanceID = null;
        mFieldData.setEmpty();

        mFormDataItemBean = new FormDataItemBean();
        setData(formViewFileAttachmentsModel.getDataList());
    }

    @Override
    public void setEmptyOnly() {
        mInstanceID = null;
        mFieldData.setEmpty();
        updataView();
    }

    @Override
    protected JZBaseViewData initBaseViewData() {
        return mFieldData = new JZPictureFieldData(mFieldsBean, this);
    }

    @Override
    public void onClick(View v) {
        if (add == v) {
            add();
        }
    }

    /**
     * A temporary ID is generated only when none exists, so repeated adds reuse the same ID;
     * opening the upload screen requires an Activity context, and any other context only shows a
     * toast and logs.
     */
    private void add() {
        if (StringUtil.isNull(mInstanceID)) {
            mInstanceID = "temp_" + UUID.randomUUID();
        }
        if (mContext instanceof Activity) {
            ImageSelectorManager.getInstance().setNimbleAddPhoto(true);
            FormImageUploadGridActivity.toActivity((Activity) mContext, mFieldsBean, mInstanceID);
        } else {
            StringUtil.showToast(mContext, "程序错误,请重试");
            LoggerUtil.e(mContext, "PictureField 的Context不是Activity");
        }
    }

    @Override
    public void defaultCallback(String key, EventOrder event) {
    }

    /**
     * Builds the field's row: it inflates the picture layout into the shared view_bg container and
     * prepares a horizontal list with its own PictureAdapter.
     */
    public static class PictureHolder extends FormViewHolder implements View.OnClickListener {
        RecyclerView recyclerView;
        PictureAdapter adapter;
        JZIconTextView add;
        JZOnItemClickListener mJzOnItemClickListener;

        public PictureHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            LayoutInflater inflater = (LayoutInflater) itemView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent and then added to view_bg; the list and the add icon are
            // looked up on itemView only after this, so they are found in the added layout.
            View view = inflater.inflate(R.layout.item_view_picture_2, null, false);
            LinearLayout view_bg = (LinearLayout) itemView.findViewById(R.id.view_bg);

            view_bg.addView(view);

            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayout.HORIZONTAL, false));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            add = (JZIconTextView) itemView.findViewById(R.id.add_icon);
            // The listener passed here is the holder's field, which nothing in this class assigns;
            // onBindFieldView sets the real listener later with setmListener.
            adapter = new PictureAdapter(itemView.getContext(), mJzOnItemClickListener);
        }

        @Override
        public void setViewEnable(boolean isEnable) {
            super.setViewEnable(isEnable);
            // The add icon follows the field's enabled state, so a disabled field cannot start an
            // upload.
            add.setEnabled(isEnable);
        }


        @Override
        public void onClick(View v) {

        }
    }

    @Override
    public void onBindFieldView(FormViewHolder holder) {
        // Each bind takes over the holder's views and registers this field as the click and item
        // listener.
        PictureHolder pictureHolder = (PictureHolder) holder;
        recyclerView = ((PictureHolder) holder).recyclerView;
        adapter = pictureHolder.adapter;
        adapter.setmListener(this);
        recyclerView.setOnClickListener(this);
        add = pictureHolder.add;
        add.setOnClickListener(this);
        if(mFieldData != null && mFieldData.getDataList() != null) {
            // A known empty list clears the adapter so thumbnails from a previous binding do not
            // remain; attachments are refetched on every bind.
            if (mFieldData.getDataList().size() == 0)
                adapter.clear();
        }
        getData();
    }

    /**
     * Each item is a SquareProgressBar filled by Universal Image Loader through a NonViewAware, so
     * the loader never writes to the view itself and the callbacks below set the image and
     * progress by hand.
     */
    public static class PictureAdapter extends JZInquiryAdapter<FormFileBean, RecyclerView.ViewHolder> {
        public PictureAdapter(Context context, JZOnItemClickListener listener) {
            super(context, listener);
        }

        @Override
        public RecyclerView.ViewHolder callOnCreateViewHolder(ViewGroup parent, int viewType) throws Exception {
            View view = View.inflate(mContext, R.layout.square_progress_bar_image, null);

            return new PictureViewHolder(view);
        }

        @Override
        public void callOnBindViewHolder(RecyclerView.ViewHolder h, final int position) throws Exception {
            final PictureViewHolder holder = (PictureViewHolder) h;

            // The position is stored on the item view because PictureViewHolder.onClick reads it
            // back from the tag.
            holder.itemView.setTag(position);

            final FormFileBean formFileBean = getItem(position);
            // The bean is kept as the image's tag so a load that finishes after the holder was
            // rebound to another item is dropped in onLoadingComplete.
            holder.image.setTag(formFileBean);
            // The size comes from the image's current width and height, which are 0 before the
            // view has been laid out.
            ImageSize imageSize = new ImageSize(holder.image.getWidth(), holder.image.getHeight());
            NonViewAware imageAware = new NonViewAware(imageSize, ViewScaleType.FIT_INSIDE);
            ImageLoader.getInstance().displayImage(ImageUtil.getFileImagUrl(formFileBean.getUrl()), imageAware, options, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    holder.image.getImageView().setImageResource(R.drawable.fap);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    holder.image.setClearOnHundred(true);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (holder.image.getTag() != formFileBean)
                        return;
                    holder.image.setClearOnHundred(true);
                    // The loaded bitmap is cut to a centered square by ImageUtil before it is
                    // shown.
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(null, ImageUtil.centerSquareScaleBitmap(loadedImage));
                    holder.image.getImageView().setImageDrawable(bitmapDrawable);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            }, new ImageLoadingProgressListener() {
                // Converts bytes into a percentage, for example 512 of 2048 gives round(100 * 512
                // / 2048) = 25.
                @Override
                public void onProgressUpdate(String imageUri, View view, int current, int total) {
                    // 设置当前进度为百分比
                    holder.image.setProgress(Math.round(100.0f * current / total));
                }
            });
        }

        /**
         * A tap on an item passes the position stored in the item view's tag to the adapter's
         * listener, if one is set.
         */
        class PictureViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            SquareProgressBar image;

            public PictureViewHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);
                image = (SquareProgressBar) itemView.findViewById(R.id.sprogressbar);
                image.setColor("#009c63");
            }

            @Override
            public void onClick(View v) {
                if (mListener != null)
                    mListener.onItemClick(v, (int) v.getTag());
            }
        }

        /**
         * mContext here is the inherited field as left by the JZInquiryAdapter constructor, since
         * instance initializers run after it. The fap drawable shows while loading and fao shows
         * for an empty or failed URL.
         */
        DisplayImageOptions options =
                new DisplayImageOptions.Builder()
                        .showImageOnLoading(mContext.getResources().getDrawable(R.drawable.fap))
                        .showImageForEmptyUri(mContext.getResources().getDrawable(R.drawable.fao))
                        .showImageOnFail(mContext.getResources().getDrawable(R.drawable.fao))
                        .cacheInMemory(false)         //设置下载的图片是否缓存在内存中
                        .cacheOnDisk(true)            // 设置下载的图片是否缓存在SD卡中
                        .bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
                        .imageScaleType(ImageScaleType.EXACTLY)  // 设置图片放大策略为EXACTLY，表示正常缩小，如果图片的大小小于目标imageView，还是将按原图展示
                        .build();
    }

    @Override
    public void onDownLoadComplete(String reqsName, EventOrder order) {
        // The request name may be either the generic finish name or the model's simple class name;
        // both reload the list from the model.
        if (reqsName.equals("GETDATA_FINISH") || reqsName.equals(FormViewFileAttachmentsModel.class.getSimpleName())) {
            setData(formViewFileAttachmentsModel.getDataList());
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The tapped position is not used: the whole attachment list is wrapped in one
        // FormFileBean and opened in a grid fragment, together with the enabled flag. Nothing
        // opens unless the context is a JZBasePageActivity.
        FormFileBean formFileBeans = new FormFileBean();
        formFileBeans.setFormFileBeans(formViewFileAttachmentsModel.getDataList());
        FormImageGridFragment formImageGridFragment = FormImageGridFragment.newInstance(mFieldsBean, mInstanceID, formFileBeans, isEnabled);
        if (mContext instanceof JZBasePageActivity) {
            JZBasePageActivity activity = (JZBasePageActivity) mContext;
            FManager.addFragment(activity, formImageGridFragment, mFieldsBean.getCaption());
        }
    }

    @Override
    public void onEventMainThread(EventOrder event) {
        // Only events addressed to this field are handled. INIT_RUN keeps the current instance ID,
        // INIT always takes the bean's ID, SET takes it only when non-null, SET_ONLY and
        // FLIE_ATTACHMENTS set the list without a fetch, and ADD_DATA appends.
        if (event.getID().equals(ViewID)) {
            if (event.getOrder().equals("INIT_RUN")) {//INIT初始化
                setmFormDataItemBean((FormDataItemBean) event.getValue());

                setRoleActionBean(getmFormDataItemBean());
                getData();
            } else if (event.getOrder().equals("INIT")) {//INIT初始化
                // Auto-fill is switched off only while the bean, roles and ID are applied and the
                // fetch is started.
                isRunAutoFill = false;
                setmFormDataItemBean((FormDataItemBean) event.getValue());

                setRoleActionBean(getmFormDataItemBean());

                mInstanceID = getmFormDataItemBean().getInstanceID();

                getData();
                isRunAutoFill = true;
            } else if (event.getOrder().equals("SET")) {//SET设置初始值
                if (event.getIDLink() != null)
                    IDLink = event.getIDLink();

                // The instance ID is read from the bean carried by this event, once it is set.
                setmFormDataItemBean((FormDataItemBean) event.getValue());
                if (getmFormDataItemBean().getInstanceID() != null)
                    mInstanceID = getmFormDataItemBean().getInstanceID();
                setRoleActionBean(getmFormDataItemBean());
                getData();

            } else if (event.getOrder().equals("SET_ONLY")) {//SET设置初始值
                FormDataItemBean dataItemBean = (FormDataItemBean) event.getValue();
                // The bean's value must be an ArrayList of FormFileBean, otherwise setData only
                // logs an error.
                setData(dataItemBean.getValue());
            } else if (event.getOrder().equals("FLIE_ATTACHMENTS")) {
                setData(event.getValue());
            } else if (event.getOrder().equals("ADD_DATA")) {//刷新
                ArrayList<FormFileBean> tempList = (ArrayList<FormFileBean>) event.getValue();
                // New files are appended to the current list in place, so the list must already
                // exist.
                mFieldData.getDataList().addAll(tempList);
                updataView();
            }
        }
    }

    /**
     * Only stores the location; getLocationBean returns it, and nothing else in this class reads
     * it.
     */
    public void savaLocation(LocationBean locationBean) {
        this.locationBean = locationBean;
    }

    public LocationBean getLocationBean() {
        return locationBean;
    }

    LocationBean locationBean;
}
