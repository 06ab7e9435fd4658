/*
 * Holds one decoded lesson response. Gson fills the message, status flag, statuskey and list of
 * Lesson records from the JSON keys named in the annotations, and each getter returns its field as
 * stored.
 */
package com.jaltator.teacherapp.pojo.MyLesson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyLesson {

    @SerializedName("message")
    @Expose
    private String message;


    /**
     * This is a primitive, so a response without a "status" key leaves it false, the same as an
     * explicit false.
     */
    @SerializedName("status")
    @Expose
    private boolean status;


    @SerializedName("statuskey")
    @Expose
    private String statuskey;


    /**
     * This stays null, not an empty list, when the response has no "results" key, so check it
     * before iterating.
     */
    @SerializedName("results")
    @Expose
    private List<Lesson> results = null;


    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public List<Lesson> getResults() {
        return results;
    }

    public void setResults(List<Lesson> results) {
        this.results = results;
    }

    public String getStatuskey() {
        return statuskey;
    }

    public void setStatuskey(String statuskey) {
        this.statuskey = statuskey;
    }

}
