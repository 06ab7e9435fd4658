/*
 * Gson envelope for a bus list: a status flag, message and status key wrap a list of Bus objects
 * read from the results key.
 */
package com.jaltator.teacherapp.pojo.Busses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BussesMain {


    /**
     * Primitive boolean, so a response without a status key reads as false, unlike the boxed
     * Boolean status in the other envelopes.
     */
    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null when results is absent; an empty JSON array gives an empty list instead.
     */
    @SerializedName("results")
    @Expose
    private List<Bus> results = null;


    @SerializedName("statuskey")
    @Expose
    private String statuskey;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<Bus> getResults() {
        return results;
    }

    public void setResults(List<Bus> results) {
        this.results = results;
    }

    public String getStatuskey() {
        return statuskey;
    }

    public void setStatuskey(String statuskey) {
        this.statuskey = statuskey;
    }
}
