package com.prinonor.bpm.start.dataModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The server's result envelope: {"success","message","data","total","RoleAction","ExtendData"}.
 * The ashx handler wraps it in "dto" (CommonJsonResponse unwraps it); v=1.0 calls and some REST
 * routes return it flat. T is the shape of "data".
 */
public class JZNetDataModel<T> implements Serializable {

    private boolean success;
    private String message;
    private T data;
    /**
     * Row count of the whole query for paged lists; 0 when the server sends none.
     */
    private int total;
    @SerializedName("RoleAction")
    private RoleAction roleAction;
    /**
     * Extra rows beside the data, e.g. a report query's summary row first; empty when absent.
     */
    @SerializedName("ExtendData")
    private ArrayList<Object> extendData = new ArrayList<>();

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public RoleAction getRoleAction() {
        return roleAction;
    }

    public ArrayList<Object> getExtendData() {
        return extendData;
    }

    @Override
    public String toString() {
        return "JZNetDataModel{success=" + success + ", message='" + message + "', total=" + total
                + ", data=" + data + "}";
    }
}
