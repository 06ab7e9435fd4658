/*
 * Gson fills the three status fields that many replies in this app share. status is boxed, so it
 * is null when the key is missing and must be checked before unboxing.
 */
package com.jaltator.teacherapp.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Plain reply of the write endpoints: status, message and the session statuskey.
 */
public class CommonResponce {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("statuskey")
    @Expose
    private String statuskey;

    public Boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getStatuskey() {
        return statuskey;
    }
}
