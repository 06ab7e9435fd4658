/*
 * Gson reads each element of the dashboard's notifications array into one of these and keeps the
 * notification text as given.
 */
package com.jaltator.teacherapp.pojo.Dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One line of the dashboard notification panel.
 */
public class DashNotification {

    @SerializedName("notification")
    @Expose
    private String notification;

    public String getNotification() {
        return notification;
    }
}
