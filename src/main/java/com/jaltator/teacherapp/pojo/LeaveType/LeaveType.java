/*
 * Holds one leave type's id and title strings from Gson, each with a setter. There is no toString
 * override, so an ArrayAdapter given these objects would show the default Object text unless the
 * adapter uses getTitle.
 */
package com.jaltator.teacherapp.pojo.LeaveType;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One leave type offered in the apply leave form.
 */
public class LeaveType {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("title")
    @Expose
    private String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
