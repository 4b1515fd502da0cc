/*
 * Declares HttpControl, a public class with no fields or methods.
 */
package com.jz.bpm.component.control;

public class HttpControl {
}
