package com.prinonor.bpm.utils;

/**
 * The current app's name for the Umeng set-up, which the older generation's
 * {@link com.jz.bpm.UMConfiguration} does: WelcomeActivity calls {@code UMConfiguration.init(app)}.
 */
public class UMConfiguration extends com.jz.bpm.UMConfiguration {
}
