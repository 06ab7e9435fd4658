/*
 * Gson model for a branch response envelope: a status flag, message, status key and a list of
 * BranchResult entries, each filled from the JSON key named in its annotation.
 */
package com.jaltator.teacherapp.pojo.BranchHOD;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BranchHOD {

    @SerializedName("statuskey")
    @Expose
    private String statuskey;
 
    /**
     * Stays null when the response has no results key, so callers should check before iterating.
     */
    @SerializedName("results")
    @Expose
    private List<BranchResult> results = null;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Boxed Boolean, so a missing status key leaves it null rather than false.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;

    public String getStatuskey() {
        return statuskey;
    }
    public void setStatuskey(String statuskey) {
        this.statuskey = statuskey;
    }
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public List<BranchResult> getResults() {
        return results;
    }

    public void setResults(List<BranchResult> results) {
        this.results = results;
    }
}
