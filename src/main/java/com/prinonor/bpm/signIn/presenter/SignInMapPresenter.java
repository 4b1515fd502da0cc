/*
 * Declares an empty presenter class with no fields or methods.
 */
package com.prinonor.bpm.signIn.presenter;

public class SignInMapPresenter {
}
