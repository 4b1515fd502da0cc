/*
 * Offers a static newInstance method whose body does nothing.
 */
package com.jz.bpm.component.controller;

public class DownloadManager {

    public static void newInstance() {
    }

}
