/*
 * Holds one configuration with an id, an enable flag, a name and a list of items, with the same
 * members as SignConfigBean's DataBean. Each item's template is kept as Object and its entries as
 * a list of raw maps, so callers cast values and look up keys themselves.
 */
package com.prinonor.bpm.signIn.data.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Writing an instance also needs the list and map objects actually stored to be serializable, or
 * Java serialization fails with NotSerializableException.
 */
public class SignConfigStaticBean implements Serializable {

    private String Id;
    /**
     * Defaults to false, so an unset configuration reads as disabled.
     */
    private boolean Enable;
    private String ConfigName;
    private List<ConfigDataBean> ConfigData;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public boolean isEnable() {
        return Enable;
    }

    public void setEnable(boolean enable) {
        Enable = enable;
    }

    public String getConfigName() {
        return ConfigName;
    }

    public void setConfigName(String configName) {
        ConfigName = configName;
    }

    public List<ConfigDataBean> getConfigData() {
        return ConfigData;
    }

    public void setConfigData(List<ConfigDataBean> configData) {
        ConfigData = configData;
    }

    public static class ConfigDataBean implements Serializable{

        private String FormTplId;
        private String ConfigItemName;
        /**
         * Typed Object and null by default, so it holds whatever value was set.
         */
        private Object FormTplData;
        /**
         * Raw Map elements have Object keys and values, so reads need casts and the compiler can't
         * check what is stored; the list reference is stored and returned without copying.
         */
        private List<Map> FormDatas;

        public String getFormTplId() {
            return FormTplId;
        }

        public void setFormTplId(String formTplId) {
            FormTplId = formTplId;
        }

        public String getConfigItemName() {
            return ConfigItemName;
        }

        public void setConfigItemName(String configItemName) {
            ConfigItemName = configItemName;
        }

        public Object getFormTplData() {
            return FormTplData;
        }

        public void setFormTplData(Object formTplData) {
            FormTplData = formTplData;
        }

        public List<Map> getFormDatas() {
            return FormDatas;
        }

        public void setFormDatas(List<Map> formDatas) {
            FormDatas = formDatas;
        }
    }
}
