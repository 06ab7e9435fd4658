/*
 * Decoded role-search response. Gson binds "status", "message", "results" and "statuskey" to the
 * fields, with "results" becoming a list of RoleData records, and the accessors expose them
 * unchanged.
 */
package com.jaltator.teacherapp.pojo.RoleSearch;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RoleSearchMain {


    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * This remains null when the response has no "results" key.
     */
    @SerializedName("results")
    @Expose
    private List<RoleData> results = null;
    @SerializedName("statuskey")
    @Expose
    private String statuskey;

    /**
     * This primitive reads false both for an explicit false and for an absent "status" key.
     */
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

    public List<RoleData> getResults() {
        return results;
    }

    public void setResults(List<RoleData> results) {
        this.results = results;
    }

    public String getStatuskey() {
        return statuskey;
    }

    public void setStatuskey(String statuskey) {
        this.statuskey = statuskey;
    }
}
