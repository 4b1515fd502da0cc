/*
 * Declares the settings screen callbacks: the two background and mobile-network download toggles,
 * the cache size as preformatted text, and the maximum download count as an int the screen turns
 * into text.
 */
package com.prinonor.bpm.personalCenter.ui.view_interface;

import android.content.Context;

public interface SettingsView {

    void setEnableDownloadInBackground(boolean enableDownloadInBackground);

    void setEnableDownloadInMobileNetwork(boolean enableDownloadInMobileNetwork);

    /**
     * The cache size arrives already formatted as a String, so the screen displays it without
     * doing any unit conversion.
     */
    void setCacheSize(String filesSizeOfPath);

    void setMaxDownloadCountText(int maxDownloadCount);

    /**
     * 获取上下文
     */
    Context context();
}
