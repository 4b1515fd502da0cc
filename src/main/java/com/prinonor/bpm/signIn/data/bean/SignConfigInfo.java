/*
 * Declares an empty public class that holds no fields or methods.
 */
package com.prinonor.bpm.signIn.data.bean;

public class SignConfigInfo {
}
