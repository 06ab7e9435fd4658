/*
 * Holds a parsed student-achievements reply: Gson fills the private fields from the JSON keys
 * named in the annotations, and callers read them through getters only, since the class has no
 * setters.
 */
package com.jaltator.teacherapp.pojo.StudentAchievements;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of student-achievements: the teacher's achievements under "result".
 */
public class StudentAchievement {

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
     * Result resolves to this package's class of that name; the list stays null, not empty, when
     * the reply has no "result" key.
     */
    @SerializedName("result")
    @Expose
    private List<Result> result;

    public Boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getStatuskey() {
        return statuskey;
    }

    public List<Result> getResult() {
        return result;
    }
}
