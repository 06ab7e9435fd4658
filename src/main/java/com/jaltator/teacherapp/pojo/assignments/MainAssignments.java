/*
 * Holds the Gson-parsed assignment-list reply: a status flag, a message, a status key and the list
 * of Assignment items, all reached through getters only.
 */
package com.jaltator.teacherapp.pojo.assignments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of the assignment list: the teacher's assignments under "assignments".
 */
public class MainAssignments {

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
     * Null rather than an empty list when the reply lacks the assignments key, so iterating it
     * needs a null check first.
     */
    @SerializedName("assignments")
    @Expose
    private List<Assignment> assignments;

    public Boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getStatuskey() {
        return statuskey;
    }

    public List<Assignment> getAssignments() {
        return assignments;
    }
}
