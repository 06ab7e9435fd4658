/*
 * Holds the notification list reply as Gson reads it: a success flag, message, status key and the
 * Notif entries.
 */
package com.jaltator.teacherapp.pojo.Notifications;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of the notification list.
 */
public class Notifications {

    /**
     * Read through getStatus; a missing key leaves it false.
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
     * There is no setter, so only Gson fills this. It is null when the key is absent, and the
     * getter returns this same list.
     */
    @SerializedName("notifications")
    @Expose
    private List<Notif> notifications;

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

    public List<Notif> getNotifications() {
        return notifications;
    }
}
