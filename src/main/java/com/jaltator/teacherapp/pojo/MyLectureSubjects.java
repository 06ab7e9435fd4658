/*
 * Holds the my_subject reply as Gson reads it: a success flag, message and status key, plus the
 * classes list.
 */
package com.jaltator.teacherapp.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of my_subject: the teacher's classes, each with its sections and subjects.
 */
public class MyLectureSubjects {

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
     * The only field without a setter, so only Gson fills it. It is null when classes is absent,
     * and the getter hands back this same list.
     */
    @SerializedName("classes")
    @Expose
    private List<SubjectClasses> classes;

    /**
     * Named getStatus, not isStatus; a missing key reads as false.
     */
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

    public List<SubjectClasses> getClasses() {
        return classes;
    }
}
