/*
 * Holds the promotion student list reply as Gson reads it: a success flag, message, status key and
 * the entries under results.
 */
package com.jaltator.teacherapp.pojo.PromoteStudentList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response listing the students of a class section for promotion.
 */
public class PromoteStudentList {

    /**
     * Read as getStatus; false when the key is missing.
     */
    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("statuskey")
    @Expose
    private String statuskey;
    /**
     * Null when the key is absent. getResults returns this list itself, and setResults swaps it
     * without a copy, so edits made through either show up here.
     */
    @SerializedName("results")
    @Expose
    private List<Results> results;

    public boolean getStatus() {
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

    public String getStatuskey() {
        return statuskey;
    }

    public void setStatuskey(String statuskey) {
        this.statuskey = statuskey;
    }

    public List<Results> getResults() {
        return results;
    }

    public void setResults(List<Results> results) {
        this.results = results;
    }
}
