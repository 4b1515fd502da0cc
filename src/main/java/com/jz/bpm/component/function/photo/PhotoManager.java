/*
 * Declares a class whose only constructor is private, so nothing outside it can create instances.
 */
package com.jz.bpm.component.function.photo;

public class PhotoManager {

    private PhotoManager() {
    }
}
