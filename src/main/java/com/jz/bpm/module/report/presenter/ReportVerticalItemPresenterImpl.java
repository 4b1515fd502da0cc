/*
 * Presents one row of a vertical report list. A null context makes a placeholder row that has no
 * model, and binding it does nothing. Otherwise the constructor builds a ReportItemModel from the
 * template bean, the row data and the header-to-field map, and asks FormViewFileAttachmentsModel
 * for attachments when the row has file or image fields. callOnBindViewHolder fills the holder's
 * column cells, the freeze label, the focus-mode height and a thumbnail. Attachment results come
 * back through returnDataList, which updates the model and asks the view remembered by setView to
 * refresh the stored position.
 */
package com.jz.bpm.module.report.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.jz.bpm.R;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.component.controller.DisplayManager;
import com.jz.bpm.module.form.data.net.model.FormViewFileAttachmentsModel;
import com.jz.bpm.module.form.entity.FormFileBean;
import com.jz.bpm.module.report.entities.ReportDataBean;
import com.jz.bpm.module.report.entities.ReportDataItemBean;
import com.jz.bpm.module.report.entities.ReportTplDataBean;
import com.jz.bpm.module.report.interactor.TempFolderCase;
import com.jz.bpm.module.report.model.ReportItemModel;
import com.jz.bpm.module.report.ui.adapters.ReportVerticalAdapter;
import com.jz.bpm.module.report.view.ReportVerticalItemViewInterface;
import com.jz.bpm.util.ImageUtil;
import com.jz.bpm.util.LoggerUtil;
import com.jz.bpm.util.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class ReportVerticalItemPresenterImpl implements ReportVerticalItemPresenter<ReportVerticalItemPresenter, String, String>, FormViewFileAttachmentsModel.FileAttachmentsListener {
    Context mContext;
    /**
     * Set only when the constructor gets a null context; mModel then stays null, so
     * callOnBindViewHolder skips all work.
     */
    boolean isNullBean = false; //是否是数据为空的item
    /**
     * Last position bound by callOnBindViewHolder; returnDataList passes it to mView.updata so the
     * refresh targets this row.
     */
    int position = 0;

    ReportTplDataBean mReportTplDataBean;
    ReportItemModel mModel;
    ReportVerticalItemViewInterface mView;

    /**
     * The empty map is replaced by the constructor's argument for every non-placeholder row.
     */
    ConcurrentHashMap<String, String> findFieldMapByHeader = new ConcurrentHashMap<>();

    /**
     * Holds the first non-null case passed to callOnBindViewHolderByTempFolderCase; later cases
     * are ignored.
     */
    TempFolderCase tempFolderCase;//暂存夹

    FormViewFileAttachmentsModel mFileAttachmentsModel;   //附件model


    public ReportVerticalItemPresenterImpl(Context context, ReportTplDataBean mBean, LinkedTreeMap data, ConcurrentHashMap<String, String> findFieldMapByHeader) {
        if (context == null) {
            isNullBean = true;
        } else {
            this.mReportTplDataBean = mBean;
            this.mContext = context;
            this.findFieldMapByHeader = findFieldMapByHeader;
            mModel = new ReportItemModel(mReportTplDataBean, data, findFieldMapByHeader);
            init();
        }
    }

    /**
     * Requests attachments with the model's form template id, image field name and instance id;
     * this presenter is the listener, so the result arrives in returnDataList.
     */
    private void init() {
        if (mModel.isWithFile || mModel.isWithImg) {
            mFileAttachmentsModel = new FormViewFileAttachmentsModel(mContext, this);

            mFileAttachmentsModel.getData(mModel.formTplId, mModel.imgFieldName, mModel.instanceId, "");
        }
    }


    /**
     * setView runs before the holder is filled, so mView is already set when returnDataList asks
     * for a refresh.
     */
    @Override
    public void callOnBindViewHolder(RecyclerView.ViewHolder h, int position, boolean isFoucus, boolean isEdit, ArrayList<ReportVerticalItemPresenter> focusViewList, ArrayList<String> showList, ArrayList<String> childrenShowList) {
        if (mModel != null) {
            ReportDataBean mData = mModel.getmData();
            this.position=position;
            setView(h);
            if (!mData.isNullHeader()) {
                ReportVerticalAdapter.ReportVerticalHolder mHolder = (ReportVerticalAdapter.ReportVerticalHolder) h;
                mHolder.position = position;
                mHolder.itemView.setTag(position);
                // Tags every view in viewList as "position|index", e.g. row 3, column 2 gives
                // "3|2". The loop below tags the cells that have data again; the extra views keep
                // these tags.
                for (int j = 0; j < mHolder.viewList.size(); j++) {
                    View v = mHolder.viewList.get(j);
                    v.setTag(position + "|" + j);
                }

                ArrayList<ReportDataItemBean> dataList = mData.getData();

                // The label and icon switch depending on whether this presenter is already in
                // focusViewList.
                mHolder.freezeText.setText(focusViewList.contains(this) ? "解冻" : "冻结");
                mHolder.freezeIcon.setText(focusViewList.contains(this) ? mContext.getResources().getString(R.string.ic_pin_outline) : mContext.getResources().getString(R.string.ic_pin));

                for (int i = 0; i < dataList.size(); i++) {
                    View v = mHolder.viewList.get(i);
                    v.setTag(position + "|" + i);
                    ReportDataItemBean rdi = dataList.get(i);
                    // Data item i is paired with template column i, so the column list must be at
                    // least as long as dataList.
                    ReportTplDataBean.ColumnsEntity cBean = mReportTplDataBean.getColumns().get(i);
                    TextView titel = (TextView) v.findViewById(R.id.title);
                    TextView text = (TextView) v.findViewById(R.id.text);
                    // A missing title or text view ends the whole bind, skipping the layout and
                    // image steps below.
                    if (titel == null || text == null) {
                        return;
                    }

                    String value = rdi.getValue();
                    // Values starting with a file or image marker are not written, so the cell
                    // is left empty instead.
                    if (!(value.startsWith("@@JZ-FILE-IMG@@") || value.startsWith("@@JZ-FILE-NORMAL@@"))) {
                        text.setText(value);
                    } else {
                        text.setText("");
                    }

                    // A cell is visible only when its header is in showList and the item is not
                    // hidden.
                    v.setVisibility(showList.contains(cBean.getHeader()) && !rdi.isHide() ? View.VISIBLE : View.GONE);
                    // Headers in childrenShowList get black, fake-bold text; the others use the
                    // subtitle colours.
                    titel.setTextColor(childrenShowList.contains(cBean.getHeader()) ? mContext.getResources().getColor(R.color.black) : mContext.getResources().getColor(R.color.subtitle_color));
                    text.setTextColor(childrenShowList.contains(cBean.getHeader()) ? mContext.getResources().getColor(R.color.black) : mContext.getResources().getColor(R.color.subtitle_color_2));
                    titel.getPaint().setFakeBoldText(childrenShowList.contains(cBean.getHeader()));
                    text.getPaint().setFakeBoldText(childrenShowList.contains(cBean.getHeader()));
                    // Runs after the default colours are set, so an item's own colour overrides
                    // them.
                    setColumnStyleView(rdi, text);

                    // The link icon appears only for items with data links; the clickable selector
                    // background also needs edit mode to be off.
                    v.findViewById(R.id.icon).setVisibility(rdi.getDataLinkList() != null && rdi.getDataLinkList().size() > 0 ? View.VISIBLE : View.GONE);
                    v.setBackgroundResource(rdi.getDataLinkList() != null && rdi.getDataLinkList().size() > 0 && !isEdit ? R.drawable.selector_jz_list_reedittext : R.color.transparent);
                }
                // In focus mode, rows in focusViewList collapse to height 0 and the others wrap
                // their content; outside focus mode every row wraps its content. The layout params
                // are replaced on every bind.
                if (isFoucus) {
                    int height = focusViewList.contains(this) ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT;
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                    layoutParams.height = height;
                    h.itemView.setLayoutParams(layoutParams);
                } else {
                    h.itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                // The first attachment image becomes the thumbnail. The view is cleared first so a
                // reused holder does not show the previous row's bitmap while loading.
                if (mData.getImage().size() > 0) {
                    mHolder.imageView.setImageBitmap(null);
                    // The requested size is the item view's current width and height.
                    ImageLoader.getInstance().loadImage(mData.getImage().get(0).getUrl(), new ImageSize(h.itemView.getWidth(), h.itemView.getHeight()),
                            GlobalVariable.listIconOptions, new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {

                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    // The holder may have been rebound to another row before
                                    // loading finishes; the bitmap is applied only while the
                                    // holder's position still equals the captured one.
                                    if (mHolder.position != position) {
                                        return;
                                    }
                                    Bitmap bitmap = ImageUtil.centerSquareScaleBitmap(loadedImage);
                                    mHolder.imageView.setImageBitmap(bitmap);

                                }

                                @Override
                                public void onLoadingCancelled(String imageUri, View view) {

                                }
                            },
                            new ImageLoadingProgressListener() {
                                @Override
                                public void onProgressUpdate(String imageUri, View view, int current, int total) {

                                }
                            });
                } else {
                    // With no images, the icon is matched from the first non-empty item value. For
                    // values "", "Alice", "Bob" it uses "Alice"; if every value is empty, value
                    // keeps the last item's value.
                    ReportTplDataBean.ColumnsEntity cBean = mReportTplDataBean.getColumns().get(0);
                    String value = null;

                    for (ReportDataItemBean mReportDataItemBean : dataList) {
                        value = mReportDataItemBean.getValue();
                        if (!StringUtil.isNull(value)) {
                            break;
                        }
                    }
                    // The icon is a square of 90 converted to pixels by DisplayManager.toPx.
                    int iconSize = DisplayManager.toPx(mContext, 90);
                    ImageUtil.matchIcon(mContext, mHolder.imageView, new ImageSize(iconSize, iconSize), -1, value, cBean.getId(), ImageUtil.ICONTYPE.NAVIGATION);
                }
            }
        }
    }

    @Override
    public void setColumnStyleView(ReportDataItemBean mDataItemBean, TextView text) {
        // Applies the item colour only when it is non-null and non-empty; Color.parseColor throws
        // IllegalArgumentException for strings it cannot parse.
        if (mDataItemBean.getColor() != null && !mDataItemBean.getColor().equals("")) {
            text.setTextColor(Color.parseColor(mDataItemBean.getColor()));
        }
        text.getPaint().setUnderlineText(mDataItemBean.isUnderline());
    }


    @Override
    public void callOnBindViewHolderByTempFolderCase(RecyclerView.ViewHolder h, int position, TempFolderCase tfCase) {
        if (tfCase != null) {
            // Uses the holder when it is a ReportVerticalHolder, otherwise the remembered mView.
            // The button shows only when the stored case reports isEnable.
            ReportVerticalItemViewInterface view = h instanceof ReportVerticalAdapter.ReportVerticalHolder ? (ReportVerticalAdapter.ReportVerticalHolder) h : mView;
            if (view != null) {
                if (tempFolderCase == null) {
                    tempFolderCase = tfCase;
                }
                view.isShowTempFolderBtn(tempFolderCase != null && tempFolderCase.isEnable());
            }
        }
    }

    @Override
    public void setView(RecyclerView.ViewHolder h) {
        // Only the first ReportVerticalHolder is kept; later binds with other holders leave mView
        // unchanged.
        if (mView == null && h instanceof ReportVerticalAdapter.ReportVerticalHolder) {
            mView = (ReportVerticalAdapter.ReportVerticalHolder) h;
        }
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public ReportDataBean getData() {
        return mModel.getmData();
    }

    @Override
    public boolean isNullBean() {
        return isNullBean;
    }

    //返回图片文件列表
    @Override
    public void returnDataList(String jsonKey, ArrayList<FormFileBean> mDataList) {
        // Replaces the model's image list and rewrites the value of the item whose field name
        // equals imgHeader to a count, e.g. 3 files gives "共 3 张图片". Any exception is logged and
        // the refresh is skipped.
        try {
            mModel.getmData().setImage(mDataList);
            ArrayList<ReportDataItemBean> dataList = mModel.getmData().getData();

            for (ReportDataItemBean mDataItemBean : dataList) {
                if (mDataItemBean.getFieldName().equals(mModel.imgHeader)) {
                    mDataItemBean.setValue("共 " + mDataList.size() + " 张图片");
                }
            }
            if (mView != null) {
                mView.updata(position);
            }
        } catch (Exception e) {
            LoggerUtil.e(e);
        }
    }

    @Override
    public int getPosition() {
        return position;
    }

    @Override
    public ReportItemModel getModel() {
        return mModel;
    }
}
