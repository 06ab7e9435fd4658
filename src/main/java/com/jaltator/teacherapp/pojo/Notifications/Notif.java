/*
 * Holds one notification as Gson reads it, with every field a string from the same-named JSON key.
 */
package com.jaltator.teacherapp.pojo.Notifications;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One notification. controller names the screen it opens; viewer is the comma separated list of
 * teacher ids who have seen it.
 */
public class Notif {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("controller")
    @Expose
    private String controller;
    @SerializedName("notification")
    @Expose
    private String notification;
    /**
     * The list is kept as one raw string, so testing whether a teacher has seen a notification
     * means splitting on commas. A plain substring check would find id 1 inside "12,5". setViewer
     * replaces the whole string.
     */
    @SerializedName("viewer")
    @Expose
    private String viewer;
    @SerializedName("add_date")
    @Expose
    private String add_date;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getController() {
        return controller;
    }

    public String getNotification() {
        return notification;
    }

    public String getViewer() {
        return viewer;
    }

    public void setViewer(String viewer) {
        this.viewer = viewer;
    }

    public String getAdd_date() {
        return add_date;
    }

    public void setAdd_date(String add_date) {
        this.add_date = add_date;
    }
}
