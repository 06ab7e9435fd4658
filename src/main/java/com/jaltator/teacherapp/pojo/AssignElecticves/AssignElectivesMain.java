/*
 * Top-level response whose results array decodes into ElectiveStudents entries, alongside a
 * message, a status flag and a status key.
 */
package com.jaltator.teacherapp.pojo.AssignElecticves;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AssignElectivesMain {

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Boxed, so it is null when the response has no status key.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;

    /**
     * The JSON key here is results, plural, unlike the result key that AbsentStudents reads. A
     * response that sends result would leave this list null.
     */
    @SerializedName("results")
    @Expose
    private List<ElectiveStudents> results;

    @SerializedName("statuskey")
    @Expose
    private String statuskey;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<ElectiveStudents> getResults() {
        return results;
    }

    public void setResults(List<ElectiveStudents> results) {
        this.results = results;
    }

    public String getStatuskey() {
        return statuskey;
    }

    public void setStatuskey(String statuskey) {
        this.statuskey = statuskey;
    }
}
