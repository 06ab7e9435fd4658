package com.jaltator.teacherapp.chatmodule.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson wrapper of the teacher's student list for the chat screens; status false marks a failed request.
 */
public class ModelStudentMain {

    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("statuskey")
    @Expose
    private String statuskey;
    @SerializedName("students")
    @Expose
    private List<ModelStudent> students;

    public boolean isStatus() {
        return status;
    }

    public String getStatuskey() {
        return statuskey;
    }

    public List<ModelStudent> getStudents() {
        return students;
    }
}
