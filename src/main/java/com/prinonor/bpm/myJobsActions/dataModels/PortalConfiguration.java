package com.prinonor.bpm.myJobsActions.dataModels;

/**
 * The portal page of the home screen (ashx getPortalConfiguration, v=1.0). ObjectType says what the
 * page shows: 1 and 2 a web page whose URL is Html, 3 a list of links given in Html as a JSON array
 * of string maps (Url, Title), 4 the to-do list, whose first page is ConfigData: JSON text of a
 * {success,message,data,total} reply.
 */
public class PortalConfiguration {

    private int ObjectType;
    private String Html;
    private String ConfigData;

    public int getObjectType() {
        return ObjectType;
    }

    public String getHtml() {
        return Html;
    }

    public String getConfigData() {
        return ConfigData;
    }
}
