/*
 * Wraps the subject list reply as Gson reads it, with a success flag, a status key and the
 * subjects under result.
 */
package com.jaltator.teacherapp.pojo.LessonPlanSubject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response listing the subjects a lesson plan can be made for.
 */
public class MainSubjects {

    /**
     * Because this is a primitive, it defaults to false when the key is missing.
     */
    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("statuskey")
    @Expose
    private String statuskey;
    /**
     * Null, not empty, when result is absent. getResult returns this same list, so edits made
     * through it change the response object.
     */
    @SerializedName("result")
    @Expose
    private List<Subject> result;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getStatuskey() {
        return statuskey;
    }

    public void setStatuskey(String statuskey) {
        this.statuskey = statuskey;
    }

    public List<Subject> getResult() {
        return result;
    }

    public void setResult(List<Subject> result) {
        this.result = result;
    }
}
