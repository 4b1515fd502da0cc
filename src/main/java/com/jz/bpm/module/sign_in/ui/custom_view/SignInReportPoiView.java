/*
 * A card shown on the map for one report record. initView builds one row for each template column
 * that has a header; the first two columns go into the title area and the rest into the body. Each
 * row is indexed by its header and by its field map. iniData and setData then fill the rows from
 * the presenter's model data, style them, and load the first image. The setValueBy methods can
 * change the text afterwards. Taps on a row or on the detail button reach mListener as
 * EventOrders. initView must run before setData, because setData finds each row by its header.
 */
package com.jz.bpm.module.sign_in.ui.custom_view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jz.bpm.R;
import com.jz.bpm.common.base.JZInterface.JZBaseViewInterface;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZDefaultCallbackListener;
import com.jz.bpm.component.function.map.entities.LocationBean;
import com.jz.bpm.module.report.entities.ReportDataBean;
import com.jz.bpm.module.report.entities.ReportDataItemBean;
import com.jz.bpm.module.report.entities.ReportTplDataBean;
import com.jz.bpm.module.report.presenter.ReportVerticalItemPresenter;
import com.jz.bpm.util.ImageUtil;
import com.jz.bpm.util.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class SignInReportPoiView extends RelativeLayout implements JZBaseViewInterface ,View.OnClickListener {

    Context mContext;
    View mView;

    ImageView mImageView;
    LinearLayout mLinearLayout;
    LinearLayout mTitleLinearLayout;
    Button detailBtn;
    JZDefaultCallbackListener mListener;
    ReportVerticalItemPresenter mItemPresenter;

    /**
     * findViewByHeader and findDataItembyHeader use the same header keys, so a tapped row's header
     * tag leads to its data item.
     */
    ConcurrentHashMap<String, View> findViewByHeader;
    ConcurrentHashMap<String, View> findViewByFieldName;
    ConcurrentHashMap<String, ReportDataItemBean> findDataItembyHeader;

    ReportTplDataBean mReportTplDataBean;
    LocationBean mLocationBean;

    public SignInReportPoiView(Context context) {
        this(context, null);
    }

    public SignInReportPoiView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignInReportPoiView(Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    private void init() {
        mView = ((LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.view_sign_in_report_poi, this, true);

        mImageView = (ImageView) mView.findViewById(R.id.image);
        mTitleLinearLayout = (LinearLayout) mView.findViewById(R.id.titleLinearLayout);
        mLinearLayout = (LinearLayout) mView.findViewById(R.id.linearLayout);
        detailBtn = (Button) mView.findViewById(R.id.detail_Btn);
        detailBtn.setOnClickListener(this);

        // Created once here; onDestroy empties them but leaves them usable.
        findViewByHeader = new ConcurrentHashMap<String, View>();
        findViewByFieldName = new ConcurrentHashMap<String, View>();
        findDataItembyHeader = new ConcurrentHashMap<String, ReportDataItemBean>();

    }

    @Override
    public void onDestroy(){
        findViewByHeader.clear();
        findViewByFieldName.clear();
        findDataItembyHeader.clear();
    }

//________________________________________________________________________________________
//                      JZBaseViewInterface的Callback
//----------------------------------------------------------------------------------------

    @Override
    public void register() {

    }

    @Override
    public void unregister() {

    }

    @Override
    public void onEventMainThread(EventOrder event) {

    }

//________________________________________________________________________________________
//                      初始化poi view
//----------------------------------------------------------------------------------------
    public void initView(ReportTplDataBean reportTplDataBean){
        mReportTplDataBean = reportTplDataBean;
        ArrayList<ReportTplDataBean.ColumnsEntity> columnsEntities = reportTplDataBean.getColumns();
        for(int i = 0 ; i < columnsEntities.size(); i++){
            ReportTplDataBean.ColumnsEntity columnsEntity = columnsEntities.get(i);
            String header = columnsEntity.getHeader();
            // A column with an empty header gets no row, so setData cannot find a row for data
            // under that header.
            if(StringUtil.isNull(header)){
                continue;
            }
            View item = View.inflate(mContext, R.layout.include_sign_in_poi_vertical_item, null);
            // The header tag is what onClick uses to look up the row's data item.
            item.setTag(header);
            item.setOnClickListener(this);
            TextView titel = (TextView) item.findViewById(R.id.title);
            titel.setText(columnsEntity.getHeader());
            // If two columns share a header, both rows are added, but the map keeps only the later
            // one.
            findViewByHeader.put(columnsEntity.getHeader(), item);
            findViewByFieldName.put(columnsEntity.getFieldMap(), item);
            // i counts skipped columns too. For example, if column 0 has no header, only column 1
            // goes into the title area, and column 2 goes into the body.
            if(i < 2){
                mTitleLinearLayout.addView(item);
            }else{
                mLinearLayout.addView(item);
            }
        }
    }

    public void iniData(LocationBean locationBean, ReportVerticalItemPresenter presenter){
        // mItemPresenter must be set before any click, because onClick reads its model.
        mLocationBean = locationBean;
        mItemPresenter = presenter;
        setData(presenter);
    }

//________________________________________________________________________________________
//                      初始化数据
//----------------------------------------------------------------------------------------
    public void setData(ReportVerticalItemPresenter presenter){
        ReportDataBean reportDataBean = presenter.getModel().getmData();
        ArrayList<ReportDataItemBean> itemBeans = reportDataBean.getData();
        for(int i = 0; i < itemBeans.size() ;i++){
            ReportDataItemBean itemBean = itemBeans.get(i);
            String header = itemBean.getHeader();
            String value = itemBean.getValue();

            // Every data header needs a row built by initView; this lookup assumes one exists.
            View view = findViewByHeader.get(header);
            TextView titleView = (TextView) view.findViewById(R.id.title);
            TextView text = (TextView) view.findViewById(R.id.text);
            findDataItembyHeader.put(header, itemBean);
            // Values that start with these file markers are not written as text, so the text view
            // keeps its previous content.
            if(!(value.startsWith("@@JZ-FILE-IMG@@") || value.startsWith("@@JZ-FILE-NORMAL@@"))){
                text.setText(value);
            }

            // Style is applied to every item, including the file-marker values.
            presenter.setColumnStyleView(itemBean, text);

            // The link icon and the pressed-state background appear only when the item has data
            // links; otherwise the background is transparent.
            view.findViewById(R.id.icon).setVisibility(itemBean.getDataLinkList() != null && itemBean.getDataLinkList().size() > 0 ? View.VISIBLE : View.GONE);
            view.setBackgroundResource(itemBean.getDataLinkList() != null && itemBean.getDataLinkList().size() > 0 ? R.drawable.selector_jz_list_reedittext : R.color.transparent);

            // This check is inside the item loop, so the first image is requested once for each
            // data item.
            if(reportDataBean.getImage().size() > 0){
                mImageView.setVisibility(View.VISIBLE);
                // The target size is read from the image view at the moment of the call.
                ImageLoader.getInstance().loadImage(reportDataBean.getImage().get(0).getUrl(),
                        new ImageSize(mImageView.getWidth(), mImageView.getHeight()), GlobalVariable.listIconOptions,
                        new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // The image is cropped to a centred square before display, and the
                        // listener is told the image has arrived.
                        Bitmap bitmap = ImageUtil.centerSquareScaleBitmap(loadedImage);
                        mImageView.setImageBitmap(bitmap);
                        if(mListener != null){
                            mListener.defaultCallback("onLoadingComplete", null);
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                },new ImageLoadingProgressListener() {
                    @Override
                    public void onProgressUpdate(String imageUri, View view, int current,
                                                 int total) {

                    }
                });
            }else{
                mImageView.setVisibility(View.GONE);
            }
        }

        // This also fires once after the loop, so a listener can get "onLoadingComplete" here and
        // again after each image load.
        if(mListener != null){
            mListener.defaultCallback("onLoadingComplete", null);
        }

    }

//________________________________________________________________________________________
//                      外部接口方法
//----------------------------------------------------------------------------------------

    public void setValueByHeader(String header, String value){
        // A null or empty header, or a null value, is ignored; an empty-string value is still
        // written and blanks the text.
        if(StringUtil.isNull(header) || value == null){
            return;
        }
        if(findViewByHeader.containsKey(header)){
            TextView text = (TextView) findViewByHeader.get(header).findViewById(R.id.text);
            if(text != null){
                text.setText(value);
            }
        }
    }

    /**
     * The same as setValueByHeader, but the key is the column's field map, which initView stored.
     */
    public void setValueByFieldName(String fieldName, String value){
        if(StringUtil.isNull(fieldName) || value == null){
            return;
        }
        if(findViewByFieldName.containsKey(fieldName)){
            TextView text = (TextView) findViewByFieldName.get(fieldName).findViewById(R.id.text);
            if(text != null){
                text.setText(value);
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Without a listener, taps on this card do nothing.
        if(mListener == null){
            return;
        }
        if(v.getId() == R.id.detail_Btn){
            // The detail event carries the presenter's whole model.
            mListener.defaultCallback(this.getClass().getSimpleName(), new EventOrder(this.getClass().getSimpleName(),
                    "", "OnClick_Detail_Btn", mItemPresenter.getModel()));
        }else{
            // The row's tag is its header; the item is the one that setData stored, so it is null
            // if the row is tapped before setData. The full data bean goes as the second value.
            ReportDataItemBean itemBean = findDataItembyHeader.get(v.getTag().toString());
            EventOrder eventOrder = new EventOrder(this.getClass().getSimpleName(),
                    "", "onClick_Open_default", itemBean);
            eventOrder.setSecondValue(mItemPresenter.getModel().getmData());
            mListener.defaultCallback(this.getClass().getSimpleName(), eventOrder);
        }
    }


    public JZDefaultCallbackListener getmListener() {
        return mListener;
    }

    /**
     * Set this before setData to receive the "onLoadingComplete" callbacks.
     */
    public void setmListener(JZDefaultCallbackListener mListener) {
        this.mListener = mListener;
    }

    public LocationBean getmLocationBean() {
        return mLocationBean;
    }

    public void setmLocationBean(LocationBean mLocationBean) {
        this.mLocationBean = mLocationBean;
    }
}
