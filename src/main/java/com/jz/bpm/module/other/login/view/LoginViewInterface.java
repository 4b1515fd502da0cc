/*
 * Empty view contract that adds nothing beyond the base view interface it extends.
 */
package com.jz.bpm.module.other.login.view;

import com.jz.bpm.common.base.JZInterface.JZBaseViewInterface;

public interface LoginViewInterface extends JZBaseViewInterface {
}
