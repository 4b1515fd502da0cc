/*
 * Holds one map backend in a static field and forwards location, view creation, map data and
 * address requests to it. While no backend is set, the forwarding calls return null or "" or do
 * nothing. setCurrentMapSDK must run before the others take effect. The backend's setMapData
 * should run before its onCreateView, which reads that data.
 */
package com.jz.bpm.component.function.map;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jz.bpm.component.callback.JZDefaultCallbackListener;
import com.jz.bpm.component.function.map.controller.BaiduMapBusinessBusiness;
import com.jz.bpm.component.function.map.controller.JZBaseMapBusiness;

public class JZMapManager {

    public static JZBaseMapBusiness currentMapSDK;

    public static String address = "";

    public static void getLocation(JZDefaultCallbackListener mListener) {
        if (currentMapSDK != null) {
            currentMapSDK.setmListener(mListener);
            currentMapSDK.locate();
        }
    }

    public static void setCurrentMapSDK(JZBaseMapBusiness mapSDK) {
        currentMapSDK = mapSDK;
    }

    public static View onCreateView(LayoutInflater inflater, ViewGroup container,
                                    Bundle savedInstanceState) {
        return currentMapSDK == null ? null : currentMapSDK.onCreateView(inflater, container,
                savedInstanceState);
    }

    public static String getMapSDKName() {
        return currentMapSDK == null ? "" : currentMapSDK.getName();
    }

    public static void setMapData(String[] data) {
        if (currentMapSDK != null) {
            currentMapSDK.setMapData(data);
        }
    }

    public static String getAddressStr() {
        return currentMapSDK == null ? "" : currentMapSDK.address;
    }

    /**
     * Builds a new Baidu backend on each call and returns its bare map view; neither is stored in
     * currentMapSDK.
     */
    public static View createMapView(Context context) {
        BaiduMapBusinessBusiness baiduMapBusinessBusiness=new BaiduMapBusinessBusiness(context);
        return baiduMapBusinessBusiness.createMapView(context);
    }
}
