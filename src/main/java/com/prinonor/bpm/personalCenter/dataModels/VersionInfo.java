package com.prinonor.bpm.personalCenter.dataModels;

import java.util.List;
import java.util.Map;

/**
 * Release notes read by Gson from the asset version_info.json: the current version and the
 * earlier ones, each a name plus note lines whose text is under the key "value".
 */
public class VersionInfo {

    private VersionInfoBean currentVersionInfo;
    private List<VersionInfoBean> historyVersionInfo;

    public VersionInfoBean getCurrentVersionInfo() {
        return currentVersionInfo;
    }

    public List<VersionInfoBean> getHistoryVersionInfo() {
        return historyVersionInfo;
    }

    public static class VersionInfoBean {
        private String versionName;
        private List<Map<String, String>> infoList;

        public String getVersionName() {
            return versionName;
        }

        public List<Map<String, String>> getInfoList() {
            return infoList;
        }
    }
}
