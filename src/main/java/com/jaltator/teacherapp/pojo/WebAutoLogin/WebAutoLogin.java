/*
 * Holds a Gson-parsed reply made of a status flag and a message. It has getters only, so the
 * values cannot be changed after parsing.
 */
package com.jaltator.teacherapp.pojo.WebAutoLogin;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response of TeacherAutologin; nothing in the app calls it.
 */
public class WebAutoLogin {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Boxed Boolean, so it is null when the reply has no status key, and unboxing it directly
     * would throw.
     */
    public Boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
