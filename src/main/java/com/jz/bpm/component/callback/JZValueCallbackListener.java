/*
 * Callback contract delivering one string value together with its string key.
 */
package com.jz.bpm.component.callback;

public interface JZValueCallbackListener {
    void callback(String key, String value);
}
