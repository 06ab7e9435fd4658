/*
 * Holds the academic year reply as Gson reads it: a success flag, message, status key and the
 * years under results.
 */
package com.jaltator.teacherapp.pojo.PromotStudent;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response listing the academic years, as text like "2018-19".
 */
public class AcademicYears {

    /**
     * A missing key leaves this false.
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
     * Years are plain strings, so any sorting compares text: "2018-19" sorts before "2019-20". A
     * missing key leaves the list null.
     */
    @SerializedName("results")
    @Expose
    private List<String> results;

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

    public List<String> getResults() {
        return results;
    }

    public void setResults(List<String> results) {
        this.results = results;
    }
}
