/*
 * Wraps a lesson-plan response for Gson. Gson maps "message", "status", "statuskey" and "results"
 * onto the fields, the last becoming a list of MyPlan records, and the accessors read and replace
 * those fields directly.
 */
package com.jaltator.teacherapp.pojo.MyLessonPlan;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MainLessonPlan {

    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("statuskey")
    @Expose
    private String statuskey;
    /**
     * This is null until Gson finds a "results" key or setResults is called.
     */
    @SerializedName("results")
    @Expose
    private List<MyPlan> results = null;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * A false result can mean either a false "status" value or no "status" key at all.
     */
    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public List<MyPlan> getResults() {
        return results;
    }

    public void setResults(List<MyPlan> results) {
        this.results = results;
    }

    public String getStatuskey() {
        return statuskey;
    }

    public void setStatuskey(String statuskey) {
        this.statuskey = statuskey;
    }
}
