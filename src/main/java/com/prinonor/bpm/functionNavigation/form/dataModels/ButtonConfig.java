/*
 * Holds two menu flags, add disabled and delete disabled, with getters only, so deserialization
 * alone fills them and both report false unless the payload sets them.
 */
package com.prinonor.bpm.functionNavigation.form.dataModels;

import java.io.Serializable;

/**
 * <p>
 * Pagemodel 用于表单按钮配置
 * 控制按钮是否禁用菜单
 * <p>
 */
public class ButtonConfig implements Serializable {
    private boolean DisableMenuAdd;
    private boolean DisableMenuDelete;
    public boolean isDisableMenuAdd() {
        return DisableMenuAdd;
    }

    public boolean isDisableMenuDelete() {
        return DisableMenuDelete;
    }
}
