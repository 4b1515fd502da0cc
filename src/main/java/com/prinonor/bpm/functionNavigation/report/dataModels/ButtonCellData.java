package com.prinonor.bpm.functionNavigation.report.dataModels;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid report cell of a button column: one button per configured row button, each with its
 * state for this row.
 */
public class ButtonCellData extends CellData {
    private List<ButtonConfig> buttonConfigList = new ArrayList<>();

    public List<ButtonConfig> getButtonConfigList() {
        return buttonConfigList;
    }

    public void setButtonConfigList(List<ButtonConfig> buttonConfigList) {
        this.buttonConfigList = buttonConfigList;
    }

    /**
     * One row button: its id and label, whether the row's values show it and enable it, and the
     * button's configuration, which a click hands on.
     */
    public static class ButtonConfig {
        private String id;
        private String text;
        private boolean visible;
        private boolean enable;
        private ColActionModel.ColCustomButtonsConfigBean.ButtonListBean realData;

        public void setId(String id) {
            this.id = id;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public boolean isVisible() {
            return visible;
        }

        public void setVisible(boolean visible) {
            this.visible = visible;
        }

        public boolean isEnable() {
            return enable;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        public ColActionModel.ColCustomButtonsConfigBean.ButtonListBean getRealData() {
            return realData;
        }

        public void setRealData(ColActionModel.ColCustomButtonsConfigBean.ButtonListBean realData) {
            this.realData = realData;
        }
    }
}
