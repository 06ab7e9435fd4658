/*
 * Gson parses this into status, message, statuskey and a list of ACDMSections.Result. It has only
 * getters, so nothing can change it after parsing.
 */
package com.jaltator.teacherapp.pojo.ACDMSections;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response wrapper for the academic sections offered as promotion targets.
 */
public class ACDMSections {

    /**
     * A missing status key leaves this null, and unboxing it in a condition would then throw.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("statuskey")
    @Expose
    private String statuskey;
    @SerializedName("results")
    @Expose
    private List<Result> results;

    public Boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getStatuskey() {
        return statuskey;
    }

    public List<Result> getResults() {
        return results;
    }
}
