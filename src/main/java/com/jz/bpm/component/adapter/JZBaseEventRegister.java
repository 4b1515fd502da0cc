/*
 * Lifecycle contract: register, unregister, then onDestroy for cleanup.
 */
package com.jz.bpm.component.adapter;

public interface JZBaseEventRegister {

    void register();

    void unregister();

    void onDestroy();
}
