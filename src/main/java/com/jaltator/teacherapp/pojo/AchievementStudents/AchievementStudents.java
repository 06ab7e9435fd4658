/*
 * Gson parses status, message, statuskey and a "students" array of Student objects. The list is
 * keyed "students", unlike the "results" key of the ACDM wrappers.
 */
package com.jaltator.teacherapp.pojo.AchievementStudents;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response wrapper for the students a teacher may give an achievement to.
 */
public class AchievementStudents {

    /**
     * A boxed Boolean, so a missing status key leaves it null rather than false.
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
    @SerializedName("students")
    @Expose
    private List<Student> students;

    public Boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getStatuskey() {
        return statuskey;
    }

    public List<Student> getStudents() {
        return students;
    }
}
