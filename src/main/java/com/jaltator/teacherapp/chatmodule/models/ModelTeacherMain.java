/*
 * Wraps a teacher-list response, holding its status flag, message, status key and the list of
 * teachers parsed by Gson.
 */
package com.jaltator.teacherapp.chatmodule.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModelTeacherMain {
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("statuskey")
    @Expose
    private String statuskey;
    @SerializedName("teachers")
    @Expose
    private List<ModelTeacher> teachers = null;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public List<ModelTeacher> getTeachers() {
        return teachers;
    }

    public void setTeachers(List<ModelTeacher> teachers) {
        this.teachers = teachers;
    }

    public String getStatuskey() {
        return statuskey;
    }

    public void setStatuskey(String statuskey) {
        this.statuskey = statuskey;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
