/*
 * Holds the parsed exam-status reply; Gson fills it, and the getters expose it read-only.
 */
package com.jaltator.teacherapp.pojo.StudentExamStatus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of exam-status/get-my-students: the students under "results".
 */
public class StudentExamStatus {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("statuskey")
    @Expose
    private String statuskey;
    /**
     * Each element is this package's Serializable Result; the list is null, not empty, when
     * "results" is missing.
     */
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
