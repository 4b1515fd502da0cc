/*
 * Callback that DataLocalSaveManager fires when it finds no Context.
 */
package com.prinonor.bpm.appManager;

/**
 * 尝试重启App的回调
 */
public interface OnTryReStartAppListener {

    void onTryReStartApp();
}
