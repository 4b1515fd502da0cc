/*
 * An image entry that holds its own list, so deleteSelf removes it from that container; container
 * must be set before deleteSelf is called.
 */
package com.prinonor.bpm.functionNavigation.form.dataModels;

import java.util.ArrayList;

public class JZLocalImageModel {

    public String imageAsset;
    public ArrayList<JZLocalImageModel> container;
    public void deleteSelf() {
        container.remove(this);
    }
}
