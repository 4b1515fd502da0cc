/*
 * Declares an empty public class with no fields or methods.
 */
package com.prinonor.bpm;

public class BaseViewController {

}
