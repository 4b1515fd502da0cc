/*
 * Callbacks for a vertical report item's visibility, temp-folder button and number.
 */
package com.jz.bpm.module.report.view;

public interface ReportVerticalItemViewInterface {

    void show();
    void hide();
    void isShowTempFolderBtn(boolean isShow);
    void updata(int number);
}
