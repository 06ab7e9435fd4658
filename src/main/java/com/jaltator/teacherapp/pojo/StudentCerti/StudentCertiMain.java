/*
 * Gson target for a response envelope whose "results" key holds a list of StudentCertificate
 * entries, next to a message, a status flag and a statuskey. Each field is bound by its JSON key
 * name, and any key missing from the response leaves its field null.
 */
package com.jaltator.teacherapp.pojo.StudentCerti;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StudentCertiMain {
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("results")
    @Expose
    private List<StudentCertificate> results;
    @SerializedName("statuskey")
    @Expose
    private String statuskey;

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

    public List<StudentCertificate> getResults() {
        return results;
    }

    public void setResults(List<StudentCertificate> results) {
        this.results = results;
    }

    public String getStatuskey() {
        return statuskey;
    }

    public void setStatuskey(String statuskey) {
        this.statuskey = statuskey;
    }
}
