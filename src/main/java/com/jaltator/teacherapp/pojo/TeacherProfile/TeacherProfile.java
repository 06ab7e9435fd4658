/*
 * Holds the profile reply of two endpoints: the status fields and the profile object, read through
 * getters.
 */
package com.jaltator.teacherapp.pojo.TeacherProfile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response of Teachers_profile/get_teachers and Profileedit/edits: the profile under "result" (one
 * object).
 */
public class TeacherProfile {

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
     * This is one object of this package's Result type, not a list; an array here would make Gson
     * throw a JsonSyntaxException.
     */
    @SerializedName("result")
    @Expose
    private Result result;

    public Boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getStatuskey() {
        return statuskey;
    }

    public Result getResult() {
        return result;
    }
}
