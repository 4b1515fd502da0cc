/*
 * Engine-independent marker that hides the underlying map's marker object, returned by getMarker,
 * and carries a title, icon, background, text, colour and attached data.
 */
package com.prinonor.bpm.map.common;

import com.prinonor.bpm.map.common.model.LocationBean;

import java.io.Serializable;

public interface JZMarker {

    void setTitle(String title);

    String getTitle();

    LocationBean getPosition();

    Object getMarkerData();

    void setMarkerData(Serializable data);

    int getIconRes();

    void setIconRes(int iconRes);

    int getBackgroundRes();

    void setBackgroundRes(int backgroundRes);

    int getBackgroundColor();

    void setBackgroundColor(int backgroundColor);

    String getText();

    void setText(String text);

    int getTextColor();

    void setTextColor(int textColor);

    void destroy();

    void remove();

    Object getMarker();
}
