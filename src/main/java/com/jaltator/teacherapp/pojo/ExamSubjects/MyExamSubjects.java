/*
 * Gson fills this reply with a primitive status, message, statuskey and the subjects array read as
 * a list of this package's Subject. Every field also has a setter.
 */
package com.jaltator.teacherapp.pojo.ExamSubjects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response listing the subjects a teacher can enter exam marks for.
 */
public class MyExamSubjects {

    /**
     * A missing key reads as false.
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
     * This is this package's Subject, not the one in GetSubjectTeacher. It is null when subjects
     * is absent, and setSubjects stores the passed list reference without copying it.
     */
    @SerializedName("subjects")
    @Expose
    private List<Subject> subjects;

    public boolean isStatus() {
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

    public List<Subject> getSubjects() {
        return subjects;
    }

    public void setSubjects(List<Subject> subjects) {
        this.subjects = subjects;
    }
}
