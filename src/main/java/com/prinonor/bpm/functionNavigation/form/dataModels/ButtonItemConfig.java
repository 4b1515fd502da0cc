/*
 * Describes one form button as read from JSON through Gson: its id, label, icon class, action
 * code, tip, click and time settings, scan-code confirmation options and a raw FunctionConfig
 * string. getFunctionConfigMap turns that string into a Map on its first call and caches the
 * result in functionConfigMap, so later calls reuse the same map.
 */
package com.prinonor.bpm.functionNavigation.form.dataModels;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * Pagemodel 用于表单按钮配置
 * <p>
 */
public class ButtonItemConfig {
    /**
     * Id : e84cc6b3-de8d-45c0-a5e7-c6b5eed95b9a
     * Text : 氢气
     * IconCls : fa92
     * Action : 46
     * TipText : 337323
     * DisableOnClick : false
     * EnableInTime : 0-0
     * ConfirmScanCodeStatus : false
     * ConfirmScanCodeType : 0
     * ScanCodeSetting :
     * ScanCodeSuccessMessage : 扫码成功
     * AllowCloseQrWindow : false
     * ScanCodePollingInterval : 600
     * CloseFormAfterScanCodeSuccess : false
     */
    @SerializedName("Id")
    private String id;
    @SerializedName("Text")
    private String text;
    @SerializedName("IconCls")
    private String iconCls;
    /**
     * Held as an int, so Gson rejects a fractional value such as 1.5 or non-numeric text with a
     * JsonSyntaxException while parsing the whole button.
     */
    @SerializedName("Action")
    private int action;
    @SerializedName("TipText")
    private String tipText;
    @SerializedName("DisableOnClick")
    private boolean disableOnClick;
    /**
     * Kept as raw text; nothing in this class splits or parses it.
     */
    @SerializedName("EnableInTime")
    private String enableInTime;
    @SerializedName("ConfirmScanCodeStatus")
    private boolean confirmScanCodeStatus;
    /**
     * A String although the sample sends a number; Gson stores a JSON number in a String field as
     * its text, so 0 arrives as "0".
     */
    @SerializedName("ConfirmScanCodeType")
    private String confirmScanCodeType;
    @SerializedName("ScanCodeSetting")
    private String scanCodeSetting;
    @SerializedName("ScanCodeSuccessMessage")
    private String scanCodeSuccessMessage;
    @SerializedName("AllowCloseQrWindow")
    private boolean allowCloseQrWindow;
    @SerializedName("ScanCodePollingInterval")
    private int scanCodePollingInterval;
    @SerializedName("CloseFormAfterScanCodeSuccess")
    private boolean closeFormAfterScanCodeSuccess;
    /**
     * Holds FunctionConfig as unparsed JSON text. It has no setter, so only deserialization fills
     * it.
     */
    @SerializedName("FunctionConfig")
    private String functionConfigStr;
    /**
     * Lazy cache of the parsed FunctionConfig, null until the first getFunctionConfigMap call or
     * after setFunctionConfigMap(null). It is not transient, so once built it is written out if
     * this object is serialized with Gson.
     */
    private Map functionConfigMap;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getIconCls() {
        return iconCls;
    }

    public void setIconCls(String iconCls) {
        this.iconCls = iconCls;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getTipText() {
        return tipText;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
    }

    public boolean isDisableOnClick() {
        return disableOnClick;
    }

    public void setDisableOnClick(boolean disableOnClick) {
        this.disableOnClick = disableOnClick;
    }

    public String getEnableInTime() {
        return enableInTime;
    }

    public void setEnableInTime(String enableInTime) {
        this.enableInTime = enableInTime;
    }

    public boolean isConfirmScanCodeStatus() {
        return confirmScanCodeStatus;
    }

    public void setConfirmScanCodeStatus(boolean confirmScanCodeStatus) {
        this.confirmScanCodeStatus = confirmScanCodeStatus;
    }

    public String getConfirmScanCodeType() {
        return confirmScanCodeType;
    }

    public void setConfirmScanCodeType(String confirmScanCodeType) {
        this.confirmScanCodeType = confirmScanCodeType;
    }

    public String getScanCodeSetting() {
        return scanCodeSetting;
    }

    public void setScanCodeSetting(String scanCodeSetting) {
        this.scanCodeSetting = scanCodeSetting;
    }

    public String getScanCodeSuccessMessage() {
        return scanCodeSuccessMessage;
    }

    public void setScanCodeSuccessMessage(String scanCodeSuccessMessage) {
        this.scanCodeSuccessMessage = scanCodeSuccessMessage;
    }

    public boolean isAllowCloseQrWindow() {
        return allowCloseQrWindow;
    }

    public void setAllowCloseQrWindow(boolean allowCloseQrWindow) {
        this.allowCloseQrWindow = allowCloseQrWindow;
    }

    public int getScanCodePollingInterval() {
        return scanCodePollingInterval;
    }

    public void setScanCodePollingInterval(int scanCodePollingInterval) {
        this.scanCodePollingInterval = scanCodePollingInterval;
    }

    public boolean isCloseFormAfterScanCodeSuccess() {
        return closeFormAfterScanCodeSuccess;
    }

    public void setCloseFormAfterScanCodeSuccess(boolean closeFormAfterScanCodeSuccess) {
        this.closeFormAfterScanCodeSuccess = closeFormAfterScanCodeSuccess;
    }

    /**
     * After the first call this returns the cached map, which callers share and can change. It is
     * never null, because the empty HashMap exists before parsing starts.
     */
    public Map getFunctionConfigMap() {
        if (functionConfigMap == null) {
            functionConfigMap = new HashMap();
            try {
                // Gson's untyped Map parsing returns nested objects as maps and every number as a
                // Double, so {"a":3} gives 3.0. A null input string yields null, which leaves the
                // map empty.
                Map map = new Gson().fromJson(functionConfigStr, Map.class);
                if (map != null) {
                    functionConfigMap.putAll(map);
                }
            } catch (JsonSyntaxException ex) {
                ex.printStackTrace();
            }
        }
        return functionConfigMap;
    }

    /**
     * Replaces the cache directly; passing null makes the next getFunctionConfigMap call parse
     * functionConfigStr again.
     */
    public void setFunctionConfigMap(Map functionConfigMap) {
        this.functionConfigMap = functionConfigMap;
    }
}
