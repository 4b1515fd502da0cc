/*
 * Tells whether the temp-folder case applies to a batch processor configuration. init must run
 * first: it stores the configuration and enables the case only when batch mode is on and the batch
 * mode value is 1. Before init, the temp folder text is an empty string.
 */
package com.jz.bpm.module.report.interactor;

import com.jz.bpm.module.report.entities.BatchProcessorConfigurationBean;

public class TempFolderCase {

    boolean isEnable;
    BatchProcessorConfigurationBean batchProcessorConfigurationBean;

    public void init(BatchProcessorConfigurationBean batchProcessorConfigurationBean) {
        this.batchProcessorConfigurationBean = batchProcessorConfigurationBean;
        this.isEnable = (batchProcessorConfigurationBean.isBatchModeEnable()) && (batchProcessorConfigurationBean.getBatchMode() == 1);
    }

    public boolean isEnable() {
        return this.isEnable;
    }

    public String getTempFolderTest() {
        // Before init the configuration field is null, so this returns an empty string. After init
        // it reads the text from the list input configuration.
        return this.batchProcessorConfigurationBean!=null?this.batchProcessorConfigurationBean.getListInputCfg().getTempFolderText():"";
    }
}
