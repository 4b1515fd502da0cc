/*
 * Base for map backends. It holds the context, the record array, the callback listener and the
 * last known address and coordinates, and subclasses build the view, add markers and locate.
 * setMapData sets isLatLon, which decides whether a subclass's onCreateView geocodes coordinates
 * or an address.
 */
package com.jz.bpm.component.function.map.controller;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jz.bpm.component.callback.JZDefaultCallbackListener;

import de.greenrobot.event.EventBus;

/**
 * Loaction is the point type a subclass passes to addMarkerInMap, such as LatLng in the Baidu
 * backend.
 */
public abstract class JZBaseMapBusiness<Loaction> {
    protected Context mContext;
    protected String[] data;
    public View mView;
    protected JZDefaultCallbackListener mListener;
    public String address = "";
    /**
     * Both start at 0.0 and are overwritten by subclasses with the latest geocoded or located
     * point.
     */
    public Double geoLat = 0.0;
    public Double geoLon = 0.0;
    EventBus uiBus;
    protected boolean isLatLon;

    public JZBaseMapBusiness(Context context) {
        mContext = context;
    }

    protected abstract void initLocation();

    public abstract View onCreateView(LayoutInflater inflater, ViewGroup container,
                                      Bundle savedInstanceState);

    public abstract String getName();

    public abstract View createMapView(Context context);

    protected abstract void addMarkerInMap(Loaction latLng, int res);

    protected abstract void clearAllMarker();

    public abstract void locate();

    /**
     * data must not be null. Coordinate mode needs at least 7 entries, and data[6] must contain a
     * comma without being just ",". So "116.4,39.9" sets it, but "," or "" do not. Otherwise
     * isLatLon is reset to false.
     */
    public void setMapData(String[] data) {
        this.data = data;
        isLatLon = false;
        if (data.length > 6) {
            if (data[6].contains(",") && !data[6].equals(",")) {
                isLatLon = true;
            }
        }
    }

    public JZDefaultCallbackListener getmListener() {
        return mListener;
    }

    /**
     * Replaces any earlier listener; a location fix goes to whichever listener is set when it
     * arrives.
     */
    public void setmListener(JZDefaultCallbackListener mListener) {
        this.mListener = mListener;
    }

    public EventBus getUiBus() {
        return uiBus;
    }

    public void setUiBus(EventBus uiBus) {
        this.uiBus = uiBus;
    }
}
