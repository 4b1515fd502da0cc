package com.prinonor.bpm.myJobsActions.dataModels;

import java.io.Serializable;

/**
 * One reminder row, read from the server by Gson: the text shown in the remind list.
 */
public class JZRemindCellDataModel implements Serializable {

    private String Content;

    public String getContent() {
        return Content;
    }
}
