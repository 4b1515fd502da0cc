/*
 * Holds one configuration reference read from JSON through Gson, a config name, an item name and a
 * form instance id, all kept as plain strings with no checks.
 */
package com.prinonor.bpm.functionNavigation.dataModels;

import com.google.gson.annotations.SerializedName;

public class ConfigData {


    /**
     * ConfigName : 领用申请
     * ConfigItemName : UseCount
     * ConfigFormInstanceId : b33971df-6b8e-4c4c-abe9-a778f00405c5
     */
    @SerializedName("ConfigName")

    private String configName;
    /**
     * Each SerializedName maps a capitalized JSON key onto a lower camel case field, so a field
     * can be renamed safely, but changing an annotation value stops existing payloads from filling
     * that field.
     */
    @SerializedName("ConfigItemName")
    private String configItemName;
    @SerializedName("ConfigFormInstanceId")
    private String configFormInstanceId;

    public String getConfigName() {
        return configName;
    }

    public void setConfigName(String configName) {
        this.configName = configName;
    }

    public String getConfigItemName() {
        return configItemName;
    }

    public void setConfigItemName(String configItemName) {
        this.configItemName = configItemName;
    }

    public String getConfigFormInstanceId() {
        return configFormInstanceId;
    }

    public void setConfigFormInstanceId(String configFormInstanceId) {
        this.configFormInstanceId = configFormInstanceId;
    }
}
