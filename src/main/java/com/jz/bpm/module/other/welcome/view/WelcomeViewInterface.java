/*
 * Welcome screen view contract; it adds a background animation hook to the shared view interface.
 */
package com.jz.bpm.module.other.welcome.view;

import com.jz.bpm.common.base.JZInterface.JZImplViewInterface;

public interface WelcomeViewInterface extends JZImplViewInterface {
    void showBGAnimation();
}
