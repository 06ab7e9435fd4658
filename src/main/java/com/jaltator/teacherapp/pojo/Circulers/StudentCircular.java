/*
 * Holds one student circular read by Gson, told apart from the other kind by overriding
 * isStudentCircular to return true. It has no circular_date field, so add_date is its only date.
 * viewer and starred can be changed in place through their setters.
 */
package com.jaltator.teacherapp.pojo.Circulers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A student circular. viewer holds the comma-separated ids of the teachers who have seen it.
 */
public class StudentCircular extends BaseCircular {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("viewer")
    @Expose
    private String viewer;
    @SerializedName("attachment")
    @Expose
    private String attachment;
    @SerializedName("add_date")
    @Expose
    private String add_date;
    @SerializedName("content")
    @Expose
    private String content;
    @SerializedName("starred")
    @Expose
    private boolean starred;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getViewer() {
        return viewer;
    }

    public void setViewer(String viewer) {
        this.viewer = viewer;
    }

    public String getAttachment() {
        return attachment;
    }

    public String getAdd_date() {
        return add_date;
    }

    public String getContent() {
        return content;
    }

    public boolean isStarred() {
        return starred;
    }

    public void setStarred(boolean starred) {
        this.starred = starred;
    }

    /**
     * This always returns true for this type; the override lets code that holds a BaseCircular
     * take the student-circular branch.
     */
    @Override
    public boolean isStudentCircular() {
        return true;
    }
}
