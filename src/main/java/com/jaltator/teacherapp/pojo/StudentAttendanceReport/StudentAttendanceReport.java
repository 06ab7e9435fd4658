/*
 * Holds a parsed attendance-report reply, filled by Gson from the annotated JSON keys and read
 * through getters only.
 */
package com.jaltator.teacherapp.pojo.StudentAttendanceReport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of teachersapplication/student-attendance-report: one Result row per student under
 * "results".
 */
public class StudentAttendanceReport {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * The key is the plural "results"; if the key is absent, the list stays null rather than
     * empty.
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

    public List<Result> getResults() {
        return results;
    }
}
