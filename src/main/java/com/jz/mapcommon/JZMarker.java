/*
 * Provider-neutral marker: icon, text, colours, title and an attached payload, with access to the
 * provider's own marker object.
 */
package com.jz.mapcommon;

import com.jz.mapcommon.model.LocationBean;

import java.io.Serializable;

public interface JZMarker {
    /*** 图标 */
    void setIconRes(int iconRes);
    int getIconRes();

    /*** 背景遮罩 */
    void setBackgroundRes(int backgroundRes);
    int getBackgroundRes();

    /*** 标记文字 */
    void setText(String text);
    String getText();

    /*** 设置文字颜色 */
    void setTextColor(int textColor);
    int getTextColor();

    /*** 设置文字背景颜色 */
    void setBackgroundColor(int backgroundColor);
    int getBackgroundColor();

    /*** 设置标题 */
    void setTitle(String title);
    String getTitle();

    /*** 获取坐标点 */
    LocationBean getPosition();

    /*** 设置返回对象 */
    void setMarkerData(Serializable data);
    /**
     * Returns Object even though setMarkerData takes a Serializable, so callers must cast.
     */
    Object getMarkerData();

    /*** 获取实现类注册的点对象 */
    Object getMarker();

    /*** 移除点 */
    void remove();

    /*** 销毁点 */
    void destroy();
}
