/*
 * Turns each JZMarker into a map marker at its position and tags it with its list index and
 * payload, so a click can be traced back to the source list. With a Context, the icon is rendered
 * from an inflated layout that shows the title and the icon resource. Without one, a plain
 * drawable is used, with a shared default when no icon is set. setData must come before addToMap.
 * onMarkerClick turns the stored index into an onPoiClick call that subclasses override, and
 * zoomToSpan fits the camera around the marker positions.
 */
package com.jz.baidumapimpl.overlay;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.jz.baidumapimpl.R;
import com.jz.mapcommon.JZMapConstant;
import com.jz.mapcommon.JZMarker;
import com.jz.mapcommon.model.LocationBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MarkerOverlay extends OverlayManager{

    /**
     * The indices that onPoiClick receives refer to positions in this list as it stood when
     * addToMap ran.
     */
    private List<JZMarker> mMarkers;

    public MarkerOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(List<JZMarker> markers){
        this.mMarkers = markers;

    }

    @Override
    public List<OverlayOptions> getOverlayOptions(Context context) {
        // Null or empty data returns null, which addToMap treats as nothing to add.
        if(null!=mMarkers&&mMarkers.size()!=0){

            List<OverlayOptions> markerOptions=new ArrayList<>();
            for(int i=0;i< mMarkers.size();i++){
                JZMarker marker=mMarkers.get(i);
                LocationBean position=marker.getPosition();
                LatLng latLng=new LatLng(position.getLatitude(),position.getLongitude());
                Bundle bundle=new Bundle();
                // onMarkerClick reads this index back; for example, the third marker carries 2.
                bundle.putInt("index",i);
                // The payload is cast to Serializable, so a non-null value that does not implement
                // it throws ClassCastException.
                bundle.putSerializable("data", (Serializable) mMarkers.get(i).getMarkerData());
                MarkerOptions options=new MarkerOptions();
                // A null or empty title falls back to the position's address for the marker title.
                options.title(TextUtils.isEmpty(marker.getTitle())? position.getAddress():marker.getTitle());
                if(null!=context){
                    // The view is inflated with no parent, and fromView then turns it into a
                    // bitmap that shows the title and icon set on the next lines.
                    View view = LayoutInflater.from(context).inflate(R.layout.layout_map_maker_text,null);
                    TextView tv_title  = (TextView) view.findViewById(R.id.tv_title);
                    ImageView iv_image = (ImageView) view.findViewById(R.id.iv_image);
                    tv_title.setText(marker.getTitle());
                    iv_image.setImageResource(marker.getIconRes());
                    BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(view);
                    options.icon(bitmap);
                }else{
                    // An icon resource of 0 means none was given, so the shared default marker
                    // icon is used.
                    if(marker.getIconRes()==0){
                        options.icon(BitmapDescriptorFactory.fromResource(
                                JZMapConstant.ICON_MARKER));
                    }else{
                        options.icon(BitmapDescriptorFactory.fromResource(marker.getIconRes()));
                    }
                }

                // The bundle and the position are set after the icon branch, so both branches get
                // them.
                options.extraInfo(bundle)
                        .position(latLng);
                markerOptions.add(options);
            }
            return markerOptions;
        }
        return null;
    }
    @Override
    public boolean onMarkerClick(Marker marker) {
        return onPoiClick(marker.getExtraInfo().getInt("index"));
    }

    @Override
    public boolean onPolylineClick(Polyline polyline) {

        return false;
    }


    public void zoomToSpan() {
        super.zoomToSpan();
        if (mBaiduMap == null)
            return;
        if (mOverlayList.size() > 0) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (Overlay overlay : mOverlayList) {
                // Only Marker overlays contribute to the bounds; other overlay types in the list
                // are skipped.
                if(overlay instanceof Marker){
                    builder.include(((Marker)overlay).getPosition());
                }
            }
            mBaiduMap.setMapStatus(MapStatusUpdateFactory
                    .newLatLngBounds(builder.build()));
        }
    }

    /**
     * 覆写此方法以改变默认点击行为
     * @param i 被点击的点
     * @return 是否处理了该点击事件
     */
    public boolean onPoiClick(int i) {
        // Returns false by default, which reports the click as unhandled.
        return false;
    }

}
