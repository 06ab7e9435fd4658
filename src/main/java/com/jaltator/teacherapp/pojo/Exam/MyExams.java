/*
 * Gson fills this reply with a primitive status, the message and statuskey, an Exam list from
 * result and a plain string list from permission_date.
 */
package com.jaltator.teacherapp.pojo.Exam;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Exams of a subject (result) or, for subjects without mid exams, the evaluation numbers (permission_date).
 */
public class MyExams {

    /**
     * This is primitive, so an absent key reads as false.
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
    @SerializedName("result")
    @Expose
    private List<Exam> result;
    /**
     * Either list may be null when its key is absent, since nothing initialises them; check before
     * iterating.
     */
    @SerializedName("permission_date")
    @Expose
    private List<String> permission_date;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getStatuskey() {
        return statuskey;
    }

    public List<Exam> getResult() {
        return result;
    }

    public List<String> getPermission_date() {
        return permission_date;
    }
}
