/*
 * One timeslot row as Gson reads it. Every value, id and times included, stays the String the JSON
 * gives, with no parsing or checking here.
 */
package com.jaltator.teacherapp.pojo.timetablenew;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One lecture timeslot of a class. id is what the add/edit request sends as lecture_number.
 */
public class TimeslotResult {

    @SerializedName("id")
    @Expose
    private String id;
    /**
     * Filled only by Gson, since this field has a getter but no setter. It is a separate value
     * from id.
     */
    @SerializedName("lecture_number")
    @Expose
    private String lecture_number;
    @SerializedName("start_time")
    @Expose
    private String start_time;
    @SerializedName("end_time")
    @Expose
    private String end_time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLecture_number() {
        return lecture_number;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }
}
