/*
 * Declares a class named ViewManage that has no fields or methods.
 */
package com.jz.bpm.component.form;

public class ViewManage {
}
