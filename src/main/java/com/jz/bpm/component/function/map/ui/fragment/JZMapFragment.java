/*
 * Shows a map for one form field and reports a chosen location back to it. newInstance stores a
 * name string and a view id as arguments. newData splits the name string into fields, takes
 * optional coordinates from field 6, hands the fields to JZMapManager and asks it for the
 * location. The toolbar offers one "replace location" entry. Choosing it posts a REPLACE_LOCATION
 * event on GlobalVariable.ViewEventBus, carrying the view id and the map's current coordinates.
 */
package com.jz.bpm.component.function.map.ui.fragment;

import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jz.bpm.R;
import com.jz.bpm.common.base.fragment.JZBaseToolbarFragment;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZDefaultCallbackListener;
import com.jz.bpm.component.function.map.JZMapManager;
import com.jz.bpm.util.EventBusUtil;
import com.jz.bpm.util.StringUtil;

import java.util.ArrayList;

public class JZMapFragment extends JZBaseToolbarFragment implements JZDefaultCallbackListener {
    /**
     * These match the literal keys used in newInstance and newData.
     */
    public static final String keyName = "name";
    public static final String keyId = "id";
    private String mName;
    /**
     * The field id carried in every REPLACE_LOCATION event this fragment posts.
     */
    private String ViewId;
    private String[] data;
    private Double geoLat;
    private Double geoLon;
    /**
     * Set only when field 6 held coordinates; it is never reset.
     */
    private boolean isLatLon;
    private String MENU_LOC;

    public JZMapFragment() {
    }

    public static JZMapFragment newInstance(String mName, String mId) {
        JZMapFragment fragment = new JZMapFragment();
        Bundle bundle = new Bundle();
        bundle.putString("name", mName);
        bundle.putString("id", mId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void onEventMainThread(EventOrder eventOrder) {
        super.onEventMainThread(eventOrder);
    }

    public String getTAG() {
        return null;
    }

    /**
     * Missing arguments or non-numeric coordinates throw, and the exception is printed and
     * swallowed. Fields assigned before the failure keep their values, and the location request is
     * then skipped.
     */
    public void newData() {
        try {
            this.mName = this.getArguments().getString("name");
            this.ViewId = this.getArguments().getString("id");
            this.data = StringUtil.analysisStringData(this.mName);
            // Field 6 holds "lon,lat" when coordinates are present
            if(this.data.length > 6 && this.data[6].contains(",") && !this.data[6].equals(",")) {
                String[] geo = StringUtil.analysisStringData(this.data[6], ",");
                this.geoLon = Double.valueOf(geo[0]);
                this.geoLat = Double.valueOf(geo[1]);
                this.isLatLon = true;
            }

            // setBarMenuList and defaultCallback both use this label, so the menu entry and the
            // click check rely on this same resource string.
            this.MENU_LOC = this.getActivity().getResources().getString(R.string.replace_location);
            JZMapManager.setMapData(this.data);
            JZMapManager.getLocation(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    protected void update() {
        super.update();
    }

    /**
     * JZMapManager builds the whole layout, and the toolbar and background are then looked up
     * inside it.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mView = JZMapManager.onCreateView(inflater, container, savedInstanceState);
        this.initToolbar((Toolbar)this.mView.findViewById(R.id.toolbar));
        this.initBG((FrameLayout)this.mView.findViewById(R.id.bg));
        return this.mView;
    }

    public void onResume() {
        super.onResume();
        this.update();
    }

    public String getTitleName() {
        return JZMapManager.getMapSDKName();
    }

    protected void changeUIMode(int loction) {
    }

    protected void changeNightMode(boolean bool) {
    }

    protected void setLocation() {
    }

    protected int onToolbarInflateMenu() {
        return R.menu.menu;
    }

    /**
     * The single entry is the label read in newData; until newData has run it is null.
     */
    public ArrayList<String> setBarMenuList() {
        ArrayList<String> list = new ArrayList<>();
        list.add(this.MENU_LOC);
        return list;
    }

    /**
     * Only ACTIONBAR_CALL_BACK whose value equals the replace-location label is handled. The
     * coordinates are taken from the current map SDK at click time, overwriting any parsed in
     * newData. Latitude goes in the value and longitude in the second value.
     */
    public void defaultCallback(String eventBusTag, EventOrder eventOrder) {
        if(eventBusTag.equals("ACTIONBAR_CALL_BACK")) {
            if(eventOrder.getValue().equals(this.MENU_LOC)) {
                EventOrder event = new EventOrder(this.getTAG(), "JZAddress", "REPLACE_LOCATION", null, this.ViewId);
                this.geoLat = JZMapManager.currentMapSDK.geoLat;
                this.geoLon = JZMapManager.currentMapSDK.geoLon;
                event.setValue(this.geoLat.toString());
                event.setSecondValue(this.geoLon.toString());
                EventBusUtil.post(GlobalVariable.ViewEventBus, event);
            }

        }
    }
}
