/*
 * Holds one report row for display: its cell items, the linked form and workflow instance records
 * as Gson LinkedTreeMap maps, the row position, a null-header flag, and attached image and file
 * lists. It has accessors only.
 */
package com.jz.bpm.module.report.entities;

import com.google.gson.internal.LinkedTreeMap;
import com.jz.bpm.module.form.entity.FormFileBean;

import java.util.ArrayList;

public class ReportDataBean {
    boolean isNullHeader;
    ArrayList<ReportDataItemBean> data;
    ArrayList<LinkedTreeMap> formInstances;
    ArrayList<LinkedTreeMap> wfInstances;
    int position;

    public ArrayList<ReportDataItemBean> getData() {
        return data;
    }

    public void setData(ArrayList<ReportDataItemBean> data) {
        this.data = data;
    }
    /**
     * image and files start as empty lists, while data, formInstances and wfInstances stay null
     * until set; the setters accept null and replace the lists outright.
     */
    ArrayList<FormFileBean> image = new ArrayList<>();
    ArrayList<FormFileBean> files = new ArrayList<>();

    public ArrayList<LinkedTreeMap> getFormInstances() {
        return formInstances;
    }

    public void setFormInstances(ArrayList<LinkedTreeMap> formInstances) {
        this.formInstances = formInstances;
    }

    public ArrayList<LinkedTreeMap> getWfInstances() {
        return wfInstances;
    }

    public void setWfInstances(ArrayList<LinkedTreeMap> wfInstances) {
        this.wfInstances = wfInstances;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public ArrayList<FormFileBean> getImage() {
        return image;
    }

    public void setImage(ArrayList<FormFileBean> image) {
        this.image = image;
    }

    public ArrayList<FormFileBean> getFiles() {
        return files;
    }

    public void setFiles(ArrayList<FormFileBean> files) {
        this.files = files;
    }

    /**
     * The accessors are named isNullHeader and setNullHeader, while the field itself is
     * isNullHeader.
     */
    public boolean isNullHeader() {
        return isNullHeader;
    }

    public void setNullHeader(boolean nullHeader) {
        isNullHeader = nullHeader;
    }
}
