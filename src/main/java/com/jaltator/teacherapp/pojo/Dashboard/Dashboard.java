/*
 * Gson fills this dashboard reply, which carries two separate status codes: the string statuskey
 * and the int status_key. Notifications arrive as a list of DashNotification.
 */
package com.jaltator.teacherapp.pojo.Dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Dashboard reply. status_key 111 asks for an app update; edit_timetable "1" allows timetable edits.
 */
public class Dashboard {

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
     * This is a primitive int, so a missing key reads as 0. A non-numeric JSON value makes Gson
     * fail with JsonSyntaxException.
     */
    @SerializedName("status_key")
    @Expose
    private int status_key;
    @SerializedName("notifications")
    @Expose
    private List<DashNotification> notifications;
    /**
     * This is kept as a string, so compare it with equals against "1" rather than with ==. It is
     * null when absent.
     */
    @SerializedName("edit_timetable")
    @Expose
    private String edit_timetable;

    public Boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getStatuskey() {
        return statuskey;
    }

    public int getStatus_key() {
        return status_key;
    }

    public List<DashNotification> getNotifications() {
        return notifications;
    }

    public String getEdit_timetable() {
        return edit_timetable;
    }
}
