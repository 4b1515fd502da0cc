/*
 * Model-layer contract whose only duty is releasing resources in onDestroy.
 */
package com.jz.bpm.common.base.JZInterface;

/**
 * Model层
 */
public interface JZBaseModelInterface {
    void onDestroy();
}
